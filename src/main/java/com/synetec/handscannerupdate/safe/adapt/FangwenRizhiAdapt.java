/*
 * Binds access log rows to a list item. Each row shows the user name, the operation name and the
 * access time formatted by StringUtil.
 */
package com.synetec.handscannerupdate.safe.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.safe.FangwenRizhiActivity;
import com.synetec.handscannerupdate.safe.model.FangwenRizhiModel;

import java.util.Date;
import java.util.List;

/**
 * Desc 访问日志列表适配器
 */
public class FangwenRizhiAdapt extends BaseAdapter {
    List<FangwenRizhiModel> mList;
    FangwenRizhiActivity mFangwenRizhiActivity;

    public FangwenRizhiAdapt(Context context, List<FangwenRizhiModel> mList) {
        // The direct cast requires a FangwenRizhiActivity, or the constructor throws
        // ClassCastException. The activity is also the inflater context.
        mFangwenRizhiActivity = (FangwenRizhiActivity) context;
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
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final Viewholder viewholder;
        // The views are inflated once per new row and cached in a holder set as its tag. Recycled
        // rows read it back.
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(mFangwenRizhiActivity).inflate(R.layout.view_u_fangwen_rizhi_list_item, null);
            viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            viewholder.tv_content = (TextView) converView.findViewById(R.id.tv_content);
            viewholder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
            viewholder.ll_item = (LinearLayout) converView.findViewById(R.id.ll_item);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        final FangwenRizhiModel mLogsModel = mList.get(position);
        viewholder.tv_name.setText(mLogsModel.user_name);
        viewholder.tv_content.setText(mLogsModel.op_name);
        // access_time is turned into a Date by the constructor directly, with no empty check, then
        // formatted for display.
        Date date = new Date(mLogsModel.access_time);
        viewholder.tv_time.setText(StringUtil.formatDateTime(date));
        return converView;
    }
    class Viewholder {
        TextView tv_name,tv_content,tv_time;
        LinearLayout ll_item;

    }

}
