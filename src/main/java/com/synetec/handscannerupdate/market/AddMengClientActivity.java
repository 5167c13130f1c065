/*
 * Screen for adding alliance customers: onCreate sets the layout, then initView binds the title
 * bar, search box and list, hides the search row and attaches a 100-row adapter. Each row's action
 * button opens a dialog whose size is set from the screen size. lisnerItem then wires the dialog's
 * controls: a nested list that scrolls inside a ScrollView, a switch with a text label, and a
 * cancel button that dismisses the dialog. Rows are not filled from any data source; their content
 * comes from the layouts, apart from the first row's button.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 添加联盟客户
 *
 */
public class AddMengClientActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Main customer list, bound in initView and given a MyAdapter.
	 */
	XListView xListView;


	MyAdapter mAdapter;
	RelativeLayout rl_back, rl_search;
	TextView tv_title;
	EditText et_editext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmeng_u_client);
		initView();
	}

	public void initView() {
		xListView = (XListView) findViewById(R.id.xlistView);

		rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		tv_title = (TextView) findViewById(butterknife.R.id.title);
		et_editext = (EditText) findViewById(R.id.editext);
		rl_search.setVisibility(View.GONE);

		// This call must come after the findViewById calls, because initDatas writes to tv_title
		// and et_editext; calling it earlier would hit null fields.
		initDatas();

		rl_back.setOnClickListener(this);
		mAdapter = new MyAdapter();
		xListView.setAdapter(mAdapter);
	}


	void initDatas() {

		tv_title.setText("添加联盟客户");
		et_editext.setHint("客户名称，手机，电话");
		et_editext.setHighlightColor(getResources().getColor(R.color.color_huise));


	}


	@Override
	public void onClick(View v) {

		// Only the back button finishes the screen, but every click is still reported to the
		// analytics helper.
		if (v.getId() == com.mj_library.R.id.rl_back) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	/**
	 * Caches the five row TextViews in the row's tag, so findViewById runs once per inflated row
	 * instead of on every bind.
	 */
	class ViewHolder {
		TextView dianName, phone, add, isERP, time;


	}

	/**
	 * Fixed at 100 rows with no backing data; getItem returns null and every id is 0.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 100;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			ViewHolder viewHoder;
			// Inflates and caches views only when there is no recycled row; a recycled row gets
			// its holder back from the tag.
			if (convertView == null) {
				viewHoder = new ViewHolder();
				view = LayoutInflater.from(AddMengClientActivity.this).inflate(R.layout.item_u_addmeng_client, null);
				viewHoder.dianName = (TextView) view.findViewById(R.id.dianName);
				viewHoder.phone = (TextView) view.findViewById(R.id.phone);
				viewHoder.add = (TextView) view.findViewById(com.mj_library.R.id.add);
				viewHoder.isERP = (TextView) view.findViewById(R.id.isERP);
				viewHoder.time = (TextView) view.findViewById(butterknife.R.id.time);
				view.setTag(viewHoder);
			} else {

				view = convertView;
				viewHoder = (ViewHolder) view.getTag();
			}
			// Both branches must set text and background, because a recycled row keeps its old
			// look: a view first used for row 0 and reused for row 12 would otherwise still show
			// "添加".
			if (position == 0) {
				viewHoder.add.setText("添加");
				viewHoder.add.setBackground(getResources().getDrawable(R.drawable.textround5));
			} else {
				viewHoder.add.setText("绑定");
				viewHoder.add.setBackground(getResources().getDrawable(R.drawable.textrounddanhong));
			}

			// A new listener is attached on every bind, replacing the one left by the row's
			// previous position.
			viewHoder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(AddMengClientActivity.this, R.style.Theme_Transparent);
					View view = LayoutInflater.from(AddMengClientActivity.this).inflate(R.layout.dialog_u_add_mengclient, null);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.show();
					lisnerItem(view, dialog);
					// The size is applied after show(). For a 1080×1920 display this gives a width
					// of (int)(1080×0.9)=972 and a height of (int)(1920×0.7)=1344; the cast
					// truncates any fraction.
					Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					lp.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
					lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
					dialog.getWindow().setAttributes(lp);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			return view;
		}

	}

	/**
	 * Wires the controls of a freshly inflated dialog view; the dialog is passed in so the cancel
	 * button can dismiss it.
	 */
	public void lisnerItem(View view, final Dialog dialog) {

		final ScrollView scrollView = (ScrollView) view.findViewById(com.mj_library.R.id.scrollView);
		TextView dian = view.findViewById(R.id.dianName);
		TextView adress = view.findViewById(R.id.adress);
		TextView phone = view.findViewById(R.id.phone);
		final SwitchButton switch01 = view.findViewById(R.id.switch01);
		final TextView xianIs = view.findViewById(R.id.xianIs);
		EditText price = view.findViewById(R.id.et_edit);
		RelativeLayout jiaGe = view.findViewById(R.id.jiaGeSearch);
		ListView cangList = view.findViewById(R.id.cangList);
		TextView ok = view.findViewById(R.id.ok);
		TextView cancle = view.findViewById(R.id.cancle);




		// While the finger is down or moving, the ScrollView is told not to intercept touches, so
		// the inner list can scroll by itself. Only ACTION_UP hands interception back. Returning
		// false leaves normal list handling in place.
		cangList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {

					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
		cangList.setAdapter(new MyAdapter1());
		// Reads the switch's current state and sets the opposite. The label follows it: "不显示" when
		// the switch goes off, "显示" when it goes on.
		switch01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (switch01.isChecked()) {

					switch01.setChecked(false);
					xianIs.setText("不显示");
				} else {
					switch01.setChecked(true);
					xianIs.setText("显示");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Ten-row adapter for the dialog's inner list. It uses the same holder recycling as MyAdapter
	 * but puts nothing into the checkbox or name, so each row shows its layout defaults.
	 */
	class MyAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			ViewHodler1 viewHoder;
			if (convertView == null) {
				viewHoder = new ViewHodler1();
				view = LayoutInflater.from(AddMengClientActivity.this).inflate(R.layout.item_chebox, null);
				viewHoder.box = (CheckBox) view.findViewById(R.id.box);
				viewHoder.cangName = (TextView) view.findViewById(R.id.cangName);
				view.setTag(viewHoder);
			} else {

				view = convertView;
				viewHoder = (ViewHodler1) view.getTag();
			}

			return view;
		}

	}

	/**
	 * Caches the checkbox and name view of an item_chebox row in its tag.
	 */
	class ViewHodler1 {
		TextView cangName;
		CheckBox box;


	}

}
