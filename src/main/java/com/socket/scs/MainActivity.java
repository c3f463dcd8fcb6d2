/*
 * Main Android screen of the app: three swipeable icon pagers open device pages, a row of lamps
 * shows host connection state, and an optional voice button runs a named scene. onCreate builds
 * the pagers and their page-dot indicators and places them in proportion to the screen height.
 * onResume starts connections, refreshes the lamps and loads the scene list; onPause drops that
 * list and stops the broadcast that triggers lamp refreshes. A bottom popup menu leads to the
 * settings screen, and the smart-lock page, behind stored passwords. Two back presses within two
 * seconds close the services and kill the process.
 */
package com.socket.scs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.socket.scs.common.GlobalUtil;
import com.socket.scs.common.RxAndroidTools;
import com.socket.scs.common.Tools;
import com.socket.scs.component.MainMenu;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.VoiceBean;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import com.socket.scs.ui.others.SceneTask;
import com.socket.scs.ui.setting.SettingsMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The Activity that hosts the home screen; everything it shows is built in code from layout
 * resources and refreshed from the two service singletons.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {

	/**
	 * Both services are singletons fetched in onCreate and passed to the RxAndroidTools loaders,
	 * so onCreate must run before any refresh.
	 */
	ISCSLocalService localService;
	ISCSProtocolService protocolService;

	private RelativeLayout mMainLayout;
	private LinearLayout mLinearLayoutHostLamps;
	private Dialog mSmartLockPwdDialog;
	private Dialog mSettingPwdDialog;
	private Button mVoiceButton;
	private MainMenu mMainMenu;
	/**
	 * Filled asynchronously by initSceneArea on each resume and set to null on pause; the voice
	 * result handler searches it for a matching area and scene name.
	 */
	private List<SceneArea> scenesArea;
	private RecognizerDialog iatDialog;

	/**
	 * Main-thread handler that rebuilds the lamp row from a list of ConnectionInfo carried in
	 * msg.obj; any other payload only clears the row.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			mLinearLayoutHostLamps.removeAllViews();
			if (msg.obj != null && msg.obj instanceof List<?>) {
				int padding = getResources().getDimensionPixelSize(
						R.dimen.host_lamp_margin);
				List<SCSProtocolService.ConnectionInfo> infos = (List<SCSProtocolService.ConnectionInfo>) msg.obj;
				for (int i = 0; i < infos.size(); i++) {
					SCSProtocolService.ConnectionInfo info = infos.get(i);
					ImageView imageView = new ImageView(MainActivity.this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.leftMargin = padding;
					lp.topMargin = padding;
					// Same icon rule as updateHostLamps: connection type 1 gets the domain icon,
					// any other connected type the IP icon, disconnected the offline icon.
					if (info.isConnected()) {
						if (info.getConnectionType() == 1) {
							imageView.setImageResource(R.drawable.domain_online);
						} else {
							imageView.setImageResource(R.drawable.ip_online);
						}
					} else {
						imageView.setImageResource(R.drawable.offline);
					}
					mLinearLayoutHostLamps.addView(imageView, lp);
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.localService = SCSLocalService.getInstance(this);
		this.protocolService = SCSProtocolService.getInstance();

		// ajust default dot location on first three pagers
		DisplayMetrics outMetrics = new DisplayMetrics();// 创建了一张白纸
		// Metrics are read before the layout is set, and their heightPixels is later used as the
		// usable content height for placing the pagers.
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);// 给白纸设置宽高
		Log.e("MainActivity", "current screen available width:"
				+ outMetrics.widthPixels + ", height:" + outMetrics.heightPixels);

		// Hide title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_main);
		// Without a network the user is offered the settings dialog, but setup continues either
		// way.
		if(!Tools.checkNetWorkStatus(this)) {
            Tools.showNetSettingDialog(this);
        }
		// handle the main menu
		mMainMenu = new MainMenu(MainActivity.this, Color.GRAY,
				R.style.PopupAnimation, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mMainMenu.dismiss();
						showSettingPwdDialog();
					}
				});
		mMainMenu.update();
		mMainLayout = (RelativeLayout) this.findViewById(R.id.Main_Layout);
		mLinearLayoutHostLamps = (LinearLayout) this
				.findViewById(R.id.ll_host_connection_lamp);
		mVoiceButton = (Button) findViewById(R.id.btn_voice);
        mVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Tools.checkNetWorkStatus(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, "网络连接错误，请检查网络!",Toast.LENGTH_SHORT).show();
                }else{
                    receiveVoice();
                }
            }
        });
        // The voice button is wired up but hidden, so voice control cannot be reached from this
        // screen unless the button is made visible again.
        mVoiceButton.setVisibility(View.GONE);

		Drawable picDrawable = getResources()
				.getDrawable(R.drawable.changjing);
		Drawable strDrawable = getResources().getDrawable(
				R.drawable.string_changjing);

		// If either drawable is missing, onCreate stops here and the pagers get no adapters,
		// listeners, height or position.
		if (picDrawable == null || strDrawable == null) {
			return;
		}
		// Each pager is as tall as one icon plus its caption, e.g. a 120 px icon and a 40 px
		// caption give 160 px.
		int pagerHeight = picDrawable.getIntrinsicHeight()
				+ strDrawable.getIntrinsicHeight();

		mFirstPager = (ViewPager) findViewById(R.id.infraredPage);
		// 为ViewPager添加页卡适配器
		ViewPagerAdapter firstAdapter = new ViewPagerAdapter(
				getInfraredView(), this);
		mFirstPager.setAdapter(firstAdapter);
		mFirstPager.setOnPageChangeListener(mOnFirstPageChangeListener);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFirstPager
				.getLayoutParams();
		lp.height = pagerHeight;
		mFirstPager.setLayoutParams(lp);

		mSecondPager = (ViewPager) findViewById(R.id.wirelessPage);
		ViewPagerAdapter secondAdapter = new ViewPagerAdapter(
				getWirelessView(), this);
		mSecondPager.setAdapter(secondAdapter);
		mSecondPager.setOnPageChangeListener(mOnSecondPageChangeListener);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mSecondPager
				.getLayoutParams();
		lp1.height = pagerHeight;
		mSecondPager.setLayoutParams(lp1);

		mThirdPager = (ViewPager) findViewById(R.id.othersPage);
		ViewPagerAdapter thirdAdapter = new ViewPagerAdapter(getOthersView(),
				this);
		mThirdPager.setAdapter(thirdAdapter);
		mThirdPager.setOnPageChangeListener(mOnThirdPageChangeListener);
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mThirdPager
				.getLayoutParams();
		lp2.height = pagerHeight;
		mThirdPager.setLayoutParams(lp2);

		// Placement first uses the measured height; handleTheVirtualKey may place them again later
		// when the layout grows or shrinks by the guessed key-bar height.
		ajustPagerLocation(outMetrics.heightPixels);
		handleTheVirtualKey(outMetrics.heightPixels);

	}

    /**
     * Creates a new recognizer dialog on each press, set for Mandarin Chinese, and shows it; the
     * listener decides what to do with the recognized text.
     */
    private void receiveVoice() {
        iatDialog = new RecognizerDialog(this, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    Toast.makeText(MainActivity.this,"初始化失败，错误码："+code,Toast.LENGTH_SHORT).show();
                }
            }
        });
        iatDialog.setParameter("language", "zh_cn");
        iatDialog.setParameter("accent", "mandarin");
        iatDialog.setParameter("asr_ptt", "0");
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult results, boolean b) {
                // The listener is removed on the first callback, so only the first result of a
                // session is acted on.
                iatDialog.setListener(null);
                if (!TextUtils.isEmpty(results.getResultString())) {
                    StringBuffer sb = new StringBuffer();
                    Gson g = new Gson();
                    // The JSON result is parsed with Gson into VoiceBean, and every candidate word
                    // of every word group is joined, in order, into one string.
                    VoiceBean data = g.fromJson(results.getResultString(), VoiceBean.class);
                    ArrayList<VoiceBean.Words> words = (ArrayList<VoiceBean.Words>) data.getWs();
                    for (VoiceBean.Words ws : words) {
                        for (VoiceBean.Words.CWord word : ws.getCw()) {
                            sb.append(word.getW());
                        }
                    }
                    // The text must equal area name plus scene name with nothing between them;
                    // e.g. area "Living" and scene "Home" match only "LivingHome". The first match
                    // runs that scene in a SceneTask with a progress dialog and returns.
                    for (int i = 0; i < scenesArea.size(); i++) {
                        for (int j = 0; j < scenesArea.get(i).scenes.size(); j++) {
                            if ((sb.toString().equals(scenesArea.get(i).getAreaName() + scenesArea.get(i).scenes.get(j).getSceneName()))) {
                                ProgressDynDialog dynDialog = new ProgressDynDialog(MainActivity.this, getResources().getString(R.string.executing), 0.0f);
                                new SceneTask(MainActivity.this, dynDialog).execute(new Scene[]{scenesArea.get(i).scenes.get(j)});
                                return;
                            }
                            // The not-found toast is shown only when the search reaches the last
                            // scene of the last area without a match.
                            if ((i == scenesArea.size() - 1 && j == scenesArea.get(i).scenes.size() - 1) && !(sb.toString().equals(scenesArea.get(i).getAreaName() + scenesArea.get(i).scenes.get(j).getSceneName()))) {
                                Toast.makeText(MainActivity.this, "未找到该场景", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }else{
                    Toast.makeText(MainActivity.this, "未识别内容", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SpeechError speechError) {

            }
        });
        iatDialog.show();
    }

    @Override
	protected void onResume() {
		super.onResume();
        // Runs on every resume, so connections are started again each time the screen returns to
        // the front.
        GlobalUtil.initAllConnection(this);

        // set host status lamp
		initHostImages();

		initSceneArea();
		// The receiver is registered only while resumed and removed in onPause, so host-connected
		// broadcasts that arrive in the background do not refresh the lamps.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.socket.scs.HOST_CONNECTED");
		registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the list here means a voice result can only match scenes loaded by the latest
		// onResume.
		this.scenesArea = null;
		unregisterReceiver(mBroadcastReceiver);
	}

	private void initSceneArea(){
		// The loader runs on the io scheduler and delivers on the main thread; errors are ignored,
		// so scenesArea keeps its previous value, which is null after a pause.
		RxAndroidTools.getSceneArea(localService, protocolService).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<SceneArea>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(List<SceneArea> localAreaInfos) {
						scenesArea = localAreaInfos;
					}
				});
	}

	private void initHostImages() {
		// Loads connection info off the main thread and draws the lamps on it; called on resume
		// and on each host-connected broadcast.
		RxAndroidTools.getHostConnectInfo(localService, protocolService).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<SCSProtocolService.ConnectionInfo>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(List<SCSProtocolService.ConnectionInfo> connectionInfos) {
						updateHostLamps(connectionInfos);
					}
				});
	}

	private void updateHostLamps(List<SCSProtocolService.ConnectionInfo> connections) {
		// A null or empty list leaves the current lamps on screen rather than clearing them.
		if (connections == null || connections.isEmpty()) {
			return;
		}
		mLinearLayoutHostLamps.removeAllViews();
		Log.d("主机灯","updateHostLamps: "+connections.size());
		int padding = getResources().getDimensionPixelSize(
				R.dimen.host_lamp_margin);
		for (SCSProtocolService.ConnectionInfo connectionInfo : connections) {
			// One ImageView per connection, in list order, each with the same left and top margin
			// from the host_lamp_margin dimension.
			RxAndroidTools.HostLampViewHolder holder = new RxAndroidTools.HostLampViewHolder();
			holder.imageView = new ImageView(this);
			holder.lp.leftMargin = padding;
			holder.lp.topMargin = padding;
			if (connectionInfo.isConnected()) {
				if (connectionInfo.getConnectionType() == 1) {
					holder.imageView.setImageResource(R.drawable.domain_online);
				} else {
					holder.imageView.setImageResource(R.drawable.ip_online);
				}
			} else {
				holder.imageView.setImageResource(R.drawable.offline);
			}
			mLinearLayoutHostLamps.addView(holder.imageView, holder.lp);
		}

	}

	/**
	 * Reference height; every top margin below is a pixel offset at this height, scaled linearly
	 * to the real one.
	 */
	private static final float W960F = 960.0f;

	/**
	 * ajust layout margin-top for inflate views(three bottom pagers)
	 */
	private void ajustPagerLocation(int realContentHeight) {

		// Float division scales each offset, then truncates to int; e.g. at 800 px: 800/960 × 88 =
		// 73.33, giving 73.
		float topMargin = (realContentHeight / W960F) * 88;

		LinearLayout infraredPageLayout = (LinearLayout) findViewById(R.id.infraredPageLayout);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) infraredPageLayout.getLayoutParams();
		params1.topMargin = (int) (topMargin);
		infraredPageLayout.setLayoutParams(params1);

		// At 800 px the first dot row lands at 216 (216.67 truncated), the wireless pager at 275.
		topMargin = (realContentHeight / W960F) * 260;
		LinearLayout f1DotLayout = (LinearLayout) findViewById(R.id.f1_dot_layout);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) f1DotLayout.getLayoutParams();
		params2.topMargin = (int) (topMargin);
		f1DotLayout.setLayoutParams(params2);

		topMargin = (realContentHeight / W960F) * 330;
		LinearLayout wirelessPageLayout = (LinearLayout) findViewById(R.id.wirelessPageLayout);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) wirelessPageLayout.getLayoutParams();
		params3.topMargin = (int) (topMargin);
		wirelessPageLayout.setLayoutParams(params3);

		// Each dot row sits 172 reference units below its pager; the float is summed before
		// truncation, so at 800 px: 275 + 143.33 = 418.33, giving 418.
		topMargin += (realContentHeight / W960F) * 172;
		LinearLayout f2DotLayout = (LinearLayout) findViewById(R.id.f2_dot_layout);
		RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) f2DotLayout.getLayoutParams();
		params4.topMargin = (int) (topMargin);
		f2DotLayout.setLayoutParams(params4);

		// At 800 px the others pager lands at 479 (479.17) and its dots at 622 (479.17 + 143.33 =
		// 622.5).
		topMargin = (realContentHeight / W960F) * 575;
		LinearLayout othersPageLayout = (LinearLayout) findViewById(R.id.othersPageLayout);
		RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) othersPageLayout.getLayoutParams();
		params5.topMargin = (int) (topMargin);
		othersPageLayout.setLayoutParams(params5);

		topMargin += (realContentHeight / W960F) * 172;
		LinearLayout f3DotLayout = (LinearLayout) findViewById(R.id.f3_dot_layout);
		RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) f3DotLayout.getLayoutParams();
		params6.topMargin = (int) (topMargin);
		f3DotLayout.setLayoutParams(params6);
	}

	/**
	 * Height thresholds and reference offsets used by handleTheVirtualKey to pick a screen size.
	 */
	private static final int W854 = 854;
	private static final int W1100 = 1100;
	private static final int W960 = 960;
	private static final int W1280 = 1280;
	private static final int W720 = 720;
	private static final int W800 = 800;
	private static final int W480 = 480;
	private static final int W172 = 172;
	private static final int W575 = 575;
	private static final int W88 = 88;
	private static final int W260 = 260;
	private static final int W330 = 330;

	/**
	 * Guesses the full screen height from the content height and treats the gap as a key bar, e.g.
	 * 900 px falls in (854, 960), giving screen 960 and a 60 px bar. Bounds are strict, so exactly
	 * 854, 960, 800 or 480, and heights such as 1000 or 1300, match no range and add no listener.
	 */
	private void handleTheVirtualKey(final int realContentHeight) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// guess the real screen height and the virtual key height from the available content height
			int myRealScreenHeight = 0;
			int myVirtualKeyHeight = 0;
			if (realContentHeight > W854 && realContentHeight < W960) {
				myRealScreenHeight = W960;
				myVirtualKeyHeight = W960 - realContentHeight;

			} else if (realContentHeight > W1100 && realContentHeight < W1280) {
				myRealScreenHeight = W1280;
				myVirtualKeyHeight = W1280 - realContentHeight;

			} else if (realContentHeight > W720 && realContentHeight < W800) {
				myRealScreenHeight = W800;
				myVirtualKeyHeight = W800 - realContentHeight;

			} else if (realContentHeight > W800 && realContentHeight < W854) {
				myRealScreenHeight = W854;
				myVirtualKeyHeight = W854 - realContentHeight;

			} else if (realContentHeight < W480) {
				myRealScreenHeight = W480;
				myVirtualKeyHeight = W480 - realContentHeight;

			}
			if (myVirtualKeyHeight != 0) {
				// 如果尺寸有变化, 重新摆放ViewPager的位置
				final int myRealContentHeight = myRealScreenHeight;
				final int myVirtualKeyHeight2 = myVirtualKeyHeight;
				// Added once per onCreate and never removed, so it reacts to every later layout
				// change of the root layout.
				mMainLayout
						.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

							@Override
							public void onLayoutChange(View v, int left,
													   int top, int right, int bottom, int oldLeft,
													   int oldTop, int oldRight, int oldBottom) {

								final int offsetBottomSafeSize = bottom
										- oldBottom;

								Log.v("MainActivity",
										"the difference between last layout height="
												+ offsetBottomSafeSize);
								// Starts from the guessed full screen height; only a change equal
								// in size to the guessed bar triggers a new placement.
								int realContentHeight = myRealContentHeight; // 如果绝对值不为虚拟键的高度.
								// 则认为不匹配
								if (offsetBottomSafeSize != 0
										&& Math.abs(offsetBottomSafeSize) == myVirtualKeyHeight2) {

									// A shrinking layout means the bar appeared: with screen 960
									// and bar 60, a −60 change places for 900, a +60 change places
									// for 960.
									if (offsetBottomSafeSize < 0) {
										realContentHeight = myRealContentHeight
												- myVirtualKeyHeight2;
									}

									ajustPagerLocation(realContentHeight);
									Log.v("MainActivity", "resize layout height to "
											+ realContentHeight);

								}
							}

						});

			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only reached for touches no child view consumed; lifting or cancelling such a touch
		// shows the bottom menu, and false is returned in every case.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				try {
					// showAtLocation can throw, e.g. if the window is not ready, and the error is
					// only logged.
					mMainMenu.showAtLocation((View) findViewById(R.id.Main_Layout),
							Gravity.BOTTOM, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The one dummy item lets the menu key reach onMenuOpened, which toggles the custom popup
		// instead.
		menu.add("menu");// 必须创建一项
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (mMainMenu != null) {
			if (mMainMenu.isShowing()) {
				mMainMenu.dismiss();
			} else {
				try {
					mMainMenu.showAtLocation(
							(View) findViewById(R.id.Main_Layout),
							Gravity.BOTTOM, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;// 返回为true 则显示系统menu

	}

	/**
	 * Shared by every icon on the three pagers; the clicked view's resource id is sent as the "id"
	 * extra so DeviceBaseActivity can tell which device was chosen. The smart-lock icon goes
	 * through its password dialog first.
	 */
	private View.OnClickListener menuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mMainMenu.dismiss();
			int id = v.getId();
            if (R.id.f2_page2_zhinengsuo == id) {
                showSmartLockPwdDialog(id);
            } else {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, DeviceBaseActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
		}
	};

	// ViewPager的View列表
	private List<View> getOthersView() {
		// Inflated without a parent, so each page's own root layout params are not applied until
		// the adapter adds it.
		List<View> Views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// 引入窗口配置文件
		View v1 = inflater.inflate(R.layout.f3_page1, null);
		View v2 = inflater.inflate(R.layout.f3_page2, null);
		// 加载布局
		Views.add(v1);
		Views.add(v2);

		// Every icon here routes through menuListener, so adding an icon to a layout also needs a
		// listener line here to be clickable.
		v1.findViewById(R.id.f3_page1_changjing).setOnClickListener(
				menuListener);
		v1.findViewById(R.id.f3_page1_renwu).setOnClickListener(menuListener);
		v1.findViewById(R.id.f3_page1_anfang).setOnClickListener(menuListener);

		v2.findViewById(R.id.f3_page2_huanjing).setOnClickListener(
				menuListener);
		v2.findViewById(R.id.f3_page2_webcam).setOnClickListener(menuListener);

		return Views;
	}

	// ViewPager的View列表
	private List<View> getInfraredView() {
		// Three pages of infrared devices; the order in the list is the page order used by
		// setFirstPagerCurrentDot.
		List<View> Views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// 引入窗口配置文件
		View v1 = inflater.inflate(R.layout.f1_page1, null);
		View v2 = inflater.inflate(R.layout.f1_page2, null);
		View v3 = inflater.inflate(R.layout.f1_page3, null);
		// 加载布局
		Views.add(v1);
		Views.add(v2);
		Views.add(v3);

		v1.findViewById(R.id.f1_page1_dianshiji).setOnClickListener(
				menuListener);
		v1.findViewById(R.id.f1_page1_yinyue).setOnClickListener(
				menuListener);
		v1.findViewById(R.id.f1_page1_kongtiao).setOnClickListener(
				menuListener);

		v2.findViewById(R.id.f1_page2_dvd).setOnClickListener(menuListener);
		v2.findViewById(R.id.f1_page2_jidinghe).setOnClickListener(
				menuListener);
		v2.findViewById(R.id.f1_page2_touyingji).setOnClickListener(
				menuListener);

		v3.findViewById(R.id.f1_page3_gongfang).setOnClickListener(
				menuListener);
		v3.findViewById(R.id.f1_page3_dianfengshan).setOnClickListener(
				menuListener);
		return Views;
	}

	// ViewPager的View列表
	private List<View> getWirelessView() {
		// Three pages of wireless devices; the smart-lock icon on the second page is the one
		// menuListener sends to the password dialog.
		List<View> Views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// 引入窗口配置文件
		View v1 = inflater.inflate(R.layout.f2_page1, null);
		View v2 = inflater.inflate(R.layout.f2_page2, null);
		View v3 = inflater.inflate(R.layout.f2_page3, null);
		// 加载布局
		Views.add(v1);
		Views.add(v2);
		Views.add(v3);

		v1.findViewById(R.id.f2_page1_dengguang).setOnClickListener(
				menuListener);
		v1.findViewById(R.id.f2_page1_chuanglian).setOnClickListener(
				menuListener);
		v1.findViewById(R.id.f2_page1_chuanghu).setOnClickListener(
				menuListener);

		v2.findViewById(R.id.f2_page2_chazuo).setOnClickListener(menuListener);
		v2.findViewById(R.id.f2_page2_zhinengsuo).setOnClickListener(
				menuListener);
		v2.findViewById(R.id.f2_page2_dinuan).setOnClickListener(menuListener);

		v3.findViewById(R.id.f2_page3_zykongtiao).setOnClickListener(
				menuListener);
		v3.findViewById(R.id.f2_page3_yinxiang).setOnClickListener(
				menuListener);

		return Views;
	}

	private ViewPager mFirstPager; // 红外页卡内容
	private ViewPager mSecondPager; // 无线页卡内容
	private ViewPager mThirdPager; // 其他页卡内容

	/**
	 * Highlights the dot for the selected page and clears the others; the cases must match the
	 * three pages of getInfraredView, and any other index changes nothing.
	 */
	private void setFirstPagerCurrentDot(int page) {
		ImageView iv1 = (ImageView) findViewById(R.id.f1_page1_dot);
		ImageView iv2 = (ImageView) findViewById(R.id.f1_page2_dot);
		ImageView iv3 = (ImageView) findViewById(R.id.f1_page3_dot);
		switch (page) {
			case 0:
				iv1.setImageResource(R.drawable.pagedot_p);
				iv2.setImageResource(R.drawable.pagedot);
				iv3.setImageResource(R.drawable.pagedot);
				break;
			case 1:
				iv1.setImageResource(R.drawable.pagedot);
				iv2.setImageResource(R.drawable.pagedot_p);
				iv3.setImageResource(R.drawable.pagedot);
				break;
			case 2:
				iv1.setImageResource(R.drawable.pagedot);
				iv2.setImageResource(R.drawable.pagedot);
				iv3.setImageResource(R.drawable.pagedot_p);
				break;

			default:
				break;
		}
	}

	/**
	 * Same dot scheme for the three wireless pages.
	 */
	private void setSecondPagerCurrentDot(int page) {
		ImageView iv1 = (ImageView) findViewById(R.id.f2_page1_dot);
		ImageView iv2 = (ImageView) findViewById(R.id.f2_page2_dot);
		ImageView iv3 = (ImageView) findViewById(R.id.f2_page3_dot);
		switch (page) {
			case 0:
				iv1.setImageResource(R.drawable.pagedot_p);
				iv2.setImageResource(R.drawable.pagedot);
				iv3.setImageResource(R.drawable.pagedot);
				break;
			case 1:
				iv1.setImageResource(R.drawable.pagedot);
				iv2.setImageResource(R.drawable.pagedot_p);
				iv3.setImageResource(R.drawable.pagedot);
				break;
			case 2:
				iv1.setImageResource(R.drawable.pagedot);
				iv2.setImageResource(R.drawable.pagedot);
				iv3.setImageResource(R.drawable.pagedot_p);
				break;

			default:
				break;
		}
	}

	/**
	 * The third pager has only two pages, so only two dots are handled.
	 */
	private void setThirdPagerCurrentDot(int page) {
		ImageView iv1 = (ImageView) findViewById(R.id.f3_page1_dot);
		ImageView iv2 = (ImageView) findViewById(R.id.f3_page2_dot);
		switch (page) {
			case 0:
				iv1.setImageResource(R.drawable.pagedot_p);
				iv2.setImageResource(R.drawable.pagedot);
				break;
			case 1:
				iv1.setImageResource(R.drawable.pagedot);
				iv2.setImageResource(R.drawable.pagedot_p);
				break;
			default:
				break;
		}
	}

	/**
	 * Only page selection matters; the scroll callbacks are left empty.
	 */
	private ViewPager.OnPageChangeListener mOnFirstPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setFirstPagerCurrentDot(arg0);
		}
	};
	private ViewPager.OnPageChangeListener mOnSecondPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setSecondPagerCurrentDot(arg0);
		}
	};

	private ViewPager.OnPageChangeListener mOnThirdPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setThirdPagerCurrentDot(arg0);
		}
	};

	/**
	 * Written from the Timer thread and read on the main thread, hence volatile.
	 */
	private volatile Boolean isExit = false;

	/**
	 * 当按下返回键
	 * click twice to exit the SCS
	 */
	@Override
	public boolean onKeyDown(
			int keyCode,
			KeyEvent event) {
		// Back never goes to the default handling; it always goes through the two-press exit.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				exitBy2Click();
				return true;
			}
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出应用
	 */
	private void exitBy2Click() {
		// The first press arms exit and schedules a disarm after 2000 ms; a second press inside
		// that window exits.
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, getResources().getString(R.string.exit_tips),
					Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					// Cancelling the timer ends its background thread once the single task has
					// run.
					tExit.cancel();
				}
			}, 2000);
		} else {
			// Services are closed before finish, then the process is killed so nothing keeps
			// running after exit.
			releaseAll();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * release resource used by the app
	 */
	private void releaseAll() {

		// Each close has its own try block so a failure closing the local service does not stop
		// the protocol service from being closed.
		try {
			if (SCSLocalService.getInstance(null) != null) {
				SCSLocalService.getInstance(null).closeService();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (SCSProtocolService.getInstanceIfExists() != null) {
				SCSProtocolService.getInstanceIfExists().closeService();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showSettingPwdDialog() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		if (mSettingPwdDialog == null || !mSettingPwdDialog.isShowing()) {
			// System config type 1 holds the settings password; the same lookup uses type 3 for
			// the smart lock.
			SysConfig pwdConfig = localService
					.selectSysConfigByType(1);
			mSettingPwdDialog = new Dialog(this, R.style.ActionDialogTheme);
			mSettingPwdDialog.setContentView(R.layout.action_dialog_settingpwd);
			Button btnOk = (Button) mSettingPwdDialog
					.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mSettingPwdDialog
					.findViewById(R.id.button_cancel);

			SettingPwdDialogListener btnClickListener = new SettingPwdDialogListener(
					mSettingPwdDialog, pwdConfig);

			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);

			Window window;
			if ((window = mSettingPwdDialog.getWindow()) != null) {
				WindowManager.LayoutParams lp = window.getAttributes();
				// The dialog is 90% of screen width, e.g. 972 px on a 1080 px screen, and slightly
				// transparent.
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f;
				mSettingPwdDialog.getWindow().setAttributes(lp);
				mSettingPwdDialog.show();
			}
		}
	}

	/**
	 * Handles both buttons of the settings password dialog; the dialog and the stored password are
	 * captured when it is built.
	 */
	private class SettingPwdDialogListener implements
			android.view.View.OnClickListener {

		private Dialog parent;
		private SysConfig pwdConfig;

		SettingPwdDialogListener(Dialog parent, SysConfig pwdConfig) {
			super();
			this.parent = parent;
			this.pwdConfig = pwdConfig;
		}

		@Override
		public void onClick(android.view.View v) {
			switch (v.getId()) {
				case R.id.button_cancel:
					// Cancel closes the dialog and drops the reference; the next request builds a
					// fresh dialog and listener.
					parent.cancel();
					parent = null;
					break;
				case R.id.button_ok: {
					EditText edtPwd = (EditText) parent
							.findViewById(R.id.edt_setting_pwd);
					String pwd = edtPwd.getText().toString();

					// With no stored password config any input, even empty, opens settings;
					// otherwise the text must match exactly.
					if (pwdConfig != null && !pwd.equals(pwdConfig.getValue())) {
						// wrong pwd
						Toast.makeText(MainActivity.this,
								R.string.setting_wrong_pwd_tips,
								Toast.LENGTH_SHORT).show();
					} else {
						parent.dismiss();
						Intent intent = new Intent();
						intent.setClass(MainActivity.this,
								SettingsMainActivity.class);
						MainActivity.this.startActivity(intent);
					}
				}
				default:
					break;
			}
		}
	}

	/**
	 * Same dialog layout as the settings password with a different title, checked against config
	 * type 3, and on success opens the smart-lock device page.
	 */
	private void showSmartLockPwdDialog(int smartLockIconID) {
		if (mSmartLockPwdDialog == null || !mSmartLockPwdDialog.isShowing()) {
			SysConfig pwdConfig = SCSLocalService.getInstance(this)
					.selectSysConfigByType(3);
			mSmartLockPwdDialog = new Dialog(this, R.style.ActionDialogTheme);
			mSmartLockPwdDialog.setContentView(R.layout.action_dialog_settingpwd);
			((TextView) mSmartLockPwdDialog.findViewById(R.id.setting_pwd_title))
					.setText(R.string.setting_smartlock_pwd_title);
			Button btnOk = (Button) mSmartLockPwdDialog
					.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mSmartLockPwdDialog
					.findViewById(R.id.button_cancel);

			SmartLockPwdDialogListener btnClickListener = new SmartLockPwdDialogListener(
					mSmartLockPwdDialog, pwdConfig, smartLockIconID);

			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);

			Window window;
			if ((window = mSmartLockPwdDialog.getWindow()) != null) {
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f;
				mSmartLockPwdDialog.getWindow().setAttributes(lp);
				mSmartLockPwdDialog.show();
			}
		}
	}

	/**
	 * Also carries the clicked icon's id so the device page opens with the same "id" extra
	 * menuListener would have sent.
	 */
	private class SmartLockPwdDialogListener implements
			android.view.View.OnClickListener {

		private Dialog parent;
		private SysConfig pwdConfig;
		private int smartLockIconID;

		SmartLockPwdDialogListener(Dialog parent, SysConfig pwdConfig,
								   int smartLockIconID) {
			super();
			this.parent = parent;
			this.pwdConfig = pwdConfig;
			this.smartLockIconID = smartLockIconID;
		}

		@Override
		public void onClick(android.view.View v) {
			switch (v.getId()) {
				case R.id.button_cancel:
					parent.cancel();
					parent = null;
					break;
				case R.id.button_ok: {
					EditText edtPwd = (EditText) parent
							.findViewById(R.id.edt_setting_pwd);
					String pwd = edtPwd.getText().toString();

					// As with settings, a missing config lets any input through.
					if (pwdConfig != null && !pwd.equals(pwdConfig.getValue())) {
						// wrong pwd
						Toast.makeText(MainActivity.this,
								R.string.setting_wrong_pwd_tips,
								Toast.LENGTH_SHORT).show();
					} else {
						// equals, into page
						parent.dismiss();

						Intent intent = new Intent();
						intent.setClass(MainActivity.this,
								DeviceBaseActivity.class);
						intent.putExtra("id", smartLockIconID);
						MainActivity.this.startActivity(intent);
					}
				}
				default:
					break;
			}
		}
	}

	/**
	 * Each host-connected broadcast reloads connection info and redraws the lamps.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.socket.scs.HOST_CONNECTED".equals(action)) {
				initHostImages();
			}

		}
	};
}
