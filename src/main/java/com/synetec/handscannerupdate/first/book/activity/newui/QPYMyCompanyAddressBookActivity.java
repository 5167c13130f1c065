/*
 * Shows the current company's address book as one list. onCreate binds the views, wires the back,
 * add and search buttons, then loads rows through one of two requests, chosen by the ERP check on
 * mUser. Both request callbacks clear and refill the shared mDataList, which the adapter holds by
 * reference, so notifying the adapter is enough to redraw. After the rows are built, their chat
 * account ids go to ContactProvider, and avatar URLs are copied onto matching rows when that later
 * callback succeeds. Coming back from a screen started with request code 203 reloads the user and
 * the list.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.bean.company.QpyEmployeeInfoBean;
import com.synetec.handscannerupdate.first.book.activity.BookSearchActivity;
import com.synetec.handscannerupdate.first.book.activity.QPYAddMembersActivity;
import com.synetec.handscannerupdate.first.book.adapter.BookListUpdateAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.List;

public class QPYMyCompanyAddressBookActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it. The back
     * icon id comes from the library module's R, and the others come from the app's R.
     */
    @BindView(com.mj_library.R.id.ivBackBtn) ImageView ivBackBtn;
    @BindView(R.id.ivBookAddBtn) ImageView ivBookAddBtn;
    @BindView(R.id.ivBookSearchBtn) ImageView ivBookSearchBtn;
    @BindView(R.id.flAddressBookList) FrameLayout flAddressBookList;
    @BindView(R.id.lvAddressBookList) ListView lvAddressBookList;
    @BindView(R.id.tvEmptyView) TextView tvEmptyView;

    private BookListUpdateAdapter mAdapter;
    /**
     * Backing list given to the adapter in initView. Callbacks clear and refill it in place and
     * never replace it, so the adapter keeps seeing the same list.
     */
    private List<BookListUpdateBean> mDataList = new ArrayList<>();
    /**
     * Fixed at "0", so the company header row is added on every parsed response, and GetOrganizes
     * is always asked for the top level.
     */
    private final String parentId = "0";// 我的公司的最外层id为0

    /**
     * Starts this screen for a result with request code 203, the same code addMember uses and
     * onActivityResult reacts to.
     */
    public static void openActivity(Activity activity){
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYMyCompanyAddressBookActivity.class, new Intent(), 203);
    }

    /**
     * Ignores the arguments it receives and always asks the base class for an immersive bar with
     * dark font and no bar view.
     */
    @Override protected void isImmersionBarEnabled(boolean cannot, boolean isDarkFont, View barView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_my_company_address_book);
        // Binding must follow setContentView so the views exist, and must precede initView and
        // initViewListener, which dereference the bound fields.
        ButterKnife.bind(this);

        initView();
        initViewListener();
        initData();
    }

    private void initView() {
        // The adapter gets mDataList itself, so later changes only need notifyDataSetChanged.
        mAdapter = new BookListUpdateAdapter(mActivity, mDataList);
        lvAddressBookList.setAdapter(mAdapter);
    }

    private void initViewListener() {
        // 返回
        ivBackBtn.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 添加成员
        ivBookAddBtn.setOnClickListener(v -> {
            addMember();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 搜索成员
        ivBookSearchBtn.setOnClickListener(v -> {
            searchMember();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * mUser.isERP picks the source. ERP accounts get departments plus staff from
     * UserAction.GetOrganizes, and others get a flat staff list from SearchUsers. This also runs
     * again from onActivityResult, which is why both paths clear old rows first.
     */
    private void initData() {
        if (HomepageHelper.isOpenErp(mUser.isERP)) {// 判断是否开通
            getUserActionGetOrganizes();
        } else {
            getCompanyUserList();
        }
    }

    public void getUserActionGetOrganizes() {
        // The loading dialog is cancelled in both the success and failure callbacks.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats pm = new Paramats("UserAction.GetOrganizes", mUser.rentid);
        pm.setParameter("parentId", parentId);
        new ApiCaller2(new CommHttpCallback() {
            @Override public void onResponseSuccess(String info) {
                super.onResponseSuccess(info);
                DialogUtil.cancleLoadingDialog();
                if (mDataList.size() > 0) {
                    mDataList.clear();
                }
                // The list is shown optimistically here. Lines further down recompute visibility
                // from the final row count.
                MyViewHelper.visible(flAddressBookList);
                MyViewHelper.gone(tvEmptyView);

                ReturnValue jsonData = GsonUtil.getPerson(info, ReturnValue.class);
                if (jsonData != null) {
                    // The response carries departments under "Organizes" and staff under "users".
                    // Either may be missing, and each is null-checked below.
                    List<BookListUpdateBean> Organizes = jsonData.getPersons("Organizes", BookListUpdateBean.class);
                    List<BookListUpdateBean> users = jsonData.getPersons("users", BookListUpdateBean.class);

                    // 公司名称的item，只有在最外层的时候才有
                    if (StringUtil.isSame(parentId, "0")) {
                        BookListUpdateBean updateBean = new BookListUpdateBean();
                        // The header row gets "0" as its chat id and null id, parentid and num,
                        // which sets it apart from department and staff rows.
                        updateBean.im_accountid = "0";
                        updateBean.name = mUser.chainname;//当前公司名称
                        updateBean.yearauthstate = mUser.yearauthstate;//是否认证
                        updateBean.id = null;//所属部门id
                        updateBean.parentid = null;//父级部门id
                        updateBean.num = null;//下级数量
                        mDataList.add(updateBean);
                    }
                    if (Organizes != null) {//部门
                        for (int i = 0; i < Organizes.size(); i++) {
                            BookListUpdateBean updateBean = new BookListUpdateBean();
                            updateBean.im_accountid = Organizes.get(i).im_accountid;//聊天id
                            updateBean.name = Organizes.get(i).menuname;//部门名称
                            updateBean.id = Organizes.get(i).menuid;//所属部门id
                            updateBean.parentid = Organizes.get(i).parentid;//父级部门id
                            updateBean.num = Organizes.get(i).cn;//下级数量
                            // Only the last department is flagged isEnd. With no departments, no
                            // row is flagged.
                            if (i == (Organizes.size() - 1)) {
                                updateBean.isEnd = true;//最后一个部门
                            }
                            mDataList.add(updateBean);
                        }
                    }
                    // Staff rows always follow all department rows, so the final order is header,
                    // departments, then staff.
                    if (users != null) {//人员
                        for (int i = 0; i < users.size(); i++) {
                            BookListUpdateBean updateBean = new BookListUpdateBean();
                            updateBean.im_accountid = users.get(i).im_accountid;//聊天id
                            updateBean.name = users.get(i).username;//用户名称
                            updateBean.id = users.get(i).userid;//用户id
                            updateBean.parentid = null;//父级部门id
                            updateBean.num = users.get(i).cn;//下级数量
                            updateBean.familyaddress = users.get(i).familyaddress;//家庭所在地
                            updateBean.mobile = users.get(i).mobile;//电话号码
                            updateBean.position = users.get(i).position;//岗位
                            mDataList.add(updateBean);
                        }
                    }
                }

                /** 获取头像集合 **/
                List<String> tencentUserIdList = new ArrayList<>();
                // Rows whose chat id is empty are skipped, so those rows never receive an avatar.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (!StringUtil.isEmpty(mDataList.get(i).im_accountid)) {
                        tencentUserIdList.add(mDataList.get(i).im_accountid);
                    }
                }
                if (tencentUserIdList.size() != 0) {
                    // The avatar lookup is asynchronous. The rows are drawn first at the end of
                    // this method, and avatars appear when onSuccess redraws.
                    new ContactProvider().getUserInfo(tencentUserIdList, new IUIKitCallback<List<ContactItemBean>>() {
                        @Override public void onSuccess(List<ContactItemBean> data) {
                            // 获取腾讯头像成功
                            if (data != null && !data.isEmpty()) {
                                // Each returned contact is compared with every row, and every row
                                // with a matching id gets the URL, duplicates included. For
                                // example, 3 contacts against 10 rows make 30 comparisons.
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < mDataList.size(); j++) {
                                        if (StringUtil.isSame(data.get(i).getId(), mDataList.get(j).im_accountid)) {
                                            mDataList.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                        }
                                    }
                                }
                            }

                            // This redraws even when no contacts came back, which is harmless
                            // because the rows are already shown.
                            mAdapter.notifyDataSetChanged();
                        }

                        // On failure the error is only logged, and the rows stay without avatars.
                        @Override public void onError(String errModule, int errCode, String errMsg) {
                            // 获取腾讯头像失败
                            MyLogUtils.e("module：" + errModule + "  |errCode：" + errCode + "  |errMsg：" + errMsg);
                        }
                    });
                }

                // mDataList is empty here only when the response did not parse, because a parsed
                // response always adds the header row.
                MyViewHelper.setVisibilityByStatus(tvEmptyView, mDataList.size() == 0);
                MyViewHelper.setGoneByStatus(flAddressBookList, mDataList.size() == 0);
                mAdapter.notifyDataSetChanged();
            }

            // A failed request drops all rows, including any from an earlier load, and shows the
            // empty text.
            @Override public void onResponseFailed(String info) {
                super.onResponseFailed(info);
                DialogUtil.cancleLoadingDialog();
                mDataList.clear();
                MyViewHelper.gone(flAddressBookList);
                MyViewHelper.visible(tvEmptyView);
                mAdapter.notifyDataSetChanged();
            }
        }).entrace(Constant.getErpUrl(AppContext.getContext()), pm, AppContext.getContext(), false);
    }

    // 获取公司用户列表
    private void getCompanyUserList() {
        // Fetches the company's staff as a flat list for accounts without ERP, filtered by the
        // user's company id.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats pm = new Paramats("SearchUsers", mUser.rentid);
        pm.setParameter("companyid", mUser.xpartscompanyid);

        // This asks for a single page of up to 9999 entries. No further pages are requested, so
        // the whole list is expected in one response.
        Pager page = new Pager();
        page.PageIndex = 1;
        page.PageSize = 9999;
        pm.Pager = page;

        new ApiCaller2(new CommHttpCallback() {
            @Override public void onResponseSuccess(String info) {
                super.onResponseSuccess(info);
                DialogUtil.cancleLoadingDialog();
                if (mDataList.size() > 0) {
                    mDataList.clear();
                }
                ReturnValue jsonData = GsonUtil.getPerson(info, ReturnValue.class);
                if (jsonData != null) {
                    // 公司名称的item，只有在最外层的时候才有
                    if (StringUtil.isSame(parentId, "0")) {
                        BookListUpdateBean updateBean = new BookListUpdateBean();
                        updateBean.im_accountid = "0";
                        updateBean.name = mUser.chainname;//当前公司名称
                        updateBean.yearauthstate = mUser.yearauthstate;//是否认证
                        updateBean.id = null;//所属部门id
                        updateBean.parentid = null;//父级部门id
                        updateBean.num = null;//下级数量
                        mDataList.add(updateBean);
                    }
                    // Staff come under the "table" key. Only the chat id, id, name and mobile are
                    // copied, so these rows have no position or address.
                    List<QpyEmployeeInfoBean> employeeInfoBeanList = jsonData.getPersons("table", QpyEmployeeInfoBean.class);
                    if (employeeInfoBeanList != null && employeeInfoBeanList.size() > 0) {
                        for (int i = 0; i < employeeInfoBeanList.size(); i++) {
                            QpyEmployeeInfoBean employeeInfoBean = employeeInfoBeanList.get(i);
                            BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                            bookListUpdateBean.im_accountid = employeeInfoBean.getImaccount();
                            bookListUpdateBean.id = employeeInfoBean.getId();
                            bookListUpdateBean.name = employeeInfoBean.getUsername();
                            bookListUpdateBean.mobile = employeeInfoBean.getMobile();
                            bookListUpdateBean.parentid = null;//父级部门id
                            mDataList.add(bookListUpdateBean);
                        }

                        /** 获取头像集合 **/
                        List<String> tencentUserIdList = new ArrayList<>();
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (!StringUtil.isEmpty(mDataList.get(i).im_accountid)) {
                                tencentUserIdList.add(mDataList.get(i).im_accountid);
                            }
                        }
                        // Runs only when at least one employee came back. As in the ERP path,
                        // avatars are filled in later by onSuccess.
                        if (tencentUserIdList.size() != 0) {
                            new ContactProvider().getUserInfo(tencentUserIdList, new IUIKitCallback<List<ContactItemBean>>() {
                                @Override public void onSuccess(List<ContactItemBean> data) {
                                    // 获取腾讯头像成功
                                    if (data != null && !data.isEmpty()) {
                                        for (int i = 0; i < data.size(); i++) {
                                            for (int j = 0; j < mDataList.size(); j++) {
                                                if (StringUtil.isSame(data.get(i).getId(), mDataList.get(j).im_accountid)) {
                                                    mDataList.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                                }
                                            }
                                        }
                                    }

                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override public void onError(String errModule, int errCode, String errMsg) {
                                    // 获取腾讯头像失败
                                    MyLogUtils.e("module：" + errModule + "  |errCode：" + errCode + "  |errMsg：" + errMsg);
                                }
                            });
                        }
                    }
                    // This redraw shows the rows before avatars arrive. It is skipped when the
                    // response did not parse, and then the cleared list is not redrawn.
                    mAdapter.notifyDataSetChanged();

                    // Visibility follows the employee count, not mDataList. With no employees the
                    // empty text shows and the list, holding only the header row, is hidden.
                    if (employeeInfoBeanList != null && employeeInfoBeanList.size() > 0) {
                        MyViewHelper.visible(flAddressBookList);
                        MyViewHelper.gone(tvEmptyView);
                    } else {
                        MyViewHelper.gone(flAddressBookList);
                        MyViewHelper.visible(tvEmptyView);
                    }
                }
            }

            @Override public void onResponseFailed(String info) {
                super.onResponseFailed(info);
                DialogUtil.cancleLoadingDialog();
                // If the adapter already has rows, for example after a reload, a failed request
                // leaves them on screen. Only an empty list switches to the empty text.
                if (mAdapter.getListData() != null && mAdapter.getListData().size() > 0) return;
                mDataList.clear();
                MyViewHelper.gone(flAddressBookList);
                MyViewHelper.visible(tvEmptyView);
                mAdapter.notifyDataSetChanged();
            }
        }).entrace("https://dc.service.example/appservice.asmx/", pm, AppContext.getContext(), false, false);
    }

    /**
     * Request code 203 makes onActivityResult reload the list after members are added.
     */
    private void addMember() {
        Intent intent1 = new Intent(mActivity, QPYAddMembersActivity.class);
        startActivityForResult(intent1, 203);
    }

    /**
     * Search is started without a result code, so returning from it does not reload the list.
     */
    private void searchMember() {
        Intent intent1 = new Intent(mActivity, BookSearchActivity.class);
        startActivity(intent1);
    }

    /**
     * Any result for code 203, cancelled included, triggers a reload. mUser is fetched again first
     * because initData reads isERP and the ids from it.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            mUser = DataUtil.findCurrentUser(mActivity);
            initData();
        }
    }
}
