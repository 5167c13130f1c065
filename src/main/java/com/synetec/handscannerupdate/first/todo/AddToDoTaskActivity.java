/*
 * Screen for creating a personal to-do: the user enters content and a remark, may pick a reminder
 * time and receivers, then submits. Picking receivers opens a contact picker with the current
 * selection preloaded. The IM account ids it returns are resolved to user ids through
 * ExamineModle, and that result refills dtReceivers, receiversMapList and the receivers label
 * together. toCommitData checks the two text fields, posts OATaskAction.AddPersonTodo with the
 * time and any receivers as JSON, and after a parsed reply returns RESULT_OK and closes.
 */
package com.synetec.handscannerupdate.first.todo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MySimpleDateFormatUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.synetec.handscannerupdate.first.model.CommissionModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 新增@我的待办界面
 */

public class AddToDoTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ignores the flags it is given and always calls the base with true, true and no status bar
     * view, so callers cannot change this screen's bar setup.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isImmersionBarEnabled, boolean isStatusBarDarkFont, View statusBarView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @BindView(R.id.et_conetnt)
    LineEditText etContent;
    @BindView(R.id.et_remark)
    LineEditText etRemark;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lr_time)
    LinearLayout lrTime;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.lr_man)
    LinearLayout lrMan;
    @BindView(R.id.tv_cusInfo)
    TextView tvCusInfo;
    @BindView(R.id.lr_cusInfo)
    LinearLayout lrCusInfo;
    @BindView(R.id.tv_ok_Btn)
    TextView tvOkBtn;


    /**
     * Stays null until the picker returns; each map has "Id" and "Name" keys, and the list is sent
     * as the users parameter.
     */
    private List<Map<String, String>> receiversMapList; // 接收人列表拼接
    /**
     * IM account ids from the picker result, passed unchanged to the user-id lookup in
     * onActivityResult.
     */
    private String im_accountids;
    private String im_accountNames;
    /**
     * Null until a time is picked; toCommitData sends it as reminddate either way.
     */
    private String noticeTime;
    /**
     * Refilled in onActivityResult. toAddIMUser reads it to preselect people in the
     * picker.
     */
    private List<CommissionModle> dtReceivers = new ArrayList<>(); // 接收人列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_add_todo_task);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "新增待办", null, null);

    }


    /**
     * 添加接收人
     */
    private void toAddIMUser() {
        // Joins each receiver's imid and name with a trailing comma, then splits. Split drops
        // trailing empty entries, so "u1,u2," gives two ids, and an empty selection gives one
        // blank entry that the isEmpty check skips.
        StringBuilder imID = new StringBuilder();
        StringBuilder imName = new StringBuilder();
        if (dtReceivers.size() > 0) {
            for (int i = 0; i < dtReceivers.size(); i++) {
                imID.append(dtReceivers.get(i).imid).append(",");
                imName.append(dtReceivers.get(i).receivername).append(",");
            }
        }
        String[] queryID = imID.toString().split(",");
        String[] queryName = imName.toString().split(",");
        Intent itn = new Intent(mActivity, BookListAddGroupUpdateActivity.class);
        List<BookListUpdateBean> selectPerson = new ArrayList<>();

        if (queryID.length > 0) {
            for (int i = 0; i < queryID.length; i++) {
                if (!StringUtil.isEmpty(queryID[i])) {
                    BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                    bookListUpdateBean.isRemove = true;
                    bookListUpdateBean.im_accountid = queryID[i];
                    // The name array can be shorter than the id array when trailing names are
                    // empty: ids "u1,u2," with names "Ann,," split to two ids but only one name,
                    // so index 1 falls back to an empty name.
                    bookListUpdateBean.name = queryName.length > i ? queryName[i] : "";
                    selectPerson.add(bookListUpdateBean);
                }
            }
        }
        itn.putExtra("pag", 4); // 4 通用界面 群聊添加和编辑页面用此activity
        itn.putExtra("pagIn", 1); // 群聊添加成员界面标识
        // Preselected people are handed over through ListBookDetails rather than an Intent extra,
        // and they are set before the picker starts.
        ListBookDetails.setBean(selectPerson);
        startActivityForResult(itn, 102);
    }

    /**
     * 执行保存数据
     */
    private void toCommitData() {
        // Content and remark are required; the reminder time and receivers are optional and may be
        // absent from the request.
        if (TextUtils.isEmpty(MyTextUtils.getEditText(etContent))) {
            toastCenter("待办事项不能为空");
            return;
        }
        if (TextUtils.isEmpty(MyTextUtils.getEditText(etRemark))) {
            toastCenter("备注不能为空");
            return;
        }
        Paramats paramats = new Paramats("OATaskAction.AddPersonTodo", mUser.rentid);
        paramats.setParameter("title", "新建待办");
        paramats.setParameter("content", MyTextUtils.getEditText(etContent));
        paramats.setParameter("remark", MyTextUtils.getEditText(etRemark));
        // noticeTime is still null here if no time was picked.
        paramats.setParameter("reminddate", noticeTime);

        // The users parameter is left out entirely when no receivers were chosen.
        if (receiversMapList != null && receiversMapList.size() > 0) {
            paramats.setParameter("users", JSON.toJSONString(receiversMapList));
        }

        new ApiCaller2(new CommHttpCallback(){

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // If the reply does not parse, nothing happens: no message is shown, and the
                // screen stays open for another try.
                ReturnValue obj = GsonUtil.getPerson(result, ReturnValue.class);
                if(obj != null){
                    // Shows the server's Message when present, otherwise a default success text.
                    toastBottomView(
                            TextUtils.isEmpty(obj.Message)
                                    ? "添加成功" : obj.Message
                   );
                    // Waits 500 ms so the message is visible before the screen finishes, and only
                    // finishes if mActivity is still set.
                    tvOkBtn.postDelayed(() -> {
                        if(mActivity != null){
                            mActivity.setResult(RESULT_OK);
                            mActivity.finish();
                        }
                    }, 500);
                }
            }
        }).entrace(Constant.getErpEmptyUrl(mActivity), paramats, mActivity, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from request 102 that carries data is handled; cancelling the
        // picker leaves the current receivers untouched.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            // 获取接收人数据集合并转化成 要求的数据接口
            im_accountids = data.getStringExtra("im_accountids");
            im_accountNames = data.getStringExtra("im_accountNames");
            // 依据 im_accountids 获取用户 id
            new ExamineModle().getEmployeeActionGetUserByIMId(this, im_accountids,
                    new ExamineCallback.IGetImIdIntoUserId() {

                        @Override
                        public void sucess(List<Map<String, Object>> obj) {
                            List<Map<String, String>> list = new ArrayList<>();
                            // A null or empty lookup returns before anything is cleared, keeping
                            // the previous receivers, list and label.
                            if (obj == null || obj.size() == 0) {
                                return;
                            }
                            // dtReceivers is rebuilt from scratch so it matches the new selection
                            // exactly and the next picker launch preselects it.
                            dtReceivers.clear();
                            StringBuilder idsb = new StringBuilder();
                            for (int i = 0; i < obj.size(); i++) {
                                Map<String, String> map = new HashMap<>();
                                Map<String, Object> stringObjectMap = obj.get(i);
                                String userName = "";
                                // Each key is null-checked on its own; a missing username, userid
                                // or im_accountid becomes an empty string rather than causing a
                                // failure.
                                if (stringObjectMap.get("username") != null) {
                                    userName = obj.get(i).get("username").toString();
                                }
                                String userId = "";
                                if (stringObjectMap.get("userid") != null) {
                                    userId = obj.get(i).get("userid").toString();
                                }
                                map.put("Id", userId);
                                map.put("Name", userName);
                                list.add(map);


                                //添加接收人集合
                                CommissionModle dtReceiver = new CommissionModle();
                                String imid = "";
                                if (stringObjectMap.get("im_accountid") != null) {
                                    imid = stringObjectMap.get("im_accountid").toString();
                                }
                                dtReceiver.imid = imid;
                                dtReceiver.receivername = userName;
                                dtReceivers.add(dtReceiver);

                                // Appends a comma after every name except the last, so Ann and Bob
                                // give "Ann,Bob" with no trailing comma.
                                if (i == obj.size() - 1) {
                                    idsb.append(userName);
                                } else {
                                    idsb.append(userName).append(",");
                                }
                            }
                            // The new list replaces the previous one whole, so earlier receivers
                            // not returned this time are dropped.
                            receiversMapList = list;
                            MyLogUtils.d("接收人名称拼接串: " + MyGsonUtils.objectToJson(receiversMapList));
                            MyTextUtils.setText(tvMan, idsb.toString());
                        }

                        // On failure nothing changes, so the previous receivers and label remain.
                        @Override
                        public void failue() {

                        }
                    });
        }
    }

    @Override
    @OnClick({R.id.lr_time, R.id.lr_man, R.id.tv_ok_Btn})
    public void onClick(View view) {
        switch (view.getId()) {
            //截单时间
            case R.id.lr_time:
                // The picked date is formatted down to the minute; a blank result is ignored, so
                // noticeTime keeps its last value.
                PickerViewHelpers.showTimePicker(mActivity, (date, v) -> {
                    String timeStrCurrent = MySimpleDateFormatUtils.yearMonthDayHourMinuteFormat().format(date);
                    if (StringUtils.isNotBlank(timeStrCurrent)) {
                        noticeTime = timeStrCurrent;
                        MyTextUtils.setText(tvTime, timeStrCurrent);
                    }
                });
                break;
            case R.id.lr_man:
                toAddIMUser();
                break;

            case R.id.tv_ok_Btn:
                toCommitData();
                break;
        }

    }
}
