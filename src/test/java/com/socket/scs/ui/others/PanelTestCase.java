package com.socket.scs.ui.others;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socket.scs.AppTestCase;
import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.Host;
import com.socket.scs.stub.ScsHostStub;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Reaches the device panels from the main screen's icons and drives them as the user does. */
public abstract class PanelTestCase extends AppTestCase {

	protected Host host;

	/** The stand-in at the given generation, one stored host, the app started and online. */
	protected MainActivity startOnline(int generation) throws Exception {
		startStub(generation);
		host = storeHost("客厅主机");
		return startOnline();
	}

	/** What adding the first host in the settings does: every room and device is bound to it. */
	protected void bindAllToHost() {
		local().updateAllAssociatedHost(host.getHostID());
	}

	/** Switches the panel from the activity's own bottom icon pager. */
	protected static void switchTo(DeviceBaseActivity act, int page, int iconId) {
		ViewPager pager = (ViewPager) act.findViewById(R.id.bottomPager);
		pager.setCurrentItem(page);
		idle();
		click(act.findViewById(iconId));
	}

	/** Lays the window out, so list and grid rows exist. */
	protected static void layout(View any) {
		View top = any.getRootView();
		top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		top.layout(0, 0, 1080, 1920);
		idle();
	}

	/** The one view under root showing exactly this text. */
	protected static TextView the(View root, String text) {
		List<TextView> found = new ArrayList<TextView>();
		collect(root, text, found);
		assertEquals("views showing " + text, 1, found.size());
		return found.get(0);
	}

	private static void collect(View v, String text, List<TextView> found) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE
				&& text.equals(((TextView) v).getText().toString())) {
			found.add((TextView) v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), text, found);
			}
		}
	}

	protected static void longClick(View v) {
		ShadowToast.reset();
		v.performLongClick();
		idle();
	}

	protected static void tap(View v) {
		ShadowToast.reset();
		click(v);
	}

	protected static Dialog latestDialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a toast showing this text since the last tap. */
	protected static void expectToast(String text) {
		try {
			waitUntil("toast " + text, 12000, () -> ShadowToast.showedToast(text));
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	protected List<ScsHostStub.Frame> frames(int com, int n) throws InterruptedException {
		List<ScsHostStub.Frame> list = stub.awaitFrames(com, n, 8000);
		idle();
		return list;
	}
}
