package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    public static MarketCatFoundUpdateActivity activity;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.lr_noneNewCar)
    LinearLayout lrNoneNewCar;

    
    /**
     * Last purchase, sale and quote prices shown in the price dialogs, filled by GtHistoryMoney.
     */
    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";
    /**
     * 选中的客户ID
     */
    String keId = "";
    /**
     * 选中的客户名
     */
    String keNewName = "";

    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();

    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    /**
     * Price info keys, kept index-aligned with listValuesMomey.
     */
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();
    /**
     * 价格信息返回后要显示的弹窗：1、2 或其它
     */
    int pagJi;
    /**
     * 点击的位置
     */
    int selectNowPosition;

    String cusIDDis, midDis;
    String mengDanName = "";
    String mengDanNums = "";
    AllTrolleyModle allData;
    String detail_url;
    String nocheck_gathering_url;
    AlertDialog dialog;
    View view;
    View view1;
    /**
     * 防止双击
     */
    private boolean isButtonClick = true;

    /**
     * 删除配件
     */
    class ShanMarkCatPei extends DefaultHttpCallback {
        int position;

        public ShanMarkCatPei(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "删除配件成功");
            dismissLoadDialog();
            try {
                // The position was captured when the delete request was sent, so it must still
                // point at the same row when the reply arrives. Any exception thrown in this block
                // is caught and dropped, and the list is then not reloaded.
                markCatPeis.remove(position);
                // An empty list shows the placeholder and hides the RecyclerView, but the part
                // list is still reloaded afterwards.
                if (markCatPeis.size() == 0) {
                    lrNoneNewCar.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                getMarkCatProds();
            }catch (Exception e){

            }
        }

        @Override
        public void onResponseFailed(String e) {
            // A failure body that parses shows the server message, and one that does not shows the
            // generic server error. Both paths close the loading dialog.
            ReturnValue returnValues = GsonUtil.getPerson(e, ReturnValue.class);
            if (returnValues != null) {
                ToastUtil.showToast(getApplicationContext(), returnValues.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * 提交审核
     */
    class ShenHeInfo extends DefaultHttpCallback {
        /**
         * When true, a successful audit leaves this screen.
         */
        private boolean isFinish;

        public ShenHeInfo(Context context, boolean isFinish) {
            super(context);
            this.isFinish = isFinish;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Both analytics events are sent on every successful audit, before the reply body is
            // read.
            MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_audit_bills", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_audit_bills", "market_audit_bills", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            // A finishing submit re-enables the button, opens MarkActivity and closes both this
            // screen and MarketCatActivity. Otherwise the screen stays open.
            if (isFinish) {
                isButtonClick = true;
                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarkActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The double-click guard is released only for a finishing submit, matching the success
            // path.
            if (isFinish) {
                isButtonClick = true;
            }
            if (returnValue != null) {
                dismissLoadDialog();
                // Read before branching, but only the State 0 branch uses it.
                String dataFieldValue = returnValue.getDataFieldValue("isContinueAudit");
                // State -11 opens the distribution dialog. After it succeeds, the audit is
                // submitted again with allData and empty extra arguments.
                if (returnValue.State == -11) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                    DistributionDialogUtils.getInstence().showDistributionDialog(MarketCatFoundUpdateActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {

                            shenHeInfo(allData, "", "");

                        }
                    });
                } else if (returnValue.State == 0 && StringUtil.isSame(returnValue.Message, "0:该单为先款后货单据，请先完成付款")) {
                    // The cancel button is the one that opens the payment screen; the confirm
                    // button only closes the dialog.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MarketCatFoundUpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前手推车单已经设为【先款后货】管控，请将手推车发给客户，客户付款后自动转为销售单")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Both gathering URLs must be set, otherwise only a toast is
                                    // shown.
                                    if (!StringUtil.isEmpty(nocheck_gathering_url) && !StringUtil.isEmpty(detail_url)) {
                                        String prodId = "";
                                        // The order fields come from the first title row. When
                                        // there are no title rows they stay "".
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            prodId = markCatTitles.get(0).getId() + "";
                                        }
                                        String docNo = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            docNo = markCatTitles.get(0).getDocno();
                                        }
                                        String price = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            price = markCatTitles.get(0).getAutamt();
                                        }
                                        String xboss_cf_borne_handling_fee = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            xboss_cf_borne_handling_fee = markCatTitles.get(0).cf_borne_handling_fee;
                                        }
                                        String kM_Phone = "";
                                        String kM_tel = "";
                                        if (markCat2Titles.size() > 0) {
                                            kM_tel = markCat2Titles.get(0).getTel();
                                            kM_Phone = markCat2Titles.get(0).mobie;
                                        }
                                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, ProceedsActivity.class);
                                        intent.putExtra("PRICE_KEY", price);
                                        intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                                        intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                                        // QR_CODE_KEY carries the same URL as QR_CODE_KEY_NOCHECK.
                                        intent.putExtra("QR_CODE_KEY", nocheck_gathering_url);
                                        intent.putExtra("gathering_id", "");
                                        intent.putExtra("customerId", keId);
                                        intent.putExtra("customerName", keNewName);
                                        intent.putExtra("LINKMAN_KEY", "");
                                        // The mobile number is preferred, and the telephone number
                                        // is used only when the mobile is empty.
                                        intent.putExtra("TEL_KEY", StringUtil.isEmpty(kM_Phone) ? kM_tel : kM_Phone);
                                        intent.putExtra("SHOP_NUMBER_KEY", "");
                                        intent.putExtra("IS_SALE_ORDER", false);
                                        intent.putExtra("DOCNO", docNo);
                                        intent.putExtra("CFBORNEHANDLINGFEE", xboss_cf_borne_handling_fee);
                                        intent.putExtra("isMarkInTo", "true");
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未开通小鹅易结!");
                                    }
                                }
                            });
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();

                } else if (returnValue.State == 0 && StringUtil.isSame(dataFieldValue, "1")) {
                    final SweetAlertDialog swin = new SweetAlertDialog(MarketCatFoundUpdateActivity.this, SweetAlertDialog.WARNING_TYPE);
                    swin.setTitleText(returnValue.Message)
                            .setCancelText("继续审核")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    shenHeInfo(null, "1", returnValue.Message);
                                }
                            });
                    swin.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
                } else {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Loads price history and price info for the clicked part, then opens the dialog chosen by
     * pagJi.
     */
    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;
        int pagXiuOrTian;

        public GtHistoryMoney(Context context, View view, final AlertDialog dialog, int pagXiuOrTian) {
            super(context);
            this.view = view;
            this.dialog = dialog;
            this.pagXiuOrTian = pagXiuOrTian;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // An empty dtLastPrice leaves selectPeiHistorys untouched, so rows from an earlier
            // part can still be read below.
            if (!"".equals(returnValue.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(returnValue.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // A purchase price above zero on the clicked row wins over history, and only
            // shangJinJia changes here. The sale and quote prices keep whatever they held before,
            // and selectNowPosition must be a valid index into markCatPeis.
            if (markCatPeis != null && markCatPeis.size() != 0 && MyIntegerUtils.parseDouble(markCatPeis.get(selectNowPosition).getPurprice()) > 0) {
                shangJinJia = markCatPeis.get(selectNowPosition).getPurprice() + "";

            } else {
                // Without a row price, the first history row supplies all three prices. If there
                // is no history row, all three become "0.00".
                if (!"".equals(returnValue.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                    shangJinJia = selectPeiHistorys.get(0).getPurlastprice();

                    shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();

                    shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();
                } else {

                    shangJinJia = "0.00";

                    shangShouJia = "0.00";

                    shangBaoJia = "0.00";
                }
            }
            // Both lists are cleared together and filled entry by entry. Index i in listKeyMomey
            // and listValuesMomey always comes from the same map entry, in each map's iteration
            // order.
            listKeyMomey.clear();
            listValuesMomey.clear();
            List<Map<String, Object>> markCatProductPriceInfo = returnValue.getDataTableFieldValue("productPriceInfo");
            if (markCatProductPriceInfo != null) {
                for (Map<String, Object> map : markCatProductPriceInfo) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(value);
                    }
                }
            }

            // pagJi picks the dialog: 1 opens onClickListener1, and 2 opens onClickListener2 or
            // onClickListener2_2 depending on pagXiuOrTian. Any other value opens
            // onClickListener3.
            if (pagJi == 1) {
                onClickListener1(view, dialog);
            } else if (pagJi == 2) {
                if (pagXiuOrTian == 1) {
                    onClickListener2(view, dialog);
                } else {
                    onClickListener2_2(view, dialog);
                }
            } else {
                // Any pagXiuOrTian other than 1 is passed on as 2.
                if (pagXiuOrTian == 1) {
                    onClickListener3(view, dialog, 1);
                } else {
                    onClickListener3(view, dialog, 2);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A parsed failure closes the loading dialog without any toast; only an unparseable
            // body shows the server error.
            ReturnValue returnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValues != null) {
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }


    /**
     * 读取 Items 中的两个值后刷新弹窗
     */
    class GetMengNums extends DefaultHttpCallback {
        AlertDialog dialog;
        View view;

        public GetMengNums(Context context, View view, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
            this.view = view;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Items needs at least two entries: the Value of entry 0 becomes mengDanName and
                // the Value of entry 1 becomes mengDanNums. A short array or a missing key ends in
                // the catch, and the dialog is not refreshed.
                JSONObject jsonObject2 = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                mengDanName = jsonObject2.getString("Value");
                JSONObject jsonObject3 = (JSONObject) jsonObject.getJSONArray("Items").get(1);
                mengDanNums = jsonObject3.getString("Value");
                onClickListener2(view, dialog);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValues != null) {
                ToastUtil.showToast(getApplicationContext(), returnValues.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }


}
