/*
 * Lets the user type a 17-character VIN on an app-supplied key pad instead of the system keyboard,
 * which is hidden whenever the field is tapped or focused. Key presses from KeyVINRequestResult
 * edit etVin at the cursor. afterTextChanged rewrites I, Q and O to digits and starts recognition
 * the first time the text reaches 17 characters; the complete key starts it on demand.
 * vinRecognition checks the VIN, initialises the SDK through MJSDKPresenter and opens the next
 * screen on success. It resets yet17 on every outcome, so a later 17-character entry triggers
 * recognition again.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VINUtils;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.vin_recognition.activity.VINRecognitionActivity;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

//手工输入识别vin
public class VINHandEditActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Set to this instance in onCreate.
     */
    public static VINHandEditActivity activity;
    /**
     * Root of the inflated layout, kept in a field because the key pad call receives it.
     */
    View view;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_vin)
    LineEditText etVin;
    MJSDKPresenter mjsdkPresenter;
    int yet17 = 0;//长度达到17位的次数，只在首次时识别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        view = LayoutInflater.from(this).inflate(R.layout.activity_vinhand_edit, null);
        setContentView(view);
        ButterKnife.bind(this);
        tvTitle.setText("手工输入识别");
        rlBack.setOnClickListener(this);
        mjsdkPresenter = new MJSDKPresenter();
        initEditVin();
    }

    public void initEditVin() {
        etVin.setOnClickListener(this);
        etVin.addTextChangedListener(this);
        // Hides the system keyboard whenever the field gains focus, so input comes only from the
        // key pad.
        etVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //hasFocus表示edittext是否得到焦点，得到焦点设置为true
                etVin.setHasFocus(hasFocus);
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etVin.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean isFullScreen, View titleBar) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.et_vin) {
                // The system keyboard is hidden before the key pad is shown, each time the field
                // is tapped.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etVin.getWindowToken(), 0);
                KeyVINRequestResult.getInstence().setKeyVINRequestResult(this, 0, view, new KeyVINRequestResult.GetKeyVINRequestResult() {
                    @Override
                    public void sucess(int index, String data) {
                        switch (index) {
                            case 2://delete
                                // Deletes only when the cursor is past the first character; at 0
                                // there is nothing before it to delete.
                                int cursorIndex = EditextUtils.getEditTextCursorIndex(etVin);
                                if (cursorIndex != 0) {
                                    EditextUtils.deleteText(etVin);
                                }
                                break;
                            case 3://number
                                EditextUtils.insertText(etVin, data);
                                break;
                            case 4://complete
                                // The complete key calls vinRecognition directly, so it works even
                                // after yet17 has passed 1. Only the length is checked here;
                                // validity is checked inside vinRecognition.
                                if (StringUtil.isEmpty(etVin.getText().toString())) {
                                    ToastUtil.showToast("VIN码不能为空");
                                } else {
                                    if (etVin.getText().toString().length() == 17) {
                                        vinRecognition();
                                    } else {
                                        ToastUtil.showToast("请输入正确VIN码");
                                    }
                                }
                                break;
                            case 5://arrow_left
                                int cursorIndex1 = EditextUtils.getEditTextCursorIndex(etVin);
                                if (cursorIndex1 != 0) {
                                    // The left arrow stops at position 0 and the right arrow at
                                    // the text length, so the cursor never leaves the text.
                                    EditextUtils.setCursor(etVin, cursorIndex1 - 1);
                                }
                                break;
                            case 6://arrow_right
                                int cursorIndex2 = EditextUtils.getEditTextCursorIndex(etVin);
                                if (cursorIndex2 < etVin.getText().length()) {
                                    EditextUtils.setCursor(etVin, cursorIndex2 + 1);
                                }
                                break;
                        }
                    }
                });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        for (int i = 0; i < s.toString().length(); i++) {
            if (StringUtil.isSame(s.toString().charAt(i) + "", "I")) {
                s.delete(i, i + 1);
                s.insert(i, "1");

            } else if (StringUtil.isSame(s.toString().charAt(i) + "", "Q")) {
                s.delete(i, i + 1);
                s.insert(i, "0");

            } else if (StringUtil.isSame(s.toString().charAt(i) + "", "O")) {
                s.delete(i, i + 1);
                s.insert(i, "0");
            }
        }

        // Checked once per change, after the loop. Only the increment that brings yet17 to 1
        // starts recognition. Later edits at length 17 do nothing until yet17 is reset to 0.
        if (s.toString().length() == 17) {
            yet17++;
            // Reaching 17 characters hides the system keyboard every time, even when recognition
            // is not started again.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etVin.getWindowToken(), 0);
            if (yet17 == 1) {
                vinRecognition();
            }
        }

    }


    public void vinRecognition() {
        // An invalid VIN only shows a message and resets yet17, so entering 17 characters again
        // re-checks it.
        if (VINUtils.isValidVin(etVin.getText().toString())) {
            showLoadDialog();
            // The key pad's grid is hidden only if it has been created.
            if (KeyVINRequestResult.getInstence().lr_gv != null) {
                KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
            }
            // The VIN is sent trimmed and upper-cased.
            String vinStr = etVin.getText().toString().trim().toUpperCase();
            AppContext.getInstance().put("VINRecognitionPag",1);
            // The SDK mode is 1 when the caller passed the isEpcFirstTo extra, else 0. The same
            // extra picks the next screen on success.
            mjsdkPresenter.initMJSDK(this, getIntent().hasExtra("isEpcFirstTo") ? 1 : 0, vinStr, new VINRecognitionCallback.IInitMJSDKCallback() {
                @Override
                public void mjSdkIntSucess(String[] standardNames) {
                    Intent intent = null;
                    if (getIntent().hasExtra("isEpcFirstTo")) {
                        // This path forwards the SDK's standardNames to VINRecognitionActivity;
                        // DrawMarkActivity gets no extras.
                        intent = new Intent(VINHandEditActivity.this, VINRecognitionActivity.class);
                        intent.putExtra("standardNames",standardNames);
                    } else {
                        intent = new Intent(VINHandEditActivity.this, DrawMarkActivity.class);
                    }
                    startActivity(intent);
                    // Reset after starting the next screen, so coming back and editing to 17
                    // characters runs recognition again.
                    yet17 = 0;
                }

                @Override
                public void mjSdkIntFailue() {
                    yet17 = 0;
                }
            });
            // History is saved right after initMJSDK is called, not from its callbacks, so it does
            // not wait on the initialisation outcome.
            mjsdkPresenter.getThirdInterfaceDataSaveVinHistory(this, vinStr);
        } else {
            ToastUtil.showmToast(this,"VIN不合法！");
            yet17 = 0;
        }

    }
}
