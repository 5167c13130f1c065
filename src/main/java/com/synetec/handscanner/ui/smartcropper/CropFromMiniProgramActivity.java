/*
 * Hosts a screen where the user picks or receives an image, adjusts a crop frame over it, and
 * saves the cropped result as a JPEG under the app's external "img" directory. The saved path goes
 * to an optional OnGetImageResultListener, and the activity then closes. A 17-slot grid holds a
 * VIN one character per slot and is edited through KeyVINRequestResult's key callbacks and the
 * clipboard. Images come from the "vinPic" intent extra or from a gallery or camera result, and
 * every source goes through the same two-pass downsampled decode into selectedBitmap before
 * reaching the CropImageView. Helpers at the end upload an image and report analysis parameters
 * through ApiCaller and ApiCaller2.
 */
package com.synetec.handscanner.ui.smartcropper;

import android.Manifest;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.synetec.android.common.listener.img.OnGetImageResultListener;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyToastColorUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.market.IdentifyResultAdapter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

import pub.devrel.easypermissions.EasyPermissions;

public class CropFromMiniProgramActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener, View.OnTouchListener {

    /**
     * Fixed output file "scan.jpg"; each crop overwrites it before its path is handed to
     * toQueryVin.
     */
    File mCroppedFile;
    /**
     * Target file for the camera intent's EXTRA_OUTPUT, read back in onActivityResult after a
     * camera capture.
     */
    File tempFile;
    /**
     * Chooses the source in selectPhoto: true opens the gallery picker, false the camera. onCreate
     * sets it to true.
     */
    boolean mFromAlbum;

    CropImageView mCropImageView;
    private static final int REQUEST_CODE_TAKE_PHOTO = 100;
    private static final int REQUEST_CODE_SELECT_ALBUM = 200;
    /**
     * Set from the presence of the "isMiniProgramTo" extra; none of the methods here read it.
     */
    private boolean isFromMiniProgram;

    /**
     * Receives the cropped image path in toQueryVin; it stays null unless the setter below is
     * called first.
     */
    private OnGetImageResultListener mOnGetImageResultListener;

    public void setOnGetImageResultListener(OnGetImageResultListener onGetImageResultListener) {
        mOnGetImageResultListener = onGetImageResultListener;
    }

    /**
     * The decoded, possibly rotated image currently shown in the crop view; the rotation buttons
     * replace it and reload the view.
     */
    Bitmap selectedBitmap = null;

    /**
     * Drag state for the restart button in onTouch: last raw pointer position for incremental
     * moves, first position for the moved-or-tapped test, and isMove marking a drag so the
     * following click is ignored.
     */
    private int lastX, lastY;
    private int firstX;
    private int firstY;
    private boolean isMove;
    /**
     * Same drag state as above, kept separately for the clockwise rotation button.
     */
    private int firstXR;
    private int firstYR;
    private boolean isMoveR;
    private int lastXR;
    private int lastYR;
    TextView tvRestart;
    TextView tvOk;
    TextView tv_rotation_s;
    TextView tv_rotation_n;

    /**
     * Created in onCreate but not used by any method here.
     */
    VinSelectModule vinSelectModule;
    TextView tv_selectPic;
    ImageView img_copy, img_paste;
    /**
     * True only while the clipboard holds text; setIsVisible maintains it and the paste button
     * ignores taps when it is false.
     */
    boolean isClick;
    GridView gv_VIN;
    /**
     * Static reference to the latest created instance, assigned in onCreate.
     */
    public static CropFromMiniProgramActivity activity;
    /**
     * Root layout view, kept so the key-input callback can be given a parent view to attach to.
     */
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_crop_from_mini_program,null);
        setContentView(view);
        activity = this;

        // The title string and the hidden search row configure the shared header layout for this
        // screen.
        vinSelectModule = new VinSelectModule();
        TextView tv_title = findViewById(R.id.title);
        tv_title.setText("图片智能截取识别");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        mCropImageView = (CropImageView) findViewById(R.id.iv_crop);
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

        // The restart button crops and submits, except right after a drag: onTouch sets isMove
        // when the button was dragged more than 5 px, and the click that follows only clears the
        // flag, so a drag never triggers a crop.
        tvRestart.setOnClickListener(v -> {
            if (isMove){
                isMove = false;
            }else {
                // canRightCrop gates the crop; when it fails or crop returns null, the user only
                // sees a toast and the screen stays open.
                if (mCropImageView.canRightCrop()) {
                    Bitmap cropBitmap = mCropImageView.crop();
                    if (cropBitmap != null) {
                        saveImage(cropBitmap, mCroppedFile);
                        // toQueryVin also finishes the activity, so a successful crop here closes
                        // the screen.
                        toQueryVin(mCroppedFile.getPath());
                    }else {
                        MyLogUtils.e("cropBitmap 为空");
                        toastBottomView("未获取到裁剪图片，请稍后重试");
                    }
                }else {
                    toastBottomView("无法正确裁剪，请稍后重试");
                }
            }
            // Reports the click to the analytics helper; every click handler in this class ends
            // this way.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Confirm crops and submits when possible, then schedules finish 100 ms later whether or
        // not a crop happened, so this button always closes the screen.
        tvOk.setOnClickListener(v -> {
            if (mCropImageView.canRightCrop()) {
                Bitmap cropBitmap = mCropImageView.crop();
                if (cropBitmap != null) {
                    saveImage(cropBitmap, mCroppedFile);
                    toQueryVin(mCroppedFile.getPath());
                }
            }
            tvOk.postDelayed(this::finish, 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.rl_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Fixes the picker to the gallery, so the camera branch of selectPhoto is only reached if
        // this flag is changed elsewhere.
        mFromAlbum = true;
        // Both working files live in the app-specific "img" folder of external storage.
        mCroppedFile = new File(getExternalFilesDir("img"), "scan.jpg");
        if (mCroppedFile == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        tempFile = new File(getExternalFilesDir("img"), "temp.jpg");
        //持有此bundle标识说明是来自于小程序
        isFromMiniProgram = getIntent().hasExtra("isMiniProgramTo");

        // From API 23 on, runtime permissions are requested first and the image is loaded only
        // from onPermissionsGranted; older versions load at once.
        if (Build.VERSION.SDK_INT >= 23) {
            EasyPermissions.requestPermissions(this, "申请权限", 0,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            setCropOrSelectPhoto();
        }
        // The adapter shares listGv by reference, so writing into listGv and calling
        // notifyDataSetChanged is how every edit reaches the grid.
        identifyResultAdapter = new IdentifyResultAdapter(this, listGv);
        gv_VIN.setAdapter(identifyResultAdapter);
        // Tapping a grid cell selects it and opens the key input; each key callback edits or moves
        // within listGv relative to selectPosition, then refreshes the grid.
        gv_VIN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                identifyResultAdapter.notifyDataSetChanged();
                KeyVINRequestResult.getInstence().setKeyVINRequestResult(CropFromMiniProgramActivity.this, 1, CropFromMiniProgramActivity.this.view, new KeyVINRequestResult.GetKeyVINRequestResult() {
                    @Override
                    public void sucess(int flag, String result) {
                        // Flags: 3 writes a character and advances, 2 blanks the current slot and
                        // steps back, 4 validates the whole VIN, 5 steps back, 6 steps forward.
                        // Moves are capped so selectPosition stays within 0..16, the valid slot
                        // indexes.
                        switch (flag) {
                            case 3: //点击
                                listGv[selectPosition] = result;
                                if (selectPosition < 16) {
                                    selectPosition++;
                                }
                                break;
                            case 2: //删除
                                listGv[selectPosition] = " ";
                                if (selectPosition > 0) {
                                    selectPosition--;
                                }
                                break;
                            case 4: //确定
                                // Confirm joins all 17 slots and counts the characters left after
                                // removing spaces. For example, "LSV" followed by 14 blank slots
                                // leaves 3, which triggers the invalid-VIN toast; only exactly 17
                                // reaches reLoad.
                                StringBuffer vin = new StringBuffer();
                                for (int i = 0; i < listGv.length; i++) {
                                    vin.append(listGv[i]);
                                }
                                if (vin.toString().replace(" ", "").length() == 0) {
                                    ToastUtil.showToast("VIN码不能为空");
                                } else if (vin.toString().replace(" ", "").length() == 17) {
                                    reLoad();
                                } else {
                                    ToastUtil.showToast("请输入正确VIN码");
                                }
                                break;
                            case 5: //选择
                                if (selectPosition > 0) {
                                    selectPosition--;
                                }
                                break;
                            case 6://取消选择
                                if (selectPosition < 16) {
                                    selectPosition++;
                                }
                                break;
                        }
                        identifyResultAdapter.notifyDataSetChanged();
                    }
                });
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Deleted by the upload callbacks if set; no method here assigns it.
     */
    File file;
    /**
     * One string per VIN character; blank slots hold a single space so joining the array keeps
     * positions.
     */
    String[] listGv = new String[17];
    IdentifyResultAdapter identifyResultAdapter;
    /**
     * Starts at 99, outside the grid, meaning no slot is selected; a cell tap sets it to a real
     * index before any key callback uses it.
     */
    public int selectPosition = 99;

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        setCropOrSelectPhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Loads the image given by the "vinPic" path extra; without that extra it opens the photo
     * picker instead. Any exception is logged through HttpHelper rather than thrown.
     */
    public void setCropOrSelectPhoto() {
        try {
            if (getIntent().hasExtra("vinPic")) {
                MyLogUtils.i("pin path:" + getIntent().getStringExtra("vinPic"));
                String imagePath = getIntent().getStringExtra("vinPic");
                // The first decode only fills outWidth and outHeight without allocating pixels, so
                // the sample size can be chosen before the real decode.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opts);

                // Calculate inSampleSize
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = calculateSampleSize(opts);
                //取得压缩后的bitmap
                selectedBitmap = BitmapFactory.decodeFile(imagePath, opts);
                updateImageAndQueryVinInfo();
            } else {
                selectPhoto();
            }
        } catch (Exception e) {
            HttpHelper.showLogByTryCatch(e, "setCropOrSelectPhoto()");
        }
    }

    /**
     * 描述：将选中的图片设置到裁剪控件
     */
    private void updateImageAndQueryVinInfo() {
        if (selectedBitmap != null) {
            mCropImageView.setImageToCrop(selectedBitmap);
        }
    }

    /**
     * 描述：将裁剪后的图片路径回调给监听者并关闭页面
     */
    private void toQueryVin(String imgPath) {
        Log.i("qpyapp", "toQueryVin(): 表示是小程序入口进来，获取到的图片地址 imgPath：" + imgPath);
        // The listener is optional; without it the cropped path is only logged, and the screen
        // closes in either case.
        if (mOnGetImageResultListener != null) {
            mOnGetImageResultListener.onResult(imgPath);
        }
        finish();
    }

    /**
     * Both branches launch only when some app can handle the intent; otherwise nothing happens and
     * no result arrives.
     */
    private void selectPhoto() {
        if (mFromAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CODE_SELECT_ALBUM);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri takePictureUri;
            // Below API 24 a plain file Uri is passed to the camera; from 24 on the file is
            // exposed through the FileProvider authority given here.
            if (Build.VERSION.SDK_INT < 24) {
                takePictureUri = Uri.fromFile(tempFile);
            } else {
                takePictureUri = FileProvider.getUriForFile(this, "me.pqpo.smartcropper.fileProvider", tempFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing the file's contents; an IOException is
     * only printed, so the caller still passes on the path.
     */
    private void saveImage(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a downsampling factor that brings the longer side near 1000 px using integer division.
     * A 4000x3000 image gives 4000/1000 = 4; an 800x600 image gives 0, which is raised to the
     * minimum of 1, meaning no downsampling.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        final int REQUIRED_SIZE = 1000;
        int scale = 1;
        scale = options.outWidth > options.outHeight ?
                options.outWidth / REQUIRED_SIZE : options.outHeight / REQUIRED_SIZE;
        scale = scale < 1 ? 1 : scale;
        return scale;
    }

    /**
     * Runs when a confirmed VIN has exactly 17 characters; it only hides the key input grid if
     * KeyVINRequestResult has one.
     */
    public void reLoad() {
        if (KeyVINRequestResult.getInstence().lr_gv != null) {
            KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the 17 slots from a recognized VIN: empty input blanks every slot, shorter input is
     * padded with spaces, and longer input is cut to its first 17 characters. For example, "ABC"
     * gives A, B, C and then 14 spaces.
     */
    public void initData(String resultVin) {
        if (StringUtil.isEmpty(resultVin)) {
            for (int i = 0; i < 17; i++) {
                listGv[i] = " ";
            }
            identifyResultAdapter.notifyDataSetChanged();
            return;
        }
        if (resultVin.length() < 17) {
            for (int i = 0; i < resultVin.length(); i++) {
                listGv[i] = resultVin.substring(i, i + 1);
            }
            for (int i = resultVin.length(); i < 17; i++) {
                listGv[i] = " ";
            }
            identifyResultAdapter.notifyDataSetChanged();
            return;
        }
        if (resultVin.length() > 17) {
            resultVin = resultVin.substring(0, 17);
        }

        for (int i = 0; i < resultVin.length(); i++) {
            listGv[i] = resultVin.substring(i, i + 1);
        }
        for (int i = resultVin.length(); i < 17; i++) {
            listGv[i] = " ";
        }
        identifyResultAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Any non-OK result, such as the user backing out of the picker or camera, cancels and closes
     * the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Camera results are decoded from tempFile, since the camera wrote there through
        // EXTRA_OUTPUT.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && tempFile.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(tempFile.getPath(), opts);

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = calculateSampleSize(opts);
            //取得压缩后的bitmap
            selectedBitmap = BitmapFactory.decodeFile(tempFile.getPath(), opts);

        } else if (requestCode == REQUEST_CODE_SELECT_ALBUM && data != null && data.getData() != null) {
            // Gallery results arrive as a content Uri. The stream is opened twice because the
            // bounds-only decode consumes the first one.
            ContentResolver cr = getContentResolver();
            Uri originalUri = data.getData();
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(cr.openInputStream(originalUri), new Rect(), opts);

                opts.inJustDecodeBounds = false;
                // Same downsampling rule as the other decode paths.
                opts.inSampleSize = calculateSampleSize(opts);
                //取得压缩后的bitmap
                selectedBitmap = BitmapFactory.decodeStream(cr.openInputStream(originalUri), new Rect(), opts);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        // Runs for every OK result; if decoding failed or the request code matched neither branch,
        // selectedBitmap is left as before.
        updateImageAndQueryVinInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selectPic:
                selectPhoto();
                break;
            case R.id.img_copy:
                // Copy joins all 17 slots, blank ones included, puts the string on the clipboard,
                // then refreshes the paste button's state.
                ClipboardManager cmb_copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                MyToastColorUtils.showBlueBgUtils(this, "复制成功");
                StringBuffer vin = new StringBuffer();
                for (int i = 0; i < listGv.length; i++) {
                    vin.append(listGv[i]);
                }
                cmb_copy.setText(vin.toString());
                setIsVisible();
                break;
            case R.id.img_paste:
                // Paste takes at most the first 17 clipboard characters, one per slot from the
                // left, and fills the remaining slots with spaces.
                if (isClick) {
                    ClipboardManager cmb_paste = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 得到剪贴板管理器
                    String message;
                    if (cmb_paste.getText() != null) {
                        message = cmb_paste.getText().toString();
                    } else {
                        message = "";
                    }
                    if (message.length() > 17) {
                        message = message.substring(0, 17);
                    }
                    for (int i = 0; i < message.length(); i++) {
                        listGv[i] = message.substring(i, i + 1);
                    }
                    for (int i = message.length(); i < 17; i++) {
                        listGv[i] = " ";
                    }
                    identifyResultAdapter.notifyDataSetChanged();
                    MyToastColorUtils.showBlueBgUtils(this, "粘贴成功");
                }
                break;
            case R.id.tv_rotation_s:
                if (selectedBitmap != null) {
                    // The two rotation buttons turn the current image by +90 or -90 degrees
                    // through BitmapUtil and reload the crop view only when a bitmap comes back.
                    selectedBitmap = BitmapUtil.adjustPhotoRotation(selectedBitmap, 90);
                    if (selectedBitmap != null) {
                        mCropImageView.setImageToCrop(selectedBitmap);
                    }
                }
                break;
            case R.id.tv_rotation_n:
                if (selectedBitmap != null) {
                    selectedBitmap = BitmapUtil.adjustPhotoRotationOther(selectedBitmap, -90);
                    if (selectedBitmap != null) {
                        mCropImageView.setImageToCrop(selectedBitmap);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Lets the restart and rotation buttons be dragged around the screen. ACTION_DOWN records the
     * start, ACTION_MOVE shifts the view by the pointer delta, and ACTION_UP flags a drag of more
     * than 5 px on either axis. Returning false leaves the events unconsumed, so click listeners
     * still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Window size sets the bounds each move is clamped to.
        int width = LayoutParamentUtils.getWindowParamentWidth(this);
        int high = LayoutParamentUtils.getWindowParamentHigth(this);
        switch (v.getId()) {
            case R.id.tv_restart:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        tvRestart.setBackgroundResource(R.drawable.textround_yuan_lv);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        firstX = (int) event.getRawX();
                        firstY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int endX = (int) event.getRawX();
                        int endY = (int) event.getRawY();
                        // A release more than 5 px from the press point on either axis counts as a
                        // drag, which makes the next restart click skip cropping.
                        if (Math.abs(endX - firstX) > 5 || Math.abs(endY - firstY) > 5) {
                            isMove = true;
                        }
                        tvRestart.setBackgroundResource(R.drawable.textround_yuan_shenhong_bg_white);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tvRestart.setBackgroundResource(R.drawable.textround_yuan_lv);
                        // The delta is measured from the previous move event rather than from the
                        // press, and lastX/lastY are updated after layout so moves add up step by
                        // step.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        // Clamping keeps the size intact by recomputing the opposite edge. For
                        // example, with a 1080 px window and a 200 px wide view, a computed right
                        // edge of 1150 becomes 1080 and the left edge becomes 880.
                        if (r > width) {
                            r = width;
                            l = r - v.getWidth();
                        }
                        if (b > high) {
                            b = high;
                            t = b - v.getHeight();
                        }
                        // Moves the view by setting its bounds directly, without changing its
                        // layout parameters.
                        v.layout(l, t, r, b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;
                }
                // 不中断，继续执行 tv_rotation_s 分支
            case R.id.tv_rotation_s:
                // Same drag handling as above, using the separate R-suffixed fields and the
                // clockwise rotation button's backgrounds.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        tv_rotation_s.setBackgroundResource(R.drawable.textround_yuan_lv);
                        lastXR = (int) event.getRawX();
                        lastYR = (int) event.getRawY();
                        firstXR = (int) event.getRawX();
                        firstYR = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int endX = (int) event.getRawX();
                        int endY = (int) event.getRawY();
                        if (Math.abs(endX - firstXR) > 5 || Math.abs(endY - firstYR) > 5) {
                            isMoveR = true;
                        }
                        tv_rotation_s.setBackgroundResource(R.drawable.textround_yuan_shenhong_bg_white);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_rotation_s.setBackgroundResource(R.drawable.textround_yuan_lv);
                        int dx = (int) event.getRawX() - lastXR;
                        int dy = (int) event.getRawY() - lastYR;
                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (r > width) {
                            r = width;
                            l = r - v.getWidth();
                        }
                        if (b > high) {
                            b = high;
                            t = b - v.getHeight();
                        }
                        v.layout(l, t, r, b);
                        lastXR = (int) event.getRawX();
                        lastYR = (int) event.getRawY();
                        v.postInvalidate();
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Refreshes the paste button on every resume, since the clipboard may have changed while the
     * screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setIsVisible();
    }

    /**
     * Shows the active or greyed paste icon depending on whether the clipboard holds text, and
     * sets isClick to match. Nothing changes while img_paste is still null.
     */
    public void setIsVisible() {
        ClipboardManager cmb_paste = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 得到剪贴板管理器
        String message;
        if (cmb_paste.getText() != null) {
            message = cmb_paste.getText().toString();
        } else {
            message = "";
        }
        if (!StringUtil.isEmpty(message)) {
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
     * Needs a logged-in mUser, otherwise it does nothing. The image at url goes through
     * ImageselectorUtils.lunBanPressTo, and the file it returns is uploaded as multipart form data
     * to Constant.getUploadUrl. AddUserPhotoCallback then reports the analysis with vinCode and
     * image_path.
     */
    public void getHttpImageUrl(String url, String vinCode, String image_path) {
        if (mUser == null) {
            return;
        }
        try {
            ImageselectorUtils.lunBanPressTo(this, url, new ImageselectorUtils.ILubanCallBack() {
                @Override
                public void lubanSuccess(File file) {
                    // A null file means the step produced nothing, so the loading dialog is closed
                    // and nothing is uploaded.
                    if (file == null) {
                        dismissLoadDialog();
                        ToastUtil.showToast(AppContext.getContext(), "压缩文件不存在!");
                    } else {
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext(), vinCode, image_path));
                        MultipartFormEntity multipartFormEntity = new MultipartFormEntity(Constant.getUploadUrl(CropFromMiniProgramActivity.this));
                        multipartFormEntity.setFileField(file);
                        multipartFormEntity.setFileFieldName(file.getName());
                        apiCaller.call(multipartFormEntity, CropFromMiniProgramActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both outcomes close the loading dialog, delete the file field when it is set, and then
     * report the analysis. Success passes the server result as the image URL; failure passes an
     * empty string, so the record is still sent.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {
        String vin;
        String state;

        public AddUserPhotoCallback(Context context, String vinCode, String image_path) {
            super(context);
            vin = vinCode;
            state = image_path;
        }

        @Override
        public void onRequestPrepared() {

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (file != null) {
                file.delete();
            }
            getEPCSearchActionAddEpcVinAnalysisContentPublic(vin, result, state);
        }

        @Override
        public void onResponseFailed(String msg) {
            dismissLoadDialog();
            if (file != null) {
                file.delete();
            }
            dismissLoadDialog();
            getEPCSearchActionAddEpcVinAnalysisContentPublic(vin, "", state);
        }
    }


    public void getEPCSearchActionAddEpcVinAnalysisContentPublic(String vinCode, String imgSrc, String image_path) {
        if (mUser == null) {
            return;
        }
        // Builds a request for the named server action, scoped by the user's rentid, carrying the
        // VIN, image URL, analysis type "2", the state value and the user name.
        Paramats paramats = new Paramats("EPCSearchAction.AddEpcVinAnalysisContentPublic", mUser.rentid);
        paramats.setParameter("vin", vinCode);
        paramats.setParameter("imgUrl", imgSrc);
        paramats.setParameter("analysisType", "2");
        paramats.setParameter("state", image_path);
        paramats.setParameter("userName", mUser.username);
        // The source tag is added only when AppContext holds a "vinFromAppTypeAndSence" value.
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            paramats.setParameter("fromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }
        // Both callbacks only defer to CommHttpCallback, so the caller gets no result back from
        // this request.
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String info) {
                super.onResponseSuccess(info);
            }

            @Override
            public void onResponseFailed(String info) {
                super.onResponseFailed(info);
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getContext(), false);
    }

    /**
     * Callback pair for handing a VIN string to a listener or reporting that none was obtained.
     */
    public interface IGetVinDataStr {
        void getVIN(String vin);

        void getVINFailue();
    }

}
