/*
 * Renders search results as list rows. Each row is inflated once and its child views are cached in
 * a ViewHolder kept as the view's tag, so a reused row only has its data rebound. A row shows a
 * supply or chain name, a product image, code, name, origin, spec, stock and retail price, plus a
 * checkbox that mirrors the model's isSelect flag. Tapping the checkbox area reports the row's
 * model to the callback set through setCustomerInquirySearchOnClick. The adapter never changes
 * isSelect itself, so the callback must update the model and refresh the list before the new check
 * state appears.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.customer_inquiry.modle.CustomerInquirySearchModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomerInquirySearchAdapter extends BaseAdapter {
    CustomerInquirySearchOnClick customerInquirySearchOnClick;
    Context context;
    /**
     * Typed as Object, but getView casts every element to CustomerInquirySearchModle, so only that
     * type may be added.
     */
    List<Object> mList;

    public CustomerInquirySearchAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_customerinquiry_search, null);
            holder.rl_ck = (RelativeLayout) view.findViewById(R.id.rl_ck);
            holder.ck = (CheckBox) view.findViewById(R.id.ck);
            holder.tv_alliance = (TextView) view.findViewById(R.id.tv_alliance);
            holder.img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);
            holder.tv_code = (TextView) view.findViewById(R.id.tv_code);
            holder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_adress = (TextView) view.findViewById(R.id.tv_adress);
            holder.tv_price = (TextView) view.findViewById(com.mj_library.R.id.tv_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CustomerInquirySearchModle modle = (CustomerInquirySearchModle) mList.get(i);
        // A tagNative of 1 shows the supplier name; any other value, including 0, shows the chain
        // name.
        holder.tv_alliance.setText(modle.tagNative == 1 ? modle.supplyname : modle.chainname);

        MyUILUtils.displayProdImage(modle.defaultimage,holder.img_title);
        holder.tv_code.setText("编码：" + StringUtil.parseEmpty(modle.code));
        holder.tv_name.setText("名称：" + StringUtil.parseEmpty(modle.name));
        holder.tv_adress.setText("产地：" + StringUtil.parseEmpty(modle.addressname) + "，规格：" + StringUtil.parseEmpty(modle.spec) + "，库存：" + StringUtil.parseEmptyNumber(modle.cansellqty));
        holder.tv_price.setText("¥" + StringUtil.parseEmptyNumber(modle.retailprice));

        // Both branches set the state because a recycled row otherwise keeps the previous item's
        // checked state.
        if (modle.isSelect) {
            holder.ck.setChecked(true);
        } else {
            holder.ck.setChecked(false);
        }

        // A new listener is attached on every bind so it captures this position's model, not the
        // model the recycled view showed first.
        holder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the tap is only recorded by the analytics helper and
                // nothing else happens.
                if (customerInquirySearchOnClick != null) {
                    customerInquirySearchOnClick.check(modle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }




    class ViewHolder {
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_alliance;
        ImageView img_title;
        TextView tv_code;
        TextView tv_name;
        TextView tv_adress;
        TextView tv_price;
    }

    public void setCustomerInquirySearchOnClick(CustomerInquirySearchOnClick customerInquirySearchOnClick1) {
        this.customerInquirySearchOnClick = customerInquirySearchOnClick1;
    }

    public interface CustomerInquirySearchOnClick {
        void check(CustomerInquirySearchModle modle);
    }
}
