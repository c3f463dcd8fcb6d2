/*
 * Shows the plans stored on a chosen host and lets the user add, edit, delete and switch them on
 * or off. Picking a host starts InitThread, which syncs the host clock and queries its plans, then
 * hands them to mInitHandler to build the list adapter on the main thread. Add and Edit open a
 * dialog that DialogBtnClickListener validates into a new Plan. That plan, a confirmed delete or a
 * row's switch toggle runs a PlanActionTask, which sends the whole changed list to the host and
 * replaces mAllPlan only on success. The buttons act only after m_bIsLoadSuccess is set by a
 * successful load.
 */
package com.socket.scs.ui.others;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.component.MySwitch;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.component.VerticalScrollAutoSelector;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Host;
import com.socket.scs.model.Plan;
import com.socket.scs.model.ProgramScene;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocol;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 主机计划管理页面
 */
@SuppressLint("HandlerLeak")
public class PlanFragment extends Fragment
{
    /**
     * Action codes shared by showSettingDialog, DialogBtnClickListener and the switch in
     * PlanActionTask.doInBackground; a value outside these three reaches the default branch and
     * returns -1.
     */
    private static final int ACTION_TYPE_ADD = 1;
    private static final int ACTION_TYPE_DELETE = 2;
    private static final int ACTION_TYPE_UPDATE = 3;
    /**
     * The hour and minute lists are built from 0 up to these counts, so a list position equals the
     * value it shows: position 23 is hour 23 and position 59 is minute 59.
     */
    private static final int HOURS_COUNT = 24;
    private static final int MINUTES_COUNT = 60;

    /**
     * Set to false at the start of every InitThread run and after a failed or timed-out
     * PlanActionTask; set to true only after a plan query returns. OperationBtnClickListener
     * refuses every button while it is false.
     */
    private boolean m_bIsLoadSuccess = false;
    
    private List<Host> mAllHost;
    /**
     * Replaced as a whole by mInitHandler and by a successful PlanActionTask, and never changed in
     * place here; edits are made on a deep clone so a rejected command leaves the list as shown.
     */
    private List<Plan> mAllPlan;
    /**
     * Filled by DefenceAreaInitThread off the main thread and read by mDefenceAreaHandler to fill
     * the area ID spinner of the open dialog.
     */
    List<DefenceArea> mAllDefenceArea;
    /**
     * Loaded once in initHostsSpinner; each dialog builds its wireless scene spinner from a deep
     * clone of this list.
     */
    private List<WirelessScene> mWirelessScenes;
    /**
     * Rebuilt from the local scenes each time a program-scene dialog opens; the OK handler refuses
     * to save when it is empty.
     */
    private List<ProgramScene> mSceneItems;
    private List<WirelessScene> wirelessScenes;
    private List<Scene> mAllScene;	
    
    /**
     * Set by InitThread from the spinner position, and set to null when no hosts exist; every
     * PlanActionTask and DefenceAreaInitThread talks to this host.
     */
    private Host mCurrentHost;

    private Button mBtnAdd;
    private Button mBtnDelete;
    private Button mBtnEdit;
    private Spinner mSpnHosts;
    /**
     * Holds the last add or edit dialog; showSettingDialog builds a new one only when this one is
     * absent or no longer showing, so a second tap cannot stack dialogs.
     */
    private Dialog mActionDialog;
    private SysConfig mFuncLockConfig;

    private ListView mPlanListView;
    /**
     * Created by mInitHandler, not in onCreateView, so it does not exist until the first host load
     * has posted its result.
     */
    private PlanListAdapter mPlanListAdapter;

    private ISCSLocalService mLocalService;
    private ISCSProtocolService mProtocolService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Both services are fetched per view creation through their getInstance calls; the
        // protocol service runs every host command used in this class.
        mLocalService = SCSLocalService.getInstance(getActivity());
        mProtocolService = SCSProtocolService.getInstance();
        View topLayout = inflater.inflate(R.layout.activity_plan, container, false);

        mBtnAdd = (Button) topLayout.findViewById(R.id.btn_add);
        mBtnDelete = (Button) topLayout.findViewById(R.id.btn_del);
        mBtnEdit = (Button) topLayout.findViewById(R.id.btn_edit);
        OperationBtnClickListener btnClickListener = new OperationBtnClickListener();
        mBtnAdd.setOnClickListener(btnClickListener);
        mBtnDelete.setOnClickListener(btnClickListener);
        mBtnEdit.setOnClickListener(btnClickListener);

        mPlanListView = (ListView) topLayout.findViewById(R.id.plan_listview);

        mSpnHosts = (Spinner) topLayout.findViewById(R.id.spinner_hosts);
        // Setting the spinner adapter inside this call lets Android report the first host as
        // selected once the spinner is laid out, which starts the first plan load without a user
        // tap.
        initHostsSpinner();
        return topLayout;
    }

    /**
     * 初始化主机设备
     */
    private void initHostsSpinner()
    {
        // The function-lock config (type 2), the hosts and the wireless scenes are read from local
        // storage once per view creation, before any host is queried.
        mFuncLockConfig = mLocalService.selectSysConfigByType(2);
        mAllHost = mLocalService.selectHosts();
        mWirelessScenes = mLocalService.selectWirelessScenes();
        mSpnHosts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The progress dialog shown here is dismissed by mInitHandler when InitThread
                // posts its result, so each selection pairs one show with one dismiss.
                getProgressDialog().show();
                new InitThread(position).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(getActivity(), android.R.layout.simple_spinner_item, mAllHost);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnHosts.setAdapter(adapter);

    }

    protected ProgressDynDialog getProgressDialog()
    {
        // Requires the hosting activity to be a DeviceBaseActivity; its shared progress dialog is
        // used for every wait in this class.
        return ((DeviceBaseActivity) getActivity()).getProgressDynDialog();
    }

    private void showSettingDialog(int actionType, Plan plan)
    {
        if (mActionDialog == null || !mActionDialog.isShowing())
        {
            // Only add and update build a dialog; a delete is confirmed by its own AlertDialog in
            // OperationBtnClickListener instead.
            if (actionType == ACTION_TYPE_ADD || actionType == ACTION_TYPE_UPDATE)
            {
                mActionDialog = new Dialog(getActivity(), R.style.PlanActionDialogTheme);
                mActionDialog.setContentView(R.layout.action_dialog_plan);
                Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
                Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
                EditText edtPlanName = (EditText) mActionDialog.findViewById(R.id.edt_plan_name);
                if (plan != null)
                {
                    // The empty-string prefix turns the plan name into text even when it is not a
                    // String.
                    edtPlanName.setText("" + plan.getPlanName());
                }
                // Time, weekdays, scene and defence area are filled in this order; all of them
                // read views from mActionDialog, which must already be set above.
                initDateComponent(mActionDialog, plan);
                initWeekCheckbox(mActionDialog, plan);
                
                // Host types 2 and 3 link plans to program scenes built from local scenes; other
                // types use wireless scenes. Both fill the same spinner_wireless_scene view, and
                // the OK handler casts its item by the same test.
                if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 3)
               	{
            	   initProgramScenesSpinner(mActionDialog, plan);
               	}            	
                else
                {                    
                	initWirelessScenesSpinner(mActionDialog, plan);
                }
                initDefenceAreaSpinner(mActionDialog, plan);

                DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, plan);
                btnOk.setOnClickListener(btnClickListener);
                btnCancel.setOnClickListener(btnClickListener);
                DisplayMetrics outMetrics = new DisplayMetrics();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                display.getMetrics(outMetrics);

                WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
                // The dialog takes 90% of the screen width: on a 1080-pixel-wide display the width
                // becomes 972 pixels.
                lp.width = (int) ((double) outMetrics.widthPixels * 0.9);
                mActionDialog.getWindow().setAttributes(lp);

                mActionDialog.show();
            }
        }

    }  

    /**
     * Builds the eight-slot week array stored in a Plan. Slot 0 is fixed at 1 and the seven
     * checkboxes fill slots in reverse, week1 into slot 7 and week7 into slot 1; with only week1
     * and week7 checked the result is [1,1,0,0,0,0,0,1].
     */
    private int[] getWeekCheckList(Dialog dialog)
    {
        int[] weekCheckList = new int[8];
        // Slot 0 is not a day; the OK handler's weekday check starts at slot 1 and so ignores it.
        weekCheckList[0] = 1;

        ImageView week1Checkbox = (ImageView) dialog.findViewById(R.id.check_week1);
        ImageView week2Checkbox = (ImageView) dialog.findViewById(R.id.check_week2);
        ImageView week3Checkbox = (ImageView) dialog.findViewById(R.id.check_week3);
        ImageView week4Checkbox = (ImageView) dialog.findViewById(R.id.check_week4);
        ImageView week5Checkbox = (ImageView) dialog.findViewById(R.id.check_week5);
        ImageView week6Checkbox = (ImageView) dialog.findViewById(R.id.check_week6);
        ImageView week7Checkbox = (ImageView) dialog.findViewById(R.id.check_week7);
        weekCheckList[7] = getWeekCheckState(week1Checkbox);
        weekCheckList[6] = getWeekCheckState(week2Checkbox);
        weekCheckList[5] = getWeekCheckState(week3Checkbox);
        weekCheckList[4] = getWeekCheckState(week4Checkbox);
        weekCheckList[3] = getWeekCheckState(week5Checkbox);
        weekCheckList[2] = getWeekCheckState(week6Checkbox);
        weekCheckList[1] = getWeekCheckState(week7Checkbox);

        return weekCheckList;
    }

    /**
     * Checked state lives in the view tag as the string "1" or "0"; a missing tag counts as
     * unchecked, giving 0.
     */
    private byte getWeekCheckState(ImageView weekCheckbox)
    {
        return (byte) (("1".equals(weekCheckbox.getTag()) ? 1 : 0));
    }

    /**
     * Sets both the tag that getWeekCheckState reads and the image, so display and stored state
     * stay in step.
     */
    private void setWeekCheckState(ImageView checkbox, int checkState)
    {
        if (checkState == 1)
        {
            checkbox.setTag("1");
            checkbox.setImageResource(R.drawable.checkbox_checked);
        }
        else
        {
            checkbox.setTag("0");
            checkbox.setImageResource(R.drawable.checkbox_uncheck);
        }
    }

    /**
     * 初始化防区联动选项
     * 
     * @param plan
     */
    private void initDefenceAreaSpinner(Dialog dialog, Plan plan)
    {
        // Reads its views from mActionDialog, which showSettingDialog set just before calling this
        // method.
        View layoutArea = mActionDialog.findViewById(R.id.plan_defence_area);
        // Host type 0 has no defence-area linkage, so the whole section is hidden and the OK
        // handler then sees no selection and keeps area ID 0.
        if (SCSProtocol.hostAdjust == 0)
        { 	
            layoutArea.setVisibility(View.GONE);
        }
        else
        {
            layoutArea.setVisibility(View.VISIBLE);
            Spinner spnAreaStatus = (Spinner) mActionDialog.findViewById(R.id.spinner_area_status);
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.plan_setting_status_spinner));
            statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnAreaStatus.setAdapter(statusAdapter);
            if (plan != null)
            {
                // Status position 0 means open and 1 means closed; the OK handler reads it back
                // the same way, as position 0 meaning open.
                spnAreaStatus.setSelection(!plan.isAreaStatusOpen() ? 1 : 0);
            }

            Spinner spnDefenceArea = (Spinner) mActionDialog.findViewById(R.id.spinner_defence_area);
            spnDefenceArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    View layoutAreaID = mActionDialog.findViewById(R.id.plan_area_id);
                    View layoutAreaStatus = mActionDialog.findViewById(R.id.plan_area_status);

                    // Position 1 of the security spinner turns on linkage: it shows the area ID
                    // and status rows and starts a fresh area query from the host. Position 0,
                    // also reported when the spinner is first laid out, hides both rows.
                    if (SCSProtocol.hostAdjust != 0 && position == 1)
                    {
                        layoutAreaID.setVisibility(View.VISIBLE);
                        layoutAreaStatus.setVisibility(View.VISIBLE);

                        getProgressDialog().show();
                        // The plan is passed along so that mDefenceAreaHandler can preselect its
                        // area once the list arrives.
                        new DefenceAreaInitThread(plan).start();
                    }
                    else
                    {
                        layoutAreaID.setVisibility(View.GONE);
                        layoutAreaStatus.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }

            });
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.plan_setting_security_spinner));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnDefenceArea.setAdapter(adapter);

            // An area ID above 0 marks an existing linkage; selecting position 1 fires the
            // listener above, which loads the areas and then selects the plan's one.
            if (plan != null && plan.getAreaID() > 0)
            {
                spnDefenceArea.setSelection(1);
            }
        }
    }

    /**
     * 初始化可编程场景
     * 
     * @param plan
     */
    private void initProgramScenesSpinner(Dialog dialog, Plan plan)
    {
    	// The program scenes are built fresh from the local scene table for each dialog; each name
    	// is the scene_program_scene string followed by the scene ID.
    	Spinner spnProgramsScene = (Spinner) mActionDialog.findViewById(R.id.spinner_wireless_scene);
        // spnProgramsScene配置可编程场景 //
    	mSceneItems = new ArrayList<ProgramScene>();
        mAllScene = mLocalService.selectScenes();
        for (int i = 0; i < mAllScene.size(); i++)
        {
        	ProgramScene mProgramScene = new ProgramScene();
        	mProgramScene.setSceneID(mAllScene.get(i).getSceneID());
        	mProgramScene.setSceneName(getResources().getString(R.string.scene_program_scene)+mAllScene.get(i).getSceneID());
        	mSceneItems.add(i, mProgramScene);
        }               
        ArrayAdapter<ProgramScene> adapter = new ArrayAdapter<ProgramScene>(getActivity(), android.R.layout.simple_spinner_item, mSceneItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProgramsScene.setAdapter(adapter);
        
        // Preselects the entry whose scene ID equals the plan's stored scene ID; when none
        // matches, the spinner stays on its first entry.
        if (plan != null)
        {
            for (int i = 0; i < mSceneItems.size(); i++)
            {
                ProgramScene item = mSceneItems.get(i);
                if (plan.getWirelessSceneID() == item.getSceneID())
                {
                	spnProgramsScene.setSelection(i);
                    break;
                }
            }
        }        	       	       	
    }

    /**
     * 初始化无线情景联动选项
     * 
     * @param plan
     */
    private void initWirelessScenesSpinner(Dialog dialog, Plan plan)
    {
        Spinner spnWirelessScene = (Spinner) mActionDialog.findViewById(R.id.spinner_wireless_scene);
        wirelessScenes = new ArrayList<WirelessScene>();
        // The spinner works on a deep clone of the wireless scenes loaded in initHostsSpinner.
        wirelessScenes = Tools.deepClone(mWirelessScenes);
        ArrayAdapter<WirelessScene> adapter = new ArrayAdapter<WirelessScene>(getActivity(), android.R.layout.simple_spinner_item, wirelessScenes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnWirelessScene.setAdapter(adapter);
        if (plan != null)
        {
            for (int i = 0; i < wirelessScenes.size(); i++)
            {
                WirelessScene item = wirelessScenes.get(i);
                // Wireless plans store the scene's key value, not its list position, so matching
                // goes by getKeyValue.
                if (plan.getWirelessSceneID() == item.getKeyValue())
                {
                    spnWirelessScene.setSelection(i);
                    break;
                }
            }
        }
    }  

    /**
     * Every checkbox shares one toggle listener. Without a plan the layout's own tags decide the
     * start state; with one, the same reverse slot mapping as getWeekCheckList is used, week1 from
     * slot 7 down to week7 from slot 1.
     */
    private void initWeekCheckbox(Dialog dialog, Plan plan)
    {
        ImageView week1Checkbox = (ImageView) dialog.findViewById(R.id.check_week1);
        ImageView week2Checkbox = (ImageView) dialog.findViewById(R.id.check_week2);
        ImageView week3Checkbox = (ImageView) dialog.findViewById(R.id.check_week3);
        ImageView week4Checkbox = (ImageView) dialog.findViewById(R.id.check_week4);
        ImageView week5Checkbox = (ImageView) dialog.findViewById(R.id.check_week5);
        ImageView week6Checkbox = (ImageView) dialog.findViewById(R.id.check_week6);
        ImageView week7Checkbox = (ImageView) dialog.findViewById(R.id.check_week7);

        OnWeekCheckListener onWeekCheckListener = new OnWeekCheckListener();
        week1Checkbox.setOnClickListener(onWeekCheckListener);
        week2Checkbox.setOnClickListener(onWeekCheckListener);
        week3Checkbox.setOnClickListener(onWeekCheckListener);
        week4Checkbox.setOnClickListener(onWeekCheckListener);
        week5Checkbox.setOnClickListener(onWeekCheckListener);
        week6Checkbox.setOnClickListener(onWeekCheckListener);
        week7Checkbox.setOnClickListener(onWeekCheckListener);

        if (plan != null)
        {
            int[] weekBinary = plan.getWeekBinary();

            setWeekCheckState(week1Checkbox, weekBinary[7]);
            setWeekCheckState(week2Checkbox, weekBinary[6]);
            setWeekCheckState(week3Checkbox, weekBinary[5]);
            setWeekCheckState(week4Checkbox, weekBinary[4]);
            setWeekCheckState(week5Checkbox, weekBinary[3]);
            setWeekCheckState(week6Checkbox, weekBinary[2]);
            setWeekCheckState(week7Checkbox, weekBinary[1]);
        }
    }

    private void initDateComponent(Dialog dialog, Plan plan)
    {
        // 初始化时、分选择控件 //
        VerticalScrollAutoSelector hoursSelector = (VerticalScrollAutoSelector) dialog.findViewById(R.id.hoursVerticalScrollPager);
        // Each field has two views, a spinner and a scroll selector, set to the same value; the OK
        // handler reads hour and minute from the spinners only.
        VerticalScrollAutoSelector minutesSelector = (VerticalScrollAutoSelector) dialog.findViewById(R.id.minutesVerticalScrollPager);
        Spinner spinnerHour = (Spinner) dialog.findViewById(R.id.spinner_hour);
        Spinner spinnerMin = (Spinner) dialog.findViewById(R.id.spinner_min);

        List<Integer> hours = new ArrayList<Integer>();
        for (int i = 0; i < HOURS_COUNT; i++)
        {
            hours.add(i);
        }

        List<Integer> minutes = new ArrayList<Integer>();
        for (int i = 0; i < MINUTES_COUNT; i++)
        {
            minutes.add(i);
        }
        
        ArrayAdapter<Integer> Spinnerhouradapter = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, hours);
        Spinnerhouradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHour.setAdapter(Spinnerhouradapter);
        
        ArrayAdapter<Integer> Spinnerhouradapter2 = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, minutes);
        Spinnerhouradapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMin.setAdapter(Spinnerhouradapter2);
      

        hoursSelector.setAdapter(new DateAutoSelectorAdapter(hours));
        minutesSelector.setAdapter(new DateAutoSelectorAdapter(minutes));
        // Because position equals value, a plan at 14:05 selects position 14 in the hour views and
        // 5 in the minute views; a new plan starts at the current local hour and minute.
        if (plan != null)
        {
            spinnerHour.setSelection(plan.getHour());
            spinnerMin.setSelection(plan.getMinute());
            hoursSelector.setSelection(plan.getHour());
            minutesSelector.setSelection(plan.getMinute());
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            int currentHours = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinutes = calendar.get(Calendar.MINUTE);
            spinnerHour.setSelection(currentHours);
            spinnerMin.setSelection(currentMinutes);
            hoursSelector.setSelection(currentHours);
            minutesSelector.setSelection(currentMinutes);

        }
    }

    /**
     * Draws mAllPlan rows and keeps one selected row index, which Delete and Edit read and which
     * also becomes the position sent with an add or update.
     */
    private class PlanListAdapter extends BaseAdapter
    {
        /**
         * -1 means nothing selected yet; getView then adopts the first row it draws as the
         * selection.
         */
        private int mSelectedPosition = -1;

        public PlanListAdapter()
        {
        }

        @Override
        public void notifyDataSetChanged()
        {
            // When the list has shrunk past the selection, the selection moves up one row: with
            // three plans and row 2 selected, a delete leaves two plans and row 1 selected; a lone
            // selected plan deleted gives -1.
            if (this.getCount() < mSelectedPosition + 1)
            {
                mSelectedPosition--;
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // Reads the field each time, so a reassigned mAllPlan is picked up on the next notify
            // call.
            return mAllPlan.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mAllPlan.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public int getSelectedPosition()
        {
            return mSelectedPosition;
        }

        public void setSelectedPosition(int selectedPosition)
        {
            mSelectedPosition = selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled, so every view state below is set on each call rather than only on
            // inflation.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_plan, null);
            }
            // Android draws rows starting from the top, so after a fresh adapter the first row
            // drawn becomes selected.
            if (mSelectedPosition < 0)
            {
                mSelectedPosition = position;
            }
            TextView tvPlanName = (TextView) convertView.findViewById(R.id.tv_plan_name);
            TextView tvPlanTime = (TextView) convertView.findViewById(R.id.tv_plan_time);
            MySwitch statusSwitch = (MySwitch) convertView.findViewById(R.id.status_switch);

            final Plan plan = mAllPlan.get(position);
            tvPlanName.setText("" + plan.getPlanName());

            tvPlanTime.setText(Tools.toTimeString(plan.getHour(), plan.getMinute()));
            // The listener is removed before setChecked so that filling a recycled row does not
            // fire the previous row's listener and send an update to the host.
            statusSwitch.setOnCheckedChangeListener(null);
            statusSwitch.setChecked(plan.isEnable());

            final int actionPostion = position;
            statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The switch sends a changed copy; the row's plan is left as it was unless the
                    // host accepts, in which case onPostExecute replaces the whole list.
                    Plan planCopy = plan.clone();
                    planCopy.setEnable(isChecked);
                    new PlanActionTask(ACTION_TYPE_UPDATE, planCopy, actionPostion).execute(mCurrentHost);
                }
            });
            // The selected row gets a fixed highlight; the others use a selector drawable for
            // touch feedback.
            if (mSelectedPosition == position)
            {
                convertView.setBackgroundResource(R.drawable.item_on_selected);
            }
            else
            {
                convertView.setBackgroundResource(R.drawable.plan_item_selector);
            }
            convertView.setTag(plan);
            return convertView;
        }

    }

    /**
     * Runs one add, delete or update against the given host off the main thread and reports it on
     * the main thread; execute must receive the target host as its single argument.
     */
    private class PlanActionTask extends AsyncTask<Host, Integer, Integer>
    {
        private int actionType;
        private Plan plan;
        private int actionPosition;
        /**
         * The three-argument constructor passes false, so progress and result toasts are shown.
         */
        private boolean isSilent;
        private CommandOutputParam outputParam;
        /**
         * The list that was sent to the host; onPostExecute copies it into mAllPlan only when the
         * result is 1.
         */
        private List<Plan> resultPlans;

        /**
         * @param actionType
         *            操作类型,如添加，删除，修改等
         * @param plan
         *            Plan对象
         * @param actionPosition
         *            操作项的位置
         */
        public PlanActionTask(int actionType, Plan plan, int actionPosition)
        {
            this(actionType, plan, actionPosition, false);
        }

        /**
         * @param actionType
         *            操作类型,如添加，删除，修改等
         * @param plan
         *            Plan对象
         * @param actionPosition
         *            操作项的位置
         * @param isSilent
         *            是否为静默操作
         */
        public PlanActionTask(int actionType, Plan plan, int actionPosition, boolean isSilent)
        {
            super();
            this.actionType = actionType;
            this.plan = plan;
            this.actionPosition = actionPosition;
            this.isSilent = isSilent;
            outputParam = new CommandOutputParam();
        }

        @Override
        protected void onPreExecute()
        {
            // onPostExecute compares this with 1 to choose between the remote and the plain
            // success text; it starts at -1 so that no value is assumed before the command runs.
            outputParam.setConnectionType(-1);
            if (!isSilent)
            {
                getProgressDialog().show();
            }
        }

        /**
         * Result codes read by onPostExecute: -1 means no host, 0 means no network or a failed or
         * IO-broken command, -2 means a timeout or a negative position for delete or update, and 1
         * means success. Every action sends the whole plan list to the host, built from
         * Tools.deepClone(mAllPlan). mAllPlan itself is replaced only after success, on the main
         * thread in onPostExecute, so a rejected command leaves the shown list as it was.
         */
        @Override
        protected Integer doInBackground(Host... params)
        {
            int result = -1;
            if (params != null && params.length > 0)
            {
                Host host = params[0];
                if (host == null)
                {
                    return result;
                }
                // A missing network reports as 0, the same code as a refused command, before any
                // list is built.
                if (!Tools.checkNetWorkStatus(getActivity()))
                {
                    return 0;
                }
                boolean isSuccess;
                switch (actionType)
                {
                    case ACTION_TYPE_ADD:
                    {
                        List<Plan> plans = Tools.deepClone(mAllPlan);
                        plans.add(plan);
                        // Set before the call because the timeout catch below leaves result alone,
                        // so a WaitDataTimeoutException ends as -2.
                        result = -2;
                        try
                        {
                            // The host receives the full list with the new plan appended at the
                            // end; the timeout argument is 5000, the same value every host command
                            // in this class passes.
                            isSuccess = mProtocolService.execPlanSettingCommand(host, plans, 5000, outputParam);
                            if (isSuccess)
                            {
                                resultPlans = plans;
                                result = 1;
                            }
                            else
                            {
                                result = 0;
                            }
                        }
                        catch (WaitDataTimeoutException e)
                        {

                        }
                        catch (IOException e)
                        {
                            result = 0;
                        }

                        break;
                    }
                    case ACTION_TYPE_DELETE:
                    {
                        // A negative position means no row was selected; it returns before any
                        // list is built.
                        if (actionPosition < 0)
                        {
                            return -2;
                        }
                        List<Plan> plans = Tools.deepClone(mAllPlan);
                        // The clone drops the row at the captured position: deleting position 1
                        // from [p0,p1,p2] sends [p0,p2].
                        plans.remove(actionPosition);
                        result = -2;
                        try
                        {
                            isSuccess = mProtocolService.execPlanSettingCommand(host, plans, 5000, outputParam);
                            if (isSuccess)
                            {
                                resultPlans = plans;
                                result = 1;
                            }
                            else
                            {
                                result = 0;
                            }
                        }
                        catch (WaitDataTimeoutException e)
                        {

                        }
                        catch (IOException e)
                        {
                            result = 0;
                        }
                        break;
                    }
                    case ACTION_TYPE_UPDATE:
                    {
                        if (actionPosition < 0)
                        {
                            return -2;
                        }
                        List<Plan> plans = Tools.deepClone(mAllPlan);
                        plans.remove(actionPosition);
                        // Remove and insert at the same index keep order: updating position 2 of
                        // [p0,p1,p2,p3] sends [p0,p1,new,p3].
                        plans.add(actionPosition, plan);
                        result = -2;
                        try
                        {
                            isSuccess = mProtocolService.execPlanSettingCommand(host, plans, 5000, outputParam);
                            if (isSuccess)
                            {
                                resultPlans = plans;
                                result = 1;
                            }
                            else
                            {
                                result = 0;
                            }
                        }
                        catch (WaitDataTimeoutException e)
                        {

                        }
                        catch (IOException e)
                        {
                            result = 0;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            if (result == 1)
            {
                // This runs before the activity check, so the accepted list is kept even when the
                // screen has gone.
                mAllPlan = resultPlans;
            }
            if (getActivity() == null) {
                return;
            }
            if (!isSilent)
            {
                getProgressDialog().dismiss();
                // A failure or timeout empties the shown list and clears m_bIsLoadSuccess, so the
                // buttons ask for a reload until the host is selected again and loads.
                if (result == 0)
                {
                	m_bIsLoadSuccess = false;
                    mAllPlan = new ArrayList<Plan>();
                    mPlanListAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
                }
                else if (result == 1)
                {
                    // The adapter's notify override also pulls the selection back when a delete
                    // shortened the list.
                    mPlanListAdapter.notifyDataSetChanged();
                    if (outputParam.getConnectionType() == 1)
                    {
                        Toast.makeText(getActivity(), R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), R.string.execute_success, Toast.LENGTH_SHORT).show();
                    }
                }
                else if (result == -1)
                {
                    // No host: the list data is left as it was and the views are redrawn.
                    mPlanListAdapter.notifyDataSetInvalidated();
                    Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
                }
                else if (result == -2)
                {
                	m_bIsLoadSuccess = false;
                    mAllPlan = new ArrayList<Plan>();
                    mPlanListAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    /**
     * Handles the OK and Cancel buttons of the add and edit dialog, keeping the action type and
     * the plan being edited.
     */
    private class DialogBtnClickListener implements View.OnClickListener
    {
        private Dialog parent;
        private int actionType;
        private Plan plan;

        public DialogBtnClickListener(Dialog parent, int actionType, Plan plan)
        {
            super();
            this.parent = parent;
            this.actionType = actionType;
            this.plan = plan;
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.button_cancel:
                {
                    // Cancel drops the reference, so the same listener cannot act on this dialog
                    // again.
                    parent.cancel();
                    parent = null;
                    break;
                }
                case R.id.button_ok:
                {
                    // The checks run in this order and each failure shows a toast and leaves the
                    // dialog open: no program scenes, linkage without an area, no wireless scene,
                    // a bad name, no weekday.
                    if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 3)
                   	{
                   		if(mSceneItems.size() == 0)
                   		{
                   			Toast.makeText(getActivity(), "场景为空", Toast.LENGTH_SHORT).show();
                   			   break;
                   		}
                   	}
                   
                    EditText edtPlanName = (EditText) parent.findViewById(R.id.edt_plan_name);
                    VerticalScrollAutoSelector selector = (VerticalScrollAutoSelector) parent.findViewById(R.id.hoursVerticalScrollPager);
                    VerticalScrollAutoSelector selector1 = (VerticalScrollAutoSelector) parent.findViewById(R.id.minutesVerticalScrollPager);
                    Spinner spnScene = (Spinner) mActionDialog.findViewById(R.id.spinner_wireless_scene);
                    Spinner spinnerHour = (Spinner) parent.findViewById(R.id.spinner_hour);
                    Spinner spinnerMin = (Spinner) parent.findViewById(R.id.spinner_min);
                    // 防区和防区号构成防区联动。
                    boolean areaStatus = false;
                    int areaID = 0;
                    Spinner spnDefenceArea = (Spinner) mActionDialog.findViewById(R.id.spinner_defence_area);
                    // Security spinner position 0 or no selection means no linkage, leaving area
                    // ID 0 and status closed.
                    int pos = spnDefenceArea.getSelectedItemPosition();
                    if (pos != -1 && pos != 0)
                    {
                        Spinner spnAreaStatus = (Spinner) mActionDialog.findViewById(R.id.spinner_area_status);
                        // Status position 0 is stored as open, matching how initDefenceAreaSpinner
                        // preselects it.
                        areaStatus = spnAreaStatus.getSelectedItemPosition() == 0;
                        Spinner spnAreaID = (Spinner) mActionDialog.findViewById(R.id.spinner_area_id);
                        Object areaIdItem = spnAreaID.getSelectedItem();
                        // The area spinner is empty until DefenceAreaInitThread's result fills it,
                        // so its selected item can be null and the area ID then stays 0.
                        if (areaIdItem != null && areaIdItem instanceof DefenceArea)
                        {
                            areaID = ((DefenceArea) areaIdItem).getAreaID();
                        }
                    }

                    // Linkage chosen but no area picked or loaded, for example after a failed area
                    // query, blocks the save.
                    if (pos == 1 && areaID == 0)
                    {
                        Toast.makeText(getActivity(), R.string.defence_area_not_chosen, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String planName = edtPlanName.getText().toString().trim();
                    int sceneID;
                    if (SCSProtocol.hostAdjust == 2 || SCSProtocol.hostAdjust == 3)
                    {                		
                		// No null check is done in this branch; the earlier mSceneItems size check
                		// means the spinner has entries here.
                		sceneID = ((ProgramScene)spnScene.getSelectedItem()).getSceneID();
                    	
                    }   
                    else
                    {
                    	if (spnScene.getSelectedItem() == null)
                    	{
                    		Toast.makeText(getActivity(), "场景为空", Toast.LENGTH_SHORT).show();
                    		break;
                    	}
                    	sceneID = ((WirelessScene)spnScene.getSelectedItem()).getKeyValue();
                    } 
                         

                    // The trimmed name must pass Tools.validateStringLen_GBK with a limit of 8;
                    // the tip text is formatted with the plan task name label.
                    if (!Tools.validateStringLen_GBK(planName, 8))
                    {
                        String tips = String.format(getResources().getString(R.string.invalidate_4gbk_name_tips), getResources().getString(R.string.plan_task_name));
                        Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    int[] weekList = getWeekCheckList(parent);
                    boolean isOneMoreChosen = false;
                    // Starts at slot 1 because slot 0 is always 1 and is not a day.
                    for (int i = 1; i < weekList.length; i++)
                    {
                        if (weekList[i] == 1)
                        {
                            isOneMoreChosen = true;
                            break;
                        }
                    }

                    if (!isOneMoreChosen)
                    {
                        Toast.makeText(getActivity(), R.string.choose_one_more_week, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // 构造Plan对象
                    Plan newPlan = new Plan();
                    newPlan.setPlanName(planName);
                    newPlan.setWeekBinary(weekList);
                    // Spinner positions are used as values, which holds because the hour and
                    // minute lists start at 0 and step by 1.
                    newPlan.setHour(spinnerHour.getSelectedItemPosition());
                    newPlan.setMinute(spinnerMin.getSelectedItemPosition());
                    newPlan.setWirelessSceneID(sceneID);
                    newPlan.setAreaID(areaID);
                    newPlan.setAreaStatusOpen(areaStatus);
                    if (mCurrentHost == null)
                    {
                        Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The adapter's selected position goes with every action; the add branch
                        // in PlanActionTask does not read it, while update replaces the plan at
                        // that index.
                        new PlanActionTask(actionType, newPlan, mPlanListAdapter.getSelectedPosition()).execute(mCurrentHost);
                        // The dialog closes once the task starts; the result is reported by the
                        // task's toasts, not in the dialog.
                        parent.dismiss();
                    }
                }
                default:
                    break;
            }

        }

    }

    private class OperationBtnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
        	// Every button is refused until a plan load has succeeded, because mAllPlan and the
        	// adapter come from that load.
        	if(!m_bIsLoadSuccess)
                Toast.makeText(getActivity(), R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
        	else
        	{
	            switch (v.getId())
	            {
	                case R.id.btn_add:
	                {
	                    // A host list holds at most 20 plans; the count goes into the
	                    // unable_to_add_plan text.
	                    if (mAllPlan.size() >= 20)
	                    {
	                        String tips = String.format(getResources().getString(R.string.unable_to_add_plan), "20");
	                        Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
	                        break;
	                    }
	                    showSettingDialog(ACTION_TYPE_ADD, null);
	                    break;
	                }
	                case R.id.btn_del:
	                {
	                    int selectedPosition = mPlanListAdapter.getSelectedPosition();
	                    if (selectedPosition >= 0)
	                    {
	                        // The plan and its position are captured now, so the task deletes this
	                        // row even if the selection changes while the confirm dialog is open.
	                        final Plan plan = (Plan) mPlanListAdapter.getItem(selectedPosition);
	                        if (mCurrentHost == null)
	                        {
	                            Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
	                            break;
	                        }
	                        else if (plan != null)
	                        {
	                            // The task gets a clone of the plan; the delete itself works by
	                            // the captured position.
	                            final Plan tmpPlan = plan;
	                            String delTips = String.format(getResources().getString(R.string.delete_confirm_tips), tmpPlan.getPlanName());
	                            final int tmpSelectedPosition = selectedPosition;
	                            AlertDialog confirmDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.action_confirm).setMessage(delTips).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	                            {
	                                @Override
	                                public void onClick(DialogInterface dialog, int whichButton)
	                                {
	                                    dialog.dismiss();
	                                    // 执行删除操作.
	                                    new PlanActionTask(ACTION_TYPE_DELETE, tmpPlan.clone(), tmpSelectedPosition).execute(mCurrentHost);
	                                }
	                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
	                            {
	                                @Override
	                                public void onClick(DialogInterface dialog, int whichButton)
	                                {
	                                    dialog.cancel();
	                                }
	                            }).create();

	                            // Back closes the confirm dialog through cancel, the same path as
	                            // the negative button, and consumes the key.
	                            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
	                            {
	                                @Override
	                                public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2)
	                                {
	                                    boolean z = false;
	                                    switch (arg1)
	                                    {
	                                        case KeyEvent.KEYCODE_BACK:
	                                        {
	                                            dialog.cancel();
	                                            z = true;
	                                            break;
	                                        }
	                                        default:
	                                            break;
	                                    }
	                                    return z;
	                                }
	                            });
	                            confirmDialog.show();
	                        }
	                    }
	                    else
	                    {
	                        String tips = String.format(getResources().getString(R.string.nothing_selected), getResources().getString(R.string.renwu));
	                        Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
	                    }
	                    break;
	                }
	                case R.id.btn_edit:
	                {
	                    int selectedEditPosition = mPlanListAdapter.getSelectedPosition();
	                    if (selectedEditPosition >= 0)
	                    {
	                        // Edit passes the plan object itself; the dialog only reads from it,
	                        // and the update sends a new Plan built from the fields.
	                        Plan plan = (Plan) mPlanListAdapter.getItem(selectedEditPosition);
	                        if (plan != null)
	                        {
	                            showSettingDialog(ACTION_TYPE_UPDATE, plan);
	                        }
	                    }
	                    else
	                    {
	                        String tips = String.format(getResources().getString(R.string.nothing_selected), getResources().getString(R.string.renwu));
	                        Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
	                    }
	                    break;
	                }
	                default:
	                    break;
	            }
        	}
        }
    }

    private class OnWeekCheckListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView checkbox = (ImageView) v;
            // A view without a tag counts as unchecked, so its first tap checks it; each tap flips
            // between "0" and "1".
            if (checkbox.getTag() == null || "0".equals(checkbox.getTag()))
            {
                checkbox.setTag("1");
                checkbox.setImageResource(R.drawable.checkbox_checked);
            }
            else
            {
                checkbox.setTag("0");
                checkbox.setImageResource(R.drawable.checkbox_uncheck);
            }
        }
    }

    /**
     * Feeds hour or minute numbers to the scroll selectors as centred white text, three items per
     * group.
     */
    private class DateAutoSelectorAdapter extends VerticalScrollAutoSelector.AutoSelectorAdapter
    {
        private List<Integer> datas;

        public DateAutoSelectorAdapter(List<Integer> datas)
        {
            this.datas = datas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The dimension resource is read in pixels and applied with COMPLEX_UNIT_PX so it is
            // not scaled a second time.
            float textsize = getResources().getDimension(R.dimen.plan_setting_time_textsize);
            TextView tv;
            if (convertView == null)
            {
                tv = new TextView(getActivity());
            }
            else
            {
                tv = (TextView) convertView;
            }
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            tv.setGravity(Gravity.CENTER);
            tv.setText("" + String.valueOf(datas.get(position)));
            return tv;
        }

        @Override
        public int getItemId(int position)
        {
            // The item ID is the number itself and the item is its position, so for these 0-based
            // lists both give the same value.
            return datas.get(position);
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public int getItemsCountPerGroup()
        {
            return 3;
        }

        @Override
        public int getCount()
        {
            return datas.size();
        }

    }

    /**
     * Loads the plans of the host at the spinner position off the main thread and posts a tip code
     * with the list to mInitHandler: 0 loaded, 1 no host, 2 connection or clock sync failure, 3
     * timeout, 4 no network.
     */
    private class InitThread extends Thread {

        private int hostPosition;
        
        public InitThread(int hostPosition)
        {
        	this.hostPosition = hostPosition;
        }
        
        @Override
        public void run()
        {
        	// Cleared first, so the buttons refuse actions while this reload runs.
        	m_bIsLoadSuccess = false;
            int tipFlag = 0;
            List<Plan> plans;
            if (mAllHost.size() > 0)
            {
                mCurrentHost = mAllHost.get(hostPosition);   
                if (!Tools.checkNetWorkStatus(getActivity()))
                {
                    tipFlag = 4;
                    plans = new ArrayList<Plan>();
                }
                else
                {
                    try
                    {
                    	// 给主机同步时间//
                    	Calendar currentTime = Calendar.getInstance();
                        // The host clock is set to the phone's current time before the query; a
                        // refused sync is turned into an IOException so it ends with tip code 2
                        // and an empty list.
                        boolean isSuccess = mProtocolService.execAjustHostTimeCommand(mCurrentHost, currentTime, 5000,null);
                        if (!isSuccess)
                        {
                        	Log.e("PlanFragment", "execAjustHostTimeCommand failed!!!");
                        	throw new IOException();
                        }
                    	
                        plans = mProtocolService.execPlanQueryCommand(mCurrentHost, 5000, null);
                        // Reached only when both the sync and the query returned without an
                        // exception.
                        m_bIsLoadSuccess = true;
                    }
                    catch (WaitDataTimeoutException e)
                    {
                        plans = new ArrayList<Plan>();
                        tipFlag = 3;
                    }
                    catch (IOException e)
                    {
                        plans = new ArrayList<Plan>();
                        tipFlag = 2;
                    }
                }
            }
            else
            {
                tipFlag = 1;
                mCurrentHost = null;
                plans = new ArrayList<Plan>();
            }
            // Every path assigns plans, so the handler always receives a list, empty on any
            // failure.
            mInitHandler.obtainMessage(tipFlag, plans).sendToTarget();
        }

    }

    private Handler mInitHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A panel left before its data arrived has no activity to show it in.
            if (getActivity() == null) {
                return;
            }
            // Each load replaces the list and builds a new adapter, so the selection starts over
            // at -1 and then falls on the first row drawn.
            mAllPlan = (List<Plan>) msg.obj;
            int tipFlag = msg.what;
            getProgressDialog().dismiss();
            mPlanListAdapter = new PlanListAdapter();
            mPlanListView.setAdapter(mPlanListAdapter);
            // Tapping a different row moves the selection and redraws, which moves the highlight;
            // the Delete and Edit buttons read this selection.
            mPlanListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (mPlanListAdapter.getSelectedPosition() != position)
                    {
                        mPlanListAdapter.setSelectedPosition(position);
                        mPlanListAdapter.notifyDataSetInvalidated();
                    }
                }
            });
            // Code 0 shows no toast; codes 1 to 4 match the tips set in InitThread.
            switch (tipFlag)
            {
                case 1:
                    Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                {
                    Toast.makeText(getActivity(), R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
                }
                    break;
                case 3:
                    Toast.makeText(getActivity(), R.string.execute_query_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * Queries the current host's defence areas off the main thread for the open dialog and posts a
     * tip code, 0 on success, with the plan to mDefenceAreaHandler.
     */
    private class DefenceAreaInitThread extends Thread
    {
        Plan plan;

        public DefenceAreaInitThread(Plan plan)
        {
            super();
            this.plan = plan;
        }

        @Override
        public void run()
        {
            int tipFlag = 0;
            // The host list only decides whether to query; the query itself goes to mCurrentHost
            // as set by the last InitThread run.
            if (mAllHost.size() > 0)
            {                
                if (!Tools.checkNetWorkStatus(getActivity()))
                {
                    mAllDefenceArea = new ArrayList<DefenceArea>();
                    tipFlag = 4;
                }
                else
                {
                    try
                    {
                        mAllDefenceArea = mProtocolService.execDefenceAreasQueryCommand(mCurrentHost, 5000, null);
                        // Only the first area whose ID equals DefenceArea.DEFAULT_AREA_IDS[0] is
                        // removed, so it cannot be chosen for linkage; the loop stops after that
                        // removal.
                        for (int i = 0; i < mAllDefenceArea.size(); i++)
                        {
                            DefenceArea defenceArea = mAllDefenceArea.get(i);
                            if (defenceArea.getAreaID() == DefenceArea.DEFAULT_AREA_IDS[0])
                            {
                                mAllDefenceArea.remove(i);
                                break;
                            }
                        }
                    }
                    catch (WaitDataTimeoutException e)
                    {
                        mAllDefenceArea = new ArrayList<DefenceArea>();
                        tipFlag = 3;
                    }
                    catch (Exception e)
                    {
                        // Any other failure, IO or not, ends as tip code 2 with an empty list.
                        mAllDefenceArea = new ArrayList<DefenceArea>();
                        tipFlag = 2;
                    }
                }
            }
            else
            {
                tipFlag = 1;
                mAllDefenceArea = new ArrayList<DefenceArea>();
            }
            // The plan rides along so the handler can preselect its stored area.
            mDefenceAreaHandler.obtainMessage(tipFlag, plan).sendToTarget();
        }
    }

    private Handler mDefenceAreaHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (getActivity() == null) {
                return;
            }
            // The progress dialog shown by the security spinner listener is dismissed here on
            // every result code.
            getProgressDialog().dismiss();
            Plan plan = (Plan) msg.obj;
            switch (msg.what)
            {
                // The area ID spinner is filled from the list just loaded, and an edited plan's
                // area is preselected by matching area ID; with no match the first area stays
                // selected.
                case 0:
                {
                    Spinner spnAreaID = (Spinner) mActionDialog.findViewById(R.id.spinner_area_id);
                    ArrayAdapter<DefenceArea> adapter = new ArrayAdapter<DefenceArea>(getActivity(), android.R.layout.simple_spinner_item, mAllDefenceArea);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnAreaID.setAdapter(adapter);
                    if (plan != null)
                    {
                        for (int i = 0; i < mAllDefenceArea.size(); i++)
                        {
                            if (plan.getAreaID() == mAllDefenceArea.get(i).getAreaID())
                            {
                                spnAreaID.setSelection(i);
                                break;
                            }
                        }
                    }
                    break;
                }
                // On any failure the area spinner keeps its old content or stays empty, and the OK
                // handler then rejects linkage without an area.
                default:
                    Toast.makeText(getActivity(), R.string.load_defence_area_failed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
