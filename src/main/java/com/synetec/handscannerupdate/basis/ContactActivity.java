/*
 * Loads every phone-number row from the device contacts on a background thread, turns each into a
 * PersonBean with a pinyin sort key, and shows them sorted in a list with a letter side bar for
 * jumping. The import button either sends the ImportCustomerModel entries in list to the ERP
 * server as customers or suppliers, or, when opened with isLinkAddDetail, hands the first entry
 * back to the caller. onCreate must read the intent before building views, and build views before
 * loading contacts, because the adapter and the handler depend on both.
 */
package com.synetec.handscannerupdate.basis;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PinyinComparator;
import com.synetec.handscanner.util.PinyinUtils;
import com.synetec.handscanner.util.SideBar;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.adapt.ContactAdapt;
import com.synetec.handscannerupdate.basis.model.ImportCustomerModel;
import com.synetec.handscannerupdate.mymodle.PersonBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactActivity extends BaseActivity implements View.OnClickListener {
    SideBar slideBar;
    ListView lvListView;
    /**
     * Rows shown by the adapter; they are filled and sorted only on the main thread by handler,
     * after the loader thread has finished.
     */
    List<PersonBean> mList;
    /**
     * Filled by the loader thread in getPhoneContacts and copied into mList only once that thread
     * posts its message, so the list view never sees a half-built list.
     */
    List<PersonBean> personBeans;
    ContactAdapt mContactAdapt;

    private String isCustomer;
    /**
     * Entries the import button acts on: serialized whole for the server import, or only the first
     * element returned to the caller; an empty list blocks both paths.
     */
    public ArrayList<ImportCustomerModel> list = new ArrayList<>();
    /**
     * Set when an import request is sent and cleared by either callback, so a second tap while
     * waiting only re-shows the loading dialog instead of sending again.
     */
    boolean isLoading = false;

    boolean isLinkAddDetail;// 联系人列表选中，跳转到客户添加详情。

    /**
     * Created during construction on the main thread, so handleMessage runs there; the message
     * code is ignored and any message triggers the merge, sort and refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            mList.addAll(personBeans);
            // Sorting runs once after the whole batch is added, so the adapter is refreshed a
            // single time with the final order.
            Collections.sort(mList, new PinyinComparator());
            mContactAdapt.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // initData runs first because initView passes isLinkAddDetail to the adapter; initView
        // must run before getPhoneContacts and initListen, which use mList, mContactAdapt and
        // slideBar created there.
        initData();
        initView();
        getPhoneContacts();
        initListen();
    }

    private void initData() {
        Intent intent=getIntent();
        isCustomer = intent.getStringExtra("isCustomer");

        // Only the presence of the extra matters, not its value.
        isLinkAddDetail = intent.hasExtra("isLinkAddDetail");
    }

    private void initListen() {
        slideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up; -1 means no row for
                // it, and the list keeps its current position.
                int position = mContactAdapt.getPositionForSelection(s.charAt(0));
                if (position != -1) {
                    lvListView.setSelection(position);
                }
            }
        });
    }

    private void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        TextView floatLetter = (TextView) findViewById(R.id.float_letter);

        TextView tvaMuch = (TextView) findViewById(R.id.title_sure);
        tvaMuch.setText("导入");
        tvaMuch.setVisibility(View.VISIBLE);
        tvaMuch.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("通讯录");
        slideBar = (SideBar) findViewById(R.id.slideBar);
        slideBar.setTextView(floatLetter);
        lvListView = (ListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mContactAdapt = new ContactAdapt(this, mList);
        mContactAdapt.setDatas(isLinkAddDetail);
        lvListView.setAdapter(mContactAdapt);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    /**
     * 导入客户信息。。
     */
    private void ImportCustomers() {
        showLoadDialog();
        // Request for CustomerAction.ImportCustomersForMobile, scoped with the current user's
        // rentid.
        Paramats paramats = new Paramats("CustomerAction.ImportCustomersForMobile", mUser.rentid);

        // Any non-null isCustomer extra, even an empty string, selects flag 0.
        if (isCustomer!=null) {
            paramats.setParameter("flag", 0);//0： 客户
        } else {
            paramats.setParameter("flag", 1);// 1:供应商
        }
        // DisableCircularReferenceDetect makes fastjson write an entry in full each time it
        // appears instead of a $ref pointer, so the server receives plain JSON objects.
        paramats.setParameter("importjson", JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));

        new ApiCaller2(new GetWorksDetailListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetWorksDetailListener extends DefaultHttpCallback {
        public GetWorksDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // On success the loading flag is cleared, the server's message is shown and the screen
            // closes without setting a result.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(ContactActivity.this, rv.Message);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Failure leaves the screen open with isLoading cleared, so import can be tapped
            // again; when rv is null the generic server error text is shown instead.
            isLoading = false;
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(ContactActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(ContactActivity.this, getString(R.string.server_error));
            }
        }
    }


    private void getPhoneContacts() {
        showLoadDialog("正在努力获取联系人");
        // Replaced before the thread starts, so the thread writes into a fresh list that the
        // handler reads only after the message arrives.
        personBeans = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //得到ContentResolver对象
                ContentResolver cr = getContentResolver();
                //取得电话本中开始一项的光标
                Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        PHONES_PROJECTION, null, null, null);
                if (cursor != null) {
                    // Phone.CONTENT_URI yields one row per phone number, so a contact with two
                    // numbers becomes two PersonBeans sharing the same id; rows without a number
                    // are skipped.
                    while (cursor.moveToNext()) {
                        //取得电话号码
                        String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
                        if (TextUtils.isEmpty(phoneNumber))
                            continue;
                        String name = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
                        String contactId = cursor.getString(PHONES_CONTACT_ID_INDEX);

                        PersonBean personBean = new PersonBean();
                        personBean.setName(name);
                        personBean.tel = phoneNumber;
                        personBean.id = contactId;

                        //得到拼音
                        String pingYin = PinyinUtils.getPingYin(name);
                        // Example: a pinyin of zhangsan gives Z; a first character that is not A
                        // to Z after upper-casing, such as 1, puts the contact under #.
                        String firstPingYin = pingYin.substring(0, 1).toUpperCase();
                        personBean.setPinYin(pingYin);
                        boolean matches = firstPingYin.matches("[A-Z]");
                        if (matches) {
                            personBean.setFirstPinYin(firstPingYin);
                        } else {
                            personBean.setFirstPinYin("#");
                        }
                        personBean.setName(name);
                        personBeans.add(personBean);
                    }
                    cursor.close();
                    // Posted only after every row has been read, which hands the finished
                    // personBeans list over to the main thread.
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();

    }

    /**
     * The three index constants below are positions in this projection and must follow its order:
     * 0 display name, 1 number, 2 contact id.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,};
    /** 联系人显示名称 **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /** 电话号码 **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /** 联系人ID **/
    private static final int PHONES_CONTACT_ID_INDEX = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                // Checks run in order: empty selection, a request already running, server import,
                // then returning an entry to the caller.
                if (list != null && list.size() == 0) {
                    ToastUtil.showToast(ContactActivity.this, "请先选择联系人");
                } else if (isLoading) {
                    showLoadDialog();
                } else if (!isLinkAddDetail) {
                    isLoading = true;
                    ImportCustomers();
                } else {
                    Intent intent = new Intent();
                    // Only the first entry is returned, under the importcustomermodels extra, with
                    // RESULT_OK.
                    intent.putExtra("importcustomermodels", list.get(0));
                    this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
