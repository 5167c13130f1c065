/*
 * Shows the people taking part in one approval step (copy recipients, approvers or initiators) in
 * a six-column grid and returns the edited list to the caller. The data comes in through the
 * intent. When allowappend is "1", mList always ends with an empty FromAddBean that serves as the
 * add cell, and setData and the back handler leave that entry out. Results from request codes 102
 * and 104 are handled in three stages: ExamineModle first resolves account ids into users, then
 * mList is rebuilt, and last ContactProvider fills in avatars.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FlowUserAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 流程人员
 */
public class FlowUserActivity extends BaseActivity implements View.OnClickListener, ExamineCallback.IFormClick {
    TextView tv_title;
    TextView tv_tag;
    RecyclerView rv;
    /**
     * List the adapter shows and edits. With allowappend "1", its last element is a blank
     * FromAddBean, so the real user count is size() - 1.
     */
    List<FromAddBean> mList =new ArrayList<>();

    FlowUserAdapter flowUserAdapter;
    /**
     * Parent item from the intent. Its users field holds a JSON array of users, which the
     * selection callbacks parse again to rebuild mList.
     */
    FromAddBean fromAddParentBean;
    /**
     * Users chosen earlier, passed in by the caller and copied into mList at start-up.
     */
    List<FromAddBean> datas;
    String type;
    /**
     * Picks the wording of the count label in setData: "1", "2", "3" or anything else.
     */
    String approvemethod;
    String range;
    /**
     * "1" turns on the trailing add cell. Every other value, null included, means the list holds
     * only users.
     */
    String allowappend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_user);
        // All the extras are read before initView because initView and setData depend on these
        // fields.
        fromAddParentBean= (FromAddBean) getIntent().getSerializableExtra("fromAddParentBean");
        type=getIntent().getStringExtra("type");
        allowappend=getIntent().getStringExtra("allowappend");
        approvemethod=getIntent().getStringExtra("approvemethod");
        range=getIntent().getStringExtra("range");
        datas= (List<FromAddBean>) getIntent().getSerializableExtra("datas");
        initView();

    }
    public  void  initView(){
        tv_title=(TextView)findViewById(butterknife.R.id.title);
        tv_tag=(TextView)findViewById(R.id.tv_tag);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        rv=(RecyclerView)findViewById(R.id.rv);
        // Six cells per row.
        rv.setLayoutManager(new GridLayoutManager(this,6));

        //相返回来的数据加进去
        if(datas!=null){
            // Cleared first so that mList holds exactly the passed users before the add cell goes
            // on.
            mList.clear();
            mList.addAll(datas);
        }
        //加一个添加进去
        if(StringUtil.isSame(allowappend,"1")) {
            // The add cell is appended after the users so it is always last. For example, 3 passed
            // users give an mList of size 4.
            FromAddBean fromAddBean1 = new FromAddBean();
            mList.add(fromAddBean1);
        }

        // The adapter gets the same mList reference, so later changes here show up after
        // notifyDataSetChanged. This activity is passed as the IFormClick listener, whose delUser
        // is at the end of this class.
        flowUserAdapter=new FlowUserAdapter(this,fromAddParentBean,mList,allowappend,approvemethod,range,this);
        rv.setAdapter(flowUserAdapter);
        // Any type other than "cc" or "approvedby" gets the initiator title.
        switch (type) {
            case "cc":
                tv_title.setText("抄送人");

                break;
            case "approvedby":
                tv_title.setText("审批人");

                break;
            default:
                tv_title.setText("发起人");

                break;
        }
        // Runs after the list is filled so that the label counts the initial users.
        setData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.mj_library.R.id.rl_back:
                // Builds the list returned to the caller, leaving out the add cell.
                List<FromAddBean> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if(StringUtil.isSame(allowappend,"1")){
                        // With allowappend "1", the last index is skipped because it is the add
                        // cell. For example, an mList of 4 returns 3 users.
                        if (i != mList.size() - 1) {
                            list.add(mList.get(i));
                        }

                    }else{
                        list.add(mList.get(i));
                    }

                }

                Intent intent = new Intent();
                // The caller reads the users under "mListUsers". The cast works because ArrayList
                // is Serializable.
                intent.putExtra("mListUsers", (Serializable) list);
                setResult(RESULT_OK, intent);
                finish();
                break;


        }
        // Records every click for analytics, including the back click that has already called
        // finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //设置下标签的个数
    public void  setData(){
        // Null is mapped to "" because a switch on a null String throws. An unset method falls
        // through to the plain "人" label.
        String tag=approvemethod==null?"":approvemethod;
        switch (tag) {
            case "1":
                if(StringUtil.isSame(allowappend,"1")) {
                    // Java evaluates left to right, so size() - 1 is computed before the
                    // concatenation. With approvemethod "1", allowappend "1" and mList size 4, the
                    // label is "3人依次审批".
                    tv_tag.setText(mList.size() - 1 + "人依次审批");
                }else{
                    tv_tag.setText(mList.size()  + "人依次审批");
                }
                break;
            case "2":
                if(StringUtil.isSame(allowappend,"1")) {
                    // Countersign wording. For example, "2" with 5 users and no add cell gives
                    // "5人会签".
                    tv_tag.setText(mList.size() - 1 + "人会签");
                }else{
                    tv_tag.setText(mList.size()  + "人会签");
                }
                break;
            case "3":
                if(StringUtil.isSame(allowappend,"1")) {
                    // Or-sign wording, with the add cell subtracted in the same way.
                    tv_tag.setText(mList.size() - 1 + "人或签");
                }else{
                    tv_tag.setText(mList.size()  + "人或签");
                }
                break;
            default:
                if(StringUtil.isSame(allowappend,"1")) {
                    tv_tag.setText(mList.size() - 1 + "人");
                }else{
                    tv_tag.setText(mList.size()  + "人");
                }
                break;

        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 102 and 104 share one handler. Any other request code is ignored.
        switch (requestCode) {
            case 102:
            case 104:
                if(resultCode==RESULT_OK&&data!=null) {
                    // The picker returns comma-separated lists. Only im_accountids is sent on to
                    // the lookup below.
                    String im_accountids = data.getStringExtra("im_accountids");
                    String userids = data.getStringExtra("im_userids");
                    String im_accountNames = data.getStringExtra("im_accountNames");

                    im_accountids.split(",");
                    userids.split(",");
                    im_accountNames.split(",");

                    ExamineModle modle = new ExamineModle();
                    // Turns the IM account ids into user records asynchronously. The answer
                    // arrives in sucess or failue.
                    modle.getEmployeeActionGetUserByIMId(this, im_accountids, new ExamineCallback.IGetImIdIntoUserId() {
                        @Override
                        public void sucess(List<Map<String, Object>> datas) {
                            // mList is rebuilt from the parent's stored users JSON. Only entries
                            // whose userid, as parsed by MyIntegerUtils.parseDouble, is above zero
                            // are kept.
                            mList.clear();
                            if(!StringUtil.isEmpty(fromAddParentBean.users)){
                                List<FromAddBean>fromAddBeans= JSON.parseArray(fromAddParentBean.users, FromAddBean.class);
                                for (int i = 0; fromAddBeans!=null&&i <fromAddBeans.size() ; i++) {
                                    if(MyIntegerUtils.parseDouble(fromAddBeans.get(i).userid)>0){
                                        mList.add(fromAddBeans.get(i));
                                    }

                                }

                            }
                            // Each returned user is added only if no entry already in mList has
                            // the same userid; a missing userid compares as "". For example,
                            // stored users 7 and 9 and returned users 9 and 12 add only 12.
                            for (int i = 0; datas != null && i < datas.size(); i++) {
                                boolean isNewItem = true;
                                for (int j = 0; j < mList.size(); j++) {
                                    String userid = mList.get(j).userid;
                                    if (StringUtil.isSame(userid, datas.get(i).get("userid") == null ? "" : datas.get(i).get("userid").toString())) {
                                        isNewItem = false;
                                        break;
                                    }
                                }
                                if (isNewItem) {
                                    FromAddBean fromAddBean = new FromAddBean();
                                    // Missing map values become "" rather than null.
                                    fromAddBean.username = datas.get(i).get("username") == null ? "" : datas.get(i).get("username").toString();
                                    fromAddBean.userid =datas.get(i).get("userid") == null ? "" : datas.get(i).get("userid").toString();
                                    fromAddBean.im_accountid =datas.get(i).get("im_accountid") == null ? "" : datas.get(i).get("im_accountid").toString();
                                    mList.add(fromAddBean);
                                }

                            }
                            // The add cell is appended again, after all users, so that it stays
                            // last.
                            if(StringUtil.isSame(allowappend,"1")) {
                                FromAddBean fromAddBean1 = new FromAddBean();
                                mList.add(fromAddBean1);
                            }
                            flowUserAdapter.notifyDataSetChanged();
                            setData();
                            // fromAddBeans holds the same objects as mList, not copies. Setting
                            // facadeUrl on them changes the rows the adapter draws.
                            List<String>im_accountids=new ArrayList<>();
                            final List<FromAddBean>fromAddBeans=new ArrayList<>();
                            for (int i = 0; i < mList.size(); i++) {
                                if(!StringUtil.isEmpty(mList.get(i).im_accountid)){
                                    im_accountids.add(mList.get(i).im_accountid);
                                    fromAddBeans.add(mList.get(i));
                                }
                            }
                            // The avatar lookup is skipped when no entry has an IM account id.
                            if(im_accountids.size()!=0){
                                ContactProvider provider = new ContactProvider();
                                provider.getUserInfo(im_accountids, new IUIKitCallback<List<ContactItemBean>>() {
                                    @Override
                                    public void onSuccess(List<ContactItemBean> data) {

                                        if(data!=null&&data.size()!=0){
                                            for (int i = 0; i <data.size(); i++) {
                                                for (int j = 0; j <fromAddBeans.size() ; j++) {
                                                    // Each contact's avatar goes onto every entry with a
                                                    // matching im_accountid. Entries with no match keep
                                                    // their current facadeUrl.
                                                    if(StringUtil.isSame(data.get(i).getId(),fromAddBeans.get(j).im_accountid)){
                                                        fromAddBeans.get(j).facadeUrl=data.get(i).getAvatarUrl();
                                                    }
                                                }
                                            }
                                        }

                                        // Only the avatars changed, so the count label does not
                                        // need setData.
                                        flowUserAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        // If the avatar lookup fails, mList goes back to the valid
                                        // stored users and the add cell.
                                        mList.clear();
                                        if(!StringUtil.isEmpty(fromAddParentBean.users)){
                                            List<FromAddBean>fromAddBeans= JSON.parseArray(fromAddParentBean.users, FromAddBean.class);
                                            for (int i = 0; fromAddBeans!=null&&i <fromAddBeans.size() ; i++) {
                                                if(MyIntegerUtils.parseDouble(fromAddBeans.get(i).userid)>0){
                                                    mList.add(fromAddBeans.get(i));
                                                }

                                            }

                                        }
                                        if(StringUtil.isSame(allowappend,"1")) {
                                            mList.add(new FromAddBean());
                                        }
                                        flowUserAdapter.notifyDataSetChanged();
                                        setData();
                                    }
                                });
                            }
                        }

                        @Override
                        public void failue() {
                            mList.clear();
                            if(!StringUtil.isEmpty(fromAddParentBean.users)){
                                List<FromAddBean>fromAddBeans= JSON.parseArray(fromAddParentBean.users, FromAddBean.class);
                                for (int i = 0; fromAddBeans!=null&&i <fromAddBeans.size() ; i++) {
                                    if(MyIntegerUtils.parseDouble(fromAddBeans.get(i).userid)>0){
                                        mList.add(fromAddBeans.get(i));
                                    }

                                }

                            }
                            if(StringUtil.isSame(allowappend,"1")) {
                                mList.add(new FromAddBean());
                            }
                            flowUserAdapter.notifyDataSetChanged();
                            setData();



                            // This is the same avatar lookup as on the success path, run over the
                            // restored list.
                            List<String>im_accountids=new ArrayList<>();
                            final List<FromAddBean>fromAddBeans=new ArrayList<>();
                            for (int i = 0; i < mList.size(); i++) {
                                if(!StringUtil.isEmpty(mList.get(i).im_accountid)){
                                    im_accountids.add(mList.get(i).im_accountid);
                                    fromAddBeans.add(mList.get(i));
                                }
                            }
                            if(im_accountids.size()!=0){
                                ContactProvider provider = new ContactProvider();
                                provider.getUserInfo(im_accountids, new IUIKitCallback<List<ContactItemBean>>() {
                                    @Override
                                    public void onSuccess(List<ContactItemBean> data) {

                                        if(data!=null&&data.size()!=0){
                                            for (int i = 0; i <data.size(); i++) {
                                                for (int j = 0; j <fromAddBeans.size() ; j++) {
                                                    if(StringUtil.isSame(data.get(i).getId(),fromAddBeans.get(j).im_accountid)){
                                                        fromAddBeans.get(j).facadeUrl=data.get(i).getAvatarUrl();
                                                    }
                                                }
                                            }
                                        }

                                        flowUserAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        // On error, the list is rebuilt the same way as in the
                                        // success path's onError.
                                        mList.clear();
                                        if(!StringUtil.isEmpty(fromAddParentBean.users)){
                                            List<FromAddBean>fromAddBeans= JSON.parseArray(fromAddParentBean.users, FromAddBean.class);
                                            for (int i = 0; fromAddBeans!=null&&i <fromAddBeans.size() ; i++) {
                                                if(MyIntegerUtils.parseDouble(fromAddBeans.get(i).userid)>0){
                                                    mList.add(fromAddBeans.get(i));
                                                }

                                            }

                                        }
                                        if(StringUtil.isSame(allowappend,"1")) {
                                            mList.add(new FromAddBean());
                                        }
                                        flowUserAdapter.notifyDataSetChanged();
                                        setData();
                                    }
                                });
                            }
                        }
                    });
                    // These run as soon as the request has been started. The callbacks call
                    // setData again once they have rebuilt mList.
                    flowUserAdapter.notifyDataSetChanged();
                    setData();
                }



                break;

        }
    }


    @Override
    public void delUser() {
        // The adapter changes mList itself. This only recomputes the count label from its new
        // size.
        setData();
    }
}
