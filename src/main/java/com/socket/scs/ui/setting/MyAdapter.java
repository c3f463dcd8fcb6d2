/*
 * Adapter for a list of text rows with checkboxes, where check state is stored by the matching
 * entry of listnum, not by row position. list supplies the labels and listnum the ID of each row
 * at the same index, so listnum needs at least as many entries as list. getSelectedItem returns
 * the checked IDs in listnum order.
 */
package com.socket.scs.ui.setting;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.socket.scs.R;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater=null;
    private ArrayList<String> list;
    private ArrayList<Integer> listnum;
    /**
     * Keyed by listnum values; an ID never toggled reads as false from SparseBooleanArray.get.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;


    /**
     * 构造函数
     *
     * @param list
     * @param listnum
     * @param context
     */
    public MyAdapter(ArrayList<String> list,ArrayList<Integer> listnum, Context context)
    {
        this.context=context;
        this.list=list;
        this.listnum=listnum;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Walks listnum rather than the map, so IDs come back in list order; for listnum [5, 9, 12]
     * with 9 and 12 checked, the result is [9, 12].
     */
    public ArrayList<Integer> getSelectedItem() {
        ArrayList<Integer> selectList= new ArrayList<Integer>();
        for(Integer Item:listnum){
            if (isItemChecked(Item)) {
                selectList.add(Item);
            }
        }
        return selectList;
    }


    // 设置指定位置的选中状态
    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    // 判断指定位置是否选中
    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    // 判断是否多选
    private boolean isSelectable() {
        return mIsSelectable;
    }

    // 设置是否可以多选
    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listviewitem, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item_tv);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.item_cb);

        // Set again on every bind because the recycled row may have belonged to another position.
        cb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isItemChecked(listnum.get(position))) {
                    setItemChecked(listnum.get(position), false);
                } else {
                    setItemChecked(listnum.get(position), true);
                }
            }
        });

        tv.setText(list.get(position));
        // Restores the stored state so a recycled checkbox does not show the previous row's tick.
        cb.setChecked(isItemChecked(listnum.get(position)));

        return convertView;
    }

    private class ViewHolder {
        public TextView tv;
        public CheckBox cb;
    }
}
