/*
 * Renders an expense-reimbursement approval card and its three tap actions. layoutVariableViews
 * copies fields from a WorkExamineMessageBean into local strings and fills the text lines. It then
 * picks which controls show from the approval state and from whether the stored "expenseUserId"
 * preference matches the creator. All three tap targets start the same activity by intent action,
 * passing the creator and mid with a tag that tells the actions apart.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.WorkExamineMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;

/**
 * 工作审批
 */
public class WorkExamineMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public WorkExamineMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_work_examine;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        RelativeLayout rl_all = itemView.findViewById(R.id.rl_all);
        TextView tv_tag = itemView.findViewById(R.id.tv_tag);
        TextView tv_creator = itemView.findViewById(R.id.tv_creator);
        TextView tv_docno = itemView.findViewById(R.id.tv_docno);
        TextView tv_type = itemView.findViewById(R.id.tv_type);
        TextView tv_department = itemView.findViewById(R.id.tv_department);
        TextView tv_money = itemView.findViewById(R.id.tv_money);
        ImageView img_seal = itemView.findViewById(R.id.img_seal);
        TextView tv_cancle = itemView.findViewById(R.id.tv_cancle);
        TextView tv_agree = itemView.findViewById(R.id.tv_agree);
        TextView tv_agreeTag = itemView.findViewById(R.id.tv_agreeTag);
        View v_line = itemView.findViewById(R.id.v_line);
        View v_line_top = itemView.findViewById(R.id.v_lineTop);
        View v_line_white = itemView.findViewById(R.id.v_lineWhite);
        // Defaults keep the card bindable for another bean type: all fields stay empty, and with
        // state "" neither branch below shows a seal, buttons or a tag.
        String creater = "";
        String mid = "";
        String creatername = "";
        String deparmentname = "";
        String ftypename = "";
        String docno = "";
        String tlamt = "";
        String state = "";
        if (msg instanceof WorkExamineMessageBean) {
            WorkExamineMessageBean customMsgBean = (WorkExamineMessageBean) msg;
            docno = customMsgBean.getDocno();
            customMsgBean.getEmpname();
            creatername = customMsgBean.getCreatername();
            creater = customMsgBean.getCreater();
            ftypename = customMsgBean.getFtypename();
            deparmentname = customMsgBean.getDeparmentname();
            tlamt = customMsgBean.getTlamt();
            mid = customMsgBean.getMid();
            state = customMsgBean.getState();
            customMsgBean.getPreditPayIsAudit();
        }

        tv_tag.setText("审批");
        tv_creator.setText(creatername + "提交的费用报销审批");
        tv_docno.setText(docno);
        tv_type.setText(ftypename);
        tv_department.setText(deparmentname);
        // An empty amount is shown as "0"; e.g. tlamt "" displays "0", while "120.5" displays as
        // is.
        tv_money.setText("".equals(tlamt) || tlamt == null ? "0" : tlamt);
        // The first branch is for a decided request (state not "0") viewed by its creator, who
        // gets a seal image. Everyone else, and every pending request, takes the else branch. Both
        // branches first hide every control and show the white line, so nothing set by an earlier
        // bind stays visible.
        if (!"0".equals(state) && new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseUserId").equals(creater)) {
            img_seal.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_agree.setVisibility(View.GONE);
            tv_agreeTag.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            v_line_top.setVisibility(View.GONE);
            v_line_white.setVisibility(View.VISIBLE);
            // "1" shows the yitongguo seal and "-1" the yijujue seal; any other state leaves the
            // seal hidden.
            switch (state) {
                case "1":
                    img_seal.setVisibility(View.VISIBLE);
                    img_seal.setImageResource(R.drawable.yitongguo);
                    break;
                case "-1":
                    img_seal.setVisibility(View.VISIBLE);
                    img_seal.setImageResource(R.drawable.yijujue);
                    break;
            }
        } else {
            img_seal.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_agree.setVisibility(View.GONE);
            tv_agreeTag.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            v_line_top.setVisibility(View.GONE);
            v_line_white.setVisibility(View.VISIBLE);
            // Trace: state "0" always lands here and shows the tv_cancle and tv_agree buttons with
            // their lines. State "1" for a viewer who is not the creator shows the "已同意" tag
            // instead of a seal.
            switch (state) {
                case "0":
                    tv_cancle.setVisibility(View.VISIBLE);
                    tv_agree.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.VISIBLE);
                    v_line_top.setVisibility(View.VISIBLE);
                    v_line_white.setVisibility(View.GONE);
                    break;
                case "1":
                    tv_agreeTag.setVisibility(View.VISIBLE);
                    tv_agreeTag.setText("已同意");
                    break;
                case "-1":
                    tv_agreeTag.setVisibility(View.VISIBLE);
                    tv_agreeTag.setText("已拒绝");
                    break;
            }
        }
        // The locals are reassigned above, so effectively final copies are needed for the
        // anonymous listeners to capture.
        String finalMid = mid;
        String finalCreater = creater;
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_cancle sends tag 2, tv_agree sends 1 and the whole card sends 3. The new-task
                // flag is needed because the application context, not an Activity, starts the
                // activity.
                Intent intent = new Intent();
                intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                intent.putExtra("creater", finalCreater);
                intent.putExtra("mid", finalMid);
                intent.putExtra("tag", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                intent.putExtra("creater", finalCreater);
                intent.putExtra("mid", finalMid);
                intent.putExtra("tag", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The whole card opens the same activity with tag 3, even when the state shows no buttons.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                intent.putExtra("creater", finalCreater);
                intent.putExtra("mid", finalMid);
                intent.putExtra("tag", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The content frame is made clickable after the listeners are set, on every bind whatever
        // the bean type.
        msgContentFrame.setClickable(true);
    }
}
