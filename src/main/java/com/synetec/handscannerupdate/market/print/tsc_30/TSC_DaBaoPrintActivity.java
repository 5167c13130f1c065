/*
 * Prints the checked packages of one customer on a printer chosen from a list saved in shared
 * preferences, either as labels or as product-detail sheets. The package rows arrive as an intent
 * extra, and a parallel list of check flags, one per row and all true at start, records which rows
 * take part; the list adapter and the select-all box edit those flags. A print tap first loads the
 * saved printer list and keeps the selected entry in wifiPrintModle, then sends one request
 * covering every checked row. The label callback merges the returned fields into the row models
 * and prints only for two tenant ids. The detail callback splits each package's products into
 * pages of six rows. Both callbacks hand their results to the TSC_30BillsAndWifiPrintConnUtils
 * singleton, and both stop with a message if no printer entry has been set.
 */
package com.synetec.handscannerupdate.market.print.tsc_30;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.market.pack_update.activity.PackListInfoActivity;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the header, the select-all box and both print buttons, so
 * each of those taps reaches onClick and its switch on the view id.
 */
public class TSC_DaBaoPrintActivity extends BaseActivity implements View.OnClickListener{
    public static TSC_DaBaoPrintActivity activity;
    /**
     * Holds the saved printer list as JSON under the key WIFILIST_TSC, which is read again on
     * every print tap.
     */
    SharedPreferencesHelper sp;
    /**
     * Package rows from the launching intent; position i here pairs with users.get(i), so neither
     * list may be reordered or resized on its own.
     */
    ArrayList<PrintInfoModle>infoModles;
    /**
     * Sent as customerId in the label-info request.
     */
    String customerId;
    /**
     * Copied onto every package and page model built for the detail sheets.
     */
    String customerName;
    //tag=1,从大包更新进来，返回时同时关闭大包更新和选择列表的页面
    int tag ;
    RelativeLayout rl_back;
    TextView title;
    RelativeLayout rl_search;
    RelativeLayout rl_more;
    RelativeLayout rl_scan;
    EditText et_keywords;
    ListView listView;
    MyAdapter mAdapter;
    CheckBox ck_all;
    TextView tv_dan;
    /**
     * Label print button; initView shows it only for two tenant ids, otherwise it keeps the
     * visibility the layout gives it.
     */
    Button tv_qian;

    Dialog dialogHandle;

    //选中的打印机
    WifiPrintModle wifiPrintModle;
    //为1时代收金额取allbehalfamt，否则取behalfamt
    public int tagDSOrDocno;

    private final int maxSize = 3;

    /**
     * Reads every extra before building the views, because initView attaches an adapter that reads
     * infoModles and users at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_tsc_da_bao_print);
        sp=new SharedPreferencesHelper(this);
        // The extra must be present, since the loop below and the adapter call size() on this
        // list.
        infoModles = (ArrayList<PrintInfoModle>)getIntent().getSerializableExtra("printInfoModles");
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        tag = getIntent().getIntExtra("tag",0);
        tagDSOrDocno=getIntent().getIntExtra("tagDSOrDocno",0);

        // Rebuilds the check flags so there is exactly one per package row, all checked, which
        // agrees with ck_all being set checked in initView.
        users.clear();

        for(int i=0;i<infoModles.size();i++){
            User us = new User(true);
            users.add(us);
        }

        initView();
    }

    /**
     * Binds the header and list views, points every clickable view at onClick, and attaches the
     * adapter; it relies on infoModles and users being filled first.
     */
    public void initView() {
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("打印");
        rl_search = (RelativeLayout)findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        rl_more = (RelativeLayout)findViewById(R.id.rl_more);
        rl_more.setVisibility(View.GONE);
        // The search slot is reused as the printer menu: its icon is replaced here and its tap
        // opens the printer popup in onClick.
        ImageView iv_reback = (ImageView)findViewById(R.id.img_search);
        iv_reback.setImageResource(R.mipmap.gengduobai);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        listView = (ListView)findViewById(R.id.listView);
        ck_all = (CheckBox)findViewById(R.id.ck_all);
        // Starts checked to agree with the all-true flags made in onCreate; later per-row toggles
        // do not update it.
        ck_all.setChecked(true);
        tv_dan = (TextView)findViewById(R.id.tv_dan);
        tv_qian = (Button)findViewById(R.id.tv_qian);
        rl_back.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        tv_dan.setOnClickListener(this);
        tv_qian.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        ck_all.setOnClickListener(this);

        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);

        // The bills button is always shown and prints product-detail sheets.
        findViewById(R.id.tv_bills).setOnClickListener(this);
        findViewById(R.id.tv_bills).setVisibility(View.VISIBLE);
        // This icon requests label data directly, skipping the printer lookup done by
        // printPackAndInfo.
        findViewById(R.id.img_moreDialog).setOnClickListener(this);

        //仅这两个租户显示标签打印按钮
        if(StringUtil.isSame(mUser.rentid,"50149")||StringUtil.isSame(mUser.rentid,"40973")){
            tv_qian.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                // With tag 1 the update screen and the package list screen are closed as well, so
                // leaving returns past both; FinishSelectActivity gets their static instance
                // references.
                if(tag==1){
                    FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                    FinishSelectActivity.getInstance().finishActivity(PackListInfoActivity.activity);
                }
                finish();
                break;
            case R.id.img_moreDialog:
                // No printer lookup and no selection check happen on this path, so a label is only
                // sent if wifiPrintModle was set by an earlier print tap; otherwise the callback
                // ends with the wifi-model message, and with nothing checked it ends with the
                // select-boxes message.
                PackageActionGetPacksPrintInfo(true);
                break;
            case R.id.rl_search:
                // The singleton needs this activity before it can build its popup, which is
                // anchored on the tapped view.
                TSC_30BillsAndWifiPrintConnUtils.getInstance().getContext(TSC_DaBaoPrintActivity.this);
                TSC_30BillsAndWifiPrintConnUtils.getInstance().showPop(v,1);
                break;
            case R.id.tv_qian:
                printPackAndInfo(1);
                break;
            case R.id.ck_all:
                // Copies the box's new state to every row flag, then the redraw makes each visible
                // row checkbox follow.
                for(int i=0;i<users.size();i++){
                    if(ck_all.isChecked()){
                        users.get(i).isCheck=true;
                    }else{
                        users.get(i).isCheck=false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_bills:
                printPackAndInfo(2);
                break;
            default:
                break;
        }
        // Every tap that reaches onClick is reported to the analytics helper after the switch, the
        // back tap included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tag parameter shadows the activity field of the same name: here 1 means labels and 2
     * means detail sheets, while the field still controls what closes on back. The method loads
     * the saved printer list, keeps the selected entry, then starts exactly one request for all
     * checked rows.
     */
    public void printPackAndInfo(int tag) {
        List<WifiPrintModle> wifiPrintModles ;
        boolean isPrint=false;
        // An empty stored string means no printer list has been saved, which ends in the
        // no-printer message.
        if(!"".equals(sp.getString("WIFILIST_TSC"))){
            wifiPrintModles= new Gson().fromJson(sp.getString("WIFILIST_TSC"), new TypeToken<List<WifiPrintModle>>(){}.getType());
            if(wifiPrintModles!=null&&wifiPrintModles.size()!=0){
                for(int i=0;i<wifiPrintModles.size();i++){
                    // The loop does not stop at the first match, so if several entries are marked
                    // selected the last one becomes wifiPrintModle. Example: flags false, true,
                    // true pick the third entry.
                    if(wifiPrintModles.get(i).isSelect){
                        isPrint=true;
                        wifiPrintModle= wifiPrintModles.get(i);
                    }
                }
            }
        }

        // isPrint is true only when some saved entry was marked selected.
        if(isPrint){
            boolean isSelectCatCode=false;//是否选择了箱包
            // This loop only decides whether any row is checked; the request itself gathers every
            // checked row, so it fires once and then breaks.
            for(int i=0;i<users.size();i++){
                if(users.get(i).isCheck){
                    isSelectCatCode = true;
                    //tag=1打印标签，tag=2打印箱包产品明细
                    if(tag==1){
                        PackageActionGetPacksPrintInfo(false);
                    }else{
                        getPackageInfo(false);
                    }
                    break;
                }
            }

            // Reached when a printer was found but every row flag is false; no request is sent.
            if(!isSelectCatCode){
                ToastUtil.showToast(TSC_DaBaoPrintActivity.this,"请选择箱包！");
            }
        }else{
            ToastUtil.showToast("还未选择任何打印机！");
        }
    }

    /**
     * Behaves like the back button in onClick, also closing the two earlier screens when tag is 1.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(tag==1){
            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(PackListInfoActivity.activity);
        }
        finish();
    }

    /**
     * Reused across calls; emptied at the start of each label request so ids from an earlier tap
     * are not sent again.
     */
    StringBuffer strB = new StringBuffer();
    /**
     * Builds the label-info request from the user's session values, the customer id and the
     * checked rows' package ids, and shows the loading dialog that the callback closes on success
     * or failure. Example: checked rows with package ids A and C give packAgeIds "A,C,", trailing
     * comma included; with nothing checked the value is empty.
     */
    public void PackageActionGetPacksPrintInfo(boolean isShowDialog) {
        strB.delete(0,strB.toString().length());
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPacksPrintInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", customerId);

        for(int i=0;i<users.size();i++) {
            if (users.get(i).isCheck) {
               strB.append(infoModles.get(i).packageid+",");
            }
        }

        paramats.setParameter("packAgeIds", strB.toString());
        new ApiCaller2(new PackageActionGetPacksPrintInfo(TSC_DaBaoPrintActivity.this,isShowDialog)).entrace(Constant.getErpUrl(this), paramats, TSC_DaBaoPrintActivity.this, false);
    }

    /**
     * Handles the label-info response: merges each returned row into the matching package model,
     * then prints labels for the rows that are checked when the response arrives.
     */
    private class PackageActionGetPacksPrintInfo extends DefaultHttpCallback {
        boolean isShowDialog;
        public PackageActionGetPacksPrintInfo(Context context,boolean isShowDialog) {
            super(context);
            this.isShowDialog=isShowDialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            // dtPack rows are maps keyed by column name; when the table is null or empty the merge
            // is skipped and labels print with the fields the models already had.
            List<Map<String,Object>> products = MyGsonUtils.parseJSON(result, ReturnValue.class).getDataTableFieldValue("dtPack");
            if(products!=null&&products.size()!=0){
                // Each model is compared with every row by package id, so if several rows share an
                // id the last one's values stay. Each column copy turns an absent value into an
                // empty string.
                for(int i=0;i<infoModles.size();i++){
                    PrintInfoModle modle = infoModles.get(i);
                        for(int j=0;j<products.size();j++){
                            String packageId = products.get(j).get("packageid")!=null?products.get(j).get("packageid").toString():"";
                            if(StringUtil.isSame(packageId,infoModles.get(i).packageid)){
                                // Sender name and phone come from the logged-in user rather than
                                // from the response.
                                modle.userName=mUser.username;
                                modle.mobile =mUser.mobile;
                                modle.adress = products.get(j).get("customeraddr")!=null?products.get(j).get("customeraddr").toString():"";
                                modle.deliveryaddress = products.get(j).get("deliveryaddress")!=null?products.get(j).get("deliveryaddress").toString():"";
                                modle.wuLiuName = products.get(j).get("logisticsname")!=null?products.get(j).get("logisticsname").toString():"";
                                modle.wuLiuPhone = products.get(j).get("logisticsphone")!=null?products.get(j).get("logisticsphone").toString():"";
                                modle.docRemarks = products.get(j).get("docremarks")!=null?products.get(j).get("docremarks").toString():"";
                                modle.prod_details = products.get(j).get("prod_details")!=null?products.get(j).get("prod_details").toString():"";
                                modle.mpaymentname = products.get(j).get("mpaymentname")!=null?products.get(j).get("mpaymentname").toString():"";
                                modle.salemanname = products.get(j).get("salemanname")!=null?products.get(j).get("salemanname").toString():"";
                                modle.receiver = products.get(j).get("receiver")!=null?products.get(j).get("receiver").toString():"";
                                modle.linkman = products.get(j).get("linkman")!=null?products.get(j).get("linkman").toString():"";
                                modle.shortname= products.get(j).get("shortname")!=null?products.get(j).get("shortname").toString():"";
                                modle.receivemobile= products.get(j).get("receivemobile")!=null?products.get(j).get("receivemobile").toString():"";
                                modle.routename= products.get(j).get("routename")!=null?products.get(j).get("routename").toString():"";
                                modle.refbillcodes= products.get(j).get("refbillcodes")!=null?products.get(j).get("refbillcodes").toString():"";
                                modle.behalfcusdelgoods= products.get(j).get("behalfcusdelgoods")!=null?products.get(j).get("behalfcusdelgoods").toString():"";
                                modle.customerpackagerownumber= products.get(j).get("customerpackagerownumber")!=null?products.get(j).get("customerpackagerownumber").toString():"";
                                modle.refchaincompanyname= products.get(j).get("refchaincompanyname")!=null?products.get(j).get("refchaincompanyname").toString():"";
                                modle.toprefbillcode= products.get(j).get("toprefbillcode")!=null?products.get(j).get("toprefbillcode").toString():"";
                                modle.freightcompanyname= products.get(j).get("freightcompanyname")!=null?products.get(j).get("freightcompanyname").toString():"";
                                modle.whname= products.get(j).get("whname")!=null?products.get(j).get("whname").toString():"";
                                modle.packagetypename= products.get(j).get("packagetypename")!=null?products.get(j).get("packagetypename").toString():"";
                                modle.logisticareaname= products.get(j).get("logisticareaname")!=null?products.get(j).get("logisticareaname").toString():"";
                                modle.deliveryareaname= products.get(j).get("deliveryareaname")!=null?products.get(j).get("deliveryareaname").toString():"";
                                modle.arrivalplace= products.get(j).get("arrivalplace")!=null?products.get(j).get("arrivalplace").toString():"";
                                modle.regionname= products.get(j).get("regionname")!=null?products.get(j).get("regionname").toString():"";
                                modle.logisticsAddr= products.get(j).get("logisticsaddr")!=null?products.get(j).get("logisticsaddr").toString():"";
                                // Only a present packcustname overwrites keName and customername;
                                // otherwise both keep their earlier values. keName is also shown
                                // in the list, so a row's text can change the next time the list
                                // redraws.
                                if(products.get(j).get("packcustname")!=null){
                                    modle.keName = products.get(j).get("packcustname")!=null?products.get(j).get("packcustname").toString():"";
                                    modle.customername= products.get(j).get("packcustname")!=null?products.get(j).get("packcustname").toString():"";
                                }
                                // The remark is blanked on every matched model.
                                modle.remark= "";
                                if(tagDSOrDocno==1){
                                    modle.behalfamt = products.get(j).get("allbehalfamt")!=null?products.get(j).get("allbehalfamt").toString():"";
                                }else{
                                    modle.behalfamt = products.get(j).get("behalfamt")!=null?products.get(j).get("behalfamt").toString():"";
                                }
                                modle.deliver_typename = products.get(j).get("deliver_typename")!=null?products.get(j).get("deliver_typename").toString():"";
                            }
                        }
                }
            }
            // This local list shadows the activity's infoModles, which is reached through
            // TSC_DaBaoPrintActivity.this. The selection is read again here, so rows toggled after
            // the tap count as they are now.
            ArrayList<PrintInfoModle> infoModles = new ArrayList<>();
            if(TSC_DaBaoPrintActivity.this.infoModles.size()!=0) {
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).isCheck) {
                        infoModles.add(TSC_DaBaoPrintActivity.this.infoModles.get(i));
                    }
                }

                // Reached when nothing is checked, for instance after the request from
                // img_moreDialog with no selection.
                if(infoModles.size()==0){
                    ToastUtil.showToast(TSC_DaBaoPrintActivity.this,"请选择箱包！");
                    return;
                }

                // wifiPrintModle is only assigned in printPackAndInfo; the fontName check then
                // runs before any label is sent.
                if (TSC_DaBaoPrintActivity.this.wifiPrintModle != null) {
                    if (StringUtil.isEmpty(TSC_DaBaoPrintActivity.this.wifiPrintModle.fontName)) {
                        ToastUtil.showToast("打印机的字形名称没添加哦！");
                        return;
                    }

                    // The tenant id picks the label routine; each routine receives the selected
                    // printer, the number of labels as a string and the checked models. Example:
                    // three checked rows send "3". For any other tenant no label is sent and no
                    // message is shown.
                    if(StringUtil.isSame(mUser.rentid,"50149")) {
                        TSC_30BillsAndWifiPrintConnUtils.getInstance().sendLabel_8_6_HL(80, 60, wifiPrintModle, "" + infoModles.size(), infoModles);
                    }else if(StringUtil.isSame(mUser.rentid,"40973")){
                        TSC_30BillsAndWifiPrintConnUtils.getInstance().sendLabel_10_10_HB(100,100,wifiPrintModle,"" + infoModles.size(), infoModles);
                    }

                } else {
                    // Shown when no print tap has set a printer entry yet, as on the
                    // img_moreDialog path.
                    ToastUtil.showToast("获取wifi模型数据出错");
                }

            }else {
                // Reached when the screen was opened with an empty package list.
                ToastUtil.showToast(TSC_DaBaoPrintActivity.this,"得到箱包数据出错！");
            }

        }

        @Override
        public void onResponseFailed(String result) {
            //获取失败
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * One check flag per package row, indexed like infoModles; filled in onCreate and read by both
     * request builders and by the label callback.
     */
    List<User> users = new ArrayList<User>();
    /**
     * Mutable holder for one row's check state, so the adapter and the select-all box can flip it
     * in place.
     */
    public class User {
        public boolean isCheck;

        public User(boolean check){
            isCheck = check;
        }
    }

    /**
     * Rows come from infoModles and their checkbox state from users; getItem returns null and
     * getItemId returns 0, so row data is only ever looked up by position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return TSC_DaBaoPrintActivity.this.infoModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled row views carry their ViewHolder in the view tag, so only new rows are inflated
         * and searched.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View sView = convertView;
            ViewHolder vh = null;
            if(convertView == null){
                vh = new ViewHolder();
                sView = LayoutInflater.from(TSC_DaBaoPrintActivity.this).inflate(R.layout.item_u_print,null);
                vh.ck_only = (CheckBox)sView.findViewById(R.id.ck_only);
                vh.tv_xiangName = (TextView)sView.findViewById(R.id.tv_xiangName);
                vh.tv_keName = (TextView)sView.findViewById(R.id.tv_keName);
                vh.tv_haoNums = (TextView)sView.findViewById(R.id.tv_haoNums);
                sView.setTag(vh);
            }else{
                vh = (ViewHolder)sView.getTag();
            }

            // The listener is replaced on every bind because it captures position; a recycled view
            // that kept an older listener would toggle the row it showed before.
            vh.ck_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only the stored flag; the tapped checkbox has already changed itself,
                    // so no redraw is needed, and ck_all is left as it was.
                    if(users.get(position).isCheck){
                        users.get(position).isCheck=false;
                    }else{
                        users.get(position).isCheck=true;
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            vh.tv_xiangName.setText(infoModles.get(position).docno);
            // Customer name and quantity share one text view, separated by four spaces.
            vh.tv_keName.setText(infoModles.get(position).keName+"    "+infoModles.get(position).qty);
            vh.tv_haoNums.setText(infoModles.get(position).xiangHao);
            // Set after the listener is attached; setChecked does not fire an OnClickListener, so
            // binding a row does not change its flag.
            vh.ck_only.setChecked(users.get(position).isCheck);

            return sView;
        }


    }

    /**
     * Caches a row's child views so getView can skip the lookups on recycled rows.
     */
    class ViewHolder{
        CheckBox ck_only;
        TextView tv_xiangName,tv_keName,tv_haoNums;
    }

    /**
     * Output pages for the detail print, each with six product rows after padding; rebuilt by
     * every GetPackageInfo success. That callback declares a local list with this same name for
     * the raw packages, so code there reaches this field through TSC_DaBaoPrintActivity.this.
     */
    List<PackageInfoDataModle> packageInfoDatas = new ArrayList<>();//箱包数据
    /**
     * Reused across calls and emptied first so codes from an earlier tap are not sent again.
     */
    StringBuffer strBPack = new StringBuffer();
    /**
     * Requests the products of the checked rows, sending each row's docno as its package code.
     * Example: docnos X1 and X3 checked give packAgeCodes "X1,X3,". Only this parameter is added
     * beyond what the Paramats constructor carries.
     */
    public void getPackageInfo(boolean isShowDialog){
        strBPack.delete(0,strBPack.toString().length());
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetProductDataByPacageCode", mUser.rentid);

        for(int i=0;i<users.size();i++){
            if(users.get(i).isCheck){
                strBPack.append(infoModles.get(i).docno+",");
            }
        }

        paramats.setParameter("packAgeCodes", strBPack.toString());
        new ApiCaller2(new GetPackageInfo(TSC_DaBaoPrintActivity.this,isShowDialog)).entrace(Constant.getErpUrl(TSC_DaBaoPrintActivity.this), paramats, TSC_DaBaoPrintActivity.this, false);
    }

    /**
     * Turns the response into print pages: group the products under their package, total the
     * quantities, create one page per six products, fill the pages in package order, pad each page
     * to six rows, then send every page in one print call.
     */
    private class GetPackageInfo extends DefaultHttpCallback {
        boolean isShowDialog;
        public GetPackageInfo(Context context,boolean isShowDialog) {
            super(context);
            this.isShowDialog=isShowDialog;
        }


        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // This name still means the field, since the local list of the same name is only
            // declared further down, so the pages from the previous print are dropped here.
            packageInfoDatas.clear();

            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            //查询箱包下所有产品，并按箱包归组
            if(mReturnValue!= null){
                // dtPackage gives one row per package and dtProd the products; this local
                // packageInfoDatas shadows the field until the end of the block.
                List<PackageInfoDataModle> packageInfoDatas = mReturnValue.getPersons("dtPackage",PackageInfoDataModle.class);
                List<PackageInfoDataModle> products = mReturnValue.getPersons("dtProd",PackageInfoDataModle.class);

                // Each product is attached to every package with the same packagecode, and each
                // package gets the customer name passed in by the intent.
                for(int i=0;i<packageInfoDatas.size();i++) {
                    packageInfoDatas.get(i).cusName=customerName;//取传入的客户名称
                    for (int j = 0; j < products.size(); j++) {
                        if (StringUtil.isSame(packageInfoDatas.get(i).packagecode, products.get(j).packagecode)) {
                            packageInfoDatas.get(i).listProds.add(products.get(j));
                        }
                    }
                }

                //求列表中的数量合计
                for(int i=0;i<packageInfoDatas.size();i++){
                    for(int j=0;j<packageInfoDatas.get(i).listProds.size();j++){
                        packageInfoDatas.get(i).qtyAll = MyDoubleUtils.add(packageInfoDatas.get(i).qtyAll,packageInfoDatas.get(i).listProds.get(j).qty);
                    }
                    packageInfoDatas.get(i).detailsAll = (packageInfoDatas.get(i).listProds.size())+"";
                }


                //根据listProds的数量，按每6个分解成n个数组
                for(int j=0;j<packageInfoDatas.size();j++){
                    if(packageInfoDatas.get(j).listProds.size()!=0){
                        int cc = (int) Math.ceil(MyIntegerUtils.parseDouble(packageInfoDatas.get(j).listProds.size()+"")/MyIntegerUtils.parseDouble("6"));

                        for(int k=0;k<cc;k++){
                            PackageInfoDataModle model = new PackageInfoDataModle();
                            model.cusName = customerName;
                            model.packagecode = packageInfoDatas.get(j).packagecode;
                            model.qtyAll = packageInfoDatas.get(j).qtyAll;
                            TSC_DaBaoPrintActivity.this.packageInfoDatas.add(model);
                        }
                    }
                }


                //把产品依次填入各分页，每页6个
                int abc=0;
                for(int i=0;i<TSC_DaBaoPrintActivity.this.packageInfoDatas.size();i++){
                    // Stops the fill once the cursor has moved past the last page, so no pass
                    // starts with nowhere left to place products.
                    if(abc>=TSC_DaBaoPrintActivity.this.packageInfoDatas.size()){
                        break;
                    }

                    // A later page of the same package was already filled by that package's first
                    // pass.
                    if(i>0&&StringUtil.isSame(TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).packagecode,TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i-1).packagecode)){
                        continue;
                    }

                    // If the page under the cursor already holds products, it is the previous
                    // package's last partial page, so the cursor steps past it. If it is empty,
                    // the previous package ended on a multiple of six and the cursor has already
                    // moved. Example: 6 products then 2 give pages A0 and B0; after A the cursor
                    // sits on the empty B0 and stays there.
                    if(i>0) {
                        if (TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.size() != 0) {
                            abc=abc+1;
                        }
                    }

                    // Walks every raw package and takes the products whose code matches page i. k
                    // is the product's index inside its package: indexes 0-5 go to the page under
                    // the cursor, 6-11 to the next, and so on, with the cursor advancing after
                    // indexes 5, 11, up to 119. Example: A with 8 products and B with 3 give pages
                    // A0, A1 and B0; A's indexes 0-5 fill A0, 6-7 fill A1, then B starts at B0.
                    for(int j=0;j<packageInfoDatas.size();j++){
                        for(int k=0;k<packageInfoDatas.get(j).listProds.size();k++){
                            if(StringUtil.isSame(TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).packagecode,packageInfoDatas.get(j).listProds.get(k).packagecode)) {
                                if(k<6){
                                    // Each branch adds only while the cursor still points at an
                                    // existing page; the branches cover indexes 0 to 119, twenty
                                    // pages per package.
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==5){
                                        abc=abc+1;
                                    }
                                }else if(k>=6&&k<12){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==11){
                                        abc=abc+1;
                                    }
                                }else if(k>=12&&k<18){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==17){
                                        abc=abc+1;
                                    }
                                }else if(k>=18&&k<24){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==23){
                                        abc=abc+1;
                                    }
                                }else if(k>=24&&k<30){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==29){
                                        abc=abc+1;
                                    }
                                }else if(k>=30&&k<36){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==35){
                                        abc=abc+1;
                                    }
                                }else if(k>=36&&k<42){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==41){
                                        abc=abc+1;
                                    }
                                }else if(k>=42&&k<48){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==47){
                                        abc=abc+1;
                                    }
                                }else if(k>=48&&k<54){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==53){
                                        abc=abc+1;
                                    }
                                }else if(k>=54&&k<60){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==59){
                                        abc=abc+1;
                                    }
                                }else if(k>=60&&k<66){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==65){
                                        abc=abc+1;
                                    }
                                }else if(k>=66&&k<72){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==71){
                                        abc=abc+1;
                                    }
                                }else if(k>=72&&k<78){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==77){
                                        abc=abc+1;
                                    }
                                }else if(k>=78&&k<84){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==83){
                                        abc=abc+1;
                                    }
                                }else if(k>=84&&k<90){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==89){
                                        abc=abc+1;
                                    }
                                }else if(k>=90&&k<96){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==95){
                                        abc=abc+1;
                                    }
                                }else if(k>=96&&k<102){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==101){
                                        abc=abc+1;
                                    }
                                }else if(k>=102&&k<108){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==107){
                                        abc=abc+1;
                                    }
                                }else if(k>=108&&k<114){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==113){
                                        abc=abc+1;
                                    }
                                }else if(k>=114&&k<120){
                                    if(abc<TSC_DaBaoPrintActivity.this.packageInfoDatas.size()) {
                                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(abc).listProds.add(packageInfoDatas.get(j).listProds.get(k));
                                    }
                                    if(k==119){
                                        abc=abc+1;
                                    }
                                }
                            }
                        }
                    }


                }

                //每页用空行补足6行
                for(int i=0;i<TSC_DaBaoPrintActivity.this.packageInfoDatas.size();i++){
                    if(TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.size()!=0){
                        switch (TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.size()){
                            case 1:
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                break;
                            case 2:
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                break;
                            case 3:
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                break;
                            case 4:
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                break;
                            case 5:
                                TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                                break;
                        }
                    }else{
                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        TSC_DaBaoPrintActivity.this.packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                    }
                }


                // Empty when no package had products, including when dtPackage is empty; otherwise
                // the selected printer and its fontName are checked before the pages are sent.
                if(TSC_DaBaoPrintActivity.this.packageInfoDatas.size()!=0){
                    if (TSC_DaBaoPrintActivity.this.wifiPrintModle != null) {
                        if (StringUtil.isEmpty(TSC_DaBaoPrintActivity.this.wifiPrintModle.fontName)) {
                            ToastUtil.showToast("打印机的字形名称没添加哦！");
                            return;
                        }

                        // All pages go to the printer in a single call, in package order.
                        TSC_30BillsAndWifiPrintConnUtils.getInstance().printWifiPackInfo(TSC_DaBaoPrintActivity.this.wifiPrintModle,TSC_DaBaoPrintActivity.this.packageInfoDatas);
                    }else{
                        ToastUtil.showToast("获取wifi模型数据出错");
                    }
                }else{
                    ToastUtil.showToast(TSC_DaBaoPrintActivity.this,"得到箱包数据出错！");
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            //获取失败
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the printer singleton's TscEthernetDll reference when this screen is destroyed.
        TSC_30BillsAndWifiPrintConnUtils.getInstance().TscEthernetDll=null;
    }
}
