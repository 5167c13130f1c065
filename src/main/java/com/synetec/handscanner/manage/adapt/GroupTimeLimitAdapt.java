/*
 * Shows each time-limited special-price product as a list row with its image, name, date range and
 * shelf state, and wires the row's delete and shelf buttons. Row views are inflated once and
 * reused through a holder kept in the view tag. Each bind re-reads the item at that position and
 * installs new click listeners. When the host is a GroupTimeLimitActivity, those listeners hand
 * the item's id, and for delete also its prodid, to that activity. The adapter only reads the list
 * and never changes it, so the caller owns both the list and the refresh.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.GroupTimeLimitActivity;
import com.synetec.handscanner.model.SecondKillAndGroupBuy;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 限时特价的适配器
 */
public class GroupTimeLimitAdapt extends BaseAdapter {

    Activity activity;
    List<SecondKillAndGroupBuy> list;
    ImageLoader mImageLoader;
    GroupTimeLimitActivity groupTimeLimitActivity;

    public GroupTimeLimitAdapt(Activity activity, List<SecondKillAndGroupBuy> list) {
        this.activity = activity;
        this.list = list;
        mImageLoader = new ImageLoader(activity);

        // The host reference stays null for any other Activity, and then delete and shelf taps
        // only record the analytics click.
        if (activity instanceof GroupTimeLimitActivity) {
            this.groupTimeLimitActivity = ((GroupTimeLimitActivity) activity);
        }

    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor must receive a non-null list.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {

        Viewholder viewholder;
        // Inflation and view lookups run only for a fresh row; a recycled row gets its cached
        // holder back from the tag.
        if (converView == null) {
            viewholder = new Viewholder();

            converView = LayoutInflater.from(activity).inflate(R.layout.view_group_time_limit_item, null);
            viewholder.tvReduceName = (TextView) converView.findViewById(R.id.tv_reduce_name);
            viewholder.tvReduceDate = (TextView) converView.findViewById(R.id.tv_reduce_date);
            viewholder.tvShelvesIndicate = (TextView) converView.findViewById(R.id.tv_shelves_indicate);

            viewholder.lyDelete = (LinearLayout) converView.findViewById(R.id.ly_delete);
            viewholder.lyShelves = (LinearLayout) converView.findViewById(R.id.ly_shelves);
            viewholder.lyShare = (LinearLayout) converView.findViewById(R.id.ly_share);
            viewholder.tvShelves = (TextView) converView.findViewById(R.id.tv_shelves);
            viewholder.ivShelves = (ImageView) converView.findViewById(R.id.iv_shelves);
            viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);

            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        // Declared final so the listeners below capture this position's item; they are replaced on
        // every bind, so a recycled row never acts on its previous item.
        final SecondKillAndGroupBuy secondKillAndGroupBuy = list.get(i);

        viewholder.lyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        /*删除*/
                if (groupTimeLimitActivity != null) {
                    groupTimeLimitActivity.activityProductDelete(secondKillAndGroupBuy.id, secondKillAndGroupBuy.prodid);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewholder.lyShelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A state that parses to exactly 1 counts as on-shelf, so the tap sends 1 to take
                // it down; any other value sends 0 to put it up.
                if (StringUtil.parseDouble(secondKillAndGroupBuy.state) == 1) {
                    /*下架*/
                    if (groupTimeLimitActivity != null) {
                        groupTimeLimitActivity.activityIsStart(1, secondKillAndGroupBuy.id);
                    }
                } else {
                    /*上架*/
                    if (groupTimeLimitActivity != null) {
                        groupTimeLimitActivity.activityIsStart(0, secondKillAndGroupBuy.id);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //加载图片
        if (!StringUtil.isEmpty(secondKillAndGroupBuy.imageurl)) {
            MyUILUtils.displayImage(secondKillAndGroupBuy.imageurl, viewholder.ivProduce);
        } else  {
            MyUILUtils.displayImage("drawable://" + R.mipmap.default_group_limit_prod, viewholder.ivProduce);
        }

        viewholder.tvReduceName.setText(secondKillAndGroupBuy.prodname);

        //活动起止时间
        String startTime = "";
        String endTime = "";
        if (!StringUtil.isEmpty(secondKillAndGroupBuy.begindate)) {
            startTime = StringUtil.formatDate(StringUtil.parseDate2(secondKillAndGroupBuy.begindate));
        }
        if (!StringUtil.isEmpty(secondKillAndGroupBuy.enddate)) {
            endTime = StringUtil.formatDate(StringUtil.parseDate2(secondKillAndGroupBuy.enddate));
        }

        viewholder.tvReduceDate.setText(startTime + "至" + endTime);

        // When state is empty, the badge, icon and button text keep whatever the row last showed.
        if (!StringUtil.isEmpty(secondKillAndGroupBuy.state)) {
            // The badge shows the current state and the button text offers the opposite action:
            // state 1 gives a white "上架" badge on green and a "下架" button.
            if (StringUtil.parseDouble(secondKillAndGroupBuy.state) == 1) {
                viewholder.tvShelvesIndicate.setText("上架");
                viewholder.tvShelvesIndicate.setTextColor(activity.getResources().getColor(R.color.white));
                viewholder.tvShelvesIndicate.setBackgroundResource(R.drawable.green_back_corners_boder);

                viewholder.ivShelves.setImageResource(R.mipmap.iv_off_shelf);
                viewholder.tvShelves.setText("下架");
            }else {
                viewholder.tvShelvesIndicate.setText("下架");
                viewholder.tvShelvesIndicate.setTextColor(activity.getResources().getColor(R.color.black));
                viewholder.tvShelvesIndicate.setBackgroundResource(R.drawable.zong_back_corners_boder);

                viewholder.ivShelves.setImageResource(R.mipmap.iv_off_shelf);

                // This icon is the one an off-shelf row finally shows, next to the "上架" button
                // text.
                viewholder.ivShelves.setImageResource(R.mipmap.iv_full_reduce_shelves);
                viewholder.tvShelves.setText("上架");
            }
        }



        return converView;
    }

    /**
     * Holds the looked-up child views of one row so that rebinding skips findViewById.
     */
    class Viewholder {
        /*商品名称*/
        TextView tvReduceName;
        /*活动时间*/
        TextView tvReduceDate;
        TextView tvShelvesIndicate;
        /*图片*/
        ImageView ivProduce;
        /*删除*/
        LinearLayout lyDelete;
        /*下架 || 上架*/
        LinearLayout lyShelves;
        /*图标，文字*/
        ImageView ivShelves;
        TextView tvShelves;
        /*分享*/
        LinearLayout lyShare;
    }
}
