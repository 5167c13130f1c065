/*
 * Lists vehicle-model entries in a quick adapter, each row showing the type and description.
 * Tapping a row asks the model layer for that model's drawing numbers. When the answer is
 * non-empty, the numbers go into a shared app-wide bean before the drawing screen opens. The bean
 * stored under "vinAddMarkDocnoBean" is created on first use and reused afterwards, so each later
 * tap overwrites its fields. MJSDKPresenter.carInfo is cleared before every launch. The adapter
 * also implements the load-more module interface.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.mark_up.activity.DrawMarkActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.CarloadTypeBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 车型图号列表
 */
public class CarloadTypeAdaper extends BaseQuickAdapter<CarloadTypeBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The context must be a BaseActivity, because it is cast to one when the drawing screen is
     * launched.
     */
    Context context;

    public CarloadTypeAdaper(Context context, List<CarloadTypeBean> data) {
        // The base adapter inflates this layout for each row and then calls convert with that
        // row's bean.
        super(R.layout.item_carload_type, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CarloadTypeBean carloadTypeBean) {
        TextView textView = baseViewHolder.findView(com.lakala.unionpay.R.id.tv_type);
        // For example, mktype "A1" and mkdesc "Sedan" give the text "型号：A1-Sedan".
        textView.setText("型号：" + carloadTypeBean.mktype + "-" + carloadTypeBean.mkdesc);
       textView.setOnClickListener((v -> {
            // A fresh model is built on each tap. The callback below runs once the drawing-number
            // lookup answers.
            DrawMarkModel drawMarkModel = new DrawMarkModel();
            drawMarkModel.getEPCMerchantActionGetCarModelDrawingno(context, carloadTypeBean.mkuuid, new DrawMarkCallback.ICarloadTypeDrawingnosCallback() {
                @Override
                public void getCarloadDrawingnos(String drawingnos,String mainimage) {
                    // Empty drawing numbers stop here with a toast, so nothing is stored and no
                    // screen opens.
                    if (StringUtil.isEmpty(drawingnos)) {
                        ToastUtil.showmToast(context, "未获取到正确的图号！");
                        return;
                    }
                    Intent intent = new Intent();
                  VinAddMarkDocnoBean vinAddMarkDocnoBean  = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
                    // On first use the bean is created and put back under the same key, so later
                    // reads of that key find this instance.
                    if (vinAddMarkDocnoBean == null) {
                        vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
                        AppContext.getInstance().put("vinAddMarkDocnoBean", vinAddMarkDocnoBean);
                    }
                    vinAddMarkDocnoBean.drawingnos = drawingnos;
                    vinAddMarkDocnoBean.mainimage = mainimage;
                    vinAddMarkDocnoBean.mkkey = carloadTypeBean.mkkey;
                    vinAddMarkDocnoBean.mkdesc = carloadTypeBean.mkdesc;
                    // This static is reset to null on every successful lookup, right before the
                    // launch.
                    MJSDKPresenter.carInfo = null;
                    // The intent carries no extras; the data reaches the next screen only through
                    // the shared bean.
                    MyAppUtils.startActivityDataWithIntent((BaseActivity) context, DrawMarkActivity.class, intent);
                }
            });
            // Tracking runs as soon as the lookup is started, not when its answer arrives.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
    }
}
