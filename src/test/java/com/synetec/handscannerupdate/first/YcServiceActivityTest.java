/*
 * Checks YcServiceActivity's chat list when rows are recycled. After the first question's answers
 * push the greeting off screen, the second question's answers must appear in their own bubble, not
 * mixed with lines from a reused row.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YcServiceActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("yc-service.json");

	/** The lines that the chat row at that position shows, or null while it is off screen. */
	private static String shown(ListView chat, int position) {
		// The child index is the position minus the first visible position; for example, position
		// 6 with first visible 3 is child 3.
		View row = chat.getChildAt(position - chat.getFirstVisiblePosition());
		if (row == null) return null;
		ListView lines = row.findViewById(com.mj_library.R.id.lv);
		StringBuilder all = new StringBuilder();
		// Each answer line is followed by a bar, matching the form of the expected text.
		for (int i = 0; i < lines.getChildCount(); i++) all.append(LoggedIn.text(lines.getChildAt(i), R.id.tv_left_txt)).append('|');
		return all.toString();
	}

	/**
	 * Types the question into the chat box, then taps send.
	 */
	private static void ask(YcServiceActivity screen, String question) {
		((EditText) screen.findViewById(R.id.et_chat)).setText(question);
		screen.findViewById(R.id.tv_send).performClick();
	}

	@Test
	public void aBubbleInARecycledRowShowsItsOwnAnswers() {
		YcServiceActivity screen = job.open(YcServiceActivity.class);
		ListView chat = screen.findViewById(R.id.lv);
		ask(screen, "机油");
		// the eight answers push the greeting off screen
		assertTrue(job.settle(() -> chat.getCount() == 4 && chat.getFirstVisiblePosition() == 3));
		ask(screen, "滤芯");
		// Because shown returns null while row 6 is off screen, equals stays false instead of
		// throwing, and settle keeps waiting until the row shows both answers.
		assertTrue(job.settle(() -> "空气滤芯更换周期|柴油滤芯放水|".equals(shown(chat, 6))));
	}
}
