/*
 * Binds operation history rows. Each row shows the user name, the action's display name and the
 * creation time formatted by StringUtil.
 */
package com.synetec.handscannerupdate.safe.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.safe.CaozuoHistoryActivity;
import com.synetec.handscannerupdate.safe.model.CaozuoHistoryModel;

import java.util.Date;
import java.util.List;

/**
 * Desc 操作历史列表适配器
 */
public class CaozuoHistoryAdapt extends BaseAdapter {
    List<CaozuoHistoryModel> mList;
    CaozuoHistoryActivity mCaozuoHistoryActivity;

    public CaozuoHistoryAdapt(Context context, List<CaozuoHistoryModel> mList) {
        // The context is cast directly, so it must be a CaozuoHistoryActivity or construction
        // throws ClassCastException. The activity is also used as the inflater context.
        mCaozuoHistoryActivity = (CaozuoHistoryActivity) context;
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
        // The views are inflated once per new row and cached in a holder stored as its tag.
        // Recycled rows reuse the holder.
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(mCaozuoHistoryActivity).inflate(R.layout.view_u_fangwen_rizhi_list_item, null);
            viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            viewholder.tv_content = (TextView) converView.findViewById(R.id.tv_content);
            viewholder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
            viewholder.ll_item = (LinearLayout) converView.findViewById(R.id.ll_item);
            viewholder.iv_right= (ImageView) converView.findViewById(R.id.iv_right);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        final CaozuoHistoryModel mLogsModel = mList.get(position);
        // The right arrow is hidden on every bind, so no recycled row ever shows it.
        viewholder.iv_right.setVisibility(View.GONE);
        viewholder.tv_name.setText(mLogsModel.user_name);
        viewholder.tv_content.setText(mLogsModel.action_cnname);
        // createtime goes straight into a Date constructor with no empty check before formatting.
        Date date = new Date(mLogsModel.createtime);
        viewholder.tv_time.setText(StringUtil.formatDateTime(date));
        return converView;
    }
    class Viewholder {
        TextView tv_name,tv_content,tv_time;
        LinearLayout ll_item;
        ImageView iv_right;

    }

}
