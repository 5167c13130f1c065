/*
 * Shows the scanned photo next to a 17-cell VIN grid that the user can edit, and looks up the
 * vehicle models matching that VIN. onCreate reads the "pic", "isVIN" and "vin" intent extras.
 * initData fills listGv, and reLoad then calls matchVIN, which joins the cells and posts them. The
 * rows that come back fill carTypeData, which the result list shows, and tapping a row opens
 * SelectCarEPCDataActivity. listGv and selectPosition are shared with IdentifyResultAdapter, which
 * draws the cells and highlights the selected one, while the keyboard callbacks edit both. Leaving
 * by back, the title back button or retake goes through jumpCamera, and onDestroy removes the
 * photo from the media store.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.kernal.smartvision.ocr.CameraActivity;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.KeyVINSucessUtils;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyToastColorUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.RoundCornerImageView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.market.adapt.CarTypeAdapter;
import com.synetec.handscannerupdate.mymodle.CarTypeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * VIN码解析结果界面
 */
public class IdentifyResultActivity extends BaseActivity implements View.OnClickListener {
    private RoundCornerImageView iv_result_img;
    private TextView tv_submit, tv_ok;//重新拍摄，搜索
    private View rl_load, rl_no_data;//加载，无数据
    private View view_loading;//虚拟数据
    /**
     * Rows behind the result list. matchVIN replaces or appends to them, and a row tap reads the
     * bean at the tapped position.
     */
    private ArrayList<CarTypeBean> carTypeData;
    private CarTypeAdapter carTypeAdapter;
    private ImageView img_vin;
    private ListView4ScrollView resultLv;
    private TextView tv_dialog_select_carType;

    GridView gv_VIN;
    IdentifyResultAdapter identifyResultAdapter;
    /**
     * One string per VIN cell, always 17 entries, with a single space for an empty cell. The
     * adapter holds this same array and may rewrite "I", "Q" and "O" in it while drawing.
     */
    String[] listGv = new String[17];


    View view;
    /**
     * Index of the highlighted cell. The starting value 99 lies outside 0..16, so no cell is
     * highlighted until the grid is first tapped.
     */
    public int selectPosition = 99;
    ImageView img_copy, img_paste;
    /**
     * True only if the clipboard held non-empty text at the last setIsVisible call; the paste
     * button does nothing while it is false.
     */
    boolean isClick;//是否能点击


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Kept in a field because the VIN keyboard is attached to this root view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_identify_result, null);
        setContentView(view);
        initView();
        // With "isVIN" the photo goes into img_vin, otherwise into the rounded view. If "pic" is
        // empty, both image views end up hidden.
        if (getIntent().hasExtra("isVIN")) {
            img_vin.setVisibility(View.VISIBLE);
            iv_result_img.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(getIntent().getStringExtra("pic"))) {
                MyUILUtils.displayImage("file://" + getIntent().getStringExtra("pic"), img_vin);
            } else {
                img_vin.setVisibility(View.GONE);
            }
        } else {
            img_vin.setVisibility(View.GONE);
            iv_result_img.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(getIntent().getStringExtra("pic"))) {
                MyUILUtils.displayImage("file://" + getIntent().getStringExtra("pic"), iv_result_img);
            } else {
                iv_result_img.setVisibility(View.GONE);
            }
        }
        // Kept so that onDestroy can delete the photo file's media store entry.
        pic = getIntent().getStringExtra("pic");
        initData();
        reLoad();
    }

    private String pic;

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard may change while the screen is in the background, so the paste button
        // state is refreshed on every resume.
        setIsVisible();
    }


    /**
     * Truncates the VIN to 17 characters and pads the rest with spaces. For example, "LSVAB12"
     * fills cells 0..6 with its letters and cells 7..16 with " ". It writes into the array the
     * grid adapter already holds, so it works even though the adapter was built in initView.
     */
    public void initData() {
        String vin = StringUtil.parseEmpty(getIntent().getStringExtra("vin"));
        if (vin.length() > 17) {
            vin = vin.substring(0, 17);
        }
        for (int n = 0; n < vin.length(); n++) {
            listGv[n] = vin.substring(n, n + 1);
        }
        for (int n = vin.length(); n < 17; n++) {
            listGv[n] = " ";
        }

        KeyVINSucessUtils.getInstence().setUserPointActionConsumptionUserPiont(this);//积分接口

    }


    private void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("拍照解析");
        iv_result_img = (RoundCornerImageView) findViewById(R.id.iv_result_img);
        img_vin = (ImageView) findViewById(R.id.img_vin);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);
        rl_load = findViewById(R.id.rl_load);
        rl_no_data = findViewById(R.id.rl_no_data);
        view_loading = findViewById(R.id.view_loading);
        tv_dialog_select_carType = (TextView) findViewById(R.id.tv_dialog_select_carType);
        tv_dialog_select_carType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_dialog_select_carType.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        resultLv = (ListView4ScrollView) findViewById(R.id.xlv);
        carTypeData = new ArrayList<>();
        carTypeAdapter = new CarTypeAdapter(this, carTypeData);
        resultLv.setAdapter(carTypeAdapter);
        // Builds a CarModel from the tapped bean and hands it to the EPC data screen. Only some
        // fields go through parseEmpty; the others are passed as they are.
        resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IdentifyResultActivity.this, SelectCarEPCDataActivity.class);
                CarTypeBean carTypeBean = carTypeData.get(position);
                CarModel carModel = new CarModel(carTypeBean.vehicleuuid, carTypeBean.vehicledesc,
                        carTypeBean.servicestypecy, carTypeBean.servicestypejx, carTypeBean.servicestypesg,
                        carTypeBean.servicestypeby, carTypeBean.vin, StringUtil.parseEmpty(carTypeBean.bom_table_suffix),
                        StringUtil.parseEmpty(carTypeBean.bom_main_key_uuid), StringUtil.parseEmpty(carTypeBean.brandname),
                        StringUtil.parseEmpty(carTypeBean.brandid), StringUtil.parseEmpty(carTypeBean.branduuid),
                        StringUtil.parseEmpty(carTypeBean.defaultimage));
                intent.putExtra("carModel", carModel);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


        gv_VIN = (GridView) findViewById(R.id.gv_VIN);
        img_copy = (ImageView) findViewById(R.id.img_copy);
        img_paste = (ImageView) findViewById(R.id.img_paste);
        img_copy.setOnClickListener(this);
        img_paste.setOnClickListener(this);
        identifyResultAdapter = new IdentifyResultAdapter(this, listGv);
        gv_VIN.setAdapter(identifyResultAdapter);
        gv_VIN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped cell before redrawing, so the adapter highlights it. Later
                // keyboard callbacks edit this cell.
                selectPosition = position;
                identifyResultAdapter.notifyDataSetChanged();


                // 键盘挂在整个界面的根视图上
                KeyVINRequestResult.getInstence().setKeyVINRequestResult(IdentifyResultActivity.this, 0,
                        IdentifyResultActivity.this.view,
                        new KeyVINRequestResult.GetKeyVINRequestResult() {

                            @Override
                            public void sucess(int resultPosition, String message) {
                                // Callback codes keep the cursor within 0..16. Deleting clears the
                                // current cell and steps left. Typing fills the cell and steps
                                // right, so at cell 16 each new key overwrites cell 16. Codes 5
                                // and 6 only move the cursor.
                                switch (resultPosition) {
                                    case 2://点击删除按钮 回调
                                        listGv[selectPosition] = " ";
                                        if (selectPosition > 0) {
                                            selectPosition--;
                                        }
                                        break;
                                    case 3: //点击键盘 回调
                                        listGv[selectPosition] = message;
                                        if (selectPosition < 16) {
                                            selectPosition++;
                                        }
                                        break;
                                    case 4: //点击隐藏键盘 回调
                                        // Hiding the keyboard checks the VIN: spaces are removed
                                        // and the rest counted. A count of 0 shows the empty
                                        // message, 17 queries again, and anything else, for
                                        // example 15 letters with 2 blanks, shows the invalid-VIN
                                        // message.
                                        StringBuffer sb = new StringBuffer();
                                        for (int i = 0; i < listGv.length; i++) {
                                            sb.append(listGv[i]);
                                        }
                                        if (sb.toString().replace(" ", "").length() == 0) {
                                            //未输入
                                            ToastUtil.showToast("VIN码不能为空");
                                            break;
                                        }
                                        if (sb.toString().replace(" ", "").length() == 17) {
                                            // 输入正确
                                            reLoad();
                                        } else {
                                            //输入不正确
                                            ToastUtil.showToast("请输入正确VIN码");
                                        }
                                        break;
                                    case 5: // item向左移动的点击事件回调
                                        if (selectPosition > 0) {
                                            selectPosition--;
                                        }
                                        break;
                                    case 6:  //item向右移动的点击事件回调
                                        if (selectPosition < 16) {
                                            selectPosition++;
                                        }
                                        break;
                                }
                                // Redraws after every code so the highlight and the cell text
                                // follow the change.
                                identifyResultAdapter.notifyDataSetChanged();
                            }
                        });
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                jumpCamera();
                break;
            case R.id.tv_submit://重新拍摄
                jumpCamera();
                break;
            case com.mj_library.R.id.tv_ok://重新搜索
                // Same check as the keyboard hide: an empty grid and a partly filled grid are
                // rejected.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < listGv.length; i++) {
                    sb.append(listGv[i]);
                }
                if (sb.toString().replace(" ", "").length() == 0) {
                    //未输入
                    ToastUtil.showToast("VIN码不能为空");
                    break;
                }
                if (sb.toString().replace(" ", "").length() == 17) {
                    // 输入正确
                    if (isButtonClick) {
                        isButtonClick = false;
                        reLoad();
                    } else {
                        showLoadDialog();
                    }
                } else {
                    //输入不正确
                    ToastUtil.showToast("请输入正确VIN码");
                }
                break;
            case R.id.tv_dialog_select_carType:  //自助配车
                startActivity(new Intent(IdentifyResultActivity.this, EPCActivity.class));
                break;
            case R.id.img_copy: //复制
                // Copies all 17 cells including blank spaces, so the copied text is always 17
                // characters long. setIsVisible then enables paste, since the clipboard now holds
                // text.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                MyToastColorUtils.showBlueBgUtils(this, "复制成功");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < listGv.length; i++) {
                    stringBuffer.append(listGv[i]);
                }
                cm.setText(stringBuffer.toString());
                setIsVisible();
                break;
            case R.id.img_paste:  //粘贴
                // Fills the cells the same way initData does. If the clipboard text is null, vin
                // stays "" and all 17 cells become blanks.
                if (isClick) {
                    ClipboardManager cmp = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    String vin = "";
                    if (cmp.getText() != null) {
                        vin = cmp.getText().toString();
                    }
                    if (vin.length() > 17) {
                        vin = vin.substring(0, 17);
                    }
                    for (int n = 0; n < vin.length(); n++) {
                        listGv[n] = vin.substring(n, n + 1);
                    }
                    for (int n = vin.length(); n < 17; n++) {
                        listGv[n] = " ";
                    }
                    identifyResultAdapter.notifyDataSetChanged();
                    MyToastColorUtils.showBlueBgUtils(this, "粘贴成功");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //判断剪切板是否有vin码
    public void setIsVisible() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String vinResult = "";
        if (cm.getText() != null) {
            vinResult = cm.getText().toString();
        }
        if (!StringUtil.isEmpty(vinResult)) {//有vin码
            if (img_paste != null) {
                img_paste.setBackgroundResource(R.mipmap.niantie);
                isClick = true;
            }
        } else {//没有vin码
            if (img_paste != null) {
                img_paste.setBackgroundResource(R.mipmap.niantiehui);
                isClick = false;
            }
        }
    }

    /**
     * Both branches finish this screen after opening a camera. Only the "isVIN" path checks for
     * camera and storage permissions first.
     */
    private void jumpCamera() { //跳转拍照
        if (getIntent().hasExtra("isVIN")) {
            final Intent[] intent = new Intent[1];
            final int[] sucessTT = {0};
            PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionManger.HasPermissionListener() {

                        @Override
                        public void onHasPermission(String permission) {
                            // The counter lets only the first permission callback open the camera
                            // and finish, so further callbacks do not open it a second time.
                            sucessTT[0]++;
                            if (sucessTT[0] == 1) {
                                intent[0] = new Intent(IdentifyResultActivity.this, CameraActivity.class);
                                startActivity(intent[0]);
                                finish();
                            }
                        }
                    });
        } else {
            final Intent[] intent = new Intent[1];
            // Without "isVIN", the passport reader camera opens straight away, with no permission
            // check.
            intent[0] = new Intent(IdentifyResultActivity.this, com.kernal.passportreader.sdk.CameraActivity.class);
            startActivity(intent[0]);
            finish();
        }
    }

    private boolean isButtonClick = true;

    /**
     * isNeedDialog shows the loading overlay and hides the no-data view. When isLoadMore is false,
     * the results replace the list instead of being appended. reLoad always calls this with false
     * and true.
     */
    private void matchVIN(final boolean isLoadMore, final boolean isNeedDialog) {
        if (isNeedDialog) {
            view_loading.setVisibility(View.VISIBLE);
            rl_load.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
        } else {
            view_loading.setVisibility(View.GONE);
        }
        Paramats params = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < listGv.length; i++) {
            sb.append(listGv[i]);
        }
        // Sends the joined cells including blank spaces. A grid started from a 7-character VIN
        // sends those 7 characters followed by 10 spaces.
        params.setParameter("vin", sb.toString());
        params.setParameter("ip", CommonUtil.getIPAddress(this));
        params.setParameter("userid", mUser.userid);
        params.setParameter("rentid", mUser.rentid);
        // Adds the source tag only if one is stored in the app context.
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            params.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }
        OnHttpListener listener = new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                isButtonClick = true;
                MobclickAgent.onEvent(IdentifyResultActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(IdentifyResultActivity.this, "epc_vin_discern", "epc_vin_discern", 1, UmengparameterUtils
                        .setParameter());
                rl_load.setVisibility(View.GONE);
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                ArrayList<CarTypeBean> costListBean = returnValue.getPersons("table", CarTypeBean.class);
                // Any non-empty table hides the overlay and fills the list. When the table is
                // empty on a load-more call, the list is left as it is.
                if (costListBean != null && costListBean.size() > 0) {//有数据
                    view_loading.setVisibility(View.GONE);
                    if (!isLoadMore) {
                        carTypeData.clear();
                    }
                    carTypeData.addAll(costListBean);
                    carTypeAdapter.notifyDataSetChanged();
                } else {//没有数据
                    if (!isLoadMore) {//不加载
                        rl_no_data.setVisibility(View.VISIBLE);
                        carTypeData.clear();
                        carTypeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errStr) {
                isButtonClick = true;
                // On failure a fresh query clears the list and shows the no-data view. In every
                // case the loading view is hidden.
                if (!isLoadMore) {//不加载
                    rl_no_data.setVisibility(View.VISIBLE);
                    carTypeData.clear();
                    carTypeAdapter.notifyDataSetChanged();
                }
                rl_load.setVisibility(View.GONE);
            }

            @Override
            public void onRequestPrepared() {
                isButtonClick = true;
            }

        };

        ApiCaller2 apiCaller = new ApiCaller2(listener);
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, this, false);
    }

    /**
     * Hides the keyboard grid if it has been created, then starts a fresh query with the loading
     * overlay.
     */
    public void reLoad() {
        if (KeyVINRequestResult.getInstence().lr_gv != null) {
            KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
        }
        matchVIN(false, true);
    }

    @Override
    public void onBackPressed() {
        jumpCamera();
    }

    @Override
    protected void onDestroy() {
        // Deletes media store rows whose DATA column equals the photo path. It then sends a media
        // scan broadcast for the same file so the gallery updates.
        if (!StringUtil.isEmpty(pic)) {
            // 删除图片
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            getContentResolver().delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{pic});
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(pic)));
            sendBroadcast(intent);

        }
        super.onDestroy();
    }
}
