package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener ,View.OnLongClickListener,PopupSelectObjectResult,DrawMarkCallback.IScreenCallback ,DrawMarkCallback.IMarkSearchOrderCallback{
    @BindView(R.id.et_scan)
    LineEditText etScan;

    SharedPreferencesHelper sp;
    View view;
    ZiYouPeiSAG ziYouPeiSAG;
    ZiYouPeiModle ziYouPeiNowModle;
    int isRefLodPag = 1;
    XListView xListView;
    int page = 1;
    String keId = "";
    String danId = "";
    String cangQueId;
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    int pagIsTianOrXiu = 0;
    int pagJi;
    MengOtherModle mengOtherModle = new MengOtherModle();
    String midDis;
    String cusIDDis;
    /**
     * -1 means nothing is open. Any other value makes the list ignore touches once setIsScollview
     * has run.
     */
    int currentOpen = -1;

    VINSelectPresenter vinSelectPresenter;

    public void getXiuMengPeis(String fuId, String prodId, String thisPriId, final AlertDialog dialog, String storetaxrate) {


        // The rate is a fraction, so the check is against 1 while the message says 100. For
        // example, 0.13 passes, exactly 1 passes, and 1.5 is rejected before any loading dialog is
        // shown.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }

        showLoadDialog();
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        // The edited line is always the first entry of isJudgeHaveModles, so the list must not be
        // empty here.
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());


        paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);
        // The parameter names don't match what is sent: fuId goes out as qty, prodId as price and
        // thisPriId as purPrice. The callback receives the same quantity and price.
        paramats.setParameter("qty", fuId);
        paramats.setParameter("price", prodId);
        paramats.setParameter("purPrice", thisPriId);
        paramats.setParameter("storetaxrate", storetaxrate);

        // A missing chain id is sent as "0" rather than as an empty value.
        if (StringUtil.isEmpty(ziYouPeiNowModle.chainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
        }

        new ApiCaller2(new GetXiuMengPeis(this, dialog, fuId, prodId)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    public void getXiuJiPeis(String fuId, String prodId, String thisPriId, final AlertDialog dialog, String storetaxrate) {


        // Same fraction check as getXiuMengPeis: 1.5 is rejected and 0.17 passes.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }

        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.UpdateExigenceDetail", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);
        paramats.setParameter("qty", fuId);
        paramats.setParameter("price", prodId);
        paramats.setParameter("purPrice", thisPriId);
        paramats.setParameter("mid", danId);
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        paramats.setParameter("vendorId", ziYouPeiNowModle.vendorid);
        paramats.setParameter("storetaxrate", storetaxrate);

        // A product without a valid id is submitted as new
        if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.getProdid().toString()) <= 0) {
            paramats.setParameter("isnew", "1");
        }


        new ApiCaller2(new GetXiuJiPeis(this, dialog, fuId, prodId)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    public void queHuo(String quehuoEdit, String yushouEdit, String chuliEdit, String beizhuEdit,
                       final AlertDialog dialog, String peiId) {
        showLoadDialog();
        try {
            Paramats paramats = new Paramats("SalesOrderAction.SetProductRequire", mUser.rentid);

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("prodId", peiId);

            paramats.setParameter("qty", quehuoEdit);
            paramats.setParameter("customerId", keId);
            paramats.setParameter("price", yushouEdit);
            paramats.setParameter("whid", cangQueId);

            // Only the exact text "缺货" sends flag 0. Any other choice, including null, sends 1.
            if ("缺货".equals(chuliEdit)) {
                paramats.setParameter("replenishmentFlag", "0");
            } else {
                paramats.setParameter("replenishmentFlag", "1");
            }

            // The remarks arrive URL-encoded and are decoded here, so a '+' becomes a space. If
            // decoding fails, no request is sent.
            paramats.setParameter("remarks", URLDecoder.decode(beizhuEdit, "utf-8"));
            new ApiCaller2(new GueHuo(this, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();

        }
    }

    public void getZiYouPeis(final ZiYouPeiSAG ziYouPeiSAG, final int page, final boolean isClickScreen) {

        try {

            // If a VIN was given but no platform car UUID is known yet, nothing is queried. The
            // list is closed out with result -1, and the classification mode falls back to 0.
            if (! StringUtil.isEmpty(ziYouPeiSAG.vin) && StringUtil.isEmpty(ziYouPeiSAG.platformCarUUID)) {
                xListView.stopRefresh();
                xListView.setResult(-1);
                xListView.stopLoadMore();
                ziYouPeiSAG.classifiType = 0;
                return;
            }

            showLoadDialog();
            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderProducts", mUser.rentid);

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);

            paramats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            paramats.setParameter("productCode", ziYouPeiSAG.getBianMa());
            paramats.setParameter("drawingNo", ziYouPeiSAG.getTuHao());
            paramats.setParameter("productName", URLDecoder.decode(ziYouPeiSAG.getPeiName(), "utf-8"));
            paramats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            paramats.setParameter("storeId", ziYouPeiSAG.getCangId());
            paramats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            paramats.setParameter("vendorname", ziYouPeiSAG.getGongName());
            paramats.setParameter("fitCarId", ziYouPeiSAG.getCheId());
            paramats.setParameter("customerId", ziYouPeiSAG.getKeId());
            paramats.setParameter("typeName", ziYouPeiSAG.typeName);
            paramats.setParameter("platformCarUuid", ziYouPeiSAG.platformCarUUID);
            // When no rent id table is stored, an empty string is sent.
            paramats.setParameter("dataAuthRentIds", AppContext.getInstance().get("rentidTables") != null ? AppContext.getInstance(
            ).get("rentidTables").toString() : "");


            paramats.setParameter("keyword", ziYouPeiSAG.keyword);
            // byYuYin is sent only when there are voice keywords. Clearing keywords therefore
            // drops the flag.
            if (!StringUtil.isEmpty(ziYouPeiSAG.keywords)) {
                paramats.setParameter("byYuYin", "1");
            }
            paramats.setParameter("keywords", ziYouPeiSAG.keywords);
            paramats.setParameter("chainids", ziYouPeiSAG.chainids);
            paramats.setParameter("islocal", ziYouPeiSAG.islocal);
            paramats.setParameter("stkId", ziYouPeiSAG.stkid);

            paramats.setParameter("referscode", ziYouPeiSAG.referscode);
            paramats.setParameter("order", ziYouPeiSAG.order);

            // This must stay before the classification branch, because classifiType 1 overwrites
            // byShaiXuan with "1".
            if (isClickScreen){
                paramats.setParameter("byShaiXuan", "0");
            }


            if (ziYouPeiSAG.classifiType == 1) {

                paramats.setParameter("byShaiXuan", "1");
                paramats.setParameter("brandName", ziYouPeiSAG.brandname);
                paramats.setParameter("addressName", ziYouPeiSAG.addressname);
                paramats.setParameter("fitCarName", ziYouPeiSAG.fitcarname);
            } else {
                // Outside classification mode, place of origin and car name come from the encoded
                // getters and are decoded. Classification mode sends the raw fields instead.
                paramats.setParameter("addressName", URLDecoder.decode(ziYouPeiSAG.getCanDiName(), "utf-8"));
                paramats.setParameter("brandname", ziYouPeiSAG.brandname);
                paramats.setParameter("fitCarName", URLDecoder.decode(ziYouPeiSAG.getCheName(), "utf-8"));
            }

            // page is 1-based, and each request asks for 10 rows.
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;
            new ApiCaller2(new GetZiYouPeis(this, isClickScreen)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
            Log.e("手机助手打印--", e.toString());
            // A failed build resets classifiType to 0, the same as the VIN early return, so the
            // next query is unfiltered.
            ziYouPeiSAG.classifiType = 0;
        }
    }

    public void shenHeInfo() {

        showLoadDialog("正在审核");

        // The order id and customer id are captured here, before the audit request is sent.
        midDis = danId;
        cusIDDis = AppContext.getInstance().get("cusIDDis") != null ? AppContext.getInstance().get("cusIDDis").toString()
                : "";

        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("ifErp", mUser.isERP);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("billType", "SO");

        paramats.setParameter("state", "1");
        // The document number comes from the "danHao" preference, while the id comes from danId.
        // The two must refer to the same order.
        paramats.setParameter("docno", sp.getString("danHao"));
        paramats.setParameter("id", danId);
        paramats.setParameter("isControlFirstAudit", "1");


        new ApiCaller2(new ShenHeInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    public void baoJiaInfo() {
        showLoadDialog("正在生成报价单！");

        Paramats paramats = new Paramats("SalesOrderAction.ConvertSOtoSQ", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("docId", danId);

        new ApiCaller2(new BaoJiaInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 230 returns a MengOtherModle that replaces the current one, and data is read
        // without a null check. The dialog is shown first so its window exists, then it is resized
        // to the full display.
        if (requestCode == 230 && resultCode == RESULT_OK) {

            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");

            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            android.view.View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng2, null);

            AlertDialog dialog = localBuilder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.height = display.getHeight();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view);
            // AlertDialog blocks the soft keyboard unless this flag is cleared, and the custom
            // layout needs text input.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Both markers are set before onClickListener2_New so that the handlers it installs
            // see them.
            pagJi = 2;
            pagIsTianOrXiu = 2;

            onClickListener2_New(view, dialog);
        } else if (requestCode == 99 && resultCode == 3) {
            Log.e("手机助手打印--", "图片拍照进来");
            // 图片拍照的进入
            page = 1;
            isRefLodPag = 1;
            getZiYouPeis(ziYouPeiSAG, 1, false);

        } else if (requestCode == 99 && resultCode == RESULT_OK) {


            String vin = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(vin)) {
                // A scanned code replaces any voice keywords, so byYuYin is not sent on the
                // refresh.
                ziYouPeiSAG.keywords = "";
                ziYouPeiSAG.keyword = vin;
                etScan.setText(vin);
                onRefresh();
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 500) {

            // Request 500 ignores cancelled results and missing data. The VIN is shown and handed
            // to the presenter.
            if (resultCode == RESULT_OK && data != null) {
                String vin = data.getStringExtra("vin");
                etScan.setText(vin);
                vinSelectPresenter.onActivityResult(this, vin);
            }

        }

    }


    /**
     * 设置listView是否可以滑动
     */
    public void setIsScollview() {
        // While currentOpen is anything but -1, every touch is consumed, so the list can't scroll.
        // Setting it back to -1 restores scrolling.
        xListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (currentOpen != -1) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }
}
