/*
 * Base view holder whose item view must itself be a FrameLayout; subclasses name a layout resource
 * to inflate into it and bind each message in layoutVariableViews.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * 消息内容 ViewHolder 基类：itemView 为内容容器，子类布局填充其中
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected FrameLayout msgContentFrame;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgContentFrame = (FrameLayout) itemView;
        // getVariableLayout runs from the base constructor before subclass fields are set, so it
        // must return a constant; zero means there is no layout to inflate.
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        }
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);
}
