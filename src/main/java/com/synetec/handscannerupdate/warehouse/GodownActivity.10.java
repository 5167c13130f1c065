package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.warehouse.bean.HengXinRuleBean;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityModel;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan-driven screen for one stock-in or stock-out bill. It routes scanner results by request
 * code, resolves product and box codes, and posts the collected box codes for the bill held in mid
 * and danHao.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {

    Dialog dialogHandle_Xiang;
    EditText et_editText;
    EditText et_search_batch;
    EditText et_search_security;
    LineEditText et_skid;
    TextView tv_addCases;
    private TextView tv_mode;
    GodownActivityModel godownActivityModel;
    GodownActivityPresenter godownActivityPresenter;
    //入库还是出库的 id
    String mid = "";
    /**
     * "in" selects the stock-in paths. Any other value, including the initial empty string, is
     * treated as stock-out in getXiangMa.
     */
    String isChuOrRu = "";//in 入库
    String danHao = "";
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<MyGoDownModle>();
    /**
     * Cache of originalCode to product_code pairs. Entries are only appended here and never
     * removed, and a lookup takes the first match.
     */
    List<HengXinRuleBean> mListHengXinRules = new ArrayList<>();
    /**
     * Reply handler for the box-code save. On success, local state is cleared only when the reply
     * parses. On failure, it is cleared whether or not the reply parses.
     */
    private class BaoCunXiang extends DefaultHttpCallback {

        public BaoCunXiang(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = (ReturnValue) GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
                cleanFinishData();
            }
        }
        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = (ReturnValue) GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            cleanFinishData();
        }
    }

    public void baoCunXiang(String op_type) {
        // The save always goes to StockOutAction with code_type "0", whatever isChuOrRu holds.
        Paramats paramats = new Paramats("StockOutAction.SaveBoxCodes", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("bill_id", mid);
        paramats.setParameter("docno", danHao);
        paramats.setParameter("code_type", "0");
        paramats.setParameter("op_type", op_type);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                    buffer.append(myGoDownModles.get(i).codeInfos.get(j).box_code);
                    buffer.append(",");
                }
            }
        }
        // Unlike the loop above, this one has no size guard, so every codeInfos list in
        // ruOrChuModles must be non-null.
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                buffer.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);
                buffer.append(",");
            }
        }
        // Drops the trailing comma: codes A and B build "A,B," and are sent as "A,B". An empty
        // buffer sends "". Duplicate codes are sent as they were appended.
        paramats.setParameter("box_codes", (!StringUtil.isEmpty(buffer)) ? buffer.substring(0, buffer.length() - 1) : "");
        new ApiCaller2(new BaoCunXiang(this)).entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the main product scan. 399 fills the security search, 499 sets the stock id, 199
        // fills the skid field and 299 fills the batch search.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            String pkNums = data.getStringExtra("pkNums");
            String batchcode = data.getStringExtra("batchcode");
            if (stringExtra != null) {
                String modeName = tv_mode.getText().toString();
                boolean isFactory = StringUtil.isSame(modeName, "厂家码");
                // Factory-code mode takes precedence over every box and in/out path below and
                // looks up by originalCode, not by productId.
                if (isFactory) {
                    getProductActionDrawingNumberCode(originalCode, true, null);
                    return;
                }

                // With tv_addCases hidden, this is a plain product scan. Only inbound scans go
                // through vendor code resolution.
                if (tv_addCases.getVisibility() == View.GONE) {
                    if (isChuOrRu.equals("in")) {
                        // One-element array so the anonymous callback below can replace the
                        // barcode it captured.
                        final String[] finalBarcode = {stringExtra};
                        if (StringUtil.isMatches(originalCode) || StringUtil.isContain(originalCode, "www.yuchaizm.com")) {
                            YCScanUtils.getInstence().setIsYC(this, finalBarcode[0], new YCScanUtils.YCScan_sucessOrError() {
                                @Override
                                public void sucess(YCModel ycModel) {
                                    et_editText.setText("");
                                    et_editText.setText(ycModel.barcode);
                                    setTitleDatasYuCaiInWhid(ycModel);

                                }

                                @Override
                                public void failue() {
                                    if (finalBarcode[0].toLowerCase().contains("http") && finalBarcode[0].toLowerCase().contains("www.yuchaizm.com")) {
                                        // Keeps the value after "barid=" up to the first "&":
                                        // "...?barid=123&k=1" becomes "123".
                                        finalBarcode[0] = finalBarcode[0].substring(finalBarcode[0].indexOf("barid=") + "barid=".length());
                                        if ((finalBarcode[0].indexOf("&")) >= 0) {
                                            finalBarcode[0] = finalBarcode[0].substring(0, finalBarcode[0].indexOf("&"));
                                        }
                                    }
                                    et_editText.setText("");
                                    et_editText.setText(finalBarcode[0]);
                                    //恒新规则码：先查已缓存的对应关系，没有再向服务端查询
                                    boolean isTrue = godownActivityPresenter.isHengXinRuleCode(originalCode);
                                    if (isTrue) {
                                        boolean isHaveCode = false;
                                        for (int i = 0; i <mListHengXinRules.size(); i++) {
                                            if (StringUtil.isSame(mListHengXinRules.get(i).originalCode,originalCode)) {
                                                isHaveCode = true;
                                                // The cached product_code is passed as both the
                                                // barcode and the original-code argument.
                                                setTitleDatas(mListHengXinRules.get(i).product_code, "ok", null,mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                                break;
                                            }
                                        }
                                        if (!isHaveCode){
                                        godownActivityModel.getScanBarcodeByHengXin(GodownActivity.this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                            @Override
                                            public void getCode(String product_code) {
                                                // Caches the server answer, so a repeat scan of the
                                                // same originalCode skips the request. Two scans
                                                // before the reply arrives can each add an entry.
                                                HengXinRuleBean hengXinRuleBean = new HengXinRuleBean(originalCode, product_code);
                                                mListHengXinRules.add(hengXinRuleBean);
                                                setTitleDatas(product_code, "ok", null,product_code, pkNums, batchcode);
                                            }
                                        });
                                        }
                                    } else {
                                        // Non-rule codes keep the scanned value as the barcode and
                                        // the raw originalCode as the original code.
                                        setTitleDatas(finalBarcode[0], "ok", null, originalCode, pkNums, batchcode);
                                    }

                                }
                            });
                        } else {
                            et_editText.setText("");
                            et_editText.setText(finalBarcode[0]);
                            //恒新规则码：先查已缓存的对应关系，没有再向服务端查询
                            boolean isTrue = godownActivityPresenter.isHengXinRuleCode(originalCode);
                            if (isTrue) {
                                boolean isHaveCode = false;
                                for (int i = 0; i <mListHengXinRules.size(); i++) {
                                    if (StringUtil.isSame(mListHengXinRules.get(i).originalCode,originalCode)) {
                                        isHaveCode = true;
                                        setTitleDatas(mListHengXinRules.get(i).product_code, "ok", null,mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                        break;
                                    }
                                }
                                if (!isHaveCode){
                                    godownActivityModel.getScanBarcodeByHengXin(GodownActivity.this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                        @Override
                                        public void getCode(String product_code) {
                                            HengXinRuleBean hengXinRuleBean = new HengXinRuleBean(originalCode, product_code);
                                            mListHengXinRules.add(hengXinRuleBean);
                                            setTitleDatas(product_code, "ok", null,product_code, pkNums, batchcode);
                                        }
                                    });
                                }
                            } else {
                                // Same resolution as the failure path above, but without URL
                                // trimming, because the scan was not matched as a vendor code.
                                setTitleDatas(finalBarcode[0], "ok", null, originalCode, pkNums, batchcode);
                            }

                        }
                    } else {
                        // Outbound scans go straight to setTitleDatas without vendor or cache
                        // lookups.
                        et_editText.setText("");
                        et_editText.setText(stringExtra);

                        setTitleDatas(stringExtra, "ok", null, originalCode, pkNums, batchcode);

                    }
                } else {
                    // With tv_addCases visible, its label decides the path. The add and delete box
                    // labels route the scan to newSaocases; any other label runs a security-code
                    // lookup.
                    if ((StringUtil.isSame(tv_addCases.getText().toString(), "添加箱包") || StringUtil.isSame(tv_addCases.getText().toString(), "删除箱包"))) {
                        et_editText.setText("");
                        et_editText.setText(stringExtra);
                        newSaocases(stringExtra, "ok");
                    } else {
                        if (stringExtra.contains("http://ac.vendor.example/q/?")) {
                            // The +2 skips "p=": "...?p=ABC&z=1" becomes "ABC".
                            stringExtra = stringExtra.substring(stringExtra.indexOf("p=") + 2);
                            if (stringExtra.contains("&")) {
                                stringExtra = stringExtra.substring(0, stringExtra.indexOf("&"));
                            }
                        }
                        et_editText.setText("");
                        et_editText.setText(stringExtra);


                        getsecurityMethod(stringExtra, new SecurityMethod() {
                            @Override
                            public void sucess(String barCode, String securityCode) {

                            }
                        });
                    }
                }
            } else {
                // Reached when the scan result carries no productId extra.
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 399 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            if (stringExtra != null) {
                et_search_security.setText(stringExtra);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 499 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(stringExtra)) {
                godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(stringExtra));
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("productId");
            String ordercode = data.getStringExtra("originalCode");
            String barcodePIDStr = data.getStringExtra("barcodePIDStr");
            if (stringExtra != null) {
                et_skid.setText("");
                // The lower-case comparison lets "HTTP" and "A=HJ" match as well.
                if (stringExtra.toLowerCase().contains("http")
                        && stringExtra.toLowerCase().contains("a=hj")) {
                    String substring = originalCode.substring(originalCode.indexOf("x=") + 2);
                    if (substring.indexOf("&") > 0) {
                        substring = substring.substring(0,
                                substring.indexOf("&"));
                    }

                    // The +2 skips "c=". An "&" at index 0 does not truncate, because the test is
                    // > 0.
                    stringExtra = stringExtra.substring(stringExtra.indexOf("c=") + 2);
                    if (stringExtra.indexOf("&") > 0) {
                        stringExtra = stringExtra.substring(0,
                                stringExtra.indexOf("&"));
                    }

                }

                et_skid.setText(stringExtra);
            } else {
                Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 299 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("productId");
            String ordercode = data.getStringExtra("originalCode");
            String barcodePIDStr = data.getStringExtra("barcodePIDStr");
            String batchcode = data.getStringExtra("batchcode");
            if (stringExtra != null) {

                // A non-empty batchcode extra wins; otherwise the raw originalCode becomes the
                // batch text before addBatchCode runs.
                if(!StringUtil.isEmpty(batchcode)){
                    et_search_batch.setText(batchcode);
                }else{
                    et_search_batch.setText(ordercode);
                }
                addBatchCode();
            } else {

                Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    interface SecurityMethod {
        void sucess(String barCode, String securityCode);
    }

    public void getXiangMa() {
        showLoadDialog();
        Paramats paramats;
        // The box-code list endpoint follows the bill direction; the save in baoCunXiang does not.
        if (isChuOrRu.equals("in")) {
            paramats = new Paramats("StockInAction.GetBoxCodeList", mUser.rentid);
        } else {
            paramats = new Paramats("StockOutAction.GetBoxCodeList", mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("bill_id", mid);
        new ApiCaller2(new GetXiangMa(this)).entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    /**
     * Each call builds a new dialog and replaces the previous reference in dialogHandle_Xiang.
     */
    public void setDialogXiang(List<GoDownXiangModle> goDownXiangModles, String refbilltypeid, String refiorder) {
        dialogHandle_Xiang = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_new_godown, null);
        dialogHandle_Xiang.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle_Xiang.setContentView(inflate);
        dialogHandle_Xiang.show();
        //点击事件
        lisnerItemDialogXiang(inflate, dialogHandle_Xiang, goDownXiangModles, refbilltypeid, refiorder);
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle_Xiang.getWindow().getAttributes();
        // The dialog takes 90% of the display width: 1080 px becomes 972 px, with the fraction
        // truncated by the int cast.
        params.width = (int) (d.getWidth() * 0.9);
        dialogHandle_Xiang.getWindow().setAttributes(params);
    }
}
