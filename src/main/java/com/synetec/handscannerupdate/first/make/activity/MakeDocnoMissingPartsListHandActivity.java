/*
 * Edits one missing-parts request. The screen opens with the handling method name and remark from
 * the intent, lets the user pick a handling method from a list fetched by MakeDocnoModule, and
 * saves the chosen method id, the remark and a close choice. requestId, clname, flag and remark
 * come from the intent into the fields, are changed by the picker and the remark box, and are sent
 * by getEditRemarkByRequir. A successful save returns RESULT_OK and finishes the screen.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 生产排单明细 处理
 */

public class MakeDocnoMissingPartsListHandActivity extends BaseActivity {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_clname)
    TextView tvClname;
    @BindView(R.id.et_remark)
    LineEditText etRemark;

    /**
     * flag holds the id of the handling method. It starts from the intent and is replaced only by
     * a popup pick, so saving without picking sends the original value.
     */
    String requestId, clname, flag, remark;

    MakeDocnoModule makeDocnoModule;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_docno_missing_parts_list_hand);
        ButterKnife.bind(this);
        requestId = getIntent().getStringExtra("MakeMissingPartsRequestId");
        clname = getIntent().getStringExtra("MakeMissingPartsClname");
        flag = getIntent().getStringExtra("MakeMissingPartsFlag");
        remark = getIntent().getStringExtra("MakeMissingPartsRemark");

        // Created before any click can use it. initData then shows the intent values, which are
        // null when the caller left an extra out.
        makeDocnoModule = new MakeDocnoModule();
        initView();
        initData();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkfont, boolean fitsSystemWindows, View statusBarColorView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.lr_clname, com.mj_library.R.id.tv_cancle, R.id.tv_ok_only, com.mj_library.R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_clname://选择处理方式
                // Fetches the handling methods on every tap. Nothing appears if the call fails or
                // returns an empty list.
                makeDocnoModule.getGetHandleWay(mActivity, new MakeDocnoCallback.IGetHandleWayCallback() {
                    @Override
                    public void getHandleWaySucess(List<Map<String, Object>> dts) {
                        List listPupop = new ArrayList();
                        if (null != dts && dts.size() > 0) {
                            for (int i = 0; i < dts.size(); i++) {
                                // One entry is added per dts element, with "" for a missing name,
                                // so the position the popup returns indexes the same element in
                                // dts, and the pick reads its id from there.
                                listPupop.add(dts.get(i).get("name") != null ? dts.get(i).get("name").toString() : "");
                            }
                            SelectPicPopupWindow04 menuWindow04 = new SelectPicPopupWindow04(mActivity, -1, listPupop, new PopupSelectPositionResult() {
                                @Override
                                public void sucess(int position) {
                                    tvClname.setText(listPupop.get(position).toString());
                                    // Example: picking position 2 shows the third name, stores it
                                    // in clname, and stores dts.get(2)'s "id" in flag, or "" if
                                    // that id is null.
                                    clname = listPupop.get(position).toString();
                                    flag = dts.get(position).get("id") != null ? dts.get(position).get("id").toString() : "";
                                }

                                @Override
                                public void failue() {

                                }
                            });
                            menuWindow04.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void getHandleWayFaiule() {

                    }
                });
                break;
            case R.id.tv_ok_only:
            case com.mj_library.R.id.tv_ok:
                // The remark is read from the box at click time, so typed edits take effect only
                // when a confirm button is pressed.
                remark = etRemark.getText().toString();
                // tv_ok sends isclose "0" and tv_ok_only sends "1"; otherwise both send the same
                // data.
                getEditRemarkByRequir(view.getId() == com.mj_library.R.id.tv_ok ? "0" : "1");
                break;

            case com.mj_library.R.id.tv_cancle:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initView() {
        tvTitle.setText("处理");
    }

    public void initData() {
        tvClname.setText(clname);
        etRemark.setText(remark);
    }

    /**
     * 编辑备注
     */
    public void getEditRemarkByRequir(String isclose) {
        // Sends requestId, flag, remark and the close choice. On success it sets RESULT_OK and
        // finishes. On failure the screen stays open with its input intact, so the user can try
        // again.
        makeDocnoModule.getEditRemarkByRequir(mActivity, requestId, flag, remark, isclose, new MakeDocnoCallback.IBeforeCompletionValidateCallback() {
            @Override
            public void sucess() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void failue() {

            }
        });
    }
}
