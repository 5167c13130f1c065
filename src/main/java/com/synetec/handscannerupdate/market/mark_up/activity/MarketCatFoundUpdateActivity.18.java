package com.synetec.handscannerupdate.market.mark_up.activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundUpdateAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {


    /**
     * Static instance used as the toast context for the "no more data" messages below.
     */
    public static MarketCatFoundUpdateActivity activity;

    String danId = "";
    String docno = "";
    String keId = "";
    String jieId = "";
    String jieName = "";
    String zeRangMoney = "";
    String str_departmentId = "";
    String str_department = "";
    String cfDefaultAccountId = "";
    String empId = "";
    String songId = "";
    String songName = "";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    String shouHuoRen = "";
    String shouHuoPhone = "";


    String accid = "";
    String ispayfirst = "";
    String taxtype = "";
    String taxrate = "";

    public String platenumber;
    public String platenumberId;

    MarketCatFoundUpdateAdapter marketCatFoundUpdateAdapter;
    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<MarkCatTitle2Modle>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<MarkCatPeisModle>();
    /**
     * Page 1 triggers the full reload path in the response handler. Higher pages only append
     * details.
     */
    int page = 1;
    private boolean isButtonClick = true;

    SharedPreferencesHelper sp;
    String isdirectcustomer;



    String nocheck_gathering_url, detail_url;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_priceSystem)
    TextView tvPriceSystem;

    @BindView(R.id.tv_distributionType)
    TextView tvDistributionType;

    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;

    @BindView(R.id.lr_noneNewCar)
    LinearLayout lrNoneNewCar;

    boolean isScan;
    boolean isSearch;
    MediaPlayer mpAddYi;

    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    private String opamt;
    private String optype;

    private String freightinstructions;
    private String freightinstructionsid;

    /**
     * Handles the sales order query response: fills the order, payment and
     * delivery views and the product list.
     */
    class GetMarkCatPeis extends DefaultHttpCallback{

        public GetMarkCatPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Reset on both success and failure, so the flag never stays false after a request
            // finishes.
            isButtonClick = true;
            // Plays the add sound only for scan-triggered loads. isScan is reset on every
            // response, so the next refresh stays silent. The player is created once and reused.
            if(isScan){
                if (mpAddYi == null) {
                    mpAddYi = MediaPlayer.create(MarketCatFoundUpdateActivity.this, R.raw.jiayi);
                }
                mpAddYi.setLooping(false);
                mpAddYi.start();
            }
            isScan = false;
            ReturnValue value= MyGsonUtils.parseJSON(result, ReturnValue.class);
            isSearch = false;

            List<MarkCatTitleModle> markCatTitles2 = value.getPersons("dtSalOrder", MarkCatTitleModle.class);
            nocheck_gathering_url = value.getDataFieldValue("nocheck_gathering_url");
            detail_url = value.getDataFieldValue("detail_url");
            List<MarkCatPeisModle> markCatPeis2 = value.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);

            // Page 1 is a full reload: the order header, stored context values and detail list are
            // rebuilt. Later pages only append details.
            if(page==1){
                markCatTitles.clear();
                if(markCatTitles2!=null&&markCatTitles2.size()!=0){
                    // Tax rate, pay-first and customer type are taken from the order only when an
                    // order id is set. An empty tax rate is stored as "0".
                    if(!StringUtil.isEmpty(danId)){
                        taxrate = markCatTitles2.get(0).taxrate;
                        ispayfirst = markCatTitles2.get(0).ispayfirst;
                        AppContext.getInstance().put("taxrate", StringUtil.isEmpty(taxrate) ? "0" : taxrate);
                        // isdirectcustomer wins over subsendflag. Flag "1" gives "1", else
                        // subsendflag "1" gives "2", else "0". The result is persisted so other
                        // screens read the same value.
                        if(StringUtil.isSame(markCatTitles2.get(0).isdirectcustomer, "1")){
                            isdirectcustomer = "1";
                        }else if(StringUtil.isSame(markCatTitles2.get(0).subsendflag, "1")){
                            isdirectcustomer = "2";
                        }else{
                            isdirectcustomer = "0";
                        }
                        sp.putString("isdirectcustomer", isdirectcustomer);
                    }
                    // The customer id is adopted from the order only if none was chosen yet, and
                    // the customer header is then fetched for it.
                    if (TextUtils.isEmpty(keId)) {
                        keId = markCatTitles2.get(0).getCustomerid();
                        getMartCatTitle();
                    }

                    markCatTitles.addAll(markCatTitles2);
                    AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);
                    AppContext.getInstance().put("detail_url", detail_url);
                    // Tel and mobile come from markCat2Titles, not from this response. An empty
                    // list stores "" rather than leaving the old value.
                    AppContext.getInstance().put("cfbornehandlingfee", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_borne_handling_fee : "");
                    AppContext.getInstance().put("tel", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).getTel() : "");
                    AppContext.getInstance().put("mobie", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).mobie : "");
                    AppContext.getInstance().put("docnoId", markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getId() : "");
                    AppContext.getInstance().put("docnoName", markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getDocno() : "");
                    AppContext.getInstance().put("docnoAutamt", markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getAutamt() : "");

                    vinAddMarkDocnoBean.customerName = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getCustomername() : "";
                    vinAddMarkDocnoBean.customerId = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getCustomerid() : "";
                    vinAddMarkDocnoBean.docnoId = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getId()+"" : "";
                    vinAddMarkDocnoBean.outId = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).giftbillid+"" : "";
                    vinAddMarkDocnoBean.docno = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getDocno()+"" : "";
                    // Keeps docno in step with the bean so later requests use the number just
                    // returned.
                    docno = vinAddMarkDocnoBean.docno;
                    getSalesOrderActionGetFirstAudit();
                }
                if(markCatTitles.size()>0){
                    // Payment and delivery names are overwritten from the order only when it has
                    // an id. Otherwise the names already chosen are shown, falling back to the
                    // order's values when empty.
                    if(!StringUtil.isEmpty(vinAddMarkDocnoBean.docnoId)) {
                        jieName = markCatTitles.get(0).getPaymentname();
                        songName = markCatTitles.get(0).getDelivername();
                    }
                    tvPayment.setText(!StringUtil.isEmpty(jieName)?jieName:markCatTitles.get(0).getPaymentname());
                    tvPriceSystem.setText(markCatTitles.get(0).pricename);
                    vinAddMarkDocnoBean.pricelevel = markCatTitles.get(0).pricename;
                    tvDistributionType.setText(!StringUtil.isEmpty(songName)?songName:markCatTitles.get(0).getDelivername());
                    // Pay-first orders show the number through an HTML format string with a
                    // pay-first label. Other orders show the plain number.
                    if(StringUtil.isSame(ispayfirst, "1")){
                        tvDocno.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst_20242E), markCatTitles.get(0).getDocno(), "（先款后货）")));
                    }else{
                        tvDocno.setText(markCatTitles.get(0).getDocno());
                    }
                }else{
                    tvDocno.setText("暂无单号,添加配件后自动生成");
                }
                // Details are filled here so the edit bar's visibility reflects this response. The
                // list is cleared and refilled again below, so it ends up holding each detail
                // once.
                if (!"".equals(danId)) {
                    markCatPeis.clear();
                    if(markCatPeis2!=null){
                        markCatPeis.addAll(markCatPeis2);
                    }
                    if(markCatPeis.size()>0){
                        rlEdit.setVisibility(View.VISIBLE);
                    }else{
                        rlEdit.setVisibility(View.INVISIBLE);
                    }
                    if (markCatTitles != null && markCatTitles.size() > 0) {
                        MarkCatTitleModle markCatTitleModle = markCatTitles.get(0);
                        // getPaymentid(), getPaymentname() and getLogisticsid() must not be null
                        // here, or toString() throws.
                        jieId = markCatTitleModle.getPaymentid().toString();
                        jieName = markCatTitleModle.getPaymentname().toString();
                        zeRangMoney = markCatTitleModle.getDecamt();
                        songId = markCatTitleModle.getDeliverid();
                        songName = markCatTitleModle.getDelivername();
                        str_departmentId = markCatTitleModle.departmentid;
                        str_department = markCatTitleModle.departmentname;
                        cfDefaultAccountId = markCatTitleModle.cf_defaultaccountid;
                        empId = markCatTitleModle.empid;

                        platenumberId = markCatTitleModle.serserverrecordid;
                        platenumber = markCatTitleModle.serserverrecordname;
                        adress = markCatTitleModle.getDeliveryaddr();


                        opamt = markCatTitleModle.opamt;
                        optype = markCatTitleModle.optype;
                        freightinstructions = markCatTitleModle.freightinstructions;
                        freightinstructionsid = markCatTitleModle.freightinstructionsid;
                        remark = markCatTitleModle.getRemarks();
                        //物流 收货人 收货人电话
                        wuId = markCatTitleModle.getLogisticsid().toString();
                        wuName = markCatTitleModle.getLogisticsname();
                        shouHuoRen = markCatTitleModle.getReceiver();
                        shouHuoPhone = markCatTitleModle.getReceiverphone();
                        accid = markCatTitleModle.accid;
                        taxtype = markCatTitleModle.taxtype;
                        ispayfirst = markCatTitleModle.ispayfirst;
                    }
                }
                getMarkCatProds();
            }

            onLoad();
            if(page==1){
                markCatPeis.clear();
            }
            // An empty later page means the end of the list and shows a toast. An empty first page
            // still refreshes the adapter so stale rows disappear.
            if(markCatPeis2!=null&&markCatPeis2.size()>0){
                markCatPeis.addAll(markCatPeis2);
                marketCatFoundUpdateAdapter.notifyDataSetChanged();
            }else{
                if (page == 1) {
                    marketCatFoundUpdateAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showmToast(activity, "暂无更多数据！");
                }
            }
            // The empty view replaces the list only for an existing order. A new order keeps the
            // list view whatever its size.
            if (!"".equals(danId)) {
                if(markCatPeis.size()>0){
                    lrNoneNewCar.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                }else{
                    lrNoneNewCar.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Uses the server's message when the body parses. Otherwise a generic server error is
            // shown.
            ReturnValue rv1 = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            isSearch = false;
            isScan = false;
            if (rv1 != null) {
                ToastUtil.showToast(getApplicationContext(), rv1.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            onLoad();
            // A failed first page clears the list and still loads products. A failed later page is
            // reported as having no more data.
            if (page == 1) {
                markCatPeis.clear();
                marketCatFoundUpdateAdapter.notifyDataSetChanged();

                getMarkCatProds();
            } else {
                ToastUtil.showmToast(activity, "暂无更多数据！");
            }
        }
    }

}
