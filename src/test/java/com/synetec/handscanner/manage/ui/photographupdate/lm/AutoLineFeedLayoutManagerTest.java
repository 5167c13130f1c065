package com.synetec.handscanner.manage.ui.photographupdate.lm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AutoLineFeedLayoutManagerTest {
	@Test
	public void aSecondLayoutPassKeepsTheContentHeight() {
		RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
		AutoLineFeedLayoutManager lines = new AutoLineFeedLayoutManager(new ArrayList<>());
		list.setLayoutManager(lines);
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View word = new View(parent.getContext());
				word.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
				return new RecyclerView.ViewHolder(word) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 6;
			}
		});
		lay(list);
		list.requestLayout();
		lay(list);
		// six 100 px words in 250 px: three rows, so two wraps of 40 px plus 18 px spacing
		assertEquals(2 * (40 + 18), lines.totalHeight);
	}

	private static void lay(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 250, 400);
	}
}
