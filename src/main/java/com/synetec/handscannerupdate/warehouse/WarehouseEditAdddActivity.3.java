package com.synetec.handscannerupdate.warehouse;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.activity.pic.InventoryPicUploadActivity;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseProduceAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 采购单、销售退货单、采购退货单的新建和编辑界面
 */
public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    public static WarehouseEditAdddActivity activity;

    List<BtnModel> btnList = new ArrayList<>();

    public int type = 0;
    public DtPurPurchase dtPurPurchase;
    DtSaleReturn dtSaleReturn;
    BtnModel firStbtnModel;

    private boolean isButtonClick = true;

    //订单ID
    private String billId;
    //单号
    private String docno;

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK so the calling list refreshes. The print-connection dialog
        // handling is released with this context before finishing.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Release follows the SDK split. SpeechUtils is used at API 21 and up, and BaiduSpeakUtils
        // below that.
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        dismissLoadDialogNull();
        ComMethodHelper.onDestroy();
        super.onDestroy();
    }

    /**
     * 执行首个操作按钮（审核等）
     */
    public void setAduitClick() {
        if ((type == 1 || type == 3) && firStbtnModel != null && firStbtnModel != null && dtPurPurchase != null) {
            if (type == 1 && StringUtil.isSame(firStbtnModel.key, "btnPriceAudit")) {//是否添加运单号并审核
                //类型 款项 费用
                String freight_moneyId = "", freighttypename = "", allFreight_money = "";
                if (null != dtPurPurchase) {
                    freight_moneyId = dtPurPurchase.freighttype;
                    freighttypename = dtPurPurchase.freighttypename;
                    allFreight_money = dtPurPurchase.totalfreightamt;
                }
                // The price audit waits for the freight dialog and runs with the values the dialog
                // hands back. On failue nothing happens and isButtonClick stays true, so the user
                // can try again.
                setJiaDialog(freighttypename, freight_moneyId, allFreight_money, new WareHouseProduceAdapt.YetJiaSucess() {
                    @Override
                    public void sucess(String freight_moneyId, String allFreight_money) {
                        // isButtonClick blocks double submission. A tap while a request is pending
                        // only shows the loading dialog again. The flag is set back in
                        // warehouseOpration's callbacks.
                        if (isButtonClick) {
                            isButtonClick = false;
                            warehouseOpration(firStbtnModel.key, freight_moneyId, allFreight_money);
                        } else {
                            showLoadDialog();
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });
                // Return here so a price audit never runs before the freight dialog has supplied
                // its values.
                return;
            }
            if (isButtonClick) {
                isButtonClick = false;
                warehouseOpration(firStbtnModel.key, "", "");
            } else {
                showLoadDialog();
            }

        } else if (type == 2 && dtSaleReturn != null && firStbtnModel != null) {
            if (isButtonClick) {
                isButtonClick = false;
                warehouseOpration(firStbtnModel.key, "", "");
            } else {
                showLoadDialog();
            }
        }
    }


    /**
     * 仓库单据的操作，
     */
    private void warehouseOpration(final String key, String freight_moneyId, String allFreight_money) {
        // The caller has already cleared isButtonClick, so this no-op key must set it back to
        // true. Otherwise every later operation would only show the loading dialog.
        if (StringUtil.isSame(key, "btnPrintBarCode")) {
            isButtonClick = true;
            return;
        }
        showLoadDialog();
        // Maps screen type to operation type: 1→0, 3→1, 2→2. Any other type keeps 0.
        int operationType = 0;
        if (type == 1) {//采购入库
            operationType = 0;
        } else if (type == 3) {//采购退货
            operationType = 1;
        } else if (type == 2) {//销售退货
            operationType = 2;
        }
        // Type 2 takes its id and number from dtSaleReturn and the other types from dtPurPurchase.
        // The matching object must be non-null before this call.
        CommonWarehouse.operationDocno(operationType, WarehouseEditAdddActivity.this, type == 2 ? dtSaleReturn.id + "" : dtPurPurchase.id, type == 2 ? dtSaleReturn.docNo : dtPurPurchase.docNo, mUser, key, freight_moneyId, allFreight_money, new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                isButtonClick = true;
                setResult(RESULT_OK);//返回列表刷新数据
                // Audit, delete and submit-for-review end the screen with RESULT_OK so the list
                // reloads. Any other key refreshes this screen in place.
                if (StringUtil.isSame(key, "btnAudit")
                        || StringUtil.isSame(key, "btnDelete")
                        || StringUtil.isSame(key, "BtnSubmitForReview")) {  //审核、删除、提交审核后返回列表，其他操作刷新界面
                    if (type == 1) {
                        MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchase_audit_bills", UmengparameterUtils.setParameter());
                        StatService.onEvent(WarehouseEditAdddActivity.this, "purchase_audit_bills", "purchase_audit_bills", 1, UmengparameterUtils.setParameter());
                    } else if (type == 3) {
                        MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchasesalesreturn_audit_bills", UmengparameterUtils.setParameter());
                        StatService.onEvent(WarehouseEditAdddActivity.this, "purchasesreturn_audit_bills", "purchasesreturn_audit_bills", 1, UmengparameterUtils.setParameter());
                    } else if (type == 2) {
                        MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_audit_bills", UmengparameterUtils.setParameter());
                        StatService.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_audit_bills", "marketsalesreturn_audit_bills", 1, UmengparameterUtils.setParameter());
                    }
                    ReturnValue person = GsonUtil.getPerson("" + object.toString(), ReturnValue.class);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    WarehouseEditAdddActivity.this.finish();
                } else {
                    onRefresh();
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
                isButtonClick = true;
            }
        });
    }

    /**
     * 更多功能
     */
    public void morePopuWindow(View btn) {
        View vPopWindow2 = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);
        final PopupWindow pwMyPopWindow = new PopupWindow(vPopWindow2, CommonUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        vPopWindow2.measure(0, 0);

        ListView lv = (ListView) vPopWindow2.findViewById(R.id.lv_list);
        // btnList is a field that keeps its entries between openings. The label check stops the
        // upload and share items from being added again each time the popup opens.
        if ((type == 1 || (type == 2 && StringUtils.isNotEmpty(billId) && StringUtils.isNotEmpty(docno))) && !ComMethodHelper.getIsIncludeMenu(btnList, getString(R.string.bill_upload_images))) {
            // Inserted at index 0 so image upload is always the first item.
            btnList.add(0, new BtnModel("btnUploadImage", getString(R.string.bill_upload_images)));
        }
        if ((type == 2 || type == 3) && StringUtils.isNotEmpty(billId) && StringUtils.isNotEmpty(docno)) {
            if (!ComMethodHelper.getIsIncludeMenu(btnList, getString(com.mj_library.R.string.share))) {
                btnList.add(new BtnModel("btnShare", getString(com.mj_library.R.string.share)));
            }
        }
        lv.setAdapter(new ProductMoreFunctionAdapt(this, btnList));
        lv.setOnItemClickListener((parent, view, position, id) -> {
            pwMyPopWindow.dismiss();
            BtnModel dtModel = btnList.get(position);
            // Items are dispatched by display Name. Anything that is neither share nor upload is
            // run through warehouseOpration with its key.
            if (StringUtil.isSame(dtModel.Name, "分享")) {
                commitShareInfo();
            } else if (StringUtil.isSame(dtModel.Name, getString(R.string.bill_upload_images))) {
                InventoryPicUploadActivity.openActivity(mActivity, billId, docno);
            } else {
                if (dtPurPurchase != null) {
                    if (isButtonClick) {
                        isButtonClick = false;
                        warehouseOpration(dtModel.key, "", "");
                    } else {
                        showLoadDialog();
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        DialogUtil.initPopupWindow(pwMyPopWindow);

        { // 根据菜单项数量计算弹窗显示位置
            int[] location = new int[2];
            btn.getLocationOnScreen(location);
            // The height allows 50dp per item and is trimmed by the item count. For example, 2
            // items give dip2px(100) minus 10 px. The popup's top is then that height above the
            // button. With 7 or more items no trim is applied.
            int onPxHeight = CommonUtil.dip2px(this, btnList.size() * 50);
            // The left edge is moved left of the button by one button height.
            int x = location[0] - btn.getHeight();
            if (btnList.size() == 1) {
                onPxHeight = onPxHeight + 4;
            } else if (btnList.size() <= 3) {
                onPxHeight = onPxHeight - 10;
            } else if (btnList.size() <= 6) {
                onPxHeight = onPxHeight - 16;
            }
            pwMyPopWindow.showAtLocation(btn, Gravity.NO_GRAVITY, x, location[1] - onPxHeight);
        }
    }

    //订单分享 操作
    private void commitShareInfo() {
        if (TextUtils.isEmpty(billId) || TextUtils.isEmpty(docno)) {
            ComMethodHelper.getShareInfoAndShareFriend(mActivity, mUser, billId, docno);
        } else {
            if (type == 2) {
                // Returns quietly when the sale return has not been loaded yet.
                if (dtSaleReturn == null) {
                    return;
                }
                ComMethodHelper.showShareDocnoDialog(mActivity, mUser, String.valueOf(dtSaleReturn.id), dtSaleReturn != null ? dtSaleReturn.docNo : "");
            } else if (type == 3) {
                if (dtPurPurchase == null) {
                    return;
                }
                ComMethodHelper.getShareInfoAndShareFriend(mActivity, mUser, dtPurPurchase.id, dtPurPurchase.docNo);
            }
        }
    }


}
