package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.LianMengPeiModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatHandProdActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, row-click, pull-to-refresh and cart-popup-dismiss listener, so one
 * instance receives events from the toolbar buttons, the XListView, the dialogs wired in
 * onClickListener3 and the presenter's cart popup.
 */
public class MarketCatMengLieBiaoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, DrawMarkCallback.IOnPupDismiss {
    XListView xListView;
    /**
     * Adapter over lianMengPeis; the list callbacks call notifyDataSetChanged on it after changing
     * that list, and getMarkCatProds calls it too after loading the cart.
     */
    Myadapter mAdapter;
    /**
     * Static handle assigned in onCreate; the tv_return branch of onClick passes it to
     * FinishSelectActivity so this screen closes together with the other product-picking screens.
     */
    public static MarketCatMengLieBiaoActivity activity = null;

    /**
     * Rows currently shown. Refresh responses replace them and load-more responses append to them.
     * Adapter positions index this list directly, while XListView item clicks arrive one higher,
     * so onItemClick subtracts one.
     */
    ArrayList<LianMengPeiModle> lianMengPeis = new ArrayList<LianMengPeiModle>();
    /**
     * Last purchase, last sale and last quoted price as display strings. GtHistoryMoney rewrites
     * them, and both dialog binders copy them into labels and tap-to-fill rows. They start empty,
     * and any of them a response does not overwrite keeps its value from the previous product.
     */
    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";

    /**
     * Lines of the current order as last returned by the presenter; handed to the cart dialog when
     * lr_shopping is tapped and refreshed after every add, edit or cart-popup close.
     */
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    VINSelectPresenter vinSelectPresenter;
    MarketCatFoundPresenter marketCatFoundPresenter;
    /**
     * Order header taken from AppContext under vinAddMarkDocnoBean; this screen reads customerName
     * from it and writes docnoId when the first add creates the order.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    SharedPreferencesHelper sp;
    String cusIDDis;
    String midDis;
    /**
     * Sends the order-changed broadcast after each successful add or edit response.
     */
    LocalBroadcastManager lbm;

    /**
     * Bound by ButterKnife.bind in onCreate; getMarkCatProds hands tvMoney and tvNums to the
     * presenter, which writes the cart totals into them.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    /**
     * Tapping this opens the cart dialog. Like the other bound fields it is null until
     * ButterKnife.bind runs, so initView must come after the bind.
     */
    @BindView(R.id.lr_shopping)
    LinearLayout lrShopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(this);
        // Published before the layout is set so other screens can finish this one through the
        // static field.
        activity = this;
        setContentView(R.layout.activity_market_cat_meng_liebiao);
        // Must follow setContentView so the @BindView fields can be found, and precede initView,
        // which attaches listeners to lrShopping and tvReturn.
        ButterKnife.bind(this);

        // Search criteria reused by every list request, including on refresh and load-more;
        // getZiYouPeis and its callback also change its classifiType.
        ziYouPeiSAG = (ZiYouPeiSAG) getIntent().getSerializableExtra("ziYouPeiSAG");

        SharedPreferencesHelper sph = new SharedPreferencesHelper(this);
        // keId and danId are snapshots taken once here. The add callbacks later update danId,
        // while several request builders read danId from preferences at request time instead of
        // from the field.
        keId = sph.getString("keId");
        danId = sph.getString("danId");
        // Reuses an order header another screen stored in AppContext, or starts from an empty bean
        // so later reads such as customerName and writes to docnoId have an object to work on; the
        // new bean is not put back into AppContext here.
        Object ob = AppContext.getInstance().get("vinAddMarkDocnoBean");
        if (null != ob) {
            vinAddMarkDocnoBean = (VinAddMarkDocnoBean) ob;
        } else {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }

        initView();
    }

    /**
     * Creates the presenters, looks up and wires the views, then starts the first page request and
     * the cart load; the two requests run independently and may answer in either order.
     */
    public void initView() {
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        vinSelectPresenter = new VINSelectPresenter();
        sp = new SharedPreferencesHelper(this);
        // Views without @BindView are looked up by hand; lrShopping and tvReturn are already bound
        // by ButterKnife.
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        search = (ImageView) findViewById(R.id.search);
        zhiDing = (ImageView) findViewById(R.id.zhiding);
        xListView = (XListView) findViewById(R.id.listView);

        rl_back.setOnClickListener(this);
        search.setOnClickListener(this);
        zhiDing.setOnClickListener(this);
        lrShopping.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
        xListView.setOnItemClickListener(this);

        // Both gestures are enabled; onRefresh and onLoadMore decide which query to repeat and in
        // which mode.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        mAdapter = new Myadapter();
        xListView.setAdapter(mAdapter);

        // The isAllianceProd extra picks the query here and again in onRefresh and onLoadMore, so
        // the screen stays on one query for its life. page is still 1 and isRefLodPag 1, so the
        // first response is handled as a refresh that replaces the list.
        if (getIntent().hasExtra("isAllianceProd")) {
            //常用配件模糊查询
            getZiYouPeis(ziYouPeiSAG, page);
        } else {
            getLianMengPeis(ziYouPeiSAG, page);
        }

        // Fetches the current order lines for danId so the totals bar and the cart show products
        // added earlier in this order.
        getMarkCatProds();
    }

    /**
     * 1 means the pending list request is a refresh whose rows replace lianMengPeis, 2 means a
     * load-more whose rows are appended; onRefresh and onLoadMore set it just before sending and
     * the success callbacks read it.
     */
    int isRefLodPag = 1;
    /**
     * 1-based page index sent in the Pager with page size 10; onRefresh resets it to 1 and
     * onLoadMore increments it before sending.
     */
    int page = 1;
    String keId = "";
    String danId = "";
    /**
     * Existing order lines for the tapped product, filled by JudgeHaveMid; element 0 supplies the
     * quantity, the line id and the purchase price in modify mode. It is replaced only when a
     * response has rows, so it can still hold rows from a previous product.
     */
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    /**
     * Product rows from the same JudgeHaveMid response; the only place their count is read is one
     * branch that still opens the add dialog.
     */
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<PeiLianMengInfoModle>();
    /**
     * Product last tapped, set by onItemClick or a thumbnail tap. Every request builder and both
     * dialog binders read ids, prices and names from here, so it must be set before any of them
     * runs.
     */
    LianMengPeiModle lianMengPeiNowModle;
    /**
     * History rows from GtHistoryMoney; row 0 supplies the last purchase, sale and quoted prices.
     */
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<SelectPeiHistoryModle>();
    RelativeLayout rl_back;
    ImageView search, zhiDing;
    /**
     * Chooses which binder GtHistoryMoney runs again: 2 selects onClickListener2 and any other
     * value onClickListener3. Each tap path in this class sets it to 2 before requesting history.
     */
    int pagJi;
    /**
     * Read by both binders to prefill the quantity and by their OK handlers to choose between an
     * update and an insert request; each tap path sets it before the dialog is bound.
     */
    int pagIsTianOrXiu = 0;//1为修改，2为添加

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_shopping://确定选择
                // Hands the current order lines and header to the presenter's cart dialog; this
                // activity is passed as the dismiss listener, so onPupDismiss reloads the cart
                // once the dialog closes.
                vinSelectPresenter.showYetSelectMarkProdDialog(MarketCatMengLieBiaoActivity.this, mListSalOrderDetials, vinAddMarkDocnoBean, v, this);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.search:
                // The search icon also only closes this screen, returning to whichever screen
                // started it.
                finish();
                break;
            case R.id.tv_return:
                // Passes the stored order id and customer id from preferences plus the header's
                // customer name to the order update screen.
                SharedPreferencesHelper sph = new SharedPreferencesHelper(this);
                Intent intent = new Intent(this, MarketCatFoundUpdateActivity.class);
                intent.putExtra("danId", sph.getString("danId"));
                intent.putExtra("keId", sph.getString("keId"));
                intent.putExtra("keNewName", vinAddMarkDocnoBean.customerName);
                startActivity(intent);

                // After starting the order screen, closes the hand-entry, manual and this search
                // screen through their static instance fields, so none of them stays on the back
                // stack behind it.
                FinishSelectActivity.getInstance().finishActivity(MarketCatHandProdActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);
                break;
            case R.id.zhiding:
                // Jumps back to the first row; the adapter shows this button only while it binds
                // rows at position 10 or later.
                xListView.setSelection(0);
                break;
            default:
                break;
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // Restarts from page 1 in refresh mode so the success callback replaces the list instead
        // of appending to it.
        page = 1;
        isRefLodPag = 1;
        if (getIntent().hasExtra("isAllianceProd")) {
            //常用配件模糊查询
            getZiYouPeis(ziYouPeiSAG, page);
        } else {
            getLianMengPeis(ziYouPeiSAG, page);
        }

    }

    //加载数据
    @Override
    public void onLoadMore() {
        // Switches to append mode and advances the page before sending; for example after the
        // first load page is 1, so this asks for page 2, rows 11 to 20 of the result.
        isRefLodPag = 2;
        page++;
        if (getIntent().hasExtra("isAllianceProd")) {
            //常用配件模糊查询
            getZiYouPeis(ziYouPeiSAG, page);
        } else {
            getLianMengPeis(ziYouPeiSAG, page);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferencesHelper sph = new SharedPreferencesHelper(this);
        // List positions here are one higher than lianMengPeis indices, so position 1 selects
        // element 0; the adapter's own positions need no such shift.
        lianMengPeiNowModle = lianMengPeis.get(position - 1);
        // With no stored order id there is no order to search, so the dialog opens at once in add
        // mode; otherwise judgeHaveMid asks the server first and its callback opens the dialog.
        if ("".equals(sph.getString("danId"))) {
            //先判断有货与无货
            if ("有货".equals(lianMengPeis.get(position - 1).getStkqty())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng1, null);
                // show() runs first; the live window is then resized to the full display width and
                // height and given the inflated layout in place of the builder's empty content.
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth(); //设置宽度
                lp.height = display.getHeight(); //设置高度
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the text fields in the replaced content open
                // the soft keyboard; an AlertDialog built with no text fields keeps that flag set
                // on its window.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                pagIsTianOrXiu = 2;
                // Binds the fields at once using the shang prices already held, then
                // getHistoryMoney fetches fresh history and its callback binds the same view
                // again.
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog);
            } else if ("无货".equals(lianMengPeis.get(position - 1).getStkqty())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng1, null);
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth(); //设置宽度
                lp.height = display.getHeight(); //设置高度
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                pagIsTianOrXiu = 2;
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog);
            } else if (Integer.parseInt(MyStringUtil.SubZero(lianMengPeis.get(position - 1).getStkqty())) > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng1, null);
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth(); //设置宽度
                lp.height = display.getHeight(); //设置高度
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                pagIsTianOrXiu = 2;
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng1, null);
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth(); //设置宽度
                lp.height = display.getHeight(); //设置高度
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                pagIsTianOrXiu = 2;
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog);
            }
        } else {
            // Nothing more happens on this tap until the server answers; the JudgeHaveMid callback
            // opens the dialog.
            judgeHaveMid(lianMengPeiNowModle);
        }
    }

    /**
     * Asks the server which lines of order danId already hold this product, sending customer,
     * product, vendor and warehouse ids; JudgeHaveMid picks add or modify mode from the answer and
     * dismisses the loading dialog shown here.
     */
    public void judgeHaveMid(LianMengPeiModle lianMengPeiNowModle) {
        showLoadDialog();
        SharedPreferencesHelper sph = new SharedPreferencesHelper(this);
        Paramats addParamats = new Paramats("SalesOrderAction.GetSalOrderDetailByProd", mUser.rentid);
        addParamats.setParameter("rentid", mUser.rentid);
        addParamats.setParameter("chainid", mUser.chainid);
        addParamats.setParameter("userid", mUser.userid);
        addParamats.setParameter("usertoken", mUser.userToken);
        addParamats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        addParamats.setParameter("customerId", keId);
        addParamats.setParameter("prodId", lianMengPeiNowModle.getMyprodid().toString());
        // mid is read from preferences, which the add callbacks update, so it names the order
        // created by the first add even though the danId field was read earlier.
        addParamats.setParameter("mid", sph.getString("danId"));

        addParamats.setParameter("prodCode", lianMengPeiNowModle.getCode());
        addParamats.setParameter("vendorId", lianMengPeiNowModle.getMyprodvendorid());
        addParamats.setParameter("whid", lianMengPeiNowModle.getDefaultwhid().toString());

        new ApiCaller2(new JudgeHaveMid(this)).entrace(Constant.getErpUrl(this), addParamats, this, false);
    }

    /**
     * Requests price history and price-level info for the current product, warehouse and customer;
     * GtHistoryMoney fills the shang strings and popup lists and then binds view and dialog again.
     * No loading dialog is shown, so the price dialog stays usable while this runs.
     */
    public void getHistoryMoney(View view, final AlertDialog dialog) {
        Paramats addParamats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        addParamats.setParameter("rentid", mUser.rentid);
        addParamats.setParameter("chainid", mUser.chainid);
        addParamats.setParameter("userid", mUser.userid);
        addParamats.setParameter("usertoken", userToken);
        addParamats.setParameter("prodId", lianMengPeiNowModle.getMyprodid().toString());
        addParamats.setParameter("whid", lianMengPeiNowModle.getDefaultwhid().toString());
        addParamats.setParameter("customerId", keId);
        new ApiCaller2(new GtHistoryMoney(this, view, dialog)).entrace(Constant.getErpUrl(this), addParamats, this, false);
    }

    /**
     * Fills and wires the add or edit dialog for lianMengPeiNowModle. It can run twice on one
     * view, once on opening and again from GtHistoryMoney, and each run resets the field text and
     * replaces every listener, so anything typed before the history arrives is overwritten.
     */
    public void onClickListener2(View view2, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //始终弹出软键盘
        RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view2.findViewById(R.id.relative022);
        TextView ok = (TextView) view2.findViewById(R.id.ok);
        TextView cancle = (TextView) view2.findViewById(R.id.cancle);
        TextView keyong = (TextView) view2.findViewById(R.id.keyong);

        RelativeLayout relativeTaxrate = (RelativeLayout) view2.findViewById(R.id.relative_Taxrate);//税率
        // The tax-rate row is hidden on this path and its value is never read.
        relativeTaxrate.setVisibility(View.GONE);
        TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) view2.findViewById(R.id.oldMoney);
        ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);

        EditText gongYingShangEdit = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        final LineEditText jinJiaEdit = (LineEditText) view2.findViewById(R.id.jinJiaEdit);
        // Focus starts on the purchase price; the branch below removes focusability again when the
        // product already has a price.
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view2.findViewById(R.id.xiaoshouEdit);
        // Supplier shown: with isAllianceProd the row's own company name, otherwise the name from
        // the search criteria; either way the field is read-only.
        if (getIntent().hasExtra("isAllianceProd")) {
            gongYingShangEdit.setText(lianMengPeiNowModle.companyname);
        } else {
            gongYingShangEdit.setText(ziYouPeiSAG.getMengName());
        }
        // Available quantity is shown exactly as stkqty holds it, without the SubZero step the
        // list row uses.
        keyong.setText(lianMengPeiNowModle.getStkqty());
        gongYingShangEdit.setEnabled(false);
        // A price above 0 locks the purchase-price field and disables the row that would copy the
        // last purchase price into it, so the product's own price is sent; for example price 25
        // gives a locked field showing 25. Otherwise the field stays editable.
        if (MyIntegerUtils.parseDouble(lianMengPeiNowModle.getPrice()) > 0) {
            jinJiaEdit.setEnabled(false);
            relative022.setEnabled(false);
            jinJiaEdit.setClearIconVisible(false);
            jinJiaEdit.setFocusable(false);
            jinJiaEdit.setFocusableInTouchMode(false);
        } else {
            jinJiaEdit.setEnabled(true);
            relative022.setEnabled(true);
            jinJiaEdit.setClearIconVisible(true);
        }
        // Both price fields start from the product's price; the sale price can then be replaced
        // from the last-sale row or the price-level popup.
        jinJiaEdit.setText(lianMengPeiNowModle.getPrice());
        xiaoshouEdit.setText(lianMengPeiNowModle.getPrice().toString());
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        // Modify mode prefills the quantity already on the order from the first matching line; add
        // mode leaves it blank so the user has to enter one.
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
        } else {
            numsEdit.setText("");
        }
        // Tapping the last-sale row copies shangShouJia into the sale price; the last-purchase row
        // below does the same for the purchase price unless it was disabled above.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
            }
        });
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);
            }
        });
        // Cancel only closes the dialog; nothing is sent and the shared fields keep their values.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity and sale price must be non-empty here. An empty purchase price is not
                // caught by this test but by parseDouble below, which throws and ends in the
                // format toast.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        // Quantity is compared as text, so only the exact entry 0 is refused,
                        // while both prices must parse and be above 0. For example quantity 3,
                        // sale 0 and purchase 10 shows the zero-value toast and sends nothing.
                        if (pagIsTianOrXiu == 1) {//修改
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0 || Double.parseDouble(jinJiaEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数量或者价格不能修改为0！");
                            } else {
                                // Edit path: the new values go to the existing order line
                                // identified by isJudgeHaveModles element 0, which modify mode
                                // guarantees is present.
                                getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        } else {//添加
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0 || Double.parseDouble(jinJiaEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数量或者价格不能为0！");
                            } else {
                                // Add path: getTianMengPeis reads the order header values from
                                // preferences and the product values from lianMengPeiNowModle.
                                getTianMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        }
                    } catch (Exception e) {
                        // Reached from a NumberFormatException in the price checks, among others,
                        // so non-numeric input shows this toast instead of ending the app.
                        ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数据格式不正确！");
                    }
                }
            }
        });
        // Drop-down of the price levels from the last history response, shown under the sale field
        // after the keyboard is hidden.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(MarketCatMengLieBiaoActivity.INPUT_METHOD_SERVICE); //强制隐藏键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.pop_menulist, null);
                final ListView lv = (ListView) view1.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view1.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view1.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view1.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                // A fresh adapter reads listKeyMomey and listValuesMomey as they are when the
                // popup opens; both are empty until GtHistoryMoney has run once.
                mAdapter1 = new Myadapter1();
                lv.setAdapter(mAdapter1);
                // Width is the label row plus the sale field, so the list spans the whole
                // sale-price row; the height wraps its content.
                final PopupWindow popupW = new PopupWindow(view1, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable is set so the outside touches enabled below dismiss the
                // popup; the fully transparent colour keeps it invisible.
                popupW.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                // Anchored directly under the sale field with no offset.
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                // On this path the history links open the sale and purchase history screens with
                // no extras and leave the popup open.
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatMengLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        startActivity(intent);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatMengLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        startActivity(intent);
                    }
                });
                // Picking a level copies its value into the sale price and closes the popup;
                // position indexes listValuesMomey directly because that list runs parallel to the
                // adapter's rows.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Second dialog binder, chosen by GtHistoryMoney when pagJi is not 2. It prefills the purchase
     * price from shangJinJia and never locks it, requires all three fields, and sends getXiuJiPeis
     * or getTianJiPeis instead of the league requests.
     */
    public void onClickListener3(View view1, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //始终弹出软键盘
        final EditText jinJiaEdit = (EditText) view1.findViewById(R.id.jinJiaEdit);
        final TextView oldCaiMoney = (TextView) view1.findViewById(R.id.oldCaiMoney);

        final RelativeLayout relative022 = (RelativeLayout) view1.findViewById(R.id.relative022);
        final EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        final TextView oldMoney = (TextView) view1.findViewById(R.id.oldMoney);
        RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);
        ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView cancle = (TextView) view1.findViewById(R.id.cancle);

        // These activity listeners are replaced a few lines below by anonymous ones, because a
        // view keeps only its latest click listener.
        relative022.setOnClickListener(this);
        relative02.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        // Purchase price starts from the last purchase price here, while the sale price starts
        // from the product's price.
        jinJiaEdit.setText(shangJinJia);
        xiaoshouEdit.setText(lianMengPeiNowModle.getPrice().toString());
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
        } else {
            numsEdit.setText("");
        }
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
            }
        });
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty, so an empty purchase price gets the
                // empty-field toast rather than the format toast seen in onClickListener2.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString()) || "".equals(jinJiaEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        if (pagIsTianOrXiu == 1) {//修改
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0 || Double.parseDouble(jinJiaEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数量或者价格不能修改为0！");
                            } else {
                                // Edit path for this binder; getXiuJiPeis also takes the line id
                                // from isJudgeHaveModles element 0.
                                getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        } else {//添加
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0 || Double.parseDouble(jinJiaEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数量或者价格不能为0！");
                            } else {
                                // Add path for this binder; getTianJiPeis sends the quantity as
                                // exigenceQty.
                                getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "数据格式不正确！");
                    }
                }
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(MarketCatMengLieBiaoActivity.INPUT_METHOD_SERVICE); //强制隐藏键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.pop_menulist, null);
                final ListView lv = (ListView) view1.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view1.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view1.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view1.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);

                mAdapter1 = new Myadapter1();
                lv.setAdapter(mAdapter1);

                final PopupWindow popupW = new PopupWindow(view1, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                // These history links pass customer id, the product id from getProdid and the
                // customer name, and close the popup after starting the screen.
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatMengLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", lianMengPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        startActivity(intent);
                        popupW.dismiss();
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatMengLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", lianMengPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                    }
                });
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Adds the current product as a new order line through InsertLeagueProductDetail. Header
     * values come from preferences written by earlier screens, product values from
     * lianMengPeiNowModle and amounts from the dialog; when no danId is stored yet,
     * GetTianMengPeis saves the order id the server returns.
     */
    public void getTianMengPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sph = new SharedPreferencesHelper(MarketCatMengLieBiaoActivity.this);
        Paramats addParamats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        addParamats.setParameter("rentid", mUser.rentid);
        addParamats.setParameter("chainid", mUser.chainid);
        addParamats.setParameter("userid", mUser.userid);
        addParamats.setParameter("usertoken", userToken);

        addParamats.setParameter("customerId", sph.getString("keId"));//客户ID
        addParamats.setParameter("paymentId", sph.getString("jieId"));//结款ids
        addParamats.setParameter("departmentid", sph.getString("str_departmentId"));//部门id
        addParamats.setParameter("departmentname", sph.getString("str_department"));//部门名称
        addParamats.setParameter("serserverrecordid", sph.getString("platenumberId"));//车牌
        addParamats.setParameter("serserverrecordname", sph.getString("platenumber"));//车牌
        addParamats.setParameter("decAmt", sph.getString("zeRangMoney"));//优惠
        addParamats.setParameter("deliverId", sph.getString("songId"));//送货人id
        addParamats.setParameter("deliveryAddr", sph.getString("adress"));//地址

        addParamats.setParameter("opamt", sph.getString("str_yunfei"));//运费
        addParamats.setParameter("optype", sph.getString("str_yunfei_leixing"));//运费类型
        addParamats.setParameter("freightinstructions", sph.getString("str_yunfei_shuoming"));//运费说明
        addParamats.setParameter("freightinstructionsid", sph.getString("str_yunfei_shuoming_id"));//运费说明Id
        addParamats.setParameter("remarks", sph.getString("remark"));//备注

        addParamats.setParameter("mid", sph.getString("danId"));
        addParamats.setParameter("logisticsId", sph.getString("wuId"));
        addParamats.setParameter("logisticsName", sph.getString("wuName"));
        addParamats.setParameter("receiver", sph.getString("shouHuoRen"));
        addParamats.setParameter("receiverPhone", sph.getString("shouHuoPhone"));

        addParamats.setParameter("prodId", lianMengPeiNowModle.getMyprodid().toString());
        addParamats.setParameter("whid", lianMengPeiNowModle.getDefaultwhid());
        addParamats.setParameter("prodCode", lianMengPeiNowModle.getCode());

        addParamats.setParameter("prodName", lianMengPeiNowModle.getName());
        addParamats.setParameter("fitcar", lianMengPeiNowModle.getFitcarname());
        addParamats.setParameter("spec", lianMengPeiNowModle.getSpec());
        addParamats.setParameter("drowingNo", lianMengPeiNowModle.getDrawingno());
        addParamats.setParameter("vendorId", lianMengPeiNowModle.getMyprodvendorid().toString());
        addParamats.setParameter("qty", nums);
        // orPrice and price both carry the sale price typed in the dialog.
        addParamats.setParameter("orPrice", picXiaoShou);
        addParamats.setParameter("price", picXiaoShou);
        // purprice is sent only when the purchase price is non-empty.
        if (!StringUtil.isEmpty(jinJia)) {
            addParamats.setParameter("purprice", jinJia);
        }
        addParamats.setParameter("brandName", lianMengPeiNowModle.getBrandname());
        addParamats.setParameter("unitName", lianMengPeiNowModle.getUnitname());
        addParamats.setParameter("prodArea", lianMengPeiNowModle.getAddressname());
        // The supplier id comes from the search criteria, not from the product row.
        addParamats.setParameter("vendorXpartsId", ziYouPeiSAG.getMengId());
        addParamats.setParameter("ispayfirst", sph.getString("ispayfirst"));
        addParamats.setParameter("cfDefaultAccountId", sph.getString("cfDefaultAccountId"));
        addParamats.setParameter("empId", sph.getString("empId"));
        // The dialog is handed to the callback so it can close it on either outcome.
        new ApiCaller2(new GetTianMengPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), addParamats, this, false);
    }

    /**
     * Sends InsertExigenceDetail for the current product with the quantity as exigenceQty, the
     * order and purchase prices, and much the same header values as getTianMengPeis, under partly
     * different parameter names.
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        try {
            showLoadDialog();
            SharedPreferencesHelper sph = new SharedPreferencesHelper(MarketCatMengLieBiaoActivity.this);
            Paramats addParamats = new Paramats("SalesOrderAction.InsertExigenceDetail", mUser.rentid);
            addParamats.setParameter("rentid", mUser.rentid);
            addParamats.setParameter("chainid", mUser.chainid);
            addParamats.setParameter("userid", mUser.userid);
            addParamats.setParameter("usertoken", userToken);
            addParamats.setParameter("mid", sph.getString("danId"));
            addParamats.setParameter("customerId", sph.getString("keId"));
            addParamats.setParameter("prodId", lianMengPeiNowModle.getMyprodid().toString());
            addParamats.setParameter("whid", lianMengPeiNowModle.getDefaultwhid().toString());
            addParamats.setParameter("exigenceQty", nums);
            addParamats.setParameter("orderPrice", picXiaoShou);
            addParamats.setParameter("purPrice", jinJia);
            addParamats.setParameter("paymentid", sph.getString("jieId"));//结款ids
            addParamats.setParameter("departmentid", sph.getString("str_departmentId"));//部门id
            addParamats.setParameter("departmentname", sph.getString("str_department"));//部门名称
            addParamats.setParameter("serserverrecordid", sph.getString("platenumberId"));//车牌
            addParamats.setParameter("serserverrecordname", sph.getString("platenumber"));//车牌
            addParamats.setParameter("decamt", sph.getString("zeRangMoney"));//优惠
            addParamats.setParameter("deliverid", sph.getString("songId"));//送货人id
            addParamats.setParameter("opamt", sph.getString("str_yunfei"));//运费
            addParamats.setParameter("optype", sph.getString("str_yunfei_leixing"));//运费类型
            addParamats.setParameter("freightinstructions", sph.getString("str_yunfei_shuoming"));//运费说明
            addParamats.setParameter("freightinstructionsid", sph.getString("str_yunfei_shuoming_id"));//运费说明Id
            // Address, remark and logistics name are URL-decoded as UTF-8 before sending;
            // URLDecoder.decode declares UnsupportedEncodingException, which is why the whole body
            // sits in a try whose catch does nothing.
            addParamats.setParameter("deliveryaddr", URLDecoder.decode(sph.getString("adress"), "utf-8"));//地址
            addParamats.setParameter("remarks", URLDecoder.decode(sph.getString("remark"), "utf-8"));//备注
            addParamats.setParameter("logisticsid", sph.getString("wuId"));//物流id
            addParamats.setParameter("logisticsname", URLDecoder.decode(sph.getString("wuName"), "utf-8"));//物流名称
            new ApiCaller2(new GetTianJiPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), addParamats, this, false);
        } catch (Exception e) {

        }
    }

    /**
     * Updates the existing order line through EditSaleOrderDetial with the new quantity, sale
     * price and purchase price plus descriptive product fields. It needs isJudgeHaveModles to hold
     * at least one row, which holds in modify mode.
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog) {
        showLoadDialog();
        Paramats addParamats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        addParamats.setParameter("rentid", mUser.rentid);
        addParamats.setParameter("chainid", mUser.chainid);
        addParamats.setParameter("userid", mUser.userid);
        addParamats.setParameter("usertoken", userToken);
        addParamats.setParameter("prodId", lianMengPeiNowModle.getMyprodid().toString());
        // The line id comes from the first matching line found by JudgeHaveMid.
        addParamats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        addParamats.setParameter("prodarea", lianMengPeiNowModle.getAddressname());
        addParamats.setParameter("fitcar", lianMengPeiNowModle.getFitcarname());
        addParamats.setParameter("drawingno", lianMengPeiNowModle.getDrawingno());
        addParamats.setParameter("brandname", lianMengPeiNowModle.getBrandname());
        addParamats.setParameter("remarks", lianMengPeiNowModle.remark);
        addParamats.setParameter("qty", nums);
        addParamats.setParameter("price", xiaoPic);
        addParamats.setParameter("purPrice", jinJiapic);
        new ApiCaller2(new GetXiuMengPeis(MarketCatMengLieBiaoActivity.this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), addParamats, this, false);
    }

    /**
     * Updates the existing line through UpdateExigenceDetail; besides the fields getXiuMengPeis
     * sends, it adds mid from the danId field and the vendor id.
     */
    public void getXiuJiPeis(String nums, String xiaoshouPic, String jinJiaPic, final AlertDialog dialog) {
        showLoadDialog();
        Paramats addParamats = new Paramats("SalesOrderAction.UpdateExigenceDetail", mUser.rentid);
        addParamats.setParameter("rentid", mUser.rentid);
        addParamats.setParameter("chainid", mUser.chainid);
        addParamats.setParameter("userid", mUser.userid);
        addParamats.setParameter("usertoken", userToken);
        addParamats.setParameter("prodId", lianMengPeiNowModle.getMyprodid().toString());
        addParamats.setParameter("prodarea", lianMengPeiNowModle.getAddressname());
        addParamats.setParameter("fitcar", lianMengPeiNowModle.getFitcarname());
        addParamats.setParameter("drawingno", lianMengPeiNowModle.getDrawingno());
        addParamats.setParameter("brandname", lianMengPeiNowModle.getBrandname());
        addParamats.setParameter("remarks", lianMengPeiNowModle.remark);
        addParamats.setParameter("qty", nums);
        addParamats.setParameter("price", xiaoshouPic);
        addParamats.setParameter("purprice", jinJiaPic);
        addParamats.setParameter("mid", danId);
        addParamats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        addParamats.setParameter("vendorId", lianMengPeiNowModle.getMyprodvendorid());
        // A product id that does not come out above 0 adds isnew=1; for example myprodid 0 sends
        // the flag and 57 does not.
        if (MyIntegerUtils.parseDouble(lianMengPeiNowModle.getMyprodid().toString()) <= 0) {
            addParamats.setParameter("isnew", "1");
        }
        new ApiCaller2(new GetXiuJiPeis(this, dialog, nums, xiaoshouPic)).entrace(Constant.getErpUrl(this), addParamats, this, false);
    }

    /**
     * Search criteria from the intent, read in onCreate; every list request reads them, as do
     * getTianMengPeis and the supplier field of onClickListener2.
     */
    ZiYouPeiSAG ziYouPeiSAG;

    /**
     * Requests one page of products from the linked supplier given by getMengId for this customer,
     * filtered by the other criteria in ziYouPeiSAG; GetLianMengPeis handles the rows.
     */
    public void getLianMengPeis(ZiYouPeiSAG ziYouPeiSAG, final int page) {
        try {
            showLoadDialog();
            Paramats addParamats = new Paramats("ProductsAction.SearchRelationVendorProducts", mUser.rentid);
            addParamats.setParameter("rentid", mUser.rentid);
            addParamats.setParameter("chainid", mUser.chainid);
            addParamats.setParameter("userid", mUser.userid);
            addParamats.setParameter("usertoken", userToken);
            addParamats.setParameter("customerXpartsId", mUser.xpartscompanyid);
            addParamats.setParameter("vendorXpartsId", ziYouPeiSAG.getMengId());
            addParamats.setParameter("customerId", ziYouPeiSAG.getKeId());

            addParamats.setParameter("drawingno", ziYouPeiSAG.getTuHao());
            addParamats.setParameter("brandname", ziYouPeiSAG.brandname);

            // Text criteria arrive URL-encoded and are decoded as UTF-8 here; a decoding failure
            // or any other exception is only logged, and no request is sent.
            addParamats.setParameter("name", URLDecoder.decode(ziYouPeiSAG.getPeiName(), "utf-8"));
            addParamats.setParameter("fitcarname", URLDecoder.decode(ziYouPeiSAG.getCheName(), "utf-8"));
            addParamats.setParameter("prodSpec", URLDecoder.decode(ziYouPeiSAG.getGuiGe(), "utf-8"));
            addParamats.setParameter("prodBrand", URLDecoder.decode(ziYouPeiSAG.getCanDiName(), "utf-8"));
            addParamats.setParameter("prodCode", ziYouPeiSAG.getBianMa());
            addParamats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            Pager m_Pager = new Pager();
            m_Pager.PageIndex = page;
            // Ten rows per page, so page 3 covers rows 21 to 30.
            m_Pager.PageSize = 10;
            addParamats.Pager = m_Pager;
            new ApiCaller2(new GetLianMengPeis(this)).entrace(Constant.getErpUrl(this), addParamats, this, false);
        } catch (Exception e) {
            Log.e("手机助手打印--", e.toString());
        }
    }

    //常用配件模糊查询
    public void getZiYouPeis(ZiYouPeiSAG ziYouPeiSAG, final int page) {
        // Searches products through GetLeagueProducts by code, drawing number, name, spec, store,
        // vendor, car, keywords and the other criteria, one page at a time; GetZiYouPeis handles
        // the rows.
        try {
            // A VIN search without a resolved platform car id stops here: both list indicators are
            // closed with result -1, the filter flag is reset and nothing is requested.
            if (!StringUtil.isEmpty(ziYouPeiSAG.vin) && StringUtil.isEmpty(ziYouPeiSAG.platformCarUUID)) {
                xListView.stopRefresh();
                xListView.setResult(-1);
                xListView.stopLoadMore();
                ziYouPeiSAG.classifiType = 0;
                return;
            }

            showLoadDialog();
            Paramats addParamats = new Paramats("SalesOrderAction.GetLeagueProducts", mUser.rentid);
            addParamats.setParameter("rentid", mUser.rentid);
            addParamats.setParameter("chainid", mUser.chainid);
            addParamats.setParameter("userid", mUser.userid);
            addParamats.setParameter("usertoken", userToken);
            addParamats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            addParamats.setParameter("productCode", ziYouPeiSAG.getBianMa());
            addParamats.setParameter("drawingNo", ziYouPeiSAG.getTuHao());
            addParamats.setParameter("productName", URLDecoder.decode(ziYouPeiSAG.getPeiName(), "utf-8"));
            addParamats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            addParamats.setParameter("storeId", ziYouPeiSAG.getCangId());
            addParamats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            addParamats.setParameter("vendorname", ziYouPeiSAG.getGongName());
            addParamats.setParameter("fitCarId", ziYouPeiSAG.getCheId());
            addParamats.setParameter("customerId", ziYouPeiSAG.getKeId());
            addParamats.setParameter("typeName", ziYouPeiSAG.typeName);
            addParamats.setParameter("platformCarUuid", ziYouPeiSAG.platformCarUUID);
            // Sends the rentidTables value stored in AppContext as text, or an empty string when
            // none is stored.
            addParamats.setParameter("dataAuthRentIds", AppContext.getInstance().get("rentidTables") != null ? AppContext.getInstance().get("rentidTables").toString() : "");

            addParamats.setParameter("keyword", ziYouPeiSAG.keyword);
            // byYuYin=1 is added only when keywords is non-empty; keyword and keywords themselves
            // are sent in every case.
            if (!StringUtil.isEmpty(ziYouPeiSAG.keywords)) {
                addParamats.setParameter("byYuYin", "1");
            }
            addParamats.setParameter("keywords", ziYouPeiSAG.keywords);
            addParamats.setParameter("chainids", ziYouPeiSAG.chainids);
            addParamats.setParameter("islocal", ziYouPeiSAG.islocal);
            addParamats.setParameter("stkId", ziYouPeiSAG.stkid);
            addParamats.setParameter("referscode", ziYouPeiSAG.referscode);
            addParamats.setParameter("order", ziYouPeiSAG.order);
            // classifiType 1 sends brand, address and car names as given plus byShaiXuan=1;
            // otherwise address and car names are URL-decoded first. The flag is reset to 0 after
            // any response, so it covers one request: a filtered search followed by load-more
            // sends page 2 decoded and without byShaiXuan.
            if (ziYouPeiSAG.classifiType == 1) {
                addParamats.setParameter("byShaiXuan", "1");
                addParamats.setParameter("brandName", ziYouPeiSAG.brandname);
                addParamats.setParameter("addressName", ziYouPeiSAG.addressname);
                addParamats.setParameter("fitCarName", ziYouPeiSAG.fitcarname);
            } else {
                addParamats.setParameter("addressName", URLDecoder.decode(ziYouPeiSAG.getCanDiName(), "utf-8"));
                addParamats.setParameter("brandname", ziYouPeiSAG.brandname);
                addParamats.setParameter("fitCarName", URLDecoder.decode(ziYouPeiSAG.getCheName(), "utf-8"));
            }

            Pager m_Pager = new Pager();
            m_Pager.PageIndex = page;
            m_Pager.PageSize = 10;
            addParamats.Pager = m_Pager;
            new ApiCaller2(new GetZiYouPeis(this)).entrace(Constant.getErpUrl(this), addParamats, this, false);
        } catch (Exception e) {
            Log.e("手机助手打印--", e.toString());
            // The flag is also reset when the request fails before sending, so a filter cannot
            // stick to later requests.
            ziYouPeiSAG.classifiType = 0;
        }
    }

    /**
     * Loads the order lines for the danId field through the presenter, which also writes totals
     * into tvMoney and tvNums. The callback replaces mListSalOrderDetials, treating a null list as
     * empty; a failure leaves the previous lines in place.
     */
    public void getMarkCatProds() {
        marketCatFoundPresenter.getMarkCatProds(this, danId, tvMoney, tvNums, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> salOrders, List<MarkCatPeisModle> salOrderDetials) {
                mListSalOrderDetials.clear();
                if (salOrderDetials != null) {
                    mListSalOrderDetials.addAll(salOrderDetials);
                }
                // Notifies the product list adapter; the cart lines themselves are only read when
                // the cart dialog opens.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Renders lianMengPeis rows. getItem and getItemId return placeholders, so every caller
     * indexes lianMengPeis directly.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lianMengPeis.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates once per recycled view and caches the child views in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.item_marketmengcatliebiao, null);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.yanJing = (ImageView) convertView.findViewById(R.id.image01);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.nameInfo = (TextView) convertView.findViewById(R.id.nameInfo);
                holder.numsround = (TextView) convertView.findViewById(R.id.numsround);
                holder.keyong = (TextView) convertView.findViewById(R.id.keyong);
                holder.jinjia = (TextView) convertView.findViewById(R.id.jinjia);
                holder.xiaoshou = (TextView) convertView.findViewById(R.id.xiaoshou);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // defaultimage can hold several comma-separated URLs; only the first is displayed, and
            // an empty string shows the placeholder instead. For example a value of a,b shows a.
            String[] url = lianMengPeis.get(position).getDefaultimage().split(",");
            if ("".equals(lianMengPeis.get(position).getDefaultimage())) {
                holder.image.setImageResource(R.mipmap.pictures_no);
            } else {
                MyUILUtils.displayImage(url[0], holder.image);
            }
            // The two-space separator is only added when a code exists, so an empty code leaves
            // just the name.
            if ("".equals(lianMengPeis.get(position).getCode())) {
                holder.name.setText(lianMengPeis.get(position).getCode() + lianMengPeis.get(position).getName());
            } else {
                holder.name.setText(lianMengPeis.get(position).getCode() + "  " + lianMengPeis.get(position).getName());
            }
            holder.nameInfo.setText(lianMengPeis.get(position).getDrawingno() + "  " + lianMengPeis.get(position).getSpec() + "  " + lianMengPeis.get(position).getFeaturecodes() + "  " + lianMengPeis.get(position).getAddressname() + "  " + lianMengPeis.get(position).getFitcarname() + "  " + lianMengPeis.get(position).getBrandname());
            // The quantity passes through MyStringUtil.SubZero before display, unlike in the
            // dialog.
            holder.keyong.setText("可用量：" + MyStringUtil.SubZero(lianMengPeis.get(position).getStkqty()));
            holder.jinjia.setText("进价(联盟)：￥" + lianMengPeis.get(position).getPrice().toString());
            holder.xiaoshou.setText("销售价：￥" + lianMengPeis.get(position).getCuslevelprice().toString());
            // The eye icon shows when isrelate is 1 after SubZero; otherwise it is INVISIBLE, so
            // it still takes its space and the row layout does not shift.
            if ("1".equals(MyStringUtil.SubZero(lianMengPeis.get(position).getIsrelate()))) {
                holder.yanJing.setVisibility(View.VISIBLE);
            } else {
                holder.yanJing.setVisibility(View.INVISIBLE);
            }
            // The shared scroll-to-top button follows the row being bound: binding row 12 shows
            // it, and scrolling back until row 3 is bound hides it again.
            if (position >= 10) {
                zhiDing.setVisibility(View.VISIBLE);
            } else {
                zhiDing.setVisibility(View.GONE);
            }
            // A new listener on each bind captures this row's position, so a recycled view acts on
            // the row it now shows.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no image the thumbnail tap behaves like a row tap, using the adapter
                    // position with no shift; with an image it opens the image viewer instead.
                    if ("".equals(lianMengPeis.get(position).getDefaultimage())) {
                        SharedPreferencesHelper sph = new SharedPreferencesHelper(MarketCatMengLieBiaoActivity.this);
                        lianMengPeiNowModle = lianMengPeis.get(position);
                        if ("".equals(sph.getString("danId"))) {
                            //先判断有货与无货
                            if ("有货".equals(lianMengPeiNowModle.getStkqty())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                                View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                                AlertDialog dialog = builder.show();
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                lp.width = display.getWidth(); //设置宽度
                                lp.height = display.getHeight(); //设置高度
                                dialog.getWindow().setAttributes(lp);
                                dialog.getWindow().setContentView(view1);
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                pagJi = 2;
                                pagIsTianOrXiu = 2;
                                onClickListener2(view1, dialog);
                                getHistoryMoney(view1, dialog);
                            } else if ("无货".equals(lianMengPeiNowModle.getStkqty())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                                View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                                AlertDialog dialog = builder.show();
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                lp.width = display.getWidth(); //设置宽度
                                lp.height = display.getHeight(); //设置高度
                                dialog.getWindow().setAttributes(lp);
                                dialog.getWindow().setContentView(view1);
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                pagJi = 2;
                                pagIsTianOrXiu = 2;
                                onClickListener2(view1, dialog);
                                getHistoryMoney(view1, dialog);
                            } else if (Integer.parseInt(MyStringUtil.SubZero(lianMengPeiNowModle.getStkqty())) > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                                View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                                AlertDialog dialog = builder.show();
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                lp.width = display.getWidth(); //设置宽度
                                lp.height = display.getHeight(); //设置高度
                                dialog.getWindow().setAttributes(lp);
                                dialog.getWindow().setContentView(view1);
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                pagJi = 2;
                                pagIsTianOrXiu = 2;
                                onClickListener2(view1, dialog);
                                getHistoryMoney(view1, dialog);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                                View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                                AlertDialog dialog = builder.show();
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                lp.width = display.getWidth(); //设置宽度
                                lp.height = display.getHeight(); //设置高度
                                dialog.getWindow().setAttributes(lp);
                                dialog.getWindow().setContentView(view1);
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                pagJi = 2;
                                pagIsTianOrXiu = 2;
                                onClickListener2(view1, dialog);
                                getHistoryMoney(view1, dialog);
                            }
                        } else {
                            judgeHaveMid(lianMengPeiNowModle);
                        }
                    } else {
                        //点击查看图片
                        Intent intent = new Intent(MarketCatMengLieBiaoActivity.this, ImageDisposeActivity.class);
                        // Opens the image viewer for this product with selectPosition 0 and
                        // pagXianShi 2.
                        intent.putExtra("peiId", lianMengPeis.get(position).getMyprodid().toString());
                        intent.putExtra("selectPosition", "0");
                        intent.putExtra("pagXianShi", "2");
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a product row's child views between recycles.
     */
    class ViewHolder {
        ImageView image;
        ImageView yanJing;
        TextView name;
        TextView nameInfo;
        TextView numsround;
        TextView keyong;
        TextView jinjia;
        TextView xiaoshou;
    }

    Myadapter1 mAdapter1;

    /**
     * Lists the price levels from GtHistoryMoney, key on the left and value on the right, read
     * from the two parallel lists.
     */
    class Myadapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return listValuesMomey.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.popupwindow1_markcat, null);
                holder.baojia = (TextView) convertView.findViewById(R.id.baojia);
                holder.jiageMoney = (TextView) convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            // Both lists are indexed with the same position, which relies on them being filled
            // together entry by entry.
            holder.baojia.setText(listKeyMomey.get(position).toString());
            holder.jiageMoney.setText(listValuesMomey.get(position).toString());

            return convertView;
        }
    }

    /**
     * Keys and values of every productPriceInfo row, flattened in order, so index i in one matches
     * index i in the other; both are rebuilt on each history response.
     */
    List<Object> listKeyMomey = new ArrayList<Object>();
    List<Object> listValuesMomey = new ArrayList<Object>();

    class ViewHolder1 {
        TextView baojia;
        TextView jiageMoney;
    }

    /**
     * Handles a page from GetLeagueProducts, reading rows from table dt and then clearing the
     * one-request filter flag.
     */
    private class GetZiYouPeis extends DefaultHttpCallback {
        public GetZiYouPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                // The loading dialog is dismissed first, inside the try, so it closes even when
                // parsing then throws.
                dismissLoadDialog();
                ReturnValue mreValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                List<LianMengPeiModle> dt_ZuoXiMxMsg = mreValue.getPersons("dt", LianMengPeiModle.class);
                // In refresh mode the list is only replaced when recordCount is present and rows
                // came back; an empty page keeps the old rows and reports -1. When recordCount is
                // empty, no list or list-view method is called.
                if (isRefLodPag == 1) {
                    if (!"".equals(mreValue.getReturnItemValue("recordCount"))) {
                        if (dt_ZuoXiMxMsg != null && dt_ZuoXiMxMsg.size() != 0) {
                            lianMengPeis.clear();
                            lianMengPeis.addAll(dt_ZuoXiMxMsg);
                            mAdapter.notifyDataSetChanged();
                            xListView.stopRefresh();
                            xListView.setResult(dt_ZuoXiMxMsg.size());
                            xListView.stopLoadMore();
                            if (dt_ZuoXiMxMsg.size() == 0) {
                                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "查找不到相关产品信息!");
                            }
                        } else {
                            xListView.stopRefresh();
                            xListView.setResult(-1);
                            xListView.stopLoadMore();
                        }
                    }
                } else if (isRefLodPag == 2) {
                    // Load-more appends to the current rows; an empty page reports -2 and page
                    // keeps its advanced value.
                    if (dt_ZuoXiMxMsg.size() == 0) {
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    } else {
                        lianMengPeis.addAll(dt_ZuoXiMxMsg);
                        mAdapter.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(dt_ZuoXiMxMsg.size());
                        xListView.stopLoadMore();
                    }
                }

            } catch (Exception e) {
                // Parse failures are only logged; the list indicators are not stopped on this
                // path.
                Log.e("手机助手打印--", "错误---" + e);
            }
            // Runs after success or a caught exception, so a one-off filter request never carries
            // over to the next.
            ziYouPeiSAG.classifiType = 0;
        }

        //失败
        @Override
        public void onResponseFailed(String result) {
            // Shows the server message when the body parses, or a generic error otherwise, then
            // stops both list indicators with -1 and clears the filter flag.
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue != null) {
                ToastUtil.showToast(getApplicationContext(), mreValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            ziYouPeiSAG.classifiType = 0;
        }
    }

    /**
     * Handles a page from SearchRelationVendorProducts with the same replace or append rules as
     * GetZiYouPeis, but reads rows and the presence test from table dtRelateProduct and leaves
     * classifiType alone.
     */
    private class GetLianMengPeis extends DefaultHttpCallback {
        public GetLianMengPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                ReturnValue mreValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                List<LianMengPeiModle> dt_ZuoXiMxMsg = mreValue.getPersons("dtRelateProduct", LianMengPeiModle.class);
                if (isRefLodPag == 1) {
                    if (!"".equals(mreValue.getReturnItemValue("dtRelateProduct"))) {
                        if (dt_ZuoXiMxMsg != null && dt_ZuoXiMxMsg.size() != 0) {
                            lianMengPeis.clear();
                            lianMengPeis.addAll(dt_ZuoXiMxMsg);
                            mAdapter.notifyDataSetChanged();
                            xListView.stopRefresh();
                            xListView.setResult(dt_ZuoXiMxMsg.size());
                            xListView.stopLoadMore();
                            if (dt_ZuoXiMxMsg.size() == 0) {
                                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "查找不到相关产品信息!");
                            }
                        } else {
                            xListView.stopRefresh();
                            xListView.setResult(-1);
                            xListView.stopLoadMore();
                        }
                    }
                } else if (isRefLodPag == 2) {
                    if (dt_ZuoXiMxMsg.size() == 0) {
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    } else {
                        lianMengPeis.addAll(dt_ZuoXiMxMsg);
                        mAdapter.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(dt_ZuoXiMxMsg.size());
                        xListView.stopLoadMore();
                    }
                }

            } catch (Exception e) {
                Log.e("手机助手打印--", "错误---" + e);
            }
        }

        //失败
        @Override
        public void onResponseFailed(String result) {
            // Shows the server message or a generic error, closes the loading dialog and stops
            // both list indicators with -1.
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue != null) {
                ToastUtil.showToast(getApplicationContext(), mreValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
        }
    }

    /**
     * Decides add or modify mode for the tapped product from the GetSalOrderDetailByProd answer
     * and opens the dialog in that mode.
     */
    private class JudgeHaveMid extends DefaultHttpCallback {
        public JudgeHaveMid(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Loading is dismissed before parsing; any exception in the rest of the handler is
            // swallowed by the empty catch, so a malformed answer opens no dialog.
            dismissLoadDialog();
            try {
                ReturnValue mreValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Each list is replaced only when its table is non-empty, so an empty answer
                // leaves rows from an earlier product in place.
                if (!"".equals(mreValue.getReturnItemValue("dtSalOrderDetail"))) {
                    isJudgeHaveModles.clear();
                    isJudgeHaveModles.addAll(mreValue.getPersons("dtSalOrderDetail", JudgeHaveMidModel.class));
                }
                if (!"".equals(mreValue.getReturnItemValue("dtProduct"))) {
                    peiLianMengInfos.clear();
                    peiLianMengInfos.addAll(mreValue.getPersons("dtProduct", PeiLianMengInfoModle.class));
                }
                // The table is tested again here so those leftover rows cannot select modify mode;
                // the product counts as on order only when this response listed lines. Every
                // branch under this test sets mode 1, every branch under the else sets mode 2, and
                // all open the same dialog.
                if (isJudgeHaveModles.size() != 0 && !"".equals(mreValue.getReturnItemValue("dtSalOrderDetail"))) {
                    //先判断有货与无货
                    if ("有货".equals(lianMengPeiNowModle.getStkqty())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 1;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else if ("无货".equals(lianMengPeiNowModle.getStkqty())) {
                        // When out of stock the isexigence flag of the existing line is checked,
                        // but both outcomes open the same dialog in modify mode.
                        if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIsexigence()))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                            View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                            AlertDialog dialog = builder.show();
                            Display display = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = display.getWidth(); //设置宽度
                            lp.height = display.getHeight(); //设置高度
                            dialog.getWindow().setAttributes(lp);
                            dialog.getWindow().setContentView(view1);
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            pagJi = 2;
                            pagIsTianOrXiu = 1;
                            onClickListener2(view1, dialog);
                            getHistoryMoney(view1, dialog);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                            View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                            AlertDialog dialog = builder.show();
                            Display display = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = display.getWidth(); //设置宽度
                            lp.height = display.getHeight(); //设置高度
                            dialog.getWindow().setAttributes(lp);
                            dialog.getWindow().setContentView(view1);
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            pagJi = 2;
                            pagIsTianOrXiu = 1;
                            onClickListener2(view1, dialog);
                            getHistoryMoney(view1, dialog);
                        }
                    } else if (Integer.parseInt(MyStringUtil.SubZero(lianMengPeiNowModle.getStkqty())) > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 1;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIsexigence()))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 1;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 1;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    }
                } else {
                    //先判断有货与无货
                    if ("有货".equals(lianMengPeiNowModle.getStkqty())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 2;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else if ("无货".equals(lianMengPeiNowModle.getStkqty())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 2;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else if (Integer.parseInt(MyStringUtil.SubZero(lianMengPeiNowModle.getStkqty())) > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 2;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else if (peiLianMengInfos.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 2;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatMengLieBiaoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(MarketCatMengLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        lp.height = display.getHeight(); //设置高度
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 2;
                        onClickListener2(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue != null) {
                ToastUtil.showToast(getApplicationContext(), mreValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles the InsertLeagueProductDetail response; the dialog passed in is closed whatever the
     * outcome.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        AlertDialog dialog;

        public GetTianMengPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject;
                jsonObject = new JSONObject(result);
                // State 1 is success. On the first add to an unsaved order, Items[0].Value is
                // taken as the new order id and written to preferences, the danId field and the
                // shared header, so later requests and the cart target that order.
                if (jsonObject.getInt("State") == 1) {//成功
                    ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "添加配件成功");
                    dialog.dismiss();
                    if ("".equals(sp.getString("danId"))) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("Items");
                        JSONObject jsonObject1 = (JSONObject) jsonArray2.get(0);
                        sp.putString("danId", jsonObject1.getString("Value"));
                        danId = jsonObject1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;
                    }
                } else {
                    ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
                // Runs for both success and a non-1 State: reloads the cart, broadcasts pag 1 with
                // the stored order id, and refreshes the list from page 1.
                getMarkCatProds();
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(intent);
                onRefresh();
            } catch (JSONException e) {
                // A body that is not the expected JSON only prints the stack trace, skipping the
                // cart reload, broadcast and refresh.
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue != null) {
                ToastUtil.showToast(getApplicationContext(), mreValue.Message);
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
     * Handles the InsertExigenceDetail response with the same steps as GetTianMengPeis, including
     * saving a new order id on the first add.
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
                JSONObject jsonObject;
                jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {//成功
                    ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "添加配件成功");
                    dialog.dismiss();
                    if ("".equals(sp.getString("danId"))) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("Items");
                        JSONObject jsonObject1 = (JSONObject) jsonArray2.get(0);
                        sp.putString("danId", jsonObject1.getString("Value"));
                        danId = jsonObject1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;
                    }
                } else {
                    ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
                getMarkCatProds();
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(intent);
                onRefresh();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue != null) {
                ToastUtil.showToast(getApplicationContext(), mreValue.Message);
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
     * Handles the EditSaleOrderDetial response.
     */
    class GetXiuMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoPic = "";

        public GetXiuMengPeis(Context context, final AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Success does not read the body: it toasts, closes the dialog, reloads the cart,
            // broadcasts pag 1 with the stored order id and refreshes the list.
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "修改成功");
            dialog.dismiss();
            getMarkCatProds();

            Intent intent = new Intent("jason.broadcast.CJ");
            intent.putExtra("pag", "1");
            intent.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(intent);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server message or a generic error and closes both dialogs; no reloads run.
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue != null) {
                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, mreValue.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

    /**
     * Handles the UpdateExigenceDetail response the same way GetXiuMengPeis handles its edit.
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
            ToastUtil.showToast(MarketCatMengLieBiaoActivity.this, "修改成功");
            dialog.dismiss();
            getMarkCatProds();

            Intent intent = new Intent("jason.broadcast.CJ");
            intent.putExtra("pag", "1");
            intent.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(intent);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue != null) {
                ToastUtil.showToast(getApplicationContext(), mreValue.Message);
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
     * Turns the price history response into the shang price strings and the popup lists, binding
     * the dialog again between the two steps.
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
            ReturnValue mreValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // History rows are replaced only when dtLastPrice is non-empty.
            if (!"".equals(mreValue.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(mreValue.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }

            // When the first stored order line has a purchase price above 0, only shangJinJia is
            // taken from it; the sale and quote strings keep their earlier values.
            if (isJudgeHaveModles != null && isJudgeHaveModles.size() != 0 && MyIntegerUtils.parseDouble(isJudgeHaveModles.get(0).getPurprice()) > 0) {
                shangJinJia = isJudgeHaveModles.get(0).getPurprice();
            } else if (!"".equals(mreValue.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
                shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
                shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();
                if ("".equals(shangJinJia)) {
                    shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                } else if (!shangJinJia.contains("*")) {
                    shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangJinJia));
                }
                if ("".equals(shangShouJia)) {
                    shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                } else if (!shangShouJia.contains("*")) {
                    shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangShouJia));
                }
                if ("".equals(shangBaoJia)) {
                    shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                } else if (!shangBaoJia.contains("*")) {
                    shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangBaoJia));
                }
            } else {
                // With no history rows all three become 0.00.
                shangJinJia = "0.00";
                shangShouJia = "0.00";
                shangBaoJia = "0.00";
            }

            // Binds the dialog again so its last-price labels and tap-to-fill rows use the values
            // just computed; this also resets the typed text and listeners.
            if (pagJi == 2) {
                onClickListener2(view, dialog);
            } else {
                onClickListener3(view, dialog);
            }

            listKeyMomey.clear();
            listValuesMomey.clear();
            // Every entry of every productPriceInfo row is appended in the map's iteration order;
            // one row with two entries gives two keys and two values. A null table leaves both
            // lists empty.
            List<Map<String, Object>> map = mreValue.getDataTableFieldValue("productPriceInfo");
            if (map != null) {
                for (Map<String, Object> map1 : map) {
                    for (Map.Entry<String, Object> entry : map1.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(value);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Only an unparsable body raises a toast; the dialog stays bound with the prices held
            // before the request.
            ReturnValue mreValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mreValue == null) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onPupDismiss() {
        // Runs when the cart popup closes, so the order lines and totals are read again
        // afterwards.
        getMarkCatProds();
    }
}
