/*
 * Renders each list element, cast to MoveStoreListDetailModle, as a swipeable row showing the
 * product image, name, description, source and destination warehouse and location, and quantity.
 * The state string passed to getUpsDatas decides whether each row's cancel view shows; a click on
 * it hands the row position to the Onclick callback. currentOpen records which row's swipe layout
 * is open: the swipe listener sets and clears it, and a touch on the row body reads it to close
 * the open row. setOnclick must be called before any cancel click, because that path calls the
 * callback directly.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.first.model.MoveStoreListDetailModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 *移仓产品详情
 */
public class MoveStoreListDetailAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;
    private Onclick onclick;
    public String flag;
    /**
     * Read on every getView. The value "0" shows the cancel view on every row; any other value,
     * including null, hides it.
     */
    public String state;

    /**
     * Position of the row whose swipe layout is open, or -1 when no row is open.
     */
    int currentOpen = -1;


    public MoveStoreListDetailAdapter(Context context, List<Object> mList) {
        this.context = context ;
        this.mList = mList;
    }




    /**
     * Only stores the values; rows pick up the new state the next time they are drawn, for example
     * after notifyDataSetChanged.
     */
    public void getUpsDatas(String flag,String state) {
        this.flag = flag;
        this.state = state;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getItem and getItemId return fixed values, so callers must read rows from their own list
     * rather than through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.item_movestoredetaillist, null);
            holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);
            holder.tv_printCode = (TextView) view.findViewById(R.id.tv_printCode);
            holder.tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
            holder.ly_click = (LinearLayout) view.findViewById(R.id.ly_click);
            holder.img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);
            holder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);
            holder.tv_whidLeft = (TextView) view.findViewById(R.id.tv_whidLeft);
            holder.tv_storageLeft = (TextView) view.findViewById(R.id.tv_storageLeft);
            holder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            holder.tv_whidRight = (TextView) view.findViewById(R.id.tv_whidRight);
            holder.tv_tv_storageRight = (TextView) view.findViewById(R.id.tv_tv_storageRight);

            view.setTag(holder);
        }
        else{
            holder=(ViewHolder) view.getTag();
        }

        // Every element must be a MoveStoreListDetailModle, otherwise the cast throws
        // ClassCastException.
        final MoveStoreListDetailModle model = (MoveStoreListDetailModle) mList.get(position);

        final SwipeLayout swipeLayout = holder.swipeLayout;
        // A recycled view may still be open from the row it showed before, so each bind starts
        // closed.
        swipeLayout.close();

        final TextView tv_printCode = holder.tv_printCode;
        tv_printCode.setVisibility(View.GONE);
        // The tag holds the position this view is bound to now. If a listener from an earlier
        // binding of this recycled view fires, its captured position differs from the tag (for
        // example 3 against 10), and it leaves currentOpen alone.
        tv_printCode.setTag(position);


        //state为0时显示删除
        if(StringUtil.isSame(state, "0")){
            holder.tv_cancle.setVisibility(View.VISIBLE);
        }
        else {
            holder.tv_cancle.setVisibility(View.GONE);
        }
        // 添加滑动状态的监听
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
                // Only a visible layout whose current binding matches this position is recorded as
                // the open row.
                if(layout.isShown()&& ((Integer)tv_printCode.getTag())==position){
                    currentOpen=position;
                }
            }
            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
            @Override
            public void onClose(SwipeLayout layout) {
                if(((Integer)tv_printCode.getTag())==position){
                    currentOpen=-1;
                }
            }
        });
        holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When some row is open, a redraw closes it, because getView closes every swipe
                // layout. Otherwise only this row's layout is closed. Returning false lets the
                // touch carry on to the views' other handlers.
                if(currentOpen!=-1){
                    if (onclick != null) {
                        onclick.onClick();
                    }
                    notifyDataSetChanged();
                }
                else if(swipeLayout.isShown()){
                    if (onclick != null) {
                        onclick.onClick();
                    }
                    swipeLayout.close();
                }
                return false;
            }
        });

        holder.tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.cancle(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        MyUILUtils.displayProdImage(model.defaultimage, holder.img_title);

        // Code and product name are joined by two spaces; a null field shows as the text "null"
        // through string concatenation.
        holder.tv_name.setText(model.code + "  " + model.prodname);
        holder.tv_nameInfo.setText(model.drowingno + " " + model.spec + " " + model.prodarea+" "+model.fitcar);
        holder.tv_whidLeft.setText(model.outwhname);
        holder.tv_storageLeft.setText(model.outstkid);
        holder.tv_nums.setText(model.qty);
        holder.tv_whidRight.setText(model.inwhname);
        holder.tv_tv_storageRight.setText(model.instkid);

        return view;
    }

    class ViewHolder {
        SwipeLayout swipeLayout;
        TextView tv_printCode;
        TextView tv_cancle;
        LinearLayout ly_click;
        ImageView img_title;
        TextView tv_name;
        TextView tv_nameInfo;
        TextView tv_whidLeft;
        TextView tv_storageLeft;
        TextView tv_nums;
        TextView tv_whidRight;
        TextView tv_tv_storageRight;
    }

    public void setOnclick(Onclick drawingNo_driver) {
        this.onclick = drawingNo_driver;
    }

    /**
     * onClick fires on any touch of a row body while a row is open or this row is shown; cancle
     * receives the position of the row whose cancel view was clicked.
     */
    public interface Onclick{
        void onClick();
        void cancle(int position);
    }

}
