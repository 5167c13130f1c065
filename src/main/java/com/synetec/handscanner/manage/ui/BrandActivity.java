/*
 * Shows a paged, searchable list of brands fetched from a remote service, lets the user pick one
 * and hand it back to the calling screen, and lets the user add a new brand with an optional logo.
 * Pull-to-refresh, load-more, retry and the search button all go through onRefresh or onLoadMore,
 * which set the shared page counter and call getBrandList. GetCustomersListener then replaces or
 * appends rows in mList, the list the adapter displays. For a new brand, the dialog's upload
 * button starts a camera or gallery pick, onActivityResult sends the image through a crop screen,
 * and addUpload posts the cropped file. The address the upload returns is stored in imageUrl,
 * which addBrand later sends as the logo.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.adapt.BrandAdapt;
import com.synetec.handscanner.model.Brand;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ClipPictureActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.NumberSlideBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌
 */
public class BrandActivity extends BaseActivity implements View.OnClickListener,
        NumberSlideBar.OnTouchLetterChangeListenner, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    XListView lvBrand;
    TextView mfloatLetter;
    BrandAdapt mBrandAdapt;
    /**
     * One-based page index shared by the fetch and its callback: onRefresh resets it to 1,
     * onLoadMore increments it, and the response handler compares it with 1 to decide between
     * replacing and appending rows.
     */
    int page = 1;
    EditText etKey;
    /**
     * The same list instance is handed to the adapter, so rows are changed here and then announced
     * with notifyDataSetChanged.
     */
    List<Brand> mList;
    /**
     * Updated only by the search button, so later refreshes and load-more calls reuse the last
     * searched keyword rather than whatever is currently typed.
     */
    String keywordStr = "";
    RelativeLayout rlClick, rlLoad;
    RelativeLayout rlFirstLoad;
    public String isProductBrandName; // 是否来自商品品牌 1 为是

    /**
     * Reduced copy of the cropped image; it is saved to a file for upload and, after a successful
     * upload, shown as the logo preview.
     */
    Bitmap uploadBitmap;
    File file;

    Dialog addDialog;
    ImageView ivBrand;

    /**
     * Set when the camera is launched; request 0 reads it to find the photo, and it is deleted
     * once a cropped copy exists.
     */
    String takePhotoPathStr;
    /**
     * Cleared whenever the add dialog opens and filled only by a successful logo upload, so
     * addBrand sends null as the logo if no upload finished.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_brand);

        // Read before initView so the first fetch can choose between the two list actions.
        isProductBrandName = getIntent().getStringExtra("isProductBrandName");
        initView();
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        RelativeLayout changeRl = (RelativeLayout) findViewById(R.id.rl_change_content);
        changeRl.setVisibility(View.VISIBLE);
        changeRl.setOnClickListener(this);
        TextView changeTv = (TextView) findViewById(R.id.tv_change_content);
        changeTv.setText("新增");
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("品牌");
        mfloatLetter = (TextView) findViewById(R.id.float_letter);
        findViewById(R.id.rl_back).setOnClickListener(this);
        etKey = (EditText) findViewById(R.id.et_key);
        Button bnSearch = (Button) findViewById(R.id.bn_search);
        bnSearch.setOnClickListener(this);
        lvBrand = (XListView) findViewById(R.id.lv_brand);
        NumberSlideBar numberslider = (NumberSlideBar) findViewById(R.id.numberSlider);
        numberslider.setOnTouchLetterChangeListenner(this);
        // The list is created before the adapter so both share one instance.
        mList = new ArrayList<Brand>();
        mBrandAdapt = new BrandAdapt(this, mList);
        lvBrand.setAdapter(mBrandAdapt);
        lvBrand.setPullRefreshEnable(true);
        lvBrand.setPullLoadEnable(true);
        lvBrand.setXListViewListener(this);
        // First load of page 1; the full-screen loading overlay stays until a response callback
        // hides it.
        onRefresh();
        lvBrand.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bn_search:
                // Snapshot the keyword, show a wait dialog, then restart from page 1.
                keywordStr = etKey.getText().toString();
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();
                onRefresh();
                break;
            // Retry view on the loading overlay: swap it for the spinner and fetch page 1 again.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            // This button sits in the add-brand dialog; initDialog registers this activity as its
            // listener.
            case R.id.bn_upload:
                MyDialog.ShowDialog(BrandActivity.this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String str) {
                        if (str == "拍照") {
                            // Counter in an array so the anonymous listener can change it; only
                            // the first permission callback opens the camera, so repeated
                            // callbacks cannot launch it twice.
                            final int[] sucessT = {0};
                            PermissionManger.checkPermission(BrandActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permission) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        String photoPath = "img_" + System.currentTimeMillis() + ".jpg";
                                        takePhotoPathStr = ImageUtil.takePhoto(BrandActivity.this, photoPath);
                                    }

                                }
                            });

                        } else if (str == "相册") {
                            ImageUtil.choosePhoto(BrandActivity.this);
                        }
                    }
                });
                break;
            case R.id.rl_change_content:
                initDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK ends here, before the request code is examined.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            // Camera return: the photo path was saved when the camera was launched, and it is sent
            // to the crop screen, which answers with request 3.
            case 0:
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    Intent intent = new Intent(this, ClipPictureActivity.class);
                    intent.putExtra("path", takePhotoPathStr);
                    intent.putExtra("clipRatio", 1d);
                    startActivityForResult(intent, 3);
                }
                break;
            // Gallery return: the picked URI is turned into a file path; if no path can be
            // resolved the pick is silently dropped.
            case 1:
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    if (!StringUtil.isEmpty(selectedImageUri)) {
                        String path = ImageUtil.uriConverToPath(getApplicationContext(), selectedImageUri);
                        if (StringUtil.isEmpty(path)) {
                            return;
                        }
                        Intent intent = new Intent(this, ClipPictureActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("clipRatio", 1d);
                        startActivityForResult(intent, 3);
                    }
                }
                break;
            // Crop return: the cropped file path comes back in the "path" extra.
            case 3:
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                String path = data.getStringExtra("path");
                if (StringUtil.isEmpty(path)) {
                    return;
                }
                // 删除拍照图片
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    FileHelper.deleteFile(takePhotoPathStr);
                }
                try {
                    // Loads a reduced bitmap from the cropped file; on IOException the bitmap is
                    // cleared and nothing is uploaded.
                    uploadBitmap = ImageUtil.revitionImageSize(path);
                    addUpload();
                } catch (IOException e) {
                    uploadBitmap = null;
                }
                break;
        }
    }

    private void addUpload() {
        if (mUser == null) {
            return;
        }
        if (uploadBitmap != null) {
            file = FileHelper.saveMyBitmap(uploadBitmap, "qpy");
        }
        // Without a file to send, no dialog is shown and no request is made.
        if (file == null) {
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, "正在上传....");
        if (loadDialog != null && !isFinishing())
            loadDialog.show();

        // Multipart upload carrying the user ids, token and file name with prodId 0; the reply
        // goes to AddUserPhotoCallback.
        ApiCaller caller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
        Map<String, Object> textFields = new HashMap<String, Object>();
        textFields.put("userId", mUser.userid);
        textFields.put("userToken", userToken);
        textFields.put("chainId", mUser.chainid);
        textFields.put("rentId", mUser.rentid);
        textFields.put("fileName", file.getName());
        textFields.put("prodId", 0);
        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(this));
        entity.setTextFields(textFields);
        entity.setFileField(file);
        entity.setFileFieldName(file.getName());
        caller.call(entity, this);
    }

    private void initDialog() {
        // Reset so a logo uploaded for an earlier dialog is not sent with this brand.
        imageUrl = null;
        addDialog = new Dialog(this, R.style.alertView);
        View v = LayoutInflater.from(this).inflate(R.layout.dlg_add_brand, null);
        final EditText etBrand = (EditText) v.findViewById(R.id.et_brand);
        final EditText etManufacturerName = (EditText) v.findViewById(R.id.et_manufacturer_name);
        ivBrand = (ImageView) v.findViewById(R.id.iv_imageview);
        Button bnUpload = (Button) v.findViewById(R.id.bn_upload);
        TextView tvOk = (TextView) v.findViewById(R.id.tv_ok);
        TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        Window dialogWindow = addDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        // The dialog is shown before its content and size are set; its width is the screen width
        // minus 16 dp, so if dip2px gives 48 px on a 1080 px screen the dialog is 1032 px wide.
        addDialog.show();
        addDialog.setContentView(v);
        dialogWindow.setLayout(CommonUtil.getScreenWidth(getApplicationContext()) - CommonUtil.dip2px(getApplicationContext(), 16), LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);
        // Routed to this activity's onClick, which offers camera or gallery.
        bnUpload.setOnClickListener(this);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brand = etBrand.getText().toString();
                String factory = etManufacturerName.getText().toString();
                // Brand name is checked before manufacturer; only when both are non-empty is the
                // request sent, and the dialog stays open after a validation toast.
                if (StringUtil.isEmpty(brand)) {
                    ToastUtil.showToast(getApplicationContext(), "品牌不能为空");
                } else if (StringUtil.isEmpty(factory)) {
                    ToastUtil.showToast(getApplicationContext(), "厂家名称不能为空");
                } else {
                    addBrand(brand, factory);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
        }

        @Override
        public void onResponseSuccess(String result) {
            // The temporary upload file is deleted as soon as the server accepts it.
            if (file != null) {
                file.delete();// 删除临时存放图片 内容已经上传了
            }
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            // The raw response text is kept unchanged as the logo value for addBrand.
            imageUrl = result;
            if (ivBrand != null) {
                ivBrand.setImageBitmap(uploadBitmap);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ToastUtil.showmToast(getApplicationContext(), "上传失败,请重试", 1);
        }
    }

    @Override
    public void onTouchLetterChange(boolean running, String letter) {
        mfloatLetter.setText(letter);
        if (running) {
            mfloatLetter.setVisibility(View.VISIBLE);
        } else {
            // Hides the floating letter 100 ms after the finger leaves the bar.
            mfloatLetter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mfloatLetter.setVisibility(View.GONE);
                }
            }, 100);
        }

        // First adapter position for the touched letter, or -1 if none; the one-row offset matches
        // the one onItemClick removes.
        int position = mBrandAdapt.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            lvBrand.setSelection(position + 1);
        }
    }

    protected void addBrand(String brand, String factory) {

        // Without a logged-in user the dialog is closed and a login message shown instead of
        // sending.
        if (mUser == null) {
            if (addDialog != null && !isFinishing()) {
                addDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));

            return;
        }

        Paramats params = new Paramats("MainKeyAction.AddBrand", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("name", brand);// 品牌
        params.setParameter("factory", factory);// 厂家名称
        params.setParameter("logo", imageUrl);// 品牌logo
        params.setParameter("py", "");// 拼音
        // Sent through ApiCaller2; the reply goes to AddBrandListener.
        new ApiCaller2(new AddBrandListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, this, false);

    }

    private class AddBrandListener extends DefaultHttpCallback {
        public AddBrandListener(Context context) {
            super(context);
        }

        /**
         * Closes the dialog and toasts the server's message; the brand list is not reloaded here.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (addDialog != null && !isFinishing()) {
                addDialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), person.Message);
        }

        @Override
        public void onResponseFailed(String result) {
            if (addDialog != null && !isFinishing()) {
                addDialog.dismiss();
            }
            // The failure body is parsed as ReturnValue; when it cannot be parsed a generic
            // server-error text is shown.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(BrandActivity.this, person.Message);
            } else {
                ToastUtil.showToast(BrandActivity.this, getString(R.string.server_error));
            }

        }

    }

    // 获取品牌
    protected void getBrandList() {

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));

            return;
        }

        Paramats params = null;
        // "1" selects the user-added brand action, whose keyword parameter is "name"; any other
        // value, including null, uses the general action with "keyword".
        if (StringUtil.isSame(isProductBrandName, "1")) {
            // 来自商品品牌
            params = new Paramats("MainKeyAction.GetUserAddBrandList", mUser.rentid);
            params.setParameter("name", keywordStr);// 关键字
        } else {
            params = new Paramats("MainKeyAction.GetBrandList", mUser.rentid);
            params.setParameter("keyword", keywordStr);// 关键字
        }
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);

        // Results are ordered by ime_py_code, ten per page; PageIndex is the current page, so the
        // second load-more after a refresh sends 3.
        params.setParameter("orderby", "ime_py_code");
        params.setParameter("orders", "ime_py_code");
        Pager tPager = new Pager();
        tPager.PageIndex = page;
        tPager.PageSize = 10;
        params.Pager = tPager;
        new ApiCaller2(new GetCustomersListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, this,
                false);

    }

    private class GetCustomersListener extends DefaultHttpCallback {
        public GetCustomersListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // Hides the first-load overlay on the first response, successful or not.
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<Brand> list = rv.getPersons("table", Brand.class);

            // A non-empty page 1 clears the old rows first, so refresh and search replace the
            // list, while later pages append; setResult gets the number of rows received.
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                lvBrand.setResult(list.size());
                lvBrand.stopLoadMore();
                mList.addAll(list);
                mBrandAdapt.notifyDataSetChanged();
            } else if (page == 1) {

                mList.clear();
                mBrandAdapt.notifyDataSetChanged();
                lvBrand.setResult(-1);
                lvBrand.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            rlFirstLoad.setVisibility(View.GONE);

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(BrandActivity.this, person.Message);
            } else {
                ToastUtil.showToast(BrandActivity.this, getString(R.string.server_error));
            }
            // On failure only page 1 clears the list; the load-more footer is stopped in every
            // case.
            if (page == 1) {
                mList.clear();
                mBrandAdapt.notifyDataSetChanged();
                lvBrand.setResult(-1);
            }
            lvBrand.stopLoadMore();
        }

    }

    /**
     * Stops the pull-to-refresh indicator; it is called right after a request is issued, not when
     * its response arrives.
     */
    private void onLoad() {
        lvBrand.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Waits 2000 ms before resetting to page 1 and fetching; search and retry go through this
        // same delay.
        lvBrand.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBrandList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Same 2000 ms delay, then advances one page and fetches it.
        lvBrand.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getBrandList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include one leading header row, so position 1 is the first brand; the brand is
        // returned to the caller as the "brand" extra with RESULT_OK and the screen closes.
        Brand b = mList.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("brand", b);
        setResult(RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
