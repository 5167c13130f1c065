/*
 * Renders a chat reply that lists app modules: the message content is parsed as JSON into a
 * CustomChatGPTMessageSearchDocnoBean, and its appModuleList feeds a vertical RecyclerView built
 * by the nested adapter. A non-empty list also fills the header texts, binds the like and dislike
 * buttons through CustomChatGPTMessageLikePresenter, and shows a "more" row. Tapping that row, or
 * any module row, starts an activity by intent action from the application context, with a "pag"
 * extra that tells the two apart. Each call builds a new adapter and like presenter, so nothing is
 * kept between binds except what is left on the views.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块类型
 */

public class CustomChatGPTMessageModuleMessagePresenter {

    /**
     * Binds one message into itemView. TAG is not read here. position is handed to the adapter,
     * which only stores it. Views are looked up by id on every call, so itemView must come from a
     * layout that has all seven ids.
     */
    public void setViewMessage(View itemView, String TAG, int position, TUIMessageBean msg) {

        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();

        LinearLayout lr_more_search_module = itemView.findViewById(R.id.lr_more_search_module);
        TextView tv_title_module_message = itemView.findViewById(R.id.tv_title_module_message);
        TextView tv_more_search_module = itemView.findViewById(R.id.tv_more_search_module);
        TextView tv_message_module_message = itemView.findViewById(R.id.tv_message_module_message);
        RecyclerView rv_search_module = itemView.findViewById(R.id.rv_search_module);
        ImageView iv_chatgpt_like_btn_module_message = itemView.findViewById(R.id.iv_chatgpt_like_btn_module_message);
        ImageView iv_chatgpt_no_like_btn_module_message = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_module_message);


        // The inner list sits inside a scrolling chat row, so nested scrolling is turned off to
        // keep scroll gestures going to the outer list.
        rv_search_module.setNestedScrollingEnabled(false);
        rv_search_module.setHasFixedSize(true);
        // The layout manager and the row inflater both use the application context from
        // TUIChatService, not the context of itemView.
        rv_search_module.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), RecyclerView.VERTICAL, false));
        MyAdapter mAdapter = new MyAdapter();
        rv_search_module.setAdapter(mAdapter);

        // The row is hidden before any branch runs, so it stays hidden for messages of other
        // types, empty content or a null parse result. Only the non-empty branch makes it visible
        // again.
        lr_more_search_module.setVisibility(View.GONE);

        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                // A null result from parseJSON skips all binding below, including the like
                // buttons.
                CustomChatGPTMessageSearchDocnoBean datBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (datBean != null) {

                    // A null or empty list sets the fallback title and binds the like buttons to
                    // this message. The "more" row stays hidden in that case.
                    if (null != datBean.appModuleList && datBean.appModuleList.size() != 0) {
                        // The title, label and "more" texts are set only in this branch. The empty
                        // branch sets only the title, so the other two texts keep whatever the
                        // layout or an earlier bind left.
                        tv_title_module_message.setText("\u597d\u7684\uff0c\u4e3a\u60a8\u67e5\u5230\u4e0b\u5217\u529f\u80fd\uff0c\u70b9\u51fb\u5373\u53ef\u4f7f\u7528\uff0c\u4e5f\u53ef\u4ee5\u70b9\u51fb\u66f4\u591a\u5c06\u5176\u6dfb\u52a0\u4e3a\u5e38\u7528\u529f\u80fd");
                        tv_message_module_message.setText("\u624b\u673a\u52a9\u624b");
                        tv_more_search_module.setText("\u66f4\u591a");

                        customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean, iv_chatgpt_like_btn_module_message, iv_chatgpt_no_like_btn_module_message);

                        lr_more_search_module.setVisibility(View.VISIBLE);
                        // This listener is attached only in the non-empty branch. In the empty
                        // branch the row is hidden, so a listener from an earlier bind cannot be
                        // reached.
                        tv_more_search_module.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction("com.synetec.handscanner.BookDialogActivity");
                                intent.putExtra("pag", 29);
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context rather than from an
                                // Activity. Without it, Android throws when starting the activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIChatService.getAppContext().startActivity(intent);
                                // Reports the click to the Sensors Data auto-tracking SDK after
                                // the activity is launched.
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    } else {
                        tv_title_module_message.setText("\u67e5\u65e0\u6570\u636e");
                        customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean, iv_chatgpt_like_btn_module_message, iv_chatgpt_no_like_btn_module_message);
                    }


                    // An empty list is still passed in and gives zero rows. On null the call is
                    // skipped, and the new adapter keeps its initial empty list.
                    if (datBean.appModuleList != null) {
                        mAdapter.setData(datBean.appModuleList, position);
                    }

                }
            }
        }

    }

    /**
     * Owns a private copy of the module entries. setData replaces the whole copy rather than
     * merging.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CustomChatGPTMessageSearchDocnoBean> data = new ArrayList<>();
        /**
         * Set by setData from the parent message position. The adapter does not read it.
         */
        int positionParent;

        /**
         * Clears first so entries from an earlier call never remain. A null result leaves the list
         * empty.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoBean> result, int pos) {
            data.clear();
            if (result != null) {
                data.addAll(result);
            }
            positionParent = pos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates with attachToRoot false, so the row takes layout params from the
            // RecyclerView without being added to it twice.
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_module_message_chatgpt, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Declared final so the click listener below captures this row's entry, including its
            // code.
            final CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = data.get(position);

            MyViewHolder myViewHolder = (MyViewHolder) holder;


            MyUILUtils.displayProdImageUrgentDisposeVendor(customChatGPTMessageSearchDocnoBean.icon,myViewHolder.img_title);
            myViewHolder.tv_message.setText(customChatGPTMessageSearchDocnoBean.moduleName);

            // Visibility is reset to visible first because holders are recycled, and a holder that
            // last showed the final row would otherwise keep its divider hidden. With 3 entries,
            // rows 0 and 1 show the divider and row 2 hides it; with 1 entry, no row shows it.
            myViewHolder.v_line.setVisibility(View.VISIBLE);
            if (position == data.size() - 1) {
                myViewHolder.v_line.setVisibility(View.GONE);
            }

            myViewHolder.lr_moduleAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 28);
                    // The entry's code travels as the "moduleCode" extra beside "pag" 28, so the
                    // started screen knows which module was tapped.
                    intent.putExtra("moduleCode", customChatGPTMessageSearchDocnoBean.code);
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
     * Holds the four child views of one module row, looked up once when the holder is created and
     * reused on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_moduleAll;
        ImageView img_title;
        TextView tv_message;
        View v_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            lr_moduleAll = (LinearLayout) itemView.findViewById(R.id.lr_moduleAll);
            img_title = (ImageView) itemView.findViewById(R.id.img_title);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
