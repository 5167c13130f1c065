/*
 * Handles the screen-side work of the payment application. It provides a dialog that edits one
 * bill's payment and rebate amounts under sign rules, and two totals over the selected bills.
 * editMoneyDialog reports values only through its callback, and only after every check passes; it
 * then closes itself and never writes into the bean. getAllAmt and getAllRebateamt walk the same
 * isSelect rows that the model's save request turns into detail lines.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.PaymentApplyInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PaymentApplyInfoPresenter {
    public PaymentApplyInfoPresenter() {
    }


    //修改付款金额
    public void editMoneyDialog(final Context context, final PaymentApplyInfoBean allBean, final ExamineCallback.IEditPaymentApplyInfoCallback iEditPaymentApplyInfoCallback) {
        // The Context must be a BaseActivity, since it is cast for isFinishing and the window
        // manager. The dialog is shown before its width is set and before any listener is
        // attached.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_edit_paymentapplyinfo, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(layout);
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog width becomes 90 percent of the screen width, truncated: a 1080 px wide
        // screen gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的宽度
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        // Back and outside touches cannot close the dialog, so the only ways out are the X,
        // cancel, or an OK that passes every check.
        dialogHandle.setCancelable(false);
        ImageView imgX = (ImageView) layout.findViewById(R.id.img_x);
        TextView tvWjMoney = (TextView) layout.findViewById(R.id.tv_wjMoney);
        final EditText et_amt = (EditText) layout.findViewById(R.id.et_amt);  //付款金额
        final EditText et_rebateamt = (EditText) layout.findViewById(R.id.et_rebateamt);
        TextView tvCancle = (TextView) layout.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tvOk = (TextView) layout.findViewById(com.mj_library.R.id.tv_ok);

        // The fields start from the bean's current amt and rebateamt, which the model seeded from
        // famt when the bills were loaded.
        tvWjMoney.setText("未结金额：" + allBean.famt);
        et_amt.setText(allBean.amt);  //付款金额
        et_rebateamt.setText(allBean.rebateamt);
        imgX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order. The first failure toasts, records the click and returns,
                // leaving the dialog open. A payment of zero is always rejected.
                if (MyIntegerUtils.parseDouble(et_amt.getText().toString()) == 0){
                    ToastUtil.showmToast(context, "付款金额不能等于0！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The amounts must share famt's sign. With famt above zero, both amounts must be
                // zero or more; with famt below zero, both must be zero or less. A famt of exactly
                // zero skips both sign blocks.
                if (MyIntegerUtils.parseDouble(allBean.famt) > 0){
                    if (MyIntegerUtils.parseDouble(et_amt.getText().toString()) < 0){
                        ToastUtil.showmToast(context, "付款金额需大于0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (MyIntegerUtils.parseDouble(et_rebateamt.getText().toString()) < 0){
                        ToastUtil.showmToast(context, "折让金额需大于0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                if (MyIntegerUtils.parseDouble(allBean.famt) < 0){
                    if (MyIntegerUtils.parseDouble(et_amt.getText().toString()) > 0){
                        ToastUtil.showmToast(context, "付款金额需小于0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (MyIntegerUtils.parseDouble(et_rebateamt.getText().toString()) > 0){
                        ToastUtil.showmToast(context, "折让金额需小于0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                // The rebate may not exceed the payment in the direction of the payment's sign.
                // Payment 100 with rebate 120 is rejected, and payment -100 with rebate -120 is
                // rejected because -120 < -100. A rebate equal to the payment passes and gives a
                // tlamt of zero.
                if (MyIntegerUtils.parseDouble(et_amt.getText().toString()) > 0){
                    if (MyIntegerUtils.parseDouble(et_rebateamt.getText().toString()) > MyIntegerUtils.parseDouble(et_amt.getText().toString())){
                        ToastUtil.showmToast(context, "折让金额不能大于付款金额！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }else{
                    if (MyIntegerUtils.parseDouble(et_rebateamt.getText().toString()) < MyIntegerUtils.parseDouble(et_amt.getText().toString())){
                        ToastUtil.showmToast(context, "折让金额不能小于付款金额！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                // The raw field text is passed on, not the parsed numbers. The callback is invoked
                // without a null check, so callers must supply one.
                iEditPaymentApplyInfoCallback.eidtMoney(et_amt.getText().toString(), et_rebateamt.getText().toString());
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 付款金额减折让金额for循环相加
    public String getAllAmt(List<PaymentApplyInfoBean> mList) {
        // The total starts as an empty string and adds amt minus rebateamt for each selected row.
        // Rows (1000, 50) and (200, 0) give 950 + 200 = 1150. With no row selected, the empty
        // string is returned rather than "0".
        String amt = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                amt = MyDoubleUtils.add(amt, MyDoubleUtils.sub(mList.get(i).amt, mList.get(i).rebateamt));
            }
        }
        return amt;
    }

    // 折让金额for循环相加
    public String getAllRebateamt(List<PaymentApplyInfoBean> mList) {
        // This sums only the rebates of selected rows: (1000, 50) and (200, 0) give 50. The
        // getAllAmt total is already net of these rebates, so the two values are not meant to be
        // subtracted again.
        String rebateamt = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                rebateamt = MyDoubleUtils.add(rebateamt, mList.get(i).rebateamt);
            }
        }
        return rebateamt;
    }
}
