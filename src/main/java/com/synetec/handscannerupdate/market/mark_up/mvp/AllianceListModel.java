/*
 * Sends alliance-related requests to the ERP service and reports the results through the
 * AllianceListCallback interfaces. Each method casts the context to BaseActivity, shows the
 * loading dialog, reads the logged-in user's rentid, builds a Paramats with an action name and
 * parameters, and posts it through ApiCaller2. Every response path first dismisses the dialog,
 * then parses the body into a ReturnValue with GsonUtil. Two methods post to a fixed endpoint
 * string and two post to Constant.getErpUrl.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.mark_up.bean.AddAllianceListBean;

import java.util.List;
import java.util.Map;

public class AllianceListModel {
    /**
     * Fetches one page of league suppliers, filtered by state and keyword. The context must be a
     * BaseActivity, or the cast throws before any request is made.
     */
    public void getSalesOrderActionGetLeagueSuppliers(Context context, int pageIndex, String type, String isSearch
            , AllianceListCallback.IGetAllianceListCallback  iGetAllianceListCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats ps = new Paramats("SalesOrderAction.GetLeagueSuppliers",
                ((BaseActivity) context).mUser.rentid);
        ps.setParameter("xpartsid", ((BaseActivity) context).mUser.xpartscompanyid);
        // type is sent as the state filter and isSearch as the keyword.
        ps.setParameter("state", type);
        ps.setParameter("keyword", isSearch);
        Pager p = new Pager();
        // 设置查询哪一页
        p.PageIndex = pageIndex;
        // 每页的总记录数
        p.PageSize = 10;
        ps.Pager = p;
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(
                        result, ReturnValue.class);
                List<AddAllianceListBean> addAllianceListBeans = null;
                if (null != person) {
                    addAllianceListBeans = person.getPersons("table", AddAllianceListBean.class);
                }
                // A missing or empty table only adds a toast. The callback is still called
                // afterwards with that null or empty value, so callers must null-check the list.
                if (addAllianceListBeans == null || (addAllianceListBeans != null && addAllianceListBeans.size() == 0)) {
                    ToastUtil.showmToast(context, "暂无数据");
                }
                if (iGetAllianceListCallback != null) {
                    iGetAllianceListCallback.sucess(addAllianceListBeans);
                }


            }

            // On failure the body may still parse into a ReturnValue, whose Message is shown;
            // otherwise the generic server_error text appears. failue is called after the toast.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person2 = GsonUtil
                        .getPerson(result, ReturnValue.class);
                if (person2 != null) {

                    ToastUtil.showToast(context, person2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

                if (iGetAllianceListCallback != null) {
                    iGetAllianceListCallback.failue();
                }

            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // The request starts only here, after the listener is in place; the dialog shown at the
        // top stays up until one of the two response callbacks dismisses it.
        caller.entrace(Constant.getErpUrl(context), ps, context, false);

    }
    /**
     * 查询供应商和客户信息
     */
    public void getCompanyActionGetCompanyByXpartsId(Context context, AllianceListCallback.IGetCompanyByCallback iGetCompanyByCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Looks up the company bound to the user's xpartscompanyid.
        Paramats ps = new Paramats("CompanyAction.GetCompanyByXpartsId",
                ((BaseActivity) context).mUser.rentid);
        ps.setParameter("xpartsid", ((BaseActivity) context).mUser.xpartscompanyid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(
                        result, ReturnValue.class);
                if (person != null) {
                    List<Map<String, Object>> table = person.getDataTableFieldValue("table");
                    // Only the first row reaches the callback. A null table, an empty table or an
                    // unparsable body ends with no callback and no toast, because
                    // IGetCompanyByCallback has no failure method.
                    if (iGetCompanyByCallback != null && table != null && table.size() != 0) {

                        iGetCompanyByCallback.sucess(table.get(0));
                    }
                }
            }

            // A failure only shows a toast; a caller waiting on sucess hears nothing.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person2 = GsonUtil
                        .getPerson(result, ReturnValue.class);
                if (person2 != null) {

                    ToastUtil.showToast(context, person2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // This request goes to a fixed endpoint string rather than to Constant.getErpUrl, so
        // changing the configured ERP host does not move it.
        caller.entrace("https://dc.erp-host.example/appservice.asmx/", ps, context, false);

    }
    /**
     * 查询公司信息
     */
    public void getSalesOrderActionGetCompanyInfo(Context context, String companyId, AllianceListCallback.IGetCompanyByCallback iGetCompanyByCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Fetches one company's details by companyId.
        Paramats ps = new Paramats("SalesOrderAction.GetCompanyInfo",
                ((BaseActivity) context).mUser.rentid);
        ps.setParameter("companyId", companyId);

        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(
                        result, ReturnValue.class);

                if (null != person) {
                    //不需要Bean类为字段映射对应关系,只要返回的是json的map，就能获取key和value
                    Map<String, Object> dateTableFieldValueTable = person.getDataTableFieldValue2("table");
                    if (iGetCompanyByCallback != null && dateTableFieldValueTable != null) {
                        iGetCompanyByCallback.sucess(dateTableFieldValueTable);
                    }

                }


            }

            // As in the xparts lookup, a failure ends with a toast and no callback.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person2 = GsonUtil
                        .getPerson(result, ReturnValue.class);
                if (person2 != null) {

                    ToastUtil.showToast(context, person2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), ps, context, false);

    }

    /**
     * 去邀请加盟审核
     */
    public void getSupplierActionApplyForSupplier(Context context, String supplierId, String allianceName, String allianceCompanyId
            , String companyId, String organizationCode, String companyMobie
            , String provideId, String province, String cityId, String city, String areaId, String area
            , String detailAddress, String companyMan, String telephone, String supplierCompanyId, String loginCode,
                                                  AllianceListCallback.IApplyForSupplierCallback iApplyForSupplierCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Submits an alliance application. Several parameter keys differ from the argument names:
        // province is sent as provide, detailAddress as address, supplierCompanyId as xsupplyid
        // and loginCode as logincode.
        Paramats ps = new Paramats("SupplierAction.ApplyForSupplier",
                ((BaseActivity) context).mUser.rentid);
        ps.setParameter("SupplierId", supplierId);
        ps.setParameter("allianceName", allianceName);
        ps.setParameter("allianceCompanyId", allianceCompanyId);
        ps.setParameter("CompanyId", companyId);
        ps.setParameter("organizationCode", organizationCode);
        ps.setParameter("companyMobie", companyMobie);
        ps.setParameter("provideId", provideId);
        ps.setParameter("provide", province);
        ps.setParameter("cityId", cityId);
        ps.setParameter("city", city);
        ps.setParameter("areaId", areaId);
        ps.setParameter("area", area);
        ps.setParameter("address", detailAddress);
        ps.setParameter("companyMan", companyMan);
        ps.setParameter("telephone", telephone);
        ps.setParameter("xsupplyid", supplierCompanyId);
        ps.setParameter("logincode", loginCode);
        // userCode does not come from the arguments; it is the logged-in user's code.
        ps.setParameter("userCode", ((BaseActivity) context).mUser.code);

        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(
                        result, ReturnValue.class);
                // The server's Message is shown even when the call succeeds, so whatever text the
                // server returns reaches the user.
                if (null != person) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

                // sucess fires whenever the body parses, without looking at its content. An
                // unparsable body shows server_error and calls neither sucess nor failue.
                if (person != null) {
                    if (iApplyForSupplierCallback != null) {
                        iApplyForSupplierCallback.sucess();
                    }
                }


            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person2 = GsonUtil
                        .getPerson(result, ReturnValue.class);
                if (person2 != null) {

                    ToastUtil.showToast(context, person2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

                // In this method, only this failure path calls failue.
                if (iApplyForSupplierCallback != null) {
                    iApplyForSupplierCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // Uses the same fixed endpoint as the xparts company lookup.
        caller.entrace("https://dc.erp-host.example/appservice.asmx/", ps, context, false);

    }
}
