package com.socket.scs;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Base of the main and settings screens. onCreate only calls super, because subclasses request
 * window features right after it. Keeps the activity last created or resumed for code that needs
 * a Context without one at hand.
 */
public class BaseActivity extends Activity {

	private static WeakReference<Activity> sCurrentActivity;

	public static Activity getCurrentActivity() {
		return sCurrentActivity != null ? sCurrentActivity.get() : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sCurrentActivity = new WeakReference<Activity>(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sCurrentActivity = new WeakReference<Activity>(this);
	}

	@Override
	protected void onDestroy() {
		if (getCurrentActivity() == this) {
			sCurrentActivity = null;
		}
		super.onDestroy();
	}
}
