/*
 * Shows the parts known for one EPC part (the OE number, name, price and picture passed in the
 * launching Intent) against the current car model, and lets the user act on that part. Two server
 * queries fill the screen: one loads matching stock products into lv, and the other loads platform
 * products with the same OE into lv_alliance. Each callback clears and refills its backing list,
 * then notifies that list's adapter. Buttons open other screens to extract, request or link a
 * product, and their results return through onActivityResult. That method posts a relation request
 * and then reloads the list it affects. The car name, VIN and image come from
 * EpcConfirmCarTypeNewActivity.carModleMJ when its carInfo is set, and from
 * MJSDKPresenter.carModleMJ otherwise.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.adapt.AliasAdapter;
import com.synetec.handscannerupdate.market.adapt.ProdMoreSelectAdapter;
import com.synetec.handscannerupdate.market.adapt.QpyProdSearchAdapter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.mymodle.ProdMoreOEModel;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.ProdServiceMoreModle;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.synetec.handscannerupdate.mymodle.RelevanceProdParamat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own button clicks and stock-row clicks, so one onClick switch covers every view
 * registered in initView.
 */
public class ProdMoreSelectNewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView4ScrollView lv,lv_OE,lv_alliance;
    ImageView img_carTitle,img_search,img_xialaOrTop;
    ScrollView scrollView;
    TextView tv_carName,tv_carVIN,tv_OE,tv_price,title;
    /**
     * Backs lv and holds ProdServiceMoreModle rows; onItemClick casts entries to that type, so
     * nothing else may be added here.
     */
    List<Object> mList=new ArrayList<Object>();
    List<Object> listTemp;
    ProdMoreSelectAdapter prodMoreSelectAdapter;
    QpyProdSearchAdapter qpyProdSearchAdapter;
    /**
     * -1 means no row is open; while it is anything else, the touch listener installed by
     * setIsScollview swallows touches on lv.
     */
    int currentOpen = -1;
    List<Object> mAliasList= new ArrayList<Object>();
    /**
     * Backs prodMoreOEAdapter and is sent whole to QpyProdSearchActivity; being an ArrayList lets
     * it travel as a Serializable extra.
     */
    ArrayList<Object> mListOE = new ArrayList<>();;//存放多图号的OE
    ProdMoreOEAdapter prodMoreOEAdapter;
    TextView tv_noneProdInfo,tv_extractProd,tv_none,tv_qpySearchProd,tv_relevance;

    /**
     * Filled by GetMorePrice just before createDialog, whose price adapter reads it directly.
     */
    List<ProdMoreOEModel> mListMorePrice = new ArrayList<ProdMoreOEModel>();
    /**
     * Toggled by img_xialaOrTop in onClick; the OE list is redrawn after each change.
     */
    public  int tagIsTop = 1; //1-下拉  2-收起
    /**
     * Read once from the Intent in onCreate and possibly null; display code wraps them in
     * StringUtil.parseEmpty, while request code sends them as they are.
     */
    String epc_oe,epc_partPrice,epc_standardPartName,epc_defultPic;
    AliasAdapter aliasAdapter;
    private boolean isButtonClick = true;
    /**
     * Reloads both lists each time the activity returns to the foreground, so changes made on
     * screens opened from here show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAlliances();
        serRepair_GetProductsByEPC();
    }

    /**
     * The extras must be read before initView, because initView fires requests that send epc_oe
     * and epc_standardPartName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_more_select_new);
        epc_oe= getIntent().getStringExtra("epc_oe");
        epc_partPrice= getIntent().getStringExtra("epc_partPrice");
        epc_standardPartName= getIntent().getStringExtra("epc_standardPartName");
        epc_defultPic= getIntent().getStringExtra("epc_defultPic");

        initView();
    }
    /**
     * Looks up the views, binds each adapter to its backing list, then starts both queries; the
     * adapters must exist before the callbacks call notifyDataSetChanged.
     */
    public void initView() {
        findViewById(R.id.rl_search).setOnClickListener(this);
        // The search button keeps its click listener but starts hidden, so its onClick case cannot
        // be reached while it stays GONE.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        img_search=findViewById(R.id.img_search);
        img_search.setImageResource(R.mipmap.bianjibai);
        // Applies 7 dp of padding on every side, converted to pixels for the current screen
        // density.
        img_search.setPadding(LayoutParamentUtils.dip2px(this,7),LayoutParamentUtils.dip2px(this,7),LayoutParamentUtils.dip2px(this,7),LayoutParamentUtils.dip2px(this,7));
        img_xialaOrTop=findViewById(R.id.img_xialaOrTop);
        lv_OE=findViewById(R.id.lv_OE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("配件名");
        img_carTitle = findViewById(R.id.img_carTitle);
        tv_carName = findViewById(R.id.tv_carName);
        tv_carVIN = findViewById(R.id.tv_carVIN);
        tv_OE = findViewById(R.id.tv_OE);
        tv_price = findViewById(R.id.tv_price);
        tv_relevance=findViewById(R.id.tv_relevance);

        tv_noneProdInfo=findViewById(R.id.tv_noneProdInfo);
        tv_extractProd=findViewById(R.id.tv_extractProd);
        tv_none=findViewById(R.id.tv_none);
        tv_qpySearchProd=findViewById(R.id.tv_qpySearchProd);
        scrollView = findViewById(R.id.scrollView);
        // Starts the page at the top, so the nested lists don't open the screen scrolled down.
        scrollView.smoothScrollTo(0,0);//scollView顶部

        lv = findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        tv_noneProdInfo.setOnClickListener(this);
        tv_extractProd.setOnClickListener(this);
        tv_qpySearchProd.setOnClickListener(this);
        tv_relevance.setOnClickListener(this);
        img_xialaOrTop.setOnClickListener(this);
        prodMoreSelectAdapter =new ProdMoreSelectAdapter(this,mList);
        lv.setAdapter(prodMoreSelectAdapter);


        prodMoreOEAdapter = new ProdMoreOEAdapter(this,mListOE);
        lv_OE.setAdapter(prodMoreOEAdapter);

        lv_alliance=findViewById(R.id.lv_alliance);
        // mListAlliance is declared further down, but field initializers run before onCreate, so
        // the list already exists here.
        qpyProdSearchAdapter = new QpyProdSearchAdapter(this,mListAlliance);
        lv_alliance.setAdapter(qpyProdSearchAdapter);

        // Gives the platform-product adapter the car name, read from the same car-model source as
        // the header; the car id is left blank.
        qpyProdSearchAdapter.bullet= (EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName();//车型
        qpyProdSearchAdapter.bulletId= "";//车型id


        getAlliances();//查询联运供应 lv_alliance
        serRepair_GetProductsByEPC();
        setDatas();
    }

    @Override
    public void onClick(View v) {
        // Each case only launches another screen or changes local UI state; any server work
        // follows in onActivityResult.
        switch (v.getId()) {
            case  R.id.img_xialaOrTop://上拉或下拉
                // Flips between the expanded state (1) and the collapsed state (2) and swaps the
                // arrow icon to match.
                if(tagIsTop == 1){//下拉
                    tagIsTop = 2;
                    img_xialaOrTop.setImageResource(R.mipmap.shangla_hui);
                }else{//上拉
                    tagIsTop = 1;
                    img_xialaOrTop.setImageResource(R.mipmap.xiala_hui);
                }
                prodMoreOEAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_back: finish();  break;
            // Builds a product from the EPC extras, leaving code, spec, brand and address blank,
            // so AddShopProduceActivity opens prefilled with this part.
            case R.id.tv_extractProd: //提取虚拟产品
                Intent intent_extractProd = new Intent(this, AddShopProduceActivity.class);
                QpyProdBean qpyProdBean=new QpyProdBean();

                qpyProdBean.drawingno=epc_oe;
                qpyProdBean.code="";
                qpyProdBean.name=epc_standardPartName;//配件名
                qpyProdBean.spec="";
                qpyProdBean.brandname="";//品牌
                qpyProdBean.addressname="";
                qpyProdBean.defaultimage= epc_defultPic;//图片
                qpyProdBean.price= epc_partPrice;//参考价格
                qpyProdBean.fitcarname= (EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName();
                qpyProdBean.fitcarnameId= "";

                intent_extractProd.putExtra("Qpy_Prod",qpyProdBean);//事件汇总之 虚拟产品
                startActivity(intent_extractProd);
                break;

            // Sends the part's OE, name, picture, car name and price to the search screen with
            // request code 100. A part chosen there is linked through relevanceProd(PartsBean).
            case R.id.tv_noneProdInfo://无货想要
                ProdMoreParmtModel taskData= new ProdMoreParmtModel();
                Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                taskData.OE = epc_oe;
                taskData.proName = epc_standardPartName;
                taskData.default_icon = epc_defultPic;
                taskData.bullet =(EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName();
                taskData.price = epc_partPrice;
                intent.putExtra("pag", "14_1");
                intent.putExtra("PROD_DATA", taskData);
                startActivityForResult(intent, 100);
                break;
            // Same payload and request code as the previous case, so both buttons share one result
            // path in onActivityResult.
            case R.id.tv_relevance://想要提供类似的
                ProdMoreParmtModel taskData_s= new ProdMoreParmtModel();
                Intent intent_s = new Intent(this, AllStatisticsSearchActivity.class);
                taskData_s.OE = epc_oe;
                taskData_s.proName = epc_standardPartName;
                taskData_s.default_icon = epc_defultPic;
                taskData_s.bullet =(EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName();
                taskData_s.price = epc_partPrice;
                intent_s.putExtra("pag", "14_1");
                intent_s.putExtra("PROD_DATA", taskData_s);
                startActivityForResult(intent_s, 100);
                break;

            // Passes the OE list of this screen to the product search screen; no result is
            // expected back.
            case R.id.tv_qpySearchProd://粗平搜索
                Intent intent1 = new Intent(this, QpyProdSearchActivity.class);
                intent1.putExtra("mListOE",mListOE);
                startActivity(intent1);
                break;
        }
        // Runs after every case, including back, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * 多图号选择弹窗
     */
    public void createDialog(String OE) {
        // Shows mListMorePrice in a centred dialog sized to 80% of the screen width, titled with
        // the given OE.
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View popup = inflater.inflate(R.layout.dialog_prod_more_oe, null);// 得到加载view
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        dialogHandle.setContentView(popup);// 设置布局
        // Skips show() when the activity is finishing, since the dialog needs a live activity
        // window.
        if (!this.isFinishing()) {
            dialogHandle.show();
        }
        ListView lv_OE_price = popup.findViewById(R.id.lv_OE_price);
        TextView tv_morePriceOE = popup.findViewById(R.id.tv_morePriceOE);
        tv_morePriceOE.setText("OE: "+OE);
        TextView tv_ok = popup.findViewById(R.id.tv_ok);

        // The adapter shares mListMorePrice directly, so the list must be filled before this
        // method runs, as GetMorePrice does.
        ProdMoreOEPriceAdapter prodMoreOEPriceAdapter =new ProdMoreOEPriceAdapter(this,mListMorePrice);
        lv_OE_price.setAdapter(prodMoreOEPriceAdapter);

        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); //获取对话框当前的参数值
        // For example, on a display 1080 px wide the dialog becomes 864 px wide; the height stays
        // as the layout sets it.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        Window win = dialogHandle.getWindow();
        win.setWindowAnimations(R.style.anim_popup_dir);
        // 设置显示位置
        win.setGravity(Gravity.CENTER);
        dialogHandle.getWindow().setAttributes(p); //设置生效
        dialogHandle.setCancelable(true);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only when the activity is still alive and the dialog is still showing,
                // so a late tap does nothing.
                if (!ProdMoreSelectNewActivity.this.isFinishing()) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        dialogHandle.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Requests the prices for one material UUID. The OE does not go to the server; it is only
     * carried to the callback for the dialog title.
     */
    public void getMorePrice(String MaterialUUID,String OE) {
        showLoadDialog();
        Paramats paramats = new Paramats("EPCSearchAction.GetProductPriceAndDraw",
                mUser.rentid);
        paramats.setParameter("uuid", MaterialUUID);
        new ApiCaller2(new GetMorePrice(this,OE)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats,
                this, false);

    }

    /**
     * Holds the OE from the request so the dialog it opens can show it.
     */
    class GetMorePrice extends DefaultHttpCallback{
        String OE="";
        public GetMorePrice(Context context,String OE) {
            super(context);
            this.OE=OE;
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<ProdMoreOEModel> prices = null;
            if(returnValue!=null) {
                // A missing "prices" array becomes an empty list, and that leads to the toast
                // below.
                if(returnValue.getPersons("prices",ProdMoreOEModel.class)!=null){
                    prices=returnValue.getPersons("prices",ProdMoreOEModel.class);
                }else{
                    prices=new ArrayList<>();
                }
                // The old prices are cleared even when the new result is empty, so a later dialog
                // never shows stale rows.
                mListMorePrice.clear();
                mListMorePrice.addAll(prices);
                // An empty result shows a toast and opens no dialog; a null parse of the whole
                // response does neither.
                if(prices.size()==0){
                    ToastUtil.showToast("没有查到相关的多图号信息");
                    return;
                }
                createDialog(OE);
            }
        }
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
        }
    }

    /**
     * Checks the browse permission first; the detail screen opens only when that check succeeds.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        checkUpdataMobileRight(this,mUser,getResources().getString(R.string.basis_pei_module_code),getResources().getString(R.string.popedom_code_liulan),new CheckTight() {
            @Override
            public void sucess(String result) {
                // position is final so the callback can read it; it indexes mList as it stands
                // when the check returns.
                ProdServiceMoreModle prodBean = (ProdServiceMoreModle) mList.get(position);
                Intent i = new Intent(ProdMoreSelectNewActivity.this, PartsDetailsActivity.class);
                // A missing product id is sent as "1" and a missing code as an empty string.
                i.putExtra("id", StringUtil.isEmpty(prodBean.prodid) ? "1" : prodBean.prodid);
                i.putExtra("code", StringUtil.isEmpty(prodBean.code) ? "" : prodBean.code);
                // Request code 101 makes onActivityResult reload the stock list after the details
                // screen closes.
                startActivityForResult(i, 101);

            }

            @Override
            public void failure(String reuslt) {
                // Shows the server message when the failure body parses, and the generic
                // server-error text otherwise.
                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(ProdMoreSelectNewActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(ProdMoreSelectNewActivity.this, getString(R.string.server_error));
                }
            }
        });

        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
    /**
     * Fills the header from the Intent extras and the current car model; the title replaces the
     * placeholder set in initView.
     */
    public void setDatas(){
        //标题
        title.setText(StringUtil.parseEmpty(epc_standardPartName));
        //车姓名
        tv_carName.setText((EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName() );
        // The VIN and the car image come from the same model object as the car name, chosen by the
        // carInfo check.
        tv_carVIN.setText("VIN:" + (EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getVinCode());
        //车图片
        MyUILUtils.displayCarImage((EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyUrl(), img_carTitle);
        tv_OE.setText("OE: " + StringUtil.parseEmpty(epc_oe));
        tv_price.setText("市场价: " + StringUtil.parseEmpty(epc_partPrice));

    }
    /**
     * Exactly one group is visible: with no stock rows, the "none" prompt, the no-stock button and
     * the extract button show; with rows, only the link-similar button shows.
     */
    public void setIsHintProdInfo(){//是否隐藏无产品信息
        if(mList.size()==0){//虚拟品牌产品为0 无
            tv_noneProdInfo.setVisibility(View.VISIBLE);
            tv_extractProd.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.VISIBLE);
            tv_relevance.setVisibility(View.GONE);
        }else{//虚拟品牌产品不为0 有
            tv_noneProdInfo.setVisibility(View.GONE);
            tv_extractProd.setVisibility(View.GONE);
            tv_none.setVisibility(View.GONE);
            tv_relevance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Backs lv_alliance and QpyProdSearchAdapter; onActivityResult reads the row at the adapter's
     * myPosition from it.
     */
    List<QpyProdBean> mListAlliance = new ArrayList<>();
    //获取联运供应
    protected void getAlliances() {
        // Asks for platform products with the same OE number as this part.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetPlatformProducts", mUser.rentid);
        paramats.setParameter("drawingno", epc_oe);
        Pager Pager = new Pager();
        // Only page 1 with 150 rows is asked for; no further pages are fetched here.
        Pager.PageIndex = 1;
        Pager.PageSize = 150;
        paramats.Pager = Pager;
        new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    //获取联运供应
    private class GetPurPurchasesListener extends DefaultHttpCallback {

        /**
         * Turns the platform-product response into QpyProdBean rows in mListAlliance.
         */
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<QpyProdBean> qpyProdBeanList = returnValue.getPersons("table", QpyProdBean.class);

            // The list is cleared before the null and empty check, so an empty reply also empties
            // the shown list.
            mListAlliance.clear();
            if(qpyProdBeanList!=null&&qpyProdBeanList.size()!=0){
                // Blanks the fields the adapter should not show, and copies chainname into
                // suppliername and finalprice into price so supplier and price show in the usual
                // fields.
                for (int i = 0; i < qpyProdBeanList.size(); i++) {
                    qpyProdBeanList.get(i).defaultimage = (qpyProdBeanList.get(i).defaultimage);
                    qpyProdBeanList.get(i).code = "";
                    qpyProdBeanList.get(i).fitcarname = "";
                    qpyProdBeanList.get(i).addressname = "";
                    qpyProdBeanList.get(i).spec = "";
                    qpyProdBeanList.get(i).featurecodes= "";
                    qpyProdBeanList.get(i).name= qpyProdBeanList.get(i).name;//配件名
                    qpyProdBeanList.get(i).suppliername= qpyProdBeanList.get(i).chainname;
                    qpyProdBeanList.get(i).price= qpyProdBeanList.get(i).finalprice;//报价

                }
                mListAlliance.addAll(qpyProdBeanList);
            }

            qpyProdSearchAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed call also clears the list, so no rows from an earlier query stay on screen.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                StringUtil.isEmpty(returnValue.Message);
            }
            mListAlliance.clear();
            qpyProdSearchAdapter.notifyDataSetChanged();
        }
    }



    //获取汽配精灵数据
    public void serRepair_GetProductsByEPC() {
        // Asks for stock products matching this part by name, car name and OE number, sent with
        // the user's company id and groupBy set to "1".
        showLoadDialog();
        Paramats paramats = new Paramats("SerRepair.GetProductsByEPC", mUser.rentid);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("proName", epc_standardPartName);//名称
        paramats.setParameter("fitcarName", (EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName());
        paramats.setParameter("drawingNo", epc_oe);
        paramats.setParameter("groupBy", "1");
        new ApiCaller2(new EPCSearchAction_GetKCProducPrice(this)).entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }
    /**
     * Refills mList from "stockList" and then updates the visibility of the none/relevance
     * controls.
     */
    class EPCSearchAction_GetKCProducPrice extends DefaultHttpCallback {

        public EPCSearchAction_GetKCProducPrice(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (result != null) {
                List<ProdServiceMoreModle> prodServiceMHs = returnValue.getPersons("stockList", ProdServiceMoreModle.class);
                // When "stockList" is missing, mList keeps its old rows, but the adapter and the
                // control visibility are still refreshed.
                if(prodServiceMHs!=null){
                    mList.clear();
                    mList.addAll(prodServiceMHs);
                }
                prodMoreSelectAdapter.notifyDataSetChanged();
                //是否隐藏无产品信息
                setIsHintProdInfo();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failure shows the server message or the generic error, then empties the list so
            // the "none" controls appear.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (result != null) {
                ToastUtil.showToast(ProdMoreSelectNewActivity.this, returnValue != null ? returnValue.Message : getString(R.string.server_error));
                mList.clear();
                prodMoreSelectAdapter.notifyDataSetChanged();
                //是否隐藏无产品信息
                setIsHintProdInfo();
            }
        }
    }

    /**
     * Each branch sends a relation request or reloads a list, depending on which screen returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the two search launches in onClick: a chosen part gets linked, and a
        // cancel or empty result just reloads the stock list.
        if (requestCode == 100 ) {
            if (resultCode == RESULT_OK && data != null) {
                PartsBean partsBean = (PartsBean) data.getSerializableExtra("part_data");
                relevanceProd(partsBean);
            } else {
                serRepair_GetProductsByEPC();
            }
        } else if (requestCode == 101 ) {//产品详情
            // Returning from product details always reloads the stock list, since that product may
            // have been edited there.
            serRepair_GetProductsByEPC();
        } else if (requestCode == 99 && (resultCode == 3 || resultCode == 11)) {
            serRepair_GetProductsByEPC();
        }else if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            PartsBean partsBean = (PartsBean) data.getSerializableExtra("part_data");
            // Codes 102 and 103 pick the platform row by the adapter's myPosition, so that index
            // must still fall inside mListAlliance; 102 adds a relation and 103 edits one.
            relevanceProd(1,mListAlliance.get(qpyProdSearchAdapter.myPosition), partsBean);
        }else if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            PartsBean partsBean = (PartsBean) data.getSerializableExtra("part_data");
            relevanceProd(2,mListAlliance.get(qpyProdSearchAdapter.myPosition), partsBean);

        }
    }
    //关联产品公共方法
    public void relevanceProd(int tag, QpyProdBean MyDemandInventoryModle,PartsBean partsBean) {
        // Tag 1 adds a new relation from a platform row to the chosen supplier part; any other tag
        // edits the existing relation named by the row's relationid.
        showLoadDialog();
        Paramats paramats ;
        if(tag==1){
            paramats = new Paramats("CarOwnerAction.AddSerProductRelation", mUser.rentid);
            paramats.setParameter("supperXid", mUser.xpartscompanyid);
            // The add call takes a JSON array; here it always holds exactly one relation object.
            List<RelevanceProdParamat> list = new ArrayList<RelevanceProdParamat>();
            RelevanceProdParamat relevanceProdParamat = new RelevanceProdParamat();
            relevanceProdParamat.customerRentId = "";
            relevanceProdParamat.customerChainId = "";
            relevanceProdParamat.customerCompanyId = "0";//默认为0

            relevanceProdParamat.supplierProdId = StringUtil.parseEmpty(partsBean.prodid);//供应商信息
            relevanceProdParamat.supplierProdName = StringUtil.parseEmpty(partsBean.name);
            relevanceProdParamat.supplierDrawingNo = StringUtil.parseEmpty(partsBean.drawingno);//供应商oe码
            relevanceProdParamat.supplierFitCarName= StringUtil.parseEmpty(partsBean.fitcarname);//供应商车型

            relevanceProdParamat.customerProdId = StringUtil.parseEmpty(MyDemandInventoryModle.prodid);
            relevanceProdParamat.customerProdName = StringUtil.parseEmpty(MyDemandInventoryModle.name);
            relevanceProdParamat.customerBrandName = StringUtil.parseEmpty(MyDemandInventoryModle.brandname);
            relevanceProdParamat.customerDrawingNo = StringUtil.parseEmpty(MyDemandInventoryModle.drawingno);

            relevanceProdParamat.customerUUID = "";
            relevanceProdParamat.customerFitCarName = (EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName();//车型名称


            // ProductSource is "1" on this path, where the other overload sends "0" for a relation
            // built from the EPC part.
            relevanceProdParamat.ProductSource =  StringUtil.parseEmpty("1");
            relevanceProdParamat.customerFitCarUUID = "";//  车型uuid
            relevanceProdParamat.mainKey = "";//    主键 [默认为空]
            relevanceProdParamat.mainKeyUUID = "";//  主键uuid [默认为空]
            list.add(relevanceProdParamat);
            // fastjson turns the one-element list into a JSON array string for the productJson
            // parameter.
            paramats.setParameter("productJson", JSON.toJSONString(list));
        }else{
            // The edit call sends flat supplier fields plus the relation id instead of a JSON
            // array.
            paramats = new Paramats("CarOwnerAction.EditSerProductRelation", mUser.rentid);
            paramats.setParameter("supplierProdId", StringUtil.parseEmpty(partsBean.prodid));
            paramats.setParameter("supplierProdName", StringUtil.parseEmpty(partsBean.name));
            paramats.setParameter("supplierDrawingNo", StringUtil.parseEmpty(partsBean.drawingno));
            paramats.setParameter("supplierFitCarName", StringUtil.parseEmpty(partsBean.fitcarname));
            paramats.setParameter("relationId", StringUtil.parseEmpty(MyDemandInventoryModle.relationid));
        }


        // Both tags report to RelevanceProdAllice, which reloads the platform list on success.
        new ApiCaller2(new RelevanceProdAllice(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats,
                this, false);

    }

    /**
     * 添加 产品  供应商
     */
    public void relevanceProd(PartsBean partsBean ) {
        // Links the chosen supplier part to the EPC part itself, using its name and OE, rather
        // than to a platform row; the customer product id and brand stay blank.
        showLoadDialog();
        Paramats paramats = new Paramats("CarOwnerAction.AddSerProductRelation", mUser.rentid);
        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        List<RelevanceProdParamat> list = new ArrayList<RelevanceProdParamat>();
        RelevanceProdParamat relevanceProdParamat = new RelevanceProdParamat();
        relevanceProdParamat.customerRentId = "";
        relevanceProdParamat.customerChainId = "";
        relevanceProdParamat.customerCompanyId = "0";//默认为0

        relevanceProdParamat.supplierProdId = StringUtil.parseEmpty(partsBean.prodid);//供应商信息
        relevanceProdParamat.supplierProdName = StringUtil.parseEmpty(partsBean.name);
        relevanceProdParamat.supplierDrawingNo = StringUtil.parseEmpty(partsBean.drawingno);//供应商oe码
        relevanceProdParamat.supplierFitCarName= StringUtil.parseEmpty(partsBean.fitcarname);//供应商车型

        relevanceProdParamat.customerProdId = "";
        relevanceProdParamat.customerProdName = epc_standardPartName;
        relevanceProdParamat.customerBrandName = "";
        relevanceProdParamat.customerDrawingNo = epc_oe;

        relevanceProdParamat.customerUUID = "";
        relevanceProdParamat.customerFitCarName = (EpcConfirmCarTypeNewActivity.carInfo != null ? EpcConfirmCarTypeNewActivity.carModleMJ : MJSDKPresenter.carModleMJ).getQpyName();//车型名称


        relevanceProdParamat.ProductSource = StringUtil.parseEmpty("0");
        relevanceProdParamat.customerFitCarUUID = "";//  车型uuid
        relevanceProdParamat.mainKey = "";//    主键 [默认为空]
        relevanceProdParamat.mainKeyUUID = "";//  主键uuid [默认为空]
        list.add(relevanceProdParamat);
        paramats.setParameter("productJson", JSON.toJSONString(list));

        // The reply goes to RelevanceProd, which reloads the stock list on success.
        new ApiCaller2(new RelevanceProd(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats,
                this, false);
    }

    //有展开的项时拦截列表触摸
    public void setIsScollview() {
        // Returning true consumes the touch, so lv neither scrolls nor delivers item clicks while
        // currentOpen is not -1.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {//切换
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Handles the result of relevanceProd(PartsBean), which adds a relation between the EPC part
     * and a supplier part.
     */
    private class RelevanceProd extends DefaultHttpCallback {

        public RelevanceProd(Context context) {
            super(context);
        }

        /**
         * Logs the same event to both analytics SDKs before handling the reply, so the event is
         * counted even if parsing fails.
         */
        @Override
        public void onResponseSuccess(String result) {
            //友盟
            MobclickAgent.onEvent(ProdMoreSelectNewActivity.this, "epc_relevance_prod", UmengparameterUtils.setParameter());
            //百度
            StatService.onEvent(ProdMoreSelectNewActivity.this, "epc_relevance_prod", "epc_relevance_prod", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A blank server message shows no toast; the stock list is reloaded either way so the
            // new link appears.
            if (!StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(ProdMoreSelectNewActivity.this, returnValue.Message);
            }
            serRepair_GetProductsByEPC();


        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                if (!StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(ProdMoreSelectNewActivity.this, returnValue.Message);
                }
            }
        }
    }


    /**
     * Handles the add and edit relation requests for platform rows; on success it reloads the
     * platform list instead of the stock list.
     */
    private class RelevanceProdAllice extends DefaultHttpCallback {

        public RelevanceProdAllice(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //友盟
            MobclickAgent.onEvent(ProdMoreSelectNewActivity.this, "epc_relevance_prod", UmengparameterUtils.setParameter());
            //百度
            StatService.onEvent(ProdMoreSelectNewActivity.this, "epc_relevance_prod", "epc_relevance_prod", 1, UmengparameterUtils.setParameter());

            // No message is shown on success; the refreshed platform list is the only sign that
            // the relation was saved.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            getAlliances();
        }

        @Override
        public void onResponseFailed(String result) {
            // A failure leaves the platform list as it was and only shows the server message when
            // the body parses.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ProdMoreSelectNewActivity.this, returnValue.Message);
            }

        }
    }


}
