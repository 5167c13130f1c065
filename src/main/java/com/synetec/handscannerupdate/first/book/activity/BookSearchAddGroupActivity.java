/*
 * Searches staff by keyword and lets the user tick people, then either opens a one-to-one chat
 * (exactly one entry picked) or creates an IM group (any other count). Typing runs getUserInfo
 * through the text watcher, and isSearching and lastSearchContent queue the latest text while a
 * request is in flight; the response callback then runs that queued text. listSelect is the
 * selection shared with the calling screen: it is read from ListInfoDetails in onCreate and
 * written back when the user leaves through the back button. check keeps listSelect in step with
 * the ticks in the list, and setBottomDatas redraws the bottom bar after each change.
 * createGroupChat builds the member list with the current user first, creates the group, sends a
 * "group_create" custom message, and then opens the group chat.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.adapter.BookSearchAddGroupAdapter;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ThreadHelper;
import com.tencent.qcloud.tuikit.tuichat.util.OfflinePushInfoUtils;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactConstants;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.MessageCustom;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通讯录--搜索--创建群聊
 */
public class BookSearchAddGroupActivity extends BaseActivity implements View.OnClickListener, BookSearchAddGroupAdapter.IBookListClick {

    EditText et;
    ListView lv;
    List<Object> mList = new ArrayList();
    /**
     * Holds the picks across searches; every element is cast to YuangongGuanliModel wherever it is
     * read.
     */
    List<Object> listSelect;//被勾选的条目
    BookSearchAddGroupAdapter bookSearchAddGroupAdapter;
    LinearLayout lr_bootm;
    TextView tv_select, tv_ok, tv_name;
//上次搜索的内容
    public String lastSearchContent;//是否正在搜索
/**
 * Only the text-watcher path checks this flag; the keyword-submit path through editSearchKey calls
 * getUserInfo without reading or setting it.
 */
public Boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_add_group);
        // Must be set before initView, because initView ends with setBottomDatas, which iterates
        // this list.
        listSelect = ListInfoDetails.getBean();
        initView();
        initGroupView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_cancle).setOnClickListener(this);
        et = (EditText) findViewById(R.id.et);
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        bookSearchAddGroupAdapter = new BookSearchAddGroupAdapter(this, mList);
        bookSearchAddGroupAdapter.setIBookListClick(this);
        lv.setAdapter(bookSearchAddGroupAdapter);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);
        lr_bootm = (LinearLayout) findViewById(R.id.lr_bootm);
        lr_bootm.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // 1.当前没有在搜索并且搜索条件不为空,直接搜索
                if (!isSearching && !StringUtil.isEmpty(editable.toString())) {
                    // Drops any queued text, so an older term is not run again after this search
                    // returns.
                    lastSearchContent = "";
// 将标志置为搜索中,防止多次触发搜索
                    isSearching = true;
                    getUserInfo(editable.toString());
                }
// 2.不满足搜索条件,可能在请求或者即将请求,记录本次搜索条件
else {
                    // Example: typing "a" then "ab" quickly; "a" starts a request, and "ab" is
                    // stored here and run by the response callback once "a" returns.
                    lastSearchContent = editable.toString();
                    // An empty box clears the results at once, and the empty string leaves nothing
                    // queued for the callback.
                    if (StringUtil.isEmpty(lastSearchContent)) {
                        mList.clear();
                        bookSearchAddGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // The success callback receives the submitted keyword, shows a loading dialog and searches
        // directly, bypassing the queue flags.
        BaseActivity.editSearchKey(this, et, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object o) {
                showLoadDialog("正在搜索,请稍后！");
                getUserInfo(o.toString());
            }

            @Override
            public void failue() {

            }
        });
        // Shows any selection carried in through ListInfoDetails before the first search.
        setBottomDatas();

    }

    //群聊配置
    private ArrayList<String> mGroupTypeValue = new ArrayList<>();
    /**
     * Set to true just before createGroup and reset only by the error callbacks; on success the
     * activity finishes instead.
     */
    private boolean mCreating;//正在创建标志
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    /**
     * Passed both to GroupInfo.setJoinType and to V2TIMGroupInfo.setGroupAddOpt.
     */
    private int mJoinTypeIndex = 2;

    public void initGroupView() {
        String[] groupTypes = getResources().getStringArray(R.array.group_type);
        // createGroupChat reads index 1, so the group_type array needs at least two entries.
        mGroupTypeValue.addAll(Arrays.asList(groupTypes));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.rl_back) {
            Intent intent = new Intent();
            // Hands the possibly changed selection back to the caller; the result intent itself
            // carries no extras.
            ListInfoDetails.setBean(listSelect);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == com.mj_library.R.id.tv_cancle) {
            // Clears the keyword and the results but keeps listSelect untouched.
            et.setText("");
            mList.clear();
            bookSearchAddGroupAdapter.notifyDataSetChanged();
        } else if (id == com.mj_library.R.id.tv_ok) {
            String im_accountid = "";
            String username = "";
            int a = 0;
            // Counts every entry, whatever its isSelect value, so a equals listSelect.size(); only
            // the last entry's account id and name are kept.
            for (int i = 0; i < listSelect.size(); i++) {
                a++;
                im_accountid = ((YuangongGuanliModel) listSelect.get(i)).im_accountid;
                username = ((YuangongGuanliModel) listSelect.get(i)).username;
            }
            // With exactly one entry, a C2C chat opens with that person; zero or several entries
            // go to createGroupChat.
            if (a == 1) {
                if (mCreating) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                final String chatId = im_accountid;
                final String chatName = username;
               //处理下没登陆的情况
                ImLoginUtis.getInstence().login(this, new ImLoginUtis.ILoginSucess() {
                    @Override
                    public void sucess() {

                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", V2TIMMessage.V2TIM_C2C_CHAT);
                        bundle.putString("chatId", chatId);
                        bundle.putString("chatName", chatName);
                        TUICore.startActivity("TUIC2CChatActivity", bundle);
                    }

                    @Override
                    public void failue() {
                        mCreating=false;
                    }
                });


            } else {
                createGroupChat();
            }
        }
        // Reached by every path except the early return above, which reports the click itself
        // before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);


    }

    /**
     * a counts ticked entries and b counts all of them; e.g. 3 entries with A and B ticked gives
     * "已选择：2人", names "A、B、" and "确定2/3", and the bar is hidden when a is 0.
     */
    public void setBottomDatas() {
        StringBuffer stringBuffer = new StringBuffer();
        int a = 0;
        int b = 0;
        for (int i = 0; i < listSelect.size(); i++) {
            b++;
            if (((YuangongGuanliModel) listSelect.get(i)).isSelect) {
                a++;
                stringBuffer.append(((YuangongGuanliModel) listSelect.get(i)).username + "、");
            }
        }
        tv_select.setText("已选择：" + a + "人");
        tv_name.setText(stringBuffer.toString());
        tv_ok.setText("确定" + a + "/" + b);
        if (a > 0) {
            lr_bootm.setVisibility(View.VISIBLE);
        } else {
            lr_bootm.setVisibility(View.GONE);
        }
    }

    /**
     * 根据输入关键字查询用户
     */
    private void getUserInfo(final String keywords) {

        // Scoped by the user's rentid and chainid; the filters that are not used are sent as empty
        // strings.
        Paramats paramats = new Paramats("UserAction.GetUserList", mUser.rentid);
        paramats.setParameter("keywords", keywords);
        paramats.setParameter("systemtypeid", "im_userlist");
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
        // Fetches one page of at most 999 rows; no further pages are requested.
        pager.PageSize = 999;
        paramats.Pager = pager;

        // The listener keeps the keyword it was sent with, so the adapter receives that term even
        // if the box has changed since.
        new ApiCaller2(new GetUserInfoListener(this, keywords)).entrace(Constant.getErpUrl(this), paramats,
                this, false);

    }

    private class GetUserInfoListener extends DefaultHttpCallback {
        String keywords;

        public GetUserInfoListener(Context context, String keywords) {
            super(context);
            this.keywords = keywords;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue getValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Released before the queue check at the end of this method, so the queued text can
            // start a new request.
            isSearching = false;
            List<YuangongGuanliModel> mList1 = getValue.getPersons("table", YuangongGuanliModel.class);
            // Results are replaced, not appended.
            mList.clear();
            bookSearchAddGroupAdapter.notifyDataSetChanged();
            if (mList1 != null && mList1.size() > 0) {
                mList.addAll(mList1);
//                按已勾选的条目设置选中状态
                for (int i = 0; i < mList.size(); i++) {
                    ((YuangongGuanliModel) mList.get(i)).isSelect = false;
                    // Each result is ticked if its userid matches any entry in listSelect, so
                    // ticks survive new searches.
                    for (int j = 0; j < listSelect.size(); j++) {
                        if (StringUtil.isSame(((YuangongGuanliModel) mList.get(i)).userid, ((YuangongGuanliModel) listSelect.get(j)).userid)) {
                            ((YuangongGuanliModel) mList.get(i)).isSelect = true;
                        }
                    }
                }
                bookSearchAddGroupAdapter.getTopParamt(keywords);
                bookSearchAddGroupAdapter.notifyDataSetChanged();
            }
            // Starts the queued text and then clears it; clearing right after the call is enough
            // because getUserInfo only sends the request and the response arrives later.
            if (!isSearching && !StringUtil.isEmpty(lastSearchContent)) {// 当前没有搜索并且搜索条件不为空,
                isSearching = true;
                getUserInfo(lastSearchContent);
                lastSearchContent = "";
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue getValue = GsonUtil.getPerson(result, ReturnValue.class);
            mList.clear();
                bookSearchAddGroupAdapter.notifyDataSetChanged();

            // 有记录下的搜索条件时继续搜索
            if (!StringUtil.isEmpty(lastSearchContent)) {
                getUserInfo(lastSearchContent);
                lastSearchContent = "";
            } else {
                isSearching = false;
            }

        }

    }


    //    通讯录打勾条目回调
    @Override
    public void check(YuangongGuanliModel yuangongGuanliModel) {
        // Toggles the tick, then removes the first listSelect entry with the same userid or adds
        // this very object, so the list and listSelect share the item.
        yuangongGuanliModel.isSelect = !yuangongGuanliModel.isSelect;
        bookSearchAddGroupAdapter.notifyDataSetChanged();
        if (!yuangongGuanliModel.isSelect) {
            for (int i = 0; i < listSelect.size(); i++) {
                if (StringUtil.isSame(((YuangongGuanliModel) listSelect.get(i)).userid, yuangongGuanliModel.userid)) {
                    listSelect.remove(i);
                    break;
                }
            }
        } else {
            listSelect.add(yuangongGuanliModel);
        }
        setBottomDatas();

    }

    /**
     * Creates a group from the ticked entries in listSelect and returns at once if a creation is
     * already running.
     */
    private void createGroupChat() {
        if (mCreating) {
            return;
        }
        GroupInfo groupInfo = new GroupInfo();
        String groupOfName = mUser.username;
        // 上次创建失败后重试时不重复添加成员
        mMembers.clear();
        GroupMemberInfo groupmeinfo = new GroupMemberInfo();//群主
        groupmeinfo.setAccount(mUser.im_accountid);
        // The current user is added first, as the group owner, and each ticked entry follows in
        // listSelect order.
        mMembers.add(groupmeinfo);
        for (int i = 0; i < listSelect.size(); i++) {
            if (((YuangongGuanliModel) listSelect.get(i)).isSelect) {
                groupOfName = groupOfName + "、" + ((YuangongGuanliModel) listSelect.get(i)).username;
                GroupMemberInfo groupmeinfo1 = new GroupMemberInfo();
                groupmeinfo1.setAccount(((YuangongGuanliModel) listSelect.get(i)).im_accountid);
                mMembers.add(groupmeinfo1);
            }
        }
        // 群名按字节截断,超过27字节时以...结尾
        StringBuffer sb = new StringBuffer();
        // Counts bytes per character in the platform charset and stops once the total passes 27;
        // in UTF-8, ten Chinese characters (30 bytes) keep nine and add "...".
        int count = 0;
        for (int i = 0; i < groupOfName.length(); i++) {
            String items = groupOfName.substring(i, i + 1);
            count += items.getBytes().length;
            if (count > 27) {
                sb.append("...");
                break;
            }
            sb.append(items);
        }
        groupInfo.setChatName(sb.toString());   // 会话名称
        groupInfo.setGroupName(sb.toString()); // 群名称
        groupInfo.setMemberDetails(mMembers); // 添加成员
        // Index 1 of the group_type string array.
        groupInfo.setGroupType(mGroupTypeValue.get(1));// 群类型
        groupInfo.setJoinType(mJoinTypeIndex); // 加群权限
        // Set before the asynchronous call, so a second tap is ignored by the check at the top of
        // this method.
        mCreating = true;
        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupType(groupInfo.getGroupType());
        v2TIMGroupInfo.setGroupName(groupInfo.getGroupName());
        v2TIMGroupInfo.setGroupAddOpt(groupInfo.getJoinType());

        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();
        // Converts each member account into an SDK member entry with only the user id set.
        for (int i = 0; i < groupInfo.getMemberDetails().size(); i++) {
            GroupMemberInfo info = groupInfo.getMemberDetails().get(i);
            V2TIMCreateGroupMemberInfo createGroupMemberInfo = new V2TIMCreateGroupMemberInfo();
            createGroupMemberInfo.setUserID(info.getAccount());
            memberList.add(createGroupMemberInfo);
        }

        V2TIMManager.getGroupManager().createGroup(v2TIMGroupInfo, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                groupInfo.setId(groupId);
                Gson gson = new Gson();
                MessageCustom messageCustom = new MessageCustom();
                messageCustom.version = TUIContactConstants.version;
                // The custom message carries the version, this businessID, the logged-in user as
                // opUser and a localized prompt, and is serialized to JSON for the custom message
                // body.
                messageCustom.businessID = "group_create";
                // 创建者的id
                messageCustom.opUser = TUILogin.getLoginUser();
                // 提示内容
                messageCustom.content = TUIContactService.getAppContext().getString(R.string.create_group);
                String data = gson.toJson(messageCustom);
                // Runs on a ThreadHelper thread, waits 200 ms, and then sends the custom message
                // to the new group.
                ThreadHelper.INST.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
                        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = OfflinePushInfoUtils.convertOfflinePushInfoToV2PushInfo();
                        // Sent as a group message (receiver null, group id set) at default
                        // priority, to both online and offline users, with offline push info.
                        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onError(int code, String desc) {
                                // The group already exists at this point; mCreating is reset, so
                                // another tap runs createGroupChat again and creates a new group.
                                ToastUtil.showmToast(BookSearchAddGroupActivity.this, desc);
                                mCreating = false;
                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // Type 2 is passed together with the group's name and type; this
                                // screen then closes.
                                ContactUtils.startChatActivity(groupId, 2,
                                        groupInfo.getGroupName(), groupInfo.getGroupType(), 0);
                                finish();
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showmToast(BookSearchAddGroupActivity.this, desc);
                mCreating = false;
            }
        });
    }

    //    通讯录头像点击跳转详情
    @Override
    public void imgTitleClick(YuangongGuanliModel yuangongGuanliModel) {
        // Opens the person's detail screen, keyed by IM account id.
        Intent intent = new Intent(this, BookListMyInfoActivity.class);
        intent.putExtra("im_accountid", yuangongGuanliModel.im_accountid);
        startActivity(intent);
    }


}
