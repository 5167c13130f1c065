/*
 * Shows suggested follow-up questions under a chat message as a vertical list and turns a tap on
 * one into an event. showViewForRecQuestions reads the list from the CustomChatGPTMsgBean, wires a
 * fresh MyAdapter to the message's RecyclerView and fills it, with one question's text per row.
 * Tapping a row posts an AutomaticChatEvent with that question's text and id on the default
 * EventBus, so the reply is up to its subscribers.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.event.AutomaticChatEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CTChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecQuestionsPresenter {

    /**
     * messageContent is dereferenced at once, so it must not be null. A null question list leaves
     * the RecyclerView unconfigured and without a new adapter, keeping any earlier state. An empty
     * list gives an adapter with zero rows.
     */
    public void showViewForRecQuestions(View rootView,int position,CustomChatGPTMsgBean messageContent) {
        List<CTChatGPTMsgBean.RecQuestionsBean> allRecQuestions = messageContent.getNextQuestionRespList();

        if (allRecQuestions != null) {
            RecyclerView rv_recQuestions_list = rootView.findViewById(R.id.rv_recQuestions_list);

            rv_recQuestions_list.setNestedScrollingEnabled(false);
            rv_recQuestions_list.setHasFixedSize(true);
            rv_recQuestions_list.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), LinearLayoutManager.VERTICAL, false));
            // A new adapter is made per call, so rows from a previously bound message are never
            // mixed in.
            RecQuestionsPresenter.MyAdapter myAdapter = new RecQuestionsPresenter.MyAdapter();
            rv_recQuestions_list.setAdapter(myAdapter);

            myAdapter.setData(allRecQuestions);
        }
    }

    /**
     * An inner class, so every instance is tied to the enclosing presenter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_qa_rec_questions_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_qa_rec_questions_name = itemView.findViewById(R.id.tv_qa_rec_questions_name);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CTChatGPTMsgBean.RecQuestionsBean> data = new ArrayList<>();

        /**
         * Replaces the contents instead of appending; a null list clears them.
         */
        void setData(List<CTChatGPTMsgBean.RecQuestionsBean> listWarehouse) {
            data.clear();
            if (listWarehouse != null) {
                data.addAll(listWarehouse);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_rec_questions_message_chatgpt, parent, false);
            RecyclerView.ViewHolder viewHolder = new MyViewHolder(convertView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows follow the order of the list returned by getNextQuestionRespList.
            CTChatGPTMsgBean.RecQuestionsBean chatGPTbean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;


            myViewHolder.tv_qa_rec_questions_name.setText(chatGPTbean.question);


            // The listener captures this row's bean, so the event carries the question shown at
            // bind time. A later bind of the same holder replaces the listener.
            myViewHolder.tv_qa_rec_questions_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no subscriber registered for AutomaticChatEvent, the tap changes
                    // nothing beyond the analytics call that follows.
                    EventBus.getDefault().post(new AutomaticChatEvent(chatGPTbean.question,chatGPTbean.id));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
