/*
 * Exercises the AI assistant chat, using ai-chat.json for the HTTP replies. Each test binds the
 * MQTT service's binder, opens the main screen and waits for the im_demo login. It then seeds
 * assistant answers into the qpyun.chatgpt chat's local store before opening that chat. The first
 * test sends a typed question and a suggested one and checks the request parameters. The second
 * taps the rating buttons of three seeded answers and reads the isLike value sent each time.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A question typed in the AI chat, and one that the assistant's answer suggests, go to the AI service; the chat shows the assistant at work. */
@RunWith(RobolectricTestRunner.class)
public class AssistantChatTest {
	/**
	 * Replies and recorded calls come from ai-chat.json.
	 */
	@Rule
	public final LoggedIn job = new LoggedIn("ai-chat.json");

	@SuppressWarnings("unchecked")
	private Map<String, Object> question() {
		// Parameters of the latest question request, read under the key "parameteres" as the
		// request sends it.
		return (Map<String, Object>) job.lastCall("im/chatgpt/context").get("parameteres");
	}

	@Test
	public void typedAndSuggestedQuestionsGoToTheAssistant() {
		Application context = RuntimeEnvironment.getApplication();
		// the AI chat binds paho's MQTT service: on a device the system starts it, here Robolectric hands out its binder
		MqttService mqtt = Robolectric.setupService(MqttService.class);
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MqttService.class), mqtt.onBind(new Intent()));
		job.open(UpdateMainActivity.class);
		// Opening the main screen logs into chat as im_demo; the chat screen is opened only after
		// that login.
		assertTrue(job.settle(() -> "im_demo".equals(V2TIMManager.getInstance().getLoginUser())));
		// Assistant answer of msgType 1 with one suggested question, id 77, that the suggestion
		// tap must send.
		String answer = "{\"msgType\":1,\"msgContent\":\"Here are your sales.\",\"nextQuestionRespList\":[{\"id\":\"77\",\"question\":\"Sales of last month?\"}]}";
		// Written to local storage before the chat opens, so it loads as history without any
		// network.
		V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(V2TIMManager.getMessageManager().createCustomMessage(answer.getBytes(StandardCharsets.UTF_8)),
				"qpyun.chatgpt", "qpyun.chatgpt", new V2TIMValueCallback<V2TIMMessage>() {
					@Override
					public void onSuccess(V2TIMMessage message) {
					}

					@Override
					public void onError(int code, String desc) {
					}
				});

		TUIC2CChatActivity chat = job.open(TUIC2CChatActivity.class, new Intent().putExtra("chatId", "qpyun.chatgpt").putExtra("chatType", 1));
		// The ChatView is the first child of empty_view; in its input layout child 0 is the text
		// field and child 1 the send button.
		ChatView chatView = (ChatView) ((ViewGroup) chat.findViewById(R.id.empty_view)).getChildAt(0);
		((TextView) chatView.getInputLayout().getChildAt(0)).setText("Sales of this month?");
		chatView.getInputLayout().getChildAt(1).performClick();
		assertEquals("Sales of this month?", question().get("userMessage"));
		assertEquals("qpyun.chatgpt", question().get("toAccount"));
		// Child 1 of the ChatView is the message list; its last row must show the
		// assistant-working tip after sending.
		RecyclerView messages = (RecyclerView) chatView.getChildAt(1);
		String working = chat.getString(R.string.c2c_user_chatgpt_def_tips);
		assertTrue(job.settle(() -> working.equals(((TextView) messages.getChildAt(messages.getChildCount() - 1)).getText().toString())));

		chat.findViewById(R.id.tv_qa_rec_questions_name).performClick();
		// The suggestion request is sent later than the tap, so the test waits until the latest
		// question is the suggested one.
		assertTrue(job.settle(() -> "Sales of last month?".equals(question().get("userMessage"))));
		// The suggestion's id 77 goes along as questionId.
		assertEquals("77", question().get("questionId"));
	}

	@Test
	public void likeAndDislikeTapsRateTheTappedAnswer() {
		Application context = RuntimeEnvironment.getApplication();
		MqttService mqtt = Robolectric.setupService(MqttService.class);
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MqttService.class), mqtt.onBind(new Intent()));
		job.open(UpdateMainActivity.class);
		assertTrue(job.settle(() -> "im_demo".equals(V2TIMManager.getInstance().getLoginUser())));
		// Answers seeded with isLike 1, 0, and a msgType 10 module answer with an empty module
		// list; they bind as rows 0, 1 and 2.
		answer("{\"msgType\":1,\"msgContent\":\"Sales are up.\",\"isLike\":\"1\"}");
		answer("{\"msgType\":1,\"msgContent\":\"Stock is low.\",\"isLike\":\"0\"}");
		answer("{\"msgType\":10,\"msgContent\":\"{\\\"appModuleList\\\":[]}\"}");
		TUIC2CChatActivity chat = job.open(TUIC2CChatActivity.class, new Intent().putExtra("chatId", "qpyun.chatgpt").putExtra("chatType", 1));
		RecyclerView messages = (RecyclerView) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.empty_view)).getChildAt(0)).getChildAt(1);
		// like on a liked answer keeps it liked, dislike on a disliked one keeps it disliked
		assertEquals(1L, rate(messages.getChildAt(0).findViewById(R.id.iv_chatgpt_like_btn), 1));
		assertEquals(0L, rate(messages.getChildAt(1).findViewById(R.id.iv_chatgpt_no_like_btn), 2));
		// an answer that found no module is rated too
		assertEquals(1L, rate(messages.getChildAt(2).findViewById(R.id.iv_chatgpt_like_btn_module_message), 3));
	}

	/**
	 * Seeds one assistant answer into the chat's local store; insert errors are not checked here.
	 */
	private void answer(String json) {
		V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)),
				"qpyun.chatgpt", "qpyun.chatgpt", new V2TIMValueCallback<V2TIMMessage>() {
					@Override
					public void onSuccess(V2TIMMessage message) {
					}

					@Override
					public void onError(int code, String desc) {
					}
				});
	}

	@SuppressWarnings("unchecked")
	private Object rate(View button, int calls) {
		job.settle(() -> false, 600); // a tap within half a second of the last one is ignored
		button.performClick();
		// Waits until the rating call count reaches calls, so the three taps expect 1, 2 and 3
		// calls.
		assertTrue(job.settle(() -> job.calls("im/likemsgrecord/updateImLikeMsgRecord").size() == calls));
		// Returns the isLike sent with the latest rating; it is compared with Long values, 1L and
		// 0L.
		return ((Map<String, Object>) job.lastCall("im/likemsgrecord/updateImLikeMsgRecord").get("parameteres")).get("isLike");
	}
}
