/*
 * Lists the rooms of the floor passed in the "floor" intent extra and lets the user add, edit, or
 * delete them, or open a room's wireless device settings. onCreate shows a progress dialog and
 * starts InitThread. InitThread loads the hosts, with a blank entry at index 0, and the floor's
 * rooms, then signals mInitHandler, which builds the list adapter on the UI thread. Add and update
 * go through a dialog whose OK listener validates the name and runs RoomTask; delete asks for
 * confirmation first. RoomTask reloads the rooms in the background and swaps them into mAllRoom
 * before notifying the adapter; action types 1, 2 and 3 mean add, delete and update throughout.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.KeyValueOverflowException;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.Room;

import java.util.List;

/**
 * 
 *         房间参数设置页面
 * 
 */
@SuppressLint("HandlerLeak")
public class RoomSettingActivity extends SettingBaseActivity {

	/**
	 * Room list read by the adapter; it is replaced wholesale by InitThread and by
	 * RoomTask.onPostExecute, never edited in place.
	 */
	private List<Room> mAllRoom;
	private Floor mParentFloor;
	private RoomListAdapter mRoomListAdapter;
	/**
	 * Hosts for the spinner and the row labels; index 0 is always the blank "no host" entry
	 * inserted by InitThread.
	 */
	private List<Host> mAllHostWithBlankItem;
	private Dialog mActionDialog;

	/**
	 * Created with the activity, so it runs on the UI thread; it receives InitThread's message
	 * once both lists are loaded.
	 */
	private Handler mInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mRoomListAdapter = new RoomListAdapter(RoomSettingActivity.this);
			mListView.setAdapter(mRoomListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A first tap on a row only moves the selection highlight; tapping the already
					// selected row opens its device settings.
					if (mRoomListAdapter.getSelectedPosition() != position) {
						mRoomListAdapter.setSelectedPosition(position);
						mRoomListAdapter.notifyDataSetInvalidated();
					} else {
						Intent intent = new Intent();
						intent.setClass(RoomSettingActivity.this, WirelessDevSettingActivity.class);
						intent.putExtra("room", (Room) mRoomListAdapter.getItem(position));
						startActivity(intent);
					}
				}
			});
			// Closes the progress dialog opened in onCreate, once the list is ready.
			mProgressDynDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgressDynDialog.show();
		// The "floor" extra is required, because its name and ID are used at once and again in
		// every later query.
		mParentFloor = (Floor) getIntent().getSerializableExtra("floor");
		String titile = String.format(mResources.getString(R.string.setting_module_room), mParentFloor.getFloorName() + " ");
		setCustomTitle(titile);
		// Until InitThread's message is handled, mRoomListAdapter and mAllRoom are still unset.
		new InitThread().start();
	}

	@Override
	protected void onClickDeleteButton() {
		int selectedPosition = mRoomListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			final Room room = (Room) mRoomListAdapter.getItem(selectedPosition);
			// Rooms with status 1 are refused here with a no-permission toast, before any
			// confirmation or service call.
			if (room.getStatus() == 1) {
				Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
			} else {
				String tips = String.format(mResources.getString(R.string.delete_confirm_tips), room.getRoomName());
				AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm).setMessage(tips)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								// Type 2 deletes the room; the list is reloaded only if deleteRoom
								// returns nonzero.
								new RoomTask(2).execute(room);
							}

						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						}).create();
				// Back cancels the confirmation and consumes the key, so it does not also close
				// the activity.
				confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean consumed = false;
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							dialog.cancel();
							consumed = true;
							break;
						}
						return consumed;
					}
				});
				confirmDialog.show();
			}
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.room));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickUpdateButton() {
		int selectedPosition = mRoomListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			Room room = (Room) mRoomListAdapter.getItem(selectedPosition);
			showActionDialog(3, room);
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.room));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickAddButton() {
		showActionDialog(1, null);
	}

	private void showActionDialog(int actionType, Room room) {
		// Builds a new dialog only when none is showing, so repeated taps cannot stack two edit
		// dialogs.
		if ((mActionDialog == null) || (!mActionDialog.isShowing())) {
			mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_room);
			TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.room_act_title);
			EditText edtRoomName = (EditText) mActionDialog.findViewById(R.id.edt_room_name);
			Spinner spnHostName = (Spinner) mActionDialog.findViewById(R.id.spinner_host_name);
			ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this, android.R.layout.simple_spinner_item, mAllHostWithBlankItem);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnHostName.setAdapter(adapter);
			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType,
					room);
			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);
			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// The dialog takes 90% of the screen width; for example, a 1080-pixel-wide display
			// gives 972 pixels.
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			lp.alpha = 0.9f;
			mActionDialog.getWindow().setAttributes(lp);
			switch (actionType) {
			case 1:
				tvTitle.setText(R.string.room_act_add);
				// Index 0 is the blank host, so adding preselects the first real host when one
				// exists; with only the blank entry, the selection stays at 0.
				if (mAllHostWithBlankItem.size() > 1) {
					spnHostName.setSelection(1);
				}
				break;
			case 3:
				tvTitle.setText(R.string.room_act_update);
				edtRoomName.setText(room.getRoomName());
				// Selects the spinner entry whose host ID matches the room's; if none matches, the
				// spinner keeps its default position.
				for (int i = 0; i < mAllHostWithBlankItem.size(); i++) {
					Host item = mAllHostWithBlankItem.get(i);
					if (room.getHostID() == item.getHostID()) {
						spnHostName.setSelection(i);
						break;
					}
				}
				break;
			}
			mActionDialog.show();
		}
	}

	/**
	 * Runs one add, delete or update against mLocalService off the UI thread, then applies the
	 * result on it.
	 */
	private class RoomTask extends AsyncTask<Room, Integer, Integer> {

		private int actionType;
		private KeyValueOverflowException keyValueOverflowException;
		private PermissionException permissionException;
		private List<Room> rooms;

		public RoomTask(int actionType) {
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute() {
			if (mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(Room... params) {
			// A result of -2 means no work was done: either no Room was passed or the service
			// threw before assigning a result.
			int result = -2;
			if ((params != null) && (params.length > 0)) {
				Room param = params[0];
				switch (actionType) {
				case 1:
					try {
						result = mLocalService.addRoom(param).getRoomID();
						// An add fails with room ID -1, while delete and update report failure as
						// 0; the list is reloaded only on success.
						if ((result != -1)) {
							rooms = mLocalService.selectRooms(mParentFloor.getFloorID());
						}
					} catch (KeyValueOverflowException e) {
						keyValueOverflowException = e;
					}
					break;
				case 2:
					try {
						result = mLocalService.deleteRoom(param.getRoomID());
						if (result != 0) {
							rooms = mLocalService.selectRooms(mParentFloor.getFloorID());
						}
					} catch (PermissionException e) {
						permissionException = e;
					}
					break;
				case 3:
					result = mLocalService.updateRoom(param);
					if (result != 0) {
						rooms = mLocalService.selectRooms(mParentFloor.getFloorID());
					}
					break;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The reloaded list is swapped in here on the UI thread, so the adapter never sees it
			// change during a background call.
			if (rooms != null) {
				mAllRoom = rooms;
			}
			if (result != -2) {
				switch (actionType) {
				case 1:
					if (result != -1) {
						mRoomListAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					if (result != 0) {
						mRoomListAdapter.notifyDataSetChanged();
					}
					break;
				case 3:
					if (result != 0) {
						// An update keeps the room count the same, so the list is invalidated to
						// redraw its rows instead of changed.
						mRoomListAdapter.notifyDataSetInvalidated();
					}
					break;
				}
			} else {
				// A result of -2 gets a toast only when an exception was caught; an empty
				// parameter list passes silently.
				if (keyValueOverflowException != null) {
					String tips = String.format(mResources.getString(R.string.add_failed_less_keyvalue_tips), mResources.getString(R.string.room));
					Toast.makeText(RoomSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
				} else if (permissionException != null) {
					Toast.makeText(RoomSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
				}
			}
			if (mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}

	}

	/**
	 * Handles both buttons of one edit dialog, tied to its action type and to the room being
	 * edited (null when adding).
	 */
	private class DialogBtnClickListener implements View.OnClickListener {

		private int actionType;
		private Room room;
		private Dialog parent;

		public DialogBtnClickListener(Dialog parent, int actionType, Room room) {
			this.parent = parent;
			this.actionType = actionType;
			this.room = room;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
			case R.id.button_ok:
				EditText edtRoomName = (EditText) parent.findViewById(R.id.edt_room_name);
				Spinner spnHostName = (Spinner) parent.findViewById(R.id.spinner_host_name);
				String roomName = edtRoomName.getText().toString().trim();
				Host host = (Host) spnHostName.getSelectedItem();
				// The trimmed name must pass Tools.validateStringLen_GBK with limit 8; otherwise a
				// toast is shown and the dialog stays open.
				int roomNameLength = 8;
				if (!Tools.validateStringLen_GBK(roomName, roomNameLength)) {
					String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips), mResources.getString(R.string.room_act_room_name));
					Toast.makeText(RoomSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
				} else {
					// An update that keeps the room's own name skips the duplicate check. For
					// example, editing room "A" and leaving "A" passes, even though
					// isRoomNameExisted would report it.
					if (((actionType == 3) && (roomName.equals(room.getRoomName())))
							|| (!mLocalService.isRoomNameExisted(mParentFloor.getFloorID(), roomName))) {
						// A fresh Room carries the edited values. For an update, the original room
						// ID is copied in so updateRoom targets the same record.
						Room actRoom = new Room();
						actRoom.setRoomName(roomName);
						actRoom.setHostID(host.getHostID());
						actRoom.setFloorID(mParentFloor.getFloorID());
						switch (actionType) {
						case 1:
							new RoomTask(1).execute(actRoom);
							// The dialog is closed only after a task is started; after a
							// validation or duplicate failure it stays open for correction.
							parent.dismiss();
							break;
						case 3:
							actRoom.setRoomID(room.getRoomID());
							new RoomTask(3).execute(actRoom);
							parent.dismiss();
							break;
						}
					} else {
						String tips = String.format(mResources.getString(R.string.duplication_name_tips), mResources.getString(R.string.room_act_room_name));
						Toast.makeText(RoomSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	/**
	 * Loads both lists off the UI thread and then hands control to mInitHandler.
	 */
	private class InitThread extends Thread {
		@Override
		public void run() {
			mAllHostWithBlankItem = mLocalService.selectHosts();
			Host blankHost = new Host();
			blankHost.setHostName("无");
			// The blank host at index 0 gives the spinner a "no host" choice, and it is why the
			// add dialog preselects index 1.
			mAllHostWithBlankItem.add(0, blankHost);
			mAllRoom = mLocalService.selectRooms(mParentFloor.getFloorID());
			mInitHandler.sendEmptyMessage(0);
		}
	}

	private class RoomListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * A value of -1 means no row is selected yet.
		 */
		private int mSelectedPosition = -1;

		public RoomListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			// Keeps the selection in range after a removal. For example, with 3 rooms and row 2
			// selected, deleting leaves a count of 2, which is less than 3, so the selection moves
			// to row 1.
			if (this.getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mAllRoom.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllRoom.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are positions, not room IDs, so they change when rows shift.
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.mSelectedPosition = selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_room, null);
			}
			// With nothing selected, the first row drawn becomes selected, so the delete and
			// update buttons have a target once the list shows.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}
			TextView tvRoomName = (TextView) convertView.findViewById(R.id.tv_room_name);
			TextView tvRoomID = (TextView) convertView.findViewById(R.id.tv_room_id);
			TextView tvHostName = (TextView) convertView.findViewById(R.id.tv_host_name);
			TextView tvEnter = (TextView) convertView.findViewById(R.id.tv_enter_devs);
			Room room = mAllRoom.get(position);
			String hostName = "";
			Host host = null;
			// A host ID of -1 means no host, so the label is left blank; otherwise the host is
			// looked up in the spinner's host list.
			if (room.getHostID() != -1) {
				host = Tools.getHost(mAllHostWithBlankItem, room.getHostID());
			}
			if (host != null) {
				hostName = host.toString();
			}
			tvHostName.setText(mResources.getString(R.string.room_act_host_name) + "\t:" + hostName);
			tvRoomName.setText(room.getRoomName());
			tvRoomID.setText("\t" + room.getRoomID());
			convertView.setTag(room);
			// Only the selected row shows the enter hint and the selected background; other rows
			// get the normal selector.
			if (mSelectedPosition == position) {
				tvEnter.setVisibility(View.VISIBLE);
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				tvEnter.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}
			return convertView;
		}

	}

}
