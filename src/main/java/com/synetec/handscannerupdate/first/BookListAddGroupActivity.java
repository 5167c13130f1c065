/*
 * Lets the user pick colleagues from the chain's contact list, then either opens a one-to-one chat
 * or creates a group chat with the IM SDK. All contacts live in the listBooks of the single entry
 * in mList, and each contact's isSelect flag is the only selection state. The adapter's check
 * callback, the search screen (request code 101, data passed through ListInfoDetails) and the
 * bottom popup all change those flags, and each then refreshes the adapter and calls
 * setBottomDatas. On confirm, exactly one selected contact leads to a C2C chat after IM login; any
 * other count goes to createGroupChat, which creates the group, posts a custom creation message
 * and opens the group chat.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.synetec.handscannerupdate.first.adapt.BookListGroupAdapter;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionAllResult;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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

public class BookListAddGroupActivity extends BaseActivity implements View.OnClickListener,BookListGroupAdapter.IBookListClick {
    TextView tv_select;
    ListView lv;
    BookListGroupAdapter bookListGroupAdapter;
    LinearLayout lr_bootm;
    TextView tv_name;
    TextView tv_ok;
    /**
     * Only index 0 is ever created; both response handlers write into mList.get(0), so this entry
     * must exist before getUserInfo is called. Every selection loop walks all entries and all
     * their listBooks.
     */
    List<YuangongGuanliModel> mList = new ArrayList<>();

    private ArrayList<String> mGroupTypeValue = new ArrayList<>();
    /**
     * Rebuilt on each createGroupChat call: first the current user's IM account, then one entry
     * per selected contact.
     */
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    /**
     * Copied unchanged into GroupInfo's join type and then into the SDK's group add option.
     */
    private int mJoinTypeIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_add_group);
        // initView starts the contact request; initGroupView fills mGroupTypeValue, which
        // createGroupChat reads at index 1, so the resource array needs at least two entries.
        initView();
        initGroupView();
    }

    public void initView(){
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("选择联系人");

        tv_select = (TextView)findViewById(R.id.tv_select);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_ok = (TextView)findViewById(R.id.tv_ok);
        lr_bootm = (LinearLayout)findViewById(R.id.lr_bootm);
        tv_ok.setOnClickListener(this);
        findViewById(R.id.lr_bootm).setOnClickListener(this);

        lv = findViewById(R.id.lv);

        // Placeholder group named after the current user's chain; getUserInfo appends the fetched
        // contacts to its listBooks.
        YuangongGuanliModel yuangongGuanliModel = new YuangongGuanliModel();
        yuangongGuanliModel.chainname = mUser.chainname;
        mList.add(yuangongGuanliModel);
        bookListGroupAdapter = new BookListGroupAdapter(this,mList,this);
        lv.setAdapter(bookListGroupAdapter);
        getUserInfo();
    }

    public void initGroupView() {
        String[] array = getResources().getStringArray(R.array.group_type);
        mGroupTypeValue.addAll(Arrays.asList(array));
    }

    @Override
    public void onClick(View v) {
        // Only the search case assigns intent, and it starts that intent for a result itself; the
        // check after the switch skips rl_search so it is not started a second time.
        Intent intent = null;
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                // Gathers the current selection across all groups and hands it to the search
                // screen through the static ListInfoDetails holder; the chosen contacts come back
                // through onActivityResult with request code 101.
                List<Object> listx = new ArrayList<>();
                for(int a=0;a<mList.size();a++){
                    for(int i=0;i<mList.get(a).listBooks.size();i++){
                        if(mList.get(a).listBooks.get(i).isSelect){
                            listx.add(mList.get(a).listBooks.get(i));
                        }
                    }
                }

                intent = new Intent(this, BookSearchAddGroupActivity.class);
                ListInfoDetails.setBean(listx);
                startActivityForResult(intent,101);
                break;
            case R.id.lr_bootm:
                List<Object> listss = new ArrayList<>();
                for(int a=0;a<mList.size();a++){
                    for(int i=0;i<mList.get(a).listBooks.size();i++){
                        if(mList.get(a).listBooks.get(i).isSelect){
                            listss.add(mList.get(a).listBooks.get(i));
                        }
                    }
                }
                // The popup shows the current selection; its sucess callback replaces it: every
                // contact is cleared, then re-marked if its userid matches any returned item.
                // Example: A and B selected, popup returns [B], so only B stays selected.
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(this, -888, 0, listss, null, new PopupSelectPositionAllResult() {
                    @Override
                    public void sucess(List<Object> listSele) {
                        for(int a=0;a<mList.size();a++){
                            for(int i=0;i<mList.get(a).listBooks.size();i++){
                                mList.get(a).listBooks.get(i).isSelect = false;
                                for(int z=0;z<listSele.size();z++){
                                    YuangongGuanliModel yuangongGuanliModel = (YuangongGuanliModel)listSele.get(z);
                                    if(StringUtil.isSame(mList.get(a).listBooks.get(i).userid,yuangongGuanliModel.userid)){
                                        mList.get(a).listBooks.get(i).isSelect =true;
                                    }
                                }
                            }
                        }

                        bookListGroupAdapter.notifyDataSetChanged();
                        setBottomDatas();
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.tv_ok:
                // Counts the selected contacts and keeps the account ID and name of the last one
                // seen; those are used only when the count is 1, so they belong to that single
                // contact.
                int cout = 0;
                String im_accountid = "";
                String username="";
                for(int a=0;a<mList.size();a++){
                    for(int i=0;i<mList.get(a).listBooks.size();i++){
                        if(mList.get(a).listBooks.get(i).isSelect){
                            cout++;
                            im_accountid = mList.get(a).listBooks.get(i).im_accountid;
                            username = mList.get(a).listBooks.get(i).username;
                        }
                    }
                }
                if(cout==1){
                    //吊起单聊
                    if(mCreating){
                        break;
                    }
                    mCreating = true;
                    String finalIm_accountid = im_accountid;
                    String finalUsername = username;
                    // The IM login must succeed before the chat screen opens; chatType 1 with the
                    // contact's IM account ID opens a one-to-one chat.
                    ImLoginUtis.getInstence().login(this, new ImLoginUtis.ILoginSucess() {
                        @Override
                        public void sucess() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            bundle.putString("chatId", finalIm_accountid);
                            bundle.putString("chatName", finalUsername);
                            TUICore.startActivity("TUIC2CChatActivity", bundle);
                            mCreating = false;
                        }

                        @Override
                        public void failue() {
                            mCreating = false;
                        }
                    });
                    break;
                }else{
                    //创建群聊
                    createGroupChat();
                }
                break;
        }

        if (intent != null&&v.getId()!=R.id.rl_search) {
            startActivity(intent);
        }
        // Every click, including back, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //接口获取通信录人员
    private void getUserInfo() {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadDialog();
        // Asks for the users of the current tenant (rentid), filtered to the current chain; the
        // other filters are sent blank. Only a single page of up to 999 users is requested.
        Paramats paramats = new Paramats("UserAction.GetUserList", mUser.rentid);
        paramats.setParameter("keywords", "");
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
        pager.PageSize = 999;
        paramats.Pager = pager;

        ApiCaller2 caller = new ApiCaller2(new GetUserInfoListener(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetUserInfoListener extends DefaultHttpCallback {
        public GetUserInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responses) {
            dismissLoadDialog();
            ReturnValue mValue = GsonUtil.getPerson(responses, ReturnValue.class);
            if (mValue != null) {
                // Rows of the response's "table" are parsed into models and appended to the
                // placeholder group; an empty or unparseable response leaves the list unchanged.
                List<YuangongGuanliModel> list = mValue.getPersons("table", YuangongGuanliModel.class);
                if(list!=null&&list.size()!=0){
                    mList.get(0).listBooks.addAll(list);
                }
            }

            bookListGroupAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String responses) {
            dismissLoadDialog();
            ReturnValue mValue = GsonUtil.getPerson(responses, ReturnValue.class);
            // Shows the server's message when one is present, otherwise the generic server error
            // text.
            if (mValue == null || StringUtil.isEmpty(mValue.Message)) {
                ToastUtil.showToast(BookListAddGroupActivity.this, getString(R.string.server_error));
            } else {
                ToastUtil.showToast(BookListAddGroupActivity.this, mValue.Message);
            }


            // Clears any contacts so the list shows empty after a failed load.
            mList.get(0).listBooks.clear();
            bookListGroupAdapter.notifyDataSetChanged();
        }
    }

    //底部控制
    public void setBottomDatas(){
        // cout counts every contact and coutSelect only the selected ones; each selected name is
        // followed by the separator, so the name text ends with one. Example: 10 contacts with A
        // and B selected gives a count of 2, "A、B、" and a confirm label ending in 2/10.
        int cout =0;
        int coutSelect = 0;
        StringBuffer stringBuffer = new StringBuffer();
        for(int a=0;a<mList.size();a++){
            for(int i=0;i<mList.get(a).listBooks.size();i++){
                cout++;
                if(mList.get(a).listBooks.get(i).isSelect){
                    coutSelect++;
                    stringBuffer.append(mList.get(a).listBooks.get(i).username+"、");
                }
            }
        }
        tv_select.setText("已选择："+coutSelect+"人");
        tv_name.setText(stringBuffer.toString());
        tv_ok.setText("确定"+coutSelect+"/"+cout);

        // The bottom bar is visible only while something is selected; tapping it opens the
        // selection popup.
        if(coutSelect>0){
            lr_bootm.setVisibility(View.VISIBLE);
        }else{
            lr_bootm.setVisibility(View.GONE);
        }
    }



    /**
     * Shared by the one-to-one and group paths. The group path sets it before the async create and
     * clears it only on errors; on success the activity finishes instead.
     */
    private boolean mCreating;
    private void createGroupChat() {
        if (mCreating) {
            return;
        }
        final GroupInfo groupInfo = new GroupInfo();

        // The group name starts with the current user's name and gets each selected contact's name
        // appended after a separator, in list order; the member list likewise starts with the
        // current user so the creator is included.
        String groupName = mUser.username;
        mMembers.clear();
        {
            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setAccount(mUser.im_accountid);
            mMembers.add(groupMemberInfo);
        }
        for(int a=0;a<mList.size();a++){
            for(int i=0;i<mList.get(a).listBooks.size();i++){
                if(mList.get(a).listBooks.get(i).isSelect){
                    groupName = groupName+"、"+mList.get(a).listBooks.get(i).username;

                    GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                    groupMemberInfo.setAccount(mList.get(a).listBooks.get(i).im_accountid);

                    mMembers.add(groupMemberInfo);
                }
            }
        }

        //群名按字节数截断，超过27字节以...结尾
        StringBuffer stringBuffer = new StringBuffer();
        // getBytes uses the platform default charset, UTF-8 on Android, so a CJK character adds 3
        // bytes and an ASCII character 1. Example: a 10-character CJK name reaches 27 after 9
        // characters, the 10th makes 30, so the result is the first 9 characters plus "...".
        int icout =0;
        for(int i=0;i<groupName.length();i++){
            String x = groupName.substring(i,i+1);
            int bytex = x.getBytes().length;
            icout+=bytex;
            if(icout>27){
                stringBuffer.append("...");
                break;
            }else{
                stringBuffer.append(x);
            }
        }


        groupInfo.setChatName(stringBuffer.toString());
        groupInfo.setGroupName(stringBuffer.toString());
        groupInfo.setMemberDetails(mMembers);
        // The group type is the second entry of the group_type string array.
        groupInfo.setGroupType(mGroupTypeValue.get(1));
        groupInfo.setJoinType(mJoinTypeIndex);

        mCreating = true;
        // Copies the app-level GroupInfo into the SDK's create request; each member is converted
        // to a create-member record carrying only its user ID.
        V2TIMGroupInfo groupInfo1 = new V2TIMGroupInfo();
        groupInfo1.setGroupType(groupInfo.getGroupType());
        groupInfo1.setGroupName(groupInfo.getGroupName());
        groupInfo1.setGroupAddOpt(groupInfo.getJoinType());
        List<V2TIMCreateGroupMemberInfo> members = new ArrayList<>();
        for (int i = 0; i < groupInfo.getMemberDetails().size(); i++) {
            GroupMemberInfo memberInfo = groupInfo.getMemberDetails().get(i);
            V2TIMCreateGroupMemberInfo createMemberInfo = new V2TIMCreateGroupMemberInfo();
            createMemberInfo.setUserID(memberInfo.getAccount());
            members.add(createMemberInfo);
        }
        V2TIMManager.getGroupManager().createGroup(groupInfo1, members, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                // s is the new group's ID; it becomes the message target and the chat ID opened
                // afterwards.
                groupInfo.setId(s);
                //发送创建成功消息
                Gson gson = new Gson();
                // A custom message with businessID "group_create" marks the creation; it is
                // serialized to JSON and sent as raw bytes.
                MessageCustom custom = new MessageCustom();
                custom.version = TUIContactConstants.version;
                custom.businessID = "group_create";
                custom.opUser = TUILogin.getLoginUser();
                custom.content = TUIContactService.getAppContext().getString(R.string.create_group);

                String data = gson.toJson(custom);
                // The send runs as a task on the helper's thread, so the pause does not block the
                // create callback.
                ThreadHelper.INST.execute(new Runnable() {
                    @Override
                    public void run() {
                        //休眠200ms
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
                        // With a null receiver and the group ID, the message goes to the new
                        // group; priority 0, not online-only, no offline push info.
                        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, s, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // Opens the group chat as type 2 and finishes this picker so back
                                // does not return to it.
                                ContactUtils.startChatActivity(s, 2, groupInfo.getGroupName(), groupInfo.getGroupType());
                                finish();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                ToastUtil.showmToast(BookListAddGroupActivity.this,desc);
                                mCreating = false;
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showmToast(BookListAddGroupActivity.this,desc);
                mCreating = false;
            }
        });

    }

    @Override
    public void check(YuangongGuanliModel yuangongGuanliModel) {
        // Flips the flag on the same model object held in mList, so every selection loop sees the
        // change without a lookup.
        yuangongGuanliModel.isSelect = !yuangongGuanliModel.isSelect;
        bookListGroupAdapter.notifyDataSetChanged();
        setBottomDatas();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same replacement as the popup callback: every contact is cleared, then re-selected when
        // its userid matches an item the search screen stored in ListInfoDetails; every stored
        // item must be a YuangongGuanliModel for the cast to succeed.
        if(requestCode==101&&resultCode==RESULT_OK){
            List<Object> listSele = ListInfoDetails.getBean();
            for(int a=0;a<mList.size();a++){
                for(int i=0;i<mList.get(a).listBooks.size();i++){
                    mList.get(a).listBooks.get(i).isSelect = false;
                    for(int z=0;z<listSele.size();z++){
                        YuangongGuanliModel yuangongGuanliModel = (YuangongGuanliModel)listSele.get(z);
                        if(StringUtil.isSame(mList.get(a).listBooks.get(i).userid,yuangongGuanliModel.userid)){
                            mList.get(a).listBooks.get(i).isSelect =true;
                        }
                    }
                }
            }

            bookListGroupAdapter.notifyDataSetChanged();
            setBottomDatas();
        }
    }
}
