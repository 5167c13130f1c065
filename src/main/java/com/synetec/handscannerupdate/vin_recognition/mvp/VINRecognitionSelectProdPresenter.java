/*
 * Builds and wires the dialogs and popup windows of a VIN-based parts lookup: a cart list,
 * correction and supplement forms for one part, an inquiry remark form with pictures, two supplier
 * pickers, a sort menu, a filter dialog with six option groups, and paged category popups.
 * Requests go through the VINRecognitionModel created in the constructor. Results come back
 * through callback interfaces, update caller-owned lists in place, and then the matching adapter
 * is refreshed. The two picture dialogs share listPics and prodErrorOrSupplementPicAdapter with
 * onActivityResult, which the host activity must forward so camera and gallery results are
 * uploaded and appended. The category popups keep their page numbers in pageOne and pageThree,
 * which getProductTypeZDYMore raises, steps back or resets.
 */
package com.synetec.handscannerupdate.vin_recognition.mvp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.DialogListUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.interface_modle.IDialogListTxtCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.vin_recognition.activity.VINRecognitionInquiryActivity;
import com.synetec.handscannerupdate.vin_recognition.adapter.MySupperOneLevelMoreAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.MySupperSortAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.MySupperThreeLevelMoreAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.MySupplierSearchAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.ProdInquirySelectSupplierAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.ProdSelectSupplierAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.VINRecognitionProdPicAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.VINRecognitionProdShopAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.CompanyFollowBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierConfigBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierParamtBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickWearPartBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One presenter per screen. Apart from the two adapter fields, every show method builds its views
 * fresh from a new Dialog or PopupWindow and reaches them only through the listeners it installs.
 */
public class VINRecognitionSelectProdPresenter {
    /**
     * Source of every request made here. It is created once in the constructor with the same
     * context.
     */
    VINRecognitionModel vinRecognitionModel;
    /**
     * Host screen. Dialog methods cast it to BaseActivity to check isFinishing before show and
     * dismiss, and the popup methods cast it to Activity, so it must be such an activity or the
     * first cast throws ClassCastException.
     */
    Context context;
    /**
     * Category used by the correction or supplement form. showProdErrorOrSupplementDialog seeds it
     * from its argument and the category picker overwrites it; the save request sends this field,
     * not the argument.
     */
    String categoryStr;
    /**
     * Path returned by the last ImageUtil.takePhoto call, uploaded by onActivityResult when
     * request code 0 comes back OK. It starts empty, so a result with no earlier capture uploads
     * nothing.
     */
    String fileTemp = "";
    /**
     * Adapter of whichever picture dialog was built last. onActivityResult refreshes it after each
     * uploaded picture, so one of the two picture dialogs must have been shown before a picture
     * result arrives.
     */
    VINRecognitionProdPicAdapter prodErrorOrSupplementPicAdapter;
    /**
     * Picture rows shared by both picture dialogs and by onActivityResult. Each dialog clears the
     * list on open and, at build time, appends one model with no URL after the existing pictures;
     * rows with a non-empty picUrlHttp are real pictures.
     */
    List<PicUrlHttpOrFileModle> listPics = new ArrayList<>();
    /**
     * Copy of the supplier selection taken when the inquiry supplier dialog opens. A cancel or a
     * dismissal without save hands this copy back with result code 0.
     */
    List<CompanyFollowBean> mListCompanyFollowBeanTemps = new ArrayList<>();
    /**
     * Set by the inquiry supplier dialog's save button so its dismiss listener skips reporting the
     * copied selection; it is reset to false each time that dialog opens.
     */
    boolean isClickSave;
    /**
     * Page of the top-level category list. It is loaded from the caller when
     * showMySupperOneLevelDialog opens, raised by load-more, and stepped back or reset to 1 by
     * getProductTypeZDYMore.
     */
    int pageOne;
    /**
     * Page of the three-level category list, kept under the same rules as pageOne.
     */
    int pageThree;
    /**
     * The context must be the activity that hosts the dialogs and forwards its onActivityResult
     * here.
     */
    public VINRecognitionSelectProdPresenter(Context context){
        this.context=context;
        vinRecognitionModel=new VINRecognitionModel(context);
    }
    /**
     * Adapter of the cart dialog. It is kept in a field because the delete callback passed to its
     * own constructor must refresh it, and Java does not let a local variable be read inside its
     * own initializer.
     */
    VINRecognitionProdShopAdapter vinRecognitionProdShopAdapter;
    /**
     * 产品添加购物车dialog
     * @param view
     * @param mListShops 选购的产品集合
     */
    public void showSelectProdDialog(View view, List<QuickProdPartBean.DataBean.ProdDetailBean> mListShops, VINRecognitionCallback.IShopDialogOnDismissCallback iShopDialogOnDismissCallback) {
        // Shows the cart. The adapter works on the caller's mListShops itself, so deletions made
        // here remain in the caller's list after the dialog closes. Touching outside closes the
        // dialog, and every way of closing fires the dismiss callback.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_vin_prodshop);
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        // The same alive check wraps every show and dismiss in this class, so nothing is shown or
        // dismissed on an activity that is finishing.
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        ImageView imgClose = dialog.findViewById(com.synetec.handscanner.R.id.img_x);
        TextView tv_shop_nums = dialog.findViewById(com.synetec.handscanner.R.id.tv_shop_nums);
        TextView tv_shop_ok = dialog.findViewById(com.synetec.handscanner.R.id.tv_shop_ok);
        RecyclerView rv = dialog.findViewById(com.synetec.handscanner.R.id.rv);
        //配件列表
        vinRecognitionProdShopAdapter = new VINRecognitionProdShopAdapter(context, mListShops, new VINRecognitionCallback.IDelShopProdCallback() {
            @Override
            public void delProdSucess(int position) {
                mListShops.remove(position);
                if(vinRecognitionProdShopAdapter!=null){
                    vinRecognitionProdShopAdapter.notifyDataSetChanged();
                }
                // Count label: empty for an empty cart, otherwise the size followed by 个, so three
                // items show 3个.
                tv_shop_nums.setText(mListShops.size()==0?"":mListShops.size()+"个");
            }
        });
        // The initial count follows the same rule as the count after each delete.
        tv_shop_nums.setText(mListShops.size()==0?"":mListShops.size()+"个");
        rv.setAdapter(vinRecognitionProdShopAdapter);
        rv.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutManager(context, rv);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(context.getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_h12));
        rv.addItemDecoration(divider);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        // Any dismissal reports through iShopDialogOnDismissCallback: an outside touch, back, or
        // the close icon.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(iShopDialogOnDismissCallback!=null){
                    iShopDialogOnDismissCallback.dismissSucess();
                }
            }
        });
        // Checkout needs at least one item; otherwise it toasts and stops. With items it opens
        // VINRecognitionInquiryActivity with no extras and leaves this dialog open.
        tv_shop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListShops.size()==0){
                    ToastUtil.showToast("请先添加购物车！");
                    return;
                }
                MyAppUtils.startActivity((BaseActivity)context, VINRecognitionInquiryActivity.class);
            }
        });
    }

    /**
     * 数据纠错补充
     * @param tag 1数据纠错 2、3数据补充
     * @param mListCategorys 品类
     * @param prodDetailBean 零件
     * @param categoryStr
     * @param brandName
     * @param view
     * @param iDataSelfChangeCallback
     */
    public void showProdErrorOrSupplementDialog(int tag, List<QuickWearPartBean> mListCategorys, QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean, String categoryStr, String brandName, View view, VINRecognitionCallback.IDataSelfChangeCallback iDataSelfChangeCallback) {
        // Seeds the shared category field from the argument and empties the shared picture list,
        // which the adapter built below displays.
        this.categoryStr=categoryStr;
        listPics.clear();
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_proderror_or_st);
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        TextView tv_cancle = dialog.findViewById(R.id.tv_cancle);
        TextView tv_save = dialog.findViewById(com.synetec.handscanner.R.id.tv_save);
        TextView tv_titleMessage = dialog.findViewById(com.synetec.handscanner.R.id.tv_titleMessage);
        LinearLayout lr_errorType = dialog.findViewById(com.synetec.handscanner.R.id.lr_errorType);
        RadioGroup rg_normal = dialog.findViewById(com.synetec.handscanner.R.id.rg_normal);
        RadioButton radioButton_edit = dialog.findViewById(com.synetec.handscanner.R.id.radioButton_edit);
        RadioButton radioButton_remove = dialog.findViewById(com.synetec.handscanner.R.id.radioButton_remove);
        LinearLayout lr_editProd = dialog.findViewById(com.synetec.handscanner.R.id.lr_editProd);
        View v_brandLine = dialog.findViewById(com.synetec.handscanner.R.id.v_brandLine);
        TextView tv_brandName = dialog.findViewById(com.synetec.handscanner.R.id.tv_brandName);
        TextView tv_category = dialog.findViewById(com.synetec.handscanner.R.id.tv_category);
        EditText et_brandJh = dialog.findViewById(com.synetec.handscanner.R.id.et_brandJh);
        EditText et_zpName = dialog.findViewById(com.synetec.handscanner.R.id.et_zpName);
        EditText et_spec = dialog.findViewById(com.synetec.handscanner.R.id.et_spec);
        EditText et_zpMessage = dialog.findViewById(com.synetec.handscanner.R.id.et_zpMessage);
        RecyclerView rv_pic = dialog.findViewById(com.synetec.handscanner.R.id.rv_pic);
        // Picture adapter callbacks: the add action offers camera or gallery, and the delete
        // action removes one row. The adapter is stored in the shared field so onActivityResult
        // refreshes this dialog's list.
        prodErrorOrSupplementPicAdapter = new VINRecognitionProdPicAdapter(context, listPics, new VINRecognitionCallback.IGetPicOrPhotoCallback() {
            @Override
            public void getPicOrPhotoSucess() {
                List<Object> mListDialogs = new ArrayList<>();
                mListDialogs.add("相机拍照");
                mListDialogs.add("从手机相册选择");
                new DialogListUtils(context).showListTxtBgFFFRadius16Dialog("请选择", mListDialogs, new IDialogListTxtCallback() {
                    @Override
                    public void onItemClickSucess(int position) {
                        // Position 0 is the camera entry and any other position is the gallery
                        // entry, matching the order of the two strings added above.
                        if (position == 0) {
                            // The cap counts every row, including the entry with no URL appended
                            // when the dialog was built. Six rows therefore means five pictures
                            // plus that entry.
                            if (listPics.size() >= 6) {
                                ToastUtil.showToast("图片最多只能上传五张");
                                return;
                            }
                            // The one-element array lets the anonymous listener count its calls.
                            // Only the first onHasPermission call launches the camera, so a
                            // listener that is called again does not start a second capture.
                            final int[] i = {0};
                            PermissionManger.checkPermission((BaseActivity) context, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    i[0]++;
                                    if (i[0] == 1) {
                                        String tempFile = "img_" + System.currentTimeMillis() + ".jpg";
                                        // Stores the capture path so onActivityResult can upload
                                        // it when the camera returns.
                                        fileTemp = ImageUtil.takePhoto((BaseActivity) context, tempFile);
                                    }
                                }
                            });
                        } else {
                            final int[] i = {0};
                            // Gallery branch. It asks for storage permission and, on the first
                            // grant call only, opens the selector allowing 6 minus the current row
                            // count; with one picture and the empty entry, 4 more can be picked.
                            PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    i[0]++;
                                    if (i[0] == 1) {
                                        //手机相册选择
                                        ImageselectorUtils.getInstence().showImageSelector((BaseActivity) context, 6 - listPics.size());
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void getPicDelSucess(int position) {
                // Removes the row at the adapter position from the shared list and redraws it.
                listPics.remove(position);
                prodErrorOrSupplementPicAdapter.notifyDataSetChanged();
            }
        });
        rv_pic.setAdapter(prodErrorOrSupplementPicAdapter);
        rv_pic.setNestedScrollingEnabled(false);
        // Pictures are laid out three per row in this dialog.
        ComMethodHelper.setMyRvGridLayoutManager(context, rv_pic, 3);
        DividerItemDecoration divider_rv_pic = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider_rv_pic.setDrawable(context.getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_h12));
        rv_pic.addItemDecoration(divider_rv_pic);
        LinearLayout lr_removeProd = dialog.findViewById(com.synetec.handscanner.R.id.lr_removeProd);
        ImageView img_prod = dialog.findViewById(com.synetec.handscanner.R.id.img_prod);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_spec = dialog.findViewById(com.synetec.handscanner.R.id.tv_spec);
        TextView tv_zpInfo = dialog.findViewById(com.synetec.handscanner.R.id.tv_zpInfo);
        TextView tv_tdInfo = dialog.findViewById(com.synetec.handscanner.R.id.tv_tdInfo);
        // Tag 1 titles the dialog as a correction, and any other tag as a supplement. All optional
        // sections start hidden and are revealed below according to the tag.
        tv_titleMessage.setText(tag == 1 ? "数据纠错" : "数据补充");
        lr_errorType.setVisibility(View.GONE);
        lr_removeProd.setVisibility(View.GONE);
        lr_editProd.setVisibility(View.GONE);
        v_brandLine.setVisibility(View.GONE);
        // Only tag 1 with a non-null part fills the editable fields and the read-only summary of
        // the current part. Other tags start with empty fields.
        if (tag == 1) {
            //数据类型纠错
            if (prodDetailBean != null) {
                et_brandJh.setText(prodDetailBean.oe);
                et_zpName.setText(prodDetailBean.oeName);
                et_spec.setText(prodDetailBean.spec);
                et_zpMessage.setText(prodDetailBean.remark);
                // Comma-separated picture URLs become rows, at most five, before the entry with no
                // URL is appended further down. For example, seven URLs yield five rows and the
                // last two are dropped.
                if (!StringUtil.isEmpty(prodDetailBean.picUrls)) {
                    String[] listUrl = prodDetailBean.picUrls.split(",");
                    if (listUrl != null) {
                        for (int i = 0; i < listUrl.length; i++) {
                            PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                            picUrlHttpOrFileModle.picUrlHttp = listUrl[i];
                            if(listPics.size()<5) {
                                listPics.add(picUrlHttpOrFileModle);
                            }
                        }
                    }
                    prodErrorOrSupplementPicAdapter.notifyDataSetChanged();
                }
                MyUILUtils.displayProdImage(prodDetailBean.picUrl,img_prod);
                // The summary title joins brand name, category and part number with spaces, then
                // appends the part name with no space.
                tv_title.setText(brandName+" "+ prodDetailBean.categoryName+" "+prodDetailBean.oe+prodDetailBean.oeName);
                tv_spec.setText("规格信息："+prodDetailBean.spec);
                tv_zpInfo.setText("装配说明："+prodDetailBean.remark);
                tv_tdInfo.setText("替代号码："+prodDetailBean.refersCode);
            }
        }
        // Tags 2 and 3 show only the edit section. Every other tag, not only 1, gets the
        // correction layout: the error type choice, the brand divider and the edit section.
        if (tag == 2 || tag == 3) {
            //补充
            lr_editProd.setVisibility(View.VISIBLE);
        } else {
            lr_errorType.setVisibility(View.VISIBLE);
            v_brandLine.setVisibility(View.VISIBLE);
            lr_editProd.setVisibility(View.VISIBLE);
            // Edit is checked before the listener is attached, so the listener does not run for
            // this default; the edit section is made visible directly above instead.
            rg_normal.check(radioButton_edit.getId());
            rg_normal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Both sections are hidden first, so exactly one shows for the two known
                    // buttons and neither shows for any other id.
                    lr_editProd.setVisibility(View.GONE);
                    lr_removeProd.setVisibility(View.GONE);
                    if (checkedId == radioButton_edit.getId()) {
                        lr_editProd.setVisibility(View.VISIBLE);
                    } else if (checkedId == radioButton_remove.getId()) {
                        lr_removeProd.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // A category of 全部 is shown as empty. The save check below then fails until a specific
        // category is picked from the picker.
        tv_category.setText(StringUtil.isSame(this.categoryStr, "全部") ? "" : this.categoryStr);
        tv_brandName.setText(brandName);
        // Appends an entry with no URL after any prefilled pictures. Save skips it because its URL
        // is empty, and the camera cap counts it.
        listPics.add(new PicUrlHttpOrFileModle());
        prodErrorOrSupplementPicAdapter.notifyDataSetChanged();
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save requires a brand name, a category and a brand part number. The first empty
                // one stops the save with a toast.
                if (StringUtil.isEmpty(tv_brandName.getText().toString())) {
                    ToastUtil.showToast("品牌名称不能为空！");
                    return;
                }
                if (StringUtil.isEmpty(tv_category.getText().toString())) {
                    ToastUtil.showToast("标注品类不能为空！");
                    return;
                }
                if (StringUtil.isEmpty(et_brandJh.getText().toString())) {
                    ToastUtil.showToast("品牌件号不能为空！");
                    return;
                }
                // Builds the picture URL string. Each non-empty picUrlHttp is appended, followed
                // by a comma unless it sits at the last index of listPics; rows without a URL add
                // nothing.
                StringBuffer stringBufferPicUrl = new StringBuffer();
                for (int i = 0; i < listPics.size(); i++) {
                    if (!StringUtil.isEmpty(listPics.get(i).picUrlHttp)) {
                        stringBufferPicUrl.append(listPics.get(i).picUrlHttp);
                        if (i != listPics.size() - 1) {
                            stringBufferPicUrl.append(",");
                        }
                    }
                }
                // editType sent with the request: 2 for a supplement (tags 2 and 3); for other
                // tags, 1 when edit is checked and 3 when remove is checked.
                int editType = 1;
                if (tag == 2 || tag == 3) {
                    editType = 2;
                } else {
                    editType = radioButton_edit.isChecked() ? 1 : 3;
                }
                // Sends the change. The part id and main picture come from the part when one was
                // given, otherwise empty strings. The category is the field, which the picker may
                // have changed. The vehicle id is read from MJSDKPresenter.carModleMJ, which must
                // be set by then.
                vinRecognitionModel.getDataSelfChange(editType, brandName, VINRecognitionSelectProdPresenter.this.categoryStr, et_brandJh.getText().toString(), prodDetailBean!=null?prodDetailBean.oeId:"",
                        et_zpName.getText().toString(), prodDetailBean!=null?prodDetailBean.picUrl:"", stringBufferPicUrl.toString(), et_spec.getText().toString(), et_zpMessage.getText().toString(), MJSDKPresenter.carModleMJ.getVehicleuuid(), new VINRecognitionCallback.IDataSelfChangeCallback() {
                            @Override
                            public void dataSelfChangeSucess() {
                                // On success the caller is told first and then the form closes.
                                if(iDataSelfChangeCallback!=null){
                                    iDataSelfChangeCallback.dataSelfChangeSucess();
                                }
                                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void dataSelfChangeFailue() {
                                // On failure the caller is told and the dialog stays open with its
                                // input intact.
                                if(iDataSelfChangeCallback!=null){
                                    iDataSelfChangeCallback.dataSelfChangeFailue();
                                }
                            }
                        });
            }
        });
        tv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker works only when the original argument was 全部. Inside this listener
                // categoryStr is the method parameter, which shadows the field, so it keeps its
                // original value and the picker stays usable after a pick.
                if (StringUtil.isSame(categoryStr, "全部")) {
                    if (mListCategorys != null && mListCategorys.size() != 0) {
                        // Lists every category name except 全部, in the given order. A null or empty
                        // category list shows no picker.
                        List listPupop = new ArrayList();
                        for (int i = 0; i < mListCategorys.size(); i++) {
                            if (!StringUtil.isSame(mListCategorys.get(i).categoryName, "全部")) {
                                listPupop.add(mListCategorys.get(i).categoryName);
                            }
                        }
                        new DialogListUtils(context).showListTxtBgFFFRadius16Dialog("请选择", listPupop, new IDialogListTxtCallback() {
                            @Override
                            public void onItemClickSucess(int position) {
                                // The pick updates both the field that save sends and the label
                                // that save checks.
                                VINRecognitionSelectProdPresenter.this.categoryStr = listPupop.get(position).toString();
                                tv_category.setText(VINRecognitionSelectProdPresenter.this.categoryStr);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 配件询价配件备注
     * @param prodDetailBean
     * @param iProdInquiryProdCallback
     */
    public void showProdInquiryProdRemarkDialog(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean, VINRecognitionCallback.IProdInquiryProdCallback iProdInquiryProdCallback) {
        // Edits the inquiry remark and pictures of one part, which must be non-null with a
        // non-null picList. Its picture models are added to the shared list by reference, and the
        // part's own list is replaced only on save, so closing without save leaves picList as it
        // was.
        listPics.clear();
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_prod_inquiry_prod_remark);
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        TextView tv_cancle = dialog.findViewById(R.id.tv_cancle);
        TextView tv_save = dialog.findViewById(com.synetec.handscanner.R.id.tv_save);
        EditText et_remark = dialog.findViewById(com.synetec.handscanner.R.id.et_remark);
        RecyclerView rv_pic = dialog.findViewById(com.synetec.handscanner.R.id.rv_pic);
        et_remark.setText(prodDetailBean.inquiryRemark);
        listPics.addAll(prodDetailBean.picList);
        // An entry with no URL follows the existing pictures, as in the correction dialog, and it
        // counts toward the six-row camera cap.
        listPics.add(new PicUrlHttpOrFileModle());
        // Uses the same camera and gallery flow as the correction dialog. It is rebuilt here so
        // the shared adapter field points at this dialog's adapter when onActivityResult runs.
        prodErrorOrSupplementPicAdapter = new VINRecognitionProdPicAdapter(context, listPics, new VINRecognitionCallback.IGetPicOrPhotoCallback() {
            @Override
            public void getPicOrPhotoSucess() {
                List<Object> mListDialogs = new ArrayList<>();
                mListDialogs.add("相机拍照");
                mListDialogs.add("从手机相册选择");
                new DialogListUtils(context).showListTxtBgFFFRadius16Dialog("请选择", mListDialogs, new IDialogListTxtCallback() {
                    @Override
                    public void onItemClickSucess(int position) {
                        if (position == 0) {
                            if (listPics.size() >= 6) {
                                ToastUtil.showToast("图片最多只能上传五张");
                                return;
                            }
                            final int[] i = {0};
                            PermissionManger.checkPermission((BaseActivity) context, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    i[0]++;
                                    if (i[0] == 1) {
                                        String tempFile = "img_" + System.currentTimeMillis() + ".jpg";
                                        fileTemp = ImageUtil.takePhoto((BaseActivity) context, tempFile);
                                    }
                                }
                            });
                        } else {
                            final int[] i = {0};
                            PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    i[0]++;
                                    if (i[0] == 1) {
                                        //手机相册选择
                                        ImageselectorUtils.getInstence().showImageSelector((BaseActivity) context, 6 - listPics.size());
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void getPicDelSucess(int position) {
                listPics.remove(position);
                prodErrorOrSupplementPicAdapter.notifyDataSetChanged();
            }
        });
        rv_pic.setAdapter(prodErrorOrSupplementPicAdapter);
        rv_pic.setNestedScrollingEnabled(false);
        // This dialog shows the pictures in a single horizontal row with horizontal dividers.
        ComMethodHelper.setRvLayoutHLManager(context, rv_pic);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(context.getDrawable(com.synetec.handscanner.R.drawable.rv_list_fafafa_w12));
        rv_pic.addItemDecoration(divider);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the dialog first. It then writes the remark, rebuilds picList from
                // the rows that have a URL (dropping the empty entry), and notifies the caller.
                // For example, two old pictures, the empty entry and one new upload give a picList
                // of three.
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                prodDetailBean.inquiryRemark=et_remark.getText().toString();
                prodDetailBean.picList.clear();
                for(int i=0;i<listPics.size();i++){
                    if(!StringUtil.isEmpty(listPics.get(i).picUrlHttp)){
                        prodDetailBean.picList.add(listPics.get(i));
                    }
                }
                if(iProdInquiryProdCallback!=null){
                    iProdInquiryProdCallback.saveProdInquiryProdSucess();
                }
            }
        });
    }

    /**
     * 询价方案配件选择供应商
     *
     * @param mListCompanyFollowBeanTemp
     * @param mListCompanyFollowBeans
     * @param iGetComPanyFollowSelectCallback
     */
    public void showProdInquirySelectSupplierDialog(List<CompanyFollowBean> mListCompanyFollowBeanTemp, List<CompanyFollowBean> mListCompanyFollowBeans, VINRecognitionCallback.IGetComPanyFollowSelectCallback iGetComPanyFollowSelectCallback) {
        // Snapshots the incoming selection into the field before anything else, so the
        // result-code-0 reports return the selection as it stood when the dialog opened. Outside
        // touches are ignored in this dialog, unlike most others here.
        mListCompanyFollowBeanTemps.clear();
        mListCompanyFollowBeanTemps.addAll(mListCompanyFollowBeanTemp);
        isClickSave = false;
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_prod_inquiry_select_supplier);
        dialog.setCanceledOnTouchOutside(false);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        TextView tv_cancle = dialog.findViewById(R.id.tv_cancle);
        TextView tv_save = dialog.findViewById(com.synetec.handscanner.R.id.tv_save);
        //供应商搜索条件
        EditText et_search = dialog.findViewById(com.synetec.handscanner.R.id.et_search);
        TextView tv_search = dialog.findViewById(com.synetec.handscanner.R.id.tv_search);
        RecyclerView rv = dialog.findViewById(com.synetec.handscanner.R.id.rv);
        //供应商列表
        rv.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutManager(context, rv);
        // Marks the suppliers that are already selected before the adapter is attached.
        setCompanyActionGetCompanySelect(mListCompanyFollowBeanTemp, mListCompanyFollowBeans);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(context.getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_h12));
        rv.addItemDecoration(divider);
        // The adapter receives both the live selection list and the supplier list. Save returns
        // that same live selection list.
        ProdInquirySelectSupplierAdapter prodInquirySelectSupplierAdapter = new ProdInquirySelectSupplierAdapter(context, mListCompanyFollowBeanTemp, mListCompanyFollowBeans);
        rv.setAdapter(prodInquirySelectSupplierAdapter);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                // Cancel reports result code 0 together with the snapshot taken on open.
                if (iGetComPanyFollowSelectCallback != null) {
                    iGetComPanyFollowSelectCallback.getComPanyFollowSelectSucess(0,mListCompanyFollowBeanTemps);
                }
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so that the dismiss listener sees it and skips
                // its own report.
                isClickSave = true;
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                if (iGetComPanyFollowSelectCallback != null) {
                    // Save reports result code 1 together with the live selection list.
                    iGetComPanyFollowSelectCallback.getComPanyFollowSelectSucess(1,mListCompanyFollowBeanTemp);
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the follow-list query with the typed text and an empty second argument. A
                // non-null result replaces the supplier list in place, selection marks are
                // reapplied from the live selection, and the adapter refreshes; a failure empties
                // the list.
                vinRecognitionModel.getCompanyActionGetCompanyFollow(et_search.getText().toString(), "", new VINRecognitionCallback.ICompanyFollowCallback() {
                    @Override
                    public void getCompanyFollowSucess(List<CompanyFollowBean> mListCompanyFollowBeansTemp) {
                        if (mListCompanyFollowBeansTemp != null) {
                            mListCompanyFollowBeans.clear();
                            mListCompanyFollowBeans.addAll(mListCompanyFollowBeansTemp);
                        }
                        setCompanyActionGetCompanySelect(mListCompanyFollowBeanTemp, mListCompanyFollowBeans);
                        prodInquirySelectSupplierAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void getCompanyFollowFailue() {
                        mListCompanyFollowBeans.clear();
                        prodInquirySelectSupplierAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // The keyboard search action runs the same query as the button, with the text passed in
        // object. Its failure branch does nothing.
        BaseActivity.editSearchKey(context, et_search, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                vinRecognitionModel.getCompanyActionGetCompanyFollow(object.toString(), "", new VINRecognitionCallback.ICompanyFollowCallback() {
                    @Override
                    public void getCompanyFollowSucess(List<CompanyFollowBean> mListCompanyFollowBeansTemp) {
                        if (mListCompanyFollowBeansTemp != null) {
                            mListCompanyFollowBeans.clear();
                            mListCompanyFollowBeans.addAll(mListCompanyFollowBeansTemp);
                        }
                        setCompanyActionGetCompanySelect(mListCompanyFollowBeanTemp, mListCompanyFollowBeans);
                        prodInquirySelectSupplierAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void getCompanyFollowFailue() {
                        mListCompanyFollowBeans.clear();
                        prodInquirySelectSupplierAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void failue() {

            }
        });
        // Any dismissal that was not preceded by save reports code 0 together with the snapshot.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (iGetComPanyFollowSelectCallback != null&&!isClickSave) {
                    iGetComPanyFollowSelectCallback.getComPanyFollowSelectSucess(0,mListCompanyFollowBeanTemps);
                }
            }
        });
    }

    /**
     * Recomputes isSelect on every supplier: true when its xpartsid equals that of any entry in
     * the selection, false otherwise, so stale marks are cleared. For example, suppliers with ids
     * A, B and C and a selection holding C mark only C. The work grows with the product of both
     * list sizes, and the first parameter shadows the field of the same name.
     */
    public void setCompanyActionGetCompanySelect(List<CompanyFollowBean> mListCompanyFollowBeanTemps, List<CompanyFollowBean> mListCompanyFollowBeans) {
        for (int i = 0; i < mListCompanyFollowBeans.size(); i++) {
            mListCompanyFollowBeans.get(i).isSelect = false;
            for (int j = 0; j < mListCompanyFollowBeanTemps.size(); j++) {
                if (StringUtil.isSame(mListCompanyFollowBeans.get(i).xpartsid, mListCompanyFollowBeanTemps.get(j).xpartsid)) {
                    mListCompanyFollowBeans.get(i).isSelect = true;//选中标记
                }
            }
        }
    }

    /**
     * 产品库存供应商选择
     *
     * @param iProdSelectSupplierSaveClickCallback
     */
    public void showProdSelectSupplierDialog(VINRecognitionCallback.IProdSelectSupplierSaveClickCallback iProdSelectSupplierSaveClickCallback) {
        // Stock supplier picker. A new local list is filled from a follow-list query with an empty
        // keyword and 2 as the second argument. The root layout lr_all becomes visible only after
        // that query answers, whether it succeeded or failed.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_prod_select_supplier);
        dialog.setCanceledOnTouchOutside(false);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        LinearLayout lr_all = dialog.findViewById(com.synetec.handscanner.R.id.lr_all);
        TextView tv_cancle = dialog.findViewById(R.id.tv_cancle);
        TextView tv_save = dialog.findViewById(com.synetec.handscanner.R.id.tv_save);
        LinearLayout lr_EPCData = dialog.findViewById(com.synetec.handscanner.R.id.lr_EPCData);
        ImageView img_yetEPCData = dialog.findViewById(com.synetec.handscanner.R.id.img_yetEPCData);
        RecyclerView rv = dialog.findViewById(com.synetec.handscanner.R.id.rv);
        List<CompanyFollowBean> mListCompanyFollowBeans = new ArrayList<>();
        // Checking a supplier hides the EPC marker, so the EPC option and a supplier choice
        // exclude each other in the view.
        ProdSelectSupplierAdapter prodSelectSupplierAdapter = new ProdSelectSupplierAdapter(context, mListCompanyFollowBeans, new VINRecognitionCallback.IProdSelectSupplierCKClickCallback() {
            @Override
            public void ckSucess(int position) {
                img_yetEPCData.setVisibility(View.GONE);
            }
        });
        rv.setAdapter(prodSelectSupplierAdapter);
        rv.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutManager(context, rv);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(context.getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_h12));
        rv.addItemDecoration(divider);
        vinRecognitionModel.getCompanyActionGetCompanyFollow("", "2", new VINRecognitionCallback.ICompanyFollowCallback() {
            @Override
            public void getCompanyFollowSucess(List<CompanyFollowBean> mListCompanyFollowBeansTemp) {
                mListCompanyFollowBeans.clear();
                if (mListCompanyFollowBeansTemp != null) {
                    mListCompanyFollowBeans.addAll(mListCompanyFollowBeansTemp);
                }
                prodSelectSupplierAdapter.notifyDataSetChanged();
                lr_all.setVisibility(View.VISIBLE);
            }

            @Override
            public void getCompanyFollowFailue() {
                mListCompanyFollowBeans.clear();
                prodSelectSupplierAdapter.notifyDataSetChanged();
                lr_all.setVisibility(View.VISIBLE);
            }
        });
        // Choosing the EPC option shows its marker and clears isSelect on every supplier.
        lr_EPCData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_yetEPCData.setVisibility(View.VISIBLE);
                for (int i = 0; i < mListCompanyFollowBeans.size(); i++) {
                    mListCompanyFollowBeans.get(i).isSelect = false;
                }
                prodSelectSupplierAdapter.notifyDataSetChanged();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the dialog before checking the choice, so the no-choice toast
                // appears after the dialog has closed.
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                CompanyFollowBean companyFollowBeanTemp = null;
                boolean isType = false;
                // A visible EPC marker counts as a choice and passes null to the callback.
                // Otherwise the last selected supplier in list order is passed; with none
                // selected, a toast is shown and the callback is skipped.
                if (img_yetEPCData.getVisibility() == View.VISIBLE) {
                    isType = true;
                } else {
                    for (int i = 0; i < mListCompanyFollowBeans.size(); i++) {
                        if (mListCompanyFollowBeans.get(i).isSelect) {
                            companyFollowBeanTemp = mListCompanyFollowBeans.get(i);
                            isType = true;
                        }
                    }
                }
                if (!isType) {
                    ToastUtil.showToast("还未选择任何的供应商数据！");
                    return;
                }
                // The callback is not null-checked, so callers must pass one.
                iProdSelectSupplierSaveClickCallback.supplierSaveSucess(companyFollowBeanTemp);
            }
        });
    }

    /**
     * 询价单下单成功弹框
     * @param iShopDialogOnDismissCallback
     */
    public void showInquiryPlaceAnOrderSucessDialog(VINRecognitionCallback.IShopDialogOnDismissCallback iShopDialogOnDismissCallback) {
        // Order-success notice. It is not cancelable, so back and outside touches do nothing; only
        // OK closes it and fires the callback.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_inquiryplace_an_order_sucess);
        dialog.setCancelable(false);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                if(iShopDialogOnDismissCallback!=null){
                    iShopDialogOnDismissCallback.dismissSucess();
                }
            }
        });
    }

    /**
     * 图片选择回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: request code 0 with RESULT_OK and a stored fileTemp uploads that single
        // file. fileTemp is not cleared afterwards, so it keeps the last path.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (!StringUtil.isEmpty(fileTemp)) {
                List<String> mListFiles=new ArrayList<>();
                mListFiles.add(fileTemp);
                vinRecognitionModel.getHttpImageListSeeUrl(mListFiles, new VINRecognitionCallback.IGetPicHttpCallback() {
                    @Override
                    public void getPicHttpSucess(String picUrlHttp) {
                        // Each uploaded URL becomes a new row appended after the existing rows,
                        // including after the empty entry. It then refreshes the adapter of the
                        // picture dialog built last.
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                        picUrlHttpOrFileModle.picUrlHttp = picUrlHttp;
                        listPics.add(picUrlHttpOrFileModle);
                        prodErrorOrSupplementPicAdapter.notifyDataSetChanged();
                    }
                });
            }

        } else if (requestCode == 1002) {
            // Gallery result under request code 1002. The paths in the select_result extra are
            // uploaded together, and each URL reported back is appended as a row in the same way.
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> mListFiles = new ArrayList<>();
                if (data != null) {
                    mListFiles.addAll(data.getStringArrayListExtra("select_result"));
                    vinRecognitionModel.getHttpImageListSeeUrl(mListFiles, new VINRecognitionCallback.IGetPicHttpCallback() {
                        @Override
                        public void getPicHttpSucess(String picUrlHttp) {
                            PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                            picUrlHttpOrFileModle.picUrlHttp = picUrlHttp;
                            listPics.add(picUrlHttpOrFileModle);
                            prodErrorOrSupplementPicAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * 根据配置组装供应商配件的展示信息
     */
    public void setProdInfoConfigDetail(String customerId, MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParamtBean, List<MyProdSelectSupplierBean> myProdSelectSupplierBeans) {
        // Builds the label and value rows shown for each supplier part from a display config. A
        // null config leaves every bean untouched. Otherwise each bean's mListProdInfos is cleared
        // first, so a repeat call rebuilds the rows instead of appending, and a config type other
        // than 1 or 2 leaves them empty.
        if (myProdSelectSupplierConfigParamtBean != null) {
            for (int i = 0; i < myProdSelectSupplierBeans.size(); i++) {
                myProdSelectSupplierBeans.get(i).mListProdInfos.clear();
                // Converts the bean to a map so type 2 can look up values by field name; the map
                // is built even when type 1 does not use it.
                Map objectMap = GsonUtil.beanToMap(myProdSelectSupplierBeans.get(i));
                switch (myProdSelectSupplierConfigParamtBean.type){
                    // Type 1 uses fixed flags. isimgshow is copied, and each flag equal to 1 adds
                    // a row in this order: addressname, remarks, brandname, drawingno,
                    // featurecodes, fitcarname, spec, typename, code. Every such row has an empty
                    // colour.
                    case 1:
                        myProdSelectSupplierBeans.get(i).isimgshow=myProdSelectSupplierConfigParamtBean.isimgshow;
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.isareashow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="产地";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).addressname;
                            prodInfo.prodInfoColor="";
                            // Empty values add no row, so a part without addressname just has one
                            // row fewer.
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.isremarksshow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="配件备注";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).remarks;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.isbrandshow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="品牌";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).brandname;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.isdrashow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="图号";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).drawingno;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.isfeashow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="特征码";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).featurecodes ;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.isfitcarshow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="适用车型";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).fitcarname;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.isspecshow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="规格";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).spec;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.istypeshow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="商品类别";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).typename;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        if(StringUtil.isSame(myProdSelectSupplierConfigParamtBean.iscodeshow,"1")){
                            MyProdSelectSupplierBean prodInfo=new MyProdSelectSupplierBean();
                            prodInfo.prodInfoKey="编码";
                            prodInfo.prodInfoValue=myProdSelectSupplierBeans.get(i).code;
                            prodInfo.prodInfoColor="";
                            if(!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                            }
                        }
                        break;
                    // Type 2 uses a configurable field list. A field named name in any case is
                    // skipped, image turns isimgshow on, and every other field adds rows when its
                    // flag is 1: isshow when customerId is empty, ischeck otherwise.
                    case 2:
                        if (myProdSelectSupplierConfigParamtBean.listFields != null) {
                            for (int j = 0; j < myProdSelectSupplierConfigParamtBean.listFields.size(); j++) {
                                String fieldLower = myProdSelectSupplierConfigParamtBean.listFields.get(j).field;
                                if (!StringUtil.isSame(fieldLower.toLowerCase(), "name")) {
                                    if (StringUtil.isSame(myProdSelectSupplierConfigParamtBean.listFields.get(j).field.toLowerCase(), "image")) {
                                        myProdSelectSupplierBeans.get(i).isimgshow = "1";
                                    } else {
                                        // customerId only chooses which flag applies; both
                                        // branches build their rows the same way.
                                        switch (StringUtil.parseEmpty(customerId)) {
                                            case "":
                                                if (StringUtil.isSame(myProdSelectSupplierConfigParamtBean.listFields.get(j).isshow, "1")) {
                                                    // assemblyinfo yields two rows, from assemblyname
                                                    // and assemblyremark in the map. Their labels come
                                                    // from fieldname split on 、 only when the split
                                                    // gives exactly two parts; otherwise built-in labels
                                                    // are used. A fieldname containing one 、 thus labels
                                                    // the first row with the part before it and the
                                                    // second row with the part after it.
                                                    if (StringUtil.isSame(fieldLower.toLowerCase(), "assemblyinfo")) {
                                                        MyProdSelectSupplierBean prodInfo = new MyProdSelectSupplierBean();
                                                        String[] listTitle = myProdSelectSupplierConfigParamtBean.listFields.get(j).fieldname.split("、");
                                                        prodInfo.prodInfoKey = listTitle != null && listTitle.length == 2 ? listTitle[0] : "装配名称";
                                                        if (objectMap != null) {
                                                            prodInfo.prodInfoValue = objectMap.get("assemblyname") != null ? objectMap.get("assemblyname").toString() : "";//输出value值
                                                        }
                                                        prodInfo.prodInfoColor = myProdSelectSupplierConfigParamtBean.listFields.get(j).color;
                                                        if (!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                                            myProdSelectSupplierBeans.get(i).mListProdInfos.add(prodInfo);
                                                        }
                                                        prodInfo = new MyProdSelectSupplierBean();
                                                        listTitle = myProdSelectSupplierConfigParamtBean.listFields.get(j).fieldname.split("、");
                                                        prodInfo.prodInfoKey = listTitle != null && listTitle.length == 2 ? listTitle[1] : "装配备注";
                                                        if (objectMap != null) {
                                                            prodInfo.prodInfoValue = objectMap.get("assemblyremark") != null ? objectMap.get("assemblyremark").toString() : "";//输出value值
                                                        }
                                                        prodInfo.prodInfoColor = myProdSelectSupplierConfigParamtBean.listFields.get(j).color;
                                                        if (!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                                            myProdSelectSupplierBeans.get(i).mListProdInfos.add(prodInfo);
                                                        }
                                                    } else {
                                                        // Any other field takes fieldname as its label. Its
                                                        // map key is the lower-cased field with two renames:
                                                        // fqty becomes fqtys, and recommendpricedisplay
                                                        // becomes recommendpricelevelid. For example, field
                                                        // FQty looks up fqtys. Only lower-case map keys can
                                                        // match, and a missing or null value leaves the row
                                                        // out.
                                                        MyProdSelectSupplierBean prodInfo = new MyProdSelectSupplierBean();
                                                        prodInfo.prodInfoKey = myProdSelectSupplierConfigParamtBean.listFields.get(j).fieldname;
                                                        fieldLower = StringUtil.isSame(fieldLower.toLowerCase(), "fqty") ? "fqtys" : fieldLower.toLowerCase();
                                                        fieldLower = StringUtil.isSame(fieldLower.toLowerCase(), "recommendpricedisplay") ? "recommendpricelevelid" : fieldLower.toLowerCase();
                                                        if (objectMap != null) {
                                                            prodInfo.prodInfoValue = objectMap.get(fieldLower) != null ? objectMap.get(fieldLower).toString() : "";//输出value值
                                                        }
                                                        prodInfo.prodInfoColor = myProdSelectSupplierConfigParamtBean.listFields.get(j).color;
                                                        if (!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                                            myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                // Builds rows the same way as the branch above,
                                                // gated by ischeck instead of isshow.
                                                if (StringUtil.isSame(myProdSelectSupplierConfigParamtBean.listFields.get(j).ischeck, "1")) {
                                                    if (StringUtil.isSame(fieldLower.toLowerCase(), "assemblyinfo")) {
                                                        MyProdSelectSupplierBean prodInfo = new MyProdSelectSupplierBean();
                                                        String[] listTitle = myProdSelectSupplierConfigParamtBean.listFields.get(j).fieldname.split("、");
                                                        prodInfo.prodInfoKey = listTitle != null && listTitle.length == 2 ? listTitle[0] : "装配名称";
                                                        if (objectMap != null) {
                                                            prodInfo.prodInfoValue = objectMap.get("assemblyname") != null ? objectMap.get("assemblyname").toString() : "";//输出value值

                                                        }
                                                        prodInfo.prodInfoColor = myProdSelectSupplierConfigParamtBean.listFields.get(j).color;
                                                        if (!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                                            myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                                                        }
                                                        prodInfo = new MyProdSelectSupplierBean();
                                                        listTitle = myProdSelectSupplierConfigParamtBean.listFields.get(j).fieldname.split("、");
                                                        prodInfo.prodInfoKey = listTitle != null && listTitle.length == 2 ? listTitle[1] : "装配备注";
                                                        if (objectMap != null) {
                                                            prodInfo.prodInfoValue = objectMap.get("assemblyremark") != null ? objectMap.get("assemblyremark").toString() : "";//输出value值
                                                        }
                                                        prodInfo.prodInfoColor = myProdSelectSupplierConfigParamtBean.listFields.get(j).color;
                                                        if (!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                                            myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                                                        }
                                                    } else {
                                                        MyProdSelectSupplierBean prodInfo = new MyProdSelectSupplierBean();
                                                        prodInfo.prodInfoKey = myProdSelectSupplierConfigParamtBean.listFields.get(j).fieldname;
                                                        fieldLower = StringUtil.isSame(fieldLower.toLowerCase(), "fqty") ? "fqtys" : fieldLower.toLowerCase();
                                                        fieldLower = StringUtil.isSame(fieldLower.toLowerCase(), "recommendpricedisplay") ? "recommendpricelevelid" : fieldLower.toLowerCase();
                                                        if (objectMap != null) {
                                                            prodInfo.prodInfoValue = objectMap.get(fieldLower) != null ? objectMap.get(fieldLower).toString() : "";//输出value值
                                                        }
                                                        prodInfo.prodInfoColor = myProdSelectSupplierConfigParamtBean.listFields.get(j).color;
                                                        if (!StringUtil.isEmpty(prodInfo.prodInfoValue)) {
                                                            myProdSelectSupplierBeans.get(i). mListProdInfos.add(prodInfo);
                                                        }
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
    /**
     * Sets the sort label for the given sort key and direction ("asc" shows 升序, any other 降序).
     * An empty or unrecognised key shows "综合".
     */
    public void setZHTxtData(TextView tv_zh, String sortKey, String sortValue) {
        // For example, sortKey brand with sortValue desc shows the brand label followed by the
        // descending word, and the same key with asc shows the ascending word.
        switch (StringUtil.parseEmpty(sortKey)) {
            case "prodname":
                tv_zh.setText("配件名称" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "fitcar":
                tv_zh.setText("车型" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "brand":
                tv_zh.setText("品牌" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "code":
                tv_zh.setText("编码" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "type":
                tv_zh.setText("类别" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "spec":
                tv_zh.setText("规格" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "features":
                tv_zh.setText("特征码" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "address":
                tv_zh.setText("产地" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            case "drawingno":
                tv_zh.setText("图号" + (!StringUtil.isSame(sortValue, "asc") ? "降序" : "升序"));
                break;
            default:
                tv_zh.setText("综合");
                break;
        }
    }
    /**
     * 排序
     */
    public PopupWindow showMySupperSortDialog(Context context, View view, List<MyProdSelectSupplierConfigBean> mListDtSortNames, String sortKey, String sortValue, VINRecognitionCallback.IGetMarketSortOnItemClickCallback iGetMarketSortOnItemClickCallback) {
        // Sort menu popup anchored under view and shifted 86 dp to the right. It is touchable and
        // closes on an outside touch, but it is not focusable. The popup is returned so the caller
        // can dismiss it later. The context argument shadows the field and must be a BaseActivity.
        View popupView = LayoutInflater.from(context).inflate(com.synetec.handscanner.R.layout.ppw_mysort_supper, null);
        PopupWindow popupWindow_state = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_state.setTouchable(true);
        popupWindow_state.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_state.setOutsideTouchable(true);
        popupWindow_state.setFocusable(false);
        if (!popupWindow_state.isShowing() && !((Activity) context).isFinishing()) {
            //从控件的底部向上或向下偏移
            popupWindow_state.showAsDropDown(view, LayoutParamentUtils.dip2px(context, 86), 0, Gravity.LEFT);
        }
        ListView lv_sort = popupView.findViewById(R.id.lv);
        View v_bottom = popupView.findViewById(com.synetec.handscanner.R.id.v_bottom);
        // A pick is forwarded to the caller first and then the popup closes. The adapter receives
        // the current key and direction.
        MySupperSortAdapter mySupperSortAdapter = new MySupperSortAdapter(context, mListDtSortNames, sortKey, sortValue, new VINRecognitionCallback.IGetMarketSortOnItemClickCallback() {
            @Override
            public void getMarketSortOnItemClickSucess(String title, String type) {
                if (iGetMarketSortOnItemClickCallback != null) {
                    iGetMarketSortOnItemClickCallback.getMarketSortOnItemClickSucess(title, type);
                }
                if (popupWindow_state != null && popupWindow_state.isShowing() && !((BaseActivity) context).isFinishing()) {
                    popupWindow_state.dismiss();
                }
            }
        });
        lv_sort.setAdapter(mySupperSortAdapter);
        // The bottom area closes the popup without reporting a pick.
        v_bottom.setOnClickListener(view1 -> {
            if (popupWindow_state != null && popupWindow_state.isShowing() && !((BaseActivity) context).isFinishing()) {
                popupWindow_state.dismiss();
            }
        });
        return popupWindow_state;
    }

    /**
     * 供应商搜索
     *
     * @param mListSearchDatas
     * @param myProdSelectSupplierBeans
     */
    public void showMySupplierSearchDialog(List<MyProdSelectSupplierConfigBean> mListSearchDatas, List<MyProdSelectSupplierConfigBean> myProdSelectSupplierBeans, VINRecognitionCallback.IGetMarketSearchSelectCallback iGetMarketSearchSelectCallback) {
        // Filter dialog over option groups told apart by classifiType 1 to 6, each with its own
        // option list. Options whose name matches an earlier chosen filter of the same
        // classifiType are marked selected before display; marks are only set here, never cleared.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_my_supplier_search);
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        ImageView img_x = dialog.findViewById(com.synetec.handscanner.R.id.img_x);
        RecyclerView rv = dialog.findViewById(com.synetec.handscanner.R.id.rv);
        TextView tv_reset_search = dialog.findViewById(com.synetec.handscanner.R.id.tv_reset_search);
        TextView tv_search = dialog.findViewById(com.synetec.handscanner.R.id.tv_search);
        MySupplierSearchAdapter mySupplierSearchAdapter = new MySupplierSearchAdapter(context, mListSearchDatas);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mySupplierSearchAdapter);
        // For example, a chosen entry with classifiType 2 and name N marks every option named N in
        // each group whose classifiType is 2, and no other group is searched.
        for (int i = 0; i < myProdSelectSupplierBeans.size(); i++) {
            switch (myProdSelectSupplierBeans.get(i).classifiType) {
                case 1:
                    for (int j = 0; j < mListSearchDatas.size(); j++) {
                        if (mListSearchDatas.get(j).classifiType == 1) {
                            for (int k = 0; k < mListSearchDatas.get(j).listDtBrands.size(); k++) {
                                if (StringUtil.isSame(myProdSelectSupplierBeans.get(i).name, mListSearchDatas.get(j).listDtBrands.get(k).name)) {
                                    mListSearchDatas.get(j).listDtBrands.get(k).isSelect = true;
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    for (int j = 0; j < mListSearchDatas.size(); j++) {
                        if (mListSearchDatas.get(j).classifiType == 2) {
                            for (int k = 0; k < mListSearchDatas.get(j).listDtTypes.size(); k++) {
                                if (StringUtil.isSame(myProdSelectSupplierBeans.get(i).name, mListSearchDatas.get(j).listDtTypes.get(k).name)) {
                                    mListSearchDatas.get(j).listDtTypes.get(k).isSelect = true;
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    for (int j = 0; j < mListSearchDatas.size(); j++) {
                        if (mListSearchDatas.get(j).classifiType == 3) {
                            for (int k = 0; k < mListSearchDatas.get(j).listDtAreas.size(); k++) {
                                if (StringUtil.isSame(myProdSelectSupplierBeans.get(i).name, mListSearchDatas.get(j).listDtAreas.get(k).name)) {
                                    mListSearchDatas.get(j).listDtAreas.get(k).isSelect = true;
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    for (int j = 0; j < mListSearchDatas.size(); j++) {
                        if (mListSearchDatas.get(j).classifiType == 4) {
                            for (int k = 0; k < mListSearchDatas.get(j).listDtCars.size(); k++) {
                                if (StringUtil.isSame(myProdSelectSupplierBeans.get(i).name, mListSearchDatas.get(j).listDtCars.get(k).name)) {
                                    mListSearchDatas.get(j).listDtCars.get(k).isSelect = true;
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    for (int j = 0; j < mListSearchDatas.size(); j++) {
                        if (mListSearchDatas.get(j).classifiType == 5) {
                            for (int k = 0; k < mListSearchDatas.get(j).listDtTags.size(); k++) {
                                if (StringUtil.isSame(myProdSelectSupplierBeans.get(i).name, mListSearchDatas.get(j).listDtTags.get(k).name)) {
                                    mListSearchDatas.get(j).listDtTags.get(k).isSelect = true;
                                }
                            }
                        }
                    }
                    break;
                case 6:
                    for (int j = 0; j < mListSearchDatas.size(); j++) {
                        if (mListSearchDatas.get(j).classifiType == 6) {
                            for (int k = 0; k < mListSearchDatas.get(j).listDtAbcs.size(); k++) {
                                if (StringUtil.isSame(myProdSelectSupplierBeans.get(i).name, mListSearchDatas.get(j).listDtAbcs.get(k).name)) {
                                    mListSearchDatas.get(j).listDtAbcs.get(k).isSelect = true;
                                }
                            }
                        }
                    }
                    break;
            }
        }
        mySupplierSearchAdapter.notifyDataSetChanged();
        tv_reset_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every mark in all six groups and refreshes the adapter once per
                // group. Nothing is reported and the dialog stays open.
                for (int i = 0; i < mListSearchDatas.size(); i++) {
                    if (mListSearchDatas.get(i).classifiType == 1) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtBrands.size(); j++) {
                            mListSearchDatas.get(i).listDtBrands.get(j).isSelect = false;
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 2) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtTypes.size(); j++) {
                            mListSearchDatas.get(i).listDtTypes.get(j).isSelect = false;
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 3) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtAreas.size(); j++) {
                            mListSearchDatas.get(i).listDtAreas.get(j).isSelect = false;
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 4) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtCars.size(); j++) {
                            mListSearchDatas.get(i).listDtCars.get(j).isSelect = false;
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 5) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtTags.size(); j++) {
                            mListSearchDatas.get(i).listDtTags.get(j).isSelect = false;
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 6) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtAbcs.size(); j++) {
                            mListSearchDatas.get(i).listDtAbcs.get(j).isSelect = false;
                        }
                    }
                    mySupplierSearchAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search collects the selected options group by group in list order and stamps
                // each with its group's classifiType; that stamp is what the pre-marking above
                // matches on when the dialog opens again. The list, even when empty, goes to the
                // caller before the dialog closes.
                List<MyProdSelectSupplierConfigBean> listParamtsTemp = new ArrayList<>();
                for (int i = 0; i < mListSearchDatas.size(); i++) {
                    if (mListSearchDatas.get(i).classifiType == 1) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtBrands.size(); j++) {
                            if (mListSearchDatas.get(i).listDtBrands.get(j).isSelect) {
                                mListSearchDatas.get(i).listDtBrands.get(j).classifiType = 1;
                                listParamtsTemp.add(mListSearchDatas.get(i).listDtBrands.get(j));
                            }
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 2) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtTypes.size(); j++) {
                            if (mListSearchDatas.get(i).listDtTypes.get(j).isSelect) {
                                mListSearchDatas.get(i).listDtTypes.get(j).classifiType = 2;
                                listParamtsTemp.add(mListSearchDatas.get(i).listDtTypes.get(j));
                            }
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 3) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtAreas.size(); j++) {
                            if (mListSearchDatas.get(i).listDtAreas.get(j).isSelect) {
                                mListSearchDatas.get(i).listDtAreas.get(j).classifiType = 3;
                                listParamtsTemp.add(mListSearchDatas.get(i).listDtAreas.get(j));
                            }
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 4) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtCars.size(); j++) {
                            if (mListSearchDatas.get(i).listDtCars.get(j).isSelect) {
                                mListSearchDatas.get(i).listDtCars.get(j).classifiType = 4;
                                listParamtsTemp.add(mListSearchDatas.get(i).listDtCars.get(j));
                            }
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 5) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtTags.size(); j++) {
                            if (mListSearchDatas.get(i).listDtTags.get(j).isSelect) {
                                mListSearchDatas.get(i).listDtTags.get(j).classifiType = 5;
                                listParamtsTemp.add(mListSearchDatas.get(i).listDtTags.get(j));
                            }
                        }
                    }
                    if (mListSearchDatas.get(i).classifiType == 6) {
                        for (int j = 0; j < mListSearchDatas.get(i).listDtAbcs.size(); j++) {
                            if (mListSearchDatas.get(i).listDtAbcs.get(j).isSelect) {
                                mListSearchDatas.get(i).listDtAbcs.get(j).classifiType = 6;
                                listParamtsTemp.add(mListSearchDatas.get(i).listDtAbcs.get(j));
                            }
                        }
                    }
                }
                if (iGetMarketSearchSelectCallback != null) {
                    iGetMarketSearchSelectCallback.getMarketSearchSelectSucess(listParamtsTemp);
                }
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        // Closing with the icon reports nothing, but any marks changed in this dialog stay on the
        // caller's option lists.
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 一级类目部件分类
     * @param view
     * @param i
     * @param myProdSelectSupplierConfigParamtBean
     * @param customerId
     * @param ecommodel
     * @param keyWord
     * @param pageOne
     * @param pageThree
     * @param mListOneLevels
     * @param mListTwoLevels
     * @param mListThreeLevels
     * @param iMySupperLevelDismissCallback
     * @return
     */
    public PopupWindow showMySupperOneLevelDialog(Context context, View view, int i, MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParamtBean, String customerId, String ecommodel, String keyWord, int pageOne, int pageThree, List<MyProdSelectSupplierParamtBean> mListOneLevels, List<MyProdSelectSupplierParamtBean> mListTwoLevels, List<MyProdSelectSupplierParamtBean> mListThreeLevels, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IMySupperLevelDismissCallback iMySupperLevelDismissCallback) {
        // Copies the caller's page numbers into the fields that load-more and the close handlers
        // report.
        this.pageOne=pageOne;
        this.pageThree=pageThree;
        View popupView = LayoutInflater.from(context).inflate(com.synetec.handscanner.R.layout.ppw_mysort_one_level, null);
        // i selects the variant. A value of 1 gives a full-width popup directly under the anchor
        // with the one-level list in five columns. Any other value gives a wrap-content popup
        // offset 86 dp with the three-level list in three columns.
        PopupWindow popupWindow_state = i == 1 ? (new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)) : (new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true));
        popupWindow_state.setTouchable(true);
        popupWindow_state.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_state.setOutsideTouchable(true);
        popupWindow_state.setFocusable(false);
        if (!popupWindow_state.isShowing() && !((Activity) context).isFinishing()) {
            //从控件的底部向上或向下偏移
            if (i == 1) {
                popupWindow_state.showAsDropDown(view);
            } else {
                popupWindow_state.showAsDropDown(view, LayoutParamentUtils.dip2px(context, 86), 0, Gravity.LEFT);
            }
        }
        TextView tv_more = popupView.findViewById(com.synetec.handscanner.R.id.tv_more);
        View v_bottom = popupView.findViewById(com.synetec.handscanner.R.id.v_bottom);
        MySmartRefreshLayout swipeRefreshLayout = popupView.findViewById(com.synetec.handscanner.R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off, so only load-more is used.
        swipeRefreshLayout.setEnableRefresh(false);
        RecyclerView rv = popupView.findViewById(com.synetec.handscanner.R.id.rv);
        // Exactly one of these two adapters is set and the other is null. The load-more handler
        // passes both on to getProductTypeZDYMore.
        MySupperOneLevelMoreAdapter finalMySupperOneLevelMoreAdapter;
        MySupperThreeLevelMoreAdapter finalMySupperThreeLevelMoreAdapter;
        if (i == 1) {
            ComMethodHelper.setRvGridLayoutManager(context, rv, 5);
            ComMethodHelper.setRvAddItemDecoration(context, rv, 0, context.getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_w16));
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(context.getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_h18));
            rv.addItemDecoration(divider);
            finalMySupperOneLevelMoreAdapter = new MySupperOneLevelMoreAdapter(context, mListOneLevels, new VINRecognitionCallback.IOItemClickCallback() {
                // Picking an item closes the popup and reports pageOne with true. The picked
                // position is not passed on.
                @Override
                public void onItemClick(int tag, int position) {
                    if (popupWindow_state != null && popupWindow_state.isShowing() && !((BaseActivity) context).isFinishing()) {
                        popupWindow_state.dismiss();
                    }
                    if(iMySupperLevelDismissCallback!=null){
                        iMySupperLevelDismissCallback.iMySupperLevelDismiss(VINRecognitionSelectProdPresenter.this.pageOne,true);
                    }
                }
            });
            rv.setAdapter(finalMySupperOneLevelMoreAdapter);
            finalMySupperThreeLevelMoreAdapter=null;
        } else {
            ComMethodHelper.setRvGridLayoutManager(context, rv, 3);
            ComMethodHelper.setRvAddItemDecoration(context, rv, 0, context.getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_w10));
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(context.getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_white_h14));
            rv.addItemDecoration(divider);
            finalMySupperThreeLevelMoreAdapter = new MySupperThreeLevelMoreAdapter(context, mListThreeLevels, new VINRecognitionCallback.IOItemClickCallback() {
                // Picking an item closes the popup and reports pageThree with true.
                @Override
                public void onItemClick(int tag, int position) {
                    if (popupWindow_state != null && popupWindow_state.isShowing() && !((BaseActivity) context).isFinishing()) {
                        popupWindow_state.dismiss();
                    }
                    if(iMySupperLevelDismissCallback!=null){
                        iMySupperLevelDismissCallback.iMySupperLevelDismiss(VINRecognitionSelectProdPresenter.this.pageThree,true);
                    }
                }
            });
            rv.setAdapter(finalMySupperThreeLevelMoreAdapter);
            finalMySupperOneLevelMoreAdapter=null;
        }
        // The bottom area and the more link close the popup and report the current page of this
        // list with false, as onMySupperOneLevelDialogClick does for outside callers.
        v_bottom.setOnClickListener(view1 -> {
            if (popupWindow_state != null && popupWindow_state.isShowing() && !((BaseActivity) context).isFinishing()) {
                popupWindow_state.dismiss();
            }
            if(iMySupperLevelDismissCallback!=null){
                iMySupperLevelDismissCallback.iMySupperLevelDismiss(i==1?VINRecognitionSelectProdPresenter.this.pageOne:VINRecognitionSelectProdPresenter.this.pageThree,false);
            }
        });
        tv_more.setOnClickListener(view1 -> {
            if (popupWindow_state != null && popupWindow_state.isShowing() && !((BaseActivity) context).isFinishing()) {
                popupWindow_state.dismiss();
            }
            if(iMySupperLevelDismissCallback!=null){
                iMySupperLevelDismissCallback.iMySupperLevelDismiss(i==1?VINRecognitionSelectProdPresenter.this.pageOne:VINRecognitionSelectProdPresenter.this.pageThree,false);
            }
        });
        //上拉加载更多监听
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more. A config with showtype 1 has no further pages, so it toasts and ends
                // the load at once. Otherwise the page of this list is raised before the request;
                // pageOne 1, for example, asks for page 2. Only an i of 1 or 3 starts a request
                // here.
                if (i == 1) {
                    if (myProdSelectSupplierConfigParamtBean != null && myProdSelectSupplierConfigParamtBean.showtype == 1) {
                        ToastUtil.showToast("没有更多数据！");
                        swipeRefreshLayout.finish(0, true, false);
                        swipeRefreshLayout.finish(1, true, false);
                        return;
                    }
                    VINRecognitionSelectProdPresenter.this.pageOne++;
                    getProductTypeZDYMore("top", myProdSelectSupplierConfigParamtBean, customerId, ecommodel, keyWord, mListOneLevels, mListTwoLevels, mListThreeLevels, swipeRefreshLayout, finalMySupperOneLevelMoreAdapter, null, xpartsid, rentId, chainId);
                } else if (i == 3) {
                    if (myProdSelectSupplierConfigParamtBean != null && myProdSelectSupplierConfigParamtBean.showtype == 1) {
                        ToastUtil.showToast("没有更多数据！");
                        swipeRefreshLayout.finish(0, true, false);
                        swipeRefreshLayout.finish(1, true, false);
                        return;
                    }
                    VINRecognitionSelectProdPresenter.this.pageThree++;
                    getProductTypeZDYMore("right", myProdSelectSupplierConfigParamtBean, customerId, ecommodel, keyWord, mListOneLevels, mListTwoLevels, mListThreeLevels, swipeRefreshLayout, null, finalMySupperThreeLevelMoreAdapter, xpartsid, rentId, chainId);
                }
            }
        });
        return popupWindow_state;
    }

    /**
     * 弹框更多部件分类
     *
     * @param type                                 top right
     * @param myProdSelectSupplierConfigParamtBean
     * @param customerId
     * @param ecommodel
     * @param keyword
     * @param mListOneLevels
     * @param mListTwoLevels
     * @param mListThreeLevels
     * @param swipeRefreshLayout
     * @param mySupperOneLevelMoreAdapter
     * @param mySupperThreeLevelMoreAdapter
     */
    public void getProductTypeZDYMore(String type, MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParamtBean, String customerId, String ecommodel, String keyword, List<MyProdSelectSupplierParamtBean> mListOneLevels, List<MyProdSelectSupplierParamtBean> mListTwoLevels, List<MyProdSelectSupplierParamtBean> mListThreeLevels, MySmartRefreshLayout swipeRefreshLayout, MySupperOneLevelMoreAdapter mySupperOneLevelMoreAdapter, MySupperThreeLevelMoreAdapter mySupperThreeLevelMoreAdapter, String xpartsid, String rentId, String chainId) {
        // Finds the selected first- and second-level entries, or null when none is selected; the
        // last selected entry in each list wins. Both are sent as filters.
        MyProdSelectSupplierParamtBean oneModleTemp = null;
        for (int i = 0; i < mListOneLevels.size(); i++) {
            if (mListOneLevels.get(i).isSelect) {
                oneModleTemp = mListOneLevels.get(i);
            }
        }
        MyProdSelectSupplierParamtBean twoModleTemp = null;
        for (int i = 0; i < mListTwoLevels.size(); i++) {
            if (mListTwoLevels.get(i).isSelect) {
                twoModleTemp = mListTwoLevels.get(i);
            }
        }
        // The page comes from pageOne for top and from pageThree for right. Any other type asks
        // for page 1, and its result matches no case below.
        int page = 1;
        if (StringUtil.isSame(type, "top")) {
            page = pageOne;
        } else if (StringUtil.isSame(type, "right")) {
            page = pageThree;
        }
        // finalPage captures the page of this request, so the callbacks act on it even if the
        // field changes before the answer arrives.
        int finalPage = page;
        vinRecognitionModel.getAllZDYLevel(type, page, myProdSelectSupplierConfigParamtBean, oneModleTemp, twoModleTemp, customerId, ecommodel, keyword, xpartsid, rentId, chainId, new VINRecognitionCallback.IGetAllZDYOrSXListCallback() {
            @Override
            public void getAllZdyOrSxListSucess(String action,  List<MyProdSelectSupplierParamtBean> mListOneLevelTemp) {
                switch (type) {
                    case "top":
                        // Page 1 replaces the list, and later pages append to it.
                        if (finalPage == 1) {
                            mListOneLevels.clear();
                        }
                        // Rows are appended only when the answer came from one of these three
                        // actions. Any other action resets pageOne to 1 and shows a no-more toast.
                        // The one-level adapter is refreshed without a null check, so a top
                        // request needs it.
                        if (StringUtil.isSame(action, "ProductsAction.GetProductfitcarname") || StringUtil.isSame(action, "ProductsAction.GetProductCarBrand") || StringUtil.isSame(action, "ProductsAction.GetProductCarseries")) {
                            mListOneLevels.addAll(mListOneLevelTemp);
                        } else {
                            VINRecognitionSelectProdPresenter.this.pageOne = 1;
                            ToastUtil.showToast("没有更多数据！");
                        }
                        mySupperOneLevelMoreAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.finish(0, true, false);
                        swipeRefreshLayout.finish(1, true, false);
                        break;
                    case "right":
                        // The right list follows the same rules on mListThreeLevels and pageThree,
                        // except that its adapter may be null.
                        if (finalPage == 1) {
                            mListThreeLevels.clear();
                        }
                        if (StringUtil.isSame(action, "ProductsAction.GetProductfitcarname") || StringUtil.isSame(action, "ProductsAction.GetProductCarBrand") || StringUtil.isSame(action, "ProductsAction.GetProductCarseries")) {
                            mListThreeLevels.addAll(mListOneLevelTemp);
                        } else {
                            VINRecognitionSelectProdPresenter.this.pageThree = 1;
                            ToastUtil.showToast("没有更多数据！");
                        }
                        if (mySupperThreeLevelMoreAdapter != null) {
                            mySupperThreeLevelMoreAdapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.finish(0, true, false);
                        swipeRefreshLayout.finish(1, true, false);
                        break;
                }
            }

            // A failed request leaves the lists untouched, steps the page back and closes the
            // load-more.
            @Override
            public void getAllZdyOrSxListFailue() {
                // For example, a failure on page 3 sets the field back to 2, so the next load-more
                // asks for page 3 again; page 1 stays 1.
                if (StringUtil.isSame(type, "top") && finalPage > 1) {
                    VINRecognitionSelectProdPresenter.this.pageOne = finalPage - 1;
                } else if (StringUtil.isSame(type, "right") && finalPage > 1) {
                    VINRecognitionSelectProdPresenter.this.pageThree = finalPage - 1;
                }
                swipeRefreshLayout.finish(0, true, false);
                swipeRefreshLayout.finish(1, true, false);
            }
        });
    }

    /**
     * Closing the one-level popup through its bottom area or the "more" link: reports the page
     * of the list that was shown, with isTopShow false.
     */
    public void onMySupperOneLevelDialogClick(PopupWindow popupWindow, Context context, VINRecognitionCallback.IMySupperLevelDismissCallback iMySupperLevelDismissCallback, int i, View view) {
        // Reads the page fields as load-more and failed requests last left them, so it reports
        // this presenter's paging rather than the value the caller first passed in.
        if (popupWindow != null && popupWindow.isShowing() && !((BaseActivity) context).isFinishing()) {
            popupWindow.dismiss();
        }
        if (iMySupperLevelDismissCallback != null) {
            iMySupperLevelDismissCallback.iMySupperLevelDismiss(i == 1 ? pageOne : pageThree, false);
        }
    }
}
