/*
 * Renders one mixed list that holds two kinds of message, GetReceiverMessage and GetPlatMsgList,
 * as rows that share a single layout. getView picks the branch from the runtime type of each item.
 * Read items are drawn with muted colours and no dot; unread items show the dot and the stronger
 * colours. Rows are recycled through a ViewHolder kept in the view's tag, so every bind must set
 * the dot and all colours again. The two branches differ mainly in how the HTML body is rendered:
 * only the platform messages load inline images and make links clickable.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetPlatMsgList;
import com.synetec.handscanner.model.GetReceiverMessage;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.URLImageGetter;

import java.util.List;

public class QpyunMessageListAdapt extends BaseAdapter {

    Context context;
    /**
     * Elements are expected to be GetReceiverMessage or GetPlatMsgList. getView leaves a row of
     * any other type exactly as its recycled views were last set.
     */
    List<Object> mList;   //信息列表数据源(普通公告和打单公告都放在一个list里面)
    public QpyunMessageListAdapt(Context mContext, List<Object> mList) {
        this.context = mContext;
        this.mList = mList;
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

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            holder = new ViewHolder();
            // The inflate call passes a null parent, so the row is not attached here. The ListView
            // attaches the returned view itself.
            converView = LayoutInflater.from(context).inflate(R.layout.view_qpyun_message_list_item, null);
            holder.tvQpyunTitle = converView.findViewById(R.id.tv_qpyun_title); //消息内容标题
            holder.tvQpyunTime = converView.findViewById(R.id.tv_qpyun_time); //消息时间
            holder.tvMessageDescripe = converView.findViewById(R.id.tv_message_descripe); //消息的简单描述
            holder.ivMessageIndicate = converView.findViewById(R.id.iv_message_indicate); //消息的小圆点显示

            // Storing the holder in the tag lets later binds skip the findViewById lookups.
            converView.setTag(holder);

        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // The concrete class picks which model's fields are read. Each branch sets visibility and
        // colours in both its read and unread cases, so a recycled row never keeps the state of a
        // previous item.
        Object item = mList.get(position);
        if(item instanceof GetReceiverMessage){
            GetReceiverMessage bean = (GetReceiverMessage) item;
            // The value 1 counts as read; every other value, including 0, is drawn as unread.
            if (bean.isreader == 1) {    //已读
                holder.ivMessageIndicate.setVisibility(View.GONE);  //隐藏小圆点
                //标题文字颜色
                holder.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_rder_title_color));
                //其他文字颜色
                holder.tvQpyunTime.setTextColor((context.getResources().getColor(R.color.message_rder_content_color)));
                holder.tvMessageDescripe.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
            } else {        //未读
                holder.ivMessageIndicate.setVisibility(View.VISIBLE);  //显示小圆点
                //标题文字颜色
                holder.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_no_rder_title_color));
                //其他文字颜色
                holder.tvQpyunTime.setTextColor((context.getResources().getColor(R.color.message_no_rder_content_color)));
                holder.tvMessageDescripe.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
            }

            holder.tvQpyunTitle.setText(bean.title);
            // The update time is preferred. For example, an empty updatedate with createdate
            // "2020-01-01" shows the create time instead.
            if (!StringUtil.isEmpty(bean.updatedate)) { //设置最新时间
                holder.tvQpyunTime.setText(bean.updatedate);
            } else {
                holder.tvQpyunTime.setText(bean.createdate);
            }
            // The content is parsed as HTML without an image getter, so tags are turned into
            // styled text and no remote images are fetched.
            holder.tvMessageDescripe.setText(Html.fromHtml(bean.content));  //设置信息内容描述
        }else if(item instanceof GetPlatMsgList){
            GetPlatMsgList bean = (GetPlatMsgList)item;

            // Platform messages use operation as their read flag, with 1 meaning read, in the same
            // way isreader works above.
            if (bean.operation == 1) {    //已读
                holder.ivMessageIndicate.setVisibility(View.GONE);  //隐藏小圆点
                //标题文字颜色
                holder.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_rder_title_color));
                //其他文字颜色
                holder.tvQpyunTime.setTextColor((context.getResources().getColor(R.color.message_rder_content_color)));
                holder.tvMessageDescripe.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
            } else {        //未读
                holder.ivMessageIndicate.setVisibility(View.VISIBLE);  //显示小圆点
                //标题文字颜色
                holder.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_no_rder_title_color));
                //其他文字颜色
                holder.tvQpyunTime.setTextColor((context.getResources().getColor(R.color.message_no_rder_content_color)));
                holder.tvMessageDescripe.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
            }

            holder.tvQpyunTitle.setText(bean.title);
            //设置最新时间
            if (!StringUtil.isEmpty(bean.updatedate)) {
                holder.tvQpyunTime.setText(bean.updatedate);
            } else {
                holder.tvQpyunTime.setText(bean.createdate);
            }
            // If building the HTML with the image getter throws, the catch block falls back to
            // showing the raw contents string.
            try {
                String html = bean.contents;
                // LinkMovementMethod is what makes the link spans produced by Html.fromHtml
                // respond to taps.
                holder.tvMessageDescripe.setMovementMethod(LinkMovementMethod.getInstance());
                // A new image getter is created for every bind and is tied to this row's TextView,
                // so that images loaded later can be placed into that view.
                URLImageGetter urlImageGetter = new URLImageGetter(context, holder.tvMessageDescripe);
                holder.tvMessageDescripe.setText(Html.fromHtml(html,urlImageGetter,null));
            }catch (Exception e){
                holder.tvMessageDescripe.setText(bean.contents);
            }
        }

        return converView;
    }

    /**
     * This holder caches the four child views of one row, and it lives as long as the recycled row
     * view does.
     */
    class ViewHolder {
        ImageView ivMessageIndicate;    //消息的小圆点显示
        TextView tvQpyunTitle;   //消息内容标题
        TextView tvQpyunTime;    //消息时间
        TextView tvMessageDescripe;  //消息的简单描述

    }

}
