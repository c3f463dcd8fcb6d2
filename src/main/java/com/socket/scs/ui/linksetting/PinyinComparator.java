package com.socket.scs.ui.linksetting;

import java.util.Comparator;

/**
 * Orders items by pinyin, ignoring case; items whose pinyin does not start with a letter ("#")
 * come last.
 */
public class PinyinComparator implements Comparator<AdapterPYinItem> {

    @Override
    public int compare(AdapterPYinItem o1, AdapterPYinItem o2) {
        boolean other1 = "#".equals(o1.getLetter());
        boolean other2 = "#".equals(o2.getLetter());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        String p1 = o1.getPyin() == null ? "" : o1.getPyin();
        String p2 = o2.getPyin() == null ? "" : o2.getPyin();
        return p1.compareToIgnoreCase(p2);
    }
}
