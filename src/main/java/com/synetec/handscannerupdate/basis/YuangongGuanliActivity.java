/*
 * Shows a paged list of employees fetched from the server, ten rows per request, or a whitelist of
 * users when the launching intent carries the isBaimingdan extra. onRefresh and onLoadMore set the
 * page number and call getUserInfo, which builds the request from the keyword, filter and chain
 * fields. GetUserInfoListener then replaces mList on page 1 or appends to it on later pages.
 * Filter and chain screens return through onActivityResult, which rewrites those fields and
 * reloads from page 1. In whitelist mode the confirm button sends the ids of rows whose tag is 1
 * and closes the screen.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.adapt.YuangongGuanliAdapt;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YuangongGuanliActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {


    /**
     * Pull-to-refresh list whose refresh and load-more callbacks are this activity's onRefresh and
     * onLoadMore.
     */
    XListView lvList;
    private EditText et_keywords;
    private TextView tv_yuangong_liansuo;
    /**
     * Last submitted search text, not the live contents of et_keywords; it is copied only on the
     * keyboard search action or an iv_search click.
     */
    protected String keywords = "";
    /**
     * The filter fields below are sent as empty strings until the filter screen returns values for
     * them.
     */
    String starttime = "";
    String endtime = "";
    /**
     * When empty, getUserInfo sends mUser.chainid in its place.
     */
    String tarchainid = "";
    String username = "";
    String mobile = "";
    /**
     * Holds "1" or "0" once the isQi filter is applied, otherwise empty.
     */
    String flag = "";
    String code = "";
    /**
     * Set only by the keyboard search action and cleared by both response callbacks, so it marks a
     * keyword search still in flight.
     */
    boolean isLoading = false;
    /**
     * Backing list of the adapter; it accumulates every loaded page until a page-1 response clears
     * it.
     */
    List<YuangongGuanliModel> mList;
    /**
     * One-based page index read by getUserInfo and by the listener to decide between replacing and
     * appending.
     */
    int page;
    /**
     * Any non-null value switches the screen to whitelist mode; the string itself is never
     * compared.
     */
    public String isBaimingdan;
    public String isZhanghaoGuanli;
    YuangongGuanliAdapt mYuangongGuanliAdapt;
    /**
     * Rows from the latest response only; they are copied into mList.
     */
    private List<YuangongGuanliModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_yuangong_guanli);

        initView();
        // Runs after initView because the request and its listener use lvList, mList and the
        // adapter created there.
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without returning data causes no reload.
        if (data != null) {
            // Result from the chain search screen. The list reloads from page 1.
            if (requestCode == 0) {//搜索链锁
                LiansuoModel username = (LiansuoModel) data.getSerializableExtra("username");
                tv_yuangong_liansuo.setText(username.chainname);
                tarchainid = username.chainkeyid;
                onRefresh();
            } else if (requestCode == 100 && resultCode == RESULT_OK) {//筛选条件
                Serializable mSerializable = data.getSerializableExtra("map");
                starttime = "";
                endtime = "";
                code = "";
                username = "";
                mobile = "";
                flag = "";
                // If StringUtil.isEmpty reports the extra as empty, the fields stay cleared but no
                // reload is made.
                if (!StringUtil.isEmpty(mSerializable)) {
                    Map<Integer, SaveSearchModel> m = (Map<Integer, SaveSearchModel>) mSerializable;
                    Set<Integer> keys = m.keySet();
                    for (Integer key : keys) {
                        SaveSearchModel ss = m.get(key);
                        // Both date keys write the same start and end fields, so if both are
                        // present, the one visited last wins.
                        if (!StringUtil.isSame(ss.pag, "billingdate") && !StringUtil.isSame(ss.pag, "auditdate")) {
                            if (StringUtil.isSame(ss.pag, "zhangHao")) {
                                code = ss.nameStr;
                            } else if (StringUtil.isSame(ss.pag, "xingMing")) {
                                username = ss.nameStr;
                            } else if (StringUtil.isSame(ss.pag, "telPhone")) {
                                mobile = ss.nameStr;
                            } else if (StringUtil.isSame(ss.pag, "isQi")) {
                                // Only an exact match with "是" gives flag "1"; any other text,
                                // including empty, gives "0".
                                if ("是".equals(ss.nameStr)) {
                                    flag = "1";
                                } else {
                                    flag = "0";
                                }
                            }

                        } else {
                            starttime = ss.startimeStr;
                            endtime = ss.endtimeStr;
                        }
                    }


                    onRefresh();
                }
            } else {
                // Any other request code that returns data, such as 1 from the detail or add
                // screen, reloads page 1 whatever the result code.
                onRefresh();
            }
        }


    }

    private void initView() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("员工管理");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        TextView title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        rl_add.setVisibility(View.VISIBLE);
        img_search.setOnClickListener(this);
        // Read before the mode check below, which depends on it.
        isBaimingdan = getIntent().getStringExtra("isBaimingdan");

        TextView tv_yuangongguanli_liansuo = (TextView) findViewById(R.id.tv_yuangongguanli_liansuo);
        tv_yuangongguanli_liansuo.setOnClickListener(this);
        LinearLayout ll_yuangong_liansuo = (LinearLayout) findViewById(R.id.ll_yuangong_liansuo);
        tv_yuangong_liansuo = (TextView) findViewById(R.id.tv_yuangong_liansuo);
        ll_yuangong_liansuo.setOnClickListener(this);
        LinearLayout ll_liansuo = (LinearLayout) findViewById(R.id.ll_liansuo);
        lvList = (XListView) findViewById(R.id.lv_list);
        findViewById(R.id.iv_search).setOnClickListener(this);

        mList = new ArrayList<YuangongGuanliModel>();
        mYuangongGuanliAdapt = new YuangongGuanliAdapt(this, mList);
        lvList.setAdapter(mYuangongGuanliAdapt);

        // Whitelist mode hides the chain selector, filter icon and add button, and shows
        // title_sure as the submit button.
        if(isBaimingdan!=null){
            title.setText("白名单");
            ll_liansuo.setVisibility(View.GONE);
            img_search.setVisibility(View.GONE);
            rl_add.setVisibility(View.GONE);
            title_sure.setVisibility(View.VISIBLE);
            title_sure.setText("添加");
        }
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);

        et_keywords = (EditText) findViewById(R.id.et_keywords);
        et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager m = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (m.isActive()) {
                        m.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Pressing search again with unchanged text while that search is still loading
                    // only shows the dialog again, so no duplicate request is sent.
                    if (isLoading && et_keywords.getText().toString().equals(keywords)) {
                        showLoadDialog();
                        return true;
                    } else {
                        isLoading = true;
                        keywords = et_keywords.getText().toString();
                        onRefresh();
                        return true;
                    }
                }
                // Other editor actions return false and keep their default handling.
                return false;
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In whitelist mode a row tap opens nothing, but it is still tracked below.
                if(isBaimingdan==null){
                    Intent intent = new Intent(YuangongGuanliActivity.this, YuangongXiangqingActivity.class);
                    // List positions are one ahead of mList indexes, so position 3 maps to mList
                    // index 2; at position 0 the detail screen opens with no model.
                    if (position > 0)
                        intent.putExtra("guangongguanliModel", (Serializable) mList.get(position - 1));
                    startActivityForResult(intent, 1);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                // Every row shown in mList, from all loaded pages, is checked for tag 1.
                boolean is = false;
                // The loop runs over every row in mList, including rows from earlier pages.
                for(int i =0;i<mList.size();i++){
                    if(mList.get(i).tag==1){
                        is=true;
                    }
                }
                if(is){

                    // setWhiteUsers collects the tagged rows again itself, so no list is passed to
                    // it.
                    setWhiteUsers();
                }else{
                    ToastUtil.showToast("请选择用户！");
                }
                break;
            case R.id.ll_yuangong_liansuo:
                Intent intent = new Intent(this, LiansuoSearchActivity.class);
                intent.putExtra("isLiebiao", "isLiebiao");
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_add:
                // The add screen opens only if the permission check for the employee module's add
                // permission succeeds; its request code 1 makes onActivityResult reload the list.
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.basis_yuan_module_code),
                        getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent addIntent = new Intent(YuangongGuanliActivity.this, AddYuangongActivity.class);
                                startActivityForResult(addIntent, 1);
                            }

                            @Override
                            public void failure(String result) {
                                // The failure text is read as a ReturnValue; if parsing gives
                                // null, the generic server error string is shown.
                                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                                if(mReturnValue!=null){
                                    ToastUtil.showToast(YuangongGuanliActivity.this,mReturnValue.Message);
                                }else{
                                    ToastUtil.showToast(YuangongGuanliActivity.this,getString(R.string.server_error));
                                }
                            }
                        });

                break;
            case R.id.img_search:
                Intent intent2 = new Intent(this, AllStatisticsSearchActivity.class);
                intent2.putExtra("pag", "13_2");
                // Request code 100 sends the returned filter map to the filter branch of
                // onActivityResult.
                startActivityForResult(intent2, 100);
                break;
            case R.id.iv_search:
                // Unlike the keyboard path, this neither checks nor sets isLoading.
                keywords = et_keywords.getText().toString();
                onRefresh();
                break;
            case R.id.tv_yuangongguanli_liansuo:
                startActivity(new Intent(this, YuangongLiansuoActivity.class));
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setIsScollview() {
        this.lvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the list ignores scrolls and taps while
                // the adapter's currentOpen is anything other than -1.
                return mYuangongGuanliAdapt.currentOpen != -1;
            }
        });
    }

    /*设置白名单*/
    private void setWhiteUsers() {
        Paramats paramats = new Paramats("ElectricFenceAction.SetWhiteUsers", mUser.rentid);
        HashMap<String,String> mHashMap = new HashMap<>();
        // Builds a comma-separated id string: the first tagged id is added without a separator and
        // each later one with a leading comma, so two tagged rows give "a,b".
        String ids = "";
        for(YuangongGuanliModel mYuangong : mList){
            if(mYuangong.tag==1){
                if(!StringUtil.isEmpty(ids)){
                    ids = ids+","+ StringUtil.subZeroAndDot(mYuangong.userid);
                }else{
                    ids = ids + StringUtil.subZeroAndDot(mYuangong.userid);
                }
            }
        }
        paramats.setParameter("ids", ids);

        ApiCaller2 mApiCaller2 = new ApiCaller2(new SetWhiteUsersListener(this));
        // This call goes to a fixed base address, while getUserInfo uses Constant.getErpUrl.
        mApiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class SetWhiteUsersListener extends DefaultHttpCallback {


        public SetWhiteUsersListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast("添加成功");
            Intent intent =  new Intent();
            // The caller receives RESULT_CANCELED with a non-null, empty intent as this screen
            // closes.
            setResult(RESULT_CANCELED,intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            // A null ReturnValue falls back to the generic server error text.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if(mReturnValue!=null){
                ToastUtil.showToast(YuangongGuanliActivity.this,mReturnValue.Message);
            }else{
                ToastUtil.showToast(YuangongGuanliActivity.this,getString(R.string.server_error));
            }
        }
    }


    private void getUserInfo() {
        Paramats mp = null;
        // Employee mode sends the keyword, every filter and the chain; whitelist mode sends only
        // the keyword and an empty ids value.
        if(isBaimingdan==null){
             mp = new Paramats("UserAction.GetUserList", mUser.rentid);
            mp.setParameter("keywords", keywords);
            mp.setParameter("systemtypeid", "");
            mp.setParameter("id", "");
            mp.setParameter("code", code);
            mp.setParameter("starttime", starttime);
            mp.setParameter("endtime", endtime);

            mp.setParameter("username", username);
            mp.setParameter("mobile", mobile);
            mp.setParameter("flag", flag);

            // An empty selected chain falls back to the user's own chain id.
            mp.setParameter("tarchainid", StringUtil.isEmpty(tarchainid) ? mUser.chainid : tarchainid);

            Pager mPager = new Pager();
            mPager.PageIndex = page;
            // A fixed page size of 10; page 3 therefore requests rows 21 to 30.
            mPager.PageSize = 10;
            mp.Pager = mPager;
        }else{//查询白名单
          mp = new Paramats("ElectricFenceAction.GetUsers", mUser.rentid);
            mp.setParameter("keyword", keywords);
            mp.setParameter("ids", "");

            Pager mPager = new Pager();
            mPager.PageIndex = page;
            mPager.PageSize = 10;
            mp.Pager = mPager;
        }
        // Both listener callbacks dismiss this dialog, on success and on failure.
        showLoadDialog();
        ApiCaller2 mApiCaller2 = new ApiCaller2(new GetUserInfoListener(this));
        mApiCaller2.entrace(Constant.getErpUrl(this), mp, this, false);
    }

    private class GetUserInfoListener extends DefaultHttpCallback {


        public GetUserInfoListener(Context context) {
            super(context);
        }


        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if(isBaimingdan==null){
                // The two modes return their rows under different keys: "table" for employees and
                // "data" for the whitelist.
                list = mReturnValue.getPersons("table", YuangongGuanliModel.class);
            }else{
                list = mReturnValue.getPersons("data", YuangongGuanliModel.class);
            }
            onLoad();
            if (list != null && list.size() > 0) {
                // Page 1 replaces the rows and later pages append; a refresh after three loaded
                // pages drops all 30 rows and shows the new 10.
                if (page == 1) {
                    mList.clear();
                }

                lvList.setResult(list.size());
                lvList.stopLoadMore();
                mList.addAll(list);
                mYuangongGuanliAdapt.notifyDataSetChanged();
            } else {
                // An empty later page leaves the rows and footer untouched, while an empty first
                // page clears the list and passes -1 to the list view.
                if (page == 1) {
                    mList.clear();
                    mYuangongGuanliAdapt.notifyDataSetChanged();
                    lvList.setResult(-1);
                    lvList.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;

            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null && !StringUtil.isEmpty(mReturnValue.Message)) {
                ToastUtil.showToast(YuangongGuanliActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(YuangongGuanliActivity.this, getString(R.string.server_error));
            }

            onLoad();
            // Only a failed first page clears the list; a failed later page keeps the rows already
            // loaded.
            if (page == 1) {
                mList.clear();
                mYuangongGuanliAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
            }
            // The footer is stopped on every failure, while on success it is stopped only when
            // rows arrive or page 1 comes back empty.
            lvList.stopLoadMore();
        }
    }

    private void onLoad() {
        // Stops only the pull-refresh header; the load-more footer is stopped by each response
        // path.
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting page before the fetch is what makes the listener clear mList instead of
        // appending to it.
        page = 1;
        getUserInfo();
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request, and the listener then appends the returned
        // rows after the ones already shown.
        page += 1;
        getUserInfo();
    }
}
