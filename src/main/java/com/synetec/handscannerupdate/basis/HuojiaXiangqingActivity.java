/*
 * Shows one shelf and the parts stored on it, and runs the shelf's stock operations against the
 * ERP server. The shelf arrives as the "huojiaModel" intent extra and is held in mHuojiaModel; its
 * name and whid key almost every request. onRefresh and onLoadMore call ShelfSearchInfo, whose
 * GetStkShelfListener fills mList, the list that mHuojiaDetailAdapt displays. Several flows change
 * stock: putting a scanned part away, moving stock between warehouses with an automatic audit of
 * the move document, stocktaking counts, shelf edits and deletions. Each flow reloads the first
 * page when it succeeds. Scanner input is registered in onResume and removed in onPause, and
 * setScanDatas sends it to whichever dialog is open.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.listener.IStoreCheckByIdCallback;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.adapt.HuojiaDetailAdapt;
import com.synetec.handscannerupdate.basis.adapt.MoveWhidAdapter;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.HuojiaModel;
import com.synetec.handscannerupdate.basis.model.HuojiaPeijianModel;
import com.synetec.handscannerupdate.basis.mvp.HuojiaXiangqingModle;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreParmtModle;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：货架详情
 */
public class HuojiaXiangqingActivity extends BaseActivity implements View.OnClickListener {
    //点击货架列表跳转过来的时候
    public HuojiaModel mHuojiaModel;
    /**
     * ll_huojia_chakan hides itself when tapped and reveals ll_cunfangshangpin, the stored-parts
     * section. The list listener also shows that section when the server reports a non-zero
     * rowcount, and hides it when a first page reports no data.
     */
    private LinearLayout ll_huojia_chakan, ll_cunfangshangpin;
    /**
     * XListView offers both pull-to-refresh and load-more. This activity is its listener, so the
     * onRefresh and onLoadMore overrides below are the callbacks it invokes. Item positions are
     * offset by one header row.
     */
    XListView xLv;
    /**
     * This is the single backing list handed to every HuojiaDetailAdapt built here, so adapters
     * rebuilt on a warehouse switch still show the same instance. Page 1 clears it and later pages
     * append to it.
     */
    private List<HuojiaPeijianModel> mList;
    private TextView tv_huojiaxiangqing_xiugai, tv_huojiadetail_count;
    private HuojiaDetailAdapt mHuojiaDetailAdapt;
    /**
     * Show the shelf, layer and place ids of mHuojiaModel. This class only writes them: from the
     * intent model at creation, from an edit result, or after a warehouse switch.
     */
    private EditText et_huojiadetail_lh, et_huojiadetail_ch, et_huojiadetail_wh;
    private TextView tv_huojiadetail_cangku;
    /**
     * Shelf-code field inside the shelf-edit dialog built by initDialog. It is filled by camera
     * result 199 or by setScanDatas while that dialog is showing.
     */
    private EditText et_huojia;
    /**
     * The move-warehouse dialog, created anew in moveWhid. While it is showing, scans and camera
     * result 199 go into et_toSkid.
     */
    Dialog dialogLisner;
    /**
     * One-based page index for the shelf product query. onRefresh resets it to 1 and onLoadMore
     * advances it. A failed load of any page after the first steps it back, so the next load-more
     * asks for the same page again.
     */
    int page = 1;
    /**
     * Target shelf and quantity fields of the move dialog. lisnerItemScan assigns them each time
     * that dialog is built, and allMoveProdInfo(map, ...) reads them when the move is submitted.
     */
    EditText et_toSkid, et_toNums;
    /**
     * Set only from a request-code 0 result (a CangkuModel extra), which also updates the
     * warehouse label.
     */
    private String cangkuId, cangkuName;
    private CangkuModel cangkuModel;
    /**
     * initAddPartDialog builds the put-away dialog once and reuses it. It is dismissed after
     * returning from part details (101), the part selection screen (4) and the dynamic search
     * (299).
     */
    private Dialog addPartsDialog;
    private View ll_parts_putaway;
    private View ll_shelf_tag;
    private View ll_parts_tag;
    /**
     * Code field inside the put-away dialog. It stays null until initAddPartDialog first runs,
     * which is why setScanDatas checks it before writing.
     */
    private EditText scan_number;
    /**
     * initAddPartDialog-style lazy build: the delete confirmation is created on the first delete
     * tap and reused afterwards.
     */
    private Dialog confirmDialog;
    private TextView tv_huojiadetail_count2;
    private TextView tv_delete;
    private AlertDialog alertDialog;
    /**
     * 货架列表
     */
    List<HuojiaModel> huojiaModelList;
    /**
     * Set when PartsSelectListActivity is opened from the dynamic search result. onResume consumes
     * it once and reloads the list.
     */
    private boolean needUpdate = false;
    private Dialog loadingDialog;
    /**
     * Supplies the default target shelf for a chosen warehouse and product in the move dialog.
     */
    HuojiaXiangqingModle huojiaXiangqingModle;
    /**
     * Persists the MOVEWHID checkbox preference shared by both move dialogs.
     */
    SharedPreferencesHelper sp;
    /**
     * Extra keys for the shelf code, warehouse id and warehouse name. The launches in this class
     * pass the same literals directly rather than these constants.
     */
    public static final String SKID_KEY = "skid";
    public static final String WHID_KEY = "whid";
    public static final String WHID_NAME_KEY = "whid_name";
    /**
     * Preference key. The value "1" makes lisnerItemDialogMove start with its checkbox checked.
     * Both move dialogs write "1" when the box is ticked and "2" when it is cleared.
     */
    public static String MOVEWHID = "moveWhid";
    TextView title_sure;
    /**
     * Holds the id of the target warehouse picked (or remembered) in the move dialog.
     * allMoveProdInfo(map, ...) sends it as inwhid, both on the request and on the table row.
     */
    String assignSkidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_huojia_xiangqing_up);
        findViewById(R.id.rl_back).setOnClickListener(this);
        sp = new SharedPreferencesHelper(this);
        huojiaXiangqingModle = new HuojiaXiangqingModle();
        TextView title = (TextView) findViewById(R.id.title);
        title_sure = (TextView) findViewById(R.id.title_sure);
        // Labels the title button "修改". It opens HuojiaXiugaiActivity with request code 3, the
        // same launch as tv_huojiaxiangqing_xiugai.
        title_sure.setText("修改");
        title_sure.setOnClickListener(this);
        title.setText("货架详情");
        ((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);// 是否可以刷新
        xLv.setPullLoadEnable(true);// 是否可以加载更多
        xLv.setXListViewListener(this);
        mList = new ArrayList<>();
        ll_huojia_chakan = (LinearLayout) findViewById(R.id.ll_huojia_chakan);
        ll_cunfangshangpin = (LinearLayout) findViewById(R.id.ll_cunfangshangpin);
        ll_huojia_chakan.setOnClickListener(this);
        tv_huojiadetail_count = (TextView) findViewById(R.id.tv_huojiadetail_count);
        tv_huojiadetail_count2 = (TextView) findViewById(R.id.tv_huojiadetail_count2);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_huojiaxiangqing_xiugai = (TextView) findViewById(R.id.tv_huojiaxiangqing_xiugai);
        tv_huojiaxiangqing_xiugai.setOnClickListener(this);


        Intent intent = getIntent();
        mHuojiaModel = (HuojiaModel) intent.getSerializableExtra("huojiaModel");
        huojiaModelList = (List<HuojiaModel>) intent.getSerializableExtra("huojiaModelList");
        // If isedit is "0", the edit button is hidden. Any other value, and the null-model case,
        // leaves it visible.
        if (mHuojiaModel != null && StringUtil.isSame(mHuojiaModel.isedit, "0")) {
            title_sure.setVisibility(View.GONE);
        } else {
            title_sure.setVisibility(View.VISIBLE);
        }
        // The adapter captures storename and id when it is constructed. For that reason a
        // warehouse switch must build a new adapter instead of only notifying this one.
        mHuojiaDetailAdapt = new HuojiaDetailAdapt(this, mList, mHuojiaModel.storename, mHuojiaModel.id);
        xLv.setAdapter(mHuojiaDetailAdapt);
        //点击货架里面的配件，进入到配件详情activity
        xLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header, so item n sits at mList index n-1: a tap on
                // position 1 opens mList.get(0). Positions beyond the data, such as a trailing
                // footer row, fail the bound check and open nothing.
                if (position >= 1 && position - 1 < mList.size()) {
                    // A browse right on the parts module must be confirmed before the detail
                    // opens. On success, PartsDetailsActivity gets the product id and code and is
                    // started for request 101, which refreshes this list on return.
                    BaseActivity.checkUpdataMobileRight(HuojiaXiangqingActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                        @Override
                        public void sucess(String result) {
                            final HuojiaPeijianModel hpm = mList.get(position - 1);
                            Intent intent01 = new Intent(HuojiaXiangqingActivity.this, PartsDetailsActivity.class);
                            intent01.putExtra("id", hpm.prodid);
                            intent01.putExtra("code", hpm.code);
                            startActivityForResult(intent01, 101);

                        }

                        @Override
                        public void failure(String reuslt) {
                            // The failure payload is parsed as ReturnValue JSON, and its Message
                            // is toasted. If it cannot be parsed, the generic server error string
                            // is shown instead.
                            ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (person != null) {
                                ToastUtil.showToast(HuojiaXiangqingActivity.this, person.Message);
                            } else {
                                ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
                }
                // The analytics tracking call runs for every item tap, including the header and
                // footer rows that open nothing.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        ((ImageView) findViewById(R.id.img_huojia_select)).setOnClickListener(this);
        //货架信息
        et_huojiadetail_lh = (EditText) findViewById(R.id.et_huojiadetail_lh);
        et_huojiadetail_ch = (EditText) findViewById(R.id.et_huojiadetail_ch);
        et_huojiadetail_wh = (EditText) findViewById(R.id.et_huojiadetail_wh);
        tv_huojiadetail_cangku = (TextView) findViewById(R.id.tv_huojiadetail_cangku);
        findViewById(R.id.ll_huojiadetail_cangku).setOnClickListener(this);
        //把信息赋值上去
        et_huojiadetail_lh.setText(mHuojiaModel.shelfid);
        et_huojiadetail_ch.setText(mHuojiaModel.layerid);
        et_huojiadetail_wh.setText(mHuojiaModel.placeid);
        tv_huojiadetail_cangku.setText(mHuojiaModel.storename);

        // Loads page 1 at creation. Every successful mutation later calls onRefresh again, so the
        // list always restarts from the first page after a change.
        onRefresh();

        ll_parts_putaway = findViewById(R.id.ll_parts_putaway);
        ll_parts_tag = findViewById(R.id.ll_parts_tag);
        ll_shelf_tag = findViewById(R.id.ll_shelf_tag);
        ll_parts_putaway.setOnClickListener(this);
        ll_parts_tag.setOnClickListener(this);
        ll_shelf_tag.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 (part details) is handled first, whatever the resultCode or data. It reloads
        // the list, closes the put-away dialog if it is open, and returns before the null-data
        // check below.
        super.onActivityResult(requestCode, resultCode, data);
        //配件详情返回
        if (requestCode == 101) {
            onRefresh();
            //关闭上级弹窗
            if (addPartsDialog != null && addPartsDialog.isShowing() && !isFinishing()) {
                addPartsDialog.dismiss();
            }
            return;
        }
        // For every request except 4, a null data intent ends handling here. Request 4, from
        // PartsSelectListActivity, refreshes even when the screen returns nothing.
        if (data == null && requestCode != 4)
            return;
        // Request 0 carries a CangkuModel. Only the warehouse label and the cangkuId/cangkuName
        // fields change; mHuojiaModel keeps its own whid.
        if (requestCode == 0) {
            cangkuModel = ((CangkuModel) data.getSerializableExtra("cangkuModel"));
            cangkuId = cangkuModel.id;
            cangkuName = cangkuModel.name;
            tv_huojiadetail_cangku.setText(cangkuName);

        } else if (requestCode == 3) {//货架修改
            // After an edit (request 3), the edited model is shown and then this screen finishes.
            // The returned intent is passed up to the caller unchanged, with RESULT_CANCELED as
            // the result code.
            mHuojiaModel = (HuojiaModel) data.getSerializableExtra("mHuojiaModel");
            String name = data.getStringExtra("name");
            tv_huojiadetail_cangku.setText(mHuojiaModel.storename);
            et_huojiadetail_lh.setText(mHuojiaModel.shelfid);
            et_huojiadetail_ch.setText(mHuojiaModel.layerid);
            et_huojiadetail_wh.setText(mHuojiaModel.placeid);
            setResult(RESULT_CANCELED, data);
            finish();

        } else if (requestCode == 4) {
            onRefresh();
            //关闭上级弹窗
            if (addPartsDialog != null && addPartsDialog.isShowing() && !isFinishing()) {
                addPartsDialog.dismiss();
            }
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // A camera scan from the put-away dialog (request 99). Constant.getBarcodePCD
            // normalises the raw code, and a null result means nothing usable was read.
            final String productId = data.getStringExtra("productId");
            final String originalCode = data.getStringExtra("originalCode");

            String code = Constant.getBarcodePCD(originalCode);
            String qpy_productId = "";
            if (code != null) {
                // For a code that contains "http" and "a=hj", only the value after "c=" is kept,
                // cut at the next "&". For example, "...?a=hj&c=AB12&x=9" becomes "AB12".
                if (code.toLowerCase().contains("http") && code.toLowerCase().contains("a=hj")) {
                    qpy_productId = productId.substring(productId.indexOf("x=") + 2);
                    if (qpy_productId.indexOf("&") > 0) {
                        qpy_productId = qpy_productId.substring(0, qpy_productId.indexOf("&"));
                    }

                    code = code.substring(code.indexOf("c=") + 2);
                    if (code.indexOf("&") > 0) {
                        code = code.substring(0, code.indexOf("&"));
                    }
                }

                // No null check is needed here: request 99 is launched only from
                // iv_search_parts_number, which exists only in the put-away dialog, and that
                // dialog has already set scan_number.
                scan_number.setText(code);
                final String finalCode = code;
                // YCScanUtils tries to resolve the code to a YCModel. On success, its barcode
                // replaces the field text and is submitted. On failure, the unresolved code is
                // submitted instead. A null model stops the flow with a toast.
                YCScanUtils.getInstence().getYcBarcode(this, code, new YCScanUtils.YCScan_sucessOrError() {
                    @Override
                    public void sucess(YCModel ycModel) {
                        if (ycModel == null) {
                            ToastUtil.showToast("暂未获取到相关的数据！");
                            return;
                        }
                        if (scan_number != null) {
                            scan_number.setText(ycModel.barcode);
                        }
                        // The raw originalCode travels alongside the code so that
                        // updateProductShelf can set isQpyunBarcode from whether it contains
                        // "http".
                        updateProductShelf(ycModel.barcode, originalCode);
                    }

                    @Override
                    public void failue() {
                        updateProductShelf(finalCode, originalCode);
                    }
                });

            } else {
                Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 101 && (resultCode == 3 || requestCode == 11)) {
            //修改配件返回
            onRefresh();
            //关闭上级弹窗
            if (addPartsDialog != null && addPartsDialog.isShowing() && !isFinishing()) {
                addPartsDialog.dismiss();
            }
        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            // A shelf scan (request 199) goes through the same "c=" extraction as above. If the
            // shelf-edit dialog is showing, it takes the value; otherwise the move dialog's target
            // shelf does. If neither is showing, the value is dropped.
            final String productId = data.getStringExtra("productId");
            if (productId != null) {
                String qpy_productId = productId;
                if (productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")) {
                    qpy_productId = productId.substring(productId.indexOf("c=") + 2);
                    if (qpy_productId.indexOf("&") > 0) {
                        qpy_productId = qpy_productId.substring(0, qpy_productId.indexOf("&"));
                    }
                }

                if (agreeRefundDialogSkid != null && agreeRefundDialogSkid.isShowing() && !isFinishing()) {
                    et_huojia.setText(qpy_productId);//获取到货架号
                } else if (dialogLisner != null && dialogLisner.isShowing() && !isFinishing()) {
                    et_toSkid.setText(qpy_productId);
                    //获取目标货架Id

                }

            }
        } else if (requestCode == 299 && resultCode == RESULT_OK) {
            // Filters chosen in AllSearchDynamicActivity (launched with pag "13_1") arrive here.
            // The put-away dialog closes, and PartsSelectListActivity opens for this shelf with
            // those filters under request 4. needUpdate also forces a reload when this screen
            // resumes.
            ArrayList dynamicModles = (ArrayList) data.getSerializableExtra("dynamicModles");
            Map<String, Object> mapModle = (Map<String, Object>) data.getSerializableExtra("mapModle");

            if (mHuojiaModel != null) {
                if (addPartsDialog != null && addPartsDialog.isShowing() && !isFinishing()) {
                    addPartsDialog.dismiss();
                }
                needUpdate = true;

                Intent intent = new Intent(HuojiaXiangqingActivity.this, PartsSelectListActivity.class);
                intent.putExtra("whid", mHuojiaModel.whid);
                // mHuojiaModel.name acts as the shelf code throughout: it is sent as skid,
                // shelfname and stkid in the requests of this class.
                intent.putExtra("skid", mHuojiaModel.name);
                intent.putExtra("whid_name", mHuojiaModel.storename);
                intent.putExtra("dynamicModles", dynamicModles);
                intent.putExtra("map", (Serializable) mapModle);
                startActivityForResult(intent, 4);
            }
        }

    }

    /**
     * 获取当前仓库的货架了所有的产品
     *
     * @param huojia
     */
    private void ShelfSearchInfo(String huojia) {
        // showLoadDialog is always paired with dismissLoadDialog in both callbacks of
        // GetStkShelfListener.
        showLoadDialog();
        Paramats mParamats = new Paramats("StkShelfAction.GetStkShelfProduct", mUser.rentid);
        mParamats.setParameter("shelfname", huojia);
        // When the launching intent carries a "huoHao" extra, an empty whid is sent instead of the
        // shelf's warehouse id, so the query is not narrowed to one warehouse.
        if (getIntent().hasExtra("huoHao")) {
            mParamats.setParameter("whid", "");
        } else {
            mParamats.setParameter("whid", StringUtil.subZeroAndDot(mHuojiaModel.whid));
        }
        Pager p = new Pager();
        // Ten rows per page, starting from the page field. With page = 3, the request asks for the
        // third block of ten, rows 21 to 30.
        p.PageIndex = page;
        p.PageSize = 10;
        mParamats.Pager = p;
        new ApiCaller2(new GetStkShelfListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

    /**
     * 配件详情的修改的接口头
     */
    public void updateStkQty(String Pandiannum, String Pandianchengben, String Pandianprodid) {

        // The checks run in order: shelf name, counted quantity, counted cost, product id. The
        // first empty one toasts and returns before any request is sent. The three string
        // arguments must be non-null, because .equals is called on them directly.
        Paramats mParamats = new Paramats("StkShelfAction.UpdateStkQty", mUser.rentid);
        if (StringUtil.isEmpty(mHuojiaModel.name)) {
            ToastUtil.showToast("请补充货架的信息");
            return;
        }
        if (Pandiannum.equals("")) {
            ToastUtil.showToast("请补充实盘数信息");
            return;
        }
        if (Pandianchengben.equals("")) {
            ToastUtil.showToast("请补充实盘成本信息");
            return;
        }
        if (Pandianprodid.equals("")) {
            ToastUtil.showToast("商品id为空");
            return;
        }

        mParamats.setParameter("username", mUser.username);
        mParamats.setParameter("prodid", StringUtil.subZeroAndDot(Pandianprodid));
        mParamats.setParameter("whid", StringUtil.subZeroAndDot(mHuojiaModel.whid));//仓库id
        mParamats.setParameter("qty", Pandiannum);//数量
        mParamats.setParameter("price", Pandianchengben);//价格
        mParamats.setParameter("stkid", mHuojiaModel.name);//货架
        // UpdateStkQtyListener toasts the server message. Only success triggers a reload.
        new ApiCaller2(new UpdateStkQtyListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);

    }

    /**
     * agreeRefundDialogPrice is the stocktaking dialog and agreeRefundDialogSkid is the shelf-edit
     * dialog. Whether each is showing decides how setScanDatas routes a scan.
     */
    Dialog agreeRefundDialogPrice, agreeRefundDialogSkid;

    @Override
    public void onClick(View v) {

        // One handler serves both the activity's own views and the views inside the put-away
        // dialog that were registered with this, such as iv_parts_delete, iv_search_parts_number
        // and view_select.
        switch (v.getId()) {
            case R.id.title_sure:
                Intent intent = new Intent(HuojiaXiangqingActivity.this, HuojiaXiugaiActivity.class);
                intent.putExtra("mHuojiaModel", mHuojiaModel);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_back:
                finish();
                break;
            // Tapping the collapsed header swaps it for the stored-parts section. This handler
            // never swaps them back.
            case R.id.ll_huojia_chakan://展示隐藏
                ll_huojia_chakan.setVisibility(View.GONE);
                ll_cunfangshangpin.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_huojiadetail_cangku://切换仓库
                // Only available when the caller passed huojiaModelList, the same shelf across
                // several warehouses. Each entry is labelled with its storename, plus "（有配件）" when
                // existsproduct is "1".
                if (huojiaModelList != null && huojiaModelList.size() != 0) {

                    List<Object> objList = new ArrayList<>();
                    objList.clear();
                    for (int i = 0; i < huojiaModelList.size(); i++) {
                        objList.add(huojiaModelList.get(i).storename + (StringUtil.isSame(huojiaModelList.get(i).existsproduct, "1") ? "（有配件）" : ""));
                    }
                    new SelectPicPopupWindow04(HuojiaXiangqingActivity.this, -1, objList, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int pupPosition) {
                            tv_huojiadetail_cangku.setText(huojiaModelList.get(pupPosition).storename);
                            // The chosen entry's fields are copied into the existing mHuojiaModel
                            // instead of replacing it. Every later request, and the delete
                            // confirmation, therefore reads the new warehouse's whid, name and id.
                            mHuojiaModel.id = huojiaModelList.get(pupPosition).id;
                            mHuojiaModel.whid = huojiaModelList.get(pupPosition).whid;
                            mHuojiaModel.name = huojiaModelList.get(pupPosition).name;
                            mHuojiaModel.rentid = huojiaModelList.get(pupPosition).rentid;
                            mHuojiaModel.chainid = huojiaModelList.get(pupPosition).chainid;
                            mHuojiaModel.shelfid = huojiaModelList.get(pupPosition).shelfid;
                            mHuojiaModel.layerid = huojiaModelList.get(pupPosition).layerid;
                            mHuojiaModel.placeid = huojiaModelList.get(pupPosition).placeid;
                            mHuojiaModel.storename = huojiaModelList.get(pupPosition).storename;
                            mHuojiaModel.existsproduct = huojiaModelList.get(pupPosition).existsproduct;
                            //刷新页面
                            mHuojiaDetailAdapt = new HuojiaDetailAdapt(HuojiaXiangqingActivity.this, mList, mHuojiaModel.storename, mHuojiaModel.id);
                            xLv.setAdapter(mHuojiaDetailAdapt);
                            et_huojiadetail_lh.setText(mHuojiaModel.shelfid);
                            et_huojiadetail_ch.setText(mHuojiaModel.layerid);
                            et_huojiadetail_wh.setText(mHuojiaModel.placeid);
                            tv_huojiadetail_cangku.setText(mHuojiaModel.storename);
                            onRefresh();
                        }

                        @Override
                        public void failue() {

                        }
                    }).showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_huojiaxiangqing_xiugai://修改货架
                Intent intent2 = new Intent(HuojiaXiangqingActivity.this, HuojiaXiugaiActivity.class);
                intent2.putExtra("mHuojiaModel", mHuojiaModel);
                startActivityForResult(intent2, 3);
                break;
            case R.id.tv_delete:

                //删除货架
                if (confirmDialog == null) {
                    // Because the dialog is built once, its click handler reads mHuojiaModel only
                    // when it runs, so a warehouse switched after creation is still the one
                    // deleted. Deletion is handed to CommonBase with the shelf's name and id.
                    confirmDialog = DialogUtil.getConfirmDialog(HuojiaXiangqingActivity.this, "是否删除该货架", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            CommonBase.deteleInfo(mUser, HuojiaXiangqingActivity.this, mHuojiaModel.name, mHuojiaModel.id, true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, false);
                }
                if (!confirmDialog.isShowing() && !isFinishing()) {
                    confirmDialog.show();
                }
                break;
            case R.id.ll_parts_putaway:
                // The put-away dialog opens only when a shelf model exists, since every put-away
                // request reads its whid and name.
                if (mHuojiaModel != null)
                    initAddPartDialog();
                break;
            case R.id.iv_parts_delete:
                if (addPartsDialog != null && addPartsDialog.isShowing() && !isFinishing()) {
                    addPartsDialog.dismiss();
                }
                break;
            case R.id.iv_search_parts_number:
                // A one-element array lets the anonymous listener count its calls. The camera
                // opens only on the first onHasPermission, even if the permission callback fires
                // more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(HuojiaXiangqingActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });

                break;
            case R.id.view_select:
                // Opens the dynamic search with pag "13_1". Its result (request 299) leads on to
                // PartsSelectListActivity.
                Intent intent1 = new Intent(HuojiaXiangqingActivity.this, AllSearchDynamicActivity.class);
                intent1.putExtra("pag", "13_1");
                startActivityForResult(intent1, 299);
                break;

            case R.id.tv_cancel:
                alertDialog.dismiss();
                break;

        }
        // The analytics tracking call runs for every click that reaches this handler, including
        // ids with no matching case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLoad() {
        // Only stops the refresh indicator. The load-more state is stopped separately in the list
        // callbacks, according to the result.
        xLv.stopRefresh();

    }

    @Override
    public void onRefresh() {
        // Resets paging before the request, so the listener treats the response as page 1: it
        // clears mList and scrolls to the top.
        this.page = 1;
        ShelfSearchInfo(mHuojiaModel.name);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If that page fails, GetStkShelfListener steps
        // it back.
        page++;
        ShelfSearchInfo(mHuojiaModel.name);
    }


    /**
     * Receives one page of products on the shelf. mList and the adapter are updated according to
     * whether this was page 1, and XListView is told how many rows arrived.
     */
    private class GetStkShelfListener extends DefaultHttpCallback {

        public GetStkShelfListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The rows come from the "table" data table, and the total count from the "rowcount"
            // field.
            List<HuojiaPeijianModel> hpmList = returnValue.getPersons("table", HuojiaPeijianModel.class);
            String rowcount = returnValue.getDataFieldValue("rowcount");
            // A non-zero total reveals the stored-parts section. This success path never hides it;
            // hiding happens only in onResponseFailed.
            if (!StringUtil.subZeroAndDot(rowcount).equals("0")) {
                ll_cunfangshangpin.setVisibility(View.VISIBLE);
            }
            tv_huojiadetail_count.setText(StringUtil.subZeroAndDot(rowcount) + "项");
            tv_huojiadetail_count2.setText(StringUtil.subZeroAndDot(rowcount) + "项");
            onLoad();
            // Only a first page replaces the list. The scroll to the top is posted so that it runs
            // after the list is laid out. Later pages append.
            if (hpmList != null && hpmList.size() > 0) {
                if (page == 1) {
                    xLv.post(new Runnable() {
                        @Override
                        public void run() {
                            xLv.smoothScrollToPosition(0);
                        }
                    });
                    mList.clear();
                }
                // setResult receives the number of rows just returned. The other paths pass -1 for
                // an empty or failed first page and -2 for a failed later page.
                xLv.setResult(hpmList.size());
                xLv.stopLoadMore();
                mList.addAll(hpmList);
                mHuojiaDetailAdapt.notifyDataSetChanged();
            } else {
                // An empty later page leaves the list and the load-more state untouched. Only an
                // empty first page clears the list and reports -1.
                if (page == 1) {
                    mList.clear();
                    mHuojiaDetailAdapt.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            //如果返回 {"Message":"没有数据","Status":"1","State":"","Number":"0"}这样的数据 就将货架下的产品隐藏
            try {
                // A failure whose Message is "没有数据" hides the parts section, but only on page 1. A
                // body that cannot be parsed hides it on any page.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue.Message.equals("没有数据")) {
                    if (page == 1) {
                        ll_cunfangshangpin.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                ll_cunfangshangpin.setVisibility(View.GONE);
            }
            onLoad();
            // A failed page 1 empties the list. A failed later page steps page back, for example
            // from 3 to 2, so the next load-more requests page 3 again.
            if (page == 1) {
                mList.clear();
                mHuojiaDetailAdapt.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
                xLv.setResult(-2);
            }
            xLv.stopLoadMore();
        }
    }

    /**
     * Both callbacks toast the server's Message. Only success reloads the list.
     */
    private class UpdateStkQtyListener extends DefaultHttpCallback {

        public UpdateStkQtyListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(person.Message);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(person.Message);
        }
    }

    /**
     * The dialog is built on the first call and reused afterwards, so scan_number and the click
     * wiring stay the same across openings. Its three icons route back through onClick.
     */
    private void initAddPartDialog() {
        if (addPartsDialog == null) {
            addPartsDialog = new Dialog(this,
                    R.style.activity_dialog);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.activity_parts_putaway, null);
            scan_number = (EditText) view.findViewById(R.id.et_scan_parts_number);
            view.findViewById(R.id.iv_parts_delete).setOnClickListener(this);
            view.findViewById(R.id.iv_search_parts_number).setOnClickListener(this);
            view.findViewById(R.id.view_select).setOnClickListener(this);
            addPartsDialog.setContentView(view);
            // The dialog is not cancelable, so the back key reaches only keylistener, which closes
            // it explicitly.
            addPartsDialog.setOnKeyListener(keylistener);
            addPartsDialog.setCancelable(false);
            // Submitting the search field sends the typed text as both code and originalCode. A
            // typed value containing "http" is therefore flagged like a scanned one.
            BaseActivity.editSearchKey(this, scan_number, new BaseActivity.BaseResult() {
                @Override
                public void sucess(Object data) {
                    updateProductShelf(data.toString(), data.toString());
                }

                @Override
                public void failue() {

                }
            });

        }
        // Shown only if it is not already visible and the activity is not finishing.
        if (!addPartsDialog.isShowing() && !isFinishing()) {
            addPartsDialog.show();
        }
    }

    /**
     * Back presses are consumed only on their first event (repeat count 0), which closes the
     * put-away dialog. Held-down repeats return false and are passed through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                if (addPartsDialog != null
                        && addPartsDialog.isShowing() && !isFinishing()) {
                    addPartsDialog.dismiss();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Asks the server to place the part identified by code on this shelf. isQpyunBarcode is "1"
     * when originalCode contains "http" and "0" otherwise.
     */
    private void updateProductShelf(final String code, final String originalCode) {
        showLoadDialog();
        Paramats pamarts = new Paramats("StkShelfAction.UpdateProductShelf", mUser.rentid);
        String isQpyunBarcode = "0";
        if (StringUtil.isContain(originalCode.toLowerCase(), "http")) {
            isQpyunBarcode = "1";
        }
        pamarts.setParameter("rentid", mUser.rentid);
        pamarts.setParameter("chainid", mUser.chainid);
        pamarts.setParameter("userid", mUser.userid);
        pamarts.setParameter("whid", mHuojiaModel.whid);
        pamarts.setParameter("skid", mHuojiaModel.name);
        pamarts.setParameter("code", StringUtil.parseEmpty(code));
        pamarts.setParameter("isQpyunBarcode", isQpyunBarcode);


        // On success, any message is toasted and the list is reloaded. Failures with the special
        // messages "-1" and "-2" open a confirmation instead of a toast.
        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, returnValue.Message);

                }

                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    if (StringUtil.isSame(returnValue.Message, "-1")) {
                        // "-1": the part is not in this warehouse. The cancel-side button,
                        // labelled "执行", starts the move-in flow through
                        // getStkShelfActionGetProductStockInfo. The confirm-side button, labelled
                        // "取消", only closes the dialog.
                        new SweetAlertDialog(HuojiaXiangqingActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("配件不属于当前仓库，不支持添加或修改货架。如果你需要将配件移入此货架，请执行“配件移入，是否执行？")
                                .setCancelText("执行")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        getStkShelfActionGetProductStockInfo(code, originalCode);
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();

                    } else if (StringUtil.isSame(returnValue.Message, "-2")) {
                        // "-2": the part already sits on another shelf. The cancel-side "修改"
                        // button resends the request with isInsistEdit "-2", which the server
                        // receives as the forced-change flag.
                        new SweetAlertDialog(HuojiaXiangqingActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("当前配件已存在货架，请确认是否修改为当前货架？")
                                .setCancelText("修改")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        updateProductShelfSkid(code, originalCode, "-2");
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        ToastUtil.showToast(HuojiaXiangqingActivity.this, returnValue.Message);
                    }

                } else {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    /**
     * The same UpdateProductShelf request as updateProductShelf, plus isInsistEdit. Callers pass
     * "-2" for a confirmed shelf change and "-1" for a direct move-in. An empty value leaves the
     * parameter out.
     */
    private void updateProductShelfSkid(String code, String originalCode, String isInsistEdit) {
        showLoadDialog();
        Paramats pamarts = new Paramats("StkShelfAction.UpdateProductShelf", mUser.rentid);
        String isQpyunBarcode = "0";
        if (StringUtil.isContain(originalCode.toLowerCase(), "http")) {
            isQpyunBarcode = "1";
        }
        pamarts.setParameter("rentid", mUser.rentid);
        pamarts.setParameter("chainid", mUser.chainid);
        pamarts.setParameter("userid", mUser.userid);
        pamarts.setParameter("whid", mHuojiaModel.whid);
        pamarts.setParameter("skid", mHuojiaModel.name);
        pamarts.setParameter("code", StringUtil.parseEmpty(code));
        pamarts.setParameter("isQpyunBarcode", isQpyunBarcode);
        if (!StringUtil.isEmpty(isInsistEdit)) {
            pamarts.setParameter("isInsistEdit", isInsistEdit);
        }

        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, returnValue.Message);
                }

                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    /**
     * Fetches the part's stock per warehouse. Rows found open the source-picker dialog. No rows
     * leads to a direct move-in with isInsistEdit "-1". A success with an empty Message does
     * nothing beyond closing the loading dialog.
     */
    private void getStkShelfActionGetProductStockInfo(final String code, final String originalCode) {
        showLoadDialog();
        Paramats pamarts = new Paramats("StkShelfAction.GetProductStockInfo", mUser.rentid);
        String isQpyunBarcode = "0";
        if (StringUtil.isContain(originalCode.toLowerCase(), "http")) {
            isQpyunBarcode = "1";
        }
        pamarts.setParameter("rentid", mUser.rentid);
        pamarts.setParameter("chainid", mUser.chainid);
        pamarts.setParameter("userid", mUser.userid);
        pamarts.setParameter("whid", mHuojiaModel.whid);
        pamarts.setParameter("skid", mHuojiaModel.name);
        pamarts.setParameter("code", StringUtil.parseEmpty(code));
        pamarts.setParameter("isQpyunBarcode", isQpyunBarcode);

        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    List<Map<String, Object>> maps = returnValue.getDataTableFieldValue("table");
                    if (maps != null && maps.size() != 0) {
                        moveWhidDialog(maps, code, originalCode);
                    } else {
                        ToastUtil.showToast(HuojiaXiangqingActivity.this, "配件没有任何所属的仓库,现在直接给您移入。");
                        updateProductShelfSkid(code, originalCode, "-1");
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    /**
     * The dialog is shown before its width is set, and the width is then applied as 90% of the
     * display. On a 1080-pixel-wide screen that is 972 pixels.
     */
    public void moveWhidDialog(List<Map<String, Object>> maps, String code, String originalCode) {
        //自定义一个弹出框
        final Dialog version = new Dialog(HuojiaXiangqingActivity.this,
                R.style.Theme_Transparent);
        View view = LayoutInflater.from(HuojiaXiangqingActivity.this).inflate(
                R.layout.dialog_move_whid, null);
        version.requestWindowFeature(Window.FEATURE_NO_TITLE);
        version.setContentView(view);
        version.show();
        lisnerItemDialogMove(view, version, maps, code, originalCode);
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = version.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度设置对话框宽度为屏幕宽度的90%
        version.getWindow().setAttributes(p);
    }

    /**
     * Row 0 is a synthetic "直接移入（新增）" entry with an empty whid. One row follows for each stock
     * map, with every missing key turned into "". Confirming row 0 moves the part in directly;
     * confirming any other row transfers stock from that row's warehouse.
     */
    public void lisnerItemDialogMove(View view, final Dialog moveWhidDialog, List<Map<String, Object>> maps, final String code, final String originalCode) {
        final List<ProduceInfo> listProds = new ArrayList<>();
        ListView lv = (ListView) view.findViewById(R.id.lv);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.lr_ck);
        final CheckBox ck = (CheckBox) view.findViewById(R.id.ck);
        ll.setEnabled(true);
        //默认选中
        if (StringUtil.isSame(sp.getString(MOVEWHID), "1")) {
            // The checkbox starts checked only when MOVEWHID was last saved as "1". It is
            // unchecked when no value is stored.
            ck.setChecked(true);
        } else {
            ck.setChecked(false);
        }

        ll.setVisibility(View.VISIBLE);

        ProduceInfo produceInfo0 = new ProduceInfo();
        produceInfo0.storeName = "直接移入（新增）";
        produceInfo0.whid = "";
        produceInfo0.fprice = "";
        listProds.add(produceInfo0);
        for (int i = 0; i < maps.size(); i++) {
            ProduceInfo produceInfo = new ProduceInfo();
            // Builds a label such as "从[A] 移入（库存:5）" from storename and fqty.
            produceInfo.storeName = "从[" + (maps.get(i).get("storename") != null ? maps.get(i).get("storename").toString() : "")
                    + "] 移入（库存:" + (maps.get(i).get("fqty") != null ? maps.get(i).get("fqty").toString() : "") + "）";
            produceInfo.whid = maps.get(i).get("whid") != null ? maps.get(i).get("whid").toString() : "";
            produceInfo.name = maps.get(i).get("name") != null ? maps.get(i).get("name").toString() : "";
            produceInfo.prodid = maps.get(i).get("prodid") != null ? maps.get(i).get("prodid").toString() : "";
            produceInfo.stkid = maps.get(i).get("stkid") != null ? maps.get(i).get("stkid").toString() : "";
            produceInfo.fqty = maps.get(i).get("fqty") != null ? maps.get(i).get("fqty").toString() : "";
            produceInfo.fprice = maps.get(i).get("fprice") != null ? maps.get(i).get("fprice").toString() : "";
            produceInfo.canSale = maps.get(i).get("canSale") != null ? maps.get(i).get("canSale").toString() : "";
            listProds.add(produceInfo);
        }
        final MoveWhidAdapter moveWhidAdapter = new MoveWhidAdapter(HuojiaXiangqingActivity.this, listProds);
        lv.setAdapter(moveWhidAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: a tap marks exactly the tapped row and clears every other
                // row's isSelect flag.
                for (int i = 0; i < listProds.size(); i++) {
                    ProduceInfo produceInfo1 = listProds.get(i);
                    //isSelect为true的Item有对号，为false的没有对号
                    if (position == i) {
                        produceInfo1.isSelect = true;
                    } else {
                        produceInfo1.isSelect = false;
                    }
                }
                moveWhidAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected row decides the action, and the loop returns at once. With
                // nothing selected, the loop finishes and a toast asks for a choice.
                for (int i = 0; i < listProds.size(); i++) {
                    ProduceInfo produceInfo1 = listProds.get(i);
                    if (produceInfo1.isSelect) {
                        if (i == 0) {
                            updateProductShelfSkid(code, originalCode, "-1");
                        } else {
                            String isMove = "0";
                            if (ck.isChecked()) {
                                isMove = "1";
                            }
                            // isMove is "1" when the checkbox is ticked and "0" otherwise, and it
                            // is sent straight to the transfer request.
                            allMoveProdInfo(produceInfo1, isMove);

                        }
                        if (moveWhidDialog != null && moveWhidDialog.isShowing() && !isFinishing()) {
                            moveWhidDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtil.showToast("还没有选择任何仓库哦！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moveWhidDialog != null && moveWhidDialog.isShowing() && !isFinishing()) {
                    moveWhidDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the checkbox and saves "1" or "2", so the next dialog
                // starts in the same state.
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    sp.putString(MOVEWHID, "2");
                } else {
                    ck.setChecked(true);
                    sp.putString(MOVEWHID, "1");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Creates a transfer document (smid "0") that moves the source row's full fqty from its
     * warehouse and shelf into the current shelf. The single-row table is serialised with
     * fastjson. A successful create is followed by an audit.
     */
    public void allMoveProdInfo(ProduceInfo produceInfo, String isMove) {
        showLoadDialog();
        Paramats pamarts = new Paramats("StkMoveAction.InsertMoveByTransferSilo", mUser.rentid);
        pamarts.setParameter("smid", "0");
        pamarts.setParameter("inwhid", mHuojiaModel.whid);
        pamarts.setParameter("isMove", isMove);

        List<QuickMoveStoreParmtModle> listCShelfQtyDetailDto = new ArrayList<>();
        if (produceInfo != null) {
            QuickMoveStoreParmtModle model = new QuickMoveStoreParmtModle();
            model.prodId = produceInfo.prodid;
            model.prodname = produceInfo.name;
            model.fqty = produceInfo.fqty;
            model.outwhid = produceInfo.whid;
            model.outstkid = produceInfo.stkid;
            model.inwhid = mHuojiaModel.whid;
            model.instkid = mHuojiaModel.name;
            listCShelfQtyDetailDto.add(model);
        }
        pamarts.setParameter("table", JSON.toJSON(listCShelfQtyDetailDto));

        new ApiCaller2(new AllMoveProdInfo(this)).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    /**
     * On success the response's mid and docno go straight to the audit request. Nothing is
     * refreshed until that audit succeeds. An unparseable success body ends the flow silently.
     */
    private class AllMoveProdInfo extends DefaultHttpCallback {

        public AllMoveProdInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                String mid = r.getDataFieldValue("mid");
                String docno = r.getDataFieldValue("docno");
                getStkMoveActionAuditStkMoveDoc(mid, docno);
            }
            //移动成功后自动审核
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(HuojiaXiangqingActivity.this, r.Message);
            } else {
                ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Audits the move document just created, identified by its id and document number.
     */
    public void getStkMoveActionAuditStkMoveDoc(String mid, String docno) {
        showLoadDialog();
        Paramats pamarts = new Paramats("StkMoveAction.AuditStkMoveDoc", mUser.rentid);
        pamarts.setParameter("id", mid);
        pamarts.setParameter("docno", docno);

        new ApiCaller2(new GetStkMoveActionAuditStkMoveDoc(this)).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    private class GetStkMoveActionAuditStkMoveDoc extends DefaultHttpCallback {

        public GetStkMoveActionAuditStkMoveDoc(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // The fixed "审核成功！" text is shown without inspecting the body, and the shelf list is
            // then reloaded.
            ToastUtil.showToast(HuojiaXiangqingActivity.this, "审核成功！");
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(HuojiaXiangqingActivity.this, r.Message);
            } else {
                ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh requested by the part-selection flow runs once on return, and only if the
        // shelf still has a name.
        if (needUpdate) {
            needUpdate = false;
            if (mHuojiaModel != null && !StringUtil.isEmpty(mHuojiaModel.name)) {
                onRefresh();
            }
        }

        // Both the broadcast scanner and the Bluetooth scanner are registered on every resume and
        // removed in onPause. Scans therefore reach this screen only while it is in the
        // foreground. Both sources feed setScanDatas.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String arg0, final String barcodePIDStr, String originalBarcode, String packageID, final String originalCode) {
                setScanDatas(arg0, barcodePIDStr, originalCode);

            }
        });
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String arg0, final String barcodePIDStr, String originalBarcode, String packageID, final String originalCode) {
                setScanDatas(arg0, barcodePIDStr, originalCode);
            }

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }
        });

    }

    /**
     * Scan routing, in priority order: the shelf-edit dialog, then the move dialog, then put-away
     * as a part code. While the stocktaking dialog is showing, and neither of the first two is,
     * the scan is ignored. Put-away runs even when its dialog is closed.
     */
    public void setScanDatas(String arg0, final String barcodePIDStr, final String originalCode) {
        if (agreeRefundDialogSkid != null && agreeRefundDialogSkid.isShowing()) {
            if (arg0 != null) {
                String skid = arg0;
                // The same shelf-URL handling as elsewhere: input containing "http" and "a=hj"
                // keeps only the "c=" value, cut at the next "&".
                if (arg0.toLowerCase().contains("http") && arg0.toLowerCase().contains("a=hj")) {
                    skid = arg0.substring(arg0.indexOf("c=") + 2);
                    if (skid.indexOf("&") > 0) {
                        skid = skid.substring(0, skid.indexOf("&"));
                    }
                }
                et_huojia.setText(skid);//获取到货架号
            }
        } else if (dialogLisner != null && dialogLisner.isShowing() && !isFinishing()) {
            if (arg0 != null) {
                String skid = arg0;
                if (arg0.toLowerCase().contains("http") && arg0.toLowerCase().contains("a=hj")) {
                    skid = arg0.substring(arg0.indexOf("c=") + 2);
                    if (skid.indexOf("&") > 0) {
                        skid = skid.substring(0, skid.indexOf("&"));
                    }
                }
                et_toSkid.setText(skid);
                //获取目标货架Id

            }
        } else if ((agreeRefundDialogPrice == null) || (agreeRefundDialogPrice != null && !agreeRefundDialogPrice.isShowing())) {

            // Part codes are normalised by Constant.getBarcodePCD. A null result ends handling
            // without any message.
            String code = Constant.getBarcodePCD(originalCode);
            if (code != null) {

                if (code.toLowerCase().contains("http") && code.toLowerCase().contains("a=hj")) {
                    code = code.substring(code.indexOf("c=") + 2);
                    if (code.indexOf("&") > 0) {
                        code = code.substring(0, code.indexOf("&"));
                    }
                }
                if (scan_number != null) {
                    scan_number.setText(code);
                }
                final String finalCode = code;
                // Resolution works as in the camera path: a resolved YCModel barcode is preferred,
                // and a failed lookup falls back to the normalised code.
                YCScanUtils.getInstence().getYcBarcode(this, code, new YCScanUtils.YCScan_sucessOrError() {
                    @Override
                    public void sucess(YCModel ycModel) {
                        if (ycModel == null) {
                            ToastUtil.showToast("暂未获取到相关的数据！");
                            return;
                        }
                        if (scan_number != null) {
                            scan_number.setText(ycModel.barcode);
                        }
                        updateProductShelf(ycModel.barcode, originalCode);
                    }

                    @Override
                    public void failue() {
                        updateProductShelf(finalCode, originalCode);
                    }
                });

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the Bluetooth callback with null detaches this activity, so Bluetooth scans do
        // not reach it while it is paused.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Builds a new stocktaking dialog on each call. It shows the book stock, available quantity
     * and cost for one part on this shelf and submits the counted quantity and cost through
     * getPanDian.
     */
    public void initPriceDialog(final String whid, final String prodId, final String stkid, final String vendorid,
                                String whname, String enablesell, String fqty, final String fprice, final String dis_fprice,
                                final String dis_consultprice) {
        agreeRefundDialogPrice = new Dialog(HuojiaXiangqingActivity.this, R.style.Theme_Transparent);
        View rootView = LayoutInflater.from(HuojiaXiangqingActivity.this).inflate(R.layout.dlg_one_key_inqury,
                null);
        TextView shanchu = (TextView) rootView.findViewById(R.id.tv_cancle);
        TextView quding = (TextView) rootView.findViewById(R.id.tv_ok);
        final EditText et_shipansu = (EditText) rootView
                .findViewById(R.id.et_shipansu);
        LinearLayout lr_shipanprice = (LinearLayout) rootView.findViewById(R.id.lr_shipanprice);
        EditText et_shipanprice = (EditText) rootView.findViewById(R.id.et_shipanprice);
        TextView tv_zhangMian = (TextView) rootView.findViewById(R.id.tv_zhangMian);
        TextView tv_keYong = (TextView) rootView.findViewById(R.id.tv_keYong);
        TextView tv_kuCun = (TextView) rootView.findViewById(R.id.tv_kuCun);
        TextView tv_chengBen = (TextView) rootView.findViewById(R.id.tv_chengBen);
        TextView tv_reference = (TextView) rootView.findViewById(R.id.tv_reference);
        tv_reference.setVisibility(View.VISIBLE);
        TextView tv_consultprice = (TextView) rootView.findViewById(R.id.tv_consultprice);
        tv_consultprice.setVisibility(View.VISIBLE);
        // The cost row is hidden when the app-wide "saleViewFprice" setting is "0" or absent. The
        // field is still pre-filled and still checked for emptiness on submit.
        String saleViewFprice = AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0";
        if (StringUtil.isSame(saleViewFprice, "0")) {
            lr_shipanprice.setVisibility(View.GONE);
        } else {
            lr_shipanprice.setVisibility(View.VISIBLE);
        }
        tv_zhangMian.setText("账面(" + whname + "  货架：" + mHuojiaModel.name + ")");
        tv_keYong.setText("可用:" + StringUtil.subZeroAndDot(enablesell));
        tv_kuCun.setText("库存:" + StringUtil.subZeroAndDot(fqty));
        tv_chengBen.setText("成本:" + StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        tv_reference.setText("参考价:" + StringUtil.exactValue(StringUtil.parseEmpty(dis_consultprice)));
        et_shipanprice.setText(StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        // A displayed cost containing "*" locks the cost field. On submit, the raw fprice argument
        // is then sent instead of the field text.
        if (StringUtil.isContain(dis_fprice, "*")) {
            et_shipanprice.setBackgroundResource(R.color.color_e4e4e4);
            et_shipanprice.setEnabled(false);
        }
        shanchu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                agreeRefundDialogPrice.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        quding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both the counted quantity and the cost text must be non-empty. Otherwise a toast
                // appears and the dialog stays open.
                if (!"".equals(et_shipansu.getText().toString()) && !"".equals(et_shipanprice.getText().toString())) {
                    if (StringUtil.isContain(dis_fprice, "*")) {
                        getPanDian(et_shipansu.getText().toString(), fprice, whid, prodId, stkid, vendorid);
                    } else {
                        getPanDian(et_shipansu.getText().toString(), et_shipanprice.getText().toString(), whid, prodId, stkid, vendorid);
                    }
                    agreeRefundDialogPrice.dismiss();
                } else {
                    ToastUtil.showToast("实盘数和实盘成本不能为空");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        //参考价按钮监听
        tv_consultprice.setOnClickListener(new OnClickListener() {

            // Copies the reference price into the cost field, replacing whatever was there.
            @Override
            public void onClick(View v) {
                et_shipanprice.setText(StringUtil.parseEmpty(dis_consultprice));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The window is sized after show(): full screen width and match-parent height. The content
        // view is attached afterwards.
        agreeRefundDialogPrice.show();

        Window window = agreeRefundDialogPrice.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        window.setLayout(CommonUtil.getScreenWidth(HuojiaXiangqingActivity.this),
                ViewGroup.LayoutParams.MATCH_PARENT);
        agreeRefundDialogPrice.setContentView(rootView);
        agreeRefundDialogPrice.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a new shelf-edit dialog for one part. It shows the current warehouse and shelf, and
     * the new shelf code can be typed or scanned into et_huojia.
     */
    public void initDialog(final String whid, final String prodId, final String vendorid, final String whname, final String stkid) {
        agreeRefundDialogSkid = new Dialog(HuojiaXiangqingActivity.this, R.style.alertView2);
        View rootView = LayoutInflater.from(HuojiaXiangqingActivity.this).inflate(R.layout.dlg_update_shelf,
                null);
        RelativeLayout rl_scan = (RelativeLayout) rootView.findViewById(R.id.rl_scan);
        TextView shanchu = (TextView) rootView.findViewById(R.id.tv_cancle);
        TextView quding = (TextView) rootView.findViewById(R.id.tv_update_shelf);
        TextView tv_cangInfo = (TextView) rootView.findViewById(R.id.tv_cangInfo);
        et_huojia = (EditText) rootView.findViewById(R.id.et_search);
        tv_cangInfo.setText("当前: " + whname + "  货架：" + mHuojiaModel.name);

        shanchu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                agreeRefundDialogSkid.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        quding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Before submitting, the warehouse is checked through ComMethodHelper. If the
                // check passes, the typed shelf is sent with the original stkid. If it fails, the
                // dialog just closes.
                ComMethodHelper.getGetStoreCheckById((mActivity),
                        whid, new IStoreCheckByIdCallback() {

                            @Override
                            public void sucess() {
                                getXiuHuoJia(et_huojia.getText().toString(), whid, prodId, vendorid, stkid);
                                agreeRefundDialogSkid.dismiss();

                            }

                            @Override
                            public void failue() {
                                agreeRefundDialogSkid.dismiss();

                            }
                        });

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        rl_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(HuojiaXiangqingActivity.this, MipcaActivityCapture.class);
                            // Only this scan launch adds "ignorecomparenum". Its result comes back
                            // as request 199 and is written into et_huojia while this dialog is
                            // showing.
                            intent.putExtra("ignorecomparenum", 1);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 199);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        agreeRefundDialogSkid.show();

        Window window = agreeRefundDialogSkid.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Width is the screen width minus 32dp and height is fixed at 185dp. For example, a
        // 360dp-wide screen gives a 328dp dialog.
        window.setLayout(CommonUtil.getScreenWidth(HuojiaXiangqingActivity.this) - CommonUtil.dip2px(HuojiaXiangqingActivity.this, 32),
                CommonUtil.dip2px(HuojiaXiangqingActivity.this, 185));
        agreeRefundDialogSkid.setContentView(rootView);
        agreeRefundDialogSkid.setCanceledOnTouchOutside(true);
    }

    /**
     * 删除货架下配件的接口
     *
     * @param whid   仓库id
     * @param prodId 配件id
     * @param stkId  货架
     */
    public void delStkShelfActionDeleteShelfProducts(String whid, String prodId, String stkId) {
        // Removes one part from a shelf in the given warehouse. A successful delete only reloads
        // the list, with no message.
        showLoadDialog();
        Paramats pamarts = new Paramats("StkShelfAction.DeleteShelfProducts", mUser.rentid);
        pamarts.setParameter("rentid", mUser.rentid);
        pamarts.setParameter("chainid", mUser.chainid);
        pamarts.setParameter("userid", mUser.userid);
        pamarts.setParameter("usertoken", mUser.userToken);
        pamarts.setParameter("stkId", stkId);
        pamarts.setParameter("whid", whid);
        pamarts.setParameter("prodId", prodId);
        pamarts.setParameter("createrName", mUser.username);
        pamarts.setParameter("createrId", mUser.userid);
        new ApiCaller2(new DelStkShelfActionDeleteShelfProducts(this)).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    /**
     * 删除货架下配件接口的回调
     */
    private class DelStkShelfActionDeleteShelfProducts extends DefaultHttpCallback {

        /**
         * Failures toast the server message, or the generic server error if the body cannot be
         * parsed.
         */
        public DelStkShelfActionDeleteShelfProducts(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }
    }

    /**
     * 移动仓库
     */
    public void moveWhid(final Map<String, Object> map) {
        // A move-store module right is checked before the dialog is built. On success, a new
        // full-screen dialog is created on every call, because the factor 1.0 keeps the display's
        // full width and height.
        BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_moveStore_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
            @Override
            public void sucess(String result) {
                dialogLisner = new Dialog(HuojiaXiangqingActivity.this, R.style.Theme_Transparent);
                View rootView = LayoutInflater.from(HuojiaXiangqingActivity.this).inflate(R.layout.dialog_u_move_whid, null);
                dialogLisner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogLisner.setContentView(rootView);
                if (dialogLisner != null && !dialogLisner.isShowing() && !isFinishing()) {
                    dialogLisner.show();
                }
                lisnerItemScan(rootView, map, dialogLisner);
                Display d = HuojiaXiangqingActivity.this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                android.view.WindowManager.LayoutParams p = dialogLisner.getWindow().getAttributes();  //获取对话框当前的参数值
                p.height = (int) (d.getHeight() * 1.0); //高度设置为屏幕高度

                p.width = (int) (d.getWidth() * 1.0); //宽度设置为屏幕宽度

                dialogLisner.getWindow().setAttributes(p);     //设置生效
            }

            @Override
            public void failure(String reuslt) {
                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * 仓库移库
     * 涉及两个接口
     */
    public void lisnerItemScan(final View rootView, final Map<String, Object> map, final Dialog dialogLisner) {
        // Fills the move dialog from the tapped part's map, restores the user's last target
        // warehouse, and wires validation, scanning, the quantity limits and the submit action.
        ImageView img_x = (ImageView) rootView.findViewById(R.id.img_x);
        TextView tv_whid = (TextView) rootView.findViewById(R.id.tv_whid);
        TextView tv_storeNums = (TextView) rootView.findViewById(R.id.tv_storeNums);
        RelativeLayout rl_toWhid = (RelativeLayout) rootView.findViewById(R.id.rl_toWhid);
        TextView tv_toWhid = (TextView) rootView.findViewById(R.id.tv_toWhid);
        et_toSkid = (EditText) rootView.findViewById(R.id.et_toSkid);
        ImageView img_scanSkid = (ImageView) rootView.findViewById(R.id.img_scanSkid);
        et_toNums = (EditText) rootView.findViewById(R.id.et_toNums);
        TextView tv_allMove = (TextView) rootView.findViewById(R.id.tv_allMove);
        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.lr_ck);
        final CheckBox ck = (CheckBox) rootView.findViewById(R.id.ck);
        TextView tv_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) rootView.findViewById(R.id.tv_cancle);

        //点击的item数据
        if (map != null) {
            // The source label is whname when present; otherwise it is "," followed by stkid. The
            // submit check compares this label with the target warehouse name.
            tv_whid.setText(!StringUtil.isEmpty(map.get("whname")) ? map.get("whname").toString() : ("," + (!StringUtil.isEmpty(map.get("stkid")) ? map.get("stkid").toString() : "")));
            tv_storeNums.setText(!StringUtil.isEmpty(map.get("fqty")) ? map.get("fqty").toString() : "");
            // The quantity starts at the full stock on the source shelf, with the move checkbox
            // ticked and visible.
            et_toNums.setText(!StringUtil.isEmpty(map.get("fqty")) ? map.get("fqty").toString() : "");

            ll.setEnabled(true);
            ck.setChecked(true);
            ll.setVisibility(View.VISIBLE);
        }

        //按钮名称
        tv_ok.setText("立即移货");
        // The last target warehouse name and id are stored per user, with the user id appended to
        // the key. If a name is found, its id becomes assignSkidId and the default shelf for it
        // and the product is fetched. That lookup reads map, so map must be non-null here.
        String whName = new SharedPreferencesHelper(HuojiaXiangqingActivity.this).getString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid);
        String whId = new SharedPreferencesHelper(HuojiaXiangqingActivity.this).getString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid);
        if (!StringUtil.isEmpty(whName)) {
            tv_toWhid.setText(whName);
            assignSkidId = whId;
            huojiaXiangqingModle.getDefaultStkid(mUser, this, whName, (!StringUtil.isEmpty(map.get("prodid")) ? map.get("prodid").toString() : ""), new PartsDetailsActivity.IGetDefaultStkid() {
                @Override
                public void getStkid(String stkid) {
                    et_toSkid.setText(stkid);
                }
            });
        }

        //关闭
        img_x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLisner.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_toWhid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a warehouse saves its name and id for next time, makes its id the
                // target, and fills the default target shelf for this product.
                SelectPicPopupWindow02 menuWindow = new SelectPicPopupWindow02(HuojiaXiangqingActivity.this, 1, loadDialog, "", new WhidInterfaceModle() {
                    @Override
                    public void sucess(CangModle cangModle) {
                        new SharedPreferencesHelper(HuojiaXiangqingActivity.this).putString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid, cangModle.getName());
                        new SharedPreferencesHelper(HuojiaXiangqingActivity.this).putString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid, cangModle.getId());

                        tv_toWhid.setText(cangModle.getName());
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                        huojiaXiangqingModle.getDefaultStkid(mUser, HuojiaXiangqingActivity.this, cangModle.getName(), (!StringUtil.isEmpty(map.get("prodid")) ? map.get("prodid").toString() : ""), new PartsDetailsActivity.IGetDefaultStkid() {
                            @Override
                            public void getStkid(String stkid) {
                                et_toSkid.setText(stkid);
                            }
                        });

                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation((View) rootView.findViewById(R.id.rl_toWhid),
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        img_scanSkid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(HuojiaXiangqingActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 199);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Normalises the typed quantity. These rewrites apply only while the field has focus, so
        // text set by code while the field is unfocused is left alone.
        et_toNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot. For "1.234", that is 5 - 1 - 1 = 3, which
                    // is more than 2, so the text is cut to indexOf(".") + 3 characters, giving
                    // "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s);
                            et_toNums.setSelection(s.length());
                        }
                    }
                }
                // A lone "." becomes "0.", and the cursor moves after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    if (et_toNums.hasFocus()) {
                        et_toNums.setText(s);
                        et_toNums.setSelection(2);
                    }
                }
                // A leading zero followed by anything other than "." is dropped. Typing "05"
                // leaves "5" and "0123" leaves "123". "0.5" passes through unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s.subSequence(1, s.length()));
                            et_toNums.setSelection(1);
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A quantity equal to or above the stock shows and ticks the checkbox. A quantity
                // above the stock is also clamped: with stock 10, typing 12 resets the text to
                // "10". A lower quantity, such as 4, hides and unticks the checkbox, so the move
                // is sent with isMove "0".
                if (MyIntegerUtils.parseDouble(s.toString()) >= MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())) {//不小于库存
                    ll.setEnabled(true);
                    ck.setChecked(true);
                    ll.setVisibility(View.VISIBLE);
                    if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())) {
                        et_toNums.setText(tv_storeNums.getText().toString());
                    }

                } else {
                    ll.setEnabled(false);
                    ck.setChecked(false);
                    ll.setVisibility(View.GONE);
                }
            }
        });
        //全部按钮
        tv_allMove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the whole stock quantity. The watcher then shows and ticks the
                // checkbox.
                et_toNums.setText(tv_storeNums.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the checkbox and persists MOVEWHID as "1" or "2", the same rule as the
                // source-picker dialog.
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    sp.putString(MOVEWHID, "2");

                } else {
                    ck.setChecked(true);
                    sp.putString(MOVEWHID, "1");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //确认调库
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMove is read from the checkbox at the moment of submit. Since the watcher
                // hides and unticks it for partial quantities, only full-stock moves can send "1".
                String isMove = "0";
                if (ck.isChecked()) {
                    isMove = "1";
                }
                // Both the target warehouse label and the quantity must be filled. A target with
                // the same display name as the source label is then rejected. The check compares
                // names, not ids.
                if (StringUtil.isEmpty(tv_toWhid.getText().toString()) || StringUtil.isEmpty(et_toNums)) {
                    ToastUtil.showToast(HuojiaXiangqingActivity.this, "目标仓库，目标数量不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isSame(tv_toWhid.getText().toString(), tv_whid.getText().toString())) {
                    ToastUtil.showmToast(HuojiaXiangqingActivity.this, "相同仓库不允许移货！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                allMoveProdInfo(map, isMove, dialogLisner);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //关闭
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLisner.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the transfer from the move dialog: the target warehouse is assignSkidId, and the
     * quantity and target shelf are the typed values. The source shelf is sent as originalStkid as
     * well as in the table row, and missing map values become "".
     */
    public void allMoveProdInfo(Map<String, Object> map, String isMove, Dialog dialogLisner) {
        showLoadDialog();
        Paramats pamarts = new Paramats("StkMoveAction.InsertMoveByTransferSilo", mUser.rentid);
        pamarts.setParameter("smid", "0");
        pamarts.setParameter("inwhid", assignSkidId);
        pamarts.setParameter("isMove", isMove);
        List<QuickMoveStoreParmtModle> listCShelfQtyDetailDto = new ArrayList<>();
        if (map != null) {
            QuickMoveStoreParmtModle model = new QuickMoveStoreParmtModle();
            model.prodId = !StringUtil.isEmpty(map.get("prodid")) ? map.get("prodid").toString() : "";
            model.prodname = !StringUtil.isEmpty(map.get("name")) ? map.get("name").toString() : "";
            model.fqty = et_toNums.getText().toString();
            model.outwhid = !StringUtil.isEmpty(map.get("whid")) ? map.get("whid").toString() : "";
            model.outstkid = !StringUtil.isEmpty(map.get("stkid")) ? map.get("stkid").toString() : "";
            model.inwhid = assignSkidId;
            model.instkid = et_toSkid.getText().toString();
            listCShelfQtyDetailDto.add(model);
            pamarts.setParameter("originalStkid", !StringUtil.isEmpty(map.get("stkid")) ? map.get("stkid").toString() : "");
        }
        pamarts.setParameter("table", JSON.toJSON(listCShelfQtyDetailDto));

        new ApiCaller2(new AllMoveProdInfoInTo(this, dialogLisner)).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    /**
     * On success the new document goes to the audit request, and the move dialog closes if the
     * activity is still alive. On failure the dialog stays open, so the user can retry.
     */
    private class AllMoveProdInfoInTo extends DefaultHttpCallback {
        Dialog dialog;

        public AllMoveProdInfoInTo(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                String mid = r.getDataFieldValue("mid");
                String docno = r.getDataFieldValue("docno");
                getStkMoveActionAuditStkMoveDoc(mid, docno);
            }
            if (!HuojiaXiangqingActivity.this.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            //移动成功后自动审核
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(HuojiaXiangqingActivity.this, r.Message);
            } else {
                ToastUtil.showToast(HuojiaXiangqingActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 提交盘点
     */
    public void getPanDian(String shiPanNums, String shiPanPirce, String whid, String prodId, String stkId, String vendorid) {
        // Submits a stocktaking count and price for one part on one shelf and warehouse. The
        // vendor id and the creator's name and id are sent alongside.
        showLoadDialog();
        Paramats pamarts = new Paramats("ReportsAction.BalanceUpdateQty", mUser.rentid);
        pamarts.setParameter("rentid", mUser.rentid);
        pamarts.setParameter("chainid", mUser.chainid);
        pamarts.setParameter("userid", mUser.userid);
        pamarts.setParameter("usertoken", mUser.userToken);
        pamarts.setParameter("vendorid", vendorid);
        pamarts.setParameter("stkId", stkId);
        pamarts.setParameter("whid", whid);
        pamarts.setParameter("prodId", prodId);
        pamarts.setParameter("qty", shiPanNums);
        pamarts.setParameter("price", shiPanPirce);
        pamarts.setParameter("createrName", mUser.username);
        pamarts.setParameter("createrId", mUser.userid);
        new ApiCaller2(new GetPanDian(this)).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    /**
     * On success the message is toasted and the list reloaded; on failure only the message is
     * shown.
     */
    private class GetPanDian extends DefaultHttpCallback {

        public GetPanDian(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), r.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 编辑货架号
     */
    public void getXiuHuoJia(String stkId, String whid, String prodId, String vendoridStr, String stkid) {
        // stkId is the new shelf code typed or scanned in the edit dialog. The last argument,
        // stkid, is the part's current shelf and is sent as originalStkid. The two parameters
        // differ only in the case of one letter.
        showLoadDialog();
        Paramats pamarts = new Paramats("ReportsAction.StkIdForEdit", mUser.rentid);
        pamarts.setParameter("userid", mUser.userid);
        pamarts.setParameter("usertoken", mUser.userToken);
        pamarts.setParameter("stkId", stkId);
        pamarts.setParameter("whid", whid);
        pamarts.setParameter("prodId", prodId);
        pamarts.setParameter("vendorid", vendoridStr);
        pamarts.setParameter("originalStkid", stkid);
        new ApiCaller2(new GetXiuHuoJia(this)).entrace(Constant.getErpUrl(this), pamarts, this, false);
    }

    private class GetXiuHuoJia extends DefaultHttpCallback {

        public GetXiuHuoJia(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            dismissLoadDialog();
            // The list reloads before the result is examined. A parseable body shows the fixed
            // "修改货架成功！" text, and an unparseable one shows the generic server error.
            onRefresh();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), "修改货架成功！");
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
}
