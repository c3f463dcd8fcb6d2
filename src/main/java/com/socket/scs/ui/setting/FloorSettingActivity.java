/*
 * Android screen that lists floors from the local service, lets the user select one and open its
 * rooms, and add, rename or delete floors. onCreate shows a progress dialog and starts InitThread,
 * which loads every floor into mAllFloor off the main thread and then messages mInitHandler; the
 * handler builds the adapter and row-click listener on the main thread and hides the progress
 * dialog. The add and update buttons open a name dialog whose listener validates input and runs
 * FloorTask; delete confirms through an AlertDialog first. FloorTask calls the service in the
 * background, reloads the list, then swaps mAllFloor and notifies the adapter, which reads that
 * field directly.
 */
package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Window;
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
import com.socket.scs.model.Floor;

import java.util.List;

/**
 * 楼层设置
 */
@SuppressLint("HandlerLeak")
public class FloorSettingActivity extends SettingBaseActivity {
	/**
	 * Backing list shared by the adapter; it is replaced as a whole (never edited in place) by
	 * InitThread and by FloorTask on success.
	 */
	private List<Floor> mAllFloor;
	private FloorListAdapter mFloorListAdapter;
	/**
	 * Current add/rename dialog, kept so a second dialog is not opened while one is still showing.
	 */
	private Dialog mActionDialog;

	/**
	 * Created with the activity, so messages are handled on the main thread where views may be
	 * touched; the message content is ignored.
	 */
	private Handler mInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mFloorListAdapter = new FloorListAdapter(FloorSettingActivity.this);
			mListView.setAdapter(mFloorListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// First tap on a row only selects it; a tap on the row already selected opens
					// its rooms.
					if (mFloorListAdapter.getSelectedPosition() != position) {
						mFloorListAdapter.setSelectedPosition(position);
						// Invalidating forces every row to redraw so the highlight moves to the
						// new position.
						mFloorListAdapter.notifyDataSetInvalidated();
					} else {
						Intent intent = new Intent();
						intent.setClass(FloorSettingActivity.this,
								RoomSettingActivity.class);
						intent.putExtra("floor",
								(Floor) mFloorListAdapter.getItem(position));
						startActivity(intent);
					}
				}
			});
			mProgressDynDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shown before loading starts; mInitHandler dismisses it once the list is bound.
		mProgressDynDialog.show();

		setCustomTitle(R.string.setting_module_floor);
		new InitThread().start();
	}

	@Override
	protected void onClickDeleteButton() {
		// A position of -1 means no row is selected.
		int selectedPosition = mFloorListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			final Floor floor = (Floor) mFloorListAdapter
					.getItem(selectedPosition);

			if (floor.getStatus() == 1) {
				// 本机不能删除后台的楼层资源
				Toast.makeText(FloorSettingActivity.this,
						R.string.no_permission, Toast.LENGTH_SHORT).show();
			} else {
				String tips = String
						.format(mResources
								.getString(R.string.delete_confirm_tips),
								floor.getFloorName());

				AlertDialog dialog = new AlertDialog.Builder(
						FloorSettingActivity.this)
						.setTitle(R.string.action_confirm)
						.setMessage(tips)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										// Deletion runs as action 2 in the background and only
										// after the user confirms.
										new FloorTask(2)
												.execute(floor);
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								})
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Back cancels the dialog and consumes the key; any other key
								// returns false so default handling still applies.
								boolean flag = false;
								switch (keyCode) {
								case KeyEvent.KEYCODE_BACK:
									dialog.cancel();
									flag = true;
									break;
								default:
									break;
								}
								return flag;
							}
						}).create();
				dialog.show();
			}
		} else {
			String tips = String.format(
					mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.floor));
			Toast.makeText(FloorSettingActivity.this, tips, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onClickUpdateButton() {
		int selectedPosition = mFloorListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			Floor floor = (Floor) mFloorListAdapter.getItem(selectedPosition);
			showActionDialog(3, floor);
		} else {
			String tips = String.format(
					mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.floor));
			Toast.makeText(FloorSettingActivity.this, tips, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onClickAddButton() {
		// Adding passes no floor; the listener only reads the floor for action 3.
		showActionDialog(1, null);
	}

	private void showActionDialog(int actionType, Floor floor) {
		// A new dialog is built only when none is showing, so repeated clicks cannot stack
		// dialogs.
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			mActionDialog = new Dialog(FloorSettingActivity.this,
					R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_floor);

			TextView tvTitle = (TextView) mActionDialog
					.findViewById(R.id.floor_act_title);
			EditText edtFloorName = (EditText) mActionDialog
					.findViewById(R.id.edt_floor_name);
			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog
					.findViewById(R.id.button_cancel);

			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(
					mActionDialog, actionType, floor);
			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);

			Window window = mActionDialog.getWindow();
			// The dialog is sized, titled and shown only when it has a window.
			if (window != null) {
				WindowManager.LayoutParams lp = window.getAttributes();
				// The dialog takes 90% of the screen width, e.g. 1080 px gives 972 px, and is
				// slightly translucent.
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f;
				window.setAttributes(lp);

				switch (actionType) {
				case 1:
					tvTitle.setText(R.string.floor_act_add);
					break;
				case 3:
					tvTitle.setText(R.string.floor_act_update);
					// Renaming prefills the current name so the user edits rather than retypes it.
					edtFloorName.setText(floor.getFloorName());
					break;
				default:
					break;
				}

				mActionDialog.show();
			}
		}
	}

	/**
	 * Handles both buttons of one name dialog, remembering the action (1 add, 3 update) and, for
	 * update, the floor being renamed.
	 */
	private class DialogBtnClickListener implements View.OnClickListener {
		private int actionType;
		private Floor floor;

		private Dialog parent;

		public DialogBtnClickListener(Dialog dialog, int actionType, Floor floor) {
			this.parent = dialog;
			this.actionType = actionType;
			this.floor = floor;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_ok:
				EditText edtFloorName = (EditText) parent
						.findViewById(R.id.edt_floor_name);
				// Trimmed name is used for every check below and for the saved floor.
				String floorName = edtFloorName.getText().toString().trim();

				if (actionType == 3
						&& floor.getFloorName().equals(floorName)) {
					// 更新了name和floor相同，那么相当于没有更新，故直接关闭来取消操作
					parent.dismiss();
					break;
				}

				// Name must pass the GBK length check with limit 8; on failure a toast is shown
				// and the dialog stays open for correction.
				if (!Tools.validateStringLen_GBK(floorName, 8)) {
					String tips = String.format(
							mResources.getString(R.string.invalidate_4gbk_name_tips),
							mResources.getString(R.string.floor_act_floor_name));
					Toast.makeText(FloorSettingActivity.this, tips,
							Toast.LENGTH_SHORT).show();
					break;
				}

				// A name already held by another floor is rejected through the service lookup,
				// again keeping the dialog open.
				if (!(actionType == 3 && floorName
						.equals(floor.getFloorName()))
						&& mLocalService.isFloorNameExisted(floorName)) {
					String tips = String.format(
							mResources.getString(R.string.duplication_name_tips),
							mResources.getString(R.string.floor_act_floor_name));
					Toast.makeText(FloorSettingActivity.this, tips,
							Toast.LENGTH_SHORT).show();
					break;
				}

				// A fresh Floor carrying only the name is sent to the task, so the original object
				// shown in the list is not changed.
				Floor floor = new Floor();
				floor.setFloorName(floorName);

				switch (actionType) {
				case 1:
					new FloorTask(1)
							.execute(floor);
					parent.dismiss();
					break;
				case 3:
					// this.floor is needed because the local variable shadows the field; the
					// update keeps the original ID.
					floor.setFloorID(this.floor.getFloorID());

					new FloorTask(3)
							.execute(floor);
					parent.dismiss();
					break;
				default:
					break;
				}

				break;
			case R.id.button_cancel:
				parent.cancel();
				// After cancel the listener no longer holds its dialog, so it is not reused.
				parent = null;
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Loads the list off the main thread; the view work is left to mInitHandler.
	 */
	private class InitThread extends Thread {
		@Override
		public void run() {
			mAllFloor = mLocalService.selectFloors();
			mInitHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Runs one add (1), delete (2) or update (3) in the background and refreshes the list on the
	 * main thread.
	 */
	private class FloorTask extends AsyncTask<Floor, Integer, Integer> {
		private int actionType;
		private KeyValueOverflowException keyValueOverflowException;
		private PermissionException permissionException;
		private List<Floor> floors;

		public FloorTask(int actionType) {
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute() {
			if (mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(Floor... params) {
			// -2 is kept when no floor is passed, the action is unknown or an exception is caught,
			// which tells onPostExecute to look at the saved exceptions instead.
			int result = -2;
			if (params != null && params.length > 0) {
				Floor param = params[0];
				switch (actionType) {
				case 1:
					try {
						// Add returns the new floor's ID; -1 is treated as failure, so no reload
						// happens.
						result = mLocalService.addFloor(param).getFloorID();
						if (result != -1) {
							// 需要更新一下mAllFloors
							floors = mLocalService.selectFloors();
						}
					} catch (KeyValueOverflowException e) {
						keyValueOverflowException = e;
					}
					break;
				case 2:
					try {
						// For delete and update a result of 0 is treated as nothing changed.
						result = mLocalService.deleteFloor(param.getFloorID());
						if (result != 0) {
							// 需要更新一下mAllFloors
							floors = mLocalService.selectFloors();
						}
					} catch (PermissionException e) {
						permissionException = e;
					}
					break;
				case 3:
					result = mLocalService.updateFloor(param);
					if (result != 0) {
						// 需要更新一下mAllFloors
						floors = mLocalService.selectFloors();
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
			// The new list is swapped in before notifying, so the adapter's count matches the rows
			// it draws.
			if (floors != null) {
				mAllFloor = floors;
			}
			// For example a delete returning 1 refreshes the list, while an add that threw leaves
			// -2 and shows the key-value toast.
			if (result != -2) {
				switch (actionType) {
				case 1:
					if (result != -1) {
						mFloorListAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					if (result != 0) {
						mFloorListAdapter.notifyDataSetChanged();
					}
					break;
				case 3:
					if (result != 0) {
						// Update keeps the row count, so invalidating is enough to redraw the
						// renamed row.
						mFloorListAdapter.notifyDataSetInvalidated();
					}
					break;
				default:
					break;
				}
			} else if (null != keyValueOverflowException) {
				String tips = String
						.format(mResources
								.getString(R.string.add_failed_less_keyvalue_tips),
								mResources.getString(R.string.floor));
				Toast.makeText(FloorSettingActivity.this, tips,
						Toast.LENGTH_SHORT).show();
			} else if (null != permissionException) {
				// 本机不能删除后台的楼层资源
				Toast.makeText(FloorSettingActivity.this,
						R.string.no_permission, Toast.LENGTH_SHORT).show();
			}

			// Dismissed on every outcome, success or failure.
			if (mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}
	}

	private class FloorListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * -1 means no selection; getView replaces it with the first row it draws.
		 */
		private int mSelectedPosition = -1;

		public FloorListAdapter(Context context) {
			super();
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			// 注意删除条目时，不需要mSelectedPosition保持不变，而且如果不减1,会出现getView
			// INDEX OUT OF
			// RANGE的异常
			if (getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reads the activity field each time, so swapping mAllFloor and notifying is enough to
			// update the list.
			return mAllFloor.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllFloor.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are positions, not floor IDs.
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.mSelectedPosition = selectedPosition;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_floor, null);
			}

			// While nothing is selected the first row drawn becomes selected, so after loading the
			// delete and update buttons usually act on that row.
			if (mSelectedPosition < 0) {
				// 初始化
				mSelectedPosition = position;
			}

			TextView tvFloorName = (TextView) convertView
					.findViewById(R.id.tv_floor_name);
			TextView tvFloorID = (TextView) convertView
					.findViewById(R.id.tv_floor_id);
			TextView tvEnter = (TextView) convertView
					.findViewById(R.id.tv_enter_rooms);

			Floor floor = mAllFloor.get(position);
			tvFloorName.setText(floor.getFloorName());
			tvFloorID.setText(String.valueOf(floor.getFloorID()));
			convertView.setTag(floor);

			// Only the selected row gets the highlight background and shows the hint to enter its
			// rooms.
			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
				tvEnter.setVisibility(View.VISIBLE);
			} else {
				tvEnter.setVisibility(View.GONE);
				convertView
						.setBackgroundResource(R.drawable.setting_item_selector);
			}
			return convertView;
		}

	}

}
