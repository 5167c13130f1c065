/*
 * Binds each bill row of an editable bill list, showing its check state, document number, editable
 * amount, date and type name. Tapping the amount opens a keyboard popup whose callbacks write into
 * the shared price field, and commit checks that value against the bill's unpaid amount before
 * storing it on the bean, selecting the row and notifying the host. Tapping the check area toggles
 * selection and notifies the host the same way. The selection and the edited amount live on the
 * bean, so every rebind shows the latest values.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow05;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CashierKeyboardUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillDetailsEditBean;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FrontCashierBillDetailsEditAdapter extends BaseQuickAdapter<FrontCashierBillDetailsEditBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used for the popup and the toast, and cast to BaseActivity in commit, so it must be a
     * BaseActivity.
     */
    Context context;
    /**
     * One field for all rows: each amount tap builds a new popup and overwrites it, and commit
     * dismisses whichever popup is stored at that moment.
     */
    SelectPicPopupWindow05 selectPicPopupWindow05;
    private String price;
    /**
     * May be null; every call is guarded. It is called after each committed edit and after each
     * check toggle.
     */
    BillingRemindCallback.FrontCashierBillDetailsEditSelectCallback frontCashierBillDetailsEditSelectCallback;
    public FrontCashierBillDetailsEditAdapter(Context context, List<FrontCashierBillDetailsEditBean> data,BillingRemindCallback.FrontCashierBillDetailsEditSelectCallback frontCashierBillDetailsEditSelectCallback) {
        super(R.layout.item_front_cashier_bill_details_edit_check,data);
        this.context = context;
        this.frontCashierBillDetailsEditSelectCallback=frontCashierBillDetailsEditSelectCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, FrontCashierBillDetailsEditBean bean) {
        try{
            RelativeLayout rlCk = helper.getView(R.id.rl_ck);
            CheckBox ck = helper.getView(R.id.ck);
            TextView tvDocno = helper.getView(R.id.tv_docno);
            TextView tv_money = helper.getView(R.id.tv_money);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvType = helper.getView(R.id.tv_type);
            // Views are recycled, so the state is restored from the bean on every bind rather than
            // kept in the CheckBox.
            ck.setChecked(bean.isSelect);
            tvDocno.setText(bean.docno);
            // Shows the edited amount (unpaidamtTemp); unpaidamt stays untouched and serves as the
            // upper limit in commit.
            tv_money.setText("￥"+bean.unpaidamtTemp);
            tvTime.setText(bean.lastreceivedate_f);
            tvType.setText(bean.billname);
            tv_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    price = bean.unpaidamtTemp;
                    // The popup receives the original unpaid amount, not the edited one.
                    selectPicPopupWindow05 = new SelectPicPopupWindow05(context, bean.unpaidamt, new CashierKeyboardUtil.keyboardUtilCallBack() {
                        @Override
                        public void totalPrice(String totalPrice) {
                            // Each keyboard report overwrites price, so commit sees only the
                            // latest value.
                            price = totalPrice;
                        }

                        @Override
                        public void commit() {
                            // price is shared by all rows. It starts from this row's amount and
                            // holds whatever the keyboard last reported. An amount above unpaidamt
                            // is refused and the popup stays open (unpaidamt "100", typed "120"
                            // shows the toast), while an equal amount passes.
                            if (MyIntegerUtils.parseDouble(price) > MyIntegerUtils.parseDouble(bean.unpaidamt)) {
                                ToastUtil.showmToast(context, "修改的金额不能超过未结金额！");
                                return;
                            }
                            // The bean is updated before the views so that a later rebind shows
                            // the same values the user just saw.
                            bean.unpaidamtTemp=price;
                            bean.isSelect=true;
                            tv_money.setText("￥" + bean.unpaidamtTemp);
                            ck.setChecked(bean.isSelect);
                            if (frontCashierBillDetailsEditSelectCallback!=null){
                                frontCashierBillDetailsEditSelectCallback.checkClickSucess();
                            }
                            // Dismissal is skipped once the activity is finishing, and the cast
                            // requires the context to be a BaseActivity.
                            if (selectPicPopupWindow05 != null && selectPicPopupWindow05.isShowing() && !((BaseActivity) context).isFinishing()) {
                                selectPicPopupWindow05.dismiss();

                            }
                        }
                    });
                    selectPicPopupWindow05.showAtLocation(tv_money, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            rlCk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is flipped first and its new state is then copied to the bean,
                    // keeping both in step.
                    ck.setChecked(!ck.isChecked());
                    bean.isSelect=ck.isChecked();
                    if (frontCashierBillDetailsEditSelectCallback!=null){
                        frontCashierBillDetailsEditSelectCallback.checkClickSucess();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
