/*
 * Walks the app market and an ERP renewal on a logged-in session served from a data file. It
 * checks the ERP group's first app and the address it opens in the web shop. It then reads the
 * tenant's five users, adds four on the purchase screen for nine users at ￥360, and shows that an
 * order is only saved once the purchase toggle is in the right state. The saved order's id and the
 * amount then go to the payment screen. A second test checks that a volume key press in the opened
 * web app keeps its cookie.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.ui.user.QPYAppMarketActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.ZPHGatheringActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The app market lists the apps by group and opens one; renewing the ERP with more users saves the order and goes to its payment. */
@RunWith(RobolectricTestRunner.class)
public class ErpRenewalTest {
	private static final String SAVE = "SaveApplicationBuyForMobile";

	@Rule
	public final LoggedIn job = new LoggedIn("erp-renewal.json");

	@Test
	public void moreUsersAreOrderedAndPaid() {
		RecyclerView groups = job.open(QPYAppMarketActivity.class).findViewById(R.id.rvAppClassification);
		job.lastCall("AccountAction.GetAllApplication");
		// Waits until the second group is bound; the result is not checked, and the first group is
		// read next.
		job.settle(() -> groups.findViewHolderForAdapterPosition(1) != null);
		View erp = groups.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("ERP", ((TextView) erp.findViewById(R.id.tv_type_name)).getText().toString());
		View app = ((RecyclerView) erp.findViewById(R.id.rvApps)).findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Parts ERP", ((TextView) app.findViewById(R.id.tv_app_name)).getText().toString());
		app.findViewById(R.id.ll_item_layout).performClick();
		// The opened address carries the user id and user name from the logged-in session.
		assertEquals("http://127.0.0.1/app/erp?userid=1&username=Demo User", job.started(HjWeiShopActivity.class).getStringExtra("weidianurl"));

		TenantInformationActivity tenant = job.open(TenantInformationActivity.class);
		TextView users = tenant.findViewById(R.id.tv_user_number);
		// The user count comes from a reply, so the test waits for it.
		assertTrue(job.settle(() -> "5".equals(users.getText().toString())));
		tenant.findViewById(R.id.tv_renew).performClick();
		PurchaseSetActivity buy = job.open(PurchaseSetActivity.class, job.started(PurchaseSetActivity.class));
		((TextView) buy.findViewById(R.id.et_add_resource_add_new)).setText("4");
		// The total is the current 5 users plus the 4 typed in, updated as the text changes.
		assertEquals("9", ((TextView) buy.findViewById(R.id.tv_add_resource_count)).getText().toString());
		TextView cost = buy.findViewById(R.id.tv_add_resource_cost);
		// The cost appears only after the screen settles, so the test waits on it rather than
		// reading it at once.
		assertTrue(job.settle(() -> "￥360".equals(cost.getText().toString())));

		buy.findViewById(R.id.rl_is_purchase).performClick();
		buy.findViewById(R.id.tv_submit_order).performClick();
		// After one tap of the purchase toggle, submitting is refused with a toast and nothing is
		// saved.
		assertEquals("请先阅读和购买须知", ShadowToast.getTextOfLatestToast());
		assertTrue(job.calls(SAVE).isEmpty());

		buy.findViewById(R.id.rl_is_purchase).performClick();
		// A second tap flips the toggle back, and now the submit goes through.
		buy.findViewById(R.id.tv_submit_order).performClick();
		Map<String, Object> order = job.lastCall(SAVE);
		assertEquals("7", order.get("id"));
		assertEquals("9", order.get("userNumber"));
		// Adding users is sent as the newUser renewal state, with the new total of 9.
		assertEquals("newUser", order.get("renewState"));
		Intent pay = job.started(ZPHGatheringActivity.class);
		assertEquals("7", pay.getStringExtra("dealId"));
		// Payment gets the saved order's id, and the amount as a bare number without the currency
		// sign.
		assertEquals("360", pay.getStringExtra("money"));
	}

	@Test
	public void aVolumeKeyKeepsTheOpenedAppLoggedIn() {
		HjWeiShopActivity shop = job.open(HjWeiShopActivity.class, new Intent().putExtra("weidianurl", "http://127.0.0.1/app/erp"));
		CookieManager.getInstance().setCookie("http://127.0.0.1/", "token=1");
		shop.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// The cookie set for the web app must survive the volume key.
		assertEquals("token=1", CookieManager.getInstance().getCookie("http://127.0.0.1/"));
	}
}
