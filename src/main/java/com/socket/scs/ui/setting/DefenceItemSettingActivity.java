package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.BaseActivity;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.component.VerticalScrollAutoSelector;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.DefenceItem;
import com.socket.scs.model.DefenceItemNew;
import com.socket.scs.model.DefenceSettingList;
import com.socket.scs.model.Host;
import com.socket.scs.model.ProgramScene;
import com.socket.scs.model.Scene;
import com.socket.scs.model.TimeConfige;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.IDataQueryNotifier;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocol;
import com.socket.scs.protocol.SCSProtocolService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

// 布防延时设置
@SuppressLint("HandlerLeak")
public class DefenceItemSettingActivity extends SettingBaseActivity {
	/**
	 * Log tag for the debug lines that print the device id while the update dialog is being
	 * filled.
	 */
	private static final String TAG = "DefenceItemSetting";

	/**
	 * Created in mInitHandler only after InitThread has assigned the backing lists, because
	 * getCount reads them. Its selected position is the index that update, delete and the
	 * background tasks use to find the entry.
	 */
	private DefenceItemListAdapter mDefenceItemListAdapter;

	/**
	 * Area passed in the "DefenceArea" intent extra. Its area id picks which area's entries are
	 * shown, where a new entry is appended and which entry is replaced or removed in the local
	 * model.
	 */
	private DefenceArea mParentDefenceArea;
	/**
	 * Area list queried in InitThread, or an empty list when loading fails. For hostAdjust 1 or 2
	 * it is changed in place after each successful add, update or delete, so the next command is
	 * built from the current state.
	 */
	private List<DefenceArea> mAllDefenceArea;
	/**
	 * Backing list of the adapter when hostAdjust is 1 or 2. It holds deep copies made by
	 * getDefenceAreaItems, so edits to mAllDefenceArea show up only after it is replaced.
	 */
	private List<DefenceItem> mAllDefenceItem;
	/**
	 * Built in InitThread with one entry per local scene, named by a string resource followed by
	 * the scene id. Feeds the scene spinners when hostAdjust is 2 and the slot scene spinners when
	 * it is 3.
	 */
	private List<ProgramScene> mAllProgramScene;
	private List<Scene> mAllScene;
	private List<WirelessScene> mAllWirelessScene;
	/**
	 * Rebuilt on each dialog opening; spinner positions in mSpnID match its indexes, which is how
	 * the current device id is reselected.
	 */
	private List<Integer> availabeWiredDevIDs;
	/**
	 * The current add or update dialog; showActionDialog returns early while it is showing, so two
	 * dialogs cannot stack.
	 */
	private Dialog mActionDialog;
	private ISCSProtocolService mProtocolService;

	private RadioGroup mRadioGroupItemType;
	private RadioButton mRadioBtnTypeWired;
	private RadioButton mRadioBtnTypeWireless;
	private LinearLayout mTriggerTypeLayout;
	private RadioGroup mRadioGroupTriggerType;
	private RadioButton mRadioBtnTriggerHigh;
	private RadioButton mRadioBtnTriggerLow;
	private Spinner mSpnID;
	private EditText mEdtID;
	private EditText mEdtName;
	private Spinner mSpnTriggerScene;
	private Spinner mSpnReleaseScene;
	private EditText mEdtAlarmContent;
	private CheckBox mChkRemoteCtrl;
	private CheckBox mChkStressCtrl;
	private CheckBox mChkLoudspeaker;
	private CheckBox mChkAlarm;
	private EditText mEdtDelay;
	private Button mBtnWirelessCode;

	/**
	 * Set true only at the end of a fully successful InitThread, and set false again by
	 * DefenceItemTask on timeout or connection failure. The three buttons and DefenceItemTask
	 * refuse to act while it is false.
	 */
	private boolean m_bIsLoadSuccess;
	/**
	 * Host picked from the locally stored hosts by the index newchoiceHostId, or null when none is
	 * stored.
	 */
	private Host mCurrentHost;

	private ScrollView scrollView;
	/**
	 * Number of time slots in the open dialog. Reset to 1 by showActionDialog, raised by the add
	 * button until it reaches 10, and lowered by a slot's delete link.
	 */
	private int addnum = 1;
	/**
	 * Intent extra key, not a host id; its string value is parsed into newchoiceHostId.
	 */
	private String choiceHostId = "choiceHostId";
	private int newchoiceHostId;
	private LinearLayout choiceLinnearlayout;
	/**
	 * Slot settings read from the dialog on OK, or fetched by UpDefenceTask for an update. The
	 * same list object is handed to DefenceItemTask, so clearing it later also empties the task's
	 * list.
	 */
	private List<TimeConfige> timeConfiges = new ArrayList<TimeConfige>();
	/**
	 * Minutes 0 through 1440 that no slot has covered yet during the overlap check; a slot whose
	 * minutes are already missing from it is a conflict.
	 */
	private List<Integer> listSum = new ArrayList<Integer>();
	/**
	 * Minutes covered by the slot currently being checked in the overlap check.
	 */
	private List<Integer> listtimenum = new ArrayList<Integer>();
	/**
	 * Set to 1 when the overlap check finds a conflict; reset to 0 once the conflict has been
	 * reported.
	 */
	private int timeBoolean = 0;
	/**
	 * Scratch values of the overlap check. firstSum is advanced while a slot's minutes are
	 * expanded, so it is recomputed from firstH and firstM before the cross-midnight case is
	 * tested.
	 */
	private int firstH = 0;// 开始时
	private int firstM = 0;// 开始分
	private int secondH = 0;// 结束时
	private int secondM = 0;// 结束分
	private int firstSum = 0;// 开始时间总分
	private int secondSum = 0;// 结束时间总分
	/**
	 * Slot count computed on OK as the container's child count divided by seven; it is stored into
	 * defenceItemNews with setTimenum.
	 */
	private int numsCount;// 提交个数

	/**
	 * First parsed from the "defenceId" intent extra, then overwritten in InitThread with the
	 * parent area's id once the area query succeeds. It filters the entry list and is passed to
	 * each add or update command.
	 */
	private int newdenfenceId;
	/**
	 * Selected index captured once at the start of a delete for hostAdjust 1 or 2, so the list
	 * sent to the host and the local removal skip the same entry.
	 */
	private int position5;
	/**
	 * List position for a new entry: one more than the largest position among the current area's
	 * entries.
	 */
	private int positionlist;
	/**
	 * Existing list position of the entry being updated, read from defenceSettingLists at the
	 * selected index.
	 */
	private int positionlist2;

	private LinearLayout mLayoutNewContent;
	private LinearLayout addlin;
	// 添加时间段
	private Button btnAdd;
	/**
	 * For hostAdjust 3 or 4, holds the entry details fetched by UpDefenceTask before an update, or
	 * the details built on OK. initDialogDataAndUI and showActionDialog read it to prefill the
	 * dialog.
	 */
	private DefenceItemNew defenceItemNews;
	/**
	 * Entries of the current area only, and the adapter's backing list when hostAdjust is 3 or 4.
	 * notifyDataTask replaces its contents in place, so the adapter keeps reading the same object.
	 */
	private List<DefenceSettingList> defenceSettingLists;
	/**
	 * Entry that was selected when UpDefenceTask ran; its slot and detail queries are made with
	 * it.
	 */
	private DefenceSettingList defenceSettingList;
	/**
	 * Unfiltered list returned by the list query; initDialogDataAndUI counts the wired device ids
	 * already used across all of it.
	 */
	private List<DefenceSettingList> defenceSettingListsStar;
	/**
	 * Holds the fields used only when hostAdjust is 1 or 2; hidden for 3 and 4.
	 */
	private LinearLayout oldContentLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown before loading starts and dismissed by mInitHandler once InitThread has posted its
		// flag.
		mProgressDynDialog.show();
		mProtocolService = SCSProtocolService.getInstance();
		// The area is required: the title and every later lookup call its getters.
		mParentDefenceArea = (DefenceArea) getIntent().getSerializableExtra("DefenceArea");

		// Both extras must hold numeric strings; a missing or non-numeric value makes
		// Integer.valueOf throw and creation fails.
		newchoiceHostId = Integer.valueOf(getIntent().getStringExtra(choiceHostId));
		newdenfenceId = Integer.valueOf(getIntent().getStringExtra("defenceId"));
		Log.e("当前防区defenceId", String.valueOf(newdenfenceId));
		// The area name plus a trailing space is formatted into the title resource.
		String titile = String.format(mResources.getString(R.string.setting_module_defenceitem),
				mParentDefenceArea.getAreaName() + " ");
		setCustomTitle(titile);
		// Database and network work runs on its own thread; its outcome comes back through
		// mInitHandler on the main thread.
		new InitThread().start();
	}

	/**
	 * Created during construction on the main thread, so it handles messages there and can touch
	 * views. msg.what carries the flag from InitThread: 0 shows no toast, 1 to 4 each map to one
	 * tip.
	 */
	private Handler mInitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			mDefenceItemListAdapter = new DefenceItemListAdapter(DefenceItemSettingActivity.this);
			mListView.setAdapter(mDefenceItemListAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only a change of selection redraws the rows, so that getView can move the
					// highlight background.
					if (mDefenceItemListAdapter.getSelectedPosition() != position) {
						mDefenceItemListAdapter.setSelectedPosition(position);
						mDefenceItemListAdapter.notifyDataSetInvalidated();
					}
				}
			});

			int tipFlag = msg.what;
			switch (tipFlag) {
			case 1:
				// 没有关联主机
				Toast.makeText(DefenceItemSettingActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// 连接失败
				Toast.makeText(DefenceItemSettingActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				// 超时
				Toast.makeText(DefenceItemSettingActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// 网络不可用
				Toast.makeText(DefenceItemSettingActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			mProgressDynDialog.dismiss();
		}
	};

	/**
	 * Linear search of mAllWirelessScene by key value; returns the first match, or null, which
	 * getView shows as an empty scene name.
	 */
	private WirelessScene getWirelessScene(int sceneValue) {
		WirelessScene scene = null;
		WirelessScene tmpScene;
		for (int i = 0; i < mAllWirelessScene.size(); i++) {
			tmpScene = mAllWirelessScene.get(i);
			if (sceneValue == tmpScene.getKeyValue()) {
				scene = tmpScene;
				break;
			}
		}
		return scene;
	}

	/**
	 * Linear search of mAllProgramScene by scene id; returns the first match, or null when no
	 * scene has that id.
	 */
	private ProgramScene getProgramScene(int sceneValue) {
		ProgramScene scene = null;
		ProgramScene tmpScene;
		for (int i = 0; i < mAllProgramScene.size(); i++) {
			tmpScene = mAllProgramScene.get(i);
			if (sceneValue == tmpScene.getSceneID()) {
				scene = tmpScene;
				break;
			}
		}
		return scene;
	}

	/**
	 * Returns a deep copy of the items of the first area whose id matches, so the adapter's list
	 * does not share objects with mAllDefenceArea. When no area matches, the fresh empty list is
	 * returned.
	 */
	private List<DefenceItem> getDefenceAreaItems(List<DefenceArea> areas, int areaID) {
		List<DefenceItem> items = new ArrayList<DefenceItem>();
		for (int i = 0; i < areas.size(); i++) {
			DefenceArea area = areas.get(i);
			if (areaID == area.getAreaID()) {
				items = Tools.deepClone(area.defenceItems);
				break;
			}
		}
		return items;
	}

	/**
	 * Collects the device ids of wired items, those with item type 0, across every area, keeping
	 * duplicates. For example, wired ids 1 and 3 in two areas give [1, 3]; with 8 ids in
	 * WIRED_DEFENCE_DEV_IDS that leaves 6 available.
	 */
	private List<Integer> getWiredDevIDList(List<DefenceArea> defenceAreas) {
		List<Integer> devIDs = new ArrayList<Integer>();
		for (int i = 0; i < defenceAreas.size(); i++) {
			DefenceArea defenceArea = defenceAreas.get(i);
			for (int j = 0; j < defenceArea.defenceItems.size(); j++) {
				DefenceItem item = defenceArea.defenceItems.get(j);
				if (0 == item.getItemType()) {
					devIDs.add(item.getDeviceID());
				}
			}
		}
		return devIDs;
	}

	/**
	 * Deletion needs loaded data and a selected row (position 0 or more). Both host branches ask
	 * for confirmation first; the back key cancels the confirmation.
	 */
	@Override
	protected void onClickDeleteButton() {
		if (!m_bIsLoadSuccess) {
			Toast.makeText(this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
			return;
		} else {
			int selectedPosition = mDefenceItemListAdapter.getSelectedPosition();
			if (selectedPosition >= 0) {
				if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
					// For hostAdjust 1 or 2 the selected DefenceItem is given to the task, which
					// rebuilds the list without it.
					final DefenceItem defenceItem = (DefenceItem) mDefenceItemListAdapter.getItem(selectedPosition);
					String tips = String.format(mResources.getString(R.string.delete_confirm_tips), "");
					AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm)
							.setMessage(tips).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									new DefenceItemTask(DefenceItemTask.ACTION_TYPE_DELETE, null, null)
											.execute(defenceItem);
									dialog.dismiss();
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.cancel();
								}
							}).create();
					confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2) {
							boolean flag = false;
							// Returning true for the back key marks the event as handled after the
							// dialog is cancelled.
							switch (arg1) {
							case KeyEvent.KEYCODE_BACK:
								dialog.cancel();
								flag = true;
								break;
							default:
								break;
							}
							return flag;
						}
					});
					confirmDialog.show();
				}
				// Wifi下和通讯模块下
				if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
					// 删除
					final DefenceItem defenceItem = null;
					String tips = String.format(mResources.getString(R.string.delete_confirm_tips), "");
					AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm)
							.setMessage(tips).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									new DefenceItemTask(DefenceItemTask.ACTION_TYPE_DELETE, null, null)
											.execute(defenceItem);
									dialog.dismiss();
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.cancel();
								}
							}).create();
					confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2) {
							boolean flag = false;
							switch (arg1) {
							case KeyEvent.KEYCODE_BACK:
								dialog.cancel();
								flag = true;
								break;
							default:
								break;
							}
							return flag;
						}
					});
					confirmDialog.show();
				}
			} else {
				// Shown when no row is selected, with the item label formatted into the message.
				String tips = String.format(mResources.getString(R.string.nothing_selected),
						mResources.getString(R.string.defence_item));
				Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onClickUpdateButton() {
		if (!m_bIsLoadSuccess) {
			Toast.makeText(this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
			return;
		} else {
			int selectedPosition = mDefenceItemListAdapter.getSelectedPosition();
			DefenceItem defenceItem;
			if (selectedPosition >= 0) {
				if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
					// Emptied before the fetch; UpDefenceTask then assigns the list returned by
					// the host to the field.
					if (timeConfiges.size() != 0) {
						timeConfiges.clear();
					}
					// The update dialog for hostAdjust 3 or 4 is opened by UpDefenceTask only
					// after slot data and entry details arrive.
					new UpDefenceTask().execute("");
				}
				if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
					// For hostAdjust 1 or 2 the selected DefenceItem is already in memory, so the
					// dialog opens at once.
					defenceItem = (DefenceItem) mDefenceItemListAdapter.getItem(selectedPosition);
					showActionDialog(DefenceItemTask.ACTION_TYPE_UPDATE, defenceItem);
				}
			} else {
				String tips = String.format(mResources.getString(R.string.nothing_selected),
						mResources.getString(R.string.defence_item));
				Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onClickAddButton() {
		if (!m_bIsLoadSuccess) {
			Toast.makeText(this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
			return;
		} else {
			showActionDialog(DefenceItemTask.ACTION_TYPE_ADD, null);
		}
	}

	/**
	 * Builds a fresh dialog and rebinds every view field to it, so the fields always point at the
	 * dialog on screen. Data is filled by initDialogDataAndUI before initListener attaches
	 * listeners, so the checks made while prefilling do not trigger the listener logic. Sections
	 * are then shown or hidden by hostAdjust, slot rows are added, and the window is sized before
	 * showing.
	 */
	private void showActionDialog(final int actionType, DefenceItem defenceItem) {
		addnum = 1;
		if (mActionDialog != null && mActionDialog.isShowing()) {
			return;
		} else {
			// Only add and update open a dialog; delete uses the confirmation in
			// onClickDeleteButton instead.
			if (actionType != DefenceItemTask.ACTION_TYPE_ADD && actionType != DefenceItemTask.ACTION_TYPE_UPDATE) {
				return;
			}
		}

		int layoutID = R.layout.action_dialog_defenceitem;
		mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
		mActionDialog.setContentView(layoutID);

		TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.defence_item_act_title);
		// scrollview
		scrollView = (ScrollView) mActionDialog.findViewById(R.id.content_scrollview);

		mRadioGroupItemType = (RadioGroup) mActionDialog.findViewById(R.id.item_type_group);
		mRadioBtnTypeWired = (RadioButton) mActionDialog.findViewById(R.id.rdb_item_type_wired);
		mRadioBtnTypeWireless = (RadioButton) mActionDialog.findViewById(R.id.rdb_item_type_wireless);

		mTriggerTypeLayout = (LinearLayout) mActionDialog.findViewById(R.id.triggertype_layout);
		mRadioGroupTriggerType = (RadioGroup) mActionDialog.findViewById(R.id.trigger_type_group);
		mRadioBtnTriggerHigh = (RadioButton) mActionDialog.findViewById(R.id.rdb_trigger_type_high);
		mRadioBtnTriggerLow = (RadioButton) mActionDialog.findViewById(R.id.rdb_trigger_type_low);

		choiceLinnearlayout = (LinearLayout) mActionDialog.findViewById(R.id.choicetime_content_layout);
		// 增加
		btnAdd = (Button) mActionDialog.findViewById(R.id.button_add);
		addlin = (LinearLayout) mActionDialog.findViewById(R.id.add_line);
		mBtnWirelessCode = (Button) mActionDialog.findViewById(R.id.btn_wirelesscode);
		mSpnID = (Spinner) mActionDialog.findViewById(R.id.spn_defenceitem_id);
		mEdtID = (EditText) mActionDialog.findViewById(R.id.edt_defenceItem_id);

		mEdtName = (EditText) mActionDialog.findViewById(R.id.edt_defenceitem_name);// 增加名称
		mSpnTriggerScene = (Spinner) mActionDialog.findViewById(R.id.spn_defenceitem_triggerscene);// 指定开灵感效果
		mSpnReleaseScene = (Spinner) mActionDialog.findViewById(R.id.spn_defenceitem_releasescene);// 指定关灵感效果
		mEdtAlarmContent = (EditText) mActionDialog.findViewById(R.id.edt_defenceitem_alarm_content);
		mChkRemoteCtrl = (CheckBox) mActionDialog.findViewById(R.id.chk_remotectrl);// 增加遥控器类型
		mChkStressCtrl = (CheckBox) mActionDialog.findViewById(R.id.chk_stressctrl);// 增加胁迫布防类型
		mChkLoudspeaker = (CheckBox) mActionDialog.findViewById(R.id.chk_loudspeaker);// 增加喇叭报警
		mChkAlarm = (CheckBox) mActionDialog.findViewById(R.id.chk_alarm);// 增加报警
		mEdtDelay = (EditText) mActionDialog.findViewById(R.id.edt_defenceitem_delay);// 时间
		mEdtDelay.setText("0");
		mLayoutNewContent = (LinearLayout) mActionDialog.findViewById(R.id.new_protocol_content);
		LinearLayout openSenceLin = (LinearLayout) mActionDialog.findViewById(R.id.opensence_lin);// 开感
		LinearLayout closeSenceLin = (LinearLayout) mActionDialog.findViewById(R.id.closesence_lin);// 关感
		LinearLayout chboxlin = (LinearLayout) mActionDialog.findViewById(R.id.chboc_lin);// 勾选项
		oldContentLinearLayout = (LinearLayout) mActionDialog.findViewById(R.id.oldContent);// 布局

		Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
		Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);

		// Refuses extra slots while the remote-control box is checked and stops at 10 slots. After
		// adding a slot it copies the first slot's alarm content into every slot, so a new slot
		// starts with the same text.
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mChkRemoteCtrl.isChecked()) {
					Toast.makeText(DefenceItemSettingActivity.this, "遥控器类型添加时间段无效", Toast.LENGTH_SHORT).show();
					return;
				}
				if (addnum == 10) {
					Toast.makeText(DefenceItemSettingActivity.this, "只能添加10个", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// 再加入一个时间段
					addnum = addnum + 1;
					addChoiceTimeView(choiceLinnearlayout, null, null);
					// 到底部
					Handler mHandler = new Handler();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
					// 获取第一个时间段的报警内容
					String content2 = null;
					// Child 4 is the alarm-content row of the first slot, and its child 1 is the
					// text box. Rows per slot are 0 start, 1 end, 2 trigger scene, 3 release
					// scene, 4 alarm content, 5 alarm options and 6 divider.
					View childView30 = choiceLinnearlayout.getChildAt(4);
					if (childView30 instanceof LinearLayout) {
						LinearLayout itemLayout = ((LinearLayout) childView30);
						View childView40 = itemLayout.getChildAt(1);
						if (childView40 instanceof EditText) {
							EditText editText = ((EditText) childView40);
							content2 = editText.getText().toString();
						}
					}
					// Each slot adds exactly seven rows, so 21 children mean 3 slots, and the
					// alarm row of the third slot is at 2 * 7 + 4 = 18.
					int numsCount = choiceLinnearlayout.getChildCount() / 7;
					Log.e("shuliang", String.valueOf(numsCount));
					for (int i = 0; i < numsCount; i++) {
						// 取出是第几个
						for (int a = 0; a < 7; a++) {
							// 第几个if判断是哪个
							int viewnum = i * 7 + a;
							View childView = choiceLinnearlayout.getChildAt(viewnum);
							if (childView instanceof LinearLayout) {
								LinearLayout itemLayout1 = ((LinearLayout) childView);
								if (a == 4) {
									View childView2 = itemLayout1.getChildAt(1);
									if (childView2 instanceof EditText) {
										EditText editText = ((EditText) childView2);
										editText.setText(content2);
									}
								}

							}
						}
					}

				}

			}
		});

		// One listener serves OK and Cancel and tells them apart by view id; it keeps the original
		// item for the later command.
		DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, defenceItem);
		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);

		// Must run before initListener: the prefill checks radio buttons and boxes, and their
		// listeners would otherwise rewrite the alarm fields.
		initDialogDataAndUI(actionType, defenceItem);
		initListener(actionType, defenceItem);

		// For hostAdjust 1 or 2, scene spinners, alarm boxes and the older fields are shown, and
		// slot editing is hidden.
		if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
			openSenceLin.setVisibility(View.VISIBLE);
			closeSenceLin.setVisibility(View.VISIBLE);
			chboxlin.setVisibility(View.VISIBLE);
			btnAdd.setVisibility(View.GONE);
			oldContentLinearLayout.setVisibility(View.VISIBLE);
			addlin.setVisibility(View.GONE);

		}
		// For hostAdjust 3 or 4, slot editing replaces the scene spinners and alarm boxes, which
		// become per-slot controls.
		if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
			addlin.setVisibility(View.VISIBLE);
			openSenceLin.setVisibility(View.GONE);
			closeSenceLin.setVisibility(View.GONE);
			chboxlin.setVisibility(View.GONE);
			btnAdd.setVisibility(View.VISIBLE);
			oldContentLinearLayout.setVisibility(View.GONE);

			// 更新
			if (actionType == DefenceItemTask.ACTION_TYPE_UPDATE) {
				int timenum = defenceItemNews.getTimenum();
				for (int i = 0; i < timenum; i++) {
					TimeConfige timeConfige = timeConfiges.get(i);
					addChoiceTimeView(choiceLinnearlayout, defenceItemNews, timeConfige);

					// Trigger type and the remote and stress boxes are locked on update, so the
					// kind of entry stays as fetched.
					mRadioBtnTriggerHigh.setEnabled(false);
					mRadioBtnTriggerLow.setEnabled(false);
					mChkRemoteCtrl.setEnabled(false);
					mChkStressCtrl.setEnabled(false);
					if (defenceItemNews.isXiechibaojing()) {
					}
					// A remote-control entry gets its delay and slot controls disabled and its
					// slot alarm boxes cleared, matching what the remote-control listener does on
					// add.
					if (defenceItemNews.isYaokongqi()) {
						mEdtDelay.setEnabled(false);
						// 拿时间段设置灰色
						// 获取有几个时间段
						int numsCount = choiceLinnearlayout.getChildCount() / 7;
						Log.e("shuliang", String.valueOf(numsCount));

						for (int d = 0; d < numsCount; d++) {
							for (int a = 0; a < 7; a++) {
								// 第几个if判断是哪个
								int viewnum = i * 7 + a;
								View childView = choiceLinnearlayout.getChildAt(viewnum);
								if (childView instanceof LinearLayout) {
									LinearLayout itemLayout1 = ((LinearLayout) childView);
									if (a == 0) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
										View childView3 = itemLayout1.getChildAt(3);
										if (childView3 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView3);
											spinner.setEnabled(false);
										}
									}
									if (a == 1) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
										View childView3 = itemLayout1.getChildAt(3);
										if (childView3 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView3);
											spinner.setEnabled(false);
										}
									}
									if (a == 2) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
									}
									if (a == 3) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
									}
									if (a == 4) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof EditText) {
											EditText editText = ((EditText) childView2);
											editText.setEnabled(false);
										}
									}
									if (a == 5) {
										View childView2 = itemLayout1.getChildAt(2);
										if (childView2 instanceof CheckBox) {
											CheckBox checkBox = ((CheckBox) childView2);
											checkBox.setChecked(false);
											checkBox.setEnabled(false);
										}
										View childView3 = itemLayout1.getChildAt(0);
										if (childView3 instanceof CheckBox) {
											CheckBox checkBox = ((CheckBox) childView3);
											checkBox.setChecked(false);
											checkBox.setEnabled(false);
										}
										View childView4 = itemLayout1.getChildAt(4);
										if (childView4 instanceof EditText) {
											EditText editText = ((EditText) childView4);
											editText.setEnabled(false);
										}
									}
								}
							}
						}
					}

				}
			} else {
				// 添加
				addChoiceTimeView(choiceLinnearlayout, null, null);
			}

		}

		// With a 1080-pixel-wide display the dialog becomes 972 pixels wide; the cast drops any
		// fraction.
		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);
		WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
		// 宽度设置为主窗口大小的0.9倍
		lp.width = (int) (outMetrics.widthPixels * 0.9);
		// 整体（即Dialog，包括半透明区域）透明度，范围0.0f~1.0f，1.0f为完全不透明
		lp.alpha = 0.9f;
		mActionDialog.getWindow().setAttributes(lp);

		// Delete is filtered out earlier, so only the add and update titles can be set here.
		switch (actionType) {
		case DefenceItemTask.ACTION_TYPE_ADD:
			tvTitle.setText(R.string.defenceitem_act_add);
			break;
		case DefenceItemTask.ACTION_TYPE_UPDATE:
			tvTitle.setText(R.string.defenceitem_act_update);
			break;
		case DefenceItemTask.ACTION_TYPE_DELETE:
			break;
		default:
			break;
		}
		mActionDialog.show();
	}

	/**
	 * Appends one time slot as seven horizontal rows in a fixed order. Other code finds controls
	 * by position, slot i row a at i * 7 + a, so the row order and the child order inside each row
	 * must stay as built here. With a TimeConfige the controls are prefilled; without one they
	 * take defaults: both alarm boxes checked, alarm time 0 and first spinner entries.
	 */
	private void addChoiceTimeView(LinearLayout choiceLinnearlayout, DefenceItemNew defenceItemNew, TimeConfige timeConfige) {
		// 布局
		// 开始 XX 小时 XX 分 结束 XX 小时 XX 分 删除
		// 触发情景 菜单1 释放情景 菜单2
		// ☐普通报警 ☐喇叭 报警时间 XX 分钟（0~127）
		LinearLayout itemLayout = new LinearLayout(this);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The same margin from a dimension resource sits above and below every row.
		int margin = getResources().getDimensionPixelSize(R.dimen.security_phone_vertical_margin);
		lp.topMargin = margin;
		lp.bottomMargin = margin;
		itemLayout.setLayoutParams(lp);
		// 触发情景
		LinearLayout itemLayout2 = new LinearLayout(this);
		itemLayout2.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.topMargin = margin;
		lp1.bottomMargin = margin;
		itemLayout2.setLayoutParams(lp1);
		// 释放情景
		LinearLayout itemLayout3 = new LinearLayout(this);
		itemLayout3.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = margin;
		lp2.bottomMargin = margin;
		itemLayout3.setLayoutParams(lp2);
		// 报警内容
		LinearLayout itemLayout4 = new LinearLayout(this);
		itemLayout4.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp3 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp3.topMargin = margin;
		lp3.bottomMargin = margin;
		itemLayout4.setLayoutParams(lp3);
		// 报警
		LinearLayout itemLayout6 = new LinearLayout(this);
		itemLayout6.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp4 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp4.topMargin = margin;
		lp4.bottomMargin = margin;
		itemLayout6.setLayoutParams(lp4);
		// 时间段开始时分
		LinearLayout itemLayout7 = new LinearLayout(this);
		itemLayout7.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp5 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp5.topMargin = margin;
		lp5.bottomMargin = margin;
		itemLayout7.setLayoutParams(lp5);
		// 时间段结束时分
		LinearLayout itemLayout8 = new LinearLayout(this);
		itemLayout8.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp6 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp6.topMargin = margin;
		lp6.bottomMargin = margin;
		itemLayout8.setLayoutParams(lp6);
		// 下面分割线
		LinearLayout itemLayout9 = new LinearLayout(this);
		itemLayout9.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp7 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp7.topMargin = margin;
		lp7.bottomMargin = margin;
		itemLayout9.setLayoutParams(lp7);

		// 放时分数据
		List<Integer> hours = new ArrayList<Integer>();
		for (int i = 0; i < 24; i++) {
			hours.add(i);
		}

		List<Integer> minutes = new ArrayList<Integer>();
		for (int i = 0; i < 60; i++) {
			minutes.add(i);
		}

		{
			// 开始时分
			TextView EextViewStart = new TextView(this);
			EextViewStart.setText("    开始    ");
			EextViewStart.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp8.gravity = Gravity.CENTER_VERTICAL;
			EextViewStart.setLayoutParams(lp8);
			// 小时
			Spinner startSpinner = new Spinner(this);
			LayoutParams lp9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp9.weight = 1;
			startSpinner.setLayoutParams(lp9);
			ArrayAdapter<Integer> startSpinneradapter1 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, hours);
			startSpinneradapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			startSpinner.setAdapter(startSpinneradapter1);
			if (timeConfige != null) {
				startSpinner.setSelection(timeConfige.getFirsthour());
			}
			// 小时
			TextView hourEextView2 = new TextView(this);
			hourEextView2.setText("时");
			hourEextView2.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp10 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp10.gravity = Gravity.CENTER_VERTICAL;
			hourEextView2.setLayoutParams(lp10);
			// 分钟
			Spinner startSpinnermin = new Spinner(this);
			LayoutParams lp11 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp11.weight = 1;
			startSpinnermin.setLayoutParams(lp11);
			ArrayAdapter<Integer> startSpinnerminadapter1 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, minutes);
			startSpinnerminadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			startSpinnermin.setAdapter(startSpinnerminadapter1);
			if (timeConfige != null) {
				startSpinnermin.setSelection(timeConfige.getFirstmin());
			}

			// 分钟
			TextView minEextView2 = new TextView(this);
			minEextView2.setText("分");
			minEextView2.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp12 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp12.gravity = Gravity.CENTER_VERTICAL;
			minEextView2.setLayoutParams(lp12);

			// 删除
			TextView deletyeEextViewt2 = new TextView(this);
			deletyeEextViewt2.setText(Html.fromHtml("&nbsp;&nbsp;<u>" + getResources().getString(R.string.delete) + "</u>&nbsp;&nbsp;"));
			deletyeEextViewt2.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp13 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp13.gravity = Gravity.CENTER_VERTICAL;
			lp13.leftMargin = dip2px(this, 2.0f);
			deletyeEextViewt2.setLayoutParams(lp13);
			// Removes this slot's seven rows by reference, so it still works after earlier slots
			// have been removed and positions have shifted. With one slot left (child count / 7
			// equal to 1) it refuses.
			deletyeEextViewt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int shuliag = choiceLinnearlayout.getChildCount() / 7;
					if (shuliag != 1) {
						addnum = addnum - 1;
						choiceLinnearlayout.removeView(itemLayout7);
						choiceLinnearlayout.removeView(itemLayout8);
						choiceLinnearlayout.removeView(itemLayout2);
						choiceLinnearlayout.removeView(itemLayout3);
						choiceLinnearlayout.removeView(itemLayout4);
						choiceLinnearlayout.removeView(itemLayout6);
						choiceLinnearlayout.removeView(itemLayout9);
					} else {
						Toast.makeText(DefenceItemSettingActivity.this, "至少保留一个", Toast.LENGTH_SHORT).show();
					}
				}

			});
			// 加入第一行
			itemLayout7.addView(EextViewStart);
			itemLayout7.addView(startSpinner);
			itemLayout7.addView(hourEextView2);
			itemLayout7.addView(startSpinnermin);
			itemLayout7.addView(minEextView2);
			itemLayout7.addView(deletyeEextViewt2);

			{
				// 结束时分
				TextView EextViewover = new TextView(this);
				EextViewover.setText("    结束    ");
				EextViewover.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
				LayoutParams lp14 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp14.gravity = Gravity.CENTER_VERTICAL;
				EextViewover.setLayoutParams(lp14);

				// 小时
				Spinner overSpinner = new Spinner(this);
				LayoutParams lp15 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp15.weight = 1;
				overSpinner.setLayoutParams(lp15);
				ArrayAdapter<Integer> overSpinneradapter1 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, hours);
				overSpinneradapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				overSpinner.setAdapter(overSpinneradapter1);
				if (timeConfige != null) {
					overSpinner.setSelection(timeConfige.getSecondhour());
				}
				// 小时
				TextView hourEextView3 = new TextView(this);
				hourEextView3.setText("时");
				hourEextView3.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
				LayoutParams lp16 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp16.gravity = Gravity.CENTER_VERTICAL;
				hourEextView3.setLayoutParams(lp16);
				// 分钟
				Spinner startSpinnermin2 = new Spinner(this);
				LayoutParams lp17 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp17.weight = 1;
				startSpinnermin2.setLayoutParams(lp17);
				ArrayAdapter<Integer> startSpinnerminadapter2 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, minutes);
				startSpinnerminadapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				startSpinnermin2.setAdapter(startSpinnerminadapter2);
				if (timeConfige != null) {
					startSpinnermin2.setSelection(timeConfige.getSecondmin());
				}
				// 分钟
				TextView minEextView3 = new TextView(this);
				minEextView3.setText("分");
				minEextView3.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
				LayoutParams lp18 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp18.gravity = Gravity.CENTER_VERTICAL;
				minEextView3.setLayoutParams(lp18);

				// 删除（占位，不显示）
				TextView deletyeEextViewt3 = new TextView(this);
				deletyeEextViewt3.setText(Html.fromHtml("&nbsp;&nbsp;<u>" + getResources().getString(R.string.delete) + "</u>&nbsp;&nbsp;"));
				deletyeEextViewt3.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
				LayoutParams lp19 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp19.gravity = Gravity.CENTER_VERTICAL;
				lp19.leftMargin = dip2px(this, 2.0f);
				deletyeEextViewt3.setLayoutParams(lp19);
				deletyeEextViewt3.setVisibility(View.INVISIBLE);

				itemLayout8.addView(EextViewover);
				itemLayout8.addView(overSpinner);
				itemLayout8.addView(hourEextView3);
				itemLayout8.addView(startSpinnermin2);
				itemLayout8.addView(minEextView3);
				itemLayout8.addView(deletyeEextViewt3);
			}
		}
		// 情景设置
		{
			// 加入开灵感文字
			TextView okSneceTextView = new TextView(this);
			okSneceTextView.setText(getResources().getText(R.string.defenceitem_act_triggerscene));
			okSneceTextView.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp20 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp20.gravity = Gravity.CENTER_VERTICAL;
			okSneceTextView.setLayoutParams(lp20);
			// 下拉
			Spinner sneceSpinner = new Spinner(this);
			LayoutParams lp21 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp21.weight = 1;
			sneceSpinner.setLayoutParams(lp21);
			// With 3 the trigger spinner lists program scenes matched by scene id; with 4 it lists
			// wireless scenes matched by key value. Any other value leaves it without an adapter.
			// Without a match the spinner stays on its first entry.
			if (SCSProtocol.hostAdjust == 3) {
				ArrayAdapter<ProgramScene> sneceadapter1 = new ArrayAdapter<ProgramScene>(this, android.R.layout.simple_spinner_item, mAllProgramScene);
				sneceadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sneceSpinner.setAdapter(sneceadapter1);
				if (timeConfige != null) {
					for (int i = 0; i < mAllProgramScene.size(); i++) {
						ProgramScene item = mAllProgramScene.get(i);
						if (timeConfige.getOpensnece() == item.getSceneID()) {
							sneceSpinner.setSelection(i);
							break;
						}
					}
				}

			}
			if (SCSProtocol.hostAdjust == 4) {
				ArrayAdapter<WirelessScene> sneceadapter1 = new ArrayAdapter<WirelessScene>(this, android.R.layout.simple_spinner_item, mAllWirelessScene);
				sneceadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sneceSpinner.setAdapter(sneceadapter1);
				if (timeConfige != null) {
					for (int i = 0; i < mAllWirelessScene.size(); i++) {
						WirelessScene item = mAllWirelessScene.get(i);
						if (timeConfige.getOpensnece() == item.getKeyValue()) {
							sneceSpinner.setSelection(i);
							break;
						}
					}
				}
			}
			// 开灵感
			itemLayout2.addView(okSneceTextView);
			itemLayout2.addView(sneceSpinner);

			// 加入关灵感文字
			TextView noSneceTextView = new TextView(this);
			// The release spinner follows the same rules as the trigger spinner, using
			// getClosesnece for the prefill.
			noSneceTextView.setText(getResources().getText(R.string.defenceitem_act_releasescene));
			noSneceTextView.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp22 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp22.gravity = Gravity.CENTER_VERTICAL;
			noSneceTextView.setLayoutParams(lp22);
			// 下拉
			Spinner sneceSpinner2 = new Spinner(this);
			LayoutParams lp23 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp23.weight = 1;
			sneceSpinner2.setLayoutParams(lp23);
			if (SCSProtocol.hostAdjust == 3) {
				ArrayAdapter<ProgramScene> sneceadapter2 = new ArrayAdapter<ProgramScene>(this, android.R.layout.simple_spinner_item, mAllProgramScene);
				sneceadapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sneceSpinner2.setAdapter(sneceadapter2);
				if (timeConfige != null) {
					for (int i = 0; i < mAllProgramScene.size(); i++) {
						ProgramScene item = mAllProgramScene.get(i);
						if (timeConfige.getClosesnece() == item.getSceneID()) {
							sneceSpinner2.setSelection(i);
							break;
						}
					}
				}
			}
			if (SCSProtocol.hostAdjust == 4) {
				ArrayAdapter<WirelessScene> sneceadapter2 = new ArrayAdapter<WirelessScene>(this, android.R.layout.simple_spinner_item, mAllWirelessScene);
				sneceadapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sneceSpinner2.setAdapter(sneceadapter2);
				if (timeConfige != null) {
					for (int i = 0; i < mAllWirelessScene.size(); i++) {
						WirelessScene item = mAllWirelessScene.get(i);
						if (timeConfige.getClosesnece() == item.getKeyValue()) {
							sneceSpinner2.setSelection(i);
							break;
						}
					}
				}
			}

			itemLayout3.addView(noSneceTextView);
			itemLayout3.addView(sneceSpinner2);
		}
		// 报警内容XX
		{
			// 加入报警内容文字
			TextView policeTextView = new TextView(this);
			policeTextView.setText(getResources().getText(R.string.defenceitem_act_alarm_content));
			policeTextView.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp24 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp24.gravity = Gravity.CENTER_VERTICAL;
			policeTextView.setLayoutParams(lp24);
			// 输入框
			EditText policeEextView = new EditText(this);
			LayoutParams lp25 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp25.weight = 1;
			lp25.gravity = Gravity.CENTER_VERTICAL;
			policeEextView.setLayoutParams(lp25);
			if (timeConfige != null) {
				policeEextView.setText(timeConfige.getPolicecontent());
			}

			itemLayout4.addView(policeTextView);
			itemLayout4.addView(policeEextView);
		}
		// 报警
		{
			// 喇叭checkbox
			CheckBox checkBoxlaba = new CheckBox(this);
			LayoutParams lp26 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp26.leftMargin = dip2px(this, 5.0f);
			lp26.gravity = Gravity.CENTER_VERTICAL;
			checkBoxlaba.setLayoutParams(lp26);
			checkBoxlaba.setChecked(true);
			if (timeConfige != null) {
				if (timeConfige.getTrumpetCk() == 1) {
					checkBoxlaba.setChecked(true);
				} else {
					checkBoxlaba.setChecked(false);
				}
			}

			TextView labaTextView = new TextView(this);
			labaTextView.setText(getResources().getText(R.string.defenceitem_act_alarm_laba));
			labaTextView.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp27 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp27.gravity = Gravity.CENTER_VERTICAL;
			labaTextView.setLayoutParams(lp27);
			// 报警checkbox
			CheckBox checkBoxbaojing = new CheckBox(this);
			LayoutParams lp28 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp28.gravity = Gravity.CENTER_VERTICAL;
			checkBoxbaojing.setLayoutParams(lp28);
			checkBoxbaojing.setChecked(true);
			if (timeConfige != null) {
				if (timeConfige.getPoliceCk() == 1) {
					checkBoxbaojing.setChecked(true);
				} else {
					checkBoxbaojing.setChecked(false);
				}
			}

			TextView baojingTextView = new TextView(this);
			baojingTextView.setText(getResources().getText(R.string.defenceitem_act_alarm));
			baojingTextView.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp29 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp29.gravity = Gravity.CENTER_VERTICAL;
			baojingTextView.setLayoutParams(lp29);
			// 报警时间数字
			EditText policeTimeEextView = new EditText(this);
			LayoutParams lp30 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp30.weight = 1;
			lp30.gravity = Gravity.CENTER_VERTICAL;
			policeTimeEextView.setLayoutParams(lp30);
			policeTimeEextView.setInputType(InputType.TYPE_CLASS_NUMBER);
			policeTimeEextView.setText("0");
			if (timeConfige != null) {
				String a = String.valueOf(timeConfige.getPolicetime());
				policeTimeEextView.setText(a);
			}
			// 时间
			TextView fenTimeTextView = new TextView(this);
			fenTimeTextView.setText("分(0~127)");
			fenTimeTextView.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			LayoutParams lp31 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp31.gravity = Gravity.CENTER_VERTICAL;
			fenTimeTextView.setLayoutParams(lp31);
			// 分割线
			View view = new View(this);
			LayoutParams lp32 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp32.height = dip2px(this, 1.0f);
			view.setBackgroundColor(getResources().getColor(R.color.action_dialog_text_color));
			view.setLayoutParams(lp32);
			itemLayout9.addView(view);
			// 报警加时间
			itemLayout6.addView(checkBoxbaojing);
			itemLayout6.addView(baojingTextView);
			itemLayout6.addView(checkBoxlaba);
			itemLayout6.addView(labaTextView);
			itemLayout6.addView(policeTimeEextView);
			itemLayout6.addView(fenTimeTextView);
		}
		// 加入布局，每个时间段占7行
		choiceLinnearlayout.addView(itemLayout7);
		choiceLinnearlayout.addView(itemLayout8);
		choiceLinnearlayout.addView(itemLayout2);
		choiceLinnearlayout.addView(itemLayout3);
		choiceLinnearlayout.addView(itemLayout4);
		choiceLinnearlayout.addView(itemLayout6);
		choiceLinnearlayout.addView(itemLayout9);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Both spinners list the same program scenes; with an item given, each is set to the first
	 * scene whose id equals the stored trigger or release id, and otherwise stays on the first
	 * entry.
	 */
	private void initProgramScenesSpinner(DefenceItem defenceItem) {
		ArrayAdapter<ProgramScene> adapter1 = new ArrayAdapter<ProgramScene>(this,
				android.R.layout.simple_spinner_item, mAllProgramScene);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnTriggerScene.setAdapter(adapter1);

		ArrayAdapter<ProgramScene> adapter2 = new ArrayAdapter<ProgramScene>(this,
				android.R.layout.simple_spinner_item, mAllProgramScene);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnReleaseScene.setAdapter(adapter2);

		if (defenceItem != null) {
			ProgramScene item;
			for (int i = 0; i < mAllProgramScene.size(); i++) {
				item = mAllProgramScene.get(i);
				if (defenceItem.getTriggerWirelessSceneID() == item.getSceneID()) {
					mSpnTriggerScene.setSelection(i);
					break;
				}
			}
			for (int i = 0; i < mAllProgramScene.size(); i++) {
				item = mAllProgramScene.get(i);
				if (defenceItem.getReleaseWirelessSceneID() == item.getSceneID()) {
					mSpnReleaseScene.setSelection(i);
					break;
				}
			}
		}
	}

	private void initWirelessScenesSpinner(DefenceItem defenceItem) {
		// A deep copy backs both spinners, so the spinners do not share scene objects with
		// mAllWirelessScene; matching is by key value.
		List<WirelessScene> wirelessScenes = Tools.deepClone(mAllWirelessScene);
		ArrayAdapter<WirelessScene> adapter1 = new ArrayAdapter<WirelessScene>(this,
				android.R.layout.simple_spinner_item, wirelessScenes);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnTriggerScene.setAdapter(adapter1);

		ArrayAdapter<WirelessScene> adapter2 = new ArrayAdapter<WirelessScene>(this,
				android.R.layout.simple_spinner_item, wirelessScenes);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnReleaseScene.setAdapter(adapter2);

		if (defenceItem != null) {
			WirelessScene item;
			for (int i = 0; i < wirelessScenes.size(); i++) {
				item = wirelessScenes.get(i);
				if (defenceItem.getTriggerWirelessSceneID() == item.getKeyValue()) {
					mSpnTriggerScene.setSelection(i);
					break;
				}
			}
			for (int i = 0; i < wirelessScenes.size(); i++) {
				item = wirelessScenes.get(i);
				if (defenceItem.getReleaseWirelessSceneID() == item.getKeyValue()) {
					mSpnReleaseScene.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * Prepares the dialog's widgets before listeners exist: default item type, the list of free
	 * wired device ids, scene spinners, and for an update the stored values. The 1 or 2 path reads
	 * the DefenceItem; the 3 or 4 path reads defenceItemNews, because that update is opened with a
	 * null item.
	 */
	private void initDialogDataAndUI(int actionType, final DefenceItem defenceItem) {
		// The extra fields are hidden only when hostAdjust is 0.
		if (SCSProtocol.hostAdjust == 0) {
			mLayoutNewContent.setVisibility(View.GONE);
		} else {
			mLayoutNewContent.setVisibility(View.VISIBLE);
		}

		// A new entry starts as wired.
		if ((SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) && defenceItem == null) {
			mRadioGroupItemType.check(R.id.rdb_item_type_wired);
			setDisplay(R.id.rdb_item_type_wired);
		}
		// For hostAdjust 3 or 4 the default applies only while defenceItemNews is null, since that
		// path carries its data there instead of in defenceItem.
		if ((SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) && defenceItemNews == null) {
			mRadioGroupItemType.check(R.id.rdb_item_type_wired);
			setDisplay(R.id.rdb_item_type_wired);
		}

		List<Integer> usedWiredDevIDList;
		if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
			availabeWiredDevIDs = new ArrayList<Integer>();
			usedWiredDevIDList = getWiredDevIDList(mAllDefenceArea);
			int usedDevIDSize = usedWiredDevIDList.size();
			// Free count is the total number of wired ids minus those in use. When a wired item is
			// updated, its own id counts as free again, so with 16 ids all used, updating one
			// leaves exactly its own id to choose.
			int availableDevIDSize = SCSProtocol.WIRED_DEFENCE_DEV_IDS.length - usedDevIDSize;
			// 更新
			if (actionType == DefenceItemTask.ACTION_TYPE_UPDATE && defenceItem != null
					&& defenceItem.getItemType() == 0) {
				availableDevIDSize++;
			}
			// With no id free, the spinner is disabled and shows one message entry; the OK handler
			// checks isEnabled before casting the selection to Integer.
			if (availableDevIDSize < 1) {
				mSpnID.setEnabled(false);
				ArrayAdapter<String> devIdAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
						new String[] { getResources().getString(R.string.no_available_wired_defence_dev) });
				devIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpnID.setAdapter(devIdAdapter);
			} else {
				mSpnID.setEnabled(true);
				Integer id;
				// Keeps the order of WIRED_DEFENCE_DEV_IDS, skips ids in use, and keeps the id of
				// the wired item being updated.
				for (int i = 0; i < SCSProtocol.WIRED_DEFENCE_DEV_IDS.length; i++) {
					id = SCSProtocol.WIRED_DEFENCE_DEV_IDS[i];
					if (!usedWiredDevIDList.contains(id)) {
						availabeWiredDevIDs.add(id);
					} else if (actionType == DefenceItemTask.ACTION_TYPE_UPDATE && defenceItem != null
							&& defenceItem.getItemType() == 0 && id == defenceItem.getDeviceID()) {
						availabeWiredDevIDs.add(id);
					}
				}
				ArrayAdapter<Integer> devIdAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item,
						availabeWiredDevIDs);
				devIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpnID.setAdapter(devIdAdapter);
			}
		}
		if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
			availabeWiredDevIDs = new ArrayList<Integer>();
			usedWiredDevIDList = new ArrayList<Integer>();
			// 有线
			for (int i = 0; i < defenceSettingListsStar.size(); i++) {
				DefenceSettingList defenceSettingList = defenceSettingListsStar.get(i);
				if (defenceSettingList.getDefenceTppe() == 1) {
					usedWiredDevIDList.add(defenceSettingList.getDeviceID());
				}
			}
			int usedDevIDSize = usedWiredDevIDList.size();

			int availableDevIDSize = SCSProtocol.WIRED_DEFENCE_DEV_IDS.length - usedDevIDSize;
			// 更新
			if (actionType == DefenceItemTask.ACTION_TYPE_UPDATE && defenceItemNews != null
					&& defenceItemNews.getItemType() == 1) {
				availableDevIDSize++;
			}
			if (availableDevIDSize < 1) {
				mSpnID.setEnabled(false);
				ArrayAdapter<String> devIdAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
						new String[]{getResources().getString(R.string.no_available_wired_defence_dev)});
				devIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpnID.setAdapter(devIdAdapter);
			} else {
				mSpnID.setEnabled(true);
				Integer id;
				for (int i = 0; i < SCSProtocol.WIRED_DEFENCE_DEV_IDS.length; i++) {
					id = SCSProtocol.WIRED_DEFENCE_DEV_IDS[i];
					if (!usedWiredDevIDList.contains(id)) {
						availabeWiredDevIDs.add(id);
					} else if (actionType == DefenceItemTask.ACTION_TYPE_UPDATE && defenceItemNews != null
							&& defenceItemNews.getItemType() == 1
							&& id == defenceItemNews.getDeviceId()) {
						availabeWiredDevIDs.add(id);
					}
				}
				ArrayAdapter<Integer> devIdAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item,
						availabeWiredDevIDs);
				devIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpnID.setAdapter(devIdAdapter);
			}
		}
		// Program scenes feed the main spinners only when hostAdjust is 2; every other value uses
		// wireless scenes.
		if (SCSProtocol.hostAdjust == 2) {
			initProgramScenesSpinner(defenceItem);
		} else {
			initWirelessScenesSpinner(defenceItem);
		}

		if (actionType == DefenceItemTask.ACTION_TYPE_UPDATE && defenceItem != null) {
			// An item type other than 1 is shown as wired, with its device id reselected by value
			// in the free-id list.
			if (defenceItem.getItemType() != 1) {
				mRadioGroupItemType.check(R.id.rdb_item_type_wired);
				setDisplay(R.id.rdb_item_type_wired);

				for (int i = 0; i < availabeWiredDevIDs.size(); i++) {
					if (availabeWiredDevIDs.get(i) == defenceItem.getDeviceID()) {
						mSpnID.setSelection(i);
						break;
					}
				}
				// Delay, alarm and loudspeaker values are restored only when hostAdjust is not 0,
				// where those fields are shown.
				if (SCSProtocol.hostAdjust != 0) {
					mEdtDelay.setText("" + defenceItem.getDelay());
					mChkAlarm.setChecked(defenceItem.getSms());
					mChkLoudspeaker.setChecked(defenceItem.getLoudspeaker());
				}
			} else {
				mRadioGroupItemType.check(R.id.rdb_item_type_wireless);
				setDisplay(R.id.rdb_item_type_wireless);

				mEdtID.setText("" + defenceItem.getDeviceID());
				Log.d(TAG, "initDialogDataAndUI: " + defenceItem.getDeviceID());

				if (SCSProtocol.hostAdjust != 0) {
					mEdtDelay.setText("" + defenceItem.getDelay());
					mChkRemoteCtrl.setChecked(defenceItem.getRemoteControl());
					mChkStressCtrl.setChecked(defenceItem.getStressControl());
					// Remote control takes precedence over stress control: remote clears and locks
					// alarm and loudspeaker, stress forces alarm on and loudspeaker off, and both
					// lock the delay, matching the checkbox listeners.
					if (defenceItem.getRemoteControl()) {
						mChkAlarm.setChecked(false);
						mChkAlarm.setEnabled(false);
						mChkLoudspeaker.setChecked(false);
						mChkLoudspeaker.setEnabled(false);
						mEdtDelay.setEnabled(false);
					} else if (defenceItem.getStressControl()) {
						mChkAlarm.setChecked(true);
						mChkAlarm.setEnabled(false);
						mChkLoudspeaker.setChecked(false);
						mChkLoudspeaker.setEnabled(false);
						mEdtDelay.setEnabled(false);
					} else {
						mChkAlarm.setChecked(defenceItem.getSms());
						mChkAlarm.setEnabled(true);
						mChkLoudspeaker.setChecked(defenceItem.getLoudspeaker());
						mChkLoudspeaker.setEnabled(true);
						mEdtDelay.setEnabled(true);
					}
				}
			}
			// The item type cannot change during an update.
			mRadioGroupItemType.setEnabled(false);
			mRadioBtnTypeWired.setEnabled(false);
			mRadioBtnTypeWireless.setEnabled(false);

			// Trigger type 0 is shown as low; any other value as high.
			if (defenceItem.getTriggerType() == 0) {
				mRadioGroupTriggerType.check(R.id.rdb_trigger_type_low);
			} else {
				mRadioGroupTriggerType.check(R.id.rdb_trigger_type_high);
			}
			mEdtName.setText(defenceItem.getDeviceName() == null ? "" : defenceItem.getDeviceName());
			mEdtAlarmContent.setText(defenceItem.getAlarmContent() == null ? "" : defenceItem.getAlarmContent());
		}
		if ((SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) && actionType == DefenceItemTask.ACTION_TYPE_UPDATE
				&& defenceItemNews != null) {
			// A non-zero item type here is shown as wired, with its trigger type 1 shown as high;
			// type 0 is shown as wireless with its id and flags in the text fields.
			if (defenceItemNews.getItemType() != 0) {
				mRadioGroupItemType.check(R.id.rdb_item_type_wired);
				setDisplay(R.id.rdb_item_type_wired);

				for (int i = 0; i < availabeWiredDevIDs.size(); i++) {
					if (availabeWiredDevIDs.get(i) == defenceItemNews.getDeviceId()) {
						mSpnID.setSelection(i);
						break;
					}
				}
				if (defenceItemNews.getTriggerType() == 1) {
					mRadioGroupTriggerType.check(R.id.rdb_trigger_type_high);
				} else {
					mRadioGroupTriggerType.check(R.id.rdb_trigger_type_low);
				}
			} else {
				mRadioGroupItemType.check(R.id.rdb_item_type_wireless);
				setDisplay(R.id.rdb_item_type_wireless);

				mEdtID.setText("" + defenceItemNews.getDeviceId());
				Log.d(TAG, "initDialogDataAndUI: " + defenceItemNews.getDeviceId());
				mEdtDelay.setText("" + defenceItemNews.getDelay());
				mChkRemoteCtrl.setChecked(defenceItemNews.isYaokongqi());
				mChkStressCtrl.setChecked(defenceItemNews.isXiechibaojing());
			}
			mRadioGroupItemType.setEnabled(false);
			mRadioBtnTypeWired.setEnabled(false);
			mRadioBtnTypeWireless.setEnabled(false);

			mEdtName.setText(defenceItemNews.getDeviceName() == null ? "" : defenceItemNews.getDeviceName());
			mEdtDelay.setText(String.valueOf(defenceItemNews.getDelay()));
		}
	}

	/**
	 * Attaches the listeners after the prefill. The wireless-code button learns a device id, the
	 * remote and stress boxes lock or unlock dependent controls, the type radio group switches the
	 * layout, and on add the name field drives the default alarm text.
	 */
	private void initListener(int actionType, final DefenceItem defenceItem) {

		mBtnWirelessCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// WirelessCodeTask writes the learned device id into mEdtID when the host reports
				// one.
				new WirelessCodeTask(mBtnWirelessCode, mEdtID).execute(defenceItem);
			}
		});

		// 判断遥控器报警和胁迫布防
		android.widget.CompoundButton.OnCheckedChangeListener onCheckRemoteCtrl = new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mChkStressCtrl.isChecked()) {
					mChkStressCtrl.setChecked(false);
				}
				if (isChecked) {
					mChkAlarm.setChecked(false);
					mChkAlarm.setEnabled(false);
					mChkLoudspeaker.setChecked(false);
					mChkLoudspeaker.setEnabled(false);
					mEdtDelay.setEnabled(false);
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						// The same seven-rows-per-slot walk as the OK handler: rows 0 and 1 hold
						// spinners at children 1 and 3, rows 2 and 3 a spinner at child 1, row 4 a
						// text box at child 1, and row 5 boxes at 0 and 2 with a text box at 4.
						int numsCount = choiceLinnearlayout.getChildCount() / 7;
						Log.e("shuliang", String.valueOf(numsCount));
						for (int i = 0; i < numsCount; i++) {
							// 取出是第几个
							for (int a = 0; a < 7; a++) {
								// 第几个if判断是哪个
								int viewnum = i * 7 + a;
								View childView = choiceLinnearlayout.getChildAt(viewnum);
								if (childView instanceof LinearLayout) {
									LinearLayout itemLayout1 = ((LinearLayout) childView);

									if (a == 0) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
										View childView3 = itemLayout1.getChildAt(3);
										if (childView3 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView3);
											spinner.setEnabled(false);
										}

									}
									if (a == 1) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
										View childView3 = itemLayout1.getChildAt(3);
										if (childView3 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView3);
											spinner.setEnabled(false);
										}

									}
									if (a == 2) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
									}
									if (a == 3) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(false);
										}
									}
									if (a == 4) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof EditText) {
											EditText editText = ((EditText) childView2);
											editText.setEnabled(false);
										}
									}
									if (a == 5) {
										View childView2 = itemLayout1.getChildAt(2);
										if (childView2 instanceof CheckBox) {
											CheckBox checkBox = ((CheckBox) childView2);
											checkBox.setEnabled(false);
											checkBox.setChecked(false);
										}
										View childView3 = itemLayout1.getChildAt(0);
										if (childView3 instanceof CheckBox) {
											CheckBox checkBox = ((CheckBox) childView3);
											checkBox.setEnabled(false);
											checkBox.setChecked(false);
										}
										View childView4 = itemLayout1.getChildAt(4);
										if (childView4 instanceof EditText) {
											EditText editText = ((EditText) childView4);
											editText.setEnabled(false);
										}
									}
								}
							}
						}
					}
				} else {
					mChkAlarm.setChecked(true);
					mChkAlarm.setEnabled(true);
					mChkLoudspeaker.setChecked(true);
					mChkLoudspeaker.setEnabled(true);
					mEdtDelay.setEnabled(true);
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						int numsCount = choiceLinnearlayout.getChildCount() / 7;
						Log.e("shuliang", String.valueOf(numsCount));
						for (int i = 0; i < numsCount; i++) {
							TimeConfige timeConfige = new TimeConfige();
							// 取出是第几个
							for (int a = 0; a < 7; a++) {
								// 第几个if判断是哪个
								int viewnum = i * 7 + a;
								View childView = choiceLinnearlayout.getChildAt(viewnum);
								if (childView instanceof LinearLayout) {
									LinearLayout itemLayout1 = ((LinearLayout) childView);
									if (a == 0) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(true);
										}
										View childView3 = itemLayout1.getChildAt(3);
										if (childView3 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView3);
											spinner.setEnabled(true);
										}
									}
									if (a == 1) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(true);
										}
										View childView3 = itemLayout1.getChildAt(3);
										if (childView3 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView3);
											spinner.setEnabled(true);
										}
									}
									if (a == 2) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(true);
										}
									}
									if (a == 3) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof Spinner) {
											Spinner spinner = ((Spinner) childView2);
											spinner.setEnabled(true);
										}
									}
									if (a == 4) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof EditText) {
											EditText editText = ((EditText) childView2);
											editText.setEnabled(true);
										}
									}
									if (a == 5) {
										View childView2 = itemLayout1.getChildAt(2);
										if (childView2 instanceof CheckBox) {
											CheckBox checkBox = ((CheckBox) childView2);
											checkBox.setEnabled(true);
										}
										View childView3 = itemLayout1.getChildAt(0);
										if (childView3 instanceof CheckBox) {
											CheckBox checkBox = ((CheckBox) childView3);
											checkBox.setEnabled(true);
										}
										View childView4 = itemLayout1.getChildAt(4);
										if (childView4 instanceof EditText) {
											EditText editText = ((EditText) childView4);
											editText.setEnabled(true);
										}
									}
								}
							}
						}
					}
				}
			}
		};
		mChkRemoteCtrl.setOnCheckedChangeListener(onCheckRemoteCtrl);

		// When remote control is checked it is cleared first. Checking stress control forces alarm
		// on and loudspeaker off and locks both with the delay; unchecking unlocks them and checks
		// both. Slot rows are not touched here.
		android.widget.CompoundButton.OnCheckedChangeListener onCheckStressCtrl = new android.widget.CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (mChkRemoteCtrl.isChecked()) {
					mChkRemoteCtrl.setChecked(false);
				}

				if (isChecked) {
					mChkAlarm.setChecked(true);
					mChkAlarm.setEnabled(false);
					mChkLoudspeaker.setChecked(false);
					mChkLoudspeaker.setEnabled(false);
					mEdtDelay.setEnabled(false);
				} else {
					mChkAlarm.setChecked(true);
					mChkAlarm.setEnabled(true);
					mChkLoudspeaker.setChecked(true);
					mChkLoudspeaker.setEnabled(true);
					mEdtDelay.setEnabled(true);
				}
			}
		};
		mChkStressCtrl.setOnCheckedChangeListener(onCheckStressCtrl);

		// Switching type updates the layout through setDisplay; on add, either type resets the
		// alarm text to the trimmed name followed by the default suffix from resources.
		mRadioGroupItemType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setDisplay(checkedId);

				if (actionType == DefenceItemTask.ACTION_TYPE_ADD) {
					if (checkedId == R.id.rdb_item_type_wired) {
						String defaultStr = getResources().getString(R.string.defenceitem_act_alarm_default_content);
						String name = mEdtName.getText().toString().trim();
						defaultStr = name + defaultStr;
						mEdtAlarmContent.setText(defaultStr);
					} else {
						String defaultStr = getResources().getString(R.string.defenceitem_act_alarm_default_content);
						String name = mEdtName.getText().toString().trim();
						defaultStr = name + defaultStr;
						mEdtAlarmContent.setText(defaultStr);
					}
				}
			}
		});

		// Only on add: each change to the name rewrites the main alarm text and, for hostAdjust 3
		// or 4, every slot's alarm text to the trimmed name plus the default suffix, replacing
		// anything typed there.
		if (actionType == DefenceItemTask.ACTION_TYPE_ADD) {
			mEdtName.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String defaultStr = getResources().getString(R.string.defenceitem_act_alarm_default_content);
					String name;
					// A null sequence is treated as an empty name, so the text becomes the suffix
					// alone.
					if (s == null) {
						name = "";
					} else {
						name = s.toString().trim();
					}
					defaultStr = name + defaultStr;
					mEdtAlarmContent.setText(defaultStr);

					// 输入名字自动更新。
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						int numsCount = choiceLinnearlayout.getChildCount() / 7;
						for (int i = 0; i < numsCount; i++) {
							// 取出是第几个
							for (int a = 0; a < 7; a++) {
								// 第几个if判断是哪个
								int viewnum = i * 7 + a;
								View childView = choiceLinnearlayout.getChildAt(viewnum);
								if (childView instanceof LinearLayout) {
									LinearLayout itemLayout1 = ((LinearLayout) childView);

									if (a == 4) {
										View childView2 = itemLayout1.getChildAt(1);
										if (childView2 instanceof EditText) {
											EditText editText = ((EditText) childView2);
											editText.setText(defaultStr);
										}
									}
								}
							}
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	/**
	 * Wired shows the device-id spinner and trigger type, hides and clears the remote and stress
	 * boxes, and for hostAdjust 3 or 4 enables the add button and every slot control. Wireless
	 * shows the id text box and code button, shows the remote and stress boxes unless hostAdjust
	 * is 0, and reapplies their locks.
	 */
	private void setDisplay(int checkedId) {
		if (checkedId == R.id.rdb_item_type_wired) {
			mChkAlarm.setEnabled(true);
			mChkLoudspeaker.setEnabled(true);
			mEdtDelay.setEnabled(true);

			mChkRemoteCtrl.setVisibility(View.GONE);
			// Clearing a box that was checked runs its listener if one is attached; during the
			// prefill none is attached yet.
			mChkRemoteCtrl.setChecked(false);
			mChkStressCtrl.setVisibility(View.GONE);
			mChkStressCtrl.setChecked(false);
			mBtnWirelessCode.setVisibility(View.GONE);
			mTriggerTypeLayout.setVisibility(View.VISIBLE);
			mSpnID.setVisibility(View.VISIBLE);
			mEdtID.setVisibility(View.GONE);
			// 当按下有线时

			if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
				// 时间段生效
				btnAdd.setEnabled(true);

				int numsCount = choiceLinnearlayout.getChildCount() / 7;
				Log.e("shuliang", String.valueOf(numsCount));
				for (int i = 0; i < numsCount; i++) {
					TimeConfige timeConfige = new TimeConfige();
					for (int a = 0; a < 7; a++) {
						// 第几个if判断是哪个
						int viewnum = i * 7 + a;
						View childView = choiceLinnearlayout.getChildAt(viewnum);
						if (childView instanceof LinearLayout) {
							LinearLayout itemLayout1 = ((LinearLayout) childView);
							if (a == 0) {
								View childView2 = itemLayout1.getChildAt(1);
								if (childView2 instanceof Spinner) {
									Spinner spinner = ((Spinner) childView2);
									spinner.setEnabled(true);
								}
								View childView3 = itemLayout1.getChildAt(3);
								if (childView3 instanceof Spinner) {
									Spinner spinner = ((Spinner) childView3);
									spinner.setEnabled(true);
								}
							}
							if (a == 1) {
								View childView2 = itemLayout1.getChildAt(1);
								if (childView2 instanceof Spinner) {
									Spinner spinner = ((Spinner) childView2);
									spinner.setEnabled(true);
								}
								View childView3 = itemLayout1.getChildAt(3);
								if (childView3 instanceof Spinner) {
									Spinner spinner = ((Spinner) childView3);
									spinner.setEnabled(true);
								}
							}
							if (a == 2) {
								View childView2 = itemLayout1.getChildAt(1);
								if (childView2 instanceof Spinner) {
									Spinner spinner = ((Spinner) childView2);
									spinner.setEnabled(true);
								}
							}
							if (a == 3) {
								View childView2 = itemLayout1.getChildAt(1);
								if (childView2 instanceof Spinner) {
									Spinner spinner = ((Spinner) childView2);
									spinner.setEnabled(true);
								}
							}
							if (a == 4) {
								View childView2 = itemLayout1.getChildAt(1);
								if (childView2 instanceof EditText) {
									EditText editText = ((EditText) childView2);
									editText.setEnabled(true);
								}
							}
							if (a == 5) {
								View childView2 = itemLayout1.getChildAt(2);
								if (childView2 instanceof CheckBox) {
									CheckBox checkBox = ((CheckBox) childView2);
									checkBox.setEnabled(true);
								}
								View childView3 = itemLayout1.getChildAt(0);
								if (childView3 instanceof CheckBox) {
									CheckBox checkBox = ((CheckBox) childView3);
									checkBox.setEnabled(true);
								}
								View childView4 = itemLayout1.getChildAt(4);
								if (childView4 instanceof EditText) {
									EditText editText = ((EditText) childView4);
									editText.setEnabled(true);
								}
							}
						}
					}
				}
			}

		} else {
			mBtnWirelessCode.setVisibility(View.VISIBLE);

			if (SCSProtocol.hostAdjust == 0) {
				mChkRemoteCtrl.setVisibility(View.GONE);
				mChkStressCtrl.setVisibility(View.GONE);
			} else {
				mChkRemoteCtrl.setVisibility(View.VISIBLE);
				mChkStressCtrl.setVisibility(View.VISIBLE);
			}

			// The locks are applied again because switching the type back to wireless does not run
			// the checkbox listeners.
			if (mChkRemoteCtrl.getVisibility() == View.VISIBLE && mChkRemoteCtrl.isChecked()) {
				mChkAlarm.setChecked(false);
				mChkAlarm.setEnabled(false);
				mChkLoudspeaker.setChecked(false);
				mChkLoudspeaker.setEnabled(false);
				mEdtDelay.setEnabled(false);
			}

			if (mChkStressCtrl.getVisibility() == View.VISIBLE && mChkStressCtrl.isChecked()) {
				mChkAlarm.setChecked(true);
				mChkAlarm.setEnabled(false);
				mChkLoudspeaker.setChecked(false);
				mChkLoudspeaker.setEnabled(false);
				mEdtDelay.setEnabled(false);
			}

			mTriggerTypeLayout.setVisibility(View.GONE);
			mSpnID.setVisibility(View.GONE);
			mEdtID.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads and validates the dialog and starts the command. Each failed check shows a tip and
	 * returns with the dialog still open; only a started command dismisses it. The order is slot
	 * reading, slot overlap check, common fields, then DefenceItem and, for hostAdjust 3 or 4,
	 * DefenceItemNew.
	 */
	private class DialogBtnClickListener implements View.OnClickListener {
		private Dialog parent;
		private int actionType;
		private DefenceItem defenceItem;

		public DialogBtnClickListener(Dialog parent, int actionType, DefenceItem defenceItem) {
			this.parent = parent;
			this.actionType = actionType;
			this.defenceItem = defenceItem;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_ok:
				// Emptied first so slots from an earlier attempt or from UpDefenceTask are not
				// sent twice.
				if (timeConfiges.size() > 0) {
					timeConfiges.clear();
				}
				// Stored in the field so it can later become the slot count in defenceItemNews.
				numsCount = choiceLinnearlayout.getChildCount() / 7;
				Log.e("shuliang", String.valueOf(numsCount));

				// 取出所有的时间段
				{
					for (int i = 0; i < numsCount; i++) {
						TimeConfige timeConfige = new TimeConfige();
						// 取出是第几个
						for (int a = 0; a < 7; a++) {
							// 第几个if判断是哪个
							int viewnum = i * 7 + a;
							View childView = choiceLinnearlayout.getChildAt(viewnum);
							if (childView instanceof LinearLayout) {
								LinearLayout itemLayout1 = ((LinearLayout) childView);
								if (a == 0) {
									View childView2 = itemLayout1.getChildAt(1);
									if (childView2 instanceof Spinner) {
										Spinner spinner = ((Spinner) childView2);
										// The position is the hour itself because the spinner
										// lists 0 to 23 in order.
										timeConfige.setFirsthour(spinner.getSelectedItemPosition());
										Log.e("shi", String.valueOf(spinner.getSelectedItemPosition()));

									}
									View childView3 = itemLayout1.getChildAt(3);
									if (childView3 instanceof Spinner) {
										Spinner spinner = ((Spinner) childView3);
										timeConfige.setFirstmin(spinner.getSelectedItemPosition());
										Log.e("shi", String.valueOf(spinner.getSelectedItemPosition()));
									}

								}
								if (a == 1) {
									View childView2 = itemLayout1.getChildAt(1);
									if (childView2 instanceof Spinner) {
										Spinner spinner = ((Spinner) childView2);
										timeConfige.setSecondhour(spinner.getSelectedItemPosition());
										Log.e("shi2", String.valueOf(spinner.getSelectedItemPosition()));
									}
									View childView3 = itemLayout1.getChildAt(3);
									if (childView3 instanceof Spinner) {
										Spinner spinner = ((Spinner) childView3);
										timeConfige.setSecondmin(spinner.getSelectedItemPosition());
										Log.e("shi2", String.valueOf(spinner.getSelectedItemPosition()));
									}

								}
								if (a == 2) {
									View childView2 = itemLayout1.getChildAt(1);
									if (childView2 instanceof Spinner) {
										Spinner spinner = ((Spinner) childView2);
										// The slot stores a program scene id when hostAdjust is 3
										// and a wireless key value when it is 4; other values
										// leave the TimeConfige default.
										if (SCSProtocol.hostAdjust == 3) {
											timeConfige.setOpensnece(
													((ProgramScene) spinner.getSelectedItem()).getSceneID());
										}
										if (SCSProtocol.hostAdjust == 4) {
											timeConfige.setOpensnece(
													((WirelessScene) spinner.getSelectedItem()).getKeyValue());
										}
										Log.e("触发", String.valueOf(spinner.getSelectedItemPosition()));
									}
								}
								if (a == 3) {
									View childView2 = itemLayout1.getChildAt(1);
									if (childView2 instanceof Spinner) {
										Spinner spinner = ((Spinner) childView2);
										if (SCSProtocol.hostAdjust == 3) {
											timeConfige.setClosesnece(
													((ProgramScene) spinner.getSelectedItem()).getSceneID());
										}
										if (SCSProtocol.hostAdjust == 4) {
											timeConfige.setClosesnece(
													((WirelessScene) spinner.getSelectedItem()).getKeyValue());
										}
										Log.e("接触", String.valueOf(spinner.getSelectedItemPosition()));
									}
								}
								if (a == 4) {
									View childView2 = itemLayout1.getChildAt(1);
									if (childView2 instanceof EditText) {
										EditText editText = ((EditText) childView2);
										String content = editText.getText().toString();
										// An empty alarm text in any slot stops the whole OK
										// before anything is sent.
										if ("".equals(content)) {
											Toast.makeText(DefenceItemSettingActivity.this, "报警内容不能为空",
													Toast.LENGTH_SHORT).show();
											return;
										}
										// The limit 30 is paired with the UTF-16BE encoding while
										// the tip shows 15; in UTF-16BE each Basic Multilingual
										// Plane character takes two bytes, so 15 such characters
										// encode to 30 bytes.
										if (!Tools.validateStringLen(content, "UTF-16BE", 30, false)) {
											String tips = String.format(
													mResources.getString(R.string.invalidate_char_len_tips),
													mResources.getString(R.string.defenceitem_act_alarm_content),
													"15");
											Toast.makeText(DefenceItemSettingActivity.this, tips, Toast.LENGTH_SHORT)
													.show();
											return;
										}
										timeConfige.setPolicecontent(content);
										Log.e("内容", content);

									}
								}
								if (a == 5) {
									View childView2 = itemLayout1.getChildAt(2);
									if (childView2 instanceof CheckBox) {
										CheckBox checkBox = ((CheckBox) childView2);
										// Child 2 becomes the trumpet flag and child 0 the police
										// flag, each stored as 1 for checked and 0 for clear.
										if (checkBox.isChecked()) {
											timeConfige.setTrumpetCk(1);
										} else {
											timeConfige.setTrumpetCk(0);
										}
										Log.e("喇叭", String.valueOf(checkBox.isChecked()));
									}
									View childView3 = itemLayout1.getChildAt(0);
									if (childView3 instanceof CheckBox) {
										CheckBox checkBox = ((CheckBox) childView3);
										if (checkBox.isChecked()) {
											timeConfige.setPoliceCk(1);
										} else {
											timeConfige.setPoliceCk(0);
										}
										Log.e("报警", String.valueOf(checkBox.isChecked()));

									}
									View childView4 = itemLayout1.getChildAt(4);
									if (childView4 instanceof EditText) {
										EditText editText = ((EditText) childView4);
										String time = editText.getText().toString().trim();
										// The time must be non-empty and accepted by
										// Tools.validPoliceTime before Integer.parseInt runs, so
										// the parse only sees text that check allows.
										if ("".equals(time) || !Tools.validPoliceTime(time)) {
											Toast.makeText(DefenceItemSettingActivity.this, R.string.policetime,
													Toast.LENGTH_SHORT).show();
											return;
										}
										timeConfige.setPolicetime(Integer.parseInt(time));
										Log.e("时间", time);

									}
								}
							}
						}
						// One TimeConfige per slot, in display order.
						timeConfiges.add(timeConfige);
						Log.e("shi", "添加了一次的处理");
					}
				}

				// 判断重复时间
				{
					// Marks each minute 0 through 1440 as free (1441 values) and removes a slot's
					// minutes once it is checked. A slot touching a removed minute is a conflict,
					// so endpoints count: 08:00-09:00 covers 480..540, and a later 09:00-10:00
					// starts at 540, which is already taken.
					listSum.clear();
					for (int a = 0; a <= 1440; a++) {
						listSum.add(a);
					}

					for (int i = 0; i < timeConfiges.size(); i++) {
						TimeConfige timeConfige = timeConfiges.get(i);
						// 开始时间
						firstH = timeConfige.getFirsthour();
						firstM = timeConfige.getFirstmin();
						// 结束时间
						secondH = timeConfige.getSecondhour();
						secondM = timeConfige.getSecondmin();
						// 换算成分钟
						firstSum = firstH * 60 + firstM;
						secondSum = secondH * 60 + secondM;
						// 结束时间大于开始时间
						if (secondSum > firstSum) {
							listtimenum.clear();
							while (firstSum <= secondSum) {
								listtimenum.add(firstSum);
								firstSum += 1;
							}

							for (int a = 0; a < listtimenum.size(); a++) {
								if (!listSum.contains(listtimenum.get(a))) {
									timeBoolean = 1;
								}
							}

							// 删除已有
							for (int b = 0; b < listSum.size(); b++) {
								for (int c = 0; c < listtimenum.size(); c++) {
									if (listSum.get(b).equals(listtimenum.get(c))) {
										Log.e("删除", String.valueOf(listSum.get(b)));
										// Stepping b back after a removal keeps the next element
										// from being skipped when the list shifts left, except at
										// index 0.
										listSum.remove(b);
										if (b != 0) {
											b--;
										}

									}
								}
							}

						}

						// 结束时间小于开始时间（跨天）
						firstSum = firstH * 60 + firstM;
						// End before start wraps past midnight: 22:00 to 02:00 covers minutes
						// 0..119 and 1320..1440.
						if (secondSum < firstSum) {
							listtimenum.clear();
							for (int i2 = 0; i2 < secondSum; i2++) {
								listtimenum.add(i2);
							}
							while (firstSum <= 1440) {
								listtimenum.add(firstSum);
								firstSum += 1;
							}

							for (int a = 0; a < listtimenum.size(); a++) {
								if (!listSum.contains(listtimenum.get(a))) {
									timeBoolean = 1;
								}
							}

							// 删除已有
							for (int b = 0; b < listSum.size(); b++) {
								for (int c = 0; c < listtimenum.size(); c++) {
									if (listSum.get(b).equals(listtimenum.get(c))) {
										Log.e("删除二", String.valueOf(listSum.get(b)));
										listSum.remove(b);
										if (b != 0) {
											b--;
										}
									}
								}
							}

						}
						// 相等时间：只有单个时间段时允许
						if (secondSum == firstSum && numsCount > 1) {
							timeBoolean = 1;
						}
					}
					// 结果
					if (timeBoolean == 1) {
						timeBoolean = 0;
						timeConfiges.clear();
						Toast.makeText(DefenceItemSettingActivity.this, "时间段冲突，请重试", Toast.LENGTH_LONG).show();
						return;
					}
				}
				DefenceItem actObj = new DefenceItem();
				int devID, triggerType = 0, releaseWirelessSceneID = 0, triggerWirelessSceneID = 0;
				String devName, alarmContent = "";
				boolean remoteCtrl, stressCtrl, sms, loudspeaker;
				int delay;
				String strDelay, strID;

				strID = mEdtID.getText().toString().trim();
				loudspeaker = mChkLoudspeaker.isChecked();
				sms = mChkAlarm.isChecked();
				remoteCtrl = false;
				stressCtrl = false;
				// A delay that does not parse stays at Integer.MAX_VALUE, which the range check
				// below rejects unless hostAdjust is 0.
				delay = Integer.MAX_VALUE;
				strDelay = mEdtDelay.getText().toString().trim();

				try {
					delay = Integer.parseInt(strDelay);
				} catch (Exception e) {
					delay = Integer.MAX_VALUE;
				}

				int itemType;
				if (mRadioGroupItemType.getCheckedRadioButtonId() == R.id.rdb_item_type_wired) {
					itemType = 0;

					// A disabled id spinner holds a message string instead of an Integer, so it is
					// rejected before the cast.
					if (!mSpnID.isEnabled()) {
						Toast.makeText(DefenceItemSettingActivity.this, R.string.no_available_wired_defence_dev_tips,
								Toast.LENGTH_SHORT).show();
						return;
					}

					devID = ((Integer) mSpnID.getSelectedItem()).intValue();
					// High trigger becomes 1 and low becomes 0.
					if (mRadioGroupTriggerType.getCheckedRadioButtonId() == R.id.rdb_trigger_type_high) {
						triggerType = 1;
					} else {
						triggerType = 0;
					}
				} else {
					itemType = 1;
					remoteCtrl = mChkRemoteCtrl.isChecked();
					stressCtrl = mChkStressCtrl.isChecked();
					// Counts wireless items (type 1) in every area; 25 or more blocks an add but
					// not an update.
					List<DefenceItem> wirelessItems = new ArrayList<DefenceItem>();
					for (int i = 0; i < mAllDefenceArea.size(); i++) {
						DefenceArea area = mAllDefenceArea.get(i);
						for (int j = 0; j < area.defenceItems.size(); j++) {
							DefenceItem item = area.defenceItems.get(j);
							if (item.getItemType() == 1) {
								wirelessItems.add(item);
							}
						}
					}

					if (wirelessItems.size() >= 25 && actionType == DefenceItemTask.ACTION_TYPE_ADD) {
						String tips = String.format(mResources.getString(R.string.unable_to_add_defence_wirelessdev),
								"25");
						Toast.makeText(DefenceItemSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						return;
					}
					try {
						devID = Integer.parseInt(strID);
					} catch (Exception e) {
						Toast.makeText(DefenceItemSettingActivity.this, R.string.invalid_defence_dev_id,
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// A device id of -1 is rejected as invalid.
				if (devID == -1) {
					Toast.makeText(DefenceItemSettingActivity.this, R.string.invalid_defence_dev_id,
							Toast.LENGTH_SHORT).show();
					return;
				}

				devName = mEdtName.getText().toString().trim();
				// The name limit is 10 with the same encoding, and the tip shows 5.
				if (!Tools.validateStringLen(devName, "UTF-16BE", 10, true)) {
					String tips = String.format(mResources.getString(R.string.invalidate_char_len_tips),
							mResources.getString(R.string.defenceitem_act_name),
							"5");
					Toast.makeText(DefenceItemSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
					return;
				}
				// Only hostAdjust 1 or 2 use the single alarm text; for 3 or 4 each slot's text
				// was checked above.
				if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
					alarmContent = mEdtAlarmContent.getText().toString().trim();
					if ("".equals(alarmContent)) {
						String tips = String.format(mResources.getString(R.string.not_null_tips),
								mResources.getString(R.string.defenceitem_act_alarm_content));
						Toast.makeText(DefenceItemSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						return;
					}
					if (!Tools.validateStringLen(alarmContent, "UTF-16BE", 30, false)) {
						String tips = String.format(mResources.getString(R.string.invalidate_char_len_tips),
								mResources.getString(R.string.defenceitem_act_alarm_content),
								"15");
						Toast.makeText(DefenceItemSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// The && binds first, so this reads (0 <= delay <= 65535) or hostAdjust is 0; a
				// delay of 70000 is rejected unless hostAdjust is 0.
				if (delay >= 0 && delay <= 65535 || SCSProtocol.hostAdjust == 0) {
					// Scene ids come from the main spinners: program scene ids for 2, wireless key
					// values for other values except 3 and 4, which keep 0 because their scenes
					// live in the slots.
					if (SCSProtocol.hostAdjust == 2) {
						triggerWirelessSceneID = ((ProgramScene) mSpnTriggerScene.getSelectedItem()).getSceneID();
						releaseWirelessSceneID = ((ProgramScene) mSpnReleaseScene.getSelectedItem()).getSceneID();
					} else if (SCSProtocol.hostAdjust != 3 && SCSProtocol.hostAdjust != 4) {
						triggerWirelessSceneID = ((WirelessScene) mSpnTriggerScene.getSelectedItem()).getKeyValue();
						releaseWirelessSceneID = ((WirelessScene) mSpnReleaseScene.getSelectedItem()).getKeyValue();
					}

					actObj.setItemType(itemType);
					actObj.setDeviceID(devID);
					if (itemType == 0) {
						actObj.setTriggerType(triggerType);
					}
					actObj.setDeviceName(devName);
					actObj.setDelay(delay);
					actObj.setAreaID(mParentDefenceArea.getAreaID());
					actObj.setRemoteControl(remoteCtrl);
					actObj.setStressControl(stressCtrl);
					if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
						actObj.setTriggerWirelessSceneID(triggerWirelessSceneID);
						actObj.setReleaseWirelessSceneID(releaseWirelessSceneID);
					}
					actObj.setAlarmContent(alarmContent);
					actObj.setSms(sms);
					actObj.setLoudspeaker(loudspeaker);

					// For hostAdjust 3 or 4 a new DefenceItemNew carries the entry fields, slot
					// count and area id; otherwise an empty one is passed and not used by the
					// command.
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						defenceItemNews = new DefenceItemNew();
						defenceItemNews.setItemType(itemType);
						defenceItemNews.setDeviceId(devID);
						if (itemType == 0) {
							defenceItemNews.setTriggerType(triggerType);
						}
						defenceItemNews.setDeviceName(devName);
						defenceItemNews.setDelay(delay);
						defenceItemNews.setYaokongqi(remoteCtrl);
						defenceItemNews.setXiechibaojing(stressCtrl);
						defenceItemNews.setTimenum(numsCount);

						defenceItemNews.setDefenceId(newdenfenceId);
					} else {
						defenceItemNews = new DefenceItemNew();
					}
					// The dialog closes once the command starts; the outcome is reported by
					// DefenceItemTask as a tip.
					switch (actionType) {
					case DefenceItemTask.ACTION_TYPE_ADD:
						new DefenceItemTask(DefenceItemTask.ACTION_TYPE_ADD, timeConfiges, defenceItemNews).execute(actObj);
						parent.dismiss();
						break;
					case DefenceItemTask.ACTION_TYPE_UPDATE:
						new DefenceItemTask(DefenceItemTask.ACTION_TYPE_UPDATE, timeConfiges, defenceItemNews).execute(actObj);
						parent.dismiss();
						break;
					case DefenceItemTask.ACTION_TYPE_DELETE:
						break;
					default:
						break;
					}
				} else {
					Toast.makeText(DefenceItemSettingActivity.this, R.string.invalid_alarm_delay, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				break;
			case R.id.button_cancel:
				parent.cancel();
				break;
			}
		}
	}

	/**
	 * Sends one add, update or delete to the host off the main thread and refreshes the list
	 * afterwards. For hostAdjust 1 or 2 it sends the full list of same-type entries rebuilt from a
	 * deep copy and updates the local model only after success; for 3 or 4 it sends one entry with
	 * its slots. A false return on the 3 or 4 path leaves RESULT_WRONG_PARAM, which onPostExecute
	 * ignores apart from closing the progress dialog.
	 */
	private class DefenceItemTask extends AsyncTask<DefenceItem, Integer, Integer> {
		private static final int ACTION_TYPE_ADD = 1;
		private static final int ACTION_TYPE_DELETE = 2;
		private static final int ACTION_TYPE_UPDATE = 3;

		private static final int RESULT_SUCCESS = 1;
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_NO_HOST = -1;
		private static final int RESULT_WRONG_PARAM = -2;
		private static final int RESULT_NEED_RELOAD = -3;
		private static final int RESULT_TIMEOUT = -4;

		private int actionType;
		private CommandOutputParam outputParam;
		private List<DefenceItem> mNewItems;

		private List<TimeConfige> timeConfiges;
		private DefenceItemNew defenceItemNews;

		public DefenceItemTask(int actionType, List<TimeConfige> timeConfiges, DefenceItemNew defenceItemNews) {
			this.actionType = actionType;
			this.timeConfiges = timeConfiges;
			this.defenceItemNews = defenceItemNews;
			outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			// Reset before the command; onPostExecute shows the remote-success tip only when the
			// command sets it to 1.
			outputParam.setConnectionType(-1);
			if (mProgressDynDialog != null) {
				// The progress dialog cannot be dismissed while the host command runs;
				// onPostExecute makes it cancelable again.
				mProgressDynDialog.setCancelable(false);
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(DefenceItem... params) {
			// Checks run in order: arguments, item (needed only for 1 or 2), host, loaded data,
			// then network state.
			if (params == null || params.length <= 0) {
				return RESULT_WRONG_PARAM;
			}
			DefenceItem param = params[0];
			if ((SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) && param == null) {
				return RESULT_WRONG_PARAM;
			}

			if (mCurrentHost == null) {
				return RESULT_NO_HOST;
			}

			if (!m_bIsLoadSuccess) {
				return RESULT_NEED_RELOAD;
			}

			if (!Tools.checkNetWorkStatus(DefenceItemSettingActivity.this)) {
				return RESULT_CONNECT_FAILED;
			}

			boolean isSuccess;
			DefenceItem item;
			int result = RESULT_WRONG_PARAM;
			switch (actionType) {
			case ACTION_TYPE_ADD:
				int actionItemType = param.getItemType();
				// Every item of the same type from every area is collected in area order, and the
				// new item is appended right after the parent area's items. Adding wired n to area
				// A with A [a1] and B [b1] sends [a1, n, b1].
				List<DefenceArea> allAreasWithSubItems = Tools.deepClone(mAllDefenceArea);
				List<DefenceItem> actionItems = new ArrayList<DefenceItem>();
				for (int i = 0; i < allAreasWithSubItems.size(); i++) {
					DefenceArea area = allAreasWithSubItems.get(i);
					List<DefenceItem> areaItems = area.defenceItems;
					for (int j = 0; j < areaItems.size(); j++) {
						item = areaItems.get(j);
						if (item.getItemType() == actionItemType) {
							actionItems.add(item);
						}
					}
					if (area.getAreaID() == mParentDefenceArea.getAreaID()) {
						actionItems.add(param);
					}
				}
				try {
					isSuccess = false;
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						positionlist = 0;
						// The next position is one more than the largest existing one: positions
						// 1, 4 and 2 give 5, and an empty list gives 1.
						for (int i = 0; i < defenceSettingLists.size(); i++) {
							DefenceSettingList defenceSettingListposi = defenceSettingLists.get(i);
							if (defenceSettingListposi.getDefenceListPosition() > positionlist) {
								positionlist = defenceSettingListposi.getDefenceListPosition();
							}
						}
						positionlist = positionlist + 1;
					}

					if (actionItemType == 0) {
						if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
							isSuccess = mProtocolService.execWiredAlarmSettingCommand(mCurrentHost, actionItems,
									5000, outputParam);
						}
						if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
							isSuccess = mProtocolService.execWiredDefenceCommand(mCurrentHost, timeConfiges,
									defenceItemNews, newdenfenceId, positionlist, 5000, outputParam);
							if (isSuccess) {
								result = RESULT_SUCCESS;
							}
						}
					} else {
						if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
							isSuccess = mProtocolService.execWirelessAlarmSettingCommand(mCurrentHost, actionItems,
									5000, outputParam);
						}
						if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
							isSuccess = mProtocolService.execNewWirelessAlarmSettingCommand(mCurrentHost, timeConfiges,
									defenceItemNews, newdenfenceId, positionlist, 5000, outputParam);
							if (isSuccess) {
								result = RESULT_SUCCESS;
							}
						}
					}
					// The local model is mutated only after success. getDefenceAreaItems is then
					// called again, and onPostExecute gives the adapter that fresh copy.
					if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
						if (isSuccess) {
							for (int i = 0; i < mAllDefenceArea.size(); i++) {
								DefenceArea tmpArea = mAllDefenceArea.get(i);
								if (tmpArea.getAreaID() == mParentDefenceArea.getAreaID()) {
									// The new item itself is appended to the live model, so the
									// next command built from mAllDefenceArea includes it.
									tmpArea.defenceItems.add(param);
									break;
								}
							}

							mNewItems = getDefenceAreaItems(mAllDefenceArea, mParentDefenceArea.getAreaID());
							result = RESULT_SUCCESS;
						} else {
							result = RESULT_CONNECT_FAILED;
						}
					}
				} catch (WaitDataTimeoutException ex) {
					result = RESULT_TIMEOUT;
				} catch (IOException e) {
					result = RESULT_CONNECT_FAILED;
				}
				break;

			case ACTION_TYPE_UPDATE:
				actionItemType = param.getItemType();
				// The selected index is an index within the parent area's items, so only the item
				// at that index in the parent area is swapped for the edited one.
				int position = mDefenceItemListAdapter.getSelectedPosition();
				List<DefenceArea> allAreasWithSubItems1 = Tools.deepClone(mAllDefenceArea);
				List<DefenceItem> actionItems1 = new ArrayList<DefenceItem>();

				for (int i = 0; i < allAreasWithSubItems1.size(); i++) {
					DefenceArea area = allAreasWithSubItems1.get(i);
					List<DefenceItem> areaItems = area.defenceItems;
					for (int j = 0; j < areaItems.size(); j++) {
						item = areaItems.get(j);
						if (area.getAreaID() == mParentDefenceArea.getAreaID() && j == position) {
							item = param;
						}
						if (item.getItemType() == actionItemType) {
							actionItems1.add(item);
						}
					}
				}

				try {
					isSuccess = false;
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						// The host identifies the edited entry by its existing list position, read
						// at the selected index.
						positionlist2 = defenceSettingLists.get(mDefenceItemListAdapter.getSelectedPosition())
								.getDefenceListPosition();
					}
					if (actionItemType == 0) {
						if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
							isSuccess = mProtocolService.execWiredAlarmSettingCommand(mCurrentHost, actionItems1,
									5000, outputParam);
						}
						if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
							isSuccess = mProtocolService.execWiredDefenceCommand(mCurrentHost, timeConfiges,
									defenceItemNews, newdenfenceId, positionlist2, 5000, outputParam);
							if (isSuccess) {
								result = RESULT_SUCCESS;
							}
						}

					} else {
						if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
							isSuccess = mProtocolService.execWirelessAlarmSettingCommand(mCurrentHost, actionItems1,
									5000, outputParam);
						}

						if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
							isSuccess = mProtocolService.execNewWirelessAlarmSettingCommand(mCurrentHost, timeConfiges,
									defenceItemNews, newdenfenceId, positionlist2, 5000, outputParam);
							if (isSuccess) {
								result = RESULT_SUCCESS;
							}
						}
					}
					if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
						if (isSuccess) {
							for (int i = 0; i < mAllDefenceArea.size(); i++) {
								DefenceArea tmpArea = mAllDefenceArea.get(i);
								if (tmpArea.getAreaID() == mParentDefenceArea.getAreaID()) {
									// Replaces the item at the same index in the live model so its
									// order matches the list that was sent.
									tmpArea.defenceItems.remove(position);
									tmpArea.defenceItems.add(position, param);
									break;
								}
							}
							mNewItems = getDefenceAreaItems(mAllDefenceArea, mParentDefenceArea.getAreaID());
							result = RESULT_SUCCESS;
						} else {
							result = RESULT_CONNECT_FAILED;
						}
					}
				} catch (WaitDataTimeoutException ex) {
					result = RESULT_TIMEOUT;
				} catch (IOException e) {
					result = RESULT_CONNECT_FAILED;
				}

				break;

			case ACTION_TYPE_DELETE:
				// Stays 0 for hostAdjust 3 or 4, where no list is rebuilt because the host deletes
				// a single entry.
				actionItemType = 0;
				List<DefenceItem> actionItems2 = new ArrayList<DefenceItem>();
				if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
					actionItemType = param.getItemType();
					// The selected entry of the parent area is skipped, so the list sent is
					// everything of that type except it.
					position5 = mDefenceItemListAdapter.getSelectedPosition();
					List<DefenceArea> allAreasWithSubItems2 = Tools.deepClone(mAllDefenceArea);

					for (int i = 0; i < allAreasWithSubItems2.size(); i++) {
						DefenceArea area = allAreasWithSubItems2.get(i);
						List<DefenceItem> areaItems = area.defenceItems;
						for (int j = 0; j < areaItems.size(); j++) {
							item = areaItems.get(j);
							if (area.getAreaID() == mParentDefenceArea.getAreaID() && j == position5) {
								continue;
							}
							if (item.getItemType() == actionItemType) {
								actionItems2.add(item);
							}
						}
					}
				}
				try {
					if (SCSProtocol.hostAdjust != 3 && SCSProtocol.hostAdjust != 4) {
						if (actionItemType == 0) {
							isSuccess = mProtocolService.execWiredAlarmSettingCommand(mCurrentHost, actionItems2,
									5000, outputParam);
						} else {
							isSuccess = mProtocolService.execWirelessAlarmSettingCommand(mCurrentHost, actionItems2,
									5000, outputParam);
						}
					} else {
						// The entry at the selected index is sent to the host as the one to
						// delete.
						DefenceSettingList defenceSettingList = defenceSettingLists
								.get(mDefenceItemListAdapter.getSelectedPosition());
						isSuccess = mProtocolService.execDeleteDefenceCommand(mCurrentHost, defenceSettingList,
								5000, outputParam);
						if (isSuccess) {
							result = RESULT_SUCCESS;
						}
					}
					if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
						if (isSuccess) {
							for (int i = 0; i < mAllDefenceArea.size(); i++) {
								DefenceArea tmpArea = mAllDefenceArea.get(i);
								if (tmpArea.getAreaID() == mParentDefenceArea.getAreaID()) {
									tmpArea.defenceItems.remove(position5);
									break;
								}
							}

							mNewItems = getDefenceAreaItems(mAllDefenceArea, mParentDefenceArea.getAreaID());
							result = RESULT_SUCCESS;
						} else {
							result = RESULT_CONNECT_FAILED;
						}
					}
				} catch (WaitDataTimeoutException ex) {
					result = RESULT_TIMEOUT;
				} catch (IOException e) {
					result = RESULT_CONNECT_FAILED;
				}
				break;

			default:
				break;
			}
			return result;
		}

		/**
		 * Turns the result into a tip and a refresh. Timeout and connection failure mark the data
		 * as not loaded, and for 1 or 2 empty the list, so the buttons ask for a reload. Success
		 * uses the fresh copy for 1 or 2, or reloads from the host for 3 or 4.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case RESULT_NO_HOST:
				Toast.makeText(DefenceItemSettingActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_TIMEOUT:
				m_bIsLoadSuccess = false;
				if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
					mAllDefenceItem.clear();
					mDefenceItemListAdapter.notifyDataSetChanged();
				}
				Toast.makeText(DefenceItemSettingActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_NEED_RELOAD:
				Toast.makeText(DefenceItemSettingActivity.this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_CONNECT_FAILED:
				m_bIsLoadSuccess = false;
				if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
					mAllDefenceItem.clear();
					mDefenceItemListAdapter.notifyDataSetChanged();
				}
				Toast.makeText(DefenceItemSettingActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT)
						.show();
				break;
			case RESULT_SUCCESS:
				// mNewItems is only assigned on the 1 or 2 paths, so for 3 or 4 the old list
				// reference is kept.
				if (mNewItems != null) {
					mAllDefenceItem = mNewItems;
				}
				switch (actionType) {
				case ACTION_TYPE_ADD:
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						new notifyDataTask().execute("");
					} else {
						mDefenceItemListAdapter.notifyDataSetChanged();
					}
					break;
				case ACTION_TYPE_DELETE:
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						new notifyDataTask().execute("");
					} else {
						mDefenceItemListAdapter.notifyDataSetChanged();
					}
					break;
				case ACTION_TYPE_UPDATE:
					if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
						new notifyDataTask().execute("");
					} else {
						mDefenceItemListAdapter.notifyDataSetInvalidated();
					}
					break;
				default:
					break;
				}
				// 通过远程连接执行成功
				if (outputParam.getConnectionType() == 1) {
					Toast.makeText(DefenceItemSettingActivity.this, R.string.execute_remote_success,
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
			// Restores cancelability removed in onPreExecute before closing the dialog.
			if (mProgressDynDialog != null) {
				mProgressDynDialog.setCancelable(true);
				mProgressDynDialog.dismiss();
			}
		}
	}

	/**
	 * Shows the area's entries and the selection highlight. Count and rows come from
	 * defenceSettingLists for hostAdjust 3 or 4, from mAllDefenceItem for 1 or 2, and the count is
	 * 0 for any other value. getItem reads mAllDefenceItem whatever the value.
	 */
	private class DefenceItemListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * -1 means no row selected; getView then selects the first row it draws.
		 */
		private int mSelectedPosition = -1;

		public DefenceItemListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			// Moves the selection back one when it points past the end: with 3 rows and row 2
			// selected, a delete leaving 2 rows selects row 1, and emptying a one-row list gives
			// -1.
			if (getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			int sizenum = 0;
			if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
				sizenum = defenceSettingLists.size();
			} else {
				if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
					sizenum = mAllDefenceItem.size();
				}
			}
			return sizenum;
		}

		@Override
		public Object getItem(int position) {
			return mAllDefenceItem.get(position);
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_defenceitem, null);
			}

			// Once rows are drawn the selection is non-negative, so update and delete can act
			// without an explicit tap.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}

			TextView tvDevName = (TextView) convertView.findViewById(R.id.tv_defenceitem_name);
			TextView tvDevID = (TextView) convertView.findViewById(R.id.tv_defenceitem_id);
			TextView tvTriggerScene = (TextView) convertView.findViewById(R.id.tv_trigger_scene);
			TextView tvReleaseScene = (TextView) convertView.findViewById(R.id.tv_release_scene);
			// For hostAdjust 3 or 4 only name and id are shown; the scene fields keep whatever the
			// layout or a reused row already holds.
			if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
				tvDevName.setText(defenceSettingLists.get(position).getDefenName());
				tvDevID.setText(mResources.getString(R.string.defenceitem_act_id) + ":"
						+ defenceSettingLists.get(position).getDeviceID());
				convertView.setTag(defenceSettingLists);
			}

			if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
				DefenceItem defenceItem = mAllDefenceItem.get(position);
				tvDevName.setText(defenceItem.getDeviceName());
				tvDevID.setText(mResources.getString(R.string.defenceitem_act_id) + ":" + defenceItem.getDeviceID());

				String triggerSceneName, releaseSceneName;
				// Scene ids are resolved to names through the program scenes when hostAdjust is 2,
				// otherwise through the wireless scenes; an unknown id shows an empty name.
				if (SCSProtocol.hostAdjust == 2) {
					ProgramScene triggerScene = getProgramScene(defenceItem.getTriggerWirelessSceneID());
					ProgramScene releaseScene = getProgramScene(defenceItem.getReleaseWirelessSceneID());
					triggerSceneName = triggerScene == null ? "" : triggerScene.getSceneName();
					releaseSceneName = releaseScene == null ? "" : releaseScene.getSceneName();
				} else {
					WirelessScene triggerScene = getWirelessScene(defenceItem.getTriggerWirelessSceneID());
					WirelessScene releaseScene = getWirelessScene(defenceItem.getReleaseWirelessSceneID());
					triggerSceneName = triggerScene == null ? "" : triggerScene.getSceneName();
					releaseSceneName = releaseScene == null ? "" : releaseScene.getSceneName();
				}

				tvTriggerScene
						.setText(mResources.getString(R.string.defenceitem_act_triggerscene) + "\t:" + triggerSceneName);
				tvReleaseScene
						.setText(mResources.getString(R.string.defenceitem_act_releasescene) + "\t:" + releaseSceneName);
				convertView.setTag(defenceItem);
			}
			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}
			return convertView;
		}

	}

	/**
	 * Asks the host to report a wireless device id and waits for the notifier callbacks, which run
	 * on another thread and write the volatile fields. devID holds -3 at start or on failure, -2
	 * for no host, -1 for an I/O error, and otherwise the reported id.
	 */
	private class WirelessCodeTask extends AsyncTask<DefenceItem, Integer, Integer> {
		private Button sendButton;
		private EditText receiveEditText;
		private volatile Long devID;

		private volatile boolean waitingFlag;
		private int waitingTime;

		public WirelessCodeTask(Button sendButton, EditText receiveEditText) {
			devID = new Long(-3);
			waitingFlag = true;
			waitingTime = 10000;

			this.sendButton = sendButton;
			this.receiveEditText = receiveEditText;
		}

		@Override
		protected void onPreExecute() {
			if (mProgressDynDialog != null) {
				mProgressDynDialog.setCancelable(false);
				String waitStr = getResources().getString(R.string.waiting);

				// With waitingTime 10000 the dialog starts its countdown at 10.
				int count = waitingTime / 1000;
				mProgressDynDialog.setMessage(waitStr + count);
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(DefenceItem... params) {
			if (mCurrentHost == null) {
				devID = new Long(-2);
				return 0;
			}

			try {
				IDataQueryNotifier notifier = new IDataQueryNotifier() {
					@Override
					public void notifyProgress(int progress, int realTime) {
						publishProgress(progress);
					}

					@Override
					public int getProgressTimeUnit() {
						return 1000;
					}

					@Override
					public void notifyComplete(Object result, int progress, int realTime) {
						devID = (Long) result;
						waitingFlag = false;
					}

					@Override
					public void notifyFailed(int progress, int realTime) {
						devID = new Long(-3);
						waitingFlag = false;
					}

					@Override
					public int getQueryType() {
						return 1;
					}

					@Override
					public int getWaitingTime() {
						return waitingTime;
					}

					@Override
					public void notifyCommandOutputParam(CommandOutputParam outputParam) {

					}
				};
				mProtocolService.execQueryDefenceDevIDCommand(mCurrentHost, notifier);

				int time = 0;
				// Polls every 50 ms until a callback clears waitingFlag or 10500 ms pass, which is
				// at most 210 sleeps; an interrupt is logged and polling continues.
				while (waitingFlag && time < (waitingTime + 500)) {
					try {
						TimeUnit.MILLISECONDS.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					time += 50;
				}
			} catch (IOException e) {
				devID = new Long(-1);
			}

			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			String waitStr = getResources().getString(R.string.waiting);
			// The countdown is the total seconds minus the reported progress: progress 3 of 10
			// shows 7, and negative values are not shown.
			int count = waitingTime / 1000 - progress[0];
			if (count >= 0 && mProgressDynDialog != null) {
				mProgressDynDialog.setMessage(waitStr + count);
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// -3 produces no tip and leaves the field unchanged; this covers both a reported
			// failure and a wait that ran out.
			if (-3 != devID.longValue()) {
				if (-2 == devID.longValue()) {
					Toast.makeText(DefenceItemSettingActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT)
							.show();
				} else if (-1 == devID.longValue()) {
					Toast.makeText(DefenceItemSettingActivity.this, R.string.connection_error, Toast.LENGTH_SHORT)
							.show();
				} else {
					receiveEditText.setText(devID + "");
				}
			}

			if (mProgressDynDialog != null) {
				mProgressDynDialog.setCancelable(true);
				mProgressDynDialog.dismiss();
				// The message is reset so later tasks that share the progress dialog do not show
				// the countdown text.
				mProgressDynDialog.setMessage(getResources().getString(R.string.executing));
			}
		}
	}

	/**
	 * Serves a list of integers to VerticalScrollAutoSelector as centered white text, in groups of
	 * three. getItemId returns the value at a position and getItem returns the position itself.
	 */
	private class DateAutoSelectorAdapter extends VerticalScrollAutoSelector.AutoSelectorAdapter {
		private List<Integer> datas;

		public DateAutoSelectorAdapter(List<Integer> datas) {
			this.datas = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			float textsize = getResources().getDimension(R.dimen.plan_setting_time_textsize);
			TextView tv = null;
			if (convertView == null) {
				// With no view to reuse, a new TextView is created from
				// BaseActivity.getCurrentActivity().
				tv = new TextView(BaseActivity.getCurrentActivity());
			} else {
				tv = (TextView) convertView;
			}
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
			tv.setGravity(Gravity.CENTER);

			tv.setText("" + String.valueOf(datas.get(position)));
			return tv;
		}

		@Override
		public int getItemId(int position) {
			return datas.get(position);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getItemsCountPerGroup() {
			return 3;
		}

		@Override
		public int getCount() {
			return datas.size();
		}
	}

	/**
	 * Loads everything the screen needs off the main thread and reports one flag. Scenes come from
	 * the local store first, then the host by index, a network check, the area query, the entry
	 * list query for 3 or 4, and area details for 1 or 2. Each failure path assigns empty lists,
	 * so getCount has lists to read.
	 */
	private class InitThread extends Thread {
		@Override
		public void run() {
			// 0:成功 1:无主机 2:连接失败 3:超时 4:网络不可用
			int tipFlag = 0;
			int i;
			mAllProgramScene = new ArrayList<ProgramScene>();
			mAllScene = mLocalService.selectScenes();
			for (i = 0; i < mAllScene.size(); i++) {
				ProgramScene mProgramScene = new ProgramScene();
				mProgramScene.setSceneID(mAllScene.get(i).getSceneID());
				mProgramScene.setSceneName(
						getResources().getString(R.string.scene_program_scene) + mAllScene.get(i).getSceneID());
				// Each program scene name is a string resource followed by the scene id.
				mAllProgramScene.add(i, mProgramScene);
			}
			mAllWirelessScene = mLocalService.selectWirelessScenes();

			m_bIsLoadSuccess = false;
			List<Host> allHost = mLocalService.selectHosts();
			if (allHost.size() > 0) {
				// newchoiceHostId must be below the number of stored hosts, or get throws.
				mCurrentHost = allHost.get(newchoiceHostId);
				if (!Tools.checkNetWorkStatus(DefenceItemSettingActivity.this)) {
					mAllDefenceArea = new ArrayList<DefenceArea>();
					mAllDefenceItem = new ArrayList<DefenceItem>();
					defenceSettingListsStar = new ArrayList<DefenceSettingList>();
					defenceSettingLists = new ArrayList<DefenceSettingList>();
					tipFlag = 4;
				} else {
					try {
						mAllDefenceArea = mProtocolService.execDefenceAreasQueryCommand(mCurrentHost, 5000,
								null);
						Log.e("版本号", String.valueOf(SCSProtocol.hostAdjust));
						// From here on the parent area's id replaces the id taken from the intent.
						newdenfenceId = mParentDefenceArea.getAreaID();

						if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
							defenceSettingListsStar = new ArrayList<DefenceSettingList>();
							defenceSettingLists = new ArrayList<DefenceSettingList>();

							defenceSettingListsStar = mProtocolService.execDefenceListQueryCommand(mCurrentHost, 1500,
									newdenfenceId, null);
							// Keeps only entries whose area id matches, because the query result
							// is kept whole in defenceSettingListsStar for the used-id count.
							if (defenceSettingListsStar.size() > 0) {
								// 筛选出当前防区的布防
								for (int d = 0; d < defenceSettingListsStar.size(); d++) {
									DefenceSettingList defenceSettingList = defenceSettingListsStar.get(d);
									if (defenceSettingList.getDenfenceId() == newdenfenceId) {
										defenceSettingLists.add(defenceSettingList);
									}
								}
							}
						}
						try {
							// Pauses one second before the detail query; an interrupt is logged
							// and loading goes on.
							TimeUnit.SECONDS.sleep(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 1) {
							DefenceArea.wrapDefenceAreasDetails(mCurrentHost, mProtocolService, mAllDefenceArea);
							mAllDefenceItem = getDefenceAreaItems(mAllDefenceArea, mParentDefenceArea.getAreaID());
						}
						// Reached only when every query has returned without an exception.
						m_bIsLoadSuccess = true;
					} catch (WaitDataTimeoutException ex) {
						tipFlag = 3;
						mAllDefenceArea = new ArrayList<DefenceArea>();
						mAllDefenceItem = new ArrayList<DefenceItem>();
						defenceSettingListsStar = new ArrayList<DefenceSettingList>();
						defenceSettingLists = new ArrayList<DefenceSettingList>();
					} catch (IOException e) {
						tipFlag = 2;
						mAllDefenceArea = new ArrayList<DefenceArea>();
						mAllDefenceItem = new ArrayList<DefenceItem>();
						defenceSettingListsStar = new ArrayList<DefenceSettingList>();
						defenceSettingLists = new ArrayList<DefenceSettingList>();
					}
				}
			} else {
				tipFlag = 1;
				mCurrentHost = null;
				mAllDefenceArea = new ArrayList<DefenceArea>();
				mAllDefenceItem = new ArrayList<DefenceItem>();
				defenceSettingListsStar = new ArrayList<DefenceSettingList>();
				defenceSettingLists = new ArrayList<DefenceSettingList>();
			}
			// Delivered to mInitHandler, which installs the adapter and dismisses the progress
			// dialog on the main thread.
			mInitHandler.sendEmptyMessage(tipFlag);
		}
	}

	/**
	 * Loads the selected entry's slots and item details, then opens the update dialog. After an
	 * I/O error a tip is shown and the dialog is not opened.
	 */
	private class UpDefenceTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			mProgressDynDialog.show();
		}

		@Override
		protected Integer doInBackground(String... parm) {
			int selectedPosition = mDefenceItemListAdapter.getSelectedPosition();
			// Reads the entry at the selected index, which must be a valid index into
			// defenceSettingLists.
			defenceSettingList = defenceSettingLists.get(selectedPosition);
			try {
				// Both fields are replaced by the returned objects, so the dialog reads the host's
				// current slots and details.
				timeConfiges = mProtocolService.exectimeConfige(mCurrentHost, 5000, defenceSettingList, null);
				defenceItemNews = mProtocolService.execDefenceItemNews(mCurrentHost, 5000, defenceSettingList, null);
			} catch (IOException e) {
				e.printStackTrace();
				return 1;
			}
			// Null marks success; the value 1 marks an I/O failure for onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			mProgressDynDialog.dismiss();
			if (integer != null) {
				Toast.makeText(DefenceItemSettingActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Opened with a null item because the 3 or 4 path fills the dialog from
			// defenceItemNews and timeConfiges.
			showActionDialog(DefenceItemTask.ACTION_TYPE_UPDATE, null);
		}
	}

	/**
	 * Reloads the entry list for hostAdjust 3 or 4 after a successful change. It refreshes the
	 * unfiltered list and replaces the filtered list's contents in place, so the adapter keeps
	 * reading the same object. After an I/O error mAreaLists stays null, the old list is kept and
	 * the adapter is still notified.
	 */
	private class notifyDataTask extends AsyncTask<String, Integer, Integer> {
		private List<DefenceSettingList> mAreaLists;

		@Override
		protected void onPreExecute() {
			mProgressDynDialog.show();
		}

		@Override
		protected Integer doInBackground(String... parm) {
			try {
				defenceSettingListsStar = mProtocolService.execDefenceListQueryCommand(mCurrentHost, 1500,
						newdenfenceId, null);
				mAreaLists = new ArrayList<DefenceSettingList>();
				for (int i = 0; i < defenceSettingListsStar.size(); i++) {
					DefenceSettingList defenceSettingList = defenceSettingListsStar.get(i);
					if (defenceSettingList.getDenfenceId() == newdenfenceId) {
						mAreaLists.add(defenceSettingList);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			if (mAreaLists != null) {
				// Cleared and refilled rather than reassigned, keeping the adapter and other code
				// on the same list object.
				defenceSettingLists.clear();
				defenceSettingLists.addAll(mAreaLists);
			}
			// Also trims the selection through the adapter's override when the list got shorter.
			mDefenceItemListAdapter.notifyDataSetChanged();
			if (mProgressDynDialog != null) {
				mProgressDynDialog.setCancelable(true);
				mProgressDynDialog.dismiss();
			}
		}
	}

}
