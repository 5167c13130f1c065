/*
 * Lets a manager switch tool permissions on or off for one company user, either one tool at a time
 * or all at once. The IM id, ERP user id and name arrive as intent extras. onCreate shows the name
 * and avatar, then loads the user's tool list through the model. Every load result refreshes the
 * adapter and re-runs initData, which recomputes the master switch from the loaded statuses.
 * Toggling a single row or the master switch posts a save and reloads the list on success, while
 * the isButtonClick flag blocks a second save while one is pending.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj_library.R;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.account_statement.adapter.CompanyUserAuthorityAdapter;
import com.synetec.handscannerupdate.account_statement.bean.CompanyUserBean;
import com.synetec.handscannerupdate.account_statement.mvp.CompanyUserAuthorityCallback;
import com.synetec.handscannerupdate.account_statement.mvp.CompanyUserAuthorityModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.List;

//员工管理---权限管理
public class CompanyUserAuthorityActivity extends BaseActivity implements CompanyUserAuthorityCallback.IOnClickSwitch {

    /**
     * tv_title, img_title, tv_name and rl_back resolve through com.mj_library.R, while the other
     * ids use com.synetec.handscanner.R. Each id must exist in the layout under that package's R.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(com.synetec.handscanner.R.id.switch_all_set)
    SwitchButton switchAllSet;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;

    /**
     * The IM id is used only to look up the avatar, the ERP id keys every permission request, and
     * the name is shown in the header.
     */
    public String imId;
    public String erpUserId;
    public String erpUserName;

    /**
     * Tool entries shared with the adapter. A status of "0" marks a tool as off when the master
     * switch is computed.
     */
    List<CompanyUserBean.DataBean> mList = new ArrayList<>();
    CompanyUserAuthorityAdapter companyUserAuthorityAdapter;
    CompanyUserAuthorityModel companyUserAuthorityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_company_user_authority);
        ButterKnife.bind(this);

        imId = getIntent().getStringExtra("im_account_id");
        erpUserId = getIntent().getStringExtra("companyUser_userid");
        erpUserName = getIntent().getStringExtra("companyUser_name");
        tvTitle.setText("权限管理");
        companyUserAuthorityModel = new CompanyUserAuthorityModel();

        // initData runs once here while the list is still empty, which turns the master switch on
        // and starts the avatar lookup. It runs again after every list load.
        initData();
        initRV();
        getListUserTool();
    }

    //初始化数据
    public void initData() {
        tvName.setText(erpUserName);

        List<String> ids = new ArrayList<>();
        ids.add(imId);
        if (ids.size() != 0) {
            //获取用户信息
            ContactProvider contactProvider = new ContactProvider();
            contactProvider.getUserInfo(ids, new IUIKitCallback<List<ContactItemBean>>() {
                @Override
                public void onSuccess(List<ContactItemBean> data) {
                    String imgUrl = "";
                    if (data != null && data.size() != 0) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (StringUtil.isSame(data.get(i).getId(), imId)) {
                                    //头像
                                    imgUrl = data.get(i).getAvatarUrl();
                                }
                            }
                        }
                    }
                    MyUILUtils.displayChatImage(imgUrl, imgTitle);
                }

                @Override
                public void onError(String errorModule, int code, String desc) {

                }
            });
        }

        // The master switch is on only if no entry has status "0", so an empty list leaves it on.
        // For statuses ["1","0","1"] it ends up off.
        boolean isAllChecked = true;
        for (int i = 0; i < mList.size(); i++) {
            if (StringUtil.isSame(mList.get(i).status, "0")) {
                isAllChecked = false;
            }
        }
        switchAllSet.setChecked(isAllChecked);
    }

    @OnClick({R.id.rl_back, com.synetec.handscanner.R.id.switch_all_set})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case com.synetec.handscanner.R.id.switch_all_set:
                // While a save is pending, the tap sends nothing and only shows a toast. Otherwise
                // the flag is cleared before the batch save, so a second tap is rejected.
                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                } else {
                    isButtonClick = false;
                    getListUserToolBatchSave();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void isImmersionBarEnabled(boolean fb, boolean isDark, View barLayout) {
        // Ignores the given arguments and always passes true, true and null to the base class.
        super.isImmersionBarEnabled(true, true, null);
    }

    //初始化rv
    public void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_f5f5f5_h1));
        rv.addItemDecoration(itemDecoration);
        companyUserAuthorityAdapter = new CompanyUserAuthorityAdapter(this, mList, this);
        rv.setAdapter(companyUserAuthorityAdapter);
    }

    //获取用户的权限列表
    public void getListUserTool() {
        companyUserAuthorityModel.getListUserTool(this, erpUserId, 1, 999, new CompanyUserAuthorityCallback.IGetListUserToolCallback() {
            @Override
            public void getUserList(List<CompanyUserBean.DataBean> data) {
                mList.clear();
                if (data != null) {
                    mList.addAll(data);
                }
                companyUserAuthorityAdapter.notifyDataSetChanged();
                // initData repeats after the list changes so the master switch reflects the new
                // statuses, and the avatar lookup repeats with it.
                initData();
            }

            @Override
            public void failueUserList() {
                mList.clear();
                companyUserAuthorityAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }


    //保存编辑的用户权限
    public void getListUserToolBatchSave() {
        // Builds a list of every loaded tool's toolUuid, each followed by a comma. For example,
        // tools a and b give "a,b,", and an empty list gives an empty string.
        StringBuffer erpUserIdBuss = new StringBuffer();
        StringBuffer toolUuidIdBuss = new StringBuffer();

        for (int i = 0; i < mList.size(); i++) {
            toolUuidIdBuss.append(mList.get(i).toolUuid).append(",");
        }

        erpUserIdBuss.append(erpUserId);
        // A checked master switch sends "0" and an unchecked one sends "1", applied to all listed
        // tools at once.
        companyUserAuthorityModel.getListUserToolBatchSave(this, erpUserIdBuss.toString(), switchAllSet.isChecked() ? "0" : "1", toolUuidIdBuss.toString(), new CompanyUserAuthorityCallback.ISetAuthorityCallback() {
            @Override
            public void setAuthoritySucess() {
                // The flag is reset on success and failure alike; otherwise every later save would
                // stay blocked.
                getListUserTool();
                isButtonClick = true;
            }

            @Override
            public void setAuthorityFailue() {
                isButtonClick = true;
            }
        });
    }

    /**
     * Starts true. Each save sets it false and that save's callbacks set it back, so only one save
     * runs at a time across the row toggles and the master switch.
     */
    private boolean isButtonClick = true;

    @Override
    public void switchClick(CompanyUserBean.DataBean dataBean) {
        if (isButtonClick) {
            isButtonClick = false;
            // Sends the flipped state for this row: status "1" is sent as "0" and anything else as
            // "1", along with the entry's id and toolUuid.
            companyUserAuthorityModel.getListUserToolSave(this, erpUserId, dataBean.id, StringUtil.isSame(dataBean.status, "1") ? "0" : "1", dataBean.toolUuid, new CompanyUserAuthorityCallback.ISetAuthorityCallback() {
                @Override
                public void setAuthoritySucess() {
                    getListUserTool();
                    isButtonClick = true;
                }

                @Override
                public void setAuthorityFailue() {
                    isButtonClick = true;
                }
            });
        } else {
            // A row toggle during a pending save is dropped: only a toast is shown and no request
            // is sent.
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }
}
