/*
 * Adapter that shows a list of InfraredDevKey records as full-width buttons. FanFragment uses it
 * for a device's custom keys (status 0). Each button gets the shared listeners once, when it is
 * created, and on every bind receives the key as its tag, the key name as text and the
 * normal_button background.
 */
package com.socket.scs.ui.infrared;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;

import java.util.List;

public class InfraredDevKeyListAdapter extends BaseAdapter {
private Context context;
	
	/**
	 * The list reference is kept as passed; getCount and getView read it on every call.
	 */
	private List<InfraredDevKey> keys;
	private View.OnClickListener onClickListener;
	private View.OnLongClickListener onLongClickListener;
	
	public InfraredDevKeyListAdapter(Context context, List<InfraredDevKey> keys, 
			View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
		super();
		
		this.context = context;
		this.keys = keys;
		this.onClickListener = onClickListener; 
		this.onLongClickListener = onLongClickListener;
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public Object getItem(int position) {
		return keys.get(position);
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
			// getDimension already returns pixels, so the size is set in PX units to avoid scaling
			// it a second time.
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.global_button_textsize));
			btn.setTextColor(context.getResources().getColor(R.color.global_text_color));
			
			// button's theme size
			AbsListView.LayoutParams lp = 
					new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, 
							context.getResources().getDimensionPixelSize(R.dimen.global_button_height));
			btn.setLayoutParams(lp);
			
			// click event listener
			btn.setOnClickListener(onClickListener);
			btn.setOnLongClickListener(onLongClickListener);
		} else {
			btn = (Button) convertView;
		}
		
		InfraredDevKey key = keys.get(position);
		// The string concatenation turns a null key name into the text "null" instead of passing
		// null.
		btn.setText(""+key.getKeyName());
		btn.setTag(key);
		btn.setBackgroundResource(R.drawable.normal_button);
		return btn;
	}
}
