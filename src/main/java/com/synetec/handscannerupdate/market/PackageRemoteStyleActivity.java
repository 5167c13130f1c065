/*
 * Lets the user pick one print style from a list and returns the choice to the caller. The "tag"
 * extra chooses both the title and the data source: tag 3 loads rent print style names, and any
 * other tag loads the print style list for the document type from getTypeId. The adapter reports
 * taps through ckClick, which keeps a single row selected. The confirm button then returns rdlcid
 * and rdlcName. getPrintActionGetPrintInfoByNewMethods instead fetches full print data for the
 * package held in AppContext under "conditionId" and returns it as "packuceData".
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackageRemoteStyleActivity extends BaseActivity implements View.OnClickListener, PackageRemoteStyleAdapter.IPackageRemoteStyleClick{
    List<Packuce> mList=new ArrayList<>();
    PackageRemoteStyleAdapter packageRemoteStyleAdapter;
    /**
     * Reused across calls; its packs list is cleared on each successful print-info response before
     * it is filled again.
     */
    Packuce packuceData = new Packuce();
    /**
     * Read from the "tag" extra, 0 when absent; 3, TAG_BILL and TAG_RETURN_BILL get special
     * handling, and every other value takes the package-style path.
     */
    public int tag;
    public static int TAG_BILL = 4;
    public static int TAG_RETURN_BILL = 5;
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_remote_style);
        // Must be read before initView, because both the title and the choice of loader depend on
        // it.
        tag=getIntent().getIntExtra("tag",0);
        initView();
    }

    public void initView() {
        TextView mTitle = (TextView) findViewById(butterknife.R.id.title);
        // tag为3时选择配件样式
        if (tag==3) {
            mTitle.setText("选择配件样式");
        }else if(tag==TAG_BILL||tag==TAG_RETURN_BILL){
            mTitle.setText("选择打印样式");
        }else{
            mTitle.setText("选择箱包样式");
        }
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        findViewById(R.id.title_sure).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

        lv=(ListView)findViewById(com.mj_library.R.id.lv);
        packageRemoteStyleAdapter=new PackageRemoteStyleAdapter(this,mList);
        packageRemoteStyleAdapter.setIPackageRemoteStyleClick(this);
        lv.setAdapter(packageRemoteStyleAdapter);
        // Only tag 3 uses the rent style source; every other tag, including 0, goes through
        // getPrintActionGetPrintStyleList.
        if (tag==3) {
            getPlatformConfigActionGetRentPrintStyleName();
        }else {
            getPrintActionGetPrintStyleList();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.title_sure) {
            Intent i = new Intent();
            // Empty defaults, so the caller always gets both extras even when no row is selected.
            i.putExtra("rdlcid", "");// 样式ID
            i.putExtra("rdlcName", "");// 样式名称
            // The loop does not break, so if several rows were flagged the last one would win;
            // ckClick keeps at most one flagged. For example, with rows A and B and only B
            // selected, rdlcid becomes B's id.
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).isSelect) {
                    i.putExtra("rdlcid", mList.get(j).id);
                    i.putExtra("rdlcName", mList.get(j).reportname);
                }
            }
            setResult(RESULT_OK, i);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** 按tag返回查询打印样式用的单据类型ID */
    private String getTypeId(){
        // Worked mapping: tag 1 gives "-173", tag 4 gives "2", tag 5 gives "5", and any other tag,
        // such as 0 or 3, gives "235".
        if(tag==1){
            return "-173";
        }else if(tag==PackageRemoteStyleActivity.TAG_BILL){
            return "2";
        }else if(tag==PackageRemoteStyleActivity.TAG_RETURN_BILL){//退货单
            return "5";
        }
        return "235";
    }

    public void getPrintActionGetPrintStyleList(){
        showLoadDialog();
        Paramats params = new Paramats("PrintAction.GetPrintStyleList",mUser.rentid);
        params.setParameter("TypeID", getTypeId());
        params.setParameter("flag", "3");
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                // Cleared before parsing, so an unparsable body or an empty table leaves the list
                // empty instead of keeping old rows.
                mList.clear();
                ReturnValue m=GsonUtil.getPerson(result, ReturnValue.class);
                if(m!=null){
                    List<Packuce> table = m.getPersons("table", Packuce.class);
                    if(table!=null&&table.size()!=0){
                        mList.addAll(table);
                    }
                }
                packageRemoteStyleAdapter.notifyDataSetChanged();

            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                // A failure also empties the list, and no message is shown.
                mList.clear();
                packageRemoteStyleAdapter.notifyDataSetChanged();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(this), params,this,false);

    }



    public void getPrintActionGetPrintInfoByNewMethods(final String conditionId, final String reportname){
        // Needs "conditionId" to be set in AppContext beforehand; if it is missing, the method
        // shows a toast and sends no request.
        if (AppContext.getInstance().get("conditionId")==null){
            ToastUtil.showmToast(this,"获取箱包的conditionId出错！");return;
        }
        showLoadDialog();
        Paramats params = new Paramats("PrintAction.GetPrintInfoByNewMethods",mUser.rentid);
        params.setParameter("flagid", "-173");
        params.setParameter("orderid",AppContext.getInstance().get("conditionId").toString());
        params.setParameter("id",AppContext.getInstance().get("conditionId").toString());
        // The method's conditionId argument is sent as rdlcid, while orderid and id both come from
        // the AppContext value.
        params.setParameter("rdlcid", conditionId);
        params.setParameter("isencrypt", "0");
        params.setParameter("billtype", "TPackage");
        params.setParameter("isview", "4");
        params.setParameter("IsRDLCPrint", "2");
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue m = GsonUtil.getPerson(result, ReturnValue.class);
                // Cleared first, so repeated calls do not pile up header rows in the shared
                // packuceData.
                packuceData.packs.clear();
                if(m!=null){
                    List<Packuce> header = m.getPersons("Header", Packuce.class);
                    List<Map<String, Object>> stringlList = m.getDataTableFieldValue("Header");
                    List<Map<String, Object>> report_style = m.getDataTableFieldValue("report_style");
                    if(header!=null&&header.size()!=0){
                        packuceData.packs.addAll(header);
                        // detailMaps is set only when header rows exist, so an empty Header keeps
                        // the previous maps.
                        packuceData.detailMaps=stringlList;
                    }if(report_style!=null&&report_style.size()!=0){
                        // Takes style_contrent from the first report_style row, or an empty string
                        // when that key is missing.
                        packuceData.xmlData=report_style.get(0).get("style_contrent")!=null?report_style.get(0).get("style_contrent").toString():"";//获取样式内容报文
                    }
                }
                // Set even when the body did not parse, so every successful response returns a
                // result and closes the screen.
                packuceData.reportname=reportname;

                Intent i=new Intent();
                i.putExtra("packuceData", packuceData);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onResponseFailed(String result) {
                // On failure the dialog is dismissed, no result is set and the screen stays open.
                dismissLoadDialog();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(this), params,this,false);

    }

    public void getPlatformConfigActionGetRentPrintStyleName(){
        showLoadDialog();
        Paramats params = new Paramats("PlatformConfigAction.GetRentPrintStyleName",mUser.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                mList.clear();
                ReturnValue m=GsonUtil.getPerson(result, ReturnValue.class);
                if(m!=null){
                    List<Packuce> table = m.getPersons("table", Packuce.class);
                    if(table!=null&&table.size()!=0){
                        for(int i=0;i<table.size();i++){
                            // Copies stylename into reportname, because the confirm button returns
                            // reportname as rdlcName; these rows then carry their style name back
                            // to the caller.
                            table.get(i).reportname=table.get(i).stylename;
                        }
                        mList.addAll(table);
                    }
                }
                packageRemoteStyleAdapter.notifyDataSetChanged();

            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                mList.clear();
                packageRemoteStyleAdapter.notifyDataSetChanged();
            }
        });
        // Unlike the other requests, this one goes to a fixed service address instead of
        // Constant.getErpUrl.
        apiCaller.entrace("https://dc.service.example/appservice.asmx/", params,this,false);

    }


    @Override
    public void ckClick(Packuce packuce) {
        // Single selection: the row whose id matches, compared with StringUtil.isSame, is flagged,
        // and all others are cleared.
        for (int j = 0; j < mList.size(); j++) {
            if (StringUtil.isSame(packuce.id,mList.get(j).id)){
                mList.get(j).isSelect=true;
            }else{
                mList.get(j).isSelect=false;
            }
        }
        packageRemoteStyleAdapter.notifyDataSetChanged();
    }
}
