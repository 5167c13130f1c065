/*
 * Checks how the chat activity hosts its chat and cleans up. A chat with one person must show a
 * single visible chat fragment whose ChatView sits in the empty_view container. For the assistant
 * chat, a bound MQTT service connection must exist after setup and be gone once the activity is
 * destroyed, before the connect has succeeded.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TUIC2CChatActivityTest {

	@Test
	public void aChatWithOnePersonShowsItsChatFragmentInTheScreensContainer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TUIC2CChatActivity.class).putExtra("chatId", "bob").putExtra("chatType", 1);
		// setup runs the activity through create, start and resume so the fragment transaction can
		// run.
		ActivityController<TUIC2CChatActivity> controller = Robolectric.buildActivity(TUIC2CChatActivity.class, intent).setup();
		TUIC2CChatActivity activity = controller.get();
		// The fragment is attached through posted work, so the looper is idled before the
		// fragments are listed.
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		assertEquals(1, fragments.size());
		TUIC2CChatFragment chat = (TUIC2CChatFragment) fragments.get(0);
		assertTrue(chat.isVisible());
		assertTrue(chat.getView() instanceof ChatView);
		// The fragment's ChatView must be placed directly inside empty_view, not elsewhere in the
		// layout.
		assertEquals(activity.findViewById(R.id.empty_view), chat.getView().getParent());
		// Destroying the activity at the end ends its lifecycle within this test.
		controller.pause().stop().destroy();
	}

	@Test
	public void closingTheAssistantChatBeforeItsMqttConnectSucceedsUnbindsTheMqttService() {
		Application context = RuntimeEnvironment.getApplication();
		MqttService mqtt = Robolectric.setupService(MqttService.class);
		// Without this registered binder, binding the MQTT service would have nothing to connect
		// to under Robolectric.
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MqttService.class), mqtt.onBind(new Intent()));
		// Stores an mqtt_config_info value before the screen is built, so it is present when the
		// assistant chat starts.
		TUISpUtils.getInstance().putString("mqtt_config_info", "127.0.0.1_1_0");
		Intent intent = new Intent(context, TUIC2CChatActivity.class).putExtra("chatId", "qpyun.chatgpt").putExtra("chatType", 1);
		ActivityController<TUIC2CChatActivity> controller = Robolectric.buildActivity(TUIC2CChatActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The assistant chat must have bound the MQTT service by the time setup and idling finish.
		assertFalse(shadowOf(context).getBoundServiceConnections().isEmpty());
		controller.pause().stop().destroy();
		// Destroying the activity must release every bound connection, leaving the list empty.
		assertTrue(shadowOf(context).getBoundServiceConnections().isEmpty());
	}
}
