/*
 * Renders a chat message whose JSON content holds titled groups of key and value entries. The
 * content is parsed into a CustomChatGPTMessageSearchDocnoDynamicsBean: titleDesc becomes an
 * optional header, and its list feeds a two-level list. MyAdapter gives each group a title and its
 * own inner RecyclerView driven by a fresh MyAdapterTwo, which shows each entry as a "keyName："
 * label beside its keyValue. Tapping a value starts the BookDialogActivity action with "pag" 58
 * and the entry's url as "downUrl". The same bean type serves the message, the groups and the
 * entries.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoDynamicsBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomChatGPTMessageGiveCounselDynamicsPresenter {
    /**
     * A new adapter is built on every call, so a reused row never shows groups from the message
     * bound before. Position is only handed on to setData.
     */
    public void setViewMessage(View rootView, String TAG, int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter likePresenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_time_title_give_counsel_dynamics = rootView.findViewById(R.id.tv_time_title_give_counsel_dynamics);
        RecyclerView rv_give_counsel_dynamics = rootView.findViewById(R.id.rv_give_counsel_dynamics);
        ImageView iv_chatgpt_like_btn = rootView.findViewById(R.id.iv_chatgpt_like_btn_give_counsel_dynamics);
        ImageView iv_chatgpt_no_like_btn = rootView.findViewById(R.id.iv_chatgpt_no_like_btn_give_counsel_dynamics);

        rv_give_counsel_dynamics.setNestedScrollingEnabled(false);
        rv_give_counsel_dynamics.setHasFixedSize(true);
        rv_give_counsel_dynamics.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), RecyclerView.VERTICAL, false));
        MyAdapter adapter = new MyAdapter();
        rv_give_counsel_dynamics.setAdapter(adapter);

        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean chatMessageInfo = (CustomChatGPTMsgBean) msg;
            // On empty content the row shows no groups, while the header keeps its previous text
            // and visibility.
            if (StringUtil.isEmpty(chatMessageInfo.getMsgContent())) {
                return;
            }
            // A null parse result skips everything below, including the like buttons.
            CustomChatGPTMessageSearchDocnoDynamicsBean msgContentBean = MyGsonUtils.parseJSON(chatMessageInfo.getMsgContent(), CustomChatGPTMessageSearchDocnoDynamicsBean.class);

            if (msgContentBean != null) {
                tv_time_title_give_counsel_dynamics.setText(msgContentBean.titleDesc);
                // Visibility is set both ways so a header hidden for one message reappears for the
                // next message that has a title.
                tv_time_title_give_counsel_dynamics.setVisibility(StringUtil.isEmpty(msgContentBean.titleDesc) ? View.GONE : View.VISIBLE);
                // A null list leaves the adapter empty. setData is called after setAdapter but
                // before layout, so no change notification is needed.
                if (msgContentBean.list != null)
                    adapter.setData(msgContentBean.list, position);

                likePresenter.setLikeData(chatMessageInfo, iv_chatgpt_like_btn, iv_chatgpt_no_like_btn);
            }
        }
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CustomChatGPTMessageSearchDocnoDynamicsBean> data;
        int positionParent;

        public MyAdapter() {
            data = new ArrayList<>();
        }

        /**
         * Copies the groups into the adapter's own list, so later changes to the parsed list do
         * not reach it.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoDynamicsBean> data, int position) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            positionParent = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_give_counsel_one_dynamics, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CustomChatGPTMessageSearchDocnoDynamicsBean bean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_give_counsel_title_dynamics.setText(bean.title);

            // Each bind gives the inner list a new layout manager and a new MyAdapterTwo, so a
            // recycled holder drops the entries of its previous group.
            myViewHolder.rv_give_counsel_title_dynamics.setNestedScrollingEnabled(false);
            myViewHolder.rv_give_counsel_title_dynamics.setHasFixedSize(true);
            myViewHolder.rv_give_counsel_title_dynamics.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), RecyclerView.VERTICAL, false));
            MyAdapterTwo adapterTwo = new MyAdapterTwo();
            myViewHolder.rv_give_counsel_title_dynamics.setAdapter(adapterTwo);
            if (bean.list != null) {
                // The outer row index is handed to the inner adapter as its positionParent.
                adapterTwo.setData(bean.list, position);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Holds the title view and the inner list of one item_give_counsel_one_dynamics row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_give_counsel_title_dynamics;
        RecyclerView rv_give_counsel_title_dynamics;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_give_counsel_title_dynamics = itemView.findViewById(R.id.tv_give_counsel_title_dynamics);
            rv_give_counsel_title_dynamics = itemView.findViewById(R.id.rv_give_counsel_title_dynamics);
        }
    }

    /**
     * Same copy-on-setData pattern as MyAdapter, one level down; each instance belongs to a single
     * group row.
     */
    class MyAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CustomChatGPTMessageSearchDocnoDynamicsBean> data;
        int positionParent;

        public MyAdapterTwo() {
            data = new ArrayList<>();
        }

        void setData(List<CustomChatGPTMessageSearchDocnoDynamicsBean> data, int position) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            positionParent = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_give_counsel_two_dynamics, parent, false);
            MyViewHolderTwo holder = new MyViewHolderTwo(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CustomChatGPTMessageSearchDocnoDynamicsBean bean = data.get(position);
            MyViewHolderTwo myViewHolder = (MyViewHolderTwo) holder;
            // A full-width colon is appended to keyName, e.g. "A" shows as "A：".
            myViewHolder.tv_all_give_counsel_tag_dynamics.setText(bean.keyName + "：");
            myViewHolder.tv_all_give_counsel_dynamics.setText(bean.keyValue);
            // The listener captures this row's bean, so each tap sends that entry's url.
            myViewHolder.tv_all_give_counsel_dynamics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 58);
                    intent.putExtra("downUrl", bean.url);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // application context rather than an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    TUIChatService.getAppContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Holds the label and value views of one item_give_counsel_two_dynamics row.
     */
    public class MyViewHolderTwo extends RecyclerView.ViewHolder {
        TextView tv_all_give_counsel_tag_dynamics;
        TextView tv_all_give_counsel_dynamics;

        public MyViewHolderTwo(@NonNull View itemView) {
            super(itemView);
            tv_all_give_counsel_tag_dynamics = itemView.findViewById(R.id.tv_all_give_counsel_tag_dynamics);
            tv_all_give_counsel_dynamics = itemView.findViewById(R.id.tv_all_give_counsel_dynamics);
        }
    }
}
