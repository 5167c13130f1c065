/*
 * Shows a collapsible list of car choices. The first three rows always show their text, and rows 3
 * to 9 show it only while the list is expanded. The caller picks the row type with getTag before
 * the list is drawn: 1 means CarTypeHistoryBean items, and any other value means CarModleMJ items.
 * One shared moreType flag drives every row, and tapping any arrow flips it and redraws the whole
 * list, so expanding is a list-wide state, not a per-row one. The arrow sits on row 2 while
 * collapsed and on the last row while expanded, and only when the list holds more than three
 * items.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.CarModleMJ;
import com.synetec.handscannerupdate.mymodle.CarTypeHistoryBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 选择车型的历史适配器
 * <p>
 * 我的车型适配器
 */

public class CarTypeHistoryAdapter extends BaseListAdapter {

    // 更多标识位  1 为收起  2 为展开
    int moreType = 1;

    /**
     * Row-type switch set through getTag. It starts at 0, which falls into the CarModleMJ branch.
     */
    int tag ;

    public CarTypeHistoryAdapter(Context _context, List _data) {
        super(_context, _data);
    }

    /**
     * Sets tag. Call it before the adapter is attached, because getView casts every item by this
     * value and a mismatch throws ClassCastException.
     */
    public void getTag(int tag){
        this.tag = tag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_type_history,
                    parent,false);
            holder.tv_content = (TextView) convertView.findViewById(com.mj_library.R.id.tv_content);
            holder.img_more = (ImageView) convertView.findViewById(com.mj_library.R.id.img_more);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (tag == 1){
            CarTypeHistoryBean bean = (CarTypeHistoryBean) dataList.get(position);
            holder.tv_content.setText(bean.vehicledesc);
        }else {
            CarModleMJ mj = (CarModleMJ) dataList.get(position);
            holder.tv_content.setText(mj.getQpyName());
        }

        // A new listener is set on every bind. It ignores position and only toggles the shared
        // flag, then notifyDataSetChanged rebinds all visible rows so their visibility follows the
        // new state.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击收放
                if (moreType == 1){
                    moreType = 2;
                }else {
                    moreType = 1;
                }

                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 重用机制
        switch (position){
            case 0:
                holder.tv_content.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.tv_content.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tv_content.setVisibility(View.VISIBLE);
                break;
            case 3: // 多出来的前几项
                if (moreType == 1){
                    holder.tv_content.setVisibility(View.GONE);
                }else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (moreType == 1){
                    holder.tv_content.setVisibility(View.GONE);
                }else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (moreType == 1){
                    holder.tv_content.setVisibility(View.GONE);
                }else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (moreType == 1){
                    holder.tv_content.setVisibility(View.GONE);
                }else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (moreType == 1){
                    holder.tv_content.setVisibility(View.GONE);
                }else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                if (moreType == 1){
                    holder.tv_content.setVisibility(View.GONE);
                }else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                if (moreType == 1){
                    holder.tv_content.setVisibility(View.GONE);
                }else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                }
                break;
        }


        // 当展开时, 箭头展开, 收起时箭头朝下
        if (moreType == 1){
            if (position == 2 && dataList.size() > 3){
                holder.img_more.setVisibility(View.VISIBLE);
                holder.img_more.setImageResource(R.mipmap.xiala_hui1);
            }else {
                holder.img_more.setVisibility(View.GONE);
            }
        }else {
            // 展开
            // 数组长度大于 3 , 显示
            if (position == dataList.size() - 1 && dataList.size() > 3){
                holder.img_more.setVisibility(View.VISIBLE);
                holder.img_more.setImageResource(R.mipmap.shangla_hui1);
            }else {
                holder.img_more.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder{

        TextView tv_content;
        // 选择调车型和车系时, 显示右边更多, 收起展开.
        ImageView img_more;
    }

}
