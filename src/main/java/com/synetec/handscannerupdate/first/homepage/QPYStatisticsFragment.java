/*
 * Builds a statistics home page inside an activity that must be a BaseActivity. onCreateView
 * inflates the layout and initView binds the views, routes every tappable row to onClick, and
 * shows or hides two optional rows from values kept in AppContext. Each onResume reloads the
 * current user and, once the sales-module permission check passes, requests today's sales summary;
 * GetAllSearchHistory fills the sales line and keeps the returned rows in dataTableFieldValue,
 * which the balance toggle reads later. Most clicks run BaseActivity.checkUpdataMobileRight for
 * one module code and open a report screen on success. The balance panel instead asks the server
 * for a role permission through getLookPower, and the BI row fetches a URL to open in
 * WebViewActivity.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.model.DMSDataModle;
import com.synetec.handscannerupdate.statistics.CaiGouActivity;
import com.synetec.handscannerupdate.statistics.JieYuFormsActivity;
import com.synetec.handscannerupdate.statistics.JingYingActivity;
import com.synetec.handscannerupdate.statistics.PanDianActivity;
import com.synetec.handscannerupdate.statistics.PeiSongActivity;
import com.synetec.handscannerupdate.statistics.ProductStatisticsActivity;
import com.synetec.handscannerupdate.statistics.XiaoShouActivity;
import com.synetec.handscannerupdate.statistics.ZhiXiaoActivity;
import com.synetec.handscannerupdate.statistics.dms.activity.DMSTypeListActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZActivity;
import com.synetec.handscannerupdate.statistics.duizhang.SupplierDZActivity;
import com.synetec.handscannerupdate.statistics.receivable.RiskDetectionActivity;
import com.synetec.handscannerupdate.statistics.yc.YCStaticsActivity;

import java.util.List;
import java.util.Map;

public class QPYStatisticsFragment extends BaseFragment implements View.OnClickListener {

	View view;
	BaseActivity activity;
	/**
	 * Guards the balance panel against repeated requests: the jieYu click clears it, and both
	 * GetLookPower callbacks set it back to true, so while a request is pending further taps only
	 * show the loading dialog.
	 */
	private boolean isButtonClick = true;
	/**
	 * Shared by all permission-checked report rows; each success callback clears it, starts the
	 * screen and sets it back to true right away, and each failure callback resets it to true.
	 */
	boolean isClick = true;
	LinearLayout lr_jieYu;
	ImageView img_yanJing;
	TextView tv_jieYuMoney;
	TextView tv_12,tv_12Message;
	TextView tv_xiaoShouMoney;
	ImageView img_12;
	/**
	 * Rows of the "table" field from the sales summary response; row 0 supplies billnum and tlamt
	 * for the sales line and tlendamt for the balance amount. It stays null until a sales response
	 * with a table arrives, and then revealing the balance leaves the amount text as it was.
	 */
	List<Map<String, Object>> dataTableFieldValue;
	LinearLayout lr_11,lr_12;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not a BaseActivity; every
		// request and screen launch below passes this reference.
		this.activity = (BaseActivity) activity;
	}
	/***
	 * 加载数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The user is read again on each resume, so the rent, chain, user and token sent with
		// later requests match the current login.
		mUser = DataUtil.findCurrentUser(activity);

		// Only when the user may browse the sales module is the real summary requested; otherwise
		// the sales line shows a masked text with asterisks in place of the count and total.
		BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_xiao_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
			@Override
			public void sucess(String result) {
				getXiaoZongEr();
			}

			@Override
			public void failure(String reuslt) {
				tv_xiaoShouMoney.setText("今日销售*笔,销售总额为*元");
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_qpy_statistics, container, false);
		initView();
		return view;
	}


	/**
	 * 初始化
	 */
	public void initView() {
		lr_11 = (LinearLayout) view.findViewById(R.id.lr_11);
		lr_12 = (LinearLayout) view.findViewById(R.id.lr_12);
		tv_12 = (TextView) view.findViewById(R.id.tv_12);
		tv_12Message = (TextView) view.findViewById(R.id.tv_12Message);
		img_12 = (ImageView) view.findViewById(R.id.img_12);
		lr_jieYu = (LinearLayout) view.findViewById(R.id.jieYu);
		tv_jieYuMoney = (TextView) view.findViewById(R.id.jieYuMoney);
		tv_xiaoShouMoney = (TextView) view.findViewById(R.id.xiaoShouMoney);
		img_yanJing = (ImageView) view.findViewById(R.id.yanjing);
		lr_jieYu.setOnClickListener(this);
		// All numbered rows and the receivable-risk row share this fragment as listener, so
		// onClick tells them apart by view id.
		view.findViewById(R.id.linear01).setOnClickListener(this);
		view.findViewById(R.id.linear02).setOnClickListener(this);
		view.findViewById(R.id.linear03).setOnClickListener(this);
		view.findViewById(R.id.linear04).setOnClickListener(this);
		view.findViewById(R.id.rlReceivableRisk).setOnClickListener(this);
		view.findViewById(R.id.linear05).setOnClickListener(this);
		view.findViewById(R.id.linear06).setOnClickListener(this);
		view.findViewById(R.id.linear07).setOnClickListener(this);
		view.findViewById(R.id.linear08).setOnClickListener(this);
		view.findViewById(R.id.linear09).setOnClickListener(this);
		view.findViewById(R.id.linear11).setOnClickListener(this);
		view.findViewById(R.id.linear10).setOnClickListener(this);
		lr_11.setOnClickListener(this);
		lr_12.setOnClickListener(this);
		// Applies only when series_type is "1": the lr_11 row and its v_11 divider are hidden when
		// none of the flags moduleCode_8001 to moduleCode_8009 equals "1", and shown when at least
		// one does. A missing key compares as "". For example, if only moduleCode_8004 is "1", the
		// chained condition is false and the row is shown. For other series types the row keeps
		// its layout visibility.
		if ("1".equals(mUser.series_type)) {
			if (!StringUtil.isSame(AppContext.getInstance().get("moduleCode_8001") != null ?
					AppContext.getInstance().get("moduleCode_8001").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8002") != null ?
					AppContext.getInstance().get("moduleCode_8002").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8003") != null ?
					AppContext.getInstance().get("moduleCode_8003").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8004") != null ?
					AppContext.getInstance().get("moduleCode_8004").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8005") != null ?
					AppContext.getInstance().get("moduleCode_8005").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8006") != null ?
					AppContext.getInstance().get("moduleCode_8006").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8007") != null ?
					AppContext.getInstance().get("moduleCode_8007").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8008") != null ?
					AppContext.getInstance().get("moduleCode_8008").toString() : "", "1")
					&& !StringUtil.isSame(AppContext.getInstance().get("moduleCode_8009") != null ?
					AppContext.getInstance().get("moduleCode_8009").toString() : "", "1")) {
				lr_11.setVisibility(View.GONE);
				view.findViewById(R.id.v_11).setVisibility(View.GONE);
			} else {
				lr_11.setVisibility(View.VISIBLE);
				view.findViewById(R.id.v_11).setVisibility(View.VISIBLE);
			}
		}
		// The DMSDatas list in AppContext is cast without a check. Each entry whose app_page is
		// "tieliu" shows lr_12 with its divider and fills in its title, description and icon, so
		// when several entries match, the last one's values remain.
		if (AppContext.getInstance().get("DMSDatas") != null) {
			List<DMSDataModle> list = (List<DMSDataModle>) AppContext.getInstance().get("DMSDatas");
			if (list != null && list.size() != 0) {
				for (int i = 0; i < list.size(); i++) {
					if (StringUtil.isSame(list.get(i).app_page, "tieliu")) {
						lr_12.setVisibility(View.VISIBLE);
						view.findViewById(R.id.v_12).setVisibility(View.VISIBLE);
						tv_12.setText(list.get(i).title);
						tv_12Message.setText(list.get(i).description);
						MyUILUtils.displayImage(list.get(i).icon, img_12);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear01:
				// Tag 2 makes GetLookPower open JieYuFormsActivity when the permission is granted
				// instead of toggling the amount.
				getLookPower(2);
				break;
			case R.id.jieYu:
				// The flag is cleared before the request, so the amount shows or hides once per
				// server reply even if the panel is tapped quickly.
				if (isButtonClick) {
					isButtonClick = false;
					getLookPower(1);
				} else {
					showLoadDialog();
				}
				break;
			case R.id.linear02:
				// Each report row follows this pattern: check browse permission for its own module
				// code string, start its screen on success, and on failure show the server message
				// as a bottom tip.
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_kedui_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							MyAppUtils.startActivity(activity, CustomerDZActivity.class);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});
				break;
			case R.id.linear03:
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_gongdui_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							MyAppUtils.startActivity(activity, SupplierDZActivity.class);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});
				break;
			case R.id.linear04:

				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_jingying_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							Intent i = new Intent(activity, JingYingActivity.class);
							startActivity(i);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});

				break;
			case R.id.linear05:

				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_xiao_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							Intent i = new Intent(activity, XiaoShouActivity.class);
							startActivity(i);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});

				break;
			case R.id.linear06:

				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_cai_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							Intent i = new Intent(activity, CaiGouActivity.class);
							startActivity(i);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});

				break;
			case R.id.linear07:

				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_zhi_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							Intent i = new Intent(activity, ZhiXiaoActivity.class);
							startActivity(i);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});
				break;
			case R.id.linear08:

				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_pan_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							Intent i = new Intent(activity, PanDianActivity.class);
							startActivity(i);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});
				break;
			case R.id.linear09:

				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							Intent i = new Intent(activity, PeiSongActivity.class);
							startActivity(i);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});

				break;
			case R.id.linear10:
				// The BI row has no module permission check here; access depends on the server
				// returning a login URL.
				getUserActionGetBISingleLoginByMobile();
				break;
			case R.id.linear11:
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_product), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							Intent i = new Intent(activity, ProductStatisticsActivity.class);
							startActivity(i);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});
				break;
			case R.id.rlReceivableRisk:
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_ysfx_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						if (isClick) {
							isClick = false;
							// This launch goes through mactivity, a reference not declared in this
							// class, rather than the attached activity field.
							MyAppUtils.startActivity(mactivity,RiskDetectionActivity.class);
							isClick = true;
						}
					}

					@Override
					public void failure(String result) {
						isClick = true;
						HttpHelper.setHttpResponseFailedBottomTips(result);
					}
				});
				break;
			// The lr_11 and lr_12 rows open their screens without a permission check, because
			// initView has already decided whether they are visible.
			case R.id.lr_11:
				startActivity(new Intent(activity, YCStaticsActivity.class));
				break;
			case R.id.lr_12:
				Intent intent = new Intent(activity, DMSTypeListActivity.class);
				// Tag 1 is passed as an extra; DMSTypeListActivity reads it under the key "tag".
				intent.putExtra("tag", 1);
				startActivity(intent);
				break;
			default:
				break;
		}
	}


	/**
	 * Sends the StatisticsSales report request with the user's rent, chain, user id and token to
	 * the ERP URL; the reply is handled by GetAllSearchHistory, which overrides only the success
	 * path.
	 */
	public void getXiaoZongEr() {
		Paramats paramats = new Paramats("ReportsAction.StatisticsSales", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		new ApiCaller2(new GetAllSearchHistory(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
	}

	private class GetAllSearchHistory extends DefaultHttpCallback {

		public GetAllSearchHistory(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The sales line changes only when the reply parses and its "table" holds at least one
			// row. The resource format string gets billnum after MyStringUtil.SubZero and tlamt as
			// returned, and the result is rendered as HTML so styling in the resource takes
			// effect.
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null && person.getDataTableFieldValue("table") != null) {
				dataTableFieldValue = person.getDataTableFieldValue("table");
				if (dataTableFieldValue != null && dataTableFieldValue.size() > 0) {
					tv_xiaoShouMoney.setText(Html.fromHtml(String.format(mactivity.getResources().getString(R.string.fragement_statistics_sale), MyStringUtil.SubZero(dataTableFieldValue.get(0).get("billnum").toString()), dataTableFieldValue.get(0).get("tlamt"))));
				}
			}
		}
	}

	/**
	 * Shows the loading dialog, then asks whether the user holds the browse permission for the
	 * jieyu module; the tag travels with the callback to choose what a grant does.
	 */
	public void getLookPower(int tag) {
		showLoadDialog();
		Paramats paramats = new Paramats("UserRoleAction.GetAppUserRolePopedom", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("modulecode", getResources().getString(R.string.statis_jie_module_code));
		paramats.setParameter("popedomcdoe", getResources().getString(R.string.popedom_code_liulan));
		new ApiCaller2(new GetLookPower(activity, tag)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
	}


	private class GetLookPower extends DefaultHttpCallback {
		/**
		 * 1 means toggle the balance amount on the panel, and any other value means open the
		 * balance report screen.
		 */
		int tag;

		public GetLookPower(Context context, int tag) {
			super(context);
			this.tag = tag;
		}

		@Override
		public void onResponseSuccess(String result) {
			// The guard is reset and the dialog dismissed before parsing, so the panel accepts
			// taps again even when the reply cannot be parsed and nothing else happens.
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				String dataFieldValue = person.getDataFieldValue("ispopedomcdoe");
				if (tag == 1) {
					// ispopedomcdoe is parsed as an integer, and any value above zero counts as
					// granted. If the amount is hidden, the eye icon is swapped for the amount;
					// otherwise the icon returns and the amount is hidden, so each granted reply
					// flips the two views.
					if (MyIntegerUtils.parseInt(dataFieldValue) > 0) {
						if (tv_jieYuMoney.getVisibility() == View.GONE) {
							img_yanJing.setVisibility(View.GONE);
							tv_jieYuMoney.setVisibility(View.VISIBLE);
							if (dataTableFieldValue != null && dataTableFieldValue.size() > 0)
								tv_jieYuMoney.setText(dataTableFieldValue.get(0).get("tlendamt").toString());
						} else {
							img_yanJing.setVisibility(View.VISIBLE);
							tv_jieYuMoney.setVisibility(View.GONE);
						}
					} else {
						ToastUtil.showToast("没有权限");
					}
				} else {
					// Without a grant, both tags end in the same "no permission" toast.
					if (MyIntegerUtils.parseInt(dataFieldValue) > 0) {
						Intent intent = new Intent(activity, JieYuFormsActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.showToast("没有权限");
					}
				}
			}

		}

		@Override
		public void onResponseFailed(String result) {
			// A failed request must also reset the guard, or the balance panel would stay locked
			// to showing the loading dialog.
			isButtonClick = true;
			dismissLoadDialog();
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}

	/**
	 * BI智能分析
	 */
	public void getUserActionGetBISingleLoginByMobile() {
		// Only the rent id passed to the Paramats constructor goes with this request; no user or
		// token parameters are set.
		showLoadDialog();
		Paramats paramats = new Paramats("UserAction.GetBISingleLoginByMobile", mUser.rentid);
		new ApiCaller2(new GetUserActionGetBISingleLoginByMobile(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
	}

	private class GetUserActionGetBISingleLoginByMobile extends DefaultHttpCallback {

		public GetUserActionGetBISingleLoginByMobile(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				// A non-empty toUrl opens in WebViewActivity with an empty title, and an empty one
				// shows a toast. If the reply does not parse, only the dialog is dismissed.
				String toUrl1 = person.getDataFieldValue("toUrl");
				if (!StringUtil.isEmpty(toUrl1)) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("title", "");
					intent.putExtra("http", toUrl1);
					startActivity(intent);
				} else {
					ToastUtil.showmToast(activity, "地址为空！");
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// The dialog opened in getUserActionGetBISingleLoginByMobile is closed on failure too,
			// and the server message is shown as a bottom tip.
			dismissLoadDialog();
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
}
