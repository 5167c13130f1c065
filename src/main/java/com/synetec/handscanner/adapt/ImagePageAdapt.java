/*
 * Feeds a ViewPager from a fixed list of ImageViews paired by index with image URLs. When a page
 * is created, its URL is loaded into the matching ImageView through ImageLoader and the view is
 * added to the pager. A tap then opens ViewPagerActivity with the full URL list and the tapped
 * index. The page count comes from mImageViews, so mUrls needs an entry for every view.
 */
package com.synetec.handscanner.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

public class ImagePageAdapt extends PagerAdapter {
	public List<ImageView> mImageViews;
	public List<String> mUrls;
	Context context;
	ImageLoader imageLoader;
	public ImagePageAdapt(Context context,List<ImageView> views,List<String> urls) {
		mImageViews=views;
		mUrls=urls;
		this.context=context;
		imageLoader=new ImageLoader(context);
	}
	@Override
	public int getCount() {
		return mImageViews.size();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mImageViews.get(position));
	}
	
	@Override
	public Object instantiateItem(View container, final int position) {
		imageLoader.DisplayImage(mUrls.get(position), mImageViews.get(position), false);
		((ViewPager) container).addView(mImageViews.get(position), 0);
		
		mImageViews.get(position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mUrls!=null) {
					Intent intent = new Intent(context,ViewPagerActivity.class);
					// The cast lets the list travel as one Serializable extra; a List
					// implementation that is not Serializable would throw ClassCastException here.
					intent.putExtra("mUrls", (Serializable)mUrls);
					intent.putExtra("position", position);
					context.startActivity(intent);
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		return mImageViews.get(position);
	}
}
