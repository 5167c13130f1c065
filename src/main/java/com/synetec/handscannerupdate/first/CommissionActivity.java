/*
 * Shows a paged to-do list fetched from the server and sends each row to a detail or approval
 * screen chosen by its typeid. The filter fields typeid, groupid, state, orderby and isMine are
 * set by the intent extra, the two bottom tabs, the state and type pickers and the sort toggle.
 * Each of these changes calls onRefresh, which resets page to 1 and sends the filters with a
 * ten-row Pager. The callback reads each row's datajson by typeid, then replaces mList on page 1
 * or appends to it on later pages, and drives the XListView's refresh and load-more states.
 * onRefresh also runs from onResume and from a delayed handler message posted in initView.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.TurnOrAgreeActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoWorkFlowActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.AddCommentActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromInfoActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.OAExamineActivity;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.CommissionPresenter;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.first.adapt.CommissionAdapter;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.model.CommissionModle;
import com.synetec.handscannerupdate.first.todo.AddToDoTaskActivity;
import com.synetec.handscannerupdate.first.todo.VisitTaskActivity;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CommissionActivity
 * 工作待办
 **/

public class CommissionActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, CommissionAdapter.CommissionClick {
    /**
     * The six bound fields make up the bottom tab bar: two tabs, each with an icon, a label and a
     * clickable container. ButterKnife.bind in onCreate fills them, so they are null before that
     * call.
     */
    @BindView(R.id.img_allBottom)
    ImageView imgAllBottom;
    @BindView(R.id.tv_allBottom)
    TextView tvAllBottom;
    @BindView(R.id.lr_allBottom)
    LinearLayout lrAllBottom;
    @BindView(R.id.img_mySendBottom)
    ImageView imgMySendBottom;
    @BindView(R.id.tv_mySendBottom)
    TextView tvMySendBottom;
    @BindView(R.id.lr_mySendBottom)
    LinearLayout lrMySendBottom;
    /**
     * Read once from the "pagCommisson" extra, defaulting to 0; initClickTo maps 32 to 35 to
     * preset filters and sends any other value to its default branch.
     */
    int pagCommisson;

    /**
     * Rows shown by the list; it is handed to CommissionAdapter in initView, and each change made
     * here is followed by notifyDataSetChanged so the list view redraws.
     */
    List<CommissionModle> mList= new ArrayList<>();
    CommissionAdapter commissionAdapter;
    /**
     * These values are passed to setParameter on every GetTaskList request, with unset filters
     * passed as empty strings.
     */
    String typeid="",groupid="",state="",orderby="",isMine="0";//是否是我的任务 0:查询新申请或某条件的审批(审批人中包含我的)  1:查询我发起的
    CommissionPresenter commissionPresenter;
    TextView tv_all,tv_now,tv_sort;
    ImageView img_sort;
    XListView xLv;
    /**
     * One-based page index: onRefresh resets it to 1 and onLoadMore adds 1, and the response
     * callback uses page == 1 to choose between replacing and appending rows.
     */
    int page;

    //延时刷新列表
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 is handled; initView posts it with a 1000 ms delay and other
            // codes are ignored.
            if (msg.what == 0) {
                onRefresh();
            }
        }
    };

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean isTransparentNavBar, View fitsView) {
        // Ignores the arguments it receives and always asks the base class for dark status-bar
        // font, a transparent navigation bar and no fits view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        // Must run before initView, which sets click listeners on lrAllBottom and lrMySendBottom.
        ButterKnife.bind(this);
        pagCommisson = getIntent().getIntExtra("pagCommisson",0);
        // initView creates the presenter, adapter and list view before initClickTo runs, because
        // initClickTo's setOnClick calls onRefresh and needs xLv, mList and commissionAdapter in
        // place.
        initView();
        initClickTo();
    }

    public void initView(){
        commissionPresenter = new CommissionPresenter();
        findViewById(R.id.title_listTitle).setVisibility(View.VISIBLE);
        findViewById(R.id.title_listTitle).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("工作待办");
        ((TextView) findViewById(R.id.title_listTitle)).setText("OA审批");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_all).setOnClickListener(this);
        findViewById(R.id.lr_now).setOnClickListener(this);
        findViewById(R.id.lr_sort).setOnClickListener(this);
        findViewById(R.id.ivAddBtn).setOnClickListener(this);
        tv_all=findViewById(R.id.tv_all);
        tv_now=findViewById(R.id.tv_now);
        tv_sort=findViewById(R.id.tv_sort);
        img_sort=findViewById(R.id.img_sort);
        xLv = (XListView) findViewById(R.id.xLv);
        // Pull-to-refresh and load-more are both enabled, and this activity is the listener, so
        // those gestures call onRefresh and onLoadMore.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        lrAllBottom.setOnClickListener(this);
        lrMySendBottom.setOnClickListener(this);

        commissionAdapter=new CommissionAdapter(this,mList);
        commissionAdapter.setCommissionClick(this);
        xLv.setAdapter(commissionAdapter);
        // Starts in descending creation-time order; the label text set here is what the lr_sort
        // handler later compares to decide the next direction.
        tv_sort.setText("创建时间降序");
        img_sort.setImageResource(R.mipmap.jiangxu_lan);
        orderby="createdate desc";
        // Posts code 0 so that loadingHandler calls onRefresh one second later; setOnClick in
        // initClickTo and onResume also call onRefresh during start-up.
        loadingHandler.sendEmptyMessageDelayed(0,1000);
    }


    public void initClickTo() {
        // Worked cases: 33 sets state "0" on the second tab (isMine "1"), and 35 sets typeid
        // "customervisit" with state "" on the first tab. An unmatched value such as 0 gives state
        // "0" on the first tab. Every branch ends in setOnClick, which sends the request.
        switch (pagCommisson) {
            case 32:
                tv_now.setText("全部状态");
                state = "";
                setOnClick(1);
                break;
            case 33:
                tv_now.setText("进行中的");
                state = "0";
                setOnClick(1);
                break;
            case 34:
                tv_now.setText("已完成的");
                state = "1";
                setOnClick(1);
                break;
            case 35:
                tv_all.setText("全部");
                tv_now.setText("全部状态");
                state = "";
                typeid="customervisit";
                setOnClick(0);
                break;
            default:
                tv_now.setText("进行中的");
                state = "0";
                setOnClick(0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_now:
                // The picker returns a TemplateTypeBean whose id becomes state and whose name
                // becomes the label, then page 1 is reloaded while the other filters are kept.
                commissionPresenter.showCommissionStateDialog(this, v, new ExamineCallback.ITemplateTypeOkCallback() {
                    @Override
                    public void okSucess(TemplateTypeBean dumpBean) {
                        tv_now.setText(dumpBean.name);
                        state= dumpBean.id;
                        onRefresh();
                    }
                });

                break;
            case R.id.lr_all:
                // Here the bean's typeid and id fill typeid and groupid, so one pick sets both
                // filters together.
                commissionPresenter.showCommissionTypeDialog(this, v, new ExamineCallback.ITemplateTypeOkCallback() {
                    @Override
                    public void okSucess(TemplateTypeBean dumpBean) {
                        typeid=dumpBean.typeid;
                        groupid=dumpBean.id;
                        tv_all.setText(dumpBean.name);
                        onRefresh();
                    }
                });
                break;
            case R.id.lr_sort:
                // The direction is read from the label, not from orderby. If the label shows the
                // ascending text, it flips to "createdate desc"; otherwise it flips to
                // "createdate". For example, after initView the label is descending, so the first
                // tap sends "createdate".
                if(StringUtil.isSame(tv_sort.getText().toString(),"创建时间升序")){
                    tv_sort.setText("创建时间降序");
                    orderby="createdate desc";
                    img_sort.setImageResource(R.mipmap.jiangxu_lan);
                }else{
                    tv_sort.setText("创建时间升序");
                    orderby="createdate";
                    img_sort.setImageResource(R.mipmap.shengxu_lan);
                }
                onRefresh();
                break;
            case R.id.ivAddBtn:
                addToDoEvent();
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.title_listTitle://跳转到审批界面
                // When HomepageHelper.isOpenErp accepts mUser.isERP, opening OAExamineActivity
                // waits for checkUpdataMobileRight's callback with the two string-resource codes,
                // and a failure shows the returned text as a bottom tip. Otherwise the screen
                // opens directly.
                if(HomepageHelper.isOpenErp(mUser.isERP)) {
                    checkUpdataMobileRight(mActivity, mUser, getResources().getString(R.string.oa_prepayment), getResources().getString(R.string.popedom_code_liulan),
                            new CheckTight() {
                                @Override
                                public void sucess(String reuslt) {
                                    Intent intent = new Intent(mActivity, OAExamineActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void failure(String reuslt) {
                                    HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                                }
                            });
                }else{
                    Intent intent = new Intent(mActivity, OAExamineActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lr_allBottom:
                setOnClick(0);
                break;
            case R.id.lr_mySendBottom:
                setOnClick(1);
                break;
        }

    }

    /**
     * Greys both tabs' icons and labels, then highlights only the tab for tag and stores tag as
     * isMine, so tag 1 gives isMine "1". A tag other than 0 or 1 leaves both tabs grey. It always
     * ends with onRefresh, so switching tabs reloads page 1.
     */
    public void setOnClick(int tag){
        imgAllBottom.setImageResource(R.mipmap.xinshenqing_hui);
        imgMySendBottom.setImageResource(R.mipmap.wofaqi_hui);
        tvAllBottom.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvMySendBottom.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        isMine=tag+"";
        switch (tag){
            case 0:
                imgAllBottom.setImageResource(R.mipmap.xinshenqing_lan);
                tvAllBottom.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));
                break;
            case 1:
                imgMySendBottom.setImageResource(R.mipmap.wofaqi_lan);
                tvMySendBottom.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));
                break;
        }
        onRefresh();
    }
    /** 点击每条数据进入内容页面
     * @param position
     */
    @Override
    public void commissionnClick(int position) {
        // position is used directly as an index into mList. typeid must be non-null because
        // toLowerCase is called on it, and the match ignores case, so "AE" and "ae" open the same
        // screen.
        CommissionModle modle= mList.get(position);
        Intent intent;
        switch (modle.typeid.toLowerCase()) {
            case "ae": //费用
                intent = new Intent(this, ExpenseListInfoWorkFlowActivity.class);
                intent.putExtra("mid", modle.orderid);
                break;
            case "oaform": //表单
                intent = new Intent(this, FromInfoActivity.class);
                intent.putExtra("formId", modle.formid + "");
                break;
            default:
                // Any other typeid, including "customervisit" and "persontodo", opens
                // ExpenseListInfoActivity with the row's orderid.
                intent = new Intent(this, ExpenseListInfoActivity.class);
                intent.putExtra("mid", modle.orderid);
                break;
        }
        startActivity(intent);
    }

    /**同意
     * @param commissionModle
     */
    @Override
    public void agree(CommissionModle commissionModle) {
        // Tag 1 means agree and 2 means cancel; getDocnoState passes the tag on and adds 1 for
        // "oaform" rows.
        getDocnoState(commissionModle,1);
    }

    /**取消
     * @param commissionModle
     */
    @Override
    public void cancle(CommissionModle commissionModle) {
        getDocnoState(commissionModle,2);
    }

    /**拜访查看
     * @param commissionModle
     */
    @Override
    public void visitLook(CommissionModle commissionModle) {
        Intent intent=new Intent();
        // This putExtra call compiles only if CommissionModle is Serializable or Parcelable.
        intent.putExtra("commissionModle",commissionModle);
        MyAppUtils.startActivityDataWithIntent(this,VisitTaskActivity.class,intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity resumes, including after returning from screens
        // started here.
        onRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear mList before adding rows; the filter fields are
        // left unchanged.
        page = 1;
        getAccExpenseActionGetTaskList();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the callback appends the rows of any page
        // above 1.
        page += 1;
        getAccExpenseActionGetTaskList();
    }

    private void onLoad() {
        // Only ends the pull-to-refresh state; load-more is stopped separately in each callback
        // branch.
        xLv.stopRefresh();
    }

    public void getAccExpenseActionGetTaskList() {
        // Both callback methods dismiss this dialog.
        showLoadDialog();

        // The request names the "AccExpenseAction.GetTaskList" action and the user's rentid, and
        // every filter field is sent on each call, empty ones included.
        Paramats paramats = new Paramats("AccExpenseAction.GetTaskList", mUser.rentid);
        paramats.setParameter("typeid", typeid);
        paramats.setParameter("groupid", groupid);
        paramats.setParameter("state", state);
        paramats.setParameter("orderby", orderby);
        paramats.setParameter("isMine", isMine);

        // Fixed page size: page 3, for example, is sent as PageIndex 3 with PageSize 10.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;

        // The callback is an inner class, so it reads the activity's page, mList and xLv when the
        // reply arrives, not their values at request time.
        ApiCaller2 apiCaller = new ApiCaller2(new GetAccExpenseActionGetTaskList(this));
        apiCaller.entraceErpEmpty(Constant.getErpEmptyUrl(mActivity),paramats, mActivity, false, "", "", "");
    }

    /**
     * Parses the task-list reply, fills each row from its datajson, and updates mList together
     * with the list view's refresh and load-more states.
     */
    private class GetAccExpenseActionGetTaskList extends DefaultHttpCallback {
        public GetAccExpenseActionGetTaskList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            // If the reply does not parse to a ReturnValue, only the dialog is dismissed; the rows
            // and pull states stay as they were.
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            if (rv != null) {
                List<CommissionModle> list = rv.getPersons("table", CommissionModle.class);
                onLoad();
                try {
                    if (list != null && list.size()>0) {

                        // All parsing happens before mList is touched, so an exception from any
                        // row falls to the catch below and none of this page's rows are added.
                        for(int i=0;i<list.size();i++){//按待办类型解析datajson
                            String dataStr=list.get(i).datajson;
                            if(StringUtil.isSame(list.get(i).typeid, "oaform")){
                                if (!StringUtil.isEmpty(list.get(i).datajson)) {
                                    // For "oaform" rows, datajson is a single object. Its strExt
                                    // holds a JSON array whose entries have key copied to name
                                    // before they join messageList. Its sender, sendername,
                                    // flowid, name and formid overwrite the row's own fields.
                                    CommissionModle fromBean = JSON.parseObject(list.get(i).datajson, CommissionModle.class);
                                    if(fromBean!=null){
                                        if(!StringUtil.isEmpty(fromBean.strExt)){
                                            List<CommissionModle> messList = JSON.parseArray(fromBean.strExt, CommissionModle.class);
                                            for(int i1=0;messList!=null&&i1<messList.size();i1++){
                                                messList.get(i1).name=messList.get(i1).key;
                                            }
                                            list.get(i).messageList.addAll(messList);
                                        }
                                        list.get(i).sender=fromBean.sender;
                                        list.get(i).sendername=fromBean.sendername;
                                        list.get(i).flowid=fromBean.flowid;
                                        list.get(i).name=fromBean.name;
                                        list.get(i).formid=fromBean.formid;
                                    }
                                }
                            }else if(StringUtil.isSame(list.get(i).typeid, "customervisit")) {
                                if (!StringUtil.isEmpty(list.get(i).datajson)) {
                                    // For "customervisit" rows, datajson is one object whose
                                    // orderId, customerName, requiredEndTime and customerId are
                                    // copied onto the row.
                                    CommissionModle modle = JSON.parseObject(list.get(i).datajson, CommissionModle.class);
                                    list.get(i).orderId=modle.orderId;
                                    list.get(i).customerName=modle.customerName;
                                    list.get(i).requiredEndTime=modle.requiredEndTime;
                                    list.get(i).customerId=modle.customerId;
                                }
                            }else if(StringUtil.isSame(list.get(i).typeid, "persontodo")) {//待办类型为：个人待办
                                if (!StringUtil.isEmpty(list.get(i).datajson)){
                                    // Copies the same four fields as for "customervisit";
                                    // persontodoInt is 1 when datajson parses and 0 when it is
                                    // empty or parsing throws.
                                    try{
                                        CommissionModle modle = JSON.parseObject(list.get(i).datajson, CommissionModle.class);
                                        list.get(i).orderId = modle.orderId;
                                        list.get(i).customerName = modle.customerName;
                                        list.get(i).requiredEndTime = modle.requiredEndTime;
                                        list.get(i).customerId = modle.customerId;
                                        list.get(i).persontodoInt = 1;
                                    }catch (Exception  e){
                                        list.get(i).persontodoInt = 0;
                                    }
                                } else {
                                    list.get(i).persontodoInt = 0;
                                }
                            }else{
                                // Any other typeid treats datajson as a JSON array and appends its
                                // entries to messageList; an empty or missing array leaves the row
                                // unchanged.
                                if (!StringUtil.isEmpty(dataStr)){//判断当前数据是否为空
                                    List<CommissionModle> messageList= JSON.parseArray(dataStr, CommissionModle.class);
                                    if(messageList==null||messageList.size()==0){//判断当前转json后数组有没有值，否则不进行操作
                                    } else {
                                        list.get(i).messageList.addAll(messageList);
                                    }
                                }
                            }
                        }

                        // Page 1 replaces the rows; later pages are appended to them.
                        if (page == 1) {
                            mList.clear();
                        }
                        xLv.setResult(list.size());
                        xLv.stopLoadMore();
                        mList.addAll(list);
                        commissionAdapter.notifyDataSetChanged();

                    } else {
                        // An empty later page leaves the list as it is and ends the load-more.
                        if (page == 1) {
                            mList.clear();
                            commissionAdapter.notifyDataSetChanged();
                            xLv.setResult(-1);
                        }
                        xLv.stopLoadMore();
                    }
                } catch (Exception e) {
                    // On any exception the first page is emptied, xLv receives -2 after the row
                    // count, and load-more stops; for later pages the rows already shown are kept.
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(list.size());
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                    commissionAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String errorJson) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(errorJson,ReturnValue.class);
            // A failure ends pull-to-refresh. On page 1 the list is emptied and xLv receives -1,
            // as for an empty first page, while a failed later page keeps its rows.
            onLoad();
            if (page == 1) {
                mList.clear();
                commissionAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }

    /**根据待办类型进入不同的处理界面
     * @param commissionModle
     * @param tag
     */
    public void getDocnoState(CommissionModle commissionModle, int tag) {
        Intent intent;
        // typeid must be non-null and is lower-cased before matching. For "ae" rows
        // TurnOrAgreeActivity also receives flowid and nodeid, while the default branch sends only
        // tag, orderState and mid.
        switch (commissionModle.typeid.toLowerCase()) {
            case "ae":
                intent = new Intent(this, TurnOrAgreeActivity.class);
                intent.putExtra("flowId", commissionModle.flowid);
                intent.putExtra("nodeId", commissionModle.nodeid);

                intent.putExtra("tag", tag);
                intent.putExtra("orderState", commissionModle.orderstate);
                intent.putExtra("mid",commissionModle.orderid);
                break;
            case "oaform":
                intent = new Intent(this, AddCommentActivity.class);
                intent.putExtra("formId", commissionModle.formid);
                intent.putExtra("creatername", commissionModle.sendername);
                ListInfoDetails.setFromBean(null);
                // The comment screen receives tag plus one, so agree arrives as 2 and cancel as 3.
                intent.putExtra("pag",tag+1);
                break;
            default:
                intent = new Intent(this, TurnOrAgreeActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("orderState", commissionModle.orderstate);
                intent.putExtra("mid",commissionModle.orderid);
                break;
        }
        startActivity(intent);
    }

    /**
     * 新增代办事项
     */
    private void addToDoEvent() {
        // Starts AddToDoTaskActivity with request code 222; the list reloads through onResume when
        // this activity comes back to the foreground.
        MyAppUtils.startActivityForResult(mActivity, AddToDoTaskActivity.class, 222);
    }

}
