package com.synetec.handscannerupdate.market.mark_up.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    String danId = "", keId = "";
    String taxtype = "";


    /**
     * 标题数据集合
     */
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();

    /**
     * 配件数据集合
     */
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();

    MarkCatPeisModle markCatPeisNowModle;


    int page = 1;

    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;

    @BindView(R.id.et_scan)
    LineEditText etScan;

    String cangMaId = "", saoMaPeiId = "";
    String midDis;
    int selectNowPosition;
    int pagJi;
    View view;
    boolean isSearch;
    AlertDialog dialog;
    AllTrolleyModle allData;
    public static MarketCatFoundUpdateActivity activity;


    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == R.id.img_vin) {

            // The counter sits in a one-element array so the anonymous listener can change it.
            // Only the first grant opens the scanner, and any later callback is ignored.
            int[] sucessTP = {0};
            PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    sucessTP[0]++;
                    if (sucessTP[0] == 1) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("ignorecomparenum", 1);
                        // The scan result comes back to this activity under request code 99.
                        startActivityForResult(intent, 99);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(MarketCatFoundUpdateActivity.this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        // The result is set before finish so the caller receives RESULT_OK. The print helper is
        // given this context before its dialog handles are torn down.
        MarketCatFoundUpdateActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(MarkCatPeisModle mModle) {


        for (int i = 0; i < markCatPeis.size(); i++) {
            // Rows are matched by identity, not equals. If mModle is not in the list,
            // selectNowPosition keeps its previous value.
            if (markCatPeis.get(i) == mModle) {
                selectNowPosition = i;
            }
        }

        // This must be set before getHistoryMoney and getMengNums, because both read the selected
        // row from it.
        markCatPeisNowModle = markCatPeis.get(selectNowPosition);

        // The checks run in order: an isexigence of "1" wins over ispushtovendor, and each value
        // goes through MyStringUtil.SubZero before it is compared with "1".
        if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(selectNowPosition).getIsexigence()))) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatjijian, null);

            // The dialog is shown first, and only then are its window attributes resized to the
            // full display and its content view replaced.
            AlertDialog dialog = builder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) display.getWidth();
            p.height = (int) display.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // pagJi records which dialog is open: 3 is the urgent layout, 2 the league layout and
            // 1 the normal layout.
            pagJi = 3;
            onClickListener3(view, dialog, 1);

            getHistoryMoney(view, dialog, 1);

        } else if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(selectNowPosition).getIspushtovendor().toString()))) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng1, null);

            AlertDialog dialog = builder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) display.getWidth();
            p.height = (int) display.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            pagJi = 2;
            onClickListener2(view, dialog);

            getHistoryMoney(view, dialog, 1);

            // Only the league dialog also loads league quantities for the selected row.
            getMengNums(view, dialog);

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatzhengchang, null);

            AlertDialog dialog = builder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) display.getWidth();
            p.height = (int) display.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            pagJi = 1;
            onClickListener1(view, dialog);

            getHistoryMoney(view, dialog, 1);

        }


    }

    @Override
    public void delMarkProdClick(MarkCatPeisModle mModle) {

        for (int i = 0; i < markCatPeis.size(); i++) {
            if (markCatPeis.get(i) == mModle) {
                selectNowPosition = i;
            }
        }

        // The last row is never deleted here; the toast tells the user to delete the trolley
        // instead.
        if ((markCatPeis.size() <= 1)) {

            ToastUtil.showToast(this, "最后一个配件不能删除哦\n可删除此手推车");

        } else {

            // The labels are swapped: the cancel button reads "确定" and performs the delete, and
            // the confirm button reads "取消" and only dismisses.
            SweetAlertDialog sw = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确定删除此配件?")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {


                            // The row id and its position are read when the button is clicked. The
                            // position goes to the callback so it can update that row.
                            shanMarkCatPei(markCatPeis.get(selectNowPosition).getId().toString(), selectNowPosition);
                            sDialog.dismiss();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                        }
                    });

            sw.show();


        }

    }


    //刷新
    @Override
    public void onRefresh() {

        // A refresh always restarts from the first page.
        page = 1;

        getMarkCatPeis(page, danId);

    }


    @Override
    public void onLoadMore() {

        // The page number is raised before the request is sent, so the request asks for the next
        // page.
        page++;

        getMarkCatPeis(page, danId);

    }

    //加载完成
    private void onLoad() {
        // Both the pull-to-refresh and the load-more indicators are stopped together.
        superSwipeRefreshLayout.setRefreshing(false);
        superSwipeRefreshLayout.setLoadMore(false);
    }


    //    客户信息
    public void getMartCatTitle() {

        // Without a customer id, no customer request is sent.
        if (TextUtils.isEmpty(keId)) {
            return;
        }

        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("taxtype", taxtype);
        ApiCaller2 apiCaller = new ApiCaller2(new GetMartCatTitle(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * 查询配件数据时防止重复请求
     */
    private boolean isButtonClick = true;

    /**
     * While isButtonClick is false, further calls only show the loading dialog and send nothing.
     * In this method the flag is cleared again only when building the request throws.
     */
    public void getMarkCatPeis(int pageIndex, String mid) {
        if (isButtonClick) {
            isButtonClick = false;

            try {

                showLoadDialog();

                Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
                paramats.setParameter("rentid", mUser.rentid);
                paramats.setParameter("chainid", mUser.chainid);
                paramats.setParameter("userid", mUser.userid);

                paramats.setParameter("usertoken", userToken);

                paramats.setParameter("mid", mid);

                // The product-code filter from the scan field is sent only while a search is
                // active.
                if (isSearch) {
                    paramats.setParameter("prodcode", etScan.getText().toString());
                }

                if (StringUtil.isContain("https://api.vendor.example/appservice.asmx/", "203.0.113.10:10001")) {
                    paramats.setParameter("istest", "1");
                } else {
                    paramats.setParameter("istest", "0");
                }


                Pager pager = new Pager();
                pager.PageIndex = pageIndex;
                // Each page holds 10 rows, so the second page starts at row 11.
                pager.PageSize = 10;

                paramats.Pager = pager;

                ApiCaller2 apiCaller2 = new ApiCaller2(new GetMarkCatPeis(this));
                apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

            } catch (Exception e) {
                Log.e("手机助手打印--", "异常------>>>>" + e.toString());
                isButtonClick = true;
                dismissLoadDialog();
            }

        } else {

            showLoadDialog();

        }
    }


    public void shanMarkCatPei(String mid, int position) {

        showLoadDialog();

        Paramats paramats = new Paramats("DeleteSaleOrderDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", mid);

        ApiCaller2 apiCaller = new ApiCaller2(new ShanMarkCatPei(this, position));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    public void getHistoryMoney(final View view1, final AlertDialog dialog, int pagXiuOrTian) {

        showLoadDialog();

        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        // A value of 1 uses the product and warehouse of the selected row. Any other value uses
        // the ids from the last scan.
        if (pagXiuOrTian == 1) {
            paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
            paramats.setParameter("whid", markCatPeisNowModle.getWhid().toString());
        } else {
            paramats.setParameter("prodId", saoMaPeiId);
            paramats.setParameter("whid", cangMaId);
        }
        paramats.setParameter("customerId", keId);


        ApiCaller2 apiCaller = new ApiCaller2(new GtHistoryMoney(this, view1, dialog, pagXiuOrTian));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    public void getMengNums(View view, AlertDialog dialog) {

        Paramats paramats = new Paramats("SalesOrderAction.GetLeagueSaleOrderDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);

        paramats.setParameter("salOrderDetailId", markCatPeisNowModle.getId().toString());
        paramats.setParameter("vendorXpartsId", markCatPeisNowModle.getVendorxpartsid());
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());

        ApiCaller2 apiCaller = new ApiCaller2(new GetMengNums(this, view, dialog));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    public void shenHeInfo(AllTrolleyModle data, String exceedcreditaudit, String creditRemark) {

        // The audited trolley is kept so the callback can refer to it.
        allData = data;

        showLoadDialog("正在审核！");

        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("ifErp", mUser.isERP);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("billType", "SO");

        paramats.setParameter("state", "1");
        paramats.setParameter("isControlFirstAudit", "1");


        // The credit override and its remark are sent only when exceedcreditaudit is exactly "1".
        if (StringUtil.isSame(exceedcreditaudit, "1")) {
            paramats.setParameter("exceedcreditaudit", exceedcreditaudit);
            paramats.setParameter("creditRemark", creditRemark);
        }

        // With a trolley given, it is audited by its own docno and id. With null, the current
        // order danId is audited.
        if (data != null) {

            paramats.setParameter("docno", data.getDocno());
            paramats.setParameter("id", data.getId());

            // midDis holds the id of the order being audited.
            midDis = data.getId();

        } else {

            // If no title data has been loaded, the docno is left out and only the id is sent.
            if (markCatTitles != null && markCatTitles.size() > 0) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
            paramats.setParameter("id", danId);

            midDis = danId;

        }


        // The callback is told whether the audit was for the current order, which is the
        // null-trolley case.
        ApiCaller2 apiCaller = new ApiCaller2(new ShenHeInfo(this,data == null));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * The danId parameter shadows the field, so the order sent is the one passed in, not the
     * current one.
     */
    public void baoJiaInfo(int tag, String danId) {

        showLoadDialog("正在生成报价单！");

        Paramats paramats = new Paramats("SalesOrderAction.ConvertSOtoSQ", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("docId", danId);

        ApiCaller2 apiCaller = new ApiCaller2(new BaoJiaInfo(this, tag));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


}
