/*
 * Shows a chat message that lists tools under a description. The JSON content is parsed into a
 * bean, and its list feeds a vertical RecyclerView with one row per tool. Tapping a row posts an
 * event on the event bus with that tool's uuid, the parent bean's question, and the message's
 * sender and receiver accounts. Two icon buttons join the description and every tool name into one
 * string. One posts it as a voice event and the other puts it on the clipboard.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.event.OnCommodityLogisticsEvent;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnVoiceEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomChatGPTMessageCommodityLogisticsPresenter {

    /**
     * Runs on every bind. It finds the views again and installs a new adapter, so rows from a
     * previously bound message cannot carry over into this one.
     */
    public void setViewMessage(View itemView, final String TAG, final int position, final TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_title = itemView.findViewById(R.id.tv_title_commodity_logistics_message);
        RecyclerView rv_module = itemView.findViewById(R.id.rv_commodity_logistics_module);
        ImageView img_voice_commodity_logistics = itemView.findViewById(R.id.img_voice_commodity_logistics);
        ImageView img_copy_commodity_logistics = itemView.findViewById(R.id.img_copy_commodity_logistics);
        ImageView iv_like_btn = itemView.findViewById(R.id.iv_chatgpt_like_btn_commodity_logistics);
        ImageView iv_like_cancel_btn = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_commodity_logistics);



        // Nested scrolling is turned off so the inner list does not scroll by itself inside the
        // chat list. Fixed size tells the RecyclerView that adapter changes do not change its own
        // size.
        rv_module.setNestedScrollingEnabled(false);
        rv_module.setHasFixedSize(true);
        rv_module.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), LinearLayoutManager.VERTICAL, false));

        // A new adapter is made for each bind. It is attached empty and filled by setData below.
        final MyAdapter myAdapter = new MyAdapter();
        rv_module.setAdapter(myAdapter);

        if (msg instanceof CustomChatGPTMsgBean) {
            final CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                final CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (customChatGPTMessageSearchDocnoBean != null) {
                    tv_title.setText(customChatGPTMessageSearchDocnoBean.desc);
                    // With a null list the adapter stays empty and no rows show.
                    if(customChatGPTMessageSearchDocnoBean.list!=null){
                        myAdapter.setData(customChatGPTMessageSearchDocnoBean.list, customChatGPTMessageSearchDocnoBean,msg);
                    }

                    customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean,iv_like_btn,iv_like_cancel_btn);

                    // reads the description and all tool names aloud
                    img_voice_commodity_logistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: desc "D" with tools A and B gives "D，A，B". With a null or
                            // empty list the result is "D，", because the separator after the
                            // description is always added. The bean is read at click time through
                            // the captured final reference.
                            StringBuffer stringBuffer=new StringBuffer();
                            stringBuffer.append(customChatGPTMessageSearchDocnoBean.desc);
                            stringBuffer.append("，");
                            // The null check sits in the loop condition, so a null list just ends
                            // the loop. A separator follows every name except the last.
                            for (int i = 0; customChatGPTMessageSearchDocnoBean.list !=null&&i <customChatGPTMessageSearchDocnoBean.list.size() ; i++) {
                                stringBuffer.append(customChatGPTMessageSearchDocnoBean.list.get(i).toolName);
                                if(i!=customChatGPTMessageSearchDocnoBean.list.size()-1){
                                    stringBuffer.append("，");
                                }
                            }
                            // This only posts the text. Speaking it is left to whatever handles
                            // OnVoiceEvent.
                            OnVoiceEvent onVoiceEvent = new OnVoiceEvent(stringBuffer.toString());
                            MyEventBusUtils.post(onVoiceEvent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // copies the description and all tool names, one per line
                    img_copy_commodity_logistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The string is built the same way as the voice text but with line
                            // breaks, so the example above becomes "D\nA\nB".
                            StringBuffer stringBuffer=new StringBuffer();
                            stringBuffer.append(customChatGPTMessageSearchDocnoBean.desc);
                            stringBuffer.append("\n");
                            for (int i = 0; customChatGPTMessageSearchDocnoBean.list !=null&&i <customChatGPTMessageSearchDocnoBean.list.size() ; i++) {
                                stringBuffer.append(customChatGPTMessageSearchDocnoBean.list.get(i).toolName);
                                if(i!=customChatGPTMessageSearchDocnoBean.list.size()-1){
                                    stringBuffer.append("\n");
                                }
                            }
                            // The copy_success string is passed to the clipboard helper along with
                            // the text.
                            MySystemUtils.setClipboardManager(TUIChatService.getAppContext(),stringBuffer.toString(), TUIChatService.getAppContext().getString(R.string.copy_success));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }
            }


        }


    }


    /**
     * Adapter for the tool rows. It keeps its own copy of the list, so later changes to the bean's
     * list are not seen until setData runs again.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



        ArrayList<CustomChatGPTMessageSearchDocnoBean> data = new ArrayList<>();

        /**
         * Parent bean whose question goes into every row's click event.
         */
        CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoParentBean;

        /**
         * The bound message. Row clicks cast it to CustomChatGPTMsgBean, which holds because
         * setViewMessage calls setData only inside its instanceof check.
         */
        TUIMessageBean msg;

        int positionParent;

        /**
         * Clears before copying, so a second call replaces the rows instead of adding to them. A
         * null list leaves the adapter empty.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoBean> data, CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoParentBean,TUIMessageBean msg) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            this.customChatGPTMessageSearchDocnoParentBean = customChatGPTMessageSearchDocnoParentBean;
            this.msg=msg;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_commodity_logistics_message_chatgpt, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows are read straight from the copied list, so position must stay below
            // getItemCount.
            final CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = data.get(position);

            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_message.setText(customChatGPTMessageSearchDocnoBean.toolName);
            // The divider is made visible first because holders are recycled. A holder last used
            // for the final row would otherwise keep its divider hidden. Only the last row drops
            // it.
            myViewHolder.v_line.setVisibility(View.VISIBLE);
            if(position==data.size()-1){
                myViewHolder.v_line.setVisibility(View.GONE);
            }
            // Each bind replaces the listener, so a recycled holder fires with the tool of the row
            // it now shows.
            myViewHolder.lr_cusAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyEventBusUtils.post(new OnCommodityLogisticsEvent(customChatGPTMessageSearchDocnoBean.toolUuid,customChatGPTMessageSearchDocnoParentBean.question
                    ,((CustomChatGPTMsgBean)msg).fromAccount,((CustomChatGPTMsgBean)msg).toAccount
                            ));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // This is zero until setData adds rows.
            return data.size();
        }


    }

    /**
     * Caches one row's views when the holder is created, so binding needs no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lr_cusAll;
        View v_line;
        TextView tv_message;

        public MyViewHolder(View itemView) {
            super(itemView);
            lr_cusAll=itemView.findViewById(R.id.lr_moduleAll);
            tv_message = itemView.findViewById(R.id.tv_message);

            v_line=itemView.findViewById(R.id.v_line);
        }
    }

}
