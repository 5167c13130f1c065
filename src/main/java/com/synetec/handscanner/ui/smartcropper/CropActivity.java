/*
 * Lets the user get a photo (a file path passed in the "vinPic" extra, the gallery picker or the
 * camera), crops it with the cropping view, saves the crop to a fixed JPEG and hands that file's
 * path to VinSelectModule, whose callback spreads the result over a 17-cell VIN grid through
 * initData. The grid's backing array listGv is shared by the adapter, the on-screen key panel
 * callback, copy/paste and the confirm button, and every edit is followed by notifyDataSetChanged.
 * On API 23 and above, onCreate asks for storage and camera permissions and the first image is
 * loaded only from onPermissionsGranted; below that it is loaded straight away. Confirm joins the
 * cells and either opens the recognition dialog activity or returns them as this activity's
 * result. The class also holds an upload chain: getHttpImageUrl compresses and uploads an image,
 * and the upload callback then posts a VIN analysis record.
 */
package com.synetec.handscanner.ui.smartcropper;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyToastColorUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.IdentifyResultAdapter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.vin_recognition.activity.VINRecognitionDialogActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

import pub.devrel.easypermissions.EasyPermissions;

public class CropActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener, View.OnTouchListener {

    CropImageView ivCrop;
    TextView tvRestart;
    TextView tvOk;
    TextView tv_rotation_s;
    TextView tv_rotation_n;
    TextView tv_selectPic;
    /**
     * Current source image, decoded at reduced size; the rotation buttons replace it and reload
     * the crop view. It stays null until a decode succeeds, and the rotation buttons do nothing
     * while it is null.
     */
    Bitmap selectedBitmap = null;
    ImageView img_copy;
    ImageView img_paste;
    /**
     * Root layout, kept so the key panel helper can be given it when a grid cell is tapped.
     */
    View view;

    /**
     * Read only by AddUserPhotoCallback, which deletes it after an upload finishes; each delete is
     * guarded by a null check.
     */
    File file;
    GridView gv_VIN;
    IdentifyResultAdapter identifyResultAdapter;

    /**
     * One entry per VIN character. Entries start as null, and a null entry joins as the text
     * "null", which is why the confirm handler strips "null" before checking length.
     */
    String[] listGv = new String[17];
    /**
     * Index of the highlighted grid cell. The start value 99 lies outside 0..16; a cell tap sets a
     * real index before the key panel can write through it.
     */
    public int selectPosition = 99;

    private static final int REQUEST_CODE_TAKE_PHOTO = 100;
    private static final int REQUEST_CODE_SELECT_ALBUM = 200;

    /**
     * Set to true in onCreate and not changed anywhere else in this class, so selectPhoto opens
     * the gallery picker; the camera branch runs only when this is false.
     */
    boolean mFromAlbum;
    /**
     * Every crop overwrites this same scan.jpg. Its path is what recognition receives and what the
     * results and the dialog activity carry.
     */
    File mCroppedFile;
    /**
     * The camera app writes its full-size photo here through EXTRA_OUTPUT, and onActivityResult
     * decodes it back from this file.
     */
    File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view=LayoutInflater.from(this).inflate(R.layout.activity_crop,null);
        setContentView(view);
        // Must be created before setCropOrSelectPhoto, which can run within this same method on
        // devices below API 23 and uses the module at once.
        vinSelectModule = new VinSelectModule();
        ((TextView) findViewById(R.id.title)).setText("图片智能截取识别");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ivCrop = (CropImageView) findViewById(R.id.iv_crop);
        tvRestart = (TextView) findViewById(R.id.tv_restart);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tv_rotation_s = (TextView) findViewById(R.id.tv_rotation_s);
        tv_rotation_n = (TextView) findViewById(R.id.tv_rotation_n);
        tv_selectPic = (TextView) findViewById(R.id.tv_selectPic);
        img_copy = (ImageView) findViewById(R.id.img_copy);
        img_paste = (ImageView) findViewById(R.id.img_paste);
        gv_VIN = (GridView) findViewById(R.id.gv_VIN);

        tv_selectPic.setOnClickListener(this);
        img_copy.setOnClickListener(this);
        img_paste.setOnClickListener(this);

        tv_rotation_s.setOnClickListener(this);
        tv_rotation_n.setOnClickListener(this);
        tvRestart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isMove is set by onTouch when a press on this button ends more than 5 px from
                // where it started. That one release is then swallowed as a drag and the flag
                // cleared, so the next tap recognizes again.
                if (isMove == false){
                    if (ivCrop.canRightCrop()) {
                        Bitmap resultBitmap = ivCrop.crop();

                        if (resultBitmap != null) {
                            // The crop is written to disk first because the module takes a file
                            // path, not a bitmap.
                            saveImage(resultBitmap, mCroppedFile);
                            vinSelectModule.getVinErp(CropActivity.this, mCroppedFile.getPath(), new IGetVinDataStr() {
                                @Override
                                public void getVIN(String vinStr) {
                                    initData(vinStr);
                                }

                                @Override
                                public void getVINFailue() {

                                }
                            });

                        } else {
                            Toast.makeText(CropActivity.this, "crop 为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CropActivity.this, "cannot crop correctly", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    isMove = false;
                }

                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Joins all 17 cells. Null cells become "null" and blank cells become " ", so both
                // are stripped before the two checks.
                final StringBuffer b = new StringBuffer();
                for (int i = 0; i < listGv.length; i++) {
                    b.append(listGv[i]);
                }
                // A grid that was never filled joins to seventeen "null" strings, which strip to
                // empty and trigger the empty-VIN toast.
                if (StringUtil.isEmpty(b.toString().replaceAll(" ", "").replaceAll("null", ""))) {
                    ToastUtil.showmToast(CropActivity.this, "VIN为空！");
                    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // For example, 16 letters plus one blank cell strip to 16 characters and are
                // rejected. The string passed on below is the unstripped join.
                if (b.toString().replaceAll(" ", "").replaceAll("null", "").length() < 17) {
                    ToastUtil.showmToast(CropActivity.this, "VIN小于17位！");
                    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Callers that pass "isEpcFirstTo" get the recognition dialog activity started
                // with the VIN and the last saved crop path, not a returned result.
                if (getIntent().hasExtra("isEpcFirstTo")) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", 2);
                    intent.putExtra("vin", b.toString());
                    intent.putExtra("pic", mCroppedFile.getPath());
                    intent.putExtra("isVIN", true);
                    MyAppUtils.startActivityDataWithIntent(CropActivity.this, VINRecognitionDialogActivity.class, intent);
                    finish();
                } else {
                    final Intent intent = new Intent();
                    intent.putExtra("vin", b.toString());
                    // Crops again from the current frame so the returned file matches any frame
                    // changes made after recognition. If cropping is not possible, the result
                    // carries the VIN without a path.
                    if (ivCrop.canRightCrop()) {
                        Bitmap resultBitmap = ivCrop.crop();
                        if (resultBitmap != null) {
                            saveImage(resultBitmap, mCroppedFile);
                            intent.putExtra("mCroppedFilePath", mCroppedFile.getPath());
                        }
                    }
                    // The activity is finished after this, so the caller gets RESULT_OK together
                    // with the VIN extra.
                    CropActivity.this.setResult(RESULT_OK, intent);
                }
                CropActivity.this.finish();
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        mFromAlbum = true;
        // Lives under the app-specific external files directory, "img" subfolder.
        mCroppedFile = new File(getExternalFilesDir("img"), "scan.jpg");

        if (mCroppedFile == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        tempFile = new File(getExternalFilesDir("img"), "temp.jpg");
        // On API 23 and above, loading waits for EasyPermissions to report a grant. A denial
        // leaves the screen with no image, because onPermissionsDenied does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyPermissions.requestPermissions(this, "申请权限", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            setCropOrSelectPhoto();
        }
        // The adapter is built over the same listGv array, so in-place writes appear after
        // notifyDataSetChanged without passing a new list.
        identifyResultAdapter = new IdentifyResultAdapter(CropActivity.this, listGv);
        gv_VIN.setAdapter(identifyResultAdapter);
        gv_VIN.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view_gv, int position, long id) {
                selectPosition = position;
                identifyResultAdapter.notifyDataSetChanged();
                // The key panel reports an action code and a value. In this handler, 2 blanks the
                // current cell and steps back, 3 writes gvid and steps forward, 5 and 6 only move,
                // and 4 validates the whole grid.
                KeyVINRequestResult.getInstence().setKeyVINRequestResult(CropActivity.this, 1, view, new KeyVINRequestResult.GetKeyVINRequestResult() {

                    @Override
                    public void sucess(int gvOr, String gvid) {
                        switch (gvOr) {
                            case 2:
                                // Example: at cell 0, code 2 blanks cell 0 and the selection stays
                                // at 0, because it never goes below the first cell.
                                listGv[selectPosition] = " ";
                                if (selectPosition > 0) {
                                    selectPosition = selectPosition - 1;
                                }
                                break;

                            case 3:
                                listGv[selectPosition] = gvid;
                                // The selection stops at the last index 16, so further typing
                                // keeps overwriting cell 16.
                                if (selectPosition < 16) {
                                    selectPosition = selectPosition + 1;
                                }
                                break;
                            case 5:
                                if (selectPosition > 0) {
                                    selectPosition = selectPosition - 1;
                                }
                                break;
                            case 6:
                                if (selectPosition < 16) {
                                    selectPosition = selectPosition + 1;
                                }
                                break;

                            case 4:
                                final StringBuffer b = new StringBuffer();
                                for (int i = 0; i < listGv.length; i++) {
                                    b.append(listGv[i]);
                                }
                                // This check removes spaces only. Seventeen non-space characters
                                // hide the key panel through reLoad; anything else shows a toast.
                                if (b.toString().replace(" ", "").length() == 0) {
                                    ToastUtil.showToast("VIN码不能为空");
                                } else if (b.toString().replace(" ", "").length() == 17) {
                                    reLoad();
                                } else {
                                    ToastUtil.showToast("请输入正确VIN码");
                                }

                                break;
                        }
                        // Runs after every code, including unknown ones, so the highlight follows
                        // selectPosition.
                        identifyResultAdapter.notifyDataSetChanged();
                    }
                });
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackListView(parent, view_gv, position);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        setCropOrSelectPhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    //设置裁剪还是选择图片
    public void setCropOrSelectPhoto() {
        // With a "vinPic" file path, that image is decoded, cropped and recognized at once, with
        // no picker. Without it, the user picks a photo.
        if (getIntent().hasExtra("vinPic")) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Two-pass decode: the first pass reads only the dimensions, which calculateSampleSize
            // turns into a downscale factor for the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(getIntent().getStringExtra("vinPic"), opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = calculateSampleSize(opts);
            selectedBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("vinPic"), opts);
            if (selectedBitmap != null) {
                ivCrop.setImageToCrop(selectedBitmap);
                // Cropping and recognition run only when the crop view reports a proper crop;
                // otherwise a toast appears and the grid is left unchanged.
                if (ivCrop.canRightCrop()) {
                    Bitmap resultBitmap = ivCrop.crop();
                    if (resultBitmap != null) {
                        saveImage(resultBitmap, mCroppedFile);
                        vinSelectModule.getVinErp(this, mCroppedFile.getPath(), new IGetVinDataStr() {
                            @Override
                            public void getVIN(String vinStr) {
                                initData(vinStr);
                            }

                            @Override
                            public void getVINFailue() {

                            }
                        });
                    } else {
                        Toast.makeText(this, "crop 为空", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "cannot crop correctly", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            selectPhoto();
        }
    }

    //从相册或者拍照中选择图片
    private void selectPhoto() {
        if (mFromAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            // When no installed app handles the intent, nothing is launched and the screen stays
            // as it is.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CODE_SELECT_ALBUM);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, "me.pqpo.smartcropper.fileProvider", tempFile);
            } else {
                fileUri = Uri.fromFile(tempFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including backing out of the picker opened by tv_selectPic,
        // ends this screen with RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // If the camera wrote no file, selectedBitmap keeps its earlier value, and that image
            // is cropped again below.
            if (tempFile.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tempFile.getPath(), opts);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = calculateSampleSize(opts);
                selectedBitmap = BitmapFactory.decodeFile(tempFile.getPath(), opts);
            }
        } else if (requestCode == REQUEST_CODE_SELECT_ALBUM) {
            if (data != null && data.getData() != null) {
                ContentResolver resolver = getContentResolver();
                Uri originalUri = data.getData();
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    // The stream is opened twice because the bounds-only pass consumes the first
                    // one.
                    BitmapFactory.decodeStream(resolver.openInputStream(originalUri), new Rect(), opts);
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = calculateSampleSize(opts);
                    selectedBitmap = BitmapFactory.decodeStream(resolver.openInputStream(originalUri), new Rect(), opts);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Same crop, save and recognize sequence as setCropOrSelectPhoto, applied to whichever
        // image was just loaded.
        if (selectedBitmap != null) {
            ivCrop.setImageToCrop(selectedBitmap);
            if (ivCrop.canRightCrop()) {
                Bitmap resultBitmap = ivCrop.crop();
                if (resultBitmap != null) {
                    saveImage(resultBitmap, mCroppedFile);
                    vinSelectModule.getVinErp(this, mCroppedFile.getPath(), new IGetVinDataStr() {
                        @Override
                        public void getVIN(String vinStr) {
                            initData(vinStr);
                        }

                        @Override
                        public void getVINFailue() {

                        }
                    });

                } else {
                    Toast.makeText(this, "crop 为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "cannot crop correctly", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //保存图片
    private void saveImage(Bitmap bitmap, File file) {
        // Writes at JPEG quality 100, replacing the file's contents. IO errors are only printed,
        // and the caller still goes on to use the path.
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //设置分辨率
    private int calculateSampleSize(BitmapFactory.Options options) {
        // The longer side is divided by 1000 with integer division. For example, 4000x3000 gives
        // 4, 1999x1500 gives 1 and 800x2500 gives 2. The decoder itself rounds a factor such as 3
        // down to a power of two.
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > 1000 || width > 1000) {
            if (height > width) {
                sampleSize = height / 1000;
            } else {
                sampleSize = width / 1000;
            }
        }
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        return sampleSize;
    }

    /**
     * Hides the key panel's layout, if the panel helper has created it.
     */
    public void reLoad() {
        if (KeyVINRequestResult.getInstence().lr_gv != null) {
            KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
        }

    }

    public static Handler handler = new Handler();

    //文件转成base64
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字节数组
            data = new byte[is.available()];
            //读取到字节数组中
            is.read(data);
            //对字节数组Base64编码
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Spreads a recognition string over the 17 cells, one character each. Empty input blanks every
     * cell, shorter input is padded with blanks and longer input is cut to its first 17
     * characters. For example, "LSV12" fills cells 0 to 4 and blanks cells 5 to 16.
     */
    public void initData(String imgStrs) {

        if (StringUtil.isEmpty(imgStrs)) {
            for (int j = 0; j < 17; j++) {
                listGv[j] = " ";
            }
            identifyResultAdapter.notifyDataSetChanged();
            return;
        }
        // The short case ends with the same result as the general loops below, just with an early
        // return.
        if (imgStrs.length() < 17) {
            for (int i = 0; i < imgStrs.length(); i++) {
                listGv[i] = imgStrs.substring(i, i + 1);
            }
            for (int i = imgStrs.length(); i < 17; i++) {
                listGv[i] = " ";
            }
            identifyResultAdapter.notifyDataSetChanged();
            return;
        }

        if (imgStrs.length() > 17) {
            imgStrs = imgStrs.substring(0, 17);
        }

        for (int i = 0; i < imgStrs.length(); i++) {
            listGv[i] = imgStrs.substring(i, i + 1);
        }
        for (int j = imgStrs.length(); j < 17; j++) {
            listGv[j] = " ";
        }
        identifyResultAdapter.notifyDataSetChanged();

    }

    VinSelectModule vinSelectModule;

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_copy:
                // Copies the joined cells, blanks included, then refreshes the paste button
                // because the clipboard now has text.
                ClipboardManager iv_paste_copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                MyToastColorUtils.showBlueBgUtils(this, "复制成功");
                StringBuffer b = new StringBuffer();
                for (int i = 0; i < listGv.length; i++) {
                    b.append(listGv[i]);
                }
                iv_paste_copy.setText(b.toString());
                setIsVisible();
                break;
            case R.id.img_paste:
                // isClick reflects the clipboard as last checked by setIsVisible, so taps are
                // ignored while the paste icon shows its empty state.
                if (isClick) {
                    ClipboardManager iv_ed_copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String vinCopy = "";
                    if (iv_ed_copy.getText() != null) {
                        vinCopy = iv_ed_copy.getText().toString();
                    }
                    // Clipboard text longer than 17 characters is cut to 17. Shorter text fills
                    // its own cells and the rest are cleared, so pasting "ABC" leaves cells 3 to
                    // 16 blank.
                    if (vinCopy.length() > 17) {
                        vinCopy = vinCopy.substring(0, 17);
                    }

                    for (int i = 0; i < vinCopy.length(); i++) {
                        listGv[i] = vinCopy.substring(i, i + 1);
                    }
                    for (int i = vinCopy.length(); i < 17; i++) {
                        listGv[i] = " ";
                    }

                    identifyResultAdapter.notifyDataSetChanged();
                    MyToastColorUtils.showBlueBgUtils(this, "粘贴成功");
                }
                break;
            case R.id.tv_rotation_s:
                if (selectedBitmap != null) {
                    // Rotation only reloads the crop view and does not rerun recognition; tapping
                    // tv_restart recognizes the rotated crop.
                    selectedBitmap = BitmapUtil.adjustPhotoRotation(selectedBitmap, 90);
                    if (selectedBitmap != null) {
                        ivCrop.setImageToCrop(selectedBitmap);
                    }
                }
                break;
            case R.id.tv_rotation_n:
                if (selectedBitmap != null) {
                    selectedBitmap = BitmapUtil.adjustPhotoRotationOther(selectedBitmap, -90);
                    if (selectedBitmap != null) {
                        ivCrop.setImageToCrop(selectedBitmap);
                    }
                }
                break;
            case R.id.tv_selectPic:
                // Opens the picker again; cancelling it finishes the activity through
                // onActivityResult.
                selectPhoto();
                break;
            default:
                break;
        }
        // Every click routed through this listener is reported to the analytics helper.
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Drag state for the tv_restart button. The fields ending in R below hold the same state for
     * tv_rotation_s.
     */
    private int lastX;
    private int lastY;
    private int firstX;
    private int firstY;
    private boolean isMove;
    private int lastXR;
    private int lastYR;
    private int firstXR;
    private int firstYR;
    private boolean isMoveR;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only these two views are handled. Returning false never consumes the event, so the
        // view's own click handling still runs after a press.
        int id = view.getId();
        if (id != R.id.tv_restart && id != R.id.tv_rotation_s) {
            return false;
        }
        // tv_restart runs both handlers below, tv_rotation_s only the second
        if (id == R.id.tv_restart) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tvRestart.setBackgroundResource(R.drawable.textround_yuan_lv);
                    // lastX and lastY move with each event to give step deltas, while firstX and
                    // firstY keep the press point for the total distance measured on release.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    firstX = (int) event.getRawX();
                    firstY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    tvRestart.setBackgroundResource(R.drawable.textround_yuan_lv);
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    //获取初始位置
                    int l = view.getLeft() + dx;
                    int t = view.getTop() + dy;
                    int r = view.getRight() + dx;
                    int b = view.getBottom() + dy;
                    // table控件不能超出屏幕
                    if (l < 0) {
                        l = 0;
                        r = l + view.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + view.getHeight();
                    }
                    if (r > LayoutParamentUtils.getWindowParamentWidth(this)) {
                        r = LayoutParamentUtils.getWindowParamentWidth(this);
                        l = LayoutParamentUtils.getWindowParamentWidth(this) - view.getWidth();
                    }
                    if (b > LayoutParamentUtils.getWindowParamentHigth(this)) {
                        b = LayoutParamentUtils.getWindowParamentHigth(this);
                        t = LayoutParamentUtils.getWindowParamentHigth(this) - view.getHeight();
                    }
                    //改变控件的位置
                    view.layout(l, t, r, b);
                    //刷新位置
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    view.postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    int mUpX = (int) event.getRawX();
                    int mUpY = (int) event.getRawY();
                    // Example: a release 3 px from the press point still counts as a tap; 6 px
                    // marks a drag.
                    if (Math.abs(mUpX - firstX) > 5 || Math.abs(mUpY - firstY) > 5) {
                        isMove = true;
                    }
                    tvRestart.setBackgroundResource(R.drawable.textround_yuan_shenhong_bg_white);
                    break;
            }
        }

        // Uses its own lastXR and firstXR fields so this drag's deltas are kept apart from the
        // tv_restart fields above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tv_rotation_s.setBackgroundResource(R.drawable.textround_yuan_lv);
                lastXR = (int) event.getRawX();
                lastYR = (int) event.getRawY();
                firstXR = (int) event.getRawX();
                firstYR = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                tv_rotation_s.setBackgroundResource(R.drawable.textround_yuan_lv);
                int dx = (int) event.getRawX() - lastXR;
                int dy = (int) event.getRawY() - lastYR;
                //获取初始位置
                int l = view.getLeft() + dx;
                int t = view.getTop() + dy;
                int r = view.getRight() + dx;
                int b = view.getBottom() + dy;
                // table控件不能超出屏幕
                if (l < 0) {
                    l = 0;
                    r = l + view.getWidth();
                }
                if (t < 0) {
                    t = 0;
                    b = t + view.getHeight();
                }
                if (r > LayoutParamentUtils.getWindowParamentWidth(this)) {
                    r = LayoutParamentUtils.getWindowParamentWidth(this);
                    l = LayoutParamentUtils.getWindowParamentWidth(this) - view.getWidth();
                }
                if (b > LayoutParamentUtils.getWindowParamentHigth(this)) {
                    b = LayoutParamentUtils.getWindowParamentHigth(this);
                    t = LayoutParamentUtils.getWindowParamentHigth(this) - view.getHeight();
                }
                //改变控件的位置
                view.layout(l, t, r, b);
                //刷新位置
                lastXR = (int) event.getRawX();
                lastYR = (int) event.getRawY();
                view.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                int mUpX = (int) event.getRawX();
                int mUpY = (int) event.getRawY();
                // isMoveR records a drag past 5 px, the same rule used for tv_restart.
                if (Math.abs(mUpX - firstXR) > 5 || Math.abs(mUpY - firstYR) > 5) {
                    isMoveR = true;
                }
                tv_rotation_s.setBackgroundResource(R.drawable.textround_yuan_shenhong_bg_white);
                break;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard may have changed while the user was away, so the paste icon and isClick
        // are refreshed each time the screen resumes.
        setIsVisible();
    }

    /**
     * Sets the paste icon and isClick from whether the clipboard holds non-empty text. Null checks
     * on img_paste let this run before the views are bound.
     */
    public void setIsVisible() {
        ClipboardManager iv_ed_copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String vinCopy = "";
        if (iv_ed_copy.getText() != null) {
            vinCopy = iv_ed_copy.getText().toString();
        }
        if (!StringUtil.isEmpty(vinCopy)) {
            if (img_paste != null) {
                img_paste.setBackgroundResource(R.mipmap.niantie);
                isClick = true;
            }
        } else {
            if (img_paste != null) {
                img_paste.setBackgroundResource(R.mipmap.niantiehui);
                isClick = false;
            }
        }
    }

    /**
     * Recognition callback. Every implementation in this class handles only getVIN, so a failure
     * leaves the grid as it was.
     */
    public interface IGetVinDataStr {
        void getVIN(String str);

        void getVINFailue();
    }

    boolean isClick;

    /**
     * Upload callback that continues the upload chain. On success the server's response text is
     * sent as imgUrl; on failure an empty imgUrl is sent, so the analysis record is posted either
     * way.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {
        String vin;
        String state;

        public AddUserPhotoCallback(Context context, String vin, String state) {
            super(context);
            this.vin = vin;
            this.state = state;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The loading dialog is closed before the follow-up request is sent.
            dismissLoadDialog();
            if (CropActivity.this.file != null) {
                CropActivity.this.file.delete();
            }
            getEPCSearchActionAddEpcVinAnalysisContentPublic(vin, result, state);
        }

        @Override
        public void onResponseFailed(String cause) {
            dismissLoadDialog();
            if (CropActivity.this.file != null) {
                CropActivity.this.file.delete();
            }
            dismissLoadDialog();
            getEPCSearchActionAddEpcVinAnalysisContentPublic(vin, "", state);
        }

        @Override
        public void onRequestPrepared() {
        }
    }

    /**
     * Does nothing without a logged-in mUser. Otherwise it compresses the image at path s through
     * ImageselectorUtils, uploads the result as a multipart file, and lets AddUserPhotoCallback
     * post the record with vin and state.
     */
    public void getHttpImageUrl(String s, final String vin, final String state) {

        if (mUser == null) {
            return;
        }
        try {
            ImageselectorUtils.getInstence();
            ImageselectorUtils.lunBanPressTo(CropActivity.this, s, new ImageselectorUtilsSucess() {
                @Override
                public void sucess(File file) {
                    // A null result from compression ends the chain here with a toast, so no
                    // record is posted.
                    if (file == null) {
                        dismissLoadDialog();
                        ToastUtil.showToast(CropActivity.this, "压缩文件不存在!");
                        return;
                    }
                    ApiCaller apiImpl = new ApiCaller(new AddUserPhotoCallback(getApplicationContext(), vin, state));
                    MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(CropActivity.this));
                    entity.setFileField(file);
                    // The multipart field is named after the compressed file's own name.
                    entity.setFileFieldName(file.getName());
                    apiImpl.call(entity, CropActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Needs a logged-in mUser and builds the request from the user's rentid and username plus the
     * given vin, imgUrl and state, with a fixed analysisType.
     */
    public void getEPCSearchActionAddEpcVinAnalysisContentPublic(String vin, String imgUrl, String
            state) {
        if (mUser == null) {
            return;
        }
        Paramats param = new Paramats("EPCSearchAction.AddEpcVinAnalysisContentPublic", mUser.rentid);
        param.setParameter("vin", vin);
        param.setParameter("imgUrl", imgUrl);
        param.setParameter("analysisType", "2");
        param.setParameter("state", state);
        param.setParameter("userName", mUser.username);
        // The app-and-scene value is sent only when the shared AppContext holds one.
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            param.setParameter("fromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }

        // The response is handled by the callback below, whose methods are empty, so the outcome
        // of this request is not shown to the user.
        ApiCaller2 api2 = new ApiCaller2(new GetEPCSearchActionAddEpcVinAnalysisContentPublic(this));
        api2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", param, this, false);

    }

    private class GetEPCSearchActionAddEpcVinAnalysisContentPublic extends DefaultHttpCallback {

        public GetEPCSearchActionAddEpcVinAnalysisContentPublic(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {

        }

        @Override
        public void onResponseFailed(String result) {

        }
    }

}
