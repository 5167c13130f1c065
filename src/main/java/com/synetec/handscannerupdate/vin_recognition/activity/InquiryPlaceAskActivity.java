/*
 * Shows the requirements of one enquiry order as read-only data. onCreate takes the order id from
 * the intent, binds the views, sets the title and asks VINRecognitionModel for the order's quote
 * info. When that request succeeds, the first entry of the result fills the vehicle, invoice,
 * parts-type, delivery, remark and receiver views. The back button closes the screen, and the copy
 * icon puts the bare VIN on the clipboard.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.bean.EnquiryOrderInfoForQuoteBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.List;

public class InquiryPlaceAskActivity extends BaseActivity {
    /**
     * This comes from the "enquiryOrderId" intent extra and is passed to the model unchanged. It
     * is null when the extra is absent.
     */
    String enquiryOrderId;
    VINRecognitionModel vinRecognitionModel;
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
    @BindView(R.id.img_copy)
    ImageView imgCopy;
    @BindView(R.id.tv_invoicing)
    TextView tvInvoicing;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(com.mj_library.R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_place_ask);
        // Binding has to come before initView, because initView writes to tvTitle.
        ButterKnife.bind(this);
        enquiryOrderId = getIntent().getStringExtra("enquiryOrderId");

        vinRecognitionModel = new VINRecognitionModel(this);

        initView();

        getEnquiryOrderMiniActionGetEnquiryOrderInfoForQuote();
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.img_copy})
    public void onClick(View view) {
        // After either branch, the click is also reported to the SensorsData tracker.
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_copy:
                // Removes the "VIN：" prefix (with a full-width colon) that initData adds, so a
                // label reading "VIN：ABC" is copied as "ABC".
                MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), tvVin.getText().toString().replace("VIN：", ""), TUIChatService.getAppContext().getString(com.mj_library.R.string.copy_success));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initView() {
        tvTitle.setText("询价要求");
    }


    @Override
    protected void isImmersionBarEnabled(boolean enabled, boolean initView, View fitView) {
        // Ignores the given arguments and always enables the bar with initView true and no fit
        // view.
        super.isImmersionBarEnabled(true, true, null);
    }

    public void getEnquiryOrderMiniActionGetEnquiryOrderInfoForQuote() {
        vinRecognitionModel.getEnquiryOrderMiniActionGetEnquiryOrderInfoForQuote(enquiryOrderId, new VINRecognitionCallback.IGetEnquiryOrderInfoForQuoteCallback() {
            @Override
            public void getEnquiryOrderInfoForQuoteSucess(List<EnquiryOrderInfoForQuoteBean> dts) {
                // Only the first entry is shown. A null or empty list, or a failed request, leaves
                // the views as the layout defines them.
                if (dts != null && dts.size() != 0) {
                    EnquiryOrderInfoForQuoteBean bean = dts.get(0);
                    initData(bean);
                }
            }

            @Override
            public void getEnquiryOrderInfoForQuoteFailue() {

            }
        });
    }

    public void initData(EnquiryOrderInfoForQuoteBean enquiryOrderInfoForQuoteBean) {
        MyUILUtils.displayCarImage(enquiryOrderInfoForQuoteBean.vehicleimage, imgProd);
        tvName.setText(enquiryOrderInfoForQuoteBean.vehicledesc);
        tvVin.setText("VIN：" + enquiryOrderInfoForQuoteBean.vin);
        // The copy icon is shown only when StringUtil.isEmpty reports a VIN, so an order without
        // one has nothing to copy.
        if(!StringUtil.isEmpty(enquiryOrderInfoForQuoteBean.vin)){
            imgCopy.setVisibility(View.VISIBLE);
        }else{
            imgCopy.setVisibility(View.GONE);
        }
        tvInvoicing.setText(enquiryOrderInfoForQuoteBean.invoicetypename);
        tvQuality.setText(enquiryOrderInfoForQuoteBean.partstypename);
        tvTime.setText(enquiryOrderInfoForQuoteBean.deliverytime);
        tvRemark.setText(enquiryOrderInfoForQuoteBean.remarks);
        // Receiver name and mobile are joined with one space, each passed through
        // StringUtil.parseEmpty. The fields above are set directly.
        tvMan.setText(StringUtil.parseEmpty(enquiryOrderInfoForQuoteBean.receiver) + " " + StringUtil.parseEmpty(enquiryOrderInfoForQuoteBean.receivermobile));
        tvAdress.setText(StringUtil.parseEmpty(enquiryOrderInfoForQuoteBean.receiveraddress));
    }
}
