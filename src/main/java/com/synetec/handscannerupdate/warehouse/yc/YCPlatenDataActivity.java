/*
 * Builds a query form for one of three lookup modes, chosen by the "tag" intent extra, and opens
 * the matching result screen. onCreate reads the mode, initView wires the views and creates the
 * adapter over mList, and setDatas fills mList with one YCPlatenDataModle row per field title. In
 * modes 1 and 2 the search button first asks the backend for the top company above the user's
 * company, and then opens YCPlatenDataInfoActivity with the rows, the mode and the returned
 * qpyrentid. Mode 3 checks the rows locally and opens YCPlatenDataListActivity directly. The radio
 * group sets the isSpeed flag on every current row.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.YCPlatenDataModle;
import com.synetec.handscannerupdate.statistics.yc.activity.YCPlatenDataListActivity;
import com.synetec.handscannerupdate.warehouse.adapt.YCPlatenDataRecyViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 玉柴压盘数据、从动盘数据、EPC查询
 */
public class YCPlatenDataActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    RecyclerView recyView;
    /**
     * Holds YCPlatenDataModle rows, typed as Object, so each read casts. The same instance is
     * given to the adapter at construction; setDatas empties and refills it in place, then
     * notifies the adapter.
     */
    List<Object> mList = new ArrayList<>();
    YCPlatenDataRecyViewAdapter ycPlatenDataRecyViewAdapter;
    /**
     * listTitle and listHintTitle are parallel: index i of each feeds row i, so the hint list must
     * be at least as long as the title list.
     */
    List<String> listTitle = new ArrayList<>();
    List<String> listHintTitle = new ArrayList<>();
    /**
     * With any other value, setDatas adds no rows and leaves the title unset, and the search
     * button does nothing.
     */
    int tag;// 1:从动盘数据；2:压盘数据；3:玉柴EPC查询
    private RadioButton radio1, radio2;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycplaten_data);
        // Falls back to mode 1 when the extra is absent.
        tag = getIntent().getIntExtra("tag", 1);
        // Must run after setContentView, because initView looks up views from that layout.
        initView();
    }

    @Override
    public void onClick(View v) {
        // Stays null for back and for modes 1 and 2, whose screen is opened later from the HTTP
        // callback instead.
        Intent intent = null;

        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();

        } else if (id == R.id.tv_search) {
            switch (tag) {
                case 1:
                case 2:
                    companyActionGetMyBelongTop();
                    break;
                case 3:
                    // Relies on the row order from setDatas for mode 3: index 0 is the engine
                    // number, 1 the material drawing number, 2 the material name. For example, an
                    // engine number with both other fields empty stops at the second check.
                    if (StringUtil.isEmpty(((YCPlatenDataModle) mList.get(0)).message)) {
                        ToastUtil.showmToast(this, "发动机编号不能为空！");
                        // Tracked here because the early return skips the tracking call at the end
                        // of the method.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (StringUtil.isEmpty(((YCPlatenDataModle) mList.get(1)).message) && StringUtil.isEmpty(((YCPlatenDataModle) mList.get(2)).message)) {
                        ToastUtil.showmToast(this, "物料图号，物料名称必须填写一个！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    intent = new Intent(this, YCPlatenDataListActivity.class);
                    // The whole row list travels as one extra, so every element must itself be
                    // serializable for the intent to be built.
                    intent.putExtra("searchList", (Serializable) mList);
                    break;
            }
        }

        if (intent != null) {
            startActivity(intent);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 数据设置
     */
    public void setDatas() {
        listTitle.clear();
        listHintTitle.clear();
        mList.clear();
        // Only mode 1 shows the lr_isSpeed section; modes 2 and 3 hide it.
        switch (tag) {
            case 1:
                title.setText("从动盘数据");
                findViewById(R.id.lr_isSpeed).setVisibility(View.VISIBLE);

                listTitle.add("新图号");
                listTitle.add("原图号");
                listTitle.add("规格");
                listTitle.add("商品名称");
                listTitle.add("摩擦材料");
                listTitle.add("花键参数");
                listTitle.add("厚度");

                listHintTitle.add("请输入新图号");
                listHintTitle.add("请输入原图号");
                listHintTitle.add("请输入规格");
                listHintTitle.add("请输入商品名称");
                listHintTitle.add("请输入摩擦材料");
                listHintTitle.add("请输入花键参数");
                listHintTitle.add("请输入厚度");
                break;
            case 2:
                title.setText("压盘数据");
                findViewById(R.id.lr_isSpeed).setVisibility(View.GONE);

                listTitle.add("新图号");
                listTitle.add("原图号");
                listTitle.add("型式");
                listTitle.add("马力");
                listTitle.add("定位孔尺寸");
                listTitle.add("定位方式");
                listTitle.add("离合器安装螺栓孔尺寸");
                listTitle.add("离合器安装螺孔分布圆尺寸");

                listHintTitle.add("请输入新图号");
                listHintTitle.add("请输入原图号");
                listHintTitle.add("请输入型式");
                listHintTitle.add("请输入马力");
                listHintTitle.add("请输入定位孔尺寸");
                listHintTitle.add("请输入定位方式");
                listHintTitle.add("请输入离合器安装螺栓孔尺寸");
                listHintTitle.add("请输入离合器安装螺孔分布圆尺寸");
                break;
            case 3:
                title.setText("玉柴EPC查询");
                findViewById(R.id.lr_isSpeed).setVisibility(View.GONE);

                listTitle.add("发动机编号");
                listTitle.add("物料图号");
                listTitle.add("物料名称");

                listHintTitle.add("请输入玉柴发动机号");
                listHintTitle.add("请输入玉柴物料图号");
                listHintTitle.add("输入玉柴物料名称");
                break;
        }

        // Creates one row per title, giving 7 rows in mode 1, 8 in mode 2 and 3 in mode 3.
        for (int i = 0; i < listTitle.size(); i++) {
            YCPlatenDataModle item = new YCPlatenDataModle();
            item.name = listTitle.get(i);
            item.hint = listHintTitle.get(i);

            // Only the engine number row in mode 3 is flagged as required, matching the empty
            // check in onClick.
            if (tag == 3 && i == 0) {
                item.isMustFill = true;
            } else {
                item.isMustFill = false;
            }
            mList.add(item);
        }
        ycPlatenDataRecyViewAdapter.notifyDataSetChanged();
    }

    public void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        // rl_search is hidden in this screen.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        RadioGroup radio = (RadioGroup) findViewById(R.id.radioGroupId);
        radio.setOnCheckedChangeListener(this);
        radio1 = (RadioButton) findViewById(R.id.radio1Id);
        radio2 = (RadioButton) findViewById(R.id.radio2Id);

        recyView = (RecyclerView) findViewById(R.id.recyView);
        recyView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        ycPlatenDataRecyViewAdapter = new YCPlatenDataRecyViewAdapter(this, mList);
        recyView.setAdapter(ycPlatenDataRecyViewAdapter);

        // Called last because it uses title and the adapter, which are assigned above.
        setDatas();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Sets the flag only on the rows present now; rows made later by setDatas start with the
        // model's default.
        if (checkedId == radio1.getId()) {
            for (int i = 0; i < mList.size(); i++) {
                ((YCPlatenDataModle) mList.get(i)).isSpeed = true;
            }
        } else if (checkedId == radio2.getId()) {
            for (int i = 0; i < mList.size(); i++) {
                ((YCPlatenDataModle) mList.get(i)).isSpeed = false;
            }
        }

        SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
    }

    /**
     * 获取所属顶级公司后进入详情页
     */
    protected void companyActionGetMyBelongTop() {
        showLoadDialog();
        // Names the service method CompanyAction.GetMyBelongTop, scoped by the user's rentid, and
        // passes the user's company id as companyId.
        final Paramats paramats = new Paramats("CompanyAction.GetMyBelongTop", mUser.rentid);
        paramats.setParameter("companyId", mUser.xpartscompanyid);
        // The response goes to the inner callback, which closes the loading dialog on both success
        // and failure.
        new ApiCaller2(new CompanyActionGetMyBelongTop(this)).entrace("https://dc.backend.example/appservice.asmx/", paramats,
                this, false);
    }

    /**
     * Runs on the backend reply and either continues to the detail screen or shows an error toast.
     */
    private class CompanyActionGetMyBelongTop extends DefaultHttpCallback {

        public CompanyActionGetMyBelongTop(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // dtCompany is read as a list of rows, each a Map from column name to value.
            List dtCompany = returnValue.getDataTableFieldValue("dtCompany");

            String qpyrentid = "";
            // qpyrentid stays empty when the table is missing or has no rows; otherwise it takes
            // the value from the first row only. For example, [{qpyrentid: 12}] gives "12".
            if (dtCompany != null && dtCompany.size() != 0) {
                qpyrentid = ((Map) dtCompany.get(0)).get("qpyrentid").toString();
            }

            // Passes the current rows, including any isSpeed changes, together with the mode and
            // the company value.
            Intent intent = new Intent(YCPlatenDataActivity.this,YCPlatenDataInfoActivity.class);
            intent.putExtra("modles", (Serializable) mList);
            intent.putExtra("tag", tag);
            intent.putExtra("qpyrentid",qpyrentid);
            startActivity(intent);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            // Shows the server's Message when the body parses, otherwise the generic server error
            // string.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(YCPlatenDataActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(YCPlatenDataActivity.this, getString(R.string.server_error));
            }
        }

    }

}
