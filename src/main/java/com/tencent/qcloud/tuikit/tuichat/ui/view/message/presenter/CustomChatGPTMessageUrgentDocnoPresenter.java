/*
 * Renders a chat card for an urgent-order query result. setViewMessage parses the message's JSON
 * content into a CustomChatGPTMessageSearchDocnoBean. Depending on that bean, it either shows only
 * an empty-result title or shows a time title, a vertical list of orders, a count summary and a
 * "more" row. MyAdapter copies the parsed order list and binds each entry into a MyViewHolder row.
 * The like and dislike buttons are handed to CustomChatGPTMessageLikePresenter, and tapping "more"
 * starts an activity by action, passing the bean's start and end times.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomChatGPTMessageUrgentDocnoPresenter {

    /**
     * rootView must contain every id looked up below, because each view is used without a null
     * check. The position argument is only forwarded to the adapter.
     */
    public void setViewMessage(View rootView, String TAG, int position, TUIMessageBean message) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_title = rootView.findViewById(R.id.tv_title_urgent_docno);
        RecyclerView rv_items = rootView.findViewById(R.id.rv_urgent_docno);
        TextView tv_message_urgent_docno = rootView.findViewById(R.id.tv_message_urgent_docno);
        LinearLayout lr_more_urgent_docno = rootView.findViewById(R.id.lr_more_urgent_docno);
        ImageView iv_chatgpt_like_btn = rootView.findViewById(R.id.iv_chatgpt_like_btn_urgent_docno);
        ImageView iv_chatgpt_no_like_btn = rootView.findViewById(R.id.iv_chatgpt_no_like_btn_urgent_docno);

        // Nested scrolling is off and the size is declared fixed, and rows are stacked top to
        // bottom in their list order.
        rv_items.setNestedScrollingEnabled(false);
        rv_items.setHasFixedSize(true);
        rv_items.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), LinearLayoutManager.VERTICAL, false));
        // A fresh adapter is made on every call and attached before any data arrives; setData
        // later fills this same instance.
        MyAdapter myAdapter = new MyAdapter();
        rv_items.setAdapter(myAdapter);

        // All three parts start hidden, which resets whatever this rootView showed before. Only a
        // parsed result whose flag is not "0" makes them visible again.
        rv_items.setVisibility(View.GONE);
        tv_message_urgent_docno.setVisibility(View.GONE);
        lr_more_urgent_docno.setVisibility(View.GONE);

        // If the message is of another type, has empty content or fails to parse, the method ends
        // here. The three parts stay hidden, and the title and like buttons are left as they were.
        if (message instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean messageBean = (CustomChatGPTMsgBean) message;

            if (!StringUtil.isEmpty(messageBean.getMsgContent())) {
                String msgContent = messageBean.getMsgContent();
                CustomChatGPTMessageSearchDocnoBean searchDocnoBeanBean = MyGsonUtils.parseJSON(msgContent, CustomChatGPTMessageSearchDocnoBean.class);

                if (searchDocnoBeanBean != null) {
                    // isNotEmpty is a string flag: exactly "0" shows only emptyMsg as the title,
                    // and any other value shows timeText and reveals the list, summary and "more"
                    // row.
                    if (StringCommUtil.isSame(searchDocnoBeanBean.isNotEmpty, "0")) {
                        tv_title.setText(searchDocnoBeanBean.emptyMsg);
                    } else {
                        tv_title.setText(searchDocnoBeanBean.timeText);
                        rv_items.setVisibility(View.VISIBLE);
                        tv_message_urgent_docno.setVisibility(View.VISIBLE);
                        lr_more_urgent_docno.setVisibility(View.VISIBLE);
                    }

                    // The summary is set in both branches but is visible only in the non-empty
                    // one. For example, num 5 and unDealNum 2 give a sentence saying 5 orders in
                    // total, with 2 urgent ones still unhandled.
                    tv_message_urgent_docno.setText("共" + searchDocnoBeanBean.num + "单，当前还有" + searchDocnoBeanBean.unDealNum + "单急件未处理");

                    // A null list leaves the adapter with no rows.
                    if (searchDocnoBeanBean.list != null) {
                        myAdapter.setData(searchDocnoBeanBean.list,position);
                    }

                    // Like state is applied only after a successful parse, in both branches.
                    customChatGPTMessageLikePresenter.setLikeData(messageBean, iv_chatgpt_like_btn, iv_chatgpt_no_like_btn);

                    // Each call replaces any earlier listener, so the times sent are those of the
                    // message bound most recently.
                    lr_more_urgent_docno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();      //新建Intent对象
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");//为Intent设置Action属性
                            intent.putExtra("pag", 22);
                            intent.putExtra("startTime", searchDocnoBeanBean.startTime);
                            intent.putExtra("endTime", searchDocnoBeanBean.endTime);
                            // The start goes through the application context rather than an
                            // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds the views of one item_market_docno_message_chatgpt row. It is an inner class, so every
     * instance is tied to an enclosing presenter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_docnoAll;
        TextView tv_title; //用户名字
        TextView tv_docno; //报单编号
        TextView tv_money; //报单金额

        View v_line; //分割线

        public MyViewHolder(View itemView) {
            super(itemView);
            lr_docnoAll = itemView.findViewById(R.id.lr_docnoAll);
            tv_title = itemView.findViewById(R.id.tv_title); //用户名字
            tv_docno = itemView.findViewById(R.id.tv_docno); //报单编号
            tv_money = itemView.findViewById(R.id.tv_money); //报单金额
            v_line = itemView.findViewById(R.id.v_line); //分割线
        }
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter's own copy of the rows; setData replaces it and never appends to it.
         */
        ArrayList<CustomChatGPTMessageSearchDocnoBean> data = new ArrayList<>();
        int positionParent;

        /**
         * Clearing first means repeated calls never duplicate rows; position is kept in
         * positionParent.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoBean> listWarehouse,int position) {
            data.clear();
            if (listWarehouse != null) {
                data.addAll(listWarehouse);
            }
            positionParent = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_market_docno_message_chatgpt, parent, false);
            RecyclerView.ViewHolder viewHolder = new CustomChatGPTMessageUrgentDocnoPresenter.MyViewHolder(convertView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder comes from onCreateViewHolder.
            CustomChatGPTMessageSearchDocnoBean bean = data.get(position);
            CustomChatGPTMessageUrgentDocnoPresenter.MyViewHolder myViewHolder = (CustomChatGPTMessageUrgentDocnoPresenter.MyViewHolder) holder;

            myViewHolder.tv_title.setText(bean.customerName);
            myViewHolder.tv_docno.setText(bean.orderNo);
            myViewHolder.tv_money.setText(bean.amt);

            // The divider is reset to visible before the last-row check because holders are
            // reused. With three rows, positions 0 and 1 show the divider and position 2 hides it.
            myViewHolder.v_line.setVisibility(View.VISIBLE);
            if (position == data.size() - 1) {
                myViewHolder.v_line.setVisibility(View.GONE);
            }

            // Tapping any row only shows a long toast and reports the click, without using the
            // row's order data.
            myViewHolder.lr_docnoAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastLongMessage("功能正在研发中，敬请期待！");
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
