/*
 * Binds whitelist user rows, each wrapped in a swipe layout that reveals a delete button.
 * currentOpen records which row position is swiped open, or -1 when none is. getView reuses the
 * row holder, fills in name, store name, mobile and time, closes the swipe and attaches listeners.
 * Delete asks BaiMingdanActivity to remove the user by userid. Touching a row's click area closes
 * any open swipe and calls the activity's setIsScollview.
 */
package com.synetec.handscannerupdate.safe.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.safe.BaiMingdanActivity;
import com.synetec.handscannerupdate.safe.model.BaiMingDanModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

public class BaiMingdanAdapt extends BaseAdapter {
    Context context;
    List<BaiMingDanModel> mList;
    /**
     * The position of the row whose swipe is open, or -1. onOpen sets it and onClose clears it.
     */
    public int currentOpen = -1;
    BaiMingdanActivity mBaiMingdanActivity;
    public BaiMingdanAdapt(Context context, List<BaiMingDanModel> mList) {
        this.context = context;
        this.mList = mList;
        // For any other context type this field stays null; the touch handler checks for that
        // before calling it.
        if(context instanceof BaiMingdanActivity){
            mBaiMingdanActivity =(BaiMingdanActivity)context;
        }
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
        final Viewholder viewholder;
        // A new row inflates the layout and caches its views in a holder stored as the tag. A
        // recycled row reads the holder back.
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_bai_mingdan_list_item, null);
            viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
            viewholder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
            viewholder.tv_dianming = (TextView) converView.findViewById(R.id.tv_dianming);
            viewholder.tv_delete = (TextView) converView.findViewById(R.id.tv_delete);
            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
            viewholder.rl_click = (RelativeLayout) converView.findViewById(R.id.rl_click);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        final BaiMingDanModel baiMingDanModel = mList.get(position);
        viewholder.tv_name.setText(baiMingDanModel.username);
        viewholder.tv_dianming.setText(baiMingDanModel.name);
        viewholder.tv_tel.setText(baiMingDanModel.mobile);
        Date date;
        // The time is filled only when createtime is non-empty. It is parsed with Date's string
        // constructor and then formatted by StringUtil.
        if (!StringUtil.isEmpty(baiMingDanModel.createtime)) {
            date = new Date(baiMingDanModel.createtime);
            viewholder.tv_time.setText(StringUtil.formatDateTime(date));
        }
        // Closing on every bind keeps a recycled view from appearing open. It is also how
        // notifyDataSetChanged closes an open row.
        viewholder.swipeLayout.close();

        final SwipeLayout swipeLayout=viewholder.swipeLayout;
        final TextView tv_delete=viewholder.tv_delete;
        // The tag holds the position this view is now bound to. A swipe callback changes
        // currentOpen only when the tag equals the position captured at its own bind. For example,
        // a view rebound from position 2 to position 7 has tag 7, so a callback captured for
        // position 2 does nothing.
        tv_delete.setTag(position);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }
            @Override
            public void onStartClose(SwipeLayout layout) {
            }
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }
            @Override
            public void onOpen(SwipeLayout layout) {
                if (layout.isShown()) {
                    if ((int) tv_delete.getTag() == position)
                        currentOpen = position;
                }
            }
            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
            @Override
            public void onClose(SwipeLayout layout) {
                if ((int)tv_delete.getTag() == position)
                    currentOpen = -1;
            }
        });
        viewholder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete handler passes only the userid to the activity. It then rebinds the
                // rows without changing mList itself.
                mBaiMingdanActivity.removeWhiteUser(baiMingDanModel.userid);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewholder.rl_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If some row is open, rebinding closes it through getView. Otherwise this row's
                // own swipe is closed when it is shown.
                if(currentOpen != -1){
                    if(mBaiMingdanActivity != null){
                        mBaiMingdanActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                }else{
                    if(swipeLayout.isShown()){
                        if(mBaiMingdanActivity != null){
                            mBaiMingdanActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                // Returning false lets the touch continue to the normal click and swipe handling.
                return false;
            }
        });
        return converView;
    }

    class Viewholder {
        TextView tv_dianming, tv_name, tv_tel, tv_time, tv_delete;
        SwipeLayout swipeLayout;
        RelativeLayout rl_click;
    }
}
