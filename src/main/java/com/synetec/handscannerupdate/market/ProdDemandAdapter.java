/*
 * Shows a two-level product demand list: each outer row is a ProdDemandModle summary (image, name,
 * quantity), and its arrow icon expands or collapses an inner list of ProdDemandInfoModle detail
 * rows. The expand state lives in the model's mipmap field as the arrow drawable id, so it
 * survives view recycling and drives both the icon and the inner list's visibility. When a row is
 * expanded and has no detail rows yet, the host ProdDemandActivity is asked to fetch them. Inner
 * rows are swipe layouts with extract and relevance actions, and the shared fields currentOpen,
 * bottmoPosition and topPosition record which inner row is open or was acted on. Click, touch and
 * bind code all call into prodDemandActivity, so the adapter relies on being built with a
 * ProdDemandActivity context.
 */
package com.synetec.handscannerupdate.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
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
import com.synetec.handscanner.mymodel.ProdDemandInfoModle;
import com.synetec.handscanner.mymodel.ProdDemandModle;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ProdDemandAdapter extends BaseAdapter {

    /**
     * Inflates both row layouts and starts the detail, search and source activities.
     */
    Context context;//上下文
    /**
     * Every element must be a ProdDemandModle, because getView casts each item without checking.
     */
    List<Object> mList;
    /**
     * Inner-row position of the swipe layout last reported open, or -1 when none is open; one
     * field is shared by every inner adapter, so it holds an inner index but not which outer row
     * it belongs to.
     */
    int currentOpen=-1;

    /**
     * Set only when the context is a ProdDemandActivity; otherwise it stays null.
     */
    ProdDemandActivity prodDemandActivity;

    public ProdDemandAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if(context instanceof  ProdDemandActivity){
            prodDemandActivity=(ProdDemandActivity)context;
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

    /**
     * Binds one outer row: it reuses the cached holder, hands the model's detail list to that
     * row's own inner adapter, then applies the arrow state, which decides whether the inner list
     * is shown.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Each newly inflated outer row gets one MyAdapter bound to its inner list once;
            // recycled rows keep that adapter and only receive new data.
            mHolder = new ViewHolder();
            //加载item布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_demand, null);
            mHolder.img_title = convertView.findViewById(R.id.img_title);
            mHolder.tv_name = convertView.findViewById(R.id.tv_name);
            mHolder.tv_nums = convertView.findViewById(R.id.tv_nums);
            mHolder.img_state = convertView.findViewById(R.id.img_state);
            mHolder.lv = convertView.findViewById(R.id.lv);
            mHolder.mAdapter=new MyAdapter();
            mHolder.lv.setAdapter(mHolder.mAdapter);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ProdDemandAdapter.ViewHolder) convertView.getTag();
        }

        final ProdDemandModle prodDemandModle=(ProdDemandModle)mList.get(position);

        // Refills the inner adapter on every bind, so a recycled row never shows the detail rows
        // of the position it showed before.
        mHolder.mAdapter.setData(prodDemandModle.prodDemandInfoModles,position);


        // A new listener is set on each bind so it captures this row's model and position. Tapping
        // flips the arrow between xiangxia (collapsed) and xiangshang (expanded). Expanding with
        // an empty detail list triggers a fetch, and expanding with existing rows calls
        // setIsVisibleSingle instead.
        mHolder.img_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prodDemandModle.mipmap==R.mipmap.xiangxia){
                    prodDemandModle.mipmap=R.mipmap.xiangshang;
                    if(prodDemandModle.prodDemandInfoModles.size()==0){
                        prodDemandActivity.getProdInfoDemand(prodDemandModle,position);
                    }else {
                        prodDemandActivity.setIsVisibleSingle();
                    }
                }else {
                    prodDemandModle.mipmap=R.mipmap.xiangxia;
                }

                // Rebinds every visible row so the new arrow icon and inner-list visibility below
                // take effect.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        MyUILUtils.displayImage(prodDemandModle.defaultimage, mHolder.img_title);
        mHolder.tv_name.setText(prodDemandModle.prodname);
        mHolder.tv_nums.setText(StringUtil.subZeroAndDot(prodDemandModle.qty) + "件");
        mHolder.img_state.setImageResource(prodDemandModle.mipmap);
        // The inner list is shown only while the arrow is xiangshang. Its adapter is notified
        // because setData has just replaced its contents.
        if(prodDemandModle.mipmap==R.mipmap.xiangshang){
            mHolder.lv.setVisibility(View.VISIBLE);
            mHolder.mAdapter.notifyDataSetChanged();
        }else {
            mHolder.lv.setVisibility(View.GONE);
        }

        // Each bind sets the shared back-to-top button, so the row bound last decides its state:
        // binding position 20 shows it, and later binding position 3 while scrolling up hides it
        // again.
        if(position>=15){
            prodDemandActivity.img_top.setVisibility(View.VISIBLE);
        }else {
            prodDemandActivity.img_top.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 用于缓存
     *
     */
    class ViewHolder {

        ImageView img_title, img_state;
        TextView tv_name, tv_nums;
        com.synetec.handscanner.util.ListView4ScrollView lv;
        MyAdapter mAdapter;
    }

    /**
     * Lists the detail rows of one outer item inside that item's embedded list, and routes swipe
     * actions and link taps to the host activity.
     */
    class MyAdapter extends BaseAdapter{

        /**
         * Holds its own list, refilled from the model on each setData, so later changes to the
         * model's list only appear after the next outer bind.
         */
        ArrayList<ProdDemandInfoModle> data=new ArrayList<>();
        /**
         * Outer-row position this adapter was last bound for; it is copied into topPosition when
         * an action is tapped.
         */
        int positionParent;

        /**
         * A null list leaves the adapter empty, because the old contents are cleared before the
         * null check.
         */
        void setData(List<ProdDemandInfoModle> data,int position){
            this.data.clear();
            if(data!=null){
                this.data.addAll(data);
            }
            positionParent=position;
        }
        @Override
        public int getCount() {

            return data==null?0:data.size();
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
         * Binds one detail row: it closes the swipe layout, re-registers swipe, touch and click
         * handlers for this position, then fills the texts, the stock badge and the visibility of
         * the optional buttons.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolderMy mHolder;
            if (convertView == null) {
                mHolder = new ViewHolderMy();
                //加载item布局
                convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_demand_1, null);
                mHolder.ly_click = convertView.findViewById(R.id.ly_click);
                mHolder.tv_number = convertView.findViewById(R.id.tv_number);
                mHolder.tv_name = convertView.findViewById(R.id.tv_name);
                mHolder.tv_nums = convertView.findViewById(R.id.tv_nums);
                mHolder.tv_isInfo = convertView.findViewById(R.id.tv_isInfo);
                mHolder.tv_drawingno = convertView.findViewById(R.id.tv_drawingno);
                mHolder.tv_OEnumber = convertView.findViewById(R.id.tv_OEnumber);
                mHolder.swipeLayout = convertView.findViewById(R.id.swipe_refresh_layout);
                mHolder.tv_extract = convertView.findViewById(R.id.tv_extract);
                mHolder.tv_relevance = convertView.findViewById(R.id.tv_relevance);
                mHolder.tv_prodInfo = convertView.findViewById(R.id.tv_prodInfo);
                mHolder.tv_skidSearch = convertView.findViewById(R.id.tv_skidSearch);
                mHolder.tv_prodSource = convertView.findViewById(R.id.tv_prodSource);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ProdDemandAdapter.ViewHolderMy) convertView.getTag();
            }

            final ProdDemandInfoModle prodDemandInfoModle=data.get(position);
            // Closes the swipe layout on every bind, so a recycled view does not keep the previous
            // row's open state.
            mHolder.swipeLayout.close();
            // Tags the view with the position it now shows; the swipe listener compares against
            // this tag to ignore events meant for a position the view no longer displays.
            mHolder.tv_relevance.setTag(position);
            // A listener is added on each bind, and each one captures its own position. For
            // example, a view first bound at 2 and then rebound at 5 carries tag 5, so the
            // listener captured with 2 leaves currentOpen alone.
            mHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    if(layout.isShown()&&(int)mHolder.tv_relevance.getTag()==position){
                        currentOpen=position;
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if((int)mHolder.tv_relevance.getTag()==position) {
                        currentOpen = -1;
                    }
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            // Touching a row's body while any swipe row is open tells the activity via
            // setIsScollview and rebinds the inner list, and that rebind closes every swipe layout
            // through the close at the start of getView. Otherwise it just closes this row.
            // Returning false lets the touch continue to normal handling.
            mHolder.ly_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(currentOpen!=-1){
                        prodDemandActivity.setIsScollview();
                        notifyDataSetChanged();
                    }else{
                        if(mHolder.swipeLayout.isShown()){
                            prodDemandActivity.setIsScollview();
                            mHolder.swipeLayout.close();
                        }
                    }
                    return false;
                }
            });

            // Toggles isOEVisible between 0 and 8, which are the values of View.VISIBLE and
            // View.GONE, then rebinds so the switch between drawing label and OE number below is
            // applied.
            mHolder.tv_drawingno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(prodDemandInfoModle.isOEVisible==0){
                        prodDemandInfoModle.isOEVisible=8;
                    }else {
                        prodDemandInfoModle.isOEVisible=0;
                    }
                    notifyDataSetChanged();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Records the inner and outer positions of the tapped row before handing the model to
            // the activity's extract method.
            mHolder.tv_extract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHolder.swipeLayout.close();
                    bottmoPosition=position;
                    topPosition=positionParent;
                    prodDemandActivity.extractNewProd(prodDemandInfoModle,position);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Both branches send the same search extras, "pag" 14_1 and a ProdMoreParmtModel built
            // from drawing number, name and fitted car name. Only the request code differs: 102
            // when isrelation is "0" (not yet linked) and 103 when the row is being relinked, so
            // the activity can tell the two results apart.
            mHolder.tv_relevance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHolder.swipeLayout.close();
                    bottmoPosition=position;
                    topPosition=positionParent;
                    if(StringUtil.isSame(prodDemandInfoModle.isrelation,"0")) {
                        Intent intent=new Intent(context,AllStatisticsSearchActivity.class);
                        intent.putExtra("pag","14_1");
                        ProdMoreParmtModel prodMoreParmtModel =new ProdMoreParmtModel(prodDemandInfoModle.drowingno,prodDemandInfoModle.prodname,prodDemandInfoModle.fitCarname, "");
                        intent.putExtra("PROD_DATA", prodMoreParmtModel);
                        prodDemandActivity.startActivityForResult(intent, 102);
                    }else {
                        Intent intent=new Intent(context,AllStatisticsSearchActivity.class);
                        intent.putExtra("pag","14_1");
                        ProdMoreParmtModel prodMoreParmtModel =new ProdMoreParmtModel(prodDemandInfoModle.drowingno,prodDemandInfoModle.prodname,prodDemandInfoModle.fitCarname, "");
                        intent.putExtra("PROD_DATA", prodMoreParmtModel);
                        prodDemandActivity.startActivityForResult(intent, 103);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Opens the part detail screen with no extras, so it cannot know which row was tapped.
            mHolder.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ProdDemandInfoActivity.class);
                    context.startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Opens SkidSearchActivity with no extras.
            mHolder.tv_skidSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,SkidSearchActivity.class);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Opens the demand source screen with no extras.
            mHolder.tv_prodSource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ProdDemandSourceActivity.class);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The main label falls back in order: product code, then fitted car name, then product
            // name.
            if (!StringUtil.isEmpty(prodDemandInfoModle.prodcode)) {
                mHolder.tv_number.setText(prodDemandInfoModle.prodcode);
            } else if (!StringUtil.isEmpty(prodDemandInfoModle.fitCarname)) {
                mHolder.tv_number.setText(prodDemandInfoModle.fitCarname);
            } else {
                mHolder.tv_number.setText(prodDemandInfoModle.prodname);
            }

            mHolder.tv_name.setText(prodDemandInfoModle.brandname);
            // Quantity is passed through subZeroAndDot, placed into the activity_Num string
            // resource and parsed as HTML, so the resource may contain markup.
            mHolder.tv_nums.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_Num), StringUtil.subZeroAndDot(prodDemandInfoModle.qty))));

            mHolder.tv_OEnumber.setText(prodDemandInfoModle.drowingno);

            //配件信息
            if (StringUtil.isSame(prodDemandInfoModle.state, "S")) {//有库存
                mHolder.tv_isInfo.setBackgroundResource(R.drawable.textround3);
                mHolder.tv_isInfo.setTextColor(Color.parseColor("#FEA218"));

                mHolder.tv_isInfo.setText("有库存");
            } else if (StringUtil.isSame(prodDemandInfoModle.state, "N")) {//无配件信息
                mHolder.tv_isInfo.setBackgroundResource(R.drawable.textround_linehui_bgbai);
                mHolder.tv_isInfo.setTextColor(context.getResources().getColor(R.color.color_huise));

                mHolder.tv_isInfo.setText("无配件信息");
            } else if (StringUtil.isSame(prodDemandInfoModle.state, "Y")) {//有配件信息
                mHolder.tv_isInfo.setBackgroundResource(R.drawable.textround_shenhong);
                mHolder.tv_isInfo.setTextColor(context.getResources().getColor(R.color.color_shenRed));

                mHolder.tv_isInfo.setText("有配件");
            } else {
                mHolder.tv_isInfo.setBackgroundResource(R.drawable.textround_linehui_bgbai);
                mHolder.tv_isInfo.setTextColor(context.getResources().getColor(R.color.color_huise));

                mHolder.tv_isInfo.setText("无配件信息");
            }

            // With isOEVisible 0 the OE number is shown and the drawing label hidden; any other
            // value shows the drawing label instead, and tapping it toggles the value back.
            if(prodDemandInfoModle.isOEVisible==0){
                mHolder.tv_drawingno.setVisibility(View.GONE);
                mHolder.tv_OEnumber.setVisibility(View.VISIBLE);
            }else {
                mHolder.tv_drawingno.setVisibility(View.VISIBLE);
                mHolder.tv_OEnumber.setVisibility(View.GONE);
            }

            // The extract action appears only when isExVisible is 0.
            if(prodDemandInfoModle.isExVisible==0){
                mHolder.tv_extract.setVisibility(View.VISIBLE);
            }else {
                mHolder.tv_extract.setVisibility(View.GONE);
            }

            // The relevance action appears only when isReVisible is 0. Its label reads "关联配件" for
            // an unlinked row (isrelation "0") and "重新关联" otherwise, matching the two request
            // codes used on click.
            if(prodDemandInfoModle.isReVisible==0){
                mHolder.tv_relevance.setVisibility(View.VISIBLE);
                if(StringUtil.isSame(prodDemandInfoModle.isrelation,"0")){
                    mHolder.tv_relevance.setText("关联\n配件");
                }else {
                    mHolder.tv_relevance.setText("重新\n关联");
                }
            }else {
                mHolder.tv_relevance.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
    /**
     * Caches the views of one detail row, including the swipe layout and its action buttons.
     */
    class ViewHolderMy {

        LinearLayout ly_click;
        TextView tv_number, tv_name, tv_nums, tv_isInfo,tv_drawingno, tv_OEnumber;
        SwipeLayout swipeLayout;
        TextView tv_extract, tv_relevance,tv_prodInfo, tv_skidSearch, tv_prodSource;
    }

    /**
     * Inner and outer positions of the row whose extract or relevance action was last tapped; the
     * click handlers set them, and nothing in this adapter reads them.
     */
    int bottmoPosition,topPosition;
}
