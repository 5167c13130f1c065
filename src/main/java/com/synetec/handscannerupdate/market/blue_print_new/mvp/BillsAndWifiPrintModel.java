/*
 * Wraps the print-related server actions: the bound PC printer list, sending a bill to a PC or a
 * WiFi, Bluetooth or serial printer, and fetching preview images. Each method casts the context to
 * BaseActivity, shows its loading dialog, and builds a Paramats naming an action and the user's
 * rentid before sending it through ApiCaller2. Both response handlers dismiss the dialog first.
 * They then parse the body as ReturnValue and show a toast, call the given callback, or do both.
 * The MAC config list goes to its own fixed service address, while every other call uses
 * Constant.getErpUrl. Results reach the caller only through the callbacks, since all methods
 * return void.
 */
package com.synetec.handscannerupdate.market.blue_print_new.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.Response;
import com.synetec.handscannerupdate.market.blue_print_new.modle.PCSelectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillsAndWifiPrintModel {
    /**
     * Fetches the PC printers previously bound to the company. It requests page 1 with a page size
     * of 100 and passes the rows of the response's "table" to sucess. If the body does not parse,
     * it shows a server-error toast and calls failue instead.
     */
    public void getCompanyActionGetMacConfigInfo(final Context context, final BillsAndWifiPrintCallback.IGetMacConfigInfoSucess iGetMacConfigInfoSucess) {
        // The context must be a BaseActivity, or this cast fails; the activity supplies the
        // loading dialog and the user's rentid.
        final BaseActivity baseActivity = ((BaseActivity) context);

        // Both handlers below dismiss this dialog, so any new branch added to them must do the
        // same or the dialog stays up.
        baseActivity.showLoadDialog();
        Paramats p = new Paramats("CompanyAction.GetMacConfigInfo", baseActivity.mUser.rentid);
        p.setParameter("isprint", "1");//1为pc打印  "0"是wifi蓝牙打印
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 100;
        p.Pager = pager;

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res2 = GsonUtil.getPerson(result, ReturnValue.class);
                if (res2 != null) {
                    List<PCSelectBean> list = res2.getPersons("table", PCSelectBean.class);
                    if (iGetMacConfigInfoSucess != null) {
                        iGetMacConfigInfoSucess.sucess(list);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetMacConfigInfoSucess != null) {
                        iGetMacConfigInfoSucess.failue();
                    }
                }
            }


            @Override
            public void onResponseFailed(String result) {
                baseActivity.dismissLoadDialog();
                // Shows the server's Message when the failure body parses and a generic error
                // otherwise; failue is called in both cases.
                ReturnValue res2 = GsonUtil.getPerson(result, ReturnValue.class);
                if (res2 != null) {
                    ToastUtil.showToast(context, res2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

                if (iGetMacConfigInfoSucess != null) {
                    iGetMacConfigInfoSucess.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // This action goes to its own fixed service address rather than to Constant.getErpUrl like
        // the other calls.
        apiCaller.entrace("https://print-config.example/appservice.asmx/", p, context, false);
    }


    //调pc打印接口
    public void getPrintActionPrinterForApp(final Context context, String mac, String xid, String loginToken, String billId, String billType,String flagId, String num, String rdlcid, final BillsAndWifiPrintCallback.ISentPcPrintSucess iSentPcPrintSucess) {
        // Asks the server to print a bill on the PC printer with the given mac. mac, xid,
        // loginToken, billId and billType are always sent. num, rdlcid and flagId are added only
        // when StringUtil.isEmpty does not reject them, so the server never receives them as blank
        // values.
        final BaseActivity baseActivity = ((BaseActivity) context);
        baseActivity.showLoadDialog();
        Paramats p = new Paramats("PrintAction.PrinterForApp", baseActivity.mUser.rentid);
        p.setParameter("mac", mac);
        p.setParameter("xid", xid);
        p.setParameter("loginToken", loginToken);
        p.setParameter("billId", billId);
        p.setParameter("billType", billType);
        if (!StringUtil.isEmpty(num)) {
            p.setParameter("num", num);
        }
        if(!StringUtil.isEmpty(rdlcid)){
            p.setParameter("rdlcid", rdlcid);
        }
        if(!StringUtil.isEmpty(flagId)){
            p.setParameter("flagId", flagId);
        }

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res1 = GsonUtil.getPerson(result, ReturnValue.class);//先解析成return
                // sucess fires whether or not the body parses; the parse result only decides which
                // toast appears.
                if (res1 != null) {
                    ToastUtil.showToast(context, "请求打印发送成功！");
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSentPcPrintSucess != null) {
                    iSentPcPrintSucess.sucess();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res2 = GsonUtil.getPerson(result, ReturnValue.class);
                if (res2 != null) {
                    ToastUtil.showToast(context, res2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

                if (iSentPcPrintSucess != null) {
                    iSentPcPrintSucess.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });

        apiCaller.entrace(Constant.getErpUrl(context), p, context, false);

    }

    //调pc打印接口，附带isView参数
    public void getPrintActionPrinterForApp(final Context context, String mac, String xid, String loginToken, String billId, String billType,String flagId, String num, String rdlcid,String isView, final BillsAndWifiPrintCallback.ISentPcPrintSucess iSentPcPrintSucess) {
        // Sends the same request as the overload above, plus isView. isView is passed to
        // setParameter unconditionally, unlike the three optional fields.
        final BaseActivity baseActivity = ((BaseActivity) context);
        baseActivity.showLoadDialog();
        Paramats p = new Paramats("PrintAction.PrinterForApp", baseActivity.mUser.rentid);
        p.setParameter("mac", mac);
        p.setParameter("xid", xid);
        p.setParameter("loginToken", loginToken);
        p.setParameter("billId", billId);
        p.setParameter("billType", billType);
        if (!StringUtil.isEmpty(num)) {
            p.setParameter("num", num);
        }
        if(!StringUtil.isEmpty(rdlcid)){
            p.setParameter("rdlcid", rdlcid);
        }
        if(!StringUtil.isEmpty(flagId)){
            p.setParameter("flagId", flagId);
        }
        p.setParameter("isView", isView);


        // CommHttpCallback is used here, so only the two response methods are overridden.
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback()  {

            @Override
            public void onResponseSuccess(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res1 = GsonUtil.getPerson(result, ReturnValue.class);//先解析成return
                if (res1 != null) {
                    ToastUtil.showToast(context, "请求打印发送成功！");
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSentPcPrintSucess != null) {
                    iSentPcPrintSucess.sucess();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // In this overload a failure shows no toast; the caller only receives failue and
                // must report the error itself.
                baseActivity.dismissLoadDialog();
                if (iSentPcPrintSucess != null) {
                    iSentPcPrintSucess.failue();
                }
            }

        });
        apiCaller.entrace(Constant.getErpUrl(context), p, context, false);

    }

    //调wifi,蓝牙,串口打印接口
    public void getPrintActionPrinterForAppAndBarCode(final Context context,String num, String rdlcid, String mac, String xid, String billId, String billType, List<Map<String, String>> detailIds,String loginToken, final BillsAndWifiPrintCallback.ISentPcPrintSucess iSentPcPrintSucess) {

        // Unlike the PC call, every parameter is sent unconditionally, including detailIds, which
        // goes as one parameter holding the whole list of maps.
        final BaseActivity baseActivity = ((BaseActivity) context);
        baseActivity.showLoadDialog();
        Paramats p = new Paramats("PrintAction.PrinterForAppAndBarCode", baseActivity.mUser.rentid);
        p.setParameter("rdlcid", rdlcid);//打印样式id，这个不能为空
        p.setParameter("mac", mac);
        p.setParameter("xid", xid);
        p.setParameter("billId", billId);
        p.setParameter("billType", billType);
        p.setParameter("detailIds", detailIds);
        p.setParameter("loginToken", loginToken);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                // Follows the same rule as the PC call: sucess follows any successful response,
                // whether it parsed or not, and failue follows a failed one.
                baseActivity.dismissLoadDialog();
                ReturnValue res1 = GsonUtil.getPerson(result, ReturnValue.class);//先解析成return
                if (res1 != null) {
                    ToastUtil.showToast(context, "请求打印发送成功！");
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSentPcPrintSucess != null) {
                    iSentPcPrintSucess.sucess();
                }
            }


            @Override
            public void onResponseFailed(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res2 = GsonUtil.getPerson(result, ReturnValue.class);
                if (res2 != null) {
                    ToastUtil.showToast(context, res2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

                if (iSentPcPrintSucess != null) {
                    iSentPcPrintSucess.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), p, context, false);

    }

    //获取当前样式的打印预览图片
    public void getPrintActionPrinterAppPreview(final Context context, String flagId, String billId, String rdlcid, final BillsAndWifiPrintCallback.IAppPreviewSucess iAppPreviewSucess) {
        // An empty rdlcid stops the call here with a toast, before the dialog is shown and without
        // calling the callback.
        if (StringUtil.isEmpty(rdlcid)) {
            ToastUtil.showmToast(context, "还未选择任何样式！");
            return;
        }
        final BaseActivity baseActivity = ((BaseActivity) context);
        baseActivity.showLoadDialog();
        Paramats p = new Paramats("PrintAction.PrinterAppPreview", baseActivity.mUser.rentid);
        p.setParameter("flagId", flagId);
        p.setParameter("rdlcid", rdlcid);
        p.setParameter("billId", billId);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res2 = GsonUtil.getPerson(result, ReturnValue.class);
                if (res2 != null) {
                    if (iAppPreviewSucess != null) {
                        // The image is read from the data field "img" and passed on as is. A
                        // failed or unparsable response never reaches the callback, because
                        // IAppPreviewSucess has no failure method.
                        iAppPreviewSucess.sucess(res2.getDataFieldValue("img"));
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res2 = GsonUtil.getPerson(result, ReturnValue.class);
                if (res2 != null) {
                    ToastUtil.showToast(context, res2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });

        apiCaller.entrace(Constant.getErpUrl(context), p, context, false);

    }

    //获取当前样式的打印预览（结果原样交给 response，如 Preview_URL）
    public void getPrintActionPrinterAppPreview(final Context context, String flagId, String billId, String rdlcid, final Response response) {
        // A thin variant: it has no rdlcid check and shows no toasts. The parsed ReturnValue,
        // which may be null when the body does not parse, goes straight to response, and the
        // caller reads fields such as the preview URL from it.
        final BaseActivity baseActivity = ((BaseActivity) context);
        baseActivity.showLoadDialog();
        Paramats p = new Paramats("PrintAction.PrinterAppPreview", baseActivity.mUser.rentid);
        p.setParameter("flagId", flagId);
        p.setParameter("rdlcid", rdlcid);
        p.setParameter("billId", billId);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                baseActivity.dismissLoadDialog();
                // response is called without a null check, so callers must always supply one.
                response.success(GsonUtil.getPerson(result, ReturnValue.class));
            }

            @Override
            public void onResponseFailed(String result) {
                baseActivity.dismissLoadDialog();
                response.failure(GsonUtil.getPerson(result, ReturnValue.class));
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(context), p, context, false);
    }

    //根据单据获取各样式的预览图片地址列表
    public void getPrinterAppPreviewType(final Context context, String flagId, String billId, String billType, final BillsAndWifiPrintCallback.IAppPreviewImgsSucess iAppPreviewImgsSucess) {
        final BaseActivity baseActivity = ((BaseActivity) context);
        // The dialog carries a wait message because the server builds a preview for every style of
        // the bill, which can take a while.
        baseActivity.showLoadDialog("正在获取样式图片，此过程会可能会比较耗时，请耐心等待...");
        Paramats p = new Paramats("PrintAction.PrinterAppPreviewType", baseActivity.mUser.rentid);
        p.setParameter("flagId", flagId);
        p.setParameter("billId", billId);
        // 判断有没有打印机，1有打印机 0没有打印机
        p.setParameter("type", "1");
        p.setParameter("billType", billType);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                baseActivity.dismissLoadDialog();
                ReturnValue res = GsonUtil.getPerson(result, ReturnValue.class);
                // Starts empty, so the callback gets an empty list rather than null when the
                // response has no img table or no usable URLs.
                List<String> list = new ArrayList<>();
                if (res != null) {
                    List<Map<String,Object>> imgs = res.getDataTableFieldValue("img");
                    if(imgs!=null){
                        for (int i=0;i<imgs.size();i++){
                            String ss="";
                            // Rows whose url is missing, or which StringUtil.isEmpty rejects, are
                            // skipped. Example: the rows {url: a}, {} and {url: b} give the list
                            // [a, b].
                            if(imgs.get(i).get("url")!=null){
                                ss=imgs.get(i).get("url").toString();
                            }
                            if(!StringUtil.isEmpty(ss))
                                list.add(imgs.get(i).get("url").toString());
                        }
                    }
                    if (iAppPreviewImgsSucess != null) {
                        iAppPreviewImgsSucess.sucess(list);
                    }
                } else {
                    // An unparsable success body only shows a toast; the callback is not called.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Failures only show a toast, with the server's Message when it parses;
                // IAppPreviewImgsSucess is never told of them.
                baseActivity.dismissLoadDialog();
                ReturnValue res2 = GsonUtil.getPerson(result, ReturnValue.class);
                if (res2 != null) {
                    ToastUtil.showToast(context, res2.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });

        apiCaller.entrace(Constant.getErpUrl(context), p, context, false);

    }

}
