package com.synetec.handscanner.manage.ui;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener,
		View.OnLongClickListener {
	public static MarketCatFoundActivity activity;
	Double allDiJiaGe;
	int allDiNums;
	ImageView bianJi;
	TextView danHaoinfo;
	String detail_url;
	private String freightinstructions;
	private String freightinstructionsid;
	ImageView gouWuChe;
	boolean isScan;
	boolean isSearch;
	String isdirectcustomer;
	TextView jiaGeDiBu;
	TextView keNameDiBu;
	MyAdapter mAdapter;
	MediaPlayer mpAddYi;
	RelativeLayout newCat;
	String nocheck_gathering_url;
	TextView numsRound;
	private String opamt;
	private String optype;
	public String platenumber;
	public String platenumberId;
	SharedPreferencesHelper sp;
	XListView xListView;
	int xiaLaPag = 1;
	String danId = "";
	String docno = "";
	String jieId = "";
	String zeRangMoney = "";
	String str_departmentId = "";
	String str_department = "";
	String songId = "";
	String adress = "";
	String remark = "";
	String wuId = "";
	String wuName = "";
	String shouHuoRen = "";
	String shouHuoPhone = "";
	String keNewName = "";
	String accid = "";
	String ispayfirst = "";
	String taxtype = "";
	String taxrate = "";
	ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();
	List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
	List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
	List<MarkCatPeisModle> markCatPeis = new ArrayList<>();
	int isRefLodPag = 1;
	private boolean isButtonClick = true;
	VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();

	/**
	 * httpRequest回调接口
	 */
	class GetMarkCatPeis extends DefaultHttpCallback {

		/**
		 * Handles both a first-page load (isRefLodPag 1) and a next-page append (isRefLodPag 2);
		 * any other value only resets flags and toggles the empty-state view.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// Re-enabled before any parsing, so an exception further down does not leave the
			// button blocked.
			isButtonClick = true;
			if (isScan) {
				// The player is created once and reused; the sound plays only when this request
				// came from a scan.
				if (mpAddYi == null) {
					mpAddYi = MediaPlayer.create(MarketCatFoundActivity.this,
							R.raw.jiayi);
				}
				mpAddYi.setLooping(false);
				mpAddYi.start();
			}
			// Cleared on every success, so one scan plays the sound at most once.
			isScan = false;
			ReturnValue value = MyGsonUtils.parseJSON(result,
					ReturnValue.class);

			// Paging resets to 1 on every success, including after a next-page append.
			xiaLaPag = 1;
			isSearch = false;

			if (isRefLodPag == 1) {
				markCatTitles.clear();
				List<MarkCatTitleModle> markCatTitlesList = value
						.getPersons("dtSalOrder", MarkCatTitleModle.class);
				nocheck_gathering_url = value
						.getDataFieldValue("nocheck_gathering_url");
				detail_url = value.getDataFieldValue("detail_url");

				if (markCatTitlesList != null && markCatTitlesList.size() != 0) {
					// Tax rate, pay-first and direct-customer flags are taken from the response
					// only when an order id exists.
					if (!StringUtil.isEmpty(danId)) {
						taxrate = markCatTitlesList.get(0).taxrate;
						ispayfirst = markCatTitlesList.get(0).ispayfirst;
						String taxrateValue = StringUtil.isEmpty(taxrate) ? "0" : taxrate;
						AppContext.getInstance().put("taxrate", taxrateValue);
						// Precedence: isdirectcustomer "1" gives "1", otherwise subsendflag "1"
						// gives "2", otherwise "0".
						if (StringUtil.isSame(markCatTitlesList.get(0).isdirectcustomer, "1")) {
							isdirectcustomer = "1";
						} else if (StringUtil.isSame(markCatTitlesList.get(0).subsendflag, "1")) {
							isdirectcustomer = "2";
						} else {
							isdirectcustomer = "0";
						}
						sp.putString("isdirectcustomer", isdirectcustomer);
					}
					markCatTitles.addAll(markCatTitlesList);
					AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);
					AppContext.getInstance().put("detail_url", detail_url);
					AppContext.getInstance().put(
							"cfbornehandlingfee",
							markCatTitles != null
									&& markCatTitles.size() > 0 ? markCatTitles
									.get(0).cf_borne_handling_fee : "");
					// markCat2Titles is never filled in this callback; tel and mobie fall back to
					// an empty string when it is empty.
					AppContext.getInstance().put(
							"tel",
							markCat2Titles != null
									&& markCat2Titles.size() > 0 ? markCat2Titles
									.get(0).getTel() : "");
					AppContext.getInstance().put(
							"mobie",
							markCat2Titles != null
									&& markCat2Titles.size() > 0 ? markCat2Titles
									.get(0).mobie : "");
					AppContext
							.getInstance()
							.put("docnoId",
									markCatTitlesList != null
											&& markCatTitlesList.size() > 0 ? markCatTitlesList
											.get(0).getId() : "");

					AppContext
							.getInstance()
							.put("docnoName",
									markCatTitlesList != null
											&& markCatTitlesList.size() > 0 ? markCatTitlesList
											.get(0).getDocno() : "");

					AppContext
							.getInstance()
							.put("docnoAutamt",
									markCatTitlesList != null
											&& markCatTitlesList.size() > 0 ? markCatTitlesList
											.get(0).getAutamt() : "");

					vinAddMarkDocnoBean.customerName = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getCustomername() : "";

					vinAddMarkDocnoBean.customerId = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getCustomerid() : "";
					vinAddMarkDocnoBean.docnoId = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getId()
							+ "" : "";
					vinAddMarkDocnoBean.docno = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getDocno()
							+ "" : "";
				}

				if (markCatTitles.size() > 0) {
					// Without an order id, ispayfirst keeps whatever an earlier response set.
					if (StringUtil.isSame(ispayfirst, "1")) {
						danHaoinfo
								.setText(Html.fromHtml(String.format(
										getResources().getString(
												R.string.mark_isPlayFirst),
										markCatTitles.get(0).getDocno() + "  "
												+ markCatTitles.get(0)
														.getPaymentname()
												+ "  "
												+ markCatTitles.get(0)
														.getDelivername(),
										"（先款后货）")));
					} else {
						danHaoinfo.setText(markCatTitles.get(0).getDocno()
								+ "  "
								+ markCatTitles.get(0).getPaymentname() + "  "
								+ markCatTitles.get(0).getDelivername());
					}
				} else {
					danHaoinfo.setText("暂无单号,添加配件后自动生成");
				}

				if (!"".equals(danId)) {// 已有单号时加载配件明细
					markCatPeis.clear();
					List<MarkCatPeisModle> markCatPeisList = value.getPersons(
							"dtSalOrderDetials", MarkCatPeisModle.class);
					if (markCatPeisList != null) {
						markCatPeis.addAll(markCatPeisList);
					}
					if (markCatPeis.size() > 0) {
						Object obj = value.getReturnItemValue("detailRecordCount");
						// The total detail count comes from detailRecordCount, not from this
						// page's size, and passes through SubZero before parseInt; a missing value
						// or one parseInt cannot read throws here.
						allDiNums = Integer.parseInt(MyStringUtil.SubZero(obj.toString()));

						numsRound.setText(allDiNums + "");
						numsRound.setVisibility(View.VISIBLE);
						numsRound.setBackgroundColor(Color
								.parseColor("#3399FF"));

						// An empty amount string is treated as a total of 0.0.
						String autamt = markCatTitles != null
								&& markCatTitles.size() != 0 ? markCatTitles
								.get(0).getAutamt().toString() : "";
						if (!"".equals(autamt)) {
							allDiJiaGe = Double
									.parseDouble(markCatTitles.get(0)
											.getAutamt().toString());
						} else {
							allDiJiaGe = Double.parseDouble("0.0");
						}
						jiaGeDiBu.setText("￥" + allDiJiaGe);

						jiaGeDiBu.setVisibility(View.VISIBLE);

						keNameDiBu.setText(markCatTitles != null
								&& markCatTitles.size() != 0 ? markCatTitles
								.get(0).getCustomername() : "");

						// The footer values are also stored under numsRound, jiaGeDiBu and
						// keNameDiBu so they can be read back from preferences.
						SharedPreferencesHelper preference = new SharedPreferencesHelper(MarketCatFoundActivity.this);
						preference.putString("numsRound", allDiNums + "");
						preference.putString("jiaGeDiBu", MyDoubleUtils.formatDouble(allDiJiaGe) + "");
						preference.putString("keNameDiBu", markCatTitles != null
										&& markCatTitles.size() != 0 ? markCatTitles
										.get(0).getCustomername() : "");

						gouWuChe.setBackgroundDrawable(getResources()
								.getDrawable(R.mipmap.gouwuchebai));

						bianJi.setBackgroundDrawable(getResources()
								.getDrawable(R.mipmap.bianjibai));

						bianJi.setVisibility(View.VISIBLE);
						gouWuChe.setVisibility(View.VISIBLE);
					} else {
						numsRound.setVisibility(View.GONE);
						jiaGeDiBu.setVisibility(View.GONE);
						// With an order id but no details, the stored price is "0", while the
						// no-order branch below stores "0.0".
						SharedPreferencesHelper preference = new SharedPreferencesHelper(MarketCatFoundActivity.this);
						preference.putString("numsRound", "0");
						preference.putString("jiaGeDiBu", "0");
						if (markCatTitles.size() == 0) {
							preference.putString("keNameDiBu", "");
						} else {
							preference.putString("keNameDiBu", markCatTitles
											.get(0).getCustomername());
						}

						bianJi.setVisibility(View.INVISIBLE);
						gouWuChe.setVisibility(View.INVISIBLE);
					}

					// Header fields are copied into activity state so later edits of the order
					// start from the server values.
					if (markCatTitles != null && markCatTitles.size() > 0) {
						MarkCatTitleModle titleModle = markCatTitles.get(0);
						jieId = titleModle.getPaymentid().toString();
						zeRangMoney = titleModle.getDecamt();
						songId = titleModle.getDeliverid();
						str_departmentId = titleModle.departmentid;
						str_department = titleModle.departmentname;
						platenumberId = titleModle.serserverrecordid;
						platenumber = titleModle.serserverrecordname;
						adress = titleModle.getDeliveryaddr();
						opamt = titleModle.opamt;
						optype = titleModle.optype;
						freightinstructions = titleModle.freightinstructions;
						freightinstructionsid = titleModle.freightinstructionsid;
						remark = titleModle.getRemarks();
						wuId = titleModle.getLogisticsid().toString();
						wuName = titleModle.getLogisticsname();
						shouHuoRen = titleModle.getReceiver();
						shouHuoPhone = titleModle.getReceiverphone();
						accid = titleModle.accid;
						taxtype = titleModle.taxtype;
						ispayfirst =  titleModle.ispayfirst;

					}

					// Rebuilt only on a first-page load; next-page appends add to markCatPeis but
					// not to selectPeiInfos.
					selectPeiInfos.clear();
					for (int i = 0; i < markCatPeis.size(); i++) {
						SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
						selectPeiInfoModle.setId(markCatPeis.get(i).getId());
						selectPeiInfoModle.setSelectPeiId(markCatPeis
								.get(i).getProdid().toString());
						selectPeiInfoModle.setSelectNums(markCatPeis.get(i)
								.getQty().toString());
						selectPeiInfoModle.setSelectCangName(markCatPeis
								.get(i).getStorename());
						selectPeiInfoModle.setSelectCangId(markCatPeis
								.get(i).getWhid().toString());
						selectPeiInfoModle.setId(markCatPeis.get(i).getId()
								.toString());
						selectPeiInfoModle.setPeiMoney(markCatPeis.get(i)
								.getPrice().toString());
						// Label priority: urgent ("急") wins over pushed-to-vendor ("盟"), otherwise
						// the part is marked as own stock ("自").
						if ("1".equals(markCatPeis.get(i).getIsexigence())) {
							selectPeiInfoModle.setSelectName("急");
						} else {
							if ("1".equals(markCatPeis.get(i)
									.getIspushtovendor().toString())) {
								selectPeiInfoModle.setSelectName("盟");
							} else {
								selectPeiInfoModle
										.setSelectName("自");
							}
						}
						selectPeiInfos.add(selectPeiInfoModle);
					}
					xListView.setFocusable(false);
					xListView.setAdapter(mAdapter);

					xListView.stopRefresh();
					// The page size tells XListView whether more pages may exist; a null list
					// would throw here and is caught so stopLoadMore still runs.
					try {
						xListView.setResult(value.getPersons(
								"dtSalOrderDetials", MarkCatPeisModle.class)
								.size());
					} catch (Exception e) {
						e.printStackTrace();

					}
					xListView.stopLoadMore();
				} else {
					// No order id yet: the footer shows a zero total and the customer name chosen
					// locally (keNewName).
					SharedPreferencesHelper sps = new SharedPreferencesHelper(MarketCatFoundActivity.this);
					sps.putString("numsRound", "0");
					sps.putString("jiaGeDiBu", "0.0");
					sps.putString("keNameDiBu", keNewName);
					keNameDiBu.setText(keNewName);
					allDiJiaGe = 0.0;
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);
				}
			} else if (isRefLodPag == 2) {
				if (!"".equals(danId)) {// 已有单号时追加下一页明细
					List<MarkCatPeisModle> markCatPeisList = value.getPersons(
							"dtSalOrderDetials", MarkCatPeisModle.class);
					// An empty page is reported as -2 to XListView and ends loading more.
					if (markCatPeisList.size() == 0) {
						xListView.setResult(-2);
						xListView.stopLoadMore();
					} else {
						markCatPeis.addAll(markCatPeisList);
						mAdapter.notifyDataSetChanged();
						xListView.stopRefresh();
						xListView.setResult(value.getPersons(
								"dtSalOrderDetials", MarkCatPeisModle.class)
								.size());
						xListView.stopLoadMore();
					}
				}
			}
			// The empty-cart view and the list are swapped only when an order id exists; otherwise
			// visibility is left as it was.
			if (!"".equals(danId)) {
				if (markCatPeis.size() > 0) {
					newCat.setVisibility(View.GONE);
					xListView.setVisibility(View.VISIBLE);
				} else {
					newCat.setVisibility(View.VISIBLE);
					xListView.setVisibility(View.GONE);
				}

			}

		}

		@Override
		public void onResponseFailed(String result) {
			// Every request flag is reset so the next request or scan is accepted, and the server
			// message is shown, or R.string.server_error when the body does not parse.
			ReturnValue message = GsonUtil.getPerson(result, ReturnValue.class);
			isButtonClick = true;
			isSearch = false;
			isScan = false;
			if (message != null) {
				ToastUtil.showToast(getApplicationContext(),
						message.Message);
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
				dismissLoadDialog();
			}
		}
	}

}
