package com.synetec.handscannerupdate.first;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import android.content.Context;
import android.widget.BaseAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;
import com.umeng.analytics.MobclickAgent;
import java.io.Serializable;
import android.Manifest;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscannerupdate.basis.customer.SelectVisitorListActivity;
import com.synetec.handscannerupdate.market.PartSelectActivity;
import com.synetec.handscannerupdate.mymodle.CommonKeyValue;
import android.view.Gravity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;
import com.synetec.handscannerupdate.warehouse.model.GetPriorityLevel;
import com.synetec.handscannerupdate.warehouse.model.VipManageActionBean;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;

/**
 * Shared search-conditions screen. pag picks the page layout, each list row is one condition whose
 * values live in map under the row's position, and the last row also holds the OK, cancel and
 * reset controls.
 */
public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    TextView tv_title_name;
	/**
	 * Key that picks one layout in initDatas. It must be assigned before initDatas is called,
	 * since nothing here sets it.
	 */
    String pag = "";
    public static AllStatisticsSearchActivity activity;
    ImageView img_add;
    /**
     * On 14_1, rows 0 and 3 are prefilled from map only when this is non-null.
     */
    private ProdMoreParmtModel prodMoreParmtModel;
    /**
     * Number of rows on the current page. The row at itemNums - 1 carries the button bar, and the
     * submit loops walk this many list children.
     */
    int itemNums;
    private String code;
    public static final String PROD_DATA = "PROD_DATA";
    // 控制退货按钮显示
    String btnSalReturn;
    /**
     * On 13_1, "1" shows the cancel (stock return) button and any other value hides it.
     * btnSalReturn does the same for the OK button.
     */
    String btnStkReturn;
    // 4.单据来源
    String documentsource;
    /**
     * Chooses between the two 8_1 layouts. Without it the city-area row is absent and every later
     * row moves up one position.
     */
    boolean isHaveCusVipManage;//客户会员营销权限
    MyAdapter mAdapter;
    // 关联单据ID
    String refchain;
	/**
	 * Field titles. An empty string holds a slot with no title text, so later indices stay in
	 * place.
	 */
	List<String> title_list = new ArrayList<String>();
	/**
	 * Hints matching title_list by index. An empty string means the slot shows no hint.
	 */
	List<String> hint_list = new ArrayList<String>();
    /**
     * Condition values, keyed by row position. Positions are hard-coded per page, here and in the
     * submit checks. Inserting or moving a row shifts which key each value is stored under, and
     * the index constants in the OK handler must move with it.
     */
	Map<Integer, SaveSearchModel> map = new HashMap<Integer, SaveSearchModel>();

	/**
	 * This is the row that opened the last picker or scanner, so every result in onActivityResult
	 * is written back to it.
	 */
    int currentSlectPosition = 0;
    double flag = 0.0;
    // 判断进入界面是否需要标志
    int isStartPag = -1;
    /**
     * On 13_1, "1" greys and disables the row 1 text at bind time. Any other value leaves it
     * enabled.
     */
    String paymentlocked = "";  //13_1该值为1就直接输入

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
        if (v.getId() == R.id.img_add && prodMoreParmtModel == null) {
            startActivity(new Intent(this, AddShopProduceActivity.class));
        } else if (v.getId() == R.id.img_add) {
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

	/**
	 * Builds the search form for the screen chosen by pag: the title text, the field count in
	 * itemNums, and the parallel title_list and hint_list. Index i of title_list pairs with index
	 * i of hint_list, so each branch adds hints in the same order as titles. A pag value no branch
	 * matches, including the default "" and null, changes nothing: the title is not set, and the
	 * lists and itemNums keep what an earlier call left, or stay empty and 0 on the first call.
	 */
	public void initDatas() {
		// The literal is on the left so a null pag falls through every branch instead of throwing.
		if("1".equals(pag)){
			// tv_title_name must already be bound. Every matched branch writes to it first.
			tv_title_name.setText("查询");
			itemNums=2;
			// Both lists are reused across calls. Clearing them first keeps a second call from
			// appending a duplicate set of rows.
			title_list.clear();
			hint_list.clear();
			title_list.add("客户");
			hint_list.add("请输入或选择客户");
			
			// Blank second row. It keeps both lists at length 2, matching itemNums, without a
			// visible label.
			title_list.add("");
			hint_list.add("");
			
		}else if("2".equals(pag)){
			tv_title_name.setText("查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			title_list.add("供应商");
			hint_list.add("请输入或选择供应商");
			
			title_list.add("");
			hint_list.add("");
			
		}else if("3_1".equals(pag)){
			tv_title_name.setText("销售明细查询");
			itemNums=11;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择销售员");
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("3_2".equals(pag)){
			tv_title_name.setText("按单据汇总查询");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择销售员");
			
		}else if("3_3".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入或选择车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或选择仓库");
			
		}else if("3_4".equals(pag)){
			tv_title_name.setText("按明细查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("客户");
			
			hint_list.add("请输入选择客户");
		
		}else if("3_5".equals(pag)){
			tv_title_name.setText("按销售员汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("销售员");
			
			hint_list.add("请输入选择销售员");
			
		}else if("3_6".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("连锁门店");
			
			hint_list.add("请输入选择连锁门店");
			
		}else if("4_1".equals(pag)){
			tv_title_name.setText("采购明细查询");
			itemNums=10;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("供应商");
			title_list.add("采购员");
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("仓库");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或选择采购员");
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或者选择仓库");
			
		}else if("4_2".equals(pag)){
			tv_title_name.setText("按单据汇总查询");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("供应商");
			title_list.add("采购员");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或选择采购员");
			
		}else if("4_3".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("4_4".equals(pag)){
			tv_title_name.setText("按供应商汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("供应商");
			hint_list.add("请输入或选择供应商");
			
		}else if("4_5".equals(pag)){
			tv_title_name.setText("按供应商汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("采购员");
			hint_list.add("请输入或选择采购员");
			
		}else if("4_6".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("连锁门店");
			hint_list.add("请输入或选择连锁门店");
			
		}else if("5_1".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("5_2".equals(pag)){
			tv_title_name.setText("按仓库查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("仓库");
			hint_list.add("请输入或者选择仓库");
			
		}else if("5_3".equals(pag)){
			tv_title_name.setText("按供应商汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("供应商");
			hint_list.add("请输入或选择供应商");
			
		}else if("5_4".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("连锁门店");
			hint_list.add("请输入或选择连锁门店");
			
		}else if("6_1".equals(pag)){
			tv_title_name.setText("盘点明细查询");
			itemNums=11;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("盘点人");
			title_list.add("盈亏状态");
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择盘点人");
			// The hint lists the choices offered for profit/loss state: gain, loss or all.
			hint_list.add("请选择盈亏状态，盘盈 盘亏 全部");
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("6_2".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("6_3".equals(pag)){
			tv_title_name.setText("按仓库汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("仓库");
			hint_list.add("请输入或者选择仓库");
			
		}else if("7_1".equals(pag)){
			tv_title_name.setText("按配送明细查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
		  title_list.add("单号");
		  title_list.add("客户");
		  title_list.add("物流公司");
		  title_list.add("是否代收");
		  
		  hint_list.add("请输入销售单号");
		  hint_list.add("请输入或者选择客户");
		  hint_list.add("请输入或选择物流公司");
		  // The hint text gives the two allowed answers for the collection-on-delivery row: yes or
		  // no.
		  hint_list.add("是，否");
		  
		}else if("7_2".equals(pag)){
			tv_title_name.setText("按客户汇总查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
		title_list.add("客户");
		title_list.add("是否代收");
		
		hint_list.add("请输入或者选择客户");
		hint_list.add("是，否");

		}else if("7_3".equals(pag)){
			tv_title_name.setText("按物流公司汇总查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("物流公司");
			title_list.add("是否代收");
		
			hint_list.add("请输入或者选择物流公司");
			hint_list.add("是，否");
		
		}else if("7_4".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("连锁门店");
			title_list.add("是否代收");
		
			hint_list.add("请输入或者选择连锁门店");
			hint_list.add("是，否");

		}else if("8_1".equals(pag)){
			tv_title_name.setText("客户");
			itemNums=isHaveCusVipManage ? 16 : 15;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("客户名称");
			title_list.add("联系电话");
			title_list.add("客户类型");
			// When enabled, the member level row goes in at index 3 in both lists. Every later
			// field, from the settlement method on, moves down one index (e.g. the visitor row
			// goes from 14 to 15). The hint side below must use the same condition to stay
			// aligned.
			if(isHaveCusVipManage){
				title_list.add("会员等级");
			}
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("合作方式");
			
			title_list.add("线路");
			title_list.add("业务员");
			
			title_list.add("创建人");
			title_list.add("区域");
			// Untitled slots at indices 10, 11 and 13 (without the member level row) still take a
			// position, so the titles after them keep their indices.
			title_list.add("");
			title_list.add("");
			title_list.add("发生过业务");
			title_list.add("");
			title_list.add("拜访人");
			
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入联系电话");
			hint_list.add("请选择客户类型");
			// Same condition as the title side. If only one list got the extra entry, every later
			// hint would sit under the wrong title.
			if(isHaveCusVipManage){
				hint_list.add("请选择会员等级");
			}
			hint_list.add("请选择客户默认的结算方式");
			hint_list.add("请选择客户默认的送货方式");
			hint_list.add("请选择客户合作方式  联盟 电商 普通");
			
			hint_list.add("请选择线路");
			hint_list.add("请选择业务员");
			
			hint_list.add("请选择创建人");
			hint_list.add("请输入区域");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("请选择发生过业务");
			hint_list.add("");
			hint_list.add("请选择拜访人");
			

		}else if("8_2".equals(pag)){
			tv_title_name.setText("供应商");
			itemNums=6;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商名称");
			title_list.add("联系电话");
			title_list.add("供应商类型");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("合作方式");
			
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入联系电话");
			hint_list.add("请选择供应商类型");
			hint_list.add("请选择供应商默认的结算方式");
			hint_list.add("请选择供应商默认的送货方式");
			hint_list.add("请选择供应商合作方式  联盟 普通");
			
		}else if("8_3".equals(pag)){
			tv_title_name.setText("查询仓库");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("仓库名称");
			title_list.add("仓库类型");
			title_list.add("启用状态");

			hint_list.add("请输入或者选择客户");
			hint_list.add("请选择客户类型");
			hint_list.add("请选择客户默认的结算方式");
			
		}else if("8_4".equals(pag)){
			tv_title_name.setText("货架查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("货架号");
			title_list.add("仓库");
			
			hint_list.add("请输入货架号");
			hint_list.add("请输入或选择仓库");
			
		}else if("9_1".equals(pag)){
			tv_title_name.setText("采购入库搜索");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("");
			title_list.add("");
			title_list.add("单号");
			title_list.add("票据类型");
			title_list.add("审核人");
			title_list.add("部门");
			// Rows 1 and 2 have neither title nor hint. They only hold positions so that the order
			// number row stays at index 3.
			hint_list.add("供应商名称");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("采购入库单号");
			hint_list.add("全部");
			hint_list.add("");
			hint_list.add("");
			
		}else if("9_2".equals(pag)){
			tv_title_name.setText("联盟供应商订单搜索");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("联盟供应商");
			title_list.add("提取状态");
			// The untitled last row makes this layout 4 rows long, matching itemNums.
			title_list.add("");

			hint_list.add("请输入联盟供应商的销售单号");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请选择提取状态(已提取，未提取)");
			hint_list.add("");

		}else if("9_3".equals(pag)){
			tv_title_name.setText("采购入库单");
			itemNums=9;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("结算方式");
			title_list.add("运货方式");
			
			title_list.add("开票类型");
			title_list.add("税率");
			title_list.add("入库类型");

			title_list.add("运费类型");
			title_list.add("总运费");
			title_list.add("备注");
			
			
			hint_list.add("请选择供应商");
			hint_list.add("");
			hint_list.add("");
			
			hint_list.add("");
			hint_list.add("请输入税率百分比");
			hint_list.add("");

			hint_list.add("");
			hint_list.add("请输入总运费");
			hint_list.add("请输入备注信息");
			
		}else if("10_1".equals(pag)){
			tv_title_name.setText("采购退货搜索");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("");
			title_list.add("");
			title_list.add("单号");
			title_list.add("票据类型");
			title_list.add("审核人");
			title_list.add("部门");
			hint_list.add("供应商名称");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("采购退货单号");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("");
			
			
		}else if("10_2".equals(pag)){
			tv_title_name.setText("采购退货");
			itemNums=9;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("结算方式");
			title_list.add("运货方式");
			
			title_list.add("开票类型");
			title_list.add("税率");
			title_list.add("运费类型");

			title_list.add("总运费");
			title_list.add("备注");
			title_list.add("单据来源");

			hint_list.add("请选择供应商");
			hint_list.add("");
			hint_list.add("");
			
			hint_list.add("");
			hint_list.add("请输入税率百分比");
			hint_list.add("");
			
			hint_list.add("请输入总运费");
			hint_list.add("请输入或选择备注信息");
			hint_list.add("");
			
			
		}else if("11_1".equals(pag)){
			tv_title_name.setText("销售单查询");
			itemNums=9;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("配送单号");
			title_list.add("物流单号");
			title_list.add("物流公司");
			
			
			title_list.add("");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");
			
			
			hint_list.add("请选择送货方式");
			hint_list.add("请输入配送单号");
			hint_list.add("请输入物流单号");
			hint_list.add("请输入或选择物流公司");
			hint_list.add("");
			
			//销售单查询
			SaveSearchModel model=new SaveSearchModel();
			// Default range for the sales-order search. The start comes from getNowMonthFirstDay()
			// and the end from getTime1().
			model.startimeStr=MyTimeUtils.getNowMonthFirstDay();
			model.endtimeStr=MyTimeUtils.getTime1();
			
			// Key 8 is the index of the untitled last row of this layout (titles 0 to 8), so the
			// preset range belongs to that slot. Adding or removing a field before it means
			// changing this key too.
			map.put(8,model);
			
		}else if("11_1_1".equals(pag)){
			tv_title_name.setText("销售手推车查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");

			title_list.add("物流公司");

			title_list.add("");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");

			hint_list.add("请选择送货方式");
			hint_list.add("请输入或选择物流公司");
			hint_list.add("");
			
			//销售手推车查询
			SaveSearchModel model=new SaveSearchModel();
			model.startimeStr=MyTimeUtils.getNowMonthFirstDay();
			model.endtimeStr=MyTimeUtils.getTime1();
			
			// Key 6 is the index of the untitled last row here (titles 0 to 6), the same pattern
			// as the sales-order layout with fewer fields.
			map.put(6,model);
			
		}else if("11_2".equals(pag)){
			tv_title_name.setText("销售退货查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");

			title_list.add("退货类型");


			title_list.add("");
			hint_list.add("请输入单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");
			hint_list.add("请选择送货方式");
			hint_list.add("请选择退货类型");

			hint_list.add("");
			
			
		}else if("11_3".equals(pag)){
			tv_title_name.setText("销售单查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();

			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");

			// The untitled row here is index 4, in the middle of the list rather than at the end,
			// so the document and cashier status rows are 5 and 6.
			title_list.add("");
			title_list.add("单据");
			title_list.add("收银状态");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");

			hint_list.add("");
			hint_list.add("请选择单据类型");
			hint_list.add("请选择单据的收银状态，已收 未收");

		}else if("11_4".equals(pag)){
			tv_title_name.setText("销售单查询");
			itemNums=10;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("配送单号");
			title_list.add("物流单号");
			title_list.add("物流公司");
			
			
			// The untitled row is index 8, and the document status row after it is index 9, giving
			// 10 rows in all.
			title_list.add("");

			title_list.add("单据状态");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");
			
			
			hint_list.add("请选择送货方式");
			hint_list.add("请输入配送单号");
			hint_list.add("请输入物流单号");
			hint_list.add("请输入物流公司");
			hint_list.add("");

			hint_list.add("请输入单据状态");
			
		}else if("11_5".equals(pag)){
			tv_title_name.setText("客户");
			itemNums=6;
			title_list.clear();
			hint_list.clear();
			
			
			title_list.add("客户名称");
			title_list.add("联系人");
			title_list.add("联系电话");
			title_list.add("客户类型");
			title_list.add("结算方式");
			title_list.add("送货方式");

			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择联系人");
			hint_list.add("请输入或选择电话");
			hint_list.add("请选择客户类型");
			hint_list.add("请选择客户默认的结算方式");
			hint_list.add("请选择客户默认的默认方式");
		}else if("11_6".equals(pag)){
			tv_title_name.setText("打包查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");
			// The hint for this row lists the two outbound states, shipped and not shipped.
			title_list.add("出库状态");

			title_list.add("");

			hint_list.add("请输入或者选择单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择销售员");
			hint_list.add("请选择结算方式");
			hint_list.add("请选择送货方式");
			hint_list.add("请选择仓库出库方式（已出/未出）");

			hint_list.add("");
			
			
		}else if("11_7".equals(pag)){
			tv_title_name.setText("物流发运单查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("发货员");
			title_list.add("物流单号");
			title_list.add("物流公司");
			title_list.add("发货批次");
			title_list.add("销售单号");

			title_list.add("");

			hint_list.add("请输入或者选择单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择发货员");
			hint_list.add("请输入物流单号");
			hint_list.add("请选择或选择物流公司名称");
			hint_list.add("请输入发货批次");
			hint_list.add("请输入销售单号");
			hint_list.add("");
		}else if("12_1".equals(pag)){
			tv_title_name.setText("仓库作业查询");
			// A missing "entryAndexitWays" value becomes "", which is not "1", so the layout with
			// the warehouse field is used.
			boolean is=StringUtil.isSame(AppContext.getInstance().get("entryAndexitWays") != null ? AppContext.getInstance().get("entryAndexitWays").toString() :"","1");
			
			// With the setting at "1", no warehouse field is shown. The operator moves to index 2
			// and the untitled slot to index 4, against 3 and 5 in the other layout.
			if(is){
				itemNums=7;
				title_list.clear();
				hint_list.clear();
				
				title_list.add("单号");
				title_list.add("来源单位");
				title_list.add("操作人员");
				title_list.add("优先级别");

				title_list.add("");

				title_list.add("送货方式");
				title_list.add("结算方式");

			
				hint_list.add("请输入单号或来源单号");
				hint_list.add("请输入来源单位");
				hint_list.add("请输入或选择捡货人或提货人");
				hint_list.add("请选择优先级别");

				hint_list.add("");
			
				hint_list.add("请输入送货方式");
				hint_list.add("请输入结算方式");
			}else{
				// Eight rows: the warehouse field sits at index 2 and pushes the operator,
				// priority, blank slot, delivery and settlement rows one index later.
				itemNums=8;
				title_list.clear();
				hint_list.clear();
				
				title_list.add("单号");
				title_list.add("来源单位");
				title_list.add("仓库");
				title_list.add("操作人员");
				title_list.add("优先级别");

				title_list.add("");

				title_list.add("送货方式");
				title_list.add("结算方式");
				
				hint_list.add("请输入单号或来源单号");
				hint_list.add("请输入来源单位");
				hint_list.add("请输入或选择仓库");
				hint_list.add("请输入或选择捡货人或提货人");
				hint_list.add("请选择优先级别");

				hint_list.add("");

				hint_list.add("请输入送货方式");
				hint_list.add("请输入结算方式");
				
			}
			
			
		
		}else if("12_2".equals(pag)){
			tv_title_name.setText("盘点单查询");
			itemNums=5;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("盘点人");
			title_list.add("盈亏状态");
			title_list.add("仓库");
			title_list.add("");
			
			hint_list.add("请输入盘点单号");
			hint_list.add("请输入或选择盘点人");
			hint_list.add("请选择盈亏状态，盘盈 盘亏 全部");
			hint_list.add("请输入或选择仓库");
			hint_list.add("");
		}else if("12_3".equals(pag)){
			tv_title_name.setText("查询配件");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("图号");
			title_list.add("名称");
			title_list.add("车型");
			title_list.add("规格");
			title_list.add("产地");
			title_list.add("仓库");
			title_list.add("供应商");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("配件名称或别名");
			hint_list.add("车型品牌 车系 名称");
			hint_list.add("规格 特征");
			hint_list.add("配件品牌 产地");
			hint_list.add("仓库名称");
			hint_list.add("供应商名称");
			
		}else if("12_4".equals(pag)){
			tv_title_name.setText("库存流水查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("编码");
			title_list.add("仓库");
			// Index 2 is untitled, so the supplier row is at index 3 rather than 2.
			title_list.add("");
			title_list.add("供应商");

			hint_list.add("配件编码");
			hint_list.add("仓库");
			hint_list.add("");
			hint_list.add("供应商名称");
			
		}else if("12_5".equals(pag)){
			tv_title_name.setText("库存预警搜索");
			itemNums=6;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("图号");
			title_list.add("名称");
			title_list.add("车型");
			title_list.add("规格");
			title_list.add("产地");
			title_list.add("供应商");
			
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("配件名称或别名");
			hint_list.add("车型品牌 车系 名称");
			hint_list.add("规格 特征");
			hint_list.add("配件品牌 产地");
			hint_list.add("供应商名称");
			
			
		}else if("12_6".equals(pag)){
			tv_title_name.setText("联盟供应商订单查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("联盟供应商");
			title_list.add("提取状态");
			title_list.add("");

			hint_list.add("情输入联盟商的销售单号");
			hint_list.add("请输入或者选择联盟商");
			hint_list.add("请选择提取状态（以提取 未提取）");
			hint_list.add("");
			

		}else if("12_7".equals(pag)){
			tv_title_name.setText("供应商");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商名称");
			title_list.add("联系人");
			title_list.add("联系电话");
			title_list.add("供应商类型");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("合作方式");

			hint_list.add("情输入或选则供应商");
			hint_list.add("请输入或者选择供应商联系人");
			hint_list.add("请输入联系电话");
			hint_list.add("请输入供应商类型");
			hint_list.add("请选择供应商或默认的结算方式");
			hint_list.add("请选择供应商或默认的送货方式");
			hint_list.add("与供应商的合作方式  连锁 联盟 电商 普通");
			

		}else if("13_1".equals(pag)){
			tv_title_name.setText("新建销售退货");
			itemNums=10;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("客户");
			title_list.add("结算方式");
			title_list.add("退货方式");
			title_list.add("部门");

			title_list.add("优先级别");
			title_list.add("开票类型");
			title_list.add("票据号");
			title_list.add("物流公司");
			// The title says reduced amount while the hint asks for a discount amount. Both sit at
			// index 8 and describe the same row.
			title_list.add("减收金额");
			title_list.add("备注");

			hint_list.add("请选择客户");
			hint_list.add("请选择结算方式");
			hint_list.add("请选择退货方式");
			hint_list.add("请选择部门");

			hint_list.add("请选择优先级别");
			hint_list.add("请选择开票类型");
			hint_list.add("请输入票据号");
			hint_list.add("请输入或选择物流公司");
			hint_list.add("请输入折扣金额");
			hint_list.add("请输入备注信息");
		
		}else if("13_2".equals(pag)){
			tv_title_name.setText("员工查询");
			itemNums=5;
			title_list.clear();
			hint_list.clear();
			// The creation time row gets an empty hint, unlike the other rows of this layout,
			// which all have hint text.
			title_list.add("创建时间");
			title_list.add("账号");
			title_list.add("姓名");
			title_list.add("手机号");
			title_list.add("是否启用");
			
			hint_list.add("");
			hint_list.add("请输入员工登录账号");
			hint_list.add("请输入员工姓名");
			hint_list.add("请输入员工手机号");
			hint_list.add("是否启用账号");
			
		
			
		}else if("14_1".equals(pag)){
			tv_title_name.setText("配件查询");
			itemNums=5;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("图号");
			title_list.add("名称");
			title_list.add("车型");
			title_list.add("规格");
			title_list.add("产地");
			
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入或者车型");
			hint_list.add("请输入规格或者特征");
			hint_list.add("请输入或者选择配件的产地");
			
		}else if("15_1".equals(pag)){
			tv_title_name.setText("查询供应商");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商名称");
			hint_list.add("请输入或选择供应商");

		}else if("15_2".equals(pag)){
			tv_title_name.setText("查询客户");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("客户名称");
			hint_list.add("请输入或选择客户");
			
		}else if("15_3".equals(pag)){
			tv_title_name.setText("查询商品");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("名称");
			hint_list.add("请输入或选择名称");
			
			

		}else if("16_1".equals(pag)){
			tv_title_name.setText("换包装任务查询");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("来源单位");
			// Untitled third row. It brings the count to 3 to match itemNums.
			title_list.add("");

			hint_list.add("请输入单号或来源单号");
			hint_list.add("请输入来源单位");
			hint_list.add("");
			
			

		}else if("17_1".equals(pag)){
			tv_title_name.setText("查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("结算方式");
			// Untitled fourth row, keeping both lists at 4 entries.
			title_list.add("");

			hint_list.add("请输入单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请选择结算方式");
			hint_list.add("");

		}else if("18_1".equals(pag)){
			tv_title_name.setText("车型匹配查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("发动机型号");
			title_list.add("适用车型");
			title_list.add("年份");
			title_list.add("功率/马力");
			title_list.add("压盘编码");
			title_list.add("从动盘编码");
			title_list.add("轴承编码");

			hint_list.add("请输入发动机型号");
			hint_list.add("请输入适用车型");
			hint_list.add("请输入年份");
			hint_list.add("请输入功率/马力");
			hint_list.add("请输入压盘编码");
			hint_list.add("请输入从动盘编码");
			hint_list.add("请输入轴承编码");
			

		}
		
		
	}

    /**
     * Callback for a tax rate lookup. The receivers scale the value by 100 before storing it, so
     * it is expected as a fraction.
     */
    public interface IGetTaxrateByTaxrate {
        /**
         * Receives the rate for a billing type as a fraction string, which the caller scales to a
         * percentage.
         */
		void taxrate(String taxrate);
	}

	/**
	 * Each list row keeps one SaveSearchModel keyed by its adapter position. An existing model is
	 * reused, but all five fields are overwritten, so callers pass "" for the parts they do not
	 * set.
	 */
	private void saveMapModel(final int position, String keyStr, String nameStr, String startTimeStr, String endTimeStr, String tag) {
		SaveSearchModel model = null;
		try {
			model = map.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model == null) {
			model = new SaveSearchModel();
		}

		model.keyStr = keyStr;
		model.nameStr = nameStr;
		model.startimeStr = startTimeStr;
		model.endtimeStr = endTimeStr;
		model.pag = tag;
		map.put(position, model);
	}

	/**
	 * type picks a field: 0 key, 1 name, 2 start time, 3 end time. A position with no model, or
	 * any other type, gives "".
	 */
	private String getMapModel(final int position, int type) {
		try {
			SaveSearchModel model = map.get(position);
			if (type == 0) {
				return model.keyStr;
			} else if (type == 1) {
				return model.nameStr;
			} else if (type == 2) {
				return model.startimeStr;
			} else if (type == 3) {
				return model.endtimeStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * position must be a valid index into both title_list and hint_list for every style except 3.
	 * Styles outside 0 to 5 change nothing.
	 */
	public void xianOrYing(int selectStyle,
	                       LinearLayout lr_style_text,
	                       TextView tv_style_text_title,
	                       TextView tv_style_text_context,
	                       EditText et_style_text_context,
	                       RelativeLayout rl_style_text_imgChang,
	                       ImageView img_style_text_imgChang,
	                       LinearLayout lr_style_time,
	                       TextView tv_style_p,
	                       int position) {
		if (selectStyle == 0) {//二维码
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			tv_style_p.setVisibility(View.GONE);
			img_style_text_imgChang.setImageResource(R.mipmap.saomahui);
			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			// The same hint is set on the editable and read-only text so whichever one is visible
			// shows it.
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 1) {//弹出选择页
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.GONE);
			tv_style_text_context.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			tv_style_p.setVisibility(View.GONE);
			img_style_text_imgChang.setImageResource(R.mipmap.sousuohui);
			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 2) {//输入框
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.GONE);
			tv_style_p.setVisibility(View.GONE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);

			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 3) {//选择时间
			lr_style_time.setVisibility(View.VISIBLE);
			lr_style_text.setVisibility(View.GONE);
		} else if (selectStyle == 4) {//更多按钮
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.GONE);
			tv_style_text_context.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			tv_style_p.setVisibility(View.GONE);
			img_style_text_imgChang.setImageResource(R.mipmap.gengduohui);
			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		} else if (selectStyle == 5) {//输入框，并显示 tv_style_p
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.GONE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);
			tv_style_p.setVisibility(View.VISIBLE);

			tv_style_text_title.setText(title_list.get(position));
			et_style_text_context.setHint(hint_list.get(position));
			tv_style_text_context.setHint(hint_list.get(position));
		}
	}

	/**
	 * Every branch requires RESULT_OK. A cancelled or failed picker leaves the row unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 99 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				// A scan keeps the scanned text as the display name with an empty key. An empty
				// scan shows a message and keeps the old value.
				saveMapModel(currentSlectPosition, "", productId, "", "", "doc");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "supply");
			// For these two report types the supplier row is followed by settlement method,
			// delivery mode, billing type and tax rate rows, in that order, so the picked supplier
			// fills the four rows after it as well.
			if (pag.equals("9_3") || pag.equals("10_2")) {
				saveMapModel(currentSlectPosition + 1, historyModle.jieId, historyModle.jieName, "", "", "settlementmethod");
				saveMapModel(currentSlectPosition + 2, historyModle.songId, historyModle.songName, "", "", "deliverymode");
				// taxtype must not be null here, because switching on a null String throws. Each
				// known code keeps its code as the key and a readable invoice name as the display
				// text.
				switch (historyModle.taxtype) {
					case "*":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "增值税发票", "", "", "billingtype");
						break;
					case "-":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "收据和不开票", "", "", "billingtype");
						break;
					case "!":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "小规模纳税发票", "", "", "billingtype");
						break;
					case "+":
						saveMapModel(currentSlectPosition + 3, historyModle.taxtype, "普通发票", "", "", "billingtype");
						break;
					// An unknown code clears the billing type row, so a value left over from an
					// earlier supplier does not stay.
					default:
						saveMapModel(currentSlectPosition + 3, "", "", "", "", "billingtype");
				}
				// Only a positive supplier tax rate is used; a zero or negative rate falls back to
				// a lookup by billing type. The stored rate is scaled by 100, so "0.13" becomes
				// "13".
				if (MyIntegerUtils.parseDouble(MyDoubleUtils.multiplyDouble(historyModle.taxrate, "100")) > 0) {//从供应商中拿出来的税率
					saveMapModel(currentSlectPosition + 4, "-1",
							MyDoubleUtils.multiplyDouble(historyModle.taxrate, "100"),
							"", "", "taxrate");
					mAdapter.notifyDataSetChanged();
				} else {
					// This reads the billing type key saved just above at row +3, so the switch
					// must run first. An empty key is passed on when the billing type was not
					// recognised.
					getReportsActionGetTaxrateByTaxtype(getMapModel(currentSlectPosition + 3, 0), new IGetTaxrateByTaxrate() {
						@Override
						public void taxrate(String taxrate) {
							taxrate = MyDoubleUtils.multiplyDouble(taxrate, "100");
							// The key "1" marks a rate looked up by billing type, and "-1" marks a
							// rate taken from the supplier. The callback refreshes the list itself
							// because the lookup may finish after this method returns.
							saveMapModel(currentSlectPosition + 4, "1", taxrate, "", "", "taxrate");
							mAdapter.notifyDataSetChanged();
						}
					});
				}

			}
			// This refresh shows the supplier rows right away; the tax rate row may still be
			// filled later by the lookup callback.
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "auditperson");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "department");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "store");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "employ");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "deliverynumber");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 106 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "numberlogistics");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 131 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "deliverybatch");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 132 && resultCode == Activity.RESULT_OK && data != null) {
			String productId = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productId)) {
				saveMapModel(currentSlectPosition, "", productId, "", "", "markdocno");
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllStatisticsSearchActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 107 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "customer");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 120 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "usercreate");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 121 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "usercreateMan");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 108 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "logisticscompany");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 124 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "link_man");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 130 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "lianSuoShop");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			String keHuName = data.getStringExtra("keHuName");
			String keHuId = data.getStringExtra("keHuId");
			String songName = data.getStringExtra("songName");
			String songId = data.getStringExtra("songId");
			String jieName = data.getStringExtra("jieName");
			String jieId = data.getStringExtra("jieId");
			// The customer's payment lock flag is kept alongside the search rows.
			paymentlocked = data.getStringExtra("paymentlocked");

			// The customer picker returns three linked values, which fill the current row and the
			// next two. Those rows must be laid out consecutively in this order.
			saveMapModel(currentSlectPosition, keHuId, keHuName, "", "", "customer");
			saveMapModel(currentSlectPosition + 1, jieId, jieName, "", "", "settlementmethod");
			saveMapModel(currentSlectPosition + 2, songId, songName, "", "", "deliverymode");

			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "productName");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "fitCarName");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "addressName");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "settlementmethod");
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 303 && resultCode == Activity.RESULT_OK) {
			// The result goes straight back to whoever opened this screen, and this screen then
			// closes.
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if (requestCode == 251 && resultCode == RESULT_OK && data != null) {
			String visitor_names = data.getStringExtra("visitor_names");
			String visitor_ids = data.getStringExtra("visitor_ids");
			// The ids and names come back from the visitor picker as single strings and are stored
			// unchanged.
			saveMapModel(currentSlectPosition, visitor_ids, visitor_names, "", "", "visitor");
			mAdapter.notifyDataSetChanged();
		}
	}


    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared "warehouseSearch" value to "0" each time this screen is destroyed, so
        // later readers see the reset value.
        AppContext.getInstance().put("warehouseSearch", "0");
    }


    public void getIsSupplier() {
        Paramats paramats = new Paramats("CommonAction.GetStoreModuleParameter", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetIsSupplier(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Fetches the store module parameters, then opens a new purchase order whether or not the
     * fetch succeeds.
     */
    private class GetIsSupplier extends DefaultHttpCallback {

        public GetIsSupplier(Context context) {
            super(context);
        }


        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            String PurOrderLimitVendor = value.getDataFieldValue("PurOrderLimitVendor");
            MobclickAgent.onEvent(AllStatisticsSearchActivity.this, "purchase_new", UmengparameterUtils.setParameter()); // 新建采购单
            com.baidu.mobstat.StatService.onEvent(AllStatisticsSearchActivity.this, "purchase_new", "purchase_new", 1, UmengparameterUtils.setParameter());// 新建采购单
            // Success and failure both build the same type-1 intent and close this screen. Only
            // the PurOrderLimitVendor value differs between them.
            Intent intent = new Intent(AllStatisticsSearchActivity.this, WarehouseEditAdddActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
            intent.putExtra("map", (Serializable) map);
            intent.putExtra("PurOrderLimitVendor", PurOrderLimitVendor);
            // code is forwarded as the "code" extra only when it is non-empty.
            if (!StringUtil.isEmpty(code)) {
                intent.putExtra("code", code);
            }
            startActivity(intent);

            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
            // A failed parameter lookup still opens the purchase screen, with PurOrderLimitVendor
            // forced to "0".
            Intent intent = new Intent(AllStatisticsSearchActivity.this, WarehouseEditAdddActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
            intent.putExtra("map", (Serializable) map);
            intent.putExtra("PurOrderLimitVendor", "0");
            if (!StringUtil.isEmpty(code)) {
                intent.putExtra("code", code);
            }
            startActivity(intent);
            finish();
        }


    }


    public void setReturnType(int tag) {

        // Slots 0, 1 and 2 are checked in this order. The first empty one shows its own message
        // and stops, so no request is sent until all three are filled.
        if (StringUtil.isEmpty(getMapModel(0, 1))) {
            ToastUtil.showmToast(this, "客户不能为空");

            return;
        }

        if (StringUtil.isEmpty(getMapModel(1, 1))) {
            ToastUtil.showmToast(this, "结算方式不能为空");

            return;
        }

        if (StringUtil.isEmpty(getMapModel(2, 1))) {
            ToastUtil.showmToast(this, "退货方式不能为空");

            return;
        }

        // Slot 7 is required only when flag is 6. For any other flag it may stay empty.
        if (StringUtil.isEmpty(getMapModel(7, 1))) {
            // flag is a double and is compared exactly with 6.
            if (flag == 6) {
                ToastUtil.showmToast(this, "物流方式不能为空");

                return;
            }
        }


        // The return screen opens only from the response callback, once the permission flags have
        // come back.
        getSalesReturnActionGetModuleParameter(tag);

    }


    public void getSalesReturnActionGetModuleParameter(int tag) {
        Paramats paramats = new Paramats("SalesReturnAction.GetModuleParameter", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        new ApiCaller2(new GetSalesReturnActionGetModuleParameter(this, tag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Carries the caller's tag through the request so the response can pick which permission flag
     * to check.
     */
    private class GetSalesReturnActionGetModuleParameter extends DefaultHttpCallback {
        int tag;

        public GetSalesReturnActionGetModuleParameter(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                btnSalReturn = returnValue.getDataFieldValue("btnSalReturn");
                btnStkReturn = returnValue.getDataFieldValue("btnStkReturn");
                // Tag 0 only refreshes the two permission flags and redraws the list. It never
                // opens the edit screen.
                if (tag == 0) {
                    mAdapter.notifyDataSetChanged();// 更新VIEW
                    return;
                } else if (tag == 1) {
                    // Tag 1 needs btnSalReturn to equal "1". Any other nonzero tag goes to the
                    // btnStkReturn check below.
                    if (!StringUtil.isSame(btnSalReturn, "1")) {
                        ToastUtil.showToast(AllStatisticsSearchActivity.this, "没有权限,请到ERP管理后台查看!");
                        return;
                    }
                } else {
                    if (!StringUtil.isSame(btnStkReturn, "1")) {
                        ToastUtil.showToast(AllStatisticsSearchActivity.this, "没有权限,请到ERP管理后台查看!");
                        return;
                    }
                }
            }

            MobclickAgent.onEvent(AllStatisticsSearchActivity.this,  "marketsalesreturn_new", UmengparameterUtils.setParameter());
            com.baidu.mobstat.StatService.onEvent(AllStatisticsSearchActivity.this, "marketsalesreturn_new", "marketsalesreturn_new", 1, UmengparameterUtils.setParameter());// 新建销售退货单
            Intent intent = new Intent(AllStatisticsSearchActivity.this, WarehouseEditAdddActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
            DtSaleReturn dsr = new DtSaleReturn();
            // Only tag 1 gives return type 1; every other tag gives 2. The value is set on the
            // DtSaleReturn and also stored in AppContext as a string, so both must change
            // together.
            if (tag == 1) {
                dsr.returntype = 1;
                AppContext.getInstance().put("returntype", "1");
            } else {
                dsr.returntype = 2;
                AppContext.getInstance().put("returntype", "2");
            }
            // Each entry is matched by its pag value, not by its integer key, so HashMap iteration
            // order does not matter while each pag appears once. If a pag repeats, whichever entry
            // is visited last wins.
            for (Integer key2 : map.keySet()) {
                SaveSearchModel model = map.get(key2);
                if (StringUtil.isSame(model.pag, "customer")) {
                    dsr.customerId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.customerName = StringUtil.subZeroAndDot(model.nameStr);

                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    dsr.paymentId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.paymentName = StringUtil.subZeroAndDot(model.nameStr);

                } else if (StringUtil.isSame(model.pag, "deliverymode")) {
                    dsr.deliverId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.deliverName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "department")) {
                    dsr.departmentId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.departmentName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "prioritylist")) {
                    dsr.priorityid = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.priorityName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "billingtype")) {
                    dsr.taxtype = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.taxtypeName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "billnumber")) {
                    dsr.ticketno = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "billnumber")) {
                    dsr.ticketno = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "logisticscompany")) {
                    dsr.acccustomerid = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.acccustomerName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "reductionamount")) {
                    dsr.decAmt = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "remark")) {
                    dsr.remarks = model.nameStr;
                }
            }
            intent.putExtra("dtSaleReturn", dsr);
            startActivity(intent);
            finish();

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
        }

    }

    /**
     * Asks for the tax rate of one tax type and passes it to the given callback.
     */
    public void getReportsActionGetTaxrateByTaxtype(final String taxtype, final IGetTaxrateByTaxrate iGetTaxrateByTaxrate) {
        Paramats paramats = new Paramats("ReportsAction.GetTaxrateByTaxtype", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("taxtype", taxtype);
        new ApiCaller2(new GetReportsActionGetTaxrateByTaxtype(this, iGetTaxrateByTaxrate)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetReportsActionGetTaxrateByTaxtype extends DefaultHttpCallback {
        IGetTaxrateByTaxrate iGetTaxrateByTaxrate;

        public GetReportsActionGetTaxrateByTaxtype(Context context, IGetTaxrateByTaxrate iGetTaxrateByTaxrate) {
            super(context);
            this.iGetTaxrateByTaxrate = iGetTaxrateByTaxrate;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                String taxrate = value.getDataFieldValue("taxrate");
                // The callback is optional and runs only when the body parses. On a failed request
                // it is never called, so the caller receives no rate.
                if (iGetTaxrateByTaxrate != null) {
                    iGetTaxrateByTaxrate.taxrate(taxrate);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
        }
    }


    public void getAddCustomerCircuit(final BaseActivity.BaseResult baseResult) {
        // The user read here is a local that hides the mUser field, and only rentid goes into the
        // request.
        User mUser = AppContext.getInstance().getUserBean();
        Paramats paramats = new Paramats("CommonAction.GetDrpRouteList", mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue return_Value = GsonUtil.getPerson(result, ReturnValue.class);
                List<IdNameModel> list = return_Value.getPersons("dt", IdNameModel.class);
                // The caller gets the "dt" rows. On failure only a toast is shown and sucess is
                // never called.
                baseResult.sucess(list);
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
                }
            }

            // Nothing is prepared before the request, and no loading dialog is shown or dismissed
            // for this call.
            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private void getCustomerBaseInfo(BaseActivity.BaseResult baseResult) {
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
        new ApiCaller2(new GetCustomerBaseInfoListener(this, baseResult)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetCustomerBaseInfoListener extends DefaultHttpCallback {
        BaseResult baseResult;

        public GetCustomerBaseInfoListener(Context context, BaseResult baseResult) {
            super(context);
            this.baseResult = baseResult;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // The customer base info list comes from the "areatb" table of the response.
            List<IdNameModel> list = value.getPersons("areatb", IdNameModel.class);
            baseResult.sucess(list);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Widget references for one row. A new one is made on every bind, so nothing in it carries
     * over between rows.
     */
    class ViewHolder {
        ImageView img_style_text_imgChang;
        LinearLayout lr_style_text, lr_chaXun, lr_style_time;
        RelativeLayout rl_style_text_imgChang, rl_congZhiSearch;
        LineEditText et_style_text_context;
        TextView tv_style_text_context, tv_style_time_chuanJiantimeStart, tv_style_time_chuanJiantimeEnd, tvtishi, tv_ok, tv_cancle, tv_style_time_title, tv_style_text_title, tv_style_p, tv_congZhiSearch;
        View view1;
    }

    /**
     * Builds every condition row. The layout depends on pag first and position second. Listeners
     * are attached on each bind and write back into map.
     */
    class MyAdapter extends BaseAdapter {

        List<IdNameModel> idNameModels;

        @Override
        public int getCount() {
            // The row count comes from itemNums, not from idNameModels, so whoever sets one must
            // keep the other in step.
            return itemNums;
        }

        /**
         * Each bind restores a row's display from map (slot 1 text, slots 2 and 3 range bounds)
         * and attaches fresh listeners. Rows not covered by a branch keep the inflated defaults.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is never reused: every call inflates a fresh row. This is why the
            // TextWatchers added below never stack up on one EditText. If rows are ever recycled,
            // each watcher must be removed or guarded first. Otherwise setText on a reused box
            // would fire an older row's watcher and write into the wrong map key.
            final ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(AllStatisticsSearchActivity.this).inflate(R.layout.item_u_allstatiscssearch,
                    null);

            holder.lr_style_text = (LinearLayout) view.findViewById(R.id.lr_style_text);
            holder.tvtishi = (TextView) view.findViewById(R.id.tishi);
            holder.tv_style_text_title = (TextView) view.findViewById(R.id.tv_style_text_title);
            holder.tv_style_text_context = (TextView) view.findViewById(R.id.tv_style_text_context);
            holder.et_style_text_context = (LineEditText) view.findViewById(R.id.et_style_text_context);
            holder.tv_style_p = (TextView) view.findViewById(R.id.tv_style_p);
            holder.rl_style_text_imgChang = (RelativeLayout) view.findViewById(R.id.rl_style_text_imgChang);
            holder.img_style_text_imgChang = (ImageView) view.findViewById(R.id.img_style_text_imgChang);

            holder.lr_style_time = (LinearLayout) view.findViewById(R.id.lr_style_time);
            holder.tv_style_time_title = (TextView) view.findViewById(R.id.tv_style_time_title);
            holder.tv_style_time_chuanJiantimeStart = (TextView) view
                    .findViewById(R.id.tv_style_time_chuanJiantimeStart);
            holder.tv_style_time_chuanJiantimeEnd = (TextView) view.findViewById(R.id.tv_style_time_chuanJiantimeEnd);

            holder.lr_chaXun = (LinearLayout) view.findViewById(R.id.lr_chaXun);
            holder.tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
            holder.tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

            holder.tv_congZhiSearch = (TextView) view.findViewById(R.id.tv_congZhiSearch); // 重置查询
            holder.rl_congZhiSearch = (RelativeLayout) view.findViewById(R.id.rl_congZhiSearch); // 重置查询

            holder.view1 = view.findViewById(R.id.view1);
            view.setTag(holder);
            //设置选项的赋值和点击事件
            if ("1".equals(pag)) {// 流水查询(只有一条 供应商 从哪选)
                // Page 1: row 0 is a picker row. Row 1 reuses the time-range widgets for an amount
                // range, with lower and upper bound hints instead of dates.
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("应收账款");
                    holder.tv_style_time_chuanJiantimeStart.setHint("范围下限");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("范围上限");
                }
            } else if ("2".equals(pag)) {// 快查(只有一条 供应商 从哪选)
                // Page 2 has the same two rows as page 1, including the amount range.
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("应收账款");
                    holder.tv_style_time_chuanJiantimeStart.setHint("范围下限");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("范围上限");
                }
            } else if ("3_1".equals(pag)) {// 仓库万能搜索
                // Rows 0 and 3 use style 0, row 4 style 2, and rows 1, 2 and 5 to 10 style 1. A
                // position outside these gets no xianOrYing call and keeps the inflated layout.
                if (position == 0 || position == 3) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 2 || position == 5 || position == 6 || position == 7
                        || position == 8 || position == 9 || position == 10) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("3_2".equals(pag)) {// 仓库调拨万能搜索
                // Row 0 uses style 0; every other row uses style 1.
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);

                }
            } else if ("3_3".equals(pag)) {// 仓库盘点万能搜索
                // Row 0 style 0, row 1 style 2, all later rows style 1.
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("3_4".equals(pag)) {// (只有一条 供应商 从哪选)
                // Every row on 3_4, 3_5 and 3_6 uses the same style.
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("3_5".equals(pag)) {// (只有一条 供应商 从哪选)
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("3_6".equals(pag)) {// (只有一条 供应商 从哪选)
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("4_1".equals(pag)) {// 采购开票万能搜索
                // Same shape as 3_1, except that any position other than 0, 3 and 4 falls to style
                // 1 with no upper limit.
                if (position == 0 || position == 3) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("4_2".equals(pag)) {// 采购开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("4_3".equals(pag)) {// 采购开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("4_4".equals(pag)) {
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("4_5".equals(pag)) {
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("4_6".equals(pag)) {
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("5_1".equals(pag)) {// 销售开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("5_2".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("5_3".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("5_4".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("6_1".equals(pag)) {// 销售开票万能搜索
                // Row 2 uses style 4, unlike 3_1 and 4_1 where it is style 1.
                if (position == 0 || position == 3) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("6_2".equals(pag)) {// 销售开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("6_3".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("7_1".equals(pag)) {// 固定资产搜索 供应商设置
                // Row 3 (status) uses style 4; every row after 0 other than 3 uses style 1.
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {// 状态
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("7_2".equals(pag)) {// 固定资产搜索 供应商设置
                // Row 0 uses style 1; every other row uses style 4.
                if (position == 0) {//入库单查询
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 状态
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("7_3".equals(pag)) {// 固定资产搜索 供应商设置
                if (position == 0) {//入库单查询
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 状态
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("7_4".equals(pag)) {// 固定资产搜索 供应商设置
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("8_1".equals(pag) && isHaveCusVipManage) {// 客户万能搜索
                // Rows 0, 8, 9 and 15 open picker screens. Their text is restored from map on each
                // bind.
                if (position == 0 || position == 8 || position == 9 || position == 15) {// 入口3
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 1 || position == 10) {// 入口2
                    // Rows 1 and 10 are free-text inputs. Their watchers are attached further
                    // down.
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 11 || position == 12 || position == 14) {// 时间 单入口4
                    // All three date-range rows use style 3; only the title differs, and the hint
                    // is the same for all of them.
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    if (position == 11) {
                        holder.tv_style_time_title.setText("创建时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else if (position == 12) {
                        holder.tv_style_time_title.setText("最近联系时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else {
                        holder.tv_style_time_title.setText("发生业务区间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    }
                } else {// 单入口 3
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                // This is a snapshot of the row text at bind time. The click handlers below pass
                // this value, not the text at click time, until the row is bound again.
                final String contentText = holder.tv_style_text_context.getText().toString(); // 所选择内容的文字
                // 设置点击监听点
                if (position == 0 || position == 8 || position == 9 || position == 15) { // 从哪选时
                    // Icon tap: each row launches its picker with its own request code (107, 120,
                    // 121, 251), so the results can be told apart.
                    holder.rl_style_text_imgChang.setOnClickListener(v -> {
                        // Recorded before launching, so the row is known when the result arrives.
                        currentSlectPosition = position;
                        Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                        if (position == 0) {// 从哪选客户
                            intent.putExtra("data_source", "customer");
                            startActivityForResult(intent, 107);
                        } else if (position == 8) {// 从哪选客户级别
                            intent.putExtra("type", "75");
                            startActivityForResult(intent, 120);
                        } else if (position == 15) {
                            // Row 15 does not use the intent built above. It opens the visitor
                            // list directly under request code 251.
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        } else {// 从哪选客户分类
                            intent.putExtra("type", "76");
                            startActivityForResult(intent, 121);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    // Text tap opens an inline edit for rows 0, 8 and 9 with a type code per row
                    // (0, 75, 76). Row 15 instead opens the same visitor list as its icon,
                    // recording the row first.
                    holder.tv_style_text_context.setOnClickListener(v -> {
                        if (position == 0) {// 客户
                            showTopEdit(position, 0, 0, contentText);
                        } else if (position == 8) {// 客户级别
                            showTopEdit(position, 0, 75, contentText);
                        } else if (position == 9) {
                            showTopEdit(position, 0, 76, contentText);
                        } else if (position == 15) {// 跟进人
                            currentSlectPosition = position;
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }

                // Both bounds are read back from map slots 2 and 3 on each bind, so a chosen range
                // survives redraws. The third showTimeDialog argument is 0 for the start view and
                // 1 for the end view.
                if (position == 11 || position == 12 || position == 14) { // 时间段选择

                    int pag = isStartPag;
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    if (position == 11) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);    // 创建时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);        // 创建时间
                    } else if (position == 12) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);    // 最近联系时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);        // 最近联系时间
                    } else {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 4);    // 发生业务区间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 4);        // 发生业务区间
                    }
                }
                if (position == 1) {// 请输入客户电话
                    // Stores the whole text on every change, under key telPhone with an empty id.
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                if (position == 10) {// 请输入地区ID
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "areaid");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                // Rows 2 to 7 and 13 open a bottom list. Icon and text both call getbottomData
                // with the same code per row, so the two listeners must be changed together.
                if (position == 2) { // 省区域
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) { // 市区域
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 47);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 47);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) { // 客户状态
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 5) { // 所属业务员
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 6) { // 客户来源
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 7) { // 客户档案
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 13) { //银行
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("8_1".equals(pag) && !isHaveCusVipManage) {// 没有客户会员营销功能
                // The layout without the VIP feature drops the city-area row (code 47). Every row
                // from 3 on sits one position lower than in the branch above: 7 level, 8 class, 9
                // area id, 10, 11 and 13 dates, 12 bank, 14 follow-up person.
                if (position == 0 || position == 7 || position == 8 || position == 14) {// 入口3
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 1 || position == 9) {// 入口2
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 10 || position == 11 || position == 13) {// 时间 单入口4
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    if (position == 10) {
                        holder.tv_style_time_title.setText("创建时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else if (position == 11) {
                        holder.tv_style_time_title.setText("最近联系时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else {
                        holder.tv_style_time_title.setText("发生业务区间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    }
                } else {// 单入口 3
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentText = holder.tv_style_text_context.getText().toString(); // 所选择内容的文字
                // 设置点击监听点
                if (position == 0 || position == 7 || position == 8 || position == 14) { // 从哪选时
                    // Same pickers as the VIP layout, one position lower: 7 level (120), 8 class
                    // (121), 14 visitor list (251).
                    holder.rl_style_text_imgChang.setOnClickListener(v -> {
                        currentSlectPosition = position;
                        Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                        if (position == 0) {// 从哪选客户
                            intent.putExtra("data_source", "customer");
                            startActivityForResult(intent, 107);
                        } else if (position == 7) {// 从哪选客户级别
                            intent.putExtra("type", "75");
                            startActivityForResult(intent, 120);
                        } else if (position == 14) {
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        } else {// 从哪选客户分类
                            intent.putExtra("type", "76");
                            startActivityForResult(intent, 121);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    holder.tv_style_text_context.setOnClickListener(v -> {
                        if (position == 0) {// 客户
                            showTopEdit(position, 0, 0, contentText);
                        } else if (position == 7) {// 客户级别
                            showTopEdit(position, 0, 75, contentText);
                        } else if (position == 8) {// 客户分类
                            showTopEdit(position, 0, 76, contentText);
                        } else if (position == 14) {
                            currentSlectPosition = position;
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }

                if (position == 10 || position == 11 || position == 13) { // 时间段选择
                    int pag = isStartPag;

                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    if (position == 10) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);    // 创建时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);        // 创建时间
                    } else if (position == 11) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);    // 最近联系时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);        // 最近联系时间
                    } else {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 4);    // 发生业务区间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 4);        // 发生业务区间
                    }
                }
                if (position == 1) {// 请输入客户电话
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                if (position == 9) {// 请输入地区ID
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "areaid");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                // Without the city row, the codes shift up one row: 3 uses 21, 4 uses 22, 5 uses
                // 30, 6 uses 43, 12 uses 46.
                if (position == 2) { // 省区域
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) { // 客户状态
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) { // 所属业务员
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 5) { // 客户来源
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 6) { // 客户档案
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 12) { //银行
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("8_2".equals(pag)) {// 客户级别
                // Row 0 is the supplier picker, row 1 a phone input, and rows 2 to 5 bottom lists.
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                // Bind-time snapshot passed to the inline edit for row 0.
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) {
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 1, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                if (position == 1) {// 请输入客户级别联系电话
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                // Rows 2 to 5 open bottom lists by code. 21, 22 and 30 are the same codes used by
                // other rows on other pages.
                if (position == 2) { // 客户级别折扣率
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 32);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 32);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) { // 开单价格
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) { // 默认仓库
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 5) { // 启用级别
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("8_3".equals(pag)) {// 客户品牌
                if (position == 0) {// 品牌
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("8_4".equals(pag)) {// 客户会员营销
                if (position == 0) {// 客户会员营销
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("9_1".equals(pag)) {// 员工万能搜索
                // Rows 0, 5 and 6 are pickers: supplier (100), staff (101) and department (102).
                // Their inline edits use type codes 1, 9 and 10.
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    if (position == 0) { // 从哪选供应商
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "supplier");
                                startActivityForResult(intent, 100);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 1, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 5) { // 从哪选员工
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 101);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 9, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 6) { // 从哪选部门
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "department");
                                startActivityForResult(intent, 102);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 10, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else {
                    if (position == 3) {
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        // setText runs before the watcher is attached, so restoring the stored
                        // value does not write it back into map.
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 4) {//所属部门
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else {
                                    getbottomData(position, 19);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else {
                                    getbottomData(position, 19);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {// 日期
                        // Rows 1 and 2 are date ranges. Any later row not handled above also lands
                        // here and gets the review-date title.
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        if (position == 1) {
                            holder.tv_style_time_title.setText("开单日期");
                            holder.tv_style_time_chuanJiantimeStart.setHint("");
                            holder.tv_style_time_chuanJiantimeEnd.setHint("");
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        } else {
                            holder.tv_style_time_title.setText("审核日期");
                            holder.tv_style_time_chuanJiantimeStart.setHint("");
                            holder.tv_style_time_chuanJiantimeEnd.setHint("");
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);
                        }
                    }
                }
            } else if ("9_2".equals(pag)) {// 部门万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    // These are only hint texts; no value is put into map here.
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                }
            } else if ("9_3".equals(pag)) {// 供应商开单
                // Hidden by default on this page. Rows 0, 1, 2, 3 and 5 switch it back on below,
                // the same rows the submit check refuses to leave empty.
                holder.tvtishi.setVisibility(View.INVISIBLE);
                // Seeding runs before the row is laid out further down. That way the
                // setText(getMapModel(...)) calls below show the seeded defaults in the same bind.
                if (isStartPag == -1) {
                    if (position == 5) {// 入库类型
                        // The default inbound type is seeded with id "1". Setting isStartPag at
                        // row 5 closes the first-pass window. This relies on row 3 being bound
                        // before row 5, as on a first top-down layout, so that the billing type
                        // default is already stored.
                        saveMapModel(position, "1", "一般入库", "", "", "inWhidType");
                        isStartPag = -99;
                    }
                    if (position == 3) {// 开票类型
                        Map<String, Object> map = new HashMap<>();
                        // A missing preference reads as empty and takes the else branch. That
                        // branch stores the receipt default with id "-".
                        String purchaseTaxType = AppContext.getInstance().get("purchaseTaxType") != null ? AppContext
                                .getInstance().get("purchaseTaxType")
                                .toString() : "";
                        if (!StringUtil.isEmpty(purchaseTaxType)) {
                            // Only these four codes are recognised. Any other non-empty value
                            // leaves the local map empty before its id and name are read back.
                            switch (purchaseTaxType) {
                                case "+":
                                    map.put("name", "普通发票");
                                    map.put("id", "+");
                                    break;
                                case "*":
                                    map.put("name", "增值税发票");
                                    map.put("id", "*");
                                    break;
                                case "!":
                                    map.put("name", "小规模纳税发票");
                                    map.put("id", "!");
                                    break;
                                case "-":
                                    map.put("name", "收据和不开票");
                                    map.put("id", "-");
                                    break;
                                default:
                                    break;
                            }
                            purchaseTaxType = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                            String contentStr = StringUtil.getMapValue(map, "name");
                            saveMapModel(position, purchaseTaxType, contentStr, "", "", "billingtype");
                            // The rate comes back through the callback. The row 4 update and the
                            // redraw happen there, not at this point.
                            getReportsActionGetTaxrateByTaxtype(purchaseTaxType, new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    // The looked-up rate is scaled to a percentage for display and
                                    // storage, e.g. a rate of 0.13 times 100 gives 13.
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    // The rate goes into the next row, position 4, which is the
                                    // tax rate row. One value is kept: if row 4's id is "-1" and
                                    // it already holds a rate above 0, it is not overwritten. If
                                    // row 4's id is "-1" and its value is 0 or less, the looked-up
                                    // rate replaces it. notifyDataSetChanged then rebinds so row 4
                                    // shows the new value.
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {// 收据和不开
                            // With no purchase tax preference, the page defaults to receipt (id
                            // "-") and looks up its rate the same way as the branch above.
                            saveMapModel(position, "-", "收据和不开票", "", "", "billingtype");
                            getReportsActionGetTaxrateByTaxtype("-", new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }
                if (position == 0) {// 供应商
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tvtishi.setVisibility(View.VISIBLE);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            // The supplier picker on this page gets the extra tag 1; the other
                            // supplier pickers do not.
                            intent.putExtra("tag", 1);
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 22, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) {// 税率
                    // Style 5 is used only for this tax rate row here and on 10_2.
                    xianOrYing(5, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    // Stored exactly as typed. The 100 ceiling is enforced only when OK is
                    // pressed.
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 4) {
                                saveMapModel(position, "", s.toString(), "", "", "taxrate");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 7 || position == 8) {// 运费、备注
                    // Row 7 is the freight amount and row 8 the remark; row 6 is the freight type
                    // list. The OK check requires rows 6 and 7 to be filled together.
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 7) {// 运费输入框
                                saveMapModel(position, "", s.toString(), "", "", "totalfreight");
                            } else if (position == 8) {// 备注输入框
                                saveMapModel(position, "", s.toString(), "", "", "remark");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    // Marks the required list rows. Row 6 (freight type) stays unmarked.
                    if (position == 1 || position == 2 || position == 3 || position == 5) {
                        holder.tvtishi.setVisibility(View.VISIBLE);
                    }
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {// 入库类型
                                getbottomData(position, 42);
                            } else if (position == 6) {// 运费类型
                                getbottomData(position, 23);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {// 入库类型
                                getbottomData(position, 42);
                            } else if (position == 6) {// 运费类型
                                getbottomData(position, 23);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // This page continues into adding parts, so the OK label changes and reset is
                // hidden along with its divider.
                holder.tv_ok.setText("添加配件");
                holder.tv_congZhiSearch.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
            } else if ("10_1".equals(pag)) {// 采购退货退货单查询
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {// 从哪选供应商
                                intent.putExtra("data_source", "supplier");
                                startActivityForResult(intent, 100);
                            } else if (position == 5) {// 从哪选员工
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 101);
                            } else if (position == 6) {// 从哪选部门
                                intent.putExtra("data_source", "department");
                                startActivityForResult(intent, 102);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {// 供应商
                                showTopEdit(position, 0, 1, contentStr);
                            } else if (position == 5) {// 员工
                                showTopEdit(position, 0, 9, contentStr);
                            } else if (position == 6) {// 部门
                                showTopEdit(position, 0, 10, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    if (position == 3) {
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 4) {//所属部门
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else if (position == 5) {
                                    getbottomData(position, 29);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else if (position == 5) {
                                    getbottomData(position, 29);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {// 日期
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        if (position == 1) {
                            holder.tv_style_time_title.setText("开单日期");
                        } else {
                            holder.tv_style_time_title.setText("审核日期");
                        }
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        if (position == 1) {
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        } else {
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);
                        }
                    }
                }
            } else if ("10_2".equals(pag)) {// 采购退货需求二次编辑
                // Unlike 9_3, this page seeds only the billing type. No inbound-type default is
                // stored.
                if (isStartPag == -1) {
                    if (position == 3) {// 开票类型
                        Map<String, Object> map = new HashMap<>();
                        // Reads purReturnTaxType, not purchaseTaxType. The code-to-label table is
                        // the same as on 9_3.
                        String purReturnTaxType = AppContext.getInstance().get("purReturnTaxType") !=
                                null ? AppContext
                                .getInstance().get("purReturnTaxType")
                                .toString() : "";
                        if (!StringUtil.isEmpty(purReturnTaxType)) {
                            switch (purReturnTaxType) {
                                case "+":
                                    map.put("name", "普通发票");
                                    map.put("id", "+");
                                    break;
                                case "*":
                                    map.put("name", "增值税发票");
                                    map.put("id", "*");
                                    break;
                                case "!":
                                    map.put("name", "小规模纳税发票");
                                    map.put("id", "!");
                                    break;
                                case "-":
                                    map.put("name", "收据和不开票");
                                    map.put("id", "-");
                                    break;
                                default:
                                    break;
                            }
                            purReturnTaxType = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                            String contentStr = StringUtil.getMapValue(map, "name");
                            saveMapModel(position, purReturnTaxType, contentStr, "", "", "billingtype");
                            getReportsActionGetTaxrateByTaxtype(purReturnTaxType, new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            saveMapModel(position, "-", "收据和不开票", "", "", "billingtype");
                            getReportsActionGetTaxrateByTaxtype("-", new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        // isStartPag is set inside the position 3 branch, so only binding row 3
                        // ends the first pass on this page.
                        isStartPag = -99;
                    }
                }
                if (position == 0) {// 供应商
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tvtishi.setVisibility(View.VISIBLE);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            intent.putExtra("tag", 1);
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 22, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) {// 税率
                    xianOrYing(5, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 4) {
                                saveMapModel(position, "", s.toString(), "", "", "taxrate");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position != 1 && position != 2 && position != 3 && position != 5 && position != 8) {// 运费、备注
                    // Any row other than 0 to 5 and 8 lands here as an edit box. Only 6 (freight)
                    // and 7 (remark) save their text.
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 6) {// 运费输入框
                                saveMapModel(position, "", s.toString(), "", "", "totalfreight");
                            } else if (position == 7) {// 备注输入框
                                saveMapModel(position, "", s.toString(), "", "", "remark");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    // Rows 1, 2, 3, 5 and 8 are list rows. Only 1 to 3 show the required mark,
                    // matching this page's OK check, which covers rows 0 to 3.
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    if (position == 1 || position == 2 || position == 3) {
                        holder.tvtishi.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvtishi.setVisibility(View.INVISIBLE);
                    }
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {
                                getbottomData(position, 37);
                            } else if (position == 8) {
                                getbottomData(position, 67);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {
                                getbottomData(position, 37);
                            } else if (position == 8) {
                                getbottomData(position, 67);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                holder.tv_ok.setText("添加配件");
                holder.tv_congZhiSearch.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
            } else if ("11_1".equals(pag)) {// 物流出货查询
                // Rows 0, 5 and 6 accept either typing or a camera scan. Each scan uses its own
                // request code: 99, 105 or 106.
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                // This counter lets only the first onHasPermission call on this
                                // listener open the scanner. A new listener, with a fresh count,
                                // is created on every tap, so each tap can launch at most one
                                // scan.
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        if (position == 0) {
                                            startActivityForResult(intent, 99);
                                        } else if (position == 5) {
                                            startActivityForResult(intent, 105);
                                        } else if (position == 6) {
                                            startActivityForResult(intent, 106);
                                        }
                                    }


                                }

                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Each row stores under its own key: doc, deliverynumber or numberlogistics.
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            } else if (position == 5) {
                                saveMapModel(position, "", s.toString(), "", "", "deliverynumber");
                            } else if (position == 6) {
                                saveMapModel(position, "", s.toString(), "", "", "numberlogistics");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    if (position == 1 || position == 2 || position == 7) {
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 1) {// 从哪选开单客户
                                    intent.putExtra("data_source", "customer");
                                    startActivityForResult(intent, 107);
                                } else if (position == 2) {// 从哪选经办人
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                } else if (position == 7) {// 从哪选物流公司
                                    intent.putExtra("data_source", "freight_company");
                                    startActivityForResult(intent, 108);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 1) {// 开单客户
                                    showTopEdit(position, 0, 0, contentStr);
                                } else if (position == 2) {// 经办人
                                    showTopEdit(position, 0, 11, contentStr);
                                } else if (position == 7) {// 物流公司
                                    showTopEdit(position, 0, 4, contentStr);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 3 || position == 4 || position == 9) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                } else if (position == 9) {
                                    getbottomData(position, 27);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                } else if (position == 9) {
                                    getbottomData(position, 27);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        String startTime = getMapModel(position, 2);
                        holder.tv_style_time_chuanJiantimeStart.setText(startTime);
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        // Here the read-back above runs before seeding. On the first bind the
                        // texts are overwritten with the defaults and saved. While isStartPag
                        // stays -1, every bind of this row resets the range to the default,
                        // including a range the user picked.
                        if (isStartPag == -1) {
                            // The default range runs from the first day of the current month
                            // through today.
                            String nowMonthFirstDay = MyTimeUtils.getNowMonthFirstDay();
                            String time = MyTimeUtils.getTime1();
                            holder.tv_style_time_chuanJiantimeStart.setText(nowMonthFirstDay);
                            holder.tv_style_time_chuanJiantimeEnd.setText(time);
                            saveMapModel(position, "", "", nowMonthFirstDay, time, "billingdate");
                        }
                    }
                }
            } else if ("11_1_1".equals(pag)) {// 物流出货查询
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        if (position == 0) {
                                            startActivityForResult(intent, 99);
                                        }
                                    }

                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    if (position == 1 || position == 2 || position == 5) {
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 1) {// 从哪选开单客户
                                    intent.putExtra("data_source", "customer");
                                    startActivityForResult(intent, 107);
                                } else if (position == 2) {// 从哪选经办人
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                } else if (position == 5) {// 从哪选物流公司
                                    intent.putExtra("data_source", "freight_company");
                                    startActivityForResult(intent, 108);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 1) {// 开单客户
                                    showTopEdit(position, 0, 0, contentStr);
                                } else if (position == 2) {// 经办人
                                    showTopEdit(position, 0, 11, contentStr);
                                } else if (position == 5) {// 物流公司
                                    showTopEdit(position, 0, 4, contentStr);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 3 || position == 4) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        String startTime = getMapModel(position, 2);
                        holder.tv_style_time_chuanJiantimeStart.setText(startTime);
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        if (isStartPag == -1) {
                            String nowMonthFirstDay = MyTimeUtils.getNowMonthFirstDay();
                            String time = MyTimeUtils.getTime1();
                            holder.tv_style_time_chuanJiantimeStart.setText(nowMonthFirstDay);
                            holder.tv_style_time_chuanJiantimeEnd.setText(time);
                            saveMapModel(position, "", "", nowMonthFirstDay, time, "billingdate");
                        }
                    }
                }
            } else if ("11_2".equals(pag)) {//物流收货查询
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        if (position == 0) {
                                            startActivityForResult(intent, 99);
                                        }
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    if (position == 1 || position == 2) {
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 1) {// 从哪选开单客户
                                    intent.putExtra("data_source", "customer");
                                    startActivityForResult(intent, 107);
                                } else if (position == 2) {// 从哪选经办人
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 1) {// 开单客户
                                    showTopEdit(position, 0, 0, contentStr);
                                } else if (position == 2) {// 经办人
                                    showTopEdit(position, 0, 11, contentStr);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        if (position == 3 || position == 4 || position == 5) {
                            xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                    holder.et_style_text_context, holder.rl_style_text_imgChang,
                                    holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                            holder.tv_style_text_context.setText(getMapModel(position, 1));
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (position == 3) {
                                        getbottomData(position, 21);
                                    } else if (position == 4) {
                                        getbottomData(position, 22);
                                    } else if (position == 5) {
                                        getbottomData(position, 41);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (position == 3) {
                                        getbottomData(position, 21);
                                    } else if (position == 4) {
                                        getbottomData(position, 22);
                                    } else if (position == 5) {
                                        getbottomData(position, 41);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {// 创建时间
                            xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title,
                                    holder.tv_style_text_context, holder.et_style_text_context,
                                    holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                            holder.tv_style_time_title.setText("创建时间");
                            // Seeding comes before the read-back below. The first bind therefore
                            // stores the last-30-days range and then displays it from map.
                            if (isStartPag == -1) {
                                String old30Days = MyTimeUtils.getOld30Dates();
                                String time = MyTimeUtils.getTime1();
                                holder.tv_style_time_chuanJiantimeStart.setText(old30Days);
                                holder.tv_style_time_chuanJiantimeEnd.setText(time);
                                saveMapModel(position, "", "", old30Days, time, "billingdate");
                            }
                            holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                            holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        }
                    }
                }
            } else if ("11_3".equals(pag)) {//物流收货结算查询
                if (position == 0) {//doc
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 2) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {// 创建时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("11_4".equals(pag)) {//物流代收款查询
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 2 || position == 7) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3 || position == 4 || position == 9) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 创建时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                }
            } else if ("11_5".equals(pag)) {//物流回款单查询
                if (position == 0 || position == 1) {//物流公司
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {//回款单号
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("11_6".equals(pag)) {//物流开票申请查询

                if (position == 0) {//doc
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);

                } else if (position == 1 || position == 2) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 6) {// 申请时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("时间间区");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("11_7".equals(pag)) {//物流开票订单查询

                // Rows 0, 3, 5 and 6 accept typing or a scan, under request codes 99, 106, 131 and
                // 132.
                if (position == 0 || position == 3 || position == 5 || position == 6) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        if (position == 0) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 99);
                                        } else if (position == 3) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 106);
                                        } else if (position == 5) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 131);
                                        } else if (position == 6) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 132);
                                        }
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            } else if (position == 3) {
                                saveMapModel(position, "", s.toString(), "", "", "numberlogistics");
                            } else if (position == 5) {
                                saveMapModel(position, "", s.toString(), "", "", "deliverybatch");
                            } else if (position == 6) {
                                saveMapModel(position, "", s.toString(), "", "", "markdocno");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                } else if (position == 7) {// 物流单生成时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("时间间区");
                    if (isStartPag == -1) {
                        String old1Data = MyTimeUtils.getOld1Datas();
                        String day = MyTimeUtils.getTime1();
                        holder.tv_style_time_chuanJiantimeStart.setText(old1Data);
                        holder.tv_style_time_chuanJiantimeEnd.setText(day);
                        saveMapModel(position, "", "", old1Data, day, "billingdate");
                    }

                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    // Here the picker is attached to the icon itself, not to its surrounding
                    // layout as on most pages.
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 1) {// 从哪选客户
                                intent.putExtra("data_source", "customer");
                                startActivityForResult(intent, 107);
                            } else if (position == 2) {// 从哪选员工
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 104);
                            } else if (position == 4) {// 从哪选物流公司
                                intent.putExtra("data_source", "freight_company");
                                startActivityForResult(intent, 108);
                            } else if (position == 5) {//联系人
                                intent.putExtra("data_source", "link_man");
                                startActivityForResult(intent, 124);
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {
                                showTopEdit(position, 0, 0, contentStr);
                            } else if (position == 2) {
                                showTopEdit(position, 0, 17, contentStr);
                            } else if (position == 4) {// 物流公司
                                showTopEdit(position, 0, 4, contentStr);
                            } else if (position == 5) {//联系人
                                showTopEdit(position, 0, 16, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }
            } else if ("12_1".equals(pag)) {// 快递单录入

                // The express entry page has two layouts, chosen by the entryAndexitWays setting.
                // Only an exact "1" picks this one; a missing setting reads as empty and takes the
                // else layout.
                if (StringUtil.isSame(AppContext.getInstance().get("entryAndexitWays") != null ?
                        AppContext.getInstance().get("entryAndexitWays").toString() : "", "1")) {
                    if (position == 0) {// 物流单号
                        xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                    int a = 0;

                                    @Override
                                    public void onHasPermission(String permissionType) {
                                        a++;
                                        if (a == 1) {
                                            currentSlectPosition = position;
                                            Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 99);
                                        }
                                    }
                                });
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 1) {//物流公司
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "sourceunit");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 2) {// 经办人
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 104);

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 11, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 3) {//收货客户
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 5 || position == 6) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        if (position == 5) {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else if (position == 4) {// 开单日期
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_time_title.setText("开单日期");
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                    }
                } else {
                    // This layout adds a warehouse row at position 2. Every later row moves down
                    // one: staff 3, code 26 at 4, date at 5, code 22 at 6, code 21 at 7.
                    if (position == 0) {// 物流单号
                        xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new
                                        String[]{Manifest.permission.CAMERA}, new PermissionManger
                                        .HasPermissionListener() {
                                    int a = 0;

                                    @Override
                                    public void onHasPermission(String permissionType) {
                                        a++;
                                        if (a == 1) {
                                            currentSlectPosition = position;
                                            Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 99);
                                        }
                                    }

                                });
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 1) {//物流公司
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "sourceunit");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 2 || position == 3) {// 仓库、经办人
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentText = holder.tv_style_text_context.getText().toString();
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is set on both the icon path and the text path, so it
                                // is in place whichever one the user taps for rows 2 and 3.
                                AppContext.getInstance().put("warehouseSearch", "1");
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 2) {
                                    intent.putExtra("data_source", "store");
                                    startActivityForResult(intent, 103);
                                } else if (position == 3) {
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppContext.getInstance().put("warehouseSearch", "1");
                                if (position == 2) {
                                    showTopEdit(position, 0, 12, contentText);
                                } else if (position == 3) {
                                    showTopEdit(position, 0, 11, contentText);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 4) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 6 || position == 7) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));

                        if (position == 6) {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else if (position == 5) {// 开单日期
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_time_title.setText("开单日期");
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                    }
                }
            } else if ("12_2".equals(pag)) {// 快递盘点录入 确定查询条件
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);

                    // The icon is wired before the text is restored. What matters is that the
                    // restore still comes before the watcher.
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        startActivityForResult(intent, 99);
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "doc");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 1) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentText = holder.tv_style_text_context.getText().toString();
                    if (position == 1) {
                        holder.rl_style_text_imgChang.setOnClickListener(v -> {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "staff");
                            startActivityForResult(intent, 101);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        holder.tv_style_text_context.setOnClickListener(v -> {
                            showTopEdit(position, 0, 9, contentText);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                } else if (position == 2 || position == 3) {//是否上架 是否盈亏
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    if (position == 2) {        //yes 或者no
                        holder.tv_style_text_context.setOnClickListener(v -> {
                            getbottomData(position, 24);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        holder.img_style_text_imgChang.setOnClickListener(v -> {
                            getbottomData(position, 24);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else if (position == 3) {//是否盈亏
                        holder.tv_style_text_context.setOnClickListener(v -> {
                            getbottomData(position, 25);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        holder.img_style_text_imgChang.setOnClickListener(v -> {
                            getbottomData(position, 25);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                } else if (position == 4) {// 盘点日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("盘点日期");
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    // Both bounds pass mode 2, which no other page uses.
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 2);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 2);
                }

            } else if ("12_3".equals(pag)) {//客户收货结算查询
                if (position == 0) {//doc

                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("12_4".equals(pag)) {//客户回款单查询
                if (position == 0) {//客户名称

                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 3) {// 回款单号/银行账号
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {// 开单日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("开单日期");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                }

            } else if ("12_5".equals(pag)) {//供应商付款单查询
                if (position == 0) {//客户名称

                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {// 银行账号
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 回款单号
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }

            } else if ("12_6".equals(pag)) {//供应商回款单查询
                if (position == 0) {//客户名称
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {// 退款单号/银行账号
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {// 创建时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("12_7".equals(pag)) {//双录退款单录入查询
                if (position == 0 || position == 1) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("13_1".equals(pag)) {// 销售退货万能搜索
                String returnType;
                String contentStr;
                if (isStartPag == -1) {
                    if (position == 5) {// 开票类型
                        Map<String, Object> map = new HashMap<>();
                        // Only "+", "*" and "-" are mapped on this page. "!" is not, unlike 9_3
                        // and 10_2, and "-" is labelled 收据 rather than 收据和不开票.
                        returnType = AppContext.getInstance().get("salReturnTaxType") != null ?
                                AppContext
                                        .getInstance().get("salReturnTaxType").toString() : "";
                        if (!StringUtil.isEmpty(returnType)) {
                            switch (returnType) {
                                case "+":
                                    map.put("name", "普通发票");
                                    map.put("id", "+");
                                    break;
                                case "*":
                                    map.put("name", "增值税发票");
                                    map.put("id", "*");
                                    break;
                                case "-":
                                    map.put("name", "收据");
                                    map.put("id", "-");
                                    break;
                                default:
                                    break;
                            }
                            returnType = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                            contentStr = StringUtil.getMapValue(map, "name");
                            saveMapModel(position, returnType, contentStr, "", "", "billingtype");
                        } else {
                            saveMapModel(position, "-", "收据", "", "", "billingtype");
                        }
                        // The first-pass window closes at row 5, after the billing type is stored.
                        isStartPag = -99;
                    }
                }
                if (position == 0 || position == 3 || position == 7) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    // Cleared on every bind of rows 0, 3 and 7.
                    AppContext.getInstance().put("isLogsticClickPsSearch", null);
                    // Rows 0, 3 and 7 force the icon visible and the text enabled. The
                    // paymentlocked rule at the end of this branch is applied afterwards.
                    holder.rl_style_text_imgChang.setVisibility(View.VISIBLE);
                    holder.tv_style_text_context.setBackgroundResource(R.drawable.textround14);
                    holder.tv_style_text_context.setEnabled(true);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr2 = holder.tv_style_text_context.getText().toString();
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {// 从哪选客户
                                // The customer row opens MarketCatSearchActivity with pag "1"
                                // under request code 200, not the history picker. The intent built
                                // above is not used on this path.
                                Intent intent1 = new Intent(AllStatisticsSearchActivity.this, MarketCatSearchActivity.class);
                                intent1.putExtra("pag", "1");
                                startActivityForResult(intent1, 200);
                            } else if (position == 7) {//物流公司
                                intent.putExtra("data_source", "freight_company");
                                startActivityForResult(intent, 108);
                            } else if (position == 3) {//从哪选部门
                                intent.putExtra("data_source", "department");
                                startActivityForResult(intent, 102);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {
                                showTopEdit(position, 0, 21, contentStr2);
                            } else if (position == 7) {//物流公司
                                showTopEdit(position, 0, 4, contentStr2);
                            } else if (position == 3) {//部门
                                showTopEdit(position, 0, 10, contentStr2);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 6 || position == 8 || position == 9) {
                    if (position == 8) {// 冲减退货款
                        // The input type is set before xianOrYing styles the row. Because rows are
                        // never recycled, rows 6 and 9 keep the inflated default type and need no
                        // reset.
                        holder.et_style_text_context.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    }
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 6) {
                                saveMapModel(position, "", s.toString(), "", "", "billnumber");
                            } else if (position == 8) {
                                saveMapModel(position, "", s.toString(), "", "", "reductionamount");
                            } else if (position == 9) {// 备注
                                saveMapModel(position, "", s.toString(), "", "", "remark");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Only zero or negative reductions are kept. For example, "-50" stays;
                            // "20" is first stored by onTextChanged, then wiped here with a toast.
                            // Clearing the box fires this watcher again, so reductionamount ends
                            // up stored as an empty string.
                            if (position == 8) {
                                if (MyIntegerUtils.parseDouble(s.toString()) > 0) {
                                    holder.et_style_text_context.setText("");
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "减收金额只能输入小于0的数值哦！");
                                }
                            }

                        }
                    });
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {
                                // Only the text tap sets billtypeST. The icon tap opens the same
                                // list with code 21 without setting it.
                                AppContext.getInstance().put("billtypeST", true);
                                getbottomData(position, 21);
                            } else if (position == 2) {
                                getbottomData(position, 22);
                            } else if (position == 4) {
                                getbottomData(position, 26);
                            } else if (position == 5) {
                                getbottomData(position, 28);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {
                                getbottomData(position, 21);
                            } else if (position == 2) {
                                getbottomData(position, 22);
                            } else if (position == 4) {
                                getbottomData(position, 26);
                            } else if (position == 5) {
                                getbottomData(position, 28);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                holder.tv_cancle.setText("按库存退货");
                if (getIntent().hasExtra("isLogsticPSInfoCusDetail")) {
                    holder.tv_ok.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_ok.setVisibility(View.VISIBLE);
                    holder.tv_ok.setText("按销售退货");
                }
                if (position == 0 || position == 1 || position == 2) {
                    holder.tvtishi.setVisibility(View.VISIBLE);
                }
                // Runs last for this page. It greys and disables row 1 when paymentlocked is "1",
                // and otherwise restores the normal background and enables the text. It applies to
                // every row, so it also overrides the settings made for rows 0, 3 and 7 above.
                if (position == 1 && StringUtil.isSame(paymentlocked, "1")) {
                    holder.tv_style_text_context.setBackgroundColor(Color.parseColor("#D7D7D7"));
                    holder.tv_style_text_context.setEnabled(false);
                } else {
                    holder.tv_style_text_context.setBackgroundResource(R.drawable.textround14);
                    holder.tv_style_text_context.setEnabled(true);
                }
            } else if ("13_2".equals(pag)) {
                // 店员账号
                if (position == 0) {
                    // Row 0 is the only date range. Row 4 is a list, and every other row is an
                    // edit box.
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {// 服务项目
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
                String contentStr = holder.tv_style_text_context.getText().toString();
                // 创建时间
                holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                // Every row reads its range slots back, but only row 0 uses the range widgets.
                holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));

                if (position == 0) {// 创建时间
                    // The start bound passes mode 1 and the end bound mode 0; other pages pass the
                    // same mode to both.
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 1);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                }
                // 监听输入框的变化
                holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                    // The watcher is attached on every row; only rows 1 to 3 store anything.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (position == 1) {
                            saveMapModel(position, "", s.toString(), "", "", "zhangHao");
                        } else if (position == 2) {
                            saveMapModel(position, "", s.toString(), "", "", "xingMing");
                        } else if (position == 3) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                if (position == 4) {// 服务项目判断
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 40);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 40);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                if (position == 1 || position == 2 || position == 3) {
                    // The restore runs after the watcher is attached, so this setText fires
                    // onTextChanged. That stores the same text again under the row's key. Rows
                    // elsewhere restore first and attach afterwards, which avoids the write.
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                }
            } else if ("14_1".equals(pag)) {// 配件
                if (position == 0 || position == 3) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    // Prefill happens only when a ProdMoreParmtModel exists. Otherwise the box
                    // starts empty even if map holds a value.
                    if (prodMoreParmtModel != null) {
                        if (position == 0) {
                            holder.et_style_text_context.setText(getMapModel(position, 1));
                        }
                    }
                    if (prodMoreParmtModel != null) {
                        if (position == 3) {
                            holder.et_style_text_context.setText(getMapModel(position, 1));
                        }
                    }
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    // 监听选择
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            // Brand, vehicle series and origin pickers use request codes 300, 301
                            // and 302.
                            if (position == 1) {
                                intent.putExtra("data_source", "product");
                                startActivityForResult(intent, 300);
                            } else if (position == 2) {
                                intent.putExtra("data_source", "fitcar");
                                startActivityForResult(intent, 301);
                            } else if (position == 4) {
                                intent.putExtra("data_source", "place_origin");
                                startActivityForResult(intent, 302);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 品牌
                                showTopEdit(position, 0, 2, contentStr);
                            } else if (position == 2) {// 车系
                                showTopEdit(position, 0, 3, contentStr);
                            } else if (position == 4) {// 产地
                                showTopEdit(position, 0, 7, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                String contentStr = holder.tv_style_text_context.getText().toString();
                // 监听输入框的变化
                holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                    // The watcher goes on every row's edit box. Only rows 0 and 3 are edit rows on
                    // this page, and only they save.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (position == 0) {
                            saveMapModel(position, "", s.toString(), "", "", "drawingNo");
                        } else if (position == 3) {
                            saveMapModel(position, "", s.toString(), "", "", "productSpec");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } else if ("15_1".equals(pag)) {// 只有供应商从哪选
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) { // 从哪选供应商
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 1, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("15_2".equals(pag)) {
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) { // 从哪选客户
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {
                                intent.putExtra("data_source", "customer");
                                startActivityForResult(intent, 107);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {
                                showTopEdit(position, 0, 0, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("15_3".equals(pag)) {
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) { // 从哪选品牌
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {
                                intent.putExtra("data_source", "product");
                                startActivityForResult(intent, 300);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {
                                showTopEdit(position, 0, 2, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("16_1".equals(pag)) {
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        startActivityForResult(intent, 99);
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "doc");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "sourceunit");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 2) {// 开单日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("开单日期");
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                }
            } else if ("17_1".equals(pag)) {// 收款单查询
                if (position == 0) {// 收据编号
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        startActivityForResult(intent, 99);
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "doc");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 1) {// 客户
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "customer");
                            startActivityForResult(intent, 107);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 0, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 2) {// 结算方式
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "payment_method");
                            startActivityForResult(intent, 111);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 20, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) {// 开单日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("开单日期");
                    // Same order as 11_2: a 30-day range ending today is stored first and then
                    // read back for display.
                    if (isStartPag == -1) {
                        String old30Days = MyTimeUtils.getOld30Dates();
                        String time = MyTimeUtils.getTime1();
                        holder.tv_style_time_chuanJiantimeStart.setText(old30Days);
                        holder.tv_style_time_chuanJiantimeEnd.setText(time);
                        saveMapModel(position, "", "", old30Days, time, "billingdate");
                    }
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                }
            } else if ("18_1".equals(pag)) {
                // Every row is a plain edit box. Positions 0 to 6 map to fixed keys; a later row
                // saves nothing.
                xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
                holder.et_style_text_context.setText(getMapModel(position, 1));
                holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        switch (position) {
                            case 0:
                                saveMapModel(position, "", s.toString(), "", "", "enginemodel");
                                break;
                            case 1:
                                saveMapModel(position, "", s.toString(), "", "", "carmodelname");
                                break;
                            case 2:
                                saveMapModel(position, "", s.toString(), "", "", "year");
                                break;
                            case 3:
                                saveMapModel(position, "", s.toString(), "", "", "enginepower");
                                break;
                            case 4:
                                saveMapModel(position, "", s.toString(), "", "", "pressureplatecode");
                                break;
                            case 5:
                                saveMapModel(position, "", s.toString(), "", "", "drivenplatecode");
                                break;
                            case 6:
                                saveMapModel(position, "", s.toString(), "", "", "bearingcode");
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            // 控制查询的显示
            if (position == itemNums - 1) {
                // Only the row at itemNums - 1 shows the query/OK bar. itemNums must equal the
                // number of rows the list shows, or the buttons land on the wrong row or on none.
                holder.lr_chaXun.setVisibility(View.VISIBLE);
            } else {
                holder.lr_chaXun.setVisibility(View.GONE);
            }

            // 单独判断销售退货界面的时候
            if (StringUtil.isSame(pag, "13_1")) {
                // This block runs after the 13_1 branch above, so it decides the final visibility.
                // For example, btnSalReturn "1" makes tv_ok visible again even when
                // isLogsticPSInfoCusDetail hid it. Any other value, null included, hides it.
                if (StringUtil.isSame(btnSalReturn, "1")) {
                    holder.tv_ok.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_ok.setVisibility(View.INVISIBLE);
                }
                if (StringUtil.isSame(btnStkReturn, "1")) {
                    holder.tv_cancle.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_cancle.setVisibility(View.INVISIBLE);
                }
            }
            // Attached on every row, but the button is visible only on the last row.
            holder.tv_cancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On 13_1 the cancel button means return by stock (type 2). Elsewhere it
                    // closes without setting a result.
                    if (StringUtil.isSame("13_1", pag)) {
                        setReturnType(2);
                    } else {
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only 9_3, 13_1, 10_2 and 14_1 do more than return the map. On 13_1 the OK
                    // button means return by sale (type 1).
                    if (StringUtil.isSame("9_3", pag)) {

                        // Row indexes for 9_3 used by the checks below: 4 tax rate, 6 freight type
                        // list, 7 freight amount. They must match the layout in getView.
                        int taxrate = 4;// 税率输入框索引位置
                        int freight = 7;// 运费输入框的索引位置
                        int runpricetype = 6;// 运费类型输入框的索引位置
                        boolean flag = false;
                        // 遇到第一个为空的必填项即停止检查
                        for (int i = 0; i < itemNums; i++) {
                            // Each row is checked by its stored value in map, so rows that are not
                            // laid out or are scrolled off are still checked by position.
                            if (StringUtil.isEmpty(getMapModel(i, 1))) {// 不能为空
                                if (i == 0) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "供应商不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 1) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "结算方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 2) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "运货方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 3) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "开票类型不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 5) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "入库类型不能为空");
                                    flag = true;
                                    break;
                                }
                                // An empty row that is not one of 0, 1, 2, 3 or 5 is optional, so
                                // the loop moves on to the later rows.
                            }
                        }
                        // 检查税率不能大于100
                        String context1 = getMapModel(taxrate, 1);
                        // The rate must not exceed 100: "120" is refused, "100" passes. An empty
                        // rate skips the check.
                        if (!StringUtil.isEmpty(context1)) {
                            if (MyIntegerUtils.parseDouble(context1) > 100) {
                                ToastUtil.showToast("税率不能大于100%!！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        // Freight type and freight amount must both be filled or both be empty. A
                        // type without an amount, or an amount without a type, is refused.
                        String context2 = getMapModel(runpricetype, 1);
                        if (!StringUtil.isEmpty(context2)) {// 如果运费类型填写了，总运费就不能为空
                            if (StringUtil.isEmpty(getMapModel(freight, 1))) {
                                ToastUtil.showToast("运费类型填写了，总运费就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        } else {
                            String context3 = getMapModel(freight, 1);
                            if (!StringUtil.isEmpty(context3) && StringUtil.isEmpty(context2)) {// 总运费填写了，运费类型就不能为空
                                ToastUtil.showToast("总运费填写了，运费类型就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        // Reached only when the row loop found no listed empty row. The tax and
                        // freight checks above return before this point.
                        if (!flag) {
                            getIsSupplier();
                        }
                    } else if (StringUtil.isSame("13_1", pag)) {
                        setReturnType(1);
                    } else if (StringUtil.isSame("10_2", pag)) {// 采购退货需求二次编辑

                        // Row indexes for 10_2: 4 tax rate, 5 freight type list, 6 freight amount.
                        // They are one lower than on 9_3 because this page has no inbound-type
                        // row.
                        int taxrate = 4;// 税率输入框索引位置
                        int freight = 6;// 运费输入框的索引位置
                        int runpricetype = 5;// 运费类型输入框的索引位置
                        boolean flag = false;
                        // 遇到第一个为空的必填项即停止检查
                        for (int i = 0; i < itemNums; i++) {
                            if (StringUtil.isEmpty(getMapModel(i, 1))) {// 不能为空
                                if (i == 0) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "供应商不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 1) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "结算方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 2) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "运货方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 3) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "开票类型不能为空");
                                    flag = true;
                                    break;
                                }
                                // As on 9_3, an empty row that is not one of 0 to 3 does not
                                // block, and the loop moves on. This page does not check row 5.
                            }
                        }
                        // 检查税率不能大于100
                        String context1 = getMapModel(taxrate, 1);
                        if (!StringUtil.isEmpty(context1)) {
                            if (MyIntegerUtils.parseDouble(context1) > 100) {
                                ToastUtil.showToast("税率不能大于100%!！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        String context2 = getMapModel(runpricetype, 1);
                        if (!StringUtil.isEmpty(context2)) {// 如果运费类型填写了，总运费就不能为空
                            if (StringUtil.isEmpty(getMapModel(freight, 1))) {
                                ToastUtil.showToast("运费类型填写了，总运费就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        } else {
                            String context3 = getMapModel(freight, 1);
                            if (!StringUtil.isEmpty(context3) && StringUtil.isEmpty(context2)) {// 总运费填写了，运费类型就不能为空
                                ToastUtil.showToast("总运费填写了，运费类型就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        // Blocks submission when refchain parses to 0 or less and row 8 holds
                        // exactly 调拨退货. The message asks for a supplier that is another chain
                        // store.
                        if (MyIntegerUtils.parseDouble(refchain) <= 0 && StringUtil.isSame(getMapModel(8, 1),
                                "调拨退货")) {
                            ToastUtil.showToast("调拨退货单的供应商应该是其他连锁店！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!flag) {
                            // The same event name is logged to both analytics services before
                            // leaving.
                            MobclickAgent.onEvent(AllStatisticsSearchActivity.this, "purchasesalesreturn_new",
                                    UmengparameterUtils.setParameter());
                            StatService.onEvent(AllStatisticsSearchActivity.this, "purchasesalesreturn_new",
                                    "purchasesalesreturn_new", 1, UmengparameterUtils.setParameter());
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    WarehouseEditAdddActivity.class);
                            intent.putExtra("type", 3);
                            // vendorid is row 0's id value (slot 0), not its displayed name.
                            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
                            // The cast holds because the field is always created as a HashMap,
                            // which implements Serializable.
                            intent.putExtra("map", (Serializable) map);
                            // refchain and documentsource travel through AppContext rather than
                            // the intent. They are put before startActivity so they are in place
                            // when the next screen starts.
                            AppContext.getInstance().put("refchain", refchain);
                            AppContext.getInstance().put("documentsource", documentsource);
                            startActivity(intent);
                            // This screen finishes after starting the editor, so back does not
                            // return to it.
                            finish();
                        }
                    } else if (StringUtil.isSame("14_1", pag)) {
                        // 14_1 hands the conditions to the part picker for a result (303) and
                        // stays open.
                        Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                PartSelectActivity.class);
                        intent.putExtra("map", (Serializable) map);
                        startActivityForResult(intent, 303);
                    } else {
                        // Every other page returns the whole condition map as its result and
                        // closes.
                        Intent intent = new Intent();
                        intent.putExtra("map", (Serializable) map);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 重置查询
            holder.rl_congZhiSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button labels are swapped against their roles: the cancel button reads
                    // 确定 and carries the clearing action, while the confirm button reads 取消 and
                    // only dismisses. If the labels are "corrected", the listeners must be swapped
                    // with them, or the dialog will clear on 取消.
                    new SweetAlertDialog(AllStatisticsSearchActivity.this, 3)
                            .setTitleText("确定清空查询记录?").setCancelText("确定").setConfirmText("取消")
                            .showCancelButton(true)

                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {

                                    // Clearing wipes the values of every row on every page.
                                    // isStartPag goes to -99 so that the seeding blocks (default
                                    // billing type, default date ranges) do not refill the rows on
                                    // the redraw below. The user sees empty rows, not the
                                    // defaults.
                                    map.clear();
                                    // The dialog's clear action is attached to the cancel button,
                                    // which is labelled 确定.
                                    isStartPag = -99;
                                    mAdapter.notifyDataSetChanged();
                                    sDialog.dismiss();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                        }
                    }).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }


        /**
         * Opens the lookup dialog for one row. The tag selects the field and the map key the
         * result is saved under.
         */
        private void showTopEdit(final int position, int isReceiveOrPay, final int tag, final String keyStr) {
            showCustomDialog(isReceiveOrPay, keyStr, tag, new HandleFullDialogItemClickEvent() {

                @Override
                public void setValue(String carStr) {
                    // Typed text is saved as the name with an empty id. Tags 11 and 17 both save
                    // under "employ", so they share one key.
                    if (tag == 1) {// 供应商
                        saveMapModel(position, "", carStr, "", "", "supply");
                    } else if (tag == 9) {// 审核人
                        saveMapModel(position, "", carStr, "", "", "auditperson");
                    } else if (tag == 10) {// 机构/部门
                        saveMapModel(position, "", carStr, "", "", "department");
                    } else if (tag == 0) {// 客户
                        saveMapModel(position, "", carStr, "", "", "customer");
                    } else if (tag == 4) {// 物流公司
                        saveMapModel(position, "", carStr, "", "", "logisticscompany");
                    } else if (tag == 16 || tag == 18) {// 联系人
                        saveMapModel(position, "", carStr, "", "", "link_man");
                    } else if (tag == 13) {
                        saveMapModel(position, "", carStr, "", "", "lianSuoShop");

                    } else if (tag == 12) {/*店铺*/
                        saveMapModel(position, "", carStr, "", "", "store");
                    } else if (tag == 11) {// 员工
                        saveMapModel(position, "", carStr, "", "", "employ");
                    } else if (tag == 17) {// 客户经理
                        saveMapModel(position, "", carStr, "", "", "employ");
                    } else if (tag == 2) { // 商品
                        saveMapModel(position, "", carStr, "", "", "productName");
                    } else if (tag == 3) { // 车型
                        saveMapModel(position, "", carStr, "", "", "fitCarName");
                    } else if (tag == 7) { // 地址
                        saveMapModel(position, "", carStr, "", "", "addressName");
                    } else if (tag == 75) { // 建档提交人
                        saveMapModel(position, "", carStr, "", "", "usercreate");
                    } else if (tag == 76) { // 建档提交人
                        saveMapModel(position, "", carStr, "", "", "usercreateMan");
                    } else if (tag == 6) { // 商品分类名称
                        saveMapModel(position, "", carStr, "", "", "prodTypeName");
                    }
                    if (mfuzzyQueryDialog != null)
                        mfuzzyQueryDialog.dismiss();
                    // Invalidating makes the rows rebuild so they show the newly saved value.
                    MyAdapter.this.notifyDataSetInvalidated();
                }

                @Override
                public void noValueListenener() {
                    // Only these tags are cleared when the dialog returns no value. Other tags
                    // keep their previous selection, and the dialog is not dismissed here.
                    if (tag == 2) { // 商品
                        saveMapModel(position, "", "", "", "", "productName");
                    } else if (tag == 3) { // 车型
                        saveMapModel(position, "", "", "", "", "fitCarName");
                    } else if (tag == 7) { // 地址
                        saveMapModel(position, "", "", "", "", "addressName");
                    } else if (tag == 20) {// 结算方式
                        saveMapModel(position, "", "", "", "", "settlementmethod");
                    } else if (tag == 0) {// 客户
                        saveMapModel(position, "", "", "", "", "customer");
                    } else if (tag == 6) { // 商品分类名称
                        saveMapModel(position, "", "", "", "", "prodTypeName");
                    }
                    MyAdapter.this.notifyDataSetInvalidated();
                }

                @Override
                public void itemclick(int posiontion) {
                    // The index refers to the dialog's current result list, so it must be read
                    // before that list changes.
                    Map model = mListSearch.get(posiontion);
                    if (tag == 1) {// 供应商
                        saveMapModel(position, StringUtil.getMapValue(model, "customerid"),
                                StringUtil.getMapValue(model, "myname"), "", "", "supply");
                    } else if (tag == 9) {// 审核人
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "auditperson");
                    } else if (tag == 10) {// 机构/部门
                        saveMapModel(position, StringUtil.getMapValue(model, "departmentid"),
                                StringUtil.getMapValue(model, "departmentname"), "", "", "department");
                    } else if (tag == 12) {/*店铺*/
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "name"), "", "", "store");
                    } else if (tag == 0) {// 客户
                        saveMapModel(position, StringUtil.getMapValue(model, "customerid"),
                                StringUtil.getMapValue(model, "myname"), "", "", "customer");
                    } else if (tag == 11 || tag == 17) {// 员工
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "employ");
                    } else if (tag == 4) {// 物流公司
                        saveMapModel(position, StringUtil.getMapValue(model, "customerid"),
                                StringUtil.getMapValue(model, "myname"), "", "", "logisticscompany");
                    } else if (tag == 16 || tag == 18) {// 联系人
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "linkname"), "", "", "link_man");
                    } else if (tag == 13) {// 连锁店
                        saveMapModel(position, StringUtil.getMapValue(model, "chainkeyid"),
                                StringUtil.getMapValue(model, "chainname"), "", "", "lianSuoShop");
                    } else if (tag == 21) {// 客户 查询详细资料 回填 拓展
                        String customername = "";
                        String id = "";
                        // This is overwritten only when the record has a value, so an empty value
                        // keeps whatever an earlier selection left.
                        if (!StringUtil.isEmpty(model.get("paymentlocked"))) {
                            paymentlocked = model.get("paymentlocked").toString();
                        }
                        if (!StringUtil.isEmpty(model.get("name"))) {
                            customername = model.get("name").toString();
                        }
                        String paymentName = model.get("paymentname").toString();// 结算方式名称
                        String paymentId = model.get("paymentid").toString();// 结算方式ID
                        // The customer fill-in writes a group of rows at fixed offsets from
                        // currentSlectPosition: settlement at +1, delivery at +2, billing type at
                        // +5, and the customer itself at the base. Reordering the search rows
                        // breaks this layout.
                        saveMapModel(currentSlectPosition + 1, paymentId, paymentName, "", "", "settlementmethod");
                        String deliveryname = model.get("delivername").toString();
                        String deliveryId = model.get("deliverid").toString();
                        saveMapModel(currentSlectPosition + 2, deliveryId, deliveryname, "", "", "deliverymode");

                        String taxtype2 = model.get("taxtype").toString();
                        String taxtype1 = "";

                        // An unlisted symbol leaves the label empty, but the raw symbol is still
                        // saved as the id.
                        switch (taxtype2) {
                        case "-":
                            taxtype1 = "收据";
                            break;
                        case "+":
                            taxtype1 = "普通发票";
                            break;
                        case "*":
                            taxtype1 = "增值税发票";
                            break;
                        default:
                            break;
                        }

                        saveMapModel(currentSlectPosition + 5, taxtype2, taxtype1, "", "", "billingtype");
                        if (!StringUtil.isEmpty(model.get("id"))) {
                            try {
                                // The id may come back in decimal form, so it is cut to an int;
                                // "123.0" becomes "123". If parsing fails, the row is saved with
                                // an empty id.
                                id = (int) StringUtil.parseDouble(model.get("id").toString()) + "";
                            } catch (NumberFormatException e) {
                                // id stays empty
                            }
                        }
                        saveMapModel(currentSlectPosition, id, customername, "", "", "customer");

                    } else if (tag == 22) {// 供应商 查询详细资料 回填 拓展
                        String customername = "";
                        String id = "";
                        if (!StringUtil.isEmpty(model.get("myname"))) {
                            customername = model.get("myname").toString();
                        }
                        String paymentName = model.get("payment_name").toString();// 结算方式名称
                        String paymentId = model.get("paymentid").toString();// 结算方式ID
                        // The supplier fill-in uses a different layout: settlement at +1, delivery
                        // at +2, billing type at +3, tax rate at +4, and the supplier at the base.
                        saveMapModel(currentSlectPosition + 1, paymentId, paymentName, "", "", "settlementmethod");
                        String deliveryname = model.get("shipping_name").toString();
                        String deliveryId = model.get("deliver_id").toString();
                        saveMapModel(currentSlectPosition + 2, deliveryId, deliveryname, "", "", "deliverymode");

                        String taxtype2 = model.get("taxtype").toString();
                        String taxtype1 = "";

                        // The label for "-" differs from the customer branch, and "!" is only
                        // recognised here.
                        switch (taxtype2) {
                        case "-":
                            taxtype1 = "收据和不开票";
                            break;
                        case "+":
                            taxtype1 = "普通发票";
                            break;
                        case "*":
                            taxtype1 = "增值税发票";
                            break;
                        case "!":
                            taxtype1 = "小规模纳税发票";
                            break;
                        default:
                            break;
                        }

                        saveMapModel(currentSlectPosition + 3, taxtype2, taxtype1, "", "", "billingtype");

                        // The rate arrives as a fraction and is scaled to a percentage, so 0.13 is
                        // stored as 13. A positive rate is saved with id "-1". A zero or negative
                        // rate falls through to a lookup by billing type.
                        final String taxrate = MyDoubleUtils.multiplyDouble(model.get("taxrate").toString(), "100");
                        if (MyIntegerUtils.parseDouble(taxrate) > 0) {
                            saveMapModel(currentSlectPosition + 4, "-1", taxrate, "", "", "taxrate");
                            mAdapter.notifyDataSetChanged();
                        } else {
                            getReportsActionGetTaxrateByTaxtype(getMapModel(currentSlectPosition + 3, 0), new
                                    IGetTaxrateByTaxrate() {


                                @Override
                                public void taxrate(String taxrate1) {
                                    String taxrate2 = MyDoubleUtils.multiplyDouble(taxrate1, "100");
                                    saveMapModel(currentSlectPosition + 4, "1", taxrate2, "", "", "taxrate");
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        if (!StringUtil.isEmpty(model.get("customerid"))) {
                            try {
                                id = (int) StringUtil.parseDouble(model.get("customerid").toString()) + "";
                            } catch (NumberFormatException e) {
                                // id stays empty
                            }
                        }
                        saveMapModel(currentSlectPosition, id, customername, "", "", "supply");

                    } else if (tag == 2) { // 商品
                        // Product and address store only the name, with an empty id.
                        saveMapModel(position, "", StringUtil.getMapValue(model, "prodname"), "", "", "productName");
                    } else if (tag == 3) { // 车型
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "name"), "", "", "fitCarName");
                    } else if (tag == 7) { // 地址
                        saveMapModel(position, "", StringUtil.getMapValue(model, "name"), "", "", "addressName");
                    } else if (tag == 75) { // 建档提交人
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "usercreate");
                    } else if (tag == 76) { // 建档提交人
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "usercreateMan");
                    } else if (tag == 20) {// 结算方式
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "name"), "", "", "settlementmethod");
                    } else if (tag == 6) { // 商品分类名称
                        saveMapModel(position, StringUtil.getMapValue(model, "menuid"),
                                StringUtil.getMapValue(model, "menuname"), "", "", "prodTypeName");
                    }
                    if (mfuzzyQueryDialog != null)
                        mfuzzyQueryDialog.dismiss();
                    MyAdapter.this.notifyDataSetInvalidated();
                }
            });
        }

		// Collects the options for the given search field type and shows them in the bottom dialog
		private void getbottomData(final int position, final int page) {
			// The list is final so the asynchronous callbacks below can fill it. Each call builds
			// a fresh list, so options from an earlier opening never carry over.
			final List<Object> list = new ArrayList<>();
			// For every branch that loads from the server, the loading dialog is closed on
			// completion. The bottom dialog opens only when data arrived, and a failure just
			// closes the loader.
			if (page == 19) {
				showLoadDialog();
				CommonWarehouse.getPurchaseStateList(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						List<Object> stateList = (List<Object>) result;
						list.addAll(stateList);
						showBottomDialog(position, page, list);
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			} else if (page == 20) {
				// The leading empty string makes index 0 a blank choice, so the three invoice
				// kinds sit at indices 1 to 3.
				list.add("");
				list.add("增值税发票");
				list.add("普通发票");
				list.add("收据和不开票");
				showBottomDialog(position, 20, list);
			} else if (page == 39) {
				Map<String, Object> map1 = new HashMap<>();
				map1.put("name", "增值税发票");
				map1.put("id", "*");
				list.add(map1);

				Map<String, Object> map2 = new HashMap<>();
				map2.put("name", "普通发票");
				map2.put("id", "+");
				list.add(map2);

				Map<String, Object> map3 = new HashMap<>();
				map3.put("name", "收据和不开票");
				map3.put("id", "-");
				list.add(map3);
				showBottomDialog(position, 35, list);
			} else if (page == 21) {
				showLoadDialog();
				getPayTypeList(new GetPayTypeListRequestResult() {
					@Override
					public void sucess() {
						dismissLoadDialog();
						if (mTypes != null && mTypes.size() > 0) {
							list.addAll(mTypes);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				}, 2);
			} else if (page == 22) {
				showLoadDialog();
				// The type is 1 only when pag is "9_3" or "10_2"; every other screen asks with 0.
				int type = 0;
				if (StringUtil.isSame(pag, "9_3") || StringUtil.isSame(pag, "10_2")) {
					type = 1;
				}
				getDeliverTypeList(type,9, new GetDeliverTypeListRequestResult() {
					@Override
					public void sucess() {
						dismissLoadDialog();
						if (mFreightType != null && mFreightType.size() > 0) {
							list.addAll(mFreightType);
							showBottomDialog(position, page, list);
						}
					}
				});
			} else if (page == 23) {
				String[] stateNames = getResources().getStringArray(R.array.ischeckvendor_type);
				for (String stateName : stateNames) {
					list.add(stateName);
				}
				showBottomDialog(position, page, list);
			} else if (page == 24) {
				list.add("全部");
				list.add("盘亏");
				list.add("盘盈");
				showBottomDialog(position, 24, list);
			} else if (page == 25) {
				showLoadDialog();
				CommonWarehouse.getAvailableStrores(1, AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result !=null){
							List<Object> bmStateList = (List<Object>) result;
							list.addAll(bmStateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			} else if (page == 26) {
				showLoadDialog();
				CommonWarehouse.getPriorityLevel(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			} else if (page == 27) {
				// An empty key/value pair comes first as the blank choice, so "0", "1" and "2"
				// follow at indices 1 to 3.
				list.add(new CommonKeyValue("", ""));
				list.add(new CommonKeyValue("0", "新增"));
				list.add(new CommonKeyValue("1", "审核"));
				list.add(new CommonKeyValue("2", "急件取消"));
				showBottomDialog(position, page, list);
			}else if (page == 28) {
				// These are the same three name/id maps as page 39 in a different order, with the
				// receipt first. They are also opened as dialog type 35.
				Map<String, Object> maps = new HashMap<>();
				maps.put("name", "收据");
				maps.put("id", "-");
				list.add(maps);

				Map<String, Object> map2 = new HashMap<>();
				map2.put("name", "增值税发票");
				map2.put("id", "*");
				list.add(map2);

				Map<String, Object> map3 = new HashMap<>();
				map3.put("name", "普通发票");
				map3.put("id", "+");
				list.add(map3);
				showBottomDialog(position, 35, list);
			}else if (page == 29) {
				list.add(new CommonKeyValue("0", "新增"));
				list.add(new CommonKeyValue("1", "审核"));
				showBottomDialog(position, page, list);
			}else if (page == 30) {
				// The choices depend on the calling screen. "8_2" gets two options, "8_1" three,
				// and any other pag all four.
				if ("8_2".equals(pag)){
					list.add("联盟");
					list.add("无");
				} else if ("8_1".equals(pag)){
					list.add("联盟");
					list.add("电商");
					list.add("无");
				}else {
					list.add("连锁");
					list.add("联盟");
					list.add("电商");
					list.add("无");
				}
				showBottomDialog(position, page, list);
			}else if (page == 31) {
				showLoadDialog();
				CommonWarehouse.getKeState(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
			else if (page == 32) {
				showLoadDialog();
				CommonWarehouse.getGongState(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
			else if (page == 37) {
				showLoadDialog();
				CommonWarehouse.getFreightTypes(3, AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
			else if (page == 40) {
				list.add("是");
				list.add("否");
				showBottomDialog(position, page, list);
			}else if (page == 41) {
				list.add("按销售退货");
				list.add("按库存退货");
				showBottomDialog(position, page, list);
			}else if (page == 42) {
				list.add("一般入库");
				list.add("自订入库");
				showBottomDialog(position, page, list);
			}else if (page == 67) {
				list.add("正常退货");
				list.add("调拨退货");
				showBottomDialog(position, 67, list);
			}else if (page == 43) {
				// The fetched models are stored in the adapter field in the same order as the
				// names passed to the dialog, so dialog index i matches idNameModels.get(i). No
				// loading dialog is shown, and an empty or null result opens nothing.
				getAddCustomerCircuit(new BaseResult() {
					@Override
					public void sucess(Object result) {
						idNameModels = (List<IdNameModel>) result;
						List<Object> distributionList = new ArrayList<>();
						if (idNameModels==null || idNameModels.size()==0){
							return;
						}
						for (int i = 0; i < idNameModels.size(); i++) {
							distributionList.add(idNameModels.get(i).name);
						}
						showBottomDialog(position, 43, distributionList);
					}

					@Override
					public void failue() {

					}
				});
			}
			else if (page == 44) {
				// This works the same way as page 43 with customer base info. A later fetch here
				// replaces idNameModels from the other branch.
				getCustomerBaseInfo(new BaseResult() {
					@Override
					public void sucess(Object result) {
						idNameModels = (List<IdNameModel>) result;
						List<Object> distributionList = new ArrayList<>();
						if (idNameModels==null || idNameModels.size()==0){
							return;
						}
						for (int i = 0; i < idNameModels.size(); i++) {
							distributionList.add(idNameModels.get(i).name);
						}
						showBottomDialog(position, 44, distributionList);
					}

					@Override
					public void failue() {

					}
				});
			}
			else if (page == 46) {
				// The blank first entry puts "是" at index 1 and "否" at index 2, unlike page 40,
				// which has no blank.
				list.add("");
				list.add("是");
				list.add("否");
				showBottomDialog(position, 46, list);
			}else if (page == 47) {
				showLoadDialog();
				CommonWarehouse.getVipManageActionGetVipLevelOption(AllStatisticsSearchActivity.this, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * 底部dialog弹框 也是跳转dialog
		 * @param position
		 * @param page
		 * @param intList
		 */
		private void showBottomDialog(final int position, final int page, final List<Object> intList) {
			new SelectPicPopupWindow03(AllStatisticsSearchActivity.this, page, intList, new SelectPicPopupWindow03.ClickInemListener() {
				@Override
				public void result(Object obj) {
					// The meaning of obj depends on page: some pages return the chosen index as a
					// decimal string, others return the selected model or a Map.
					if (page == 20) {
						int indexs=Integer.parseInt(obj.toString());
						// Index 0 stores an empty id, so that row carries no value. Any other
						// index is shifted down by one, so index 3 is stored as id "2".
						if (indexs==0) {
							saveMapModel(position, "", intList.get(indexs).toString(), "","", "typepurchasingnotes");
						}else {
							saveMapModel(position, ""+(indexs-1), intList.get(indexs).toString(), "","", "typepurchasingnotes");
						}
					}else if (page==39) {
						saveMapModel(position,position+"",intList.get(position).toString(),"","","typepurchasingnotes");
					}else if(page==19){
						DtProducts dtProducts=(DtProducts)obj;
						saveMapModel(position, dtProducts.id, dtProducts.name, "","", "purchasingdocumenttype");
					}
					else if (page==21) {
						Map map=(Map)obj;
						// Reset flag to 0 when the map has no flag, so a value from an earlier
						// selection does not linger.
						if (!StringUtil.isEmpty(map.get("flag"))) {
							flag=StringUtil.parseDouble(map.get("flag").toString());
						}else {
							flag=0;
						}
						saveMapModel(position,StringUtil.getMapValue(map, "id") , StringUtil.getMapValue(map, "name"), "","", "settlementmethod");
					}else if (page==22) {
						Map map=(Map)obj;
						saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "","", "deliverymode");
					}else if (page==23) {
						int indexs=Integer.parseInt(obj.toString());
						saveMapModel(position, indexs+"", intList.get(indexs)+"", "","", "freighttype");
					}else if (page==24) {
						int indexs=Integer.parseInt(obj.toString());
						if (indexs==0) {
							saveMapModel(position, "", intList.get(indexs).toString(), "","", "profitlosstatus");
						}else {
							saveMapModel(position, ""+(indexs-1), intList.get(indexs).toString(), "","", "profitlosstatus");

						}
					}else if(page==25){
						//仓库清单
						DtProducts dtProducts=(DtProducts)obj;
						saveMapModel(position, dtProducts.id, dtProducts.name, "","", "inventoryinventory");
					}else if (page==26) {
						GetPriorityLevel obj2=(GetPriorityLevel)obj;
						saveMapModel(position, obj2.id, obj2.name, "","", "prioritylist");
					}else if (page==26) {
						GetPriorityLevel obj2=(GetPriorityLevel)obj;
						saveMapModel(position, obj2.id, obj2.name, "","", "prioritylist");
					}else if (page==27) {
						CommonKeyValue commonKeyValue=(CommonKeyValue)obj;
						saveMapModel(position, commonKeyValue.id, commonKeyValue.value, "","", "salestatus");
					}else if (page==29) {
						//退货单状态
						CommonKeyValue commonKeyValue=(CommonKeyValue)obj;
						saveMapModel(position, commonKeyValue.id, commonKeyValue.value, "", "", "purchasereturnstatus");
					} else if (page==35) {
						Map map=(Map)obj;
						String str = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
						String name = StringUtil.getMapValue(map, "name");
						saveMapModel(position, str, name, "","", "billingtype");
						if (StringUtil.isSame(pag, "9_3") || StringUtil.isSame(pag, "10_2")) getReportsActionGetTaxrateByTaxtype(str, new IGetTaxrateByTaxrate() {
							@Override
							public void taxrate(String taxrate) {
								// The rate is multiplied by 100, so "0.13" is shown as 13.
								String x1 = MyDoubleUtils.multiplyDouble(taxrate, "100");
								// The next row, position+1, gets the rate unless its field 0 is
								// "-1" and its field 1 parses above zero. In that one case the
								// existing value is kept.
								if (!StringUtil.isSame(getMapModel(position+1,0),"-1")||(StringUtil.isSame(getMapModel(position+1,0),"-1")&&MyIntegerUtils.parseDouble(getMapModel(position+1,1))<=0)) {
									saveMapModel(position+1, "", x1, "","", "taxrate");
									mAdapter.notifyDataSetChanged();
								}
							}
						});
					}else if (page==30) {
						int indexs=Integer.parseInt(obj.toString());
						saveMapModel(position, indexs+"", intList.get(indexs)+"", "","", "heZuoState");
					}else if (page==31) {
						GetFreightTypes obj2=(GetFreightTypes)obj;
						saveMapModel(position,obj2.id,obj2.name,"","","keHuState");
					}else if (page==32) {
						GetFreightTypes obj2=(GetFreightTypes)obj;
						saveMapModel(position,obj2.id,obj2.name,"","","gongState");
					}else if (page==37) {
						GetFreightTypes obj2=(GetFreightTypes)obj;
						saveMapModel(position, obj2.id, obj2.name, "","", "freighttype");
					}else if (page==40) {
						int indexs=Integer.parseInt(obj.toString());
						saveMapModel(position, indexs+"", intList.get(indexs)+"", "","", "isQi");
					}else if (page == 41) {
						// Ids here start at 1 while the list starts at 0, so index 0 is stored as
						// id "1" with the label intList.get(0).
						int indexs = Integer.parseInt(obj.toString()) + 1;
						saveMapModel(position, "" + (indexs), intList.get(indexs - 1) + "", "","", "returnType");
					}else if (page == 42) {
						int indexs = Integer.parseInt(obj.toString()) + 1;
						saveMapModel(position, "" + (indexs), intList.get(indexs - 1) + "", "","", "inWhidType");
					}else if (page==43) {
						int indexs=Integer.parseInt(obj.toString());
						// idNameModels must line up index for index with intList, or the stored id
						// and label will belong to different entries.
						saveMapModel(position,idNameModels.get(indexs).id+"",intList.get(indexs)+"","","","routeId");
					}else if (page == 46) {
						int indexs = Integer.parseInt(obj.toString());
						// Only the labels 是 and 否 map to "1" and "0". Any other label stores an
						// empty id.
						saveMapModel(position, StringUtil.isSame(intList.get(indexs) + "", "是") ? "1" : StringUtil.isSame(intList.get(indexs) + "", "否") ? "0" : "", intList.get(indexs) + "", "", "", "businessstartdateid");
					}else if(page==47){
						VipManageActionBean vipManageActionBean=(VipManageActionBean)obj;
						saveMapModel(position, vipManageActionBean.viplevel,vipManageActionBean.viplevelname,"","","VipLevelOption");
					} else if (page == 44) {
						int indexs = Integer.parseInt(obj.toString());
						saveMapModel(position, idNameModels.get(indexs).id + "", intList.get(indexs) + "", "", "", "areaid");
					} else if (page == 67) {
						int indexs = Integer.parseInt(obj.toString());
						// Index 0 maps to "0" and every other index maps to "1". documentsource is
						// kept in step with the stored id.
						if (indexs == 0) {
							saveMapModel(position, "0", "" +intList.get(indexs), "","", "docnoType");
							documentsource="0";
						} else {
							saveMapModel(position, "1", "" + intList.get(indexs), "", "", "docnoType");
							documentsource="1";
						}
					}
					// The list is redrawn after every result, including pages that match no
					// branch.
					notifyDataSetInvalidated();
				}
			}).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		/**
		 * isStart 0 sets the start date (field 2) and any other value sets the end date (field 3).
		 * The other end of the range is read back, so it is kept. isbilldate 0, 2 and 4 pick
		 * billing, inventory and business-start dates. Every other value falls through to the
		 * audit date.
		 */
		private void showTimeDialog(View view, final int position, final int isStart,final int isbilldate) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//弹出时间选择器
					DataPickerPopWindow dataPickerPopWindow = new DataPickerPopWindow(AllStatisticsSearchActivity.this, 0, 0, 0, 1900, "选择日期");
					dataPickerPopWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
						@Override
						public void SaveData(String date) {
							if (isStart == 0) {
								if (isbilldate == 0) {
									saveMapModel(position, "", "", date, getMapModel(position, 3), "billingdate");
								} else if (isbilldate == 2) {
									saveMapModel(position, "", "", date, getMapModel(position, 3), "inventorydate");
								}else if(isbilldate==4){
									saveMapModel(position, "", "", date, getMapModel(position, 3), "BUSINESSSTARTDATE");
								}
								else {
									saveMapModel(position, "", "", date, getMapModel(position, 3), "auditdate");
								}
								// isStartPag records which end of the range was set last: 1 for
								// the start, 2 for the end.
								isStartPag = 1;
							} else {
								if (isbilldate == 0) {
									saveMapModel(position, "", "", getMapModel(position, 2), date, "billingdate");
								} else if (isbilldate == 2) {
									saveMapModel(position, "", "", getMapModel(position, 2), date, "inventorydate");
								}else if(isbilldate==4){
									saveMapModel(position, "", "", getMapModel(position, 2), date, "BUSINESSSTARTDATE");
								}
								else {
									saveMapModel(position, "", "", getMapModel(position, 2), date, "auditdate");
								}
								isStartPag = 2;
							}
							notifyDataSetInvalidated();
						}
					});
					dataPickerPopWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			        SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}


    }
}
