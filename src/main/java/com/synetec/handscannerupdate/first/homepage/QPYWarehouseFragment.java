/*
 * Builds the warehouse home tab. It inflates a list of entry rows and shows or hides some of them
 * based on two app-wide flags in AppContext and on the current user's rentid. Each tap is routed
 * to a warehouse screen. Most entries first call BaseActivity.checkUpdataMobileRight with a module
 * code string resource and the browse right code. Only the sucess callback starts the target
 * activity; failure shows the server's Message, or a generic server error toast when the reply
 * cannot be parsed. The user is reloaded from the local store on every resume, and every tap is
 * reported to SensorsDataAutoTrackHelper afterwards.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.market.LianMengClientActivity;
import com.synetec.handscannerupdate.warehouse.ChainStorageActivity;
import com.synetec.handscannerupdate.warehouse.InvenToryListActivity;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.StockEarlyWarnActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseOperationsActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceReturnActivity;
import com.synetec.handscannerupdate.warehouse.activity.BatchInWhidActivity;
import com.synetec.handscannerupdate.warehouse.activity.ExchangePackTaskActivity;
import com.synetec.handscannerupdate.warehouse.activity.IntelligentWarehouseActivity;
import com.synetec.handscannerupdate.warehouse.godown_update.activity.WareHouseOperationsUpdateActivity;
import com.synetec.handscannerupdate.warehouse.truck.activity.TruckListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * One OnClickListener serves every entry row, so all routing lives in a single switch keyed by
 * view id.
 */
public class QPYWarehouseFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Host activity kept from onAttach. It is the Context for every Intent built in onClick and
     * for loading the user in onResume.
     */
    Activity activity;
    TextView tvOrderPending;
    //货车
    RelativeLayout rl_truck;
    /**
     * Divider that belongs to rl_truck. initView always sets the two to the same visibility, so no
     * orphan separator is left when the row is hidden.
     */
    View v_truck;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the view itself. Unlike TabOneFragment,
        // this fragment inflates a fresh layout on every onCreateView and repeats all visibility
        // checks each time.
        View view =inflater.inflate(R.layout.fragment_qpy_warehouse,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads mUser whenever the page comes to the foreground, so the right checks in onClick
        // are made for whoever is logged in now rather than for a user cached earlier.
        mUser= DataUtil.findCurrentUser(activity);
    }
    private void initView(View view){
        tvOrderPending=view.findViewById(R.id.tv_order_pending);
        v_truck=view.findViewById(R.id.v_truck);
        rl_truck=view.findViewById(R.id.rl_truck);
        // Every row registered here is handled by a case in onClick. A new entry needs both a
        // listener here and a case there, otherwise the tap is only tracked and nothing opens.
        view.findViewById(R.id.rl_warehouse_work).setOnClickListener(this);
        view.findViewById(R.id.rl_warehouse_work_out_update).setOnClickListener(this);
        view.findViewById(R.id.rl_warehouse_work_in_update).setOnClickListener(this);
        view.findViewById(R.id.rl_warehouse_inventory).setOnClickListener(this);
        view.findViewById(R.id.rl_inventory_query).setOnClickListener(this);
        view.findViewById(R.id.rl_stock_flow).setOnClickListener(this);
        view.findViewById(R.id.rl_stock_early_warning).setOnClickListener(this);
        view.findViewById(R.id.ly_warehouse_chain).setOnClickListener(this);
        view.findViewById(R.id.ly_wareouse_supply_chain).setOnClickListener(this);
        view.findViewById(R.id.rl_warehouse_produce).setOnClickListener(this);
        view.findViewById(R.id.rl_produce_return).setOnClickListener(this);
        view.findViewById(R.id.lr_batchInWhid).setOnClickListener(this);
        view.findViewById(R.id.rl_exchange_pack_task).setOnClickListener(this);
        view.findViewById(R.id.rl_warehouse_work_yc_power).setOnClickListener(this);
        view.findViewById(R.id.rl_intelligent_warehouse).setOnClickListener(this);
        // The truck row gets a listener like the others, but the rentid check below decides
        // whether it can be seen and tapped at all.
        rl_truck.setOnClickListener(this);

        //StoreScanCodeToMan 为空或为 0 时隐藏换箱任务入口，否则显示
        if (StringUtil.isSame(AppContext.getInstance().get("StoreScanCodeToMan") != null ?
                AppContext.getInstance().get("StoreScanCodeToMan").toString() : "0", "0")) {
            // Both the container and its divider are hidden together, keeping the list separators
            // consistent with the rows that remain.
            view.findViewById(R.id.lr_exchange_pack_task).setVisibility(View.GONE);
            view.findViewById(R.id.v_exchange_pack_task).setVisibility(View.GONE);

        }else {
            view.findViewById(R.id.lr_exchange_pack_task).setVisibility(View.VISIBLE);
            view.findViewById(R.id.v_exchange_pack_task).setVisibility(View.VISIBLE);
        }

        // Uses the same null-to-"0" mapping as the flag above, so a missing isYCSapParameter
        // counts as off. For example, null becomes "0", which hides both the YC-power entry and
        // the lr_warehouse_work container, while a stored "1" shows both.
        if(StringUtil.isSame(AppContext.getInstance().get("isYCSapParameter") != null ?
                AppContext.getInstance().get("isYCSapParameter").toString() : "0", "0")){
            view.findViewById(R.id.rl_warehouse_work_yc_power).setVisibility(View.GONE);
            view.findViewById(R.id.lr_warehouse_work).setVisibility(View.GONE);

        }else {
            view.findViewById(R.id.rl_warehouse_work_yc_power).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lr_warehouse_work).setVisibility(View.VISIBLE);
        }

        //货车管理
        if (StringUtil.isSame(mUser.rentid,"40965")||
                StringUtil.isSame(mUser.rentid,"1141")
                ||StringUtil.isSame(mUser.rentid,"5022")
                ||StringUtil.isSame(mUser.rentid,"4353")
                ||StringUtil.isSame(mUser.rentid,"4358")
                ||StringUtil.isSame(mUser.rentid,"29986")

        ){
            // Only the six listed rentid values reach this branch; any other value hides the truck
            // row and its divider. The check reads mUser.rentid directly, so mUser must already be
            // non-null when initView runs.
            rl_truck.setVisibility(View.VISIBLE);
            v_truck.setVisibility(View.VISIBLE);
        }else{
            rl_truck.setVisibility(View.GONE);
            v_truck.setVisibility(View.GONE);

        }
    }


    /**
     * Four entries start their activity immediately: batch in-warehouse, intelligent warehouse,
     * exchange pack task and truck. Every other case passes a module code and popedom_code_liulan
     * to checkUpdataMobileRight and launches only from its sucess callback. As a result, a refused
     * check opens nothing and shows a toast instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lr_batchInWhid:
                //批量入库
                startActivity(new Intent(activity, BatchInWhidActivity.class));
                break;
            case R.id.ly_warehouse_chain:
                // The callbacks build the Intent with the stored activity and use getActivity()
                // for toasts and error text. Changing the target means editing only the class
                // inside sucess; the module code decides which right is checked.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_ruku_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent = new Intent(activity, ChainStorageActivity.class);

                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        // The failure text is parsed as a ReturnValue JSON. When parsing yields
                        // null, the localized server_error string is shown instead, so the user
                        // always gets some message.
                        ReturnValue instance = GsonUtil.getPerson(msg, ReturnValue.class);
                        if (instance != null) {
                            ToastUtil.showToast(getActivity(), instance.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.ly_wareouse_supply_chain:
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_lianmeng_supply_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent = new Intent(activity, LianMengClientActivity.class);
                        // Of the entries shown here, this is the only launch of
                        // LianMengClientActivity; it adds issupply = 1 as its only extra.
                        intent.putExtra("issupply", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg, ReturnValue.class);
                        if (instance != null) {
                            ToastUtil.showToast(getActivity(), instance.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_intelligent_warehouse:
                startActivity(new Intent(activity, IntelligentWarehouseActivity.class));
                break;
            case R.id.rl_exchange_pack_task:
                startActivity(new Intent(activity, ExchangePackTaskActivity.class));
                break;
            // No right check is made here. The row is reachable only when initView made it
            // visible, which happens only for the listed rentid values.
            case R.id.rl_truck:
                startActivity(new Intent(activity, TruckListActivity.class));
                break;
            case R.id.rl_inventory_query:
                // The inventory query entry checks ware_cha_module_code with the browse right and
                // opens the list with no extras.
                BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.ware_cha_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent=new Intent(activity, InventoryQueryListActivity.class);

                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg,ReturnValue.class);
                        if(instance!=null){
                            ToastUtil.showToast(getActivity(),instance.Message);
                        }else{
                            ToastUtil.showToast(getActivity(),getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_produce_return:
                BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.ware_caitui_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent=new Intent(activity, WareHouseProduceReturnActivity.class);

                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg,ReturnValue.class);
                        if(instance!=null){
                            ToastUtil.showToast(getActivity(),instance.Message);
                        }else{
                            ToastUtil.showToast(getActivity(),getString(R.string.server_error));
                        }
                    }
                });
                break;

            case R.id.rl_stock_early_warning:
                BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.ware_inventory_warning),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent=new Intent(activity, StockEarlyWarnActivity.class);
                        // The stock warning list is opened with iswarehouseindex = 1 as its only
                        // extra, after passing the ware_inventory_warning check.
                        intent.putExtra("iswarehouseindex",1);
                        startActivity(intent);
                    }
                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg,ReturnValue.class);
                        if(instance!=null){
                            ToastUtil.showToast(getActivity(),instance.Message);
                        }else{
                            ToastUtil.showToast(getActivity(),getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_stock_flow:
                BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.ware_liu_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent = new Intent(activity, AllSearchDynamicActivity.class);
                        // Stock flow reuses AllSearchDynamicActivity and passes pag = "8_3" as its
                        // only extra, after the ware_liu_module_code check succeeds.
                        intent.putExtra("pag", "8_3");
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg, ReturnValue.class);
                        if (instance != null) {
                            ToastUtil.showToast(getActivity(), instance.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_warehouse_produce:
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_cai_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent = new Intent(activity, WareHouseProduceActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg, ReturnValue.class);
                        if (instance != null) {
                            ToastUtil.showToast(getActivity(), instance.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_warehouse_inventory:
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_pan_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent=new Intent(activity, InvenToryListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg,ReturnValue.class);
                        if(instance!=null){
                            ToastUtil.showToast(getActivity(),instance.Message);
                        }else{
                            ToastUtil.showToast(getActivity(),getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_warehouse_work:
                // The plain warehouse-work entry uses ware_cangku_module_code, the same code as
                // rl_warehouse_work_yc_power below. A user who passes the check for one therefore
                // passes it for the other.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_cangku_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent = new Intent(activity, WareHouseOperationsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg, ReturnValue.class);
                        if (instance != null) {
                            ToastUtil.showToast(getActivity(), instance.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_warehouse_work_in_update:
                // The in-warehouse and out-warehouse entries share
                // WareHouseOperationsUpdateActivity. Each checks its own module code, and they
                // differ in the tag extra: 1 from this entry, 2 from the
                // rl_warehouse_work_out_update case.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_warehouse_module_code_in_new),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent = new Intent(activity, WareHouseOperationsUpdateActivity.class);
                        intent.putExtra("tag", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg, ReturnValue.class);
                        if (instance != null) {
                            ToastUtil.showToast(getActivity(), instance.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_warehouse_work_out_update:
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_warehouse_module_code_out_new),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent = new Intent(activity, WareHouseOperationsUpdateActivity.class);
                        intent.putExtra("tag", 2);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg, ReturnValue.class);
                        if (instance != null) {
                            ToastUtil.showToast(getActivity(), instance.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                });
                break;
            // Opens the same activity with the same module code as rl_warehouse_work. The only
            // difference is the boolean extra isYCSapParameter = true, and this row is visible
            // only when the AppContext flag of that name is not "0".
            case R.id.rl_warehouse_work_yc_power:
                BaseActivity.checkUpdataMobileRight(getActivity(),mUser,getResources().getString(R.string.ware_cangku_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String msg) {
                        Intent intent=new Intent(activity, WareHouseOperationsActivity.class);
                        intent.putExtra("isYCSapParameter",true);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String msg) {
                        ReturnValue instance = GsonUtil.getPerson(msg,ReturnValue.class);
                        if(instance!=null){
                            ToastUtil.showToast(getActivity(),instance.Message);
                        }else{
                            ToastUtil.showToast(getActivity(),getString(R.string.server_error));
                        }
                    }
                });
            default:
                break;
        }
        // Runs after every case, including those whose right check has not answered or will fail.
        // Every tap is therefore tracked whether or not a screen opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
