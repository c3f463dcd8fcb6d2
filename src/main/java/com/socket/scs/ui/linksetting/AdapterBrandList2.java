package com.socket.scs.ui.linksetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.socket.scs.R;

import java.util.ArrayList;

/**
 * Adapter of a pinyin-sorted list. Each row shows the name; the first row of each initial letter
 * also shows that letter as a header. The list is kept by reference, so the caller fills it and
 * calls notifyDataSetChanged().
 */
public class AdapterBrandList2 extends BaseAdapter implements SectionIndexer {
    private Context context;
    private ArrayList<AdapterPYinItem> items;

    public AdapterBrandList2(Context context, ArrayList<AdapterPYinItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_brand_list_item2, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.contactitem_catalog);
            holder.name = (TextView) convertView.findViewById(R.id.text_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdapterPYinItem item = items.get(position);
        String letter = item.getLetter();
        // 每个首字母的第一行显示字母标题
        if (position == 0 || !letter.equals(items.get(position - 1).getLetter())) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(letter);
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(item.getName());
        return convertView;
    }

    /**
     * Sections are the initial letters as chars ('A'..'Z', '#'); returns the first row with that
     * letter, or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return items.get(position).getLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private static class ViewHolder {
        TextView catalog;
        TextView name;
    }
}
