/*
 * Shows enquired parts, each with its image, name, OE number and quantity, and under each part a
 * nested list of supplier quotes taken from its listProds. Each outer bind builds a fresh inner
 * MyAdapter over that part's quotes. Tapping a quote's checkbox area flips the isSelect flag on
 * the quote bean itself and then calls ckSucess, so the callback owner can read the selection
 * straight from the beans. The isVisibleCheck flag, shared by all inner adapters, decides whether
 * the checkbox areas show. A part with no quotes shows a no-quotation label instead of the nested
 * list.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.bean.InquirySupplierBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.ArrayList;
import java.util.List;

public class InquiryPlaceAnOrderProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<InquirySupplierBean> mList;
    /**
     * Read by every inner adapter when it binds a quote row. It is true by default, so checkboxes
     * show until getTopParamt turns them off.
     */
    boolean isVisibleCheck = true;
    VINRecognitionCallback.IGetCheckSelcectCallback iGetCheckSelcectCallback;

    public InquiryPlaceAnOrderProdAdapter(Context context, List<InquirySupplierBean> mList, VINRecognitionCallback.IGetCheckSelcectCallback iGetCheckSelcectCallback) {
        this.context = context;
        this.mList = mList;
        this.iGetCheckSelcectCallback = iGetCheckSelcectCallback;
    }

    /**
     * Only stores the flag and does not notify, so rows already on screen keep their old checkbox
     * visibility until they are bound again.
     */
    public void getTopParamt(boolean isVisibleCheck) {
        this.isVisibleCheck = isVisibleCheck;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inquiryplace_prod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InquirySupplierBean inquirySupplierBean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        //显示图片。
        //解析图片地址
        String prodImage = "";
        String[] prodImages = null;
        // Only the first entry of the comma-separated imageurls is shown, so "a.jpg,b.jpg" gives
        // "a.jpg". An empty imageurls leaves prodImage as "".
        if (!StringUtil.isEmpty(inquirySupplierBean.imageurls)) {
            prodImages = inquirySupplierBean.imageurls.split(",");
        }
        if (prodImages != null) {
            // split can return an empty array, for example for ",", so the length is checked
            // before index 0 is taken.
            if (prodImages.length > 0) {
                prodImage = prodImages[0];
            }
            prodImage = StringUtil.parseEmpty(prodImage);
        }
        MyUILUtils.displayProdImage(prodImage, viewHolder.img_prod);
        viewHolder.tv_name.setText(inquirySupplierBean.name);
        viewHolder.tv_oe.setText("OE：" + inquirySupplierBean.drawingno);

        viewHolder.tv_nums.setText(StringUtil.parseEmptyNumber(inquirySupplierBean.qty));

        // As in the other list, the first row has rounded bottom corners only and no top padding.
        // Neither branch adds bottom padding here. Both branches set their values again because
        // rows are recycled.
        if (position == 0) {
            viewHolder.lr_all.setBackgroundResource(R.drawable.textround_white_bottom_r8_top_r0);
            viewHolder.lr_all.setPadding(LayoutParamentUtils.dip2px(context, 12), 0, LayoutParamentUtils.dip2px(context, 10), 0);
        } else {
            viewHolder.lr_all.setBackgroundResource(com.mj_library.R.drawable.textround_white_r8);
            viewHolder.lr_all.setPadding(LayoutParamentUtils.dip2px(context, 12), LayoutParamentUtils.dip2px(context, 10), LayoutParamentUtils.dip2px(context, 10), 0);
        }
        // listProds is read without a null check, so every bean in mList must carry a non-null
        // list. A size of 0 swaps the nested list for the no-quotation label.
        viewHolder.rv.setVisibility(inquirySupplierBean.listProds.size() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tv_noQuotation.setVisibility(inquirySupplierBean.listProds.size() == 0 ? View.VISIBLE : View.GONE);
        // The copy icon appears only when there is an OE number to copy.
        viewHolder.img_copy.setVisibility(!StringUtil.isEmpty(inquirySupplierBean.drawingno) ? View.VISIBLE : View.GONE);
        viewHolder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the OE number to the clipboard through the app-wide context from
                // TUIChatService, with a copy-success string from the library resources as the
                // message.
                MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), inquirySupplierBean.drawingno, TUIChatService.getAppContext().getString(com.mj_library.R.string.copy_success));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The nested list does not scroll on its own and lays out its quotes vertically inside the
        // outer row.
        viewHolder.rv.setNestedScrollingEnabled(false);
        viewHolder.rv.setHasFixedSize(true);
        viewHolder.rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ComMethodHelper.setRvAddItemDecoration(context, viewHolder.rv, RecyclerView.VERTICAL, context.getResources().getDrawable(R.drawable.rv_list_white_h12));
        // A new inner adapter on each bind means a recycled row never shows quotes from the part
        // it held before. Its contents come only from the setData call just below.
        MyAdapter adapter = new MyAdapter();
        viewHolder.rv.setAdapter(adapter);
        adapter.setData(inquirySupplierBean, inquirySupplierBean.listProds);


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lr_all;
        ImageView img_prod;
        TextView tv_name;
        TextView tv_oe;
        ImageView img_copy;
        TextView tv_nums;
        RecyclerView rv;
        TextView tv_noQuotation;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = (LinearLayout) itemView.findViewById(R.id.lr_all);
            img_prod = (ImageView) itemView.findViewById(R.id.img_prod);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_oe = (TextView) itemView.findViewById(com.mj_library.R.id.tv_oe);
            img_copy = (ImageView) itemView.findViewById(R.id.img_copy);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            tv_noQuotation = (TextView) itemView.findViewById(R.id.tv_noQuotation);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds its own list, but the elements are the same bean objects as in listProds. Toggling
         * isSelect here therefore changes the beans that the parent part refers to.
         */
        ArrayList<InquirySupplierBean> data = new ArrayList<>();
        InquirySupplierBean inquirySupplierParentBean;

        /**
         * A null mData gives zero rows instead of failing.
         */
        void setData(InquirySupplierBean inquirySupplierBean, List<InquirySupplierBean> mData) {
            inquirySupplierParentBean = inquirySupplierBean;
            data.clear();
            if (mData != null) {
                data.addAll(mData);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_inquiryplace_supplier_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final InquirySupplierBean inquirySupplierBean = data.get(i);

            myViewHolder.tv_title.setText(inquirySupplierBean.vendorname);
            myViewHolder.tv_money.setText("￥" + inquirySupplierBean.amt);
            myViewHolder.tv_oe.setText(inquirySupplierBean.createtime);

            myViewHolder.tv_adress.setText(inquirySupplierBean.brandname);

            //checkbox
            myViewHolder.ck.setChecked(inquirySupplierBean.isSelect);
            // The checkbox state is set from isSelect on every bind, so a recycled row shows its
            // own quote's selection. The whole rl_ck area is hidden when isVisibleCheck is false.
            myViewHolder.rl_ck.setVisibility(isVisibleCheck ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the copy icon's space in the row layout while
            // hiding it.
            myViewHolder.img_copy.setVisibility(View.INVISIBLE);


            myViewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole rl_ck area, not just the checkbox, takes the tap. The flag is
                    // flipped on the bean and the checkbox is updated directly, without a rebind.
                    // ckSucess is called after the change, so the callback sees the new value.
                    inquirySupplierBean.isSelect = !inquirySupplierBean.isSelect;
                    myViewHolder.ck.setChecked(inquirySupplierBean.isSelect);
                    if (iGetCheckSelcectCallback != null) {
                        iGetCheckSelcectCallback.ckSucess();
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


    /**
     * Row holder for the quote rows built by MyAdapter. It is declared on the outer adapter rather
     * than inside MyAdapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

//        ===商家信息===
        TextView tv_title;
        TextView tv_money;
        TextView tv_oe;
        TextView tv_adress;
        RelativeLayout rl_ck;
        CheckBox ck;
        ImageView img_copy;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_oe = (TextView) itemView.findViewById(com.mj_library.R.id.tv_oe);
            tv_adress = (TextView) itemView.findViewById(R.id.tv_adress);

            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);

            img_copy = (ImageView) itemView.findViewById(R.id.img_copy);
        }
    }
}
