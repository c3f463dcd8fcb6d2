/*
 * Shows and edits the devices of one wireless scene. The scene and host arrive through the intent.
 * A worker thread joins each scene device with its device, room, floor and host, and a handler
 * then binds those rows to a list adapter on the UI thread. Adding, updating and deleting go
 * through a dialog of cascading spinners (type, floor, room, device, key), whose lists are loaded
 * by SpinnerSelectedTask and saved by WirelessSceneDeviceTask; that task writes the local store,
 * rebuilds the joined rows and sends the scene command to the host. The pop menu copies devices
 * from other scenes or clears the scene, and both end with the same reload, which replaces the
 * shared row list just before the adapter is notified.
 */
package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.component.PopMenu;
import com.socket.scs.model.BaseModel;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.NormalDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.model.WirelessSceneDevice;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.SCSLocalService;

import java.util.ArrayList;
import java.util.List;

public class WirelessSceneListActivity extends SettingBaseActivity
{
    private static final String TAG = "WirelessSceneList";
    /**
     * Codes 99 to 101 sit apart from the plain numbers 1 (add), 2 (delete) and 3 (update) used for
     * single-row edits. Only these three codes let WirelessSceneDeviceTask run without a scene
     * device argument.
     */
    protected static final int ACTION_TYPE_ORDER_UP = 99;
    protected static final int ACTION_TYPE_ORDER_DOWN = 100;
    protected static final int ACTION_TYPE_ORDER_MOVE = 101;

    /**
     * Null until mInitHandler runs after the initial load. Every handler that reads the selected
     * position goes through this adapter.
     */
    private WirelessDeviceItemListAdapter mWirelessSceneItemListAdapter;

    private ListView mList;
    /**
     * Kept so that showActionDialog refuses to build a second dialog while one is still showing.
     */
    private Dialog mActionDialog;
    /**
     * Pop menu anchored to the top-right button; its item positions are dispatched by
     * onPopMenuItemClick.
     */
    private PopMenu popMenu;

    /**
     * Host taken from the intent. It fills the dialog's host field, scopes the floor and room
     * queries and receives the scene commands.
     */
    private Host mHost;
    /**
     * These five fields point at the spinners of the most recently built action dialog.
     * showActionDialog reassigns them every time, and all spinner callbacks and SceneSaveInit read
     * them through these fields.
     */
    private Spinner mSpnDevType;
    private Spinner mSpnFloor;
    private Spinner mSpnRoom;
    private Spinner mSpnDevice;
    private Spinner mSpnDevKey;
    /**
     * Read-only field at the top of the screen that holds the scene name.
     */
    private EditText mEdtSceneName;

    /**
     * Scene from the intent and may be null, in which case the initial load leaves the list empty.
     * Saving, copying, clearing and reloading all read its scene ID.
     */
    private WirelessScene wirelessScene;
    /**
     * Joined rows rendered by the adapter, one per scene device in the order the store returns
     * them. Each reload replaces the list as a whole.
     */
    private List<UnionWirelessSceneDevData> mAllSceneDevUnionData;
    /**
     * Scene device built by SceneSaveInit from the dialog spinners and passed to
     * WirelessSceneDeviceTask. Each save creates a new object.
     */
    private WirelessSceneDevice actWirelessSceneDevice;
    /**
     * Raw scene devices of the current scene. Each reload refreshes this list before it is joined
     * into mAllSceneDevUnionData.
     */
    private List<WirelessSceneDevice> wirelessSceneDevices;
    private Dialog choiceHostDialog;
    /**
     * While the update dialog restores a saved row, this flag stays true and mLoadingStep counts
     * the restore stages. Step 0 waits for the first device list, 1 for the rooms of the saved
     * floor, 2 for the devices of the saved room and 3 for the key list of the saved device, where
     * both values reset.
     */
    private boolean mIsLoadingDevice = false;
    private int mLoadingStep = 0;
    /**
     * True for the add dialog and false for the update dialog.
     */
    private boolean isAdd = true;
    /**
     * Tells SpinnerSelectedTask.onPostExecute which spinner gets the result. doInBackground picks
     * the query itself from the type of its argument.
     */
    private enum QueryType
    {
        QUERY_FLOOR,
        QUERY_ROOM,
        QUERY_WIRELESS_DEV,
        QUERY_WIRELESS_DEV_KEY
    }
    /**
     * Created by a field initializer while the activity is constructed, so it handles messages on
     * the main thread. InitDataThread signals it once the rows are filled, and only then is the
     * adapter created and attached.
     */
    @SuppressLint("HandlerLeak")
    private Handler mInitHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            mWirelessSceneItemListAdapter = new WirelessDeviceItemListAdapter();
            mList.setAdapter(mWirelessSceneItemListAdapter);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The list is redrawn only when the selection changes. Invalidating runs
                    // getView again so the highlighted background moves to the new row.
                    if(mWirelessSceneItemListAdapter.getSelectedPosition() != position)
                    {
                        mWirelessSceneItemListAdapter.setSelectedPosition(position);
                        mWirelessSceneItemListAdapter.notifyDataSetInvalidated();
                    }
                }
            });
            // Closes the progress dialog that onCreate opened before starting the worker.
            mProgressDynDialog.dismiss();
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The services are obtained before the worker thread starts, because InitDataThread
        // queries mLocalService right away.
        mLocalService = SCSLocalService.getInstance(this);
        mProtocolService = SCSProtocolService.getInstance();
        // Hides the list inherited from the base screen and shows this screen's own list instead.
        mListView.setVisibility(View.GONE);
        mList = (ListView)findViewById(R.id.wireless_dev_content_list);
        mList.setVisibility(View.VISIBLE);
        // The scene may be missing. The name field then stays blank and no devices are loaded.
        wirelessScene = (WirelessScene) getIntent().getSerializableExtra("WirelessScene");
        findViewById(R.id.setting_top_layout).setVisibility(View.VISIBLE);
        //设置泡泡按钮监听；
        popMenu = new PopMenu(this,new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // Position 0 opens the copy dialog and position 1 asks to clear the scene. The
                // menu closes after either one.
                onPopMenuItemClick(position);
                popMenu.dismiss();
            }
        });
        //设置泡泡按钮显示内容；
        popMenu.addItems(new String[]
                { "场景复制", "请空列表" });

        mEdtSceneName = (EditText)findViewById(R.id.top_edt);
        if(wirelessScene == null)
        {
            mEdtSceneName.setText("");
        }
        else
        {
            mEdtSceneName.setText(wirelessScene.getSceneName());
        }
        // The scene name is shown here but cannot be edited.
        mEdtSceneName.setFocusable(false);
        findViewById(R.id.btn_popmenu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                popMenu.showAsDropDown(v);
            }
        });
        // The progress dialog opens before the worker starts. mInitHandler closes it once the rows
        // are bound.
        mProgressDynDialog.show();
        mHost = (Host)getIntent().getSerializableExtra("host");
        new InitDataThread().start();
    }

    /**
     * Loads the initial rows off the UI thread. It creates both lists fresh, fills them from the
     * scene's devices and then signals mInitHandler.
     */
    private class InitDataThread extends Thread
    {
        @Override
        public void run()
        {
            wirelessSceneDevices = new ArrayList<WirelessSceneDevice>();
            mAllSceneDevUnionData = new ArrayList<UnionWirelessSceneDevData>();
            if(wirelessScene != null)
            {
                // The store lookup runs only for an existing scene; without one both lists stay
                // empty.
                wirelessSceneDevices.addAll(mLocalService.selectWirelessSceneDevices(wirelessScene.getSceneID()));
                for(int i =0; i < wirelessSceneDevices.size();i++)
                {
                    // Each scene device becomes one row at the same index. A device whose device,
                    // room or floor record is missing leaves a null entry.
                    mAllSceneDevUnionData.add(selectUnionSceneDevData(wirelessSceneDevices.get(i)));
                }
            }
            // The message content is not used; the handler only needs the signal that both lists
            // are filled.
            mInitHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Joins a scene device with its wireless device, that device's room, the room's floor and the
     * room's host. It returns null for a null input or when the device, room or floor lookup
     * returns null. The host is stored exactly as selectHost returns it, without a check.
     */
    private UnionWirelessSceneDevData selectUnionSceneDevData(WirelessSceneDevice wirelessDevice)
    {
        UnionWirelessSceneDevData data;
        if (wirelessDevice == null)
        {
            data = null;
        }
        else
        {
            data = new UnionWirelessSceneDevData();
            data.wirelessSceneDevice = wirelessDevice;
            WirelessDevice device = mLocalService.selectWirelessDevice(wirelessDevice.getDeviceID());

            if (device == null)
            {
                data = null;
            }
            else
            {
                Room room = mLocalService.selectRoom(device.getRoomID());

                if (room == null)
                {
                    data = null;
                }
                else
                {
                    Floor floor = mLocalService.selectFloor(room.getFloorID());

                    if (floor == null)
                    {
                        data = null;
                    }
                    else
                    {
                        data.floor = floor;
                        data.room = room;
                        data.wirelessDevice = device;
                        // The host comes from the room, not from mHost, so each row shows the host
                        // its room belongs to.
                        data.host = mLocalService.selectHost(data.room.getHostID());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Builds a dialog that lists every other stored wireless scene with selectable rows.
     * Confirming copies the devices of the chosen scenes into the current scene and reloads the
     * list.
     */
    private void sceneCopyDialog()
    {
        // A new dialog is built only when none is showing, so repeated menu taps do not stack
        // dialogs.
        if(choiceHostDialog == null || !choiceHostDialog.isShowing())
        {
            choiceHostDialog = new Dialog(this, R.style.ActionDialogTheme);
            choiceHostDialog.setContentView(R.layout.scenecopy_dialog);
            List<WirelessScene> wirelessScenes = mLocalService.selectWirelessScenes();
            // When no scenes are stored at all, a toast says so and the dialog is not shown.
            if(wirelessScenes.size() == 0)
            {
                Toast.makeText(getApplicationContext(), "当前未添加无线场景", Toast.LENGTH_SHORT).show();
                return;
            }
            else
            {
                //将当前场景除去
                WirelessScene tempScene = new WirelessScene();
                // Finds the stored entry of the current scene by ID so it can be removed from the
                // choices. If the current scene is not in the list, tempScene stays a new, empty
                // scene.
                for(WirelessScene scene : wirelessScenes)
                {
                    if(scene.getSceneID() == wirelessScene.getSceneID())
                    {
                        tempScene = scene;
                        break;
                    }
                }
                // Removing the current scene keeps it from being offered as a source to copy from.
                if(wirelessScenes.contains(tempScene))
                {
                    wirelessScenes.remove(tempScene);
                }
                // list holds the labels and listNum the scene IDs at the same indexes, so a row's
                // index leads straight to its scene ID.
                ArrayList<String> list = new ArrayList<String>();
                final ArrayList<Integer> listNum = new ArrayList<Integer>();
                for (WirelessScene scene : wirelessScenes)
                {
                    list.add(scene.toString());
                    listNum.add(scene.getSceneID());
                }
                ListView lv = (ListView)choiceHostDialog.findViewById(R.id.lv_copy);

                final MyAdapter myAdapter  = new MyAdapter(list,listNum,this);
                lv.setAdapter(myAdapter);
                Button btnOk = (Button) choiceHostDialog.findViewById(R.id.button_ok1);
                Button btnCancel = (Button) choiceHostDialog.findViewById(R.id.button_cancel1);
                btnOk.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The adapter returns the chosen values, and they are used here as scene
                        // IDs to load each scene's devices.
                        ArrayList<Integer> selectList = myAdapter.getSelectedItem();
                        List<WirelessSceneDevice> sceneDevices = new ArrayList<WirelessSceneDevice>();
                        for (int i : selectList)
                        {
                            List<WirelessSceneDevice> devices = mLocalService.selectWirelessSceneDevices(i);
                            sceneDevices.addAll(devices);
                        }
                        // Each copied device is re-pointed to the current scene ID before the bulk
                        // insert.
                        for(WirelessSceneDevice device : sceneDevices)
                        {
                            device.setSceneID(wirelessScene.getSceneID());
                        }
                        // The insert is skipped when nothing was selected or the chosen scenes
                        // have no devices.
                        if (sceneDevices.size() > 0)
                        {
                            mLocalService.addWirelessSceneDevices(sceneDevices);
                        }
                        // ACTION_TYPE_ORDER_DOWN only reloads the current scene's rows from the
                        // store; it never reads its argument.
                        new WirelessSceneDeviceTask(ACTION_TYPE_ORDER_DOWN).execute(actWirelessSceneDevice);
                        choiceHostDialog.cancel();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        choiceHostDialog.cancel();
                        // Dropping the reference makes the next menu tap build a new dialog.
                        choiceHostDialog = null;
                        if(mProgressDynDialog != null)
                        {
                            mProgressDynDialog.dismiss();
                        }
                    }
                });
                DisplayMetrics outMetrics = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(outMetrics);
                Window window = choiceHostDialog.getWindow();
                if (window != null)
                {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog takes 90 percent of the screen width (648 px on a 720 px display)
                    // at 0.9 opacity. It is shown only when it has a window.
                    lp.width = (int)(outMetrics.widthPixels * 0.9);
                    lp.alpha = 0.9f;
                    window.setAttributes(lp);
                    choiceHostDialog.show();
                }
            }
        }
    }

    /**
     * Asks for confirmation, then calls deleteWirelessScene with the current scene's ID and
     * reloads the list from the store.
     */
    private void sceneDelete()
    {
        String tips = "是否清空此列表";
        AlertDialog confirmDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.action_confirm)
                .setMessage(tips)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        mLocalService.deleteWirelessScene(wirelessScene.getSceneID());
                        new WirelessSceneDeviceTask(ACTION_TYPE_ORDER_DOWN).execute(actWirelessSceneDevice);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                })
                .create();
        // Back closes the dialog and reports the key as handled; other keys get the default
        // handling.
        confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                boolean handled;
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.cancel();
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        confirmDialog.show();
    }

    /**
     * Deletes the selected row after confirmation. With no selection (position -1), a toast about
     * the missing scene device appears instead.
     */
    @Override
    protected void onClickDeleteButton()
    {
        int selectedPosition = mWirelessSceneItemListAdapter.getSelectedPosition();

        if (selectedPosition >= 0)
        {
            final UnionWirelessSceneDevData unionData = (UnionWirelessSceneDevData)mWirelessSceneItemListAdapter.getItem(selectedPosition);
            // The confirmation text is the delete_confirm_tips template filled with an empty
            // string.
            String tips = String.format(mResources.getString(R.string.delete_confirm_tips), "");
            AlertDialog confirmDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.action_confirm)
                    .setMessage(tips)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            dialog.dismiss();
                            // Action 2 deletes the row's scene device by its ID and then sends
                            // status 0 for that device to the host.
                            new WirelessSceneDeviceTask(2).execute(unionData.wirelessSceneDevice);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            dialog.cancel();
                        }
                    })
                    .create();
            // As in sceneDelete, Back cancels the confirmation and consumes the key.
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    boolean handled;
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            dialog.cancel();
                            handled = true;
                            break;
                        default:
                            handled = false;
                            break;
                    }
                    return handled;
                }
            });
            confirmDialog.show();
        }
        else
        {
            String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.scene_device));
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dialog in update mode (action 3) with the selected row, or shows the
     * nothing-selected toast.
     */
    @Override
    protected void onClickUpdateButton()
    {
        int selectedPosition = mWirelessSceneItemListAdapter.getSelectedPosition();

        if (selectedPosition >= 0)
        {
            UnionWirelessSceneDevData unionData = (UnionWirelessSceneDevData)mWirelessSceneItemListAdapter.getItem(selectedPosition);

            showActionDialog(3, unionData);
        }
        else
        {
            String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.scene_device));
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dialog in add mode (action 1) with no row.
     */
    @Override
    protected void onClickAddButton()
    {
        showActionDialog(1, null);
    }

    /**
     * Builds the add or update dialog and binds its buttons and spinners. Action 1 starts a fresh
     * spinner cascade and action 3 starts restoring the given row's choices; other action types
     * only show the dialog. For action 3 the row must not be null.
     */
    private void showActionDialog(int actionType, final UnionWirelessSceneDevData unionData)
    {
        if (mActionDialog == null || !mActionDialog.isShowing())
        {
            mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
            mActionDialog.setContentView(R.layout.action_dialog_wirelessdev_item);

            EditText hostTV = (EditText)mActionDialog.findViewById(R.id.edt_wirelessdev_name);
            TextView title = (TextView)mActionDialog.findViewById(R.id.wirelessdev_act_item_title);
            Button btnOk = (Button)mActionDialog.findViewById(R.id.wirless_item_button_ok);
            Button btnCancel = (Button)mActionDialog.findViewById(R.id.wirless_item_button_cancel);

            // One listener serves both buttons and tells them apart by view ID. It keeps the
            // action type and the row for the save.
            DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, unionData);

            btnCancel.setOnClickListener(btnClickListener);
            btnOk.setOnClickListener(btnClickListener);
            // mHost is read here without a null check, so the dialog needs the host from the
            // intent.
            hostTV.setText(mHost.getHostName());

            mSpnDevType = (Spinner)mActionDialog.findViewById(R.id.spinner_wireless_dev_type);
            mSpnFloor = (Spinner)mActionDialog.findViewById(R.id.spinner_wireless_floor);
            mSpnRoom = (Spinner)mActionDialog.findViewById(R.id.spinner_wireless_room);
            mSpnDevice = (Spinner)mActionDialog.findViewById(R.id.spinner_wirless_dev_name);
            mSpnDevKey = (Spinner)mActionDialog.findViewById(R.id.spinner_wireless_dev_key);

            // The type spinner gets its adapter and listener before any selection below, so that a
            // selection can start the floor query.
            initTypeSpinner();

            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();

            display.getMetrics(outMetrics);
            Window window = mActionDialog.getWindow();
            if (window != null)
            {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int)(outMetrics.widthPixels * 0.9);
                lp.alpha = 0.9f;
                window.setAttributes(lp);
                switch (actionType)
                {
                    case 1:
                        isAdd = true;
                        title.setText(R.string.scenedev_act_add);
                        // Add mode starts from the first type and loads the floor list directly.
                        mSpnDevType.setSelection(0, true);
                        new SpinnerSelectedTask(QueryType.QUERY_FLOOR).execute();
                        break;
                    case 3:
                        title.setText(R.string.scenedev_act_update);
                        isAdd = false;
                        // Turns on the restore sequence in SpinnerSelectedTask.onPostExecute.
                        // mLoadingStep starts at 0, and each loaded list moves it on until the
                        // saved key is selected.
                        mIsLoadingDevice = true;
                        mLoadingStep = 0;
                        // getDeviceTypeByItemPosition maps 0, 1 and 2 to themselves, so the stored
                        // type is used directly as the spinner position. Any other stored value
                        // gives -1.
                        final int sceneType = unionData.wirelessSceneDevice.getDeviceType();
                        // The type spinner's first selection starts the floor query; a second
                        // query here would race the restore with a list from another room.
                        mSpnDevType.setSelection(getDeviceTypeByItemPosition(sceneType), true);
                        break;
                    default:
                        break;
                }
                mActionDialog.show();
            }
        }
    }

    /**
     * Fills the type spinner from the all_wireless_device_types array. Each reported selection
     * reloads the floor list with no argument, so the cascade restarts from floors; the type
     * itself is read later by the room listener.
     */
    private void initTypeSpinner()
    {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.all_wireless_device_types, android.R.layout.simple_spinner_item); // 使用系统默认样式

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevType.setAdapter(adapter);
        mSpnDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                new SpinnerSelectedTask(QueryType.QUERY_FLOOR).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
    }

    /**
     * Binds the floor list, and each selected floor loads its rooms for the current host. With no
     * floors the listener is removed and the device and key spinners are emptied, because no room
     * query will follow to refill them.
     */
    private void initFloorSpinner(final List<Floor> floors)
    {
        ArrayAdapter<Floor> adapter = new ArrayAdapter<Floor>(this, android.R.layout.simple_spinner_item, floors);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnFloor.setAdapter(adapter);
        if (floors.size() > 0)
        {
            mSpnFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    new SpinnerSelectedTask(QueryType.QUERY_ROOM).execute(floors.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        }
        else
        {
            mSpnFloor.setOnItemSelectedListener(null);
            setEmptyDevSpinner();
            setEmptyDevKeySpinner();
        }
    }

    /**
     * Binds the room list. Selecting a room starts the device query for that room and the type
     * chosen in the type spinner.
     */
    private void initRoomSpinner(final List<Room> rooms)
    {
        ArrayAdapter<Room> adapter = new ArrayAdapter<Room>(this, android.R.layout.simple_spinner_item, rooms);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnRoom.setAdapter(adapter);
        if (rooms.size() > 0)
        {
            mSpnRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    int devType = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
                    // This WirelessDevice only carries the room ID and type as query values.
                    // doInBackground recognises it by its class and lists the devices that match
                    // both.
                    WirelessDevice device = new WirelessDevice();
                    device.setDeviceType(devType);
                    device.setRoomID(rooms.get(position).getRoomID());
                    new SpinnerSelectedTask(QueryType.QUERY_WIRELESS_DEV).execute(device);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        }
        else
        {
            mSpnRoom.setOnItemSelectedListener(null);
            setEmptyDevSpinner();
            setEmptyDevKeySpinner();
        }
    }

    /**
     * Binds the device list. Outside a restore, the key spinner is filled at once for each
     * selected device. At restore step 3 a QUERY_WIRELESS_DEV_KEY task fills it, so that
     * onPostExecute can also select the saved key. A null or empty list empties the key spinner
     * and closes the progress dialog.
     */
    private void initDeviceSpinner(final List<WirelessDevice> wirelessDevices)
    {
        if (wirelessDevices != null)
        {
            ArrayAdapter<WirelessDevice> adapter = new ArrayAdapter<WirelessDevice>(this, android.R.layout.simple_spinner_item, wirelessDevices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevice.setAdapter(adapter);
            if (wirelessDevices.size() > 0)
            {
                mSpnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        if (mLoadingStep == 3)
                        {
                            // In the background this task lists the devices of the same room and
                            // type. onPostExecute only checks that the result is not null and
                            // rebuilds the key spinner.
                            new SpinnerSelectedTask(QueryType.QUERY_WIRELESS_DEV_KEY).execute(wirelessDevices.get(position));
                        }
                        else
                        {
                            initDevKeySpinner();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });
            }
            else
            {
                setEmptyDevKeySpinner();
                mProgressDynDialog.dismiss();
            }
        }
        else
        {
            setEmptyDevKeySpinner();
            mProgressDynDialog.dismiss();
        }
    }

    /**
     * Fills the key spinner with switch-status names for the selected type. Type 0 uses the list
     * without the pause entry and every other type the full list. SceneSaveInit stores the chosen
     * position as the switch status.
     */
    private void initDevKeySpinner()
    {
        int arrayResId = R.array.wirelessdev_switch_status;
        int devType = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());

        if (devType == 0)
        {
            arrayResId = R.array.wirelessdev_switch_status_without_pause;
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                arrayResId, android.R.layout.simple_spinner_item); // 使用系统默认样式

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevKey.setAdapter(adapter);
        mProgressDynDialog.dismiss();
    }

    /**
     * With an empty adapter, getSelectedItem on the device spinner returns null, which
     * SceneSaveInit treats as no device chosen.
     */
    private void setEmptyDevSpinner()
    {
        ArrayAdapter<WirelessDevice> adapter = new ArrayAdapter<WirelessDevice>(this, android.R.layout.simple_spinner_item, new ArrayList<WirelessDevice>());

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevice.setAdapter(adapter);
    }

    /**
     * Empty key list, used whenever no device can be chosen.
     */
    private void setEmptyDevKeySpinner()
    {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, new CharSequence[0]);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevKey.setAdapter(adapter);
    }

    /**
     * Loads the list for one spinner off the UI thread and binds it in onPostExecute. queryType
     * picks the spinner and the argument's type picks the query.
     */
    private class SpinnerSelectedTask extends AsyncTask<Object, Integer, Object>
    {
        private int tipFlag = 0;
        private QueryType queryType;

        public SpinnerSelectedTask(QueryType queryType)
        {
            this.queryType = queryType;
        }

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            Object result;

            // The argument decides the query: a Floor lists its rooms for this host, and a
            // WirelessDevice lists devices by its room and type. Any other object lists the floor
            // of every room of the host, repeats included.
            if (params != null && params.length > 0 && params[0] != null)
            {
                Object obj = params[0];

                if (obj instanceof Floor)
                {
                    Floor floor = (Floor)obj;
                    result = mLocalService.selectRooms(floor.getFloorID(), mHost.getHostID());
                }
                else if (obj instanceof WirelessDevice)
                {
                    WirelessDevice device = (WirelessDevice)obj;
                    result = mLocalService.selectWirelessDevices(device.getRoomID(), device.getDeviceType());
                }
                else
                {
                    List<Room> rooms = mLocalService.selectAllRoomByHost(mHost.getHostID());
                    List<Floor> floors = new ArrayList<Floor>();

                    for (Room room : rooms)
                    {
                        Floor floor = mLocalService.selectFloor(room.getFloorID());
                        floors.add(floor);
                    }
                    result = floors;
                }
            }
            else
            {
                // With no argument, the floors of the host's rooms are collected without repeats.
                // Rooms on floors 1, 1 and 2 give the list [1, 2], in the order the rooms come
                // back.
                List<Room> rooms = mLocalService.selectAllRoomByHost(mHost.getHostID());
                List<Floor> floors = new ArrayList<Floor>();

                for (Room room : rooms)
                {
                    Floor floor = mLocalService.selectFloor(room.getFloorID());
                    // noHave stays -1 until a floor with the same ID turns up. The loop stops at
                    // the first match, so only floors not yet seen are added.
                    int noHave = -1;
                    for(int i = 0; i < floors.size() && noHave == -1;i++)
                    {
                        if(floor.getFloorID() != floors.get(i).getFloorID())
                        {
                            noHave = -1;
                        }
                        else
                        {
                            noHave = 1;
                        }
                    }
                    if(noHave == -1)
                    {
                        floors.add(floor);
                    }
                }
                result = floors;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            // A null result leaves all spinners and the progress dialog as they are.
            if (result != null)
            {
                switch (queryType)
                {
                    case QUERY_FLOOR:
                        List<Floor> floors = (List<Floor>)result;
                        initFloorSpinner(floors);
                        break;
                    case QUERY_ROOM:
                        List<Room> rooms = (List<Room>)result;
                        initRoomSpinner(rooms);
                        // Restore step 1: the rooms of the saved floor are now loaded. Selecting
                        // the saved room by ID starts the device query for step 2.
                        if (mIsLoadingDevice && mLoadingStep == 1)
                        {
                            mLoadingStep++;
                            UnionWirelessSceneDevData unionData = (UnionWirelessSceneDevData)mWirelessSceneItemListAdapter.getItem(mWirelessSceneItemListAdapter.getSelectedPosition());

                            for (int index = 0; index < mSpnRoom.getCount(); index++)
                            {
                                Room room = (Room)mSpnRoom.getItemAtPosition(index);
                                if (room.getRoomID() == unionData.room.getRoomID())
                                {
                                    mSpnRoom.setSelection(index, true);
                                    break;
                                }
                            }
                        }
                        break;
                    case QUERY_WIRELESS_DEV:
                        List<WirelessDevice> wirelessDevices = (List<WirelessDevice>)result;
                        initDeviceSpinner(wirelessDevices);
                        // Restore step 0: the first device list comes at the end of the cascade
                        // started by the type selection. The saved floor is now selected in the
                        // floor spinner.
                        if (mIsLoadingDevice && mLoadingStep == 0)
                        {
                            mLoadingStep++;
                            UnionWirelessSceneDevData unionData = (UnionWirelessSceneDevData)mWirelessSceneItemListAdapter.getItem(mWirelessSceneItemListAdapter.getSelectedPosition());

                            for (int index = 0; index < mSpnFloor.getCount(); index++)
                            {
                                Floor floor = (Floor)mSpnFloor.getItemAtPosition(index);
                                if (floor.getFloorID() == unionData.floor.getFloorID())
                                {
                                    int oldSelectedPosition = mSpnFloor.getSelectedItemPosition();

                                    // Selecting the index that is already selected reports no new
                                    // selection, so the room query is started here directly to
                                    // keep the restore moving.
                                    if (index == oldSelectedPosition)
                                    {
                                        // 手动加载更新
                                        new SpinnerSelectedTask(QueryType.QUERY_ROOM).execute(floor);
                                    }
                                    else
                                    {
                                        // 触发onItemSelectedListener的onItemSelected事件
                                        mSpnFloor.setSelection(index, true);
                                    }
                                    break;
                                }
                            }
                        }
                        else if (mIsLoadingDevice && mLoadingStep == 2)
                        {
                            mLoadingStep++;
                            UnionWirelessSceneDevData unionData = (UnionWirelessSceneDevData)mWirelessSceneItemListAdapter.getItem(mWirelessSceneItemListAdapter.getSelectedPosition());

                            for (int index = 0; index < mSpnDevice.getCount(); index++)
                            {
                                WirelessDevice device = (WirelessDevice)mSpnDevice.getItemAtPosition(index);
                                if (device.getId() == unionData.wirelessDevice.getId())
                                {
                                    mSpnDevice.setSelection(index, true);
                                    break;
                                }
                            }
                        }
                        break;
                    case QUERY_WIRELESS_DEV_KEY:
                        initDevKeySpinner();
                        // Restore step 3 ends the sequence. Both flags reset, and the saved switch
                        // status, stored as a key position, is selected.
                        if (mIsLoadingDevice && mLoadingStep == 3)
                        {
                            mIsLoadingDevice = false;
                            mLoadingStep = 0;
                            UnionWirelessSceneDevData unionData = (UnionWirelessSceneDevData)mWirelessSceneItemListAdapter.getItem(mWirelessSceneItemListAdapter.getSelectedPosition());
                            if (unionData != null)
                            {
                                mSpnDevKey.setSelection(unionData.wirelessSceneDevice.getSwitchStatus(), true);
                            }
                        }
                        break;
                }
                // Every non-null result closes the progress dialog, whether or not a restore is
                // still running.
                if (mProgressDynDialog != null)
                {
                    mProgressDynDialog.dismiss();
                }
            }
        }
    }

    /**
     * Handles OK and Cancel in the action dialog. On OK the dialog closes only when SceneSaveInit
     * accepts the input, so a missing device leaves it open for correction.
     */
    private class DialogBtnClickListener implements View.OnClickListener
    {
        private Dialog parent;
        private int actionType;
        private UnionWirelessSceneDevData unionData;

        public DialogBtnClickListener(Dialog parent, int actionType, UnionWirelessSceneDevData unionData)
        {
            this.parent = parent;
            this.actionType = actionType;
            this.unionData = unionData;
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.wirless_item_button_ok:
                    switch (actionType)
                    {
                        case 1:
                            if (SceneSaveInit())
                            {
                                new WirelessSceneDeviceTask(1).execute(actWirelessSceneDevice);
                                parent.dismiss();
                            }
                            break;
                        case 3:
                            if (SceneSaveInit())
                            {
                                // The update reuses the row's ID, so the store changes the
                                // existing record instead of adding a new one.
                                actWirelessSceneDevice.setId(unionData.wirelessSceneDevice.getId());
                                new WirelessSceneDeviceTask(3).execute(actWirelessSceneDevice);
                                parent.dismiss();
                            }
                            break;
                    }
                    break;
                case R.id.wirless_item_button_cancel:
                    // Cancel closes the dialog and the progress dialog without touching the store.
                    parent.cancel();
                    parent = null;
                    if(mProgressDynDialog != null)
                    {
                        mProgressDynDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Builds actWirelessSceneDevice for the current scene from the dialog, and returns false with
     * a toast when no device is selected. On success it holds the type from the type spinner, the
     * selected device's ID and the key position as the switch status. wirelessScene must not be
     * null.
     */
    private boolean SceneSaveInit()
    {
        boolean result = true; //是否通过
        actWirelessSceneDevice = new WirelessSceneDevice();
        actWirelessSceneDevice.setSceneID(wirelessScene.getSceneID());
        if (mSpnDevice.getSelectedItem() == null)
        {
            Toast.makeText(WirelessSceneListActivity.this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
            result = false;
        }
        else
        {
            int devType = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
            actWirelessSceneDevice.setDeviceType(devType);
            WirelessDevice wirelessDevice = (WirelessDevice)mSpnDevice.getSelectedItem();
            actWirelessSceneDevice.setDeviceID(wirelessDevice.getId());
            int switchPosition = mSpnDevKey.getSelectedItemPosition();
            actWirelessSceneDevice.setSwitchStatus(switchPosition);
        }
        return result;
    }

    /**
     * Type spinner positions 0, 1 and 2 map to device types 0, 1 and 2. Any other position,
     * including -1 for no selection, gives -1.
     */
    private int getDeviceTypeByItemPosition(int position)
    {
        int devType = -1;

        switch (position)
        {
            case 0:
                devType = 0;
                break;
            case 1:
                devType = 1;
                break;
            case 2:
                devType = 2;
                break;

        }

        return devType;
    }

    /**
     * Runs one store change in the background and reloads the scene's rows when it succeeds; for
     * add, update and delete it also sends the device key's new state to the host. A result of -2
     * means no store call ran. Any other result is the store's return value, which onPostExecute
     * checks per action.
     */
    private class WirelessSceneDeviceTask extends AsyncTask<WirelessSceneDevice, Integer, Integer>
    {
        private int actionType;

        // The reloaded rows, handed to the adapter on the UI thread with its notification.
        private List<UnionWirelessSceneDevData> reloaded;

        public WirelessSceneDeviceTask(int actionType)
        {
            this.actionType = actionType;
        }

        /**
         * Stores only the action type; the two positions are not kept.
         */
        public WirelessSceneDeviceTask(int actionType, int curPosition, int prePosition)
        {
            this.actionType = actionType;
        }

        @Override
        protected Integer doInBackground(WirelessSceneDevice... wirelessSceneDevices)
        {
            int result = -2;

            // Row actions need at least one scene device argument; the three reorder and reload
            // codes run without one.
            if ((wirelessSceneDevices != null && wirelessSceneDevices.length > 0) ||
                    (actionType == ACTION_TYPE_ORDER_UP || actionType == ACTION_TYPE_ORDER_DOWN || actionType == ACTION_TYPE_ORDER_MOVE))
            {
                switch (actionType)
                {
                    case 1:
                        // Without a host nothing is stored or sent. The toast is posted to the UI
                        // thread because this code runs on a worker, and the result stays -2.
                        if(mHost == null)
                        {
                            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "未关联主机", Toast.LENGTH_SHORT).show());
                            break;
                        }
                        WirelessSceneDevice device = wirelessSceneDevices[0];
                        WirelessDevice wirelessDevice = mLocalService.selectWirelessDevice(device.getDeviceID());
                        CommandOutputParam outputParam = new CommandOutputParam();
                        int status;
                        // The command status comes from the saved key. For type 0, key 0 sends 2
                        // and any other key sends 1; for other types the key is shifted by one, so
                        // key 2 sends 3.
                        if(device.getDeviceType() == 0)
                        {
                            if(device.getSwitchStatus() == 0)
                            {
                                status = 2;
                            }
                            else
                            {
                                status = 1;
                            }
                        }
                        else
                        {
                            status = device.getSwitchStatus() + 1;
                        }
                        {
                            // A return of -1 means the add failed. Only on success are the rows
                            // reloaded and joined again.
                            result = mLocalService.addWirelessSceneDevice(device);
                            if (result != -1)
                            {
                                WirelessSceneListActivity.this.wirelessSceneDevices = mLocalService.selectWirelessSceneDevices(wirelessScene.getSceneID());
                                reloaded = new ArrayList<UnionWirelessSceneDevData>();
                                for(int i =0; i < WirelessSceneListActivity.this.wirelessSceneDevices.size();i++)
                                {
                                    reloaded.add(selectUnionSceneDevData(WirelessSceneListActivity.this.wirelessSceneDevices.get(i)));
                                }
                            }
                        }
                        // The command goes out after the store write, whatever its outcome, with
                        // the device's key value, the scene ID, the computed status and a 5000
                        // timeout.
                        mProtocolService.uploadWirelessSceneCommand(mHost, wirelessDevice.getKeyValue(), device.getDeviceType(), device.getSceneID(), status, 5000, outputParam);
                        break;

                    case 3:
                        device = wirelessSceneDevices[0];
                        wirelessDevice = mLocalService.selectWirelessDevice(device.getDeviceID());
                        outputParam = new CommandOutputParam();
                        if(device.getDeviceType() == 0)
                        {
                            if(device.getSwitchStatus() == 0)
                            {
                                status = 2;
                            }
                            else
                            {
                                status = 1;
                            }
                        }
                        else
                        {
                            status = device.getSwitchStatus() + 1;
                        }
                        // The update returns the number of affected rows; 0 means nothing changed
                        // and no reload happens.
                        result = mLocalService.updateWirelessSceneDevice(device);
                        if (result != 0)
                        {
                            WirelessSceneListActivity.this.wirelessSceneDevices = mLocalService.selectWirelessSceneDevices(wirelessScene.getSceneID());
                            reloaded = new ArrayList<UnionWirelessSceneDevData>();
                            for(int i =0; i < WirelessSceneListActivity.this.wirelessSceneDevices.size();i++)
                            {
                                reloaded.add(selectUnionSceneDevData(WirelessSceneListActivity.this.wirelessSceneDevices.get(i)));
                            }
                        }
                        mProtocolService.uploadWirelessSceneCommand(mHost, wirelessDevice.getKeyValue(), device.getDeviceType(), device.getSceneID(), status, 5000, outputParam);
                        break;

                    case 2:
                        device = wirelessSceneDevices[0];
                        wirelessDevice = mLocalService.selectWirelessDevice(device.getDeviceID());
                        outputParam = new CommandOutputParam();
                        // Deletes the row by its ID; a non-zero count triggers the reload.
                        result = mLocalService.deleteWirelessSceneDevice(device.getId());
                        if (result != 0)
                        {
                            WirelessSceneListActivity.this.wirelessSceneDevices = mLocalService.selectWirelessSceneDevices(wirelessScene.getSceneID());
                            reloaded = new ArrayList<UnionWirelessSceneDevData>();
                            for(int i =0; i < WirelessSceneListActivity.this.wirelessSceneDevices.size();i++)
                            {
                                reloaded.add(selectUnionSceneDevData(WirelessSceneListActivity.this.wirelessSceneDevices.get(i)));
                            }
                        }
                        // Delete sends status 0 for the device's key, with a shorter 1000 timeout.
                        status = 0;
                        mProtocolService.uploadWirelessSceneCommand(mHost, wirelessDevice.getKeyValue(), device.getDeviceType(), device.getSceneID(), status, 1000, outputParam);
                        break;

                    // Reload only. The result stays -2, so onPostExecute skips its per-action
                    // branch and notifies from the final switch.
                    case ACTION_TYPE_ORDER_DOWN:
                        WirelessSceneListActivity.this.wirelessSceneDevices = mLocalService.selectWirelessSceneDevices(wirelessScene.getSceneID());
                        reloaded = new ArrayList<UnionWirelessSceneDevData>();
                        for(int i =0; i < WirelessSceneListActivity.this.wirelessSceneDevices.size();i++)
                        {
                            reloaded.add(selectUnionSceneDevData(WirelessSceneListActivity.this.wirelessSceneDevices.get(i)));
                        }
                        break;

                    // Writes each row of the current list back in list order and stops at the
                    // first update that changes nothing. With an empty list the result stays -2.
                    case ACTION_TYPE_ORDER_MOVE:
                        for (int i = 0; i < mAllSceneDevUnionData.size(); i++)
                        {
                            WirelessSceneDevice sceneDevice = mAllSceneDevUnionData.get(i).wirelessSceneDevice;
                            result = mLocalService.updateWirelessSceneDevice(sceneDevice);
                            if (result == 0) // 中间发生错误，停止更新
                            {
                                break;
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
            super.onPostExecute(result);
            // The new rows replace the shared list on the UI thread, just before any notification
            // below, so the adapter always gets the new list together with a notification.
            if (reloaded != null)
            {
                mAllSceneDevUnionData = reloaded;
            }
            // For -2 the per-action notifications are skipped.
            if (result != -2)
            {
                switch (actionType)
                {
                    case 1:
                        if (result != -1)
                        {
                            // 添加结果为-1表示失败
                            mWirelessSceneItemListAdapter.notifyDataSetChanged();
                        }
                        break;

                    case 2:
                        if (result != 0)
                        {
                            // 影响的行为=0表示删除无效
                            mWirelessSceneItemListAdapter.notifyDataSetChanged();
                        }
                        break;

                    case 3:
                    case ACTION_TYPE_ORDER_UP:
                    case ACTION_TYPE_ORDER_DOWN:
                        // Update is notified by invalidation, which makes every visible row call
                        // getView again.
                        if (result != 0)
                        {
                            // 更新影响的行数=0表示失败
                            mWirelessSceneItemListAdapter.notifyDataSetInvalidated();
                        }
                        break;
                }
            }
            // 最终的处理要放在这里
            switch (actionType)
            {
                // Reloads are notified here whatever the result, because their result is always
                // -2.
                case ACTION_TYPE_ORDER_DOWN:
                    mWirelessSceneItemListAdapter.notifyDataSetChanged();
                    break;
            }
            // The progress dialog closes after every task, whether or not it succeeded.
            if(mProgressDynDialog != null)
            {
                mProgressDynDialog.dismiss();
            }
        }
    }

    /**
     * Renders mAllSceneDevUnionData and tracks one selected row, where -1 means none.
     */
    private class WirelessDeviceItemListAdapter extends BaseAdapter
    {
        private int mSelectedPosition = -1;
        /**
         * Runs on every notification, including the notifications that follow remove and insert,
         * so the selection never points past the end of the list.
         */
        @Override
        public void notifyDataSetChanged()
        {
            // 删除最后一项，此时如果当前选中项越界，向前调整
            if (getCount() < mSelectedPosition + 1)
            {
                // Clamps to the last row. With 3 rows and row 2 selected, removing one gives
                // count 2 < 3, so the selection moves to 1. An empty list takes the selection
                // to -1.
                mSelectedPosition = getCount() - 1;
            }
            super.notifyDataSetChanged();
        }

        /**
         * Changes the shared list in place and notifies, so the selection is clamped if the list
         * got shorter.
         */
        public void remove(int index)
        {
            mAllSceneDevUnionData.remove(index);
            notifyDataSetChanged();
        }

        public void insert(UnionWirelessSceneDevData item, int index)
        {
            mAllSceneDevUnionData.add(index, item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return mAllSceneDevUnionData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mAllSceneDevUnionData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Item IDs are positions, so they change whenever rows are added or removed.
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

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // A negative selection takes the first row drawn, so after the selection is cleared
            // the next row drawn becomes the selected one.
            if(mSelectedPosition < 0)
            {
                mSelectedPosition = position;
            }
            WirelessSceneDeviceViewHolder holder;
            if (view == null)
            {
                view = View.inflate(WirelessSceneListActivity.this, R.layout.list_item_wireless_sceneitem, null);
                holder = new WirelessSceneDeviceViewHolder();
                holder.deviceImage = (ImageView)view.findViewById(R.id.wireless_img_dev);
                holder.typeName = (TextView)view.findViewById(R.id.tv_wireless_scenedev_type_name);
                holder.deviceId = (TextView)view.findViewById(R.id.tv_wireless_scenedev_id);
                holder.deviceContent = (TextView)view.findViewById(R.id.tv_wireless_scenedev_name);
                holder.deviceHost = (TextView)view.findViewById(R.id.tv_wireless_host);
                view.setTag(holder);
            }
            else
            {
                holder = (WirelessSceneDeviceViewHolder)view.getTag();
            }
            UnionWirelessSceneDevData data = mAllSceneDevUnionData.get(position);


            holder.typeName.setText(WirelessDevice.getWirelessDevTypeName(WirelessSceneListActivity.this,
                    mAllSceneDevUnionData.get(position).wirelessSceneDevice.getDeviceType()));
            // The number shown is the row's 1-based position, not a stored ID.
            holder.deviceId.setText(mResources.getString(R.string.scene_act_scene_id) + ": " + (position+1));
            // Shows floor, room, device name and key name, separated by two spaces each.
            holder.deviceContent.setText(data.floor.getFloorName() + "  " + data.room.getRoomName() + "  " +
                    data.wirelessDevice.getDeviceName() + "  " + WirelessDevice.getSwitchStatusName(WirelessSceneListActivity.this, data.wirelessSceneDevice.getSwitchStatus()));
            holder.deviceHost.setText(data.host.getHostName());
            holder.deviceImage.setImageResource(NormalDevice.getImgResIdByDevType(data.wirelessSceneDevice.getDeviceType()));
            // The selected row gets the highlighted background; the others use the normal
            // selector, which also covers reused views.
            if(mSelectedPosition == position)
            {
                view.setBackgroundResource(R.drawable.item_on_selected);
            }
            else
            {
                view.setBackgroundResource(R.drawable.setting_item_selector);
            }
            return view;
        }

        final class WirelessSceneDeviceViewHolder
        {
            ImageView deviceImage;
            TextView typeName;
            TextView deviceId;
            TextView deviceContent;
            TextView deviceHost;
        }
    }

    /**
     * One joined list row, serializable through BaseModel and filled by selectUnionSceneDevData.
     * The adapter reads all five fields when drawing the row.
     */
    public static class UnionWirelessSceneDevData extends BaseModel
    {
        private static final long serialVersionUID = 1L;

        public WirelessSceneDevice wirelessSceneDevice;
        public WirelessDevice wirelessDevice;
        public Floor floor;
        public Room room;
        public Host host;
    }
    /**
     * Dispatches the pop menu items in the order onCreate added them; other positions do nothing.
     */
    public void onPopMenuItemClick(int index)
    {
        switch (index)
        {
            case 0:
                sceneCopyDialog();
                break;
            case 1:
                sceneDelete();
                break;

        }
    }
}
