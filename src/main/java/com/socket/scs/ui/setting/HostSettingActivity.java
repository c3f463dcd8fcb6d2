/*
 * Shows the saved hosts in a drag-sortable list and lets the user add, edit, delete and reorder
 * them. onCreate shows a progress dialog and starts InitThread, which reads the hosts from the
 * local store off the main thread; mInitHandler then builds the adapter on the main thread and
 * dismisses the dialog. Add and edit go through the dialog from showActionDialog, whose input
 * DialogBtnClickListener validates before handing a Host to HostTask. HostTask writes to the
 * store, opens or closes protocol connections, and swaps in the reloaded list on the main thread.
 * mAllHost is the one list shared by the adapter, the tasks and the drop listener.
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

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.model.Host;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;

import java.io.IOException;
import java.util.List;

/**
 * The lint warning is silenced because mInitHandler is an anonymous Handler subclass that keeps a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class HostSettingActivity extends SettingBaseActivity
{
	/**
	 * Backing list for the adapter, which reads this field directly. InitThread, onRestart and
	 * HostTask.onPostExecute replace it whole, and a drag drop reorders it in place; it is null
	 * until InitThread has run.
	 */
	private List<Host> mAllHost;
	/**
	 * Created only in mInitHandler, so it is null until the first load has been delivered;
	 * onRestart, the button handlers and the drag listeners all dereference it.
	 */
	private HostListAdapter mListAdapter;
	private ISCSProtocolService mProtocolService;

	/**
	 * Holds the current add/edit dialog; the edt and btn fields below point into the most recent
	 * one so onActivityResult can fill it from a search result.
	 */
	private Dialog mActionDialog;
	private EditText edtHostName;
	private EditText edtIP;
	private EditText edtDomain;
	private EditText edtDomainPort;
	private EditText edtControlID;
	private EditText edtPwd;
	private EditText edtUID;
	private Button btnSearch;
	private Button btnOk;
	private Button btnCancel;
	private DragSortController mController;

	/**
	 * Options read once by buildController during onCreate; changing them later has no effect on
	 * the existing controller.
	 */
	public int dragStartMode = DragSortController.ON_DOWN;
	public boolean removeEnabled = false;
	public int removeMode = DragSortController.FLING_REMOVE;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	/**
	 * Request code for SeachHostActivity, matched in onActivityResult.
	 */
	private final int RESULT_SEARCH_HOST = 100;

	/**
	 * mListView, mProgressDynDialog, mLocalService and mResources come from SettingBaseActivity;
	 * the adapter is not attached here but later, when the initial load finishes.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mController = buildController(this.mListView);
		this.mListView.setFloatViewManager(mController);
		this.mListView.setOnTouchListener(mController);
		this.mListView.setDragEnabled(dragEnabled);
		this.mListView.setDropListener(onDrop);
		this.mListView.setRemoveListener(onRemove);

		this.mProtocolService = SCSProtocolService.getInstance();
		// The progress dialog stays up until mInitHandler dismisses it once the hosts are loaded.
		this.mProgressDynDialog.show();
		new InitThread().start();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		// Reloads on the main thread when returning to this screen; notifyDataSetChanged also
		// pulls the selection back if the list got shorter.
		this.mAllHost = this.mLocalService.selectHosts();
		this.mListAdapter.notifyDataSetChanged();
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views; the message content is ignored.
	 */
	private Handler mInitHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			mListAdapter = new HostListAdapter(HostSettingActivity.this);
			mListView.setAdapter(mListAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Tapping the selected row does nothing; otherwise notifyDataSetInvalidated
					// makes every row rebind so the highlight moves to the new row.
					if (mListAdapter.getSelectedPosition() != position)
					{
						mListAdapter.setSelectedPosition(position);
						mListAdapter.notifyDataSetInvalidated();
					}
				}
			});

			mProgressDynDialog.dismiss();
		};
	};

	/**
	 * Asks for confirmation, then deletes the selected host through HostTask DELETE; a negative
	 * selection only shows a toast.
	 */
	protected void onClickDeleteButton()
	{
		int selectedPosition = this.mListAdapter.getSelectedPosition();

		if (selectedPosition >= 0)
		{
			final Host host = (Host) this.mListAdapter.getItem(selectedPosition);
			String tips = String.format(this.mResources.getString(R.string.delete_confirm_tips), host.getHostName());
			AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm).setMessage(tips)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.dismiss();
							new HostTask(HostTask.DELETE).execute(host);
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.cancel();
						}
					}).create();

			confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				// Back cancels the dialog and consumes the key; any other key returns false so
				// default handling applies.
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					boolean isHandled = false;

					switch (keyCode)
					{
						case KeyEvent.KEYCODE_BACK:
							dialog.cancel();
							isHandled = true;
							break;
					}

					return isHandled;
				}
			});

			confirmDialog.show();
		}
		else
		{
			String tips = String.format(this.mResources.getString(R.string.nothing_selected), this.mResources.getString(R.string.host));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the dialog in mode 3 (update) with the selected host's values filled in.
	 */
	protected void onClickUpdateButton()
	{
		int selectedPosition = this.mListAdapter.getSelectedPosition();

		if (selectedPosition >= 0)
		{
			Host host = (Host) this.mListAdapter.getItem(selectedPosition);
			this.showActionDialog(3, host);
		}
		else
		{
			String tips = String.format(this.mResources.getString(R.string.nothing_selected), this.mResources.getString(R.string.host));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	protected void onClickAddButton()
	{
		// Mode 1 (add) has no existing host, so null is passed.
		this.showActionDialog(1, null);
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * A new dialog is built only when none is showing, so repeated taps while it is open are
	 * ignored. actionType 1 means add and 3 means update, the same values as HostTask.INSERT and
	 * HostTask.UPDATE.
	 */
	private void showActionDialog(int actionType, Host host)
	{
		if (this.mActionDialog == null || !this.mActionDialog.isShowing())
		{
			this.mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
			this.mActionDialog.setContentView(R.layout.action_dialog_host);

			TextView tvTitle = (TextView) this.mActionDialog.findViewById(R.id.host_act_title);
			edtHostName = (EditText) this.mActionDialog.findViewById(R.id.edt_host_name);
			edtIP = (EditText) this.mActionDialog.findViewById(R.id.edt_host_ip);
			edtDomain = (EditText) this.mActionDialog.findViewById(R.id.edt_host_domain);
			edtDomainPort = (EditText) this.mActionDialog.findViewById(R.id.edt_host_domain_port);
			edtControlID = (EditText) this.mActionDialog.findViewById(R.id.edt_host_control_id);
			edtPwd = (EditText) this.mActionDialog.findViewById(R.id.edt_host_pwd);
			edtUID = (EditText) this.mActionDialog.findViewById(R.id.edt_host_uid);

			this.btnSearch = (Button) this.mActionDialog.findViewById(R.id.btn_search_host);
			this.btnOk = (Button) this.mActionDialog.findViewById(R.id.button_ok);
			this.btnCancel = (Button) this.mActionDialog.findViewById(R.id.button_cancel);

			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, host);
			this.btnCancel.setOnClickListener(btnClickListener);
			this.btnOk.setOnClickListener(btnClickListener);
			this.btnSearch.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent intent = new Intent(HostSettingActivity.this, SeachHostActivity.class);
					startActivityForResult(intent, RESULT_SEARCH_HOST);
				}
			});

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = this.getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// The dialog takes 90% of the screen width, e.g. 1080 px wide gives (int)(1080 * 0.90)
			// = 972 px, and is drawn at 0.9 opacity.
			lp.width = (int) (outMetrics.widthPixels * 0.90);
			lp.alpha = 0.9f;
			this.mActionDialog.getWindow().setAttributes(lp);

			switch (actionType)
			{
				case 1:
					tvTitle.setText(R.string.host_act_add);
					// A new host starts with a control ID from Tools plus default relay domain and
					// port values.
					edtControlID.setText("" + Tools.generateControlID());
					edtDomainPort.setText("6178");
					edtDomain.setText("www.control-relay.example");
					break;
				case 3:
					tvTitle.setText(R.string.host_act_update);
					edtHostName.setText(host.getHostName());
					edtIP.setText(host.getIp());
					edtDomain.setText(host.getDomain());
					edtControlID.setText("" + host.getControlID());
					edtDomainPort.setText("" + host.getDomainPort());
					// A null password or uid is shown as an empty field.
					edtPwd.setText(host.getPassword() == null ? "" : host.getPassword());
					edtUID.setText(host.getUid() == null ? "" : host.getUid());
					break;
			}

			this.mActionDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a RESULT_OK reply to the search request changes anything; it copies the found host
		// into the open dialog's fields but leaves the control ID field as it was.
		switch (resultCode)
		{
			case RESULT_OK:
				switch (requestCode)
				{
					case RESULT_SEARCH_HOST:
						Host host = (Host) data.getSerializableExtra("host");
						edtHostName.setText(host.getHostName());
						edtIP.setText(host.getIp());
						edtDomain.setText(host.getDomain());
						edtDomainPort.setText(String.valueOf(host.getDomainPort()));
						edtPwd.setText(host.getPassword() == null ? "" : host.getPassword());
						edtUID.setText(host.getUid() == null ? "" : host.getUid());
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Handles OK and Cancel for one dialog; host is the host being edited, or null when adding.
	 */
	private class DialogBtnClickListener implements View.OnClickListener
	{
		private Host host;
		private int actionType;
		private Dialog parent;

		public DialogBtnClickListener(Dialog parent, int actionType, Host host)
		{
			this.parent = parent;
			this.actionType = actionType;
			this.host = host;
		}

		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.button_ok:
					// The fields are looked up in this listener's own dialog rather than taken
					// from the activity fields, which a later dialog may replace.
					EditText edtHostName = (EditText) parent.findViewById(R.id.edt_host_name);
					EditText edtIP = (EditText) parent.findViewById(R.id.edt_host_ip);
					EditText edtDomain = (EditText) parent.findViewById(R.id.edt_host_domain);
					EditText edtDomainPort = (EditText) parent.findViewById(R.id.edt_host_domain_port);
					EditText edtControlID = (EditText) parent.findViewById(R.id.edt_host_control_id);
					EditText edtPwd = (EditText) parent.findViewById(R.id.edt_host_pwd);
					EditText edtUID = (EditText) parent.findViewById(R.id.edt_host_uid);

					String hostName = edtHostName.getText().toString().trim();
					String ip = edtIP.getText().toString().trim();
					String domain = edtDomain.getText().toString().trim();
					String domainPort = edtDomainPort.getText().toString().trim();
					String controlID = edtControlID.getText().toString().trim();
					// The password is not trimmed, so leading or trailing spaces are part of it.
					String pwd = edtPwd.getText().toString();
					String uid = edtUID.getText().toString().trim();

					// The name must pass a GBK length check with limit 20; on failure the break
					// skips all later checks.
					if (!Tools.validateStringLen_GBK(hostName, 20))
					{
						String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips2), mResources.getString(R.string.host_act_host_name));
						Toast.makeText(HostSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						break;
					}

					// Each check below stops at the first failure with a toast. The duplicate-name
					// check is skipped when an update keeps the same name, so editing "Office" and
					// keeping "Office" passes, while adding another "Office" fails.
					if (!(actionType == 3 && hostName.equals(host.getHostName()))
							&& mLocalService.isHostNameExisted(hostName))
					{
						String tips = String.format(mResources.getString(R.string.duplication_name_tips), mResources.getString(R.string.host_act_host_name));
						Toast.makeText(HostSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					}
					else if (!Tools.validateIP(ip))
					{
						Toast.makeText(HostSettingActivity.this, R.string.host_act_ip_tips, Toast.LENGTH_SHORT).show();
					}
					else if (!Tools.validateDomain(domain))
					{
						Toast.makeText(HostSettingActivity.this, R.string.host_act_domain_tips, Toast.LENGTH_SHORT).show();
					}
					else if (!Tools.validateNumber(domainPort, 0L, 65535L, true))
					{
						Toast.makeText(HostSettingActivity.this, R.string.host_act_domain_port_tips, Toast.LENGTH_SHORT).show();
					}
					else if (!((actionType == 3) && controlID.equals("" + host.getControlID())) &&
							!Tools.validateControlID(controlID))
					{
						Toast.makeText(HostSettingActivity.this, R.string.host_act_controlid_tips, Toast.LENGTH_SHORT).show();
					}
					else if (!Tools.validateHostPwd(pwd, 0, 8))
					{
						Toast.makeText(HostSettingActivity.this, R.string.host_act_pwd_tips, Toast.LENGTH_SHORT).show();
					}
					else
					{
						// The fallback is used only if parsing throws; validateNumber has already
						// checked the 0 to 65535 range.
						int theDomainPort = 6178;
						try
						{
							theDomainPort = Integer.parseInt(domainPort);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Host acthost = new Host();
						acthost.setHostName(hostName);
						acthost.setIp(ip);
						acthost.setDomain(domain);
						acthost.setDomainPort(theDomainPort);
						acthost.setControlID(Integer.parseInt(controlID));
						acthost.setPassword(pwd);
						acthost.setUid(uid);

						switch (actionType)
						{
							case 1:
								new HostTask(HostTask.INSERT).execute(acthost);
								parent.dismiss();
								break;
							case 3:
								// Carrying over the original host ID makes the store update that
								// row instead of adding one.
								acthost.setHostID(host.getHostID());
								new HostTask(HostTask.UPDATE).execute(acthost);
								parent.dismiss();
								break;
						}
					}
					break;
				case R.id.button_cancel:
					parent.cancel();
					parent = null;
				default:
					break;
			}
		}

	}

	/**
	 * Adapter over the activity's mAllHost; mSelectedPosition of -1 means no row is selected.
	 */
	private class HostListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private int mSelectedPosition = -1;

		public HostListAdapter(Context context)
		{
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged()
		{
			// Pulls the selection back by one when the list shrank below it: with 3 hosts and row
			// 2 selected, deleting one gives count 2 < 3, so row 1 becomes selected.
			if (getCount() < mSelectedPosition + 1)
			{
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		/**
		 * remove and insert are used by the drag listeners and edit mAllHost in place, notifying
		 * after each change.
		 */
		public void remove(int index)
		{
			mAllHost.remove(index);
			notifyDataSetChanged();
		}

		public void insert(Host item, int index)
		{
			mAllHost.add(index, item);
			notifyDataSetChanged();
		}

		public int getCount()
		{
			return mAllHost.size();
		}

		public Object getItem(int position)
		{
			return mAllHost.get(position);
		}

		public long getItemId(int position)
		{
			// Row IDs are positions, so they change whenever the list is reordered.
			return position;
		}

		public int getSelectedPosition()
		{
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition)
		{
			this.mSelectedPosition = selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.list_item_host, null);
			}

			// With no selection, the first row bound becomes selected, so a non-empty list shows a
			// selected row once drawn.
			if (mSelectedPosition < 0)
			{
				mSelectedPosition = position;
			}

			TextView tvHostName = (TextView) convertView.findViewById(R.id.tv_host_name);
			TextView tvHostID = (TextView) convertView.findViewById(R.id.tv_host_id);
			TextView tvHostIP = (TextView) convertView.findViewById(R.id.tv_host_ip);
			TextView tvHostDomain = (TextView) convertView.findViewById(R.id.tv_host_domain);
			TextView tvHostDomainPort = (TextView) convertView.findViewById(R.id.tv_host_domain_port);
			TextView tvHostControlID = (TextView) convertView.findViewById(R.id.tv_host_controlid);

			Host host = mAllHost.get(position);

			tvHostName.setText(host.getHostName());
			tvHostID.setText("  " + host.getHostID());
			tvHostIP.setText(mResources.getString(R.string.host_act_ip) + "  :" + host.getIp());
			tvHostDomain.setText(mResources.getString(R.string.host_act_domain) + "  :" + host.getDomain());
			tvHostDomainPort.setText(mResources.getString(R.string.host_act_domain_port) + "  :" + host.getDomainPort());
			tvHostControlID.setText(mResources.getString(R.string.host_act_control_id) + "  :" + host.getControlID());

			convertView.setTag(host);

			if (mSelectedPosition == position)
			{
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			}
			else
			{
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}
	}

	/**
	 * Runs one store write off the main thread for the host in params[0]. A result of -2 means no
	 * host was given; mHosts is filled only after a successful write and replaces mAllHost in
	 * onPostExecute.
	 */
	private class HostTask extends AsyncTask<Host, Integer, Integer>
	{
		private int actionType;
		private List<Host> mHosts;
		private final static int INSERT = 1;
		private final static int DELETE = 2;
		private final static int UPDATE = 3;

		public HostTask(int actionType)
		{
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute()
		{
			if (mProgressDynDialog != null)
			{
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(Host... params)
		{
			int result = -2;

			if (params != null && params.length > 0)
			{
				final Host param = params[0];

				switch (this.actionType)
				{
					case INSERT:
						// A new host gets the current count as its order ID, putting it last: with
						// 3 hosts it gets order 3. The returned host ID is the result, with -1
						// meaning the insert failed.
						int hostsCount = mLocalService.selectHostsCount();
						param.setOrderID(hostsCount);

						final Host host = mLocalService.addHost(param);
						result = host.getHostID();

						if (result != -1)
						{
							// The connection is opened on its own thread because connectToHost can
							// block and may throw IOException; a failure is only printed.
							new Thread()
							{
								public void run()
								{
									try
									{
										mProtocolService.connectToHost(host);
									}
									catch (IOException e)
									{
										e.printStackTrace();
									}
								}
							}.start();

							// When this is the first host, its ID is passed to
							// updateAllAssociatedHost.
							if (hostsCount == 0)
							{
								mLocalService.updateAllAssociatedHost(result);
							}

							// The new list is loaded here on the background thread. It replaces the
							// adapter's list in onPostExecute on the main thread.
							mHosts = mLocalService.selectHosts();
						}
						break;
					case DELETE:
						// A non-zero result means the row was deleted; the list is reloaded, then
						// the host's connection is closed.
						result = mLocalService.deleteHost(param.getHostID());
						if (result != 0)
						{
							mHosts = mLocalService.selectHosts();
							mProtocolService.closeHostConn(param);
						}
						break;
					case UPDATE:
						// The stored copy is read before the update so the old and new settings
						// can be compared; the connection is closed and reopened only when
						// equalsConfig reports a difference.
						final Host originHost = mLocalService.selectHost(param.getHostID());
						result = mLocalService.updateHost(param, 2);
						if (result != 0)
						{
							mHosts = mLocalService.selectHosts();

							if (originHost != null && !originHost.equalsConfig(param))
							{
								// The old connection is closed using the stored settings, and the
								// new one opened with the edited ones.
								mProtocolService.closeHostConn(originHost);
								new Thread()
								{
									public void run()
									{
										try
										{
											mProtocolService.connectToHost(param);
										}
										catch (IOException e)
										{
											e.printStackTrace();
										}
									}
								}.start();
							}
						}
						break;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// This runs on the main thread, so swapping the list here keeps the adapter from
			// seeing it change during a layout pass.
			if (mHosts != null)
			{
				mAllHost = mHosts;
			}
			if (result != -2)
			{
				switch (actionType)
				{
					// Insert and delete change the row count, so notifyDataSetChanged runs to
					// clamp the selection; an update keeps the count and only rebinds rows.
					case INSERT:
						if (result != -1)
						{
							mListAdapter.notifyDataSetChanged();
						}
						break;
					case DELETE:
						if (result != 0)
						{
							mListAdapter.notifyDataSetChanged();
						}
						break;
					case UPDATE:
						if (result != 0)
						{
							mListAdapter.notifyDataSetInvalidated();
						}
						break;
				}
			}
			// The progress dialog is dismissed whatever the outcome.
			if (mProgressDynDialog != null)
			{
				mProgressDynDialog.dismiss();
			}
		}
	}

	private DragSortListView.DropListener onDrop =
			// 上下拖动一项释放的时候回调的这个方法，参数from是离开位置、to是目标位置
			new DragSortListView.DropListener()
			{
				public void drop(int from, int to)
				{
					// After moving the item, every host's order ID is rewritten to its index and
					// saved; for [A,B,C] with from 0 and to 2 the list becomes [B,C,A] with orders
					// B=0, C=1, A=2. Each failed save shows its own toast.
					if (from != to)
					{
						Host item = (Host) mListAdapter.getItem(from);
						mListAdapter.remove(from);
						mListAdapter.insert(item, to);

						if (mLocalService.selectHostsCount() > 0)
						{
							for (int i = 0; i < mAllHost.size(); i++)
							{
								Host host = mAllHost.get(i);
								host.setOrderID(i);
								int result = mLocalService.updateHost(host, 1);
								if (result == 0)
								{
									Toast.makeText(HostSettingActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
			};

	private DragSortListView.RemoveListener onRemove =
			new DragSortListView.RemoveListener()
			{
				// Removes the row from the in-memory list only; the store is not changed here.
				public void remove(int which)
				{
					mListAdapter.remove(which);
				}
			};

	/**
	 * Loads the hosts off the main thread, then signals mInitHandler to build the adapter on the
	 * main thread.
	 */
	private class InitThread extends Thread
	{
		@Override
		public void run()
		{
			mAllHost = mLocalService.selectHosts();
			mInitHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Each row drags by the view with id img_dev; the click-remove id and the remove, sort and
	 * drag modes come from the public fields above.
	 */
	public DragSortController buildController(DragSortListView dslv)
	{
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.img_dev);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);
		return controller;
	}
}
