/*
 * Covers making a group chat from people picked among the recent chats. The first test seeds a
 * local one-to-one message for three accounts and waits until im_demo is logged in. It then picks
 * those accounts in BookListAddGroupUpdateActivity and names the group, then checks the
 * createImGroup request, the group chat that opens and the robots listed for the group. The second
 * test sets the members through ListBookDetails and taps confirm twice.
 */
package com.synetec.handscannerupdate.first.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** People picked from the recent chats make a group (im/tencent/createImGroup) whose chat opens; the group's robots are listed. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
	@Rule
	public final LoggedIn job = new LoggedIn("group-chat.json");

	@Test
	@SuppressWarnings("unchecked")
	public void pickedPeopleMakeAGroupWhoseRobotsAreListed() {
		List<String> people = List.of("im_zhang", "im_wang", "im_lisi");
		// Each message is inserted into local storage for a conversation with one account, sent by
		// im_demo. Both callbacks ignore the outcome.
		for (String person : people)
			V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(V2TIMManager.getMessageManager().createTextMessage("Hi"), person, "im_demo",
					new V2TIMValueCallback<V2TIMMessage>() {
						@Override
						public void onSuccess(V2TIMMessage message) {
						}

						@Override
						public void onError(int code, String desc) {
						}
					});
		// The picker is used only after settle sees im_demo as the IM SDK's logged-in user.
		job.open(UpdateMainActivity.class);
		assertTrue(job.settle(() -> "im_demo".equals(V2TIMManager.getInstance().getLoginUser())));

		BookListAddGroupUpdateActivity picker = job.open(BookListAddGroupUpdateActivity.class, new Intent().putExtra("pag", 1));
		// Confirming with nothing selected must only show a toast.
		picker.findViewById(R.id.tv_ok).performClick();
		assertEquals("还未选择任何的部门或者员工！", ShadowToast.getTextOfLatestToast());
		ListView chats = picker.findViewById(R.id.lv);
		// Rows are built with a null convert view, and only rows titled with one of the three
		// accounts get their select area tapped.
		for (int i = 0; i < chats.getAdapter().getCount(); i++) {
			View row = chats.getAdapter().getView(i, null, chats);
			if (people.contains(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) row.findViewById(R.id.rl_select).performClick();
		}
		picker.findViewById(R.id.tv_ok).performClick();
		// The intent the picker started is replayed to open the naming screen.
		BookListAddGroupUpdateSucessActivity group = job.open(BookListAddGroupUpdateSucessActivity.class, job.started(BookListAddGroupUpdateSucessActivity.class));
		((TextView) group.findViewById(R.id.et_name)).setText("Brake team");
		group.findViewById(R.id.tv_ok).performClick();
		// The group fields sit in a nested map under the key parameteres, spelled as the call
		// records it.
		Map<String, Object> made = (Map<String, Object>) job.lastCall("im/tencent/createImGroup").get("parameteres");
		assertEquals("Brake team|im_demo", made.get("groupName") + "|" + made.get("ownerAccount"));
		// The accounts are compared as sets, so their comma-separated order doesn't matter, but a
		// missing or extra account does.
		assertEquals(Set.copyOf(people), Set.of(String.valueOf(made.get("imAccounts")).split(",")));
		Intent chat = job.started(TUIGroupChatActivity.class);
		assertEquals("G1|Brake team", chat.getStringExtra("chatId") + "|" + chat.getStringExtra("chatName"));

		// Opening GroupRobotActivity for G1 must query that group's robots with the same id.
		RecyclerView robots = job.open(GroupRobotActivity.class, new Intent().putExtra("groupId", "G1")).findViewById(R.id.rv);
		assertEquals("G1", job.lastCall("GroupChatRobotAction.GetGroupChatRobotByGroupId").get("groupId"));
		// The test waits for two robot rows, then reads the second one's title.
		assertTrue(job.settle(() -> robots.getChildCount() == 2));
		assertEquals("Stock robot", ((TextView) robots.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void aSecondTapBeforeTheReplyMakesNoSecondGroup() {
		List<BookListUpdateBean> members = new ArrayList<>();
		for (String person : List.of("im_demo", "im_zhang", "im_wang")) {
			BookListUpdateBean member = new BookListUpdateBean();
			// Each member's name and IM account are set to the same text.
			member.name = member.im_accountid = person;
			members.add(member);
		}
		// Members are handed over through ListBookDetails before the naming screen opens, without
		// the picker.
		ListBookDetails.setBean(members);
		BookListAddGroupUpdateSucessActivity group = job.open(BookListAddGroupUpdateSucessActivity.class);
		group.findViewById(R.id.tv_ok).performClick();
		// The second tap comes before any reply is handled. Once quiet() passes, only one
		// createImGroup call may be recorded.
		group.findViewById(R.id.tv_ok).performClick();
		assertTrue(job.quiet());
		assertEquals(1, job.calls("im/tencent/createImGroup").size());
	}
}
