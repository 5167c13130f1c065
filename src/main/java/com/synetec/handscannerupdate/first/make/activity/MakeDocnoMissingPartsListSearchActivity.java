/*
 * Filter form for the missing-parts list. The user types code, name, brand, spec and feature
 * codes, and picks a customer, a form filler, a date range, a state, a handling opinion and a
 * warehouse through dialogs, popups or child screens. Each pick is kept in a String field, and the
 * typed fields are read only when OK is pressed. OK returns every value under MakeMissingParts*
 * keys with RESULT_OK. Back and cancel finish without setting a result. Customer and filler can
 * each be chosen two ways: inline fuzzy dialogs, or child screens whose answers arrive in
 * onActivityResult under request codes 200 and 201.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoModule;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 缺件清单-过滤
 */
public class MakeDocnoMissingPartsListSearchActivity extends BaseActivity {
    //开始时间
    String beginDate;
    //结束时间
    String endDate;
    //客户id
    String customerId;

    //配件编码
    @BindView(R.id.et_prodCode)
    LineEditText etProdCode;
    //配件名称
    @BindView(R.id.et_prodName)
    LineEditText etProdName;
    //品牌
    @BindView(R.id.et_brand)
    LineEditText etBrand;
    //规格
    @BindView(R.id.et_spec)
    LineEditText etSpec;
    @BindView(R.id.et_featurecodes)
    LineEditText etFeaturecodes;
    // 仓库
    @BindView(R.id.tv_whid)
    TextView tvWhid;
    // 填单人
    @BindView(R.id.tv_man)
    TextView tvMan;

    @BindView(R.id.tv_addDocnoTime)
    TextView tvAddDocnoTime;
    /**
     * Start and end of the last picked range in milliseconds. They start at the current time so
     * the first picker opens on today, and the picker callback updates them so reopening shows the
     * previous choice.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();

    //客户名称
    @BindView(R.id.tv_cusName)
    TextView tvCusName;
    //    处理意见
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    // 状态
    @BindView(R.id.tv_state)
    TextView tvState;
    //返回
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    //取消
    @BindView(com.mj_library.R.id.tv_cancle)
    TextView tvCancle;
    //确定|查询
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;
    //标题
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    /**
     * Besides being clickable, this view is the anchor for both the state popup and the handling
     * popup.
     */
    @BindView(R.id.lr_handle)
    LinearLayout lrHandle;

    //传值
    String prodCode;
    /**
     * These text values are filled only when OK is pressed, from the edit fields.
     */
    String prodName;
    String brandName;
    String spec;
    String featurecodes;
    //处理意见
    String clname;
    //状态
    String state;
    // 仓库
    String whid;
    /**
     * Filler user id, taken from the dialog's "userid" or from the history model's id.
     */
    String creater;

    //数据请求
    MakeDocnoModule makeDocnoModule;
    @BindView(R.id.lr_state)
    LinearLayout lrState;
    @BindView(R.id.lr_whid)
    LinearLayout lrWhid;
    @BindView(R.id.lr_addDocnoTime)
    LinearLayout lrAddDocnoTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_docno_missing_parts_list_search);
        ButterKnife.bind(this);
        makeDocnoModule = new MakeDocnoModule();
        initView();
    }

    public void initView() {
        tvTitle.setText("过滤");
        // The state filter defaults to "0" with its label and is returned unchanged unless the
        // user picks another state.
        tvState.setText("未开单");
        state = "0";
    }

    @Override
    protected void isImmersionBarEnabled(boolean initLight, boolean darkFont, View viewById) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @OnClick({com.mj_library.R.id.rl_back, com.mj_library.R.id.tv_cancle, com.mj_library.R.id.tv_ok, R.id.img_cusName, R.id.img_man, R.id.lr_cusName, R.id.lr_handle, R.id.lr_man, R.id.lr_addDocnoTime, R.id.lr_state, R.id.lr_whid})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case com.mj_library.R.id.tv_cancle:
                finish();
                break;
            case com.mj_library.R.id.tv_ok:
                // Typed text is read only here, so it is not stored anywhere before OK is pressed.
                prodCode = etProdCode.getText().toString();
                prodName = etProdName.getText().toString();
                brandName = etBrand.getText().toString();
                spec = etSpec.getText().toString();
                featurecodes = etFeaturecodes.getText().toString();
                Intent intent = new Intent();
                // Any filter that was never picked (dates, customer, filler, handling, warehouse)
                // is sent as null, and getStringExtra on the receiving side returns null for it.
                intent.putExtra("MakeMissingPartsBeginDate", beginDate);
                intent.putExtra("MakeMissingPartsEndDate", endDate);
                intent.putExtra("MakeMissingPartsCustomerId", customerId);
                intent.putExtra("MakeMissingPartsProdCode", prodCode);
                intent.putExtra("MakeMissingPartsProdName", prodName);
                intent.putExtra("MakeMissingPartsCreater", creater);
                intent.putExtra("MakeMissingPartsClname", clname);
                intent.putExtra("MakeMissingPartsState", state);
                intent.putExtra("MakeMissingPartsBrandName", brandName);
                intent.putExtra("MakeMissingPartsSpec", spec);
                intent.putExtra("MakeMissingPartsFeaturecodes", featurecodes);
                intent.putExtra("MakeMissingPartsWhid", whid);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.img_cusName:
                // Opens the customer search with the current customerId as "keId"; the answer
                // comes back as request 200.
                intent = new Intent(mActivity, MarketCatSearchActivity.class);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", customerId);
                startActivityForResult(intent, 200);
                break;
            //选择填单人
            case R.id.img_man:
                // Opens staff history selection; the answer comes back as request 201 with a
                // serialized history model.
                intent = new Intent(mActivity, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "staff");
                startActivityForResult(intent, 201);
                break;
            case R.id.lr_cusName:
                // The current customer label is passed in as the starting text for the fuzzy
                // search.
                showCustomDialog(0, tvCusName.getText().toString()
                        , 21, new HandleFullDialogItemClickEvent() {
                            @Override
                            public void itemclick(int posiontion) {
                                // The dialog is dismissed only while the activity is not
                                // finishing.
                                if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                                    mfuzzyQueryDialog.dismiss();
                                }
                                // mListSearch holds the dialog's search results; the clicked
                                // position indexes into it.
                                Map<String, Object> item = mListSearch.get(posiontion);
                                if (!StringUtil.isEmpty(item.get("name"))) {
                                    tvCusName.setText(item.get("name").toString());
                                }
                                if (!StringUtil.isEmpty(item.get("id"))) {
                                    try {
                                        // The id is parsed as a double and cut to an int, so
                                        // "12.0" becomes 12 and then "12". If the parse throws
                                        // NumberFormatException, customerId keeps its previous
                                        // value.
                                        customerId = (int) StringUtil.parseDouble(item.get("id").toString()) + "";
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void noValueListenener() {
                                // Both no-result and free-text input clear the customer label and
                                // id, removing the customer filter.
                                tvCusName.setText("");
                                customerId = "";
                            }

                            @Override
                            public void setValue(String carStr) {
                                tvCusName.setText("");
                                customerId = "";
                            }
                        });
                break;
            //填单人
            case R.id.lr_man:
                showCustomDialog(0, tvMan.getText().toString()
                        , 100, new HandleFullDialogItemClickEvent() {
                            @Override
                            public void setValue(String carStr) {
                                // Free text only closes the dialog and leaves the earlier filler
                                // choice in place.
                                if (mfuzzyQueryDialog != null) {
                                    mfuzzyQueryDialog.dismiss();
                                }
                            }

                            @Override
                            public void itemclick(int posiontion) {
                                // The label comes from "username" and the id from "userid" of the
                                // clicked row.
                                Map<String, Object> item = mListSearch.get(posiontion);
                                tvMan.setText(item.get("username").toString());
                                creater = item.get("userid").toString();
                                if (mfuzzyQueryDialog != null) {
                                    mfuzzyQueryDialog.dismiss();
                                }
                            }

                            @Override
                            public void noValueListenener() {

                            }
                        });
                break;

            //时间筛选
            case R.id.lr_addDocnoTime:
                selectDateRange();
                break;
            // 状态
            case R.id.lr_state:
                // State options are fetched from the server on every tap. A failure, or an empty
                // or null list, shows no popup and leaves the state unchanged.
                makeDocnoModule.getGeSalRequireState(mActivity, new MakeDocnoCallback.IGetHandleWayCallback() {
                    @Override
                    public void getHandleWaySucess(List<Map<String, Object>> dts) {
                        List<String> listPupop = new ArrayList<>();
                        if (dts != null && dts.size() > 0) {
                            for (int i = 0; i < dts.size(); i++) {
                                // A null name becomes an empty label, so popup positions stay
                                // aligned with dts indices.
                                listPupop.add(dts.get(i).get("name") != null ? dts.get(i).get("name").toString() : "");
                            }
                            SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(mActivity, -1, listPupop, new PopupSelectPositionResult() {
                                @Override
                                public void sucess(int pupPosition) {
                                    tvState.setText(listPupop.get(pupPosition).toString());
                                    // The picked position indexes both lists; a missing "state"
                                    // value gives an empty state.
                                    state = dts.get(pupPosition).get("state") != null ? dts.get(pupPosition).get("state").toString() : "";
                                }

                                @Override
                                public void failue() {

                                }
                            });
                            menuWindow.showAtLocation(lrHandle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void getHandleWayFaiule() {

                    }
                });
                break;
            //处理意见
            case R.id.lr_handle:
                // Same flow as state, but the value saved into clname comes from each row's "id".
                makeDocnoModule.getGetHandleWay(mActivity, new MakeDocnoCallback.IGetHandleWayCallback() {
                    @Override
                    public void getHandleWaySucess(List<Map<String, Object>> dts) {
                        List<String> listPupop = new ArrayList<>();
                        if (dts != null && dts.size() > 0) {
                            for (int i = 0; i < dts.size(); i++) {
                                listPupop.add(dts.get(i).get("name") != null ? dts.get(i).get("name").toString() : "");
                            }
                            SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(mActivity, -1, listPupop, new PopupSelectPositionResult() {
                                @Override
                                public void sucess(int pupPosition) {
                                    tvHandle.setText(listPupop.get(pupPosition).toString());
                                    clname = dts.get(pupPosition).get("id") != null ? dts.get(pupPosition).get("id").toString() : "";
                                }

                                @Override
                                public void failue() {

                                }
                            });
                            menuWindow.showAtLocation(lrHandle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void getHandleWayFaiule() {

                    }
                });
                break;
            // 仓库
            case R.id.lr_whid:
                showPublicDialog(1, 6, "1", "", mActivity
                        , new HandleDialogItemClickEvent() {
                            @Override
                            public void itemclick(int posiontion) {
                                if (mPublicDialog != null && !mActivity.isFinishing()) {
                                    mPublicDialog.dismiss();
                                }
                                // mPublicList holds the public dialog's rows; the clicked position
                                // indexes into it.
                                Map<String, Object> item = mPublicList.get(posiontion);
                                if (!StringUtil.isEmpty(item.get("id"))) {
                                    // The id is truncated like the customer id, and "0" means no
                                    // warehouse filter. So "3.0" gives "3", while "0.0" gives "0"
                                    // and then "". A missing id also gives "".
                                    whid = (int) StringUtil.parseDouble(item.get("id").toString()) + "";
                                    if (StringUtil.isSame("0", whid)) {
                                        whid = "";
                                    }
                                } else {
                                    whid = "";
                                }
                                // The label changes only when a name is present; otherwise the old
                                // text stays even though whid was updated.
                                if (!StringUtil.isEmpty(item.get("name"))) {
                                    tvWhid.setText(item.get("name").toString());
                                }

                            }
                        });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens a year-month-day range picker. Its callback saves the raw milliseconds for the next
     * opening and the formatted strings for the result, and shows "begin-end" in the label.
     */
    private void selectDateRange() {
        // 可选范围为当前时间前后各100年
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)
                .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback((dialog1, startTime, finishTime) -> {
                    mLastTime = startTime;
                    mLastFinishTime = finishTime;
                    beginDate = DateScrollerDialog.getDateToString(startTime);
                    endDate = DateScrollerDialog.getDateToString(finishTime);
                    MyLogUtils.d(beginDate + "-" + endDate);
                    tvAddDocnoTime.setText(beginDate + "-" + endDate);
                }).build();
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are used; a cancelled child screen leaves the current choices as
        // they are.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            tvCusName.setText(data.getStringExtra("keHuName"));
            customerId = data.getStringExtra("keHuId");
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            // The history model read from "historyModle" supplies the filler name for the label
            // and the id for creater.
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            tvMan.setText(historyModle.getName());
            creater = historyModle.getId();
        }
    }
}
