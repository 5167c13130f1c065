package com.synetec.handscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.ui.user.QPYLoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The jobs' tests share this rule: it starts the server stand-in on the sample user (jobs/user.json) joined with the
 * test's own data file (jobs/NAME, tables and actions), points the qpy.* settings at it and logs the user in through
 * the log-in screen (sounds play on a media player that knows every source); then a test opens its job's screen
 * directly and reads the calls the server received.
 */
public class LoggedIn extends ExternalResource {
	private static final String[] HOSTS = {"datacenter", "erp", "epc", "pay", "upload", "resource"};
	private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private final Properties saved = (Properties) System.getProperties().clone();
	private final String data;
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
	private ErpServer server;

	public LoggedIn(String data) {
		this.data = data;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void before() throws Throwable {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		Map<String, Map<String, Object>> all = read("user.json"), own = read(data);
		for (Map.Entry<String, Map<String, Object>> part : own.entrySet()) all.get(part.getKey()).putAll(part.getValue());
		Path file = Files.createTempFile("job", ".json");
		Files.writeString(file, gson.toJson(all));
		server = ErpServer.start(0, file.toString());
		Files.delete(file);
		String base = "http://127.0.0.1:" + server.port();
		for (String host : HOSTS) System.setProperty("qpy." + host, base);
		System.setProperty("qpy.java", base + "/java/");
		// screens that earlier tests left open may still hold the scanner: let go of it as their pause would
		Common.getInstance(RuntimeEnvironment.getApplication()).unRegisterScanBroadCast2();
		Common.getInstance(RuntimeEnvironment.getApplication()).unRegisterScanBroadCast2_first();
		ActivityController<QPYLoginActivity> controller = Robolectric.buildActivity(QPYLoginActivity.class).setup();
		QPYLoginActivity login = controller.get();
		((TextView) login.findViewById(R.id.etInputAccount)).setText("demo");
		((TextView) login.findViewById(R.id.etInputPw)).setText("demo1234");
		((CompoundButton) login.findViewById(R.id.ck_myAgree)).setChecked(true);
		login.findViewById(R.id.tvLoginBtn).performClick();
		if (!settle(() -> AppContext.getInstance().isLogin())) throw new AssertionError("the sample user did not get in");
		settle(login::isFinishing);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		controller.pause().stop().destroy();
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> read(String name) throws Exception {
		try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/jobs/" + name), StandardCharsets.UTF_8)) {
			return gson.fromJson(in, Map.class);
		}
	}

	@Override
	protected void after() {
		if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
		for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).stop().destroy();
		server.stop();
		System.setProperties(saved);
	}

	/** Starts a screen over the one opened before (which pauses) and lets its first requests come back; all go down after the test. */
	public <T extends Activity> T open(Class<T> screen, Intent intent) {
		if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
		opened.add(controller);
		settle(() -> false, 1000);
		return controller.get();
	}

	public <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/** Runs the main looper, its clock going on, until done or 10 s; tells whether it got done. */
	public boolean settle(BooleanSupplier done) {
		return settle(done, 10000);
	}

	public boolean settle(BooleanSupplier done, long millis) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			main.idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Runs the main looper until no request of the app is on its way and every reply has been handled, as a user waits for the screen to settle; tells whether it got there. */
	public boolean quiet() {
		Dispatcher calls;
		try {
			Field client = OkHttpManage.class.getDeclaredField("mOkHttpClient");
			client.setAccessible(true);
			calls = ((OkHttpClient) client.get(OkHttpManage.getInstance())).dispatcher();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// a call counts until its reply is posted to the main looper, which then runs it (and any call that it sends)
		return settle(() -> {
			boolean none = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
			main.idle();
			return none && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
		});
	}

	/** Waits until a screen of that class has been started (passing over other started intents), and gives its intent. */
	public Intent started(Class<? extends Activity> screen) {
		Intent[] found = new Intent[1];
		settle(() -> {
			for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
				if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
			return found[0] != null;
		});
		if (found[0] == null) throw new AssertionError(screen.getSimpleName() + " was not started");
		return found[0];
	}

	/** Waits until a shown dialog holds the view, and gives it. */
	public View shown(int id) {
		View[] view = new View[1];
		settle(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(id) != null) view[0] = dialog.findViewById(id);
			return view[0] != null;
		});
		return view[0];
	}

	/** The text of the view with that id in a screen's row or panel. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The parameters of each call of the action that the server received, oldest first. */
	public List<Map<String, Object>> calls(String action) {
		return server.calls(action);
	}

	/** Waits until the action has been called, and gives the parameters of its latest call. */
	public Map<String, Object> lastCall(String action) {
		if (!settle(() -> !calls(action).isEmpty())) throw new AssertionError("no call of " + action);
		List<Map<String, Object>> all = calls(action);
		return all.get(all.size() - 1);
	}
}
