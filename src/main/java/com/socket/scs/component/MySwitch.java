package com.socket.scs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关: an on/off button; a click toggles it and tells its OnCheckedChangeListener. Shows 开 or 关.
 */
public class MySwitch extends CompoundButton {

    private static final String TEXT_ON = "开";
    private static final String TEXT_OFF = "关";

    public MySwitch(Context context) {
        this(context, null);
    }

    public MySwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(isChecked() ? TEXT_ON : TEXT_OFF);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setText(checked ? TEXT_ON : TEXT_OFF);
    }
}
