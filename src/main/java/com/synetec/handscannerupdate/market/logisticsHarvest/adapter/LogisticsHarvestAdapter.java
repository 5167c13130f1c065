/*
 * Fills swipeable rows of an XListView from LogisticsHarvestModle items, choosing an action label
 * and print button by each item's state, and passes button clicks to a LogisticsHarvestClick
 * callback. All rows share currentOpen, the position of the row whose swipe panel is open or -1:
 * swipe listeners set and clear it, and row touches read it to block touches on the list and close
 * the open row. getTopParamt must be called before any row is touched, and the callback is
 * optional since clicks check it for null.
 */
package com.synetec.handscannerupdate.market.logisticsHarvest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.logisticsHarvest.modle.LogisticsHarvestModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class LogisticsHarvestAdapter extends BaseListAdapter{
    XListView xlistView;
    Context context;
    /**
     * Every element must be a LogisticsHarvestModle, as getView casts each one; the reference is
     * kept, so edits to the caller's list appear after notifyDataSetChanged.
     */
    List<Object> mList;
    int currentOpen = -1;
    LogisticsHarvestClick logisticsHarvestClick;
    public LogisticsHarvestAdapter(Context context, List<Object> mList) {
        super(context, mList);
        this.context=context;
        this.mList=mList;
    }

    /**
     * Gives the row touch handler the list whose touch listener it replaces; without it a row
     * touch throws NullPointerException.
     */
    public void getTopParamt(XListView xlistView) {
        this.xlistView = xlistView;
    }

    @Override
    public int getCount() {
        // Driven by mList alone, so an empty list shows no rows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Cached on each inflated row through its tag; swipeListenerAdded stops a recycled row from
     * gaining another swipe listener on every rebind.
     */
    class ViewHolder {
        SwipeLayout sl;
        TextView tv_adress,tv_time,tv_message,tv_message_content,tv_pickProceed,tv_print;
        LinearLayout ll_view;
        boolean swipeListenerAdded;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logisticsharvest, null);
            holder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_message = (TextView) convertView.findViewById(com.mj_library.R.id.tv_message);
            holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            holder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
            holder.tv_pickProceed = (TextView) convertView.findViewById(R.id.tv_pickProceed);
            holder.tv_print = (TextView) convertView.findViewById(R.id.tv_print);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LogisticsHarvestModle logisticsHarvestModle=(LogisticsHarvestModle)mList.get(position);
        // Every branch sets visibility both ways because a recycled row keeps the previous item's
        // settings. For example state "1" shows the finish label and print, state "0" shows start
        // and hides print, and any other state hides the action button but shows print.
        if (StringUtil.isSame(logisticsHarvestModle.state,"0")){
            holder.tv_pickProceed.setVisibility(View.VISIBLE);
            holder.tv_pickProceed.setText("开始");
            holder.tv_print.setVisibility(View.GONE);
        }else if (StringUtil.isSame(logisticsHarvestModle.state,"1")){
            holder.tv_pickProceed.setVisibility(View.VISIBLE);
            holder.tv_pickProceed.setText("完成");
            holder.tv_print.setVisibility(View.VISIBLE);
        }else if (StringUtil.isSame(logisticsHarvestModle.state,"2")){
            holder.tv_pickProceed.setVisibility(View.VISIBLE);
            holder.tv_pickProceed.setText("处理");
            holder.tv_print.setVisibility(View.VISIBLE);
        }else{
            holder.tv_pickProceed.setVisibility(View.GONE);
            holder.tv_print.setVisibility(View.VISIBLE);
        }
        // Fields are joined by string concatenation, so a null field prints as "null"; sfcaddr "A"
        // and cfsname "B" give "A B".
        holder.tv_adress.setText(logisticsHarvestModle.sfcaddr+" "+logisticsHarvestModle.cfsname);
        holder.tv_time.setText(logisticsHarvestModle.connectdate);
        holder.tv_message.setText(logisticsHarvestModle.cfstel+" "+logisticsHarvestModle.logisticsdocno+" 接电人："+logisticsHarvestModle.connecname+"，"+logisticsHarvestModle.connecttel);
        holder.tv_message_content.setText(logisticsHarvestModle.shippingaddr+"，"+logisticsHarvestModle.fqty+"件，"+logisticsHarvestModle.receivname+"，"+logisticsHarvestModle.shippers+"，"+logisticsHarvestModle.pickername);

        // Listeners are set on every bind so they capture this position's item; each closes the
        // swipe panel before calling the callback, then reports the click to the analytics SDK.
        holder.tv_pickProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.sl.close();
                if (logisticsHarvestClick!=null){
                    logisticsHarvestClick.clickMessage(logisticsHarvestModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.sl.close();
                if (logisticsHarvestClick!=null){
                    logisticsHarvestClick.print(logisticsHarvestModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

            // Closes the panel on rebind so a recycled row does not appear open for another item;
            // the notifyDataSetChanged call below relies on this to close an open row.
            holder.sl.close();
            final SwipeLayout swipeLayout = holder.sl;
            // The tag records which position this view is bound to now. The swipe listener is added
            // once per view and reads the current position from the tag.
            holder.tv_print.setTag(position);
            if (!holder.swipeListenerAdded) {
                holder.swipeListenerAdded = true;
                swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {


                    }
                    @Override
                    public void onStartClose(SwipeLayout layout) {
                    }
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Only a visible panel is recorded; the tag is set before the listener is
                        // added, so the cast always has an Integer to unbox.
                        if (layout.isShown()) {
                            currentOpen = (int) holder.tv_print.getTag();

                        }
                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                    }
                    @Override
                    public void onClose(SwipeLayout layout) {

                        // Any panel closing clears the marker, whatever position was stored.
                        currentOpen = -1;
                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    }
                });
            }

        // Returns false so the touch still reaches the row. When a panel is open, the list gets a
        // listener that swallows touches while currentOpen is not -1, and the rebind from
        // notifyDataSetChanged closes every bound panel; when none is open and this panel is
        // shown, the same list listener is set and only this panel is closed.
        holder.ll_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {

                if (currentOpen != -1) {
                    //当存在侧滑条目时
                    xlistView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(currentOpen != -1){
                                return true;
                            }
                            return false;
                        }});
                    //关闭已经打开的侧滑条目
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()) {
                        //点击需要侧滑的条目
                        xlistView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if(currentOpen != -1){
                                    return true;
                                }
                                return false;
                            }});
                        swipeLayout.close();
                    }
                }


                return false;
            }
        });
        return convertView;
    }

    /**
     * clickMessage fires from the state action button and print from the print button, each with
     * that row's item.
     */
    public interface LogisticsHarvestClick{
        void clickMessage(LogisticsHarvestModle logisticsHarvestModle);
        void print(LogisticsHarvestModle logisticsHarvestModle);
    }
    /**
     * Passing null leaves button clicks only closing the panel.
     */
    public void setLogisticsHarvestClick(LogisticsHarvestClick logisticsHarvestClick){
        this.logisticsHarvestClick=logisticsHarvestClick;
    }
}
