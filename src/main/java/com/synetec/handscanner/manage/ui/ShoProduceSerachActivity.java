/*
 * Lists e-commerce products in a pull-to-refresh list, ten per page, filtered either by the typed
 * keyword or by dynamic search conditions returned from AllSearchDynamicActivity. Refresh,
 * load-more, the search button, the retry tile and a returned filter set all end in
 * getProductList, which builds one ProductsAction.GetProductList request for the current
 * pageIndex. GetProductListener then replaces or extends mList and tells the XListView how the
 * page ended. pageIndex, map and dynamicModles are shared between these paths, so each request
 * reflects whatever they hold when it is built. Tapping a row passes a permission check before the
 * product detail screen opens.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ShopProduceAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoProduceSerachActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    EditText etSarsh;
    XListView lvProduce;
    /**
     * 数据列表
     */
    List<Produce> mList;
    /**
     * Page to request next, counted from 1. onRefresh resets it to 1, onLoadMore raises it, and a
     * failed later page lowers it again.
     */
    int pageIndex = 1;
    ShopProduceAdapt mShopProduceAdapt;
    /**
     * rlFirstLoad covers the list until the first response of either kind. rlClick inside it is
     * the tap-to-retry tile, and rlLoad is the spinner shown in its place.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;//加载
    /**
     * Set by the search button and cleared by every response and by the no-user exit in
     * getProductList.
     */
    boolean isLoading = false;
    //动态搜索条件
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Dynamic search values keyed by Integer, read together with dynamicModles in getProductList.
     * While it is non-null the keyword box is not sent.
     */
    Map<Integer,SaveSearchModel> map;
    String searchContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_produce_serach);
        initView();
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        // The dynamic search entry is hidden here, so its click listener below only fires if
        // something shows the view again.
        findViewById(R.id.rl_add_accessories_search).setVisibility(View.GONE);

        //动态搜索
        findViewById(R.id.rl_add_accessories_search).setOnClickListener(this);
        rlClick.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("电商商品");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bn_search).setOnClickListener(this);

        etSarsh = (EditText) findViewById(R.id.et_key);
        lvProduce = (XListView) findViewById(R.id.lv_produce);

        mList = new ArrayList<>();
        mShopProduceAdapt = new ShopProduceAdapt(this, mList, 1, mUser.chainname);
        lvProduce.setAdapter(mShopProduceAdapt);

        lvProduce.setPullRefreshEnable(true);
        lvProduce.setPullLoadEnable(true);
        lvProduce.setXListViewListener(this);
        lvProduce.setOnItemClickListener(this);

        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bn_search:
                // With an equal keyword and a request still marked running, only the dialog is
                // shown and nothing new is sent. Otherwise the dynamic filters are dropped, so the
                // next request falls back to the typed keyword from page 1.
                if (isLoading && etSarsh.getText().toString().equals(searchContent)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    showLoadDialog();
                    map=null;
                    dynamicModles=null;
                    onRefresh();
                }
                break;
            case R.id.rl_back://返回
                this.finish();
                break;
            case R.id.rl_click://刷新
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_add_accessories_search:
                Intent i_search=new Intent(this,AllSearchDynamicActivity.class);
                i_search.putExtra("pag","14_4");
                // Request code 88 is the only one handled in onActivityResult, where the chosen
                // filters are read back.
                startActivityForResult(i_search,88);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 获取商品列表
     */
    protected void getProductList() {
        // Without a logged-in user no request is sent. The dialog and isLoading are cleared here,
        // because no listener will run to clear them.
        if (mUser == null) {
            dismissLoadDialog();
            ToastUtil.showToast(this, getString(R.string.no_login));
            isLoading = false;
            return;
        }
        Paramats paramats = new Paramats("ProductsAction.GetProductList", mUser.rentid);
        paramats.setParameter("orderint", "");
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        paramats.setParameter("ordertype", "");
        paramats.setParameter("isrelease", "");
        paramats.setParameter("typeid", "");
        paramats.setParameter("iserp", mUser.isERP);

        //动态搜索条件
        if(map==null){
            paramats.setParameter("keyword", etSarsh.getText().toString());
        }
        if(map!=null){
                // For each saved value, every control whose name equals the value's pag sets
                // request parameters by control type. Types 0, 1 and 2 send nameStr under the
                // control name, type 3 sends the text and the key under the SuggestModel names,
                // and types 4 and 5 send a begin and an end pair. For example, a type-4 control
                // named "date" sends "begin_date" and "end_date".
                for(Map.Entry<Integer,SaveSearchModel> entry:map.entrySet()){
                    // dynamicModles is assumed non-null whenever map is. Both are set together in
                    // onActivityResult and cleared together by the search button.
                    for(int i=0;i<dynamicModles.size();i++){
                        if("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                            if(entry.getValue().pag.equals(dynamicModles.get(i).getName()))
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }else if("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//多选
                            if(entry.getValue().pag.equals(dynamicModles.get(i).getName()))
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }else if("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//智能联想
                            if(entry.getValue().pag.equals(dynamicModles.get(i).getName())){
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                            }
                        }else if("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//时间段
                            if(entry.getValue().pag.equals(dynamicModles.get(i).getName())){
                                paramats.setParameter("begin_"+ dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                                paramats.setParameter("end_"+dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                            }
                        }else if("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//文本框
                            if(entry.getValue().pag.equals(dynamicModles.get(i).getName()))
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }else if("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简区
                            if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                            }
                        }
                    }
                }
        }
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Page size is fixed at 10, so pageIndex 3 asks the server for the third block of ten
        // rows.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetProductListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Runs the list updates for both outcomes. Each outcome clears the dialog, isLoading and the
     * first-load cover, and stops the pull-refresh header through onLoad.
     */
    private class GetProductListener extends DefaultHttpCallback {

        public GetProductListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Produce> datas = returnValue.getPersons("table", Produce.class);

            onLoad();
            if (datas != null && datas.size() > 0) {
                // Clearing only on page 1 makes a refresh replace the list and a load-more append
                // to it.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // The row count is passed to setResult. The failure branches below use the
                // negative codes -1 and -2.
                lvProduce.setResult(datas.size());
                lvProduce.stopLoadMore();
                mList.addAll(datas);
                mShopProduceAdapt.notifyDataSetChanged();
            } else {//第一次就没有数据
                // An empty first page clears the list, and -1 is passed to setResult. An empty
                // later page leaves the list as it is, passes -2 and ends the load-more.
                if (pageIndex == 1) {
                    mList.clear();
                    mShopProduceAdapt.notifyDataSetChanged();
                    lvProduce.setResult(-1);
                    lvProduce.stopLoadMore();
                } else {
                    lvProduce.setResult(-2);
                    lvProduce.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            rlFirstLoad.setVisibility(View.GONE);
            onLoad();
            // If the server's message can be parsed it is shown; otherwise the generic server
            // error string is shown.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ShoProduceSerachActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ShoProduceSerachActivity.this, getString(R.string.server_error));
            }
            // A failure on page 1 empties the list. On later pages the rows already loaded are
            // kept, and the next load-more asks for the failed page again.
            if (pageIndex == 1) {
                mList.clear();
                mShopProduceAdapt.notifyDataSetChanged();
                lvProduce.setResult(-1);
            } else {
                pageIndex--;
            }
            lvProduce.stopLoadMore();
        }
    }

    /**
     * Only the pull-refresh state is ended here. Load-more is stopped separately in each branch of
     * the listener.
     */
    private void onLoad() {
        lvProduce.stopRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getProductList();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getProductList();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // The detail screen opens only after checkUpdataMobileRight succeeds for the module and
        // browse codes read from resources. On failure the server message or a generic error is
        // shown.
        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
            @Override
            public void sucess(String result) {
                // The tapped position is shifted down by one before indexing mList, so position 1
                // opens the first loaded product.
                Produce produce = mList.get(i - 1);
                Intent intent = new Intent(ShoProduceSerachActivity.this, PartsDetailsActivity.class);
                intent.putExtra("id", produce.id);
                // prodcode is sent as "code" when it is not empty, and the plain code field is
                // used otherwise.
                intent.putExtra("code", !StringUtil.isEmpty(produce.prodcode) ? produce.prodcode : produce.code);
                intent.putExtra("stocknum", produce.stocknum);
                intent.putExtra("ShopCompanyInfo", mShopProduceAdapt.getmShopCompanyInfo());
                // Request code 99 has no branch in onActivityResult, so returning from the detail
                // screen does not reload the list.
                startActivityForResult(intent, 99);
            }

            @Override
            public void failure(String reuslt) {
                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(ShoProduceSerachActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(ShoProduceSerachActivity.this, getString(R.string.server_error));
                }
            }
        });
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==88){
            if (resultCode == RESULT_OK&&data!=null) {
                // Both filter objects are replaced as a pair. The keyword box is then emptied and
                // page 1 is loaded, so the results follow only the returned conditions.
                dynamicModles=(ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                map=(Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                etSarsh.setText("");
                onRefresh();//刷新动态搜索
            }
        }
    }
}
