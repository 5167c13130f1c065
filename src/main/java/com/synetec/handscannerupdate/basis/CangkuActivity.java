/*
 * Lists warehouses with pull-to-refresh, and also serves as a warehouse picker when launched with
 * the "isHuojia" extra. The list can be filtered by a typed keyword, a camera scan, a broadcast or
 * BLE scanner, or filters returned from a search screen. Every reload goes through getStoreInfo,
 * which sends the shared fields type, keywords and qiyong to CommonBase.getStoreList and refills
 * mList in place before notifying CangkuAdapt. In normal mode a tapped row opens
 * CangkuXiangqingActivity. In picker mode the chosen CangkuModel is returned to the caller and the
 * screen finishes. Scanner callbacks are registered in onResume and cleared in onPause, so they
 * act only while the screen is in front.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.adapt.CangkuAdapt;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CangkuActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private EditText et_keywords;
    private XListView lvList;
    /**
     * mList is the same instance handed to CangkuAdapt, so loads clear and refill it rather than
     * replacing it.
     */
    List<CangkuModel> mList;
    CangkuAdapt mCangkuAdapt;

    /**
     * 搜索关键字
     */
    protected String keywords;
    /**
     * The inflated root is kept because the BLE scanner dialog is attached to it in onResume.
     */
    View view;

    /**
     * 启用
     */
    private String qiyong = "";

    /**
     * type, keywords and qiyong are the filters sent to getStoreList. type stays null and qiyong
     * empty until a result with request code 0 sets them.
     */
    private String type;

    /**
     * isHuojia equal to "isHuojia" turns on picker mode. A non-null isLiebiao in that mode adds a
     * header row that stands for all warehouses.
     */
    private String isHuojia;
    private String isLiebiao;

    /**
     * Set when a typed search starts and cleared in both getStoreList callbacks.
     */
    boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand rather than set by id, so the root can be kept in view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_cangku, null);
        setContentView(view);
        RelativeLayout rlBack = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rlBack.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("仓库管理");
        RelativeLayout rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
        rlAdd.setVisibility(View.VISIBLE);
        rlAdd.setOnClickListener(this);
        ImageView imgSearch = (ImageView) findViewById(R.id.img_search);
        findViewById(R.id.iv_code).setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        findViewById(R.id.tv_cangku_dialog).setOnClickListener(this);
        lvList = (XListView) findViewById(R.id.lv_list);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);

        mList = new ArrayList<CangkuModel>();
        mCangkuAdapt = new CangkuAdapt(this, mList);
        lvList.setAdapter(mCangkuAdapt);

        //页面间传值isHuojia
        Intent i = getIntent();
        isHuojia = i.getStringExtra("isHuojia");
        isLiebiao = i.getStringExtra("isLiebiao");

        // Picker mode hides the add and search buttons so only selection is possible.
        if (StringUtil.isSame(isHuojia,"isHuojia")) {
            rlAdd.setVisibility(View.INVISIBLE);
            imgSearch.setVisibility(View.INVISIBLE);
            title.setText("选择仓库");

            if (null != isLiebiao) {
                View mView = LayoutInflater.from(this).inflate(R.layout.view_u_headview, null);
                lvList.addHeaderView(mView);
            }
        }

        et_keywords= (EditText) findViewById(R.id.et_keywords);
        BaseActivity.editSearchKey(this,et_keywords, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {

                // Example: confirming "A1" starts a load; confirming "A1" again before it returns
                // only reshows the dialog; confirming "A2" sends a new request.
                if(isLoading &&et_keywords.getText().toString().equals(keywords))
                {
                    showLoadDialog();
                }else{
                    isLoading =true;
                    keywords = et_keywords.getText().toString();
                    showLoadDialog();
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });

        // cangkuModel lives in the listener, so it keeps its value between clicks, and the picker
        // branches send whatever it holds at that moment.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private CangkuModel cangkuModel;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CangkuActivity.this, CangkuXiangqingActivity.class);
                // Data row k sits at position k+1, so position 3 maps to mList.get(2). Position 0
                // puts no model into the intent.
                if (position > 0) {
                    if (mList.size() > position - 1) {
                        cangkuModel = mList.get(position - 1);
                        i.putExtra("cangkuModel", cangkuModel);
                    }
                }

                // In picker mode with isLiebiao set, position 1 is the header and means "全部仓库" with
                // an empty id; data rows then start at position 2.
                if (StringUtil.isSame(isHuojia,"isHuojia") && null != isLiebiao) {
                    if (position == 1) {
                        CangkuModel c = new CangkuModel();
                        c.id = "";
                        c.name = "全部仓库";
                        i.putExtra("cangkuModel", c);
                    } else if (position >= 2 && mList.size() > position - 2) {
                        cangkuModel = mList.get(position - 2);
                        i.putExtra("cangkuModel", cangkuModel);
                    } else {
                        // Any other position, such as 0, leaves the click unhandled and skips
                        // tracking.
                        return;
                    }
                }

                // Each picker branch puts "cangkuModel" into a fresh intent, sets it with
                // RESULT_CANCELED and finishes. The prepared intent i is used only in normal mode.
                if (StringUtil.isSame(isHuojia,"isHuojia")) {
                    if (null != isLiebiao) {
                        if (position == 1) {
                            Intent intent = new Intent();
                            CangkuModel cangkuModel = new CangkuModel();
                            cangkuModel.id = "";
                            cangkuModel.name = "全部仓库";
                            intent.putExtra("cangkuModel", cangkuModel);
                            setResult(RESULT_CANCELED, intent);
                            finish();

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("cangkuModel", cangkuModel);
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("cangkuModel", cangkuModel);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                } else {
                    // Request code 4 makes onActivityResult reload the list when the detail screen
                    // returns.
                    startActivityForResult(i, 4);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The broadcast scanner and the BLE scanner feed the same path: they write the code into
        // the search box, copy it to keywords and reload.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String data, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_keywords.setText("");
                et_keywords.setText(data);
                keywords = et_keywords.getText().toString();
                onRefresh();
            }
        });

        // The BLE dialog is bound to the kept root view each time the screen resumes, along with
        // fresh data callbacks. The image state is 1 on connect and -1 on failure.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String data, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                et_keywords.setText("");
                et_keywords.setText(data);
                keywords = et_keywords.getText().toString();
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

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes both registrations made in onResume, so scans stop reaching this screen while it
        // is paused.
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 (detail) and code 0 (search or add) reload the list even when data is null.
        if (requestCode == 4 | requestCode == 0) {
            onRefresh();
        }

        if (data != null) {
            // Code 2 is the camera scan. A non-empty productId becomes the keyword, and an empty
            // one shows a toast instead.
            if (requestCode == 2) {
                String productIdResult = data.getStringExtra("productId");

                if (!StringUtil.isEmpty(productIdResult)) {
                    et_keywords.setText("");
                    et_keywords.setText(productIdResult);

                    keywords = productIdResult;
                    onRefresh();
                } else {
                    Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 0) {
                // Appending "" turns a missing extra into the text "null" rather than a null
                // reference, so these filters are never null after this branch.
                keywords = data.getStringExtra("name") + "";
                qiyong = data.getStringExtra("et_cangku_qiyong") + "";
                type = data.getStringExtra("tv_warehouse_type") + "";
                onRefresh();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_search:
                Intent i = new Intent(this, CangkuSearchActivity.class);
                startActivityForResult(i, 0);
                break;
            case R.id.rl_add:
                Intent intent = new Intent(this, AddCangkuActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_code:
                //判断是否获取了相机权限
                final int[] grantCount = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String authedPermission) {
                        grantCount[0]++;
                        if (grantCount[0] == 1) {
                            Intent intent = new Intent(CangkuActivity.this, MipcaActivityCapture.class);
                            // The capture screen is started with request code 2, which
                            // onActivityResult reads as a product barcode.
                            intent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent, 2);
                        }
                    }
                });
                break;
            case R.id.tv_cangku_dialog:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_u_cangku, null);
                builder.setView(view);
                builder.show();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * While an adapter row is open (currentOpen is not -1), touches are consumed and the list
     * cannot scroll. This takes effect only after something calls this method.
     */
    public void setIsScollview() {
        lvList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCangkuAdapt.currentOpen != -1) {
                    return true;
                }
                return false;
            }
        });

    }

    //删除仓库
    public void deleteStoreInfo(int position) {
        // position indexes mList directly, without the header shift used by item clicks, so
        // callers must pass a data index.
        Paramats fp = new Paramats("BasStoreAction.DeleteStore",mUser.rentid);

        fp.setParameter("rentid", mUser.rentid);
        fp.setParameter("chainid", mUser.chainid);
        fp.setParameter("userid", mUser.userid);
        fp.setParameter("usertoken", mUser.userToken);
        fp.setParameter("storeid", mList.get(position).id);
        new ApiCaller2(new DeleteStoreInfoListener(this)).entrace(Constant.getErpUrl(this), fp, this, false);
    }

    //删除仓库返回
    private class DeleteStoreInfoListener extends DefaultHttpCallback {

        public DeleteStoreInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            //统计仓库删除事件
            MobclickAgent.onEvent(CangkuActivity.this, "warehouse_del", UmengparameterUtils.setParameter());
            StatService.onEvent(CangkuActivity.this, "warehouse_del", "warehouse_del", 1, UmengparameterUtils.setParameter());
            // A successful delete shows the server's Message and then reloads the list so the
            // removed warehouse disappears.
            LogFactory.createLog().i(response);
            ReturnValue result = GsonUtil.getPerson(response, ReturnValue.class);
            ToastUtil.showToast(result.Message);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String errormsg) {
            ReturnValue result = GsonUtil.getPerson(errormsg, ReturnValue.class);
            if (null != result) {
                ToastUtil.showToast(CangkuActivity.this, result.Message);
            } else {
                ToastUtil.showToast(CangkuActivity.this, getString(R.string.server_error));
            }
        }
    }

    private void getStoreInfo() {
        // The last arguments carry the current filters type, keywords and qiyong, followed by a
        // fixed "" and 0. Both callbacks end the refresh spinner, close the dialog and clear
        // isLoading before touching the list.
        CommonBase.getStoreList(mUser, CangkuActivity.this,new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                onLoad();
                dismissLoadDialog();
                isLoading = false;
                // A null result empties the list, sets result -1 on the list view and stops
                // load-more, the same end state as failue.
                if (obj == null) {
                    mList.clear();
                    lvList.setResult(-1);
                    lvList.stopLoadMore();
                    mCangkuAdapt.notifyDataSetChanged();
                    return;
                }
                List<CangkuModel> objs = (List<CangkuModel>) obj;
                // A non-null empty list falls through without changes, so the previous rows stay
                // on screen, while null or failure clears them.
                if(objs!=null&&objs.size()>0){
                    mList.clear();
                    mList.addAll(objs);
                    mCangkuAdapt.notifyDataSetChanged();

                    // A filled list sets result -2 instead of -1 before load-more is stopped.
                    lvList.setResult(-2);
                    lvList.stopLoadMore();

                }
            }

            @Override
            public void failue() {
                onLoad();
                dismissLoadDialog();
                isLoading =false;
                mList.clear();
                mCangkuAdapt.notifyDataSetChanged();

                lvList.setResult(-1);
                lvList.stopLoadMore();
                mCangkuAdapt.notifyDataSetChanged();
            }
        }, type, keywords, qiyong, "", 0);
    }

    private void onLoad() {
        // Stops the pull-to-refresh header. It runs at the start of both getStoreList callbacks.
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        getStoreInfo();
    }

    @Override
    public void onLoadMore() {
        // Loading more repeats the same full request instead of fetching a next page, so the list
        // is replaced, not extended.
        getStoreInfo();
    }


}
