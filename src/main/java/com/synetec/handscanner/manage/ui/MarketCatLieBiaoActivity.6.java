package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the add and edit requests for sales-order detail lines for the product held in
 * ziYouPeiNowModle. The order header values (customer, payment, department, freight, logistics)
 * are read from SharedPreferences keys, so they must be stored there before any request is sent.
 */
public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

    /**
     * Must be set before any request method runs, since each one dereferences its product id and
     * warehouse id without a null check.
     */
    ZiYouPeiModle ziYouPeiNowModle;
    
    // 请求参数暂存
    String numsTemp;
    String xiaoPicTemp;
    AlertDialog dialogTemp;

    /**
     * The add flow fills this set and the edit flow fills numsTemp, xiaoPicTemp and dialogTemp, so
     * a pending add and a pending edit do not overwrite each other's values.
     */
    String numsTempPeis;
    String picXiaoShouTemp;
    AlertDialog dialogTempPeis;
    //限价密码
    String pw1;//条码/商品档成本价
    String pw2;
    String pw3;
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();
    ZiYouPeiSAG ziYouPeiSAG;
    /**
     * Each entry becomes one row of batchCodeJson in both the add and edit requests. When the list
     * is empty, an empty JSON array is sent.
     */
    List<MarketCatBean> listBatch = new ArrayList<>();
    /**
     * Only getXiuPeis reads this field, for the batch rows' mid. The other methods create their
     * own local helper.
     */
    SharedPreferencesHelper sp;

    /**
     * 加入销售单明细
     */
    public void getTianPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd,
                            String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {
        try {
            // The rate is checked as a fraction even though the message speaks of 100. So 0.13 and
            // 1 pass and 1.01 is rejected. The check runs before showLoadDialog, so a rejected
            // rate never shows the loader.
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
                return;
            }
            showLoadDialog();
            numsTempPeis = nums;
            picXiaoShouTemp = xiaoPic;
            dialogTempPeis = dialog;
            // This local helper hides the field sp for the rest of the method.
            SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);
            MyLogUtils.d("MarketCatLieBiaoActivity getTianPeis() 运费类型：" + URLDecoder.decode(sp.getString("remark"), "utf-8"));

            Paramats ast = new Paramats("AddSaleOrderDetial", mUser.rentid);
            ast.setParameter("rentid", mUser.rentid);
            ast.setParameter("chainid", mUser.chainid);
            ast.setParameter("userid", mUser.userid);
            ast.setParameter("usertoken", userToken);
            ast.setParameter("mid", sp.getString("danId"));
            ast.setParameter("customerId", sp.getString("keId"));
            ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            ast.setParameter("qty", nums);
            ast.setParameter("price", xiaoPic);
            ast.setParameter("orprice", xiaoPic);
            ast.setParameter("paymentid", sp.getString("jieId"));
            ast.setParameter("departmentid", sp.getString("str_departmentId"));
            ast.setParameter("departmentname", sp.getString("str_department"));
            ast.setParameter("serserverrecordid", sp.getString("platenumberId"));
            ast.setParameter("serserverrecordname", sp.getString("platenumber"));
            ast.setParameter("taxtype", sp.getString("taxtype"));

            ast.setParameter("decamt", sp.getString("zeRangMoney"));//直接减免
            ast.setParameter("deliverid", sp.getString("songId"));//配送
            ast.setParameter("opamt", sp.getString("str_yunfei"));//运费
            ast.setParameter("optype", sp.getString("str_yunfei_leixing"));//运输类型
            ast.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
            ast.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id

            // Address, remark and logistics name are URL-decoded as UTF-8 before sending. This is
            // why the method sits in a try, because URLDecoder.decode declares a checked
            // exception.
            ast.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));
            ast.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));

            ast.setParameter("logisticsid", sp.getString("wuId"));//物流
            ast.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));//物流


            // At most one password is sent, checked in the order pw1, pw2, pw3. If pw1 is set, pw2
            // and pw3 are ignored even when they are set too.
            if (!StringUtil.isEmpty(pw1)) {
                ast.setParameter("pwdSaleLimitCostPrice", pw1);//条码/商品档成本价
            } else if (!StringUtil.isEmpty(pw2)) {
                ast.setParameter("pwdSysLimit", pw2);
            } else if (!StringUtil.isEmpty(pw3)) {
                ast.setParameter("pwdSaleLimitPrice", pw3);
            }

            ast.setParameter("isGetQty", "1");//是否分配库存 1:是 0:否
            ast.setParameter("storetaxrate", storetaxrate);//税率


            // The product counts as local only when its chain id equals the user's. Otherwise the
            // request also carries the source chain id, its price and its warehouse.
            if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) { // 如果商品是自己的连锁id
                ast.setParameter("islocal", "1");
            } else {
                ast.setParameter("islocal", "0");
                ast.setParameter("refchainid", ziYouPeiNowModle.chainid);//添加的连锁号
                ast.setParameter("refchainfprice", ziYouPeiNowModle.getFprice());
                ast.setParameter("refchainwhid", ziYouPeiNowModle.getWhid());
            }

            // With a callback, the customer flags come from type and the stored isdirectcustomer
            // value is ignored.
            if (iGetAddProdSucess != null) {
                ast.setParameter("isEditChainidType", "1");
                // The switch has no default, so any type other than "1" or "2" sends neither
                // isdirectcustomer nor subsendflag.
                switch (type) {
                    case "1"://对内
                        ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
                        ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
                        break;
                    case "2"://对外
                        ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                        ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
                        break;
                }
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {//0:本店  1：分店（直接调拨） 2：第三方
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
                ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
            } else {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            }


            // 添加批次的
            List<Map<String, String>> batchCodeJson = new ArrayList<>();
            // One row per selected batch. Product id, warehouse, code and order id are repeated in
            // every row.
            for (int i = 0; i < listBatch.size(); i++) {
                Map<String, String> oneMap = new HashMap<>();
                oneMap.put("batch", listBatch.get(i).batch);
                oneMap.put("startdate", "");
                oneMap.put("batchcodenum", listBatch.get(i).qty);
                oneMap.put("proid", ziYouPeiNowModle.getProdid().toString());
                oneMap.put("mid", sp.getString("danId"));
                oneMap.put("whid", ziYouPeiNowModle.getWhid().toString());
                oneMap.put("prodcode", ziYouPeiNowModle.getCode());
                oneMap.put("batchcode", listBatch.get(i).batchcode);
                oneMap.put("batchstkid", listBatch.get(i).stkid);
                // A batch keeps its own price only when that price is non-empty and parses to a
                // non-zero number. For example, a batch price of "0" with xiaoPic "25.5" sends
                // "25.5".
                if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                    oneMap.put("price", listBatch.get(i).price);
                } else {
                    oneMap.put("price", xiaoPic);
                }
                oneMap.put("detailid", listBatch.get(i).detailid);
                oneMap.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
                batchCodeJson.add(oneMap);
            }
            ast.setParameter("batchCodeJson", JSON.toJSONString(batchCodeJson));

            ast.setParameter("ispayfirst", sp.getString("ispayfirst"));//是否先款后货

            new ApiCaller2(new GetTianPeis(MarketCatLieBiaoActivity.this, dialog, nums, xiaoPic,
                    ziYouPeiNowModle.getProdid().toString(), dialogPwd, storetaxrate, iGetAddProdSucess, type))
                    .entrace(Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast, MarketCatLieBiaoActivity.this, false);
        } catch (Exception ex) {
        }
    }


    /**
     * Passed through to the add result handler. A non-null instance also changes how getTianPeis
     * picks the customer flags.
     */
    public interface IGetAddProdSucess {
        void sucess();
    }

    /**
     * Adds a league product line to the order. Product details come from ziYouPeiNowModle, while
     * vendor, brand and unit come from the first peiLianMengInfos entry.
     */
    public void getTianMengPeis(String nums, String xiaoPic, String jinJia, final AlertDialog dialog, String storetaxrate) {
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);
        Paramats ast = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        ast.setParameter("rentid", mUser.rentid);
        ast.setParameter("chainid", mUser.chainid);
        ast.setParameter("userid", mUser.userid);
        ast.setParameter("usertoken", userToken);
        ast.setParameter("customerId", sp.getString("keId"));
        ast.setParameter("paymentId", sp.getString("jieId"));
        ast.setParameter("departmentid", sp.getString("str_departmentId"));
        ast.setParameter("departmentname", sp.getString("str_department"));
        ast.setParameter("serserverrecordid", sp.getString("platenumberId"));
        ast.setParameter("serserverrecordname", sp.getString("platenumber"));
        ast.setParameter("decAmt", sp.getString("zeRangMoney"));
        ast.setParameter("deliverId", sp.getString("songId"));
        // Address, remark and logistics name in this request are sent as stored, without the URL
        // decoding that the add and urgent requests apply.
        ast.setParameter("deliveryAddr", sp.getString("adress"));
        ast.setParameter("opamt", sp.getString("str_yunfei"));//运费
        ast.setParameter("optype", sp.getString("str_yunfei_leixing"));//运输类型
        ast.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
        ast.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id

        ast.setParameter("remarks", sp.getString("remark"));
        ast.setParameter("mid", sp.getString("danId"));
        ast.setParameter("logisticsId", sp.getString("wuId"));//物流
        ast.setParameter("logisticsName", sp.getString("wuName"));//物流名称
        ast.setParameter("receiver", sp.getString("shouHuoRen"));//收货人
        ast.setParameter("receiverPhone", sp.getString("shouHuoPhone"));//收货人电话

        ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());

        ast.setParameter("prodCode", ziYouPeiNowModle.getCode());
        ast.setParameter("prodName", ziYouPeiNowModle.getName());
        ast.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        ast.setParameter("spec", ziYouPeiNowModle.getSpec());
        ast.setParameter("drowingNo", ziYouPeiNowModle.getDrawingno());

        // peiLianMengInfos must hold at least one entry, or get(0) throws before the request is
        // sent.
        ast.setParameter("vendorId", peiLianMengInfos.get(0).getMyprodvendorid());

        ast.setParameter("qty", nums);
        ast.setParameter("orPrice", xiaoPic);
        ast.setParameter("price", xiaoPic);
        // Purchase price is sent only when given. The urgent request sends it unconditionally.
        if (!StringUtil.isEmpty(jinJia))
            ast.setParameter("purPrice", jinJia);
        ast.setParameter("brandName", peiLianMengInfos.get(0).getBrandname());
        ast.setParameter("unitName", peiLianMengInfos.get(0).getUnitname());
        ast.setParameter("prodArea", ziYouPeiNowModle.getAddressname());
        // ziYouPeiSAG must be set before this call.
        ast.setParameter("vendorXpartsId", ziYouPeiSAG.getMengId());
        ast.setParameter("storetaxrate", storetaxrate);//税率

        if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {//0:本店  1：分店（直接调拨） 2：第三方
            ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
        } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
            ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
        } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
            ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
        } else {
            ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
        }

        ast.setParameter("ispayfirst", sp.getString("ispayfirst"));//是否先款后货

        new ApiCaller2(new GetTianMengPeis(MarketCatLieBiaoActivity.this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast, MarketCatLieBiaoActivity.this, false);
    }

    /**
     * 加入急件明细
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog, String storetaxrate) {
        try {
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
                return;
            }
            showLoadDialog();
            SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);
            Paramats ast = new Paramats("SalesOrderAction.InsertExigenceDetail",
                    mUser.rentid);
            ast.setParameter("rentid", mUser.rentid);
            ast.setParameter("chainid", mUser.chainid);
            ast.setParameter("userid", mUser.userid);
            ast.setParameter("usertoken", userToken);
            ast.setParameter("mid", sp.getString("danId"));
            ast.setParameter("customerId", sp.getString("keId"));
            ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            // The urgent request uses its own names, exigenceQty and orderPrice, instead of qty
            // and price. Its result handler receives only the quantity and the sale price.
            ast.setParameter("exigenceQty", nums);
            ast.setParameter("orderPrice", picXiaoShou);
            ast.setParameter("purPrice", jinJia);
            ast.setParameter("paymentid", sp.getString("jieId"));
            ast.setParameter("departmentid", sp.getString("str_departmentId"));
            ast.setParameter("departmentname", sp.getString("str_department"));
            ast.setParameter("serserverrecordid", sp.getString("platenumberId"));
            ast.setParameter("serserverrecordname", sp.getString("platenumber"));
            ast.setParameter("decamt", sp.getString("zeRangMoney"));
            ast.setParameter("deliverid", sp.getString("songId"));
            ast.setParameter("opamt", sp.getString("str_yunfei"));//运费
            ast.setParameter("optype", sp.getString("str_yunfei_leixing"));//运输类型
            ast.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
            ast.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id

            ast.setParameter("taxtype", sp.getString("taxtype"));

            ast.setParameter("deliveryaddr",
                    URLDecoder.decode(sp.getString("adress"), "utf-8"));
            ast.setParameter("remarks",
                    URLDecoder.decode(sp.getString("remark"), "utf-8"));
            ast.setParameter("logisticsid", sp.getString("wuId"));//物流
            ast.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));//物流

            ast.setParameter("storetaxrate", storetaxrate);//税率

            if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {//0:本店  1：分店（直接调拨） 2：第三方
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
                ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
            } else {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            }

            ast.setParameter("ispayfirst", sp.getString("ispayfirst"));//是否先款后货

            new ApiCaller2(new GetTianJiPeis(MarketCatLieBiaoActivity.this, dialog, nums, picXiaoShou)).entrace(
                    Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast,
                    MarketCatLieBiaoActivity.this, false);
        } catch (Exception ex) {
        }
    }


    // 修改销售单明细
    public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd, String storetaxrate) {
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        numsTemp = nums;
        xiaoPicTemp = xiaoPic;
        dialogTemp = dialog;
        Paramats ast = new Paramats("EditSaleOrderDetial", mUser.rentid);
        ast.setParameter("rentid", mUser.rentid);
        ast.setParameter("chainid", mUser.chainid);
        ast.setParameter("userid", mUser.userid);
        ast.setParameter("usertoken", userToken);
        ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        // The first entry is taken as the detail line being edited, so the list must be non-empty
        // and its first id non-null.
        ast.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        ast.setParameter("qty", nums);
        ast.setParameter("price", xiaoPic);
        ast.setParameter("orprice", xiaoPic);
        ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        ast.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        ast.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        ast.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        ast.setParameter("brandname", ziYouPeiNowModle.brandname);
        ast.setParameter("remarks", ziYouPeiNowModle.remark);

        if (!StringUtil.isEmpty(pw1)) {
            ast.setParameter("pwdSaleLimitCostPrice", pw1);//条码/商品档成本价
        } else if (!StringUtil.isEmpty(pw2)) {
            ast.setParameter("pwdSysLimit", pw2);
        } else if (!StringUtil.isEmpty(pw3)) {
            ast.setParameter("pwdSaleLimitPrice", pw3);
        }

        ast.setParameter("isGetQty", "1");//是否分配库存 1:是 0:否
        ast.setParameter("storetaxrate", storetaxrate);//税率

        // 批次需要添加
        List<Map<String, String>> batchCodeJson = new ArrayList<>();
        for (int i = 0; i < listBatch.size(); i++) {
            Map<String, String> oneMap = new HashMap<>();
            oneMap.put("batch", listBatch.get(i).batch);
            oneMap.put("startdate", "");
            oneMap.put("batchcodenum", listBatch.get(i).qty);
            oneMap.put("proid", ziYouPeiNowModle.getProdid().toString());
            // Uses the field sp rather than a fresh helper, so that field must have been assigned
            // before an edit.
            oneMap.put("mid", sp.getString("danId"));
            oneMap.put("whid", ziYouPeiNowModle.getWhid().toString());
            oneMap.put("prodcode", ziYouPeiNowModle.getCode());
            oneMap.put("batchcode", listBatch.get(i).batchcode);
            oneMap.put("batchstkid", listBatch.get(i).stkid);
            if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                oneMap.put("price", listBatch.get(i).price);
            } else {
                oneMap.put("price", xiaoPic);
            }
            oneMap.put("detailid", listBatch.get(i).detailid);
            oneMap.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
            batchCodeJson.add(oneMap);
        }
        ast.setParameter("batchCodeJson", JSON.toJSONString(batchCodeJson));
        // An empty product chain id is sent as "0". Otherwise the product's own chain id is sent.
        if(StringUtil.isEmpty(ziYouPeiNowModle.chainid)){
            ast.setParameter("refchainid", "0");
        }else{
            ast.setParameter("refchainid", ziYouPeiNowModle.chainid);//添加的连锁号
        }

        // The product id and tax rate are passed to the result handler so that it has the values
        // this request was built from.
        new ApiCaller2(new GetXiuPeis(MarketCatLieBiaoActivity.this, dialog, nums, xiaoPic, ziYouPeiNowModle.getProdid().toString(), dialogPwd, storetaxrate)).entrace(Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast, MarketCatLieBiaoActivity.this, false);
    }


}
