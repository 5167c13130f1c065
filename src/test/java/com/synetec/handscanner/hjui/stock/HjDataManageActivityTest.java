/*
 * Checks that the data-manage screen, opened with no active network, keeps its loading view hidden
 * and sends no barcode lookup, and that tapping the retry area after the network returns sends the
 * lookup and shows the content. The network info in place at the start is saved so the test can
 * restore it before the retry.
 */
package com.synetec.handscanner.hjui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HjDataManageActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void opensOfflineAndReloadsOnceBackOnline() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network is how the shadow reports the device as offline; the saved info is
		// put back before the click.
		shadowOf(network).setActiveNetworkInfo(null);
		HjDataManageActivity screen = job.open(HjDataManageActivity.class);
		assertEquals(View.GONE, screen.findViewById(R.id.rl_load).getVisibility());
		assertTrue(job.calls("GetProductInfoListByBarcode").isEmpty());

		shadowOf(network).setActiveNetworkInfo(online);
		screen.findViewById(R.id.rl_click).performClick();
		// The lookup is read only after the click, because the restored network is what lets the
		// screen send it.
		job.lastCall("GetProductInfoListByBarcode");
		// The content view becomes visible only after the reply has been handled, so the test
		// waits on it.
		assertTrue(job.settle(() -> screen.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
	}
}
