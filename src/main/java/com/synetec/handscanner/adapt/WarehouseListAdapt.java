/*
 * Binds stock-out document headers, one GetStockOutInfoList per row, for the WarousListActivity
 * screen, which also supplies the inflation context and the colour resources. Each row shows
 * document and reference numbers, a formatted date, warehouse name, a state label, total and
 * picked quantities, and the delivery name coloured by delivery type. The list is held by
 * reference, so row count and content track the caller's list.
 */
package com.synetec.handscanner.adapt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockOutInfoList;
import com.synetec.handscanner.ui.storage.WarousListActivity;
import com.synetec.handscanner.util.StringUtil;

import java.util.Date;
import java.util.List;

public class WarehouseListAdapt extends BaseAdapter {

    WarousListActivity warousListActivity;

    List<GetStockOutInfoList> list;

    public WarehouseListAdapt(WarousListActivity warousListActivity, List<GetStockOutInfoList> list) {
        this.warousListActivity = warousListActivity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            // The eight views are looked up once per new row and cached in the tag-held holder for
            // reuse on recycled rows.
            converView = LayoutInflater.from(warousListActivity).inflate(R.layout.view_warehouse_item, null);
            viewholder.tvBillseNo = converView.findViewById(R.id.tv_billse_no);
            viewholder.tvRefbillcode = converView.findViewById(R.id.tv_refbillcode);
            viewholder.tvBillsDate = converView.findViewById(R.id.tv_bills_date);
            viewholder.tvEntreport = converView.findViewById(R.id.tv_entreport);
            viewholder.tvCount = converView.findViewById(R.id.tv_count);
            viewholder.tvStatus = converView.findViewById(R.id.tv_status);
            viewholder.tvScannerCount = converView.findViewById(R.id.tv_scanner_count);
            viewholder.tvDeliveryService = converView.findViewById(R.id.tv_delivery_service);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        GetStockOutInfoList content = list.get(position);
        // A null entry is skipped, so the row keeps any text and colour from the view it was
        // recycled from.
        if (content != null) {

            // Only the two delivery names listed here are drawn in red_color, and any other name
            // is drawn in warehouse_color. Setting the colour on both branches keeps a recycled
            // row from carrying the previous row's colour.
            if (StringUtil.isSame("送货上门", content.delivername) || StringUtil.isSame("客户自提", content.delivername)) {
                viewholder.tvDeliveryService.setTextColor(warousListActivity.getResources().getColor(R.color.red_color));
            } else {
                viewholder.tvDeliveryService.setTextColor(warousListActivity.getResources().getColor(R.color.warehouse_color));

            }
            viewholder.tvDeliveryService.setText(content.delivername);
            viewholder.tvBillseNo.setText(content.docno);
            viewholder.tvRefbillcode.setText(content.refbillcode);
            // The raw date string is parsed by StringUtil.parseDate2 and reformatted by
            // StringUtil.formatDateTime before display. An empty value skips both, leaving the
            // date field as the recycled view had it.
            if (!StringUtil.isEmpty(content.dates)) {
                Date date = StringUtil.parseDate2(content.dates);
                viewholder.tvBillsDate.setText(StringUtil.formatDateTime(date));
            }
            viewholder.tvEntreport.setText(content.whname);
            // Only states "0", "1" and "2" map to a label (addnew, shenhe, pick). Any other state
            // clears the status text.
            if (StringUtil.isSame(content.state, "0")) {
                viewholder.tvStatus.setText(R.string.addnew);
            } else if (StringUtil.isSame(content.state, "1")) {
                viewholder.tvStatus.setText(R.string.shenhe);
            } else if (StringUtil.isSame(content.state, "2")) {
                viewholder.tvStatus.setText(R.string.pick);
            } else {
                viewholder.tvStatus.setText("");
            }
            // The total and picked quantities are passed to setText as held, with no parsing, so
            // they appear side by side exactly as the entry carries them.
            viewholder.tvCount.setText(content.totalqty);
            viewholder.tvScannerCount.setText(content.totalpickqty);
        }
        return converView;
    }


    class Viewholder {
        TextView tvBillseNo;
        TextView tvRefbillcode;
        TextView tvBillsDate;
        TextView tvEntreport;
        TextView tvCount;
        TextView tvStatus;
        TextView tvScannerCount;
        TextView tvDeliveryService;
    }
}
