/*
 * Shows one product's details read-only. onCreate sets up the header and makes the back row close
 * the screen. It then reads a ProduceInfo from the "produceInfo" extra and fills one image view
 * and eight text views from its fields. Every text passes through setText, which applies
 * StringUtil.parseEmpty before display.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;

/**
 * 匹配配件详情（只读），intent 带 "produceInfo"
 */
public class SelectProduceDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_produce_detail);
		((TextView) findViewById(R.id.tv_title)).setText("配件详情");
		findViewById(R.id.rl_back).setOnClickListener(this);
		ProduceInfo info = (ProduceInfo) getIntent().getSerializableExtra("produceInfo");
		// Without the extra, only the title and the back button are set up, and every field keeps
		// what the layout defines.
		if (info == null) {
			return;
		}
		MyUILUtils.displayImage(StringUtil.isEmpty(info.defaultimage) ? "drawable://" + R.mipmap.default_material_image : info.defaultimage, (ImageView) findViewById(R.id.iv_produce));
		setText((TextView) findViewById(R.id.tv_name), info.name);
		setText((TextView) findViewById(R.id.tv_code), info.code);
		setText((TextView) findViewById(R.id.tv_drawingno), info.drawingno);
		setText((TextView) findViewById(R.id.tv_brand), info.brandname);
		setText((TextView) findViewById(R.id.tv_spec), info.spec);
		setText((TextView) findViewById(R.id.tv_unit), info.unitname);
		setText((TextView) findViewById(R.id.tv_car_fit), info.fitcarname);
		// Price is the only field formatted before display, through StringUtil.subZeroAndDot on
		// retailprice.
		setText((TextView) findViewById(R.id.tv_price), StringUtil.subZeroAndDot(info.retailprice));
	}

	/**
	 * Shared by all eight text fields, so none of them gets the raw value.
	 */
	private void setText(TextView tv, String text) {
		tv.setText(StringUtil.parseEmpty(text));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
