/*
 * Shows a pageable list of dispatched delivery documents (docState "1") and lets the user print a
 * row or attach up to three photos to it. Filters from a search screen (request 100) or a keyword
 * broadcast reset paging and reload through getWuLiuInfo, whose callback appends or replaces the
 * shared wuLiuDanModles list that MyAdapter1 renders. Photo upload is a chain: the add-picture
 * button stores the row in wuLiuDanModle, the camera or selector result arrives in
 * onActivityResult, each image is compressed and uploaded, and its returned value fills the first
 * empty image slot. After the last upload, getSalDeliveryActionSaveDeliveryImgs saves all slots
 * for that row and reloads the list.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.WuLiuDanModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own row-click and pull-refresh/load-more listener, so the XListView drives onRefresh
 * and onLoadMore directly.
 */
public class WuLiuYiFaFrament extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    View view;
    XListView xListView;
    MyAdapter1 mAdapter1;
    Activity activity;
    /**
     * Becomes true only in setUserVisibleHint when WuLiuActivity.pag is 2; the broadcast receiver,
     * onResume and onVisible fetch nothing until then.
     */
    boolean isvisible = false;
    /**
     * Page index used by the response callbacks to tell a first-page replace from a load-more
     * append; it is 1-based and 10 rows per page.
     */
    int page = 1;
    int isRefLodPag = 1;
    List<WuLiuDanModle> wuLiuDanModles = new ArrayList<>();
    //供查询展示
    String docnoStr = "";
    String customNameStr = "";
    String customIdStr = "";
    String employIdStr = "";
    String employName = "";
    String numberlogisticStr = "";
    String deliverybatch = "";
    String logisticsIdStr = "";
    String logisticsNameStr = "";
    String receiverManId = "";
    String receiverManName = "";

    /**
     * Together with the filter strings above, these are sent as query parameters on every fetch;
     * onActivityResult clears them all, dates included, before applying a new search.
     */
    String starttime = "";
    String endtime = "";
    String keywordStr = "";
    /**
     * Starts true and is set true again by either response callback, so a broadcast that arrives
     * while a fetch is still running only shows the loading dialog instead of starting a second
     * fetch.
     */
    private boolean isButtonClick = true;

    /**
     * Reacts to search broadcasts only while this tab is marked visible; it reloads from page 1
     * when no fetch is pending or when the broadcast keyword differs from the last one stored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (isvisible) {
                if (isButtonClick || !StringUtil.isSame(intent.getStringExtra("keywordStr"),keywordStr) ){
                    // Cleared before onRefresh so that repeat broadcasts with the same keyword are
                    // ignored until a response arrives.
                    isButtonClick = false;
                    keywordStr = intent.getStringExtra("keywordStr");
                    onRefresh();//切换条件的时候 统一显示请求数据
                }else{
                    showLoadDialog();//按钮刷新时候 显示请求数据
                }
            }
        }
    };

    /**
     * 上传照片
     */
    WuLiuDanModle wuLiuDanModle;
    /**
     * Created once on the first add-picture click and reused afterwards; its callback always acts
     * on the current wuLiuDanModle, so reuse across rows is fine.
     */
    SelectPicPopupWindow01 menuWindow; // 选择图片弹出框
    /**
     * Path returned by ImageUtil.takePhoto; onActivityResult uploads it when request 0 returns.
     */
    String fileTemp = "";
    File fileListSeeUrl;//压缩文件
    Dialog loadDialog;
    File fileListSeeUrlOnly;//压缩文件
    /**
     * Selected image paths from request 1002; getHttpImageListSeeUrl walks this list by the index
     * held in pag.
     */
    List<String> fileNamesPic;//多张图片
    /**
     * Index of the image currently uploading in fileNamesPic; it is reset to 0 after the last
     * upload and after any failure.
     */
    int pag;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_listview, container, false);
        // Binds the shared print helper to this activity before any print button can be used.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(activity);

        initView();
        // Default date range is taken from MyTimeUtils until a search result with a billingdate
        // entry replaces it.
        starttime = MyTimeUtils.getOld1Datas();
        endtime = MyTimeUtils.getTime1();
        // Fetches here only if setUserVisibleHint already marked the tab visible; otherwise the
        // first load waits for the visibility callback.
        onVisible(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume while visible, which also shows changes made in the
        // detail screen opened from a row.
        if (isvisible && view != null) {
            onRefresh();
        }

        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
    }

    private void registerRroadCast() {

        // The receiver is registered through lbm, the broadcast manager held by the base fragment,
        // so it must be unregistered through the same object in onDestroy.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.PupSearch");
        lbm.registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            lbm.unregisterReceiver(broadcastReceiver);

        // Hands the activity back to the print helper and closes its dialog handler so it keeps no
        // dialog tied to this fragment.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(activity);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
    }

    public void initView() {
        // initView is called from onCreateView, so the receiver is registered once per created
        // view.
        registerRroadCast();
        xListView = (XListView) view.findViewById(R.id.xListView);
        mAdapter1 = new MyAdapter1(getActivity(), wuLiuDanModles);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter1);
    }

    /**
     * Only a pag argument of 1 triggers a reload, and only when the tab is visible and the view
     * exists.
     */
    public void onVisible(int pag) {
        if (isvisible && view != null && pag == 1) {

            onRefresh();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserMy = isVisibleToUser;
        if (isVisibleToUser) {

            // The visibility flag is set only when the hosting activity reports tab 2 as current.
            if (WuLiuActivity.pag == 2) {
                isvisible = true;
                onVisible(1);
            }
        }
    }

    /**
     * Raw visibility from setUserVisibleHint; onActivityResult uses it to decide whether a new
     * search should fetch at once.
     */
    boolean isVisibleToUserMy;

    @Override
    public void onRefresh() {
        // Reset to page 1; the callback then clears the list before adding rows.
        isRefLodPag = 1;
        page = 1;

        getWuLiuInfo(1);
    }

    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        // Advances the page before the request; onResponseFailed moves it back by one so the next
        // pull asks for the same page again.
        page = page + 1;

        getWuLiuInfo(page);
    }

    private void onLoad() {
        xListView.stopRefresh();
    }

    /**
     * The page argument sets PageIndex only; the callback reads the field page, so callers must
     * update that field first, as onRefresh and onLoadMore do.
     */
    public void getWuLiuInfo(int page) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveries", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // The keyword is read from the host activity's text box at request time, not from
        // keywordStr, so the host must be a WuLiuActivity.
        paramats.setParameter("keyword", ((WuLiuActivity) activity).editext.getText().toString());
        paramats.setParameter("docState", "1");//已发
        paramats.setParameter("docNo", docnoStr);
        paramats.setParameter("customerId", customIdStr);
        paramats.setParameter("customerName", customNameStr);
        paramats.setParameter("sendUserId", employIdStr);
        paramats.setParameter("sendUserName", employName);
        paramats.setParameter("freightCode", numberlogisticStr);
        paramats.setParameter("deliverybatch", deliverybatch);
        paramats.setParameter("logisticsId", logisticsIdStr);
        paramats.setParameter("logisticsName", logisticsNameStr);
        paramats.setParameter("receiverManId", receiverManId);
        paramats.setParameter("receiverManName", receiverManName);
        paramats.setParameter("ssDocno", ssDocno);
        paramats.setParameter("begin_Date", starttime);
        paramats.setParameter("end_Date", endtime);
        // Fixed page size of 10; for example, page 3 asks the server for rows 21 to 30.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // Calls the ERP endpoint; the result comes back in GetXiaoBiaoInfo.
        new ApiCaller2(new GetXiaoBiaoInfo(getActivity())).entrace(Constant
                .getErpUrl(
                        getActivity()
                ), paramats, getActivity(), false);
    }

    /**
     * Handles list responses: rows are read from the dtSalDelivery table of the returned value and
     * merged into wuLiuDanModles.
     */
    private class GetXiaoBiaoInfo extends DefaultHttpCallback {

        public GetXiaoBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Marks the fetch as finished so the next broadcast may start a new reload.
            isButtonClick = true;

            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            List<WuLiuDanModle> lists = returnValue.getPersons("dtSalDelivery",
                    WuLiuDanModle.class);
            // Stops the pull-refresh header whatever the outcome.
            onLoad();
            if (lists != null && lists.size() > 0) {

                // A first-page reply replaces the list; later pages append to it.
                if (page == 1)
                    wuLiuDanModles.clear();

                // The row count is passed to the list view, which sees how many rows this page
                // returned.
                xListView.setResult(lists.size());
                xListView.stopLoadMore();

                wuLiuDanModles.addAll(lists);

                mAdapter1.notifyDataSetChanged();

            } else {

                // An empty first page clears old rows and passes -1; an empty later page keeps
                // rows and passes -2.
                if (page == 1) {
                    wuLiuDanModles.clear();
                    mAdapter1.notifyDataSetChanged();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                } else {

                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }

            }

        }


        @Override
        public void onResponseFailed(String result) {

            isButtonClick = true;

            // Failure bodies are parsed with GsonUtil; when that returns null, a generic server
            // error message is shown instead.
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();
            onLoad();

            // On a failed first page the list is emptied; on a later page the counter steps back,
            // for example from 4 to 3, so load-more retries page 4.
            if (page == 1) {
                wuLiuDanModles.clear();
                mAdapter1.notifyDataSetChanged();
                xListView.setResult(-1);
            } else {

                page = page - 1;
                xListView.setResult(-2);
                xListView.stopLoadMore();
            }

            xListView.stopLoadMore();
        }

    }

    /**
     * Renders rows from the fragment's wuLiuDanModles field rather than from the data passed to
     * the constructor; getItem and getItemId return fixed values.
     */
    class MyAdapter1 extends BaseListAdapter {

        public MyAdapter1(Context context, List data) {
            super(context, data);
        }

        @Override
        public int getCount() {
            return wuLiuDanModles.size();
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

            ViewHolder holder;
            // Standard holder pattern: views are looked up once per inflated row and reused
            // through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_wuliuyifa, null);
                convertView.setTag(holder);
                holder.name = convertView.findViewById(R.id.name);
                holder.time = convertView.findViewById(R.id.time);
                holder.tv_adress = convertView.findViewById(R.id.tv_adress);
                holder.tv_lianXiRen = convertView.findViewById(R.id.tv_lianXiRen);
                holder.danInfo = convertView.findViewById(R.id.danInfo);
                holder.jianNums = convertView.findViewById(R.id.jianNums);
                holder.isDaBao = convertView.findViewById(R.id.isDaBao);
                holder.tv_wuLiuName = convertView.findViewById(R.id.tv_wuLiuName);
                holder.tv_wuLiuDanInfo = convertView.findViewById(R.id.tv_wuLiuDanInfo);
                holder.tv_wuLiuDaiShou = convertView.findViewById(R.id.tv_wuLiuDaiShou);
                holder.tv_wuLiuMoney = convertView.findViewById(R.id.tv_wuLiuMoney);
                holder.tv_addPic = convertView.findViewById(R.id.tv_addPic);
                holder.tv_print = convertView.findViewById(R.id.tv_print);
                holder.sl = convertView.findViewById(R.id.sl);
                holder.ll = convertView.findViewById(R.id.ll);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Swipe is enabled while any of the three image slots is empty, so the add-picture
            // action stays reachable; it is disabled once all three hold a value.
            if (StringUtil.isEmpty(wuLiuDanModles.get(position).freight_image) ||
                    StringUtil.isEmpty(wuLiuDanModles.get(position).freight_image1) ||
                    StringUtil.isEmpty(wuLiuDanModles.get(position).freight_image2)) {
                setSwipeLayoutOntouch(holder.sl,holder. ll);
            }else{
                setForbidSwipeOntouch(holder.sl);
            }
            holder.name.setText(wuLiuDanModles.get(position).customername);
            holder.time.setText(wuLiuDanModles.get(position).datesstring);
            holder.tv_adress.setText(wuLiuDanModles.get(position).address);
            holder.tv_lianXiRen.setText(wuLiuDanModles.get(position).linkname);
            holder.danInfo.setText(wuLiuDanModles.get(position).docno);

            // A non-empty packcount must become an integer string after SubZero, otherwise
            // Integer.parseInt throws; for example "2.0" shows the packed label and "0" hides it.
            if (!"".equals(wuLiuDanModles.get(position).packcount)) {
                if (Integer.parseInt(MyStringUtil.SubZero(wuLiuDanModles.get(position).packcount))
                        > 0) {
                    holder.isDaBao.setText("有打包");
                    holder.isDaBao.setVisibility(View.VISIBLE);
                } else {
                    holder.isDaBao.setVisibility(View.GONE);
                }
            } else {
                holder.isDaBao.setVisibility(View.GONE);
            }
            holder.tv_wuLiuName.setText(wuLiuDanModles.get(position).freightcompanyname);
            holder.tv_wuLiuDanInfo.setText(wuLiuDanModles.get(position).freightcode);
            holder.tv_wuLiuDaiShou.setText("代收金额  ￥" + wuLiuDanModles.get(position).behalfamt);
            holder.tv_wuLiuMoney.setText("物流费用  ￥" + wuLiuDanModles.get(position).freightmoney);
            // The listener is set on each bind with the current position, so a recycled row prints
            // the document it now shows.
            holder.tv_print.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BillsPrintBean billsPrintBean = new BillsPrintBean();
                    billsPrintBean.customerName = wuLiuDanModles.get(position).customername;
                    billsPrintBean.customerTel = wuLiuDanModles.get(position).tel;
                    billsPrintBean.freightcompanyname = wuLiuDanModles.get(position).freightcompanyname;
                    billsPrintBean.behalfamt = wuLiuDanModles.get(position).behalfamt;
                    billsPrintBean.packages = wuLiuDanModles.get(position).packages;
                    billsPrintBean.ssdocnos = wuLiuDanModles.get(position).ssdocnos;
                    // The tag value 4 is passed to the print helper along with the customer,
                    // freight and packages fields of this row.
                    billsPrintBean.tag = 4;
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, activity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder.tv_addPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row for the whole upload chain; the camera, selector and save
                    // steps all read wuLiuDanModle, so it must be set before either picker opens.
                    wuLiuDanModle = wuLiuDanModles.get(position);
                    if (menuWindow == null) {
                        menuWindow = new SelectPicPopupWindow01(getActivity(), 7, new PopupSelectPositionResult() {

                            @Override
                            public void sucess(int position) {
                                // Popup index 0 opens the camera and 1 opens the image selector;
                                // any other index does nothing.
                                if (position == 0) {
                                    photograph();
                                } else if (position == 1) {
                                    photoAlbumSelect();
                                }
                            }

                            @Override
                            public void failue() {

                            }
                        });
                    }
                    menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The print button is shown only when mUser.rentid equals one of these five values and
            // is hidden for every other value.
            if (StringUtil.isSame(mUser.rentid, "5022")
                    ||
                    StringUtil.isSame(mUser.rentid, "42136")
                    || StringUtil.isSame(mUser.rentid, "36208")
                    || StringUtil.isSame(mUser.rentid, "42435")
                    || StringUtil.isSame(mUser.rentid, "4353")
            ) {
                holder.tv_print.setVisibility(View.VISIBLE);
            } else {
                holder.tv_print.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Cached row views filled by MyAdapter1.getView.
     */
    class ViewHolder {
        TextView tv_addPic;
        SwipeLayout sl;
        LinearLayout ll;

        TextView name; // 客户名
        TextView time; // 创建时间
        TextView tv_adress; // 收货地址
        TextView tv_lianXiRen; // 联系人
        TextView danInfo; // 单号
        TextView jianNums; // 箱数
        TextView isDaBao; // 是否打包
        TextView tv_wuLiuName;//物流公司
        TextView tv_wuLiuDanInfo;//物流单号
        TextView tv_wuLiuDaiShou;//物流代收
        TextView tv_wuLiuMoney;//物流费用
        TextView tv_print;//物流打印


    }


    //发货单列表点击事件
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // Closes any open print dialog before leaving for the detail screen.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();

        Intent intent = new Intent(getActivity(), LogisticsInfoActivity.class);
        intent.putExtra("logistics_status", 2);//物流前端显示 已收-已发 两种状态
        // Row data is read at position - 1 because the list view's position 0 is not a data row. A
        // packcount of "0" opens the single-waybill view (0); any other value opens the packed
        // document list (1).
        if (StringUtil.isSame(wuLiuDanModles.get(position - 1).packcount, "0")) {
            //没有打包的单 当只有一个发货单的时候 直接进入查看运单界面
            intent.putExtra("pagOrDocno", 0);
        } else {
            //打包单 进入单据情况界面 展示发货单列表
            intent.putExtra("pagOrDocno", 1);
        }
        intent.putExtra("mid", wuLiuDanModles.get(position - 1).id);
        intent.putExtra("cusName", wuLiuDanModles.get(position - 1).customername);
        intent.putExtra("customerId", wuLiuDanModles.get(position - 1).customerid);
        intent.putExtra("starttime", starttime);
        intent.putExtra("endtime", endtime);
        intent.putExtra("ssdocnos", "");
        // Started from the activity with request 102; the activity's result handling decides which
        // fragment's onActivityResult runs, and this fragment rebinds the print helper on 102.
        getActivity().startActivityForResult(intent, 102);//打印需要判断当前激活的是哪个界面

        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
    }
//--------------物流管理 发货单------------------

    String ssDocno;

    //拍照
    public void photograph() {

        // The timestamp in the file name gives each capture its own file.
        String fileimgName = "img_" + System.currentTimeMillis() + ".jpg";
        fileTemp = ImageUtil.takePhoto(getActivity(), fileimgName);
    }

    //相册选择
    public void photoAlbumSelect() {
        // One-element array so the anonymous listener can change the count; the selector opens
        // only on the first grant callback even if the listener fires again.
        int[] grantCount = {0};//防止重复请求
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String vipPermission) {
                grantCount[0]++;
                if (grantCount[0] == 1)
                    ImageselectorUtils.getInstence().showImageSelector(getActivity(), 6);
            }
        });
    }

    /**
     * 拍照的图片需要先上传然后在保存
     *
     * @param fileName
     */
    public void getHttpImageListSeeUrlOnly(String fileName) {
        // Uploads a single camera photo: compress it, post it as multipart to the upload URL, then
        // let the callback store the result and save.
        showLoadDialog("正在上传列表图片...");
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence().lunBanPressTo(activity, fileName, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File files) {
                        // A null from compression ends the flow with a message and closes the
                        // dialog, so no upload or save happens.
                        if (files == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(activity, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller caller = new ApiCaller(
                                new AddUserPhotoListSeeCallbackOnly(getActivity()));
                        MultipartFormEntity entity = new MultipartFormEntity(
                                Constant.getUploadUrl(
                                        getActivity()
                                ));
                        entity.setFileField(files);
                        entity.setFileFieldName(files.getName());
                        caller.call(entity, getActivity());

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Callback for the single camera upload; the response body itself is stored as an image value.
     */
    class AddUserPhotoListSeeCallbackOnly extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallbackOnly(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            // Closes the dialog once the request is ready to send; the save step opens its own
            // dialog later.
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrlOnly != null)//删除文件
                fileListSeeUrlOnly.delete();

            // Fills the first empty slot of the selected row; for example, with only freight_image
            // set, the result goes to freight_image1. With all three set, the result is not
            // stored.
            if (StringUtil.isEmpty(wuLiuDanModle.freight_image)) {
                wuLiuDanModle.freight_image = result;
            } else if (StringUtil.isEmpty(wuLiuDanModle.freight_image1)) {
                wuLiuDanModle.freight_image1 = result;
            } else if (StringUtil.isEmpty(wuLiuDanModle.freight_image2)) {
                wuLiuDanModle.freight_image2 = result;
            }
            dismissLoadDialog();
            // Saves the row's image list right after this one upload.
            getSalDeliveryActionSaveDeliveryImgs();
        }


        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();


            if (fileListSeeUrlOnly != null)//删除文件
                fileListSeeUrlOnly.delete();


            ToastUtil.showmToast(getActivity(), "上传失败,请重试", Toast.LENGTH_LONG);

        }

    }

    /**
     * 单点列表-》多张图片需要先上传然后在保存
     */
    public void getHttpImageListSeeUrl(int fileNamespag) {
        // Passing -1 continues from the current pag; any other value sets the start index, which
        // is 0 from onActivityResult.
        if (fileNamespag != -1) {
            pag = fileNamespag;
        }
        // The dialog opens only at the start of a chain; continuation calls with -1 leave pag
        // unequal to the argument, so no new dialog is shown.
        if (pag == fileNamespag) {
            showLoadDialog("正在上传列表图片...");
        }
        if (mUser != null) {
            try {
                // Compresses and uploads the image at index pag; AddUserPhotoListSeeCallback then
                // advances pag and calls back into this method until the list is done.
                ImageselectorUtils.getInstence().lunBanPressTo(activity, fileNamesPic.get(pag), new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File files) {
                        if (files == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(activity, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller caller = new ApiCaller(
                                new AddUserPhotoListSeeCallback(getActivity()));
                        MultipartFormEntity entity = new MultipartFormEntity(
                                Constant.getUploadUrl(
                                        getActivity()
                                ));
                        entity.setFileField(files);
                        entity.setFileFieldName(files.getName());
                        caller.call(entity, getActivity());

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Callback for one upload in a multi-image chain; each success stores the value and either
     * uploads the next file or saves.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null)//删除文件
                fileListSeeUrl.delete();

            if (StringUtil.isEmpty(wuLiuDanModle.freight_image)) {
                wuLiuDanModle.freight_image = result;
            } else if (StringUtil.isEmpty(wuLiuDanModle.freight_image1)) {
                wuLiuDanModle.freight_image1 = result;
            } else if (StringUtil.isEmpty(wuLiuDanModle.freight_image2)) {
                wuLiuDanModle.freight_image2 = result;
            }
            // With two selected files: the first success moves pag from 0 to 1 and uploads index
            // 1; the second moves it to 2, equal to the size, so pag resets to 0 and the save
            // runs.
            pag++;
            if (pag == fileNamesPic.size()) {
                pag = 0;
                dismissLoadDialog();
                getSalDeliveryActionSaveDeliveryImgs();
            } else {
                getHttpImageListSeeUrl(-1);
            }

        }


        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();


            if (fileListSeeUrl != null)//删除文件
                fileListSeeUrl.delete();
            // A failure stops the chain and resets the index; values already placed in earlier
            // slots stay on the row object but are not saved by this chain.
            pag = 0;

            dismissLoadDialog();


            ToastUtil.showmToast(getActivity(), "上传失败,请重试", Toast.LENGTH_LONG);

        }

    }

    /**
     * 添加或者修改发货单图片接口
     */
    public void getSalDeliveryActionSaveDeliveryImgs() {
        // Saves the row's images by its id, then refreshes the list once the server accepts the
        // call.
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.SaveDeliveryImgs", mUser.rentid);
        paramats.setParameter("mid", wuLiuDanModle.id);
        // Joins every non-empty slot, each followed by a comma; for example, two slots a and b
        // give "a,b,", and no slots give an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (!StringUtil.isEmpty(wuLiuDanModle.freight_image)) {
            stringBuffer.append(StringUtil.parseEmpty(wuLiuDanModle.freight_image));
            stringBuffer.append(",");
        }
        if (!StringUtil.isEmpty(wuLiuDanModle.freight_image1)) {
            stringBuffer.append(StringUtil.parseEmpty(wuLiuDanModle.freight_image1));
            stringBuffer.append(",");
        }
        if (!StringUtil.isEmpty(wuLiuDanModle.freight_image2)) {
            stringBuffer.append(StringUtil.parseEmpty(wuLiuDanModle.freight_image2));
            stringBuffer.append(",");
        }
        paramats.setParameter("imgUrls", stringBuffer.toString());

        new ApiCaller2(new GetSalDeliveryActionSaveDeliveryImgs(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    private class GetSalDeliveryActionSaveDeliveryImgs extends DefaultHttpCallback {
        public GetSalDeliveryActionSaveDeliveryImgs(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            if (returnValue != null) {
                // Reloads page 1 so the row shows its new images and its swipe state is
                // recomputed.
                onRefresh();
            }
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns search conditions as a serialized map of SaveSearchModel entries
        // keyed by integer.
        if (requestCode == 100 && resultCode == getActivity().RESULT_OK && data != null) {
            //查询条件赋值
            Log.e("手机助手打印--", "物流单搜索回来--已发");
            Object object = data.getSerializableExtra("map");
            // Every filter is cleared first, so a condition missing from the new map is dropped
            // rather than kept from the previous search.
            docnoStr = "";
            customNameStr = "";
            customIdStr = "";
            employIdStr = "";
            employName = "";
            numberlogisticStr = "";
            deliverybatch = "";
            logisticsIdStr = "";
            logisticsNameStr = "";
            receiverManId = "";
            receiverManName = "";
            ssDocno = "";
            starttime = "";
            endtime = "";
            // Each entry is routed by its pag key; ids and the document number go through
            // subZeroAndDot, and only a billingdate entry sets the date range, which otherwise
            // stays empty.
            if (!StringUtil.isEmpty(object)) {
                Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
                for (Integer key : map.keySet()) {
                    SaveSearchModel model = map.get(key);
                    if (StringUtil.isSame(model.pag, "doc")) {
                        docnoStr = StringUtil.subZeroAndDot(model.nameStr);
                    } else if (StringUtil.isSame(model.pag, "customer")) {
                        customNameStr = model.nameStr;
                        customIdStr = StringUtil.subZeroAndDot(model.keyStr);
                    } else if (StringUtil.isSame(model.pag, "employ")) {
                        employIdStr = StringUtil.subZeroAndDot(model.keyStr);
                        employName =  model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "numberlogistics")) {
                        numberlogisticStr =  model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "deliverybatch")) {
                        deliverybatch =  model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "markdocno")) {
                        ssDocno =  model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "logisticscompany")) {
                        logisticsIdStr = StringUtil.subZeroAndDot(model.keyStr);
                        logisticsNameStr = model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "link_man")) {
                        receiverManId =StringUtil.subZeroAndDot(model.keyStr);
                        receiverManName = model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "billingdate")) {
                        starttime = model.startimeStr;
                        endtime = model.endtimeStr;
                    }

                }
            }
            // Resets paging as onRefresh does; the fetch runs only if the tab was last reported
            // visible, otherwise the new filters wait for the next refresh.
            page = 1;
            isRefLodPag = 1;
            if (isVisibleToUserMy)
                getWuLiuInfo(1);

        } else if (resultCode == getActivity().RESULT_OK && requestCode == 0) {
            //拍照完获取照片为文件 开始压缩图片
            if (!StringUtil.isEmpty(fileTemp)) {
                // Camera results use request 0 and upload the file captured in photograph.
                getHttpImageListSeeUrlOnly(fileTemp);
            }


        } else if (requestCode == 1002 && resultCode == getActivity().RESULT_OK && data != null) {
            // The number of empty slots limits the selection; for example, with one slot filled,
            // temp is 2, so picking three images is rejected with a message and nothing is
            // uploaded.
            fileNamesPic = data.getStringArrayListExtra("select_result");

            int temp = 0;
            if (StringUtil.isEmpty(wuLiuDanModle.freight_image)) temp++;
            if (StringUtil.isEmpty(wuLiuDanModle.freight_image1)) temp++;
            if (StringUtil.isEmpty(wuLiuDanModle.freight_image2)) temp++;
            if (fileNamesPic == null || fileNamesPic.size() == 0) {
                ToastUtil.showToast("还没选择任何图片！");
                return;
            } else {
                if (fileNamesPic.size() > temp) {
                    ToastUtil.showToast("最多只能选择" + temp + "张哦！");
                    return;
                }
            }

            if (fileNamesPic != null && fileNamesPic.size() != 0) {
                // Starts the upload chain at index 0, which also opens the progress dialog.
                getHttpImageListSeeUrl(0);
            } else {
                ToastUtil.showToast("还没选择任何图片！");
            }
        } else if(requestCode == 102){
            // Returning from the detail screen rebinds the print helper to this activity.
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(activity);
        }

    }

}
