/*
 * Binds a RecyclerView of batch rows to a list of InventoryQueryListBatchCodeBean; each row shows
 * a batch, a stkid and an editable count. Edits flow back into the bound bean through a
 * MyTextWatcherNum created for each bind, which also calls changeNum on the registered
 * IInventoryQueryListBatchCodeClick. The delete icon appears only for new batches and hands the
 * bean to del. The list is held by reference, so the owner and the adapter act on the same beans.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class InventoryQueryListBatchCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<InventoryQueryListBatchCodeBean> mList;

    public InventoryQueryListBatchCodeAdapter(Context context, List<InventoryQueryListBatchCodeBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_batchsearch, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean = mList.get(position);
        ViewHolder tempHolder = (ViewHolder) holder;


        // Set visible on every bind, whatever state a recycled row was left in.
        tempHolder.tv_stkid.setVisibility(View.VISIBLE);

        //移除之前绑定的文本监听
        if (tempHolder.et_print_number.getTag() != null && tempHolder.et_print_number.getTag() instanceof TextWatcher) {
            // The old watcher must come off before the setText below. Otherwise setting this
            // bean's count would fire the previous bean's watcher and write this text into that
            // other bean. The old watcher is found through the EditText tag set at the end of the
            // last bind.
            tempHolder.et_print_number.removeTextChangedListener((TextWatcher) tempHolder.et_print_number.getTag());
        }

        // 设置属性
        tempHolder.tv_batch.setText(inventoryQueryListBatchCodeBean.batch);
        tempHolder.tv_stkid.setText(inventoryQueryListBatchCodeBean.batchstkid);
        // The text is set while no watcher is attached, so binding neither writes back into the
        // bean nor calls changeNum.
        tempHolder.et_print_number.setText(inventoryQueryListBatchCodeBean.batchcodenumNow);
        tempHolder.myTextWatcherNum = new MyTextWatcherNum(inventoryQueryListBatchCodeBean);
        tempHolder.et_print_number.addTextChangedListener(tempHolder.myTextWatcherNum);
        // Stored as the tag so the next bind of this recycled row can find and remove it.
        tempHolder.et_print_number.setTag(tempHolder.myTextWatcherNum);


        // Delete is offered only for new batches; INVISIBLE rather than GONE keeps the icon's
        // space so the row layout does not shift.
        if (inventoryQueryListBatchCodeBean.isNewBatch) {
            tempHolder.img_del.setVisibility(View.VISIBLE);
        } else {
            tempHolder.img_del.setVisibility(View.INVISIBLE);
        }

        tempHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iInventoryQueryListBatchCodeClick != null) {
                    // The bean is passed, not the position, so the owner removes by identity and
                    // must refresh the adapter itself.
                    iInventoryQueryListBatchCodeClick.del(inventoryQueryListBatchCodeBean);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_batch, tv_stkid;
        EditText et_print_number;
        ImageView img_del;
        MyTextWatcherNum myTextWatcherNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_batch = (TextView) itemView.findViewById(R.id.tv_batch);
            tv_stkid = (TextView) itemView.findViewById(R.id.tv_stkid);
            et_print_number = (EditText) itemView.findViewById(R.id.et_print_number);
            img_del = (ImageView) itemView.findViewById(R.id.img_del);
        }
    }

    /**
     * Bound to one bean for one bind only; it is replaced the next time the row is bound.
     */
    class MyTextWatcherNum implements TextWatcher {

        InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean;

        public MyTextWatcherNum(InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean) {
            this.inventoryQueryListBatchCodeBean = inventoryQueryListBatchCodeBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every keystroke is stored as raw text, including an empty string when the field is
            // cleared; no number check happens here.
            inventoryQueryListBatchCodeBean.batchcodenumNow = s.toString();

            if (iInventoryQueryListBatchCodeClick != null) {
                // Fires after every edit with no arguments, so the owner must read the counts from
                // the beans itself.
                iInventoryQueryListBatchCodeClick.changeNum();
            }
        }
    }


    public void setIInventoryQueryListBatchCodeClick(IInventoryQueryListBatchCodeClick iInventoryQueryListBatchCodeClick) {
        this.iInventoryQueryListBatchCodeClick = iInventoryQueryListBatchCodeClick;
    }

    /**
     * Null until setIInventoryQueryListBatchCodeClick is called; both callers check for null, so
     * edits then only update the bean and taps on delete do nothing.
     */
    IInventoryQueryListBatchCodeClick iInventoryQueryListBatchCodeClick;

    public interface IInventoryQueryListBatchCodeClick {

        void del(InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean);

        void changeNum();

    }
}
