/*
 * Lets the user correct the vehicle model attached to an incoming CarModel. Brand and series are
 * picked through search dialogs, displacement, gearbox and model year from three grids, and photos
 * are attached to four fixed slots. Picking a series asks the server for that series' years,
 * engines, gears and current configuration, and setYearOrDatas turns the reply into the three
 * option lists held in `maps` and preselects the matching entries. On save, getHttpImageUrl and
 * AddUserPhotoCallback upload the filled photo slots one at a time in slot order, advancing
 * nowSelectPag. When that index reaches 4, saveErrorUser posts the correction with the uploaded
 * image records as JSON.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.bm.library.PhotoView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.ErrorMessageModel;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.MyGridView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.adapt.ErrorMessageAdapter;
import com.synetec.handscannerupdate.market.adapt.ErrorUserAdapter;
import com.synetec.handscannerupdate.mymodle.ErrorUserPicInfoModel;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型纠错
 */
public class ErrorUserActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    TextView title;
    TextView tv_brand;
    TextView tv_carType;
    /**
     * The rl_carTypeError and rl_picError rows make these two boxes act as a pair. saveErrorUser
     * sends errType "0" when ck_carTypeError is checked and "1" otherwise.
     */
    CheckBox ck_carTypeError;
    CheckBox ck_picError;

    ImageView img_displacement;
    ImageView img_year;
    MyGridView gv_displacement;
    MyGridView gv_gearBox;
    MyGridView gv_year;
    /**
     * All three adapters read the shared `maps`, each through its own key: "type1" for
     * displacement, "type2" for gearbox and "type3" for year.
     */
    ErrorMessageAdapter errorMessageAdapter_displacement;
    ErrorMessageAdapter errorMessageAdapter_gearBox;
    ErrorMessageAdapter errorMessageAdapter_year;

    TextView tv_allCarName;
    EditText et_linkman;
    EditText et_linkTel;

    /**
     * Shows the four photo slots held in mList. A tap previews a slot's photo and a long press
     * replaces it.
     */
    ListView4ScrollView lv4;
    ErrorUserAdapter errorUserAdapter;
    TextView tv_vin;

    /**
     * Popup shown on a long press, offering camera capture or album selection for the slot that
     * was pressed.
     */
    public SelectPicPopupWindow03 menuWindow03;
    /**
     * Keys are "type1" (engines/displacement), "type2" (gears) and "type3" (years). The only puts
     * store listTemp1, listTemp2 and listTemp3 themselves, so editing a list taken from this map
     * edits the matching listTemp list.
     */
    public Map<String, List<ErrorMessageModel>> maps = new HashMap<>();
    /**
     * These three lists are cleared and refilled in place by setYearOrDatas rather than replaced,
     * so `maps` and the adapters keep pointing at the same objects.
     */
    List<ErrorMessageModel> listTemp1 = new ArrayList<>();
    List<ErrorMessageModel> listTemp2 = new ArrayList<>();
    List<ErrorMessageModel> listTemp3 = new ArrayList<>();
    /**
     * Declared as Object but filled only with ErrorUserPicInfoModel by setDatas, four entries in a
     * fixed slot order. Every reader casts each element back.
     */
    List<Object> mList = new ArrayList<>();

    /**
     * Image records built from upload responses, in upload order. saveErrorUser serializes them as
     * imgJson, and a failed upload clears them.
     */
    List<ErrorUserPicInfoModel> mListHttp = new ArrayList<>();
    /**
     * Target file for camera capture, set when "拍照" is chosen and read back when the result for
     * request code 1 arrives.
     */
    public File photoFile;
    /**
     * Path most recently chosen for a slot. If a gallery URI cannot be resolved, it keeps its
     * previous value.
     */
    public String fileName = "";

    /**
     * Read from the "carModel" intent extra. initView and setDatas dereference it, so the activity
     * expects the extra to be present.
     */
    CarModel carModel;
    /**
     * The current brand and series selection. Choosing or clearing a brand empties the series
     * fields, and a free-typed series name has no id or UUID.
     */
    public String brandId = "";
    public String brandUUID = "";
    public String brandName = "";
    public String carId = "";
    public String carUUID = "";
    public String carName = "";
    /**
     * Text of the chosen displacement, gearbox and year. An empty string means nothing is chosen,
     * and all three must be non-empty before saving.
     */
    public String str_displacement = "";
    public String str_gearBox = "";
    public String str_year = "";
    /**
     * Taken from the chosen brand and sent as correctBomTable.
     */
    public String bom_table_suffix = "";
    /**
     * Index of the next photo slot to upload. It starts at 0, is advanced past empty and uploaded
     * slots, and is reset to 0 only when an upload fails.
     */
    public int nowSelectPag;//当前图片选择的位置
    /**
     * False while an upload/save chain is running. A save click then only re-shows the loading
     * dialog instead of starting a second chain.
     */
    private boolean isButtonClick = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_user);
        // Must be read before initView, because initView and setDatas read vin, brand and series
        // from it straight away.
        carModel = (CarModel) getIntent().getSerializableExtra("carModel");


        initView();

    }

    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("车型纠错");
        tv_vin = (TextView) findViewById(R.id.tv_vin);
        // Shows the placeholder "暂无数据" when the model carries no VIN.
        tv_vin.setText(StringUtil.isEmpty(carModel.vin)?"暂无数据":carModel.vin);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_carType = (TextView) findViewById(R.id.tv_carType);
        ck_carTypeError = (CheckBox) findViewById(R.id.ck_carTypeError);
        ck_picError = (CheckBox) findViewById(R.id.ck_picError);

        gv_displacement = (MyGridView) findViewById(R.id.gv_displacement);
        gv_gearBox = (MyGridView) findViewById(R.id.gv_gearBox);
        gv_year = (MyGridView) findViewById(R.id.gv_year);

        img_displacement = (ImageView) findViewById(R.id.img_displacement);
        img_year= (ImageView) findViewById(R.id.img_year);
        img_displacement.setOnClickListener(this);
        img_year.setOnClickListener(this);

        tv_allCarName = (TextView) findViewById(R.id.tv_allCarName);
        et_linkman = (EditText) findViewById(R.id.et_linkman);
        et_linkTel = (EditText) findViewById(R.id.et_linkTel);

        lv4 = (ListView4ScrollView) findViewById(R.id.lv4);
        // This activity is the single item listener for the photo list and all three grids.
        // onItemClick tells them apart by comparing the parent view.
        lv4.setOnItemClickListener(this);
        lv4.setOnItemLongClickListener(this);

        gv_displacement.setOnItemClickListener(this);
        gv_gearBox.setOnItemClickListener(this);
        gv_year.setOnItemClickListener(this);
        // rl_search acts as the save action here: the title-bar label below is changed to "保存" and
        // the search icon is hidden.
        findViewById(R.id.rl_search).setOnClickListener(this);
        ((TextView) findViewById(R.id.amend)).setText("保存");
        findViewById(R.id.img_search).setVisibility(View.GONE);
        findViewById(R.id.amend).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_brand).setOnClickListener(this);
        findViewById(R.id.tv_carType).setOnClickListener(this);
        findViewById(R.id.img_brand).setOnClickListener(this);
        findViewById(R.id.img_carType).setOnClickListener(this);
        findViewById(R.id.rl_carTypeError).setOnClickListener(this);
        findViewById(R.id.rl_picError).setOnClickListener(this);

        errorUserAdapter = new ErrorUserAdapter(this, mList);
        lv4.setAdapter(errorUserAdapter);

        // Runs before the grid adapters exist. It fills `maps` with empty engine and year lists
        // and the six default gearbox options, and its adapter null checks are what make this
        // early call possible.
        setYearOrDatas(null,null,null,null);

        errorMessageAdapter_displacement = new ErrorMessageAdapter(this, maps, "type1");
        gv_displacement.setAdapter(errorMessageAdapter_displacement);

        errorMessageAdapter_gearBox = new ErrorMessageAdapter(this, maps, "type2");
        gv_gearBox.setAdapter(errorMessageAdapter_gearBox);

        errorMessageAdapter_year = new ErrorMessageAdapter(this, maps, "type3");
        gv_year.setAdapter(errorMessageAdapter_year);

        // setDatas may start the network fetch for the incoming series. setallCarName then builds
        // the summary line from whatever is set so far.
        setDatas();
        setallCarName();
    }
    /**
     * Builds the four photo slots in a fixed order: front of car, rear of car, licence/nameplate,
     * centre console. AddUserPhotoCallback maps each slot index to a type code, so reordering
     * these cases changes what each uploaded photo is filed as.
     */
    public void setDatas(){
        for (int i=0;i<4;i++){
            ErrorUserPicInfoModel m = new ErrorUserPicInfoModel();
            switch (i){
                case 0:
                    m.topInfo = "车头照片";
                    m.bottomInfo = "请在车头拍摄车头位置整体照";
                    // An empty img_url marks the slot as unfilled. The submit check and the upload
                    // loop both skip such slots.
                    m.img_url="";
                    break;
                case 1:
                    m.topInfo = "车尾照片";
                    m.bottomInfo = "请在车尾拍摄车尾位置整体照";
                    m.img_url="";
                    break;
                case 2:
                    m.topInfo = "行驶证/车辆铭牌照片";
                    m.bottomInfo = "拍摄时请勿遮挡任何信息";
                    m.img_url="";
                    break;
                case 3:
                    m.topInfo = "中控照片";
                    m.bottomInfo = "请在后座拍摄中控位置整体照";
                    m.img_url="";
                    break;
            }
            mList.add(m);
        }

        // Seeds the brand and series fields and labels from the incoming CarModel, so the screen
        // starts from the model being corrected.
        tv_brand.setText(StringUtil.parseEmpty(carModel.brandname));
        brandName = StringUtil.parseEmpty(carModel.brandname);
        brandId = StringUtil.parseEmpty(carModel.brandid);
        brandUUID= StringUtil.parseEmpty(carModel.branduuid);
        bom_table_suffix = StringUtil.parseEmpty(carModel.bom_table_suffix);
        tv_carType.setText(StringUtil.parseEmpty(carModel.carTypeName));
        carName= StringUtil.parseEmpty(carModel.carTypeName);
        carId = StringUtil.parseEmpty(carModel.carTypeID);
        carUUID = StringUtil.parseEmpty(carModel.carTypeUUID);
        // The server is queried only when a series UUID is present. Otherwise the grids keep the
        // empty and default lists from initView.
        if(StringUtil.isEmpty(carUUID)==false){
            setIsClickYear(false);
            getYearOrInfo(carUUID,carId);
        }
    }
    /**
     * Rebuilds the three option lists from the server tables and preselects the entries named in
     * the first carinfo row. A null or empty table yields an empty list, except gears, which fall
     * back to six fixed transmission types. Every caller that passes nulls uses this to reset the
     * grids.
     */
    public void setYearOrDatas(List<Map<String,Object>> years,List<Map<String,Object>> engines,List<Map<String,Object>> gears
        ,List<Map<String,Object>> carinfos){
        // Cleared in place because `maps` and the three adapters hold these exact list objects.
        listTemp1.clear();
        listTemp2.clear();
        listTemp3.clear();
         if(years!=null&&years.size()!=0){
             for (int j=0;j<years.size();j++){
                 ErrorMessageModel m = new ErrorMessageModel();
                 // Rows whose yearname is empty are skipped, so the list can be shorter than the
                 // table. The same applies to engines and gears.
                 if(StringUtil.isEmpty(years.get(j).get("yearname"))==false) {
                     m.Message = StringUtil.isEmpty(years.get(j).get("yearname")) ? "" : years.get(j).get("yearname").toString();
                     listTemp3.add(m);
                 }
             }
         }
        if(engines!=null&&engines.size()!=0){
            for (int j=0;j<engines.size();j++){
                ErrorMessageModel m = new ErrorMessageModel();
                if(StringUtil.isEmpty(engines.get(j).get("enginename"))==false) {
                    m.Message = StringUtil.isEmpty(engines.get(j).get("enginename")) ? "" : engines.get(j).get("enginename").toString();
                    listTemp1.add(m);
                }
            }
        }
        // Fewer than two gear rows is treated as no gear data. For example, a gears table with one
        // row "CVT" produces the six defaults, not a one-entry list.
        if(gears!=null&&gears.size()>=2){
            for (int j=0;j<gears.size();j++){
                ErrorMessageModel m = new ErrorMessageModel();
                if(StringUtil.isEmpty(gears.get(j).get("gearname"))==false) {
                    m.Message = StringUtil.isEmpty(gears.get(j).get("gearname")) ? "" : gears.get(j).get("gearname").toString();
                    listTemp2.add(m);
                }
            }
        }else{
            for(int k=0;k<6;k++){
                switch(k){
                    case 0:
                        ErrorMessageModel modelAT = new ErrorMessageModel();
                        modelAT.Message="AT";
                        listTemp2.add(modelAT);
                        break;
                    case 1:
                        ErrorMessageModel modelAMT = new ErrorMessageModel();
                        modelAMT.Message="AMT";
                        listTemp2.add(modelAMT);
                        break;
                    case 2:
                        ErrorMessageModel modelDCT = new ErrorMessageModel();
                        modelDCT.Message="DCT/DSG";
                        listTemp2.add(modelDCT);
                        break;
                    case 3:
                        ErrorMessageModel modelMT = new ErrorMessageModel();
                        modelMT.Message="MT";
                        listTemp2.add(modelMT);
                        break;
                    case 4:
                        ErrorMessageModel modelCVT = new ErrorMessageModel();
                        modelCVT.Message="CVT";
                        listTemp2.add(modelCVT);
                        break;
                    case 5:
                        ErrorMessageModel modeldudu = new ErrorMessageModel();
                        modeldudu.Message="固定齿比";
                        listTemp2.add(modeldudu);
                        break;
                }
            }
        }
        // Re-putting the same list objects keeps the keys pointing at the refreshed contents.
        maps.put("type1", listTemp1);
        maps.put("type2", listTemp2);
        maps.put("type3", listTemp3);
        String c_engines="";
        String c_years="";
        String c_gears="";
        // All three choices are cleared first, so nothing chosen for a previous series survives.
        // Only values matched against carinfo below are restored.
        str_displacement = "";
        str_gearBox = "";
        str_year = "";
        //根据getuuid获取到的carinfo的数据来筛选
        if(carinfos!=null&&carinfos.size()!=0){
            c_engines = carinfos.get(0).get("engine_name")==null?"":carinfos.get(0).get("engine_name").toString();
            c_years =carinfos.get(0).get("year_name")==null?"":carinfos.get(0).get("year_name").toString();
            c_gears = carinfos.get(0).get("gear_name")==null?"":carinfos.get(0).get("gear_name").toString();
        }
        // Each list entry is compared with the carinfo value. If the engines are ["1.5L", "2.0T"]
        // and engine_name is "2.0T", the second entry is flagged and str_displacement becomes
        // "2.0T". With duplicate names, every match is flagged and the last one wins the string.
        for(int i=0;i<listTemp1.size();i++){
            if(StringUtil.isSame(listTemp1.get(i).Message,c_engines)){
                listTemp1.get(i).isSelectPosition=true;
                str_displacement = listTemp1.get(i).Message;
            }else{
                listTemp1.get(i).isSelectPosition=false;
            }
        }
        for(int i=0;i<listTemp2.size();i++){
            if(StringUtil.isSame(listTemp2.get(i).Message,c_gears)){
                listTemp2.get(i).isSelectPosition=true;
                str_gearBox = listTemp2.get(i).Message;
            }else{
                listTemp2.get(i).isSelectPosition=false;
            }
        }
        for(int i=0;i<listTemp3.size();i++){
            if(StringUtil.isSame(listTemp3.get(i).Message,c_years)){
                listTemp3.get(i).isSelectPosition=true;
                str_year = listTemp3.get(i).Message;
            }else{
                listTemp3.get(i).isSelectPosition=false;
            }
        }

        // Null checks let the first call from initView run before the adapters are created.
        if(errorMessageAdapter_displacement!=null)
            errorMessageAdapter_displacement.notifyDataSetChanged();
        if(errorMessageAdapter_gearBox!=null)
            errorMessageAdapter_gearBox.notifyDataSetChanged();
        if(errorMessageAdapter_year!=null)
            errorMessageAdapter_year.notifyDataSetChanged();
        // Refreshes the summary line, because the three choices may have changed.
        setallCarName();
    }
    @Override
    public void onClick(View v) {
        // Dispatches every plain click. Branches that return early record the click tracking
        // themselves, because they skip the shared tracking call at the end.
        switch (v.getId()){
            case R.id.rl_search:
                // Brand and series are checked through their displayed text, the three options
                // through the str_ fields. The contact name and phone are not required.
                if(StringUtil.isEmpty(tv_brand.getText().toString())||
                        StringUtil.isEmpty(tv_carType.getText().toString())||
                        StringUtil.isEmpty(str_displacement)||
                        StringUtil.isEmpty(str_gearBox)||
                        StringUtil.isEmpty(str_year)){
                    ToastUtil.showToast("品牌、车系、排量、变数箱、年款都是必填项!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // First click of a chain: it clears the guard and needs at least one filled photo
                // slot before uploading.
                if(isButtonClick){
                    isButtonClick = false;
                    boolean isSelectImage = false;
                    for(int i=0;i<mList.size();i++){
                        if(StringUtil.isEmpty(((ErrorUserPicInfoModel)mList.get(i)).img_url)==false){
                            isSelectImage = true;
                            break;
                        }
                    }
                    if(isSelectImage){
                        // Starts at nowSelectPag. After a failed save the index is still 4 and
                        // mListHttp still holds the uploaded records, so the next submit skips
                        // uploading and goes straight to saveErrorUser.
                        getHttpImageUrl();
                    }else{
                        isButtonClick = true;
                        ToastUtil.showToast("至少上传一张图片!");
                    }
                }else{
                    showLoadDialog();
                }
                break;
            case R.id.img_brand:
            case R.id.tv_brand:
                // The brand search dialog and mListSearch come from BaseActivity. Picking a brand
                // resets the series and all three grids, since those belong to the old brand.
                showCustomDialog(0, brandName, 72, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        // The dialog is dismissed only while the activity is still alive.
                        if ((mfuzzyQueryDialog != null) && (!isFinishing()))
                        {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // mListSearch is indexed by the clicked position. The row must carry name,
                        // id, uuid and bom_table_suffix, because toString is called on each.
                        Map m = mListSearch.get(posiontion);
                        brandName = StringUtil.parseEmpty(m.get("name").toString());
                        brandId = StringUtil.parseEmpty(m.get("id").toString());
                        brandUUID = StringUtil.parseEmpty(m.get("uuid").toString());
                        bom_table_suffix = StringUtil.parseEmpty(m.get("bom_table_suffix").toString());

                        tv_brand.setText(brandName);
                        carId = "";
                        carUUID = "";
                        carName = "";
                        tv_carType.setText(carName);
                        setYearOrDatas(null,null,null,null);
                        setallCarName();
                    }

                    // Clearing the brand clears everything that depends on it, including the
                    // series and the option grids.
                    @Override
                    public void noValueListenener() {
                        brandName = "";
                        brandId = "";
                        brandUUID = "";
                        bom_table_suffix = "";

                        tv_brand.setText(brandName);
                        carId = "";
                        carUUID = "";
                        carName = "";
                        tv_carType.setText(carName);
                        setYearOrDatas(null,null,null,null);
                        setallCarName();
                    }
                });
                break;
            case R.id.img_carType:
            case R.id.tv_carType:
                // A series search needs a brand. Its query string joins the current series name
                // and the brand id with ",,,".
                if(StringUtil.isEmpty(brandName)) {
                    ToastUtil.showToast("请先选择品牌!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showCustomDialog(0, carName+",,,"+brandId, 73, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String carStr) {
                        // A free-typed series name has no id or UUID, so no server lookup is made
                        // and the grids go back to empty and default lists.
                        carName = carStr;
                        carId = "";
                        carUUID = "";
                        tv_carType.setText(carName);
                        setallCarName();
                        setYearOrDatas(null,null,null,null);
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if ((mfuzzyQueryDialog != null) && (!isFinishing()))
                        {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map m = mListSearch.get(posiontion);
                        // A series picked from the results fetches its years, engines and gears
                        // through getYearOrInfo, whose callback rebuilds the grids.
                        carName = StringUtil.parseEmpty(m.get("name").toString());
                        carId = StringUtil.parseEmpty(m.get("id").toString());
                        carUUID = StringUtil.parseEmpty(m.get("uuid").toString());
                        tv_carType.setText(carName);
                        setallCarName();
                        setIsClickYear(false);
                        getYearOrInfo(carUUID, carId);
                    }

                    @Override
                    public void noValueListenener() {
                        carName = "";
                        carId = "";
                        carUUID = "";
                        tv_carType.setText(carName);
                        setallCarName();
                        setYearOrDatas(null,null,null,null);
                    }
                });
                break;
            case R.id.rl_carTypeError:
                // The two rows act as radio buttons: checking one unchecks the other.
                ck_carTypeError.setChecked(true);
                ck_picError.setChecked(false);
                break;
            case R.id.rl_picError:
                ck_carTypeError.setChecked(false);
                ck_picError.setChecked(true);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_displacement://新增排量
                // Tag 2 opens the add-displacement dialog and tag 1 the add-year dialog.
                // onclickView treats any tag other than 1 as displacement.
                createDialog(2);
                break;
            case R.id.img_year://新增年款
                createDialog(1);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public void createDialog(int tag){
        // The dialog is shown first, then its views are wired and its window is sized to 80% of
        // the screen width, e.g. 1080 px wide gives 864 px.
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogLayout = factory.inflate(R.layout.dialog_error_year,
                null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        // Skipped when the activity is finishing, so it never shows on a dying window.
        if (!isFinishing()) {
            dialog.show();
        }
        onclickView(dialogLayout, dialog, tag);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        int defaultDisplayWidth = defaultDisplay.getWidth();
        attributes.width = (int) (((double) defaultDisplayWidth) * 0.8);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.anim_popup_dir);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(attributes);
        dialog.setCancelable(true);
    }
    /**
     * Unit chosen for a new displacement: 1 appends "L" and 2 appends "T". The displacement dialog
     * resets it to 1 each time it opens; the year dialog leaves it alone.
     */
    int pag;
    public void onclickView(View dialogLayout, final Dialog dialog, final int tag) {
        if (dialog != null) {
            // Forces the soft keyboard open so the user can type the new value straight away.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        TextView tvName = (TextView) dialogLayout.findViewById(R.id.tv_name);
        final EditText et_error = (EditText) dialogLayout.findViewById(R.id.et_error);
        LinearLayout lr_LOrLT = (LinearLayout) dialogLayout.findViewById(R.id.lr_LOrLT);
        final TextView tv_L = (TextView) dialogLayout.findViewById(R.id.tv_L);
        final TextView tv_LT = (TextView) dialogLayout.findViewById(R.id.tv_LT);
        TextView tv_cancel = (TextView) dialogLayout.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) dialogLayout.findViewById(R.id.tv_ok);
        // The year dialog hides the L/T selector. The displacement dialog shows it with L
        // preselected, matching pag = 1.
        if(tag==1){
            tvName.setText("新增年款");
            lr_LOrLT.setVisibility(View.GONE);
        }else{
            tvName.setText("新增排量");
            lr_LOrLT.setVisibility(View.VISIBLE);
            tv_L.setBackgroundResource(R.drawable.textround_dan_blue);
            tv_L.setTextColor(getResources().getColor(R.color.white));
            tv_LT.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_LT.setTextColor(getResources().getColor(R.color.color_huise));
            pag=1;
        }
        // The two unit buttons swap highlight styles and set pag, which setYearOrNums reads when
        // building the value.
        tv_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_L.setBackgroundResource(R.drawable.textround_dan_blue);
                tv_L.setTextColor(getResources().getColor(R.color.white));
                tv_LT.setBackgroundResource(R.drawable.textround_gray_f2);
                tv_LT.setTextColor(getResources().getColor(R.color.color_huise));
                pag=1;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_LT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_L.setBackgroundResource(R.drawable.textround_gray_f2);
                tv_L.setTextColor(getResources().getColor(R.color.color_huise));
                tv_LT.setBackgroundResource(R.drawable.textround_dan_blue);
                tv_LT.setTextColor(getResources().getColor(R.color.white));
                pag=2;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected and the dialog stays open.
                if(StringUtil.isEmpty(et_error.getText().toString())){
                    ToastUtil.showToast("还未输入任何的内容");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setYearOrNums(tag,et_error.getText().toString());
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
   /**
    * Puts a user-typed year (tag 1) or displacement at the top of its list and selects it. If the
    * same text is already there, that entry is selected instead and "已存在" is shown. For example,
    * "1.6" with T chosen becomes "1.6T". Added entries are lost the next time setYearOrDatas
    * clears the lists.
    */
   public void setYearOrNums(int tag,String etStr){
       if(tag==1){
           ErrorMessageModel m = new ErrorMessageModel();
           m.Message=etStr;
           // The else branch covers an empty list. Both branches select the new entry at index 0
           // so it appears first.
           if(maps.get("type3")!=null&&maps.get("type3").size()>0){

               for(int i=0;i<maps.get("type3").size();i++){
                   if(StringUtil.isSame(maps.get("type3").get(i).Message,m.Message)){
                       ToastUtil.showToast("已存在");
                       str_year = maps.get("type3").get(i).Message;
                       maps.get("type3").get(i).isSelectPosition=true;
                       for(int j=0;j<maps.get("type3").size();j++){
                           if(j!=i){
                               maps.get("type3").get(j).isSelectPosition=false;
                           }
                       }
                       errorMessageAdapter_year.notifyDataSetChanged();
                       setallCarName();
                       // Returns early after selecting the existing entry, so the summary is
                       // refreshed here rather than by the final call.
                       return;
                   }
               }
               maps.get("type3").add(0, m);
               str_year = maps.get("type3").get(0).Message;
               maps.get("type3").get(0).isSelectPosition=true;
               for(int i=0;i<maps.get("type3").size();i++){
                   if(i!=0){
                       maps.get("type3").get(i).isSelectPosition=false;
                   }
               }
               errorMessageAdapter_year.notifyDataSetChanged();
           }else{
               maps.get("type3").add(0, m);
               str_year = maps.get("type3").get(0).Message;
               maps.get("type3").get(0).isSelectPosition=true;
               errorMessageAdapter_year.notifyDataSetChanged();
           }
       }else{
           // The unit suffix comes from pag, which was last set by the dialog's L/T buttons.
           ErrorMessageModel m = new ErrorMessageModel();
           if(pag==1){
               m.Message=etStr+"L";
           }else{
               m.Message=etStr+"T";
           }
           if(maps.get("type1")!=null&&maps.get("type1").size()>0){
               for(int i=0;i<maps.get("type1").size();i++){
                   if(StringUtil.isSame(maps.get("type1").get(i).Message,m.Message)){
                       ToastUtil.showToast("已存在");
                       str_displacement = maps.get("type1").get(i).Message;
                       maps.get("type1").get(i).isSelectPosition=true;
                       for(int j=0;j<maps.get("type1").size();j++){
                           if(j!=i){
                               maps.get("type1").get(j).isSelectPosition=false;
                           }
                       }
                       errorMessageAdapter_displacement.notifyDataSetChanged();
                       setallCarName();
                       return;
                   }
               }
               maps.get("type1").add(0, m);
               str_displacement = maps.get("type1").get(0).Message;
               maps.get("type1").get(0).isSelectPosition=true;
               for(int i=0;i<maps.get("type1").size();i++){
                   if(i!=0){
                       maps.get("type1").get(i).isSelectPosition=false;
                   }
               }
               errorMessageAdapter_displacement.notifyDataSetChanged();
           }else{
               maps.get("type1").add(0, m);
               str_displacement = maps.get("type1").get(0).Message;
               maps.get("type1").get(0).isSelectPosition=true;
               errorMessageAdapter_displacement.notifyDataSetChanged();
           }
       }
       setallCarName();

   }
    /**
     * 根据uuid和id获取年款等信息
     */
    public void getYearOrInfo(String carUUID,String carid) {
        // Both callback branches dismiss this loading dialog. The request names the action
        // GetCarConfigureBassInfo for the user's rentid and sends the series uuid and carid.
        showLoadDialog();
        Paramats pm = new Paramats("MainKeyAction.GetCarConfigureBassInfo", mUser.rentid);
        pm.setParameter("uuid", carUUID);
        pm.setParameter("carid", carid);
        new ApiCaller2(new GetYearOrInfo(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pm, this, false);
    }
    /**
     * Turns the response into the tables years, engines, gears and carinfo and hands them to
     * setYearOrDatas. On failure the grids are reset to empty and default lists, so options from a
     * previous series do not stay.
     */
    class GetYearOrInfo extends DefaultHttpCallback {

        public GetYearOrInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String,Object>> years = value.getDataTableFieldValue("years");
            List<Map<String,Object>> engines = value.getDataTableFieldValue("engines");
            List<Map<String,Object>> gears = value.getDataTableFieldValue("gears");
            List<Map<String,Object>> carinfos = value.getDataTableFieldValue("carinfo");
            setYearOrDatas(years,engines,gears,carinfos);

            setIsClickYear(true);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            setYearOrDatas(null,null,null,null);
            setIsClickYear(true);
        }
    }

    /**
     * 批量获取网络图片的地址
     */
    public void getHttpImageUrl(){
        // Performs one step of the upload chain: it uploads at most one slot per call, and
        // AddUserPhotoCallback calls back in for the next slot.
        showLoadDialog("正在上传图片...");
        if(mUser!=null){
            try {
                int i = nowSelectPag;
                //跳过没有图片的位置
                for(i=nowSelectPag;i<mList.size();i++){
                    switch (((ErrorUserPicInfoModel) mList.get(i)).img_url) {
                        default:
                            break;
                        case "":
                            nowSelectPag++;
                            continue;
                    }

                    break;
                }
                // No filled slots remain, so the chain moves straight to the save request.
                // Continuing the example, after slot 2 uploads the index is 3, slot 3 is empty,
                // the index becomes 4 and saveErrorUser runs.
                if(nowSelectPag==4){
                    dismissLoadDialog();
                    saveErrorUser();
                    return;
                }

                if(StringUtil.isEmpty(((ErrorUserPicInfoModel)mList.get(nowSelectPag)).img_url)==false){
                    // The slot's path goes to ImageselectorUtils, whose callback receives the
                    // processed file, or null, that is then uploaded.
                    ImageselectorUtils.getInstence().lunBanPressTo(ErrorUserActivity.this,
                            ((ErrorUserPicInfoModel) mList.get(nowSelectPag)).img_url, new ImageselectorUtilsSucess() {
                        @Override
                        public void sucess(File file) {
                            // A null file ends the chain and re-enables submit. nowSelectPag still
                            // points at this slot, so a retry resumes here.
                            if(file==null){
                                isButtonClick = true;
                                dismissLoadDialog();
                                ToastUtil.showToast(ErrorUserActivity.this, "压缩文件不存在!");
                                return;
                            }
                            ApiCaller http = new ApiCaller(new AddUserPhotoCallback(getApplicationContext(),file));
                            String url = "";
                            Map<String, Object> params = new HashMap<String, Object>();
                            // With no ERP server URL configured, the upload endpoint is chosen by
                            // a StringUtil.isContain test on two literal host strings, and
                            // placeholder ids of "1" are sent. Otherwise the configured upload URL
                            // is used with the user's ids and token.
                            if(StringUtil.isEmpty(Constant.getErpServerUrl(ErrorUserActivity.this))){
                                if(StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")){
                                    url = "http://203.0.113.20:10005/ashx/UploadUserImage.ashx";
                                }else{
                                    url = "http://erp.server.example:10003/ashx/UploadUserImage.ashx";
                                }

                                params.put("userId", "1");
                                params.put("chainId", "1");
                                // The chain id is sent under both "chainId" and "chaind".
                                params.put("chaind", "1");
                                params.put("rentId", "1");
                            }else{
                                url = Constant.getUploadUrl(ErrorUserActivity.this);
                                params.put("userId", mUser.userid);
                                params.put("userToken", mUser.userToken);
                                params.put("chainId", mUser.chainid);
                                params.put("chaind", mUser.chainid);
                                params.put("rentId", mUser.rentid);
                            }
                            Log.e("qpy：网址===",url);

                            // The request is multipart: the text fields plus the file, sent under
                            // a field named after the file itself.
                            MultipartFormEntity entity = new MultipartFormEntity(url);
                            entity.setTextFields(params);
                            entity.setFileField(file);
                            entity.setFileFieldName(file.getName());

                            http.call(entity, ErrorUserActivity.this);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Keeps the processed file so it can be deleted once the upload finishes, whether it succeeds
     * or fails.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback{
        File file;

        public AddUserPhotoCallback(Context context,File file) {
            super(context);
            this.file = file;
        }

        @Override
        public void onRequestPrepared() {
            // Re-enables the submit guard as soon as the request is prepared.
            isButtonClick=true;
        }

        @Override
        public void onResponseSuccess(String result){
            isButtonClick=true;
            dismissLoadDialog();
            if(file!=null){
                file.delete();
            }
            ErrorUserPicInfoModel model = null;
            // Maps the slot just uploaded to the type code stored with the response body: slot 0
            // gives "4", 1 gives "3", 2 gives "0" and 3 gives "5". Any other index also gives "4".
            switch (nowSelectPag) {
                case 0:
                    model = new ErrorUserPicInfoModel("4",result);
                    break;
                case 1://车尾照片
                    model = new ErrorUserPicInfoModel("3",result);
                    break;
                case 2:
                    model = new ErrorUserPicInfoModel("0", result);
                    break;
                case 3:
                    model = new ErrorUserPicInfoModel("5", result);
                    break;
                default:
                    model = new ErrorUserPicInfoModel("4",result);
                    break;
            }
            mListHttp.add(model);
            // Moves past the uploaded slot. At 4 the chain saves; otherwise the next
            // getHttpImageUrl call skips any empty slots that follow.
            nowSelectPag++;
            if(nowSelectPag==4){
                saveErrorUser();
                return;
            }
            getHttpImageUrl();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick=true;
            dismissLoadDialog();
            if(file!=null){
                file.delete();
            }
            dismissLoadDialog();
            // A failure discards all progress: the index goes back to 0 and the uploaded records
            // are cleared, so the next submit uploads every filled slot again.
            nowSelectPag=0;
            mListHttp.clear();
            ToastUtil.showmToast(ErrorUserActivity.this, "图片上传失败,请重试", 1);
        }

    }
    /**
     * Builds the summary as brand, series, year with "年", displacement and gearbox, separated by
     * two spaces. Year "2018" gives "…  2018年  1.5T  CVT"; an empty year adds no "年".
     * saveErrorUser sends this text as correctCarName.
     */
    public void setallCarName(){
        tv_allCarName.setText(tv_brand.getText().toString()+"  "+tv_carType.getText().toString()+"  "+
                (StringUtil.isEmpty(str_year)?"":str_year+"年")
        +"  "+str_displacement+"  "+str_gearBox);
    }
    public void setIsClickYear(boolean isClick){
        img_year.setEnabled(true);
        img_displacement.setEnabled(true);
        img_year.setImageResource(R.mipmap.bilan);
        img_displacement.setImageResource(R.mipmap.bilan);
    }
    /**
     * 保存
     */
    public void saveErrorUser() {
        // Sends the correction under UploadCorrectCarModelInfo. It carries the original model's
        // uuid and VIN, the new brand, series and options, the contact fields, errType from the
        // checkbox pair, and imgJson, which is mListHttp serialized by fastjson. correctRemark is
        // always sent empty.
        showLoadDialog();
        Paramats pm = new Paramats("MainKeyAction.UploadCorrectCarModelInfo", mUser.rentid);
        pm.setParameter("companyId", mUser.xpartscompanyid);
        pm.setParameter("correctUuid", StringUtil.parseEmpty(carModel.uuid));
        pm.setParameter("correctBomTable", bom_table_suffix);
        pm.setParameter("correctCarName", tv_allCarName.getText().toString());
        pm.setParameter("correctRemark", "");
        pm.setParameter("vin", StringUtil.parseEmpty(carModel.vin));
        pm.setParameter("displacement", str_displacement);
        pm.setParameter("gearbox", str_gearBox);
        pm.setParameter("linkname", et_linkman.getText().toString());
        pm.setParameter("linkphone", et_linkTel.getText().toString());
        pm.setParameter("brandUUID",brandUUID);
        pm.setParameter("brandName", brandName);
        pm.setParameter("carUUID", carUUID);
        pm.setParameter("carName", carName);
        pm.setParameter("errType", ck_carTypeError.isChecked()?"0":"1");
        pm.setParameter("imgJson", JSON.toJSONString(mListHttp));
        new ApiCaller2(new SaveErrorUser(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pm, this, false);
    }
    /**
     * On success it records the "epc_error_save" event with the Umeng and Baidu statistics SDKs,
     * shows the server message and closes the screen, but only if the response parses to a
     * ReturnValue.
     */
    class SaveErrorUser extends DefaultHttpCallback{

        public SaveErrorUser(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            isButtonClick=true;
            MobclickAgent.onEvent(ErrorUserActivity.this, "epc_error_save", UmengparameterUtils.setParameter());
            StatService.onEvent(ErrorUserActivity.this, "epc_error_save", "epc_error_save", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
                finish();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed save keeps nowSelectPag and mListHttp as they are, so resubmitting reuses
            // the images already uploaded.
            isButtonClick=true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
        }
    }
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        if(parent==lv4){
            ErrorUserPicInfoModel model = (ErrorUserPicInfoModel) mList.get(position);
            if(StringUtil.isEmpty(model.img_url)==false){
                final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                LayoutInflater factory = LayoutInflater.from(this);
                final View dialogLayout = factory.inflate(R.layout.dialog_u_printstyle,
                        null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(dialogLayout);
                dialog.show();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                int height = defaultDisplay.getHeight();
                int height3 = (int) (((double) height)*0.8);
                int width1 = defaultDisplay.getWidth();
                int width3 = (int)(((double) width1)*1);
                attributes.height= height3;
                attributes.width=width3;
                dialog.getWindow().setAttributes(attributes);
                PhotoView image = (PhotoView) dialogLayout.findViewById(R.id.image);
                image.enable();
                // The bitmap is set only when the slot has one loaded.
                if (model.bt != null) {
                    image.setImageBitmap(model.bt);
                }
                //返回
                RelativeLayout rl_return = (RelativeLayout) dialogLayout.findViewById(R.id.rl_x);
                rl_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }else{
            if(parent==gv_displacement){
                // Single selection: the tapped position is flagged and every other entry is
                // unflagged, then the chosen text feeds the summary.
                for(int i=0;i<maps.get("type1").size();i++){
                    if(i==position){
                        maps.get("type1").get(i).isSelectPosition = true;
                        str_displacement = maps.get("type1").get(i).Message;
                    }else{
                        maps.get("type1").get(i).isSelectPosition = false;
                    }
                }
                errorMessageAdapter_displacement.notifyDataSetChanged();
            }else if(parent==gv_gearBox){
                for(int i=0;i<maps.get("type2").size();i++){
                    if(i==position){
                        maps.get("type2").get(i).isSelectPosition = true;
                        str_gearBox = maps.get("type2").get(i).Message;
                    }else{
                        maps.get("type2").get(i).isSelectPosition = false;
                    }
                }
                errorMessageAdapter_gearBox.notifyDataSetChanged();
            }else if(parent==gv_year){
                for(int i=0;i<maps.get("type3").size();i++){
                    if(i==position){
                        maps.get("type3").get(i).isSelectPosition = true;
                        str_year = maps.get("type3").get(i).Message;
                    }else{
                        maps.get("type3").get(i).isSelectPosition = false;
                    }
                }
                errorMessageAdapter_year.notifyDataSetChanged();
            }
            // Runs for a tap on any of the grids, so the summary follows each change.
            setallCarName();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the pressed slot in the adapter. onActivityResult reads this index later to know
        // which slot to fill with the picked image.
        errorUserAdapter.SelectPosition=position;
        // The popup's choices are matched by their text: "拍照" launches the camera and "相册选择" opens
        // image selection.
        menuWindow03 = new SelectPicPopupWindow03(this, 69, null, new SelectPicPopupWindow03.ClickInemListener() {
            @Override
            public void result(Object str) {
                if (StringUtil.isSame(str.toString(), "拍照")) {
                    // Each slot's camera capture writes to its own file path.
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/my_camera/a" + errorUserAdapter.SelectPosition + ".jpg");
                    // The parent directory is created before the camera is launched, because the
                    // camera app writes into it.
                    if (!photoFile.getParentFile().exists()) {
                        photoFile.getParentFile().mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image to photoFile. Request
                    // code 1 routes the result to the camera branch of onActivityResult.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, 1);
                } else if (StringUtil.isSame(str.toString(), "相册选择")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Below API 19 the picker uses ACTION_GET_CONTENT; from 19 on it uses
                    // ACTION_OPEN_DOCUMENT, whose results come back as document URIs. Request code
                    // 2 marks the gallery branch.
                    if (Build.VERSION.SDK_INT < 19) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    }

                    startActivityForResult(intent, 2);
                }
            }
        });
        menuWindow03.showAtLocation(lv4, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Returning true consumes the long press, so the tap handler does not also fire for the
        // same gesture.
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            fileName = photoFile.getPath();
            try {
                Bitmap bt = ImageUtil.revitionImageSize(fileName);
                ErrorUserPicInfoModel model = (ErrorUserPicInfoModel) mList.get(errorUserAdapter.SelectPosition);
                model.img_url = fileName;
                model.bt = bt;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri originalUri = null;
            if (data != null) {

                originalUri = data.getData();
            }
            String mImagepath = null;
            // Before API 19 the returned URI is resolved through getAbsolutePath. A null result
            // keeps the old fileName.
            if (Build.VERSION.SDK_INT < 19) {
                String absolutePath = getAbsolutePath(this, originalUri, data);
                if (absolutePath != null) {
                    fileName = absolutePath;
                }
            } else {
                // A media document id has the form "type:id", and the part after the colon becomes
                // an _ID selection. For example, "image:42" gives "_id=42", queried against the
                // external images table.
                if (DocumentsContract.isDocumentUri(this, originalUri)) {

                    String wholeID = DocumentsContract.getDocumentId(originalUri);
                    Context context = this;
                    if ("com.android.providers.media.documents".equals(originalUri.getAuthority())) {
                        String selection = MediaStore.Images.Media._ID + "=" + wholeID.split(":")[1];
                        mImagepath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(originalUri.getAuthority())) {
                        // Download document ids are parsed as a number and appended to the public
                        // downloads URI. A non-numeric id leaves the slot unchanged.
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeID));
                            mImagepath = getImagePath(context, contentUri, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } else if ("content".equalsIgnoreCase(originalUri.getScheme())) {
                    mImagepath = getImagePath(this, originalUri, null);
                }
                // When no path is resolved, fileName keeps its earlier value.
                if (null != mImagepath) {
                    fileName = mImagepath;
                }
            }
            try {
                Bitmap bt = ImageUtil.revitionImageSize(fileName);
                ErrorUserPicInfoModel model = (ErrorUserPicInfoModel) mList.get(errorUserAdapter.SelectPosition);
                model.img_url = fileName;
                model.bt = bt;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs for every result, including a cancelled picker, except a non-numeric downloads id.
        errorUserAdapter.notifyDataSetChanged();
    }
    /**
     * Resolves a URI to a file path. A null URI gives null. No scheme, or the file scheme, gives
     * the URI's own path. The content scheme gives the DATA column of the first row, or the intent
     * data's path when the query returns no cursor. Any other scheme gives null.
     */
    public String getAbsolutePath(final Context context, final Uri uri, Intent data) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data2 = null;
        if (scheme == null)
            data2 = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data2 = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data2 = cursor.getString(index);
                    }
                }
                cursor.close();
            } else {
                data2 = data.getData().getPath();
            }
        }
        return data2;
    }
    /**
     * Returns the DATA column of the first row matching the selection. It returns null when the
     * query yields no cursor or no rows, and the cursor is closed in both cases.
     */
    public static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
