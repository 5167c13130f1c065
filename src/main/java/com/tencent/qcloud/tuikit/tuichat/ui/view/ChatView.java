/*
 * Builds the whole chat screen in code as a vertical stack: a title bar with a back button, a
 * weighted message list and an input bar. setPresenter connects it to a presenter through an
 * adapter that reads the presenter's live list. AI beans get a CustomChatGPTMessageHolder and
 * every other bean a TextView showing its extra. Each data change refreshes the whole list and
 * scrolls to the newest item. Input sends go to the presenter.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomChatGPTMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;

/**
 * 聊天界面：标题栏（返回、会话名称）、消息列表（显示每条消息的摘要文字，自己的消息靠右；AI 助理的自定义消息由 CustomChatGPTMessageHolder 展示）与输入栏
 */
public class ChatView extends LinearLayout {
    private final TextView titleView;
    private final RecyclerView messageList;
    private final InputView inputLayout;

    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 8 dp in pixels; at density 3 that is 24 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_main));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // The wide side padding, 48 dp, keeps the centred title clear of the back button drawn
        // over its left edge.
        titleView.setPadding(padding * 6, padding, padding * 6, padding);
        titleBar.addView(titleView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setPadding(padding, padding, padding, padding);
        // Assumes the view's context is an Activity; any other context makes the cast throw on
        // tap.
        backView.setOnClickListener(v -> ((Activity) getContext()).finish());
        titleBar.addView(backView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageList = new RecyclerView(context);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 lets the list fill whatever space the title bar and input bar
        // leave.
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputView(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 标题栏显示会话名称（单聊对方、群名、AI 助理）
     */
    public void setChatInfo(ChatInfo chatInfo) {
        titleView.setText(chatInfo.getChatName());
    }

    public InputView getInputLayout() {
        return inputLayout;
    }

    public void setPresenter(C2CChatPresenter presenter) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Type 1 marks an AI assistant bean; every other bean is type 0.
                return presenter.getDataSource().get(position) instanceof CustomChatGPTMsgBean ? 1 : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    // The AI holder gets an empty full-width frame as its item view.
                    FrameLayout frame = new FrameLayout(parent.getContext());
                    frame.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    return new CustomChatGPTMessageHolder(frame);
                }
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The plain row needs an anonymous subclass because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TUIMessageBean bean = presenter.getDataSource().get(position);
                // Content holders lay out their own views, so the plain text path is skipped for
                // them.
                if (holder instanceof MessageContentHolder) {
                    ((MessageContentHolder) holder).layoutVariableViews(bean, position);
                    return;
                }
                TextView textView = (TextView) holder.itemView;
                // The row shows the bean's extra summary, not its raw content.
                textView.setText(bean.getExtra());
                // Own messages align to the end, so they sit right in a left-to-right layout.
                textView.setGravity(bean.isSelf() ? android.view.Gravity.END : android.view.Gravity.START);
            }

            @Override
            public int getItemCount() {
                return presenter.getDataSource().size();
            }
        };
        messageList.setAdapter(adapter);
        // The presenter posts this on the main thread after every change. Each run redraws all
        // rows and scrolls to the last one, so with 5 items it scrolls to position 4.
        presenter.setOnDataChangedListener(() -> {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 0) messageList.scrollToPosition(adapter.getItemCount() - 1);
        });
        // Each send from the input goes to the presenter, which adds the message only after the
        // SDK reports success.
        inputLayout.setOnSendListener(presenter::sendTextMessage);
    }
}
