/*
 * Runs the product-photo screen. When it opens it loads overall photo statistics and the current
 * month's top-five photographer ranking. Typed text, camera scans and hardware or Bluetooth
 * scanner results all become one product lookup: each path pulls a display code out of known URL
 * query shapes, rejects store-bound codes from another company, then hands the raw value to
 * SaoMaRuleUtils, whose success callback calls getProducts. Server replies arrive in inner
 * DefaultHttpCallback subclasses that write shared fields such as paiRanKingModle, which MyAdapter
 * reads on every bind. Scan callbacks are registered in onResume and removed in onPause, and a
 * separate share flow builds a shop link, a QR card and one saved card per product image.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.mymodel.PaiRankingModle;
import com.synetec.handscanner.mymodel.PhotoAccessoriesModle;
import com.synetec.handscanner.mymodel.SearchModle1_1;
import com.synetec.handscanner.mymodel.SearchModle2_1;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SaoMaRuleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.warehouse.IsFirstSouResult;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopPaiActivity extends BaseActivity implements OnClickListener {

	/**
	 * Tap targets wired in initView. The field names do not match the view IDs one to one:
	 * relative05 holds R.id.rl_back (the back area) and relative06 holds R.id.relative05, so
	 * onClick switches on view IDs rather than on these fields.
	 */
	RelativeLayout relative01, relative02, relative03, relative04, relative05, relative06;
	/**
	 * 配件数
	 */
	TextView textPeiNums;
	/**
	 * 有图百分比
	 */
	TextView textYouTuPercentage;
	/**
	 * 无图百分比
	 */
	TextView textWuTuPercentage;
	/**
	 * 百分比进度条
	 */
	ProgressBar progress;
	/**
	 * 标题
	 */
	TextView title;
	/**
	 * 上月
	 */
	TextView textShang;
	/**
	 * 本月
	 */
	TextView textBen;
	/**
	 * 百分比
	 */
	TextView textBiLi;
	/**
	 * 件数
	 */
	TextView textJianShu;
	/**
	 * 入库提醒
	 */
	TextView rukuNums;
	/**
	 * 出库提醒
	 */
	TextView chukuNums;
	/**
	 * 报价提醒
	 */
	TextView baojiaNums;
	/**
	 * 搜索框搜索编号或者关键字
	 */
	EditText et;
	/**
	 * 搜索
	 */
	ImageView serch;
	/**
	 * 扫码
	 */
	ImageView saoma;
	/**
	 * 当前月份
	 */
	String month;
	/**
	 * Set by getDangMonth to the year as text; month is set the same way, one-based.
	 */
	String year;

	/**
	 * Ranking grid. It receives mAdapter only after a successful GetUserRank reply, so it stays
	 * empty until then.
	 */
	GridView grid;

	/**
	 * Dismissed by the rl_close click case, but only when it is non-null and the activity is not
	 * finishing.
	 */
	Dialog dialog;
	View view;

	/**
	 * Last GetTotalProductCount reply. ActivityCutMainAddListener01 reads its items list by fixed
	 * positions (0, 2, 4, 5, 6, 7).
	 */
	PhotoAccessoriesModle photoModle;
	/**
	 * Last SearchProductByCode reply, replaced on each successful getSearch.
	 */
	SearchModle1_1 searchModle;
	SearchModle2_1 searchModle2;
	/**
	 * Last GetUserRank reply, shared with MyAdapter. It is overwritten before the adapter is set
	 * again, so the grid binds the month requested last.
	 */
	PaiRankingModle paiRanKingModle;

	MyAdapter mAdapter;

	/**
	 * Ranking adapter. It reads the first item's value list in paiRanKingModle directly on each
	 * call and keeps no copy of its own.
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * Rank labels. The five entries match the cap in getCount, so str[position] stays in
		 * bounds.
		 */
		String[] str = { "NO1", "NO2", "NO3", "NO4", "NO5" };

		@Override
		public int getCount() {

			// Gives the ranking size capped at five: 3 entries give 3 and 8 entries give 5. A null
			// model, an empty items list or a null value list gives 0 rows.
			if (paiRanKingModle != null && paiRanKingModle.getItems() != null
					&& paiRanKingModle.getItems().size() > 0) {
				if (paiRanKingModle.getItems().get(0).getValue() != null)
					return paiRanKingModle.getItems().get(0).getValue().size() <= 5 ? paiRanKingModle.getItems().get(0)
							.getValue().size() : 5;
			}
			return 0;

		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			// Reuses a recycled row and its tagged holder; otherwise inflates item_daren and tags
			// a new holder.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.item_daren, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.textNoble = (TextView) convertView.findViewById(R.id.textView01);
				holder.name = (TextView) convertView.findViewById(R.id.textView02);
				holder.num = (TextView) convertView.findViewById(R.id.textView03);
				holder.noName = (MyTextViewUtils) convertView.findViewById(R.id.noName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only an exact empty portrait string switches to the name badge. Any other value is
			// passed to MyUILUtils.displayImage for the round image.
			if (!"".equals(paiRanKingModle.getItems().get(0).getValue().get(position).getUserPortrait())) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.noName.setVisibility(View.GONE);
				MyUILUtils.displayImage(paiRanKingModle.getItems().get(0).getValue().get(position).getUserPortrait(),
						holder.imageView);
			} else {
				holder.imageView.setVisibility(View.GONE);
				holder.noName.setVisibility(View.VISIBLE);
				// Grey background behind the name badge used when there is no portrait.
				holder.noName.setBackgroundColor(Color.parseColor("#808080"));
				if (!StringUtil.isEmpty(paiRanKingModle.getItems().get(0).getValue().get(position).getUserName())
						&& paiRanKingModle.getItems().get(0).getValue().get(position).getUserName().length() != 0) {
					// Badge text is the whole name when it has one character, else its last two
					// characters: a three-character name "ABC" shows "BC".
					if (paiRanKingModle.getItems().get(0).getValue().get(position).getUserName().length() == 1) {
						holder.noName.setText(paiRanKingModle.getItems().get(0).getValue().get(position).getUserName());
					} else {
						holder.noName.setText(paiRanKingModle.getItems().get(0).getValue().get(position).getUserName()
								.substring(paiRanKingModle.getItems().get(0).getValue().get(position).getUserName()
										.length() - 2,
										paiRanKingModle.getItems().get(0).getValue().get(position).getUserName()
												.length()));
					}

				}

			}
			// Rank label by position: position 0 shows NO1 and position 4 shows NO5.
			holder.textNoble.setText(str[position]);
			// Name and photo count are written only when non-empty.
			if (!StringUtil.isEmpty(paiRanKingModle.getItems().get(0).getValue().get(position).getUserName())) {
				holder.name.setText(paiRanKingModle.getItems().get(0).getValue().get(position).getUserName());
			}
			if (!StringUtil.isEmpty(paiRanKingModle.getItems().get(0).getValue().get(position).getTotalCount())) {
				holder.num.setText(paiRanKingModle.getItems().get(0).getValue().get(position).getTotalCount() + "");
			}

			return convertView;
		}

	}

	/**
	 * Caches the row's child views on the tag so getView does not repeat its findViewById calls.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView textNoble;
		TextView name;
		TextView num;
		MyTextViewUtils noName;
	}

	/**
	 * Thumbnail for the current share. shareDialog resets it and sharePlater replaces it with a
	 * captured card bitmap.
	 */
	UMImage image01 = null;
	/**
	 * Shop product link built in shareDialog. The share board callback, sharePlater, initDialog
	 * and createSaveImageView all read it later, so shareDialog must run first.
	 */
	String targeUrlStr = "";
	/**
	 * Share description built in shareDialog from product fields joined by slashes. initDialog
	 * also puts it into the text passed to CommonUtil.copy.
	 */
	String txtStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_pai);
		// View binding, listeners and the first requests all happen in initView, so the layout
		// must be set before it runs.
		initView();
	}

	/**
	 * Binds views and makes this activity the click listener for them. It then loads the month,
	 * requests statistics and the current month's ranking, and attaches the search-key handler to
	 * the edit box.
	 */
	public void initView() {
		relative01 = (RelativeLayout) findViewById(R.id.relative01);
		relative02 = (RelativeLayout) findViewById(R.id.relative02);
		relative03 = (RelativeLayout) findViewById(R.id.relative03);
		relative04 = (RelativeLayout) findViewById(R.id.relative04);
		relative05 = (RelativeLayout) findViewById(R.id.rl_back);
		relative06 = (RelativeLayout) findViewById(R.id.relative05);

		textPeiNums = (TextView) findViewById(R.id.peijianNum);
		textYouTuPercentage = (TextView) findViewById(R.id.youtuPercentage);
		textWuTuPercentage = (TextView) findViewById(R.id.wutuPercentage);

		title = (TextView) findViewById(R.id.tv_title);

		textShang = (TextView) findViewById(R.id.textShang);
		textBen = (TextView) findViewById(R.id.textBen);
		textBiLi = (TextView) findViewById(R.id.textBiLi);
		textJianShu = (TextView) findViewById(R.id.textJianShu);

		rukuNums = (TextView) findViewById(R.id.rukuNums);
		chukuNums = (TextView) findViewById(R.id.chukuNums);
		baojiaNums = (TextView) findViewById(R.id.baojiaNums);

		progress = (ProgressBar) findViewById(R.id.progress);

		serch = (ImageView) findViewById(R.id.search);
		saoma = (ImageView) findViewById(R.id.saoma);

		// The current month starts highlighted, matching the getPaiRanking(1) call below.
		textBen.setTextColor(Color.parseColor("#FFB500"));
		title.setText("商品拍照");

		et = (EditText) findViewById(R.id.et);
		grid = (GridView) findViewById(R.id.grid);
		// Created now but attached to the grid only when ranking data arrives.
		mAdapter = new MyAdapter();

		relative01.setOnClickListener(this);
		relative02.setOnClickListener(this);
		relative03.setOnClickListener(this);
		saoma.setOnClickListener(this);
		relative04.setOnClickListener(this);
		relative05.setOnClickListener(this);
		relative06.setOnClickListener(this);
		textShang.setOnClickListener(this);
		textBen.setOnClickListener(this);
		serch.setOnClickListener(this);
		// getAllNums runs here and again in onResume, so a fresh start sends the statistics
		// request twice.
		getDangMonth();
		getAllNums();
		getPaiRanking(1);
		// Handles a search key pressed in the edit box. The callback receives the entered text as
		// object.
		BaseActivity.editSearchKey(this, et, new BaseResult() {

			@Override
			public void sucess(Object object) {
				// valueEnd becomes the code shown back in the box. finalValueEnd is what gets
				// looked up and changes only for an urgent-part link. finalEditext keeps the raw
				// text for the display rule below.
				String valueEnd = object.toString();
				String finalValueEnd = object.toString();
				final String finalEditext = object.toString();

				et.setText("");
				// Shelf link: shows the value after c= up to the next &. For example
				// "a=hj&c=B12&x=3" shows "B12". The & cut is skipped when & sits at index 0.
				if (valueEnd.toLowerCase().contains("http") && valueEnd.toLowerCase().contains("a=hj")) {
					valueEnd = valueEnd.substring(valueEnd.indexOf("c=") + 2);// 条货码

					if (valueEnd.indexOf("&") > 0) {
						valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
					}

				} else if (valueEnd.contains("http://ac.shopdemo.example/q/?")) {

					// Fixed short-link prefix: shows the value after p=, cut at the next &.
					valueEnd = valueEnd.substring(valueEnd.indexOf("p=") + 2);// 条货码
					if (valueEnd.contains("&")) {
						valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
					}
				} else if (valueEnd.toLowerCase().contains("http")
						&& valueEnd.toLowerCase().contains("type=exigence")) {
					// 急件
					valueEnd = valueEnd.substring(valueEnd.indexOf("xpartsid=") + 9);
					if (valueEnd.indexOf("&") > 0) {
						valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
					}
					// Urgent-part link: the xpartsid value must equal the user's company id. On a
					// match the lookup code becomes the vendorid value; otherwise a toast says it
					// is not this store's code and nothing is looked up.
					if (StringUtil.isSame(valueEnd, mUser.xpartscompanyid)) {
						// The + 9 skips the nine characters of "vendorid=", just as the one above
						// skips "xpartsid=".
						finalValueEnd = finalValueEnd.substring(finalValueEnd.indexOf("vendorid=") + 9);
						if (finalValueEnd.indexOf("&") > 0) {
							finalValueEnd = finalValueEnd.substring(0, finalValueEnd.indexOf("&"));
						}
					} else {
						ToastUtil.showToast("非本门店急件码");
						return;
					}

				}
				// Urgent-part links leave the box empty; every other input puts the extracted code
				// back into it.
				if (!(finalEditext.toLowerCase().contains("http") && finalEditext.toLowerCase().contains("type=exigence")))
					et.setText(valueEnd);

				// Effectively final copy for the callback: the raw text, or the vendorid for an
				// urgent-part link.
				final String barcode = finalValueEnd;
				// Passes the lookup code and the raw text with mode "0", which the typed-search
				// paths use; scan paths pass "1". On success the resolved code goes to getProducts
				// with an empty PID string.
				SaoMaRuleUtils.getInstance().getBarcodeInPage(barcode, object.toString(), ShopPaiActivity.this,
						mUser, "0", new IsFirstSouResult() {

							@Override
							public void sucess(String barcodeEnd) {
								getProducts(barcodeEnd, "", barcode);
							}

							@Override
							public void failue() {

							}
						});
			}

			@Override
			public void failue() {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hardware scan results from Common go to scanDatas with the decoded value, the resolved
		// code and the original text. The registration lasts until onPause removes it.
		Common.getInstance(ShopPaiActivity.this).registerScandBroadCast_first(new ResultCallback2() {

			@Override
			public void sucess(String value, String barcodeEnd, String pkNums, String batchcode, String originalCode) {

				scanDatas(value, barcodeEnd, originalCode);
			}
		});
		// Bluetooth scanner results take the same route. Only bleSucessBarcode carries data; the
		// other two callbacks do nothing.
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

			@Override
			public void bleSucessBarcode(String value, String barcodeEnd, String pkNums, String batchcode,
					String originalCode) {

				scanDatas(value, barcodeEnd, originalCode);
			}

			@Override
			public void failue() {
			}

			@Override
			public void bleSucess() {

			}
		});
		// Refreshes the photo statistics each time the screen returns, so the counts reflect work
		// done on screens opened from here.
		getAllNums();
	}

	/**
	 * 扫码的结果
	 */
	public void scanDatas(String value, final String barcodePIDStr, final String originalCode) {

		// Counts the scan in both analytics services before any parsing, so rejected codes are
		// counted too.
		MobclickAgent.onEvent(ShopPaiActivity.this, "first_scan", UmengparameterUtils.setParameter());

		StatService.onEvent(ShopPaiActivity.this, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
		// valueEnd only drives the store checks and the text shown in the box. The lookup below
		// receives the untouched value.
		String valueEnd = value;
		et.setText("");
		if (valueEnd.toLowerCase().contains("http") && valueEnd.toLowerCase().contains("a=hj")) {
			String shelfValue = value.substring(value.indexOf("x=") + 2);
			if (shelfValue.indexOf("&") > 0) {
				shelfValue.substring(0, shelfValue.indexOf("&"));
			}
			// Shelf link: the display code is the c= value up to the next &.
			valueEnd = valueEnd.substring(valueEnd.indexOf("c=") + 2);// 货架码
			if (valueEnd.indexOf("&") > 0) {
				valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
			}
			// 联盟的条码
		} else if (valueEnd.toLowerCase().contains("http") && valueEnd.toLowerCase().contains("a=ss")) {
			// Sales-order link: the r= value must equal the user's company id, otherwise a toast
			// reports another store's sales order and the scan stops.
			valueEnd = valueEnd.substring(valueEnd.indexOf("r=") + 2);// 条货码
			if (valueEnd.indexOf("&") > 0) {
				valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
			}
			if (!StringUtil.isSame(valueEnd, mUser.xpartscompanyid)) {
				ToastUtil.showToast("非本门店销售单");
				return;
			}
			// Restarts from the full value, because valueEnd now holds only the r= value and the
			// display code is the c= value.
			valueEnd = value;
			valueEnd = valueEnd.substring(valueEnd.indexOf("c=") + 2);// 条货码

			if (valueEnd.indexOf("&") > 0) {
				valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
			}
		} else if (value.contains("http://ac.shopdemo.example/q/?")) {

			// Fixed short-link prefix: the display code is the value after p=, cut at the next &.
			valueEnd = value.substring(value.indexOf("p=") + 2);// 条货码
			if (valueEnd.contains("&")) {
				valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
			}
		}

		else if (value.toLowerCase().contains("a=xb")) {
			// For a value containing a=xb, dashes are removed from the whole text before the c=
			// value is taken, so "c=12-34" shows "1234".
			String noDashValue = value.replace("-", "");
			valueEnd = noDashValue.substring(noDashValue.indexOf("c=") + 2);// 条货码
			if (valueEnd.indexOf("&") > 0) {
				valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
			}
		} else if (value.toLowerCase().contains("http") && value.toLowerCase().contains("type=exigence")) {// 急件
			// Urgent-part link: the xpartsid value is checked against the user's company id first.
			valueEnd = value.substring(value.indexOf("xpartsid=") + 9);// 条货码
			if (valueEnd.indexOf("&") > 0) {
				valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
			}
			// Same company check as the typed path; here the display code itself becomes the
			// vendorid value.
			if (StringUtil.isSame(valueEnd, mUser.xpartscompanyid)) {
				valueEnd = value.substring(value.indexOf("vendorid=") + 9);// 条货码
				if (valueEnd.indexOf("&") > 0) {
					valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
				}
			} else {
				ToastUtil.showToast("非本门店急件码");
				return;
			}

		}
		// The urgent-part test uses originalCode, not value, so it depends on what the scanner
		// reported as the raw text.
		if (!(originalCode.toLowerCase().contains("http") && originalCode.toLowerCase().contains("type=exigence")))
			et.setText(valueEnd);

		// Mode "1" marks a scan. On success the event is counted again as a product scan, and
		// getProducts receives the scanner's PID string and original text.
		SaoMaRuleUtils.getInstance().getBarcodeInPage(value, originalCode, ShopPaiActivity.this, mUser, "1",
				new IsFirstSouResult() {

					@Override
					public void sucess(String barcodeEnd) {
						MobclickAgent.onEvent(ShopPaiActivity.this, "first_scan_prod", UmengparameterUtils.setParameter());
						StatService.onEvent(ShopPaiActivity.this, "first_scan_prod", "first_scan_prod", 1, UmengparameterUtils.setParameter());
						getProducts(barcodeEnd, barcodePIDStr, originalCode);
					}

					@Override
					public void failue() {

					}


				});
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Undoes both registrations made in onResume.
		Common.getInstance(ShopPaiActivity.this).unRegisterScanBroadCast2_first();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);

	}

	@Override
	public void onClick(View v) {
		// One click handler for this screen's views, and also for the detail dialog's close button
		// and image, which lisnerItem points here.
		switch (v.getId()) {
		// The three pending-photo lists share RuKuActivity and differ only in the pag extra: 1
		// stock-in, 2 stock-out, 3 quotation.
		case R.id.relative01:// 入库待拍照
			Intent intent = new Intent(ShopPaiActivity.this, RuKuActivity.class);
			intent.putExtra("pag", "1");
			startActivity(intent);
			break;
		case R.id.relative02:// 出库待拍照
			Intent intent2 = new Intent(ShopPaiActivity.this, RuKuActivity.class);
			intent2.putExtra("pag", "2");
			startActivity(intent2);
			break;
		case R.id.relative03:// 报价待拍照
			Intent intent3 = new Intent(ShopPaiActivity.this, RuKuActivity.class);
			intent3.putExtra("pag", "3");
			startActivity(intent3);
			break;
		case R.id.relative04:// 全部产品
			Intent intent4 = new Intent(ShopPaiActivity.this, KuCunActivity.class);
			startActivity(intent4);
			break;
		// relative06 carries this ID and only shows an in-development toast.
		case R.id.relative05:
			ToastUtil.showToast(ShopPaiActivity.this, "开发中....");
			break;
		// relative05 carries this ID and closes the screen.
		case R.id.rl_back:
			finish();
			break;
		// 弹出框退出关闭键
		case R.id.rl_close:
			// The guard stops a dismiss on a null dialog or while the activity is finishing.
			if(dialog!=null&&!isFinishing()){
				dialog.dismiss();
			}
			break;
		case R.id.saoma:// 扫码
			// The counter sits in an array so the anonymous listener can change it. The capture
			// screen starts only on the first permission callback, even if the listener reports
			// again.
			final int[] sucessTP = { 0 };
			PermissionManger.checkPermission(mActivity, "", new String[] { Manifest.permission.CAMERA },
					new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String permissionType) {
							sucessTP[0]++;
							if (sucessTP[0] == 1) {
								Intent intent101 = new Intent(ShopPaiActivity.this, MipcaActivityCapture.class);
								intent101.putExtra("morevalue", 1);
								// Request code 99 is shared with the edit screen started from
								// lisnerItem. onActivityResult treats both alike and acts only on
								// a productId extra.
								startActivityForResult(intent101, 99);
							}
						}
					});
			break;
		case R.id.search:// 搜索按钮
			// An empty box shows a hint toast and nothing else happens.
			if ("".equals(et.getText().toString())) {
				ToastUtil.showToast(ShopPaiActivity.this, "还没有输入任何内容哦");
			} else {
				// Typed search uses the same parsing as the edit-key handler in initView.
				String valueEnd = et.getText().toString();
				String finalValueEnd = et.getText().toString();
				final String finalEditext = et.getText().toString();

				// The box is cleared first and refilled below with the extracted code.
				et.setText("");

				if (valueEnd.toLowerCase().contains("http") && valueEnd.toLowerCase().contains("a=hj")) {
					valueEnd = valueEnd.substring(valueEnd.indexOf("c=") + 2);// 条货码

					if (valueEnd.indexOf("&") > 0) {
						valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
					}

				} else if (valueEnd.contains("http://ac.shopdemo.example/q/?")) {

					valueEnd = valueEnd.substring(valueEnd.indexOf("p=") + 2);// 条货码
					if (valueEnd.contains("&")) {
						valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
					}
				} else if (valueEnd.toLowerCase().contains("http")
						&& valueEnd.toLowerCase().contains("type=exigence")) {
					// 急件
					valueEnd = valueEnd.substring(valueEnd.indexOf("xpartsid=") + 9);
					if (valueEnd.indexOf("&") > 0) {
						valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
					}
					if (StringUtil.isSame(valueEnd, mUser.xpartscompanyid)) {
						finalValueEnd = finalValueEnd.substring(finalValueEnd.indexOf("vendorid=") + 9);
						if (finalValueEnd.indexOf("&") > 0) {
							finalValueEnd = finalValueEnd.substring(0, finalValueEnd.indexOf("&"));
						}
					} else {
						ToastUtil.showToast("非本门店急件码");
						// This early return skips the tracking call at the end of onClick, so the
						// call is made here.
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

				}
				if (!(finalEditext.toLowerCase().contains("http") && finalEditext.toLowerCase().contains("type=exigence")))
					et.setText(valueEnd);

				final String barcode = finalValueEnd;
				// The second argument is the box text after the refill: the extracted code, or
				// empty for an urgent-part link. The key handler passes the raw text instead.
				SaoMaRuleUtils.getInstance().getBarcodeInPage(barcode, et.getText().toString(), ShopPaiActivity.this,
						mUser, "0", new IsFirstSouResult() {

							@Override
							public void sucess(String barcodeEnd) {
								getProducts(barcodeEnd, "", barcode);
							}

							@Override
							public void failue() {

							}
						});
			}
			break;
		// Switching months recolours both labels and requests that month's ranking. getDangMonth
		// refreshes year and month first.
		case R.id.textBen:
			textBen.setTextColor(Color.parseColor("#FFB500"));
			textShang.setTextColor(Color.parseColor("#666666"));
			getDangMonth();
			getPaiRanking(1);
			break;
		case R.id.textShang:
			getDangMonth();
			getPaiRanking(2);
			textBen.setTextColor(Color.parseColor("#666666"));
			textShang.setTextColor(Color.parseColor("#FFB500"));
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Fills a product detail dialog view from the first entry of each list. searchModle_2_3 gives
	 * text, prices and image, searchModle_2_4 gives the four stock counts, and searchModle_2_5 is
	 * only passed on to sharing. A null or empty list leaves its views unchanged.
	 */
	public void lisnerItem(View view, final Dialog dialog, final List<SearchModle2_3> searchModle_2_3,
			final List<SearchModle2_3> searchModle_2_4, final List<SearchModle2_3> searchModle_2_5) {
		ImageView image = (ImageView) view.findViewById(R.id.image);
		TextView explain = (TextView) view.findViewById(R.id.explain);
		TextView textView01 = (TextView) view.findViewById(R.id.textView01);
		TextView textView02_01 = (TextView) view.findViewById(R.id.textView02_01);
		TextView textView02_022 = (TextView) view.findViewById(R.id.textView02_022);
		TextView textView02_023 = (TextView) view.findViewById(R.id.textView02_023);
		TextView textView02_024 = (TextView) view.findViewById(R.id.textView02_024);
		TextView textView03 = (TextView) view.findViewById(R.id.textView03);
		GridView grid = (GridView) view.findViewById(R.id.grid);
		// The close button and the image both go to onClick. The image ID has no case there, so
		// its click is only tracked.
		View viewDialog = view.findViewById(R.id.rl_close);
		viewDialog.setOnClickListener(this);
		image.setOnClickListener(this);

		if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
			// Name line, then spec, feature codes and remark, then address, brand and supplier,
			// all from the first entry.
			explain.setText(searchModle_2_3.get(0).getFitcarname() + searchModle_2_3.get(0).getName()
					+ searchModle_2_3.get(0).getDrawingno() + "\n" + searchModle_2_3.get(0).getSpec() + "  "
					+ searchModle_2_3.get(0).getFeaturecodes() + "  " + searchModle_2_3.get(0).getRemark() + "\n"
					+ searchModle_2_3.get(0).getAddressname() + "  " + searchModle_2_3.get(0).getBrandname() + "  "
					+ searchModle_2_3.get(0).getSupplyname());

			textView01.setText("仓位:" + searchModle_2_3.get(0).getStorename() + "  "
					+ searchModle_2_3.get(0).getStkid());
			// Retail price and online price on one line, separated by spaces.
			textView03.setText("零售价:" + searchModle_2_3.get(0).getRetailprice() + "                     " + "电商价"
					+ searchModle_2_3.get(0).getXpartsprice());
		}

		if (searchModle_2_4 != null && searchModle_2_4.size() != 0) {
			// Four stock figures from the first stock entry: quantity, online, used-for-sale and
			// saleable counts, each turned into text.
			textView02_01.setText("" + searchModle_2_4.get(0).getFqty());
			textView02_022.setText("" + searchModle_2_4.get(0).getOnlineqty());
			textView02_023.setText("" + searchModle_2_4.get(0).getUsedforsell());
			textView02_024.setText("" + searchModle_2_4.get(0).getCansale());
		}

		if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
			MyUILUtils.displayImage(searchModle_2_3.get(0).getDefaultimage(), image);
		}


		// Grid positions follow Myadapter1's order: 0 detail, 1 edit, 2 photo, 3 share.
		grid.setAdapter(new Myadapter1());
		grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				System.out.println("角标====" + pos);

				if (pos == 0) {// 详情
					Intent intent = new Intent(ShopPaiActivity.this, ProducePreviewActivity.class);
					if ((searchModle_2_3 != null && searchModle_2_3.size() != 0)) {
						intent.putExtra("id", searchModle_2_3.get(0).getId() + "");
					}
					if ((searchModle_2_4 != null && searchModle_2_4.size() != 0)) {
						// stocknum is the first stock quantity when stock data exists, else an
						// empty string.
						intent.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
					}else{
						intent.putExtra("stocknum", "");
					}
					startActivity(intent);
				} else if (pos == 1) {// 编辑
					Intent intent2 = new Intent(ShopPaiActivity.this, AddShopProduceActivity.class);
					if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
						intent2.putExtra("id", searchModle_2_3.get(0).getId() + "");
					}
					if ((searchModle_2_4 != null && searchModle_2_4.size() != 0)) {
						intent2.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
					}else{
						intent2.putExtra("stocknum", "");
					}
					// Started for a result with code 99, so a productId returned by the edit
					// screen runs the same lookup as a camera scan.
					startActivityForResult(intent2, 99);
				} else if (pos == 2) {// 拍照

					// Photo needs camera and storage permissions. The counter opens
					// PhotographActivity once and dismisses the dialog after starting it.
					final int[] sucessT = { 0 };
					PermissionManger.checkPermission(ShopPaiActivity.this, "",
							new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
							new PermissionManger.HasPermissionListener() {
								@Override
								public void onHasPermission(String permissionType) {
									sucessT[0]++;
									if (sucessT[0] == 1) {
										Intent intent3 = new Intent(ShopPaiActivity.this, PhotographActivity.class);
										if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
											intent3.putExtra("peiId", searchModle_2_3.get(0).getId() + "");
											intent3.putExtra("biaoTi", searchModle_2_3.get(0).getName());// 配件标题
										}
										startActivity(intent3);
										dialog.dismiss();
									}
								}
							});
				} else if (pos == 3) {// 分享
					// The detail dialog closes before the share board opens.
					dialog.dismiss();
					shareDialog(searchModle_2_3, searchModle_2_4, searchModle_2_5);
				}

				SensorsDataAutoTrackHelper.trackListView(arg0,view,pos);
			}
		});
	}

	/**
	 * Holder for a detail-grid cell: its icon and label.
	 */
	class ViewHolder1 {
		ImageView imageView;
		TextView textView;
	}

	class Myadapter1 extends BaseAdapter {
		/**
		 * Icons and labels are parallel arrays. getCount uses the icon array, so both must keep
		 * four entries in the same order as the click positions in lisnerItem.
		 */
		Integer[] intePics = new Integer[] { R.mipmap.xiangqing, R.mipmap.bianji, R.mipmap.paizhaolan,
				R.mipmap.fenxiang };
		String[] strs = new String[] { "详情", "编辑", "拍照", "分享" };

		@Override
		public int getCount() {
			return intePics.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {

			ViewHolder1 holder1;
			// Inflates item_gridview and tags a new holder only when no recycled view is given.
			if (view == null) {
				holder1 = new ViewHolder1();
				view = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.item_gridview, null);
				holder1.imageView = (ImageView) view.findViewById(R.id.item_grid_image);
				holder1.textView = (TextView) view.findViewById(R.id.item_grid_text);
				view.setTag(holder1);
			} else {
				holder1 = (ViewHolder1) view.getTag();
			}
			holder1.imageView.setImageResource(intePics[position]);
			holder1.textView.setText(strs[position]);
			return view;
		}

	}

	/**
	 * 系统分享
	 */

	private SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS };

	/**
	 * Builds the share link and description, then opens the share board with two extra buttons.
	 * Without a shop subdomain stored under sldStr, the link stays empty, a toast says no shop is
	 * open, and no board opens. The board also needs a non-empty description and chain name.
	 */
	protected void shareDialog(final List<SearchModle2_3> searchModle_2_3, final List<SearchModle2_3> searchModle_2_4,
			final List<SearchModle2_3> searchModle_2_5) {
		// image01 stays null when there is no image list, so a web share then has no thumbnail. An
		// empty first image URL uses the bundled no-image picture instead.
		image01 = null;

		if (searchModle_2_5 != null && searchModle_2_5.size() != 0) {
			if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
				image01 = new UMImage(ShopPaiActivity.this, searchModle_2_5.get(0).getImgurl());
			} else {
				image01 = new UMImage(ShopPaiActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_shop_no));
			}
		}
		targeUrlStr = "";

		Object obj = AppContext.getInstance().get("sldStr");
		if (obj != null && !StringUtil.isEmpty(obj.toString())) {
			// The product id is parsed as a double and truncated, so an id rendered as "1234.0"
			// ends the link with id=1234.
			targeUrlStr = "http://" + obj.toString() + ".shopdemo.example/weidian/Product/Detail?id="
					+ (int) StringUtil.parseDouble(searchModle_2_3.get(0).getId() + "");

		} else {
			ToastUtil.showToast(ShopPaiActivity.this, "您还未开通微店");
		}

		if (!StringUtil.isEmpty(targeUrlStr)) {
			txtStr = "";

			// The description joins name, drawing number, spec, fit-car name and address with
			// slashes, skipping empty fields.
			if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
				if (!StringUtil.isEmpty(searchModle_2_3.get(0).getName())) {
					txtStr += searchModle_2_3.get(0).getName();
				}
				if (!StringUtil.isEmpty(searchModle_2_3.get(0).getDrawingno())) {
					txtStr += "/" + searchModle_2_3.get(0).getDrawingno();
				}
				if (!StringUtil.isEmpty(searchModle_2_3.get(0).getSpec())) {
					txtStr += "/" + searchModle_2_3.get(0).getSpec();
				}
				if (!StringUtil.isEmpty(searchModle_2_3.get(0).getFitcarname())) {
					txtStr += "/" + searchModle_2_3.get(0).getFitcarname();
				}
				if (!StringUtil.isEmpty(searchModle_2_3.get(0).getAddressname())) {
					txtStr += "/" + searchModle_2_3.get(0).getAddressname();
				}
			}

			// Drops the leading slash left when the name is empty: "/A1/X" becomes "A1/X".
			if (!StringUtil.isEmpty(txtStr) && StringUtil.isSame("/", txtStr.charAt(0) + "")) {
				txtStr = txtStr.substring(1);
			}
			if (!StringUtil.isEmpty(txtStr) && !StringUtil.isEmpty(mUser.chainname)) {

				new ShareAction(ShopPaiActivity.this).setDisplayList(displaylist)
						.addButton("多图分享", "multishare", "multi_share", "multi_share")
						.addButton("条码分享", "barcodesharie", "barcode_sharin", "barcode_sharin")
						.setListenerList(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
							@Override
							public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
								// The custom buttons are told apart by their display word. Both
								// need at least one image whose first URL is non-empty.
								if (snsPlatform.mShowWord.equals("条码分享")) {

									if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
										ToastUtil.showToast(ShopPaiActivity.this, "还没有图片不能分享");
										return;
									}

									if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
										ToastUtil.showToast(ShopPaiActivity.this, "还没有图片不能分享");
										return;
									}

									barcodeShareInitDialog(targeUrlStr, searchModle_2_3, searchModle_2_4,
											searchModle_2_5);

								} else if (snsPlatform.mShowWord.equals("多图分享")) {
									if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
										ToastUtil.showToast(ShopPaiActivity.this, "还没有图片不能分享");
										return;
									}

									if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
										ToastUtil.showToast(ShopPaiActivity.this, "还没有图片不能分享");
										return;
									}

									// Multi-image share collects every image URL, empty ones
									// included; createSaveImageView skips the empty ones later.
									List<String> urlarray = new ArrayList<>();
									for (int i = 0; i < searchModle_2_5.size(); i++) {
										urlarray.add(searchModle_2_5.get(i).getImgurl());
									}
									initDialog(urlarray, searchModle_2_3.get(0).getName());
								} else {
									// For the SMS platform the link is appended to the
									// description.
									if (snsPlatform.mShowWord.equals("umeng_socialize_sms")) {
										txtStr += targeUrlStr;
									}
									// Other platforms get a web card: the link, the chain name as
									// title, image01 as thumbnail and txtStr as description.
									UMWeb web = new UMWeb(targeUrlStr);
									web.setTitle(mUser.chainname); // 标题
									web.setThumb(image01); // 缩略图
									web.setDescription(txtStr); // 描述
									new ShareAction(ShopPaiActivity.this).setPlatform(share_media)
											.withMedia(web).setCallback(umShareListener).share();

								}
							}
						}).open();
			}
		}
	}

	/**
	 * 条码扫描分享界面
	 */
	private void barcodeShareInitDialog(final String targeUrlStr, final List<SearchModle2_3> searchModle_2_3,
			final List<SearchModle2_3> searchModle_2_4, final List<SearchModle2_3> searchModle_2_5) {
		// Builds and shows a share card with the product image, its name and a QR code of the
		// link, plus buttons that share the card picture or save it.
		final Dialog dlg = new Dialog(ShopPaiActivity.this, R.style.alertView);
		View dialogView = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.dlg_bar_code_share, null);
		final LinearLayout ly_content = (LinearLayout) dialogView.findViewById(R.id.ly_content);
		final CircleImageView iv_logo = (CircleImageView) dialogView.findViewById(R.id.iv_logo);
		final TextView tv_compane_name = (TextView) dialogView.findViewById(R.id.tv_compane_name);
		final TextView tv_tel = (TextView) dialogView.findViewById(R.id.tv_tel);
	
		// With no images or no product data it returns before showing anything.
		if (searchModle_2_5 == null || searchModle_2_5.size() == 0)
			return;
		if (searchModle_2_3.size() == 0)
			return;

		final ImageView iv_produce = (ImageView) dialogView.findViewById(R.id.iv_produce);
		ImageLoader loader = new ImageLoader(ShopPaiActivity.this);
		if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl()))
			loader.DisplayImage(searchModle_2_5.get(0).getImgurl(), iv_produce, false);

		final TextView tv_produce_name = (TextView) dialogView.findViewById(R.id.tv_produce_name);
		tv_produce_name.setText(searchModle_2_3.get(0).getName());

		final ImageView iv_qprcode = (ImageView) dialogView.findViewById(R.id.iv_qprcode);
		// QR code of the shop link, sized 155 dp converted to pixels.
		iv_qprcode.setImageBitmap(
				BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(ShopPaiActivity.this, 155)));

		LinearLayout ly_wx_share = (LinearLayout) dialogView.findViewById(R.id.ly_wx_share);
		LinearLayout ly_wxcircle_share = (LinearLayout) dialogView.findViewById(R.id.ly_wxcircle_share);
		LinearLayout ly_qqzon_share = (LinearLayout) dialogView.findViewById(R.id.ly_qqzon_share);
		LinearLayout ly_download = (LinearLayout) dialogView.findViewById(R.id.ly_download);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		// Card width W is the screen width minus 105 dp in pixels, and the height is W/3*5 with
		// integer division. On a 1080 px screen at density 3: W = 1080 - 315 = 765, height 255*5 =
		// 1275. The capture calls use the same sizes, so they must stay in step.
		ly_content.setLayoutParams(new LinearLayout.LayoutParams(
				CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105),
				(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105)) / 3
						* 5));
		window.setLayout(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105),
				ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口宽高
		dlg.setContentView(dialogView);
		dlg.setCanceledOnTouchOutside(true);// 此处可以设置点击屏幕其它位置时dialog隐藏
		// A long press on the QR code opens the link inside HjWeiShopActivity instead of sharing
		// it.
		iv_qprcode.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Intent intent = new Intent(ShopPaiActivity.this, HjWeiShopActivity.class);
				intent.putExtra("weidianurl", targeUrlStr);
				startActivity(intent);
				return true;
			}
		});
		ly_wxcircle_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePlater(SHARE_MEDIA.WEIXIN_CIRCLE, dialogView);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ly_qqzon_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePlater(SHARE_MEDIA.QZONE, dialogView);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ly_download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves a picture of the card at the card's size. A non-empty path counts as
				// success, and the file is handed to updateFileImageview.
				String path = CommonUtil.saveCurrentImage(dialogView,
						CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105),
						(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105))
								/ 3 * 5,
						"shopdemo_img");
				if (!StringUtil.isEmpty(path)) {
					ToastUtil.showToast(ShopPaiActivity.this, "保存成功");
					File file = new File(path);
					CommonUtil.updateFileImageview(ShopPaiActivity.this, file);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ly_wx_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePlater(SHARE_MEDIA.WEIXIN, dialogView);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dlg.show();
	}

	/**
	 * Captures the card view as a bitmap at the card size and shares it to the given platform as
	 * the thumbnail of a web card with the same link and description.
	 */
	private void sharePlater(SHARE_MEDIA share_MEDIA, View dialogView) {
		Bitmap bitmap = CommonUtil.saveCurrentImage(dialogView,
				CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105),
				(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105)) / 3
						* 5);
		image01 = new UMImage(ShopPaiActivity.this, bitmap); // bitmap文件
		UMWeb web = new UMWeb(targeUrlStr);
		// The title is fixed text followed by the chain name.
		web.setTitle("[示例店铺]" + mUser.chainname + ",名优配件产品火爆上线"); // 标题
		web.setThumb(image01); // 缩略图
		web.setDescription(txtStr); // 描述
		new ShareAction(ShopPaiActivity.this).setPlatform(share_MEDIA).withMedia(web).setCallback(umShareListener)
				.share();
	}

	/**
	 * 初始化多图分享提示对话框
	 */
	private void initDialog(List<String> urlarray, String nameStr) {
		// Order matters here: the per-image cards start rendering first. Then the description,
		// chain name and link are joined with slashes and passed to CommonUtil.copy before the
		// prompt opens.
		createSaveImageView(urlarray, nameStr);
		CommonUtil.copy(txtStr + "/" + mUser.chainname + "/" + targeUrlStr, ShopPaiActivity.this);
		final Dialog addDialog = new Dialog(ShopPaiActivity.this, R.style.alertView);
		View dialogView = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.dlg_multi_share, null);
		TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
		TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
		Window window = addDialog.getWindow();
		window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		// The window is shown before its content is set. setLayout comes after setContentView, so
		// the width applies to the new content.
		addDialog.show();
		addDialog.setContentView(dialogView);
		// Prompt width is the screen width minus 85 dp.
		window.setLayout(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 85),
				ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口宽高
		addDialog.setCanceledOnTouchOutside(true);// 此处可以设置点击屏幕其它位置时dialog隐藏
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (addDialog != null && !ShopPaiActivity.this.isFinishing()) {
					// Launches the app package named here. A null launch intent means it is not
					// installed, and a toast says so; the dialog closes in both cases.
					Intent it = ShopPaiActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
					if (it == null) {
						ToastUtil.showToast(ShopPaiActivity.this, "您还没安装微信");
					} else {
						startActivity(it);
					}
					addDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (addDialog != null && !isFinishing()) {
					addDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 获取要保存图片的View
	 * 
	 */
	private void createSaveImageView(List<String> urls, String nameStr) {
		// One QR bitmap of the link is made and shared by every card. Empty URLs are skipped, and
		// each other URL gets its own card.
		Bitmap bmpBitmap = BitmapUtil.createQRCode(targeUrlStr,
				CommonUtil.dip2px(ShopPaiActivity.this, 155));
		for (String s : urls) {
			if (!StringUtil.isEmpty(s)) {
				showImageBarcode(nameStr, bmpBitmap, s);
			}
		}
	}

	/**
	 * 展示要保存的图片
	 */

	private void showImageBarcode(String nameStr, Bitmap bmpBitmap, String urlStr) {
		// This dialog only hosts the inflated card view and is not shown. The view is captured to
		// a file once the product image load ends.
		final Dialog dlg = new Dialog(ShopPaiActivity.this);
		View dialogView = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.dlg_bar_code_share, null);
		final LinearLayout ly_content = (LinearLayout) dialogView.findViewById(R.id.ly_content);
		final CircleImageView iv_logo = (CircleImageView) dialogView.findViewById(R.id.iv_logo);
		final TextView tv_compane_name = (TextView) dialogView.findViewById(R.id.tv_compane_name);
		final TextView tv_tel = (TextView) dialogView.findViewById(R.id.tv_tel);
		final ImageView iv_produce = (ImageView) dialogView.findViewById(R.id.iv_produce);
		final TextView tv_produce_name = (TextView) dialogView.findViewById(R.id.tv_produce_name);
		tv_produce_name.setText(nameStr);
		ImageView iv_qprcode = (ImageView) dialogView.findViewById(R.id.iv_qprcode);
		iv_qprcode.setImageBitmap(bmpBitmap);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		ly_content.setLayoutParams(new LinearLayout.LayoutParams(
				CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105),
				(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105)) / 3
						* 5));
		window.setLayout(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105),
				ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口宽高
		dlg.setContentView(dialogView);
		// Loads the product image through the Universal Image Loader singleton. Success puts the
		// image on the card before saving, failure saves the card without it, and a cancelled load
		// saves nothing.
		if (!StringUtil.isEmpty(urlStr)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(urlStr,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String s, View view) {
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							saveViewBitmap(dialogView);
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							iv_produce.setImageBitmap(bitmap);
							saveViewBitmap(dialogView);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {
						}
					});
		}
	}

	/**
	 * Renders and saves the card on a new thread, at the card size used elsewhere. A non-empty
	 * path is passed to updateFileImageview; no result reaches the UI.
	 */
	private void saveViewBitmap(final View dialogView) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = CommonUtil.saveCurrentImage(dialogView,
						CommonUtil.getScreenWidth(ShopPaiActivity.this)
								- CommonUtil.dip2px(ShopPaiActivity.this, 105),
						(CommonUtil.getScreenWidth(ShopPaiActivity.this) - CommonUtil.dip2px(ShopPaiActivity.this, 105))
								/ 3 * 5,
						"shopdemo_img");
				if (!StringUtil.isEmpty(path)) {
					File file = new File(path);
					CommonUtil.updateFileImageview(ShopPaiActivity.this, file);
				}

			}
		}).start();

	}

	/**
	 * Shared result listener for every share action. Each toast starts with the platform name.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ShopPaiActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShopPaiActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ShopPaiActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	/**
	 * 统计全部数据的个数
	 */
	public void getAllNums() {
		// Requests total product counts; ActivityCutMainAddListener01 handles the reply. No
		// loading dialog is shown here, although the listener dismisses one.
		Paramats paramats = new Paramats("ProductAction.GetTotalProductCount", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainId", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener01(ShopPaiActivity.this));
		apiCaller.entrace(Constant.getErpUrl(ShopPaiActivity.this), paramats, ShopPaiActivity.this, false);
	}

	class ActivityCutMainAddListener01 extends DefaultHttpCallback {
		public ActivityCutMainAddListener01(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// Items are read by position: 0 total parts, 2 with-photo share, 4 without-photo
			// share, and 5, 6 and 7 the stock-in, stock-out and quotation counts that need photos.
			// Any reordering of the server list changes what each view shows.
			photoModle = MyGsonUtils.parseJSON(result, PhotoAccessoriesModle.class);
			if (photoModle.getState() == 1) {
				textPeiNums.setText(getInt(photoModle.getItems().get(0).getValue()) + "");
				textYouTuPercentage.setText(photoModle.getItems().get(2).getValue() + "%");
				textWuTuPercentage.setText(photoModle.getItems().get(4).getValue() + "%");

				textBiLi.setText(photoModle.getItems().get(2).getValue() + "%");

				textJianShu.setText(getInt(photoModle.getItems().get(0).getValue()) + "");

				// The progress bar gets item 2 times 100, truncated, so 0.456 gives 45.
				double aa = photoModle.getItems().get(2).getValue() * 100;
				progress.setProgress((int) aa);
				rukuNums.setText(getInt(photoModle.getItems().get(5).getValue()) + "项待入库商品需拍照处理");
				chukuNums.setText(getInt(photoModle.getItems().get(6).getValue()) + "项待出库商品需拍照处理");
				baojiaNums.setText(getInt(photoModle.getItems().get(7).getValue()) + "项商品需拍照处理");
			} else {
				// Any state other than 1 shows the server message.
				ToastUtil.showToast(ShopPaiActivity.this, photoModle.getMessage());
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// A failure body that parses shows its message; otherwise the generic server error
			// string is shown.
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

	/**
	 * 按搜索条件请求产品的标识ID
	 * 
	 * @param code
	 *            搜索条件
	 */
	public void getSearch(String code) {
		// Shows the loading dialog before the request; the listener dismisses it on either
		// outcome.
		showLoadDialog();
		try {
			Paramats paramats = new Paramats("ProductAction.SearchProductByCode", mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainId", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", mUser.userToken);

			paramats.setParameter("code", StringUtil.parseEmpty(code));

			ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener02(ShopPaiActivity.this, code));
			apiCaller.entrace(Constant.getErpUrl(ShopPaiActivity.this), paramats, ShopPaiActivity.this, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ActivityCutMainAddListener02 extends DefaultHttpCallback {

		String code = "";

		public ActivityCutMainAddListener02(Context context, String code) {
			super(context);
			this.code = code;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			searchModle = null;
			searchModle = MyGsonUtils.parseJSON(result, SearchModle1_1.class);
			// Only state 1 is handled; other states just close the loading dialog.
			if (searchModle.getState() == 1) {
				// 无匹配的返回数据
				if (searchModle.getItems().get(0).getValue().size() == 0) {
					ToastUtil.showToast(ShopPaiActivity.this, "没有搜索到任何的配件信息哦!");
					// No match: a dialog at 90% of the display width offers to create a part,
					// opening AddShopProduceActivity with the searched code as tuHao.
					Dialog dialog = new Dialog(ShopPaiActivity.this, R.style.Theme_Transparent);
					View view = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.dialog_u_first, null);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.show();

					Display d = getWindowManager().getDefaultDisplay();
					android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
					p.width = (int) (d.getWidth() * 0.9);
					dialog.getWindow().setAttributes(p);

					TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
					TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
					TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
					tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");

					tv_add.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ShopPaiActivity.this, AddShopProduceActivity.class);
							intent.putExtra("tuHao", code);
							startActivity(intent);
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});

					tv_cancle.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});

				} else {
					// Takes the first match only and fetches its details.
					Integer id = searchModle.getItems().get(0).getValue().get(0).getId();
					Log.e("手机助手打印--", id + "");
					getXiangInfo(id.toString(), code);
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

	/**
	 * 按产品的标识ID请求产品详细信息
	 * 
	 * @param id
	 *            产品标识ID
	 * @param code
	 *            搜索条件
	 */
	public void getXiangInfo(String id, final String code) {
		// Sends GetProducts with the id. The listener ignores the reply body and uses only the
		// search code.
		Paramats paramats = new Paramats("GetProducts", mUser.rentid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("id", id);

		ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener03(ShopPaiActivity.this, code));
		apiCaller.entrace(Constant.getErpUrl(ShopPaiActivity.this), paramats, ShopPaiActivity.this, false);
	}

	class ActivityCutMainAddListener03 extends DefaultHttpCallback {
		/**
		 * Search code carried from getSearch for the detail screen.
		 */
		String code = "";

		public ActivityCutMainAddListener03(Context context, String code) {
			super(context);
			this.code = code;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			
			   // After the browse-permission check succeeds, opens PartsDetailsActivity with the
			   // search code. A failure shows the parsed message or the server error.
			   checkUpdataMobileRight(ShopPaiActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code),
			   getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
			  
			   @Override public void sucess(String result) { Intent intent = new
			  Intent(ShopPaiActivity.this,PartsDetailsActivity.class);
			  intent.putExtra("code", code); 
			  startActivity(intent); }
			  
			  @Override public void failure(String reuslt) { ReturnValue rv =
			  GsonUtil.getPerson(reuslt, ReturnValue.class); if(rv != null) {
			  ToastUtil.showToast(ShopPaiActivity.this,rv.Message); } else {
			  ToastUtil.showToast(ShopPaiActivity.this, getString(R.string.server_error)); } }
			  });
			 
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(ShopPaiActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(ShopPaiActivity.this, getString(R.string.server_error));
			}
		}
	}

	/**
	 * 取整数部分
	 */
	public int getInt(Double name) {
		// Truncates toward zero: 12.7 gives (int)127.0 / 10 = 12, and -12.7 gives -12.
		int bjs = (int) (name * 10.0) / 10;
		return bjs;
	}

	/**
	 * 获取当前年月
	 */
	public void getDangMonth() {
		// Time in the GMT+8 zone. Time.month is zero-based, hence the + 1 below: January gives
		// "1".
		Time time = new Time("GMT+8");
		time.setToNow();
		year = time.year + "";
		month = time.month + "";
		month = Integer.parseInt(month) + 1 + "";
		int date = time.monthDay;
		int minute = time.minute;
		int hour = time.hour;
		int sec = time.second;
		Log.e("手机助手打印--", "_____________________" + month);
		Log.e("手机助手打印--", "_____________________" + year);
	}

	/**
	 * 获取排行榜
	 */
	public void getPaiRanking(int pag) {

		// pag 1 asks for the current month and 2 for the previous month, both dates coming from
		// MyTimeUtils. Any other value sends nothing and shows no loading dialog.
		if (pag == 1) {
			showLoadDialog();
			// 获取本月排行榜
			Paramats paramats = new Paramats("ProductAction.GetUserRank", mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainId", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", mUser.userToken);
			paramats.setParameter("dates", MyTimeUtils.getMonth());
			ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener04(ShopPaiActivity.this));
			apiCaller.entrace(Constant.getErpUrl(ShopPaiActivity.this), paramats, ShopPaiActivity.this, false);
		} else if (pag == 2) {
			showLoadDialog();
			// 获取上月排行榜
			Paramats paramats = new Paramats("ProductAction.GetUserRank", mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainId", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", mUser.userToken);
			paramats.setParameter("dates", MyTimeUtils.getOldMonth());
			ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener04(ShopPaiActivity.this));
			apiCaller.entrace(Constant.getErpUrl(ShopPaiActivity.this), paramats, ShopPaiActivity.this, false);
		}
	}

	class ActivityCutMainAddListener04 extends DefaultHttpCallback {
		public ActivityCutMainAddListener04(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			paiRanKingModle = MyGsonUtils.parseJSON(result, PaiRankingModle.class);
			if (paiRanKingModle.getState() == 1) {
				// Setting the adapter again makes the grid rebuild from the new paiRanKingModle.
				grid.setAdapter(mAdapter);
			} else {
				ToastUtil.showToast(ShopPaiActivity.this, paiRanKingModle.getMessage());
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

	/**
	 * Looks up a part by scanned or typed code. code is the PID string when
	 * Constant.isMyXpartscompanyid accepts the original text and the PID string is non-empty,
	 * otherwise the barcode; pcode is always the barcode.
	 */
	private void getProducts(String barcode, final String barcodePIDStr, final String originalCode) {
		showLoadDialog();
		Paramats paramats = new Paramats("ProductAction.ScanBarCode", mUser.rentid);
		if (Constant.isMyXpartscompanyid(this, originalCode)) {
			paramats.setParameter("code", StringUtil.isEmpty(barcodePIDStr) ? barcode : barcodePIDStr);
		} else {
			paramats.setParameter("code", barcode);
		}
		paramats.setParameter("pcode", barcode);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		// isQpyunBarcode is "1" when the original text contains http in any letter case, else "0".
		paramats.setParameter("isQpyunBarcode",StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase() , "http")?"1":"0");
		// The listener keeps the barcode for the not-found dialog and the detail screen.
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductsListener(this, barcode));
		apiCaller2.entrace(Constant.getErpUrl(ShopPaiActivity.this), paramats, ShopPaiActivity.this, false);
	}

	private class GetProductsListener extends DefaultHttpCallback {
		/**
		 * Barcode used by the lookup, shown in the not-found prompt and passed as tuHao or code.
		 */
		String code = "";

		public GetProductsListener(Context c, String code) {
			super(c);
			this.code = code;
		}

		@Override
		public void onResponseSuccess(String res) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(res, ReturnValue.class);
			// Rows come from the reply's table field; at least one row means a match.
			final List<Produce> area = returnValue.getPersons("table", Produce.class);
			if (area != null && area.size() != 0) {
				checkUpdataMobileRight(ShopPaiActivity.this, mUser, ShopPaiActivity.this.getResources().getString(R.string.basis_pei_module_code),
						ShopPaiActivity.this.getResources().getString(R.string.popedom_code_liulan), new CheckTight() {

							@Override
							public void sucess(String result) {
								Intent intent = new Intent(ShopPaiActivity.this, PartsDetailsActivity.class);
								intent.putExtra("code", code);
								// The first row's id and isFirstIn=true reach the detail screen
								// after the browse-permission check.
								intent.putExtra("id", StringUtil.parseEmpty(area.get(0).id));
								intent.putExtra("isFirstIn", true);
								startActivity(intent);
							}

							@Override
							public void failure(String reuslt) {
								ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);
								if (rv != null) {
									ToastUtil.showToast(ShopPaiActivity.this, rv.Message);
								} else {
									ToastUtil.showToast(ShopPaiActivity.this, ShopPaiActivity.this.getString(R.string.server_error));
								}
							}
						});

			} else {
				// No rows: a toast, then the same add-part dialog as getSearch, prefilled with the
				// barcode.
				ToastUtil.showToast(ShopPaiActivity.this, "没有搜索到任何的配件信息哦!");
				Dialog dialog = new Dialog(ShopPaiActivity.this, R.style.Theme_Transparent);
				View view = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.dialog_u_first, null);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view);
				dialog.show();

				Display d = getWindowManager().getDefaultDisplay();
				android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
				p.width = (int) (d.getWidth() * 0.9);
				dialog.getWindow().setAttributes(p);

				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
				TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
				tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");

				tv_add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShopPaiActivity.this, AddShopProduceActivity.class);
						intent.putExtra("tuHao", code);
						startActivity(intent);
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				tv_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// A failure body that parses shows its message and still offers to add the code as a
			// new part. A body that does not parse only shows the server error.
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(ShopPaiActivity.this, rv.Message);

				ToastUtil.showToast(ShopPaiActivity.this, "没有搜索到任何的配件信息哦!");
				Dialog dialog = new Dialog(ShopPaiActivity.this, R.style.Theme_Transparent);
				View view = LayoutInflater.from(ShopPaiActivity.this).inflate(R.layout.dialog_u_first, null);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view);
				dialog.show();

				Display d = getWindowManager().getDefaultDisplay();
				android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
				p.width = (int) (d.getWidth() * 0.9);
				dialog.getWindow().setAttributes(p);

				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
				TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
				tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");

				tv_add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShopPaiActivity.this, AddShopProduceActivity.class);
						intent.putExtra("tuHao", code);
						startActivity(intent);
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				tv_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				ToastUtil.showToast(ShopPaiActivity.this, getString(R.string.server_error));
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 99 with RESULT_OK and non-null data is handled; the scanner and the
		// edit screen both use this code.
		if (requestCode == 99) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					MobclickAgent.onEvent(ShopPaiActivity.this, "first_scan", UmengparameterUtils.setParameter());
					StatService.onEvent(ShopPaiActivity.this, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
					// productId holds the scanned text. Two copies are read because the branches
					// below overwrite one of them.
					String valueExi = data.getStringExtra("productId");
					String valueExi2 = data.getStringExtra("productId");
					String originalCode = data.getStringExtra("originalCode");
					String barcodePIDStr = data.getStringExtra("barcodePIDStr");

					// A missing productId ends in a toast saying nothing was scanned.
					if (valueExi != null) {
						et.setText("");
						String valueEnd = valueExi;
						if (valueExi.toLowerCase().contains("http") && valueExi.toLowerCase().contains("a=hj")) {
							valueExi = valueExi2.substring(valueExi2.indexOf("x=") + 2);
							// 货架码
							if (valueExi.indexOf("&") > 0) {
								valueExi.substring(0, valueExi.indexOf("&"));
							}
							// Shelf link: the display code is the c= value up to the next &.
							valueEnd = valueEnd.substring(valueEnd.indexOf("c=") + 2);// 货架码
							if (valueEnd.indexOf("&") > 0) {
								valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
							}

							// 联盟的条码
						} else if (valueExi.toLowerCase().contains("http") && valueExi.toLowerCase().contains("a=ss")) {
							// Sales-order link: the r= value must equal the user's company id, or
							// a toast stops the flow.
							valueExi2 = valueExi2.substring(valueExi2.indexOf("r=") + 2);// 条货码
							if (valueExi2.indexOf("&") > 0) {
								valueExi2 = valueExi2.substring(0, valueExi2.indexOf("&"));
							}
							if (!StringUtil.isSame(valueExi2, mUser.xpartscompanyid)) {
								ToastUtil.showToast("非本门店销售单");
								return;
							}

							// On a company match the display code is the c= value of the scanned
							// text.
							valueEnd = valueExi;
							valueEnd = valueEnd.substring(valueEnd.indexOf("c=") + 2);// 条货码

							if (valueEnd.indexOf("&") > 0) {
								valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
							}

						} else if (valueExi.contains("http://ac.shopdemo.example/q/?")) {

							// Fixed short-link prefix: the display code is the value after p=, cut
							// at the next &.
							valueEnd = valueExi.substring(valueExi.indexOf("p=") + 2);// 条货码
							if (valueEnd.contains("&")) {
								valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
							}
						} else if (valueExi.toLowerCase().contains("a=xb")) {
							// Dashes are removed before the c= value is taken, as in scanDatas.
							valueExi = valueExi.replace("-", "");
							valueEnd = valueExi.substring(valueExi.indexOf("c=") + 2);// 条货码
							if (valueEnd.indexOf("&") > 0) {
								valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
							}
						} else if (valueExi.toLowerCase().contains("http")
								&& valueExi.toLowerCase().contains("type=exigence")) {// 急件
							// Urgent-part link: xpartsid must equal the user's company id; on a
							// match the display code becomes the vendorid value.
							valueExi2 = valueExi2.substring(valueExi2.indexOf("xpartsid=") + 9);// 条货码
							if (valueExi2.indexOf("&") > 0) {
								valueExi2 = valueExi2.substring(0, valueExi2.indexOf("&"));
							}
							if (StringUtil.isSame(valueExi2, mUser.xpartscompanyid)) {
								valueEnd = valueExi;
								valueEnd = valueEnd.substring(valueEnd.indexOf("vendorid=") + 9);// 条货码
								if (valueEnd.indexOf("&") > 0) {
									valueEnd = valueEnd.substring(0, valueEnd.indexOf("&"));
								}
							} else {
								ToastUtil.showToast("非本门店急件码");
								return;
							}
						}
						// originalCode must be present, because the urgent-part test reads it
						// directly.
						if (!(originalCode.toLowerCase().contains("http") && originalCode.toLowerCase().contains("type=exigence")))
							et.setText(valueEnd);

						// Reads productId from the intent again because the branches above may
						// have changed valueExi. Mode "1" marks a scan, and success counts a
						// product scan before getProducts.
						SaoMaRuleUtils.getInstance().getBarcodeInPage(data.getStringExtra("productId"), originalCode,
								ShopPaiActivity.this, mUser, "1", new IsFirstSouResult() {

									@Override
									public void sucess(String barcodeEnd) {
										MobclickAgent.onEvent(ShopPaiActivity.this, "first_scan_prod", UmengparameterUtils.setParameter());
										StatService.onEvent(ShopPaiActivity.this, "first_scan_prod", "first_scan_prod", 1, UmengparameterUtils.setParameter());
										getProducts(barcodeEnd, barcodePIDStr, originalCode);
									}

									@Override
									public void failue() {

									}
								});

					} else {
						Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
