/*
 * Lists filter groups, one row per group bean, each with a title and a nested three-column grid of
 * that group's option beans. The grid is served by the inner MarkMoreTwoSearchAdapter. The row's
 * arrow icon flips the group bean's isMore flag, and the inner adapter's getItemCount reads that
 * flag to show either every option or at most six. Tapping an option flips its isSelect flag on
 * the bean itself, so selections are kept in the caller's list and stay in place when rows are
 * rebound. Both click handlers also report the tap to Sensors analytics.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierConfigBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MySupplierSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Group beans, held by reference from the constructor. getItemCount calls size() on this list,
     * so it must not be null.
     */
    List<MyProdSelectSupplierConfigBean> data;
    /**
     * Used for inflation here and for inflation and colour lookups in the inner adapter, which
     * reads it through the outer instance.
     */
    Context context;

    public MySupplierSearchAdapter(Context context, List<MyProdSelectSupplierConfigBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    //创建新View，被LayoutManager所调用
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_markmore_search, viewGroup, false);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final MyProdSelectSupplierConfigBean myProdSelectSupplierConfigBean = data.get(position);

        final ViewHolder holder = (ViewHolder) viewHolder;

        // The arrow is set from isMore on every bind, so a recycled row shows the state of its new
        // bean and not the old one.
        holder.img_more.setImageResource(myProdSelectSupplierConfigBean.isMore ? R.mipmap.shangla_hui1 : R.mipmap.xiala_hui1);

        // Nested scrolling is turned off and a new three-column GridLayoutManager is set on every
        // bind. The inner grid then lays out its rows inside the outer list instead of scrolling
        // on its own.
        holder.rv.setNestedScrollingEnabled(false);
        holder.rv.setLayoutManager(new GridLayoutManager(context, 3));

        // classifiType 1 to 6 picks both the title text and which of the bean's six lists feeds
        // the grid. For any other value this method sets neither, so the recycled row keeps its
        // previous title and adapter.
        MarkMoreTwoSearchAdapter markMoreTwoSearchAdapter = null;
        if (myProdSelectSupplierConfigBean.classifiType == 1) {
            holder.tv_title.setText("品牌");
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(myProdSelectSupplierConfigBean, myProdSelectSupplierConfigBean.listDtBrands);
            holder.rv.setAdapter(markMoreTwoSearchAdapter);
        } else if (myProdSelectSupplierConfigBean.classifiType == 2) {
            holder.tv_title.setText("类别");
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(myProdSelectSupplierConfigBean, myProdSelectSupplierConfigBean.listDtTypes);
            holder.rv.setAdapter(markMoreTwoSearchAdapter);
        } else if (myProdSelectSupplierConfigBean.classifiType == 3) {
            holder.tv_title.setText("产地");
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(myProdSelectSupplierConfigBean, myProdSelectSupplierConfigBean.listDtAreas);
            holder.rv.setAdapter(markMoreTwoSearchAdapter);
        } else if (myProdSelectSupplierConfigBean.classifiType == 4) {
            holder.tv_title.setText("车型");
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(myProdSelectSupplierConfigBean, myProdSelectSupplierConfigBean.listDtCars);
            holder.rv.setAdapter(markMoreTwoSearchAdapter);
        } else if (myProdSelectSupplierConfigBean.classifiType == 5) {
            holder.tv_title.setText("标签");
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(myProdSelectSupplierConfigBean, myProdSelectSupplierConfigBean.listDtTags);
            holder.rv.setAdapter(markMoreTwoSearchAdapter);
        } else if (myProdSelectSupplierConfigBean.classifiType == 6) {
            holder.tv_title.setText("ABC类");
            markMoreTwoSearchAdapter = new MarkMoreTwoSearchAdapter(myProdSelectSupplierConfigBean, myProdSelectSupplierConfigBean.listDtAbcs);
            holder.rv.setAdapter(markMoreTwoSearchAdapter);
        }

        // The listener is an anonymous class, so it needs a final copy of the adapter chosen
        // above.
        final MarkMoreTwoSearchAdapter finalMarkMoreTwoSearchAdapter = markMoreTwoSearchAdapter;
        holder.img_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean, not the view, so the expanded state survives
                // rebinding. Notifying the inner adapter makes it call getItemCount again. For
                // example, ten options show 6 when collapsed and 10 when expanded.
                myProdSelectSupplierConfigBean.isMore = !myProdSelectSupplierConfigBean.isMore;
                holder.img_more.setImageResource(myProdSelectSupplierConfigBean.isMore ? R.mipmap.shangla_hui1 : R.mipmap.xiala_hui1);
                finalMarkMoreTwoSearchAdapter.notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);//SENSORS
            }
        });

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return data.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_message;

        public MyViewHolder(View view) {
            super(view);
            tv_message = (TextView) view.findViewById(com.mj_library.R.id.tv_message);

        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv;
        TextView tv_title;
        ImageView img_more;

        public ViewHolder(View view) {
            super(view);
            rv = (RecyclerView) view.findViewById(R.id.rv);
            tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
            img_more = (ImageView) view.findViewById(com.mj_library.R.id.img_more);
        }
    }


    /**
     * A non-static inner class, so it can use the outer adapter's context. It keeps a reference to
     * the parent group bean so its item count can follow that bean's isMore flag.
     */
    class MarkMoreTwoSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<MyProdSelectSupplierConfigBean> data;
        MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParentBean;

        /**
         * A null option list is replaced with an empty one, so a group with no options shows an
         * empty grid instead of failing in getItemCount.
         */
        MarkMoreTwoSearchAdapter(final MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParentBean, List<MyProdSelectSupplierConfigBean> data) {
            this.myProdSelectSupplierConfigParentBean = myProdSelectSupplierConfigParentBean;
            this.data = data;
            if (data == null) {
                this.data = new ArrayList<>();
            }
        }

        @Override
        //创建新View，被LayoutManager所调用
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_markmore_two_search, viewGroup, false);

            MyViewHolder vh = new MyViewHolder(view);

            return vh;
        }

        //将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final MyProdSelectSupplierConfigBean markMoreSearchBean = this.data.get(position);

            final MyViewHolder viewHolder = (MyViewHolder) holder;

            viewHolder.tv_message.setText(markMoreSearchBean.name);

            // Both branches set the background and the text colour, because a recycled chip may
            // still carry the other state's styling.
            if (markMoreSearchBean.isSelect) {
                viewHolder.tv_message.setBackgroundResource(R.drawable.shape_bg_e4f0fe_w1_0074fd_radius_4dp);
                viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            } else {
                viewHolder.tv_message.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
                viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            }

            viewHolder.tv_message.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Each chip toggles on its own and is restyled directly without a notify, so
                    // several options in one group can be selected at the same time.
                    markMoreSearchBean.isSelect = !markMoreSearchBean.isSelect;
                    if (markMoreSearchBean.isSelect) {


                        viewHolder.tv_message.setBackgroundResource(R.drawable.shape_bg_e4f0fe_w1_0074fd_radius_4dp);
                        viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
                    } else {
                        viewHolder.tv_message.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
                        viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//SENSORS
                }
            });

        }

        //获取数据的数量
        @Override
        public int getItemCount() {
            // Shows all options when the parent isMore is true, otherwise caps the count at six.
            // For example, 4 options show 4 either way, and 9 options show 6 collapsed and 9
            // expanded.
            return myProdSelectSupplierConfigParentBean.isMore ? this.data.size() : this.data.size() > 6 ? 6 : this.data.size();
        }

    }
}
