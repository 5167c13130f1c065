/*
 * Shows a mixed List<Object> as swipeable rows for the warehouse edit screen, filling text, price,
 * image and buttons only for DtPurPurchaseDetials entries. Each bind adds a swipe listener that
 * tracks the open row in currentOpen, a delete action that calls the activity with the row
 * position, and a touch handler that closes open rows and asks the activity to block scrolling. It
 * also adds photo and product-detail buttons. Whether swiping is allowed and which buttons show
 * depend on the activity's tv_shenHe text and type, so parts of getView read the activity without
 * a null check.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.manage.ui.photographupdate.PhotographUpdateActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WareHouseEditAddAdapt extends BaseAdapter {
    Context context;
    List<Object> mList;
    /**
     * Set only when the constructor's context is a WarehouseEditAdddActivity. The delete and touch
     * handlers check it for null, but the product-detail click and the swipe and button rules in
     * getView use it directly.
     */
    WarehouseEditAdddActivity mWarehouseEditAdddActivity;
    /**
     * Position of the open swipe row, or -1; the swipe callbacks write it and the row touch
     * handler reads it.
     */
    public int currentOpen = -1;

    public WareHouseEditAddAdapt(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof WarehouseEditAdddActivity) {
            mWarehouseEditAdddActivity = (WarehouseEditAdddActivity) context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot rather than the item.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder = null;
        // Child views are looked up once per inflated row and stored in its tag; recycled rows
        // reuse them.
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_warehouse_edit_add_item, null);
            viewholder.iv_def_image = (MyRoundedImageView) converView.findViewById(R.id.iv_def_image);
            viewholder.tv_danInfo = (TextView) converView.findViewById(R.id.tv_danInfo);
            viewholder.tv_sorce_refrence = (TextView) converView.findViewById(R.id.tv_sorce_refrence);
            viewholder.tv_price = (TextView) converView.findViewById(com.mj_library.R.id.tv_price);
            viewholder.nums1 = (TextView) converView.findViewById(R.id.nums1);
            viewholder.TextView02 = (TextView) converView.findViewById(R.id.TextView02);
            viewholder.tv_warehouse = (TextView) converView.findViewById(R.id.tv_warehouse);
            viewholder.ly_click = (LinearLayout) converView.findViewById(R.id.ly_click);
            viewholder.tv_delete = (TextView) converView.findViewById(R.id.tv_delete);
            viewholder.tv_photo = (TextView) converView.findViewById(R.id.tv_photo);
            viewholder.tv_prodInfo = (TextView) converView.findViewById(R.id.tv_prodInfo);
            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        final TextView tvDelete = viewholder.tv_delete;
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        // Closing on every bind stops a recycled view from appearing open for another item.
        // tvDelete's tag records the position of the latest bind.
        swipeLayout.close();
        tvDelete.setTag(position);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (layout.isShown()) {
                    // The tag check ignores listeners added to this recycled view for earlier
                    // positions, so only the listener of the currently shown position updates
                    // currentOpen.
                    if ((int) (tvDelete.getTag()) == position) {
                        currentOpen = position;

                    }
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if ((int) (tvDelete.getTag()) == position) {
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

        //滑动删除
        viewholder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //除去item
                if (mWarehouseEditAdddActivity != null) {
                    // Deletion is left to the activity, using the position captured at bind time.
                    // The row is closed afterwards even when no activity is attached.
                    mWarehouseEditAdddActivity.delete(position);
                }
                swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        viewholder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With a row open, scrolling is blocked through the activity and every row is
                // rebound, which closes them all. Otherwise only this row is closed. Returning
                // false lets the touch reach other handlers.
                if (currentOpen != -1) {
                    if (mWarehouseEditAdddActivity != null) {
                        mWarehouseEditAdddActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()) {
                        if (mWarehouseEditAdddActivity != null) {
                            mWarehouseEditAdddActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });

        // Only DtPurPurchaseDetials entries get text, image, price and button listeners in this
        // bind. For any other object, detials stays null for the swipe rule below.
        Object object = mList.get(position);
        DtPurPurchaseDetials detials = null;
        if (object instanceof DtPurPurchaseDetials) {
            detials = (DtPurPurchaseDetials) object;
            viewholder.tv_danInfo.setText(detials.prodCode + " " + detials.prodName);
            viewholder.nums1.setText(detials.qty);
            // The reference label is visible only when refdocno is not empty.
            if(!StringUtil.isEmpty(detials.refdocno)) {
                viewholder.tv_sorce_refrence.setVisibility(View.VISIBLE);
            }else {
                viewholder.tv_sorce_refrence.setVisibility(View.GONE);
            }
            viewholder.tv_sorce_refrence.setText(detials.refdocno);
            viewholder.tv_warehouse.setText(detials.storeName + "  " + detials.stkid);

            // The descriptive fields are joined with single spaces. ifNull is applied to drawing
            // number and spec separately, and once to the string built from feature codes through
            // brand name.
            viewholder.TextView02.setText(StringUtil.ifNull(detials.drowingNo) + " " + StringUtil.ifNull(detials.spec) + " " + StringUtil.ifNull(detials.featurecodes + " "
                    + StringUtil.ifNull(detials.prodArea) + " " + StringUtil.ifNull(detials.fitcarname) + " " + detials.brandname));

            MyGlideUtils.getInstance().showImage(context, viewholder.iv_def_image, detials.defaultimage);
            final DtPurPurchaseDetials finalDtPurPurchaseDetials1 = detials;
            viewholder.tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The one-element array gives the inner listener a counter it can change. Only
                    // the first onHasPermission call opens PhotographUpdateActivity, so repeated
                    // grants do not open it more than once. The context must be an Activity for
                    // the cast.
                    final int sucessT[] = new int[1];
                    PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessT[0]++;
                            if(sucessT[0]==1) {
                                Intent intent = new Intent(context, PhotographUpdateActivity.class);
                                intent.putExtra("return_imgs", finalDtPurPurchaseDetials1.return_imgs);
                                intent.putExtra("detailId", finalDtPurPurchaseDetials1.id);
                                context.startActivity(intent);
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final DtPurPurchaseDetials finalDtPurPurchaseDetials = detials;

            viewholder.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity supplies the context, user and resource strings for the right
                    // check. On success, PartsDetailsActivity opens with the product id and code.
                    // On failure, the raw response goes to setHttpResponseFailedBottomTips.
                    BaseActivity.checkUpdataMobileRight(mWarehouseEditAdddActivity, mWarehouseEditAdddActivity.mUser,
                            mWarehouseEditAdddActivity.getResources().getString(R.string.basis_pei_module_code),
                            mWarehouseEditAdddActivity.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                                @Override
                                public void sucess(String result) {
                                    Intent intent = new Intent(context, PartsDetailsActivity.class);
                                    intent.putExtra("id", finalDtPurPurchaseDetials.prodId);
                                    intent.putExtra("code", finalDtPurPurchaseDetials.prodCode);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void failure(String reuslt) {
                                    HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                                }
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The price is masked as *** only when the app-wide isSelectPurPrice value exists and
            // its text is "0". Otherwise, including when the key is absent, detials.price is
            // shown.
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                viewholder.tv_price.setText("***");
            } else {
                viewholder.tv_price.setText(detials.price);
            }
        }

        //审核 审核单据 关闭滑动
        viewholder.swipeLayout.setSwipeEnabled(true);
        // Swipe is enabled on each bind and may then be turned off. Because && binds tighter than
        // ||, a tv_shenHe text of "价审" always disables it. A text of "审核" disables it only for a
        // detail whose state is "1" or "2".
        if (StringUtil.isSame(mWarehouseEditAdddActivity.tv_shenHe.getText().toString(), "价审")
                || StringUtil.isSame(mWarehouseEditAdddActivity.tv_shenHe.getText().toString(), "审核")
                && detials != null && (StringUtil.isSame(detials.state, "1") || StringUtil.isSame(detials.state, "2"))) {

            viewholder.swipeLayout.setSwipeEnabled(false);
        }

        //类型 1 隐藏拍照只显示商品详情，3 显示商品详情
        if (mWarehouseEditAdddActivity.type == 1) {
            // Type 1 hides the photo button and shows product info, and type 3 only shows product
            // info. For other types, neither visibility is changed here.
            viewholder.tv_photo.setVisibility(View.GONE);
            viewholder.tv_prodInfo.setVisibility(View.VISIBLE);
        } else if (mWarehouseEditAdddActivity.type == 3) {
            viewholder.tv_prodInfo.setVisibility(View.VISIBLE);
        }


        return converView;
    }

    /**
     * Child views of one inflated row, looked up once and reused on every rebind.
     */
    class Viewholder {
        TextView tv_danInfo, nums1, TextView02, tv_warehouse, tv_price;
        TextView tv_sorce_refrence;
        LinearLayout ly_click;
        SwipeLayout swipeLayout;
        TextView tv_delete, tv_photo, tv_prodInfo;
        MyRoundedImageView iv_def_image;
    }
}
