/*
 * Shows a paged customer list that can be searched, filtered and refreshed. onCreate binds the
 * views and builds the adapter. It then requests page 1 of the list and the filter option tables
 * at the same time. Search, filter results, pull-to-refresh, load-more, adding a customer and
 * follow changes all end in loadData. loadData sends the current keyword, the filter fields and
 * pageIndex: page 1 replaces the adapter's rows and later pages append. The adapter reads
 * activity-level flags to tag the first followed row and the first unfollowed row, so those flags
 * are reset whenever the list restarts from page 1.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mj_library.R;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.AddCustomActivity;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustOrSuppFilterInfoBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.homepage.OnCustFilterDataListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版界面 - 我的客户（客户列表）
 */
public class QPYMyCustomerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * These view fields are assigned by ButterKnife.bind in onCreate and stay null until then.
	 */
	@BindView(R.id.ivBackBtn)
	ImageView ivBackBtn;//返回按钮

	@BindView(com.synetec.handscanner.R.id.ivAddBtn)
	ImageView ivAddBtn;//添加

	@BindView(R.id.etInputKeyword)
	MyClearEditText etInputKeyword;//搜索内容

	@BindView(R.id.ivSearchBtn)
	ImageView ivSearchBtn;//搜索按钮

	@BindView(com.synetec.handscanner.R.id.tvFliterDataBtn)
	TextView tvFliterDataBtn;//筛选按钮View

	@BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(com.synetec.handscanner.R.id.rvAllCustList)
	RecyclerView rvAllCustList;

	/**
	 * Handed to the adapter as its initial backing list; later updates go through
	 * myAdapter.setList and addData.
	 */
	private List<QpyMyCustInfoBean> dataList = new ArrayList<>();//展示的数据集合
	private MyCustInfoAdapter myAdapter;
	/**
	 * Page requested by the next loadData, counting from 1: reset to 1 by refreshData and
	 * onRefresh, raised by onLoadMore, and lowered again when a later page fails.
	 */
	private int pageIndex = 1;
	/**
	 * Sent in every list request; only the search button and the keyboard editor action change it.
	 */
	private String keyword = "";//查询关键字

	private PopupWindow popupWindow;

	//筛选参数 - start
	private String salesmanid;//业务员id
	private String transfid;//送货方式
	private String areaid;//地区id
	private String payment;//结算类型
	/**
	 * Unlike the other filter fields, which stay null until the filter dialog returns, this one is
	 * sent as "-1" from the first request; loadData passes null fields to setParameter as they
	 * are.
	 */
	private String isBusiness = "-1";//业务跟踪状态，默认:-1
	private String lastContactStartDate;//最后联系时间开始
	private String lastContactEndDate;//最后联系时间结束
	private String custype;//客户类型
	//筛选参数 - end

	private boolean isFirstShowFollowState=false;
	private boolean isFirstShowUnFollowState=false;
	/**
	 * Positions start at -1, which no adapter position equals, so no follow or unfollow tag is
	 * shown until convert records a position.
	 */
	private int firstShowFollowPos=-1;
	private int firstShowUnFollowPos=-1;

	/**
	 * 静态方式打开页面
	 *
	 * @param activity
	 */
	public static void openActivity(Activity activity) {
		Intent intent = new Intent();
		// Opens this screen for a result with request code 203; this class's onActivityResult
		// handles only 254.
		MyAppUtils.startActivityIntentWithDataForResult(activity, QPYMyCustomerActivity.class, intent, 203);
	}

	@Override
	protected void isImmersionBarEnabled(boolean statusBarBgWhite, boolean isFontColorBlack, View statusBarView) {
		// Ignores the arguments it is given and always passes true, true and null to the
		// superclass.
		super.isImmersionBarEnabled(true, true, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, and binding must come before initView,
		// because initRv uses swipeRefreshLayout and rvAllCustList.
		setContentView(com.synetec.handscanner.R.layout.activity_qpy_my_customer);
		ButterKnife.bind(this);

		// initView must run before initData, because the list response callback uses myAdapter.
		initView();
		initData();
		initViewListener();
	}

	private void initView() {
		initRv();
	}

	private void initRv() {
		ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);

		ComMethodHelper.setRvLayoutManager(mActivity, rvAllCustList);
		// The null check keeps a single adapter and a single load-more listener if initRv runs
		// again.
		if (myAdapter == null) {
			myAdapter = new MyCustInfoAdapter(this, dataList);
			rvAllCustList.setAdapter(myAdapter);
			myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
		}
		// The empty view is attached after the adapter, so a cleared list shows it.
		ComMethodHelper.setEmptyViewByRv(mActivity, rvAllCustList, myAdapter);
	}

	private void initData() {
		// Both requests start together; if the filter button is tapped before the options response
		// arrives, the dialog gets the still-empty option lists and a null dialogReturnValue.
		refreshData();
		getAllFilterData();
	}

	private void initViewListener() {
		ivBackBtn.setOnClickListener(view -> {
			finish();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});
		ivAddBtn.setOnClickListener(v -> {//添加
			MyAppUtils.startActivityForResult(mActivity, AddCustomActivity.class, 254);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		tvFliterDataBtn.setOnClickListener(view -> {
			toFilterData();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});

		// The keyboard action and the search button both set keyword and call refreshData, which
		// shows the loading dialog; pull-to-refresh does not.
		MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, filter -> {
			keyword = filter;
			refreshData();
		});
		ivSearchBtn.setOnClickListener(v -> {
			keyword = MyTextUtils.getEditText(etInputKeyword);
			refreshData();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	/**
	 * Filled only by getAllFilterData and passed to the filter dialog each time it opens.
	 */
	private List<SingleItemBean> salesmanList = new ArrayList<>();//业务员集合
	private List<SingleItemBean> areaList = new ArrayList<>();//地区集合
	private List<SingleItemBean> kehuTypeList = new ArrayList<>();//客户类型集合
	private List<SingleItemBean> jiesuanTypeList = new ArrayList<>();//结算类型集合
	private List<SingleItemBean> songhuoTypeList = new ArrayList<>();//送货类型集合
	/**
	 * Last selection returned by the dialog; it is passed back in so the dialog can start from it,
	 * and it is null until the first result.
	 */
	private QpyMyCustOrSuppFilterInfoBean filterInfoBean;//选中的筛选内容
	private ReturnValue dialogReturnValue;

	/**
	 * 点击筛选按钮 - 去筛选所有数据
	 * 显示弹框
	 */
	private void toFilterData() {
		// On confirm, onResult copies every field of the returned bean into the activity fields
		// that loadData sends, then reloads page 1.
		AddressBookHelper.showCustomerDataFilterDialog(this,
				mUser,
				dialogReturnValue,
				1,
				salesmanList,
				areaList,
				kehuTypeList,
				jiesuanTypeList,
				songhuoTypeList, filterInfoBean, new OnCustFilterDataListener() {//筛选回调
					@Override
					public void onResult(QpyMyCustOrSuppFilterInfoBean bean) {
						filterInfoBean = bean;
						MyLogUtils.d("Customer filterInfoBean: " + filterInfoBean.toString());
						salesmanid = filterInfoBean.salesmanid;
						areaid = filterInfoBean.areaid;
						custype = filterInfoBean.custype;
						payment = filterInfoBean.payment;
						transfid = filterInfoBean.transfid;
						isBusiness = filterInfoBean.isBusiness;
						lastContactStartDate = filterInfoBean.lastContactStartDate;
						lastContactEndDate = filterInfoBean.lastContactEndDate;
						// onRefresh rather than refreshData, so no loading dialog is shown for a
						// filter change.
						onRefresh();//刷新列表数据
					}
				});
	}

	/**
	 * 获取筛选框的所有数据
	 */
	private void getAllFilterData() {
		Paramats params = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
		params.setParameter("flag", 0);
		ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String response) {
				ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
				// If the response does not parse, the four option lists stay empty.
				if (returnValue != null) {
					dialogReturnValue = returnValue;
					List<IdNameModel> localAreaList = returnValue.getPersons("areatb", IdNameModel.class);
					List<IdNameModel> ketypeList = returnValue.getPersons("custypetb", IdNameModel.class);
					List<IdNameModel> paymentList = returnValue.getPersons("paymenttb", IdNameModel.class);
					List<IdNameModel> transList = returnValue.getPersons("transtb", IdNameModel.class);

					// Each of the four tables is converted the same way: id becomes the string
					// code and name is copied, so id 5 with name "North" becomes code "5". The
					// lists are appended to and never cleared, which is why only initData calls
					// this.
					if (localAreaList != null) {
						for (int i = 0; i < localAreaList.size(); i++) {
							IdNameModel idNameModel = localAreaList.get(i);
							SingleItemBean bean = new SingleItemBean();
							bean.setCode(String.valueOf(idNameModel.id));
							bean.setName(idNameModel.name);
							areaList.add(bean);
						}
					}

					if (ketypeList != null) {
						for (int i = 0; i < ketypeList.size(); i++) {
							IdNameModel idNameModel = ketypeList.get(i);
							SingleItemBean bean = new SingleItemBean();
							bean.setCode(String.valueOf(idNameModel.id));
							bean.setName(idNameModel.name);
							kehuTypeList.add(bean);
						}
					}

					if (paymentList != null) {
						for (int i = 0; i < paymentList.size(); i++) {
							IdNameModel idNameModel = paymentList.get(i);
							SingleItemBean bean = new SingleItemBean();
							bean.setCode(String.valueOf(idNameModel.id));
							bean.setName(idNameModel.name);
							jiesuanTypeList.add(bean);
						}
					}

					if (transList != null) {
						for (int i = 0; i < transList.size(); i++) {
							IdNameModel idNameModel = transList.get(i);
							SingleItemBean bean = new SingleItemBean();
							bean.setCode(String.valueOf(idNameModel.id));
							bean.setName(idNameModel.name);
							songhuoTypeList.add(bean);
						}
					}
				}
			}
		});
		apiCaller2.entrace(Constant.getErpUrl(mActivity), params, mActivity, false);
	}

	/**
	 * 分页获取列表数据
	 */
	private void loadData(boolean isLoading) {
		// Only refreshData passes true; pull-to-refresh, load-more and filter results pass false.
		if (isLoading) {
			showLoadDialog();
		}
		Paramats params = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
		params.setParameter("keyword", keyword);
		params.setParameter("flag", 0);
		params.setParameter("isdelete", 0);
		params.setParameter("salesmanid", salesmanid);
		params.setParameter("areaid", areaid);
		params.setParameter("custype", custype);
		params.setParameter("payment", payment);
		params.setParameter("transfid", transfid);
		params.setParameter("isBusiness", isBusiness);
		params.setParameter("lastContactStartDate", lastContactStartDate);
		params.setParameter("lastContactEndDate", lastContactEndDate);
		params.setParameter("isleague", 0);
		params.setParameter("isFollow", 0);
		params.setParameter("isnewlogin", 1);//是否为新版登录
		params.setParameter("logintoken", mUser.logintoken);
		// The page size of 10 is also the threshold below that decides whether more pages exist.
		Pager pager = new Pager();
		pager.PageIndex = pageIndex;
		pager.PageSize = 10;
		params.Pager = pager;
		ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String response) {
				super.onResponseSuccess(response);
				// Runs on every success so the dialog and the swipe spinner never stay up.
				setCancelLoading(isLoading);
				ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
				if (returnValue != null) {
					List<QpyMyCustInfoBean> cartListDatas = returnValue.getPersons("table", QpyMyCustInfoBean.class);
					if (cartListDatas != null) {
						// Page 1 replaces the rows (new search, filter or refresh); later pages
						// append.
						if (pageIndex == 1) {
							myAdapter.setList(cartListDatas);
						} else {
							myAdapter.addData(cartListDatas);
						}
						// A short page ends paging: if page 3 returns 4 rows, loadMoreEnd stops
						// further onLoadMore calls. Exactly 10 rows calls loadMoreComplete, which
						// allows another request that may return nothing.
						if (cartListDatas.size() < 10) {//加载完毕
							myAdapter.getLoadMoreModule().loadMoreEnd();
						} else {
							myAdapter.getLoadMoreModule().loadMoreComplete();
						}
					} else {
						// When the table is missing, the end marker is shown only if rows already
						// exist.
						if (myAdapter.getData().size() > 0) {
							myAdapter.getLoadMoreModule().loadMoreEnd();
						}
					}
				}
			}

			@Override
			public void onResponseFailed(String result) {
				setCancelLoading(isLoading);
				// A failed first page clears the rows so the empty view shows.
				if (pageIndex == 1) {
					myAdapter.getData().clear();
					myAdapter.notifyDataSetChanged();
					myAdapter.getLoadMoreModule().loadMoreEnd();
				} else {
					// Undoes the increment from onLoadMore so a retry asks for the same page: if
					// page 3 fails, pageIndex returns to 2 and the next load-more requests 3
					// again.
					pageIndex--;
					if (myAdapter.getData().size() > 0) {
						myAdapter.getLoadMoreModule().loadMoreFail();
					}
				}
			}
		});
		apiCaller2.entrace(Constant.getErpUrl(mActivity), params, this, false);
	}

	/**
	 * 设置加载框显示或隐藏
	 *
	 * @param isLoading
	 */
	private void setCancelLoading(boolean isLoading) {
		// The dialog is dismissed only when this request showed it; the swipe spinner is stopped
		// in either case.
		if (isLoading) {
			dismissLoadDialog();
		}
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * 初始化列表项控件的状态
	 */
	private void initListItemViewStatus(){
		// Lets the next round of convert calls work out again, from the new page 1, which rows
		// carry the follow and unfollow tags.
		isFirstShowFollowState=false;
		isFirstShowUnFollowState=false;
		firstShowFollowPos=-1;
		firstShowUnFollowPos=-1;
	}

	public void refreshData() {
		initListItemViewStatus();
		pageIndex = 1;
		loadData(true);
	}

	@Override
	public void onRefresh() {
		initListItemViewStatus();
		pageIndex = 1;
		loadData(false);
	}

	@Override
	public void onLoadMore() {
		// pageIndex is raised before the request. A failed load-more lowers it again.
		pageIndex++;
		loadData(false);
	}

	/**
	 * 客户列表数据适配器
	 */
	public class MyCustInfoAdapter extends BaseQuickAdapter<QpyMyCustInfoBean, BaseViewHolder>
			implements LoadMoreModule {

		/**
		 * Activity used to show dialogs and open pages from row clicks.
		 */
		private QPYMyCustomerActivity mActivity;

		public MyCustInfoAdapter(QPYMyCustomerActivity activity, List<QpyMyCustInfoBean> data) {
			super(com.synetec.handscanner.R.layout.item_my_ally_or_cust_or_supplier_list_line_m, data);
			this.mActivity = activity;
		}

		@Override
		protected void convert(BaseViewHolder helper, QpyMyCustInfoBean bean) {
			TextView tvFollowTagName = helper.getView(com.synetec.handscanner.R.id.tvFollowTagName);
			TextView tvUnFollowTagName = helper.getView(com.synetec.handscanner.R.id.tvUnFollowTagName);
			LinearLayout llItemLayout = helper.getView(com.synetec.handscanner.R.id.llItemLayout);
			ImageView ivCompanyLogo = helper.getView(com.synetec.handscanner.R.id.ivCompanyLogo);
			TextView tvName = helper.getView(com.synetec.handscanner.R.id.tvName);
			ImageView ivRZTagIcon = helper.getView(com.synetec.handscanner.R.id.ivRZTagIcon);
			ImageView ivCompanyTagIcon = helper.getView(com.synetec.handscanner.R.id.ivCompanyTagIcon);
			TextView tvCompanyName = helper.getView(com.synetec.handscanner.R.id.tvCompanyName);
			try {
				MyTextUtils.setText(tvName, bean.getName());
				int isfollow = bean.getIsfollow();
				// Compared with the recorded first positions to decide which tag this row shows.
				int nowAdapterPos = helper.getAbsoluteAdapterPosition();

				// The first row bound with isfollow 1 records its position, and after that only
				// the row at that position shows the follow tag. For example, with rows 0–1
				// followed and 2–3 not, row 0 shows the follow tag and row 2 the unfollow tag.
				// Visibility is set on every bind because views are recycled.
				if (isfollow == 1 && !isFirstShowFollowState) {//关注
					isFirstShowFollowState = true;
					firstShowFollowPos = nowAdapterPos;
				}
				MyViewHelper.setVisibilityByStatus(tvFollowTagName, firstShowFollowPos == nowAdapterPos);

				if (isfollow == 0 && !isFirstShowUnFollowState) {//取消关注
					isFirstShowUnFollowState = true;
					firstShowUnFollowPos = nowAdapterPos;
				}
				MyViewHelper.setVisibilityByStatus(tvUnFollowTagName, firstShowUnFollowPos == nowAdapterPos);

				// A value of -1 hides the badge; any other value is passed on to choose the icon.
				if (bean.getYearauthstate() == -1) {
					MyViewHelper.gone(ivRZTagIcon);
				} else {
					MyViewHelper.visible(ivRZTagIcon);
					HomepageHelper.setEnterpriseRZIcon(ivRZTagIcon, bean.getYearauthstate());
				}

				// The company tag icon shows only when switch_name is non-empty.
				MyViewHelper.setVisibilityByStatus(ivCompanyTagIcon, !TextUtils.isEmpty(bean.getSwitch_name()));
				MyTextUtils.setText(tvCompanyName, bean.getSwitch_name());

				// The default enterprise drawable is shown when the logo URL is empty.
				MyGlideUtils.getInstance().showImageWhenImageUrlIsEmpty(
						getContext(),
						ivCompanyLogo,
						bean.getMiniprog_logo(),
						com.synetec.handscanner.R.drawable.ic_kehu_logo_def_enterprise);
				// Listeners are reassigned on every bind so the captured bean matches the row
				// currently shown in the recycled view.
				ivCompanyLogo.setOnClickListener(view -> {
					if (!HomepageHelper.isOpenErp(mUser.isERP)) {//判断用户ERP是否是开通的,如果未开通，弹框提示开通应用
						MyLogUtils.e("用户未开通ERP，客户列表点击Logo提示开通任意一款应用的提示");
						HomepageHelper.showBuyAppTipsDialog(mActivity, mUser);
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						return;
					}
					ComMethodHelper.toOpenWebActivity(mActivity,bean.getUrl(),
							getString(com.synetec.handscanner.R.string.app_company_info),
							getString(R.string.qpy_click_to_see_details),true);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				});

				llItemLayout.setOnClickListener(view -> {//打开页面我的往来单位联系人
					QPYMyCompanyContactsActivity.openActivity(mActivity,bean);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				});

				// Returning true consumes the long press, so the normal click that opens contacts
				// does not also fire. The flag chosen in the popup is passed unchanged to
				// toCommitFollowEvent.
				llItemLayout.setOnLongClickListener(view -> {//对客户进行关注或者取消
					HomepageHelper.showPopupWindowForFollow(mActivity, llItemLayout, bean, flag -> {
						toCommitFollowEvent(bean, flag);
					});
					return true;
				});
			} catch (Exception e) {
				e.printStackTrace();
				MyLogUtils.e(e.toString());
			}
		}
	}

	/**
	 * 对客户进行关注或者取消
	 *
	 * @param bean
	 * @param flag
	 */
	private void toCommitFollowEvent(QpyMyCustInfoBean bean, int flag) {
		showLoadDialog();
		Paramats params = new Paramats("CustomerAction.FollowCustomer", mUser.rentid);
		// Sends the popup's flag as it is, together with the customer id.
		params.setParameter("flag", flag);
		params.setParameter("customerid", bean.getId());
		ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String response) {
				super.onResponseSuccess(response);
				dismissLoadDialog();
				ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
				// Shows the server message, or a fallback text when it is null, then reloads page
				// 1 so the follow tags are worked out again. On failure only the dialog is
				// dismissed and the list is left as it was.
				if (returnValue != null) {
					toastBottomView(returnValue.Message == null ? "操作成功" : returnValue.Message);
					refreshData();//刷新数据
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				dismissLoadDialog();
			}
		});
		apiCaller2.entrace(Constant.getErpUrl(mActivity), params, this, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the add-customer launch (254) is handled: the list reloads without a dialog, and an
		// OnRefreshDataEvent with value 2 is posted on the event bus.
		if (requestCode == 254) {//添加完客户后，重新获取列表数据
			onRefresh();
			MyEventBusUtils.post(new OnRefreshDataEvent(2));
		}
	}
}
