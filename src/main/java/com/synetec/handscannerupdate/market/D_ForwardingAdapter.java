/*
 * Shows delivery records as swipeable list rows, each with a checkbox, summary text and up to
 * three action buttons behind the swipe. The record list is the same instance the fragment
 * refills, so the fragment refreshes rows by calling notifyDataSetChanged. currentOpen remembers
 * which row's swipe menu is open; touching a row while one is open rebinds every row, and each
 * bind closes its swipe layout. Row actions call into the fragment to open other screens, and
 * checkbox taps ask the host activity to recount the selection.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class D_ForwardingAdapter extends BaseAdapter {

    List<LogisticsD_InfoModle> mList;
    D_ForwardingFragment d_ForwardingFragment;
    LogisticsYetInfoActivity logisticsYetInfoActivity;
    /**
     * Position of the row whose swipe menu is open, or -1 when none is open.
     */
    int currentOpen = -1;
    /**
     * The adapter expects a D_ForwardingFragment and a LogisticsYetInfoActivity context; with any
     * other fragment mList stays null, and with any other context the activity field stays null.
     */
    public D_ForwardingAdapter(Context context, Fragment fragment, List<LogisticsD_InfoModle> mList) {
        if (fragment instanceof D_ForwardingFragment) {
            this.d_ForwardingFragment = (D_ForwardingFragment)fragment;
            this.mList = mList;
        }
        if (context instanceof LogisticsYetInfoActivity) {
            this.logisticsYetInfoActivity = (LogisticsYetInfoActivity) context;
        }
    }
    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Rows are inflated from the host activity, so the context passed to the constructor
            // must be a LogisticsYetInfoActivity.
            view = LayoutInflater.from(logisticsYetInfoActivity).inflate(R.layout.item_d_forwarding, null);
            holder.ly_click = (LinearLayout) view.findViewById(R.id.ly_click);
            holder.ck = (CheckBox) view.findViewById(R.id.ck);
            holder.tv_logistics_docno = (TextView) view.findViewById(R.id.tv_logistics_docno);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_market_docno = (TextView) view.findViewById(R.id.tv_market_docno);
            holder.tv_isDaBao = (TextView) view.findViewById(R.id.tv_isDaBao);
            holder.tv_logisticsOrtel = (TextView) view.findViewById(R.id.tv_logisticsOrtel);
            holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);
            holder.tv_logisticsInfo = (TextView) view.findViewById(R.id.tv_logisticsInfo);
            holder.tv_marketDcono = (TextView) view.findViewById(R.id.tv_marketDcono);
            holder.tv_luggageInfo = (TextView) view.findViewById(R.id.tv_luggageInfo);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        final LogisticsD_InfoModle logisticsD_InfoModle = mList.get(position);

        // Recycled views can carry an open menu from another position, so every bind starts
        // closed; the row touch handler relies on this to close all menus through
        // notifyDataSetChanged.
        holder.swipeLayout.close();
        final SwipeLayout swipeLayout = holder.swipeLayout;
        final TextView tv_logisticsInfo = holder.tv_logisticsInfo;
        // The tag records the position this view shows now, so listeners added on earlier binds
        // can tell whether they still match: a view bound at position 2 and later reused for 7 has
        // tag 7, and the old listener holding 2 ignores its events.
        holder.tv_logisticsInfo.setTag(position);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {//这种方式也是加了监听，可以用来判断是那个打开的和关闭的
            @Override
            public void onClose(SwipeLayout layout) {
                // Clears currentOpen only if this view still shows the position the listener was
                // created for.
                if ((int)tv_logisticsInfo.getTag() == position){
                    currentOpen = -1;
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // isShown skips views that are not on screen.
                if (layout.isShown() && (int)tv_logisticsInfo.getTag() == position) {
                    currentOpen = position;
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        // If any row is open, this locks list scrolling through the fragment and rebinds all rows,
        // which closes the open menu; otherwise it only closes this row's menu if it is visible.
        // Returning false lets the touch reach the row's clickable children.
        holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {
                    d_ForwardingFragment.setIsScollview();
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()) {
                        d_ForwardingFragment.setIsScollview();
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });
        holder.tv_logisticsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                // Type 2 is passed on unchanged as the "type" extra of the delivery editor the
                // fragment opens.
                d_ForwardingFragment.showLogisticsDialog(logisticsD_InfoModle, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_marketDcono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                // Opens the market detail screen for this record, keyed by its sdid, id and docno.
                Intent intent = new Intent(d_ForwardingFragment.getActivity(), MarketInfoActivity.class);
                intent.putExtra("sdid", logisticsD_InfoModle.sdid);
                intent.putExtra("markid", logisticsD_InfoModle.id);
                intent.putExtra("markDocno", logisticsD_InfoModle.docno);
                d_ForwardingFragment.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_luggageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                Intent intent = new Intent(d_ForwardingFragment.getActivity(), XiangBaoInfoActivity.class);
                // Sends the package table the fragment loaded for the whole customer, not a subset
                // for this row.
                intent.putExtra("xiangBaoInfos", d_ForwardingFragment.xiangBaoInfos);
                intent.putExtra("id", "");
                d_ForwardingFragment.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check state lives on the model, not the view, so it survives view recycling
                // and is restored at the end of getView.
                if (logisticsD_InfoModle.isCheck) {
                    logisticsD_InfoModle.isCheck = false;
                } else {
                    logisticsD_InfoModle.isCheck = true;
                }
                for (int i = 0; i < mList.size(); i++) {
                    boolean isCheck = mList.get(i).isCheck;
                }
                // The activity recounts the selected records and updates its select-all state
                // after each toggle.
                logisticsYetInfoActivity.setLogisticsNums();
                logisticsYetInfoActivity.isAllCheck();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Flag "1" shows the packaged label, hides the checkbox while keeping its space, and shows
        // the luggage button. Flag "0" removes the label and the luggage button and shows the
        // checkbox. Any other flag leaves the visibilities a recycled view had before.
        if (StringUtil.isSame("1", logisticsD_InfoModle.flag)) {
            holder.tv_isDaBao.setVisibility(View.VISIBLE);
            holder.ck.setVisibility(View.INVISIBLE);
            holder.tv_logisticsInfo.setVisibility(View.VISIBLE);
            holder.tv_marketDcono.setVisibility(View.VISIBLE);
            holder.tv_luggageInfo.setVisibility(View.VISIBLE);
        } else if (StringUtil.isSame("0", logisticsD_InfoModle.flag)) {
            holder.tv_isDaBao.setVisibility(View.GONE);
            holder.ck.setVisibility(View.VISIBLE);
            holder.tv_logisticsInfo.setVisibility(View.VISIBLE);
            holder.tv_marketDcono.setVisibility(View.VISIBLE);
            holder.tv_luggageInfo.setVisibility(View.GONE);
        }
        holder.tv_logistics_docno.setText(logisticsD_InfoModle.docno);
        holder.tv_time.setText(logisticsD_InfoModle.datesstring);
        // Parts are joined only when non-empty, with no separator after the document number:
        // sddocno "SD01", boxs "3" and qtys "20" give "SD013箱  20件".
        StringBuilder tv_market_docno = new StringBuilder();
        if (!StringUtil.isEmpty(logisticsD_InfoModle.sddocno)) {
            tv_market_docno.append(logisticsD_InfoModle.sddocno);
        }
        if (!StringUtil.isEmpty(logisticsD_InfoModle.boxs)){
            tv_market_docno.append(logisticsD_InfoModle.boxs + "箱  ");
        }
        if (!StringUtil.isEmpty(logisticsD_InfoModle.qtys)){
            tv_market_docno.append(logisticsD_InfoModle.qtys + "件");
        }
        holder.tv_market_docno.setText(tv_market_docno.toString());
        // The freight company name is followed by three spaces, then the freight code after it
        // passes through StringUtil.parseEmpty.
        StringBuilder logisticsOrtel = new StringBuilder();
        if (!StringUtil.isEmpty(logisticsD_InfoModle.freightcompanyname)){
            logisticsOrtel.append(logisticsD_InfoModle.freightcompanyname + "   ");
        }
        logisticsOrtel.append(StringUtil.parseEmpty(logisticsD_InfoModle.freightcode));
        holder.tv_logisticsOrtel.setText(logisticsOrtel.toString());

        // The checkbox reacts to clicks, not to check changes, so setting it here does not trigger
        // the toggle handler.
        if (logisticsD_InfoModle.isCheck) {
            holder.ck.setChecked(true);
        } else {
            holder.ck.setChecked(false);
        }
        return view;
    }

    /**
     * Caches each row's child views in the row's tag, so findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder {
        LinearLayout ly_click;
        CheckBox ck;
        TextView tv_logistics_docno;
        TextView tv_time;
        TextView tv_market_docno;
        TextView tv_isDaBao;
        TextView tv_logisticsOrtel;
        TextView tv_logisticsInfo;
        TextView tv_marketDcono;
        TextView tv_luggageInfo;
        SwipeLayout swipeLayout;
    }
}
