/*
 * Lists batch codes for a dialog, one read-only row per BatchSearchModle with its code, total
 * quantity and scanned quantity behind fixed labels. The delete icon appears only for models with
 * isForms set, and tapping it hands that model to the IBathCodeDialogClick callback if one has
 * been set; the adapter never changes the list itself.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BathCodeDialogAdapter  extends BaseAdapter{

    Context  context;
    List<BatchSearchModle> mList;
    public BathCodeDialogAdapter(Context context, List<BatchSearchModle> batchCodeScanNum) {
        this.context = context;
        this.mList=batchCodeScanNum;
    }
    IBathCodeDialogClick iBathCodeDialogClick;

    public void setIBathCodeDialogClick(IBathCodeDialogClick iBathCodeDialogClick) {
        this.iBathCodeDialogClick = iBathCodeDialogClick;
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
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_bathcodedialog,null);
            holder.tv_batchCode=(TextView) convertView.findViewById(R.id.tv_batchCode);
            holder.tv_allNums=(TextView) convertView.findViewById(R.id.tv_allNums);
            holder.tv_numOnly=(TextView) convertView.findViewById(R.id.tv_numOnly);
            holder.img_del=(ImageView) convertView.findViewById(R.id.img_del);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // qty and scanQty are shown exactly as stored, with no number formatting.
        final BatchSearchModle  batchSearchModle=mList.get(position);
        holder.tv_batchCode.setText("批次码："+batchSearchModle.batchCode);
        holder.tv_allNums.setText("总数："+batchSearchModle.qty);
        holder.tv_numOnly.setText("已扫："+batchSearchModle.scanQty);

        // Visibility is set in both branches because a recycled row may come from a model with a
        // different isForms value.
        if(batchSearchModle.isForms){//表单进入
            holder.img_del.setVisibility(View.VISIBLE);
        }else{
            holder.img_del.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so it captures the model now shown by this row
        // view.
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iBathCodeDialogClick!=null){
                    iBathCodeDialogClick.delBatch(batchSearchModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder{
        TextView tv_batchCode,tv_allNums,tv_numOnly;
        ImageView  img_del;
    }
    /**
     * 回调
     */
    public interface IBathCodeDialogClick{
        /**
         * Called with the tapped model; removing it from the list and refreshing the adapter is
         * left to the receiver.
         */
        void delBatch(BatchSearchModle batchSearchModle);
    }

}
