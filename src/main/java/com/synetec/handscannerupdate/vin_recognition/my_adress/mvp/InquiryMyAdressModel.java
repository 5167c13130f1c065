/*
 * Wraps the server's address-book actions for the logged-in user: list a page of addresses, fetch
 * the default address or one address by id, add, update, mark as default and delete. Every method
 * follows the same path. It shows the host activity's loading dialog, builds a Paramats from an
 * action name, the user's rentid and request fields, and passes it to ApiCaller2 with an anonymous
 * OnHttpListener. Both listener branches close the dialog first, parse the reply into ReturnValue,
 * and report through one of the InquiryMyAdressCallback interfaces. The stored Context is cast to
 * BaseActivity in every method, so it must be a BaseActivity whose mUser is set before any call.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.vin_recognition.my_adress.bean.InquiryMyAdressListBean;

import java.util.ArrayList;
import java.util.List;

public class InquiryMyAdressModel {
    /**
     * Used as a BaseActivity for the loading dialog and mUser, and as a Context for string
     * resources, so passing any other Context type fails with a ClassCastException on the first
     * request.
     */
    Context context;

    public InquiryMyAdressModel(Context context) {
        this.context = context;
    }

    /**
     * 获得我的地址列表
     * @param iGetUserAddressListCallback
     */
    public void getUserAddressList(int pager,final InquiryMyAdressCallback.IGetUserAddressListCallback iGetUserAddressListCallback){
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // The first argument names the server action to run; rentid and, in most methods,
        // xpartscompanyid come from the logged-in user, so mUser must be non-null before this
        // runs.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetUserAddressList", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("companyid",((BaseActivity) context).mUser.xpartscompanyid);
        // Page size is fixed at 10 and the caller's pager value goes through unchanged as
        // PageIndex, so the caller decides the starting index and advances it; for example pager 3
        // asks for the page at index 3 of ten rows each.
        Pager page=new Pager();
        page.PageIndex=pager;
        page.PageSize=10;
        paramats.Pager=page;
        // The listener runs only when the request completes, after entrace below has returned;
        // onRequestPrepared stays empty because the dialog is already shown before the request is
        // built.
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            // Dismissing first closes the dialog on every path, including a reply that parses to
            // null.
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // A null rv sends the caller to the failure callback; any non-null reply counts as
                // success here, and the reply's Message is not checked.
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null) {
                    // Address rows are read from the reply's "table" entry and handed over as they
                    // are, with no check for an empty list.
                    List<InquiryMyAdressListBean> inquiryMyAdressListBeans = rv.getPersons("table", InquiryMyAdressListBean.class);
                    if (iGetUserAddressListCallback != null) {
                        iGetUserAddressListCallback.getUserAddressListSucess((ArrayList<InquiryMyAdressListBean>) inquiryMyAdressListBeans);
                    }
                } else {
                    if(iGetUserAddressListCallback != null){
                        iGetUserAddressListCallback.getUserAddressListFailue();
                    }
                }
            }

            // The failure body may still carry a ReturnValue; when it parses, the server's own
            // Message is shown, otherwise the generic server_error string, and the callback then
            // hears failure either way.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Stays null when result is null, which selects the generic error text below.
                ReturnValue rV = null;
                if (result != null) {
                    rV = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (rV != null) {
                    ToastUtil.showToast(rV.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if(iGetUserAddressListCallback != null){
                    iGetUserAddressListCallback.getUserAddressListFailue();
                }
            }
        });
        // All methods post to the same service base, and each request gets its own ApiCaller2 and
        // listener, so several calls can be in flight at once, each dismissing the shared dialog
        // on completion.
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 设置默认地址
     * @param addressid
     * @param iSetUserOperateCallback
     */
    public void getSetUserAddressDefault(String addressid,final InquiryMyAdressCallback.ISetUserOperateCallback iSetUserOperateCallback){
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // Sends the user's company and the chosen addressid; the server decides which address
        // becomes the default.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.SetUserAddressDefault", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("companyid",((BaseActivity) context).mUser.xpartscompanyid);
        paramats.setParameter("addressid",addressid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Success is reported without reading the reply, so a caller wanting the new
                // default must fetch it again, for example through getDefaultAddress.
                if (rv != null) {
                    if (iSetUserOperateCallback != null) {
                        iSetUserOperateCallback.setUserOperateSucess();
                    }
                } else {
                    if(iSetUserOperateCallback != null){
                        iSetUserOperateCallback.setUserOperateFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rV = null;
                if (result != null) {
                    rV = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (rV != null) {
                    ToastUtil.showToast(rV.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if(iSetUserOperateCallback != null){
                    iSetUserOperateCallback.setUserOperateFailue();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 删除地址
     * @param addressid
     * @param iSetUserOperateCallback
     */
    public void deleteUserAddress(String addressid,final InquiryMyAdressCallback.ISetUserOperateCallback iSetUserOperateCallback){
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // Same request shape as set-default, naming a different action.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.DeleteUserAddress", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("companyid",((BaseActivity) context).mUser.xpartscompanyid);
        paramats.setParameter("addressid",addressid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Unlike the other write methods, delete shows a toast on success too: the
                // server's Message when rv parses, server_error when it does not.
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(rv.Message);
                    if (iSetUserOperateCallback != null) {
                        iSetUserOperateCallback.setUserOperateSucess();
                    }
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                    if(iSetUserOperateCallback != null){
                        iSetUserOperateCallback.setUserOperateFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rV = null;
                if (result != null) {
                    rV = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (rV != null) {
                    ToastUtil.showToast(rV.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if(iSetUserOperateCallback != null){
                    iSetUserOperateCallback.setUserOperateFailue();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 获取默认地址
     * @param iGetMyAdressInfoCallback
     */
    public void getDefaultAddress(final InquiryMyAdressCallback.IGetMyAdressInfoCallback iGetMyAdressInfoCallback){
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // No addressid is sent; the server picks the default for the user's company.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetDefaultAddress", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("companyid",((BaseActivity) context).mUser.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            // Only the first row of the reply is used.
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // The callback is called only when rv parses and the list has at least one row; a
                // null reply or an empty list closes the dialog and reports nothing, so the
                // caller's view stays as it was.
                if (rv != null) {
                    List<InquiryMyAdressListBean> inquiryMyAdressListBeans = rv.getPersons("table", InquiryMyAdressListBean.class);
                    if (iGetMyAdressInfoCallback != null) {
                        if (inquiryMyAdressListBeans != null && inquiryMyAdressListBeans.size() != 0) {
                            iGetMyAdressInfoCallback.getMyAdressInfoSucess(inquiryMyAdressListBeans.get(0));
                        }
                    }
                }
            }

            // IGetMyAdressInfoCallback is given no failure call here, so errors surface only as a
            // toast.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rV = null;
                if (result != null) {
                    rV = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (rV != null) {
                    ToastUtil.showToast(rV.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 添加地址
     * @param addname
     * @param telephone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param postCode
     * @param longitude
     * @param latitude
     * @param iSetUserOperateCallback
     */
    public void addUserAddress(String addname,String telephone,String province,String city,String area,String address,String postCode,String longitude,String latitude,final InquiryMyAdressCallback.ISetUserOperateCallback iSetUserOperateCallback){
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // Field values go to the server exactly as passed, with no trimming or validation;
        // longitude and latitude are strings, so their format is the caller's choice.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.AddUserAddress", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("companyid",((BaseActivity) context).mUser.xpartscompanyid);
        paramats.setParameter("name",addname);
        paramats.setParameter("telephone",telephone);
        paramats.setParameter("province",province);
        paramats.setParameter("city",city);
        paramats.setParameter("area",area);
        paramats.setParameter("address",address);
        paramats.setParameter("postCode",postCode);
        paramats.setParameter("longitude",longitude);
        paramats.setParameter("latitude",latitude);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // As with update and set-default, any parsed reply counts as success, and the new
                // address's id is not read from it.
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null) {
                    if (iSetUserOperateCallback != null) {
                        iSetUserOperateCallback.setUserOperateSucess();
                    }
                }else {
                    if (iSetUserOperateCallback != null) {
                        iSetUserOperateCallback.setUserOperateFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rV = null;
                if (result != null) {
                    rV = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (rV != null) {
                    ToastUtil.showToast(rV.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iSetUserOperateCallback != null) {
                    iSetUserOperateCallback.setUserOperateFailue();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 更改地址
     * @param addressid
     * @param upname
     * @param telephone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param postCode
     * @param longitude
     * @param latitude
     * @param iSetUserOperateCallback
     */
    public void updateUserAddress(String addressid,String upname,String telephone,String province,String city,String area,String address,String postCode,String longitude,String latitude,final InquiryMyAdressCallback.ISetUserOperateCallback iSetUserOperateCallback){
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // Carries the same fields as add plus addressid, which identifies the record to overwrite;
        // every field is sent, so the caller must pass current values for any field that should
        // stay the same.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.UpdateUserAddress", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("companyid",((BaseActivity) context).mUser.xpartscompanyid);
        paramats.setParameter("name",upname);
        paramats.setParameter("addressid",addressid);
        paramats.setParameter("telephone",telephone);
        paramats.setParameter("province",province);
        paramats.setParameter("city",city);
        paramats.setParameter("area",area);
        paramats.setParameter("address",address);
        paramats.setParameter("postCode",postCode);
        paramats.setParameter("longitude",longitude);
        paramats.setParameter("latitude",latitude);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if(rv != null){
                    if (iSetUserOperateCallback != null) {
                        iSetUserOperateCallback.setUserOperateSucess();
                    }
                }else{
                    if(iSetUserOperateCallback != null){
                        iSetUserOperateCallback.setUserOperateFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rV = null;
                if (result != null) {
                    rV = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (rV != null) {
                    ToastUtil.showToast(rV.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iSetUserOperateCallback != null) {
                    iSetUserOperateCallback.setUserOperateFailue();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 根据id获取地址详情
     * @param addressid
     * @param iGetMyAdressInfoCallback
     */
    public void getUserAddressDetail(String addressid,final InquiryMyAdressCallback.IGetMyAdressInfoCallback iGetMyAdressInfoCallback){
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // Only addressid is sent, with no companyid, unlike every other method here.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetUserAddressDetail", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("addressid",addressid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Same first-row handling as getDefaultAddress, except that a null reply also
                // shows server_error.
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null) {
                    List<InquiryMyAdressListBean> inquiryMyAdressListBeans = rv.getPersons("table", InquiryMyAdressListBean.class);
                    if (iGetMyAdressInfoCallback != null) {
                        if (inquiryMyAdressListBeans != null && inquiryMyAdressListBeans.size() != 0) {
                            iGetMyAdressInfoCallback.getMyAdressInfoSucess(inquiryMyAdressListBeans.get(0));
                        }
                    }
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rV = null;
                if (result != null) {
                    rV = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (rV != null) {
                    ToastUtil.showToast(rV.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }
}
