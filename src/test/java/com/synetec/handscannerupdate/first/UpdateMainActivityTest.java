/*
 * Runs the real main screen against an ErpServer on a loopback port instead of the LoggedIn rule.
 * Before each test the qpy.* system properties are pointed at that server, and afterwards they are
 * restored. Each test stores a user, builds UpdateMainActivity, and then moves through tabs with
 * stepAndAwait, which pumps the main looper until the server records a new call of a named action.
 * Checks cover the shown tab fragment, tab label colours, the screens that workbench and cashier
 * tiles start, and a start-up whose saved second tab lies past the tab list.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.CustomActivity;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.first.homepage.QPYMyFragment;
import com.synetec.handscannerupdate.first.homepage.TabOneFragment;
import com.synetec.handscannerupdate.market.cashier.FrontCashierActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateMainActivityTest {
	private static final String[] HOSTS = {"datacenter", "erp", "java"};
	/**
	 * Cloned when JUnit builds the instance, before start() changes any property, so stop() can
	 * put each qpy.* value back.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();
	private ErpServer server;
	private ActivityController<UpdateMainActivity> main;
	/**
	 * Read by openMainScreen. A test sets "0" before opening to start as a company without ERP.
	 */
	private String isErp = "1";

	@Before
	public void start() throws Exception {
		// With the choreographer paused, frame callbacks wait until the looper's clock passes
		// their 16 ms delay.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		server = ErpServer.start(0, "stubs/erpserver/sample-data.json");
		// The java host gets a /java/ path, while the other two get the bare server address.
		for (String name : HOSTS) System.setProperty("qpy." + name, "http://127.0.0.1:" + server.port() + (name.equals("java") ? "/java/" : ""));
	}

	@After
	public void stop() {
		// the main screen goes down as on leaving the app: its timer and its event subscriptions must not reach later tests
		if (main != null) main.pause().stop().destroy();
		server.stop();
		for (String name : HOSTS)
			if (saved.getProperty("qpy." + name) == null) System.clearProperty("qpy." + name);
			else System.setProperty("qpy." + name, saved.getProperty("qpy." + name));
	}

	/**
	 * Returns the first visible child fragment, or null when none is visible.
	 */
	private static Fragment shownIn(UpdateMainFragment main) {
		for (Fragment f : main.getChildFragmentManager().getFragments()) if (f.isVisible()) return f;
		return null;
	}

	/** Takes the step, then runs the main looper until the server has had a new call of the action and its reply has come back. */
	private void stepAndAwait(Runnable step, String action) throws Exception {
		int before = server.calls(action).size();
		step.run();
		// Runs up to 100 rounds of 100 ms looper time plus a 30 ms real sleep, so work off the
		// main thread can progress. If no call arrives, it returns anyway and the assertions after
		// it fail.
		for (int i = 0; i < 100 && server.calls(action).size() == before; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
		// Five more rounds after the call give its reply time to arrive and be handled on the main
		// thread.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private UpdateMainActivity openMainScreen() throws Exception {
		User user = new User();
		user.userid = "1";
		user.rentid = "1";
		user.chainid = "1";
		user.xpartscompanyid = "1001";
		user.isERP = isErp;
		user.isPass = "1";
		user.companyregisterstate = 1;
		DataUtil.addUser(RuntimeEnvironment.getApplication(), user);
		MySPUtils.saveJavaBaseUrl(System.getProperty("qpy.java")); // as the log-in does (the store outlives a test)
		main = Robolectric.buildActivity(UpdateMainActivity.class).setup();
		UpdateMainActivity activity = main.get();
		// Ten rounds let start-up requests and delayed posts settle before the test looks at
		// views.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
		return activity;
	}

	/** The colour of a bottom tab's label (the tab's box holds its icon, then its label). */
	private static int labelColour(UpdateMainActivity activity, int tab) {
		ViewGroup box = (ViewGroup) ((ViewGroup) activity.findViewById(tab)).getChildAt(0);
		return ((TextView) box.getChildAt(1)).getCurrentTextColor();
	}

	@Test
	public void mainScreenShowsTheHomeTabAndSwitchesToMyTab() throws Exception {
		UpdateMainActivity activity = openMainScreen();
		UpdateMainFragment main = activity.updateMainFragment;
		// The main fragment sits in empty_view, and the home tab's fragment sits inside its
		// layout_content.
		assertEquals(activity.findViewById(R.id.empty_view), main.getView().getParent());
		Fragment home = shownIn(main);
		assertTrue(home instanceof TabOneFragment);
		assertEquals(main.getView().findViewById(R.id.layout_content), home.getView().getParent());
		// The home tab's label colour is taken as the checked colour and must differ from the
		// colour of the unselected last tab.
		int checked = labelColour(activity, R.id.main_tab_a);
		assertNotEquals(checked, labelColour(activity, R.id.main_tab_e));

		// Switching to the last tab counts as done once the user point request has been made.
		stepAndAwait(() -> activity.findViewById(R.id.main_tab_e).performClick(), "im/userpoint/getUserPoint");
		assertEquals(checked, labelColour(activity, R.id.main_tab_e));
		assertNotEquals(checked, labelColour(activity, R.id.main_tab_a));
		Fragment mine = shownIn(main);
		assertTrue(String.valueOf(mine), mine instanceof QPYMyFragment);
		assertFalse(home.isVisible());
		assertEquals(View.VISIBLE, mine.getView().getVisibility());
		assertFalse(home.getView().isShown());
		assertEquals("50", ((TextView) mine.getView().findViewById(R.id.tvMyDianshu)).getText().toString());
	}

	@Test
	public void workbenchTileFromTheServerOpensItsScreen() throws Exception {
		UpdateMainActivity activity = openMainScreen();
		stepAndAwait(() -> activity.updateMainFragment.getNavigationView().setSelectedItemId(R.id.main_tab_c), "ModuleAction.GetMyDeskModulesNew");
		GridView tiles = activity.findViewById(R.id.gv_workbench);
		int customers = -1;
		// Scans the adapter for code 361. If several tiles matched, the last one would win.
		for (int i = 0; i < tiles.getAdapter().getCount(); i++)
			if ("361".equals(((GetDeskModuleList) tiles.getAdapter().getItem(i)).code)) customers = i;
		View tile = tiles.getAdapter().getView(customers, null, tiles);
		// The tile first checks the user's right with the server, then starts CustomActivity.
		stepAndAwait(() -> tile.findViewById(R.id.ll_item_layout).performClick(), "PopedomAction.AppPopedomCheck");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void frontCashierTileChecksTheSettlementRight() throws Exception {
		UpdateMainActivity activity = openMainScreen();
		activity.updateMainFragment.getNavigationView().setSelectedItemId(R.id.main_tab_b);
		// The refresh event makes the second tab load its app tabs.
		stepAndAwait(() -> MyEventBusUtils.post(new OnRefreshTabTwoFragmentEvent(0)), "CommonAction.GetMyAppTab");
		stepAndAwait(() -> activity.findViewById(R.id.rl_qiantai_receive).performClick(), "PopedomAction.AppPopedomCheck");
		// The empty step waits for one more right check after the click's own. The last check
		// recorded must be for the settlement right.
		stepAndAwait(() -> { }, "PopedomAction.AppPopedomCheck");
		List<Map<String, Object>> checks = server.calls("PopedomAction.AppPopedomCheck");
		assertEquals("btnSettlement", checks.get(checks.size() - 1).get("popedom_code"));
		assertEquals(FrontCashierActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void companyWithoutErpStartsWhenItsSavedSecondTabIsPastTheTabList() throws Exception {
		// The stored tab list has one entry, and the saved second-tab position of 2 points past
		// its end.
		MySPUtils.saveMyAppTab("[{\"code\":\"shop\",\"type\":1,\"name\":\"微店\"}]");
		MySPUtils.saveMainSecondTabPosi(2);
		isErp = "0";
		try {
			UpdateMainActivity activity = openMainScreen();
			// Start-up must survive the stale position, and menu item 1 must carry this title for
			// a company without ERP.
			assertEquals("体验", activity.updateMainFragment.getNavigationView().getMenu().getItem(1).getTitle().toString());
		} finally {
			MySPUtils.saveMainSecondTabPosi(0);
			MySPUtils.saveMyAppTab("");
		}
	}
}
