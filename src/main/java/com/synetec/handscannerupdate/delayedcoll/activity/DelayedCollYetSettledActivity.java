/*
 * Shows a seller's products in five status tabs and runs single and batch actions on them through
 * one remote service. A tab change, a search result or a pull refresh resets page to 1 and calls
 * getUsbPlfActionGetProudctList, whose callback fills mList ten rows at a time; load-more appends.
 * Row actions come back through the adapter's callback methods, batch actions read the isSelect
 * flag of every row in mList, and most successful actions call onRefresh to reload. Adding photos
 * to a product chains a detail request, a compress-and-upload loop over mListPics driven by the
 * pag index, and a final request that saves the uploaded URLs.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.manage.ui.photographupdate.PhotographUpdateActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.delayedcoll.adapter.DelayedCollYetSettledAdapter;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollProdInfoModle;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollYetSettledModle;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.statistics.ZhiXiaoActivity;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//产品列表
public class DelayedCollYetSettledActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, DelayedCollYetSettledAdapter.DelayedCollYetSettledCLick, AdapterView.OnItemClickListener {

	/**
	 * Bottom bar controls. setOnclick decides which are visible and rewrites the text of
	 * tv_uploadingProd and tv_batch. onClick then switches on that text, so those two labels act
	 * as the mode of their buttons.
	 */
	TextView tv_allSelect, tv_batch, tv_delAll, tv_uploadingProd;
	/**
	 * Select-all checkbox. Its checked state is also copied into isSelect of every row that a list
	 * response brings in.
	 */
	CheckBox ck;

	/**
	 * Tab titles. The selected tab is drawn in the highlight colour and the others in black.
	 */
	TextView tv_dIssue, tv_yetIssue, tv_audit, tv_aduitFailue, tv_recycle;
	/**
	 * Underline markers, one per tab. Only the marker of the selected tab is visible.
	 */
	View v_dIssue, v_yetIssue, v_audit, v_aduitFailue, v_recycle;

	XListView xLv;
	/**
	 * One-based page index sent as PageIndex. It is reset to 1 on a tab change or refresh and
	 * raised by load-more.
	 */
	int page = 1;
	DelayedCollYetSettledAdapter delayedCollYetSettledAdapter;
	/**
	 * This is not the server's Type code: getUsbPlfActionGetProudctList maps tag 0 to Type "0", 1
	 * to "3", 2 to "1", 3 to "4" and 4 to "2".
	 */
	int tag;//0待发布 1审核中 2已发布 3审核失败 4回收站

	/**
	 * Rows shown by the adapter. Every read casts the entry to DelayedCollYetSettledModle, so only
	 * that type may be added.
	 */
	List<Object> mList = new ArrayList<>();
	/**
	 * Products handed to the fee screen for publishing. It is rebuilt from the selection for a
	 * batch, or set to one row for a single publish, and its size is sent as the batch Qty.
	 */
	List<DelayedCollYetSettledModle> listSends = new ArrayList<>();

	/**
	 * Search filters from the search screen. They are sent as oe, name and TypeId with every list
	 * request until the next search replaces them.
	 */
	public String OE = "";
	public String name = "";
	public String typeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delayed_coll_yet_settled);
		// Builds the views and, through setOnclick(0), loads the first page of the first tab.
		initView();
	}

	public void initView() {
		TextView tv_title = findViewById(butterknife.R.id.title);
		tv_title.setText("产品列表");

		tv_dIssue = findViewById(R.id.tv_dIssue);
		tv_audit = findViewById(R.id.tv_audit);
		tv_yetIssue = findViewById(R.id.tv_yetIssue);
		tv_aduitFailue = findViewById(R.id.tv_aduitFailue);
		tv_recycle = findViewById(R.id.tv_recycle);

		v_dIssue = findViewById(R.id.v_dIssue);
		v_audit = findViewById(R.id.v_audit);
		v_yetIssue = findViewById(R.id.v_yetIssue);
		v_aduitFailue = findViewById(R.id.v_aduitFailue);
		v_recycle = findViewById(R.id.v_recycle);

		tv_delAll = findViewById(R.id.tv_delAll);
		tv_allSelect = findViewById(R.id.tv_allSelect);
		tv_uploadingProd = findViewById(R.id.tv_uploadingProd);
		tv_batch = findViewById(R.id.tv_batch);
		ck = findViewById(R.id.ck);

		xLv = findViewById(R.id.xLv);
		// Both pull-to-refresh and load-more are on. They reach onRefresh and onLoadMore through
		// the listener set below.
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		xLv.setOnItemClickListener(this);

		// The adapter is given mList itself, so edits to mList appear after notifyDataSetChanged.
		delayedCollYetSettledAdapter = new DelayedCollYetSettledAdapter(this, mList);
		delayedCollYetSettledAdapter.setDelayedCollYetSettledCLick(this);
		xLv.setAdapter(delayedCollYetSettledAdapter);

		findViewById(R.id.rl_search).setOnClickListener(this);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		tv_uploadingProd.setOnClickListener(this);
		tv_delAll.setOnClickListener(this);
		tv_batch.setOnClickListener(this);
		findViewById(R.id.lr_ck).setOnClickListener(this);
		tv_dIssue.setOnClickListener(this);
		tv_audit.setOnClickListener(this);
		tv_yetIssue.setOnClickListener(this);
		tv_aduitFailue.setOnClickListener(this);
		tv_recycle.setOnClickListener(this);

		// Selects the first tab and sends the first list request. tag is already 0 here, so
		// isCutPag ends up false, and it is isFirst in the list callback that resets the
		// select-all state.
		setOnclick(0);
	}


	@Override
	public void onClick(View v) {
		// Only the search case and the paid batch-publish case assign this.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.rl_search:
				//搜索列表
				intent = new Intent(this, DelayedCollYetSearchActivity.class);
				// Request 101. onActivityResult reads the search filters and the target tab from
				// the result.
				startActivityForResult(intent, 101);
				break;

			case com.mj_library.R.id.rl_back:
				finish();
				break;

			case R.id.tv_uploadingProd:
				//上传产品
				String tv_uploadingProd = this.tv_uploadingProd.getText().toString();
				// The current label, set by setOnclick, decides the action: upload a product, or
				// permanently delete the selection on the recycle-bin tab.
				switch (tv_uploadingProd) {
					case "上传产品":
						//上传产品
						uploadProd();
						break;
					// In this dialog the button registered as cancel carries the confirm text and
					// runs the deletion. The button registered as confirm carries the cancel text
					// and only closes the dialog.
					case "永久删除":
						//永久删除选中的
						new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
								.setTitleText("确定永久删除选中的这些产品吗?")
								.setCancelText("确定")
								.setConfirmText("取消")
								.showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// 3 selects the permanent-delete service method in
										// getUsbPlfActionFoverDelProudctAll.
										getUsbPlfActionFoverDelProudctAll(3);
									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								}).show();
						break;
				}
				break;


			// Same dialog layout as permanent delete, but passes 1, which moves the selected
			// products to the recycle bin.
			case R.id.tv_delAll:
				//删除选中的
				new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("确定批量删除这些产品到回收站吗?")
						.setCancelText("确定")
						.setConfirmText("取消")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								getUsbPlfActionFoverDelProudctAll(1);
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
				break;


			case R.id.tv_batch:
				//批量下架/发布/恢复/取消
				String tv_batch = this.tv_batch.getText().toString();
				// The label set by setOnclick picks the batch action. It is cancel on the review
				// tab, take down on the published tab, restore in the recycle bin, and publish on
				// the pending and failed tabs.
				switch (tv_batch) {
					case "批量取消":
						// 2 makes getUsbPlfActionUnderCProudctAll send type 4; 1 sends no type.
						getUsbPlfActionUnderCProudctAll(2);
						break;
					case "批量下架":
						getUsbPlfActionUnderCProudctAll(1);
						break;
					case "批量恢复":
						getUsbPlfActionFoverDelProudctAll(2);
						break;
					case "批量发布":
						//批量发布
						intent = new Intent(this, IssueHintActivity.class);
						// Rebuild the outgoing list from the rows currently marked selected.
						listSends.clear();
						for (int i = 0; i < mList.size(); i++) {
							DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
							if (delayedCollYetSettledModle.isSelect) {
								listSends.add(delayedCollYetSettledModle);
							}
						}
						if (listSends.size() == 0) {
							ToastUtil.showToast(this, "还未选择任何的产品！");
							// The early return skips the tracking call at the end of onClick, so
							// that call is made here.
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}

						//是否要收费
						if (StringUtil.isSame(mUser.ZPHIsusereleasefee, "0")) {
							//批量发布不收费
							getUsbPlfActionReleaseProudctAll();
						} else {
							//批量发布收费
							intent.putExtra("listSends", (Serializable) listSends);
							// A ZPHIsusereleasefee of "0" publishes free and directly. Any other
							// value sends the selection to IssueHintActivity, and an OK result
							// under request 122 reloads the list.
							startActivityForResult(intent, 122);
						}

						break;
				}
				break;

			case R.id.lr_ck:
				//全选
				if (ck.isChecked()) {
					ck.setChecked(false);
					tv_allSelect.setText("全选");
				} else {
					ck.setChecked(true);
					tv_allSelect.setText("全不选");
				}
				for (int i = 0; i < mList.size(); i++) {
					DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
					if (ck.isChecked()) {
						delayedCollYetSettledModle.isSelect = true;
					} else {
						delayedCollYetSettledModle.isSelect = false;
					}
				}
				delayedCollYetSettledAdapter.notifyDataSetChanged();
				break;

			case R.id.tv_dIssue:
				// Each tab passes its own tag. setOnclick reloads even when the same tab is
				// clicked again.
				setOnclick(0);
				break;
			case R.id.tv_audit:
				setOnclick(1);
				break;
			case R.id.tv_yetIssue:
				setOnclick(2);
				break;
			case R.id.tv_aduitFailue:
				setOnclick(3);
				break;
			case R.id.tv_recycle:
				setOnclick(4);
				break;
		}

		if (intent != null) {
			// Both cases that set intent have already launched their screen for a result, so their
			// ids are left out of this plain launch.
			if (v.getId() != R.id.rl_search && v.getId() != R.id.tv_batch && v.getId() != R.id.tv_uploadingProd) {
				startActivity(intent);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void setOnclick(int tag) {
		// isCutPag marks a real tab switch. The list callback then clears the select-all checkbox,
		// so a selection made on one tab does not carry into another.
		if (tag != this.tag) {
			isCutPag = true;
		} else {
			isCutPag = false;
		}
		this.tag = tag;
		// Reset every tab and bottom button to its plain, hidden state, then turn on only what the
		// chosen tab uses.
		tv_dIssue.setTextColor(getResources().getColor(R.color.color_black));
		tv_audit.setTextColor(getResources().getColor(R.color.color_black));
		tv_yetIssue.setTextColor(getResources().getColor(R.color.color_black));
		tv_aduitFailue.setTextColor(getResources().getColor(R.color.color_black));
		tv_recycle.setTextColor(getResources().getColor(R.color.color_black));
		v_dIssue.setVisibility(View.INVISIBLE);
		v_audit.setVisibility(View.INVISIBLE);
		v_yetIssue.setVisibility(View.INVISIBLE);
		v_aduitFailue.setVisibility(View.INVISIBLE);
		v_recycle.setVisibility(View.INVISIBLE);
		tv_delAll.setVisibility(View.GONE);
		tv_uploadingProd.setVisibility(View.GONE);
		tv_batch.setVisibility(View.GONE);
		switch (this.tag) {
			case 0:
				tv_dIssue.setTextColor(getResources().getColor(R.color.color_qianRedf6));
				v_dIssue.setVisibility(View.VISIBLE);
				tv_delAll.setVisibility(View.VISIBLE);
				tv_uploadingProd.setVisibility(View.VISIBLE);
				tv_batch.setVisibility(View.VISIBLE);
				tv_uploadingProd.setText("上传产品");
				tv_batch.setText("批量发布");
				break;
			case 1:
				tv_audit.setTextColor(getResources().getColor(R.color.color_qianRedf6));
				v_audit.setVisibility(View.VISIBLE);
				tv_delAll.setVisibility(View.GONE);
				tv_uploadingProd.setVisibility(View.VISIBLE);
				tv_batch.setVisibility(View.VISIBLE);
				tv_uploadingProd.setText("上传产品");
				tv_batch.setText("批量取消");
				break;
			case 2:
				tv_yetIssue.setTextColor(getResources().getColor(R.color.color_qianRedf6));
				v_yetIssue.setVisibility(View.VISIBLE);
				tv_delAll.setVisibility(View.VISIBLE);
				tv_uploadingProd.setVisibility(View.VISIBLE);
				tv_batch.setVisibility(View.VISIBLE);
				tv_uploadingProd.setText("上传产品");
				tv_batch.setText("批量下架");
				break;
			case 3:
				tv_aduitFailue.setTextColor(getResources().getColor(R.color.color_qianRedf6));
				v_aduitFailue.setVisibility(View.VISIBLE);
				tv_delAll.setVisibility(View.VISIBLE);
				// The review-failed tab shows no upload button, only delete and batch publish.
				tv_batch.setVisibility(View.VISIBLE);
				tv_batch.setText("批量发布");
				break;
			case 4:
				// In the recycle bin, the upload button becomes permanent delete and the batch
				// button becomes restore.
				tv_recycle.setTextColor(getResources().getColor(R.color.color_qianRedf6));
				v_recycle.setVisibility(View.VISIBLE);
				tv_delAll.setVisibility(View.GONE);
				tv_uploadingProd.setVisibility(View.VISIBLE);
				tv_batch.setVisibility(View.VISIBLE);
				tv_uploadingProd.setText("永久删除");
				tv_batch.setText("批量恢复");
				break;
		}
		// Every tab selection starts again from the first page.
		page = 1;
		getUsbPlfActionGetProudctList();
	}


	/**
	 * Set by setOnclick and onRefresh and read by the list callback, which uses it to decide
	 * whether to clear the select-all state.
	 */
	boolean isCutPag;


	@Override
	public void onRefresh() {
		// If select-all is checked, a refresh keeps it: isCutPag is false and the new rows come
		// back selected. Otherwise isCutPag is true, and clearing a checkbox that is already clear
		// changes nothing.
		if (ck.isChecked()) {
			isCutPag = false;
		} else {
			isCutPag = true;
		}
		page = 1;
		getUsbPlfActionGetProudctList();
	}

	@Override
	public void onLoadMore() {
		// Requests the next page. The callback appends rows instead of clearing because page is no
		// longer 1.
		page++;
		getUsbPlfActionGetProudctList();
	}

	/**
	 * Ends only the pull-to-refresh state. Load-more is ended separately in the callbacks.
	 */
	private void onLoad() {
		xLv.stopRefresh();
	}


	/**
	 * Makes the first successful list response reset the select-all state, even though no tab
	 * switch has set isCutPag.
	 */
	boolean isFirst = true;


	/**
	 * 产品列表
	 */
	protected void getUsbPlfActionGetProudctList() {
		showLoadDialog();
		Paramats paramats = new Paramats("UsbPlfAction.GetProudctList", mUser.rentid);

		paramats.setParameter("custId", mUser.ZPHCustId);
		paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);

		// Tab tag to server Type code: 0 to "0", 1 to "3", 2 to "1", 3 to "4", 4 to "2".
		switch (this.tag) {
			case 0:
				paramats.setParameter("Type", "0");
				break;
			case 1:
				paramats.setParameter("Type", "3");
				break;
			case 2:
				paramats.setParameter("Type", "1");
				break;
			case 3:
				paramats.setParameter("Type", "4");
				break;
			case 4:
				paramats.setParameter("Type", "2");
				break;
		}
		paramats.setParameter("oe", OE);
		paramats.setParameter("TypeId", typeId);
		paramats.setParameter("name", name);

		Pager pager = new Pager();
		pager.PageIndex = page;
		// Ten rows per request. After the first ten rows, load-more asks for PageIndex 2.
		pager.PageSize = 10;
		paramats.Pager = pager;
		new ApiCaller2(new GetUsbPlfActionGetProudctList(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionGetProudctList extends DefaultHttpCallback {

		public GetUsbPlfActionGetProudctList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			// Rows are read from the dtProduct table of the reply.
			List<DelayedCollYetSettledModle> delayedCollYetSettledModles = rv.getPersons("dtProduct", DelayedCollYetSettledModle.class);
			onLoad();
			if (delayedCollYetSettledModles != null && delayedCollYetSettledModles.size() > 0) {
				// Only the first page replaces the list. Later pages are appended below it.
				if (page == 1) {
					mList.clear();
				}
				if (isCutPag || isFirst) {
					isFirst = false;
					ck.setChecked(false);
					tv_allSelect.setText("全选");
				}

				// Each new row takes the select-all state, so while select-all is on, pages loaded
				// later arrive already selected.
				for (int i = 0; i < delayedCollYetSettledModles.size(); i++) {
					if (ck.isChecked()) {
						delayedCollYetSettledModles.get(i).isSelect = true;
					} else {
						delayedCollYetSettledModles.get(i).isSelect = false;
					}
				}

				// Passes the row count of this batch to the list view, then ends the load-more
				// state.
				xLv.setResult(delayedCollYetSettledModles.size());
				xLv.stopLoadMore();
				mList.addAll(delayedCollYetSettledModles);
				delayedCollYetSettledAdapter.notifyDataSetChanged();

			} else {
				// An empty first page clears the list and passes -1. An empty later page leaves
				// both the list and the load-more state untouched.
				if (page == 1) {
					mList.clear();
					delayedCollYetSettledAdapter.notifyDataSetChanged();
					xLv.setResult(-1);
					xLv.stopLoadMore();
				}
			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the reply's Message when the reply parses, and the generic server-error string
			// when it does not.
			if (rv != null) {
				ToastUtil.showToast(DelayedCollYetSettledActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(DelayedCollYetSettledActivity.this, getString(R.string.server_error));
			}
			onLoad();
			// Only a failed first page empties the list. A failed later page keeps the rows
			// already shown.
			if (page == 1) {
				mList.clear();
				delayedCollYetSettledAdapter.notifyDataSetChanged();
				xLv.setResult(-1);
			}
			xLv.stopLoadMore();
		}
	}


	/**
	 * 单个永久删除
	 * 单个放入回收站
	 *
	 * @param delayedCollYetSettledModle1
	 */
	private void getUsbPlfActionFoverDelProudctOnly(DelayedCollYetSettledModle delayedCollYetSettledModle1) {
		showLoadDialog();
		String title = "";
		Paramats paramats = null;
		// isdelete "1" selects permanent deletion, which matches the dialog text chosen in del.
		// Any other value moves the product to the recycle bin.
		if (StringUtil.isSame(delayedCollYetSettledModle1.isdelete, "1")) {
			title = "UsbPlfAction.FoverDelProudct";
		} else {
			title = "UsbPlfAction.DelProudct";
		}
		paramats = new Paramats(title, mUser.rentid);

		paramats.setParameter("custid", mUser.ZPHCustId);
		paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);
		// A single id goes into the same Prodids field that batch calls fill with a comma-joined
		// list.
		paramats.setParameter("Prodids", delayedCollYetSettledModle1.id);

		new ApiCaller2(new GetUsbPlfActionFoverDelProudctOnly(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionFoverDelProudctOnly extends DefaultHttpCallback {

		public GetUsbPlfActionFoverDelProudctOnly(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			// A reply that parses counts as done: the list reloads and the server's message is
			// shown.
			if (rv != null) {
				onRefresh();
				ToastUtil.showToast(rv.Message);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}


	/**
	 * 单个恢复
	 *
	 * @param delayedCollYetSettledModle1
	 */
	private void getUsbPlfActionFoverDelProudctHOnly(DelayedCollYetSettledModle delayedCollYetSettledModle1) {
		showLoadDialog();
		// Single restore, the one-id form of getUsbPlfActionFoverDelProudctAll(2).
		String title = "UsbPlfAction.RecoverProudct";
		Paramats paramats = new Paramats(title, mUser.rentid);

		paramats.setParameter("custid", mUser.ZPHCustId);
		paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);
		paramats.setParameter("Prodids", delayedCollYetSettledModle1.id);

		new ApiCaller2(new GetUsbPlfActionFoverDelProudctHOnly(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionFoverDelProudctHOnly extends DefaultHttpCallback {

		public GetUsbPlfActionFoverDelProudctHOnly(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				onRefresh();
				ToastUtil.showToast(rv.Message);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}


	/**
	 * 单个下架/取消
	 */
	private void getUsbPlfActionUnderCProudct(int tag, DelayedCollYetSettledModle delayedCollYetSettledModle1) {
		showLoadDialog();
		Paramats paramats = null;
		paramats = new Paramats("UsbPlfAction.UnderCProudct", mUser.rentid);

		// This service names its ids customerid and companyid, unlike the custid and Xpartsid used
		// by delete and restore.
		paramats.setParameter("customerid", mUser.ZPHCustId);
		paramats.setParameter("companyid", Constant.ZPHTestXpartsId);
		paramats.setParameter("Prodids", delayedCollYetSettledModle1.id);
		// tag 2, from cancle, adds type 4. tag 1, from soldOut, sends none. The callback picks its
		// toast text from the same tag.
		if (tag == 2) {
			paramats.setParameter("type", "4");
		}

		new ApiCaller2(new GetUsbPlfActionUnderCProudct(this, tag)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionUnderCProudct extends DefaultHttpCallback {
		/**
		 * Copy of the action tag, kept on the callback so the toast matches the request that was
		 * sent.
		 */
		int tag;

		public GetUsbPlfActionUnderCProudct(Context context, int tag) {
			super(context);
			this.tag = tag;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				onRefresh();
				if (tag == 1) {
					ToastUtil.showToast("商品下架成功");
				} else {
					ToastUtil.showToast("商品取消成功");
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}


	/**
	 * 单个发布不收费
	 */
	private void getUsbPlfActionReleaseProudct(DelayedCollYetSettledModle delayedCollYetSettledModle) {
		showLoadDialog();
		Paramats paramats = new Paramats("UsbPlfAction.ReleaseProudct", mUser.rentid);

		paramats.setParameter("customerid", mUser.ZPHCustId);
		paramats.setParameter("companyid", Constant.ZPHTestXpartsId);
		// Free single publish: type 1, Qty 1, zero beans and the one product id.
		paramats.setParameter("type", "1");
		paramats.setParameter("Qty", "1");
		paramats.setParameter("singleBean", "0");
		paramats.setParameter("Beans", "0");
		paramats.setParameter("Prodids", delayedCollYetSettledModle.id);

		new ApiCaller2(new GetUsbPlfActionReleaseProudct(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionReleaseProudct extends DefaultHttpCallback {

		public GetUsbPlfActionReleaseProudct(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				onRefresh();
				ToastUtil.showToast(rv.Message);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}

	/**
	 * 批量发布不收费
	 */
	private void getUsbPlfActionReleaseProudctAll() {
		showLoadDialog();
		Paramats paramats = new Paramats("UsbPlfAction.ReleaseProudct", mUser.rentid);

		paramats.setParameter("customerid", mUser.ZPHCustId);
		paramats.setParameter("companyid", Constant.ZPHTestXpartsId);
		paramats.setParameter("type", "1");

		// Qty is the size of listSends, filled by the batch-publish click, while Prodids is
		// rebuilt here from the selected rows of mList. When called from onClick, both come from
		// the same selection.
		if (listSends != null) {
			paramats.setParameter("Qty", listSends.size() + "");
		}

		paramats.setParameter("singleBean", "0");
		paramats.setParameter("Beans", "0");
		// Join the selected ids, each followed by a comma; ids 12 and 15 give "12,15,".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mList.size(); i++) {
			DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
			if (delayedCollYetSettledModle.isSelect) {
				sb.append(delayedCollYetSettledModle.id);
				sb.append(",");
			}
		}
		// Strips the final comma, so "12,15," becomes "12,15". An empty buffer sends an empty
		// string.
		paramats.setParameter("Prodids", sb.length() > 0 && StringUtil.isSame(sb.toString().substring(sb.toString().length() - 1, sb.toString().length()), ",") ? sb.substring(0, sb.length() - 1) : "");

		new ApiCaller2(new GetUsbPlfActionReleaseProudctAll(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionReleaseProudctAll extends DefaultHttpCallback {

		public GetUsbPlfActionReleaseProudctAll(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				onRefresh();
				ToastUtil.showToast(rv.Message);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}

	/**
	 * 批量下架/取消
	 */
	private void getUsbPlfActionUnderCProudctAll(int tag) {
		// Look for at least one selected row before showing the loading dialog. With none, only a
		// toast is shown and no request is sent.
		boolean isSelect = false;
		for (int i = 0; i < mList.size(); i++) {
			DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
			if (delayedCollYetSettledModle.isSelect) {
				isSelect = true;
			}
		}
		if (isSelect == false) {
			ToastUtil.showToast(this, "还未选择任何产品！");
			return;
		}


		showLoadDialog();
		Paramats paramats = null;
		paramats = new Paramats("UsbPlfAction.UnderCProudct", mUser.rentid);

		paramats.setParameter("customerid", mUser.ZPHCustId);
		paramats.setParameter("companyid", Constant.ZPHTestXpartsId);

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mList.size(); i++) {
			DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
			if (delayedCollYetSettledModle.isSelect) {
				sb.append(delayedCollYetSettledModle.id);
				sb.append(",");
			}
		}
		paramats.setParameter("Prodids", sb.length() > 0 && StringUtil.isSame(sb.toString().substring(sb.toString().length() - 1, sb.toString().length()), ",") ? sb.substring(0, sb.length() - 1) : "");

		// Same tag rule as the single version: 2 adds type 4.
		if (tag == 2) {
			paramats.setParameter("type", "4");
		}
		new ApiCaller2(new GetUsbPlfActionUnderCProudctAll(this, tag)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionUnderCProudctAll extends DefaultHttpCallback {
		int tag;

		public GetUsbPlfActionUnderCProudctAll(Context context, int tag) {
			super(context);
			this.tag = tag;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

			if (rv != null) {
				onRefresh();
				// tag 1 came from the take-down button. Any other value is reported as a cancel.
				if (tag == 1) {
					ToastUtil.showToast("商品批量下架成功");
				} else {
					ToastUtil.showToast("商品批量取消成功");
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}


	/**
	 * 批量放入回收站/恢复/永久删除
	 */
	private void getUsbPlfActionFoverDelProudctAll(int tag) {
		// Same selection check as the batch take-down: with nothing selected, only a toast is
		// shown.
		boolean isSelect = false;
		for (int i = 0; i < mList.size(); i++) {
			DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
			if (delayedCollYetSettledModle.isSelect) {
				isSelect = true;
			}
		}
		if (isSelect == false) {
			ToastUtil.showToast(this, "还未选择任何产品！");
			return;
		}


		showLoadDialog();
		Paramats paramats = null;

		// onClick passes 1 (to recycle bin), 2 (restore) or 3 (permanent delete). Each picks a
		// service method, while the parameters below stay the same.
		switch (tag) {
			case 1:
				paramats = new Paramats("UsbPlfAction.DelProudct", mUser.rentid);
				break;
			case 2:
				paramats = new Paramats("UsbPlfAction.RecoverProudct", mUser.rentid);
				break;
			case 3:
				paramats = new Paramats("UsbPlfAction.FoverDelProudct", mUser.rentid);
				break;
		}


		paramats.setParameter("custid", mUser.ZPHCustId);
		paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mList.size(); i++) {
			DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
			if (delayedCollYetSettledModle.isSelect) {
				sb.append(delayedCollYetSettledModle.id);
				sb.append(",");
			}
		}

		paramats.setParameter("Prodids", sb.length() > 0 && StringUtil.isSame(sb.toString().substring(sb.toString().length() - 1, sb.toString().length()), ",") ? sb.substring(0, sb.length() - 1) : "");


		new ApiCaller2(new GetUsbPlfActionFoverDelProudctAll(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionFoverDelProudctAll extends DefaultHttpCallback {

		public GetUsbPlfActionFoverDelProudctAll(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				onRefresh();
				ToastUtil.showToast(rv.Message);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}


	/**
	 * 具体的产品
	 */
	private void getUsbPlfActionGetProudctDetail() {
		// Reads the current images of the product being photographed, so the five-image cap can be
		// checked before uploading new ones.
		showLoadDialog();
		Paramats paramats = new Paramats("UsbPlfAction.GetProudctDetail", mUser.rentid);
		paramats.setParameter("custid", mUser.ZPHCustId);
		paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);
		// delayedCollYetSettledPhoneModle is set in phone before the picker opens.
		paramats.setParameter("Prodid", delayedCollYetSettledPhoneModle.id);
		new ApiCaller2(new GetUsbPlfActionGetProudctDetail(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionGetProudctDetail extends DefaultHttpCallback {
		public GetUsbPlfActionGetProudctDetail(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				List<DelayedCollProdInfoModle> delayedCollProdInfoModles = rv.getPersons("dtImage", DelayedCollProdInfoModle.class);
				// Stored images plus new ones may not exceed five. With 3 stored and 3 new, 6 is
				// over the cap and nothing uploads; with 2 stored and 3 new, 5 passes.
				if (delayedCollProdInfoModles != null && delayedCollProdInfoModles.size() + mListPics.size() > 5) {
					ToastUtil.showToast("图片不能超过五张！");
					return;
				}
				// Start the upload chain at the first entry that has a local file.
				// AddUserPhotoListSeeCallback moves on to the later entries by itself.
				for (int i = 0; i < mListPics.size(); i++) {
					if (!StringUtil.isEmpty(mListPics.get(i).picUrlFile)) {
						getHttpImageListSeeUrl(i);
						return;
					}
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			// A failed detail request skips the five-image check and starts uploading anyway.
			for (int i = 0; i < mListPics.size(); i++) {
				if (!StringUtil.isEmpty(mListPics.get(i).picUrlFile)) {
					getHttpImageListSeeUrl(i);
					return;
				}
			}
		}
	}

	/**
	 * 保存图片
	 */
	private void getUsbPlfActionSaveProdImages() {
		showLoadDialog();
		Paramats paramats = new Paramats("UsbPlfAction.SaveProdImages", mUser.rentid);
		paramats.setParameter("Prodid", delayedCollYetSettledPhoneModle.id);
		// Join the uploaded URLs with commas; "a,b," is trimmed to "a,b" below. If no entry has a
		// URL, the Prodimges field is left out.
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < mListPics.size(); i++) {
			if (!StringUtil.isEmpty(mListPics.get(i).picUrlHttp)) {
				stringBuffer.append(mListPics.get(i).picUrlHttp);
				stringBuffer.append(",");
			}
		}
		if (!StringUtil.isEmpty(stringBuffer.toString())) {
			paramats.setParameter("Prodimges", stringBuffer.length() > 0 && StringUtil.isSame(stringBuffer.toString().substring(stringBuffer.toString().length() - 1, stringBuffer.toString().length()), ",") ? stringBuffer.substring(0, stringBuffer.length() - 1) : stringBuffer.toString());
		}

		paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);

		new ApiCaller2(new GetUsbPlfActionSaveProdImages(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
	}

	private class GetUsbPlfActionSaveProdImages extends DefaultHttpCallback {
		public GetUsbPlfActionSaveProdImages(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			// On success, shows the message and reloads the list.
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
				onRefresh();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(rv.Message);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted down by one before indexing mList, so position 1 opens the
		// first row.
		DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(position - 1);
		Intent intent = new Intent(this, DelayedCollProdInfoActivity.class);

		intent.putExtra("delayedCollYetSettledModle", delayedCollYetSettledModle);
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void selectProd(DelayedCollYetSettledModle delayedCollYetSettledModle) {
		// Toggle the tapped row. Then check the select-all box only if every loaded row is now
		// selected, and relabel it to match.
		if (delayedCollYetSettledModle.isSelect) {
			delayedCollYetSettledModle.isSelect = false;
		} else {
			delayedCollYetSettledModle.isSelect = true;
		}
		boolean isAll = true;
		for (int i = 0; i < mList.size(); i++) {
			DelayedCollYetSettledModle delayedCollYetSettledModle1 = (DelayedCollYetSettledModle) mList.get(i);
			if (!delayedCollYetSettledModle1.isSelect) {
				isAll = false;
			}
		}
		if (isAll) {
			ck.setChecked(true);
			tv_allSelect.setText("全不选");
		} else {
			ck.setChecked(false);
			tv_allSelect.setText("全选");
		}
		delayedCollYetSettledAdapter.notifyDataSetChanged();
	}

	@Override
	public void edit(DelayedCollYetSettledModle delayedCollYetSettledModle) {
		Intent intent = new Intent(this, DelayedCollEditActivity.class);
		intent.putExtra("delayedCollYetSettledModle", delayedCollYetSettledModle);
		// Request 111. An OK result from the edit screen reloads the list.
		startActivityForResult(intent, 111);
	}


	@Override
	public void recover(DelayedCollYetSettledModle delayedCollYetSettledModle) {
		getUsbPlfActionFoverDelProudctHOnly(delayedCollYetSettledModle);
	}

	@Override
	public void soldOut(DelayedCollYetSettledModle delayedCollYetSettledModle) {
		// 1 means take down and 2 means cancel; getUsbPlfActionUnderCProudct uses the value to set
		// type and choose the toast.
		getUsbPlfActionUnderCProudct(1, delayedCollYetSettledModle);
	}

	@Override
	public void cancle(DelayedCollYetSettledModle delayedCollYetSettledModle) {
		getUsbPlfActionUnderCProudct(2, delayedCollYetSettledModle);
	}

	/**
	 * Same fee rule as batch publishing: "0" publishes free and directly, and any other value goes
	 * through the fee screen.
	 */
	@Override
	public void send(DelayedCollYetSettledModle delayedCollYetSettledModle) {
		//此处是单个发布
		//是否要收费
		if (StringUtil.isSame(mUser.ZPHIsusereleasefee, "0")) {
			//单个发布不收费
			getUsbPlfActionReleaseProudct(delayedCollYetSettledModle);
		} else {
			//单个发布收费
			Intent intent = new Intent(this, IssueHintActivity.class);
			// listSends is reused for a single product, so the fee screen gets the same extra as
			// in batch publishing.
			listSends.clear();
			listSends.add(delayedCollYetSettledModle);
			intent.putExtra("listSends", (Serializable) listSends);
			startActivityForResult(intent, 122);
		}


	}

	@Override
	public void del(final DelayedCollYetSettledModle delayedCollYetSettledModle) {
		// Title and action both follow isdelete: "1" means permanent delete, any other value means
		// move to the recycle bin. As in the batch dialogs, the button registered as cancel runs
		// the action.
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(!StringUtil.isSame(delayedCollYetSettledModle.isdelete, "1") ? "确定删除这个产品到回收站吗?" : "确定永久删除这个产品吗?")
				.setCancelText("确定")
				.setConfirmText("取消")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						getUsbPlfActionFoverDelProudctOnly(delayedCollYetSettledModle);
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).show();
	}

	@Override
	public void failreason(View v, DelayedCollYetSettledModle delayedCollYetSettledModle) {
		// Shows the row's failreason text in a bubble anchored to the tapped view, offset 8
		// vertically.
		View dialog_text = LayoutInflater.from(this).inflate(R.layout.dialog_text, null);
		TextView tv_remark = dialog_text.findViewById(com.mj_library.R.id.tv_remark);
		tv_remark.setText(delayedCollYetSettledModle.failreason);
		BubbleDialog mRemindDialog;
		mRemindDialog = new BubbleDialog(this)
				.addContentView(dialog_text)
				.setClickedView(v)
				.calBar(true)
				.setOffsetY(8);
		mRemindDialog.show();
	}

	/**
	 * Handles one file upload. The response body is the stored URL of that file; it is written
	 * into the entry at pag before the chain moves on.
	 */
	class AddUserPhotoListSeeCallback extends DefaultHttpCallback {
		public AddUserPhotoListSeeCallback(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
			// Hides the loading dialog as soon as each upload request is prepared.
			dismissLoadDialog();
		}

		@Override
		public void onResponseSuccess(String result) {
			if (fileListSeeUrl != null) {
				fileListSeeUrl.delete();
			}

			// The raw response body is stored as this entry's remote URL.
			mListPics.get(pag).picUrlHttp = result;

			// Advance to the next entry. After the last one the index resets and the URLs are
			// saved; otherwise the next file uploads with -1, which keeps the current index. With
			// three pictures, pag runs 0, 1, 2, then reaches 3 and triggers the save.
			pag++;
			if (pag == mListPics.size()) {
				pag = 0;
				dismissLoadDialog();
				getUsbPlfActionSaveProdImages();
			} else {
				getHttpImageListSeeUrl(-1);
			}


		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			if (fileListSeeUrl != null) {
				fileListSeeUrl.delete();
			}
			// A failed upload stops the chain and resets the index, so no save request is sent for
			// this batch.
			pag = 0;
			dismissLoadDialog();
			ToastUtil.showmToast(DelayedCollYetSettledActivity.this, "上传失败,请重试", 1);
		}
	}

	/**
	 * Camera-or-gallery chooser for the row whose photo button was tapped.
	 */
	SelectPicPopupWindow01 menuWindow;
	/**
	 * Row whose images are being added. The detail and save requests read it.
	 */
	DelayedCollYetSettledModle delayedCollYetSettledPhoneModle;

	@Override
	public void phone(View v, DelayedCollYetSettledModle delayedCollYetSettledModle) {
		delayedCollYetSettledPhoneModle = delayedCollYetSettledModle;
		menuWindow = new SelectPicPopupWindow01(this, 8, new PopupSelectPositionResult() {
			@Override
			public void sucess(int position) {
				if (position == 0) {
					//拍照
					int code[] = {0};
					// The one-element array lets the anonymous listener count its calls. Only the
					// first grant callback opens the camera screen, whose result arrives as
					// request 99.
					PermissionManger.checkPermission(DelayedCollYetSettledActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String permissionType) {
							code[0]++;
							if (code[0] == 1) {
								Intent intent = new Intent(DelayedCollYetSettledActivity.this, PhotographUpdateActivity.class);
								intent.putExtra("isZPHProdPhoto", true);
								startActivityForResult(intent, 99);
							}
						}
					});
				} else if (position == 1) {
					//相册
					int code[] = {0};
					PermissionManger.checkPermission(DelayedCollYetSettledActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String permissionType) {
							// Gallery path. As with the camera, only the first grant callback
							// opens the picker, here with 6 passed in.
							code[0]++;
							if (code[0] == 1) {
								ImageselectorUtils.getInstence().showImageSelector(DelayedCollYetSettledActivity.this, 6);
							}
						}
					});
				}
			}

			@Override
			public void failue() {

			}
		});

		//显示窗口
		menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置布局显示的位置

	}

	/**
	 * Pictures for the current photo upload. picUrlFile holds the local path; picUrlHttp holds the
	 * uploaded URL filled in by AddUserPhotoListSeeCallback.
	 */
	public List<PicUrlHttpOrFileModle> mListPics = new ArrayList<>();

	public void uploadProd() {
		// Checks the user's right for the module and permission codes from resources. Only on
		// success does the upload screen open, and an OK result under request 133 triggers a
		// refresh.
		BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.statis_zhi_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
			@Override
			public void sucess(String result) {
				//可以进入
				Intent intent = new Intent(DelayedCollYetSettledActivity.this, ZhiXiaoActivity.class);
				startActivityForResult(intent, 133);
			}

			@Override
			public void failure(String reuslt) {
				ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);
				if (rv != null) {
					ToastUtil.showToast(DelayedCollYetSettledActivity.this, rv.Message);
				} else {
					ToastUtil.showToast(DelayedCollYetSettledActivity.this, getString(R.string.server_error));
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Search result. The three filters are stored before setOnclick or onRefresh reloads, so
		// the new request carries them.
		if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			//搜索码
			OE = data.getStringExtra("oe");
			name = data.getStringExtra("name");
			typeId = data.getStringExtra("typeId");
			// The type text names the tab to show. An unrecognised value refreshes the current tab
			// instead.
			switch (data.getStringExtra("type")) {
				case "待发布":
					setOnclick(0);
					break;
				case "已发布":
					setOnclick(2);
					break;
				case "审核中":
					setOnclick(1);
					break;
				case "审核失败":
					setOnclick(3);
					break;
				case "回收站":
					setOnclick(4);
					break;
				default:
					onRefresh();
					break;
			}
		} else if (requestCode == 111 && resultCode == RESULT_OK) {
			onRefresh();
		} else if (requestCode == 122 && resultCode == RESULT_OK) {
			onRefresh();
		} else if (requestCode == 133 && resultCode == RESULT_OK) {
			//上传产品
			onRefresh();
		} else if (resultCode == RESULT_OK && (requestCode == 99) && data != null) {
			//拍照图片上传
			mListPics.clear();
			// Request 99 (camera). The picture list is replaced, empty paths are skipped, and the
			// detail request begins the upload chain.
			ArrayList<String> listImgHttpFile = data.getStringArrayListExtra("listImagfeileTemp");
			if (listImgHttpFile != null) {
				for (int i = 0; i < listImgHttpFile.size(); i++) {
					if (!StringUtil.isEmpty(listImgHttpFile.get(i))) {
						PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
						picUrlHttpOrFileModle.picUrlFile = listImgHttpFile.get(i);
						mListPics.add(picUrlHttpOrFileModle);
					}
				}
			}
			getUsbPlfActionGetProudctDetail();
		} else if (resultCode == RESULT_OK && (requestCode == 1002) && data != null) {
			//选择的图片上传
			mListPics.clear();
			// Request 1002. Every returned path is added without an empty check, then the detail
			// request begins the upload chain.
			List<String> mSelectPath = data.getStringArrayListExtra("select_result");
			for (int i = 0; i < mSelectPath.size(); i++) {
				PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
				picUrlHttpOrFileModle.picUrlFile = mSelectPath.get(i);
				mListPics.add(picUrlHttpOrFileModle);
			}
			getUsbPlfActionGetProudctDetail();
		}
	}


	/**
	 * Index in mListPics of the picture being uploaded. getHttpImageListSeeUrl and
	 * AddUserPhotoListSeeCallback share it.
	 */
	int pag;

	/**
	 * pag -1 continues with the stored index, and any other value restarts from that index. The
	 * dialog is shown only on a restart: a call with 2 stores 2 and then matches it, while -1
	 * never matches.
	 */
	public void getHttpImageListSeeUrl(int pag) {
		if (pag != -1) {
			this.pag = pag;
		}
		if (this.pag == pag) {
			showLoadDialog("正在上传列表图片...");
		}
		if (mUser != null) {
			// Each file is compressed first. The callback then uploads the compressed file as a
			// multipart form, using the file's name as the field name.
			try {
				//文件压缩
				ImageselectorUtils.getInstence().lunBanPressTo(this, mListPics.get(this.pag).picUrlFile, new ImageselectorUtilsSucess() {
					@Override
					public void sucess(File file) {
						// A null compressed file ends the chain here with a toast, and pag keeps
						// its current value.
						if (file == null) {
							dismissLoadDialog();
							ToastUtil.showToast(DelayedCollYetSettledActivity.this, "压缩文件不存在!");
							return;
						}
						ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext()));
						MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(DelayedCollYetSettledActivity.this));
						entity.setFileField(file);
						entity.setFileFieldName(file.getName());
						apiCaller.call(entity, DelayedCollYetSettledActivity.this);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	File fileListSeeUrl;
}
