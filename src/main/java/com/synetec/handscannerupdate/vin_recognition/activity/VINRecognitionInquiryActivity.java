/*
 * Builds and submits a parts enquiry order for the vehicle identified earlier in the flow, then
 * opens an IM chat with the supplier who will handle it. On create it shows the car and the
 * selected parts, taken from static state that earlier screens set. It then loads the followed
 * suppliers and the default delivery address. The user picks the parts type, invoicing type,
 * pickup time, suppliers and address through click handlers that write into the activity's fields.
 * The submit handler checks the choices and sends them to the model. On success it logs in to IM,
 * opens the chat and finishes the earlier screens of the flow along with itself.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.kernal.smartvision.ocr.CameraActivity;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.vin_recognition.adapter.VINRecognitionInquiryAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.CompanyFollowBean;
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
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VINRecognitionInquiryActivity extends BaseActivity {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_prod)
    MyRoundedImageView imgProd;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(com.mj_library.R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.rv_prod)
    RecyclerView rvProd;
    @BindView(R.id.et_remark)
    LineEditText etRemark;
    @BindView(R.id.tv_mrSupplier)
    TextView tvMrSupplier;
    @BindView(R.id.tv_other_ask)
    TextView tvOtherAsk;
    @BindView(R.id.lr_other)
    LinearLayout lrOther;
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_znRecommend)
    TextView tvZnRecommend;
    @BindView(R.id.img_copy)
    ImageView imgCopy;

    @BindView(R.id.radioButton_today)
    RadioButton radioButtonToday;
    @BindView(R.id.radioButton_tomorrow)
    RadioButton radioButtonTomorrow;
    @BindView(R.id.radioButton_after_tomorrow)
    RadioButton radioButtonAfterTomorrow;
    @BindView(R.id.radioButton_zd)
    RadioButton radioButtonZd;
    @BindView(R.id.rg_normal_time)
    RadioGroup rgNormalTime;
    @BindView(R.id.rg_normal_invoicing)
    RadioGroup rgNormalInvoicing;
    @BindView(R.id.radioButton_invoicing_n)
    RadioButton radioButtonInvoicingN;
    @BindView(R.id.radioButton_invoicing_p)
    RadioButton radioButtonInvoicingP;
    @BindView(R.id.radioButton_invoicing_z)
    RadioButton radioButtonInvoicingZ;
    @BindView(R.id.tv_zd_time)
    TextView tvZdTime;
    @BindView(R.id.tv_yc)
    TextView tvYc;
    @BindView(R.id.tv_fc)
    TextView tvFc;
    @BindView(R.id.tv_bx)
    TextView tvBx;
    @BindView(R.id.tv_pp)
    TextView tvPp;
    @BindView(R.id.tv_cc)
    TextView tvCc;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.myScrollView)
    ScrollView myScrollView;


    @BindView(R.id.lr_adress)
    LinearLayout lrAdress;
    @BindView(R.id.tv_allQty)
    TextView tvAllQty;

    /**
     * Created in onCreate before initRV, because the adapter is built with this presenter; it also
     * gets results forwarded from onActivityResult and shows the supplier picker.
     */
    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;
    VINRecognitionModel vinRecognitionModel;
    /**
     * The adapter receives this same list instance, so it must be changed in place (addAll) and
     * never reassigned, or the adapter would keep showing the old list.
     */
    List<QuickProdPartBean.DataBean.ProdDetailBean> mListProds = new ArrayList<>();

    String partstype = "0";//0不限1原厂2副厂3品牌4拆车
    /**
     * Display name sent with partstype; the initial value matches the initial type "0", and
     * setTagClick keeps the two in step.
     */
    String partstypename = "不限";
    VINRecognitionInquiryAdapter vinRecognitionInquiryAdapter;
    /**
     * As an int field it starts at 0, so default-supplier mode is active until the user taps the
     * recommendation option.
     */
    int supplierTag;//0默认供应商1智能推荐

    /**
     * Suppliers currently chosen for the enquiry; the submit check requires it to be non-empty in
     * mode 0, and its first entry becomes the chat target after a successful submit.
     */
    List<CompanyFollowBean> mListCompanyFollowBeanTemps = new ArrayList<>();
    InquiryMyAdressModel inquiryMyAdressModel;
    /**
     * Id of the chosen address, passed to the address list screen so it can mark the current
     * choice; stays null until an address is loaded or picked.
     */
    String addressid;
    /**
     * Receiver name and mobile are sent with the order and remain null if neither the default
     * address nor a picked one has arrived.
     */
    String receivername;
    String receivermobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinrecognition_inquiry);
        ButterKnife.bind(this);

        // Presenter and models are created before initRV and the two fetches below, since all of
        // them use these objects.
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);
        vinRecognitionModel = new VINRecognitionModel(this);
        inquiryMyAdressModel = new InquiryMyAdressModel(this);
        initView();
        // initRV must run before initData, because initData calls notifyDataSetChanged on the
        // adapter created here.
        initRV();
        initData();

        // Passing 1 marks this as the initial load, which only preselects the default supplier and
        // shows no dialog.
        getCompanyActionGetCompanyFollow(1);
        getDefaultAddress();

    }

    public void initView() {
        tvTitle.setText("询价单确认");
        // On every change the custom-time label is hidden first and shown again only for the
        // custom option, which also opens the picker at once so a time can be chosen.
        rgNormalTime.setOnCheckedChangeListener((group, checkedId) -> {
            tvZdTime.setVisibility(View.GONE);

            if (checkedId == radioButtonZd.getId()) {
                tvZdTime.setVisibility(View.VISIBLE);
                setZDTime();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

    }


    @Override
    protected void isImmersionBarEnabled(boolean isNotch, boolean isFitSystem, View addViewId) {
        // Ignores the arguments it receives and always asks the base class for notch handling and
        // fit-system-window with no extra view.
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initRV() {
        vinRecognitionInquiryAdapter = new VINRecognitionInquiryAdapter(this, mListProds, vinRecognitionSelectProdPresenter);
        // Nested scrolling is turned off so the list does not scroll on its own inside the page
        // layout.
        rvProd.setNestedScrollingEnabled(false);
        rvProd.setAdapter(vinRecognitionInquiryAdapter);
        ComMethodHelper.setRvLayoutManager(this, rvProd);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // The divider drawable only spaces the rows apart vertically.
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_white_h12));

        rvProd.addItemDecoration(dividerItemDecoration);
    }


    public void initData() {
        // Only carInfo is checked, but carModleMJ is read too, so both are expected to be set
        // together by the earlier recognition step.
        if (MJSDKPresenter.carInfo != null) {
            MyUILUtils.displayCarImage(MJSDKPresenter.carModleMJ.getQpyUrl(), imgProd);
            tvName.setText(MJSDKPresenter.carModleMJ.getQpyName());
            // The "VIN：" prefix added here is stripped again by the copy handler, so the two must
            // stay the same.
            tvVin.setText("VIN：" + MJSDKPresenter.carInfo.getVinCode());
            if (!StringUtil.isEmpty(MJSDKPresenter.carInfo.getVinCode())) {
                imgCopy.setVisibility(View.VISIBLE);
            } else {
                imgCopy.setVisibility(View.GONE);
            }
        }
        if (VINRecognitionActivity.mListShops != null) {
            // Copies the parts selected on the previous screen into the adapter's list; if that
            // static list is null the list simply stays empty.
            mListProds.addAll(VINRecognitionActivity.mListShops);
        }

        vinRecognitionInquiryAdapter.notifyDataSetChanged();

    }


    private boolean isButtonClick = true; //防止重复提交


    @OnClick({com.mj_library.R.id.rl_back, com.mj_library.R.id.tv_ok, R.id.tv_mrSupplier, R.id.tv_other_ask, R.id.tv_zd_time, R.id.tv_yc, R.id.tv_fc, R.id.tv_bx, R.id.tv_pp, R.id.tv_cc, R.id.tv_znRecommend, R.id.lr_adress, R.id.img_copy})
    public void onClick(View view) {
        // Only the address case assigns an intent, and it launches it for a result with request
        // code 211, which onActivityResult matches.
        Intent intent = null;
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_zd_time:
                setZDTime();
                break;
            case R.id.tv_other_ask:
                // Toggles the extra options panel between shown and gone.
                lrOther.setVisibility(lrOther.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_yc:
                setTagClick(1);
                break;
            case R.id.tv_fc:
                setTagClick(2);
                break;
            case R.id.tv_bx:
                // The "unrestricted" button maps to type 0, even though it is handled after the
                // original-factory and aftermarket buttons.
                setTagClick(0);

                break;
            case R.id.tv_pp:
                setTagClick(3);
                break;
            case R.id.tv_cc:
                setTagClick(4);
                break;
            case R.id.tv_znRecommend:
                setsupplierTagClick(1);
                break;
            case R.id.tv_mrSupplier:
                setsupplierTagClick(0);
                break;
            case R.id.lr_adress:
                intent = new Intent();
                intent.putExtra("inquiryMyAdressAddressid", addressid);
                MyAppUtils.startActivityIntentWithDataForResult(this, InquiryMyAdressListActivity.class, intent, 211);
                break;
            case com.mj_library.R.id.tv_ok:

                // Checks run in order: a custom time must have been picked, then default-supplier
                // mode needs at least one supplier, and only then does the double-submit gate
                // apply. Each failed check re-arms the gate.
                if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_zd) {
                    if (StringCommUtil.isEmpty(tvZdTime.getText().toString())) {
                        ToastUtil.showToast("请选择指定时间！");
                        isButtonClick = true;
                        break;
                    }
                }

                // Recommendation mode (supplierTag 1) skips this check, because no supplier list
                // is sent in that mode.
                if (supplierTag == 0 && mListCompanyFollowBeanTemps.size() == 0) {
                    ToastUtil.showToast("请选择供应商！");
                    isButtonClick = true;
                    break;
                }

                // The flag is cleared before the request and set back to true only inside the
                // commit success or failure callback, so taps made while the request is running
                // get the "too fast" toast instead.
                if (isButtonClick) {
                    isButtonClick = false;
                    getSalQuoteActionCommitEnquiryOrder();
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }

                break;

            case R.id.img_copy:

                // The prefix is removed so only the bare VIN code reaches the clipboard.
                MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), tvVin.getText().toString().replace("VIN：", ""), TUIChatService.getAppContext().getString(com.mj_library.R.string.copy_success));

                break;

        }
        if (intent != null) {
            // The address intent was already started for a result above, so it is not started a
            // second time here.
            if (view.getId() != R.id.lr_adress) {
                startActivity(intent);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Resets all five type buttons to the grey style, then highlights the one for the tag. For
     * example, tag 2 sets partstype to "2" and partstypename to "副厂", and turns the aftermarket
     * button white on blue. A tag outside 0–4 leaves every button grey but still stores that
     * number as partstype.
     */
    public void setTagClick(int tag) {

        partstype = tag + "";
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

        switch (tag) {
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


    /**
     * Both options use the same background drawable whether selected or not, so only the blue text
     * colour marks the choice. Choosing default supplier (0) refetches the followed suppliers in
     * dialog mode so the user can pick; choosing recommendation (1) only changes the highlight.
     */
    public void setsupplierTagClick(int tag) {

        supplierTag = tag;

        tvMrSupplier.setTextColor(getResources().getColor(com.mj_library.R.color.black_20242E));
        tvZnRecommend.setTextColor(getResources().getColor(com.mj_library.R.color.black_20242E));

        tvMrSupplier.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_corners_4dp);
        tvZnRecommend.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_corners_4dp);


        switch (tag) {
            case 0:
                tvMrSupplier.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));
                tvMrSupplier.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_corners_4dp);
                getCompanyActionGetCompanyFollow(2);
                break;
            case 1:
                tvZnRecommend.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));
                tvZnRecommend.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_corners_4dp);

                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful address pick with data is handled here; any other result, including a
        // cancelled address pick, is passed to the presenter.
        if (requestCode == 211 && resultCode == RESULT_OK && data != null) {
            setMyAdress(((InquiryMyAdressListBean) data.getSerializableExtra("inquiryMyAdressListBean")));
        } else {
            vinRecognitionSelectProdPresenter.onActivityResult(requestCode, resultCode, data);

        }
    }


    /**
     * Opens a date-and-time picker that starts at the current moment and is anchored to the bottom
     * of the screen. The window behind it is dimmed to 40% and restored on dismiss. The chosen
     * text is written into tvZdTime, which submission later uses as the pickup date.
     */
    public void setZDTime() {
        final Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);
        int cHour = c.get(Calendar.HOUR_OF_DAY);
        int cMin = c.get(Calendar.MINUTE);
        final DataPickerPop_hourAndBranchWindow dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(mActivity, cyear, cmonth, cday, cHour, cMin, 1900, "选择日期");
        dataPickerPopWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
            @Override
            public void SaveData(String birthday) {
                tvZdTime.setText(birthday);
            }
        });
        dataPickerPopWindow.backgroundAlpha(mActivity, 0.40f);
        dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dataPickerPopWindow.backgroundAlpha(mActivity, 1.0f);
            }
        });

        dataPickerPopWindow.showAtLocation(rgNormalTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * Turns the form into request parameters and commits them. The invoicing radio gives "0", "1"
     * or "2", or "" if none is checked. The time radio gives today, tomorrow or the day after from
     * MyTimeUtils; any other state, including custom, uses the picked text. Suppliers go in only
     * in mode 0.
     */
    public void getSalQuoteActionCommitEnquiryOrder() {
        String invoicingType = "";

        if (rgNormalInvoicing.getCheckedRadioButtonId() == R.id.radioButton_invoicing_n) {
            invoicingType = "0";
        } else if (rgNormalInvoicing.getCheckedRadioButtonId() == R.id.radioButton_invoicing_p) {
            invoicingType = "1";
        } else if (rgNormalInvoicing.getCheckedRadioButtonId() == R.id.radioButton_invoicing_z) {
            invoicingType = "2";
        }

        String pickDate = "";
        if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_today) {
            pickDate = MyTimeUtils.getTime1MM();
        } else if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_tomorrow) {
            pickDate = MyTimeUtils.getNext1MMDatas();
        } else if (rgNormalTime.getCheckedRadioButtonId() == R.id.radioButton_after_tomorrow) {
            pickDate = MyTimeUtils.getNext2MMDatas();
        } else {
            // This branch also runs when no time radio is checked, in which case the label text
            // may be empty.
            pickDate = tvZdTime.getText().toString();
        }

        List<Map<String, String>> listComp = new ArrayList<>();

        if (supplierTag == 0) {
            // Each chosen supplier becomes a map with four keys, and fastjson turns the list into
            // a JSON array. For example, two suppliers give a string like
            // [{"xpartsid":..,"companyname":..,"customername":..,"customerid":..},{...}]. In
            // recommendation mode the list stays empty and is sent as "[]".
            for (int j = 0; j < mListCompanyFollowBeanTemps.size(); j++) {
                Map<String, String> map = new HashMap<>();
                map.put("xpartsid", mListCompanyFollowBeanTemps.get(j).xpartsid);
                map.put("companyname", mListCompanyFollowBeanTemps.get(j).companyname);
                map.put("customername", mListCompanyFollowBeanTemps.get(j).customername);
                map.put("customerid", mListCompanyFollowBeanTemps.get(j).customerid);
                listComp.add(map);
            }
        }


        vinRecognitionModel.getSalQuoteActionCommitEnquiryOrder("", "", mUser.xpartscompanyid, mUser.userid, mUser.userid, mUser.mobile, MJSDKPresenter.carInfo.getVinCode(), MJSDKPresenter.carModleMJ.getVehicleuuid(), MJSDKPresenter.carModleMJ.getQpyName(),
                MJSDKPresenter.carModleMJ.getQpyUrl(), "", "", partstype, partstypename, invoicingType, receivername, receivermobile, tvAdress.getText().toString(), "app", "1"
                , etRemark.getText().toString(), pickDate, "10", mUser.im_accountid, JSON.toJSONString(listComp), mListProds
                , new VINRecognitionCallback.ICommitEnquiryOrderCallback() {
                    @Override
                    public void commitEnquiryOrderSucess(String enquiryOrderId, String docno) {

                        // The submit button is re-armed as soon as the order is created, before
                        // the IM steps run.
                        isButtonClick = true;


                        String imAccount = "";
                        String companyname = "";

                        // The chat target is either the fixed assistant account in recommendation
                        // mode or the first chosen supplier. If neither applies, both stay empty
                        // strings.
                        if (supplierTag == 1) {//智能推荐
                            imAccount = "qpyun.chatgpt";
                            companyname = "助理小云";
                        } else {
                            if (mListCompanyFollowBeanTemps.size() != 0) {
                                imAccount = mListCompanyFollowBeanTemps.get(0).imaccount;
                                companyname = mListCompanyFollowBeanTemps.get(0).companyname;
                            }
                        }


                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 1);
                        // In recommendation mode the order is first sent to the assistant through
                        // sendEnquiryOrder, and the IM login and chat happen only after that
                        // succeeds; otherwise the chat opens straight after login.
                        if (supplierTag == 1) {
                            // Copied into final locals because the nested anonymous callbacks can
                            // only capture effectively final variables.
                            String finalImAccount = imAccount;
                            String finalCompanyname = companyname;
                            vinRecognitionModel.sendEnquiryOrder(enquiryOrderId, mUser.im_accountid,
                                    new VINRecognitionCallback.ISendEnquiryOrderCallback() {
                                        @Override
                                        public void sendEnquiryOrderSucess() {
                                            ImLoginUtis.getInstence().login(VINRecognitionInquiryActivity.this, new ImLoginUtis.ILoginSucess() {
                                                @Override
                                                public void sucess() {
                                                    // The last argument is 1 for the assistant chat here
                                                    // and 0 for the supplier chat in the other branch.
                                                    ContactUtils.startChatActivity(finalImAccount, 1, finalCompanyname, "", 1);

                                                    // Closes the earlier screens of the recognition flow
                                                    // through their static activity references, then
                                                    // this screen, so the user lands in the chat.
                                                    FinishSelectActivity.getInstance().finishActivity(VINRecognitionSelectProdActivity.activity);
                                                    FinishSelectActivity.getInstance().finishActivity(VINRecognitionActivity.activity);
                                                    FinishSelectActivity.getInstance().finishActivity(VINHisSearchActivity.activity);
                                                    FinishSelectActivity.getInstance().finishActivity(CameraActivity.activity);
                                                    FinishSelectActivity.getInstance().finishActivity(AllVehicleComponentProdActivity.activity);
                                                    FinishSelectActivity.getInstance().finishActivity(ConserveInformationBrandProdListActivity.activity);
                                                    finish();
                                                }

                                                @Override
                                                public void failue() {

                                                }
                                            });
                                        }

                                        @Override
                                        public void sendEnquiryOrderFailue() {

                                        }
                                    });
                        } else {
                            String finalImAccount1 = imAccount;
                            String finalCompanyname1 = companyname;
                            ImLoginUtis.getInstence().login(VINRecognitionInquiryActivity.this, new ImLoginUtis.ILoginSucess() {
                                @Override
                                public void sucess() {
                                    ContactUtils.startChatActivity(finalImAccount1, 1, finalCompanyname1, "", 0);

                                    FinishSelectActivity.getInstance().finishActivity(VINRecognitionSelectProdActivity.activity);
                                    FinishSelectActivity.getInstance().finishActivity(VINRecognitionActivity.activity);
                                    FinishSelectActivity.getInstance().finishActivity(VINHisSearchActivity.activity);
                                    FinishSelectActivity.getInstance().finishActivity(CameraActivity.activity);
                                    FinishSelectActivity.getInstance().finishActivity(AllVehicleComponentProdActivity.activity);
                                    FinishSelectActivity.getInstance().finishActivity(ConserveInformationBrandProdListActivity.activity);
                                    finish();
                                }

                                @Override
                                public void failue() {

                                }
                            });
                        }


                    }


                    @Override
                    public void commitEnquiryOrderFailue() {
                        // Only re-arms the submit button so the user can retry; the form keeps all
                        // its values.
                        isButtonClick = true;
                    }
                });

    }


    /**
     * 供应商
     */

    public void getCompanyActionGetCompanyFollow(int dialtag) {//1代表初始化 2供应选择弹窗
        // In initial mode (1) the first supplier flagged isdefault "1" is appended to the
        // selection and the label is refreshed. In dialog mode (2) the picker opens with the
        // current selection and the full list, and an empty or null list shows a toast. A null
        // list in initial mode does nothing.
        vinRecognitionModel.getCompanyActionGetCompanyFollow("", "", new VINRecognitionCallback.ICompanyFollowCallback() {
            @Override
            public void getCompanyFollowSucess(List<CompanyFollowBean> mListCompanyFollowBeans) {
                if (mListCompanyFollowBeans != null) {

                    if (mListCompanyFollowBeanTemps.size() != 0) {

                    }

                    // Appends without clearing, and the break keeps at most one default supplier
                    // per call.
                    if (dialtag == 1) {//初始化
                        for (int i = 0; i < mListCompanyFollowBeans.size(); i++) {
                            if (StringUtil.isSame(mListCompanyFollowBeans.get(i).isdefault, "1")) {
                                mListCompanyFollowBeanTemps.add(mListCompanyFollowBeans.get(i));
                                break;
                            }
                        }
                        setSupplyNames();
                    } else {

                        if (mListCompanyFollowBeans.size() == 0) {
                            ToastUtil.showToast(VINRecognitionInquiryActivity.this, "没有获取到任何供应商！");
                        } else {
                            vinRecognitionSelectProdPresenter.showProdInquirySelectSupplierDialog(mListCompanyFollowBeanTemps, mListCompanyFollowBeans, new VINRecognitionCallback.IGetComPanyFollowSelectCallback() {
                                @Override
                                public void getComPanyFollowSelectSucess(int tag, List<CompanyFollowBean> mListCompanyFollowBeanTempsChone) {

                                    // Tag 0 replaces the local selection with what was picked. Any
                                    // other tag only asks the server to make the first picked
                                    // supplier the default and leaves the local selection as it
                                    // was. The label is refreshed in both cases.
                                    if (tag == 0) {
                                        mListCompanyFollowBeanTemps.clear();
                                        mListCompanyFollowBeanTemps.addAll(mListCompanyFollowBeanTempsChone);
                                    } else {
                                        if (mListCompanyFollowBeanTempsChone != null && mListCompanyFollowBeanTempsChone.size() != 0) {
                                            vinRecognitionModel.getCompanyActionSetCompanyFollowDefault(mListCompanyFollowBeanTempsChone.get(0).xpartsid);
                                        }
                                    }
                                    setSupplyNames();
                                }
                            });
                        }

                    }
                } else {
                    if (dialtag == 2) {
                        ToastUtil.showToast(VINRecognitionInquiryActivity.this, "没有获取到任何供应商！");
                    }

                }
            }

            @Override
            public void getCompanyFollowFailue() {

            }
        });
    }


    /**
     * Joins the chosen supplier names with commas and no trailing comma. For example, A and B give
     * "A,B", and an empty selection shows the "choose supplier" prompt.
     */
    public void setSupplyNames() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mListCompanyFollowBeanTemps.size(); i++) {
            stringBuffer.append(mListCompanyFollowBeanTemps.get(i).companyname);
            if (!(i == mListCompanyFollowBeanTemps.size() - 1)) {
                stringBuffer.append(",");
            }
        }
        tvMrSupplier.setText(StringUtil.isEmpty(stringBuffer.toString()) ? "请选择供应商" : stringBuffer.toString());
    }


    public void setMyAdress(InquiryMyAdressListBean inquiryMyAdressInfoBean) {
        // A null bean is ignored, so the previous address, if any, stays in place.
        if (inquiryMyAdressInfoBean != null) {

            addressid = inquiryMyAdressInfoBean.id;
            tvMan.setText(inquiryMyAdressInfoBean.name + " " + inquiryMyAdressInfoBean.telephone);
            // The four address parts are joined with no separator. For example, a province, city,
            // area and street address come out as one run of text, and that text is what
            // submission sends as the address.
            tvAdress.setText(inquiryMyAdressInfoBean.province + inquiryMyAdressInfoBean.city + inquiryMyAdressInfoBean.area + inquiryMyAdressInfoBean.address);
            receivername = inquiryMyAdressInfoBean.name;
            receivermobile = inquiryMyAdressInfoBean.telephone;
        }
    }


    public void getDefaultAddress() {

        // Only a success callback is given, so if the default address does not load, the address
        // fields keep their earlier values.
        inquiryMyAdressModel.getDefaultAddress(new InquiryMyAdressCallback.IGetMyAdressInfoCallback() {
            @Override
            public void getMyAdressInfoSucess(InquiryMyAdressListBean inquiryMyAdressInfoBean) {
                setMyAdress(inquiryMyAdressInfoBean);
            }
        });
    }


}
