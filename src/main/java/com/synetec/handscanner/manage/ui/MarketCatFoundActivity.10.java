package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener,
        View.OnLongClickListener {
    public static MarketCatFoundActivity activity;
    String pw1, pw2, pw3;
    AlertDialog dialog;
    View view;
    String isdirectcustomer;
    public String platenumber;
    public String platenumberId;
    private Map prodMap;

    /**
     * 订单Id
     */
    String danId = "";
    /**
     * 客户Id
     */
    String keId = "";
    String str_departmentId = "";
    String str_department = "";
    MengOtherModle mengOtherModle = new MengOtherModle();

    /**
     * These hold the inputs of the last call so it can be repeated once the password dialog is
     * confirmed.
     */
    String barCodeTemp, originalCodeTemp;
    String numsTemp, xiaoPicTemp;
    AlertDialog dialogTemp;
    boolean isLockWhid;
    Dialog dialogHandle;

    ProdNewPriceAdapter prodNewPriceAdapter;


    private boolean isButtonClick = true;
    List<Object> mList = new ArrayList<>();
    String idStr = "";
    boolean isLoadingPrice = false;
    //唯一商品不唯一价格
    List<OtherPrice> otherPrices = new ArrayList<>();
    /**
     * Reused as scratch space for one price row at a time while the table is parsed.
     */
    private final Map pricetableMap = new HashMap<>();

    public void getTianMengPeis_New(String qtys, String optemp, String jinJia, final AlertDialog dialog) {
        showLoadDialog();

        SharedPreferencesHelper sPHelper = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", sPHelper.getString("jieId"));
        paramats.setParameter("decAmt", sPHelper.getString("zeRangMoney"));
        paramats.setParameter("deliverId", sPHelper.getString("songId"));
        // The preference key is the current value of str_departmentId, not a fixed name. The same
        // applies to str_department below.
        paramats.setParameter("departmentid", sPHelper.getString(str_departmentId));
        paramats.setParameter("departmentname", sPHelper.getString(str_department));

        paramats.setParameter("serserverrecordid", platenumberId);//车辆ID
        paramats.setParameter("serserverrecordname", platenumber);//车牌号
        paramats.setParameter("deliveryAddr", sPHelper.getString("adress"));
        paramats.setParameter("opamt", sPHelper.getString("str_yunfei"));
        paramats.setParameter("optype", sPHelper.getString("str_yunfei_leixing"));//运费类型
        paramats.setParameter("freightinstructions", sPHelper.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid", sPHelper.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("remarks", sPHelper.getString("remark"));//备注
        //订单ID
        paramats.setParameter("mid", danId);
        paramats.setParameter("logisticsId", sPHelper.getString("wuId"));//物流ID
        paramats.setParameter("logisticsName", sPHelper.getString("wuName"));//物流名称
        paramats.setParameter("receiver", sPHelper.getString("shouHuoRen"));//收货人名称
        paramats.setParameter("receiverPhone", sPHelper.getString("shouHuoPhone"));//收货人电话
        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());//--配件ID
        paramats.setParameter("whid", mengOtherModle.getCangId());//仓库ID
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());//配件编码
        paramats.setParameter("prodName", mengOtherModle.getPeiName());//--名称
        paramats.setParameter("fitcar", "");//--配套车型
        paramats.setParameter("spec", "");//--规格
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());//图号
        paramats.setParameter("vendorId", mengOtherModle.getGongId());//供应商ID
        paramats.setParameter("qty", qtys);//--数量
        // The original price and the sale price are both sent as the same entered value.
        paramats.setParameter("orPrice", optemp);
        paramats.setParameter("price", optemp);//--销售价
        // purPrice is left out of the request entirely when no purchase price is given, rather
        // than being sent empty.
        if (!StringUtil.isEmpty(jinJia))
            paramats.setParameter("purPrice", jinJia);//--进货价格
        paramats.setParameter("brandName", mengOtherModle.getPinPai());//品牌
        paramats.setParameter("unitName", mengOtherModle.getDanWei());//--单位
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());//--产地
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());
        // Maps isdirectcustomer onto two flags sent together: "0" gives (0, 0), "1" gives (1, 0),
        // "2" gives (0, 1), and any other value, null included, gives (0, 0).
        if (StringUtil.isSame(isdirectcustomer, "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }
        paramats.setParameter("ispayfirst", sPHelper.getString("ispayfirst"));//--是否先款后货

        // The dialog, quantity and price are passed to the result handler with the request.
        new ApiCaller2(new GetTianMengPeis_New(this, dialog, qtys, optemp)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * type picks which password field gets the input, and tag picks which call is repeated
     * afterwards. See lisnerItemDialogPass.
     */
    public void setPassWordDialog(int type, String msg, int tag, String taxrate) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        dialog.show();//整个布局作为dialog显示
        //设置监听
        lisnerItemDialogPass(inflate, dialog, msg, type, tag, taxrate);
//        使设置的弹窗长宽与屏幕成比例
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        // Width is 90% of the screen, for example 1080 px gives 972 px. The attributes are applied
        // after show(), and the window still picks them up.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * type    -21  密码1
     * -22  密码2
     * -23  密码3
     * msg 弹窗的消息体
     */
    public void lisnerItemDialogPass(View view, final Dialog dialog, String msg, final int type, final int tag, String taxrate) {
        TextView tv_message = ((TextView) view.findViewById(R.id.tv_message));
        final EditText et_pass = ((EditText) view.findViewById(R.id.et_pass));
        TextView tv_ok = ((TextView) view.findViewById(R.id.tv_ok));
        TextView tv_cancle = ((TextView) view.findViewById(R.id.tv_cancle));
        tv_message.setText(msg);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and returns. The dialog stays open, and no pw
                // field changes.
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "还未输入密码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only types -21, -22 and -23 store the input. Any other type stores nothing but
                // still goes on to the repeated call below.
                if (type == -21) {
                    pw1 = et_pass.getText().toString();
                } else if (type == -22) {
                    pw2 = et_pass.getText().toString();
                } else if (type == -23) {
                    pw3 = et_pass.getText().toString();
                }
                // The password does not go into the request here. The stored pw field is set
                // first, and then the earlier call is repeated with the inputs saved in the *Temp
                // fields. Those fields must be filled before this dialog is shown.
                if (tag==1){
                    getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog,taxrate);
                }else {
                    //单据关联查询
                saoInfo(barCodeTemp, originalCodeTemp, dialog, "",isLockWhid);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    })
    ;
}

    /**
     * 获取价格表名称，再加载商品价格
     */
    final void getMobileGetProductPriceName() {
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue returnValue = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (returnValue != null) {
                    // The list is rebuilt on every non-null response. Product info is requested
                    // afterwards even when the price table is empty.
                    otherPrices.clear();
                    returnValue.getDataTableFieldValue2("table");
                    List<Map<String, Object>> pricetable = returnValue.getDataTableFieldValue("pricetable");
                    if (pricetable != null && pricetable.size() != 0) {
                        for (int i = 0; i < pricetable.size(); i++) {
                            Map m2 = pricetable.get(i);
                            String id = "";
                            String name = "";
                            // The map is cleared for every row, so each pass adds at most one
                            // OtherPrice. A row is kept only when both its id and name are
                            // non-empty.
                            pricetableMap.clear();
                            if (m2.get("id") != null) {
                                id = m2.get("id").toString();
                            }
                            if (m2.get("name") != null) {
                                name = m2.get("name").toString();
                            }

                            pricetableMap.put(id, name);
                            if (pricetableMap != null) {
                                Set<Map.Entry> entry = (Set<Map.Entry>) pricetableMap.entrySet();
                                for (Map.Entry entrys : entry) {
                                    OtherPrice otherPrice = new OtherPrice(entrys.getKey().toString(), entrys.getValue().toString());
                                    if (!StringUtil.isEmpty(entrys.getKey().toString()) && !StringUtil.isEmpty(entrys.getValue().toString())) {
                                        otherPrices.add(otherPrice);
                                    }
                                }
                            }
                        }
                    }
                    getProductsInfos();
                } else {
                    // No product request follows a null parse or a failure, so isLoadingPrice is
                    // cleared on these paths.
                    isLoadingPrice = false;
                }
            }

            @Override
            public void failue() {
                isLoadingPrice = false;
            }
        });
    }

    private void getProductsInfos() {
        showLoadDialog("加载中...");
        Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("pid", idStr);
        new ApiCaller2(new GetProductsInfos(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private void fillPriceData() {
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice othPrice : otherPrices) {
                // Only prices whose key is in prodMap are overwritten, and the others keep their
                // current value. A key mapped to null becomes the text "null" through
                // String.valueOf.
                if (prodMap.containsKey(othPrice.key)) {
                    othPrice.value = String.valueOf(prodMap.get(othPrice.key));
                }
            }
        }
        // mList is refilled with exactly the price list, so entries from an earlier load do not
        // pile up.
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    public void initNewPriceDialog() {
        // The dialog is built once and reused. The grid gets prodNewPriceAdapter only on this
        // first build, so the adapter must already exist by then. If it is replaced later, the
        // grid will not see the new one.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(inflate);
            //更改大小
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p);     //设置生效
            GridView gv = (GridView) inflate.findViewById(R.id.gv);
            gv.setAdapter(prodNewPriceAdapter);
            TextView tv = (TextView) inflate.findViewById(R.id.tv_cancle);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Showing a dialog on a finishing activity can throw a window token error, so the show is
        // skipped in that case.
        if (dialogHandle != null && !dialogHandle.isShowing() && !this.isFinishing()) {
            dialogHandle.show();
        }
    }

    public void setCartDocnoDatas(String mid) {
        // While isButtonClick is false, a repeat call only shows the loading dialog and sends no
        // request.
        if (isButtonClick) {
            isButtonClick = false;
            showLoadDialog();

            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("mid", mid);
            if (StringUtil.isContain("https://erp.example/appservice.asmx/", "203.0.113.10:10001")) {
                paramats.setParameter("istest", "1");
            } else {
                paramats.setParameter("istest", "0");
            }
            // Asks for a single page of up to 999 rows, so details past that count are not
            // returned.
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 999;
            paramats.Pager = pager;
            new ApiCaller2(new SetCartDocnoDatas(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * Shows stock figures for the first row of mlist and sends an urgent-order detail request. The
     * type of that request depends on tag and on which button is pressed.
     */
    public void showDispatchDialog(final int tag, final String id, List<Map<String, Object>> mlist, final String qtys, final String optemp) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     //设置生效
        TextView tv_inventory = ((TextView) inflate.findViewById(R.id.tv_inventory));
        TextView tv_usable = ((TextView) inflate.findViewById(R.id.tv_usable));
        TextView tv_docno = ((TextView) inflate.findViewById(R.id.tv_docno));
        TextView tv_outlet = ((TextView) inflate.findViewById(R.id.tv_stockout));
        TextView tv_off = ((TextView) inflate.findViewById(R.id.tv_tag1));
        TextView tv_on = ((TextView) inflate.findViewById(R.id.tv_tag2));
        TextView tv_cancle = ((TextView) inflate.findViewById(R.id.tv_cancle));
        String purPriceTemp = "";
    String lackqtyTemp = "";
        // Only the first row is read. A missing field shows as blank text, and a missing purPrice
        // or lackqty is passed on as an empty string.
        if (mlist != null && mlist.size() != 0) {
        Map m = mlist.get(0);

        if (m.get("fqty") != null) {
            tv_inventory.setText(m.get("fqty").toString());
        } else {
            tv_inventory.setText("");
        }
        if (m.get("canuseqty") != null) {
            tv_usable.setText(m.get("canuseqty").toString());
        } else {
            tv_usable.setText("");
        }
        if (m.get("qty") != null) {
            tv_docno.setText(m.get("qty").toString());
        } else {
            tv_docno.setText("");
        }
        if (m.get("lackqty") != null) {
            tv_outlet.setText(m.get("lackqty").toString());
        } else {
            tv_outlet.setText("");
        }
        if (m.get("purPrice") != null) {
            purPriceTemp = m.get("purPrice").toString();
        }
        if (m.get("lackqty") != null) {
            lackqtyTemp = m.get("lackqty").toString();
        }
    }
        final String finalPurPrice = purPriceTemp;
final String finalLackqty = lackqtyTemp;
        tv_off.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        // tag 1 sends type "0" for this button and "1" for the other one. Any other tag sends "2"
        // and "3". The dialog is handed on and is not dismissed here.
        if (tag == 1) {
            getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        } else {
            getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
});
        tv_on.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (tag == 1) {
            getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        } else {
            getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
});
        tv_cancle.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Dismissing only while the dialog is showing and the activity is alive avoids a dismiss
        // on a detached window.
        if (dialog != null && dialog.isShowing() && !MarketCatFoundActivity.this.isFinishing()) {
            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
});
        if (!dialog.isShowing() && !this.isFinishing()) {
            dialog.show();//整个布局作为dialog显示

        }
    }
}
