package com.synetec.handscannerupdate.first;
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.customer.SelectVisitorListActivity;
import com.synetec.handscannerupdate.market.PartSelectActivity;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared search-conditions screen. pag picks the page layout, each list row is one condition whose
 * values live in map under the row's position, and the last row also holds the OK, cancel and
 * reset controls.
 */
public class AllStatisticsSearchActivity extends BaseActivity implements OnClickListener {
    public static AllStatisticsSearchActivity activity;
    ListView listView;
    MyAdapter mAdapter;
    // 页面标志
    String pag = "";
    // 关联单据ID
    String refchain;
    // 4.单据来源
    String documentsource;
    /**
     * Number of rows on the current page. The row at itemNums - 1 carries the button bar, and the
     * submit loops walk this many list children.
     */
    int itemNums;
    /**
     * Condition values, keyed by row position. Positions are hard-coded per page, here and in the
     * submit checks. Inserting or moving a row shifts which key each value is stored under, and
     * the index constants in the OK handler must move with it.
     */
    Map<Integer, SaveSearchModel> map = new HashMap<>();
    // 当前选着点击的索引
    int currentSlectPosition = 0;
    // 判断进入界面是否需要标志
    int isStartPag = -1;
    /**
     * Chooses between the two 8_1 layouts. Without it the city-area row is absent and every later
     * row moves up one position.
     */
    boolean isHaveCusVipManage;//客户会员营销权限
    /**
     * On 13_1, "1" greys and disables the row 1 text at bind time. Any other value leaves it
     * enabled.
     */
    String paymentlocked = "";  //13_1该值为1就直接输入
    // 控制退货按钮显示
    String btnSalReturn;
    /**
     * On 13_1, "1" shows the cancel (stock return) button and any other value hides it.
     * btnSalReturn does the same for the OK button.
     */
    String btnStkReturn;
    /**
     * On 14_1, rows 0 and 3 are prefilled from map only when this is non-null.
     */
    private ProdMoreParmtModel prodMoreParmtModel;

    /**
     * Callback for a tax rate lookup. The receivers scale the value by 100 before storing it, so
     * it is expected as a fraction.
     */
    public interface IGetTaxrateByTaxrate {
        void taxrate(String taxrate);
    }

    /**
     * Widget references for one row. A new one is made on every bind, so nothing in it carries
     * over between rows.
     */
    class ViewHolder {
        LinearLayout lr_style_text;
        TextView tvtishi;
        TextView tv_style_text_title;
        TextView tv_style_text_context;
        LineEditText et_style_text_context;
        TextView tv_style_p; //必填的字样
        RelativeLayout rl_style_text_imgChang;
        ImageView img_style_text_imgChang;
        LinearLayout lr_style_time;// 时间选择
        TextView tv_style_time_title;
        TextView tv_style_time_chuanJiantimeStart;
        TextView tv_style_time_chuanJiantimeEnd;
        LinearLayout lr_chaXun;// 查询按钮
        TextView tv_ok;
        TextView tv_cancle;
        RelativeLayout rl_congZhiSearch; // 重置查询
        TextView tv_congZhiSearch;
        View view1;
    }

    /**
     * Builds every condition row. The layout depends on pag first and position second. Listeners
     * are attached on each bind and write back into map.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Each bind restores a row's display from map (slot 1 text, slots 2 and 3 range bounds)
         * and attaches fresh listeners. Rows not covered by a branch keep the inflated defaults.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is never reused: every call inflates a fresh row. This is why the
            // TextWatchers added below never stack up on one EditText. If rows are ever recycled,
            // each watcher must be removed or guarded first. Otherwise setText on a reused box
            // would fire an older row's watcher and write into the wrong map key.
            final ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(AllStatisticsSearchActivity.this).inflate(R.layout.item_u_allstatiscssearch,
                    null);

            holder.lr_style_text = (LinearLayout) view.findViewById(R.id.lr_style_text);
            holder.tvtishi = (TextView) view.findViewById(R.id.tishi);
            holder.tv_style_text_title = (TextView) view.findViewById(R.id.tv_style_text_title);
            holder.tv_style_text_context = (TextView) view.findViewById(R.id.tv_style_text_context);
            holder.et_style_text_context = (LineEditText) view.findViewById(R.id.et_style_text_context);
            holder.tv_style_p = (TextView) view.findViewById(R.id.tv_style_p);
            holder.rl_style_text_imgChang = (RelativeLayout) view.findViewById(R.id.rl_style_text_imgChang);
            holder.img_style_text_imgChang = (ImageView) view.findViewById(R.id.img_style_text_imgChang);

            holder.lr_style_time = (LinearLayout) view.findViewById(R.id.lr_style_time);
            holder.tv_style_time_title = (TextView) view.findViewById(R.id.tv_style_time_title);
            holder.tv_style_time_chuanJiantimeStart = (TextView) view
                    .findViewById(R.id.tv_style_time_chuanJiantimeStart);
            holder.tv_style_time_chuanJiantimeEnd = (TextView) view.findViewById(R.id.tv_style_time_chuanJiantimeEnd);

            holder.lr_chaXun = (LinearLayout) view.findViewById(R.id.lr_chaXun);
            holder.tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
            holder.tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

            holder.tv_congZhiSearch = (TextView) view.findViewById(R.id.tv_congZhiSearch); // 重置查询
            holder.rl_congZhiSearch = (RelativeLayout) view.findViewById(R.id.rl_congZhiSearch); // 重置查询

            holder.view1 = (View) view.findViewById(R.id.view1);
            view.setTag(holder);
            //设置选项的赋值和点击事件
            if ("1".equals(pag)) {// 流水查询(只有一条 供应商 从哪选)
                // Page 1: row 0 is a picker row. Row 1 reuses the time-range widgets for an amount
                // range, with lower and upper bound hints instead of dates.
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("应收账款");
                    holder.tv_style_time_chuanJiantimeStart.setHint("范围下限");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("范围上限");
                }
            } else if ("2".equals(pag)) {// 快查(只有一条 供应商 从哪选)
                // Page 2 has the same two rows as page 1, including the amount range.
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("应收账款");
                    holder.tv_style_time_chuanJiantimeStart.setHint("范围下限");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("范围上限");
                }
            } else if ("3_1".equals(pag)) {// 仓库万能搜索
                // Rows 0 and 3 use style 0, row 4 style 2, and rows 1, 2 and 5 to 10 style 1. A
                // position outside these gets no xianOrYing call and keeps the inflated layout.
                if (position == 0 || position == 3) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 2 || position == 5 || position == 6 || position == 7
                        || position == 8 || position == 9 || position == 10) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("3_2".equals(pag)) {// 仓库调拨万能搜索
                // Row 0 uses style 0; every other row uses style 1.
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);

                }
            } else if ("3_3".equals(pag)) {// 仓库盘点万能搜索
                // Row 0 style 0, row 1 style 2, all later rows style 1.
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("3_4".equals(pag)) {// (只有一条 供应商 从哪选)
                // Every row on 3_4, 3_5 and 3_6 uses the same style.
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("3_5".equals(pag)) {// (只有一条 供应商 从哪选)
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("3_6".equals(pag)) {// (只有一条 供应商 从哪选)
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("4_1".equals(pag)) {// 采购开票万能搜索
                // Same shape as 3_1, except that any position other than 0, 3 and 4 falls to style
                // 1 with no upper limit.
                if (position == 0 || position == 3) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("4_2".equals(pag)) {// 采购开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("4_3".equals(pag)) {// 采购开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("4_4".equals(pag)) {
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("4_5".equals(pag)) {
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("4_6".equals(pag)) {
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("5_1".equals(pag)) {// 销售开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("5_2".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("5_3".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("5_4".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("6_1".equals(pag)) {// 销售开票万能搜索
                // Row 2 uses style 4, unlike 3_1 and 4_1 where it is style 1.
                if (position == 0 || position == 3) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("6_2".equals(pag)) {// 销售开票万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("6_3".equals(pag)) {// 销售开票万能搜索
                xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
            } else if ("7_1".equals(pag)) {// 固定资产搜索 供应商设置
                // Row 3 (status) uses style 4; every row after 0 other than 3 uses style 1.
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {// 状态
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("7_2".equals(pag)) {// 固定资产搜索 供应商设置
                // Row 0 uses style 1; every other row uses style 4.
                if (position == 0) {//入库单查询
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 状态
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("7_3".equals(pag)) {// 固定资产搜索 供应商设置
                if (position == 0) {//入库单查询
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 状态
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("7_4".equals(pag)) {// 固定资产搜索 供应商设置
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("8_1".equals(pag) && isHaveCusVipManage) {// 客户万能搜索
                // Rows 0, 8, 9 and 15 open picker screens. Their text is restored from map on each
                // bind.
                if (position == 0 || position == 8 || position == 9 || position == 15) {// 入口3
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 1 || position == 10) {// 入口2
                    // Rows 1 and 10 are free-text inputs. Their watchers are attached further
                    // down.
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 11 || position == 12 || position == 14) {// 时间 单入口4
                    // All three date-range rows use style 3; only the title differs, and the hint
                    // is the same for all of them.
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    if (position == 11) {
                        holder.tv_style_time_title.setText("创建时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else if (position == 12) {
                        holder.tv_style_time_title.setText("最近联系时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else {
                        holder.tv_style_time_title.setText("发生业务区间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    }
                } else {// 单入口 3
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                // This is a snapshot of the row text at bind time. The click handlers below pass
                // this value, not the text at click time, until the row is bound again.
                final String contentText = holder.tv_style_text_context.getText().toString(); // 所选择内容的文字
                // 设置点击监听点
                if (position == 0 || position == 8 || position == 9 || position == 15) { // 从哪选时
                    // Icon tap: each row launches its picker with its own request code (107, 120,
                    // 121, 251), so the results can be told apart.
                    holder.rl_style_text_imgChang.setOnClickListener(v -> {
                        // Recorded before launching, so the row is known when the result arrives.
                        currentSlectPosition = position;
                        Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                        if (position == 0) {// 从哪选客户
                            intent.putExtra("data_source", "customer");
                            startActivityForResult(intent, 107);
                        } else if (position == 8) {// 从哪选客户级别
                            intent.putExtra("type", "75");
                            startActivityForResult(intent, 120);
                        } else if (position == 15) {
                            // Row 15 does not use the intent built above. It opens the visitor
                            // list directly under request code 251.
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        } else {// 从哪选客户分类
                            intent.putExtra("type", "76");
                            startActivityForResult(intent, 121);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    // Text tap opens an inline edit for rows 0, 8 and 9 with a type code per row
                    // (0, 75, 76). Row 15 instead opens the same visitor list as its icon,
                    // recording the row first.
                    holder.tv_style_text_context.setOnClickListener(v -> {
                        if (position == 0) {// 客户
                            showTopEdit(position, 0, 0, contentText);
                        } else if (position == 8) {// 客户级别
                            showTopEdit(position, 0, 75, contentText);
                        } else if (position == 9) {
                            showTopEdit(position, 0, 76, contentText);
                        } else if (position == 15) {// 跟进人
                            currentSlectPosition = position;
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }

                // Both bounds are read back from map slots 2 and 3 on each bind, so a chosen range
                // survives redraws. The third showTimeDialog argument is 0 for the start view and
                // 1 for the end view.
                if (position == 11 || position == 12 || position == 14) { // 时间段选择

                    int pag = isStartPag;
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    if (position == 11) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);    // 创建时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);        // 创建时间
                    } else if (position == 12) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);    // 最近联系时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);        // 最近联系时间
                    } else {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 4);    // 发生业务区间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 4);        // 发生业务区间
                    }
                }
                if (position == 1) {// 请输入客户电话
                    // Stores the whole text on every change, under key telPhone with an empty id.
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                if (position == 10) {// 请输入地区ID
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "areaid");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                // Rows 2 to 7 and 13 open a bottom list. Icon and text both call getbottomData
                // with the same code per row, so the two listeners must be changed together.
                if (position == 2) { // 省区域
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) { // 市区域
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 47);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 47);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) { // 客户状态
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 5) { // 所属业务员
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 6) { // 客户来源
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 7) { // 客户档案
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 13) { //银行
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("8_1".equals(pag) && !isHaveCusVipManage) {// 没有客户会员营销功能
                // The layout without the VIP feature drops the city-area row (code 47). Every row
                // from 3 on sits one position lower than in the branch above: 7 level, 8 class, 9
                // area id, 10, 11 and 13 dates, 12 bank, 14 follow-up person.
                if (position == 0 || position == 7 || position == 8 || position == 14) {// 入口3
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 1 || position == 9) {// 入口2
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 10 || position == 11 || position == 13) {// 时间 单入口4
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    if (position == 10) {
                        holder.tv_style_time_title.setText("创建时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else if (position == 11) {
                        holder.tv_style_time_title.setText("最近联系时间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    } else {
                        holder.tv_style_time_title.setText("发生业务区间");
                        holder.tv_style_time_chuanJiantimeStart.setHint("请输入时间");
                        holder.tv_style_time_chuanJiantimeEnd.setHint("请输入时间");
                    }
                } else {// 单入口 3
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentText = holder.tv_style_text_context.getText().toString(); // 所选择内容的文字
                // 设置点击监听点
                if (position == 0 || position == 7 || position == 8 || position == 14) { // 从哪选时
                    // Same pickers as the VIP layout, one position lower: 7 level (120), 8 class
                    // (121), 14 visitor list (251).
                    holder.rl_style_text_imgChang.setOnClickListener(v -> {
                        currentSlectPosition = position;
                        Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                        if (position == 0) {// 从哪选客户
                            intent.putExtra("data_source", "customer");
                            startActivityForResult(intent, 107);
                        } else if (position == 7) {// 从哪选客户级别
                            intent.putExtra("type", "75");
                            startActivityForResult(intent, 120);
                        } else if (position == 14) {
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        } else {// 从哪选客户分类
                            intent.putExtra("type", "76");
                            startActivityForResult(intent, 121);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    holder.tv_style_text_context.setOnClickListener(v -> {
                        if (position == 0) {// 客户
                            showTopEdit(position, 0, 0, contentText);
                        } else if (position == 7) {// 客户级别
                            showTopEdit(position, 0, 75, contentText);
                        } else if (position == 8) {// 客户分类
                            showTopEdit(position, 0, 76, contentText);
                        } else if (position == 14) {
                            currentSlectPosition = position;
                            MyAppUtils.startActivityForResult(AllStatisticsSearchActivity.this, SelectVisitorListActivity.class, 251);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }

                if (position == 10 || position == 11 || position == 13) { // 时间段选择
                    int pag = isStartPag;

                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    if (position == 10) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);    // 创建时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);        // 创建时间
                    } else if (position == 11) {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);    // 最近联系时间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);        // 最近联系时间
                    } else {
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 4);    // 发生业务区间
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 4);        // 发生业务区间
                    }
                }
                if (position == 1) {// 请输入客户电话
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                if (position == 9) {// 请输入地区ID
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "areaid");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                // Without the city row, the codes shift up one row: 3 uses 21, 4 uses 22, 5 uses
                // 30, 6 uses 43, 12 uses 46.
                if (position == 2) { // 省区域
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 31);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) { // 客户状态
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) { // 所属业务员
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 5) { // 客户来源
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 6) { // 客户档案
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 43);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 12) { //银行
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 46);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("8_2".equals(pag)) {// 客户级别
                // Row 0 is the supplier picker, row 1 a phone input, and rows 2 to 5 bottom lists.
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                // Bind-time snapshot passed to the inline edit for row 0.
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) {
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 1, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                if (position == 1) {// 请输入客户级别联系电话
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
                // Rows 2 to 5 open bottom lists by code. 21, 22 and 30 are the same codes used by
                // other rows on other pages.
                if (position == 2) { // 客户级别折扣率
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 32);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 32);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) { // 开单价格
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 21);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) { // 默认仓库
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 22);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 5) { // 启用级别
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 30);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("8_3".equals(pag)) {// 客户品牌
                if (position == 0) {// 品牌
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("8_4".equals(pag)) {// 客户会员营销
                if (position == 0) {// 客户会员营销
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("9_1".equals(pag)) {// 员工万能搜索
                // Rows 0, 5 and 6 are pickers: supplier (100), staff (101) and department (102).
                // Their inline edits use type codes 1, 9 and 10.
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    if (position == 0) { // 从哪选供应商
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "supplier");
                                startActivityForResult(intent, 100);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 1, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 5) { // 从哪选员工
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 101);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 9, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 6) { // 从哪选部门
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "department");
                                startActivityForResult(intent, 102);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 10, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else {
                    if (position == 3) {
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        // setText runs before the watcher is attached, so restoring the stored
                        // value does not write it back into map.
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 4) {//所属部门
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else {
                                    getbottomData(position, 19);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else {
                                    getbottomData(position, 19);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {// 日期
                        // Rows 1 and 2 are date ranges. Any later row not handled above also lands
                        // here and gets the review-date title.
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        if (position == 1) {
                            holder.tv_style_time_title.setText("开单日期");
                            holder.tv_style_time_chuanJiantimeStart.setHint("");
                            holder.tv_style_time_chuanJiantimeEnd.setHint("");
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        } else {
                            holder.tv_style_time_title.setText("审核日期");
                            holder.tv_style_time_chuanJiantimeStart.setHint("");
                            holder.tv_style_time_chuanJiantimeEnd.setHint("");
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);
                        }
                    }
                }
            } else if ("9_2".equals(pag)) {// 部门万能搜索
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    // These are only hint texts; no value is put into map here.
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                }
            } else if ("9_3".equals(pag)) {// 供应商开单
                // Hidden by default on this page. Rows 0, 1, 2, 3 and 5 switch it back on below,
                // the same rows the submit check refuses to leave empty.
                holder.tvtishi.setVisibility(View.INVISIBLE);
                // Seeding runs before the row is laid out further down. That way the
                // setText(getMapModel(...)) calls below show the seeded defaults in the same bind.
                if (isStartPag == -1) {
                    if (position == 5) {// 入库类型
                        // The default inbound type is seeded with id "1". Setting isStartPag at
                        // row 5 closes the first-pass window. This relies on row 3 being bound
                        // before row 5, as on a first top-down layout, so that the billing type
                        // default is already stored.
                        saveMapModel(position, "1", "一般入库", "", "", "inWhidType");
                        isStartPag = -99;
                    }
                    if (position == 3) {// 开票类型
                        Map<String, Object> map = new HashMap<>();
                        // A missing preference reads as empty and takes the else branch. That
                        // branch stores the receipt default with id "-".
                        String purchaseTaxType = AppContext.getInstance().get("purchaseTaxType") != null ? AppContext
                                .getInstance().get("purchaseTaxType")
                                .toString() : "";
                        if (!StringUtil.isEmpty(purchaseTaxType)) {
                            // Only these four codes are recognised. Any other non-empty value
                            // leaves the local map empty before its id and name are read back.
                            switch (purchaseTaxType) {
                                case "+":
                                    map.put("name", "普通发票");
                                    map.put("id", "+");
                                    break;
                                case "*":
                                    map.put("name", "增值税发票");
                                    map.put("id", "*");
                                    break;
                                case "!":
                                    map.put("name", "小规模纳税发票");
                                    map.put("id", "!");
                                    break;
                                case "-":
                                    map.put("name", "收据和不开票");
                                    map.put("id", "-");
                                    break;
                                default:
                                    break;
                            }
                            purchaseTaxType = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                            String contentStr = StringUtil.getMapValue(map, "name");
                            saveMapModel(position, purchaseTaxType, contentStr, "", "", "billingtype");
                            // The rate comes back through the callback. The row 4 update and the
                            // redraw happen there, not at this point.
                            getReportsActionGetTaxrateByTaxtype(purchaseTaxType, new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    // The looked-up rate is scaled to a percentage for display and
                                    // storage, e.g. a rate of 0.13 times 100 gives 13.
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    // The rate goes into the next row, position 4, which is the
                                    // tax rate row. One value is kept: if row 4's id is "-1" and
                                    // it already holds a rate above 0, it is not overwritten. If
                                    // row 4's id is "-1" and its value is 0 or less, the looked-up
                                    // rate replaces it. notifyDataSetChanged then rebinds so row 4
                                    // shows the new value.
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {// 收据和不开
                            // With no purchase tax preference, the page defaults to receipt (id
                            // "-") and looks up its rate the same way as the branch above.
                            saveMapModel(position, "-", "收据和不开票", "", "", "billingtype");
                            getReportsActionGetTaxrateByTaxtype("-", new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }
                if (position == 0) {// 供应商
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tvtishi.setVisibility(View.VISIBLE);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            // The supplier picker on this page gets the extra tag 1; the other
                            // supplier pickers do not.
                            intent.putExtra("tag", 1);
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 22, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) {// 税率
                    // Style 5 is used only for this tax rate row here and on 10_2.
                    xianOrYing(5, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    // Stored exactly as typed. The 100 ceiling is enforced only when OK is
                    // pressed.
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 4) {
                                saveMapModel(position, "", s.toString(), "", "", "taxrate");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 7 || position == 8) {// 运费、备注
                    // Row 7 is the freight amount and row 8 the remark; row 6 is the freight type
                    // list. The OK check requires rows 6 and 7 to be filled together.
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 7) {// 运费输入框
                                saveMapModel(position, "", s.toString(), "", "", "totalfreight");
                            } else if (position == 8) {// 备注输入框
                                saveMapModel(position, "", s.toString(), "", "", "remark");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    // Marks the required list rows. Row 6 (freight type) stays unmarked.
                    if (position == 1 || position == 2 || position == 3 || position == 5) {
                        holder.tvtishi.setVisibility(View.VISIBLE);
                    }
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {// 入库类型
                                getbottomData(position, 42);
                            } else if (position == 6) {// 运费类型
                                getbottomData(position, 23);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {// 入库类型
                                getbottomData(position, 42);
                            } else if (position == 6) {// 运费类型
                                getbottomData(position, 23);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // This page continues into adding parts, so the OK label changes and reset is
                // hidden along with its divider.
                holder.tv_ok.setText("添加配件");
                holder.tv_congZhiSearch.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
            } else if ("10_1".equals(pag)) {// 采购退货退货单查询
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {// 从哪选供应商
                                intent.putExtra("data_source", "supplier");
                                startActivityForResult(intent, 100);
                            } else if (position == 5) {// 从哪选员工
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 101);
                            } else if (position == 6) {// 从哪选部门
                                intent.putExtra("data_source", "department");
                                startActivityForResult(intent, 102);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {// 供应商
                                showTopEdit(position, 0, 1, contentStr);
                            } else if (position == 5) {// 员工
                                showTopEdit(position, 0, 9, contentStr);
                            } else if (position == 6) {// 部门
                                showTopEdit(position, 0, 10, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    if (position == 3) {
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 4) {//所属部门
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else if (position == 5) {
                                    getbottomData(position, 29);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 4) {
                                    getbottomData(position, 20);
                                } else if (position == 5) {
                                    getbottomData(position, 29);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {// 日期
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        if (position == 1) {
                            holder.tv_style_time_title.setText("开单日期");
                        } else {
                            holder.tv_style_time_title.setText("审核日期");
                        }
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        if (position == 1) {
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        } else {
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 3);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 3);
                        }
                    }
                }
            } else if ("10_2".equals(pag)) {// 采购退货需求二次编辑
                // Unlike 9_3, this page seeds only the billing type. No inbound-type default is
                // stored.
                if (isStartPag == -1) {
                    if (position == 3) {// 开票类型
                        Map<String, Object> map = new HashMap<>();
                        // Reads purReturnTaxType, not purchaseTaxType. The code-to-label table is
                        // the same as on 9_3.
                        String purReturnTaxType = AppContext.getInstance().get("purReturnTaxType") !=
                                null ? AppContext
                                .getInstance().get("purReturnTaxType")
                                .toString() : "";
                        if (!StringUtil.isEmpty(purReturnTaxType)) {
                            switch (purReturnTaxType) {
                                case "+":
                                    map.put("name", "普通发票");
                                    map.put("id", "+");
                                    break;
                                case "*":
                                    map.put("name", "增值税发票");
                                    map.put("id", "*");
                                    break;
                                case "!":
                                    map.put("name", "小规模纳税发票");
                                    map.put("id", "!");
                                    break;
                                case "-":
                                    map.put("name", "收据和不开票");
                                    map.put("id", "-");
                                    break;
                                default:
                                    break;
                            }
                            purReturnTaxType = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                            String contentStr = StringUtil.getMapValue(map, "name");
                            saveMapModel(position, purReturnTaxType, contentStr, "", "", "billingtype");
                            getReportsActionGetTaxrateByTaxtype(purReturnTaxType, new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            saveMapModel(position, "-", "收据和不开票", "", "", "billingtype");
                            getReportsActionGetTaxrateByTaxtype("-", new IGetTaxrateByTaxrate() {

                                @Override
                                public void taxrate(String tx) {
                                    String taxrate = MyDoubleUtils.multiplyDouble(tx, "100");
                                    if (!StringUtil.isSame(getMapModel(position + 1, 0), "-1") ||
                                            StringUtil.isSame(getMapModel(position + 1, 0), "-1") && MyIntegerUtils
                                            .parseDouble(getMapModel(position + 1, 1)) <= 0) {
                                        saveMapModel(position + 1, "", taxrate, "", "", "taxrate");
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        // isStartPag is set inside the position 3 branch, so only binding row 3
                        // ends the first pass on this page.
                        isStartPag = -99;
                    }
                }
                if (position == 0) {// 供应商
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tvtishi.setVisibility(View.VISIBLE);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            intent.putExtra("tag", 1);
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 22, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 4) {// 税率
                    xianOrYing(5, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 4) {
                                saveMapModel(position, "", s.toString(), "", "", "taxrate");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position != 1 && position != 2 && position != 3 && position != 5) {// 运费、备注
                    // Any row other than 0 to 5 lands here as an edit box. Only 6 (freight) and 7
                    // (remark) save their text.
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 6) {// 运费输入框
                                saveMapModel(position, "", s.toString(), "", "", "totalfreight");
                            } else if (position == 7) {// 备注输入框
                                saveMapModel(position, "", s.toString(), "", "", "remark");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    // Rows 1, 2, 3 and 5 are list rows. Only 1 to 3 show the required mark,
                    // matching this page's OK check, which covers rows 0 to 3.
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    if (position == 1 || position == 2 || position == 3) {
                        holder.tvtishi.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvtishi.setVisibility(View.INVISIBLE);
                    }
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {
                                getbottomData(position, 37);
                            } else if (position == 8) {
                                getbottomData(position, 67);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 结算方式
                                getbottomData(position, 21);
                            } else if (position == 2) {// 运输方式
                                getbottomData(position, 22);
                            } else if (position == 3) {// 开票类型
                                getbottomData(position, 39);
                            } else if (position == 5) {
                                getbottomData(position, 37);
                            } else if (position == 8) {
                                getbottomData(position, 67);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                holder.tv_ok.setText("添加配件");
                holder.tv_congZhiSearch.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
            } else if ("11_1".equals(pag)) {// 物流出货查询
                // Rows 0, 5 and 6 accept either typing or a camera scan. Each scan uses its own
                // request code: 99, 105 or 106.
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                // This counter lets only the first onHasPermission call on this
                                // listener open the scanner. A new listener, with a fresh count,
                                // is created on every tap, so each tap can launch at most one
                                // scan.
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        if (position == 0) {
                                            startActivityForResult(intent, 99);
                                        } else if (position == 5) {
                                            startActivityForResult(intent, 105);
                                        } else if (position == 6) {
                                            startActivityForResult(intent, 106);
                                        }
                                    }


                                }

                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Each row stores under its own key: doc, deliverynumber or numberlogistics.
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            } else if (position == 5) {
                                saveMapModel(position, "", s.toString(), "", "", "deliverynumber");
                            } else if (position == 6) {
                                saveMapModel(position, "", s.toString(), "", "", "numberlogistics");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    if (position == 1 || position == 2 || position == 7) {
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 1) {// 从哪选开单客户
                                    intent.putExtra("data_source", "customer");
                                    startActivityForResult(intent, 107);
                                } else if (position == 2) {// 从哪选经办人
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                } else if (position == 7) {// 从哪选物流公司
                                    intent.putExtra("data_source", "freight_company");
                                    startActivityForResult(intent, 108);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 1) {// 开单客户
                                    showTopEdit(position, 0, 0, contentStr);
                                } else if (position == 2) {// 经办人
                                    showTopEdit(position, 0, 11, contentStr);
                                } else if (position == 7) {// 物流公司
                                    showTopEdit(position, 0, 4, contentStr);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 3 || position == 4 || position == 9) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                } else if (position == 9) {
                                    getbottomData(position, 27);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                } else if (position == 9) {
                                    getbottomData(position, 27);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        String startTime = getMapModel(position, 2);
                        holder.tv_style_time_chuanJiantimeStart.setText(startTime);
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        // Here the read-back above runs before seeding. On the first bind the
                        // texts are overwritten with the defaults and saved. While isStartPag
                        // stays -1, every bind of this row resets the range to the default,
                        // including a range the user picked.
                        if (isStartPag == -1) {
                            // The default range runs from the first day of the current month
                            // through today.
                            String nowMonthFirstDay = MyTimeUtils.getNowMonthFirstDay();
                            String time = MyTimeUtils.getTime1();
                            holder.tv_style_time_chuanJiantimeStart.setText(nowMonthFirstDay);
                            holder.tv_style_time_chuanJiantimeEnd.setText(time);
                            saveMapModel(position, "", "", nowMonthFirstDay, time, "billingdate");
                        }
                    }
                }
            } else if ("11_1_1".equals(pag)) {// 物流出货查询
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        if (position == 0) {
                                            startActivityForResult(intent, 99);
                                        }
                                    }

                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    if (position == 1 || position == 2 || position == 5) {
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 1) {// 从哪选开单客户
                                    intent.putExtra("data_source", "customer");
                                    startActivityForResult(intent, 107);
                                } else if (position == 2) {// 从哪选经办人
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                } else if (position == 5) {// 从哪选物流公司
                                    intent.putExtra("data_source", "freight_company");
                                    startActivityForResult(intent, 108);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 1) {// 开单客户
                                    showTopEdit(position, 0, 0, contentStr);
                                } else if (position == 2) {// 经办人
                                    showTopEdit(position, 0, 11, contentStr);
                                } else if (position == 5) {// 物流公司
                                    showTopEdit(position, 0, 4, contentStr);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 3 || position == 4) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 3) {
                                    getbottomData(position, 21);
                                } else if (position == 4) {
                                    getbottomData(position, 22);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        String startTime = getMapModel(position, 2);
                        holder.tv_style_time_chuanJiantimeStart.setText(startTime);
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        if (isStartPag == -1) {
                            String nowMonthFirstDay = MyTimeUtils.getNowMonthFirstDay();
                            String time = MyTimeUtils.getTime1();
                            holder.tv_style_time_chuanJiantimeStart.setText(nowMonthFirstDay);
                            holder.tv_style_time_chuanJiantimeEnd.setText(time);
                            saveMapModel(position, "", "", nowMonthFirstDay, time, "billingdate");
                        }
                    }
                }
            } else if ("11_2".equals(pag)) {//物流收货查询
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        if (position == 0) {
                                            startActivityForResult(intent, 99);
                                        }
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    if (position == 1 || position == 2) {
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 1) {// 从哪选开单客户
                                    intent.putExtra("data_source", "customer");
                                    startActivityForResult(intent, 107);
                                } else if (position == 2) {// 从哪选经办人
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 1) {// 开单客户
                                    showTopEdit(position, 0, 0, contentStr);
                                } else if (position == 2) {// 经办人
                                    showTopEdit(position, 0, 11, contentStr);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        if (position == 3 || position == 4 || position == 5) {
                            xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                    holder.et_style_text_context, holder.rl_style_text_imgChang,
                                    holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                            holder.tv_style_text_context.setText(getMapModel(position, 1));
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (position == 3) {
                                        getbottomData(position, 21);
                                    } else if (position == 4) {
                                        getbottomData(position, 22);
                                    } else if (position == 5) {
                                        getbottomData(position, 41);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (position == 3) {
                                        getbottomData(position, 21);
                                    } else if (position == 4) {
                                        getbottomData(position, 22);
                                    } else if (position == 5) {
                                        getbottomData(position, 41);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {// 创建时间
                            xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title,
                                    holder.tv_style_text_context, holder.et_style_text_context,
                                    holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                            holder.tv_style_time_title.setText("创建时间");
                            // Seeding comes before the read-back below. The first bind therefore
                            // stores the last-30-days range and then displays it from map.
                            if (isStartPag == -1) {
                                String old30Days = MyTimeUtils.getOld30Dates();
                                String time = MyTimeUtils.getTime1();
                                holder.tv_style_time_chuanJiantimeStart.setText(old30Days);
                                holder.tv_style_time_chuanJiantimeEnd.setText(time);
                                saveMapModel(position, "", "", old30Days, time, "billingdate");
                            }
                            holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                            holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                            showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                            showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                        }
                    }
                }
            } else if ("11_3".equals(pag)) {//物流收货结算查询
                if (position == 0) {//doc
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 2) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {// 创建时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("11_4".equals(pag)) {//物流代收款查询
                if (position == 0 || position == 5 || position == 6) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 2 || position == 7) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4 || position == 5 || position == 9) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 创建时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                }
            } else if ("11_5".equals(pag)) {//物流回款单查询
                if (position == 0 || position == 1) {//物流公司
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {//回款单号
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("11_6".equals(pag)) {//物流开票申请查询

                if (position == 0) {//doc
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);

                } else if (position == 1 || position == 2) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 6) {// 申请时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("时间间区");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("11_7".equals(pag)) {//物流开票订单查询

                // Rows 0, 3, 5 and 6 accept typing or a scan, under request codes 99, 106, 131 and
                // 132.
                if (position == 0 || position == 3 || position == 5 || position == 6) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        if (position == 0) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 99);
                                        } else if (position == 3) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 106);
                                        } else if (position == 5) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 131);
                                        } else if (position == 6) {
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 132);
                                        }
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 0) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            } else if (position == 3) {
                                saveMapModel(position, "", s.toString(), "", "", "numberlogistics");
                            } else if (position == 5) {
                                saveMapModel(position, "", s.toString(), "", "", "deliverybatch");
                            } else if (position == 6) {
                                saveMapModel(position, "", s.toString(), "", "", "markdocno");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                } else if (position == 7) {// 物流单生成时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("时间间区");
                    if (isStartPag == -1) {
                        String old1Data = MyTimeUtils.getOld1Datas();
                        String day = MyTimeUtils.getTime1();
                        holder.tv_style_time_chuanJiantimeStart.setText(old1Data);
                        holder.tv_style_time_chuanJiantimeEnd.setText(day);
                        saveMapModel(position, "", "", old1Data, day, "billingdate");
                    }

                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    // Here the picker is attached to the icon itself, not to its surrounding
                    // layout as on most pages.
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 1) {// 从哪选客户
                                intent.putExtra("data_source", "customer");
                                startActivityForResult(intent, 107);
                            } else if (position == 2) {// 从哪选员工
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 104);
                            } else if (position == 4) {// 从哪选物流公司
                                intent.putExtra("data_source", "freight_company");
                                startActivityForResult(intent, 108);
                            } else if (position == 5) {//联系人
                                intent.putExtra("data_source", "link_man");
                                startActivityForResult(intent, 124);
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {
                                showTopEdit(position, 0, 0, contentStr);
                            } else if (position == 2) {
                                showTopEdit(position, 0, 17, contentStr);
                            } else if (position == 4) {// 物流公司
                                showTopEdit(position, 0, 4, contentStr);
                            } else if (position == 5) {//联系人
                                showTopEdit(position, 0, 16, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }
            } else if ("12_1".equals(pag)) {// 快递单录入

                // The express entry page has two layouts, chosen by the entryAndexitWays setting.
                // Only an exact "1" picks this one; a missing setting reads as empty and takes the
                // else layout.
                if (StringUtil.isSame(AppContext.getInstance().get("entryAndexitWays") != null ?
                        AppContext.getInstance().get("entryAndexitWays").toString() : "", "1")) {
                    if (position == 0) {// 物流单号
                        xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                    int a = 0;

                                    @Override
                                    public void onHasPermission(String permissionType) {
                                        a++;
                                        if (a == 1) {
                                            currentSlectPosition = position;
                                            Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 99);
                                        }
                                    }
                                });
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 1) {//物流公司
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "sourceunit");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 2) {// 经办人
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentStr = holder.tv_style_text_context.getText().toString();
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                intent.putExtra("data_source", "staff");
                                startActivityForResult(intent, 104);

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopEdit(position, 0, 11, contentStr);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 3) {//收货客户
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 5 || position == 6) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        if (position == 5) {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else if (position == 4) {// 开单日期
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_time_title.setText("开单日期");
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                    }
                } else {
                    // This layout adds a warehouse row at position 2. Every later row moves down
                    // one: staff 3, code 26 at 4, date at 5, code 22 at 6, code 21 at 7.
                    if (position == 0) {// 物流单号
                        xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new
                                        String[]{Manifest.permission.CAMERA}, new PermissionManger
                                        .HasPermissionListener() {
                                    int a = 0;

                                    @Override
                                    public void onHasPermission(String permissionType) {
                                        a++;
                                        if (a == 1) {
                                            currentSlectPosition = position;
                                            Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                            intent.putExtra("morevalue", 1);
                                            startActivityForResult(intent, 99);
                                        }
                                    }

                                });
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "doc");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 1) {//物流公司
                        xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.et_style_text_context.setText(getMapModel(position, 1));
                        holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                saveMapModel(position, "", s.toString(), "", "", "sourceunit");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else if (position == 2 || position == 3) {// 仓库、经办人
                        xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        final String contentText = holder.tv_style_text_context.getText().toString();
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is set on both the icon path and the text path, so it
                                // is in place whichever one the user taps for rows 2 and 3.
                                AppContext.getInstance().put("warehouseSearch", "1");
                                currentSlectPosition = position;
                                Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                        AllSearchHistoryActivity.class);
                                if (position == 2) {
                                    intent.putExtra("data_source", "store");
                                    startActivityForResult(intent, 103);
                                } else if (position == 3) {
                                    intent.putExtra("data_source", "staff");
                                    startActivityForResult(intent, 104);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppContext.getInstance().put("warehouseSearch", "1");
                                if (position == 2) {
                                    showTopEdit(position, 0, 12, contentText);
                                } else if (position == 3) {
                                    showTopEdit(position, 0, 11, contentText);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 4) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));
                        holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getbottomData(position, 26);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (position == 6 || position == 7) {
                        xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_text_context.setText(getMapModel(position, 1));

                        if (position == 6) {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 22);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getbottomData(position, 21);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else if (position == 5) {// 开单日期
                        xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                                holder.et_style_text_context, holder.rl_style_text_imgChang,
                                holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                        holder.tv_style_time_title.setText("开单日期");
                        holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                        holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                        showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                        showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                    }
                }
            } else if ("12_2".equals(pag)) {// 快递盘点录入 确定查询条件
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);

                    // The icon is wired before the text is restored. What matters is that the
                    // restore still comes before the watcher.
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        startActivityForResult(intent, 99);
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "doc");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 1) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentText = holder.tv_style_text_context.getText().toString();
                    if (position == 1) {
                        holder.rl_style_text_imgChang.setOnClickListener(v -> {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "staff");
                            startActivityForResult(intent, 101);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        holder.tv_style_text_context.setOnClickListener(v -> {
                            showTopEdit(position, 0, 9, contentText);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                } else if (position == 2 || position == 3) {//是否上架 是否盈亏
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    if (position == 2) {        //yes 或者no
                        holder.tv_style_text_context.setOnClickListener(v -> {
                            getbottomData(position, 24);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        holder.img_style_text_imgChang.setOnClickListener(v -> {
                            getbottomData(position, 24);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else if (position == 3) {//是否盈亏
                        holder.tv_style_text_context.setOnClickListener(v -> {
                            getbottomData(position, 25);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        holder.img_style_text_imgChang.setOnClickListener(v -> {
                            getbottomData(position, 25);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                } else if (position == 4) {// 盘点日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("盘点日期");
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    // Both bounds pass mode 2, which no other page uses.
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 2);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 2);
                }

            } else if ("12_3".equals(pag)) {//客户收货结算查询
                if (position == 0) {//doc

                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("12_4".equals(pag)) {//客户回款单查询
                if (position == 0) {//客户名称

                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1 || position == 3) {// 回款单号/银行账号
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {// 开单日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("开单日期");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                }

            } else if ("12_5".equals(pag)) {//供应商付款单查询
                if (position == 0) {//客户名称

                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {// 银行账号
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {// 回款单号
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }

            } else if ("12_6".equals(pag)) {//供应商回款单查询
                if (position == 0) {//客户名称
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 1) {// 退款单号/银行账号
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 3) {// 创建时间
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("创建时间");
                    holder.tv_style_time_chuanJiantimeStart.setHint("2015-10-1");
                    holder.tv_style_time_chuanJiantimeEnd.setHint("2016-12-1");
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("12_7".equals(pag)) {//双录退款单录入查询
                if (position == 0 || position == 1) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 2) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
            } else if ("13_1".equals(pag)) {// 销售退货万能搜索
                String returnType;
                String contentStr;
                if (isStartPag == -1) {
                    if (position == 5) {// 开票类型
                        Map<String, Object> map = new HashMap<>();
                        // Only "+", "*" and "-" are mapped on this page. "!" is not, unlike 9_3
                        // and 10_2, and "-" is labelled 收据 rather than 收据和不开票.
                        returnType = AppContext.getInstance().get("salReturnTaxType") != null ?
                                AppContext
                                        .getInstance().get("salReturnTaxType").toString() : "";
                        if (!StringUtil.isEmpty(returnType)) {
                            switch (returnType) {
                                case "+":
                                    map.put("name", "普通发票");
                                    map.put("id", "+");
                                    break;
                                case "*":
                                    map.put("name", "增值税发票");
                                    map.put("id", "*");
                                    break;
                                case "-":
                                    map.put("name", "收据");
                                    map.put("id", "-");
                                    break;
                                default:
                                    break;
                            }
                            returnType = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                            contentStr = StringUtil.getMapValue(map, "name");
                            saveMapModel(position, returnType, contentStr, "", "", "billingtype");
                        } else {
                            saveMapModel(position, "-", "收据", "", "", "billingtype");
                        }
                        // The first-pass window closes at row 5, after the billing type is stored.
                        isStartPag = -99;
                    }
                }
                if (position == 0 || position == 3 || position == 7) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    // Cleared on every bind of rows 0, 3 and 7.
                    AppContext.getInstance().put("isLogsticClickPsSearch", null);
                    // Rows 0, 3 and 7 force the icon visible and the text enabled. The
                    // paymentlocked rule at the end of this branch is applied afterwards.
                    holder.rl_style_text_imgChang.setVisibility(View.VISIBLE);
                    holder.tv_style_text_context.setBackgroundResource(R.drawable.textround14);
                    holder.tv_style_text_context.setEnabled(true);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr2 = holder.tv_style_text_context.getText().toString();
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {// 从哪选客户
                                // The customer row opens MarketCatSearchActivity with pag "1"
                                // under request code 200, not the history picker. The intent built
                                // above is not used on this path.
                                Intent intent1 = new Intent(AllStatisticsSearchActivity.this, MarketCatSearchActivity.class);
                                intent1.putExtra("pag", "1");
                                startActivityForResult(intent1, 200);
                            } else if (position == 7) {//物流公司
                                intent.putExtra("data_source", "freight_company");
                                startActivityForResult(intent, 108);
                            } else if (position == 3) {//从哪选部门
                                intent.putExtra("data_source", "department");
                                startActivityForResult(intent, 102);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {
                                showTopEdit(position, 0, 21, contentStr2);
                            } else if (position == 7) {//物流公司
                                showTopEdit(position, 0, 4, contentStr2);
                            } else if (position == 3) {//部门
                                showTopEdit(position, 0, 10, contentStr2);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 6 || position == 8 || position == 9) {
                    if (position == 8) {// 冲减退货款
                        // The input type is set before xianOrYing styles the row. Because rows are
                        // never recycled, rows 6 and 9 keep the inflated default type and need no
                        // reset.
                        holder.et_style_text_context.setInputType(12290);
                    }
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (position == 6) {
                                saveMapModel(position, "", s.toString(), "", "", "billnumber");
                            } else if (position == 8) {
                                saveMapModel(position, "", s.toString(), "", "", "reductionamount");
                            } else if (position == 9) {// 备注
                                saveMapModel(position, "", s.toString(), "", "", "remark");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Only zero or negative reductions are kept. For example, "-50" stays;
                            // "20" is first stored by onTextChanged, then wiped here with a toast.
                            // Clearing the box fires this watcher again, so reductionamount ends
                            // up stored as an empty string.
                            if (position == 8) {
                                if (MyIntegerUtils.parseDouble(s.toString()) > 0) {
                                    holder.et_style_text_context.setText("");
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "减收金额只能输入小于0的数值哦！");
                                }
                            }

                        }
                    });
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {
                                // Only the text tap sets billtypeST. The icon tap opens the same
                                // list with code 21 without setting it.
                                AppContext.getInstance().put("billtypeST", true);
                                getbottomData(position, 21);
                            } else if (position == 2) {
                                getbottomData(position, 22);
                            } else if (position == 4) {
                                getbottomData(position, 26);
                            } else if (position == 5) {
                                getbottomData(position, 28);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {
                                getbottomData(position, 21);
                            } else if (position == 2) {
                                getbottomData(position, 22);
                            } else if (position == 4) {
                                getbottomData(position, 26);
                            } else if (position == 5) {
                                getbottomData(position, 28);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                holder.tv_cancle.setText("按库存退货");
                if (getIntent().hasExtra("isLogsticPSInfoCusDetail")) {
                    holder.tv_ok.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_ok.setVisibility(View.VISIBLE);
                    holder.tv_ok.setText("按销售退货");
                }
                if (position == 0 || position == 1 || position == 2) {
                    holder.tvtishi.setVisibility(View.VISIBLE);
                }
                // Runs last for this page. It greys and disables row 1 when paymentlocked is "1",
                // and otherwise restores the normal background and enables the text. It applies to
                // every row, so it also overrides the settings made for rows 0, 3 and 7 above.
                if (position == 1 && StringUtil.isSame(paymentlocked, "1")) {
                    holder.tv_style_text_context.setBackgroundColor(Color.parseColor("#D7D7D7"));
                    holder.tv_style_text_context.setEnabled(false);
                } else {
                    holder.tv_style_text_context.setBackgroundResource(R.drawable.textround14);
                    holder.tv_style_text_context.setEnabled(true);
                }
            } else if ("13_2".equals(pag)) {
                // 店员账号
                if (position == 0) {
                    // Row 0 is the only date range. Row 4 is a list, and every other row is an
                    // edit box.
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                } else if (position == 4) {// 服务项目
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                }
                String contentStr = holder.tv_style_text_context.getText().toString();
                // 创建时间
                holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                // Every row reads its range slots back, but only row 0 uses the range widgets.
                holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));

                if (position == 0) {// 创建时间
                    // The start bound passes mode 1 and the end bound mode 0; other pages pass the
                    // same mode to both.
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 1);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                }
                // 监听输入框的变化
                holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                    // The watcher is attached on every row; only rows 1 to 3 store anything.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (position == 1) {
                            saveMapModel(position, "", s.toString(), "", "", "zhangHao");
                        } else if (position == 2) {
                            saveMapModel(position, "", s.toString(), "", "", "xingMing");
                        } else if (position == 3) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                if (position == 4) {// 服务项目判断
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 40);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getbottomData(position, 40);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                if (position == 1 || position == 2 || position == 3) {
                    // The restore runs after the watcher is attached, so this setText fires
                    // onTextChanged. That stores the same text again under the row's key. Rows
                    // elsewhere restore first and attach afterwards, which avoids the write.
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                }
            } else if ("14_1".equals(pag)) {// 配件
                if (position == 0 || position == 3) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    // Prefill happens only when a ProdMoreParmtModel exists. Otherwise the box
                    // starts empty even if map holds a value.
                    if (prodMoreParmtModel != null) {
                        if (position == 0) {
                            holder.et_style_text_context.setText(getMapModel(position, 1));
                        }
                    }
                    if (prodMoreParmtModel != null) {
                        if (position == 3) {
                            holder.et_style_text_context.setText(getMapModel(position, 1));
                        }
                    }
                } else {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    // 监听选择
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            // Brand, vehicle series and origin pickers use request codes 300, 301
                            // and 302.
                            if (position == 1) {
                                intent.putExtra("data_source", "product");
                                startActivityForResult(intent, 300);
                            } else if (position == 2) {
                                intent.putExtra("data_source", "fitcar");
                                startActivityForResult(intent, 301);
                            } else if (position == 4) {
                                intent.putExtra("data_source", "place_origin");
                                startActivityForResult(intent, 302);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {// 品牌
                                showTopEdit(position, 0, 2, contentStr);
                            } else if (position == 2) {// 车系
                                showTopEdit(position, 0, 3, contentStr);
                            } else if (position == 4) {// 产地
                                showTopEdit(position, 0, 7, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                String contentStr = holder.tv_style_text_context.getText().toString();
                // 监听输入框的变化
                holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                    // The watcher goes on every row's edit box. Only rows 0 and 3 are edit rows on
                    // this page, and only they save.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (position == 0) {
                            saveMapModel(position, "", s.toString(), "", "", "drawingNo");
                        } else if (position == 3) {
                            saveMapModel(position, "", s.toString(), "", "", "productSpec");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } else if ("15_1".equals(pag)) {// 只有供应商从哪选
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) { // 从哪选供应商
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            startActivityForResult(intent, 100);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 1, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("15_2".equals(pag)) {
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) { // 从哪选客户
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {
                                intent.putExtra("data_source", "customer");
                                startActivityForResult(intent, 107);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {
                                showTopEdit(position, 0, 0, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("15_3".equals(pag)) {
                if (position == 0) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }
                final String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) { // 从哪选品牌
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            if (position == 0) {
                                intent.putExtra("data_source", "product");
                                startActivityForResult(intent, 300);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 0) {
                                showTopEdit(position, 0, 2, contentStr);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if ("16_1".equals(pag)) {
                if (position == 0) {
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        startActivityForResult(intent, 99);
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "doc");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 1) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "sourceunit");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 2) {// 开单日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("开单日期");
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                }
            } else if ("17_1".equals(pag)) {// 收款单查询
                if (position == 0) {// 收据编号
                    xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                    holder.img_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionManger.checkPermission(AllStatisticsSearchActivity.this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                int a = 0;

                                @Override
                                public void onHasPermission(String permissionType) {
                                    a++;
                                    if (a == 1) {
                                        currentSlectPosition = position;
                                        Intent intent = new Intent(AllStatisticsSearchActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        startActivityForResult(intent, 99);
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "doc");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (position == 1) {// 客户
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "customer");
                            startActivityForResult(intent, 107);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 0, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 2) {// 结算方式
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                    final String contentStr = holder.tv_style_text_context.getText().toString();
                    holder.rl_style_text_imgChang.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "payment_method");
                            startActivityForResult(intent, 111);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTopEdit(position, 0, 20, contentStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (position == 3) {// 开单日期
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang,
                            holder.img_style_text_imgChang, holder.lr_style_time, holder.tv_style_p, position);
                    holder.tv_style_time_title.setText("开单日期");
                    // Same order as 11_2: a 30-day range ending today is stored first and then
                    // read back for display.
                    if (isStartPag == -1) {
                        String old30Days = MyTimeUtils.getOld30Dates();
                        String time = MyTimeUtils.getTime1();
                        holder.tv_style_time_chuanJiantimeStart.setText(old30Days);
                        holder.tv_style_time_chuanJiantimeEnd.setText(time);
                        saveMapModel(position, "", "", old30Days, time, "billingdate");
                    }
                    holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));
                    holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 0);
                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);
                }
            } else if ("18_1".equals(pag)) {
                // Every row is a plain edit box. Positions 0 to 6 map to fixed keys; a later row
                // saves nothing.
                xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                        holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                        holder.lr_style_time, holder.tv_style_p, position);
                holder.et_style_text_context.setText(getMapModel(position, 1));
                holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        switch (position) {
                            case 0:
                                saveMapModel(position, "", s.toString(), "", "", "enginemodel");
                                break;
                            case 1:
                                saveMapModel(position, "", s.toString(), "", "", "carmodelname");
                                break;
                            case 2:
                                saveMapModel(position, "", s.toString(), "", "", "year");
                                break;
                            case 3:
                                saveMapModel(position, "", s.toString(), "", "", "enginepower");
                                break;
                            case 4:
                                saveMapModel(position, "", s.toString(), "", "", "pressureplatecode");
                                break;
                            case 5:
                                saveMapModel(position, "", s.toString(), "", "", "drivenplatecode");
                                break;
                            case 6:
                                saveMapModel(position, "", s.toString(), "", "", "bearingcode");
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            // 控制查询的显示
            if (position == itemNums - 1) {
                // Only the row at itemNums - 1 shows the query/OK bar. itemNums must equal the
                // number of rows the list shows, or the buttons land on the wrong row or on none.
                holder.lr_chaXun.setVisibility(View.VISIBLE);
            } else {
                holder.lr_chaXun.setVisibility(View.GONE);
            }

            // 单独判断销售退货界面的时候
            if (StringUtil.isSame(pag, "13_1")) {
                // This block runs after the 13_1 branch above, so it decides the final visibility.
                // For example, btnSalReturn "1" makes tv_ok visible again even when
                // isLogsticPSInfoCusDetail hid it. Any other value, null included, hides it.
                if (StringUtil.isSame(btnSalReturn, "1")) {
                    holder.tv_ok.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_ok.setVisibility(View.INVISIBLE);
                }
                if (StringUtil.isSame(btnStkReturn, "1")) {
                    holder.tv_cancle.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_cancle.setVisibility(View.INVISIBLE);
                }
            }
            // Attached on every row, but the button is visible only on the last row.
            holder.tv_cancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On 13_1 the cancel button means return by stock (type 2). Elsewhere it
                    // closes without setting a result.
                    if (StringUtil.isSame("13_1", pag)) {
                        setReturnType(2);
                    } else {
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only 9_3, 13_1, 10_2 and 14_1 do more than return the map. On 13_1 the OK
                    // button means return by sale (type 1).
                    if (StringUtil.isSame("9_3", pag)) {

                        // Row indexes for 9_3 used by the checks below: 4 tax rate, 6 freight type
                        // list, 7 freight amount. They must match the layout in getView.
                        int taxrate = 4;// 税率输入框索引位置
                        int freight = 7;// 运费输入框的索引位置
                        int runpricetype = 6;// 运费类型输入框的索引位置
                        boolean flag = false;
                        // 遇到第一个为空的选项即停止检查
                        for (int i = 0; i < itemNums; i++) {
                            // The check assumes all itemNums rows are laid out as list children in
                            // adapter order. It uses child index i as the row position and calls
                            // findViewById on the result without a null check. A list that is
                            // scrolled, or too long to lay out every row at once, breaks that
                            // assumption.
                            View linearChaxun = listView.getChildAt(i);// 找到每一项
                            TextView tv_style_text_context = (TextView) linearChaxun
                                    .findViewById(R.id.tv_style_text_context);
                            if (StringUtil.isEmpty(tv_style_text_context.getText().toString())) {// 不能为空
                                if (i == 0) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "供应商不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 1) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "结算方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 2) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "运货方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 3) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "开票类型不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 5) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "入库类型不能为空");
                                    flag = true;
                                    break;
                                }
                                // Only the first empty row is looked at. If that row is not one of
                                // 0, 1, 2, 3 or 5, the loop still ends here without setting flag.
                                // The later required rows are then never examined, and submission
                                // continues.
                                break;
                            }
                        }
                        // 检查税率不能大于100
                        String context1 = getMapModel(taxrate, 1);
                        // The rate must not exceed 100: "120" is refused, "100" passes. An empty
                        // rate skips the check.
                        if (!StringUtil.isEmpty(context1)) {
                            if (MyIntegerUtils.parseDouble(context1) > 100) {
                                ToastUtil.showToast("税率不能大于100%!！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        // Freight type and freight amount must both be filled or both be empty. A
                        // type without an amount, or an amount without a type, is refused.
                        String context2 = getMapModel(runpricetype, 1);
                        if (!StringUtil.isEmpty(context2)) {// 如果运费类型填写了，总运费就不能为空
                            if (StringUtil.isEmpty(getMapModel(freight, 1))) {
                                ToastUtil.showToast("运费类型填写了，总运费就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        } else {
                            String context3 = getMapModel(freight, 1);
                            if (!StringUtil.isEmpty(context3) && StringUtil.isEmpty(context2)) {// 总运费填写了，运费类型就不能为空
                                ToastUtil.showToast("总运费填写了，运费类型就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        // Reached only when the row loop found no listed empty row. The tax and
                        // freight checks above return before this point.
                        if (!flag) {
                            getIsSupplier();
                        }
                    } else if (StringUtil.isSame("13_1", pag)) {
                        setReturnType(1);
                    } else if (StringUtil.isSame("10_2", pag)) {// 采购退货需求二次编辑

                        // Row indexes for 10_2: 4 tax rate, 5 freight type list, 6 freight amount.
                        // They are one lower than on 9_3 because this page has no inbound-type
                        // row.
                        int taxrate = 4;// 税率输入框索引位置
                        int freight = 6;// 运费输入框的索引位置
                        int runpricetype = 5;// 运费类型输入框的索引位置
                        boolean flag = false;
                        // 遇到第一个为空的选项即停止检查
                        for (int i = 0; i < itemNums; i++) {
                            View linearChaxun = listView.getChildAt(i);// 找到每一项
                            TextView tv_style_text_context = (TextView) linearChaxun
                                    .findViewById(R.id.tv_style_text_context);
                            if (StringUtil.isEmpty(tv_style_text_context.getText().toString())) {// 不能为空
                                if (i == 0) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "供应商不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 1) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "结算方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 2) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "运货方式不能为空");
                                    flag = true;
                                    break;
                                } else if (i == 3) {
                                    ToastUtil.showmToast(AllStatisticsSearchActivity.this, "开票类型不能为空");
                                    flag = true;
                                    break;
                                }
                                // As on 9_3, an empty row that is not one of 0 to 3 ends the loop
                                // without blocking. This page does not check row 5.
                                break;
                            }
                        }
                        // 检查税率不能大于100
                        String context1 = getMapModel(taxrate, 1);
                        if (!StringUtil.isEmpty(context1)) {
                            if (MyIntegerUtils.parseDouble(context1) > 100) {
                                ToastUtil.showToast("税率不能大于100%!！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        String context2 = getMapModel(runpricetype, 1);
                        if (!StringUtil.isEmpty(context2)) {// 如果运费类型填写了，总运费就不能为空
                            if (StringUtil.isEmpty(getMapModel(freight, 1))) {
                                ToastUtil.showToast("运费类型填写了，总运费就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        } else {
                            String context3 = getMapModel(freight, 1);
                            if (!StringUtil.isEmpty(context3) && StringUtil.isEmpty(context2)) {// 总运费填写了，运费类型就不能为空
                                ToastUtil.showToast("总运费填写了，运费类型就不能为空");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        // Blocks submission when refchain parses to 0 or less and row 6 holds
                        // exactly 调拨退货. The message asks for a supplier that is another chain
                        // store.
                        if (MyIntegerUtils.parseDouble(refchain) <= 0 && StringUtil.isSame(getMapModel(6, 1),
                                "调拨退货")) {
                            ToastUtil.showToast("调拨退货单的供应商应该是其他连锁店！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!flag) {
                            // The same event name is logged to both analytics services before
                            // leaving.
                            MobclickAgent.onEvent(AllStatisticsSearchActivity.this, "purchasesalesreturn_new",
                                    UmengparameterUtils.setParameter());
                            StatService.onEvent(AllStatisticsSearchActivity.this, "purchasesalesreturn_new",
                                    "purchasesalesreturn_new", 1, UmengparameterUtils.setParameter());
                            Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                    WarehouseEditAdddActivity.class);
                            intent.putExtra("type", 3);
                            // vendorid is row 0's id value (slot 0), not its displayed name.
                            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
                            // The cast holds because the field is always created as a HashMap,
                            // which implements Serializable.
                            intent.putExtra("map", (Serializable) map);
                            // refchain and documentsource travel through AppContext rather than
                            // the intent. They are put before startActivity so they are in place
                            // when the next screen starts.
                            AppContext.getInstance().put("refchain", refchain);
                            AppContext.getInstance().put("documentsource", documentsource);
                            startActivity(intent);
                            // This screen finishes after starting the editor, so back does not
                            // return to it.
                            finish();
                        }
                    } else if (StringUtil.isSame("14_1", pag)) {
                        // 14_1 hands the conditions to the part picker for a result (303) and
                        // stays open.
                        Intent intent = new Intent(AllStatisticsSearchActivity.this,
                                PartSelectActivity.class);
                        intent.putExtra("map", (Serializable) map);
                        startActivityForResult(intent, 303);
                    } else {
                        // Every other page returns the whole condition map as its result and
                        // closes.
                        Intent intent = new Intent();
                        intent.putExtra("map", (Serializable) map);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 重置查询
            holder.rl_congZhiSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button labels are swapped against their roles: the cancel button reads
                    // 确定 and carries the clearing action, while the confirm button reads 取消 and
                    // only dismisses. If the labels are "corrected", the listeners must be swapped
                    // with them, or the dialog will clear on 取消.
                    new SweetAlertDialog(AllStatisticsSearchActivity.this, 3)
                            .setTitleText("确定清空查询记录?").setCancelText("确定").setConfirmText("取消")
                            .showCancelButton(true)

                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {

                                    // Clearing wipes the values of every row on every page.
                                    // isStartPag goes to -99 so that the seeding blocks (default
                                    // billing type, default date ranges) do not refill the rows on
                                    // the redraw below. The user sees empty rows, not the
                                    // defaults.
                                    map.clear();
                                    // The dialog's clear action is attached to the cancel button,
                                    // which is labelled 确定.
                                    isStartPag = -99;
                                    mAdapter.notifyDataSetChanged();
                                    sDialog.dismiss();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                        }
                    }).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }
    }

}
