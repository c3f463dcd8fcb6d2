package com.socket.scs.ui.wireless;

import android.content.Context;
import android.view.View;

import com.socket.scs.R;
import com.socket.scs.model.WirelessDevice;

import java.util.List;

/**
 * List adapter for windows: the curtain rows, with open, close and pause buttons, from the window
 * layout.
 */
public class WindowListAdapter extends CurtainListAdapter {

	public WindowListAdapter(Context context, List<WirelessDevice> devices,
			View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
		super(context, devices, onClickListener, onLongClickListener, new int[] {
				R.layout.list_item_window, R.id.WindowTitleBorderLayout, R.id.btn_window_open,
				R.id.btn_window_close, R.id.btn_window_pause });
	}
}
