package com.synetec.handscannerupdate.warehouse;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan screen for warehouse in and out bills and for stocktake. Every count is kept twice: once in
 * a display list (ruOrChuModles or myGoDownModles) and once in the source list myAllGoDownModles.
 * Rows in the two lists are paired by row id plus warehouse id, so a change to one must be copied
 * to the other.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener
        ,View.OnTouchListener, AdapterView.OnItemClickListener {
    MyAdapter myAdapter;
    LinearLayout lr_saoVisible;
    GodownActivityPresenter godownActivityPresenter;

    boolean isAdd;  //盘点Add
    boolean isEdit; //盘点Edit
    /**
     * Holds "in" or "out". It is compared with equals, so it must not be null.
     */
    String isChuOrRu = "";
    String danHao = "";

    String cangName = "";
    //界面echars
    TextView tv_okOrErr;  //正确 完成 超量
    TextView tv_yiBuOk;//步骤完成
    TextView tv_daiJianHuoJia, tv_daJianNums, tv_yiJianNums;      //货架号 待检数量 已检数量
    //商品名称 和配件信息（图号，车型，产地，规格，特征码）
    TextView tv_peiName;
    TextView tv_peiInfo;
    TextView tv_isChuOrRu;
    TextView tv_danHao;
    TextView tv_Cang;
    /**
     * Its text, "增加模式" or "删除模式", decides whether a scanned security code is added or removed. The
     * text is compared as a literal.
     */
    TextView tv_addCases;

    //声音识别
    int tag;
    //************************************************************数据处理循环集合(均有源头集合，和记录付值点击修改地方)***********************************//
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>(); //入库出库循环集合

    /**
     * Stocktake rows use their own field names: peiId for prodid, cangName for whid, huoName for
     * stkid, and daiJianNums and YiJianNums for the pending and picked counts.
     */
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();     //盘点界面数据循环集合

    //所有数据
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();//源头集合

    /**
     * Index into myAllGoDownModles of the row whose security codes were changed last.
     */
    int position_info; //当前点击产生的防伪码信息
    //连续扫码数据 .
    int nowSelectPosition, isScanCutCode;
    /**
     * The text of this view selects the counting mode. "条码" and "包装数过码" are compared as literals.
     */
    private TextView tv_mode;
    /**
     * Set when a scan has changed counts.
     */
    boolean isClick = false; //震动、声音(点击保存)
    //************************************stkid判断必加的****************************************//
    SharedPreferencesHelper sp;
    //============================已经配好的配件集合======================//
    List<String> listProdDetailID = new ArrayList<>();

    //=================工厂编码规则匹配===================//
    /*
    * 1:必填:true     货商品.prodId 和工厂码相等
               货商品.prodCode(商品编码) 和工厂码相等
               货商品.条形码 和工厂码相等
               货商品.二维码 和工厂码相等
               货商品.图号 和工厂码相等

       2：必填:false  工厂码规则里有 条形码为true  获取解析后数据  （货商品真实条形码  和工厂码解析后相等  ）
                    工厂码规则里有 商品编码为true  获取解析后数据   （货商品 真实商品编码和  工厂码解析后相等）
                    工厂码规则里有 图号为true    获取解析后数据  （货商品真实图号  和工厂码解析后相等）

                    如果以上都不能匹配   整条起来扫码（以上规则全部都没开启）
                    货商品真实条形码 和扫码后条形码  相等
                    货商品真实商品编码 和扫码后商品编码相等
                    货配件真实图号 和扫码后图号相等
    * */
    public List<BatchSearchModle> batchCodeOnlyForms=new ArrayList<>();


    /**
     * 扫码条形码赋值
     *
     * @param saoOrOk  sao ok
     * @param numbers  点击数量
     */
    public void setTitleDatas(String scanCode, String saoOrOk, String securityCode, String originalCode, String numbers, String batchCodeClick) {
        // Handles one scan, or one confirm, for the current bill. With saoOrOk "sao" the counts
        // change; with "ok" the row's current state is only reported. Handling runs in this order:
        // the batch flow first, then the in/out list, then the stocktake list. The first row that
        // passes the filters handles the scan and the method returns. If no row does,
        // setFailueDatas(saoOrOk, true) runs at the end. An empty scan code is rejected before any
        // state changes.
        if (StringUtil.isEmpty(scanCode)) {
            ToastUtil.showToast("条形码不能为空");
            return;
        }
        //兼容扫出来的
        String darwing, prodcode;
        if (!StringUtil.isEmpty(batchCodeClick)) {
            batchCodeClick = batchCodeClick;
        } else {
            batchCodeClick = originalCode;
        }

        if (isScanCutCode == 2) {
            darwing = Constant.getBarcode(scanCode).replaceAll("-", "");
            prodcode = Constant.confirmPick(scanCode, this,true);
        } else if (isScanCutCode == 1) {
            darwing = Constant.getBarcodePCD(originalCode);
            prodcode = Constant.getBarcodePCD(originalCode);
            if (!StringUtil.isEmpty(darwing)) {
                if (darwing.length() > 3) {
                    darwing = darwing.substring(0, darwing.length() - 3);
                }
            }
            if (!StringUtil.isEmpty(prodcode)) {
                if (prodcode.length() > 3) {
                    prodcode = prodcode.substring(0, prodcode.length() - 3);
                }
            }
        } else {
            darwing = Constant.getBarcodePCD(originalCode);
            prodcode = Constant.getBarcodePCD(originalCode);
        }
        //==========================================扫码定位==================================//
        for (int k = 0; k < ruOrChuModles.size(); k++) {
            // These match rules appear three times: here, in the isBatch check below, and negated
            // in the scan loop's skip test. All three must be changed together or rows will be
            // located but not counted, or the reverse. A parsed value is compared with qr_barcode
            // only on outbound bills. The vendor-rule value is compared with qr_barcode on both
            // kinds of bill.
            if (StringUtil.isSame(darwing, StringUtil.replaceLine(ruOrChuModles.get(k).barcode))
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(k).prodcode).replaceAll(" ", "") : ruOrChuModles.get(k).prodcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).prodid)) : ruOrChuModles.get(k).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).qr_barcode)) : ruOrChuModles.get(k).qr_barcode))  //判断二维码定位
                    || StringUtil.isSame(prodcode, ruOrChuModles.get(k).barcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(k).prodcode).replaceAll(" ", "").replaceAll(" ", "") : ruOrChuModles.get(k).prodcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).prodid)) : ruOrChuModles.get(k).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).qr_barcode)) : ruOrChuModles.get(k).qr_barcode))
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).prodcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).prodid)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).qr_barcode)  //判断二维码定位barCode
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).barcode)
                    || (!StringUtil.isEmpty(ruOrChuModles.get(k).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(k).drowingno))
                    || StringUtil.getMatcherUpdateDatas(ruOrChuModles.get(k).manufacturer_regex, originalCode)
                    || drowIsSame(originalCode, 1, ruOrChuModles.get(k),null)) {
                // Called for every matching row, not only the first.
                setPositionFirst(ruOrChuModles.get(k).prodid, ruOrChuModles.get(k).whid);
            }
        }

        //含有批次管理 和用户是否启用
        boolean isBatch = false;
        // isBatch becomes true only when all of these hold: the row is batch-controlled, both the
        // app-wide switch and the bill-level switch read "1", and the scan matches the row. A
        // switch missing from AppContext counts as off. When isBatch is true, the batch counting
        // flow below is skipped.
        for (int j = 0; j < ruOrChuModles.size(); j++) {
            if (StringUtil.isSame(ruOrChuModles.get(j).isbatchcontrol, "1")
                    && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "","1")
                    && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() :"","1")
                    && (StringUtil.isSame(darwing, ruOrChuModles.get(j).barcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(j).prodcode).replaceAll(" ", "") : ruOrChuModles.get(j).prodcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).prodid)) : ruOrChuModles.get(j).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).qr_barcode)) : ruOrChuModles.get(j).qr_barcode))  //判断二维码定位
                    || StringUtil.isSame(prodcode, ruOrChuModles.get(j).barcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(j).prodcode).replaceAll(" ", "").replaceAll(" ", "") : ruOrChuModles.get(j).prodcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).prodid)) : ruOrChuModles.get(j).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).qr_barcode)) : ruOrChuModles.get(j).qr_barcode))
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).prodcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).prodid)
                    ||StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).qr_barcode)  //判断二维码定位barCode
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).barcode)
                    || (!StringUtil.isEmpty(ruOrChuModles.get(j).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(j).drowingno))
                    || StringUtil.getMatcherUpdateDatas(ruOrChuModles.get(j).manufacturer_regex, originalCode)
                    || drowIsSame(originalCode, 1, ruOrChuModles.get(j),null))) {
                isBatch = true;
                break;
            }
        }

        //===============================================批次有走此===========================================//
        String follow_id="";//批次流追查
        // Batch counting runs only for "sao", never for "ok", and only when isBatch stayed false.
        // A batch match stores the row id in follow_id. The loops below then handle that row even
        // when the scanned text matches none of its codes.
        if (saoOrOk.equals("sao") && !isBatch) {
            FOR_A:
            for (int j = 0; j < ruOrChuModles.size(); j++) {
                RuOrChuGoDownModle goDownUpdateModle = ruOrChuModles.get(j);
                List<BatchSearchModle> batchCodeOnlyList = ruOrChuModles.get(j).batchCodeOnlys;
                // Only the app-wide switch is checked here; the bill-level switch is not.
                if (StringUtil.isSame(ruOrChuModles.get(j).isbatchcontrol, "1")
                        && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "","1")) {
                    if (batchCodeOnlyList.size() != 0) {
                        for (int i = 0; i < batchCodeOnlyList.size(); i++) {
                            // Batch entries are matched by exact code. The first entry that
                            // matches ends the whole batch search through break FOR_A.
                            if (StringUtil.isSame(batchCodeClick, batchCodeOnlyList.get(i).batchCode)) {
                                // 如果是该模式 那么此批次流当前货架为 真实货架
                                //===========================================真实货架==================================================//
                                if (isChuOrRu.equals("in") && StringUtil.isSame(tv_mode.getText().toString(), "条码")) {
                                    if ((isEdit || isAdd)
                                            && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")
                                            && StringUtil.isEmpty(goDownUpdateModle.stkid)
                                            && !isOverlookProdSkid(goDownUpdateModle, null)) {
                                        //货架为空
                                        String finalBatchcode = batchCodeClick;
                                        // On success the whole scan is replayed with the resolved
                                        // batch code. A failure with isTure 1 only speaks the
                                        // shelf-mismatch message, and nothing is counted.
                                        showNullSkidDialog(goDownUpdateModle, null, new GodownActivityCallback.IisStkidSucess() {
                                            @Override
                                            public void sucess(String stkid) {

                                                setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode);

                                            }

                                            @Override
                                            public void failue(int isTure) {
                                                if (isTure == 1) {
                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                }
                                            }
                                        });
                                        return;

                                    } else {
                                        RuOrChuGoDownModle goDownUpdateModle1 = null;
                                        //通过配件详情Id 找到所有添加的stkid 集合中的stkid 对应此配件当前stkid
                                        if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                                            // stkidDetailStr holds the ids of rows whose shelf is
                                            // already confirmed, comma-separated, for example
                                            // "101,102". A row whose id is in that list skips the
                                            // dialog.
                                            String[] stkidDetailStr = sp.getString("stkidDetailStr").split(",");
                                            boolean isStkid = false;
                                            for (int k = 0; k < stkidDetailStr.length; k++) {
                                                if (StringUtil.isSame(stkidDetailStr[k], goDownUpdateModle.id)) {
                                                    isStkid = true;
                                                    break;
                                                }
                                            }
                                            //sp集合不包含此配件的id ，此id对应的stkid
                                            if (!isStkid) {
                                                goDownUpdateModle1 = goDownUpdateModle;
                                                String finalBatchcode1 = batchCodeClick;
                                                RuOrChuGoDownModle finalGoDownUpdateModle = goDownUpdateModle1;
                                                godownActivityPresenter.showIsStkidDialog(this, goDownUpdateModle1.id, goDownUpdateModle1.prodid
                                                        , goDownUpdateModle1.whid, goDownUpdateModle1.prodcode, goDownUpdateModle1.vendorid
                                                        , goDownUpdateModle1.stkid, goDownUpdateModle1.prodname, goDownUpdateModle1.drowingno, goDownUpdateModle1.spec
                                                        , goDownUpdateModle1.featurecodes, goDownUpdateModle1.prodarea, goDownUpdateModle1.fitcar, goDownUpdateModle1.brandname
                                                        , goDownUpdateModle1.fqty, goDownUpdateModle1.daiJianQty, new GodownActivityCallback.IisStkidSucess() {
                                                            @Override
                                                            public void sucess(String stkid) {
                                                                // The chosen stkid is copied to every source row
                                                                // with the same id and whid. The id is then appended
                                                                // to stkidDetailStr before the replay. The replayed
                                                                // scan therefore finds the id listed and goes on to
                                                                // counting instead of opening the dialog again.
                                                                finalGoDownUpdateModle.stkid = stkid;
                                                                //将货架对应的stkid付值给此配件
                                                                for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                                    if (StringUtil.isSame(finalGoDownUpdateModle.id, myAllGoDownModles.get(i).id)
                                                                            && StringUtil.isSame(finalGoDownUpdateModle.whid, myAllGoDownModles.get(i).whid)) {
                                                                        myAllGoDownModles.get(i).stkid = stkid;

                                                                    }
                                                                }
                                                                //存储stkid集合
                                                                if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                                    sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                                                } else {
                                                                    sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                                                }

                                                                setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode1);

                                                            }

                                                            @Override
                                                            public void failue(int isTure) {
                                                                if (isTure == 1) {
                                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                                }
                                                            }
                                                        }
                                                        , new GodownActivityCallback.IEditStkidSucess() {
                                                            @Override
                                                            public void sucess(String stkid) {
                                                                finalGoDownUpdateModle.stkid = stkid;
                                                                //将货架对应的stkid付值给此配件
                                                                for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                                    if (StringUtil.isSame(finalGoDownUpdateModle.id, myAllGoDownModles.get(i).id)
                                                                            && StringUtil.isSame(finalGoDownUpdateModle.whid, myAllGoDownModles.get(i).whid)) {
                                                                        myAllGoDownModles.get(i).stkid = stkid;

                                                                    }
                                                                }
                                                                //存储stkid集合
                                                                if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                                    sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                                                } else {
                                                                    sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                                                }
                                                                setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode1);
                                                            }

                                                            @Override
                                                            public void failue() {
                                                            }
                                                        });
                                                return;
                                            }

                                        }
                                    }
                                }
                                // Rejects a scan that would push the batch past its quantity. With
                                // qty "5" and scanQty "5", 5 + 1 > 5, so the scan fails. The
                                // failure path vibrates, speaks, shows a toast and calls
                                // setFailueDatas with false, then returns with nothing changed.
                                if ((MyIntegerUtils.parseDouble(batchCodeOnlyList.get(i).scanQty) + 1) > MyIntegerUtils.parseDouble(batchCodeOnlyList.get(i).qty)) {
                                    long[] pattern = {200, 200, 200, 200, 200, 200};
                                    VibratorUtil.Vibrate(this, pattern, false);
                                    setVoice("此批次配件超量");
                                    ToastUtil.showToast("此批次配件超量");
                                    setFailueDatas(saoOrOk, false);
                                    return;
                                }
                                // The batch count rises only while the row still has at least one
                                // piece pending. With 0 pending, scanQty stays the same but the
                                // row is still followed below.
                                if (MyIntegerUtils.parseDouble(goDownUpdateModle.daiJianQty) - 1 >= 0) {
                                    batchCodeOnlyList.get(i).scanQty = MyDoubleUtils.add(batchCodeOnlyList.get(i).scanQty, "1");
                                }
                                follow_id=goDownUpdateModle.id;
                                break FOR_A;
                            }
                        }
                    }
                    // Reached only in the iteration for the last row, and only when that row
                    // passed the batch check above. Being here means no earlier row matched this
                    // batch, because a match leaves FOR_A early.
                    if(j==ruOrChuModles.size()-1){
                        // On outbound bills, a batch that is on no row's list may still be taken
                        // from batchCodeOnlyForms. follow_id becomes the id of the last source row
                        // with that form entry's prodid and whid.
                        if(isChuOrRu.equals("out")){
                            for(int i=0;i<batchCodeOnlyForms.size();i++){
                                if(StringUtil.isSame(batchCodeOnlyForms.get(i).batchCode,batchCodeClick)){
                                    for(int k=0;k<myAllGoDownModles.size();k++){
                                        if(StringUtil.isSame(myAllGoDownModles.get(k).prodid,batchCodeOnlyForms.get(i).prodid)
                                                && StringUtil.isSame(myAllGoDownModles.get(k).whid,batchCodeOnlyForms.get(i).whid)){
                                            follow_id=myAllGoDownModles.get(k).id;
                                            // The batch is recorded only while that source row has
                                            // something pending. An existing entry gets one more
                                            // scanQty and takes the form's qty. Otherwise a new
                                            // entry starts at scanQty "1".
                                            if(MyIntegerUtils.parseDouble(myAllGoDownModles.get(k).daiJianQty) - 1 >=0){
                                                boolean isNull=true;
                                                for(int h=0;h<myAllGoDownModles.get(k).batchCodeOnlys.size();h++){
                                                    if(StringUtil.isSame(myAllGoDownModles.get(k).batchCodeOnlys.get(h).batchCode,batchCodeClick)){
                                                        isNull=false;
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).batchCode=batchCodeClick;
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).scanQty= MyDoubleUtils.add(myAllGoDownModles.get(k).batchCodeOnlys.get(h).scanQty,"1");
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).qty=batchCodeOnlyForms.get(i).qty;
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).isForms=true;
                                                        //更新数据。
                                                        for(int m=0;m<ruOrChuModles.size();m++){
                                                            // Display rows with the same prodid and whid receive
                                                            // the source row's batch list. Clearing and then
                                                            // calling addAll puts the same BatchSearchModle
                                                            // objects into both lists, so later scanQty changes
                                                            // show in both.
                                                            if(StringUtil.isSame(myAllGoDownModles.get(k).prodid,ruOrChuModles.get(m).prodid)
                                                                    && StringUtil.isSame(myAllGoDownModles.get(k).whid,ruOrChuModles.get(m).whid)){
                                                                ruOrChuModles.get(m).batchCodeOnlys.clear();
                                                                ruOrChuModles.get(m).batchCodeOnlys.addAll(myAllGoDownModles.get(k).batchCodeOnlys);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                // isNull stays true only when the source row had no
                                                // entry for this batch code.
                                                if(isNull){
                                                    BatchSearchModle myModle=new BatchSearchModle();
                                                    myModle.batchCode=batchCodeClick;
                                                    myModle.scanQty="1";
                                                    myModle.qty=batchCodeOnlyForms.get(i).qty;
                                                    myModle.isForms=true;
                                                    //更新数据。
                                                    myAllGoDownModles.get(k).batchCodeOnlys.add(myModle);
                                                    //更新数据。
                                                    for(int m=0;m<ruOrChuModles.size();m++){
                                                        if(StringUtil.isSame(myAllGoDownModles.get(k).prodid,ruOrChuModles.get(m).prodid)
                                                                && StringUtil.isSame(myAllGoDownModles.get(k).whid,ruOrChuModles.get(m).whid)){
                                                            ruOrChuModles.get(m).batchCodeOnlys.clear();
                                                            ruOrChuModles.get(m).batchCodeOnlys.addAll(myAllGoDownModles.get(k).batchCodeOnlys);
                                                        }
                                                    }
                                                } else {
                                                    //已有此批次，不再查找其余配件
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Only the first form entry with this batch code is used.
                                    break;
                                }
                            }
                        }
                        // Ends the batch search after the last row, whether or not the fallback
                        // matched.
                        break;
                    }
                }
            }
        }

        //扫码流
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            // 流追查 只需要一条
            if (!StringUtil.isSame( follow_id,ruOrChuModles.get(i).id) && !StringUtil.isSame(darwing, ruOrChuModles.get(i).barcode)
                    && (!StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(i).prodcode).replaceAll(" ", "") : ruOrChuModles.get(i).prodcode)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid)) : ruOrChuModles.get(i).prodid)
                    && (!StringUtil.isSame(isChuOrRu, "out") || !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode)) : ruOrChuModles.get(i).qr_barcode))
                    && !StringUtil.isSame(prodcode, ruOrChuModles.get(i).barcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(i).prodcode).replaceAll(" ", "").replaceAll(" ", "") : ruOrChuModles.get(i).prodcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid)) : ruOrChuModles.get(i).prodid)
                    && (!StringUtil.isSame(isChuOrRu, "out") || !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode)) : ruOrChuModles.get(i).qr_barcode)))
                    && (!StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodcode)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodid)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).qr_barcode)  //判断二维码定位barCode
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).barcode)
                    && (StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) || !StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno))
                    && !StringUtil.getMatcherUpdateDatas(ruOrChuModles.get(i).manufacturer_regex, originalCode)
                    && !drowIsSame(originalCode, 1, ruOrChuModles.get(i),null))) {
                // A row is skipped when it is not the followed batch row and the scan matches it
                // by no rule. This test must stay the exact negation of the match rules used
                // above.
                continue;
            }

            // 流追查 只需要一条
            if (!StringUtil.isSame( follow_id,ruOrChuModles.get(i).id) && StringUtil.isSame(ruOrChuModles.get(i).isbatchcontrol, "1")
                    && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "","1")
                    && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() :"","0")
                    ) {//批次单据不录入
                // A batch-controlled row on a bill whose bill-level switch is "0" may only be
                // counted through the batch flow. Meeting any other such row ends this loop with
                // break, not continue. Later rows are not tried, and handling passes to the
                // stocktake list.
                break;
            }
            //==========================================真实货架应该是oss码端========================================//
            if (isChuOrRu.equals("in") && StringUtil.isSame(tv_mode.getText().toString(), "条码")) {
                if ((isEdit || isAdd)
                        && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")
                        && StringUtil.isEmpty(ruOrChuModles.get(i).stkid)
                        && !isOverlookProdSkid(ruOrChuModles.get(i), null)) {
                    //货架为空
                    String finalBatchcode2 = batchCodeClick;
                    showNullSkidDialog(ruOrChuModles.get(i), null, new GodownActivityCallback.IisStkidSucess() {
                        @Override
                        public void sucess(String stkid) {

                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode2);

                        }

                        @Override
                        public void failue(int isTure) {
                            if (isTure == 1) {
                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                            }
                        }
                    });
                    return;

                } else {
                    //通过配件详情Id 找到所有添加的stkid 集合中的stkid 对应此配件当前stkid
                    if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                        String[] stkidDetailStr = sp.getString("stkidDetailStr").split(",");
                        boolean isStkid = false;
                        for (int k = 0; k < stkidDetailStr.length; k++) {
                            if (StringUtil.isSame(stkidDetailStr[k], ruOrChuModles.get(i).id)) {
                                isStkid = true;
                                break;
                            }
                        }
                        //sp不包含此id ，此id对应的stkid
                        if (!isStkid) {
                            // The index is captured so the callbacks update the row at this
                            // position. They read the list as it is when they fire.
                            int finalI = i;
                            String finalBatchcode3 = batchCodeClick;
                            godownActivityPresenter.showIsStkidDialog(this, ruOrChuModles.get(i).id, ruOrChuModles.get(i).prodid
                                    , ruOrChuModles.get(i).whid, ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).vendorid
                                    , ruOrChuModles.get(i).stkid, ruOrChuModles.get(i).prodname, ruOrChuModles.get(i).drowingno, ruOrChuModles.get(i).spec
                                    , ruOrChuModles.get(i).featurecodes, ruOrChuModles.get(i).prodarea, ruOrChuModles.get(i).fitcar, ruOrChuModles.get(i).brandname
                                    , ruOrChuModles.get(i).fqty, ruOrChuModles.get(i).daiJianQty, new GodownActivityCallback.IisStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            ruOrChuModles.get(finalI).stkid = stkid;
                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(ruOrChuModles.get(finalI).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(ruOrChuModles.get(finalI).whid, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuModles.get(finalI).id);
                                            } else {
                                                sp.putString("stkidDetailStr", ruOrChuModles.get(finalI).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode3);

                                        }

                                        @Override
                                        public void failue(int isTure) {
                                            if (isTure == 1) {
                                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                                            }
                                        }
                                    }

                                    , new GodownActivityCallback.IEditStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            ruOrChuModles.get(finalI).stkid = stkid;
                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(ruOrChuModles.get(finalI).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(ruOrChuModles.get(finalI).whid, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuModles.get(finalI).id);
                                            } else {
                                                sp.putString("stkidDetailStr", ruOrChuModles.get(finalI).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode3);
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                            return;
                        }

                    }
                }
            }
            //=====================================添加-、删除+、防伪码(数据的更新数据根据集合来)========================================//
            if (!StringUtil.isEmpty(securityCode)) {
                // In add mode the security code is first checked by getOrderSecurity, and if that
                // fails nothing is counted. Otherwise a tag-0 entry is appended to every source
                // row sharing this row's id and whid. position_info ends at the last of those
                // rows.
                if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                    //========================增加模式-===============================//
                    GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                    goDownXiangModle.security_code = securityCode;
                    goDownXiangModle.tag = 0; // 0为防伪码
                    if (!getOrderSecurity(securityCode)) {
                        return;
                    }
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {//是否要考虑同一个商品id更新数据后的问题
                            position_info = j;
                            myAllGoDownModles.get(j).codeInfos.add(goDownXiangModle);
                            setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                            setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                        }
                    }
                    setFistSecurity(securityCode, "");
                } else if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                    //==============================删除模式+===========================//
                    DE:
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        // Delete mode removes the code from the first source row with this id and
                        // whid. If that row does not hold the code, the scan is rejected with a
                        // toast before any count changes. Later source rows are not searched.
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {//是否要考虑同一个商品id更新数据后的问题
                            for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                if (StringUtil.isSame(securityCode, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                    position_info = j;
                                    myAllGoDownModles.get(j).codeInfos.remove(k);
                                    setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                    setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                    setFistSecurity(securityCode, "");
                                    break DE;
                                }
                            }
                            ToastUtil.showToast("此配件无此防伪码，无法删除!");
                            return;
                        }
                    }
                }
            }

                nowSelectPosition = i;
                tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
                //判断添加防伪码界面不允许使用扫捆包箱
                if (!isChuOrRu.equals("out")) {
                    tv_yiBuOk.setVisibility(View.VISIBLE);
                } else {
                    //判断用户设置开关
                    if (!(mUser != null && StringUtil.isSame(mUser.series_type,"1"))) {
                        tv_yiBuOk.setVisibility(View.VISIBLE);
                    } else {
                        if (tv_addCases.getVisibility() == View.VISIBLE && (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")
                                || StringUtil.isSame(tv_addCases.getText().toString(), "删除模式"))) {
                            tv_yiBuOk.setVisibility(View.GONE);
                        } else {
                            tv_yiBuOk.setVisibility(View.VISIBLE);
                        }
                    }
                }
                lr_saoVisible.setVisibility(View.VISIBLE);
                // The count changes by mode. Delete mode moves one piece back to pending. A plain
                // scan with no numbers takes one piece. Pack mode takes packnumber pieces.
                // Otherwise the amount comes from the parsed code or from numbers.
                if (saoOrOk.equals("sao")) {
                    int daiJianNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJianQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    //=================================删除防伪码+=================================//
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        daiJianNum = daiJianNum + 1;
                        yiJianQty = yiJianQty - 1;
                        listProdDetailID.add(ruOrChuModles.get(i).id);
                    } else if (!StringUtil.isSame(tv_mode.getText().toString(), "包装数过码") && StringUtil.isEmpty(numbers)) {
                        daiJianNum = daiJianNum - 1;
                        yiJianQty = yiJianQty + 1;
                        listProdDetailID.add(ruOrChuModles.get(i).id);
                    } else {
                        if (StringUtil.isSame(tv_mode.getText().toString(), "包装数过码")) {
                            // A packnumber that parses to 0 counts as 1. Example: 10 pending with
                            // packnumber "6" leaves 4 pending and adds 6 to picked; with
                            // packnumber "0" it leaves 9 pending and adds 1.
                            daiJianNum = MyIntegerUtils.parseInt(MyDoubleUtils.sub(daiJianNum + "", MyIntegerUtils.parseInt(ruOrChuModles.get(i).packnumber) == 0 ? "1" : ruOrChuModles.get(i).packnumber));//待减数量要减
                            yiJianQty = MyIntegerUtils.parseInt(MyDoubleUtils.add(yiJianQty + "", MyIntegerUtils.parseInt(ruOrChuModles.get(i).packnumber) == 0 ? "1" : ruOrChuModles.get(i).packnumber));
                        } else {
                            String darwingNub = "";
                            // When the scanned code parses to this row's drawing number, the qty
                            // carried in the code is used instead of numbers.
                            if (!StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno)) {
                                darwingNub = VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty;
                                daiJianNum = MyIntegerUtils.parseInt(MyDoubleUtils.sub(daiJianNum + "", darwingNub));
                                yiJianQty = MyIntegerUtils.parseInt(MyDoubleUtils.add(yiJianQty + "", darwingNub));
                            } else {
                                daiJianNum = MyIntegerUtils.parseInt(MyDoubleUtils.sub(daiJianNum + "", numbers));
                                yiJianQty = MyIntegerUtils.parseInt(MyDoubleUtils.add(yiJianQty + "", numbers));
                            }
                        }
                        // Only the pack and quantity branches reject a result below zero. The
                        // screen then shows the stored counts, which are unchanged, and the method
                        // returns without counting.
                        if (daiJianNum < 0) {
                            //超量
                            long[] pattern = {200, 200, 200, 200};
                            VibratorUtil.Vibrate(this, pattern, false);
                            setVoice("超量");
                            tv_okOrErr.setText("超量");
                            tv_yiBuOk.setVisibility(View.GONE);
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                            tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));
                            tv_daJianNums.setText(MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty) + "");
                            tv_yiJianNums.setText(MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp) + "");
                            tv_peiName.setText(ruOrChuModles.get(i).prodname);
                            tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
                            return;
                        }
                    }
                    // The display row is written first. The source rows below take the same two
                    // numbers.
                    ruOrChuModles.get(i).daiJianQty = daiJianNum + "";
                    ruOrChuModles.get(i).pickqtytemp = yiJianQty + "";

                    // When the vendor rule decodes the scan to this row's prodcode, prodid or
                    // qr_barcode, and a vendor rule is loaded, the raw scanned text is appended to
                    // batchcode as a comma list. For example, "C1" becomes "C1,C2".
                    if (StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodcode) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodid) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).qr_barcode)) {//判断二维码定位barCode1
                        if (AppContext.getInstance().get("vendorCoderuleModle") != null) {
                            ruOrChuModles.get(i).batchcode = !StringUtil.isEmpty(ruOrChuModles.get(i).batchcode) ? ruOrChuModles.get(i).batchcode + "," + StringUtil.parseEmpty(originalCode) : StringUtil.parseEmpty(originalCode);
                        }
                    }
                    // For codes decoded with a drawing number, the parsed qty, uniqueCode, drawing
                    // and barCodeType are each appended to their own comma list, one entry per
                    // scan. Position n in each list therefore belongs to the same scan. For
                    // example, qty "2" followed by a scan carrying 3 gives "2,3".
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno)) {
                        ruOrChuModles.get(i).qty = !StringUtil.isEmpty(ruOrChuModles.get(i).qty) ? ruOrChuModles.get(i).qty + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty;
                        ruOrChuModles.get(i).uniqueCode = !StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode) ? ruOrChuModles.get(i).uniqueCode + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode;
                        ruOrChuModles.get(i).drawing = !StringUtil.isEmpty(ruOrChuModles.get(i).drawing) ? ruOrChuModles.get(i).drawing + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing;
                        ruOrChuModles.get(i).barCodeType = !StringUtil.isEmpty(ruOrChuModles.get(i).barCodeType) ? ruOrChuModles.get(i).barCodeType + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType;
                    }

                    //数据同步
                    for (int k = 0; k < myAllGoDownModles.size(); k++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(k).id)
                                && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(k).whid)) {
                            myAllGoDownModles.get(k).daiJianQty = daiJianNum + "";
                            myAllGoDownModles.get(k).pickqtytemp = yiJianQty + "";
                            if (StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodcode) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodid) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).qr_barcode)) {//判断二维码定位barCode1
                                if (AppContext.getInstance().get("vendorCoderuleModle") != null) {
                                    myAllGoDownModles.get(k).batchcode = !StringUtil.isEmpty(myAllGoDownModles.get(k).batchcode) ? myAllGoDownModles.get(k).batchcode + "," + StringUtil.parseEmpty(originalCode) : StringUtil.parseEmpty(originalCode);
                                }
                            }
                            if (!StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno)) {
                                myAllGoDownModles.get(k).qty = !StringUtil.isEmpty(ruOrChuModles.get(i).qty) ? ruOrChuModles.get(i).qty + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty;
                                myAllGoDownModles.get(k).uniqueCode = !StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode) ? ruOrChuModles.get(i).uniqueCode + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode;
                                myAllGoDownModles.get(k).drawing = !StringUtil.isEmpty(ruOrChuModles.get(i).drawing) ? ruOrChuModles.get(i).drawing + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing;
                                myAllGoDownModles.get(k).barCodeType = !StringUtil.isEmpty(ruOrChuModles.get(i).barCodeType) ? ruOrChuModles.get(i).barCodeType + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType;
                            }
                        }
                    }
                    // The analytics event name depends only on whether a security code came with
                    // the scan.
                    if (daiJianNum > 0) {
                        if (StringUtil.isEmpty(securityCode)) {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_in_myscan_barcode", "warehouse_in_myscan_barcode", 1, UmengparameterUtils.setParameter());
                        } else {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_out_myscan_security", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_out_myscan_security", "warehouse_out_myscan_security", 1, UmengparameterUtils.setParameter());
                        }

                        // isClick marks that this scan changed the counts.
                        isClick = true;
                        setEmpname();
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(this.getResources().getColor(R.color.color_qianRed));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);

                        // The voice states the amount counted. Pack mode speaks packnumber (0 is
                        // spoken as 1). A given quantity speaks numbers. Otherwise it says "加一".
                        // Delete mode says "减一" and passes false to setScanNums.
                        if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                            //删除模式
                            setVoice("减一");
                            setScanNums(ruOrChuModles.get(i), null, false);
                        } else {
                            //声音
                            if (StringUtil.isSame(tv_mode.getText().toString(), "包装数过码")) {
                                setVoice("加" + StringUtil.subZeroAndDot(MyIntegerUtils.parseInt(ruOrChuModles.get(i).packnumber) == 0 ? "1" : ruOrChuModles.get(i).packnumber));
                            } else if (StringUtil.isEmpty(numbers)) {
                                setVoice("加一");
                            } else {
                                setVoice("加" + StringUtil.subZeroAndDot(numbers));
                            }
                            //扫码赋值
                            setScanNums(ruOrChuModles.get(i), null, true);
                        }
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                    } else if (daiJianNum == 0) {
                        // Reaching zero pending finishes the row. The step button is hidden and
                        // getDaiGoYiDatas receives the followed batch row id. The method returns
                        // before notifyDataSetChanged below.
                        if (StringUtil.isEmpty(securityCode)) {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_in_myscan_barcode", "warehouse_in_myscan_barcode", 1, UmengparameterUtils.setParameter());
                        } else {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_out_myscan_security", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_out_myscan_security", "warehouse_out_myscan_security", 1, UmengparameterUtils.setParameter());
                        }
                        isClick = true;
                        setEmpname();
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        //声音
                        setVoice("完成");
                        //扫码赋值
                        setScanNums(ruOrChuModles.get(i), null, true);
                        tv_yiBuOk.setVisibility(View.GONE);
                        lr_saoVisible.setVisibility(View.VISIBLE);
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                        getDaiGoYiDatas(i, follow_id, null);
                        return;
                    }
                    // Reached only when the pending count is not zero, since the zero case
                    // returned above.
                    myAdapter.notifyDataSetChanged();
                } else if (saoOrOk.equals("ok")) {
                    // "ok" only reports the row's current state; no count is changed.
                    int daiJianNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJianQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    if (daiJianNum > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(this.getResources().getColor(R.color.color_qianRed));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        //声音
                        setVoice("正确");
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                    } else if (daiJianNum == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("完成");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                        return;
                    }
                }
                tv_peiName.setText(ruOrChuModles.get(i).prodname);
                tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
                //tv_isChuOrRu
                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                // Only the first row that passes the filters is handled per scan.
                return;


        }
        //==========================================盘点扫码处理(正常流程)=====================================//
        for (int i = 0; i < myGoDownModles.size(); i++) {
            //定位刷新
            if (StringUtil.isSame(follow_id, myGoDownModles.get(i).id)
                    || StringUtil.isSame(darwing, myGoDownModles.get(i).myBarcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)  //判断二维码定位
                    || StringUtil.isSame(prodcode, myGoDownModles.get(i).myBarcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "").replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).myBarcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).peiId)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).qr_barcode)  //判断二维码定位barCode
                    || (!StringUtil.isEmpty(myGoDownModles.get(i).tuHao) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, myGoDownModles.get(i).tuHao))
                    || StringUtil.getMatcherUpdateDatas(myGoDownModles.get(i).manufacturer_regex, originalCode)
                    || drowIsSame(originalCode, 2, null,myGoDownModles.get(i))) {
                // Stocktake rows use peiId as the product id and cangName as the warehouse id.
                // Unlike the in/out list, the qr_barcode match here is not limited to outbound
                // bills. The followed batch row id also moves a row forward.
                setPositionFirst(myGoDownModles.get(i).peiId, myGoDownModles.get(i).cangName);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            // 与扫码无关的配件跳过
            if (!StringUtil.isSame( follow_id,myGoDownModles.get(i).id)
                    && !StringUtil.isSame(darwing, myGoDownModles.get(i).myBarcode)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)  //判断二维码定位
                    && !StringUtil.isSame(prodcode, myGoDownModles.get(i).myBarcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "").replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).myBarcode)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).peiId)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).qr_barcode)  //判断二维码定位barCode
                    && (StringUtil.isEmpty(myGoDownModles.get(i).tuHao) || !StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, myGoDownModles.get(i).tuHao))
                    && !StringUtil.getMatcherUpdateDatas(myGoDownModles.get(i).manufacturer_regex, originalCode)
                    && !drowIsSame(originalCode, 2, null,myGoDownModles.get(i))) {
                // The exact negation of the stocktake match rules above; keep the two in step.
                continue;
            }
            //==================================in stkid==========================//
            //==========================================真实货架应该是oss码端========================================//
            if (isChuOrRu.equals("in") && StringUtil.isSame(tv_mode.getText().toString(), "条码")) {
                // Stocktake rows hold their shelf in huoName, so an empty huoName counts as an
                // empty shelf.
                if ((isEdit || isAdd)
                        && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")
                        && StringUtil.isEmpty(myGoDownModles.get(i).huoName)
                        && !isOverlookProdSkid(null,myGoDownModles.get(i))) {
                    //货架为空
                    String finalBatchcode4 = batchCodeClick;
                    showNullSkidDialog(null, myGoDownModles.get(i), new GodownActivityCallback.IisStkidSucess() {
                        @Override
                        public void sucess(String stkid) {

                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode4);

                        }

                        @Override
                        public void failue(int isTure) {
                            if (isTure == 1) {
                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                            }
                        }
                    });
                    return;

                } else {
                    //通过配件详情Id 找到所有添加的stkid 集合中的stkid 对应此配件当前stkid
                    if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                        String[] stkidDetailStr = sp.getString("stkidDetailStr").split(",");
                        boolean isStkid = false;
                        for (int k = 0; k < stkidDetailStr.length; k++) {
                            if (StringUtil.isSame(stkidDetailStr[k], myGoDownModles.get(i).id)) {
                                isStkid = true;
                                break;
                            }
                        }
                        //sp不包含此id ，此id对应的stkid
                        if (!isStkid) {
                            int finalJ = i;

                            String finalBatchcode5 = batchCodeClick;
                            godownActivityPresenter.showIsStkidDialog(this, myGoDownModles.get(i).id, myGoDownModles.get(i).peiId
                                    , myGoDownModles.get(i).cangName, myGoDownModles.get(i).peiCode, myGoDownModles.get(i).vendorid
                                    , myGoDownModles.get(i).huoName, myGoDownModles.get(i).peiName, myGoDownModles.get(i).drawing, myGoDownModles.get(i).guiGe
                                    , myGoDownModles.get(i).featurecodes, myGoDownModles.get(i).adress, myGoDownModles.get(i).cheXing, myGoDownModles.get(i).brandname
                                    , myGoDownModles.get(i).fqty, myGoDownModles.get(i).daiJianNums, new GodownActivityCallback.IisStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            // huoName takes the stkid. Source rows are paired by
                                            // id, with cangName matched against whid.
                                            myGoDownModles.get(finalJ).huoName = stkid;
                                            //将货架对应的stkid付值给此配件

                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(myGoDownModles.get(finalJ).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(myGoDownModles.get(finalJ).cangName, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            //存储stkid集合
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + myGoDownModles.get(finalJ).id);
                                            } else {
                                                sp.putString("stkidDetailStr", myGoDownModles.get(finalJ).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode5);

                                        }

                                        @Override
                                        public void failue(int isTure) {
                                            if (isTure == 1) {
                                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                                            }
                                        }
                                    }, new GodownActivityCallback.IEditStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            myGoDownModles.get(finalJ).huoName = stkid;
                                            //将货架对应的stkid付值给此配件
                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(myGoDownModles.get(finalJ).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(myGoDownModles.get(finalJ).cangName, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            //存储stkid集合
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + myGoDownModles.get(finalJ).id);
                                            } else {
                                                sp.putString("stkidDetailStr", myGoDownModles.get(finalJ).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode5);

                                        }

                                        @Override
                                        public void failue() {
                                        }
                                    });
                            return;
                        }

                    }
                }
            }
            //=================================删除防伪码==================================//
            if (!StringUtil.isEmpty(securityCode) && !StringUtil.isEmpty(securityCode) && !StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") && tv_addCases.getVisibility() == View.VISIBLE && (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式"))) {
                //==============================删除模式+===========================//
                FOR_TAG:
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    // Only delete mode with its switch showing reaches here. The first source row
                    // with this id and warehouse must hold the code, or the scan is rejected.
                    if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)
                            && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)) {//是否要考虑同一个商品id更新数据后的问题
                        for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                            if (StringUtil.isSame(securityCode, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                position_info = j;
                                myAllGoDownModles.get(position_info).codeInfos.remove(k);
                                setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                setFistSecurity(securityCode, "");
                                //设置震动和声音
                                isClick = true;
                                setEmpname();
                                break FOR_TAG;
                            }
                        }
                        ToastUtil.showToast("此配件无此防伪码，无法删除!");
                        return;
                    }
                }
            }

                //判断添加防伪码界面不允许使用扫捆包箱
                tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);

                // The step button is always hidden in stocktake.
                tv_yiBuOk.setVisibility(View.GONE);
                lr_saoVisible.setVisibility(View.VISIBLE);
                if (saoOrOk.equals("sao")) {

                    int daiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);

//==================================================================删除防伪码===================================================================//
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        // Only delete mode changes stocktake counts here. One piece moves back to
                        // pending, and the new values are written to the stocktake row and to
                        // every matching source row before getFirstDatas runs.
                        daiJianNum = daiJianNum + 1;
                        yiJianNum = yiJianNum - 1;
                        listProdDetailID.add(myGoDownModles.get(i).id);
                        myGoDownModles.get(i).daiJianNums = daiJianNum + "";
                        myGoDownModles.get(i).YiJianNums = yiJianNum + "";
                        for (int k = 0; k < myAllGoDownModles.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(k).id)
                                    && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(k).whid)) {
                                myAllGoDownModles.get(k).daiJianQty = daiJianNum + "";
                                myAllGoDownModles.get(k).pickqtytemp = yiJianNum + "";

                            }
                        }
                        tv_daJianNums.setText(daiJianNum + "");
                        if (myGoDownModles != null) {
                            // Guards the index before reading row i again.
                            if (myGoDownModles.size() > i) {
                                setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);
                            }
                        }
                        getFirstDatas();
                    }

                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        //删除模式
                        //声音
                        setVoice("减一");
                        //扫码赋值
                        setScanNums(null, myGoDownModles.get(i), false);
                        tv_okOrErr.setText("正确");
                    } else if (getOrderSecurity(securityCode)) {
                        tv_okOrErr.setText("超量");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));

                        long[] pattern = {200, 200, 200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("超量");
                    }
                    tv_daJianNums.setText(daiJianNum + "");
                    if (myGoDownModles != null) {
                        if (myGoDownModles.size() > i) {
                            setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);
                        }
                    }
                } else if (saoOrOk.equals("ok")) {
                    int daiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                    if (daiJianNum > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(this.getResources().getColor(R.color.color_qianRed));

                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("正确");
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);


                    } else if (daiJianNum == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));

                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("完成");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);


                    }
                }
                if (myGoDownModles != null) {
                    if (myGoDownModles.size() > i) {
                        tv_peiName.setText(myGoDownModles.get(i).peiName);
                        tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);

                    }
                }

                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                return;

        }
        // Reached only when no row in either list handled the scan. The flag here is true, while
        // the batch overrun path passes false.
        setFailueDatas(saoOrOk, true);

    }
}
