/*
 * Supplies the image grid on the add-product screen: existing images, given as URLs or local file
 * paths, followed by an add cell, with at most four cells. getCount caps the grid. With more than
 * three images, cell 2 carries an overlay counting the images not shown and cell 3 becomes the add
 * cell. Tapping an image opens an image editing activity with request code 17:
 * ImageDispose02Activity when id is set by the first constructor, otherwise ImageDispose01Activity
 * with the title and name lists. Tapping the add cell opens SelectPicPopupWindow01, and isEdit,
 * set through setIsEdit, disables image taps while false.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.ImageDispose01Activity;
import com.synetec.handscanner.manage.ui.ImageDispose02Activity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.util.LogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 商品添加的图片适配器
 */
public class ShopProduceAddImageViewAdapt extends BaseAdapter {
	AddShopProduceActivity activity;
	ArrayList<String> list;
	ArrayList<String> listNamePag;

	/**
	 * Set only by the first constructor; when it is null the tap handlers take the local-save
	 * path.
	 */
	String id;
	String name;
	/**
	 * Starts false, so until setIsEdit(true) is called every cell's image is disabled, the add
	 * cell included.
	 */
	boolean isEdit;
	ImageLoader mImageLoader;
	ArrayList<String> listImageTitle;

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * 直接上传，点➕可以加图片
	 */
	public ShopProduceAddImageViewAdapt(AddShopProduceActivity activity,ArrayList<String> list,String id,String name) {
		this.activity = activity;
		this.list = list;
		this.id=id;
		this.name=name;
		mImageLoader=new ImageLoader(activity);
	}

	/**
	 * 非直接上传，跳转到ImageDispose01Activity编辑图片，点➕可以加图片
	 */
	public ShopProduceAddImageViewAdapt(AddShopProduceActivity activity,ArrayList<String> list,String name,ArrayList<String> listImageTitle,ArrayList<String> listNamePag) {
		// Leaves id null, so image taps take the ImageDispose01Activity branch.
		this.activity = activity;
		this.list = list;
		this.name=name;
		this.listImageTitle=listImageTitle;
		this.listNamePag=listNamePag;
		mImageLoader=new ImageLoader(activity);

		for (int i = 0; i < list.size(); i++) {
			Log.e("手机助手打印--","得到的listFile----》"+list.get(i));
		}

        // listImageTitle must be non-null here or this loop throws NullPointerException.
        for (int i = 0; i < listImageTitle.size(); i++) {
            Log.e("手机助手打印--","得到的listImageTitle----》"+listImageTitle.get(i));
        }
    }

	@Override
	public int getCount() {
		// Adds one cell for the add button while there are at most three images, then caps at
		// four: 0 images give 1 cell, 3 give 4, and 7 give 4.
		if (list.size()<=3) {
			return list.size()+1;
		}else {
			return 4;
		}
	}

	@Override
	public Object getItem(int position) {
		// Only positions below list.size() have an entry; the add cell has none.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogFactory.createLog().i("position--"+position);
		Viewholder viewholder;
		View viewConvewView;

		// 每次都重新创建视图，不复用convertView
		viewholder = new Viewholder();
		viewConvewView = LayoutInflater.from(activity).inflate(R.layout.view_shop_produce_add_imageview, null);
		viewholder.ivImageview=(ImageView) viewConvewView.findViewById(R.id.iv_imageview);
		viewholder.ivDelete=(ImageView) viewConvewView.findViewById(R.id.iv_delete);
		viewholder.allJia=(RelativeLayout)viewConvewView.findViewById(R.id.allJia);
		viewholder.nums=(TextView)viewConvewView.findViewById(R.id.nums);

		// Matches getCount: every image gets a cell, and the last cell, at position list.size(),
		// is the add button.
		if (list.size()<=3) {
			viewholder.allJia.setVisibility(View.GONE);
			if (position==list.size()) {
				viewholder.ivImageview.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.iv_add_image));
				viewholder.ivImageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//点击更换
						new SelectPicPopupWindow01(activity,id,name).showAtLocation((View) viewConvewView.findViewById(R.id.iv_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});
			}else {
				// 先尝试加载网络图片
				String url = list.get(position);
				// Any value containing "http" is loaded as a remote image; anything else is
				// treated as a file path.
				if (url.contains("http")) {
					MyUILUtils.displayProdImage(url, viewholder.ivImageview);
				} else {
					// 再尝试加载本地路径
					File file = new File(url);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes each side at half size, so a 2000x1500 photo becomes 1000x750, a
					// quarter of the pixels. An unreadable file gives a null bitmap and an empty
					// image.
					options.inSampleSize = 2;
					Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
					viewholder.ivImageview.setImageBitmap(bmp);
				}
				viewholder.ivImageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A present id means images go to the server through
						// ImageDispose02Activity. Otherwise the path, title and name lists go to
						// ImageDispose01Activity for local editing.
						if (id!=null) {
							//表示直接上传服务器
							Intent intent=new Intent(activity,ImageDispose02Activity.class);
							intent.putExtra("peiId", id);
							intent.putExtra("listUrls", list);
							// Both branches start their activity for result from
							// AddShopProduceActivity with the same request code 17.
							activity.startActivityForResult(intent, 17);
						}else {
							//表示只保存本地
							Intent intent=new Intent(activity,ImageDispose01Activity.class);
							intent.putExtra("listImagfeile",list);
							intent.putExtra("listImageTitle",listImageTitle);
							intent.putExtra("listNamePag", listNamePag);
							intent.putExtra("tag", "newShop");
							activity.startActivityForResult(intent, 17);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			// With more than three images getCount returns 4, so position is always 0 to 3 here.
			if (position<=3) {
				if (position==2) {
					viewholder.allJia.setVisibility(View.VISIBLE);
					// Counts the images not shown. With 5 images, cells 0 to 2 show images 0 to 2,
					// cell 3 is the add button, and the overlay on cell 2 reads 2.
					int num=list.size()-3;
					viewholder.nums.setText(num+"");
					// 先尝试加载网络图片
					String url = list.get(position);
					if (url.contains("http")) {
						MyUILUtils.displayProdImage(url, viewholder.ivImageview);
					} else {
						// 再尝试加载本地路径
						File file = new File(url);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
						viewholder.ivImageview.setImageBitmap(bmp);
					}
					viewholder.ivImageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (id != null) {
								//表示直接上传服务器
								Intent intent = new Intent(activity, ImageDispose02Activity.class);
								intent.putExtra("peiId", id);
								intent.putExtra("listUrls", list);
								activity.startActivityForResult(intent, 17);
							} else {
								//表示只保存本地
								Intent intent = new Intent(activity, ImageDispose01Activity.class);
								intent.putExtra("listImagfeile", list);
								intent.putExtra("listImageTitle", listImageTitle);
								intent.putExtra("listNamePag", listNamePag);
								intent.putExtra("tag", "newShop");
								activity.startActivityForResult(intent, 17);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}else if (position==3){
					viewholder.allJia.setVisibility(View.GONE);
					viewholder.ivImageview.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.iv_add_image));
					viewholder.ivImageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//点击更换
							new SelectPicPopupWindow01(activity,id,name).showAtLocation((View) viewConvewView.findViewById(R.id.iv_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);

						}
					});
				}else {
					// Positions 0 and 1 show their images without the overlay.
					viewholder.allJia.setVisibility(View.GONE);
					// 先尝试加载网络图片
					String url = list.get(position);
					if (url.contains("http")) {
						MyUILUtils.displayProdImage(url, viewholder.ivImageview);
					} else {
						// 再尝试加载本地路径
						File file = new File(url);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
						viewholder.ivImageview.setImageBitmap(bmp);
					}
					viewholder.ivImageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (id != null) {
								//表示直接上传服务器
								Intent intent = new Intent(activity, ImageDispose02Activity.class);
								intent.putExtra("peiId", id);
								intent.putExtra("listUrls", list);
								activity.startActivityForResult(intent, 17);
							} else {
								//表示只保存本地
								Intent intent = new Intent(activity, ImageDispose01Activity.class);
								intent.putExtra("listImagfeile", list);
								intent.putExtra("listImageTitle", listImageTitle);
								intent.putExtra("listNamePag", listNamePag);
								intent.putExtra("tag", "newShop");
								activity.startActivityForResult(intent, 17);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			}
		}

		// Runs after the listeners are set; a disabled view does not deliver clicks, so those
		// listeners do not fire while isEdit is false.
		if (!isEdit) {
			viewholder.ivImageview.setEnabled(false);
		}
		return viewConvewView;
	}

	/**
	 * A fresh holder is built on every getView call and is never stored in a tag.
	 */
	class Viewholder {
		ImageView ivImageview;
		ImageView ivDelete;
		RelativeLayout allJia;
		TextView nums;
	}

}
