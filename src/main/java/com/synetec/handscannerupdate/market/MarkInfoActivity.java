/*
 * Shows one sales document, a sales return or a stock transfer, chosen by the "pag" extra, and
 * lets the user act on it. initView sets titles, visible sections and action buttons from pag,
 * docState and the optional saleBean, then getXiaoInfo requests the document from the ERP service;
 * GetXiaoInfo fills the header views, keeps the first main-table row in dataTableFieldValue and
 * refills the line list shown by MyAdapter. Audit, cancel, gathering, printing, preview, sharing
 * and replenishment all read that stored row or the fields set from it, so they depend on a
 * finished load. The isButtonClick flag blocks a second audit or gathering request until a
 * callback clears it. The bottom "more" menu is rebuilt from the shared btnList each time it
 * opens.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.manage.ui.ViewLogisticsActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GatheringGetGatheringUitls;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.interface_modle.AatheringActionSucess;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundGiftActivity;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkInfoModel;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.MarketNewOrYetModel;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.mymodle.ScanCodePayModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouInfoModle;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZDInfoActivity;
import com.synetec.handscannerupdate.warehouse.activity.pic.InventoryPicUploadActivity;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 销售单详细信息
 */
public class MarkInfoActivity extends BaseActivity implements View.OnClickListener {
    ListView lsitView;
    EditText et_jianShou;
    EditText et_shouHuoAdress;
    EditText et_lianXiMan;
    EditText et_phone;
    EditText et_remark;
    EditText et_wuLiuHao;//快递单号
    EditText et_lianXiState;
    TextView tv_name;
    TextView tv_isFaHuo;
    TextView tv_danHao;
    TextView tv_time;
    TextView tv_xianJin;//现金
    TextView tv_zhangHu;//账户
    TextView tv_remark_salereturn;//备注-退货
    TextView tv_tuiHuoState;
    TextView tv_jieState;//结算方式
    TextView tv_songHuoState;
    TextView tv_songHuoState1;
    TextView tv_wuLiuName;//物流公司
    TextView tv_department;
    TextView tv_remark;//标题
    TextView tv_mengDanHao;
    TextView tv_mengDate;
    TextView tv_heJi;//合计金额
    TextView tv_shiShou;//减收金额
    TextView tv_serserverrecord;//售后记录
    /**
     * Created in initView but only attached to lsitView after each successful load, so the list
     * stays empty until GetXiaoInfo has filled xiaoInfoModles.
     */
    MyAdapter mAdapter;

    /**
     * True from onCreate until the first onResume, so that first resume skips the reload that
     * initView has already started.
     */
    boolean isFirst;

    RelativeLayout rl_back;
    RelativeLayout rl_search;
    ScrollView scrollView;

    private TextView tv_jiJianCancle;
    private TextView tvBottomMoreBtn;//底部更多按钮
    TextView title;
    private TextView tv_shoukuan;
    TextView tvRightBtn;//右上角访问日志按钮
    private String markId;
    private TextView tv_gathering;//收款、继续收款
    /**单据类型 1销售单 2销售退货单 4调拨单*/
    String pag = "";
    /**单据状态 0未审核 1已审核*/
    String docState = "";
    /**销售单ID*/
    String danId = "";
    /**销售单号*/
    String danHao = "";

    LinearLayout lr_lianMeng;
    LinearLayout lr_songHuoState1;//退货送货方式
    LinearLayout lr_tuiHuo;//退货类型和销货单对应
    LinearLayout lr_xianJin;//现金和账户
    LinearLayout lr_0;
    LinearLayout lr_1;
    LinearLayout lr_2;
    /**部门和物流公司 只在调拨单中展示*/
    LinearLayout lr_department_return;//部门
    LinearLayout lr_wuLiu_return;//物流公司
    /**备注-退货*/
    LinearLayout lr_remark_salereturn;
    LinearLayout lr_jieState;
    LinearLayout lr_songHuoState;
    LinearLayout lr_jianShou;//减收金额
    LinearLayout lr_jianShouText;
    LinearLayout lr_serserverrecord;


    View view1;
    View view2;
    RelativeLayout rl_saoMa;//扫描收款
    TextView tv_money;//应收款
    TextView tv_money1;//应收款金额
    TextView tv_department_return;
    TextView wuLiuName_return;
    RelativeLayout rl_mianDan;
    RelativeLayout rl_searchWuLiu;

    /**
     * Backing list for MyAdapter; GetXiaoInfo clears it and adds the detail rows of the current
     * document on every successful load.
     */
    List<XiaoShouInfoModle> xiaoInfoModles = new ArrayList<XiaoShouInfoModle>();

    private SaleBean saleBean;
    /**
     * Guard for the audit and gathering requests: set to false before a request is sent and back
     * to true in its callbacks, or at once when no request is sent; while false, a second tap only
     * shows the loading dialog again.
     */
    private boolean isButtonClick = true;
    /**
     * False for transfer documents and when opened with the "isLogsticPSInfoCusDetail" extra; when
     * false, the more menu gets neither the print nor the style preview entry.
     */
    private boolean isShowPrintBtn = true;
    /**
     * Entries of the bottom more menu; each entry's Name is also the key its click handler matches
     * on, so changing a label string means changing every comparison against it. Entries are only
     * ever added, never removed, and at least the unfold or fold entry from onCreate is always
     * present.
     */
    private List<BtnModel> btnList = new ArrayList<>();
    /**
     * Both are copied from the first main-table row of a sales document on load; ra_storeid
     * decides whether the replenishment entry is offered and both are sent with the replenishment
     * requests.
     */
    String ra_storeid, customerId;

    String giftbillid;//赠品ID
    /**
     * This and the next three fields come from the last sales-document load and are passed on to
     * the gathering and print screens; they stay null for returns and transfers.
     */
    String gathering_url;
    String nocheck_gathering_url;
    String detail_url;
    String cfbornehandlingfee;
    /**
     * Rows of the main table of the last loaded document; only row 0 is read. Null until the first
     * successful load, so the gathering and urgent-cancel handlers check it before use.
     */
    List<Map<String, Object>> dataTableFieldValue = null;

    /**
     * Reads the document type, audit state, id, number and optional saleBean from the launching
     * intent before initView, because initView and the first load depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_markinfo);
        pag = getIntent().getStringExtra("pag");
        docState = getIntent().getStringExtra("docState");
        danId = getIntent().getStringExtra("danId");
        danHao = getIntent().getStringExtra("danHao");
        saleBean = (SaleBean) getIntent().getSerializableExtra("saleBean");
        // Registers this activity with the shared print helper, which later print, resume and back
        // handling also address through getInstence().
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        isFirst = true;
        // initView runs before the next entries are added, so for a return document its upload
        // entry lands at index 0, ahead of the fold entry and any share entry.
        initView();
        btnList.add(new BtnModel("btnUnfold", "收起详情"));
        // Sharing needs a document id and is offered for every type except transfers ("4").
        if (StringUtils.isNotEmpty(danId) && !"4".equals(pag)) {
            btnList.add(new BtnModel("btnShare", "分享"));
        }
    }

    /**
     * Binds the views, sets titles and section visibility for the document type and state, wires
     * the click listeners and starts the first data load. Types "1", "2" and "4" get a title; type
     * "3" only changes sections.
     */
    public void initView() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ly_logsitic);
        View tv_logsitic = findViewById(R.id.tv_logsitic);
        tv_logsitic.setOnClickListener(this);

        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        scrollView = (ScrollView) findViewById(com.mj_library.R.id.scrollView);
        rl_search.setVisibility(View.GONE);

        // The title bar's right text acts as the visit-log button; it is shown here and hidden
        // again below for transfer documents.
        tvRightBtn = (TextView) findViewById(R.id.title_listTitle);
        tvRightBtn.setVisibility(View.VISIBLE);
        MyTextUtils.setText(tvRightBtn, getString(R.string.visit_log));//访问日志

        tv_name = (TextView) findViewById(R.id.name);
        tv_isFaHuo = (TextView) findViewById(R.id.isFaHuo);
        tv_danHao = (TextView) findViewById(R.id.danHao);
        tv_time = (TextView) findViewById(butterknife.R.id.time);
        tv_xianJin = (TextView) findViewById(R.id.xianJin);
        tv_zhangHu = (TextView) findViewById(R.id.tv_zhangHu);
        tv_remark_salereturn = (TextView) findViewById(R.id.tv_remark_salereturn);
        tv_tuiHuoState = (TextView) findViewById(R.id.tv_tuiHuoState);
        tv_jieState = (TextView) findViewById(R.id.jieState);
        tv_songHuoState = (TextView) findViewById(R.id.songHuoState);
        tv_songHuoState1 = (TextView) findViewById(R.id.songHuoState1);
        tv_wuLiuName = (TextView) findViewById(R.id.wuLiuName);//物流公司
        tv_department=(TextView) findViewById(R.id.tv_department);
        tv_remark = (TextView) findViewById(com.mj_library.R.id.tv_remark);
        tv_mengDanHao = (TextView) findViewById(R.id.mengDanHao);
        tv_mengDate = (TextView) findViewById(R.id.mengDate);
        tv_heJi = (TextView) findViewById(R.id.heJi);
        tv_shiShou = (TextView) findViewById(R.id.shiShou);
        tv_serserverrecord = (TextView) findViewById(R.id.tv_serserverrecord);
        et_jianShou = (EditText) findViewById(R.id.jianShou);
        et_shouHuoAdress = (EditText) findViewById(R.id.shouHuoAdress);
        et_lianXiMan = (EditText) findViewById(R.id.lianXiMan);
        et_phone = (EditText) findViewById(R.id.phone);
        et_remark = (EditText) findViewById(R.id.remark);
        et_wuLiuHao = (EditText) findViewById(R.id.wuLiuHao);
        et_lianXiState = (EditText) findViewById(R.id.lianXiState);
        lr_xianJin = (LinearLayout) findViewById(R.id.lr_xianJin);
        lr_jieState = (LinearLayout) findViewById(R.id.lr_jieState);
        lr_songHuoState = (LinearLayout) findViewById(R.id.lr_songHuoState);
        lr_tuiHuo = (LinearLayout) findViewById(R.id.lr_tuiHuo);
        this.lr_jianShou = (LinearLayout) findViewById(R.id.lr_jianShou);
        lr_remark_salereturn = (LinearLayout) findViewById(R.id.lr_remark_salereturn);
        lr_jianShouText = (LinearLayout) findViewById(R.id.lr_jianShouText);
        lr_0 = (LinearLayout) findViewById(R.id.lr_0);
        lr_1 = (LinearLayout) findViewById(R.id.lr_1);
        lr_2 = (LinearLayout) findViewById(R.id.lr_2);
        /** 部门和物流公司 只在调拨单中展示*/
        lr_department_return=(LinearLayout) findViewById(R.id.lr_department_return);
        lr_wuLiu_return=(LinearLayout) findViewById(R.id.lr_wuLiu_return);
        lr_serserverrecord=(LinearLayout) findViewById(R.id.lr_serserverrecord);
        tv_department_return=(TextView) findViewById(R.id.tv_department_return);
        wuLiuName_return=(TextView) findViewById(R.id.wuLiuName_return);
        lr_lianMeng = (LinearLayout) findViewById(R.id.lr_lianMeng);
        lr_songHuoState1 = (LinearLayout) findViewById(R.id.lr_songHuoState1);
        rl_saoMa = (RelativeLayout) findViewById(R.id.rl_saoMa);
        rl_mianDan = (RelativeLayout) findViewById(R.id.rl_mianDan);
        rl_searchWuLiu = (RelativeLayout) findViewById(R.id.rl_searchWuLiu);
        lsitView = (ListView) findViewById(R.id.lsitView);
        tv_gathering = findViewById(R.id.tv_gathering);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money1 = (TextView) findViewById(R.id.money);
        tv_shoukuan = (TextView) findViewById(R.id.shoukuan);
        tv_jiJianCancle = findViewById(R.id.tv_jiJianCancle);
        tvBottomMoreBtn = findViewById(R.id.tvBottomMoreBtn);

        // Default texts before the type and state checks below change them.
        tv_money.setText("应收金额");//金额默认 应收
        tv_shoukuan.setText("审核");//收款默认 审核
        tv_jiJianCancle.setText("急件取消");//急件

        scrollView.smoothScrollTo(0, 20);
        if ("1".equals(pag)) {
            title.setText("销售单");
            layout.setVisibility(View.VISIBLE);
        } else if ("2".equals(pag)) {
            title.setText("销售退货单");
            layout.setVisibility(View.GONE);

            // Return documents get the image upload entry at the front of the more menu.
            btnList.add(0, new BtnModel("btnUploadImage", getString(R.string.bill_upload_images)));
        } else if ("4".equals(pag)) {
            title.setText("调拨单");
            layout.setVisibility(View.GONE);
            tvRightBtn.setVisibility(View.GONE);
        }
        rl_back.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);//访问日志
        tv_jiJianCancle.setOnClickListener(this);
        tv_shoukuan.setOnClickListener(this);
        tv_gathering.setOnClickListener(this);

        // Each document type switches the same group of sections on or off; when adding a section,
        // set it in every branch or it keeps its layout default for the types that skip it.
        if ("1".equals(pag)) {
            lr_tuiHuo.setVisibility(View.GONE);
            lr_lianMeng.setVisibility(View.GONE);
            lr_songHuoState1.setVisibility(View.GONE);
            lr_jianShou.setVisibility(View.VISIBLE);
            lr_remark_salereturn.setVisibility(View.GONE);
            lr_0.setVisibility(View.VISIBLE);
            lr_1.setVisibility(View.VISIBLE);
            lr_2.setVisibility(View.VISIBLE);
            lr_department_return.setVisibility(View.GONE);
            lr_wuLiu_return.setVisibility(View.GONE);
            lr_jianShouText.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            lr_serserverrecord.setVisibility(View.VISIBLE);
            tv_remark.setText("备注");

            // For sales documents the main button audits when docState is "0" and becomes the sale
            // cancel button when it is "1"; onClick follows the same split.
            if ("0".equals(docState)) { // 未审核
                tv_shoukuan.setText("审核");
            } else if ("1".equals(docState)) { // 已审核
                if (saleBean != null) {//销售单是否可以收款
                    tv_gathering.setVisibility(View.VISIBLE);
                }
                tv_shoukuan.setText("销售取消");
            }
            //急件且未审核时显示急件取消按钮
            if (saleBean != null && !StringUtil.isEmpty(saleBean.hasExigence) && StringUtil.isSame(saleBean.hasExigence, "1")) {
                // An urgent sales document that is not yet audited shows the urgent cancel button;
                // GetXiaoInfo may later show or hide it again from the server's row.
                if (!"1".equals(docState))
                    tv_jiJianCancle.setVisibility(View.VISIBLE);// 急件取消
            }
            // Opened from a logistics customer detail screen, the page is read-only: gathering,
            // audit, printing and the logistics entry are hidden. Otherwise gathering is shown for
            // any state other than "0".
            if (getIntent().hasExtra("isLogsticPSInfoCusDetail")) {
                isShowPrintBtn = false;
                tv_gathering.setVisibility(View.GONE);// 收款继续收款
                tv_shoukuan.setVisibility(View.GONE);// 审核
                lr_2.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            } else {
                isShowPrintBtn = true;
                if (!"0".equals(docState)) {
                    tv_gathering.setVisibility(View.VISIBLE);// 收款
                }
                tv_shoukuan.setVisibility(View.VISIBLE);// 审核
                lr_2.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
            }
            // Runs after the block above, so the audit button stays hidden for urgent-list
            // launches even though the else branch just made it visible.
            if (getIntent().hasExtra("isUrgentDto")) {
                tv_shoukuan.setVisibility(View.GONE);// 审核
            }
        } else if ("2".equals(pag)) {
            // Returns show the return type, delivery method and the return remark row, and hide
            // the gathering amount rows and the audit button.
            lr_tuiHuo.setVisibility(View.VISIBLE);
            lr_lianMeng.setVisibility(View.GONE);
            lr_songHuoState1.setVisibility(View.VISIBLE);
            lr_jianShou.setVisibility(View.GONE);
            lr_remark_salereturn.setVisibility(View.VISIBLE);
            lr_0.setVisibility(View.VISIBLE);
            lr_1.setVisibility(View.GONE);
            lr_2.setVisibility(View.GONE);
            lr_department_return.setVisibility(View.GONE);
            lr_wuLiu_return.setVisibility(View.GONE);
            lr_jianShouText.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            tv_shoukuan.setVisibility(View.GONE);//收款按钮隐藏
            tv_remark.setText("备注");
            tv_zhangHu.setText("开票类型");
            isShowPrintBtn = true;
            lr_serserverrecord.setVisibility(View.GONE);

        } else if ("3".equals(pag)) {
            // Type "3" shows the alliance section, hides the return rows and relabels the remark
            // caption.
            lr_lianMeng.setVisibility(View.VISIBLE);
            lr_tuiHuo.setVisibility(View.GONE);
            lr_remark_salereturn.setVisibility(View.GONE);
            lr_0.setVisibility(View.GONE);
            lr_1.setVisibility(View.VISIBLE);
            lr_2.setVisibility(View.VISIBLE);
            lr_department_return.setVisibility(View.GONE);
            lr_wuLiu_return.setVisibility(View.GONE);
            lr_jianShouText.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            tv_remark.setText("留言");
            lr_serserverrecord.setVisibility(View.GONE);

        } else if ("4".equals(pag)) {
            // Transfers reuse the return layout and add the department and logistics company rows,
            // which no other type shows.
            lr_tuiHuo.setVisibility(View.VISIBLE);
            lr_lianMeng.setVisibility(View.GONE);
            lr_songHuoState1.setVisibility(View.VISIBLE);
            lr_jianShou.setVisibility(View.GONE);
            lr_remark_salereturn.setVisibility(View.VISIBLE);
            lr_0.setVisibility(View.VISIBLE);
            lr_1.setVisibility(View.GONE);
            lr_2.setVisibility(View.GONE);
            lr_department_return.setVisibility(View.VISIBLE);
            lr_wuLiu_return.setVisibility(View.VISIBLE);
            lr_jianShouText.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            tv_shoukuan.setVisibility(View.GONE);//收款按钮隐藏
            tv_remark.setText("备注");
            tv_zhangHu.setText("开票类型");
            isShowPrintBtn = false;
            lr_serserverrecord.setVisibility(View.GONE);


        }
        mAdapter = new MyAdapter();

        // First load; onResume skips its own reload on the first pass because of isFirst.
        getXiaoInfo();
    }

    /**
     * Sales documents resume the print helper through onResumeBySS with type 1; the other types
     * use the plain onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtil.isSame(pag, "1")) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().onResumeBySS(StringUtil.isSame(pag, "1") ? 1 : 2);
        } else {
            BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        }

        // Every resume after the first reloads the document, so changes made on screens opened
        // from here, such as cancel or gathering, show up on return.
        if (!isFirst) {
            getXiaoInfo();
        }
        isFirst = false;
    }

    /**
     * 底部更多按钮事件
     */
    private void setBottomMoreBtnEvent() {
        // Built from btnList each time it opens, so entries added by earlier loads or earlier
        // openings stay in the list. The popup is 100 dp wide and anchored above tvBottomMoreBtn.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);
        final PopupWindow window = new PopupWindow(view, CommonUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(0, 0);
        ListView listView = view.findViewById(R.id.lv_list);
        // Scans for an existing replenishment entry so repeated openings do not add it twice.
        boolean hasRestockBtn = false;
        if (StringUtil.isSame(pag, "1")) {
            for (int i = 0; i < btnList.size(); i++) {
                if (StringUtil.isSame(btnList.get(i).Name, "转前置仓补货")) {
                    hasRestockBtn = true;
                    break;
                }
            }
        }
        if (isShowPrintBtn) {
            for (int i = 0; i < btnList.size(); i++) {
                if (StringUtil.isSame(btnList.get(i).Name, "打印")) {
                    break;
                }
            }
        }
        // Same duplicate check for the style preview entry, whose label contains a line break.
        boolean hasExamineSample = false;
        for (int i = 0; i < btnList.size(); i++) {
            if (StringUtil.isSame(btnList.get(i).Name, "预览\n样式")) {
                hasExamineSample = true;
                break;
            }
        }

        // A sales document with a positive ra_storeid from the last load gets the replenishment
        // entry at the top of the menu.
        if (StringUtil.isSame(pag, "1") && MyIntegerUtils.parseDouble(ra_storeid) > 0 && !hasRestockBtn) {
            btnList.add(0, new BtnModel("btnStore", "转前置仓补货"));
        }

        // Print goes to every type but transfers, and only if not already present; the style
        // preview is limited to sales and returns.
        if (isShowPrintBtn) {
            if (!"4".equals(pag)) {
                if (!ComMethodHelper.getIsIncludeMenu(btnList, "打印")) {
                    btnList.add(new BtnModel("btnPrint", "打印"));
                }
            }
            if ("1".equals(pag) || "2".equals(pag)) {
                if (!hasExamineSample) {
                    btnList.add(new BtnModel("btnPrint", "预览\n样式"));
                }
            }
        }

        final ProductMoreFunctionAdapt adapt = new ProductMoreFunctionAdapt(this, btnList);
        listView.setAdapter(adapt);
        // Dispatches on the tapped entry's Name. The popup is dismissed first, and the list view
        // click is passed to the analytics tracker after any branch.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            window.dismiss();
            BtnModel btnModel = btnList.get(position);
            if (StringUtil.isSame(btnModel.Name, "分享")) {
                ComMethodHelper.showShareDocnoDialog(mActivity, mUser, danId, danHao);
            } else if (StringUtil.isSame(btnModel.Name, "打印")) {
                setPrintInfo(danId);

            } else if (StringUtil.isSame(btnModel.Name, "预览\n样式")) {

                // The preview asks the print service for a preview URL using the document id, a
                // document kind ("2" for sales, "5" for returns) and the PC print style id stored
                // in SharedPreferences for that kind; an empty style id is sent as parsed by
                // StringUtil.parseEmpty.
                BillsAndWifiPrintModel billsAndWifiPrintModel = new BillsAndWifiPrintModel();
                SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
                String billstyle = "1".equals(pag) ? helper.getString("PRINT_PC_BILL_STYLE_ID") : helper.getString("PRINT_PC_BILL_STYLE_RETURN_ID");
                billsAndWifiPrintModel.getPrintActionPrinterAppPreview(this, "1".equals(pag) ? "2" : "5", danId, StringUtil.parseEmpty(billstyle), new Response() {
                    @Override
                    public void success(ReturnValue value) {
                        if (value != null) {
                            // An empty URL means no PC print style is set for the account, so the
                            // user is told to set one up instead of opening WebActivity.
                            String previewURL = value.getDataFieldValue("Preview_URL");
                            if (StringUtil.isEmpty(previewURL)) {
                                ToastUtil.showmToast(MarkInfoActivity.this, "暂没有账套打印样式，请在PC端先设置样式");
                            } else {
                                Intent intent = new Intent(MarkInfoActivity.this, WebActivity.class);
                                intent.putExtra("mobilePreview_url", previewURL);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showmToast(MarkInfoActivity.this, getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void failure(ReturnValue value) {
                        if (value != null) {
                            ToastUtil.showmToast(MarkInfoActivity.this, value != null ? value.getMessage() : getString(R.string.server_error));
                        }
                    }
                });

            } else if (StringUtil.isSame(btnModel.Name, "展开详情")) {
                // The fold entry flips between "展开详情" and "收起详情" by renaming itself in place, and
                // sets the adapter flag to match: unfold turns multi-line names on, fold turns
                // them off. Both adapters are refreshed so the list rows and the menu label
                // update.
                btnModel.Name = "收起详情";
                mAdapter.getTopPamamt(true);
                mAdapter.notifyDataSetChanged();
                adapt.notifyDataSetChanged();
            } else if (StringUtil.isSame(btnModel.Name, "收起详情")) {
                btnModel.Name = "展开详情";
                mAdapter.getTopPamamt(false);
                mAdapter.notifyDataSetChanged();
                adapt.notifyDataSetChanged();
            } else if (StringUtil.isSame(btnModel.Name, getString(R.string.bill_upload_images))) { // 上传销售退货单图片
                // Opens the image upload screen for this return document with its id and number.
                InventoryPicUploadActivity.openActivity(mActivity, danId, danHao);
            } else if (StringUtil.isSame(btnModel.Name, "赠品")) {
                // Opens the gift screen with the gift bill id taken from the first detail row of
                // the last load; it may be null if the document had no detail rows.
                Intent intent = new Intent();
                intent.putExtra("outid", giftbillid);
                MyAppUtils.startActivityDataWithIntent(this, MarketCatFoundGiftActivity.class, intent);
            } else if (StringUtil.isSame(btnModel.Name, "转前置仓补货")) {
                // Replenishment takes two steps: getCheckStoreQty first checks stock for this
                // document, ra_storeid and customerId. A responsestatus of "0" opens
                // BackTransferDialog to ask for a number and then creates the replenishment order;
                // "1" only shows the server's message.
                MarkInfoModel model = new MarkInfoModel(this);
                model.getCheckStoreQty(danId, ra_storeid, "2", customerId, new Response<ReturnValue>() {
                    @Override
                    public void success(ReturnValue value) {
                        String responsestatus = value.getDataFieldValue("responsestatus");
                        if (StringUtil.isSame("0", responsestatus)) {
                            new BackTransferDialog(MarkInfoActivity.this, new BackTransferDialog.DialogHandleListener() {
                                @Override
                                public void onClickOkListener(Activity activity, String number) {
                                    MarkInfoModel model = new MarkInfoModel(activity);
                                    // Sends the document id, store id, entered number and customer
                                    // id; on success the toast names the new transfer's doccode
                                    // when the server returns one.
                                    model.getCreateReplenishmentorder(mUser, danId, ra_storeid, number, customerId, new Response() {
                                        @Override
                                        public void success(ReturnValue value) {
                                            if (value != null) {
                                                String billid = value.getDataFieldValue("billid");
                                                String createReplenishmentOrderSucess;
                                                String doccode = value.getDataFieldValue("doccode");
                                                if (doccode != null) {
                                                    createReplenishmentOrderSucess = "已生成调拨单，(" + doccode + ")";
                                                } else {
                                                    createReplenishmentOrderSucess = "已生成调拨单";
                                                }
                                                ToastUtil.showToast(CValues.getCONTEXT(), createReplenishmentOrderSucess);
                                            }
                                        }

                                        @Override
                                        public void failure(ReturnValue value) {
                                            String msg = null;
                                            if (value != null) {
                                                msg = value.getMessage();
                                                ToastUtil.superToast(activity, msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onClickCancelListener(Activity BackTransferActivity) {

                                }
                            }).show();
                        } else if (StringUtil.isSame("1", responsestatus)) {
                            // Status "1" carries a refusal message, shown only when it is not
                            // blank.
                            String message = value.getDataFieldValue("message");
                            if (StringUtils.isNotBlank(message)) {
                                ToastUtil.showToast(MarkInfoActivity.this, message);
                            }
                        }
                    }

                    @Override
                    public void failure(ReturnValue value) {
                        if (value != null) {
                            String message = value.getDataFieldValue("message");
                            if (StringUtils.isNotBlank(message)) {
                                ToastUtil.showToast(MarkInfoActivity.this, message);
                            }
                        }
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
        });
        // Places the popup above the more button. The vertical offset is derived from the entry
        // count, and btnList is never empty, so the division by its size is safe from zero.
        DialogUtil.initPopupWindow(window);
        int[] location = new int[2];
        tvBottomMoreBtn.getLocationOnScreen(location);
        // Worked example: four entries give popwindowWidth = dip2px(200) and x = button left minus
        // a quarter of that, about dip2px(50). Since 4 <= 6, 16 is then subtracted, and y = button
        // top minus (dip2px(200) - 16). One entry adds 4 instead, two or three subtract 10, and
        // more than six leave the width unchanged.
        int popwindowWidth = CommonUtil.dip2px(this, 50 * btnList.size());
        int x = location[0] - popwindowWidth / btnList.size();
        if (btnList.size() == 1) {
            popwindowWidth += 4;
        } else if (btnList.size() <= 3) {
            popwindowWidth -= 10;
        } else if (btnList.size() <= 6) {
            popwindowWidth -= 16;
        }
        int y = location[1] - popwindowWidth;
        window.showAtLocation(tvBottomMoreBtn, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 打印的入口
     */
    private void setPrintInfo(String danId) {
        // Print data is only requested for sales ("1") and returns ("2"); other types do nothing
        // here.
        if (StringUtil.isSame(pag, "1")) {//销售单
            setDocnoDatas(danId);//打印单据

        } else if (StringUtil.isSame(pag, "2")) {//销售退货
            getReturnDatas();//打印单据
        }

    }

    /**
     * Central click handler for the page buttons. Every case that reaches the end reports the
     * click to the analytics tracker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://返回
                // Back reports RESULT_OK so the caller can refresh, and hands the print helper
                // this context to close its dialogs before finishing.
                setResult(RESULT_OK, new Intent());
                BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                finish();
                break;
            case R.id.shoukuan://审核
                // The audit request is sent only when isButtonClick allows it; GetShenHe sets it
                // back on both success and failure.
                if ("0".equals(docState)) {//审核
                    if (isButtonClick) {
                        isButtonClick = false;
                        getShenHe();
                    } else {
                        showLoadDialog();
                    }
                } else if ("1".equals(docState)) {//销货取消
                    // For an audited sales document this button opens the cancel screen with pag
                    // "1"; the urgent cancel button below opens the same screen with pag "2".
                    Intent intent1 = new Intent(this, JiJianCancelActivity.class);
                    intent1.putExtra("danId", danId);
                    intent1.putExtra("pag", "1");
                    startActivity(intent1);
                }
                break;
            case R.id.tv_logsitic://查看物流
                Intent intentLogsitic = new Intent(this, ViewLogisticsActivity.class);
                // Document numbers that start with "ss" in any letter case add ss=1 to the
                // logistics screen's extras.
                if (!StringUtil.isEmpty(danHao) && danHao.toLowerCase().startsWith("ss")) {
                    intentLogsitic.putExtra("ss", 1);
                }
                intentLogsitic.putExtra("id", danId);
                startActivity(intentLogsitic);
                break;
            case R.id.tv_gathering://收款/继续收款

                // If the first row carries a non-empty debitid, gathering is already recorded, so
                // the page opens the customer statement detail for that debit instead. "source" is
                // parsed with Integer.parseInt, so it must hold a whole number.
                if (this.dataTableFieldValue != null && this.dataTableFieldValue.size() != 0
                        && !StringUtil.isEmpty(this.dataTableFieldValue.get(0).get("debitid") != null ? this.dataTableFieldValue.get(0).get("debitid").toString() : "")) { // 跳转到往来单位明细列表 根据debitid
                    CustomerDZDInfoActivity.openActivity(mActivity, Integer.parseInt(this.dataTableFieldValue.get(0).get("source").toString()), this.dataTableFieldValue.get(0).get("debitid").toString(), this.dataTableFieldValue.get(0).get("cust_id").toString(), this.dataTableFieldValue.get(0).get("customername").toString(), this.dataTableFieldValue.get(0).get("customermobile").toString());
                } else if (isButtonClick) {
                    isButtonClick = false;
                    // Three cases follow. With a stored gathering_url, a positive autamt and a
                    // docno, the gathering info is checked first. With no row, autamt <= 0 or no
                    // docno, a toast is shown. Otherwise a gathering code is requested from the
                    // server.
                    if (!StringUtil.isEmpty(gathering_url) && this.dataTableFieldValue != null && this.dataTableFieldValue.size() != 0 && MyIntegerUtils.parseDouble(this.dataTableFieldValue.get(0).get("autamt").toString()) > 0 //应收金额
                            && !StringUtil.isEmpty(this.dataTableFieldValue.get(0).get("docno").toString())) {
                        // The helper's sucess opens the finished screen with the amount; failue
                        // opens ProceedsActivity with the stored QR code, detail URLs and customer
                        // data. Each callback sets isButtonClick back to true.
                        GatheringGetGatheringUitls.getInstence().gatheringAction_GetGatheringInfo(this, mUser, this.dataTableFieldValue.get(0).get("docno").toString(), "SS", new AatheringActionSucess() {
                            @Override
                            public void sucess() {
                                isButtonClick = true;
                                Intent intent = new Intent(MarkInfoActivity.this, LogsticPSInfoCusDetailGatheringFinishActivity.class);
                                intent.putExtra("price", dataTableFieldValue.get(0).get("autamt").toString());
                                startActivity(intent);
                            }

                            @Override
                            public void failue() {
                                isButtonClick = true;
                                Intent intent = new Intent(MarkInfoActivity.this, ProceedsActivity.class);
                                intent.putExtra("PRICE_KEY", dataTableFieldValue.get(0).get("autamt").toString());
                                intent.putExtra("QR_CODE_KEY", gathering_url);
                                intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                                intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                                intent.putExtra("gathering_id", "");
                                intent.putExtra("customerId", dataTableFieldValue.get(0).get("customerid").toString());
                                intent.putExtra("customerName", dataTableFieldValue.get(0).get("customername").toString());
                                intent.putExtra("LINKMAN_KEY", "");
                                intent.putExtra("TEL_KEY", dataTableFieldValue.get(0).get("receiverphone").toString());
                                intent.putExtra("SHOP_NUMBER_KEY", "");
                                intent.putExtra("IS_SALE_ORDER", saleBean == null ? false : true);
                                intent.putExtra("DOCNO", dataTableFieldValue.get(0).get("docno").toString());
                                intent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                                intent.putExtra("isMarkInTo", "true");
                                startActivity(intent);
                            }
                        });
                    } else if (this.dataTableFieldValue == null || this.dataTableFieldValue.size() == 0 || MyIntegerUtils.parseDouble(this.dataTableFieldValue.get(0).get("autamt").toString()) <= 0//应收金额
                            || StringUtil.isEmpty(this.dataTableFieldValue.get(0).get("docno").toString())) { // 提示
                        // No request is sent on this path, so the guard is released here at once.
                        ToastUtil.showToast(this, "收款金额为0或者销售单为空不能进行收款!");
                        this.isButtonClick = true;
                    } else {
                        // Reached only with a valid row and an empty gathering_url; the response
                        // handler opens ProceedsActivity with the new code and resets the guard.
                        if (StringUtil.isEmpty(gathering_url)) {
                            getSalSaleActionCreateGatheringCode(this.dataTableFieldValue.get(0).get("id").toString(), this.dataTableFieldValue.get(0).get("autamt").toString(),
                                    this.dataTableFieldValue.get(0).get("customerid").toString(), this.dataTableFieldValue.get(0).get("customername").toString(), this.dataTableFieldValue.get(0).get("receiverphone").toString(), this.dataTableFieldValue.get(0).get("docno").toString());
                        }
                    }
                } else {
                    // A tap while a gathering request is running only shows the loading dialog
                    // again.
                    showLoadDialog();
                }
                break;
            case R.id.title_listTitle://访问日志
                ComMethodHelper.openVisitLogListActivity(mActivity, danId, danHao);
                break;
            case R.id.tvBottomMoreBtn://更多
                setBottomMoreBtnEvent();
                break;
            case R.id.tv_jiJianCancle://急件取消
                if ("1".equals(pag)) {
                    // A sales document marked paid "1" and holding a cf_order_no is treated as
                    // settled and cannot be cancelled as urgent.
                    if (dataTableFieldValue != null && dataTableFieldValue.size() != 0 && StringUtil.isSame(dataTableFieldValue.get(0).get("paid") != null ? dataTableFieldValue.get(0).get("paid").toString() : "", "1")
                            && !StringUtil.isEmpty(dataTableFieldValue.get(0).get("cf_order_no") != null ? dataTableFieldValue.get(0).get("cf_order_no").toString() : "")) {
                        ToastUtil.showmToast(MarkInfoActivity.this, "该单据已结算，不能在进行操作！");
                        // This path returns early and would skip the tracking call at the end of
                        // onClick, so the click is tracked here first.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                Intent intent = new Intent(this, JiJianCancelActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "2");
                startActivity(intent);
                break;


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same result and print helper cleanup as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ComMethodHelper.onDestroy();
    }

    /**
     * 获取接口信息
     */
    public void getXiaoInfo() {
        // Loads the document for the current type and hands the response to GetXiaoInfo. Sales use
        // SalSaleAction.GetSalSaleDetail with an extra istest flag, returns use
        // SalesReturnAction.GetSaleReturnDetail, and transfers use
        // StkAllotAction.GetStkAllotDetailInfo.
        showLoadDialog();
        Paramats bj = null;
        /************************************************
         * 销售单明细
         *************************************************/
        if ("1".equals(pag)) {
            bj = new Paramats("SalSaleAction.GetSalSaleDetail", mUser.rentid);
            if (StringUtil.isContain("https://dc.erp-service.example/appservice.asmx/", "203.0.113.10:10001")) {
                bj.setParameter("istest", "1");
            } else {
                bj.setParameter("istest", "0");
            }
            /************************************************
             * 销售退货明细
             *************************************************/
        } else if ("2".equals(pag)) {
            bj = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
            /************************************************
             * 调拨单明细
             *************************************************/
        } else if ("4".equals(pag)) {
            bj = new Paramats("StkAllotAction.GetStkAllotDetailInfo", mUser.rentid);
        }
        // Every request in this class carries the same four identity values from mUser; "mid" is
        // the document id.
        bj.setParameter("rentid", mUser.rentid);
        bj.setParameter("chainid", mUser.chainid);
        bj.setParameter("userid", mUser.userid);
        bj.setParameter("usertoken", mUser.userToken);
        bj.setParameter("mid", danId);
        // Asks for page 1 with page size 999, so the detail lines come in one response; lines past
        // 999 are not requested.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        bj.Pager = pager;
        new ApiCaller2(new GetXiaoInfo(this)).entrace(Constant.getErpUrl(this), bj, this, false);
    }

    public void getShenHe() {
        // Audits the sales document by both docno and id; GetShenHe closes the page with RESULT_OK
        // on success.
        showLoadDialog();
        Paramats bj = new Paramats("SalSaleAction.AuditSalSaleDoc", mUser.rentid);
        bj.setParameter("rentid", mUser.rentid);
        bj.setParameter("chainid", mUser.chainid);
        bj.setParameter("userid", mUser.userid);
        bj.setParameter("usertoken", mUser.userToken);
        bj.setParameter("ifErp", mUser.isERP);
        bj.setParameter("docno", danHao);
        bj.setParameter("id", danId);
        new ApiCaller2(new GetShenHe(this)).entrace(Constant.getErpUrl(this), bj, this, false);
    }


    /**
     * 打印ss的参数 请求数据
     *
     * @param docnoId 销售单ID
     */
    public void setDocnoDatas(String docnoId) {
        // A null id sends nothing, so the print flow silently stops.
        if (docnoId != null) {
            showLoadDialog();

            // Sales printing uses the dedicated print-data action; its result is turned into a
            // BillsPrintBean by SetDocnoDatas.
            Paramats bj = new Paramats("SalSaleAction.GetPrintData", mUser.rentid);
            bj.setParameter("rentid", mUser.rentid);
            bj.setParameter("chainid", mUser.chainid);
            bj.setParameter("userid", mUser.userid);
            bj.setParameter("usertoken", mUser.userToken);
            bj.setParameter("mid", docnoId);
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 999;
            bj.Pager = pager;
            new ApiCaller2(new SetDocnoDatas(this)).entrace(Constant.getErpUrl(this), bj, this, false);
        }
    }


    /**
     * 打印SR参数 请求数据
     */
    public void getReturnDatas() {
        // Return printing reuses the return detail action that getXiaoInfo uses, but hands the
        // response to GetReturnDatas, which builds the print bean instead of filling views.
        showLoadDialog();
        Paramats bj = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
        bj.setParameter("rentid", mUser.rentid);
        bj.setParameter("chainid", mUser.chainid);
        bj.setParameter("userid", mUser.userid);
        bj.setParameter("usertoken", mUser.userToken);
        bj.setParameter("mid", danId);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        bj.Pager = pager;

        new ApiCaller2(new GetReturnDatas(this)).entrace(Constant.getErpUrl(this), bj, this, false);
    }


    public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername, String mobile, String docno) {
        // Only the document id goes to the server; the amount, customer, phone and docno ride in
        // the callback object so ProceedsActivity can be filled from them when the code comes
        // back.
        showLoadDialog();
        Paramats bj = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
        bj.setParameter("rentid", mUser.rentid);
        bj.setParameter("chainid", mUser.chainid);
        bj.setParameter("userid", mUser.userid);
        bj.setParameter("usertoken", mUser.userToken);
        bj.setParameter("id", id);
        new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, docno)).entrace(Constant.getErpUrl(this), bj, this, false);
    }

    /**
     * 扫描获取物流信息
     *
     * @param code    面单码号
     * @param orderid
     */
    public void scanCodePay(String code, String orderid) {
        // Posts the scanned code, mUser.xpartscompanyid and the order id to the online pay
        // endpoint; ScanCodePay reports the outcome.
        showLoadDialog();
        new ApiCaller2(new ScanCodePay(this)).entrace("https://pay.erp-service.example/OnlinePay/ScanCodePay/", this, code, mUser.xpartscompanyid, orderid);
    }

    /**
     * Holds the row views so a recycled convertView skips the findViewById lookups.
     */
    class ViewHolder {
        TextView name, tv_batch, nameInfo, nums, jiaGe;
        ImageView image;
        RelativeLayout relative01;
    }

    /**
     * Renders the detail lines of xiaoInfoModles; layout details change with pag and with
     * isNameOrCodeMoreLine.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * True shows the code and name on up to four lines ending in an ellipsis; false forces a
         * single line. The more menu's fold entry sets it through getTopPamamt.
         */
        public boolean isNameOrCodeMoreLine = true;//名称或代码是多行显示

        public void getTopPamamt(boolean isNameOrCodeMoreLine) {
            this.isNameOrCodeMoreLine = isNameOrCodeMoreLine;
        }

        @Override
        public int getCount() {
            return xiaoInfoModles.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from xiaoInfoModles by position, so getItem and getItemId are
            // not used for data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;

            // Standard recycling: new rows inflate the layout and store their holder as the tag,
            // recycled rows reuse the holder. Every field below is set on each call, so no value
            // from a previous row remains.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(MarkInfoActivity.this).inflate(R.layout.item_u_markinfo, null);
                vh.relative01 = (RelativeLayout) convertView.findViewById(R.id.relative01);
                vh.image = convertView.findViewById(com.mj_library.R.id.image);
                vh.name = convertView.findViewById(R.id.name);
                vh.tv_batch = convertView.findViewById(R.id.tv_batch);
                vh.nameInfo = convertView.findViewById(R.id.nameInfo);
                vh.nums = convertView.findViewById(R.id.nums);
                vh.jiaGe = convertView.findViewById(R.id.jiaGe);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            MyUILUtils.displayProdImage(xiaoInfoModles.get(position).getDefaultimage(), vh.image);//图片
            // Sales rows format code, name and warninfo through an HTML string resource and show
            // the batch only when it is non-empty; other types show plain code and name with no
            // batch.
            if ("1".equals(pag)) {
                vh.name.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_mark_detail_red),
                        xiaoInfoModles.get(position).getProdcode() + "  " + xiaoInfoModles.get(position).getProdname(), StringUtil.parseEmpty(xiaoInfoModles.get(position).warninfo))));//代码 名称

                vh.tv_batch.setText(xiaoInfoModles.get(position).batch);//批号
                if (!StringUtil.isEmpty(xiaoInfoModles.get(position).batch)) {
                    vh.tv_batch.setVisibility(View.VISIBLE);//显示批号
                } else {
                    vh.tv_batch.setVisibility(View.GONE);//隐藏批号

                }
            } else {
                vh.name.setText(xiaoInfoModles.get(position).getProdcode() + "  " + xiaoInfoModles.get(position).getProdname());//代码 名称
                vh.tv_batch.setVisibility(View.GONE);//隐藏批号
            }

            // Both branches set the line mode every time, which a recycled row needs after the
            // flag has changed.
            if (isNameOrCodeMoreLine) {
                //设置名称和代码多行显示
                vh.name.setMaxLines(4);
                vh.name.setEllipsize(TextUtils.TruncateAt.END);
                vh.name.setSingleLine(false);
            } else {
                vh.name.setSingleLine();
            }


            // Three layouts for the spec line: transfers (and type "3") join the fields with
            // spaces and no stock id; sales use an HTML resource that includes stkid; returns join
            // the fields with stkid added.
            if (!"1".equals(pag) && !"2".equals(pag)) {
                vh.nameInfo.setText(xiaoInfoModles.get(position).getDrowingno() + "  " + xiaoInfoModles.get(position).getSpec() + "  " + xiaoInfoModles.get(position).getProdarea() + "  " + xiaoInfoModles.get(position).getFitcar() + "  " + xiaoInfoModles.get(position).getStorename() + " " + StringUtil.parseEmpty(xiaoInfoModles.get(position).brandname));//图号规格产地车型
            } else if ("1".equals(pag)) {
                vh.nameInfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_prodNameInfo1), xiaoInfoModles.get(position).getDrowingno(), xiaoInfoModles.get(position).getSpec(), xiaoInfoModles.get(position).getProdarea(), xiaoInfoModles.get(position).getFitcar(), xiaoInfoModles.get(position).getStorename(), xiaoInfoModles.get(position).getStkid(), xiaoInfoModles.get(position).brandname)));//图号规格产地车型
            } else {
                vh.nameInfo.setText(xiaoInfoModles.get(position).getDrowingno() + "  " + xiaoInfoModles.get(position).getSpec() + "  " + xiaoInfoModles.get(position).getProdarea() + "  " + xiaoInfoModles.get(position).getFitcar() + "  " + xiaoInfoModles.get(position).getStorename() + " " + xiaoInfoModles.get(position).getStkid() + "  " + xiaoInfoModles.get(position).brandname);
            }
            vh.nums.setText("数量：" + xiaoInfoModles.get(position).getQty());//数量
            vh.jiaGe.setText("价格：" + xiaoInfoModles.get(position).getPrice());//价格

            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty default image leads to taking a photo, which needs camera and
                    // storage permission; otherwise the existing image opens in
                    // ImageDisposeActivity.
                    if ("".equals(xiaoInfoModles.get(position).getDefaultimage())) {
                        // Counter held in a final array so the anonymous listener can change it;
                        // only the first permission callback opens the photo screen, even if the
                        // listener is called more than once.
                        final int[] sucessT = {0};
                        PermissionManger.checkPermission(MarkInfoActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permission) {
                                sucessT[0]++;
                                if (sucessT[0] == 1) {
                                    Intent intent = new Intent(MarkInfoActivity.this, PhotographActivity.class);
                                    intent.putExtra("peiId", xiaoInfoModles.get(position).getProdid().toString());
                                    intent.putExtra("biaoTi", xiaoInfoModles.get(position).getProdname());
                                    // Started with request code 99, which onActivityResult does
                                    // not handle, so nothing is done with its result here.
                                    startActivityForResult(intent, 99);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(MarkInfoActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", xiaoInfoModles.get(position).getProdid().toString());
                        intent.putExtra("selectPosition", "0");
                        intent.putExtra("pagXianShi", "2");
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tapping a row opens the part details only after the browse right check for the parts
            // module passes; a failure shows the server message, or a generic server error when
            // the result cannot be parsed.
            vh.relative01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.checkUpdataMobileRight(MarkInfoActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code),
                            getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                                @Override
                                public void sucess(String result) {
                                    Intent intent = new Intent(MarkInfoActivity.this, PartsDetailsActivity.class);
                                    intent.putExtra("id", xiaoInfoModles.get(position).getProdid().toString());
                                    intent.putExtra("code", xiaoInfoModles.get(position).getProdcode().toString());
                                    startActivity(intent);
                                }

                                @Override
                                public void failure(String reuslt) {
                                    ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                    if (returnValue != null) {
                                        ToastUtil.showToast(MarkInfoActivity.this, returnValue.Message);
                                    } else {
                                        ToastUtil.showToast(MarkInfoActivity.this, getString(R.string.server_error));
                                    }
                                }
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    /**
     * Handles the document load: keeps the main row, fills the header views for the type and
     * replaces the detail lines. For sales it also stores the gathering URLs and handling fee and
     * adds the gift menu entry.
     */
    private class GetXiaoInfo extends DefaultHttpCallback {

        public GetXiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The dialog is dismissed first, so it closes even if filling the views fails on a
            // missing field.
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Each type reads its own table names: sales dtSalSale and dtSalSaleDetials, returns
            // dtSaleReturn and dtSalReturnDetials, transfers dtMain and dtDetail.
            if ("1".equals(pag)) {
                dataTableFieldValue = returnValue.getDataTableFieldValue("dtSalSale");
                gathering_url = returnValue.getDataFieldValue("gathering_url");
                nocheck_gathering_url = returnValue.getDataFieldValue("nocheck_gathering_url");
                detail_url = returnValue.getDataFieldValue("detail_url");
                cfbornehandlingfee = returnValue.getDataFieldValue("custHandldingAmt");
                // The server row decides the urgent cancel button only for urgent, unaudited
                // documents: it is shown when there is no cf_order_no and paid is not "1", and
                // hidden otherwise. In all other cases the state set in initView stays.
                if (dataTableFieldValue != null && dataTableFieldValue.size() != 0) {
                    if (!StringUtil.isEmpty(dataTableFieldValue.get(0).get("hasexigence")) && StringUtil.isSame(dataTableFieldValue.get(0).get("hasexigence").toString(), "1") && !"1".equals(dataTableFieldValue.get(0).get("state").toString())) {
                        if (StringUtil.isEmpty(dataTableFieldValue.get(0).get("cf_order_no") != null ? dataTableFieldValue.get(0).get("cf_order_no").toString() : "")
                                && !StringUtil.isSame(dataTableFieldValue.get(0).get("paid").toString(), "1")) {
                            tv_jiJianCancle.setVisibility(View.VISIBLE);// 急件取消
                        } else {
                            tv_jiJianCancle.setVisibility(View.GONE);// 急件取消
                        }
                    }
                    // Missing values become empty strings, which the replenishment check in the
                    // menu reads when deciding whether to offer that entry.
                    ra_storeid = dataTableFieldValue.get(0).get("ra_storeid") != null ? dataTableFieldValue.get(0).get("ra_storeid").toString() : "";
                    customerId = dataTableFieldValue.get(0).get("cust_id") != null ? dataTableFieldValue.get(0).get("cust_id").toString() : "";
                }
            } else if ("2".equals(pag)) {
                dataTableFieldValue = returnValue.getDataTableFieldValue("dtSaleReturn");
            } else if ("4".equals(pag)) {
                dataTableFieldValue = returnValue.getDataTableFieldValue("dtMain");
            }
            if (dataTableFieldValue != null && dataTableFieldValue.size() != 0) {
                Map<String, Object> stringObjectMap = dataTableFieldValue.get(0);
                if (stringObjectMap != null && stringObjectMap.get("docno") != null) {
                    // The server's docno replaces the number from the intent, so sharing, the
                    // visit log, logistics and audit use the loaded number.
                    danHao = stringObjectMap.get("docno").toString();
                }
                // Transfers have no customer, so the first header line shows docno, the number
                // line shows the date and the time line is cleared.
                if (pag.equals("4")) {
                    tv_name.setText(dataTableFieldValue.get(0).get("docno").toString());
                    tv_isFaHuo.setText(dataTableFieldValue.get(0).get("statename").toString());
                    tv_danHao.setText(dataTableFieldValue.get(0).get("dates").toString());
                    tv_time.setText("");
                } else {
                    tv_name.setText(dataTableFieldValue.get(0).get("customername").toString());
                    tv_isFaHuo.setText(dataTableFieldValue.get(0).get("statename").toString());
                    tv_danHao.setText(dataTableFieldValue.get(0).get("docno").toString());
                    tv_time.setText(dataTableFieldValue.get(0).get("dates").toString());
                }
                // Sales fill the totals, payment, delivery, contact and logistics fields. Most
                // values are read with toString() directly, so the server must send each of these
                // keys.
                if ("1".equals(pag)) {
                    tv_heJi.setText("销售金额：" + dataTableFieldValue.get(0).get("tlamt"));
                    tv_shiShou.setText("减收金额：" + dataTableFieldValue.get(0).get("decamt"));
                    tv_xianJin.setText(dataTableFieldValue.get(0).get("accname").toString());
                    String ispayfirstValue = dataTableFieldValue.get(0).get("ispayfirst") != null ? dataTableFieldValue.get(0).get("ispayfirst").toString() : "";
                    // With ispayfirst "1" the payment name is shown through an HTML resource with
                    // a marker appended; any other value or a missing key shows the name alone.
                    if (StringUtil.isSame(ispayfirstValue, "1")) {
                        tv_jieState.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst2), dataTableFieldValue.get(0).get("paymentname").toString(), "（先款后货）"))); //结算方式
                    } else {
                        tv_jieState.setText(dataTableFieldValue.get(0).get("paymentname").toString());
                    }
                    et_jianShou.setText(dataTableFieldValue.get(0).get("decamt").toString());
                    tv_songHuoState.setText(dataTableFieldValue.get(0).get("delivername").toString());
                    et_shouHuoAdress.setText(dataTableFieldValue.get(0).get("deliveryaddr").toString());
                    et_lianXiMan.setText(dataTableFieldValue.get(0).get("receiver").toString());
                    et_phone.setText(dataTableFieldValue.get(0).get("receiverphone").toString());
                    et_remark.setText(dataTableFieldValue.get(0).get("remarks").toString());
                    et_wuLiuHao.setText(dataTableFieldValue.get(0).get("freightcode").toString());
                    tv_wuLiuName.setText(dataTableFieldValue.get(0).get("logisticsname").toString());
                    et_lianXiState.setText(dataTableFieldValue.get(0).get("receiver").toString() + "  " + dataTableFieldValue.get(0).get("receiverphone").toString());
                    tv_money1.setText("￥" + dataTableFieldValue.get(0).get("autamt").toString());//应收金额
                    tv_department.setText(dataTableFieldValue.get(0).get("departmentname")!=null?dataTableFieldValue.get(0).get("departmentname").toString():"");
                    // The after-sales record row is shown only when the server sends
                    // serserverrecordname.
                    if(dataTableFieldValue.get(0).get("serserverrecordname")!=null){
                        lr_serserverrecord.setVisibility(View.VISIBLE);
                        tv_serserverrecord.setText(dataTableFieldValue.get(0).get("serserverrecordname").toString());//售后记录
                    }else{
                        lr_serserverrecord.setVisibility(View.GONE);
                    }
                    // dn_created "1" asks MyViewHelper to hide the gathering button, any other
                    // value asks it to show; with the key missing, the visibility from initView
                    // stays.
                    if (dataTableFieldValue.get(0).get("dn_created") != null) {
                        String dn_created = dataTableFieldValue.get(0).get("dn_created").toString();
                        if (!TextUtils.isEmpty(dn_created) && dn_created.equals("1")) {
                            boolean isGone = true;
                            MyViewHelper.setGoneByStatus(tv_gathering, isGone);
                        } else {
                            boolean isGone = false;
                            MyViewHelper.setGoneByStatus(tv_gathering, isGone);
                        }
                    }

                } else if ("2".equals(pag)) {
                    // Returns show autamt as the total and fill the return type, tax type and
                    // delivery fields; a missing remarks value becomes an empty string.
                    tv_heJi.setText("总金额" + dataTableFieldValue.get(0).get("autamt"));
                    tv_shiShou.setText("减收金额：" + dataTableFieldValue.get(0).get("decamt"));
                    tv_tuiHuoState.setText(dataTableFieldValue.get(0).get("returntypename").toString());
                    tv_xianJin.setText(dataTableFieldValue.get(0).get("taxtypename").toString());
                    tv_jieState.setText(dataTableFieldValue.get(0).get("paymentname").toString());
                    tv_songHuoState1.setText(dataTableFieldValue.get(0).get("delivername").toString());
                    tv_remark_salereturn.setText(dataTableFieldValue.get(0).get("remarks") != null ? dataTableFieldValue.get(0).get("remarks").toString() : "");
                    tv_money1.setText("￥" + dataTableFieldValue.get(0).get("autamt").toString());//应收金额

                } else if ("4".equals(pag)) {
                    // Transfers show tlamt both as the total and as the amount line, clear the
                    // reduction line, and show the direction, department and logistics company.
                    tv_heJi.setText("总金额" + dataTableFieldValue.get(0).get("tlamt"));
                    tv_shiShou.setText("");
                    tv_tuiHuoState.setText(dataTableFieldValue.get(0).get("directname").toString());
                    tv_jieState.setText(dataTableFieldValue.get(0).get("paymentname").toString());
                    tv_songHuoState1.setText(dataTableFieldValue.get(0).get("delivename").toString());
                    tv_remark_salereturn.setText(dataTableFieldValue.get(0).get("remarks") != null ? dataTableFieldValue.get(0).get("remarks").toString() : "");
                    tv_money1.setText("￥" + dataTableFieldValue.get(0).get("tlamt").toString());//应收金额
                    tv_department_return.setText(dataTableFieldValue.get(0).get("departmentname")!=null?dataTableFieldValue.get(0).get("departmentname").toString():"");
                    wuLiuName_return.setText(dataTableFieldValue.get(0).get("logisticsname")!=null?dataTableFieldValue.get(0).get("logisticsname").toString():"");
                }
            }
            List<XiaoShouInfoModle> data = null;
            // Cleared before the new lines are added so a reload replaces the list; when the
            // detail table is missing the list ends up empty.
            xiaoInfoModles.clear();
            if ("1".equals(pag)) {
                data = returnValue.getPersons("dtSalSaleDetials",
                        XiaoShouInfoModle.class);
                if (data != null && data.size() != 0) {
                    // Only the first detail line's giftbillid is kept, for the gift entry of the
                    // more menu.
                    giftbillid = data.get(0).giftbillid;
                }
                // Since every resume reloads, the gift entry is added only when none exists yet,
                // which keeps a single copy.
                boolean hasGiftBtn = false;
                for (int i = 0; i < btnList.size(); i++) {
                    if (StringUtil.isSame(btnList.get(i).Name, "赠品")) {
                        hasGiftBtn = true;
                    }
                }
                if (!hasGiftBtn) {
                    btnList.add(new BtnModel("btnGiftDocno", "赠品"));
                }
            } else if ("2".equals(pag)) {
                data = returnValue.getPersons("dtSalReturnDetials",
                        XiaoShouInfoModle.class);
            } else if ("4".equals(pag)) {
                data = returnValue.getPersons("dtDetail",
                        XiaoShouInfoModle.class);
            }

            if (data != null) {
                xiaoInfoModles.addAll(data);
            }
            // Setting the adapter again after each load makes the list redraw with the new lines.
            lsitView.setAdapter(mAdapter);

        }

        /**
         * Shows the server's message when the body parses, otherwise a generic server error; the
         * views keep the previous load's content.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(MarkInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(MarkInfoActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * 审核单据回调
     */
    private class GetShenHe extends DefaultHttpCallback {

        public GetShenHe(Context context) {
            super(context);
        }

        /**
         * A successful audit reports RESULT_OK and closes the page, so the caller can refresh its
         * list.
         */
        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ToastUtil.showToast("单据审核成功");
            setResult(RESULT_OK, new Intent());
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
        }

    }

    /**
     * Turns the sales print data into a BillsPrintBean and passes it to the print helper by
     * document type.
     */
    private class SetDocnoDatas extends DefaultHttpCallback {

        public SetDocnoDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                List<MarketNewOrYetModel> dtSalSale = returnValue.getPersons("dtSalSale", MarketNewOrYetModel.class);
                List<MarketNewOrYetModel> dtSalSaleDetials = returnValue.getPersons("dtSalSaleDetials", MarketNewOrYetModel.class);
                BillsPrintBean billsPrintBean = new BillsPrintBean();
                if (dtSalSale != null && dtSalSale.size() != 0) {
                    MarketNewOrYetModel marketNewOrYetModel = dtSalSale.get(0);
                    // Company name and phone come from the sales row here, while return printing
                    // takes them from the logged-in user.
                    billsPrintBean.companyName = marketNewOrYetModel.chain_name;
                    billsPrintBean.companyTel = marketNewOrYetModel.chaintel;
                    billsPrintBean.docno = marketNewOrYetModel.docno;
                    billsPrintBean.id = marketNewOrYetModel.id;
                    billsPrintBean.customerName = marketNewOrYetModel.customername;
                    billsPrintBean.delivery = marketNewOrYetModel.delivername;
                    billsPrintBean.settlement = marketNewOrYetModel.paymentname;
                    billsPrintBean.remark = marketNewOrYetModel.remarks;
                    billsPrintBean.tatalPrice = marketNewOrYetModel.tlamt;
                    billsPrintBean.discountPrice = marketNewOrYetModel.decamt;
                    billsPrintBean.creatername = marketNewOrYetModel.creatername;
                    billsPrintBean.receivablePrice = marketNewOrYetModel.autamt;
                    billsPrintBean.merchantRemark = marketNewOrYetModel.print_remark;
                    billsPrintBean.gathering_url = gathering_url;
                    billsPrintBean.nocheck_gathering_url = nocheck_gathering_url;
                    billsPrintBean.detail_url = detail_url;
                    // Tag 1 marks a sales bill; return printing uses tag 6.
                    billsPrintBean.tag = 1;
                }

                if (dtSalSaleDetials != null && dtSalSaleDetials.size() != 0) {
                    // One part entry per detail row, in server order.
                    for (int i = 0; i < dtSalSaleDetials.size(); i++) {
                        MarketNewOrYetModel marketNewOrYetModel = dtSalSaleDetials.get(i);
                        BillsPartsBean billsPartsBean = new BillsPartsBean();
                        billsPartsBean.code = marketNewOrYetModel.prodcode;
                        billsPartsBean.drowingno = marketNewOrYetModel.drowingno;
                        billsPartsBean.stkid = marketNewOrYetModel.stkid;
                        billsPartsBean.storename = marketNewOrYetModel.storename;
                        billsPartsBean.batch = marketNewOrYetModel.batch;
                        billsPartsBean.spec = marketNewOrYetModel.spec;
                        billsPartsBean.name = marketNewOrYetModel.prodname;
                        billsPartsBean.number = marketNewOrYetModel.qty;
                        billsPartsBean.price = marketNewOrYetModel.price;
                        billsPartsBean.stkid = marketNewOrYetModel.stkid;
                        billsPartsBean.fitcar = marketNewOrYetModel.fitcar;
                        billsPartsBean.brandname = marketNewOrYetModel.brandname;
                        billsPartsBean.prodarea = marketNewOrYetModel.prodarea;

                        billsPrintBean.parts.add(billsPartsBean);
                    }
                }
                // Only the sales path is reached from setPrintInfo, but the bean would go to the
                // return printer if pag were "2".
                if (StringUtil.isSame(pag, "1")) {  //销售单
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocnoBySS(MarkInfoActivity.this, billsPrintBean);
                } else if (StringUtil.isSame(pag, "2")) {
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintReturnDocno(billsPrintBean, MarkInfoActivity.this);
                }


            }
        }

        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedTips(result);
            dismissLoadDialog();
        }

    }

    /**
     * Builds the return print bean from the return detail response and always sends it to the
     * return printer.
     */
    private class GetReturnDatas extends DefaultHttpCallback {

        public GetReturnDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                List<MarketNewOrYetModel> dtSaleReturn = returnValue.getPersons("dtSaleReturn", MarketNewOrYetModel.class);
                List<MarketNewOrYetModel> dtSalReturnDetials = returnValue.getPersons("dtSalReturnDetials", MarketNewOrYetModel.class);
                BillsPrintBean billsPrintBean = new BillsPrintBean();


                if (dtSaleReturn != null && dtSaleReturn.size() != 0) {
                    MarketNewOrYetModel marketNewOrYetModel = dtSaleReturn.get(0);
                    // The printed company name and phone are the user's chain values, and the
                    // merchant remark is left empty.
                    billsPrintBean.companyName = mUser.chainname;
                    billsPrintBean.companyTel = mUser.chaintel;
                    billsPrintBean.docno = marketNewOrYetModel.docno;
                    billsPrintBean.id = marketNewOrYetModel.id;
                    billsPrintBean.customerName = marketNewOrYetModel.customername;
                    billsPrintBean.delivery = marketNewOrYetModel.delivername;
                    billsPrintBean.settlement = marketNewOrYetModel.paymentname;
                    billsPrintBean.remark = marketNewOrYetModel.remarks;
                    billsPrintBean.tatalPrice = marketNewOrYetModel.tlamt;
                    billsPrintBean.discountPrice = marketNewOrYetModel.decamt;
                    billsPrintBean.creatername = marketNewOrYetModel.creatername;
                    billsPrintBean.receivablePrice = marketNewOrYetModel.autamt;
                    billsPrintBean.merchantRemark = "";
                    billsPrintBean.tag = 6;
                }

                if (dtSalReturnDetials != null && dtSalReturnDetials.size() != 0) {
                    for (int i = 0; i < dtSalReturnDetials.size(); i++) {
                        MarketNewOrYetModel marketNewOrYetModel = dtSalReturnDetials.get(i);
                        BillsPartsBean billsPartsBean = new BillsPartsBean();
                        billsPartsBean.code = marketNewOrYetModel.prodcode;
                        billsPartsBean.drowingno = marketNewOrYetModel.drowingno;
                        billsPartsBean.stkid = marketNewOrYetModel.stkid;
                        billsPartsBean.storename = marketNewOrYetModel.storename;
                        billsPartsBean.batch = marketNewOrYetModel.batch;
                        billsPartsBean.spec = marketNewOrYetModel.spec;
                        billsPartsBean.name = marketNewOrYetModel.prodname;
                        billsPartsBean.number = marketNewOrYetModel.qty;
                        billsPartsBean.price = marketNewOrYetModel.price;
                        billsPartsBean.stkid = marketNewOrYetModel.stkid;
                        billsPartsBean.fitcar = marketNewOrYetModel.fitcar;
                        billsPartsBean.brandname = marketNewOrYetModel.brandname;
                        billsPartsBean.prodarea = marketNewOrYetModel.prodarea;
                        billsPrintBean.parts.add(billsPartsBean);
                    }
                }

                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintReturnDocno(billsPrintBean, MarkInfoActivity.this);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedTips(result);
            dismissLoadDialog();
        }

    }


    /**
     * Result of the gathering code request; the constructor arguments carry the row values needed
     * to open ProceedsActivity.
     */
    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {
        String autamt, cust_id, customername, mobile, docno;

        public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername, String mobile, String docno) {
            super(context);
            this.autamt = autamt;
            this.cust_id = cust_id;
            this.customername = customername;
            this.mobile = mobile;
            this.docno = docno;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // The guard is released before the body is checked, so a null parse result also frees
            // the gathering button, with no message shown.
            isButtonClick = true;
            if (returnValue != null) {
                // This local value is passed on as the QR code but is not stored in the
                // gathering_url field; the no-check and detail URLs still come from the last load.
                String gathering_url = returnValue.getDataFieldValue("gathering_url"); // 收款二维码图片链接
                if (!StringUtil.isEmpty(gathering_url)) {
                    Intent intent6 = new Intent(MarkInfoActivity.this, ProceedsActivity.class); // 原生App收款
                    intent6.putExtra("PRICE_KEY", autamt);
                    intent6.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent6.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent6.putExtra("QR_CODE_KEY", gathering_url);
                    intent6.putExtra("gathering_id", "");
                    intent6.putExtra("customerId", cust_id);
                    intent6.putExtra("customerName", customername);
                    intent6.putExtra("LINKMAN_KEY", "");
                    intent6.putExtra("TEL_KEY", mobile);
                    intent6.putExtra("SHOP_NUMBER_KEY", "");
                    intent6.putExtra("IS_SALE_ORDER", saleBean == null ? false : true);
                    intent6.putExtra("DOCNO", docno);
                    intent6.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                    intent6.putExtra("isMarkInTo", "true");
                    startActivity(intent6);
                } else {
                    // An empty code from a successful call is reported as a temporary system error
                    // and no screen opens.
                    ToastUtil.showToast(MarkInfoActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");

                }
            }

        }

        /**
         * Request failures show the server tips and release the guard.
         */
        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedTips(result);
            isButtonClick = true;
            dismissLoadDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 299 passes a scanned code to scanCodePay, 888 stores a chosen Bluetooth printer when
        // a mac is present, and 889 stores a chosen PC print style for the current document type.
        if (requestCode == 299 && resultCode == RESULT_OK && data != null) {
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                scanCodePay(productId, markId);
            } else {
                ToastUtil.showToast(MarkInfoActivity.this, "未扫到任何信息！");
            }
        } else if (requestCode == 888 && resultCode == RESULT_OK && data != null) {
            //连接的蓝牙mac地址及别名
            String mac = data.getStringExtra("mac");
            String macXid = data.getStringExtra("mac_xid");
            String remark = data.getStringExtra("remark");
            // The printer choice is saved only when a mac address came back.
            if (!StringUtil.isEmpty(mac)) {
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPCMac(mac, macXid, remark);
            }
        } else if (requestCode == 889 && resultCode == RESULT_OK && data != null) {
            // The chosen PC print style is stored for sales or returns to match the current
            // document type; other types ignore it.
            if (StringUtil.isSame(pag, "1")) {//销售单打印
                String rdlcId = data.getStringExtra("rdlcid");
                String rdlcName = data.getStringExtra("rdlcName");
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPCStyleOfBills(rdlcId, rdlcName);
            } else if (StringUtil.isSame(pag, "2")) {//销售退货打印
                String rdlcId = data.getStringExtra("rdlcid");
                String rdlcName = data.getStringExtra("rdlcName");
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPCStyleOfReturnBills(rdlcId, rdlcName);
            }

        }
    }

    /**
     * Handles the scan-to-pay reply; the success callback only closes the dialog, and the failure
     * callback parses the body to report the payment outcome.
     */
    private class ScanCodePay extends DefaultHttpCallback {

        public ScanCodePay(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ScanCodePayModle scanCodePayModle = GsonUtil.getPerson(result,ScanCodePayModle.class);
            if (scanCodePayModle != null){
                // An is_success of "T" reports payment success, "F" shows the server's error_msg,
                // and any other value shows the unknown-error text; an unparseable body shows
                // nothing.
                if (StringUtil.isSame(scanCodePayModle.is_success,"T")){
                    showToast("支付成功");
                } else if (StringUtil.isSame(scanCodePayModle.is_success,"F")) {
                    showToast(scanCodePayModle.error_msg);
                } else {
                    showToast(getString(com.mj_library.R.string.request_error_unknown));
                }
            }
        }

    }
}
