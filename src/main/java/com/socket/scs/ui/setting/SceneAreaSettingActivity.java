/*
 * Lists the scene areas kept by the local service and lets the user add, rename or delete them, or
 * open one to edit its scenes. InitThread loads the list off the main thread, and mInitHandler
 * then builds the adapter and click handling on the main thread. Add and rename go through a
 * custom dialog whose DialogBtnClickListener checks the name and starts a SceneAreaTask; delete
 * goes through a confirm dialog that starts the same task. Action codes 1 (add), 2 (delete) and 3
 * (update) are shared by the dialog, the listener and the task. The task does the service call and
 * reloads the list in the background, then swaps it into mAllSceneArea and refreshes the adapter
 * on the main thread.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.SceneArea;

import java.util.List;

@SuppressLint("HandlerLeak")
public class SceneAreaSettingActivity extends SettingBaseActivity {
	/**
	 * Backing list the adapter reads on every call; it is set by InitThread and then replaced in
	 * SceneAreaTask.onPostExecute after each successful change.
	 */
	private List<SceneArea> mAllSceneArea;
	private SceneAreaListAdapter mSceneAreaListAdapter;
	/**
	 * Kept so showActionDialog can tell whether an add/update dialog is already open.
	 */
	private Dialog mActionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays up until mInitHandler has built the adapter and dismisses it.
		mProgressDynDialog.show();
		setCustomTitle(R.string.setting_module_scenearea);
		new InitThread().start();
	}

	@Override
	protected void onClickDeleteButton() {
		// -1 means no selection; the adapter selects the first row it draws, so after loading this
		// is normally 0 or more.
		int selectedPosition = mSceneAreaListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			final SceneArea sceneArea = (SceneArea) mSceneAreaListAdapter.getItem(selectedPosition);
			// An area with status 1 is refused here with a no-permission toast, and no dialog or
			// task is started.
			if (sceneArea.getStatus() == 1) {
				Toast.makeText(SceneAreaSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
			} else {
				String tips = String.format(mResources.getString(R.string.delete_confirm_tips), sceneArea.getAreaName());
				AlertDialog confirmDialog = new AlertDialog.Builder(SceneAreaSettingActivity.this).setTitle(R.string.action_confirm).setMessage(tips).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// action type 2: delete
						new SceneAreaTask(2).execute(new SceneArea[] { sceneArea });
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).create();
				// Back cancels the confirm dialog and consumes the key; any other key returns
				// false, so default dialog handling still runs.
				confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2) {
						boolean isConsume = false;
						switch (arg1) {
						case KeyEvent.KEYCODE_BACK:
							dialog.cancel();
							isConsume = true;
							break;
						default:
							break;
						}
						return isConsume;
					}
				});
				confirmDialog.show();
			}
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.scene_area));
			Toast.makeText(SceneAreaSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickUpdateButton() {
		int selectedPosition = mSceneAreaListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			SceneArea sceneArea = (SceneArea) mSceneAreaListAdapter.getItem(selectedPosition);
			// action type 3: update
			showActionDialog(3, sceneArea);
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.scene_area));
			Toast.makeText(SceneAreaSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickAddButton() {
		// action type 1: add
		showActionDialog(1, null);
	}

	private void showActionDialog(int actionType, SceneArea sceneArea) {
		// A new dialog is built only when none is showing, so repeated taps while it is open are
		// ignored.
		if ((mActionDialog == null) || (!mActionDialog.isShowing())) {
			mActionDialog = new Dialog(SceneAreaSettingActivity.this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_scenearea);
			final TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.scenearea_act_title);

			final EditText edtAreaName = (EditText) mActionDialog.findViewById(R.id.edt_scenearea_name);
			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
			// One listener serves both buttons and tells them apart by view id; it keeps the
			// action code and the original area for the update path.
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, sceneArea);
			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// The dialog takes 90% of the display width, e.g. a 1080 px wide screen gives 972 px,
			// and is drawn at 0.9 opacity.
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			lp.alpha = 0.9f;
			mActionDialog.getWindow().setAttributes(lp);

			switch (actionType) {
			case 1:
				tvTitle.setText(R.string.scenearea_act_add);
				break;
			case 3:
				tvTitle.setText(R.string.scenearea_act_update);
				// For an update the field starts with the current name, which is what the listener
				// compares against to detect "no change".
				edtAreaName.setText(sceneArea.getAreaName() + "");
				break;
			default:
				break;
			}
			mActionDialog.show();
		}
	}

	private class DialogBtnClickListener implements View.OnClickListener {
		private Dialog parent;
		private int actionType;
		private SceneArea sceneArea;

		public DialogBtnClickListener(Dialog parent, int actionType, SceneArea sceneArea) {
			this.parent = parent;
			this.actionType = actionType;
			this.sceneArea = sceneArea;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_cancel:
				parent.cancel();
				// The dialog is discarded after cancel; showActionDialog always builds a fresh
				// dialog and listener.
				parent = null;
				break;
			case R.id.button_ok:
				EditText edtAreaName = (EditText) parent.findViewById(R.id.edt_scenearea_name);
				String areaName = edtAreaName.getText().toString().trim();
				// Confirming an update without changing the trimmed name just closes the dialog
				// and sends nothing.
				if ((actionType == 3) && sceneArea.getAreaName().equals(areaName)) {
					parent.dismiss();
					return;
				}
				// Length is checked with Tools.validateStringLen_GBK and a limit of 8; on failure
				// a toast is shown and the dialog stays open for correction.
				if (!Tools.validateStringLen_GBK(areaName, 8)) {
					String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips), mResources.getString(R.string.scenearea_act_name));
					Toast.makeText(SceneAreaSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
				} else {
					// The name must not already exist according to the local service; otherwise a
					// duplicate-name toast is shown and the dialog stays open.
					if (((actionType == 3) && (areaName.equals(sceneArea.getAreaName()))) || (!mLocalService.isSceneAreaNameExisted(areaName))) {
						// A fresh object carrying only the name (plus the ID for an update) is
						// sent, so the listed area is not changed before the service reports
						// success.
						SceneArea actSceneArea = new SceneArea();
						actSceneArea.setAreaName(areaName);
						switch (actionType) {
						case 1:
							new SceneAreaTask(1).execute(new SceneArea[] { actSceneArea });
							parent.dismiss();
							break;
						case 3:
							actSceneArea.setAreaID(sceneArea.getAreaID());
							new SceneAreaTask(3).execute(new SceneArea[] { actSceneArea });
							parent.dismiss();
							break;
						}
					} else {
						String tips = String.format(mResources.getString(R.string.duplication_name_tips), mResources.getString(R.string.scenearea_act_name));
						Toast.makeText(SceneAreaSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}

	/**
	 * Draws mAllSceneArea directly and tracks a single selected row, which the activity's buttons
	 * and item clicks read.
	 */
	private class SceneAreaListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int mSelectedPosition;

		public SceneAreaListAdapter(Context context) {
			this.mSelectedPosition = -1;
			this.mInflater = LayoutInflater.from(context);
		}

		// keeps the selection inside the list after the last item was removed
		public void notifyDataSetChanged() {
			// Pulls the selection back by one when it now points past the end, e.g. 3 rows with
			// row 2 selected, delete one: count 2 < 3, so selection becomes 1. Emptying a one-row
			// list drops it to -1.
			if (getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		public int getCount() {
			return mAllSceneArea.size();
		}

		public Object getItem(int position) {
			return mAllSceneArea.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.mSelectedPosition = selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_scenearea, null);
			}
			// With no selection, the row being drawn becomes selected, so the first row rendered
			// after loading or clearing is preselected.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}
			TextView tvSceneAreaName = (TextView) convertView.findViewById(R.id.tv_scene_area_name);
			TextView tvSceneAreaID = (TextView) convertView.findViewById(R.id.tv_scene_area_id);
			TextView tvEnter = (TextView) convertView.findViewById(R.id.tv_enter_scenes);

			SceneArea sceneArea = (SceneArea) SceneAreaSettingActivity.this.mAllSceneArea.get(position);
			tvSceneAreaName.setText(sceneArea.getAreaName());
			tvSceneAreaID.setText(sceneArea.getAreaID() + "");
			convertView.setTag(sceneArea);
			// The selected row is highlighted and shows the enter hint, marking that a second tap
			// on it opens it.
			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
				tvEnter.setVisibility(View.VISIBLE);
			} else {
				tvEnter.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}
	}

	/**
	 * Runs the query on a worker thread and only signals completion; the message carries no data,
	 * the list is read from the field.
	 */
	private class InitThread extends Thread {
		public void run() {
			mAllSceneArea = mLocalService.selectSceneAreas();
			mInitHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created with the activity, so its messages are handled on the main thread where the list
	 * view may be touched.
	 */
	private Handler mInitHandler = new Handler() {
		public void handleMessage(Message msg) {
			mSceneAreaListAdapter = new SceneAreaListAdapter(SceneAreaSettingActivity.this);
			mListView.setAdapter(mSceneAreaListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The first tap on a row selects it; a tap on the already selected row opens
					// SceneSettingActivity with that area under the extra key "SceneArea".
					if (mSceneAreaListAdapter.getSelectedPosition() != position) {
						mSceneAreaListAdapter.setSelectedPosition(position);
						// Invalidating redraws every row so the highlight moves; the count is
						// unchanged, so the selection clamp is not needed.
						mSceneAreaListAdapter.notifyDataSetInvalidated();
					} else {
						Intent intent = new Intent();
						intent.setClass(SceneAreaSettingActivity.this, SceneSettingActivity.class);
						intent.putExtra("SceneArea", (SceneArea) mSceneAreaListAdapter.getItem(position));
						SceneAreaSettingActivity.this.startActivity(intent);
					}
				}
			});
			mProgressDynDialog.dismiss();
		};
	};

	/**
	 * Runs one add, update or delete for the first SceneArea passed, chosen by the action code
	 * given at construction.
	 */
	private class SceneAreaTask extends AsyncTask<SceneArea, Integer, Integer> {
		private int actionType;
		private PermissionException permissionException;
		private List<SceneArea> loadedSceneAreas;

		public SceneAreaTask(int actionType) {
			this.actionType = actionType;
		}

		protected void onPreExecute() {
			if (SceneAreaSettingActivity.this.mProgressDynDialog != null) {
				SceneAreaSettingActivity.this.mProgressDynDialog.show();
			}
		}

		protected Integer doInBackground(SceneArea... params) {
			// -2 stays the result when no argument was given or the delete threw
			// PermissionException, and onPostExecute then skips any refresh.
			int result = -2;
			if ((params != null) && (params.length > 0)) {
				SceneArea param = params[0];
				switch (actionType) {
				case 1:
					// For add, the returned area's ID is the result, and -1 is taken as failure
					// with no reload.
					SceneArea sceneArea = mLocalService.addSceneArea(param);
					result = sceneArea.getAreaID();
					if (result != -1) {
						// The list is only loaded here. It is swapped into mAllSceneArea in
						// onPostExecute, right before the adapter is notified.
						loadedSceneAreas = mLocalService.selectSceneAreas();
					}
					break;
				case 3:
					// Update and delete return a count; 0 means nothing changed, so the list is
					// not reloaded.
					result = mLocalService.updateSceneArea(param);
					if (result != 0) {
						loadedSceneAreas = mLocalService.selectSceneAreas();
					}
					break;
				case 2:
					try {
						result = mLocalService.deleteSceneArea(param.getAreaID());
						if (result != 0) {
							loadedSceneAreas = mLocalService.selectSceneAreas();
						}
					} catch (PermissionException e) {
						// Kept so onPostExecute can show the no-permission toast; result stays -2.
						permissionException = e;
					}
					break;
				}
			}
			return result;
		}

		protected void onPostExecute(Integer result) {
			if (result != -2) {
				if (loadedSceneAreas != null) {
					mAllSceneArea = loadedSceneAreas;
				}
				// Add and delete use notifyDataSetChanged so the overridden clamp keeps the
				// selection in range; update keeps the row count and only invalidates.
				switch (actionType) {
				case 1:
					if (result != -1) {
						mSceneAreaListAdapter.notifyDataSetChanged();
					}
					break;
				case 3:
					if (result != 0) {
						mSceneAreaListAdapter.notifyDataSetInvalidated();
					}
					break;
				case 2:
					if (result != 0) {
						mSceneAreaListAdapter.notifyDataSetChanged();
					}
					break;
				}
			} else {
				if (permissionException != null) {
					Toast.makeText(SceneAreaSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
				}
			}
			// Runs for every outcome, so the progress dialog shown in onPreExecute is always
			// closed.
			if (SceneAreaSettingActivity.this.mProgressDynDialog != null) {
				SceneAreaSettingActivity.this.mProgressDynDialog.dismiss();
			}
		}
	}
}
