/*
 * Builds a PackageAction.GetPackDocDetails request with packType "waitpack", sends it, and hands
 * the parsed rows back through an IGetDocDetailsSearchCallback. getNullPack fills a Paramats from
 * four sources: the user held by the BaseActivity context, the fixed and caller-given filter
 * fields, a parentSearch value, and dynamic-field values. It then passes the Paramats to
 * ApiCaller2 with a GetNullPack callback. The isButtonClick flag is shared by the presenter and
 * its inner callback, and it blocks a new request until the previous one's success or failure
 * handler resets it. The context must be a BaseActivity, because it is cast for the loading dialog
 * and the user fields.
 */
package com.synetec.handscannerupdate.market.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.DaiDaBaoModle;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DaBaoProceedUpdatePresenter {

    /**
     * This flag allows one request in flight at a time. It is cleared when a request starts and
     * set back to true in both GetNullPack handlers. If neither handler runs, every later call
     * only shows the loading dialog.
     */
    boolean isButtonClick = true;

    //待打包
    public void getNullPack(final Context context, String deliveryType, String searchKey, String begin_Date, String end_Date,
                            String customerId, String customeraddr, String refCustomerName,
                            String docno, String spotId, String deliverName, String deliveryId,
                            String logisticsid, String billTypes, String deliveryAreaIds,
                            String orderBy, String searchKey2, Map<Integer, SaveSearchModel> searchModelsMap, final ArrayList<DynamicControlModle> getcontent,
                            final DaBaoProceedUpdateCallback.IGetDocDetailsSearchCallback iGetDocDetailsSearch){

        if (isButtonClick) {
            // The flag is cleared before anything is sent, so a repeated tap lands in the else
            // branch below, which shows the dialog without sending a request.
            isButtonClick = false;
            ((BaseActivity) context).showLoadDialog();

            // The rentid goes into the Paramats constructor and is also set as a parameter. The
            // user identity fields all come from mUser on the activity.
            Paramats paramats = new Paramats("PackageAction.GetPackDocDetails", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("rentid", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("chainid", ((BaseActivity) context).mUser.chainid);
            paramats.setParameter("userid", ((BaseActivity) context).mUser.userid);
            paramats.setParameter("usertoken", ((BaseActivity) context).mUser.userToken);

            paramats.setParameter("deliveryType", deliveryType);//配送方式ID
            paramats.setParameter("searchKey", searchKey);//搜索关键字
            paramats.setParameter("isAppDo", "1");//手机专用查询
            paramats.setParameter("begin_Date", begin_Date);//制单起日
            paramats.setParameter("end_Date", end_Date);//制单止日
            paramats.setParameter("customerId", customerId);//客户ID
            paramats.setParameter("customeraddr", customeraddr);//收货地址
            paramats.setParameter("refCustomerName", refCustomerName);//开票单位
            paramats.setParameter("docno", docno);//单号
            paramats.setParameter("spotId", spotId);//专区ID
            paramats.setParameter("deliverName", deliverName);//物流公司名称
            paramats.setParameter("deliveryId", deliveryId);//物流ID
            paramats.setParameter("logisticsid", logisticsid);//物流公司ID
            paramats.setParameter("isAddLogistics", "1");//查询物流公司
            paramats.setParameter("billTypes", billTypes);//单据类型
            paramats.setParameter("deliveryAreaIds", deliveryAreaIds);//配送区域
            paramats.setParameter("orderBy", orderBy);//排序顺序
            paramats.setParameter("packType", "waitpack");

            //单号为空时用搜索关键字；以ss、sl、oo开头的不作为parentSearch
            String parentSearch = docno;
            // An empty docno falls back to searchKey2, so the typed number takes priority over the
            // secondary keyword.
            if (StringUtil.isEmpty(docno)) {
                parentSearch = searchKey2;
            }

            // Only values longer than two characters are tested. For example, "SS1234" or "oo99"
            // are dropped, because the prefix check lowercases the text. A value of exactly "ss",
            // or "AB1234", is sent. An empty value also reaches the else branch and is set as it
            // is.
            if (!StringUtil.isEmpty(parentSearch) && parentSearch.length() > 2 && StringUtil.isSame(parentSearch.substring(0, 2).toLowerCase(), "ss")) {
            } else if (!StringUtil.isEmpty(parentSearch) && parentSearch.length() > 2 && StringUtil.isSame(parentSearch.substring(0, 2).toLowerCase(), "sl")) {
            } else if (!StringUtil.isEmpty(parentSearch) && parentSearch.length() > 2 && StringUtil.isSame(parentSearch.substring(0, 2).toLowerCase(), "oo")) {
            } else {
                paramats.setParameter("parentSearch", parentSearch);
            }

            //动态字段
            if (searchModelsMap != null){
                // For each saved search entry, every dynamic control is scanned. A control whose
                // name equals the entry's pag contributes parameters according to its
                // SubZero-normalised ctrlType. Types other than 0 to 5 add nothing. getcontent
                // must be non-null whenever the map is non-null.
                for (Map.Entry entry : searchModelsMap.entrySet()) {
                    for (int i = 0; i < getcontent.size(); i++) {
                        // Types 1, 2 and 0 all send the entry's nameStr under the control's own
                        // name.
                        if ("1".equals(MyStringUtil.SubZero(getcontent.get(i).getCtrlType()))) {
                            if (((SaveSearchModel)entry.getValue()).pag.equals(getcontent.get(i).getName())) {
                                paramats.setParameter(getcontent.get(i).getName(), ((SaveSearchModel)entry.getValue()).nameStr);
                            }
                        } else if ("2".equals(MyStringUtil.SubZero(getcontent.get(i).getCtrlType()))) {
                            if (((SaveSearchModel)entry.getValue()).pag.equals(getcontent.get(i).getName())) {
                                paramats.setParameter(getcontent.get(i).getName(), ((SaveSearchModel)entry.getValue()).nameStr);
                            }
                        } else if ("3".equals(MyStringUtil.SubZero(getcontent.get(i).getCtrlType()))) {
                            if (((SaveSearchModel)entry.getValue()).pag.equals(getcontent.get(i).getName())) {
                                // Suggest-type controls named customername are skipped here. Other
                                // suggest controls send the display text and the key under the two
                                // parameter names held by their SuggestModel.
                                if (StringUtil.isSame("customername", getcontent.get(i).getName())) {
                                } else {
                                    paramats.setParameter(getcontent.get(i).SuggestModel.getText(), ((SaveSearchModel)entry.getValue()).nameStr);
                                    paramats.setParameter(getcontent.get(i).SuggestModel.getKey(), ((SaveSearchModel)entry.getValue()).keyStr);
                                }
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(getcontent.get(i).getCtrlType()))) {
                            if (((SaveSearchModel)entry.getValue()).pag.equals(getcontent.get(i).getName())) {
                                // Date-range controls send two parameters, prefixed begin_ and
                                // end_. For example, a control named "makedate" sends
                                // begin_makedate and end_makedate.
                                String begin_Time = ((SaveSearchModel)entry.getValue()).startimeStr;
                                String end_Time = ((SaveSearchModel)entry.getValue()).endtimeStr;
                                paramats.setParameter("begin_" + getcontent.get(i).getName(), begin_Time);
                                paramats.setParameter("end_" + getcontent.get(i).getName(), end_Time);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(getcontent.get(i).getCtrlType()))) {
                            if (((SaveSearchModel)entry.getValue()).pag.equals(getcontent.get(i).getName())) {
                                paramats.setParameter(getcontent.get(i).getName(), ((SaveSearchModel)entry.getValue()).nameStr);
                            }
                        } else if ("5".equals(MyStringUtil.SubZero(getcontent.get(i).getCtrlType()))) {
                            if (((SaveSearchModel)entry.getValue()).pag.equals(getcontent.get(i).getName())) {
                                // Type 5 uses the same begin_/end_ naming, but takes its values
                                // from startJianQu and endJianQu.
                                paramats.setParameter("begin_" + getcontent.get(i).getName(), ((SaveSearchModel)entry.getValue()).startJianQu);
                                paramats.setParameter("end_" + getcontent.get(i).getName(), ((SaveSearchModel)entry.getValue()).endJianQu);
                            }
                        }
                    }
                }
            }
            // The GetNullPack instance carries the listener, so the result is delivered only
            // through the callback, never returned from this method.
            ApiCaller2 apiCaller = new ApiCaller2(new GetNullPack(context, iGetDocDetailsSearch));
            apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
        } else {
            ((BaseActivity) context).showLoadDialog();
        }
    }

    /**
     * This HTTP callback turns the response into DaiDaBaoModle rows for the listener. It is an
     * inner class, so it can reset the presenter's isButtonClick.
     */
    private class GetNullPack extends DefaultHttpCallback {
        Context context;
        DaBaoProceedUpdateCallback.IGetDocDetailsSearchCallback iGetDocDetailsSearch;

        public GetNullPack(Context context, DaBaoProceedUpdateCallback.IGetDocDetailsSearchCallback iGetDocDetailsSearch) {
            super(context);
            this.context = context;
            this.iGetDocDetailsSearch = iGetDocDetailsSearch;
        }

        @Override
        public void onResponseSuccess(String results) {
            // The guard is reset and the dialog closed before parsing, so both happen even if the
            // parsing below throws.
            isButtonClick = true;
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
            // The rows are read from the "dt" field of the parsed ReturnValue.
            List<DaiDaBaoModle> list = returnValue.getPersons("dt", DaiDaBaoModle.class);

            if (iGetDocDetailsSearch != null){
                iGetDocDetailsSearch.getDetailsSucess(list);
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            isButtonClick = true;
            // The error text is parsed as a ReturnValue to show the server's Message. If the parse
            // gives null, the generic server_error string is shown instead.
            ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(context.getString(R.string.server_error));
            }
            ((BaseActivity) context).dismissLoadDialog();
            if (iGetDocDetailsSearch != null){
                // A failure is reported through the same success method with a null list, so
                // listeners must treat null as "no result".
                iGetDocDetailsSearch.getDetailsSucess(null);
            }
        }
    }
}
