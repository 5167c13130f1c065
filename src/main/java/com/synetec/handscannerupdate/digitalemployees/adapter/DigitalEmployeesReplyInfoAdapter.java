/*
 * Shows a digital employee's chat messages in a RecyclerView. Every row is inflated from one
 * layout that holds both a left and a right message area. onBindViewHolder picks the side by
 * comparing the sender id with the digital employee's IM id, then picks a content section from
 * JsonType and, for some types, MsgType. Filling each section is handed to one
 * DigReplyInfoMessagePresenter, created in the constructor, which receives the row's itemView and
 * bean. The list is held by reference, so the caller's later changes appear once the adapter is
 * notified.
 */
package com.synetec.handscannerupdate.digitalemployees.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesReplyInfoBean;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigReplyInfoMessagePresenter;

import java.util.List;

/**
 * 数字员工回复信息Adapter
 */

public class DigitalEmployeesReplyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and passed on to the presenter methods that take a context.
     */
    Context context;
    /**
     * Messages bound by position; getItemCount calls size() on it, so it must not be null.
     */
    List<DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean> mList;
    /**
     * Messages whose FromUserId matches this id go on the right, and all others go on the left.
     */
    String digitalEmployeesImid;
    /**
     * One presenter instance shared by every bind call of this adapter.
     */
    DigReplyInfoMessagePresenter digReplyInfoMessageTxtPresenter;

    /**
     * Keeps the given list itself rather than a copy, so the adapter reflects later changes to it.
     */
    public DigitalEmployeesReplyInfoAdapter(Context context, String digitalEmployeesImid, List<DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean> mList) {
        this.context = context;
        this.digitalEmployeesImid = digitalEmployeesImid;
        this.mList = mList;
        digReplyInfoMessageTxtPresenter = new DigReplyInfoMessagePresenter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML layout params apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_digitalemployees_reply_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean mBean = mList.get(position);

        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        final ViewHolder mHolder = (ViewHolder) holder;

        // Every section is hidden first because RecyclerView reuses holders; without this reset a
        // row could keep sections made visible for the message previously bound to it.
        mHolder.lr_leftMessage.setVisibility(View.GONE);
        mHolder.lr_rightMessage.setVisibility(View.GONE);
        mHolder.lr_left_txt.setVisibility(View.GONE);
        mHolder.lr_left_pic.setVisibility(View.GONE);

        mHolder.lr_right_txt.setVisibility(View.GONE);
        mHolder.lr_right_imageOrTextLink.setVisibility(View.GONE);
        mHolder.lr_right_vin_car_info.setVisibility(View.GONE);
        mHolder.lr_right_mimi_prog_msg.setVisibility(View.GONE);


        // The sender test decides which avatar and container are shown, and the switch below
        // repeats the same test to choose a right-side or left-side section.
        if (StringUtil.isSame(mBean.FromUserId, digitalEmployeesImid)) {
            mHolder.lr_rightMessage.setVisibility(View.VISIBLE);
            MyUILUtils.displayRobotImage(mBean.FromUserFaceUrl, mHolder.img_rightTitle);
        } else {
            mHolder.lr_leftMessage.setVisibility(View.VISIBLE);
            MyUILUtils.displayRobotImage(mBean.FromUserFaceUrl, mHolder.img_leftTitle);
        }

        //获取聊天消息的JsonType
        String jsonType = mBean.JsonType;
        // A switch on a String calls hashCode, so JsonType must be non-null. Values outside these
        // five cases match nothing and leave only the avatar with an empty container.
        switch (jsonType) {
            // Car info is rendered only for messages from the digital employee, and from anyone
            // else nothing beyond the left avatar appears.
            case "carinfo": //处理机器人返回的车源信息
                if (StringUtil.isSame(mBean.FromUserId, digitalEmployeesImid)) {
                    mHolder.lr_right_vin_car_info.setVisibility(View.VISIBLE);
                    digReplyInfoMessageTxtPresenter.setViewRightVinCarInfoMessage(context, mHolder.itemView, mBean,digitalEmployeesImid);
                }
                break;
            // Shown as a plain right-side text only when it comes from the digital employee with
            // MsgType "0".
            case "errvincode": //处理VIN码错误提示
                if (StringUtil.isSame(mBean.FromUserId, digitalEmployeesImid)) {
                    if(StringUtil.isSame(mBean.MsgType, "0")){
                        mHolder.lr_right_txt.setVisibility(View.VISIBLE);
                        digReplyInfoMessageTxtPresenter.setViewRightTxtMessage(mHolder.itemView,mBean);
                    }
                }
                break;
            // Unlike the other cases, this one makes no sender check before showing the link
            // section.
            case "webpage": //网页图文链接
                mHolder.lr_right_imageOrTextLink.setVisibility(View.VISIBLE);
                digReplyInfoMessageTxtPresenter.setViewRightImageOrTextLinkJSONTypeWebpageMessage(context, mHolder.itemView,mBean);
                break;
            case "MiniProgMsg": //小程序消息
                if (StringUtil.isSame(mBean.FromUserId, digitalEmployeesImid)) {
                    mHolder.lr_right_mimi_prog_msg.setVisibility(View.VISIBLE);
                    digReplyInfoMessageTxtPresenter.setViewRightMimiProgJSONTypeMiniProgMessage(context, mHolder.itemView,mBean);
                }
                break;
            // For example, a message from the digital employee with MsgType "5" shows the right
            // link section through the empty-JsonType variant. A message from another sender with
            // MsgType "1" shows the left picture, and one with MsgType "5" shows no content
            // section.
            case "": //处理机器人返回文字、图片、链接
                if (StringUtil.isSame(mBean.FromUserId, digitalEmployeesImid)) {               //发送者为数字员工，显示在右侧
                    if(StringUtil.isSame(mBean.MsgType, "0")){       //0：文字
                        mHolder.lr_right_txt.setVisibility(View.VISIBLE);
                        digReplyInfoMessageTxtPresenter.setViewRightTxtMessage(mHolder.itemView,mBean);
                    }else if(StringUtil.isSame(mBean.MsgType, "5")){ //图文链接
                        mHolder.lr_right_imageOrTextLink.setVisibility(View.VISIBLE);
                        digReplyInfoMessageTxtPresenter.setViewRightImageOrTextLinkJSONTypeEmptyMessage(context,mHolder.itemView,mBean);
                    } else if(StringUtil.isSame(mBean.MsgType, "6")){ //小程序消息
                        mHolder.lr_right_mimi_prog_msg.setVisibility(View.VISIBLE);
                        digReplyInfoMessageTxtPresenter.setViewRightMimiProgJSONTypeEmptyMessage(context, mHolder.itemView,mBean);
                    }
                } else {                                                                        //其他发送者显示在左侧
                    if(StringUtil.isSame(mBean.MsgType, "0")){       //0：文字；1，图片
                        mHolder.lr_left_txt.setVisibility(View.VISIBLE);
                        digReplyInfoMessageTxtPresenter.setViewLeftTxtMessage(mHolder.itemView,mBean);
                    } else if(StringUtil.isSame(mBean.MsgType, "1")){
                        mHolder.lr_left_pic.setVisibility(View.VISIBLE);
                        digReplyInfoMessageTxtPresenter.setViewLeftPicMessage(context,mHolder.itemView,mBean);
                    }
                }
                break;

        }


    }

    @Override
    public int getItemCount() {
        // One row per list entry; there are no headers or footers.
        return mList.size();
    }

    /**
     * Looks up every section and avatar once per inflated view, so binding only toggles visibility
     * instead of searching the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_leftMessage,lr_rightMessage,lr_left_txt,lr_left_pic,lr_right_txt,lr_right_vin_car_info,lr_right_mimi_prog_msg,lr_right_imageOrTextLink;
        ImageView img_leftTitle,img_rightTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            lr_leftMessage = itemView.findViewById(R.id.lr_leftMessage);
            img_leftTitle = itemView.findViewById(R.id.img_leftTitle);
            lr_rightMessage = itemView.findViewById(R.id.lr_rightMessage);
            img_rightTitle = itemView.findViewById(R.id.img_rightTitle);

            lr_left_txt = itemView.findViewById(R.id.lr_left_txt);
            lr_left_pic = itemView.findViewById(R.id.lr_left_pic);

            lr_right_txt = itemView.findViewById(R.id.lr_right_txt);
            lr_right_vin_car_info = itemView.findViewById(R.id.lr_right_vin_car_info);
            lr_right_mimi_prog_msg = itemView.findViewById(R.id.lr_right_mimi_prog_msg);
            // The resource id is spelled differently from the field name.
            lr_right_imageOrTextLink = itemView.findViewById(R.id.lr_right_image_or_text_link);


        }
    }
}
