package com.synetec.handscannerupdate.first;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener {

	public static AllStatisticsSearchActivity activity;

	String pag = "";

	MyAdapter mAdapter;
	List<String> title_list = new ArrayList<>();
	List<String> hint_list = new ArrayList<>();

	/**
	 * Receives the tax rate before scaling; the caller multiplies it by 100 before storing it.
	 */
	public interface IGetTaxrateByTaxrate {
		void taxrate(String taxrate);
	}

	Map<Integer, SaveSearchModel> map = new HashMap<>();

	/**
	 * Each list row keeps one SaveSearchModel keyed by its adapter position. An existing model is
	 * reused, but all five fields are overwritten, so callers pass "" for the parts they do not
	 * set.
	 */
	private void saveMapModel(final int position, String keyStr, String nameStr, String startTimeStr, String endTimeStr, String tag) {
		SaveSearchModel model = null;
		try {
			model = map.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model == null) {
			model = new SaveSearchModel();
		}

		model.keyStr = keyStr;
		model.nameStr = nameStr;
		model.startimeStr = startTimeStr;
		model.endtimeStr = endTimeStr;
		model.pag = tag;
		map.put(position, model);
	}

	/**
	 * type picks a field: 0 key, 1 name, 2 start time, 3 end time. A position with no model, or
	 * any other type, gives "".
	 */
	private String getMapModel(final int position, int type) {
		try {
			SaveSearchModel model = map.get(position);
			if (type == 0) {
				return model.keyStr;
			} else if (type == 1) {
				return model.nameStr;
			} else if (type == 2) {
				return model.startimeStr;
			} else if (type == 3) {
				return model.endtimeStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	String paymentlocked = "";

	/**
	 * This is the row that opened the last picker or scanner, so every result in onActivityResult
	 * is written back to it.
	 */
	int currentSlectPosition = 0;

	/**
	 * position must be a valid index into both title_list and hint_list for every style except 3.
	 * Styles outside 0 to 5 change nothing.
	 */
	public void xianOrYing(int selectStyle,
	                       LinearLayout lr_style_text,
	                       TextView tv_style_text_title,
	                       TextView tv_style_text_context,
	                       EditText et_style_text_context,
	                       RelativeLayout rl_style_text_imgChang,
	                       ImageView img_style_text_imgChang,
	                       LinearLayout lr_style_time,
	                       TextView tv_style_p,
	                       int position) {
		if (selectStyle == 0) {//二维码
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			tv_style_p.setVisibility(View.GONE);
			img_style_text_imgChang.setImageResource(R.mipmap.saomahui);
			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			// The same hint is set on the editable and read-only text so whichever one is visible
			// shows it.
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 1) {//弹出选择页
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.GONE);
			tv_style_text_context.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			tv_style_p.setVisibility(View.GONE);
			img_style_text_imgChang.setImageResource(R.mipmap.sousuohui);
			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 2) {//输入框
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.GONE);
			tv_style_p.setVisibility(View.GONE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);

			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 3) {//选择时间
			lr_style_time.setVisibility(View.VISIBLE);
			lr_style_text.setVisibility(View.GONE);
		} else if (selectStyle == 4) {//更多按钮
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.GONE);
			tv_style_text_context.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			tv_style_p.setVisibility(View.GONE);
			img_style_text_imgChang.setImageResource(R.mipmap.gengduohui);
			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 5) {//输入框，并显示 tv_style_p
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.GONE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);
			tv_style_p.setVisibility(View.VISIBLE);

			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		}
	}

	/**
	 * Every branch requires RESULT_OK. A cancelled or failed picker leaves the row unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 99 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				// A scan keeps the scanned text as the display name with an empty key. An empty
				// scan shows a message and keeps the old value.
				saveMapModel(currentSlectPosition, "", productId, "", "", "doc");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", 0).show();
			}
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "supply");
			// For these two report types the supplier row is followed by settlement method,
			// delivery mode, billing type and tax rate rows, in that order, so the picked supplier
			// fills the four rows after it as well.
			if (pag.equals("9_3") || pag.equals("10_2")) {
				saveMapModel(currentSlectPosition + 1, historyModle.jieId, historyModle.jieName, "", "", "settlementmethod");
				saveMapModel(currentSlectPosition + 2, historyModle.songId, historyModle.songName, "", "", "deliverymode");
				// taxtype must not be null here, because switching on a null String throws. Each
				// known code keeps its code as the key and a readable invoice name as the display
				// text.
				switch (historyModle.taxtype) {
					case "*":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "增值税发票", "", "", "billingtype");
						break;
					case "-":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "收据和不开票", "", "", "billingtype");
						break;
					case "!":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "小规模纳税发票", "", "", "billingtype");
						break;
					case "+":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "普通发票", "", "", "billingtype");
						break;
					// An unknown code clears the billing type row, so a value left over from an
					// earlier supplier does not stay.
					default:
						saveMapModel(currentSlectPosition + 3, "", "", "", "", "billingtype");
				}
				// Only a positive supplier tax rate is used; a zero or negative rate falls back to
				// a lookup by billing type. The stored rate is scaled by 100, so "0.13" becomes
				// "13".
				if (MyIntegerUtils.parseDouble(MyDoubleUtils.multiplyDouble(historyModle.taxrate, "100")) > 0) {//从供应商中拿出来的税率
					saveMapModel(currentSlectPosition + 4, "-1",
							MyDoubleUtils.multiplyDouble(historyModle.taxrate, "100"),
							"", "", "taxrate");
					mAdapter.notifyDataSetChanged();
				} else {
					// This reads the billing type key saved just above at row +3, so the switch
					// must run first. An empty key is passed on when the billing type was not
					// recognised.
					getReportsActionGetTaxrateByTaxtype(getMapModel(currentSlectPosition + 3, 0), new IGetTaxrateByTaxrate() {
						@Override
						public void taxrate(String taxrate) {
							taxrate = MyDoubleUtils.multiplyDouble(taxrate, "100");
							// The key "1" marks a rate looked up by billing type, and "-1" marks a
							// rate taken from the supplier. The callback refreshes the list itself
							// because the lookup may finish after this method returns.
							saveMapModel(currentSlectPosition + 4, "1", taxrate, "", "", "taxrate");
							mAdapter.notifyDataSetChanged();
						}
					});
				}

			}
			// This refresh shows the supplier rows right away; the tax rate row may still be
			// filled later by the lookup callback.
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "auditperson");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "department");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "store");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "employ");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "deliverynumber");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", 0).show();
			}
		} else if (requestCode == 106 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "numberlogistics");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", 0).show();
			}
		} else if (requestCode == 131 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "deliverybatch");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", 0).show();
			}
		} else if (requestCode == 132 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "markdocno");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", 0).show();
			}
		} else if (requestCode == 107 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "customer");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 120 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "usercreate");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 121 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "usercreateMan");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 108 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "logisticscompany");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 124 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "link_man");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 130 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "lianSuoShop");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			String keHuName = data.getStringExtra("keHuName");
			String keHuId = data.getStringExtra("keHuId");
			String songName = data.getStringExtra("songName");
			String songId = data.getStringExtra("songId");
			String jieName = data.getStringExtra("jieName");
			String jieId = data.getStringExtra("jieId");
			// The customer's payment lock flag is kept alongside the search rows.
			paymentlocked = data.getStringExtra("paymentlocked");

			// The customer picker returns three linked values, which fill the current row and the
			// next two. Those rows must be laid out consecutively in this order.
			saveMapModel(currentSlectPosition, keHuId, keHuName, "", "", "customer");
			saveMapModel(currentSlectPosition + 1, jieId, jieName, "", "", "settlementmethod");
			saveMapModel(currentSlectPosition + 2, songId, songName, "", "", "deliverymode");

			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "productName");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "fitCarName");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "addressName");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "settlementmethod");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 303 && resultCode == Activity.RESULT_OK) {
			// The result goes straight back to whoever opened this screen, and this screen then
			// closes.
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if (requestCode == 251 && resultCode == RESULT_OK && data != null) {
			String visitor_names = data.getStringExtra("visitor_names");
			String visitor_ids = data.getStringExtra("visitor_ids");
			// The ids and names come back from the visitor picker as single strings and are stored
			// unchanged.
			saveMapModel(currentSlectPosition, visitor_ids, visitor_names, "", "", "visitor");
			mAdapter.notifyDataSetChanged();
		}
	}
}
