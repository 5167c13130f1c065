/*
 * Gathers search filters for the calling screen: product name, OE text, a category and a status.
 * Category choices are fetched from the server each time the category field is tapped. The chosen
 * row's id is kept in typeId and its name is shown. Status choices are a fixed list of five labels
 * shown in the same kind of bottom popup. Search returns all four values in a RESULT_OK intent and
 * finishes, while clear empties them all.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DelayedCollYetSearchActivity extends BaseActivity implements View.OnClickListener {
    EditText et_prodName;//名称
    EditText et_OE;
    LinearLayout lr_classify;
    TextView tv_classify;
    TextView tv_type;
    /**
     * Set only by picking a category, reset by clear, and returned as "typeId". It starts empty,
     * so a search without a category sends "".
     */
    String typeId = "";//分类ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_coll_yet_search);
        initView();
    }

    public void initView() {
        et_prodName = (EditText) findViewById(R.id.et_prodName);
        et_OE = (EditText) findViewById(R.id.et_OE);
        lr_classify = (LinearLayout) findViewById(R.id.lr_classify);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_type = (TextView) findViewById(R.id.tv_type);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_classify.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("搜索");

        // Under the same user setting that hides the category on the product screen, category
        // filtering is not offered.
        if (StringUtil.isSame(mUser.ZPHIsusepordtype, "0")) {
            lr_classify.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_clean:
                et_prodName.setText("");
                et_OE.setText("");
                tv_classify.setText("");
                // typeId has no visible text, so clearing the label alone would leave the old
                // category id in the result.
                typeId = "";
                tv_type.setText("");
                break;
            case R.id.tv_search:
                Intent intent = new Intent();
                // Values are returned as typed, so empty fields come back as empty strings.
                intent.putExtra("oe", et_OE.getText().toString());
                intent.putExtra("name", et_prodName.getText().toString());
                intent.putExtra("typeId", typeId);
                // The status goes back as its label text, not as a position, so the caller
                // receives one of the five labels or "".
                intent.putExtra("type", tv_type.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_classify:
                // The tapped view is passed along so the popup can anchor to it once the reply
                // arrives.
                getUsbPlfActionGetProdTypeList(v);
                break;
            case R.id.tv_type:
                // The labels are in a fixed order, and the popup's position indexes directly into
                // this list.
                final List<Object> list = new ArrayList<>();
                list.clear();
                list.add("待发布");
                list.add("审核中");
                list.add("已发布");
                list.add("审核失败");
                list.add("回收站");
                new SelectPicPopupWindow04(this, -1, list, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // Only the label is kept; no status code is stored.
                        tv_type.setText(list.get(pupPosition).toString());
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getUsbPlfActionGetProdTypeList(final View v) {
        showLoadDialog();
        Paramats paramats_data = new Paramats("UsbPlfAction.GetProdTypeList", mUser.rentid);
        // This uses the same parts-library constant that the product detail request sends as
        // "Xpartsid".
        paramats_data.setParameter("companyid", Constant.ZPHTestXpartsId);
        new ApiCaller2(new GetUsbPlfActionGetProdTypeList(this, v)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats_data, this, false, false, false, false);
    }

    private class GetUsbPlfActionGetProdTypeList extends DefaultHttpCallback {
        /**
         * The view that the category popup is anchored to when it opens.
         */
        View v;

        public GetUsbPlfActionGetProdTypeList(Context context, final View v) {
            super(context);
            this.v = v;
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                // Each row is a map; its "name" is shown in the popup and its "id" becomes typeId.
                final List<Map<String, String>> tables = value.getDataTableFieldValue("table");
                final List<Object> list = new ArrayList<>();
                list.clear();
                // A null table skips the loop, and the popup still opens with no entries.
                for (int i = 0; tables != null && i < tables.size(); i++) {
                    // A missing name becomes "", so list positions stay aligned one-to-one with
                    // table rows.
                    String name = tables.get(i).get("name") != null ? tables.get(i).get("name").toString() : "";
                    list.add(name);
                }
                new SelectPicPopupWindow04(DelayedCollYetSearchActivity.this, -1, list, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // pupPosition indexes both the popup list and tables, which is valid
                        // because the list was built row by row from tables. For example, picking
                        // entry 2 reads tables row 2's "id" and "name".
                        typeId = tables.get(pupPosition).get("id") != null ? tables.get(pupPosition).get("id").toString() : "";
                        tv_classify.setText(tables.get(pupPosition).get("name") != null ? tables.get(pupPosition).get("name").toString() : "");
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            // On failure the dialog closes, and the server's Message is toasted only when the body
            // parses.
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(value.Message);
            }
        }
    }
}
