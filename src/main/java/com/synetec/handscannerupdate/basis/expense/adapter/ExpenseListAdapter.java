/*
 * ListView adapter that renders expense claim rows from a list of ExpenseListBean owned by the
 * caller. getView inflates item_expense once for each recycled row and caches its TextViews in a
 * ViewHolder stored as the view tag. It then fills the text fields and shows at most one status
 * label. The label is chosen from the workflow state when that is positive, and from the document
 * state otherwise.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListBean;

import java.util.List;

public class ExpenseListAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference; getCount and getView read it directly, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    List<ExpenseListBean> mList;

    public ExpenseListAdapter(Context context, List<ExpenseListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // New rows are inflated and tagged with a ViewHolder, while recycled rows take the holder
        // back from the tag, so findViewById runs only once per row.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_expense, null);
            vh.tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
            vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
            vh.tv_docno = (TextView) view.findViewById(R.id.tv_docno);
            vh.tv_type = (TextView) view.findViewById(com.lakala.unionpay.R.id.tv_type);
            vh.tv_department = (TextView) view.findViewById(R.id.tv_department);
            vh.tv_money = (TextView) view.findViewById(R.id.tv_money);
            vh.tv_manReq = (TextView) view.findViewById(R.id.tv_manReq);
            vh.tv_add = (TextView) view.findViewById(R.id.tv_add);
            vh.tv_examination = (TextView) view.findViewById(R.id.tv_examination);
            vh.tv_pass = (TextView) view.findViewById(R.id.tv_pass);
            vh.tv_refuse = (TextView) view.findViewById(R.id.tv_refuse);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        ExpenseListBean bean = mList.get(i);
        // Title and submitter lines both embed creatername into fixed text.
        vh.tv_title.setText(bean.creatername + "提交的费用报销审批");
        vh.tv_time.setText(bean.dates);
        vh.tv_docno.setText(bean.docno);
        vh.tv_type.setText(bean.ftypename);
        vh.tv_department.setText(bean.deparmentname);
        vh.tv_money.setText(StringUtil.parseEmptyNumber(bean.tlamt));
        vh.tv_manReq.setText("由" + bean.creatername + "提交");
        // All four status labels are hidden first because a recycled row may still show the label
        // of its previous item; the branches below reveal at most one.
        vh.tv_add.setVisibility(View.GONE);
        vh.tv_examination.setVisibility(View.GONE);
        vh.tv_pass.setVisibility(View.GONE);
        vh.tv_refuse.setVisibility(View.GONE);
        // A workflowstate that parses above zero selects the workflow mapping; otherwise
        // bean.state decides. For example, workflowstate "2" shows tv_refuse whatever state is,
        // while workflowstate "0" with state "4" shows tv_examination. Values outside the listed
        // cases leave every label hidden.
        if (MyIntegerUtils.parseDouble(bean.workflowstate) > 0) {
            //oa流程审批  1：待审核 2：拒绝 3：通过
            switch (bean.workflowstate) {
                case "1":
                    vh.tv_examination.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    vh.tv_refuse.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    vh.tv_pass.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        } else {
            //单据审批 0：未提交 1：待审核  2：待审核 3：已同意  4：待审核  5:待审核 -1：已驳回
            switch (bean.state) {
                case "0":
                    vh.tv_add.setVisibility(View.VISIBLE);
                    break;
                case "1":
                case "2":
                case "4":
                case "5":
                    vh.tv_examination.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    vh.tv_pass.setVisibility(View.VISIBLE);
                    break;
                case "-1":
                    vh.tv_refuse.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
        return view;
    }

    /**
     * Caches the row's TextViews so that binding a reused row needs no view lookups.
     */
    class ViewHolder {
        TextView tv_title;//费用报销审批
        TextView tv_time;//申请日期
        TextView tv_docno;//报销编码
        TextView tv_type;//费用类型
        TextView tv_department;//部门
        TextView tv_money;//合计报销金额
        TextView tv_manReq;//审批
        TextView tv_add;//添加申请
        TextView tv_examination;//待审核
        TextView tv_pass;//已通过
        TextView tv_refuse;//已驳回
    }
}
