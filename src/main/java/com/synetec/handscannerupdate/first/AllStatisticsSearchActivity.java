package com.synetec.handscannerupdate.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    TextView tv_title_name;
    String pag = "";
    public static AllStatisticsSearchActivity activity;
    ImageView img_add;
    private ProdMoreParmtModel prodMoreParmtModel;
    int itemNums;
    private String code;
    public static final String PROD_DATA = "PROD_DATA";
    String btnSalReturn;
    String btnStkReturn;
    String documentsource;
    boolean isHaveCusVipManage;
    MyAdapter mAdapter;
    String refchain;
    List<String> title_list = new ArrayList<>();
    List<String> hint_list = new ArrayList<>();
    Map<Integer, SaveSearchModel> map = new HashMap<>();
    int currentSlectPosition = 0;
    double flag = 0.0;
    int isStartPag = -1;
    String paymentlocked = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_allstatistics);
        // Static handle to the live instance so other screens can reach it; it is overwritten by
        // each new instance.
        activity = this;

        pag = getIntent().getStringExtra("pag");

        code = getIntent().getStringExtra("code");
        prodMoreParmtModel = (ProdMoreParmtModel) getIntent().getSerializableExtra(PROD_DATA);
        // For pag "8_1", initDatas runs only from the request callback, so it may run after the
        // prefill below rather than before it.
        initView();

        // Prefill slots 0–2 (drawing number, product name, fit car) only when product data was
        // passed in; without it the slots are left as initDatas sets them.
        if (prodMoreParmtModel != null) {
            saveMapModel(0, "", StringUtil.parseEmpty(prodMoreParmtModel.OE), "", "", "drawingNo");
            saveMapModel(1, "", StringUtil.parseEmpty(prodMoreParmtModel.proName), "", "", "productName");
            saveMapModel(2, StringUtil.parseEmpty(prodMoreParmtModel.bulletId), StringUtil.parseEmpty(prodMoreParmtModel.bullet), "", "", "fitCarName");
        }
        // The add button is made visible here only for pag "14_1"; onClick reads
        // prodMoreParmtModel when it is pressed.
        if (StringUtil.isSame(pag, "14_1")) {
            img_add.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {
        img_add = (ImageView) findViewById(R.id.img_add);
        img_add.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.title_name);
        listView = (ListView) findViewById(R.id.listView);
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
        if ("8_1".equals(pag)) {
            // Reset before the request. It stays false on failure or on a null or empty option
            // list.
            isHaveCusVipManage = false;
            CommonWarehouse.getVipManageActionGetVipLevelOption(this, new BaseResult() {
                @Override
                public void sucess(Object object) {
                    if (object != null && ((List) object).size() != 0)
                        isHaveCusVipManage = true;
                    // Success and failure both build the data and refresh, so the list fills even
                    // when the request fails.
                    initDatas();
                    mAdapter.notifyDataSetChanged();

                }

                @Override
                public void failue() {
                    initDatas();
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            initDatas();
        }
        if (StringUtil.isSame(pag, "13_1"))
            getSalesReturnActionGetModuleParameter(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_add) {
            // Open the add-product screen prefilled from the passed product data
            Intent intent = new Intent(this, AddShopProduceActivity.class);
            QpyProdBean bean = new QpyProdBean();
            bean.drawingno = prodMoreParmtModel.OE;
            bean.code = "";
            bean.name = prodMoreParmtModel.proName;
            bean.spec = "";
            bean.brandname = "";
            bean.addressname = "";
            bean.defaultimage = prodMoreParmtModel.default_icon;
            bean.fitcarname = prodMoreParmtModel.bullet;
            bean.fitcarnameId = prodMoreParmtModel.bulletId;
            bean.price = prodMoreParmtModel.price;
            intent.putExtra("Qpy_Prod", bean);
            startActivity(intent);
        }
        // Tracked for every click, not only the add button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
