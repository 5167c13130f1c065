/*
 * Shows a list of image paths, passed in by the caller, as a swipeable full-screen pager with a
 * thumbnail strip below it. It lets the user delete, crop, tag, share to WeChat or download the
 * current image. listImagfeile is the source list: getViewInfos copies it into mUrls and builds
 * one PhotoView per entry in mImageViews, so the three lists must stay index-aligned, and pag
 * tracks the selected page for the thumbnail highlight. A GetProducts request for the "peiId"
 * extra hides the edit buttons when the product has a uniquemark. On leaving, the edited lists go
 * back to the caller with result code 12 for tag "newShop" and 11 otherwise.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bm.library.PhotoView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PhotoYuLan;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ImageLoader;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.IDownFinishListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片处理
 */
public class ImageDispose01Activity extends BaseActivity implements ViewPager.OnPageChangeListener {
	// 表组
	TextView textCongPai;
	
	/**
	 * Its adapter is rebuilt by getViewInfos each time the lists change.
	 */
	private ViewPager viewPager;
	// 图片路径
	public static String imageUrl; 
	/**
	 * Index of the selected page. It starts at 0, is updated by page swipes and thumbnail taps,
	 * and decides which thumbnail shows its marker views and which image the tag screen and tag
	 * result act on.
	 */
	int pag;
	/**
	 * One PhotoView per entry of mUrls, in the same order. The pager adapter hands these exact
	 * objects to the ViewPager.
	 */
	private List<PhotoView> mImageViews;//显示的图片
	private List<String> mUrls = new ArrayList<String>();// 图片数据源

	/**
	 * The delete handler removes an entry only when the index exists, so this list may be shorter
	 * than listImagfeile.
	 */
	ArrayList<String> listNamePag;
	ArrayList<String> listImagfeile;// 图片路径的集合
	ArrayList<String> listImageTitle;// 图片标题的集合

	MyAdapterEnd myAdapterEnd;
	HorizontalListView hLv_end;
	/**
	 * Captured from the pager when delete, crop, share or download is tapped. The crop result is
	 * applied at this same index.
	 */
	int currentItemPosition;// 选中的条目下标
	/**
	 * Taken from the part after "_" in uniquemark. For "abc_123" the value is "123".
	 */
	String poidDcId;
	/**
	 * One-shot flag set on a page change; the next thumbnail getView scrolls the strip and clears
	 * it.
	 */
	boolean booPag;
	ImagePageAdapt imagePageAdapt;
	TextView textJianQie,textShanChu;
	SharedPreferencesHelper sp;
	String uniquemark;
	String tag;
	PhotoYuLan photoYuLanModle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_dispose01);

		// The preferences hold appDeletePictureAfterUploaded, which decides whether originals are
		// deleted after a crop or a tag.
		sp = new SharedPreferencesHelper(ImageDispose01Activity.this);
		Intent intent = getIntent();
		if (intent != null) {
			peiIdStr = intent.getStringExtra("peiId");
		}
		((TextView) findViewById(R.id.custom_biaozu)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the tag screen for the image at pag, with request code 3. A result code of
				// 4 replaces that entry in onActivityResult.
				Intent intent = new Intent(ImageDispose01Activity.this, ImageOverLaysActivity.class);
				intent.putExtra("peiId", peiIdStr);
				intent.putExtra("url", listImagfeile.get(pag));
				intent.putExtra("pag", "1");
				startActivityForResult(intent, 3);
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		// Must be found before initViewPager, because getViewInfos sets this strip's adapter.
		hLv_end = (HorizontalListView) findViewById(R.id.horizontallistview2);// 底部缩略图列表

		// These lists are read before initViewPager, since getViewInfos iterates listImagfeile.
		listImagfeile = getIntent().getStringArrayListExtra("listImagfeile");
		listImageTitle = getIntent().getStringArrayListExtra("listImageTitle");
		listNamePag = getIntent().getStringArrayListExtra("listNamePag");
		tag = getIntent().getStringExtra("tag");

		findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the current, possibly edited, lists back. Only the result code differs
				// between the two branches.
				if ("newShop".equals(tag)) {//普通产品不是图片集合
					Intent intent = new Intent();
					intent.putExtra("listImagfeile", listImagfeile);
					intent.putExtra("listImageTitle", listImageTitle);
					intent.putExtra("listNamePag", listNamePag);
					setResult(12, intent);
				}else {//图片集合加了标签，返回回来
					Intent intent = new Intent();
					intent.putExtra("listImagfeile", listImagfeile);
					intent.putExtra("listImageTitle", listImageTitle);
					intent.putExtra("listNamePag", listNamePag);
					Log.e("size1111111---",""+ listImagfeile.size());
					setResult(11, intent);
				}
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 删除单张图片
		findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Deletion needs the btnDeletePic entry in the app context; without it only a
				// toast is shown.
				if(AppContext.getInstance().get("btnDeletePic")==null){//删除权限
					ToastUtil.showToast("没有删除图片权限");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The labels are swapped here: the button labeled "确定" is the cancel button, and
				// its listener does the deletion, while the "取消" confirm button only dismisses.
				new SweetAlertDialog(ImageDispose01Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除照片?")
						.setCancelText("确定").setConfirmText("取消").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
									public void onClick(final SweetAlertDialog sDialog) {
										sDialog.dismiss();
										currentItemPosition = viewPager.getCurrentItem();
										ToastUtil.showmToast(ImageDispose01Activity.this, "删除图片成功", 0);

										// Deleting index 1 of three images shrinks every list to
										// two. Titles and names are removed only when index 1
										// exists in them, and the PhotoView and URL at index 1 go
										// too, so the pager and strip stay aligned.
										if (listImageTitle.size() > currentItemPosition) {// 防止一个图片删除时角标不存在
											listImageTitle.remove(currentItemPosition);
										}
										listImagfeile.remove(currentItemPosition);
										if (listNamePag.size() > currentItemPosition) {// 防止一个图片删除时角标不存在
											listNamePag.remove(currentItemPosition);
										}

										viewPager.removeView(mImageViews.get(currentItemPosition));
										mImageViews.remove(currentItemPosition);
										mUrls.remove(currentItemPosition);
										myAdapterEnd.notifyDataSetChanged();
										// The pager adapter returns POSITION_NONE, so this notify
										// makes the pager rebuild its pages from the shortened
										// lists.
										imagePageAdapt.notifyDataSetChanged();

										// After the last image is removed, the activity returns
										// the now empty lists the same way the back button does.
										if (mImageViews.size() == 0) {
											if ("newShop".equals(tag)) {//普通产品不是图片集合
												Intent intent = new Intent();
												intent.putExtra("listImagfeile", listImagfeile);
												intent.putExtra("listImageTitle", listImageTitle);
												intent.putExtra("listNamePag", listNamePag);
												setResult(12, intent);
											}else {//图片集合加了标签，返回回来
												Intent intent = new Intent();
												intent.putExtra("listImagfeile", listImagfeile);
												intent.putExtra("listImageTitle", listImageTitle);
												intent.putExtra("listNamePag", listNamePag);
												setResult(11, intent);
											}
											finish();
										}
										}
								}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(final SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 剪切单张的图片
		findViewById(R.id.chaijian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentItemPosition = viewPager.getCurrentItem();
				Intent intent = new Intent(ImageDispose01Activity.this, CaiJian01Activity.class);
				// The path is read from mUrls rather than listImagfeile; the two hold the same
				// entries after getViewInfos.
				imageUrl = mUrls.get(currentItemPosition);
				startActivityForResult(intent, 2);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 分享
		findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分享微信好友
				showLoadDialog("正在打开微信好友，请稍后...");
				try {
					currentItemPosition = viewPager.getCurrentItem();
					String imgPath = mUrls.get(currentItemPosition);

					// A path containing "http" or a local file path is passed the same way. The
					// share uses a scaled copy, with the app's mipmap image as thumbnail.
					UMImage image = new UMImage(ImageDispose01Activity.this, imgPath);
					image.compressStyle = UMImage.CompressStyle.SCALE;
					image.setThumb(new UMImage(ImageDispose01Activity.this, R.mipmap.qpy));

					new ShareAction(ImageDispose01Activity.this)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withMedia(image)
							.setCallback(umShareListener).share();
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadDialog();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 下载
		((TextView) findViewById(R.id.tv_download)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadDialog("正在下载到本地，请稍后...");
				currentItemPosition = viewPager.getCurrentItem();
				// On completion the downloaded path goes to handler, which adds it to the system
				// gallery.
				PicUtils.downPic(mUrls.get(currentItemPosition), new IDownFinishListener() {
					@Override
					public void getDownPath(String s) {
						dismissLoadDialog();
						Toast.makeText(mActivity, "下载完成", Toast.LENGTH_LONG).show();
						Message message = Message.obtain();
						message.obj = s;
						handler.sendMessage(message);
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Created before initViewPager because getViewInfos attaches it to the strip.
		myAdapterEnd = new MyAdapterEnd();

		// 显示图片
		initViewPager();

		hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a thumbnail moves the pager and updates pag directly. booPag is not set,
				// so the strip is not scrolled.
				viewPager.setCurrentItem(position);
				pag = position;
				myAdapterEnd.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		// This replaces the listener initViewPager set on this activity, so the activity's own
		// page callbacks receive no events.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// 第几个滑动下方listview的位置
				pag = arg0;
				// Asks the next getView pass to scroll the strip so the selected thumbnail follows
				// the swipe.
				booPag = true;
				myAdapterEnd.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Runs last, after every view is set up, because the response callback hides buttons with
		// findViewById.
		getXiangInfo(peiIdStr);
	}

	// //////////////////////////////////网络请求数据源///////////////////////////////////////////
	String peiIdStr;
	/**
	 * Filled from the response tables "table", "tableStore" and "productImgs". Only the first row
	 * of the first list is read here.
	 */
	List<SearchModle2_3> searchModle_2_3, searchModle_2_4, searchModle_2_5;

	public void getXiangInfo(String id) {

		showLoadDialog();
		// The request uses the GetProducts action for the user's rentid, with user id and token
		// for authentication, plus the product id passed in as "peiId".
		Paramats paramats = new Paramats("GetProducts", mUser.rentid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("id", id);

		new ApiCaller2(new ActivityCutMainAddListener03(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * Handles the GetProducts response: it parses the tables, takes uniquemark from the first row
	 * of "table", and hides delete, crop and tag when that mark is not empty.
	 */
	class ActivityCutMainAddListener03 extends DefaultHttpCallback {

		/**
		 * @param context
		 */
		public ActivityCutMainAddListener03(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();

			ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
			searchModle_2_3 = value.getPersons("table", SearchModle2_3.class);
			searchModle_2_4 = value.getPersons("tableStore", SearchModle2_3.class);
			searchModle_2_5 = value.getPersons("productImgs", SearchModle2_3.class);


			if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
				// uniquemark:串码 _ 出库单批号dcId
				uniquemark = searchModle_2_3.get(0).uniquemark;
				if (!StringUtil.isEmpty(uniquemark) && StringUtil.isContain(uniquemark, "_")) {
					String[] uniquemarkArr = uniquemark.split("_");
					// Only a two-part mark sets poidDcId: "a_b" gives "b", while "a_b_c" splits
					// into three and leaves it unchanged.
					if (uniquemarkArr != null && uniquemarkArr.length == 2) {
						// 批号id
						poidDcId = uniquemarkArr[1];
					}
				}
			}

			// 有串码时隐藏删除、剪切和标签按钮
			if (!StringUtil.isEmpty(uniquemark)) {
				findViewById(R.id.shanchu).setVisibility(View.GONE);// 删除单张照片
				findViewById(R.id.chaijian).setVisibility(View.GONE);// 剪切单张照片
				findViewById(R.id.custom_biaozu).setVisibility(View.GONE);// 选择图片上标签

			}
		}
	}

	// 动态集合适配器
	class MyAdapterEnd extends BaseAdapter {

		@Override
		public int getCount() {
			// The thumbnail count follows listImagfeile, which must not be shorter than mUrls,
			// because getView indexes both.
			return listImagfeile.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(ImageDispose01Activity.this).inflate(R.layout.item_hlvlistview, null);

				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.textView = (TextView) convertView.findViewById(R.id.text);

				holder.textView01 = (TextView) convertView.findViewById(R.id.text01);
				holder.textView02 = (TextView) convertView.findViewById(R.id.text02);
				holder.textView03 = (TextView) convertView.findViewById(R.id.text03);
				holder.textView04 = (TextView) convertView.findViewById(R.id.text04);

				holder.text011 = (TextView) convertView.findViewById(R.id.text011);
				holder.text022 = (TextView) convertView.findViewById(R.id.text022);
				holder.text033 = (TextView) convertView.findViewById(R.id.text033);
				holder.text044 = (TextView) convertView.findViewById(R.id.text044);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			// Only the thumbnail at pag shows its eight marker views; all others hide them, so
			// recycled views never keep a stale highlight.
			if (pag == position) {// 选中项显示标记
				holder.textView01.setVisibility(View.VISIBLE);
				holder.textView02.setVisibility(View.VISIBLE);
				holder.textView03.setVisibility(View.VISIBLE);
				holder.textView04.setVisibility(View.VISIBLE);

				holder.text011.setVisibility(View.VISIBLE);
				holder.text022.setVisibility(View.VISIBLE);
				holder.text033.setVisibility(View.VISIBLE);
				holder.text044.setVisibility(View.VISIBLE);
			} else {// 未选中项隐藏标记
				holder.textView01.setVisibility(View.GONE);
				holder.textView02.setVisibility(View.GONE);
				holder.textView03.setVisibility(View.GONE);
				holder.textView04.setVisibility(View.GONE);

				holder.text011.setVisibility(View.GONE);
				holder.text022.setVisibility(View.GONE);
				holder.text033.setVisibility(View.GONE);
				holder.text044.setVisibility(View.GONE);
			}

			// Paths containing "http" load through MyUILUtils; others load through the local
			// ImageLoader, with a single thread and newest request first.
			if (StringUtil.isContain(mUrls.get(position), "http")) {// 判断路径中是否有“http”标识
				MyUILUtils.displayImage(listImagfeile.get(position), holder.image);
			} else {
				ImageLoader.getInstance(1, ImageLoader.Type.LIFO).loadImage(listImagfeile.get(position), holder.image);
			}
			// A missing title, in a list shorter than the images, throws and is ignored, so the
			// thumbnail keeps whatever text it had.
			try {
				holder.textView.setText(listImageTitle.get(position));
			} catch (Exception e) {
			}

			if (booPag) {
				// Each thumbnail is taken as 80dp wide, so pag 3 scrolls the strip to the pixel
				// value of 240dp.
				hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDispose01Activity.this, 80) * pag);
				booPag = false;
			}
			return convertView;
		}
	}
	class ViewHolder2 {
		ImageView image;
		TextView text011, text022, text033, text044;
		// 显示存在的图片名称
		private TextView textView, textView01, textView02, textView03, textView04;

	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPage);
		mImageViews = new ArrayList<PhotoView>();
		// Registers this activity's empty callbacks. onCreate replaces them afterwards.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);

		getViewInfos();
	}

	/**
	 * Rebuilds the pager from scratch: mUrls and mImageViews are cleared and refilled from
	 * listImagfeile, a new adapter wraps them, and the page at pag is reselected. It runs at
	 * startup and after every crop or tag result.
	 */
	public void getViewInfos() {
		mUrls.clear();
		mImageViews.clear();
		for (int i = 0; i < listImagfeile.size(); i++) {
			mUrls.add(listImagfeile.get(i));
			PhotoView imageView = new PhotoView(this);

			int width = CommonUtil.getScreenWidth(getApplicationContext());// 获得屏幕的宽
			int height = CommonUtil.getScreenHeight(getApplicationContext());// 获得屏幕的高
			// Each page view is sized to the full screen in pixels.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

			//Android p 以上适配
			if (Build.VERSION.SDK_INT >= 28){
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}else{
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			imageView.enable();
			mImageViews.add(imageView);
		}

		// 1、页面数据变化时重建适配器，清空旧的数据
		imagePageAdapt = null;
		// The new adapter shares the activity's two lists, so later removals from them are seen by
		// the pager on the next notify.
		imagePageAdapt = new ImagePageAdapt(ImageDispose01Activity.this, mImageViews, mUrls);

		// 2、显示图片
		viewPager.setAdapter(imagePageAdapt);

		// 调用之后，刷新界面
		viewPager.setCurrentItem(pag);
		// Reattaching the strip adapter makes the thumbnails reflect the rebuilt lists.
		hLv_end.setAdapter(myAdapterEnd);
	}

	/**
	 * Pager adapter that hands out prebuilt PhotoViews instead of creating views. Each view is
	 * loaded from its URL when the pager instantiates it.
	 */
	public class ImagePageAdapt extends PagerAdapter {

		public List<PhotoView> mImageViews;
		public List<String> mUrls;

		Context context;

		public ImagePageAdapt(Context context, List<PhotoView> imageViews2, List<String> mUrls) {
			super();
			this.mImageViews = imageViews2;
			this.mUrls = mUrls;
			this.context = context;

		}

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// After a deletion shrinks the list, the position may be past its end; the exception
			// that throws is only logged.
			try {
				((ViewPager) container).removeView(mImageViews.get(position));
			} catch (Exception e) {
				Log.e("抓到的异常信息-------", e.toString());
			}
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// 网络图片
			if (StringUtil.isContain(mUrls.get(position), "http")) {
				MyUILUtils.displayPartOriginSize(mUrls.get(position), mImageViews.get(position));
			} else {
				// 本地图片
				MyUILUtils.displayImage("file://" + mUrls.get(position), mImageViews.get(position));
			}
			
			// 2、将View给ViewPager
			((ViewPager) container).addView(mImageViews.get(position), 0);
			
			// 确保返回的是该View对象
			return mImageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is reported as gone, so each notifyDataSetChanged destroys and
			// reinstantiates all pages instead of keeping views of removed images.
			return PagerAdapter.POSITION_NONE;

		}
	}

	// 保存图片到系统相册
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String picPath = (String) msg.obj;
			String[] ss = picPath.split("/");
			// The last path segment becomes the gallery title: "/sdcard/pics/p1.jpg" gives
			// "p1.jpg".
			String aNumber = ss[ss.length - 1];
			try {

				MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), picPath, aNumber, null);

			} catch (Exception e) {
				e.printStackTrace();

				Toast.makeText(mActivity, e.toString(), Toast.LENGTH_LONG).show();
			}

				// The scan broadcast and the success toast run even when insertImage threw.
				getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picPath)));
				Toast.makeText(mActivity, "图片保存图库成功", Toast.LENGTH_LONG).show();

		}
	};

	//刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Crop result with code 4: an optional delete of the original, then the new path goes in
		// at currentItemPosition. Deletion comes first because it reads the old path from the
		// list.
		if (requestCode == 2) {// 图片剪切
			if (resultCode == 4) {
				String picPath = data.getStringExtra("picPath");
				// 剪切后是否删除原图
				if (StringUtil.isSame(sp.getString("appDeletePictureAfterUploaded"), "1")) {
					// 删除原图
					PicUtils.deleteImage(ImageDispose01Activity.this, listImagfeile.get(currentItemPosition));
				}
				// The cropped copy is put back at its index, so it stays in line with titles and
				// names.
				listImagfeile.remove(currentItemPosition);
				listImagfeile.add(currentItemPosition, picPath);

				myAdapterEnd.notifyDataSetChanged();// 底部gallery适配
				getViewInfos();
			}
		}

		// Tag result with code 4: the same replacement, at pag instead of currentItemPosition.
		if (requestCode == 3) {// 选择图片上的标签
			if (resultCode == 4) {
				String imagePathStr = data.getStringExtra("imagePathStr");
				// 是否删除原图标
				if (StringUtil.isSame(sp.getString("appDeletePictureAfterUploaded"), "1")) {
					// 删除原图
					PicUtils.deleteImage(ImageDispose01Activity.this, listImagfeile.get(pag));
				}
				listImagfeile.remove(pag);
				listImagfeile.add(pag,imagePathStr);

				myAdapterEnd.notifyDataSetChanged();// 底部gallery适配
				// Rebuilds mUrls and the pager from the updated list, so the new image shows at
				// the same page.
				getViewInfos();
			}
		}
	}

	/**
	 * Shared by every share action. Each outcome closes the loading dialog shown before sharing
	 * and toasts the platform name.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			dismissLoadDialog();
			Toast.makeText(ImageDispose01Activity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			dismissLoadDialog();
			Toast.makeText(ImageDispose01Activity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			dismissLoadDialog();
			Toast.makeText(ImageDispose01Activity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onPageScrolled(int i, float v, int i2) {
		
	}

	@Override
	public void onPageSelected(int i) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A held back key repeats with a count above 0; checking for 0 makes it return the lists
		// and finish only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ("newShop".equals(tag)) {
				Intent intent = new Intent();
				intent.putExtra("listImagfeile", listImagfeile);
				intent.putExtra("listImageTitle", listImageTitle);
				intent.putExtra("listNamePag", listNamePag);
				setResult(12, intent);
			}else {
				Intent intent = new Intent();
				intent.putExtra("listImagfeile", listImagfeile);
				intent.putExtra("listImageTitle", listImageTitle);
				intent.putExtra("listNamePag", listNamePag);
				Log.e("size1111111---",""+ listImagfeile.size());
				setResult(11, intent);
			}
			finish();
			// Returning true consumes the event, so the default back handling does not finish the
			// activity a second time without a result.
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
