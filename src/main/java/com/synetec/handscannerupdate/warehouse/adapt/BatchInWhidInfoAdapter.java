/*
 * Binds each BatchInWhidInfoBean in the supplied list to a recycled row showing the product image,
 * code and name, formatted product and brand details, stock location, source document, remarks and
 * three quantities. The state string, fixed at construction, picks the row variant: "1" hides the
 * personal-quantity block and shows only refcode as the source, while any other value shows that
 * block and docno with refcode in brackets. A row gets the orange outlined background when qty and
 * pickqtytemp parse to the same number. Tapping the more-icon opens a bubble dialog anchored to it
 * with the full remarks.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class BatchInWhidInfoAdapter extends BaseAdapter {

    Context  context;
    List<BatchInWhidInfoBean> mList;
    String   state;

    /**
     * The list is kept by reference, not copied, so after changing it the caller must call
     * notifyDataSetChanged for rows to redraw.
     */
    public BatchInWhidInfoAdapter(Context context, List<BatchInWhidInfoBean> mList,String state) {
        this.context = context;
        this.mList = mList;
        this.state=state;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getItem always returns null and getItemId always 0, so a caller needing the bean for a row
     * must index its own list by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row view is first inflated; a recycled convertView
        // carries its ViewHolder in the tag, so every field below is set again on each bind or
        // values from another row would remain.
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_batch_inwhid_info,null);
            holder.lr_all=(LinearLayout) convertView.findViewById(R.id.lr_all);
            holder.img_title=(ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            holder.tv_name=(TextView) convertView.findViewById(com.mj_library.R.id.tv_name);// 商品信息
            holder.tv_prodInfo=(TextView) convertView.findViewById(R.id.tv_prodInfo);
            holder.tv_brand=(TextView) convertView.findViewById(R.id.tv_brand);
            holder.tv_stkid=(TextView) convertView.findViewById(R.id.tv_stkid);
            holder.tv_refdocno=(TextView) convertView.findViewById(R.id.tv_refdocno);
            holder.tv_remark=(TextView) convertView.findViewById(com.mj_library.R.id.tv_remark);
            holder.img_more=(ImageView) convertView.findViewById(com.mj_library.R.id.img_more);//更多文字
            holder.tv_nums=(TextView) convertView.findViewById(R.id.tv_nums);
            holder.lr_myNums=(LinearLayout) convertView.findViewById(R.id.lr_myNums);
            holder.tv_myNums=(TextView) convertView.findViewById(R.id.tv_myNums);
            holder.tv_yetNums=(TextView) convertView.findViewById(R.id.tv_yetNums);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
       final BatchInWhidInfoBean batchInWhidInfoBean= mList.get(position);

        MyUILUtils.displayProdImage(batchInWhidInfoBean.defaultimage,holder.img_title);
        holder.tv_name.setText(batchInWhidInfoBean.prodcode + "  " + batchInWhidInfoBean.prodname);
        // The resource format string receives six arguments, the last an empty string, and
        // Html.fromHtml renders whatever markup the resource contains; only featurecodes is passed
        // through StringUtil.parseEmpty first.
        holder.tv_prodInfo.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_prodNameInfo2), batchInWhidInfoBean.drowingno,
                batchInWhidInfoBean.spec, StringUtil.parseEmpty(batchInWhidInfoBean.featurecodes), batchInWhidInfoBean.prodarea,
                batchInWhidInfoBean.fitcar, "")));

        // The full-width brackets are attached to the arguments, not the resource: brandname
        // carries the opening bracket and unitname the closing one.
        holder.tv_brand.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.batch_whid_refbillcode2), batchInWhidInfoBean.brandname + "（",
                batchInWhidInfoBean.unitname + "）")));
        holder.tv_stkid.setText(batchInWhidInfoBean.stkid);
        holder.tv_remark.setText(batchInWhidInfoBean.remarks );

        // All three quantities pass through StringUtil.parseEmptyNumber before display, so the
        // same conversion applies to total, personal and picked counts.
        String number=StringUtil.parseEmptyNumber(batchInWhidInfoBean.qty);
        holder.tv_nums.setText(number);
        holder.tv_myNums.setText(StringUtil.parseEmptyNumber(batchInWhidInfoBean.mypickqty));
        holder.tv_yetNums.setText(StringUtil.parseEmptyNumber(batchInWhidInfoBean.pickqtytemp));

        // Visibility is set in both branches because a recycled row may still show the icon from a
        // row that had remarks.
        if (!StringUtil.isEmpty(batchInWhidInfoBean.remarks)){
            holder.img_more.setVisibility(View.VISIBLE);
        }else{
            holder.img_more.setVisibility(View.GONE);
        }

        // The personal-quantity block and the source text depend only on the adapter-wide state,
        // so every row in one adapter uses the same variant.
        if(StringUtil.isSame(state,"1")){
            holder.lr_myNums.setVisibility(View.GONE);
            holder.tv_refdocno.setText("来源："+batchInWhidInfoBean.refcode);
        }else{
            holder.lr_myNums.setVisibility(View.VISIBLE);
            holder.tv_refdocno.setText("来源："+batchInWhidInfoBean.docno + "（" +batchInWhidInfoBean.refcode + "）");
        }
        // Both values are parsed to double and compared exactly: qty "10" and pickqtytemp "10.0"
        // both give 10.0 and get the orange outline, while "10" against "7" gets the plain white
        // background.
        if(MyIntegerUtils.parseDouble(batchInWhidInfoBean.qty)==MyIntegerUtils.parseDouble(batchInWhidInfoBean.pickqtytemp)){
            holder.lr_all.setBackgroundResource(R.drawable.textround_line_orange_bg_white);
        }else{
            holder.lr_all.setBackgroundResource(R.drawable.textround_white);
        }


        // A new listener is set on every bind, replacing the previous one, so the dialog shows the
        // remarks of the bean bound now rather than the one the recycled view held before.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View remarkView = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                TextView tv_remark = (TextView) remarkView.findViewById(com.mj_library.R.id.tv_remark);
                tv_remark.setText(batchInWhidInfoBean.remarks);
                // The bubble is anchored to the tapped icon and shifted 8 vertically, with its
                // content view inflated fresh for each tap.
                new BubbleDialog(context)
                        .addContentView(remarkView)
                        .setClickedView(v)
                        .calBar(true)
                        .setOffsetY(8)
                        .show();
                // The analytics helper records the click after the dialog has been shown.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }
    class ViewHolder{
        LinearLayout lr_all;
        ImageView img_title;
        TextView tv_name,tv_prodInfo,tv_brand,tv_stkid,tv_refdocno,tv_remark;
        ImageView img_more;
        TextView  tv_nums;
        LinearLayout lr_myNums;
        TextView tv_myNums,tv_yetNums;
    }

}
