/*
 * Lets the user edit three promotional image slots, each holding an image, a link target and an
 * on/off toggle, and upload them to the server. `loadData` fetches the records into `mData` and
 * pads the list to three. `fillData` then draws each record into the slot views of the same index.
 * The shared `position` field records which slot a click targeted, and the dialogs,
 * `onActivityResult`, `setImage` and `setUrlText` all read it later to know which record and views
 * to change. Saving runs in two steps: `submit` uploads any local image files and swaps their
 * paths for the returned URLs, then `save` posts every slot that has an image as JSON.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.DialogListAdapter;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Parametere;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ClipPictureActivity;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UploadImageUtil;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CompanyPropagandaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle key under which `mData` is written in `onSaveInstanceState` and read back in
     * `onCreate`.
     */
    private static final String DATA_KEY = "DATA_KEY";
    private TextView tv_popularize_code;
    private ToggleButton tgbtn_first;
    private ToggleButton tgbtn_second;
    private ToggleButton tgbtn_third;
    private ImageView iv_first;
    private ImageView iv_second;
    private ImageView iv_third;
    private ImageView iv_delete_first;
    private ImageView iv_delete_second;
    private ImageView iv_delete_third;
    private TextView tv_url_address_first;
    private TextView tv_url_address_second;
    private TextView tv_url_address_third;
    private TextView tv_preview_first;
    private TextView tv_preview_second;
    private TextView tv_preview_third;
    /**
     * Labels for the link-type dialog. The dialog index maps to the stored `linktype` as 0→"1",
     * 1→"2", 2→"3" (after a product pick), 3→"4" and 4→"0", and `fillData` reads the same list in
     * reverse.
     */
    private ArrayList<String> mTypeData;
    /**
     * Photo source choices: index 0 starts the camera and index 1 opens the gallery, as the photo
     * dialog's click handler checks.
     */
    private ArrayList<String> mPhotoData;
    private Dialog mTypeDialog;
    private Dialog mPhotoDialog;
    private Dialog urlDialog;
    /**
     * One record per slot, where index 0, 1 and 2 match the first, second and third views.
     * `loadData` pads it to at least three, and `fillData` and the toggle listener read indices
     * 0..2 directly.
     */
    private ArrayList<GetAppImgInfo> mData;
    /**
     * Slot index (0..2) that dialogs, activity results, `setImage` and `setUrlText` act on. Every
     * click sets it before opening a dialog, and `fillData` also overwrites it while rendering.
     */
    private int position;
    private UploadImageUtil uploadImageUtil;
    /**
     * Path that the crop screen returns under the "path" extra.
     */
    String cariodPath = null;
    /**
     * File path of the last camera photo. Request code 0 reads it, and it is deleted after a crop
     * replaces the photo.
     */
    String takePhotoPathStr = null;
    private EditText et_url_content;
    /**
     * Guard against starting a second upload or save while one is running. The save button clears
     * it, and the upload and save callbacks set it back.
     */
    private boolean isButtonClick = true;

    public static final String REGEX_URL = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";

    /**
     * The list is restored after `initView`, because `initView` assigns a new empty `mData`, and
     * restoring first would let that wipe the restored records. A restored non-empty list is drawn
     * directly with no network call; otherwise a fresh list is fetched from the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_propaganda);
        uploadImageUtil = new UploadImageUtil(this);
        initView();
        if (savedInstanceState != null) {
            mData = (ArrayList<GetAppImgInfo>) savedInstanceState.getSerializable(DATA_KEY);
        }
        if (mData != null && mData.size() != 0) {
            fillData();
        } else {
            mData = new ArrayList<>();
            loadData();
        }
        // Shows the user's company id as the promotion code. The field stays blank when no user is
        // logged in.
        if (mUser != null) {
            tv_popularize_code.setText(StringUtil.parseEmpty(mUser.xpartscompanyid));
        }
    }

    /**
     * Binds the title, back and save buttons and the three sets of slot views, all routed to
     * `onClick`, and builds the fixed option lists for the two choice dialogs.
     */
    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("企业宣传");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.tv_save).setOnClickListener(this);

        tv_popularize_code = (TextView) findViewById(R.id.tv_popularize_code);
        tgbtn_first = (ToggleButton) findViewById(R.id.tgbtn_first);
        iv_first = (ImageView) findViewById(R.id.iv_first);
        tv_url_address_first = (TextView) findViewById(R.id.tv_url_address_first);
        iv_delete_first = (ImageView) findViewById(R.id.iv_delete_first);
        iv_first.setOnClickListener(this);
        tv_url_address_first.setOnClickListener(this);
        iv_delete_first.setOnClickListener(this);

        tgbtn_second = (ToggleButton) findViewById(R.id.tgbtn_second);
        iv_second = (ImageView) findViewById(R.id.iv_second);
        tv_url_address_second = (TextView) findViewById(R.id.tv_url_address_second);
        iv_delete_second = (ImageView) findViewById(R.id.iv_delete_second);
        iv_second.setOnClickListener(this);
        tv_url_address_second.setOnClickListener(this);
        iv_delete_second.setOnClickListener(this);

        tgbtn_third = (ToggleButton) findViewById(R.id.tgbtn_third);
        iv_third = (ImageView) findViewById(R.id.iv_third);
        tv_url_address_third = (TextView) findViewById(R.id.tv_url_address_third);
        iv_delete_third = (ImageView) findViewById(R.id.iv_delete_third);
        iv_third.setOnClickListener(this);
        tv_url_address_third.setOnClickListener(this);
        iv_delete_third.setOnClickListener(this);

        tv_preview_first = (TextView) findViewById(R.id.tv_preview_first);
        tv_preview_second = (TextView) findViewById(R.id.tv_preview_second);
        tv_preview_third = (TextView) findViewById(R.id.tv_preview_third);
        tv_preview_first.setOnClickListener(this);
        tv_preview_second.setOnClickListener(this);
        tv_preview_third.setOnClickListener(this);

        // The order of these labels is fixed, since the dialog handler and `fillData` both reach
        // them by index.
        mTypeData = new ArrayList<>();
        mTypeData.add("云店铺首页");
        mTypeData.add("云店铺商品列表");
        mTypeData.add("云店铺指定商品");
        mTypeData.add("易企秀宣传");
        mTypeData.add("其他网址");

        mPhotoData = new ArrayList<>();
        mPhotoData.add("相机拍照");
        mPhotoData.add("从手机相册选择");

        // `onCreate` may replace this empty list straight after with the restored one.
        mData = new ArrayList<GetAppImgInfo>();
    }

    /**
     * Asks the server for the image records with state -1. `mUser` is read without a null check
     * here, so a logged-in user is a precondition.
     */
    private void loadData() {
        showLoadDialog("加载中...");
        Paramats params = new Paramats("AppImageAction.GetSerAppImgInfo", mUser.rentid);
        params.setParameter("companyId", mUser.xpartscompanyid);
        params.setParameter("state", -1);
        ApiCaller2 caller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                // The `getPersons` call below dereferences `value` directly, so this path expects
                // a response that parses.
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                ArrayList<GetAppImgInfo> lists = value.getPersons("table", GetAppImgInfo.class);
                if (lists != null) {
                    for (int i = 0; i < lists.size(); i++) {
                        // Rows whose `companyid` is "0" are skipped. The rest are appended in
                        // server order, so the first three kept rows become slots 0, 1 and 2.
                        if (!StringUtil.isSame("0", lists.get(i).companyid)) {
                            mData.add(lists.get(i));
                        }
                    }
                }
                // Pads the list with default records until slots 0..2 exist. For example, one
                // returned row gets two defaults appended, while four rows are all kept and only
                // the first three are shown.
                while (mData.size() < 3) {
                    mData.add(new GetAppImgInfo(mUser != null ? mUser.xpartscompanyid : "", "1", 1, "0"));
                }
                fillData();
                dismissLoadDialog();
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // The loading dialog is closed before the toast and padding, so it never stays up
                // after a failure.
                dismissLoadDialog();
                // State 0 is read as "no data" (没有数据可显示或者返回State为0) and shows no toast.
                if (value != null && value.State != 0) {
                    ToastUtil.showToast(StringUtil.parseEmpty(value.Message));
                }
                // Every failure gets the three default records, so every slot index 0..2 has one.
                while (mData.size() < 3) {
                    mData.add(new GetAppImgInfo(mUser != null ? mUser.xpartscompanyid : "", "1", 1, "0"));
                }
                fillData();
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // The same base address is used again by `save` for the write call.
        caller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, this, false);
    }

    /**
     * Draws every record into its slot: the toggle state, the link text, the preview button for
     * type 4, and the image.
     */
    private void fillData() {
        // Toggles are cleared first because only records with state 0 turn them back on. The
        // change listener is attached only at the end of the method, so on the first draw these
        // `setChecked` calls do not write back into `mData`.
        tgbtn_first.setChecked(false);
        tgbtn_second.setChecked(false);
        tgbtn_third.setChecked(false);
        for (int i = 0; i < mData.size(); i++) {
            // State 0 means the slot is switched on. The toggle listener writes 0 for checked and
            // 1 for unchecked.
            if (mData.get(i).state == 0) {
                switch (i) {
                    case 0:
                        tgbtn_first.setChecked(true);
                        break;
                    case 1:
                        tgbtn_second.setChecked(true);
                        break;
                    case 2:
                        tgbtn_third.setChecked(true);
                        break;
                }
            }
            if (!StringUtil.isEmpty(mData.get(i).linktype)) {
                // `setUrlText` picks its views by `position`, so the loop points it at slot i
                // first. After the loop, `position` holds the last slot whose `linktype` is
                // non-empty.
                position = i;
                //链接类型(0：直接用网址，1：云店铺首页，2：云店铺商品列表，3：云店铺指定商品,4：易企秀)
                switch (Integer.valueOf(mData.get(position).linktype)) {
                    case 0:
                        setUrlText(StringUtil.parseEmpty(mData.get(position).linkurl));
                        break;
                    case 1:
                        setUrlText(mTypeData.get(0));
                        break;
                    case 2:
                        setUrlText(mTypeData.get(1));
                        break;
                    case 3:
                        // Product links are shown by code, e.g. a `prodcode` of "A12" shows as
                        // 商品[A12].
                        setUrlText("商品[" + StringUtil.parseEmpty(mData.get(position).prodcode) + "]");
                        break;
                    case 4:
                        setUrlText(mTypeData.get(3));
                        switch (i) {
                            case 0:
                                tv_preview_first.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tv_preview_second.setVisibility(View.VISIBLE);
                                break;
                            default:
                                tv_preview_third.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
            }
            if (!StringUtil.isEmpty(mData.get(i).imageurl)) {
                switch (i) {
                    case 0:
                        if (!mData.get(i).imageurl.contains("http")) {
                            MyUILUtils.displayImage("file://" + mData.get(i).imageurl, iv_first);
                        } else {
                            MyUILUtils.displayImage(mData.get(i).imageurl, iv_first);
                        }
                        break;
                    case 1:
                        if (!mData.get(i).imageurl.contains("http")) {
                            MyUILUtils.displayImage("file://" + mData.get(i).imageurl, iv_second);
                        } else {
                            MyUILUtils.displayImage(mData.get(i).imageurl, iv_second);
                        }
                        break;
                    case 2:
                        if (!mData.get(i).imageurl.contains("http")) {
                            MyUILUtils.displayImage("file://" + mData.get(i).imageurl, iv_third);
                        } else {
                            MyUILUtils.displayImage(mData.get(i).imageurl, iv_third);
                        }

                        break;
                }
            }
        }
        // Attached after the draw so that only user taps from now on update each record's state.
        tgbtn_first.setOnCheckedChangeListener(OnCheckedChangeListener);
        tgbtn_second.setOnCheckedChangeListener(OnCheckedChangeListener);
        tgbtn_third.setOnCheckedChangeListener(OnCheckedChangeListener);
    }

    /**
     * Routes every click. Slot clicks first store the slot index in `position`, and the dialogs
     * and activity results then act on that slot.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.iv_first:
                position = 0;
                showPhotoSelect();
                break;
            case R.id.iv_second:
                position = 1;
                showPhotoSelect();
                break;
            case R.id.iv_third:
                position = 2;
                showPhotoSelect();
                break;
            case R.id.tv_url_address_first:
                position = 0;
                showUrlTypeDialog();
                break;
            case R.id.tv_url_address_second:
                position = 1;
                showUrlTypeDialog();
                break;
            case R.id.tv_url_address_third:
                position = 2;
                showUrlTypeDialog();
                break;
            // Clears only the link text on screen and hides the delete icon. The slot's stored
            // link fields are not changed here.
            case R.id.iv_delete_first:
                tv_url_address_first.setText("");
                iv_delete_first.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_second:
                tv_url_address_second.setText("");
                iv_delete_second.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_third:
                tv_url_address_third.setText("");
                iv_delete_third.setVisibility(View.GONE);
                break;
            // Each of the three preview buttons runs the same company lookup, whichever slot it
            // belongs to.
            case R.id.tv_preview_first:
            case R.id.tv_preview_second:
            case R.id.tv_preview_third:
                getCompanyInfoById();
                break;
            // Saving needs at least one slot with an image. While a save is running, a second tap
            // only shows the loading dialog again instead of starting another upload.
            case R.id.tv_save:
                ArrayList<GetAppImgInfo> list = new ArrayList<GetAppImgInfo>();
                for (int i = 0; i < mData.size(); i++) {
                    if (!StringUtil.isEmpty(mData.get(i).imageurl)) {
                        list.add(mData.get(i));
                    }
                }
                if (list.size() > 0) {
                    if (isButtonClick) {
                        isButtonClick = false;
                        submit();
                    } else {
                        showLoadDialog();
                    }
                } else {
                    ToastUtil.showToast("请先选择或者拍摄图片");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The dialog is built once and reused for all slots. Its click handler reads the outer
     * `position` field when an item is tapped, so it always edits the slot chosen last. The
     * handler's own `position` parameter shadows the field, which is why the field is qualified.
     */
    private void showUrlTypeDialog() {
        if (mTypeDialog == null) {
            mTypeDialog = MyDialog.getListDialog(this, new DialogListAdapter(this, mTypeData), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        // Shop home page: clears the product fields and the typed URL, sets type
                        // "1" and hides this slot's preview button.
                        case 0://“云店铺首页”
                            mData.get(CompanyPropagandaActivity.this.position).prodcode = "";
                            mData.get(CompanyPropagandaActivity.this.position).prodname = "";
                            mData.get(CompanyPropagandaActivity.this.position).productid = "";
                            mData.get(CompanyPropagandaActivity.this.position).linktype = "1";
                            mData.get(CompanyPropagandaActivity.this.position).linkurl = "";
                            switch (CompanyPropagandaActivity.this.position) {
                                case 0:
                                    tv_preview_first.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tv_preview_second.setVisibility(View.GONE);
                                    break;
                                default:
                                    tv_preview_third.setVisibility(View.GONE);
                                    break;
                            }
                            setUrlText(mTypeData.get(position));
                            break;
                        // Product list page: the same reset as the case above, with type "2".
                        case 1://“云店铺商品列表”
                            mData.get(CompanyPropagandaActivity.this.position).prodcode = "";
                            mData.get(CompanyPropagandaActivity.this.position).prodname = "";
                            mData.get(CompanyPropagandaActivity.this.position).productid = "";
                            mData.get(CompanyPropagandaActivity.this.position).linktype = "2";
                            mData.get(CompanyPropagandaActivity.this.position).linkurl = "";
                            switch (CompanyPropagandaActivity.this.position) {
                                case 0:
                                    tv_preview_first.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tv_preview_second.setVisibility(View.GONE);
                                    break;
                                default:
                                    tv_preview_third.setVisibility(View.GONE);
                                    break;
                            }
                            setUrlText(mTypeData.get(position));
                            break;
                        // The record is not changed yet. It is filled in when the product search
                        // returns with request code 6.
                        case 2://“云店铺指定商品”
                            Intent intent = new Intent(CompanyPropagandaActivity.this, AllStatisticsSearchActivity.class);
                            intent.putExtra("pag", "14_1");
                            startActivityForResult(intent, 6);
                            break;
                        // Type "4" is the only link type whose preview button is shown, matching
                        // what `fillData` does for a stored type 4.
                        case 3://“易企秀宣传”
                            mData.get(CompanyPropagandaActivity.this.position).prodcode = "";
                            mData.get(CompanyPropagandaActivity.this.position).prodname = "";
                            mData.get(CompanyPropagandaActivity.this.position).productid = "";
                            mData.get(CompanyPropagandaActivity.this.position).linktype = "4";
                            mData.get(CompanyPropagandaActivity.this.position).linkurl = "";
                            switch (CompanyPropagandaActivity.this.position) {
                                case 0:
                                    tv_preview_first.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    tv_preview_second.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    tv_preview_third.setVisibility(View.VISIBLE);
                                    break;
                            }
                            setUrlText(mTypeData.get(position));
                            break;
                        // Opens the URL input dialog. The record becomes type "0" only when a
                        // valid URL is confirmed there.
                        case 4://“其他网址”
                            showUrlDialog();
                            break;
                    }
                    if (mTypeDialog != null && mTypeDialog.isShowing() && !isFinishing()) {
                        mTypeDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
        if (mTypeDialog != null && !mTypeDialog.isShowing() && !isFinishing()) {
            mTypeDialog.show();
        }
    }

    /**
     * Built once and reused. The camera and gallery results come back through `onActivityResult`
     * and are applied to the slot in `position`.
     */
    private void showPhotoSelect() {
        if (mPhotoDialog == null) {
            mPhotoDialog = MyDialog.getListDialog(CompanyPropagandaActivity.this, new DialogListAdapter(CompanyPropagandaActivity.this, mPhotoData), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {// 获取照相机权限
                        // A one-element array lets the anonymous listener count calls. Only the
                        // first grant starts the camera, so repeated callbacks do not open it
                        // twice.
                        final int[] success = {0};
                        PermissionManger.checkPermission(CompanyPropagandaActivity.this, "",
                                new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String permissionType) {
                                        success[0] += 1;
                                        if (success[0] == 1) {
                                            String takePhotoName = "img_" + System.currentTimeMillis() + ".jpg";
                                            // The returned file path is kept so the request-code-0
                                            // branch of `onActivityResult` can find the photo.
                                            takePhotoPathStr = ImageUtil.takePhoto(CompanyPropagandaActivity.this, takePhotoName);
                                        }
                                    }
                                });
                    } else if (position == 1) {
                        // The request-code-1 branch of `onActivityResult` reads the chosen image's
                        // Uri from the result intent.
                        ImageUtil.choosePhoto(CompanyPropagandaActivity.this);
                    }
                    if (mPhotoDialog != null && mPhotoDialog.isShowing() && !isFinishing()) {
                        mPhotoDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
        if (mPhotoDialog != null && !mPhotoDialog.isShowing() && !isFinishing()) {
            mPhotoDialog.show();
        }
    }

    /**
     * Request codes handled: 0 is a camera photo, 1 is a gallery pick, 3 is a cropped image, and 6
     * is a product pick. Any result other than `RESULT_OK` is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //当resultCode为不为RESULT_OK，直接return
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {// 照相返回的文件
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                // An image whose width is not three times its height goes to the crop screen with
                // a 1/3 ratio (about 0.333). The cropped result comes back as request code 3.
                if (!sizeIsOk(takePhotoPathStr)) {
                    Intent intent = new Intent(CompanyPropagandaActivity.this, ClipPictureActivity.class);
                    intent.putExtra("path", takePhotoPathStr);
                    intent.putExtra("clipRatio", Double.valueOf(1) / Double.valueOf(3));
                    startActivityForResult(intent, 3);
                } else {
                    setImage(takePhotoPathStr);
                }
            }
        } else if (requestCode == 1) {// 相册返回的url
            if (null != data) {
                Uri selectedImage = data.getData();
                // The gallery Uri is turned into a file path, and an empty path ends handling with
                // no change.
                if (!StringUtil.isEmpty(selectedImage)) {
                    String selectPhotoPathStr = ImageUtil.uriConverToPath(getApplicationContext(), selectedImage);
                    if (StringUtil.isEmpty(selectPhotoPathStr)) {
                        return;
                    } else {
                        //判断图片裁减
                        if (!sizeIsOk(selectPhotoPathStr)) {
                            Intent intent = new Intent(CompanyPropagandaActivity.this, ClipPictureActivity.class);
                            intent.putExtra("path", selectPhotoPathStr);
                            intent.putExtra("clipRatio", Double.valueOf(1) / Double.valueOf(3));
                            startActivityForResult(intent, 3);
                        } else {
                            setImage(selectPhotoPathStr);
                        }
                    }
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    cariodPath = data.getStringExtra("path");
                    if (StringUtil.isEmpty(cariodPath)) {
                        return;
                    }
                    // The cropped copy replaces the camera original, so the original camera file
                    // is removed.
                    if (!StringUtil.isEmpty(takePhotoPathStr)) {
                        FileHelper.deleteFile(takePhotoPathStr);
                    }
                    setImage(cariodPath);
                }
            }
        } else if (requestCode == 6) {
            // A picked product makes the slot a type "3" link. It stores the product's code, name
            // and id, clears any typed URL and hides the preview button.
            if (data != null) {
                PartsBean partsBean = (PartsBean) data.getSerializableExtra("part_data");
                if (partsBean != null) {
                    //链接地址分类（0：直接输入网址，1：云店铺首页，2：云店铺商品列表，3：云店铺指定商品,4：易企秀）
                    mData.get(position).linktype = "3";
                    mData.get(position).prodcode = partsBean.code;
                    mData.get(position).prodname = partsBean.name;
                    mData.get(position).productid = partsBean.prodid;
                    setUrlText("商品[" + partsBean.code + "]");
                    mData.get(position).linkurl = "";
                    switch (position) {
                        case 0:
                            tv_preview_first.setVisibility(View.GONE);
                            break;
                        case 1:
                            tv_preview_second.setVisibility(View.GONE);
                            break;
                        default:
                            tv_preview_third.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reads only the image bounds, without decoding pixels. It passes when `width / 3`, using
     * integer division, equals the height: 900×300 gives 300 == 300 and passes, 902×300 also
     * passes, and 600×300 gives 200 and fails. An unreadable file reports -1 for both sizes, so
     * -1/3 = 0 ≠ -1 and it goes to cropping.
     */
    private boolean sizeIsOk(String cariodPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cariodPath, options);
        int width = options.outWidth / 3;
        int height = options.outHeight;
        return width == height;
    }

    /**
     * Stores the local path in the slot record. Because the path has no "http", `submit` later
     * uploads this file.
     */
    private void setImage(String path) {
        mData.get(position).imageurl = path;
        switch (position) {
            case 0:
                MyUILUtils.displayImage("file://" + path, iv_first);
                break;
            case 1:
                MyUILUtils.displayImage("file://" + path, iv_second);
                break;
            case 2:
                MyUILUtils.displayImage("file://" + path, iv_third);
                break;
        }
    }

    /**
     * Writes link text into the slot given by `position` and shows that slot's delete icon. A
     * `position` outside 0..2 changes nothing.
     */
    private void setUrlText(String text) {
        switch (position) {
            case 0:
                tv_url_address_first.setText(text);
                iv_delete_first.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_url_address_second.setText(text);
                iv_delete_second.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_url_address_third.setText(text);
                iv_delete_third.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The dialog is built once and cannot be cancelled by back or an outside tap, only by its
     * cancel button. Its field is pre-filled each time it opens.
     */
    private void showUrlDialog() {
        if (urlDialog == null) {
            urlDialog = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_company_url, null);
            et_url_content = (EditText) view.findViewById(R.id.et_url_content);
            view.findViewById(com.mj_library.R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty input or one that fails `REGEX_URL` shows a toast, and the dialog
                    // stays open with the record unchanged.
                    String text = et_url_content.getText().toString();
                    if (StringUtil.isEmpty(text)) {
                        ToastUtil.showToast("网址不能为空！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        if (!Pattern.matches(REGEX_URL, text)) {
                            ToastUtil.showToast("网址格式不正确！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    //链接地址分类（0：直接输入网址，1：云店铺首页，2：云店铺商品列表，3：云店铺指定商品,4：易企秀）
                    mData.get(CompanyPropagandaActivity.this.position).prodcode = "";
                    mData.get(CompanyPropagandaActivity.this.position).prodname = "";
                    mData.get(CompanyPropagandaActivity.this.position).productid = "";
                    mData.get(CompanyPropagandaActivity.this.position).linktype = "0";
                    mData.get(CompanyPropagandaActivity.this.position).linkurl = text;
                    switch (CompanyPropagandaActivity.this.position) {
                        case 0:
                            tv_preview_first.setVisibility(View.GONE);
                            break;
                        case 1:
                            tv_preview_second.setVisibility(View.GONE);
                            break;
                        default:
                            tv_preview_third.setVisibility(View.GONE);
                            break;
                    }
                    setUrlText(text);
                    if (urlDialog != null && urlDialog.isShowing() && !isFinishing()) {
                        urlDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            view.findViewById(com.mj_library.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urlDialog != null && urlDialog.isShowing() && !isFinishing()) {
                        urlDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            urlDialog.setContentView(view);
            urlDialog.setCancelable(false);
        }
        // Shows the stored URL only when the slot is already type "0"; other types open with an
        // empty field.
        if ("0".equals(mData.get(position).linktype.trim())) {
            et_url_content.setText(StringUtil.parseEmpty(mData.get(position).linkurl));
        } else {
            et_url_content.setText("");
        }
        if (urlDialog != null && !urlDialog.isShowing() && !isFinishing()) {
            urlDialog.show();
        }
    }

    /**
     * Uploads every slot image that is a local path, meaning it has no "http", and names each part
     * by slot index. For example, local images in slots 0 and 2 are sent as fileName_0 and
     * fileName_2.
     */
    private void submit() {
        showLoadDialog("上传图片中。。。");
        ArrayList<Parametere> paramList = new ArrayList<Parametere>();
        for (int i = 0; i < mData.size(); i++) {
            if (!StringUtil.isEmpty(mData.get(i).imageurl) && !mData.get(i).imageurl.contains("http")) {
                File file = new File(mData.get(i).imageurl);
                Parametere parameter = new Parametere("fileName_" + i, file.getAbsolutePath());
                paramList.add(parameter);
            }
        }
        if (paramList.size() > 0) {
            ApiCaller caller = new ApiCaller(new OnHttpListener() {
                @Override
                public void onResponseSuccess(String result) {
                    // Expects a comma-separated list of URLs in the order the files were sent, and
                    // walks the slots with the same local-path test to assign them. For example,
                    // slots 0 and 2 with "u1,u2" get slot 0 = u1 and slot 2 = u2. Extra URLs are
                    // ignored, and if too few arrive the later slots keep their local paths.
                    String[] urls = result.split(",");
                    for (int i = 0, k = 0; urls != null && i < urls.length && k < mData.size(); k++) {
                        if (!StringUtil.isEmpty(mData.get(k).imageurl) && !mData.get(k).imageurl.contains("http")) {
                            if (i < urls.length) {
                                mData.get(k).imageurl = urls[i];
                                i++;
                            }
                        }
                    }
                    // Every uploaded path is now a URL, so `save` sends server addresses.
                    save();
                }

                @Override
                public void onResponseFailed(String result) {
                    isButtonClick = true;
                    dismissLoadDialog();
                    ToastUtil.showToast("图片上传失败，请稍候再试！");
                }

                // Sets the guard back as soon as the request is prepared.
                @Override
                public void onRequestPrepared() {
                    isButtonClick = true;
                }
            });
            caller.call(uploadImageUtil.pushImageRequest(paramList), this);
        } else {
            save();
        }
    }

    /**
     * Posts every slot that has an image as a JSON array under "jsonStr", along with the user id
     * as "creater". Slots without an image are left out of the list.
     */
    private void save() {
        showLoadDialog("保存中。。。");
        Paramats paramats = new Paramats("AppImageAction.AddSerAppImgInfo", mUser.rentid);
        paramats.setParameter("creater", mUser.userid);
        ArrayList<GetAppImgInfo> list = new ArrayList<GetAppImgInfo>();
        for (int i = 0; i < mData.size(); i++) {
            if (!StringUtil.isEmpty(mData.get(i).imageurl)) {
                list.add(mData.get(i));
            }
        }
        String liststr = new Gson().toJson(list);
        paramats.setParameter("jsonStr", liststr);
        ApiCaller2 caller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                isButtonClick = true;
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                if (value != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(value.Message));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                isButtonClick = true;
                // A failure toasts the raw response first and then the parsed message, so two
                // toasts can appear.
                ToastUtil.showToast(StringUtil.parseEmpty(result));
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                if (value != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(value.Message));
                }
            }

            @Override
            public void onRequestPrepared() {
                isButtonClick = true;
            }
        });
        caller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Each toggle writes a fixed slot index, 0, 1 or 2, set by its own view id and not by
     * `position`: checked stores state 0, unchecked stores 1.
     */
    private CompoundButton.OnCheckedChangeListener OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.tgbtn_first:
                    if (isChecked) {
                        mData.get(0).state = 0;
                    } else {
                        mData.get(0).state = 1;
                    }
                    break;
                case R.id.tgbtn_second:
                    if (isChecked) {
                        mData.get(1).state = 0;
                    } else {
                        mData.get(1).state = 1;
                    }
                    break;
                case R.id.tgbtn_third:
                    if (isChecked) {
                        mData.get(2).state = 0;
                    } else {
                        mData.get(2).state = 1;
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    };

    /**
     * Saves the whole `mData` list, including local image paths and unsaved link edits, so
     * `onCreate` can redraw it without calling the server.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DATA_KEY, mData);
    }

    /**
     * 根据登录用户id查询公司基本信息
     */
    protected void getCompanyInfoById() {
        Object obj = AppContext.getInstance().get("chainInfo");
        if (obj != null && !StringUtil.isEmpty(obj.toString())) {
            ChainInfo info = (ChainInfo) obj;
            String weidianurl = info.videourl;
            Intent intent = new Intent(this, HjWeiShopActivity.class);
            intent.putExtra("weidianurl", weidianurl);
            startActivity(intent);
            return;
        }
        // The network lookup needs the logged-in user's ids and token, so without a user only a
        // toast is shown.
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        showLoadDialog();
        Paramats pt = new Paramats("CompanyAction.GetCompanyInfoById", mUser.rentid);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("CompanyId", mUser.xpartscompanyid);

        ApiCaller2 caller = new ApiCaller2(new GetCompanyInfoByIdListener(this));
        caller.entrace("https://dc.appservice.example/appservice.asmx/", pt, this, false);
    }

    /**
     * Handles the company lookup. It uses the first returned row, and an empty promotion URL shows
     * a toast without caching, so the next preview tap asks the server again.
     */
    private class GetCompanyInfoByIdListener extends DefaultHttpCallback {
        public GetCompanyInfoByIdListener(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<ChainInfo> datas = rv.getPersons("table", ChainInfo.class);
            if (datas != null && datas.size() > 0) {
                ChainInfo info = datas.get(0);
                String weidianurl = info.videourl;
                if (StringUtil.isEmpty(weidianurl)) {
                    ToastUtil.showToast(getApplicationContext(), "企业宣传地址不能为空");
                    return;
                }
                AppContext.getInstance().put("chainInfo", info);
                Intent intent = new Intent(CompanyPropagandaActivity.this, HjWeiShopActivity.class);
                intent.putExtra("weidianurl", weidianurl);
                startActivity(intent);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) ToastUtil.showToast(CompanyPropagandaActivity.this, rv.Message);
        }
    }
}
