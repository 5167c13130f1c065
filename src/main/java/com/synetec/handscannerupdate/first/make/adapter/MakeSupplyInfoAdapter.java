/*
 * Shows a two-level list: each outer row is a source document with its vendor name and number, and
 * tapping its header folds or unfolds a nested list of that document's product lines. The fold
 * state is kept in each bean's isVisible flag, so a recycled row shows the right state when it is
 * bound again. Each outer bind builds a fresh inner MyAdapter and fills it from the bean's
 * listProds. Inner rows show product details and quantities and carry swipe actions for taking a
 * photo, opening the product image and printing. Printing goes through the one MakeDocnoPresenter
 * the outer adapter creates, and every screen launch casts the context to BaseActivity.
 */
package com.synetec.handscannerupdate.first.make.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MakeSupplyInfoAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, toasts and launching screens; the photo, image and permission code
     * casts it to BaseActivity, so it must be one or those taps throw ClassCastException.
     */
    Context context;
    /**
     * Outer rows, read by position; the adapter holds this list itself rather than a copy, so the
     * caller must notify the adapter after changing it.
     */
    List<MakeDocnoInfoBean> mList;
    MakeDocnoCallback.MakeDocnoItemClickCallback makeDocnoItemClickCallback;
    /**
     * Created once here and shared by every inner row's print action.
     */
    MakeDocnoPresenter makeDocnoPresenter ;

    public MakeSupplyInfoAdapter(Context context, List<MakeDocnoInfoBean> mList,MakeDocnoCallback.MakeDocnoItemClickCallback makeDocnoItemClickCallback) {
        this.context = context;
        this.mList = mList;
        this.makeDocnoItemClickCallback = makeDocnoItemClickCallback;
        this.makeDocnoPresenter = new MakeDocnoPresenter();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_mark_supply_list_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final MakeDocnoInfoBean makeDocnoInfoBean = mList.get(position);
        // The label joins vendor name and source document number with two spaces after a fixed
        // prefix.
        viewHolder.tv_docno.setText("来源单："+makeDocnoInfoBean.vendorname+"  "+makeDocnoInfoBean.tasksourcebilldocno);
        // The list and the arrow icon are both driven by isVisible, so they always agree: visible
        // shows the xiala icon, hidden shows the shangla icon.
        viewHolder.rv.setVisibility(makeDocnoInfoBean.isVisible?View.VISIBLE:View.GONE);
        viewHolder.img_more.setImageResource(makeDocnoInfoBean.isVisible? R.mipmap.xiala_lan_dan: R.mipmap.shangla_lan_dan);
        viewHolder.lr_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean rather than on the view, so the fold state
                // survives scrolling and recycling; the views are updated directly without
                // notifying the adapter.
                makeDocnoInfoBean.isVisible = !makeDocnoInfoBean.isVisible;
                viewHolder.rv.setVisibility(makeDocnoInfoBean.isVisible?View.VISIBLE:View.GONE);
                viewHolder.img_more.setImageResource(makeDocnoInfoBean.isVisible? R.mipmap.xiala_lan_dan: R.mipmap.shangla_lan_dan);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        viewHolder.rv.setNestedScrollingEnabled(false);
        viewHolder.rv.setHasFixedSize(true);
        viewHolder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // A new inner adapter is made on every bind, so no inner state carries over between outer
        // rows.
        MyAdapter myAdapter = new MyAdapter();
        viewHolder.rv.setAdapter(myAdapter);
        myAdapter.setData(makeDocnoInfoBean.listProds,position);
        // Hands the row and its position to the inherited swipe item manager, which tracks open
        // and closed swipe rows by position.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe manager which view id in the row is the SwipeLayout; the inner adapter
        // returns the same id.
        return R.id.swipe_refresh_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_top;
        ImageView img_more;
        TextView tv_docno;
        RecyclerView rv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lr_top = itemView.findViewById(R.id.lr_top);
            img_more = itemView.findViewById(com.mj_library.R.id.img_more);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            rv = itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Inner adapter for one document's product lines, owned by a single outer row and rebuilt on
     * each outer bind.
     */
    class MyAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

        ArrayList<MakeDocnoInfoBean> data ;
        /**
         * Outer row position this list belongs to; it is stored but not read by the shown code.
         */
        int positionParent ;

        MyAdapter(){
            data = new ArrayList<>();
        }

        /**
         * Copies the child beans into this adapter's own list, so later changes to listProds do
         * not show up here; a null list leaves it empty.
         */
        void setData(List<MakeDocnoInfoBean> childList, int position) {
            this.data.clear();
            if (childList!=null){
                this.data.addAll(childList);
            }
            this.positionParent = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mark_supply_list_info_bottom, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
           final MakeDocnoInfoBean makeDocnoInfoBean = data.get(position);
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            MyUILUtils.displayProdImage(makeDocnoInfoBean.defaultimage,viewHolder.img_prod);
            //info
            viewHolder.tv_name.setText(makeDocnoInfoBean.code+" "+makeDocnoInfoBean.name);
            viewHolder.tv_prodInfo.setText(makeDocnoInfoBean.drawingno+" "+makeDocnoInfoBean.fitcar+" "+makeDocnoInfoBean.prodarea+" "+makeDocnoInfoBean.spec+" "+makeDocnoInfoBean.featurecodes);
            viewHolder.tv_unit.setText(makeDocnoInfoBean.unitname);
            viewHolder.tv_dPrint.setText(makeDocnoInfoBean.confirmqty);

            viewHolder.tv_all.setText(makeDocnoInfoBean.qty);
            viewHolder.tv_d.setText(makeDocnoInfoBean.nullCompleteQty);
            // The done column is the sum of confirmed and completed quantities worked out by
            // MyDoubleUtils.add; for example, 2 confirmed and 3 completed would show 5.
            viewHolder.tv_y.setText(MyDoubleUtils.add(makeDocnoInfoBean.confirmqty,makeDocnoInfoBean.completeqty));
            // PullOut mode makes the hidden action buttons slide in beside the surface as the row
            // is swiped.
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // Once the actions are fully revealed, a Tada animation plays on lr_swipe,
                    // starting after 100 ms and lasting 500 ms.
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(layout.findViewById(R.id.lr_swipe));
                }
            });
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row surface first closes every open swipe row in this inner
                    // list, then shows a fixed toast instead of opening an editor.
                    List<Integer> openItems = getOpenItems();
                    for (int i = 0; i < openItems.size(); i++) {
                        closeItem(openItems.get(i));
                    }
                    int layoutPosition = viewHolder.getLayoutPosition();
                    ToastUtil.showmToast(context,"请切换到配件模式进行编辑！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewHolder.lr_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter lets only the first onHasPermission callback from this click
                    // open the camera screen; any later callback for the same click does nothing.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission((BaseActivity) context, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            if (++sucessT[0] == 1) {
                                Intent intent = new Intent();
                                // The camera screen gets the product id under peiId and the
                                // product name under biaoTi.
                                intent.putExtra("peiId",makeDocnoInfoBean.prodid);
                                intent.putExtra("biaoTi",makeDocnoInfoBean.name);
                                // Request code 503 is used for all three launches in this adapter,
                                // so the activity's result handler cannot tell them apart by code.
                                MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, PhotographActivity.class, intent, 503);
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.img_prod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // With no default image, tapping the picture follows the same
                    // permission-guarded camera path as the photo button; otherwise the existing
                    // image screen opens at once with no permission check.
                    if (StringUtil.isEmpty(makeDocnoInfoBean.defaultimage)){
                        final int[] sucessT = {0};
                        PermissionManger.checkPermission((BaseActivity) context, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                if (++sucessT[0] == 1) {
                                    intent.putExtra("peiId",makeDocnoInfoBean.prodid);
                                    intent.putExtra("biaoTi",makeDocnoInfoBean.name);
                                    MyAppUtils.startActivityIntentWithDataForResult((BaseActivity)context, PhotographActivity.class,intent, 503);
                                }
                            }
                        });
                    }else {
                        intent.putExtra("peiId",makeDocnoInfoBean.prodid);
                        // The image screen gets the product id plus a pagXianShi flag of "1".
                        intent.putExtra("pagXianShi", "1");
                        MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, ImageDisposeActivity.class,intent, 503);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.lr_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prints only this product line, using the presenter shared by the whole
                    // adapter.
                    makeDocnoPresenter.printOnly(context,makeDocnoInfoBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Registers the inner row with this inner adapter's own swipe manager, so open states
            // are tracked separately for each document's list.
            mItemManger.bindView(viewHolder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_refresh_layout;
        }
    }

    /**
     * Holds the views of one inner product row, including its SwipeLayout and the photo and print
     * action areas.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 侧滑部分
         */
        SwipeLayout swipeLayout;
        ImageView img_prod;
        TextView tv_name,tv_dPrint,tv_prodInfo,tv_unit,tv_all,tv_d,tv_y;
        LinearLayout lr_photo,lr_print;

        public MyViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);

            img_prod = (ImageView) itemView.findViewById(R.id.img_prod);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_dPrint = itemView.findViewById(R.id.tv_dPrint);
            tv_prodInfo = itemView.findViewById(R.id.tv_prodInfo);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_all = itemView.findViewById(R.id.tv_all);
            tv_d = itemView.findViewById(R.id.tv_d);
            tv_y = itemView.findViewById(R.id.tv_y);

            lr_photo =  itemView.findViewById(R.id.lr_photo);
            lr_print = itemView.findViewById(R.id.lr_print);
        }
    }

}
