/*
 * Shows a label/value detail screen for one part picked on an earlier screen, in one of two modes
 * chosen by the tag extra. onCreate reads the part, two ids and the tag from the intent. It then
 * builds the rows with empty values in setHeadDatas and sends a request for the details. Tag 1
 * calls the air-filter data service, and any other tag calls the product info service. Each
 * success callback copies fields of the first returned row into the rows by fixed position, so the
 * row order in setHeadDatas and the index mapping in the callbacks must change together.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AirFilterInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A scratch reference reused while rows are built; each case assigns a fresh instance before
     * adding it, so no two rows share an object.
     */
    AirFilterInfoModle mAirFilterInfoModle;
    /**
     * The adapter is given this same list, so the callbacks write values into it in place and then
     * only refresh the adapter.
     */
    List<Object> mList=new ArrayList<>();
    AirFilterInfoRVAdapter mAirFilterInfoAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The part passed in from the earlier screen; its id keys the air-filter request and its code
     * keys the product request.
     */
    AirFilterModle mAirFilterModle;
    String qpyrentid;
    String qpychainid;
    /**
     * 1 selects air-filter mode and 2 selects product mode with brand and origin rows; when the
     * extra is absent the value is 0, which sends the product request but builds only 14 rows.
     */
    int tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_filter_info);
        ButterKnife.bind(this);
        mAirFilterModle= (AirFilterModle) getIntent().getSerializableExtra("airFilterModle");
        qpyrentid=getIntent().getStringExtra("qpyrentid");
        qpychainid=getIntent().getStringExtra("qpychainid");
        tag=getIntent().getIntExtra("tag",0);
        // initRV must run before initView, because initView fills the list through setHeadDatas,
        // which refreshes the adapter created in initRV, and it also starts a request whose
        // callbacks refresh that adapter.
        initRV();
        initView();
    }
    public void initView(){
        if (tag==1){
            ((TextView)findViewById(R.id.title)).setText("空滤数据详情");
        }else {
            ((TextView)findViewById(R.id.title)).setText("配件数据详情");
        }
        // The search area is hidden and only the back button is wired, handled in onClick.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        setHeadDatas();
        // Header rows are added before the request starts so the callbacks can write values by
        // index into rows that already exist.
        if (tag==1){
            getDmsEpcActionGetEbsMarketAirDataInfo();
        }else {
            getProductsActionGetYcProdInfoForSync();
        }
    }
    public void initRV(){
        mAirFilterInfoAdapter=new AirFilterInfoRVAdapter(this,mList);
        // The mode is passed before the adapter is attached, so the adapter already has it when
        // rows are first bound.
        mAirFilterInfoAdapter.getTopParamt(tag);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(mAirFilterInfoAdapter);
        ComMethodHelper.setRvLayoutManager(this,rv);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h1));
        rv.addItemDecoration(divider);
    }

    public void setHeadDatas(){
        // Clearing first keeps a repeated call from appending a second set of rows.
        mList.clear();
        // The loop bound is 15 for tag 1 and 16 otherwise, but the row count also depends on cases
        // 14 and 15, which add a row only for tag 2. Tag 1: cases 0 to 13 add and case 14 adds
        // nothing, giving 14 rows. Tag 2 gives 16 rows. Tag 0 loops 16 times but still gives 14
        // rows, with the product labels.
        int leng=16;
        if (tag==1){
            leng=15;
        }else {
            leng=16;
        }
        for (int i = 0; i < leng; i++) {
            switch (i){
                // Each case index is the row position the success callbacks write to, so adding or
                // moving a label needs the matching index change there.
                case 0:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    // Both branches set the same label, so row 0 reads the same in both modes.
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="图号";
                    }else {
                        mAirFilterInfoModle.topParamt="图号";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 1:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="零件名称";
                    }else {
                        mAirFilterInfoModle.topParamt="配件名称";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 2:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="直径（mm）";
                    }else {
                        mAirFilterInfoModle.topParamt="配件编码";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 3:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="总高度（mm）";
                    }else {
                        mAirFilterInfoModle.topParamt="类别";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 4:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="上下端盖结构";
                    }else {
                        mAirFilterInfoModle.topParamt="创建时间";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 5:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="滤芯外形结构特征";
                    }else {
                        mAirFilterInfoModle.topParamt="零售价";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 6:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="是否有安全滤芯";
                    }else {
                        mAirFilterInfoModle.topParamt="批发价";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 7:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="价格或者装机代码";
                    }else {
                        mAirFilterInfoModle.topParamt="服务价";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 8:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="包装信息";
                    }else {
                        mAirFilterInfoModle.topParamt="技术说明";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 9:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="容尘量";
                    }else {
                        mAirFilterInfoModle.topParamt="单位";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 10:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="空滤纸材料";
                    }else {
                        mAirFilterInfoModle.topParamt="体积";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 11:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="过滤效率";
                    }else {
                        mAirFilterInfoModle.topParamt="重量";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 12:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="更换里程";
                    }else {
                        mAirFilterInfoModle.topParamt="包装数";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 13:
                    mAirFilterInfoModle=new AirFilterInfoModle();
                    if (tag==1){
                        mAirFilterInfoModle.topParamt="备注";
                    }else {
                        mAirFilterInfoModle.topParamt="销售包装数";
                    }
                    mList.add(mAirFilterInfoModle);
                    break;
                case 14:
                    // This tests for tag 2 itself rather than falling into an else branch, so tag
                    // 1 and tag 0 add nothing here.
                    if (tag==2){
                        mAirFilterInfoModle=new AirFilterInfoModle();
                        mAirFilterInfoModle.topParamt="品牌";
                        mList.add(mAirFilterInfoModle);
                    }

                    break;
                case 15:
                    if (tag==2){
                        mAirFilterInfoModle=new AirFilterInfoModle();
                        mAirFilterInfoModle.topParamt="产地";
                        mList.add(mAirFilterInfoModle);
                    }
                    break;
            }
        }
        // Refreshes once after all rows are added; the values stay empty until a response arrives.
        mAirFilterInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and the tap is tracked whether or
        // not it matched.
        if (v.getId() == R.id.rl_back) {
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The loading dialog shown here is dismissed first thing in both the success and the failure
     * callback.
     */
    public void getDmsEpcActionGetEbsMarketAirDataInfo() {
        showLoadDialog();
        // The request carries the call name and the logged-in user's rent id; topRentId takes the
        // id from the intent and mid takes the part's id.
        Paramats paramats = new Paramats("DmsEpcAction.GetEbsMarketAirDataInfo", mUser.rentid);
        paramats.setParameter("topRentId", qpyrentid);
        paramats.setParameter("mid",mAirFilterModle.id);

        ApiCaller2 apiCaller = new ApiCaller2(new GetDmsEpcActionGetEbsMarketAirDataInfo(this));
        // Sent to a fixed endpoint rather than to Constant.getErpUrl, which the product request
        // uses.
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Fills rows 0 to 13 from the dt table and never writes past index 13, which matches the 14
     * rows built in tag 1 mode.
     */
    private class GetDmsEpcActionGetEbsMarketAirDataInfo extends DefaultHttpCallback {

        public GetDmsEpcActionGetEbsMarketAirDataInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // A null parse result gives the error toast. A parsed reply with an empty or absent dt
            // table leaves the rows unchanged and shows no message.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                List<AirFilterInfoModle> mlist = mReturnValue.getPersons("dt", AirFilterInfoModle.class);
                if (mlist!=null&&mlist.size()!=0){
                    // Only the first returned row is used; any further rows are ignored.
                    AirFilterInfoModle mAirFilterInfoModle2=mlist.get(0);
                    ((AirFilterInfoModle) mList.get(0)).bottmoParamt=mAirFilterInfoModle2.drawingno;
                    ((AirFilterInfoModle) mList.get(1)).bottmoParamt=mAirFilterInfoModle2.name;
                    ((AirFilterInfoModle) mList.get(2)).bottmoParamt=mAirFilterInfoModle2.diameter;
                    ((AirFilterInfoModle) mList.get(3)).bottmoParamt=mAirFilterInfoModle2.height;
                    ((AirFilterInfoModle) mList.get(4)).bottmoParamt=mAirFilterInfoModle2.capstructure;//上下端盖结构
                    ((AirFilterInfoModle) mList.get(5)).bottmoParamt=mAirFilterInfoModle2.shapestructure;//滤芯外形结构特征
                    ((AirFilterInfoModle) mList.get(6)).bottmoParamt=mAirFilterInfoModle2.safetyfiltername;
                    ((AirFilterInfoModle) mList.get(7)).bottmoParamt=mAirFilterInfoModle2.instalcode;
                    ((AirFilterInfoModle) mList.get(8)).bottmoParamt=mAirFilterInfoModle2.instalinfo;//包装信息
                    ((AirFilterInfoModle) mList.get(9)).bottmoParamt=mAirFilterInfoModle2.holdcapacity;
                    ((AirFilterInfoModle) mList.get(10)).bottmoParamt=mAirFilterInfoModle2.papermaterial;
                    ((AirFilterInfoModle) mList.get(11)).bottmoParamt=mAirFilterInfoModle2.filtrefficiency;
                    ((AirFilterInfoModle) mList.get(12)).bottmoParamt=mAirFilterInfoModle2.changemile;
                    ((AirFilterInfoModle) mList.get(13)).bottmoParamt=mAirFilterInfoModle2.remarks;
                    // The adapter is refreshed only when values were actually copied.
                    mAirFilterInfoAdapter.notifyDataSetChanged();
                }

            } else {
                ToastUtil.showToast(AirFilterInfoActivity.this,"接口返回数据错误");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(AirFilterInfoActivity.this,mReturnValue.Message);
            } else {
                ToastUtil.showToast(AirFilterInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Keyed by the rent and chain ids from the intent and by the part's code instead of its id.
     */
    public void getProductsActionGetYcProdInfoForSync() {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetYcProdInfoForSync", mUser.rentid);
        paramats.setParameter("rentId", qpyrentid);
        paramats.setParameter("chainId", qpychainid);
        paramats.setParameter("prodCode",mAirFilterModle.code );

        ApiCaller2 apiCaller = new ApiCaller2(new GetProductsActionGetYcProdInfoForSync(this));
        // Sent to the ERP URL from Constant using the six-argument form with three false flags,
        // unlike the four-argument call of the air-filter request.
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false, false, false);
    }

    private class GetProductsActionGetYcProdInfoForSync extends DefaultHttpCallback {

        public GetProductsActionGetYcProdInfoForSync(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Null and empty replies are handled the same way as in the air-filter callback; only
            // the table name and the field mapping differ.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                // Values come from the "dtProd" table. Indexes 14 and 15 are written only when
                // those rows exist, which is when setHeadDatas ran with tag 2.
                List<AirFilterInfoModle> mlist = mReturnValue.getPersons("dtProd", AirFilterInfoModle.class);
                if (mlist!=null&&mlist.size()!=0){
                    AirFilterInfoModle mAirFilterInfoModle2=mlist.get(0);
                    ((AirFilterInfoModle) mList.get(0)).bottmoParamt=mAirFilterInfoModle2.drawingno;
                    ((AirFilterInfoModle) mList.get(1)).bottmoParamt=mAirFilterInfoModle2.name;
                    ((AirFilterInfoModle) mList.get(2)).bottmoParamt=mAirFilterInfoModle2.code;
                    ((AirFilterInfoModle) mList.get(3)).bottmoParamt=mAirFilterInfoModle2.typename;
                    ((AirFilterInfoModle) mList.get(4)).bottmoParamt=mAirFilterInfoModle2.createdate;//创建时间
                    ((AirFilterInfoModle) mList.get(5)).bottmoParamt=mAirFilterInfoModle2.retailprice;//零售价
                    ((AirFilterInfoModle) mList.get(6)).bottmoParamt=mAirFilterInfoModle2.wholesaleprice;//批发价
                    ((AirFilterInfoModle) mList.get(7)).bottmoParamt=mAirFilterInfoModle2.standbyprice1;//服务价
                    ((AirFilterInfoModle) mList.get(8)).bottmoParamt=mAirFilterInfoModle2.techcodename;
                    ((AirFilterInfoModle) mList.get(9)).bottmoParamt=mAirFilterInfoModle2.unitname;//单位
                    ((AirFilterInfoModle) mList.get(10)).bottmoParamt=mAirFilterInfoModle2.volume;//体积
                    ((AirFilterInfoModle) mList.get(11)).bottmoParamt=mAirFilterInfoModle2.weight;//重量
                    ((AirFilterInfoModle) mList.get(12)).bottmoParamt=mAirFilterInfoModle2.packnumber;//包装数
                    ((AirFilterInfoModle) mList.get(13)).bottmoParamt=mAirFilterInfoModle2.sale_packnumber;//销售包装数
                    // With 16 rows the check passes; with 14 rows it fails, so indexes 14 and 15
                    // are never read beyond the end of the list.
                    if (mList.size()>15){
                        ((AirFilterInfoModle) mList.get(14)).bottmoParamt=mAirFilterInfoModle2.brandname;//品牌
                        ((AirFilterInfoModle) mList.get(15)).bottmoParamt=mAirFilterInfoModle2.addressname;//产地
                    }
                    mAirFilterInfoAdapter.notifyDataSetChanged();
                }

            } else {
                ToastUtil.showToast(AirFilterInfoActivity.this,"接口返回数据错误");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(AirFilterInfoActivity.this,mReturnValue.Message);
            } else {
                ToastUtil.showToast(AirFilterInfoActivity.this, getString(R.string.server_error));
            }
        }
    }
}
