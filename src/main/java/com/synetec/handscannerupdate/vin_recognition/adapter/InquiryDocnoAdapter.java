/*
 * Shows supplier quote rows, each with a logo, a name and a total amount, and opens that quote's
 * page in a web view activity when a row is tapped. The adapter holds the caller's list by
 * reference and reads it directly in getItemCount and onBindViewHolder. Changes to that list
 * therefore appear once the caller notifies the adapter. The first row is styled differently from
 * the rows after it.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.vin_recognition.bean.InquirySupplierBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class InquiryDocnoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held by reference; the adapter has no method of its own that changes it.
     */
    List<InquirySupplierBean> mList;

    public InquiryDocnoAdapter(Context context, List<InquirySupplierBean> mList) {
        this.context = context;
        this.mList = mList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inquiryplace_docno, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InquirySupplierBean inquirySupplierBean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;


        MyUILUtils.displayProdImageUrgentDisposeVendor(StringUtil.parseEmpty(inquirySupplierBean.logo), viewHolder.img_prod);
        viewHolder.tv_name.setText(inquirySupplierBean.name);

        // The yuan sign is put in front of tlamt as it is, with no number formatting.
        viewHolder.tv_money.setText("￥" + inquirySupplierBean.tlamt);

        // Only the first row gets the background with rounded bottom corners and no top padding.
        // Every later row gets the fully rounded background and a top padding of 10. Both branches
        // set the background and the padding because row views are recycled between positions.
        if (position == 0) {
            viewHolder.lr_all.setBackgroundResource(R.drawable.textround_white_bottom_r8_top_r0);
            viewHolder.lr_all.setPadding(LayoutParamentUtils.dip2px(context, 12), 0, LayoutParamentUtils.dip2px(context, 10), LayoutParamentUtils.dip2px(context, 12));
        } else {
            viewHolder.lr_all.setBackgroundResource(com.mj_library.R.drawable.textround_white_r8);
            viewHolder.lr_all.setPadding(LayoutParamentUtils.dip2px(context, 12), LayoutParamentUtils.dip2px(context, 10), LayoutParamentUtils.dip2px(context, 10), LayoutParamentUtils.dip2px(context, 12));
        }

        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is built from the row's xpartscompanyid, used as the host
                // prefix, and its id. xpartscompanyid also goes into the xid query parameter, and
                // type=preview is fixed.
                String url = "";
                String baseUrl = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
                if (StringUtil.isContain(baseUrl, "203.0.113.20:10004")) {
                    url = "http://" + inquirySupplierBean.xpartscompanyid + ".test.shop.example/weidian/WOrder/SaleQuoteInfo?id=" + inquirySupplierBean.id + "&xid=" + inquirySupplierBean.xpartscompanyid + "&type=preview";
                } else {
                    url = "https://" + inquirySupplierBean.xpartscompanyid + ".shop.example/weidian/WOrder/SaleQuoteInfo?id=" + inquirySupplierBean.id + "&xid=" + inquirySupplierBean.xpartscompanyid + "&type=preview";
                }
                // The extras carry the address under the key "http", with intoTag set to 1 and a
                // fixed title, for the web view activity to read.
                Intent intents = new Intent();
                intents.putExtra("http", url);
                intents.putExtra("intoTag", 1);
                intents.putExtra("title", "网上订单");
                // On an empty address the tap shows a toast and returns early, but still reports
                // the click to analytics before leaving.
                if (StringUtil.isEmpty(url)) {
                    ToastUtil.showmToast(InquiryDocnoAdapter.this.context, "地址为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Casts the adapter's context to BaseActivity, so the adapter must be built with a
                // BaseActivity context or a tap throws ClassCastException.
                MyAppUtils.startActivityDataWithIntent((BaseActivity) InquiryDocnoAdapter.this.context, WebViewActivity.class, intents);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }




    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated. tv_name comes from the library's
     * resource ids; the other views come from the app's ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lr_all;
        ImageView img_prod;
        TextView tv_name;
        TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = (LinearLayout) itemView.findViewById(R.id.lr_all);
            img_prod = (ImageView) itemView.findViewById(R.id.img_prod);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);


        }
    }
}
