package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.synetec.android.common.listener.IStoreCheckByIdCallback;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.ShopCompanyInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryStkidBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListCallback;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PartsDetailsActivity extends BaseActivity implements  View.OnClickListener {
    InventoryQueryListPresenter inventoryQueryListPresenter;

    UMImage image ;
    //商城二维码跳转的URL
    String targeUrlStr="";
    ImageLoader mImageLoader;
    ShopCompanyInfo mShopCompanyInfo;
    //条形码分享 时，txtStr 赋值使用
    String txtStr="";

    /**
     * 条码分享弹窗
     */
    private void barcodeShareInitDialog(final Produce produce, final String targeUrlStr){
        // Builds and shows the share card for one product, whose QR code encodes targeUrlStr. This
        // dialog is a local that shadows the agreeRefundDialog field, so the field keeps only the
        // shelf dialog.
        final Dialog agreeRefundDialog = new Dialog(this, R.style.alertView);
        LayoutInflater inflater=LayoutInflater.from(PartsDetailsActivity.this);
        final View dialogView=inflater.inflate(R.layout.dlg_bar_code_share, null);
        final LinearLayout lnContent=(LinearLayout) dialogView.findViewById(R.id.ly_content);
        CircleImageView ivLogo=(CircleImageView) dialogView.findViewById(R.id.iv_logo);
        TextView tvComName=(TextView) dialogView.findViewById(R.id.tv_compane_name);
        TextView tvTel=(TextView) dialogView.findViewById(R.id.tv_tel);
        // Without shop info, the logo, name and phone keep their layout defaults.
        if (mShopCompanyInfo !=null){
            if (!StringUtil.isEmpty(mShopCompanyInfo.micrologo)){
                mImageLoader.DisplayImage(mShopCompanyInfo.micrologo, ivLogo, false);
            }
            tvComName.setText(mShopCompanyInfo.companyname);
            tvTel.setText(mShopCompanyInfo.telephone);
        }
        ImageView ivProduce=(ImageView) dialogView.findViewById(R.id.iv_produce);
        if (!StringUtil.isEmpty(produce.defaultimage)){
            mImageLoader.DisplayImage(produce.defaultimage,ivProduce, false);
        }
            TextView tvProduceName=(TextView) dialogView.findViewById(R.id.tv_produce_name);
        tvProduceName.setText(produce.name);
        ImageView ivQRCode=(ImageView) dialogView.findViewById(R.id.iv_qprcode);
        // The QR bitmap is requested at 155dp converted to pixels for the current screen.
        ivQRCode.setImageBitmap(BitmapUtil.createQRCode(targeUrlStr,CommonUtil.dip2px(PartsDetailsActivity.this, 155)));
        LinearLayout lnWxShare=dialogView.findViewById(R.id.ly_wx_share);
        LinearLayout lnWxCircleShare=dialogView.findViewById(R.id.ly_wxcircle_share);
        LinearLayout lnQQShare=dialogView.findViewById(R.id.ly_qqzon_share);
        LinearLayout lnDownload=dialogView.findViewById(R.id.ly_download);
        Window window = agreeRefundDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // The card is the screen width less 105dp, with height width/3*5. For example, 1080px at
        // density 3 gives 1080-315=765 wide and 765/3*5=1275 high. The integer division runs
        // first, so any remainder of the width is dropped.
        lnContent.setLayoutParams(
                new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(PartsDetailsActivity.this)-CommonUtil.dip2px(PartsDetailsActivity.this,105), (CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105))/3*5));
        window.setLayout(CommonUtil.getScreenWidth(PartsDetailsActivity.this)-CommonUtil.dip2px(PartsDetailsActivity.this,105), LinearLayout.LayoutParams.WRAP_CONTENT);
        agreeRefundDialog.setContentView(dialogView);
        agreeRefundDialog.setCanceledOnTouchOutside(true);
        // A long press opens targeUrlStr inside HjWeiShopActivity, passed as "weidianurl", and
        // returns true to consume the press.
        ivQRCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(PartsDetailsActivity.this,
                        HjWeiShopActivity.class);
                intent.putExtra("weidianurl", targeUrlStr);
                startActivity(intent);

                return true;
            }
        });
        lnWxCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN_CIRCLE, dialogView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lnQQShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.QZONE, dialogView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture uses the same width and height as the card layout, so the saved
                // image matches what is shown. The toast and file update happen only when a
                // non-empty path comes back.
                String path = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105), (CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105))/3*5, "qpyun_img");
                if (!StringUtil.isEmpty(path)) {
                    ToastUtil.showToast(PartsDetailsActivity.this, "保存成功");
                    File file = new File(path);
                    CommonUtil.updateFileImageview(PartsDetailsActivity.this, file);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lnWxShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN, dialogView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        agreeRefundDialog.show();
    }

    /**
     * Renders the card view to a bitmap at card size and shares it as the thumbnail of a web link.
     * The link and description come from the fields targeUrlStr and txtStr, not from the dialog's
     * parameter.
     */
    private void sharePlater(SHARE_MEDIA platform, View dialogView) {
        Bitmap bitmapImage = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105), (CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105))/3*5);
        image = new UMImage(this, bitmapImage);

        UMWeb web = new UMWeb(targeUrlStr);
        web.setTitle("[汽配云店铺]"+mUser.chainname+",名优配件产品火爆上线");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(txtStr);//描述
        new ShareAction(PartsDetailsActivity.this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }
    Dialog agreeRefundDialog;
    LinearLayout lr_stkid;
    private EditText et_huojia;
    InventoryStkidBatchCodeAdapter inventoryStkidBatchCodeAdapter;
    /**
     * Shows the shelf change dialog for one product in warehouse whid. It shows a batch list when
     * batch control applies and the shelf input otherwise.
     */
    public void initDialog(final String whid, final String prodId, final String vendorid, final String whname, final String stkid) {
        agreeRefundDialog = new Dialog(this, R.style.alertView2);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(
                R.layout.dlg_update_shelf_batch, null);
        lr_stkid = dialogView.findViewById(R.id.lr_stkid);
        RelativeLayout rl_scan = dialogView.findViewById(R.id.rl_scan);
        TextView cancle = (TextView) dialogView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView updateShelf = (TextView) dialogView.findViewById(R.id.tv_update_shelf);
        TextView cangInfo = (TextView) dialogView.findViewById(R.id.tv_cangInfo);
        et_huojia = dialogView.findViewById(R.id.et_search);
        RecyclerView rv = dialogView.findViewById(R.id.rv);
        // The shared batch list is emptied first, so a reopened dialog does not keep earlier rows.
        mListBatchCodes.clear();
        // A missing setting becomes "", which never equals "1" and so selects the non-batch
        // branch.
        billIsBatchCodeControl=AppContext.getInstance().get("billIsBatchCodeControl")!=null?AppContext.getInstance().get("billIsBatchCodeControl").toString():"";
        // The batch list is used only when the global flag, the item's isbatchcontrol and the bill
        // flag are all "1".
        if (StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null?AppContext.getInstance().get("isBatchCodeControl").toString():""),"1")&&
                StringUtil.isSame(isbatchcontrol,"1")&&StringUtil.isSame(billIsBatchCodeControl,"1")){
            cangInfo.setText("当前: "+whname);
            rv.setVisibility(View.VISIBLE);
            lr_stkid.setVisibility(View.GONE);
            inventoryStkidBatchCodeAdapter=new InventoryStkidBatchCodeAdapter(this,mListBatchCodes );
            rv.setAdapter(inventoryStkidBatchCodeAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);
            inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(this, 1, billIsBatchCodeControl, prodId, whid, new InventoryQueryListCallback. IGetBatchDataSucess(){

                @Override
                public void getBatch(List<InventoryQueryListBatchCodeBean> mListBatchCodes) {
                    if (mListBatchCodes != null ) {
                        for ( int j = 0; j < mListBatchCodes.size(); j++) {
                            // A row without batch falls back to its batchcode for display.
                            if (mListBatchCodes.get(j).batch == null) {
                                mListBatchCodes.get(j).batch = mListBatchCodes.get(j).batchcode;
                            }
                            // Each row starts with its new shelf equal to its current batch shelf.
                            mListBatchCodes.get(j).batchnewstkid = mListBatchCodes.get(j).batchstkid;
                            // The parameter shadows the field, so the outer list, which is the one
                            // the adapter holds, is named explicitly.
                            PartsDetailsActivity.this.mListBatchCodes.add(mListBatchCodes.get(j));
                        }
                    }
                    // This runs even when the result is null, and the list then stays empty.
                    inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
                }
            });
        }else {
            rv.setVisibility(View.GONE);
            lr_stkid.setVisibility(View.VISIBLE);
            cangInfo.setText("当前: "+whname+" "+stkid);
        }
        cangInfo.setText("当前: "+whname+" "+stkid);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRefundDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        updateShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The shelf change runs only after the store check for whid succeeds. The dialog
                // closes on both outcomes, and only while it is still showing and the activity is
                // alive.
                ComMethodHelper.getGetStoreCheckById(mActivity, whid, new IStoreCheckByIdCallback() {
                    @Override
                    public void sucess() {
                        getXiuHuoJia( et_huojia.getText().toString(),whid,prodId,vendorid);
                        if (agreeRefundDialog != null && agreeRefundDialog.isShowing() && !isFinishing()) {
                            agreeRefundDialog.dismiss();
                        }
                    }

                    @Override
                    public void failue() {
                        if (agreeRefundDialog != null && agreeRefundDialog.isShowing() && !isFinishing()) {
                            agreeRefundDialog.dismiss();
                        }
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The counter lets the scanner start only on the first grant callback, even if the
                // listener fires more than once for one tap.
                final int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent i = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                            i.putExtra("ignorecomparenum", 1);
                            i.putExtra("morevalue", 1);
                            // Scan results return under request code 99.
                            startActivityForResult(i, 99);

                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dialog is not shown again if it is already up, and it is not shown at all once the
        // activity is finishing.
        if (agreeRefundDialog != null && !agreeRefundDialog.isShowing() && !isFinishing()) {
            agreeRefundDialog.show();
        }

        Window window = agreeRefundDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        // The dialog is the screen width less 32dp, with its height following the content.
        window.setLayout(CommonUtil.getScreenWidth(this) -  CommonUtil.dip2px(this, 32), LinearLayout.LayoutParams.WRAP_CONTENT);
            agreeRefundDialog.setContentView(dialogView);
        agreeRefundDialog.setCanceledOnTouchOutside(true);
    }
    String billIsBatchCodeControl ;
    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();
    String isbatchcontrol;
}
