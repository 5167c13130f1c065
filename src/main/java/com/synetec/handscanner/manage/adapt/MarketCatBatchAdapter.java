/*
 * Lists stock batches, each with a check box, batch code, available count, stkid, and editable
 * quantity and price fields. Edits go straight back into each row's MarketCatBean through text
 * watchers. The quantity is capped at actualbatchcodenum, and the row counts as selected exactly
 * when its quantity is above zero. The optional ibatchNumChange listener is told after every
 * quantity edit or check toggle so the caller can react to the new state. Recycled holders carry
 * their current watchers in the EditText tags so that each bind can detach the previous row's
 * watchers before refilling the fields.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MarketCatBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<MarketCatBean> mList;

    /**
     * Optional; set through setIbatchNumChange, and while it is null no change is reported.
     */
    MarketCatCallback.IbatchNumChange ibatchNumChange;

    public MarketCatBatchAdapter(Context context, List<MarketCatBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_marketcat_batch, parent, false);
        ViewHolder viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final MarketCatBean marketCatBean = mList.get(position);

        ViewHolder holder = (ViewHolder) holder1;

        // Holders are reused, so the watcher from the last bind is removed first; otherwise the
        // setText below would fire it and write this row's text into the previous row's bean.
        if (holder.et_num.getTag() != null) {
            if (holder.et_num.getTag() instanceof TextWatcher) {
                /*移除原来的*/
                holder.et_num.removeTextChangedListener((TextWatcher) holder.et_num.getTag());
            }
        }

        if (holder.et_price.getTag() != null) {
            if (holder.et_price.getTag() instanceof TextWatcher) {
                /*移除原来的*/
                holder.et_price.removeTextChangedListener((TextWatcher) holder.et_price.getTag());
            }
        }

        // The fields are filled before the new watchers are attached, so loading values triggers
        // no cap check and no callback.
        holder.et_num.setText(marketCatBean.qty);
        holder.et_price.setText(marketCatBean.price);

        holder.myTextWatcherBatchNum = new MyTextWatcherBatchNum(marketCatBean, holder.et_num, holder.ck);
        holder.et_num.addTextChangedListener(holder.myTextWatcherBatchNum);
        holder.myTextWatcherBatchPrice = new MyTextWatcherBatchPrice(marketCatBean);
        holder.et_price.addTextChangedListener(holder.myTextWatcherBatchPrice);
        // The tag keeps the watcher so the next bind of this holder can find and remove it.
        holder.et_num.setTag(holder.myTextWatcherBatchNum);
        holder.et_price.setTag(holder.myTextWatcherBatchPrice);

        holder.tv_stkid.setText(marketCatBean.stkid);


        /*是否有选中*/
        if (marketCatBean.isSelect) {
            holder.ck.setChecked(true);
        } else {
            holder.ck.setChecked(false);
        }

        holder.tv_batch.setText(marketCatBean.batch);
        holder.tv_batchNum.setText(marketCatBean.actualbatchcodenum);

        // A tap flips the selection, reports it, and then rebinds all rows, which reattaches the
        // watchers only after setText.
        holder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marketCatBean.isSelect) {
                    marketCatBean.isSelect = false;
                } else {
                    marketCatBean.isSelect = true;
                }

                if (ibatchNumChange != null) {
                    ibatchNumChange.batchNumSucess();
                }

                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return mList.size();
    }

    /**
     * Looks up the row's views once; the two watcher fields point to the watchers attached at the
     * last bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_batch;
        TextView tv_batchNum;
        TextView tv_stkid;
        EditText et_num;
        EditText et_price;

        MyTextWatcherBatchNum myTextWatcherBatchNum;
        MyTextWatcherBatchPrice myTextWatcherBatchPrice;
        public ViewHolder(View itemView) {
            super(itemView);
            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            tv_batch = (TextView) itemView.findViewById(R.id.tv_batch);
            tv_batchNum = (TextView) itemView.findViewById(R.id.tv_batchNum);
            tv_stkid = (TextView) itemView.findViewById(R.id.tv_stkid);
            et_num = (EditText) itemView.findViewById(R.id.et_num);
            et_price = (EditText) itemView.findViewById(R.id.et_price);
        }
    }



    /*数量*/
    public class MyTextWatcherBatchNum implements TextWatcher {

        MarketCatBean marketCatBean;
        EditText et_num;
        CheckBox ck;

        public MyTextWatcherBatchNum (MarketCatBean marketCatBean, EditText et_num, CheckBox ck) {
            this.marketCatBean = marketCatBean;
            this.et_num = et_num;
            this.ck = ck;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        //编辑后
        @Override
        public void afterTextChanged(Editable s) {
            // Both values are compared as numbers. Example: with "5" available, typing "8" shows
            // the toast and resets the field and qty to "5", selected; typing "3" stores "3",
            // selected; typing "0" deselects the row.
            if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(marketCatBean.actualbatchcodenum)){
                ToastUtil.showmToast(context, "数量最多只能等于可出库数！");
                // This setText runs while the watcher is still attached, so it re-enters
                // afterTextChanged with the capped text. That pass takes the else branch, which
                // means the listener hears of the change once from each pass.
                et_num.setText(marketCatBean.actualbatchcodenum);
                marketCatBean.qty = marketCatBean.actualbatchcodenum;
                if (MyIntegerUtils.parseDouble(marketCatBean.qty) > 0){
                    marketCatBean.isSelect = true;
                }else {
                    marketCatBean.isSelect = false;
                }

                if (ibatchNumChange != null) {
                    ibatchNumChange.batchNumSucess();
                }

                // The check box is updated in place rather than by a rebind, which keeps focus in
                // the field being edited.
                ck.setChecked(marketCatBean.isSelect);
            }else {
                marketCatBean.qty = s.toString();

                if (MyIntegerUtils.parseDouble(marketCatBean.qty) > 0){
                    marketCatBean.isSelect = true;
                }else {
                    marketCatBean.isSelect = false;
                }

                if (ibatchNumChange != null) {
                    ibatchNumChange.batchNumSucess();
                }

                ck.setChecked(marketCatBean.isSelect);
            }
        }
    }

    /*价格*/
    public class MyTextWatcherBatchPrice implements TextWatcher {
        MarketCatBean marketCatBean;

        public MyTextWatcherBatchPrice (MarketCatBean marketCatBean) {
            this.marketCatBean = marketCatBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The price is stored as the raw text with no parsing or limit.
            marketCatBean.price = s.toString();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setIbatchNumChange(MarketCatCallback.IbatchNumChange ibatchNumChange) {
        this.ibatchNumChange = ibatchNumChange;
    }
}
