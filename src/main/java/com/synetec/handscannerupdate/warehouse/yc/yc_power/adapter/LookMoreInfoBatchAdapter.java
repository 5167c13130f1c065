/*
 * Binds a list of batch records to rows that each show the batch text and a delete icon. The host
 * calls getTopParamt to say whether the work is finished, which hides every delete icon, and
 * registers a DelBatch callback with setDelBatch. Tapping a row's icon passes that row's record to
 * the callback. The list is kept by reference, so getCount and getView read whatever the caller
 * has put in it since.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class LookMoreInfoBatchAdapter extends BaseAdapter {

    Context context;
    List<WarehouseWorkYCPowerInfoModle> mList;
    /**
     * When true, delete icons are hidden; getView reads it on every bind, so a change reaches only
     * rows bound afterwards.
     */
    boolean isAccomplish;
    /**
     * Optional; when null, a tap on the delete icon only reports the click to the analytics
     * helper.
     */
    DelBatch delBatch;

    public LookMoreInfoBatchAdapter(Context context, List<WarehouseWorkYCPowerInfoModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only stores the flag; rows already on screen keep their icon visibility until they are bound
     * again.
     */
    public void getTopParamt(boolean isAccomplish) {
        this.isAccomplish = isAccomplish;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when there is no row to recycle; the found views are cached in the
            // holder, which is stored as the tag so recycled rows skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_look_more_batch, null);
            holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
            holder.tv_batch = (TextView) convertView.findViewById(R.id.tv_batch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = mList.get(position);
        // INVISIBLE rather than GONE keeps the icon's space, so the batch text sits in the same
        // place whether or not deletion is allowed.
        if (isAccomplish) {
            holder.img_del.setVisibility(View.INVISIBLE);
        } else {
            holder.img_del.setVisibility(View.VISIBLE);
        }

        holder.tv_batch.setText(warehouseWorkYCPowerInfoModle.batchStr);
        // A new listener is set on every bind, so a recycled row's icon deletes the record now at
        // this position, not the one it showed before.
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delBatch != null)
                    delBatch.delBatch(warehouseWorkYCPowerInfoModle);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView img_del;
        TextView tv_batch;
    }

    public void setDelBatch(DelBatch delBatch) {
        this.delBatch = delBatch;
    }

    public interface DelBatch {
        void delBatch(WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle);
    }
}
