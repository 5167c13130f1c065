/*
 * Shows part results grouped by category. Each outer row is a swipeable card with a category label
 * and a nested vertical list of the products in that group's listProds. The outer adapter extends
 * the swipe library's RecyclerSwipeAdapter, whose item manager tracks which rows are swiped open,
 * and tapping a card's surface closes every open row. The inner MyAdapter renders each product
 * with its specification, assembly notes, replacement numbers and an add button, and it forwards
 * both error-report and add taps to the error callback. brandName, set through getTopParamt, is
 * shared by every inner row's title.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VINRecognitionSelectProdAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    Context context;
    List<QuickProdPartBean.DataBean.ProdDetailBean> mList;
    /**
     * Every inner adapter reads this at bind time, so a change affects only rows bound afterwards.
     */
    public String brandName;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;
    VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback;

    public VINRecognitionSelectProdAdapter(Context context, List<QuickProdPartBean.DataBean.ProdDetailBean> data, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback, VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback) {
        this.context = context;
        this.mList = data;
        this.ioItemClickCallback = ioItemClickCallback;
        this.ioErrorClickCallback = ioErrorClickCallback;
    }

    /**
     * Must be called before rows are bound; otherwise string concatenation in the inner title
     * renders the brand as "null".
     */
    public void getTopParamt(String brandName){
        this.brandName = brandName ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vinrecognitionselect_prod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean = mList.get(position);
        viewHolder.tv_category.setText(prodDetailBean.categoryName);

        // With nested scrolling off, the outer list scrolls as one piece, and fixed size tells the
        // inner list that its adapter's content changes don't alter its own size.
        viewHolder.rv.setNestedScrollingEnabled(false);
        viewHolder.rv.setHasFixedSize(true);
        viewHolder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A fresh inner adapter is created on every bind, so no product rows carry over from the
        // recycled holder's previous group.
        MyAdapter adapter = new MyAdapter();
        viewHolder.rv.setAdapter(adapter);
        adapter.setData(prodDetailBean, prodDetailBean.listProds);

        // PullOut slides the hidden actions in beside the surface. When a row opens, the lr_swipe
        // view plays a 500 ms Tada animation after a 100 ms delay.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes each row the item manager reports as open, so tapping any card collapses
                // all swiped rows.
                List<Integer> openItems = getOpenItems();
                for (int i = 0; i < openItems.size(); i++) {
                    closeItem(openItems.get(i));
                }

                viewHolder.getLayoutPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registers this row's view with the swipe item manager under its position, so the manager
        // can apply and track its open state.
        mItemManger.bindView(viewHolder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the id the ViewHolder casts to SwipeLayout, because the item manager uses it
        // to find the layout it opens and closes.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Holder for one inner product row; tv_title and v_line are looked up with the library
     * module's ids.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_prod;
        TextView tv_errorTo;
        TextView tv_title;
        TextView tv_spec;
        TextView tv_zpInfo;
        TextView tv_tdInfo;
        TextView tv_add;
        View v_line;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_prod=itemView.findViewById(R.id.img_prod);
            tv_errorTo=itemView.findViewById(R.id.tv_errorTo);
            tv_title=itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_spec=itemView.findViewById(R.id.tv_spec);
            tv_zpInfo=itemView.findViewById(R.id.tv_zpInfo);
            tv_tdInfo=itemView.findViewById(R.id.tv_tdInfo);
            tv_add=itemView.findViewById(R.id.tv_add);
            v_line=itemView.findViewById(com.mj_library.R.id.v_line);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<QuickProdPartBean.DataBean.ProdDetailBean> data = new ArrayList<>();
        QuickProdPartBean.DataBean.ProdDetailBean prodDetailParentBean;

        /**
         * Clears the list before copying, so a reused adapter never mixes groups; a null product
         * list leaves the inner list empty.
         */
        void setData(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean, List<QuickProdPartBean.DataBean.ProdDetailBean> data) {
            this.prodDetailParentBean = prodDetailBean;
            this.data.clear();
            if (data != null)
                this.data.addAll(data);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_vinrecognitionselect_prod_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean = data.get(position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The title is brand, category and oe separated by spaces, with oeName appended
            // directly after oe without a separator.
            viewHolder.tv_title.setText(brandName+" "+prodDetailBean.categoryName+" "+prodDetailBean.oe+prodDetailBean.oeName);
            viewHolder.tv_spec.setText("规格信息："+prodDetailBean.spec);
            viewHolder.tv_zpInfo.setText("装配说明："+prodDetailBean.remark);
            viewHolder.tv_tdInfo.setText("替代号码："+prodDetailBean.refersCode);
            MyUILUtils.displayProdImage(prodDetailBean.picUrl, viewHolder.img_prod);
            // Parts already in the shop get a disabled "已添加" (added) button in the gray style, and
            // the others get an enabled "添加" (add) button. Both branches set text, background,
            // color and enabled state because holders are recycled.
            if(prodDetailBean.isExistShop){
                viewHolder.tv_add.setText("已添加");
                viewHolder.tv_add.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
                viewHolder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
                viewHolder.tv_add.setEnabled(false);
            }else{
                viewHolder.tv_add.setText("添加");
                viewHolder.tv_add.setBackgroundResource(R.drawable.shape_bg_0074fd_radius_2dp);
                viewHolder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                viewHolder.tv_add.setEnabled(true);
            }
            // The divider is hidden only under the group's last product: with three products,
            // positions 0 and 1 keep it and position 2 hides it.
            if (position == data.size() - 1) {
                viewHolder.v_line.setVisibility(View.GONE);
            } else {
                viewHolder.v_line.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_errorTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ioErrorClickCallback != null) {
                        ioErrorClickCallback.onErrorClick(prodDetailBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add taps also go to the error callback, through onAddClick, and carry the
                    // product bean rather than a position.
                    if (ioErrorClickCallback != null) {
                        ioErrorClickCallback.onAddClick(prodDetailBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView tv_category;
        RecyclerView rv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_refresh_layout);
            tv_category = itemView.findViewById(R.id.tv_category);
            rv = itemView.findViewById(R.id.rv);
        }
    }

}
