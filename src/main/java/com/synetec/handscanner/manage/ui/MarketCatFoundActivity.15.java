package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {
    AlertDialog dialog;
    AllTrolleyModle allData;
    String isdirectcustomer;
    String midDis;
    String cusIDDis;
    String nocheck_gathering_url;
    String detail_url;
    MarkCatPeisModle markCatPeisNowModle;
    String pw1;
    String pw2;
    String pw3;
    View view;
    String danId = "";
    String keId = "";
    String keNewName = "";
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
    /**
     * page is the current page of cart lines reloaded after a change. pageTui is the page passed
     * to getMarkCatNums. Both start at 1.
     */
    int page = 1;
    int pageTui = 1;
    int isRefLodPagTui = 1;
    String mengDanName = "";
    String mengDanNums = "";
    List<MarketCatBean> listBatch = new ArrayList<>();
    class GetXiuMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";// 数量
        String xiaoPic = "";

        public GetXiuMengPeis(Context context, AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            dialog.dismiss();
            //接口立改立查

            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A null result means the body did not parse into a ReturnValue, and the generic
            // server error is shown instead. Both branches close the edit dialog and the loading
            // dialog.
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, response.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this,
                        getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            dialog.dismiss();
            dismissLoadDialog();
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }
    /**
     * 修改数量 发送请求
     */
    class GetXiuPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums;
        String xiaoPic;
        String storetaxrate;
        Dialog dialogPwd;

        public GetXiuPeis(Context context, AlertDialog dialog, Dialog dialogPwd, String nums, String xiaoPic, String storetaxrate) {
            super(context);
            this.dialog = dialog;
            this.dialogPwd = dialogPwd;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.storetaxrate = storetaxrate;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            dialog.dismiss();
            //密码框置空
            pw1 = "";
            pw2 = "";
            pw3 = "";
            // The password dialog is dismissed only while it is showing and the activity is not
            // finishing.
            if (dialogPwd != null)
                if (dialogPwd.isShowing()) {
                    if (!isFinishing()) {
                        dialogPwd.dismiss();
                    }
                }
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A null result here also falls back to the generic server error.
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                // Password states -21, -22 and -23 close any open password dialog and reopen it
                // through setPassWordDialog with the server state and message, in mode 1, passing
                // the same tax rate. These states also show the server message below.
                if (response.State == -21 || response.State == -22 || response.State == -23) {
                    if (dialogPwd != null) {
                        if (dialogPwd.isShowing()) {
                            if (!isFinishing()) {
                                dialogPwd.dismiss();
                            }
                        }
                    }
                    setPassWordDialog(response.State, response.Message, 1, storetaxrate);

                }
                if (response.State == 2) {
                    List<Map<String, Object>> dtQtys = response.getDataTableFieldValue("dtQty");
                    // Only customers whose isdirectcustomer is "0" get the dispatch dialog with
                    // the dtQty rows. Any other value shows the stock toast and returns before the
                    // edit dialog is dismissed, so that dialog stays open.
                    if (!StringUtil.isSame(isdirectcustomer, "0")) {
                        dismissLoadDialog();
                        ToastUtil.showmToast(MarketCatFoundActivity.this, "库存不足！");
                        return;
                    }
                    showDispatchDialog(2, markCatPeisNowModle.getId().toString(), dtQtys, nums, xiaoPic);
                }
                // State 2 is the only state that suppresses the server message.
                if (response.State != 2 ) {
                    ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                }
                dismissLoadDialog();
                dialog.dismiss();

            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }
    /**
     * Reads the name and quantity values from the response, then continues the click handling
     * through onClickListener2 with the same view and dialog.
     */
    class GetMengNums extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;

        public GetMengNums(Context context, View view, AlertDialog dialog) {
            super(context);
            this.view = view;
            this.dialog = dialog;
        }


        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Items must hold at least two entries: index 0 is the name and index 1 the
                // quantity. Fewer entries or a missing Value throw JSONException, which is only
                // printed. Then onClickListener2 never runs, and this callback does not dismiss
                // the loading dialog.
                JSONObject jsonName = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                mengDanName = jsonName.getString("Value");
                JSONObject jsonNums = (JSONObject) jsonObject.getJSONArray("Items").get(1);
                mengDanNums = jsonNums.getString("Value");
                onClickListener2(view, dialog);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    public static MarketCatFoundActivity activity;

    private boolean isButtonClick = true;

    /**
     * Callback for generating the quotation. The tag decides whether the screen is left or the
     * counts are reloaded.
     */
    class BaoJiaInfo extends DefaultHttpCallback {
        int tag;

        public BaoJiaInfo(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_change_quotation", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundActivity.this, "market_change_quotation", "market_change_quotation", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "生成报价单成功！");
            // Tag 0 leaves for MarkActivity, closing this screen and MarketCatActivity.activity.
            // Tag 1 stays and reloads the counts from the first page. Any other tag only shows the
            // toast.
            if (tag == 0) {
                isButtonClick = true;

                Intent intent = new Intent(MarketCatFoundActivity.this, MarkActivity.class);
                startActivity(intent);

                MarketCatFoundActivity.this.finish();
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            } else if (tag == 1) {
                // Both paging values go back to 1 before the reload, so the counts are fetched
                // from the first page again.
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            // The button flag is restored only on the leaving path (tag 0), so that a failed
            // attempt can be pressed again.
            if (tag == 0) {
                isButtonClick = true;
            }
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Callback for the audit. isFinish decides whether the screen is left or the counts are
     * reloaded.
     */
    class ShenHeInfo extends DefaultHttpCallback {
        private boolean isFinish;

        public ShenHeInfo(Context context, boolean isFinish) {
            super(context);
            this.isFinish = isFinish;
        }


        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_audit_bills", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundActivity.this, "market_audit_bills", "market_audit_bills", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
            }
            // As with the quotation, isFinish leaves for MarkActivity and closes the intermediate
            // screen. Otherwise the counts reload from page 1 and the user stays here.
            if (isFinish) {
                isButtonClick = true;
                Intent intent = new Intent(MarketCatFoundActivity.this, MarkActivity.class);
                startActivity(intent);

                MarketCatFoundActivity.this.finish();
                //关闭过度页面
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            } else {
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            // The button flag is restored only on the leaving path, matching the success branch.
            if (isFinish) {
                isButtonClick = true;
            }
            if (response != null) {
                dismissLoadDialog();
                if (response.State == -11) {
                    ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                    // State -11 opens the distribution dialog. When that dialog reports success,
                    // the audit is resubmitted through shenHeInfo(allData).
                    DistributionDialogUtils.getInstence().showDistributionDialog(MarketCatFoundActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo(allData);
                        }
                    });
                } else if (response.State == 0 && StringUtil.isSame(response.Message, "0:该单为先款后货单据，请先完成付款")) {
                    // This is reached only on state 0 with this exact message text; any other
                    // wording falls through to the plain toast. The buttons are crossed: the
                    // cancel slot carries the OK label and opens the payment screen. The confirm
                    // slot carries the cancel label and only closes the dialog.
                    new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前手推车单已经设为【先款后货】管控，请将手推车发给客户，客户付款后自动转为销售单")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    // Both receipt URLs are required. If either is empty, only a
                                    // toast appears and no payment screen opens.
                                    if (StringUtil.isEmpty(nocheck_gathering_url) || StringUtil.isEmpty(detail_url)) {
                                        ToastUtil.showmToast(MarketCatFoundActivity.this, "还未开通小鹅易结!");

                                    } else {
                                        // Order id, number, amount and fee flag come from the
                                        // first header row. They stay empty strings when there is
                                        // no header row.
                                        String SOID = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            SOID = markCatTitles.get(0).getId() + "";
                                        }
                                        String number = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            number = markCatTitles.get(0).getDocno();
                                        }
                                        String price = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            price = markCatTitles.get(0).getAutamt();
                                        }
                                        String CFBORNEHANDLINGFEE = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            CFBORNEHANDLINGFEE = markCatTitles.get(0).cf_borne_handling_fee;
                                        }
                                        String phone = "";
                                        String mobie = "";
                                        // Unlike markCatTitles, this list is not null-checked. It
                                        // relies on never being null.
                                        if (markCat2Titles.size() > 0) {
                                            phone = markCat2Titles.get(0).getTel();
                                            mobie = markCat2Titles.get(0).mobie;
                                        }

                                        Intent intent = new Intent(MarketCatFoundActivity.this, ProceedsActivity.class);
                                        intent.putExtra("PRICE_KEY", price);
                                        intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                                        intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                                        // QR_CODE_KEY receives the same no-check URL as
                                        // QR_CODE_KEY_NOCHECK.
                                        intent.putExtra("QR_CODE_KEY", nocheck_gathering_url);
                                        intent.putExtra("gathering_id", "");
                                        intent.putExtra("customerId", keId);
                                        intent.putExtra("customerName", keNewName);
                                        intent.putExtra("LINKMAN_KEY", "");
                                        // The mobile number is preferred; the telephone is sent
                                        // only when the mobile is empty.
                                        intent.putExtra("TEL_KEY", StringUtil.isEmpty(mobie) ? phone : mobie);
                                        intent.putExtra("SHOP_NUMBER_KEY", "");
                                        intent.putExtra("IS_SALE_ORDER", false);
                                        intent.putExtra("DOCNO", number);
                                        intent.putExtra("CFBORNEHANDLINGFEE", CFBORNEHANDLINGFEE);
                                        //标示跳转的来源
                                        intent.putExtra("isMarkInTo", "true");
                                        startActivity(intent);

                                    }
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    sDialog.dismiss();
                                }
                            }).show();
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                }

            } else {

                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
}
