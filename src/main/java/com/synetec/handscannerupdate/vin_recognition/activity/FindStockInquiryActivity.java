/*
 * Screen for publishing an enquiry order for parts a user has found. It reads the parts list and
 * message context from the launching Intent, shows the parts in a RecyclerView and loads a default
 * delivery address. The user picks a part type, invoice type, delivery time and address.
 * Publishing sends everything through VINRecognitionModel, and on success it updates the IM
 * find-stock message record and then finishes with RESULT_OK. Click handlers write to shared
 * fields that the submit method reads. onCreate must bind views before the models and the adapter
 * are created, and must build the adapter before data arrives.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.adapter.VINRecognitionInquiryAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.synetec.handscannerupdate.vin_recognition.my_adress.activity.InquiryMyAdressListActivity;
import com.synetec.handscannerupdate.vin_recognition.my_adress.bean.InquiryMyAdressListBean;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressCallback;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.synetec.handscannerupdate.wheelview.DataPickerPop_hourAndBranchWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 找件发布询价单
 */
public class FindStockInquiryActivity extends BaseActivity {

    /**
     * Shows mListProds through vinRecognitionInquiryAdapter; initRV configures it.
     */
    @BindView(R.id.rv_prod_list)
    RecyclerView rvProdList;

    /**
     * Part-type tags; setTagClick gives exactly one of these five the blue selected style.
     */
    @BindView(R.id.tv_pp)
    TextView tvPp;
    @BindView(R.id.tv_bx)
    TextView tvBx;
    @BindView(R.id.tv_yc)
    TextView tvYc;
    @BindView(R.id.tv_fc)
    TextView tvFc;
    @BindView(R.id.tv_cc)
    TextView tvCc;

    /**
     * The checked invoicing button maps to "0", "1" or "2" at submit time; if none is checked the
     * invoice type is sent as an empty string.
     */
    @BindView(R.id.rg_normal_invoicing)
    RadioGroup rgNormalInvoicing;
    @BindView(R.id.radioButton_invoicing_n)
    RadioButton radioButtonInvoicingN;
    @BindView(R.id.radioButton_invoicing_p)
    RadioButton radioButtonInvoicingP;
    @BindView(R.id.radioButton_invoicing_z)
    RadioButton radioButtonInvoicingZ;

    /**
     * Checking radioButtonZd reveals tvZdTime and opens the picker; any other choice hides it
     * again.
     */
    @BindView(R.id.rg_normal_time)
    RadioGroup rgNormalTime;
    @BindView(R.id.radioButton_today)
    RadioButton radioButtonToday;
    @BindView(R.id.radioButton_tomorrow)
    RadioButton radioButtonTomorrow;
    @BindView(R.id.radioButton_after_tomorrow)
    RadioButton radioButtonAfterTomorrow;
    @BindView(R.id.radioButton_zd)
    RadioButton radioButtonZd;
    @BindView(R.id.tv_zd_time)
    TextView tvZdTime;

    /**
     * Tapping lrAdress opens the address list with request code 211, and onActivityResult picks up
     * the returned address.
     */
    @BindView(R.id.lr_adress)
    LinearLayout lrAdress;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_adress)
    TextView tvAdress;

    @BindView(R.id.tv_other_ask)
    TextView tvOtherAsk;
    @BindView(R.id.lr_other)
    LinearLayout lrOther;
    @BindView(R.id.et_remark)
    LineEditText etRemark;
    @BindView(R.id.tv_publish_btn)
    TextView tvPublishBtn;

    /**
     * The adapter keeps this same list instance, so initData appends to it rather than replacing
     * it; a new list assigned here would not reach the adapter.
     */
    List<QuickProdPartBean.DataBean.ProdDetailBean> mListProds = new ArrayList<>();

    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;
    VINRecognitionInquiryAdapter vinRecognitionInquiryAdapter;

    /**
     * channelName, messageData and messageMsgKey come from the Intent and are passed unchanged to
     * the IM record update after a successful submit.
     */
    private String channelName;
    //查找的件 xpartsjson 数据
    private String xpartsJson;
    private String messageData;
    private String messageMsgKey;
    VINRecognitionModel vinRecognitionModel;

    InquiryMyAdressModel inquiryMyAdressModel;
    /**
     * Id of the currently shown address, sent to the address list screen as
     * "inquiryMyAdressAddressid"; it is null until an address is loaded.
     */
    String addressid;
    //仓库号，默认0
    private String shopNo = "0";

    /**
     * receivername and receivermobile are set only by setMyAdress, so they are submitted as null
     * if no address has arrived yet.
     */
    String receivername;
    String receivermobile;
    //配件类型
    String partstype = "0";
    /**
     * setTagClick sets partstype and partstypename together; the defaults "0" and "不限" match case
     * 0.
     */
    String partstypename = "不限";
    /**
     * Double-submit guard: it becomes false when publish starts and is set back to true by each
     * failure callback or by the final success callback.
     */
    private boolean isButtonClick = true;

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean fitSystemWindows, View statusBarView) {
        // Ignores the passed arguments and always requests dark status-bar font with
        // fitSystemWindows and no status-bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_stock_inquiry);
        ButterKnife.bind(this);
        // The presenter and both models receive this activity, so they must exist before initData
        // and getDefaultAddress call into them.
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);
        vinRecognitionModel = new VINRecognitionModel(this);
        inquiryMyAdressModel = new InquiryMyAdressModel(this);
        initView();
        // initRV must run before initData, because initData calls notifyDataSetChanged on the
        // adapter created here.
        initRV();
        initData();
        // Loads the default address asynchronously; the address fields stay empty until the
        // success callback fills them.
        getDefaultAddress();
    }


    public void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "发布询价单", null, null);

        // Every selection change first hides tvZdTime; only the specified-time button shows it
        // again and immediately opens the date-time picker.
        rgNormalTime.setOnCheckedChangeListener((group, checkedId) -> {
            tvZdTime.setVisibility(View.GONE);
            if (checkedId == radioButtonZd.getId()) {
                tvZdTime.setVisibility(View.VISIBLE);
                setZDTime();
            }
            // Reports the selection to the analytics SDK after the view state has been updated.
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

    }

    public void initRV() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvProdList);
        vinRecognitionInquiryAdapter = new VINRecognitionInquiryAdapter(mActivity, mListProds, vinRecognitionSelectProdPresenter);
        // Turns off nested scrolling for the list.
        rvProdList.setNestedScrollingEnabled(false);
        rvProdList.setAdapter(vinRecognitionInquiryAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Each item is separated by the rv_list_white_h12 drawable instead of the default divider.
        divider.setDrawable(getDrawable(R.drawable.rv_list_white_h12));
        rvProdList.addItemDecoration(divider);
    }

    public void initData() {
        // Every extra below may be null; none are validated here and they are forwarded as they
        // are.
        if (getIntent() != null) {
            messageData = getIntent().getStringExtra("messageData");
            messageMsgKey = getIntent().getStringExtra("messageMsgKey");
            channelName = getIntent().getStringExtra("findStockSelChannelName");
            xpartsJson = getIntent().getStringExtra("xpartsjson");
            shopNo = getIntent().getStringExtra("shopNo");
            String prodDetailBeanListStr = getIntent().getStringExtra("prodDetailBeanList");// ProdDetailBean
            // prodDetailBeanList is a JSON array of ProdDetailBean; a blank string, an unparseable
            // result or an empty list leaves mListProds untouched.
            if (StringUtils.isNotBlank(prodDetailBeanListStr)) {
                List<QuickProdPartBean.DataBean.ProdDetailBean> list = MyGsonUtils.parseStringToList(prodDetailBeanListStr, QuickProdPartBean.DataBean.ProdDetailBean.class);
                if (list != null && list.size() > 0) {
                    mListProds.addAll(list);
                    vinRecognitionInquiryAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    //配件类型
    public void setTagClick(int id) {
        // Stored as a string, so tag 3 (品牌) becomes "3".
        partstype = id + "";
        // All five tags are reset to the grey style first, so that only the one highlighted below
        // remains selected.
        tvBx.setBackgroundResource(R.drawable.shape_bg_f5f5f5_radius_4dp);
        tvYc.setBackgroundResource(R.drawable.shape_bg_f5f5f5_radius_4dp);
        tvFc.setBackgroundResource(R.drawable.shape_bg_f5f5f5_radius_4dp);
        tvPp.setBackgroundResource(R.drawable.shape_bg_f5f5f5_radius_4dp);
        tvCc.setBackgroundResource(R.drawable.shape_bg_f5f5f5_radius_4dp);

        tvBx.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvYc.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvFc.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvPp.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvCc.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));

        // An id outside 0–4 still updates partstype, but partstypename keeps its old value and no
        // tag is highlighted.
        switch (id) {
            case 0:
                partstypename = "不限";
                tvBx.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
                tvBx.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                break;
            case 1:
                partstypename = "原厂";
                tvYc.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
                tvYc.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                break;
            case 2:
                partstypename = "副厂";
                tvFc.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
                tvFc.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                break;
            case 3:
                partstypename = "品牌";
                tvPp.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
                tvPp.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                break;
            case 4:
                partstypename = "拆车";
                tvCc.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
                tvCc.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                break;
        }
    }

    //指定时间
    public void setZDTime() {
        // The current date and time become the picker's initial selection.
        Calendar m_cal = Calendar.getInstance();
        int m_nTmpYear = m_cal.get(Calendar.YEAR);
        int m_nTmpMonth = m_cal.get(Calendar.MONTH);
        int m_nTmpDay = m_cal.get(Calendar.DAY_OF_MONTH);
        int m_nTmpHour = m_cal.get(Calendar.HOUR_OF_DAY);
        int m_nTmpMintue = m_cal.get(Calendar.MINUTE);
        DataPickerPop_hourAndBranchWindow dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(mActivity, m_nTmpYear, m_nTmpMonth, m_nTmpDay, m_nTmpHour, m_nTmpMintue, 1900, "选择日期");
        dataPickerPopWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
            @Override
            public void SaveData(String birthday) {
                tvZdTime.setText(birthday);
            }
        });
        // Dims the window to 0.4 alpha while the picker is open; the dismiss listener restores it
        // to 1.
        dataPickerPopWindow.backgroundAlpha(mActivity, 0.4f);
        dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dataPickerPopWindow.backgroundAlpha(mActivity, 1f);//0.0-1.0
            }
        });
        dataPickerPopWindow.showAtLocation(rgNormalTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 发布询价单
     */
    public void getSalQuoteActionCommitEnquiryOrder() {
        // Maps the checked invoicing button to its code: n→"0", p→"1", z→"2".
        String invoicetype = "";
        if (rgNormalInvoicing.getCheckedRadioButtonId() == R.id.radioButton_invoicing_n) {
            invoicetype = "0";
        } else if (rgNormalInvoicing.getCheckedRadioButtonId() == R.id.radioButton_invoicing_p) {
            invoicetype = "1";
        } else if (rgNormalInvoicing.getCheckedRadioButtonId() == R.id.radioButton_invoicing_z) {
            invoicetype = "2";
        }

        // Today, tomorrow and the day after use MyTimeUtils strings; any other state, including no
        // button checked, falls back to the text in tvZdTime.
        String fpk = "";
        if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_today) {
            fpk = MyTimeUtils.getTime1MM();
        } else if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_tomorrow) {
            fpk = MyTimeUtils.getNext1MMDatas();
        } else if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_after_tomorrow) {
            fpk = MyTimeUtils.getNext2MMDatas();
        } else {
            fpk = tvZdTime.getText().toString();
        }
        // Arguments are positional, so their order must match the model method exactly; the parts
        // list and xpartsJson are sent together with the user, receiver and option values.
        vinRecognitionModel.getSalQuoteActionCommitEnquiryOrder("", "",
                mUser.xpartscompanyid, mUser.userid, mUser.userid, mUser.mobile,
                "", "", "", "", "", "",
                partstype, partstypename, invoicetype,
                receivername, receivermobile, MyTextUtils.getTextViewStr(tvAdress),
                "app", "0",
                MyTextUtils.getEditText(etRemark),fpk, "12", mUser.im_accountid, xpartsJson, mListProds, new VINRecognitionCallback.ICommitEnquiryOrderCallback() {
                    @Override
                    public void commitEnquiryOrderSucess(String id, String docno) {
                        //提交成功后更新im找件消息记录
                        toUpdateImFindStockMsgRecord(id);
                    }

                    @Override
                    public void commitEnquiryOrderFailue() {
                        // Re-enables publishing so that the user can retry after a failed submit.
                        isButtonClick = true;
                    }
                });

    }

    /**
     * 更新im找件消息记录
     *
     * @param id 询价单id
     */
    private void toUpdateImFindStockMsgRecord(String id) {
        // Links the new enquiry id to the originating IM message using the context read in
        // initData.
        vinRecognitionModel.getupdateImFindStockMsgRecord(messageData, id,
                mUser.im_accountid, messageMsgKey, channelName, xpartsJson, shopNo, new VINRecognitionCallback.IWantToBuyResCallback() {
                    @Override
                    public void iWantToBuyResSucess() {
                        isButtonClick = true;
                        // The activity returns RESULT_OK and finishes 200 ms later; the delay is
                        // posted on the list view.
                        rvProdList.postDelayed(()->{
                            setResult(RESULT_OK);
                            finish();
                        },200);

                    }

                    @Override
                    public void iWantToBuyResFailue() {
                        // Re-enables publishing but keeps the screen open, even though the order
                        // itself was already submitted.
                        isButtonClick = true;
                    }
                });
    }

    public void setMyAdress(InquiryMyAdressListBean inquiryMyAdressInfoBeanNew) {
        // A null bean is ignored, so the previously shown address and receiver remain.
        if (inquiryMyAdressInfoBeanNew != null) {
            addressid = inquiryMyAdressInfoBeanNew.id;
            tvMan.setText(inquiryMyAdressInfoBeanNew.name + " " + inquiryMyAdressInfoBeanNew.telephone);
            // Address parts are joined with no separator, for example province "广东省" + city "深圳市"
            // + area + street address.
            tvAdress.setText(inquiryMyAdressInfoBeanNew.province + inquiryMyAdressInfoBeanNew.city
                    + inquiryMyAdressInfoBeanNew.area + inquiryMyAdressInfoBeanNew.address);
            receivername = inquiryMyAdressInfoBeanNew.name;
            receivermobile = inquiryMyAdressInfoBeanNew.telephone;
        }
    }

    /**
     * 获取默认地址
     */
    public void getDefaultAddress() {
        // Only a success callback is supplied, so a failed lookup leaves the address section
        // empty.
        inquiryMyAdressModel.getDefaultAddress(new InquiryMyAdressCallback.IGetMyAdressInfoCallback() {
            @Override
            public void getMyAdressInfoSucess(InquiryMyAdressListBean inquiryMyAdressInfoBeanNew) {
                setMyAdress(inquiryMyAdressInfoBeanNew);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 211 is the address-list request code from onClick; every other result, including a
        // cancelled or data-less 211, is delegated to the presenter.
        if (requestCode == 211 && resultCode == RESULT_OK && data != null) {
            InquiryMyAdressListBean inquiryMyAdressInfoBeanNew = (InquiryMyAdressListBean) data.getSerializableExtra("inquiryMyAdressListBean");
            setMyAdress(inquiryMyAdressInfoBeanNew);
        } else {
            vinRecognitionSelectProdPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.tv_pp, R.id.tv_bx, R.id.tv_yc, R.id.tv_fc, R.id.tv_cc, R.id.tv_zd_time, R.id.lr_adress, R.id.tv_other_ask, R.id.tv_publish_btn})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_bx://不限
                setTagClick(0);
                break;
            case R.id.tv_yc://原厂
                setTagClick(1);
                break;
            case R.id.tv_fc://副厂
                setTagClick(2);
                break;
            case R.id.tv_pp:
                setTagClick(3);
                break;
            case R.id.tv_cc:
                setTagClick(4);
                break;
            case R.id.tv_zd_time:
                setZDTime();
                break;
            case R.id.tv_other_ask:
                // Toggles the extra-requirements section between visible and gone on each tap.
                lrOther.setVisibility(lrOther.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.lr_adress:
                Intent intent2 = new Intent();
                // addressid may still be null here if no address has loaded yet.
                intent2.putExtra("inquiryMyAdressAddressid", addressid);
                MyAppUtils.startActivityIntentWithDataForResult(this, InquiryMyAdressListActivity.class, intent2, 211);
                break;
            case R.id.tv_publish_btn:
                // Validation runs before the guard, so a missing specified time never locks the
                // button; the only effect is the toast.
                if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_zd && StringCommUtil.isEmpty(tvZdTime.getText().toString())) {
                    ToastUtil.showToast("请选择指定时间！");
                    isButtonClick = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The first tap clears the flag and submits; later taps are rejected until a
                // callback sets it back to true.
                if (isButtonClick) {
                    isButtonClick = false;
                    getSalQuoteActionCommitEnquiryOrder();
                } else {
                    // On a repeated tap any loading dialog is closed and a "too fast" toast is
                    // shown instead of a second request.
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
        if (intent != null && view.getId() != R.id.lr_adress) {
            startActivity(intent);
        }
        // Tag, time and address taps fall through to here and are reported to analytics once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
