/*
 * Screen for searching an organisation's staff by keyword, ticking people into a shared selection,
 * and then opening a one-to-one IM chat or creating an IM group. Each keystroke runs getUserInfo.
 * While a request is in flight, newer text waits in lastSearchContent and is sent when
 * GetUserInfoListener gets its response. Result rows in mList are marked selected by matching
 * userid against listSelect, which comes from ListInfoDetails and is written back there on
 * back-press. The confirm button opens a C2C chat when exactly one person is selected; otherwise
 * createGroupChat builds a group, sends a creation notice and opens the group chat.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.adapt.BookSearchAddGroupAdapter;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionAllResult;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ThreadHelper;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactConstants;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.MessageCustom;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookSearchAddGroupActivity extends BaseActivity implements View.OnClickListener, BookSearchAddGroupAdapter.IBookListClick {
    EditText et;
    ListView lv;
    TextView tv_select, tv_name, tv_ok;
    LinearLayout lr_bootm;
    /**
     * Current search results backing the adapter; each successful response with rows clears and
     * refills it.
     */
    List<Object> mList = new ArrayList<Object>();
    BookSearchAddGroupAdapter bookSearchAddGroupAdapter;
    /**
     * Selected staff, taken from ListInfoDetails.getBean() in onCreate; check() adds and removes
     * entries and the popup result re-marks rows from it.
     */
    List<Object> listSelect;
    /**
     * Text typed while a search was running; empty means nothing is queued.
     */
    public String lastSearchContent;
    /**
     * True from when a keystroke search is sent until its response handler clears it; used to
     * queue rather than overlap requests.
     */
    public Boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_add_group);
        // Must be loaded before initView, because initView ends with setBottomDatas, which reads
        // listSelect.
        listSelect = ListInfoDetails.getBean();
        initView();
        // Fills mGroupTypeValue, which createGroupChat later reads at index 1.
        initGroupView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        et = (EditText) findViewById(R.id.et);
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        bookSearchAddGroupAdapter = new BookSearchAddGroupAdapter(this, mList);
        bookSearchAddGroupAdapter.setIBookListClick(this);
        lv.setAdapter(bookSearchAddGroupAdapter);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        lr_bootm = (LinearLayout) findViewById(R.id.lr_bootm);
        lr_bootm.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Example: typing "a" then "ab" quickly sends "a" and sets isSearching; "ab"
                // arrives while busy, so it is stored, and the response handler for "a" then
                // searches "ab". Empty text always takes the else branch.
                if (isSearching == false && !StringUtil.isEmpty(s.toString())) {//没有正在进行的搜索时直接搜索，否则记下内容等搜索结束后再搜
                    lastSearchContent = "";
                    isSearching = true;
                    getUserInfo(s.toString());
                } else {
                    // Only the newest text is kept, so intermediate keystrokes typed during one
                    // request are dropped.
                    lastSearchContent = s.toString();
                    if (StringUtil.isEmpty(lastSearchContent)) {//当EditText框的内容回复为空时，即清除ListView
                        mList.clear();
                        bookSearchAddGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // This path shows a loading dialog and searches directly, without touching isSearching or
        // lastSearchContent.
        editSearchKey(this, et, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                showLoadDialog("正在搜索,请稍后！");
                getUserInfo(obj.toString());
            }

            @Override
            public void failue() {

            }
        });
        // The bottom bar starts out reflecting whatever selection was passed in.
        setBottomDatas();
    }

    public void initGroupView() {
        String[] groupTypeTextArray = getResources().getStringArray(R.array.group_type);
        // Entry order follows the group_type resource array, so index positions used elsewhere
        // depend on it.
        mGroupTypeValue.addAll(Arrays.asList(groupTypeTextArray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                Intent intent = new Intent();
                // Hands the possibly edited selection back to the caller before finishing with
                // RESULT_OK.
                ListInfoDetails.setBean(listSelect);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.lr_bootm:
                // The popup is given listSelect; on success it returns a list, and every visible
                // row's isSelect is recomputed by comparing its userid against each returned
                // entry.
                new SelectPicPopupWindow04(BookSearchAddGroupActivity.this, -888, 0, listSelect, null, new PopupSelectPositionAllResult() {
                    @Override
                    public void sucess(List<Object> obj) {
                        for (int i = 0; i < mList.size(); i++) {
                            YuangongGuanliModel model = (YuangongGuanliModel) mList.get(i);
                            model.isSelect = false;
                            for (int j = 0; j < obj.size(); j++) {
                                YuangongGuanliModel model1 = (YuangongGuanliModel) obj.get(j);
                                if (StringUtil.isSame(model.userid, model1.userid)) {
                                    model.isSelect = true;
                                }
                            }
                        }
                        bookSearchAddGroupAdapter.notifyDataSetChanged();
                        setBottomDatas();
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_ok:
                // The loop leaves j equal to listSelect.size() and chatid/nickname holding the
                // last entry, which are only used when exactly one entry exists.
                int j = 0;
                String chatid = "";
                String nickname = "";
                for (int i = 0; i < listSelect.size(); i++) {
                    j++;
                    chatid = ((YuangongGuanliModel) listSelect.get(i)).im_accountid;
                    nickname = ((YuangongGuanliModel) listSelect.get(i)).username;
                }
                // One-person path: log in to IM first, then open a C2C chat (chatType 1) with that
                // person's IM account and username.
                if (j == 1) {//单聊
                    if (mCreating) {
                        return;
                    }
                    final String finalChatid = chatid;
                    final String finalNickname = nickname;
                    ImLoginUtis.getInstence().login(this, new ImLoginUtis.ILoginSucess() {
                        @Override
                        public void sucess() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            bundle.putString("chatId", finalChatid);
                            bundle.putString("chatName", finalNickname);
                            TUICore.startActivity("TUIC2CChatActivity", bundle);
                        }

                        @Override
                        public void failue() {
                            mCreating = false;
                        }
                    });
                } else {//群聊
                    // Any count other than one goes to group creation.
                    createGroupChat();
                }
                break;
            case R.id.tv_cancle:
                // Clearing the text also fires afterTextChanged, which clears the list when no
                // search is running.
                et.setText("");
                mList.clear();
                bookSearchAddGroupAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 获取已选人数和名字
     */
    public void setBottomDatas() {
        // j counts entries flagged isSelect, k counts all entries; e.g. three entries with two
        // flagged show "已选择：2人" and "确定2/3". The names end with a trailing "、". The bar is hidden
        // when j is 0.
        StringBuffer sb = new StringBuffer();
        int j = 0;
        int k = 0;
        for (int i = 0; i < listSelect.size(); i++) {
            k++;
            if (((YuangongGuanliModel) listSelect.get(i)).isSelect) {
                j++;
                sb.append(((YuangongGuanliModel) listSelect.get(i)).username + "、");
            }
        }
        tv_select.setText("已选择：" + j + "人");
        tv_name.setText(sb.toString());
        tv_ok.setText("确定" + j + "/" + k);
        if (j > 0) {
            lr_bootm.setVisibility(View.VISIBLE);
        } else {
            lr_bootm.setVisibility(View.GONE);
        }
    }

    /**
     * 按关键字查询机构人员
     */
    private void getUserInfo(String value) {
        // Requests UserAction.GetUserList scoped to the user's rentid and chainid, filtering only
        // by keywords; the other filters are sent as empty strings.
        Paramats paramats = new Paramats("UserAction.GetUserList", mUser.rentid);
        paramats.setParameter("keywords", value);
        paramats.setParameter("systemtypeid", "");
        paramats.setParameter("id", "");
        paramats.setParameter("code", "");
        paramats.setParameter("starttime", "");
        paramats.setParameter("endtime", "");
        paramats.setParameter("username", "");
        paramats.setParameter("mobile", "");
        paramats.setParameter("flag", "");
        paramats.setParameter("tarchainid", mUser.chainid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        // A single page of up to 999 rows, so no further paging is requested.
        pager.PageSize = 999;
        paramats.Pager = pager;
        new ApiCaller2(new GetUserInfoListener(this, value)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Response handler for one keyword request; it keeps the keyword so the adapter can be given
     * it with the new results.
     */
    private class GetUserInfoListener extends DefaultHttpCallback {
        String keywords;

        public GetUserInfoListener(Context cx, String value) {
            super(cx);
            keywords = value;
        }

        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue info = GsonUtil.getPerson(json, ReturnValue.class);
            // Cleared before the queued-text check below so that check can start the next request.
            isSearching = false;
            List<YuangongGuanliModel> list = info.getPersons("table", YuangongGuanliModel.class);
            // A null or empty result leaves the previous rows on screen.
            if (list != null && list.size() > 0) {
                mList.clear();
                mList.addAll(list);
                // Restores check marks on fresh rows by userid, since the result objects are new
                // instances, not the ones stored in listSelect.
                for (int i = 0; i < mList.size(); i++) {
                    ((YuangongGuanliModel) mList.get(i)).isSelect = false;
                    for (int j = 0; j < listSelect.size(); j++) {
                        if (StringUtil.isSame(((YuangongGuanliModel) mList.get(i)).userid, ((YuangongGuanliModel) listSelect.get(j)).userid)) {
                            ((YuangongGuanliModel) mList.get(i)).isSelect = true;
                        }
                    }
                }
                bookSearchAddGroupAdapter.getTopParamt(keywords);
                bookSearchAddGroupAdapter.notifyDataSetChanged();
            }
            // Sends the queued text once and empties the queue so it is not repeated.
            if (isSearching == false && !StringUtil.isEmpty(lastSearchContent)) {
                isSearching = true;
                getUserInfo(lastSearchContent);
                lastSearchContent = "";
            }
        }

        /**
         * Failure clears the results; if text is queued it is sent right away with isSearching
         * still true, otherwise searching ends.
         */
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue info = GsonUtil.getPerson(json, ReturnValue.class);
            mList.clear();
            bookSearchAddGroupAdapter.notifyDataSetChanged();
            if (!StringUtil.isEmpty(lastSearchContent)) {
                getUserInfo(lastSearchContent);
                lastSearchContent = "";
            } else {
                isSearching = false;
            }
        }
    }

    @Override
    public void check(YuangongGuanliModel model) {
        // Deselecting removes the first listSelect entry with the same userid, matching by id
        // because the stored object can differ from this row; selecting appends this row's object
        // itself.
        model.isSelect = !model.isSelect;
        bookSearchAddGroupAdapter.notifyDataSetChanged();
        if (!model.isSelect) {
            for (int i = 0; i < listSelect.size(); i++) {
                if (StringUtil.isSame(((YuangongGuanliModel) listSelect.get(i)).userid, model.userid)) {
                    listSelect.remove(i);
                    break;
                }
            }
        } else {
            listSelect.add(model);
        }
        setBottomDatas();
    }

    /**
     * Set just before the group request is sent and reset by either error callback; after success
     * it stays true while the screen finishes.
     */
    private boolean mCreating;
    private ArrayList<String> mGroupTypeValue = new ArrayList<>();
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    /**
     * Passed as GroupInfo's join type and then as the V2TIM group add option.
     */
    private int mJoinTypeIndex = 2;

    private void createGroupChat() {
        if (mCreating) {
            return;
        }
        final GroupInfo groupInfo = new GroupInfo();
        // The group name starts with the current user's name, then each selected name joined by
        // "、"; the current user is also the first member.
        String nickname = mUser.username;
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.setAccount(mUser.im_accountid);
        mMembers.clear();
        mMembers.add(groupMemberInfo);
        for (int i = 0; i < listSelect.size(); i++) {
            // Only entries flagged isSelect become members and part of the name.
            if (((YuangongGuanliModel) listSelect.get(i)).isSelect) {
                nickname += "、" + ((YuangongGuanliModel) listSelect.get(i)).username;
                GroupMemberInfo groupMemberInfo1 = new GroupMemberInfo();
                groupMemberInfo1.setAccount(((YuangongGuanliModel) listSelect.get(i)).im_accountid);
                mMembers.add(groupMemberInfo1);
            }
        }

        // 群名按字节长度截断，超出部分用省略号表示
        StringBuffer str2 = new StringBuffer();
        String selectedName = "";
        int length = 0;
        // Adds each character's byte length in the platform default charset (UTF-8 on Android) and
        // stops once the total passes 27. Example: with 3-byte CJK characters, nine fit exactly at
        // 27 bytes; the tenth reaches 30, so the name is nine characters plus "...".
        for (int j = 0; j < nickname.length(); j++) {
            selectedName = nickname.substring(j, j + 1);
            length += selectedName.getBytes().length;
            if (length > 27) {
                str2.append("...");
                break;
            }
            str2.append(selectedName);
        }
        selectedName = str2.toString();
        groupInfo.setChatName(selectedName);
        groupInfo.setGroupName(selectedName);
        groupInfo.setMemberDetails(mMembers);
        // Group type is the second entry of the group_type resource array.
        groupInfo.setGroupType(mGroupTypeValue.get(1));
        groupInfo.setJoinType(mJoinTypeIndex);
        mCreating = true;

        // Mirrors the GroupInfo values into the SDK's group object; members are converted
        // separately below.
        V2TIMGroupInfo v2Group = new V2TIMGroupInfo();
        v2Group.setGroupType(groupInfo.getGroupType());
        v2Group.setGroupName(groupInfo.getGroupName());
        v2Group.setGroupAddOpt(groupInfo.getJoinType());

        List<V2TIMCreateGroupMemberInfo> list = new ArrayList<>();
        for (int i = 0; i < groupInfo.getMemberDetails().size(); i++) {
            GroupMemberInfo item = groupInfo.getMemberDetails().get(i);
            V2TIMCreateGroupMemberInfo memberInfo = new V2TIMCreateGroupMemberInfo();
            memberInfo.setUserID(item.getAccount());
            list.add(memberInfo);
        }

        // On success the SDK returns the new group's ID as s, used for the notice and the chat
        // screen.
        V2TIMManager.getGroupManager().createGroup(v2Group, list, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {

                groupInfo.setId(s);
                Gson gson = new Gson();
                // Builds a "group_create" custom message whose JSON bytes, made with Gson, form
                // the notice payload.
                MessageCustom messageCustom = new MessageCustom();
                messageCustom.version = TUIContactConstants.version;
                messageCustom.businessID = "group_create";
                messageCustom.opUser = TUILogin.getLoginUser();
                messageCustom.content = TUIContactService.getAppContext().getString(R.string.create_group);
                final String data = gson.toJson(messageCustom);

                // Sends the notice on ThreadHelper's executor after a 200 ms pause. Per the V2TIM
                // signature, it has no receiver, the group ID s, priority 0, is not online-only
                // and has no offline push info.
                ThreadHelper.INST.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final V2TIMMessage message = V2TIMManager.getMessageManager()
                                .createCustomMessage(data.getBytes());
                        V2TIMManager.getMessageManager().sendMessage(message, null, s, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onError(int i, String s) {
                                // Here s is the SDK's error description, shown as a toast;
                                // clearing mCreating allows another attempt.
                                ToastUtil.showmToast(BookSearchAddGroupActivity.this, s);
                                mCreating = false;
                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // Opens the new group's chat (chat type 2) and closes this screen.
                                ContactUtils.startChatActivity(s, 2, groupInfo.getGroupName(), groupInfo.getGroupType());
                                finish();
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // Group creation failed: show the SDK's message and clear mCreating so the user
                // can retry.
                ToastUtil.showmToast(BookSearchAddGroupActivity.this, s);
                mCreating = false;
            }
        });
    }
}
