package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.warehouse.bean.HengXinRuleBean;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityModel;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入库+销售出库单
 */
public class GodownActivity extends BaseActivity implements SlideCutListView.RemoveListener, View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener {
    GodownActivityPresenter godownActivityPresenter;

    Dialog dialogHandle;
    Dialog dialogHandle_Xiang;
    SharedPreferencesHelper sp;
    MediaPlayer mediaPlayer;
    GodownActivityModel godownActivityModel;
    /**
     * When true, pressing back asks for confirmation before closing.
     */
    boolean isClick;

    /**
     * "in" marks inbound; any other value is handled as outbound.
     */
    String isChuOrRu="";//判断是出库还是入库
    /**
     * Maps scanned originalCode values to product_code. This class only reads it.
     */
    List<HengXinRuleBean> mListHengXinRules = new ArrayList<>();
    Dialog dialogEditNums;
    EditText et_editText;
    LineEditText et_skid;
    Dialog dialogNullSkidHandle;
    /**
     * Starts true; while still true, onDestroy clears the bill check state.
     */
    boolean isFirstEmp=true;
    interface SecurityMethod {
        void sucess(String barCode,String isSercrit);
    }

    /**
     * 处理扫码结果，按扫码类型分发
     * @param value  扫到的值
     * */
    public void setScanDatas(int type, String value, String barcodePIDStr, final String pkNums, final String batchcode,final String originalCode) {

        // Only scan types 1 to 4 are handled; any other type does nothing.
        switch (type) {
            case 1:
                // A scan goes to the first open target in this order: the empty-skid dialog field,
                // then the presenter's dialog, and only then the goods list.
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !isFinishing()) {
                    et_skid.setText(value);
                } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                    godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                } else {
                    // Scans are dropped while the box dialog or the quantity dialog is open, so
                    // counts cannot change under an open edit.
                    if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                        return;
                    }
                    if (dialogEditNums != null && dialogEditNums.isShowing()) {
                        return;
                    }
                    // Only "in" takes the lookup path. Any other value, including the initial
                    // empty string, is handled as outbound.
                    if (isChuOrRu.equals("in")){
                        // Codes that neither match StringUtil.isMatches nor contain the site host
                        // are used directly. All others go through YCScanUtils first.
                        if (!StringUtil.isMatches(originalCode) && !StringUtil.isContain(originalCode,"www.engineparts.example")){
                            et_editText.setText("");
                            et_editText.setText(value);

                            // For these codes the product code replaces both the display code and
                            // the original code passed to setTitleDatas. The cached list is
                            // checked before asking the server.
                            if (godownActivityPresenter.isHengXinRuleCode(originalCode)) {//判断是否是恒信的码
                                boolean isInville = false;//判断是否在缓存中
                                for (int i = 0; i < mListHengXinRules.size(); i++) {
                                    if (StringUtil.isSame(mListHengXinRules.get(i).originalCode, originalCode)) {
                                        setTitleDatas(mListHengXinRules.get(i).product_code, "sao", null, mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                        isInville = true;
                                        break;
                                    }
                                }
                                // The server is asked only on a cache miss. setTitleDatas then
                                // runs later, inside the callback.
                                if (isInville==false){
                                    godownActivityModel.getScanBarcodeByHengXin(this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                        @Override
                                        public void getCode(String barcode_text) {
                                            setTitleDatas(barcode_text, "sao", null, barcode_text, pkNums, batchcode);
                                        }
                                    });
                                }
                            } else {
                                setTitleDatas(value, "sao", null, originalCode, pkNums, batchcode);
                            }
                        }else {
                                YCScanUtils.getInstence().setIsYC(this, value,new YCScanUtils.YCScan_sucessOrError(){
                                    @Override
                                    public void sucess(YCModel mYCModel) {
                                        et_editText.setText("");
                                        et_editText.setText(mYCModel.barcode);
                                        setTitleDatasYuCaiInWhid(mYCModel);
                                    }

                                    @Override
                                    public void failue() {
                                        // If YCScanUtils fails, a site link is cut down to its
                                        // barid parameter. For example "…?barid=A12&x=1" gives
                                        // "A12". Without "&", everything after "barid=" is kept.
                                        String xx=value;
                                        if (xx.toLowerCase().contains("http")&&xx.toLowerCase().contains("www.engineparts.example")){
                                            xx = xx.substring(xx.indexOf("barid=") + 6);
                                            if (xx.indexOf("&") >= 0) {
                                                xx = xx.substring(0, xx.indexOf("&"));
                                            }
                                        }
                                        et_editText.setText("");
                                        et_editText.setText(xx);

                                        // The check uses the untrimmed originalCode, while the
                                        // field shows the trimmed value.
                                        if (godownActivityPresenter.isHengXinRuleCode(originalCode)) {//判断是否是恒信的码
                                            boolean isInville = false;//判断是否在缓存中
                                            for (int i = 0; i < mListHengXinRules.size(); i++) {
                                                if (StringUtil.isSame(mListHengXinRules.get(i).originalCode, originalCode)) {
                                                    setTitleDatas(mListHengXinRules.get(i).product_code, "sao", null, mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                                    isInville = true;
                                                    break;
                                                }
                                            }
                                            if (isInville==false){
                                                godownActivityModel.getScanBarcodeByHengXin(GodownActivity.this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                                    @Override
                                                    public void getCode(String barcode_text) {
                                                        setTitleDatas(barcode_text, "sao", null, barcode_text, pkNums, batchcode);
                                                    }
                                                });
                                            }
                                        } else {
                                            // The trimmed value is shown and used as the code, but
                                            // the untrimmed originalCode is still passed along.
                                            setTitleDatas(xx, "sao", null, originalCode, pkNums, batchcode);
                                        }
                                    }
                                });
                        }
                    }else {//出库情况下，设置
                        // Outbound scans take the value as it is, with no code mapping or lookup.
                        et_editText.setText("");
                        et_editText.setText(value);
                        setTitleDatas(value, "sao", null, originalCode, pkNums, batchcode);
                    }
                }
                break;
            // Type 2 ignores the skid and presenter dialogs and goes straight to newSaocases.
            case 2:
                if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                    return;
                }
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    return;
                }
                et_editText.setText("");
                et_editText.setText(value);
                newSaocases(value, "sao");
                break;
            case 3:
                //累加如果跳出窗，就不执行方法
                if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                    return;
                }
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    return;
                }
                // For a link with this prefix, only the p parameter is kept. For example
                // "…?p=ABC&t=2" gives "ABC". Without "&", the rest after "p=" is kept.
                String skiptostr = "http://ac.scanner.example/q/?";// 扫码链接前缀
                String code = value;
                if (code.contains(skiptostr)) {
                    int start = code.indexOf("p=") + 2;
                    code = code.substring(start);
                    if (code.contains("&")) {
                        int ends = code.indexOf("&");
                        code = code.substring(0, ends);
                    }
                }
                et_editText.setText("");
                et_editText.setText(code);
                // The callback given here is empty, so nothing runs on its sucess.
                getsecurityMethod(code,new SecurityMethod() {
                    @Override
                    public void sucess(String barCode,String isSercrit) {

                    }
                });

                break;
            // Type 4 routes to the dialogs the same way as type 1, otherwise it searches by
            // drawing number.
            case 4:
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !isFinishing()) {
                    et_skid.setText(value);
                } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                    godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                } else {
                    if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                        return;
                    }
                    if (dialogEditNums != null && dialogEditNums.isShowing()) {
                        return;
                    }
                    getProductActionDrawingNumberCode(value,true, null);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With the "isAccomplish" extra, back always closes without asking.
        if (!getIntent().hasExtra("isAccomplish")) {
            // isClick true means work was done on this screen, so leaving first shows a confirm
            // dialog.
            if (isClick) {//判断如果true，点击返回，弹出框
                Dialog   dialog = new Dialog(this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                // The dialog is not shown once the activity is finishing, since a dialog on a
                // closing window fails to attach.
                if (!dialog.isShowing() && !isFinishing()) {
                    dialog.show();
                }
                // A new dialog is built on every back press, and its listeners are bound after
                // show.
                lisnerItemRuOrChuBC(view, dialog);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); //为获取屏幕宽、高

                android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                // A factor of 1.0 makes the dialog fill the display, e.g. 720×1280 stays 720×1280.
                p.height = (int) (d.getHeight() * 1.0); //高度设置为屏幕的1.0
                p.width = (int) (d.getWidth() * 1.0); //宽度设置为屏幕的1.0
                dialog.getWindow().setAttributes(p);      //设置生效
            } else {//如果没做任何操作，点击返回，直接finish
                cleanFinishData();
            }
        }else {
            cleanFinishData();
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the native player held by setVoice; it is nulled so no later call uses the
        // released instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The print helper is a singleton. It is handed this activity before its dialog is torn
        // down; keep that order.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        // The bill check state is cleared only while isFirstEmp is still true. Its callback is
        // empty.
        if (isFirstEmp){
            cleanCheckBillState(new CleanCheckBillStateSucess() {
                @Override
                public void sucess() {
                }
            });
        }
       // Same API 21 split as setVoice: SpeechUtils from 21 up, BaiduSpeakUtils below. Keep both
       // in step.
       if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        // The stored "scan_local_serve" value is reset to 0 every time this screen is destroyed.
        sp.putInt("scan_local_serve",0);
        super.onDestroy();
    }

    public interface CleanCheckBillStateSucess{
        void sucess();
    }

    /**
     * 获取批次商品
     */
    public void getbatchCode(String refiorder) {
        // The three batch calls send the same user identity fields and differ only in action name,
        // extra fields and reply handler.
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.GetBatchCodes", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("saleDetailId", refiorder);
        ApiCaller2 dataCaller2 = new ApiCaller2(new GetbatchCode(this));
        dataCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * 凭证新增批次商品
     */
    public void getSalSaleActionAddBatchCode(String refiorder, String code) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.AddBatchCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("saleDetailId", refiorder);
        paramats.setParameter("batchCode", code);
        // This handler and the delete handler get refiorder together with the activity;
        // GetbatchCode gets only the activity.
        ApiCaller2 dataCaller2 = new ApiCaller2(new GetSalSaleActionAddBatchCode(this,refiorder));
        dataCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * 凭证删除批次商品
     */
    public void getSalSaleActionDeleteBatchCode(String refiorder, String code) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.DeleteBatchCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("saleDetailId", refiorder);
        paramats.setParameter("batchCode", code);
        ApiCaller2 dataCaller2 = new ApiCaller2(new GetSalSaleActionDeleteBatchCode(this,refiorder));
        dataCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /** ------------------------定义播放语音的枚举值----------------------- */
    public void setVoice(String s) {
        // The start value 1 is overwritten by the first switch whenever that branch runs.
        int ss=1;
        // This runs on every call, before any speech engine is chosen.
        saveSharedpreferences(1);
        if (Build.VERSION.SDK_INT >= 21) {//语音
            // Only these two rentid values play bundled sound clips. Every other tenant hears the
            // text spoken.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50079")||StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"91757")) {
                // A switch on a String throws on null, so s must not be null on this path.
                switch (s) {
                    case "重复"://重复扫码
                        ss=7;
                        break;
                    case "错误"://错误物品
                        ss=8;
                        break;
                    case "加1"://加1
                        ss=3;
                        break;
                    case "减1"://减1
                        ss=2;
                        break;
                    case "加一"://加一
                        ss=1;
                        break;
                    case "减一"://减一
                        ss=0;
                        break;
                    case "减一箱"://减一箱
                        ss=9;
                        break;
                    case "加一箱"://加一箱
                        ss=10;
                        break;
                    case "超量"://超过计划数量
                        ss=6;
                        break;
                    case "正确"://SKu输入正确
                        ss=5;
                        break;
                    case "完成"://完成
                        ss=4;
                        break;
                    default:
                        ss=-1;
                        break;
                }
                // Several words share one clip: 1 and 3 both play jiayi, 0 and 2 both play jianyi.
                // -1 falls through to speech.
                switch (ss) {
                    case 1:
                    case 3:
                        // The previous player is released before a new one is created, so only one
                        // clip plays and no native player is left open.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 0:
                    case 2:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 4:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 5:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 6:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 7:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 8:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 9:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 10:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    // Words without a clip, i.e. ss of -1, are spoken by SpeechUtils instead.
                    default://用讯飞语音
                        SpeechUtils.getInstance().speakText(s);
                        break;
                }
            } else {//用讯飞语音
                SpeechUtils.getInstance().speakText(s);
            }
        } else {
            // Below API 21 BaiduSpeakUtils is always used, even for the two tenants that get
            // clips.
            BaiduSpeakUtils.getInstence().speak(s);
        }
    }

}
