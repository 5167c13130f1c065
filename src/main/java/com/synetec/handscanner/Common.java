package com.synetec.handscanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.presenter.PDAScanControlPresenter;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

public class Common {

    /**
     * 通用扫码广播接收
     */

    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private static final String SCAN_ACTION2 = "urovo.rcv.message";
    static volatile Common mCommon;
    private boolean mReceiverTag = false;
    private boolean mReceiverTag1 = false;
    ResultCallback2 mResultCallback2;
    ResultCallback2 mResultCallback_first;
    Context context;
    SharedPreferencesHelper sp;
    PDAScanControlPresenter pdaScanControlPresenter;

    public Common(Context context) {
        this.context = context;
        pdaScanControlPresenter = new PDAScanControlPresenter(context);

    }

    public static Common getInstance(Context context) {
        if (mCommon == null) {
            synchronized (Common.class) {
                if (mCommon == null) {
                    mCommon = new Common(context);
                }
            }
        }
        return mCommon;
    }

    private static String decodeBarcode(byte[] barcode, int length) {
        if (barcode == null) {
            return "";
        }
        int len = Math.max(0, Math.min(length, barcode.length));
        return new String(barcode, 0, len);
    }


    /**
     * 专属店铺回调：sld为店铺二级域名
     */
    public abstract static class sldcallBack implements ResultCallback2 {
        public abstract void success(String sld, String ds_name, String touristsvisits, String sharenum, String date);

        @Override
        public void sucess(String result, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
            success(result, barcodePIDStr, pkNums, batchcode, originalCode);
        }
    }

    public void getSld(User mUser, final ResultCallback2 resultCallback) {
        Object old = AppContext.getInstance().get("sldStr");
        if (old != null && !StringUtil.isEmpty(old.toString())) {
            if (resultCallback != null) {
                if (sp != null && sp.getInt("scan_local_serve") == 1 && sp.getInt("isScanCutCode") == 2) {
                    resultCallback.sucess(StringUtil.parseEmpty(old.toString()).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "").replaceAll(" ", "").trim(), "", "", "", "");
                } else
                    resultCallback.sucess(StringUtil.parseEmpty(old.toString()).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", ""), "", "", "", "");
            }
            return;
        }

        Paramats paramats = new Paramats("CompanyAction.GetSld", mUser.rentid);
        paramats.setParameter("orderint", "");
        paramats.setParameter("company_id", mUser.xpartscompanyid);


        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String data) {
                ReturnValue returnValue = GsonUtil.getPerson(data, ReturnValue.class);
                String sld = returnValue.getDataFieldValue("sld");
                String content = returnValue.getDataFieldValue("Default");
                String passenger = returnValue.getDataFieldValue("Passenger");
                String manufactor = returnValue.getDataFieldValue("Manufactor");
                String commerical = returnValue.getDataFieldValue("Commercial");
                returnValue.getDataFieldValue("isScan");
                AppContext.getInstance().put("default", content);
                AppContext.getInstance().put("passenger", passenger);
                AppContext.getInstance().put("manufactor", manufactor);
                AppContext.getInstance().put("commercial", commerical);
                AppContext.getInstance().put("sldStr", sld);
                if (resultCallback != null) {
                    if (sp != null && sp.getInt("scan_local_serve") == 1 && sp.getInt("isScanCutCode") == 2)
                        resultCallback.sucess(StringUtil.parseEmpty(sld).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "").replaceAll(" ", "").trim(), "", "", "", "");
                    else
                        resultCallback.sucess(StringUtil.parseEmpty(sld).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", ""), "", "", "", "");
                }
            }

            @Override
            public void onResponseFailed(String data) {
                ReturnValue errorData = GsonUtil.getPerson(data, ReturnValue.class);
                if (errorData != null)
                    ToastUtil.showToast(context, errorData.Message);
                else
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace("https://dc.scanservice.example/appservice.asmx/", paramats, context, false);


    }

    //注册扫码广播，注销时执行 unRegisterScanBroadCast2
    public void registerScandBroadCast(final ResultCallback2 result) {

        if (sp == null) {
            sp = new SharedPreferencesHelper(AppContext.getInstance());
        }

        if (!mReceiverTag) {
            mResultCallback2 = result;
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();

            int version = Build.VERSION.SDK_INT;
            Log.e("手机助手打印--", "当前android的版本-----" + version);
            //注册广播
            if (version > 16) {
                //注册广播-使用条码默认的广播
                filter.addAction("android.intent.ACTION_DECODE_DATA");
            } else {
                //低版本系统使用的广播
                filter.addAction("urovo.rcv.message");
            }

            filter.addAction("com.android.action.SEND_SCAN_RESULT");
            String model = Build.MODEL;
            if (StringUtil.isContain(model, "MT") || StringUtil.isContain(model, "NFT")) {
                //MT、NFT 型号设备下发扫码配置
                Intent i = new Intent("ACTION_BAR_SCANCFG");
                i.putExtra("EXTRA_SCAN_MODE", 3);
                i.putExtra("EXTRA_SCAN_AUTOENT", 0);
                context.sendBroadcast(i);
            }
            //其他设备的扫码广播
            filter.addAction("com.jb.action.GET_SCANDATA");

            filter.addAction("com.scancode.resault");

            filter.addAction("com.synetec.scan");

            filter.addAction("android.intent.action.SCANRESULT");

            filter.addAction("com.scanner.broadcast");

            filter.addAction("com.android.server.scannerservice.broadcast");

            filter.addAction("com.android.decodewedge.decode_action");
            context.registerReceiver(mScanReceiver, filter);
        }
    }

    //定义广播接收器
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String dataStr = "";
            String action = intent.getAction();
            //判断是否为授权设备，不是马上提示
            if(pdaScanControlPresenter.isScan() == false)
            {
                ToastUtil.showToast("非蓝星授权设备，有疑问请联系蓝星售后客服！");
                return;
            }
            if ("com.android.action.SEND_SCAN_RESULT".equals(action)) {
                String result = null;
                byte[] raw_one = intent.getByteArrayExtra("scan_result_one_bytes");
                byte[] raw_two = intent.getByteArrayExtra("scan_result_two_bytes");
                try {
                    if (raw_one != null) {
                        result = new String(raw_one, "utf-8");
                    }
                    if (raw_two != null) {
                        result = new String(raw_two, "utf-8");
                    }
                    if (result == null) {
                        result = "";
                    }
                    dataStr = StringUtil.parseEmpty(result).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "data encode failed.");
                }
            } else if (SCAN_ACTION.equals(action) || SCAN_ACTION2.equals(action)) {
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                Byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                Log.i("debug", "----codetype--" + temp);
                dataStr = decodeBarcode(barcode, barcodelen);
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if ("com.android.server.scannerservice.broadcast".equals(action)) {
                dataStr = intent.getStringExtra("scannerdata");

                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("scannerdata");

                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.jb.action.GET_SCANDATA")) {
                dataStr = intent.getStringExtra("data");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("data").trim();
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.scancode.resault")) {
                dataStr = intent.getStringExtra("code");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : dataStr;
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.synetec.scan")) {

                dataStr = intent.getStringExtra("data");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("data");
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "android.intent.action.SCANRESULT")) {
                dataStr = intent.getStringExtra("value");
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                if (dataStr.length() <= 0) {
                    Toast.makeText(context, "解码失败！", Toast.LENGTH_SHORT).show();
                    dataStr = "";
                }
            } else if (StringUtil.isSame(action, "com.scanner.broadcast")) {
                dataStr = intent.getStringExtra("data");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("data").trim();
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.android.decodewedge.decode_action")) {
                dataStr = intent.getStringExtra("com.android.decode.intentwedge.barcode_string");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("com.android.decode.intentwedge.barcode_string");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : dataStr.trim();
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            }
            String lptRes = dataStr;

            if (mResultCallback2 != null) {
                String pid = Constant.getBarcodePID(dataStr);
                String pk = Constant.getBarcodePK(lptRes);
                String pin = Constant.getBarcode(dataStr);
                String batch_code = Constant.getBarcodeBatchCode(lptRes);
                if (!StringUtil.isEmpty(lptRes)) {
                    if (sp != null && sp.getInt("scan_local_serve") == 1 && sp.getInt("isScanCutCode") == 2)
                        mResultCallback2.sucess(pin.replaceAll(" ", "").trim(), pid, pk, batch_code, lptRes);
                    else
                        mResultCallback2.sucess(pin, pid, pk, batch_code, lptRes);
                    if (lptRes.toLowerCase().contains("http") && lptRes.toLowerCase().contains("a=hj")) {
                        String chainCode = lptRes.substring(lptRes.indexOf("c=") + 2);
                        chainCode = chainCode.indexOf("&") > 0 ? chainCode.substring(0, chainCode.indexOf("&")) : chainCode;
                        CommonWarehouse.getChainActionChainInfo(context, chainCode);
                    }
                } else {
                    ToastUtil.showToast(context, "条形码为空");
                }
            }

        }
    };

    //移除扫码广播
    public synchronized void unRegisterScanBroadCast2() {
        if (mReceiverTag) {
            mReceiverTag = false;
            try {
                if (null != mScanReceiver) {
                    context.unregisterReceiver(mScanReceiver);
                }
            } catch (Exception e) {
                // 忽略注销异常
            }
        }
    }

    public void registerScandBroadCast_first(final ResultCallback2 result) {
        if (sp == null) {
            sp = new SharedPreferencesHelper(AppContext.getInstance());
        }
        if (!mReceiverTag1) {
            mResultCallback_first = result;
            IntentFilter filter = new IntentFilter();
            mReceiverTag1 = true;
            int version = Build.VERSION.SDK_INT;
            Log.e("手机助手打印--", "当前android的版本-----" + version);
            //注册广播
            if (version > 16) {
                //注册广播-使用条码默认的广播
                filter.addAction("android.intent.ACTION_DECODE_DATA");
            } else {
                //低版本系统使用的广播
                filter.addAction("urovo.rcv.message");
            }

            filter.addAction("com.android.action.SEND_SCAN_RESULT");
            String model = Build.MODEL;
            if (StringUtil.isContain(model, "MT") || StringUtil.isContain(model, "NFT")) {
                //MT、NFT 型号设备下发扫码配置
                Intent i = new Intent("ACTION_BAR_SCANCFG");
                i.putExtra("EXTRA_SCAN_MODE", 3);
                i.putExtra("EXTRA_SCAN_AUTOENT", 0);
                context.sendBroadcast(i);
            }
            //其他设备的扫码广播
            filter.addAction("com.jb.action.GET_SCANDATA");

            filter.addAction("com.scancode.resault");

            filter.addAction("com.synetec.scan");

            filter.addAction("android.intent.action.SCANRESULT");

            filter.addAction("com.scanner.broadcast");

            filter.addAction("com.android.server.scannerservice.broadcast");

            filter.addAction("com.android.decodewedge.decode_action");
            context.registerReceiver(mScanReceiver_first, filter);
        }
    }

    //定义广播接收器
    private BroadcastReceiver mScanReceiver_first = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String dataStr = "";
            String pid = "";
            String pk = "";
            String batch_code = "";

            String action = intent.getAction();
            //判断是否为授权设备，不是马上提示
            if(pdaScanControlPresenter.isScan() == false)
            {
                ToastUtil.showToast("非蓝星授权设备，有疑问请联系蓝星售后客服！");
                return;
            }
            if ("com.android.action.SEND_SCAN_RESULT".equals(action)) {
                String result = null;
                byte[] raw_one = intent.getByteArrayExtra("scan_result_one_bytes");
                byte[] raw_two = intent.getByteArrayExtra("scan_result_two_bytes");
                try {
                    if (raw_one != null) {
                        result = new String(raw_one, "utf-8");
                    }
                    if (raw_two != null) {
                        result = new String(raw_two, "utf-8");
                    }
                    if (result == null) {
                        result = "";
                    }
                    dataStr = StringUtil.parseEmpty(result).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "data encode failed.");
                }
            } else if (SCAN_ACTION.equals(action) || SCAN_ACTION2.equals(action)) {
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                Byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                Log.i("debug", "----codetype--" + temp);
                dataStr = decodeBarcode(barcode, barcodelen);
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if ("com.android.server.scannerservice.broadcast".equals(action)) {
                dataStr = intent.getStringExtra("scannerdata");

                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("scannerdata");

                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.jb.action.GET_SCANDATA")) {
                dataStr = intent.getStringExtra("data");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("data").trim();
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.scancode.resault")) {
                dataStr = intent.getStringExtra("code");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : dataStr;
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.synetec.scan")) {

                dataStr = intent.getStringExtra("data");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("data");
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "android.intent.action.SCANRESULT")) {
                dataStr = intent.getStringExtra("value");
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                if (dataStr.length() <= 0) {
                    Toast.makeText(context, "解码失败！", Toast.LENGTH_SHORT).show();
                    dataStr = "";
                }
            } else if (StringUtil.isSame(action, "com.scanner.broadcast")) {
                dataStr = intent.getStringExtra("data");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("data").trim();
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            } else if (StringUtil.isSame(action, "com.android.decodewedge.decode_action")) {
                dataStr = intent.getStringExtra("com.android.decode.intentwedge.barcode_string");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : intent.getStringExtra("com.android.decode.intentwedge.barcode_string");
                dataStr = StringUtil.isEmpty(dataStr) ? "" : dataStr.trim();
                dataStr = StringUtil.parseEmpty(dataStr).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
            }
            //原始扫码内容，下面截取参数时不修改
            String lptRes = dataStr;

            if (mResultCallback_first != null) {
                //链接中的 pcd 参数作为条码
                if (dataStr.toLowerCase().contains("http") && dataStr.toLowerCase().contains("pcd=")) {
                    if (sp != null && sp.getInt("scan_local_serve") == 1)
                        dataStr = dataStr.toLowerCase().replace("-", "");
                    dataStr = dataStr.substring(dataStr.indexOf("pcd=") + "pcd=".length());
                    if (dataStr.indexOf("&") >= 0) {
                        dataStr = dataStr.substring(0, dataStr.indexOf("&"));
                    }
                }

                if (lptRes.toLowerCase().contains("http") && lptRes.toLowerCase().contains("pid=")) {
                    String lowerRes = lptRes.toLowerCase().replace("-", "");
                    pid = lowerRes.substring(lowerRes.indexOf("pid=") + "pid=".length());
                    if (pid.indexOf("&") >= 0) {
                        pid = pid.substring(0, pid.indexOf("&"));
                    }
                }
                if (dataStr.toLowerCase().contains("http") && dataStr.toLowerCase().contains("www.yuchaizm.com")) {
                    dataStr = dataStr.substring(dataStr.indexOf("barid=") + "barid=".length());
                    if (dataStr.indexOf("&") >= 0) {
                        dataStr = dataStr.substring(0, dataStr.indexOf("&"));
                    }

                }

                if (lptRes.toLowerCase().contains("http") && lptRes.toLowerCase().contains("pcd=")) {
                    if (lptRes.toLowerCase().contains("pk=")) {
                        String lowerRes = lptRes.toLowerCase().replace("-", "");
                        pk = lowerRes.substring(lowerRes.indexOf("pk=") + "pk=".length());
                        if (pk.indexOf("&") >= 0) {
                            pk = pk.substring(0, pk.indexOf("&"));
                        }
                        pk = pk.replace("-", "");
                        double dNum = MyIntegerUtils.parseDouble(pk);

                        if (dNum == 0) {
                            pk = "1";

                        } else {
                            pk = dNum + "";

                        }
                    }
                }
                if (lptRes.toLowerCase().contains("http") && lptRes.toLowerCase().contains("pcd=")) {
                    if (lptRes.toLowerCase().contains("batchcode=")) {
                        batch_code = lptRes.substring(lptRes.toLowerCase().indexOf("batchcode=") + "batchcode=".length());
                        if (batch_code.indexOf("&") >= 0) {
                            batch_code = batch_code.substring(0, batch_code.indexOf("&"));
                        }

                    }

                }
                dataStr = StringUtil.isSame(AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "", "1141") && (new GodownActivityPresenter().isHengXinRuleCode(dataStr)) ? dataStr.replace("000000", "") : dataStr;
                if (!StringUtil.isMatches(pid)) {
                    pid = "";
                }


                if (!StringUtil.isEmpty(lptRes)) {
                    if (sp != null && sp.getInt("scan_local_serve") == 1 && sp.getInt("isScanCutCode") == 2)
                        mResultCallback_first.sucess(dataStr.replaceAll(" ", "").trim(), pid, pk, batch_code, lptRes);
                    else
                        mResultCallback_first.sucess(dataStr, pid, pk, batch_code, lptRes);

                    if (lptRes.toLowerCase().contains("http") && lptRes.toLowerCase().contains("a=hj")) {
                        String chainCode = lptRes.substring(lptRes.indexOf("c=") + 2);
                        chainCode = chainCode.indexOf("&") > 0 ? chainCode.substring(0, chainCode.indexOf("&")) : chainCode;
                        CommonWarehouse.getChainActionChainInfo(context, chainCode);
                    }
                } else {
                    ToastUtil.showToast(context, "条形码为空");
                }
            }
        }

    };

    //移除扫码广播
    public synchronized void unRegisterScanBroadCast2_first() {
        if (mReceiverTag1) {
            mReceiverTag1 = false;
            try {
                context.unregisterReceiver(mScanReceiver_first);
            } catch (Exception e) {
                // 忽略注销异常
            }
        }
    }

}
