package com.socket.scs.ui.linksetting;

/**
 * One row of a pinyin-sorted list: the shown name, its pinyin sort key and the name's index in
 * the unsorted source array.
 */
public class AdapterPYinItem {
    private String name;
    private String pyin;
    private int pos;

    public AdapterPYinItem(String name, String pyin, int pos) {
        this.name = name;
        this.pyin = pyin;
        this.pos = pos;
    }

    public String getName() {
        return name;
    }

    public String getPyin() {
        return pyin;
    }

    public int getPos() {
        return pos;
    }

    /**
     * 首字母（大写），不是A-Z时为"#"
     */
    public String getLetter() {
        if (pyin != null && pyin.length() > 0) {
            char c = Character.toUpperCase(pyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    @Override
    public String toString() {
        return name;
    }
}
