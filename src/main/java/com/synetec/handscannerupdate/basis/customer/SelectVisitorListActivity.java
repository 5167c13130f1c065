/*
 * Lets the user tick several employees of the current chain and returns their ids and names.
 * onCreate wires up the list, then getUserList loads up to 999 users through
 * UserAction.GetUserList into mList, which the adapter shares; selection state lives in each
 * model's isSelect. Row taps toggle it, the tv_select label opens a dialog of the current picks
 * whose result re-syncs every flag, and tv_ok joins the picks into the result intent.
 */
package com.synetec.handscannerupdate.basis.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.adapt.EmployeesContactListAdapter;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择拜访人（员工，可多选）：确定后返回 visitor_ids、visitor_names（逗号分隔）
 */
public class SelectVisitorListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private final List<YuangongGuanliModel> mList = new ArrayList<>();
    private EmployeesContactListAdapter mAdapter;
    private TextView tv_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_visitor_list);
        ((TextView) findViewById(R.id.title)).setText("选择拜访人");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        // The layout's search bar is hidden; the query always sends empty keywords.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_select.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EmployeesContactListAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        // Selection is stored on the model, not in the adapter, so it survives row recycling.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mList.get(position).isSelect = !mList.get(position).isSelect;
            mAdapter.notifyItemChanged(position);
            updateSelectCount();
        });
        // Shows 已选择0人 before any data arrives.
        updateSelectCount();
        getUserList();
    }

    /**
     * Builds a new list on each call, in display order, so the joined ids and names below line up
     * one to one.
     */
    private List<YuangongGuanliModel> getSelectList() {
        List<YuangongGuanliModel> list = new ArrayList<>();
        for (YuangongGuanliModel model : mList) {
            if (model.isSelect) list.add(model);
        }
        return list;
    }

    private void updateSelectCount() {
        tv_select.setText("已选择" + getSelectList().size() + "人");
    }

    //本店员工列表
    private void getUserList() {
        showLoadDialog();
        Paramats paramats = new Paramats("UserAction.GetUserList", mUser.rentid);
        paramats.setParameter("keywords", "");
        paramats.setParameter("tarchainid", mUser.chainid);
        Pager pager = new Pager();
        // A single page of 999 covers the whole chain only when it has at most 999 users; no
        // further pages are requested.
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;
        new ApiCaller2(new GetUserListListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetUserListListener extends DefaultHttpCallback {
        GetUserListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Cleared even when parsing fails, so a bad body empties the list; the refilled rows
            // come from new model objects.
            mList.clear();
            if (returnValue != null) {
                List<YuangongGuanliModel> list = returnValue.getPersons("table", YuangongGuanliModel.class);
                if (list != null) mList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(returnValue != null ? returnValue.Message : getString(R.string.server_error));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_select) {
            // 在已选弹框中移除的人员同步取消勾选
            MyDialog.showSelectedContactDialog(this, getSelectList(), selected -> {
                for (YuangongGuanliModel model : mList) model.isSelect = selected.contains(model);
                mAdapter.notifyDataSetChanged();
                updateSelectCount();
            });
        } else if (id == R.id.tv_ok) {
            // With picks whose userid is 12 and 15 and whose names are A and B, ids becomes
            // "12,15" and names "A,B"; a comma is added before every entry except the first.
            StringBuilder ids = new StringBuilder(), names = new StringBuilder();
            for (YuangongGuanliModel model : getSelectList()) {
                if (ids.length() > 0) {
                    ids.append(",");
                    names.append(",");
                }
                ids.append(model.userid);
                names.append(model.username);
            }
            // RESULT_OK is returned even when nothing is picked, and both extras are then empty
            // strings.
            Intent intent = new Intent();
            intent.putExtra("visitor_ids", ids.toString());
            intent.putExtra("visitor_names", names.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        // Runs for every click handled here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
