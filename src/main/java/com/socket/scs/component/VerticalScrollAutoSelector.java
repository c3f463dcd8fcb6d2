/*
 * Shows the adapter's items as a stack of rows inside a ScrollView and marks one as selected.
 * setAdapter must run first: it builds one row per item, and setSelection finds rows by position,
 * recolours the old and new row, then scrolls so that half a group of rows sits above the selected
 * one.
 */
package com.socket.scs.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 竖直滚动选择器: a vertical list of the adapter's items; the selected one is highlighted and
 * scrolled to the middle of the group of items shown at a time.
 */
public class VerticalScrollAutoSelector extends ScrollView {

    private static final int COLOR_SELECTED = 0xFF3A7BD5;

    private LinearLayout mItemsLayout;
    private AutoSelectorAdapter mAdapter;
    private int mSelection = -1;

    public VerticalScrollAutoSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dark gray is used only when the layout gave no background.
        if (getBackground() == null) {
            setBackgroundColor(Color.DKGRAY);
        }
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(AutoSelectorAdapter adapter) {
        mAdapter = adapter;
        // The old index may not exist among the new rows, so the selection is cleared and no stale
        // row gets recoloured later.
        mSelection = -1;
        mItemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            mItemsLayout.addView(adapter.getView(i, null, mItemsLayout),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSelection(final int position) {
        // Positions outside 0..count-1, or a call before setAdapter, are ignored.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        if (mSelection >= 0) {
            mItemsLayout.getChildAt(mSelection).setBackgroundColor(Color.TRANSPARENT);
        }
        mSelection = position;
        mItemsLayout.getChildAt(position).setBackgroundColor(COLOR_SELECTED);
        // Row tops and heights are only known after layout, so the scroll is posted. With 5 items
        // per group, above is 2: a row at top 300 and height 50 scrolls to 200, leaving two rows
        // above it. Math.max keeps the first rows at 0.
        post(new Runnable() {
            @Override
            public void run() {
                View item = mItemsLayout.getChildAt(position);
                if (item != null) {
                    int above = mAdapter.getItemsCountPerGroup() / 2;
                    scrollTo(0, Math.max(0, item.getTop() - above * item.getHeight()));
                }
            }
        });
    }

    /**
     * Supplies the selector's items.
     */
    public static abstract class AutoSelectorAdapter {

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public abstract int getItemId(int position);

        public abstract Object getItem(int position);

        /**
         * Number of items shown at a time.
         */
        public abstract int getItemsCountPerGroup();

        public abstract int getCount();
    }
}
