/*
 * Shows and edits the car models a product fits, split into a platform tab and a private tab. With
 * type 0, both lists arrive in the starting Intent, are merged into local copies, edited in
 * memory, and handed back as the result when the screen is left. With type 1, the lists are loaded
 * page by page from the ERP server, deletes and additions are sent there, and each successful call
 * reloads the first page. currentTag picks the tab, which decides what mList (the list the adapter
 * reads) holds or which server call fills it. Adding goes through a picker activity started with
 * request code 99, and its result is either merged locally or uploaded, depending on type.
 */
package com.synetec.handscanner.manage.selectcar_update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplicableModelsUpdateActivity extends BaseActivity implements View.OnClickListener, ApplicableModelsUpdateAdapt.OnClickAll, XListView.IXListViewListener {
    ApplicableModelsUpdateAdapt applicableModelsAdapt;
    ProduceInfo produceInfo;
    TextView tvNoCar;
    XListView lvApplicationCar;
    /**
     * One-based page number sent in the Pager; onRefresh resets it to 1, onLoadMore raises it, and
     * the callbacks read it to decide between replacing and appending.
     */
    int pageIndex = 1;
    View v_platform;
    View v_privately;
    TextView tv_platform;
    TextView tv_privately;
    /**
     * Incoming lists, taken from the Intent or from the picker result; type 0 builds the local
     * copies from them, type 1 uploads them in update().
     */
    ArrayList<CarModel> listPlatformTemp;
    ArrayList<CarModel> listPrivatelyTemp;
    /**
     * Read from the "type" extra, default 0; only 0 and 1 have branches, so any other value leaves
     * the list without pull handling and without data.
     */
    int type = 0;
    /**
     * 0 means the platform tab, any other value the private tab; only setSelectColor sets it.
     */
    int currentTag;

    /**
     * The adapter holds this same object, so it is changed in place with clear/addAll/remove
     * rather than reassigned, otherwise notifyDataSetChanged would show stale rows.
     */
    List<CarModel> mList = new ArrayList<>();
    /**
     * Local working copies for type 0; they are what onBackPressed and the back button return to
     * the caller.
     */
    ArrayList<CarModel> mListPlatformTemp = new ArrayList<>();
    ArrayList<CarModel> mListPrivatelyTemp = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicable_models_update);
        // initData must run first because initView branches on type and setMListDatas reads the
        // incoming lists.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            // Supplies the product id for every server call made here.
            produceInfo = (ProduceInfo) intent.getSerializableExtra("produceInfo");
            listPlatformTemp = (ArrayList<CarModel>) getIntent().getSerializableExtra("listPlatformTemp");
            listPrivatelyTemp = (ArrayList<CarModel>) getIntent().getSerializableExtra("listPrivatelyTemp");
        }
    }

    private void initView() {
        tvNoCar = (TextView) findViewById(R.id.tv_no_car);
        RelativeLayout rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlChangeContent.setVisibility(View.VISIBLE);
        rlChangeContent.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_change_content)).setText("添加");

        ((TextView) findViewById(R.id.tv_title)).setText("适用车型");
        findViewById(R.id.rl_back).setOnClickListener(this);

        tv_platform = (TextView) findViewById(R.id.tv_platform);
        tv_privately = (TextView) findViewById(R.id.tv_privately);

        v_platform = findViewById(R.id.v_platform);
        v_privately = findViewById(R.id.v_privately);

        tv_platform.setOnClickListener(this);
        tv_privately.setOnClickListener(this);

        lvApplicationCar = (XListView) findViewById(R.id.lv_application_car);
        // type 0: lists are edited locally; type 1: lists are loaded from the server
        if (type == 0) {
            tvNoCar.setVisibility(View.GONE);
            // Type 0 shows only local data, so pull-to-refresh and load-more are turned off.
            setXlistViewIsPull(false);
        } else if (type == 1) {
            setXlistViewIsPull(true);
            // currentTag is still 0 here, so this requests the first page of the platform tab.
            onRefresh();
            tvNoCar.setVisibility(View.GONE);
        }


        applicableModelsAdapt = new ApplicableModelsUpdateAdapt(this, mList);
        applicableModelsAdapt.setOnClickAll(this);
        // setMListDatas ends with notifyDataSetChanged, so the adapter has to be created on the
        // line above before this call.
        setMListDatas();
        lvApplicationCar.setAdapter(applicableModelsAdapt);
        // Highlights the platform tab and refills the list again, through setMListDatas for type 0
        // or onRefresh for type 1.
        setSelectColor(0);
    }

    /**
     * Type 0 only: each call appends the whole incoming list again before the ListUtils pass,
     * keyed on uuid for platform and id for private. For example, incoming A,B with two calls
     * (initView, then setSelectColor(0)) gives A,B,A,B before that pass.
     */
    public void setMListDatas() {
        if (type == 0) {
            mList.clear();
            if (listPlatformTemp != null) {
                mListPlatformTemp.addAll(listPlatformTemp);
                ListUtils.removeSameUUID(mListPlatformTemp);
            }

            if (listPrivatelyTemp != null) {
                mListPrivatelyTemp.addAll(listPrivatelyTemp);
                ListUtils.removeSameID(mListPrivatelyTemp);
            }
            // mList is cleared above and then filled only from the copy that belongs to the
            // current tab.
            if (currentTag == 0) {
                mList.addAll(mListPlatformTemp);
            } else {
                mList.addAll(mListPrivatelyTemp);
            }
            applicableModelsAdapt.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Only type 0 returns the edited lists; type 1 changes are already on the server.
        if (type == 0) {
            Intent intent = new Intent();
            intent.putExtra("listPlatformTemp", mListPlatformTemp);
            intent.putExtra("listPrivatelyTemp", mListPrivatelyTemp);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("listPlatformTemp", mListPlatformTemp);
                    intent.putExtra("listPrivatelyTemp", mListPrivatelyTemp);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.rl_change_content:
                // Request code 99 is what onActivityResult checks before it accepts the picked
                // lists.
                Intent intent = new Intent(this, SelectApplicableModelsficUpdateActivity.class);
                startActivityForResult(intent, 99);
                break;
            case R.id.tv_platform:
                setSelectColor(0);
                break;
            case R.id.tv_privately:
                setSelectColor(1);
                break;
        }
        // Every click on this listener is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets both tab labels and underlines, then highlights one of them. A tag other than 0 or 1
     * highlights neither, but it is still stored, and for type 0 it then shows the private list.
     */
    public void setSelectColor(int tag) {
        currentTag = tag;
        tv_platform.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_privately.setTextColor(getResources().getColor(R.color.color_danBlack));
        v_platform.setVisibility(View.INVISIBLE);
        v_privately.setVisibility(View.INVISIBLE);
        switch (tag) {
            case 0:
                tv_platform.setTextColor(getResources().getColor(R.color.color_head));
                v_platform.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_privately.setTextColor(getResources().getColor(R.color.color_head));
                v_privately.setVisibility(View.VISIBLE);
                break;
        }

        // Switching tabs rebuilds from the local copies for type 0 and reloads page 1 from the
        // server for any other type.
        if (type == 0) {
            setMListDatas();
        } else {
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked lists replace the incoming ones. Type 0 merges them locally;
        // type 1 sends them to the server.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            // Both fields are replaced wholesale; a missing extra makes a field null, which
            // setMListDatas skips and update turns into an empty id string.
            listPlatformTemp = (ArrayList<CarModel>) data.getSerializableExtra("listPlatformTemp");
            listPrivatelyTemp = (ArrayList<CarModel>) data.getSerializableExtra("listPrivatelyTemp");
            if (type == 0) {
                setMListDatas();
            } else {
                update();
            }
        }
    }

    //    调接口
    protected void update() {
        // Without a logged-in user, this only shows a toast and no loading dialog appears.
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        showLoadDialog();

        // Ids are joined with a trailing comma, so uuids x and y become "x,y,"; an empty or null
        // list gives "".
        StringBuffer carids = new StringBuffer();
        StringBuffer epccarids = new StringBuffer();
        Paramats paramats = new Paramats("ProductsAction.ProFitcarsAdd", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        if (listPlatformTemp != null && listPlatformTemp.size() != 0)
            for (int i = 0; i < listPlatformTemp.size(); i++) {
                carids.append(listPlatformTemp.get(i).uuid);
                carids.append(",");
            }

        if (listPrivatelyTemp != null && listPrivatelyTemp.size() != 0)
            for (int i = 0; i < listPrivatelyTemp.size(); i++) {
                epccarids.append(listPrivatelyTemp.get(i).id);
                epccarids.append(",");
            }

        paramats.setParameter("epccaridsone", "");
        paramats.setParameter("epccaridstwo", "");
        // Platform uuids go into epccaridsthree and private ids into caridsthree; the "one" and
        // "two" slots are always sent empty.
        paramats.setParameter("epccaridsthree", carids.toString());
        paramats.setParameter("caridsone", "");
        paramats.setParameter("caridstwo", "");
        paramats.setParameter("caridsthree", epccarids.toString());
        paramats.setParameter("prodid", produceInfo.id);
        paramats.setParameter("isEpcCar", "1");


        ApiCaller2 apiCaller = new ApiCaller2(new ProFitcarsAddListener(this));
        // The reply goes to ProFitcarsAddListener, which shows the server message and reloads page
        // 1.
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Stops only the header refresh animation; load-more is stopped in the response callbacks.
     */
    private void onLoad() {
        lvApplicationCar.stopRefresh();
    }

    /**
     * Starts over at page 1 and calls the endpoint for the current tab. onLoad runs right after
     * the request is dispatched, not when the response arrives.
     */
    @Override
    public void onRefresh() {

        pageIndex = 1;
        if (type == 1) {
            if (currentTag == 0) {
                productActionGetEpcFitCarsByPid();
            } else {
                getCarModelByProductid();
            }
        }
        onLoad();
    }

    /**
     * Raises the page before requesting; no callback lowers it again after a failed or empty page.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        if (type == 1) {
            if (currentTag == 0) {
                productActionGetEpcFitCarsByPid();
            } else {
                getCarModelByProductid();
            }
        }
        onLoad();
    }

    /**
     * The XListView listener is registered only when pulling is enabled; disabling also disables
     * the view itself.
     */
    public void setXlistViewIsPull(boolean b) {
//        a) true  设置 XListView 可以滑动

//        b) false 设置 XListView 不可以滑动

        if (b) {
            //设置 XListView 的头部和尾部可以使用

            lvApplicationCar.setPullRefreshEnable(true);

            lvApplicationCar.setPullLoadEnable(true);

//            XListView 设置监听

            lvApplicationCar.setXListViewListener(this);// this 当前类实现

            lvApplicationCar.setEnabled(true);

        } else {
            //设置 XListView 的头部和尾部不可以使用

            lvApplicationCar.setPullRefreshEnable(false);

            lvApplicationCar.setPullLoadEnable(false);

            lvApplicationCar.setEnabled(false);

        }
    }

    //删除车型
    @Override
    public void deleteCar(int position) {
        // position comes from the adapter row, which indexes the same mList.
        CarModel carModel = mList.get(position);
        if (type == 0 && carModel != null) {
            if (currentTag == 0) {
                // The car is also removed from the incoming list because setMListDatas re-adds
                // that whole list, so otherwise the deleted car would come back on the next tab
                // switch.
                listPlatformTemp.remove(carModel);
                mListPlatformTemp.remove(carModel);
            } else {
                listPrivatelyTemp.remove(carModel);
                mListPrivatelyTemp.remove(carModel);
            }
            mList.remove(carModel);
            applicableModelsAdapt.notifyDataSetChanged();
            return;
        }
        // Server path: carType records which list loaded the car and picks the matching delete
        // endpoint.
        showLoadDialog();
        // carType 0 is set by the platform list callback and 1 by the private list callback.
        if (carModel.carType == 0) {
            Paramats paramats = new Paramats("ProductAction.DeleteEpcFitCar", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            if (produceInfo != null) {
                paramats.setParameter("prodId", produceInfo.id);
            }
            paramats.setParameter("carId", carModel.id);
            paramats.setParameter("isUserAdd", carModel.isuseradd);
            paramats.setParameter("isUserd", carModel.isused);

            ApiCaller2 apiCaller = new ApiCaller2(new ProductActionDeleteEpcFitCar(this));
            apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
        } else {
            Paramats paramats = new Paramats("ProductsAction.ProFitcarsDelete", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            if (produceInfo != null) {
                paramats.setParameter("prodid", produceInfo.id);
            }
            paramats.setParameter("carname", carModel.name);
            paramats.setParameter("carid", carModel.id);


            ApiCaller2 apiCaller = new ApiCaller2(new ProFitcarsDeleteListener(this));
            apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
        }
    }


    /**
     * Loads one page of 10 private-tab cars for the product; the reply is handled by
     * ProFitcarsListListener.
     */
    protected void getCarModelByProductid() {

        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.ProFitcarsList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("prodid", produceInfo.id);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new ProFitcarsListListener(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Loads one page of 10 platform-tab cars for the product; the reply is handled by
     * ProductActionGetEpcFitCarsByPid.
     */
    protected void productActionGetEpcFitCarsByPid() {
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetEpcFitCarsByPid", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("prodId", produceInfo.id);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new ProductActionGetEpcFitCarsByPid(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Marks each returned car with carType 0. Page 1 replaces mList and later pages append to it,
     * and setResult receives the row count. An empty first page clears the list, stores
     * "cleandata" = "1" and passes -1. An empty later page changes nothing and does not call
     * stopLoadMore.
     */
    private class ProductActionGetEpcFitCarsByPid extends DefaultHttpCallback {

        public ProductActionGetEpcFitCarsByPid(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<CarModel> list = returnValue.getPersons("table", CarModel.class);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).carType = 0;
                }
                if (pageIndex == 1) mList.clear();
                tvNoCar.setVisibility(View.GONE);
                lvApplicationCar.setResult(list.size());
                lvApplicationCar.stopLoadMore();
                mList.addAll(list);
                applicableModelsAdapt.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    AppContext.getInstance().put("cleandata", "1");
                    mList.clear();
                    applicableModelsAdapt.notifyDataSetChanged();
                    lvApplicationCar.setResult(-1);
                    lvApplicationCar.stopLoadMore();
                }
            }
        }

        /**
         * Failure on page 1 clears the list and passes -1; on a later page it keeps the rows and
         * passes -2. Load-more is stopped in both cases.
         */
        @Override
        public void onResponseFailed(String no) {
            dismissLoadDialog();
            if (pageIndex == 1) {
                AppContext.getInstance().put("cleandata", "1");
                mList.clear();
                applicableModelsAdapt.notifyDataSetChanged();
                lvApplicationCar.setResult(-1);

            } else {
                lvApplicationCar.setResult(-2);
            }
            lvApplicationCar.stopLoadMore();
        }
    }


    /**
     * Same paging rules as the platform callback, but it tags the cars with carType 1 so that
     * deleteCar uses the ProFitcarsDelete endpoint.
     */
    private class ProFitcarsListListener extends DefaultHttpCallback {

        public ProFitcarsListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<CarModel> list = returnValue.getPersons("table", CarModel.class);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).carType = 1;
                }
                if (pageIndex == 1) mList.clear();
                tvNoCar.setVisibility(View.GONE);
                lvApplicationCar.setResult(list.size());
                lvApplicationCar.stopLoadMore();
                mList.addAll(list);
                applicableModelsAdapt.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    AppContext.getInstance().put("cleandata", "1");
                    mList.clear();
                    applicableModelsAdapt.notifyDataSetChanged();
                    lvApplicationCar.setResult(-1);
                    lvApplicationCar.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String no) {
            dismissLoadDialog();
            if (pageIndex == 1) {
                AppContext.getInstance().put("cleandata", "1");
                mList.clear();
                applicableModelsAdapt.notifyDataSetChanged();
                lvApplicationCar.setResult(-1);

            } else {
                lvApplicationCar.setResult(-2);
            }
            lvApplicationCar.stopLoadMore();
        }
    }


    /**
     * On success it shows the server's Message and reloads page 1 of the current tab. On failure
     * it shows the Message, or the server_error text if the body cannot be parsed, and keeps the
     * list as it is.
     */
    private class ProductActionDeleteEpcFitCar extends DefaultHttpCallback {

        public ProductActionDeleteEpcFitCar(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ApplicableModelsUpdateActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ApplicableModelsUpdateActivity.this, getString(R.string.server_error));
            }
        }
    }


    /**
     * Handles the private-car delete the same way: it toasts the reply, then refreshes only on
     * success.
     */
    private class ProFitcarsDeleteListener extends DefaultHttpCallback {

        public ProFitcarsDeleteListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ApplicableModelsUpdateActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ApplicableModelsUpdateActivity.this, getString(R.string.server_error));
            }
        }
    }


    /**
     * Handles the reply to update(): on success it toasts the Message and reloads page 1; on
     * failure it toasts the Message or server_error without reloading.
     */
    private class ProFitcarsAddListener extends DefaultHttpCallback {

        public ProFitcarsAddListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ApplicableModelsUpdateActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ApplicableModelsUpdateActivity.this, getString(R.string.server_error));
            }
        }
    }
}
