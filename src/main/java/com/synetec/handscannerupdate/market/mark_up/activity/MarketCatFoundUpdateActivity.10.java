package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import java.util.List;

/**
 * Sale-order screen that adds scanned or league products to the order identified by danId for the
 * customer keId. It also handles results from the customer picker, barcode scanner, VIN
 * recognition and image picker.
 */
public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    /**
     * Static handle to this screen. It is used as the launching context when VIN recognition from
     * a picture fails.
     */
    public static MarketCatFoundUpdateActivity activity;
    @BindView(R.id.et_scan)
    LineEditText etScan;
    String danId = "";
    String keId = "";
    int page = 1;
    AlertDialog dialog;
    String saoMaPeiId = "";
    String saoMaGongId = "";
    String saoMoRenWhid = "";
    String saoTuHao = "";
    String saoMengXunPeiId = "";
    String saoPeiBianMa = "";
    String saoPeiMingCheng = "";
    String saoPeiGuiGe = "";
    String saoCanDi = "";
    String saoDanWei = "";
    String saoPinPai = "";
    MengOtherModle mengOtherModle = new MengOtherModle();
    boolean isLockWhid;
    String barcode = "";
    VINSelectPresenter vinSelectPresenter;
    VinSelectModule vinSelectModule;
    View view;
    int pagJi;
    String isdirectcustomer;

    /**
     * Sends one product line to SalesOrderAction.InsertLeagueProductDetail. Order-level fields are
     * read from SharedPreferences, and product fields come from the sao* values left by the last
     * scan. The callback receives the dialog, quantity and price so it can act on the result.
     */
    public void getTianMengPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        Paramats p = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("customerId", keId);
        p.setParameter("paymentId", sharedPreferencesHelper.getString("jieId"));
        p.setParameter("decAmt", sharedPreferencesHelper.getString("zeRangMoney"));
        p.setParameter("deliverId", sharedPreferencesHelper.getString("songId"));
        p.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId"));
        p.setParameter("departmentname", sharedPreferencesHelper.getString("str_department"));
        p.setParameter("cfDefaultAccountId", sharedPreferencesHelper.getString("cfDefaultAccountId"));
        p.setParameter("empId", sharedPreferencesHelper.getString("empId"));
        p.setParameter("serserverrecordid", sharedPreferencesHelper.getString("platenumberId"));// 车牌号
        p.setParameter("serserverrecordname", sharedPreferencesHelper.getString("platenumber"));
        p.setParameter("deliveryAddr", sharedPreferencesHelper.getString("adress"));
        p.setParameter("remarks", sharedPreferencesHelper.getString("remark"));
        p.setParameter("opamt", sharedPreferencesHelper.getString("str_yunfei"));
        p.setParameter("optype", sharedPreferencesHelper.getString("str_yunfei_leixing"));
        p.setParameter("freightinstructions", sharedPreferencesHelper.getString("str_yunfei_shuoming"));
        p.setParameter("freightinstructionsid", sharedPreferencesHelper.getString("str_yunfei_shuoming_id"));
        p.setParameter("mid", danId);
        p.setParameter("logisticsId", sharedPreferencesHelper.getString("wuId"));// 物流
        p.setParameter("logisticsName", sharedPreferencesHelper.getString("wuName"));// 物流
        p.setParameter("receiver", sharedPreferencesHelper.getString("shouHuoRen"));
        p.setParameter("receiverPhone", sharedPreferencesHelper.getString("shouHuoPhone"));

        p.setParameter("prodId", saoMaPeiId);
        p.setParameter("whid", saoMoRenWhid);
        p.setParameter("prodCode", saoPeiBianMa);
        p.setParameter("prodName", saoPeiMingCheng);
        p.setParameter("fitcar", saoPeiMingCheng);
        p.setParameter("spec", saoPeiGuiGe);
        p.setParameter("drowingNo", saoTuHao);
        p.setParameter("vendorId", saoMaGongId);
        p.setParameter("qty", nums);
        // The original price and the selling price are both sent as picXiaoShou.
        p.setParameter("orPrice", picXiaoShou);
        p.setParameter("price", picXiaoShou);
        // An empty purchase price is omitted from the request rather than sent as an empty value.
        if (!StringUtil.isEmpty(jinJia)) {
            p.setParameter("purPrice", jinJia);
        }
        p.setParameter("brandName", saoPinPai);
        p.setParameter("unitName", saoDanWei);
        p.setParameter("prodArea", saoCanDi);
        p.setParameter("vendorXpartsId", saoMengXunPeiId);

        // isdirectcustomer "2" maps to subsendflag "1"; any other value sends the defaults
        if (StringUtil.isSame(isdirectcustomer,"0")){
            p.setParameter("isdirectcustomer", "0");
            p.setParameter("subsendflag", "0");
        }else if (StringUtil.isSame(isdirectcustomer,"1")){
            p.setParameter("isdirectcustomer", "1");
            p.setParameter("subsendflag", "0");
        }else if (StringUtil.isSame(isdirectcustomer,"2")){
            p.setParameter("isdirectcustomer", "0");
            p.setParameter("subsendflag", "1");
        }else{
            p.setParameter("isdirectcustomer", "0");
            p.setParameter("subsendflag", "0");
        }
        p.setParameter("ispayfirst", sharedPreferencesHelper.getString("ispayfirst"));
        new ApiCaller2(new GetTianMengPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), p, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 在onActivityResult中更新UI
        if (requestCode == 216 && resultCode == RESULT_OK) {
            String keId2 = intent.getStringExtra("keId");
            // Only an empty string keeps the current customer. Any other extra, including null,
            // replaces keId.
            if (!"".equals(keId2)) {
                keId = keId2;
            }
            // Reloads the header first, then the product list for the same page and order.
            getMartCatTitle();
            getMarkCatPeis(page, danId);

        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            barcode = intent.getStringExtra("productId");
            String originalCode = intent.getStringExtra("originalCode");
            if (null != barcode) {
                saoInfo(barcode,originalCode,null,"",isLockWhid);
                Log.e("手机助手打印--", "扫码扫到的---" + barcode);
                // The scan box shows the barcode only after the lookup has been started with it.
                etScan.setText("");
                etScan.setText(barcode);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }

        }else if (requestCode == 235 && resultCode == RESULT_OK) {
            // The picked league product replaces the one kept for the dialog below.
            mengOtherModle = (MengOtherModle) intent.getSerializableExtra("mengOtherModle");
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng2, null);

            // The dialog window exists only after show(), so its size and content are set
            // afterwards. The dialog is sized to the full display.
            final AlertDialog dialog = builder.show();

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            lp.width=display.getWidth();
            lp.height=display.getHeight();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view);
            // Dialogs built this way block the soft keyboard. Clearing this flag lets fields in
            // the inflated layout receive text input.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            pagJi=2;
            onClickListener2_New(view, dialog);

        } else if (requestCode == 500 && resultCode == RESULT_OK) {
            // This branch also receives the result of the CropActivity fallback started below with
            // the same request code 500.
            if (intent != null) {
                String vin = intent.getStringExtra("vin");
                etScan.setText(vin);
                vinSelectPresenter.onActivityResult(this, vin);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && intent != null) {
            if (intent != null) {
                List<String> fileNamesPic = intent.getStringArrayListExtra("select_result");//获取当前选择返回的图片数组
                // Only the first selected picture is sent for VIN recognition; an empty selection
                // does nothing.
                if (fileNamesPic != null && fileNamesPic.size() > 0) {
                    vinSelectModule.getVinErp(this, fileNamesPic.get(0), new CropActivity.IGetVinDataStr() {
                        @Override
                        public void getVIN(String vin) {
                            etScan.setText(vin);
                            vinSelectPresenter.onActivityResult(MarketCatFoundUpdateActivity.this, vin);
                        }

                        @Override
                        public void getVINFailue() {
                            // When recognition fails, the same picture is passed to CropActivity
                            // under request 500. Its VIN then arrives through the 500 branch
                            // above.
                            Intent intentF = new Intent();
                            intentF.putExtra("vinPic", fileNamesPic.get(0));
                            MyAppUtils.startActivityIntentWithDataForResult(activity, CropActivity.class, intentF, 500);
                        }
                    });
                }
            }
        }
    }
}
