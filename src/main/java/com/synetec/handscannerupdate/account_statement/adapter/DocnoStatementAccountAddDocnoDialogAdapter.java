/*
 * Shows a swipeable list of bills that the user can tick. Each row shows the bill type, unpaid
 * amount, number and date, plus a checkbox area. The tick state is stored in each bean's isSelect
 * field, not in the view. Because the list is held by reference, whoever passed it in sees the
 * same beans and their flags, and recycled rows get their state back on rebind. getCheckSelect
 * decides per bill whether the checkbox area appears at all.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.DocnoMoreUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DocnoStatementAccountAddDocnoDialogAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held by reference; the isSelect flags toggled here live in these shared beans.
     */
    List<DocnoMoreTypeProdBean> mList;

    public DocnoStatementAccountAddDocnoDialogAdapter(Context context, List<DocnoMoreTypeProdBean> data) {
        this.context = context;
        this.mList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_docnostatement_add_docno, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DocnoMoreTypeProdBean docnoMoreTypeProdBean = mList.get(position);
        viewHolder.tv_title.setText(DocnoMoreUtils.getDocnoType(docnoMoreTypeProdBean.billtype));
        viewHolder.tv_money.setText("￥" + docnoMoreTypeProdBean.unpaidamt);
        viewHolder.tv_docno.setText(docnoMoreTypeProdBean.billdocno);
        viewHolder.tv_tag.setVisibility(View.INVISIBLE);
        try {
            // Only month/day/year plus time is accepted here, and the output keeps the time. Any
            // other form throws and falls to the catch.
            String temp = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(docnoMoreTypeProdBean.dates, "MM/dd/yyyy HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            viewHolder.tv_interval_only.setText(temp);
        } catch (Exception e) {
            // On failure the date field is blanked rather than showing the raw value.
            viewHolder.tv_interval_only.setText("");
        }
        // A positive unpaid amount is shown in red, and zero or negative in green.
        if (MyIntegerUtils.parseDouble(docnoMoreTypeProdBean.unpaidamt) > 0) {
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.red_ff6666));
        } else {
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.green_17c295));
        }

        // Restored from the bean on every bind, because a recycled row's checkbox still shows the
        // last bill it displayed.
        viewHolder.ck.setChecked(docnoMoreTypeProdBean.isSelect);
        // The whole area is the tap target. The flag flips first, then the checkbox mirrors it, so
        // the bean stays the source of truth.
        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docnoMoreTypeProdBean.isSelect = !docnoMoreTypeProdBean.isSelect;
                viewHolder.ck.setChecked(docnoMoreTypeProdBean.isSelect);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A hidden area only stops new taps; any isSelect value already on the bean is left as it
        // is.
        if (getCheckSelect(docnoMoreTypeProdBean)) {
            viewHolder.rl_ck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_ck.setVisibility(View.GONE);
        }
        // PullOut makes the hidden action view slide in with the row rather than sit underneath
        // it.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // When a row is fully open, the view with id lr_swipe plays a Tada animation lasting 500
        // ms after a 100 ms delay.
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                //当项目完全打开，开始播放动画
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        //设置仅仅打开一个，默认的作为只有最后打开的可以重新打开
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The checks run in order and the first match wins. is_can_refund equal to "1" rules the bill
     * out, and then a null iscanbalance allows it without checking dn_created. Otherwise
     * iscanbalance "0" or dn_created "1" rules it out. For example, is_can_refund "0",
     * iscanbalance "1", dn_created "0" returns true, but dn_created "1" instead returns false.
     */
    public boolean getCheckSelect(DocnoMoreTypeProdBean docnoMoreTypeProdBean) {
        if (StringUtil.isSame(docnoMoreTypeProdBean.is_can_refund, "1")) {
            return false;
        }
        if (docnoMoreTypeProdBean.iscanbalance == null) {
            return true;
        } else if (StringUtil.isSame(docnoMoreTypeProdBean.iscanbalance, "0")) {
            return false;
        } else if (StringUtil.isSame(docnoMoreTypeProdBean.dn_created, "1")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child view id is the SwipeLayout in each row.
        return R.id.swipe_refresh_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_money, tv_docno, tv_tag, tv_interval_only;
        SwipeLayout swipeLayout;
        RelativeLayout rl_ck;
        CheckBox ck;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_refresh_layout);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_interval_only = itemView.findViewById(R.id.tv_interval_only);
            rl_ck = itemView.findViewById(R.id.rl_ck);
            ck = itemView.findViewById(R.id.ck);
        }
    }

}
