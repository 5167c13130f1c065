/*
 * Uses the LoggedIn rule with push.json to send push broadcasts into the app. It checks that a
 * collection notice's text is spoken and that tapping one looks up its sales bill and opens
 * MarkInfoActivity. An unknown bill number shows a toast, and the platform message list requests
 * and shows the user's messages.
 */
package com.synetec.handscanner.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.EachMessageListActivity;
import com.synetec.handscannerupdate.market.MarkInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A collection notice is spoken on a fresh app and, tapped, opens its sales bill; the platform message list shows the platform's messages. */
@RunWith(RobolectricTestRunner.class)
public class MyBroadCastTest {
	@Rule
	public final LoggedIn job = new LoggedIn("push.json");

	/**
	 * Setting the package makes the broadcast explicit, so it reaches the app's own receivers. The
	 * JSON payload goes in the EXTRA field.
	 */
	private static void push(String action, String extra) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent." + action)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
	}

	private static void tap(String extra) {
		push("NOTIFICATION_OPENED", extra);
	}

	@Test
	public void aNoticeIsSpokenOpensItsBillAndThePlatformMessagesAreListed() {
		push("NOTIFICATION_RECEIVED", "{\"source\":\"gathering_voice_notify\",\"voice\":\"Received 215 yuan\"}");
		// settle is needed because the speech is produced asynchronously after the broadcast.
		assertTrue(job.settle(() -> List.of("Received 215 yuan").equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList())));
		tap("{\"source\":\"gathering_voice_notify\",\"docno\":\"SS20260052\"}");
		assertEquals("SS20260052", job.lastCall("SalSaleAction.ScanSalDocno").get("docno"));
		Intent bill = job.started(MarkInfoActivity.class);
		// The id comes from the sample data's answer to the scan call, joined with the bill number
		// sent.
		assertEquals("52|SS20260052", bill.getStringExtra("danId") + "|" + bill.getStringExtra("danHao"));
		tap("{\"source\":\"gathering_voice_notify\",\"docno\":\"SS0000\"}");
		assertTrue(job.settle(() -> "未扫到任何信息".equals(ShadowToast.getTextOfLatestToast())));

		// Type 0 asks for the platform messages. The request is made for the sample user's id,
		// "1".
		ListView messages = job.open(EachMessageListActivity.class, new Intent().putExtra("type", 0)).findViewById(R.id.lv_message);
		assertEquals("1", job.lastCall("MessageAction.GetPlatMsgList").get("userid"));
		// Waits until the adapter holds at least one data row beyond the header and footer views;
		// the first data row sits just after the headers.
		assertTrue(job.settle(() -> messages.getAdapter().getCount() > messages.getHeaderViewsCount() + messages.getFooterViewsCount()));
		TextView title = messages.getAdapter().getView(messages.getHeaderViewsCount(), null, messages).findViewById(R.id.tv_qpyun_title);
		assertEquals("Price list updated", title.getText().toString());
	}
}
