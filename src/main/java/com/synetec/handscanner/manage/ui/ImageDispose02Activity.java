/*
 * Shows a product's photos in a swipeable pager with a horizontal thumbnail strip, and lets the
 * user delete, crop, annotate, share to WeChat or save the current photo. The working list listEnd
 * starts from the URLs passed in the intent and is merged with URLs fetched from the server.
 * mImageViews holds one PhotoView per entry of listEnd, so every delete or rebuild must change
 * both lists together. The shared index pag follows the selected page and drives both the pager
 * and the thumbnail highlight. Edited photos come back through onActivityResult and replace the
 * entry at currentItemPosition; pressing back returns listEnd with result code 11.
 */
package com.synetec.handscanner.manage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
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
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PhotoYuLan;
import com.synetec.handscanner.mymodel.PhotoYuLan1;
import com.synetec.handscanner.mymodel.PhotoYuLan2;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GetDcProdUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ImageLoader01;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PicUtils;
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
 * 设置商品页面对照片编辑的类
 */
public class ImageDispose02Activity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static so that the crop screen can read the current photo's path or URL without an intent
	 * extra; it is set just before that screen is started.
	 */
	public static String imageUrl;
	String dcProdid;
	PhotoYuLan photoYuLanModle;
	private List<PhotoView> mImageViews;
	/**
	 * URLs of the product images returned by the server; the adapter field of the same name refers
	 * to listEnd instead.
	 */
	private List<String> mUrls = new ArrayList<String>();
	/**
	 * listUrls is the intent's list, and duplicates of server URLs are removed from it. listEnd is
	 * the displayed list: local entries first, then server URLs, in the same order as mImageViews.
	 */
	ArrayList<String> listUrls,listEnd = new ArrayList<>();
	ImagePageAdapt imagePageAdapt;
	private ViewPager viewPager;
	/**
	 * pag is the selected index shared by the pager and the thumbnail strip. currentItemPosition
	 * records the page that a crop or annotate request was started for, so onActivityResult knows
	 * which entry to replace.
	 */
	int pag, currentItemPosition;
	TextView textCongPai, textJianQie, textShanChu;
	HorizontalListView hLv_end;
	MyAdapterEnd myAdapterEnd;
	/**
	 * One-shot flag set on page selection; the next thumbnail getView scrolls the strip to the
	 * selected item and clears it.
	 */
	boolean booPag;
	String peiId,uniquemark,poidDcId;//uniquemark商品的编号
	/**
	 * Row lists from the GetProducts response: "table", "tableStore" and "productImgs" in that
	 * order.
	 */
	List<SearchModle2_3> searchModle_2_3;
	List<SearchModle2_3> searchModle_2_4;
	List<SearchModle2_3> searchModle_2_5;

	/**
	 * Inflates the layout and hands all setup to initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_dispose02);
		initView();
	}

	/**
	 * Reads the intent extras, wires every button, builds the pager and starts the server
	 * requests. initViewPager must run before the listeners below, because they read viewPager and
	 * mImageViews.
	 */
	public void initView() {
		listUrls = getIntent().getStringArrayListExtra("listUrls");
		// The intent must carry a listUrls extra, because addAll on a null list throws.
		listEnd.addAll(listUrls);
		pag = getIntent().getIntExtra("pag", 0);
		peiId = getIntent().getStringExtra("peiId");
		hLv_end = (HorizontalListView) findViewById(R.id.horizontallistview2);
		//返回
		findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Returns the edited list to the caller with result code 11, so deletes and edits
				// made here are not lost.
				Intent intent = new Intent();
				intent.putExtra("listEnd", listEnd);
				setResult(11, intent);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		// Deletes the photo that is currently shown, after a permission check and a confirmation
		// dialog.
		findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断有没有先删除图片权限
				if (AppContext.getInstance().get("btnDeletePic") == null) {
					ToastUtil.showToast("没有删除图片权限");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The button labels are swapped: the cancel button reads as confirm, so the
				// deletion sits in the cancel listener and the confirm listener only closes the
				// dialog.
				SweetAlertDialog pDialog = new SweetAlertDialog(ImageDispose02Activity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("确定删除照片?")
						.setCancelText("确定")
						.setConfirmText("取消")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								currentItemPosition = viewPager.getCurrentItem();
								ToastUtil.showmToast(ImageDispose02Activity.this, "删除图片成功", Toast.LENGTH_SHORT);
								// The bounds check on both lists prevents an IndexOutOfBounds
								// error when the two lists have drifted apart. Removing at the
								// same index keeps listEnd and mImageViews parallel.
								if (currentItemPosition < listEnd.size() && currentItemPosition < mImageViews.size()) {
									listEnd.remove(currentItemPosition);
									viewPager.removeView(mImageViews.get(currentItemPosition));
									mImageViews.remove(currentItemPosition);
									myAdapterEnd.notifyDataSetChanged();
									// Works because ImagePageAdapt returns POSITION_NONE, so every
									// page is destroyed and recreated against the shortened lists.
									imagePageAdapt.notifyDataSetChanged();

									// Once the last photo is deleted there is nothing to show, so
									// the screen returns the empty list with code 11 and closes.
									if (mImageViews.size() == 0) {
										Intent intent = new Intent();
										setResult(11, intent);
										intent.putExtra("listEnd", listEnd);
										finish();
									}
								}
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(final SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						});
				pDialog.show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//图片裁剪
		findViewById(R.id.chaijian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected page is recorded so the result with code 5 can replace that same
				// entry.
				currentItemPosition = viewPager.getCurrentItem();
				Intent toPrintIntent = new Intent(ImageDispose02Activity.this, CaiJian02Activity.class);
				imageUrl = listEnd.get(currentItemPosition);
				startActivityForResult(toPrintIntent, 1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//微信(分享)
		findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading dialog is closed by umShareListener on result, error or cancel, and
				// by the catch block if building the share fails.
				showLoadDialog("正在打开微信好友，请稍后...");
				try {
					currentItemPosition = viewPager.getCurrentItem();
					String url = listEnd.get(currentItemPosition);
					UMImage image = new UMImage(ImageDispose02Activity.this, url);
					// SCALE compression shrinks the image for sharing; the app icon resource is
					// used as the thumbnail.
					image.compressStyle = UMImage.CompressStyle.SCALE;
					UMImage thumb = new UMImage(ImageDispose02Activity.this, R.mipmap.qpy);
					image.setThumb(thumb);
					new ShareAction(ImageDispose02Activity.this)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withMedia(image)
							.setCallback(umShareListener)
							.share();
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadDialog();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//保存到本地
		findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadDialog("正在下载到本地，请稍后...");
				currentItemPosition = viewPager.getCurrentItem();
				String url = listEnd.get(currentItemPosition);
				// The download callback gives the local file path. It is posted to handler, which
				// adds the file to the system gallery.
				PicUtils.downPic(url, new IDownFinishListener() {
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

		//涂鸦裁剪
		TextView custom_biaozu = (TextView) findViewById(R.id.custom_biaozu);
		custom_biaozu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the annotation screen with request code 59 and "pag" set to "3"; a result
				// with code 4 replaces the current entry.
				currentItemPosition = viewPager.getCurrentItem();
				Intent toPrintIntent = new Intent(ImageDispose02Activity.this, ImageOverLaysActivity.class);
				toPrintIntent.putExtra("peiId", peiId);
				toPrintIntent.putExtra("url", listEnd.get(currentItemPosition));
				toPrintIntent.putExtra("pag", "3");
				startActivityForResult(toPrintIntent, 59);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		myAdapterEnd = new MyAdapterEnd();
		initViewPager();
		if (!StringUtil.isEmpty(peiId)) {
			// With a product id, the image request waits for the id lookup. On success, dcProdid
			// is set and picks the GetDcProductImages action; on failure the request is still
			// made, by product key.
			new GetDcProdUtils().getProductActiongetDcproductId(this, peiId, new GetDcProdUtils.IGetDcProdId() {
						@Override
						public void getProdId(String dcProId) {
							dcProdid = dcProId;
							getPeiImageViews(peiId);
						}
						@Override
						public void failue() {
							getPeiImageViews(peiId);
						}
					}
			);
		}
		/**
		 * 横向拉的时候listView时候点击的事件
		 */
		hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the pager, pag and the thumbnail highlight in step when a thumbnail is
				// tapped.
				viewPager.setCurrentItem(position);
				pag = position;
				myAdapterEnd.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		/**
		 * 上边的ViewPager滑动时的事件
		 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int postion) {
				pag = postion;
				// Asks the next thumbnail getView to scroll the strip to the newly selected page.
				booPag = true;
				myAdapterEnd.notifyDataSetChanged();
			}
		});
		// View-only mode hides all editing buttons. mUrls holds only what a response has already
		// stored, so listEnd is normally just the intent's list here.
		if (getIntent().hasExtra("isLookPic")) {  //查看手机助手打印传过来的图片
			findViewById(R.id.shanchu).setVisibility(View.GONE);  //删除图片是隐藏
			findViewById(R.id.chaijian).setVisibility(View.GONE); //拆件是隐藏
			custom_biaozu.setVisibility(View.GONE); //标注也隐藏
			listEnd.clear();
			for (int i = 0; i < listUrls.size(); i++){
				listEnd.add(listUrls.get(i));
			}
			listEnd.addAll(mUrls);
			for (int i = 0; i < listEnd.size(); i++){
				PhotoView photoView = new PhotoView(this);
				// 自由拉伸
				int Width = CommonUtil.getScreenWidth(getApplicationContext());
				int Height = CommonUtil.getScreenHeight(getApplicationContext());
				photoView.setLayoutParams(new ViewGroup.LayoutParams(Width, Height));
				//加载大图
				if (Build.VERSION.SDK_INT>=28){
					photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}else {
					photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				photoView.enable();
				mImageViews.add(photoView);
			}
			// A new adapter is built each time instead of notifying the old one, so the pager
			// reads the current lists from scratch.
			imagePageAdapt = null;
			imagePageAdapt = new ImagePageAdapt(this, mImageViews, listEnd);
			viewPager.setAdapter(imagePageAdapt);
			viewPager.setCurrentItem(pag);
			hLv_end.setAdapter(myAdapterEnd);
		}
		// Runs even when peiId is empty. Its response can hide the editing buttons when the
		// product has a unique mark.
		getXiangInfo(peiId);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String path = (String) msg.obj;
			String imgs[] = path.split("/");
			String fileName = imgs[imgs.length - 1];
			try {
				MediaStore.Images.Media.insertImage(ImageDispose02Activity.this.getApplicationContext()
						.getContentResolver(), path, fileName, null);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mActivity, e.toString(), Toast.LENGTH_LONG).show();
			}
			//通知图库扫描该文件
			getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + path)));
			Toast.makeText(mActivity, "图片保存图库成功", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Creates mImageViews empty; views are added later, once listEnd is known.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPage);
		mImageViews = new ArrayList<PhotoView>();
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	/**
	 * 获取商品的照片
	 */
	public void getPeiImageViews(String peiId) {
		// Chooses the request by dcProdid. A value that parses above zero uses GetDcProductImages
		// with uniqueMark rentid + "_" + dcProdid (rentid 12 and dcProdid 345 give "12_345").
		// Otherwise GetProductImagesByProdKey is used with productId set to the encrypt16 form of
		// peiId, or to peiId itself when that form is empty.
		showLoadDialog();
		Paramats param = MyIntegerUtils.parseDouble(dcProdid)>0 ?
				new Paramats("ProductAction.GetDcProductImages", mUser.rentid)
				: new Paramats("ProductAction.GetProductImagesByProdKey", mUser.rentid);

		param.setParameter("rentid", mUser.rentid);
		param.setParameter("chainId", mUser.chainid);
		param.setParameter("userid", mUser.userid);
		param.setParameter("usertoken", mUser.userToken);
		if (MyIntegerUtils.parseDouble(dcProdid)>0){
			param.setParameter("uniqueMark", mUser.rentid+"_"+dcProdid);
		}else if (!StringUtil.isEmpty(StringUtil.encrypt16(peiId))){
			param.setParameter("productId", StringUtil.encrypt16(peiId));
		}else {
			param.setParameter("productId", peiId);
		}

		ApiCaller2 call = new ApiCaller2(new ActivityCutMainAddListener1(this));
		// With the isYCPlatenDataInfo extra, the longer entrace overload is called with three
		// extra false flags.
		if (getIntent().hasExtra("isYCPlatenDataInfo")) {
			call.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", param, this, false,false,false);
		}else {
			call.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", param, this, false);
		}
	}

	/**
	 * 获取商品数据
	 * 用于取得这个商品的编号
	 */
	public void getXiangInfo(String id) {
		// Fetches the product record; its response fills uniquemark and poidDcId and may hide the
		// editing buttons.
		showLoadDialog();
		Paramats param = new Paramats("GetProducts", mUser.rentid);
		param.setParameter("userid", mUser.userid);
		param.setParameter("usertoken", mUser.userToken);
		param.setParameter("id", id);

		ApiCaller2 call = new ApiCaller2(new ActivityCutMainAddListener03(this));
		call.entrace(Constant.getErpUrl(this), param, this, false);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 5) {
			String path = data.getStringExtra("picPath");
			listEnd.remove(currentItemPosition);
			listEnd.add(currentItemPosition, path);
			myAdapterEnd.notifyDataSetChanged();
			imagePageAdapt = null;
			imagePageAdapt = new ImagePageAdapt(this, mImageViews, listEnd);
			viewPager.setAdapter(imagePageAdapt);
			viewPager.setCurrentItem(pag);
		}

		if (requestCode == 59 && resultCode == 4) {
			String path = data.getStringExtra("imagePathStr");
			listEnd.remove(currentItemPosition);
			listEnd.add(currentItemPosition, path);
			myAdapterEnd.notifyDataSetChanged();
			imagePageAdapt = null;
			imagePageAdapt = new ImagePageAdapt(this, mImageViews, listEnd);
			viewPager.setAdapter(imagePageAdapt);
			viewPager.setCurrentItem(pag);
		}
	}

	/**
	 * Handles the product-image response and rebuilds listEnd, mImageViews and both adapters from
	 * it.
	 */
	class ActivityCutMainAddListener1 extends DefaultHttpCallback {
		public ActivityCutMainAddListener1(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			photoYuLanModle = MyGsonUtils.parseJSON(result, PhotoYuLan.class);
			hLv_end.setAdapter(myAdapterEnd);
			mUrls.clear();
			mImageViews.clear();
			// Only the first item's value list is read. When it is null or empty, no merge or
			// rebuild happens.
			if (photoYuLanModle != null && photoYuLanModle.getItems() != null && photoYuLanModle.getItems().size() > 0) {
				if (photoYuLanModle.getItems().get(0).getValue() != null && photoYuLanModle.getItems().get(0).getValue().size() > 0) {
					for (int j = 0; j < photoYuLanModle.getItems().get(0).getValue().size(); j++) {
						mUrls.add(photoYuLanModle.getItems().get(0).getValue().get(j).getImgurl());
					}
					// Merge example: intent [a, b] and server [b, c] leave listUrls as [a] and
					// listEnd as [a, b, c], so no URL is shown twice.
					listUrls.removeAll(mUrls);
					listEnd.clear();
					for (int i = 0; i < listUrls.size(); i++){
						listEnd.add(listUrls.get(i));
					}
					listEnd.addAll(mUrls);
					Log.e("手机助手打印--", "listSize------------->" + listEnd.size());
					// Builds one full-screen zoomable PhotoView per entry, keeping mImageViews the
					// same length as listEnd.
					for (int i = 0; i < listEnd.size(); i++) {
						PhotoView photoView = new PhotoView(ImageDispose02Activity.this);
						// 自由拉伸
						int Width = CommonUtil.getScreenWidth(getApplicationContext());
						int Height = CommonUtil.getScreenHeight(getApplicationContext());
						photoView.setLayoutParams(new ViewGroup.LayoutParams(Width, Height));
						//加载大图
						if (Build.VERSION.SDK_INT>=28){
							photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}else {
							photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}
						photoView.enable();
						mImageViews.add(photoView);
					}
					imagePageAdapt = null;
					imagePageAdapt = new ImagePageAdapt(ImageDispose02Activity.this, mImageViews, listEnd);
					viewPager.setAdapter(imagePageAdapt);
					viewPager.setCurrentItem(pag);
					hLv_end.setAdapter(myAdapterEnd);
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// Shows the server's message when the body parses, otherwise a generic server error;
			// the loading dialog is closed in both cases.
			ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
			if (ret != null) {
				ToastUtil.showToast(getApplicationContext(), ret.Message);
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				dismissLoadDialog();
			}
		}
	}

	/**
	 * Holds the thumbnail image, the label and eight marker views that are shown only on the
	 * selected thumbnail.
	 */
	class ViewHolder2 {
		ImageView image;
		TextView textView, textView01, textView02, textView03, textView04, text011, text022, text033, text044;
	}

	/**
	 * Thumbnail strip adapter over listEnd. Its highlight follows pag, so a call to
	 * notifyDataSetChanged is needed after pag changes.
	 */
	class MyAdapterEnd extends BaseAdapter {
		@Override
		public int getCount() {
			return listEnd.size();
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
			ViewHolder2 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(ImageDispose02Activity.this).inflate(R.layout.item_hlvlistview, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
				viewHolder.textView01 = (TextView) convertView.findViewById(R.id.text01);
				viewHolder.textView02 = (TextView) convertView.findViewById(R.id.text02);
				viewHolder.textView03 = (TextView) convertView.findViewById(R.id.text03);
				viewHolder.textView04 = (TextView) convertView.findViewById(R.id.text04);
				viewHolder.text011 = (TextView) convertView.findViewById(R.id.text011);
				viewHolder.text022 = (TextView) convertView.findViewById(R.id.text022);
				viewHolder.text033 = (TextView) convertView.findViewById(R.id.text033);
				viewHolder.text044 = (TextView) convertView.findViewById(R.id.text044);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}

			// Only the thumbnail whose position equals pag shows the eight marker views.
			if (pag == position) {
				viewHolder.textView01.setVisibility(View.VISIBLE);
				viewHolder.textView02.setVisibility(View.VISIBLE);
				viewHolder.textView03.setVisibility(View.VISIBLE);
				viewHolder.textView04.setVisibility(View.VISIBLE);
				viewHolder.text011.setVisibility(View.VISIBLE);
				viewHolder.text022.setVisibility(View.VISIBLE);
				viewHolder.text033.setVisibility(View.VISIBLE);
				viewHolder.text044.setVisibility(View.VISIBLE);
			} else {
				viewHolder.textView01.setVisibility(View.GONE);
				viewHolder.textView02.setVisibility(View.GONE);
				viewHolder.textView03.setVisibility(View.GONE);
				viewHolder.textView04.setVisibility(View.GONE);
				viewHolder.text011.setVisibility(View.GONE);
				viewHolder.text022.setVisibility(View.GONE);
				viewHolder.text033.setVisibility(View.GONE);
				viewHolder.text044.setVisibility(View.GONE);
			}

			// Entries containing "http" load remotely and take their label from the server list at
			// the same position. Any exception there, such as an index past that list, is only
			// logged. Other entries are treated as local files and get no label.
			if (listEnd.get(position).contains("http")) {
				try {
					MyUILUtils.displayImage(listEnd.get(position), viewHolder.image);
					viewHolder.textView.setText(photoYuLanModle.getItems().get(0).getValue().get(position).getImgtagname());
				} catch (Exception e) {
					Log.e("手机助手打印--", "抓到的异常-----" + e);
				}
			} else {
				ImageLoader01.getInstance().displayFromSDCard(listEnd.get(position), viewHolder.image);
				viewHolder.textView.setText("");
			}

			if (booPag) {
				// Scrolls 80 dp per thumbnail, converted to pixels, so pag 3 scrolls to 240 dp.
				// The flag is cleared so this happens once per page selection.
				hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDispose02Activity.this, 80) * pag);
				booPag = false;
			}
			//查看手机助手发送的图片时隐藏
			if (getIntent().hasExtra("isLookPic")){
				viewHolder.textView.setVisibility(View.GONE);
			}else {
				viewHolder.textView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Empty because the anonymous listener set in initView replaces this one on the pager.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	/**
	 * Pager adapter over the shared PhotoView list. getCount uses mImageViews, so listEnd must be
	 * at least as long for the lookups in instantiateItem.
	 */
	public class ImagePageAdapt extends PagerAdapter {
		public List<PhotoView> mImageViews;
		public List<String> mUrls;
		Context context;
		ImageLoader imageLoader;

		public ImagePageAdapt(Context context, List<PhotoView> mImageViews, List<String> mUrls) {
			this.mImageViews = mImageViews;
			this.mUrls = mUrls;
			this.context = context;
			imageLoader = new ImageLoader(context);
		}

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removal errors, such as a position past the end after a delete, are logged and
			// ignored.
			try {
				((ViewPager) container).removeView(mImageViews.get(position));
			} catch (Exception e) {
				Log.e("手机助手打印--", "抓到的异常信息-------" + e.toString());
			}
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Chooses the loader by the outer listEnd, and loads from the adapter's mUrls, which
			// was constructed from listEnd.
			if (listEnd.get(position).contains("http")) {
				MyUILUtils.displayPartOriginSize(mUrls.get(position), mImageViews.get(position));
			} else {
				ImageLoader01.getInstance().displayFromSDCard(mUrls.get(position), mImageViews.get(position));
			}
			((ViewPager) container).addView(mImageViews.get(position), 0);
			return mImageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Treats every page as changed, so notifyDataSetChanged rebuilds all pages after a
			// delete.
			return POSITION_NONE;
		}
	}

	/**
	 * Reads the product's unique mark from the first "table" row and splits out the second part.
	 */
	class ActivityCutMainAddListener03 extends DefaultHttpCallback {
		public ActivityCutMainAddListener03(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue ret = MyGsonUtils.parseJSON(result, ReturnValue.class);
			searchModle_2_3 = ret.getPersons("table", SearchModle2_3.class);
			searchModle_2_4 = ret.getPersons("tableStore", SearchModle2_3.class);
			searchModle_2_5 = ret.getPersons("productImgs", SearchModle2_3.class);
			if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
				uniquemark = searchModle_2_3.get(0).uniquemark;
				if (!StringUtil.isEmpty(uniquemark)){
					// Only a mark with exactly two parts sets poidDcId: "12_345" gives "345",
					// while "a_b_c" leaves it unchanged.
					if (StringUtil.isContain(uniquemark, "_")) {
						String[] splited = uniquemark.split("_");
						if (splited != null && splited.length == 2) {
							poidDcId = splited[1];
						}
					}
				}
			}
			if (!StringUtil.isEmpty(uniquemark)) {//有商品编号时隐藏删除、裁剪和标注
				findViewById(R.id.shanchu).setVisibility(View.GONE);
				findViewById(R.id.chaijian).setVisibility(View.GONE);
				findViewById(R.id.custom_biaozu).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Closes the loading dialog opened by the share button and reports the outcome; onStart leaves
	 * the dialog open.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			dismissLoadDialog();
			Toast.makeText(ImageDispose02Activity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			dismissLoadDialog();
			Toast.makeText(ImageDispose02Activity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			dismissLoadDialog();
			Toast.makeText(ImageDispose02Activity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
}
