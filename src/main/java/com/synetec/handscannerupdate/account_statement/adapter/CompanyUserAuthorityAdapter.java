/*
 * Lists tool permissions for a company user as rows with a name and an on/off switch. Each bind
 * sets the switch from the bean's status, treating "1" as on. A tap on the switch hands that bean
 * to the optional IOnClickSwitch callback.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscannerupdate.account_statement.bean.CompanyUserBean;
import com.synetec.handscannerupdate.account_statement.mvp.CompanyUserAuthorityCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CompanyUserAuthorityAdapter extends RecyclerView.Adapter<CompanyUserAuthorityAdapter.NodeViewHolder> {

    Context context;
    List<CompanyUserBean.DataBean> nodeList;
    CompanyUserAuthorityCallback.IOnClickSwitch iOnClickSwitch;

    public CompanyUserAuthorityAdapter(Context context, List<CompanyUserBean.DataBean> nodeList,
                                       CompanyUserAuthorityCallback.IOnClickSwitch iOnClickSwitch) {
        this.context = context;
        this.nodeList = nodeList;
        this.iOnClickSwitch = iOnClickSwitch;
    }

    @Override
    public NodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_user_authority, parent, false);
        return new NodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NodeViewHolder holder, int position) {

        // The checked state is recomputed from status on every bind. Any status other than "1"
        // shows as off, and a recycled row never keeps the previous item's switch position.
        CompanyUserBean.DataBean companyUserDetailBean = nodeList.get(position);

        holder.tv_name.setText(companyUserDetailBean.toolName);

        //设置是否打开
        holder.switch_set.setChecked(StringUtil.isSame(companyUserDetailBean.status, "1"));

        //手动打开
        holder.switch_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bean's status is not changed here. The switch reflects a new state only
                // after the callback owner updates status and the row is bound again. Without a
                // callback the tap is only tracked for analytics.
                if (iOnClickSwitch != null){
                    iOnClickSwitch.switchClick(companyUserDetailBean);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public int getItemCount() {
        return nodeList.size();
    }

    /**
     * Looks up the name text from the library's resource ids and the switch from this module's
     * ids; both lookups must match the inflated item layout.
     */
    class NodeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        SwitchButton switch_set;

        NodeViewHolder(View itemView) {
            super(itemView);

            this.tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            this.switch_set = itemView.findViewById(R.id.switch_set);

        }
    }

}
