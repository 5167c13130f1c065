/*
 * Shows one card per merchant with its withdrawable, on-cloud and refunding amounts, the deposit
 * held back, and how many withdrawals remain today. Each bind also wires two text links. One opens
 * the merchant's transaction list by merchant id, and the other opens the immediate-withdraw
 * screen with the whole bean. Both launches cast the adapter's context to BaseActivity, so the
 * adapter must be built with such an activity or a tap throws ClassCastException.
 */
package com.synetec.handscannerupdate.market.cloudfinance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cloudfinance.activity.ImmediatelyCloudFinanceWithdrawActivity;
import com.synetec.handscannerupdate.market.cloudfinance.activity.RunningAccountListActivity;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CloudFinanceWithdrawListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<CloudFinanceWithdrawListBean> mList;
    Context context;


    public CloudFinanceWithdrawListAdapter(Context context, List<CloudFinanceWithdrawListBean> data) {
        this.context = context;
        this.mList = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_finance_withdwlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CloudFinanceWithdrawListBean cloudFinanceWithdrawListBean = mList.get(position);
        viewHolder.tv_title.setText(cloudFinanceWithdrawListBean.MERCHANT_NAME);
        // The withdrawable amount is REMAIN less LOCK_MONEY, as computed by MyDoubleUtils.sub. For
        // example, REMAIN 100 and LOCK_MONEY 20 give a difference of 80, shown after the ￥ sign.
        viewHolder.tv_withdraw.setText("￥"+MyDoubleUtils.sub(cloudFinanceWithdrawListBean.REMAIN,cloudFinanceWithdrawListBean.LOCK_MONEY));
        viewHolder.tv_close.setText("￥"+cloudFinanceWithdrawListBean.ON_CLOUD_MONEY);
        // The settlement tag is the same fixed text on every row, whatever the bean holds.
        viewHolder.tv_tag.setText("T+1");
        // LOCK_MONEY appears twice: it is subtracted for the withdrawable figure and also shown
        // here as the part held as deposit.
        viewHolder.tv_tag2.setText("其中￥"+StringUtil.parseEmptyNumber(cloudFinanceWithdrawListBean.LOCK_MONEY) +"为保证金");
        viewHolder.tv_drawback.setText("￥"+cloudFinanceWithdrawListBean.REFUNDING_MONEY);
        // The label opens a bracket that the count text below closes, so the two views read as one
        // bracketed phrase ending in the count.
        viewHolder.tv_today_num_tag.setText("(今日剩余可提现次数：");
        viewHolder.tv_today_num.setText(StringUtil.parseEmptyNumber(cloudFinanceWithdrawListBean.withdrawscashcount)+")");
        // Listeners are set again on every bind, so a recycled holder acts on the bean captured by
        // this closure, which is the one now shown.
        viewHolder.tv_leftTag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The transaction list screen receives the merchant under the key merchant_id.
                intent.putExtra("merchant_id",cloudFinanceWithdrawListBean.MERCHANT_ID);
                MyAppUtils.startActivityDataWithIntent(((BaseActivity) context), RunningAccountListActivity.class,intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.tv_leftTag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // This copies the display card name into BANKNAME on the list's own bean before
                // sending it, so the change also stays in the list. The bean is passed under the
                // key CloudFinanceBean, which requires it to be Serializable or Parcelable for
                // putExtra to accept it.
                cloudFinanceWithdrawListBean.BANKNAME=cloudFinanceWithdrawListBean.show_bank_card_name;
                intent.putExtra("CloudFinanceBean",cloudFinanceWithdrawListBean);
                MyAppUtils.startActivityDataWithIntent(((BaseActivity) context), ImmediatelyCloudFinanceWithdrawActivity.class,intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder looks up each row's views once per inflated view. The id for tv_title comes from
     * the com.mj_library resources, and the others come from the app's own.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        TextView tv_leftTag1;
        TextView tv_today_num_tag;
        TextView tv_today_num;
        TextView tv_leftTag2;
        TextView tv_withdraw;
        TextView tv_close;
        TextView tv_tag;
        TextView tv_drawback;
        TextView tv_tag2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_today_num_tag = itemView.findViewById(R.id.tv_today_num_tag);
            tv_today_num = itemView.findViewById(R.id.tv_today_num);
            tv_withdraw = itemView.findViewById(R.id.tv_withdraw);
            tv_close = itemView.findViewById(R.id.tv_close);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_tag2 = itemView.findViewById(R.id.tv_tag2);
            tv_drawback = itemView.findViewById(R.id.tv_drawback);
            tv_leftTag1 = itemView.findViewById(R.id.tv_leftTag1);
            tv_leftTag2 = itemView.findViewById(R.id.tv_leftTag2);
        }
    }

}
