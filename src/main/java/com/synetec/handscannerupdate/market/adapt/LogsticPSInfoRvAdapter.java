/*
 * Shows the customer stops of one delivery plan as RecyclerView rows. Each PlanListInfoModle item
 * is sorted into one of four row layouts, and each row's taps lead to a detail screen, a phone
 * call, a payment request or a return screen. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it using the plan header and
 * isLogstics flag set by getTopParment. Payment taps go to SubClickInterface and long presses to
 * MyItemViewOnClickListener. Payment taps also store the plan id and customer id in
 * SharedPreferences through saveLogisticsMID, and the shared isClickGathering flag stops repeat
 * payment requests.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyItemViewOnClickListener;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.LogsticPSInfoCusDetailActivity;
import com.synetec.handscannerupdate.mymodle.LogsticPsDelivery;
import com.synetec.handscannerupdate.mymodle.PlanListInfoModle;
import com.synetec.handscannerupdate.mymodle.PlanListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every element of mList is cast to PlanListInfoModle in getItemViewType, onBindViewHolder and the
 * scan for the first undelivered row, so an element of any other type throws ClassCastException
 * during layout.
 */
public class LogsticPSInfoRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the reference is stored, so the owner's later changes to this list appear once a notify
     * call rebinds the rows.
     */
    List<Object> mList;
    Context context;
    MyItemViewOnClickListener myItemViewOnClickListener;
    /**
     * These four ints are also the viewType values passed to onCreateViewHolder, so they must stay
     * distinct and within the four cases handled there.
     */
    final int TYPE_1 = 0;//已配送
    final int TYPE_2 = 1;//进行配送
    final int TYPE_3 = 2;  //未配送
    final int TYPE_4 = 3;  //已配送未收款
    /**
     * Not null-checked before use, so setSubClick must be called before any collect button is
     * tapped.
     */
    SubClickInterface subClickInterface;
    /**
     * One gate shared by all rows. The first eligible collect tap sets it to false, and later
     * eligible taps on any row only show a waiting toast. It becomes true again when the owner
     * writes it or when a collect tap lands on a row whose outstanding amount is zero or whose
     * pay_state parses to 2.
     */
    public boolean isClickGathering = true;
    /**
     * Null until getTopParment runs. Collect taps read planListModle.id, so getTopParment must be
     * called before any collect button is tapped.
     */
    PlanListModle planListModle;//记录计划单数据
    /**
     * Built in the constructor. It holds the mid_delivery JSON list and the customerid and mid
     * values written on collect taps.
     */
    SharedPreferencesHelper sp;
    /**
     * When true, the in-progress and delivered-unpaid rows show their bottom bars (lr_bottom,
     * lr_bottom_delivery). When false, those bars are hidden.
     */
    boolean isLogstics;

    /**
     * Tap handlers cast context to Activity for the permission check and to BaseActivity for the
     * return-rights check, so an Activity that extends BaseActivity must be passed here.
     */
    public LogsticPSInfoRvAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        sp = new SharedPreferencesHelper(context);
    }

    /**
     * Only stores the values and does not notify. Rows bound earlier keep their old bottom-bar
     * visibility until they are bound again.
     */
    public void getTopParment(PlanListModle planListModle, boolean isLogstics){
        this.planListModle = planListModle;
        this.isLogstics = isLogstics;
    }

    @Override
    public int getItemViewType(int position) {
        PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(position);
        if(planListInfoModle.isDeliveryNullMoney){
            return TYPE_4;//应收为0的进入
        }
        if (StringUtil.isSame(planListInfoModle.pay_state, "2")){
            return TYPE_1;//配送
        }else if(!StringUtil.isEmpty(planListInfoModle.sum_details)&&!StringUtil.isEmpty(planListInfoModle.sum_qty)){
            return TYPE_2;
        }else {
            return TYPE_3;
        }
    }

    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_yet, parent, false);
            return new YetViewHolder(view, myItemViewOnClickListener);
        } else if(viewType == TYPE_2 ){
            View view = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_now, parent, false);
            return new NowViewHolder(view, myItemViewOnClickListener);
        }else if(viewType == TYPE_3 ){
            View view = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_noyet, parent, false);
            return new NoYetViewHolder(view, myItemViewOnClickListener);
        }else if(viewType == TYPE_4 ){
            View view = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_yet_delivery, parent, false);
            return new YetViewDeliveryHolder(view, myItemViewOnClickListener);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_yet, parent, false);
            return new YetViewHolder(view, myItemViewOnClickListener);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(position);

        if(holder instanceof YetViewHolder){
            //已配送
            YetViewHolder holder1 = (YetViewHolder)holder;
            // The delivered row shows only order number, customer name and pay date.
            holder1.tv_order_yet.setText(planListInfoModle.carorder);
            holder1.tv_name_yet.setText(planListInfoModle.cust_name);
            holder1.tv_time_yet.setText(planListInfoModle.pay_date);
            //点击
            holder1.lr_yet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LogsticPSInfoCusDetailActivity.class);
                    intent.putExtra("planListInfoModle", planListInfoModle);
                    intent.putExtra("planListModle", planListModle);
                    intent.putExtra("sum_details",planListInfoModle.sum_details);//记录已配送的项，域供客户商品明细记录页面回显操作
                    intent.putExtra("sum_qty",planListInfoModle.sum_qty);//记录已配送的件
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            //长按
            holder1.fl_click_yet.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(myItemViewOnClickListener!=null){
                        myItemViewOnClickListener.onViewOnClick(view,position,holder);
                    }
                    return true;
                }
            });
        }else if(holder instanceof YetViewDeliveryHolder){
            //已配送,但是本次配送未收款
            YetViewDeliveryHolder holder3 = (YetViewDeliveryHolder)holder;
            // The delivered-unpaid row (TYPE_4), used when isDeliveryNullMoney is set.
            holder3.tv_order_now_delivery.setText(planListInfoModle.carorder);
            holder3.tv_name_now_delivery.setText(planListInfoModle.cust_name);
            holder3.tv_adress_now_delivery.setText(planListInfoModle.address);
            // The address icon is hidden in this layout and in the in-progress layout.
            holder3.img_adress_now_delivery.setVisibility(View.GONE);
            // The collect button is visible only when un_check_amt parses to a non-zero number and
            // pay_state does not parse to 2. Example: amount -5.5 with pay_state 1 shows it, while
            // amount 0 or pay_state 2 hides it. The tap handler below repeats the same test.
            if(!(MyIntegerUtils.parseDouble(planListInfoModle.un_check_amt)==0)&&!(MyIntegerUtils.parseInt(planListInfoModle.pay_state)==2)){
                holder3.tv_ok_now_delivery.setVisibility(View.VISIBLE);
            }else {
                holder3.tv_ok_now_delivery.setVisibility(View.GONE);
            }
            if(isLogstics){
                holder3.lr_bottom_delivery.setVisibility(View.VISIBLE);
            }else {
                holder3.lr_bottom_delivery.setVisibility(View.GONE);
            }

            // The expanded state is stored on the model rather than the holder, so it follows the
            // item through recycling. Expanded shows lr_more and hides the compact time row.
            // Collapsed does the reverse, and the arrow image is swapped to match.
            if(planListInfoModle.isDeliveryMore){
                holder3.lr_more.setVisibility(View.VISIBLE);
                holder3.lr_timenow_delivery.setVisibility(View.GONE);
                holder3.img_more_delivery.setImageResource(R.mipmap.shangla_hui1);
            }else {
                holder3.lr_more.setVisibility(View.GONE);
                holder3.lr_timenow_delivery.setVisibility(View.VISIBLE);
                holder3.img_more_delivery.setImageResource(R.mipmap.xiala_hui1);
            }

            //联系人
            holder3.tv_cusName_now_delivery.setText(planListInfoModle.linkman + "," +(StringUtil.isEmpty(planListInfoModle.linktel)?StringUtil.parseEmpty(planListInfoModle.tel).split("\\,")[0]:StringUtil.parseEmpty(planListInfoModle.linktel).split("\\,")[0])+"");

            holder3.img_tel_now_delivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A one-element array lets the anonymous callback count its calls. The call
                    // starts only on the first onHasPermission, so any later grant callback for
                    // the same tap does nothing.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessT[0]++;
                            if(sucessT[0]==1){
                                if(!StringUtil.isEmpty(planListInfoModle.linktel)){
                                    // ACTION_CALL dials without a confirmation screen, which is
                                    // why CALL_PHONE is requested before this intent is started.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + StringUtil.parseEmpty(planListInfoModle.linktel).split("\\,")[0]));
                                    context.startActivity(intent);
                                }else if(!StringUtil.isEmpty(planListInfoModle.tel)){
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + StringUtil.parseEmpty(planListInfoModle.tel).split("\\,")[0]));
                                    context.startActivity(intent);
                                }else {
                                    ToastUtil.showToast(context, "未查找到号码!");
                                }
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Java string concatenation prints a null field as the text null. Example: sum_details
            // "3", sum_qty "12" gives 货品:3项12件.
            holder3.tv_carGoNum_now_delivery.setText("货品:" + planListInfoModle.sum_details + "项" +planListInfoModle.sum_qty + "件" );
            holder3.tv_receivable_now_delivery.setText("应收:" + planListInfoModle.tlamt);
            holder3.tv_remark_now_delivery.setText("备注:" + planListInfoModle.remarks);
            // yetTime appears twice: with a prefix inside the expanded section, and bare in the
            // compact time row shown when collapsed.
            holder3.tv_time_delivery.setText("送达:" + planListInfoModle.yetTime);
            holder3.tv_timenow_delivery.setText(planListInfoModle.yetTime);
            holder3.tv_details_now_delivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LogsticPSInfoCusDetailActivity.class);
                    intent.putExtra("planListInfoModle", planListInfoModle);
                    intent.putExtra("planListModle", planListModle);
                    intent.putExtra("sum_details",planListInfoModle.sum_details);//记录已配送的项，域供客户商品明细记录页面回显操作
                    intent.putExtra("sum_qty",planListInfoModle.sum_qty);//记录已配送的件
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            // Before the eligibility check, the customer id and plan id are written to prefs and
            // the pair is added to mid_delivery, so a refused tap still records them. A negative
            // amount goes to addIUO with the raw string, and a positive one to submit with the row
            // position. Example: "-20" calls addIUO("-20", customerid), while "35.5" calls
            // submit(position).
            holder3.tv_ok_now_delivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sp != null) {
                        sp.putString("customerid", planListInfoModle.customerid);/*客户id，跳转下个页面做商品数量记录保存和读取操作*/
                        sp.putString("mid", planListModle.id);/*计划单id，跳转下个页面做商品数量记录保存和读取操作*/
                        saveLogisticsMID(planListModle.id, planListInfoModle.customerid);
                    }
                    if (!(MyIntegerUtils.parseDouble(planListInfoModle.un_check_amt) == 0) && !(MyIntegerUtils.parseInt(planListInfoModle.pay_state) == 2)) {
                        // The flag is cleared before the callback runs. A second eligible tap on
                        // any row only shows the waiting toast until the flag is true again.
                        if (isClickGathering) {//只让点击一次
                            isClickGathering = false;
                            if (MyIntegerUtils.parseDouble(planListInfoModle.un_check_amt) < 0) {
                                subClickInterface.addIUO(planListInfoModle.un_check_amt, planListInfoModle.customerid);
                            } else {
                                subClickInterface.submit(position);
                            }
                        } else {
                            ToastUtil.showmToast(context, "正在生成收款码中,请耐心等待...");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        // A tap on a row with nothing to collect re-opens the gate for the whole
                        // list.
                        isClickGathering = true;
                        ToastUtil.showToast(context, "待收为0不能进行收款哦");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });

            holder3.tv_return_now_delivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the current user's right for the return module's add permission.
                    // context must be a BaseActivity for the mUser cast.
                    BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser, context.getResources().getString(R.string.mark_tui_module_code), context.getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String reuslt) {
                            // On success it clears returntype and any non-empty warehouse entry,
                            // then opens the search screen with a fixed page key and the customer.
                            // It puts ps_cusId and this item's mid into AppContext, which the
                            // return flow reads back.
                            AppContext.getInstance().put("returntype", "");
                            Intent intent = new Intent(context, AllStatisticsSearchActivity.class);
                            intent.putExtra("pag", "13_1");
                            intent.putExtra("cust_name", planListInfoModle.cust_name);
                            intent.putExtra("cust_id", planListInfoModle.customerid);
                            Object warehouse = AppContext.getInstance().get("warehouse");
                            if(warehouse!=null && !StringUtil.isEmpty(warehouse)){
                                AppContext.getInstance().put("warehouse", "");
                            }
                            intent.putExtra("isLogsticPSInfoCusDetail",true);//退货跳转传客户本次订货项件返回操作
                            AppContext.getInstance().put("ps_cusId", planListInfoModle.customerid);//供客户本次订货项件返回操作进行客户id切换
                            AppContext.getInstance().put("isLogsticPSInfoCusDetailId",planListInfoModle.mid);
                            context.startActivity(intent);
                        }

                        @Override
                        public void failure(String reuslt) {
                            // The failure text is parsed as ReturnValue and its Message is shown.
                            // If parsing yields null, the generic server error string is shown
                            // instead.
                            ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (person != null) {
                                ToastUtil.showToast(context, person.Message);
                            } else {
                                ToastUtil.showToast(context, context.getString(R.string.server_error));
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //长按
            holder3.fl_click_now_delivery.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(myItemViewOnClickListener!=null){
                        myItemViewOnClickListener.onViewOnClick(view,position,holder);
                    }
                    return true;
                }
            });

            //展开/收起更多
            holder3.lr_seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the model's expanded flag, then refreshes the whole list, so this row
                    // is bound again with the new state.
                    if(planListInfoModle.isDeliveryMore){
                        planListInfoModle.isDeliveryMore = false;
                    }else {
                        planListInfoModle.isDeliveryMore = true;
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


        }else if(holder instanceof NowViewHolder){
            //进行配送
            NowViewHolder holder2 = (NowViewHolder)holder;
            // The in-progress row uses the same fields and taps as the delivered-unpaid row, minus
            // the expand section and time rows.
            holder2.tv_order_now.setText(planListInfoModle.carorder);
            holder2.tv_name_now.setText(planListInfoModle.cust_name);
            holder2.tv_adress_now.setText(planListInfoModle.address);
            holder2.img_adress_now.setVisibility(View.GONE);
            if(isLogstics){
                holder2.lr_bottom.setVisibility(View.VISIBLE);
            }else {
                holder2.lr_bottom.setVisibility(View.GONE);
            }

            // Uses the same visibility test as the delivered-unpaid row: non-zero parsed
            // un_check_amt and pay_state not parsing to 2.
            if(!(MyIntegerUtils.parseDouble(planListInfoModle.un_check_amt)==0)&&!(MyIntegerUtils.parseInt(planListInfoModle.pay_state)==2)){
                holder2.tv_ok_now.setVisibility(View.VISIBLE);
            }else {
                holder2.tv_ok_now.setVisibility(View.GONE);
            }

            //联系人
            holder2.tv_cusName_now.setText(planListInfoModle.linkman + "," +(StringUtil.isEmpty(planListInfoModle.linktel)?StringUtil.parseEmpty(planListInfoModle.tel).split("\\,")[0]:StringUtil.parseEmpty(planListInfoModle.linktel).split("\\,")[0])+"");
            holder2.img_tel_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same one-shot counter as the delivered-unpaid row keeps the call from
                    // starting twice for one tap.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessT[0]++;
                            if (sucessT[0] == 1) {
                                if (!StringUtil.isEmpty(planListInfoModle.linktel)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + StringUtil.parseEmpty(planListInfoModle.linktel).split("\\,")[0]));
                                    context.startActivity(intent);
                                } else if (!StringUtil.isEmpty(planListInfoModle.tel)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + StringUtil.parseEmpty(planListInfoModle.tel).split("\\,")[0]));
                                    context.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(context, "未查找到号码!");
                                }
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder2.tv_carGoNum_now.setText("货品:" + planListInfoModle.sum_details + "项" +planListInfoModle.sum_qty + "件" );
            holder2.tv_receivable_now.setText("应收:" + planListInfoModle.tlamt);
            holder2.tv_remark_now.setText("备注:" + planListInfoModle.remarks);
            holder2.tv_details_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LogsticPSInfoCusDetailActivity.class);
                    intent.putExtra("planListInfoModle", planListInfoModle);
                    intent.putExtra("planListModle", planListModle);
                    intent.putExtra("sum_details",planListInfoModle.sum_details);//记录已配送的项，域供客户商品明细记录页面回显操作
                    intent.putExtra("sum_qty",planListInfoModle.sum_qty);//记录已配送的件
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The same steps as the delivered-unpaid collect tap: store the ids first, then check
            // eligibility, then use the shared gate to choose addIUO or submit.
            holder2.tv_ok_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sp != null) {
                        sp.putString("customerid", planListInfoModle.customerid);/*客户id，跳转下个页面做商品数量记录保存和读取操作*/
                        sp.putString("mid", planListModle.id);/*计划单id，跳转下个页面做商品数量记录保存和读取操作*/
                        saveLogisticsMID(planListModle.id, planListInfoModle.customerid);
                    }
                    if (!(MyIntegerUtils.parseDouble(planListInfoModle.un_check_amt) == 0) && !(MyIntegerUtils.parseInt(planListInfoModle.pay_state) == 2)) {
                        if (isClickGathering) {//只让点击一次
                            isClickGathering = false;
                            if (MyIntegerUtils.parseDouble(planListInfoModle.un_check_amt) < 0) {
                                subClickInterface.addIUO(planListInfoModle.un_check_amt, planListInfoModle.customerid);
                            } else {
                                subClickInterface.submit(position);
                            }
                        } else {
                            ToastUtil.showmToast(context, "正在生成收款码中,请耐心等待...");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        isClickGathering = true;
                        ToastUtil.showToast(context, "待收为0不能进行收款哦");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });

            holder2.tv_return_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same rights check and return-screen handoff as the delivered-unpaid row,
                    // including the AppContext keys that the return flow reads.
                    BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser, context.getResources().getString(R.string.mark_tui_module_code), context.getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String reuslt) {
                            AppContext.getInstance().put("returntype", "");
                            Intent intent = new Intent(context, AllStatisticsSearchActivity.class);
                            intent.putExtra("pag", "13_1");
                            intent.putExtra("cust_name", planListInfoModle.cust_name);
                            intent.putExtra("cust_id", planListInfoModle.customerid);
                            Object warehouse = AppContext.getInstance().get("warehouse");
                            if(warehouse!=null && !StringUtil.isEmpty(warehouse)){
                                AppContext.getInstance().put("warehouse", "");
                            }
                            intent.putExtra("isLogsticPSInfoCusDetail",true);//退货跳转传客户本次订货项件返回操作
                            AppContext.getInstance().put("ps_cusId", planListInfoModle.customerid);//供客户本次订货项件返回操作进行客户id切换
                            AppContext.getInstance().put("isLogsticPSInfoCusDetailId",planListInfoModle.mid);
                            context.startActivity(intent);
                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (person != null) {
                                ToastUtil.showToast(context, person.Message);
                            } else {
                                ToastUtil.showToast(context, context.getString(R.string.server_error));
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //长按
            holder2.fl_click_now.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(myItemViewOnClickListener!=null){
                        myItemViewOnClickListener.onViewOnClick(view,position,holder);
                    }
                    return true;
                }
            });
        }else if(holder instanceof NoYetViewHolder){
            //完全无配送
            NoYetViewHolder viewHolder = (NoYetViewHolder)holder;

            // Scans the whole list for the first item with an empty sum_details or sum_qty and a
            // pay_state other than "2". It stays 0 when no item matches. Example: rows [delivered,
            // in progress, not delivered, not delivered] give 2. The scan runs on every bind of a
            // not-delivered row.
            int doWhichAfter = 0;//记录第一个未配送的模块的列表位置
            for(int i = 0;i<mList.size();i++){
                if((StringUtil.isEmpty(((PlanListInfoModle)mList.get(i)).sum_details)||StringUtil.isEmpty(((PlanListInfoModle)mList.get(i)).sum_qty))
                                &&!StringUtil.isSame(((PlanListInfoModle)mList.get(i)).pay_state, "2")){
                    doWhichAfter = i;
                    break;
                }
            }

            // Only the first not-delivered row shows the drag bar and gets the taller click area.
            // Every other not-delivered row uses the short height.
            if(position==doWhichAfter){
                //拖动条是选中态
                viewHolder.lr_drag.setVisibility(View.VISIBLE);
                // The size is given in dp and converted to pixels: 100 by 95 for the selected row,
                // 100 by 65 for the others.
                viewHolder.fl_click_noyet.setLayoutParams(new FrameLayout.LayoutParams(LayoutParamentUtils.dip2px(context, 100), LayoutParamentUtils.dip2px(context, 95)));
            }else {
                //拖动条是非选中态
                viewHolder.lr_drag.setVisibility(View.GONE);
                viewHolder.fl_click_noyet.setLayoutParams(new FrameLayout.LayoutParams(LayoutParamentUtils.dip2px(context, 100), LayoutParamentUtils.dip2px(context, 65)));
            }
            viewHolder.tv_order_noyet.setText(planListInfoModle.carorder);
            viewHolder.tv_name_noyet.setText(planListInfoModle.cust_name);
            viewHolder.tv_adress_noyet.setText(planListInfoModle.address);
            viewHolder.lr_noyet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LogsticPSInfoCusDetailActivity.class);
                    intent.putExtra("planListInfoModle", planListInfoModle);
                    intent.putExtra("planListModle", planListModle);
                    intent.putExtra("sum_details",planListInfoModle.sum_details);//记录已配送的项，域供客户商品明细记录页面回显操作
                    intent.putExtra("sum_qty",planListInfoModle.sum_qty);//记录已配送的件
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //长按
            viewHolder.fl_click_noyet.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(myItemViewOnClickListener!=null){
                        myItemViewOnClickListener.onViewOnClick(view,position,holder);
                        // The drag bar is hidden only when a listener is set and the list holds
                        // more than one item at the time of the press.
                        if(mList.size()==1){
                            //列表只剩一个位置删掉的时候就不隐藏了
                        }else {
                            viewHolder.lr_drag.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so the owner must notify after changing the
        // list's size.
        return mList.size();
    }

    /**
     * Long-press handlers read this adapter field when the press happens, so a listener set after
     * binding still receives presses.
     */
    public void setItemViewOnClickListener(MyItemViewOnClickListener myItemViewOnClickListener){
        this.myItemViewOnClickListener = myItemViewOnClickListener;
    }


    /**
     * Must be called before the first collect tap, since those taps call the interface without a
     * null check.
     */
    public void setSubClick(SubClickInterface subClickInterface) {
        this.subClickInterface = subClickInterface;
    }

    /**
     * The collect tap calls submit with the row position when the outstanding amount is positive,
     * and addIUO with the raw amount string and customer id when it is negative.
     */
    public interface SubClickInterface {
        void submit(int pos);
        void addIUO(String amt, String cusId);
    }

    /**
     * 保存配送单对应 客户 mid
     *
     * @param mid       配送单主id
     * @param guid      客户id
     */
    public void saveLogisticsMID(String mid, String guid) {
        // Keeps a JSON array of mid, customerid and time entries under mid_delivery. An empty
        // stored string starts a new one-element list. Otherwise the list is parsed and the pair
        // is appended only if no entry matches both mid and customer id. Example: stored [(A, C1)]
        // with (A, C2) appends a second entry, while (A, C1) returns without writing and keeps the
        // first time stamp.
        if (!"".equals(sp.getString("mid_delivery"))) {
            String s = sp.getString("mid_delivery");
            List<LogsticPsDelivery> logsticPsDeliveries = new Gson().fromJson(s, new TypeToken<List<LogsticPsDelivery>>() {
            }.getType());
            // Gson returns null for input such as the JSON literal null. An empty list lets the
            // append below still run.
            if (logsticPsDeliveries == null) {
                logsticPsDeliveries = new ArrayList<>();
            }
            for (int i = 0; i < logsticPsDeliveries.size(); i++) {
                // Both ids must match for a duplicate, so the same plan with a different customer
                // is stored as a new entry.
                if (StringUtil.isSame(logsticPsDeliveries.get(i).mid, mid) && StringUtil.isSame(logsticPsDeliveries.get(i).customerid, guid)) {
                    return;
                }
            }
            LogsticPsDelivery logsticPsDelivery = new LogsticPsDelivery();
            logsticPsDelivery.mid = mid;
            logsticPsDelivery.customerid = guid;
            // The time stamp is set only when the pair is first saved.
            logsticPsDelivery.time = MyTimeUtils.getTime1SS();
            logsticPsDeliveries.add(logsticPsDelivery);
            String s1 = new Gson().toJson(logsticPsDeliveries);
            // The whole list is serialized and written back, replacing the previous value.
            sp.putString("mid_delivery", s1);
        } else {
            LogsticPsDelivery logsticPsDelivery = new LogsticPsDelivery();
            logsticPsDelivery.mid = mid;
            logsticPsDelivery.customerid = guid;
            logsticPsDelivery.time = MyTimeUtils.getTime1SS();
            List<LogsticPsDelivery> logsticPsDeliveries = new ArrayList<>();
            logsticPsDeliveries.add(logsticPsDelivery);
            String s2 = new Gson().toJson(logsticPsDeliveries);
            sp.putString("mid_delivery", s2);
        }
    }


    /**
     * Holds the delivered row's views, looked up once per holder, so binding only sets text and
     * listeners.
     */
    class YetViewHolder extends RecyclerView.ViewHolder{
        MyItemViewOnClickListener myItemViewOnClickListener;
        LinearLayout lr_yet;
        View v_yet;
        FrameLayout fl_click_yet;
        TextView tv_order_yet;
        TextView tv_name_yet;
        TextView tv_time_yet;

        public YetViewHolder(View itemView, MyItemViewOnClickListener myItemViewOnClickListener) {
            super(itemView);
            lr_yet = (LinearLayout) itemView.findViewById(R.id.lr_yet);
            v_yet = itemView.findViewById(R.id.v_yet);
            fl_click_yet = (FrameLayout) itemView.findViewById(R.id.fl_click_yet);
            tv_order_yet = (TextView) itemView.findViewById(R.id.tv_order_yet);
            tv_name_yet = (TextView) itemView.findViewById(R.id.tv_name_yet);
            tv_time_yet = (TextView) itemView.findViewById(R.id.tv_time_yet);

           this.myItemViewOnClickListener = myItemViewOnClickListener;
        }
    }

    /**
     * Views of the in-progress row. lr_bottom is the bar toggled by isLogstics, and tv_ok_now is
     * the collect button.
     */
    class NowViewHolder extends RecyclerView.ViewHolder{

        MyItemViewOnClickListener myItemViewOnClickListener;

        View v_now;
        FrameLayout fl_click_now;
        TextView tv_order_now ;
        TextView tv_name_now ;
        TextView tv_adress_now;
        ImageView img_adress_now ;
        TextView tv_cusName_now ;
        ImageView img_tel_now;
        TextView tv_carGoNum_now ;
        TextView tv_receivable_now ;
        TextView tv_remark_now ;
        TextView tv_return_now;
        TextView tv_details_now ;
        TextView tv_ok_now ;
        LinearLayout lr_bottom;

        public NowViewHolder(View itemView, MyItemViewOnClickListener myItemViewOnClickListener) {
            super(itemView);
            v_now = itemView.findViewById(R.id.v_now);
            fl_click_now = (FrameLayout) itemView.findViewById(R.id.fl_click_now);
            tv_order_now = (TextView) itemView.findViewById(R.id.tv_order_now);
            tv_name_now = (TextView) itemView.findViewById(R.id.tv_name_now);
            tv_adress_now = (TextView) itemView.findViewById(R.id.tv_adress_now);
            img_adress_now = (ImageView) itemView.findViewById(R.id.img_adress_now);
            tv_cusName_now = (TextView) itemView.findViewById(R.id.tv_cusName_now);
            img_tel_now = (ImageView) itemView.findViewById(R.id.img_tel_now);
            tv_carGoNum_now = (TextView) itemView.findViewById(R.id.tv_carGoNum_now);
            tv_receivable_now = (TextView) itemView.findViewById(R.id.tv_receivable_now);
            tv_remark_now = (TextView) itemView.findViewById(R.id.tv_remark_now);
            tv_return_now = (TextView) itemView.findViewById(R.id.tv_return_now);
            tv_details_now = (TextView) itemView.findViewById(R.id.tv_details_now);
            tv_ok_now = (TextView) itemView.findViewById(R.id.tv_ok_now);
            lr_bottom = (LinearLayout) itemView.findViewById(R.id.lr_bottom);

           this.myItemViewOnClickListener = myItemViewOnClickListener;
        }
    }

    /**
     * Views of the delivered-unpaid row. Beyond the in-progress set, it adds the expand toggle
     * lr_seeMore, the expanded section lr_more, the arrow img_more_delivery and the compact time
     * row.
     */
    class YetViewDeliveryHolder extends RecyclerView.ViewHolder{
        MyItemViewOnClickListener myItemViewOnClickListener;

        View v_now_delivery;
        FrameLayout fl_click_now_delivery;
        TextView tv_order_now_delivery ;
        ImageView img_more_delivery;
        TextView tv_name_now_delivery ;
        LinearLayout lr_timenow_delivery;
        TextView tv_timenow_delivery;
        TextView tv_adress_now_delivery;
        ImageView img_adress_now_delivery ;
        TextView tv_cusName_now_delivery ;
        ImageView img_tel_now_delivery;
        TextView tv_carGoNum_now_delivery ;
        TextView tv_receivable_now_delivery ;
        TextView tv_remark_now_delivery ;
        TextView tv_time_delivery;
        TextView tv_return_now_delivery;
        TextView tv_details_now_delivery ;
        TextView tv_ok_now_delivery ;
        LinearLayout lr_bottom_delivery;
        LinearLayout lr_more;
        LinearLayout lr_seeMore;

        public YetViewDeliveryHolder(View itemView, MyItemViewOnClickListener myItemViewOnClickListener) {
            super(itemView);
            v_now_delivery = itemView.findViewById(R.id.v_now_delivery);
            fl_click_now_delivery = (FrameLayout) itemView.findViewById(R.id.fl_click_now_delivery);
            tv_order_now_delivery = (TextView) itemView.findViewById(R.id.tv_order_now_delivery);
            img_more_delivery = (ImageView) itemView.findViewById(R.id.img_more_delivery);
            tv_name_now_delivery = (TextView) itemView.findViewById(R.id.tv_name_now_delivery);
            lr_timenow_delivery = (LinearLayout) itemView.findViewById(R.id.lr_timenow_delivery);
            tv_timenow_delivery = (TextView) itemView.findViewById(R.id.tv_timenow_delivery);
            tv_adress_now_delivery = (TextView) itemView.findViewById(R.id.tv_adress_now_delivery);
            img_adress_now_delivery = (ImageView) itemView.findViewById(R.id.img_adress_now_delivery);
            tv_cusName_now_delivery = (TextView) itemView.findViewById(R.id.tv_cusName_now_delivery);
            img_tel_now_delivery = (ImageView) itemView.findViewById(R.id.img_tel_now_delivery);
            tv_carGoNum_now_delivery = (TextView) itemView.findViewById(R.id.tv_carGoNum_now_delivery);
            tv_receivable_now_delivery = (TextView) itemView.findViewById(R.id.tv_receivable_now_delivery);
            tv_remark_now_delivery = (TextView) itemView.findViewById(R.id.tv_remark_now_delivery);
            tv_time_delivery = (TextView) itemView.findViewById(R.id.tv_time_delivery);
            tv_return_now_delivery = (TextView) itemView.findViewById(R.id.tv_return_now_delivery);
            tv_details_now_delivery = (TextView) itemView.findViewById(R.id.tv_details_now_delivery);
            tv_ok_now_delivery = (TextView) itemView.findViewById(R.id.tv_ok_now_delivery);
            lr_bottom_delivery = (LinearLayout) itemView.findViewById(R.id.lr_bottom_delivery);
            lr_more = (LinearLayout) itemView.findViewById(R.id.lr_more);
            lr_seeMore = (LinearLayout) itemView.findViewById(R.id.lr_seeMore);

           this.myItemViewOnClickListener = myItemViewOnClickListener;
        }
    }

    /**
     * The class and lr_drag are public, so code outside the adapter can reach the drag bar of a
     * bound row.
     */
    public class NoYetViewHolder extends RecyclerView.ViewHolder{
        MyItemViewOnClickListener myItemViewOnClickListener;

        public LinearLayout lr_drag;
        LinearLayout lr_noyet;
        View v_noyet;
        FrameLayout fl_click_noyet;
        TextView tv_order_noyet;
        TextView tv_name_noyet;
        TextView tv_adress_noyet;


        public NoYetViewHolder(View itemView, MyItemViewOnClickListener myItemViewOnClickListener) {
            super(itemView);
            // The drag bar is made visible only on the first not-delivered row. A long press on a
            // row hides it when the list has more than one item.
            lr_drag = (LinearLayout) itemView.findViewById(R.id.lr_drag);
            lr_noyet = (LinearLayout) itemView.findViewById(R.id.lr_noyet);
            v_noyet = itemView.findViewById(R.id.v_noyet);
            fl_click_noyet = (FrameLayout) itemView.findViewById(R.id.fl_click_noyet);
            tv_order_noyet = (TextView) itemView.findViewById(R.id.tv_order_noyet);
            tv_name_noyet = (TextView) itemView.findViewById(R.id.tv_name_noyet);
            tv_adress_noyet = (TextView) itemView.findViewById(R.id.tv_adress_noyet);

           this.myItemViewOnClickListener = myItemViewOnClickListener;
        }
    }
}
