package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.Activity;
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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatHandProdAdapter;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Product search screen for a sale order. It also edits order detail lines, records stockout or
 * restock requests, and looks up parts by VIN, QR scan or voice.
 */
public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback
        , DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback
        , DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {
    @BindView(R.id.et_scan)
     LineEditText etScan;

    /**
     * Page index of the last list request. It goes back to 1 on every fresh search.
     */
    int page = 1;                                                  //记录获取的页码
    MarketCatHandProdAdapter marketCatHandProdAdapter;
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<>();
    ZiYouPeiSAG ziYouPeiSAG;                                       //自由配件筛选
    ZiYouPeiModle ziYouPeiNowModle;                                  //当前点击的使用自由配件或修改配件补货Model

    String keId = "";                                              //客户ID
    String danId = "";                                          //单据ID
    String cangQueId;                         //缺货仓库
    int pagJi;
    boolean isClickYuyin;                                         //是否点击了语音按钮获取的关键词
    MarketCatFoundPresenter marketCatFoundPresenter;
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();//判断有ID还存在
    int pagIsTianOrXiu = 0;//记录录入的是什么

    public boolean isVINPic;
    VinSelectModule vinSelectModule;
    VINSelectPresenter vinSelectPresenter;
    MengOtherModle mengOtherModle = new MengOtherModle();//记录，确定品牌车型，
    View view;


    /**
     * 修改配件的数量、价格和税率
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiaPic, AlertDialog dialog, String shuiId) {
        double tax = MyIntegerUtils.parseDouble(shuiId);
        // The rate is a fraction, not a percent. 0.13 passes, but 13 is rejected before the
        // loading dialog shows or any request is sent.
        if (tax > 1) {
            ToastUtil.showmToast(this, "\u7a0e\u7387\u4e0d\u80fd\u5927\u4e8e100");
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//ID
        // Needs ziYouPeiNowModle set and isJudgeHaveModles holding at least one entry; only the
        // first entry's id names the detail line to edit.
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());//ID
        paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);

        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);//售价
        paramats.setParameter("purPrice", jinJiaPic);//进价
        paramats.setParameter("storetaxrate", shuiId);//税率
        // With no chain id on the part, "0" is sent so the edit applies under the user's own
        // chain.
        if (StringUtil.isEmpty(ziYouPeiNowModle.chainid)) {
            paramats.setParameter("refchainid", "0");//0,更改自己下的
        } else {
            paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
        }

        // Quantity and sale price go to the callback so the row can be updated once the server
        // accepts the change.
        new ApiCaller2(new GetXiuMengPeis(this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 新增补录的修改数量
     */
    public void getXiuJiPeis(String nums, String xiaoshouPic, String jinjiaPic, AlertDialog dialog, String shuiId) {
        double tax = MyIntegerUtils.parseDouble(shuiId);
        if (tax > 1) {
            ToastUtil.showmToast(this, "\u7a0e\u7387\u4e0d\u80fd\u5927\u4e8e100");
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.UpdateExigenceDetail", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//ID
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);


        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoshouPic);
        paramats.setParameter("purPrice", jinjiaPic);
        paramats.setParameter("mid", danId);
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());//明细ID
        paramats.setParameter("vendorId", ziYouPeiNowModle.vendorid);//供应商ID
        paramats.setParameter("storetaxrate", shuiId);//税率

        // A product id that parses to 0 or less marks a part not yet in the catalogue, so isnew=1
        // is sent. For existing parts the key is left out entirely.
        if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.getProdid().toString()) <= 0) {
            paramats.setParameter("isnew", "1");//1:新增
        }

        // Quantity and sale price go to the callback along with the dialog.
        new ApiCaller2(new GetXiuJiPeis(MarketCatHandProdActivity.this, dialog, nums, xiaoshouPic)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 发起缺货登记请求
     */
    public void queHuo(String quehuoEdit, String yushouEdit, String chuliEdit, String beizhuEdit, AlertDialog dialog, String peiId) {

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

            // Only an exact match with this fixed label sends flag 0. Any other text, including
            // empty, sends 1.
            if ("\u7f3a\u8d27".equals(chuliEdit)) {
                paramats.setParameter("replenishmentFlag", "0");//0:缺货
            } else {
                paramats.setParameter("replenishmentFlag", "1");//1:要货
            }
            // Remarks are URL-decoded before sending, so "+" becomes a space and %XX sequences
            // become characters.
            paramats.setParameter("remarks", URLDecoder.decode(beizhuEdit, "utf-8"));

            new ApiCaller2(new GueHuo(this, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取自由配件列表
     */
    public void getZiYouPeis(final ZiYouPeiSAG ziYouPeiSAG, final int page, final boolean isClickScreen) {
        try {
            // A typed VIN with no chosen platform car must not search. On page 1 the list is
            // emptied so no stale rows remain; later pages keep what is shown. classifiType is
            // reset to 0 so the filter state ends here too.
            if (!StringUtil.isEmpty(ziYouPeiSAG.vin) && StringUtil.isEmpty(ziYouPeiSAG.platformCarUUID)) {
                //输入VIN码，没选中品牌车型，别让他走了，给个List为0
                onLoad();
                if (page == 1) {
                    ziYouPeis.clear();
                    marketCatHandProdAdapter.notifyDataSetChanged();
                }
                //筛选结束
                ziYouPeiSAG.classifiType = 0;
                return;
            }
            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderProducts", mUser.rentid);

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            paramats.setParameter("productCode", ziYouPeiSAG.getBianMa());
            paramats.setParameter("drawingNo", ziYouPeiSAG.getTuHao());
            paramats.setParameter("productName", ziYouPeiSAG.getPeiName());
            paramats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            paramats.setParameter("storeId", ziYouPeiSAG.getCangId());

            paramats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            paramats.setParameter("vendorname", ziYouPeiSAG.getGongName());
            paramats.setParameter("customerId", ziYouPeiSAG.getKeId());
            paramats.setParameter("typeName", ziYouPeiSAG.typeName);
            paramats.setParameter("platformCarUuid", ziYouPeiSAG.platformCarUUID);
            // An empty string is sent when no rentidTables entry is stored in AppContext.
            paramats.setParameter("dataAuthRentIds", AppContext.getInstance().get("rentidTables") != null ? AppContext.getInstance().get("rentidTables").toString() : "");

            paramats.setParameter("keyword", ziYouPeiSAG.keyword);
            // byYuYin is sent only when voice keywords exist and the voice button produced them.
            if (!StringUtil.isEmpty(ziYouPeiSAG.keywords) && isClickYuyin) {//有语音传来的关键词时，标记为语音搜索
                paramats.setParameter("byYuYin", "1");//1：语音
            }
            paramats.setParameter("keywords", ziYouPeiSAG.keywords);
            paramats.setParameter("chainids", ziYouPeiSAG.chainids);
            paramats.setParameter("islocal", ziYouPeiSAG.islocal);
            paramats.setParameter("stkId", ziYouPeiSAG.stkid);
            paramats.setParameter("referscode",ziYouPeiSAG.referscode);
            paramats.setParameter("refersname",ziYouPeiSAG.refersname);
            paramats.setParameter("order", ziYouPeiSAG.order);
            if (isClickScreen) {
                paramats.setParameter("byShaiXuan", "0");//0：非筛选 1:筛选
            }
            // When classifiType is 1, byShaiXuan is rewritten to 1 after the isClickScreen branch
            // may have set it to 0, so a filter pick always sends 1. The filter branch sends the
            // raw brand, origin and car names; the other branch URL-decodes origin and car names
            // and adds fitCarId.
            if (ziYouPeiSAG.classifiType == 1) {
                paramats.setParameter("byShaiXuan", "1");//0：非筛选 1:筛选
                paramats.setParameter("brandName", ziYouPeiSAG.brandname);
                paramats.setParameter("addressName", ziYouPeiSAG.addressname);
                paramats.setParameter("fitCarName", ziYouPeiSAG.fitcarname);
            } else {
                paramats.setParameter("addressName", URLDecoder.decode(ziYouPeiSAG.getCanDiName(), "utf-8"));
                paramats.setParameter("brandname", ziYouPeiSAG.brandname);
                paramats.setParameter("fitCarName", URLDecoder.decode(ziYouPeiSAG.getCheName(), "utf-8"));
                paramats.setParameter("fitCarId", ziYouPeiSAG.getCheId());
            }
            //分页
            Pager pager = new Pager();
            pager.PageIndex = page;
            // Ten rows per page. The page argument, not the page field, picks the index.
            pager.PageSize = 10;
            paramats.Pager = pager;

            new ApiCaller2(new GetZiYouPeis(this, isClickScreen)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
            Log.e("\u624b\u673a\u52a9\u624b\u6253\u5370--", e.toString());
            //筛选结束
            ziYouPeiSAG.classifiType = 0;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 230 && resultCode == Activity.RESULT_OK) {
            // Brand and car model picked on the opened screen replace the stored selection before
            // the full-screen dialog opens.
            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
            AlertDialog dialog = builder.show();
            //这里设置了dialog的宽高为全屏
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The dialog is sized to the whole display in pixels.
            p.width = d.getWidth();
            p.height = d.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            // Cleared after setContentView so the soft keyboard can open for input fields in the
            // inflated layout. Otherwise the dialog may keep it from showing.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Both markers are set to 2 before onClickListener2_New wires up the dialog.
            pagJi = 2;
            pagIsTianOrXiu = 2;
            onClickListener2_New(view,dialog);
        } else if (requestCode == 99 && resultCode == 3) {//快扫拍照
            Log.e("\u624b\u673a\u52a9\u624b\u6253\u5370--", "\u56fe\u7247\u62cd\u7167\u8fdb\u6765");
            page = 1;
            getZiYouPeis(ziYouPeiSAG, 1, false);
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {//二维码扫描结果
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                // keywords is cleared and isClickYuyin is set to false, so the scanned code is the
                // only search term. byYuYin is not sent on the refresh.
                ziYouPeiSAG.keywords = "";//先把二维码与语音区分开，各走各得,以防2个数据都有
                ziYouPeiSAG.keyword = productId;//搜搜
                etScan.setText(productId);
                isClickYuyin = false;
                onRefresh();
            } else {
                Toast.makeText(this, "\u672a\u626b\u5230\u4efb\u4f55\u7684\u4ea7\u54c1\u4fe1\u606f", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 500 && resultCode == Activity.RESULT_OK && data != null) {//vin
            String intExtra = data.getStringExtra("vin");
            etScan.setText(intExtra);
            vinSelectPresenter.onActivityResult(MarketCatHandProdActivity.this, intExtra);

        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {//相册选图识别VIN
            if (data != null) {
                final List<String> fileNamesPic = data.getStringArrayListExtra("select_result");
                if (fileNamesPic != null && fileNamesPic.size() > 0) {
                    // Set before recognition starts, so the flag is already true when either
                    // callback runs.
                    isVINPic = true;
                    // Only the first selected picture is used. Server recognition is tried first.
                    // On failure the picture goes to CropActivity under request 500, so its result
                    // comes back through the VIN branch above.
                    vinSelectModule.getVinErp(this, fileNamesPic.get(0), new CropActivity.IGetVinDataStr() {//优先先走接口识别
                        @Override
                        public void getVIN(String vin) {
                            etScan.setText(vin);
                            vinSelectPresenter.onActivityResult(MarketCatHandProdActivity.this, vin);
                        }

                        @Override
                        public void getVINFailue() {
                            Intent startIntent = new Intent();
                            startIntent.putExtra("vinPic", fileNamesPic.get(0));
                            MyAppUtils.startActivityIntentWithDataForResult(MarketCatHandProdActivity.this, CropActivity.class, startIntent, 500);
                        }
                    });

                }
            }
        } else if (requestCode == 601 && resultCode == Activity.RESULT_OK && data != null) {//选择想取的客户
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            // The chosen customer's id and name are handed to the presenter.
            marketCatFoundPresenter.setCusNameOrId(historyModle.getId(), historyModle.getName());
        } else if (requestCode == 602 && resultCode == Activity.RESULT_OK && data != null) {//选择想取的供应商
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            // The chosen supplier's id, name and purmanname are handed to the presenter.
            marketCatFoundPresenter.setSupplierOrId(historyModle.getId(), historyModle.getName(), historyModle.purmanname);
        }

    }

}
