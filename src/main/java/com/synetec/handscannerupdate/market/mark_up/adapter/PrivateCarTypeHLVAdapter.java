/*
 * Renders car-type beans as name-only rows in a second layout, styles each row by its isSelect
 * flag, and forwards taps to onHlvItemCLick. Selected items get gray text and a hidden img_cro;
 * unselected items get dark text with img_cro shown. The adapter only reads isSelect. Whatever
 * changes that flag must notify the adapter so that convert runs again and the styling follows.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.mark_up.bean.PrivateCarTypeBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PrivateCarTypeHLVAdapter extends BaseQuickAdapter<PrivateCarTypeBean, BaseViewHolder> implements LoadMoreModule {
    Context context;
    DrawMarkCallback.IOnItemClick iOnItemClick;

    public PrivateCarTypeHLVAdapter(Context context, List<PrivateCarTypeBean> data, DrawMarkCallback.IOnItemClick iOnItemClick) {
        super(R.layout.item_privatecar_type_hlv, data);
        this.context = context;
        this.iOnItemClick = iOnItemClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PrivateCarTypeBean privateCarTypeBean) {
        TextView tv_name = (TextView) baseViewHolder.findView(com.mj_library.R.id.tv_name);
        ImageView img_cro = (ImageView) baseViewHolder.findView(R.id.img_cro);
        LinearLayout lr_all = (LinearLayout) baseViewHolder.findView(R.id.lr_all);
        tv_name.setText(privateCarTypeBean.name);

        // Both branches set the color and the visibility, so a recycled view never keeps the
        // previous item's styling.
        if (privateCarTypeBean.isSelect) {
            tv_name.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            img_cro.setVisibility(View.GONE);
        } else {
            tv_name.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
            img_cro.setVisibility(View.VISIBLE);
        }

        // The listener is rebound each time convert runs, so the callback receives the bean
        // currently shown; with a null callback the tap is only recorded by the analytics helper.
        lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iOnItemClick) {
                    iOnItemClick.onHlvItemCLick(privateCarTypeBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
