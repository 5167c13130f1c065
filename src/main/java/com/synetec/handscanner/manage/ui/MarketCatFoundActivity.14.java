package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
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
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {


    public static MarketCatFoundActivity activity;

    boolean isScan;
    boolean isLockWhid;
    String danId = "";
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    int page = 1;
    String whidTemp;
    String cangMaId = "";
    String stkid = "";
    List<User> users = new ArrayList<>();

    View view;
    AlertDialog dialog;
    View view1;
    AlertDialog dialog2;
    View view2;
    int pagJi;
    TextView shenHe;
    TextView baoJiaDan;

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

    /**
     * Display style for one row of the warehouse selection list, kept at the same index as its row
     * in saoMaCangModles.
     */
    class User {
        int imageVisible;//图片显示
        float cangSize;//仓库字体大小
        String cangYanSe;//仓库颜色
        float keYongSize;//可用字体大小
        String keYongYanSe;//可用颜色

        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }


    /**
     * Handles the response to a scanned code. On success it takes or keeps the document id and
     * reloads its parts list from page 1. On failure it branches on State: 0 means nothing found,
     * 2 means several candidates to pick from, 3 means a single part to enter, and -21 to -23
     * reopen the password dialog.
     */
    class SaoInfo extends DefaultHttpCallback {

        Dialog dialogPwd;
        String originalCode;
        /**
         * This shadows the activity's field. The value captured at request time decides whether
         * the warehouse selection survives the response.
         */
        boolean isLockWhid;

        public SaoInfo(Context context, String originalCode, Dialog dialogPwd, boolean isLockWhid) {
            super(context);
            this.originalCode = originalCode;
            this.dialogPwd = dialogPwd;
            this.isLockWhid = isLockWhid;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();

            // Unless the warehouse is locked, the warehouse and stock selection is cleared after
            // every scan, so the next scan starts without one.
            if (!isLockWhid) {
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }

            pw1 = "";
            pw2 = "";
            pw3 = "";

            // Dismissing is skipped once the activity is finishing, since a dialog whose window is
            // already gone cannot be dismissed.
            if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
                dialogPwd.dismiss();
            }

            page = 1;

            // The event is counted only when no document existed before this scan, that is, when
            // the scan starts a new one.
            if (StringUtil.isEmpty(danId)) {
                MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                StatService.onEvent(MarketCatFoundActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
            }

            try {
                JSONObject object = new JSONObject(result);

                // A non-empty Items array replaces danId with its first Value. Otherwise the
                // current danId is kept. Either way the list reloads from page 1.
                if (object.getJSONArray("Items").length() > 0) {
                    JSONObject object1 = (JSONObject) object.getJSONArray("Items").get(0);
                    danId = object1.getString("Value");

                    vinAddMarkDocnoBean.docnoId = danId;
                    isShowPrintBtn = true;

                    getMarkCatPeis(page, danId);
                } else {
                    getMarkCatPeis(page, danId);
                }

                // The two buttons appear only once a document id exists. When the flag is exactly
                // "1", the review button is hidden and the label switches to the sales-order text.
                if (!StringUtil.isEmpty(danId)) {
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("转销售单");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();

            if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
                dialogPwd.dismiss();
            }
            page = 1;
            if (!isLockWhid) {
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }
            // A null result means the body could not be read as a ReturnValue, so a generic server
            // error is shown instead.
            final ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

            if (person != null) {
                dismissLoadDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.getString("State");
                    if ("0".equals(state)) {
                        isScan = false;
                        // The server message is preferred over the default text. Neither is shown
                        // when barcode is empty.
                        if(StringUtil.isEmpty(person.Message)){

                            if(!StringUtil.isEmpty(barcode)){
                                ToastUtil.showToast(MarketCatFoundActivity.this, "查找不到配件！");
                            }
                        }else{

                            if(!StringUtil.isEmpty(barcode)){
                                ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                            }
                        }

                    } else if ("2".equals(state)) {
                        ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        saoMaCangModles.clear();
                        // Product rows take priority. Batch rows are used only when no product
                        // rows come back, and each gets batchcodenum copied into cansale.
                        if (value.getPersons("dtProduct", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(value.getPersons("dtProduct", SaoMaCangModle.class));
                        } else if (value.getPersons("dtBatch", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(value.getPersons("dtBatch", SaoMaCangModle.class));
                            for (int i = 0; i < saoMaCangModles.size(); i++) {
                                saoMaCangModles.get(i).setCansale(saoMaCangModles.get(i).batchcodenum);

                            }
                        }
                        // The users list is rebuilt with one default-styled entry per row,
                        // matching saoMaCangModles in size and order.
                        users.clear();
                        for (int i = 0; i < saoMaCangModles.size(); i++) {
                            User user = new User(View.GONE, 12, "#333333", 12, "#333333");
                            users.add(user);
                        }

                        // These locals shadow the activity's view and dialog fields. A fresh
                        // selection dialog is built for every state-2 response.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this);
                        final View view = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_selectcang, null);

                        builder.setView(view);
                        final AlertDialog dialog = builder.show();
                        onClickListener4(view, dialog, originalCode);
                    } else if ("3".equals(state)) {
                        try {

                            JSONObject object1 = (JSONObject) json.getJSONArray("Items").get(0);
                            saoMaPeiId = object1.getString("Value");
                            // Index 14 is read before indices 1 to 13, so the Items array must
                            // hold at least 15 entries. With fewer, the JSON exception lands in
                            // the catch below: fields already assigned keep their new values, the
                            // rest keep the previous scan's values, and no dialog opens.
                            JSONObject object1_1 = (JSONObject) json.getJSONArray("Items").get(14);
                            saoMaGongId = object1_1.getString("Value");
                            JSONObject object2 = (JSONObject) json.getJSONArray("Items").get(1);
                            saoMoRenWhid = object2.getString("Value");
                            JSONObject object3 = (JSONObject) json.getJSONArray("Items").get(2);
                            saoTuHao = object3.getString("Value");
                            JSONObject object4 = (JSONObject) json.getJSONArray("Items").get(3);
                            saoMengXunPeiId = object4.getString("Value");
                            JSONObject object5 = (JSONObject) json.getJSONArray("Items").get(4);
                            saoMmengName = object5.getString("Value");
                            JSONObject object6 = (JSONObject) json.getJSONArray("Items").get(5);
                            saoMengSouJia = object6.getString("Value");
                            JSONObject object7 = (JSONObject) json.getJSONArray("Items").get(6);
                            saoMengKuCun = object7.getString("Value");
                            JSONObject object8 = (JSONObject) json.getJSONArray("Items").get(7);
                            saoPeiBianMa = object8.getString("Value");
                            JSONObject object9 = (JSONObject) json.getJSONArray("Items").get(8);
                            saoPeiMingCheng = object9.getString("Value");
                            JSONObject object10 = (JSONObject) json.getJSONArray("Items").get(9);
                            saoPeiGuiGe = object10.getString("Value");
                            JSONObject object11 = (JSONObject) json.getJSONArray("Items").get(10);
                            saoShiYong = object11.getString("Value");
                            JSONObject object12 = (JSONObject) json.getJSONArray("Items").get(11);
                            saoCanDi = object12.getString("Value");
                            JSONObject object13 = (JSONObject) json.getJSONArray("Items").get(12);
                            saoDanWei = object13.getString("Value");
                            JSONObject object14 = (JSONObject) json.getJSONArray("Items").get(13);
                            saoPinPai = object14.getString("Value");

                            // An empty or "0" value picks the dialog_markcatjijian dialog (pagJi
                            // 3). Any other value picks dialog_markcatlianmeng2 (pagJi 2). Only
                            // one of the two stays visible, because each branch dismisses the
                            // other.
                            if ("".equals(saoMengXunPeiId) || "0".equals(saoMengXunPeiId)) {
                                // The builder, view and dialog are created only on the first scan
                                // that reaches this branch and are reused afterwards. Listeners
                                // and history are still rebound on every scan.
                                if (alertDialog == null) {
                                    alertDialog = new AlertDialog.Builder(MarketCatFoundActivity.this, R.style.Theme_Transparent);
                                    view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                                    dialog = alertDialog.show();
                                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                    // Width and height are set after show(), because that is when
                                    // the window attributes exist. The dialog then fills the
                                    // display.
                                    lp.width = d.getWidth(); // 设置宽度
                                    lp.height = d.getHeight(); // 设置高度
                                    dialog.getWindow().setAttributes(lp);
                                    dialog.getWindow().setContentView(view1);
                                    // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its builder
                                    // content has no text input, which keeps the soft keyboard
                                    // away. Clearing it lets inputs in the custom view open the
                                    // keyboard.
                                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }

                                // On the first build show() has already run, so this only reopens
                                // a dialog that a later scan found dismissed.
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }

                                if (dialog2 != null&&dialog2.isShowing()) {
                                    dialog2.dismiss();
                                }

                                pagJi = 3;
                                onClickListener3(view1, dialog, 2);
                                getHistoryMoney(view1, dialog, 2);
                            } else {
                                if (alertDialog2 == null) {
                                    alertDialog2 = new AlertDialog.Builder(MarketCatFoundActivity.this, R.style.Theme_Transparent);
                                    view2 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
                                    dialog2 = alertDialog2.show();
                                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                    WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
                                    lp.width = d.getWidth(); // 设置宽度
                                    lp.height = d.getHeight(); // 设置高度
                                    dialog2.getWindow().setAttributes(lp);
                                    dialog2.getWindow().setContentView(view2);
                                    dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }

                                if (dialog2 != null&&!dialog2.isShowing()) {
                                    dialog2.show();
                                }

                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                pagJi = 2;
                                onClickListener2_2(view2, dialog2);
                                getHistoryMoney(view2, dialog2, 2);
                            }

                        } catch (Exception e) {
                            Log.e("手机助手打印--", "错误---" + e.toString());
                        }

                    } else if (person.State == -21 || person.State == -22 || person.State == -23) {
                        ToastUtil.showToast(person.Message);

                        if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
                            dialogPwd.dismiss();
                        }
                        setPassWordDialog(person.State, person.Message, 2, "");
                    } else {
                        ToastUtil.showToast(person.Message);
                        dismissLoadDialog();
                        isScan = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }

        }
    }

    /**
     * Handles the result of adding a part. A State of 1 creates the document id if none exists yet
     * and reloads the list. Any parsed response closes the dialog that was passed in.
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        AlertDialog dialog;

        public GetTianJiPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject object = new JSONObject(result);
                if (object.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "添加配件成功");

                    // Only the first successful add fills danId. Later adds keep the existing id
                    // and just reload the list.
                    if ("".equals(danId)) {
                        JSONObject object1 = (JSONObject) object.getJSONArray("Items").get(0);
                        danId = object1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);

                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();

                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, object.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

    AlertDialog.Builder alertDialog;
    AlertDialog.Builder alertDialog2;

    String pw1, pw2, pw3;
    /**
     * Both scan callbacks set this back to true, whether the request succeeds or fails.
     */
    private boolean isButtonClick = true;

    /**
     * Set to true whenever a document id is obtained from a response.
     */
    private boolean isShowPrintBtn = true;

    /**
     * Its docnoId is updated together with danId each time a response supplies a new id.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
}
