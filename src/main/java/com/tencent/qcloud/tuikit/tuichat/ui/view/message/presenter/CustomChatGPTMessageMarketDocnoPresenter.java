/*
 * Renders a chat reply that lists sales orders, parsed from the message content into a
 * CustomChatGPTMessageSearchDocnoBean. When isNotEmpty is "0", only the empty message is shown.
 * Otherwise the time text, the order list, the count and amount summary, and the "more" entry are
 * shown. The list itself comes from the bean's own list of the same bean type, and each row opens
 * that order's detail screen. The "more" entry opens a list for the bean's start and end times.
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

//商品单据
public class CustomChatGPTMessageMarketDocnoPresenter {
    /**
     * 设置数据
     */
    public void setViewMessage(final View itemView, final String TAG, final int position, final TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter likePresenter = new CustomChatGPTMessageLikePresenter();

        TextView tv_title_time = itemView.findViewById(R.id.tv_time_title_market_docno);
        RecyclerView recycleView = itemView.findViewById(R.id.rv_market_docno);
        TextView tv_message = itemView.findViewById(R.id.tv_message_market_docno);
        LinearLayout lr_more = itemView.findViewById(R.id.lr_more_market_docno);

        ImageView iv_chatgpt_like = itemView.findViewById(R.id.iv_chatgpt_like_btn_market_docno);
        ImageView iv_chatgpt_no_like = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_cash_cashier);


        // Nested scrolling is disabled so the order list moves with the enclosing chat list
        // instead of scrolling separately.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), RecyclerView.VERTICAL, false));
        MyAdapter adapter = new MyAdapter();
        recycleView.setAdapter(adapter);

        // These three views start hidden on every bind, and only the non-empty branch below shows
        // them again. This keeps a reused item view from showing an old list.
        recycleView.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        lr_more.setVisibility(View.GONE);

        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean msgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(msgBean.getMsgContent())) {
                CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = MyGsonUtils.parseJSON(msgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (customChatGPTMessageSearchDocnoBean != null) {
                    // Only the exact value "0" counts as empty; any other value, including a
                    // missing one, takes the branch that shows the list.
                    if(StringCommUtil.isSame(customChatGPTMessageSearchDocnoBean.isNotEmpty,"0")){
                        tv_title_time.setText(customChatGPTMessageSearchDocnoBean.emptyMsg);
                    }else{
                        tv_title_time.setText(customChatGPTMessageSearchDocnoBean.timeText);
                        recycleView.setVisibility(View.VISIBLE);
                        tv_message.setVisibility(View.VISIBLE);
                        lr_more.setVisibility(View.VISIBLE);
                    }
                    // The summary is built even in the empty case, but it stays hidden there. For
                    // example, num 3 and allAmt 120.5 give "共3单，总订单金额：￥120.5".
                    tv_message.setText("共"+customChatGPTMessageSearchDocnoBean.num+"单，总订单金额："+"￥"+customChatGPTMessageSearchDocnoBean.allAmt);

                    // With no list, the fresh adapter stays empty, so the RecyclerView shows no
                    // rows.
                    if (customChatGPTMessageSearchDocnoBean.list != null) {
                        adapter.setData(customChatGPTMessageSearchDocnoBean.list,position);
                    }

                    //点赞功能
                    likePresenter.setLikeData(msgBean,iv_chatgpt_like,iv_chatgpt_no_like);

                    // The listener captures the parsed bean and passes its startTime and endTime,
                    // with pag 21, to the dialog activity. NEW_TASK is required because the
                    // application context starts it.
                    lr_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent();
                            it.setAction("com.synetec.handscanner.BookDialogActivity");
                            it.putExtra("pag", 21);
                            it.putExtra("startTime", customChatGPTMessageSearchDocnoBean.startTime);
                            it.putExtra("endTime", customChatGPTMessageSearchDocnoBean.endTime);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(it);

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    /**
     * Each row shows one order's customer name, order number and amount. Tapping a row opens that
     * order's detail screen.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CustomChatGPTMessageSearchDocnoBean> data = new ArrayList<>();
        int positionParent;

        /**
         * The incoming list is copied into the adapter's own list, replacing any earlier contents;
         * a null list leaves it empty.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoBean> datas,int position) {
            data.clear();
            if (datas != null) {
                data.addAll(datas);
            }
            this.positionParent = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_market_docno_message_chatgpt, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_title.setText(customChatGPTMessageSearchDocnoBean.customerName);
            myViewHolder.tv_docno.setText(customChatGPTMessageSearchDocnoBean.orderNo);
            myViewHolder.tv_money.setText(customChatGPTMessageSearchDocnoBean.amt);
            // The line is shown again before the last-row check because holders are recycled. With
            // 3 rows, positions 0 and 1 keep the line and position 2 hides it.
            myViewHolder.v_line.setVisibility(View.VISIBLE);
            if(position==data.size()-1){
                myViewHolder.v_line.setVisibility(View.GONE);
            }

            myViewHolder.lr_docnoAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    // orderId is sent as templateId and orderNo as mid, together with the fixed
                    // orderType "SS" and tag 8.
                    it.putExtra("templateId", customChatGPTMessageSearchDocnoBean.orderId);
                    it.putExtra("creatername", customChatGPTMessageSearchDocnoBean.customerName);
                    it.putExtra("orderType", "SS");
                    it.putExtra("mid", customChatGPTMessageSearchDocnoBean.orderNo);
                    it.putExtra("tag", 8);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(it);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_docno;
        TextView tv_money;
        View v_line;
        LinearLayout lr_docnoAll;
        public MyViewHolder(View itemView) {
            super(itemView);
            lr_docnoAll = itemView.findViewById(R.id.lr_docnoAll);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_money = itemView.findViewById(R.id.tv_money);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
