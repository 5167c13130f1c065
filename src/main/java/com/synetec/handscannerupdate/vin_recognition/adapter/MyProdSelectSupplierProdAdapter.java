/*
 * Lists the products a supplier offers. Each row has an optional image, a name, a price, an add
 * button and a nested list of key/value detail lines from mListProdInfos. The add state lives in
 * isExistShop on the bean, and each bind draws the button as enabled or disabled from it. A tap
 * copies the name, drawing number, price and image into a new ProdDetailBean, sets the flag and
 * passes that bean to onAddClick. Each bind gives the nested list a fresh MyAdapter, so detail
 * lines from a recycled row never carry into another.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyProdSelectSupplierProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;
    VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback;

    public MyProdSelectSupplierProdAdapter(Context context, List<MyProdSelectSupplierBean> mList,
                                           VINRecognitionCallback.IOItemClickCallback ioItemClickCallback,
                                           VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.ioErrorClickCallback = ioErrorClickCallback;
        this.mList = mList;
    }

    /**
     * The caller's list is kept by reference, and isExistShop is written straight into its beans.
     */
    List<MyProdSelectSupplierBean> mList;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_prod_supplier_prod, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final MyProdSelectSupplierBean myProdSelectSupplierBean = mList.get(position);
        MyUILUtils.displayProdImage(myProdSelectSupplierBean.defaultimage, holder.img_prod);
        // The image is shown only when isimgshow equals "1"; any other value hides it.
        holder.img_prod.setVisibility(StringUtil.isSame(myProdSelectSupplierBean.isimgshow, "1") ? View.VISIBLE : View.GONE);
        holder.tv_title.setText(myProdSelectSupplierBean.name);
        holder.tv_price.setText("¥" + myProdSelectSupplierBean.finalprice);
        // INVISIBLE keeps the price's space, unlike GONE, so the layout does not shift between
        // rows with and without a price. The text is still set, for example the currency sign
        // followed by null when finalprice is null.
        holder.tv_price.setVisibility(StringUtil.isEmpty(myProdSelectSupplierBean.finalprice) ? View.INVISIBLE : View.VISIBLE);
        // Both branches set text, background, color and enabled state, so a recycled holder never
        // keeps the previous row's button look.
        if (myProdSelectSupplierBean.isExistShop) {
            holder.tv_add.setText("已添加");
            holder.tv_add.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
            holder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            // Disabling the button stops a product marked as added from being added again from
            // this row.
            holder.tv_add.setEnabled(false);
        } else {
            holder.tv_add.setText("添加");
            holder.tv_add.setBackgroundResource(R.drawable.shape_bg_0074fd_radius_2dp);
            holder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
            holder.tv_add.setEnabled(true);
        }

        // The inner detail list does not scroll by itself; scrolling stays with the outer list.
        holder.rv.setNestedScrollingEnabled(false);
        holder.rv.setHasFixedSize(true);
        holder.rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        MyAdapter adapter = new MyAdapter();
        holder.rv.setAdapter(adapter);
        adapter.setData(myProdSelectSupplierBean.mListProdInfos, position);

        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new bean holds only name, drawing number, price and picture, and refersCode
                // is set to an empty string.
                QuickProdPartBean.DataBean.ProdDetailBean prodbean = new QuickProdPartBean.DataBean.ProdDetailBean();
                prodbean.oeName = myProdSelectSupplierBean.name;
                prodbean.oe = myProdSelectSupplierBean.drawingno;
                prodbean.price = myProdSelectSupplierBean.finalprice;
                prodbean.picUrl = myProdSelectSupplierBean.defaultimage;
                prodbean.refersCode = "";
                // The flag is set before the callback runs. The button takes the disabled look the
                // next time this row is bound.
                myProdSelectSupplierBean.isExistShop = true;
                // With no callback, only the flag changes.
                if (null != ioErrorClickCallback) {
                    ioErrorClickCallback.onAddClick(prodbean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_prod;
        TextView tv_title, tv_price, tv_add;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            img_prod = itemView.findViewById(R.id.img_prod);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_price = itemView.findViewById(com.mj_library.R.id.tv_price);
            tv_add = itemView.findViewById(R.id.tv_add);
            rv = itemView.findViewById(R.id.rv);
        }
    }


    /**
     * Inner adapter for one product's detail lines. It copies the references from mListProdInfos
     * into its own list.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<MyProdSelectSupplierBean> data = new ArrayList<>();

        /**
         * A null list leaves the detail list empty instead of failing.
         */
        void setData(List<MyProdSelectSupplierBean> list, int position) {
            data.clear();
            if (null != list)
            {
                data.addAll(list);
            }
            positionParent = position;
        }

        int positionParent;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_prod_select_prod, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MyProdSelectSupplierBean myProdSelectSupplierBean = data.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;

            // The key is shown with a full-width colon appended.
            holder.tv_key.setText(myProdSelectSupplierBean.prodInfoKey + "：");
            holder.tv_value.setText(myProdSelectSupplierBean.prodInfoValue);

            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException on other text, for example "12ab". The catch then falls
            // back to the same dark default used for an empty color, so a bad color string never
            // breaks the bind.
            try {
                if(!StringUtil.isEmpty(myProdSelectSupplierBean.prodInfoColor)){
                    holder.tv_value.setTextColor(Color.parseColor(myProdSelectSupplierBean.prodInfoColor));
                }else{
                    holder.tv_value.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
                }

            }catch (Exception e){
                holder.tv_value.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Holds the key and value views of one detail line in the nested list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_key, tv_value;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_key = itemView.findViewById(R.id.tv_key);
            tv_value = itemView.findViewById(R.id.tv_value);

        }
    }
}
