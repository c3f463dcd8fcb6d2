/*
 * Lists the scenes of one area passed in by the launching intent, and lets the user add, rename or
 * delete them; a second tap on a scene opens its details. onResume loads the area's scenes on a
 * plain thread. mInitHandler then builds SceneListAdapter on the UI thread and dismisses the
 * progress dialog that onCreate showed. Add and rename go through showActionDialog and
 * DialogBtnClickListener, and delete goes through a confirm dialog. Each ends in a SceneTask whose
 * action code (1 add, 2 delete, 3 update) picks the mLocalService call; the task reloads the
 * area's list in the background and swaps it into mAllScene in onPostExecute before notifying the
 * adapter, which reads mAllScene directly.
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
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;

import java.util.List;

/**
 * 配置界面：场景
 * 
 */
@SuppressLint("HandlerLeak")
public class SceneSettingActivity extends SettingBaseActivity {

	/**
	 * Set from the "SceneArea" extra in onCreate; its area ID scopes every load, duplicate-name
	 * check and new scene on this screen.
	 */
	private SceneArea mParentSceneArea;			//父（区）信息

	/**
	 * The adapter indexes into this list on every getCount, getItem and getView call. InitThread
	 * and SceneTask.onPostExecute replace it as a whole rather than editing it in place.
	 */
	private List<Scene> mAllScene;				//指定区下的所有场景信息

	/**
	 * mInitHandler recreates this after each load, so every resume starts with the selection unset
	 * (-1).
	 */
	private SceneListAdapter mSceneListAdapter;

	/**
	 * Kept so that showActionDialog can refuse to open a second dialog while one is still showing.
	 */
	private Dialog mActionDialog;				//进行Add或Update操作的Dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Precondition: the caller must put a SceneArea under "SceneArea", because the title line
		// below dereferences it.
		mParentSceneArea = (SceneArea) getIntent().getSerializableExtra("SceneArea");

		//显示进度条
		mProgressDynDialog.show();

		String titile = String.format(mResources.getString(R.string.setting_module_scene), mParentSceneArea.getAreaName() + " ");
		setCustomTitle(titile);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the list is reloaded and the adapter rebuilt each time the user
		// comes back to this screen, for example from SceneItemListActivity.
		new InitThread().start();
	}

	/*
	 * 删除
	 */
	@Override
	protected void onClickDeleteButton() {
		// 删除操作
		int selectedPosition = mSceneListAdapter.getSelectedPosition();
		// A value of -1 means no selection. With a non-empty list, getView has already selected
		// the first row it drew, so this branch mainly catches an empty list.
		if (selectedPosition >= 0) {
			final Scene scene = (Scene) mSceneListAdapter.getItem(selectedPosition);
			// Scenes with status 1 are refused here without calling the service. Other scenes can
			// still fail inside deleteScene with a PermissionException, which SceneTask reports.
			if (scene.getStatus() == 1) {
				// 权限不足
				Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
			} else {
				// 提示用户确认删除
				String tips = String.format(mResources.getString(R.string.delete_confirm_tips), scene.getSceneName());
				// Deletion runs only from the positive button, and it acts on the scene that was
				// selected when the dialog opened.
				AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm).setMessage(tips).setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// 执行删除
						new SceneTask(2).execute(scene);
					}
				}).setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).create();

				// The back key cancels the dialog and consumes the event; other keys return false,
				// so default handling continues.
				confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2) {
						boolean result = false;
						switch (arg1) {
							case KeyEvent.KEYCODE_BACK:
								dialog.cancel();
								result = true;
							default:
								break;
						}
						return result;
					}
				});

				confirmDialog.show();
			}
		} else {
			// 未指定删除对象
			// UI提示
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.scene));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 编辑
	 */
	@Override
	protected void onClickUpdateButton() {
		// 修改操作
		int selectedPosition = mSceneListAdapter.getSelectedPosition();
		// Uses the same selection rule as delete, but there is no status check before editing.
		if (selectedPosition >= 0) {
			// 1. 取出选中对象
			Scene scene = (Scene) mSceneListAdapter.getItem(selectedPosition);
			// 2. 调用修改Dialog
			showActionDialog(3, scene);
		} else {
			// 未指定修改对象
			// UI提示
			String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.scene));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 添加
	 */
	@Override
	protected void onClickAddButton() {
		// 添加操作
		showActionDialog(1, null);
	}

	/**
	 * 显示操作指定信息进行Add或Update操作的Dialog
	 * 
	 * @params actionType：何种操作（1：添加；3：修改）；
	 *         scene：操作的场景信息（在actionType=Add时为null）
	 */
	private void showActionDialog(int actionType, Scene scene) {
		// Re-entry guard: a second tap while the dialog is showing does nothing, so only one
		// DialogBtnClickListener is active at a time.
		if ((mActionDialog == null) || !mActionDialog.isShowing()) {
			// 1. 新建Dialog-Dialog参数、内容调整
			mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_scene);
			// 2. 初始化Dialog控件
			TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.scene_act_title);
			EditText edtSceneName = (EditText) mActionDialog.findViewById(R.id.edt_scene_name);
			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
			// 3. 为Dialog操作按钮添加监听
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, scene);
			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);
			// 4. 使Dialog宽度为屏幕宽度的90%
			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// For example, a screen 1080 px wide gives 0.9 * 1080 = 972 px; an alpha of 0.9 makes
			// the dialog slightly translucent.
			lp.width = (int) (0.9 * outMetrics.widthPixels);
			lp.alpha = 0.9f;
			mActionDialog.getWindow().setAttributes(lp);
			// 5. 根据不同的actionType，调整提示信息
			switch (actionType) {
				case 1:
					tvTitle.setText(R.string.scene_act_add);
					break;
				// Update pre-fills the current name, so scene must be non-null whenever the action
				// code is 3.
				case 3:
					tvTitle.setText(R.string.scene_act_update);
					edtSceneName.setText(scene.getSceneName());
					break;
				default:
					break;
			}

			// 显示Dialog
			mActionDialog.show();
		}
	}

	/**
	 * 场景列表的View辅助类
	 * 
	 */
	private class SceneListAdapter extends BaseAdapter {

		/**
		 * A value of -1 means no selection; while it is negative, getView claims the first row it
		 * draws.
		 */
		private int mSelectedPosition = -1;
		private LayoutInflater mInflater;

		public SceneListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			// Keeps the selection in range after rows are removed. With 3 rows and row 2 selected,
			// a delete leaves getCount()=2 < 3, so the selection moves to 1. Emptying the list
			// takes a selection of 0 down to -1. It steps back only one row per call.
			if (getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		public int getCount() {
			return mAllScene.size();
		}

		public Object getItem(int position) {
			return mAllScene.get(position);
		}

		public long getItemId(int position) {
			// The ID is just the position, so it changes whenever rows shift.
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			mSelectedPosition = selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.list_item_scene, null);
			}
			// Auto-selects the first row drawn (normally row 0), so delete and edit have a target
			// without the user tapping first.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}
			TextView tvSceneName = (TextView) v.findViewById(R.id.tv_scene_name);
			TextView tvSceneID = (TextView) v.findViewById(R.id.tv_scene_id);
			TextView tvEnter = (TextView) v.findViewById(R.id.tv_enter_details);

			Scene scene = mAllScene.get(position);
			tvSceneName.setText(scene.getSceneName());
			tvSceneID.setText(scene.getSceneID() + "");

			v.setTag(scene);

			// Only the selected row shows the enter hint. The background is set on every call
			// because a recycled view keeps the previous row's state.
			if (mSelectedPosition == position) {
				tvEnter.setVisibility(View.VISIBLE);
				v.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				tvEnter.setVisibility(View.GONE);
				v.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return v;
		}
	}

	/**
	 * 场景相关操作的异步访问辅助类(添加、修改、删除)
	 * 
	 */
	private class SceneTask extends AsyncTask<Scene, Integer, Integer> {

		/**
		 * The codes are 1 add, 2 delete and 3 update, the same as those passed to
		 * showActionDialog.
		 */
		private int actionType;

		/**
		 * Set only when a delete throws. The result then stays -2, and onPostExecute shows the
		 * no-permission toast.
		 */
		private PermissionException permissionException;
		/**
		 * Filled on the worker thread and copied into mAllScene only on the UI thread, so this
		 * task's changes reach the adapter right before it is notified.
		 */
		private List<Scene> loadedScenes;

		public SceneTask(int actionType) {
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute() {
			if (mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		/**
		 * 后台线程的线程体。
		 * 
		 * @params scene：要进行操作的场景对象信息
		 * @return result：添加情况下返回新产生的场景ID，删除、更新情况为执行结果
		 *         Errno：-1（添加失败）；-2（未执行）；
		 */
		@Override
		protected Integer doInBackground(Scene... params) {
			// The value stays -2 when no scene is passed, when the action code is unknown, or when
			// delete throws.
			int result = -2;
			if ((params != null) && (params.length > 0)) {
				Scene scene = params[0];
				switch (actionType) {
					case 1:
						// 添加
						List<Scene> allScenes = mLocalService.selectScenes();
						// The 255 cap is checked against selectScenes(), the scene count over all
						// areas, not just this one. mAllScene keeps only this area's scenes.
						if (allScenes.size() < 255) {
							// The returned scene's ID becomes the result. An ID of -1 skips the
							// reload, but onPostExecute still shows the add-failed toast, as in
							// the cap case.
							Scene retScene = mLocalService.addScene(scene);
							result = retScene.getSceneID();
							// 重新获取区下的scene信息
							// The list is only loaded here. onPostExecute puts it in mAllScene
							// right before the adapter is notified.
							if (result != -1) {
								loadedScenes = mLocalService.selectScenesByAreaID(mParentSceneArea.getAreaID());
							}
						} else {
							// 场景总数已达上限，重新获取区下的scene信息
							result = -1;
							loadedScenes = mLocalService.selectScenesByAreaID(mParentSceneArea.getAreaID());
						}
						break;
					case 2:
						// 删除
						try {
							// A result of 0 skips the reload, and onPostExecute then leaves the
							// adapter un-notified.
							result = mLocalService.deleteScene(scene.getSceneID());
							// 重新获取区下的scene信息
							if (result != 0) {
								loadedScenes = mLocalService.selectScenesByAreaID(mParentSceneArea.getAreaID());
							}
						} catch (PermissionException e) {
							permissionException = e;
						}
						break;
					case 3:
						// 更新
						result = mLocalService.updateScene(scene);
						// 重新获取区下的scene信息
						if (result != 0) {
							loadedScenes = mLocalService.selectScenesByAreaID(mParentSceneArea.getAreaID());
						}
						break;
					default:
						break;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// -2 means no service call completed, so the list is left untouched and only a
			// permission failure is reported.
			if (result != -2) {
				if (loadedScenes != null) {
					mAllScene = loadedScenes;
				}
				switch (actionType) {
					case 1:
						if (result == -1) {
							// UI提示
							Toast.makeText(SceneSettingActivity.this, String.format(mResources.getString(R.string.add_failed_less_keyvalue_tips), mResources.getString(R.string.scene)), Toast.LENGTH_SHORT).show();
							// The cap path may have reloaded the list too.
							mSceneListAdapter.notifyDataSetChanged();
						} else {
							mSceneListAdapter.notifyDataSetChanged();
						}
						break;
					case 2:
						if (result != 0) {
							mSceneListAdapter.notifyDataSetChanged();
						}
						break;
					case 3:
						if (result != 0) {
							// An update keeps the row count, so notifyDataSetInvalidated redraws
							// the list without the selection adjustment in the overridden
							// notifyDataSetChanged.
							mSceneListAdapter.notifyDataSetInvalidated();
						}
						break;
					default:
						break;
				}
			} else {
				// 执行情况-异常
				if (permissionException != null) {
					// 权限不足
					Toast.makeText(SceneSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
				}
			}
			// Dismissed on every path, including failures, to balance the show in onPreExecute.
			if (mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}
	}

	/**
	 * 初始化线程
	 * 
	 */
	private class InitThread extends Thread {

		@Override
		public void run() {
			// Runs off the UI thread. The message is sent only after mAllScene is assigned, so the
			// adapter built in the handler sees the loaded list.
			mAllScene = mLocalService.selectScenesByAreaID(mParentSceneArea.getAreaID());
			mInitHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created without a Looper while the activity is being constructed, so handleMessage runs on
	 * the UI thread, where views can be touched.
	 */
	private Handler mInitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// UI控件和内容的初始化
			mSceneListAdapter = new SceneListAdapter(SceneSettingActivity.this);
			mListView.setAdapter(mSceneListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// A first tap on a row only selects it and redraws the list; a tap on the row that
				// is already selected opens that scene's details.
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 第一次选中该条目
					if (mSceneListAdapter.getSelectedPosition() != position) {
						mSceneListAdapter.setSelectedPosition(position);
						mSceneListAdapter.notifyDataSetInvalidated();
					} else {
						// 再次点击已选中条目：进入场景详情
						Intent intent = new Intent().setClass(SceneSettingActivity.this, SceneItemListActivity.class);
						intent.putExtra("scene", (Scene) mSceneListAdapter.getItem(position));
						startActivity(intent);
					}
				}
			});

			// 取消进度条
			mProgressDynDialog.dismiss();
		}
	};

	/**
	 * Dialog按钮操作的辅助监听类
	 * 
	 */
	private class DialogBtnClickListener implements View.OnClickListener {

		private Dialog parent;

		private int actionType;

		private Scene scene;

		public DialogBtnClickListener(Dialog parent, int actionType, Scene scene) {
			this.parent = parent;
			this.actionType = actionType;
			this.scene = scene;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.button_cancel:
					// 取消
					parent.cancel();
					parent = null;
					break;
				case R.id.button_ok:
					// 确认
					EditText edtSceneName = (EditText) parent.findViewById(R.id.edt_scene_name);
					String sceneName = edtSceneName.getText().toString().trim();
					// Fails when the trimmed name does not pass Tools.validateStringLen_GBK with a
					// limit of 8. The dialog stays open so the user can correct the name.
					if (!Tools.validateStringLen_GBK(sceneName, 8)) {
						// UI提示
						String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips), mResources.getString(R.string.scene_act_scene_name));
						Toast.makeText(SceneSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						break;
					}
					// 判断UI中填入名称是否合法：也未和同级别其他名字重复
					if ((actionType == 3) && (sceneName.equals(scene.getSceneName()))) {
						// 构建新的场景对象
						Scene scene_temp = new Scene();
						// Reached only for a rename that keeps the current name. The duplicate
						// check is skipped because the scene's own name would count as already
						// existing in the area.
						scene_temp.setSceneName(sceneName);
						scene_temp.setAreaID(mParentSceneArea.getAreaID());

						// 根据操作类型执行异步操作
						switch (actionType) {
							case 1:
								// 添加（添加时执行异步线程）
								new SceneTask(1).execute(scene_temp);
								parent.dismiss();
								return;
							case 3:
								// 确认进行修改
								scene_temp.setSceneID(scene.getSceneID());
								// 修改（执行异步线程）
								new SceneTask(3).execute(scene_temp);
								parent.dismiss();
								break;
							default:
								break;
						}
					} else {
						// Any other name must not already exist in this area; on a clash, a toast
						// is shown and the dialog stays open.
						if (!mLocalService.isSceneNameExisted(mParentSceneArea.getAreaID(), sceneName)) {
							// 构建新的场景对象
							Scene scene_temp = new Scene();
							// The new Scene carries only the name and area ID; it is passed to the
							// task instead of the original object.
							scene_temp.setSceneName(sceneName);
							scene_temp.setAreaID(mParentSceneArea.getAreaID());

							// 根据操作类型执行异步操作
							switch (actionType) {
								case 1:
									// 添加（添加时执行异步线程）
									new SceneTask(1).execute(scene_temp);
									parent.dismiss();
									return;
								// Update copies the original scene ID so that updateScene targets
								// the existing record; the dialog is dismissed while the task
								// shows the progress dialog.
								case 3:
									// 确认进行修改
									scene_temp.setSceneID(scene.getSceneID());
									// 修改（执行异步线程）
									new SceneTask(3).execute(scene_temp);
									parent.dismiss();
									break;
								default:
									break;
							}
						} else {
							// UI提示
							String tips = String.format(mResources.getString(R.string.duplication_name_tips), mResources.getString(R.string.scene_act_scene_name));
							Toast.makeText(SceneSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						}
					}
					break;
				default:
					break;
			}
		}
	}
}
