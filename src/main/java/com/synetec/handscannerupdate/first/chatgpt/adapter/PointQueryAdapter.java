/*
 * Renders one row per point-ledger entry. The entry's feature code picks the display label, and
 * the same code chooses which prefixes go on the store, person and channel lines and whether the
 * person line shows. The sign in front of the point amount comes from a separate pointType flag,
 * not from the feature code.
 */
package com.synetec.handscannerupdate.first.chatgpt.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.IMChatgptUserPointUseDetailBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PointQueryAdapter extends BaseQuickAdapter<IMChatgptUserPointUseDetailBean.DataBean.PointDetailBean, BaseViewHolder> implements LoadMoreModule {

    public PointQueryAdapter( List<IMChatgptUserPointUseDetailBean.DataBean.PointDetailBean> list) {
        super(R.layout.item_chatgpt_point_query, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMChatgptUserPointUseDetailBean.DataBean.PointDetailBean item) {
        TextView tvPointType = helper.getView(R.id.tvPointType);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvMendian = helper.getView(R.id.tvMendian);
        TextView tvRenming = helper.getView(R.id.tvRenming);
        TextView tvQudao = helper.getView(R.id.tvQudao);
        TextView tvKouchuDianshuKey = helper.getView(R.id.tvKouchuDianshu_key);
        TextView tvKouchuDianshu = helper.getView(R.id.tvKouchuDianshu);

        /**
         Recharge：充值
         get007vindata：BOM图解析
         getVinData：Vin解析
         discernImage：图片识别
         ChatGPT4.0：ChatGPT问答
         Presented：系统赠送
         */
        String type = "";
        String features = item.getFeatures();
        // features must not be null, because switching on a null String throws
        // NullPointerException; an unrecognised code leaves type empty, so the type label shows
        // blank.
        switch (features) {
            case "Recharge":
                type = "充值";
                break;
            case "get007vindata":
                type = "BOM图解析";
                break;
            case "getVinData":
                type = "VIN解析";
                break;
            case "discernImage":
                type = "图片识别";
                break;
            case "ChatGPT4.0":
                type = "ChatGPT4.0";
                break;
            case "Presented":
                type = "系统赠送";
            default:
                break;
        }
        MyTextUtils.setText(tvPointType,type);
        MyTextUtils.setText(tvTime, item.createDate);
        // Gift and recharge entries label their amount as points added, while every other feature
        // is treated as usage that deducts points and names the user who spent them.
        if (features.equals("Presented")) {
            MyTextUtils.setText(tvMendian,"赠送："+item.chainName);
            MyViewHelper.visible(tvRenming);
            MyTextUtils.setText(tvRenming,"赠送类型："+item.remark);
            MyTextUtils.setText(tvQudao,"赠送渠道："+item.scenes);
            MyTextUtils.setText(tvKouchuDianshuKey,"增加点数：");

        } else if (features.equals("Recharge")) {
            MyTextUtils.setText(tvMendian,"充值门店："+item.chainName);
            // Recharge rows hide the person line, and the other branches make it visible again
            // because a recycled row may still be in the gone state.
            MyViewHelper.gone(tvRenming);
            MyTextUtils.setText(tvQudao,"充值渠道："+item.scenes);
            MyTextUtils.setText(tvKouchuDianshuKey,"增加点数：");

        } else {
            MyTextUtils.setText(tvMendian,"使用门店："+item.chainName);
            MyViewHelper.visible(tvRenming);
            MyTextUtils.setText(tvRenming,"使 用 人："+item.creatorName);
            MyTextUtils.setText(tvQudao,"使用渠道："+item.scenes);
            MyTextUtils.setText(tvKouchuDianshuKey,"扣除点数：");
        }
        // Runs after the branches so that a blank or null chainName hides the store line,
        // whichever prefix was just written to it.
        if(StringUtils.isNotBlank(item.chainName)){
            MyViewHelper.visible(tvMendian);
        }else{
            MyViewHelper.gone(tvMendian);
        }
        // Only pointType 1 gets a plus sign and any other value reads as a deduction: point 5
        // shows "+5" for type 1 and "-5" for type 2.
        if(item.pointType == 1) {
            MyTextUtils.setText(tvKouchuDianshu, "+" + item.point);
        }else{
            MyTextUtils.setText(tvKouchuDianshu, "-" + item.point);
        }
    }
}
