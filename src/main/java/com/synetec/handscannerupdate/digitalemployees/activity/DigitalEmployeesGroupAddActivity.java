/*
 * Shows a paged list of digital employees, lets the user tick them into a shared bottom selection,
 * and on confirm turns that selection into a member list routed by the "pag" extra. The selection
 * lives in mListBootm, read from ListBookDetails at creation and written back when going back;
 * list check marks are re-derived from it after every page load and every popup edit. Taps on rows
 * change the selection through iOnItemClick, and setBottomData redraws the bottom bar afterwards.
 * On confirm the presenter resolves the selection into users; pag 1 opens the success screen, pag
 * 2 adds members to groupid, and other values open a single chat or the success screen.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.digitalemployees.adapter.DigitalEmployeesGroupAddAdapter;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateSucessActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdatePresenter;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择数字员工
 */

public class DigitalEmployeesGroupAddActivity extends BaseActivity  implements OnRefreshLoadMoreListener , DigitalEmployeesCallback.IOnItemClick{


    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call; rl_back,
     * tv_title, tv_name and tv_ok come from the library's resources, the rest from the app's.
     */
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.lr_bootm)
    LinearLayout lrBootm;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Adapter over mList, built in initRV with this activity as the row click callback.
     */
    DigitalEmployeesGroupAddAdapter digitalEmployeesGroupAddAdapter;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;

    /**
     * One-based page index: reset to 1 by onRefresh, incremented by onLoadMore, and stepped back
     * by getDigitUsers when a later page comes back empty or fails.
     */
    int page = 1;

    DigitalEmployeesModel digitalEmployeesModel;


    /**
     * Rows shown by the adapter; each row's isSelect flag is flipped in iOnItemClick and re-synced
     * with mListBootm by the presenter.
     */
    List<DigitalEmployeesListBeaan> mList = new ArrayList<>();
    //底部数据集合
    List<BookListUpdateBean> mListBootm;
    //group 数据集合
    List<BookListUpdateBean> mListGroups;

    /**
     * Counts the bottom selection, syncs list check marks with it, and on confirm resolves it into
     * a user list.
     */
    BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter;


    //页面来源类型


    int pag;


    /**
     * 群功能类型，transfer_notify 时通过群机器人添加成员
     */
    public String  chatgroupfunctiontype;

    /**
     * Both values come from the intent extras written by openActivity; groupid is the group that
     * members are added to when pag is 2.
     */
    String formId;
    String  groupid;

    /**
     * Order matters here: views must be bound and the shared lists loaded before initView and
     * initRV, since setBottomData reads mListBootm and the first fetch triggered from initRV reads
     * mListBootm and mListGroups.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_employees_group_add);
        ButterKnife.bind(this);
        digitalEmployeesModel = new DigitalEmployeesModel(this);

        bookListAddGroupUpdatePresenter = new BookListAddGroupUpdatePresenter();
        // Selection carried in from the earlier selection screens; it is handed back through
        // ListBookDetails.setBean when the user presses back.
        mListBootm = ListBookDetails.getBean();
        // May be null; getDigitUsers checks it before marking rows that are already in the group.
        mListGroups = ListBookIsGroupDetails.getBean();

        // A missing "pag" extra defaults to 0, which on confirm falls into the default routing
        // branch.
        pag = getIntent().getIntExtra("pag", 0);
        chatgroupfunctiontype = getIntent().getStringExtra("chatgroupfunctiontype");
        formId = getIntent().getStringExtra("formId");
        groupid = getIntent().getStringExtra("groupId");

        initView();

        initRV();
    }

    public void initView() {
        tvTitle.setText("数字员工");

        setBottomData();
    }

    /**
     * Ignores the passed arguments and always asks the base class for a dark status bar font with
     * alpha left enabled and no view offset.
     */
    @Override
    protected void isImmersionBarEnabled(boolean setDarkFont, boolean disableAlpha, View needChangeViewTop) {
        super.isImmersionBarEnabled(true, false, null);
    }


    /**
     * Must run after initView, because it starts the first fetch, whose callback notifies the
     * adapter created here.
     */
    public void initRV() {

        digitalEmployeesGroupAddAdapter = new DigitalEmployeesGroupAddAdapter(this,1, mList,this);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(digitalEmployeesGroupAddAdapter);
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this,rv);
        ComMethodHelper.setRvAddItemDecoration(this,rv,1,getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));


        // Starts the first load directly, setting page to 1 and requesting the first batch.
        onRefresh(superSwipeRefreshLayout);

    }


    /**
     * Starts this screen for a result with request code 507, so the caller can match it in
     * onActivityResult; all four arguments travel as intent extras read back in onCreate.
     */
    public static void openActivity(Activity context, int pag, String formId, String groupId, String chatgroupfunctiontype) {
        Intent intent = new Intent();
        intent.putExtra("pag", pag);
        intent.putExtra("formId", formId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("chatgroupfunctiontype", chatgroupfunctiontype);
        MyAppUtils.startActivityIntentWithDataForResult(context, DigitalEmployeesGroupAddActivity.class, intent, 507);
    }


    @OnClick({com.mj_library.R.id.rl_back, R.id.tv_select, com.mj_library.R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://关闭
                // Writes the current selection back before finishing so the calling screen sees
                // edits made here; RESULT_OK is set even though nothing was confirmed.
                ListBookDetails.setBean(mListBootm);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.lr_bootm:
            case R.id.tv_select://选择人员

                // The popup gets a separate list copy, so removals in the popup only reach
                // mListBootm when it reports sucess.
                if (mListBootm.size() != 0) {//选中数据为 0 时不弹出

                    List<BookListUpdateBean> listPopup = new ArrayList<>();
                    listPopup.addAll(mListBootm);


                    SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(this, -888, listPopup, new BookListAddGroupUpdateCallback.IGetBottomSelectData() {
                        @Override
                        public void sucess(List<BookListUpdateBean> listPupop) {
                            // Clears and refills the existing list instead of reassigning it, then
                            // re-syncs row check marks, the adapter and the bottom bar in that
                            // order.
                            mListBootm.clear();
                            mListBootm.addAll(listPupop);
                            bookListAddGroupUpdatePresenter.setDigitalLvSelect(mListBootm, mList);
                            digitalEmployeesGroupAddAdapter.notifyDataSetChanged();
                            setBottomData();
                        }

                        @Override
                        public void failue() {

                        }
                    });
                    menuWindow.showAtLocation(lrBootm,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            case com.mj_library.R.id.tv_ok:

                // Tracks the click before returning early, because the tracking call at the end of
                // the method is skipped on this path.
                if (mListBootm.size() == 0) {
                    ToastUtil.showmToast(DigitalEmployeesGroupAddActivity.this, "还未选择任何的部门或者员工！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The flag passed is false when pag is 1, 4, 5 or 6 and true for any other value;
                // for example pag 2 passes true.
                bookListAddGroupUpdatePresenter.getAllUserData(this, pag != 1 && pag != 4 && pag != 5 && pag != 6, mUser, mListBootm, new BookListAddGroupUpdateCallback.IGetAllUserData() {
                    @Override
                    public void getAllUser(final List<BookListUpdateBean> bean) {


                        // For pag 1, 4, 5 and 6 any result size continues; for other values a
                        // result of one or zero users shows the not-found toast, e.g. pag 0 with
                        // one user lands in the else branch.
                        if (bean.size() > 1 || pag == 1|| pag == 4|| pag == 5|| pag == 6) {

                            // Pag 4, 5 and 6 have no case of their own and go to the default
                            // branch.
                            switch (pag) {
                                case 1:
                                    // Hands the resolved list to the success screen through
                                    // ListBookDetails, then closes earlier instances of both book
                                    // screens held in their static activity fields before
                                    // finishing this one.
                                    Intent intent = new Intent(DigitalEmployeesGroupAddActivity.this, BookListAddGroupUpdateSucessActivity.class);
                                    ListBookDetails.setBean(bean);
                                    startActivity(intent);
                                    FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                    FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                    finish();
                                    break;

                                case 2:
                                    if (StringUtil.isSame(chatgroupfunctiontype, "transfer_notify")) {//转移办理


                                        // Each id except the current user's is followed by a
                                        // comma, so two other members give "A,B," including the
                                        // trailing separator.
                                        StringBuffer userIds = new StringBuffer();

                                        for (int i = 0; i < bean.size(); i++) {//成员不需要自己

                                            if (!StringUtil.isSame(bean.get(i).im_accountid, mUser.im_accountid)) {

                                                userIds.append(bean.get(i).im_accountid);
                                                userIds.append(",");
                                            }
                                        }

                                        GroupRobotModule groupRobotModule = new GroupRobotModule();
                                        // On failure the callback does nothing, so the screen
                                        // stays open with the selection intact.
                                        groupRobotModule.getGroupChatRobotActionAddFriendToGroup(DigitalEmployeesGroupAddActivity.this, groupid, userIds.toString(), new GroupRobotCallback.ICreateRobotCallback() {
                                            @Override
                                            public void sucess() {
                                                ToastUtil.showmToast(DigitalEmployeesGroupAddActivity.this, "添加成功！");
                                                //选择结束
                                                setResult(Activity.RESULT_OK);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                                finish();
                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });
                                    } else {


                                        // Same filtering as the transfer branch, but the ids are
                                        // joined with MyStringUtils.getArrayToString using a comma
                                        // as the separator.
                                        List<String> list = new ArrayList<>();
                                        for (int i = 0; i < bean.size(); i++) {

                                            if (!StringUtil.isSame(bean.get(i).im_accountid, mUser.im_accountid)) {
                                                list.add(bean.get(i).im_accountid);
                                            }

                                        }
                                        String ids = MyStringUtils.getArrayToString(list, ",");

                                        // Adds the joined ids to groupid under the current user's
                                        // rentid; the result string is not inspected before the
                                        // success toast is shown.
                                        IMEventHelper.addGroupMember(DigitalEmployeesGroupAddActivity.this, groupid, ids, mUser.rentid, new OnResponseListener() {

                                            @Override
                                            public void onResult(String result) {

                                                ToastUtil.showmToast(DigitalEmployeesGroupAddActivity.this, "添加成功！");

                                                setResult(Activity.RESULT_OK);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                                finish();
                                                //选择结束
                                            }

                                        });

                                    }

                                    break;

                                default:
                                    // The peer is taken from index 1, so this branch treats the
                                    // second resolved user as the other party of the single chat.
                                    if (bean.size() == 2) {//只有一个其他成员时进入单聊

                                        // The chat is opened only after IM login succeeds; on
                                        // login failure nothing happens and the screen stays open.
                                        ImLoginUtis.getInstence().login(DigitalEmployeesGroupAddActivity.this, new ImLoginUtis.ILoginSucess() {
                                            @Override
                                            public void sucess() {
                                                Bundle bundle = new Bundle();
                                                // Opens the C2C chat screen through TUICore with
                                                // chatType 1 and the peer's IM id and name.
                                                bundle.putInt("chatType", 1);
                                                bundle.putString("chatId", bean.get(1).im_accountid);
                                                bundle.putString("chatName", bean.get(1).name);
                                                TUICore.startActivity("TUIC2CChatActivity", bundle);


                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                                finish();
                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });


                                    } else {

                                        // With more than two users the flow matches pag 1: store
                                        // the list in ListBookDetails and open the success screen.
                                        Intent intent1 = new Intent(DigitalEmployeesGroupAddActivity.this, BookListAddGroupUpdateSucessActivity.class);
                                        ListBookDetails.setBean(bean);
                                        startActivity(intent1);
                                        FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                        finish();

                                    }
                                    break;

                            }


                        } else {
                            ToastUtil.showmToast(DigitalEmployeesGroupAddActivity.this, "所选择的部门未查找到员工！");
                        }

                    }
                });
                break;


            default:
                break;
        }
        // Runs for every click path except the empty-selection early return, which tracks on its
        // own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Advances the page before fetching; getDigitUsers undoes the step if the page is empty or the
     * request fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        getDigitUsers();
    }

    /**
     * Resetting to page 1 makes the success callback replace mList instead of appending to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getDigitUsers();

    }


    /**
     * Requests 10 items per page for the current value of page; the results are merged into mList
     * inside the callback.
     */
    public void getDigitUsers() {
        digitalEmployeesModel.getDigitUsers(page, 10, true, "", new DigitalEmployeesCallback.IDigitalEmployeesGetDigitUsersCallback() {
            @Override
            public void getDigitUsersSucess(List<DigitalEmployeesListBeaan> listBeaans) {
                // Both the refresh and load-more indicators are stopped before any branching, so
                // the spinner ends whether or not data arrived.
                onLoad();

                if (listBeaans != null && listBeaans.size()>0){
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(listBeaans);

                    // Re-applies check marks from the bottom selection so newly loaded rows show
                    // earlier picks, then marks rows already in the group when that list exists.
                    bookListAddGroupUpdatePresenter.setDigitalLvSelect(mListBootm, mList);

                    if (mListGroups != null ){

                        bookListAddGroupUpdatePresenter.setDigitalLvIsGroup(mList, mListGroups);
                    }


                    digitalEmployeesGroupAddAdapter.notifyDataSetChanged();
                }else {
                    // An empty first page clears the list; an empty later page steps page back,
                    // e.g. an empty page 3 leaves page at 2 so the next load-more asks for page 3
                    // again.
                    if (page == 1) {
                        mList.clear();
                        digitalEmployeesGroupAddAdapter.notifyDataSetChanged();
                    } else {
                        page--;
                    }

                }

            }

            @Override
            public void getDigitUsersFailue() {
                onLoad();

                // Failure follows the same rule as an empty result: clear on the first page, roll
                // the page number back otherwise.
                if (page == 1) {
                    mList.clear();
                    digitalEmployeesGroupAddAdapter.notifyDataSetChanged();

                } else {
                    page--;
                }

            }
        });
    }


    /**
     * Called at the start of both fetch callbacks to end whichever indicator is showing.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    /**
     * Flips the tapped row, then mirrors it in mListBootm: a newly selected row appends a bean
     * built from its nickname, IM id and avatar, and a deselected row removes the first selection
     * entry with the same IM id.
     */
    @Override
    public void iOnItemClick(int position) {
        mList.get(position).isSelect = !mList.get(position).isSelect;
        digitalEmployeesGroupAddAdapter.notifyDataSetChanged();

        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
        // Entries added from this screen carry the fixed id "-1" with the IM id as the key used
        // for matching.
        bookListUpdateBean.id = "-1";
        bookListUpdateBean.name = mList.get(position).nickName;
        bookListUpdateBean.im_accountid = mList.get(position).im_id;
        bookListUpdateBean.facadeUrl = mList.get(position).headUrl;
        if (!mList.get(position).isSelect) {
            // Stops after the first match, so only one entry per tap is removed even if the IM id
            // appears more than once.
            for (int j = 0; j < mListBootm.size(); j++) {
                if (StringUtil.isSame(mListBootm.get(j).im_accountid, bookListUpdateBean.im_accountid)) {
                    mListBootm.remove(j);
                    break;
                }
            }
        } else {
            mListBootm.add(bookListUpdateBean);
        }
        setBottomData();

    }


    //统计底部总选择人数
    public void setBottomData() {
        // With a non-empty selection the bar shows counts from the presenter, e.g. 3 people and 0
        // departments gives "已选择：3人" and "确定（3）" on the highlighted button; a department count
        // parsed above 0 adds the department clause.
        if (mListBootm.size() != 0) {


            if (MyIntegerUtils.parseDouble(bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(mListBootm)) > 0) {
                tvSelect.setText("已选择：" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "人，其中有" + bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(mListBootm) + "个部门（含子部门）");
            } else {
                tvSelect.setText("已选择：" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "人");
            }
            tvName.setText(bookListAddGroupUpdatePresenter.getBottomDataInfoNum(mListBootm));
            tvOk.setText("确定（" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "）");

            tvOk.setBackgroundResource(R.drawable.textround_headcolor_bgheadcolor_r18);
            tvOk.setTextColor(getResources().getColor(com.mj_library.R.color.white));

        } else {

            // An empty selection resets the texts and greys out the confirm button, which still
            // reacts to taps with the "nothing selected" toast.
            tvSelect.setText("已选择：");
            tvName.setText("");
            tvOk.setText("确定（" + 0 + "）");

            tvOk.setBackgroundResource(R.drawable.textround_headcolor_bgdivider_r18);
            tvOk.setTextColor(getResources().getColor(R.color.color_huise));
        }


    }

}
