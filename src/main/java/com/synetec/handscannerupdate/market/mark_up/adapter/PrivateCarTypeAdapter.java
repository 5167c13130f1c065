/*
 * Binds each car-type bean into a list row that shows its logo image and name, and reports row
 * taps to the caller. The constructor fixes the row layout and stores the click callback. convert
 * runs for each bound row: it loads the picture from the bean's picurl, sets the name, and
 * installs a click listener on the row container. That listener forwards the same bean to
 * onItemCLick, then the analytics helper records the click.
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
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.mark_up.bean.PrivateCarTypeBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PrivateCarTypeAdapter extends BaseQuickAdapter<PrivateCarTypeBean, BaseViewHolder> implements LoadMoreModule {
    Context context;
    /**
     * Optional receiver for row taps; when it is null, taps are only recorded by the analytics
     * helper.
     */
    DrawMarkCallback.IOnItemClick iOnItemClick;

    public PrivateCarTypeAdapter(Context context, List<PrivateCarTypeBean> data, DrawMarkCallback.IOnItemClick iOnItemClick) {
        super(R.layout.item_privatecar_type, data);
        this.context = context;
        this.iOnItemClick = iOnItemClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PrivateCarTypeBean privateCarTypeBean) {
        LinearLayout lr_all = baseViewHolder.findView(R.id.lr_all);
        ImageView img_title = baseViewHolder.findView(com.mj_library.R.id.img_title);
        ImageView img_cro = baseViewHolder.findView(R.id.img_cro);
        TextView tv_name = baseViewHolder.findView(com.mj_library.R.id.tv_name);
        MyUILUtils.displayCarImage(privateCarTypeBean.picurl, img_title);
        tv_name.setText(privateCarTypeBean.name);

        // The listener is replaced on every bind, so a recycled row reports the bean it currently
        // shows rather than one bound earlier.
        lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClick != null) {
                    iOnItemClick.onItemCLick(privateCarTypeBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }
    
}
