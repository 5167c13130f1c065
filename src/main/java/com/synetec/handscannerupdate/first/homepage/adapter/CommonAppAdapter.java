/*
 * ListView adapter that shows desk modules as an icon with a name. Each row reuses its views
 * through a holder stored in the view's tag. Its click listener decides between opening the
 * module, showing an ERP renewal dialog, or ignoring a fast repeat click. After a module opens,
 * the parent TabOneFragment of the given fragment is told 300 ms later to change its view pager
 * item. The context must be an Activity, and for code "179" a BaseActivity, because getView and
 * the click listener cast it.
 */
package com.synetec.handscannerupdate.first.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.android.common.event.ChangeViewPagerItemEvent;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.WorkbenchHelper;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.first.homepage.HomepageDropdownFragment;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.homepage.TabOneFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CommonAppAdapter extends BaseAdapter {
    private final Context mContext;
    private final HomepageDropdownFragment mCurFragment;
    private List<GetDeskModuleList> mList;
    private final User mUser;

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class Viewholder {
        ImageView ivImg;
        LinearLayout llItemLayout;
        TextView tvName;

        Viewholder() {
        }
    }

    public CommonAppAdapter(Context context, HomepageDropdownFragment curFragment, User user, List<GetDeskModuleList> list) {
        mContext = context;
        mCurFragment = curFragment;
        mUser = user;
        mList = list;
    }

    /**
     * Replaces the list reference outright, so later edits the caller makes to that list show up
     * here too.
     */
    public void setListData(List<GetDeskModuleList> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, so the list passed to the constructor or setListData must be
     * mutable.
     */
    public void addListData(List<GetDeskModuleList> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<GetDeskModuleList> getListData() {
        return mList;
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
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        // A recycled view already carries its holder in its tag, so only a null view is inflated
        // and looked up.
        if (view == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_qpyunupdate_index_item, (ViewGroup) null);
            viewholder.llItemLayout = (LinearLayout) view.findViewById(R.id.ll_item_layout);
            viewholder.tvName = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            viewholder.ivImg = (ImageView) view.findViewById(R.id.iv_img);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        GetDeskModuleList getDeskModuleList = mList.get(i);
        viewholder.tvName.setText(getDeskModuleList.name);
        String str = getDeskModuleList.code;
        // Code "179" replaces the server name with one of two fixed labels, chosen by whether the
        // activity's user has series_type "1".
        if (StringUtil.isSame("179", str)) {
            if (StringUtil.isSame(((BaseActivity) mContext).mUser.series_type, "1")) {
                viewholder.tvName.setText("销售报价订单");
            } else {
                viewholder.tvName.setText("销售手推车");
            }
        }
        WorkbenchHelper.updateAppMarketIcon(mContext, viewholder.ivImg, str, getDeskModuleList.icon);
        // Order matters: "zhixiubao" opens even when the ERP has expired and is not throttled,
        // other codes first check expiry, then ignore a small fast click, and only then open.
        // Every branch reports the click to the analytics tracker.
        viewholder.ivImg.setOnClickListener(view2 -> {
            if (StringUtil.isSame("zhixiubao", getDeskModuleList.code)) {
                WorkbenchHelper.setWorkbenchListItemClick((Activity) mContext, mUser, getDeskModuleList, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            } else if (MySPUtils.getIsExpiredOfErp()) {
                HomepageHelper.showNeedRenewErpDialog((Activity) mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            } else if (MySystemUtils.isSmallFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            } else {
                WorkbenchHelper.setWorkbenchListItemClick((Activity) mContext, mUser, getDeskModuleList, null);
                // Runs 300 ms after the module opens, and only when a fragment was given and its
                // parent is a TabOneFragment; otherwise nothing happens.
                view2.postDelayed(() -> {
                    if (mCurFragment == null) {
                        return;
                    }
                    Fragment parentFragment = mCurFragment.getParentFragment();
                    if (parentFragment instanceof TabOneFragment) {
                        ((TabOneFragment) parentFragment).onSubscribeChangeViewPagerItem(new ChangeViewPagerItemEvent());
                    }
                }, 300L);
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            }
        });
        return view;
    }
}
