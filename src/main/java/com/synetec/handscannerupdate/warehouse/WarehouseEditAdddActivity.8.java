package com.synetec.handscannerupdate.warehouse;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.market.adapt.SaleReturnEditAddAdapt;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.mymodle.MarketNewOrYetModel;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseEditAddAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseProduceAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.List;
import java.util.Map;

public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Selects the backend actions and list models: 1 uses PurPurchaseAction or purchase details, 2
     * SalesReturnAction, 3 PurReturnAction.
     */
    public int type = 0;
    private String docno;
    String midStr;
    List<Object> mList;
    String code = "";
    String intype = "";  //单据类型
    /**
     * True while no detail refresh is pending; see getPurPurchasesOrder.
     */
    private boolean isButtonClick = true;
    RelativeLayout rlFirstLoad;
    SaleReturnEditAddAdapt mSaleReturnEditAddAdapt;
    WareHouseEditAddAdapt mWareHouseEditAddAdapt;

    /**
     * 删除采购or退货采购的配件
     */
    public void delete(int position) {
        // Purchase-in documents (type 1) of intype "3" refuse deletes when the
        // isEditTranPriceAndQty setting is "0". A missing setting is compared as "", so it does
        // not block.
        if(type==1&& StringUtil.isSame(AppContext.getInstance().get("isEditTranPriceAndQty")!=null?AppContext.getInstance().get("isEditTranPriceAndQty").toString():"","0")
        &&StringUtil.isSame(intype,"3")){
            ToastUtil.showmToast(this,"调拨入库类型的采购入库单不允许进行增删改！");
            return;
        }
        Object item = mList.get(position);
        Paramats paramats = null;
        if (item instanceof DtPurPurchaseDetials) {
            showLoadDialog();
            DtPurPurchaseDetials detials = (DtPurPurchaseDetials) item;
            if (type == 1) {
                paramats = new Paramats("DeletePurchaseDetial", mUser.rentid);
            } else if (type == 3) {
                // Type 3 deletes go through the purchase-return action. The parameters set below
                // are the same as for type 1.
                paramats = new Paramats("PurReturnAction.DeletePurReturnDetail", mUser.rentid);
            }
            paramats.setParameter("rentId", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("id", StringUtil.subZeroAndDot(detials.id));
            paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        }
        // On success the server message is shown and the list is reloaded through onRefresh. On
        // failure the load dialog is closed and the failure tips are shown.
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showToast(WarehouseEditAdddActivity.this.getApplicationContext(), person.Message);
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                WarehouseEditAdddActivity.this.dismissLoadDialog();
                HttpHelper.setHttpResponseFailedTips(result);

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 删除新增的配件
     *
     * @param position
     */
    public void deleteSaleReturn(int position) {
        // The button labelled 确定 is the dialog's cancel button, and its listener runs the delete.
        // The confirm button, labelled 取消, only closes the dialog. Keep labels and listeners
        // paired if either is changed.
        new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除此配件?")
                .setCancelText("确定")
                .setConfirmText("取消")
                .showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> {
                    commitDeleteData(position);
                    sweetAlertDialog.dismiss();
                })
                .setConfirmClickListener(Dialog::dismiss)
                .show();
    }

    /**
     * 提交删除到后台
     */
    private void commitDeleteData(int position) {
        Object item = mList.get(position);
        Paramats paramats = null;
        if (item instanceof DtSalReturnDetials) {
            showLoadDialog();
            DtSalReturnDetials detials = (DtSalReturnDetials) item;
            paramats = new Paramats("DeleteSalesReturnDetial", mUser.rentid);
            paramats.setParameter("rentId", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            // The id is turned into a string before formatting, as the formatter takes text.
            paramats.setParameter("id", StringUtil.subZeroAndDot(detials.id + ""));
            paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        }
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {

                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // A response that cannot be parsed skips the toast but still reloads the list.
                if (person != null) {
                    ToastUtil.showToast(WarehouseEditAdddActivity.this.getApplicationContext(), person.Message);
                }
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                WarehouseEditAdddActivity.this.dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * 输入运费的dialog
     *
     * @param freighttypename
     * @param freighttype
     * @param totalfreightamt
     */
    public void setJiaDialog(String freighttypename, String freighttype, String totalfreightamt, WareHouseProduceAdapt.YetJiaSucess yetJiaSucess) {
        Dialog dialog_cate = new Dialog(this, R.style.Theme_Transparent);

        View view_cate = LayoutInflater.from(this).inflate(R.layout.dialog_u_jia, null);
        dialog_cate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_cate.setContentView(view_cate);
        // The dialog is shown only while the activity is not finishing, because Android rejects
        // showing a window for a finishing activity.
        if (!dialog_cate.isShowing() && !this.isFinishing()) {
            dialog_cate.show();
        }
        lisnerItem(view_cate, dialog_cate, freighttypename, freighttype, totalfreightamt, yetJiaSucess);
        // The size is applied after show() and fills the whole display. For example, a 1080×1920
        // display gives a 1080×1920 dialog.
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog_cate.getWindow().getAttributes(); // 获取对话框当前的参值
        p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
        dialog_cate.getWindow().setAttributes(p);

    }

    /**
     * 子控件的点击事件
     *
     * @param view_cate
     * @param dialog_cate
     * @param freighttypename
     * @param freighttype
     * @param totalfreightamt
     */

    public void lisnerItem(View view_cate, Dialog dialog_cate, String freighttypename, String freighttype, String totalfreightamt, WareHouseProduceAdapt.YetJiaSucess yetJiaSucess) {
        // A one-element array lets the listeners below replace the chosen freight type id from
        // inside lambdas. It starts as the passed freighttype, so confirming without picking a
        // type returns the original id.
        final String[] ss = {""};
        EditText et_freightType = (EditText) view_cate.findViewById(R.id.et_freightType);
        EditText et_freightMoney = (EditText) view_cate.findViewById(R.id.et_freightMoney);
        ImageView img_freightType = (ImageView) view_cate.findViewById(R.id.img_freightType);
        TextView tv_ok = (TextView) view_cate.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view_cate.findViewById(com.mj_library.R.id.tv_cancle);

        et_freightType.setText(freighttypename);
        et_freightMoney.setText(totalfreightamt);
        ss[0] = freighttype;
        // Picking a freight type updates both the shown name and the id returned on confirm.
        img_freightType.setOnClickListener(view -> {
            CommonWarehouse.getFreightTypes(1, this, mUser, new CommonWarehouse.Sucess() {
                @Override
                public void getId(String name, String id) {
                    et_freightType.setText(name);
                    img_freightType.setTag(name);
                    ss[0] = id;
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_ok.setOnClickListener(view -> {
            dialog_cate.dismiss();
            // The dialog is closed before the callback runs. The amount is passed as the raw text
            // of the field, without parsing or checks.
            yetJiaSucess.sucess(ss[0], et_freightMoney.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_cancle.setOnClickListener(view -> {
            dialog_cate.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }


    /**
     * 获取退货单明细并打印
     */
    public void getReturnDatas() {
        showLoadDialog();
        Paramats params = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("mid", midStr);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        // A page size of 999 is meant to fetch all return lines in one request, so the printout
        // lists every part.
        pager.PageSize = 999;
        com.synetec.handscanner.model.Pager = pager;
        new ApiCaller2(new GetReturnDatas(this)).entrace(Constant.getErpUrl(this), params, this, false);

    }


    /**
     * 获取btnqtyaudit（是否默认审核）
     *
     * @param getSalesReturnActionGetModuleSucess
     */
    public void getSalesReturnActionGetModuleParameter(GetSalesReturnActionGetModuleSucess getSalesReturnActionGetModuleSucess) {
        Paramats params = new Paramats("SalesReturnAction.GetModuleParameter", mUser.rentid);
        new ApiCaller2(new GetSalesReturnActionGetModuleParameter(this, getSalesReturnActionGetModuleSucess)).entrace(Constant.getErpUrl(this), params, this, false);

    }

    /**
     * Receives the btnqtyaudit value, or "" when it could not be read.
     */
    public interface GetSalesReturnActionGetModuleSucess {
        public void getBtnqtyAudit(String actionRight);
    }

    private class GetSalesReturnActionGetModuleParameter extends DefaultHttpCallback {
        GetSalesReturnActionGetModuleSucess getSalesReturnActionGetModuleSucess;

        public GetSalesReturnActionGetModuleParameter(Context context, GetSalesReturnActionGetModuleSucess getSalesReturnActionGetModuleSucess) {
            super(context);
            this.getSalesReturnActionGetModuleSucess = getSalesReturnActionGetModuleSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The load dialog is closed here although the request itself never opens it.
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            String btnqtyaudit = "";
            // A null response yields "". On failure the callback also receives "", so a non-null
            // callback is answered exactly once either way.
            if (person != null) {
                btnqtyaudit = person.getDataFieldValue("btnqtyaudit");
            }
            if (getSalesReturnActionGetModuleSucess != null) {
                getSalesReturnActionGetModuleSucess.getBtnqtyAudit(btnqtyaudit);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
            if (getSalesReturnActionGetModuleSucess != null) {
                getSalesReturnActionGetModuleSucess.getBtnqtyAudit("");
            }

        }
    }


    /**
     * 刷新单条明细；上一次请求未返回时只显示加载框
     */
    protected void getPurPurchasesOrder(String id) {
        // Lets only one detail refresh run at a time. A call made while one is pending only shows
        // the load dialog and sends nothing. Both the success and the failure callback set the
        // flag back to true.
        if (isButtonClick) {
            isButtonClick = false;
        } else {
            showLoadDialog();
            return;
        }
        Paramats params = null;
        Pager pager = new Pager();
        pager.PageIndex = 1;
        if (type == 1) {
            params = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
            // Detail refreshes ask for the first page of 10 rows for every document type.
            pager.PageSize = 10;
        } else if (type == 2) {
            params = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
            pager.PageSize = 10;
        } else if (type == 3) {
            params = new Paramats("PurReturnAction.GetPurReturnDetail", mUser.rentid);
            pager.PageSize = 10;
        }
        // id and mid are sent only when non-empty.
        if (!StringUtil.isEmpty(id)) {
            params.setParameter("id", id);
        }
        if (!StringUtil.isEmpty(midStr)) {
            params.setParameter("mid", midStr);
        }
        com.synetec.handscanner.model.Pager = pager;
        new ApiCaller2(new GetPurPurchasesOrder(this)).entrace(Constant.getErpUrl(this), params, this, false);
    }


    private class GetPurPurchasesOrder extends DefaultHttpCallback {


        public GetPurPurchasesOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The flag is reset first so that the early returns below cannot leave later refreshes
            // blocked for good.
            isButtonClick = true;
            // The raw response is logged before parsing, to help trace the refresh.
            LogFactory.createLog().i(result);
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<DtPurPurchaseDetials> purPurchaseDetialses = null;
            List<DtPurPurchase> purPurchases = null;
            List<DtSaleReturn> saleReturns = null;
            // Types 1 and 3 read different result keys (dtPurPurchase* vs dtPurReturn*) but parse
            // them into the same DtPurPurchase models.
            if (type == 1 || type == 3) {
                if (type == 1) {
                    purPurchases = person.getPersons("dtPurPurchase", DtPurPurchase.class);
                    purPurchaseDetialses = person.getPersons("dtPurPurchaseDetials", DtPurPurchaseDetials.class);
                } else {
                    purPurchases = person.getPersons("dtPurReturn", DtPurPurchase.class);
                    purPurchaseDetialses = person.getPersons("dtPurReturnDetials", DtPurPurchaseDetials.class);
                }
                // The header is updated before the detail check, so it refreshes even when no
                // detail rows come back.
                setHeadInfo(purPurchases, null);
                if (purPurchaseDetialses == null || purPurchaseDetialses.size() == 0) {
                    return;
                }

                // Swaps in the refreshed row at the same index by inserting it after the old one
                // and then removing the old object. For example, [A,B,C] with B refreshed becomes
                // [A,B,B',C] and then [A,B',C]. Only the first returned detail is used, and every
                // item in mList is cast to DtPurPurchaseDetials here. If no id matches, the list
                // and the adapter are left untouched.
                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame("" + ((DtPurPurchaseDetials) mList.get(i)).id, "" + purPurchaseDetialses.get(0).id)) {
                        DtPurPurchaseDetials mDtPurPurchaseDetials = (DtPurPurchaseDetials) mList.get(i);
                        mList.add(i + 1, purPurchaseDetialses.get(0));
                        mList.remove(mDtPurPurchaseDetials);
                        mWareHouseEditAddAdapt.notifyDataSetChanged();
                        return;
                    }
                }
            } else if (type == 2) {
                saleReturns = person.getPersons("dtSaleReturn", DtSaleReturn.class);
                List<DtSalReturnDetials> dtSalReturnDetialsList = person.getPersons("dtSalReturnDetials", DtSalReturnDetials.class);
                // As for purchases, the sales-return header is set before the empty-detail return.
                setHeadInfo(null, saleReturns);
                if (dtSalReturnDetialsList == null || dtSalReturnDetialsList.size() == 0) {
                    return;
                }

                // Same in-place replacement as for purchase rows: insert the fresh
                // DtSalReturnDetials after the match, then remove the old object, and refresh the
                // sales-return adapter.
                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame("" + ((DtSalReturnDetials) mList.get(i)).id, "" + dtSalReturnDetialsList.get(0).id)) {
                        DtSalReturnDetials dtSalReturnDetials = (DtSalReturnDetials) mList.get(i);
                        mList.add(i + 1, dtSalReturnDetialsList.get(0));
                        mList.remove(dtSalReturnDetials);
                        mSaleReturnEditAddAdapt.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            // The first-load placeholder is hidden on failure too, so the screen does not stay in
            // its loading state.
            rlFirstLoad.setVisibility(View.GONE);
            HttpHelper.setHttpResponseFailedTips(result);

        }
    }

    /**
     * 判断商品在指定仓库是否存在并返回仓位id
     *
     * @param prodid
     * @param whid
     */
    public void getProductsActionGetDefaultStkid(String prodid, String whid, IGetDefultStkid iGetDefultStkid) {
        Paramats paramats = new Paramats("ProductsAction.GetDefaultStkid", mUser.rentid);
        paramats.setParameter("prodid", prodid);
        paramats.setParameter("whid", whid);
        new ApiCaller2(new GetProductsActionGetDefaultStkid(this, iGetDefultStkid)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Receives the default stkid of a product in a warehouse. It is not called when the lookup
     * returns no row.
     */
    public interface IGetDefultStkid {
        public void getStkid(String stkid);
    }

    private class GetProductsActionGetDefaultStkid extends DefaultHttpCallback {

        IGetDefultStkid iGetDefultStkid;

        public GetProductsActionGetDefaultStkid(Context context, IGetDefultStkid iGetDefultStkid) {
            super(context);
            this.iGetDefultStkid = iGetDefultStkid;
        }

        @Override
        public void onResponseSuccess(String result) {
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<?> dataTableFieldValue = person.getDataTableFieldValue("table");
                // With no table row, the callback is never called, so callers must not wait on it
                // to continue.
                if (dataTableFieldValue == null || dataTableFieldValue.size() == 0) {
                    return;
                }
                String stkid = "";
                // A missing stkid is passed to the callback as "".
                if (((Map) dataTableFieldValue.get(0)).get("stkid") != null) {
                    stkid = ((Map) dataTableFieldValue.get(0)).get("stkid").toString();
                }
                if (iGetDefultStkid != null) {
                    iGetDefultStkid.getStkid(stkid);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);

        }
    }


    private class GetReturnDatas extends DefaultHttpCallback {

        public GetReturnDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            WarehouseEditAdddActivity.this.dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                List<MarketNewOrYetModel> dtSaleReturns = returnValue.getPersons("dtSaleReturn", MarketNewOrYetModel.class);
                List<MarketNewOrYetModel> dtSalReturnDetialsList = returnValue.getPersons("dtSalReturnDetials", MarketNewOrYetModel.class);
                BillsPrintBean printBean = new BillsPrintBean();
                // Header fields are filled only when a header row is returned. The print is still
                // sent with just the parts whenever the response parsed.
                if (dtSaleReturns != null && dtSaleReturns.size() != 0) {
                    MarketNewOrYetModel dtSaleReturn = dtSaleReturns.get(0);
                    printBean.companyName = mUser.chainname;
                    printBean.companyTel = mUser.chaintel;
                    printBean.docno = dtSaleReturn.docno;
                    printBean.id = dtSaleReturn.id;
                    printBean.customerName = dtSaleReturn.customername;
                    printBean.delivery = dtSaleReturn.delivername;
                    printBean.settlement = dtSaleReturn.paymentname;
                    printBean.remark = dtSaleReturn.remarks;
                    printBean.tatalPrice = dtSaleReturn.tlamt;
                    printBean.discountPrice = dtSaleReturn.decamt;
                    printBean.creatername = dtSaleReturn.creatername;
                    printBean.receivablePrice = dtSaleReturn.autamt;
                    printBean.merchantRemark = "";
                    printBean.tag = 6;
                }
                if (dtSalReturnDetialsList != null && dtSalReturnDetialsList.size() != 0) {
                    for (int i = 0; i < dtSalReturnDetialsList.size(); i++) {
                        MarketNewOrYetModel dtSaleReturnDetails = dtSalReturnDetialsList.get(i);
                        BillsPartsBean newOrYetModel = new BillsPartsBean();
                        newOrYetModel.code = dtSaleReturnDetails.prodcode;
                        newOrYetModel.drowingno = dtSaleReturnDetails.drowingno;
                        newOrYetModel.stkid = dtSaleReturnDetails.stkid;
                        newOrYetModel.storename = dtSaleReturnDetails.storename;
                        newOrYetModel.batch = dtSaleReturnDetails.batch;
                        newOrYetModel.spec = dtSaleReturnDetails.spec;
                        newOrYetModel.name = dtSaleReturnDetails.prodname;
                        newOrYetModel.number = dtSaleReturnDetails.qty;
                        newOrYetModel.price = dtSaleReturnDetails.price;
                        newOrYetModel.stkid = dtSaleReturnDetails.stkid;
                        newOrYetModel.fitcar = dtSaleReturnDetails.fitcar;
                        newOrYetModel.brandname = dtSaleReturnDetails.brandname;
                        newOrYetModel.prodarea = dtSaleReturnDetails.prodarea;
                        printBean.parts.add(newOrYetModel);
                    }
                }
                // Printing starts from here for every parsed response, even when both lists are
                // empty.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(printBean, WarehouseEditAdddActivity.this);

            }
        }

        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedTips(result);
            WarehouseEditAdddActivity.this.dismissLoadDialog();
        }
    }


    /**
     * 语音合成
     */
    public void setBaiDuInstence() {

        // Speech uses SpeechUtils on API 21 and above and BaiduSpeakUtils below. setVoice uses the
        // same split, so speaking goes to the engine that was initialised.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().initTTs(WarehouseEditAdddActivity.this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    /**
     * Speaks tag with whichever engine setBaiDuInstence initialised for this API level.
     */
    public void setVoice(String tag) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().speakText(tag);
        } else {
            BaiduSpeakUtils.getInstence().speak(tag);
        }
    }

}
