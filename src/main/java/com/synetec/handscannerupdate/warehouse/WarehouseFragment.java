/*
 * Builds the warehouse home screen and sends each tapped row to its warehouse screen. onCreateView
 * inflates the layout and initView makes this fragment the click listener of every row, then shows
 * or hides rows from two AppContext flags and the user's rentid. onClick switches on the view id:
 * most rows first call BaseActivity.checkUpdataMobileRight with a module code and the browse right
 * code, open the screen in sucess and toast an error in failure, while four rows open directly.
 * mUser is reloaded on every onResume.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.synetec.handscannerupdate.warehouse.activity.BatchInWhidActivity;
import com.synetec.handscannerupdate.warehouse.activity.ExchangePackTaskActivity;
import com.synetec.handscannerupdate.warehouse.activity.IntelligentWarehouseActivity;
import com.synetec.handscannerupdate.warehouse.godown_update.activity.WareHouseOperationsUpdateActivity;
import com.synetec.handscannerupdate.warehouse.truck.activity.TruckListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WarehouseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity saved in onAttach. It is the Context for every Intent built in onClick, while
     * toasts and string lookups go through getActivity() and getResources().
     */
    Activity activity;
    RelativeLayout rl_truck;
    View v_truck;
    TextView tvOrderPending;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warehouse_update, container,
                false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView, and so initView, runs before onResume in the fragment lifecycle, so the
        // rentid test in initView reads whatever mUser already held at that point, not the value
        // loaded here.
        mUser = DataUtil.findCurrentUser(activity);
    }

    /**
     * Must run on the freshly inflated view. It registers this fragment on fifteen rows found by
     * id plus rl_truck, then applies three visibility rules. It dereferences mUser.rentid, so
     * mUser has to be non-null before onCreateView is reached.
     */
    private void initView(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title_name);
        tvOrderPending = (TextView) view.findViewById(R.id.tv_order_pending);
        // The title text is a fixed string set in code rather than taken from the layout.
        titleView.setText("仓库");
        v_truck = view.findViewById(R.id.v_truck);
        // rl_truck and v_truck are kept as fields because the rentid rule at the end of this
        // method changes their visibility.
        rl_truck = (RelativeLayout) view.findViewById(R.id.rl_truck);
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
        rl_truck.setOnClickListener(this);
        // A missing StoreScanCodeToMan entry is treated as "0". The value "0" hides the
        // lr_exchange_pack_task container and the v_exchange_pack_task view, and any other value,
        // such as "1", shows both. The click listener is on the inner rl_exchange_pack_task row.
        String storeScanCodeToMan = AppContext.getInstance().get("StoreScanCodeToMan") != null ? AppContext.getInstance().get("StoreScanCodeToMan").toString() : "0";
        if (StringUtil.isSame(storeScanCodeToMan, "0")) {
            view.findViewById(R.id.lr_exchange_pack_task).setVisibility(View.GONE);
            view.findViewById(R.id.v_exchange_pack_task).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.lr_exchange_pack_task).setVisibility(View.VISIBLE);
            view.findViewById(R.id.v_exchange_pack_task).setVisibility(View.VISIBLE);
        }

        // Same rule for isYCSapParameter. A missing entry or "0" hides the yc_power row and
        // lr_warehouse_work. Any other value shows them, for example a stored Boolean true, which
        // toString turns into "true".
        String isYCSapParameter = AppContext.getInstance().get("isYCSapParameter") != null ? AppContext.getInstance().get("isYCSapParameter").toString() : "0";
        if (StringUtil.isSame(isYCSapParameter, "0")) {
            view.findViewById(R.id.rl_warehouse_work_yc_power).setVisibility(View.GONE);
            view.findViewById(R.id.lr_warehouse_work).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_warehouse_work_yc_power).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lr_warehouse_work).setVisibility(View.VISIBLE);
        }
        //物流短拖只对以下租户显示
        if (!StringUtil.isSame(mUser.rentid, "40965") && !StringUtil.isSame(mUser.rentid, "1141")
                && !StringUtil.isSame(mUser.rentid, "5022") && !StringUtil.isSame(mUser.rentid, "4353")
                && !StringUtil.isSame(mUser.rentid, "4358") && !StringUtil.isSame(mUser.rentid, "29986")) {
            // Reached when rentid equals none of the six listed values. The truck row and v_truck
            // are then hidden, and for any listed value both are shown.
            rl_truck.setVisibility(View.GONE);
            v_truck.setVisibility(View.GONE);
        } else {
            rl_truck.setVisibility(View.VISIBLE);
            v_truck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View arg0) {
        // Only the four cases that open a screen directly use this variable. Each permission
        // callback declares its own Intent inside its sucess method.
        Intent intent;
        // Cases map a row id to a target activity. The gated ones also map it to a module code
        // string resource, and ids that match no case fall through to default and only reach the
        // tracking call.
        switch (arg0.getId()) {
            // Gated cases follow one pattern. The check is given the module code and
            // popedom_code_liulan, and the shown code navigates only inside sucess. A denied or
            // failed check therefore leaves the user on this screen with a toast.
            case R.id.rl_warehouse_work:
                // 仓库作业
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_cangku_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        // The Intent is built only after the right is granted. Moving
                        // startActivity outside the callback would open the screen without the
                        // check.
                        Intent intent = new Intent(activity,
                                WareHouseOperationsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        // The failure text is parsed as a ReturnValue. A non-null result shows its
                        // Message, and a null parse result falls back to the generic server_error
                        // string, so an unparseable reply still gives feedback.
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });

                break;
            case R.id.rl_warehouse_work_out_update:
                // 出库
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_warehouse_module_code_out_new), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                WareHouseOperationsUpdateActivity.class);
                        // The in and out rows open the same WareHouseOperationsUpdateActivity and
                        // differ only in this tag extra: 2 for out here, 1 for in below.
                        intent.putExtra("tag", 2);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            // 入库
            case R.id.rl_warehouse_work_in_update:
                // Inbound uses its own module code, mark_warehouse_module_code_in_new, so a user
                // can hold the right for one direction and not the other.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_warehouse_module_code_in_new), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                WareHouseOperationsUpdateActivity.class);
                        // Tag 1 marks the inbound launch. Changing either value changes which mode
                        // the shared activity receives.
                        intent.putExtra("tag", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            // 盘库
            case R.id.rl_warehouse_inventory:
                // Inventory counting is gated by ware_pan_module_code and opens
                // InvenToryListActivity with no extras.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_pan_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                InvenToryListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            // 库存查询
            case R.id.rl_inventory_query:
                // Stock query is gated by ware_cha_module_code and passes no extras.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_cha_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                InventoryQueryListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            // 库存流水
            case R.id.rl_stock_flow:
                // The stock-flow row is gated by ware_liu_module_code and reuses the generic
                // AllSearchDynamicActivity.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_liu_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                AllSearchDynamicActivity.class);
                        // The fixed pag value "8_3" is the only thing that tells the shared search
                        // activity which listing this row asks for.
                        intent.putExtra("pag","8_3");
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            // 库存预警
            case R.id.rl_stock_early_warning:
                // Stock warning is gated by ware_inventory_warning, a different resource from the
                // other *_module_code keys.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_inventory_warning), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                StockEarlyWarnActivity.class);
                        // iswarehouseindex is passed as 1 so the receiving activity is told the
                        // launch came from this warehouse screen.
                        intent.putExtra("iswarehouseindex", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;

            case R.id.ly_warehouse_chain:

                // 仓储
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_ruku_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity, ChainStorageActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            case R.id.ly_wareouse_supply_chain:
                // 供应链
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_lianmeng_supply_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity, LianMengClientActivity.class);
                        // issupply is passed as 1. That extra is what separates this launch from
                        // other launches of LianMengClientActivity.
                        intent.putExtra("issupply", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            // 生产领料退料
            case R.id.rl_produce_return:
                // The return row uses ware_caitui_module_code and WareHouseProduceReturnActivity.
                // The neighbouring rl_warehouse_produce case uses ware_cai_module_code and
                // WareHouseProduceActivity, so the two rows are checked separately.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_caitui_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                WareHouseProduceReturnActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            // 生成领料退料
            case R.id.rl_warehouse_produce:
                // The shown code gates this row with ware_cai_module_code and opens
                // WareHouseProduceActivity without extras.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_cai_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                WareHouseProduceActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {


                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;


            // No permission check here or in the exchange-pack, intelligent-warehouse and truck
            // cases. These screens open immediately on tap, and visibility in initView is the only
            // restriction applied to them in this fragment.
            case R.id.lr_batchInWhid://批量标记
                intent = new Intent(activity, BatchInWhidActivity.class);
                startActivity(intent);
                break;
            //交易包任务
            case R.id.rl_exchange_pack_task:
                // This row is tappable only while its container is visible, which initView ties to
                // StoreScanCodeToMan not being "0".
                intent = new Intent(activity, ExchangePackTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_warehouse_work_yc_power:
                // Uses the same module code and target activity as rl_warehouse_work. The
                // isYCSapParameter extra set to true is the only difference, so both rows share
                // one right.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.ware_cangku_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(activity,
                                WareHouseOperationsActivity.class);
                        intent.putExtra("isYCSapParameter", true);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(getActivity(), returnValue.Message);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                        }
                    }
                });
                break;
            //智能仓库
            case R.id.rl_intelligent_warehouse:
                // The intelligent-warehouse row is always visible in the shown code and opens
                // without extras.
                intent = new Intent(activity, IntelligentWarehouseActivity.class);
                startActivity(intent);
                break;
            //物流短拖
            case R.id.rl_truck:
                // This row is only visible for the listed rentid values, but the click itself does
                // no rentid or permission check.
                intent = new Intent(activity, TruckListActivity.class);
                startActivity(intent);
                break;
            // Unmatched ids do nothing here but are still tracked below.
            default:
                break;
        }
        // Runs after the switch for every click, including default ids and gated rows whose check
        // fails. It is reached as soon as checkUpdataMobileRight returns, whatever the permission
        // outcome turns out to be.
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
}
