/*
 * Backs a list of selectable option rows. Each item's name is shown, and its isSelect flag drives
 * both the selected state and a blue or black text colour. Clicking a row hands its bean to the
 * callback set through setExamineCallback. The adapter never changes isSelect itself, so the
 * highlight only moves when the owner updates the flags and redraws the list.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;

import java.util.List;

/**
 * 待办状态/时间：显示 name，选中项高亮，点击回调 clickSucess
 */
public class CommissionStateAdapter extends BaseAdapter {
    Context context;
    List<TemplateTypeBean> mList;
    /**
     * This field is optional; while it is unset, row clicks are only reported to analytics.
     */
    ExamineCallback.ITemplateTypeCallback examineCallback;

    public CommissionStateAdapter(Context context, List<TemplateTypeBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setExamineCallback(ExamineCallback.ITemplateTypeCallback examineCallback) {
        this.examineCallback = examineCallback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The row is inflated with the parent but not attached to it, so the row layout's own
            // layout params are kept; recycled rows skip this step.
            view = LayoutInflater.from(context).inflate(R.layout.item_template_type, viewGroup, false);
        }
        final TemplateTypeBean bean = mList.get(i);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(bean.name);
        // Selected state and colour are set in both branches, so a recycled row never keeps the
        // highlight of the item it showed before.
        tv_name.setSelected(bean.isSelect);
        tv_name.setTextColor(bean.isSelect ? context.getResources().getColor(R.color.blue_0074FD) : context.getResources().getColor(R.color.color_black));
        // A new listener is set on every bind, replacing the one from the row's previous position.
        // The bean captured as final is the item bound now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examineCallback != null) examineCallback.clickSucess(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }
}
