/*
 * Drives a two-level inventory screen: a list of groups fetched by store, supply or fitcar
 * according to the static MyKuCunFragment.pag value, and, after a group row is tapped, a paged
 * list of products in that group. Each fetch builds a Paramats request and sends it through
 * ApiCaller2 to the ERP URL. An inner DefaultHttpCallback then either replaces cangKuModle and
 * binds MyAdapter, or fills listPeis and binds MyNewAdapter. The panels relativeOld and
 * relativeNew are swapped so one shows while the other is gone, and which one is visible decides
 * what resume, visibility changes, refresh and the scroll-to-top button act on. Paging state lives
 * in page and isRefLodPag, which the product callbacks read to choose between replacing and
 * appending rows.
 */
package com.synetec.handscanner.manage.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.MyKuCunFragment;
import com.synetec.handscanner.manage.ui.PeiXiangQingActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CangKuModle;
import com.synetec.handscanner.mymodel.CangKuModle1;
import com.synetec.handscanner.mymodel.CangKuModle2;
import com.synetec.handscanner.mymodel.NewPeis;
import com.synetec.handscanner.mymodel.NewPeis1;
import com.synetec.handscanner.mymodel.NewPeis2;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class WarehouseFragment extends BaseFragment implements XListView.IXListViewListener{
    /**
     * Root inflated in onCreateView; initView and initViewNew look up every child from it, so they
     * can only run after inflation.
     */
    View view;
    ListView listView;
    /**
     * Holds no rows of its own: it reads cangKuModle on every call, so replacing that field and
     * rebinding or notifying is how the group list changes.
     */
    MyAdapter mAdapter;
    TextView textKaiFaZhong;
    EditText editText;
    /**
     * Visibility of the scroll-to-top button is set from both adapters' getView, shown once a row
     * at position 10 or later is bound.
     */
    ImageView imageViewSearch,imageViewZhiDing;//回到顶部
    XListView newListView;
    MyNewAdapter newAdapter;
    /**
     * Only one of these panels is shown at a time; the group list lives in relativeOld and the
     * product list in relativeNew.
     */
    RelativeLayout relativeOld,relativeNew;
    TextView backNew,cangkNew;
    /**
     * Each id is kept per mode and is set only when a group row is tapped, so refresh and
     * load-more re-request the group last opened in the current mode.
     */
    String AstoreId,BstoreId,CstoreId,DstoreId,cangName;//仓储id,供应商id,车型id，配件id
    /**
     * Last parsed product page; each product callback overwrites it before copying its rows into
     * listPeis.
     */
    NewPeis peisModle;
    /**
     * Backing list for MyNewAdapter; cleared on a first-page response and extended by each
     * load-more page.
     */
    List<NewPeis2> listPeis;
    /**
     * 1 makes the next product response replace listPeis, 2 makes it append; set before every
     * product request by the tap handler, onResume, setUserVisibleHint, onRefresh and onLoadMore.
     */
    int isRefLodPag = 1;
    /**
     * 1-based page index sent as Pager.PageIndex; onLoadMore raises it before requesting and the
     * failure callbacks lower it back when appending.
     */
    int page = 1;
    /**
     * Group list shared by all list and search callbacks; each response sets it to null and then
     * to the newly parsed model.
     */
    CangKuModle cangKuModle;
    @Override
    public void onStop() {
        super.onStop();
        // Clears any loading dialog left by a request still in flight, or by the camera launch in
        // MyNewAdapter, when the fragment stops.
        dismissLoadDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissLoadDialog();
        // Only the product panel is reloaded on resume, so returning from an activity started from
        // a product row shows fresh rows from page 1; the group list is left as it was.
        if(relativeNew.getVisibility()==View.VISIBLE){
            isRefLodPag=1;
            page=1;
            // A pag value of 4, or any other value, requests nothing here.
            if(MyKuCunFragment.pag==1){
                getNewHuoQuShops(AstoreId,1);
            }else if(MyKuCunFragment.pag==2){
                getNewGongQuShops(BstoreId,1);
            }else if(MyKuCunFragment.pag==3){
                getNewCheQuShops(CstoreId,1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_warehouse, container, false);
        // initView's click handlers use relativeNew, cangkNew and newListView, which only
        // initViewNew assigns; this works because the handlers run only after both calls have
        // finished.
        initView();
        initViewNew();
        return view;
    }

    public void initView() {

        textKaiFaZhong = (TextView)view.findViewById(R.id.kaifazhong);
        listView = (ListView)view.findViewById(R.id.listView);
        editText = (EditText)view.findViewById(R.id.sousuo);
        imageViewSearch = (ImageView)view.findViewById(R.id.imageView);
        imageViewZhiDing= (ImageView)view.findViewById(R.id.zhiding);
        relativeOld= (RelativeLayout)view.findViewById(R.id.relative01);

        // The adapter is created here but attached only by the list and search callbacks, once
        // cangKuModle holds a successful response.
        mAdapter = new MyAdapter();
        Log.e("Log","走create方法");
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; whitespace-only text is sent as the
                // keyword.
                if("".equals(editText.getText().toString())){
                    ToastUtil.showToast(getActivity(), "还未输入任何的搜索信息哦");
                }else {
                    // The search kind follows the current mode; pag 4 sends nothing and shows no
                    // dialog.
                    if(MyKuCunFragment.pag==1){
                        getSearchHuoQuShops(editText.getText().toString());
                    }else if(MyKuCunFragment.pag==2){
                        getSearchGongQuShops(editText.getText().toString());
                    }else if(MyKuCunFragment.pag==3){
                        getSearchCheQuShops(editText.getText().toString());
                    }else if(MyKuCunFragment.pag==4){

                    }
                }
                // Analytics tracking call for the click, made whether or not a search was sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imageViewZhiDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls whichever panel is currently shown back to its first row.
                if(relativeNew.getVisibility()==View.VISIBLE){
                    newListView.setSelection(0);
                }else {
                    listView.setSelection(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The position indexes cangKuModle.getItems().get(0).getValue(), the same list
        // MyAdapter.getCount sizes, so rows and model entries line up. For example, tapping the
        // third row in mode 2 stores that entry's id in BstoreId, shows its name as the panel
        // title and requests product page 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Log.e("手机助手打印--","点击的角标----"+position);
                // Reset before the request so its callback replaces listPeis instead of appending
                // to rows from a previously opened group.
                isRefLodPag=1;
                page=1;
                if(MyKuCunFragment.pag==1){
                    relativeOld.setVisibility(View.GONE);
                    relativeNew.setVisibility(View.VISIBLE);
                    // The id is turned into a String by concatenation because the product requests
                    // send it as a string parameter.
                    AstoreId=cangKuModle.getItems().get(0).getValue().get(position).getId()+"";
                    cangName=cangKuModle.getItems().get(0).getValue().get(position).getName()+"";
                    cangkNew.setText(cangName);
                    getNewHuoQuShops(AstoreId,page);
                }else if(MyKuCunFragment.pag==2){
                    relativeOld.setVisibility(View.GONE);
                    relativeNew.setVisibility(View.VISIBLE);
                    BstoreId=cangKuModle.getItems().get(0).getValue().get(position).getId()+"";
                    cangName=cangKuModle.getItems().get(0).getValue().get(position).getName()+"";
                    cangkNew.setText(cangName);
                    getNewGongQuShops(BstoreId,page);
                }else if(MyKuCunFragment.pag==3){
                    relativeOld.setVisibility(View.GONE);
                    relativeNew.setVisibility(View.VISIBLE);
                    CstoreId=cangKuModle.getItems().get(0).getValue().get(position).getId()+"";
                    cangName=cangKuModle.getItems().get(0).getValue().get(position).getName()+"";
                    cangkNew.setText(cangName);
                    getNewCheQuShops(CstoreId,page);
                }else if(MyKuCunFragment.pag==4){

                }
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            }
        });

    }
    public void initViewNew() {
        // Created here, before any product callback can run, because every callback and
        // MyNewAdapter.getCount use it without a null check.
        listPeis=new ArrayList<>();
        relativeNew= (RelativeLayout)view.findViewById(R.id.relativeNew);
        backNew= (TextView)view.findViewById(R.id.backliebiao);
        cangkNew= (TextView)view.findViewById(R.id.mouCang);
        newListView= (XListView)view.findViewById(R.id.listViewNew);
        newAdapter = new MyNewAdapter();
        //下拉刷新与上拉加载
        newListView.setPullRefreshEnable(true);
        newListView.setPullLoadEnable(true);
        // The fragment itself receives the pull-to-refresh and load-more events as onRefresh and
        // onLoadMore.
        newListView.setXListViewListener(this);
        backNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back only swaps the panels: listPeis, page and the stored ids stay as they
                // are, and the group list is not re-fetched.
                relativeOld.setVisibility(View.VISIBLE);
                relativeNew.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // In modes 1 and 2 an open product panel is reloaded from page 1; otherwise the group
            // list is fetched and the search field is restyled for that mode.
            if(MyKuCunFragment.pag==1){
                if(relativeNew.getVisibility()==View.VISIBLE){
                    isRefLodPag=1;
                    page=1;
                    getNewHuoQuShops(AstoreId,1);
                }else {
                    getHuoQuShops();
                    editText.setHint("仓库名称");
                    editText.setTextColor(Color.parseColor("#333333"));
                    editText.setHintTextColor(Color.parseColor("#666666"));
                }
                // The textKaiFaZhong view is hidden in modes 1 and 2, which load data, and shown
                // in modes 3 and 4, which only restyle the search field.
                textKaiFaZhong.setVisibility(View.GONE);
            }else if(MyKuCunFragment.pag==2){
                if(relativeNew.getVisibility()==View.VISIBLE){
                    isRefLodPag=1;
                    page=1;
                    getNewGongQuShops(BstoreId,1);
                }else {
                    getHuoQuGongShops();
                    editText.setHint("供应商名称");
                    editText.setHintTextColor(Color.parseColor("#666666"));
                    editText.setTextColor(Color.parseColor("#333333"));
                }
                textKaiFaZhong.setVisibility(View.GONE);
            }else if(MyKuCunFragment.pag==3){
                editText.setHint("车型名称");
                editText.setHintTextColor(Color.parseColor("#666666"));
                editText.setTextColor(Color.parseColor("#333333"));
                textKaiFaZhong.setVisibility(View.VISIBLE);
            }else if(MyKuCunFragment.pag==4){
                editText.setHint("配件分类名称");
                editText.setTextColor(Color.parseColor("#333333"));
                editText.setHintTextColor(Color.parseColor("#666666"));
                textKaiFaZhong.setVisibility(View.VISIBLE);
            }
        }
    }
    //获得仓库
    public void getHuoQuShops() {
        // An empty keyword asks for the full store list; StoreListCallback replaces cangKuModle
        // and rebinds the group list.
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetStoreProducts",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("keyword", "");
        new ApiCaller2(new StoreListCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);
    }
    //获得供应商
    public void getHuoQuGongShops() {
        // Same request shape as the store list, with the supply action; SupplyListCallback handles
        // the reply.
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetSupplyProducts",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("keyword", "");
        new ApiCaller2(new SupplyListCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);
    }
    //获得车型
    public void getHuoQuCheShops() {
        // Same request shape with the fitcar action; FitcarListCallback patches an empty-string
        // Value into an empty array before parsing.
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetFitcarProducts",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("keyword", "");
        new ApiCaller2(new FitcarListCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);
    }


    //搜索仓库
    public void getSearchHuoQuShops(String serachTostring) {
        // Differs from getHuoQuShops only in the keyword and in its callback, which shows a toast
        // and an empty list when nothing matches.
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetStoreProducts",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("keyword", serachTostring);
        new ApiCaller2(new StoreSearchCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);

    }
    //搜索供应商
    public void getSearchGongQuShops(String serachTostring) {
        // Supply search: the same parameters as getHuoQuGongShops, with the typed keyword,
        // answered by SupplySearchCallback.
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetSupplyProducts",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("keyword", serachTostring);
        new ApiCaller2(new SupplySearchCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);

    }
    //搜索车型
    public void getSearchCheQuShops(String serachTostring) {
        // Fitcar search: the same parameters as getHuoQuCheShops, with the typed keyword, answered
        // by FitcarSearchCallback.
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetFitcarProducts",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("keyword", serachTostring);
        new ApiCaller2(new FitcarSearchCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1 in replace mode for the group currently open
        // in this mode.
        isRefLodPag=1;
        page=1;
        if(MyKuCunFragment.pag==1){
            getNewHuoQuShops(AstoreId,1);
        }else if(MyKuCunFragment.pag==2){
            getNewGongQuShops(BstoreId,1);
        }else if(MyKuCunFragment.pag==3){
            getNewCheQuShops(CstoreId,1);
        }
    }

    @Override
    public void onLoadMore() {
        // Sets append mode and raises page before sending. A failed request lowers page again, so
        // with page at 3 a failed request for 4 leaves it at 3 and the next pull asks for 4 again.
        isRefLodPag=2;
        page=page+1;
        if(MyKuCunFragment.pag==1){
            getNewHuoQuShops(AstoreId,page);
        }else if(MyKuCunFragment.pag==2){
            getNewGongQuShops(BstoreId,page);
        }else if(MyKuCunFragment.pag==3){
            getNewCheQuShops(CstoreId,page);
        }
    }


    /**
     * Requests one page of products in a store at ten rows per page; p is sent as PageIndex, so a
     * load-more with page 3 asks for index 3 at size 10.
     */
    public void getNewHuoQuShops(String storeId,int p) {
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetProductsByStore",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        // All three product requests send the group id under the storeId key, even when it is a
        // supply or fitcar id.
        ps.setParameter("storeId", storeId);
        Pager pager = new Pager();
        pager.PageIndex = p;
        pager.PageSize = 10;
        ps.Pager=pager;
        new ApiCaller2(new StoreProductsCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);
    }
    /**
     * Fitcar variant of the paged product request; FitcarProductsCallback handles the reply.
     */
    public void getNewCheQuShops(String storeId,int p) {
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetProductsByFitcar",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("storeId", storeId);
        Pager pager = new Pager();
        pager.PageIndex = p;
        pager.PageSize = 10;
        ps.Pager=pager;
        new ApiCaller2(new FitcarProductsCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);
    }
    /**
     * Supply variant of the paged product request; SupplyProductsCallback handles the reply.
     */
    public void getNewGongQuShops(String storeId,int p) {
        showLoadDialog();
        Paramats ps = new Paramats("ProductAction.GetProductsBySupply",mUser.rentid);
        ps.setParameter("rentid", mUser.rentid);
        ps.setParameter("chainId", mUser.chainid);
        ps.setParameter("userid", mUser.userid);
        ps.setParameter("usertoken", mUser.userToken);
        ps.setParameter("storeId", storeId);
        Pager pager = new Pager();
        pager.PageIndex = p;
        pager.PageSize = 10;
        ps.Pager=pager;
        new ApiCaller2(new SupplyProductsCallback(getActivity())).entrace(Constant.getErpUrl(getActivity()), ps, getActivity(), false);
    }
    /**
     * The three product callbacks share one body: each parses a page into peisModle, then replaces
     * or extends listPeis according to isRefLodPag and updates the pull states of newListView.
     */
    class SupplyProductsCallback extends DefaultHttpCallback {
        public SupplyProductsCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            Log.e("手机助手打印--","供应商数据----"+result);
            peisModle=MyGsonUtils.parseJSON(result, NewPeis.class);
            // Reads the first item's value list, so the response must carry at least one item.
            List<NewPeis2> value = peisModle.getItems().get(0).getValue();
            // Replace mode: the rows are swapped for this page, and setting the adapter again
            // rebinds the list from its first row.
            if(isRefLodPag==1){
                listPeis.clear();
                listPeis.addAll(value);
                newListView.setAdapter(newAdapter);
                newListView.stopRefresh();
                // setResult receives this page's row count here, and -2 below when a load-more
                // page comes back empty; XListView acts on that value.
                newListView.setResult(value.size());
                newListView.stopLoadMore();
            }
            // Append mode: an empty page shows a toast instead of adding rows; otherwise rows are
            // added and only notifyDataSetChanged is called, so the scroll position is kept.
            if(isRefLodPag==2){
                if(value.size()==0) {
                    ToastUtil.showmToast(getActivity(), "没有更多查询数据了哦", 0);
                    newListView.setResult(-2);
                    newListView.stopLoadMore();
                }else {
                    listPeis.addAll(value);
                    newListView.stopRefresh();
                    newListView.setResult(value.size());
                    newListView.stopLoadMore();
                    newAdapter.notifyDataSetChanged();
                }
            }
            // When no rows exist at all, load-more is stopped again after either branch has run.
            if(listPeis.size()==0){
                newListView.stopLoadMore();
            }
            // The dialog is dismissed last, after the list is updated.
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            newListView.stopRefresh();
            newListView.stopLoadMore();
            if (isRefLodPag == 2) {
                page--;
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Same handling as SupplyProductsCallback, for fitcar product pages, including the page
     * rollback on a failed load-more.
     */
    class FitcarProductsCallback extends DefaultHttpCallback {
        public FitcarProductsCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            Log.e("手机助手打印--","车型数据----"+result);
            peisModle=MyGsonUtils.parseJSON(result, NewPeis.class);
            List<NewPeis2> value = peisModle.getItems().get(0).getValue();
            if(isRefLodPag==1){
                listPeis.clear();
                listPeis.addAll(value);
                newListView.setAdapter(newAdapter);
                newListView.stopRefresh();
                newListView.setResult(value.size());
                newListView.stopLoadMore();
            }
            if(isRefLodPag==2){
                if(value.size()==0) {
                    ToastUtil.showmToast(getActivity(), "没有更多查询数据了哦", 0);
                    newListView.setResult(-2);
                    newListView.stopLoadMore();
                }else {
                    listPeis.addAll(value);
                    newListView.stopRefresh();
                    newListView.setResult(value.size());
                    newListView.stopLoadMore();
                    newAdapter.notifyDataSetChanged();
                }
            }
            if(listPeis.size()==0){
                newListView.stopLoadMore();
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            newListView.stopRefresh();
            newListView.stopLoadMore();
            if (isRefLodPag == 2) {
                page--;
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Same handling as SupplyProductsCallback, for store product pages, without logging the raw
     * response.
     */
    class StoreProductsCallback extends DefaultHttpCallback {
        public StoreProductsCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            peisModle=MyGsonUtils.parseJSON(result, NewPeis.class);
            List<NewPeis2> value = peisModle.getItems().get(0).getValue();
            if(isRefLodPag==1){
                listPeis.clear();
                listPeis.addAll(value);
                newListView.setAdapter(newAdapter);
                newListView.stopRefresh();
                newListView.setResult(value.size());
                newListView.stopLoadMore();
            }
            if(isRefLodPag==2){
                if(value.size()==0) {
                    ToastUtil.showmToast(getActivity(), "没有更多查询数据了哦", 0);
                    newListView.setResult(-2);
                    newListView.stopLoadMore();
                }else {
                    listPeis.addAll(value);
                    newListView.stopRefresh();
                    newListView.setResult(value.size());
                    newListView.stopLoadMore();
                    newAdapter.notifyDataSetChanged();
                }
            }
            if(listPeis.size()==0){
                newListView.stopLoadMore();
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            newListView.stopRefresh();
            newListView.stopLoadMore();
            if (isRefLodPag == 2) {
                page--;
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Caches the child views of one group row in the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder{

        TextView textView01,textView02,textView03,textView04;
        RelativeLayout relative01;
        ProgressBar bar;
    }
    /**
     * getItem returns null and getItemId returns 0, so the row-tap handler reads cangKuModle by
     * position instead of asking the adapter.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Any exception, such as cangKuModle still being null before the first response or an
            // empty item list, counts as zero rows.
            int count = 0;
            try {
                count = cangKuModle.getItems().get(0).getValue().size();
            } catch (Exception e) {
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so layout parameters on the row's root are not
                // applied from the list.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_warehouse, null);

                holder.textView01 = (TextView)view.findViewById(R.id.fencang);
                holder.textView02 = (TextView)view.findViewById(R.id.text01);
                holder.textView03 = (TextView)view.findViewById(R.id.textBiLi);
                holder.textView04 = (TextView)view.findViewById(R.id.textJianShu);
                holder.bar = (ProgressBar)view.findViewById(R.id.progress);
                holder.relative01= (RelativeLayout)view.findViewById(R.id.relative01);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Log.e("手机助手打印--","MyKuCunFragment.pag==========="+MyKuCunFragment.pag);
            try {
                // Only modes 1 and 2 fill a row; in other modes a recycled row keeps whatever text
                // it showed before.
                if(MyKuCunFragment.pag==1||MyKuCunFragment.pag==2){
                    holder.textView01.setText(cangKuModle.getItems().get(0).getValue().get(i).getName());
                    holder.textView02.setText(cangKuModle.getItems().get(0).getValue().get(i).getName());
                    holder.textView03.setText(cangKuModle.getItems().get(0).getValue().get(i).getPercent().toString()+"%");
                    holder.textView04.setText(cangKuModle.getItems().get(0).getValue().get(i).getTotalcount().toString());
                    try {
                        // The bar takes the percent times 100, truncated by the int cast: a
                        // percent of 0.456 gives 45.6 and a progress of 45. A failure here leaves
                        // the bar as it was.
                        double progress = cangKuModle.getItems().get(0).getValue().get(i).getPercent()* 100;
                        holder.bar.setProgress((int) progress);
                    } catch (Exception e) {
                    }

                    // The group header shows on the first row and on any row whose name differs
                    // from the previous row's, so names A, A, B put headers on rows 0 and 2 only.
                    if(i==0){
                        holder.relative01.setVisibility(View.VISIBLE);
                        holder.textView01.setVisibility(View.VISIBLE);
                    }else {
                        if(cangKuModle.getItems().get(0).getValue().get(i).getName().equals(cangKuModle.getItems().get(0).getValue().get(i-1).getName())){
                            holder.textView01.setText(cangKuModle.getItems().get(0).getValue().get(i).getName());
                            holder.textView01.setVisibility(View.GONE);
                            holder.relative01.setVisibility(View.GONE);
                        }else {
                            holder.textView01.setVisibility(View.VISIBLE);
                            holder.relative01.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }catch (Exception e){

            }

            // Because rows are bound as they scroll in, this reflects the last bound row: binding
            // row 12 shows the button and scrolling back to row 3 hides it.
            if (i >= 10) {
                imageViewZhiDing.setVisibility(View.VISIBLE);
            } else {
                imageViewZhiDing.setVisibility(View.GONE);
            }
            return view;
        }
    }
    /**
     * Handles the full fitcar group list; it uses the same state check and rebinding as the store
     * list.
     */
    class FitcarListCallback extends DefaultHttpCallback {
        public FitcarListCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // An empty list sent as an empty string under Value is rewritten to an empty JSON
            // array so it parses into the list type.
            String json = result.replace("\"Value\":\"\"", "\"Value\":[]");
            cangKuModle = null;
            cangKuModle = MyGsonUtils.parseJSON(json, CangKuModle.class);
            // A state of 1 counts as success; attaching the adapter again rebinds the list from
            // the first row with the new cangKuModle.
            if (cangKuModle.getState() == 1) {
                dismissLoadDialog();
                listView.setAdapter(mAdapter);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Handles the full supply group list; it rewrites an empty-string id to 0 so that field parses
     * as a number.
     */
    class SupplyListCallback extends DefaultHttpCallback {
        public SupplyListCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            Log.e("手机助手打印--","---------"+result);
            String json = result.replace("\"id\":\"\"", "\"id\":0");
            cangKuModle = null;
            cangKuModle = MyGsonUtils.parseJSON(json, CangKuModle.class);
            if (cangKuModle.getState() == 1) {
                dismissLoadDialog();
                listView.setAdapter(mAdapter);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Handles the full store group list, parsing the response without any text patching.
     */
    class StoreListCallback extends DefaultHttpCallback {
        public StoreListCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            cangKuModle = null;
            cangKuModle = MyGsonUtils.parseJSON(result, CangKuModle.class);
            if (cangKuModle.getState() == 1) {
                dismissLoadDialog();
                listView.setAdapter(mAdapter);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * On a successful search with no matches the toast shows and notifyDataSetChanged redraws from
     * the new, empty cangKuModle, so the list drops to zero rows.
     */
    class FitcarSearchCallback extends DefaultHttpCallback {
        public FitcarSearchCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            Log.e("手机助手打印--",result);
            cangKuModle = null;
            cangKuModle = MyGsonUtils.parseJSON(result, CangKuModle.class);
            if (cangKuModle.getState() == 1) {
                if (cangKuModle.getItems().get(0).getValue().size() == 0) {
                    ToastUtil.showToast(getActivity(), "未搜索到任何的仓库信息哦!");
                    dismissLoadDialog();
                    mAdapter.notifyDataSetChanged();
                } else {
                    dismissLoadDialog();
                    listView.setAdapter(mAdapter);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Same handling as FitcarSearchCallback, except that exceptions while reading the parsed model
     * are caught and ignored.
     */
    class SupplySearchCallback extends DefaultHttpCallback {
        public SupplySearchCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            Log.e("手机助手打印--",result);
            cangKuModle = null;
            cangKuModle = MyGsonUtils.parseJSON(result, CangKuModle.class);
            try {
                if (cangKuModle.getState() == 1) {
                    if (cangKuModle.getItems().get(0).getValue().size() == 0) {
                        ToastUtil.showToast(getActivity(), "未搜索到任何的仓库信息哦!");
                        dismissLoadDialog();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        dismissLoadDialog();
                        listView.setAdapter(mAdapter);
                    }
                }
            }catch (Exception e){

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Same handling as FitcarSearchCallback, for store searches.
     */
    class StoreSearchCallback extends DefaultHttpCallback {
        public StoreSearchCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            Log.e("手机助手打印--",result);
            cangKuModle = null;
            cangKuModle = MyGsonUtils.parseJSON(result, CangKuModle.class);
            if (cangKuModle.getState() == 1) {
                if (cangKuModle.getItems().get(0).getValue().size() == 0) {
                    ToastUtil.showToast(getActivity(), "未搜索到任何的仓库信息哦!");
                    dismissLoadDialog();
                    mAdapter.notifyDataSetChanged();
                } else {
                    dismissLoadDialog();
                    listView.setAdapter(mAdapter);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
    /**
     * Row cache for MyNewAdapter; textNumber and number are both looked up from R.id.number, so
     * they refer to the same view.
     */
    class ViewNewHolder{
        TextView textNumber,brand,warehouse;
        TextView headline,Number,number;
        ImageView image,imageCreame;
        RelativeLayout relatve01;
        RelativeLayout relativeItem;
        LinearLayout layoutAll;
    }
    /**
     * Backed by listPeis; getItem and getItemId are stubs, and the click handlers read listPeis by
     * their captured position instead.
     */
    class MyNewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listPeis.size();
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
            ViewNewHolder newholder;
            if(convertView==null){
                newholder=new ViewNewHolder();
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.item_offer,null);
                newholder.textNumber= (TextView)convertView.findViewById(R.id.number);
                newholder.Number= (TextView)convertView.findViewById(R.id.numberZhangShu);
                newholder.headline= (TextView)convertView.findViewById(R.id.shopName);
                newholder.brand= (TextView)convertView.findViewById(R.id.guige);
                newholder.warehouse= (TextView)convertView.findViewById(R.id.cangwei);
                newholder.image= (ImageView)convertView.findViewById(R.id.image01);
                newholder.imageCreame= (ImageView)convertView.findViewById(R.id.paizhao);
                newholder.relatve01= (RelativeLayout)convertView.findViewById(R.id.relatve01);
                newholder.number= (TextView)convertView.findViewById(R.id.number);
                newholder.layoutAll= (LinearLayout)convertView.findViewById(R.id.linearall);
                newholder.relativeItem= (RelativeLayout)convertView.findViewById(R.id.relativeItem);
                convertView.setTag(newholder);
            }else {
                newholder= (ViewNewHolder)convertView.getTag();
            }
            // Product rows are grouped by storename: the header shows on row 0 and wherever the
            // store name changes from the previous row.
            if(position==0){
                newholder.number.setVisibility(View.VISIBLE);
                newholder.relatve01.setVisibility(View.VISIBLE);
            }else {
                if(listPeis.get(position).getStorename().equals(listPeis.get(position-1).getStorename())){
                    newholder.number.setText(listPeis.get(position).getStorename());
                    newholder.number.setVisibility(View.GONE);
                    newholder.relatve01.setVisibility(View.GONE);
                }else {
                    newholder.number.setVisibility(View.VISIBLE);
                    newholder.relatve01.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are created on every bind, so a recycled row always captures the position
            // it currently shows.
            newholder.imageCreame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter sits in a one-element array so the inner listener can change it.
                    // If onHasPermission is called more than once, only the first call opens the
                    // camera screen.
                    int[] sucessT = {0};
                    PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessT[0]++;
                            if (sucessT[0] == 1) {
                                // The dialog shown here is cleared by onStop or onResume as the
                                // new activity covers this fragment and later returns.
                                showLoadDialog("正在开启相机，请稍后...");
                                Intent intent=new Intent(getActivity(),PhotographActivity.class);
                                intent.putExtra("peiId",listPeis.get(position).getProductid().toString());
                                intent.putExtra("biaoTi",listPeis.get(position).getName());
                                startActivity(intent);
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            newholder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A product with no images goes straight to the camera screen after the
                    // permission check; otherwise its existing images open in
                    // ImageDisposeActivity.
                    if(listPeis.get(position).getImgcount()==0){
                        int[] sucessT = {0};
                        PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0]++;
                                if (sucessT[0] == 1) {
                                    Intent intent=new Intent(getActivity(),PhotographActivity.class);
                                    intent.putExtra("peiId",listPeis.get(position).getProductid().toString());
                                    intent.putExtra("biaoTi",listPeis.get(position).getName());
                                    startActivity(intent);
                                }
                            }
                        });
                    }else {
                        Intent intent=new Intent(getActivity(),ImageDisposeActivity.class);
                        intent.putExtra("peiId",listPeis.get(position).getProductid().toString());
                        intent.putExtra("pagXianShi","1");
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // A tap anywhere on the row opens the detail screen with the product id and store
            // name.
            newholder.relativeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),PeiXiangQingActivity.class);
                    intent.putExtra("peiId",listPeis.get(position).getProductid().toString());
                    intent.putExtra("storename",listPeis.get(position).getStorename());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The two-space separator is added only when fitcarname is non-empty: "" with name X
            // gives "X", while A with X gives "A  X".
            if("".equals(listPeis.get(position).getFitcarname())){
                newholder.headline.setText(listPeis.get(position).getFitcarname()+listPeis.get(position).getName());
            }else {
                newholder.headline.setText(listPeis.get(position).getFitcarname()+"  "+listPeis.get(position).getName());
            }
            // Brand, spec and feature codes are joined with two-space separators, dropped when
            // brand is empty, and the spec separator dropped too when both are empty; brand "",
            // spec S and codes F give "S  F".
            if("".equals(listPeis.get(position).getBrandname())&&"".equals(listPeis.get(position).getSpec())){
                newholder.brand.setText(listPeis.get(position).getBrandname()+ listPeis.get(position).getSpec()+ listPeis.get(position).getFeaturecodes());
            }else if("".equals(listPeis.get(position).getBrandname())){
                newholder.brand.setText(listPeis.get(position).getBrandname()+listPeis.get(position).getSpec()+"  "+ listPeis.get(position).getFeaturecodes());
            }else {
                newholder.brand.setText(listPeis.get(position).getBrandname()+"  "+listPeis.get(position).getSpec()+"  "+ listPeis.get(position).getFeaturecodes());
            }
            // Store name and stkid are joined with two spaces only when the store name is
            // non-empty.
            if("".equals(listPeis.get(position).getStorename())){
                newholder.warehouse.setText(listPeis.get(position).getStorename()+ listPeis.get(position).getStkid());
            }else {
                newholder.warehouse.setText(listPeis.get(position).getStorename()+"  "+ listPeis.get(position).getStkid());
            }

            newholder.number.setText(listPeis.get(position).getStorename());
            newholder.Number.setText(listPeis.get(position).getImgcount()+"");

            // The image address is the first comma-separated entry of imgurls followed by imgcdn
            // with "wtw_hth" replaced by "300w_300h"; imgurls "a,b" uses "a".
            MyUILUtils.displayImage(listPeis.get(position).getImgurls().split(",")[0] + listPeis.get(position).getImgcdn().replace("wtw_hth", "300w_300h"), newholder.image);

            // Products with no images also get a placeholder drawable as the view background.
            if (listPeis.get(position).getImgcount()==0){
                newholder.image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.wutu1));
            }
            if (position >= 10) {
                imageViewZhiDing.setVisibility(View.VISIBLE);
            } else {
                imageViewZhiDing.setVisibility(View.GONE);
            }
            // Rows whose product id prints as "" or "0" hide their content but stay in listPeis,
            // so getCount and the row positions do not change.
            if("".equals(listPeis.get(position).getProductid().toString())||"0".equals(listPeis.get(position).getProductid().toString())){
                newholder.layoutAll.setVisibility(View.GONE);
            }else {
                newholder.layoutAll.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
