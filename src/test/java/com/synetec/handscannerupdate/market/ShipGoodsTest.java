/*
 * Robolectric tests for shipping goods. Packs are scanned by typing a code and firing the search
 * editor action, and the customer's shipping screen then opens. Delivery forms are then saved and
 * audited, each with a logistics company picked in a search dialog. The scan, form and pick
 * helpers keep these steps the same wherever they repeat. A second test checks that a collection
 * amount typed into a delivery form is the one sent.
 */
package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A scanned pack opens its customer's shipping on the pack tab, ticked; a delivery form is saved, another audited. */
@RunWith(RobolectricTestRunner.class)
public class ShipGoodsTest {
	@Rule
	public final LoggedIn job = new LoggedIn("ship-goods.json");

	@Test
	public void aScannedPackIsShippedSavedAndAudited() {
		BatchLogisticsActivity batch = job.open(BatchLogisticsActivity.class);
		// Each scan sends a ScanPackCode request, and the pack and freight bill counts update from
		// its reply.
		scan(batch, "PK0001");
		assertEquals("PK0001", job.lastCall("PackageAction.ScanPackCode").get("scanCode"));
		TextView packs = batch.findViewById(R.id.tv_packNums);
		assertEquals("1", packs.getText().toString());
		assertEquals("its freight bill counts at once", "1", ((TextView) batch.findViewById(R.id.tv_docnoNums)).getText().toString());
		scan(batch, "PK0001");
		assertEquals(2, job.calls("PackageAction.ScanPackCode").size());
		// The same pack scanned twice still sends a request but leaves the count at 1.
		assertEquals("a pack scanned twice counts once", "1", packs.getText().toString());
		// img_cro is waited for before the click, as it may only exist once the replies have
		// landed.
		job.settle(() -> batch.findViewById(R.id.img_cro) != null);
		batch.findViewById(R.id.img_cro).performClick();

		LogisticsYetInfoActivity shipping = job.open(LogisticsYetInfoActivity.class, job.started(LogisticsYetInfoActivity.class));
		// The shipping screen asks for the packs of customer 1.
		assertEquals("1", job.lastCall("SalDeliveryAction.GetSaleDeliveryNeedPacks").get("customerId"));
		TextView count = shipping.findViewById(R.id.tv_logisticsNums);
		// the delivery list, loaded on start too, writes this line when its reply lands, which may come last: count the pack tab again once all have landed
		assertTrue(job.quiet());
		shipping.setLogisticsNums();
		// One pack and zero reshipments.
		assertEquals("1个箱包,0个重新发运", count.getText().toString());
		shipping.findViewById(R.id.tv_goForwarding).performClick();
		LogisticsDeliveryUpdateActivity form = form();
		form.findViewById(R.id.tv_save).performClick();
		// Saving with no company is refused before anything is sent.
		assertEquals("物流公司不能为空哦！", ShadowToast.getTextOfLatestToast());
		// Dep selects the first match, whose id L1 and phone 95353 go into the save.
		pick(form, "Dep");
		((EditText) form.findViewById(R.id.wuLiuHao)).setText("DB888");
		form.findViewById(R.id.tv_save).performClick();
		Map<String, Object> save = job.lastCall("SalDeliveryAction.BatchSaveSalDelivs");
		assertEquals("DB888", save.get("freightCode"));
		assertEquals("L1", save.get("logisticsId"));
		assertEquals("95353", save.get("freightcompanphone"));
		// salIds must contain the scanned pack; its value is the failure message.
		assertTrue(String.valueOf(save.get("salIds")), String.valueOf(save.get("salIds")).contains("PK0001"));
		assertTrue(job.settle(form::isFinishing));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		shipping.findViewById(R.id.tv_goForwarding).performClick();
		LogisticsDeliveryUpdateActivity audit = form();
		// SF selects company L2 for the audit form.
		pick(audit, "SF");
		audit.findViewById(R.id.tv_aduit).performClick();
		Map<String, Object> call = job.lastCall("SalDeliveryAction.BatchAuditSalDelivs");
		assertEquals("L2", call.get("logisticsId"));
		assertTrue(String.valueOf(call.get("salIds")).contains("PK0001"));
		assertTrue(job.settle(audit::isFinishing));
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTypedCollectionAmountIsTheOneSaved() {
		LogisticsD_InfoModle bill = new LogisticsD_InfoModle();
		bill.id = "1";
		bill.docno = "XS0301";
		bill.behalfamt = "30";
		bill.freightcode = "DB888";
		bill.freightcompanyid = "L1";
		bill.freightcompanyname = "Deppon";
		// type 2 and the bill under data, with a collection amount of 30 on the bill.
		LogisticsDeliveryActivity form = job.open(LogisticsDeliveryActivity.class, new Intent().putExtra("type", 2).putExtra("data", bill));
		((EditText) form.findViewById(R.id.daiShouJinEr)).setText("12");
		form.findViewById(R.id.ok).performClick();
		// behalfAmt goes out as the typed 12, not the bill's own 30.
		assertEquals("12", job.lastCall("SalDeliveryAction.BatchSaveSalDelivs").get("behalfAmt"));
	}

	private void scan(BatchLogisticsActivity batch, String code) {
		EditText field = batch.findViewById(R.id.et_editText);
		field.setText(code);
		// IME_ACTION_SEARCH plays the keyboard's search key, which sends the scan.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The condition never holds, so this serves only as a wait of 500 for the scan's reply.
		job.settle(() -> false, 500);
	}

	private LogisticsDeliveryUpdateActivity form() {
		// Rebuilds the update form from the intent the shipping screen started last.
		return job.open(LogisticsDeliveryUpdateActivity.class, job.started(LogisticsDeliveryUpdateActivity.class));
	}

	/** Picks the logistics company found by a part of its name in the form's search dialog. */
	private void pick(LogisticsDeliveryUpdateActivity form, String name) {
		form.findViewById(R.id.wuLiuName).performClick();
		((EditText) job.shown(R.id.et_custom)).setText(name);
		ListView found = (ListView) job.shown(R.id.lv_search_list);
		// The result list fills after the typed name is searched, so its first row is read only
		// once one exists.
		job.settle(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
		View company = found.getAdapter().getView(0, null, found);
		found.performItemClick(company, 0, 0);
	}
}
