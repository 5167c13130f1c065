/*
 * Binds each stock-check detail in the list to a row showing product, drawing number, warehouse,
 * shelf, book stock and counted quantity, and labels the row by the sign of its qty difference. A
 * row can be swiped open to edit the quantity, delete the detail or change its shelf. No edit
 * changes mList here. Each one passes the detail id, with a new quantity string where there is
 * one, to the hosting AddInventoryActivity, and only when the constructor's context is that
 * activity. The currentOpen field is shared by every row's swipe and touch listeners, so touching
 * any row closes whichever row is open.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.ExtendedEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.AddInventoryActivity;
import com.synetec.handscannerupdate.warehouse.model.DtStkCheckDetials;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Holds the caller's list by reference, so later changes to it show only after
 * notifyDataSetChanged.
 */
public class AddInventoryAdapt extends BaseAdapter{
    Context context;
    List<DtStkCheckDetials> mList;
    AddInventoryActivity mAddInventoryActivity;

    public AddInventoryAdapt(Context con, List<DtStkCheckDetials> list) {
        this.context = con;
        mList=list;
        // For any other context mAddInventoryActivity stays null, and each listener below then
        // skips its delegating call but still does its local work, such as a toast, keyboard
        // change or swipe close.
        if (con instanceof AddInventoryActivity){
            mAddInventoryActivity = (AddInventoryActivity) con;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    //当前打开的item的position,默认是-1,关闭状态
    public int currentOpen = -1;
    /**
     * Rebinds every field from mList.get(position) on each call. Click and editor listeners are
     * replaced each time, so those handlers act on the detail the row currently shows.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Viewholder viewHolder;

        // Child views are looked up only when a row is inflated. The Viewholder stored as the
        // view's tag saves the lookups when the row is reused.
        if(view==null){
            viewHolder = new Viewholder();
            view = LayoutInflater.from(this.context).inflate(R.layout.view_add_inventory_item, null);
            viewHolder.tv_name =  (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.tv_drawing_no =  (TextView) view.findViewById(R.id.tv_drawing_no);
            viewHolder.tv_detail =  (TextView) view.findViewById(R.id.tv_detail);
            viewHolder.tv_num =  (TextView) view.findViewById(R.id.tv_num);
            viewHolder.tv_price =  (TextView) view.findViewById(com.mj_library.R.id.tv_price);
            viewHolder.tv_warehouse =  (TextView) view.findViewById(R.id.tv_warehouse);
            viewHolder.tv_skid =  (TextView) view.findViewById(R.id.tv_skid);
            viewHolder.tv_inventory_result =  (TextView) view.findViewById(R.id.tv_inventory_result);
            viewHolder.tv_delete =  (TextView) view.findViewById(R.id.tv_delete);
            viewHolder.et_num =  (ExtendedEditText) view.findViewById(R.id.et_num);
            viewHolder.tvAdd = view.findViewById(R.id.tv_add);
            viewHolder.tvReduce = view.findViewById(R.id.tv_reduce);
            viewHolder.tv_update_shelf =  (TextView) view.findViewById(R.id.tv_update_shelf);
            viewHolder.ly_click =  (LinearLayout) view.findViewById(R.id.ly_click);
            viewHolder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);
            view.setTag(viewHolder);
        }else{
            viewHolder =(Viewholder) view.getTag();
        }
        // A reused row may still be swiped open from its previous position, so it is closed before
        // rebinding. This close is also how notifyDataSetChanged in the touch handler below shuts
        // an open row.
        viewHolder.swipeLayout.close();
        final SwipeLayout swipeLayout = viewHolder.swipeLayout;
        final DtStkCheckDetials dtStkCheckDetials = mList.get(position);
        viewHolder.tv_name.setText(dtStkCheckDetials.prodCode+"_"+dtStkCheckDetials.prodName);
        viewHolder.tv_drawing_no.setText("图号："+dtStkCheckDetials.drowingNo);

        viewHolder.tv_num.setText(dtStkCheckDetials.realqty);

        viewHolder.tv_warehouse.setText("仓库："+dtStkCheckDetials.storename);
        viewHolder.tv_skid.setText("货架："+dtStkCheckDetials.stkid);
        viewHolder.tv_detail.setText("库存:"+dtStkCheckDetials.paperqty+",¥"+dtStkCheckDetials.dis_paperamt);

        final ExtendedEditText et_num = viewHolder.et_num;
        viewHolder.et_num.setText(dtStkCheckDetials.realqty);

        // Commits the typed count on a search or done action, or on an Enter key event. The null
        // check is needed because keyEvent is null for soft-keyboard actions.
        et_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                final String num = et_num.getText().toString().trim();
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // Only the sign of the parsed value is checked. The trimmed text, not the
                    // parsed number, is sent on, so " 5 " is sent as "5". Returning false for a
                    // negative value leaves the action unconsumed and the keyboard open.
                    double number=StringUtil.parseDouble(num);
                    if (number<0){
                        ToastUtil.showmToast(context,"数量不能小于0");
                        return false;
                    }
                    CommonUtil.hiddenInput(context, et_num);
                    if (mAddInventoryActivity != null){
                        mAddInventoryActivity.altercount(dtStkCheckDetials.id,num);
                    }
                    return true;
                }else {
                    return false;
                }
            }
        });

        //修改盘点数量
        viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddInventoryActivity != null){
                    // The new count is built from the stored realqty and "1", so any text typed
                    // but not yet committed in et_num is ignored.
                    mAddInventoryActivity.altercount(dtStkCheckDetials.id,MyDoubleUtils.add(dtStkCheckDetials.realqty,"1"));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // realqty is parsed to a double, so the value sent keeps a decimal part. If "3"
                // parses to 3, sub is 2.0 and "2.0" is sent. A realqty of "0" gives -1 and is
                // rejected with a message. The tracking call is repeated before the early return
                // so that every click is recorded.
                double sub = MyIntegerUtils.parseDouble(dtStkCheckDetials.realqty) - 1;
                if (sub < 0){
                    ToastUtil.showmToast(context,"数量不能小于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (mAddInventoryActivity != null){
                    mAddInventoryActivity.altercount(dtStkCheckDetials.id,sub + "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The sign of qty picks the label and background. Above zero shows a surplus (盘盈), exactly
        // zero shows balanced (盘平) with the price line hidden, and below zero shows a shortage
        // (盘亏). For qty "-2" the price line reads -2, then ¥ and minusamt with trailing zeros
        // stripped.
        if(StringUtil.parseDouble(dtStkCheckDetials.qty) > 0){
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setText(dtStkCheckDetials.qty+",¥"+StringUtil.subZeroAndDot(dtStkCheckDetials.minusamt));
            viewHolder.tv_inventory_result.setText("盘盈");
            viewHolder.tv_inventory_result.setBackgroundResource(R.drawable.red_button_background);
        }else if(StringUtil.parseDouble(dtStkCheckDetials.qty) == 0){
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.tv_inventory_result.setText("盘平");
            viewHolder.tv_inventory_result.setBackgroundResource(R.drawable.blue_back_corners_boder);
        }else{
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setText(dtStkCheckDetials.qty+",¥"+StringUtil.subZeroAndDot(dtStkCheckDetials.minusamt));
            viewHolder.tv_inventory_result.setText("盘亏");
            viewHolder.tv_inventory_result.setBackgroundResource(R.drawable.green_back_corners_boder);
        }
        final TextView tv_delete = viewHolder.tv_delete;
        // The delete button's tag holds the position the row is bound to now. A swipe listener
        // added for an earlier position of a recycled row compares its captured position with this
        // tag and does nothing when they differ.
        tv_delete.setTag(position);
        // 侧滑监听事件
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override public void onStartOpen(SwipeLayout swipeLayout) {
            }

            @Override public void onOpen(SwipeLayout swipeLayout) {

                // On open, the row records itself in currentOpen and moves focus and the soft
                // keyboard to its quantity field.
                if(swipeLayout.isShown()){
                    if((int)tv_delete.getTag() == position){
                        currentOpen = position;
                        viewHolder.et_num.requestFocus();
                        viewHolder.et_num.setFocusable(true);
                        viewHolder.et_num.setFocusableInTouchMode(true);
                        EditextUtils.showInput(mAddInventoryActivity,viewHolder.et_num);

                    }
                }
            }

            @Override public void onStartClose(SwipeLayout swipeLayout) {
            }

            @Override public void onClose(SwipeLayout swipeLayout) {
                // Resets currentOpen only when this row is still bound to the position the
                // listener was added for.
                if((int)tv_delete.getTag() == position){
                    currentOpen = -1;
                    viewHolder.et_num.clearFocus();
                    EditextUtils.hintInput(mAddInventoryActivity,viewHolder.et_num);
                }
            }

            @Override public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {
            }

            @Override public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {
            }
        });
        // Passes only the id for deletion. The row is closed locally even when no activity is
        // attached.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddInventoryActivity != null){
                    mAddInventoryActivity.deleteStkCheckDetail(dtStkCheckDetials.id);
                }
                swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.tv_update_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shelf editing needs both IsEditStkID and IsCheckEditStkId present in AppContext,
                // each matching "1". A missing key or any other value shows the long permission
                // message instead. The null checks come first so toString is never called on a
                // missing value.
                if (AppContext.getInstance().get("IsEditStkID") != null &&
                        StringUtil.isSame(AppContext.getInstance().get("IsEditStkID").toString(),"1") &&
                        AppContext.getInstance().get("IsCheckEditStkId")!=null&&
                        StringUtil.isSame(AppContext.getInstance().get("IsCheckEditStkId").toString(),"1")){
                    if (mAddInventoryActivity != null){
                        mAddInventoryActivity.initDialog(dtStkCheckDetials.id,dtStkCheckDetials.storename,dtStkCheckDetials.stkid);
                    }

                }else{
                    Toast.makeText(context, "你没有入库是否修改仓库的仓位管控权限或者盘点清单终审是否修改货架位权限！",Toast.LENGTH_LONG).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While any row is open, a touch rebinds the whole list, which closes the open row
                // through the close at the top of getView. Otherwise only this row is closed, if
                // it is shown. Returning false leaves the touch unconsumed so normal handling
                // continues.
                if(currentOpen != -1){
                    if (mAddInventoryActivity != null){
                        mAddInventoryActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                }else{
                    if(swipeLayout.isShown()){
                        if (mAddInventoryActivity != null){
                            mAddInventoryActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Caches one row's child views. It is created once per inflated row and kept as the row view's
     * tag.
     */
    class Viewholder{
        TextView tv_name;
        TextView tv_drawing_no;
        TextView tv_detail;
        TextView tv_num;
        TextView tv_price;
        TextView tv_warehouse;
        TextView tv_skid;
        TextView tv_inventory_result;
        TextView tv_delete;
        ExtendedEditText et_num;
        TextView tvAdd, tvReduce;
        TextView tv_update_shelf;
        LinearLayout ly_click;
        SwipeLayout swipeLayout;
    }
}
