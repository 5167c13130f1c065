/*
 * Checks the company profile screen. The first test changes the fax number, saves with the title
 * bar's right button, then goes back. The second saves with nothing changed and expects the
 * contact list to keep its single row.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company profile's title bar: its save sends ChainAction.ChainEdit, its back button closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInfoActivityTest {
	/**
	 * Each test gets its own rule, built from enterprise-info.json.
	 */
	@Rule
	public LoggedIn app = new LoggedIn("enterprise-info.json");

	@Test
	public void titleBarSavesAndGoesBack() {
		EnterpriseInfoActivity screen = app.open(EnterpriseInfoActivity.class);
		assertEquals("企业信息", ((TextView) screen.findViewById(R.id.tvTitlebarTitle)).getText().toString());
		((TextView) screen.findViewById(R.id.etInputFaxNum)).setText("010-9999999");
		screen.findViewById(R.id.tvRightBtn).performClick();
		assertEquals("010-9999999", app.lastCall("ChainAction.ChainEdit").get("chainfax"));
		screen.findViewById(R.id.ivBackBtn).performClick();
		// isFinishing is checked straight away, so the back button must finish the screen without
		// any wait.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anUnchangedSaveKeepsTheAddContactRow() {
		EnterpriseInfoActivity screen = app.open(EnterpriseInfoActivity.class);
		// quiet must hold before the contact list is counted.
		assertTrue(app.quiet());
		RecyclerView contacts = screen.findViewById(com.mj_library.R.id.rvContactList);
		// With no contacts the list holds one row, the add-contact row. A save must neither drop
		// it nor add a second one.
		assertEquals(1, contacts.getAdapter().getItemCount());
		screen.findViewById(R.id.tvRightBtn).performClick();
		app.lastCall("ChainAction.ChainEdit");
		assertEquals(1, contacts.getAdapter().getItemCount());
	}
}
