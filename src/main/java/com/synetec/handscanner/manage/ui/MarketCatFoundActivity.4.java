package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener,
        View.OnLongClickListener {

    /**
     * This is a static reference to an instance of this activity, reachable from other classes.
     */
    public static MarketCatFoundActivity activity;
    String cusIDDis;
    TextView danHaoinfo;
    AlertDialog dialog;
    @BindView(R.id.et_scan)
    LineEditText etScan;
    boolean isSearch;
    int pagJi;
    RelativeLayout relative02;
    TextView tv_danHao;
    ImageView xiaLa;
    /**
     * A value of 1 shows the parts of the current bill; other values show the trolley list.
     */
    int xiaLaPag = 1;
    /**
     * danId stays empty while no bill is selected. onLongClick checks it against "" to decide
     * whether to pass bill details.
     */
    String danId = "";
    String keId = "";
    String zeRangMoney = "";
    String str_departmentId = "";
    String str_department = "";
    String songId = "";
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
    //防止重复请求配件数据
    private boolean isButtonClick = true;


    MarkCatPeisModle markCatPeisNowModle;
    /**
     * This is the index into markCatPeis of the row last clicked, already shifted down by one.
     */
    int selectNowPosition;



    public String platenumberId;//车牌ID
    public String platenumber;//车牌号
    private String opamt;//运费
    private String optype;//运费类型
    private String freightinstructions;//运费说明
    private String freightinstructionsid;//运费说明ID



    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()){
            case R.id.img_vin:
                // Values for MarketCatShouGongActivity are passed through shared preferences
                // rather than the intent. Bill-specific keys are written only when danId is
                // non-empty, so with no bill they keep whatever was stored before.
                SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
                //传值
                helper.putString("danId", danId);
                helper.putString("keId", keId);
                if(!"".equals(danId)){//已有单据
                    helper.putString("jieId", jieId);
                    helper.putString("songId", songId);
                    helper.putString("str_departmentId", str_departmentId);
                    helper.putString("str_department", str_department);
                    helper.putString("platenumberId", platenumberId);//车牌ID
                    helper.putString("platenumber", platenumber);//车牌号
                    helper.putString("zeRangMoney", zeRangMoney);
                    helper.putString("remark", remark);
                    helper.putString("wuId", wuId);
                    helper.putString("wuName", wuName);
                    helper.putString("taxtype", taxtype);

                    helper.putString("str_yunfei", opamt);//运费
                    helper.putString("str_yunfei_leixing", optype);//运费类型
                    helper.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    helper.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明ID
                }
                helper.putString("ispayfirst", ispayfirst);


                helper.putString("adress", adress);
                helper.putString("shouHuoRen", shouHuoRen);
                helper.putString("shouHuoPhone", shouHuoPhone);
                // danHao takes the first title's document number only for an existing bill that
                // has titles loaded. Otherwise it is written as an empty string.
                if(!"".equals(danId)&&markCatTitles!=null&&markCatTitles.size()!=0){
                    helper.putString("danHao", markCatTitles.get(0).getDocno());
                }else{
                    helper.putString("danHao", "");
                }

                // The selected parts are stored as JSON, so the stored list reflects
                // selectPeiInfos as it stands at this moment.
                helper.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));

                Intent intent = new Intent(MarketCatFoundActivity.this,MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);

                break;
        }
        return true;
    }


    //响应返回键
    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        // 设置结果，并进行传送
        this.setResult(-1, mIntent);
        // The print helper receives this activity before it is asked to close its dialogs.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        this.finish();
        super.onBackPressed();
    }

    String jieId = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions here run one ahead of the data lists, so position 1 is element 0 of
        // markCatPeis or allTrollerys.
        selectNowPosition = position-1;
        if(xiaLaPag== 1){//点击进入配件
            markCatPeisNowModle = markCatPeis.get(position-1);

            //弹出dialog
            if("1".equals(MyStringUtil.SubZero(markCatPeis.get(position-1).getIsexigence()))){// 紧急采购
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = MarketCatFoundActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = (int) defaultDisplay.getWidth();
                attributes.height = (int) defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);//此处设置位置窗体大小
                dialog.getWindow().setContentView(view1);
                // Clearing FLAG_ALT_FOCUSABLE_IM after setContentView lets text fields in the
                // inflated layout bring up the soft keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                onClickListener3(view1, dialog,1);
                getHistoryMoney(view1, dialog,1);
            }else if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(position-1).getIspushtovendor().toString()))){ //推送给联盟内商家
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = MarketCatFoundActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = (int) defaultDisplay.getWidth();
                attributes.height = (int) defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);//此处设置位置窗体大小
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog,1);

                getMengNums(view1, dialog);
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = MarketCatFoundActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = (int) defaultDisplay.getWidth();
                attributes.height = (int) defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);//此处设置位置窗体大小
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 1;
                onClickListener1(view1, dialog);
                getHistoryMoney(view1, dialog,1);
            }
        }else{//点进入推销
            // Picking a trolley makes it the current bill. The part list restarts at page 1 for
            // its id, and its id and document number are kept in vinAddMarkDocnoBean.
            isRefLodPag = 1;
            page = 1;
            xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
            danId = allTrollerys.get(position-1).id;
            vinAddMarkDocnoBean.docnoId = allTrollerys.get(position-1).id;
            vinAddMarkDocnoBean.docno = allTrollerys.get(position-1).getDocno();
            getMarkCatPeis(page,danId);
            danHaoinfo.setVisibility(View.VISIBLE);
            tv_danHao.setText("单号:");
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    View view1;
    /**
     * 长按
     */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {

            if(xiaLaPag == 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this);
                String[] arrDialog = {"删除"};
                //设置item
                builder.setItems(arrDialog, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A trolley must keep at least one part. Deleting the last one is refused,
                        // and the user is pointed to deleting the whole trolley instead.
                        if(markCatPeis.size()>1){
                            // The buttons are used against their usual roles. The cancel button is
                            // labelled "确定" and performs the deletion, while the confirm button is
                            // labelled "取消" and only closes. Keep each label paired with its
                            // listener if either one is changed.
                            new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此配件?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            shanMarkCatPei(markCatPeis.get(position - 1).getId().toString(),position-1);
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
                        }else{
                            ToastUtil.showToast(MarketCatFoundActivity.this, "最后一个配件不能删除哦\n可删除此手推车");
                        }


                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this);
                String[] arrDialog ;
                // The two-entry menu, which has no audit, is used only when
                // str_isSaleStoreMinusQty is present and equals "1". A missing value falls through
                // to the three-entry menu.
                if((AppContext.getInstance().get("str_isSaleStoreMinusQty") != null)&&
                        (StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(),"1"))){
                    arrDialog = new String[]{"转销售单", "删除"};
                }else{
                    arrDialog = new String[]{"审核", "转报价单", "删除"};
                }
                //设置item
                final String[] arr = arrDialog;
                builder.setItems(arrDialog, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu that was built decides what each index means. With two entries,
                        // 0 converts to a sales order and 1 deletes. With three entries, 0 audits,
                        // 1 converts to a quotation and 2 deletes. Both conversion entries call
                        // baoJiaInfo with 1.
                        if(arr.length == 2){
                            if(which == 0){
                                baoJiaInfo(1,allTrollerys.get(position-1).id );
                            }else {
                                // This dialog swaps the button roles in the same way as the part
                                // deletion: the cancel button confirms and the confirm button
                                // dismisses.
                                new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("确定删除此手推车?")
                                        .setCancelText("确定")
                                        .setConfirmText("取消")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Deletion goes through the mobile permission check
                                                // for the trolley module's delete right, and
                                                // shanMarkCatTui runs only on success. On failure
                                                // the server's Message is shown, or a generic server
                                                // error if no ReturnValue can be read from the
                                                // reply.
                                                checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                                        getResources().getString(R.string.popedom_code_del), new CheckTight() {
                                                            @Override
                                                            public void sucess(String result) {
                                                                shanMarkCatTui(allTrollerys.get(position - 1).id,position-1);
                                                            }

                                                            @Override
                                                            public void failure(String reuslt) {
                                                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                                                if (person != null) {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                                                } else {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                                                }
                                                            }
                                                        });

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
                            }
                        }else{
                            if(which == 0){
                                cusIDDis = allTrollerys.get(position-1).getCustomerid();
                                // The customer id is placed in AppContext before auditing starts.
                                AppContext.getInstance().put("cusIDDis",cusIDDis);
                                shenHeInfo(allTrollerys.get(position-1));
                            }else if(which == 1){
                                baoJiaInfo(1,allTrollerys.get(position-1).id );
                            }else {
                                // The button roles are swapped here too: the "确定" cancel button
                                // deletes the trolley after the permission check.
                                new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("确定删除此手推车?")
                                        .setCancelText("确定")
                                        .setConfirmText("取消")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {

                                                checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                                        getResources().getString(R.string.popedom_code_del), new CheckTight() {
                                                            @Override
                                                            public void sucess(String result) {
                                                                shanMarkCatTui(allTrollerys.get(position - 1).id,position-1);
                                                            }

                                                            @Override
                                                            public void failure(String reuslt) {
                                                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                                                if (person != null) {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                                                } else {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                                                }
                                                            }
                                                        });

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
                            }
                        }


                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            }

            return true;
        }


    //判断上滑和下拉
    private int mLastFirstPostion;
    private int mLastFirstTop;
    private int touchSlop;
    @Override
    public void onScroll(AbsListView lw, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // With no laid-out rows there is nothing to measure, so the stored position and offset
        // stay as they were.
        if (lw.getChildAt(0) != null) {
            int top = lw.getChildAt(0).getTop();
            if (firstVisibleItem != mLastFirstPostion) {//如果不等于
                if (firstVisibleItem > mLastFirstPostion) {
                    Log.e("cs", "--->down");
                }else {
                    Log.e("cs", "--->up");
                }
                // When the first visible row changes, only the baseline is reset, because offsets
                // taken from different rows cannot be compared.
                mLastFirstTop = top;
            } else {
                // Within the same first row, movement of touchSlop or less is ignored. When the
                // content moves down, relative02 is shown; when it moves up, relative02 is hidden.
                // The baseline only advances once the threshold is passed, so slow drags add up
                // until they cross it.
                if (Math.abs(top - mLastFirstTop) > touchSlop) {
                    if (top > mLastFirstTop) {
                        relative02.setVisibility(View.VISIBLE);
                    } else if (top < mLastFirstTop) {
                        relative02.setVisibility(View.GONE);
                    }
                    mLastFirstTop = top;
                }
            }
            mLastFirstPostion = firstVisibleItem;
        }
    }
    String ispayfirst="";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    String shouHuoRen = "";
    String shouHuoPhone = "";
    String taxtype="";
    /**
     *  下拉刷新
     */
    @Override
    public void onRefresh() {
        // When xiaLaPag is 1 the part list is shown. Any other value means the trolley list, which
        // pages with its own counters.
        if (xiaLaPag==1) {
            page=1;
            isRefLodPag = 1;
            getMarkCatPeis(1,danId);
        }else{
            pageTui=1;
            isRefLodPagTui = 1;
            getMarkCatNums(1);
        }
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        if (xiaLaPag==1) {
            // isRefLodPag and isRefLodPagTui are set to 1 on refresh and 2 on loading the next
            // page. The page counter is advanced before the request is sent.
            isRefLodPag=2;
            page++;
            getMarkCatPeis(page,danId);
        }else{
            isRefLodPagTui =2;
            pageTui++;
            getMarkCatNums(pageTui);
        }
    }

    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();

    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<MarkCatPeisModle>();
    List<AllTrolleyModle> allTrollerys = new ArrayList<AllTrolleyModle>();
    int page = 1;
    int pageTui = 1;
    int isRefLodPag = 1;
    int isRefLodPagTui = 1;

    /*
     * 获取客户信息
     */
    public void getMartCatTitle() {
        // Customer info is requested for the current keId and taxtype.
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token
        paramats.setParameter("customerId", keId);// 客户ID
        paramats.setParameter("taxtype", taxtype);
        ApiCaller2 apiCaller = new ApiCaller2(new GetMartCatTitle(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 获取配件明细
     */
    public void getMarkCatPeis(int page,String danId) {

        // This guard stops repeat detail requests. Once the flag is cleared, later calls only show
        // the loading dialog and send nothing. Within this method the flag is restored only when
        // building or sending the request throws.
        if(isButtonClick){
            isButtonClick = false;
            try {
                showLoadDialog();
                Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);// 参数
                paramats.setParameter("rentid", mUser.rentid);// 租户号
                paramats.setParameter("chainid", mUser.chainid);// 连锁ID
                paramats.setParameter("userid", mUser.userid);// 用户ID
                paramats.setParameter("usertoken", userToken);// 用户token
                paramats.setParameter("mid", danId);// 单号
                // The scan text is sent as a product code or name filter only while isSearch is
                // set.
                if(isSearch){
                    paramats.setParameter("prodcode", etScan.getText().toString());// 商品编号或名字
                }
                //是否是测试地址
                if (StringUtil.isContain("https://service.example/appservice.asmx/", "203.0.113.10:10001")) {
                    paramats.setParameter("istest", "1");
                } else {
                    //正式
                    paramats.setParameter("istest", "0");
                }

                Pager p = new Pager();
                p.PageIndex = page;
                // Pages hold ten rows. onLoadMore asks for the next index, so page 3 covers rows
                // 21 to 30.
                p.PageSize = 10;

                paramats.Pager = p;

                ApiCaller2 apiCaller = new ApiCaller2(new GetMarkCatPeis(this));
                apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
            }catch (Exception e){
                Log.e("手机助手打印--","异常------>>>>"+e.toString());
                isButtonClick = true;
                dismissLoadDialog();
            }
        }else{
            showLoadDialog();
            return;
        }

    }

    /**
     * 获取推销单列表
     */
    public void getMarkCatNums(int page) {
        Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrders", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token

        paramats.setParameter("orderby", "");
        paramats.setParameter("beginDate", "");
        paramats.setParameter("endDate", "");
        paramats.setParameter("docno", "");// 单号
        paramats.setParameter("state", "");
        // Only customerId carries a value here; the other filters are sent empty.
        paramats.setParameter("customerId", keId);// 客户ID


        Pager p = new Pager();
        p.PageIndex = page;
        p.PageSize = 10;

        paramats.Pager = p;

        ApiCaller2 apiCaller = new ApiCaller2(new MarkCatTui(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 删除推销单
     */
    public void shanMarkCatTui(String mid,int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("DeleteSaleOrder", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token

        // The order id passes through StringUtil.subZeroAndDot before it is sent.
        paramats.setParameter("id", StringUtil.subZeroAndDot(mid));// 单号

        // The list position is handed to the callback together with the request.
        ApiCaller2 apiCaller = new ApiCaller2(new ShanMarkCatTui(this,position));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 删除配件信息
     */
    public void shanMarkCatPei(String id,int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("DeleteSaleOrderDetial", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token

        paramats.setParameter("id", id);// 配件明细ID

        // The row index of the deleted part is handed to the callback with the request.
        ApiCaller2 apiCaller = new ApiCaller2(new ShanMarkCatPei(this,position));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }
}
