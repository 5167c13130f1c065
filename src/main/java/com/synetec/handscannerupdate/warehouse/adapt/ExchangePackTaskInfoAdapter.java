/*
 * Lists the products of an exchange-pack task, one row per ExchangePackTaskInfoModle, with an
 * image, codes, quantities and a details button. getView inflates item_exchangepack_task_info only
 * when no view is recycled and keeps the looked-up views in a ViewHolder tag. Each bind sets the
 * text, hides the barcode flag and the no-quantity label, and shows either a done marker or the
 * empty-pick row depending on picknullqty. Taps on the more-info icon go to an optional
 * ExLookMoreInfoClick registered through setExLookMoreInfo. Because the field is read at click
 * time, the callback can be registered before or after rows are shown.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.ExchangePackTaskInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ExchangePackTaskInfoAdapter extends BaseAdapter {
    List<Object> mList;
    Context context;
    /**
     * Null until setExLookMoreInfo is called; until then, icon taps only run the tracking call.
     */
    ExLookMoreInfoClick exLookMoreInfoClick;

    public ExchangePackTaskInfoAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_exchangepack_task_info, null);
            holder.tv_skid = (TextView) v.findViewById(R.id.tv_skid);
            holder.tv_numsAll = (TextView) v.findViewById(R.id.tv_numsAll);
            holder.tv_yetNums = (TextView) v.findViewById(R.id.tv_yetNums);
            holder.lr_nullNums = (LinearLayout) v.findViewById(R.id.lr_nullNums);
            holder.tv_nullNums = (TextView) v.findViewById(R.id.tv_nullNums);
            holder.tv_wC = (TextView) v.findViewById(R.id.tv_wC);
            holder.tv_barcodeflag = (TextView) v.findViewById(R.id.tv_barcodeflag);
            holder.tv_prodName = (TextView) v.findViewById(R.id.tv_prodName);
            holder.tv_no_qty = (TextView) v.findViewById(R.id.tv_no_qty);
            holder.tv_unit = (TextView) v.findViewById(R.id.tv_unit);
            holder.tv_prodInfo = (TextView) v.findViewById(R.id.tv_prodInfo);
            holder.img_head = (ImageView) v.findViewById(R.id.img_head);
            holder.img_more_prodInfo = (ImageView) v.findViewById(R.id.img_more_prodInfo);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's model.
        final ExchangePackTaskInfoModle model = (ExchangePackTaskInfoModle) mList.get(position);

        holder.tv_skid.setText(model.stkid);
        holder.tv_numsAll.setText(model.qty);
        holder.tv_yetNums.setText(model.checkqty);
        holder.tv_nullNums.setText(model.picknullqty);
        // Image loading for the row's head image is handed to MyUILUtils with the model's
        // defaultimage.
        MyUILUtils.displayImage(model.defaultimage, holder.img_head);
        holder.tv_barcodeflag.setVisibility(View.GONE);
        holder.tv_prodName.setText(model.prodcode + " " + model.prodname);
        holder.tv_no_qty.setVisibility(View.GONE);
        // A non-empty unit name is wrapped in parentheses, so kg becomes (kg). An empty one is
        // passed through as is.
        if (!StringUtil.isEmpty(model.unitname)) {
            holder.tv_unit.setText("(" + model.unitname + ")");
        } else {
            holder.tv_unit.setText(model.unitname);
        }

        holder.tv_prodInfo.setText(model.drowingno + " " + model.spec + " " + model.prodarea + " " + model.fitcar
                + " " + model.brandname);

        // The empty-pick quantity is parsed as a number. A value of 0 shows tv_wC and hides the
        // empty-pick row; any other value does the reverse, so picknullqty 2 shows lr_nullNums
        // with 2 in tv_nullNums. Both views are set every time so that recycled rows are reset.
        if (MyIntegerUtils.parseDouble(model.picknullqty) == 0) {
            holder.tv_wC.setVisibility(View.VISIBLE);
            holder.lr_nullNums.setVisibility(View.GONE);
        } else {
            holder.tv_wC.setVisibility(View.GONE);
            holder.lr_nullNums.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the one from this view's previous bind, so a recycled view
        // reports the model now at its position.
        holder.img_more_prodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exLookMoreInfoClick != null) {
                    exLookMoreInfoClick.lookMoreInfo(model);
                }
                // Tracking runs after the callback, whether or not a callback is registered.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return v;
    }

    public void setExLookMoreInfo(ExLookMoreInfoClick lookMoreInfoClick) {
        this.exLookMoreInfoClick = lookMoreInfoClick;
    }

    /**
     * Implemented by the caller to react when the full details of a product are requested.
     */
    public interface ExLookMoreInfoClick {
        void lookMoreInfo(ExchangePackTaskInfoModle model);
    }

    class ViewHolder {
        TextView tv_skid;
        TextView tv_numsAll;
        TextView tv_yetNums;
        LinearLayout lr_nullNums;
        TextView tv_nullNums;
        TextView tv_wC;
        TextView tv_barcodeflag;
        TextView tv_prodName;
        TextView tv_no_qty;
        TextView tv_unit;
        TextView tv_prodInfo;
        ImageView img_head;
        ImageView img_more_prodInfo;
    }
}
