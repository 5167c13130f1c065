/*
 * Drives a multi-level parts-category browser inside ProdSelectMyActivity. Category data is
 * fetched per car model from the app server. The first response decides the data path. With
 * IsJYEPCData "1", a flat list is assembled into a tree locally and browsed without further
 * requests. Otherwise each level is fetched on click, and a selected 原厂图册 or 原厂BOM tab switches to
 * BOM-group requests. All request results land in the shared mList, which backs both the grid and
 * the list view. Every drill-down appends the clicked node to mListTop, the breadcrumb bar, and
 * clicking a crumb trims the bar back to that point. A per-activity isButtonClick flag blocks a
 * second drill-down while one request is pending.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.MyGridView;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.adapt.AllCarAdapter;
import com.synetec.handscannerupdate.market.adapt.AllCarListAdapter;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.ProdSelectMyHvModel;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Depends on being attached to a ProdSelectMyActivity, because nearly every method reads its
 * listItem, carModel and isButtonClick without a null check.
 */
public class JoinCarProdFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set only in onAttach, and only when the host is a ProdSelectMyActivity.
     */
    ProdSelectMyActivity prodSelectMyActivity;

    HorizontalListView hl_lv;//顶部件

    /**
     * The grid and lv_allCar show the same mList, and setGridOrListImg keeps exactly one of them
     * visible.
     */
    MyGridView gv_allCar;
    ListView4ScrollView lv_allCar;
    /**
     * Shows mListBottm through DamageAdapter, inside lr_bottm, which isHintBottomVisible shows
     * only on the 维修件 tab with an empty breadcrumb.
     */
    MyGridView gv_damage;

    ImageView img_gridCJ;
    ImageView img_gridJX;


    TextView tv_searchOrcJ;
    TextView tv_allCarName;

    LinearLayout lr_searchOrcJ;
    LinearLayout lr_allCarName;
    LinearLayout lr_bottm;

    AllCarAdapter allCarAdapter;
    AllCarListAdapter allCarListAdapter;
    DamageAdapter damageAdapter;
    CarTypeAdapter carTypeAdapter;


    Activity activity;

    View view;

    /**
     * The same instance is handed to AllCarAdapter and AllCarListAdapter, so each response handler
     * clears and refills it in place and then notifies both adapters.
     */
    List<Object> mList = new ArrayList<>();//适配器数据
    List<Object> mListBottm = new ArrayList<>();//底部部件 数据
    /**
     * Each entry is a Workbench_prodModle the user drilled into; position 0 is the first node
     * entered from the root list.
     */
    List<Object> mListTop = new ArrayList<>();//顶部部件 数据

    /**
     * Root (level 1) nodes of the locally assembled IsJYEPCData tree; it is stored as maps[0].
     */
    List<Workbench_prodModle> workbench_prodModlesThird = new ArrayList<>();
    /**
     * Used only on the IsJYEPCData path: key n holds the list shown at depth n, with key 0 holding
     * the roots. initView pre-fills keys 0 to 4 with empty lists, and drill-downs overwrite the
     * key for the new depth.
     */
    Map<Integer, List<Workbench_prodModle>> maps = new HashMap<>();

    /**
     * Indices into the flat response list, kept as fields, so a value left by an earlier response
     * stays in place until a new node of that level is seen.
     */
    int tag1, tag2, tag3, tag4, tag5;//各层级最近一个父节点的位置
    /**
     * Depth of the list currently shown on the IsJYEPCData path: 0 is the roots, and it rises by
     * one per non-leaf drill-down. A breadcrumb click sets it back to the crumb's position.
     */
    public int intPagerThrid = 0;//当前层级位置


    /**
     * These brand and BOM values come either from the first GetCategoryForSerRepair response or,
     * when opened with isEPCBottomData, from the host activity. setParmtTag copies them into
     * outgoing parameters.
     */
    public String brandCode = "";
    public String brandUUID = "";
    public String bom_table_suffix = "";
    public String bom_main_key_uuid = "";
    public String bullet = "";
    public String isJYEPCData = "";


    /**
     * 1 means the grid is shown and 2 means the list is shown; onClick flips between the two.
     */
    int isGridOrListTag = 1;


    /**
     * One-shot completion hook that a response handler runs after mList has been refilled. Callers
     * use it to push the clicked node onto the breadcrumb only once its children have arrived.
     */
    interface IsAdd {
        void sucess();
    }


    /**
     * Handles the first request from getIsThird, choosing among the BOM, local-tree and
     * server-paged modes described above.
     */
    private class GetCarModelsListener extends DefaultHttpCallback {

        public GetCarModelsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {

                // Read before the branch so that every later request and setParmtTag use the brand
                // and BOM keys of this car model.
                isJYEPCData = StringUtil.parseEmpty(returnValue.getDataFieldValue("IsJYEPCData"));
                brandCode = StringUtil.parseEmpty(returnValue.getDataFieldValue("brandCode"));
                brandUUID = StringUtil.parseEmpty(returnValue.getDataFieldValue("BrandUUID"));
                bom_table_suffix = StringUtil.parseEmpty(returnValue.getDataFieldValue("bom_table_suffix"));
                bom_main_key_uuid = StringUtil.parseEmpty(returnValue.getDataFieldValue("bom_main_key_uuid"));

                // On the IsJYEPCData path this list is flat, with a level field per row; the loop
                // below nests it.
                List<?> models = returnValue.getPersons("table", Workbench_prodModle.class);

                // A selected 原厂图册 or 原厂BOM tab takes priority in both branches: the BOM root
                // groups are loaded instead of categories, and the handler returns early.
                if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {

                    boolean bullstEndTag = false;

                    for (int i = 0; i < prodSelectMyActivity.listItem.size(); i++) {
                        ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) prodSelectMyActivity.listItem.get(i);
                        if (prodSelectMyHvModel.isSelect) {

                            if (StringUtil.isSame(prodSelectMyHvModel.str_message, "原厂图册") || StringUtil.isSame(prodSelectMyHvModel.str_message, "原厂BOM")) {
                                bullstEndTag = true;
                                break;
                            }
                        }
                    }

                    // The BOM groups are fetched at root level, with isEnd "0" and an empty group
                    // id. The return skips the tree assembly, so mList is filled only by the BOM
                    // handler.
                    if (bullstEndTag) {
                        epcSearchAction_GetCategoryListsNewBOM("0", "", new IsAdd() {
                            @Override
                            public void sucess() {


                            }
                        });
                        return;
                    }

                    //数据没有层级结构，需要手动组装
                    if (models != null) {
                        // Assumes rows come in depth-first order, with each level-n row preceded
                        // by its level n-1 parent. Example with levels [1,2,2,3,1,2]: rows 1 and 2
                        // attach to row 0, row 3 attaches to row 2 (tag2), and row 5 attaches to
                        // row 4 (tag1). Rows with a level outside 1 to 5 match no case and are
                        // dropped.
                        for (int i = 0; i < models.size(); i++) {
                            Workbench_prodModle prodModle = (Workbench_prodModle) models.get(i);

                            // Each case records its own index as the latest parent for the next
                            // level, then appends itself to the children of the latest row one
                            // level up, creating that child list on first use.
                            switch (MyIntegerUtils.parseInt(prodModle.level)) {
                                case 1:
                                    tag1 = i;
                                    workbench_prodModlesThird.add(prodModle);
                                    break;
                                case 2:
                                    tag2 = i;

                                    Workbench_prodModle prodModleSecond = (Workbench_prodModle) models.get(tag1);
                                    if (prodModleSecond.workbench_prodModles == null) {
                                        prodModleSecond.workbench_prodModles = new ArrayList<>();
                                    }

                                    prodModleSecond.workbench_prodModles.add(prodModle);

                                    break;
                                case 3:
                                    tag3 = i;
                                    Workbench_prodModle prodModleThird = (Workbench_prodModle) models.get(tag2);
                                    if (prodModleThird.workbench_prodModles == null) {
                                        prodModleThird.workbench_prodModles = new ArrayList<>();
                                    }
                                    prodModleThird.workbench_prodModles.add(prodModle);

                                    break;
                                case 4:
                                    tag4 = i;
                                    Workbench_prodModle prodModleFour = (Workbench_prodModle) models.get(tag3);
                                    if (prodModleFour.workbench_prodModles == null) {
                                        prodModleFour.workbench_prodModles = new ArrayList<>();
                                    }
                                    prodModleFour.workbench_prodModles.add(prodModle);

                                    break;
                                case 5:
                                    tag5 = i;

                                    Workbench_prodModle prodModleFive = (Workbench_prodModle) models.get(tag4);
                                    if (prodModleFive.workbench_prodModles == null) {
                                        prodModleFive.workbench_prodModles = new ArrayList<>();
                                    }
                                    prodModleFive.workbench_prodModles.add(prodModle);

                                    break;
                            }
                        }
                    }


                    // Shows the roots as depth 0. Because workbench_prodModlesThird is kept in
                    // maps[0], a breadcrumb click at position 0 can return to it without a
                    // request.
                    mList.clear();
                    maps.put(0, workbench_prodModlesThird);
                    mList.addAll(maps.get(0));

                    allCarAdapter.notifyDataSetChanged();
                    allCarListAdapter.notifyDataSetChanged();

                } else {
                    boolean bullstEndTag = false;

                    for (int i = 0; i < prodSelectMyActivity.listItem.size(); i++) {
                        ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) prodSelectMyActivity.listItem.get(i);
                        if (prodSelectMyHvModel.isSelect) {

                            if (StringUtil.isSame(prodSelectMyHvModel.str_message, "原厂图册") || StringUtil.isSame(prodSelectMyHvModel.str_message, "原厂BOM")) {
                                bullstEndTag = true;
                                break;
                            }
                        }
                    }

                    if (bullstEndTag) {
                        epcSearchAction_GetCategoryListsNewBOM("0", "", new IsAdd() {
                            @Override
                            public void sucess() {


                            }
                        });
                        return;
                    }

                    // Server-paged mode: the root categories (id "0") for the selected tab fill
                    // mList, and the bottom strip is loaded as a separate request. Both replies
                    // are handled independently, in whichever order they arrive.
                    epcSearchAction_GetCategoryLists("0", new IsAdd() {
                        @Override
                        public void sucess() {


                        }
                    });

                    epcSearchAction_GetCategoryListsBottm();

                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed first request still falls back to loading the categories, provided the
            // failure carries a non-null result. It takes the same BOM check and the same fallback
            // requests as the non-IsJYEPCData success branch.
            dismissLoadDialog();
            if (result != null) {

                boolean bullstEndTag = false;

                for (int i = 0; i < prodSelectMyActivity.listItem.size(); i++) {
                    ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) prodSelectMyActivity.listItem.get(i);
                    if (prodSelectMyHvModel.isSelect) {

                        if (StringUtil.isSame(prodSelectMyHvModel.str_message, "原厂图册") || StringUtil.isSame(prodSelectMyHvModel.str_message, "原厂BOM")) {
                            bullstEndTag = true;
                            break;
                        }
                    }
                }

                if (bullstEndTag) {
                    epcSearchAction_GetCategoryListsNewBOM("0", "", new IsAdd() {
                        @Override
                        public void sucess() {


                        }
                    });
                    return;
                }

                epcSearchAction_GetCategoryLists("0", new IsAdd() {
                    @Override
                    public void sucess() {


                    }
                });

                epcSearchAction_GetCategoryListsBottm();
            }

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the raw Activity as the context for HTTP callbacks and for starting
        // ProdMoreSelectActivity. The typed reference is used for the shared state.
        this.activity = activity;
        if (activity instanceof ProdSelectMyActivity) {
            prodSelectMyActivity = (ProdSelectMyActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the host activity as context and no parent, so this relies on onAttach
        // having set prodSelectMyActivity.
        view = LayoutInflater.from(prodSelectMyActivity).inflate(R.layout.fragment_join_car_prod, null);
        initView();
        return view;
    }

    public void initView() {

        // Pre-creates depth lists 0 to 4, so maps.get on these keys returns a list even before a
        // drill-down has stored one.
        for (int i = 0; i < 5; i++) {
            maps.put(i, new ArrayList<>());
        }

        lr_searchOrcJ = (LinearLayout) view.findViewById(R.id.lr_searchOrcJ);
        tv_searchOrcJ = (TextView) view.findViewById(R.id.tv_searchOrcJ);

        lr_allCarName = (LinearLayout) view.findViewById(R.id.lr_allCarName);
        tv_allCarName = (TextView) view.findViewById(R.id.tv_allCarName);


        lr_bottm = (LinearLayout) view.findViewById(R.id.lr_bottm);

        img_gridCJ = (ImageView) view.findViewById(R.id.img_gridCJ);
        img_gridJX = (ImageView) view.findViewById(R.id.img_gridJX);

        img_gridCJ.setOnClickListener(this);
        img_gridJX.setOnClickListener(this);

        hl_lv = (HorizontalListView) view.findViewById(R.id.hl_lv);


        gv_allCar = (MyGridView) view.findViewById(R.id.gv_allCar);
        lv_allCar = (ListView4ScrollView) view.findViewById(R.id.lv_allCar);

        gv_damage = (MyGridView) view.findViewById(R.id.gv_damage);


        allCarAdapter = new AllCarAdapter(prodSelectMyActivity, this, mList);
        allCarListAdapter = new AllCarListAdapter(prodSelectMyActivity, this, mList);
        damageAdapter = new DamageAdapter();
        carTypeAdapter = new CarTypeAdapter();


        gv_allCar.setAdapter(allCarAdapter);
        lv_allCar.setAdapter(allCarListAdapter);

        gv_damage.setAdapter(damageAdapter);

        hl_lv.setAdapter(carTypeAdapter);


        gv_allCar.setOnItemClickListener(this);
        lv_allCar.setOnItemClickListener(this);
        gv_damage.setOnItemClickListener(this);
        hl_lv.setOnItemClickListener(this);

        // Opened with isEPCBottomData, unless the activity's isIntSelectPup is set, the browser
        // starts one level inside the activity's workbench_prodModle instead of at the root.
        // is_end "0" loads its child categories and "1" loads its detail. The node becomes the
        // first crumb once the reply arrives.
        if (prodSelectMyActivity.getIntent().hasExtra("isEPCBottomData") && !prodSelectMyActivity.isIntSelectPup) {
            if (prodSelectMyActivity.workbench_prodModle.is_end.equals("0") && !"11".equals(prodSelectMyActivity.workbench_prodModle.is_end)) {

                epcSearchAction_GetCategoryLists(prodSelectMyActivity.workbench_prodModle.id, new IsAdd() {
                    @Override
                    public void sucess() {


                        mListTop.add(prodSelectMyActivity.workbench_prodModle);
                        carTypeAdapter.notifyDataSetChanged();
                        isHintBottomVisible();
                    }
                });


            } else if (prodSelectMyActivity.workbench_prodModle.is_end.equals("1") && !"11".equals(prodSelectMyActivity.workbench_prodModle.is_end)) {

                epcSearchAction_GetCategoryListDetail(prodSelectMyActivity.workbench_prodModle.id, new IsAdd() {
                    @Override
                    public void sucess() {


                        mListTop.add(prodSelectMyActivity.workbench_prodModle);
                        carTypeAdapter.notifyDataSetChanged();
                        isHintBottomVisible();
                    }
                });

            }

            // This entry path skips getIsThird, so the brand and BOM values that the first
            // response would set are copied from the activity instead.
            isJYEPCData = prodSelectMyActivity.isJYEPCData;
            brandCode = prodSelectMyActivity.brandCode;
            brandUUID = prodSelectMyActivity.brandUUID;
            bom_table_suffix = prodSelectMyActivity.bom_table_suffix;
            bom_main_key_uuid = prodSelectMyActivity.bom_main_key_uuid;
            epcSearchAction_GetCategoryListsBottm();
        } else {
            getIsThird();
        }


        // Runs right away with an empty breadcrumb, so the title row shows until a response
        // callback pushes a crumb and calls this again.
        isHintBottomVisible();
    }


    @Override
    public void onClick(View v) {

        // Both icons toggle the same state, so clicking either one switches between grid and list.
        switch (v.getId()) {

            case R.id.img_gridCJ:

                if (isGridOrListTag == 1) {
                    setGridOrListImg(2);
                } else {
                    setGridOrListImg(1);
                }

                break;

            case R.id.img_gridJX:

                if (isGridOrListTag == 1) {
                    setGridOrListImg(2);
                } else {
                    setGridOrListImg(1);
                }

                break;

            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the mode and swaps both icons and the visible view. A value other than 1 or 2 is
     * stored but changes nothing on screen.
     */
    public void setGridOrListImg(int isGridOrListTag) {
        this.isGridOrListTag = isGridOrListTag;
        switch (isGridOrListTag) {

            case 1:
                //设置为表格
                img_gridCJ.setImageResource(R.mipmap.wangge);
                img_gridJX.setImageResource(R.mipmap.wangge);

                gv_allCar.setVisibility(View.VISIBLE);
                lv_allCar.setVisibility(View.GONE);
                break;

            case 2://设置为 列表
                img_gridCJ.setImageResource(R.mipmap.liebiao);
                img_gridJX.setImageResource(R.mipmap.liebiao);
                gv_allCar.setVisibility(View.GONE);
                lv_allCar.setVisibility(View.VISIBLE);
                break;


        }

    }


    /**
     * 获取车型的首层分类及数据来源信息
     */
    protected void getIsThird() {
        // Root request (id "0") for the chosen car; its reply carries IsJYEPCData and the brand
        // and BOM keys that decide every later request.
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryForSerRepair", mUser.rentid);
        paramats.setParameter("id", "0");
        paramats.setParameter("serviceType", prodSelectMyActivity.carModel.services_type);

        paramats.setParameter("vehicleId", prodSelectMyActivity.carModel.uuid);
        paramats.setParameter("vin", "");
        paramats.setParameter("isEnd", "");
        paramats.setParameter("IsJYEPCData", "");
        new ApiCaller2(new GetCarModelsListener(activity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }


    /**
     * 查看bom分组接口 MainKeyAction.GetEPCBomGroup
     */
    public void epcSearchAction_GetCategoryListsNewBOM(String isEnd,String epcGroupId, final IsAdd isAdd) {
        // Replaces the shared isAdd, so only the callback of the most recent request is run by its
        // handler.
        this.isAdd = isAdd;
        showLoadDialog("正在加载,请稍后...");
        Paramats paramats = new Paramats("MainKeyAction.GetEPCBomGroup", mUser.rentid);

        // isEnd and epcGroupId come from the clicked group; the root call passes "0" and an empty
        // id.
        paramats.setParameter("isEnd",isEnd);

        paramats.setParameter("epcKeyid", prodSelectMyActivity.carModel.epckeyid);

        paramats.setParameter("epcBrandCode", prodSelectMyActivity.carModel.epcbrandcode);

        paramats.setParameter("epcGroupId", epcGroupId);

        paramats.setParameter("ip", CommonUtil.getIPAddress(prodSelectMyActivity));

        new ApiCaller2(new EpcSearchAction_GetCategoryListsNewBOM(activity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }


    /**
     * The single pending completion hook. Each request method overwrites it, and the matching
     * handler calls it after refreshing mList.
     */
    IsAdd isAdd;


    /**
     * EPCSearchAction.GetCategoryLists 分类接口
     * <p/>
     * serviceType 按当前选中的类别（事故件/维修件/保养件/常用件）设置
     */
    public void epcSearchAction_GetCategoryLists(String id, final IsAdd isAdd) {
        this.isAdd = isAdd;
        showLoadDialog("正在加载,请稍后...");
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryLists", mUser.rentid);
        paramats.setParameter("id", id);

        // The serviceType is taken from the selected tab. Each label uses the car model's own
        // value when it is non-empty, otherwise a fixed default. If no tab is selected, or the
        // label matches none of the four, no serviceType is sent; if several are selected, the
        // last one wins.
        for (int i = 0; i < prodSelectMyActivity.listItem.size(); i++) {
            ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) prodSelectMyActivity.listItem.get(i);
            if (prodSelectMyHvModel.isSelect) {

                switch (prodSelectMyHvModel.str_message) {
                    case "事故件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_sg) ? prodSelectMyActivity.carModel.services_type_sg : "scene_accident");
                        break;
                    case "维修件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_jx) ? prodSelectMyActivity.carModel.services_type_jx : "base_structure_cyc");
                        break;
                    case "保养件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_by) ? prodSelectMyActivity.carModel.services_type_by : "scene_maintain");

                        break;
                    case "常用件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_cy) ? prodSelectMyActivity.carModel.services_type_cy : "ecom_structure_cyc");
                        break;
                }
            }
        }

        // The reply replaces mList and then runs the isAdd stored above.
        new ApiCaller2(new GetCarModelsPicListener(activity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }


    /**
     * EPCSearchAction.GetCategoryListDetail 分类明细接口
     * <p/>
     * id 为父级节点id，serviceType 按当前选中的类别设置
     */

    public void epcSearchAction_GetCategoryListDetail(String id, final IsAdd isAdd) {
        // Used for nodes whose is_end is "1". The reply may carry a second list, which
        // GetCarModelsPicOrOlayListener appends after the main one.
        this.isAdd = isAdd;
        showLoadDialog("正在加载,请稍后...");
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryListDetail", mUser.rentid);
        paramats.setParameter("id", id);
        // The BOM keys here come from carModel, not from the bom_table_suffix and
        // bom_main_key_uuid fields set by the first response.
        paramats.setParameter("bomTable", StringUtil.parseEmpty(prodSelectMyActivity.carModel.bom_table_suffix));
        paramats.setParameter("mainKeyUUID", StringUtil.parseEmpty(prodSelectMyActivity.carModel.bom_main_key_uuid));
        for (int i = 0; i < prodSelectMyActivity.listItem.size(); i++) {
            ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) prodSelectMyActivity.listItem.get(i);
            if (prodSelectMyHvModel.isSelect) {

                switch (prodSelectMyHvModel.str_message) {
                    case "事故件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_sg) ? prodSelectMyActivity.carModel.services_type_sg : "scene_accident");
                        break;
                    case "维修件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_jx) ? prodSelectMyActivity.carModel.services_type_jx : "base_structure_cyc");
                        break;
                    case "保养件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_by) ? prodSelectMyActivity.carModel.services_type_by : "scene_maintain");
                        break;
                    case "常用件":
                        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_cy) ? prodSelectMyActivity.carModel.services_type_cy : "ecom_structure_cyc");
                        break;
                }
            }
        }
        new ApiCaller2(new GetCarModelsPicOrOlayListener(activity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }


    /**
     * Handles category-detail replies: it merges the "table" and "second" lists into mList,
     * re-enables clicks, and runs the pending isAdd.
     */
    class GetCarModelsPicOrOlayListener extends DefaultHttpCallback {

        public GetCarModelsPicOrOlayListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // Re-enables drill-down clicks, which onItemClick disabled before sending this
            // request; the failure path below does the same.
            prodSelectMyActivity.isButtonClick = true;

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();


            List<?> models = returnValue.getPersons("table", Workbench_prodModle.class);
            // Rows from "second" are appended after the "table" rows, so they always follow them
            // in the grid.
            List<?> modelsOlay = returnValue.getPersons("second", Workbench_prodModle.class);

            mList.clear();


            if (models != null) {
                for (int i = 0; i < models.size(); i++) {
                    // For rows with is_end "11", the display name is swapped to category_desc when
                    // that is non-empty; other rows keep their categoryname.
                    if (StringUtil.isSame(((Workbench_prodModle) models.get(i)).is_end, "11") && !StringUtil.isEmpty(StringUtil.parseEmpty(((Workbench_prodModle) models.get(i)).category_desc))) {
                        ((Workbench_prodModle) models.get(i)).categoryname = StringUtil.isEmpty(((Workbench_prodModle) models.get(i)).category_desc) ? ((Workbench_prodModle) models.get(i)).categoryname : ((Workbench_prodModle) models.get(i)).category_desc;
                    }
                }
                mList.addAll(models);
            }

            if (modelsOlay != null) {
                for (int i = 0; i < modelsOlay.size(); i++) {
                    if (StringUtil.isSame(((Workbench_prodModle) modelsOlay.get(i)).is_end, "11") && !StringUtil.isEmpty(StringUtil.parseEmpty(((Workbench_prodModle) modelsOlay.get(i)).category_desc))) {
                        ((Workbench_prodModle) modelsOlay.get(i)).categoryname = StringUtil.isEmpty(((Workbench_prodModle) modelsOlay.get(i)).category_desc) ? ((Workbench_prodModle) modelsOlay.get(i)).categoryname : ((Workbench_prodModle) modelsOlay.get(i)).category_desc;
                        ((Workbench_prodModle) modelsOlay.get(i)).standardTag = 1;
                    }
                }
                // Rows from "second" that qualify above are also given standardTag 1, which marks
                // them apart from the "table" rows.
                mList.addAll(modelsOlay);
            }


            allCarAdapter.notifyDataSetChanged();
            allCarListAdapter.notifyDataSetChanged();

            // Runs after mList is refreshed, so a crumb pushed here appears together with the
            // children it led to.
            isAdd.sucess();


        }

        @Override
        public void onResponseFailed(String result) {

            prodSelectMyActivity.isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            dismissLoadDialog();
            if (result != null) {
                ToastUtil.showToast(prodSelectMyActivity, returnValue.Message);
            }
        }

    }


    /**
     * Handles category-list replies: it re-enables clicks, replaces mList with the "table" rows,
     * and runs the pending isAdd.
     */
    class GetCarModelsPicListener extends DefaultHttpCallback {

        public GetCarModelsPicListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            prodSelectMyActivity.isButtonClick = true;


            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            List<?> models = returnValue.getPersons("table", Workbench_prodModle.class);

            mList.clear();


            if (models != null) {
                for (int i = 0; i < models.size(); i++) {
                    // Same display-name rule as the detail handler: is_end "11" rows with a
                    // category_desc show that description.
                    if (StringUtil.isSame(((Workbench_prodModle) models.get(i)).is_end, "11") && !StringUtil.isEmpty(StringUtil.parseEmpty(((Workbench_prodModle) models.get(i)).category_desc))) {
                        ((Workbench_prodModle) models.get(i)).categoryname = ((Workbench_prodModle) models.get(i)).category_desc;
                    }
                }
                mList.addAll(models);
            }


            allCarAdapter.notifyDataSetChanged();
            allCarListAdapter.notifyDataSetChanged();
            // Only reached on success; on failure the callback is not run, so the clicked node is
            // never added to the breadcrumb.
            isAdd.sucess();

        }

        @Override
        public void onResponseFailed(String result) {

            prodSelectMyActivity.isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            dismissLoadDialog();
            if (result != null) {
                ToastUtil.showToast(prodSelectMyActivity, returnValue.Message);
            }
        }

    }

    /**
     * 原厂图册/BOM分组数据回调
     */
    class EpcSearchAction_GetCategoryListsNewBOM extends DefaultHttpCallback {

        public EpcSearchAction_GetCategoryListsNewBOM(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            prodSelectMyActivity.isButtonClick = true;


            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);


            // BOM groups arrive without a hierarchy. Flagging each row with isBOM makes
            // onItemClick, the breadcrumb and setParmtTag treat them by the BOM rules.
            List<?> models = returnValue.getPersons("table", Workbench_prodModle.class);

            mList.clear();


            if (models != null) {
                for (int i = 0; i < models.size(); i++) {
                    ((Workbench_prodModle) models.get(i)).isBOM = true;
                }
                mList.addAll(models);
            }


            allCarAdapter.notifyDataSetChanged();
            allCarListAdapter.notifyDataSetChanged();
            // For the root BOM call this is the empty hook; for a drill-down it pushes the clicked
            // group onto the breadcrumb.
            isAdd.sucess();


        }

        @Override
        public void onResponseFailed(String result) {
            prodSelectMyActivity.isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            dismissLoadDialog();
            if (result != null) {
                ToastUtil.showToast(prodSelectMyActivity, returnValue.Message);
            }
        }

    }


    /**
     * 精友配件数据回调，数据均标记为 is_end = 11
     */
    class GetCarOtherOnlyListener extends DefaultHttpCallback {

        /**
         * Handles the parts list for an IsJYEPCData leaf. Each row is forced to is_end "11", so a
         * later click opens ProdMoreSelectActivity with setParmtTag(1, …).
         */
        public GetCarOtherOnlyListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();

            if (result != null) {


                // The mList update and the isAdd call happen only when result is non-null.
                List<Workbench_prodModle> models = returnValue.getPersons("table", Workbench_prodModle.class);


                for (int i = 0; models != null && i < models.size(); i++) {
                    models.get(i).is_end = "11";

                    // Prefers category_desc over categoryname as the shown name when it is
                    // non-empty.
                    models.get(i).categoryname = StringUtil.isEmpty(models.get(i).category_desc) ? models.get(i).categoryname : models.get(i).category_desc;

                }


                mList.clear();
                if (models != null) {
                    mList.addAll(models);
                }

                allCarAdapter.notifyDataSetChanged();
                allCarListAdapter.notifyDataSetChanged();

                isAdd.sucess();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (result != null) {
                ToastUtil.showToast(prodSelectMyActivity, returnValue.Message);
            }
        }

    }

    /**
     * 获取 底部部件接口
     */
    public void epcSearchAction_GetCategoryListsBottm() {
        // Fetches the root categories (id "0") for the bottom strip, with the car's
        // services_type_cy or a fixed fallback. No loading dialog is shown, and its handler
        // neither dismisses one nor runs isAdd.
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryLists", mUser.rentid);
        paramats.setParameter("id", "0");
        paramats.setParameter("serviceType", !StringUtil.isEmpty(prodSelectMyActivity.carModel.services_type_cy) ? prodSelectMyActivity.carModel.services_type_cy : "services");
        new ApiCaller2(new GetCarBottomListener(activity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }

    /**
     * Fills mListBottm only. This handler leaves mList, isAdd and isButtonClick unchanged, so it
     * can finish before or after the main list.
     */
    class GetCarBottomListener extends DefaultHttpCallback {

        public GetCarBottomListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            List<Workbench_prodModle> models = returnValue.getPersons("table", Workbench_prodModle.class);

            mListBottm.clear();
            if (models != null) {
                mListBottm.addAll(models);
            }

            damageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (result != null) {
                ToastUtil.showToast(prodSelectMyActivity, returnValue.Message);
            }
        }

    }


    /**
     * 精友接口
     */
    public void ePCSearchAction_GetJYEasyEPCProductInfo(String vehicleid, String brandCode, String partGroupId, final IsAdd isAdd) {
        // Shows the parts under an IsJYEPCData leaf group. vehicleid and partGroupId come from the
        // clicked node, and brandCode comes from the first response.
        this.isAdd = isAdd;

        showLoadDialog("正在加载，请稍后...");
        Paramats paramats = new Paramats("EPCSearchAction.GetJYEasyEPCProductInfo", mUser.rentid);
        paramats.setParameter("vehicleId", vehicleid);
        paramats.setParameter("brandCode", brandCode);

        paramats.setParameter("partGroupId", partGroupId);
        new ApiCaller2(new GetCarOtherOnlyListener(activity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }


    /**
     * Routes clicks from the four adapter views by parent id. Main-list clicks drill down or open
     * a details screen, bottom-strip clicks drill into that category, and breadcrumb clicks step
     * back.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_allCar:
            case R.id.lv_allCar:

                // Reads the clicked row straight from mList, since the adapters are backed by it;
                // the position indexes that list.
                final Workbench_prodModle workbench_prodModleMList = (Workbench_prodModle) mList.get(position);

                // BOM rows are checked first; every BOM branch ends in a break or return, so they
                // never reach the IsJYEPCData or is_end checks below.
                if (workbench_prodModleMList.isBOM) {
                    //BOM数据没有层级关系，使用 isend 区分是否是最后一层：不是最后一层则调用 epcSearchAction_GetCategoryListsNewBOM，最后一层则跳转零部件列表

                    if (StringUtil.isSame(workbench_prodModleMList.isend, "1")) {
                        // isend "1" marks the last BOM level: it opens PartsListActivity with the
                        // group, the car model, and setParmtTag(3, …).
                        Intent intent = new Intent(prodSelectMyActivity, PartsListActivity.class);
                        intent.putExtra("DATA_KEY", workbench_prodModleMList);
                        intent.putExtra("CAR_DATA_KEY", prodSelectMyActivity.carModel);
                        intent.putExtra("prodMoreParmtModel", setParmtTag(3, workbench_prodModleMList));
                        startActivity(intent);
                        break;
                    } else {


                        // The grid width for the next level comes from the group's
                        // childarraycount, for example "4" gives 4 columns; an empty count gives
                        // 3.
                        if (!StringUtil.isEmpty(workbench_prodModleMList.childarraycount)) {
                            int num_columns = MyIntegerUtils.parseInt(StringUtil.parseEmpty((workbench_prodModleMList.childarraycount)));
                            gv_allCar.setNumColumns(num_columns);
                        } else {
                            gv_allCar.setNumColumns(3);
                        }

                        //否则调用bom接口
                        if (prodSelectMyActivity.isButtonClick) {
                            // Disables further drill-downs until the BOM handler's reply sets the
                            // flag back.
                            prodSelectMyActivity.isButtonClick = false;

                            //调用bom展示图片接口
                            epcSearchAction_GetCategoryListsNewBOM(workbench_prodModleMList.isend,workbench_prodModleMList.groupid, new IsAdd() {//层级结构
                                @Override
                                public void sucess() {


                                    mListTop.add(workbench_prodModleMList);
                                    carTypeAdapter.notifyDataSetChanged();
                                    isHintBottomVisible();
                                }
                            });
                        } else {
                            // While a request is pending, a second click only shows the loading
                            // dialog. The analytics call is made here because the return skips the
                            // one at the end.
                            showLoadDialog();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }

                    }


                    break;
                }

                // On the IsJYEPCData path, non-leaf navigation uses the local tree in maps, and
                // only leaves and is_end "11" rows lead elsewhere.
                if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {

                    // is_end "11" rows here are the parts loaded by GetCarOtherOnlyListener; tag 1
                    // sends their materialuuid and the brandUUID from the first response.
                    if (StringUtil.isSame(workbench_prodModleMList.is_end, "11")) {//跳转到ProdMoreSelectActivity

                        Intent intent = new Intent(activity, ProdMoreSelectActivity.class);
                        intent.putExtra("prodMoreParmtModel", setParmtTag(1, workbench_prodModleMList));
                        startActivity(intent);
                    } else {

                        // A leaf group has no local children, so its parts are fetched; the node
                        // becomes a crumb only once they arrive. intPagerThrid and maps are not
                        // changed.
                        if (StringUtil.isSame(workbench_prodModleMList.leaf, "1")) {//最后一个节点 获取精友配件数据


                            ePCSearchAction_GetJYEasyEPCProductInfo(workbench_prodModleMList.vehicleid, brandCode, workbench_prodModleMList.id, new IsAdd() {
                                @Override
                                public void sucess() {


                                    mListTop.add(workbench_prodModleMList);
                                    carTypeAdapter.notifyDataSetChanged();
                                    isHintBottomVisible();
                                }
                            });


                            break;
                        }
                        // Example: from the roots (depth 0), clicking node A sets depth 1, stores
                        // A's children as maps[1] and shows them, with mListTop now [A]. A node
                        // without children shows an empty list.
                        intPagerThrid ++;

                        mListTop.add(workbench_prodModleMList);


                        mList.clear();
                        maps.put(intPagerThrid, workbench_prodModleMList.workbench_prodModles != null ? workbench_prodModleMList.workbench_prodModles : new ArrayList<Workbench_prodModle>());
                        mList.addAll(maps.get(intPagerThrid));

                        allCarAdapter.notifyDataSetChanged();
                        allCarListAdapter.notifyDataSetChanged();
                        carTypeAdapter.notifyDataSetChanged();
                        isHintBottomVisible();
                    }

                    break;
                }

                // Server-paged path: is_end "0" fetches the child categories, "1" fetches the
                // detail, and "11" opens the details screen. Each fetch is guarded by
                // isButtonClick.
                if (workbench_prodModleMList.is_end.equals("0") && !"11".equals(workbench_prodModleMList.is_end)) {

                    if (prodSelectMyActivity.isButtonClick) {
                        prodSelectMyActivity.isButtonClick = false;


                        epcSearchAction_GetCategoryLists(workbench_prodModleMList.id, new IsAdd() {
                            @Override
                            public void sucess() {


                                mListTop.add(workbench_prodModleMList);
                                carTypeAdapter.notifyDataSetChanged();
                                isHintBottomVisible();
                            }
                        });
                    } else {
                        showLoadDialog();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                } else if (workbench_prodModleMList.is_end.equals("1") && !"11".equals(workbench_prodModleMList.is_end)) {
                    if (prodSelectMyActivity.isButtonClick) {
                        prodSelectMyActivity.isButtonClick = false;

                        epcSearchAction_GetCategoryListDetail(workbench_prodModleMList.id, new IsAdd() {
                            @Override
                            public void sucess() {


                                mListTop.add(workbench_prodModleMList);
                                carTypeAdapter.notifyDataSetChanged();
                                isHintBottomVisible();
                            }
                        });
                    } else {
                        showLoadDialog();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                } else if (workbench_prodModleMList.is_end.equals("11")) {//跳转到ProdMoreSelectActivity

                    // tag 2 sends the categorycode and the car model's branduuid in place of a
                    // material id.
                    Intent intent = new Intent(activity, ProdMoreSelectActivity.class);
                    intent.putExtra("prodMoreParmtModel", setParmtTag(2, workbench_prodModleMList));
                    startActivity(intent);
                }

                break;

            case R.id.gv_damage:

                // The bottom strip uses the same isButtonClick guard. A row that leads to no
                // request (is_end neither "0" nor "1") re-enables clicks right away, so the flag
                // is not left off.
                if (prodSelectMyActivity.isButtonClick) {
                    prodSelectMyActivity.isButtonClick = false;
                    // Read from mListBottm, because DamageAdapter.getItem returns null.
                    final Workbench_prodModle workbench_prodModleBottom = (Workbench_prodModle) mListBottm.get(position);


                    if (workbench_prodModleBottom.is_end.equals("0") && !"11".equals(workbench_prodModleBottom.is_end)) {

                        epcSearchAction_GetCategoryLists(workbench_prodModleBottom.id, new IsAdd() {
                            @Override
                            public void sucess() {


                                mListTop.add(workbench_prodModleBottom);
                                carTypeAdapter.notifyDataSetChanged();
                                isHintBottomVisible();
                            }
                        });


                    } else if (workbench_prodModleBottom.is_end.equals("1") && !"11".equals(workbench_prodModleBottom.is_end)) {
                        epcSearchAction_GetCategoryListDetail(workbench_prodModleBottom.id, new IsAdd() {
                            @Override
                            public void sucess() {


                                mListTop.add(workbench_prodModleBottom);
                                carTypeAdapter.notifyDataSetChanged();
                                isHintBottomVisible();
                            }
                        });

                    } else {
                        prodSelectMyActivity.isButtonClick = true;
                    }
                } else {
                    showLoadDialog();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                break;


            case R.id.hl_lv:


                // Resets the header text, and the grid width is set from the breadcrumb before
                // reloading.
                tv_searchOrcJ.setText("层级:");

                Workbench_prodModle model = (Workbench_prodModle) mListTop.get(position);

                // The first crumb always gets 3 columns. A later crumb gets the clicked crumb's
                // own childarraycount when the crumb before it has a non-empty count, otherwise 3.
                if(position != 0){
                    Workbench_prodModle modelF = (Workbench_prodModle) mListTop.get(position - 1);

                    if (!StringUtil.isEmpty(modelF.childarraycount)) {
                        int num_columns = MyIntegerUtils.parseInt(StringUtil.parseEmpty((model.childarraycount)));
                        gv_allCar.setNumColumns(num_columns);
                    } else {
                        gv_allCar.setNumColumns(3);
                    }
                }else{
                    gv_allCar.setNumColumns(3);
                }


                // A BOM crumb reloads the group list that contained it, using its parentgroupid,
                // and respects the pending-request guard.
                if (model.isBOM) {
                    if (!prodSelectMyActivity.isButtonClick) {

                        showLoadDialog();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);


                        return;
                    } else {
                        prodSelectMyActivity.isButtonClick = false;
                        epcSearchAction_GetCategoryListsNewBOM(model.isend,model.parentgroupid, new IsAdd() {
                            @Override
                            public void sucess() {

                            }
                        });

                    }
                } else {

                    if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {


                        mList.clear();
                        // Example: with mListTop [A, B] at depth 2, clicking A (position 0) shows
                        // maps[0], the roots, sets depth 0, and trims the bar to empty. Clicking B
                        // (position 1) shows maps[1], A's children.
                        intPagerThrid = position;
                        mList.addAll(maps.get(position));

                        allCarAdapter.notifyDataSetChanged();
                        allCarListAdapter.notifyDataSetChanged();

                    } else {
                        // Without the local tree, the crumb's parentid is used to re-request the
                        // list the crumb was chosen from. The empty hook pushes nothing, since the
                        // crumb was already there.
                        epcSearchAction_GetCategoryLists(model.parentid, new IsAdd() {
                            @Override
                            public void sucess() {

                            }
                        });
                    }


                }


                // Drops the clicked crumb and every crumb after it. The next drill-down pushes a
                // new node in its place.
                List<Workbench_prodModle> models = new ArrayList<>();
                for (int i = position; i < mListTop.size(); i++) {
                    models.add((Workbench_prodModle) mListTop.get(i));
                }
                mListTop.removeAll(models);
                carTypeAdapter.notifyDataSetChanged();


                isHintBottomVisible();
                break;

            default:
                break;
        }

        // Records every click that was not cut short by the pending-request return.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    /**
     * 点击带入数据
     */
    public ProdMoreParmtModel setParmtTag(int tag, Workbench_prodModle workbench_prodModleMList) {
        // Builds the parameters for ProdMoreSelectActivity or PartsListActivity. The car-level
        // fields are shared; tag picks the item-level fields: 1 for IsJYEPCData parts, 2 for
        // is_end "11" categories, 3 for a BOM leaf group.
        ProdMoreParmtModel prodMoreParmtModel = new ProdMoreParmtModel();

        prodMoreParmtModel.bullet = prodSelectMyActivity.carModel.name;//车型名
        prodMoreParmtModel.bulletId = prodSelectMyActivity.carModel.id;//车型id
        prodMoreParmtModel.bulletImg = prodSelectMyActivity.carModel.picurl;//车型图片
        prodMoreParmtModel.VIN = prodSelectMyActivity.carModel.vin;//车架号
        prodMoreParmtModel.bom_table_suffix = bom_table_suffix;//bom表名
        prodMoreParmtModel.bom_main_key_uuid = bom_main_key_uuid;//bom主键uuid
        // Always sent empty; the car model id goes in bulletId above.
        prodMoreParmtModel.vehicleId = "";//车型id
        prodMoreParmtModel.IsJYEPCData = isJYEPCData;//是否为精友数据


        prodMoreParmtModel.customerFitCarUUID = StringUtil.parseEmpty((prodSelectMyActivity.carModel.uuid));
        prodMoreParmtModel.mainKey = StringUtil.parseEmpty(prodSelectMyActivity.carModel.bommainkey);
        prodMoreParmtModel.mainKeyUUID = StringUtil.parseEmpty(prodSelectMyActivity.carModel.mainkeyuuid);

        prodMoreParmtModel.default_icon = StringUtil.parseEmpty(workbench_prodModleMList.default_icon);

        prodMoreParmtModel.prodId = workbench_prodModleMList.id;
        prodMoreParmtModel.pic = workbench_prodModleMList.default_icon;
        prodMoreParmtModel.customerUUID = workbench_prodModleMList.uuid;


        switch (tag) {
            // brandId comes from the first response's BrandUUID, and oeId from the part's
            // materialuuid. The category code and name are left empty in favour of GroupCode and
            // category_name_jy.
            case 1:
                prodMoreParmtModel.proName = workbench_prodModleMList.categoryname;
                prodMoreParmtModel.oeId = workbench_prodModleMList.materialuuid;
                prodMoreParmtModel.brandId = brandUUID;

                prodMoreParmtModel.category_code = "";
                prodMoreParmtModel.category_name = "";

                prodMoreParmtModel.GroupCode = StringUtil.parseEmpty(workbench_prodModleMList.groupcode);

                prodMoreParmtModel.tag = 1;
                prodMoreParmtModel.category_name_jy = StringUtil.parseEmpty(workbench_prodModleMList.categoryname);

                prodMoreParmtModel.isBOM = workbench_prodModleMList.isBOM;


                break;


            // brandId comes from carModel.branduuid. category_name prefers category_desc and falls
            // back to categoryname when the description is empty.
            case 2:

                prodMoreParmtModel.proName = workbench_prodModleMList.categoryname;
                prodMoreParmtModel.oeId = "";
                prodMoreParmtModel.brandId = StringUtil.parseEmpty((prodSelectMyActivity.carModel.branduuid));

                prodMoreParmtModel.category_code = workbench_prodModleMList.categorycode;
                prodMoreParmtModel.category_name = StringUtil.isEmpty(workbench_prodModleMList.category_desc) ? workbench_prodModleMList.categoryname : workbench_prodModleMList.category_desc;

                prodMoreParmtModel.GroupCode = "";

                prodMoreParmtModel.tag = 2;

                prodMoreParmtModel.category_name_jy = StringUtil.parseEmpty((workbench_prodModleMList.category_name_jy));
                prodMoreParmtModel.isBOM = workbench_prodModleMList.isBOM;


                break;
            // BOM leaves carry no single product, so the item fields set above are blanked. tag is
            // still set to 2, and isBOM stays set, telling the receiver the group is a BOM one.
            case 3:

                prodMoreParmtModel.proName = "";
                prodMoreParmtModel.default_icon = "";

                prodMoreParmtModel.prodId = "";
                prodMoreParmtModel.pic = "";
                prodMoreParmtModel.oeId = "";
                prodMoreParmtModel.customerUUID = "";

                prodMoreParmtModel.GroupCode = "";

                prodMoreParmtModel.tag = 2;

                prodMoreParmtModel.isBOM = workbench_prodModleMList.isBOM;


                break;
        }

        return prodMoreParmtModel;


    }



    /*******
     * 根据选中的类别设置标题，并切换底部部件和层级栏的显示
     * ********/
    public void isHintBottomVisible() {
        // Only selected tabs change the screen; if more than one is selected, the last one in
        // listItem decides the title and the bottom strip.
        for (int i = 0; i < prodSelectMyActivity.listItem.size(); i++) {
            ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) prodSelectMyActivity.listItem.get(i);
            if (prodSelectMyHvModel.isSelect) {

                switch (prodSelectMyHvModel.str_message) {
                    case "维修件":
                        tv_allCarName.setText("维修件");
                        break;
                    case "事故件":
                        tv_allCarName.setText("事故件");
                        break;
                    case "保养件":
                        tv_allCarName.setText("保养件");
                        break;
                    case "常用件":
                        tv_allCarName.setText("常用件");
                        break;

                    // Any other label shows 原厂图册 when it matches that text, and 原厂BOM otherwise.
                    default:
                        if (StringUtil.isSame(prodSelectMyHvModel.str_message, "原厂图册")) {
                            tv_allCarName.setText("原厂图册");
                        } else {
                            tv_allCarName.setText("原厂BOM");
                        }

                        break;

                }

                // The bottom strip shows only on the 維修件 tab, and only when the breadcrumb is
                // empty; on any other tab it stays hidden.
                if (StringUtil.isSame(prodSelectMyHvModel.str_message, "维修件")) {
                    if (!(mListTop != null && mListTop.size() == 0)) {
                        lr_bottm.setVisibility(View.GONE);
                    } else {
                        lr_bottm.setVisibility(View.VISIBLE);
                    }
                } else {
                    lr_bottm.setVisibility(View.GONE);
                }

            }
        }

        // With no crumbs the tab title row shows; once a crumb exists, the layer row shows in its
        // place.
        if (mListTop != null && mListTop.size() == 0) {
            lr_searchOrcJ.setVisibility(View.GONE);
            lr_allCarName.setVisibility(View.VISIBLE);
        } else {
            lr_searchOrcJ.setVisibility(View.VISIBLE);
            lr_allCarName.setVisibility(View.GONE);
        }

    }


    /*******
     * 底部部件
     * ********/
    class ViewHolderDamage {
        TextView tv_name;
    }

    /**
     * Renders mListBottm as plain category names. getItem returns null, so click handling reads
     * mListBottm by position instead.
     */
    class DamageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListBottm.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderDamage holder;
            // Reuses a recycled row and its stored holder, so the layout is inflated only for new
            // rows.
            if (convertView == null) {
                holder = new ViewHolderDamage();
                convertView = LayoutInflater.from(prodSelectMyActivity).inflate(R.layout.item_textview, null);
                holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolderDamage) convertView.getTag();
            }
            Workbench_prodModle model = (Workbench_prodModle) mListBottm.get(position);
            holder.tv_name.setText(model.categoryname);
            return convertView;
        }
    }


    /*******
     * 顶部层级
     * ********/
    class ViewHolderCarType {
        TextView tv_name;
    }

    /**
     * Renders mListTop as the breadcrumb bar. Like DamageAdapter, it returns null from getItem,
     * and onItemClick indexes mListTop directly.
     */
    class CarTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListTop.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderCarType holder;
            if (convertView == null) {
                holder = new ViewHolderCarType();
                convertView = LayoutInflater.from(prodSelectMyActivity).inflate(R.layout.item_textview_error, null);
                holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderCarType) convertView.getTag();
            }
            Workbench_prodModle model = (Workbench_prodModle) mListTop.get(position);

            // Label source: groupname for BOM nodes, name on the IsJYEPCData path, and
            // categoryname for everything else.
            if (model.isBOM) {
                holder.tv_name.setText(model.groupname);

            } else {
                if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {
                    holder.tv_name.setText(model.name);
                } else {
                    holder.tv_name.setText(model.categoryname);
                }
            }

            return convertView;
        }
    }


}
