package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

    /**
     * FinishSelectActivity reads this static reference when the found screen is opened.
     */
    public static MarketCatLieBiaoActivity activity;
    XListView xListView;
    RelativeLayout rl_back;
    TextView shenHe,keNameDiBu;
    ImageView search;
    VINSelectPresenter vinSelectPresenter;

    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;

    ZiYouPeiSAG ziYouPeiSAG;//筛选用
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<>();
    List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();
    ZiYouPeiModle ziYouPeiNowModle;

    int pagJi;
    int selectNowPosition;//当前选中的位置
    int isRefLodPag = 1;// ==1刷新   == 2加载
    int page = 1;
    String keId = "",danId = "";
    SharedPreferencesHelper sp;
    int pagIsTianOrXiu = 0;
    private boolean isButtonClick = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and search both just close the screen.
            case R.id.rl_back:
            case R.id.search:
                finish();
                break;
            case R.id.img_vin:
                // The current selection is saved as JSON under "selectPeiInfos" before the VIN
                // dialog opens.
                sp.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));
                vinSelectPresenter.showVINSelectDialog(this, v);
                break;
            case R.id.zhiding:
                xListView.setSelection(0);
                break;
            case R.id.shenHe:
                // The assignment in the condition also stores danId in the field, and the audit
                // callbacks below read that field.
                if ("".equals(danId = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this).getString("danId")))
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "没有单号无法审核单据！");
                else {
                    // The cancel button carries the confirming label "确定" and its listener runs
                    // the audit. The confirm button, labelled "取消", only dismisses.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // The server price check runs first. On success the audit goes
                                    // ahead directly; on failure a password dialog must pass
                                    // before it can go ahead.
                                    marketCatFoundModle.getSalesOrderActionExistPriceAndFixedPrice(MarketCatLieBiaoActivity.this, danId, new MarketCatFoundCallback.IIsExistPriceCallback() {
                                        @Override
                                        public void sucess() {
                                            // isButtonClick guards against a second audit. The
                                            // first success clears it and calls shenHeInfo, and
                                            // later successes only show the load dialog. Every
                                            // failure path sets it back to true.
                                            if (isButtonClick) {
                                                isButtonClick = false;
                                                shenHeInfo();
                                            } else
                                                showLoadDialog();
                                        }
                                        @Override
                                        public void failue() {
                                            isButtonClick = true;
                                            marketCatFoundPresenter.sendSysLimitPWDDialog(MarketCatLieBiaoActivity.this, danId, new MarketCatFoundCallback.IisPwd() {
                                                @Override
                                                public void sucess() {
                                                    if (isButtonClick) {
                                                        isButtonClick = false;
                                                        shenHeInfo();
                                                    } else
                                                        showLoadDialog();
                                                }
                                                @Override
                                                public void failue() {
                                                    isButtonClick = true;
                                                }
                                            }, new MarketCatFoundCallback.ISendMan() {
                                                @Override
                                                public void sucess() {
                                                    finish();
                                                }
                                                @Override
                                                public void failue() {
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            case R.id.baojiadan:
                if ("".equals(danId = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this).getString("danId")))
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "没有单号无法生成报价单！");
                else {
                    // The cancel button, labelled "是", runs baoJiaInfo under the same
                    // isButtonClick guard as the audit. The confirm button, labelled "否", only
                    // dismisses.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    if (isButtonClick) {
                                        isButtonClick = false;
                                        baoJiaInfo();
                                    } else {
                                        showLoadDialog();
                                    }
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            // The order and customer ids are taken from preferences, not from the fields. Once the
            // found screen starts, this list and the other two list screens are closed through
            // their static references.
            case R.id.bootmRelative01:
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
                Intent intent = new Intent(this, MarketCatFoundActivity.class);
                intent.putExtra("danId", sharedPreferencesHelper.getString("danId"));
                intent.putExtra("keId", sharedPreferencesHelper.getString("keId"));
                intent.putExtra("keNewName", keNameDiBu.getText().toString());
                startActivity(intent);
                FinishSelectActivity.getInstance().finishActivity(MarketCatLieBiaoActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);
                break;
            case R.id.img_topScan:
            case R.id.img_BLESet:
                // An array is used so the anonymous listener can change the count. Only the first
                // permission grant opens the scanner; any later callback is ignored.
                int[] sucessTP = {0};//成功次数拍照,只有一次成功机会
                PermissionManger.checkPermission(mActivity, "", new String[]{"android.permission.CAMERA"}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        ++sucessTP[0];
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MarketCatLieBiaoActivity.this, MipcaActivityCapture.class);//自定义二维码
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Every click is tracked, including the ones that have already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public boolean onLongClick(View v) {
        // A long press on the VIN icon closes the screen and reports the event as consumed.
        switch (v.getId()) {
            case R.id.img_vin:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from page 1, with isRefLodPag set to 1 so the results are
        // treated as a refresh.
        page = 1;
        isRefLodPag = 1;
        getZiYouPeis(ziYouPeiSAG, 1, false);
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page before the request, so after page 2 the next call asks for
        // page 3.
        isRefLodPag = 2;
        page++;
        getZiYouPeis(ziYouPeiSAG, page, false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);

        // XListView positions run one ahead of ziYouPeis, so position 1 maps to index 0. A tap
        // that arrives with position 0 would make get(-1) throw.
        ziYouPeiNowModle = ziYouPeis.get(position - 1);
        selectNowPosition = position - 1;
        // With an order id stored, the server is asked about the part before anything else is
        // shown. Without one, the dialog depends on stock: a saleable quantity above 0 opens the
        // normal-sale dialog.
        if (!"".equals(sharedPreferencesHelper.getString("danId")))
            judgeHaveMid(ziYouPeiNowModle);
        else
            if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale())) > 0) {//有库存，可以正常销售
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatzhengchang, null);
                // The dialog has to be shown first, because only then does getWindow return a
                // window that can be resized.
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The window is sized to the full display so the transparent-theme layout covers
                // the whole screen.
                layoutParams.width = display.getWidth();
                layoutParams.height = display.getHeight();
                window.setAttributes(layoutParams);
                dialog.getWindow().setContentView(view1);
                // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text-input views of its
                // own. Clearing the flag lets the soft keyboard open for inputs in the inflated
                // layout.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // pagJi records which dialog is open: 1 for the normal-sale layout, 3 for the
                // urgent one.
                pagJi = 1;
                pagIsTianOrXiu = 2;
                onClickListener1(view1, dialog);
                getHistoryMoney(view1, dialog);
            } else {
                // Parts with no stock may only be sold urgently when they belong to the user's own
                // chain. Parts from other chains are refused with a toast.
                if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {//没有库存,只能急件出售
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                    View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatjijian, null);
                    AlertDialog dialog = builder.show();
                    Display display = getWindowManager().getDefaultDisplay();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = display.getWidth();
                    layoutParams.height = display.getHeight();
                    window.setAttributes(layoutParams);
                    dialog.getWindow().setContentView(view1);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                    pagJi = 3;
                    pagIsTianOrXiu = 2;
                    onClickListener3(view1, dialog);
                    getHistoryMoney(view1, dialog);
                } else {
                    ToastUtil.showmToast(this,"非本地配件不允许急件销售！");
                }
            }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    //判断是否存在中间表
    public void judgeHaveMid(ZiYouPeiModle ziYouPeiModle) {
        // The load dialog is shown before the request, and JudgeHaveMid handles the reply.
        showLoadDialog();

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        Paramats p = new Paramats("SalesOrderAction.GetSalOrderDetailByProd", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("customerXpartsId", mUser.xpartscompanyid);
        p.setParameter("customerId", keId);
        p.setParameter("prodId", ziYouPeiModle.getProdid().toString());
        // The stored order id is sent as "mid", which is the record being checked.
        p.setParameter("mid", sharedPreferencesHelper.getString("danId"));
        p.setParameter("whid", ziYouPeiModle.getWhid().toString());
        new ApiCaller2(new JudgeHaveMid(this)).entrace(Constant.getErpUrl(this), p, this, false);
    }

    //历史价格
    public void getHistoryMoney(View view1, final AlertDialog dialog) {

        Paramats p = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        p.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        p.setParameter("customerId", keId);
        // GtHistoryMoney receives the dialog and its view so the prices can be filled into the
        // open dialog.
        new ApiCaller2(new GtHistoryMoney(this, view1, dialog)).entrace(Constant.getErpUrl(this), p, this, false);
    }
}
