/*
 * Shows the differences found by an intelligent stock count in a RecyclerView. Each row holds one
 * IntelligentDifferenceBean with its product, shelf, price, and last, current and difference
 * quantities. Each row also has a CheckBox bound to the bean's isSelect flag. Tapping the row's
 * check area flips that flag on the bean itself, so the caller can read the selection back from
 * the list it passed in. A bottom view is shown only under the last row.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.model.IntelligentDifferenceBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 智能盘点差异
 */

public class IntelligentDifferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<IntelligentDifferenceBean> mList;
    Context mContext;

    public IntelligentDifferenceAdapter(Context mContext, List<IntelligentDifferenceBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the item root's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_intelligenthis_difference, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final IntelligentDifferenceBean intelligentDifferenceBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only the final position shows v_bottom; with five items, position 4 shows it and
        // positions 0 to 3 hide it. Setting GONE in the other case resets recycled holders.
        if (position == mList.size() - 1) {
            viewHolder.v_bottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v_bottom.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(intelligentDifferenceBean.prodname + " " + intelligentDifferenceBean.prodcode);
        viewHolder.tv_stkid.setText("货架：" + intelligentDifferenceBean.stkid + "   价格：" + intelligentDifferenceBean.price);
        viewHolder.tv_lastNums.setText("上次：" + intelligentDifferenceBean.lastfqty);
        viewHolder.tv_nowNums.setText("本次：" + intelligentDifferenceBean.fqty);
        viewHolder.tv_differencesNums.setText("差异：" + intelligentDifferenceBean.difffqty);
        MyUILUtils.displayNullOriginSize(intelligentDifferenceBean.defaultimage, viewHolder.img_title);
        // The checked state is restored from the bean on every bind, so it follows the data and
        // not the recycled view.
        viewHolder.ck.setChecked(intelligentDifferenceBean.isSelect);
        // Rebinding replaces the listener, so a recycled holder toggles the bean now at its
        // position.
        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean first and the box is then set from it, keeping
                // the two equal.
                intelligentDifferenceBean.isSelect = !intelligentDifferenceBean.isSelect;
                ((ViewHolder) holder).ck.setChecked(intelligentDifferenceBean.isSelect);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_title;
        TextView tv_name;
        TextView tv_stkid;
        TextView tv_lastNums;
        TextView tv_nowNums;
        TextView tv_differencesNums;
        RelativeLayout rl_ck;
        CheckBox ck;
        View v_bottom;


        public ViewHolder(View itemView) {
            super(itemView);
            // img_title and tv_name come from the com.mj_library R class; the other views come
            // from the app's own R.
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_stkid = (TextView) itemView.findViewById(R.id.tv_stkid);
            tv_lastNums = (TextView) itemView.findViewById(R.id.tv_lastNums);
            tv_nowNums = (TextView) itemView.findViewById(R.id.tv_nowNums);
            tv_differencesNums = (TextView) itemView.findViewById(R.id.tv_differencesNums);
            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            v_bottom = itemView.findViewById(R.id.v_bottom);
        }
    }
}
