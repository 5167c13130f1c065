/*
 * Binds each element of a list, cast to WXMessageModle, to one row showing a name and four counts,
 * and turns taps on the four count panels into callbacks. getView recycles rows through a
 * ViewHolder kept in the view tag, so child views are looked up only when a row is first inflated.
 * A tap reads the optional IWXMessageClick when it happens and passes it the row's model with a
 * code from "0" to "3". It then reports the click to the analytics helper.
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
import com.synetec.handscannerupdate.first.model.WXMessageModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WXMessageAdapter extends BaseAdapter {

    Context context;
    /**
     * Held as Object, but getView casts every element to WXMessageModle, so any other element type
     * throws ClassCastException when its row is drawn; the list must also be non-null for
     * getCount.
     */
    List<Object> mList;
    /**
     * Null until getTopParamt is called; while it is null, panel taps only reach the analytics
     * helper.
     */
    IWXMessageClick iwxMessageClick;

    public WXMessageAdapter(Context context, List<Object> list) {
        super();
        this.context = context;
        this.mList = list;
    }

    /**
     * Stores the listener that panel taps report to; each tap reads this field when it happens, so
     * setting it after rows are drawn still takes effect.
     */
    public void getTopParamt(IWXMessageClick iwxMessageClick) {
        this.iwxMessageClick = iwxMessageClick;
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

        // Only a freshly inflated row needs the findViewById lookups; the holder is then kept in
        // the tag for later recycling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wxmessage, null);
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


        // Each bind writes all five texts, so a recycled row never keeps the previous position's
        // values.
        final WXMessageModle wxMessageModle = (WXMessageModle) mList.get(position);
        holder.tv_name.setText(wxMessageModle.name);//用户
        holder.tv_cusNums.setText(StringUtil.parseEmptyNumber(wxMessageModle.salecount));//总客户
        holder.tv_addCus.setText(StringUtil.parseEmptyNumber(wxMessageModle.salecount_wx));//新增开启推送
        holder.tv_supplierNums.setText(StringUtil.parseEmptyNumber(wxMessageModle.purcount));//总供应商
        holder.tv_supplierAddNums.setText(StringUtil.parseEmptyNumber(wxMessageModle.purcount_wx));//新增开启推送

        // Listeners are set again on every bind because a recycled row would otherwise report the
        // model it showed before; each listener captures this bind's final model.
        holder.lr_cusNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxMessageClick != null) {
                    iwxMessageClick.onCusClick(wxMessageModle,"0");//总客户
                }
                // Runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.lr_addCus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxMessageClick != null) {
                    iwxMessageClick.onCusClick(wxMessageModle,"1");//新增开启推送
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lr_supplierNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxMessageClick != null) {
                    iwxMessageClick.onCusClick(wxMessageModle,"2");//总供应商
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lr_supplierAddNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxMessageClick != null) {
                    iwxMessageClick.onCusClick(wxMessageModle,"3");//新增开启推送
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so recycling skips the lookups.
     */
    class ViewHolder {
        TextView tv_name, tv_cusNums, tv_addCus, tv_supplierNums, tv_supplierAddNums;
        LinearLayout lr_cusNums, lr_addCus, lr_supplierNums, lr_supplierAddNums;
    }

    /**
     * 顶部参数回调
     */
    public interface IWXMessageClick {
        /**
         * type is a String code from "0" to "3" naming which of the four panels was tapped.
         */
        void onCusClick(WXMessageModle wxMessageModle, String type);
    }

}
