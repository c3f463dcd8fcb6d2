/*
 * Lets the user list, add, rename and delete the infrared keys of one device, which is passed in
 * through the "infrared_device" intent extra. onCreate shows a progress dialog and starts
 * InitThread, which loads the keys; mInitHandler then builds the list adapter on the UI thread.
 * The add, update and delete buttons lead to a dialog or confirmation and then to InfraredKeyTask.
 * That task writes to mLocalService in the background, reloads the key list there, and swaps it
 * into mAllKey in onPostExecute. The adapter, the click handlers and the task all share mAllKey
 * and the adapter's selected position.
 */
package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.KeyValueOverflowException;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;

import java.util.List;

@SuppressLint("HandlerLeak")
public class InfraredKeySettingActivity extends SettingBaseActivity {
	/**
	 * Device whose keys are shown; its ID selects and saves keys, and its type scopes key value
	 * generation and duplicate checks.
	 */
	private InfraredDevice mParentDevice;
	/**
	 * Backing list for the adapter. It is replaced whole, never edited in place, first by
	 * InitThread and then by each successful InfraredKeyTask.
	 */
	private List<InfraredDevKey> mAllKey;

	/**
	 * Stays null until mInitHandler runs after the first load.
	 */
	private InfraredKeyListAdapter mKeyListAdapter;
	/**
	 * Kept so showActionDialog can refuse to open a second dialog while one is still showing.
	 */
	private Dialog mActionDialog;

	static class ViewCache {
		TextView tvKeyName;
		TextView tvKeyID;
		TextView tvKeyValue;

		public ViewCache() {

		}

		public ViewCache(TextView tvKeyName, TextView tvKeyID, TextView tvKeyValue) {
			super();
			this.tvKeyName = tvKeyName;
			this.tvKeyID = tvKeyID;
			this.tvKeyValue = tvKeyValue;
		}

	}

	private class InfraredKeyListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * -1 means nothing is selected yet; getView sets it to the first position it renders.
		 */
		private int mSelectedPosition = -1;// 选中的位置

		public InfraredKeyListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			// 当删除最后一个条目时，动态修改选定位置
			if (getCount() < mSelectedPosition + 1) {
				// Moves the selection back by one when it now points past the end. For example,
				// with three keys and position 2 selected, deleting one leaves a count of 2 < 3,
				// so the selection becomes 1.
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mAllKey.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllKey.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			mSelectedPosition = selectedPosition;
		}

		/*
		 * 通过ViewCache缓存类来进行，避免每个view进行多次inflate，
		 * findViewById操作。保存了UI编译时在内存中的对象引用，增加访问速度
		 */
		public View getView2(int position, View convertView, ViewGroup parent) {
			ViewCache cache;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_infraredkey, null);
				cache = new ViewCache();
				cache.tvKeyName = (TextView) convertView.findViewById(R.id.tv_key_name);
				cache.tvKeyID = (TextView) convertView.findViewById(R.id.tv_key_id);
				cache.tvKeyValue = (TextView) convertView.findViewById(R.id.tv_key_value);

				convertView.setTag(cache);
			} else {
				cache = (ViewCache) convertView.getTag();
			}

			// 初始选定位置为第一个item
			if (mSelectedPosition < 0) {
				// Whichever row is drawn first becomes the selection.
				mSelectedPosition = position;
			}
			InfraredDevKey key = mAllKey.get(position);
			cache.tvKeyName.setText(key.getKeyName());
			cache.tvKeyID.setText(":\t" + (position + 1));
			cache.tvKeyValue.setText(mResources.getString(R.string.infraredkey_act_keyvalue) + "   :\t    " + key.getKeyValue());

			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_infraredkey, null);
			}
			// 初始选定位置为第一个item
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}

			TextView tvKeyName = (TextView) convertView.findViewById(R.id.tv_key_name);
			TextView tvKeyID = (TextView) convertView.findViewById(R.id.tv_key_id);
			TextView tvKeyValue = (TextView) convertView.findViewById(R.id.tv_key_value);

			InfraredDevKey key = mAllKey.get(position);
			tvKeyName.setText(key.getKeyName());
			// Shows the 1-based row number, not the key's stored ID.
			tvKeyID.setText("" + (position + 1));
			tvKeyValue.setText(mResources.getString(R.string.infraredkey_act_keyvalue) + "      :     " + key.getKeyValue());
			
			// The tag holds the key object, so this method finds the TextViews on each call rather
			// than caching them.
			convertView.setTag(key);

			// Redrawn on every bind because recycled rows may still carry the highlight of another
			// position.
			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}

	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can touch
	 * the views even though InitThread sends the message.
	 */
	private Handler mInitHandler = new Handler() {
		public void handleMessage(Message msg) {
			mKeyListAdapter = new InfraredKeyListAdapter(InfraredKeySettingActivity.this);
			mListView.setAdapter(mKeyListAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mKeyListAdapter.getSelectedPosition() != position) {
						mKeyListAdapter.setSelectedPosition(position);
						// 刷新数据，改变item背景色
						mKeyListAdapter.notifyDataSetInvalidated();
					}
				}
			});

			/**
			 * 数据加载ok，Dismiss进度dialog
			 */
			mProgressDynDialog.dismiss();
		};
	};

	private class InitThread extends Thread {

		/**
		 * Runs off the UI thread; it only writes mAllKey and leaves all view work to mInitHandler.
		 */
		public void run() {
			// 获取所有键值
			mAllKey = mLocalService.selectInfraredDevKeysByDevID(mParentDevice.getDeviceID());
			// 数据准备好，发送消息
			mInitHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything below depends on this extra; the title, the load and every later action read
		// mParentDevice.
		mParentDevice = (InfraredDevice) getIntent().getSerializableExtra("infrared_device");
		// 设置标题
		String titile = String.format(mResources.getString(R.string.setting_module_infraredkey), mParentDevice.getDeviceName() + " ");
		setCustomTitle(titile);
		// 显示progress dialog
		mProgressDynDialog.show();
		new InitThread().start();
	}

	@Override
	protected void onClickDeleteButton() {
		int selectedPosition = mKeyListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			// 获取选中的模块
			final InfraredDevKey key = ((InfraredDevKey) mKeyListAdapter.getItem(selectedPosition));
			// Keys with status 1 cannot be deleted; the same status also locks the name field in
			// the update dialog.
			if (key.getStatus() == 1) {
				Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
			} else {
				String tips = String.format(mResources.getString(R.string.delete_confirm_tips), key.getKeyName());
				AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm).setMessage(tips)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Action 2 deletes the key in the background and refreshes the
								// list when the delete count is non-zero.
								new InfraredKeyTask(2).execute(key);
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create();
				confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						switch (keyCode) {
						// Back cancels the confirmation and consumes the event, so no delete is
						// started.
						case KeyEvent.KEYCODE_BACK:
							dialog.cancel();
							return true;
						}

						return false;
					}
				});
				confirmDialog.show();
			}
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.infrared_key));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickUpdateButton() {
		int selectedPosition = mKeyListAdapter.getSelectedPosition();
		// A negative value here means no row has been bound or selected yet.
		if (selectedPosition >= 0) {
			InfraredDevKey key = ((InfraredDevKey) mKeyListAdapter.getItem(selectedPosition));
			showActionDialog(3, key);
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.infrared_key));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickAddButton() {
		showActionDialog(1, null);
	}

	// actionType: 1 添加, 3 修改
	private void showActionDialog(int actionType, InfraredDevKey key) {
		// 防止重复点击
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			switch (actionType) {
			case 1:
			case 3: {
				// Device type 4 cannot get new keys. The break leaves the switch without opening a
				// dialog.
				if (actionType == 1 && mParentDevice.getDeviceType() == 4) {
					String tips = String.format(mResources.getString(R.string.unable_to_add_key),
							InfraredDevice.getInfraredDevTypeName(this, mParentDevice.getDeviceType()));
					Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
					break;
				}

				int newKeyValue = -1;
				if (actionType == 1) {
					// A result of -1 means no free key value is left for this device type, so no
					// dialog is opened.
					newKeyValue = mLocalService.generateInfraredDevKeyValue(mParentDevice.getDeviceType());
					if (newKeyValue == -1) {
						String tips = String.format(mResources.getString(R.string.less_keyvalue),
								InfraredDevice.getInfraredDevTypeName(this, mParentDevice.getDeviceType()));
						Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
				mActionDialog.setContentView(R.layout.action_dialog_infraredkey);
				TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.infraredkey_act_title);
				EditText edtKeyName = (EditText) mActionDialog.findViewById(R.id.edt_infraredkey_name);
				EditText edtKeyValue = (EditText) mActionDialog.findViewById(R.id.edt_infraredkey_value);
				Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
				Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);

				// 设置按钮点击事件
				DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, key);
				btnCancel.setOnClickListener(btnClickListener);
				btnOk.setOnClickListener(btnClickListener);

				// 调整宽度适配分辨率
				DisplayMetrics outMetrics = new DisplayMetrics();
				Display display = getWindowManager().getDefaultDisplay();
				display.getMetrics(outMetrics);

				WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
				// Dialog width is 90% of the screen; on a 1080-pixel-wide display that is 972
				// pixels.
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f;
				mActionDialog.getWindow().setAttributes(lp);

				switch (actionType) {
				case 1:
					tvTitle.setText(R.string.infraredkey_act_add);
					// Pre-fills the value generated above so the user can accept it or type
					// another.
					edtKeyValue.setText(newKeyValue == -1 ? "" : ("" + newKeyValue));
					break;
				case 3:
					tvTitle.setText(R.string.infraredkey_act_update);
					edtKeyName.setText(key.getKeyName());
					// Status-1 keys keep their name, but their value can still be edited.
					if (key.getStatus() == 1) {
						edtKeyName.setEnabled(false);
					} else {
						edtKeyName.setEnabled(true);
					}
					edtKeyValue.setText("" + key.getKeyValue());
					break;
				default:
					break;
				}

				mActionDialog.show();
				break;
			}
			default:
				break;
			}
		}

	}

	private class DialogBtnClickListener implements android.view.View.OnClickListener {
		private Dialog parent;
		private int actionType;
		private InfraredDevKey key;

		public DialogBtnClickListener(Dialog parent, int actionType, InfraredDevKey key) {
			super();
			this.parent = parent;
			this.actionType = actionType;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_ok: {
				EditText edtKeyName = (EditText) parent.findViewById(R.id.edt_infraredkey_name);
				EditText edtKeyValue = (EditText) parent.findViewById(R.id.edt_infraredkey_value);

				String keyName = edtKeyName.getText().toString().trim();
				String strKeyValue = edtKeyValue.getText().toString().trim();

				// -1 marks text that is empty or not a number, and the range check below rejects
				// it.
				int keyValue = -1;
				// 尝试转换，失败就是-1
				try {
					keyValue = Integer.parseInt(strKeyValue);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Names failing Tools.validateStringLen_GBK with a limit of 8 are refused before
				// any database lookup.
				if (!Tools.validateStringLen_GBK(keyName, 8)) {
					String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips),
							mResources.getString(R.string.infraredkey_act_name));
					Toast.makeText(InfraredKeySettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					break;
				}

				// 去数据库查重
				if ((actionType == 3 && keyName.equals(key.getKeyName()))
						|| !mLocalService.isInfraredDevKeyNameExisted(mParentDevice.getDeviceID(), keyName)) {
					// 验证键值的有效性
					if (keyValue == -1 || keyValue < 1 || keyValue > 255) {
						Toast.makeText(InfraredKeySettingActivity.this, R.string.invalidate_keyvalue, Toast.LENGTH_SHORT).show();
						break;
					} else if ((actionType == 3 && key.getKeyValue() != keyValue
							&& mLocalService.isExistInfraredDevKeyValue(mParentDevice.getDeviceType(), keyValue))
							|| (actionType == 1
									&& mLocalService.isExistInfraredDevKeyValue(mParentDevice.getDeviceType(), keyValue))) {
						Toast.makeText(InfraredKeySettingActivity.this, R.string.keyvalue_existed, Toast.LENGTH_SHORT).show();
						break;
					} else {
						InfraredDevKey actKey = new InfraredDevKey();
						actKey.setKeyName(keyName);
						actKey.setKeyValue(keyValue);
						actKey.setDeviceID(mParentDevice.getDeviceID());

						switch (actionType) {
						case 1: {
							new InfraredKeyTask(1).execute(actKey);
							parent.dismiss();
						}
							break;
						case 3: {
							// Carries over the stored ID so the update targets the existing record
							// rather than a new one.
							actKey.setId(key.getId());
							new InfraredKeyTask(3).execute(actKey);
							parent.dismiss();
						}
							break;
						default:
							break;
						}
					}
				} else {
					String tips = String.format(mResources.getString(R.string.duplication_name_tips),
							mResources.getString(R.string.infraredkey_act_name));
					Toast.makeText(InfraredKeySettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			}
			case R.id.button_cancel:
				parent.cancel();
				// Only the cancel path clears the reference; after it this listener cannot be
				// reused.
				parent = null;
				break;
			default:
				break;
			}

		}

	}

	// actionType: 1 添加, 2 删除, 3 修改
	private class InfraredKeyTask extends AsyncTask<InfraredDevKey, Integer, Integer> {

		/**
		 * 1 adds, 2 deletes and 3 updates the key passed to execute.
		 */
		private int actionType;
		
		/**
		 * Exceptions are caught in the background and kept here so onPostExecute can show the
		 * matching message on the UI thread.
		 */
		private PermissionException permissionException;
		private KeyValueOverflowException keyValueOverflowException;
		private List<InfraredDevKey> reloadedKeys;

		public InfraredKeyTask(int actionType) {
			super();
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute() {
			// Show Waiting Progress Bar
			if (mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(InfraredDevKey... params) {
			// -2 stays when nothing ran or when a caught exception stopped the add or delete;
			// onPostExecute treats it as a failure to report.
			int result = -2;
			if (params != null && params.length > 0) {
				InfraredDevKey param = params[0];
				switch (actionType) {
				case 1:
					try {
						// Add signals failure with -1, while delete and update signal it with 0.
						result = mLocalService.addInfraredDevKey(param, mParentDevice.getDeviceType()).getDeviceID();
						if (result != -1) {
							// The list is reloaded here, off the UI thread. It replaces mAllKey
							// and the adapter is told about it later, in onPostExecute on the UI
							// thread.
							reloadedKeys = mLocalService.selectInfraredDevKeysByDevID(mParentDevice.getDeviceID());
						}
					} catch (KeyValueOverflowException e) {
						keyValueOverflowException = e;
					}

					break;
				case 2:
					try {
						result = mLocalService.deleteInfraredDevKey(param.getId());
						if (result != 0) {
							reloadedKeys = mLocalService.selectInfraredDevKeysByDevID(mParentDevice.getDeviceID());
						}
					} catch (PermissionException e) {
						permissionException = e;
					}							
					
					break;
				case 3:
					result = mLocalService.updateInfraredDevKey(param);
					if (result != 0) {
						reloadedKeys = mLocalService.selectInfraredDevKeysByDevID(mParentDevice.getDeviceID());
					}

					break;
				default:
					break;
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(result != -2){
				if (reloadedKeys != null) {
					// Swapped in on the UI thread just before notifying, so the adapter never sees
					// the new list without being told.
					mAllKey = reloadedKeys;
				}
				// 数据库、内存操作成功，刷新界面
				switch (actionType) {
				case 1:
					if (result != -1) {
						// notifyDataSetChanged also pulls the selection back when the list got
						// shorter.
						mKeyListAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					if (result != 0) {
						mKeyListAdapter.notifyDataSetChanged();
					}
					
					break;
				case 3:
					if (result != 0) {
						// The count is unchanged after an update, so invalidating is enough to
						// redraw the edited row.
						mKeyListAdapter.notifyDataSetInvalidated();
					}
					break;
				default:
					break;
				}
			}else{
				// A -2 with neither exception set, such as an update task with no parameter, shows
				// no message.
				if(keyValueOverflowException != null){
					String tips = String.format(mResources.getString(R.string.add_failed_less_keyvalue_tips), mResources.getString(R.string.infrared_key));
					Toast.makeText(InfraredKeySettingActivity.this, tips, Toast.LENGTH_SHORT).show();
				}else if(permissionException != null){
					Toast.makeText(InfraredKeySettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
				}
			}
			
			// Stop Waiting Progress Bar
			if (mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}
	}
}
