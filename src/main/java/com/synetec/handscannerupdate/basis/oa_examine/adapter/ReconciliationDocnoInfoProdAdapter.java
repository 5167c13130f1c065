/*
 * Lists the documents referenced by a reconciliation, one ReconciliationDocnoInfoProdBean per row.
 * Each row shows the referenced bill code, its type name, the settled amount, and the paid amount
 * with its rebate. Tapping the document number passes the bean's bt, pa_refbillid and refbillcode,
 * along with fixed flags and empty strings, to ComMethodHelper.openDetailActivity. The adapter
 * only reads the beans and never changes the list.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.oa_examine.bean.ReconciliationDocnoInfoProdBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ReconciliationDocnoInfoProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity. The document-number click casts it, so any other Context makes that
     * click throw ClassCastException.
     */
    Context context;
    List<ReconciliationDocnoInfoProdBean> mList;

    public ReconciliationDocnoInfoProdAdapter(Context context, List<ReconciliationDocnoInfoProdBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reconciliation_docnoinfoprod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every text and the listener are set on each bind, because recycled holders keep the
        // previous row's text and listener.
        final ReconciliationDocnoInfoProdBean reconciliationDocnoInfoProdBean = mList.get(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_docno.setText("单号：" + reconciliationDocnoInfoProdBean.refbillcode);
            viewHolder.tv_type.setText(reconciliationDocnoInfoProdBean.reftypename);
            viewHolder.tv_jsMoney.setText("结算金额：" + reconciliationDocnoInfoProdBean.amt);
            viewHolder.tv_sfMoney.setText("实付金额：" + reconciliationDocnoInfoProdBean.tlamt + "    折让：" + reconciliationDocnoInfoProdBean.rebateamt);

            viewHolder.tv_docno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the document number label is clickable, and the other row views get no
                    // listener here.
                    ComMethodHelper.openDetailActivity((Activity) context, false, 1, reconciliationDocnoInfoProdBean.bt, reconciliationDocnoInfoProdBean.pa_refbillid, reconciliationDocnoInfoProdBean.refbillcode, "", "", "", "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_docno;
        TextView tv_type;
        TextView tv_jsMoney;
        TextView tv_sfMoney;

        /**
         * Child views are resolved once per inflated row and reused on each rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_docno = (TextView) itemView.findViewById(R.id.tv_docno);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_jsMoney = (TextView) itemView.findViewById(R.id.tv_jsMoney);
            tv_sfMoney = (TextView) itemView.findViewById(R.id.tv_sfMoney);
        }
    }
}
