/*
 * A screen that lists the electric-fence whitelist users from the server and filters them by the
 * keyword box. Every load, whether first open, pull-to-refresh, load-more, the search icon or a
 * return from another screen, runs getcloseTimeList. That method replaces the whole contents of
 * mList, which the adapter shares. The add icon opens the staff screen in a whitelist mode, and a
 * removal by user id reloads the list when it succeeds. A loading dialog is shown when a request
 * starts and closed by both response paths.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.YuangongGuanliActivity;
import com.synetec.handscannerupdate.safe.adapt.BaiMingdanAdapt;
import com.synetec.handscannerupdate.safe.model.BaiMingDanModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏白名单
 */
public class BaiMingdanActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private EditText et_keywords;
    /**
     * The adapter holds this same list, so the listeners clear and refill it in place. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    List<BaiMingDanModel> mList;
    /**
     * Reset by onRefresh and increased by onLoadMore. getcloseTimeList does not read it.
     */
    int page = 1;

    BaiMingdanAdapt mBaiMingdanAdapt;
    XListView lvList;//列表
    private TextView tv_yuangong_liansuo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        getcloseTimeList();//获取白名单
    }

    /**
     * Reloads after any return from a started screen, whatever the request or result code. A user
     * added on the staff screen therefore appears without a manual refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRefresh();
    }

    /**
     * The layout must be set before the findViewById calls, which return null without it. The
     * header's search icon is reused as the add button by swapping its image.
     */
    private void initUI() {
        setContentView(R.layout.activity_u_baimingdan);
        RelativeLayout rl_back = findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = findViewById(butterknife.R.id.title);
        title.setText("白名单");
        ImageView img_search = findViewById(R.id.img_search);
        et_keywords = findViewById(R.id.et_keywords);
        findViewById(R.id.iv_keywords).setOnClickListener(this);
        img_search.setImageDrawable(getResources().getDrawable(R.mipmap.iv_u_new_add));
        img_search.setOnClickListener(this);
        lvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mBaiMingdanAdapt = new BaiMingdanAdapt(BaiMingdanActivity.this, mList);
        lvList.setAdapter(mBaiMingdanAdapt);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setOnItemClickListener((parent, view, position, id) ->
                SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        );


    }

    /**
     * 删除电子围栏白名单人员
     */
    public void removeWhiteUser(int id) {
        Paramats param = new Paramats("ElectricFenceAction.RemoveWhiteUser", mUser.rentid);

        param.setParameter("user_id", id);//需要删除白名单的user_id
        ApiCaller2 apicaller = new ApiCaller2(new RemoveWhiteUserListListener(this));
        apicaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", param, this, false);
    }

    private class RemoveWhiteUserListListener extends DefaultHttpCallback {

        public RemoveWhiteUserListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue temp = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(temp.Message);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) ToastUtil.showToast(BaiMingdanActivity.this, retVal.Message);
            else ToastUtil.showToast(BaiMingdanActivity.this, getString(R.string.server_error));
        }
    }

    /**
     * 查询白名单人员列表
     */
    public void getcloseTimeList() {
        showLoadDialog();

        Paramats param = new Paramats("ElectricFenceAction.GetWhiteUsers", mUser.rentid);
        param.setParameter("keyword", et_keywords.getText().toString());
        ApiCaller2 apicaller = new ApiCaller2(new GetcloseTimeListListener(this));
        apicaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", param, this, false);
    }

    private class GetcloseTimeListListener extends DefaultHttpCallback {

        public GetcloseTimeListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue temp = GsonUtil.getPerson(result, ReturnValue.class);
            List<BaiMingDanModel> mListTemp = temp.getPersons("data", BaiMingDanModel.class);
            mList.clear();
            if (mListTemp != null && mListTemp.size() != 0) {
                mList.addAll(mListTemp);
            }
            mBaiMingdanAdapt.notifyDataSetChanged();
            onLoad();
            lvList.setResult(-2);
            lvList.stopLoadMore();
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed request also empties the list, so after an error the screen shows no rows
            // rather than stale ones.
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            mList.clear();
            mBaiMingdanAdapt.notifyDataSetChanged();
            onLoad();
            lvList.setResult(-1);
            lvList.stopLoadMore();
            dismissLoadDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // The add intent carries the isBaimingdan extra with the same text as its key, and uses
        // request code 0. Its return is handled by onActivityResult, which refreshes.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_search:
                //添加
                Intent intent = new Intent(BaiMingdanActivity.this, YuangongGuanliActivity.class);
                intent.putExtra("isBaimingdan", "isBaimingdan");
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_keywords:
                onRefresh();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener returns true, consuming the touch and so blocking scrolling, while the
     * adapter's currentOpen is anything but -1. Once it is back to -1, touches pass on to the list
     * again.
     */
    public void setIsScollview() {
        lvList.setOnTouchListener((v, event) -> (mBaiMingdanAdapt.currentOpen != -1));
    }

    private void onLoad() {
        lvList.stopRefresh();
    }

    /**
     * onLoad stops the refresh indicator right away, before the reply arrives. The response
     * handlers stop it again when it comes.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getcloseTimeList();
        onLoad();
    }

    /**
     * This sends the same keyword request as a refresh, and the reply replaces mList instead of
     * appending to it. Load-more therefore reloads the whole filtered list.
     */
    @Override
    public void onLoadMore() {
        page++;
        getcloseTimeList();
        onLoad();
    }
}
