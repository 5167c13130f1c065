/*
 * Lets the user name and create a new IM group from a member list handed over through
 * ListBookDetails. The list is shown in a grid whose last two entries are empty beans. onCreate
 * reads the shared list, and initView builds the grid and prefills the name. The adapter calls
 * back add, remove and imgTitleClick: add and remove write the chosen members back into
 * ListBookDetails before opening the picker screens, and a RESULT_OK for request 101 rebuilds the
 * grid from that holder. The confirm button first logs in to IM, then opens a one-to-one chat,
 * refuses, or calls createGroupChat, whose server reply arrives in response.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.first.bean.im.IMCreateIMGroupBean;
import com.synetec.handscannerupdate.first.book.adapter.BookListAddGroupUpdateSucessAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdatePresenter;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookListAddGroupUpdateSucessActivity extends BaseActivity implements View.OnClickListener, BookListAddGroupUpdateCallback.IAddAndRemove {

    /**
     * Set to the running instance in onCreate so other code can reach this screen through the
     * class; being static, it holds the last created instance.
     */
    public static BookListAddGroupUpdateSucessActivity activity;
    EditText et_name;
    TextView tv_man;
    GridView gv;
    BookListAddGroupUpdateSucessAdapter bookListAddGroupUpdateSucessAdapter;
    /**
     * The list read from ListBookDetails when the screen is created; initView appends two empty
     * beans to it before copying it into mList.
     */
    List<BookListUpdateBean> mListBootm;
    /**
     * Backs the grid; the adapter was given this same list object, so changes are made in place
     * and followed by notifyDataSetChanged.
     */
    List<BookListUpdateBean> mList = new ArrayList<>();
    BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter;
    BookListMyGroupSetPresenter bookListMyGroupSetPresenter;
    /* 腾讯逻辑需要的变量 */
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    private ContactPresenter presenter;
    /**
     * True from the moment a create request is sent until response runs; createGroupChat returns
     * early while it is set, so repeated taps send one request.
     */
    private boolean mCreating;
    private ArrayList<String> mGroupTypeValue = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_add_group_update_sucess);
        activity = this;
        mListBootm = ListBookDetails.getBean();
        bookListAddGroupUpdatePresenter = new BookListAddGroupUpdatePresenter();
        bookListMyGroupSetPresenter = new BookListMyGroupSetPresenter();
        presenter = new ContactPresenter();
        initView();
        initGroupView();
    }

    public void initView() {
        TextView title = findViewById(butterknife.R.id.title);
        title.setText("发起群聊");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_name = findViewById(R.id.et_name);
        tv_man = findViewById(R.id.tv_man);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(this);
        gv = findViewById(R.id.gv);
        // The two empty beans have no im_accountid set here, so the loops below that filter on a
        // non-empty account skip them; only the size arithmetic accounts for them.
        mListBootm.add(new BookListUpdateBean());
        mListBootm.add(new BookListUpdateBean());
        if (mListBootm != null) {
            mList.addAll(mListBootm);
        }

        bookListAddGroupUpdateSucessAdapter = new BookListAddGroupUpdateSucessAdapter(this, mList);
        bookListAddGroupUpdateSucessAdapter.setIAddAndRemove(this);
        gv.setAdapter(bookListAddGroupUpdateSucessAdapter);
        // The shown count leaves out the two empty beans, so a list of five entries shows 3.
        tv_man.setText((mList.size() - 2) + getString(R.string.im_group_add_member_num_limit_tips));
        // The watcher is installed before getGroupName sets the prefilled text, so that text also
        // passes through the 30-byte check.
        initEditChange();
        getGroupName();
    }

    public void initEditChange() {
        et_name.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_name.getSelectionStart();
                editEnd = et_name.getSelectionEnd();
                // 判断字节数，超出规定的，删除最后输入的字符
                int a = 0;
                // Sums each char's encoded byte length in the platform default charset, UTF-8 on
                // Android, so a Chinese character counts 3 and an ASCII letter 1; ten Chinese
                // characters make 30 and still fit.
                for (int i = 0; i < s.toString().length(); i++) {
                    a = (s.toString().substring(i, i + 1)).getBytes().length + a;
                }
                if (a > 30) {
                    ToastUtil.showmToast(AppContext.getContext(), "已达上限！");
                    // Deletes as many chars before the cursor as needed to fit again; setText then
                    // re-enters this watcher with the text that fits; the cursor is put at the end.
                    int delStart = editStart;
                    // For example, typing an eleventh Chinese character gives 33, one step back
                    // brings the total to 30, and only that character is deleted; the loop stops
                    // at index 0 if the text before the cursor is not enough.
                    while (delStart > 0 && a > 30) {
                        delStart--;
                        a -= s.toString().substring(delStart, delStart + 1).getBytes().length;
                    }
                    s.delete(delStart, editEnd);
                    et_name.setText(s);
                    et_name.setSelection(s.length());
                }
            }

        });
    }

    public void initGroupView() {
        String[] array = getResources().getStringArray(R.array.group_type);
        mGroupTypeValue.addAll(Arrays.asList(array));
    }

    public void onBackEvent() {
        // Both the back arrow and the system back key end here; the screen closes only when the
        // dialog, opened with type 5, reports sucess, and failue leaves it open.
        bookListMyGroupSetPresenter.showIsCleanMessageDialog(mActivity, 5, new BookListAddGroupUpdateCallback.IGetBookSucess() {
            @Override
            public void sucess() {
                finish();
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                onBackEvent();
                break;
            case com.mj_library.R.id.tv_ok:
                ImLoginUtis.getInstence().login(mActivity, new ImLoginUtis.ILoginSucess() {
                    @Override
                    public void sucess() {
                        // Because mList carries two empty beans, a size of 3 means one real entry
                        // and is refused. A size of 4 means two real entries, which opens a
                        // one-to-one chat instead of creating a group.
                        if (mList.size() > 3) {
                            if (mList.size() == 4) {
                                for (int i = 0; i < mList.size(); i++) {
                                    // Skips entries without an account and the current user's own
                                    // entry, so the chat opens with the other member; the
                                    // user-info screen and any open one-to-one chat screen are
                                    // closed before this one finishes.
                                    if (!StringUtil.isEmpty(mList.get(i).im_accountid) && !StringUtil.isSame(mList.get(i).im_accountid, mUser.im_accountid)) {
                                        Bundle toIMChatBundle = new Bundle();
                                        toIMChatBundle.putInt("chatType", 1);
                                        toIMChatBundle.putString("chatId", mList.get(i).im_accountid);
                                        toIMChatBundle.putString("chatName", mList.get(i).name);
                                        TUICore.startActivity("TUIC2CChatActivity", toIMChatBundle);
                                        FinishSelectActivity.getInstance().finishActivity(BookListMyInfoSetActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(TUIC2CChatActivity.activity);
                                        finish();
                                    }
                                }
                            } else if (mList.size() > 2002) {
                                ToastUtil.showmToast(AppContext.getContext(), getString(R.string.im_group_add_member_num_limit_toast_tips));
                            } else {
                                createGroupChat();
                            }
                        } else {
                            ToastUtil.showmToast(AppContext.getContext(), "没有群成员，不可创建群组！");
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        onBackEvent();
    }

    @Override
    public void add() {
        Intent intent = new Intent(mActivity, BookListAddGroupUpdateActivity.class);
        List<BookListUpdateBean> mListGroup = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Every entry, empty beans included, gets isRemove set before the hand-over; only
            // entries with an IM account other than the current user's go to the picker, opened
            // with pag 1 under request 102.
            mList.get(i).isRemove = true;
            if (!StringUtil.isEmpty(mList.get(i).im_accountid)
                    && !StringUtil.isSame(mList.get(i).im_accountid, mUser.im_accountid)) {
                mListGroup.add(mList.get(i));
            }
        }
        intent.putExtra("pag", 1);
        ListBookDetails.setBean(mListGroup);
        startActivityForResult(intent, 102);
    }


    @Override
    public void remove() {
        // Passes the same filtered members to the remove screen; on RESULT_OK for request 101,
        // onActivityResult reads the holder back as the new member list.
        List<BookListUpdateBean> mListGroup = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!StringUtil.isEmpty(mList.get(i).im_accountid)
                    && !StringUtil.isSame(mList.get(i).im_accountid, mUser.im_accountid)) {
                mListGroup.add(mList.get(i));
            }
        }

        Intent intent = new Intent(mActivity, BookListAddGroupUpdateRemoveActivity.class);
        ListBookDetails.setBean(mListGroup);
        startActivityForResult(intent, 101);
    }

    @Override
    public void imgTitleClick(BookListUpdateBean bookListUpdateBean) {
        String members_accountid = bookListUpdateBean.im_accountid;
        String userName = bookListUpdateBean.name;
        IMEventHelper.setOnGroupMemeberItemClick(mActivity, "", members_accountid, userName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 101) && resultCode == RESULT_OK) {
            // Rebuilds the list in the order initView produced: the current user first, then the
            // members left in ListBookDetails, then two empty beans; three members left give six
            // entries and a shown count of 4.
            mList.clear();

            BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
            bookListUpdateBean.name = mUser.username;
            bookListUpdateBean.id = mUser.userid;
            bookListUpdateBean.im_accountid = mUser.im_accountid;
            mList.add(bookListUpdateBean);

            mList.addAll(ListBookDetails.getBean());
            mList.add(new BookListUpdateBean());
            mList.add(new BookListUpdateBean());
            tv_man.setText((mList.size() - 2) + getString(R.string.im_group_add_member_num_limit_tips));
            bookListAddGroupUpdateSucessAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 创建群聊
     */
    private void createGroupChat() {
        if (mCreating) {
            return;
        }

        if (StringUtil.isEmpty(et_name.getText().toString())) {
            ToastUtil.showmToast(AppContext.getContext(), "群名称不能为空！");
            return;
        }

        String name = et_name.getText().toString();
        mMembers.clear();


        // Every entry with a non-empty IM account becomes a member, which includes the current
        // user's entry when present and leaves out the empty beans.
        for (int i = 0; i < mList.size(); i++) {
            if (!StringUtil.isEmpty(mList.get(i).im_accountid)) {
                GroupMemberInfo memberInfo = new GroupMemberInfo();
                memberInfo.setAccount(mList.get(i).im_accountid);
                mMembers.add(memberInfo);
            }
        }

        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < (mMembers.size() > 0 ? mMembers.size() : 0); i++) {
            GroupMemberInfo memberInfo = mMembers.get(i);
            userIds.add(memberInfo.getAccount());
        }
        // Accounts are joined with commas, so accounts a, b and c become "a,b,c"; the own IM user
        // id is sent separately as the owner.
        String accountId = MyStringUtils.getArrayToString(userIds, ",");
        // Set only after the name check passes, so an empty name does not block a later attempt.
        mCreating = true;
        IMEventHelper.createIMGroup(mActivity,
                name,
                accountId,
                IMEventHelper.getOwnIMUserId(),
                this::response);
    }

    /**
     * Only a non-null parse result that carries data opens the new group's chat and closes this
     * screen and those underneath. A failed request (null) was already told by its toast; anything
     * else shows a retry toast.
     */
    private void response(String result){
        // Cleared before any check so that a failed or unparsable reply still allows another tap
        // on confirm.
        mCreating = false;
        if (result == null) {
            return;
        }
        IMCreateIMGroupBean createIMGroupBean = MyGsonUtils.parseJSON(result,IMCreateIMGroupBean.class);
        if (createIMGroupBean!=null && createIMGroupBean.getData() != null){
            IMEventHelper.toStartGroupChatActivity(createIMGroupBean.getData().getGroupId(),createIMGroupBean.getData().getGroupName());
            FinishSelectActivity.getInstance().finishActivity(BookListMyInfoSetActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(TUIC2CChatActivity.activity);
            finish();
        }else {
            toastBottomView("获取数据异常，群组ID为空，请稍后重试");
        }
    }
    /**
     * Prefills the group name from the member names: each entry with an IM account adds its name
     * followed by "、", then chars are copied while the running byte total stays at 27 or less.
     */
    public void getGroupName() {
        StringBuffer sbName = new StringBuffer();
        StringBuffer sbName1 = new StringBuffer();
        for (int j = 0; j < mList.size(); j++) {
            if (!StringUtil.isEmpty(mList.get(j).im_accountid)) {
                sbName.append(mList.get(j).name).append("、");
            }
        }

        int a = 0;
        for (int i = 0; i < sbName.toString().length(); i++) {
            String sub = sbName.toString().substring(i, i + 1);
            a = +sub.getBytes().length + a;
            // The char that pushes the total past 27 is dropped and "..." (3 bytes) appended
            // instead, keeping the result within the watcher's 30-byte limit; names 张三 and 李四 give
            // 张三、李四、 at 18 bytes, kept whole with the trailing separator.
            if (a > 27) {
                sbName1.append("...");
                break;
            }
            sbName1.append(sub);

        }

        et_name.setText(sbName1.toString());

    }

}
