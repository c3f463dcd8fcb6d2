/*
 * Lists the environment monitors stored by mLocalService and lets the user add, update or delete
 * them. InitThread loads the monitors and the hosts off the UI thread, puts a blank host at the
 * front of the host list, then signals mInitHandler, which builds the list adapter and wires row
 * clicks on the main thread. Add and update go through showActionDialog and
 * DialogBtnClickListener, and delete goes through a confirmation dialog; all three end in an
 * EnvMonitorTask. The task reloads the list on success, swaps mAllEnvMonitors in onPostExecute and
 * then notifies the adapter. The button handlers use mMonitorListAdapter, which is only set once
 * the init message has been handled.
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
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.Host;

import java.util.List;

@SuppressLint("HandlerLeak")
public class EnvMonitorSettingActivity extends SettingBaseActivity {

	/**
	 * Shared list that the adapter reads directly; a finished EnvMonitorTask replaces it whole
	 * instead of editing it in place.
	 */
	private List<EnvMonitor> mAllEnvMonitors;
	/**
	 * Index 0 is the blank host inserted by InitThread, so spinner positions line up one-to-one
	 * with this list.
	 */
	private List<Host> mAllHostWithBlankItem;
	private MonitorListAdapter mMonitorListAdapter;
	private Dialog mActionDialog;
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views; it handles the single message sent by InitThread.
	 */
	private Handler mInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mMonitorListAdapter = new MonitorListAdapter(EnvMonitorSettingActivity.this);
			mListView.setAdapter(mMonitorListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A first tap only moves the highlight, and a second tap on the highlighted
					// row opens that monitor's device settings.
					if (mMonitorListAdapter.getSelectedPosition() != position) {
						mMonitorListAdapter.setSelectedPosition(position);
						mMonitorListAdapter.notifyDataSetInvalidated();
					} else {
						Intent intent = new Intent();
						intent.setClass(EnvMonitorSettingActivity.this, EnvMonitorDevSettingActivity.class);
						intent.putExtra("monitor", (EnvMonitor)mMonitorListAdapter.getItem(position));
						startActivity(intent);
					}
				}
			});
			// Closes the progress dialog opened in onCreate, now that the list is populated.
			mProgressDynDialog.dismiss();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stays visible until mInitHandler finishes building the list.
		mProgressDynDialog.show();

		setCustomTitle(R.string.setting_module_monitor);
		
		// Database reads run on a worker thread so onCreate does not block the UI.
		new InitThread().start();
	}
	
	@Override
	protected void onClickDeleteButton() {
		int selectedPosition = mMonitorListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			final EnvMonitor envMonitor = (EnvMonitor)mMonitorListAdapter.getItem(selectedPosition);
			// Monitors with status 1 cannot be deleted; the user only gets a no-permission toast.
			if (envMonitor.getStatus() == 1) {
				Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
			} else {
				String tips = String.format(mResources.getString(R.string.delete_confirm_tips), envMonitor.getMonitorName());
				AlertDialog confirmDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.action_confirm)
				.setMessage(tips)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 使用AsyncTask执行删除任务
						dialog.dismiss();
						// Action code 2 means delete; codes 1 (add) and 3 (update) are the others
						// used by showActionDialog and EnvMonitorTask.
						new EnvMonitorTask(2).execute(envMonitor);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).create();
				// Back cancels the confirmation and returns true so the key press goes no further.
				confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean result = false;
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							dialog.cancel();
							result = true;
							break;
						}
						return result;
					}
				});
				confirmDialog.show();
			}
		} else {
			// Reached only while the selection is still -1; getView otherwise selects the first
			// row it draws.
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.monitor));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickUpdateButton() {
		int selectedPosition = mMonitorListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			EnvMonitor envMonitor = (EnvMonitor)mMonitorListAdapter.getItem(selectedPosition);
			showActionDialog(3, envMonitor);
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.monitor));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickAddButton() {
		showActionDialog(1, null);
	}

    /**
     * 显示新增/修改监控器对话框
     */
	private void showActionDialog(int actionType, EnvMonitor envMonitor) {
		// Keeps a second dialog from opening while one is showing; in every other case a fresh
		// dialog is built, so no field values carry over.
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_envmonitor);
			
			TextView tvTitle = (TextView)mActionDialog.findViewById(R.id.monitor_act_title);
			EditText edtMonitorName = (EditText)mActionDialog.findViewById(R.id.edt_monitor_name);
			
			String[] types = mResources.getStringArray(R.array.env_monitor_types);
			Spinner spnSensorType = (Spinner)mActionDialog.findViewById(R.id.spinner_sensor_type);
	        ArrayAdapter<String> adapterType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
	        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnSensorType.setAdapter(adapterType);
			
			Spinner spnHostName = (Spinner)mActionDialog.findViewById(R.id.spinner_host_name);
	        // Labels come from Host.toString, including the blank entry at index 0.
	        ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this, android.R.layout.simple_spinner_item, mAllHostWithBlankItem);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnHostName.setAdapter(adapter);
			
			Button btnOk = (Button)mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button)mActionDialog.findViewById(R.id.button_cancel);
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, envMonitor);
			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);

			// 设置对话框大小
			DisplayMetrics outMetrics = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// On a 1080-pixel-wide screen this gives a 972-pixel dialog, drawn at 90% opacity.
			lp.width = (int)(outMetrics.widthPixels * 0.9);
			lp.alpha = 0.9f;
			mActionDialog.getWindow().setAttributes(lp);

			switch (actionType) {
			case 1:
				tvTitle.setText(R.string.monitor_act_add);
				// Adding preselects the first real host (index 1) when at least one exists;
				// otherwise the blank host stays selected.
				if (mAllHostWithBlankItem.size() > 1) {
					spnHostName.setSelection(1);
				}
		        spnSensorType.setSelection(0);
				break;
			case 3:
				tvTitle.setText(R.string.monitor_act_update);
				
				edtMonitorName.setText(envMonitor.getMonitorName());
				// Matches on host id; if no entry matches, the spinner keeps its default
				// selection.
				for (int i = 0; i < mAllHostWithBlankItem.size(); i++) {
					Host item = mAllHostWithBlankItem.get(i);
					if (envMonitor.getHostID() == item.getHostID()) {
						spnHostName.setSelection(i);
						break;
					}
				}
				
				// Monitor type 1 maps to spinner position 0 and type 2 to position 1;
				// DialogBtnClickListener applies the reverse mapping when saving.
				if (envMonitor.getMonitorType() == 1) {
	                spnSensorType.setSelection(0);
				} else if (envMonitor.getMonitorType() == 2) {
	                spnSensorType.setSelection(1);
				}
				break;
			}
			
			mActionDialog.show();
		}
	}
	
	/**
	 * 监控器操作对话框按钮事件
	 */
    private class DialogBtnClickListener implements View.OnClickListener {
		/**
		 * The dialog whose fields are read on OK and which is dismissed or cancelled by these
		 * buttons.
		 */
		private Dialog parent;
		private int actionType;
		private EnvMonitor envMonitor;

		public DialogBtnClickListener(Dialog parent, int actionType, EnvMonitor envMonitor) {
			super();
			this.parent = parent;
			this.actionType = actionType;
			this.envMonitor = envMonitor;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_ok:
				Spinner spnHostName = (Spinner)parent.findViewById(R.id.spinner_host_name);
				EditText edtMonitorName = (EditText)parent.findViewById(R.id.edt_monitor_name);
				Spinner spnSensorType = (Spinner)parent.findViewById(R.id.spinner_sensor_type);
				
				Host host = (Host)spnHostName.getSelectedItem();
				String monitorName = edtMonitorName.getText().toString().trim();

				// 验证监控器名称
				if (((actionType != 3) || !monitorName.equals(envMonitor.getMonitorName()))
						&& !Tools.validateStringLen_GBK(monitorName, 8)) {
					String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips),
							mResources.getString(R.string.monitor_act_name));
					Toast.makeText(EnvMonitorSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					return;
				} else if (((actionType != 3) || !monitorName.equals(envMonitor.getMonitorName()))
						&& mLocalService.isEnvMonitorNameExisted(monitorName)) {
					String tips = String.format(mResources.getString(R.string.duplication_name_tips),
							mResources.getString(R.string.monitor_act_name));
					Toast.makeText(EnvMonitorSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					break;
				}

				// 根据选择设置监控类型
				EnvMonitor actMonitor = new EnvMonitor();
				actMonitor.setMonitorName(monitorName);
				// The selected host may be the blank placeholder, whose id is whatever a new Host
				// holds by default.
				actMonitor.setHostID(host.getHostID());
				// If neither position is selected, the type keeps EnvMonitor's default.
				if (spnSensorType.getSelectedItemPosition() == 0) {
					actMonitor.setMonitorType(1);
				} else if (spnSensorType.getSelectedItemPosition() == 1) {
					actMonitor.setMonitorType(2);
				}
				
				switch (actionType) {
				case 1:
					// 使用AsyncTask执行新增任务
					new EnvMonitorTask(1).execute(actMonitor);
					// The dialog closes right away, and the task's progress dialog covers the
					// wait.
					parent.dismiss();
					break;
				case 3:
					// 使用AsyncTask执行更新任务
					actMonitor.setMonitorID(this.envMonitor.getMonitorID());
					new EnvMonitorTask(3).execute(actMonitor);
					parent.dismiss();
					break;
				}
				break;
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
			}
		}
    }

	/**
	 * Holds no copy of the data; it reads mAllEnvMonitors on every call and tracks a single
	 * highlighted row.
	 */
	private class MonitorListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int mSelectedPosition = -1;		// 当前选中项的位置

		public MonitorListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			// Moves the highlight back when the list has shrunk past it. For example, with 3 items
			// and row 2 selected, a delete leaves a count of 2, which is less than 3, so the
			// selection becomes 1. It steps back by one only.
			if (getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}

			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mAllEnvMonitors.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllEnvMonitors.get(position);
		}

		@Override
		public long getItemId(int position) {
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
				convertView = mInflater.inflate(R.layout.list_item_envmonitor_setting, null);
			}
			
			// With nothing selected, the first row drawn becomes the selection, so the list always
			// shows a highlighted row.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}
			
			TextView tvMonitorName = (TextView)convertView.findViewById(R.id.tv_monitor_name);
			TextView tvMonitorID = (TextView)convertView.findViewById(R.id.tv_monitor_id);
			TextView tvHostName = (TextView)convertView.findViewById(R.id.tv_host_name);
			TextView tvMonitorType = (TextView)convertView.findViewById(R.id.tv_monitor_type);
			TextView tvEnter = (TextView)convertView.findViewById(R.id.tv_enter_devs);
			
			EnvMonitor monitor = mAllEnvMonitors.get(position);

			tvMonitorName.setText(monitor.getMonitorName());
			// Prefixed with a tab for alignment with its label.
			tvMonitorID.setText("\t" + monitor.getMonitorID());

			String strType = mResources.getString(R.string.monitor_act_type);
			if (monitor.getMonitorType() == 1) {
				strType += "\t:" + mResources.getStringArray(R.array.env_monitor_types)[0];
			} else if (monitor.getMonitorType() == 2) {
				strType += "\t:" + mResources.getStringArray(R.array.env_monitor_types)[1];
			}
			tvMonitorType.setText(strType);
			
			String hostName = "";
			Host host = null;
			// A host id of -1 means no host, so no lookup is done and the host name stays empty.
			if (monitor.getHostID() != -1) {
				host = Tools.getHost(mAllHostWithBlankItem, monitor.getHostID());
			}
			if (host != null) {
				hostName = host.toString();
			}
			tvHostName.setText(mResources.getString(R.string.room_act_host_name) + "\t:" + hostName);
			
			// Stores the monitor on the row view so it can be retrieved from the view itself.
			convertView.setTag(monitor);		// 将EnvMonitor对象保存到View中
			
			// Only the highlighted row gets the selected background and the visible tap-to-enter
			// hint; the other branch resets both, which matters because views are recycled.
			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
				// 选中某个选项，显示“点击进入”的提示
				tvEnter.setVisibility(View.VISIBLE);
				
			} else {
				// 未选中，隐藏“点击进入”提示
				tvEnter.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}
			
			return convertView;
		}
	}
	/**
	 * The constructor's action code (1 add, 2 delete, 3 update) picks the service call; the
	 * integer result encodes success or failure per action.
	 */
	private class EnvMonitorTask extends AsyncTask<EnvMonitor, Integer, Integer> {
    	private PermissionException permissionException;
		private int actionType = -1;
		private List<EnvMonitor> reloadedMonitors;

		public EnvMonitorTask(int actionType) {
			super();
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute() {
			if (mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}
		
		@Override
		protected Integer doInBackground(EnvMonitor... params) {
			// -2 survives only if no params are given, the action code is unknown, or delete
			// throws a PermissionException; onPostExecute uses it to skip the refresh.
			int result = -2;	// 设置一个非零的初始值，主要用于判断是否发生了“Permission Exception”

			if (params != null && params.length > 0) {
				EnvMonitor param = params[0];
				switch (actionType) {
				case 1:
					// Add returns the stored monitor, and an id of -1 is treated as failure, so no
					// reload happens.
					EnvMonitor envMonitor = mLocalService.addEnvMonitor(param);
					result = envMonitor.getMonitorID();
					if (result != -1) {
						reloadedMonitors = mLocalService.selectEnvMonitors();
					}
					break;
				case 3:
					// For update and delete, a result of 0 is treated as failure and skips the
					// reload.
					result = mLocalService.updateEnvMonitor(param);
					if (result != 0) {
						reloadedMonitors = mLocalService.selectEnvMonitors();
					}
					break;
				case 2:
					try {
						result = mLocalService.deleteEnvMonitor(param.getMonitorID());
						if (result != 0) {
							reloadedMonitors = mLocalService.selectEnvMonitors();
						}
					} catch (PermissionException pe) {
						// Kept for onPostExecute, because the toast must be shown on the main
						// thread.
						permissionException = pe;
					}
					break;
				}
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// The list is swapped on the main thread before any notify call, so the adapter never
			// reads a list that is still changing.
			if (reloadedMonitors != null) {
				mAllEnvMonitors = reloadedMonitors;
			}
			if (result != -2) {
				switch (actionType) {
				case 1:
					if (result != -1) {
						mMonitorListAdapter.notifyDataSetChanged();
					}
					break;
				case 3:
					if (result != 0) {
						// Update uses notifyDataSetInvalidated, while add and delete use
						// notifyDataSetChanged, whose override also pulls the selection back
						// inside the list.
						mMonitorListAdapter.notifyDataSetInvalidated();
					}
					break;
				case 2:
					if (result != 0) {
						mMonitorListAdapter.notifyDataSetChanged();
					}
					break;
				}
			} else if (permissionException != null) {
				Toast.makeText(EnvMonitorSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
			}

			if (mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}
	}
	
	private class InitThread extends Thread {

		@Override
		public void run() {
			// Runs on the worker thread; the two fields written here are read by mInitHandler only
			// after the message below is sent.
			mAllEnvMonitors = mLocalService.selectEnvMonitors();

			mAllHostWithBlankItem = mLocalService.selectHosts();	// 得到所有的Host
			Host blankHost = new Host();
			// Placeholder label for the "no host" choice in the host spinner.
			blankHost.setHostName("无");
			// Inserting at index 0 shifts every real host up by one, which the spinner defaults in
			// showActionDialog rely on.
			mAllHostWithBlankItem.add(0, blankHost);
			
			// Hands control back to the main thread to build the adapter.
			mInitHandler.sendEmptyMessage(0);
		}
	}
}
