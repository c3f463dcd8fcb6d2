package com.socket.scs.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.socket.scs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单: a list of items in a PopupWindow shown below an anchor view. A click on an item goes
 * to the listener given at construction, with the item's position.
 */
public class PopMenu {

    private List<String> itemList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private PopupWindow popupWindow;

    public PopMenu(Context context, AdapterView.OnItemClickListener listener) {
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemList);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);

        popupWindow = new PopupWindow(listView,
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        // Focusable and outside-touchable, so a touch elsewhere or Back closes the menu.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Appends the items to the menu.
     */
    public void addItems(String[] items) {
        for (String item : items) {
            itemList.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the menu below the anchor.
     */
    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
