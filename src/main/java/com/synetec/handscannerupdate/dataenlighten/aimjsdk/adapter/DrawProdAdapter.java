/*
 * Fills list rows with spare-part data from a list of PartBean and reuses inflated rows through a
 * ViewHolder kept in each row's tag. Each bind sets the thumbnail, name, OE number, price and
 * remark. It shows the reference number only when the hosting context is a RelatedPartActivity.
 * Tapping the detail area opens ProdMoreSelectNewActivity with the part's details as extras.
 * Tapping the more icon, which is shown only when a comment exists, pops the comment up in a
 * bubble anchored to that icon; both taps are also reported to SensorsDataAutoTrackHelper.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mj_library.R;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.RelatedPartActivity;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.market.ProdMoreSelectNewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class DrawProdAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, start the detail activity and build the bubble dialog; its runtime
     * type also decides whether tv_number is shown.
     */
    Context context;
    /**
     * Kept as the caller's list reference, so changes the caller makes to it appear after
     * notifyDataSetChanged; it must be non-null because getCount reads its size.
     */
    List<PartBean> mList;

    public DrawProdAdapter(Context context, List<PartBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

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
        ViewHolder holder = null;
        // A fresh row is inflated and its child views are looked up once and stored in the tag; a
        // recycled row skips the lookups and reads the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_result_more, null);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mImg = (ImageView) convertView.findViewById(R.id.item_img);
            holder.mDetailRl = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
            holder.nextImg = (ImageView) convertView.findViewById(R.id.iv_detail);
            holder.img_more = (ImageView) convertView.findViewById(R.id.img_more);
            holder.mOe = (TextView) convertView.findViewById(R.id.tv_oe);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so both click listeners below capture the part for this position rather than
        // whatever the row shows later.
        final PartBean partBean = mList.get(position);

        //设置图片
        String url = partBean.getThumbnailImage();

        MyUILUtils.displayProdImage(url, holder.mImg);
        holder.mName.setText(partBean.getStandardPartName());
        holder.mOe.setText("OE: " + partBean.getPartNumber());
        holder.price.setText(partBean.getPartPrice());
        // The comment is passed through StringUtil.parseEmpty here, in the img_more visibility
        // check and in the bubble text, so all three treat the same value alike.
        holder.tv_remark.setText("备注：" + StringUtil.parseEmpty(partBean.getComment()));
        holder.tv_number.setText(StringUtil.parseEmptyNumber(partBean.getPartRefOnImage()));
        // Both branches set visibility explicitly so a recycled row never keeps the state left by
        // an earlier bind.
        if (context instanceof RelatedPartActivity) {
            holder.tv_number.setVisibility(View.VISIBLE);
        } else {
            holder.tv_number.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind; a recycled row would otherwise still open the
        // part it showed before.
        holder.mDetailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the part number, price, standard name and thumbnail URL of the
                // tapped row.
                Intent intent = new Intent(context, ProdMoreSelectNewActivity.class);
                intent.putExtra("epc_oe", partBean.getPartNumber());
                intent.putExtra("epc_partPrice", partBean.getPartPrice());
                intent.putExtra("epc_standardPartName", partBean.getStandardPartName());
                intent.putExtra("epc_defultPic", partBean.getThumbnailImage());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Hides the more icon when the normalized comment is empty, and sets it visible otherwise,
        // so recycled rows don't keep a stale icon.
        if (StringUtil.isEmpty(StringUtil.parseEmpty(partBean.getComment()))) {
            holder.img_more.setVisibility(View.GONE);
        } else {
            holder.img_more.setVisibility(View.VISIBLE);
        }
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 以气泡弹窗显示备注
                View contentView = LayoutInflater.from(context).inflate(com.synetec.handscanner.R.layout.dialog_text, null);
                ((TextView) contentView.findViewById(R.id.tv_remark)).setText(StringUtil.parseEmpty(partBean.getComment()));
                // The bubble is anchored to the tapped icon through setClickedView and shifted by
                // 8 on the Y axis.
                BubbleDialog bubbleDialog = new BubbleDialog(context)
                        .addContentView(contentView)
                        .setClickedView(v)
                        .calBar(true)
                        .setOffsetY(8);
                bubbleDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row so later binds avoid repeated findViewById
     * calls.
     */
    class ViewHolder {
        private RelativeLayout mDetailRl;
        private ImageView mImg;
        private ImageView nextImg;
        private ImageView img_more;
        private TextView mOe;
        private TextView mName;
        private TextView price;
        private TextView tv_remark;
        TextView tv_number;
    }
}
