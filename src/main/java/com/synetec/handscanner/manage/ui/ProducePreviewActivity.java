/*
 * Loads one product by the "id" extra and fills a preview screen with text fields, an image grid
 * and a list of fitting car models. onCreate sets the stock directly from the "stocknum" extra,
 * binds both adapters to their lists, then calls getProductInfo. GetProductInfoListener fills
 * everything else from the first row of the reply. The image and car lists are refilled in place
 * so the adapters keep pointing at the same objects.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ShopProductPreviewAdaptModelAdapt;
import com.synetec.handscanner.manage.adapt.ShopProductPreviewMoreImageAdapt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGridView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品预览：图片、名称、图号、编码、品牌、规格、产地、零售价、库存（"stocknum"）和适用车型，intent 带 "id"
 */
public class ProducePreviewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The product id after subZeroAndDot, sent to the server as "pid".
	 */
	String idStr;
	List<String> mImages = new ArrayList<>();
	List<String> mCars = new ArrayList<>();
	ShopProductPreviewMoreImageAdapt mImageAdapt;
	ShopProductPreviewAdaptModelAdapt mCarAdapt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produce_preview);
		idStr = StringUtil.subZeroAndDot(getIntent().getStringExtra("id"));
		((TextView) findViewById(R.id.tv_title)).setText("商品预览");
		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_stock)).setText(StringUtil.parseEmpty(getIntent().getStringExtra("stocknum")));
		mImageAdapt = new ShopProductPreviewMoreImageAdapt(this, mImages);
		((MyGridView) findViewById(R.id.gv_images)).setAdapter(mImageAdapt);
		mCarAdapt = new ShopProductPreviewAdaptModelAdapt(this, mCars);
		((ListView) findViewById(R.id.lv_models)).setAdapter(mCarAdapt);
		// The request is sent after both adapters are set, because the success listener notifies
		// them.
		getProductInfo();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}

	private void getProductInfo() {
		// With no user loaded no request is sent, and every field except the stock stays as the
		// layout left it.
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		showLoadDialog();
		Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("pid", idStr);
		new ApiCaller2(new GetProductInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * Every text value goes through parseEmpty before display.
	 */
	private void setText(TextView tv, String text) {
		tv.setText(StringUtil.parseEmpty(text));
	}

	class GetProductInfoListener extends DefaultHttpCallback {
		public GetProductInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<ProduceInfo> list = value.getPersons("table", ProduceInfo.class);
			// Only the first row is used; an empty or missing table returns early and leaves the
			// fields unchanged.
			if (list == null || list.size() == 0) {
				return;
			}
			ProduceInfo info = list.get(0);
			setText((TextView) findViewById(R.id.tv_name), info.name);
			setText((TextView) findViewById(R.id.tv_drawingno), info.drawingno);
			setText((TextView) findViewById(R.id.tv_code), info.code);
			setText((TextView) findViewById(R.id.tv_brand), info.brandname);
			setText((TextView) findViewById(R.id.tv_spec), info.spec);
			setText((TextView) findViewById(R.id.tv_address), info.addressname);
			setText((TextView) findViewById(R.id.tv_price), "￥" + StringUtil.subZeroAndDot(info.retailprice));
			setText((TextView) findViewById(R.id.tv_remark), info.remark);
			mImages.clear();
			// The comma-separated imgurls take precedence, and defaultimage is used only when
			// imgurls is empty. For example "a.jpg,,b.jpg" yields two images, because empty pieces
			// are skipped.
			String images = StringUtil.isEmpty(info.imgurls) ? info.defaultimage : info.imgurls;
			for (String url : StringUtil.parseEmpty(images).split(",")) {
				if (!StringUtil.isEmpty(url)) {
					mImages.add(url);
				}
			}
			mImageAdapt.notifyDataSetChanged();
			mCars.clear();
			// fitcarname is split the same way, so "A,B" yields two car rows and a null value
			// yields none.
			for (String car : StringUtil.parseEmpty(info.fitcarname).split(",")) {
				if (!StringUtil.isEmpty(car)) {
					mCars.add(car);
				}
			}
			mCarAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message, or server_error when the body does not parse.
			ToastUtil.showmToast(ProducePreviewActivity.this, value != null ? value.Message : getString(R.string.server_error), 1);
		}
	}
}
