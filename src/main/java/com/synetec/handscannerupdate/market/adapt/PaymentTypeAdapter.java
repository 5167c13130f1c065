/*
 * Renders payment methods as a row of equal-width tabs and tracks which tab is selected. getView
 * sets each cell's width to the parent's width divided by the item count. It fills the selected
 * position and outlines the others, and takes the label from pay_title or, when that is empty,
 * from the pay_method code. selectPosition is shared state: setSelectPosition changes it and both
 * getView and getPaymentType read it, so a new selection shows only after the list redraws.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PaymentTypeBean;

import java.util.ArrayList;

public class PaymentTypeAdapter extends BaseListAdapter {

    /**
     * Index into dataList of the selected payment entry; it starts at the first item.
     */
    private int selectPosition = 0;

    public PaymentTypeAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cashier_type, null);
            holder.ll_view = (LinearLayout)  convertView.findViewById(R.id.ll_view);
            holder.tv_name = (TextView)  convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.iv_image = (ImageView)  convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sizing is redone on every bind, for new and recycled cells alike, so widths follow the
        // current count: a 600 px parent with 3 entries gives 200 px cells. Height comes from
        // LayoutParamentUtils.dip2px for 45.
        AbsListView.LayoutParams param = (AbsListView.LayoutParams) holder.ll_view.getLayoutParams();
        if (param == null) {
            param = new AbsListView.LayoutParams(parent.getWidth() / getCount(), LayoutParamentUtils.dip2px(mContext, 45));
        }else {
            param.width = parent.getWidth() / getCount();
            param.height = LayoutParamentUtils.dip2px(mContext, 45);
        }
        holder.ll_view.setLayoutParams(param);

        // Both branches set the background and the text color, so a recycled cell never keeps the
        // previous row's selected look.
        if (position == selectPosition){
            holder.ll_view.setBackgroundResource(R.color.color_blue);
            holder.tv_name.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.white));
        }else {
            holder.ll_view.setBackgroundResource(R.drawable.textround_line_blue_bg_white);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }
        PaymentTypeBean bean  = (PaymentTypeBean) dataList.get(position);
        // A non-empty pay_title wins. Otherwise the method code picks one of six fixed labels, and
        // codes outside those six set no text here.
        if (StringUtil.isEmpty(bean.pay_title)){
            switch (StringUtil.ifNull(bean.pay_method)){
                case "CASH":
                    holder.tv_name.setText("现金");
                    break;
                case "BALANCE":
                    holder.tv_name.setText("余额支付");
                    break;
                case "POS_CARD":
                    holder.tv_name.setText("pos刷卡");
                    break;
                case "WX":
                    holder.tv_name.setText("微信");
                    break;
                case "ALI":
                    holder.tv_name.setText("支付宝");
                    break;
                case "QUICK":
                    holder.tv_name.setText("快捷支付");
                    break;
            }
        }else {
            holder.tv_name.setText(StringUtil.parseEmpty(bean.pay_title));
        }
        return convertView;
    }

    class ViewHolder{
        LinearLayout ll_view;
        TextView tv_name;
        ImageView iv_image;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Maps the selected entry's pay_method to a number: "WX" gives 1, "ALI" gives 2, and any other
     * or empty method gives -1. selectPosition must be a valid index into dataList when this runs.
     */
    public int getPaymentType(){
        PaymentTypeBean bean  = (PaymentTypeBean) dataList.get(selectPosition);
        if (!StringUtil.isEmpty(bean.pay_method)){
            switch (bean.pay_method){
                case "WX":
                    return 1;
                case "ALI":
                    return 2;
            }
        }
        return -1;
    }
}
