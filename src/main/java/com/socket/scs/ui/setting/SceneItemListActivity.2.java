package com.socket.scs.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.socket.scs.R;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.BaseModel;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.service.ISCSLocalService;
import java.util.ArrayList;
import java.util.List;

public class SceneItemListActivity extends SettingBaseActivity {

	private List<Host> mAllHost;
	private List<Host> mAllHostWithBlankItem;
	private SceneDevice actSceneDevice;
	private Dialog mActionDialog;
	private Scene mParentScene;
	private List<SceneDevice> mAllSceneDevs;
	private SceneItemListAdapter mSceneItemListAdapter;
	private Spinner mSpnHost;
	private Spinner mSpnHosts1;
	private Host mCurrentHost;
	private ISCSLocalService mService;
	private Dialog choiceHostDialog;
	private ListView listviewup;
	private TextView textViewtitle, textViewupnum, textViewsumnum, textViewupnu;
	private Button buttonDelete, buttonUpdate, buttonCancal;
	private ISCSLocalService mLocalService;
	private List<Integer> listupnum;
	private SettingListViewAdapter settingListViewAdapter;
	private int addOrderId;
	

	private void sceneCopyDialog(){
	     // Prevents stacking a second dialog while one is showing. choiseHostDialog uses the same
	     // field, so only one of the two dialogs can be open at a time.
	     if (choiceHostDialog == null || !choiceHostDialog.isShowing()) {
	    	 choiceHostDialog = new Dialog(SceneItemListActivity.this,R.style.ActionDialogTheme);
	    	 choiceHostDialog.setContentView(R.layout.scenecopy_dialog);
	    	 List<Scene>sceneAll = mService.selectScenes();
				// With no scenes, the dialog is built but never shown. The guard above then sees
				// it as not showing and rebuilds it on the next call.
				if(sceneAll.size()!=0){
					Scene temp = new Scene();
					for(Scene scene:sceneAll){
						// Drops the scene being edited from the copy choices so it cannot be
						// copied into itself. If several scenes share that ID, only the last match
						// is removed.
						if(scene.getSceneID() == mParentScene.getSceneID()){
							temp= scene;
						}
					}
					if(sceneAll.contains(temp)){
					   sceneAll.remove(temp);
					}
			    ArrayList<String> list = new ArrayList<String>();
				for (Scene scene: sceneAll) {
					list.add(scene.toString());
				}
				// Kept parallel to list, in the same order, so index i in both refers to the same
				// scene.
				ArrayList<Integer> listnum = new ArrayList<Integer>();
				for (Scene scene: sceneAll) {
					listnum.add(scene.getSceneID());
				}
			 	ListView lv = (ListView) choiceHostDialog.findViewById(R.id.lv_copy);
			    final  MyAdapter sceneAdapter = new MyAdapter(list, listnum, SceneItemListActivity.this);
		        lv.setAdapter(sceneAdapter);
				
				Button btnOk =(Button)choiceHostDialog.findViewById(R.id.button_ok1);
				Button btnCancel =(Button)choiceHostDialog.findViewById(R.id.button_cancel1);
				
				btnOk.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					ArrayList<Integer> selectList = sceneAdapter.getSelectedItem();
					List<SceneDevice> sceneDevices= new ArrayList<SceneDevice>();
						 for (int i=0; i<selectList.size(); i++){
							 // Devices of every selected scene are gathered and added in one call.
							 // Entries from different scenes are all kept, even if they look
							 // alike.
							 sceneDevices.addAll(mService.selectSceneDevices(selectList.get(i)));
						 }
						 if (sceneDevices.size() != 0){
							 if (mAllSceneDevs != null && mAllSceneDevs.size() > 0) {
								 // Copied devices go after the last entry of mAllSceneDevs, using
								 // its order ID rather than the largest one. For example, a last
								 // order ID of 7 gives 8, and an empty or null list starts at 0.
								 addOrderId = mAllSceneDevs.get(mAllSceneDevs.size() - 1).getOrderID() + 1;
							 } else {
								 addOrderId = 0;
							 }
							 mService.addSceneDevices(sceneDevices, mParentScene.getSceneID(), addOrderId);
						 }
						 // Runs on every OK, even when nothing was selected or copied.
						 new SceneDeviceTask(100).execute(actSceneDevice);
						 // The guard at the top only needs isShowing to be false, so the reference
						 // is not cleared here, unlike the cancel button.
						 choiceHostDialog.cancel();
					}
				});
				
				btnCancel.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						choiceHostDialog.cancel();
						choiceHostDialog = null;
						if (mProgressDynDialog != null) {
							mProgressDynDialog.dismiss();
						}			
				   }
					
				});
			// 取得Dialog的Window
			DisplayMetrics outMetrics = new DisplayMetrics();// 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);// 给白纸设置宽高
			Window dialogWindow = choiceHostDialog.getWindow();
			// 取得对话框的布局参数，然后按照需要修改参数
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The dialog takes 90% of the screen width, e.g. 1080 px gives 972 px.
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			// 这个是设置对话框的透明度
			lp.alpha = 0.9f;// 0.0-1.0
			dialogWindow.setAttributes(lp);
			choiceHostDialog.show();
		}
		
	}	}
	

	/**
	 * 删除选中的场景
	 */
	private void sceneDelete(Host host,int deleteNumber) {
	    // This local shadows the field, so the field mCurrentHost is left unchanged.
	    Host mCurrentHost = host;
		List<UnionSceneDevData> mUnionSceneDevDatas = new ArrayList<UnionSceneDevData>();
		 // Takes every row in the adapter, not only the selected one, and hands the snapshot to
		 // the task.
		 for (int i=0; i<mSceneItemListAdapter.getCount(); i++) {
			 UnionSceneDevData mUnionSceneDevDataItem = (UnionSceneDevData)mSceneItemListAdapter.getItem(i);
			 mUnionSceneDevDatas.add(mUnionSceneDevDataItem);
		 }
		 new SceneDeleteTask(mCurrentHost,deleteNumber).execute(mUnionSceneDevDatas);
	}
	
	/**
	 * 上传任务到所选主机
	 */
	private void showUpLoadDialog(Host host) {
		Host mCurrentHost = host;
		List<UnionSceneDevData> mUnionSceneDevDatas = new ArrayList<UnionSceneDevData>();
		 for (int i=0; i<mSceneItemListAdapter.getCount(); i++) {
			 UnionSceneDevData mUnionSceneDevDataItem = (UnionSceneDevData)mSceneItemListAdapter.getItem(i);
			 mUnionSceneDevDatas.add(mUnionSceneDevDataItem);
		 }
		 new SceneUpLoadTask(mCurrentHost).execute(mUnionSceneDevDatas);
	}
	 
	
	/**
	 * 场景名称设置
	 */
	private void showSceneNameDialog(int actionType, Scene mScene) {
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			mActionDialog = new Dialog(SceneItemListActivity.this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_scene);
			EditText edtTextName = (EditText) mActionDialog.findViewById(R.id.edt_scene_name);
			edtTextName.setText(mScene.getSceneName());

			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);

			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, null);
			btnOk.setOnClickListener(btnClickListener);
			btnCancel.setOnClickListener(btnClickListener);

			// 取得Dialog的Window
			DisplayMetrics outMetrics = new DisplayMetrics();// 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);// 给白纸设置宽高
			Window dialogWindow = mActionDialog.getWindow();
			// If the dialog has no window, it is built but not shown.
			if (dialogWindow != null) {
				// 取得对话框的布局参数，然后按照需要修改参数
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				// 这个是设置对话框的透明度
				lp.alpha = 0.9f;// 0.0-1.0
				dialogWindow.setAttributes(lp);
				mActionDialog.show();
			}
		}
	}
	
	/**
	 * 场景编码、主机设置及场景学习（开始、结束）
	 */
	private void showSceneLearnDialog(int actionType, Scene mScene) {
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			mActionDialog = new Dialog(SceneItemListActivity.this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_sceneleran);
			EditText edtTextCode = (EditText) mActionDialog.findViewById(R.id.edt_scene_code);
			// The code field is read-only and shows the scene ID.
			edtTextCode.setFocusable(false);
			edtTextCode.setText(String.valueOf(mScene.getSceneID()));

			mSpnHost = (Spinner) mActionDialog.findViewById(R.id.spinner_host_list);
			initHostSpinner();
			// Preselects the second entry and skips position 0, but only when a second entry
			// exists.
			if (mAllHostWithBlankItem.size() > 1) {
				mSpnHost.setSelection(1);
			}

			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, null);
			btnOk.setOnClickListener(btnClickListener);
			btnCancel.setOnClickListener(btnClickListener);

			// 取得Dialog的Window
			DisplayMetrics outMetrics = new DisplayMetrics();// 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);// 给白纸设置宽高
			Window dialogWindow = mActionDialog.getWindow();
			if (dialogWindow != null) {
				// 取得对话框的布局参数，然后按照需要修改参数
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				// 这个是设置对话框的透明度
				lp.alpha = 0.9f;// 0.0-1.0
				dialogWindow.setAttributes(lp);
				mActionDialog.show();
			}
		}
	}

	/**
	 * 弹出选择主机下发任务对话框
	 */
	private void choiseHostDialog() {
		
		if (choiceHostDialog == null || !choiceHostDialog.isShowing()) {
			choiceHostDialog = new Dialog(SceneItemListActivity.this, R.style.Dialog_Fullscreen);
			choiceHostDialog.setContentView(R.layout.scenesearch);
			
			// Hosts are reloaded and listupnum is reset on every opening of the dialog.
			mAllHost = mLocalService.selectHosts();
			listupnum = new ArrayList<Integer>();
			textViewtitle = (TextView) choiceHostDialog.findViewById(R.id.scene_name);
			textViewupnum = (TextView) choiceHostDialog.findViewById(R.id.scene_num);
			textViewupnu = (TextView) choiceHostDialog.findViewById(R.id.scene_);
			textViewsumnum = (TextView) choiceHostDialog.findViewById(R.id.scene_sumnum);
			buttonUpdate= (Button) choiceHostDialog.findViewById(R.id.button_search4);
			buttonDelete= (Button) choiceHostDialog.findViewById(R.id.button_delte);
			buttonCancal= (Button) choiceHostDialog.findViewById(R.id.button_cancel5);
			mSpnHosts1 = (Spinner) choiceHostDialog.findViewById(R.id.spinner_hosts1);
			mProgressDynDialog = new ProgressDynDialog(this, getResources().getString(R.string.executing));
			listviewup = (ListView) choiceHostDialog.findViewById(R.id.search_list);			
			textViewupnu.setText("本场景编号"+mParentScene.getSceneID());
		
		if (mAllHost != null && mAllHost.size() > 0) {
				// Defaults to the first host. If there are no hosts, mCurrentHost keeps whatever
				// value it had before, and upload and delete use that value.
				mCurrentHost = mAllHost.get(0);
				mSpnHosts1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						mCurrentHost = mAllHost.get(position);
						new SceneSearchTask().execute();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this, android.R.layout.simple_spinner_item, mAllHost);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Setting the adapter normally leads to an initial onItemSelected for position 0,
				// which runs the first search.
				mSpnHosts1.setAdapter(adapter);
			}
			
			buttonUpdate.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					showUpLoadDialog(mCurrentHost);	
				}	
			});
			
			buttonCancal.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					choiceHostDialog.cancel();
					choiceHostDialog = null;
					if (mProgressDynDialog != null) {
						mProgressDynDialog.dismiss();
					}				
				} 
				
			});
				
			buttonDelete.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if(listupnum.size()>0){
					// listupnum is indexed by the list adapter's selected position. Deleting only
					// starts when listupnum has entries.
					int deltenum = listupnum.get(settingListViewAdapter.getSelectedPosition());
					sceneDelete(mCurrentHost,deltenum);	
					}
					int visibility = textViewsumnum.getVisibility();
					// 0 equals View.VISIBLE. The toast appears whenever the total-count view is
					// visible, whether or not a delete was started.
					if(visibility == 0){
					Toast.makeText(SceneItemListActivity.this, "该主机不支持删除功能", Toast.LENGTH_SHORT).show();
					}
				}
			});
	 		
			DisplayMetrics outMetrics = new DisplayMetrics(); // 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			Window dialogWindow = choiceHostDialog.getWindow();
			if (dialogWindow != null) {
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// This dialog fills the full screen width and height, unlike the 90% dialogs
				// above.
				lp.width = outMetrics.widthPixels;
				lp.height = outMetrics.heightPixels ;
				dialogWindow.setAttributes(lp);
				choiceHostDialog.show();
			}
		}
		

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	// ======================================================
	// 重载方法 
	// ======================================================
	@Override
	protected boolean isSupportCustomTitleBar() {
		return false;
	}

	@Override
	protected void onClickDeleteButton() {
		// A negative position means no row is selected.
		final int selectedPosition = mSceneItemListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {

			final UnionSceneDevData unionData = (UnionSceneDevData) mSceneItemListAdapter.getItem(selectedPosition);
			// The name placeholder is filled with an empty string, so the message names no item.
			String tips = String.format(mResources.getString(R.string.delete_confirm_tips), "");
			AlertDialog confirmDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.action_confirm)
					.setMessage(tips)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							new SceneDeviceTask(2).execute(unionData.sceneDevice);
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).create();

			// Back cancels the dialog and consumes the key. All other keys pass through.
			confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean consume = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						consume = true;
						break;
					}
					return consume;
				}
			});
			confirmDialog.show();
			
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.scene_device));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onClickUpdateButton() {
		final int selectedPosition = mSceneItemListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			final UnionSceneDevData unionData = (UnionSceneDevData) mSceneItemListAdapter.getItem(selectedPosition);
			// Type 5 entries are edited through sceneCallDialog, and all others through the
			// generic action dialog.
			if (unionData.sceneDevice.getSceneType() == 5) {
				System.out.println(unionData.sceneDevice.getDeviceID() + "2" + unionData.sceneDevice.getDelay());
				sceneCallDialog(2, unionData.sceneDevice.getDeviceID(), unionData.sceneDevice.getDelay(), unionData.sceneDevice.getId());
			} else {
				showActionDialog(3, unionData);
			}
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.scene_device));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickAddButton() {
		// There is no existing row when adding, so null is passed as the data.
		showActionDialog(1, null);
	}

	/**
	 * Holds one list row: the scene device together with the related models it refers to. Fields
	 * are public and set directly by callers.
	 */
	public static class UnionSceneDevData extends BaseModel {

		/**
		 * Changing this value makes previously serialized instances unreadable.
		 */
		private static final long serialVersionUID = 1L;

		public Host host;
		public Floor floor;
		public Room room;

		public WirelessScene wirelessScene;
		public WirelessDevice wirelessDevice;
		public SceneDevice sceneDevice;
		public InfraredDevice infraredDevice;
		public InfraredDevKey infraredDevKey;
		public DefenceArea defenceArea;
		public WiredDevice wiredDevice;
		public WiredDevKey wiredDevKey;
		public MusicKey musicKey;
		public NewInfraredKey newInfraredKey;

	}
}
