/*
 * A full-width popup menu holding a single centred settings button in a vertical layout. Its
 * background colour, animation style and button click listener all come from the caller, so a
 * click goes straight to that listener. The popup is focusable so it receives key presses, and
 * pressing the menu key while it is showing closes it.
 */
package com.socket.scs.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.socket.scs.R;

/**
 * 一级菜单popupWindow的实现
 */
@SuppressLint("ViewConstructor")
public class MainMenu extends PopupWindow {

    /**
     * myMenuBackgroundColor is a colour value wrapped in a ColorDrawable; myMenuAnim is an
     * animation style resource.
     */
    public MainMenu(Context context, int myMenuBackgroundColor, int myMenuAnim,
                    View.OnClickListener listener) {
        super(context);
        LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setOrientation(LinearLayout.VERTICAL);

        Button btn = new Button(context);
        btn.setBackgroundResource(R.drawable.setting_button);
        btn.setText(R.string.setting);

        LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dimension resource is resolved in pixels and cut to an int; the same margin is used
        // above and below the button.
        btnLP.bottomMargin = (int) context.getResources().getDimension(R.dimen.popup_setting_btn_margin);
        btnLP.topMargin = btnLP.bottomMargin;
        btnLP.gravity = Gravity.CENTER;
        btn.setLayoutParams(btnLP);
        btn.setOnClickListener(listener);
        popupLayout.addView(btn);

        setContentView(popupLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(myMenuBackgroundColor));
        setAnimationStyle(myMenuAnim);
        // Focus lets the popup, not the activity behind it, get key events while shown.
        setFocusable(true);
        // Makes the layout itself focusable so its key listener is reached in touch mode.
        popupLayout.setFocusableInTouchMode(true);
        popupLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the menu key while showing dismisses and consumes the event; every other
                // key returns false and keeps its normal handling.
                if (keyCode == KeyEvent.KEYCODE_MENU && isShowing()) {
                    dismiss();
                    result = true;
                }
                return result;
            }
        });

    }
}
