/*
 * Looks up a scanned code on the ERP server and reports the first matching YCModel through a
 * callback. Both public methods call query. query sends DmsEpcAction.GetBarcodeInfo with the
 * user's rentid and puts the code under appBarcode or appProdMarkCode, depending on ycBarcodeRule.
 * The two methods differ only in whether an empty result counts as success.
 */
package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscannerupdate.mymodle.YCModel;

import java.util.List;

/**
 * 玉柴条码：按条码(全数字)或产品标识码向服务器查询配件信息
 */
public class YCScanUtils {
    public interface YCScan_sucessOrError {
        void sucess(YCModel model);

        void failue();
    }

    /**
     * A single shared instance, created eagerly; it holds no state.
     */
    private static final YCScanUtils instance = new YCScanUtils();

    public static YCScanUtils getInstence() {
        return instance;
    }

    /** 全数字为条码，否则为产品标识码 */
    public boolean ycBarcodeRule(String code) {
        return StringUtil.isMatches(code);
    }

    /** 查到配件时回调sucess，查不到或请求失败时回调failue */
    public void setIsYC(Context context, String code, final YCScan_sucessOrError result) {
        query(context, code, result, false);
    }

    /** 请求成功即回调sucess(查不到配件时为null)，请求失败回调failue */
    public void getYcBarcode(Context context, String code, final YCScan_sucessOrError result) {
        query(context, code, result, true);
    }

    private void query(Context context, String code, final YCScan_sucessOrError result, final boolean allowEmpty) {
        // With no user bean, the request is still sent, with a null rentid.
        Paramats paramats = new Paramats("DmsEpcAction.GetBarcodeInfo", AppContext.getInstance().getUserBean() == null ? null : AppContext.getInstance().getUserBean().rentid);
        paramats.setParameter(ycBarcodeRule(code) ? "appBarcode" : "appProdMarkCode", code);
        new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String json) {
                ReturnValue value = GsonUtil.getPerson(json, ReturnValue.class);
                // A failed parse or a missing table gives a null list; only the first row is ever
                // used.
                List<YCModel> list = value == null ? null : value.getPersons("table", YCModel.class);
                YCModel model = list == null || list.isEmpty() ? null : list.get(0);
                // With allowEmpty (getYcBarcode), sucess fires even with null. Without it
                // (setIsYC), a missing row is reported as failue.
                if (model != null || allowEmpty) {
                    result.sucess(model);
                } else {
                    result.failue();
                }
            }

            @Override
            public void onResponseFailed(String error) {
                result.failue();
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }
}
