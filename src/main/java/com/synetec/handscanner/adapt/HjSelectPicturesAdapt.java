/*
 * Shows one image per GridView/ListView-style row for a list of product images, loaded through a
 * single ImageLoader made in the constructor. When an image_style is present, its width and height
 * placeholders are set to 200 and the style is appended to the url before loading.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.GetProductImages;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class HjSelectPicturesAdapt extends BaseAdapter {
	Activity activity;
	List<GetProductImages> list;

	ImageLoader mImageLoader;
	/**
	 * Set by selectPosition only; getView does not read it.
	 */
	int selectPosition = 0;
	public HjSelectPicturesAdapt(Activity activity,List<GetProductImages> list) {
		this.activity = activity;		
		this.list = list;
		// One loader per adapter, shared by every row this adapter binds.
		mImageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void selectPosition(int i) {
		selectPosition = i;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		View view = converView;
		Viewholder viewholder;  
		if (view == null) {
			// 页面所展示的view初始化一次 
			viewholder = new Viewholder();
			// 将item 转化为VIEW对象
			view = LayoutInflater.from(activity).inflate(R.layout.view_select_pictures_item, null);
			viewholder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
			view.setTag(viewholder);// 存起来 
		} else {
			// 页面所展示的view显示完后就不再初始化了，直接取
			viewholder = (Viewholder) view.getTag();
		}
		
		GetProductImages getProductImages = list.get(position);
		// A row without a url gets no load call, so a recycled view keeps whatever image it last
		// showed.
		if (!StringUtil.isEmpty(getProductImages.url)){
			String img = getProductImages.url;
			String image_style=getProductImages.image_style;
			if (StringUtil.isEmpty(image_style)){
				mImageLoader.DisplayImage(img, viewholder.ivImage, false);
			}else {
				// 图片样式中的宽高占位符替换为 200
				String image_style1=image_style.replace(Constant.IMAGEWIDTH,"200")
						.replace(Constant.IMAGETHEIGHT,"200");
				// The filled style is joined straight onto the url, so it must already carry its
				// own separator.
				mImageLoader.DisplayImage(img + image_style1, viewholder.ivImage, false);
			}
		}
		return view;
	}

	class Viewholder {
		ImageView ivImage;
	}
}
