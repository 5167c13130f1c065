/*
 * Binds the editable detail rows of a new expense claim to a RecyclerView. Each row shows a
 * numbered heading, text fields whose values are picked elsewhere, and edit boxes for amount,
 * quantity and remark; edits to those boxes are written straight back into the row's
 * ExpenseListAddBean. Taps on the picker fields, delete and add all go through one optional
 * ISetAddProdInfoAndClick callback. The add link appears only on the last row. Each holder owns
 * its text watchers and the bean they write to, and onBindViewHolder swaps that bean on every
 * bind.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListAddBean;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;

import java.util.List;

/**
 * 新增报销单的明细（可编辑）：日期、项目、金额、数量、对象、部门、备注，最后一行显示“添加明细”
 */
public class ExpenseListAddDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ExpenseListAddBean> mList;
    /**
     * Optional. When it is null, taps and money edits still update the beans but notify no one.
     */
    IExpenseListInfoAllCallback.ISetAddProdInfoAndClick iSetAddProdInfoAndClick;

    public ExpenseListAddDetailAdapter(Context context, List<ExpenseListAddBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setISetAddProdInfoAndClick(IExpenseListInfoAllCallback.ISetAddProdInfoAndClick iSetAddProdInfoAndClick) {
        this.iSetAddProdInfoAndClick = iSetAddProdInfoAndClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expenselistadddetail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ExpenseListAddBean bean = mList.get(position);
        final ViewHolder vh = (ViewHolder) holder;
        // The heading number is one-based: position 0 shows (1), position 2 shows (3).
        vh.tv_position.setText("报销明细（" + (position + 1) + "）");
        vh.tv_data.setText(bean.occurrencedate);
        vh.tv_project.setText(bean.expensesname);
        vh.tv_object.setText(bean.objects);
        vh.tv_department.setText(bean.deparmentname);
        // 先去掉旧的监听再赋值，避免复用的行把值写到别的明细上
        vh.et_money.removeTextChangedListener(vh.moneyWatcher);
        vh.et_qty.removeTextChangedListener(vh.qtyWatcher);
        vh.et_remark.removeTextChangedListener(vh.remarkWatcher);
        // setText fires afterTextChanged on any attached watcher, which is why the watchers are
        // detached above. A null amt, djqty or remark shows as an empty box.
        vh.et_money.setText(bean.amt);
        vh.et_qty.setText(bean.djqty);
        vh.et_remark.setText(bean.remark);
        // vh.bean must point at this row's bean before the watchers are attached again, because
        // each watcher writes through vh.bean rather than through a captured bean.
        vh.bean = bean;
        vh.et_money.addTextChangedListener(vh.moneyWatcher);
        vh.et_qty.addTextChangedListener(vh.qtyWatcher);
        vh.et_remark.addTextChangedListener(vh.remarkWatcher);
        // Only the last row shows add, and with a single row that row shows it. A row that was
        // last earlier keeps its add link until it is bound again.
        vh.tv_add.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);
        // A fresh listener is built on each bind, capturing this position's bean and holder, and
        // is shared by six views; it tells them apart by identity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap reaches only the tracking call below.
                if (iSetAddProdInfoAndClick != null) {
                    if (v == vh.tv_del) iSetAddProdInfoAndClick.delDetails(bean);
                    else if (v == vh.tv_add) iSetAddProdInfoAndClick.addDetails();
                    else if (v == vh.tv_data) iSetAddProdInfoAndClick.selceData(vh.tv_data, bean);
                    else if (v == vh.tv_project) iSetAddProdInfoAndClick.applyProject(vh.tv_project, bean);
                    else if (v == vh.tv_object) iSetAddProdInfoAndClick.applyObject(vh.tv_object, bean);
                    else if (v == vh.tv_department) iSetAddProdInfoAndClick.applyDepartment(vh.tv_department, bean);
                }
                // Reports the tap to the analytics SDK on every click, whether or not a callback
                // is set or any branch matched.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        vh.tv_del.setOnClickListener(listener);
        vh.tv_add.setOnClickListener(listener);
        vh.tv_data.setOnClickListener(listener);
        vh.tv_project.setOnClickListener(listener);
        vh.tv_object.setOnClickListener(listener);
        vh.tv_department.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views plus three watchers created once per holder. The watchers write to
     * whichever bean was last assigned, so a recycled holder edits its current row's data.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_position, tv_del, tv_data, tv_project, tv_object, tv_department, tv_add;
        EditText et_money, et_qty, et_remark;
        /**
         * Assigned in onBindViewHolder. The watchers dereference it without a null check, which
         * holds because they are attached only after it is set.
         */
        ExpenseListAddBean bean;
        final TextWatcher moneyWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text, so an empty box gives an empty string rather than null,
                // then calls moneyChange. Quantity and remark edits store their text but notify no
                // one.
                bean.amt = s.toString();
                if (iSetAddProdInfoAndClick != null) iSetAddProdInfoAndClick.moneyChange();
            }
        };
        final TextWatcher qtyWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.djqty = s.toString();
            }
        };
        final TextWatcher remarkWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.remark = s.toString();
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            tv_position = itemView.findViewById(R.id.tv_position);
            tv_del = itemView.findViewById(R.id.tv_del);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_project = itemView.findViewById(R.id.tv_project);
            tv_object = itemView.findViewById(R.id.tv_object);
            tv_department = itemView.findViewById(R.id.tv_department);
            tv_add = itemView.findViewById(R.id.tv_add);
            et_money = itemView.findViewById(R.id.et_money);
            et_qty = itemView.findViewById(R.id.et_qty);
            et_remark = itemView.findViewById(R.id.et_remark);
        }
    }

    /**
     * Supplies empty beforeTextChanged and onTextChanged, so each watcher overrides only
     * afterTextChanged.
     */
    abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
