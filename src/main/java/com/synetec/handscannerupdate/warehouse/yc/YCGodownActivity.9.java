package com.synetec.handscannerupdate.warehouse.yc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener {
    /**
     * Guards submissions: each save and audit callback sets it back to true on both success and
     * failure, so the button works again whatever the server answers.
     */
    private boolean isButtonClick = true;

    private class BaoCun extends DefaultHttpCallback {
        Dialog dialog;

        public BaoCun(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Reset first, so the flag is restored even if a later step in this handler throws.
            isButtonClick = true;
            //点击保存成功友盟数据统计
            if (isChuOrRu.equals("in")) {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_in_save", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_in_save", "warehouse_in_save", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_out_save", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_out_save", "warehouse_out_save", 1, UmengparameterUtils.setParameter());
            }

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }

            // Save closes the screen without setResult, so the caller gets no RESULT_OK, unlike a
            // successful audit.
            dismissLoadDialog();
            dialog.dismiss();
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
            dismissLoadDialog();
            dialog.dismiss();
        }
    }


    private class ChuOrRuOk extends DefaultHttpCallback {
        Dialog dialog;

        public ChuOrRuOk(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            if (StringUtil.isSame(isChuOrRu, "in")) {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_in_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_in_audit", "warehouse_in_audit", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_out_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_out_audit", "warehouse_out_audit", 1, UmengparameterUtils.setParameter());
            }
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
            dismissLoadDialog();
            // Dismiss only a dialog that is still showing on a live activity, so it is never
            // dismissed after its window has gone.
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
            // RESULT_OK tells the caller that the audit went through.
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
            dismissLoadDialog();
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
        }
    }


    private class GetIsProdMarkCode extends DefaultHttpCallback {
        public GetIsProdMarkCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the first row of "dt" is used; a missing or empty table goes to failue().
            List<YCModel> ycModels = returnValue.getPersons("dt", YCModel.class);
            if (ycModels != null && ycModels.size() != 0) {
                YCModel ycModel = ycModels.get(0);
                // isProdMarkCode must be assigned before this request is sent, or both branches
                // fail on null.
                isProdMarkCode.sucess(ycModel);
            } else {
                isProdMarkCode.failue();
            }
        }


        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // The listener hears about the failure before the toast is shown.
            isProdMarkCode.failue();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
        }
    }

    private class getRuMa extends DefaultHttpCallback {
        public getRuMa(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<RuOrChuGoDownModle> listData = returnValue.getPersons("table", RuOrChuGoDownModle.class);
            // Replaces the list rather than appending, so an empty or missing "table" leaves it
            // empty and getFirstDatas still runs.
            myAllGoDownModles.clear();
            if (listData != null && listData.size() != 0) {
                myAllGoDownModles.addAll(listData);
            }

            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                double qty = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty);
                double pickqty = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp);
                // Quantity still to pick is qty minus pickqtytemp, e.g. qty 5 and pickqtytemp 2
                // give 3.0.
                double wqty = qty - pickqty;
                myAllGoDownModles.get(i).daiJianQty = StringUtil.subZeroAndDot(wqty + "");

                // Blank counts are set to "0" only after daiJianQty has been computed from the raw
                // strings.
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    myAllGoDownModles.get(i).box_code_count = "0";
                }
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    myAllGoDownModles.get(i).pickqtytemp = "0";
                }
            }
            getFirstDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
        }
    }

    //通用查询防伪码
    private class GetsecurityMethod extends DefaultHttpCallback {
        String securityCode;
        public GetsecurityMethod(Context context, String securityCode) {
            super(context);
            this.securityCode = securityCode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A missing seriesType becomes "", which takes the non-pre-purchase branch below.
            String seriesType = returnValue.getReturnItemValue("seriesType") != null ? StringUtil.parseEmpty(returnValue.getReturnItemValue("seriesType").toString()) : "";
            List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("data");
            if (mapList != null && mapList.size() != 0) {
                // "1" is pre-purchase: the first row is copied into a YCModel, and each null field
                // becomes an empty string.
                if (StringUtil.isSame(seriesType, "1")) {//预采
                    YCModel ycModel = new YCModel();
                    ycModel.barcode = StringUtil.parseEmpty(mapList.get(0).get("barcode") != null ? mapList.get(0).get("barcode").toString() : "");
                    ycModel.drawingno = StringUtil.parseEmpty(mapList.get(0).get("drawingno") != null ? mapList.get(0).get("drawingno").toString() : "");
                    ycModel.prodmarkcode = StringUtil.parseEmpty(mapList.get(0).get("prodmarkcode") != null ? mapList.get(0).get("prodmarkcode").toString() : "");
                    ycModel.vendorthreecode = StringUtil.parseEmpty(mapList.get(0).get("vendorthreecode") != null ? mapList.get(0).get("vendorthreecode").toString() : "");
                    ycModel.qty = StringUtil.parseEmpty(mapList.get(0).get("qty") != null ? mapList.get(0).get("qty").toString() : "");
                    setTitleDatasYuCai(ycModel, securityCode);
                } else {
                    // Other series need only the sn of the first row; "sao" is passed along with
                    // the scanned code.
                    String sn = mapList.get(0).get("sn").toString();
                    setTitleDatas(sn, "sao", securityCode);
                }
            } else {
                // An empty or missing "data" table is shown as a failed lookup, the same as a
                // request failure.
                ToastUtil.showToast("防伪码查询失败");
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            ToastUtil.showToast("防伪码查询失败");
            dismissLoadDialog();
        }
    }



    interface SecurityMethod {
        void sucess(String code, String parame);
    }

    IsProdMarkCode isProdMarkCode;

    /**
     * The caller of the mark-code lookup implements this. sucess gets the first row returned, and
     * failue covers both an empty result and a failed request.
     */
    public interface IsProdMarkCode {
        void sucess(YCModel ycModelr);

        void failue();
    }

    /**
     * "in" selects the inbound analytics events; any other value, including the empty default, is
     * reported as outbound.
     */
    String isChuOrRu = "";
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();

}
