/*
 * Sales home screen: lays out the entry tiles, shows a count of pending alliance applications and
 * opens the chosen sales module. onClick sends most tiles through
 * BaseActivity.checkUpdataMobileRight with a module code and the browse permission code; on
 * success the target screen starts, and on failure a bottom tip is shown. The packing and
 * logistics tiles run a second check for a view right and open their screen either way, adding a
 * false extra when that check fails. Front cashier adds a PopedomAction check through
 * getCheckBtnPermissions. mUser, reloaded in onResume, supplies the tenant, company and
 * series_type used throughout.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseActivity.CheckTight;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cashier.FrontCashierActivity;
import com.synetec.handscannerupdate.market.pack_update.activity.PackListActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.EnquiryServiceListActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.ProdServiceActivity;
import com.synetec.handscannerupdate.market.quotation.QuotationActivity;
import com.synetec.handscannerupdate.warehouse.yc.YCPlatenDataActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MarketFragment extends BaseFragment implements OnClickListener {
	/**
	 * Host activity saved in onAttach; several intents use it in place of getActivity().
	 */
	Activity activity;
	private TextView tvApplyAllianceCustomerNum;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market, container, false);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the current user each time the fragment resumes, so later clicks use the latest
		// stored user. onCreateView runs before onResume, so initView and getSQDatas use whatever
		// mUser already holds at that point.
		mUser= DataUtil.findCurrentUser(activity);
	}

	private void initView(View view) {
		TextView titleName = (TextView) view.findViewById(R.id.title_name);
		tvApplyAllianceCustomerNum = (TextView) view.findViewById(R.id.tv_apply_alliance_customer_num);
		titleName.setText("销售");
		view.findViewById(R.id.rl_sale).setOnClickListener(this);
		view.findViewById(R.id.rl_sale_return).setOnClickListener(this);
		view.findViewById(R.id.rl_qiantai_receive).setOnClickListener(this);
		view.findViewById(R.id.rl_epc_data).setOnClickListener(this);
		view.findViewById(R.id.ly_chain_order).setOnClickListener(this);
		view.findViewById(R.id.ly_chain_custom).setOnClickListener(this);
		view.findViewById(R.id.rl_sale_package).setOnClickListener(this);
		view.findViewById(R.id.lr_sale_package_u).setOnClickListener(this);
		view.findViewById(R.id.rl_sale_logstic).setOnClickListener(this);
		view.findViewById(R.id.lr_sale_logstic_ps).setOnClickListener(this);
		view.findViewById(R.id.lr_service).setOnClickListener(this);
		view.findViewById(R.id.lr_smartService).setOnClickListener(this);


		view.findViewById(R.id.ly_ycEPC).setOnClickListener(this);
		// The YC EPC tile and its divider show only when series_type equals "1"; the same value
		// makes the sales tile open QuotationActivity instead of MarkActivity.
		if(StringUtil.isSame(mUser.series_type,"1")){
			view.findViewById(R.id.ly_ycEPC).setVisibility(View.VISIBLE);
			view.findViewById(R.id.v_ycEpc).setVisibility(View.VISIBLE);
		}else {
			view.findViewById(R.id.ly_ycEPC).setVisibility(View.GONE);
			view.findViewById(R.id.v_ycEpc).setVisibility(View.GONE);
		}
		((LinearLayout) view.findViewById(R.id.ly_yingxiao)).setOnClickListener(this);
	}

	private void initData() {
		getSQDatas();
	}

	/**
	 * Asks EShopAction.GetApplyRecord for the company's applications and drives the badge. A count
	 * of "3" sets the text with that number and shows the badge, and "0" hides it. A missing
	 * applyrecords value or a failed call also hides it, while an unparseable success body returns
	 * early and leaves the badge as it was.
	 */
	public void getSQDatas() {
		Paramats paramats = new Paramats("EShopAction.GetApplyRecord", mUser.rentid);
		paramats.setParameter("CompanyId", mUser.xpartscompanyid);
		// The request uses the application context and a fixed service address instead of the ERP
		// address from Constant that the other calls here use.
		new ApiCaller2(new CommHttpCallback(false) {
			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
				if (returnValue == null) {
					return;
				}
				Object applyrecords = returnValue.getReturnItemValue("applyrecords");
				if (applyrecords != null) {
					MyTextUtils.setText(tvApplyAllianceCustomerNum, applyrecords.toString() + "个客户申请联盟");
					// Visibility follows the string form of the count, so only text matching "0"
					// hides the badge.
					MyViewHelper.setVisibilityByStatus(tvApplyAllianceCustomerNum, !StringUtil.isSame(applyrecords.toString(), "0"));
				} else {
					MyViewHelper.gone(tvApplyAllianceCustomerNum);
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				MyViewHelper.gone(tvApplyAllianceCustomerNum);
			}
		}).entrace("https://service.example/appservice.asmx/", paramats, AppContext.getInstance().getApplicationContext(), false);
	}

	/**
	 * Checks the settlement button right for the cashier module with the given code.
	 * FrontCashierActivity opens with true when the check succeeds and parses, and with false when
	 * the call fails, so a refused right still opens the screen.
	 */
	private void getCheckBtnPermissions() {
		Paramats paramats= ApiRequestUtils.getAppPopedomCheckParams("PopedomAction.AppPopedomCheck",mUser,"7101","btnSettlement");
		new ApiCaller2(new CommHttpCallback(){
			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
				if(returnValue != null){
					// A success body that does not parse into a ReturnValue opens nothing.
					FrontCashierActivity.openActivity(getActivity(),true,0);
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				FrontCashierActivity.openActivity(getActivity(),false,0);
			}
		}).entrace(Constant.getErpUrl(getActivity()),paramats,getActivity(),false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_sale:
				// Only the browse right is checked; the choice between QuotationActivity and
				// MarkActivity is made after the check passes, from series_type.
				BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.markmodule_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent;
						if("1".equals(mUser.series_type)){
							intent = new Intent(getActivity(),QuotationActivity.class);
						}else{
							intent = new Intent(getActivity(),MarkActivity.class);
						}
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			// Same single browse check as the sales tile, using the return module's code.
			case R.id.rl_sale_return:
				//销售退
				BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.mark_tui_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(getActivity(),SaleReturnListActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_epc_data:
				//epc
				BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.mark_epc_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity,EpcConfirmCarTypeNewActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_qiantai_receive:
				//前台收款
				BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.mark_shou_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						// Passing the browse check only starts the settlement-right request; the
						// cashier screen opens from that request's callbacks.
						getCheckBtnPermissions();
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.ly_chain_order:
				//联盟订单
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_lianmeng_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(getActivity(), LianMengOrderActivity2.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.ly_chain_custom:
				//联盟客户
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_liankehu_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(getActivity(), LianMengClientActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_sale_package:
				//销售单打包
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_dabao_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						// Second check on the same packing module, this time for the packaged-view
						// right. Either result opens DaBaoActivity, and only a failure adds
						// isLookPick false, so a granted right sends no such extra.
						BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_dabao_module_code), getResources().getString(R.string.popedom_code_btnPackagedView), new CheckTight() {
							@Override
							public void sucess(String result) {
								Intent intent = new Intent(getActivity(), DaBaoActivity.class);
								startActivity(intent);
							}

							@Override
							public void failure(String reuslt) {
								Intent intent = new Intent(getActivity(), DaBaoActivity.class);
								intent.putExtra("isLookPick", false);
								startActivity(intent);
							}
						});
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.lr_sale_package_u:
				//销售单打包升级版
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_dabao_module_code_new), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
							Intent intent = new Intent(getActivity(), PackListActivity.class);
							startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_sale_logstic:
				//物流
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						// Same two-step pattern as packing: the shipped-view right only decides
						// whether isLookLogstic false is added to the WuLiuActivity intent.
						BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_code_btnShippedView), new CheckTight() {
							@Override
							public void sucess(String result) {
								Intent intent = new Intent(getActivity(), WuLiuActivity.class);
								startActivity(intent);
							}

							@Override
							public void failure(String reuslt) {
								Intent intent = new Intent(getActivity(), WuLiuActivity.class);
								intent.putExtra("isLookLogstic",false);
								startActivity(intent);
							}
						});
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.lr_sale_logstic_ps:
				//物流配送
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_logistics_ps_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, LogsticPSActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.lr_service:
				//保养项目
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_prodservice_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent=new Intent(getActivity(), ProdServiceActivity.class);
						getActivity().startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			// This tile and the two after it open their screens directly, with no permission
			// check; YC plate data receives the tag extra 3.
			case R.id.ly_ycEPC:
				Intent intent2 = new Intent(activity, YCPlatenDataActivity.class);
				intent2.putExtra("tag", 3);
				startActivity(intent2);
				break;
			case R.id.ly_yingxiao:
				startActivity(new Intent(getActivity(), YinXiaoTuiGuangActivity.class));
				break;
			case R.id.lr_smartService:
				startActivity(new Intent(activity, EnquiryServiceListActivity.class));
				break;
		}
		// Runs after every branch, including ids that match no case, so each click is reported to
		// the analytics helper whether or not a screen opens.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
