/*
 * Lists stock sources for a found part and turns taps on each row's purchase button into one of
 * two callback calls. The adapter keeps the list the caller passes in and later refills it in
 * place through setDataList. setDataList also sets the display mode (sourceType) and the enquiry
 * order id, which both the bind code and the click code read. Mode 0 shows the customer name with
 * an ally badge, and other modes show the shop number plus a city or province. The enquiry id
 * decides whether a tap continues an existing enquiry or starts a new one.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.FindStockBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.List;

public class FindStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<FindStockBean> mList;
    VINRecognitionCallback.IWantToBuyCallback iWantToBuyCallback;
    /**
     * Display mode read at bind time: 0 shows the customer name, 1 shows the city, and any other
     * value shows the province. The constructor sets it, and setDataList replaces it.
     */
    private int sourceType;
    /**
     * Stays null until setDataList is called, so every tap made before then goes to
     * toPublishInquiryOrder.
     */
    private String enquiryOrderId;

    public FindStockAdapter(Context context, List<FindStockBean> mList, VINRecognitionCallback.IWantToBuyCallback iWantToBuyCallback, int sourceType) {
        this.context = context;
        this.mList = mList;
        this.iWantToBuyCallback = iWantToBuyCallback;
        this.sourceType = sourceType;
    }

    /**
     * Clears and refills the list given to the constructor in place, so the caller's list object
     * holds the same contents afterwards. A null or empty mDataList leaves zero rows. The new mode
     * and id reach every row because notifyDataSetChanged rebinds them all.
     */
    public void setDataList(List<FindStockBean> mDataList, int sourceType, String enquiryOrderId) {
        this.sourceType = sourceType;
        this.enquiryOrderId = enquiryOrderId;
        mList.clear();
        if (mDataList != null && mDataList.size() > 0) {
            mList.addAll(mDataList);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FindStockBean findStockBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are recycled, so each branch sets both the tv_nums visibility and the right-hand
        // drawable of tv_adress explicitly. Without this, a badge or a shop number from a row
        // bound earlier could stay visible.
        if (sourceType == 0) {
            MyViewHelper.gone(viewHolder.tv_nums);
            if (findStockBean.isAlly == 1) {
                MyViewHelper.setCompoundDrawablesOnTheRight(TUIChatService.getAppContext(), viewHolder.tv_adress, com.mj_library.R.drawable.ic_is_ally);
            } else {
                MyViewHelper.setCompoundDrawablesToNull(viewHolder.tv_adress);
            }
            MyTextUtils.setText(viewHolder.tv_adress, findStockBean.customerName);
        } else {
            MyViewHelper.visible(viewHolder.tv_nums);
            MyTextUtils.setText(viewHolder.tv_nums, findStockBean.shopNo);
            //加盟商角标
            MyViewHelper.setCompoundDrawablesToNull(viewHolder.tv_adress);
            // Example: sourceType 1 shows cityName, while sourceType 2, or any value other than 0
            // and 1, shows provinceName.
            MyTextUtils.setText(viewHolder.tv_adress, sourceType == 1 ? findStockBean.cityName : findStockBean.provinceName);
        }


        // Only a purchaseState of "0" is treated as not yet requested: it gets the first label in
        // blue. Any other state gets the second label in gray.
        viewHolder.tv_isWantToBuy.setText(StringUtil.isSame(findStockBean.purchaseState, "0") ? "求购" : "已求购");
        viewHolder.tv_isWantToBuy.setTextColor(StringUtil.isSame(findStockBean.purchaseState, "0") ? context.getResources().getColor(com.mj_library.R.color.blue_0074FD) : context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        // The lambda reads enquiryOrderId from the adapter at tap time, not at bind time, so a
        // later setDataList changes where a tap goes. findStockBean is the row captured when it
        // was bound. Taps on rows whose state is not "0" do nothing except the analytics call.
        viewHolder.tv_isWantToBuy.setOnClickListener(view -> {
            if (StringUtil.isSame(findStockBean.purchaseState, "0")) {
                // An id counts as an existing enquiry only if it is non-empty and neither "0" nor
                // "-1". For example, "1234" leads to iWantToBuySucess, while "", "0" or "-1" lead
                // to toPublishInquiryOrder.
                if (!TextUtils.isEmpty(enquiryOrderId) && !StringUtil.isSame(enquiryOrderId, "0") && !StringUtil.isSame(enquiryOrderId, "-1")) {
                    if (this.iWantToBuyCallback != null) {
                        iWantToBuyCallback.iWantToBuySucess(findStockBean);
                    }
                } else {
                    if (this.iWantToBuyCallback != null) {
                        iWantToBuyCallback.toPublishInquiryOrder(findStockBean);
                    }
                }
            }
            // Reports the click to the analytics SDK on every tap, whichever branch ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tv_adress, tv_nums, tv_isWantToBuy;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_adress = (TextView) itemView.findViewById(R.id.tv_adress);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
            tv_isWantToBuy = (TextView) itemView.findViewById(R.id.tv_isWantToBuy);
        }
    }
}
