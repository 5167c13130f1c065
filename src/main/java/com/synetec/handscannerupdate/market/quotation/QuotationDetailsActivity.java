package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import java.util.ArrayList;
import java.util.List;

public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener{
    RelativeLayout newCat;
    RelativeLayout rl_noJiLu;
    AppCompatImageView back, phone;
    RelativeLayout relative, relative02, bootmRelative;
    TextView mengName;
    ImageView bianJi, gouWuChe, xiaLa,erWeiMa,saoAdd,cangName;
    TextView  danHaoinfo,dianName, shouGongAdd,numsRound,xiaLaRound;
    EditText editText;
    RelativeLayout cangSelece;
    TextView name1, name2, name3, addLianMengPei, addPei,shenHe,baoJiaDan,jiaGeDiBu,keNameDiBu;
    XListView xListView;
    MyAdapter mAdapter;
    MyAdapter1 mAdapter1;
    MyAdapter2 mAdapter2;
    LinearLayout shaoMaLinearAll;
    View view1, view2;

    int xiaLaPag=1;
    private int mLastFirstTop, mLastFirstPostion;
    private int touchSlop;
       TextView tv_danHao;
    public static QuotationDetailsActivity activity;
    int ds;
    int pagJi;
    String shangJinJia="";
    String shangShouJia="";
    String shangBaoJia="";
    String danId="";
    String keId="";
    String jieId="";
    String zeRangMoney="";
    String str_departmentId="";
    String str_department="";
    String songId="";
    String adress ="";
    String remark ="";
    String wuId ="";
    String wuName ="";
    String shouHuoRen="";
    String shouHuoPhone="";
    String keNewName="";
    String cusIDDis,midDis;
    ArrayList<SelectPeiInfoModle>selectPeiInfos=new ArrayList<>();
    List<MarkCatTitleModle> markCatTitles=new ArrayList<>();
    List<MarkCatTitle2Modle> markCat2Titles=new ArrayList<>();
    List<MarkCatPeisModle> markCatPeis=new ArrayList<>();
    List<QuotationModel> allTrollerys=new ArrayList<>();
    List<SelectPeiHistoryModle> selectPeiHistorys=new ArrayList<>();
    List<SaoMaCangModle> saoMaCangModles=new ArrayList<>();
    /**
     * The paging counters start at 1, the first page requested.
     */
    int page=1;
    int pageTui=1;
    int isRefLodPag=1;
    int isRefLodPagTui=1;
    SelectPicPopupWindow02 menuWindow02_3;
    MarkCatPeisModle markCatPeisNowModle;
    String cangMaId="";
    Double allDiJiaGe;
    int allDiNums;
    boolean boo=true;
    List<Object> listKeyMomey=new ArrayList<>();
    List<Object> listValuesMomey=new ArrayList<>();
    AlertDialog.Builder alertDialog,alertDialog2;
    AlertDialog dialog,dialog2;
    List<User> users=new ArrayList<>();

    //扫码出来的货品的一些数据；
    String saoMaPeiId="";
    String saoMaGongId="";
    String saoMoRenWhid="";
    String saoTuHao="";
    String saoMengXunPeiId="";
    String saoMmengName="";
    String saoMengSouJia="";
    String saoMengKuCun="";
    String saoPeiBianMa="";
    String saoPeiMingCheng="";
    String saoPeiGuiGe="";
    String saoShiYong="";
    String saoCanDi="";
    String saoDanWei="";
    String saoPinPai="";
    MengOtherModle mengOtherModle=new MengOtherModle();

    boolean booMa;String barcode="";
    String selectNowCangName="";
    String mengDanName ="";
    String mengDanNums ="";

    /**
     * Holds a visibility flag plus a size and a colour string for each of two labels.
     */
    class User {
        int imageVisible;
        float cangSize ;
        String cangYanSe;
        float keYongSize ;
        String keYongYanSe;
        public User( int imageVisible,float cangSize,String cangYanSe,float keYongSize,String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }
    /******************防止連續點擊*************************/
    private boolean isButtonClick = true;

     int selectNowPosition;int selectCangPosition;


    /**
     * Registers on every resume for the local "jason.broadcast.CJ" broadcast, which either reloads
     * the cart or sets the chosen warehouse. It is unregistered only in onDestroy, not in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
            IntentFilter intentF_CJ = new IntentFilter("jason.broadcast.CJ");
            lbm.registerReceiver(broadcastReceiver, intentF_CJ);


        // Scanner results are handled only between this registration and the matching unregister
        // in onPause. The code goes into the search box, and barcode is read back from the box
        // before the lookup, so the field and the box match.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {

            @Override
            public void sucess(String barcodeStr, String barcodePIDStr, String pkNums,
                               String batchcode, String prictType) {
                editText.setText(barcodeStr);
                barcode = editText.getText().toString();
                saoInfo(editText.getText().toString());
            }

        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    LocalBroadcastManager lbm;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "pag" = "1" means a part was added: adopt the returned danId and reload the header
            // and lines. Any other value, including a missing extra, is treated as a warehouse
            // choice.
            if("1".equals(intent.getStringExtra("pag"))) {
                Log.e("手机助手打印--", "添加配件进来");
                danId=intent.getStringExtra("danId");
                getMartCatTitle();
                getMarkCatPeis(page, danId);
                if (!StringUtil.isEmpty(danId)){
                    // This only applies once there is an order id. With the setting equal to "1",
                    // shenHe is hidden and the button reads "通知配货"; otherwise both show and it
                    // reads "转报价单".
                    if (AppContext.getInstance().get(
                            "str_isSaleStoreMinusQty") != null
                            && StringUtil
                            .isSame(
                                    AppContext.getInstance()
                                            .get("str_isSaleStoreMinusQty")
                                            .toString(),"1")){
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("通知配货");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }else{
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                Log.e("手机助手打印--", "仓库进来");
                cangMaId=intent.getStringExtra("cangId");
                selectNowCangName=intent.getStringExtra("cangName");
                // "不分仓" gets the unlocked icon; every other warehouse name gets the locked one.
                if(selectNowCangName.equals("不分仓")){
                    cangName.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kaisuo));
                }else{
                    cangName.setBackgroundDrawable(getResources().getDrawable(R.mipmap.suo));
                }

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through the static field; each newly created instance replaces
        // the previous one.
        activity = this;
        // lbm has to be set here, before onResume registers the receiver and onDestroy unregisters
        // it; both use this field.
        lbm = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_market_cat_found_yc);
        initData();
        danId=getIntent().getStringExtra("danId");
        keId=getIntent().getStringExtra("keId");
        str_departmentId=getIntent().getStringExtra("str_departmentId");
        str_department=getIntent().getStringExtra("str_department");
        keNewName=getIntent().getStringExtra("keNewName");
        jieId=getIntent().getStringExtra("jieId");
        songId=getIntent().getStringExtra("songId");
        zeRangMoney=getIntent().getStringExtra("zeRangMoney");
        // An optional barcode passed in by the caller. When present, it keeps the list visible
        // even with an empty danId and is looked up as soon as setup ends.
        if (getIntent().hasExtra("myBarCode")){
            barcode=getIntent().getStringExtra("myBarCode");
        }
        initView();
    }

    // Reads the saved logistics id, logistics name and remark.
    private void initData() {
        SharedPreferencesHelper sdf = new SharedPreferencesHelper(this);
        wuId = sdf.getString("wuId1");
        wuName = sdf.getString("wuName1");
        remark = sdf.getString("remark1");
    }

        public void initView() {
        back = (AppCompatImageView)findViewById(com.mj_library.R.id.ivBackBtn);
        phone = (AppCompatImageView)findViewById(R.id.ivPhoneBtn);
        cangSelece = (RelativeLayout) findViewById(R.id.cangSelece);
        relative02= (RelativeLayout)findViewById(R.id.relative02);
        relative= (RelativeLayout)findViewById(R.id.relative);
        mengName= (TextView)findViewById(R.id.mengName);
        bianJi= (ImageView)findViewById(R.id.bianji);
        gouWuChe= (ImageView)findViewById(R.id.gouwuche);
        xiaLa= (ImageView)findViewById(R.id.xiala);
        erWeiMa= (ImageView)findViewById(R.id.erweima);
        name1= (TextView) findViewById(R.id.name1);
        name2= (TextView) findViewById(R.id.name2);
        name3= (TextView) findViewById(R.id.name3);
        saoAdd= (ImageView) findViewById(R.id.saomatianjia);
        shouGongAdd= (TextView) findViewById(R.id.shougongAdd);
        tv_danHao= (TextView) findViewById(R.id.danHao);
        danHaoinfo= (TextView) findViewById(R.id.danHaoinfo);
        dianName= (TextView) findViewById(R.id.dianName);
        cangName= (ImageView) findViewById(R.id.cangNameSuo);
        xiaLaRound= (TextView) findViewById(R.id.xialaround);
        shenHe= (TextView) findViewById(R.id.shenHe);
        baoJiaDan= (TextView) findViewById(R.id.baojiadan);
        editText= (EditText) findViewById(R.id.editText);
        newCat= (RelativeLayout)findViewById(R.id.newCat);
        rl_noJiLu= (RelativeLayout)findViewById(R.id.rl_noJiLu);

        addPei= (TextView) findViewById(R.id.addPei);
        addLianMengPei= (TextView) findViewById(R.id.addLianMengPei);
        bootmRelative= (RelativeLayout)findViewById(R.id.bootmRelative01);
        findViewById(R.id.ivMoreBtn).setVisibility(View.GONE);
        numsRound= (TextView) findViewById(R.id.numsround);

        jiaGeDiBu= (TextView) findViewById(R.id.jiage);
        keNameDiBu= (TextView) findViewById(R.id.dianNameBootm);

        shaoMaLinearAll= (LinearLayout) findViewById(R.id.shaoMaLinearAll);


        editText.setHintTextColor(Color.parseColor("#FF6600"));
        findViewById(R.id.tvBottomMoreBtn).setVisibility(View.GONE);
        xListView = (XListView) findViewById(R.id.xListView);
        mAdapter = new MyAdapter();

        xiaLa.setImageDrawable(getResources().getDrawable(
                R.mipmap.xialabai));


        back.setOnClickListener(this);
        phone.setOnClickListener(this);
        cangSelece.setOnClickListener(this);
        relative02.setOnClickListener(this);
        relative.setOnClickListener(this);
        bootmRelative.setOnClickListener(this);
        xiaLa.setOnClickListener(this);
        gouWuChe.setOnClickListener(this);
        addPei.setOnClickListener(this);//添加配件
        addLianMengPei.setOnClickListener(this);//添加联盟配件
        bianJi.setOnClickListener(this);
        shouGongAdd.setOnClickListener(this);
        saoAdd.setOnClickListener(this);
        shenHe.setOnClickListener(this);
        baoJiaDan.setOnClickListener(this);
        editText.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setOnItemLongClickListener(this);
        // Both pull-to-refresh and load-more are enabled, and this activity handles them as the
        // list listener.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        // No warehouse is chosen at start; a warehouse broadcast sets cangMaId later.
        cangMaId="";
        // getStringExtra gives null for a missing extra, and "".equals(null) is false, so the
        // empty new-cart view appears only when danId is exactly "" and no barcode came in; a null
        // danId shows the list.
        if ("".equals(danId)&&StringUtil.isEmpty(barcode)) {
            newCat.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setVisibility(View.GONE);
            rl_noJiLu.setVisibility(View.GONE);

        } else {
            newCat.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
        }
            // The header always loads; the lines load only when there is an order id, starting
            // from page 1.
            getMartCatTitle();
        if(!StringUtil.isEmpty(danId)){
            getMarkCatPeis(page, danId);
        }

            getMarkCatNums(pageTui);
        // This checks for exactly "" too, so a null danId leaves the cart and edit icons visible.
        if ("".equals(danId)) {
            gouWuChe.setVisibility(View.INVISIBLE);
            bianJi.setVisibility(View.INVISIBLE);

        } else {
            gouWuChe.setBackgroundDrawable(getResources().getDrawable(
                    R.mipmap.gouwuchebai));
            bianJi.setBackgroundDrawable(getResources().getDrawable(
                    R.mipmap.bianjibai));
            gouWuChe.setVisibility(View.VISIBLE);
            bianJi.setVisibility(View.VISIBLE);
        }



        // Search-box input takes the same path as a scan: it fills the box, syncs barcode, then
        // looks it up.
        editSearchKey(QuotationDetailsActivity.this, editText, new BaseResult() {
            @Override
            public void sucess(Object object) {
                editText.setText(object.toString());
                barcode = editText.getText().toString();
                saoInfo(editText.getText().toString());
            }

            @Override
            public void failue() {

            }
        });
        if(!StringUtil.isEmpty(barcode)){saoInfo(barcode);}

        // Runs after the danId checks above and overrides them: on creation shenHe is always
        // hidden and baoJiaDan reads "通知配货", whatever the str_isSaleStoreMinusQty setting; only
        // the "pag" = "1" broadcast applies that setting.
        shenHe.setVisibility(View.GONE);
        baoJiaDan.setText("通知配货");
    }

}
