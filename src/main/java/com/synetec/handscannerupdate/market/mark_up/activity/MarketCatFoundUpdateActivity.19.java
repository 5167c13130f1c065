package com.synetec.handscannerupdate.market.mark_up.activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener,
XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback,
SuperSwipeRefreshLayout.OnPullRefreshListener,SuperSwipeRefreshLayout.OnPushLoadMoreListener , DrawMarkCallback.IOnPupDismiss{


    public static MarketCatFoundUpdateActivity activity;
    @BindView(R.id.tv_cusName)
    TextView tvCusName;//客户名称
    @BindView(R.id.tv_payment)
    TextView tvPayment;//结算方式
    @BindView(R.id.tv_priceSystem)
    TextView tvPriceSystem;//价格体系
    @BindView(R.id.tv_distributionType)
    TextView tvDistributionType;//送货方式
    @BindView(R.id.tv_cusAdrees)
    TextView tvCusAdrees;//客户地址
    @BindView(R.id.tv_comeMoney)
    TextView tvComeMoney;//余额
    @BindView(R.id.tv_creditControl)
    TextView tvCreditControl;//信用额度控制
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
    VinAddMarkDocnoBean vinAddMarkDocnoBean;//传递过来的值
    String cusIDDis;//用户id
    String danId="";//单号id

    String jieName="";//结算
    String songName="";//送货方式
    String taxrate="";//税率

    /**
     * Loads the customer header for the document. Only the first "dtCustomer" row is used to fill
     * the views and the shared AppContext values.
     */
    private class GetMartCatTitle extends DefaultHttpCallback {
        public GetMartCatTitle(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<MarkCatTitle2Modle> mDtCustomers = mReturnValue.getPersons("dtCustomer", MarkCatTitle2Modle.class);
            // A null list leaves the previous rows and the views as they were. An empty list is
            // handled by the else branch below.
            if (mDtCustomers != null) {
                markCat2Titles.clear();
                markCat2Titles.addAll(mReturnValue.getPersons("dtCustomer", MarkCatTitle2Modle.class));
                if (markCat2Titles!=null&&!markCat2Titles.isEmpty()&&markCat2Titles.size()>0) {
                    // Shared through AppContext so that other screens read the same price lock and
                    // customer id.
                    AppContext.getInstance().put("pricelocked", markCat2Titles.get(0).pricelocked);
                    cusIDDis = "" + markCat2Titles.get(0).getId();
                    AppContext.getInstance().put("cusIDDis", cusIDDis);
                    tvCusName.setText(markCat2Titles.get(0).getName());
                    // When editing an existing document, the server's payment and delivery names
                    // replace any earlier choice. Otherwise a non-empty jieName or songName kept
                    // from before wins over the server value.
                    if (!StringUtil.isEmpty(vinAddMarkDocnoBean.docnoId)){//修改状态
                        jieName=markCat2Titles.get(0).paymentname;
                        songName=markCat2Titles.get(0).delivername;
                    }
                    tvPayment.setText(!StringUtil.isEmpty(jieName) ? jieName : markCat2Titles.get(0).paymentname);
                    tvPriceSystem.setText(markCat2Titles.get(0).getPricelevel());
                    // Written back into the passed-in bean so that later steps use this customer's
                    // price level.
                    vinAddMarkDocnoBean.pricelevel=markCat2Titles.get(0).getPricelevel();
                    tvDistributionType.setText(!StringUtil.isEmpty(songName) ? songName :  markCat2Titles.get(0).delivername);
                    tvCusAdrees.setText(markCat2Titles.get(0).getAddress() + "  " + markCat2Titles.get(0).getTel());
                    if (StringUtil.isEmpty(markCat2Titles.get(0).getAddress()) && StringUtil.isEmpty(markCat2Titles.get(0).getTel())) {
                        tvCusAdrees.setVisibility(View.GONE);
                    } else {
                        tvCusAdrees.setVisibility(View.GONE);
                    }
                    tvComeMoney.setText(""+ markCat2Titles.get(0).getBalanceamt());
                    tvCreditControl.setText(markCat2Titles.get(0).getCreditflagname());
                    // The tax rate is seeded only for a new document (empty danId), so an edited
                    // document keeps its rate. An empty rate is stored as "0".
                    if (StringUtil.isEmpty(danId)){//新建单据 赋值
                        taxrate=markCat2Titles.get(0).taxrate;
                        String s = StringUtil.isEmpty(taxrate)?"0":taxrate;
                        AppContext.getInstance().put("taxrate", s);
                    }
                } else {
                    // Only balance and credit are blanked here. The other header views keep their
                    // earlier text.
                    tvCreditControl.setText("");
                    tvComeMoney.setText("");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // If the failure body can't be parsed, the generic server error string is shown
            // instead.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
}
