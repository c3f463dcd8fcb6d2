/*
 * Lets the user view, add, rename and delete the defence areas of a host picked from a spinner,
 * and sends each change to that host through the protocol service. Loading runs on InitThread: it
 * queries the current host, then posts the list and a status code to mInitHandler. The handler
 * installs the list, builds a fresh adapter and shows a toast for the kind of failure. Add, rename
 * and delete go through DefenceAreaTask, which sends an edited deep copy of mAllDefenceArea and
 * swaps in the new list on the main thread only when the command succeeds. All three actions are
 * refused with a reload prompt until a load has succeeded, and they act on the row the adapter
 * marks as selected.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.DefenceItem;
import com.socket.scs.model.Host;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocol;
import com.socket.scs.protocol.SCSProtocolService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class DefenceAreaSettingActivity extends SettingBaseActivity {

    /** 功能锁配置 */
    private SysConfig mFuncLockConfig;
    /** 所有主机信息 */
    private List<Host> mAllHost;
    /** 当前主机 */
    private Host mCurrentHost;
    /** 选择主机的下拉框 */
    private Spinner mSpnHosts;
    /** 编辑操作的对话框 */
    private Dialog mActionDialog;
    /** 协议服务 */
    private ISCSProtocolService mProtocolService;

    /** 最后一次选择的主机在下拉框中的位置 */
    private int choiceHostId;

    /** 所有场景 */
    private List<WirelessScene> mWirelessScenes;

    /** 顶部主机选择布局 */
    private LinearLayout linearLayoutDefence;

    /**
     * 布防区设置适配器
     */
    private DefenceAreaListAdapter mDefenceAreaListAdapter;
    /** 所有布防区 */
    private List<DefenceArea> mAllDefenceArea;
    /** 加载数据的结果 */
    private boolean mbIsLoadSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog stays up until mInitHandler has handled the first load result and
        // dismisses it.
        mProgressDynDialog.show();
        mProtocolService = SCSProtocolService.getInstance();
        setCustomTitle(mResources.getString(R.string.setting_module_defencearea));
        mSpnHosts = (Spinner) findViewById(R.id.spinner_hosts);
        // The spinner must be wired before the thread starts, because initHostsSpinner picks
        // mCurrentHost, which InitThread queries.
        initHostsSpinner();
        linearLayoutDefence = (LinearLayout) findViewById(R.id.top_hosts_layout_anfang_set);
        linearLayoutDefence.setVisibility(View.VISIBLE);
        // Loading runs off the main thread because the host query waits up to 5 seconds for a
        // reply.
        new InitThread().start();
    }

    /**
     * 	初始化主机列表下拉框 
     */
    private void initHostsSpinner() {
        mFuncLockConfig = mLocalService.selectSysConfigByType(2);
        mAllHost = mLocalService.selectHosts();

        mWirelessScenes = mLocalService.selectWirelessScenes();

        // With no hosts, mCurrentHost stays null and no listener or adapter is set; InitThread
        // then reports tip code 1, no host associated.
        if (mAllHost != null && mAllHost.size() > 0) {
            mCurrentHost = mAllHost.get(0);
            mSpnHosts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking another host clears the load flag first, so actions are refused
                    // until the new host's areas arrive, and then starts a new load.
                    mCurrentHost = mAllHost.get(position);
                    choiceHostId = position;
                    mbIsLoadSuccess = false;
                    new InitThread().start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this, android.R.layout.simple_spinner_item, mAllHost);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnHosts.setAdapter(adapter);
        }
    }

    /**
     * 删除事件
     */
    @Override
    protected void onClickDeleteButton() {
        // Without a successful load, the list may be empty or stale, so deleting by index is not
        // allowed.
        if (!mbIsLoadSuccess) {
            Toast.makeText(this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
        } else {
            // The selection is -1 only until the first row is drawn; getView then selects the
            // first row it draws.
            int selectedPosition = mDefenceAreaListAdapter.getSelectedPosition();
            if (selectedPosition >= 0) {
                final DefenceArea defenceArea = (DefenceArea) mDefenceAreaListAdapter.getItem(selectedPosition);
                // Areas with status 1 cannot be deleted. DefenceAreaTask checks this again on its
                // background thread and reports no permission if it slips through.
                if (defenceArea.getStatus() == 1) {
                    Toast.makeText(this, R.string.nodelete, Toast.LENGTH_SHORT).show();
                } else {
                    String tips = String.format(mResources.getString(R.string.delete_confirm_tips), defenceArea.getAreaName());
                    AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm).setMessage(tips).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // 2: 删除
                            new DefenceAreaTask(2).execute(defenceArea);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    }).create();
                    // Back closes only the confirm dialog, by cancelling it, and returns true so
                    // the key does not reach the activity.
                    confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2) {
                            boolean isProcessed = false;
                            switch (arg1) {
                                case KeyEvent.KEYCODE_BACK:
                                    dialog.cancel();
                                    isProcessed = true;
                                    break;
                            }
                            return isProcessed;
                        }
                    });
                    confirmDialog.show();
                }
            } else {
                String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.defence_area));
                Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 修改事件
     * 修改布防区名称操作
     */
    @Override
    protected void onClickUpdateButton() {
        if (!mbIsLoadSuccess) {
            Toast.makeText(this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
        } else {
            int selectedPosition = mDefenceAreaListAdapter.getSelectedPosition();
            if (selectedPosition >= 0) {
                final DefenceArea defenceArea = (DefenceArea) mDefenceAreaListAdapter.getItem(selectedPosition);
                // 第一个默认布防区不能修改
                if (defenceArea.getAreaID() == DefenceArea.DEFAULT_AREA_IDS[0]) {
                    Toast.makeText(DefenceAreaSettingActivity.this, R.string.defencearea_act_update_tips, Toast.LENGTH_SHORT).show();
                } else {
                    // 3: 修改
                    showActionDialog(3, defenceArea);
                }
            } else {
                String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.defence_area));
                Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 增加操作
     */
    @Override
    protected void onClickAddButton() {
        if (!mbIsLoadSuccess) {
            Toast.makeText(this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
        } else {
            // 1: 增加
            showActionDialog(1, null);
        }
    }

    /**
     * 显示对话框
     * @param actionType 增加(1)/修改(3)
     */
    private void showActionDialog(int actionType, DefenceArea defenceArea) {
        // A new dialog is built only when none is showing, so a second tap while the dialog is
        // open does nothing.
        if (mActionDialog == null || !mActionDialog.isShowing()) {
            mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
            mActionDialog.setContentView(R.layout.action_dialog_defencearea);
            TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.defencearea_act_title);
            EditText edtName = (EditText) mActionDialog.findViewById(R.id.edt_defencearea_name);

            Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
            Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
            // One listener handles both buttons, telling them apart by view ID, and holds the
            // action type and the area to edit.
            DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, defenceArea);
            btnCancel.setOnClickListener(btnClickListener);
            btnOk.setOnClickListener(btnClickListener);

            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
            // The dialog is 90% of the screen width, for example 972 px on a 1080 px wide display,
            // and 90% opaque.
            lp.width = (int) (outMetrics.widthPixels * 0.9);
            lp.alpha = 0.9f;
            mActionDialog.getWindow().setAttributes(lp);

            switch (actionType) {
                case 1:
                    tvTitle.setText(R.string.defencearea_act_add);
                    break;
                // Rename mode fills the name field with the current name; the area passed in is
                // never null here because onClickUpdateButton checks the selection first.
                case 3:
                    tvTitle.setText(R.string.defencearea_act_update);
                    edtName.setText(defenceArea.getAreaName());
                    break;
            }
            mActionDialog.show();
        }
    }

    /**
     * 布防区【增加/删除/修改】任务
     */
    private class DefenceAreaTask extends AsyncTask<DefenceArea, Integer, Integer> {

        /** 连接失败 */
        private static final int RESULT_CONNECT_FAILED = 0;
        /** 执行成功 */
        private static final int RESULT_SUCCESS = 1;
        /** 没有关联的主机 */
        private static final int RESULT_NO_HOST = -1;
        /** 需要加载数据 */
        private static final int RESULT_NEED_RELOAD = -3;
        /** 执行返回，但等待响应超时 */
        private static final int RESULT_TIMEOUT = -4;

        /**
         * Set only when a delete finds status 1; onPostExecute checks it before the result code
         * and shows the no-permission toast.
         */
        private PermissionException permissionException;

        /**
         * The area list after a successful command, built on the background thread. onPostExecute
         * installs it in mAllDefenceArea just before notifying the adapter.
         */
        private List<DefenceArea> mNewAreas;

        /** 执行类型- 增加(1)，删除(2)，修改(3) */
        private int actionType;
        /** 回调参数- 连接类型，结果信息等 */
        private CommandOutputParam outputParam;

        /**
         * @param task_type 增加/删除/修改
         */
        public DefenceAreaTask(int task_type) {
            actionType = task_type;
            outputParam = new CommandOutputParam();
        }

        @Override
        protected void onPreExecute() {
            // Reset to -1 so that the remote-success toast appears only if the command sets it to
            // 1.
            outputParam.setConnectionType(-1);
            if (mProgressDynDialog != null) {
                mProgressDynDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(DefenceArea... params) {
            // Checks run in order: no host, then no successful load, then no network, which leaves
            // RESULT_CONNECT_FAILED.
            Integer result = RESULT_CONNECT_FAILED;
            if (mCurrentHost == null) {
                result = RESULT_NO_HOST;
            } else if (!mbIsLoadSuccess) {
                result = RESULT_NEED_RELOAD;
            } else if (Tools.checkNetWorkStatus(DefenceAreaSettingActivity.this)) {
                // 参数无效或无法执行时返回 -2
                result = -2;
                if (params != null && params.length > 0) {
                    boolean isSuccess = false;
                    DefenceArea param = params[0];
                    switch (actionType) {
                        case 1: {
                            // The host is sent a modified copy, and mAllDefenceArea changes only
                            // after the command succeeds, in onPostExecute, so a failed or timed-out
                            // add leaves the local list as it was.
                            List<DefenceArea> copy = Tools.deepClone(mAllDefenceArea);
                            copy.add(param);
                            try {
                                // The host gets the whole area list, not only the new area, and
                                // waits up to 5 seconds for a reply.
                                isSuccess = mProtocolService.execDefenceAreasSettingCommand(mCurrentHost, copy, 5 * 1000, outputParam);
                                if (isSuccess) {
                                    // The new list is built from the live list rather than from
                                    // the copy sent, so it keeps the same area objects plus the
                                    // new one.
                                    mNewAreas = new ArrayList<DefenceArea>(mAllDefenceArea);
                                    mNewAreas.add(param);
                                    result = RESULT_SUCCESS;
                                } else {
                                    result = RESULT_CONNECT_FAILED;
                                }
                            } catch (WaitDataTimeoutException e) {
                                result = RESULT_TIMEOUT;
                            } catch (IOException e) {
                                result = RESULT_CONNECT_FAILED;
                            }
                            break;
                        }
                        case 2:
                            if (param != null) {
                                //权限检查
                                if (param.getStatus() == 1) {
                                    // This repeats the status check done in onClickDeleteButton,
                                    // so a status-1 area is refused even if it reaches the task.
                                    permissionException = new PermissionException(2);
                                    result = -2;
                                } else {
                                    // The selected position is read again on the background thread
                                    // and used to remove the same index from both the copy and, on
                                    // success, the new list.
                                    List<DefenceArea> allAreasWithSubItems = Tools.deepClone(mAllDefenceArea);
                                    // The same index is removed from the copy and, on success,
                                    // from the new list. For example, with areas at 0, 1 and 2 and
                                    // row 1 selected, both lists become the areas at 0 and 2.
                                    int selectedPosition = mDefenceAreaListAdapter.getSelectedPosition();
                                    allAreasWithSubItems.remove(selectedPosition);
                                    // For hostAdjust 3 or 4 only the area list is sent. In every
                                    // other case each area's item lists are also gathered and sent
                                    // as wired and wireless alarm settings.
                                    if (SCSProtocol.hostAdjust == 3 || SCSProtocol.hostAdjust == 4) {
                                        try {
                                            isSuccess = mProtocolService.execDefenceAreasSettingCommand(mCurrentHost, allAreasWithSubItems, 5 * 1000, outputParam);
                                        } catch (WaitDataTimeoutException e) {
                                            result = RESULT_TIMEOUT;
                                            break;
                                        } catch (IOException e1) {
                                            // Here an IOException only prints its trace; isSuccess
                                            // stays false, so the result falls to
                                            // RESULT_CONNECT_FAILED below.
                                            ThrowableExtension.printStackTrace(e1);
                                        }
                                        if (isSuccess) {
                                            mNewAreas = new ArrayList<DefenceArea>(mAllDefenceArea);
                                            mNewAreas.remove(selectedPosition);
                                            result = RESULT_SUCCESS;
                                        } else {
                                            result = RESULT_CONNECT_FAILED;
                                        }
                                    } else {
                                        try {
                                            // The break in each catch leaves the switch with the
                                            // timeout or connect-failed result, and no command is
                                            // sent.
                                            DefenceArea.wrapDefenceAreasDetails(mCurrentHost, mProtocolService, allAreasWithSubItems);
                                        } catch (WaitDataTimeoutException e) {
                                            result = RESULT_TIMEOUT;
                                            break;
                                        } catch (IOException e) {
                                            result = RESULT_CONNECT_FAILED;
                                            break;
                                        }
                                        List<DefenceItem> wiredItems = new ArrayList<DefenceItem>();
                                        List<DefenceItem> wirelessItems = new ArrayList<DefenceItem>();
                                        // After the call above, each area's defenceItems list is
                                        // read. Items of type 0 are counted as wired and all other
                                        // types as wireless, in area order.
                                        for (int i = 0; i < allAreasWithSubItems.size(); i++) {
                                            DefenceArea area = allAreasWithSubItems.get(i);
                                            List<DefenceItem> areaItems = area.defenceItems;
                                            for (int j = 0; j < areaItems.size(); j++) {
                                                DefenceItem item = areaItems.get(j);
                                                // 0: 有线
                                                if (item.getItemType() == 0) {
                                                    wiredItems.add(item);
                                                } else {
                                                    wirelessItems.add(item);
                                                }
                                            }
                                        }
                                        //更新布防区、有线报警区和无线报警区的配置
                                        try {
                                            // The three commands run in sequence and each one runs
                                            // only if the one before succeeded. Only the last gets
                                            // outputParam, so the connection type shown comes from
                                            // the wireless alarm command.
                                            isSuccess = mProtocolService.execDefenceAreasSettingCommand(mCurrentHost, allAreasWithSubItems, 5 * 1000, null);
                                            if (isSuccess) {
                                                isSuccess = mProtocolService.execWiredAlarmSettingCommand(mCurrentHost, wiredItems, 5 * 1000, null);
                                            }
                                            if (isSuccess) {
                                                isSuccess = mProtocolService.execWirelessAlarmSettingCommand(mCurrentHost, wirelessItems, 5 * 1000, outputParam);
                                            }
                                            if (isSuccess) {
                                                mNewAreas = new ArrayList<DefenceArea>(mAllDefenceArea);
                                                mNewAreas.remove(selectedPosition);
                                                result = RESULT_SUCCESS;
                                            } else {
                                                result = RESULT_CONNECT_FAILED;
                                            }
                                        } catch (WaitDataTimeoutException e) {
                                            result = RESULT_TIMEOUT;
                                        } catch (IOException e) {
                                            result = RESULT_CONNECT_FAILED;
                                        }
                                    }
                                }
                            }
                            break;
                        case 3: {
                            if (param != null) {
                                List<DefenceArea> areasCopy = Tools.deepClone(mAllDefenceArea);
                                int selectedPosition = mDefenceAreaListAdapter.getSelectedPosition();
                                // The edited area takes the selected slot in both the copy sent
                                // and the new list, so the order of areas is kept. For example,
                                // renaming row 2 of [A, B, C] gives [A, B, C'].
                                areasCopy.remove(selectedPosition);
                                areasCopy.add(selectedPosition, param);
                                try {
                                    isSuccess = mProtocolService.execDefenceAreasSettingCommand(mCurrentHost, areasCopy, 5 * 1000, outputParam);
                                    if (isSuccess) {
                                        mNewAreas = new ArrayList<DefenceArea>(mAllDefenceArea);
                                        mNewAreas.remove(selectedPosition);
                                        mNewAreas.add(selectedPosition, param);
                                        result = RESULT_SUCCESS;
                                    } else {
                                        result = RESULT_CONNECT_FAILED;
                                    }
                                } catch (WaitDataTimeoutException e) {
                                    result = RESULT_TIMEOUT;
                                } catch (IOException e) {
                                    result = RESULT_CONNECT_FAILED;
                                }
                            }
                            break;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A permission failure takes precedence over the result code and leaves the list
            // untouched.
            if (permissionException != null) {
                Toast.makeText(DefenceAreaSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
            } else {
                switch (result) {
                    case RESULT_CONNECT_FAILED:
                        // A connection failure or timeout empties the list and clears the load
                        // flag, so all actions stay refused until the host is loaded again.
                        mbIsLoadSuccess = false;
                        mAllDefenceArea.clear();
                        mDefenceAreaListAdapter.notifyDataSetChanged();
                        Toast.makeText(DefenceAreaSettingActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
                        break;
                    case RESULT_NO_HOST:
                        mbIsLoadSuccess = false;
                        Toast.makeText(DefenceAreaSettingActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
                        break;
                    case RESULT_NEED_RELOAD:
                        Toast.makeText(DefenceAreaSettingActivity.this, R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
                        break;
                    case RESULT_TIMEOUT:
                        mbIsLoadSuccess = false;
                        mAllDefenceArea.clear();
                        mDefenceAreaListAdapter.notifyDataSetChanged();
                        Toast.makeText(DefenceAreaSettingActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
                        break;
                    case RESULT_SUCCESS:
                        // The swap happens here on the main thread, just before the adapter is
                        // notified, so the list never changes under the adapter during the
                        // background work.
                        mAllDefenceArea = mNewAreas;
                        switch (actionType) {
                            case 1:
                                // Add and delete use notifyDataSetChanged, whose override pulls
                                // the selection back if it now lies past the end; rename keeps the
                                // count, so the list only needs redrawing.
                                mDefenceAreaListAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                mDefenceAreaListAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                                mDefenceAreaListAdapter.notifyDataSetInvalidated();
                                break;
                        }
                        // Connection type 1 marks the command as done remotely, and this toast
                        // confirms it.
                        if (outputParam.getConnectionType() == 1) {
                            Toast.makeText(DefenceAreaSettingActivity.this, R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
            if (mProgressDynDialog != null) {
                mProgressDynDialog.dismiss();
            }
        }

    }

    /**
     * 布防区设置列表适配器
     */
    private class DefenceAreaListAdapter extends BaseAdapter {
        /**
         * -1 means nothing is selected yet; getView then selects the first row it draws.
         */
        private int mSelectedPosition = -1;
        private LayoutInflater mInflater;

        public DefenceAreaListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 选中项超出列表范围时（如删除了最后一项）将选中位置前移
         */
        @Override
        public void notifyDataSetChanged() {
            // If the selection lies past the end, it moves back by one. For example, with three
            // rows and row 2 selected, deleting row 2 leaves two rows and selects row 1. On an
            // empty list it can drop to -1.
            if (getCount() < mSelectedPosition + 1) {
                mSelectedPosition--;
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The adapter reads the activity's current mAllDefenceArea on each call, so replacing
            // that field and notifying is enough to show a new list.
            return mAllDefenceArea.size();
        }

        @Override
        public Object getItem(int position) {
            return mAllDefenceArea.get(position);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_defencearea_setting, null);
            }
            // When nothing is selected, the first row drawn becomes selected; a new adapter after
            // each load starts at -1 for this reason.
            if (mSelectedPosition < 0) {
                mSelectedPosition = position;
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
            TextView tvAreaID = (TextView) convertView.findViewById(R.id.tv_area_id);
            TextView tvDefenceStatus = (TextView) convertView.findViewById(R.id.tv_defence_status);
            TextView tvEnter = (TextView) convertView.findViewById(R.id.tv_enter_details);

            DefenceArea defenceArea = mAllDefenceArea.get(position);
            String strStatus;
            // Area status 1 shows as on, and every other value as off.
            if (defenceArea.getAreaStatus() == 1) {
                strStatus = mResources.getString(R.string.defencearea_act_on);
            } else {
                strStatus = mResources.getString(R.string.defencearea_act_off);
            }
            tvDefenceStatus.setText(mResources.getString(R.string.defencearea_act_status) + "\t" + ":" + strStatus);
            tvName.setText(defenceArea.getAreaName());
            tvAreaID.setText("\t" + defenceArea.getAreaID());
            convertView.setTag(defenceArea);

            // Only the selected row shows the enter hint and the selected background, which tells
            // the user that a second tap opens the area.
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

    /**
     * 增加/修改 布防区的按钮事件检测
     */
    private class DialogBtnClickListener implements View.OnClickListener {
        /** 父对话框 */
        private Dialog parent;
        /** 增加/删除/修改 */
        private int actionType;
        /** 修改 */
        private DefenceArea defenceArea;

        /**
         * Holds the dialog so that onClick can read its name field and close it, and holds the
         * area being renamed, which is null when adding.
         */
        public DialogBtnClickListener(Dialog parent, int actionType, DefenceArea defenceArea) {
            this.parent = parent;
            this.actionType = actionType;
            this.defenceArea = defenceArea;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_cancel:
                    parent.cancel();
                    // The reference is dropped after cancel; this listener belongs to this dialog
                    // only, and showActionDialog builds a new one each time.
                    parent = null;
                    break;
                case R.id.button_ok:
                    EditText edtName = (EditText) parent.findViewById(R.id.edt_defencearea_name);

                    String areaName = edtName.getText().toString().trim();

                    // Names are checked against a length of 8 by Tools.validateStringLen_GBK. A
                    // name that fails shows a tip, and the dialog stays open so it can be
                    // corrected.
                    int nameLength = 4 * 2;
                    if (!Tools.validateStringLen_GBK(areaName, nameLength)) {
                        String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips), mResources.getString(R.string.defencearea_act_name));
                        Toast.makeText(DefenceAreaSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    DefenceArea actDefenceArea = new DefenceArea();
                    actDefenceArea.setAreaName(areaName);
                    switch (actionType) {
                        case 1:
                            // A new area gets an ID chosen from the current list by
                            // getAvailableNewAreaID, and status 0 and area status 0.
                            actDefenceArea.setAreaID(DefenceArea.getAvailableNewAreaID(mAllDefenceArea));
                            actDefenceArea.setStatus(0);
                            actDefenceArea.setAreaStatus(0);
                            new DefenceAreaTask(1).execute(actDefenceArea);
                            parent.dismiss();
                            break;
                        case 3:
                            // Only the name changes on rename: status, ID and area status are
                            // copied from the selected area, and a new object carries them to the
                            // task.
                            actDefenceArea.setStatus(defenceArea.getStatus());
                            actDefenceArea.setAreaID(defenceArea.getAreaID());
                            actDefenceArea.setAreaStatus(defenceArea.getAreaStatus());
                            new DefenceAreaTask(3).execute(actDefenceArea);
                            parent.dismiss();
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * 加载当前主机布防区数据的线程
     */
    private class InitThread extends Thread {
        @Override
        public void run() {
            // Tip codes read by mInitHandler: 0 loaded, 1 no host, 2 connection error, 3 timeout,
            // 4 no network.
            int tipFlag = 0;
            // The loaded list and the result are kept local here and handed to the main thread,
            // which installs them.
            List<DefenceArea> areas;
            // The load flag is sent even on failure, so a failed load always clears
            // mbIsLoadSuccess and leaves an empty list.
            boolean loadSuccess = false;// load each time,no matter of the success or failure
            if (mAllHost.size() > 0) {
                if (!Tools.checkNetWorkStatus(DefenceAreaSettingActivity.this)) {
                    // 设备处于断网状态时
                    areas = new ArrayList<DefenceArea>();
                    tipFlag = 4;
                } else {
                    try {
                        areas = mProtocolService.execDefenceAreasQueryCommand(mCurrentHost, 5 * 1000, null);
                        loadSuccess = true;
                    } catch (WaitDataTimeoutException e) {
                        areas = new ArrayList<DefenceArea>();
                        tipFlag = 3;
                    } catch (IOException e) {
                        areas = new ArrayList<DefenceArea>();
                        tipFlag = 2;
                    }
                }
            } else {
                tipFlag = 1;
                // With no hosts, mCurrentHost is cleared, so a later DefenceAreaTask returns
                // RESULT_NO_HOST.
                mCurrentHost = null;
                areas = new ArrayList<DefenceArea>();
            }
            // Message fields: what holds the tip code, arg1 holds the load result as 1 or 0, and
            // obj holds the list, which is never null.
            mInitHandler.obtainMessage(tipFlag, loadSuccess ? 1 : 0, 0, areas).sendToTarget();
        }
    }

    private Handler mInitHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. The list, the load flag and a new adapter are installed
            // together; the new adapter also resets the selection to -1.
            mAllDefenceArea = (List<DefenceArea>) msg.obj;
            mbIsLoadSuccess = msg.arg1 == 1;
            mDefenceAreaListAdapter = new DefenceAreaListAdapter(DefenceAreaSettingActivity.this);
            mListView.setAdapter(mDefenceAreaListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on an unselected row only selects it; a tap on the row that is already
                    // selected opens its defence item screen.
                    if (mDefenceAreaListAdapter.getSelectedPosition() != position) {
                        mDefenceAreaListAdapter.setSelectedPosition(position);
                        mDefenceAreaListAdapter.notifyDataSetInvalidated();
                    } else {//下钻到布防项设置界面
                        Intent intent = new Intent();
                        intent.setClass(DefenceAreaSettingActivity.this, DefenceItemSettingActivity.class);
                        intent.putExtra("DefenceArea", (DefenceArea) mDefenceAreaListAdapter.getItem(position));
                        intent.putExtra("choiceHostId", String.valueOf(choiceHostId));

                        // defenceId is the selected position plus one, as a string; for example,
                        // row 0 is sent as "1".
                        intent.putExtra("defenceId", String.valueOf(mDefenceAreaListAdapter.getSelectedPosition() + 1));
                        startActivity(intent);
                    }
                }
            });
            int tipFlag = msg.what;
            switch (tipFlag) {
                case 1:
                    Toast.makeText(DefenceAreaSettingActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(DefenceAreaSettingActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(DefenceAreaSettingActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(DefenceAreaSettingActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Dismissed on every load result, including the first, whose dialog was shown in
            // onCreate.
            mProgressDynDialog.dismiss();
        }
    };

}
