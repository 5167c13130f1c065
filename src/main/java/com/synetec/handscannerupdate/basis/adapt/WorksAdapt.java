/*
 * Lists WorksModel rows, each with a name and a 进货 or 出货 label, inside a SwipeLayout that reveals
 * a delete button. The shared field currentOpen holds the position of the row whose swipe layout
 * is open, or -1 when none is. Swipe callbacks set and clear it, and the content touch listener
 * reads it. When a row is open, a touch calls notifyDataSetChanged, which rebinds the rows, and
 * getView closes each swipe layout it binds. Deletion is handed to WorksActivity.deleteWorksItem.
 */
package com.synetec.handscannerupdate.basis.adapt;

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
import com.synetec.handscannerupdate.basis.WorksActivity;
import com.synetec.handscannerupdate.basis.model.WorksModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WorksAdapt extends BaseAdapter {
    Context context;
    List<WorksModel> mList;
    /**
     * Position of the open row, or -1 when no row is open. It is shared by every row's listeners.
     */
    public int currentOpen = -1;
    WorksActivity mWorksActivity;


    public WorksAdapt(Context context, List<WorksModel> list) {
        this.context = context;
        this.mList = list;

        // This field stays null for any other context. The label backgrounds and the delete button
        // call it directly, so the adapter is meant to be built from a WorksActivity.
        if (context instanceof WorksActivity) {
            mWorksActivity = (WorksActivity) context;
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
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_works_list_item, null);
            viewholder.works_item_name = (TextView) converView.findViewById(R.id.works_item_name);
            viewholder.tv_works_jinhuo = (TextView) converView.findViewById(R.id.tv_works_jinhuo);
            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
            viewholder.rl_content = (RelativeLayout) converView.findViewById(R.id.rl_content);
            viewholder.tv_works_delete = (TextView) converView.findViewById(R.id.tv_works_delete);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        // Closing on each bind keeps a recycled row from showing another item's open state. It is
        // also how notifyDataSetChanged closes an open row.
        viewholder.swipeLayout.close();
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        final TextView tv_works_delete = viewholder.tv_works_delete;
        // The delete button's tag holds the position currently bound to this view. Swipe callbacks
        // compare it with their captured position, so a listener left from an earlier binding of
        // this recycled view does not change currentOpen.
        tv_works_delete.setTag(position);
        WorksModel model = mList.get(position);

        viewholder.works_item_name.setText(model.name);
        final TextView jinhuo = viewholder.tv_works_jinhuo;

        // typeid is passed through StringUtil.subZeroAndDot and then compared with "30". A match
        // shows 进货 in red with a red border; any other value shows 出货 in blue with a blue border.
        if (StringUtil.subZeroAndDot(model.typeid).equals("30")) {
            jinhuo.setText("进货");                                 //操作名称
            // The color ints are ARGB, so 0xffff0000 is opaque red and 0xff0000ff is opaque blue.
            jinhuo.setTextColor(0xffff0000);                         //设置颜色
            jinhuo.setBackground(mWorksActivity.getResources().getDrawable(R.drawable.red_corners_boder));
        } else {
            jinhuo.setText("出货");
            jinhuo.setTextColor(0xff0000ff);
            jinhuo.setBackground(mWorksActivity.getResources().getDrawable(R.drawable.blue_corners_boder));
        }


        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {


            }

            @Override
            public void onStartClose(SwipeLayout layout) {


            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Records the position only while the layout is visible on screen.
                if (layout.isShown()) {
                    if ((int) tv_works_delete.getTag() == position) {
                        currentOpen = position;
                    }
                }
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }

            @Override
            public void onClose(SwipeLayout layout) {

                if ((int) tv_works_delete.getTag() == position) {
                    currentOpen = -1;
                }
            }
        });


        viewholder.tv_works_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the model at the position captured when this row was
                // bound. The swipe is closed afterwards.
                mWorksActivity.deleteWorksItem(mList.get(position));
                swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // If any row is open, a touch tells the activity and redraws the list so that getView
        // closes it. Otherwise, if this row's own swipe layout is shown, only that layout is
        // closed. Returning false leaves the event unconsumed, so normal click and scroll handling
        // still runs.
        viewholder.rl_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (currentOpen != -1) {
                    if (mWorksActivity != null) {
                        mWorksActivity.setIsScollview();
                    }


                    notifyDataSetChanged();

                } else {
                    if (swipeLayout.isShown()) {
                        if (mWorksActivity != null) {
                            mWorksActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });

        return converView;


    }

    class Viewholder {
        SwipeLayout swipeLayout;               //滑动con
        TextView tv_tel;
        RelativeLayout rl_content;              //item的layout
        TextView works_item_name;
        TextView tv_works_delete;
        TextView tv_works_jinhuo;
    }
}
