/*
 * Wraps the ERP calls behind the smart warehouse screens. Each public method shows the loading
 * dialog of the BaseActivity held in context and builds a Paramats action with the user's rentid.
 * It hands that action to ApiCaller2 with a listener that hides the dialog, parses the reply into
 * ReturnValue, and then either passes data to the given callback or shows a toast. Photo capture
 * is a chain: getVisualShelfActionCapFromIotMqtt starts it, then after a delay it polls
 * getVisualShelfActionGetCapImageFromIotMqtt, which may poll once more. The mid that poll delivers
 * is the same parameter the difference and bill methods take.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import android.content.Context;
import android.os.Handler;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.model.IntelligentDifferenceBean;
import com.synetec.handscannerupdate.warehouse.model.IntelligentHisPicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntelligentWarehouseModel {
    /**
     * Must be a BaseActivity, because every method casts it to reach the loading dialog and mUser;
     * any other Context type throws ClassCastException on the first call.
     */
    Context context;

    public IntelligentWarehouseModel(Context context) {
        this.context = context;
    }

    /**
     * Loads the store list through GetStoresList with fixed filters (cansell 1, code salorder,
     * kind and canpur empty) and passes the rows of "table" as CangModle objects to
     * iGetWhidSucess. If the reply can't be parsed, the callback is not called and no toast is
     * shown.
     */
    public void getWhids(final IntelligentWarehouseCallback.IGetWhidSucess iGetWhidSucess) {
        ((BaseActivity) context).showLoadDialog();
        Paramats parama = new Paramats("GetStoresList", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("kind", "");
        parama.setParameter("cansell", "1");
        parama.setParameter("canpur", "");
        parama.setParameter("code", "salorder");
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (value != null && iGetWhidSucess != null) {
                    iGetWhidSucess.sucess(value.getPersons("table", CangModle.class));
                }
            }

            // This failure path is shared by every method here: it shows the server's Message when
            // the body parses and the generic server_error string otherwise. The callback is never
            // told about the failure.
            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }

    /**
     * 一键获取盘点照片
     */
    public void getVisualShelfActionCapFromIotMqtt(final String whid, final String stkid, final IntelligentWarehouseCallback.IVisualShelfActionCapFromIotSucess iVisualShelfActionCapFromIotSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Asks the server to trigger a capture for this whid and stkid; the reply carries the mid
        // used to fetch the resulting picture.
        Paramats parama = new Paramats("VisualShelfAction.CapFromIotMqtt", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("whid", whid);
        parama.setParameter("stkid", stkid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (value != null) {
                    // Waits 1000 ms before the first poll. The Handler is created on the thread
                    // running this callback, so the poll is posted to that thread's Looper.
                    // Passing isFirst true allows the poll one retry.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getVisualShelfActionGetCapImageFromIotMqtt(whid, stkid, value.getDataFieldValue("mid"), true, iVisualShelfActionCapFromIotSucess);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }

    /**
     * 查看拍照情况
     */
    public void getVisualShelfActionGetCapImageFromIotMqtt(String whid, String stkid, String mid, boolean isFirst, IntelligentWarehouseCallback.IVisualShelfActionCapFromIotSucess iVisualShelfActionCapFromIotSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Polls for the picture of capture mid.
        Paramats parama = new Paramats("VisualShelfAction.GetCapImageFromIotMqtt", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("whid", whid);
        parama.setParameter("stkid", stkid);
        parama.setParameter("mid", mid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (value != null) {
                    List<Map<String, Object>> table = value.getDataTableFieldValue("table");
                    // Only the first row of "table" is read, and whid, stkid and capimgurl fall
                    // back to empty strings when missing. An absent or empty table ends the poll
                    // silently, with no callback and no toast.
                    if (table != null && table.size() != 0) {
                        // These locals shadow the whid and stkid parameters, so a retry and the
                        // success callback use the values the server returned, not the ones passed
                        // in.
                        String whid = "";
                        String stkid = "";
                        String picUrl = "";
                        if (table.get(0).get("whid") != null) {
                            whid = table.get(0).get("whid").toString();
                        }
                        if (table.get(0).get("stkid") != null) {
                            stkid = table.get(0).get("stkid").toString();
                        }
                        if (table.get(0).get("capimgurl") != null) {
                            picUrl = table.get(0).get("capimgurl").toString();
                        }
                        if (StringUtil.isEmpty(picUrl)) {
                            // At most two polls happen. The first poll (isFirst true) schedules
                            // one more after 3000 ms with isFirst false, and if that one also
                            // finds no URL, the user gets a toast instead. For example: the
                            // capture reply arrives, the first poll runs 1 s later, and the second
                            // runs 3 s after the first poll's reply.
                            if (isFirst) {
                                // These copies are needed because whid and stkid are reassigned
                                // above and so cannot be captured by the anonymous Runnable.
                                final String finalWhid = whid;
                                final String finalStkid = stkid;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getVisualShelfActionGetCapImageFromIotMqtt(finalWhid, finalStkid, mid, false, iVisualShelfActionCapFromIotSucess);
                                    }
                                }, 3000);
                            } else {
                                ToastUtil.showmToast(context, "没有获取到图片 请检查摄像头有没有开启！");
                            }
                        } else {
                            // Success is reported only once a non-empty capimgurl arrives,
                            // together with the mid that was passed in.
                            if (iVisualShelfActionCapFromIotSucess != null) {
                                iVisualShelfActionCapFromIotSucess.sucess(mid, whid, stkid, picUrl);
                            }
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }

    /**
     * 查看过往每一次盘点的拍照情况
     */
    public void getVisualShelfActionGetStkIotCapInfoToIotCapHis(String whid, String stkid, IntelligentWarehouseCallback.IVisualHisPicSucess iVisualHisPicSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Fetches earlier capture pictures for this whid and stkid and delivers them grouped by
        // updatedate.
        Paramats parama = new Paramats("VisualShelfAction.GetStkIotCapInfoToIotCapHis", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("whid", whid);
        parama.setParameter("stkid", stkid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (value != null) {
                    List<IntelligentHisPicBean> newSrc = value.getPersons("table", IntelligentHisPicBean.class);
                    List<String> timeList = new ArrayList<>();
                    List<IntelligentHisPicBean> picListAll = new ArrayList<>();
                    // An empty or missing table still reaches the callback, as an empty list
                    // rather than null.
                    if (newSrc == null || newSrc.size() == 0) {
                    } else {
                        // timeList collects each distinct updatedate in first-seen order. Seeding
                        // it with row 0 means row 0 matches on the first pass and is not added
                        // twice.
                        timeList.add(newSrc.get(0).updatedate);
                        for (int i = 0; i < newSrc.size(); i++) {
                            boolean isTIme = false;
                            for (int j = 0; j < timeList.size(); j++) {
                                if (StringUtil.isSame(newSrc.get(i).updatedate, timeList.get(j))) {
                                    isTIme = true;
                                    break;
                                }
                            }
                            if (isTIme == false) {//判断这个时间点不存在将其存进去
                                timeList.add(newSrc.get(i).updatedate);
                            }
                        }
                        // Builds one group per date holding every row with that date, in server
                        // order. For example, rows dated A, B, A give timeList [A, B] and groups A
                        // [row0, row2] and B [row1]. Both passes compare each row with each date,
                        // so the cost grows with rows times distinct dates.
                        for (int i = 0; i < timeList.size(); i++) {
                            IntelligentHisPicBean newClass = new IntelligentHisPicBean();
                            newClass.updatedate = timeList.get(i);
                            for (int j = 0; j < newSrc.size(); j++) {
                                if (StringUtil.isSame(newClass.updatedate, newSrc.get(j).updatedate)) {
                                    newClass.listPics.add(newSrc.get(j));
                                }
                            }
                            picListAll.add(newClass);
                        }
                    }
                    if (iVisualHisPicSucess != null) {
                        iVisualHisPicSucess.sucess(picListAll);
                    }
                }
            }

            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }

    /**
     * @param mid 盘点流水号
     */
    public void getVisualShelfActionGetCapDiffInfoFromIotMqtt(String whid, String stkid, String mid, IntelligentWarehouseCallback.IVisualGetCapDiffInfoFromIotSucess iVisualGetCapDiffInfoFromIotSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Reads the differences found for capture mid and passes the "table" rows as
        // IntelligentDifferenceBean objects to the callback as parsed, with no empty check.
        Paramats parama = new Paramats("VisualShelfAction.GetCapDiffInfoFromIotMqtt", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("whid", whid);
        parama.setParameter("stkid", stkid);
        parama.setParameter("mid", mid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (value != null) {
                    List<IntelligentDifferenceBean> newSrc = value.getPersons("table", IntelligentDifferenceBean.class);
                    if (iVisualGetCapDiffInfoFromIotSucess != null) {
                        iVisualGetCapDiffInfoFromIotSucess.sucess(newSrc);
                    }
                }
            }

            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }

    /**
     * 生成盘点单
     */
    public void getVisualShelfActionGenerateDiffBillFromIotMqtt(String whid, String stkid, String mid, String ids, IntelligentWarehouseCallback.IGenerateDiffBillFromIotMqttSucess iGenerateDiffBillFromIotMqttSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Generates a bill from the differences of capture mid. The ids string is sent exactly as
        // given; this method neither builds nor checks it.
        Paramats parama = new Paramats("VisualShelfAction.GenerateDiffBillFromIotMqtt", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("whid", whid);
        parama.setParameter("stkid", stkid);
        parama.setParameter("mid", mid);
        parama.setParameter("ids", ids);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                // Any parsed reply counts as success: its Message is shown and then the callback
                // fires. An unparsable reply only shows server_error and does not call back.
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                    if (iGenerateDiffBillFromIotMqttSucess != null) {
                        iGenerateDiffBillFromIotMqttSucess.sucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }


}
