/*
 * Renders an approval-form chat message. `layoutVariableViews` copies fields out of an
 * `OAFormMessageBean`, fills the header texts, and hands the bean's `strExt` list of string maps
 * to a nested `RecyclerView`. There, `MyAdapter` binds each map into a `MyViewHolder` row. The
 * action type (approve, notify or cc) and the state code then decide between a stamp image, shown
 * when the current user is the creator, and a status label carrying the auditor's name. The card,
 * the agree and cancel buttons, and each row all check the stored chain id against the message's
 * chain before starting the expense list activity with a numeric tag.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.OAFormMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 审批
 */
public class OAFormMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public OAFormMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Layout resource for this message's content area; every id looked up in
        // `layoutVariableViews` (`rl_all`, `tv_tag`, `rv` and the rest) belongs to it.
        return R.layout.test_oaform;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Views are looked up from `itemView` on every bind, so a recycled holder always works on
        // its own current child views.
        RelativeLayout rlAll = itemView.findViewById(R.id.rl_all);
        TextView tvTag = itemView.findViewById(R.id.tv_tag);
        TextView tvCreator = itemView.findViewById(R.id.tv_creator);
        TextView tvDocno = itemView.findViewById(R.id.tv_docno);
        ImageView imgSeal = itemView.findViewById(R.id.img_seal);
        TextView tv_cancle = itemView.findViewById(R.id.tv_cancle);
        TextView tv_agree = itemView.findViewById(R.id.tv_agree);
        TextView tvAgreeTag = itemView.findViewById(R.id.tv_agreeTag);
        View v_line = itemView.findViewById(R.id.v_line);
        View vLineTop = itemView.findViewById(R.id.v_lineTop);
        View vLineWhite = itemView.findViewById(R.id.v_lineWhite);
        RecyclerView rv = itemView.findViewById(R.id.rv);
        //禁用嵌套滚动
        rv.setNestedScrollingEnabled(false);
        // Tells `RecyclerView` that adapter content changes do not resize the list view itself,
        // which saves layout passes inside the chat row.
        rv.setHasFixedSize(true);

        // Every field defaults to an empty string. If `msg` is not an `OAFormMessageBean`, the
        // texts end up empty and the switch on `status1` matches no case, leaving only the reset
        // visibilities below.
        String status = ""; //0待处理 1同意 2撤销 -1拒绝 3通过
        String creator = ""; //创建人
        String processName = "";//审批类型name
        String receiver = "";//接收人
        String senderName = "";//发送人
        String status1 = "";//消息类型 approve/notify/cc
        String title = "";//标题
        String docno = "";   //单号
        String flowD = "";     //审批模板id
        String formId = "";    //formId
        String audit_name = "";
        if (msg instanceof OAFormMessageBean) {
            OAFormMessageBean messageBean = ((OAFormMessageBean) msg);
            creator = messageBean.sender;
            senderName = messageBean.sendername;
            processName = messageBean.name;
            audit_name = messageBean.auditname;
            receiver = messageBean.receiver;
            String receiverName = messageBean.receivername;
            title = messageBean.title;
            docno = messageBean.docno;
            String nodeId = messageBean.nodeId;
            flowD = messageBean.flowId;
            formId = messageBean.formId;
            status1 = messageBean.actionType;
            String orderType = messageBean.orderType;
            status = messageBean.state;
            List<Map<String, String>> list = messageBean.strExt;
            // Copies each map's "key" entry into "name", or "" when "key" is absent, because the
            // row binder reads "name". This writes into the bean's own maps, so binding the same
            // message again just rewrites the same value.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).put("name", list.get(i).get("key") != null ? list.get(i).get("key").toString() : "");
                }
            }
            // A fresh layout manager and adapter are set on every bind, so a recycled holder never
            // shows rows from the message it displayed before.
            rv.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), LinearLayoutManager.VERTICAL, false));
            MyAdapter myAdapter = new MyAdapter(msg, messageBean.strExt);
            rv.setAdapter(myAdapter);
            // `setData` must follow the constructor: row taps read `flowId`, `name` and `formId`
            // from the adapter, and those stay null until this call.
            myAdapter.setData(flowD, processName, formId);
        }
        // The header tag is a fixed label, while the title and document number come from the bean.
        tvTag.setText("审批");
        tvCreator.setText(title);
        tvDocno.setText(docno);
        //申请人
        String creatername = creator;

        // Every status view is hidden first because holders are recycled. Each branch below turns
        // on only what it needs; without this reset, a stamp or label from a previously bound
        // message could stay visible.
        imgSeal.setVisibility(View.GONE);
        vLineTop.setVisibility(View.GONE);
        vLineWhite.setVisibility(View.GONE);

        v_line.setVisibility(View.GONE);
        tv_cancle.setVisibility(View.GONE);
        tv_agree.setVisibility(View.GONE);
        tvAgreeTag.setVisibility(View.GONE);


        // Effectively final copies so the anonymous click listeners below can capture these
        // values.
        String finalSenderName = senderName;
        String finalFlowD = flowD;
        String finalCreatername = creatername;
        String finalFormId = formId;
        // The action type picks the display rules; the state codes are listed in the comment on
        // `status` above.
        switch (status1) {
            case "approve":
                // A pending approval (state "0") leaves every status view hidden.
                if ("0".equals(status)) {
                    break;
                } else if ("1".equals(status)) {//已同意
                    vLineTop.setVisibility(View.VISIBLE);
                    tvAgreeTag.setVisibility(View.VISIBLE);
                    // With an auditor name, the label becomes the agreed text with the name,
                    // shortened by `getCharChainMore` with limit 5, in full-width parentheses;
                    // without one, it shows the bare text.
                    if (audit_name.equals("")) {
                        tvAgreeTag.setText("已同意");
                    } else {
                        tvAgreeTag.setText("已同意（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                    }
                } else if ("-1".equals(status)) {
                    // For a refusal, the creator sees the refused stamp image plus the white line,
                    // and anyone else sees the refused label. Passed ("3") and revoked ("2") below
                    // follow the same split.
                    if (new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseUserId").equals(finalCreatername)) {
                        //我是创建人
                        imgSeal.setImageResource(R.drawable.yijujue);
                        imgSeal.setVisibility(View.VISIBLE);
                        vLineWhite.setVisibility(View.VISIBLE);
                    } else {
                        vLineTop.setVisibility(View.VISIBLE);
                        tvAgreeTag.setVisibility(View.VISIBLE);
                        if (audit_name.equals("")) {
                            tvAgreeTag.setText("已拒绝");
                        } else {
                            tvAgreeTag.setText("已拒绝（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                        }
                    }
                } else if ("3".equals(status)) {
                    // State "3" (passed) shows the passed stamp to the creator, but the same
                    // agreed label as state "1" to everyone else.
                    if (new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseUserId").equals(finalCreatername)) {
                        //我是创建人
                        imgSeal.setImageResource(R.drawable.yitongguo);
                        imgSeal.setVisibility(View.VISIBLE);
                        vLineWhite.setVisibility(View.VISIBLE);
                    } else {
                        vLineTop.setVisibility(View.VISIBLE);
                        tvAgreeTag.setVisibility(View.VISIBLE);
                        if (audit_name.equals("")) {
                            tvAgreeTag.setText("已同意");
                        } else {
                            tvAgreeTag.setText("已同意（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                        }
                    }
                } else if ("2".equals(status)) {
                    if (new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseUserId").equals(finalCreatername)) {
                        //我是创建人
                        imgSeal.setImageResource(R.drawable.yichexiao);
                        imgSeal.setVisibility(View.VISIBLE);
                        vLineWhite.setVisibility(View.VISIBLE);
                    } else {
                        vLineTop.setVisibility(View.VISIBLE);
                        tvAgreeTag.setVisibility(View.VISIBLE);
                        // Unlike the branches above, this check uses `StringUtil.isEmpty` rather
                        // than comparing with "".
                        if (StringUtil.isEmpty(audit_name)) {
                            tvAgreeTag.setText("已撤销");
                        } else {
                            tvAgreeTag.setText("已撤销（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                        }
                    }
                }
                break;
            // Notify differs from approve only for state "0": the label shows the in-progress text
            // instead of hiding everything.
            case "notify":
                //审批状态0待处理 1同意 2撤销 -1拒绝 3通过

                if ("0".equals(status)) {
                    vLineTop.setVisibility(View.VISIBLE);
                    tvAgreeTag.setVisibility(View.VISIBLE);
                    tvAgreeTag.setText("处理中");
                } else if ("1".equals(status)) {
                    vLineTop.setVisibility(View.VISIBLE);
                    tvAgreeTag.setVisibility(View.VISIBLE);
                    if (StringUtil.isEmpty(audit_name)) {
                        tvAgreeTag.setText("已同意");
                    } else {
                        tvAgreeTag.setText("已同意（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                    }
                } else if ("-1".equals(status)) {
                    // Compared through `StringUtil.isSame` here, whereas the approve branch calls
                    // `equals` on the stored id.
                    if (StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseUserId"), finalCreatername)) {
                        //我是创建人
                        imgSeal.setImageResource(R.drawable.yijujue);
                        imgSeal.setVisibility(View.VISIBLE);
                        vLineWhite.setVisibility(View.VISIBLE);
                    } else {
                        vLineTop.setVisibility(View.VISIBLE);
                        tvAgreeTag.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(audit_name)) {
                            tvAgreeTag.setText("已拒绝");
                        } else {
                            tvAgreeTag.setText("已拒绝（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                        }
                    }
                } else if (StringUtil.isSame(status, "3")) {
                    if (StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseUserId"), finalCreatername)) {
                        //我是创建人
                        imgSeal.setImageResource(R.drawable.yitongguo);
                        imgSeal.setVisibility(View.VISIBLE);
                        vLineWhite.setVisibility(View.VISIBLE);
                    } else {
                        vLineTop.setVisibility(View.VISIBLE);
                        tvAgreeTag.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(audit_name)) {
                            tvAgreeTag.setText("已同意");
                        } else {
                            tvAgreeTag.setText("已同意（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                        }
                    }
                } else if ("2".equals(status)) {
                    if (new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseUserId").equals(finalCreatername)) {
                        //我是创建人
                        imgSeal.setImageResource(R.drawable.yichexiao);
                        imgSeal.setVisibility(View.VISIBLE);
                        vLineWhite.setVisibility(View.VISIBLE);
                    } else {
                        vLineTop.setVisibility(View.VISIBLE);
                        tvAgreeTag.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(audit_name)) {
                            tvAgreeTag.setText("已撤销");
                        } else {
                            tvAgreeTag.setText("已撤销（" + StringUtil.getCharChainMore(audit_name, 5) + "）");
                        }
                    }
                }
                break;
            // A cc message always shows the agreed label, whatever its state code.
            case "cc":
                vLineTop.setVisibility(View.VISIBLE);
                tvAgreeTag.setVisibility(View.VISIBLE);
                tvAgreeTag.setText("已同意");
                break;
        }
        String finalName = processName;
          // Tapping the whole card opens the form with tag 4, passing the template id, process
          // name and form id.
          rlAll.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The chain id is turned into a string and passed through `subZeroAndDot` before
                  // being compared with the stored "expenseChainId". On a mismatch, a toast names
                  // the message's chain and the activity is not started.
                  String chainId1 = StringUtil.subZeroAndDot("" + ((OAFormMessageBean) msg).chainId);
                  if (!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseChainId"), chainId1)) {
                      ToastUtil.toastLongMessage("请切换到【" + ((OAFormMessageBean) msg).chainName + "】查看消息！");
                      // The click is tracked on the early-return path too, so both outcomes record
                      // the tap.
                      SensorsDataAutoTrackHelper.trackViewOnClick(v);
                      return;
                  }
                  Intent intent;
                  intent = new Intent();
                  intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                  intent.putExtra("templateId", finalFlowD);
                  intent.putExtra("templateName", finalName);
                  intent.putExtra("formId", finalFormId);
                  intent.putExtra("tag", 4);
                  // `FLAG_ACTIVITY_NEW_TASK` is needed because the activity is started from the
                  // application context, not from an Activity.
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  TUIChatService.getAppContext().startActivity(intent);
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
          });
          // The agree button uses the same chain check, then opens with tag 5, passing the form id
          // and the sender name as "creatername".
          tv_agree.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  String chainId1 = StringUtil.subZeroAndDot("" + ((OAFormMessageBean) msg).chainId);
                  if (!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseChainId"), chainId1)) {
                      ToastUtil.toastLongMessage("请切换到【" + ((OAFormMessageBean) msg).chainName + "】查看消息！");
                      SensorsDataAutoTrackHelper.trackViewOnClick(v);
                      return;
                  }
                  Intent intent;
                  intent = new Intent();
                  intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                  intent.putExtra("formId", finalFormId);
                  intent.putExtra("creatername", finalSenderName);
                  intent.putExtra("tag", 5);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  TUIChatService.getAppContext().startActivity(intent);
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
          });
          // The cancel button matches the agree button except that it sends tag 6.
          tv_cancle.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  String chainId1 = StringUtil.subZeroAndDot("" + ((OAFormMessageBean) msg).chainId);
                  if (!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseChainId"), chainId1)) {
                      ToastUtil.toastLongMessage("请切换到【" + ((OAFormMessageBean) msg).chainName + "】查看消息！");
                      SensorsDataAutoTrackHelper.trackViewOnClick(v);
                      return;
                  }
                  Intent intent;
                  intent = new Intent();
                  intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                  intent.putExtra("formId", finalFormId);
                  intent.putExtra("creatername", finalSenderName);
                  intent.putExtra("tag", 6);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  TUIChatService.getAppContext().startActivity(intent);
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
          });
          //消息内容区域可点击
          msgContentFrame.setClickable(true);
    }

    /**
     * Adapter that turns `strExt` maps into rows. The message is kept so a row tap can run the
     * same chain check as the card.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        TUIMessageBean msg;
        String flowId;
        String name;
        String formId;
        List<Map<String, String>> strExt;


        MyAdapter(TUIMessageBean msg, List<Map<String, String>> strExt) {
            this.msg = msg;
            this.strExt = strExt;
            // A null list is replaced with an empty one, so `getItemCount` returns 0 instead of
            // dereferencing null.
            if (strExt == null) {
                this.strExt = new ArrayList<>();
            }
        }


        void setData(String flowId, String name, String formId) {
            this.flowId = flowId;
            this.name = name;
            this.formId = formId;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.itest_oaform_bottom, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
            Map<String, String> map = strExt.get(position);
            MyViewHolder myViewHolder = (OAFormMessageHolder.MyViewHolder) holder;
            // The title reads "name", filled from "key" during the bind above, and the message
            // reads "value"; a missing entry shows "".
            myViewHolder.tv_title.setText(map.get("name") != null ? map.get("name").toString() : "");
            myViewHolder.tv_message.setText(map.get("value") != null ? map.get("value").toString() : "");
            //仅第一项显示分隔线
            if (position == 0) {
                myViewHolder.v_line.setVisibility(View.VISIBLE);
            } else {
                // The else branch is needed because rows are recycled: a view that once held row 0
                // would otherwise keep its line visible.
                myViewHolder.v_line.setVisibility(View.GONE);
            }
            // A row tap behaves like a tap on the card (tag 4), but reads the template id, name
            // and form id stored through `setData`.
            myViewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String chainId1 = StringUtil.subZeroAndDot(""+((OAFormMessageBean)msg).chainId);
                    if(!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseChainId"), chainId1)){
                        ToastUtil.toastLongMessage("请切换到【"+((OAFormMessageBean)msg).chainName+"】查看消息！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent;
                    intent = new Intent();
                    intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    intent.putExtra("templateId",flowId);
                    intent.putExtra("templateName",name);
                    intent.putExtra("formId",formId);
                    intent.putExtra("tag", 4);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return strExt.size();
        }

    }

    /**
     * Holds the four views of one row so `onBindViewHolder` does not search for them on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_message;
        View v_line;
        LinearLayout lr_all;


        public MyViewHolder(View itemView) {
            super(itemView);
            v_line = itemView.findViewById(R.id.v_line);
            lr_all = itemView.findViewById(R.id.lr_all);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_message = itemView.findViewById(R.id.tv_message);
        }
    }


}
