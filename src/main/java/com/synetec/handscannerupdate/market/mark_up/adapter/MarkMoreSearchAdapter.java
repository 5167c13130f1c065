/*
 * Shows a list of filter categories, each as a title row above a three-column grid of selectable
 * chips. The category's classifiType picks which child list fills the grid: 1 uses
 * moreTwoBrandList, 2 uses moreTwoAddressList, 3 uses moreTwoFitcarnameList, and any other value
 * uses the brand list. The more icon shows or hides the grid. Tapping a chip flips isSelect on
 * that child bean, so the selection lives in the data lists rather than in the views. The inner
 * grid adapter is a non-static inner class and reads the outer context for its colours.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MarkMoreSearchAdapter extends BaseQuickAdapter<MarkMoreSearchBean, BaseViewHolder> implements LoadMoreModule{
    /**
     * Used for the grid's layout manager and, through the inner adapter, for colour lookups.
     */
    Context context;

    public MarkMoreSearchAdapter(Context context, List<MarkMoreSearchBean> data) {
        super(R.layout.item_markmore_search, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MarkMoreSearchBean markMoreSearchBean) {
        RecyclerView rv= (RecyclerView) baseViewHolder.findView(R.id.rv);
        TextView tv_title=baseViewHolder.findView(com.mj_library.R.id.tv_title);
        ImageView img_more=baseViewHolder.findView(com.mj_library.R.id.img_more);
        tv_title.setText(markMoreSearchBean.classifiName);
        // Keeps the grid from taking part in nested scrolling, so scroll gestures are left to the
        // outer list.
        rv.setNestedScrollingEnabled(false);
        // A new layout manager and a new adapter are built on every bind, because recycled rows
        // must show the current bean's child list.
        rv.setLayoutManager(new GridLayoutManager(context,3));
        MarkMoreTwoSearchAdapter markMoreTwoSearchAdapter = null;
        // For example, a bean with classifiType 2 feeds moreTwoAddressList to the grid, while a
        // value such as 0 or 4 falls through to the brand list.
        if (markMoreSearchBean.classifiType==1) {
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(markMoreSearchBean.moreTwoBrandList);
        } else if (markMoreSearchBean.classifiType==2) {
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(markMoreSearchBean.moreTwoAddressList);
        } else if (markMoreSearchBean.classifiType==3) {
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(markMoreSearchBean.moreTwoFitcarnameList);
        } else {
            //默认品牌
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(markMoreSearchBean.moreTwoBrandList);
        }
        rv.setAdapter(markMoreTwoSearchAdapter);
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown or hidden state is held only on the view, not on the bean.
                rv.setVisibility(rv.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Renders one chip per child bean. The label and colours come from the child bean's own
     * fields, so each child must carry its own classifiType.
     */
    class MarkMoreTwoSearchAdapter extends BaseQuickAdapter<MarkMoreSearchBean, BaseViewHolder> implements LoadMoreModule {
        public MarkMoreTwoSearchAdapter(List<MarkMoreSearchBean> data) {
            super(R.layout.item_markmore_two_search, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MarkMoreSearchBean markMoreSearchBean) {
            TextView tv_message=baseViewHolder.findView(com.mj_library.R.id.tv_message);
            // The child's classifiType picks the label field in the same way as the parent picks
            // the list: 1 is brandname, 2 is addressname, 3 is fitcarname, and anything else is
            // brandname.
            if (markMoreSearchBean.classifiType==1) {
                tv_message.setText(markMoreSearchBean.brandname);
            } else if (markMoreSearchBean.classifiType==2) {
                tv_message.setText(markMoreSearchBean.addressname);
            } else if (markMoreSearchBean.classifiType==3) {
                tv_message.setText(markMoreSearchBean.fitcarname);
            } else {
                tv_message.setText(markMoreSearchBean.brandname);
            }
            // Styling is applied on every bind, so a recycled chip always matches its bean's
            // isSelect and not the state of the chip it last showed.
            if (markMoreSearchBean.isSelect) {
                tv_message.setBackgroundResource(R.drawable.shape_bg_e4f0fe_w1_0074fd_radius_4dp);
                tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            } else {
                tv_message.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
                tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            }
            tv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the bean and repaints only this chip without notifying the
                    // adapter. The outer list sees the change the next time it reads the beans.
                    markMoreSearchBean.isSelect=!markMoreSearchBean.isSelect;
                    if (markMoreSearchBean.isSelect) {
                        tv_message.setBackgroundResource(R.drawable.shape_bg_e4f0fe_w1_0074fd_radius_4dp);
                        tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
                    } else {
                        tv_message.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
                        tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
