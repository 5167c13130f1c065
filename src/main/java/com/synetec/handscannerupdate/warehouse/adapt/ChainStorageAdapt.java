/*
 * Lists GetLeagueSales records as swipeable rows showing company, amount, document number, date,
 * line and piece counts and a pick-up status. currentOpen records which row is swiped open, -1 for
 * none; touching any row's content while one is open calls back into the host activity and rebinds
 * every row, and since each bind closes its SwipeLayout this closes them all. Tapping the revealed
 * withdraw text asks the activity to open its dialog for that position and closes the row. The
 * activity link exists only when the Context passed in is a ChainStorageActivity; otherwise those
 * calls are skipped.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.warehouse.ChainStorageActivity;
import com.synetec.handscannerupdate.warehouse.model.GetLeagueSales;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ChainStorageAdapt extends BaseAdapter{

    Context context;
    List<GetLeagueSales> mList;
    ChainStorageActivity chainStorageActivity;

    public ChainStorageAdapt(Context context,
                             List<GetLeagueSales> mList) {

        this.context = context;
        this.mList = mList;

        // Any other Context leaves chainStorageActivity null, and each call into it below is
        // guarded.
        if(context instanceof ChainStorageActivity){

            chainStorageActivity  = (ChainStorageActivity)context;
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
            converView = LayoutInflater.from(context).inflate(R.layout.view_chain_storage_item, null);
            viewholder.tv_name = (TextView) converView.findViewById(com.mj_library.R.id.tv_name);
            viewholder.tv_price = (TextView) converView.findViewById(com.mj_library.R.id.tv_price);
            viewholder.tv_no = (TextView) converView.findViewById(R.id.tv_no);
            viewholder.tv_is_tiqu = (TextView) converView.findViewById(R.id.tv_is_tiqu);
            viewholder.tv_detail_num = (TextView) converView.findViewById(R.id.tv_detail_num);
            viewholder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
            viewholder.tvStorageWithdraw = (TextView) converView.findViewById(R.id.tv_storage_withdraw);
            viewholder.ly_click = (LinearLayout) converView.findViewById(R.id.ly_click);
            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
            converView.setTag(viewholder);
        } else {

            viewholder = (Viewholder) converView.getTag();
        }

        final GetLeagueSales getLeagueSales = mList.get(position);

        viewholder.tv_name.setText(getLeagueSales.company_name);
        viewholder.tv_price.setText(StringUtil.subZeroAndDot(getLeagueSales.amt));
        viewholder.tv_no.setText(getLeagueSales.docno);
        viewholder.tv_time.setText(getLeagueSales.doc_date);
        // Both counts pass through subZeroAndDot and are joined with the suffixes 项 after the line
        // count and 件 after the quantity.
        viewholder.tv_detail_num.setText(StringUtil.subZeroAndDot(getLeagueSales.details)+"项" + StringUtil.subZeroAndDot(getLeagueSales.qty)+"件");

        // is_pick_up is parsed as a double and only exactly 1 shows 已提取; any other parsed value
        // shows 未提取.
        if(StringUtil.parseDouble(getLeagueSales.is_pick_up) == 1) {
            viewholder.tv_is_tiqu.setText("已提取");

        }else {

            viewholder.tv_is_tiqu.setText("未提取");

        }
        // Closing on every bind means a recycled view never appears open for a different row, and
        // it is what lets notifyDataSetChanged close all rows at once.
        viewholder.swipeLayout.close();
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        final TextView tvStorageWithdraw = viewholder.tvStorageWithdraw;
        // the tag holds the row position this view is currently bound to
        tvStorageWithdraw.setTag(position);
        // The captured position is compared with the view's tag, so only a listener whose position
        // matches the row the view currently shows changes currentOpen.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // An open event is recorded only while the layout is actually on screen.
                if (layout.isShown()) {
                    if((int)tvStorageWithdraw.getTag()==position) {
                        currentOpen = position;
                    }
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                // currentOpen is reset only when the row closing is the one recorded as open, so
                // closing another row leaves it unchanged.
                if((int)tvStorageWithdraw.getTag()==position) {
                    currentOpen = -1;
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel,
                                      float yvel) {
            }
        });

        // Passes the row position and 0 to the activity's dialog method, then closes the row so it
        // is shut when the dialog appears.
        viewholder.tvStorageWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(chainStorageActivity!=null){

                    chainStorageActivity.initaddWarehouseDialog(position,0);

                }
                swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Returning false leaves the touch unconsumed so normal click and scroll handling still
        // runs. With a row open, every row is rebound; otherwise only this row is closed if it is
        // shown.
        viewholder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0,MotionEvent arg1) {

                if(currentOpen!=-1){
                    if(chainStorageActivity!=null){
                        chainStorageActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                }else{
                    if (swipeLayout.isShown()){
                        if(chainStorageActivity!=null){
                            chainStorageActivity.setIsScollview();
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

        TextView tv_name,tv_price,tv_no,tv_is_tiqu,tv_time,tv_detail_num,tvStorageWithdraw;
        LinearLayout ly_click;
        SwipeLayout swipeLayout;

    }

    /**
     * Public and shared by all rows; -1 means no row is open, any other value is the position of
     * the open row.
     */
    public int currentOpen = -1;
}
