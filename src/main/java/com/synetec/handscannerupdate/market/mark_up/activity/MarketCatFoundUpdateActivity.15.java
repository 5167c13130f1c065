package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {
    public static MarketCatFoundUpdateActivity activity;

    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_aduit)
    TextView tvAduit;

    AlertDialog.Builder alertDialog, alertDialog2;
    View view, view1, view2;
    AlertDialog dialog, dialog2;
    int pagJi;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    /**
     * danId stays empty until a scan response returns a document id.
     */
    String danId = "";
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    int page = 1;
    String cangMaId = "";
    String whidTemp;
    //是否锁定仓库
    boolean isLockWhid;
    //是否扫描
    boolean isScan;
    String stkid = "";

    /**
     * Per-row display style for the warehouse picker: image visibility, plus size and colour for
     * the cang and keYong values.
     */
    class User {
        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;

        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }

    List<User> users = new ArrayList<>();
    String pw1;
    String pw2;
    String pw3;

    String saoMaPeiId = "";
    String saoMaGongId = "";
    String saoMoRenWhid = "";
    String saoTuHao = "";
    String saoMengXunPeiId = "";
    String saoMmengName = "";
    String saoMengSouJia = "";
    String saoMengKuCun = "";
    String saoPeiBianMa = "";
    String saoPeiMingCheng = "";
    String saoPeiGuiGe = "";
    String saoShiYong = "";
    String saoCanDi = "";
    String saoDanWei = "";
    String saoPinPai = "";
    String barcode = "";
    private boolean isButtonClick = true;
    private boolean isShowPrintBtn = true;
    List<BtnModel> btnList = new ArrayList<>();

    /**
     * Callback for a scan request. Both outcomes re-enable the button, reset page to 1, clear
     * markProdId, and clear the warehouse selection unless isLockWhid is set on this callback.
     */
    class SaoInfo extends DefaultHttpCallback {

        String originalCode;
        Dialog dialogPwd;
        boolean isLockWhid;

        @Override
        public void onResponseSuccess(String result) {
            // Re-enables the scan action so another request can be sent.
            isButtonClick = true;
            //重置
            AppContext.getInstance().put("markProdId", "");
            dismissLoadDialog();
            // This isLockWhid is the callback's own field, which shadows the activity's field of
            // the same name. Only the value set on this callback decides whether the warehouse
            // selection survives the scan.
            if (!isLockWhid) {
                //扫单后仓库要为空
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }
            // Password entries apply to one request only and are cleared after every response.
            pw1 = "";
            pw2 = "";
            pw3 = "";
            // The dialog is dismissed only while it is showing and the activity is not finishing.
            if (dialogPwd != null) {
                if (dialogPwd.isShowing() && !isFinishing()) {
                    dialogPwd.dismiss();
                }
            }

            //先初始化页数为第一页
            page = 1;

            // This check must run before danId is overwritten below. It fires the billing event
            // only when the scan creates a new document, because danId is still empty at that
            // point.
            if (StringUtil.isEmpty(danId)) {
                MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
            }
            try {
                JSONObject jsonObject_new = new JSONObject(result);
                // The first item's Value is the document id. A new id is copied into
                // vinAddMarkDocnoBean, audit state is fetched, and the list is reloaded. With no
                // items, the current danId's list is reloaded unchanged.
                if (jsonObject_new.getJSONArray("Items").length() > 0) {
                    JSONObject obj = (JSONObject) jsonObject_new.getJSONArray("Items").get(0);
                    danId = obj.getString("Value");
                    vinAddMarkDocnoBean.docnoId = danId;
                    getSalesOrderActionGetFirstAudit();
                    isShowPrintBtn = true;
                    getMarkCatPeis(page, danId);
                } else {
                    getMarkCatPeis(page, danId);
                }

                if (!StringUtil.isEmpty(danId)) {
                    // A null check guards toString. A value of "1" means sale is allowed beyond
                    // stock, so audit and share are hidden and the conversion button targets a
                    // sales order. Any other value, including absent, targets a quotation.
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//销售不足库存量允许下单
                        tvAduit.setVisibility(View.GONE);
                        tvShare.setVisibility(View.GONE);
                        btnList.add(new BtnModel("intoOfferDocno", "转销售单"));
                    } else {
                        tvAduit.setVisibility(View.VISIBLE);
                        tvShare.setVisibility(View.VISIBLE);
                        btnList.add(new BtnModel("intoOfferDocno", "转报价单"));
                    }
                }

            } catch (JSONException e) {
                // markProdId was already cleared above, so a parse failure leaves nothing pending.
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            if (dialogPwd != null) {
                if (dialogPwd.isShowing() && !isFinishing()) {
                    dialogPwd.dismiss();
                }
            }
            //先初始化页数为第一页
            page = 1;
            if (!isLockWhid) {//扫单后仓库要为空
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }

            // A null result means the body could not be parsed at all, and the server-error toast
            // is shown.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                dismissLoadDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The text State from the JSON picks the branch. The last branches use the
                    // same field parsed as an int through ReturnValue.
                    if ("0".equals(jsonObject.getString("State"))) {
                        isScan = false;
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            // No toast is shown when barcode is empty.
                            if (!StringUtil.isEmpty(barcode)) {
                                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "查找不到配件！");
                            }
                        } else {
                            if (!StringUtil.isEmpty(barcode))
                                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, returnValue.Message);
                        }
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    } else if ("2".equals(jsonObject.getString("State"))) {
                        //存在多个则弹出选择列表
                        ReturnValue returnValue_Cang = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        saoMaCangModles.clear();
                        // dtProduct takes precedence over dtBatch. Batch rows carry their sellable
                        // quantity in batchcodenum, so it is copied into cansale for the picker.
                        if (returnValue_Cang.getPersons("dtProduct", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(returnValue_Cang.getPersons("dtProduct", SaoMaCangModle.class));
                        } else if (returnValue_Cang.getPersons("dtBatch", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(returnValue_Cang.getPersons("dtBatch", SaoMaCangModle.class));
                            for (int i = 0; i < saoMaCangModles.size(); i++) {
                                saoMaCangModles.get(i).setCansale(saoMaCangModles.get(i).batchcodenum);
                            }
                        }

                        // users runs parallel to saoMaCangModles, with one default style entry per
                        // row: image hidden, size 12, colour #333333.
                        users.clear();
                        for (int i = 0; i < saoMaCangModles.size(); i++) {
                            User user = new User(View.GONE, 12, "#333333", 12, "#333333");
                            users.add(user);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this);
                        View view = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_selectcang, null);
                        builder.setView(view);
                        AlertDialog dialog = builder.show();
                        onClickListener4(view, dialog, originalCode);
                        // markProdId is cleared when the picker closes, whichever way it closes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //重置
                                AppContext.getInstance().put("markProdId", "");
                            }
                        });

                    } else if ("3".equals(jsonObject.getString("State"))) {
                        try {
                            JSONObject obj = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                            saoMaPeiId = obj.getString("Value");
                            // Items is read by position: index 0 is the part id, 14 the
                            // supplier-side id, 1 the warehouse id, and 2 through 13 the remaining
                            // fields. If the array has fewer than 15 entries, the get(14) call
                            // throws after saoMaPeiId is set, and every later field keeps its
                            // value from the previous scan.
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(14);
                            saoMaGongId = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(1);//仓库ID
                            saoMoRenWhid = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(2);
                            saoTuHao = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(3);
                            saoMengXunPeiId = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(4);
                            saoMmengName = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(5);
                            saoMengSouJia = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(6);
                            saoMengKuCun = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(7);
                            saoPeiBianMa = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(8);
                            saoPeiMingCheng = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(9);
                            saoPeiGuiGe = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(10);
                            saoShiYong = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(11);
                            saoCanDi = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(12);
                            saoDanWei = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(13);
                            saoPinPai = obj.getString("Value");
                            // An empty or "0" id uses the jijian dialog with pagJi 3. Any other id
                            // uses the lianmeng2 dialog with pagJi 2. The two dialogs are mutually
                            // exclusive, so showing one dismisses the other.
                            if ("".equals(saoMengXunPeiId) || "0".equals(saoMengXunPeiId)) {
                                // The builder, view and dialog are created once and reused on
                                // later scans. Later scans only re-show the dialog and rebind its
                                // listeners.
                                if (alertDialog == null) {
                                    alertDialog = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this, R.style.Theme_Transparent);
                                    view1 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                                    dialog = alertDialog.show();
                                    Display display = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                    // Stretches the dialog to the full display size.
                                    layoutParams.width = display.getWidth();
                                    layoutParams.height = display.getHeight();
                                    dialog.getWindow().setAttributes(layoutParams);
                                    dialog.getWindow().setContentView(view1);
                                    // AlertDialog blocks the soft keyboard when it was shown
                                    // without its own view. Clearing FLAG_ALT_FOCUSABLE_IM lets
                                    // inputs in the content set above bring up the keyboard.
                                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }
                                if (dialog != null) {
                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                }
                                if (dialog2 != null) {
                                    if (dialog2.isShowing()) {
                                        dialog2.dismiss();
                                    }
                                }
                                // pagJi records which of the two dialogs is active.
                                pagJi = 3;
                                onClickListener3(view1, dialog, 2);
                                getHistoryMoney(view1, dialog, 2);
                            } else {
                                if (alertDialog2 == null) {
                                    alertDialog2 = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this, R.style.Theme_Transparent);
                                    view2 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
                                    dialog2 = alertDialog2.show();
                                    Display display = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                                    layoutParams.width = display.getWidth();
                                    layoutParams.height = display.getHeight();
                                    dialog2.getWindow().setAttributes(layoutParams);
                                    dialog2.getWindow().setContentView(view2);
                                    dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }
                                if (dialog2 != null) {
                                    if (!dialog2.isShowing()) {
                                        dialog2.show();
                                    }
                                }
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                pagJi = 2;
                                onClickListener2_2(view2, dialog2);
                                getHistoryMoney(view2, dialog2, 2);
                            }
                        } catch (Exception e) {
                            Log.e("手机助手打印--", "错误---" + e.toString());
                        }
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    } else if (returnValue.State == -21 || returnValue.State == -22 || returnValue.State == -23) {
                        ToastUtil.showToast(returnValue.Message);

                        if (dialogPwd != null) {
                            if (dialogPwd.isShowing() && !isFinishing()) {
                                dialogPwd.dismiss();
                            }
                        }
                        setPassWordDialog(returnValue.State, returnValue.Message, 2, "");
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    } else {
                        // For any other state, the server message is shown and the scan flag is
                        // cleared.
                        ToastUtil.showToast(returnValue.Message);
                        dismissLoadDialog();
                        isScan = false;
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //重置
                    AppContext.getInstance().put("markProdId", "");
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                //重置
                AppContext.getInstance().put("markProdId", "");
            }
        }
    }

}
