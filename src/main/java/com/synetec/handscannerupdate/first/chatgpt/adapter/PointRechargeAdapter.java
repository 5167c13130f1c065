/*
 * Binds each point-recharge record into a list row showing its document number, status, creation
 * time and the amount paid against the points bought. It keeps no state beyond the list passed to
 * the superclass and supports load-more paging through LoadMoreModule.
 */
package com.synetec.handscannerupdate.first.chatgpt.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.IMChatgptUserPointRechargeBean;

import java.util.List;

public class PointRechargeAdapter extends BaseQuickAdapter<IMChatgptUserPointRechargeBean.DataBean.PointRechargeBean, BaseViewHolder> implements LoadMoreModule {

    public PointRechargeAdapter(List<IMChatgptUserPointRechargeBean.DataBean.PointRechargeBean> list) {
        super(R.layout.item_chatgpt_point_recharge, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMChatgptUserPointRechargeBean.DataBean.PointRechargeBean item) {
        TextView tvPointDocNo = helper.getView(R.id.tvPointDocNo);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvMoneyAndPointNum = helper.getView(R.id.tvMoneyAndPointNum);

        MyTextUtils.setText(tvPointDocNo,item.docNo);
        // Only state 0 (cancelled) and state 1 (succeeded) write a status, so other values set no
        // text.
        if(item.state==0){
            MyTextUtils.setText(tvStatus,"已取消");
        }else if(item.state==1){
            MyTextUtils.setText(tvStatus,"成功");
        }
        MyTextUtils.setText(tvTime,item.createDate);
        // Money and points are joined into one label: money 30 and point 300 give "￥30/300点".
        MyTextUtils.setText(tvMoneyAndPointNum,"￥"+item.money+"/"+item.point+"点");
    }
}
