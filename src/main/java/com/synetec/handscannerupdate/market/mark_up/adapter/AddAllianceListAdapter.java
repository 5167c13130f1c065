/*
 * Shows alliance entries as swipeable rows, filling each row's text views from the bean at its
 * position and turning the second tag into a status badge. The caller's list is stored as-is, so
 * item count and binding both read that same list. Tapping the badge of an entry whose state is
 * neither "0" nor "1" opens the apply screen with request code 241. Tapping the first tag opens a
 * business-card screen for the entry's company. Both taps report the click to the analytics
 * helper.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.mycenter.card.MybusinessCardActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.ApplyAllianceActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.AddAllianceListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddAllianceListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * The context must be a BaseActivity, since both click handlers cast it to launch screens.
     */
    Context context;
    List<AddAllianceListBean> mList;

    public AddAllianceListAdapter(Context context, List<AddAllianceListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_refresh_layout;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_alliance_list, parent, false);
        return new AddAllianceListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        final AddAllianceListAdapter.ViewHolder viewHolder = (AddAllianceListAdapter.ViewHolder) holder;
        // The bean is captured as final, so the click listeners act on the entry bound at this
        // moment.
        final AddAllianceListBean addAllianceListBean = mList.get(position);
        viewHolder.tvCompany.setText(addAllianceListBean.qpyrentname);
        viewHolder.tvMan.setText(addAllianceListBean.companyman);
        viewHolder.tvChainName.setText(addAllianceListBean.companyname);
        viewHolder.tvTel.setText(addAllianceListBean.telephone);
        viewHolder.tvAdress.setText(addAllianceListBean.fullcity);
        // State "0" gives the waiting-review badge and "1" the approved badge; any other value
        // gives the apply prompt. Every branch sets the text, colour and background, so a recycled
        // row never keeps its previous entry's badge look.
        switch (addAllianceListBean.state) {
            case "0":
                viewHolder.tvLeftTag2.setText("等待审核");
                viewHolder.tvLeftTag2.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                viewHolder.tvLeftTag2.setBackgroundResource(R.drawable.shape_stroke_f19b4f_radius_4dp_);
                break;
            case "1":
                viewHolder.tvLeftTag2.setText("审核通过");
                viewHolder.tvLeftTag2.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                viewHolder.tvLeftTag2.setBackgroundResource(R.drawable.textround_danhui_17c2_r4);
                break;
            default:
                viewHolder.tvLeftTag2.setText("申请联盟");
                viewHolder.tvLeftTag2.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                viewHolder.tvLeftTag2.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
                break;
        }
        // The listener is replaced on every bind, so a recycled row never acts on an entry it
        // showed before.
        viewHolder.tvLeftTag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states outside "0" and "1" lead to the apply screen. For example, state "2"
                // opens it, while state "0" only records the click.
                if (!StringUtil.isSame(addAllianceListBean.state,"0") && !StringUtil.isSame(addAllianceListBean.state,"1")){
                    Intent intent = new Intent();
                    // The whole bean goes in as an extra, so it must be of a type that putExtra
                    // accepts, such as Serializable or Parcelable.
                    intent.putExtra("addAllianceListBean", addAllianceListBean);
                    MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, ApplyAllianceActivity.class, intent,241);//申请联盟
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.tvLeftTag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("xpartsId", addAllianceListBean.companyid);
                // The value sent as companyname is qpyrentname, the same text shown in tvCompany.
                intent.putExtra("companyname", addAllianceListBean.qpyrentname);
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, MybusinessCardActivity.class, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * These fields are filled by ButterKnife.bind in the constructor through the matching binding
     * class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_man)
        TextView tvMan;
        @BindView(R.id.tv_chain_name)
        TextView tvChainName;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.tv_adress)
        TextView tvAdress;
        @BindView(R.id.tv_leftTag1)
        TextView tvLeftTag1;
        @BindView(R.id.tv_leftTag2)
        TextView tvLeftTag2;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
