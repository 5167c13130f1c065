/*
 * Shows payment application rows in a RecyclerView, one inflated item per PaymentApplyInfoBean,
 * with the document number, the date, the unsettled amount, and the payment and rebate amounts.
 * Each bean's isVisible flag chooses between two kinds of row: an editable row with a checkbox
 * area and an edit icon, or a locked row that shows a lock reason instead. Toggling the checkbox,
 * or saving new amounts from the presenter's edit dialog, writes straight into the bean and
 * refreshes only that row's views. It then calls the host's selectCK so the host can react to the
 * changed selection or amounts.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.PaymentApplyInfoBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.PaymentApplyInfoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PaymentApplyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and as the context passed to the edit dialog.
     */
    Context context;
    /**
     * The caller's list reference is stored directly, so selection and amount changes made here
     * land in the same bean objects the caller holds.
     */
    List<PaymentApplyInfoBean> mList;
    /**
     * Created by the adapter itself and used only to open the amount edit dialog.
     */
    PaymentApplyInfoPresenter paymentApplyInfoPresenter;
    /**
     * May be null, and every call to it is guarded.
     */
    ExamineCallback.IDocnoCkCallback iDocnoCkCallback;

    public PaymentApplyInfoAdapter(Context context, List<PaymentApplyInfoBean> mList, ExamineCallback.IDocnoCkCallback iDocnoCkCallback) {
        this.context = context;
        this.mList = mList;
        this.iDocnoCkCallback = iDocnoCkCallback;
        paymentApplyInfoPresenter = new PaymentApplyInfoPresenter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_mentapplyinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every view and listener is set from the bean on each bind, because a recycled holder
        // still carries the previous row's values and click handlers.
        final PaymentApplyInfoBean paymentApplyInfoBean = mList.get(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.ck.setChecked(paymentApplyInfoBean.isSelect);
            viewHolder.tv_docno.setText(paymentApplyInfoBean.docno);
            viewHolder.tv_time.setText(paymentApplyInfoBean.dates);
            viewHolder.tv_wjMoney.setText("未结金额：" + paymentApplyInfoBean.famt);
            viewHolder.tv_fkMoney.setText("付款金额：" + paymentApplyInfoBean.amt + "    折让金额：" + paymentApplyInfoBean.rebateamt);
            // Both branches set all three views, so a holder reused from a row of the other kind
            // is fully reset. INVISIBLE rather than GONE keeps the checkbox area's space, so
            // locked rows stay aligned with editable ones.
            if (paymentApplyInfoBean.isVisible) {
                viewHolder.rl_ck.setVisibility(View.VISIBLE);
                viewHolder.img_edit.setVisibility(View.VISIBLE);
                viewHolder.tv_lockbyInfo.setVisibility(View.GONE);
            } else {
                viewHolder.rl_ck.setVisibility(View.INVISIBLE);
                viewHolder.img_edit.setVisibility(View.GONE);
                viewHolder.tv_lockbyInfo.setVisibility(View.VISIBLE);
                //锁定单号：如果lockbybilldocno为空，则取单号，否则取lockbybilldocno
                viewHolder.tv_lockbyInfo.setText("锁定原因：" + (!StringUtil.isEmpty(paymentApplyInfoBean.lockbybilldocno) ? paymentApplyInfoBean.lockbybilldocno : paymentApplyInfoBean.debitdocno));
            }


            viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is flipped first so the flag survives recycling. The checkbox is
                    // then updated directly instead of notifying the adapter, which would rebind
                    // every row.
                    paymentApplyInfoBean.isSelect = !paymentApplyInfoBean.isSelect;
                    viewHolder.ck.setChecked(paymentApplyInfoBean.isSelect);
                    if (iDocnoCkCallback != null) {
                        iDocnoCkCallback.selectCK();
                    }
                    // Reports the click to the Sensors Analytics auto-tracking SDK and has no
                    // effect on the row.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentApplyInfoPresenter.editMoneyDialog(context, paymentApplyInfoBean, new ExamineCallback.IEditPaymentApplyInfoCallback() {
                        @Override
                        public void eidtMoney(String amt, String rebateamt) {
                            // The edited amounts are written back into the bean so that a later
                            // rebind, and the host through selectCK, see the new values. The
                            // payment and rebate label is rebuilt in the same format as in
                            // binding.
                            paymentApplyInfoBean.amt = amt;
                            paymentApplyInfoBean.rebateamt = rebateamt;
                            viewHolder.tv_fkMoney.setText("付款金额：" + paymentApplyInfoBean.amt + "    折让金额：" + paymentApplyInfoBean.rebateamt);
                            if (iDocnoCkCallback != null) {
                                iDocnoCkCallback.selectCK();
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_docno;
        TextView tv_time;
        TextView tv_wjMoney;
        TextView tv_fkMoney;
        ImageView img_edit;
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_lockbyInfo;

        /**
         * Each child view is looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_docno = (TextView) itemView.findViewById(R.id.tv_docno);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_wjMoney = (TextView) itemView.findViewById(R.id.tv_wjMoney);
            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            tv_lockbyInfo = (TextView) itemView.findViewById(R.id.tv_lockbyInfo);
            tv_fkMoney = (TextView) itemView.findViewById(R.id.tv_fkMoney);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
        }
    }
}
