/*
 * Builds the VIN part selection adapter on a plain host activity, with one category that holds one
 * product, and lays it out in a RecyclerView by hand. It then checks the swipe row's structure,
 * the product title, the add callback and the adapter's record of open rows. A second test checks
 * the label the presenter sets for an ascending part-name sort.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean.DataBean.ProdDetailBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VINRecognitionSelectProdAdapterTest {

	/**
	 * Builds a product bean with only its category, OE number and name set; a category row is made
	 * by passing null for the last two.
	 */
	private static ProdDetailBean prod(String category, String oe, String name) {
		ProdDetailBean b = new ProdDetailBean();
		b.categoryName = category;
		b.oe = oe;
		b.oeName = name;
		return b;
	}

	@Test
	public void categoryRowSwipesOverItsMenuAndItsProductsReachTheAddHandler() {
		// A bare Activity is enough as host; the adapter is given only the context and its data,
		// with no screen of the app.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ProdDetailBean brakes = prod("制动系统", null, null);
		brakes.listProds = Arrays.asList(prod("制动系统", "5Q0698151", "前刹车片"));
		List<ProdDetailBean> added = new ArrayList<>();
		// The third constructor argument is passed as null, and the callback collects each bean
		// passed to onAddClick so the add click can be checked.
		VINRecognitionSelectProdAdapter adapter = new VINRecognitionSelectProdAdapter(host, Arrays.asList(brakes), null, new VINRecognitionCallback.IOErrorClickCallback() {
			@Override
			public void onErrorClick(ProdDetailBean prodDetailBean) {
			}

			@Override
			public void onAddClick(ProdDetailBean prodDetailBean) {
				added.add(prodDetailBean);
			}
		});
		// Sets the top text that each product title begins with. The expected title below is this
		// text, a space, the category, a space, and then the OE number and name joined with no
		// gap.
		adapter.getTopParamt("博世");
		RecyclerView rv = new RecyclerView(host);
		rv.setLayoutManager(new LinearLayoutManager(host));
		rv.setAdapter(adapter);
		host.setContentView(rv);
		// The RecyclerView is measured and laid out explicitly at 480 by 4000 pixels, so the view
		// holders read below exist without waiting for a frame.
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 4000);

		View row = rv.findViewHolderForAdapterPosition(0).itemView;
		SwipeLayout swipe = row.findViewById(R.id.swipe_refresh_layout);
		View surface = swipe.getSurfaceView();
		// The menu view must be the swipe layout's first child and the surface a different view,
		// so the surface sits over the menu.
		assertSame(row.findViewById(R.id.lr_swipe), swipe.getChildAt(0));
		assertTrue(surface != swipe.getChildAt(0));
		assertEquals("制动系统", ((TextView) surface.findViewById(R.id.tv_category)).getText().toString());
		RecyclerView products = surface.findViewById(R.id.rv);
		// The nested product list is read at once, so the outer layout pass must also have bound
		// and laid out the inner list.
		View product = products.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("博世 制动系统 5Q0698151前刹车片", ((TextView) product.findViewById(R.id.tv_title)).getText().toString());

		product.findViewById(R.id.tv_add).performClick();
		// The add click must pass the category's one product to onAddClick exactly once.
		assertEquals(Arrays.asList(brakes.listProds.get(0)), added);

		swipe.open();
		// Opening the swipe records adapter position 0 as open; a click on the surface then closes
		// it and empties the list.
		assertEquals(Arrays.asList(0), adapter.getOpenItems());
		surface.performClick();
		assertTrue(adapter.getOpenItems().isEmpty());
	}

	@Test
	public void anAscendingSortByPartNameIsLabelledAscending() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView label = new TextView(host);
		// The sort field and direction are turned into the label text set on the given view.
		new VINRecognitionSelectProdPresenter(host).setZHTxtData(label, "prodname", "asc");
		assertEquals("配件名称升序", label.getText().toString());
	}
}
