/*
 * Adapter that shows an array of DevKeyBgResIdHolder entries as buttons in a list or grid. Each
 * visible entry puts its key record in the button tag, the key name as text, and its own
 * background resource. Entries marked not visible become invisible placeholders that still take up
 * their cell.
 */
package com.socket.scs.ui.infrared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;

public class InfraredDevDefaultKeyListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null: getCount reads its length and getView indexes into it directly.
	 */
	private DevKeyBgResIdHolder[] keys;
	private View.OnClickListener onClickListener;
	private View.OnLongClickListener onLongClickListener;
	
	public InfraredDevDefaultKeyListAdapter(Context context, DevKeyBgResIdHolder[] keys, 
			View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
		super();
		
		this.context = context;
		this.keys = keys;
		this.onClickListener = onClickListener; 
		this.onLongClickListener = onLongClickListener;
	}

	@Override
	public int getCount() {
		return keys.length;
	}

	@Override
	public Object getItem(int position) {
		return keys[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow array order and are not stable.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button btn = null;
		if (convertView == null) {
			// Listeners are only attached when a button is first created. Recycled buttons keep
			// them, so each bind only needs to update the tag, text and background.
			btn = new Button(context);
			
			// button's theme size
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					context.getResources().getDimensionPixelSize(R.dimen.global_button_height));
			btn.setLayoutParams(lp);
			
			// click event listener
			btn.setOnClickListener(onClickListener);
			btn.setOnLongClickListener(onLongClickListener);
		} else {
			btn = (Button) convertView;
		}
		
		DevKeyBgResIdHolder holder = keys[position];
		// INVISIBLE rather than GONE keeps the cell's space, so the remaining buttons keep their
		// grid positions.
		if (!holder.visible) {
			btn.setVisibility(View.INVISIBLE);
		} else {
			btn.setVisibility(View.VISIBLE);
			InfraredDevKey key = holder.key;
			btn.setTag(key);
			btn.setText(key.getKeyName());
			btn.setBackgroundResource(holder.bgResId);
		}
		
		return btn;
	}
}
