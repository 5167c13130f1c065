/*
 * Contact picker that either opens a one-to-one chat or creates a group chat from the chosen
 * users. The user list is loaded from the server into the single entry of mList. Each row tap
 * flips that user's isSelect flag through check, which refreshes the list and the bottom summary.
 * The search screen receives the current selection through ListInfoDetails and returns its own
 * selection the same way, and that selection replaces the flags here. Confirming with exactly one
 * user logs into IM and opens a C2C chat; any other count creates a group made of the current user
 * plus everyone selected.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.adapter.BookListGroupAdapter;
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
 * 功能：选择联系人，发起单聊或创建群聊
 */
public class BookListAddGroupActivity extends BaseActivity implements View.OnClickListener, BookListGroupAdapter.IBookListClick {

    ListView lv;
    TextView tv_select,tv_name,tv_ok;
    LinearLayout lr_bootm;
    BookListGroupAdapter bookListGroupAdapter;
    /**
     * Holds one entry whose listBooks carries every fetched user. The nested loops below walk all
     * entries, but the response handlers only fill index 0.
     */
    List<YuangongGuanliModel> mList=new ArrayList<YuangongGuanliModel>();

    /**
     * Filled from the group_type string array in initGroupView. createGroupChat uses its second
     * element, so the array needs at least two items.
     */
    private ArrayList<String> mGroupTypeValue = new ArrayList<>();
    /**
     * Rebuilt on every createGroupChat call: the current user first, then each selected user in
     * list order.
     */
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    /**
     * Passed unchanged as the add option of every group created here.
     */
    private int mJoinTypeIndex = 2;
    /**
     * Blocks repeat taps while a chat is being opened or a group created. It is reset on
     * failure paths and once a one-to-one chat opens; a created group finishes this screen.
     */
    private boolean mCreating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_add_group);
        initView();
        initGroupView();
    }

    public void initView(){
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        /**************设置标题*****************/
        TextView  titleName = (TextView) findViewById(R.id.title);
        titleName.setText("选择联系人");
        tv_select=(TextView)findViewById(R.id.tv_select);
        tv_name=(TextView)findViewById(com.mj_library.R.id.tv_name);
        tv_ok=(TextView)findViewById(com.mj_library.R.id.tv_ok);
        lr_bootm=(LinearLayout) findViewById(R.id.lr_bootm);
        tv_ok.setOnClickListener(this);
        findViewById(R.id.lr_bootm).setOnClickListener(this);
        lv=(ListView)findViewById(com.mj_library.R.id.lv);
        YuangongGuanliModel yuangongGuanliModel=new YuangongGuanliModel();
        yuangongGuanliModel.chainname=mUser.chainname;
        mList.add(yuangongGuanliModel);
        bookListGroupAdapter=new BookListGroupAdapter(this,mList,this);
        lv.setAdapter(bookListGroupAdapter);
        getUserInfo();
    }

    //初始化群视图。

    public void initGroupView() {


        //群类型
        String[] memberValues = getResources().getStringArray(R.array.group_type);
        mGroupTypeValue.addAll(Arrays.asList(memberValues));
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:  //搜索全部条件
                // Collects the currently selected users and hands them to the search screen
                // through ListInfoDetails. The result comes back in onActivityResult under request
                // code 101.
                List<Object> temList=new ArrayList<Object>();
                for(int i=0; i<mList.size(); i++ ){
                    for(int j=0;j<mList.get(i).listBooks.size();j++){
                        if(mList.get(i).listBooks.get(j).isSelect){
                            temList.add(mList.get(i).listBooks.get(j));
                        }
                    }
                }
                intent=new Intent(this, BookSearchAddGroupActivity.class);
                 ListInfoDetails.setBean(temList);
                startActivityForResult(intent,101);
                break;
            case com.mj_library.R.id.tv_ok:

                // Counts the selected users and keeps the IM account id and name of the last one
                // found; with exactly one selection, these are that user's values.
                int num1=0;
                String accoutname="";
                String usernames="";
                for(int i=0; i<mList.size(); i++ ){
                    for(int j=0;j<mList.get(i).listBooks.size();j++){
                        if(mList.get(i).listBooks.get(j).isSelect){
                            num1++;
                            accoutname=mList.get(i).listBooks.get(j).im_accountid;
                            usernames=mList.get(i).listBooks.get(j).username;
                        }
                    }
                }
                if(num1==1){
                    if(mCreating){
                        break;
                    }
                    // Set before the asynchronous login. It is cleared once the chat opens or the
                    // login fails.
                    mCreating = true;
                    String chatId=accoutname;
                    String chatName=usernames;
                    // The chat opens only after the IM login succeeds. chatType 1, with the
                    // selected user's IM account id as chatId, starts a one-to-one chat.
                    ImLoginUtis.getInstence().login(this, new ImLoginUtis.ILoginSucess(){
                        @Override
                        public void sucess() {
                            //单聊
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType",1);
                            bundle.putString("chatId", chatId);
                            bundle.putString("chatName", chatName);
                            TUICore.startActivity("TUIC2CChatActivity", bundle);
                            mCreating=false;
                        }

                        @Override
                        public void failue() {
                            mCreating=false;
                        }
                    });
                }else {
                    // Any count other than one, including zero, goes to group creation, which
                    // always adds the current user as a member.
                    createGroupChat();
                }

                break;
        }
        if(intent!=null&&v.getId()!=R.id.rl_search){
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取用户列表
     */
    private void getUserInfo() {
        showLoadDialog();
        Paramats paramats=new Paramats("UserAction.GetUserList",mUser.rentid);
        paramats.setParameter("keywords","");
        paramats.setParameter("systemtypeid","im_userlist");
        paramats.setParameter("id","");
        paramats.setParameter("code","");
        paramats.setParameter("starttime","");
        paramats.setParameter("endtime","");
        paramats.setParameter("username","");
        paramats.setParameter("mobile","");
        paramats.setParameter("flag","");
        paramats.setParameter("tarchainid",mUser.chainid);
        Pager pager=new Pager();
        pager.PageIndex=1;
        pager.PageSize=999;
        paramats.Pager=pager;
        ApiCaller2 apiCaller2=new ApiCaller2(new GetUserInfoListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    /**
     * Recomputes the bottom summary from all listed users. num counts every user and num1 the
     * selected ones, and each selected name is followed by "、". For example, 10 users with 2
     * selected gives "已选择：2人" and "确定2/10". The bar is hidden when nothing is selected.
     */
    public void  setBottomDatas(){
        StringBuffer userNames=new StringBuffer();
        int num=0;
        int num1=0;
        for(int i=0; i<mList.size(); i++ ){
            for(int j=0;j<mList.get(i).listBooks.size();j++){
                num++;
                if(mList.get(i).listBooks.get(j).isSelect){
                    num1++;
                    userNames.append(mList.get(i).listBooks.get(j).username+"、");
                }
            }
        }
        tv_select.setText("已选择："+num1+"人");
        tv_name.setText(userNames.toString());
        tv_ok.setText("确定"+num1+"/"+num);
        if(num1>0){
            lr_bootm.setVisibility(View.VISIBLE);
        }else {
            lr_bootm.setVisibility(View.GONE);
        }
    }


    /**
     * 创建群聊
     */
    private void createGroupChat() {
        // Returns at once while an earlier request is still in flight; the flag is set again just
        // before the createGroup call.
        if(mCreating){
            return;
        }
        GroupInfo groupInfo = new GroupInfo();
        // The name starts with the current user's name and adds "、" plus each selected name in
        // list order. The current user's IM account is the first member, so the creator is
        // included alongside everyone selected.
        String groupName=mUser.username;
        mMembers.clear();
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.setAccount(mUser.im_accountid);
        mMembers.add(groupMemberInfo);
        for(int i=0; i<mList.size(); i++ ){
            for(int j=0;j<mList.get(i).listBooks.size();j++){
                if(mList.get(i).listBooks.get(j).isSelect){
                    groupName=groupName+"、"+mList.get(i).listBooks.get(j).username;
                    GroupMemberInfo groupMemberInfo1 = new GroupMemberInfo();
                    groupMemberInfo1.setAccount(mList.get(i).listBooks.get(j).im_accountid);
                    mMembers.add(groupMemberInfo1);
                }
            }
        }
        //群名按累计字节数截断，超过27字节时以"..."结尾
        int i=0;
        int bytes=0;
        StringBuffer sb=new StringBuffer();
        // Each pass takes one char (i is always n+1) and adds its encoded byte length. Under
        // Android's default UTF-8 a CJK character takes 3 bytes. Nine such characters make 27
        // bytes and are kept; a tenth would reach 30, so "..." is appended and the loop stops. A
        // name of 27 bytes or fewer is kept whole.
        for(int n=0;n<groupName.length();n++){
            i=i+1;
            String s=groupName.substring(n,i);
            bytes += s.getBytes().length;
            if (bytes > 27) {
                sb.append("...");
                break;
            }
            sb.append(s);
        }
        groupName=sb.toString();
        groupInfo.setChatName(groupName);
        groupInfo.setGroupName(groupName);
        groupInfo.setMemberDetails(mMembers);
        // The group type is the second value of the group_type array, and the join option comes
        // from mJoinTypeIndex.
        groupInfo.setGroupType(mGroupTypeValue.get(1));
        groupInfo.setJoinType(mJoinTypeIndex);
        // Set only after the name and member list are built, just before the asynchronous create
        // call.
        mCreating=true;

        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupType(groupInfo.getGroupType());

        v2TIMGroupInfo.setGroupName(groupInfo.getGroupName());
        v2TIMGroupInfo.setGroupAddOpt(groupInfo.getJoinType());

        // Every member, the creator included, becomes an SDK member entry that carries only the
        // user id.
        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();
        for (int j = 0; j < groupInfo.getMemberDetails().size(); j++) {
            GroupMemberInfo info = groupInfo.getMemberDetails().get(j);
            V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
            member.setUserID(info.getAccount());
            memberList.add(member);
        }


        V2TIMManager.getGroupManager().createGroup(v2TIMGroupInfo, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                // After creation, a custom message with businessID "group_create" is sent to the
                // new group; the chat screen opens only when that send succeeds.
                groupInfo.setId(groupId);
                Gson gson = new Gson();
                MessageCustom custom = new MessageCustom();
                custom.version = TUIContactConstants.version;
                custom.businessID = "group_create";
                custom.opUser = TUILogin.getLoginUser();
                custom.content = TUIContactService.getAppContext().getString(R.string.create_group);
                String data = gson.toJson(custom);
                // The send runs on ThreadHelper's executor after a 200 ms pause, which keeps the
                // sleep off the callback's thread.
                ThreadHelper.INST.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The body is the Gson JSON of the MessageCustom built above, as bytes. It
                        // is sent to the group id with no receiver user, priority 0 and
                        // online-only set to false.
                        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
                        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = OfflinePushInfoUtils.convertOfflinePushInfoToV2PushInfo();
                        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onError(final int code, final String desc) {
                                ToastUtil.showmToast(BookListAddGroupActivity.this, desc);
                                mCreating=false;
                            }
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // Opens the new group's chat with chat type 2 and the group's name
                                // and type, then closes this picker.
                                ContactUtils.startChatActivity(groupId, 2, groupInfo.getGroupName(), groupInfo.getGroupType(), 0);
                               finish();
                            }

                            @Override
                            public void onProgress(final int progress) {
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(final int code, final String desc) {
                // Creation failed: the SDK's description is toasted and mCreating is cleared, so
                // the user can try again.
                ToastUtil.showmToast(BookListAddGroupActivity.this, desc);
                mCreating=false;
            }
        });
    }


    @Override
    public void check(YuangongGuanliModel myOwnOrder) {
        // The tapped model is the same instance held in mList, so flipping it here is seen by
        // every selection loop; the rows and the bottom summary are then redrawn.
        myOwnOrder.isSelect=!myOwnOrder.isSelect;
        bookListGroupAdapter.notifyDataSetChanged();
        setBottomDatas();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the search screen changes anything. Every listed user is
        // first deselected, then selected again when its userid matches any model returned through
        // ListInfoDetails, so the returned list fully replaces the old selection.
        if(requestCode==101){
            if(resultCode==RESULT_OK){  //查询
                List<Object> temList= ListInfoDetails.getBean();
                for(int i=0; i<mList.size(); i++ ){
                    for(int j=0;j<mList.get(i).listBooks.size();j++){
                        mList.get(i).listBooks.get(j).isSelect=false;
                        // Each returned item is cast to YuangongGuanliModel, so the search screen
                        // must put only that type into ListInfoDetails.
                        for(int k=0;k<temList.size();k++){  //遍历全部条目。
                            if(StringUtil.isSame(mList.get(i).listBooks.get(j).userid,((YuangongGuanliModel)temList.get(k)).userid)){
                                mList.get(i).listBooks.get(j).isSelect=true;
                            }
                        }
                    }
                }
                bookListGroupAdapter.notifyDataSetChanged();
                setBottomDatas();
            }
        }
    }

    private class GetUserInfoListener extends DefaultHttpCallback {
        public GetUserInfoListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null){
                // Rows from the response's "table" are appended to the single entry; a null parse
                // result still refreshes the list.
                List<YuangongGuanliModel> temlist=returnValue.getPersons("table", YuangongGuanliModel.class);
                if(temlist!=null&&temlist.size()!=0){
                    mList.get(0).listBooks.addAll(temlist);
                }
            }
            bookListGroupAdapter.notifyDataSetChanged();
        }
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server Message or the generic error text, then empties the list, which
            // leaves nothing to select.
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null&&!StringUtil.isEmpty(returnValue.Message)){
                ToastUtil.showToast(BookListAddGroupActivity.this, returnValue.Message);
            }else {
                ToastUtil.showToast(BookListAddGroupActivity.this,getString(R.string.server_error));
            }
            mList.get(0).listBooks.clear();
            bookListGroupAdapter.notifyDataSetChanged();
        }
    }

}
