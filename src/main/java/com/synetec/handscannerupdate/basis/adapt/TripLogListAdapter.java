/*
 * Binds each VisitLogsBean in the list to a row showing avatar, nickname, status, time, content,
 * view count and source. getView inflates a row and caches its views in a Viewholder stored as the
 * view's tag on first use, then reuses that holder when the list hands back a recycled row.
 * Tapping a row opens a detail screen chosen by the bean's view type, then reports the click to
 * the analytics helper.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.VisitLogsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 出行线索Adapter
 */

public class TripLogListAdapter extends BaseAdapter {
    private Context context;
    private List<VisitLogsBean> mList;

    /**
     * Keeps the caller's list itself, so getCount and getView always read its current contents.
     */
    public TripLogListAdapter(Context context, List<VisitLogsBean> list) {
        this.context = context;
        this.mList = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            // The holder is filled only when a new row is inflated, so a recycled row skips every
            // findViewById below.
            converView = LayoutInflater.from(context).inflate(R.layout.item_customer_trip_log, null);
            viewholder.llItemView = (LinearLayout) converView.findViewById(R.id.llItemView);
            viewholder.ivAvatar = (ImageView) converView.findViewById(R.id.ivAvatar);
            viewholder.tvNickname = (TextView) converView.findViewById(R.id.tvNickname);
            viewholder.tvStatusTips = (TextView) converView.findViewById(R.id.tvStatusTips);
            // This id comes from the library's R class, so the inflated layout must contain a view
            // with that library id.
            viewholder.tvTitle = (TextView) converView.findViewById(com.mj_library.R.id.tvTitle);
            viewholder.tvContentSeeTimes = (TextView) converView.findViewById(R.id.tvContentSeeTimes);
            viewholder.vLine = converView.findViewById(R.id.vLine);
            viewholder.tvContentSource = (TextView) converView.findViewById(R.id.tvContentSource);
            viewholder.tvTime = (TextView) converView.findViewById(R.id.tvTime);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        VisitLogsBean bean = mList.get(position);
        MyTextUtils.setText(viewholder.tvStatusTips, bean.getVisittypename());
        MyTextUtils.setText(viewholder.tvTime, bean.getOperatingdates());
        MyTextUtils.setText(viewholder.tvTitle, bean.getContent());
        // Builds the view-count text from the bean's count; for a count of 3 it shows 第3次查看.
        MyTextUtils.setText(viewholder.tvContentSeeTimes, "第" + bean.getCount() + "次" + "查看");
        MyTextUtils.setText(viewholder.tvContentSource, "来源：" + bean.getSharesource());
        MyTextUtils.setText(viewholder.tvNickname, bean.getWxname());
        MyGlideUtils.getInstance().showImage(context, viewholder.ivAvatar, bean.getAvatar());
        // A log type of "5" hides the view count and its divider, and every other type shows them
        // again. Both branches are needed because a recycled row may still carry the hidden state
        // from an earlier bean.
        if (bean.getLogtype().equals("5")) {
            MyViewHelper.gone(viewholder.tvContentSeeTimes);
            MyViewHelper.gone(viewholder.vLine);
        } else {
            MyViewHelper.visible(viewholder.tvContentSeeTimes);
            MyViewHelper.visible(viewholder.vLine);
        }
        String contenthighlight = bean.getContenthighlight();
        // The title was already set to the plain content above, so a bean with no highlight still
        // overwrites old text on a recycled row. Only a non-empty highlight is passed, with the
        // color #0074FD, to MyStringUtils to style the title.
        if (!TextUtils.isEmpty(contenthighlight)) {
            MyStringUtils.setSpannableStringForText(viewholder.tvTitle, contenthighlight, "#0074FD");
        }
        // Captured as final so the click lambda reads the value for this position.
        final int viewtype = bean.getViewtype(); //浏览目标类型
        // The listener is replaced on every bind, so it always uses the bean bound last. context
        // is cast to Activity here, so the adapter must be built with an Activity. A view type of
        // 1 opens product detail, 2 opens document detail, and any other value only records the
        // click.
        viewholder.llItemView.setOnClickListener(v -> {
            if (viewtype == 1) {
                //浏览配件
                ComMethodHelper.openOtherDetailActivity((Activity) context, viewtype, bean.getProdid(), bean.getProdcode(), bean.getProdname());
            } else if (viewtype == 2) {
                //浏览单据
                ComMethodHelper.openDetailActivity((Activity) context, false, bean.getSource(),
                        bean.getBilltype(), bean.getOrderid(), bean.getDocno(),
                        "", bean.getCustomerid(), "", "");
            }
            // Runs after either branch, so every tap is tracked whatever the view type.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return converView;
    }

    static class Viewholder {
        LinearLayout llItemView; //背景容器
        ImageView ivAvatar; //头像
        TextView tvNickname; //昵称
        TextView tvStatusTips; //状态标签
        TextView tvTitle; //文本标题内容
        TextView tvContentSeeTimes; //文本浏览次数
        View vLine; //间隔
        TextView tvContentSource; //来源
        TextView tvTime; //时间

    }
}
