/*
 * Checks that an assistant quotation card seeded into the AI chat is shown and opens the bill
 * screen. The test binds the MQTT binder, logs in, stores a msgType 17 card in local storage and
 * opens the chat. It reads the card's document number from the newest message row, taps its
 * details area and resolves the started intent. Logout after each test keeps the login from
 * carrying over.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListDialogActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {
	/**
	 * Login callback that fails the test on any reported error.
	 */
	private static final V2TIMCallback NONE = new V2TIMCallback() {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onError(int code, String desc) {
			throw new AssertionError(desc);
		}
	};

	@After
	public void logOut() {
		V2TIMManager.getInstance().logout(null);
	}

	@Test
	public void theAssistantsQuotationCardShowsInItsChatAndOpensTheBillRouter() {
		Application context = RuntimeEnvironment.getApplication();
		// the AI chat binds paho's MQTT service: on a device the system starts it, here Robolectric hands out its binder
		MqttService mqtt = Robolectric.setupService(MqttService.class);
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MqttService.class), mqtt.onBind(new Intent()));
		V2TIMManager.getInstance().login("demo", "sig", NONE);
		// A msgType 17 card; its msgContent is itself a JSON string carrying the message, docNo,
		// enquiryOrderId and xpartsId.
		String card = "{\"msgType\":17,\"msgContent\":\"{\\\"msg\\\":\\\"Quotation ready\\\",\\\"docNo\\\":\\\"BJ2026001\\\",\\\"enquiryOrderId\\\":\\\"501\\\",\\\"xpartsId\\\":\\\"1001\\\"}\"}";
		V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(card.getBytes(StandardCharsets.UTF_8));
		// Stored before the chat opens, so the card loads with the rest of the history.
		V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, "qpyun.chatgpt", "qpyun.chatgpt", new V2TIMValueCallback<V2TIMMessage>() {
			@Override
			public void onSuccess(V2TIMMessage sent) {
			}

			@Override
			public void onError(int code, String desc) {
			}
		});

		Intent intent = new Intent(context, TUIC2CChatActivity.class).putExtra("chatId", "qpyun.chatgpt").putExtra("chatType", 1);
		TUIC2CChatActivity chat = Robolectric.buildActivity(TUIC2CChatActivity.class, intent).setup().get();
		// Idling applies the posted history load before the message rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// the chat SDK stand-in keeps the process's chats, so the card is the latest of the AI chat's messages
		ViewGroup messages = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.empty_view)).getChildAt(0)).getChildAt(1);
		// The card is the newest message, so it is the list's last child.
		View quotation = messages.getChildAt(messages.getChildCount() - 1);
		assertEquals("BJ2026001", ((TextView) quotation.findViewById(R.id.tv_messageDocno_quotation)).getText().toString());

		quotation.findViewById(R.id.lr_lookInfo_quotation).performClick();
		Intent opened = shadowOf(context).getNextStartedActivity();
		// The started intent is resolved through the package manager, so the check is on which
		// activity handles it.
		assertEquals(ExpenseListDialogActivity.class.getName(), context.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
		// The card's enquiryOrderId, 501, reaches the opened screen as templateId.
		assertEquals("501", opened.getStringExtra("templateId"));
	}
}
