/*
 * Shows one task passed in as a serialized CommissionModle extra, and lets the user complete or
 * restart it, edit its remark, reminder time and receivers, or open customer and voucher web
 * pages. onCreate draws the task from the extra, then getPersontodo(0) fetches the current task
 * row and receiver list and redraws through initDatas. Completing, restarting, changing the
 * reminder date and changing receivers end with another getPersontodo(0) when the server answers
 * successfully, so the screen follows server state. Button actions are chosen from the label text
 * that initDatas last wrote, so initDatas must run before clicks mean anything. Changing receivers
 * runs getPersontodo(1), a contact picker under request code 102, onActivityResult and
 * getSavePersonTodoReceiver, in that order.
 */
package com.synetec.handscannerupdate.first.todo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.customer_update.SeeInfoAddActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.synetec.handscannerupdate.first.model.CommissionModle;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.synetec.handscannerupdate.wheelview.DataPickerPop_hourAndBranchWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitTaskActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_titleMessage)
    TextView tvTitleMessage;
    @BindView(R.id.tv_cusInfo)
    TextView tvCusInfo;
    @BindView(R.id.tv_finishTime)
    TextView tvFinishTime;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_remark)
    LineEditText etRemark;
    @BindView(R.id.lr_cusInfo)
    LinearLayout lrCusInfo;
    @BindView(R.id.lr_man)
    LinearLayout lrMan;
    @BindView(R.id.lr_time)
    LinearLayout lrTime;
    /**
     * Static handle assigned the instance being created in onCreate; a newer instance replaces the
     * previous one, and nothing in this class reads it.
     */
    public static VisitTaskActivity activity;

    /**
     * The task on screen. Every request uses its id as taskId, and getPersontodo overwrites
     * several of its fields in place after each refresh. The intent must carry this extra, because
     * initDatas reads its fields without a null check.
     */
    CommissionModle commissionModle;
    /**
     * Receivers from the latest refresh, keeping only rows whose receiverid parses above zero. It
     * is null until the first successful getPersontodo and is read by initDatas and
     * onActivityResult.
     */
    List<CommissionModle> dtReceivers;

    /**
     * Order matters here: the views must be bound before initView and initDatas touch them, and
     * the model must be read before either runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_visit_task);
        ButterKnife.bind(this);
        commissionModle = (CommissionModle) getIntent().getSerializableExtra("commissionModle");
        initView();
        // The first draw has no receiver list, so every name gets the unfinished color. A
        // persontodo creator who is not yet done sees the single complete button until the refresh
        // supplies receivers.
        initDatas(null);
        // Asks the server for the task and its receivers; intoTag 0 only redraws and does not open
        // the picker.
        getPersontodo(0);

    }

    /**
     * Redraws the whole screen from commissionModle and the given receivers. All buttons are
     * hidden and all inputs disabled first, then turned back on by task type and state, so
     * repeated calls leave no buttons from an earlier state.
     */
    public void initDatas(List<CommissionModle> dtReceivers) {
        this.dtReceivers = dtReceivers;

        tvTitleMessage.setText(commissionModle.typename);
        tvTime.setText(commissionModle.reminddatestr);
        tvCusInfo.setText(commissionModle.customerName);
        tvFinishTime.setText(commissionModle.requiredEndTime);
        etRemark.setText(commissionModle.remark);
        // Puts the cursor after the remark text.
        etRemark.setSelection(etRemark.getText().length());
        // receivername is a comma-separated list. When it is empty, tvMan keeps whatever text it
        // already had.
        if (!StringUtil.isEmpty(commissionModle.receivername)) {
            StringBuffer sb = new StringBuffer();
            String[] str = commissionModle.receivername.split(",");
            for (int i = 0; i < str.length; i++) {
                boolean isFounm = false;
                // A name is marked done when any receiver with exactly that name has state "1".
                // Matching is by name, not by id.
                for (int j = 0; dtReceivers != null && j < dtReceivers.size(); j++) {
                    if (StringUtil.isSame(str[i], dtReceivers.get(j).receivername) &&
                            StringUtil.isSame(dtReceivers.get(j).state, "1")) {
                        // Each name keeps its own trailing comma, including the last. Names "A,B"
                        // with A done give the done-color span "A," followed by the other-color
                        // span "B,".
                        sb.append("<font color=\"#08C981\">" + str[i] + ",</font>");
                        isFounm = true;
                        break;
                    }
                }
                if (!isFounm) {
                    sb.append("<font color=\"#86888B\">" + str[i] + ",</font>");
                }
            }
            String result = sb.toString();
            tvMan.setText(Html.fromHtml(result));
        }
        // Reset step. The branches below only turn controls back on.
        tvSend.setVisibility(View.GONE);
        tvOk.setVisibility(View.GONE);

        etRemark.setEnabled(false);
        lrTime.setEnabled(false);
        lrMan.setEnabled(false);

        // Any typeid other than the two cases leaves both buttons hidden and all inputs disabled.
        switch (commissionModle.typeid) {
            case "customervisit":
                // For a customer visit, state "1" means finished, so only restart is offered.
                // Otherwise the voucher button and complete are shown and editing is allowed.
                if (StringUtil.isSame(commissionModle.state, "1")) {
                    tvOk.setVisibility(View.VISIBLE);
                    tvOk.setText("重启任务");
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    tvOk.setVisibility(View.VISIBLE);
                    tvOk.setText("完成任务");

                    etRemark.setEnabled(true);
                    lrTime.setEnabled(true);
                    lrMan.setEnabled(true);
                }
                break;
            case "persontodo":
                // When persontodoInt is 0, the customer row is hidden and datajson replaces the
                // typename title set above.
                if (commissionModle.persontodoInt == 0) {
                    lrCusInfo.setVisibility(View.GONE);
                    tvTitleMessage.setText(commissionModle.datajson);
                }

                // The creator's view depends on mystate (the creator's own part) and state (the
                // whole task).
                if (StringUtil.isSame(mUser.userid, commissionModle.createrid)) {
                    if (StringUtil.isSame(commissionModle.mystate, "1")) {
                        //任务已完成
                        tvOk.setVisibility(View.VISIBLE);
                        // The creator is done but the task as a whole is not, so tvSend offers
                        // finishing it for everyone with flag 1.
                        if (StringUtil.isSame(commissionModle.state, "0")) {
                            tvSend.setVisibility(View.VISIBLE);
                            tvSend.setText("全部完成");

                            etRemark.setEnabled(true);
                            lrTime.setEnabled(true);
                            lrMan.setEnabled(true);
                        } else {
                            tvSend.setVisibility(View.GONE);
                            tvSend.setText("");

                            etRemark.setEnabled(false);
                            lrTime.setEnabled(false);
                            lrMan.setEnabled(false);

                        }
                        tvOk.setText("重启任务");

                    } else {
                        //未完成任务
                        if (dtReceivers == null || dtReceivers.size() == 1) {
                            // With no receiver list or a single receiver, one button completes
                            // with flag 0. With several receivers, tvSend finishes for all (flag
                            // 1) and tvOk finishes only for the current user (flag 0).
                            tvOk.setVisibility(View.VISIBLE);
                            tvOk.setText("完成任务");
                        } else {
                            tvSend.setVisibility(View.VISIBLE);
                            tvOk.setVisibility(View.VISIBLE);
                            tvSend.setText("全部完成");
                            tvOk.setText("仅我完成");
                        }

                        etRemark.setEnabled(true);
                        lrTime.setEnabled(true);
                        lrMan.setEnabled(true);
                    }
                } else {
                    //当前用户是否还有未完成的提醒
                    boolean isSend = true;
                    // A non-creator gets complete only if one of their own receiver rows still has
                    // state "0". With a null list the user is treated as done and sees restart,
                    // which onClick then refuses for a persontodo non-creator.
                    for (int i = 0; dtReceivers != null && i < dtReceivers.size(); i++) {
                        if (StringUtil.isSame(mUser.userid, dtReceivers.get(i).receiverid) &&
                                StringUtil.isSame(dtReceivers.get(i).state, "0")) {
                            isSend = false;
                        }
                    }
                    if (isSend) {
                        tvOk.setVisibility(View.VISIBLE);
                        tvOk.setText("重启任务");
                    } else {
                        tvOk.setVisibility(View.VISIBLE);
                        tvOk.setText("完成任务");

                        etRemark.setEnabled(true);
                        lrTime.setEnabled(true);
                        lrMan.setEnabled(true);
                    }
                }
                break;
        }

    }

    /**
     * Ignores the given arguments and always passes true, true and null to the base class.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isFitsSystem, boolean darkMode, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * Sets the title and sends every clickable view to onClick.
     */
    public void initView() {
        tvTitle.setText("任务详情");

        rlBack.setOnClickListener(this);
        lrCusInfo.setOnClickListener(this);
        lrMan.setOnClickListener(this);
        lrTime.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        etRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The remark is saved each time the field loses focus, with no check for
                    // whether it changed.
                    editpersontodoremark();
                }
            }
        });
    }


    /**
     * Dispatches by view id. For tv_ok and tv_send the action comes from the button's current
     * label, so a label change in initDatas must match one of the strings compared here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case com.mj_library.R.id.tv_ok:    //完成任务 重启任务 仅我完成 全部完成
                // Sends the current remark before any tv_ok action, so text typed while the field
                // still has focus is also sent.
                editpersontodoremark();
                if (StringUtil.isSame(tvOk.getText().toString(), "重启任务")) {
                    // Restart sends flag -1. For a persontodo, only the creator may restart;
                    // others get a toast, and the break leaves the switch without sending a
                    // request.
                    if (StringUtil.isSame(commissionModle.typeid, "persontodo") &&
                            !StringUtil.isSame(mUser.userid, commissionModle.createrid)) {
                        ToastUtil.showToast(this, "不是待办的创建人，无法执行此操作");
                        break;
                    }
                    getcompletePersonTodo("-1");
                } else if (StringUtil.isSame(tvOk.getText().toString(), "完成任务")) {
                    // A persontodo completes directly with flag 0. A customer visit sends no
                    // request here and instead opens SeeInfoAddActivity with the task id, customer
                    // id and name, and a model whose type is 1.
                    if (StringUtil.isSame(commissionModle.typeid, "persontodo")) {
                        getcompletePersonTodo("0");
                    } else {
                        CustomerOrSupplierModel customerOrSupplierModel = new CustomerOrSupplierModel();
                        customerOrSupplierModel.type = 1;
                        Intent intent = new Intent();
                        intent.putExtra("taskId", commissionModle.id);
                        intent.putExtra("cusId", commissionModle.customerId);
                        intent.putExtra("cusName", commissionModle.customerName);
                        intent.putExtra("customerOrSupplierModel", customerOrSupplierModel);
                        intent.putExtra("pagIn", 1);
                        MyAppUtils.startActivityDataWithIntent(this, SeeInfoAddActivity.class, intent);
                    }
                } else if (StringUtil.isSame(tvOk.getText().toString(), "仅我完成")) {
                    getcompletePersonTodo("0");
                } else if (StringUtil.isSame(tvOk.getText().toString(), "全部完成")) {
                    getcompletePersonTodo("1");
                }
                break;
            case R.id.tv_send: //发送凭证 全部完成
                // Any tv_send label other than the all-complete text is treated as the voucher
                // button: the remark is saved, then the voucher page link is fetched.
                if (StringUtil.isSame(tvSend.getText().toString(), "全部完成")) {
                    getcompletePersonTodo("1");
                } else {
                    editpersontodoremark();
                    getSendVoucherUrl();
                }

                break;
            case R.id.lr_cusInfo:
                getImCustomerUrl();
                break;
            case R.id.lr_man:
                // intoTag 1 reloads receivers and then opens the contact picker with them.
                getPersontodo(1);
                break;
            case R.id.lr_time: {
                // The picker opens at the current date and time. The chosen text is sent unchanged
                // as the new reminder date.
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                int h = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);

                final DataPickerPop_hourAndBranchWindow dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow
                        (VisitTaskActivity.this, mYear, mMonth, mDay, h, min, 1900, "选择日期");
                dataPickerPopWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
                    @Override
                    public void SaveData(String birthData) {
                        setPersontodoreminddate(birthData);
                    }
                });
                // The window is dimmed to 0.4 while the picker is open and restored to 1 when it
                // is dismissed, whether or not a value was saved.
                dataPickerPopWindow.backgroundAlpha(VisitTaskActivity.this, .4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(VisitTaskActivity.this, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation((View) findViewById(R.id.lr_time), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
        }
        // Runs after the switch for every click, including the early break for non-creators.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //保存任务备注
    public void editpersontodoremark() {
        // Saves the remark for this task. A successful reply is parsed but ignored: no toast and
        // no refresh. A failure shows the server Message, or the generic server error when the
        // reply does not parse.
        Paramats paramats = new Paramats("AccExpenseAction.EditPersonTodoRemark", mUser.rentid);
        paramats.setParameter("taskId", commissionModle.id);
        paramats.setParameter("remark", etRemark.getText().toString());
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //完成任务
    public void getcompletePersonTodo(String flag) {
        //0=完成任务 1=全部完成 -1=重启任务
        Paramats paramats = new Paramats("AccExpenseAction.CompletePersonTodo", mUser.rentid);
        // flag is sent as given. On success the toast text comes from flag: "0" gives the
        // completion text, "1" the all-complete text, and any other value, such as "-1", the
        // restart text.
        paramats.setParameter("taskId", commissionModle.id);
        paramats.setParameter("flag", flag);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), StringUtil.isSame(flag, "0") ? "完成任务成功！" :
                            StringUtil.isSame(flag, "1") ? "全部完成成功！" : "重启成功！");
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
                // The refresh runs even when the success reply does not parse, so buttons follow
                // the server state either way.
                getPersontodo(0);
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //设置任务提醒时间
    public void setPersontodoreminddate(String reminddaten) {
        // Sends the picked reminder date. It redraws only when the success reply parses; a failure
        // leaves the screen unchanged.
        Paramats paramats = new Paramats("AccExpenseAction.SetPersonTodoRemindDate", mUser.rentid);
        paramats.setParameter("taskId", commissionModle.id);
        paramats.setParameter("remindDate", reminddaten);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), "更新成功");
                    getPersontodo(0);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //修改任务提醒人
    public void getSavePersonTodoReceiver(List<Map<String, String>> users) {
        // Replaces the task's receivers, sending the current reminder date with them. users
        // becomes a JSON array of objects with Id and Name keys, for example one entry with Id "5"
        // and Name "A".
        Paramats paramats = new Paramats("AccExpenseAction.SavePersonTodoReceiver", mUser.rentid);
        paramats.setParameter("taskId", commissionModle.id);
        paramats.setParameter("remindDate", commissionModle.reminddatestr);
        paramats.setParameter("users", JSON.toJSONString(users));
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), "更新成功");
                    getPersontodo(0);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 发凭证
     */
    public void getSendVoucherUrl() {
        // xpartsId is empty when no user bean is loaded. The request body is the map wrapped in
        // BaseBodyBean.
        final Map<String, Object> maps = new HashMap<>();
        maps.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        String json = MyGsonUtils.beanToJson(new BaseBodyBean(maps));
        OkHttpManage.getInstance().execPostRequestByJavaJson(this, "im/tencent/getSendVoucherUrl", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String response) {
                dismissLoadDialog();
                // The link is read from the reply's "data" entry. A missing or empty value stops
                // with a toast and opens nothing.
                Map jsonObject = (Map) JSONObject.parse(response);
                String url = "";
                if (jsonObject != null && jsonObject.get("data") != null) {
                    url = (String) jsonObject.get("data");
                }
                if (StringUtil.isEmpty(url)) {
                    ToastUtil.showmToast(VisitTaskActivity.this, "未获取到相关的跳转链接！");
                    return;
                }
                Intent intent = new Intent();
                StringBuilder sb = new StringBuilder(url);
                // Parameters are joined with '&' if the link already has a query and with '?'
                // otherwise. For example, "x/v" becomes
                // "x/v?customerId=12&customerName=N&t=token&custid=12".
                if (url.contains("?")) {
                    sb.append("&customerId=" + commissionModle.customerId + "&customerName=" + commissionModle.customerName + "&t=" + mUser.logintoken + "&custid=" + commissionModle.customerId);
                } else {
                    sb.append("?customerId=" + commissionModle.customerId + "&customerName=" + commissionModle.customerName + "&t=" + mUser.logintoken + "&custid=" + commissionModle.customerId);
                }
                intent.putExtra("http", sb.toString());
                intent.putExtra("intoTag", 1);
                MyAppUtils.startActivityDataWithIntent(VisitTaskActivity.this, WebViewActivity.class, intent);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadDialog();
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 客户信息
     */
    public void getImCustomerUrl() {
        // Sends chain, tenant and parts ids from the user bean (each empty when no bean is loaded)
        // plus this task's customer id.
        final Map<String, Object> maps = new HashMap<>();
        maps.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        maps.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        maps.put("customerId", commissionModle.customerId);
        maps.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        String json = MyGsonUtils.beanToJson(new BaseBodyBean(maps));
        OkHttpManage.getInstance().execPostRequestByJavaJson(this, "im/tencent/getImCustomerUrl", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String response) {
                dismissLoadDialog();
                Map jsonObject = (Map) JSONObject.parse(response);
                String url = "";
                if (jsonObject != null && jsonObject.get("data") != null) {
                    url = (String) jsonObject.get("data");
                }
                if (StringUtil.isEmpty(url)) {
                    ToastUtil.showmToast(VisitTaskActivity.this, "未获取到相关的跳转链接！");
                    return;
                }
                Intent intent = new Intent();
                StringBuilder sb = new StringBuilder(url);
                // Only the login token is appended, with the same '?' or '&' choice as for the
                // voucher link.
                if (url.contains("?")) {
                    sb.append("&t=" + mUser.logintoken);
                } else {
                    sb.append("?t=" + mUser.logintoken);
                }
                intent.putExtra("http", sb.toString());
                intent.putExtra("intoTag", 1);
                MyAppUtils.startActivityDataWithIntent(VisitTaskActivity.this, WebViewActivity.class, intent);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadDialog();
                super.onFailure(code, msg);
            }
        });
    }

    //查询待办提醒人
    public void getPersontodo(int intoTag) {
        // Both intoTag values refresh the task; only intoTag 1 also opens the receiver picker.
        Paramats paramats = new Paramats("AccExpenseAction.GetPersonTodo", mUser.rentid);
        paramats.setParameter("taskId", commissionModle.id);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<CommissionModle> commissionModles = returnValue.getPersons("dt", CommissionModle.class);
                    List<CommissionModle> dtReceivers = returnValue.getPersons("dtReceiver", CommissionModle.class);
                    // Only the first dt row is used, and only six fields are copied, so typename,
                    // customer and time fields keep their values from the intent. When dt is empty
                    // the screen is not redrawn.
                    if (commissionModles != null && commissionModles.size() != 0) {
                        commissionModle.remark = commissionModles.get(0).remark;
                        commissionModle.reminddatestr = commissionModles.get(0).reminddatestr;
                        commissionModle.receivername = commissionModles.get(0).receivername;
                        commissionModle.createrid = commissionModles.get(0).createrid;
                        commissionModle.state = commissionModles.get(0).state;
                        commissionModle.mystate = commissionModles.get(0).mystate;
                        List<CommissionModle> dtReceivers2 = new ArrayList<>();
                        for (int i = 0; dtReceivers != null && i < dtReceivers.size(); i++) {
                            // Rows whose receiverid parses to zero or less are dropped before
                            // drawing.
                            if (MyIntegerUtils.parseDouble(dtReceivers.get(i).receiverid) > 0) {
                                dtReceivers2.add(dtReceivers.get(i));
                            }
                        }
                        initDatas(dtReceivers2);
                    }

                    // The picker list comes from the unfiltered reply. The creator is left out of
                    // it, and the creator's name is stored in createrName for onActivityResult to
                    // send back.
                    if (intoTag == 1) {
                        StringBuffer sb = new StringBuffer();
                        StringBuffer sbName = new StringBuffer();
                        if (dtReceivers != null && dtReceivers.size() != 0) {
                            for (int i = 0; i < dtReceivers.size(); i++) {
                                if (!StringUtil.isSame(dtReceivers.get(i).receiverid, commissionModle.createrid)) {
                                    sb.append(dtReceivers.get(i).imid);
                                    sb.append(",");
                                    sbName.append(dtReceivers.get(i).receivername);
                                    sbName.append(",");
                                } else {
                                    commissionModle.createrName = dtReceivers.get(i).receivername;
                                }
                            }
                        }

                        // IM ids and names are joined with commas and split again, then paired by
                        // index. For receivers creator C, A with "a5" and B with "b6", this gives
                        // ids [a5, b6] and names [A, B]. Empty ids are skipped, and a missing name
                        // becomes "".
                        String[] arrlist = sb.toString().split(",");
                        String[] arrlist2 = sbName.toString().split(",");
                        Intent intent = new Intent(VisitTaskActivity.this, BookListAddGroupUpdateActivity.class);
                        List<BookListUpdateBean> bookListUpdateBeans = new ArrayList<>();
                        for (int i = 0; i < arrlist.length; i++) {
                            if (!StringUtil.isEmpty(arrlist[i])) {
                                BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                                bookListUpdateBean.isRemove = true;
                                bookListUpdateBean.im_accountid = arrlist[i];
                                bookListUpdateBean.name = arrlist2.length > i ? arrlist2[i] : "";
                                bookListUpdateBeans.add(bookListUpdateBean);
                            }
                        }
                        intent.putExtra("pag", 4);
                        intent.putExtra("pagIn", 1);
                        // The preselected contacts travel through the static ListBookDetails
                        // holder rather than the intent.
                        ListBookDetails.setBean(bookListUpdateBeans);
                        // Request code 102 is the one onActivityResult handles.
                        startActivityForResult(intent, 102);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a 102 result with RESULT_OK and data. The picked IM ids are converted to
        // user ids by ExamineModle before saving.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK && data != null) {
                String im_accountids = data.getStringExtra("im_accountids");
                data.getStringExtra("im_accountNames");
                new ExamineModle().getEmployeeActionGetUserByIMId(this, im_accountids, new ExamineCallback.IGetImIdIntoUserId() {
                    @Override
                    public void sucess(List<Map<String, Object>> maps) {
                        List<Map<String, String>> users = new ArrayList<>();
                        Map<String, String> m = new HashMap<>();
                        boolean isHave2 = false;
                        // The creator is kept as a receiver only if they were in the filtered
                        // receiver list, using the name captured by getPersontodo(1). The creator
                        // always goes first in the saved list.
                        for (int i = 0; dtReceivers != null && i < dtReceivers.size(); i++) {
                            if (StringUtil.isSame(dtReceivers.get(i).receiverid, commissionModle.createrid)) {
                                isHave2 = true;
                            }
                        }
                        if (isHave2) {
                            m.put("Id", commissionModle.createrid);
                            m.put("Name", commissionModle.createrName);
                            users.add(m);
                        }
                        if (maps != null && maps.size() != 0) {
                            for (int i = 0; i < maps.size(); i++) {
                                Map<String, String> m2 = new HashMap<>();
                                // A missing userid or username is sent as an empty string rather
                                // than skipped.
                                m2.put("Id", maps.get(i).get("userid") != null ? maps.get(i).get("userid").toString() : "");
                                m2.put("Name", maps.get(i).get("username") != null ? maps.get(i).get("username").toString() : "");
                                users.add(m2);
                            }
                        }
                        // The whole list is sent, so receivers not returned by the picker are no
                        // longer sent.
                        getSavePersonTodoReceiver(users);
                    }

                    @Override
                    public void failue() {
                        // ExamineModle has shown the error; the saved receivers stay as they are.
                    }
                });
            }
        }
    }

}
