/*
 * Binds each WXMessageInfoModle to a row showing its username and four counts, each passed through
 * parseEmptyNumber, with the same panel scheme as WXMessageAdapter but its own row layout and
 * listener type. Rows are recycled through a ViewHolder in the view tag, and all texts and
 * listeners are set on every bind. A tap on one of the four panels gives the optional
 * IWXServiceMessageInfoClick the row's model and a code from "0" to "3", then reports the click to
 * the analytics helper.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.model.WXMessageInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WXServiceMessageInfoAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference; it must be non-null, as getCount reads its size.
     */
    List<WXMessageInfoModle> mList;
    /**
     * Set only through setIWXServiceMessageInfoClick; while null, taps reach only the analytics
     * helper.
     */
    IWXServiceMessageInfoClick iwxServiceMessageInfoClick;

    public WXServiceMessageInfoAdapter(Context context, List<WXMessageInfoModle> list) {
        super();
        this.context = context;
        this.mList = list;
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

        final ViewHolder holder;

        // Views are looked up only for a newly inflated row; a recycled one brings its holder in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wxservicemessageinfo, null);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_cusNums = (TextView) convertView.findViewById(R.id.tv_cusNums);
            holder.tv_addCus = (TextView) convertView.findViewById(R.id.tv_addCus);
            holder.tv_supplierNums = (TextView) convertView.findViewById(R.id.tv_supplierNums);
            holder.tv_supplierAddNums = (TextView) convertView.findViewById(R.id.tv_supplierAddNums);
            holder.lr_cusNums = (LinearLayout) convertView.findViewById(R.id.lr_cusNums);
            holder.lr_addCus = (LinearLayout) convertView.findViewById(R.id.lr_addCus);
            holder.lr_supplierNums = (LinearLayout) convertView.findViewById(R.id.lr_supplierNums);
            holder.lr_supplierAddNums = (LinearLayout) convertView.findViewById(R.id.lr_supplierAddNums);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list is typed, so unlike WXMessageAdapter no cast is needed here.
        final WXMessageInfoModle wxMessageInfoModle = mList.get(position);
        holder.tv_name.setText(wxMessageInfoModle.username);//用户
        holder.tv_cusNums.setText(StringUtil.parseEmptyNumber(wxMessageInfoModle.salecount));//总客户
        holder.tv_addCus.setText(StringUtil.parseEmptyNumber(wxMessageInfoModle.salecount_wx));//新增开启推送
        holder.tv_supplierNums.setText(StringUtil.parseEmptyNumber(wxMessageInfoModle.purcount));//总供应商
        holder.tv_supplierAddNums.setText(StringUtil.parseEmptyNumber(wxMessageInfoModle.purcount_wx));//新增开启推送

        // Listeners are replaced on every bind so a recycled row reports this position's model,
        // which each listener captures as a final local.
        holder.lr_cusNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxServiceMessageInfoClick != null) {
                    iwxServiceMessageInfoClick.cusClick(wxMessageInfoModle,"0");//总客户
                }
                // Runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.lr_addCus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxServiceMessageInfoClick != null) {
                    iwxServiceMessageInfoClick.cusClick(wxMessageInfoModle,"1");//新增开启推送
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lr_supplierNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxServiceMessageInfoClick != null) {
                    iwxServiceMessageInfoClick.cusClick(wxMessageInfoModle,"2");//总供应商
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lr_supplierAddNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxServiceMessageInfoClick != null) {
                    // Codes run "0" to "3" in the order the panels are bound, so this last panel
                    // sends "3".
                    iwxServiceMessageInfoClick.cusClick(wxMessageInfoModle,"3");//新增开启推送
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }

    /**
     * May be called before or after rows are drawn, as taps read the field when they happen.
     */
    public void setIWXServiceMessageInfoClick(IWXServiceMessageInfoClick iwxServiceMessageInfoClick) {
        this.iwxServiceMessageInfoClick = iwxServiceMessageInfoClick;
    }

    /**
     * Caches one row's five texts and four tappable panels.
     */
    class ViewHolder {
        TextView tv_name, tv_cusNums, tv_addCus, tv_supplierNums, tv_supplierAddNums;
        LinearLayout lr_cusNums, lr_addCus, lr_supplierNums, lr_supplierAddNums;
    }

    public interface IWXServiceMessageInfoClick {
        /**
         * type is the String panel code, not a number.
         */
        void cusClick(WXMessageInfoModle wxMessageInfoModle,String type);
    }
}
