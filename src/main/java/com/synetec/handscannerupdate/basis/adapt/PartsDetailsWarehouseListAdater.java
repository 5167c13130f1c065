/*
 * Binds a list of per-warehouse stock records for one part into swipeable rows and wires each
 * row's actions. getView fills the quantity columns and attaches handlers that open flow, route
 * and occupation screens, or, after BaseActivity.checkUpdataMobileRight passes, call back into the
 * hosting PartsDetailsActivity for stocktaking, shelf assignment and one-key warehouse moves. A
 * shortage dialog collects quantity, handling method, presale price, remarks and warehouse, then
 * sends them through ApiCaller2 to the SalesOrderAction.SetProductRequire action. The adapter
 * holds state shared across rows: the currently swiped layout, the header values set by
 * getTopParamt, and the warehouse id chosen in the shortage dialog.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.TableStore;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.OccupationActivity;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.basis.RouteInfoActivity;
import com.synetec.handscannerupdate.warehouse.StockFlowActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose rows expose per-warehouse stock actions; several handlers cast context to
 * PartsDetailsActivity or BaseActivity, so it must be hosted by such an activity.
 */
public class PartsDetailsWarehouseListAdater extends BaseAdapter {
    private Context context;
    /**
     * Rows to display; the adapter keeps the caller's list reference, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<TableStore> mData;
    /**
     * Set only when the context is a PartsDetailsActivity and null otherwise; the stocktaking,
     * shelf and move handlers dereference it, so those actions need that host.
     */
    PartsDetailsActivity partsDetailsActivity;

    /**
     * The swipe layout recorded by the last touch on an own-warehouse row, or null; one per
     * adapter, so it tracks at most one row at a time.
     */
    private SwipeLayout swipeLayoutInstance;
    /**
     * Stop flag of the part, set by getTopParamt; stocktaking is allowed only when it matches "0".
     */
    public String isStop;
    /**
     * Part id, set by getTopParamt, sent to the route screen and as prodId in the shortage
     * registration.
     */
    public String idStr;
    /**
     * Part details list; only its first element is read, as the source of code, id, prodcode and
     * vendorid.
     */
    List<Produce> produce;
    /**
     * Warehouse id for the shortage request; stockoutDialog seeds it from the row, and
     * getCangKuList overwrites it, using an empty string for none.
     */
    String cangQueId;


    /**
     * Stores references to both lists without copying; a null stock list is tolerated by getCount
     * but not by getItem or getView.
     */
    public PartsDetailsWarehouseListAdater(Context context, List<TableStore> tablestoreList, List<Produce> detail) {
        this.context = context;
        this.mData = tablestoreList;
        this.produce = detail;
        if (context instanceof PartsDetailsActivity) {
            partsDetailsActivity = ((PartsDetailsActivity) context);
        }
    }

    /**
     * Must be called before the stocktaking, route or shortage actions are used, otherwise isStop
     * and idStr are still null when those handlers read them.
     */
    public void getTopParamt(String isStopStr, String idStrStr) {
        isStop = isStopStr;
        idStr = idStrStr;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row view through ViewHolder and sets every field and listener again each time,
     * because a recycled view still carries the previous row's text, visibility and handlers.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh view inflates the layout and caches its children in a holder stored as the view
        // tag; a recycled one just reads the tag back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parts_details_stock, parent, false);
            holder.tv_stockout = (TextView) convertView.findViewById(R.id.tv_stockout);
            holder.tv_flow = (TextView) convertView.findViewById(R.id.tv_flow);
            holder.tv_inventory = (TextView) convertView.findViewById(R.id.tv_inventory);
            holder.tv_shelves = (TextView) convertView.findViewById(R.id.tv_shelves);
            holder.tv_moveWhid = (TextView) convertView.findViewById(R.id.tv_moveWhid);
            holder.tv_route = (TextView) convertView.findViewById(R.id.tv_route);
            holder.tv_warehouse = (TextView) convertView.findViewById(R.id.tv_warehouse);
            holder.tv_shelves_number = (TextView) convertView.findViewById(R.id.tv_shelves_number);
            holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.tv_occupation = (TextView) convertView.findViewById(R.id.tv_occupation);
            holder.tv_on_passage = (TextView) convertView.findViewById(R.id.tv_on_passage);
            holder.tv_notHave = (TextView) convertView.findViewById(R.id.tv_notHave);
            holder.tv_occupy = (TextView) convertView.findViewById(R.id.tv_occupy);
            holder.tv_can_use = (TextView) convertView.findViewById(R.id.tv_can_use);
            holder.tv_warehouseTag = (TextView) convertView.findViewById(R.id.tv_warehouseTag);
            holder.tv_shelves_numberTag = (TextView) convertView.findViewById(R.id.tv_shelves_numberTag);
            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
            holder.ll = convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record is captured at bind time; the click handlers below use this captured store,
        // and some also re-read mData at the same position.
        final TableStore store = mData.get(position);

        // Rows with isown "1" are the user's own warehouses: swiping is enabled, the shelf number
        // and its tags are shown, and the name comes from storename. Other rows disable swiping,
        // hide the shelf fields and show chainname instead.
        if (StringUtil.isSame(store.isown, "1")) {
            setSwipeLayoutOntouch(holder.swipeLayout, holder.ll);
            holder.tv_warehouseTag.setVisibility(View.VISIBLE);
            holder.tv_shelves_numberTag.setVisibility(View.VISIBLE);
            holder.tv_shelves_number.setVisibility(View.VISIBLE);
            holder.tv_warehouse.setText(StringUtil.ifNull(store.storename));
        } else {
            setForbidSwipeOntouch(holder.swipeLayout);
            holder.tv_warehouseTag.setVisibility(View.GONE);
            holder.tv_shelves_numberTag.setVisibility(View.GONE);
            holder.tv_shelves_number.setVisibility(View.GONE);
            holder.tv_warehouse.setText(StringUtil.ifNull(store.chainname));
        }

        holder.tv_occupy.setText(StringUtil.ifNull(store.usedforsell));  //占货数量
        holder.tv_on_passage.setText(StringUtil.ifNull(store.onlineqty));  //在途数量
        holder.tv_notHave.setText(StringUtil.ifNull(store.purnotdepot));  //未到货数量
        holder.tv_stock.setText(StringUtil.ifNull(store.fqty));  //库存数量
        holder.tv_can_use.setText(StringUtil.ifNull(store.cansale));  //可用库存
        holder.tv_shelves_number.setText(StringUtil.ifNull(store.stkid));  //货架号

        //流水
        holder.tv_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow screen gets the warehouse id as a string, the part code from the first
                // Produce or "" when the list is null or empty, and the store name.
                Intent intent = new Intent(context, StockFlowActivity.class);
                intent.putExtra("cangId", "" + store.whid);
                if (produce != null && produce.size() > 0) {
                    intent.putExtra("code", produce.get(0).code);
                } else {
                    intent.putExtra("code", "");
                }
                intent.putExtra("cangName", store.storename);
                context.startActivity(intent);
            }
        });

        //盘点
        holder.tv_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any isStop other than "0", including null when getTopParamt was not called,
                // shows a toast and stops before the permission check.
                if (!StringUtil.isSame(isStop, "0")) {
                    ToastUtil.showmToast(context, "无法盘点已停用配件，不允许盘点。");
                    return;
                }

                // The permission check runs with the stocktaking module code and button code;
                // success opens the activity's price dialog, and failure shows the server Message
                // or a generic error.
                BaseActivity.checkUpdataMobileRight(context, partsDetailsActivity.mUser, context.getResources()
                                .getString(R.string.basis_panOrHuo_module_code),
                        context.getResources().getString(R.string.popedom_btnAkeyToConsolidation), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String s) {
                                Produce produce1;
                                // With no part details, an empty Produce is used so the id,
                                // prodcode and vendorid arguments become StringUtil.ifNull values
                                // instead of throwing.
                                if (produce != null && produce.size() > 0) {
                                    produce1 = produce.get(0);
                                } else {
                                    produce1 = new Produce();
                                }
                                ((PartsDetailsActivity) context).initPriceDialog("" + mData.get(position).whid,
                                        StringUtil.ifNull(produce1.id), StringUtil.ifNull(produce1.prodcode), mData.get(position).stkid,
                                        StringUtil.ifNull(produce1.vendorid), mData.get(position).storename, StringUtil.ifNull(store.cansale),
                                        mData.get(position).fqty, "" + mData.get(position).fprice, mData.get(position).dis_fprice,
                                        mData.get(position).usedforsell);
                            }

                            @Override
                            public void failure(String e) {
                                ReturnValue returnValue = GsonUtil.getPerson(e, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(context, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                                }
                            }
                        }

                );
            }
        });

        //货位
        holder.tv_shelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission flow as stocktaking but with the shelf permission code; success
                // asks the activity to open its shelf dialog for this warehouse and stock id.
                BaseActivity.checkUpdataMobileRight(context, partsDetailsActivity.mUser, context.getResources()
                                .getString(R.string.basis_panOrHuo_module_code),
                        context.getResources().getString(R.string.popedom_code_huo), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String s) {
                                Produce produce1;
                                if (produce != null && produce.size() > 0) {
                                    produce1 = produce.get(0);
                                } else {
                                    produce1 = new Produce();
                                }
                                ((PartsDetailsActivity) context).initDialog("" + mData.get(position).whid,
                                        StringUtil.ifNull(produce1.id), StringUtil.ifNull(produce1.vendorid),
                                        mData.get(position).storename, mData.get(position).stkid);
                            }

                            @Override
                            public void failure(String e) {
                                ReturnValue returnValue = GsonUtil.getPerson(e, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(context, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                                }
                            }
                        });


            }
        });

        // 一键调仓
        holder.tv_moveWhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the quick-move module and add permission; success builds a parameter map
                // and passes it to partsDetailsActivity.moveWhid.
                BaseActivity.checkUpdataMobileRight(partsDetailsActivity,
                        partsDetailsActivity.mUser,
                        partsDetailsActivity.getResources().getString(R.string.ware_quickMoveStore_module_code),
                        partsDetailsActivity.getResources().getString(R.string.popedom_code_xinzeng),
                        new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(
                                    String s) {
                                // The product id and name come from the activity's list rather
                                // than from produce, so an empty list there aborts with an error
                                // toast.
                                if (partsDetailsActivity.list == null || partsDetailsActivity.list.size() == 0) {
                                    ToastUtil.showmToast(partsDetailsActivity, "数据出错！");
                                    return;
                                }
                                Map<String, Object> map = new HashMap<String, Object>();

                                map.put("whname", mData.get(position).storename);
                                map.put("stkid", mData.get(position).stkid);
                                map.put("fqty", mData.get(position).fqty);
                                map.put("prodid", partsDetailsActivity.list.get(0).id);
                                map.put("name", partsDetailsActivity.list.get(0).name);
                                map.put("whid", mData.get(position).whid);

                                partsDetailsActivity.moveWhid(map);
                            }

                            @Override
                            public void failure(String e) {

                                ReturnValue returnValue = GsonUtil.getPerson(e, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(partsDetailsActivity, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(partsDetailsActivity, partsDetailsActivity.getString(R.string.server_error));
                                }
                            }
                        });


            }
        });


        //路线
        holder.tv_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the part id from getTopParamt together with this row's chain and
                // warehouse ids.
                Intent intent = new Intent(context, RouteInfoActivity.class);
                intent.putExtra("idStr", idStr);
                intent.putExtra("chainid", store.chainid);
                intent.putExtra("whid", "" + store.whid);
                context.startActivity(intent);
            }
        });

        //占货详情
        holder.tv_occupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OccupationActivity.class);
                // Extras are added only when part details exist; otherwise the occupation screen
                // starts with no extras at all.
                if (produce != null && produce.size() != 0) {
                    intent.putExtra("produce", (Serializable) produce);
                    intent.putExtra("whid", "" + store.whid);
                }
                context.startActivity(intent);
            }
        });

        //缺货登记
        holder.tv_stockout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shortage registration dialog pre-filled with this row's warehouse.
                stockoutDialog(store);
            }
        });


        return convertView;

    }

    /**
     * Cached child views of one row, stored as the row view's tag so a recycled view skips the
     * findViewById calls.
     */
    class ViewHolder {
        TextView tv_stockout;
        TextView tv_flow;
        TextView tv_inventory;
        TextView tv_shelves;
        TextView tv_moveWhid;
        TextView tv_route;
        TextView tv_warehouse;
        TextView tv_shelves_number;
        TextView tv_stock;
        TextView tv_occupation;
        TextView tv_on_passage;
        TextView tv_notHave;
        TextView tv_occupy;
        TextView tv_can_use;
        TextView tv_warehouseTag;//仓库：名称Tag
        TextView tv_shelves_numberTag;//货架号Tag
        SwipeLayout swipeLayout;
        View ll;

    }


    /**
     * Each bind closes the layout and re-enables swiping, so a rebind after notifyDataSetChanged
     * leaves every row closed.
     */
    protected void setSwipeLayoutOntouch(final SwipeLayout swipeLayout, View ll_view) {
        swipeLayout.close();
        swipeLayout.setSwipeEnabled(true);
        ll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch on a shown row records its layout; the next touch on any enabled
                // row clears the record and refreshes the list, and getView then closes all swipe
                // layouts.
                if (swipeLayoutInstance != null) {
                    swipeLayoutInstance = null;
                    notifyDataSetChanged();
                } else if (swipeLayout.isShown()) {  //当前页面显示
                    swipeLayoutInstance = swipeLayout;
                }
                // Returning false leaves the event unconsumed, so the row and the swipe layout
                // still receive it.
                return false;
            }
        });
    }


    /**
     * Rows from other warehouses are closed and locked, so a recycled view that was open cannot
     * stay swiped.
     */
    protected void setForbidSwipeOntouch(final SwipeLayout swipeLayout) {
        swipeLayout.close();
        swipeLayout.setSwipeEnabled(false);
    }


    /**
     * Shows the shortage dialog; the warehouse label starts at the row's store name and cangQueId
     * at its warehouse id, and tapping the label or its icon opens the warehouse picker.
     */
    public void stockoutDialog(final TableStore store) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_markcatquehuo, null);
        builder.setView(dialogView);
        // builder.show creates and displays the dialog, and the returned reference is captured so
        // the cancel button and the response callback can dismiss it.
        final AlertDialog dialog = builder.show();


        TextView okText = (TextView) (dialogView.findViewById(R.id.ok));
        TextView cancleText = (TextView) (dialogView.findViewById(R.id.cancle));
        final TextView chuliEdit = (TextView) (dialogView.findViewById(R.id.chuliEdit)); //处理办法
        final EditText quehuoEdit = (EditText) (dialogView.findViewById(R.id.quehuoEdit)); //缺货数量
        final EditText yushouEdit = (EditText) (dialogView.findViewById(R.id.yushouEdit));  //预售价格
        final EditText beizhuEdit = (EditText) (dialogView.findViewById(R.id.beizhuEdit));
        final TextView cangKu = (TextView) (dialogView.findViewById(R.id.cangKu));
        ImageView image_cangKu = (ImageView) (dialogView.findViewById(R.id.image_cangKu));

        cangKu.setText(store.storename);
        // Written to the adapter field, so opening a dialog for another row resets the warehouse
        // used by the next submission.
        cangQueId = "" + store.whid;
        cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCangKuList(cangKu);
            }
        });
        image_cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCangKuList(cangKu);
            }
        });
        //处理办法选择
        chuliEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a two-entry drop-down anchored under the handling field; the entries
                // carry leading spaces for display, but the text written back to the field has
                // none.
                View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                ListView mListView = (ListView) (contentView.findViewById(R.id.menulist));
                List<String> mStringList = new ArrayList<>();
                mStringList.add("   缺货");
                mStringList.add("   补货");
                ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mStringList);
                mListView.setAdapter(mArrayAdapter);
                // The popup is as wide as the anchor field and as tall as its content; being
                // focusable and touchable outside means a tap elsewhere dismisses it.
                final PopupWindow popupW = new PopupWindow(contentView, chuliEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                //实例化一个ColorDrawable颜色为全透明
                ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
                popupW.setBackgroundDrawable(dw);
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(chuliEdit, 0, 0);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 writes shortage and 1 writes replenish into the field; any
                        // other position only closes the popup.
                        if (position == 0) {
                            chuliEdit.setText("缺货");
                            popupW.dismiss();
                        } else if (position == 1) {
                            chuliEdit.setText("补货");
                            popupW.dismiss();
                        } else {
                            popupW.dismiss();
                        }
                    }
                });
            }
        });

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty quantity is rejected; any other text, including non-numeric input,
                // is sent unchanged with idStr as the product id.
                if ("".equals(quehuoEdit.getText().toString())) {
                    ToastUtil.showToast(context, "缺货数量不能为空!");
                } else {
                    queHuo(quehuoEdit.getText().toString(), yushouEdit.getText().toString(), chuliEdit.getText().toString(), beizhuEdit.getText().toString(), dialog, idStr);
                }
            }
        });

    }

    //选择缺货登记的仓库，"0"视为未选
    private void getCangKuList(final TextView cangKu) {
        // Requires the context to be a BaseActivity; the picker dialog and the list it selects
        // from both belong to that activity.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showPublicDialog(1, 6, "1", "", baseActivity, new BaseActivity.HandleDialogItemClickEvent() {
            @Override
            public void itemclick(int posiontion) {
                // The picker is closed before the selection is read, and the dismiss is skipped
                // when the activity is finishing.
                if (baseActivity.mPublicDialog != null && !baseActivity.isFinishing()) {
                    baseActivity.mPublicDialog.dismiss();
                }
                // The clicked position indexes the activity's mPublicList, whose entries are maps
                // with id and name keys.
                Map map = baseActivity.mPublicList.get(posiontion);
                // A missing id or the id "0" both leave cangQueId empty; for example, picking an
                // entry whose id is 12 sets it to "12".
                if (!StringUtil.isEmpty(map.get("id"))) {
                    cangQueId = map.get("id").toString();
                    if (StringUtil.isSame("0", cangQueId)) {
                        cangQueId = "";
                    }
                } else {
                    cangQueId = "";
                }
                // The label changes only when the entry has a name, so a nameless entry can update
                // the id while the old name stays on screen.
                if (!StringUtil.isEmpty(map.get("name"))) {
                    cangKu.setText(map.get("name").toString());
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then posts the shortage request; GueHuo closes the loading dialog
     * and the entry dialog when the response arrives.
     */
    public void queHuo(String quQty, String yushouPrice, String chuliFangFa, String beizhuOther, final AlertDialog dialog, String peiId) {
        ((BaseActivity) context).showLoadDialog();
        try {
            // The action name and the user's rentid identify the ERP call, and customerId is
            // always sent empty.
            Paramats paramats = new Paramats("SalesOrderAction.SetProductRequire", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("prodId", peiId);
            paramats.setParameter("qty", quQty);
            paramats.setParameter("customerId", "");
            paramats.setParameter("price", yushouPrice);
            // whid is cangQueId, which starts as the row's warehouse when the dialog opens and
            // changes when the warehouse picker is used.
            paramats.setParameter("whid", cangQueId);

            // Only the exact text for shortage sends replenishmentFlag "0"; replenish and any
            // other text, such as a field left unchosen, send "1".
            if ("缺货".equals(chuliFangFa)) {
                paramats.setParameter("replenishmentFlag", "0");
            } else {
                paramats.setParameter("replenishmentFlag", "1");
            }
            // Remarks are sent exactly as typed.
            paramats.setParameter("remarks", beizhuOther);
            // The request goes to the ERP URL from Constant, with GueHuo as the callback holding
            // the dialog to close.
            ApiCaller2 apiCaller2 = new ApiCaller2(new GueHuo(context, dialog));
            apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Response handler for the shortage request; it holds the entry dialog so that either result
     * can close it.
     */
    class GueHuo extends DefaultHttpCallback {
        AlertDialog dialog;

        public GueHuo(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {

            // State 1 shows a success toast and any other state shows the server's Message; both
            // close the entry dialog.
            try {
                JSONObject ob = new JSONObject(result);
                int state = ob.getInt("State");
                if (state == 1) {
                    ToastUtil.showToast(context, "缺货登记成功");
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(context, ob.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                // When the body is not valid JSON or lacks State, the entry dialog stays open, but
                // the loading dialog below still closes.
                e.printStackTrace();
            }


            ((BaseActivity) context).dismissLoadDialog();
        }

        /**
         * On failure the server's Message is shown when the body parses as a ReturnValue, else a
         * generic server error; in both cases the loading dialog and the entry dialog are closed.
         */
        @Override
        public void onResponseFailed(String result) {
            // GsonUtil.getPerson returning null is how an unparsable body is detected here.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(context, person.Message);
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();

            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();
            }
            ((BaseActivity) context).dismissLoadDialog();
        }

    }

}
