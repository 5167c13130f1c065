/*
 * Shows a person's profile (name, group nickname, phone, address, position and avatar) for an IM
 * account id passed in the intent, and offers a button that opens a one-to-one chat. Ids
 * containing "digituser_" or "enterprise_" are looked up through the IM SDK, which supplies only
 * the name and avatar. Other ids are fetched from the app's backend: by tenant when the current
 * user has a rent id, and through a user-center action otherwise. Both backend paths fill
 * yuangongGuanliModel. If a group id was passed, the group's members are then loaded to add the
 * nickname, and setHeadData renders the fields and loads the avatar.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.bean.company.QpyEmployeeInfoBean;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BookListMyInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_name, tv_mobile, tv_adress, tv_job, tv_nameCard;
    ImageView img_title;
    /**
     * im_accountid is the profile being shown; groupid is optional and enables the nickname
     * lookup; contactUserID comes from the "address_book_person_id" extra and is sent only on the
     * path without a rent id.
     */
    String im_accountid, groupid, contactUserID;
    /**
     * Set only by getUserInfo, so it stays null for custom accounts and when no person is found;
     * onClick checks it to decide how to open the chat.
     */
    YuangongGuanliModel yuangongGuanliModel;
    GroupInfoProvider groupInfoProvider;
    BookListMyGroupSetPresenter bookListMyGroupSetPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_my_info);
        im_accountid = getIntent().getStringExtra("im_accountid");
        groupid = getIntent().getStringExtra("groupid");
        contactUserID = getIntent().getStringExtra("address_book_person_id");
        groupInfoProvider = new GroupInfoProvider();
        // Both helpers are created before initView and initData, because the request callbacks
        // started from initData use them.
        bookListMyGroupSetPresenter = new BookListMyGroupSetPresenter();
        initView();
        initData();
    }

    public void initView() {
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        img_title = (ImageView) findViewById(com.mj_library.R.id.img_title);
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        tv_nameCard = (TextView) findViewById(R.id.tv_nameCard);
        tv_job = (TextView) findViewById(R.id.tv_job);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_sendMessage).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("个人信息");
        // Hides the send-message button when the profile is the signed-in user's own account.
        if (StringUtil.isSame(mUser.im_accountid, im_accountid)) {
            findViewById(R.id.tv_sendMessage).setVisibility(View.GONE);
        }

        // Custom accounts only supply a nickname and avatar, so the extra-info block is hidden for
        // them.
        if (isCustomImAccount(im_accountid)) {//自定义数据暂无其他数据
            findViewById(R.id.lr_moreInfo).setVisibility(View.GONE);
        }
    }

    public void initData() {
        if (isCustomImAccount(im_accountid)) {//自定义数据查询
            List<String> person = new ArrayList<>();
            person.add(im_accountid);
            // Queries a single-id list and uses only the first returned entry for the name and
            // avatar.
            V2TIMManager.getInstance().getUsersInfo(person, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() != 0) {
                        tv_name.setText(v2TIMUserFullInfos.get(0).getNickName());
                        MyUILUtils.displayRobotImage(v2TIMUserFullInfos.get(0).getFaceUrl(),img_title);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // A failure is only logged, so the name and avatar keep their layout defaults.
                    Log.e("qpyapp", "getUsersInfo failed. onError code : " + code + " desc : " + ErrorMessageConverter.convertIMError(code, desc));
                }
            });
        } else {
            getUserInfo();//imaccountid是私有还是公有，都会先看是否是租户下的，再查询
        }
    }

    /**
     * Plain substring test: "enterprise_42" matches, "user42" does not.
     */
    private boolean isCustomImAccount(String imaccountid) {
        if (StringUtil.isContain(imaccountid, "digituser_") || StringUtil.isContain(imaccountid, "enterprise_")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_sendMessage:
                // A loaded backend profile supplies the chat id and title; a custom account falls
                // back to the name shown on screen.
                if (yuangongGuanliModel != null)
                    IMEventHelper.toStartC2CChatActivity(mActivity, yuangongGuanliModel.im_accountid, yuangongGuanliModel.username);
                else {
                    if (isCustomImAccount(im_accountid)) {
                        IMEventHelper.toStartC2CChatActivity(mActivity, im_accountid, tv_name.getText().toString());
                    } else {
                        toastBottomView("未获取到个人信息！");
                    }
                }

                //关闭已打开的通讯录页面
                if (BookListUpdateActivity.activitys.size() != 0) {
                    // This loop runs on every tap of the send button, whichever branch above was
                    // taken.
                    for (int i = 0; i < BookListUpdateActivity.activitys.size(); i++) {
                        FinishSelectActivity.getInstance().finishActivity(BookListUpdateActivity.activitys.get(i));
                    }
                }
                break;
        }
        if (mIntent != null)
            startActivity(mIntent);
        // The click is reported to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Picks the lookup by whether a tenant (rent) id exists. Each path shows and dismisses its own
     * loading dialog and keeps only the first person returned.
     */
    protected void getUserInfo() {
        if (AddressBookHelper.isHaveRentId()) {
            showLoadDialog();
            Paramats paramats = new Paramats("UserAction.GetUsersByKeyWord", mUser.rentid);
            paramats.setParameter("rentId", mUser.rentid);
            // The keyword is empty, so imcode alone selects the person.
            paramats.setParameter("keyword", "");
            paramats.setParameter("imcode", im_accountid);
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    dismissLoadDialog();
                    // If parsing yields null, nothing further happens: the dialog is already
                    // dismissed and the fields stay empty.
                    ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (returnValue != null) {
                        // The persons are read from the "dtUser" table of the response.
                        List<YuangongGuanliModel> personList = returnValue.getPersons("dtUser", YuangongGuanliModel.class);
                        if (personList != null && personList.size() != 0) {
                            yuangongGuanliModel = personList.get(0);

                            // A group id triggers the member lookup, which calls setHeadData
                            // itself once the nickname is known.
                            if (!StringUtil.isEmpty(groupid)) {
                                getGroupsInfo();
                            } else {
                                setHeadData();
                            }
                        } else {
                            // The application context is used for the toast because the activity
                            // finishes right after.
                            ToastUtil.showmToast(AppContext.getContext(),"未获取到个人信息！");
                            finish();
                        }
                    }
                }

                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);
                    // A failed request only dismisses the dialog, with no message shown.
                    dismissLoadDialog();
                }
            }).entrace(Constant.getErpEmptyUrl(this), paramats, AppContext.getContext(), false, false, false);
        } else {
            MyLogUtils.e("租户信息为空！");
            DialogUtil.showLoadingDialog(mActivity, true);
            Paramats paramats = new Paramats("UserCenterAction.GetUserDetailById");
            paramats.setParameter("imaccount", im_accountid);
            // userid is sent only when the caller supplied a non-blank contact id.
            if (StringUtils.isNotBlank(contactUserID)) {
                paramats.setParameter("userid", contactUserID);
            }
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String response) {
                    super.onResponseSuccess(response);
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                    if (rv != null) {
                        // This action returns its rows under "dt", not "dtUser".
                        List<QpyEmployeeInfoBean> map = rv.getPersons("dt", QpyEmployeeInfoBean.class);
                        if (map != null && map.size() > 0) {
                            QpyEmployeeInfoBean qpyEmployeeInfoBean = map.get(0);
                            // The employee bean is copied field by field into the same model the
                            // tenant path uses, so getGroupsInfo and setHeadData work unchanged;
                            // the string id is converted with StringUtil.parseInt.
                            yuangongGuanliModel = new YuangongGuanliModel();
                            yuangongGuanliModel.id = StringUtil.parseInt(qpyEmployeeInfoBean.getId());
                            yuangongGuanliModel.code = qpyEmployeeInfoBean.getCode();
                            yuangongGuanliModel.username = qpyEmployeeInfoBean.getUsername();
                            yuangongGuanliModel.mobile = qpyEmployeeInfoBean.getMobile();
                            yuangongGuanliModel.im_accountid = qpyEmployeeInfoBean.getImaccount();
                            yuangongGuanliModel.adress = qpyEmployeeInfoBean.getAddress();
                            yuangongGuanliModel.position = qpyEmployeeInfoBean.getPosition();
                            yuangongGuanliModel.facadeUrl = qpyEmployeeInfoBean.getPortrait();
                            if (!StringUtil.isEmpty(groupid)) {
                                getGroupsInfo();
                            } else {
                                setHeadData();
                            }
                        } else {
                            ToastUtil.showmToast(AppContext.getContext(),"未获取到个人信息！");
                            finish();
                        }
                    }
                }

                @Override
                public void onResponseFailed(String errorResult) {
                    super.onResponseFailed(errorResult);
                    DialogUtil.cancleLoadingDialog();

                }
            }).entraceSimple("https://dc.appservice.example/appservice.asmx/", paramats, AppContext.getContext(), false);
        }

    }

    /**
     * 个人群昵称查询
     */
    public void getGroupsInfo() {
        // The presenter fills this list, and the same instance is then passed to getNameCard to
        // find this person's nickname.
        List userList = new ArrayList<>();
        bookListMyGroupSetPresenter.getGroupAllUser(this, 0L, groupid, userList, new BookListAddGroupUpdateCallback.IGetGroupSetAllUserCallback() {
            @Override
            public void sucess() {
                // The nickname is looked up by the page's im_accountid rather than the model's id.
                if (yuangongGuanliModel != null)
                    yuangongGuanliModel.nameCard = bookListMyGroupSetPresenter.getNameCard(im_accountid, userList);
                setHeadData();
            }
        });
    }


    /**
     * Renders the loaded model; it does nothing while yuangongGuanliModel is null.
     */
    public void setHeadData() {
        if (yuangongGuanliModel != null) {
            tv_name.setText(yuangongGuanliModel.username);
            tv_nameCard.setText("群昵称：" + yuangongGuanliModel.nameCard);
            tv_mobile.setText(yuangongGuanliModel.mobile);
            tv_adress.setText(yuangongGuanliModel.adress);
            // An empty position hides the job row instead of showing a blank line.
            if (TextUtils.isEmpty(yuangongGuanliModel.position))
                MyViewHelper.gone(tv_job);
            else {
                MyViewHelper.visible(tv_job);
                tv_job.setText(yuangongGuanliModel.position);
            }


            // The nickname row is only ever made visible here, so when there is no nickname its
            // visibility is left as the layout sets it.
            if (!StringUtil.isEmpty(yuangongGuanliModel.nameCard)) {
                tv_nameCard.setVisibility(View.VISIBLE);
            }
            // The avatar is taken from the contact lookup for the model's IM id, not from
            // facadeUrl; without an id, the default image is used.
            List<String> stringList = new ArrayList<>();
            if (!StringUtil.isEmpty(yuangongGuanliModel.im_accountid)) {
                stringList.add(yuangongGuanliModel.im_accountid);
            }
            if (stringList.size() != 0) {
                new ContactProvider().getUserInfo(stringList, new IUIKitCallback<List<ContactItemBean>>() {
                    @Override
                    public void onSuccess(List<ContactItemBean> list) {
                        if (list != null && list.size() != 0) {
                            MyUILUtils.displayChatImage(list.get(0).getAvatarUrl(), img_title);
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // On error the default avatar is shown; a successful but empty result
                        // leaves the image unchanged.
                        img_title.setImageResource(com.mj_library.R.mipmap.touxiang_lan);//有的无数据(为替换临时头像)
                    }
                });
            } else {
                img_title.setImageResource(com.mj_library.R.mipmap.touxiang_lan);//有的无数据
            }
        }
    }

}
