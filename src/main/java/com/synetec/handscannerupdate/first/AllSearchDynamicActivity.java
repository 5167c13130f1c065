/*
 * Builds a query form for the report screen picked by the "pag" extra. getDynamicControl fetches a
 * list of form controls from the ERP server, and MyAdapter draws one ListView row per control,
 * using a text, scan, lookup, dropdown or date-range layout depending on the control's CtrlType.
 * Every value the user types, scans, takes from history, picks in a lookup dialog or chooses in a
 * popup goes into map through saveMapModel, keyed by row position, and getMapModel reads it back,
 * so rows are redrawn from map rather than from their views. On 8_1, 8_2 and 8_3, onResume
 * registers hardware and Bluetooth scanner callbacks that feed scanDatas, and onPause removes
 * them. The query button under the last row either returns map and dynamicModles as the activity
 * result or, for 8_3 and one 9_1 case, opens a follow-up screen with them.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.CheckModle;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Parametere;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.warehouse.ChainStorageActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.StockFlowActivity;
import com.synetec.handscannerupdate.warehouse.model.ListItems;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询
 */

public class AllSearchDynamicActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {
    TextView tv_title_name;
    ListView listView;
    /**
     * Set from the intent's "pag" extra in onCreate. It chooses the type string in initView, the
     * server action in getDynamicControl, and every page-specific branch in the adapter, in
     * scanning and in the query button.
     */
    String pag = "";
    /**
     * Control definitions parsed from the server's ctlData table. A control's index in this list
     * is both its row position in the ListView and its key in map, so reordering or inserting
     * entries would attach saved values to the wrong controls.
     */
    ArrayList<DynamicControlModle> dynamicModles = new ArrayList<>();

    /**
     * 当前选择的是哪一个条目，用于给条目赋值
     */
    int nowSelectPosition;
    /**
     * Saved input for each row position. In each SaveSearchModel, getMapModel reads the display
     * name as type 0, start and end dates as 1 and 2, the typed range start and end as 3 and 4,
     * and the id key as 5. The row's control name is stored as well. The whole map travels to the
     * next screen as a Serializable extra.
     */
    Map<Integer, SaveSearchModel> map = new HashMap<>();
    /**
     * Created in initView but attached to listView only when the control list arrives, so notify
     * calls made before that redraw nothing.
     */
    MyAdapter mAdapter;

    /**
     * Built by the first tap on a start or end date field and reused for every later tap. SaveData
     * uses isStartPag and nowSelectPosition, not the picker, to decide which field gets the picked
     * date.
     */
    DataPickerPopWindow dataPickerPopWindow;
    /**
     * -1 means no date has been picked yet. While it holds, getView refills default date ranges on
     * 8_2, 8_3, 9_1 and 10_1 on every redraw. A start or end tap sets 1 or 2 so that SaveData
     * knows which bound to fill, and a reset sets -99. Either change stops the default refill.
     */
    int isStartPag = -1;
    /**
     * Lookup category for the fuzzy-search dialog. showTopEdit sets it before opening the dialog,
     * and the dialog's itemclick reads it again to decide which result fields to store.
     */
    int tag = 0;
    /**
     * Checkbox state of the last row on 8_1 and 3_6, kept across redraws.
     */
    boolean stkidChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_allstatistics);
        // These four extras overwrite the field defaults. A missing extra makes the field null
        // instead of "". barCode, whidName and whid are read only by the 8_2 defaults in getView.
        pag = getIntent().getStringExtra("pag");
        barCode = getIntent().getStringExtra("barCode");
        whidName = getIntent().getStringExtra("whidName");
        whid = getIntent().getStringExtra("whid");

        // initView must run after pag is read, because it picks the server request from pag.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is wired only on these three pages. The registrations here are paired with the
        // removals in onPause, so the listeners exist only between resume and pause.
        if ("8_3".equals(pag) || "8_2".equals(pag) || "8_1".equals(pag)) {
            //扫码广播
            Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
                @Override
                public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                    // Of the values the broadcast delivers, scanDatas uses only the scanned text
                    // itself.
                    scanDatas(value, barcodePIDStr, originalCode);
                }
            });

            // The Bluetooth scanner keeps a single listener slot on a shared instance. Setting it
            // here replaces whatever listener was there, and onPause clears it with null.
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                @Override
                public void bleSucess() {

                }

                @Override
                public void bleSucessBarcode(String s, final String barcodePIDStr, String pkNums, String barcode3, final String originalCode) {
                    scanDatas(s, barcodePIDStr, originalCode);
                }

                @Override
                public void failue() {

                }
            });
        }

    }

    /**
     * Writes a scanned value into the form and redraws. On 8_1 the value goes to row 8, and a
     * shelf-code link (one containing "http" and "a=hj") is cut down to the text between "c=" and
     * the next "&". For example, text ending in "&c=A01&y=2" stores "A01". Any other scan is
     * stored as-is, and on the other pages it goes to row 0.
     */
    public void scanDatas(String s, final String barcodePIDStr, final String originalCode) {
        if("8_1".equals(pag)){
            // stkid starts as the raw scan and is replaced only when the text is a shelf link.
            String stkid = s;
            //货架码链接：取 c= 参数作为货位
            if (s.toLowerCase().contains("http") && s.toLowerCase().contains("a=hj")) {
                String  whid = s.substring(s.indexOf("x=")+2);
                if(whid.indexOf("&")>0){
                    whid = whid.substring(0,whid.indexOf("&"));
                }
                 stkid = s.substring(s.indexOf("c=")+2);
                if(stkid.indexOf("&")>0){
                    stkid = stkid.substring(0,stkid.indexOf("&"));
                }

            }
            // 8_1 sends scans to row 8 and every other page sends them to row 0. A scan that
            // arrives before that row is loaded is ignored.
            if (dynamicModles.size() > 8) {
                // saveMapModel replaces every field of the row, so a scan also clears any id key
                // or dates saved there. The row's control name is stored alongside it.
                saveMapModel(8,"",stkid,"","","","",dynamicModles.get(8).getName());
            }
        }else if (!dynamicModles.isEmpty()) {
            saveMapModel(0,"",s,"","","","",dynamicModles.get(0).getName());
        }
        // Runs even when no row was written. Rows are rebuilt from map either way.
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if ("8_3".equals(pag) || "8_2".equals(pag) || "8_1".equals(pag)) {
            // Mirrors the registration in onResume for the same three pages.
            Common.getInstance(this).unRegisterScanBroadCast2();
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
        }
    }


    /**
     * Binds the title and list views, creates the adapter and starts the control-model request for
     * the current pag.
     */
    public void initView() {
        tv_title_name = (TextView) findViewById(R.id.title_name);
        listView = (ListView) findViewById(R.id.listView);
        mAdapter = new MyAdapter();
        initDatas();
        //当pag是1的时候是 客户对账单统计  pag值是2的时候是  供应商对账单统计
        if ("1".equals(pag)) {
            getDynamicControl("");

        } else if ("2".equals(pag)) {
            getDynamicControl("");
        } else if ("3_1".equals(pag)) {
            //销售单汇总表
            getDynamicControl("");
        } else if ("3_2".equals(pag)) {
            //销售开单汇总
            getDynamicControl("BillAggregate");
        } else if ("3_3".equals(pag)) {
            //销售商品汇总
            getDynamicControl("CommoditySummary");
        } else if ("3_4".equals(pag)) {
            //销售客户汇总
            getDynamicControl("CustomerSummary");
        } else if ("3_5".equals(pag)) {
            //销售业务员汇总
            getDynamicControl("SalesmenSummary");
        } else if ("3_6".equals(pag)) {
            //销售门店汇总
            getDynamicControl("StoreSummary");
        } else if ("3_7".equals(pag)) {
            //销售商品-商品分类排行
            getDynamicControl("ProdtypeSummary");
        }else if("3_8".equals(pag)){
            //销售客户-部门汇总
            getDynamicControl("CusDepartmentSummary");

        }else if("3_9".equals(pag)){
            //销售开单-部门汇总
            getDynamicControl("BillDepartmentSummary");
        } else if ("4_1".equals(pag)) {
            //采购单汇总表
            getDynamicControl("");
        } else if ("4_2".equals(pag)) {
            //采购开单汇总
            getDynamicControl("BillSummary");
        } else if ("4_3".equals(pag)) {
            //采购商品汇总
            getDynamicControl("CommoditySummary");
        } else if ("4_4".equals(pag)) {
            //采购供应商汇总
            getDynamicControl("SupplierSummary");
        } else if ("4_5".equals(pag)) {
            //采购业务员汇总
            getDynamicControl("BuyerSummary");
        } else if ("4_6".equals(pag)) {
            //采购门店汇总
            getDynamicControl("StoreSummary");
        } else if ("5_1".equals(pag)) {
            //进销存汇总
            getDynamicControl("CommoditySummary");
        } else if ("5_2".equals(pag)) {
            //进销存汇总
            getDynamicControl("WhidSummary");
        } else if ("5_3".equals(pag)) {
            //进销存汇总
            getDynamicControl("SupplierSummary");
        } else if ("5_4".equals(pag)) {
            //进销存汇总
            getDynamicControl("StoreSummary");
        } else if ("6_1".equals(pag)) {
            //库存明细
            getDynamicControl("InventoryDetail");
        } else if ("6_2".equals(pag)) {
            //库存商品汇总
            getDynamicControl("CommoditySummary");
        } else if ("6_3".equals(pag)) {
            //库存仓库汇总
            getDynamicControl("WhidSummary");
        } else if ("7_1".equals(pag)) {
            //配送明细
            getDynamicControl("DisDetail");
        } else if ("7_2".equals(pag)) {
            //配送客户汇总
            getDynamicControl("CustomerSummary");
        } else if ("7_3".equals(pag)) {
            //配送物流公司汇总
            getDynamicControl("FreightCompanyName");
        } else if ("7_4".equals(pag)) {
            //配送门店汇总
            getDynamicControl("StoreSummary");
        } else if ("8_1".equals(pag)) {
            //库存视图
            getDynamicControl("");
        } else if ("8_2".equals(pag)) {
            //流水查询
            getDynamicControl("");
        } else if ("8_3".equals(pag)) {
            //商品库存流水
            getDynamicControl("");
        } else if ("8_4".equals(pag)) {
            //库存预警
            getDynamicControl("");
        } else if (StringUtil.isSame("9_1", pag)) {
            //联盟销售统计
            getDynamicControl("");
        } else if (StringUtil.isSame("10_1", pag)) {
            //套餐统计
            getDynamicControl("");
        } else if (StringUtil.isSame("11_1", pag)) {
            //获取联盟订单统计
            getDynamicControl("");
        } else if (StringUtil.isSame("12_1", pag)) {
            //联盟客户统计
            getDynamicControl("");
        } else if (StringUtil.isSame("12_2", pag)) {
            //联盟供应商统计
            getDynamicControl("");
        } else if (StringUtil.isSame("13_1", pag)) {
            //上架信息统计
            getDynamicControl("");
        } else if (StringUtil.isSame("14_1", pag)) {
            //获取客户未平衡单
            getDynamicControl("");
        } else if (StringUtil.isSame("14_2", pag)) {
            //获取销售分析分析
            getDynamicControl("");
        } else if (StringUtil.isSame("14_3", pag)) {
            //收款单
            getDynamicControl("");
        } else if (StringUtil.isSame("14_4", pag)) {
            //电商商品统计
            getDynamicControl("E-commerceCommodity");
        } else if (StringUtil.isSame("15_1", pag)) {
            //采购计划获取列表数据
            getDynamicControl("");
        } else if (StringUtil.isSame("16_1", pag)) {
            //盘点明细
            getDynamicControl("SearchStkCheckDetail");
        } else if (StringUtil.isSame("17_1", pag)) {
            //来货单
            getDynamicControl("");
        }

    }

    public void initDatas() {
        tv_title_name.setText("查询");
    }

    /**
     * Row adapter over dynamicModles. getItem returns null and getItemId returns 0, so rows are
     * identified only by position, which matches the position keys used in map.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dynamicModles.size();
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
         * Builds one form row from dynamicModles.get(position) and the saved entry
         * map.get(position), then wires each control so that edits flow back through saveMapModel.
         * Position is the only link between the row, its control definition and its saved value.
         */
        @Override
        public View getView(final int position, View connvertView, ViewGroup parent) {
            // A fresh row view is inflated on every call and convertView is ignored. Because of
            // this, each listener below is attached exactly once to a new view and never stacks.
            // The values shown come only from dynamicModles, map and stkidChecked.
            final ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(AllSearchDynamicActivity.this).inflate(R.layout.item_u_allstatiscssearch_dynamic, null);
            holder.tishi = (TextView) view.findViewById(R.id.tishi);
            holder.lr_style_text = (LinearLayout) view.findViewById(R.id.lr_style_text);
            holder.tv_style_text_title = (TextView) view.findViewById(R.id.tv_style_text_title);
            holder.tv_style_text_context = (TextView) view.findViewById(R.id.tv_style_text_context);
            holder.et_style_text_context = (EditText) view.findViewById(R.id.et_style_text_context);
            holder.rl_style_text_imgChang = (RelativeLayout) view.findViewById(R.id.rl_style_text_imgChang);
            holder.img_style_text_imgChang = (ImageView) view.findViewById(R.id.img_style_text_imgChang);
            holder.lr_style_time = (LinearLayout) view.findViewById(R.id.lr_style_time);
            holder.tv_style_time_title = (TextView) view.findViewById(R.id.tv_style_time_title);
            holder.et_style_time_chuanJiantimeStart = (EditText) view.findViewById(R.id.et_style_time_chuanJiantimeStart);
            holder.et_style_time_chuanJiantimeEnd = (EditText) view.findViewById(R.id.et_style_time_chuanJiantimeEnd);
            holder.lr_chaXun = (LinearLayout) view.findViewById(R.id.lr_chaXun);
            holder.tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
            holder.tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
            holder.rl_congZhiSearch = (RelativeLayout) view.findViewById(R.id.rl_congZhiSearch);
            holder.view1 = view.findViewById(R.id.view1);
            holder.lr_stkid = (LinearLayout) view.findViewById(R.id.lr_stkid);
            holder.tv_stkidTag = (TextView) view.findViewById(R.id.tv_stkidTag);
            holder.rl_ck = (RelativeLayout) view.findViewById(R.id.rl_ck);
            holder.ck = (CheckBox) view.findViewById(R.id.ck);
            view.setTag(holder);

            // The CtrlType string is normalized with MyStringUtil.SubZero and mapped to a layout
            // style for xianOrYing. 1 gives the scan input (style 0), 2 the dropdown (4), 3 the
            // lookup text (1), 4 and 5 the date range (3), and 0 the plain input (2). Any other
            // value leaves the inflated layout's own visibility untouched.
            if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context,
                        holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);

            } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context,
                        holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);

            } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context,
                        holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);

            } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context,
                        holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
                // The date block has its own title and hint views, which xianOrYing does not set,
                // so they are filled here. Both the start and end fields use the same placeholder
                // text.
                holder.tv_style_time_title.setText(dynamicModles.get(position).getDisplayText());
                holder.et_style_time_chuanJiantimeStart.setHint(dynamicModles.get(position).getPlaceholderText());
                holder.et_style_time_chuanJiantimeEnd.setHint(dynamicModles.get(position).getPlaceholderText());
            } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context,
                        holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
            } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context,
                        holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
                holder.tv_style_time_title.setText(dynamicModles.get(position).getDisplayText());
                holder.et_style_time_chuanJiantimeStart.setHint(dynamicModles.get(position).getPlaceholderText());
                holder.et_style_time_chuanJiantimeEnd.setHint(dynamicModles.get(position).getPlaceholderText());
            }

            //库存视图和门店汇总：最后一项下显示勾选框
            if (StringUtil.isSame(pag, "8_1") || StringUtil.isSame(pag, "3_6")) {
                // lr_stkid is made visible only on the last row. The label, checked state and
                // listeners are still applied to every row's copy, and each copy writes the same
                // stkidChecked field.
                if (position == dynamicModles.size() - 1) {
                    holder.lr_stkid.setVisibility(View.VISIBLE);
                }
                if (StringUtil.isSame(pag, "8_1")) {
                    holder.tv_stkidTag.setText("空货架位");
                } else {
                    holder.tv_stkidTag.setText("仅统计下级连锁");
                }
                // The stored state is applied before the change listener is attached. The box
                // therefore shows the value kept across redraws, which are frequent because every
                // notify rebuilds each row.
                holder.ck.setChecked(stkidChecked);
                holder.ck.setOnCheckedChangeListener((buttonView, isChecked) -> stkidChecked = isChecked);
                // Tapping the surrounding area flips the box. The change listener above then
                // records the new state in stkidChecked.
                holder.rl_ck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.ck.isChecked()) {
                            holder.ck.setChecked(false);
                        } else {
                            holder.ck.setChecked(true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


            //商品库存流水
            if (pag.equals("8_3") || pag.equals("8_2") || pag.equals("10_1") || pag.equals("9_1")) {
                if (pag.equals("10_1")) {
                    //获取套餐统计
                    if (isStartPag == -1 && "4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        String startTime = MyTimeUtils.getOld30Dates();
                        String endTime = MyTimeUtils.getTime1();
                        saveMapModel(position, "", "", startTime, endTime, "", "", dynamicModles.get(position).getName());
                    }

                } else if (pag.equals("9_1")) {
                    //联盟销售统计
                    if (isStartPag == -1 && "4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        String startTime = MyTimeUtils.getOld30Dates();
                        String endTime = MyTimeUtils.getTime1();
                        saveMapModel(position, "", "", startTime, endTime, "", "", dynamicModles.get(position).getName());
                    }

                } else {
                    //流水查询，商品库存流水,默认仓库为传入的仓库
                    if (pag.equals("8_2")) {
                        // A scan-input row starts with the barCode extra, but only when the row
                        // has no entry yet. A value the user entered later is not overwritten on
                        // redraw.
                        if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                            //默认商品前缀和条码
                            if (map.get(position) == null) {
                                saveMapModel(position, "", barCode, "", "", "", "", dynamicModles.get(position).getName());
                            }
                        } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                            // Only row 1 of lookup type gets the warehouse from the extras: whid
                            // becomes the id key and whidName the display name. This happens only
                            // while the name is empty. getMapModel returns "" for a missing row,
                            // so a fresh form qualifies.
                            if (position == 1 && StringUtil.isEmpty(getMapModel(1, 0))) {
                                saveMapModel(position, whid, whidName, "", "", "", "", dynamicModles.get(position).getName());
                            }
                        }
                    }

                    // 8_2 and 8_3 default to the range from MyTimeUtils.getNowMonthFirstDay to
                    // MyTimeUtils.getTime1, under the same isStartPag == -1 rule as above.
                    if (isStartPag == -1 && "4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        String startTime = MyTimeUtils.getNowMonthFirstDay();
                        String endTime = MyTimeUtils.getTime1();
                        saveMapModel(position, "", "", startTime, endTime, "", "", dynamicModles.get(position).getName());
                    }
                }

            }

            // On pages 1 and 2, the two range fields accept only decimal numbers.
            if(StringUtil.isSame(pag, "1") || StringUtil.isSame(pag, "2")) {
                holder.et_style_time_chuanJiantimeStart.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_style_time_chuanJiantimeEnd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            // Only the exact string "true" marks a row as required. INVISIBLE, unlike GONE, keeps
            // the marker's space in the layout when it is hidden.
            if ("true".equals(dynamicModles.get(position).getRequired())) {
                holder.tishi.setVisibility(View.VISIBLE);
            } else {
                holder.tishi.setVisibility(View.INVISIBLE);
            }
            // The icon at the right of a text row acts by control type. Type 3 opens the history
            // screen with request code 3, type 2 opens a choice popup, and type 1 opens the camera
            // scanner with request code 99. nowSelectPosition records the row so that
            // onActivityResult knows where to store what comes back.
            holder.rl_style_text_imgChang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        //查看历史纪录
                        nowSelectPosition = position;
                        Intent intent = new Intent(AllSearchDynamicActivity.this, AllSearchHistoryActivity.class);
                        intent.putExtra("data_source", dynamicModles.get(position).SuggestModel.getDataSource());
                        startActivityForResult(intent, 3);
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        //选择
                        if(StringUtil.isSame(pag, "3_6") && (position == dynamicModles.size() - 1)){
                            new SelectPicPopupWindow03(AllSearchDynamicActivity.this, 88, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object select2) {
                                    List<CheckModle> select = (List<CheckModle>) select2;
                                    StringBuffer sb = new StringBuffer();
                                    StringBuffer sbName = new StringBuffer();
                                    // Each checked index is turned into a code: 0→3, 1→0, 2→1,
                                    // 3→2, 4→4. Codes and names are joined, each followed by a
                                    // comma. For example, checking boxes 0 and 2 saves the key
                                    // "3,1," and the two names, each ending in a comma. An empty
                                    // selection saves "" for both.
                                    for (int i = 0; i < select.size(); i++) {
                                        if (select.get(i).isSelect) {
                                            switch (i) {
                                                case 0:
                                                    sb.append("3,");
                                                    break;
                                                case 1:
                                                    sb.append("0,");
                                                    break;
                                                case 2:
                                                    sb.append("1,");
                                                    break;
                                                case 3:
                                                    sb.append("2,");
                                                    break;
                                                case 4:
                                                    sb.append("4,");
                                                    break;
                                            }
                                            sbName.append(select.get(i).name + ",");
                                        }
                                    }
                                    saveMapModel(position, sb.toString(), sbName.toString(), "", "", "", "", dynamicModles.get(position).getName());
                                    // Rebuilds all rows so that the chosen names appear in this
                                    // row's text.
                                    mAdapter.notifyDataSetInvalidated();
                                }
                            }).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,	0, 0);
                        }else {
                            // Every other dropdown row builds its option list from the control's
                            // name in getbottomData.
                            getbottomData(position, dynamicModles.get(position));
                        }
                    } else if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        // The counter lives in a one-element array so that the inner listener can
                        // change it. Only the first onHasPermission call starts the scanner; any
                        // later call is ignored.
                        final int[] sucessTP = {0};
                        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permission) {
                                sucessTP[0] = sucessTP[0] + 1;
                                if (sucessTP[0] == 1) {
                                    nowSelectPosition = position;
                                    Intent intent = new Intent(AllSearchDynamicActivity.this, MipcaActivityCapture.class);
                                    if (StringUtil.isSame(pag, "8_1")) {
                                        intent.putExtra("morevalue", 1);
                                    } else if (StringUtil.isSame(pag, "14_4") && StringUtil.isSame(dynamicModles.get(position).getName(), "stkid")) {
                                        intent.putExtra("morevalue", 1);
                                    } else {
                                        intent.putExtra("morevalue", 1);
                                    }

                                    // The scanned text comes back through onActivityResult under
                                    // request code 99 and is stored in the row saved in
                                    // nowSelectPosition.
                                    startActivityForResult(intent, 99);

                                }
                            }
                        });

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //字符串内容，一个字符串内容加上两个点击事件
            final String contentStr = getMapModel(position, 0);
            holder.tv_style_text_context.setText(contentStr);
            holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the text itself opens the fuzzy-search dialog for lookup rows (type
                    // 3). For dropdown rows (type 2) it opens the same popups as the icon. Other
                    // types only report the click.
                    if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        //文本框和右边的箭头
                        showTopEdit(position, 0, contentStr, dynamicModles.get(position).getName());
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        //选择
                        if (StringUtil.isSame(pag, "3_6") && (position == dynamicModles.size() - 1)) {
                            new SelectPicPopupWindow03(AllSearchDynamicActivity.this, 88, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object select2) {
                                    List<CheckModle> select = (List<CheckModle>) select2;
                                    StringBuffer sb = new StringBuffer();
                                    StringBuffer sbName = new StringBuffer();
                                    for (int i = 0; i < select.size(); i++) {
                                        if (select.get(i).isSelect) {
                                            switch (i) {
                                                case 0:
                                                    sb.append("3,");
                                                    break;
                                                case 1:
                                                    sb.append("0,");
                                                    break;
                                                case 2:
                                                    sb.append("1,");
                                                    break;
                                                case 3:
                                                    sb.append("2,");
                                                    break;
                                                case 4:
                                                    sb.append("4,");
                                                    break;
                                            }
                                            sbName.append(select.get(i).name + ",");
                                        }
                                    }
                                    saveMapModel(position, sb.toString(), sbName.toString(), "", "", "", "", dynamicModles.get(position).getName());
                                    mAdapter.notifyDataSetInvalidated();
                                }
                            }).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            getbottomData(position, dynamicModles.get(position));
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Type 4 date fields cannot take focus and respond to taps by opening the picker. Type
            // 5 fields take typed input and are set not clickable. The click listeners below also
            // check for type 4 before opening the picker.
            if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                holder.et_style_time_chuanJiantimeStart.setFocusable(false);
                holder.et_style_time_chuanJiantimeEnd.setFocusable(false);
                holder.et_style_time_chuanJiantimeStart.setClickable(true);
                holder.et_style_time_chuanJiantimeEnd.setClickable(true);
            } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                holder.et_style_time_chuanJiantimeStart.setFocusable(true);
                holder.et_style_time_chuanJiantimeEnd.setFocusable(true);
                holder.et_style_time_chuanJiantimeStart.setClickable(false);
                holder.et_style_time_chuanJiantimeEnd.setClickable(false);
            }
            holder.tv_style_text_context.setText(getMapModel(position, 0));

            // For 3_9, a row with nothing saved shows the last choice cached in MySPUtils under
            // its control name. setSalesReportItemTextContent also writes that choice back into
            // map when it matches one of the row's options.
            String customerStr = holder.tv_style_text_context.getText().toString();
            //内容为空时用缓存的选择值填充
            if ("3_9".equals(pag)) {
                if (TextUtils.isEmpty(customerStr)) {
                    String tag = dynamicModles.get(position).getName();
                    String cacheContent = "";
                    switch (tag) {
                        case "isStkAllot":
                            cacheContent = MySPUtils.getSalesReportBillDB();
                            break;
                        case "bdepartmentname":
                            cacheContent = MySPUtils.getSalesReportBillDepartment();
                            break;
                        case "billstate":
                            cacheContent = MySPUtils.getSalesReportBillState();
                            break;
                        case "billdatetype":
                            cacheContent = MySPUtils.getSalesReportBillDateType();
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(cacheContent)) {
                        setSalesReportItemTextContent(holder.tv_style_text_context, position, cacheContent, dynamicModles.get(position).ListItems, tag);
                    }
                }
            }


            // All texts are set before the watchers are attached. In the opposite order, every
            // redraw would fire the watchers and rewrite map, dropping the row's id key and dates.
            holder.et_style_text_context.setText(getMapModel(position, 0));
            if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                holder.et_style_time_chuanJiantimeStart.setText(getMapModel(position, 1));
                holder.et_style_time_chuanJiantimeEnd.setText(getMapModel(position, 2));
            } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                holder.et_style_time_chuanJiantimeStart.setText(getMapModel(position, 3));
                holder.et_style_time_chuanJiantimeEnd.setText(getMapModel(position, 4));
            }
            holder.et_style_text_context.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Each keystroke stores the text as the row's name with an empty key. Because
                    // saveMapModel replaces every field, this also clears the row's dates and
                    // range values.
                    saveMapModel(position, "", arg0.toString(), "", "", "", "", dynamicModles.get(position).getName());
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
            // Forces the soft keyboard on touch-down. Returning false leaves the rest of the touch
            // handling, such as focus and cursor placement, to the EditText.
            holder.et_style_text_context.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

                }
                return false;
            });
            holder.et_style_time_chuanJiantimeStart.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Each range watcher re-reads the other bound from map, so both typed bounds
                    // survive. The row's name, key and dates are reset to empty.
                    saveMapModel(position, "", "", "", "", arg0.toString(), getMapModel(position, 4), dynamicModles.get(position).getName());
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
            holder.et_style_time_chuanJiantimeEnd.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    saveMapModel(position, "", "", "", "", getMapModel(position, 3), arg0.toString(), dynamicModles.get(position).getName());
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
            // Opens the shared date picker for the start bound of a type 4 row. Taps on other row
            // types only report the click.
            holder.et_style_time_chuanJiantimeStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        //选择开始时间
                        nowSelectPosition = position;
                        // isStartPag = 1 tells SaveData to fill the start date. A value other than
                        // -1 also ends the default-range refill in getView.
                        isStartPag = 1;
                        // Today's date goes only to the constructor, so it matters only on the
                        // first tap, when the picker is built. The 1900 argument and the title are
                        // fixed at that point too.
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DATE);
                        if (dataPickerPopWindow == null) {
                            dataPickerPopWindow = new DataPickerPopWindow(AllSearchDynamicActivity.this,
                                    year, month, day, 1900, "选择日期");
                            dataPickerPopWindow.setOnBirthdayListener(AllSearchDynamicActivity.this);
                        }
                        // Dims the window while the picker is open, and the dismiss listener
                        // restores full alpha. The listener is replaced on every tap, so only one
                        // is ever set.
                        dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this,0.4f);
                        dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this, 1.0f);
                            }
                        });
                        dataPickerPopWindow
                                .showAtLocation(holder.et_style_text_context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.et_style_time_chuanJiantimeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(position).getCtrlType()))) {
                        //选择结束时间
                        nowSelectPosition = position;
                        // isStartPag = 2 tells SaveData to fill the end date of the row in
                        // nowSelectPosition. The rest of this listener matches the start-date one.
                        isStartPag = 2;
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DATE);
                        if (dataPickerPopWindow == null) {
                            dataPickerPopWindow = new DataPickerPopWindow(AllSearchDynamicActivity.this,
                                    year, month, day, 1900, "选择日期");
                            dataPickerPopWindow.setOnBirthdayListener(AllSearchDynamicActivity.this);
                        }
                        dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this,0.4f);
                        dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this, 1.0f);
                            }
                        });
                        dataPickerPopWindow.showAtLocation(holder.et_style_text_context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                                0);


                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The query, cancel and reset controls appear only under the last row. This is why the
            // holder captured by tv_ok belongs to the last row.
            if (position == dynamicModles.size() - 1) {
                holder.lr_chaXun.setVisibility(View.VISIBLE);
            } else {
                holder.lr_chaXun.setVisibility(View.GONE);
            }
            holder.tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For 8_3 the form is checked here and the stock-flow result screen is opened
                    // directly, instead of returning the form to the caller.
                    if (pag.equals("8_3")) {
                        if ("code".equals(dynamicModles.get(0).getName())
                                || "whid".equals(dynamicModles.get(1).getName())) {
                            // getMapModel returns "" for rows never filled, so an untouched row 0
                            // or row 1 fails this check and shows the toast.
                            if ("".equals(getMapModel(0,0)) || "".equals(getMapModel(1,0))) {
                                ToastUtil.showToast("仓库和编码都不能为空！");
                            } else {
                                Intent intent = new Intent(AllSearchDynamicActivity.this, StockFlowActivity.class);
                                intent.putExtra("mapModle", (Serializable) map);
                                intent.putExtra("dynamicModles", dynamicModles);
                                intent.putExtra("tag", "1");
                                // Named rows are also passed as separate extras: the warehouse
                                // row's name and id key, the Date row's start and end, and the
                                // code row's name. A name that does not appear in the list leaves
                                // its extras unset.
                                for (int i = 0; i < dynamicModles.size(); i++) {
                                    if ("whid".equals(dynamicModles.get(i).getName())) {
                                        intent.putExtra("cangName", getMapModel(i, 0));
                                        intent.putExtra("cangId", getMapModel(i, 5));
                                    } else if ("Date".equals(dynamicModles.get(i).getName())) {
                                        intent.putExtra("begin_Date", getMapModel(i, 1));
                                        intent.putExtra("end_Date", getMapModel(i, 2));
                                    } else if ("code".equals(dynamicModles.get(i).getName())) {
                                        intent.putExtra("code", getMapModel(i, 0));
                                    }

                                }
                                startActivity(intent);
                                // Finishing here removes the search screen, so going back from
                                // StockFlowActivity does not return to it.
                                AllSearchDynamicActivity.this.finish();
                            }
                        }
                    }
                    //联盟仓储统计
                    else if (pag.equals("9_1")) {
                        // With the isWareHouseProduce extra, 9_1 opens ChainStorageActivity with
                        // the form and stays open. Otherwise it returns the form as its result and
                        // closes.
                        if (getIntent().hasExtra("isWareHouseProduce")) {
                            //生产仓储
                            Intent intent = new Intent(AllSearchDynamicActivity.this, ChainStorageActivity.class);
                            intent.putExtra("mapModle", (Serializable) map);
                            intent.putExtra("dynamicModles", dynamicModles);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("mapModle", (Serializable) map);
                            intent.putExtra("dynamicModles", dynamicModles);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        // The caller reads the form under the keys "mapModle" and "dynamicModles".
                        // map is a HashMap passed as Serializable.
                        intent.putExtra("mapModle", (Serializable) map);
                        intent.putExtra("dynamicModles", dynamicModles);
                        if (StringUtil.isSame(pag, "8_1") || StringUtil.isSame(pag, "3_6")) {
                            // Only the last row shows tv_ok, so this holder is the last row's
                            // holder, the same one that carries the checkbox. The checkbox state
                            // is kept in stkidChecked and is not stored in map.
                            if (holder.ck.isChecked()) {
                                intent.putExtra("isEmptyStkid", "1");
                            } else {
                                intent.putExtra("isEmptyStkid", "");
                            }
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.rl_congZhiSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's button roles are reversed: the cancel-slot button carries the
                    // confirming label and does the clearing, while the confirm-slot button
                    // carries the cancelling label and only closes the dialog.
                    new SweetAlertDialog(AllSearchDynamicActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("确定清空查询记录?")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(sDialog -> {
                                // Clearing map empties every row. For 3_9 the cached choices are
                                // reset to fixed values, and on the redraw the date-type and state
                                // rows show those values again, while the department and allot
                                // rows stay empty.
                                map.clear();
                                if ("3_9".equals(pag)) {
                                    MySPUtils.saveSalesReportBillDateType("销售单审核时间");
                                    MySPUtils.saveSalesReportBillState("审核");
                                    MySPUtils.saveSalesReportBillDepartment("");
                                    MySPUtils.saveSalesReportBillDB("");
                                }
                                // -99 stops getView from refilling the default date ranges, so
                                // after a reset the date rows stay empty until the user picks
                                // dates. The checkbox is unchecked too.
                                isStartPag = -99;
                                stkidChecked = false;
                                mAdapter.notifyDataSetChanged();
                                sDialog.dismiss();
                            })
                            .setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismiss();
                            })
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }

        /**
         * Shows a cached choice and saves it as a Key/Value pair. The row's ListItems JSON is
         * parsed, and when it holds more than one option, the first option whose Value equals the
         * content has its Key and Value saved to map under the control name tag. With one option
         * or none, or with no match, the text is only displayed and map is not changed.
         */
        private void setSalesReportItemTextContent(TextView textView, int position, String content, String parameterStr, String tag) {
            if (textView == null) {
                return;
            }
            textView.setText(content);
            //根据值遍历key
            List<ListItems> listItems = JSON.parseArray(parameterStr, ListItems.class);
            if (listItems.size() <= 1) {
                return;
            }
            String currentValue = "";
            for (int i = 0; i < listItems.size(); i++) {
                currentValue = listItems.get(i).Value;
                if (content.equals(currentValue)) {
                    String key = listItems.get(i).Key;
                    saveMapModel(position, key, currentValue, "", "", "", "", tag);
                    return;
                }
            }
        }
    }

    /**
     * Maps a control name to a lookup category in tag, then opens the fuzzy-search dialog with
     * queryName as its starting text. Branch order matters: "salesname" gets the staff categories
     * (11, 70 or 79) only on 3_5 and 3_1. On any other page it falls through to 13, so on 3_2 it
     * becomes 13. A name with no branch shows a toast and opens nothing.
     */
    private void showTopEdit(final int position, int agreement, String queryName, final String keyStr) {
        if (StringUtil.isSame(keyStr, "customerName") || StringUtil.isSame(keyStr, "cust_name") || StringUtil.isSame(keyStr, "customer_name")) {
            if (pag.equals("17_1")) {
                tag = 80;
            } else {
                tag = 0;//客户
            }
        } else if (StringUtil.isSame(keyStr, "supplierName") || StringUtil.isSame(keyStr, "supplyname")
                || StringUtil.isSame(keyStr, "supplyid") || StringUtil.isSame(keyStr, "vendorid")) {
            tag = 1;//供应商
        } else if (StringUtil.isSame(keyStr, "salesman") || StringUtil.isSame(keyStr, "empname") || StringUtil.isSame(keyStr, "emp_name") ||
                (StringUtil.isSame(keyStr, "salesname") && this.pag.equals("3_5")) || (StringUtil.isSame(keyStr, "salesname") && this.pag.equals("3_1"))) {
            if (pag.equals("14_3")) {
                tag = 70;//收款单
            } else if (pag.equals("17_1")) {
                tag = 79;
            } else {
                tag = 11;//业务员
            }

        } else if (StringUtil.isSame(keyStr, "prodname") || StringUtil.isSame(keyStr, "prodid") || StringUtil.isSame(keyStr, "name")
                || StringUtil.isSame(keyStr, "productname")) {
            tag = 2;//商品
        } else if (StringUtil.isSame(keyStr, "fitcarname")) {
            tag = 3;//车系
        } else if (StringUtil.isSame(keyStr, "typename") || StringUtil.isSame(keyStr, "typeId")) {
            tag = 6;//商品分类
        } else if (StringUtil.isSame(keyStr, "whid") || StringUtil.isSame(keyStr, "whName")) {
            tag = 12;//仓库
        } else if (StringUtil.isSame(keyStr, "salesname") || StringUtil.isSame(keyStr, "chainid") || StringUtil.isSame(keyStr, "chainname")
                || StringUtil.isSame(keyStr, "storeName")) {
            tag = 13;
        } else if (StringUtil.isSame(keyStr, "purid")) {
            tag = 14;
        } else if (StringUtil.isSame(keyStr, "addressname") || StringUtil.isSame(keyStr, "prodarea")) {
            tag = 7;
        } else if (StringUtil.isSame(keyStr, "auditname")) {
            tag = 15;
        } else if (StringUtil.isSame(keyStr, "freightCompanyName") || StringUtil.isSame(keyStr, "logistics_name")
                || StringUtil.isSame(keyStr, "cfsvalue")) {//配送明细的物流公司
            tag = 4;
        } else if (StringUtil.isSame(keyStr, "supplier_name")) {
            tag = 19;
        } else if (StringUtil.isSame(keyStr, "paymentid")) {
            tag = 20;
        } else if (StringUtil.isSame(keyStr, "link_man") || StringUtil.isSame(keyStr, "linkman")) {
            tag = 18;
        } else if (StringUtil.isSame(keyStr, "shelf_name")) {
            tag = 23;
        } else if (StringUtil.isSame(keyStr, "route_name")) {
            tag = 24;
        } else if (StringUtil.isSame(keyStr, "driver_name")) {
            tag = 25;
        } else if (StringUtil.isSame(keyStr, "prodTypeName")) {//商品分类
            tag = 6;
        } else if (StringUtil.isSame(keyStr, "areaname")) {//地区
            tag = 84;
        } else {
            ToastUtil.showToast("未配接口！");
            return;
        }

        // The callbacks capture position and keyStr, but tag is read from the field at the moment
        // of the pick.
        showCustomDialog(agreement, queryName, tag, new HandleFullDialogItemClickEvent() {
            @Override
            public void setValue(String code) {
                // setValue saves the given string as the row's name with an empty key, then closes
                // the dialog and redraws.
                saveMapModel(position, "", code, "", "", "", "", keyStr);
                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss();
                }

                mAdapter.notifyDataSetInvalidated();
            }

            @Override
            public void itemclick(int position2) {
                // mListSearch holds the dialog's current results, and the picked row is read from
                // it by index. An empty list ignores the click and leaves the dialog open.
                if (mListSearch == null || mListSearch.size() == 0) {
                    return;
                }
                Map<String, Object> map = mListSearch.get(position2);
                //选择客户
                if (tag == 0 || tag==80) {
                    saveMapModel(position, StringUtil.getMapValue(map, "customerid"), StringUtil.getMapValue(map, "myname"), "", "", "", "", keyStr);
                } else if (tag == 1) {
                    saveMapModel(position, StringUtil.getMapValue(map, "customerid"), StringUtil.getMapValue(map, "myname"), "", "", "", "", keyStr);
                } else if (tag == 11 || tag == 79 || tag == 70) {
                    saveMapModel(position, StringUtil.getMapValue(map, "userid"), StringUtil.getMapValue(map, "username"), "", "", "", "", keyStr);
                } else if (tag == 2) {
                    saveMapModel(position, "", StringUtil.getMapValue(map, "prodname"), "", "", "", "", keyStr);
                } else if (tag == 3) {
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);
                } else if (tag == 6) {
                    saveMapModel(position, StringUtil.getMapValue(map, "menuid"), StringUtil.getMapValue(map, "menuname"), "", "", "", "", keyStr);
                } else if (tag == 12) {
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);
                } else if (tag == 13) {
                    saveMapModel(position, StringUtil.getMapValue(map, "chainkeyid"), StringUtil.getMapValue(map, "chainname"), "", "", "", "", keyStr);
                } else if (tag == 14) {
                    saveMapModel(position, StringUtil.getMapValue(map, "userid"), StringUtil.getMapValue(map, "username"), "", "", "", "", keyStr);

                } else if (tag == 7) {
                    saveMapModel(position, "", StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);

                } else if (tag == 15) {
                    saveMapModel(position, StringUtil.getMapValue(map, "userid"), StringUtil.getMapValue(map, "username"), "", "", "", "", keyStr);

                } else if (tag == 4) {
                    saveMapModel(position, "", StringUtil.getMapValue(map, "myname"), "", "", "", "", keyStr);
                } else if (tag == 19) {
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);
                } else if (tag == 20) {
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);
                } else if (tag == 18) {
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "linkname"), "", "", "", "", keyStr);
                } else if (tag == 23) {
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);
                } else if (tag == 24) {
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);
                } else if (tag == 25) {
                    saveMapModel(position, StringUtil.getMapValue(map, "userid"), StringUtil.getMapValue(map, "username"), "", "", "", "", keyStr);

                }else if(tag==84){
                    saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", keyStr);
                }
                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss();
                }

                mAdapter.notifyDataSetInvalidated();

            }

            @Override
            public void noValueListenener() {
            }

        });
    }

    /**
     * Inserts or updates the row's SaveSearchModel, reusing the existing object, and overwrites
     * all seven fields on every call. A caller that wants to keep a field must pass its current
     * value back, as the range watchers and SaveData do. The last argument is the row's control
     * name and is stored in the model's pag field; it is not the page code.
     */
    private void saveMapModel(final int i, String keyStr, String nameStr, String startimeStr, String endtimeStr, String startJianQu, String endJianQu, String pag) {
        SaveSearchModel model = null;
        try {
            model = map.get(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model == null) {
            model = new SaveSearchModel();
        }
        model.keyStr = keyStr;
        model.nameStr = nameStr;
        model.startimeStr = startimeStr;
        model.endtimeStr = endtimeStr;
        model.startJianQu = startJianQu;
        model.endJianQu = endJianQu;
        model.pag = pag;
        map.put(i, model);
    }

    /**
     * Returns one field of the row's model by type: 0 name, 1 start date, 2 end date, 3 typed
     * range start, 4 typed range end, 5 id key. A missing row or an unlisted type returns "", so
     * callers can compare with "" without a null check. A field stored as null is returned as
     * null.
     */
    private String getMapModel(final int i, int type) {
        try {
            SaveSearchModel model = map.get(i);
            if (model == null) {
                return "";
            } else {
                if (type == 0) {
                    return model.nameStr;
                } else if (type == 1) {
                    return model.startimeStr;
                } else if (type == 2) {
                    return model.endtimeStr;
                } else if (type == 3) {
                    return model.startJianQu;
                } else if (type == 4) {
                    return model.endJianQu;
                } else if (type == 5) {
                    return model.keyStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Switches a row between the text block and the date block, and for text styles sets the
     * title, the hint and the right-hand icon. Style 0 shows an editable field with the scan icon,
     * 1 a read-only text with the search icon, 2 an editable field with no icon, 3 only the date
     * block, and 4 a read-only text with the more icon. Style 3 leaves the text views alone
     * because their whole block is hidden.
     */
    public void xianOrYing(int selectStyle, LinearLayout lr_style_text, TextView tv_style_text_title, TextView tv_style_text_context,
                           EditText et_style_text_context, RelativeLayout rl_style_text_imgChang, ImageView img_style_text_imgChang, LinearLayout lr_style_time, int position) {

        if (selectStyle == 0) {
            //输入框
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            et_style_text_context.setVisibility(View.VISIBLE);
            tv_style_text_context.setVisibility(View.GONE);
            rl_style_text_imgChang.setVisibility(View.VISIBLE);
            img_style_text_imgChang.setImageResource(R.mipmap.saomahui);
            tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
            et_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());

        } else if (selectStyle == 1) {
            //选择
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            et_style_text_context.setVisibility(View.GONE);
            tv_style_text_context.setVisibility(View.VISIBLE);
            rl_style_text_imgChang.setVisibility(View.VISIBLE);
            img_style_text_imgChang.setImageResource(R.mipmap.sousuohui);
            tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
            tv_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());
        } else if (selectStyle == 2) {
            //无加号的输入框
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            rl_style_text_imgChang.setVisibility(View.GONE);
            et_style_text_context.setVisibility(View.VISIBLE);
            tv_style_text_context.setVisibility(View.GONE);
            tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
            et_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());
        } else if (selectStyle == 3) {
            //日期控件
            lr_style_time.setVisibility(View.VISIBLE);
            lr_style_text.setVisibility(View.GONE);
        } else if (selectStyle == 4) {
            //下拉选择
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            et_style_text_context.setVisibility(View.GONE);
            tv_style_text_context.setVisibility(View.VISIBLE);
            rl_style_text_imgChang.setVisibility(View.VISIBLE);
            img_style_text_imgChang.setImageResource(R.mipmap.gengduohui);
            tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
            tv_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());
        }
    }

    /**
     * Defaults used only on 8_2: barCode fills empty scan-input rows, and whid and whidName fill
     * lookup row 1.
     */
    public String barCode = "";//流水查询的条码和名称
    public String whidName = "";
    public String whid = "";

    /**
     * Stores a returned value in the row saved in nowSelectPosition. Request 3 brings a history
     * entry whose id becomes the key and whose name becomes the text. Request 99 brings scanned
     * text under "productId", which is reduced to its c= value for shelf links, as in scanDatas. A
     * cancelled result stores nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            //获取历史纪录
            LiShiSearchHistoryModle liShiSearchHistoryModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            saveMapModel(nowSelectPosition,liShiSearchHistoryModle.getId(),liShiSearchHistoryModle.getName(),"","","","",dynamicModles.get(nowSelectPosition).getName());
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            //扫码回来
            String productId = null;
            String productName = null;
            productId = data.getStringExtra("productId");
            productName = data.getStringExtra("productId");
            if (productId != null && productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")) {
                String  x = productName.substring(productName.indexOf("x=")+2);
                if(x.indexOf("&")>0){
                    x = x.substring(0,x.indexOf("&"));
                }
                productId = productId.substring(productId.indexOf("c=")+2);
                if(productId.indexOf("&")>0){
                    productId = productId.substring(0,productId.indexOf("&"));
                }
            }

            // A null scan shows a toast and leaves the row unchanged.
            if (productId != null) {
                saveMapModel(nowSelectPosition,"",productId,"","","","",dynamicModles.get(nowSelectPosition).getName());
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
     // Redraws for any request code and result, so the rows show whatever map now holds.
     mAdapter.notifyDataSetChanged();

    }


    /**
     * Holds the views of one inflated row. Listeners capture the holder, so tv_ok reads the
     * checkbox of the row it was drawn in.
     */
    class ViewHolder {
        TextView tishi;
        LinearLayout lr_style_text;
        TextView tv_style_text_title;
        TextView tv_style_text_context;
        EditText et_style_text_context;
        RelativeLayout rl_style_text_imgChang;
        ImageView img_style_text_imgChang;

        View view1;
        LinearLayout lr_style_time;
        TextView tv_style_time_title;
        EditText et_style_time_chuanJiantimeStart;
        EditText et_style_time_chuanJiantimeEnd;

        LinearLayout lr_chaXun;
        TextView tv_ok;
        TextView tv_cancle;
        RelativeLayout rl_congZhiSearch;

        LinearLayout lr_stkid;
        TextView tv_stkidTag;
        RelativeLayout rl_ck;
        CheckBox ck;
    }

    /**
     * Callback from the date picker. isStartPag decides whether the picked string becomes the
     * start or the end date of the row in nowSelectPosition. The other date is re-read from map
     * and kept, while the name, key and typed range are cleared. Any other isStartPag value only
     * redraws.
     */
    @Override
    public void SaveData(String birthday) {
        if (isStartPag == 1) {
            //选了开始时间
            saveMapModel(nowSelectPosition, "", "", birthday, getMapModel(nowSelectPosition,2), "", "",dynamicModles.get(nowSelectPosition).getName());
        } else if (isStartPag == 2) {
            //选了结束时间
            saveMapModel(nowSelectPosition, "", "", getMapModel(nowSelectPosition,1), birthday, "", "",dynamicModles.get(nowSelectPosition).getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the option list for a dropdown row from its control name and sets tagBottm, which
     * tells showBottomDialog how to read the pick. Names with fixed choices use plain strings, and
     * is_pick_up parses ListItems objects. payment_id, deliver_id and customer_type fetch options
     * from the server and open their own popup. Any other name needs ListItems JSON, which is
     * parsed into Parametere objects, or a toast is shown and nothing opens.
     */
    private void getbottomData(final int position, final DynamicControlModle dynamicControlModle) {
        List<Object> mList = null;
        if (StringUtil.isSame(dynamicControlModle.getName(), "behalf")) {
            tagBottm = 33;
            mList = new ArrayList<>();
            mList.clear();
            mList.add("是");
            mList.add("否");
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "breakEven")) {
            tagBottm = 33;
            //盈亏的一套
            mList = new ArrayList<>();
            mList.clear();
            mList.add("盘盈");
            mList.add("盘亏");
            mList.add("全部");
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "is_pick_up")) {
            tagBottm = 38;
            //从ListItems解析选项
            mList = new ArrayList<Object>();
            mList.clear();
            // An empty ListItems still opens the popup, with no options.
            if (!StringUtil.isEmpty(dynamicControlModle.ListItems)) {
                mList.addAll(JSON.parseArray(dynamicControlModle.ListItems, ListItems.class));
            }
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "type")) {
            //配送明细
            tagBottm = 39;
            mList = new ArrayList<>();
            mList.clear();
            mList.add("物流托运");
            mList.add("客户自提");
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "state")) {
            //配送明细
            tagBottm = 39;
            mList = new ArrayList<>();
            mList.clear();
            mList.add("未审核");
            mList.add("已审核");
            mList.add("全部");
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "payment_id")) {
            // Server-backed lists open their popup only once the data arrives. The popup returns
            // an index, which is used to take "id" and "name" from listMap.
            getDynmicData(dynamicControlModle.getDropdownListDataSource(), new GetXiaLaListRequestResult() {
                @Override
                public void sucess(List<Map<String, Object>> listMapSusses) {
                    // listMap is a shared field, so a later fetch replaces it. The popup's
                    // callback reads it at pick time.
                    listMap = listMapSusses;
                    new SelectPicPopupWindow03(AllSearchDynamicActivity.this, listMap, new SelectPicPopupWindow03.ClickInemListener() {

                        @Override
                        public void result(Object obj) {
                            // The popup reports the chosen index as an object, and its string form
                            // is parsed back to an int here.
                            int position2 = Integer.parseInt(obj.toString());
                            saveMapModel(position, listMap.get(position2).get("id").toString(), listMap.get(position2).get("name").toString(), "", "", "", "", dynamicControlModle.getName());
                            mAdapter.notifyDataSetInvalidated();
                        }
                    }).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void failue() {

                }
            });
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "deliver_id")) {
            getDynmicData(dynamicControlModle.getDropdownListDataSource(), new GetXiaLaListRequestResult() {
                @Override
                public void sucess(List<Map<String, Object>> listMapSusses) {
                    listMap = listMapSusses;
                    new SelectPicPopupWindow03(AllSearchDynamicActivity.this, listMap, new SelectPicPopupWindow03.ClickInemListener() {

                        @Override
                        public void result(Object obj) {
                            int position2 = Integer.parseInt(obj.toString());
                            saveMapModel(position, listMap.get(position2).get("id").toString(), listMap.get(position2).get("name").toString(), "", "", "", "", dynamicControlModle.getName());
                            mAdapter.notifyDataSetInvalidated();
                        }
                    }).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void failue() {

                }
            });
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "customer_type")) {
            getDynmicData(dynamicControlModle.getDropdownListDataSource(), new GetXiaLaListRequestResult() {
                @Override
                public void sucess(List<Map<String, Object>> listMapSusses) {
                    listMap = listMapSusses;
                    new SelectPicPopupWindow03(AllSearchDynamicActivity.this, listMap, new SelectPicPopupWindow03.ClickInemListener() {

                        @Override
                        public void result(Object obj) {
                            int position2 = Integer.parseInt(obj.toString());
                            saveMapModel(position, listMap.get(position2).get("id").toString(), listMap.get(position2).get("name").toString(), "", "", "", "", dynamicControlModle.getName());
                            mAdapter.notifyDataSetInvalidated();
                        }
                    }).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void failue() {

                }
            });
        } else if (StringUtil.isSame(dynamicControlModle.getName(), "leaguereation")
                || StringUtil.isSame(dynamicControlModle.getName(), "leagueration")) {
            //联盟关系(1电商 2联盟 4连锁 0普通)
            tagBottm = 40;
            mList = new ArrayList<Object>();
            mList.clear();
            mList.add("电商");
            mList.add("联盟");
            mList.add("连锁");
            mList.add("普通");

        } else {
            if (StringUtil.isEmpty(dynamicControlModle.ListItems)) {
                ToastUtil.showToast("未配接口!");
                return;
            }
            tagBottm = 70;
            mList = new ArrayList<Object>();
            mList.clear();
            mList.addAll(JsonUtil.toObjectList(dynamicControlModle.ListItems, Parametere.class));
        }
        // tagBottm is a field that keeps its last value, so the mList null check is what skips the
        // final call after the server-backed branches.
        if (tagBottm != 0 && mList != null) {
            showBottomDialog(position, tagBottm, mList, dynamicControlModle.getName());
        }
    }

    int tagBottm = 0;
    List<Map<String, Object>> listMap = new ArrayList<>();

    /**
     * Shows the option popup and stores the pick according to tag. Tags 33 and 39 save the chosen
     * string as the name with no key. 38 saves a ListItems Key and Value, and 40 saves a fixed
     * code with the label. 70 saves a Parametere Key and Value and, on 3_9, also caches the Value
     * in MySPUtils under the row's name so that an empty row shows it next time. Every pick ends
     * with a redraw.
     */
    private void showBottomDialog(final int position, final int tag, final List<Object> list, final String keynameStr) {
        new SelectPicPopupWindow03(AllSearchDynamicActivity.this, tag, list, new SelectPicPopupWindow03.ClickInemListener() {

            @Override
            public void result(Object obj) {
                if (tag == 33) {
                    int position2 = Integer.parseInt(obj.toString());
                    String personRental = list.get(position2).toString();
                    saveMapModel(position, "", personRental, "", "", "", "", keynameStr);
                } else if (tag == 38) {
                    ListItems listItems = (ListItems) obj;
                    saveMapModel(position, listItems.Key, listItems.Value, "", "", "", "", keynameStr);
                } else if (tag == 39) {
                    int position2 = Integer.parseInt(obj.toString());
                    String personRental = list.get(position2).toString();
                    saveMapModel(position, "", personRental, "", "", "", "", keynameStr);
                } else if (tag == 40) {
                    int position2 = Integer.parseInt(obj.toString());
                    if ("电商".equals(list.get(position2).toString())) {
                        saveMapModel(position, "1", list.get(position2).toString(), "", "", "", "", keynameStr);
                    } else if ("联盟".equals(list.get(position2).toString())) {
                        saveMapModel(position, "2", list.get(position2).toString(), "", "", "", "", keynameStr);
                    } else if ("连锁".equals(list.get(position2).toString())) {
                        saveMapModel(position, "4", list.get(position2).toString(), "", "", "", "", keynameStr);
                    } else {
                        saveMapModel(position, "0", list.get(position2).toString(), "", "", "", "", keynameStr);
                    }
                } else if (tag == 70) {
                    Parametere parametere = (Parametere) obj;
                    saveMapModel(position, parametere.Key, String.valueOf(parametere.Value), "", "", "", "", keynameStr);

                    //缓存销售开单-部门汇总的选择值
                    if ("3_9".equals(pag)) {
                        switch (keynameStr) {
                            case "billdatetype":
                                MySPUtils.saveSalesReportBillDateType(String.valueOf(parametere.Value));
                                break;
                            case "isStkAllot":
                                MySPUtils.saveSalesReportBillDB(String.valueOf(parametere.Value));
                                break;
                            case "bdepartmentname":
                                MySPUtils.saveSalesReportBillDepartment(String.valueOf(parametere.Value));
                                break;
                            case "billstate":
                                MySPUtils.saveSalesReportBillState(String.valueOf(parametere.Value));
                                break;
                            default:
                                break;
                        }
                    }
                }
                mAdapter.notifyDataSetInvalidated();
            }
        }).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Callback for getDynmicData. sucess receives the rows of the response's data table, and
     * failue is called after a failed request.
     */
    public interface GetXiaLaListRequestResult {
        void sucess(List<Map<String, Object>> listMap);

        void failue();
    }

    /**
     * Callback for the latest getDynmicData call. GetDynmicData reads it when a response arrives,
     * so a newer call replaces the callback for any request still pending.
     */
    GetXiaLaListRequestResult getXiaLaListRequestResult;

    /**
     * Asks ReportsAction.GetDropdownData for the options named by dropdownListDataSource, sending
     * the user's rentid, chainid, userid and token. The loading dialog shown here is dismissed by
     * GetDynmicData on both success and failure.
     */
    public void getDynmicData(String dropdownListDataSource, GetXiaLaListRequestResult getXiaLaListRequestResult) {
        showLoadDialog();
        this.getXiaLaListRequestResult = getXiaLaListRequestResult;
        Paramats paramats = new Paramats("ReportsAction.GetDropdownData", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("data_source", dropdownListDataSource);
        new ApiCaller2(new GetDynmicData(this)).entrace(Constant.getErpUrl(this), paramats, this,
                false);
    }

    private class GetDynmicData extends DefaultHttpCallback {

        public GetDynmicData(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // Rows come from the response's "data" table. An empty or missing table calls neither
            // callback method, so no popup appears, but the loading dialog still closes.
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> datas = (List<Map<String, Object>>) (value.getDataTableFieldValue("data"));
            if (datas != null && datas.size() > 0) {
                //请求成功
                getXiaLaListRequestResult.sucess(datas);
            }

            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            // If the error body parses, its Message is shown; otherwise the generic server-error
            // string is shown. The stored callback is then told about the failure.
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
            getXiaLaListRequestResult.failue();
        }
    }

    /**
     * Sends the control-model request for pag. Each report family has its own action name, and the
     * report actions also carry the type string chosen in initView. The rows arrive in
     * GetDynamicControl.
     */
    public void getDynamicControl(String type) {
        showLoadDialog();
        Paramats paramats = null;
        if (pag.equals("1")) {
            //当pag是1的时候是 客户对账单统计  pag值是2的时候是  供应商对账单统计
            paramats = new Paramats("ReportsAction.GetCustomerBillCtlModel", mUser.rentid);

        } else if (pag.equals("2")) {
            paramats = new Paramats("ReportsAction.GetSupplierBillCtlModel", mUser.rentid);
        } else if (pag.equals("3_1")) {
            //销售单汇总表
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("3_2")) {
            //销售开单汇总
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("3_3")) {
            //销售商品汇总
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("3_4")) {
            //销售客户汇总
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("3_5")) {
            //销售业务员汇总
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("3_6")) {
            //销售门店汇总
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("3_7")) {
            //销售商品-商品分类排行
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        }else if(pag.equals("3_8")){
            //销售客户——部门汇总
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);

        }else if(pag.equals("3_9")){
            //销售开单——部门汇总
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);

        } else if (pag.equals("4_1")) {
            //采购单汇总表
            paramats = new Paramats("ReportsAction.GetPurchaseReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("4_2")) {
            //采购开单汇总
            paramats = new Paramats("ReportsAction.GetPurchaseReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("4_3")) {
            //采购商品汇总
            paramats = new Paramats("ReportsAction.GetPurchaseReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("4_4")) {
            //采购供应商汇总
            paramats = new Paramats("ReportsAction.GetPurchaseReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("4_5")) {
            //采购业务员汇总
            paramats = new Paramats("ReportsAction.GetPurchaseReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("4_6")) {
            //采购门店汇总
            paramats = new Paramats("ReportsAction.GetPurchaseReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("5_1")) {
            paramats = new Paramats("ReportsAction.GetSalesAnalysisCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("5_2")) {
            paramats = new Paramats("ReportsAction.GetSalesAnalysisCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("5_3")) {
            paramats = new Paramats("ReportsAction.GetSalesAnalysisCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("5_4")) {
            paramats = new Paramats("ReportsAction.GetSalesAnalysisCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("6_1")) {
            paramats = new Paramats("ReportsAction.GetInventoryCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("6_2")) {
            paramats = new Paramats("ReportsAction.GetInventoryCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("6_3")) {
            paramats = new Paramats("ReportsAction.GetInventoryCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("7_1")) {
            paramats = new Paramats("ReportsAction.GetDistributionCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("7_2")) {
            paramats = new Paramats("ReportsAction.GetDistributionCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("7_3")) {
            paramats = new Paramats("ReportsAction.GetDistributionCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("7_4")) {
            paramats = new Paramats("ReportsAction.GetDistributionCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (pag.equals("8_1")) {
            //库存视图
            paramats = new Paramats("ReportsAction.GetInventoryViewCtlModel", mUser.rentid);
        } else if (pag.equals("8_2")) {
            //流水查询
            paramats = new Paramats("ReportsAction.GetStockFlowCtlModel", mUser.rentid);
        } else if (pag.equals("8_3")) {
            //商品库存流水
            paramats = new Paramats("ReportsAction.GetStockFlowCtlModel", mUser.rentid);
        } else if (pag.equals("8_4")) {
            //库存预警
            paramats = new Paramats("ReportsAction.GetStockWarningCtlModel", mUser.rentid);
        } else if (StringUtil.isSame("9_1", pag)) {
            //联盟销售统计
            paramats = new Paramats("LeagueAction.GetLeagueSalesConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("10_1", pag)) {
            //套餐统计
            paramats = new Paramats("PackageAction.GetPackAgeManageCtlModel", mUser.rentid);
        } else if (StringUtil.isSame("11_1", pag)) {
            //获取联盟订单统计
            paramats = new Paramats("LeagueAction.GetLeagueOrdersConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("12_1", pag)) {
            //联盟客户统计
            paramats = new Paramats("LeagueAction.GetCustomersConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("12_2", pag)) {
            //联盟供应商统计
            paramats = new Paramats("LeagueAction.GetVendorConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("13_1", pag)) {
            //上架信息统计
            paramats = new Paramats("StkShelfAction.GetShelfProductConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("14_1", pag)) {
            //获取客户未平衡单
            paramats = new Paramats("ScanGatheringAction.CustUnBalancedConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("14_2", pag)) {
            //获取销售分析
            paramats = new Paramats("ScanGatheringAction.GetUnBalancedSalesConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("14_3", pag)) {
            //收款单统计
            paramats = new Paramats("ScanGatheringAction.GetGatheringListConditionModel", mUser.rentid);
        } else if (StringUtil.isSame("14_4", pag)) {
            //电商统计
            paramats = new Paramats("ReportsAction.GetSalesReportCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (StringUtil.isSame("15_1", pag)) {
            //采购计划
            paramats = new Paramats("PlanAction.GetListModel", mUser.rentid);
        } else if (StringUtil.isSame("16_1", pag)) {
            //盘点明细
            paramats = new Paramats("StockCheckAction.GetStockCheckCtlModel", mUser.rentid);
            paramats.setParameter("type", type);
        } else if (StringUtil.isSame("17_1", pag)) {
            //来货单
            paramats = new Paramats("StockReceivingAction.GetStockReceivingCtlModel", mUser.rentid);

        }


        // The loading dialog shown at the top is dismissed by GetDynamicControl on both success
        // and failure.
        new ApiCaller2(new GetDynamicControl(this)).entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    //获取类容数据
    private class GetDynamicControl extends DefaultHttpCallback {

        public GetDynamicControl(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {
            // An empty-string SuggestModel is replaced with {} so that it parses as an object. The
            // history lookup reads its data source through SuggestModel.getDataSource.
            result = result.replace("\"SuggestModel\":\"\"", "\"SuggestModel\":{}");
            dismissLoadDialog();
            final ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            try {
                // If parsing throws, the error is logged and the previous rows stay, because
                // dynamicModles is cleared only after getPersons returns.
                List<DynamicControlModle> modles = returnValue.getPersons("ctlData", DynamicControlModle.class);
                dynamicModles.clear();
                dynamicModles.addAll(modles);
                // 3_6 gets an extra chaintypeids dropdown appended after the server's rows, so it
                // is the last row. getView relies on that position for its checkbox popup and for
                // the lr_stkid block.
                if(StringUtil.isSame("3_6", pag)){
                    DynamicControlModle dControlModle = new DynamicControlModle();
                    dControlModle.setCtrlType("2");
                    dControlModle.setDisplayText("连锁类型");
                    dControlModle.setName("chaintypeids");
                    dynamicModles.add(dControlModle);
                }
                // Attaching the adapter here, not in initView, is what first shows rows, and it
                // rebuilds every row from map.
                listView.setAdapter(mAdapter);
            } catch (Exception e) {
                HttpHelper.showLogByTryCatch(e,"AllSearchDynamicActivity GetDynamicControl");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Mirrors the error handling in GetDynmicData; the form stays empty because no adapter
            // has been attached.
            ReturnValue return1 = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            if (return1 != null) {
                ToastUtil.showToast(AllSearchDynamicActivity.this, return1.Message);
            } else {
                ToastUtil.showToast(AllSearchDynamicActivity.this,
                        getString(R.string.server_error));
            }

        }
    }

}
