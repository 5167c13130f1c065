/*
 * Binds a repeatable table field: its title, required marker, add and delete buttons, and a nested
 * FromAddAdapter that shows the table's own rows. Copies of one table share a uuid and sit next to
 * each other in mListParent. Delete removes this copy after a confirm dialog, and add inserts a
 * deep copy straight after it. Both actions also update the optional mListTemp list and refresh
 * whichever outer adapters were passed in.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mj_library.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.FromAddPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TableViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_del;
    RecyclerView rv;
    ImageView img_mi;
    TextView tv_add;
    TextView tv_title;
    /**
     * Supplies the delete confirmation dialog.
     */
    FromAddPresenter fromAddPresenter;
    ExamineCallback.IFormClickSucess iFormClickSucess;

    public TableViewHolder(Context context, View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = context;
        fromAddPresenter = new FromAddPresenter();
        this.iFormClickSucess = iFormClickSucess;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_del = itemView.findViewById(com.synetec.handscanner.R.id.tv_del);
        tv_add = itemView.findViewById(com.synetec.handscanner.R.id.tv_add);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        rv = itemView.findViewById(com.synetec.handscanner.R.id.rv);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_h1));
        rv.addItemDecoration(dividerItemDecoration);
    }

    /**
     * mListParent is the outer form list that holds this table at positionParent. mListTemp,
     * fromAddParentAdapter and fromInfoParentAdapter may be null, and each use of them is guarded.
     */
    public void onBindViewHolder(FromAddBean fromAddParentBean, int positionParent, List<FromAddBean> mListParent,
                                 List<FromAddBean> mListTemp, FromAddAdapter fromAddParentAdapter,
                                 FromInfoAdapter fromInfoParentAdapter) {
        tv_title.setText(fromAddParentBean.title);
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // A readOnly value of "true" hides both buttons. Otherwise the editable flag does not
        // change anything here, because both branches do the same work.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            tv_del.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        } else {
            if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                tv_del.setVisibility(View.VISIBLE);
                // The add button shows only on the last copy of a group. This copy's uuid is
                // checked against the next entry's uuid, or against an empty string at the end of
                // the list. With u1, u1, u2, position 0 hides add and position 1 shows it.
                if (StringUtil.isSame(fromAddParentBean.uuid, mListParent.size() > positionParent + 1 ? mListParent.get(positionParent + 1).uuid : "")) {
                    tv_add.setVisibility(View.GONE);
                } else {
                    tv_add.setVisibility(View.VISIBLE);
                }
            } else {
                tv_del.setVisibility(View.VISIBLE);
                if (StringUtil.isSame(fromAddParentBean.uuid, mListParent.size() > positionParent + 1 ? mListParent.get(positionParent + 1).uuid : "")) {
                    tv_add.setVisibility(View.GONE);
                } else {
                    tv_add.setVisibility(View.VISIBLE);
                }
            }
        }
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the table entries that share this uuid, minus one. With two copies, num
                // is 1 and deletion goes ahead. With only one copy, num is 0, so a toast says the
                // last table of this type cannot be deleted.
                int num = 0;
                for (int j = 0; j < mListParent.size(); j++) {
                    if (StringUtil.isSame(mListParent.get(j).type, "table") &&
                            StringUtil.isSame(mListParent.get(j).uuid, fromAddParentBean.uuid)) {
                        num++;
                    }
                }
                num = num - 1;
                if (num <= 0) {
                    ToastUtil.showmToast(context, "此类型表格最后一个不能删除！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                fromAddPresenter.showRevocationDialog(context, 3, "", mListParent.get(positionParent).title, new ExamineCallback.IFormPicSucess() {
                    @Override
                    public void sucess() {
                        // Removes the bean by identity, not by position, from both lists, then
                        // refreshes the outer views.
                        mListParent.remove(fromAddParentBean);
                        if (mListTemp != null) {
                            mListTemp.remove(fromAddParentBean);
                        }
                        if (fromAddParentAdapter != null) {
                            fromAddParentAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoParentAdapter != null) {
                            fromInfoParentAdapter.notifyDataSetChanged();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FromAddBean item = new FromAddBean();
                item.type = mListParent.get(positionParent).type;
                item.uuid = mListParent.get(positionParent).uuid;
                item.title = mListParent.get(positionParent).title;
                // Serialising and parsing the rows through fastjson builds new row objects, so
                // edits to the copy do not reach the source table.
                List<FromAddBean> tempList = JSON.parseArray(JSON.toJSONString(mListParent.get(positionParent).tables), FromAddBean.class);
                item.tables.addAll(tempList);
                // The copy goes right after the tapped table, which keeps the group next to each
                // other and moves the add button onto the copy.
                mListParent.add(positionParent + 1, item);
                if (mListTemp != null) {
                    // In mListTemp, the copy goes after the first entry with the same uuid, found
                    // by this scan; if no entry matches, nothing is inserted.
                    for (int j = 0; j < mListTemp.size(); j++) {
                        if (StringUtil.isSame(item.uuid, mListTemp.get(j).uuid)) {
                            mListTemp.add(j + 1, item);
                            break;
                        }
                    }
                }
                if (fromAddParentAdapter != null) {
                    fromAddParentAdapter.notifyDataSetChanged();
                }
                if (fromInfoParentAdapter != null) {
                    fromInfoParentAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //设置view
        FromAddAdapter fromAddAdapter = new FromAddAdapter(context, fromAddParentBean.tables, null, mListParent, fromAddParentBean, iFormClickSucess);
        // The nested adapter gets this table's rows, the outer list and the parent bean, and it
        // passes clicks on to iFormClickSucess.
        rv.setAdapter(fromAddAdapter);
    }
}
