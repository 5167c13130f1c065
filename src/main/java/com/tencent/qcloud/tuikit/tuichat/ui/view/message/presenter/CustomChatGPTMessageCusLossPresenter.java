/*
 * Shows a chat message that lists customers who have not taken goods for a number of days. The
 * JSON content is parsed into a bean. When it reports no such customers, only a fixed title shows.
 * Otherwise the title, a vertical list with one row per customer, a totals line and a "more" link
 * appear. The link and each row start the same implicit-action activity with page code 31 and a
 * download URL. The link uses the parent bean's URL and each row uses its own. The adapter copies
 * the customer list and keeps the parent bean.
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
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomChatGPTMessageCusLossPresenter {

    /**
     * Runs on every bind. The views are found again and a new adapter is installed each time.
     */
    public void setViewMessage(View itemView, final String TAG, final int position, final TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_title = itemView.findViewById(R.id.tv_title_cusLoss);
        RecyclerView rv = itemView.findViewById(R.id.rv_cusLoss);
        TextView tv_message = itemView.findViewById(R.id.tv_message_cusLoss);
        LinearLayout lr_more = itemView.findViewById(R.id.lr_more_cusLoss);

        ImageView iv_like_btn = itemView.findViewById(R.id.iv_chatgpt_like_btn_cusLoss);
        ImageView iv_like_cancel_btn = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_cusLoss);


        // Nested scrolling is off so the chat list does the scrolling. Fixed size tells the
        // RecyclerView its size does not depend on the rows.
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), LinearLayoutManager.VERTICAL, false));
        final MyAdapter myAdapter = new MyAdapter();
        rv.setAdapter(myAdapter);

        // The list, totals and link start hidden on every bind. This way a recycled row that last
        // showed customers does not keep them when this message has none or does not parse.
        rv.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        lr_more.setVisibility(View.GONE);
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                final CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (customChatGPTMessageSearchDocnoBean != null) {
                    // isNotEmpty "0": no customers at risk of loss
                    if (StringCommUtil.isSame(customChatGPTMessageSearchDocnoBean.isNotEmpty, "0")) {
                        tv_title.setText("恭喜您，暂时没有要流失的客户。");
                    }else{
                        // Example: days "30" makes the title read 近30天未拿货的客户. Only this branch
                        // shows the list, the totals and the link.
                        tv_title.setText("好的，为您找到近" + customChatGPTMessageSearchDocnoBean.days + "天未拿货的客户：");
                        rv.setVisibility(View.VISIBLE);
                        tv_message.setVisibility(View.VISIBLE);
                        lr_more.setVisibility(View.VISIBLE);
                    }

                    // Set in both branches but visible only in the second. Example: totalCnt 12
                    // and totalAmt 3400 give 共12家客户，总交易金额：￥3400.
                    tv_message.setText("共" + customChatGPTMessageSearchDocnoBean.totalCnt + "家客户，总交易金额：￥" + customChatGPTMessageSearchDocnoBean.totalAmt);


                    // A null customer list leaves the adapter empty even while the list view is
                    // shown.
                    if(customChatGPTMessageSearchDocnoBean.customerLossResultMaps!=null){
                        myAdapter.setData(customChatGPTMessageSearchDocnoBean.customerLossResultMaps, customChatGPTMessageSearchDocnoBean);
                    }

                    customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean,iv_like_btn,iv_like_cancel_btn);


                    // Uses the parent bean's url. Tapping a single row sends that row's own url
                    // instead.
                    lr_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 31);
                            intent.putExtra("downUrl", customChatGPTMessageSearchDocnoBean.url);
                            // Needed because the activity is started from the application context,
                            // not from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }


        }


    }


    /**
     * Adapter for the customer rows. It holds its own copy of the list plus the parent bean.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



        ArrayList<CustomChatGPTMessageSearchDocnoBean> data = new ArrayList<>();

        CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoParentBean;
        int positionParent;

        /**
         * Replaces the rows instead of adding to them. Null input leaves the adapter empty.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoBean> data, CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoParentBean) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            this.customChatGPTMessageSearchDocnoParentBean = customChatGPTMessageSearchDocnoParentBean;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_cus_loss_message_chatgpt, parent, false);
            return new CustomChatGPTMessageCusLossPresenter.MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = data.get(position);

            final CustomChatGPTMessageCusLossPresenter.MyViewHolder myViewHolder = (CustomChatGPTMessageCusLossPresenter.MyViewHolder) holder;
            myViewHolder.tv_title.setText(customChatGPTMessageSearchDocnoBean.customerName);
            myViewHolder.tv_date.setText(customChatGPTMessageSearchDocnoBean.dates);
            myViewHolder.tv_nums.setText(customChatGPTMessageSearchDocnoBean.cnt);
            // The amount is written raw first, then rewritten with the yuan sign when it is
            // non-empty. So 250 shows as ￥250, while an empty amount stays empty with no sign.
            myViewHolder.tv_money.setText(customChatGPTMessageSearchDocnoBean.autAmt);

            if (!StringUtil.isEmpty(customChatGPTMessageSearchDocnoBean.autAmt)) {
                myViewHolder.tv_money.setText("￥" + customChatGPTMessageSearchDocnoBean.autAmt);
            }
            // Shown on every bind because holders are recycled, then hidden again for the last row
            // only.
            myViewHolder.v_line.setVisibility(View.VISIBLE);
            if(position==data.size()-1)
                myViewHolder.v_line.setVisibility(View.GONE);

            // Each row opens the page with its own url, not the parent's.
            myViewHolder.lr_cusAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 31);
                    intent.putExtra("downUrl", customChatGPTMessageSearchDocnoBean.url);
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
     * Holds the views of one customer row, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lr_cusAll;
        View v_line;
        TextView tv_date;
        TextView tv_money;
        TextView tv_title;
        TextView tv_nums;

        public MyViewHolder(View itemView) {
            super(itemView);
            lr_cusAll = itemView.findViewById(R.id.lr_cusAll);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_nums = itemView.findViewById(R.id.tv_nums);
            tv_money = itemView.findViewById(R.id.tv_money);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }

}
