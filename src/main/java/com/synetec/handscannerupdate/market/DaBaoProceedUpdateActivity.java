/*
 * Screen that lists lines still waiting to be packed, loaded once in onCreate through the
 * presenter. The presenter gets the begin_Date, end_Date and keId intent extras. A checkbox saves
 * its state in AppContext's shared store under ISADDPACKONLY, and that value is read again the
 * next time the screen opens. The live instance is published in the static activity field so other
 * screens can reach it, and onDestroy clears that field only while it still points here. Each row
 * shows code and name, document number and warehouse, and packed over total quantity.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.mvp.DaBaoProceedUpdateCallback;
import com.synetec.handscannerupdate.market.mvp.DaBaoProceedUpdatePresenter;
import com.synetec.handscannerupdate.mymodle.DaiDaBaoModle;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 打包（新版）：列出客户待打包的配件。打印后若 ISADDPACKONLY 不为 "true"，打印页会关闭本页
 */
public class DaBaoProceedUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored as text: only the exact string "true" counts as on, and a missing value counts as
     * off.
     */
    public static final String ISADDPACKONLY = "isAddPackOnly";//只加包，打印后留在打包页
    /**
     * Set in onCreate and cleared in onDestroy only when it still equals this. If a newer instance
     * is created before the old one is destroyed, the field keeps pointing at the newer one.
     */
    public static DaBaoProceedUpdateActivity activity;

    /**
     * Final, and refreshed by clearing and refilling in place, because DaiAdapter reads this same
     * list object.
     */
    private final List<DaiDaBaoModle> mList = new ArrayList<>();
    private final DaBaoProceedUpdatePresenter presenter = new DaBaoProceedUpdatePresenter();
    private DaiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dabao_proceed_update);
        activity = this;
        ((TextView) findViewById(R.id.title)).setText("打包");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        CheckBox ck = (CheckBox) findViewById(R.id.ck_addPackOnly);
        // A null stored value becomes "", so the box starts unchecked unless the value is exactly
        // "true".
        ck.setChecked(StringUtil.isSame(AppContext.getInstance().get(ISADDPACKONLY) != null ? AppContext.getInstance().get(ISADDPACKONLY).toString() : "", "true"));
        // Written on every toggle, so later reads of ISADDPACKONLY see the latest choice even
        // after this screen is gone.
        ck.setOnCheckedChangeListener((buttonView, isChecked) -> AppContext.getInstance().put(ISADDPACKONLY, isChecked ? "true" : "false"));
        adapter = new DaiAdapter();
        ((ListView) findViewById(com.mj_library.R.id.lv)).setAdapter(adapter);
        // Called only here and not in onResume, so coming back to this screen does not reload the
        // list.
        getNullPack();
    }

    //待打包
    private void getNullPack() {
        // Every other filter is an empty string or an empty collection, so only the two dates and
        // keId narrow the query. Each of those three passes through parseEmpty.
        presenter.getNullPack(this, "", "", StringUtil.parseEmpty(getIntent().getStringExtra("begin_Date")), StringUtil.parseEmpty(getIntent().getStringExtra("end_Date")),
                StringUtil.parseEmpty(getIntent().getStringExtra("keId")), "", "", "", "", "", "", "", "", "", "", "",
                new HashMap<Integer, SaveSearchModel>(), new ArrayList<DynamicControlModle>(),
                new DaBaoProceedUpdateCallback.IGetDocDetailsSearchCallback() {
                    @Override
                    public void getDetailsSucess(List<DaiDaBaoModle> list) {
                        // The list is cleared before adding, so each load replaces the rows; a
                        // null result leaves the list empty.
                        mList.clear();
                        if (list != null) mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        // Tracking runs for every click, the back button included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) activity = null;
    }

    /**
     * Inner adapter that indexes the activity's mList directly, so the list must be changed on the
     * UI thread and then followed by notifyDataSetChanged.
     */
    class DaiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DaBaoProceedUpdateActivity.this).inflate(R.layout.item_dabao_proceed_update, null);
            }
            // The three lines join fields with single spaces: code and name, then document number
            // and warehouse, then alreadyqty and qty after subZeroAndDot, separated by "/".
            DaiDaBaoModle modle = mList.get(position);
            ((TextView) convertView.findViewById(com.mj_library.R.id.tv_name)).setText(StringUtil.parseEmpty(modle.prodcode) + " " + StringUtil.parseEmpty(modle.prodname));
            ((TextView) convertView.findViewById(R.id.tv_docno)).setText(StringUtil.parseEmpty(modle.docno) + " " + StringUtil.parseEmpty(modle.whname));
            ((TextView) convertView.findViewById(R.id.tv_qty)).setText(StringUtil.subZeroAndDot(modle.alreadyqty) + "/" + StringUtil.subZeroAndDot(modle.qty));
            return convertView;
        }
    }
}
