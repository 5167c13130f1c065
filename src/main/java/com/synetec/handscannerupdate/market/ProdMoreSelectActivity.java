/*
 * Shows the OE (drawing) numbers of one part for one vehicle and the stock products that match
 * them, and lets the user add aliases for the part or link a stock product to it. onCreate reads a
 * ProdMoreParmtModel from the intent, then initView picks where the OE rows come from: the intent
 * itself, a price request, or a saved-table request. Each path ends in setMoreOE, which fills
 * mListOE, and then in serRepair_GetProductsByEPC, which joins those OE numbers into one query and
 * fills mList. The click handlers and the stock query all read mListOE, so it must be filled
 * before they can send real OE numbers. Results of screens started for a result trigger a stock
 * reload or a product link.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.adapt.AliasAdapter;
import com.synetec.handscannerupdate.market.adapt.ProdMoreSelectAdapter;
import com.synetec.handscannerupdate.mymodle.AliasModel;
import com.synetec.handscannerupdate.mymodle.AliasParmtModel;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.mymodle.ProdMoreOEModel;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.ProdServiceMoreModle;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.synetec.handscannerupdate.mymodle.RelevanceProdParamat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that handles the header and button clicks and row taps in the stock product list; every
 * network reply arrives in one of its inner callback classes.
 */
public class ProdMoreSelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Stock product list; tapping a row opens the part details screen after a permission check.
     */
    ListView4ScrollView lv;
    ScrollView scrollView;
    ProdMoreSelectAdapter prodMoreSelectAdapter;
    /**
     * Holds ProdServiceMoreModle items parsed from the "stockList" reply; onItemClick casts rows
     * back to that type.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Parameters passed in by the caller. Later steps read it and also write OE and price into it
     * before handing it on to other screens.
     */
    ProdMoreParmtModel prodMoreParmtModel;
    ImageView img_carTitle;
    TextView title, tv_carName, tv_carVIN;
    TextView tv_OE, tv_price, tv_none;
    ImageView img_search, img_xialaOrTop;
    ListView4ScrollView lv_OE;
    /**
     * Scratch copy of the alias rows, used only for the duplicate check on save so that mAliasList
     * itself is left unchanged.
     */
    List<Object> listTemp;

    TextView tv_noneProdInfo, tv_extractProd;
    TextView tv_relevance;
    TextView tv_qpySearchProd;
    AliasAdapter aliasAdapter;

    /**
     * Read only by the touch listener in setIsScollview. At -1 the list handles touches itself;
     * any other value makes the listener swallow them.
     */
    int currentOpen = -1;

    /**
     * AliasModel rows shown in the alias dialog. Each row's str_et is its typed text, and isRepeat
     * marks it as a duplicate in the adapter.
     */
    List<Object> mAliasList = new ArrayList<>();
    /**
     * ProdMoreOEModel rows for the part's OE numbers. setMoreOE always leaves at least one row,
     * which may be the placeholder. Declared as ArrayList so it can be put straight into an intent
     * as a Serializable extra.
     */
    ArrayList<Object> mListOE = new ArrayList<>();
    ProdMoreOEAdapter prodMoreOEAdapter;

    /**
     * Price rows from the GetProductPriceAndDraw reply, shown by createDialog.
     */
    List<ProdMoreOEModel> mListMorePrice = new ArrayList<>();
    /**
     * Toggles between 1 and 2 on each tap of the arrow icon. The tap also refreshes the OE
     * adapter, so anything reading this public field picks up the new value.
     */
    public int tagIsTop = 1;

    /**
     * Reloads the stock list each time the screen returns to the foreground, including right after
     * onCreate, and also after closing screens that were not started for a result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        serRepair_GetProductsByEPC();
    }

    /**
     * The intent must carry "prodMoreParmtModel": initView and setDatas read its fields without a
     * null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_more_select);
        prodMoreParmtModel = (ProdMoreParmtModel) getIntent().getSerializableExtra("prodMoreParmtModel");
        initView();
    }


    /**
     * Binds the views and adapters, then starts one of three loads for the OE rows. The adapters
     * must be set before any load, because every reply ends in notifyDataSetChanged on them.
     */
    public void initView() {
        findViewById(R.id.rl_search).setOnClickListener(this);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setImageResource(R.mipmap.bianjibai);
        // Adds 7 dp of padding on every side; dip2px turns that into pixels for the screen
        // density.
        img_search.setPadding(LayoutParamentUtils.dip2px(this, 7), LayoutParamentUtils.dip2px(this, 7),
                LayoutParamentUtils.dip2px(this, 7), LayoutParamentUtils.dip2px(this, 7));
        img_xialaOrTop = (ImageView) findViewById(R.id.img_xialaOrTop);
        lv_OE = (ListView4ScrollView) findViewById(R.id.lv_OE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("配件名");
        img_carTitle = (ImageView) findViewById(R.id.img_carTitle);
        tv_carName = (TextView) findViewById(R.id.tv_carName);
        tv_carVIN = (TextView) findViewById(R.id.tv_carVIN);
        tv_OE = (TextView) findViewById(R.id.tv_OE);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_relevance = (TextView) findViewById(R.id.tv_relevance);
        tv_noneProdInfo = (TextView) findViewById(R.id.tv_noneProdInfo);
        tv_extractProd = (TextView) findViewById(R.id.tv_extractProd);
        tv_none = (TextView) findViewById(R.id.tv_none);
        tv_qpySearchProd = (TextView) findViewById(R.id.tv_qpySearchProd);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Scrolls the outer view back to the top, so the header is in view when the screen opens.
        scrollView.smoothScrollTo(0, 0);
        lv = (ListView4ScrollView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);

        tv_noneProdInfo.setOnClickListener(this);
        tv_extractProd.setOnClickListener(this);
        tv_qpySearchProd.setOnClickListener(this);
        tv_relevance.setOnClickListener(this);
        img_xialaOrTop.setOnClickListener(this);

        prodMoreSelectAdapter = new ProdMoreSelectAdapter(this, mList);
        lv.setAdapter(prodMoreSelectAdapter);

        prodMoreOEAdapter = new ProdMoreOEAdapter(this, mListOE);
        lv_OE.setAdapter(prodMoreOEAdapter);

        // BOM path: the caller already knows one OE, so no request for OE numbers is sent. The
        // alias edit icon is hidden on this path.
        if (prodMoreParmtModel.isBOM) {
            //只能从BOM 进来
            img_search.setVisibility(View.GONE);
            // Builds one map with the same four keys that setMoreOE reads. This gives exactly one
            // OE row, so the expand arrow stays hidden.
            List<Map<String, Object>> list = new ArrayList<>();

            String OE_More = StringUtil.parseEmpty(prodMoreParmtModel.OE_More);
            String Price_More = StringUtil.parseEmpty(prodMoreParmtModel.price);
            String UUID_More = StringUtil.parseEmpty(prodMoreParmtModel.MaterialUUID);
            String Name_More = StringUtil.parseEmpty(prodMoreParmtModel.refname);
            Map<String, Object> map = new HashMap<>();
            map.put("refdrawingno", StringUtil.parseEmpty(OE_More));
            map.put("guideprice", StringUtil.parseEmpty(Price_More));
            map.put("materialuuid", StringUtil.parseEmpty(UUID_More));
            map.put("refname", StringUtil.parseEmpty(Name_More));
            list.add(map);
            setMoreOE(list);
            serRepair_GetProductsByEPC();
        } else {
            // A non-empty bom_table_suffix selects the price endpoint, which can return several OE
            // numbers. Otherwise the saved OE table for the vehicle and part name is loaded. Both
            // replies end by loading stock.
            if (!StringUtil.isEmpty(prodMoreParmtModel.bom_table_suffix)) {
                ePCSearchAction_GetJYEpcProducPrice();
            } else {
                getbom_tableDatas();
            }
        }

        // Fills the header from the intent data. It does not depend on any network reply, so it
        // can run before those replies arrive.
        setDatas();
    }


    /**
     * Handles the arrow toggle, the search-and-link buttons, product extraction, OE search, the
     * alias dialog and back. Every click is also reported to the analytics helper after the
     * switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_xialaOrTop:
                if (tagIsTop == 1) {
                    tagIsTop = 2;
                    img_xialaOrTop.setImageResource(R.mipmap.shangla_hui);
                } else {
                    tagIsTop = 1;
                    img_xialaOrTop.setImageResource(R.mipmap.xiala_hui);
                }

                prodMoreOEAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_relevance:
            // Both buttons open the search screen for request code 100. The first OE row is copied
            // into the model. When that row is the placeholder, OE and price become empty strings
            // instead of the placeholder text.
            case R.id.tv_noneProdInfo:
                //无配件信息
                Intent intent2 = new Intent(ProdMoreSelectActivity.this, AllStatisticsSearchActivity.class);
                if (mListOE == null || mListOE.size() == 0) {
                    prodMoreParmtModel.OE = "";
                    prodMoreParmtModel.price = "";
                } else {
                    ProdMoreOEModel prodMoreOEModel = (ProdMoreOEModel) mListOE.get(0);
                    if (StringUtil.isSame(prodMoreOEModel.OE, "暂无数据")) {
                        prodMoreParmtModel.OE = "";
                    } else {
                        prodMoreParmtModel.OE = prodMoreOEModel.OE;
                    }

                    // replaceAll removes the placeholder text from the price. For example, a
                    // placeholder price becomes "", and a real value such as "120" passes through
                    // unchanged.
                    prodMoreParmtModel.price = prodMoreOEModel.price.replaceAll("暂无数据", "");
                }
                intent2.putExtra("pag", "14_1");
                intent2.putExtra("PROD_DATA", prodMoreParmtModel);
                // onActivityResult links the chosen product when this screen returns RESULT_OK
                // with "part_data". Otherwise it only reloads the stock list.
                startActivityForResult(intent2, 100);
                break;
            case R.id.tv_extractProd:
                //提取商品
                Intent intent1 = new Intent(this, AddShopProduceActivity.class);
                if (mListOE == null || mListOE.size() == 0) {
                    prodMoreParmtModel.OE = "";
                } else {
                    ProdMoreOEModel prodMoreOEModel = (ProdMoreOEModel) mListOE.get(0);
                    if (StringUtil.isSame(prodMoreOEModel.OE, "暂无数据")) {
                        prodMoreParmtModel.OE = "";
                    } else {
                        prodMoreParmtModel.OE = prodMoreOEModel.OE;
                    }
                }
                QpyProdBean qpyProdBean = new QpyProdBean();
                qpyProdBean.drawingno = prodMoreParmtModel.OE;
                qpyProdBean.code = "";
                qpyProdBean.name = prodMoreParmtModel.proName;
                qpyProdBean.spec = "";
                qpyProdBean.brandname = "";
                qpyProdBean.addressname = "";
                qpyProdBean.defaultimage = prodMoreParmtModel.default_icon;
                qpyProdBean.fitcarname = prodMoreParmtModel.bullet;
                qpyProdBean.fitcarnameId = prodMoreParmtModel.bulletId;
                // With no OE rows, qpyProdBean.price is left at whatever QpyProdBean sets by
                // default. Otherwise the first row's price is used, with the placeholder text
                // removed.
                if (mListOE == null || mListOE.size() == 0) {
                } else {
                    ProdMoreOEModel prodMoreOEModel = (ProdMoreOEModel) mListOE.get(0);
                    qpyProdBean.price = prodMoreOEModel.price.replaceAll("暂无数据", "");
                }
                intent1.putExtra("Qpy_Prod", qpyProdBean);
                startActivity(intent1);
                break;
            case R.id.tv_qpySearchProd:
                //按OE搜索商品
                Intent intent = new Intent(this, QpyProdSearchActivity.class);
                // Passes every OE row, not just the first one, so the search screen can query all
                // of them.
                intent.putExtra("mListOE", mListOE);
                intent.putExtra("prodMoreParmtModel", prodMoreParmtModel);
                startActivity(intent);

                break;
            case R.id.rl_search:
                //优化搜索
                final Dialog dialog = new Dialog(ProdMoreSelectActivity.this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(ProdMoreSelectActivity.this).inflate(R.layout.dialog_alias, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                if (!isFinishing()) {
                    dialog.show();
                }
                onClickDialog(view, dialog);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // The width is 80% of the display width: on a 1080-pixel-wide screen, (int)(1080 *
                // 0.8) = 864.
                lp.width = (int) (display.getWidth() * 0.8);

                Window dialogWindow = dialog.getWindow();
                dialogWindow.setWindowAnimations(R.style.anim_popup_dir);
                dialogWindow.setGravity(Gravity.CENTER);
                dialog.getWindow().setAttributes(lp);
                // Not cancelable, so back or an outside tap does nothing. Only the dialog's own
                // cancel and save handlers close it.
                dialog.setCancelable(false);
                break;
            case R.id.rl_back:
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
    优化搜索的Dialog
     */
    public void onClickDialog(View view, final Dialog dialog) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        ImageView img_add = (ImageView) view.findViewById(R.id.img_add);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        aliasAdapter = new AliasAdapter(ProdMoreSelectActivity.this, mAliasList);
        lv.setAdapter(aliasAdapter);

        // Must run after aliasAdapter is assigned, because setAliasName calls notifyDataSetChanged
        // on it.
        setAliasName();
        tv_name.setText("补充别名  " + "[" + prodMoreParmtModel.proName + "]");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are checked in order. The first row with text opens a confirm prompt and
                // stops the loop. The first empty row met before any filled row clears the list
                // and closes the dialog, which ends the loop because the size becomes 0. With no
                // rows the loop does nothing and the dialog stays open.
                for (int i = 0; i < mAliasList.size(); i++) {
                    AliasModel aliasModel = (AliasModel) mAliasList.get(i);
                    String name = aliasModel.str_et;
                    if (!StringUtil.isEmpty(name)) {
                        new SweetAlertDialog(ProdMoreSelectActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定退出?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        mAliasList.clear();
                                        dialog.dismiss();
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mAliasList.clear();
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A new empty row can be added only once every existing row has text. This caps the dialog
        // at one blank row.
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mAliasList.size(); i++) {
                    AliasModel aliasModel = (AliasModel) mAliasList.get(i);
                    String name = aliasModel.str_et;
                    if (StringUtil.isEmpty(name)) {
                        ToastUtil.showToast("请先补充完所有的别名");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                setAliasName();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Saving needs every row filled. The rows are then copied to listTemp and run
                // through ListUtils.removeSameStr; if the returned list is shorter than
                // mAliasList, the helper treated some rows as duplicates.
                for (int i = 0; i < mAliasList.size(); i++) {
                    AliasModel aliasModel = (AliasModel) mAliasList.get(i);
                    String name = aliasModel.str_et;
                    if (StringUtil.isEmpty(name)) {
                        ToastUtil.showToast("请先补充完所有的别名");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                if (listTemp == null) {
                    listTemp = new ArrayList<>();
                }
                listTemp.clear();
                listTemp.addAll(mAliasList);
                List<Object> dist = ListUtils.removeSameStr(listTemp);
                if (dist.size() == mAliasList.size()) {
                    // isButtonClick lets only one save request be in flight. SaveAliasName sets it
                    // back to true in both its success and failure callbacks. A tap during a
                    // pending save only shows the load dialog again.
                    if (isButtonClick) {
                        isButtonClick = false;
                        saveAliasName(dialog);
                    } else {
                        showLoadDialog();
                    }
                } else {
                    ToastUtil.showToast("列表含有重复项！");
                    // Clears every row's isRepeat mark and redraws the rows. The server-side check
                    // in SaveAliasName.onResponseFailed is what sets these marks.
                    for (int i = 0; i < mAliasList.size(); i++) {
                        AliasModel aliasModel = (AliasModel) mAliasList.get(i);
                        aliasModel.isRepeat = false;
                        aliasAdapter.notifyDataSetChanged();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Guard for alias saves: false while a save request is pending, true otherwise.
     */
    private boolean isButtonClick = true;


    /**
     * Appends one blank AliasModel row and redraws the dialog list. It needs aliasAdapter to
     * exist, so it runs only after onClickDialog has built it.
     */
    public void setAliasName() {
        AliasModel aliasModel = new AliasModel();
        aliasModel.str_et = "";
        mAliasList.add(aliasModel);
        aliasAdapter.notifyDataSetChanged();
    }


    /**
     * Shows a dialog headed by the given OE with the price rows currently in mListMorePrice. It
     * can be closed by tapping outside it or tapping OK, and it uses the same 80%-width layout as
     * the alias dialog.
     */
    public void createDialog(String OE) {
        final Dialog dialogHandle = new Dialog(ProdMoreSelectActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(ProdMoreSelectActivity.this).inflate(R.layout.dialog_prod_more_oe, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!isFinishing()) {
            dialogHandle.show();
        }
        ListView luv_prod_oe_reasion = (ListView) view.findViewById(R.id.lv_OE_price);
        TextView tv_morePriceOE = (TextView) view.findViewById(R.id.tv_morePriceOE);
        tv_morePriceOE.setText("OE: " + OE);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        ProdMoreOEPriceAdapter prodMoreOEPriceAdapter = new ProdMoreOEPriceAdapter(this, mListMorePrice);
        luv_prod_oe_reasion.setAdapter(prodMoreOEPriceAdapter);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);

        Window dialogWindow = dialogHandle.getWindow();
        dialogWindow.setWindowAnimations(R.style.anim_popup_dir);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogHandle.getWindow().setAttributes(lp);
        dialogHandle.setCancelable(true);//点击外部消失关闭

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the activity is alive and the dialog is still showing, so a
                // second tap or a tap during finish does nothing.
                if (!isFinishing()) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        dialogHandle.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /*
    获取更多价格
     */
    public void getMorePrice(String MaterialUUIDVal, String OE) {
        showLoadDialog();
        Paramats paramats = new Paramats("EPCSearchAction.GetProductPriceAndDraw", mUser.rentid);
        paramats.setParameter("uuid", MaterialUUIDVal);
        new ApiCaller2(new GetMorePrice(this, OE))
                .entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }


    /**
     * Carries the OE through to createDialog once the price reply has arrived.
     */
    class GetMorePrice extends DefaultHttpCallback {
        String OE = "";

        public GetMorePrice(Context context, String OE) {
            super(context);
            this.OE = OE;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<ProdMoreOEModel> vals = new ArrayList<>();
                // A missing "prices" field leaves vals as an empty list instead of null, so the
                // clear/addAll and the size check below are safe.
                if ((List<ProdMoreOEModel>) returnValue.getPersons("prices", ProdMoreOEModel.class) != null) {
                    vals = (List<ProdMoreOEModel>) returnValue.getPersons("prices", ProdMoreOEModel.class);
                }

                // mListMorePrice is replaced before the empty check. An empty reply therefore also
                // clears the rows from any earlier dialog, and no dialog opens.
                mListMorePrice.clear();
                mListMorePrice.addAll(vals);
                if (vals.size() == 0) {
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
            // Failure only shows the server message; when the reply cannot be parsed, nothing is
            // shown.
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_pei_module_code)
                , getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
            @Override
            public void sucess(String result) {
                ProdServiceMoreModle prodServiceMoreModle = (ProdServiceMoreModle) mList.get(position);
                Intent intent = new Intent(ProdMoreSelectActivity.this, PartsDetailsActivity.class);
                // An empty prodid is sent as "1" and an empty code as "". Returning from the
                // details screen (request code 101) reloads the stock list.
                intent.putExtra("id", StringUtil.isEmpty(prodServiceMoreModle.prodid) ? "1" : prodServiceMoreModle.prodid);
                intent.putExtra("code", StringUtil.isEmpty(prodServiceMoreModle.code) ?
                        "" : prodServiceMoreModle.code);
                startActivityForResult(intent, 101);
            }

            @Override
            public void failure(String reuslt) {
                // Shows the server message if the failure text parses into a ReturnValue, and a
                // generic server error message if it does not.
                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(ProdMoreSelectActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(ProdMoreSelectActivity.this, getString(R.string.server_error));
                }
            }
        });
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Fills the header from the model. parseEmpty is applied to each field, so a null field goes
     * through it before display or before building the VIN label.
     */
    public void setDatas() {
        title.setText(StringUtil.parseEmpty(prodMoreParmtModel.proName));
        tv_carName.setText(StringUtil.parseEmpty(prodMoreParmtModel.bullet));
        tv_carVIN.setText("VIN:" + StringUtil.parseEmpty(prodMoreParmtModel.VIN));
        MyUILUtils.displayCarImage(StringUtil.parseEmpty(prodMoreParmtModel.bulletImg), img_carTitle);
    }


    /**
     * With no stock products, the "no product info", "extract product" and empty-state views are
     * shown and the link button is hidden. With any products, this is reversed. Runs after every
     * stock reply.
     */
    public void setIsHintProdInfo() {
        if (mList.size() == 0) {
            tv_noneProdInfo.setVisibility(View.VISIBLE);
            tv_extractProd.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.VISIBLE);
            tv_relevance.setVisibility(View.GONE);
        } else {
            tv_noneProdInfo.setVisibility(View.GONE);
            tv_extractProd.setVisibility(View.GONE);
            tv_none.setVisibility(View.GONE);
            tv_relevance.setVisibility(View.VISIBLE);
        }
    }

    /*
    保存别名
     */
    public void saveAliasName(final Dialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("MainKeyAction.PartsCategoryAliasAdd", mUser.rentid);

        List<AliasParmtModel> aliasParmtModelList = new ArrayList<>();
        for (int i = 0; i < mAliasList.size(); i++) {
            AliasModel aliasModel = (AliasModel) mAliasList.get(i);
            AliasParmtModel aliasParmtModel = new AliasParmtModel(aliasModel.str_et, prodMoreParmtModel.customerUUID,
                    prodMoreParmtModel.prodId);
            aliasParmtModelList.add(aliasParmtModel);
        }
        String StrJson = JSON.toJSONString(aliasParmtModelList);
        paramats.setParameter("strJson", StrJson);
        new ApiCaller2(new SaveAliasName(this, dialog))
                .entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Keeps the alias dialog so it can be closed only after the server replies successfully.
     */
    class SaveAliasName extends DefaultHttpCallback {

        Dialog dialog;
        public SaveAliasName(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }


        @Override
        public void onResponseSuccess(String result) {
            // Re-enables saving before anything else, so a failure later in this method cannot
            // leave the guard stuck at false.
            isButtonClick = true;
            MobclickAgent.onEvent(ProdMoreSelectActivity.this, "epc_save_aliasname", UmengparameterUtils.setParameter());
            StatService.onEvent(ProdMoreSelectActivity.this, "epc_save_aliasname", "epc_save_aliasname", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            // Rows are cleared even when the reply cannot be parsed. In that case the dialog stays
            // open with an empty list, because the dismiss below is inside the null check.
            mAliasList.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);

                if(dialog != null){
                    dialog.dismiss();
                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
                // State -2 is the only failure that marks rows: each "aliasName" in the
                // "reProducts" table is compared with every row's text, and each match gets
                // isRepeat = true. A null aliasName is compared as "".
                if (MyIntegerUtils.parseInt("" + returnValue.State) == -2) {
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("reProducts");
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < mAliasList.size(); j++) {
                                AliasModel aliasModel = (AliasModel) mAliasList.get(j);
                                if (StringUtil.isSame(list.get(i).get("aliasName") == null ? "" : list.get(i).get("aliasName").toString(), aliasModel.str_et)) {
                                    aliasModel.isRepeat = true;
                                }
                            }
                        }
                    }

                    aliasAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /*
    获取保存的OE信息
     */
    public void getbom_tableDatas() {
        showLoadDialog();
        Paramats paramats = new Paramats("EPCSearchAction.GetJYEPCProductsInfo", mUser.rentid);
        paramats.setParameter("vehicleUUID", prodMoreParmtModel.customerFitCarUUID);
        paramats.setParameter("partName", prodMoreParmtModel.category_name_jy);
        new ApiCaller2(new Getbom_tableDatas(this))
                .entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    class Getbom_tableDatas extends DefaultHttpCallback {

        public Getbom_tableDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                List<Map<String, Object>> listResult = new ArrayList<>();
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Renames the reply's keys oe, guideprice, oeid and oename to
                        // refdrawingno, guideprice, materialuuid and refname, the keys setMoreOE
                        // reads. Null values become "".
                        String OE_More = StringUtil.parseEmpty(list.get(i).get("oe") != null ? list.get(i).get("oe").toString() : "");
                        String Price_More = StringUtil.parseEmpty(list.get(i).get("guideprice") != null ? list.get(i).get("guideprice").toString() : "");
                        String UUID_More = StringUtil.parseEmpty(list.get(i).get("oeid") != null ? list.get(i).get("oeid").toString() : "");
                        String Name_More = StringUtil.parseEmpty(list.get(i).get("oename") != null ? list.get(i).get("oename").toString() : "");
                        Map<String, Object> map = new HashMap<>();
                        map.put("refdrawingno", StringUtil.parseEmpty(OE_More));
                        map.put("guideprice", StringUtil.parseEmpty(Price_More));
                        map.put("materialuuid", StringUtil.parseEmpty(UUID_More));
                        map.put("refname", StringUtil.parseEmpty(Name_More));
                        listResult.add(map);
                    }
                }
                // An empty or missing table still reaches setMoreOE and leaves one placeholder
                // row. The stock query then runs with that row's OE sent as blank.
                setMoreOE(listResult);
                serRepair_GetProductsByEPC();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A parseable failure shows the placeholder row and still loads stock. If the failure
            // text cannot be parsed, neither happens.
            if (returnValue != null) {
                setMoreOE(null);
                serRepair_GetProductsByEPC();
            }
        }
    }

    /*
    可能有多个OE
     */
    public void ePCSearchAction_GetJYEpcProducPrice() {
        showLoadDialog();
        Paramats paramats = new Paramats("EPCSearchAction.GetJYEpcProducPrice", mUser.rentid);
        paramats.setParameter("oeId", prodMoreParmtModel.oeId);
        paramats.setParameter("brandId", prodMoreParmtModel.brandId);
        paramats.setParameter("vehicleId", prodMoreParmtModel.vehicleId);
        paramats.setParameter("bom_table_suffix", prodMoreParmtModel.bom_table_suffix);
        paramats.setParameter("bom_main_key_uuid", prodMoreParmtModel.bom_main_key_uuid);
        paramats.setParameter("category_code", prodMoreParmtModel.category_code);
        paramats.setParameter("category_name", prodMoreParmtModel.category_name);
        paramats.setParameter("IsJYEPCData", prodMoreParmtModel.IsJYEPCData);
        new ApiCaller2(new EPCSearchAction_GetJYEpcProducPrice(this))
                .entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    class EPCSearchAction_GetJYEpcProducPrice extends DefaultHttpCallback {

        public EPCSearchAction_GetJYEpcProducPrice(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                setMoreOE(list);
            }
            // On success the stock query runs even when the reply cannot be parsed; in that case
            // mListOE keeps its earlier rows.
            serRepair_GetProductsByEPC();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                setMoreOE(null);
                serRepair_GetProductsByEPC();
            }
        }
    }

    /**
     * Rebuilds mListOE from maps keyed refdrawingno, guideprice, materialuuid and refname. A null
     * or empty list gives one placeholder row with the placeholder text as OE and price. The arrow
     * toggle is hidden when there is exactly one row, real or placeholder.
     */
    public void setMoreOE(List<Map<String, Object>> list) {
        mListOE.clear();
        if (list == null || list.size() == 0) {
            ProdMoreOEModel model = new ProdMoreOEModel();
            model.price = "暂无数据";
            model.OE = "暂无数据";
            model.MaterialUUID = "";
            model.refname = "";
            mListOE.add(model);
        } else {
            for (int i = 0; i < list.size(); i++) {
                ProdMoreOEModel model = new ProdMoreOEModel();
                model.price = StringUtil.parseEmpty(list.get(i).get("guideprice") != null ? list.get(i).get("guideprice").toString() : "");
                model.OE = StringUtil.parseEmpty(list.get(i).get("refdrawingno") != null ? list.get(i).get("refdrawingno").toString() : "");
                model.MaterialUUID = StringUtil.parseEmpty(list.get(i).get("materialuuid") != null ?
                        list.get(i).get("materialuuid").toString() : "");
                model.refname = StringUtil.parseEmpty(list.get(i).get("refname") != null ? list.get(i).get("refname").toString() : "");
                mListOE.add(model);
            }
        }
        if (mListOE.size() == 1) {
            img_xialaOrTop.setVisibility(View.GONE);
        } else {
            img_xialaOrTop.setVisibility(View.VISIBLE);
        }

        prodMoreOEAdapter.notifyDataSetChanged();
    }

    /*
    获取OE下的商品价格
     */
    public void serRepair_GetProductsByEPC() {
        showLoadDialog();
        Paramats paramats = new Paramats("SerRepair.GetProductsByEPC", mUser.rentid);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("proName", prodMoreParmtModel.proName);
        paramats.setParameter("fitcarName", prodMoreParmtModel.bullet);
        StringBuffer sb = new StringBuffer("");
        String drawingNo = "";
        if (mListOE != null && mListOE.size() != 0) {
            drawingNo = "";
            // Each pass appends the OE (blank for the placeholder) and a comma, then sets
            // drawingNo to the buffer minus its last comma. OEs A and B give "A," then "A,B," and
            // the final value "A,B". The single placeholder row gives "," and the final value "".
            for (int i = 0; i < mListOE.size(); i++) {
                ProdMoreOEModel prodMoreOEModel = (ProdMoreOEModel) mListOE.get(i);
                if (StringUtil.isSame(prodMoreOEModel.OE, "暂无数据")) {
                    drawingNo = "";
                } else {
                    drawingNo = prodMoreOEModel.OE;
                }
                sb.append(drawingNo).append(",");
                String str = sb.toString();
                if (!StringUtil.isEmpty(str)) {
                    drawingNo = sb.substring(0, sb.length() - 1);
                }
            }
        }
        paramats.setParameter("drawingNo", drawingNo);
        paramats.setParameter("groupBy", "1");
        // The reply is handled by EPCSearchAction_GetKCProducPrice, which replaces mList and
        // updates the empty-state views.
        new ApiCaller2(new EPCSearchAction_GetKCProducPrice(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    class EPCSearchAction_GetKCProducPrice extends DefaultHttpCallback {

        public EPCSearchAction_GetKCProducPrice(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A null "stockList" leaves mList as it was. The adapter and the empty-state views are
            // still refreshed.
            if (result != null) {
                List<ProdServiceMoreModle> listData = returnValue.getPersons("stockList", ProdServiceMoreModle.class);
                if (listData != null) {
                    mList.clear();
                    mList.addAll(listData);
                }
                prodMoreSelectAdapter.notifyDataSetChanged();
                setIsHintProdInfo();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A parseable failure shows the message and empties the product list, which brings up
            // the empty-state buttons.
            if (returnValue != null) {
                ToastUtil.showToast(ProdMoreSelectActivity.this, returnValue.Message);
                mList.clear();
                prodMoreSelectAdapter.notifyDataSetChanged();
                setIsHintProdInfo();
            }
        }
    }

    /*
    EPC关联商品
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the search screen opened by the link and no-info buttons, and request 101
        // is the details screen. Request 99 reloads only for result codes 3 or 11.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                PartsBean bean = (PartsBean) data.getSerializableExtra("part_data");
                relevanceProd(bean);
            } else {
                serRepair_GetProductsByEPC();
            }
        } else if (requestCode == 101) {
            serRepair_GetProductsByEPC();
        } else if (requestCode == 99) {
            if (resultCode == 3 || resultCode == 11) {
                serRepair_GetProductsByEPC();
            }
        }
    }

    /**
     * Links the chosen stock product (supplier side) to this part (customer side) by sending a
     * one-item JSON list. Each value goes through parseEmpty, and fields with no source are sent
     * as "" or "0".
     */
    public void relevanceProd(PartsBean bean) {
        showLoadDialog();
        Paramats paramats = new Paramats("CarOwnerAction.AddSerProductRelation", mUser.rentid);
        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        List<RelevanceProdParamat> list = new ArrayList<>();
        RelevanceProdParamat relevanceProdParamat = new RelevanceProdParamat();
        relevanceProdParamat.customerRentId = "";
        relevanceProdParamat.customerChainId = "";
        relevanceProdParamat.customerCompanyId = "0";
        relevanceProdParamat.supplierProdId = StringUtil.parseEmpty(bean.prodid);
        relevanceProdParamat.supplierProdName = StringUtil.parseEmpty(bean.name);
        relevanceProdParamat.supplierDrawingNo = StringUtil.parseEmpty(bean.drawingno);
        relevanceProdParamat.supplierFitCarName = StringUtil.parseEmpty(bean.fitcarname);

        relevanceProdParamat.customerProdId = StringUtil.parseEmpty(prodMoreParmtModel.prodId);
        relevanceProdParamat.customerProdName = StringUtil.parseEmpty(prodMoreParmtModel.proName);
        relevanceProdParamat.customerBrandName = "";
        relevanceProdParamat.customerDrawingNo = StringUtil.parseEmpty(prodMoreParmtModel.drawingno);
        relevanceProdParamat.customerUUID = StringUtil.parseEmpty(prodMoreParmtModel.customerUUID);
        if (prodMoreParmtModel != null) {
            relevanceProdParamat.customerFitCarName = StringUtil.parseEmpty(
                    prodMoreParmtModel.bullet);
        }
        relevanceProdParamat.ProductSource = StringUtil.parseEmpty("0");
        relevanceProdParamat.customerFitCarUUID = StringUtil.parseEmpty(prodMoreParmtModel.customerFitCarUUID);
        relevanceProdParamat.mainKey = StringUtil.parseEmpty(prodMoreParmtModel.mainKey);
        relevanceProdParamat.mainKeyUUID = StringUtil.parseEmpty(prodMoreParmtModel.mainKeyUUID);
        list.add(relevanceProdParamat);
        paramats.setParameter("productJson", JSON.toJSONString(list));
        // The reply goes to RelevanceProd, which reloads the stock list only on success.
        new ApiCaller2(new RelevanceProd(this))
                .entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Reloads the stock list after a successful link so the new link shows. A failure only shows
     * the server message.
     */
    private class RelevanceProd extends DefaultHttpCallback {

        public RelevanceProd(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(ProdMoreSelectActivity.this, "epc_relevance_prod", UmengparameterUtils.setParameter());
            StatService.onEvent(ProdMoreSelectActivity.this, "epc_relevance_prod", "epc_relevance_prod"
                    , 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Any non-empty server message is shown, then the stock list is reloaded.
            if (!StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(ProdMoreSelectActivity.this, returnValue.Message);
            }
            serRepair_GetProductsByEPC();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(ProdMoreSelectActivity.this, returnValue.Message);
            }
        }
    }

    /**
     * Installs a touch listener on the product list. While currentOpen is -1 it returns false and
     * the list scrolls and takes taps normally. Any other value makes it consume every touch.
     */
    public void setIsScollview() {
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (currentOpen == -1)
                    return false;

                return true;
            }
        });
    }
}
