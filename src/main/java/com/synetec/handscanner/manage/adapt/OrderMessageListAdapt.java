/*
 * Renders order messages as rows with time, title, content and an image, styled differently for
 * read and unread messages. Each list element is cast to GetOrderMsgList at bind time; its state
 * picks the indicator visibility and the three text colours. createtime is reformatted for
 * display, and an empty imgurl falls back to a bundled placeholder image.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.GetOrderMsgList;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 订单消息列表适配器
 *
 */
public class OrderMessageListAdapt extends BaseAdapter {

    Context context;
    /**
     * Typed as Object, but every element must be a GetOrderMsgList, or getView throws
     * ClassCastException.
     */
    List<Object> mList;
    ImageLoader mImageLoader;

    public OrderMessageListAdapt(Context mContext, List<Object> mList) {
        context = mContext;
        this.mList = mList;
        mImageLoader = new ImageLoader(context);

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
        return position;
    }

    class ViewHolder {
        TextView tvOrderTime;
        TextView tvOrderStatus;
        TextView tvOrderContent;
        ImageView ivOrder;
        ImageView ivMessageIndicate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();

            // Inflated with a null parent; the holder is kept in the tag so recycled rows skip the
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_order_message_list_item, null);
            holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tvOrderContent = (TextView) convertView.findViewById(R.id.tv_order_content);
            holder.ivOrder = (ImageView) convertView.findViewById(R.id.iv_order);
            holder.ivMessageIndicate  =  (ImageView) convertView.findViewById(R.id.iv_message_indicate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetOrderMsgList info = (GetOrderMsgList) mList.get(position);

        //判断  如果是已读就将图片资源隐藏  同时将文字换了颜色
        if (info.state == 1) {
            // state=0是未读  1是已读
            holder.ivMessageIndicate.setVisibility(View.GONE);
          // Read rows hide the indicator and use the read title and content colours.
          holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.message_rder_title_color));
          holder.tvOrderTime.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
          holder.tvOrderContent.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
        }else {
            // Any state other than 1, not only 0, is styled as unread; both branches set the
            // indicator and all three colours so a recycled row drops the other state's styling.
            holder.ivMessageIndicate.setVisibility(View.VISIBLE);
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.message_no_rder_title_color));
            holder.tvOrderTime.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
            holder.tvOrderContent.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
        }
        // parseDate2 only ever receives non-empty text; an empty createtime is set as it stands.
        if (!StringUtil.isEmpty(info.createtime)) {
            holder.tvOrderTime.setText(StringUtil.formatDate3(StringUtil.parseDate2(info.createtime)));
        } else {
            holder.tvOrderTime.setText(info.createtime);
        }

        holder.tvOrderStatus.setText(info.title);
        holder.tvOrderContent.setText(info.content);
        if(!StringUtil.isEmpty(info.imgurl)){
            MyUILUtils.displayImage(info.imgurl,holder.ivOrder);
        } else {
            MyUILUtils.displayImage("drawable://" + R.mipmap.default_prod_image,holder.ivOrder);

        }
        return convertView;
    }


}
