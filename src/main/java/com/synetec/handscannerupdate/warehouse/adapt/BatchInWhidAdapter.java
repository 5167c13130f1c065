/*
 * Binds BatchInWhidBean records to rows of a list adapter that has load-more support through
 * LoadMoreModule, and opens BatchInWhidInfoActivity when a row is tapped. The row's layout depends
 * on the record's state string. States "0" and "2" show a warehouse summary with a date range, and
 * state "1" shows a document with its source bill and company. The begin and end times set through
 * getTopParamt are shared by all rows and sent to the detail screen with the tapped record.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.DocnoMoreUtils;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.activity.BatchInWhidInfoActivity;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BatchInWhidAdapter extends BaseQuickAdapter<BatchInWhidBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The context is kept because convert reads colours and strings from it and the click handler
     * casts it to BaseActivity. It must therefore be a BaseActivity, or a tap fails with a
     * ClassCastException.
     */
    public BatchInWhidAdapter(Context ctx, List<BatchInWhidBean> data) {
        super(R.layout.item_batch_inwhid, data);
        context = ctx;
    }
    public String begintime,endtime;
    /**
     * Stores the range passed on with each tap. Until this is called, both fields are null and the
     * detail screen receives null extras.
     */
    public void getTopParamt(String begintime,String endtime)
    {
        this.begintime=begintime;
        this.endtime=endtime;
    }
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final BatchInWhidBean batchInWhidBean) {
        final LinearLayout lr_all = (LinearLayout) baseViewHolder.findView(R.id.lr_all);
        TextView tv_whid = (TextView) baseViewHolder.findView(R.id.tv_whid);
        TextView tv_tag = (TextView) baseViewHolder.findView(R.id.tv_tag);
        TextView tv_tag1 = (TextView) baseViewHolder.findView(R.id.tv_tag1);
        TextView tv_fit_carname = (TextView) baseViewHolder.findView(R.id.tv_fit_carname);
        TextView tv_tag2 = (TextView) baseViewHolder.findView(R.id.tv_tag2);
        TextView tv_man = (TextView) baseViewHolder.findView(R.id.tv_man);

        // A switch on a String throws NullPointerException when state is null. A state other than
        // the three cases sets nothing, so a recycled row keeps the text and visibility it had
        // before.
        switch (batchInWhidBean.state)
        {
            case "0":
                tv_whid.setText(batchInWhidBean.whname);
                tv_tag.setText(batchInWhidBean.statename);
                tv_tag.setTextColor(context.getResources().getColor(R.color.color_juse));
                // With details 3 and qty 10 the summary reads 共3项，10件.
                tv_tag1.setText("共"+batchInWhidBean.details+"项，"+batchInWhidBean.qty+"件");
                tv_tag1.setTextColor(context.getResources().getColor(R.color.color_danBlack));

                tv_fit_carname.setText("开始："+batchInWhidBean.mindate+"  结束："+batchInWhidBean.maxdate);
                tv_tag2.setVisibility(View.GONE);
                tv_man.setVisibility(View.GONE);
                break;
            case "1":
                tv_whid.setText(batchInWhidBean.docno);
                tv_tag.setText(batchInWhidBean.dts);
                tv_tag.setTextColor(context.getResources().getColor(R.color.color_danBlack));

                // The batch_whid_refbillcode string is filled with three arguments: a source
                // prefix, the document type from DocnoMoreUtils.getDocnoType, and a tail with
                // warehouse and totals. The result is parsed as HTML, so any markup in the
                // resource is rendered.
                tv_tag1.setText(Html.fromHtml(String.format(context.getResources()
                        .getString(R.string.batch_whid_refbillcode), "来源：" + batchInWhidBean.refbillcode + "（", DocnoMoreUtils.getDocnoType(batchInWhidBean.refbillcode), "）  " + batchInWhidBean.whname + "  共" + batchInWhidBean.details + "项，" + batchInWhidBean.qty + "件")));//设置显示
                tv_fit_carname.setText(batchInWhidBean.companyname);
                tv_tag2.setText(batchInWhidBean.statename);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag2.setTextColor(context.getResources().getColor(R.color.color_juse));
                tv_man.setText(batchInWhidBean.empname);
                if(!StringUtil.isEmpty(batchInWhidBean.empname)){
                    tv_man.setVisibility(View.VISIBLE);
                }else{
                    tv_man.setVisibility(View.GONE);
                }
                break;
            // Same as state "0" except that the employee name is shown when it is not empty.
            case "2":
                tv_whid.setText(batchInWhidBean.whname);
                tv_tag.setText(batchInWhidBean.statename);
                tv_tag.setTextColor(context.getResources().getColor(R.color.color_juse));
                tv_tag1.setText("共"+batchInWhidBean.details+"项，"+batchInWhidBean.qty+"件");
                tv_tag1.setTextColor(context.getResources().getColor(R.color.color_danBlack));

                tv_fit_carname.setText("开始："+batchInWhidBean.mindate+"  结束："+batchInWhidBean.maxdate);
                tv_tag2.setVisibility(View.GONE);

                tv_man.setText(batchInWhidBean.empname);
                if(!StringUtil.isEmpty(batchInWhidBean.empname)){
                    tv_man.setVisibility(View.VISIBLE);
                }else{
                    tv_man.setVisibility(View.GONE);
                }
                break;
        }
        // The tapped record and the current range are sent as intent extras. Because the bean goes
        // in through putExtra, it must be Serializable or Parcelable.
        lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                mIntent.putExtra("batchInWhidBean", batchInWhidBean);
                mIntent.putExtra("begintime", begintime);
                mIntent.putExtra("endtime", endtime);

                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, BatchInWhidInfoActivity.class, mIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Set once in the constructor and read by convert and by every row's click handler.
     */
    Context context;
}
