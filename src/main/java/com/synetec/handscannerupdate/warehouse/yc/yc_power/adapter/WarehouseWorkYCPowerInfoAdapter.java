/*
 * Binds the detail lines of a work order to rows. Each line is a WarehouseWorkYCPowerInfoModle
 * cast from an Object list. A row shows the stock id, the total, picked and short quantities, the
 * product image, name and unit, and descriptive fields. The row shows either a done marker or a
 * short-quantity block, depending on whether picknullqty parses to zero. A batch icon appears only
 * when the line has batches. Two icons pass the row's record to an ExLookMoreInfoClick registered
 * with setExLookMoreInfo: one for product details and one for the batch list.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power.adapter;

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
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WarehouseWorkYCPowerInfoAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;

    /**
     * Optional and read at click time, so registering it after rows are bound still takes effect;
     * when it is null, both icons only report the click to analytics.
     */
    ExLookMoreInfoClick exLookMoreInfoClick;

    public WarehouseWorkYCPowerInfoAdapter(Context context, List<Object> mList) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Views are found once per inflated row and reused through the holder stored as the
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_warehousework_yc_power_info, null);
            holder.tv_skid = (TextView) convertView.findViewById(R.id.tv_skid);
            holder.tv_numsAll = (TextView) convertView.findViewById(R.id.tv_numsAll);
            holder.tv_yetNums = (TextView) convertView.findViewById(R.id.tv_yetNums);
            holder.lr_nullNums = (LinearLayout) convertView.findViewById(R.id.lr_nullNums);
            holder.tv_nullNums = (TextView) convertView.findViewById(R.id.tv_nullNums);
            holder.tv_wC = (TextView) convertView.findViewById(R.id.tv_wC);
            holder.tv_barcodeflag = (TextView) convertView.findViewById(R.id.tv_barcodeflag);
            holder.tv_prodName = (TextView) convertView.findViewById(R.id.tv_prodName);
            holder.tv_no_qty = (TextView) convertView.findViewById(R.id.tv_no_qty);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_prodInfo = (TextView) convertView.findViewById(R.id.tv_prodInfo);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            holder.img_more_prodInfo = (ImageView) convertView.findViewById(R.id.img_more_prodInfo);
            // img_more is looked up with the id constant from com.mj_library.R rather than the
            // app's R.
            holder.img_more = (ImageView) convertView.findViewById(com.mj_library.R.id.img_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners created below can capture it.
        final WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = (WarehouseWorkYCPowerInfoModle) mList.get(position);
        holder.tv_skid.setText(warehouseWorkYCPowerInfoModle.stkid);
        holder.tv_numsAll.setText(warehouseWorkYCPowerInfoModle.qty);
        holder.tv_yetNums.setText(warehouseWorkYCPowerInfoModle.pickqtytemp);
        holder.tv_nullNums.setText(warehouseWorkYCPowerInfoModle.picknullqty);
        // Image loading is handed to MyUILUtils, with defaultimage as the source.
        MyUILUtils.displayImage(warehouseWorkYCPowerInfoModle.defaultimage, holder.img_head);

        // The barcode flag and the no-quantity text are set GONE on every bind, so this adapter
        // never shows them.
        holder.tv_barcodeflag.setVisibility(View.GONE);
        holder.tv_prodName.setText(warehouseWorkYCPowerInfoModle.prodcode + " " + warehouseWorkYCPowerInfoModle.prodname);

        holder.tv_no_qty.setVisibility(View.GONE);
        // The unit is wrapped in parentheses only when it is not empty, e.g. "kg" becomes "(kg)";
        // otherwise the raw value is set, so a bare "()" never appears.
        if (!StringUtil.isEmpty(warehouseWorkYCPowerInfoModle.unitname))
            holder.tv_unit.setText("(" + warehouseWorkYCPowerInfoModle.unitname + ")");
        else
            holder.tv_unit.setText(warehouseWorkYCPowerInfoModle.unitname);

        // Five fields are joined by single spaces with no empty check: string concatenation turns
        // a null field into the text "null", and an empty field leaves two spaces side by side.
        holder.tv_prodInfo.setText(warehouseWorkYCPowerInfoModle.drowingno + " " + warehouseWorkYCPowerInfoModle.spec + " " + warehouseWorkYCPowerInfoModle.prodarea +
                " " + warehouseWorkYCPowerInfoModle.fitcar + " " + warehouseWorkYCPowerInfoModle.brandname);

        // listBatchs must be non-null here; an empty list hides the batch icon, so there is no
        // batch view to open.
        if (warehouseWorkYCPowerInfoModle.listBatchs.size() != 0) {
            holder.img_more.setVisibility(View.VISIBLE);
        } else {
            holder.img_more.setVisibility(View.GONE);
        }

        // A short quantity of zero shows the done marker tv_wC and hides the short block; any
        // other parsed value, e.g. "2", hides the marker and shows lr_nullNums with the count set
        // above.
        if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) == 0) {
            holder.tv_wC.setVisibility(View.VISIBLE);
            holder.lr_nullNums.setVisibility(View.GONE);
        } else {
            holder.tv_wC.setVisibility(View.GONE);
            holder.lr_nullNums.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind, so a recycled row passes on its current record and
        // not the one it showed before.
        holder.img_more_prodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exLookMoreInfoClick != null)
                    exLookMoreInfoClick.lookMoreInfo(warehouseWorkYCPowerInfoModle);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This icon can only be tapped while img_more is visible, which is only when the line has
        // at least one batch.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exLookMoreInfoClick != null)
                    exLookMoreInfoClick.lookMoreInfoBatch(warehouseWorkYCPowerInfoModle);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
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
        ImageView img_more;
    }

    public void setExLookMoreInfo(ExLookMoreInfoClick exLookMoreInfoClick) {
        this.exLookMoreInfoClick = exLookMoreInfoClick;
    }

    public interface ExLookMoreInfoClick {
        void lookMoreInfo(WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle);

        void lookMoreInfoBatch(WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle);
    }
}
