package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnelineOrderNewProdActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("product-add.json");

	@Test
	public void theAddMenuReadsManualAddAndPhotoRecognitionAndItsFirstEntryOpensTheAddForm() {
		OnelineOrderNewProdActivity screen = app.open(OnelineOrderNewProdActivity.class);
		screen.findViewById(R.id.rl_add).performClick();
		app.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.synetec.common.R.id.tvItem1) != null);
		Dialog menu = ShadowDialog.getLatestDialog();
		TextView first = menu.findViewById(com.synetec.common.R.id.tvItem1);
		assertEquals("手动新增", first.getText().toString());
		assertEquals("拍照识别", ((TextView) menu.findViewById(com.synetec.common.R.id.tvItem2)).getText().toString());

		first.performClick();
		assertEquals(AddShopProduceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
