/*
 * Robolectric tests drive the new-product screens through the shared LoggedIn rule. Each test
 * opens an activity, clicks views or feeds an activity result, and waits for pending work. It then
 * checks dialogs, toasts, started activities, list counts or the requests the rule recorded. The
 * two offline load-more cases switch the shadow ConnectivityManager to a null network and back, so
 * the same load-more row is pressed once offline and once online. The other cases cover an
 * unreadable cropped photo, the photo viewer's result, and a logo that must not carry over from
 * one brand save to the next.
 */
package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.BrandActivity;
import com.synetec.handscanner.manage.ui.ImageDispose02Activity;
import com.synetec.handscanner.manage.ui.ShoProduceSerachActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnelineOrderNewProdActivityTest {
	/**
	 * JUnit makes a new test instance, and so a new LoggedIn built on the named JSON, for every
	 * test; it supplies open, settle, quiet, shown and the recorded calls used below.
	 */
	@Rule
	public final LoggedIn app = new LoggedIn("product-add.json");

	@Test
	public void theAddMenuReadsManualAddAndPhotoRecognitionAndItsFirstEntryOpensTheAddForm() {
		OnelineOrderNewProdActivity screen = app.open(OnelineOrderNewProdActivity.class);
		screen.findViewById(R.id.rl_add).performClick();
		// The wait needs both a latest dialog and its first item view, because the click alone may
		// not have shown the menu yet and reading it early could give null.
		app.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.synetec.common.R.id.tvItem1) != null);
		Dialog menu = ShadowDialog.getLatestDialog();
		TextView first = menu.findViewById(com.synetec.common.R.id.tvItem1);
		assertEquals("手动新增", first.getText().toString());
		assertEquals("拍照识别", ((TextView) menu.findViewById(com.synetec.common.R.id.tvItem2)).getText().toString());

		first.performClick();
		// getNextStartedActivity takes the first intent started from this screen, so this checks
		// what the first menu entry's click started.
		assertEquals(AddShopProduceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLoadMoreThatFailedOfflineAsksForTheSamePageAgain() {
		OnelineOrderNewProdActivity screen = app.open(OnelineOrderNewProdActivity.class);
		ListView list = screen.findViewById(R.id.lv_produce);
		// With 12 rows the last one is index 11, the row both clicks below press.
		assertTrue(app.settle(() -> list.getAdapter().getCount() == 12));
		ConnectivityManager network = screen.getSystemService(ConnectivityManager.class);
		// The current network is kept so it can be put back after the offline click.
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network makes the screen see no connection during the first load-more
		// click.
		shadowOf(network).setActiveNetworkInfo(null);
		list.getAdapter().getView(11, null, list).performClick();
		shadowOf(network).setActiveNetworkInfo(online);
		// The same row pressed again once online must ask for the page that failed; the wait then
		// expects 13 rows.
		list.getAdapter().getView(11, null, list).performClick();
		assertTrue(app.settle(() -> list.getAdapter().getCount() == 13));
	}

	@Test
	public void aShopSearchWhoseNextPageIsEmptyStopsLoadingMore() {
		ShoProduceSerachActivity screen = app.open(ShoProduceSerachActivity.class);
		((TextView) screen.findViewById(R.id.et_key)).setText("Wiper");
		screen.findViewById(R.id.bn_search).performClick();
		// quiet lets the search's reply land before the last row is read.
		app.quiet();
		ListView list = screen.findViewById(R.id.lv_produce);
		// The last row is kept as a view, because its own text is checked after its click.
		TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		more.performClick();
		app.quiet();
		// Three requests: the open, which the next test shows loads a first page by itself, the
		// search and the load-more.
		assertEquals(3, app.calls("ProductsAction.GetProductList").size());
		// An empty next page leaves this text on the same row.
		assertEquals("没有更多数据了", more.getText().toString());
	}

	@Test
	public void aShopSearchLoadMoreThatFailedOfflineAsksForTheSamePageAgain() {
		ShoProduceSerachActivity screen = app.open(ShoProduceSerachActivity.class);
		ListView list = screen.findViewById(R.id.lv_produce);
		assertTrue(app.settle(() -> list.getAdapter().getCount() == 12));
		ConnectivityManager network = screen.getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		list.getAdapter().getView(11, null, list).performClick();
		shadowOf(network).setActiveNetworkInfo(online);
		list.getAdapter().getView(11, null, list).performClick();
		// This screen reaches 22 rows where the order screen reached 13, but the wait again shows
		// that the retried page arrived.
		assertTrue(app.settle(() -> list.getAdapter().getCount() == 22));
	}

	@Test
	public void aCroppedPhotoThatCannotBeReadIsReportedAndTheWatermarkWaitEnds() throws Exception {
		AddShopProduceActivity form = app.open(AddShopProduceActivity.class);
		// The watermark text is set before the result arrives, so the cropped photo goes the
		// watermark way.
		AppContext.getInstance().put("pictureWatermarkingText", "汽配云");
		// With invalid image data disallowed, the empty temp file decodes to no bitmap, which is
		// the failure this test needs.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File photo = File.createTempFile("crop", ".jpg");
		photo.deleteOnExit();
		// Request code 25 and result code 11, with the photo path as a one-item list under
		// listImagfeile.
		shadowOf(form).callOnActivityResult(25, 11, new Intent().putStringArrayListExtra("listImagfeile", new ArrayList<>(List.of(photo.getPath()))));
		assertTrue(app.settle(() -> "转化失败".equals(ShadowToast.getTextOfLatestToast())));
		// The latest dialog is the wait shown during the watermark step, and it must be closed
		// once the failure toast is up.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPhotoViewWhoseProductHasNoServerPhotosGivesTheFormItsPhotosBack() {
		ArrayList<String> photos = new ArrayList<>(List.of("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"));
		// Product 7 comes with two photo URLs; per the test name, the rule's data has no server
		// photos for it.
		ImageDispose02Activity screen = app.open(ImageDispose02Activity.class, new Intent().putExtra("peiId", "7").putStringArrayListExtra("listUrls", new ArrayList<>(photos)));
		app.quiet();
		screen.findViewById(R.id.ly_back).performClick();
		// Back gives result code 11 and the same two URLs under listEnd; List equals also checks
		// their order.
		assertEquals(11, shadowOf(screen).getResultCode());
		assertEquals(photos, shadowOf(screen).getResultIntent().getStringArrayListExtra("listEnd"));
	}

	@Test
	public void aSecondNewBrandIsSavedWithoutTheLogoOfTheFirst() throws Exception {
		BrandActivity screen = app.open(BrandActivity.class);
		// The new-brand form is opened before the logo result is fed, so the logo lands in this
		// form.
		screen.findViewById(R.id.rl_change_content).performClick();
		File logo = File.createTempFile("logo", ".png");
		logo.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(logo)) {
			// An 8x8 PNG is written so the picked file holds an image that decodes.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Request code 3 with RESULT_OK and the file path under path, as from the picture picker.
		shadowOf(screen).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("path", logo.getPath()));
		app.quiet();
		((TextView) app.shown(R.id.et_brand)).setText("Brand A");
		((TextView) app.shown(R.id.et_manufacturer_name)).setText("Maker A");
		app.shown(R.id.tv_ok).performClick();
		// The first save sends a logo whose path contains /files/, so the first brand did carry
		// one.
		assertTrue(String.valueOf(app.lastCall("MainKeyAction.AddBrand").get("logo")).contains("/files/"));
		app.quiet();

		// The second form gets no logo result, so its save must send no logo; a null below shows
		// nothing from the first brand stayed.
		screen.findViewById(R.id.rl_change_content).performClick();
		((TextView) app.shown(R.id.et_brand)).setText("Brand B");
		((TextView) app.shown(R.id.et_manufacturer_name)).setText("Maker B");
		app.shown(R.id.tv_ok).performClick();
		// Waits for both saves to be recorded before the last one is read.
		assertTrue(app.settle(() -> app.calls("MainKeyAction.AddBrand").size() == 2));
		assertNull(app.lastCall("MainKeyAction.AddBrand").get("logo"));
	}
}
