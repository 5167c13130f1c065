/*
 * Drives the OA form screens with the oa-approvals.json fixture. A new form is filled in and
 * saved. An existing form is agreed to and refused through the comment screen. Picked attachments
 * are handed back to both form screens. Each step acts on views, then either checks the request
 * map job recorded for a named action or needs settle to report that the screen has caught up. The
 * comment screen is opened from the Intents the form screen started, so the button that made an
 * Intent decides which action that comment screen sends.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** An application's form with a text field is saved, and a form waiting for approval is agreed to and refused. */
@RunWith(RobolectricTestRunner.class)
public class OAApprovalsTest {
	@Rule
	public final LoggedIn job = new LoggedIn("oa-approvals.json");

	@Test
	@SuppressWarnings("unchecked")
	public void aFormIsSavedAgreedToAndRefused() {
		FromAddActivity apply = job.open(FromAddActivity.class, new Intent().putExtra("templateId", "11"));
		RecyclerView fields = apply.findViewById(R.id.rv);
		// Position 1 being bound means at least two field rows exist, including row 0, which is
		// edited below.
		assertTrue(job.settle(() -> fields.findViewHolderForAdapterPosition(1) != null));
		// Submitting while the first field is empty must be refused with a toast naming that
		// field.
		apply.findViewById(com.mj_library.R.id.tv_sure).performClick();
		assertEquals("Reason不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_mesage)).setText("Family trip");
		apply.findViewById(com.mj_library.R.id.tv_sure).performClick();
		// The save request nests the fields under form.items. Item 0 is the text field filled in
		// above, sent with its label as name.
		Map<String, Object> saved = job.lastCall("OAFormAction.Save");
		assertEquals("11", saved.get("templateId"));
		Map<String, Object> reason = ((List<Map<String, Object>>) ((Map<String, Object>) saved.get("form")).get("items")).get(0);
		assertEquals("Reason", reason.get("name"));
		assertEquals("Family trip", reason.get("value"));
		// A successful save closes the screen.
		assertTrue(job.settle(apply::isFinishing));

		FromInfoActivity form = job.open(FromInfoActivity.class, new Intent().putExtra("formId", "101"));
		TextView title = form.findViewById(R.id.tv_reqtitle);
		// The title must first show the expected text, which means the form's data is in place
		// before the buttons are pressed.
		assertTrue(job.settle(() -> "Leave request - Zhang San".equals(title.getText().toString())));
		// Both Intents are captured before either comment screen opens. Agree and refuse each
		// start AddCommentActivity, told apart only by what each Intent carries.
		form.findViewById(R.id.tv_agree).performClick();
		Intent agree = job.started(AddCommentActivity.class);
		form.findViewById(R.id.tv_turn).performClick();
		Intent refuse = job.started(AddCommentActivity.class);
		// The agree Intent must lead to OAFormAction.Allowed, with the typed text as
		// comment.content.
		AddCommentActivity comment = job.open(AddCommentActivity.class, agree);
		((TextView) comment.findViewById(R.id.et_comment)).setText("OK, approved");
		comment.findViewById(com.mj_library.R.id.tv_sure).performClick();
		Map<String, Object> allowed = job.lastCall("OAFormAction.Allowed");
		assertEquals("101", allowed.get("formId"));
		assertEquals("OK, approved", ((Map<String, Object>) allowed.get("comment")).get("content"));
		assertTrue(job.settle(comment::isFinishing));
		// Reopening with the refuse Intent must send OAFormAction.Disallowed instead.
		comment = job.open(AddCommentActivity.class, refuse);
		((TextView) comment.findViewById(R.id.et_comment)).setText("Receipt missing");
		comment.findViewById(com.mj_library.R.id.tv_sure).performClick();
		assertEquals("Receipt missing", ((Map<String, Object>) job.lastCall("OAFormAction.Disallowed").get("comment")).get("content"));
		assertTrue(job.settle(comment::isFinishing));
	}

	@Test
	public void aPickedDocumentThatCannotBeReadIsLeftOut() {
		FromAddActivity apply = job.open(FromAddActivity.class, new Intent().putExtra("templateId", "13"));
		RecyclerView fields = apply.findViewById(R.id.rv);
		assertTrue(job.settle(() -> fields.findViewHolderForAdapterPosition(0) != null));
		fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_addAttachment).performClick();
		// The Intent that started the picker is needed to deliver a result to that same request.
		Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
		Intent picked = new Intent();
		// Two items are picked, a content URI and a file URI. The field's list must end at exactly
		// one entry, so one item is dropped without losing the other.
		picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.parse("content://docs/gone/1"))));
		picked.getClipData().addItem(new ClipData.Item(Uri.parse("file:///sdcard/Download/receipt.pdf")));
		shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, picked);
		// The count comes from the RecyclerView nested inside field row 0.
		assertTrue(job.settle(() -> ((RecyclerView) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv)).getAdapter().getItemCount() == 1));
	}

	@Test
	public void aDocumentThatCannotBeReadIsLeftOutOfAFormBeingApproved() {
		// Form 102 goes through the same two-item pick via its first field's attachment button,
		// this time on the approval screen.
		FromInfoActivity form = job.open(FromInfoActivity.class, new Intent().putExtra("formId", "102"));
		RecyclerView fields = form.findViewById(R.id.rv);
		assertTrue(job.settle(() -> fields.findViewHolderForAdapterPosition(0) != null));
		fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_addAttachment).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		Intent picked = new Intent();
		picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.parse("content://docs/gone/1"))));
		picked.getClipData().addItem(new ClipData.Item(Uri.parse("file:///sdcard/Download/receipt.pdf")));
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
		assertTrue(job.settle(() -> ((RecyclerView) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv)).getAdapter().getItemCount() == 1));
	}
}
