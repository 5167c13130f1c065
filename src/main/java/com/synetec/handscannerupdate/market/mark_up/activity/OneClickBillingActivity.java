/*
 * Lets the user pick a customer and start a new sales document for them, either from a search
 * dialog, by voice, from a server-supplied default customer, or from a locally stored history
 * list. Each path fills the same set of selection fields and then goes through intoMarkDocno,
 * which forwards them as intent extras to MarketCatFoundUpdateActivity and also writes them to
 * SharedPreferences. Search and default selections first ask the server for the customer's
 * logistics record, and they reach intoMarkDocno whether that request succeeds or fails. The
 * history is a JSON list stored per user, reloaded on every create and resume, kept at ten entries
 * with the latest use first.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.market.mark_up.adapter.OneClickBillingAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.OneClickBillingHisBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一键开单界面
 */
public class OneClickBillingActivity extends BaseActivity implements View.OnClickListener, DrawMarkCallback.IOnClickHisCus {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cusName)
    TextView tvCusName;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    SharedPreferencesHelper sp;
    /**
     * Selection state shared by the search dialog, the default-customer response and history
     * clicks; intoMarkDocno reads it all when it builds the intent and the history entry.
     */
    String keId, keName, keTel, jieName, jieId, jieType, pricename, songId, songName;
    public String platenumberId;
    public String platenumber;
    public String str_departmentId; // 部门id
    public String str_department; // 部门
    public String taxtype; // 默认更换税率类型
    public String paymentlocked; // 账期锁定
    public String acc_id;
    public String ispayfirst;  // 是否先款后货
    /**
     * Key prefix for the stored history; the user id is appended so each logged-in user keeps a
     * separate list.
     */
    public static String ONECLICKBBILLINGHISLISTPARAMT = "oneClickBillingHisList";
    /**
     * Backing list of the adapter; intoMarkDocno may swap it for a ten-item subList, which is why
     * the adapter is rebuilt at that point.
     */
    List<OneClickBillingHisBean> oneClickBillingHisList = new ArrayList<>();
    OneClickBillingAdapter oneClickBillingAdapter;
    Gson gson;
    View view;
    /**
     * Initially the "myBarCode" extra of the starting intent; a history click overwrites it with
     * the value saved in that entry.
     */
    public String myBarCode = ""; // 扫码结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_one_click_billing, null);
        setContentView(view);
        ButterKnife.bind(this);
        myBarCode = getIntent().getStringExtra("myBarCode");
        gson = new Gson();
        sp = new SharedPreferencesHelper(this);
        tvTitle.setText("选择客户");
        tvSure.setText("一键开单");

        oneClickBillingAdapter = new OneClickBillingAdapter(this, oneClickBillingHisList, this);
        rv.setAdapter(oneClickBillingAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration divider_set_pay = new DividerItemDecoration(OneClickBillingActivity.this, DividerItemDecoration.VERTICAL);
        divider_set_pay.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h14));
        rv.addItemDecoration(divider_set_pay);
        rlBack.setOnClickListener(this);
        tvCusName.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Department defaults to the logged-in user's; choosing a history entry replaces it with
        // the one stored there.
        str_departmentId = mUser.depid;
        str_department = mUser.department;
        // The stored JSON is read back as a typed list; the null check below covers the case where
        // Gson yields no list, leaving the history empty.
        List<OneClickBillingHisBean> oneClickBillingHisListx = gson.fromJson(sp.getString(ONECLICKBBILLINGHISLISTPARAMT + mUser.userid), new TypeToken<List<OneClickBillingHisBean>>() {
        }.getType());
        oneClickBillingHisList.clear();
        if (oneClickBillingHisListx != null) {
            oneClickBillingHisList.addAll(oneClickBillingHisListx);
        }
        oneClickBillingAdapter.notifyDataSetChanged();
    }

    @Override
    protected void isImmersionBarEnabled(boolean enbale, boolean isStatus, View view) {
        // Ignores the passed arguments and always enables the immersion bar with status-bar
        // handling and no view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Voice input is registered on every resume; recognised text is put in the customer field
        // and opens the same search dialog as a tap would, seeded with that text.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String message) {
                tvCusName.setText(message);
                showSearchCus();
            }
        });
        // Reloads the history so the list shows entries saved while this screen was in the
        // background, such as the one written just before the billing screen opened.
        List<OneClickBillingHisBean> oneClickBillingHisListx = gson.fromJson(sp.getString(ONECLICKBBILLINGHISLISTPARAMT + mUser.userid), new TypeToken<List<OneClickBillingHisBean>>() {
        }.getType());
        oneClickBillingHisList.clear();
        if (oneClickBillingHisListx != null) {
            oneClickBillingHisList.addAll(oneClickBillingHisListx);
        }
        oneClickBillingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_cusName) {
            showSearchCus();
        } else if (id == com.mj_library.R.id.tv_sure) {
            // The confirm button skips the search and bills the server's default customer, which
            // is not added to history.
            getDefaultCustomer();
        }
        // Click tracking runs after the branch for every clicked view, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 进入开单
     *
     * @param isToDocno 是否加入开单历史记录
     */
    public void intoMarkDocno(boolean isToDocno) {
        // 埋点
        MobclickAgent.onEvent(this, "market_new_cart", UmengparameterUtils.setParameter());
        // Both analytics SDKs receive the same event name and parameter set.
        StatService.onEvent(this, "market_new_cart", "market_new_cart", 1, UmengparameterUtils.setParameter());
        Intent intentd = new Intent();
        // An empty document id is passed along with zero allowance money, marking a new document.
        intentd.putExtra("danId", "");
        intentd.putExtra("keId", keId);            //客户ID
        intentd.putExtra("keNewName", keName);            //客户name
        intentd.putExtra("jieId", MyStringUtil.SubZero(jieId));//结算方式ID
        intentd.putExtra("jieType", MyStringUtil.SubZero(jieType));//结算类型
        intentd.putExtra("songId", MyStringUtil.SubZero(songId));//送货方式ID
        intentd.putExtra("zeRangMoney", "0");
        intentd.putExtra("str_departmentId", str_departmentId);
        intentd.putExtra("str_department", str_department);
        intentd.putExtra("platenumber", platenumber); // 车牌号
        intentd.putExtra("platenumberId", platenumberId); // 车牌号id
        intentd.putExtra("myBarCode", myBarCode); // 扫码结果
        intentd.putExtra("taxtype", taxtype); // 默认更换税率类型
        intentd.putExtra("isdirectcustomer", "0"); // 是否是直连客户
        // The same selection is also stored under fixed keys without the user id suffix, next to
        // the intent extras; wuId and wuName go only here, not into the intent.
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);    //客户的上一次相关数据
        helper.putString("jieId", MyStringUtil.SubZero(jieId));
        helper.putString("jieType", MyStringUtil.SubZero(jieType));
        helper.putString("songId", MyStringUtil.SubZero(songId));
        helper.putString("wuId", wuId);
        helper.putString("wuName", wuName);
        helper.putString("taxtype", taxtype); // 默认更换税率类型
        helper.putString("isdirectcustomer", "0"); // 是否是直连客户
        helper.putString("zeRangMoney", "0");
        helper.putString("str_departmentId", str_departmentId);
        helper.putString("str_department", str_department);
        helper.putString("platenumber", platenumber); // 车牌号
        helper.putString("platenumberId", platenumberId); // 车牌号id
        helper.putString("remark", "0");
        intentd.putExtra("isChangeMark", true);
        intentd.putExtra("acc_id", acc_id);
        // ispayfirst is forwarded only for settlement types "1" and "3"; for other types the extra
        // is absent.
        if (StringUtil.isSame(jieType, "1") || StringUtil.isSame(jieType, "3")) {
            intentd.putExtra("ispayfirst", ispayfirst);
        }
        // The billing screen is started before the history is updated, so the history write below
        // happens while it is opening.
        MyAppUtils.startActivityDataWithIntent(this, MarketCatFoundUpdateActivity.class, intentd);


        // Only the search and history paths pass true; the default-customer path passes false and
        // leaves the history untouched.
        if (isToDocno) {
            OneClickBillingHisBean oneClickBillingHisBean = new OneClickBillingHisBean();
            oneClickBillingHisBean.docnoId = "";
            oneClickBillingHisBean.cusId = keId;
            oneClickBillingHisBean.cusName = keName;
            oneClickBillingHisBean.tel = keTel;
            oneClickBillingHisBean.settlementId = MyStringUtil.SubZero(jieId);
            oneClickBillingHisBean.settlementType = MyStringUtil.SubZero(jieType);
            oneClickBillingHisBean.settlementName = jieName;
            oneClickBillingHisBean.pricename = pricename;
            oneClickBillingHisBean.deliverId = MyStringUtil.SubZero(songId);
            oneClickBillingHisBean.deliverName = songName;
            oneClickBillingHisBean.allowanceMoney = "0";
            oneClickBillingHisBean.str_departmentId = str_departmentId;
            oneClickBillingHisBean.str_department = str_department;
            oneClickBillingHisBean.platenumber = platenumber; // 车牌号
            oneClickBillingHisBean.platenumberId = platenumberId; // 车牌号id
            oneClickBillingHisBean.myBarCode = myBarCode; // 扫码结果
            oneClickBillingHisBean.taxtype = taxtype; // 默认更换税率类型
            // If the customer is already in the list, the existing stored entry (not the freshly
            // built bean) is moved to the front and the method returns; for a list [A,B,C] and
            // customer C the result is [C,A,B].
            for (int i = 0; i < oneClickBillingHisList.size(); i++) {
                if (StringUtil.isSame(oneClickBillingHisList.get(i).cusId, keId)) {
                    OneClickBillingHisBean oneClickBillingHisBeanx = oneClickBillingHisList.get(i);
                    oneClickBillingHisList.remove(i);
                    oneClickBillingHisList.add(0, oneClickBillingHisBeanx);
                    // subList returns a new view, so the field is reassigned and a new adapter is
                    // attached to show it; the cap keeps the ten most recent entries.
                    if (oneClickBillingHisList.size() > 10) {
                        oneClickBillingHisList = oneClickBillingHisList.subList(0, 10);
                        oneClickBillingAdapter = new OneClickBillingAdapter(this, oneClickBillingHisList, this);
                        rv.setAdapter(oneClickBillingAdapter);
                    }

                    // The reordered list is written back under the per-user key so onResume and
                    // onCreate load the same order.
                    String str = gson.toJson(oneClickBillingHisList);
                    sp.putString(ONECLICKBBILLINGHISLISTPARAMT + mUser.userid, str);
                    oneClickBillingAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // A customer not yet present is inserted at the front; with ten stored entries the
            // list grows to eleven and the trim below drops the last, oldest one.
            oneClickBillingHisList.add(0, oneClickBillingHisBean);

            if (oneClickBillingHisList.size() > 10) {
                oneClickBillingHisList = oneClickBillingHisList.subList(0, 10);
                oneClickBillingAdapter = new OneClickBillingAdapter(this, oneClickBillingHisList, this);
                rv.setAdapter(oneClickBillingAdapter);
            }
            String str = gson.toJson(oneClickBillingHisList);
            sp.putString(ONECLICKBBILLINGHISLISTPARAMT + mUser.userid, str);
            oneClickBillingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询客户选择界面
     */
    public void showSearchCus() {
        // Opens the fuzzy-search dialog seeded with the current text of the customer field; the
        // chosen row then drives a logistics lookup and billing.
        showCustomDialog(0, tvCusName.getText().toString(), 21, new HandleFullDialogItemClickEvent() {
            @Override
            public void itemclick(int posiontion) {
                // The dialog is dismissed only while the activity is alive, avoiding a dismiss on
                // a finishing window.
                if (mfuzzyQueryDialog != null && !isFinishing()) {
                    mfuzzyQueryDialog.dismiss();
                }
                // The clicked position indexes the search result rows held in mListSearch.
                Map<String, Object> dictData = mListSearch.get(posiontion);
                if (!StringUtil.isEmpty(dictData.get("name"))) {
                    // A different customer name clears the plate number and its id, since those
                    // belong to the previous customer; the same name keeps them.
                    if (!StringUtil.isSame(keName, dictData.get("name").toString())) {
                        platenumberId = "";
                        platenumber = "";
                    }
                    keName = dictData.get("name").toString();
                    tvCusName.setText(keName);
                }
                if (!StringUtil.isEmpty(dictData.get("tel"))) {
                    keTel = dictData.get("tel").toString();
                }
                jieName = dictData.get("paymentname").toString();
                pricename = dictData.get("pricename") != null ? dictData.get("pricename").toString() : "";
                jieId = dictData.get("paymentid").toString();
                jieType = dictData.get("flag").toString();
                songName = dictData.get("delivername").toString();
                songId = dictData.get("deliverid").toString();
                if (!StringUtil.isEmpty(dictData.get("id"))) {
                    try {
                        // The id may arrive in decimal form, so it is parsed as a double and
                        // truncated to int, e.g. "1024.0" becomes "1024"; if parsing throws, keId
                        // keeps its previous value.
                        keId = (int) StringUtil.parseDouble(dictData.get("id").toString()) + "";
                    } catch (NumberFormatException e) {
                        // 处理无法转换为整数的异常情况
                    }
                }
                taxtype = dictData.get("taxtype") != null ? dictData.get("taxtype").toString() : ""; // 默认更换税率类型

                // When the customer row has no tax type, the app-wide "salOrderTaxType" value is
                // used, or "" if that is absent too.
                if (StringUtil.isEmpty(taxtype)) {
                    taxtype = AppContext.getInstance().get("salOrderTaxType") != null ? AppContext.getInstance().get("salOrderTaxType").toString() : "";
                }
                paymentlocked = dictData.get("paymentlocked") != null ? dictData.get("paymentlocked").toString() : ""; // 账期锁定
                ispayfirst = dictData.get("ispayfirst") != null ? dictData.get("ispayfirst").toString() : ""; // 是否先款后货
                // Passing true makes the eventual intoMarkDocno call record this customer in the
                // history.
                getCustomerActionGetCustomerAndLogists(true);
            }

            @Override
            public void noValueListenener() {
                // Clearing the search input resets every selection field to "" so a later billing
                // does not reuse the previous customer; wuId and wuName are left as they were.
                keId = "";
                keName = "";
                keTel = "";
                platenumberId = "";
                platenumber = "";
                jieName = "";
                pricename = "";
                jieId = "";
                jieType = "";
                songName = "";
                songId = "";
                taxtype = "";
                paymentlocked = ""; // 账期锁定
                ispayfirst = ""; // 是否先款后货
                tvCusName.setText(keName);
            }

            @Override
            public void setValue(String value) {

            }
        });
    }

    /**
     * Set only by a logistics response whose first row has a logistid above zero; otherwise they
     * keep their earlier values and are still saved by intoMarkDocno.
     */
    String wuId, wuName;

    /**
     * 获取客户的物流信息后进入开单
     */
    private void getCustomerActionGetCustomerAndLogists(boolean isToDocno) {
        // Asks the server for the customer's logistics record by keId, together with the tenant,
        // chain, user and token of the logged-in user.
        final Paramats paramats = new Paramats("CustomerAction.GetCustomerAndLogists", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("usertoken", userToken);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                LogFactory.createLog().i(result);
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // Only the first row of the "dtLogist" table is considered.
                List<Map<String, Object>> dtLogist = person.getDataTableFieldValue("dtLogist");
                if (dtLogist != null && dtLogist.size() != 0) {
                    String logistid = null;
                    if (dtLogist.get(0).get("logistid") != null) {
                        logistid = dtLogist.get(0).get("logistid").toString();
                    }
                    // A missing logistid or one that parses to zero or less is treated as no
                    // logistics, e.g. "0" leaves wuId unchanged while "15" sets it.
                    if (logistid != null && MyIntegerUtils.parseDouble(logistid) > 0) {
                        wuId = dtLogist.get(0).get("logistid").toString();
                        wuName = dtLogist.get(0).get("logistname").toString();
                    }
                }
                // Billing starts whether or not a logistics row was found.
                intoMarkDocno(isToDocno);

            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // A failed lookup still proceeds to billing with the current selection; the parsed
                // error is not used.
                intoMarkDocno(isToDocno);
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private void getDefaultCustomer() {
        // Requests the tenant's default customer; only the tenant id is supplied to the
        // constructor and no further parameters are set.
        final Paramats paramats = new Paramats("CustomerAction.GetDefaultCustomer", mUser.rentid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                LogFactory.createLog().i(result);
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                List<Map<String, Object>> dtCustomer = person.getDataTableFieldValue("dtCustomer");
                // An empty or missing "dtCustomer" table ends the flow silently, with no billing
                // and no message.
                if (dtCustomer != null && dtCustomer.size() > 0) {
                    Map<String, Object> stringObjectMap = dtCustomer.get(0);
                    // subZeroAndDot normalises the numeric id string from the server before it is
                    // used as keId.
                    keId = StringUtil.subZeroAndDot(stringObjectMap.get("id").toString());
                    keName = stringObjectMap.get("name").toString();
                    keTel = stringObjectMap.get("tel").toString();
                    jieName = stringObjectMap.get("paymentname").toString();
                    // The price name here comes from the "pricelevel" column, whereas the search
                    // dialog reads "pricename".
                    pricename = stringObjectMap.get("pricelevel") != null ? stringObjectMap.get("pricelevel").toString() : "";
                    songName = stringObjectMap.get("delivername").toString();
                    jieId = stringObjectMap.get("paymentid").toString();
                    jieType = stringObjectMap.get("flag").toString();
                    songId = stringObjectMap.get("deliverid").toString();
                    paymentlocked = dtCustomer.get(0).get("paymentlocked").toString();
                    ispayfirst = dtCustomer.get(0).get("ispayfirst") != null ? dtCustomer.get(0).get("ispayfirst").toString() : "";
                    taxtype = stringObjectMap.get("taxtype") != null ? stringObjectMap.get("taxtype").toString() : ""; // 默认更换税率类型
                    // Same fallback as in the search path: the app-wide "salOrderTaxType" replaces
                    // an empty customer tax type.
                    if (StringUtil.isEmpty(taxtype)) {
                        taxtype = AppContext.getInstance().get("salOrderTaxType") != null ? AppContext.getInstance().get("salOrderTaxType").toString() : "";
                    }

                    // False keeps the default customer out of the one-click history.
                    getCustomerActionGetCustomerAndLogists(false);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Shows the server's message when the failure body parses into a ReturnValue,
                // otherwise the generic server error string.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(getApplicationContext(), person.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Restores the selection from a history entry and bills directly, without the logistics
     * lookup; passing true moves that entry to the front of the history.
     */
    @Override
    public void onItemClick(OneClickBillingHisBean oneClickBillingHisBean) {
        keId = oneClickBillingHisBean.cusId;
        keName = oneClickBillingHisBean.cusName;
        jieId = oneClickBillingHisBean.settlementId;
        jieType = oneClickBillingHisBean.settlementType;
        songId = oneClickBillingHisBean.deliverId;
        // Department, plate and barcode come from the entry, replacing the user's department and
        // the barcode from the starting intent.
        str_departmentId = oneClickBillingHisBean.str_departmentId;
        str_department = oneClickBillingHisBean.str_department;
        platenumber = oneClickBillingHisBean.platenumber;
        platenumberId = oneClickBillingHisBean.platenumberId;
        myBarCode = oneClickBillingHisBean.myBarCode;
        taxtype = oneClickBillingHisBean.taxtype;
        jieName = oneClickBillingHisBean.settlementName;
        pricename = oneClickBillingHisBean.pricename;
        intoMarkDocno(true);
    }
}
