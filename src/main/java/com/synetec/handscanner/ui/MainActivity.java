/*
 * Sets up the main screen as a sliding-menu shell. The content pane gets one of three home
 * fragments, chosen by the service address and the signed-in user's appversion, and the left menu
 * pane gets MineFragment. When a service address is set, onCreate also starts an automatic update
 * check through the base class's checkAppInfo, which fills the version fields read in the
 * callback. Hosted fragments call showMenu and closeMenu to open and close the menu. Back closes
 * an open menu first; otherwise it takes two presses to kill the process.
 */
package com.synetec.handscanner.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.lxh.slidingmenu.lib.SlidingMenu;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseFragmentActivity {

	private SlidingMenu menu;
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Registers with AppContext so the later clearActivity call on exit can close this screen
		// too.
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.slidingmenu_main);

		if (!StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
			checkVersion();
		}

		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		menu.setShadowDrawable(R.drawable.slidingmenu_shadow);

		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 菜单露出屏幕宽度的一半
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		menu.setFadeDegree(0.35f);
		// The offset is computed in pixels from the live screen width, for example 50 * 1080 / 100
		// = 540 px on a 1080 px wide display.
		menu.setBehindOffset(50 * dm.widthPixels / 100);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMode(SlidingMenu.LEFT);
		menu.setContent(R.layout.slidingmenu_content);

		menu.setMenu(R.layout.slidingmenu_menu);
		if (StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {// 例外的时候
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.slidingmenu_content, new ProjectFragment()).commit();
		} else {
			// mUser comes from BaseFragmentActivity; an appversion of exactly "1" selects
			// MainFragment, and any other value, including a different string, selects
			// HjMainFragment.
			if (StringUtil.isSame("1", mUser.appversion)) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.slidingmenu_content, new MainFragment()).commit();
			} else {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.slidingmenu_content, new HjMainFragment()).commit();
			}
		}
		// The menu pane always gets MineFragment, whichever home fragment was chosen above.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.slidingmenu_menu, new MineFragment()).commit();

	}

	private void checkVersion() {
		checkAppInfo(new BaseResult() {
			@Override
			public void sucess() {
				// The negated comparison is true only when the server version is strictly greater
				// than the local version code, for example "12" against 11; equal or older
				// versions do nothing.
				if (!(StringUtil.parseDouble(appVersionStr) <= CommonUtil
						.getVersionCode(MainActivity.this))) {
					// Skipped while the static isDownLoadApp flag is set, so no second dialog
					// opens on top of one already in progress.
					if (!UpdateInfoService.isDownLoadApp) {
						baseUpdateInfoService = new UpdateInfoService(MainActivity.this,
								"qpyun.apk", false);
						baseUpdateInfoService.showUpdateDialog(appUpdateInfoStr, appDownUrlStr,
								(int) StringUtil.parseDouble(appIsForced), appVersionStr,
								appVersionName, 1);
					}
				}
			}

			@Override
			public void failue() {

			}
		});
	}

	public void showMenu() {
		menu.showMenu();
	}

	public void closeMenu() {
		menu.showContent();
	}

	@Override
	public void onBackPressed() {
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {

			// exitTime starts at 0, so the first press always shows the toast; a second press
			// within 2000 ms of it ends the process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtil.showToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				// Analytics is told of the kill and the registered activities are cleared before
				// System.exit stops the process.
				MobclickAgent.onKillProcess(this);
				AppContext.getInstance().clearActivity();
				System.exit(0);
				finish();
			}
		}
	}
}
