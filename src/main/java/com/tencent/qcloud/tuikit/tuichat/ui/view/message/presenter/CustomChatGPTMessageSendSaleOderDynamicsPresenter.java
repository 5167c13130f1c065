/*
 * Draws a chat message whose content is JSON as a card with a title, a picture, a vertical list of
 * name/value rows and a four-column grid of buttons, and wires its like and dislike icons.
 * setViewMessage looks up the views, gives each RecyclerView a new empty adapter, and fills them
 * only when the message is a CustomChatGPTMsgBean with non-empty content that parses. A single
 * bean type, CustomChatGPTMessageSearchDocnoDynamicsBean, describes the whole card, each row
 * (keyName, keyValue) and each button (title, picUrl, url). Tapping a button starts an activity by
 * intent action and passes the button's url as an extra.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoDynamicsBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; each call to setViewMessage builds its own adapters and like/dislike helper.
 */
public class CustomChatGPTMessageSendSaleOderDynamicsPresenter {
    public void setViewMessage(View customView, String TAG, int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter(); //赞和踩的事件

        LinearLayout lr_send_sale_all_dynamics =  customView.findViewById(R.id.lr_send_sale_all_dynamics);
        TextView tv_msg_title_send_sale_order_dynamics =  customView.findViewById(R.id.tv_msg_title_send_sale_order_dynamics); //标题
        ImageView img_msg_send_sale_order_dynamics =  customView.findViewById(R.id.img_msg_send_sale_order_dynamics);  //图片
        View v_send_sale_order_dynamics = customView.findViewById(R.id.v_send_sale_order_dynamics); //线
        RecyclerView rv_send_sale_order_dynamics = customView.findViewById(R.id.rv_send_sale_order_dynamics); //数据列表
        RecyclerView rv_send_sale_order_btn_dynamics = customView.findViewById(R.id.rv_send_sale_order_btn_dynamics); //按钮列表
        ImageView iv_chatgpt_like_btn_send_sale_order_message_dynamics = customView.findViewById(R.id.iv_chatgpt_like_btn_send_sale_order_message_dynamics);
        ImageView iv_chatgpt_no_like_btn_send_sale_order_message_dynamics = customView.findViewById(R.id.iv_chatgpt_no_like_btn_send_sale_order_message_dynamics);

        // Hidden first so that it stays hidden when there is no bottomList; it is shown only after
        // the button list is filled.
        v_send_sale_order_dynamics.setVisibility(View.GONE);


        // The row list sits inside a chat item, so it does not scroll by itself. It reports a
        // fixed size because its bounds do not depend on its contents.
        rv_send_sale_order_dynamics.setNestedScrollingEnabled(false);
        rv_send_sale_order_dynamics.setHasFixedSize(true);
        // Uses the application context, which is also used for inflating rows and starting
        // activities below.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(TUIChatService.getAppContext(),LinearLayoutManager.VERTICAL,false);
        rv_send_sale_order_dynamics.setLayoutManager(linearLayoutManager);
        MyAdapter myAdapter = new MyAdapter();
        rv_send_sale_order_dynamics.setAdapter(myAdapter);


        rv_send_sale_order_btn_dynamics.setNestedScrollingEnabled(false);
        rv_send_sale_order_btn_dynamics.setHasFixedSize(true);
        // Buttons fill four per row, so six buttons take two rows of four and two.
        rv_send_sale_order_btn_dynamics.setLayoutManager(new GridLayoutManager(TUIChatService.getAppContext(), 4));
        MyAdapterBtn myAdapterBtn = new MyAdapterBtn();
        // setData below does not call notifyDataSetChanged, so both adapters must be filled in
        // this same call, before the lists are laid out.
        rv_send_sale_order_btn_dynamics.setAdapter(myAdapterBtn);

        // Any other message type, empty content or a null parse result leaves both lists empty and
        // the divider hidden, and the title and picture views are not changed.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                CustomChatGPTMessageSearchDocnoDynamicsBean customChatGPTMessageSearchDocnoDynamicsBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoDynamicsBean.class);
                if (customChatGPTMessageSearchDocnoDynamicsBean != null) {
                    // Like and dislike state is set only when the content parsed.
                    customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean,iv_chatgpt_like_btn_send_sale_order_message_dynamics,iv_chatgpt_no_like_btn_send_sale_order_message_dynamics);

                    //标题
                    tv_msg_title_send_sale_order_dynamics.setText(customChatGPTMessageSearchDocnoDynamicsBean.title);
                    // 图片
                    MyUILUtils.displayProdImageUrgentDisposeVendor(customChatGPTMessageSearchDocnoDynamicsBean.picUrl,img_msg_send_sale_order_dynamics);

                    // 数据列表
                    if(customChatGPTMessageSearchDocnoDynamicsBean.orderList!=null){
                        // A null orderList leaves the rows empty; an empty list gives the same
                        // result.
                        myAdapter.setData(customChatGPTMessageSearchDocnoDynamicsBean.orderList,position);
                    }
                    // Only a null bottomList keeps the divider hidden; an empty list still shows
                    // it, with no buttons.
                    if(customChatGPTMessageSearchDocnoDynamicsBean.bottomList!=null){
                        v_send_sale_order_dynamics.setVisibility(View.VISIBLE);
                        myAdapterBtn.setData(customChatGPTMessageSearchDocnoDynamicsBean.bottomList,position);
                    }

                }
            }
        }
    }

    //定义适配器
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Owned by the adapter: setData copies the items in, so later changes to the caller's list
         * do not reach it.
         */
        ArrayList<CustomChatGPTMessageSearchDocnoDynamicsBean> data = new ArrayList<>();
        /**
         * Position of the message in the chat, saved by setData.
         */
        int positionParent;

        /**
         * Replaces the old rows instead of adding to them, and treats null as an empty list.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoDynamicsBean> newData,int positionParent){
            data.clear();
            if(newData!=null) data.addAll(newData);
            this.positionParent=positionParent;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_send_sale_order_dynamics,parent,false);
            MyViewHolder myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // position is in 0..data.size()-1, as set by getItemCount.
            CustomChatGPTMessageSearchDocnoDynamicsBean customChatGPTMessageSearchDocnoDynamicsBean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // A full-width colon is added to the name, so keyName "Qty" shows as "Qty：" next to
            // its value.
            myViewHolder.tv_messageReconciliationTag_dynamics.setText(customChatGPTMessageSearchDocnoDynamicsBean.keyName+"：");
            myViewHolder.tv_messageReconciliation_dynamics.setText(customChatGPTMessageSearchDocnoDynamicsBean.keyValue);

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
    /**
     * Caches the two row text views so binding skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_messageReconciliationTag_dynamics;
        TextView tv_messageReconciliation_dynamics;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_messageReconciliationTag_dynamics = itemView.findViewById(R.id.tv_messageReconciliationTag_dynamics);
            tv_messageReconciliation_dynamics = itemView.findViewById(R.id.tv_messageReconciliation_dynamics);
        }
    }



    //定义适配器
    class MyAdapterBtn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Same copy-in rule as the row adapter; each item is one button.
         */
        ArrayList<CustomChatGPTMessageSearchDocnoDynamicsBean> data = new ArrayList<>();
        int positionParent;

        /**
         * Clears before adding, so calling it twice does not duplicate buttons; null gives no
         * buttons.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoDynamicsBean> newData,int positionParent){
            data.clear();
            if(newData!=null) data.addAll(newData);
            this.positionParent=positionParent;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_send_sale_order_btn_dynamics,parent,false);
            CustomChatGPTMessageSendSaleOderDynamicsPresenter.MyViewHolderBtn myViewHolder = new CustomChatGPTMessageSendSaleOderDynamicsPresenter.MyViewHolderBtn(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // final because the click listener below reads this item's url.
            final CustomChatGPTMessageSearchDocnoDynamicsBean customChatGPTMessageSearchDocnoDynamicsBean = data.get(position);
            CustomChatGPTMessageSendSaleOderDynamicsPresenter.MyViewHolderBtn myViewHolder = (CustomChatGPTMessageSendSaleOderDynamicsPresenter.MyViewHolderBtn) holder;
            myViewHolder.tv_refer_parts_btn_dynamics.setText(customChatGPTMessageSearchDocnoDynamicsBean.title);
            // The button's own picture, loaded the same way as the card picture.
            MyUILUtils.displayProdImageUrgentDisposeVendor(customChatGPTMessageSearchDocnoDynamicsBean.picUrl, myViewHolder.img_refer_parts_btn_dynamics);


            //点击
            myViewHolder.lr_refer_parts_btn_dynamics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is chosen by the action string alone, with the extras "pag" and
                    // "downUrl"; the receiving screen reads them.
                    Intent webUrl = new Intent();
                    webUrl.setAction("com.synetec.handscanner.BookDialogActivity");
                    webUrl.putExtra("pag", 58);
                    webUrl.putExtra("downUrl", customChatGPTMessageSearchDocnoDynamicsBean.url);
                    // Needed because the activity is started from the application context, not
                    // from an Activity.
                    webUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(webUrl);

                    // Reports the click to Sensors Data analytics after the launch.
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
     * Caches the button's layout, title and picture; the whole layout takes the click.
     */
    public class MyViewHolderBtn extends RecyclerView.ViewHolder{
        LinearLayout lr_refer_parts_btn_dynamics;    //整体布局
        TextView tv_refer_parts_btn_dynamics;    //按钮标题
        ImageView img_refer_parts_btn_dynamics;    //图片

        public MyViewHolderBtn(@NonNull View itemView) {
            super(itemView);
            lr_refer_parts_btn_dynamics= itemView.findViewById(R.id.lr_refer_parts_btn_dynamics);
            tv_refer_parts_btn_dynamics= itemView.findViewById(R.id.tv_refer_parts_btn_dynamics);
            img_refer_parts_btn_dynamics= itemView.findViewById(R.id.img_refer_parts_btn_dynamics);
        }
    }
}
