/*
 * Fills each shop row with the shop name and styles it by position. The first row gets the
 * selected look: a blue background, the selected store icon, the check mark, and a visible message
 * frame with its count hidden. Every other row gets the default look with the message frame
 * hidden. Exceptions during binding are caught and printed.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ChainList;

import java.util.List;

/**
 * 我的个人中心-门店列表 适配器
 */
public class MyShopListAdapter extends BaseQuickAdapter<ChainList, BaseViewHolder> {

    public MyShopListAdapter(List<ChainList> list) {
        super(R.layout.item_rv_my_personal_shop, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChainList chainList) {
        try {
            LinearLayout llMyShop = holder.getView(R.id.ll_my_shop);
            ImageView ivMyShopIcon = holder.getView(R.id.iv_my_shop_icon);
            TextView tvMyShopName = holder.getView(R.id.tv_my_shop_name);
            FrameLayout flMyShopMsgNumBg = holder.getView(R.id.fl_my_shop_msg_num_bg);
            TextView tvMyShopMsgNum = holder.getView(R.id.tv_my_shop_msg_num);
            ImageView ivMyShopSelected = holder.getView(R.id.iv_my_shop_selected);

            MyTextUtils.setText(tvMyShopName, chainList.name);

            // The selected look depends only on the holder's position, not on any field of the
            // bean, so the list order decides which shop appears as in use. Both branches set
            // every styled view, so a recycled holder never keeps the other branch's look.
            if (holder.getAbsoluteAdapterPosition() == 0) {
                //设置背景
                llMyShop.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_8dp);
                //设置头像
                ivMyShopIcon.setBackgroundResource(R.drawable.ic_my_store_sel);
                //设置消息
                flMyShopMsgNumBg.setVisibility(View.VISIBLE);
                flMyShopMsgNumBg.setBackgroundResource(R.drawable.shape_bg_fff_radius_4dp);
                tvMyShopMsgNum.setVisibility(View.GONE);
                //选中已使用门店
                ivMyShopSelected.setVisibility(View.VISIBLE);
            } else {
                //设置背景
                llMyShop.setBackgroundResource(R.drawable.shape_bg_fafafa_radius_8dp);
                //设置头像
                ivMyShopIcon.setBackgroundResource(R.drawable.ic_my_store_def);
                // The frame is hidden, so the red background and the visible count set next cannot
                // be seen until the frame is shown again.
                flMyShopMsgNumBg.setVisibility(View.GONE);
                //设置消息
                flMyShopMsgNumBg.setBackgroundResource(R.drawable.shape_bg_ff6666_radius_4dp);
                tvMyShopMsgNum.setVisibility(View.VISIBLE);
                //选中已使用门店
                ivMyShopSelected.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
