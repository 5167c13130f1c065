package com.synetec.handscannerupdate.market.mark_up.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundUpdateAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {


    public static MarketCatFoundUpdateActivity activity;

    String pw1, pw2, pw3;

    String nocheck_gathering_url, detail_url;//扫码收款

    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    @BindView(R.id.tv_money)
    TextView tvMoney;//总金额
    @BindView(R.id.tv_nums)
    TextView tvNums;//配件数量
    @BindView(R.id.img_intoTop)
    ImageView imgIntoTop;

    MarketCatFoundModle marketCatFoundModle;
    Dialog dialogHandle;

    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;//滚动

    @BindView(R.id.tv_firstAduit)
    TextView tvFirstAduit;//初审
    @BindView(R.id.tv_aduit)
    TextView tvAduit;

    MarkCatPeisModle markCatPeisNowModle;
    String danId = "";//单据id
    String docno = "";//单号
    String taxrate = "";//税率
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatFoundUpdateAdapter marketCatFoundUpdateAdapter;

    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();

    int page = 1;
    private boolean isButtonClick = true;//是否能点击
    List<MarketCatBean> listBatch = new ArrayList<>();

    //生成收款码后打开收款页
    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {

        String autamt;//总金额
        String cust_id;
        String customername;
        String mobile;
        String tel;
        String docno;
        String nocheck_gathering_url;
        String detail_url;
        String cfbornehandlingfee;

        public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
            super(context);
            this.autamt = autamt;//总金额
            this.cust_id = cust_id;
            this.customername = customername;
            this.mobile = mobile;
            this.tel = tel;
            this.docno = docno;
            this.nocheck_gathering_url = nocheck_gathering_url;
            this.detail_url = detail_url;
            this.cfbornehandlingfee = cfbornehandlingfee;

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                String gathering_url = value.getDataFieldValue("gathering_url");
                // With no gathering URL the payment page is not opened. If the whole reply fails
                // to parse, nothing is shown beyond closing the loading dialog.
                if (StringUtil.isEmpty(gathering_url)) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
                } else {
                    Intent intent = new Intent(MarketCatFoundUpdateActivity.this, ProceedsActivity.class);
                    intent.putExtra("PRICE_KEY", autamt);
                    intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent.putExtra("QR_CODE_KEY", gathering_url);
                    // An empty gathering id marks a new payment rather than an existing record.
                    intent.putExtra("gathering_id", "");//收款的为空
                    intent.putExtra("customerId", cust_id);
                    intent.putExtra("customerName", customername);
                    intent.putExtra("LINKMAN_KEY", "");
                    // The mobile number is preferred, and the telephone number is used only when
                    // the mobile number is empty.
                    intent.putExtra("TEL_KEY", StringUtil.isEmpty(mobile) ? tel : mobile);
                    intent.putExtra("SHOP_NUMBER_KEY", "");
                    intent.putExtra("IS_SALE_ORDER", false);

                    intent.putExtra("DOCNO", docno);
                    intent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                    intent.putExtra("isMarkInTo", "true");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // If the error reply cannot be parsed, the generic server error text is shown instead.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }


    //点击收款
    public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
        // The loading dialog shown here is closed by the callback on both success and failure.
        showLoadDialog();
        final Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url, cfbornehandlingfee)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    public void scrollScroll() {
        myScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top button appears only while scrolling down past 500 px and hides only
                // while scrolling up to 500 px or less. A scroll in the other direction leaves it
                // as it is.
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑" + scrollY);
                    if (scrollY > 500) {
                        imgIntoTop.setVisibility(View.VISIBLE);
                    }

                }
                if (scrollY < oldScrollY) {
                    Log.e("=====", "上滑");
                    if (scrollY <= 500) {
                        imgIntoTop.setVisibility(View.GONE);
                    }
                }
                if (scrollY == 0) {
                    Log.e("=====", "滑倒顶部");
                }
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, 3000 px of content in a 1200 px view ends at 1800.
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                    Log.e("=====", "滑倒底部");
                }
            }
        });
    }


    /**
     * Reloads a single order line after an edit and refreshes the order header, the stored order
     * values and the title from the reply.
     */
    class GetMarkCatPeisOrder extends DefaultHttpCallback {

        public GetMarkCatPeisOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The click guard is released on both success and failure, so the button cannot stay
            // locked after a reply.
            isButtonClick = true;
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                List<MarkCatPeisModle> salOrderDetials = value.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);
                List<MarkCatTitleModle> markCatTitleModles = value.getPersons("dtSalOrder", MarkCatTitleModle.class);//总单据
                nocheck_gathering_url = value.getDataFieldValue("nocheck_gathering_url");
                detail_url = value.getDataFieldValue("detail_url");

                // With no returned details, neither the list, the stored order values nor the
                // title is updated. Only the gathering URLs at 213 and 214 are refreshed.
                if (salOrderDetials != null && salOrderDetials.size() != 0) {
                    // 用返回的配件替换列表中同 id 的配件
                    for (int i = 0; i < markCatPeis.size(); i++) {
                        if (StringUtil.isSame(markCatPeis.get(i).getId(), salOrderDetials.get(0).getId())) {
                            MarkCatPeisModle modle = markCatPeis.get(i);
                            // Inserting the new detail after the old one and then removing the old
                            // object leaves the new detail at the old index, so the row keeps its
                            // position. Only the first returned detail is used, and the loop stops
                            // at the first id match.
                            markCatPeis.add(i + 1, salOrderDetials.get(0));
                            markCatPeis.remove(modle);
                            marketCatFoundUpdateAdapter.notifyDataSetChanged();
                            break;
                        }

                    }

                    //计算税率
                    if (markCatTitleModles != null && markCatTitleModles.size() != 0 && !StringUtil.isEmpty(danId)) {
                        taxrate = markCatTitleModles.get(0).taxrate;
                        // An empty tax rate is stored as "0", so readers of "taxrate" always get a
                        // value.
                        AppContext.getInstance().put("taxrate", StringUtil.isEmpty(taxrate) ? "0" : taxrate);//税率

                        AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);

                        AppContext.getInstance().put("detail_url", detail_url);

                        // The handling fee comes from this screen's markCatTitles list, not from
                        // the header rows in this response. The phone values at 240 and 242
                        // likewise come from markCat2Titles.
                        AppContext.getInstance().put("cfbornehandlingfee", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_borne_handling_fee : "");//搬运费

                        AppContext.getInstance().put("tel", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).getTel() : "");

                        AppContext.getInstance().put("mobie", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).mobie : "");

                        AppContext.getInstance().put("docnoId", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getId() : "");//单据id
                        AppContext.getInstance().put("docnoName", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getDocno() : "");//单号
                        AppContext.getInstance().put("docnoAutamt", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getAutamt() : "");//总金额
                    }

                    setMarkTitleDatas(markCatTitleModles, salOrderDetials.get(0));
                }

            }


        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }


    public void getMarkCatProds() {
        marketCatFoundPresenter.getMarkCatProds(this, vinAddMarkDocnoBean.docnoId, tvMoney, tvNums, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> markCatTitles_proces, List<MarkCatPeisModle> salOrderDetials) {
                // The list is cleared before refilling, so a null result leaves the adapter empty
                // rather than stale.
                mListSalOrderDetials.clear();
                if (salOrderDetials != null) {
                    mListSalOrderDetials.addAll(salOrderDetials);
                }
                marketCatFoundUpdateAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {

            }
        });
    }


    public void getSalesOrderActionGetFirstAudit() {
        // Without a document id there is nothing to audit, so both buttons are hidden and no
        // request is sent.
        if (StringUtil.isEmpty(danId)) {
            tvFirstAduit.setVisibility(View.GONE);
            tvAduit.setVisibility(View.GONE);
            return;
        }
        marketCatFoundModle.getSalesOrderActionGetFirstAudit(this, danId, new MarketCatFoundCallback.ISalesOrderActionGetFirstAuditCallback() {

            @Override
            public void getFirstAuditData(boolean btnbegaudit, boolean btnUnbegaudit) {
                // Both buttons are hidden first, so a previous result never stays visible.
                // btnbegaudit wins over btnUnbegaudit, and only the reverse state shows both
                // buttons.
                tvFirstAduit.setVisibility(View.GONE);
                tvAduit.setVisibility(View.GONE);
                if (btnbegaudit) {
                    tvFirstAduit.setText("初审");
                    tvFirstAduit.setVisibility(View.VISIBLE);
                } else if (btnUnbegaudit) {
                    tvFirstAduit.setText("反初审");
                    tvFirstAduit.setVisibility(View.VISIBLE);
                    tvAduit.setVisibility(View.VISIBLE);
                } else {
                    tvAduit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failue() {
                // If the audit query fails, only the audit button is shown.
                tvAduit.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Handles the reply to saving a line's quantity and price. The edit dialog is closed whether
     * the save succeeds or fails.
     */
    private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {
        String nums, marketPrice;
        Dialog dialogHandle;

        public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialogHandle) {
            super(context);
            this.nums = nums;
            this.marketPrice = marketPrice;
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");
            // The dialog is dismissed only while it is showing and the activity is not finishing,
            // so it is never dismissed on a window that is going away.
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
            // The three pw values are cleared only after a successful edit. A failed edit keeps
            // them.
            pw1 = "";
            pw2 = "";
            pw3 = "";

            // With no batch items, only the row that was edited is reloaded by its id, so
            // markCatPeisNowModle must already be set. Otherwise the current page is reloaded.
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // A failure with an unreadable reply shows no message and only closes the dialogs.
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
        }
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPupDismiss() {
        getMarkCatProds();
    }
}
