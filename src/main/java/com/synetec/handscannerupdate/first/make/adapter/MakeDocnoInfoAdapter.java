/*
 * Shows a swipeable list of product rows for a make-docno list, each with an image, product text
 * and quantity figures, plus swipe actions for photographing and printing. A tap on a row's
 * surface first closes every open swipe row and then, only when the page status set by
 * getTopParamt is 2, passes the row's bean to the item-click callback. The photo action and the
 * image tap both ask for camera and storage permission before starting PhotographActivity; when
 * the product already has a default image, the image tap opens ImageDisposeActivity instead. Print
 * is handed to a presenter that the adapter creates and owns. Each activity start and permission
 * request casts the context to BaseActivity, so the adapter must be built with such an activity.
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
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MakeDocnoInfoAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    Context          context;
    /**
     * The caller's list is stored as given, so later changes the caller makes to it are seen by
     * this adapter once it is notified.
     */
    List<MakeDocnoInfoBean> mList;
    MakeDocnoCallback.MakeDocnoItemClickCallback makeDocnoItemClickCallback;
    /**
     * Created with the adapter and used only by the print action.
     */
    MakeDocnoPresenter makeDocnoPresenter;
    /**
     * Stays 0 until getTopParamt is called; only the value 2 lets surface taps reach the
     * item-click callback.
     */
    int statusPag;

    public MakeDocnoInfoAdapter(Context context, List<MakeDocnoInfoBean> data, MakeDocnoCallback.MakeDocnoItemClickCallback makeDocnoItemClickCallback) {
        this.context = context;
        mList = data;
        this.makeDocnoItemClickCallback = makeDocnoItemClickCallback;
        makeDocnoPresenter = new MakeDocnoPresenter();
    }

    /**
     * Must be called with 2 before rows are tapped for the item-click callback to fire; any other
     * value leaves taps doing only the close-rows step.
     */
    public void getTopParamt(int statusPag){
        this.statusPag = statusPag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mark_docno_list_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        final MakeDocnoInfoBean makeDocnoInfoBean = mList.get(position);

        MyUILUtils.displayProdImage(makeDocnoInfoBean.defaultimage, viewHolder.img_prod);
        // The count is wrapped in full-width parentheses, so billcounts "3" shows as "（3）". The
        // next line hides the label unless the parsed count is above zero, so "0" hides it.
        viewHolder.tv_supplyNums.setText("（"+makeDocnoInfoBean.billcounts+"）");
        viewHolder.tv_supplyNums.setVisibility(MyIntegerUtils.parseDouble(makeDocnoInfoBean.billcounts)>0?View.VISIBLE:View.GONE);
        viewHolder.tv_name.setText((makeDocnoInfoBean.code + " " + makeDocnoInfoBean.name));
        // The five product attributes are joined with single spaces in a fixed order: drawing
        // number, fitting car, production area, spec, then feature codes.
        viewHolder.tv_prodInfo.setText(makeDocnoInfoBean.drawingno + " " + makeDocnoInfoBean.fitcar + " " + makeDocnoInfoBean.prodarea + " " + makeDocnoInfoBean.spec + " " + makeDocnoInfoBean.featurecodes);
        viewHolder.tv_unit.setText(makeDocnoInfoBean.unitname);
        viewHolder.tv_dPrint.setText(makeDocnoInfoBean.confirmqty);
        viewHolder.tv_all.setText(makeDocnoInfoBean.qty);
        viewHolder.tv_d.setText(makeDocnoInfoBean.nullCompleteQty);
        // The done figure is not a single field; it is confirmqty and completeqty combined through
        // MyDoubleUtils.add.
        viewHolder.tv_y.setText(MyDoubleUtils.add(makeDocnoInfoBean.confirmqty, makeDocnoInfoBean.completeqty));
        // PullOut mode slides the action panel in beside the surface as the row is swiped.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        // When the action panel is fully shown, its lr_swipe container plays a short shake
        // animation lasting 500 ms after a 100 ms delay.
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                //when the BottomView totally show.
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.lr_swipe));
            }
        });

        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every open swipe row before the tap is handled, so tapping any row also
                // hides actions left open on other rows.
                List<Integer> openItem = getOpenItems();

                for (int i = 0; i < openItem.size(); i++) {

                    closeItem(openItem.get(i));

                }
                // The position is read when the tap happens rather than taken from the bind-time
                // argument, so the item is looked up where the row sits now.
                final int pos = viewHolder.getLayoutPosition();
                if(statusPag==2){
                    if (makeDocnoItemClickCallback != null) {
                        makeDocnoItemClickCallback.onItemClick(v,mList.get(pos));
                    }
                }

               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //照片
        viewHolder.lr_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array is used because the anonymous listener can only capture
                // effectively final locals. If the permission listener is called more than once,
                // only the first call starts the activity.
                final int[] sucessT = {0};
                PermissionManger.checkPermission((BaseActivity) context, "",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0]++;
                                if (sucessT[0] == 1) {
                                    Intent intent = new Intent();
                                    //产品id
                                    intent.putExtra("peiId", makeDocnoInfoBean.prodid);
                                    intent.putExtra("biaoTi", makeDocnoInfoBean.name);
                                    // Request code 503 is returned to the hosting activity's
                                    // onActivityResult; the image tap below uses the same code for
                                    // both of its targets.
                                    MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, PhotographActivity.class, intent, 503);
                                    // The row is closed only after permission is granted and the
                                    // photo screen has been started.
                                    viewHolder.swipeLayout.close();
                                }
                            }
                        });
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //浏览图片
        viewHolder.img_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                // With no default image there is nothing to view, so the tap falls back to the
                // same permission-gated photo capture as the photo action; otherwise the existing
                // image is opened for viewing.
                if(StringUtil.isEmpty(makeDocnoInfoBean.defaultimage)){
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission((BaseActivity) context, "",
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        //产品id
                                        intent.putExtra("peiId", makeDocnoInfoBean.prodid);
                                        intent.putExtra("biaoTi", makeDocnoInfoBean.name);
                                        MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, PhotographActivity.class, intent, 503);
                                    }
                                }
                            });
                }else {
                    //产品id
                    intent.putExtra("peiId", makeDocnoInfoBean.prodid);
                    intent.putExtra("pagXianShi", "1");
                    MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, ImageDisposeActivity.class, intent, 503);
                }
                // Unlike the photo action, this closes the row at once in both branches, before
                // any permission answer arrives.
                viewHolder.swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //打印
        viewHolder.lr_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints the bound row's bean through the adapter's own presenter.
                makeDocnoPresenter.printOnly(context,makeDocnoInfoBean);
                viewHolder.swipeLayout.close();

               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Registers the row with the swipe item manager so its open or closed state follows the
        // position when views are recycled.
        mItemManger.bindView(viewHolder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same swipe layout id, which must match the SwipeLayout in the
        // item layout that the ViewHolder also looks up.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Looks up the row's views once per holder, so binding only sets their content and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        ImageView img_prod;
        TextView tv_supplyNums;//补货单数量
        TextView tv_name;
        TextView tv_dPrint;//待打印标签
        TextView tv_prodInfo;//产品信息
        TextView tv_unit;//单位
        TextView tv_all;//总数量
        TextView tv_d;//待办
        TextView tv_y;//已办
        LinearLayout lr_photo;
        LinearLayout lr_print;

        public ViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            img_prod = (ImageView) itemView.findViewById(R.id.img_prod);
            tv_supplyNums = (TextView) itemView.findViewById(R.id.tv_supplyNums);
            // The name text is looked up with the library R class, while the other ids come from
            // the app R class.
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_dPrint = (TextView) itemView.findViewById(R.id.tv_dPrint);
            tv_prodInfo = (TextView) itemView.findViewById(R.id.tv_prodInfo);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_all = (TextView) itemView.findViewById(R.id.tv_all);
            tv_d = (TextView) itemView.findViewById(R.id.tv_d);
            tv_y = (TextView) itemView.findViewById(R.id.tv_y);
            lr_photo = (LinearLayout) itemView.findViewById(R.id.lr_photo);
            lr_print = (LinearLayout) itemView.findViewById(R.id.lr_print);

        }
    }
}
