/*
 * Runs a contact picker screen in which the user walks an organization tree shown as a horizontal
 * breadcrumb (mListHlv) over a list of rows (mListLv), ticks people or departments, and then
 * completes an action chosen by the integer mode pag. setHlvFirstData asks the presenter to
 * rebuild the breadcrumb and then load rows, and every load ends by reapplying the ticked set
 * (mListBootm) and the group members (mListGroups) to the rows and calling layoutVisible to redraw
 * the panels and bottom bar. The current breadcrumb id drives navigation: "-1" is the view that
 * shows tv_recentlyMan, "0" is the top level, and any other value is a department. Selections pass
 * to and from other screens through the static holders ListBookDetails and ListBookIsGroupDetails,
 * so those holders must be filled before such a screen is opened. The confirm button expands the
 * ticked items into a user list through the presenter and then, depending on pag, returns extras,
 * adds group members, opens a chat or creates a group.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.bean.QpyCompanyInfoSBean;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.digitalemployees.activity.DigitalEmployeesGroupAddActivity;
import com.synetec.handscannerupdate.first.book.adapter.BookListAddGroupUpdateHlvAdapter;
import com.synetec.handscannerupdate.first.book.adapter.BookListAddGroupUpdateLvAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdatePresenter;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views, the breadcrumb adapter (IOnClickHlv), the row
 * adapter (ISetLvClick) and the breadcrumb touch listener, so every user action on this screen
 * comes back into one of these methods.
 */
public class BookListAddGroupUpdateActivity extends BaseActivity implements View.OnClickListener, BookListAddGroupUpdateCallback.IOnClickHlv, BookListAddGroupUpdateCallback.ISetLvClick, View.OnTouchListener {


    /**
     * Clear button, visible for every breadcrumb state except "-1"; tapping it empties the rows
     * and reloads with code 1.
     */
    RelativeLayout rl_x;

    /**
     * tv_name and tv_ok sit in the bottom bar; layoutVisible resets them to a zero-count state
     * whenever nothing is ticked or a load is still running.
     */
    TextView tv_nullMan, tv_recentlyMan, tv_name, tv_select, tv_ok, tv_digitalEmployees;

    /**
     * Mirrors whether every row in mListLv is ticked; it is recomputed through isAllSelect after
     * each change so it never drifts from the rows.
     */
    CheckBox ck_allSelect;

    LinearLayout lr_allSelect, lr_bootm, llTopLayout, llKHLayout, llGYSLayout, llDigitalEmployeesLayout;

    RecyclerView rv_hlv;

    ImageView img_hlv_cro;

    ListView lv;

    BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter;

    BookListAddGroupUpdateHlvAdapter bookListAddGroupUpdateHlvAdapter;

    BookListAddGroupUpdateLvAdapter bookListAddGroupUpdateLvAdapter;

    RelativeLayout rl_allSelect;

    /**
     * Breadcrumb entries; the last entry's id, read through presenter.getHlvSelect, decides which
     * level is on screen.
     */
    List<BookListUpdateBean> mListHlv = new ArrayList<>();

    /**
     * Rows of the current level; layoutVisible(1) clears this list, so it is empty while a new
     * level is loading.
     */
    List<BookListUpdateBean> mListLv = new ArrayList<>();

    /**
     * Ticked people and departments across all levels; the bottom bar text and the confirm count
     * come from this list.
     */
    List<BookListUpdateBean> mListBootm = new ArrayList<>();

    /**
     * Entries loaded from ListBookIsGroupDetails in modes 2 and 3; setLvIsGroup marks the rows
     * that match them.
     */
    List<BookListUpdateBean> mListGroups = new ArrayList<>();

    /**
     * Mode read from the "pag" extra; it picks which holder seeds the selection, which panels are
     * visible and what the confirm button does (1, 2, 3, 4, 5, 6, 7 and 11 have their own
     * handling, and any other value falls to the default branch).
     */
    int pag;

    /**
     * Static reference to the latest created instance, set in onCreate.
     */
    public static BookListAddGroupUpdateActivity activity;
    String formId, manual, groupid;

    /**
     * Read from the intent; in mode 2 the value "transfer_notify" routes member additions through
     * GroupRobotModule instead of IMEventHelper.
     */
    public String chatgroupfunctiontype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_add_group_update);
        // Published before any loading begins so that code holding the static reference finds this
        // instance.
        activity = this;
        bookListAddGroupUpdatePresenter = new BookListAddGroupUpdatePresenter();
        groupid = getIntent().getStringExtra("groupid");
        chatgroupfunctiontype = getIntent().getStringExtra("chatgroupfunctiontype");
        // Defaults to 0 when the extra is missing, and mode 0 shows the top entry panels.
        pag = getIntent().getIntExtra("pag", 0);
        formId = getIntent().getStringExtra("formId");
        manual = getIntent().getStringExtra("manual");
        // initView must run after the extras are read, because it passes pag to the presenter and
        // branches on pag and manual.
        initView();
        // With pagIn 1 the screen imitates a tap on a breadcrumb entry with id "-1"; onclick then
        // clears the rows and reloads with code 1 when the breadcrumb has more than one entry, or
        // with code 2 otherwise.
        if (getIntent().getIntExtra("pagIn", 0) == 1) {
            BookListUpdateBean bean = new BookListUpdateBean();
            bean.id = "-1";
            onclick(bean);
        }
    }

    public void initView() {
        // The presenter needs the mode before any load, since the loads below depend on it.
        bookListAddGroupUpdatePresenter.setPag(pag);

        // In mode 5 without an "isCC" extra, the title adds a one-person or many-person hint
        // chosen by manual being "1".
        if (pag == 5 && !getIntent().hasExtra("isCC")) {
            ((TextView) findViewById(butterknife.R.id.title)).setText(new StringBuilder().append("通讯录")
                    .append(StringUtil.isSame(manual,"1")?"（自选一人）":"（自选多人）").toString());
        } else {
            ((TextView) findViewById(butterknife.R.id.title)).setText("通讯录");
        }

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
        rl_x = (RelativeLayout) findViewById(R.id.rl_x);
        rl_x.setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        llTopLayout = findViewById(R.id.llTopLayout);
        llKHLayout = findViewById(R.id.llKHLayout);
        llGYSLayout = findViewById(R.id.llGYSLayout);
        llDigitalEmployeesLayout = findViewById(R.id.llDigitalEmployeesLayout);
        tv_digitalEmployees = findViewById(R.id.tv_digitalEmployees);
        tv_digitalEmployees.setText("数字员工");
        llKHLayout.setOnClickListener(this);
        llGYSLayout.setOnClickListener(this);
        llDigitalEmployeesLayout.setOnClickListener(this);
        tv_nullMan = (TextView) findViewById(R.id.tv_nullMan);
        img_hlv_cro = (ImageView) findViewById(R.id.img_hlv_cro);
        tv_recentlyMan = (TextView) findViewById(R.id.tv_recentlyMan);
        lr_allSelect = (LinearLayout) findViewById(R.id.lr_allSelect);
        rl_allSelect = (RelativeLayout) findViewById(R.id.rl_allSelect);
        ck_allSelect = (CheckBox) findViewById(R.id.ck_allSelect);
        lr_bootm = (LinearLayout) findViewById(R.id.lr_bootm);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);


        rv_hlv = (RecyclerView) findViewById(R.id.rv_hlv);
        bookListAddGroupUpdateHlvAdapter = new BookListAddGroupUpdateHlvAdapter(this, mListHlv);
        bookListAddGroupUpdateHlvAdapter.setIOnClickHlv(this);
        rv_hlv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_hlv.setAdapter(bookListAddGroupUpdateHlvAdapter);

        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        bookListAddGroupUpdateLvAdapter = new BookListAddGroupUpdateLvAdapter(this, mListLv);
        bookListAddGroupUpdateLvAdapter.setLvClick(this);
        lv.setAdapter(bookListAddGroupUpdateLvAdapter);

        rl_allSelect.setOnClickListener(this);
        lr_bootm.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        img_hlv_cro.setOnClickListener(this);

        // The touch listener lets a tap on the breadcrumb while in state "-1" switch to the top
        // organization level; see onTouch.
        rv_hlv.setOnTouchListener(this);

        // Starts the first load with code 1, which runs getBookList instead of the organization
        // query.
        setHlvFirstData(1, null);


        // Seeds the ticked set from the static holders: modes 1, 4 and 11 read ListBookDetails,
        // mode 5 reads ListBookIsGroupDetails, mode 2 fills only mListGroups, and mode 3 fills
        // both lists from ListBookIsGroupDetails. Any other mode starts with nothing ticked.
        if (pag == 1 || pag == 4 || pag == 5 || pag == 11) {
            if (pag == 5) {
                mListBootm.addAll(ListBookIsGroupDetails.getBean());
            } else {
                mListBootm.addAll(ListBookDetails.getBean());
            }
            // Builds mListBootm from whatever rows are ticked in mListLv, then the check box and
            // bottom bar are redrawn from the result.
            bookListAddGroupUpdatePresenter.setBookBottom(mListBootm, mListLv);
            ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
            layoutVisible(2);
            bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
        } else if (pag == 2) {
            mListGroups.addAll(ListBookIsGroupDetails.getBean());
            layoutVisible(2);
            bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
        } else if (pag == 3) {
            mListGroups.addAll(ListBookIsGroupDetails.getBean());
            mListBootm.addAll(ListBookIsGroupDetails.getBean());
            bookListAddGroupUpdatePresenter.setBookBottom(mListBootm, mListLv);
            // Mode 3 also marks rows that match existing group entries, so those rows can be told
            // apart from new picks.
            bookListAddGroupUpdatePresenter.setLvIsGroup(mListLv, mListGroups);
            ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
            layoutVisible(2);
            bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
        }

        // The digital employees entry and the top panel appear only in modes 0 to 3 and are hidden
        // in every other mode.
        llDigitalEmployeesLayout.setVisibility(pag == 0 || pag == 1 || pag == 2 || pag == 3 ? View.VISIBLE : View.GONE);
        llTopLayout.setVisibility(pag == 0 || pag == 1 || pag == 2 || pag == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                // Back navigation reads the current breadcrumb id: "-1" closes the screen, "0"
                // reloads with code 1, a two-entry breadcrumb returns to the top level with code
                // 2, and a longer one reopens the entry before the last. For example, with entries
                // [top, A, B] it reloads department A. onBackPressed repeats the same rules.
                bookListAddGroupUpdatePresenter.getHlvSelect(mListHlv, new BookListAddGroupUpdateCallback.IGetHlvSelect() {
                    @Override
                    public void getSelect(String id) {
                        if (StringUtil.isSame(id, "-1")) {
                            finish();
                        } else if (StringUtil.isSame(id, "0")) {
                            setHlvFirstData(1, null);
                        } else if (mListHlv.size() == 2) {
                            setHlvFirstData(2, null);
                        } else {
                            if (mListHlv.size() - 2 >= 0) {
                                setHlvFirstData(3, mListHlv.get(mListHlv.size() - 2));
                            }
                        }
                    }
                });
                break;
            case R.id.img_hlv_cro:
                // Switches from the "-1" view to the top organization level.
                setHlvFirstData(2, null);
                break;
            case R.id.rl_allSelect:
                // Flips the check box first, then copies its new state to every row, so the tap
                // toggles between all ticked and none ticked.
                if (ck_allSelect.isChecked()) {
                    ck_allSelect.setChecked(false);
                } else {
                    ck_allSelect.setChecked(true);
                }
                for (int i = 0; i < mListLv.size(); i++) {
                    mListLv.get(i).isSelect = ck_allSelect.isChecked();
                }
                // The ticked set is rebuilt from the rows after the bulk change, so the bottom bar
                // counts match the list.
                bookListAddGroupUpdatePresenter.setBookBottom(mListBootm, mListLv);
                layoutVisible(2);
                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_search:
                intent = new Intent(this, BookSearchAddGroupUpdateActivity.class);
                // The search screen reads the current selection and group entries from the static
                // holders, so they are stored before launch; the result returns through
                // onActivityResult with request code 101.
                ListBookDetails.setBean(mListBootm);
                ListBookIsGroupDetails.setBean(mListGroups);
                intent.putExtra("pag", pag);
                intent.putExtra("groupid", groupid);
                intent.putExtra("formId", formId);
                intent.putExtra("chatgroupfunctiontype", chatgroupfunctiontype);
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_x:
                mListLv.clear();
                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                setHlvFirstData(1, null);
                break;
            case R.id.lr_bootm:
                if (mListBootm.size() != 0) {
                    // The popup gets a new list holding the same beans, so removals made in the
                    // popup change mListBootm only when sucess replaces its contents.
                    List<BookListUpdateBean> bookListUpdateBeansList = new ArrayList<>();
                    bookListUpdateBeansList.addAll(mListBootm);
                    new SelectPicPopupWindow04(this, -888, bookListUpdateBeansList, new BookListAddGroupUpdateCallback.IGetBottomSelectData() {
                        @Override
                        public void sucess(List<BookListUpdateBean> listPupop) {
                            mListBootm.clear();
                            mListBootm.addAll(listPupop);
                            // After the popup edits the ticked set, the visible rows are ticked
                            // again from mListBootm so they match it.
                            bookListAddGroupUpdatePresenter.setListDepartmentIsEnd(mListLv);
                            bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mListLv);
                            ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
                            layoutVisible(2);
                            bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void failue() {

                        }
                    }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.llKHLayout:
                ToastUtil.showToast("敬请期待！");
                break;
            case R.id.llGYSLayout:
                ToastUtil.showToast("敬请期待！");
                break;
            case R.id.llDigitalEmployeesLayout:
                // The digital employees screen is given the selection and group entries through
                // the same static holders as the search screen.
                ListBookDetails.setBean(mListBootm);
                ListBookIsGroupDetails.setBean(mListGroups);
                DigitalEmployeesGroupAddActivity.openActivity(this, pag, formId, groupid, chatgroupfunctiontype);
                break;
            case com.mj_library.R.id.tv_ok:
                // With nothing ticked, modes 4, 5 and 11 return RESULT_OK with four empty strings.
                // Every other mode shows a toast and returns.
                if (mListBootm.size() == 0) {
                    if (pag == 4 || pag == 5 || pag == 11) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("im_accountids", "");
                        intent1.putExtra("im_userids", "");
                        intent1.putExtra("im_accountNames", "");
                        intent1.putExtra("im_accountFacadeUrls", "");
                        setResult(RESULT_OK, intent1);
                        finish();
                    } else {
                        ToastUtil.showmToast(this, "还未选择任何的部门或者员工！");
                        // Tracks the click before the early return, because the tracking call at
                        // the end of onClick is skipped on this path.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // isOnly is true for every mode except 1, 4, 5, 6 and 11, and is passed with mUser
                // and the ticked set to getAllUserData, which reports the resulting user list
                // through getAllUser.
                boolean isOnly = pag != 1 && pag != 4 && pag != 5 && pag != 6 && pag != 11;
                bookListAddGroupUpdatePresenter.getAllUserData(this, isOnly, mUser, mListBootm, new BookListAddGroupUpdateCallback.IGetAllUserData() {
                    @Override
                    public void getAllUser(List<BookListUpdateBean> selectDataList) {
                        // Modes 2, 3, 7 and the default branch need more than one entry in the
                        // list; otherwise a toast reports that no employees were found under the
                        // chosen departments.
                        if (selectDataList.size() > 1 || pag == 1 || pag == 4 || pag == 5 || pag == 6 || pag == 11) {
                            // This local shadows the outer intent inside the callback, so the
                            // outer variable checked after the switch is not changed here.
                            Intent intent = null;
                            switch (pag) {
                                case 1:
                                    intent = new Intent(BookListAddGroupUpdateActivity.this, BookListAddGroupUpdateSucessActivity.class);
                                    ListBookDetails.setBean(selectDataList);
                                    startActivity(intent);
                                    // Closes the instance recorded in
                                    // BookListAddGroupUpdateSucessActivity.activity before this
                                    // screen finishes, after the new instance has been started.
                                    FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                    finish();
                                    break;
                                case 2:
                                    // 转交提醒
                                    if (StringUtil.isSame(chatgroupfunctiontype, "transfer_notify")) {
                                        // Entries whose im_accountid equals the signed-in user's
                                        // are skipped, and each kept id is followed by a comma, so
                                        // ids a and b give "a,b,".
                                        StringBuffer userids = new StringBuffer();
                                        for (int i = 0; i < selectDataList.size(); i++) {
                                            if (!StringUtil.isSame(selectDataList.get(i).im_accountid, mUser.im_accountid)) {
                                                userids.append(selectDataList.get(i).im_accountid);
                                                userids.append(",");
                                            }
                                        }
                                        GroupRobotModule groupRobotModule = new GroupRobotModule();
                                        groupRobotModule.getGroupChatRobotActionAddFriendToGroup(BookListAddGroupUpdateActivity.this, groupid, userids.toString(), new GroupRobotCallback.ICreateRobotCallback() {
                                            @Override
                                            public void sucess() {
                                                ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "添加成功！");
                                                setResult(RESULT_OK);
                                                finish();
                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });
                                        // 普通群聊天
                                    } else {
                                        // Same filtering as the branch above, but the ids are
                                        // joined with MyStringUtils.getArrayToString using "," and
                                        // passed to IMEventHelper.addGroupMember with the tenant
                                        // id mUser.rentid.
                                        List<String> userIds = new ArrayList<>();
                                        for (int i = 0; i < selectDataList.size(); i++) {
                                            if (!StringUtil.isSame(selectDataList.get(i).im_accountid, mUser.im_accountid)) {
                                                userIds.add(selectDataList.get(i).im_accountid);
                                            }
                                        }
                                        String str = MyStringUtils.getArrayToString(userIds, ",");
                                        IMEventHelper.addGroupMember(BookListAddGroupUpdateActivity.this, groupid, str, mUser.rentid, new OnResponseListener() {
                                            @Override
                                            public void onResult(String s) {
                                                ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "添加成功！");
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    }
                                    break;
                                // Mode 3 and any unlisted mode arrive here (mode 3 has no case of
                                // its own). A list of exactly two opens a one-to-one chat with the
                                // entry at index 1 after IM login, and a longer list goes to the
                                // success screen through ListBookDetails.
                                default:
                                    if (selectDataList.size() == 2) {
                                        ImLoginUtis.getInstence().login(BookListAddGroupUpdateActivity.this, new ImLoginUtis.ILoginSucess() {
                                            @Override
                                            public void sucess() {
                                                Bundle bundle = new Bundle();
                                                // chatType 1 is set for the one-to-one chat screen,
                                                // and chatType 2 for the group screen in the mode 7
                                                // branch.
                                                bundle.putInt("chatType", 1);
                                                bundle.putString("chatId", selectDataList.get(1).im_accountid);
                                                bundle.putString("chatName", selectDataList.get(1).name);
                                                TUICore.startActivity("TUIC2CChatActivity", bundle);
                                                finish();
                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });
                                    } else {
                                        intent = new Intent(BookListAddGroupUpdateActivity.this, BookListAddGroupUpdateSucessActivity.class);
                                        ListBookDetails.setBean(selectDataList);
                                        startActivity(intent);
                                        FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                        finish();
                                    }
                                    break;
                                case 4:
                                case 5:
                                    // When the caller passes selectMoreSize 1, or when mode 5 runs
                                    // with manual "1", more than one pick is rejected with a toast
                                    // and the screen stays open.
                                    if (getIntent().getIntExtra("selectMoreSize", 0) == 1 && selectDataList.size() > 1) {
                                        ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "只能选择一人哦！");
                                        return;
                                    } else if (pag == 5 && StringUtil.isSame(manual, "1")) {
                                        if (selectDataList.size() > 1) {
                                            ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "只能选择一人哦！");
                                            return;
                                        }
                                    }
                                    // Each of the four strings holds one field per selected user
                                    // in the same order, each followed by a comma. For example,
                                    // two users with ids 7 and 9 give im_userids "7,9,", and index
                                    // i in any string refers to the same user.
                                    StringBuffer im_accountids = new StringBuffer();
                                    StringBuffer im_userids = new StringBuffer();
                                    StringBuffer im_accountNames = new StringBuffer();
                                    StringBuffer im_accountFacadeUrls = new StringBuffer();
                                    for (int i = 0; i < selectDataList.size(); i++) {
                                        im_accountids.append(selectDataList.get(i).im_accountid);
                                        im_accountids.append(",");
                                        im_userids.append(selectDataList.get(i).id);
                                        im_userids.append(",");
                                        im_accountNames.append(selectDataList.get(i).name);
                                        im_accountNames.append(",");
                                        im_accountFacadeUrls.append(selectDataList.get(i).facadeUrl);
                                        im_accountFacadeUrls.append(",");
                                    }
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("im_accountids", im_accountids.toString());
                                    intent1.putExtra("im_userids", im_userids.toString());
                                    intent1.putExtra("im_accountNames", im_accountNames.toString());
                                    intent1.putExtra("im_accountFacadeUrls", im_accountFacadeUrls.toString());
                                    setResult(RESULT_OK, intent1);
                                    finish();
                                    break;
                                case 6:
                                    // 转发
                                    bookListAddGroupUpdatePresenter.showForwardDialog(BookListAddGroupUpdateActivity.this, formId, selectDataList, new BookListAddGroupUpdateCallback.IDissolveGroupCallback() {
                                        @Override
                                        public void sucess() {
                                            finish();
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                                    break;

                                case 7:
                                    // After the dialog creates a group, its info is loaded by the
                                    // returned id so that the chat screen can show the group name,
                                    // or an empty name if the info is null. A load error shows the
                                    // code and message and leaves the screen open.
                                    bookListAddGroupUpdatePresenter.showCreateGroupDialog(BookListAddGroupUpdateActivity.this, formId, selectDataList, new BookListAddGroupUpdateCallback.IGetChatgroupidCallback() {
                                        @Override
                                        public void sucess(String id) {
                                            new GroupInfoProvider().loadGroupInfo(id, new IUIKitCallback<GroupInfo>() {
                                                @Override
                                                public void onSuccess(GroupInfo data) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("chatType", 2);
                                                    bundle.putString("chatId", id);
                                                    bundle.putString("chatName", data != null ? data.getGroupName() : "");
                                                    TUICore.startActivity("TUIGroupChatActivity", bundle);
                                                    finish();
                                                }

                                                @Override
                                                public void onError(String module, int errCode, String errMsg) {
                                                    ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "errCode：" + errCode + "---errMsg：" + errMsg);
                                                }
                                            });

                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                                    break;
                                case 11:
                                    // Same selectMoreSize check as modes 4 and 5. Only the first
                                    // selected user is sent, together with company data parsed
                                    // from the "mpaas_comp_info_s" extra, which falls back to an
                                    // empty bean when parsing returns null.
                                    if (getIntent().getIntExtra("selectMoreSize", 0) == 1 && selectDataList.size() > 1) {
                                        ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "只能选择一人哦！");
                                        return;
                                    } else if (pag == 5 && StringUtil.isSame(manual, "1")) {
                                        if (selectDataList.size() > 1) {
                                            ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "只能选择一人哦！");
                                            return;
                                        }
                                    }
                                    if (selectDataList.size() > 0) {
                                        QpyCompanyInfoSBean companyInfo = MyGsonUtils.parseJSON(getIntent().getStringExtra("mpaas_comp_info_s"), QpyCompanyInfoSBean.class);
                                        if (companyInfo == null) {
                                            companyInfo = new QpyCompanyInfoSBean();
                                        }
                                        BookListUpdateBean firstSelect = selectDataList.get(0);
                                        toSendCustomMsg(companyInfo, firstSelect.im_accountid, firstSelect.name, mUser.im_accountid);
                                    } else {
                                        ToastUtil.showmToast(AppContext.getContext(), "至少选择一人哦！");
                                    }
                                    break;
                            }
                        } else {
                            ToastUtil.showmToast(BookListAddGroupUpdateActivity.this, "所选择的部门未查找到员工！");
                        }
                    }
                });
                break;
        }
        // Starts a pending intent for views other than confirm and search, which handle their own
        // navigation.
        if (intent != null && v.getId() != com.mj_library.R.id.tv_ok && v.getId() != R.id.rl_search) {
            startActivity(intent);
        }
        // Reports the click to Sensors Data analytics on every path that reaches the end of
        // onClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends one company card message from myIMAccountId to imAccountId through the
     * UserCenterAction.SendMpassInfo action, with an empty groupid because the target is a single
     * account. A loading dialog stays up until either callback cancels it.
     */
    private void toSendCustomMsg(QpyCompanyInfoSBean data, String imAccountId, String toIMAccountName, String myIMAccountId) {
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("UserCenterAction.SendMpassInfo");
        paramats.setParameter("fromaccountid", myIMAccountId);
        paramats.setParameter("toaccountid", imAccountId);
        paramats.setParameter("groupid", "");
        paramats.setParameter("companyid", data.getCompanyid());
        paramats.setParameter("companyname", data.getCompanyname());
        paramats.setParameter("companylogourl", data.getCompanyLogoUrl());
        paramats.setParameter("yearauthstate", data.getYearauthstate());
        paramats.setParameter("rentid", data.getRentid());
        paramats.setParameter("chainid", data.getChainid());
        paramats.setParameter("markettype", data.getMarkettype());
        paramats.setParameter("pagepath", data.getPagePath());
        paramats.setParameter("coverimageurl", data.getCoverImageUrl());
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                DialogUtil.cancleLoadingDialog();
                // The reply is parsed into ReturnValue only to show its Message; RESULT_OK is set
                // and the screen finishes even when parsing gives null.
                ReturnValue f = GsonUtil.getPerson(result,ReturnValue.class);
                if (f != null) {
                    showToastBottom(f.Message);
                }
                Intent newIntent = new Intent();
                setResult(RESULT_OK, newIntent);
                finish();
            }

            @Override
            public void onResponseFailed(String result) {
                // On failure the dialog is dismissed and the screen stays open, so the user can
                // try again.
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false, false);
    }

    @Override
    public void onBackPressed() {
        // Uses the same breadcrumb rules as the back button in onClick, so the system back key
        // walks up the levels before it closes the screen.
        bookListAddGroupUpdatePresenter.getHlvSelect(mListHlv, new BookListAddGroupUpdateCallback.IGetHlvSelect() {
            @Override
            public void getSelect(String id) {
                if (StringUtil.isSame(id, "-1")) {
                    finish();
                } else if (StringUtil.isSame(id, "0")) {
                    setHlvFirstData(1, null);
                } else if (mListHlv.size() == 2) {
                    setHlvFirstData(2, null);
                } else {
                    if (mListHlv.size() - 2 >= 0) {
                        setHlvFirstData(3, mListHlv.get(mListHlv.size() - 2));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onclick(BookListUpdateBean bookListUpdateBean) {
        switch (bookListUpdateBean.id) {
            case "-1":
                mListLv.clear();
                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                if (mListHlv.size() > 1) {
                    setHlvFirstData(1, null);
                } else {
                    setHlvFirstData(2, null);
                }
                break;
            case "0":
                setHlvFirstData(2, null);
                break;
            default:
                setHlvFirstData(3, bookListUpdateBean);
                break;
        }
    }

    /**
     * Rebuilds the breadcrumb and then the rows. Code 1 loads through getBookList (with the flag
     * set only in mode 6), code 2 loads top-level organizations with parent "0", and code 3 loads
     * the children of the given bean, or of "0" when the bean is null. Each load ends by
     * reapplying selection and group marks and calling layoutVisible(2).
     */
    public void setHlvFirstData(int code, BookListUpdateBean bookListUpdateBean) {
        // Hides the panels and clears the rows before the request, so rows from the old level are
        // never shown under the new breadcrumb.
        layoutVisible(1);
        switch (code) {
            case 1:
                bookListAddGroupUpdatePresenter.setHlvFirstData(this, code, mListHlv, bookListUpdateBean, new BookListAddGroupUpdateCallback.ISetHlvFirstData() {
                    @Override
                    public void sucess() {
                        rv_hlv.smoothScrollToPosition(mListHlv.size() - 0);
                        layoutVisible(1);
                        bookListAddGroupUpdateHlvAdapter.notifyDataSetChanged();
                        mListLv.clear();
                        // Clears the presenter's loaded conversation list before each code 1
                        // reload, so the new load starts from an empty list.
                        bookListAddGroupUpdatePresenter.loadedConversationInfoList.clear();
                        bookListAddGroupUpdatePresenter.getBookList(BookListAddGroupUpdateActivity.this, pag == 6 ? true : false, 0, mListLv, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                            @Override
                            public void sucess() {
                                bookListAddGroupUpdatePresenter.setFacadeUrlLV(mListLv, bookListAddGroupUpdateLvAdapter);
                                bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mListLv);
                                bookListAddGroupUpdatePresenter.setLvIsGroup(mListLv, mListGroups);
                                ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
                                layoutVisible(2);
                                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failue() {
                                bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mListLv);
                                bookListAddGroupUpdatePresenter.setLvIsGroup(mListLv, mListGroups);
                                ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
                                layoutVisible(2);
                                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
            case 2:
                bookListAddGroupUpdatePresenter.setHlvFirstData(this, code, mListHlv, null, new BookListAddGroupUpdateCallback.ISetHlvFirstData() {
                    @Override
                    public void sucess() {
                        rv_hlv.smoothScrollToPosition(mListHlv.size() - 0);
                        layoutVisible(1);
                        bookListAddGroupUpdateHlvAdapter.notifyDataSetChanged();
                        bookListAddGroupUpdatePresenter.getUserActionGetOrganizes(BookListAddGroupUpdateActivity.this, mListLv, "0", new BookListAddGroupUpdateCallback.ISetHlvFirstData() {
                            @Override
                            public void sucess() {
                                bookListAddGroupUpdatePresenter.setFacadeUrlLV(mListLv, bookListAddGroupUpdateLvAdapter);
                                bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mListLv);
                                bookListAddGroupUpdatePresenter.setLvIsGroup(mListLv, mListGroups);
                                ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
                                layoutVisible(2);
                                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
            case 3:
                bookListAddGroupUpdatePresenter.setHlvFirstData(this, code, mListHlv, bookListUpdateBean, new BookListAddGroupUpdateCallback.ISetHlvFirstData() {
                    @Override
                    public void sucess() {
                        rv_hlv.smoothScrollToPosition(mListHlv.size() + 0);
                        layoutVisible(1);
                        bookListAddGroupUpdateHlvAdapter.notifyDataSetChanged();
                        bookListAddGroupUpdatePresenter.getUserActionGetOrganizes(BookListAddGroupUpdateActivity.this, mListLv, bookListUpdateBean != null ? bookListUpdateBean.id : "0", new BookListAddGroupUpdateCallback.ISetHlvFirstData() {
                            @Override
                            public void sucess() {
                                bookListAddGroupUpdatePresenter.setFacadeUrlLV(mListLv, bookListAddGroupUpdateLvAdapter);
                                bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mListLv);
                                bookListAddGroupUpdatePresenter.setLvIsGroup(mListLv, mListGroups);
                                ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
                                layoutVisible(2);
                                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Redraws the panels from the breadcrumb state and the ticked set. login 1 means a load is in
     * progress: rows are cleared, the bottom bar is hidden and the empty message is held back.
     * login 2 shows the bottom bar and the list, or tv_nullMan when the list is empty.
     */
    public void layoutVisible(int login) {
        // Every panel is hidden first, and the callback below then shows only the panels that fit
        // the current state.
        tv_nullMan.setVisibility(View.GONE);
        img_hlv_cro.setVisibility(View.GONE);
        tv_recentlyMan.setVisibility(View.GONE);
        lr_allSelect.setVisibility(View.GONE);
        rl_x.setVisibility(View.GONE);
        lv.setVisibility(View.GONE);

        if (login == 1) {
            mListLv.clear();
            bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
            lr_bootm.setVisibility(View.GONE);
        } else {
            lr_bootm.setVisibility(View.VISIBLE);
        }

        bookListAddGroupUpdatePresenter.getHlvSelect(mListHlv, new BookListAddGroupUpdateCallback.IGetHlvSelect() {
            @Override
            public void getSelect(String id) {
                // State "-1" shows the breadcrumb close icon, tv_recentlyMan and the list. It
                // shows no select-all row and no clear button.
                if (StringUtil.isSame(id, "-1")) {
                    img_hlv_cro.setVisibility(View.VISIBLE);
                    tv_recentlyMan.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(id, "0")) {
                    if (mListLv.size() == 0) {
                        if (login == 2) {
                            tv_nullMan.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        lr_allSelect.setVisibility(View.VISIBLE);
                    }
                    rl_x.setVisibility(View.VISIBLE);
                } else {
                    if (mListLv.size() == 0) {
                        if (login == 2) {
                            tv_nullMan.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        lr_allSelect.setVisibility(View.VISIBLE);
                    }
                    rl_x.setVisibility(View.VISIBLE);
                }
            }
        });

        // During a load, or when nothing is ticked, the bottom bar shows a zero count and the grey
        // confirm style.
        if (mListBootm.size() == 0 || login != 2) {
            tv_select.setText("已选择：");
            tv_name.setText("");
            tv_ok.setText("确定（0）");
            tv_ok.setBackgroundResource(R.drawable.textround_headcolor_bgdivider_r18);
            tv_ok.setTextColor(getResources().getColor(R.color.color_huise));
        } else {
            // The department count comes back as a string and is parsed; above zero, the text also
            // names the number of departments (sub-departments included). For example, 12 people
            // with 2 departments gives "已选择：12人，其中有2个部门（含子部门）".
            if (MyIntegerUtils.parseDouble(bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(mListBootm)) > 0) {
                tv_select.setText("已选择：" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "人，其中有" + bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(mListBootm) + "个部门（含子部门）");
            } else {
                tv_select.setText("已选择：" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "人");
            }
            tv_name.setText(bookListAddGroupUpdatePresenter.getBottomDataInfoNum(mListBootm));
            tv_ok.setText("确定（" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "）");

            // With a selection, the confirm button takes the highlighted background and white text
            // and shows the person count.
            tv_ok.setBackgroundResource(R.drawable.textround_headcolor_bgheadcolor_r18);
            tv_ok.setTextColor(getResources().getColor(com.mj_library.R.color.white));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN in state "-1", the screen switches to the top organization level.
        // Returning false leaves the event to the RecyclerView, so scrolling and item clicks still
        // work.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bookListAddGroupUpdatePresenter.getHlvSelect(mListHlv, new BookListAddGroupUpdateCallback.IGetHlvSelect() {
                    @Override
                    public void getSelect(String id) {
                        if (StringUtil.isSame(id, "-1")) {
                            setHlvFirstData(2, null);
                        }
                    }
                });
                break;
        }
        return false;
    }

    @Override
    public void clickDepartmentIdInto(BookListUpdateBean bookListUpdateBean) {
        // A department row opens that department as a new breadcrumb level through code 3.
        setHlvFirstData(3, bookListUpdateBean);
    }

    @Override
    public void checkClick(BookListUpdateBean bookListUpdateBean) {
        // Toggles the row, then rebuilds mListBootm from all rows and refreshes the check box and
        // bottom bar, in that order, so the counts include this change.
        if (bookListUpdateBean.isSelect) {
            bookListUpdateBean.isSelect = false;
        } else {
            bookListUpdateBean.isSelect = true;
        }
        bookListAddGroupUpdatePresenter.setBookBottom(mListBootm, mListLv);
        ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
        layoutVisible(2);
        bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
    }

    @Override
    public void imgTitleClick(BookListUpdateBean bookListUpdateBean) {
        // A tap on a row's image opens the profile screen for that row's im_accountid and leaves
        // the selection unchanged.
        Intent intentInto = new Intent(this, BookListMyInfoActivity.class);
        intentInto.putExtra("im_accountid", bookListUpdateBean.im_accountid);
        startActivity(intentInto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results for request code 101 (the search screen) and 507, and only when
        // RESULT_OK. It reapplies mListBootm to the visible rows and redraws, so selections made
        // on the other screen appear here.
        if (requestCode == 101 || requestCode == 507) {
            if (resultCode == RESULT_OK) {
                bookListAddGroupUpdatePresenter.setListDepartmentIsEnd(mListLv);
                bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mListLv);
                ck_allSelect.setChecked(bookListAddGroupUpdatePresenter.isAllSelect(mListLv));
                layoutVisible(2);
                bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
            }
        }
    }
}
