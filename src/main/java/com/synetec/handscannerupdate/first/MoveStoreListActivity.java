/*
 * Shows a paged, searchable list of move-store documents fetched from the ERP action
 * "StkMoveAction.GetMoveListInFo". Two fields hold the query state: keywordStr comes from the
 * search box, the hardware scan broadcast, the Bluetooth scanner or the camera scan result, and
 * flag comes from the three filter tabs. Every change to either calls onRefresh, which resets page
 * to 1 before requesting. Load-more advances page, and the response listener either appends the
 * rows or steps the page back. Rows open a detail screen, and deletes go through a confirm dialog,
 * a delete call and then a refresh, while the scan listeners exist only between onResume and
 * onPause.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.adapt.MoveStoreListAdapter;
import com.synetec.handscannerupdate.first.model.MoveStoreListModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MoveStoreListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,XListView.IXListViewListener, MoveStoreListAdapter.DelOnClick{

    /**
     * Holds the most recently created instance. It is assigned in onCreate and is never cleared
     * anywhere in this class.
     */
    public static MoveStoreListActivity activity;

    //上啦刷新
    XListView xLv;
    /**
     * 1-based page index sent as Pager.PageIndex. onRefresh resets it, onLoadMore increments it,
     * and the response handlers decrement it when a later page is empty or fails, so the next
     * load-more asks for the same page again.
     */
    int page=1;
    /**
     * Backing list shared with the adapter, which is constructed with this same list. It is always
     * changed in place and followed by notifyDataSetChanged; assigning a new list here would leave
     * the adapter showing the old one.
     */
    List<Object> mList=new ArrayList();
    MoveStoreListAdapter moveStoreListAdapter;
	/*顶部*/
    TextView title;
    EditText et_topSearch;
    TextView tv_all,tv_waitAudit,tv_yetAudit;
    /**
     * Current query state read by getPurPurchases. flag "-1" is the value the all tab sets, so the
     * first load uses the all filter with an empty keyword.
     */
    String keywordStr="",flag="-1";

    /**
     * The inflated root is kept in a field because onResume passes it to the Bluetooth scan
     * dialog.
     */
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity=this;
        view= LayoutInflater.from(this).inflate(R.layout.activity_move_store_list,null);
        setContentView(view);

        initView();
    }

    /**
     * 功能:初始化控件
     */
    public void initView() {

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        title=(TextView) findViewById(butterknife.R.id.title);
        findViewById(R.id.rl_add).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_add).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        // rl_search gets a listener but is hidden, and onClick has no case for it. Searching is
        // driven by the editSearchKey callback below.
        findViewById(R.id.rl_search).setVisibility(View.INVISIBLE);
        et_topSearch=(EditText) findViewById(R.id.et_topSearch);
        findViewById(R.id.img_topScan).setOnClickListener(this);
        tv_all=(TextView) findViewById(R.id.tv_all);
        tv_waitAudit=(TextView) findViewById(R.id.tv_waitAudit);
        tv_yetAudit=(TextView) findViewById(R.id.tv_yetAudit);
        tv_all.setOnClickListener(this);
        tv_waitAudit.setOnClickListener(this);
        tv_yetAudit.setOnClickListener(this);

        //上啦刷新
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setOnItemClickListener(this);
        moveStoreListAdapter=new MoveStoreListAdapter(this,mList);
        moveStoreListAdapter.setDelOnClick(this);
        xLv.setAdapter(moveStoreListAdapter);
        xLv.setPullRefreshEnable(true);// 允许下拉
        xLv.setPullLoadEnable(true);// 允许上拉
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);

        //标题
        title.setText("移仓单列表");

        //输入框
        et_topSearch.setHint("单号，经办人");
        // On success the box text becomes the keyword and the list reloads from page 1. A failure
        // leaves the list and keyword unchanged.
        BaseActivity.editSearchKey(this, et_topSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                keywordStr=et_topSearch.getText().toString();
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        // First load with an empty keyword and flag "-1".
        onRefresh();
    }

    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so scans reach this screen only
        // while it is in the foreground. Only the code argument is used; the other scan fields are
        // ignored.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String code, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // keywordStr is read back from the box so the query always matches what the user
                // sees.
                et_topSearch.setText(code);
                keywordStr=et_topSearch.getText().toString();
                onRefresh();
            }
        });

        //蓝牙
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);
        // The listener is set on a shared singleton, and onPause replaces it with null so a paused
        // screen gets no codes. The status image is set to 1 on connect and to -1 on failure.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String code, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_topSearch.setText(code);
                keywordStr=et_topSearch.getText().toString();
                onRefresh();
            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
    }

    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();

        //蓝牙
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    public void onClick(final View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;

            case R.id.rl_add:
                // Checks the add right for the quick-move module before opening
                // QuickMoveStoreListActivity. On a refusal the body is parsed as ReturnValue to
                // show its Message, and the generic server error is shown if parsing yields null.
                BaseActivity. checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_quickMoveStore_module_code), getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
                    @Override
                    public void sucess(String s) {
                        Intent intent=new Intent(MoveStoreListActivity.this,QuickMoveStoreListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String s) {
                        ReturnValue mReturnValue= GsonUtil.getPerson(s,ReturnValue.class);
                        if (mReturnValue != null) {
                            ToastUtil.showToast(MoveStoreListActivity.this, mReturnValue.Message);
                        } else {
                            ToastUtil.showToast(MoveStoreListActivity.this, getString(R.string.server_error));
                        }
                    }
                });
                break;

            case R.id.img_topScan:
                // A one-element array lets the anonymous listener change a counter that the inner
                // class captures as effectively final.
                int[] sucessTP = new int[1];//权限回调次数
                //摄像头权限
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessTP[0]++;//回调多次也只打开一次扫描界面
                        if (sucessTP[0] == 1) {
                            Intent openCameraIntent = new Intent(MoveStoreListActivity.this, MipcaActivityCapture.class);
                            openCameraIntent.putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult treats as a camera scan,
                            // and it reads the "productId" extra.
                            startActivityForResult(openCameraIntent, 99);
                        }
                    }
                });
                break;

            case R.id.tv_all:
                // Tab flags are "-1" for all, "-2" for the waiting tab and "1" for the audited
                // tab. The keyword is kept across tab changes, and onRefresh restarts at page 1.
                flag="-1";
                setTextColor(1);
                onRefresh();
                break;

            case R.id.tv_waitAudit:
                flag="-2";
                setTextColor(2);
                onRefresh();
                break;

            case R.id.tv_yetAudit:
                flag="1";
                setTextColor(3);
                onRefresh();
                break;
        }
        // Runs for every click, including back, which has already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //切换筛选标签的选中状态: 1全部 2待审核 3已审核
    public void setTextColor(int i){
        // Each branch gives one label the highlight colour and shows only its underline. Any value
        // other than 1, 2 or 3 changes nothing.
        if (i==1){
            tv_all.setTextColor(getResources().getColor(R.color.color_juse));
            tv_waitAudit.setTextColor(getResources().getColor(R.color.color_danBlack));
            tv_yetAudit.setTextColor(getResources().getColor(R.color.color_danBlack));
            findViewById(R.id.v_all).setVisibility(View.VISIBLE);
            findViewById(R.id.v_waitAudit).setVisibility(View.INVISIBLE);
            findViewById(R.id.v_yetAudit).setVisibility(View.INVISIBLE);
        }else if (i==2){
            tv_all.setTextColor(getResources().getColor(R.color.color_danBlack));
            tv_waitAudit.setTextColor(getResources().getColor(R.color.color_juse));
            tv_yetAudit.setTextColor(getResources().getColor(R.color.color_danBlack));
            findViewById(R.id.v_all).setVisibility(View.INVISIBLE);
            findViewById(R.id.v_waitAudit).setVisibility(View.VISIBLE);
            findViewById(R.id.v_yetAudit).setVisibility(View.INVISIBLE);

        }else if (i==3){
            tv_all.setTextColor(getResources().getColor(R.color.color_danBlack));
            tv_waitAudit.setTextColor(getResources().getColor(R.color.color_danBlack));
            tv_yetAudit.setTextColor(getResources().getColor(R.color.color_juse));
            findViewById(R.id.v_all).setVisibility(View.INVISIBLE);
            findViewById(R.id.v_waitAudit).setVisibility(View.INVISIBLE);
            findViewById(R.id.v_yetAudit).setVisibility(View.VISIBLE);
        }
    }

    //列表项点击,位置减1跳过下拉头
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // For example, position 1 maps to mList index 0. The cast holds because only rows parsed
        // as MoveStoreListModle are ever added to mList.
        MoveStoreListModle mMoveStoreListModle=(MoveStoreListModle)mList.get(position-1);

        Intent intent=new Intent(MoveStoreListActivity.this,MoveStoreListDetailActivity.class);
        intent.putExtra("moveStoreListModle",mMoveStoreListModle);
        // Request code 100: onActivityResult reloads the list when the detail screen returns
        // RESULT_OK.
        startActivityForResult(intent, 100);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
        // Called by pull-down and by every keyword or filter change, so each new query starts at
        // the first page.
        this.page = 1;
        getPurPurchases();

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. For example, if page 3 comes back empty or fails, the
        // handler sets page back to 2, and the next pull requests 3 again.
        this.page += 1;
        getPurPurchases();
    }

    private void onLoad() {
        // Stops only the pull-down header; each response branch stops the footer itself.
        xLv.stopRefresh();
    }

    //http
    protected void getPurPurchases() {
        // Every response path of GetPurPurchasesListener dismisses this dialog.
        showLoadDialog();

        Paramats paramats=new Paramats("StkMoveAction.GetMoveListInFo",mUser.rentid);
        paramats.setParameter("keyword",keywordStr);
        paramats.setParameter("flag",flag);
        Pager mPager=new Pager();
        mPager.PageIndex = page;
        // Ten rows per page. A later page shorter than this is still appended; only an empty page
        // stops paging.
        mPager.PageSize = 10;
        paramats.Pager=mPager;

        ApiCaller2 mApiCaller2=new ApiCaller2(new GetPurPurchasesListener(this));
        mApiCaller2.entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    //http返回
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }
        public void onResponseSuccess(String callString) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(callString, ReturnValue.class);
            List<MoveStoreListModle> mestList2=null;
            // Rows are read from the "dtMove" table of the response. A body that does not parse
            // gives null and is handled like an empty result.
            mestList2 = mReturnValue != null ? mReturnValue.getPersons("dtMove",MoveStoreListModle.class) : null;
            onLoad();
            // With rows, page 1 clears first so that a refresh replaces rather than duplicates the
            // list. With no rows, page 1 clears the list and sets result -1. An empty later page
            // keeps the list, steps the page back and stops the footer.
            if (mestList2 != null && mestList2.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                //设置显示项数量
                xLv.setResult(mestList2.size());
                //停止加载动画
                xLv.stopLoadMore();
                //添加数据
                mList.addAll(mestList2);
                moveStoreListAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    moveStoreListAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    page -= 1;
                    xLv.setResult(0);
                    xLv.stopLoadMore();
                }
            }
        }
        /**
         * Shows the server message, or the generic error if the body does not parse. Page 1
         * empties the list; a later page steps page back so the next load-more retries it. The
         * footer is stopped in both cases.
         */
        public void onResponseFailed(String error) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(error, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(MoveStoreListActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(MoveStoreListActivity.this, getString(R.string.server_error));
            }
            //停止加载动画
            onLoad();
            if (page == 1) {
                mList.clear();
                moveStoreListAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page -= 1;
            }
            xLv.stopLoadMore();
        }
    }

    //删除移仓单
    @Override
    public void delDocno(final MoveStoreListModle moveStoreListModle) {
        // The cancel button is labelled 是 and its listener performs the delete; the confirm button
        // is labelled 否 and only dismisses.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("是否删除这张移仓单?")
                .setCancelText("是")
                .setConfirmText("否")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        getStkMoveActionDeleteMoveInfo(moveStoreListModle);
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .show();

    }

    //http
    protected void getStkMoveActionDeleteMoveInfo(MoveStoreListModle mMoveStoreListModle) {
        showLoadDialog();

        Paramats paramats=new Paramats("StkMoveAction.DeleteMoveInfo",mUser.rentid);
        // The row's id is sent as "mid".
        paramats.setParameter("mid",mMoveStoreListModle.id);

        ApiCaller2 mApiCaller2=new ApiCaller2(new GetStkMoveActionDeleteMoveInfo(this));
        mApiCaller2.entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    //http返回
    private class GetStkMoveActionDeleteMoveInfo extends DefaultHttpCallback {
        public GetStkMoveActionDeleteMoveInfo(Context context) {
            super(context);
        }
        public void onResponseSuccess(String callString) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(callString, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(MoveStoreListActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(MoveStoreListActivity.this, getString(R.string.server_error));
            }
            // Reloads from page 1 after any successful response, whatever its message says. A
            // failed delete leaves the list as it is.
            onRefresh();
        }

        public void onResponseFailed(String error) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(error, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(MoveStoreListActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(MoveStoreListActivity.this, getString(R.string.server_error));
            }
        }
    }

    //返回
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera scan with a non-null "productId" becomes the keyword and reloads the list. A
        // missing extra shows a toast. The data null check guards the case where the capture
        // screen returns no intent.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {//扫一扫
            String productId=data.getStringExtra("productId");
            if (productId!=null) {
                et_topSearch.setText(productId);
                keywordStr=et_topSearch.getText().toString();
                onRefresh();
            }else {
                ToastUtil.showToast(MoveStoreListActivity.this,"未扫到任何信息！");
            }
        }else if (requestCode==100&&resultCode==RESULT_OK){
            onRefresh();
        }
    }
}
