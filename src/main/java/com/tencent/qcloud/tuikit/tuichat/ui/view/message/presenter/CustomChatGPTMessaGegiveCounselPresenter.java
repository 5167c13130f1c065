/*
 * Fills one chat message row that summarises customer counts and amounts, which are parsed from
 * the JSON content of a CustomChatGPTMsgBean. setViewMessage looks up the row's views, parses the
 * content into a CustomChatGPTMessageSearchDocnoBean, writes its fields into the text views and
 * hands its nested list to MyAdapter. MyAdapter renders one MyViewHolder per category row. The
 * same call installs click listeners. Copy and voice rebuild a report from the text the views show
 * at click time, and taps on single figures or category cells start an activity by action string
 * with extras taken from the bean. The like and dislike buttons are passed on to
 * CustomChatGPTMessageLikePresenter.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.tencent.qcloud.tuikit.tuichat.util.OnVoiceEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every call works only on the views found under the itemView it is
 * given, so one instance can serve any number of rows.
 */
public class CustomChatGPTMessaGegiveCounselPresenter {
    /**
     * Binds msg into itemView. Views are looked up on every call, and a new LinearLayoutManager
     * and MyAdapter are attached each time, so a recycled row never keeps the previous message's
     * category list. position is only forwarded to the adapter. If msg is not a
     * CustomChatGPTMsgBean, or its content is empty or does not parse to a bean, the method
     * returns after that setup and leaves the text and click listeners as they were.
     */
    public void setViewMessage(View itemView,String TAG, int position, TUIMessageBean msg) {
        // A fresh helper is made per bind; it only receives the message and the like and dislike
        // buttons further down.
        CustomChatGPTMessageLikePresenter presenter = new CustomChatGPTMessageLikePresenter();
        // Every id here carries the give_counsel suffix, so the layout passed as itemView must
        // contain all of them, otherwise findViewById returns null and the later setText or
        // setOnClickListener calls throw.
        TextView tv_time_title_view = itemView.findViewById(R.id.tv_time_title_give_counsel);
        TextView tv_all_view = itemView.findViewById(R.id.tv_all_give_counsel);
        TextView tv_all_s_view = itemView.findViewById(R.id.tv_all_s_give_counsel);
        TextView tv_all_b_view = itemView.findViewById(R.id.tv_all_b_give_counsel);
        TextView tv_all_zd_view = itemView.findViewById(R.id.tv_all_zd_give_counsel);
        TextView tv_all_w_view = itemView.findViewById(R.id.tv_all_w_give_counsel);
        TextView tv_loss_30_view = itemView.findViewById(R.id.tv_loss_30_give_counsel);
        TextView tv_cus_w_view = itemView.findViewById(R.id.tv_cus_w_give_counsel);
        TextView tv_money_view = itemView.findViewById(R.id.tv_money_give_counsel);
        TextView tv_add_cus_view = itemView.findViewById(R.id.tv_add_cus_give_counsel);
        TextView tv_add_cus_money_view = itemView.findViewById(R.id.tv_add_cus_money_give_counsel);


        ImageView img_voice_view = itemView.findViewById(R.id.img_voice_give_counsel);
        ImageView img_copy_view = itemView.findViewById(R.id.img_copy_give_counsel);

        RecyclerView rv_view = itemView.findViewById(R.id.rv_give_counsel);

        ImageView like_btn_view = itemView.findViewById(R.id.iv_chatgpt_like_btn_give_counsel);
        ImageView no_like_btn_view = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_give_counsel);
        // With nested scrolling off, drag gestures on the inner list go to the enclosing chat list
        // instead of scrolling the inner list separately.
        rv_view.setNestedScrollingEnabled(false);
        rv_view.setHasFixedSize(true);
        // Vertical and not reversed, so category rows appear in the same order as bean.list. The
        // application context is used because the method receives only views.
        rv_view.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), LinearLayoutManager.VERTICAL, false));
        MyAdapter adapter = new MyAdapter();
        rv_view.setAdapter(adapter);
        // Other message types are ignored, and the row keeps whatever it showed before.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean bean1 = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(bean1.getMsgContent())) {
                // A null result from parsing skips the whole block below, including every listener
                // assignment.
                CustomChatGPTMessageSearchDocnoBean bean = MyGsonUtils.parseJSON(bean1.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (bean != null) {
                    // Fields are set exactly as they arrive, with no unit; the 家 and 元 suffixes
                    // are only added in the copy and voice text.
                    tv_time_title_view.setText(bean.timeText);
                    tv_all_view.setText(bean.customerNum);
                    tv_all_s_view.setText(bean.lastMonthCusNum);
                    tv_all_b_view.setText(bean.monthCusNum);
                    tv_all_zd_view.setText(bean.pickingErrorNum);
                    // 未交易客户数 = 总客户数 - 本月交易客户数
                    tv_all_w_view.setText(MyDoubleUtils.sub(bean.customerNum, bean.monthCusNum));
                    tv_loss_30_view.setText(bean.customerLossNum);
                    tv_cus_w_view.setText(bean.demandUnSatisfiedNum);
                    tv_money_view.setText(bean.lossMoney);
                    tv_add_cus_view.setText(bean.monthGrowCusNum);
                    tv_add_cus_money_view.setText(bean.monthGrowCusMoney);

                    // A null list leaves the adapter empty, so the category section shows no rows;
                    // the copy and voice text skip that section the same way.
                    if (bean.list != null) {
                        adapter.setData( bean.list, position);
                    }

                    // The like state is taken from the raw message bean1, not from the parsed
                    // content.
                    presenter.setLikeData(bean1, like_btn_view, no_like_btn_view);

                    // Alias of bean captured by the copy and voice listeners; it points to the
                    // same object, so its list is read when the click happens.
                    CustomChatGPTMessageSearchDocnoBean finalBean = bean;
                    img_copy_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Built at click time from the views' current text rather than from
                            // bean, so the copied report matches what is on screen. Lines are
                            // joined with newlines, and counts get the 家 suffix while amounts get
                            // 元.
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(tv_time_title_view.getText().toString());
                            buffer.append("\n");
                            buffer.append("总体汇总");
                            buffer.append("\n");
                            buffer.append("总客户数：" + tv_all_view.getText().toString() + "家");
                            buffer.append("\n");
                            buffer.append("上月交易客户数：" + tv_all_s_view.getText().toString() + "家");
                            buffer.append("\n");
                            buffer.append("本月交易客户数：" + tv_all_b_view.getText().toString() + "家");
                            buffer.append("\n");
                            buffer.append("重点关注客户拿货异常：" + tv_all_zd_view.getText().toString() + "家");
                            buffer.append("\n");
                            buffer.append("未交易客户数：" + tv_all_w_view.getText().toString() + "家");
                            buffer.append("\n");
                            // Each category adds three lines: its name, the decrease count and the
                            // increase count. With two entries, six lines sit between the
                            // untraded-customer line and the lost-customer heading.
                            if (finalBean.list != null && finalBean.list.size() != 0) {
                                for (int i = 0; i < finalBean.list.size(); i++) {
                                    buffer.append(finalBean.list.get(i).typeName);
                                    buffer.append("\n");
                                    buffer.append("同比上月下降：" + finalBean.list.get(i).downNum + "家");
                                    buffer.append("\n");
                                    buffer.append("同比上月增长：" + finalBean.list.get(i).growNum + "家");
                                    buffer.append("\n");
                                }
                            }
                            // The final line has no trailing newline, so the copied text ends with
                            // the new-customer amount.
                            buffer.append("流失客户").append("\n")
                                    .append("近30天流失客户：" + tv_loss_30_view.getText().toString() + "家").append("\n")
                                    .append("多少客户需求未满足：" + tv_cus_w_view.getText().toString() + "家").append("\n")
                                    .append("损失交易额：" + tv_money_view.getText().toString() + "元").append("\n")
                                    .append("新增客户").append("\n")
                                    .append("本月新增客户数：" + tv_add_cus_view.getText().toString() + "家").append("\n")
                                    .append("本月新增客户交易额：" + tv_add_cus_money_view.getText().toString() + "元");


                            // Puts the report on the system clipboard through the application
                            // context and passes the copy-success string resource along with it.
                            MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), buffer.toString(), TUIChatService.getAppContext().getString(R.string.copy_success));
                            // Reports the click to the analytics SDK; every listener in this file
                            // ends the same way, after its own action.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


                    // Follows the same report order as the copy listener, but parts are joined
                    // with full-width commas instead of newlines, so the result is a single line
                    // of text.
                    img_voice_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            StringBuffer buffer = new StringBuffer();
                            buffer.append(tv_time_title_view.getText().toString());
                            buffer.append("，");
                            buffer.append("总体汇总");
                            buffer.append("，");
                            buffer.append("总客户数：" + tv_all_view.getText().toString() + "家");
                            buffer.append("，");
                            buffer.append("上月交易客户数：" + tv_all_s_view.getText().toString() + "家");
                            buffer.append("，");
                            buffer.append("本月交易客户数：" + tv_all_b_view.getText().toString() + "家");
                            buffer.append("，");
                            buffer.append("重点关注客户拿货异常：" + tv_all_zd_view.getText().toString() + "家");
                            buffer.append("，");
                            buffer.append("未交易客户数：" + tv_all_w_view.getText().toString() + "家");
                            buffer.append("，");
                            if (finalBean.list != null && finalBean.list.size() != 0) {
                                for (int i = 0; i < finalBean.list.size(); i++) {

                                    buffer.append(finalBean.list.get(i).typeName);
                                    buffer.append("，");
                                    buffer.append("同比上月下降：" + finalBean.list.get(i).downNum + "家");
                                    buffer.append("，");
                                    buffer.append("同比上月增长：" + finalBean.list.get(i).growNum + "家");
                                    buffer.append("，");
                                }
                            }
                            buffer.append("流失客户").append("，")
                                    .append("近30天流失客户：" + tv_loss_30_view.getText().toString() + "家").append("，")
                                    .append("多少客户需求未满足：" + tv_cus_w_view.getText().toString() + "家").append("，")
                                    .append("损失交易额：" + tv_money_view.getText().toString() + "元").append("，")
                                    .append("新增客户").append("，")
                                    .append("本月新增客户数：" + tv_add_cus_view.getText().toString() + "家").append("，")
                                    .append("本月新增客户交易总额：" + tv_add_cus_money_view.getText().toString() + "元");

                            // Posts the text on the event bus inside an OnVoiceEvent; this method
                            // plays nothing itself and depends on a subscriber to handle the
                            // event.
                            MyEventBusUtils.post(new OnVoiceEvent(buffer.toString()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // Second alias of bean; the drill-down listeners below read its time ranges
                    // and link only when clicked.
                    CustomChatGPTMessageSearchDocnoBean finalBean2 = bean;
                    tv_all_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Implicit intent matched only by its action string. Each figure sends
                            // a different integer under "pag" together with just the extras that
                            // figure needs.
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 41);
                            // Needed because startActivity is called on the application context,
                            // not on an Activity; Android refuses such a start without this flag.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_all_s_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 42);
                            // Sends the previous-month range, while most current-month figures
                            // below send monthStartTime and monthEndTime.
                            intent.putExtra("startTime", finalBean2.lastMonthStartTime);
                            intent.putExtra("endTime", finalBean2.lastMonthEndTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_all_b_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 43);
                            intent.putExtra("startTime", finalBean2.monthStartTime);
                            intent.putExtra("endTime", finalBean2.monthEndTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_all_zd_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 44);
                            // This figure sends only an end time, taken from pickingErrorEndTime,
                            // and no start time.
                            intent.putExtra("endTime", finalBean2.pickingErrorEndTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The untraded-customer figure sends the same current-month range as the
                    // traded-this-month figure, but with its own "pag" value.
                    tv_all_w_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 45);
                            intent.putExtra("startTime", finalBean2.monthStartTime);
                            intent.putExtra("endTime", finalBean2.monthEndTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    tv_add_cus_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            // Both new-customer figures send only monthStartTime, with no end
                            // time.
                            intent.putExtra("pag", 46);
                            intent.putExtra("startTime", finalBean2.monthStartTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_add_cus_money_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 47);
                            intent.putExtra("startTime", finalBean2.monthStartTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    tv_loss_30_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            // The lost-customer figure sends a download link from customerLossUrl
                            // instead of a time range.
                            intent.putExtra("pag", 31);
                            intent.putExtra("downUrl", finalBean2.customerLossUrl);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_cus_w_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 48);
                            intent.putExtra("startTime", finalBean2.monthStartTime);
                            intent.putExtra("endTime", finalBean2.monthEndTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Lost-amount figure sends the current-month range, like the unmet-demand
                    // figure before it.
                    tv_money_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 49);
                            intent.putExtra("startTime", finalBean2.monthStartTime);
                            intent.putExtra("endTime", finalBean2.monthEndTime);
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
     * Renders the category rows. It keeps its own copy of the rows, so later changes to bean.list
     * do not reach the screen. setData calls no notify method, so it is only used once, right
     * after a fresh adapter is attached in setViewMessage.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Owned copy of the rows; it starts empty, so getItemCount reports 0 until setData runs.
         */
        ArrayList<CustomChatGPTMessageSearchDocnoBean> data = new ArrayList<>();
        /**
         * Parent message position exactly as passed to setData.
         */
        int positionParent;
        /**
         * Replaces the rows by clearing first and then copying the given list; a null list leaves
         * the adapter empty.
         */
        void setData(List<CustomChatGPTMessageSearchDocnoBean> data,int position) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            this.positionParent =position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // is still passed so the layout params from the item XML apply.
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_module_message_give_counsel, parent, false);
            RecyclerView.ViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The row object is captured by both listeners below, so each cell sends the typeId
            // and id of its own row.
            CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = data.get(position);
            MyViewHolder holder1 = ((MyViewHolder) holder);
            holder1.vip_z_title_view.setText(customChatGPTMessageSearchDocnoBean.typeName);
            holder1.tv_vip_j_view.setText(customChatGPTMessageSearchDocnoBean.downNum);
            holder1.tv_vip_z_view.setText(customChatGPTMessageSearchDocnoBean.growNum);
            // Reset to visible first because holders are recycled; a holder that hid its divider
            // as the last row would otherwise stay hidden when it is reused. With three rows,
            // positions 0 and 1 show the divider and position 2 hides it.
            holder1.v_line.setVisibility(View.VISIBLE);
            if (position == data.size() - 1) {
                holder1.v_line.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind, which keeps the captured row current for
            // recycled holders. The decrease cell sends "pag" 50 and the increase cell sends 51,
            // both with doctype from typeId and groupid from id.
            holder1.tv_vip_j_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 50);
                    intent.putExtra("doctype", customChatGPTMessageSearchDocnoBean.typeId);
                    intent.putExtra("groupid", customChatGPTMessageSearchDocnoBean.id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder1.tv_vip_z_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 51);
                    intent.putExtra("doctype", customChatGPTMessageSearchDocnoBean.typeId);
                    intent.putExtra("groupid", customChatGPTMessageSearchDocnoBean.id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own copy, not the caller's list.
            return data.size();
        }


    }

    /**
     * Looks up the four row views once per inflated row, so binds reuse them without repeated
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vip_z_title_view;
        TextView tv_vip_j_view;
        TextView tv_vip_z_view;
        View v_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            vip_z_title_view = (TextView) itemView.findViewById(R.id.vip_z_title_give_counsel);
            tv_vip_j_view = (TextView) itemView.findViewById(R.id.tv_vip_j_give_counsel);
            tv_vip_z_view = (TextView) itemView.findViewById(R.id.tv_vip_z_give_counsel);
            // The divider is a plain View, hidden only for the last row in onBindViewHolder.
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
