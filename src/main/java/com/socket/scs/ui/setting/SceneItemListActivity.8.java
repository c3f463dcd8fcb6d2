package com.socket.scs.ui.setting;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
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
import java.util.List;

public class SceneItemListActivity extends SettingBaseActivity {
	private List<SceneDevice> mAllSceneDevs;
	private Scene mParentScene;
	private Spinner mSpnHost;

	private SceneDevice actSceneDevice;
	private ISCSLocalService mLocalService;
	/**
	 * Bundles a scene device with its related records. Only sceneDevice is read in this file.
	 */
	public static class UnionSceneDevData extends BaseModel{
		private static final long serialVersionUID = 1L;
		public SceneDevice sceneDevice;		
		public WiredDevice wiredDevice;
		public InfraredDevice infraredDevice;
		public WirelessDevice wirelessDevice;
		public Floor floor;
		public Room room;
		public WiredDevKey wiredDevKey;
		public InfraredDevKey infraredDevKey;
		public NewInfraredKey newInfraredKey;
		public MusicKey musicKey;
		public DefenceArea defenceArea;
		public WirelessScene wirelessScene;
		public Host host;
	}

	/**
	 * Handles both buttons of a scene dialog. The actionType values are 1 add, 3 modify, 5 rename
	 * the scene and 6 scene learn.
	 */
	private class DialogBtnClickListener implements View.OnClickListener{
		private Dialog parent;
		private int actionType;
		private UnionSceneDevData unionData;
		public DialogBtnClickListener(Dialog parent, int actionType,UnionSceneDevData unionData){
			this.parent = parent;
			this.actionType = actionType;
			this.unionData = unionData;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				if(mProgressDynDialog != null){
					mProgressDynDialog.dismiss();
				}
				break;
			case R.id.button_ok:
				switch(actionType){
				/***添加**/
				case 1:
					if(SceneSaveInit()){
						//orderID 根据最后一条记录序号自增
						if(mAllSceneDevs != null && mAllSceneDevs.size()>0){
							// The new item goes after the last item in the list. For example, if
							// the last orderID is 7, the new one is 8. With an empty or null list,
							// orderID is left as SceneSaveInit set it.
							actSceneDevice.setOrderID(mAllSceneDevs.get(mAllSceneDevs.size()-1).getOrderID()+1);
						}
						new SceneDeviceTask(1).execute(actSceneDevice);
						Log.d("SceneItemListActivity","onClick: "+actSceneDevice.toString2());
						parent.dismiss();
					}
					break;
				/*****修改***/
				case 3:
					if(SceneSaveInit()){
						// Keeps the edited entry's id and orderID so the update replaces that same
						// record in the same position.
						actSceneDevice.setId(unionData.sceneDevice.getId());
						actSceneDevice.setOrderID(unionData.sceneDevice.getOrderID());
						new SceneDeviceTask(3).execute(actSceneDevice);
						parent.dismiss();
					}
					break;
				/****编辑情景**/
				case 5:
					EditText edtTextName = (EditText) parent.findViewById(R.id.edt_scene_name);
					final String sceneName = edtTextName.getText().toString().trim();
					// If the check fails, the dialog stays open so the name can be corrected.
					if(!Tools.validateStringLen_GBK(sceneName,8)){
						String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips),
								mResources.getString(R.string.scene_act_scene_name));
						Toast.makeText(SceneItemListActivity.this,tips, Toast.LENGTH_SHORT).show();
						mProgressDynDialog.dismiss();
						break;
					}
					new Thread(){
						@Override
						public void run(){
							// Works on a copy so that mParentScene is renamed only when
							// updateScene returns nonzero.
							Scene parentSceneCopy = mParentScene.clone();
							parentSceneCopy.setSceneName(sceneName);
							int result = mLocalService.updateScene(parentSceneCopy);
							if(result!=0)mParentScene.setSceneName(sceneName);
							mSceneNameSaveHandler.sendEmptyMessage(result);
						}
					}.start();
					// Closes at once without waiting for the save. The result arrives through
					// mSceneNameSaveHandler.
					parent.dismiss();
					break;
				/********情景学习**/
				case 6:
					EditText edtTextCode = (EditText) parent.findViewById(R.id.edt_scene_code);
					String strCode = edtTextCode.getText().toString().trim();
					new SceneLearnTask((Host) mSpnHost.getSelectedItem(), 
							   Integer.parseInt(strCode),
							   254)
						.execute(0);
					parent.cancel();
					parent = null;
					if(mProgressDynDialog != null){
						mProgressDynDialog.dismiss();
					}
					break;
				}
				break;
			}
		}
	}		
}
