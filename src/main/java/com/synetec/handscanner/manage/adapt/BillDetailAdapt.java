/*
 * Each row shows transfer date, creation date, transfer status, traded amount, handling fee and
 * total. The values are read from one map per settlement record under fixed keys. Money values go
 * through StringUtil.saveTwoDocto. handlefree is a separate number the caller can set from a
 * string.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Settlement rows from a map list. Each field is written from its key when that key holds a
 * non-empty value; a missing date or status is cleared.
 */
public class BillDetailAdapt extends BaseAdapter {
    Activity activity;
    List<Map<String,Object>> list;
    double handlefree=0;
    /**
     * Parses the given text with StringUtil.parseDouble and stores it in handlefree, replacing the
     * initial 0.
     */
    public void  setHandlefree(String str){
        handlefree=StringUtil.parseDouble(str);
    }

    public BillDetailAdapt(Activity activity,List<Map<String,Object>> list) {
        this.activity=activity;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder=null;
        if (converView==null) {
            viewholder = new Viewholder();
            converView=LayoutInflater.from(activity).inflate(R.layout.view_bill_detail_item,null);
            viewholder.tvJiesuanDate=(TextView) converView.findViewById(R.id.tv_jiesuan_date);
            viewholder.tvChuzhangDate=(TextView) converView.findViewById(R.id.tv_chuzhang_date);
            viewholder.tvStatus=(TextView) converView.findViewById(R.id.tv_status);
            viewholder.tvOnlineReceive=(TextView) converView.findViewById(R.id.tv_online_receive);
            viewholder.tvPay=(TextView) converView.findViewById(R.id.tv_pay);
            viewholder.tvTotalMoney=(TextView) converView.findViewById(R.id.tv_total_money);
            converView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) converView.getTag();
        }

        Map<String,Object> map=list.get(position);

        // Each date field is explicitly cleared when its key is empty, so recycled rows do not
        // keep the previous record's date.
        if (!StringUtil.isEmpty(map.get("transfer_accounts_time"))){
            viewholder.tvChuzhangDate.setText(map.get("transfer_accounts_time").toString());
        }else {
            viewholder.tvChuzhangDate.setText("");
        }
        if (!StringUtil.isEmpty(map.get("create_time"))){
            viewholder.tvJiesuanDate.setText(map.get("create_time").toString());
        }else {
            viewholder.tvJiesuanDate.setText("");
        }
        if (!StringUtil.isEmpty(map.get("is_transfer_accounts"))){
            // The status is compared as a number, so textual forms such as "1" and "1.0" both
            // count as transferred. Any other parsed value shows the not-transferred text.
            double value=StringUtil.parseDouble(map.get("is_transfer_accounts").toString());
            if (value==1){
                viewholder.tvStatus.setText("已到账");
            }else {
                viewholder.tvStatus.setText("未到账");
            }
        }else {
            viewholder.tvStatus.setText("");
        }
        if (!StringUtil.isEmpty(map.get("trading_money"))){
            // trading_money fills both the online-receipt column here and the total column below.
            viewholder.tvOnlineReceive.setText(StringUtil.saveTwoDocto(map.get("trading_money").toString()));
        }else {
            // A missing amount shows "0.00" so the column keeps two decimals.
            viewholder.tvOnlineReceive.setText("0.00");
        }
        if (!StringUtil.isEmpty(map.get("handling_money"))){
            viewholder.tvPay.setText(StringUtil.saveTwoDocto(map.get("handling_money").toString()));
        }else {
            viewholder.tvPay.setText("0.00");
        }
        // This branch also writes tvPay when trading_money is empty, replacing the handling value
        // or "0.00" set just above with "0". The total then shows "0" as well.
        if (!StringUtil.isEmpty(map.get("trading_money"))){
            viewholder.tvTotalMoney.setText(StringUtil.saveTwoDocto(map.get("trading_money").toString()));
        }else {
            viewholder.tvPay.setText("0");
            viewholder.tvTotalMoney.setText("0");
        }
        return converView;
    }
    class Viewholder{
        //结算日期
        TextView tvJiesuanDate;
        //出账日期
        TextView tvChuzhangDate;
        //状态
        TextView tvStatus;
        //线上收款金额
        TextView tvOnlineReceive;
        //支付手续明细
        TextView tvPay;
        //实际收入
        TextView tvTotalMoney;
    }
}
