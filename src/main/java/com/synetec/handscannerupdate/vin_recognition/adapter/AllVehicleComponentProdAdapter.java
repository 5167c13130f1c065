/*
 * Shows a list of PartBean parts, one row each with picture, name, OE number, 4S price, remark and
 * an add button whose look follows the bean's isExistShop flag. The list is kept by reference and
 * beans are changed in place: binding rewrites an http thumbnail to https, and the add click sets
 * isExistShop. Tapping the picture opens ProdMoreSelectNewActivity when the host is
 * RelatedPartActivity, otherwise RelatedPartActivity with the parcelled bean. The inventory button
 * needs ERP to be open for the current user. The add click turns the part into a ProdDetailBean
 * for the callback; the button shows "已添加" only the next time that row is bound.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.RelatedPartActivity;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.market.ProdMoreSelectNewActivity;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class AllVehicleComponentProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Shared with the caller, not copied; getItemCount reads its current size, so the owner must
     * notify the adapter after changing it.
     */
    List<PartBean> mList;
    /***添加商品 监听**/
    VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback;

    public AllVehicleComponentProdAdapter(Context context, List<PartBean> mList, VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback) {
        this.context = context;
        this.mList = mList;
        this.ioErrorClickCallback = ioErrorClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the layout's size parameters apply;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_vehiclecomponent_prod, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Captured by each listener below, so every click acts on the bean bound at this time.
        final PartBean partBean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // A null thumbnail shows the default part image in place of the recycled picture.
        if (partBean.getThumbnailImage() != null) {

            //http开头的图片地址替换为https
            if (partBean.getThumbnailImage().startsWith("http://")) {
                partBean.setThumbnailImage(partBean.getThumbnailImage().replace("http://", "https://"));
            }

            if (StringUtil.isContain(partBean.getThumbnailImage(), "http")) {
                MyUILUtils.displayProdImage(partBean.getThumbnailImage(), viewHolder.img_prod);
            } else {
                MyUILUtils.displayProdImage("file://" + partBean.getThumbnailImage(), viewHolder.img_prod);
            }

        } else {
            MyUILUtils.displayProdImage(null, viewHolder.img_prod);
        }
        viewHolder.tv_title.setText(partBean.getStandardPartName());
        // String concatenation turns a null part number or price into the text "null".
        viewHolder.tv_oe.setText("OE：" + partBean.getPartNumber());
        viewHolder.tv_4s.setText("4S：" + partBean.getPartPrice());
        viewHolder.tv_remark.setText("备注：" + StringUtil.parseEmpty(partBean.getComment()));


        // Both branches set text, background, colour and enabled state, because holders are
        // recycled and a property set in only one branch would carry over to another part's row.
        if (partBean.isExistShop) {
            viewHolder.tv_add.setText("已添加");
            viewHolder.tv_add.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
            viewHolder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            viewHolder.tv_add.setEnabled(false);
        } else {
            viewHolder.tv_add.setText("添加");
            viewHolder.tv_add.setBackgroundResource(R.drawable.shape_bg_0074fd_radius_2dp);
            viewHolder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
            viewHolder.tv_add.setEnabled(true);
        }


        // A new listener is set on each bind so it captures this row's bean rather than the one
        // the recycled holder showed before.
        viewHolder.img_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**判断上下文是否是RelatedPartActivity**/
                if (context instanceof RelatedPartActivity) {
                    Intent intent = new Intent(context, ProdMoreSelectNewActivity.class);
                    intent.putExtra("epc_oe", partBean.getPartNumber());
                    intent.putExtra("epc_partPrice", partBean.getPartPrice());
                    intent.putExtra("epc_standardPartName", partBean.getStandardPartName());
                    // The receiving screen must read these same extra keys, spelled as they stand,
                    // including "epc_defultPic".
                    intent.putExtra("epc_defultPic", partBean.getThumbnailImage());

                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RelatedPartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("partBean", partBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // INVISIBLE, unlike GONE, keeps the icon's space, so rows with and without a remark line
        // up the same.
        if (StringUtil.isEmpty(StringUtil.parseEmpty(partBean.getComment()))) {
            viewHolder.img_more.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.img_more.setVisibility(View.VISIBLE);
        }
        //备注气泡提示框
        viewHolder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent because the bubble dialog becomes its container.
                View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                TextView tv_remark = view1.findViewById(com.mj_library.R.id.tv_remark);
                tv_remark.setText(StringUtil.parseEmpty(partBean.getComment()));
                // The bubble is anchored to the tapped icon and shown 8 units below it on the y
                // axis.
                new BubbleDialog(context)

                        .addContentView(view1)
                        .setClickedView(v)
                        .calBar(true)
                        .setOffsetY(8)
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //查看库存 跳轉到Activity
        viewHolder.tv_lookInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without ERP a prompt is shown instead; the cast requires the adapter's context
                // to be a BaseActivity, otherwise this click throws ClassCastException.
                if (HomepageHelper.isOpenErp(AppContext.getInstance().getUserBean().isERP)) {
                    Intent intent = new Intent(context, ProdMoreSelectNewActivity.class);
                    intent.putExtra("epc_oe", partBean.getPartNumber());
                    intent.putExtra("epc_partPrice", partBean.getPartPrice());
                    intent.putExtra("epc_standardPartName", partBean.getStandardPartName());
                    intent.putExtra("epc_defultPic", partBean.getThumbnailImage());

                    context.startActivity(intent);
                } else {
                    HomepageHelper.showOpenErpDialog((BaseActivity) context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //添加商品到购物车
        viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart callback takes a ProdDetailBean, so the part's name, OE number and
                // price are copied into one.
                QuickProdPartBean.DataBean.ProdDetailBean bean = new QuickProdPartBean.DataBean.ProdDetailBean();
                bean.oeName = partBean.getStandardPartName();
                bean.oe = partBean.getPartNumber();
                bean.price = partBean.getPartPrice();
                // A null thumbnail leaves picUrl at its default; other values get the same https
                // and file-scheme handling as in binding.
                if (partBean.getThumbnailImage() != null) {
                    //http开头的图片地址替换为https
                    if (partBean.getThumbnailImage().startsWith("http://")) {
                        partBean.setThumbnailImage(partBean.getThumbnailImage().replace("http://", "https://"));
                    }


                    if (StringUtil.isContain(partBean.getThumbnailImage(), "http")) {
                        bean.picUrl = partBean.getThumbnailImage();
                    } else {
                        bean.picUrl = "file://" + partBean.getThumbnailImage();
                    }
                }
                bean.refersCode = "";
                // Marked before the callback runs, so the row shows the added state on its next
                // bind even if the callback is null.
                partBean.isExistShop=true;
                //回调添加商品
                if (ioErrorClickCallback != null) {
                    ioErrorClickCallback.onAddClick(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Ids come from both com.synetec.handscanner.R and com.mj_library.R; each lookup must use the
     * class that defines that id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_prod,img_more;

        TextView tv_title, tv_oe, tv_4s, tv_remark;
        TextView tv_lookInventory, tv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            img_prod = (ImageView) itemView.findViewById(R.id.img_prod);
            img_more = itemView.findViewById(com.mj_library.R.id.img_more);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_oe = itemView.findViewById(com.mj_library.R.id.tv_oe);
            tv_4s = itemView.findViewById(R.id.tv_4s);
            tv_remark = itemView.findViewById(com.mj_library.R.id.tv_remark);

            tv_lookInventory = itemView.findViewById(R.id.tv_lookInventory);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }
}
