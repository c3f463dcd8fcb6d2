/*
 * Shows a splash screen whose tip text animates with trailing dots while a background thread loads
 * local data and opens host connections, then moves to MainActivity. onCreate records the start
 * time and starts two threads: LoadingThread posts tip updates every 500 ms, and the init thread
 * runs initData and pads the wait to at least STARTUP_MIN_TIME. Both threads talk to the UI only
 * through mLoadingHandler, which updates the text or, on the stop message, halts the animation and
 * launches the main screen.
 */
package com.socket.scs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.socket.scs.common.GlobalUtil;

import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class StartActivity extends Activity {
    /**
     * Message codes handled by mLoadingHandler: a tip-text update and the end of startup.
     */
    private static final int MSG_KEEP_LOADING = 0;

    private static final int MSG_STOP_LOADING = 1;

    private TextView mTvStartTips;

    private String mTips;

    private LoadingThread mLoadingThread;

    /**
     * Set in onCreate before either thread starts, so the init thread measures elapsed time from
     * screen creation.
     */
    private long mStartTimeOfStartup = 0;

    private static final long STARTUP_MIN_TIME = 2000L;

    /**
     * Volatile because the init thread writes it and the UI thread reads it in onKeyDown; it
     * becomes true once local data is loaded, while connections may still be opening.
     */
    private volatile boolean mCanExit = false;

    /**
     * Runs on a background thread so data loading and connecting do not block the UI thread.
     */
    private Thread mInitThread = new Thread() {
        public void run() {
            Log.i("StartActivity", "start init thread!");
            initData();
            long endTimeOfStartup = System.currentTimeMillis();
            long startupTime = endTimeOfStartup - mStartTimeOfStartup;
            // Pads the splash to the minimum time: init taking 500 ms sleeps a further 1500 ms,
            // while init taking 2500 ms does not sleep.
            if (startupTime < STARTUP_MIN_TIME) {
                try {
                    TimeUnit.MILLISECONDS.sleep(STARTUP_MIN_TIME
                            - startupTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Sent through the handler so the screen change happens on the thread that owns the
            // views.
            Message msg = new Message();
            msg.what = MSG_STOP_LOADING;
            mLoadingHandler.sendMessage(msg);
            Log.i("StartActivity", "end init thread!");
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so messages from both
     * background threads are handled there.
     */
    private Handler mLoadingHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_KEEP_LOADING:
                    mTvStartTips.setText(msg.obj.toString());
                    break;
                case MSG_STOP_LOADING:
                    try {
                        // Stops the dot loop before leaving, then finishes so the splash screen is
                        // not kept in the back stack.
                        mLoadingThread.stopTask();
                        Intent intent = new Intent();
                        intent.setClass(StartActivity.this, MainActivity.class);
                        intent.putExtra("isFirst", "isFirst");
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mTvStartTips = (TextView) findViewById(R.id.start_tips);
        mTips = getResources().getString(R.string.loading);
        mStartTimeOfStartup = System.currentTimeMillis();
        mLoadingThread = new LoadingThread();
        new Thread(mLoadingThread).start();
        new Thread(mInitThread).start();
    }

    private void initData() {
        // Set to false before loading, so Back keeps being swallowed until initAllData returns.
        mCanExit = false;
        GlobalUtil.initAllData(this);
        mCanExit = true;
        GlobalUtil.initAllConnection(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            // Back is swallowed until local data is initialized, then exits the whole process
            if (mCanExit) {
                this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    protected void onDestroy() {
        try {
            // Stops the dot loop if the activity is destroyed before startup completes.
            mLoadingThread.stopTask();
            mLoadingThread = null;
            mInitThread = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Every 500 ms appends one to three dots to mTips, cycling 1, 2, 3, 1, and so on, until
     * stopTask is called.
     */
    private class LoadingThread implements Runnable {

        private volatile boolean stopFlag = false;

        public void stopTask() {
            stopFlag = true;
        }

        public void run() {
            int loadingCount = 0;
            String showTips;
            while (!stopFlag) {
                try {
                    TimeUnit.MILLISECONDS.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                showTips = mTips;
                // Cycle through one to three trailing dots
                if (++loadingCount > 3) {
                    loadingCount = 1;
                }
                for (int i = 0; i < loadingCount; i++) {
                    showTips += ".";
                }
                Message msg = new Message();
                msg.obj = showTips;
                msg.what = MSG_KEEP_LOADING;
                // Checked again after the sleep so no tip update is posted once a stop has been
                // requested.
                if (!stopFlag) {
                    mLoadingHandler.sendMessage(msg);
                }
            }
        }
    }
}
