package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkProdMoreSearchPresenter;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {
    ZiYouPeiSAG ziYouPeiSAG;
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<>();
    List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();
    XListView xListView;
    LocalBroadcastManager lbm;
    String keNameDiBu1;
    String cusIDDis;
    String midDis;
    ZiYouPeiModle ziYouPeiNowModle;
    /**
     * 1 means refresh the first page and 2 means load the next page, as handled in GetZiYouPeis.
     */
    int isRefLodPag = 1;
    String keId = "";
    TextView jiaGeDiBu;
    Myadapter mAdapter;
    SharedPreferencesHelper sp;
    MarkProdMoreSearchPresenter markProdMoreSearchPresenter;

    private boolean isButtonClick = true;

    /**
     * Response handler for generating a quotation from the cart. On success it records analytics
     * and leaves the cart flow.
     */
    class BaoJiaInfo extends DefaultHttpCallback {

        public BaoJiaInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Set back to true on both success and failure, so the flag is restored whatever the
            // response.
            isButtonClick = true;
            MobclickAgent.onEvent(MarketCatLieBiaoActivity.this, "market_change_quotation", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatLieBiaoActivity.this, "market_change_quotation", "market_change_quotation", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatLieBiaoActivity.this, "生成报价单成功！");
            Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarkActivity.class);
            startActivity(intent);
            // Starts a fresh MarkActivity, then finishes this screen and the other cart and
            // selection screens through their static handles, including the previously held
            // MarkActivity instance.
            FinishSelectActivity.getInstance().finishActivity(activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatFoundActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarkActivity.activity);
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            // A body that does not parse as ReturnValue is reported as a generic server error.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Static handle to the current instance, so the FinishSelectActivity calls can close this
     * screen like the sibling screens referenced here.
     */
    public static MarketCatLieBiaoActivity activity;

    /**
     * Response handler for the product list. It handles both refresh and load-more, as selected by
     * isRefLodPag.
     */
    private class GetZiYouPeis extends DefaultHttpCallback {
        boolean isClickScreen = false;

        public GetZiYouPeis(Context context, boolean isClickScreen) {
            super(context);
            this.isClickScreen = isClickScreen;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            final ReturnValue person1 = GsonUtil.getPerson(result, ReturnValue.class);
            List<ZiYouPeiModle> rukuModles1 = person1.getPersons("dtProducts", ZiYouPeiModle.class);
            List<MarkMoreSearchBean> pinpai = person1.getPersons("dtBrand", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> dicheng = person1.getPersons("dtAddress", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> che = person1.getPersons("dtFitcar", MarkMoreSearchBean.class);
            // Filter lists are pushed to the screen panel only for a screen-triggered request, and
            // not while classifiType is 1.
            if (ziYouPeiSAG.classifiType != 1) {
                if (isClickScreen) {
                    markProdMoreSearchPresenter.setMListSearchBeans(MarketCatLieBiaoActivity.this, pinpai, dicheng, che, MarketCatLieBiaoActivity.this);
                }
            }
            // 1: replace the list with the first page, 2: append the next page
            if (isRefLodPag == 1) {
                if ((rukuModles1 == null || rukuModles1.size() == 0)) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "查找不到相关产品信息!");
                    xListView.stopRefresh();
                    // An empty first page and an empty next page report different codes (-1 and
                    // -2), so the list can tell "nothing found" from "no more".
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    // Returning here skips the classifiType reset at the end of this method.
                    return;
                } else {
                    ziYouPeis.clear();
                    ziYouPeis.addAll(rukuModles1);
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(ziYouPeis.size());
                    xListView.stopLoadMore();
                }
            } else if (isRefLodPag == 2) {
                if (person1.getPersons("dtProducts", ZiYouPeiModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    ziYouPeis.addAll(person1.getPersons("dtProducts", ZiYouPeiModle.class));
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(person1.getPersons("dtProducts", ZiYouPeiModle.class).size());
                    xListView.stopLoadMore();
                }
            }
            // Cleared after every handled page so the next request starts without the
            // classification flag. The failure path clears it as well.
            ziYouPeiSAG.classifiType = 0;
        }

        @Override
        public void onResponseFailed(String result) {
            // Only the flag is cleared on failure. The list and loading dialog are left as they
            // are.
            ziYouPeiSAG.classifiType = 0;
        }

    }

    /**
     * Response handler for registering an out-of-stock item. The dialog closes on either State
     * value.
     */
    class GueHuo extends DefaultHttpCallback {

        AlertDialog dialog;

        public GueHuo(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "缺货登记成功");
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
            dismissLoadDialog();
        }
    }

    /**
     * Running cart total as a decimal string, adjusted in place by GetXiuJiPeis.
     */
    String allDiJiaGe;
    int allDiNums;

    /**
     * Response handler for editing the quantity and sale price of a cart line. It keeps the cart
     * total and the stored cart in step.
     */
    class GetXiuJiPeis extends DefaultHttpCallback {

        AlertDialog dialog;
        String nums = "";
        String xiaoshouPic = "";

        public GetXiuJiPeis(Context context, final AlertDialog dialog, String nums, String xiaoshouPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoshouPic = xiaoshouPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatLieBiaoActivity.this, "修改成功");
            dialog.dismiss();
            for (int i = 0; i < selectPeiInfos.size(); i++) {
                // Items are matched by product id. Every matching entry is updated, not just the
                // first.
                if (selectPeiInfos.get(i).getSelectPeiId().toString().equals(ziYouPeiNowModle.getProdid().toString())) {
                    // The old line total must be read before setSelectNums/setPeiMoney overwrite
                    // it. Only the difference is added to the running sum, e.g. 2 × 10.0 = 20
                    // becoming 3 × 12.0 = 36 raises allDiJiaGe by 16.
                    Double old = Double.parseDouble(selectPeiInfos.get(i).getSelectNums()) * Double.parseDouble(selectPeiInfos.get(i).getPeiMoney());
                    Double now = Double.parseDouble(nums) * Double.parseDouble(xiaoshouPic);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.sub(now, old));
                    selectPeiInfos.get(i).setSelectNums(nums);
                    selectPeiInfos.get(i).setPeiMoney(xiaoshouPic);

                }
            }
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            // allDiNums is stored unchanged, because this edit does not change how many lines are
            // in the cart.
            sp.putString("numsRound", "" + allDiNums);
            sp.putString("jiaGeDiBu", StringUtil.exactValue("" + allDiJiaGe));
            String gsons = new Gson().toJson(selectPeiInfos);
            sp.putString("selectPeiInfos", gsons);
            // Listeners reload after the new total and list have been written to
            // SharedPreferences. The order matters, since the broadcast carries only the page and
            // danId.
            Intent intent = new Intent("jason.broadcast.CJ");
            intent.putExtra("pag", "1");
            intent.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(intent);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    /**
     * Response handler for auditing the cart. Specific failure States lead to extra dialogs
     * instead of a toast.
     */
    class ShenHeInfo extends DefaultHttpCallback {

        public ShenHeInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            MobclickAgent.onEvent(MarketCatLieBiaoActivity.this, "market_audit_bills", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatLieBiaoActivity.this, "market_audit_bills", "market_audit_bills", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();

            // The server message is shown only when the body parses. The navigation happens either
            // way.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
            Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarkActivity.class);
            startActivity(intent);

            // Same screen teardown as after generating a quotation.
            FinishSelectActivity.getInstance().finishActivity(activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatFoundActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarkActivity.activity);

        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                dismissLoadDialog();
                if (person.State == -11) {
                    ToastUtil.showToast(getApplicationContext(), person.Message);
                    // State -11 opens the distribution dialog, and when it reports success the
                    // audit request is sent again through shenHeInfo().
                    DistributionDialogUtils.getInstence().showDistributionDialog(MarketCatLieBiaoActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo();
                        }
                    });
                } else if (person.State == 0 && StringUtil.isSame(person.Message, "0:该单为先款后货单据，请先完成付款")) {
                    // The button labels are swapped against their roles: the cancel button reads
                    // "确定" and opens the payment screen, while the confirm button reads "取消" and
                    // only closes the dialog.
                    new SweetAlertDialog(MarketCatLieBiaoActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前手推车单已经设为【先款后货】管控，请将手推车发给客户，客户付款后自动转为销售单")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    String docnoIds = "";
                                    // Each value is read from the AppContext store. A missing key
                                    // leaves an empty string rather than a null extra.
                                    if (AppContext.getInstance().get("docnoId") != null) {
                                        docnoIds = AppContext.getInstance().get("docnoId").toString();

                                    }
                                    String docnos = "";
                                    if (AppContext.getInstance().get("docnoName") != null) {
                                        docnos = AppContext.getInstance().get("docnoName").toString();

                                    }
                                    String moneys = "";
                                    if (AppContext.getInstance().get("docnoAutamt") != null) {
                                        moneys = AppContext.getInstance().get("docnoAutamt").toString();

                                    }
                                    String borHandFeePer = "";
                                    if (AppContext.getInstance().get("cfbornehandlingfee") != null) {
                                        borHandFeePer = AppContext.getInstance().get("cfbornehandlingfee").toString();
                                    }
                                    String payurl = AppContext.getInstance().get("nocheck_gathering_url") != null ? AppContext.getInstance().get("nocheck_gathering_url").toString() : "";
                                    String checkurl = AppContext.getInstance().get("detail_url") != null ? AppContext.getInstance().get("detail_url").toString() : "";
                                    String companymob = AppContext.getInstance().get("tel") != null ? AppContext.getInstance().get("tel").toString() : "";
                                    String mobile = AppContext.getInstance().get("mobie") != null ? AppContext.getInstance().get("mobie").toString() : "";
                                    // Payment needs both the no-check gathering URL and the detail
                                    // URL. If either is empty, nothing is opened.
                                    if (StringUtil.isEmpty(payurl) || StringUtil.isEmpty(checkurl)) {
                                        ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "还未开通小鹅易结!");
                                        return;
                                    }
                                    Intent intent = new Intent(MarketCatLieBiaoActivity.this, ProceedsActivity.class);
                                    intent.putExtra("PRICE_KEY", moneys);
                                    intent.putExtra("QR_CODE_KEY_NOCHECK", payurl);
                                    intent.putExtra("QR_CODE_KEY_DETAIL", checkurl);
                                    intent.putExtra("QR_CODE_KEY", payurl);
                                    intent.putExtra("gathering_id", "");
                                    intent.putExtra("customerId", keId);
                                    intent.putExtra("customerName", keNameDiBu1);
                                    intent.putExtra("LINKMAN_KEY", "");
                                    // Falls back to the company phone when the mobile number is
                                    // empty.
                                    intent.putExtra("TEL_KEY", "" + (StringUtil.isEmpty(mobile) ? companymob : mobile));
                                    intent.putExtra("SHOP_NUMBER_KEY", "");
                                    intent.putExtra("IS_SALE_ORDER", false);
                                    intent.putExtra("DOCNO", docnos);
                                    intent.putExtra("CFBORNEHANDLINGFEE", borHandFeePer);
                                    intent.putExtra("isMarkInTo", "true");
                                    startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();

                } else {
                    ToastUtil.showToast(getApplicationContext(), person.Message);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

}
