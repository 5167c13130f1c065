/*
 * Renders a list of CustomMessageBean notifications in a RecyclerView and picks a row layout from
 * each bean's msgtype. Expense-approval rows and OA-form rows read their document fields from the
 * first entry of the bean's customMessageList. They show a status label, a seal image or action
 * buttons, based on the bean's state and on whether the logged-in user's chain or user id matches
 * the message. Clicks open detail, approval or comment screens through the shared context, which
 * the handlers cast to Activity. They can also show a confirmation dialog from the adapter's
 * ExpenseListAddPresenter before leaving the current chain. OA-form rows nest a MyAdapter that
 * lists the bean's messageList as name/value lines. Order-notification rows fill fixed text fields
 * and open a detail screen through ComMethodHelper.
 */
package com.synetec.handscannerupdate.basis.expense;

import android.app.Activity;
import android.content.Context;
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

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.TurnOrAgreeActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoWorkFlowActivity;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListAddPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.synetec.handscannerupdate.basis.oa_examine.activity.AddCommentActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromInfoActivity;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.ArrayList;
import java.util.List;

/**
 * The list given to the constructor is kept by reference, so getItemCount and binding always read
 * its current contents. A caller that adds or removes beans must call one of RecyclerView's notify
 * methods so the rows stay in step with it.
 */
public class CustomMessageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size on it. Each bean's msgtype decides the view
     * type and its state decides the status views.
     */
    List<CustomMessageBean> mList;
    /**
     * Used to inflate rows, start activities and show toasts. The cancel, agree and order-detail
     * handlers cast it to Activity, so it must be an Activity whenever those rows can be clicked.
     */
    Context context;
    /**
     * Created once per adapter and shared by every row. Its only use here is showing the dialog
     * behind the enter-chain buttons, whose success callback then carries on with the click.
     */
    ExpenseListAddPresenter expenseListAddPresenter;
    /**
     * Optional listener, null until setIWorkMessageClick is called. The expense handlers check it
     * for null and call messageClick after they have started navigation.
     */
    IExpenseListInfoAllCallback.IWorkMessageClick iWorkMessageClick;
    /**
     * Creates the presenter right away, so the enter-chain buttons can use it from the first bind
     * on.
     */
    public CustomMessageRvAdapter(Context context, List<CustomMessageBean> list) {
        this.context = context;
        mList = list;
        expenseListAddPresenter = new ExpenseListAddPresenter();
    }

    /**
     * Returns 7, one for each of the constants TYPE_1 to TYPE_7, whose values run from 0 to 6.
     */
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * These values are what getItemViewType returns and what onCreateViewHolder compares against.
     * TYPE_1 is the fallback for any msgtype that matches no branch.
     */
    final int TYPE_1 = 0, TYPE_2 = 1, TYPE_3 = 2, TYPE_4 = 3,TYPE_5 = 4,TYPE_6=5,TYPE_7=6;

    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_1, so a bean whose msgtype matches none of the checks below gets the
        // NewUserViewHolder layout.
        int type = TYPE_1;

        CustomMessageBean customMessageBean = mList.get(position);

        // The checks run in order and the first match wins. Only the "ae" and "oaform" checks
        // lowercase msgtype first, so a message of type "AE" is compared as "ae" and gets TYPE_3.
        // The "accexpense" and "persontodo" checks compare the raw value.
        if (StringUtil.isSame(customMessageBean.msgtype, "accexpense")) {
            type = TYPE_2;
        } else if(StringUtil.isSame(customMessageBean.msgtype.toLowerCase(), "ae")){
            type = TYPE_3;
        }else if(StringUtil.isSame(customMessageBean.msgtype.toLowerCase(), "oaform")){
            type = TYPE_6;
        }else if(StringUtil.isSame(customMessageBean.msgtype, "")){//预付款申请单
            type = TYPE_4;
        }else if(StringUtil.isSame(customMessageBean.msgtype, "")){//付款申请单
            type = TYPE_5;
        }else if(StringUtil.isSame(customMessageBean.msgtype, "persontodo")){//新订单通知
            type = TYPE_7;
        }


        return type;
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Inflates with the parent but attachToRoot false, because RecyclerView attaches the
        // returned item view itself. Attaching it here as well would make it fail with a view that
        // already has a parent.
        if (viewType == TYPE_2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_expense_rv, parent, false);
            holder = new ExpenseViewHolder(view);
        } else if(viewType == TYPE_3){
            View view = LayoutInflater.from(context).inflate(R.layout.item_expense_rv, parent, false);
            holder = new ExpenseViewHolder(view);
        }else if(viewType == TYPE_6){
            View view = LayoutInflater.from(context).inflate(R.layout.item_oaform_rv, parent, false);
            holder = new OAformViewHolder(view);
        }else if(viewType == TYPE_4){
            View view = LayoutInflater.from(context).inflate(R.layout.item_prepayment_rv, parent, false);
            holder = new PrepaymentViewHolder(view);
        }else if(viewType == TYPE_5){
            View view = LayoutInflater.from(context).inflate(R.layout.item_paymentreq_rv, parent, false);
            holder = new PaymentReqViewHolder(view);
        }else if(viewType == TYPE_7){
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_order_notification_rv, parent, false);
            holder = new OrderOrderNotifyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_newuser_rv, parent, false);
            holder = new NewUserViewHolder(view);
        }

        return holder;
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // Binding branches on the holder's class rather than on the view type. Each branch must
        // therefore set every view it controls, because holders are recycled between beans of the
        // same type.
        final CustomMessageBean customMessageBean = mList.get(position);
        if (holder1 instanceof ExpenseViewHolder) {
            final ExpenseViewHolder holder = (ExpenseViewHolder) holder1;
                      // The tag is written on every bind, so a recycled holder never keeps an
                      // older tag.
                      holder.tv_tag.setText("审批");

            // Only the first entry of customMessageList is read for the document fields. When the
            // list is empty, this block is skipped and the text views are left as they are.
            if (customMessageBean.customMessageList.size() != 0) {
                // Each field goes through StringUtil.parseEmpty before setText. The creator line
                // appends a fixed suffix to creatername.
                holder.tv_docno.setText(StringUtil.parseEmpty(customMessageBean.customMessageList.get(0).docno));
                holder.tv_creator.setText(StringUtil.parseEmpty(customMessageBean.customMessageList.get(0).creatername) + "提交的费用报销审批");
                holder.tv_type.setText(StringUtil.parseEmpty(customMessageBean.customMessageList.get(0).ftypename));
                holder.tv_department.setText(StringUtil.parseEmpty(customMessageBean.customMessageList.get(0).deparmentname));
                holder.tv_money.setText(StringUtil.parseEmpty(customMessageBean.customMessageList.get(0).tlamt));
            }

            // Every optional view is hidden first, and the state switch below shows only the ones
            // it needs. Without this reset, a recycled holder would keep buttons or seals from the
            // bean it showed before.
            holder.img_seal.setVisibility(View.GONE);

            holder.v_lineTop.setVisibility(View.GONE);
            holder.v_lineWhite.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            holder.tv_cancle.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_agreeTag.setVisibility(View.GONE);
            holder.lr_chainName.setVisibility(View.GONE);
            holder.tv_intoChain.setVisibility(View.GONE);

            // A missing user bean counts as chain id "", so the company row appears whenever the
            // message's chainid differs from the current user's chain.
            String oldchainid = AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "";
            if (!StringUtil.isSame(oldchainid, customMessageBean.chainid)) {
                holder.lr_chainName.setVisibility(View.VISIBLE);
                holder.tv_chainName.setText(StringUtil.parseEmpty(customMessageBean.companyname));
            }

            holder.tv_createdate.setText(customMessageBean.createdate);

            // A switch on a String throws NullPointerException for a null value, so every expense
            // bean must carry a non-null state. Any value without a case falls to default.
            switch (customMessageBean.state) {
                // 单据状态
                case "0":

                    // State "0" always shows the top and bottom lines. If the message belongs to
                    // another chain, only the enter-chain button appears. If it belongs to the
                    // user's own chain, the agree and cancel buttons appear, so a pending item can
                    // be acted on only from its own chain.
                    holder.v_lineTop.setVisibility(View.VISIBLE);
                    holder.v_line.setVisibility(View.VISIBLE);

                    String chainid = AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "";
                    if (!StringUtil.isSame(chainid, customMessageBean.chainid)) {
                        holder.tv_intoChain.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_agree.setVisibility(View.VISIBLE);
                        holder.tv_cancle.setVisibility(View.VISIBLE);
                    }

                    break;
                case "1":


                    // For state "1", everything stays hidden if the list is empty. Otherwise the
                    // label reads "已同意", followed by auditname passed through
                    // StringUtil.getCharChainMore with 5 in parentheses when auditname is not
                    // empty.
                    if (customMessageBean.customMessageList.size() != 0) {

                        holder.v_lineTop.setVisibility(View.VISIBLE);

                        holder.tv_agreeTag.setVisibility(View.VISIBLE);


                        if (StringUtil.isEmpty(customMessageBean.auditname)) {
                            holder.tv_agreeTag.setText("已同意");
                        } else {
                            holder.tv_agreeTag.setText("已同意（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                        }


                    }

                    break;
                case "2":

                    if (customMessageBean.customMessageList.size() != 0) {

                        // Reads getUserBean() without a null check, so a logged-in user is
                        // required from here on. When the current user created the document, a
                        // seal image replaces the label. Anyone else sees the "已撤销" label.
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).creater)) {
                            holder.img_seal.setImageResource(R.drawable.yichexiao);
                            holder.img_seal.setVisibility(View.VISIBLE);

                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {
                            holder.v_lineTop.setVisibility(View.VISIBLE);

                            holder.tv_agreeTag.setVisibility(View.VISIBLE);


                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已撤销");
                            } else {
                                holder.tv_agreeTag.setText("已撤销（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }

                        }

                    }

                    break;
                case "3":

                    if (customMessageBean.customMessageList.size() != 0) {
                        // The "3" case shows the seal only when the user is the creator and the
                        // entry's own orderstate is also "3". For example, creator with orderstate
                        // "1" falls to the label branch.
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).creater) && StringUtil.isSame(customMessageBean.customMessageList.get(0).orderstate, "3")) {
                            holder.img_seal.setImageResource(R.drawable.yitongguo);
                            holder.img_seal.setVisibility(View.VISIBLE);

                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {

                            holder.v_lineTop.setVisibility(View.VISIBLE);

                            holder.tv_agreeTag.setVisibility(View.VISIBLE);

                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已同意");
                            } else {
                                holder.tv_agreeTag.setText("已同意（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }


                        }

                    }

                    break;
                case "-1":

                    if (customMessageBean.customMessageList.size() != 0) {
                        // Works like case "3", but matches orderstate "-1" and uses the yijujue
                        // seal or the "已拒绝" label.
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).creater) && StringUtil.isSame(customMessageBean.customMessageList.get(0).orderstate, "-1")) {
                            holder.img_seal.setImageResource(R.drawable.yijujue);
                            holder.img_seal.setVisibility(View.VISIBLE);

                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {

                            holder.v_lineTop.setVisibility(View.VISIBLE);

                            holder.tv_agreeTag.setVisibility(View.VISIBLE);


                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已拒绝");
                            } else {
                                holder.tv_agreeTag.setText("已拒绝（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }

                        }

                    }

                    break;
                case "-11":

                    if (customMessageBean.customMessageList.size() != 0) {

                        // Unlike case "-1", this case checks only the creator and not orderstate,
                        // so any creator sees the yijujue seal.
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).creater)) {
                            holder.img_seal.setImageResource(R.drawable.yijujue);
                            holder.img_seal.setVisibility(View.VISIBLE);

                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {
                            holder.v_lineTop.setVisibility(View.VISIBLE);

                            holder.tv_agreeTag.setVisibility(View.VISIBLE);


                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已拒绝");
                            } else {
                                holder.tv_agreeTag.setText("已拒绝（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }


                        }

                    }

                    break;
                case "33":

                    if (customMessageBean.customMessageList.size() != 0) {

                        // Like case "3" without the orderstate check, so the creator always gets
                        // the yitongguo seal.
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).creater)) {
                            holder.img_seal.setImageResource(R.drawable.yitongguo);
                            holder.img_seal.setVisibility(View.VISIBLE);

                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {
                            holder.v_lineTop.setVisibility(View.VISIBLE);

                            holder.tv_agreeTag.setVisibility(View.VISIBLE);


                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已同意");
                            } else {
                                holder.tv_agreeTag.setText("已同意（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }


                        }

                    }

                    break;

                default:
                    // Unknown states show only the white line, and no status or action views.
                    holder.v_lineWhite.setVisibility(View.VISIBLE);
                    break;
            }

            // Tapping the row is refused with a toast when state is "2". Otherwise it opens the
            // detail screen, and after that notifies iWorkMessageClick.
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (StringUtil.isSame(customMessageBean.state, "2")) {
                        ToastUtil.showmToast(context, "该单据已撤销，数据不存在！");
                    } else {
                        Intent intent = null;
                        // The lowercased "ae" type selects the workflow detail screen. Every other
                        // type that reaches an ExpenseViewHolder opens ExpenseListInfoActivity.
                        if (StringUtil.isSame(customMessageBean.msgtype.toLowerCase(), "ae")) {
                            intent = new Intent(context, ExpenseListInfoWorkFlowActivity.class);
                        } else {
                            intent = new Intent(context, ExpenseListInfoActivity.class);
                        }

                        // mid and chainid come from the first entry and are sent only when one
                        // exists. xpartsid, which is taken from companyid, is sent every time.
                        if (customMessageBean.customMessageList.size() != 0) {
                            intent.putExtra("mid", customMessageBean.customMessageList.get(0).mid);

                            intent.putExtra("chainid", customMessageBean.customMessageList.get(0).chainid);

                        }

                        intent.putExtra("xpartsid", customMessageBean.companyid);
                        context.startActivity(intent);

                        if (iWorkMessageClick != null) {
                            iWorkMessageClick.messageClick();
                        }

                    }
                    // The analytics click is recorded on both paths, the toast and the navigation.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // Cancel and agree build the same extras and differ only in the "tag" value: 2 here, 1
            // for agree. "ae" messages send mid, flowId and nodeId, and other types send
            // orderState and mid. The result of request code 88 comes back to the Activity behind
            // context, not to this adapter.
            holder.tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, TurnOrAgreeActivity.class);
                    if (StringUtil.isSame(customMessageBean.msgtype.toLowerCase(), "ae")) {
                        if (customMessageBean.customMessageList.size() != 0) {
                            intent.putExtra("mid", customMessageBean.customMessageList.get(0).mid);
                            intent.putExtra("flowId", customMessageBean.customMessageList.get(0).flowId);
                            intent.putExtra("nodeId", customMessageBean.customMessageList.get(0).nodeId);
                        }
                    } else {
                        if (customMessageBean.customMessageList.size() != 0) {
                            intent.putExtra("orderState", customMessageBean.customMessageList.get(0).orderstate);
                            intent.putExtra("mid", customMessageBean.customMessageList.get(0).mid);
                        }
                    }

                    intent.putExtra("tag", 2);
                    intent.putExtra("noticeid", customMessageBean.id);
                    ((Activity) context).startActivityForResult(intent, 88);

                    if (iWorkMessageClick != null) {
                        iWorkMessageClick.messageClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Builds the same extras as cancel but sends tag 1. This button is visible only for
            // state "0" when the message belongs to the user's own chain.
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, TurnOrAgreeActivity.class);
                    if (StringUtil.isSame(customMessageBean.msgtype.toLowerCase(), "ae")) {
                        if (customMessageBean.customMessageList.size() != 0) {
                            intent.putExtra("mid", customMessageBean.customMessageList.get(0).mid);
                            intent.putExtra("flowId", customMessageBean.customMessageList.get(0).flowId);
                            intent.putExtra("nodeId", customMessageBean.customMessageList.get(0).nodeId);
                        }
                    } else {
                        if (customMessageBean.customMessageList.size() != 0) {
                            intent.putExtra("orderState", customMessageBean.customMessageList.get(0).orderstate);
                            intent.putExtra("mid", customMessageBean.customMessageList.get(0).mid);
                        }
                    }


                    intent.putExtra("tag", 1);
                    intent.putExtra("noticeid", customMessageBean.id);
                    ((Activity) context).startActivityForResult(intent, 88);

                    if (iWorkMessageClick != null) {
                        iWorkMessageClick.messageClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Navigation waits until the presenter's dialog reports sucess. The dialog is called
            // with 3, and failue does nothing, so declining leaves the user on the list.
            holder.tv_intoChain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expenseListAddPresenter.showIsCleanMessageDialog(context, 3, new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
                        @Override
                        public void sucess() {

                            // The state check from the row click is repeated inside the callback,
                            // so a withdrawn document is still refused after the dialog.
                            if (StringUtil.isSame(customMessageBean.state, "2")) {
                                ToastUtil.showmToast(context, "该单据已撤销，数据不存在！");
                            } else {
                                Intent intent = null;
                                if (StringUtil.isSame(customMessageBean.msgtype.toLowerCase(), "ae")) {
                                    intent = new Intent(context, ExpenseListInfoWorkFlowActivity.class);
                                } else {
                                    intent = new Intent(context, ExpenseListInfoActivity.class);
                                }

                                if (customMessageBean.customMessageList.size() != 0) {
                                    intent.putExtra("mid", customMessageBean.customMessageList.get(0).mid);
                                    intent.putExtra("chainid",customMessageBean.customMessageList.get(0).chainid);
                                }

                                intent.putExtra("xpartsid", customMessageBean.companyid);
                                // isClickChainTo true is the only extra that sets this path apart
                                // from the plain row click.
                                intent.putExtra("isClickChainTo", true);
                                context.startActivity(intent);

                                if (iWorkMessageClick != null) {
                                    iWorkMessageClick.messageClick();
                                }

                            }
                        }

                        @Override
                        public void failue() {

                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if(holder1 instanceof OAformViewHolder){//oa表单
            // OA-form binding follows the same reset-then-show pattern as the expense branch. The
            // status now comes from the first entry's actionType combined with the bean's state.
            OAformViewHolder holder = (OAformViewHolder) holder1;
            holder.tv_tag.setText("审批");

            if (customMessageBean.customMessageList.size() != 0) {
                // With an empty list, docno and creator are left as they were. The OA branch
                // passes these values to setText without parseEmpty.
                holder.tv_docno.setText(customMessageBean.customMessageList.get(0).docno);//申请名称
                holder.tv_creator.setText(customMessageBean.customMessageList.get(0).title);//申请人
            }

            holder.tv_createdate.setText(customMessageBean.createdate);
            // Resets every optional view so that a recycled OA holder starts with nothing shown
            // before the actionType switch runs.
            holder.img_seal.setVisibility(View.GONE);
            holder.v_lineTop.setVisibility(View.GONE);
            holder.v_lineWhite.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            holder.tv_cancle.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_agreeTag.setVisibility(View.GONE);
            holder.lr_chainName.setVisibility(View.GONE);
            holder.tv_intoChain.setVisibility(View.GONE);

            // The company row follows the same chain comparison as the expense branch, with a
            // missing user bean counting as "".
            String oldchainid = AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "";
            if (!StringUtil.isSame(oldchainid, customMessageBean.chainid)) {
                holder.lr_chainName.setVisibility(View.VISIBLE);
                holder.tv_chainName.setText(StringUtil.parseEmpty(customMessageBean.companyname));
            }

            // The whole status block depends on a first entry existing. A null actionType is
            // mapped to "" so the String switch cannot throw. Any actionType other than approve,
            // notify or cc leaves all status views hidden.
            if (customMessageBean.customMessageList.size() != 0) {
                switch (customMessageBean.customMessageList.get(0).actionType != null ? customMessageBean.customMessageList.get(0).actionType : "") {
                    case "approve":
                        // 判断单据状态
                    if (StringUtil.isSame(customMessageBean.state, "0")) {
                        // In an approve message with state "0", only a message from the user's own
                        // chain shows agree and cancel. Because of this, those handlers can read
                        // entry 0 without checking the list size, since a GONE view receives no
                        // clicks.
                        holder.v_lineTop.setVisibility(View.VISIBLE);
                        holder.v_line.setVisibility(View.VISIBLE);
                        String chainid = AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "";
                        if (!StringUtil.isSame(chainid, customMessageBean.chainid)) {
                            holder.tv_intoChain.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_agree.setVisibility(View.VISIBLE);
                            holder.tv_cancle.setVisibility(View.VISIBLE);
                        }
                    }else if(StringUtil.isSame(customMessageBean.state, "1")){
                        holder.v_lineTop.setVisibility(View.VISIBLE);
                        holder.tv_agreeTag.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(customMessageBean.auditname)) {
                            holder.tv_agreeTag.setText("已同意");
                        } else {
                            holder.tv_agreeTag.setText("已同意（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                        }
                    }else if (StringUtil.isSame(customMessageBean.state, "-1")){//拒绝
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).sender)) {
                            holder.img_seal.setImageResource(R.drawable.yijujue);
                            holder.img_seal.setVisibility(View.VISIBLE);
                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {
                            holder.v_lineTop.setVisibility(View.VISIBLE);
                            holder.tv_agreeTag.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已拒绝");
                            } else {
                                holder.tv_agreeTag.setText("已拒绝（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }

                        }
                    }else if (StringUtil.isSame(customMessageBean.state, "3")){//通过
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).sender)) {
                            holder.img_seal.setImageResource(R.drawable.yitongguo);
                            holder.img_seal.setVisibility(View.VISIBLE);
                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {
                            holder.v_lineTop.setVisibility(View.VISIBLE);
                            holder.tv_agreeTag.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已同意");
                            } else {
                                holder.tv_agreeTag.setText("已同意（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }

                        }
                    }else if (StringUtil.isSame(customMessageBean.state, "2")){//撤销
                        if (customMessageBean.customMessageList.size() != 0) {
                            if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).sender)) {
                                holder.img_seal.setImageResource(R.drawable.yichexiao);
                                holder.img_seal.setVisibility(View.VISIBLE);
                                holder.v_lineWhite.setVisibility(View.VISIBLE);
                            } else {
                                holder.v_lineTop.setVisibility(View.VISIBLE);
                                holder.tv_agreeTag.setVisibility(View.VISIBLE);
                                if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                    holder.tv_agreeTag.setText("已撤销");
                                } else {
                                    holder.tv_agreeTag.setText("已撤销（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                                }

                            }

                        }
                    }
                        break;
                    case "notify":
                    // A pending notify message shows the "处理中" label and never the action buttons,
                    // so only approve messages can be acted on from the list.
                    if (StringUtil.isSame(customMessageBean.state, "0")) {
                        holder.v_lineTop.setVisibility(View.VISIBLE);
                        holder.tv_agreeTag.setVisibility(View.VISIBLE);
                        holder.tv_agreeTag.setText("处理中");
                    }else if(StringUtil.isSame(customMessageBean.state, "1")){//同意
                        holder.v_lineTop.setVisibility(View.VISIBLE);
                        holder.tv_agreeTag.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(customMessageBean.auditname)) {
                            holder.tv_agreeTag.setText("已同意");
                        } else {
                            holder.tv_agreeTag.setText("已同意（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                        }
                    }else if (StringUtil.isSame(customMessageBean.state, "-1")){//拒绝
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).sender)) {
                            holder.img_seal.setImageResource(R.drawable.yijujue);
                            holder.img_seal.setVisibility(View.VISIBLE);
                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {
                            holder.v_lineTop.setVisibility(View.VISIBLE);
                            holder.tv_agreeTag.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已拒绝");
                            } else {
                                holder.tv_agreeTag.setText("已拒绝（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }
                        }
                    }else if (StringUtil.isSame(customMessageBean.state, "3")){//通过
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).sender)) {
                            holder.img_seal.setImageResource(R.drawable.yitongguo);
                            holder.img_seal.setVisibility(View.VISIBLE);
                            holder.v_lineWhite.setVisibility(View.VISIBLE);
                        } else {
                            holder.v_lineTop.setVisibility(View.VISIBLE);
                            holder.tv_agreeTag.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                holder.tv_agreeTag.setText("已同意");
                            } else {
                                holder.tv_agreeTag.setText("已同意（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                            }
                        }
                    }else if (StringUtil.isSame(customMessageBean.state, "2")){//撤销
                        if (customMessageBean.customMessageList.size() != 0) {
                            if (StringUtil.isSame(AppContext.getInstance().getUserBean().userid, customMessageBean.customMessageList.get(0).sender)) {
                                holder.img_seal.setImageResource(R.drawable.yichexiao);
                                holder.img_seal.setVisibility(View.VISIBLE);
                                holder.v_lineWhite.setVisibility(View.VISIBLE);
                            } else {
                                holder.v_lineTop.setVisibility(View.VISIBLE);
                                holder.tv_agreeTag.setVisibility(View.VISIBLE);
                                if (StringUtil.isEmpty(customMessageBean.auditname)) {
                                    holder.tv_agreeTag.setText("已撤销");
                                } else {
                                    holder.tv_agreeTag.setText("已撤销（" + StringUtil.getCharChainMore(customMessageBean.auditname, 5) + "）");
                                }
                            }
                        }
                    }
                        break;
                    // A cc message always shows "已同意", whatever its state.
                    case "cc":
                        holder.v_lineTop.setVisibility(View.VISIBLE);
                        holder.tv_agreeTag.setVisibility(View.VISIBLE);
                        holder.tv_agreeTag.setText("已同意");
                        break;
                }

            }
            // For OA forms, the enter-chain dialog leads only to a toast on success and never
            // opens a screen.
            holder.tv_intoChain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    expenseListAddPresenter.showIsCleanMessageDialog(context, 3, new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
                        @Override
                        public void sucess() {

                           ToastUtil.showmToast(context,"敬请期待！");

                        }

                        @Override
                        public void failue() {

                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Opens the form view with the first entry's formid, or shows a toast when there is no
            // entry.
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, FromInfoActivity.class);
                    if(customMessageBean.customMessageList.size()!=0){
                        intent1.putExtra("formId",customMessageBean.customMessageList.get(0).formid);
                        context.startActivity(intent1);
                    }else {
                        ToastUtil.showmToast(context,"未获取到模板id！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Reads entry 0 without checking the size. That is safe only because tv_agree is
            // visible just for approve messages in state "0" from the user's own chain. The value
            // of pag tells AddCommentActivity which action to take: 2 here, 3 for cancel.
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,AddCommentActivity.class);
                    intent.putExtra("formId",customMessageBean.customMessageList.get(0).formid);
                    intent.putExtra("creatername",customMessageBean.customMessageList.get(0).sendername);
                    // ListInfoDetails' form bean is set to null before the comment screen opens,
                    // so it does not start with a bean left over from an earlier form.
                    ListInfoDetails.setFromBean(null);
                    intent.putExtra("pag",2);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,AddCommentActivity.class);
                    intent.putExtra("formId",customMessageBean.customMessageList.get(0).formid);
                    intent.putExtra("creatername",customMessageBean.customMessageList.get(0).sendername);
                    ListInfoDetails.setFromBean(null);
                    intent.putExtra("pag",3);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A new nested adapter is built on every bind, so the inner list always shows this
            // bean's messageList. The parent entry is passed as null when the list is empty, and
            // MyAdapter's row clicks then show a toast instead of opening the form.
            MyAdapter adapter = new MyAdapter(customMessageBean.customMessageList.size() != 0 ? customMessageBean.customMessageList.get(0) : null,customMessageBean.messageList);
            holder.rv.setAdapter(adapter);
            adapter.setData();
        }else if(holder1 instanceof OrderOrderNotifyViewHolder){//新订单通知
            OrderOrderNotifyViewHolder holder = (OrderOrderNotifyViewHolder) holder1;

            // With no entry the views are cleared, the details listener is removed and the
            // method returns early.
            if (customMessageBean.customMessageList.size() <= 0) {
                // All text views are cleared and the click listener removed. Otherwise a recycled
                // holder would show another order's details and open another order's document.
                holder.tv_msg_title.setText("");
                holder.tv_msg_desc.setText("");
                holder.tv_msg_docno.setText("");
                holder.tv_msg_customer_name.setText("");
                holder.tv_msg_money.setText("");
                holder.tv_msg_time.setText("");
                holder.tv_createdate.setText(customMessageBean.createdate);
                holder.tv_msg_see_details.setOnClickListener(null);
                return;
            }
            // Captured by the click lambda, so a tap opens the document that was bound here even
            // if the list changes later.
            final CustomMessageBean detailsBean = customMessageBean.customMessageList.get(0);

            holder.tv_msg_title.setText(detailsBean.getTitle());
            holder.tv_msg_desc.setText(detailsBean.getDescription());
            holder.tv_msg_docno.setText(detailsBean.docno);
            holder.tv_msg_customer_name.setText(detailsBean.getCustname());
            // The amount is shown as "￥" followed directly by getDocamt. For example, "120.50"
            // becomes "￥120.50".
            holder.tv_msg_money.setText("￥" + detailsBean.getDocamt());
            holder.tv_msg_time.setText(detailsBean.getDocdates());//单据跟进时间
            holder.tv_createdate.setText(customMessageBean.createdate);

            // Only doctype, docid, docno, sendername and the customer name come from the entry.
            // The chain id and xpartsid are passed as empty strings, together with the fixed
            // arguments false and 1.
            holder.tv_msg_see_details.setOnClickListener(view -> {
                String doctype = detailsBean.getDoctype();
                String docid = detailsBean.getDocid();
                String docno = detailsBean.docno;
                String sendername = detailsBean.sendername;
                String chainid = "";
                String xpartsid = "";
                ComMethodHelper.openDetailActivity((Activity) context,false,1, doctype,docid,docno, sendername,
                        chainid,detailsBean.getCustname(),xpartsid);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        }else if (holder1 instanceof NewUserViewHolder) {
            NewUserViewHolder holder = (NewUserViewHolder) holder1;
        } else if (holder1 instanceof PrepaymentViewHolder) {
            PrepaymentViewHolder holder = (PrepaymentViewHolder) holder1;
        } else if (holder1 instanceof PaymentReqViewHolder) {
            PaymentReqViewHolder holder = (PaymentReqViewHolder) holder1;
        }


    }

    /**
     * Every click handler reads the field at click time, so setting or replacing the listener
     * takes effect for rows that are already bound as well.
     */
    public void setIWorkMessageClick(IExpenseListInfoAllCallback.IWorkMessageClick iWorkMessageClick) {
        this.iWorkMessageClick = iWorkMessageClick;
    }

    // 返回 item 总条数
    @Override
    public int getItemCount() {
        // Reports the size of the shared list, so an empty list gives no rows.
        return mList.size();
    }

    /**
     * Holds one name/value line of an OA form's nested list. Its views are looked up once, when
     * the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {//oa表单底部


        LinearLayout lr_all;
        View v_line;
        TextView tv_title;
        TextView tv_message;

        public MyViewHolder(View itemView) {
            super(itemView);


            lr_all = itemView.findViewById(R.id.lr_all);
            v_line = itemView.findViewById(R.id.v_line);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_message = itemView.findViewById(R.id.tv_message);
        }
    }

    /**
     * Shows a form's messageList as rows of name and value. Every row opens the same form as the
     * parent row, using the parent entry given at construction.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        CustomMessageBean customMessageParentBean;
        List<CustomMessageBean> data;

        /**
         * A null data list is replaced with an empty ArrayList, so getItemCount returns 0 and
         * never throws.
         */
        MyAdapter(CustomMessageBean customMessageBean,List<CustomMessageBean> data){
            this.customMessageParentBean = customMessageBean;
            this.data = data;
            if (data == null){
                this.data = new ArrayList<>();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with TUIChatService's application context, not with the parent's context.
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.itest_oaform_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CustomMessageBean customMessageBean = data.get(position);
            MyViewHolder holder1 = (MyViewHolder) holder;
            // The divider is shown only above the first row and hidden on every other row,
            // including recycled ones.
            if (position == 0){
                holder1.v_line.setVisibility(View.VISIBLE);
            }else {
                holder1.v_line.setVisibility(View.GONE);
            }

            // Appends a full-width colon to the name. A field named "金额" appears as "金额：" with its
            // value beside it.
            holder1.tv_title.setText(customMessageBean.name+"：");
            holder1.tv_message.setText(customMessageBean.value);
            // Uses customMessageParentBean, not the row's own bean, to get the formid, so tapping
            // any line opens the whole form.
            holder1.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, FromInfoActivity.class);
                    if (customMessageParentBean!= null){
                        intent1.putExtra("formId",customMessageParentBean.formid);
                        context.startActivity(intent1);
                    }else {
                        ToastUtil.showmToast(context,"未获取到模板id！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        void setData() {
        }

        @Override
        public int getItemCount() {
            // Counts the nested rows and is never negative, because the constructor ensures data
            // is non-null.
            return data.size();
        }

    }

    /**
     * The OA form row. It adds the nested RecyclerView rv to the status views it shares with the
     * expense row.
     */
    class OAformViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_all;
        TextView tv_tag;
        TextView tv_creator;//申请人
        LinearLayout lr_chainName;
        TextView tv_chainName;
        TextView tv_docno;//标题
        TextView tv_createdate;//提交时间
        ImageView img_seal;
        TextView tv_cancle;
        TextView tv_agree;
        TextView tv_agreeTag;
        TextView tv_intoChain;
        View v_line;
        View v_lineTop;
        View v_lineWhite;
        RecyclerView rv;

        public OAformViewHolder(View itemView) {
            super(itemView);

            rl_all = itemView.findViewById(R.id.rl_all);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_creator = itemView.findViewById(R.id.tv_creator);
            lr_chainName = itemView.findViewById(R.id.lr_chainName);
            tv_chainName = itemView.findViewById(R.id.tv_chainName);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_createdate = itemView.findViewById(R.id.tv_createdate);
            img_seal = itemView.findViewById(R.id.img_seal);
            tv_cancle = itemView.findViewById(R.id.tv_cancle);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_agreeTag = itemView.findViewById(R.id.tv_agreeTag);
            tv_intoChain = itemView.findViewById(R.id.tv_intoChain);
            v_line = itemView.findViewById(R.id.v_line);
            v_lineTop = itemView.findViewById(R.id.v_lineTop);
            v_lineWhite = itemView.findViewById(R.id.v_lineWhite);
            rv = itemView.findViewById(R.id.rv);

            //利用LinearLayoutManeger实例化一个layoutManager(可以定义多种不同的样式，包括垂直，水平，错列)
            LinearLayoutManager layoutManager = new LinearLayoutManager(TUIChatService.getAppContext(),RecyclerView.VERTICAL,false);
            //设置方向
            rv.setLayoutManager(layoutManager);

            // Nested scrolling is off, so the outer list handles the scrolling and the inner list
            // lays out all its rows.
            rv.setNestedScrollingEnabled(false);//禁止嵌套滑动
            // Tells RecyclerView that adapter changes don't alter the inner list's own size, so it
            // can skip some layout passes.
            rv.setHasFixedSize(true);
        }

    }

    /**
     * 新用户进驻
     */
    class NewUserViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor. findViewById gives null for an id that the inflated
         * layout does not contain.
         */
        TextView tv_title;
        TextView tv_msg;

        public NewUserViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_msg = itemView.findViewById(R.id.tv_msg);

        }

    }

    /**
     * 费用报销
     */
    class ExpenseViewHolder extends RecyclerView.ViewHolder {

        /**
         * All views are looked up once per holder. Binding then only changes text, images and
         * visibility on these cached references.
         */
        RelativeLayout rl_all;
        TextView tv_tag;
        TextView tv_creator;
        LinearLayout lr_chainName;
        TextView tv_chainName;
        TextView tv_docno;
        TextView tv_type;
        TextView tv_department;
        TextView tv_money;
        ImageView img_seal;
        TextView tv_cancle;
        TextView tv_agree;
        TextView tv_agreeTag;
        TextView tv_intoChain;
        View v_line;
        View v_lineTop;
        View v_lineWhite;
        TextView tv_createdate;

        public ExpenseViewHolder(View itemView) {
            super(itemView);

            rl_all = itemView.findViewById(R.id.rl_all);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_creator = itemView.findViewById(R.id.tv_creator);
            lr_chainName = itemView.findViewById(R.id.lr_chainName);
            tv_chainName = itemView.findViewById(R.id.tv_chainName);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_department = itemView.findViewById(R.id.tv_department);
            tv_money = itemView.findViewById(R.id.tv_money);
            img_seal = itemView.findViewById(R.id.img_seal);
            tv_cancle = itemView.findViewById(R.id.tv_cancle);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_agreeTag = itemView.findViewById(R.id.tv_agreeTag);
            tv_intoChain = itemView.findViewById(R.id.tv_intoChain);
            v_line = itemView.findViewById(R.id.v_line);
            v_lineTop = itemView.findViewById(R.id.v_lineTop);
            v_lineWhite = itemView.findViewById(R.id.v_lineWhite);
            tv_createdate = itemView.findViewById(R.id.tv_createdate);

        }

    }

    /**
     * 预付款申请
     */
    class PrepaymentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up by id from item_prepayment_rv when the holder is created. A missing id leaves
         * its field null.
         */
        RelativeLayout rl_all;
        TextView tv_tag;
        TextView tv_creator;
        TextView tv_docno;
        TextView tv_man;
        TextView tv_supplierName;
        TextView tv_department;
        TextView tv_money;
        TextView tv_createdate;
        ImageView img_seal;
        TextView tv_cancle;
        TextView tv_agree;
        TextView tv_agreeTag;
        View v_line;
        View v_lineTop;
        View v_lineWhite;

        public PrepaymentViewHolder(View itemView) {
            super(itemView);

            rl_all = itemView.findViewById(R.id.rl_all);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_creator = itemView.findViewById(R.id.tv_creator);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_man = itemView.findViewById(R.id.tv_man);
            tv_supplierName = itemView.findViewById(R.id.tv_supplierName);
            tv_department = itemView.findViewById(R.id.tv_department);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_createdate = itemView.findViewById(R.id.tv_createdate);
            img_seal = itemView.findViewById(R.id.img_seal);
            tv_cancle = itemView.findViewById(R.id.tv_cancle);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_agreeTag = itemView.findViewById(R.id.tv_agreeTag);
            v_line = itemView.findViewById(R.id.v_line);
            v_lineTop = itemView.findViewById(R.id.v_lineTop);
            v_lineWhite = itemView.findViewById(R.id.v_lineWhite);

        }

    }

    /**
     * 付款申请
     */
    class PaymentReqViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up by id from item_paymentreq_rv when the holder is created. A missing id leaves
         * its field null.
         */
        RelativeLayout rl_all;
        TextView tv_tag;
        TextView tv_creator;
        TextView tv_docno;
        TextView tv_settle_type;
        TextView tv_supplierName;
        TextView tv_settle_zh;
        TextView tv_money;
        TextView tv_createdate;
        ImageView img_seal;
        TextView tv_cancle;
        TextView tv_agree;
        TextView tv_agreeTag;
        View v_line;
        View v_lineTop;
        View v_lineWhite;

        public PaymentReqViewHolder(View itemView) {
            super(itemView);

            rl_all = itemView.findViewById(R.id.rl_all);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_creator = itemView.findViewById(R.id.tv_creator);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_settle_type = itemView.findViewById(R.id.tv_settle_type);
            tv_supplierName = itemView.findViewById(R.id.tv_supplierName);
            tv_settle_zh = itemView.findViewById(R.id.tv_settle_zh);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_createdate = itemView.findViewById(R.id.tv_createdate);
            img_seal = itemView.findViewById(R.id.img_seal);
            tv_cancle = itemView.findViewById(R.id.tv_cancle);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_agreeTag = itemView.findViewById(R.id.tv_agreeTag);
            v_line = itemView.findViewById(R.id.v_line);
            v_lineTop = itemView.findViewById(R.id.v_lineTop);
            v_lineWhite = itemView.findViewById(R.id.v_lineWhite);

        }

    }


    /**
     * The order-notification row. Several fields are bound to ids with different names, such as
     * tv_msg_docno to tv_messageDocno and tv_msg_money to tv_messageMoney.
     */
    public class OrderOrderNotifyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg_title;//标题
        TextView tv_msg_desc;//描述
        TextView tv_msg_docno;//单号
        TextView tv_msg_customer_name;//姓名
        TextView tv_msg_money;//金额
        TextView tv_msg_time;//订单时间
        TextView tv_msg_see_details;//查看详情
        TextView tv_createdate;//创建日期


        public OrderOrderNotifyViewHolder(View itemView) {
            super(itemView);
            tv_msg_title = itemView.findViewById(R.id.tv_msg_title);
            tv_msg_desc = itemView.findViewById(R.id.tv_msg_desc);
            tv_msg_docno = itemView.findViewById(R.id.tv_messageDocno);
            tv_msg_customer_name = itemView.findViewById(R.id.tv_msg_customer_name);
            tv_msg_money = itemView.findViewById(R.id.tv_messageMoney);
            tv_msg_time = itemView.findViewById(R.id.tv_messageTime);
            tv_msg_see_details = itemView.findViewById(R.id.tv_msg_see_details);
            tv_createdate = itemView.findViewById(R.id.tv_createdate);

        }
    }
}
