/*
 * Shows a paged purchase report fetched from the ERP endpoint "ReportsAction.GetPurchaseReport":
 * one header row of totals, followed by one row per record laid out according to the report type
 * held in pupType. The date range comes from the host activity's pag (0 to 3 map to fixed
 * keywords, 4 uses the custom dates from setMyTime). Every request goes through the activity's
 * isButtonClick flag, which is cleared when a call is sent and set again by the response
 * callbacks, so only one report call runs at a time. Report type changes arrive by the
 * PUP_SEARCH_ACTION broadcast, and filter values arrive through onActivityResult. Supplier rows
 * open a dialog with that supplier's paged orders, and document rows open
 * ProduceReturnStorageActivity.
 */
package com.synetec.handscannerupdate.statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.statistics.adapter.CaigouSuppilerOrderAdapter;
import com.synetec.handscannerupdate.warehouse.ProduceReturnStorageActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * U+采购
 */
public class CaiGouFrament extends BaseFragment implements XListView.IXListViewListener,View.OnClickListener {

    /**
     * Root view inflated in onCreateView; onVisible does nothing while it is still null.
     */
    View view;
    XListView xListView;
    MyAdapter1 mAdapter1;
    /**
     * Set to true only by setUserVisibleHint when the fragment becomes visible with activity.pag
     * in 0..3; until then onVisible ignores calls.
     */
    boolean isvisible=false;
    /**
     * 1-based page of the main list: reset to 1 on refresh, raised by onLoadMore, and stepped back
     * by a failed load more.
     */
    int page=1;
    /**
     * Separate page counter for the supplier order dialog, so paging there does not disturb the
     * main list's page.
     */
    int page_dialog = 1;
    /**
     * Tells GetCaiBiaoInfo what to do with the next response: 1 replaces the list and the summary,
     * 2 appends. It must be set before getCaiBiaoInfo is called, because the callback reads it
     * when the answer arrives.
     */
    int isRefLodPag = 1;
    ImageView img_top;
    /**
     * Host activity, cast in onAttach; its pag picks the date range and its isButtonClick gates
     * every request made here.
     */
    CaiGouActivity activity;
    /**
     * Filter controls returned by onActivityResult; getCaiBiaoInfo walks them only when map is
     * non-null, and the two are set and cleared together.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Chosen filter values, each carrying the control name in pag plus text, key, time or range
     * strings.
     */
    Map<Integer,SaveSearchModel> map;
    /**
     * Last visibility hint; the broadcast and onActivityResult reload only while this is true.
     */
    boolean isVisibleToUser;
    Dialog loadDialog;
    /**
     * Report type sent as the "type" parameter, which also picks the row layout in getView and the
     * click action. It is an empty string for the document list.
     */
    String pupType = "SupplierSummary";
    /**
     * Date keyword last chosen in onVisible and reused by refresh, load more and the broadcast; it
     * is not sent when activity.pag is 4.
     */
    String dateType = "";
    /**
     * Rows of the main list; adapter position p shows element p - 1, because position 0 is the
     * header.
     */
    List<XiaoShouBiaoModle> xiaoShouBiaoModles = new ArrayList<>();
    /**
     * Rows of the "dtSummary" table from the last refresh; the header reads only the first one.
     */
    List<Map<String,Object>> titleMaps = new ArrayList<>();
    /**
     * These equal the values getItemViewType returns: 0 for the header and 1 for data rows.
     */
    final int TYPE_1=0;
    final int TYPE_2=1;
    /**
     * Custom range stored by setMyTime and sent only when activity.pag is 4.
     */
    String specialStartDate = "";
    String specialEndDate = "";

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so report type broadcasts are
        // handled only while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter(PUP_SEARCH_ACTION);
        lbm.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a CaiGouActivity; any other activity makes this cast throw.
        this.activity = (CaiGouActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frament_u_caigou,container,false);
        initView();
        // With an "isDocno" extra the report type becomes the empty string (document list) before
        // the first load, so the first request already asks for documents.
        if (activity.getIntent().hasExtra("isDocno")) {
            pupType = "";
        }
        // Loads at once only if a visibility hint has already set isvisible; otherwise the first
        // load comes from setUserVisibleHint.
        onVisible(activity.pag);
        return view;
    }

    public void initView() {
        img_top=(ImageView)view.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);
        xListView=(XListView)view.findViewById(R.id.xlistView);
        mAdapter1=new MyAdapter1();
        // Pull refresh and load more both call back into onRefresh and onLoadMore on this
        // fragment.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter1);
    }

    /**
     * Maps a tab index to a date keyword and loads page 1 as a refresh, e.g. pag 2 gives dateType
     * "thisweek" and a call getCaiBiaoInfo(1, "thisweek"). Any other index, such as 4 for the
     * custom range, does nothing here; that range is loaded by setMyTime.
     */
    public void onVisible(int pag) {
        if(!isvisible||view==null){
            return;
        }
        if(pag==0){
            isRefLodPag = 1;
            page=1;
            dateType = "now";
            getCaiBiaoInfo(1,"now");
        }else if(pag==1){
            isRefLodPag = 1;
            page=1;
            dateType = "yesterday";
            getCaiBiaoInfo(1,"yesterday");
        }else if(pag==2){
            isRefLodPag = 1;
            page=1;
            dateType = "thisweek";
            getCaiBiaoInfo(1,"thisweek");
        }else if(pag==3){
            isRefLodPag = 1;
            page=1;
            dateType = "thismonth";
            getCaiBiaoInfo(1,"thismonth");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(isVisibleToUser){
            if(activity.pag==0){
                isvisible=true;
                onVisible(0);
            } else if(activity.pag==1){
                isvisible=true;
                onVisible(1);
            }else if(activity.pag==2){
                isvisible=true;
                onVisible(2);
            }else if(activity.pag==3){
                isvisible=true;
                onVisible(3);
            }
        }
    }

    /**
     * The listener is called after each main-list response, on success and on failure alike.
     */
    public void setIGetSucessInface(IGetSucessInface iGetSucessInface) {
        this.iGetSucessInface = iGetSucessInface;
    }

    IGetSucessInface iGetSucessInface;
    public interface IGetSucessInface{
        void sucess();
    }

    /**
     * The intent's "type" extra replaces the report type. Paging is reset even when the fragment
     * is hidden, so its next load starts at page 1. Filters are dropped before reloading because
     * they were picked for the previous report type.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            isRefLodPag = 1;
            page = 1;
            pupType = i.getStringExtra("type");
            if(isVisibleToUser){
                map=null;
                dynamicModles=null;
                getCaiBiaoInfo(page,dateType);
            }
        }
    };
    /**
     * Stores the custom range and reloads page 1. The dates take effect only while activity.pag is
     * 4, because getCaiBiaoInfo reads them only then.
     */
    public void setMyTime(String specialStartDate, String specialEndDate) {
        this.specialStartDate = specialStartDate;
        this.specialEndDate = specialEndDate;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with the current dateType, report type and filters.
        page = 1;
        isRefLodPag = 1;
        getCaiBiaoInfo(page,dateType);
    }

    @Override
    public void onLoadMore() {
        // While a request is in flight, the load-more spinner is stopped without raising page, so
        // no page number is skipped.
        if (!activity.isButtonClick) {
            xListView.stopLoadMore();
            return;
        }
        // Example: after a refresh page is 1; a load more asks for page 2 with isRefLodPag 2, so
        // the rows are appended.
        page ++;
        isRefLodPag = 2;
        getCaiBiaoInfo(page,dateType);
    }

    /**
     * Header at position 0 plus one row per record; because the count is size + 1, the totals
     * header shows even with no records.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(position==0){
                return 0;
            }else{
                return 1;
            }
        }
        @Override
        public int getCount() {
            return xiaoShouBiaoModles.size()+1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder = null;
            // A view is inflated per type only when none is recycled. getViewTypeCount and
            // getItemViewType keep a header view from being reused for a data row, so the tag cast
            // below gets a holder with the right fields filled.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        holder = new ViewHolder();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_xiaoshouhead, null);
                        holder.tv_chuMoney = (TextView)convertView.findViewById(R.id.chuMoney);
                        holder.tv_zongShouMoney = (TextView)convertView.findViewById(R.id.zongShouMoney);
                        holder.tv_zongZhiMoney = (TextView)convertView.findViewById(R.id.zongZhiMoney);
                        holder.tv_zongJieMoney = (TextView)convertView.findViewById(R.id.zongJieMoney);
                        holder.tv_chuMoneyName = (TextView)convertView.findViewById(R.id.chuMoneyName);
                        holder.tv_zongShouMoneyName = (TextView)convertView.findViewById(R.id.zongShouMoneyName);
                        holder.tv_zongZhiMoneyName = (TextView)convertView.findViewById(R.id.zongZhiMoneyName);
                        holder.tv_zongJieMoneyName = (TextView)convertView.findViewById(R.id.zongJieMoneyName);
                        holder.lr_2 = (LinearLayout)convertView.findViewById(R.id.lr_2);
                        convertView.setTag(holder);
                        break;
                    case TYPE_2:
                        holder = new ViewHolder();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_caigou, null);
                        holder.lr_tanChuCeng = (LinearLayout)convertView.findViewById(R.id.lr_tanChuCeng);
                        holder.tv_name = (TextView)convertView.findViewById(R.id.name);
                        holder.tv_caiGouJinEr = (TextView)convertView.findViewById(R.id.caiGouJinEr);
                        holder.tv_dingDan = (TextView)convertView.findViewById(R.id.dingDan);
                        holder.tv_pinZhong = (TextView)convertView.findViewById(R.id.pinZhong);
                        holder.tv_shuLiang = (TextView)convertView.findViewById(R.id.shuLiang);
                        holder.lr_gongName = convertView.findViewById(R.id.lr_gongName);
                        holder.gongName = convertView.findViewById(R.id.gongName);
                        holder.riQi = convertView.findViewById(R.id.riQi);

                        convertView.setTag(holder);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_1:
                    // The header hides its second line and labels four columns. When there is no
                    // summary the values are blanked; otherwise they come from the first summary
                    // row, and the quantity column is always left empty.
                    holder.lr_2.setVisibility(View.GONE);
                    holder.tv_chuMoneyName.setText("品种");
                    holder.tv_zongShouMoneyName.setText("数量");
                    holder.tv_zongZhiMoneyName.setText("订单");
                    holder.tv_zongJieMoneyName.setText("金额");
                    if(titleMaps.size()==0){
                        holder.tv_chuMoney.setText("");
                        holder.tv_zongShouMoney.setText("");
                        holder.tv_zongZhiMoney.setText("");
                        holder.tv_zongJieMoney.setText("");
                    }else{
                        holder.tv_chuMoney.setText(StringUtil.subZeroAndDot(titleMaps.get(0).get("tlpz")+""));
                        holder.tv_zongShouMoney.setText("");
                        holder.tv_zongZhiMoney.setText(StringUtil.subZeroAndDot(titleMaps.get(0).get("tlorder")+""));
                        holder.tv_zongJieMoney.setText(titleMaps.get(0).get("tlamt")+"");
                    }
                    break;
                case TYPE_2:
                    // Data rows read position - 1; with an empty list this binding is skipped.
                    if(xiaoShouBiaoModles.size()==0){
                        break;
                    }else {
                        // Every branch sets the visibility of all row fields, because a recycled
                        // row view may last have been bound under another report type.
                        if ("PurchaseDetail".equals(pupType)) {
                            holder.tv_name.setVisibility(View.VISIBLE);
                            holder.tv_caiGouJinEr.setVisibility(View.GONE);
                            holder.lr_gongName.setVisibility(View.VISIBLE);
                            holder.gongName.setVisibility(View.VISIBLE);
                            holder.riQi.setVisibility(View.VISIBLE);
                            holder.tv_dingDan.setVisibility(View.VISIBLE);
                            holder.tv_pinZhong.setVisibility(View.INVISIBLE);
                            holder.tv_shuLiang.setVisibility(View.VISIBLE);
                            holder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getProdcode() + "  " + xiaoShouBiaoModles.get(position - 1).getProdname());
                            holder.gongName.setText(xiaoShouBiaoModles.get(position - 1).getSupplyname());
                            holder.riQi.setText(xiaoShouBiaoModles.get(position - 1).getDates());
                            // The detail row shows quantity and amount joined by "*" inside a
                            // string resource, and then the amount again in the sum line.
                            holder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragment_sale_volume_and_price),StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getQty()) + "*" + xiaoShouBiaoModles.get(position - 1).getAmt())));
                            holder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_sum),xiaoShouBiaoModles.get(position - 1).getAmt())));
                        } else if("".equals(pupType)){
                            holder.tv_name.setVisibility(View.VISIBLE);
                            holder.tv_caiGouJinEr.setVisibility(View.GONE);
                            holder.lr_gongName.setVisibility(View.VISIBLE);
                            holder.gongName.setVisibility(View.VISIBLE);
                            holder.riQi.setVisibility(View.VISIBLE);
                            holder.tv_dingDan.setVisibility(View.VISIBLE);
                            holder.tv_pinZhong.setVisibility(View.INVISIBLE);
                            holder.tv_shuLiang.setVisibility(View.VISIBLE);
                            XiaoShouBiaoModle bean = xiaoShouBiaoModles.get(position - 1);
                            MyTextUtils.setText(holder.tv_name, bean.getDocno());
                            MyTextUtils.setText(holder.gongName, bean.getName());
                            MyTextUtils.setText(holder.riQi, bean.getAuditdate());
                            holder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_varieties), StringUtil.subZeroAndDot(bean.getDetails()))));
                            holder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_sum), bean.getTlamt())));
                        } else if ("CommoditySummary".equals(pupType)) {
                            holder.tv_name.setVisibility(View.VISIBLE);
                            holder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
                            holder.lr_gongName.setVisibility(View.GONE);
                            holder.gongName.setVisibility(View.GONE);
                            holder.riQi.setVisibility(View.GONE);
                            holder.tv_dingDan.setVisibility(View.VISIBLE);
                            holder.tv_pinZhong.setVisibility(View.INVISIBLE);
                            holder.tv_shuLiang.setVisibility(View.VISIBLE);
                            holder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getProdcode() + "  " + xiaoShouBiaoModles.get(position - 1).getProdname());
                            holder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum), xiaoShouBiaoModles.get(position - 1).getTlamt())));
                            holder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),StringUtil.subZeroAndDot( xiaoShouBiaoModles.get(position - 1).getTlbillnum()))));
                            holder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_number),StringUtil.subZeroAndDot( xiaoShouBiaoModles.get(position - 1).getTlqty()))));
                        } else if ("SupplierSummary".equals(pupType)) {
                            holder.tv_name.setVisibility(View.VISIBLE);
                            holder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
                            holder.lr_gongName.setVisibility(View.GONE);
                            holder.gongName.setVisibility(View.GONE);
                            holder.riQi.setVisibility(View.GONE);
                            holder.tv_dingDan.setVisibility(View.VISIBLE);
                            holder.tv_pinZhong.setVisibility(View.VISIBLE);
                            holder.tv_shuLiang.setVisibility(View.VISIBLE);
                            XiaoShouBiaoModle bean = xiaoShouBiaoModles.get(position - 1);
                            holder.tv_name.setText(bean.getName());
                            holder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum), bean.getTlamt())));
                            holder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),StringUtil.subZeroAndDot(bean.getTlorder()))));
                            holder.tv_pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties),StringUtil.subZeroAndDot(bean.getTlpz()))));
                            holder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_number),StringUtil.subZeroAndDot( bean.getTlqty()))));
                        } else if ("BuyerSummary".equals(pupType)) {
                            holder.tv_name.setVisibility(View.VISIBLE);
                            holder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
                            holder.lr_gongName.setVisibility(View.GONE);
                            holder.gongName.setVisibility(View.GONE);
                            holder.riQi.setVisibility(View.GONE);
                            holder.tv_dingDan.setVisibility(View.VISIBLE);
                            holder.tv_pinZhong.setVisibility(View.VISIBLE);
                            holder.tv_shuLiang.setVisibility(View.INVISIBLE);
                            holder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getPurman());
                            holder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum), xiaoShouBiaoModles.get(position - 1).getTlamt())));
                            holder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),StringUtil.subZeroAndDot( xiaoShouBiaoModles.get(position - 1).getTlorder()))));
                            holder.tv_pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties),StringUtil.subZeroAndDot( xiaoShouBiaoModles.get(position - 1).getTlpz()))));
                        } else if ("StoreSummary".equals(pupType)) {
                            holder.tv_name.setVisibility(View.VISIBLE);
                            holder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
                            holder.lr_gongName.setVisibility(View.GONE);
                            holder.gongName.setVisibility(View.GONE);
                            holder.riQi.setVisibility(View.GONE);
                            holder.tv_dingDan.setVisibility(View.VISIBLE);
                            holder.tv_pinZhong.setVisibility(View.VISIBLE);
                            holder.tv_shuLiang.setVisibility(View.INVISIBLE);
                            holder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getChainName());
                            holder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum), xiaoShouBiaoModles.get(position - 1).getTlamt())));
                            holder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),StringUtil.subZeroAndDot( xiaoShouBiaoModles.get(position - 1).getTlorder()))));
                            holder.tv_pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties),StringUtil.subZeroAndDot( xiaoShouBiaoModles.get(position - 1).getTlpz()))));
                        }
                        // The listener is set again on every bind, so it captures the current
                        // position and reads pupType at click time. Document rows open the receipt
                        // screen with their bill id, and supplier rows open the order dialog.
                        // Other types only record the click.
                        holder.lr_tanChuCeng.setOnClickListener(v -> {
                            XiaoShouBiaoModle mModel = xiaoShouBiaoModles.get(position - 1);
                            if ("".equals(pupType)) {
                                if (TextUtils.isEmpty(mModel.billid)) {
                                    showToastBottom("获取单据信息异常，请稍后再试");
                                    // The click is recorded before the early return so that every
                                    // path reports it.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // pagetype 2 and the bill id under "mid" are what the receipt
                                // screen receives for this entry point.
                                Intent intent = new Intent(activity, ProduceReturnStorageActivity.class);
                                intent.putExtra("mid", mModel.billid);
                                intent.putExtra("pagetype", 2);
                                activity.startActivity(intent);
                            } else if ("SupplierSummary".equals(pupType)) {
                                showOrderInfoListDialog(mModel);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                    break;
            }
            // The scroll-to-top button follows the last position bound: it shows once a position
            // of 10 or more is drawn, which lies beyond the header and the first page of ten rows,
            // and hides again when a lower position is bound.
            if(position>=10){
                img_top.setVisibility(View.VISIBLE);
            }else{
                img_top.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Shared by both view types: header holders fill only the money and label fields, row holders
     * only the rest, and the other fields stay null.
     */
    class ViewHolder{
        LinearLayout lr_tanChuCeng;
        TextView tv_name;
        TextView tv_caiGouJinEr;
        TextView tv_dingDan;
        TextView tv_pinZhong;
        TextView tv_shuLiang;
        TextView tv_chuMoney;
        TextView tv_zongShouMoney;
        TextView tv_zongZhiMoney;
        TextView tv_zongJieMoney;
        TextView tv_chuMoneyName;
        TextView tv_zongShouMoneyName;
        TextView tv_zongZhiMoneyName;
        TextView tv_zongJieMoneyName;
        LinearLayout lr_2;
        LinearLayout lr_gongName;
        TextView gongName;
        TextView riQi;

    }
    /**
     * Shows the loading dialog, then sends a request only if no other is running. The page
     * argument shadows the field, and the response is handled by GetCaiBiaoInfo according to
     * isRefLodPag.
     */
    public void getCaiBiaoInfo(final int page,String dateType) {
        showLoadDialog();
        if (activity.isButtonClick) {
            // The flag is cleared before sending; both GetCaiBiaoInfo callbacks set it back, which
            // is what allows the next request.
            activity.isButtonClick = false;
            Paramats pamars = new Paramats("ReportsAction.GetPurchaseReport",mUser.rentid);
            pamars.setParameter("rentid",mUser.rentid);
            pamars.setParameter("chainid",mUser.chainid);
            pamars.setParameter("userid",mUser.userid);
            pamars.setParameter("usertoken", mUser.userToken);
            // Tab 4 sends the custom range with dateType "special"; all other tabs send the
            // keyword chosen in onVisible.
            if(activity.pag==4){
                pamars.setParameter("specialStartDate", specialStartDate);
                pamars.setParameter("specialEndDate", specialEndDate);
                pamars.setParameter("dateType","special");
            }else{
                pamars.setParameter("dateType",dateType);
            }
            pamars.setParameter("type",pupType);
            //传参动态变量
            if(map!=null){
                // For each saved filter, every control whose name equals the entry's pag adds
                // parameters according to its ctrlType. Types 0, 1 and 2 send name = nameStr. Type
                // 3 sends the suggest text field = nameStr and the suggest key field = keyStr.
                // Types 4 and 5 send begin_ and end_ values. Example: a type 4 control named
                // "date" sends "begin_date" and "end_date" from the entry's start and end times.
                for(Map.Entry<Integer,SaveSearchModel> entry:map.entrySet()){
                    for(int x=0;x<dynamicModles.size();x++){
                        if("1".equals(MyStringUtil.SubZero(dynamicModles.get(x).getCtrlType()))){//下拉列表
                            if(entry.getValue().pag.equals(dynamicModles.get(x).getName())){
                                pamars.setParameter(dynamicModles.get(x).getName(),entry.getValue().nameStr);
                            }
                        }else if("2".equals(MyStringUtil.SubZero(dynamicModles.get(x).getCtrlType()))){//下拉多选
                            if(entry.getValue().pag.equals(dynamicModles.get(x).getName())){
                                pamars.setParameter(dynamicModles.get(x).getName(),entry.getValue().nameStr);
                            }
                        }else if("3".equals(MyStringUtil.SubZero(dynamicModles.get(x).getCtrlType()))){//下拉表单匹配
                            if(entry.getValue().pag.equals(dynamicModles.get(x).getName())){
                                pamars.setParameter(dynamicModles.get(x).SuggestModel.getText(),entry.getValue().nameStr);
                                pamars.setParameter(dynamicModles.get(x).SuggestModel.getKey(),entry.getValue().keyStr);
                            }
                        }else if("4".equals(MyStringUtil.SubZero(dynamicModles.get(x).getCtrlType()))){//时间
                            if(entry.getValue().pag.equals(dynamicModles.get(x).getName())){
                                pamars.setParameter("begin_"+dynamicModles.get(x).getName(),entry.getValue().startimeStr);
                                pamars.setParameter("end_"+dynamicModles.get(x).getName(),entry.getValue().endtimeStr);
                            }
                        }else if("0".equals(MyStringUtil.SubZero(dynamicModles.get(x).getCtrlType()))){//0.文本搜索
                            if(entry.getValue().pag.equals(dynamicModles.get(x).getName())){
                                pamars.setParameter(dynamicModles.get(x).getName(),entry.getValue().nameStr);
                            }
                        }else if("5".equals(MyStringUtil.SubZero(dynamicModles.get(x).getCtrlType()))){//5.范围搜索
                            if(entry.getValue().pag.equals(dynamicModles.get(x).getName())){
                                pamars.setParameter("begin_"+dynamicModles.get(x).getName(),entry.getValue().startJianQu);
                                pamars.setParameter("end_"+dynamicModles.get(x).getName(),entry.getValue().endJianQu);
                            }
                        }
                    }
                }
            }
            // Ten rows per page; together with XListView.setResult this decides when load more
            // stops.
            Pager pg = new Pager();
            pg.PageIndex = page;
            pg.PageSize = 10;
            pamars.Pager = pg;
            ApiCaller2 camPc = new ApiCaller2(new GetCaiBiaoInfo(getActivity()));
            camPc.entrace(Constant.getErpUrl(getActivity()), pamars, getActivity(), false);
        } else {
            dismissLoadDialog();
            showLoadDialog();
        }
    }

    /**
     * Uses the same endpoint and gate as getCaiBiaoInfo, but pages with page_dialog and fills the
     * supplier order dialog. For a supplier summary it asks for the document list ("type" empty)
     * narrowed to the supplier's id and name; no other report type adds a type parameter here.
     */
    public void getCaiBiaoInfoByItem(XiaoShouBiaoModle bean) {
        showLoadDialog();
        if (activity.isButtonClick) {
            activity.isButtonClick = false;
            Paramats pamars = new Paramats("ReportsAction.GetPurchaseReport",mUser.rentid);
            pamars.setParameter("rentid",mUser.rentid);
            pamars.setParameter("chainid",mUser.chainid);
            pamars.setParameter("userid",mUser.userid);
            pamars.setParameter("usertoken", mUser.userToken);
            if(activity.pag==4){
                pamars.setParameter("specialStartDate", specialStartDate);
                pamars.setParameter("specialEndDate", specialEndDate);
                pamars.setParameter("dateType","special");
            }else{
                pamars.setParameter("dateType",dateType);
            }
            switch (pupType) {
                case "SupplierSummary":
                    pamars.setParameter("type","");
                    pamars.setParameter("supplyid", StringUtil.parseEmpty(bean.supplyid));
                    pamars.setParameter("supplyname", StringUtil.parseEmpty(bean.getName()));
                    break;
            }
            Pager pg = new Pager();
            pg.PageIndex = page_dialog;
            pg.PageSize = 10;
            pamars.Pager = pg;
            // Page 1 replaces the dialog list and later pages append. A page of fewer than 10 rows
            // ends load more. Example: page 2 returning 4 orders appends them and calls
            // loadMoreEnd, while a full 10 calls loadMoreComplete so the next scroll asks for page
            // 3.
            ApiCaller2 camPc = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    dismissLoadDialog();
                    activity.isButtonClick = true;
                    ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (rv != null) {
                        List<XiaoShouBiaoModle> xiaoShouBean = rv.getPersons("table", XiaoShouBiaoModle.class);
                        if (xiaoShouBean != null) {
                            if (page_dialog == 1) {
                                mSuppilerOrderAdapter.setList(xiaoShouBean);
                            } else {
                                mSuppilerOrderAdapter.addData(xiaoShouBean);
                            }
                            if (xiaoShouBean.size() < 10) {
                                mSuppilerOrderAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mSuppilerOrderAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            // With no table in the reply, load more is ended only when rows are
                            // already shown; an empty dialog keeps the empty view instead.
                            if (mSuppilerOrderAdapter.getData().size() > 0) {
                                mSuppilerOrderAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    } else {
                        if (mSuppilerOrderAdapter.getData().size() > 0) {
                            mSuppilerOrderAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }

                @Override
                public void onResponseFailed(String result) {
                    // The gate is reopened on failure as well; the load-more failure state is
                    // shown only when earlier rows exist.
                    super.onResponseFailed(result);
                    dismissLoadDialog();
                    activity.isButtonClick = true;
                    if (mSuppilerOrderAdapter.getData().size() > 0) {
                        mSuppilerOrderAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            });
            camPc.entrace(Constant.getErpUrl(getActivity()), pamars, getActivity(), false);
        } else {
            dismissLoadDialog();
            showLoadDialog();
        }
    }

    /**
     * Response handler for the main list. Both outcomes reopen the request gate and call the
     * success listener, and the loading dialog is dismissed in both.
     */
    private class GetCaiBiaoInfo extends DefaultHttpCallback {

        public GetCaiBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (iGetSucessInface != null)
                iGetSucessInface.sucess();
            activity.isButtonClick = true;
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // A refresh replaces the summary and the rows. setResult gets the row count when there
            // are rows, and -1 when the table is empty or missing.
            if (isRefLodPag == 1) {
                // The summary is replaced only on refresh, so load more keeps the header totals
                // from page 1.
                titleMaps = rv.getDataTableFieldValue("dtSummary");
                List<XiaoShouBiaoModle> xiaoShouBean = rv.getPersons("table", XiaoShouBiaoModle.class);
                if (xiaoShouBean != null) {
                    if (xiaoShouBean.size() != 0) {
                        xiaoShouBiaoModles.clear();
                        xiaoShouBiaoModles.addAll(xiaoShouBean);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(xiaoShouBean.size());
                        xListView.stopLoadMore();
                    } else {
                        xiaoShouBiaoModles.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    xiaoShouBiaoModles.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                List<XiaoShouBiaoModle> cardsfilesBean = rv.getPersons("table", XiaoShouBiaoModle.class);
                if (cardsfilesBean == null || cardsfilesBean.size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    xiaoShouBiaoModles.addAll(rv.getPersons("table", XiaoShouBiaoModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(rv.getPersons("table", XiaoShouBiaoModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // The failure text is parsed for a server message; the toast shows that message, or a
            // generic server error when it cannot be read.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (iGetSucessInface != null)
                iGetSucessInface.sucess();
            activity.isButtonClick = true;
            // A failed refresh empties the whole list; a failed load more keeps it and steps the
            // page back.
            if (isRefLodPag == 1) {
                xiaoShouBiaoModles.clear();
            } else {
                page--;
            }
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if (rv != null) {
                ToastUtil.showToast(getActivity(), rv.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }


    /**
     * 跳转仓库业务员还是供应商
     */
    public static final String PUP_SEARCH_ACTION = "jason.broadcast.PupSearch";

    /**
     * The top button jumps the list back to the header row.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_top) {
            xListView.setSelection(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens only for supplier summary rows that carry a supplier id. The dialog is sized to 90% of
     * the display width and 80% of its height; for example a 1080 x 1920 display gives 972 x 1536.
     * Once it is shown, the first page of orders is requested.
     */
    private void showOrderInfoListDialog(final XiaoShouBiaoModle bean) {
        if (!StringUtil.isSame(pupType, "SupplierSummary")) {
            return;
        }
        if (StringUtil.isEmpty(bean.supplyid)) {
            return;
        }
        final Dialog pictureDialog = new Dialog(getActivity(), R.style.Theme_Transparent);
        View pictureView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_statictics_caigou_supplier_order_list, null);
        pictureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pictureDialog.setContentView(pictureView);
        TextView tv_name = pictureView.findViewById(com.mj_library.R.id.tv_name);
        RecyclerView rvOrderList = pictureView.findViewById(R.id.rv_order_list);
        TextView tv_cancle = pictureView.findViewById(com.mj_library.R.id.tv_cancle);
        tv_cancle.setOnClickListener(v -> {
            pictureDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        MyTextUtils.setText(tv_name, bean.getName());
        ComMethodHelper.setRvLayoutManager(getActivity(), rvOrderList);
        // Each opening creates a new adapter in the shared field, and getCaiBiaoInfoByItem's
        // callbacks write to whatever adapter the field holds when the reply arrives.
        mSuppilerOrderAdapter = new CaigouSuppilerOrderAdapter(null);
        rvOrderList.setAdapter(mSuppilerOrderAdapter);
        // Load more is bound to this dialog's supplier, so later pages ask for the same supplyid.
        mSuppilerOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMoreOfSuppilerOrderList(bean));
        ComMethodHelper.setEmptyViewByRv(getActivity(), rvOrderList, mSuppilerOrderAdapter, R.layout.layout_empty_view_for_common_list);

        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = pictureDialog.getWindow().getAttributes();
        lp.height = (int) (d.getHeight() * 0.8);
        lp.width = (int) (d.getWidth() * 0.9);
        pictureDialog.getWindow().setAttributes(lp);
        // The dialog is shown only while the activity exists and is not finishing.
        if (!pictureDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            pictureDialog.show();
        }

        // Called after the dialog is set up, so the adapter exists before the first response fills
        // it.
        onRefreshOfSuppilerOrderList(bean);
    }

    private CaigouSuppilerOrderAdapter mSuppilerOrderAdapter;

    /**
     * Restarts the dialog list at page 1, which makes the callback replace rather than append.
     */
    public void onRefreshOfSuppilerOrderList(XiaoShouBiaoModle bean) {
        page_dialog = 1;
        getCaiBiaoInfoByItem(bean);
    }

    /**
     * Advances the dialog page, so the callback appends the next ten orders.
     */
    public void onLoadMoreOfSuppilerOrderList(XiaoShouBiaoModle bean) {
        page_dialog = page_dialog + 1;
        getCaiBiaoInfoByItem(bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 with RESULT_OK returns the filter controls and the chosen values. Both
        // are stored even when the fragment is hidden, and a reload from page 1 runs only while it
        // is visible to the user.
        switch (requestCode) {
            case 3:
                if (getActivity().RESULT_OK == resultCode) {
                    dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                    map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                    if (isVisibleToUser) {
                        isRefLodPag = 1;
                        page = 1;
                        getCaiBiaoInfo(page, dateType);
                    }
                }
                break;
        }
    }

}
