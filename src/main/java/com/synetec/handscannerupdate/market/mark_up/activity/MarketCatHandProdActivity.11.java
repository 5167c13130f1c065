package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {
    public static MarketCatHandProdActivity activity;
    String shangJinJia = "", shangShouJia = "", shangBaoJia = "";
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();
    /**
     * Selects the price panel: 1 is the regular layout, 2 the lianmeng2 layout and 3 the jijian
     * layout. It must be set before getHistoryMoney, because GtHistoryMoney reads it to rebind the
     * panel's listeners.
     */
    int pagJi;
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    ZiYouPeiModle ziYouPeiNowModle;
    /**
     * Starts at 0. JudgeHaveMid sets it to 1 when the part was found in the parent order and to 2
     * when it was not, whatever panel is chosen.
     */
    int pagIsTianOrXiu = 0;
    LocalBroadcastManager lbm;

    boolean booIsTian;
    View view;

    /**
     * Parallel lists filled by GtHistoryMoney: listKeyMomey at index i pairs with listValuesMomey
     * at the same index. Both are cleared on every successful history response.
     */
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();

    /**
     * These are reset to empty after every add-part response, whether it succeeded or not.
     */
    String pw1, pw2, pw3;

    SharedPreferencesHelper sp;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    private class JudgeHaveMid extends DefaultHttpCallback {
        public JudgeHaveMid(Context context) {
            super(context);
        }

        /**
         * Picks one of three panels. Inside the parent order, sellable stock above zero wins over
         * the urgent and alliance flags. Outside it, stock wins, then alliance rows from
         * dtProduct, and the jijian panel is the default.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            try {
                ReturnValue myResult = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // The lists are refreshed only when their table is non-empty. Otherwise they keep
                // the rows from the previous lookup.
                if (!"".equals(myResult.getReturnItemValue("dtSalOrderDetail"))) {//**返回该配件在母单中的是否存在,是否紧急,是否是联盟单的信息
                    isJudgeHaveModles.clear();
                    isJudgeHaveModles.addAll(myResult.getPersons("dtSalOrderDetail", JudgeHaveMidModel.class));
                }

                if (!"".equals(myResult.getReturnItemValue("dtProduct"))) {
                    peiLianMengInfos.clear();
                    peiLianMengInfos.addAll(myResult.getPersons("dtProduct", PeiLianMengInfoModle.class));
                }

                // The second test keeps leftover rows from an earlier lookup from counting as the
                // part being in the parent order. Only the first row's flags are consulted below.
                if (isJudgeHaveModles.size() != 0 && !"".equals(myResult.getReturnItemValue("dtSalOrderDetail"))) {//母单中有该配件
                    // 可售大于0显示正常界面,否则按急件、联盟的标记选择界面
                    if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale())) > 0) {//**显示正常界面
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatzhengchang, null);
                        // The window only exists once the dialog is shown, so the size and content
                        // are applied after show(). Width and height take the display's full pixel
                        // size.
                        final AlertDialog dialog = builder.show();

                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        // pagJi must be assigned before getHistoryMoney starts. The listeners are
                        // bound now and bound again once history prices arrive.
                        pagJi = 1;
                        pagIsTianOrXiu = 1;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIsexigence()))) {//急件
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatjijian, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 3;
                        pagIsTianOrXiu = 1;
                        onClickListener3(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIspushtovendor().toString()))) {//联盟
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatlianmeng2, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 1;
                        onClickListener2(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else {//母单中既非急件也非联盟
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatzhengchang, null);
                        final AlertDialog dialog = builder.show();

                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 1;
                        pagIsTianOrXiu = 1;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    }
                } else {
                    if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale())) > 0) {//**显示正常界面
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatzhengchang, null);
                        final AlertDialog dialog = builder.show();

                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 1;
                        pagIsTianOrXiu = 2;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else if (peiLianMengInfos.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatlianmeng2, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 2;
                        onClickListener2(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else {//默认显示急件界面
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatjijian, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                        pagJi = 3;
                        pagIsTianOrXiu = 2;
                        onClickListener3(view, dialog);
                        getHistoryMoney(view, dialog);
                    }
                }
            } catch (Exception e) {
                HttpHelper.showLogByTryCatch(e, "JudgeHaveMid onResponseSuccess()");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }

    }

    /**
     * Loads last purchase, sale and quote prices plus the price-level table, then rebinds the open
     * panel's listeners so they see the new values.
     */
    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;


        public GtHistoryMoney(Context context, View view, final AlertDialog dialog) {
            super(context);
            this.view = view;
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue myResult = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (!"".equals(myResult.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(myResult.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // A positive purchase price on the parent-order row takes precedence. In that branch
            // only shangJinJia is assigned, and the sale and quote prices keep whatever they held
            // before.
            if (isJudgeHaveModles != null && isJudgeHaveModles.size() != 0
                    && MyIntegerUtils.parseDouble(isJudgeHaveModles.get(0).getPurprice()) > 0) {
                shangJinJia = isJudgeHaveModles.get(0).getPurprice();//网络获取上次进价等
            } else if (!"".equals(myResult.getReturnItemValue("dtLastPrice"))
                    && selectPeiHistorys.size() != 0) {
                shangJinJia = selectPeiHistorys.get(0).getPurlastprice();//上次进价
                shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();//上次售价
                shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();//上次报价
            } else {
                shangJinJia = "0.00";
                shangShouJia = "0.00";
                shangBaoJia = "0.00";
            }

            listKeyMomey.clear();
            listValuesMomey.clear();
            // Every entry of every row is flattened in iteration order, so keys from different
            // rows sit side by side in one list.
            List<Map<String, Object>> mapValues = myResult.getDataTableFieldValue("productPriceInfo");
            if (mapValues != null) {
                Iterator<Map<String, Object>> iterator = mapValues.iterator();
                while (iterator.hasNext()) {
                    for (Map.Entry<String, Object> entry : iterator.next().entrySet()) {
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        String lveve = "";
                        // The stored level is read again for each entry. Once a key matches it,
                        // the stored value becomes that entry's value, and later keys in the same
                        // loop are compared against the new one.
                        if (AppContext.getInstance().get("pricelevel") != null) {
                            lveve = AppContext.getInstance().get("pricelevel").toString();
                        }
                        if (StringUtil.isSame(key.toString(), lveve)) {
                            AppContext.getInstance().put("pricelevel", val.toString());
                        }
                        listKeyMomey.add(key);
                        listValuesMomey.add(val);
                    }
                }
            }
            // Any pagJi other than 1 or 2, including an unset 0, falls through to the jijian
            // listeners.
            if (pagJi == 1) {
                onClickListener1(view, dialog);
            } else if (pagJi == 2) {
                onClickListener2(view, dialog);
            } else {
                onClickListener3(view, dialog);
            }

        }

        /**
         * The failure path only shows a toast, and only for a non-zero State with a message. The
         * dialog stays open.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue myResult = GsonUtil.getPerson(result, ReturnValue.class);
            if (myResult != null && myResult.State != 0 && !StringUtil.isEmpty(myResult.Message))
                ToastUtil.showToast(getApplicationContext(), myResult.Message);
        }

    }

    /**
     * Handles the add-part request. It closes the add dialog and any password dialog, keeps the
     * order number from the first add, then notifies and refreshes the list.
     */
    private class GetTianPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";

        String picXiaoShou = "";
        String prodId = "";
        Dialog dialogPwd;
        String storetaxrate;
        IGetAddProdSucess iGetAddProdSucess;
        String type;

        public GetTianPeis(Context context, final AlertDialog dialog, String nums,
                           String picXiaoShou, String prodId, Dialog dialogPwd, String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
            this.prodId = prodId;
            this.dialogPwd = dialogPwd;
            this.storetaxrate = storetaxrate;
            this.iGetAddProdSucess = iGetAddProdSucess;
            this.type = type;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();

                // Only JSONException is caught here. A missing field or an empty Items array ends
                // the handler before the broadcast and refresh.
                JSONObject jsonObject = new JSONObject(result);
                int i = jsonObject.getInt("State");
                pw1 = "";
                pw2 = "";
                pw3 = "";
                if (i == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    if (iGetAddProdSucess != null) {
                        iGetAddProdSucess.sucess();
                    }
                    // The add dialog is closed before the password dialog. The isFinishing test
                    // skips dismissing a dialog whose activity is going away.
                    dialog.dismiss();
                    if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing())
                        dialogPwd.dismiss();
                    // An empty danId means no order exists yet. The number returned in
                    // Items[0].Value is stored both in preferences and on vinAddMarkDocnoBean, so
                    // later adds reuse it.
                    if ("".equals(sp.getString("danId"))) {//如果是第一次来 就保存docno
                        JSONArray jsonArray = jsonObject.getJSONArray("Items");
                        JSONObject jsonObjectitem = (JSONObject) jsonArray.get(0);
                        sp.putString("danId", jsonObjectitem.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jsonObjectitem.getString("Value");
                    }
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
                // The broadcast and the list refresh run after both success and a failed State.
                // danId may still be empty if the first add failed.
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(intent);
                booIsTian = true;
                setZKNums(1, nums);
                getMarkCatProds();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue myResult = GsonUtil.getPerson(result, ReturnValue.class);
            if (myResult != null) {
                // These three states ask for a password. The current password dialog is closed and
                // a new one opens in mode 2 with the same tax rate, callback and type, so the
                // retry repeats this request.
                if (myResult.State == -21 || myResult.State == -22 || myResult.State == -23) {
                    if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing())
                        dialogPwd.dismiss();
                    setPassWordDialog(myResult.State, myResult.Message, 2, storetaxrate, iGetAddProdSucess, type);
                } else if (myResult.State == 2) {
                    List<Map<String, Object>> dtQty = myResult.getDataTableFieldValue("dtQty");
                    // On a chain mismatch the handler returns early. The add dialog stays open and
                    // the server message is not shown.
                    if (!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
                        dismissLoadDialog();
                        ToastUtil.showmToast(MarketCatHandProdActivity.this, "库存不足！");
                        return;
                    } else {
                        showDispatchDialog(1, "", dtQty, nums, picXiaoShou);
                    }
                }
                // For State 2 the dispatch dialog replaces the server message toast.
                if (myResult.State != 2) {
                    ToastUtil.showToast(getApplicationContext(), myResult.Message);
                }
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();

            }
        }

    }

    /**
     * sucess() is called only for State 1, before the dialogs close and before the order number is
     * saved.
     */
    public interface IGetAddProdSucess {
        void sucess();
    }
}
