/*
 * Checks that editing a supplier from its detail screen opens AddSupplyActivity filled from that
 * supplier. The save must go out as CustomerAction.CustomerEdit for its id, with no
 * CustomerAction.CustomerAdd sent.
 */
package com.synetec.handscannerupdate.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SupplyDetailActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("supplier-edit.json");

	@Test
	public void editingASupplierOpensItsFilledFormAndSavesAnEdit() {
		CustomerOrSupplierModel supplier = new CustomerOrSupplierModel();
		supplier.id = 11;
		supplier.name = "Parts Wholesale Ltd.";
		supplier.type = 2;
		SupplyDetailActivity detail = app.open(SupplyDetailActivity.class, new Intent().putExtra("customerOrSupplierModel", supplier));
		TextView linkman = detail.findViewById(R.id.tv_supplydetail_personname);
		// Waits until the contact name has text, so the details are in before the edit form is
		// started.
		app.settle(() -> linkman.getText().length() > 0);
		detail.findViewById(R.id.title_sure).performClick();

		// The form is opened with the Intent the detail screen started, and must show the
		// supplier's name.
		AddSupplyActivity form = app.open(AddSupplyActivity.class, app.started(AddSupplyActivity.class));
		TextView name = form.findViewById(R.id.et_addsupply_name);
		assertEquals("Parts Wholesale Ltd.", name.getText().toString());
		name.setText("Parts Wholesale Co.");
		form.findViewById(R.id.title_sure).performClick();
		Map<String, Object> edit = app.lastCall("CustomerAction.CustomerEdit");
		// cid is compared as text, so 11 passes whether it was sent as a number or a string.
		assertEquals("11", String.valueOf(edit.get("cid")));
		assertEquals("Parts Wholesale Co.", edit.get("name"));
		// An edit must not also add a new supplier.
		assertTrue(app.calls("CustomerAction.CustomerAdd").isEmpty());
	}
}
