/*
 * Collects the details of a new customer in a form, sends them as a "CustomerAction.CustomerAdd"
 * request, and closes the screen when the save succeeds. Each pick field opens a popup at the
 * bottom of the screen, filled by a fetch. Settlement, delivery, price level and customer type
 * come from CommonBase.getAddCustomerList, regions come from CommonBase.getXDSSQList, and salesmen
 * come from a "UserAction.GetUsers" call. A choice writes both the visible text and a matching id
 * field, and addCustomerInfo later reads those id fields, so each text and its id must stay
 * paired. Regions form a cascade: a city needs a province, a district needs a city, and a new
 * higher pick clears the lower ones.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 询价服务
 */
public class EnquiryServiceNewCusActivity extends BaseActivity implements View.OnClickListener {
    EditText et_cusName;//客户名称
    EditText et_cusOnlyName;//客户简称
    TextView tv_account;//结算方式
    TextView tv_deliverMode;//发货方式
    TextView tv_moneyLever;//价格级别
    EditText et_nums;//统一身份证
    TextView tv_province;//省
    TextView tv_city;//市
    TextView tv_district;//县/区
    EditText et_adress;//详细地址
    EditText et_tel;//联系电话
    TextView tv_cusType;//客户类型
    TextView tv_salesman;//业务员
    /**
     * A value of 0 means not chosen. onClick uses it to block opening the city or district list,
     * and addCustomerInfo sends 0 for any level left empty.
     */
    int provideId;//省
    int cityId;//市
    int districtId;//县/镇
    /**
     * These ids are stored as strings built from the integer id of the chosen IdNameModel. Each
     * stays null until a choice is made in startDlg.
     */
    String paymentId;//付款方式代码
    String transId;//发货方式代码
    String priceId;//价格级别代码
    /**
     * Read once from the launching intent's "accountid" extra and passed through as cusAccountId.
     */
    String accountid;//账号id
    /**
     * Set only by the GetSalesman popup. It stays null if no salesman is picked, because saving
     * does not require one.
     */
    String salesManId;//业务员
    String custypeId;//客户类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_service_new_cus);
        // Read before initView, so the value is ready whatever the user clicks first.
        accountid = getIntent().getStringExtra("accountid");
        initView();
    }

    public void initView() {
        // The header's search area is hidden and its title is set, because this screen only
        // creates a customer.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText("新建客户");
        et_cusName = findViewById(R.id.et_cusName);
        et_cusOnlyName = findViewById(R.id.et_cusOnlyName);
        tv_account = findViewById(R.id.tv_account);
        tv_deliverMode = findViewById(R.id.tv_deliverMode);
        tv_moneyLever = findViewById(R.id.tv_moneyLever);
        et_nums = findViewById(R.id.et_nums);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_district = findViewById(R.id.tv_district);
        et_adress = findViewById(R.id.et_adress);
        et_tel = findViewById(R.id.et_tel);
        tv_cusType = findViewById(R.id.tv_cusType);
        tv_salesman = findViewById(R.id.tv_salesman);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_account.setOnClickListener(this);
        tv_deliverMode.setOnClickListener(this);
        tv_moneyLever.setOnClickListener(this);
        tv_cusType.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_district.setOnClickListener(this);
        tv_salesman.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch that returns early records the click itself, because the return skips the
        // tracking call after the switch.
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.tv_salesman://负责人
                getSalesman(v);
                break;
            case R.id.tv_district://县/镇
                // cityId is 0 until a city is chosen and is reset to 0 when the province changes.
                // This check therefore blocks listing the districts of a missing or outdated city.
                if (cityId == 0) {
                    ToastUtil.showToast("请先选择市");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The arguments are the parent id, the anchor view, tag 2 so the pick writes the
                // district fields, and level type 3 for the lookup.
                getProviceOrCityOrPlace(cityId, v, 2, 3);
                break;
            case R.id.tv_city://市
                if (provideId == 0) {
                    ToastUtil.showToast("请先选择省");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getProviceOrCityOrPlace(provideId, v, 1, 2);
                break;
            case R.id.tv_province://省
                // Parent id 0 with type 1 requests the top-level list. Tag 0 makes the pick write
                // the province and clear the city and district.
                getProviceOrCityOrPlace(0, v, 0, 1);
                break;
            case R.id.tv_cusType://客户类型
                startDlg(v, "custypetb");
                break;
            case R.id.tv_moneyLever://价格级别
                startDlg(v, "pricetb");
                break;
            case R.id.tv_deliverMode://发货方式
                startDlg(v, "transtb");
                break;
            case R.id.tv_account://结算方式
                startDlg(v, "paymenttb");
                break;
            case R.id.tv_save://保存
                // Only these five entries are required. The checks run in order and stop at the
                // first empty one, so the user sees one message at a time. Settlement, delivery
                // and price are checked through their label text, which startDlg sets together
                // with their ids.
                if (StringUtil.isEmpty(et_cusName.getText().toString())) {
                    ToastUtil.showmToast(this, "客户名称不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_cusOnlyName.getText().toString())) {
                    ToastUtil.showmToast(this, "客户简称不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(tv_account.getText().toString())) {
                    ToastUtil.showmToast(this, "结算方式不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(tv_deliverMode.getText().toString())) {
                    ToastUtil.showmToast(this, "发货方式不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(tv_moneyLever.getText().toString())) {
                    ToastUtil.showmToast(this, "价格级别不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Reached only when all five checks pass.
                addCustomerInfo();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //弹出框
    private void startDlg(final View v, final String type) {
        // The type string names the lookup table and also selects which id field the chosen entry
        // updates below.
        CommonBase.getAddCustomerList(0, mUser, this, type, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // The result is copied into a fresh list, so a null result still opens an empty
                // popup.
                List<Object> modelList = new ArrayList<>();
                List<Object> list = (List<Object>) object;
                if (list != null) {
                    modelList.addAll(list);
                }
                SelectPicPopupWindow03 mWindow03 = new SelectPicPopupWindow03(EnquiryServiceNewCusActivity.this, 0x10, modelList, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object object) {
                        IdNameModel model = (IdNameModel) object;
                        ((TextView) v).setText(model.name);
                        // Example: with type "pricetb", choosing an entry with id 5 stores priceId
                        // as "5" and shows the entry's name in tv_moneyLever.
                        if (StringUtil.isSame(type, "pricetb")) {
                            priceId = model.id + "";
                            tv_moneyLever.setText(model.name);
                        } else if (StringUtil.isSame(type, "paymenttb")) {
                            paymentId = model.id + "";
                            tv_account.setText(model.name);
                        } else if (StringUtil.isSame(type, "transtb")) {
                            transId = model.id + "";
                            tv_deliverMode.setText(model.name);
                        } else if (StringUtil.isSame(type, "custypetb")) {
                            custypeId = model.id + "";
                            tv_cusType.setText(model.name);
                        }
                    }
                });
                mWindow03.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void failue() {

            }
        });

    }

    private void getSalesman(final View view) {
        // Queries the users of the current rentid with an empty keyword, fetching one page of up
        // to 1000 entries. The results arrive in GetSalesman.
        Paramats paramats = new Paramats("UserAction.GetUsers", mUser.rentid);
        paramats.setParameter("keyword", "");
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        new ApiCaller2(new GetSalesman(EnquiryServiceNewCusActivity.this, view)).entrace(Constant.getErpUrl(this), paramats, this, false, false);
    }

    //省、市、县、镇弹出框
    private void getProviceOrCityOrPlace(int id, final View view, final int tag, int type) {
        // The loading dialog shown here is dismissed in both callbacks, on success and on failure.
        showLoadDialog();
        CommonBase.getXDSSQList(mUser, this, new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                // A null result closes the loading dialog without opening any popup.
                if (object != null) {
                    List<Object> list = (List<Object>) object;
                    SelectPicPopupWindow03 mWindow03 = new SelectPicPopupWindow03(EnquiryServiceNewCusActivity.this, 0x33, list, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            IdNameModel model = (IdNameModel) object;
                            // Choosing a province zeros cityId and districtId and clears their
                            // texts, so a later save cannot send a city from the previous
                            // province. Choosing a city does the same for the district. Example:
                            // picking province id 11 after a city was set leaves provideId at 11
                            // and cityId at 0, so the district click stays blocked until a new
                            // city is picked.
                            if (tag == 0) {//省
                                provideId = model.id;
                                tv_province.setText(model.name);
                                cityId = 0;
                                districtId = 0;
                                tv_city.setText("");
                                tv_district.setText("");
                            } else if (tag == 1) {//市
                                cityId = model.id;
                                tv_city.setText(model.name);
                                districtId = 0;
                                tv_district.setText("");
                            } else if (tag == 2) {//县/区
                                districtId = model.id;
                                tv_district.setText(model.name);
                            }

                        }
                    });
                    mWindow03.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        }, id, type);
    }

    /**
     * Reads the form values from the views and id fields at the moment of saving. Region levels
     * that were never chosen go as 0, and a customer type or salesman that was never chosen is
     * passed as null. The phone text is sent under both companymobile and companyTel.
     */
    private void addCustomerInfo() {
        showLoadDialog();
        // The request carries the action name and the user's rentid, and its response goes to
        // AddSupplyInfoListener.
        Paramats paramats = new Paramats("CustomerAction.CustomerAdd", mUser.rentid);
        paramats.setParameter("name", et_cusName.getText().toString());
        paramats.setParameter("shortname", et_cusOnlyName.getText().toString());
        paramats.setParameter("customertypeid", custypeId);
        paramats.setParameter("pricelevelid", priceId);
        paramats.setParameter("transmodeid", transId);
        paramats.setParameter("paymentid", paymentId);
        paramats.setParameter("province", provideId);
        paramats.setParameter("municipal", cityId);
        paramats.setParameter("countylevel", districtId);
        paramats.setParameter("flag", "1");
        paramats.setParameter("address", et_adress.getText().toString());
        paramats.setParameter("companymobile", et_tel.getText().toString());
        paramats.setParameter("companyTel", et_tel.getText().toString());
        paramats.setParameter("organizationcode", et_nums.getText().toString());
        paramats.setParameter("salesmanid", salesManId);
        paramats.setParameter("cusAccountId", accountid);
        paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        new ApiCaller2(new EnquiryServiceNewCusActivity.AddSupplyInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false, false);
    }

    //新增
    private class AddSupplyInfoListener extends DefaultHttpCallback {
        public AddSupplyInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // On success, the add event is logged to both analytics services before the response
            // is parsed.
            MobclickAgent.onEvent(EnquiryServiceNewCusActivity.this, "client_add_client", UmengparameterUtils.setParameter());
            StatService.onEvent(EnquiryServiceNewCusActivity.this, "client_add_client", "client_add_client", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue tData = GsonUtil.getPerson(result, ReturnValue.class);
            // The server's message takes priority over the default success text, and the screen
            // finishes in either case.
            if (tData != null && !StringUtil.isEmpty(tData.Message)) {
                ToastUtil.showToast(tData.Message);
            } else {
                ToastUtil.showToast("添加成功");
            }
            finish();
        }

        /**
         * Failure leaves the form open with its values, so the user can correct them and save
         * again. A response that cannot be parsed falls back to the generic server error string.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tData = GsonUtil.getPerson(result, ReturnValue.class);
            if (tData != null) {
                ToastUtil.showToast(EnquiryServiceNewCusActivity.this, tData.Message);
            } else {
                ToastUtil.showToast(EnquiryServiceNewCusActivity.this, getString(R.string.server_error));
            }
        }
    }

    //	****业务员
    private class GetSalesman extends DefaultHttpCallback {
        /**
         * The view the popup is anchored to, taken from the click that started the request.
         */
        View v;

        public GetSalesman(Context context, View view) {
            super(context);
            this.v = view;
        }


        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // If the response cannot be parsed, no popup opens.
            if (returnValue != null) {
                // Rows come from the "dtUser" table, and each row supplies "userid" and
                // "username".
                List<Map<String, Object>> dtFwnr = returnValue.getDataTableFieldValue("dtUser");
                List<Object> idNameModels = new ArrayList<>();
                if (dtFwnr != null && dtFwnr.size() != 0) {
                    for (int x = 0; x < dtFwnr.size(); x++) {
                        IdNameModel model = new IdNameModel();
                        // A missing userid is parsed from an empty string, and a missing username
                        // becomes an empty name.
                        model.id = MyIntegerUtils.parseInt(dtFwnr.get(x).get("userid") != null ? dtFwnr.get(x).get("userid").toString() : "");
                        model.name = dtFwnr.get(x).get("username") != null ? dtFwnr.get(x).get("username").toString() : "";
                        idNameModels.add(model);
                    }
                } else {
                    // An empty or missing table shows this warning, but the popup below still
                    // opens with no entries.
                    ToastUtil.showToast("没有获取到数据！");
                }

                SelectPicPopupWindow03 mWindow03 = new SelectPicPopupWindow03(EnquiryServiceNewCusActivity.this, 0x10, idNameModels, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object object) {
                        IdNameModel model = (IdNameModel) object;
                        salesManId = model.id + "";
                        tv_salesman.setText(model.name);
                    }
                });
                mWindow03.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tData = GsonUtil.getPerson(result, ReturnValue.class);
            if (tData != null) {
                ToastUtil.showToast(EnquiryServiceNewCusActivity.this, tData.Message);
            } else {
                ToastUtil.showToast(EnquiryServiceNewCusActivity.this, getString(R.string.server_error));
            }
        }
    }

}
