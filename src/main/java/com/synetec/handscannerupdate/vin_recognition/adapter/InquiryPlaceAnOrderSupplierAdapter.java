/*
 * Shows the suppliers that answered an inquiry. Each row has an avatar, a name and a date, plus a
 * nested vertical list of that supplier's quoted parts taken from listSuppliers. Every outer bind
 * builds a fresh inner MyAdapter and gives it the row's bean and part list. Tapping a part's check
 * area flips isSelect on that part bean and then calls ckSucess, so the owner reads the selection
 * back from the beans themselves. The isVisibleCheck flag, set through getTopParamt, is read by
 * every inner bind to show or hide the check area.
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

public class InquiryPlaceAnOrderSupplierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    /**
     * The caller's list is kept by reference, not copied, so rows added or removed by the caller
     * only show after a notify call on this adapter.
     */
    List<InquirySupplierBean> mList;
    VINRecognitionCallback.IGetCheckSelcectCallback iGetCheckSelcectCallback;

    public InquiryPlaceAnOrderSupplierAdapter(Context context, List<InquirySupplierBean> mList, VINRecognitionCallback.IGetCheckSelcectCallback iGetCheckSelcectCallback) {
        this.context = context;
        this.mList = mList;
        this.iGetCheckSelcectCallback = iGetCheckSelcectCallback;
    }

    /**
     * Read when an inner row is bound, so a change made through getTopParamt reaches rows only
     * once they are bound again, for example after notifyDataSetChanged.
     */
    boolean isVisibleCheck = true;

    /**
     * Only stores the flag and triggers no redraw by itself.
     */
    public void getTopParamt(boolean isVisibleCheck) {
        this.isVisibleCheck = isVisibleCheck;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inquiryplace_supplier, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        InquirySupplierBean inquirySupplierBean = mList.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        MyUILUtils.displayProdImageUrgentDisposeVendor(StringUtil.parseEmpty(inquirySupplierBean.avatarurl), holder.img_prod);
        holder.tv_name.setText(inquirySupplierBean.wechatname);
        holder.tv_time.setText(inquirySupplierBean.dates);
        // The first row gets the bottom-rounded background and no top padding. Every later row
        // gets the fully rounded background with a 10dp top gap above its content.
        if (position == 0) {
            holder.lr_all.setBackgroundResource(R.drawable.textround_white_bottom_r8_top_r0);
            holder.lr_all.setPadding(LayoutParamentUtils.dip2px(context, 12f), 0, LayoutParamentUtils.dip2px(context, 10f), 0);
        } else {
            holder.lr_all.setBackgroundResource(com.mj_library.R.drawable.textround_white_r8);
            holder.lr_all.setPadding(LayoutParamentUtils.dip2px(context, 12f), LayoutParamentUtils.dip2px(context, 10f), LayoutParamentUtils.dip2px(context, 10f), 0);
        }

        // Turning off nested scrolling keeps the inner list from scrolling by itself, so scroll
        // gestures go to the outer list.
        holder.rv.setNestedScrollingEnabled(false);
        holder.rv.setHasFixedSize(true);
        holder.rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ComMethodHelper.setRvAddItemDecoration(context, holder.rv, RecyclerView.VERTICAL, context.getResources().getDrawable(R.drawable.rv_list_white_h12));
        // A new inner adapter on each bind means a recycled holder never shows the parts of the
        // row it held before.
        MyAdapter adapter = new MyAdapter();
        holder.rv.setAdapter(adapter);
        adapter.setData(inquirySupplierBean, inquirySupplierBean.listSuppliers);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        ImageView img_prod;
        TextView tv_name, tv_time;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            img_prod = itemView.findViewById(R.id.img_prod);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            rv = itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Inner adapter for one supplier's parts. It copies only the references into its own list, so
     * the part beans, and their isSelect flags, stay shared with the outer bean's listSuppliers.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<InquirySupplierBean> data = new ArrayList<>();
        InquirySupplierBean inquirySupplierParentBean;

        /**
         * A null part list leaves the inner list empty instead of failing.
         */
        void setData(InquirySupplierBean inquirySupplierBean, List<InquirySupplierBean> list) {
            inquirySupplierParentBean = inquirySupplierBean;
            data.clear();
            if (null != list)
            {
                data.addAll(list);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_inquiryplace_supplier_bottom, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            InquirySupplierBean inquirySupplierBean = data.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;

            holder.tv_title.setText(inquirySupplierBean.prodname);
            // The amount follows a currency sign through string concatenation, so a null amt would
            // show as the text null after the sign.
            holder.tv_money.setText("￥" + inquirySupplierBean.amt);
            holder.tv_oe.setText("OE：" + inquirySupplierBean.drawingno);
            holder.tv_adress.setText(inquirySupplierBean.brandname);
            // The check state comes from the bean on every bind, so a recycled holder never keeps
            // the previous part's tick.
            holder.ck.setChecked(inquirySupplierBean.isSelect);
            holder.rl_ck.setVisibility(isVisibleCheck ? View.VISIBLE : View.GONE);
            // The copy icon appears only when there is a drawing number to copy.
            holder.img_copy.setVisibility(StringUtil.isEmpty(inquirySupplierBean.drawingno) ? View.GONE : View.VISIBLE);
            holder.rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared bean is toggled first, so the callback below already sees the new
                    // state. For example, a part at false becomes true and its box gets checked.
                    inquirySupplierBean.isSelect = !inquirySupplierBean.isSelect;
                    holder.ck.setChecked(inquirySupplierBean.isSelect);

                    // The callback carries no arguments, so the listener must scan the beans
                    // itself to learn what is selected.
                    if (null != iGetCheckSelcectCallback) {
                        iGetCheckSelcectCallback.ckSucess();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.img_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application context from TUIChatService is passed to the clipboard
                    // helper together with the copy_success string, instead of the adapter's
                    // context.
                    MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), inquirySupplierBean.drawingno, TUIChatService.getAppContext().getString(com.mj_library.R.string.copy_success));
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
     * Holds the views of one inner part row; its ids come from both the app's and mj_library's
     * resource sets.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_money, tv_oe, tv_adress;
        ImageView img_copy;
        CheckBox ck;
        RelativeLayout rl_ck;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_oe = itemView.findViewById(com.mj_library.R.id.tv_oe);
            tv_adress = itemView.findViewById(R.id.tv_adress);
            ck = itemView.findViewById(R.id.ck);
            rl_ck = itemView.findViewById(R.id.rl_ck);
            img_copy = itemView.findViewById(R.id.img_copy);
        }
    }
}
