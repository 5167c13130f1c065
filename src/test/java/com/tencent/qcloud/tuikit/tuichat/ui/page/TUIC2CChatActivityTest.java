package com.tencent.qcloud.tuikit.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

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
		ActivityController<TUIC2CChatActivity> controller = Robolectric.buildActivity(TUIC2CChatActivity.class, intent).setup();
		TUIC2CChatActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		assertEquals(1, fragments.size());
		TUIC2CChatFragment chat = (TUIC2CChatFragment) fragments.get(0);
		assertTrue(chat.isVisible());
		assertTrue(chat.getView() instanceof ChatView);
		assertEquals(activity.findViewById(R.id.empty_view), chat.getView().getParent());
		controller.pause().stop().destroy();
	}
}
