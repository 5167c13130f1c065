/*
 * Shows the details of one product picked on the previous screen and lets the user open that
 * product's pictures. onCreate reads the passed model from the intent, and initView binds the
 * views and then fires the product detail request using that model's id. The callback parses the
 * reply into detail rows and image rows and hands both to setHeads. setHeads fills the text views
 * from the first detail row and builds the picture list that onClick later passes to the image
 * viewer. Until the reply arrives that list is null, so tapping the header image only shows a
 * toast.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollProdInfoModle;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollYetSettledModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 延迟收款的产品信息
 */
public class DelayedCollProdInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_title;
    LinearLayout lr_classify;
    TextView tv_classify;
    TextView tv_code;
    TextView tv_OE;
    TextView tv_prodName;
    TextView tv_markPrice;//标价
    TextView tv_discount;//折扣
    TextView tv_discountPrice;//折后价
    TextView tv_inventory;//库存
    TextView tv_spec;
    TextView tv_featurecodes;//型号
    TextView tv_adress;//产地
    TextView tv_unit;
    TextView tv_fit_carname;//适用车型
    TextView tv_brand;//品牌
    TextView tv_period;
    TextView tv_remark;//备注
    TextView tv_status;//状态
    TextView tv_describe;//描述

    /**
     * Filled only by setHeads from the reply's image rows. It stays null while the request is
     * pending or when the reply has no image rows.
     */
    List<PicUrlHttpOrFileModle> imgLinkAndSeeUrls;

    //从上个页面传下来的值
    DelayedCollYetSettledModle delayedCollYetSettledModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_coll_prod_info);
        // The caller must set this extra. Its id serves both as the product id in the detail
        // request and as the "peiId" handed to the image viewer.
        delayedCollYetSettledModle = (DelayedCollYetSettledModle) getIntent().getSerializableExtra("delayedCollYetSettledModle");

        initView();
    }

    public void initView() {
        ((TextView) findViewById(butterknife.R.id.title)).setText("产品信息");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        img_title = (ImageView) findViewById(R.id.img_title);
        lr_classify = (LinearLayout) findViewById(R.id.lr_classify);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_OE = (TextView) findViewById(R.id.tv_OE);
        tv_prodName = (TextView) findViewById(R.id.tv_prodName);
        tv_markPrice = (TextView) findViewById(R.id.tv_markPrice);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_discountPrice = (TextView) findViewById(R.id.tv_discountPrice);
        tv_inventory = (TextView) findViewById(R.id.tv_inventory);
        tv_spec = (TextView) findViewById(R.id.tv_spec);
        tv_featurecodes = (TextView) findViewById(R.id.tv_featurecodes);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_fit_carname = (TextView) findViewById(R.id.tv_fit_carname);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_period = (TextView) findViewById(R.id.tv_period);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        findViewById(R.id.rl_back).setOnClickListener(this);
        img_title.setOnClickListener(this);

        // When the user's ZPHIsusepordtype equals "0", the category row is hidden. tv_classify is
        // still filled later; it is just not shown.
        if (StringUtil.isSame(mUser.ZPHIsusepordtype, "0")) {
            lr_classify.setVisibility(View.GONE);
        }
        // The request is sent only after every view is bound, because its callback writes straight
        // into those views.
        getUsbPlfActionGetProudctDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_title:
                // The null check covers a tap before the reply arrives. The size check covers a
                // reply that carried no image rows.
                if (imgLinkAndSeeUrls == null || imgLinkAndSeeUrls.size() == 0) {
                    ToastUtil.showmToast(this, "没有图片不能预览哦！");
                } else {
                    Intent intent = new Intent(this, ImageDisposeActivity.class);
                    // The list goes in as a Serializable extra. setHeads always builds it as an
                    // ArrayList.
                    intent.putExtra("imgLinkAndSeeUrls", (Serializable) imgLinkAndSeeUrls);
                    intent.putExtra("isLinkAndSee", true);
                    intent.putExtra("isDelayed", true);
                    intent.putExtra("isDelayedProd", true);
                    intent.putExtra("selectPosition", 0);
                    // The viewer opens at the first picture. It is flagged as delayed-collection
                    // product images keyed by this product's id.
                    intent.putExtra("peiId", delayedCollYetSettledModle.id);//代表这个产品图片
                    startActivityForResult(intent, 101);
                }

                break;
        }
        // Click tracking runs after the switch, so every click is reported, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getUsbPlfActionGetProudctDetail() {
        // Both callback methods close this load dialog, whether the request succeeds or fails.
        showLoadDialog();
        // The action name and the user's rentid go into Paramats. The three parameters then pick
        // the customer, the parts library and the product.
        final Paramats paramats_data = new Paramats("UsbPlfAction.GetProudctDetail", mUser.rentid);
        paramats_data.setParameter("custid", mUser.ZPHCustId);//客户id
        paramats_data.setParameter("Xpartsid", Constant.ZPHTestXpartsId);//配件库id
        paramats_data.setParameter("Prodid", delayedCollYetSettledModle.id);//商品id
        new ApiCaller2(new GetUsbPlfActionGetProudctDetail(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats_data, this, false, false, false, false);
    }

    private class GetUsbPlfActionGetProudctDetail extends DefaultHttpCallback {

        public GetUsbPlfActionGetProudctDetail(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            dismissLoadDialog();
            // If the reply cannot be parsed to a ReturnValue, the screen stays unchanged and no
            // message is shown.
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                // Both tables map onto the same model class. Detail rows use the text fields, and
                // image rows use only picurl.
                List<DelayedCollProdInfoModle> dtDetails = value.getPersons("dtDetail", DelayedCollProdInfoModle.class);
                List<DelayedCollProdInfoModle> dtImages = value.getPersons("dtImage", DelayedCollProdInfoModle.class);
                setHeads(dtDetails, dtImages);
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                // The server's Message is toasted only when the failure body parses; otherwise the
                // dialog just closes silently.
                ToastUtil.showToast(value.Message);
            }
        }
    }

    public void setHeads(List<DelayedCollProdInfoModle> dtDetails, List<DelayedCollProdInfoModle> dtImages){
        // Only the first detail row is shown and any others are ignored. A null or empty list
        // leaves every view as the layout defines it.
        if (dtDetails != null && dtDetails.size() != 0) {
            DelayedCollProdInfoModle delayedCollProdInfoModle = dtDetails.get(0);
            MyUILUtils.displayProdImage(delayedCollProdInfoModle.defaultimage, img_title);
            tv_classify.setText(delayedCollProdInfoModle.typename);
            tv_code.setText(delayedCollProdInfoModle.code);
            tv_OE.setText(delayedCollProdInfoModle.oe);
            tv_prodName.setText(delayedCollProdInfoModle.name);
            tv_markPrice.setText(delayedCollProdInfoModle.price);
            // The discount is displayed as the number with the "折" suffix appended.
            tv_discount.setText(StringUtil.subZeroAndDot(delayedCollProdInfoModle.discount)+"折");
            // The discount is on a ten-point scale. A discount of "8" divided by "10" gives a rate
            // of 0.8, and a price of "100" times that rate yields the discounted price of 80. All
            // of this arithmetic is done on strings through MyDoubleUtils.
            String discountRate = MyDoubleUtils.divideDouble(delayedCollProdInfoModle.discount,"10");
            tv_discountPrice.setText(MyDoubleUtils.multiplyDouble(delayedCollProdInfoModle.price,discountRate));
            tv_inventory.setText(StringUtil.subZeroAndDot(delayedCollProdInfoModle.fqty));
            tv_spec.setText(delayedCollProdInfoModle.spec);
            tv_featurecodes.setText(delayedCollProdInfoModle.featurecode);
            tv_adress.setText(delayedCollProdInfoModle.addressname);
            tv_unit.setText(delayedCollProdInfoModle.unitname);
            tv_fit_carname.setText(delayedCollProdInfoModle.fitcarname);
            tv_brand.setText(delayedCollProdInfoModle.brandname);
            tv_period.setText(delayedCollProdInfoModle.fqtycycle);
            tv_remark.setText(delayedCollProdInfoModle.serviceremarks);
            tv_status.setText(delayedCollProdInfoModle.prodstatus);
            tv_describe.setText(delayedCollProdInfoModle.remarks);
        }
        if (dtImages != null && dtImages.size() != 0) {
            // A fresh list replaces any earlier one on each call. When the reply has no image
            // rows, this block is skipped and the field keeps its previous value.
            imgLinkAndSeeUrls = new ArrayList<>();
            for (int i = 0; i < dtImages.size() ; i++) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                // Each image row contributes only its picurl, stored as an http picture address.
                picUrlHttpOrFileModle.picUrlHttp = dtImages.get(i).picurl;
                imgLinkAndSeeUrls.add(picUrlHttpOrFileModle);
            }

        }
    }

}
