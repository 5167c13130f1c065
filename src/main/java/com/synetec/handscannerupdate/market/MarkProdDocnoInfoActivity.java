/*
 * Shows the part lines of one sales or allot document, which arrives as a serialized
 * LogisticsD_InfoModle extra, in a list filtered by three tabs. onCreate reads the extra before
 * initView, because initView puts its docno in the title and at once loads the unfiltered list.
 * Each tab click recolors the tabs through setNullColor and calls getDDatas with a filter value.
 * The GetDDatas callback then replaces the contents of mList, the same list instance the adapter
 * holds, and tells the adapter to redraw.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.adapt.MarkProdDocnoInfoAdapter;
import com.synetec.handscannerupdate.mymodle.MarkProdDocnoInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MarkProdDocnoInfoActivity extends BaseActivity implements View.OnClickListener {
    ListView lv;
    TextView tv_all,tv_yet,tv_null;
    /**
     * Set once in onCreate from the intent; its docno picks both the title and the server action,
     * and its id is sent as mid.
     */
    LogisticsD_InfoModle logisticsD_infoModle;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never reassigned;
     * a new list object would leave the adapter showing the old rows.
     */
    List<Object> mList=new ArrayList<>();
    MarkProdDocnoInfoAdapter markProdDocnoInfoAdapter;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_prod_docno_info);
        logisticsD_infoModle=(LogisticsD_InfoModle)getIntent().getSerializableExtra("logisticsD_infoModle");
        initView();
    }

    public void initView(){
        findViewById(R.id.rl_back).setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("销售单配件明细["+logisticsD_infoModle.docno+"]");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tv_all=(TextView)findViewById(R.id.tv_all);
        tv_yet=(TextView)findViewById(R.id.tv_yet);
        tv_null=(TextView)findViewById(R.id.tv_null);
        tv_all.setOnClickListener(this);
        tv_yet.setOnClickListener(this);
        tv_null.setOnClickListener(this);
        lv=(ListView)findViewById(R.id.lv);
        markProdDocnoInfoAdapter=new MarkProdDocnoInfoAdapter(this,mList);
        lv.setAdapter(markProdDocnoInfoAdapter);
        // The first load sends an empty filter, the same value the all tab sends, although
        // setNullColor is not called here, so no tab is highlighted yet.
        getDDatas("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                // Each tab pairs a highlight index with the isPick value sent to the server: all
                // sends an empty string, yet sends "1" and null sends "0".
                setNullColor(1);
                getDDatas("");
                break;
            case R.id.tv_yet:
                setNullColor(2);
                getDDatas("1");
                break;
            case R.id.tv_null:
                setNullColor(3);
                getDDatas("0");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Resets all three tabs to a white background and dark text, then highlights only the tab for
     * tag 1, 2 or 3; any other tag leaves all three plain. Resetting first is what removes the
     * previous highlight.
     */
    public void setNullColor(int tag){
        tv_all.setBackgroundResource(R.color.color_white);
        tv_yet.setBackgroundResource(R.color.color_white);
        tv_null.setBackgroundResource(R.color.color_white);
        tv_all.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_yet.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_null.setTextColor(getResources().getColor(R.color.color_danBlack));
        switch (tag){
            case 1:
                tv_all.setBackgroundResource(R.color.color_juse);
                tv_all.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tv_yet.setBackgroundResource(R.color.color_juse);
                tv_yet.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tv_null.setBackgroundResource(R.color.color_juse);
                tv_null.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    public void getDDatas(String tag){
        showLoadDialog();
        Paramats paramats;
        // Picks the server action from the docno prefix, ignoring case. "SL001" lowercases to "sl"
        // and uses the stock allot detail action, while "SO001" or a docno shorter than two
        // characters uses the sales detail action. The length check keeps substring(0,2) from
        // throwing on short docnos.
        if(logisticsD_infoModle.docno.length()>=2){
            if(StringUtil.isSame(logisticsD_infoModle.docno.toLowerCase().substring(0,2),"sl")){
              paramats =new Paramats("StkAllotAction.GetStkAllotDetailByPick",mUser.rentid);
            }else {
              paramats =new Paramats("SalSaleAction.GetSalSaleDetailByPick",mUser.rentid);
            }
        }else {
            paramats =new Paramats("SalSaleAction.GetSalSaleDetailByPick",mUser.rentid);
        }
        paramats.setParameter("mid",logisticsD_infoModle.id);
        paramats.setParameter("isPick",tag);
        new ApiCaller2(new GetDDatas(this)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    private class GetDDatas extends DefaultHttpCallback {

        public GetDDatas(Context context) {
            super(context);
        }

        /**
         * Parses the response, takes the "dt" array as MarkProdDocnoInfoModle rows and swaps them
         * into mList, so after a filter switch only the latest result is shown.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue=GsonUtil.getPerson(result,ReturnValue.class);
            List<Object> objects=(List) returnValue.getPersons("dt",MarkProdDocnoInfoModle.class);

            mList.clear();
            mList.addAll(objects);
            markProdDocnoInfoAdapter.notifyDataSetChanged();
        }

        /**
         * Empties the list first, so rows from the previous filter do not stay visible. It then
         * shows the server Message, or the server_error text when the body does not parse into a
         * ReturnValue.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            mList.clear();
            markProdDocnoInfoAdapter.notifyDataSetChanged();
            ReturnValue returnValue=GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null){
                ToastUtil.showToast(MarkProdDocnoInfoActivity.this,returnValue.Message);
            }else {
                ToastUtil.showToast(MarkProdDocnoInfoActivity.this,getString(R.string.server_error));
            }
        }
    }
}
