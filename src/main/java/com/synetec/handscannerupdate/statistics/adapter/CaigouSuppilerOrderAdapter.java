/*
 * Binds one purchase supplier order to each row of a paged list and opens that order's detail
 * screen when the row is tapped. BaseQuickAdapter calls convert for every visible row, and the
 * row's views are filled from the item's fields. The totals use string resources passed through
 * String.format and then Html.fromHtml, so the resources can carry markup. Implementing
 * LoadMoreModule turns on the library's load-more support, so more pages can be appended to the
 * same data list.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.util.SelectTextColorUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * <p>类描述：采购-供应商订单 适配器</p>
 */
public class CaigouSuppilerOrderAdapter extends BaseQuickAdapter<XiaoShouBiaoModle, BaseViewHolder> implements LoadMoreModule {
    /**
     * The list is handed to BaseQuickAdapter together with the row layout. Rows are read from it
     * by position, so whoever owns the list must notify the adapter after changing it.
     */
    public CaigouSuppilerOrderAdapter(List<XiaoShouBiaoModle> data) {
        super(R.layout.item_u_caigou_suppiler_order, data);
    }

    @Override
    protected void convert(BaseViewHolder sh, final XiaoShouBiaoModle item) {
        // Any exception while binding is only logged. A row that fails part way keeps the views
        // already set in this call and whatever the reused holder showed before for the rest.
        try {
            //控件初始化
            LinearLayout llContent = sh.getView(R.id.ll_content_view);//内容区域
            TextView tv_bill_type = sh.getView(R.id.tv_bill_type);//单据类型
            TextView tv_bill_no = sh.getView(R.id.tv_bill_no);//单据编号
            TextView tv_creater_name = sh.getView(R.id.tv_creater_name);//创建人
            TextView tv_creater_time = sh.getView(R.id.tv_creater_time);//创建时间
            TextView tv_kehu_name = sh.getView(R.id.tv_kehu_name);//业务员
            TextView tv_jine = sh.getView(R.id.tv_jine);//合计金额
            SelectTextColorUtils tvPinZhong = sh.getView(R.id.tv_pinZhong);//品种
            SelectTextColorUtils tvShuLiang = sh.getView(R.id.tv_shuLiang);//数量

            //赋值
            if (!TextUtils.isEmpty(item.getBtname())) {
                MyTextUtils.setText(tv_bill_type, item.getBtname());
            } else {
                // The empty text is set on purpose because holders are reused; without it, an
                // order with no bill type would show the previous row's type.
                tv_bill_type.setText("");
            }
            MyTextUtils.setText(tv_bill_no, item.getDocno());
            if (!TextUtils.isEmpty(item.creatername)) {
                // A creator name such as abc is shown as (abc). An empty name clears the field for
                // the same reuse reason as the bill type.
                MyTextUtils.setText(tv_creater_name, "(" + item.creatername + ")");
            } else {
                tv_creater_name.setText("");
            }
            MyTextUtils.setText(tv_creater_time, item.getCdates());
            MyTextUtils.setText(tv_kehu_name, "业务员: " + item.empname);
            // The purchase amount is inserted into the format resource without any changes. The
            // formatted string is then parsed as HTML before it is shown.
            tv_jine.setText(Html.fromHtml(String.format(AppContext.getContext().getString(R.string.fragement_caigou_volume), item.getTlamt())));
            // Both counts go through StringUtil.subZeroAndDot and then StringUtil.ifNull before
            // formatting. They are parsed as HTML in the same way as the amount.
            tvPinZhong.setText(Html.fromHtml(String.format(AppContext.getContext().getString(R.string.fragement_sale_varieties), StringUtil.ifNull(StringUtil.subZeroAndDot(item.getDetails())))));
            tvShuLiang.setText(Html.fromHtml(String.format(AppContext.getContext().getString(R.string.fragement_inventory_number), StringUtil.ifNull(StringUtil.subZeroAndDot(item.getQty())))));

            //点击订单查看详情
            llContent.setOnClickListener(v -> {
                // These values are read when the row is tapped, not when it is bound, so they come
                // from the item this holder was last bound to.
                String bt = item.bt;
                String billid = item.billid;
                String docno = item.getDocno();
                // getContext() must be an Activity, or the cast throws. This lambda runs outside
                // the try block in convert, so that catch does not cover it.
                ComMethodHelper.openDetailActivity((Activity) getContext(), false, 1, bt, billid, docno, item.creatername, "", "", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } catch (Exception e) {
            // The tag passed with the exception names this adapter and method so the log entry can
            // be traced back here.
            HttpHelper.showLogByTryCatch(e, "CaigouSuppilerOrderAdapter convert()");
        }
    }
}
