/*
 * Connects ChatGPTCommProblemActivity's three view fields to views found by id, and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root; ButterKnife's lookup throws when a view is missing or
 * of the wrong type. unbind nulls the fields.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class ChatGPTCommProblemActivity_ViewBinding implements Unbinder {
    private ChatGPTCommProblemActivity target;

    public ChatGPTCommProblemActivity_ViewBinding(ChatGPTCommProblemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatGPTCommProblemActivity_ViewBinding(ChatGPTCommProblemActivity target, View source) {
        this.target = target;

        target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChatGPTCommProblemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the IllegalStateException above.
        this.target = null;

        target.ivBackBtn = null;
        target.swipeRefreshLayout = null;
        target.rvList = null;
    }
}
