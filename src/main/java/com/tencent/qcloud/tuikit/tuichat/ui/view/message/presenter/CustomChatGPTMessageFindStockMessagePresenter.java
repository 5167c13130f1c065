/*
 * Binds a stock-search chat message to its row view. The message's JSON content is parsed into a
 * CustomChatGPTMessageSearchDocnoBean. Its sourceType picks which list feeds MyAdapter and how the
 * header tab reads: rentlist for 0, citylist for 1, list otherwise. MyAdapter copies that list and
 * shows at most three rows. Each row's buy button starts the BookDialogActivity action with extras
 * built from the message data, message key and enquiry id. The more and rz buttons start the same
 * action with other "pag" values. Every click handler reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomChatGPTMessageFindStockMessagePresenter {
    /**
     * Every child view is looked up from rootView on each call, so this works on a recycled row. A
     * new adapter and like presenter are created per call, which drops whatever was bound to this
     * view before. TAG and position are not read here.
     */
    public void setViewMessage(View rootView, String TAG, int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter likePresenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_find_stock_title = rootView.findViewById(R.id.tv_find_stock_title);
        LinearLayout lr_rv_find_stock = rootView.findViewById(R.id.lr_rv_find_stock);
        TextView tv_find_stock_tab_one = rootView.findViewById(R.id.tv_find_stock_tab_one);
        TextView tv_find_stock_tab_two = rootView.findViewById(R.id.tv_find_stock_tab_two);
        RecyclerView rv_find_stock = rootView.findViewById(R.id.rv_find_stock);

        TextView tv_more_find_stock = rootView.findViewById(R.id.tv_more_find_stock);
        TextView tv_num_find_stock = rootView.findViewById(R.id.tv_num_find_stock);
        TextView tv_more_find_rz = rootView.findViewById(R.id.tv_more_find_rz);

        ImageView iv_chatgpt_like_btn = rootView.findViewById(R.id.iv_chatgpt_like_btn_find_stock);
        ImageView iv_chatgpt_no_like_btn = rootView.findViewById(R.id.iv_chatgpt_no_like_btn_find_stock);

        // Nested scrolling is off so this list does not scroll on its own inside the chat list.
        rv_find_stock.setNestedScrollingEnabled(false);
        rv_find_stock.setHasFixedSize(true);
        rv_find_stock.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), RecyclerView.VERTICAL, false));
        MyAdapter adapter = new MyAdapter();
        rv_find_stock.setAdapter(adapter);

        // Both views are hidden first because the root view may be reused for another message;
        // they are shown again only when authState is "0".
        tv_num_find_stock.setVisibility(View.GONE);
        tv_more_find_rz.setVisibility(View.GONE);
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean chatMessageInfo = (CustomChatGPTMsgBean) msg;
            // On empty content the method returns with the list empty, and the title and buttons
            // keep whatever they held before.
            if (StringUtil.isEmpty(chatMessageInfo.getMsgContent())) {
                return;
            }
            // The title starts as hitContent and is replaced by msgContentBean.msg below when the
            // chosen list is empty.
            MyTextUtils.setText(tv_find_stock_title, chatMessageInfo.hitContent);
            // If parsing gives null, nothing below runs, so no click listeners are attached for
            // this bind.
            CustomChatGPTMessageSearchDocnoBean msgContentBean = MyGsonUtils.parseJSON(chatMessageInfo.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
            if (msgContentBean != null) {
                // The string resource is formatted with three arguments, purchaseNo in the middle,
                // and passed through Html.fromHtml so markup in the resource is rendered.
                if (StringUtil.isSame(msgContentBean.authState, "0")) {
                    tv_num_find_stock.setVisibility(View.VISIBLE);
                    tv_more_find_rz.setVisibility(View.VISIBLE);
                    tv_num_find_stock.setText(Html.fromHtml(String.format(TUIChatService.getAppContext().getResources().getString(R.string.findStock_buy),
                            "剩", msgContentBean.purchaseNo, "次求购次数，认证后不受限制")));
                }

                likePresenter.setLikeData(chatMessageInfo, iv_chatgpt_like_btn, iv_chatgpt_no_like_btn);
                // Seq, random and timestamp are joined with underscores, e.g. 12, 345 and 99 give
                // "12_345_99". The key stays empty when there is no V2TIMMessage, and the empty
                // key is still passed on.
                String messageMsgKey = "";//seq_random_timestamp
                if (chatMessageInfo.getV2TIMMessage() != null) {
                    messageMsgKey = chatMessageInfo.getV2TIMMessage().getSeq() + "_" + chatMessageInfo.getV2TIMMessage().getRandom() + "_" + chatMessageInfo.getV2TIMMessage().getTimestamp();
                }
                final String finalMessageMsgKey = messageMsgKey;
                int sourceType = msgContentBean.sourceType;
                // Starting from an empty list keeps the size check below valid when the chosen
                // list is null.
                List<CustomChatGPTMessageSearchDocnoBean> dataList = new ArrayList<>();
                if (sourceType == 0) {//供应商
                    MyTextUtils.setText(tv_find_stock_tab_one, "供应商");
                    MyViewHelper.gone(tv_find_stock_tab_two);
                    // When rentlist is null the adapter is left empty, with its default sourceType
                    // of 0, matching this branch.
                    if (msgContentBean.rentlist != null) {
                        dataList = msgContentBean.rentlist;
                        adapter.setData(msgContentBean.rentlist, msgContentBean, chatMessageInfo.data, finalMessageMsgKey, sourceType);
                    }
                } else {//城市||省份
                    // Any sourceType other than 0 and 1 is handled as province, e.g. 2 shows the
                    // province tab and reads msgContentBean.list.
                    String tabOneText = "省份";
                    if (sourceType == 1) {
                        tabOneText = "城市";
                    }

                    MyTextUtils.setText(tv_find_stock_tab_one, tabOneText);
                    MyViewHelper.visible(tv_find_stock_tab_two);//城市、省份就显示两个Tab
                    if (sourceType == 1) {
                        if (msgContentBean.citylist != null) dataList = msgContentBean.citylist;
                    } else {//省份
                        if (msgContentBean.list != null) dataList = msgContentBean.list;
                    }
                    adapter.setData(dataList, msgContentBean, chatMessageInfo.data, finalMessageMsgKey, sourceType);
                }
                // The full list size is checked, not the capped row count, so one entry is enough
                // to show the list block.
                if (dataList.size() <= 0) {
                    MyTextUtils.setText(tv_find_stock_title, msgContentBean.msg);
                    MyViewHelper.gone(lr_rv_find_stock);
                } else {
                    MyViewHelper.visible(lr_rv_find_stock);
                }

                int finalSourceType = sourceType;
                // The listeners capture this bind's message, bean and key, so a tap sends those
                // values until the next bind replaces the listener.
                tv_more_find_stock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("com.synetec.handscanner.BookDialogActivity");
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("pag", 53);
                        intent.putExtra("question", chatMessageInfo.question);
                        intent.putExtra("messageData", chatMessageInfo.data);
                        intent.putExtra("enquiryOrderId", msgContentBean.enquiryOrderId);
                        intent.putExtra("messageMsgKey", finalMessageMsgKey);
                        intent.putExtra("findStockSourceType", finalSourceType);
                        TUIChatService.getAppContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The listener is attached even when this button stays hidden because authState is
                // not "0".
                tv_more_find_rz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent2 = new Intent();
                        intent2.setAction("com.synetec.handscanner.BookDialogActivity");
                        intent2.putExtra("pag", 54);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIChatService.getAppContext().startActivity(intent2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Keeps its own copy of the rows plus the message-wide values each row's click needs. setData
     * does no change notification, so it is called right after the adapter is attached, before
     * layout.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<CustomChatGPTMessageSearchDocnoBean> dataList;
        public int sourceType;
        CustomChatGPTMessageSearchDocnoBean msgContentBean;
        String messageData;
        String messageMsgKey;

        public MyAdapter() {
            dataList = new ArrayList<>();
        }

        /**
         * Clearing and then copying means the adapter never shares the caller's list. A null list
         * leaves it empty while the other fields are still overwritten.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoBean> dataBeanList, CustomChatGPTMessageSearchDocnoBean msgContentBean,
                     String messageData, String messageMsgKey, int sourceType) {
            dataList.clear();
            if (dataBeanList != null) {
                dataList.addAll(dataBeanList);
            }
            this.messageData = messageData;
            this.messageMsgKey = messageMsgKey;
            this.sourceType = sourceType;
            this.msgContentBean = msgContentBean;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_findstock_message_chatgpt, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        /**
         * Returns customerName for 0, cityName for 1 and provinceName for any other value, the
         * same names onBindViewHolder shows.
         */
        private String getChannelName(int sourceType, CustomChatGPTMessageSearchDocnoBean itemBean) {
            if (sourceType == 0) {//供应商
                return itemBean.customerName;
            } else if (sourceType == 1) {//城市
                return itemBean.cityName;
            } else {//省份
                return itemBean.provinceName;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only indices below getItemCount are bound, so with five entries indices 3 and 4 are
            // never read.
            CustomChatGPTMessageSearchDocnoBean itemBean = dataList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            if (sourceType == 0) {//供应商
                MyViewHelper.gone(myViewHolder.tv_nums);
                // Supplier rows hide the count. An isAlly of 1 adds the ally icon on the right,
                // and any other value clears the compound drawables so a recycled holder loses the
                // icon.
                if (itemBean.isAlly == 1) {//1盟友
                    MyViewHelper.setCompoundDrawablesOnTheRight(TUIChatService.getAppContext(), myViewHolder.tv_adress, R.drawable.ic_is_ally);//供应商
                } else {
                    MyViewHelper.setCompoundDrawablesToNull(myViewHolder.tv_adress);
                }
                MyTextUtils.setText(myViewHolder.tv_adress, itemBean.customerName);//供应商
            } else {//城市||省份
                MyViewHelper.visible(myViewHolder.tv_nums);
                MyTextUtils.setText(myViewHolder.tv_nums, itemBean.shopNo);
                String tvAdress = "";
                if (sourceType == 1) {
                    tvAdress = itemBean.cityName;//城市
                } else {
                    tvAdress = itemBean.provinceName;//省份
                }
                MyTextUtils.setText(myViewHolder.tv_adress, tvAdress);
            }

            // A purchaseState of "0" shows "求购" in blue and makes the click act. Any other value
            // shows "已求购" in gray, and the click only reports tracking.
            myViewHolder.tv_isWantToBuy.setText(StringUtil.isSame(itemBean.purchaseState, "0") ? "求购" : "已求购");
            myViewHolder.tv_isWantToBuy.setTextColor(StringUtil.isSame(itemBean.purchaseState, "0") ?
                    TUIChatService.getAppContext().getResources().getColor(R.color.blue_0074FD) :
                    TUIChatService.getAppContext().getResources().getColor(R.color.gray_86888B));
            myViewHolder.tv_isWantToBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isSame(itemBean.purchaseState, "0")) {
                        // The enquiry id counts as usable only when it is non-empty and is neither
                        // "0" nor "-1"; e.g. "-1" falls to the else branch.
                        String enquiryOrderId = msgContentBean == null ? "" : msgContentBean.enquiryOrderId;
                        if (!TextUtils.isEmpty(enquiryOrderId) && !StringUtil.isSame(enquiryOrderId, "0") && !StringUtil.isSame(enquiryOrderId, "-1")) {
                            Intent intent2 = new Intent();
                            intent2.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("pag", 55);
                            intent2.putExtra("messageData", messageData);
                            intent2.putExtra("messageMsgKey", messageMsgKey);
                            intent2.putExtra("findStockSourceType", sourceType);
                            // The channel name goes into the "provinceName" extra whatever the
                            // sourceType, so for suppliers it carries customerName.
                            intent2.putExtra("provinceName", getChannelName(sourceType, itemBean));

                            if (msgContentBean != null)
                                intent2.putExtra("enquiryOrderId", msgContentBean.enquiryOrderId);
                            intent2.putExtra("xpartsjson", itemBean.xpartsJson);
                            intent2.putExtra("shopNo", itemBean.shopNo);
                            TUIChatService.getAppContext().startActivity(intent2);
                        } else {
                            // Without a usable enquiry id the row needs its own xpartsJson. It
                            // then opens "pag" 90 only when epcSenceName has entries, sent as a
                            // JSON string; otherwise a toast is shown.
                            if (TextUtils.isEmpty(itemBean.xpartsJson)) {
                                MyToastUtils.toastBottomView(TUIChatService.getAppContext(), "无供应商信息，请稍后重试！");
                            } else if (msgContentBean.epcSenceName != null && msgContentBean.epcSenceName.size() != 0) {
                                Intent intent2 = new Intent();
                                intent2.setAction("com.synetec.handscanner.BookDialogActivity");
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.putExtra("pag", 90);
                                intent2.putExtra("messageData", messageData);
                                intent2.putExtra("messageMsgKey", messageMsgKey);
                                intent2.putExtra("findStockSelChannelName", getChannelName(sourceType, itemBean));//添加一个城市、省份、供应商
                                intent2.putExtra("xpartsjson", itemBean.xpartsJson);
                                intent2.putExtra("shopNo", itemBean.shopNo);
                                if (msgContentBean != null)
                                    intent2.putExtra("prodDetailBeanList", MyGsonUtils.objectToJson(msgContentBean.epcSenceName));
                                TUIChatService.getAppContext().startActivity(intent2);
                            } else {
                                MyToastUtils.toastBottomView(TUIChatService.getAppContext(), "查无配件信息，请稍后重试！");
                            }
                        }
                    }
                    // Tracking runs for every click, including rows already purchased and taps
                    // that only show a toast.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // 最多展示3条
            return Math.min(dataList.size(), 3);
        }

    }

    /**
     * Caches the three text views of one item_findstock_message_chatgpt row so binding needs no
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nums, tv_adress, tv_isWantToBuy;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_adress = itemView.findViewById(R.id.tv_adress);
            tv_nums = itemView.findViewById(R.id.tv_nums);
            tv_isWantToBuy = itemView.findViewById(R.id.tv_isWantToBuy);
        }
    }
}
