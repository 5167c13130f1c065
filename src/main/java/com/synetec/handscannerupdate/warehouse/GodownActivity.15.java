package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.adapt.BatchSearchAdapter;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for working one stock-in or stock-out bill (isChuOrRu is "in" or "out", mid is the bill
 * id); also hosts the batch-code entry dialog, whose rows live in batchSearchModles.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {

    ListView lvBatchSearch;
    BatchSearchAdapter batchSearchAdapter;
    Dialog dialogEditNums;
    EditText et_search_batch;
    TextView tv_nowBatchNums;
    String batchAllQty;
    List<BatchSearchModle> batchSearchModles = new ArrayList<>();

    public  interface CleanCheckBillStateSucess{
        void sucess();
    }

    /**
     * Both outcomes clear isFirstEmp, so once this request has returned, cleanFinishData finishes
     * without calling ClearUseUserNames.
     */
    private class CheckBillStateListener extends DefaultHttpCallback {

        public CheckBillStateListener(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            isFirstEmp=false;
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(GodownActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(GodownActivity.this, getString(R.string.server_error));
            }
            isFirstEmp=false;
        }

    }
    String mid="";
    String isChuOrRu="";
    String danHao="";
    String empid="";

    /**
     * Each of whid, prodId and vendorid comes from ruOrChuGoDownModle when it is non-null, else
     * from myGoDownModle, else "". Note that for myGoDownModle the warehouse comes from cangName
     * and the product from peiId.
     */
    public void updateInventory(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle, String stkId,
                                 GodownActivityCallback.IisStkidSucess iisStkidSucess) {
        showLoadDialog();
        Paramats pt = new Paramats("ReportsAction.StkIdForEditNew", mUser.rentid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("stkId", stkId);

        pt.setParameter("whid", ruOrChuGoDownModle != null ? ruOrChuGoDownModle.whid :
                myGoDownModle != null ? myGoDownModle.cangName : "");
        pt.setParameter("prodId", ruOrChuGoDownModle != null ? ruOrChuGoDownModle.prodid :
                myGoDownModle != null ? myGoDownModle.peiId : "");
        pt.setParameter("vendorid", ruOrChuGoDownModle != null ? ruOrChuGoDownModle.vendorid :
                myGoDownModle != null ? myGoDownModle.vendorid : "");
        new ApiCaller2(new UpdateInventoryCallback(this,
                ruOrChuGoDownModle,myGoDownModle,stkId,iisStkidSucess)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }
    boolean isFirstEmp=true;
    /**
     * Sends CheckBillState at most once per screen, and only while empid is empty; isFirstEmp is
     * cleared before the request goes out, so a second call cannot send it again.
     */
    public void setEmpname(){
        if(StringUtil.isEmpty(empid) &&isFirstEmp) {
            isFirstEmp=false;
            checkBillState();
        }
    }
    private void checkBillState() {
        Paramats pt = new Paramats("StockOutInAction.CheckBillState", mUser.rentid);
        pt.setParameter("outstate", 0);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("mid", mid);
        pt.setParameter("checkername", mUser.username);
        pt.setParameter("checkid", mUser.userid);
        // flag 2 means stock-in; any other value of isChuOrRu, including empty, sends 1.
        if(isChuOrRu.equals("in")){
            pt.setParameter("flag", 2);
        }else {
            pt.setParameter("flag", 1);
        }
        new ApiCaller2(new CheckBillStateListener(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }
    /**
     * Same parameters as checkBillState, including the flag rule, but calls ClearUseUserNames; the
     * hook is passed to the callback.
     */
    private void cleanCheckBillState(final CleanCheckBillStateSucess cleanCheckBillStateSucess) {
        Paramats pt = new Paramats("StockOutInAction.ClearUseUserNames", mUser.rentid);
        pt.setParameter("outstate", 0);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("mid", mid);
        pt.setParameter("checkername", mUser.username);
        pt.setParameter("checkid", mUser.userid);
        if(isChuOrRu.equals("in")){
            pt.setParameter("flag", 2);
        }else {
            pt.setParameter("flag", 1);
        }
        new ApiCaller2(new CleanCheckBillState(this,cleanCheckBillStateSucess)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }


    /**
     * Sends ClearUseUserNames only while isFirstEmp is still true, i.e. CheckBillState was never
     * sent; in that case finish() runs from the success hook instead of right away.
     */
    public void cleanFinishData(){
        if(isFirstEmp) {
            cleanCheckBillState(new CleanCheckBillStateSucess() {
                @Override
                public void sucess() {
                    finish();
                }
            });
        }else {
            finish();
        }
    }
    /**
     * Asks for page 1 with up to 2000 detail rows in one request; rows past 2000 are not
     * requested.
     */
    public void getStockOutActionGetStockOutDetailInfoList() {
        showLoadDialog();
        Paramats pt = new Paramats("StockOutAction.GetStockOutDetailInfoList", mUser.rentid);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("mid", mid);
        Pager pr=new Pager();
        pr.PageIndex=1;
        pr.PageSize=2000;
        com.synetec.handscanner.model.Pager=pr;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailInfoList(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }

    /**
     * Checks whether a scanned code matches the part's drawing number, by the global
     * "isScanDrawingNumbers" setting. With "1" it compares against the single drowingno or tuHao.
     * With "2" any entry of the comma-separated drawingnumbers counts, so "A1,B2" matches "B2".
     * With the setting absent or any other value it always returns false. tag 1 reads
     * ruOrChuGoDownModle, any other tag reads myGoDownModle, so the chosen model must be non-null.
     */
    public boolean drowIsSame(String originalCode, int tag, RuOrChuGoDownModle ruOrChuGoDownModle, MyGoDownModle myGoDownModle) {

        if(AppContext.getInstance().get("isScanDrawingNumbers")!=null){
            if(StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"1")){
                if (tag == 1) {
                    if(StringUtil.isSame(ruOrChuGoDownModle.drowingno,originalCode)){
                        return true;
                    }
                } else {
                    if(StringUtil.isSame(myGoDownModle.tuHao,originalCode)){
                        return true;
                    }
                }
            }else  if(StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"2")){
                if (tag == 1) {
                    String[] drawingNumbers = ruOrChuGoDownModle.drawingnumbers.split(",");
                    for (int j = 0; drawingNumbers != null && j < drawingNumbers.length; j++) {
                        if (StringUtil.isSame(drawingNumbers[j], originalCode)) {
                            return true;
                        }
                    }
                } else {
                    String[] drawingNumbers = myGoDownModle.drawingnumbers.split(",");
                    for (int j = 0; drawingNumbers != null && j < drawingNumbers.length; j++) {
                        if (StringUtil.isSame(drawingNumbers[j], originalCode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return  false;
    }
    /**
     * "out" loads stock-out batch codes; any other value loads stock-in ones.
     */
    public void getStockOutActionGetStockOutDetailBatchCodeInfoList() {
        showLoadDialog();
        Paramats pt;
        if(isChuOrRu.equals("out")){
            pt = new Paramats("StockOutAction.GetStockOutDetailBatchCodeInfoList", mUser.rentid);

        }else {
            pt = new Paramats("StockInAction.GetStockInDetailBatchCodeInfoList", mUser.rentid);

        }
        pt.setParameter("mid", mid);
        Pager pr=new Pager();
        pr.PageIndex=1;
        pr.PageSize=2000;
        com.synetec.handscanner.model.Pager=pr;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailBatchCodeInfoList(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }

    public void getStockOutActionGetOutDetailUsableBatchCode() {
        showLoadDialog();
        Paramats pt = new Paramats("StockOutAction.GetOutDetailUsableBatchCode", mUser.rentid);
        pt.setParameter("mid", mid);
        new ApiCaller2(new GetStockOutActionGetOutDetailUsableBatchCode(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }

    /**
     * qty is kept in batchAllQty for the header line. The dialog is not cancelable, so it closes
     * only through the key listener, the close icon, cancel, or a successful OK.
     */
    public void showbatchSearch(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle,
                                final String prodid, final String billdetailid, final String refcode, final String prodDetaild,final String prodcode,final String whid,final String qty) {

        this.batchAllQty=qty;
        dialogEditNums = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_u_batch_search, null);
        dialogEditNums.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEditNums.setContentView(view);
        // Shown only when the activity is not finishing; the width is applied after show.
        if (dialogEditNums != null && !dialogEditNums.isShowing()) {
            if (!(this).isFinishing()) {
                dialogEditNums.show();
            }
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogEditNums.getWindow().getAttributes();
        // 90% of the screen width, e.g. 1080 px gives 972 px.
        lp.width = (int) (display.getWidth() * 0.9); //设置宽度
        dialogEditNums.getWindow().setAttributes(lp);
        dialogEditNums.setOnKeyListener(keylistener);
        dialogEditNums.setCancelable(false);
        ImageView img_x=(ImageView)view.findViewById(R.id.img_x);
        lvBatchSearch= (ListView) view.findViewById(com.mj_library.R.id.lv);
        lvBatchSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // A fling hides the soft keyboard.
                case 2:  //SCROLL_STATE_FLING  //当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                    EditextUtils.hintInput(GodownActivity.this,view);
                    EditextUtils.hintInputHand(GodownActivity.this,view);
                    break;
                default:
                    break;
            }
        }

        //int firstVisibleItem 当前窗口第一个列表项的索引
        //int visibleItemCount  当前能够看见的列表项个数
        //int totalItemCount    列表项总数
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    });

        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        tv_nowBatchNums=(TextView) view.findViewById(R.id.tv_nowBatchNums);
        et_search_batch=(EditText) view.findViewById(R.id.et_search_batch);
        RelativeLayout rl_scan_batch=(RelativeLayout) view.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_add_batch=(RelativeLayout) view.findViewById(R.id.rl_scan_add_batch);

       setBatchCodeNums();
        batchSearchAdapter=new BatchSearchAdapter(this,batchSearchModles);
        batchSearchAdapter.setBatchSearchOnClick(new BatchSearchAdapter.BatchSearchOnClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {
                batchSearchModles.remove(batchSearchModle);
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
                for(int i=0;ruOrChuGoDownModle!=null&&i<ruOrChuGoDownModle.batchCodeOnlys.size();i++){
                    if(StringUtil.isSame(ruOrChuGoDownModle.batchCodeOnlys.get(i).batchCode,batchSearchModle.batchCode)){
                        ruOrChuGoDownModle.batchCodeOnlys.remove(i);
                        break;
                    }
                }
                for(int i=0;myGoDownModle!=null&&i<myGoDownModle.batchCodeOnlys.size();i++){
                    if(StringUtil.isSame(myGoDownModle.batchCodeOnlys.get(i).batchCode,batchSearchModle.batchCode)){
                        myGoDownModle.batchCodeOnlys.remove(i);
                        break;
                    }
                }
                GodownActivity.this.getFirstDatas();
            }

            @Override
            public void editBatch(BatchSearchModle batchSearchModle) {

            }

            @Override
            public void editextChange(EditText et) {

            }
        });
        // batchSearchModles is reused by every opening of the dialog, so old rows are dropped
        // here; the rows for billdetailid are then loaded by the request below.
        batchSearchModles.clear();
        lvBatchSearch.setAdapter(batchSearchAdapter);
        getStockInActionGetBasBatchCodeList(billdetailid);
        et_search_batch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Removes characters in U+4E00..U+9FFF (CJK Unified Ideographs) from the batch code.
            // Editing s here fires this watcher again for the changed text.
            @Override
            public void afterTextChanged(Editable s) {
                // 去掉输入的汉字
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        if (s.charAt(i) >= 0x4E00 && s.charAt(i) <= 0X9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held in an array so the anonymous listener can change it; the scanner opens only
                // on the first permission callback of this click, and its result returns with
                // request code 0X12B.
                final int[] sucessTP={0};
                PermissionManger.checkPermission(GodownActivity.this.mActivity, "", new String[]{
                        Manifest.permission.CAMERA
                }, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        /**
                         * 只在第一次获得权限时打开扫描
                         */
                        sucessTP[0]++;
                        if(sucessTP[0]!=1){
                            return;
                        }
                        Intent openCameraIntent = new Intent(GodownActivity.this,
                                MipcaActivityCapture.class);
                        openCameraIntent.putExtra("morevalue", 1);
                        startActivityForResult(openCameraIntent, 0X12B);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    if (!(GodownActivity.this).isFinishing()) {
                        dialogEditNums.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    if (!(GodownActivity.this).isFinishing()) {
                        dialogEditNums.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBatchCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one batch is required, and the batch quantities may not add up to more
                // than the part quantity. For example, batches of 3 and 2 with qty 4 give 5 and
                // are rejected; a total of exactly 4 is accepted. The dialog closes before the
                // submit request is sent.
                if(batchSearchModles.size()==0){
                    ToastUtil.showToast("必须有一条批次数据提交！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String totalQty="";
                for(int i=0;i<batchSearchModles.size();i++){
                    totalQty= MyDoubleUtils.add(totalQty,batchSearchModles.get(i).qty);
                }
                if(MyIntegerUtils.parseDouble(totalQty)>MyIntegerUtils.parseDouble(qty)){
                    ToastUtil.showToast("批次码的数量不能大于配件总数！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    if (!(GodownActivity.this).isFinishing()) {
                        dialogEditNums.dismiss();
                    }
                }
                getStockInActionAddBatchCodeData(prodid,billdetailid,refcode,prodDetaild,prodcode,whid);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * An empty input is rejected. A code already in the list gets 1 added to its qty; a new code
     * is appended with qty "1" and scrolled into view.
     */
    public void addBatchCode(){
        if(StringUtil.isEmpty(et_search_batch.getText().toString())){
            ToastUtil.showToast("批次码不能为空！");
            return;
        }
        for(int i=0;i<batchSearchModles.size();i++){
            if(StringUtil.isSame(batchSearchModles.get(i).batchCode,et_search_batch.getText().toString()) ){

                batchSearchModles.get(i).qty=MyDoubleUtils.add(batchSearchModles.get(i).qty,"1");
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
                ToastUtil.showToast("此批次码在列表，直接帮您加1！");
                return;
            }
        }
        BatchSearchModle bs=new BatchSearchModle();
        bs.batchCode=et_search_batch.getText().toString();
        bs.qty="1";
        batchSearchModles.add(bs);
        batchSearchAdapter.notifyDataSetChanged();
        lvBatchSearch.setSelection(batchSearchModles.size()-1);
        setBatchCodeNums();
    }
    /**
     * Header text: the part quantity, then the sum of the entered batch quantities.
     */
    public void setBatchCodeNums(){
        String totalQty="";
        for(int i=0;i<batchSearchModles.size();i++){
            totalQty= MyDoubleUtils.add(totalQty,batchSearchModles.get(i).qty);
        }
        tv_nowBatchNums.setText("配件总数："+StringUtil.subZeroAndDot(StringUtil.parseEmptyNumber(batchAllQty))
                +"    "+"批次码已录数："+StringUtil.subZeroAndDot(StringUtil.parseEmptyNumber(totalQty)));
    }
    /**
     * Sends one row per batch in the dialog. BILLID is always "0" and STARTTIME is always empty.
     * STATE is "1" only when the batch state is "1", and "0" otherwise, including null. STKID is
     * the bill id mid and STKBILLCODE is danHao.
     */
    public void getStockInActionAddBatchCodeData(String prodid,String billdetailid,String refcode, String prodDetaild, String prodcode, String whid) {
        showLoadDialog();
        List<Map<String,String>> map=new ArrayList<>();

        for(int i=0;i<batchSearchModles.size();i++) {
            Map hp = new HashMap();
            hp.put("PRODID",prodid);
            hp.put("BILLID","0");
            hp.put("BILLCODE",refcode);
            hp.put("BILLDETAILID",billdetailid);
            hp.put("PRODCODE",prodcode);
            hp.put("Whid",whid);
            hp.put("STARTTIME","");
            hp.put("BATCHCODE",batchSearchModles.get(i).batchCode);
            hp.put("PRONUM",batchSearchModles.get(i).qty);
            hp.put("STATE",StringUtil.isSame(batchSearchModles.get(i).state,"1")?"1":"0");
            hp.put("STKID",mid);
            hp.put("STKDETAILID",prodDetaild);
            hp.put("STKBILLCODE",danHao);
            map.add(hp);
        }
        Paramats pms = new Paramats("StockInAction.AddBatchCodeData",
                mUser.rentid);
        pms.setParameter("table", map);

        new ApiCaller2(new GetStockInActionAddBatchCodeData(this,prodid,whid)).entrace(Constant
                .getErpUrl(this), pms, this, false);
    }

    /**
     * Loads the batch codes already saved for this detail line; the callback fills the dialog
     * list.
     */
    public void getStockInActionGetBasBatchCodeList(String detailid) {

        showLoadDialog();
        Paramats pt = new Paramats("StockInAction.GetBasBatchCodeList", mUser.rentid);
        pt.setParameter("detailid", detailid);
        new ApiCaller2(new GetStockInActionGetBasBatchCodeList(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }

}
