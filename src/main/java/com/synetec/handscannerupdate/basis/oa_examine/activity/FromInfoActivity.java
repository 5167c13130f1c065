/*
 * Shows the detail of one approval form, chosen by the "formId" intent extra, and lets the user
 * act on it. getOAFormTemplateActionGet loads the form through ExamineModle, fills the header and
 * status, shows or hides the bottom buttons from the permission bean, and fills two shared lists:
 * mListTemp holds the fetched fields plus a "flow" entry of approval steps, and mList, which
 * RadioPresenter derives from mListTemp, is what FromInfoAdapter shows. Child screens report back
 * through onActivityResult, and each branch writes its result into the field whose isSelect flag
 * is set, either a top-level entry or a row inside a selected "table" entry, then refreshes the
 * adapter. The adapter calls back through IFormClickSucess to take a photo, pick from the album,
 * rebuild mList, reload, or request a simulated approval line through messageChange. Comment and
 * edit results reload the form, and EventBus delivers a download path that onDestroy deletes.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.mapapi.map.MapView;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.event.OnDownUrlEvent;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaiduMapGetAdressUtils;
import com.synetec.handscanner.util.GetFilePathFromUri;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.customer_update.baidumap_my.LocationBean;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MessageChangeBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.FromAddPresenter;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.RadioPresenter;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.interface_modle.BaiduMapSucess;
import com.synetec.handscannerupdate.mymodle.BaiduMaSucessModle;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;
import com.z.fileselectorlib.FileSelectorSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//表单列表的二级
public class FromInfoActivity extends BaseActivity implements View.OnClickListener, ExamineCallback.IFormClickSucess {
    /**
     * Holds the most recently created instance; onCreate assigns it before the layout is set.
     */
    public static FromInfoActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_from_info);
        initView();
    }
/**
 * Read from the intent in initView; passed to the fetch, to the adapter and to every child screen
 * the buttons open.
 */
String formId;
    /**
     * Order matters here: the presenters, model and message bean must exist before
     * getOAFormTemplateActionGet runs at the end, because its callback and the adapter callbacks
     * use them.
     */
    public void initView(){
        // Paired with the isRegistered-guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        formId=getIntent().getStringExtra("formId");
        radioPresenter=new RadioPresenter();
        fromAddPresenter=new FromAddPresenter();
        examineModle=new ExamineModle();
        messageChangeBean=new MessageChangeBean();
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView)findViewById(butterknife.R.id.title)).setText("详情");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

        scollew=findViewById(R.id.scollew);
        lr_reqtitle=findViewById(R.id.lr_reqtitle);
        tv_reqtitle=findViewById(R.id.tv_reqtitle);
        tv_company=findViewById(R.id.tv_company);
        tv_reqMan=findViewById(R.id.tv_reqMan);
        tv_docno=findViewById(R.id.tv_docno);

        rv=findViewById(R.id.rv);
        // The adapter receives the same mList and mListTemp objects, so the rest of this class
        // changes them in place (clear, addAll, remove) and never reassigns them, or the adapter
        // would keep showing the old lists.
        fromInfoAdapter=new FromInfoAdapter(this,formId,mList,mListTemp,null,null,this);
        rv.setAdapter(fromInfoAdapter);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);//解决卡顿；
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false); //解决notify();
        // The cast on the line above must run before this one: once the animator is set to null,
        // getItemAnimator returns null and that call would throw.
        rv.setItemAnimator(null);//解决闪动问题
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        DividerItemDecoration decoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(decoration);

        lr_bottom=findViewById(R.id.lr_bottom);
        tv_edit=findViewById(R.id.tv_edit);
        tv_revocation=findViewById(R.id.tv_revocation);
        tv_more=findViewById(R.id.tv_more);
        tv_repost=findViewById(R.id.tv_repost);
        tv_turn=findViewById(R.id.tv_turn);
        tv_agree=findViewById(R.id.tv_agree);
        tv_edit.setOnClickListener(this);
        tv_revocation.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_repost.setOnClickListener(this);
        tv_turn.setOnClickListener(this);
        tv_agree.setOnClickListener(this);

        //解决sscoll与rv焦点冲突
        scollew.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // With FOCUS_BEFORE_DESCENDANTS the scroll view takes focus ahead of its children, so the
        // nested RecyclerView does not claim focus and jump the scroll position.
        scollew.setFocusable(true);
        scollew.setFocusableInTouchMode(true);
        scollew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so scrolling and child clicks still
                // work after focus is requested.
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Tag 1 is a full load that replaces mListTemp; tag 2 is used later to refresh only the
        // approval flow.
        getOAFormTemplateActionGet(1);

    }

    /**
     * Handles the back button and the six bottom actions. Edit and repost open FromAddActivity
     * with "pag" 1 or 2, and agree and turn open AddCommentActivity with "pag" 2 or 3. All four
     * use request code 199, and an OK result from any of them triggers a full reload.
     */
    @Override
    public void onClick(View v) {
        // Stays null for back, revocation and more, since those cases start nothing through this
        // variable.
        Intent intent=null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_edit://编辑
                intent=new Intent(FromInfoActivity.this,FromAddActivity.class);
                intent.putExtra("templateId",templateId);
                intent.putExtra("formId",formId);

                intent.putExtra("pag",1);
                // An OK result for 199 calls getOAFormTemplateActionGet(1) in onActivityResult.
                startActivityForResult(intent, 199);
                break;
            case R.id.tv_revocation://撤回
                // On success the form's detail screen closes at once instead of reloading.
                fromAddPresenter.showRevocationDialog(FromInfoActivity.this, 1,formId, "", new ExamineCallback.IFormPicSucess() {
                    @Override
                    public void sucess() {
                        finish();
                    }
                });
                break;
            case R.id.tv_more:
                // Rebuilt on every tap, so its first label follows the latest chatgroupid: a known
                // group id offers entering the chat, otherwise starting one. The popup callback
                // reads labels back from this list by position.
                listPupop=new ArrayList<>();
                if(!StringUtil.isEmpty(chatgroupid)){
                    listPupop.add("进入群聊");
                }else{
                    listPupop.add("发起群聊");
                }
                listPupop.add("评论");
                listPupop.add("转发");

              SelectPicPopupWindow04 selectPicPopupWindow04=  new SelectPicPopupWindow04(FromInfoActivity.this, -1, listPupop,
                        new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        switch (pupPosition){
                            case 0:
                                // Position 0 holds either label, so the text, not the position,
                                // decides between creating a group and joining the existing one.
                                if(StringUtil.isSame(listPupop.get(pupPosition).toString(),"发起群聊")) {
                                    Intent intent=new Intent(FromInfoActivity.this,BookListAddGroupUpdateActivity.class);
                                    intent.putExtra("formId",formId);
                                    intent.putExtra("pag",7);
                                    startActivity(intent);
                                }else{
                                    // Joins the group, then loads its info and opens the group
                                    // chat screen with chatType 2 before closing this screen.
                                    new ContactProvider().joinGroup(chatgroupid, "", new IUIKitCallback<Void>() {

                                        @Override
                                        public void onSuccess(Void data) {
                                            //优化一下，先查询群信息；
                                            new GroupInfoProvider().loadGroupInfo(chatgroupid, new IUIKitCallback<GroupInfo>() {
                                                @Override
                                                public void onSuccess(GroupInfo data) {
                                                    //加入群成功
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("chatType", 2);
                                                    bundle.putString("chatId", chatgroupid);
                                                    // Falls back to an empty chat name when the group
                                                    // info comes back null.
                                                    bundle.putString("chatName",data!=null?data.getGroupName():"");
                                                    TUICore.startActivity("TUIGroupChatActivity", bundle);
                                                    finish();
                                                }

                                                @Override
                                                public void onError(String module, int errCode, String errMsg) {
                                                    ToastUtil.showmToast(FromInfoActivity.this,"errCode：" + errCode + "---errMsg：" + errMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {
                                            // Error code 10013 takes the same path as a successful
                                            // join and still opens the chat; any other code only
                                            // shows a toast.
                                            if(errCode==10013){
                                                new GroupInfoProvider().loadGroupInfo(chatgroupid, new IUIKitCallback<GroupInfo>() {
                                                    @Override
                                                    public void onSuccess(GroupInfo data) {
                                                        //加入群成功
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("chatType", 2);
                                                        bundle.putString("chatId", chatgroupid);
                                                        bundle.putString("chatName",data!=null?data.getGroupName():"");
                                                        TUICore.startActivity("TUIGroupChatActivity", bundle);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onError(String module, int errCode, String errMsg) {
                                                        ToastUtil.showmToast(FromInfoActivity.this,"errCode：" + errCode + "---errMsg：" + errMsg);
                                                    }
                                                });
                                            }else{
                                                ToastUtil.showmToast(FromInfoActivity.this,"errCode：" + errCode + "---errMsg：" + errMsg);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 1: {//评论
                                Intent intent=new Intent(FromInfoActivity.this,AddCommentActivity.class);
                                intent.putExtra("formId",formId);
                                intent.putExtra("creatername",creatername);
                                intent.putExtra("pag",1);
                                // Request code 100 makes onActivityResult reload with tag 2, which
                                // keeps the fields and refreshes only the flow.
                                startActivityForResult(intent, 100);
                                break;
                            }
                            case 2: {//转发
                                Intent intent=new Intent(FromInfoActivity.this,BookListAddGroupUpdateActivity.class);
                                intent.putExtra("formId",formId);
                                // Same target as starting a group chat, told apart only by "pag" 6
                                // here versus 7 above.
                                intent.putExtra("pag",6);
                                startActivity(intent);
                                break;
                            }
                        }
                    }

                    @Override
                    public void failue() {

                    }

                });
              selectPicPopupWindow04.showAtLocation(v, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_repost://重新提交
                intent=new Intent(FromInfoActivity.this,FromAddActivity.class);
                intent.putExtra("templateId",templateId);
                intent.putExtra("formId",formId);
                intent.putExtra("pag",2);
                startActivityForResult(intent, 199);
                break;
            case R.id.tv_turn://转发
                intent=new Intent(FromInfoActivity.this,AddCommentActivity.class);
                intent.putExtra("formId",formId);
                intent.putExtra("creatername",creatername);
                // The displayed field list reaches AddCommentActivity through ListInfoDetails
                // rather than the intent, so it must be set before the activity starts.
                ListInfoDetails.setFromBean(mList);
                intent.putExtra("pag",3);
                startActivityForResult(intent, 199);
                break;
            case R.id.tv_agree://同意
                intent=new Intent(FromInfoActivity.this,AddCommentActivity.class);
                intent.putExtra("formId",formId);
                intent.putExtra("creatername",creatername);
                ListInfoDetails.setFromBean(mList);
                intent.putExtra("pag",2);
                startActivityForResult(intent, 199);
                break;
        }
        // Excludes the four ids whose cases already launched their intent for a result, so none of
        // them is started twice.
        if(intent!=null&&v.getId()!=R.id.tv_turn&&v.getId()!=R.id.tv_agree&&v.getId()!=R.id.tv_edit&&v.getId()!=R.id.tv_repost){
            startActivity(intent);
        }
        // Reports every click, including back, to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    TextView tv_repost,tv_turn,tv_agree,tv_more,tv_edit,tv_company,tv_docno,tv_reqMan,tv_revocation,tv_reqtitle;
     LinearLayout lr_bottom,lr_reqtitle;
    ScrollView scollew;
    RecyclerView rv;
     FromInfoAdapter fromInfoAdapter;
     /**
      * mListTemp is the fetched field list with its "flow" entry; mList is the displayed list that
      * radioPresenter.setRadioUUIDVisible fills from it, so every change to mListTemp needs that
      * call before the adapter sees it.
      */
     List<FromAddBean> mList=new ArrayList<>(),mListTemp=new ArrayList<>();
    /**
     * Assigned only inside the fetch callback, so the first fetch is sent with a null templateId;
     * edit and repost pass whatever the latest fetch stored.
     */
    String templateId;
    ExamineModle examineModle;
    MessageChangeBean messageChangeBean;
    FromAddPresenter fromAddPresenter;
    RadioPresenter radioPresenter;
    String creatername;
    /**
     * Fetches the form and rebuilds the shared lists. With tag 1 the whole field list is replaced;
     * with tag 2 the current fields stay and only the flow entry is swapped for the one in the
     * response. It then asks the chat contact service for avatars of flow users, rebuilds mList,
     * passes the creator name to the adapter and re-registers the location callback.
     */
    public void getOAFormTemplateActionGet(final int tag){
        examineModle.getOAFormActionGet(this,2, templateId,formId, new ExamineCallback.IGetFroms() {
            @Override
            public void sucess(List<FromAddBean> fromAddBeans, FromAddBean accesses, String docno,String status,
                               String title, String chainname, String createrim, String creatername,String chatgroupid,String templateid) {
                // These three values feed the popup label, the comment screens and the edit
                // intents.
                FromInfoActivity.this.creatername=creatername;
                FromInfoActivity.this.chatgroupid=chatgroupid;
                FromInfoActivity.this.templateId=templateid;
                // The header and bottom bar show only after data arrives, so a failed fetch leaves
                // them in their layout state.
                lr_reqtitle.setVisibility(View.VISIBLE);
                lr_bottom.setVisibility(View.VISIBLE);
                tv_reqtitle.setText(title);
                tv_company.setText(chainname);
                // Each permission compares with "1"; approve controls both agree and turn. With a
                // null permission bean the buttons keep their previous visibility.
                if(accesses!=null){
                if(StringUtil.isSame(accesses.edit,"1")){
                    tv_edit.setVisibility(View.VISIBLE);
                }else{
                    tv_edit.setVisibility(View.GONE);
                }
                if(StringUtil.isSame(accesses.approve,"1")){
                    tv_agree.setVisibility(View.VISIBLE);
                    tv_turn.setVisibility(View.VISIBLE);
                }else{
                    tv_agree.setVisibility(View.GONE);
                    tv_turn.setVisibility(View.GONE);
                }
                if(StringUtil.isSame(accesses.cancel,"1")){
                    tv_revocation.setVisibility(View.VISIBLE);
                }else{
                    tv_revocation.setVisibility(View.GONE);
                }
                if(StringUtil.isSame(accesses.repost,"1")){
                    tv_repost.setVisibility(View.VISIBLE);
                }else{
                    tv_repost.setVisibility(View.GONE);
                }
                }
                // status must be non-null, since a switch on a null String throws
                // NullPointerException; an unknown value clears the label.
                switch (status){
                    case "wait":
                        tv_reqMan.setText("审批中");
                        tv_reqMan.setTextColor(getResources().getColor(R.color.color_juse_new));
                        break;
                    case "allowed":
                        tv_reqMan.setText("审批通过");
                        tv_reqMan.setTextColor(Color.parseColor("#46D391"));
                        break;
                    case "disallowed":
                        tv_reqMan.setText("审批拒绝");
                        tv_reqMan.setTextColor(getResources().getColor(R.color.color_qianRedec));
                        break;
                    case "cancel":
                        tv_reqMan.setText("已撤销");
                        tv_reqMan.setTextColor(getResources().getColor(R.color.color_qianRedec));
                        break;
                    default:
                        tv_reqMan.setText("");
                        break;
                }
                tv_docno.setText(docno);

                //取消，不显示编辑
                if(StringUtil.isSame(status,"cancel")){
                    // Marks every fetched field before it is copied into mListTemp, so with tag 1
                    // the adapter gets all fields of a cancelled form as read-only.
                    for(int i=0;i<fromAddBeans.size();i++){
                        fromAddBeans.get(i).readOnly="true";
                        fromAddBeans.get(i).editable="false";
                    }
                }

                // Tag 2 removes only the first flow entry (the loop breaks after one), then
                // appends a new bean per flow entry in the response carrying only its flows. For
                // example [A, B, flow] becomes [A, B] and then [A, B, flow'], so the flow always
                // ends up last.
                if(tag==2){
                    for(int i=0;i<mListTemp.size();i++){
                        if(StringUtil.isSame(mListTemp.get(i).type,"flow")){
                            mListTemp.remove(i);
                            break;
                        }
                    }
                    for(int i=0;i<fromAddBeans.size();i++){
                        if(StringUtil.isSame(fromAddBeans.get(i).type,"flow")){
                            FromAddBean fromAddBean=new FromAddBean();
                            fromAddBean.type="flow";
                            fromAddBean.flows.addAll(fromAddBeans.get(i).flows);
                            mListTemp.add(fromAddBean);
                        }
                    }
                }else{
                    // clear and addAll keep the list object the adapter holds.
                    mListTemp.clear();
                    mListTemp.addAll(fromAddBeans);
                }

                // Collects the same user bean objects that live in mListTemp, so writing facadeUrl
                // on them later updates the displayed data without rebuilding anything.
                List<FromAddBean> flowUserTemps=new ArrayList<>();//这是中间条件
                List<String> imAccountIds=new ArrayList<>();
                for(int i=0;i<mListTemp.size();i++){
                    if(StringUtil.isSame(mListTemp.get(i).type,"flow")){
                        for (int k=0;k<mListTemp.get(i).flows.size();k++){
                            for (int n=0;n<mListTemp.get(i).flows.get(k).flowUsers.size();n++){
                                if(!StringUtil.isEmpty(mListTemp.get(i).flows.get(k).flowUsers.get(n).im_accountid)){
                                    imAccountIds.add(mListTemp.get(i).flows.get(k).flowUsers.get(n).im_accountid);
                                    flowUserTemps.add(mListTemp.get(i).flows.get(k).flowUsers.get(n));
                                }

                            }
                        }
                    }
                }

                // The lookup is skipped when no user has an IM account id. Its result arrives
                // later; each returned contact is matched against every collected user, so a
                // person listed in two steps gets the avatar in both, and errors leave avatars
                // unchanged.
                if(imAccountIds.size()!=0) {
                    new ContactProvider().getUserInfo(imAccountIds, new IUIKitCallback<List<ContactItemBean>>() {

                        @Override
                        public void onSuccess(List<ContactItemBean> data) {
                            if (data != null && data.size() != 0) {
                                for (int k = 0; k < data.size(); k++) {
                                    for (int n = 0; n < flowUserTemps.size(); n++) {
                                        if (StringUtil.isSame(data.get(k).getId(), flowUserTemps.get(n).im_accountid)) {
                                            flowUserTemps.get(n).facadeUrl = data.get(k).getAvatarUrl();
                                        }
                                    }
                                }
                            }
                            fromInfoAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }
                    });
                }

                // Called with true after a fetch and with false from radioClick and messageChange.
                radioPresenter.setRadioUUIDVisible(mListTemp,mList,true);
                fromInfoAdapter.getTopParamt(creatername);
                fromInfoAdapter.notifyDataSetChanged();
                //设置地址信息回调
                setmBaiduMap();
            }

            @Override
            public void failue() {

            }
        });
    }
    /**
     * Registers a callback on the shared location helper, bound to this screen's map view. A
     * result fills every selected "place" field, top-level or inside a selected table row, with
     * province, city, district, street plus street number, and longitude and latitude as strings;
     * for example street "Main St" and number "8" give the address "Main St 8".
     */
    public void setmBaiduMap(){
        //设置地址信息回调
        BaiduMapGetAdressUtils.getInstence().setmBaiduMapSucess(this, new BaiduMapSucess() {
            @Override
            public void sucess(BaiduMaSucessModle baiduMaSucessModle) {
                if(baiduMaSucessModle!=null){
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).isSelect) {
                           if(StringUtil.isSame(mList.get(i).type,"table")){
                               for(int j=0;j<mList.get(i).tables.size();j++){
                                   if(mList.get(i).tables.get(j).isSelect){
                                       if(StringUtil.isSame(mList.get(i).tables.get(j).type,"place")){
                                           mList.get(i).tables.get(j).provinceName=baiduMaSucessModle.province;
                                           mList.get(i).tables.get(j).cityName=baiduMaSucessModle.city;
                                           mList.get(i).tables.get(j).areaName=baiduMaSucessModle.district;
                                           mList.get(i).tables.get(j).address=baiduMaSucessModle.street+" "+baiduMaSucessModle.streetNum;
                                           mList.get(i).tables.get(j).longitude=""+baiduMaSucessModle.longitude;
                                           mList.get(i).tables.get(j).latitude=""+baiduMaSucessModle.latitude;
                                       }
                                   }
                               }
                           }else if(StringUtil.isSame(mList.get(i).type,"place")){
                               mList.get(i).provinceName=baiduMaSucessModle.province;
                               mList.get(i).cityName=baiduMaSucessModle.city;
                               mList.get(i).areaName=baiduMaSucessModle.district;
                               mList.get(i).address=baiduMaSucessModle.street+" "+baiduMaSucessModle.streetNum;
                               mList.get(i).longitude=""+baiduMaSucessModle.longitude;
                               mList.get(i).latitude=""+baiduMaSucessModle.latitude;
                           }

                        }
                    }
                    fromInfoAdapter.notifyDataSetChanged();
                }
                // Runs whether or not a result arrived, after any field updates.
                BaiduMapGetAdressUtils.getInstence().stopAndDestroyLocate();
            }

            @Override
            public void failure() {

            }
        }, (MapView) findViewById(R.id.mapView));
        // Applied only after the callback and map view have been set on the same singleton
        // instance.
        BaiduMapGetAdressUtils.getInstence().setBaiduMapParameter();
    }
    @Override
    protected void onDestroy() {
        //回收定位图层
        BaiduMapGetAdressUtils.getInstence().onDestroy();
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Only the last path delivered by onDownUrlEvent is deleted, since each event overwrites
        // downUrl.
        if(!StringUtil.isEmpty(downUrl)){
            PicUtils.deleteImage(this,downUrl);
        }
    }
    /**
     * Survives across messageChange calls: each call appends the flow steps it removes from
     * mListTemp, and the next merge draws on everything collected so far.
     */
    List<FromAddBean> listTempLines=new ArrayList<>();
    /**
     * Routes each child-screen result by request code. Most branches walk mList and change only
     * entries whose isSelect is true: a "table" entry is searched for selected rows of the wanted
     * type, any other entry is changed only if its own type matches. Codes 100 and 199 reload
     * instead, and code 2 is matched on the file selector's own result code rather than RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned value goes into the defaultValue of every selected "input-text" field; a
        // missing value shows a toast and changes nothing.
        if(requestCode==99&&resultCode==RESULT_OK && data!=null){
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isSelect) {
                        if(StringUtil.isSame(mList.get(i).type,"table")){
                            for(int j=0;j<mList.get(i).tables.size();j++){
                                if(mList.get(i).tables.get(j).isSelect) {
                                    if (StringUtil.isSame(mList.get(i).tables.get(j).type, "input-text")) {
                                        mList.get(i).tables.get(j).defaultValue = productId;
                                    }
                                }
                            }
                        }else if (StringUtil.isSame(mList.get(i).type,"input-text")){
                            mList.get(i).defaultValue = productId;
                        }
                    }
                }
                fromInfoAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(FromInfoActivity.this, "未扫到任何信息！");
            }
        }else if(resultCode==RESULT_OK&&requestCode==0){
            if(!StringUtil.isEmpty(fileTemp)){
                PicUrlHttpOrFileModle picUrlHttpOrFileModle=new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile=fileTemp;
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isSelect) {
                        if(StringUtil.isSame(mList.get(i).type,"table")){
                            for(int j=0;j<mList.get(i).tables.size();j++){
                                if(mList.get(i).tables.get(j).isSelect) {
                                    if(StringUtil.isSame(mList.get(i).tables.get(j).type,"picture")){
                                        mList.get(i).tables.get(j).picUrls.add(picUrlHttpOrFileModle);
                                    }
                                }
                            }
                        }else if(StringUtil.isSame(mList.get(i).type,"picture")){
                            mList.get(i).picUrls.add(picUrlHttpOrFileModle);
                        }
                    }
                }
                fromInfoAdapter.notifyDataSetChanged();
            }
        }else if(requestCode==1002&&resultCode==RESULT_OK&&data!=null)
        {
            // The picker must return the "select_result" list, since size() is called on it
            // without a null check; each path gets its own model object and is appended, not
            // replacing existing pictures.
            List<String> selectResult=data.getStringArrayListExtra("select_result");
            for(int k=0;k<selectResult.size();k++){
                PicUrlHttpOrFileModle picUrlHttpOrFileModle=new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile=selectResult.get(k);
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isSelect) {
                        if(StringUtil.isSame(mList.get(i).type,"table")){
                            for(int j=0;j<mList.get(i).tables.size();j++){
                                if(mList.get(i).tables.get(j).isSelect) {
                                    if(StringUtil.isSame(mList.get(i).tables.get(j).type,"picture")){
                                        mList.get(i).tables.get(j).picUrls.add(picUrlHttpOrFileModle);
                                    }
                                }
                            }
                        }else if(StringUtil.isSame(mList.get(i).type,"picture")){
                            mList.get(i).picUrls.add(picUrlHttpOrFileModle);
                        }
                    }
                }
            }
            fromInfoAdapter.notifyDataSetChanged();
        }else if(requestCode==102&&resultCode==RESULT_OK&&data!=null)//选择人员
        {
            // All three extras must be present, since split is called on each without a null
            // check; only the comma-separated IM account ids are sent to the server.
            String chargeman=data.getStringExtra("im_accountids");//多负责人
            String chargeid=data.getStringExtra("im_userids");
            String chargename=data.getStringExtra("im_accountNames");
            String chargemans[]=chargeman.split(",");
            String chargeids[]=chargeid.split(",");
            String chargenames[]=chargename.split(",");
            //查询Im用户UserId
            examineModle.getEmployeeActionGetUserByIMId(FromInfoActivity.this, chargeman,new ExamineCallback.IGetImIdIntoUserId() {
                @Override
                public void sucess(List<Map<String, Object>> listMap) {
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).isSelect) {
                            if(StringUtil.isSame(mList.get(i).type,"table")){
                                for(int j=0;j<mList.get(i).tables.size();j++){
                                    if(mList.get(i).tables.get(j).isSelect) {
                                        if(StringUtil.isSame(mList.get(i).tables.get(j).type,"contacts")){
                                            mList.get(i).tables.get(j).linkmans.clear();
                                            for(int k=0;listMap!=null&&k<listMap.size();k++){
                                                if(MyIntegerUtils.parseDouble(listMap.get(k).get("userid")!=null?listMap.get(k).get("userid").toString():"")>0) {
                                                    FromAddBean linkman=new FromAddBean();
                                                    linkman.username = listMap.get(k).get("username")!=null?listMap.get(k).get("username").toString():"";
                                                    linkman.userid = listMap.get(k).get("userid")!=null?listMap.get(k).get("userid").toString():"";
                                                    linkman.im_accountid = listMap.get(k).get("im_accountid")!=null?listMap.get(k).get("im_accountid").toString():"";
                                                    mList.get(i).tables.get(j).linkmans.add(linkman);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else if(StringUtil.isSame(mList.get(i).type,"contacts")){
                                mList.get(i).linkmans.clear();
                                for(int k=0;listMap!=null&&k<listMap.size();k++){
                                    if(MyIntegerUtils.parseDouble(listMap.get(k).get("userid")!=null?listMap.get(k).get("userid").toString():"")>0) {
                                        FromAddBean linkman=new FromAddBean();
                                        linkman.username = listMap.get(k).get("username")!=null?listMap.get(k).get("username").toString():"";
                                        linkman.userid = listMap.get(k).get("userid")!=null?listMap.get(k).get("userid").toString():"";
                                        linkman.im_accountid = listMap.get(k).get("im_accountid")!=null?listMap.get(k).get("im_accountid").toString():"";
                                        mList.get(i).linkmans.add(linkman);
                                    }
                                }
                                //调用模拟审批
                                messageChange("-999");
                            }
                        }
                    }
                    fromInfoAdapter.notifyDataSetChanged();
                }

                @Override
                public void failue() {
                    // On failure the selected contacts fields are emptied so no earlier picks
                    // remain.
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).isSelect) {
                            if(StringUtil.isSame(mList.get(i).type,"table")){
                                for(int j=0;j<mList.get(i).tables.size();j++){
                                    if(mList.get(i).tables.get(j).isSelect) {
                                        if(StringUtil.isSame(mList.get(i).tables.get(j).type,"contacts")){
                                            mList.get(i).tables.get(j).linkmans.clear();
                                        }
                                    }
                                }
                            }else if(StringUtil.isSame(mList.get(i).type,"contacts")){
                                mList.get(i).linkmans.clear();
                            }
                        }
                    }
                    fromInfoAdapter.notifyDataSetChanged();
                }
            });

        }else if(resultCode==RESULT_OK&&requestCode==222&&data!=null)//定位回调
        {
            // A null location leaves every field unchanged, but the adapter is still refreshed.
            LocationBean locationBean= (LocationBean)data.getSerializableExtra("mLocationBean");
            for(int i=0;i<mList.size();i++){
                if(mList.get(i).isSelect) {
                    if(StringUtil.isSame(mList.get(i).type,"table")){
                        for(int j=0;j<mList.get(i).tables.size();j++){
                            if(mList.get(i).tables.get(j).isSelect) {
                                if(StringUtil.isSame(mList.get(i).tables.get(j).type,"place")&&locationBean!=null){
                                    mList.get(i).tables.get(j).provinceName=locationBean.province;
                                    mList.get(i).tables.get(j).cityName=locationBean.city;
                                    mList.get(i).tables.get(j).areaName=locationBean.district;
                                    // The place name is appended only when non-empty: "Main St 8
                                    // Tower" with a name, "Main St 8" without.
                                    mList.get(i).tables.get(j).address=!StringUtil.isEmpty(locationBean.myName)?locationBean.street+" "+locationBean.streetNum+" "+locationBean.myName:locationBean.street+" "+locationBean.streetNum;
                                    mList.get(i).tables.get(j).longitude=""+locationBean.longitude;
                                    mList.get(i).tables.get(j).latitude=""+locationBean.latitude;
                                }
                            }
                        }
                    }else if(StringUtil.isSame(mList.get(i).type,"place")&&locationBean!=null){
                        mList.get(i).provinceName=locationBean.province;
                        mList.get(i).cityName=locationBean.city;
                        mList.get(i).areaName=locationBean.district;
                        mList.get(i).address=!StringUtil.isEmpty(locationBean.myName)?locationBean.street+" "+locationBean.streetNum+" "+locationBean.myName:locationBean.street+" "+locationBean.streetNum;
                        mList.get(i).longitude=""+locationBean.longitude;
                        mList.get(i).latitude=""+locationBean.latitude;
                    }
                }
            }
            fromInfoAdapter.notifyDataSetChanged();

        } else  if (requestCode == 188 && resultCode == RESULT_OK && data != null) {//图片多选返回拍照取消之后的处理
            if (data != null) {
                List<PicUrlHttpOrFileModle>  picUrlHttpOrFileModles=new ArrayList();
                // Entries containing "http" in any case are kept as already-uploaded pictures, all
                // others as local files.
                ArrayList<String> listEnd = (ArrayList<String>)data.getSerializableExtra("listEnd");
                if(listEnd!=null){
                    for(int i=0;i<listEnd.size();i++){
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle=new PicUrlHttpOrFileModle();
                        if(StringUtil.isContain(listEnd.get(i).toLowerCase(),"http")){
                            //下载过的图片
                            picUrlHttpOrFileModle.picUrlHttp=listEnd.get(i);
                        }else{
                            //新添加的图片
                            picUrlHttpOrFileModle.picUrlFile=listEnd.get(i);
                        }
                        picUrlHttpOrFileModles.add(picUrlHttpOrFileModle);
                    }
                }
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isSelect) {
                        if(StringUtil.isSame(mList.get(i).type,"table")){
                            for(int j=0;j<mList.get(i).tables.size();j++){
                                if(mList.get(i).tables.get(j).isSelect) {
                                    if(StringUtil.isSame(mList.get(i).tables.get(j).type,"picture")){
                                        // The selected picture fields are replaced, not appended
                                        // to, so removals made in the preview screen stick; a
                                        // missing list clears them.
                                        mList.get(i).tables.get(j).picUrls.clear();
                                        mList.get(i).tables.get(j).picUrls.addAll(picUrlHttpOrFileModles);
                                    }
                                }
                            }
                        }
                        else if(StringUtil.isSame(mList.get(i).type,"picture")){
                            mList.get(i).picUrls.clear();
                            mList.get(i).picUrls.addAll(picUrlHttpOrFileModles);
                        }
                    }
                }
            }
            fromInfoAdapter.notifyDataSetChanged();
        }  else if(requestCode==100&&resultCode==RESULT_OK){
                // Keeps the current fields and refreshes only the approval flow after a comment.
                getOAFormTemplateActionGet(2);
        }else if(requestCode==199&&resultCode==RESULT_OK){
            getOAFormTemplateActionGet(1);
        }  else if (requestCode == 2 && resultCode == FileSelectorSettings.BACK_WITH_SELECTIONS) {
            Bundle selectedInfo = data.getExtras(); //This contains all the information of the selection
            ArrayList<String> selectedItems = selectedInfo.getStringArrayList(FileSelectorSettings.FILE_PATH_LIST_REQUEST);
            ArrayList<String> selectedItemsName = selectedInfo.getStringArrayList(FileSelectorSettings.FILE_PATH_LIST_REQUEST_NAME);
            if(selectedItems==null)return;
            try {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (StringUtil.isSame(mList.get(i).type, "table")) {
                            for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                if (mList.get(i).tables.get(j).isSelect) {
                                    if (StringUtil.isSame(mList.get(i).tables.get(j).type, "attachment")) {
                                        for (int k = 0; k < selectedItems.size(); k++) {
                                            AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                            // When fewer names than paths come back, the extra
                                            // attachments get an empty name.
                                            attachmentUrlHttpOrFileModle.name = selectedItemsName.size() > k ? selectedItemsName.get(k).toString() : "";
                                            attachmentUrlHttpOrFileModle.urlFile = selectedItems.get(k).toString();
                                            mList.get(i).tables.get(j).attachments.add(attachmentUrlHttpOrFileModle);
                                        }
                                    }
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(i).type, "attachment")) {
                            for (int j = 0; j < selectedItems.size(); j++) {
                                AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                attachmentUrlHttpOrFileModle.name = selectedItemsName.size() > j ? selectedItemsName.get(j).toString() : "";
                                attachmentUrlHttpOrFileModle.urlFile = selectedItems.get(j).toString();
                                mList.get(i).attachments.add(attachmentUrlHttpOrFileModle);
                            }
                        }
                        // Runs once for every selected entry, inside the loop, rather than once at
                        // the end.
                        fromInfoAdapter.notifyDataSetChanged();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode==119&&resultCode==RESULT_OK){//Google
            List<String> googleFiles=new ArrayList<>();
            // A single pick arrives in getData. A multiple pick arrives in ClipData with getData
            // null. A path that fails to resolve is left out.
            String path;
            if(data.getData()!=null){
                try {
                    path=GetFilePathFromUri.getFileAbsolutePath(FromInfoActivity.this,data.getData());
                    if(path!=null){
                        googleFiles.add(path);
                    }
                }catch (Exception e){}
            }else{
                ClipData clipData=data.getClipData();
                if(clipData!=null){
                    for(int j=0;j<clipData.getItemCount();j++){
                        path=GetFilePathFromUri.getFileAbsolutePath(FromInfoActivity.this,clipData.getItemAt(j).getUri());
                        if(path!=null){
                            googleFiles.add(path);
                        }
                    }
                }
            }
            //进行过滤，先进行大小过滤
            //过滤大于5m的非图片文件
            StringBuffer message=new StringBuffer();
            List<String> removeStrings=new ArrayList<>();
            for(int i=0;i<googleFiles.size();i++) {
                // Only names not ending in one of the listed image suffixes are size-checked; the
                // check is case-sensitive apart from the uppercase "JPG" case.
                if (!googleFiles.get(i).endsWith("jpg")&&!googleFiles.get(i).endsWith("png")&&!googleFiles.get(i).endsWith("jpeg")
                        &&!googleFiles.get(i).endsWith("gif")&&!googleFiles.get(i).endsWith("bmp")
                        &&!googleFiles.get(i).endsWith("JPG")){
                    String c = googleFiles.get(i).substring(googleFiles.get(i).lastIndexOf("/") + 1);
                    Long alt= new File(googleFiles.get(i)).length()/1024;
                    int s= Integer.parseInt(String.valueOf(alt));
                    // Bytes become whole kilobytes, then megabytes truncated to an int, and only a
                    // result above 5 is removed. A 6,041 KB file gives 5.899, truncated to 5, and
                    // is kept; a 6,144 KB file gives 6 and is removed.
                    int f= (int)((s/1024.0)/1);
                    if(f>5){
                        message.append(c);
                        message.append(",");
                        removeStrings.add(googleFiles.get(i));
                    }
                }
            }
            // Removed names are joined with commas, for example "a.zip,b.mp4," before the warning
            // text.
            if(!StringUtil.isEmpty(message.toString())){
                ToastUtil.showToast(FromInfoActivity.this,message.toString()+"文件大于5M，请重新上传！");
                googleFiles.removeAll(removeStrings);
            }
            //对剩下的文件进行后缀过滤
            try {
                // Shared by every selected field, so once any file is rejected the warning also
                // shows after later selected entries are processed.
                boolean hasOtherType=false;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (StringUtil.isSame(mList.get(i).type, "table")) {
                            for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                if (mList.get(i).tables.get(j).isSelect) {
                                    if (StringUtil.isSame(mList.get(i).tables.get(j).type, "attachment")) {
                                        for (int k = 0; k < googleFiles.size(); k++) {
                                            //先进行过滤文件类型，过滤jpg、jpeg、PNG、pdf、dox、dox、doc、xlsx、xls、pptx、ppt
                                            String name=googleFiles.get(k).substring(googleFiles.get(k).lastIndexOf("/")+1);
                                            // The extension is the text after the last "."; a name
                                            // without a dot yields the whole path, which then
                                            // rarely matches the allowed list.
                                            String type=googleFiles.get(k).substring(googleFiles.get(k).lastIndexOf(".")+1);
                                            if(!StringUtil.isContain(type.toLowerCase(), "jpg")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "jpeg")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "png")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "pdf")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "dox")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "docx")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "doc")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "xlsx")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "xls")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "pptx")
                                                    &&!StringUtil.isContain(type.toLowerCase(), "ppt")
                                            ){
                                                hasOtherType=true;
                                            }else{
                                                AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                                attachmentUrlHttpOrFileModle.name = name;
                                                attachmentUrlHttpOrFileModle.urlFile = googleFiles.get(k);
                                                mList.get(i).tables.get(j).attachments.add(attachmentUrlHttpOrFileModle);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(i).type, "attachment")) {
                            for (int j = 0; j < googleFiles.size(); j++) {
                                String name=googleFiles.get(j).substring(googleFiles.get(j).lastIndexOf("/")+1);
                                String type=googleFiles.get(j).substring(googleFiles.get(j).lastIndexOf(".")+1);
                                if(!StringUtil.isContain(type.toLowerCase(), "jpg")
                                        &&!StringUtil.isContain(type.toLowerCase(), "jpeg")
                                        &&!StringUtil.isContain(type.toLowerCase(), "png")
                                        &&!StringUtil.isContain(type.toLowerCase(), "pdf")
                                        &&!StringUtil.isContain(type.toLowerCase(), "dox")
                                        &&!StringUtil.isContain(type.toLowerCase(), "docx")
                                        &&!StringUtil.isContain(type.toLowerCase(), "doc")
                                        &&!StringUtil.isContain(type.toLowerCase(), "xlsx")
                                        &&!StringUtil.isContain(type.toLowerCase(), "xls")
                                        &&!StringUtil.isContain(type.toLowerCase(), "pptx")
                                        &&!StringUtil.isContain(type.toLowerCase(), "ppt")
                                ){
                                    hasOtherType=true;
                                }else{
                                    AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                    attachmentUrlHttpOrFileModle.name = name;
                                    attachmentUrlHttpOrFileModle.urlFile = googleFiles.get(j);
                                    mList.get(i).attachments.add(attachmentUrlHttpOrFileModle);
                                }
                            }
                        }
                        fromInfoAdapter.notifyDataSetChanged();
                        if (hasOtherType) {
                            ToastUtil.showmToast(FromInfoActivity.this, "检测到除了文档、图片、pdf还存在其他类型，已经给您过滤掉了");
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Read back in the request-code-0 branch of onActivityResult to attach the photo.
     */
    String fileTemp="";//拍照对应的url
    @Override
    public void photograph() {
        fileTemp = ImageUtil.takePhoto(FromInfoActivity.this, "img_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void photoAlbumSelect() {
             // A one-element array lets the anonymous listener change the count, so the image
             // selector opens only on the first permission callback even if the listener fires
             // again.
             final int[] grantedCount = {0};
        PermissionManger.checkPermission(FromInfoActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String type) {
                grantedCount[0]++;
                if (grantedCount[0] == 1) {
                    ImageselectorUtils.getInstence().showImageSelector(FromInfoActivity.this, 6);
                }
            }
        });
    }

    @Override
    public void radioClick() {
        radioPresenter.setRadioUUIDVisible(mListTemp,mList,false);
        fromInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void addSucess() {
        getOAFormTemplateActionGet(2);
    }

    @Override
    public void messageChange(String messageNum) {
        if(!messageChangeBean.isSearching&&!StringUtil.isEmpty(messageNum)){
            messageChangeBean.lastSearchContent="";
            messageChangeBean.isSearching=true;
            examineModle.getOAFormTemplateActionSimulateApproveLine(this,
                    templateId, mListTemp,messageChangeBean,
                    new ExamineCallback.IGetLineData() {
                @Override
                public void getLineDatas(List<FromAddBean> fromAddBeans) {
                    String ischat="";
                    String chatmessage="";
                    // Takes ischat and chatmessage from the flow entry, keeps its steps in
                    // listTempLines and removes the entry from mListTemp.
                    for(int i=0;i<mListTemp.size();i++){
                        if(StringUtil.isSame(mListTemp.get(i).type,"flow")) {
                            ischat=mListTemp.get(i).ischat;
                            chatmessage=mListTemp.get(i).chatmessage;
                            listTempLines.addAll(mListTemp.get(i).flows);
                            mListTemp.remove(i);
                        }
                    }
                    ListUtils.removeSameFlowUUID(listTempLines);
                    // Users already assigned to a remembered step carry over into the new step
                    // with the same uuid. For example, old step "u1" with user P and new step "u1"
                    // with user Q leave the new step with Q and P, then removeSameFlowUsers runs
                    // on that list.
                    for(int k=0;k<listTempLines.size();k++){
                        for(int i=0;i<fromAddBeans.size();i++){
                            if(StringUtil.isSame(listTempLines.get(k).uuid,fromAddBeans.get(i).uuid)){
                                fromAddBeans.get(i).flowUsers.addAll(listTempLines.get(k).flowUsers);
                                ListUtils.removeSameFlowUsers(fromAddBeans.get(i).flowUsers);
                            }
                        }
                    }

                    // The rebuilt flow entry goes to the end of mListTemp and keeps the chat
                    // settings of the entry it replaces.
                    FromAddBean fromAddBean=new FromAddBean();
                    fromAddBean.type="flow";
                    fromAddBean.ischat=ischat;
                    fromAddBean.chatmessage=chatmessage;
                    fromAddBean.flows.addAll(fromAddBeans);
                    mListTemp.add(fromAddBean);

                    List<FromAddBean> flowUserTemps=new ArrayList<>();//这是中间条件
                    List<String> imAccountIds=new ArrayList<>();
                    for(int i=0;i<fromAddBeans.size();i++){
                        for (int n=0;n<fromAddBeans.get(i).flowUsers.size();n++){
                            if(!StringUtil.isEmpty(fromAddBeans.get(i).flowUsers.get(n).im_accountid)){
                                imAccountIds.add(fromAddBeans.get(i).flowUsers.get(n).im_accountid);
                                flowUserTemps.add(fromAddBeans.get(i).flowUsers.get(n));
                            }

                        }
                    }

                    if(imAccountIds.size()!=0) {
                        new ContactProvider().getUserInfo(imAccountIds, new IUIKitCallback<List<ContactItemBean>>() {

                            @Override
                            public void onSuccess(List<ContactItemBean> data) {
                                if(data!=null&&data.size()!=0){
                                for(int k=0;k<data.size();k++){
                                    for(int n=0;n<flowUserTemps.size();n++){
                                        if(StringUtil.isSame(data.get(k).getId(),flowUserTemps.get(n).im_accountid)){
                                            flowUserTemps.get(n).facadeUrl=data.get(k).getAvatarUrl();
                                        }
                                    }
                                }
                                }
                                // Rebuilds and refreshes again once avatars arrive, after the
                                // immediate refresh below has already run.
                                radioPresenter.setRadioUUIDVisible(mListTemp,mList,false);
                                fromInfoAdapter.notifyItemRangeChanged(mList.size()-1,1);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                            }
                        });
                    }

                    // Only the last row is notified, which relies on the flow entry being the last
                    // item of mList.
                    radioPresenter.setRadioUUIDVisible(mListTemp,mList,false);
                    fromInfoAdapter.notifyItemRangeChanged(mList.size()-1,1);
                }
            });
        }else{
            messageChangeBean.lastSearchContent=messageNum;
            if(!StringUtil.isEmpty(messageChangeBean.lastSearchContent)){

            }
        }

    }

    String downUrl;
    //订阅方法，当接收到事件的时候，会最终到这里
    @Subscribe
    public void onDownUrlEvent(OnDownUrlEvent onDownUrlEvent){
        downUrl=onDownUrlEvent.getDownUrl();
    }
    /**
     * Set on every fetch; a non-empty value turns the first popup entry into joining the existing
     * group chat.
     */
    String chatgroupid;
    List<Object> listPupop;
}
