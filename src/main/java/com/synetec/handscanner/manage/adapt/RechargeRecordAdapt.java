/*
 * Renders a phone top-up history as rows grouped by month. A header showing the month and the
 * total for that group is revealed only on the first row of each run of matching createTime
 * values. Each row shows the minutes bought, the time, the payment type and the amount. A tap on a
 * row is passed to the hosting RechargeRecordActivity, which is looked up once in the constructor.
 * Headers are decided by comparing each item with the one before it, so the list must already be
 * sorted so that rows of one group sit next to each other.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.RechargeRecordActivity;
import com.synetec.handscanner.model.GetTelephoneTopups;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

/**
 *充值的adapt
 */
public class RechargeRecordAdapt extends BaseAdapter {
    Context mContext;
    List<GetTelephoneTopups> mList;
    RechargeRecordActivity rechargeRecordActivity;
    public RechargeRecordAdapt(Context context ,List<GetTelephoneTopups>list){
        mContext = context;
        mList = list;
        // Any other kind of Context leaves rechargeRecordActivity null, and row taps then do
        // nothing beyond being tracked.
        if (context instanceof RechargeRecordActivity){
            rechargeRecordActivity = (RechargeRecordActivity)context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.view_recharge_record_item, null);
            holder.tvMinute = (TextView) converView.findViewById(R.id.tv_minute);
            holder.tvDate = (TextView) converView.findViewById(R.id.tv_date);
            holder.tvPayType = (TextView) converView.findViewById(R.id.tv_pay_type);
            holder.rlHead = (RelativeLayout) converView.findViewById(R.id.rl_head);
            holder.tvMoney = (TextView) converView.findViewById(R.id.tv_money);
            holder.tvCurrentDate = (TextView) converView.findViewById(R.id.tv_current_date);
            holder.tvTotalMoney = (TextView) converView.findViewById(R.id.tv_total_money);
            holder.lyContent = (LinearLayout) converView.findViewById(R.id.ly_content);

            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        GetTelephoneTopups item = mList.get(position);
        // The first row always starts a group. Every later row shows the header only when
        // StringUtil.isSame reports that its createTime differs from the previous item's.
        if(position == 0){
            holder.rlHead.setVisibility(View.VISIBLE);
        }else{
            boolean same = StringUtil.isSame(item.createTime, mList.get(position - 1).createTime);
            if(same){
                holder.rlHead.setVisibility(View.GONE);
            }else{
                holder.rlHead.setVisibility(View.VISIBLE);
            }

        }
        holder.tvMinute.setText(item.callTime+"分钟");
        holder.tvDate.setText(item.createTime);
        // A payType outside 1 to 6 sets no text, so a recycled row keeps the label of whatever
        // item it showed before.
        if(item.payType == 1){//1支付宝充值；2微信充值；3平台赠送；4转账；5现金；6其他
            holder.tvPayType.setText("支付宝");
        }else if(item.payType == 2){
            holder.tvPayType.setText("微信");
        }else if(item.payType == 3){
            holder.tvPayType.setText("平台赠送");
        }else if(item.payType == 4){
            holder.tvPayType.setText("转账");
        }else if(item.payType == 5){
            holder.tvPayType.setText("现金");
        }else if(item.payType == 6){
            holder.tvPayType.setText("其他");
        }
        holder.tvMoney.setText(item.amount+"元");

        // The header month comes from parsing createTime. If parsing or formatting throws, the
        // month label is blanked instead of failing the bind.
        try {
            Date dateTime = StringUtil.parseDate(item.createTime);
            String mg = StringUtil.formatDateMonth(dateTime);
            holder.tvCurrentDate.setText(mg+"月");
        } catch (Exception e) {
            holder.tvCurrentDate.setText( "");
        }
        // tot is expected in the form "minutes-amount". For example, "120-30" shows
        // "共充值:120分钟(30元)". An empty value, or a split that does not yield exactly two parts,
        // shows zero totals.
        if(!StringUtil.isEmpty(item.tot)){
            String[] split = item.tot.split("-");
            if(split.length== 2){
                holder.tvTotalMoney.setText("共充值:"+split[0]+"分钟"+"("+split[1]+"元)");
            }else{
                holder.tvTotalMoney.setText("共充值:0分钟(0元)");
            }
        }else{
            holder.tvTotalMoney.setText("共充值:0分钟(0元)");
        }


        // A new listener is set on every bind so that it captures the current position instead of
        // the one from when the row was first inflated.
        holder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rechargeRecordActivity != null){
                    rechargeRecordActivity.clickToDetail(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return converView;

    }

    class  ViewHolder {
        TextView tvMinute;//分钟
        TextView tvDate;//时间
        TextView tvPayType;//1支付宝充值；2微信充值；3平台赠送 ; 4转账；5现金；6其他
        TextView tvMoney;//钱
        TextView tvTotalMoney;//总充值分钟和钱
        RelativeLayout rlHead;//头部时间
        TextView tvCurrentDate;//头部时间
        LinearLayout lyContent;

    }
}
