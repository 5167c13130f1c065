package com.synetec.handscannerupdate.market.pack_update.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackListInfoActivity extends BaseActivity implements
        View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {
    /**
     * mList, mListTemp and listTempNull are cleared together when the screen switches to packed
     * rows.
     */
    List<PackListInfoModle> mList =new ArrayList<PackListInfoModle>();
    List<PackListInfoModle> mListTemp =new ArrayList<PackListInfoModle>();
    List<PackListInfoModle> listTempNull =new ArrayList<PackListInfoModle>();

    PackListModle packListModle;
    PackListInfoAdapter packListInfoAdapter;
    CheckBox ck;
    TextView tv_selectNums;

    boolean isClickYetPack;//是否点击了已打包按钮
    /**
     * Holds one entry per record handed to the direct print.
     */
    List<DaBaoPrintActivity.User> users =new ArrayList<DaBaoPrintActivity.User>();


    /**
     * Turns each package row in maps into one print record. A tag of 1 prints right away through
     * the shared print helper. Any other tag opens DaBaoPrintActivity with the records. An empty
     * maps gives an empty list, but the chosen path is still taken.
     */
    public  void setPrintXB(final int tag, List<Map<String, Object>> maps) {
        ArrayList<PrintInfoModle> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < maps.size(); i++) {

            PrintInfoModle printInfoModle = new PrintInfoModle();
            // Every field read from a row falls back to "" when the key is missing or null, so
            // absent data prints as blank text.
            printInfoModle.docno = maps.get(i).get("packagecode") != null ? maps.get(i).get("packagecode").toString() : "";
            printInfoModle.packageid = maps.get(i).get("packageid") != null ? maps.get(i).get("packageid").toString() : "";

            // Prints refcustomer when it is set, and otherwise the customer name.
            printInfoModle.keName = StringUtil.isEmpty(packListModle.refcustomer) ? packListModle.customername : packListModle.refcustomer;
            printInfoModle.qty = maps.get(i).get("qty") != null ? maps.get(i).get("qty").toString() : "";
            // The box number is the 1-based row position, so the third row prints "3".
            printInfoModle.xiangHao = (i + 1) + "";
            printInfoModle.chainname = mUser.chainname;
            printInfoModle.customername = packListModle.customername;
            printInfoModle.pycode = maps.get(i).get("pycode") != null ? maps.get(i).get("pycode").toString() : "";
            printInfoModle.arrivalplace = maps.get(i).get("arrivalplace") != null ? maps.get(i).get("arrivalplace").toString() : "";
            // A state of "3" takes receivemobile. Any other state takes receiverphone.
            printInfoModle.tel = StringUtil.isSame(packListModle.state,"3")?packListModle.receivemobile:packListModle.receiverphone;

            printInfoModle.adress = maps.get(i).get("customeraddr") != null ? maps.get(i).get("customeraddr").toString() : "";
            printInfoModle.deliveryaddress = maps.get(i).get("deliveryaddress") != null ? maps.get(i).get("deliveryaddress").toString() : "";
            printInfoModle.userName = mUser.username;
            printInfoModle.mobile = mUser.mobile;
            printInfoModle.wuLiuName = maps.get(i).get("logisticsname") != null ? maps.get(i).get("logisticsname").toString() : "";
            printInfoModle.wuLiuPhone = maps.get(i).get("logisticsphone") != null ? maps.get(i).get("logisticsphone").toString() : "";
            printInfoModle.remark = "";
            printInfoModle.behalfamt = maps.get(i).get("allbehalfamt") != null ? maps.get(i).get("allbehalfamt").toString() : "";
            printInfoModle.deliver_typename = maps.get(i).get("deliver_typename") != null ? maps.get(i).get("deliver_typename").toString() : "";
            printInfoModle.docRemarks = maps.get(i).get("docremarks") != null ? maps.get(i).get("docremarks").toString() : "";
            printInfoModle.prod_details = maps.get(i).get("prod_details") != null ? maps.get(i).get("prod_details").toString() : "";

            printInfoModle.mpaymentname = maps.get(i).get("mpaymentname") != null ? maps.get(i).get("mpaymentname").toString() : "";
            printInfoModle.salemanname = maps.get(i).get("salemanname") != null ? maps.get(i).get("salemanname").toString() : "";
            printInfoModle.salemobile = maps.get(i).get("salemobile") != null ? maps.get(i).get("salemobile").toString() : "";
            printInfoModle.receiver = maps.get(i).get("receiver") != null ? maps.get(i).get("receiver").toString() : "";
            printInfoModle.linkman = maps.get(i).get("linkman") != null ? maps.get(i).get("linkman").toString() : "";
            printInfoModle.shortname = maps.get(i).get("shortname") != null ? maps.get(i).get("shortname").toString() : "";
            printInfoModle.receivemobile = maps.get(i).get("receivemobile") != null ? maps.get(i).get("receivemobile").toString() : "";
            printInfoModle.routename = maps.get(i).get("routename") != null ? maps.get(i).get("routename").toString() : "";
            printInfoModle.refbillcodes = maps.get(i).get("refbillcodes") != null ? maps.get(i).get("refbillcodes").toString() : "";
            printInfoModle.behalfcusdelgoods = maps.get(i).get("behalfcusdelgoods") != null ? maps.get(i).get("behalfcusdelgoods").toString() : "";
            printInfoModle.customerpackagerownumber = maps.get(i).get("customerpackagerownumber") != null ? maps.get(i).get("customerpackagerownumber").toString() : "";
            printInfoModle.refchaincompanyname = maps.get(i).get("refchaincompanyname") != null ? maps.get(i).get("refchaincompanyname").toString() : "";
            printInfoModle.toprefbillcode = maps.get(i).get("toprefbillcode") != null ? maps.get(i).get("toprefbillcode").toString() : "";
            printInfoModle.freightcompanyname = maps.get(i).get("freightcompanyname") != null ? maps.get(i).get("freightcompanyname").toString() : "";

            printInfoModle.whname = maps.get(i).get("whname") != null ? maps.get(i).get("whname").toString() : "";
            printInfoModle.packagetypename = maps.get(i).get("packagetypename") != null ? maps.get(i).get("packagetypename").toString() : "";
            printInfoModle.logisticareaname = maps.get(i).get("logisticareaname") != null ? maps.get(i).get("logisticareaname").toString() : "";
            printInfoModle.deliveryareaname = maps.get(i).get("deliveryareaname") != null ? maps.get(i).get("deliveryareaname").toString() : "";
            printInfoModle.regionname = maps.get(i).get("regionname") != null ? maps.get(i).get("regionname").toString() : "";

            printInfoModle.logisticsAddr = maps.get(i).get("logisticsaddr") != null ? maps.get(i).get("logisticsaddr").toString() : "";
            list.add(printInfoModle);
        }

        if (tag==1){
            // The list is rebuilt on each call so it holds exactly one User per record, each built
            // with true. Leftovers from an earlier, longer print would break that one-to-one
            // count.
            users.clear();
            for (int i = 0; i <list.size() ; i++) {
                DaBaoPrintActivity.User user = new DaBaoPrintActivity.User(true);
                users.add(user);
            }
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintXB(list, users, false);
            // The print is requested before this check. If unpacked rows remain, packing goes
            // straight on to the next pack count.
            if (getIsNullPackDatas()) {//如果还有需打包数据继续打包
                getPackageActionGetPackBillDetailCount();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("全部完成打包,是否直接退出?")
                        .setCancelText("是").setConfirmText("否")
                        .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                        sDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // The packed flag is set, the three lists are emptied and the adapter is
                        // notified before the reload. This keeps the old rows, the select-all tick
                        // and the selection count from lingering while packed data is fetched.
                        isClickYetPack=true;
                        listTempNull.clear();
                        mListTemp.clear();
                        mList.clear();
                        packListInfoAdapter.notifyDataSetChanged();
                        ck.setChecked(false);
                        tv_selectNums.setText("");
                        setYetPackClick();
                        getPackageActionGetPackBillDetailCount();//已打包重走包件
                    }
                }).show();
            }
        }else {
            // The helper's dialog is closed before control passes to DaBaoPrintActivity.
            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
            Intent intentWiFi = new Intent(PackListInfoActivity.this, DaBaoPrintActivity.class);
            intentWiFi.putExtra("printInfoModles", list);
            intentWiFi.putExtra("customerId", packListModle.customerid);
            intentWiFi.putExtra("customerName", packListModle.customername);
            intentWiFi.putExtra("tag", tag);
            // The print screen receives the records, the customer, the same tag and a fixed "1"
            // mode value.
            intentWiFi.putExtra("tagDSOrDocno", "1");

            // The result of this launch returns with request code 119.
            startActivityForResult(intentWiFi, 119);
        }

    }


}
