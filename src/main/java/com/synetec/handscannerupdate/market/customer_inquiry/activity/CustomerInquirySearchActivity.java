/*
 * Shows a paged list of products that match the part name, OE number and fitting car passed in by
 * the caller, and turns the row the user picks into a price offer that is returned as the activity
 * result. Switching tabs or pulling to refresh restarts at page 1, and load-more asks for the next
 * page of ten through getProductList, whose callback merges rows into mList. The adapter reports
 * row taps through check, which leaves only the tapped row selected. addOffer opens a full-screen
 * dialog for price, remark, part type and an optional photo. Confirming either uploads the
 * compressed photo first and then builds the result, or builds it at once with an empty image
 * address.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.customer_inquiry.adapter.CustomerInquirySearchAdapter;
import com.synetec.handscannerupdate.market.customer_inquiry.modle.CustomerInquirySearchModle;
import com.synetec.handscannerupdate.market.customer_inquiry.modle.CustomerInquiryUpdateModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomerInquirySearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, CustomerInquirySearchAdapter.CustomerInquirySearchOnClick {
    XListView xLv;
    /**
     * 1-based page index sent to the server; onRefresh resets it, onLoadMore raises it, and a
     * failed later page lowers it again.
     */
    int page = 1;
    CustomerInquirySearchAdapter customerInquirySearchAdapter;
    /**
     * Rows shown by the adapter; they are CustomerInquirySearchModle objects and are cast back to
     * that type wherever they are read.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Active tab, 1 or 2 as set by setOnClick; it is stamped onto each loaded row as tagNative.
     */
    int tag;
    TextView tv_native, tv_alliance;
    View v_native, v_alliance;
    TextView tv_price, tv_ok;
    /**
     * Inquiry passed in by the caller; it supplies the reference price shown at the top and the
     * preselected part type in the offer dialog. It is not the object returned as the result.
     */
    CustomerInquiryUpdateModle customerInquiryUpdateModle;
    /**
     * Search filters sent with every product request; onCreate overwrites them with the intent
     * extras.
     */
    String prodName = "", OE = "", fitCar = "";
    EditText et_offer, et_remark;
    ImageView img_photo, img_photo_x;
    /**
     * Path of the photo chosen for the offer, set by the camera or the image selector and cleared
     * by the dialog's remove button; an empty value means the offer is sent without an upload.
     */
    String fileTemp = "";
    File fileListSeeUrl;
    /**
     * Camera-or-gallery popup, created on the first photo tap and reused afterwards.
     */
    SelectPicPopupWindow01 menuWindow;
    CheckBox ck_original, ck_brand, ck_assistant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_inquiry_search);
        // initView and addOffer read fields of this extra, so the caller is expected to supply it.
        customerInquiryUpdateModle = (CustomerInquiryUpdateModle) getIntent().getSerializableExtra("customerInquiryUpdateModle");
        prodName = getIntent().getStringExtra("prodName");
        OE = getIntent().getStringExtra("OE");
        fitCar = getIntent().getStringExtra("fitCar");
        initView();
    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_title.setText("报价配件列表");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tv_native = (TextView) findViewById(R.id.tv_native);
        tv_alliance = (TextView) findViewById(R.id.tv_alliance);
        v_native = findViewById(R.id.v_native);
        v_alliance = findViewById(R.id.v_alliance);
        tv_price = findViewById(com.mj_library.R.id.tv_price);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        customerInquirySearchAdapter = new CustomerInquirySearchAdapter(this, mList);
        customerInquirySearchAdapter.setCustomerInquirySearchOnClick(this);
        xLv.setAdapter(customerInquirySearchAdapter);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        tv_native.setOnClickListener(this);
        tv_alliance.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // The reference price from the incoming inquiry is passed through parseEmptyNumber before
        // display.
        tv_price.setText("4S店价格：¥" + StringUtil.parseEmptyNumber(customerInquiryUpdateModle.referprice));
        // Selects the first tab, which also starts the first page load.
        setOnClick(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_alliance:
                setOnClick(2);
                break;
            case R.id.tv_native:
                setOnClick(1);
                break;
            case com.mj_library.R.id.tv_ok:
                addOffer();
                break;
        }
        // Runs after every click, including clicks that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets both tabs to black with hidden underlines, then highlights only the chosen one, and
     * reloads the list from page 1 for it. A tag other than 1 or 2 leaves both tabs unhighlighted
     * but still reloads.
     */
    public void setOnClick(int tag) {
        this.tag = tag;
        tv_native.setTextColor(getResources().getColor(R.color.color_black));
        tv_alliance.setTextColor(getResources().getColor(R.color.color_black));
        v_native.setVisibility(View.INVISIBLE);
        v_alliance.setVisibility(View.INVISIBLE);
        switch (tag) {
            case 1:
                tv_native.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                v_native.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_alliance.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                v_alliance.setVisibility(View.VISIBLE);
                break;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success callback clear mList before adding rows, instead
        // of appending to it.
        page = 1;
        getProductList();
    }


    @Override
    public void onLoadMore() {
        // For example, after pages 1 and 2 are shown this asks for page 3; if that request fails,
        // the failure callback steps page back to 2.
        page++;
        getProductList();
    }

    /**
     * Only stops the pull-to-refresh indicator; each callback branch stops the load-more indicator
     * separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * 获取产品列表
     */
    protected void getProductList() {
        // Each request carries the tenant, chain, user and token values from mUser plus the three
        // search filters; the other parameters are sent empty or fixed.
        Paramats paramats = new Paramats("ProductsAction.GetProductList", mUser.rentid);
        paramats.setParameter("orderint", "0");
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("ordertype", "");
        paramats.setParameter("isrelease", "");
        paramats.setParameter("typeid", "");
        paramats.setParameter("iserp", mUser.isERP);
        paramats.setParameter("productname", prodName);
        paramats.setParameter("drawingno", OE);
        paramats.setParameter("fitcarname", fitCar);
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page; a page that comes back with rows is appended whatever its size.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetProductListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetProductListener extends DefaultHttpCallback {
        public GetProductListener(Context activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the "table" entry of the parsed response.
            List<CustomerInquirySearchModle> productLists = (List) returnValue.getPersons("table", CustomerInquirySearchModle.class);
            onLoad();
            if (productLists != null && productLists.size() > 0) {
                for (int i = 0; i < productLists.size(); i++) {
                    // cansellqty is filled from stocknum on every row before display.
                    productLists.get(i).cansellqty = productLists.get(i).stocknum;
                }
                for (int i = 0; i < productLists.size(); i++) {
                    // tag is read when the reply arrives, so a tab switch while a request is in
                    // flight stamps these rows with the new tab.
                    productLists.get(i).tagNative = tag;
                }
                // Only the first page replaces the list; later pages append to it.
                if (page == 1) {
                    mList.clear();
                }
                // The list view gets the number of rows on this page.
                xLv.setResult(productLists.size());
                xLv.stopLoadMore();
                mList.addAll(productLists);
                customerInquirySearchAdapter.notifyDataSetChanged();
            } else {
                // An empty later page leaves the list untouched and passes its row count of 0.
                if (page == 1) {
                    // An empty first page clears earlier results and passes -1 instead of 0.
                    mList.clear();
                    customerInquirySearchAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    xLv.setResult(0);
                }
                xLv.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // The failure body is parsed the same way as a success body. Its Message is shown when
            // parsing yields an object; otherwise the generic server error string is shown.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(CustomerInquirySearchActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(CustomerInquirySearchActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list. On a later page the rows already shown stay,
            // and page is stepped back so the next load-more asks for the same page again.
            if (page == 1) {
                mList.clear();
                customerInquirySearchAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }

    /**
     * 报价
     */
    public void addOffer() {
        // A new dialog is built on each call. Its views are stored in activity fields, so
        // setCustomerInquiryUpdateModleData and onActivityResult work on the latest dialog.
        Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_add_offer_edit, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The dialog is not shown while the activity is finishing.
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = dialogHandle.getWindow()
                .getAttributes(); //获取对话框当前的参数值

        // A factor of 1.0 makes the dialog as tall and as wide as the screen.
        p.height = (int) (d.getHeight() * 1.0); //高度设置为屏幕的高度

        p.width = (int) (d.getWidth() * 1.0); //宽度设置为屏幕的宽度

        dialogHandle.getWindow().setAttributes(p);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        et_offer = (EditText) view.findViewById(R.id.et_offer);
        et_remark = (EditText) view.findViewById(R.id.et_remark);
        img_photo = view.findViewById(R.id.img_photo);
        img_photo_x = view.findViewById(R.id.img_photo_x);
        LinearLayout lr_original = view.findViewById(R.id.lr_original);
        LinearLayout lr_brand = view.findViewById(R.id.lr_brand);
        LinearLayout lr_assistant = view.findViewById(R.id.lr_assistant);
        ck_original = view.findViewById(R.id.ck_original);
        ck_brand = view.findViewById(R.id.ck_brand);
        ck_assistant = view.findViewById(R.id.ck_assistant);
        TextView tv_cancel = view.findViewById(com.mj_library.R.id.tv_cancel);
        // This local tv_ok is the dialog's confirm button; it hides the activity's tv_ok field,
        // which is the button that opens this dialog.
        TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        // Preselects one part-type box from the incoming inquiry: "1" checks ck_original, "3"
        // checks ck_brand and "2" checks ck_assistant. Any other value leaves all three unchecked.
        if (StringUtil.isSame(customerInquiryUpdateModle.partstype, "1")) {//原厂
            ck_original.setChecked(true);
            ck_brand.setChecked(false);
            ck_assistant.setChecked(false);
        } else {
            if (StringUtil.isSame(customerInquiryUpdateModle.partstype, "3")) {//品牌
                ck_original.setChecked(false);
                ck_brand.setChecked(true);
                ck_assistant.setChecked(false);
            } else {
                if (StringUtil.isSame(customerInquiryUpdateModle.partstype, "2")) {//副厂
                    ck_original.setChecked(false);
                    ck_brand.setChecked(false);
                    ck_assistant.setChecked(true);
                }
            }
        }
        // Each of the three rows checks its own box and clears the other two, so at most one part
        // type is checked at a time.
        lr_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_original.setChecked(true);
                ck_brand.setChecked(false);
                ck_assistant.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lr_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_original.setChecked(false);
                ck_brand.setChecked(true);
                ck_assistant.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lr_assistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_original.setChecked(false);
                ck_brand.setChecked(false);
                ck_assistant.setChecked(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_photo_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fileTemp makes the confirm button skip the upload and send an empty
                // image address.
                fileTemp = "";
                img_photo.setImageBitmap(null);
                img_photo_x.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its callback are built once and reused on later taps.
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow01(CustomerInquirySearchActivity.this, 6, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int tag) {
                            // Tag 0 takes a photo after camera permission is granted; any other
                            // tag opens the image selector after storage permission is granted.
                            if (tag == 0) {
                                // The counter lets the action run only the first time the listener
                                // reports permission, even if it is called again.
                                final int[] sucessT = {0};
                                PermissionManger.checkPermission(CustomerInquirySearchActivity.this, "",
                                        new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                            @Override
                                            public void onHasPermission(String permissionType) {
                                                sucessT[0]++;
                                                if (sucessT[0] == 1) {
                                                    String imgName = "img_" + System.currentTimeMillis() + ".jpg";
                                                    // fileTemp holds the path returned by takePhoto;
                                                    // onActivityResult displays it when a result with
                                                    // request code 0 comes back OK.
                                                    fileTemp = ImageUtil.takePhoto(CustomerInquirySearchActivity.this, imgName);
                                                }
                                            }
                                        });

                            } else {
                                final int[] sucessTT = {0};
                                PermissionManger.checkPermission(CustomerInquirySearchActivity.this, "",
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                            @Override
                                            public void onHasPermission(String permissionType) {
                                                sucessTT[0]++;
                                                if (sucessTT[0] == 1) {
                                                    ImageselectorUtils.getInstence().showImageSelector(CustomerInquirySearchActivity.this, 6);
                                                }
                                            }
                                        });

                            }
                        }

                        @Override
                        public void failue() {

                        }
                    });
                }
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {//隐藏
            @Override
            public void onClick(View v) {
                // The close icon and the cancel button only dismiss the dialog; fileTemp and the
                // row selection are kept.
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {//隐藏
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first selected row in mList, and check leaves at most one selected.
                // When none is selected, a toast asks the user to pick a part.
                for (int i = 0; i < mList.size(); i++) {
                    CustomerInquirySearchModle customerInquirySearchModle = (CustomerInquirySearchModle) mList.get(i);
                    if (customerInquirySearchModle.isSelect) {
                        // With a photo, the result is built only after compression and upload
                        // succeed; without one it is built at once with an empty image address.
                        if (!StringUtil.isEmpty(fileTemp)) {
                            getHttpImageListSeeUrl(customerInquirySearchModle, fileTemp);
                        } else {
                            setCustomerInquiryUpdateModleData(customerInquirySearchModle, "");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtil.showToast("还未选择任何配件！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 上传图片
     */
    public void getHttpImageListSeeUrl(CustomerInquirySearchModle customerInquirySearchModle, String picUrlFile) {
        // Compresses the image at picUrlFile, then posts it as a multipart file to the upload URL.
        // The selected row travels with the callback so the result can be built from it once the
        // upload returns.
        showLoadDialog("正在上传图片...");
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence();
                ImageselectorUtils.lunBanPressTo(CustomerInquirySearchActivity.this, picUrlFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        // A null compressed file stops here with a toast, and no request is sent.
                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(CustomerInquirySearchActivity.this, "压缩文件不存在!");
                            return;
                        }
                        // The callback is given the application context rather than the activity.
                        ApiCaller entrace = new ApiCaller(new AddUserPhotoListSeeCallback(CustomerInquirySearchActivity.this.getApplicationContext(), customerInquirySearchModle));
                        MultipartFormEntity multiEntity = new MultipartFormEntity(Constant.getUploadUrl(CustomerInquirySearchActivity.this));

                        multiEntity.setFileField(file);
                        // The file field is named after the compressed file's own name.
                        multiEntity.setFileFieldName(file.getName());
                        entrace.call(multiEntity, CustomerInquirySearchActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upload callback that holds the chosen row until the server replies.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {
        CustomerInquirySearchModle customerInquirySearchModle;

        public AddUserPhotoListSeeCallback(Context context, CustomerInquirySearchModle customerInquirySearchModle) {
            super(context);
            this.customerInquirySearchModle = customerInquirySearchModle;
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // The raw response text becomes the image address stored in defaultimage.
            setCustomerInquiryUpdateModleData(customerInquirySearchModle, result);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            dismissLoadDialog();
            // On failure the dialog stays open and fileTemp is kept, so confirming again repeats
            // the upload.
            ToastUtil.showmToast(CustomerInquirySearchActivity.this, "上传失败,请重试", 1);
        }

    }

    public void setCustomerInquiryUpdateModleData(CustomerInquirySearchModle customerInquirySearchModle, String http) {
        // This check runs after any upload. An offer that parses to 0 or less stops here with a
        // toast and leaves the dialog open.
        if (MyIntegerUtils.parseDouble(et_offer.getText().toString()) <= 0) {
            ToastUtil.showToast("报价的价格不能小于0哦！");
            return;
        }
        // A new object is built rather than changing the incoming inquiry. Part details come from
        // the selected row, and price, remark and part type come from the dialog.
        CustomerInquiryUpdateModle customerInquiryUpdateModle = new CustomerInquiryUpdateModle();
        customerInquiryUpdateModle.oenumber = customerInquirySearchModle.drawingno;
        customerInquiryUpdateModle.prodname = customerInquirySearchModle.name;
        // If no box is checked, partstype is not assigned.
        if (ck_original.isChecked()) {
            customerInquiryUpdateModle.partstype = "1";
        } else if (ck_brand.isChecked()) {
            customerInquiryUpdateModle.partstype = "3";
        } else if (ck_assistant.isChecked()) {
            customerInquiryUpdateModle.partstype = "2";
        }
        customerInquiryUpdateModle.brandname = customerInquirySearchModle.brandname;
        customerInquiryUpdateModle.price = et_offer.getText().toString();
        customerInquiryUpdateModle.remark = et_remark.getText().toString();
        customerInquiryUpdateModle.defaultimage = http;
        customerInquiryUpdateModle.prodid = customerInquirySearchModle.id;
        customerInquiryUpdateModle.prodcode = customerInquirySearchModle.code;
        customerInquiryUpdateModle.whid = customerInquirySearchModle.whid;
        customerInquiryUpdateModle.xpartsid = customerInquirySearchModle.xpartscompanyid;
        Intent intent = new Intent();
        // The caller receives the offer under this extra key together with RESULT_OK.
        intent.putExtra("customerInquiryUpdateModleTemp", customerInquiryUpdateModle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void check(CustomerInquirySearchModle customerInquirySearchModleTemp) {
        // Rows are matched by object identity, so only the tapped instance becomes selected and
        // every other row is cleared.
        for (int i = 0; i < mList.size(); i++) {
            CustomerInquirySearchModle customerInquirySearchModle = (CustomerInquirySearchModle) mList.get(i);
            if (customerInquirySearchModleTemp == customerInquirySearchModle) {
                customerInquirySearchModle.isSelect = true;
            } else {
                customerInquirySearchModle.isSelect = false;
            }
            customerInquirySearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is treated as the camera return. It shows the file at fileTemp, whose
        // path was set when takePhoto was called.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (!StringUtil.isEmpty(fileTemp)) {
                MyUILUtils.displayImage("file://" + fileTemp, img_photo);
                img_photo_x.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1002) {// 图片选择器返回
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // The selector returns paths under "select_result". More than one path is refused
                // with a toast, and exactly one becomes fileTemp and is shown.
                List<String> picList = data.getStringArrayListExtra("select_result");
                if (picList != null && picList.size() > 1) {
                    ToastUtil.showToast("只能选择一张图片哦！");
                    return;
                }
                if (picList != null && picList.size() > 0) {
                    fileTemp = picList.get(0);
                    MyUILUtils.displayImage("file://" + picList.get(0), img_photo);
                    img_photo_x.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
