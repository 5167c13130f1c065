/*
 * Shows a paged list of approval items and lets the user filter it by tab (tag 0, 1 or 2),
 * approval status, template, applicant, time range and a keyword that comes from outside. The
 * filters live in fields that getOAFormActionMyTodo reads on every call. A filter change resets
 * page to 1 through onHeaderRefresh and reloads the list, and a footer pull increments page and
 * appends the next page. Responses are written into mList, which the adapter shares, so mList is
 * only changed in place. initView must run before any refresh because it creates examineModle, the
 * adapter and mPullToRefreshView. Picking an applicant goes through an activity result (request
 * 102), then a second request turns IM ids into user ids, which become createrids.
 */
package com.synetec.handscannerupdate.basis.oa_examine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PullToRefreshView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.MyExamineAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MyExamineBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.MyExaminePresenter;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的审批
 */
public class MyExamineFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    View view;
    Activity activity;
    LinearLayout lr_dAduit, lr_yAduit, lr_myCopy, lr_approval, lr_templateType, lr_proposer, lr_time, lr_nullMessage;
    TextView tv_dAduit, tv_yAduit, tv_myCopy, tv_approval, tv_templateType, tv_proposer, tv_time;
    View v_dAduit, v_yAduit, v_myCopy;
    RecyclerView rv;
    ExamineModle examineModle;
    PullToRefreshView mPullToRefreshView;
    MyExaminePresenter myExaminePresenter;
    /**
     * One-based page index: onHeaderRefresh sets it to 1 and onFooterRefresh increments it. In the
     * response callbacks, page 1 means replace the list and any higher page means append.
     */
    int page = 1;
    /**
     * The same instance is handed to MyExamineAdapter in initView, so it is only cleared and
     * filled, never reassigned.
     */
    List<MyExamineBean> mList = new ArrayList<>();
    MyExamineAdapter myExamineAdapter;
    /**
     * An empty string means no time filter; the time popup, the custom date dialog and the
     * DefineTimeUtil callback set these.
     */
    String startTime = "", endTime = "";
    /**
     * Selected tab, 0 to 2, set only through setOnClick; it is sent with every request and decides
     * whether the status popup offers "已撤销".
     */
    int tag;
    /**
     * Filter values sent with every request; an empty status means all statuses, and createrids is
     * the comma-terminated user-id list derived from the chosen applicants.
     */
    String keyword = "", groupid = "", templateid = "", status = "", createrids = "", createName = "";
    /**
     * Parallel comma-separated lists matched by position; they can become null when the picker
     * result lacks these extras, which onClick handles.
     */
    String im_accountids = "", im_accountNames = "";//申请人
    /**
     * Overwritten from defaultData after each successful fetch that returns it.
     */
    String initiatepage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up only once; later calls reuse it, so the list,
        // filters and listeners survive while the fragment instance lives.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myexamine, null);
            initView();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // Runs on every onCreateView, including when the cached view is reused.
        onVisible();
        return view;
    }

    /**
     * The order matters: the model and presenter must exist, and the adapter must hold mList,
     * before setOnClick(0) and onHeaderRefresh start a fetch.
     */
    public void initView() {
        startTime = "";
        endTime = "";
        myExaminePresenter = new MyExaminePresenter();
        examineModle = new ExamineModle();
        lr_dAduit = view.findViewById(R.id.lr_dAduit);
        tv_dAduit = view.findViewById(R.id.tv_dAduit);
        v_dAduit = view.findViewById(R.id.v_dAduit);
        lr_yAduit = view.findViewById(R.id.lr_yAduit);
        tv_yAduit = view.findViewById(R.id.tv_yAduit);
        v_yAduit = view.findViewById(R.id.v_yAduit);
        lr_myCopy = view.findViewById(R.id.lr_myCopy);
        tv_myCopy = view.findViewById(R.id.tv_myCopy);
        v_myCopy = view.findViewById(R.id.v_myCopy);
        lr_approval = view.findViewById(R.id.lr_approval);
        tv_approval = view.findViewById(R.id.tv_approval);
        lr_templateType = view.findViewById(R.id.lr_templateType);
        tv_templateType = view.findViewById(R.id.tv_templateType);
        lr_proposer = view.findViewById(R.id.lr_proposer);
        tv_proposer = view.findViewById(R.id.tv_proposer);
        lr_time = view.findViewById(R.id.lr_time);
        tv_time = view.findViewById(R.id.tv_time);
        lr_dAduit.setOnClickListener(this);
        lr_yAduit.setOnClickListener(this);
        lr_myCopy.setOnClickListener(this);
        lr_approval.setOnClickListener(this);
        lr_templateType.setOnClickListener(this);
        lr_proposer.setOnClickListener(this);
        lr_time.setOnClickListener(this);


        lr_nullMessage = view.findViewById(R.id.lr_nullMessage);
        lr_nullMessage.setVisibility(View.GONE);

        // This id comes from the mj_library resources, not from this app's R class.
        mPullToRefreshView = (PullToRefreshView) view.findViewById(com.mj_library.R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.onHeaderRefreshComplete();
        rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(activity, LinearLayout.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(divider); // 添加分割线
        myExamineAdapter = new MyExamineAdapter(activity, mList);
        rv.setAdapter(myExamineAdapter);
        // setOnClick(0) selects the first tab and already calls onHeaderRefresh, so the next line
        // sends a second page-1 request on first creation.
        setOnClick(0);
        onHeaderRefresh(mPullToRefreshView);
    }

    /**
     * Stores the search keyword; when isRef is false it only takes effect on the next fetch. The
     * adapter also receives the keyword after each response.
     */
    public void getTopParamt(String keyword, boolean isRef) {
        this.keyword = keyword;
        if (isRef)
            onHeaderRefresh(mPullToRefreshView);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the time dialog is set up again with the current
        // range.
        if (isVisibleToUser) {
            onVisible();
        }
    }

    public void onVisible() {
        // DefineTimeUtil gets the current range and the root view. The callback assigns both ends
        // before checking them, so an empty start still replaces startTime, and only a toast is
        // shown. Only a range with both ends set updates the label as "start----end" and reloads.
        DefineTimeUtil.getInstance().setShowTimeDialog(activity, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                endTime = end_time;
                if ("".equals(startTime)) {
                    ToastUtil.showToast(activity, "开始时间不能为空");
                } else if ("".equals(endTime)) {
                    ToastUtil.showToast(activity, "结束时间不能为空");
                } else {
                    lr_time.setVisibility(View.VISIBLE);
                    tv_time.setText(startTime + "----" + endTime);
                    onHeaderRefresh(mPullToRefreshView);
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, with whatever filters are currently set.
        onHeaderRefresh(mPullToRefreshView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_dAduit://待我审批
                setOnClick(0);
                break;
            case R.id.lr_yAduit://已我审批
                setOnClick(1);
                break;
            case R.id.lr_myCopy://与我抄送
                setOnClick(2);
                break;
            case R.id.lr_approval://全部（审批）
                List<String> listPupopApprovals = new ArrayList<>();
                listPupopApprovals.add("全部");
                listPupopApprovals.add("审批中");
                listPupopApprovals.add("审批通过");
                listPupopApprovals.add("审批拒绝");
                // "已撤销" is offered only when tag is not 1 or 2. The popup index then maps to
                // status, 0 to "" through 4 to "cancel", so index 4 can only be picked when that
                // fifth entry exists.
                if (tag != 1 && tag != 2)
                    listPupopApprovals.add("已撤销");
                final List<String> listPupopApproval = listPupopApprovals;
                SelectPicPopupWindow04 popWnd7 = new SelectPicPopupWindow04(activity, (-1), listPupopApproval, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        switch (pupPosition) {
                            case 0:
                                status = "";
                                break;
                            case 1:
                                status = "wait";
                                break;
                            case 2:
                                status = "allowed";
                                break;
                            case 3:
                                status = "disallowed";
                                break;
                            case 4:
                                status = "cancel";
                                break;
                        }
                        // The label is taken from the same list the popup showed, so it always
                        // matches the picked index.
                        tv_approval.setText(listPupopApproval.get(pupPosition).toString());
                        onHeaderRefresh(mPullToRefreshView);
                    }

                    @Override
                    public void failue() {
                    }
                });
                popWnd7.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lr_templateType://审批模板
                // The chosen template supplies two filters, its groupid and its id, and its name
                // becomes the label.
                myExaminePresenter.showTemplateTypeDialog(activity, new ExamineCallback.ITemplateTypeOkCallback() {
                    @Override
                    public void okSucess(TemplateTypeBean bean) {
                        groupid = bean.groupid;
                        templateid = bean.id;
                        tv_templateType.setText(bean.name);
                        onHeaderRefresh(mPullToRefreshView);
                    }
                });
                break;
            case R.id.lr_proposer://申请人
                // Null-guarded because onActivityResult stores the picker's extras even when they
                // are absent.
                if (im_accountids == null) {
                    im_accountids = "";
                }
                if (im_accountNames == null) {
                    im_accountNames = "";
                }
                // Ids and names are paired by position. For example, ids "a,b" with names "A" give
                // the second entry an empty name. Blank ids are skipped, so an empty ids string
                // preselects nobody.
                String[] ids = im_accountids.split(",");
                String[] names = im_accountNames.split(",");
                Intent intent = new Intent(activity, BookListAddGroupUpdateActivity.class);
                List<BookListUpdateBean> bookListUpdateBeans = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    if (!StringUtil.isEmpty(ids[i])) {
                        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                        bookListUpdateBean.isRemove = true;
                        bookListUpdateBean.im_accountid = ids[i];
                        bookListUpdateBean.name = names.length > i ? names[i] : "";
                        bookListUpdateBeans.add(bookListUpdateBean);
                    }
                }
                // The picker gets mode 4 through the "pag" extra and the current selection through
                // the static ListBookDetails holder. Its answer returns in onActivityResult under
                // request code 102.
                intent.putExtra("pag", 4);
                ListBookDetails.setBean(bookListUpdateBeans);
                startActivityForResult(intent, 102);
                break;
            case R.id.lr_time://时间
                List<String> listPupopTimes = new ArrayList<>();
                listPupopTimes.add("全部");
                listPupopTimes.add("近七日");
                listPupopTimes.add("近30日");
                listPupopTimes.add("自定义区间");
                final List<String> listPupopTime = listPupopTimes;
                SelectPicPopupWindow04 popWnd = new SelectPicPopupWindow04(activity, (-1), listPupopTime, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // The label is set before the switch, so picking "自定义区间" shows that text
                        // even if the date dialog is dismissed.
                        tv_time.setText(listPupopTime.get(pupPosition).toString());
                        switch (pupPosition) {
                            case 0:
                                startTime = "";
                                endTime = "";
                                onHeaderRefresh(mPullToRefreshView);
                                break;
                            case 1:
                                // The last seven days run from MyTimeUtils.getOld7Dates to
                                // getTime1; the 30-day case below works the same way with
                                // getOld30Dates.
                                startTime = MyTimeUtils.getOld7Dates();
                                endTime = MyTimeUtils.getTime1();
                                onHeaderRefresh(mPullToRefreshView);
                                break;
                            case 2:
                                startTime = MyTimeUtils.getOld30Dates();
                                endTime = MyTimeUtils.getTime1();
                                onHeaderRefresh(mPullToRefreshView);
                                break;
                            case 3:
                                // The picker allows 3153600000000 ms on either side of now, which
                                // is 100 years of 365 days. It opens on the last custom range, and
                                // the callback stores the new range both as millis and as date
                                // strings before reloading.
                                DateScrollerDialog datePickDialog = new DateScrollerDialog.Builder().setType(Type.YEAR_MONTH_DAY).setTitleStringId("请选择日期")
                                        .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)
                                        .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)
                                        .setCurMilliseconds(mLastTime, mLastFinishTime).setCallback((picker, startMillSeconds, endMillSeconds) -> {
                                            //开始时间
                                            mLastTime = startMillSeconds;
                                            mLastFinishTime = endMillSeconds;
                                            startTime = DateScrollerDialog.getDateToString(mLastTime);
                                            endTime = DateScrollerDialog.getDateToString(mLastFinishTime);
                                            onHeaderRefresh(mPullToRefreshView);
                                        }).build();
                                if (!datePickDialog.isAdded()) {
                                    datePickDialog.show(getChildFragmentManager(), "year_month_day");
                                }
                                break;
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });
                popWnd.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        // Tracking runs for every click, after whichever case handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The last custom range, in millis; both start at the fragment's creation time and seed the
     * date dialog each time it opens.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();

    /**
     * Clears every tab highlight and shows every filter row, then highlights the chosen tab. Tab 0
     * hides the status row and resets status to "" with the label "全部", so hidden state is never
     * sent. Tabs 1 and 2 keep the status chosen earlier. Any other value leaves no tab
     * highlighted. Every call ends in a page-1 reload.
     */
    public void setOnClick(int tag) {
        this.tag = tag;
        tv_dAduit.setTextColor(getResources().getColor(R.color.color_black));
        tv_yAduit.setTextColor(getResources().getColor(R.color.color_black));
        tv_myCopy.setTextColor(getResources().getColor(R.color.color_black));
        v_dAduit.setVisibility(View.INVISIBLE);
        v_yAduit.setVisibility(View.INVISIBLE);
        v_myCopy.setVisibility(View.INVISIBLE);
        lr_approval.setVisibility(View.VISIBLE);
        lr_templateType.setVisibility(View.VISIBLE);
        lr_proposer.setVisibility(View.VISIBLE);
        lr_time.setVisibility(View.VISIBLE);
        switch (tag) {
            case 0://待我审批
                tv_dAduit.setTextColor(Color.parseColor("#0F8BFF"));
                v_dAduit.setVisibility(View.VISIBLE);
                lr_approval.setVisibility(View.GONE);
                status = "";
                tv_approval.setText("全部");
                break;
            case 1://已我审批
                tv_yAduit.setTextColor(Color.parseColor("#0F8BFF"));
                v_yAduit.setVisibility(View.VISIBLE);
                lr_approval.setVisibility(View.VISIBLE);
                break;
            case 2://与我抄送
                tv_myCopy.setTextColor(Color.parseColor("#0F8BFF"));
                v_myCopy.setVisibility(View.VISIBLE);
                lr_approval.setVisibility(View.VISIBLE);
                break;

        }
        onHeaderRefresh(mPullToRefreshView);
    }

    /**
     * Stops both the header and the footer indicators, whichever pull started the request.
     */
    private void onLoad() {
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request. The response appends to mList because page is
        // no longer 1.
        page++;
        getOAFormActionMyTodo();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the response clear mList before adding, which every filter change
        // relies on.
        page = 1;
        getOAFormActionMyTodo();
    }

    //获取我的审批列表
    public void getOAFormActionMyTodo() {
        // Every current filter field is read at call time. The callbacks check the page field as
        // it is when the response arrives, not as it was when the request was sent.
        examineModle.getOAFormActionMyTodo(activity, tag, page, keyword, status, groupid, templateid, createrids, startTime, endTime, new ExamineCallback.IMyReqListCallback() {
            @Override
            public void sucess(List<MyExamineBean> templates, MyExamineBean defaultData) {
                onLoad();
                if (templates != null && templates.size() > 0) {
                    for (int i = 0; i < templates.size(); i++) {
                        // Each item's datajson is parsed into a bean list whose key is copied into
                        // name and appended to that item's messageList. Items with blank datajson,
                        // or datajson that parses to nothing, keep messageList as it was.
                        String datajson = templates.get(i).datajson;
                        if (!StringUtil.isEmpty(datajson)) {
                            List<MyExamineBean> list = JSON.parseArray(datajson, MyExamineBean.class);
                            if (list == null || list.size() == 0) {
                                continue;
                            }
                            for (int j = 0; j < list.size(); j++) {
                                list.get(j).name = list.get(j).key;
                            }
                            templates.get(i).messageList.addAll(list);
                        }
                    }
                    // Page 1 replaces the list and later pages append to it.
                    if (MyExamineFragment.this.page == 1) {
                        mList.clear();
                    }
                    onLoad();
                    mList.addAll(templates);
                    myExamineAdapter.getTopParamt(keyword);
                    myExamineAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the list untouched; an empty first page clears it
                    // so stale results disappear.
                    if (MyExamineFragment.this.page == 1) {
                        mList.clear();
                        myExamineAdapter.getTopParamt(keyword);
                        myExamineAdapter.notifyDataSetChanged();
                        onLoad();
                    }
                }

                if (defaultData != null) {
                    initiatepage = defaultData.initiatepage;
                }
            }

            @Override
            public void failue() {
                onLoad();
                // On failure, page 1 clears the list, while a later page keeps what is already
                // shown.
                if (MyExamineFragment.this.page == 1) {
                    mList.clear();
                    myExamineAdapter.getTopParamt(keyword);
                    myExamineAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both extras are stored even if null. The label falls back to "申请人" when names is empty.
        // The ids are then converted to user ids before the reload, so the refresh waits for that
        // second request.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String ids = data.getStringExtra("im_accountids");
                String names = data.getStringExtra("im_accountNames");
                im_accountids = ids;
                im_accountNames = names;
                tv_proposer.setText(StringUtil.isEmpty(names) ? "申请人" : names);
                examineModle.getEmployeeActionGetUserByIMId(activity, ids, new ExamineCallback.IGetImIdIntoUserId() {
                    @Override
                    public void sucess(List<Map<String, Object>> maps) {
                        // createrids is built comma-terminated, so user ids 12 and 34 give
                        // "12,34,". A missing userid leaves an empty slot, like "12,,". An empty
                        // result list clears createrids.
                        StringBuffer sb = new StringBuffer();
                        if (maps == null || maps.size() == 0) {
                            createrids = "";
                        } else {
                            for (int i = 0; i < maps.size(); i++) {
                                sb.append(maps.get(i).get("userid") != null ? maps.get(i).get("userid").toString() : "");
                                sb.append(",");
                                createrids = sb.toString();
                            }
                        }
                        // The reload happens only after createrids is rebuilt, so the request
                        // filters by the new applicants.
                        onHeaderRefresh(mPullToRefreshView);
                    }

                    @Override
                    public void failue() {
                        // On failure the applicant filter is dropped, while tv_proposer keeps
                        // showing the selected names.
                        createrids = "";
                        onHeaderRefresh(mPullToRefreshView);
                    }
                });
            }
        }
    }
}
