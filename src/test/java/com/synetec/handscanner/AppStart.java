/*
 * Drives the app from StartActivity the way a user would, against a local ErpServer loaded from
 * sample data. It steps through the intro pages and the log-in screen until the main screen opens,
 * then optionally opens a screen named by system properties. open, follow and idle share the
 * current controller: follow watches for started intents and hands each one to open, which sets
 * the screen up, lets it settle and calls shot. shot numbers every PNG it writes with a shared
 * counter and prints the visible texts. idle also logs new toasts and captures each new dialog.
 */
package com.synetec.handscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import org.eclipse.paho.android.service.MqttService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import erpserver.ErpServer;

/**
 * The README's start command: runs the app from StartActivity against the server stand-in, as a user would,
 * saving each screen to target/screens. Properties: start.user, start.password, start.activity, start.extras (k=v,k2=v2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/**
	 * Shared by every test in the class. It is started once before them and stopped after them.
	 */
	private static ErpServer server;
	private ActivityController<? extends Activity> current;
	/**
	 * screens numbers the saved images. toasts is the toast count already printed, so each toast
	 * is logged only once.
	 */
	private int screens, toasts;
	private Dialog lastDialog;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the server pick a free port, which is read back to build the base URL.
		server = ErpServer.start(0, "stubs/erpserver/sample-data.json");
		String host = "http://127.0.0.1:" + server.port();
		for (String name : new String[]{"datacenter", "epc", "erp", "pay", "upload", "resource"}) {
			System.setProperty("qpy." + name, host);
		}
		System.setProperty("qpy.java", host + "/java/");
		// listFiles returns null when the folder does not exist yet, hence the null check in the
		// loop.
		File[] old = new File("target/screens").listFiles();
		for (int i = 0; old != null && i < old.length; i++) old[i].delete();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		// With the choreographer paused, frames run only as looper time is advanced, one every 16
		// ms, so idle drives the drawing.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// the AI chat binds paho's MQTT service: on a device the system starts it, here Robolectric hands out its binder
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), Robolectric.setupService(MqttService.class).onBind(new Intent()));
		// Loaded by name, then opened and photographed before the privacy dialog is answered.
		open(Robolectric.buildActivity(Class.forName("com.synetec.handscanner.ui.StartActivity").asSubclass(Activity.class)));
		Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy != null && privacy.isShowing()) privacy.findViewById(R.id.btnAgree).performClick();
		// Handles each screen the app moves to. The loop stops on the main screen, or when no new
		// screen starts within 15 seconds.
		while (follow(15000)) {
			Activity a = current.get();
			String name = a.getClass().getSimpleName();
			if (name.equals("BeginStartActivity")) {
				View pager = a.findViewById(R.id.pager);
				// Swipes at most three times, stopping early if the intro screen finishes itself.
				// A shot is taken after each swipe.
				for (int i = 0; i < 3 && !a.isFinishing(); i++) {
					swipe(pager);
					idle(500);
					shot(a.getWindow().getDecorView(), name);
				}
			} else if (name.equals("QPYLoginActivity")) {
				((TextView) a.findViewById(R.id.etInputAccount)).setText(System.getProperty("start.user", "demo"));
				((TextView) a.findViewById(R.id.etInputPw)).setText(System.getProperty("start.password", "demo1234"));
				View agree = a.findViewById(R.id.ck_myAgree);
				// Clicking rather than setting the box runs the screen's own click handling; it is
				// skipped if the box is already ticked, so the box is never unticked.
				if (!((CheckBox) agree).isChecked()) agree.performClick();
				a.findViewById(R.id.tvLoginBtn).performClick();
			} else if (name.equals("UpdateMainActivity")) {
				break;
			}
		}
		idle(2000);
		shot(current.get().getWindow().getDecorView(), current.get().getClass().getSimpleName());
		String target = System.getProperty("start.activity", "");
		if (!target.isEmpty()) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(target));
			// Entries are split at the first '='. For example, "id=5,note=a=b" gives id="5" and
			// note="a=b". An entry with no '=' or starting with '=' is skipped.
			for (String kv : System.getProperty("start.extras", "").split(",")) {
				int eq = kv.indexOf('=');
				if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
			}
			// Throws away at most one queued started intent, so the follow below reacts to starts
			// made after the target opens.
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			open(Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent));
			follow(15000);
		}
	}

	/** Idles until the app starts another activity (then opens it) or the time runs out; false when none came. */
	private boolean follow(long ms) throws Exception {
		// Polls every 200 ms. Intents without a component are consumed and ignored.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle(200);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<?> cls = Class.forName(next.getComponent().getClassName());
				// A screen that finished itself is destroyed; one that is still open is only
				// stopped, as when a screen is covered.
				if (current.get().isFinishing()) current.pause().stop().destroy();
				else current.pause().stop();
				open(Robolectric.buildActivity(cls.asSubclass(Activity.class), next));
				return true;
			}
		}
		return false;
	}

	private void open(ActivityController<? extends Activity> controller) throws Exception {
		// setup runs the create, start and resume steps; the screen then gets 1.5 s of looper time
		// before its first shot.
		current = controller.setup();
		System.out.println("== " + controller.get().getClass().getName());
		idle(1500);
		shot(current.get().getWindow().getDecorView(), current.get().getClass().getSimpleName());
	}

	/** Lets posted work and background HTTP replies land: about ms of app time, bounded by real time too. */
	private void idle(long ms) throws Exception {
		// Each step advances the main looper by 100 ms and then sleeps 30 ms for real so
		// background HTTP threads can reply. For example, 1500 ms takes 15 steps and about 450 ms
		// of real sleep.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				Toast toast = ShadowToast.getLatestToast();
				String text = ShadowToast.getTextOfLatestToast();
				// Uses the toast's text if it has one, else the texts of its custom view, else an
				// empty string.
				System.out.println("toast: " + (text != null ? text : toast.getView() != null ? texts(toast.getView(), new StringBuilder()) : ""));
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Captures each dialog only once, and only while it is showing; the file is named
			// after the current screen.
			if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
				lastDialog = dialog;
				shot(dialog.getWindow().getDecorView(), current.get().getClass().getSimpleName() + "-Dialog");
			}
		}
	}

	/**
	 * A right-to-left drag at half height, from 90% to 10% of the width over 150 ms, which moves a
	 * pager one page on.
	 */
	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f, w = v.getWidth();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.5f, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w * 0.1f, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
	}

	/** Saves the window as target/screens/NN-name.png and prints its visible texts. */
	private void shot(View root, String name) throws Exception {
		// For example, the third capture on the log-in screen becomes 03-QPYLoginActivity.png.
		File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
		file.getParentFile().mkdirs();
		// createBitmap rejects a zero size, so a view not yet laid out still gets a 1×1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("-- " + file + "\n" + texts(root, new StringBuilder()));
	}

	/**
	 * Walks the tree depth-first. A hidden view is skipped along with all its children, and blank
	 * texts are left out.
	 */
	private static StringBuilder texts(View v, StringBuilder out) {
		if (!v.isShown()) return out;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			out.append("   ").append(((TextView) v).getText().toString().trim().replace('\n', ' ')).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}
}
