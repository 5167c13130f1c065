/*
 * Fills a ListView with stock-check documents, showing the number, time, checker, book and counted
 * quantities, and the difference in quantity and amount. Row views are reused through a Viewholder
 * kept in the view's tag. settype picks one status mode for the whole list: 0 shows a "未盘" badge,
 * 1 shows "在盘", and any other value shows the result, using tlqty to choose surplus, balanced or
 * shortage styling. Book quantity and difference quantity are masked as "***" unless the user has
 * book permission.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.GetUserParamtUtils;
import com.synetec.handscannerupdate.warehouse.model.GetStkChecks;

import java.util.List;

public class InvenToryAdapt extends BaseAdapter {
    Context context;
    /**
     * Declared as Object, but getView casts every element to GetStkChecks, so only that type may
     * be stored.
     */
    List<Object> mList;
    /**
     * One status for every row; 0 is the default, so a list shows the "未盘" layout until settype is
     * called.
     */
    int currentSelect = 0;
    public InvenToryAdapt(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final Viewholder viewholder;

        // A new row is inflated and its child views are looked up only when no recycled view is
        // offered; otherwise the holder stored in the tag is reused, which skips the repeated
        // findViewById calls.
        if (convertView == null) {
            viewholder = new Viewholder();

            convertView = LayoutInflater.from(context).inflate(R.layout.view_u_inventory_list_item, null);
            viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tv_employ = (TextView) convertView.findViewById(R.id.tv_employ);
            viewholder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            viewholder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            viewholder.tv_tishi = (TextView) convertView.findViewById(R.id.tv_tishi);//单据类型

            //账面和实盘
            viewholder.tv_accout_num = (TextView) convertView.findViewById(R.id.tv_accout_num);
            viewholder.tv_shipan_num = (TextView) convertView.findViewById(R.id.tv_shipan_num);
            viewholder.tv_accout_price = (TextView) convertView.findViewById(R.id.tv_accout_price);
            viewholder.tv_shipan_price = (TextView) convertView.findViewById(R.id.tv_shipan_price);

            // 盘盈盈亏
            viewholder.tv_panyin_num = (TextView) convertView.findViewById(R.id.tv_panyin_num);
            viewholder.tv_panyin_price = (TextView) convertView.findViewById(R.id.tv_panyin_price);
            viewholder.tv_panyin_tishi = (TextView) convertView.findViewById(R.id.tv_panyin_tishi);

            //未盘  盘平
            viewholder.tv_zaipan = (TextView) convertView.findViewById(R.id.tv_zaipan);

            //layout
            viewholder.ly_panyin_tishi = (LinearLayout) convertView.findViewById(R.id.ly_panyin_tishi);
            viewholder.ly_shipan_num = (LinearLayout) convertView.findViewById(R.id.ly_shipan_num);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        GetStkChecks inventoryPD = (GetStkChecks) mList.get(position);
        viewholder.tv_no.setText(inventoryPD.docNo);
        viewholder.tv_time.setText(inventoryPD.datesstring);
        viewholder.tv_detail.setText(inventoryPD.detailName + " " + inventoryPD.storeName);
        viewholder.tv_employ.setText(inventoryPD.checkername);
        viewholder.tv_accout_price.setText("￥" + inventoryPD.dis_paperamt);
        // The quantity is turned into a string before subZeroAndDot is applied, while the amounts
        // are shown as given, after a yuan sign.
        viewholder.tv_shipan_num.setText(StringUtil.subZeroAndDot("" + inventoryPD.tlrealqty));
        viewholder.tv_shipan_price.setText("￥" + inventoryPD.dis_realamt);
        viewholder.tv_panyin_price.setText("￥" + inventoryPD.minusamt);
        viewholder.tv_tishi.setText(inventoryPD.ftypeName);

        // 设置盘盈盈亏数量金额,保持红色

        viewholder.tv_panyin_num.setTextColor(context.getResources().getColor(R.color.red_color));
        viewholder.tv_panyin_price.setTextColor(context.getResources().getColor(R.color.red_color));
        // Without book permission, both the book quantity and the difference quantity show "***",
        // while the amounts are still shown.
        if (GetUserParamtUtils.getInstence().getIsCheckBookPermission()) {
            viewholder.tv_accout_num.setText(StringUtil.subZeroAndDot(inventoryPD.tlpaperqty));
            viewholder.tv_panyin_num.setText(StringUtil.subZeroAndDot(""+inventoryPD.minusqty));
        } else {
            viewholder.tv_accout_num.setText("***");
            viewholder.tv_panyin_num.setText("***");
        }

        // 设置在盘，未盘等
        if (currentSelect == 0) {
            viewholder.tv_zaipan.setVisibility(View.VISIBLE);
            viewholder.ly_panyin_tishi.setVisibility(View.GONE);
            viewholder.ly_shipan_num.setVisibility(View.GONE);
            viewholder.tv_zaipan.setText("未盘");
            viewholder.tv_zaipan.setTextColor(context.getResources().getColor(R.color.color_danBlack));
            viewholder.tv_zaipan.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
        } else if (currentSelect == 1) {
            viewholder.tv_zaipan.setVisibility(View.VISIBLE);
            viewholder.ly_panyin_tishi.setVisibility(View.GONE);
            viewholder.ly_shipan_num.setVisibility(View.GONE);
            viewholder.tv_zaipan.setText("在盘");
            viewholder.tv_zaipan.setTextColor(context.getResources().getColor(R.color.blue_color));
            viewholder.tv_zaipan.setBackgroundResource(R.drawable.blue_line_white_back_corners_boder);
        } else {
            viewholder.tv_zaipan.setVisibility(View.GONE);
            viewholder.ly_panyin_tishi.setVisibility(View.VISIBLE);
            viewholder.ly_shipan_num.setVisibility(View.VISIBLE);

            // tlqty is parsed on each comparison; above 0 means surplus, exactly 0 means balanced,
            // and anything below 0 falls through to shortage. For example, "3" gives "盘盈", "0"
            // gives "盘平" and "-2" gives "盘亏".
            if (MyIntegerUtils.parseDouble(inventoryPD.tlqty) > 0){
                viewholder.tv_panyin_tishi.setText("盘盈");
                viewholder.tv_panyin_tishi.setBackgroundResource(R.drawable.red_button_background);
            }else if (MyIntegerUtils.parseDouble(inventoryPD.tlqty) == 0){
                // A balanced result reverts to the badge-only layout, like the first two modes but
                // with a white-on-blue "盘平" badge, and hides the difference figures.
                viewholder.tv_zaipan.setVisibility(View.VISIBLE);
                viewholder.ly_panyin_tishi.setVisibility(View.GONE);
                viewholder.ly_shipan_num.setVisibility(View.GONE);
                viewholder.tv_zaipan.setText("盘平");
                viewholder.tv_zaipan.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                viewholder.tv_zaipan.setBackgroundResource(R.drawable.blue_back_corners_boder);

            }else {
                // A shortage turns the difference quantity and amount green, overriding the red
                // set above for this bind only.
                viewholder.tv_panyin_num.setTextColor(context.getResources().getColor(R.color.green_color));
                viewholder.tv_panyin_price.setTextColor(context.getResources().getColor(R.color.green_color));
                viewholder.tv_panyin_tishi.setText("盘亏");
                viewholder.tv_panyin_tishi.setBackgroundResource(R.drawable.green_back_corners_boder);
            }

        }

        return convertView;
    }

    /**
     * This only stores the mode; rows already on screen change only when they are next bound, so
     * the caller must refresh the list after calling it.
     */
    public void settype(int i) {
        currentSelect = i;
    }

    class Viewholder {
        // 时间、制单人、备注以及旁边的那个 类型  、单号
        TextView tv_time, tv_employ, tv_detail, tv_tishi, tv_no;
        // 账面数量 、 账面金额 、 实盘数量 、 实盘金额
        TextView tv_accout_num, tv_accout_price, tv_shipan_num, tv_shipan_price;
        // 盘盈亏数量、 盘盈亏金额
        TextView tv_panyin_num, tv_panyin_price, tv_panyin_tishi;

        // 在盘或者未盘
        TextView tv_zaipan;

        //布局
        LinearLayout ly_panyin_tishi, ly_shipan_num;
    }
}
