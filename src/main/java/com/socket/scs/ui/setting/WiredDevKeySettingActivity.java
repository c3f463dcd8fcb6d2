/*
 * Lists the keys of one wired device, passed in the intent as "wired_device", and lets the user
 * mark one row as selected. onCreate shows a progress dialog and starts InitThread, which loads
 * the keys from mLocalService off the main thread. It then messages mInitHandler, which builds the
 * adapter, wires row clicks and dismisses the dialog. The delete and update buttons only show
 * toasts: no-permission when a row is selected, nothing-selected otherwise. The add button always
 * reports that keys cannot be added for this device type. WiredKeyTask can add, delete or update a
 * key and reload mAllKey for the adapter.
 */
package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;

import java.util.List;

/**
 * @描述 wired device key setting activity.
 */
@SuppressLint("HandlerLeak")
public class WiredDevKeySettingActivity extends SettingBaseActivity {

    /**
     * Written on background threads (InitThread and WiredKeyTask.doInBackground) and read by the
     * adapter on the UI thread. It stays null until InitThread finishes, which is why the adapter
     * is created only in the handler.
     */
    private List<WiredDevKey> mAllKey;
    private WiredKeyListAdapter mKeyListAdapter;
    private WiredDevice mParentDevice;

    /**
     * Created with no Looper argument during activity construction, so it runs on the main thread.
     * Any message triggers the setup, and its content is ignored.
     */
    private Handler mInitHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 初始化设置
            mKeyListAdapter=new WiredKeyListAdapter(WiredDevKeySettingActivity.this);
            mListView.setAdapter(mKeyListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the row that is already selected does nothing. Otherwise the
                    // selection moves and the list is invalidated so every row redraws its
                    // background.
                    if (mKeyListAdapter.getSelectedPosition()!=position){
                        mKeyListAdapter.setSelectedPosition(position);
                        mKeyListAdapter.notifyDataSetInvalidated();
                    }
                }
            });
            mProgressDynDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because the device name is read right away to build the
        // title.
        mParentDevice=(WiredDevice)getIntent().getSerializableExtra("wired_device");
        String titile=String.format(
                mResources.getString(R.string.setting_module_wiredkey),mParentDevice.getDeviceName()+" ");
        setCustomTitle(titile);
        // The dialog is shown before the thread starts and stays up until mInitHandler dismisses
        // it.
        mProgressDynDialog.show();
        new InitThread().start();// 开启初始化线程
    }

    @Override
    protected void onClickDeleteButton() {
        // -1 means the adapter is not built yet (loading is still running) or nothing is selected.
        // Once rows are drawn, getView normally auto-selects one.
        int position=mKeyListAdapter==null?-1:mKeyListAdapter.getSelectedPosition();
        if (position>=0){
            // Even with a row selected, delete only reports missing permission.
            Toast.makeText(this,R.string.no_permission,Toast.LENGTH_SHORT).show();
        }else{
            String tips= String.format(mResources.getString(R.string.nothing_selected)
                    ,mResources.getString(R.string.wired_key));
            Toast.makeText(this,tips,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickUpdateButton() {
        int position=mKeyListAdapter==null?-1:mKeyListAdapter.getSelectedPosition();
        if (position>=0){
            // As with delete, a selection only yields the no-permission toast.
            Toast.makeText(this,R.string.no_permission,Toast.LENGTH_SHORT).show();
        }else{
            String tips= String.format(mResources.getString(R.string.nothing_selected)
                    ,mResources.getString(R.string.wired_key));
            Toast.makeText(this,tips,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickAddButton() {
        // The message names the parent device's type, using the name WiredDevice gives for that
        // type code.
        String tips=String.format(mResources.getString(R.string.unable_to_add_key)
                ,WiredDevice.getWiredDevTypeName(this,mParentDevice.getDeviceType()));
        Toast.makeText(this,""+tips,Toast.LENGTH_SHORT).show();
    }


    /**
     * 有线设备按键CRUD异步任务类（1:添加 2:删除 3:更新）
     * */
    private class WiredKeyTask extends AsyncTask<WiredDevKey,Integer ,Integer>{

        /**
         * 1 means add, 2 delete and 3 update. Any other value leaves the result at -2.
         */
        private int actionType;// 任务类型
        /**
         * Set only when delete throws, and read later in onPostExecute to choose the toast.
         */
        private PermissionException permissionException;

        public WiredKeyTask(int actionType) {
            this.actionType = actionType;
        }

        /**
         * 任务执行前调用该方法
         * */
        @Override
        protected void onPreExecute() {
            if (mProgressDynDialog != null) {
                mProgressDynDialog.show();
            }
        }

        /**
         * 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
         * */
        @Override
        protected Integer doInBackground(WiredDevKey... params) {
            // -2 marks "no outcome": there was no parameter, the action was unknown, or delete
            // threw before a result was assigned.
            int result=-2;
            if (params!=null&& params.length>0){
                WiredDevKey param=params[0];
                switch (actionType){
                    case 1:
                        // For add, the returned key's device id is the result, and -1 counts as
                        // failure. On success the whole key list for the parent device is
                        // reloaded.
                        WiredDevKey device=mLocalService.addWiredDevKey(param);
                        result=device.getDeviceID();
                        if (result!=-1){
                            mAllKey=mLocalService.selectWiredDevKeysByDevID(mParentDevice.getId());
                        }
                        break;
                    case 2:
                        try {
                            // For delete, a result of 0 counts as failure. A PermissionException
                            // leaves the result at -2 and is stored for the UI thread.
                            result=mLocalService.deleteWiredDevKey(param.getId());
                            if (result!=0){
                                mAllKey=mLocalService.selectWiredDevKeysByDevID(mParentDevice.getId());
                            }
                        }catch (PermissionException pe){
                            permissionException=pe;
                        }
                        break;
                    case 3:
                        // For update, a nonzero result counts as success and triggers a reload.
                        result=mLocalService.updateWiredDevKey(param);
                        if (result!=0){
                            mAllKey=mLocalService.selectWiredDevKeysByDevID(mParentDevice.getId());
                        }
                        break;
                    default:
                        break;
                }
            }
            return result;
        }

        /**
         * 后台任务执行完毕后调用该方法，接收一个结果参数（即doInBackground方法的返回值
         * */
        @Override
        protected void onPostExecute(Integer result) {
            // -2 skips the refresh. The no-permission toast appears only when that -2 came from a
            // caught PermissionException.
            if (result!=-2) {
                switch (actionType) {
                    case 1:
                        if (result!=-1)
                            mKeyListAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        if (result!=0) {
                            mKeyListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        if (result!=0) {
                            // Update keeps the row count, so the list is invalidated. Add and
                            // delete go through the overridden notifyDataSetChanged, which adjusts
                            // the selection.
                            mKeyListAdapter.notifyDataSetInvalidated();
                        }
                        break;
                    default:
                        break;
                }
            }else if (permissionException!=null){
                Toast.makeText(WiredDevKeySettingActivity.this,R.string.no_permission, Toast.LENGTH_SHORT).show();
            }
            // 关闭对话框
            if (mProgressDynDialog != null) {
                // The dialog closes whatever the outcome.
                mProgressDynDialog.dismiss();
            }
        }
    }

    /**
     * 有线设备按键列表适配器类
     * */
    private class WiredKeyListAdapter extends BaseAdapter{
        /**
         * -1 means no selection. getView replaces it with the first position it draws.
         */
        private int mSelectedPosition=-1;
        private LayoutInflater mInflater;

        public WiredKeyListAdapter(Context context) {
            mInflater=LayoutInflater.from(context);
        }

        @Override
        public void notifyDataSetChanged() {
            // This steps the selection back one when the list has shrunk past it. For example,
            // with 3 keys and position 2 selected, a delete leaves a count of 2, which is less
            // than 3, so the selection becomes 1.
            if (getCount()<mSelectedPosition+1){
                mSelectedPosition--;
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // This reads the shared list directly. It is safe only because the adapter is built
            // after InitThread has set mAllKey.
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
            this.mSelectedPosition = selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView=mInflater.inflate(R.layout.list_item_wiredkey,null);
            }
            // With nothing selected, the first row drawn becomes the selection, so the buttons see
            // a selection as soon as the list appears.
            if (mSelectedPosition<0) {
                mSelectedPosition = position;
            }
            TextView tvKeyName= (TextView) convertView.findViewById(R.id.tv_key_name);
            TextView tvKeyID=(TextView)convertView.findViewById(R.id.tv_key_id);
            WiredDevKey key=mAllKey.get(position);
            tvKeyName.setText(""+key.getKeyName());
            tvKeyID.setText(""+key.getId());
            // The tag lets click code reach the key object from the row view.
            convertView.setTag(key);
            // The background is set on every call because a recycled row may still carry the
            // highlight from its previous position.
            if (mSelectedPosition==position){
                convertView.setBackgroundResource(R.drawable.item_on_selected);
            }else{
                convertView.setBackgroundResource(R.drawable.setting_item_selector);
            }
            return convertView;
        }
    }

    private class InitThread extends Thread{
        @Override
        public void run() {
            // This runs off the main thread and loads the keys by the parent device's id. The
            // empty message then hands control to mInitHandler on the UI thread.
            mAllKey=mLocalService.selectWiredDevKeysByDevID(mParentDevice.getId());
            mInitHandler.sendEmptyMessage(0);
        }
    }
}
