/*
 * Renders a list of GetStockOutAndInList warehouse task rows for an Android list view. getView
 * inflates or reuses a row, then fills its views from the item at that position. Which texts,
 * labels and badges appear depends on the item's reftype, docstate and refbillcode. getTag sets a
 * flag that decides whether rows can swipe. An optional WareHouseOperationOnClick receives the
 * item whose print view was tapped.
 */
package com.synetec.handscannerupdate.warehouse.godown_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Each element of mList must be a GetStockOutAndInList, because getView casts it without checking.
 */
public class WareHouseOperationsUpdateAdapter extends BaseListAdapter {
    Context context;
    List<Object> mList;
    WareHouseOperationOnClick wareHouseOperationOnClick;
    int tag;
    /**
     * Starts true, so rows with reftype 0 can swipe until getTag passes false.
     */
    boolean isClickMyTask = true;

    public WareHouseOperationsUpdateAdapter(Context context, List<Object> mList) {
        super(context, mList);
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only stores the two values; rows already shown keep their swipe state until getView runs for
     * them again.
     */
    public void getTag(int tag, boolean isClickMyTask) {
        this.tag = tag;
        this.isClickMyTask = isClickMyTask;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list given to the constructor, so that list must
        // not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads items from mList by position and does not call this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the view lookups run only
        // once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_warehouseoperations_u, null);
            holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_man = (TextView) convertView.findViewById(R.id.tv_man);
            holder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            holder.tv_ydocno = (TextView) convertView.findViewById(R.id.tv_ydocno);
            holder.tv_docnoTag = (TextView) convertView.findViewById(R.id.tv_docnoTag);
            holder.tv_priority = (TextView) convertView.findViewById(R.id.tv_priority);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tv_empname = (TextView) convertView.findViewById(R.id.tv_empname);
            holder.tv_shipping = (TextView) convertView.findViewById(R.id.tv_shipping);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.tv_print = (TextView) convertView.findViewById(R.id.tv_print);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show another item's values, so each branch below sets both text
        // and visibility.
        final GetStockOutAndInList getStockOutAndInList = ((GetStockOutAndInList) mList.get(position));

        // Swipe is allowed only when the flag is set and reftype is 0; the else branch turns swipe
        // off again on reused rows.
        if (isClickMyTask && getStockOutAndInList.reftype == 0) {
            setSwipeLayoutOntouch(holder.sl, holder.ll);
        } else {
            setForbidSwipeOntouch(holder.sl);
        }
        holder.tv_whid.setText(getStockOutAndInList.whname);
        // The time line is visible only for docstate "0" or "1".
        if (StringUtil.isSame(getStockOutAndInList.docstate, "0") || StringUtil.isSame(getStockOutAndInList.docstate, "1")) {
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        holder.tv_time.setText(getStockOutAndInList.timedisplay);

        // With companyname "A", delivername "B" and logisticsname "C", reftype 0 gives "A B C" and
        // reftype 1 gives "A " with a trailing space.
        holder.tv_company.setText(getStockOutAndInList.companyname + " " +
                (getStockOutAndInList.reftype==1? "": getStockOutAndInList.delivername + " " + getStockOutAndInList.logisticsname));

        // reftype 1 hides the receiver line and labels the area from sendname; any other reftype
        // uses deliveryareaname. An empty name hides tv_shipping.
        if (getStockOutAndInList.reftype==1)
        {
            holder.tv_man.setVisibility(View.GONE);

            holder.tv_shipping.setText(StringUtil.isEmpty(getStockOutAndInList.sendname) ? "" : "提货区:" + getStockOutAndInList.sendname);
            if(!StringUtil.isEmpty(getStockOutAndInList.sendname)){
                holder.tv_shipping.setVisibility(View.VISIBLE);
            }else {
                holder.tv_shipping.setVisibility(View.GONE);
            }

        }else {
            holder.tv_man.setVisibility(View.VISIBLE);
            holder.tv_shipping.setText(StringUtil.isEmpty(getStockOutAndInList.deliveryareaname) ? "" : "发货区:" + getStockOutAndInList.deliveryareaname);//发货区
            if(!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)){//发货区
                holder.tv_shipping.setVisibility(View.VISIBLE);
            }else {
                holder.tv_shipping.setVisibility(View.GONE);
            }
        }
        // Set for every row, but it is hidden when reftype is 1.
        holder.tv_man.setText("收货人:" + getStockOutAndInList.receiver + "," + getStockOutAndInList.receiverphone);
        holder.tv_docno.setText(getStockOutAndInList.docno);
        // An empty refbillcode clears the source-number text and hides the type badge.
        if (!StringUtil.isEmpty(getStockOutAndInList.refbillcode)) {

            holder.tv_ydocno.setText("(源单:" + getStockOutAndInList.refbillcode + ")");
            // The length check stops substring from throwing on one-character codes. For example,
            // "SL123" gives the prefix "SL" and the first label.
            if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "SL")) {
                holder.tv_docnoTag.setText("调拨");
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "SS")) {
                holder.tv_docnoTag.setText("销售");
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "SM")) {
                holder.tv_docnoTag.setText("移仓");
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "PP")) {
                holder.tv_docnoTag.setText("入库");
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "PT")) {
                holder.tv_docnoTag.setText("采退");
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "ST")) {
                holder.tv_docnoTag.setText("销退");
            }
            holder.tv_docnoTag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ydocno.setText("");
            holder.tv_docnoTag.setText("");
            holder.tv_docnoTag.setVisibility(View.GONE);
        }
        // Without a priority name the badge is hidden, and its old text stays on the gone view.
        if (!StringUtil.isEmpty(getStockOutAndInList.priorityname)) {
            holder.tv_priority.setText(getStockOutAndInList.priorityname);
            holder.tv_priority.setVisibility(View.VISIBLE);
        } else {
            holder.tv_priority.setVisibility(View.GONE);
        }

        //0为待领取，1为未完成，2为进行中，3为已完成。
        switch (getStockOutAndInList.docstate) {
            case "0":
                holder.tv_tag.setText("待领取");
                holder.tv_tag.setBackgroundResource(R.drawable.textround_shenhong_r8);
                break;
            case "1":
                holder.tv_tag.setText(getStockOutAndInList.reftype==1?"待提货":"待拣货");
                holder.tv_tag.setBackgroundResource(R.drawable.textround_yellow_r8);
                break;
            case "2":
                holder.tv_tag.setText(getStockOutAndInList.reftype==1?"提货中":"拣货中");
                holder.tv_tag.setBackgroundResource(R.drawable.textround_qianhong_r8);
                break;
            case "3":
                holder.tv_tag.setText("已完成");
                holder.tv_tag.setBackgroundResource(R.drawable.textround_ccc_r8);
                break;
        }
        // parseEmpty from the project's StringUtil converts the employee name before it is shown.
        holder.tv_empname.setText(StringUtil.parseEmpty(getStockOutAndInList.empname));

        // A new listener is set on every bind, so a reused row's print view sends the item now
        // shown at that position.
        holder.tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered callback, a tap is only reported to the analytics tracker.
                if (wareHouseOperationOnClick!=null){
                    wareHouseOperationOnClick.print(getStockOutAndInList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's view references so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_whid, tv_time, tv_company, tv_man, tv_docno, tv_ydocno, tv_docnoTag, tv_priority, tv_tag, tv_empname, tv_shipping, tv_print;
        SwipeLayout sl;
        LinearLayout ll;
    }

    /**
     * Can be set at any time, because the click listener reads this field when the tap happens.
     */
    public void setWareHouseOperationOnClick(WareHouseOperationOnClick wareHouseOperationOnClick) {
        this.wareHouseOperationOnClick = wareHouseOperationOnClick;
    }

    /**
     * Implemented by the screen that owns the adapter to handle a print tap on a row.
     */
    public interface WareHouseOperationOnClick {

        void print(GetStockOutAndInList getStockOutAndInList);
    }
}
