/*
 * Binds a list of order maps to list rows. Each row shows a 1-based number, document number, date,
 * customer and a ￥ total, and its layout changes with the adapter's type code. getView reads type
 * on every bind, so a value set by setType applies to rows bound after it. Types 3, 4 and 5 add
 * source-document, status or origin-number lines and read the customer from "customername". Every
 * other type hides those lines, uses a 75dp row and reads "name". The total's map key and its
 * colour also depend on type, and a cro drawable is added after the total except inside
 * CustomerDetailActivity.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.CustomerDetailActivity;

import java.util.List;
import java.util.Map;

public class CarrientOutFragmentAdapt extends BaseAdapter {

    Activity activity;
    List<Map<String, Object>> list;
    /**
     * Layout mode read by getView, defaulting to 0. Types 3, 4 and 5 get their own layouts, and 6
     * changes only the colour and the amount key.
     */
    int type = 0;

    public CarrientOutFragmentAdapt(Activity activity, List<Map<String, Object>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Only stores the value; rows already on screen keep their layout until they are bound again,
     * e.g. after notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // Child views are looked up only when a row is inflated; recycled rows get them back from
        // the tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_carrient_out_fragment_item, null);

            viewholder.lyContent = (LinearLayout) convertView.findViewById(R.id.ly_content);
            viewholder.tvNo = (TextView) convertView.findViewById(R.id.tv_no);
            viewholder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            viewholder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewholder.tvCustom = (TextView) convertView.findViewById(R.id.tv_custom);
            viewholder.tvTotalMoney = (TextView) convertView.findViewById(R.id.tv_total_money);
            viewholder.lySorceDoc = (LinearLayout) convertView.findViewById(R.id.ly_sorce_doc);
            viewholder.tvSourceDoc = (TextView) convertView.findViewById(R.id.tv_source_doc);

            viewholder.lyStatus = (LinearLayout) convertView.findViewById(R.id.ly_status);
            viewholder.tvStaus = (TextView) convertView.findViewById(R.id.tv_staus);
            viewholder.lyOrigionNo = (LinearLayout) convertView.findViewById(R.id.ly_origion_no);
            viewholder.tvOrigionNo = (TextView) convertView.findViewById(R.id.tv_origion_no);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // Both branches set a colour, so a recycled row never keeps the colour used for a
        // different type.
        if (type == 6) {
            viewholder.tvTotalMoney.setTextColor(activity.getResources().getColor(R.color.huise));
        } else {
            viewholder.tvTotalMoney.setTextColor(activity.getResources().getColor(R.color.red_border_color));
        }
        Map<String, Object> map = list.get(position);
        // Row numbers are 1-based: position 0 shows "1".
        viewholder.tvNo.setText("" + (position + 1));  //编号
        if (!StringUtil.isEmpty(map.get("docno"))) {
            viewholder.tvOrderNo.setText(map.get("docno").toString());     //订单号
        }
        if (!StringUtil.isEmpty(map.get("dates"))) {
            viewholder.tvDate.setText(map.get("dates").toString());       //日期
        }
        //来源单号
        if (type == 4 || type == 3 || type == 5) {
            // Type 4 uses a 95dp row showing the source-document line from "refbillcode".
            if (type == 4) {

                viewholder.lyOrigionNo.setVisibility(View.GONE);
                viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 95)));
                viewholder.lySorceDoc.setVisibility(View.VISIBLE);
                viewholder.tvSourceDoc.setText(map.get("refbillcode") + "");
            } else if (type == 3) {

                // Type 3 uses the tallest row, 115dp. Its status line comes from "buyersendedname"
                // and its origin-number line from "refdocno". Each line is shown first, then
                // hidden again if its value is empty after StringUtil.parseEmpty.
                viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 115)));
                viewholder.lyStatus.setVisibility(View.VISIBLE);
                viewholder.tvStaus.setText(map.get("buyersendedname") + "");
                if (StringUtil.isEmpty(StringUtil.parseEmpty("" + map.get("buyersendedname")))) {
                    viewholder.lyStatus.setVisibility(View.GONE);
                }
                viewholder.lyOrigionNo.setVisibility(View.VISIBLE);
                viewholder.tvOrigionNo.setText(map.get("refdocno") + "");
                if (StringUtil.isEmpty(StringUtil.parseEmpty("" + map.get("refdocno")))) {
                    viewholder.lyOrigionNo.setVisibility(View.GONE);
                }
            } else if (type == 5) {
                // Type 5 uses a 95dp row that hides the source-document line and always shows the
                // origin number from "refdocno".
                viewholder.lySorceDoc.setVisibility(View.GONE);
                viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 95)));
                viewholder.lyOrigionNo.setVisibility(View.VISIBLE);
                viewholder.tvOrigionNo.setText(map.get("refdocno") + "");
            }
        } else {
            // Every other type, including 0 to 2 and 6, uses a 75dp row and hides all three
            // optional lines, so no line left from an earlier layout stays visible.
            viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 75)));
            viewholder.lySorceDoc.setVisibility(View.GONE);
            viewholder.lyStatus.setVisibility(View.GONE);
            viewholder.lyOrigionNo.setVisibility(View.GONE);
        }

        // Types 3 to 5 read "customername" and all others read "name". When the value is empty,
        // the text falls back to "未签约" for type 3 and for types 0 to 2, and to blank for types 4,
        // 5, 6 and any other value.
        if (type == 4 || type == 3 || type == 5) {
            if (!StringUtil.isEmpty(map.get("customername"))) {
                viewholder.tvCustom.setText(map.get("customername").toString());  //客户名称
            } else {
                if (type == 3) {
                    viewholder.tvCustom.setText("未签约");
                } else {
                    viewholder.tvCustom.setText("");
                }
            }
        } else {
            if (!StringUtil.isEmpty(map.get("name"))) {
                viewholder.tvCustom.setText(map.get("name").toString());  //客户名称
            } else {
                if (type == 0 || type == 1 || type == 2)
                    viewholder.tvCustom.setText("未签约");
                else
                    viewholder.tvCustom.setText("");
            }
        }
        // The amount key depends on type: 3 and 6 read "tlamt", 5 reads "tloamt", and all others
        // read "autamt". StringUtil.getMapValue fetches the value and exactDoubleValue formats it
        // after the ￥ sign.
        if (type == 3 || type == 6) {
            viewholder.tvTotalMoney.setText("￥" + StringUtil.exactDoubleValue(StringUtil.getMapValue(map, "tlamt")));  //总金额
        } else if (type == 5) {
            viewholder.tvTotalMoney.setText("￥" + StringUtil.exactDoubleValue(StringUtil.getMapValue(map, "tloamt")));  //总金额
        } else {
            viewholder.tvTotalMoney.setText("￥" + StringUtil.exactDoubleValue(StringUtil.getMapValue(map, "autamt")));  //总金额
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
        // drawable's minimum size first. Inside CustomerDetailActivity the total shows no
        // drawable; everywhere else the cro drawable sits to its right.
        if (activity instanceof CustomerDetailActivity) {
            Drawable nav_up = activity.getResources().getDrawable(R.drawable.cro);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            viewholder.tvTotalMoney.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable nav_up = activity.getResources().getDrawable(R.drawable.cro);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            viewholder.tvTotalMoney.setCompoundDrawables(null, null, nav_up, null);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class Viewholder {
        LinearLayout lyContent;
        TextView tvNo;   //编号
        TextView tvOrderNo;   //订单编号
        TextView tvDate;    //日期
        TextView tvCustom;    //客户
        TextView tvTotalMoney;   //总金额
        LinearLayout lySorceDoc;
        TextView tvSourceDoc;
        LinearLayout lyStatus;
        TextView tvStaus;
        LinearLayout lyOrigionNo;
        TextView tvOrigionNo;
    }
}
