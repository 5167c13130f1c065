/*
 * Lists alliance customers or, when issupply is not 0, alliance suppliers, in a paged
 * pull-to-refresh list with keyword, barcode-scan and advanced search. Every search path (typed
 * text, scan broadcast, camera scan result, advanced-search result) ends in onRefresh, which
 * resets page to 1 and calls getLkDatas or getLianGongDatas; onLoadMore asks for the next page
 * instead. Those methods build a request from keyword plus the saved map and dynamicModles, and
 * their callbacks replace or append lKhModles according to isRefLodPag before notifying MyAdapter.
 * A separate count request, getSQDatas or getSQGongDatas, fills the pending banner. Rows swipe
 * open for call and SMS actions, with currentOpen tracking the open row.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.LianKhModle;
import com.synetec.handscannerupdate.warehouse.ChainStorageDeatilActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LianMengClientActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    XListView xListView;
    RelativeLayout rl_back, rl_search, rl_scan;
    TextView chuLi, tv_N_nums,tv_title;
    MyAdapter mAdapter;
    /**
     * One-based index of the last page requested; onRefresh resets it to 1 and onLoadMore
     * pre-increments it, so three load-more calls after a refresh ask for pages 2, 3 and 4.
     */
    int page = 1;
    /**
     * Mode of the request in flight: 1 for refresh, whose response replaces lKhModles, 2 for
     * load-more, whose response is appended; the callbacks ignore any other value.
     */
    int isRefLodPag = 1;
    /**
     * Search text sent as the keyword parameter; set from the edit box, a scan broadcast or a
     * camera scan result.
     */
    String keyword = "";
    /**
     * Rows shown by MyAdapter; onItemClick and the row buttons index it directly by position, so
     * it changes only together with an adapter notification.
     */
    List<LianKhModle> lKhModles = new ArrayList<LianKhModle>();
    /**
     * Adapter position of the row whose swipe menu is open, or -1 when none is open; written by
     * the swipe listeners and read by the row and list touch handlers.
     */
    public int currentOpen = -1;
    /**
     * 0 selects the customer variant; most branches treat any other value as suppliers, while
     * onItemClick tests for 1.
     */
    int issupply;
    LinearLayout lr_nVisible;
    EditText et_editext;
    /**
     * Advanced-search controls, set together with map from the request-code-3 result; the request
     * builders read it whenever map is non-null, so the two must be assigned together.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * True while a keyword search started from the edit box is pending; both list callbacks clear
     * it on success and on failure.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_lianmengclient);
        // initData must run before initView, because initView and initDatas branch on issupply for
        // the title, hint and first request.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0, the customer list, when the extra is absent.
            issupply = intent.getIntExtra("issupply", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pending-count banner each time the screen returns to the foreground, for
        // example after the pending screen opened from chuLi closes.
        if (issupply == 0) {
            getSQDatas();
        } else {
            getSQGongDatas();
        }
        //监听扫码广播
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String scan, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_editext.setText("");
                et_editext.setText(scan);
                // keyword is assigned directly from scan before onRefresh, so the request carries
                // the scanned code.
                keyword = scan;
                onRefresh();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    public void initView() {
        xListView = (XListView) findViewById(R.id.xlistView);
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // The add button is hidden; its click handler only shows a toast.
        rl_add.setVisibility(View.GONE);
        rl_add.setOnClickListener(this);
        tv_title=(TextView)findViewById(butterknife.R.id.title);
        et_editext = (EditText) findViewById(R.id.editext);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        chuLi = (TextView) findViewById(R.id.chuLi);
        tv_N_nums = (TextView) findViewById(R.id.tv_N_nums);
        lr_nVisible = (LinearLayout) findViewById(R.id.lr_nVisible);
        // initDatas needs tv_title and et_editext found above before it sets the labels.
        initDatas();
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);//高级搜索
        chuLi.setOnClickListener(this);//待处理（红色）
        rl_scan.setOnClickListener(this);//扫码搜索
        xListView.setOnItemClickListener(this);
        // Both pull-down refresh and pull-up load are enabled; the listener set below routes them
        // to onRefresh and onLoadMore.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        mAdapter = new MyAdapter();
        xListView.setAdapter(mAdapter);
        //客户/供应商
        if (issupply == 0) {
            // The first page goes out with page and isRefLodPag both still 1, so the response
            // replaces the empty list.
            getLkDatas(page);
            getSQDatas();
        } else {
            getLianGongDatas(page);
            getSQGongDatas();
        }
        // editSearchKey is inherited; its callback receives the typed text as object.
        editSearchKey(this, et_editext, new BaseResult() {

            @Override
            public void sucess(Object object) {

                // A repeat of the keyword already loading only shows the loading dialog again
                // instead of sending another request; a new keyword marks loading, stores the
                // keyword and restarts from page 1.
                if (isLoading == true && object.toString().equals(keyword)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    keyword = object.toString();
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    void initDatas(){
        // Sets the title and search hint for the chosen variant.
        if (issupply == 0) {
            tv_title.setText("联盟客户");
            et_editext.setHint("客户名称，联系电话");
        } else {
            tv_title.setText("联盟供应商");
            et_editext.setHint("供应商名称，联系电话");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_add://添加供应商/客户
                ToastUtil.showToast("待开发");
                break;
            case R.id.rl_scan://扫码
                // The permission callback may fire more than once; this one-element counter,
                // writable from the anonymous class, lets only the first call open the scanner,
                // whose result comes back through onActivityResult with request code 99.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent scan = new Intent(LianMengClientActivity.this, MipcaActivityCapture.class);
                            scan.putExtra("morevalue", 1);
                            startActivityForResult(scan, 99);
                        }
                    }
                });
                break;
            case R.id.rl_search://高级搜索
                // Both branches open the same search screen with request code 3 and differ only in
                // the pag tag that selects the customer or supplier field set.
                if (issupply == 0) {
                    Intent cancelIntent = new Intent(LianMengClientActivity.this, AllSearchDynamicActivity.class);
                    cancelIntent.putExtra("pag", "12_1");
                    startActivityForResult(cancelIntent, 3);
                } else {
                    Intent cancelIntent = new Intent(LianMengClientActivity.this, AllSearchDynamicActivity.class);
                    cancelIntent.putExtra("pag", "12_2");
                    startActivityForResult(cancelIntent, 3);
                }
                break;
            case R.id.chuLi://待处理（红色）
                // Opens the pending-items screen for the same variant; the banner count is
                // reloaded on return by onResume.
                Intent intent = new Intent(this, AddMengClientToastActivity.class);
                intent.putExtra("issupply", issupply);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Analytics hook from the tracking library, called for every click including unmatched
        // ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // Resetting isRefLodPag to 1 before the request makes the callback clear lKhModles before
        // adding the results.
        isRefLodPag = 1;
        page = 1;
        if (issupply == 0) {
            getLkDatas(1);
        } else {
            getLianGongDatas(1);
        }
    }

    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        if (issupply == 0) {
            // page is incremented before the call, so after a refresh the first load-more asks for
            // page 2 and its rows are appended.
            getLkDatas(++page);
        } else {
            getLianGongDatas(++page);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Supplier rows open the chain storage detail; any other issupply value opens the customer
        // detail.
        if(issupply==1){
            Intent intent=new Intent(this,ChainStorageDeatilActivity.class);
            // position is offset by one before indexing lKhModles, so list position 1 opens the
            // first record.
            intent.putExtra("gongId",lKhModles.get(position - 1).vendorxpartsid);
            intent.putExtra("gongName",lKhModles.get(position - 1).companyname);
            intent.putExtra("keName",lKhModles.get(position - 1).name);
            intent.putExtra("balanceamt",lKhModles.get(position - 1).balanceamt);
            // The supplier detail gets tel as its phone and falls back to mobie only when tel is
            // the empty string, the reverse of the row call and SMS buttons.
            if("".equals(lKhModles.get(position - 1).tel)){
                intent.putExtra("kePhone",lKhModles.get(position - 1).mobie);
            }else {
                intent.putExtra("kePhone",lKhModles.get(position - 1).tel);
            }
            intent.putExtra("gong_id",lKhModles.get(position - 1).id);
            startActivity(intent);
        }else {
            Intent intent = new Intent(LianMengClientActivity.this, LianmengClientDetailActivity.class);
            intent.putExtra("keId", lKhModles.get(position - 1).id);
            intent.putExtra("keName", lKhModles.get(position - 1).name);
            intent.putExtra("balanceamt", lKhModles.get(position - 1).balanceamt);
            intent.putExtra("predictamt", lKhModles.get(position - 1).predictamt);
            intent.putExtra("mobie", lKhModles.get(position - 1).mobie);
            intent.putExtra("tel", lKhModles.get(position - 1).tel);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Binds lKhModles rows with swipe-to-reveal call and SMS actions; getItem returns null and
     * getItemId 0, so row data is always read from lKhModles by position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lKhModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are inflated once and their child lookups cached in a ViewHolder on the tag;
            // recycled views skip both.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LianMengClientActivity.this).inflate(R.layout.item_u_lianmeng_client, null);
                holder.lr_click = (LinearLayout) convertView.findViewById(R.id.lr_click);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
                holder.jiaoYi = (TextView) convertView.findViewById(R.id.jiaoYi);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.tv_duanXin = (TextView) convertView.findViewById(R.id.tv_duanXin);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled view may still show the open menu of the row it last displayed, so it is
            // closed before rebinding.
            holder.swipeLayout.close();
            final SwipeLayout swipeLayout = holder.swipeLayout;
            final TextView tv_phone = holder.tv_phone;
            // The phone view's tag records the position this view now shows; the swipe listeners
            // compare it with their captured position, so listeners left from an earlier binding
            // of a recycled view do not change currentOpen.
            tv_phone.setTag(position);
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Only a visible row may record itself as open.
                    if (layout.isShown()) {
                        int p = (int) tv_phone.getTag();
                        if (p == position) {
                            currentOpen = position;
                        }
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    int p = (int) tv_phone.getTag();
                    if (p == position) {
                        currentOpen = -1;
                    }
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            // Touching a row while another is open installs a list touch listener that swallows
            // list events as long as currentOpen is not -1, then rebinds all rows, and each rebind
            // closes its swipe layout; otherwise the touched row itself is closed if shown.
            holder.lr_click.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (currentOpen != -1) {
                        xListView.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (currentOpen != -1) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }

                        });
                        notifyDataSetChanged();
                    } else {
                        if (swipeLayout.isShown()) {
                            xListView.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (currentOpen != -1) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }

                            });
                            swipeLayout.close();
                        }
                    }
                    // Returning false leaves the touch to the row's normal handling.
                    return false;
                }
            });
            //客户/供应商 名称
            if (issupply == 0) {
                holder.name.setText(lKhModles.get(position).name);
                holder.tv_name.setVisibility(View.GONE);
            } else {
                holder.name.setText(lKhModles.get(position).name);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setText(lKhModles.get(position).linkman);
            }
            // The balance is inserted into the string resource by String.format and the result is
            // parsed as HTML before display.
            holder.jiaoYi.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_lian_meng_client), lKhModles.get(position).balanceamt)));
            //电话
            holder.tv_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // As with the scanner, only the first permission callback dials; the mobile
                    // number is preferred and tel is used only when mobie is the empty string.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission(LianMengClientActivity.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessT[0]++;
                            if (sucessT[0] == 1) {
                                if (StringUtil.isSame("", lKhModles.get(position).mobie)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + lKhModles.get(position).tel));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + lKhModles.get(position).mobie));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //短信
            holder.tv_duanXin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (StringUtil.isSame("", lKhModles.get(position).mobie)) {//判断，优先手机
                        // Opens the SMS app with an empty body for the chosen number rather than
                        // sending anything.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + lKhModles.get(position).tel));
                        intent.putExtra("sms_body", "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + lKhModles.get(position).mobie));
                        intent.putExtra("sms_body", "");
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one row layout, kept on the row view's tag.
         */
        class ViewHolder {
            TextView name, jiaoYi, tv_duanXin, tv_phone, tv_name;
            SwipeLayout swipeLayout;
            LinearLayout lr_click;
        }
    }

    /**
     * 我的客户
     *
     * @param page
     */
    public void getLkDatas(int page) {
        // Sends the requested page of CustomerAction.GetCustomerRelation, filtered by keyword and
        // by any advanced-search values; GetLkDatas handles the response.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomerRelation", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("keyword", keyword);
        // Each saved entry is matched to the control whose name equals its pag, and the control
        // type after MyStringUtil.SubZero picks the parameters. Types 0, 1 and 2 send nameStr
        // under the control name, type 3 sends nameStr and keyStr under the suggest model's text
        // and key, types 4 and 5 send begin_ and end_ bounds. For example a type 4 control named
        // created, matched by an entry, sends begin_created and end_created from startimeStr and
        // endtimeStr.
        if (map != null) {
            Iterator<Map.Entry<Integer, SaveSearchModel>> iter = map.entrySet().iterator();
            Map.Entry<Integer, SaveSearchModel> entry = null;
            while (iter.hasNext()) {
                entry = iter.next();
                for (int i = 0; i < dynamicModles.size(); i++) {//单选,1,张三,jiancheng
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                        //单选
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                        //匹配值：key,name
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                        //时间
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                        //简拼,录入，名字
                    } else {
                        // Types outside 0 to 5 add no parameter.
                        if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                            }
                        }
                    }
                }
            }
        }
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Page size is fixed at 10 here and in getLianGongDatas.
        pager.PageSize = 10;
        paramats.Pager = pager;
        // A new callback object per request; the shared isRefLodPag decides at response time
        // whether it replaces or appends.
        ApiCaller2 caller = new ApiCaller2(new GetLkDatas(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 联盟供应商
     *
     * @param page
     */
    public void getLianGongDatas(int page) {
        // Same request shape as getLkDatas against CustomerAction.GetVendorRelation, differing
        // only in the type 2 filter; GetLianGongDatas handles the response.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetVendorRelation", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("keyword", keyword);
        if (map != null) {
            Iterator<Map.Entry<Integer, SaveSearchModel>> iter = map.entrySet().iterator();
            Map.Entry<Integer, SaveSearchModel> entry = null;
            while (iter.hasNext()) {
                entry = iter.next();
                for (int i = 0; i < dynamicModles.size(); i++) {//单选,1,张三,jiancheng
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                        //单选
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            //联盟关系
                            if (StringUtil.isSame(entry.getValue().pag, "leaguereation")) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().keyStr);
                            } else {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }

                        }
                        //匹配值：key,name
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                        //时间
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                        //简拼,录入，名字
                    } else {
                        if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                            }
                        }
                    }
                }
            }
        }
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetLianGongDatas(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Applies a supplier page to lKhModles with the same logic as GetLkDatas.
     */
    class GetLianGongDatas extends DefaultHttpCallback {

        public GetLianGongDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Loading ends on every response, which lets editSearchKey send the same keyword
            // again.
            isLoading = false;
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<LianKhModle> list = returnValue.getPersons("table", LianKhModle.class);
            // A refresh replaces the list, and an empty refresh clears it and reports -1 to the
            // list view; a load-more appends, and an empty load-more keeps the rows and reports
            // -2. A non-empty result reports its row count.
            if (isRefLodPag == 1) {
                if (list == null || list.size() == 0) {
                    lKhModles.clear();
                    xListView.setResult(-1);
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    mAdapter.notifyDataSetChanged();
                } else {
                    lKhModles.clear();
                    lKhModles.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    xListView.setResult(list.size());
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            } else {
                if (isRefLodPag == 2) {
                    if (list == null || list.size() == 0) {
                        xListView.setResult(-2);
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    } else {
                        lKhModles.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        xListView.setResult(list.size());
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            // Shows the server's message when the error body parses, otherwise a generic server
            // error; in both cases the list is emptied.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                xListView.setResult(-1);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            lKhModles.clear();
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Applies a customer page to lKhModles.
     */
    class GetLkDatas extends DefaultHttpCallback {

        public GetLkDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<LianKhModle> list = returnValue.getPersons("table", LianKhModle.class);
            // For example, a load-more for page 3 that returns 4 rows appends them after the 20
            // already shown and reports 4.
            if (isRefLodPag == 1) {
                if (list == null || list.size() == 0) {
                    lKhModles.clear();
                    xListView.setResult(-1);
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    mAdapter.notifyDataSetChanged();
                } else {
                    lKhModles.clear();
                    lKhModles.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    xListView.setResult(list.size());
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            } else {
                if (isRefLodPag == 2) {
                    if (list == null || list.size() == 0) {
                        xListView.setResult(-2);
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    } else {
                        lKhModles.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        xListView.setResult(list.size());
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            // Shows the server's message when the error body parses, otherwise a generic server
            // error, and empties the list either way.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                xListView.setResult(-1);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            lKhModles.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void getSQDatas() {
        // Asks EShopAction.GetApplyRecord for the count of pending customer alliance requests for
        // the user's company; unlike the list requests it shows no loading dialog and posts to a
        // fixed endpoint instead of Constant.getErpUrl.
        Paramats paramats = new Paramats("EShopAction.GetApplyRecord", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        ApiCaller2 caller = new ApiCaller2(new GetSQDatas(this));
        caller.entrace("https://dc.erp.example/appservice.asmx/", paramats, this, false);
    }

    class GetSQDatas extends DefaultHttpCallback {

        public GetSQDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                // The banner is shown only when applyrecords exists and its text is not exactly 0,
                // so a count of 3 puts 3 in the text and shows the banner.
                Object applyrecords = returnValue.getReturnItemValue("applyrecords");
                if (applyrecords != null) {
                    tv_N_nums.setText("发现" + applyrecords.toString() + "个客户联盟待处理信息，");
                    if (StringUtil.isSame(applyrecords.toString(), "0")) {
                        lr_nVisible.setVisibility(View.GONE);
                    } else {
                        lr_nVisible.setVisibility(View.VISIBLE);
                    }
                } else {
                    lr_nVisible.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            // Any failure hides the banner.
            lr_nVisible.setVisibility(View.GONE);
        }
    }

    public void getSQGongDatas() {
        // Supplier counterpart of getSQDatas: asks for the number of suppliers available for
        // alliance, which GetSQGongDatas reads from qty.
        Paramats paramats = new Paramats("CustomerAction.GetVendorCanUnionQty", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        ApiCaller2 caller = new ApiCaller2(new GetSQGongDatas(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    class GetSQGongDatas extends DefaultHttpCallback {

        public GetSQGongDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                // Same rule as the customer banner: absent or exactly 0 hides it, any other text
                // shows it.
                Object applyrecords = returnValue.getReturnItemValue("qty");
                if (applyrecords != null) {
                    tv_N_nums.setText("发现" + applyrecords.toString() + "个供应商可以联盟，");
                    if (StringUtil.isSame(applyrecords.toString(), "0")) {
                        lr_nVisible.setVisibility(View.GONE);
                    } else {
                        lr_nVisible.setVisibility(View.VISIBLE);
                    }
                } else {
                    lr_nVisible.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            // Any failure hides the banner.
            lr_nVisible.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is the camera scanner started from rl_scan; a returned productId becomes the
        // keyword and reruns page 1, a missing one shows a toast.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                et_editext.setText("");
                et_editext.setText(productId);
                keyword = et_editext.getText().toString();
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {//高级搜索
            // The controls and entered values stay in effect, together with keyword, for later
            // refreshes and load-mores until the next search result replaces them.
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            onRefresh();
        }
    }
}
