/*
 * Feeds a list widget with visit-radar entries, each drawn from an item_visit_radar_log row that
 * getView inflates once and then reuses through a Viewholder stored as the row's tag. Every row
 * gets a header coloured by visit type plus a time. It then shows either the plain content block
 * or, for ENQUIRY bills whose content holds JSON, a parsed enquiry block. Tapping the enquiry
 * block opens CustomerInquiryUpdateActivity with an order built from the parsed JSON, and the
 * detail button looks the customer up by openid through ComMethodHelper. Both clicks and the
 * enquiry image load run against the activity captured in the constructor.
 */
package com.synetec.handscanner.adapt.log;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetEnquiryOrdersForMobile;
import com.synetec.handscanner.ui.radarlog.VisitRadarListActivity;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.VisitLogsBean;
import com.synetec.handscannerupdate.basis.model.bean.VisitLogsContentBean;
import com.synetec.handscannerupdate.market.customer_inquiry.activity.CustomerInquiryUpdateActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 访问日志（最近访问记录）
 **/
public class VisitRadarListAdapter extends BaseAdapter {

    private List<VisitLogsBean> mList;
    private Context context;
    /**
     * Assigned only when the context is a VisitRadarListActivity; in any other context it stays
     * null and is still what both click handlers and the enquiry image loader receive.
     */
    private VisitRadarListActivity mActivity;

    public VisitRadarListAdapter(Context context, List<VisitLogsBean> list) {
        super();
        this.context = context;
        this.mList = list;
        if (this.context instanceof VisitRadarListActivity) {
            this.mActivity = (VisitRadarListActivity) context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Viewholder holder;
        // One layout holds both content blocks, type 1 for plain content and type 2 for an
        // enquiry. Each bind shows at most one block and hides the rest.
        if (convertView == null) {
            holder = new Viewholder();
            // The row is inflated without a parent, so no parent layout params are generated for
            // its root; the returned view is handed back to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visit_radar_log, null);
            holder.llTopTitleBg = (LinearLayout) convertView.findViewById(R.id.llTopTitleBg);
            holder.tvStatusTips = (TextView) convertView.findViewById(R.id.tvStatusTips);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

            //访问内容1
            holder.llContentType1 = (LinearLayout) convertView.findViewById(R.id.llContentType1);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvContentSeeTimes = (TextView) convertView.findViewById(R.id.tvContentSeeTimes);
            holder.tvContentSource = (TextView) convertView.findViewById(R.id.tvContentSource);
            holder.tvSeeDetailBtn = (TextView) convertView.findViewById(R.id.tvSeeDetailBtn);

            //询价记录2（点击进入询单）
            holder.llContentType2 = (LinearLayout) convertView.findViewById(R.id.llContentType2);
            holder.ivProductPic = (ImageView) convertView.findViewById(R.id.ivProductPic);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.tvProductNo = (TextView) convertView.findViewById(R.id.tvProductNo);
            holder.tvAutoPartsName = (TextView) convertView.findViewById(R.id.tvAutoPartsName);
            holder.tvDeliveryTime = (TextView) convertView.findViewById(R.id.tvDeliveryTime);
            holder.tvIsInvoicing = (TextView) convertView.findViewById(R.id.tvIsInvoicing);
            holder.tvEventTypeName = (TextView) convertView.findViewById(R.id.tvEventTypeName);

            // The holder rides on the row as its tag so the lookups above run once per inflated
            // row.
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        final VisitLogsBean visitLogsBean = mList.get(position);
        // The constant is the receiver of equals, so a null visit type name falls to the else
        // branch. A name equal to VISIT_LOG_TYPE_LIST[1] gets the yellow header and orange tip;
        // any other name gets the radar gradient and blue tip.
        if (MyConsUtils.VISIT_LOG_TYPE_LIST[1].equals(visitLogsBean.getVisittypename())) {
            holder.llTopTitleBg.setBackgroundResource(R.drawable.shape_bg_gradient_yellow_item_top);
            holder.tvStatusTips.setTextColor(Color.parseColor("#FF9102"));
        } else {
            holder.llTopTitleBg.setBackgroundResource(R.drawable.shape_bg_gradient_radar_item_top);
            holder.tvStatusTips.setTextColor(Color.parseColor("#0074FD"));
        }
        MyTextUtils.setText(holder.tvStatusTips, visitLogsBean.getVisittypename(), "访问雷达");
        MyTextUtils.setText(holder.tvTime, visitLogsBean.getOperatingdates());
        // The time colour is set on every bind rather than left to the layout.
        holder.tvTime.setTextColor(Color.parseColor("#20242E"));


        String billtype = visitLogsBean.getBilltype();
        String content = visitLogsBean.getContent();
        // The isEmpty check stops a null billtype before equals; the match is exact and
        // case-sensitive, so "enquiry" takes the plain branch.
        if (!TextUtils.isEmpty(billtype) && billtype.equals("ENQUIRY")) {
            //询价记录2（content为JSON，解析后显示）
            MyViewHelper.gone(holder.llContentType1);
            // Both blocks start hidden, so an enquiry whose content is not JSON-like shows neither
            // block.
            MyViewHelper.gone(holder.llContentType2);

            // This is only a brace check, not a parse: content such as {"vin":"X"} passes, while
            // plain text or a blank string leaves the row without a content block.
            if (StringUtils.isNotBlank(content) && content.contains("{") && content.contains("}")) {
                MyViewHelper.visible(holder.llContentType2);
                final VisitLogsContentBean visitContentBean = MyGsonUtils.parseJSON(content, VisitLogsContentBean.class);

                // The vehicle image loads against mActivity with no blank check on the URL.
                MyGlideUtils.getInstance().showImage(mActivity, holder.ivProductPic, visitContentBean.getVehicleimage());

                MyTextUtils.setText(holder.tvProductName, visitContentBean.getVehicledesc()); //车型
                MyTextUtils.setText(holder.tvProductNo, "VIN：" + visitContentBean.getVin());  //VIN码
                // Visibility is set in both branches because a reused row may have hidden the
                // parts line for an earlier entry.
                if (TextUtils.isEmpty(visitContentBean.getPartnames())) {
                    MyViewHelper.gone(holder.tvAutoPartsName);
                } else {
                    MyViewHelper.visible(holder.tvAutoPartsName);
                    MyTextUtils.setText(holder.tvAutoPartsName, visitContentBean.getPartnames()); //需求配件
                }
                MyTextUtils.setText(holder.tvDeliveryTime, visitContentBean.getDeliverytime());
                MyTextUtils.setText(holder.tvIsInvoicing, visitContentBean.getInvoicetype());
                MyTextUtils.setText(holder.tvEventTypeName, visitContentBean.getSourcename());

                //询单信息 - 编辑
                holder.llContentType2.setOnClickListener(v -> {
                    // The order is built on tap from the parsed bean the lambda captured, copying
                    // bill id, vehicle, VIN, delivery time, invoice type and status into what the
                    // edit screen receives.
                    GetEnquiryOrdersForMobile enquiryOrder = new GetEnquiryOrdersForMobile();
                    enquiryOrder.id = visitContentBean.getBillid();
                    enquiryOrder.vehicleDesc = visitContentBean.getVehicledesc();
                    enquiryOrder.vehicleImage = visitContentBean.getVehicleimage();
                    enquiryOrder.vin = visitContentBean.getVin();
                    enquiryOrder.arrivetimedisplaystring = visitContentBean.getDeliverytime();
                    enquiryOrder.invoicetypename = visitContentBean.getInvoicetype();
                    enquiryOrder.statusName = visitContentBean.getStatusname();

                    Intent intent = new Intent();
                    // Putting an object extra needs it to be Serializable or Parcelable;
                    // getEnquiryOrdersForMobile is the key a reader of this intent must use.
                    intent.putExtra("getEnquiryOrdersForMobile", enquiryOrder);

                    // Starts the enquiry update screen from mActivity with the prepared intent.
                    MyAppUtils.startActivityDataWithIntent(mActivity,CustomerInquiryUpdateActivity.class,intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } else {
            //访问内容1（直接显示content）
            MyViewHelper.visible(holder.llContentType1);
            // In the plain branch block 2 is hidden and block 1 is filled straight from content,
            // e.g. a count of 2 shows 第2次查看.
            MyViewHelper.gone(holder.llContentType2);
            MyTextUtils.setText(holder.tvTitle, content);
            MyTextUtils.setText(holder.tvContentSeeTimes, "第" + visitLogsBean.getCount() + "次查看");
            MyTextUtils.setText(holder.tvContentSource, "来源：" + visitLogsBean.getSharesource());
        }

        // Attached on every bind whatever the bill type, capturing this row's bean so recycled
        // rows act on the current entry.
        holder.tvSeeDetailBtn.setOnClickListener(v -> {
            //客户信息（根据openId）
            ComMethodHelper.getCustomerIdByOpenId(mActivity, visitLogsBean.getRentid(), visitLogsBean.getXpartsid(), visitLogsBean.getChainid(), visitLogsBean.getOpenid(), visitLogsBean.getWxname(), visitLogsBean.getAvatar());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return convertView;
    }

    /**
     * Caches every view of both content blocks so switching a reused row between types needs no
     * new lookups.
     */
    static class Viewholder {
        LinearLayout llTopTitleBg;
        TextView tvStatusTips, tvTime, tvTitle, tvContentSeeTimes, tvContentSource, tvSeeDetailBtn;

        LinearLayout llContentType1, llContentType2;

        //询价信息2
        ImageView ivProductPic;
        TextView tvProductName, tvProductNo, tvAutoPartsName, tvDeliveryTime, tvIsInvoicing, tvEventTypeName;
    }
}
