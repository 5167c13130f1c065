package com.synetec.handscannerupdate.account_statement.mvp;

import android.content.Context;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.model.bean.BaseBodyListBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.account_statement.bean.CompanyUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends three user-tool-role requests and reports the results through the
 * CompanyUserAuthorityCallback interfaces: a paged list fetch, a single save and a batch save.
 * Each method copies its arguments into a map and adds chain, rent, xparts and user ids from the
 * current AppContext user bean. It then wraps the map in a body bean, turns it into JSON and posts
 * it through OkHttpManage. Every failure handler, and the list success handler, casts context to
 * BaseActivity to dismiss the loading dialog, so context must be a BaseActivity.
 */
public class CompanyUserAuthorityModel {

    /**
     * Fetches one page of roles for erpUserId. The parsed list or a failure goes to
     * iGetListUserToolCallback, which may be null.
     */
    public void getListUserTool(Context context, String erpUserId, int pageIndex, int pageSize, final CompanyUserAuthorityCallback.IGetListUserToolCallback iGetListUserToolCallback) {
        Map<String, Object> positionmap = new HashMap<String, Object>();
        positionmap.put("erpUserId", erpUserId);
        // Each id is read from the user bean at call time. When no user is held, an empty string
        // is sent, so the request still goes out with blank ids.
        positionmap.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        positionmap.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        positionmap.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        positionmap.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        // appUserId and userId both carry the same userid value.
        positionmap.put("userId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");

        // This wrapper adds pageIndex and pageSize beside the map; the save methods use
        // BaseBodyBean without paging.
        BaseBodyListBean listBody = new BaseBodyListBean(positionmap, pageIndex, pageSize);
        String jsonstr = MyGsonUtils.beanToJson(listBody);

        // The call returns at once. The result arrives later in the anonymous callback, which
        // captures context and the caller's callback.
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/usertoolrole/getList", jsonstr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(final String result) {
                ((BaseActivity)context).dismissLoadDialog();
                // A null body, a body that fails to parse, and a body with no data all go to
                // failueUserList. Only a non-null data list, which may be empty, reaches
                // getUserList.
                if (result != null) {
                    CompanyUserBean companyUserBean = MyGsonUtils.parseJSON(result, CompanyUserBean.class);
                    if (companyUserBean != null && companyUserBean.getData() != null) {
                        List<CompanyUserBean.DataBean> listProds = companyUserBean.getData();
                        if (iGetListUserToolCallback != null) {
                            iGetListUserToolCallback.getUserList(listProds);
                        }
                    } else {
                        if (iGetListUserToolCallback != null) {
                            iGetListUserToolCallback.failueUserList();
                        }
                    }
                } else {
                    if (iGetListUserToolCallback != null) {
                        iGetListUserToolCallback.failueUserList();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The superclass handler runs first, then the dialog is dismissed, then the caller
                // is told of the failure without errCode or errMsg.
                super.onFailure(errCode, errMsg);
                ((BaseActivity)context).dismissLoadDialog();
                if (iGetListUserToolCallback != null) {
                    iGetListUserToolCallback.failueUserList();
                }
            }
        });
    }

    /**
     * Saves one role setting, identified by id, for erpUserId, with status and toolUuid sent as
     * given.
     */
    public void getListUserToolSave(Context context, String erpUserId, String id, String status, String toolUuid, final CompanyUserAuthorityCallback.ISetAuthorityCallback iGetStockLinkCallback) {
        Map<String, Object> positionmap = new HashMap<String, Object>();
        positionmap.put("erpUserId", erpUserId);
        positionmap.put("id", id);
        positionmap.put("status", status);
        positionmap.put("toolUuid", toolUuid);
        positionmap.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        positionmap.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        positionmap.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        positionmap.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        positionmap.put("userId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");

        BaseBodyBean listBody = new BaseBodyBean(positionmap);
        String jsonstr = MyGsonUtils.beanToJson(listBody);

        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/usertoolrole/save", jsonstr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(final String result) {
                // The response body is not read, so any onSuccess is reported as
                // setAuthoritySucess. This path leaves the loading dialog as it is.
                if (iGetStockLinkCallback != null) {
                    iGetStockLinkCallback.setAuthoritySucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ((BaseActivity)context).dismissLoadDialog();
                if (iGetStockLinkCallback != null) {
                    iGetStockLinkCallback.setAuthorityFailue();
                }
            }
        });
    }


    /**
     * Applies one status to many users and tools in one request. userIds and toolUuids are sent as
     * single strings, and no erpUserId or id is included.
     */
    public void getListUserToolBatchSave(Context context, String userIds, String status, String toolUuids, final CompanyUserAuthorityCallback.ISetAuthorityCallback iGetStockLinkCallback) {
        Map<String, Object> positionmap = new HashMap<String, Object>();
        positionmap.put("status", status);
        positionmap.put("toolUuids", toolUuids);
        positionmap.put("userIds", userIds);

        positionmap.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        positionmap.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        positionmap.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        positionmap.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        positionmap.put("userId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");

        BaseBodyBean listBody = new BaseBodyBean(positionmap);
        String jsonstr = MyGsonUtils.beanToJson(listBody);

        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/usertoolrole/batchSave", jsonstr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(final String result) {
                // As with the single save, success is reported without reading the result, and the
                // dialog is left as it is.
                if (iGetStockLinkCallback != null) {
                    iGetStockLinkCallback.setAuthoritySucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure dismisses the dialog and calls setAuthorityFailue, the same callback the
                // single save uses.
                super.onFailure(errCode, errMsg);
                ((BaseActivity)context).dismissLoadDialog();
                if (iGetStockLinkCallback != null) {
                    iGetStockLinkCallback.setAuthorityFailue();
                }
            }
        });
    }
}
