/*
 * Shows text recognized from a product photo as a grid of single characters and lets the user move
 * chosen characters into product fields, then opens AddShopProduceActivity with the result.
 * initView reads the page type, image path and JSON result from the intent, prefills fields, and
 * splits each recognized word into padded one-character cells for an 8-column RecyclerView with
 * tap, long-press and drag selection. The selection lives in the adapter; when an input field
 * gains focus, updateCurEditText appends the selected characters in index order to that field and
 * clears the selection. Grid taps clear field focus so the next tap on a field is a new focus
 * gain. pageType decides which fields are shown, which lose focus and what is passed on.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.bean.ImageNLPResultBean;
import com.synetec.handscanner.manage.ui.bean.RecogTextBean;
import com.synetec.handscanner.manage.ui.photographupdate.listener.DragSelectTouchListener;
import com.synetec.handscanner.manage.ui.photographupdate.listener.DragSelectionProcessor;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Expects the intent extras page_type, prod_photo_path and prod_photo_info, the last a JSON
 * ReturnValue holding nlpResultEntity and a words list.
 */
public class PhotoRecognitionResultActivity extends BaseActivity {
    /**
     * Value put under prod_take_photo_recog_action when the finish button opens
     * AddShopProduceActivity.
     */
    public static final String PHOTO_RECOG_ACTION = "PHOTO_RECOG_ACTION";

    @BindView(R.id.rvWords)
    RecyclerView rvWords;
    @BindView(R.id.llResultContentView)
    LinearLayout llResultContentView;

    @BindView(R.id.llProdName)
    LinearLayout llProdName;
    @BindView(R.id.etInputProdName)
    EditText etInputProdName;
    @BindView(R.id.llProdCodes)
    LinearLayout llProdCodes;
    @BindView(R.id.etInputProdCodes)
    EditText etInputProdCodes;
    @BindView(R.id.vLineProdCodes)
    View vLineProdCodes;
    @BindView(R.id.llOtherLayout)
    LinearLayout llOtherLayout;
    @BindView(R.id.etInputProdPlace)
    EditText etInputProdPlace;
    @BindView(R.id.etInputProdCarName)
    EditText etInputProdCarName;
    @BindView(R.id.etInputProdBrand)
    EditText etInputProdBrand;
    @BindView(R.id.etInputProdSpec)
    EditText etInputProdSpec;
    @BindView(R.id.tvFinishBtn)
    TextView tvFinishBtn;

    @BindView(R.id.ivClearMCBtn)
    AppCompatImageView ivClearMCBtn;
    @BindView(R.id.ivClearTHBtn)
    AppCompatImageView ivClearTHBtn;
    @BindView(R.id.ivClearCDBtn)
    AppCompatImageView ivClearCDBtn;
    @BindView(R.id.ivClearCXBtn)
    AppCompatImageView ivClearCXBtn;
    @BindView(R.id.ivClearPPBtn)
    AppCompatImageView ivClearPPBtn;
    @BindView(R.id.ivClearGGBtn)
    AppCompatImageView ivClearGGBtn;

    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;

    private PhotoRecogTextAdapter mAdapter;
    private DragSelectTouchListener mDragSelectTouchListener;
    private DragSelectionProcessor mDragSelectionProcessor;
    /**
     * Read from page_type in initView; any value other than 1 or 2 is handled like 0 everywhere it
     * is checked.
     */
    private int pageType = 0;// 0 完整, 1 名称单独, 2 图号单独
    /**
     * Path of the photo, forwarded on finish and possibly deleted on back; getStringExtra leaves
     * it null if the extra is absent.
     */
    private String imgPath = "";

    /**
     * One entry per grid cell, padding cells included; adapter positions are used as indices into
     * this list by getSelectedText.
     */
    private List<RecogTextBean> textBeanList = new ArrayList<>();

    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View mViewBar) {
        // Ignores the passed arguments and always asks for the immersive bar with both flags true
        // and no bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recognition_result);
        // Binding has to happen before initView and initViewListener, which both use the bound
        // views.
        ButterKnife.bind(this);

        initView();
        initViewListener();
    }

    public void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity,
                "识别结果", null, null);

        if(getIntent() != null) {
            pageType = getIntent().getIntExtra("page_type", 0);
            imgPath = getIntent().getStringExtra("prod_photo_path");
            MyLogUtils.d("imgPath: " + imgPath);
            String nlpResult = getIntent().getStringExtra("prod_photo_info");
            // If values is null, no adapter or selection listeners are created and mAdapter stays
            // null, which the null checks in getSelectedText and delAllSelected rely on.
            ReturnValue values = GsonUtil.getPerson(nlpResult, ReturnValue.class);

            if(values != null) {
                ImageNLPResultBean bean = values.getPerson("nlpResultEntity",
                        ImageNLPResultBean.class);

                if(bean != null) {
                    MyTextUtils.setEditText(etInputProdName, bean.getProdNames(), "");
                    MyTextUtils.setEditText(etInputProdCodes, bean.getProdCodes(), "");
                    MyTextUtils.setEditText(etInputProdCarName, bean.getCarNames(), "");
                    MyTextUtils.setEditText(etInputProdBrand, bean.getTypeNames(), "");

                    // Each word is padded to a multiple of 8 cells so it fills whole rows of the
                    // 8-column grid and the next word starts on a new row; "ABCDE" gets 3 padding
                    // cells, a 10-character word gets 6 for 16 cells.
                    List<String> words = values.getPersons("words", String.class);
                    for (int i = 0; i < words.size(); i++) {
                        String oriItem = words.get(i);
                        String newItem = oriItem
                                + getBlankSpaceStr(oriItem.length(), 8);
                        List<String> subStringItems = new ArrayList<>();
                        int j = 0;
                        // Splits by UTF-16 char, one cell per char.
                        while (j < newItem.length()) {
                            subStringItems.add(newItem.substring(j, j + 1));
                            j++;
                        }

                        for (int i1 = 0; i1 < subStringItems.size(); i1++) {
                            String textStr = subStringItems.get(i1);
                            RecogTextBean textBean = new RecogTextBean(textStr, false);

                            textBeanList.add(textBean);
                        }
                    }
                }


                // The span count 8 must match the spanCount given to getBlankSpaceStr, or words
                // would no longer start at row boundaries.
                GridLayoutManager layoutManager = new GridLayoutManager(this,
                        8, RecyclerView.VERTICAL, false);
                rvWords.setLayoutManager(layoutManager);
                mAdapter = new PhotoRecogTextAdapter(textBeanList);
                rvWords.setAdapter(mAdapter);

                // click support
                mAdapter.setClickListener(new PhotoRecogTextAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) { // just select single
                        // Toggles a single cell; focus is then cleared so that tapping a field
                        // afterwards is a fresh focus gain that pulls in the selection.
                        mAdapter.toggleSelection(position);

                        clearAllEditTextFocus();
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        // Long press begins a drag selection from this cell; returning true
                        // consumes the event so no click follows.
                        if (mDragSelectTouchListener != null) {
                            mDragSelectTouchListener.startDragSelection(position);
                        }

                        clearAllEditTextFocus();
                        return true;
                    }
                });
                // Feeds drag ranges straight into the adapter's selection through selectRange;
                // calledFromOnStart is not used.
                mDragSelectionProcessor = new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
                    @Override
                    public HashSet<Integer> getSelection() {
                        return mAdapter.getSelection();
                    }

                    @Override
                    public boolean isSelected(int index) {
                        return mAdapter.getSelection().contains(index);
                    }

                    @Override
                    public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                        mAdapter.selectRange(start, end, isSelected);
                    }
                }).withMode(DragSelectionProcessor.Mode.Simple);

                // drag support
                mDragSelectTouchListener = new DragSelectTouchListener()
                        .withSelectListener(mDragSelectionProcessor);
                // Registered on rvWords so it sees the grid's touch events once a long press has
                // started a drag.
                rvWords.addOnItemTouchListener(mDragSelectTouchListener);

            }
        }

        // Runs even when the intent or result is missing, so the visible rows always follow
        // pageType.
        updateUIByPageType();
    }

    /**
     * 1 shows only the name row, 2 only the code row, and every other value shows all rows.
     */
    private void updateUIByPageType() {
        if(pageType == 1) {
            MyViewHelper.visible(llProdName);
            MyViewHelper.gone(llProdCodes);
            MyViewHelper.gone(vLineProdCodes);
            MyViewHelper.gone(llOtherLayout);

        } else if(pageType == 2) {
            MyViewHelper.gone(llProdName);
            MyViewHelper.visible(llProdCodes);
            MyViewHelper.gone(llOtherLayout);

        } else {
            MyViewHelper.visible(llProdName);
            MyViewHelper.visible(llProdCodes);
            MyViewHelper.visible(vLineProdCodes);
            MyViewHelper.visible(llOtherLayout);
        }
    }

    /**
     * Returns padding that raises totalCount to the next multiple of spanCount, one 卍 per missing
     * cell; totalCount 5 with spanCount 8 gives mod 5 and 3 pads, while lengths already a
     * multiple, 0 included, get an empty string.
     */
    private String getBlankSpaceStr(int totalCount, int spanCount) {
        String result = "";
        if(totalCount == spanCount) {
            return "";
        }

        int mod = totalCount % spanCount;

        if(mod != 0) {
            int bCount = spanCount - mod;

            for (int i = 0; i < bCount; i++) {
                result += "卍";
            }
        }

        return result;
    }

    /**
     * Each clear button empties only its own field, and every field's focus listener handles its
     * own clear button.
     */
    private void initViewListener() {
        llResultContentView.setOnClickListener(v -> {
            // 1,去除焦点
            clearAllEditTextFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClearMCBtn.setOnClickListener(v -> {
            MyTextUtils.clearEditText(etInputProdName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClearTHBtn.setOnClickListener(v -> {
            MyTextUtils.clearEditText(etInputProdCodes);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClearCDBtn.setOnClickListener(v -> {
            MyTextUtils.clearEditText(etInputProdPlace);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClearCXBtn.setOnClickListener(v -> {
            MyTextUtils.clearEditText(etInputProdCarName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClearPPBtn.setOnClickListener(v -> {
            MyTextUtils.clearEditText(etInputProdBrand);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivClearGGBtn.setOnClickListener(v -> {
            MyTextUtils.clearEditText(etInputProdSpec);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Gaining focus appends any selected grid text to this field; the clear button's
        // visibility follows the focus state, so it shows only for the focused field.
        etInputProdName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                updateCurEditText(etInputProdName);
            }

            MyViewHelper.setVisibilityByStatus1(ivClearMCBtn, hasFocus);
        });

        etInputProdCodes.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                updateCurEditText(etInputProdCodes);
            }

            MyViewHelper.setVisibilityByStatus1(ivClearTHBtn, hasFocus);
        });

        etInputProdPlace.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                updateCurEditText(etInputProdPlace);
            }

            MyViewHelper.setVisibilityByStatus1(ivClearCDBtn, hasFocus);
        });

        etInputProdCarName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                updateCurEditText(etInputProdCarName);
            }

            MyViewHelper.setVisibilityByStatus1(ivClearCXBtn, hasFocus);
        });

        etInputProdBrand.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                updateCurEditText(etInputProdBrand);
            }

            MyViewHelper.setVisibilityByStatus1(ivClearPPBtn, hasFocus);
        });

        etInputProdSpec.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                updateCurEditText(etInputProdSpec);
            }

            MyViewHelper.setVisibilityByStatus1(ivClearGGBtn, hasFocus);
        });

        // Extras depend on pageType: 1 sends prodName, 2 sends tuHao, others send a QpyProdBean
        // with code, fitcarnameId and price empty; every mode adds the photo path and
        // PHOTO_RECOG_ACTION, and this screen finishes after starting the next.
        tvFinishBtn.setOnClickListener(v -> {
            // 1,先让焦点失效后，再获取值
            clearAllEditTextFocus();

            // 跳转
            Intent intent = new Intent(mActivity, AddShopProduceActivity.class);

            String pName = MyTextUtils.getEditText(etInputProdName);
            String pCode = MyTextUtils.getEditText(etInputProdCodes);

            if(pageType == 1) {
                intent.putExtra("prodName", pName);
            } else if(pageType == 2) {
                intent.putExtra("tuHao", pCode);
            } else {
                QpyProdBean prodBean = new QpyProdBean();
                prodBean.drawingno = pCode;
                prodBean.code = "";
                prodBean.name = pName;
                prodBean.spec = MyTextUtils.getEditText(etInputProdSpec);
                prodBean.brandname = MyTextUtils.getEditText(etInputProdBrand);
                prodBean.addressname = MyTextUtils.getEditText(etInputProdPlace);
                prodBean.defaultimage = imgPath;
                prodBean.fitcarname = MyTextUtils.getEditText(etInputProdCarName);
                prodBean.fitcarnameId = "";
                prodBean.price = "";

                intent.putExtra("Qpy_Prod", prodBean);
            }

            intent.putExtra("prod_photo_path", imgPath);
            intent.putExtra("prod_take_photo_recog_action", PHOTO_RECOG_ACTION);

            startActivity(intent);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivBackBtn.setOnClickListener(v -> {
            // Returns RESULT_OK and closes; afterwards, if the stored
            // appDeletePictureAfterUploaded value is "1", the photo is deleted unless imgPath is
            // empty or contains http.
            mActivity.setResult(RESULT_OK);
            mActivity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);

            mActivity.finish();

            SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
            String appDeletePictureAfterUploaded = helper.getString("appDeletePictureAfterUploaded");
            MyLogUtils.d("appDeletePictureAfterUploaded: " + appDeletePictureAfterUploaded);

            if(StringUtil.isSame(appDeletePictureAfterUploaded, "1")) {
                if(!TextUtils.isEmpty(imgPath)) {
                    List<String> pathList = new ArrayList<>();
                    pathList.add(imgPath);

                    // The list holds at most the one imgPath, so at most one local image is
                    // deleted here.
                    List<String> newList2 = new ArrayList<>();
                    for (int i = 0; i < pathList.size(); i++) {
                        if(!StringUtil.isContain(pathList.get(i), "http")) {
                            newList2.add(pathList.get(i));
                        }
                    }

                    for (int i = 0; i < newList2.size(); i++) {
                        PicUtils.deleteImage(mActivity, newList2.get(i));
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Appends the selection to the field's existing text, then clears the selection so the same
     * characters are not appended again when another field gains focus.
     */
    private void updateCurEditText(EditText editText) {
        String curEditValue = MyTextUtils.getEditText(editText);
        String selectedText = getSelectedText();
        MyTextUtils.setEditText(editText, curEditValue + selectedText, "");

        delAllSelected();
    }

    /**
     * Returns the selected cells' text in ascending index order with padding removed, or an empty
     * string when nothing is selected or no adapter exists; cells A, B, C, 卍 with selection {3, 0,
     * 1} read as "AB卍" and return "AB".
     */
    private String getSelectedText() {
        String selectedText = "";
        if(mAdapter != null
            && mAdapter.getSelection() != null
            && mAdapter.getSelection().size() > 0) {
            // 1, 排序
            HashSet<Integer> selectSet = mAdapter.getSelection();
            List<Integer> newList = new ArrayList<>(selectSet);
            // HashSet iteration order is unspecified, so without this sort the characters could
            // come out in any order.
            Collections.sort(newList, (o1, o2) -> {
                if(o1 > o2) {
                    return 1;
                } else if(o1 < o2) {
                    return -1;
                }
                return 0;
            });

            // 2, 获取到文本list 内容
            if(newList.size() > 0
                && textBeanList.size() > 0
                && newList.size() <= textBeanList.size()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < newList.size(); i++) {
                    Integer integer = newList.get(i);
                    // Indices past the end of textBeanList are skipped instead of throwing.
                    if(integer < textBeanList.size()) {
                        String str = textBeanList.get(integer).getTextStr();
                        builder.append(str);
                    }
                }

                String selectContent = builder.toString();
                MyLogUtils.e("getSelectedText() selectContent:" + selectContent);
                // 3,去除填充字符
                selectedText = MyStringUtils.replaceString(selectContent, "卍", "");
            }
        }

        return selectedText;
    }

    private void delAllSelected() {
        if (mAdapter != null && mAdapter.getSelection().size() > 0) {
            mAdapter.deselectAll();
        }
    }

    /**
     * Only fields visible for the current pageType are cleared; clearing focus calls their focus
     * listeners with hasFocus false, which updates the clear buttons without appending text.
     */
    private void clearAllEditTextFocus() {
        if(pageType == 1) {
            if(etInputProdName.hasFocus()) {
                etInputProdName.clearFocus();
            }
        } else if(pageType == 2) {
            if(etInputProdCodes.hasFocus()) {
                etInputProdCodes.clearFocus();
            }
        } else {
            if(etInputProdName.hasFocus()) {
                etInputProdName.clearFocus();
            }
            if(etInputProdCodes.hasFocus()) {
                etInputProdCodes.clearFocus();
            }
            if(etInputProdPlace.hasFocus()) {
                etInputProdPlace.clearFocus();
            }
            if(etInputProdCarName.hasFocus()) {
                etInputProdCarName.clearFocus();
            }
            if(etInputProdBrand.hasFocus()) {
                etInputProdBrand.clearFocus();
            }
            if(etInputProdSpec.hasFocus()) {
                etInputProdSpec.clearFocus();
            }
        }
    }
}
