/*
 * Shows the detail page of one finance document, whose type comes from an integer tag in the
 * intent (1 to 7). onCreate reads the tag and mid extras, binds the views and builds the ordered
 * row labels for that type into mListTag. It then sends one request carrying the matching
 * orderType and mid. The response callback takes the first header record and the first detail
 * record and passes them to fillData, which fills the header views and appends label/value rows to
 * mList for the list adapter. Each fill method reads labels from mListTag by position, so the
 * label order in initOrderDatas and the field order in the matching fill method must stay in step.
 */
package com.synetec.handscannerupdate.statistics;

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
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.DocnoDetailsInfoModel;
import com.synetec.handscannerupdate.mymodle.DocnoInfoModel;
import com.synetec.handscannerupdate.mymodle.ReconciliationDocnoInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener; only the back row is registered with it.
 */
public class ReconciliationDocnoInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The header views show the name, state, document number, date, bottom total label and bottom
     * amount; title is looked up through a different resource class than the others.
     */
    TextView tv_name,tv_tag,tv_docno,tv_time,tv_bottomChange,tv_bottomMoney,title;
    ListView lv;
    ReconciliationDocnoInfoAdapter reconciliationDocnoInfoAdapter;
    /**
     * Rows backing the list adapter; the fill methods only append to it, and nothing in this class
     * clears it.
     */
    List<ReconciliationDocnoInfoModel> mList =new ArrayList<>();
    /**
     * Tags 1 to 4 are receivable-side types and 5 to 7 are payable-side, which fillTopData uses to
     * pick the bottom label and the name field. The value is 0 when the extra is absent, in which
     * case no orderType is sent, no labels or rows are built and only the header is filled.
     */
    int tag;
    /**
     * Row labels for the current tag, filled by initOrderDatas; positions in this list are the
     * contract with the fill methods.
     */
    List<String> mListTag=new ArrayList<>();
    /**
     * Document id sent as the mid request parameter; it is null when the intent lacks the extra,
     * since getStringExtra returns null then.
     */
    public String  mid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconciliation_docno_info);
        // Read before initOrderDatas and the request, which both switch on it.
        tag=getIntent().getIntExtra("tag",0);
        mid=getIntent().getStringExtra("mid");
        initView();
        // The creator name is only a first value for the name view; fillTopData replaces it with
        // the customer or vendor name when that name is non-empty.
        tv_name.setText(StringUtil.parseEmpty(getIntent().getStringExtra("creatername")));
        // Must run after initView, because it writes to title, and before any response is handled,
        // because the fill methods index into mListTag.
        initOrderDatas();
        // The request is sent last, once the views and labels exist.
        gettRefbillInfo();
    }

    public void initView(){
        title= (TextView) findViewById(butterknife.R.id.title);
        // The search row of the layout is not used on this page.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        tv_name= (TextView) findViewById(com.mj_library.R.id.tv_name);
        tv_tag= (TextView) findViewById(R.id.tv_tag);
        tv_docno= (TextView) findViewById(R.id.tv_docno);
        tv_time= (TextView) findViewById(R.id.tv_time);
        tv_bottomChange= (TextView) findViewById(R.id.tv_bottomChange);
        tv_bottomMoney= (TextView) findViewById(R.id.tv_bottomMoney);
        lv= (ListView) findViewById(com.mj_library.R.id.lv);
        // The adapter wraps mList itself, so appending to mList and then calling
        // notifyDataSetChanged is how rows reach the screen.
        reconciliationDocnoInfoAdapter=new ReconciliationDocnoInfoAdapter(this,mList);
        lv.setAdapter(reconciliationDocnoInfoAdapter);
    }

    /**
     *  获取单据详情，按 tag 传入单据类型 orderType
     */
    public void gettRefbillInfo( ){
        // The loading dialog is dismissed in both callback paths of GettRefbillInfo.
        showLoadDialog();
        // Builds the request for the ReportsAction.GetOrderInfoById action with the user's rentid.
        Paramats  paramats=new Paramats("ReportsAction.GetOrderInfoById",mUser.rentid);
        // Maps the tag to a two-letter orderType code; for example, tag 4 sends AG and tag 7 sends
        // AM. A tag outside 1 to 7 matches no case, and the request goes out without orderType.
        switch (tag){
            case 1: //预收款单
                paramats.setParameter("orderType","AP");
                break;
            case 2:  //其他应收款单
                paramats.setParameter("orderType","AR");
                break;
            case 3: //其他收入单
                paramats.setParameter("orderType","AI");
                break;
            case 4: //收款作业单
                paramats.setParameter("orderType","AG");
                break;
            case 5: //预付款单
                paramats.setParameter("orderType","AT");
                break;
            case 6: //其他应付单
                paramats.setParameter("orderType","AA");
                break;
            case 7: //付款作业单
                paramats.setParameter("orderType","AM");
                break;
        }
        // mid is set for every tag, after the type.
        paramats.setParameter("mid",mid);
        // A fresh GettRefbillInfo bound to this activity receives the result in its
        // onResponseSuccess or onResponseFailed.
        new ApiCaller2(new GettRefbillInfo(this)).entrace(Constant.getErpUrl(this), paramats, this,false);
    }
    //按单据类型设置标题和各行标签
    public void initOrderDatas(){
        // Clearing first means the labels depend only on the current tag if this runs again.
        mListTag.clear();
        // Each case sets the title and appends labels in display order. Types 3, 4 and 7 have two
        // sections: the five detail-record labels sit at positions 0 to 4 and the header-record
        // labels start at 5, giving 12, 12 and 11 labels. The single-section types 1, 2, 5 and 6
        // have 7, 6, 7 and 6 labels.
        switch (tag){
            case 1:
                title.setText("预收款单");
                //单据信息
                mListTag.add("经手人");
                mListTag.add("凭证号");
                mListTag.add("预收金额");
                mListTag.add("已结金额");
                mListTag.add("结算方式");
                mListTag.add("结算账户");
                mListTag.add("备注");
                break;
            case 2:
                title.setText("其他应收款单");
                //单据信息
                mListTag.add("经手人");
                mListTag.add("凭证号");
                mListTag.add("应收金额");
                mListTag.add("已结金额");
                mListTag.add("项目");
                mListTag.add("备注");
                break;
            case 3:
                title.setText("其他收入单");
                //项目信息
                mListTag.add("项目名称");
                mListTag.add("单据数量");
                mListTag.add("金额");
                mListTag.add("发票号");
                mListTag.add("对象");
                //单据信息
                mListTag.add("经手人");
                mListTag.add("凭证号");
                mListTag.add("结算方式");
                mListTag.add("结算账户");
                mListTag.add("总金额");
                mListTag.add("收入类型");
                mListTag.add("类型");
                break;
            case 4:
                title.setText("收款作业单");
                //结算信息
                mListTag.add("来源单号");
                mListTag.add("单据类型");
                mListTag.add("结算金额");
                mListTag.add("折让金额");
                mListTag.add("实收金额");
                //单据信息
                mListTag.add("经手人");
                mListTag.add("凭证号");
                mListTag.add("结算总金额");
                mListTag.add("实收总金额");
                mListTag.add("结算方式");
                mListTag.add("结算账户");
                mListTag.add("备注");
                break;
            case 5:
                title.setText("预付款单");
                //单据信息
                mListTag.add("经手人");
                mListTag.add("凭证号");
                mListTag.add("预付金额");
                mListTag.add("已结金额");
                mListTag.add("结算方式");
                mListTag.add("账户");
                mListTag.add("备注");
                break;
            case 6:
                title.setText("其他应付单");
                //单据信息
                mListTag.add("经手人");
                mListTag.add("凭证号");
                mListTag.add("应付金额");
                mListTag.add("已付金额");
                mListTag.add("项目");
                mListTag.add("备注");
                break;
            case 7:
                title.setText("付款作业单");
                //结算信息
                mListTag.add("来源单号");
                mListTag.add("单据类型");
                mListTag.add("结算金额");
                mListTag.add("折让金额");
                mListTag.add("实付金额");
                //单据信息
                mListTag.add("经手人");
                mListTag.add("凭证号");
                mListTag.add("结算总金额");
                mListTag.add("折让总金额");
                mListTag.add("实付总金额");
                mListTag.add("备注");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back row finishes the activity; any other id falls through to the tracking
        // call.
        switch (view.getId()){
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        // The tracking call sits after the switch, so it runs for every click this listener
        // receives.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 获取单据详情
     */
    private class GettRefbillInfo extends DefaultHttpCallback {
        public GettRefbillInfo(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            // The dialog is dismissed before parsing, so it closes even when the body cannot be
            // parsed.
            dismissLoadDialog();
            // If parsing yields null, nothing is filled: the list stays empty and the name view
            // keeps the creator name from the intent.
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if(rv != null) {
                // Header records are requested under the key first and detail records under the
                // key second; only element 0 of each is used.
                ArrayList<DocnoInfoModel> lists = rv.getPersons("first", DocnoInfoModel.class);
                ArrayList<DocnoDetailsInfoModel> lists1 = rv.getPersons("second", DocnoDetailsInfoModel.class);
                DocnoInfoModel model=null;
                DocnoDetailsInfoModel model1=null;
                // A missing or empty list leaves the model null, and each fill method then shows
                // its labels with empty values.
                if( lists != null && lists.size()>0){
                    model=lists.get(0);
                }
                if(lists1 !=null && lists1.size()>0){
                    model1=lists1.get(0);
                }
                // Either model may be null here; fillData and the methods it calls check each one
                // separately.
                fillData(model,model1);
            }
        }
        @Override
        public void onResponseFailed(String error) {
            dismissLoadDialog();
            ReturnValue re =null;
            // The error text is parsed as a ReturnValue so that its Message can be read.
            re = GsonUtil.getPerson(error, ReturnValue.class);
            // A toast appears only when a non-empty Message was parsed; otherwise the failure
            // shows nothing beyond closing the dialog.
            if(re !=null && !StringUtil.isEmpty(re.Message)) {
                ToastUtil.showToast(ReconciliationDocnoInfoActivity.this, re.Message);
            }
        }

    }
    //数据回填
    private void  fillData(final DocnoInfoModel docnoInfoModel,final DocnoDetailsInfoModel docnoDetailsInfoModel   ){
        // The header views are filled before the rows, for every tag, including one that matches
        // no case below.
        fillTopData(docnoInfoModel);
        // Single-section types use only the header record, while types 3, 4 and 7 also pass the
        // detail record. An unmatched tag adds no rows.
        switch (tag){
            case 1:
                fillAPOrderData(docnoInfoModel);
                break;
            case 2:
                fillAROrderData(docnoInfoModel);
                break;
            case 3:
                fillAIOrderData(docnoInfoModel,docnoDetailsInfoModel);
                break;
            case 4:
                fillAGOrderData(docnoInfoModel,docnoDetailsInfoModel);
                break;
            case 5:
                fillATOrderData(docnoInfoModel);
                break;
            case 6:
                fillAAOrderData(docnoInfoModel);
                break;
            case 7:
                fillAMOrderData(docnoInfoModel,docnoDetailsInfoModel);
                break;
        }
    }
    //拉单据共同信息
    private void fillTopData(final DocnoInfoModel docnoInfoModel){
        // With no header record, the header views keep their layout text and the name view keeps
        // the creator name.
        if(docnoInfoModel != null){
            tv_tag.setText(StringUtil.parseEmpty(docnoInfoModel.statename));
            tv_docno.setText(StringUtil.parseEmpty(docnoInfoModel.docno));
            tv_time.setText(StringUtil.parseEmpty(docnoInfoModel.tdates));
            // Tags up to 4, including 0, get the receivable total label and the customer name;
            // higher tags get the payable label and the vendor name.
            if(tag <=4){
                tv_bottomChange.setText("应收总额：");
                if(!StringUtil.isEmpty(docnoInfoModel.customername)){
                    tv_name.setText(StringUtil.parseEmpty(docnoInfoModel.customername));
                }
            }else{
                tv_bottomChange.setText("应付总额：");
                if(!StringUtil.isEmpty(docnoInfoModel.vendorname)){
                    tv_name.setText(StringUtil.parseEmpty(docnoInfoModel.vendorname));
                }
            }
            // The bottom amount is the header record's amt for every type.
            tv_bottomMoney.setText(StringUtil.parseEmpty(docnoInfoModel.amt));
        }
    }

    //预收款单     ,单据信息
    private void fillAPOrderData(final DocnoInfoModel docnoInfoModel){
        if(docnoInfoModel != null){
            // Positions 0 to 6 pair with the seven labels of case 1; the indices assume
            // initOrderDatas ran with tag 1.
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(0), StringUtil.parseEmpty(docnoInfoModel.empname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(1), StringUtil.parseEmpty(docnoInfoModel.voucherno)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(2), StringUtil.parseEmpty(docnoInfoModel.amt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(3), StringUtil.parseEmpty(docnoInfoModel.paidamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(4), StringUtil.parseEmpty(docnoInfoModel.paymentname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(5), StringUtil.parseEmpty(docnoInfoModel.payaccount)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(6), StringUtil.parseEmpty(docnoInfoModel.remarks)));
        }else{
            // With no header record every label is still listed with an empty value, so the row
            // count does not depend on the response.
            for(int i=0;i<mListTag.size();i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        // A single notify after all rows are appended means the list redraws once for this
        // response.
        reconciliationDocnoInfoAdapter.notifyDataSetChanged();
    }
    //其他应收款单                      ,单据信息
    private void fillAROrderData(final DocnoInfoModel docnoInfoModel){
        if(docnoInfoModel != null){
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(0), StringUtil.parseEmpty(docnoInfoModel.empname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(1), StringUtil.parseEmpty(docnoInfoModel.voucherno)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(2), StringUtil.parseEmpty(docnoInfoModel.amt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(3), StringUtil.parseEmpty(docnoInfoModel.paidamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(4), StringUtil.parseEmpty(docnoInfoModel.proname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(5), StringUtil.parseEmpty(docnoInfoModel.remarks)));
        }else{
            for(int i=0;i<mListTag.size();i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        reconciliationDocnoInfoAdapter.notifyDataSetChanged();
    }

    //其他收入单           项目信息      ,  单据信息
    private void fillAIOrderData(final DocnoInfoModel docnoInfoModel,final DocnoDetailsInfoModel docnoDetailsInfoModel){
        //项目信息
        if(docnoDetailsInfoModel != null){
            // Detail-record values fill label positions 0 to 4.
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(0), StringUtil.parseEmpty(docnoDetailsInfoModel.expensesname)));//项目名称
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(1), StringUtil.parseEmpty(docnoDetailsInfoModel.djqty)));//单据数量
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(2), StringUtil.parseEmpty(docnoDetailsInfoModel.amt)));//金额
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(3), StringUtil.parseEmpty(docnoDetailsInfoModel.invoice)));//发票号
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(4), StringUtil.parseEmpty(docnoDetailsInfoModel.objects)));//对象
        }else{
            // The fixed count of 5 matches the detail section of case 3, not the whole label list.
            for(int i=0;i<5;i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        // Header-record values fill positions 5 to 11 of the 12 labels.
        if(docnoInfoModel != null ){
            //单据信息
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(5), StringUtil.parseEmpty(docnoInfoModel.empname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(6), StringUtil.parseEmpty(docnoInfoModel.voucherno)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(7), StringUtil.parseEmpty(docnoInfoModel.paymentname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(8), StringUtil.parseEmpty(docnoInfoModel.payaccount)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(9), StringUtil.parseEmpty(docnoInfoModel.tlamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(10), StringUtil.parseEmpty(docnoInfoModel.spendtype)));
            // Position 11 always gets an empty value, even when the header record exists.
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(11), ""));
        }else{
            // Starts at 5, so the blank header rows follow the five detail rows however the detail
            // section was filled.
            for(int i=5;i<mListTag.size();i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        reconciliationDocnoInfoAdapter.notifyDataSetChanged();
    }

    //收款作业单     结算信息   , 单据信息
    private void fillAGOrderData(final DocnoInfoModel docnoInfoModel, final DocnoDetailsInfoModel docnoDetailsInfoModel  ){
        //结算信息
        if(docnoDetailsInfoModel != null){
            // For tag 4 the document type row reads ordername, while the tag 7 method reads
            // reftypename for the same position.
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(0), StringUtil.parseEmpty(docnoDetailsInfoModel.refbillcode)));//来源单号
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(1), StringUtil.parseEmpty(docnoDetailsInfoModel.ordername)));//单据类型
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(2), StringUtil.parseEmpty(docnoDetailsInfoModel.amt)));//结算金额
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(3), StringUtil.parseEmpty(docnoDetailsInfoModel.rebateamt)));//折让金额
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(4), StringUtil.parseEmpty(docnoDetailsInfoModel.tlamt)));//实收金额
        }else{
            // Same five blank detail rows as in the tag 3 method.
            for(int i=0;i<5;i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        if(docnoInfoModel != null ){
            //单据信息
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(5), StringUtil.parseEmpty(docnoInfoModel.empname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(6), StringUtil.parseEmpty(docnoInfoModel.voucherno)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(7), StringUtil.parseEmpty(docnoInfoModel.paidamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(8), StringUtil.parseEmpty(docnoInfoModel.amt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(9), StringUtil.parseEmpty(docnoInfoModel.paymentname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(10), StringUtil.parseEmpty(docnoInfoModel.payaccount)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(11), StringUtil.parseEmpty(docnoInfoModel.remarks)));
        }else{
            // Fills positions 5 to 11 with blanks when the header record is missing.
            for(int i=5;i<mListTag.size();i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        reconciliationDocnoInfoAdapter.notifyDataSetChanged();
    }

    //预付款单      单据信息
    private void fillATOrderData(final DocnoInfoModel docnoInfoModel){
        // Reads the same header fields in the same order as the tag 1 method; only the labels from
        // case 5 differ.
        if(docnoInfoModel != null){
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(0), StringUtil.parseEmpty(docnoInfoModel.empname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(1), StringUtil.parseEmpty(docnoInfoModel.voucherno)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(2), StringUtil.parseEmpty(docnoInfoModel.amt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(3), StringUtil.parseEmpty(docnoInfoModel.paidamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(4), StringUtil.parseEmpty(docnoInfoModel.paymentname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(5), StringUtil.parseEmpty(docnoInfoModel.payaccount)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(6), StringUtil.parseEmpty(docnoInfoModel.remarks)));
        }else{
            for(int i=0;i<mListTag.size();i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        reconciliationDocnoInfoAdapter.notifyDataSetChanged();
    }
    //其它应付单
    private void fillAAOrderData(final DocnoInfoModel docnoInfoModel){
        //单据信息
        if(docnoInfoModel != null){
            // Follows the tag 2 layout, except that position 4 reads itemdesc instead of proname.
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(0), StringUtil.parseEmpty(docnoInfoModel.empname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(1), StringUtil.parseEmpty(docnoInfoModel.voucherno)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(2), StringUtil.parseEmpty(docnoInfoModel.amt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(3), StringUtil.parseEmpty(docnoInfoModel.paidamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(4), StringUtil.parseEmpty(docnoInfoModel.itemdesc)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(5), StringUtil.parseEmpty(docnoInfoModel.remarks)));
        }else{
            for(int i=0;i<mListTag.size();i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        reconciliationDocnoInfoAdapter.notifyDataSetChanged();
    }

    //付款作业单 结算信息   ,  单据信息
    private void fillAMOrderData(final DocnoInfoModel docnoInfoModel, final DocnoDetailsInfoModel docnoDetailsInfoModel ){
        //结算信息
        if(docnoDetailsInfoModel != null){
            // For tag 7 the document type row reads reftypename; the other detail rows follow the
            // tag 4 layout.
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(0), StringUtil.parseEmpty(docnoDetailsInfoModel.refbillcode)));//来源单号
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(1), StringUtil.parseEmpty(docnoDetailsInfoModel.reftypename)));//单据类型
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(2), StringUtil.parseEmpty(docnoDetailsInfoModel.amt)));//结算金额
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(3), StringUtil.parseEmpty(docnoDetailsInfoModel.rebateamt)));//折让金额
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(4), StringUtil.parseEmpty(docnoDetailsInfoModel.tlamt)));//实付金额
        }else{
            // Five blank rows, matching the detail section of case 7.
            for(int i=0;i<5;i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        //单据信息
        if(docnoInfoModel != null ){
            // Header values fill positions 5 to 10, the six labels that follow the detail section
            // in case 7.
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(5), StringUtil.parseEmpty(docnoInfoModel.empname)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(6), StringUtil.parseEmpty(docnoInfoModel.voucherno)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(7), StringUtil.parseEmpty(docnoInfoModel.tlamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(8), StringUtil.parseEmpty(docnoInfoModel.decamt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(9), StringUtil.parseEmpty(docnoInfoModel.amt)));
            mList.add(new ReconciliationDocnoInfoModel(mListTag.get(10), StringUtil.parseEmpty(docnoInfoModel.remarks)));
        }else{
            // With 11 labels, this adds six blank header rows at positions 5 to 10.
            for(int i=5;i<mListTag.size();i++){
                mList.add(new ReconciliationDocnoInfoModel(mListTag.get(i), ""));
            }
        }
        // As in the other fill methods, the adapter is told once after every row for this response
        // has been appended.
        reconciliationDocnoInfoAdapter.notifyDataSetChanged();
    }
}
