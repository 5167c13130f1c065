/*
 * Shows an editable list of BatchSearchModle rows, each with a batch code, a quantity field and a
 * delete icon, and reports user actions through a BatchSearchOnClick callback set after
 * construction. Every change to a quantity field is written straight back into the bound model's
 * qty and then handed to editextChange, so the list itself ends up holding the edited values. Rows
 * whose state is "1" are locked: the field is disabled and greyed and the delete icon hidden while
 * keeping its space.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BatchSearchAdapter extends BaseAdapter {

    Context  context;
    List<BatchSearchModle> mList;

    public BatchSearchAdapter(Context context, List<BatchSearchModle> batchSearchCodes) {
        this.context = context;
        this.mList=batchSearchCodes;
    }
    /**
     * Optional; each call into it is null-checked, so without a callback edits still update the
     * models but nobody is notified.
     */
    BatchSearchOnClick batchSearchOnClick;
    public void setBatchSearchOnClick(BatchSearchOnClick batchSearchOnClick) {
        this.batchSearchOnClick = batchSearchOnClick;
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

        // A new row is inflated on every call and convertView is not reused, so each row view gets
        // its own watcher bound to exactly one model.
        ViewHolder holder=new ViewHolder();
        convertView= LayoutInflater.from(context).inflate(R.layout.item_batchsearch,null);
        holder.tv_batch=(TextView) convertView.findViewById(R.id.tv_batch);//批次码
        holder.et_print_number=(EditText) convertView.findViewById(R.id.et_print_number);//打印编码


        holder.img_del=(ImageView) convertView.findViewById(R.id.img_del);
        holder.et_print_number.setTag(holder.myTextWatch);
        convertView.setTag(holder);
        final BatchSearchModle batchSearchModle= mList.get(position);
        holder.tv_batch.setText(batchSearchModle.batchCode);
        // The model's qty is put into the field before the watcher is attached below, so filling
        // the field does not write back or fire editextChange.
        holder.et_print_number.setText(batchSearchModle.qty);
        holder.myTextWatch=new MyTextWatch(batchSearchModle,holder.et_print_number);
        holder.et_print_number.addTextChangedListener(holder.myTextWatch);
        if (holder.et_print_number.getTag() instanceof TextWatcher){
            holder.et_print_number.removeTextChangedListener(  (TextWatcher)holder.et_print_number.getTag());
        }
        // state "1" marks a batch the user may not change or delete; any other value, including
        // null if isSame treats it as different, leaves the row editable.
        if(StringUtil.isSame(batchSearchModle.state,"1")){
            // INVISIBLE rather than GONE keeps the icon's space so locked and editable rows line
            // up.
            holder.img_del.setVisibility(View.INVISIBLE);
            holder.et_print_number.setEnabled(false);
            holder.et_print_number.setBackgroundResource(R.drawable.textround_gray_f2);
        }else{
            holder.img_del.setVisibility(View.VISIBLE);
            holder.et_print_number.setEnabled(true);
            holder.et_print_number.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
        }
        // The model is handed to the callback; the adapter does not remove it from mList, so the
        // receiver must do that and refresh the list.
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(batchSearchOnClick!=null)
                    batchSearchOnClick.delBatch(batchSearchModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }
    class ViewHolder{
        TextView tv_batch;
        EditText et_print_number;
        MyTextWatch   myTextWatch;
        ImageView img_del;

    }
    class MyTextWatch implements TextWatcher {
        BatchSearchModle batchSearchModle;
        EditText et_print_number;
        public MyTextWatch(BatchSearchModle batchSearchModle, EditText et_print_number) {
            this.batchSearchModle=batchSearchModle;
            this.et_print_number=et_print_number;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The raw text is stored as is, so clearing the field leaves qty as an empty string.
         */
        @Override
        public void afterTextChanged(Editable s) {
            batchSearchModle.qty=s.toString();
            if(batchSearchOnClick!=null)
                batchSearchOnClick.editextChange(et_print_number);

        }
    }
    /**
     * 批次查询 adapt 回调
     */
    public interface BatchSearchOnClick{
        void delBatch(BatchSearchModle batchSearchModle);
        void editBatch(BatchSearchModle batchSearchModle);
       /**
        * Receives the field itself rather than its text, so the receiver can read, focus or style
        * it after the model has already been updated.
        */
       void editextChange(EditText et_print_number);
    }
}
