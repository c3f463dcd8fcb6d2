package com.socket.scs.ui.wireless;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.model.WirelessDevice;

import java.util.List;

/**
 * List adapter for curtains. Each row shows the device name with open, close and pause buttons.
 * Each button's tag is a copy of the device carrying the switch status that button sends (0 open,
 * 1 close, 2 pause), so the shared click listener sends it as it is. WindowListAdapter shows the
 * same rows from its own layout.
 */
public class CurtainListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<WirelessDevice> devices;
	private View.OnClickListener onClickListener;
	private View.OnLongClickListener onLongClickListener;
	/** The row layout, then the ids of its name, open, close and pause views. */
	private final int[] row;

	public CurtainListAdapter(Context context, List<WirelessDevice> devices,
			View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
		this(context, devices, onClickListener, onLongClickListener, new int[] {
				R.layout.list_item_curtain, R.id.CurtainTitleBorderLayout, R.id.btn_curtain_open,
				R.id.btn_curtain_close, R.id.btn_curtain_pause });
	}

	protected CurtainListAdapter(Context context, List<WirelessDevice> devices,
			View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener,
			int[] row) {
		super();
		this.row = row;

		this.inflater = LayoutInflater.from(context);
		this.devices = devices;
		this.onClickListener = onClickListener;
		this.onLongClickListener = onLongClickListener;
	}

	public void postDevices(List<WirelessDevice> devices) {
		this.devices = devices;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = inflater.inflate(row[0], parent, false);
		}
		WirelessDevice device = devices.get(position);
		TextView tvName = (TextView) convertView.findViewById(row[1]);
		tvName.setText(device.getDeviceName());
		bindButton((Button) convertView.findViewById(row[2]), device,
				WirelessDevice.SWITCH_STATUS_OPEN);
		bindButton((Button) convertView.findViewById(row[3]), device,
				WirelessDevice.SWITCH_STATUS_CLOSE);
		bindButton((Button) convertView.findViewById(row[4]), device,
				WirelessDevice.SWITCH_STATUS_PAUSE);
		return convertView;
	}

	private void bindButton(Button btn, WirelessDevice device, int switchStatus) {
		WirelessDevice tag = Tools.deepClone(device);
		tag.setSwitchStatus(switchStatus);
		btn.setTag(tag);
		btn.setOnClickListener(onClickListener);
		btn.setOnLongClickListener(onLongClickListener);
	}
}
