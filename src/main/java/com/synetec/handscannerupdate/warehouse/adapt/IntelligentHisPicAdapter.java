/*
 * Shows a history list in which each row carries a time label and a nested three-column grid of
 * image thumbnails taken from that row's listPics. The outer adapter builds a fresh inner
 * MyAdapter and GridLayoutManager on every bind and hands the manager to MyAdapter through
 * setData. MyAdapter then uses that manager's width to size each cell as a square. Tapping a cell
 * opens ImageDispose03Activity with that single image URL.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDispose03Activity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.IntelligentHisPicBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IntelligentHisPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One entry per outer row; its updatedate fills tv_time and its listPics list feeds the inner
     * grid, so the same bean type serves both levels.
     */
    List<IntelligentHisPicBean> mList;


    Context context;

    public IntelligentHisPicAdapter(Context context, List<IntelligentHisPicBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_intelligenthispic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        IntelligentHisPicBean intelligentHisPicBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_time.setText(intelligentHisPicBean.updatedate);

        // A new three-span manager and adapter are created on every bind, replacing whatever a
        // recycled holder showed before, so a reused row never keeps another group's thumbnails.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        viewHolder.rv.setLayoutManager(gridLayoutManager);
        // The manager is passed through setData before setAdapter, so it is in place by the time
        // the grid binds its first cell.
        MyAdapter adapter = new MyAdapter(intelligentHisPicBean.listPics);
        adapter.setData(position, gridLayoutManager);
        viewHolder.rv.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holder for an outer row; the dividers are added here, once per holder, because adding them
     * in onBindViewHolder would stack another pair of decorations on each rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);

            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);

            rv.setLayoutManager(new GridLayoutManager(context, 3));

            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // A vertical and a horizontal divider together put a gap both between grid rows and
            // between columns.
            itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.rv_list_divider_h10));
            rv.addItemDecoration(itemDecoration);
            DividerItemDecoration itemDecoration1 = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            itemDecoration1.setDrawable(context.getResources().getDrawable(R.drawable.rv_list_divider_w10));
            rv.addItemDecoration(itemDecoration1);


        }
    }


    /**
     * Cell holder for the inner grid; rl_all is the clickable, square-sized container, and tv_yet
     * is a badge shown only for the last-flagged picture.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView img_title;
        RelativeLayout rl_all;
        TextView tv_yet;


        public MyViewHolder(View itemView) {
            super(itemView);
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            rl_all = (RelativeLayout) itemView.findViewById(R.id.rl_all);
            tv_yet = (TextView) itemView.findViewById(R.id.tv_yet);
        }
    }

    /**
     * Inner grid adapter; it reads context from the enclosing adapter and relies on setData having
     * supplied the grid's layout manager.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        List<IntelligentHisPicBean> data;
        int positionParent;
        GridLayoutManager gridLayoutManager;

        MyAdapter(List<IntelligentHisPicBean> data) {
            this.data = data;
            // A null picture list becomes an empty list, so getItemCount returns 0 instead of
            // failing on a group with no pictures.
            if (data == null) {
                this.data = new ArrayList<>();
            }
        }

        /**
         * Must run before the grid binds any cell, because onBindViewHolder divides by
         * gridLayoutManager's width and span count.
         */
        void setData(int position, GridLayoutManager gridLayoutManager) {
            positionParent = position;
            this.gridLayoutManager = gridLayoutManager;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_intelligenthispic_bottom, parent, false);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final IntelligentHisPicBean intelligentHisPicBean = data.get(position);

            MyViewHolder viewHolder = (MyViewHolder) holder;

            ViewGroup.LayoutParams layoutParams = viewHolder.rl_all.getLayoutParams();
            // The cell height is set to its column width minus twice the left padding and twice
            // the left margin, so the cell comes out roughly square; for example, a width of 900
            // over 3 spans gives 300, and with 10 padding and 5 margin that becomes 300 - 20 - 10
            // = 270. The cast requires rl_all's layout params to be MarginLayoutParams.
            layoutParams.height = gridLayoutManager.getWidth() / gridLayoutManager.getSpanCount() - viewHolder.rl_all.getPaddingLeft() * 2
                    - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin * 2;

            MyUILUtils.displayNullOriginSize(intelligentHisPicBean.capimgurl, viewHolder.img_title);

            // Both branches set visibility, so a recycled cell that once showed the badge hides it
            // again when islast is not "1".
            if (StringUtil.isSame(intelligentHisPicBean.islast, "1")) {
                viewHolder.tv_yet.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_yet.setVisibility(View.GONE);
            }


            // The click passes a one-item URL list, so the viewer sees only this picture; "pag"
            // carries the cell's index within its own grid, captured when the cell is bound.
            viewHolder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, ImageDispose03Activity.class);
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(intelligentHisPicBean.capimgurl);
                    intent1.putExtra("listUrls", list);
                    intent1.putExtra("lookPic", 0);
                    intent1.putExtra("pag", position);
                    intent1.putExtra("isLookPic", true);
                    context.startActivity(intent1);
                    // Reports the tap to the Sensors Analytics SDK after the activity has been
                    // started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

}
