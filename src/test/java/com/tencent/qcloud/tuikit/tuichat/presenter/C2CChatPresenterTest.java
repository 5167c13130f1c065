/*
 * Exercises the one-to-one and group chat presenters on the chat SDK inside Robolectric. Each test
 * logs in before it runs and logs out after. open attaches a ChatInfo with the chat id, and texts
 * idles the main looper before it reads the display strings of the loaded messages. Sent messages
 * must show at once, come back in order for a new presenter on the same id, and stay out of other
 * chats. A failed send must show nothing and toast the error.
 */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C2CChatPresenterTest {
	/**
	 * Login callback that turns any reported error into a test failure.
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

	@Before
	public void logIn() {
		V2TIMManager.getInstance().login("alice", "sig", NONE);
	}

	@After
	public void logOut() {
		V2TIMManager.getInstance().logout(null);
	}

	/**
	 * Generic so that GroupChatPresenter comes back as its own type from the same setup.
	 */
	private static <P extends C2CChatPresenter> P open(P presenter, String id) {
		ChatInfo info = new ChatInfo();
		info.setId(id);
		presenter.setChatInfo(info);
		return presenter;
	}

	private static List<String> texts(C2CChatPresenter presenter) {
		// Presenter updates are posted to the main looper, so it is idled before the data source
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = new ArrayList<>();
		for (TUIMessageBean bean : presenter.getDataSource()) texts.add(bean.onGetDisplayString());
		return texts;
	}

	@Test
	public void sentMessagesReachTheChatAndComeBackInHistoryOldestFirst() {
		// A peer id made unique with nanoTime keeps messages sent by other tests out of this
		// chat's history.
		String peer = "bob" + System.nanoTime();
		C2CChatPresenter chat = open(new C2CChatPresenter(), peer);
		int[] changes = {0};
		chat.setOnDataChangedListener(() -> changes[0]++);
		chat.initListener();
		chat.sendTextMessage("first");
		chat.sendTextMessage("second");
		assertEquals(List.of("first", "second"), texts(chat));
		// Each of the two sends notifies the listener once, so the count is 2.
		assertEquals(2, changes[0]);

		// A fresh presenter on the same peer reloads history oldest first; one on peer + "x" gets
		// none.
		C2CChatPresenter reopened = open(new C2CChatPresenter(), peer);
		reopened.loadMessages();
		assertEquals(List.of("first", "second"), texts(reopened));
		C2CChatPresenter other = open(new C2CChatPresenter(), peer + "x");
		other.loadMessages();
		assertTrue(texts(other).isEmpty());
	}

	@Test
	public void groupMessagesGoToTheGroupsHistory() {
		String[] group = new String[1];
		V2TIMManager.getGroupManager().createGroup(new V2TIMGroupInfo(), null, new V2TIMValueCallback<String>() {
			@Override
			public void onSuccess(String id) {
				// group[0] is read right after createGroup, so the test relies on onSuccess having
				// run by then.
				group[0] = id;
			}

			@Override
			public void onError(int code, String desc) {
				throw new AssertionError(desc);
			}
		});
		open(new GroupChatPresenter(), group[0]).sendTextMessage("to all");
		GroupChatPresenter reopened = open(new GroupChatPresenter(), group[0]);
		reopened.loadMessages();
		assertEquals(List.of("to all"), texts(reopened));
	}

	@Test
	public void aMessageThatCannotBeSentIsNotShownAndTheErrorIsToasted() {
		// Logging out here makes the send fail; the @After logout then runs a second time.
		V2TIMManager.getInstance().logout(null);
		C2CChatPresenter chat = open(new C2CChatPresenter(), "carol");
		chat.sendTextMessage("lost");
		assertTrue(texts(chat).isEmpty());
		assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
	}
}
