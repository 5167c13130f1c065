/*
 * Shows the paged list of approval forms the user has submitted, filtered by status, template
 * group and id, date range and keyword. Filter values are kept in fields and sent with every
 * request. initView, onResume, the pull-down header and every filter change reset page to 1 and
 * call getOAFormActionMyInitiated, while the pull-up footer increments page before calling it. On
 * a successful response, each item's datajson is parsed into MyExamineBean entries that are added
 * to its messageList. Page 1 replaces mList and later pages are appended to it, and the adapter
 * then receives the keyword and is notified.
 */
package com.synetec.handscannerupdate.basis.oa_examine.fragment;

import android.app.Activity;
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
import com.synetec.handscannerupdate.basis.oa_examine.adapter.SubmittedAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MyExamineBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.MyExaminePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起的
 */
public class SubmittedFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {


    /**
     * Inflated once and cached, so the filters and loaded rows survive repeated onCreateView
     * calls.
     */
    View view;
    Activity activity;
    SubmittedAdapter submittedAdapter;
    String initiatepage;
    /**
     * groupid and templateid start empty and are filled only from the template type dialog.
     */
    String groupid="";
    String templateid="";
    LinearLayout lr_approval, lr_templateType, lr_time,lr_nullMessage;
    TextView tv_approval, tv_templateType, tv_time;
    MyExaminePresenter myExaminePresenter;
    /**
     * One-based page number: the header refresh sets it back to 1 and the footer refresh
     * increments it.
     */
    int page=1;
    List<MyExamineBean> mList=new ArrayList<>();
    /**
     * The start and end of the last custom range picked in the date dialog, which reopens on that
     * range; both start at the time the fragment was created.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * The empty string is the initial value for the date range, keyword and status, and the "全部"
     * choices reset to it.
     */
    String startTime="";
    String endTime="";
    String keyword="";
    String status="";
    ExamineModle examineModle;
    RecyclerView rv;
    PullToRefreshView mPullToRefreshView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_submitted, null);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Runs on every onCreateView, including when the cached view is reused, so the time dialog
        // hookup always receives the current startTime and endTime.
        onVisible();
        return view;
    }

    public void initView(){

        examineModle=new ExamineModle();
        startTime="";
        endTime="";
        myExaminePresenter=new MyExaminePresenter();

        lr_approval=view.findViewById(R.id.lr_approval);
        tv_approval=view.findViewById(R.id.tv_approval);
        lr_templateType=view.findViewById(R.id.lr_templateType);
        tv_templateType=view.findViewById(R.id.tv_templateType);
        lr_time=view.findViewById(R.id.lr_time);
        tv_time=view.findViewById(R.id.tv_time);
        lr_nullMessage=view.findViewById(R.id.lr_nullMessage);

        lr_nullMessage.setVisibility(View.GONE);
        // The refresh view is looked up by an id from the com.mj_library R class, not from this
        // app's R.
        mPullToRefreshView = view.findViewById(com.mj_library.R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.onHeaderRefreshComplete();
        rv=view.findViewById(R.id.rv);

        lr_approval.setOnClickListener(this);
        lr_templateType.setOnClickListener(this);
        lr_time.setOnClickListener(this);

        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        //添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(itemDecoration);
        submittedAdapter=new SubmittedAdapter(activity,mList);
        rv.setAdapter(submittedAdapter);

        // Loads the first page as soon as the views are set up.
        onHeaderRefresh(mPullToRefreshView);
    }

    //获取上级界面传值，和刷新列表
    public void getTopParamt(String key,boolean isfalse){
        keyword=key;
        if (isfalse) {
            onHeaderRefresh(mPullToRefreshView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible is run again each time the fragment becomes visible to the user.
        if (isVisibleToUser){
            onVisible();
        }
    }

    public void onVisible(){
        //时间
        DefineTimeUtil.getInstance().setShowTimeDialog(activity, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String begin, String end) {
                // Both values are stored before the empty checks, so an empty begin or end still
                // overwrites the field but skips the label update and the refresh.
                startTime = begin;
                endTime = end;

                if ("".equals(begin)){
                    ToastUtil.showToast(activity,"开始时间不能为空");
                    return;
                }
                if ("".equals(end)){
                    ToastUtil.showToast(activity,"结束时间不能为空");
                    return;
                }


                lr_time.setVisibility(View.VISIBLE);
                tv_time.setText(startTime + "----" + endTime);

                onHeaderRefresh(mPullToRefreshView);
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display, initView and then onResume each start a page-1 request.
        onHeaderRefresh(mPullToRefreshView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.lr_approval:
                List<String> listPupop = new ArrayList<>();
                listPupop.add("全部");
                listPupop.add("审批中");
                listPupop.add("审批通过");
                listPupop.add("审批拒绝");
                listPupop.add("已撤销");

                SelectPicPopupWindow04 selectPicPopupWindow04 = new SelectPicPopupWindow04(activity, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {

                        // Maps the chosen row to the status sent to the server; for example, row 2
                        // "审批通过" sends "allowed" and row 0 "全部" sends an empty string. Any other
                        // position leaves status unchanged.
                        switch (position) {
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
                            default:
                                break;
                        }

                        // The label shows the chosen text, and the list then reloads from page 1
                        // with the new status.
                        tv_approval.setText(listPupop.get(position).toString());

                        onHeaderRefresh(mPullToRefreshView);
                    }

                    @Override
                    public void failue() {

                    }

                });
                selectPicPopupWindow04.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.lr_templateType:
                // The chosen template sets both the group and the template filters at once.
                myExaminePresenter.showTemplateTypeDialog(activity, new ExamineCallback.ITemplateTypeOkCallback() {
                    @Override
                    public void okSucess(TemplateTypeBean templateTypeBean) {
                        groupid = templateTypeBean.groupid;
                        templateid = templateTypeBean.id;

                        tv_templateType.setText(templateTypeBean.name);

                        onHeaderRefresh(mPullToRefreshView);
                    }

                });
                break;
            case R.id.lr_time:
                List<String> listPupopTime = new ArrayList<>();
                listPupopTime.add("全部");
                listPupopTime.add("近七日");
                listPupopTime.add("近30日");
                listPupopTime.add("自定义区间");

                SelectPicPopupWindow04 selectPicPopupWindow04Time = new SelectPicPopupWindow04(activity, -1, listPupopTime, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int postion) {

                        // The label is set before the switch, so "自定义区间" is shown as soon as it is
                        // picked, even if the date dialog is then dismissed.
                        tv_time.setText(listPupopTime.get(postion).toString());

                        switch (postion) {
                            case 0:
                                // "全部" clears both dates; the seven-day and thirty-day choices
                                // take their start from MyTimeUtils and their end from getTime1.
                                startTime = "";
                                endTime = "";
                                onHeaderRefresh(mPullToRefreshView);
                                break;
                            case 1:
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
                                // 100 × 365 days in milliseconds is 3,153,600,000,000, which is
                                // too large for an int, so the 100L literal keeps the product in
                                // long arithmetic. This bounds the picker to about a century
                                // either side of now, ignoring leap days.
                                long hundredYearsMs = 100L * 365 * 24 * 60 * 60 * 1000;

                                DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                                        .setType(Type.YEAR_MONTH_DAY)
                                        .setTitleStringId("请选择日期")
                                        .setMinMilliseconds(System.currentTimeMillis() - hundredYearsMs)
                                        .setMaxMilliseconds(System.currentTimeMillis() + hundredYearsMs)
                                        .setCurMilliseconds(mLastTime, mLastFinishTime)
                                        .setCallback((picker, startMsec, endMsec) -> {

                                            // The raw milliseconds are kept so the next dialog
                                            // reopens on this range, while the formatted strings
                                            // are what the request sends.
                                            mLastTime = startMsec;
                                            mLastFinishTime = endMsec;

                                            startTime = DateScrollerDialog.getDateToString(startMsec);
                                            endTime = DateScrollerDialog.getDateToString(endMsec);

                                            onHeaderRefresh(mPullToRefreshView);

                                        })
                                        .build();
                                if (!dialog.isAdded()) {
                                    // Shown through the child fragment manager under the tag
                                    // "year_month_day".
                                    dialog.show(getChildFragmentManager(), "year_month_day");
                                }
                                break;

                            default:
                                break;
                        }

                    }

                    @Override
                    public void failue() {

                    }

                });
                selectPicPopupWindow04Time.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            default:
                break;
        }
        // Every click is reported to the analytics helper, including ids that fall to the default
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both the header and footer indicators are stopped, whichever one started the load.
     */
    private void onLoad() {
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
    }



    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is incremented before the request and is not rolled back when the result is
        // empty or the request fails, so the next pull-up asks for the page after it.
        page += 1;
        getOAFormActionMyInitiated();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
            getOAFormActionMyInitiated();
    }


    public void getOAFormActionMyInitiated(){
        // Sends the current page together with all filter fields.
        examineModle.getOAFormActionMyInitiated(activity, page, keyword, status,groupid,templateid, startTime, endTime, new ExamineCallback.IMyReqListCallback() {
            @Override
            public void sucess(List<MyExamineBean> list, MyExamineBean myexamine) {

                onLoad();
                // For each returned item with a non-empty datajson, the JSON array is parsed into
                // beans. Each bean's name is copied from its key (an entry with key "amount" gets
                // name "amount"), and the beans are added to that item's messageList.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String datajson = list.get(i).datajson;

                        if (!StringUtil.isEmpty(datajson)) {
                            List<MyExamineBean> list2 = JSON.parseArray(datajson, MyExamineBean.class);
                            if (list2 != null && list2.size() != 0) {
                                for (int j = 0; j < list2.size(); j++) {
                                    list2.get(j).name=list2.get(j).key;
                                }
                                list.get(i).messageList.addAll(list2);
                            }
                        }
                    }

                    // Only a fresh load clears the list; later pages are appended after the rows
                    // already shown.
                    if (page == 1) {
                        mList.clear();
                    }

                    onLoad();
                    mList.addAll(list);
                    // The adapter is given the current keyword each time the list changes.
                    submittedAdapter.getTopParamt(keyword);
                    submittedAdapter.notifyDataSetChanged();

                } else {
                    // An empty page 1 clears the list, while an empty later page leaves the rows
                    // already shown unchanged.
                    if (page == 1) {
                        mList.clear();
                        submittedAdapter.getTopParamt(keyword);
                        submittedAdapter.notifyDataSetChanged();
                        onLoad();
                    }
                }

                // Copied from the myexamine bean whenever the response carries one.
                if (myexamine != null) {
                    initiatepage = myexamine.initiatepage;
                }

            }

            @Override
            public void failue() {
                onLoad();
                // A failed first page empties the list, while a failed later page keeps what is
                // already loaded.
                if (page == 1) {
                    mList.clear();
                    submittedAdapter.getTopParamt(keyword);
                    submittedAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
