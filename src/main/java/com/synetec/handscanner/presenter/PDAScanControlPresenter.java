package com.synetec.handscanner.presenter;

import android.content.Context;

import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;

/**
 * 手持机扫码授权：按设备序列号向服务器查询，未授权的设备不处理扫码广播
 */
public class PDAScanControlPresenter {
    private static final String PREFS = "pda_scan_control";
    private final Context context;

    public PDAScanControlPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 查询本机序列号是否授权，结果保存到本地 */
    public void getPDASerialNumberAuthority() {
        Paramats paramats = new Paramats("PDAScanControlAction.GetPDASerialNumberAuthority");
        paramats.setParameter("serialNumber", CommonUtil.getSerialNumber());
        new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                save(value != null && value.State == 1);
            }

            @Override
            public void onResponseFailed(String error) {
                save(false);
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    private void save(boolean authorized) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("authorized", authorized).apply();
    }

    /** 是否授权扫码 */
    public boolean isScan() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("authorized", false);
    }
}
