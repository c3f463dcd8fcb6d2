package com.socket.scs.ui.wireless;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.socket.scs.R;
import com.socket.scs.model.WirelessDevice;

import java.util.List;

/**
 * Grid adapter for lamps and sockets. Each device becomes a full-width button labelled with its
 * name, and the device is stored as the button's tag for the shared listeners.
 */
public class WirelessDevListAdapter extends BaseAdapter {
	private Context context;

	private List<WirelessDevice> devices;
	private View.OnClickListener onClickListener;
	private View.OnLongClickListener onLongClickListener;

	public WirelessDevListAdapter(Context context, List<WirelessDevice> devices,
			View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
		super();

		this.context = context;
		this.devices = devices;
		this.onClickListener = onClickListener;
		this.onLongClickListener = onLongClickListener;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button btn = null;
		if (convertView == null) {
			btn = new Button(context);
			btn.setTextColor(context.getResources().getColor(R.color.global_text_color));

			AbsListView.LayoutParams lp =
					new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							context.getResources().getDimensionPixelSize(R.dimen.global_button_height));
			btn.setLayoutParams(lp);

			btn.setOnClickListener(onClickListener);
			btn.setOnLongClickListener(onLongClickListener);
			btn.setBackgroundResource(R.drawable.normal_button);
		} else {
			btn = (Button) convertView;
		}

		WirelessDevice device = devices.get(position);
		btn.setText(device.getDeviceName());
		// Reset on every bind, so a recycled button acts on the device at its current position.
		btn.setTag(device);
		return btn;
	}
}
