/*
 * Runs the screen for creating or editing an expense claim: a header (type, department, person,
 * remark, total), up to three attached pictures and a list of detail rows. In new mode (pag 1) it
 * restores a per-user draft from SharedPreferences and can save one back when the user leaves with
 * changes. In edit mode (pag 2) it loads the existing claim by mid through
 * ExpenseListInfoPresenter. On save, the form is validated and, in edit mode, removed detail rows
 * are deleted on the server first. endSave then uploads each local picture in turn through
 * compression and a multipart request, storing the returned URLs, before passing everything to
 * ExpenseListAddPresenter.addExpenseAction. Before each lookup dialog the chain and branch IDs are
 * put into AppContext under two public keys, and these are reset on resume and destroy.
 */
package com.synetec.handscannerupdate.basis.expense.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.expense.adapter.ExpenseListAddDetailAdapter;
import com.synetec.handscannerupdate.basis.expense.adapter.ExpenseListAddHlvAdapter;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListAddBean;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListAddPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListInfoPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback.IExpenseListAddSucess;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 费用报销单据
 * 新增报销 + 修改报销的时候
 **/
public class ExpenseListAddActivity extends BaseActivity implements View.OnClickListener, IExpenseListInfoAllCallback.ISetPicDelAndClick, IExpenseListInfoAllCallback.ISetAddProdInfoAndClick {

    ScrollView scollew;//滚动控件
    LinearLayout lr_scollew;//滚动Lr
    /**
     * Dirty flag. Every edit, pick, picture or detail change sets it to true. While it is true,
     * the back arrow and the system back button open showIsCleanMessageDialog instead of closing
     * straight away.
     */
    boolean isClick;//监听返回到底要不要显示布局
    int pag;//标记从那里传过来的 1，新增报销 2，修改报销
    String mid;//修改报销单据的时候需要传此参数
    /**
     * Falls back to the inherited mUser.chainid in onCreate when the intent carries no value, and
     * the same applies to xpartsid. Both are sent with every lookup, delete and save call.
     */
    String chainid = "";//总店ID
    String xpartsid;//分店ID
    public String typeid;//费用类型
    public String deptid;//部门ID
    public String empid;//人员ID

    TextView tv_title;//标题
    TextView tv_money;//报销总金额
    TextView tv_type;//费用类型
    TextView tv_department;//部门
    TextView tv_man;//人员
    EditText et_remark;//单据备注
    ExpenseListAddHlvAdapter expenseListAddHlvAdapter;//选择图片
    ExpenseListAddDetailAdapter expenseListAddDetailAdapter;//明细适配器
    RecyclerView rv_hlv;//图片列表
    RecyclerView rv_detail;//明细列表
    TextView tv_save;//保存

    List<PicUrlHttpOrFileModle> mListHlv = new ArrayList<>();//图片列表
    List<ExpenseListAddBean> mListDetail = new ArrayList<>();//明细
    List<ExpenseListAddBean> mListRemoveDetails = new ArrayList<>();//明细删除的
    ExpenseListAddPresenter expenseListAddPresenter;//添加用的数据层
    ExpenseListInfoPresenter expenseListInfoPresenter;//数据层

    /**
     * These three keys get the user id appended in onCreate, so each user has a separate draft. A
     * stored empty string is treated as "no draft" by getSPMeeage, and a successful save writes
     * empty strings back.
     */
    public String PICSPSTR = "";//个人图片和子单明细序列化标识
    public String DETAILSPSTR = "";//个人图片和子单明细序列化标识
    public String DOCNOHEADSPSTR = "";//主单序列化标识
    SharedPreferencesHelper sp;//本地缓存

    File fileListSeeUrl;//暂存文件
    /**
     * Index into mListHlv of the picture currently being compressed and uploaded. It is advanced
     * by the upload callback and reset to 0 when the chain finishes or fails.
     */
    int pagPic;//列表需要上传的图片
    /**
     * File path returned by ImageUtil.takePhoto. onActivityResult only adds a camera picture when
     * this is non-empty.
     */
    String fileTemp="";//拍照得到的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras decide the mode: "pag" (0 when absent, in which case neither branch in
        // initView runs), "mid" for the claim being edited, and optional chain and branch IDs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_list_add);
        pag = getIntent().getIntExtra("pag", 0);
        mid = getIntent().getStringExtra("mid");
        chainid = getIntent().getStringExtra("chainid");
        xpartsid = getIntent().getStringExtra("xpartsid");
        // Empty extras fall back to the logged-in user's own chain and branch company IDs.
        if (StringUtil.isEmpty(chainid)) {
            chainid = mUser.chainid;
        }
        if (StringUtil.isEmpty(xpartsid)) {
            xpartsid = mUser.xpartscompanyid;
        }
        // The presenters, the SharedPreferences helper and the draft keys must all exist before
        // initView. In new mode initView goes on to getSPMeeage, which reads these keys and
        // notifies the adapters.
        expenseListAddPresenter = new ExpenseListAddPresenter();
        expenseListInfoPresenter = new ExpenseListInfoPresenter();
        sp = new SharedPreferencesHelper(ExpenseListAddActivity.this);
        PICSPSTR = "PICSPSTR" + mUser.userid;
        DETAILSPSTR = "DETAILSPSTR" + mUser.userid;
        DOCNOHEADSPSTR = "DOCNOHEADSPSTR" + mUser.userid;
        initView();
    }

    public void initView() {
        scollew = findViewById(R.id.scollew);
        lr_scollew = findViewById(R.id.lr_scollew);
        tv_title = findViewById(R.id.title);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tv_money = findViewById(R.id.tv_money);
        tv_type = findViewById(R.id.tv_type);
        tv_department = findViewById(R.id.tv_department);
        tv_man = findViewById(R.id.tv_man);
        et_remark = findViewById(R.id.et_remark);
        rv_hlv = findViewById(R.id.rv_hlv);
        rv_detail = findViewById(R.id.rv_detail);
        tv_save = findViewById(R.id.tv_save);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_addPic).setOnClickListener(this);
        findViewById(R.id.img_type).setOnClickListener(this);
        findViewById(R.id.img_department).setOnClickListener(this);
        findViewById(R.id.img_man).setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_department.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        //选择图片
        expenseListAddHlvAdapter = new ExpenseListAddHlvAdapter(this, mListHlv);
        // This activity is the callback for both adapters. It receives picture delete and view
        // events here, and detail add, delete, pick and amount events through
        // setISetAddProdInfoAndClick.
        expenseListAddHlvAdapter.setPicDelAndClick(this);
        rv_hlv.setAdapter(expenseListAddHlvAdapter);
        rv_hlv.setHasFixedSize(true);
        rv_hlv.setNestedScrollingEnabled(false);
        rv_hlv.setLayoutManager(new LinearLayoutManager(ExpenseListAddActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_hlv.setAdapter(expenseListAddHlvAdapter);
        //明细
        expenseListAddDetailAdapter = new ExpenseListAddDetailAdapter(this, mListDetail);
        expenseListAddDetailAdapter.setISetAddProdInfoAndClick(this);
        rv_hlv.setAdapter(expenseListAddHlvAdapter);
        rv_detail.setHasFixedSize(true);
        rv_detail.setNestedScrollingEnabled(false);
        rv_detail.setLayoutManager(new LinearLayoutManager(ExpenseListAddActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_detail.setAdapter(expenseListAddDetailAdapter);
        // The mode chooses the title and button text, and where the initial data comes from: the
        // local draft for pag 1, or a server load by mid for pag 2.
        if (pag == 1) {//新增
            tv_title.setText("新增费用报销");
            tv_save.setText("保存");
            getSPMeeage();
        } else if (pag == 2) {//修改
            tv_title.setText("修改费用报销");
            tv_save.setText("重新提交");
            getSalDeliveryActionGetBatchPrincipals();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for all clickable views. Picture add, header lookups, back and save are
        // dispatched by view id, and the icon and text of each header field share a case.
        switch (v.getId()) {
            case R.id.img_addPic://添加图片
                //POP选择照片 or 拍照
                SelectPicPopupWindow01 menuWindow = new SelectPicPopupWindow01(this, 6, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        if (position == 0) {//拍照
                            // The counter lives in a one-element array because the anonymous
                            // listener can only capture effectively final locals. The photo is
                            // started only on the first onHasPermission call for this tap, even if
                            // the listener fires again.
                            int[] sucessT = {
                                    0
                            };
                            PermissionManger.checkPermission(ExpenseListAddActivity.this, "", new String[]{
                                    Manifest.permission.CAMERA
                            }, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        String picStr = "img_" + System.currentTimeMillis() + ".jpg";
                                        fileTemp = ImageUtil.takePhoto(ExpenseListAddActivity.this, picStr);
                                    }
                                }
                            });
                        } else {//去相册
                            // Same one-shot guard as the camera branch, so the gallery selector is
                            // opened at most once per tap.
                            int[] sucessTT = {
                                    0
                            };
                            PermissionManger.checkPermission(ExpenseListAddActivity.this, "", new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessTT[0]++;
                                    if (sucessTT[0] == 1) {
                                        ImageselectorUtils.getInstence().showImageSelector(ExpenseListAddActivity.this, 6);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.img_type://类型
            case R.id.tv_type:
                List<String> listType = new ArrayList<>();
                listType.add("一般费用");
                listType.add("个人费用");
                listType.add("其他");
                // Fixed list of three expense types. The selected position also produces the
                // numeric typeid.
                SelectPicPopupWindow04 menuWindow4 = new SelectPicPopupWindow04(this, 7, listType, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        isClick = true;
                        // The type id is the 1-based position as text. For example, picking the
                        // second entry (position 1) gives typeid "2".
                        typeid = (position + 1) + "";
                        tv_type.setText(listType.get(position).toString());
                    }

                    @Override
                    public void failue() {
                        // Cancelling the popup clears both the id and the displayed text, so save
                        // validation will then reject the empty type.
                        typeid = "";
                        tv_type.setText("");
                    }
                });
                menuWindow4.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.img_department://部门
            case R.id.tv_department:
                // The current chain and branch IDs are placed in the app-wide AppContext map under
                // the two public keys right before the lookup dialog opens. onResume resets them
                // to empty strings.
                AppContext.getInstance().put(EXPENSELISTADD_CHAINID, chainid);
                AppContext.getInstance().put(EXPENSELISTADD_XPARTSID, xpartsid);
                // Opens the inherited fuzzy-search dialog with the current text as the query.
                // Lookup code 10 is also used by applyDepartment for detail rows.
                showCustomDialog(0, tv_department.getText().toString(), 10, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        isClick = true;
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // The clicked index refers to the inherited mListSearch result rows, which
                        // are maps keyed by field name.
                        Map<String, Object> mapSearchListBean = mListSearch.get(posiontion);
                        // The name and the id are each written only when present. A row missing
                        // one of them leaves the earlier value of that part unchanged.
                        if (!StringUtil.isEmpty(mapSearchListBean.get("departmentname"))) {
                            tv_department.setText(mapSearchListBean.get("departmentname").toString());
                        }
                        if (!StringUtil.isEmpty(mapSearchListBean.get("departmentid"))) {
                            try {
                                // The id is read as a number, truncated to int and turned back
                                // into text, so a value reading 12.0 becomes "12". If parsing
                                // fails, the previous deptid is kept.
                                deptid = (int) StringUtil.exactDoubleValue(mapSearchListBean.get("departmentid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // The dialog reported no value, so both the id and the shown name are
                        // cleared.
                        deptid = "";
                        tv_department.setText("");
                        tv_department.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;
            case R.id.img_man://人员
            case R.id.tv_man:
                AppContext.getInstance().put(EXPENSELISTADD_CHAINID, chainid);
                AppContext.getInstance().put(EXPENSELISTADD_XPARTSID, xpartsid);
                showCustomDialog(0, tv_man.getText().toString(), 85, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        isClick = true;
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> mapSearchListBean = mListSearch.get(posiontion);

                        if (!StringUtil.isEmpty(mapSearchListBean.get("username"))) {
                            tv_man.setText(mapSearchListBean.get("username").toString());
                        }
                        if (!StringUtil.isEmpty(mapSearchListBean.get("userid"))) {
                            try {
                                empid = (int) StringUtil.exactDoubleValue(mapSearchListBean.get("userid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        tv_man.setText("");
                        empid = "";
                    }

                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;
            case R.id.rl_back://返回
                // When nothing was edited the screen closes directly. Otherwise the presenter's
                // dialog decides whether to keep a draft.
                if (isClick) {
                    showIsCleanMessageDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_save://保存报销
                // Header checks run in order and stop at the first failure with a toast. The type
                // and the person are required, and the remark is limited to 250 characters (an
                // empty remark counts as length 0 through parseEmpty).
                if (StringUtil.isEmpty(tv_type.getText().toString())) {
                    ToastUtil.showmToast(this, "报销类型不能为空！");
                    break;
                }
                if (StringUtil.isEmpty(tv_man.getText().toString())) {
                    ToastUtil.showmToast(this, "报销人不能为空！");
                    break;
                }
                if (StringUtil.parseEmpty(et_remark.getText().toString()).length() > 250) {
                    ToastUtil.showmToast(this, "单据备注文字太多，只允许250个字符！");
                    break;
                }
                // Every detail row needs a project name and a non-empty amount that parses to more
                // than 0. It also needs a department name, and its remark is limited to 100
                // characters. The first failing row stops the save.
                for (int i = 0; i < mListDetail.size(); i++) {
                    if (StringUtil.isEmpty(mListDetail.get(i).expensesname)) {
                        ToastUtil.showmToast(this, "明细中的报销项目不能为空！");
                        return;
                    }
                    if (StringUtil.isEmpty(mListDetail.get(i).amt)) {
                        ToastUtil.showmToast(this, "明细中的报销金额不能为空！");
                        return;
                    }
                    if (MyIntegerUtils.parseDouble(mListDetail.get(i).amt) <= 0) {
                        ToastUtil.showmToast(this, "明细中的报销金额必须大于0！");
                        return;
                    }
                    if (StringUtil.isEmpty(mListDetail.get(i).deparmentname)) {
                        ToastUtil.showmToast(this, "明细中的报销部门不能为空！");
                        return;
                    }
                    if (StringUtil.parseEmpty(mListDetail.get(i).remark).length() > 100) {
                        ToastUtil.showmToast(this, "明细中备注文字太多，只允许100个字符！");
                        return;
                    }
                }
                // Adding pictures already enforces the limit, but images restored from a draft or
                // from the server pass through this check as well.
                if (mListHlv.size() > 3) {
                    ToastUtil.showToast("图片不能大于3张！");
                    break;
                }
                // Re-entry gate. The first press clears isButtonClick and continues. A press made
                // while a save is still running only shows the loading dialog. Every completion
                // path of the save resets the flag to true.
                if (isButtonClick) {
                    isButtonClick = false;
                } else {
                    showLoadDialog();
                    break;
                }
                // Only edit mode sends deletes, and only for rows that had a server id, which are
                // collected in delDetails.
                if (pag == 2) {//修改的时候--需要提示是否是删除明细的时候
                    if (mListRemoveDetails.size() == 0) {
                        endSave();
                    } else {
                        // The ids are joined with a trailing comma, so removed rows with ids 5 and
                        // 8 produce "5,8,".
                        StringBuffer mStr = new StringBuffer();
                        for (int i = 0; i < mListRemoveDetails.size(); i++) {
                            mStr.append(mListRemoveDetails.get(i).id);
                            mStr.append(",");
                        }
                        // endSave runs whether the delete succeeds or fails, so a failed delete
                        // does not stop the rest of the claim from being submitted.
                        expenseListAddPresenter.getAccExpenseActionDeleteExpenseDtl(this, mStr.toString(), chainid, xpartsid, new IExpenseListAddSucess() {
                            @Override
                            public void sucess() {
                                endSave();
                            }

                            @Override
                            public void failue() {
                                endSave();
                            }
                        });
                    }
                } else {
                    endSave();
                }
                break;
        }
    }

    /**
     * Public keys under which chain and branch IDs are published in AppContext while a lookup
     * dialog is being opened.
     */
    public static String EXPENSELISTADD_CHAINID = "expenseListAdd_chainid";
    public static String EXPENSELISTADD_XPARTSID = "expenseListAdd_xpartsid";

    @Override
    protected void onResume() {
        // Both keys are reset to empty strings each time the screen comes to the front, and again
        // in onDestroy.
        super.onResume();
        AppContext.getInstance().put(EXPENSELISTADD_CHAINID, "");
        AppContext.getInstance().put(EXPENSELISTADD_XPARTSID, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().put(EXPENSELISTADD_CHAINID, "");
        AppContext.getInstance().put(EXPENSELISTADD_XPARTSID, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three results are handled: the camera return (request 0), the gallery selector (request
        // 1002) and the image viewer (request 101 with result code 11). Any other result is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            // The photo path comes from the earlier takePhoto call, not from the intent data.
            if (!StringUtil.isEmpty(fileTemp)) {// 拍照图片
                // The limit is three pictures. With 2 already attached the photo is added (2 + 1 =
                // 3); with 3 attached it is rejected (3 + 1 = 4).
                if (mListHlv.size() + 1 > 3) {
                    ToastUtil.showToast("只能选择3张图片哦！");
                    return;
                }
                isClick = true;
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = fileTemp;
                mListHlv.add(picUrlHttpOrFileModle);
                expenseListAddHlvAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {// 获取相册图片
            if (data != null) {
                List<String> imgList = data.getStringArrayListExtra("select_result");
                // The whole selection is rejected rather than trimmed. For example, 2 existing
                // pictures plus 2 selected gives 4, which is over 3, so none of them are added.
                if (imgList != null && mListHlv.size() + imgList.size() > 3) {
                    ToastUtil.showToast("只能选择3张图片哦！");
                    return;
                }
                if (imgList != null && imgList.size() > 0) {
                    isClick = true;
                    for (int i = 0; i < imgList.size(); i++) {
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                        picUrlHttpOrFileModle.picUrlFile = imgList.get(i);
                        mListHlv.add(picUrlHttpOrFileModle);
                    }
                }
                expenseListAddHlvAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 101 && resultCode == 11) {//查看图片
            if (data != null) {
                List<PicUrlHttpOrFileModle> imgLinkAndSeeUrls = (List<PicUrlHttpOrFileModle>) data.getSerializableExtra("imgLinkAndSeeUrls");
                mListHlv.clear();
                isClick = true;
                for (int i = 0; i < imgLinkAndSeeUrls.size(); i++) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picUrlFile = imgLinkAndSeeUrls.get(i).picUrlFile;
                    picUrlHttpOrFileModle.picUrlHttp = imgLinkAndSeeUrls.get(i).picUrlHttp;
                    mListHlv.add(picUrlHttpOrFileModle);
                }
                expenseListAddHlvAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True while no save is in progress. It is checked and cleared by the save button and set back
     * by every save completion callback.
     */
    private boolean isButtonClick = true;

    /**
     * 删除图片
     **/

    @Override
    public void del(PicUrlHttpOrFileModle picUrlHttpOrFileModle) {
        // The picture is removed through List.remove(Object), which matches by equals.
        isClick = true;
        mListHlv.remove(picUrlHttpOrFileModle);
        expenseListAddHlvAdapter.notifyDataSetChanged();
    }

    /**
     * 查看图片
     **/

    @Override
    public void lookPic(PicUrlHttpOrFileModle picUrlHttpOrFileModle) {
        // The selected index is found by reference comparison. If the same object appeared more
        // than once, the last match would win; when there is no match the index stays 0.
        int selectPostion = 0;
        for (int i = 0; i < mListHlv.size(); i++) {
            if (picUrlHttpOrFileModle == mListHlv.get(i)) {
                selectPostion = i;
            }
        }
        Intent intent = new Intent(this, ImageDisposeActivity.class);
        // The whole picture list is passed as a Serializable extra, so the viewer can return an
        // edited list, which onActivityResult handles under request 101.
        intent.putExtra("imgLinkAndSeeUrls", (Serializable) mListHlv);
        intent.putExtra("isLinkAndSee", true);
        intent.putExtra("selectPosition", selectPostion);
        startActivityForResult(intent, 101);
    }

    public void getHttpImageListSeeUrl(int pag) {
        // A non-negative argument starts the chain at that index and shows the loading dialog. The
        // value -1 continues from the current pagPic without reopening the dialog, because pagPic
        // is never -1.
        if (pag != -1) {
            pagPic = pag;
        }
        if (pagPic == pag) {
            showLoadDialog("正在上传列表图片...");
        }
        if (null != mUser) {
            try {
                ImageselectorUtils.getInstence();
                // The picture at pagPic is compressed first, and the upload starts from the
                // compression callback. Any exception thrown while setting this up is only
                // printed, which leaves isButtonClick false.
                ImageselectorUtils.lunBanPressTo(this, mListHlv.get(pagPic).picUrlFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        // Compression produced no file, so the chain stops here and the save
                        // button is re-enabled.
                        if (file == null) {
                            dismissLoadDialog();
                            isButtonClick = true;
                            ToastUtil.showToast(ExpenseListAddActivity.this, "压缩文件不存在!");
                            return;
                        }
                        // The compressed file is posted as a multipart form to the upload URL.
                        // AddUserPhotoListSeeCallback receives the result and decides whether to
                        // continue.
                        ApiCaller caller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext()));
                        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(ExpenseListAddActivity.this));
                        entity.setFileField(file);
                        entity.setFileFieldName(file.getName());
                        caller.call(entity, ExpenseListAddActivity.this);
                    }
                });

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Inner callback that drives the upload chain. Each success stores the returned URL and moves
     * on to the next index, and the final success submits the claim.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            // The loading dialog is dismissed as soon as the request is prepared.
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String url) {
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // The server URL is stored on the picture just uploaded. Its local picUrlFile is kept
            // unchanged.
            mListHlv.get(pagPic).picUrlHttp = url;
            pagPic++;
            // For example, with 3 pictures and a chain started at index 1: after the first upload
            // pagPic is 2, which is not 3, so the next picture is uploaded. After that pagPic is
            // 3, so it resets to 0 and the claim is submitted.
            if (pagPic == mListHlv.size()) {
                pagPic = 0;
                dismissLoadDialog();
                // Same submission as the no-upload path in endSave. On success the draft keys are
                // emptied and the screen closes; on failure only the save button is re-enabled.
                expenseListAddPresenter.addExpenseAction(ExpenseListAddActivity.this, pag, mid, chainid, xpartsid, typeid, deptid, tv_department.getText().toString(), empid,tv_man.getText().toString(), et_remark.getText().toString(), mListDetail, mListHlv, new IExpenseListAddSucess() {
                    @Override
                    public void sucess() {
                        sp.putString(PICSPSTR, "");
                        sp.putString(DETAILSPSTR, "");
                        sp.putString(DOCNOHEADSPSTR, "");
                        isButtonClick = true;
                        finish();
                    }

                    @Override
                    public void failue() {
                        isButtonClick = true;
                    }
                });
            } else {
                getHttpImageListSeeUrl(-1);
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            // Any failure aborts the entire chain. The index is reset to 0, so the next save
            // starts again from the first local picture, and URLs already stored stay on their
            // entries.
            dismissLoadDialog();
            isButtonClick = true;
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            pagPic = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(ExpenseListAddActivity.this, "上传失败,请重试", 1);
        }
    }


    /**
     * 增加子单明细
     **/
    @Override
    public void addDetails() {
        // The new row gets today's date as its occurrence date. The scroll runs afterwards so the
        // new row comes into view.
        isClick = true;
        ExpenseListAddBean expenseListAddBean = new ExpenseListAddBean();
        expenseListAddBean.occurrencedate = MyTimeUtils.getTime1();//发生日期默认今天
        mListDetail.add(expenseListAddBean);
        expenseListAddDetailAdapter.notifyDataSetChanged();
        scrollToBottom(scollew, lr_scollew);
    }

    /**
     * 删除子单明细
     **/

    @Override
    public void delDetails(ExpenseListAddBean expenseListAddBean) {
        // At least one detail row is always kept.
        if (mListDetail.size() == 1) {
            ToastUtil.showmToast(this, "最后一个明细不能删除！");
            return;
        }
        isClick = true;
        // Only rows with a server id are queued for deletion on save. Rows created on this screen
        // are simply dropped.
        if (!StringUtil.isEmpty(expenseListAddBean.id)) {
            mListRemoveDetails.add(expenseListAddBean);
        }
        mListDetail.remove(expenseListAddBean);
        expenseListAddDetailAdapter.notifyDataSetChanged();
        // The total is recomputed by the presenter from the remaining rows.
        tv_money.setText(expenseListAddPresenter.getAllMoney(mListDetail));
    }

    /**
     * 选择时间
     **/

    @Override
    public void selceData(TextView tv, ExpenseListAddBean expenseListAddBean) {
        // The date picker opens on today's date. The chosen string is written both to the row's
        // text view and to its occurrencedate.
        Calendar calendar = Calendar.getInstance();
        int nian = calendar.get(Calendar.YEAR);
        int yue = calendar.get(Calendar.MONTH);
        int ri = calendar.get(Calendar.DAY_OF_MONTH);
        DataPickerPopWindow myPopupWindowdate = new DataPickerPopWindow(this, nian, yue, ri, 1900, "选择日期");
        myPopupWindowdate.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
            @Override
            public void SaveData(String data) {
                isClick = true;
                tv.setText(data);
                expenseListAddBean.occurrencedate = data;
            }
        });
        // The window is dimmed to 0.4 alpha while the picker is shown and restored to 1 when it is
        // dismissed.
        myPopupWindowdate.backgroundAlpha(this, 0.4F);
        myPopupWindowdate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                myPopupWindowdate.backgroundAlpha(ExpenseListAddActivity.this, 1F);
            }
        });
        myPopupWindowdate.showAtLocation(tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    /**
     * 选择项目
     **/

    @Override
    public void applyProject(TextView tv, ExpenseListAddBean expenseListAddBean) {
        // Same AppContext publishing and fuzzy-dialog pattern as the header pickers, here using
        // lookup code 86. The result is written into the given detail row and its text view.
        AppContext.getInstance().put(EXPENSELISTADD_CHAINID, chainid);
        AppContext.getInstance().put(EXPENSELISTADD_XPARTSID, xpartsid);
        showCustomDialog(0, tv.getText().toString(), 86, new HandleFullDialogItemClickEvent() {

            @Override
            public void itemclick(int posiontion) {
                isClick = true;
                if (mfuzzyQueryDialog != null && !isFinishing()) {
                    mfuzzyQueryDialog.dismiss();
                }
                Map<String, Object> mapSearchListBean = mListSearch.get(posiontion);
                if (!StringUtil.isEmpty(mapSearchListBean.get("prodname"))) {
                    tv.setText(mapSearchListBean.get("prodname").toString());
                    expenseListAddBean.expensesname = mapSearchListBean.get("prodname").toString();
                }
                if (!StringUtil.isEmpty(mapSearchListBean.get("id"))) {
                    try {
                        // Same numeric conversion as the header ids: the value is truncated to
                        // int, and a parse failure keeps the old expensesid.
                        expenseListAddBean.expensesid = (int) StringUtil.exactDoubleValue(mapSearchListBean.get("id").toString()) + "";
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void noValueListenener() {
                // Clearing resets the displayed text, the name and the id, so save validation then
                // rejects the row.
                tv.setText("");
                expenseListAddBean.expensesname = "";
                expenseListAddBean.expensesid = "";
            }

            @Override
            public void setValue(String carStr) {
            }
        });
    }

    /**
     * 选择部门
     **/

    @Override
    public void applyDepartment(TextView tv, ExpenseListAddBean expenseListAddBean) {
        // Uses the same lookup code 10 as the header department field, but fills the row's
        // deparmentname and deparmentid instead of deptid.
        AppContext.getInstance().put(EXPENSELISTADD_CHAINID, chainid);
        AppContext.getInstance().put(EXPENSELISTADD_XPARTSID, xpartsid);
        showCustomDialog(0, tv.getText().toString(), 10, new HandleFullDialogItemClickEvent() {

            @Override
            public void itemclick(int posiontion) {
                isClick = true;
                if (mfuzzyQueryDialog != null && !isFinishing()) {
                    mfuzzyQueryDialog.dismiss();
                }
                Map<String, Object> mapSearchListBean = mListSearch.get(posiontion);
                if (!StringUtil.isEmpty(mapSearchListBean.get("departmentname"))) {
                    tv.setText(mapSearchListBean.get("departmentname").toString());
                    expenseListAddBean.deparmentname = mapSearchListBean.get("departmentname").toString();
                }
                if (!StringUtil.isEmpty(mapSearchListBean.get("departmentid"))) {
                    try {
                        expenseListAddBean.deparmentid = (int) StringUtil.exactDoubleValue(mapSearchListBean.get("departmentid").toString()) + "";
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void noValueListenener() {
                expenseListAddBean.deparmentname = "";
                expenseListAddBean.deparmentid = "";
                tv.setText("");
            }

            @Override
            public void setValue(String carStr) {
            }
        });
    }

    /**
     * 选择对象
     **/

    @Override
    public void applyObject(TextView tv, ExpenseListAddBean expenseListAddBean) {
        // Lookup code 87. The row's objects field takes "myname" and objectsid takes "customerid"
        // from the picked result.
        AppContext.getInstance().put(EXPENSELISTADD_CHAINID, chainid);
        AppContext.getInstance().put(EXPENSELISTADD_XPARTSID, xpartsid);
        showCustomDialog(0, tv.getText().toString(), 87, new HandleFullDialogItemClickEvent() {

            @Override
            public void itemclick(int posiontion) {
                isClick = true;
                if (mfuzzyQueryDialog != null && !isFinishing()) {
                    mfuzzyQueryDialog.dismiss();
                }
                Map<String, Object> mapSearchListBean = mListSearch.get(posiontion);
                if (!StringUtil.isEmpty(mapSearchListBean.get("myname"))) {
                    tv.setText(mapSearchListBean.get("myname").toString());
                    expenseListAddBean.objects = mapSearchListBean.get("myname").toString();
                }
                if (!StringUtil.isEmpty(mapSearchListBean.get("customerid"))) {
                    try {
                        expenseListAddBean.objectsid = (int) StringUtil.exactDoubleValue(mapSearchListBean.get("customerid").toString()) + "";
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void noValueListenener() {
                tv.setText("");
                expenseListAddBean.objects = "";
                expenseListAddBean.objectsid = "";
            }

            @Override
            public void setValue(String carStr) {
            }
        });
    }

    /**
     * 明细输入框改变监听
     **/

    @Override
    public void moneyChange() {
        // Called by the detail adapter when an amount input changes. The displayed total is
        // recomputed from every row.
        isClick = true;
        tv_money.setText(expenseListAddPresenter.getAllMoney(mListDetail));
    }

    public void endSave() {
        // The first picture that still has a local file starts the upload chain at its index, and
        // that chain submits the claim when it finishes. The claim is submitted directly only when
        // no picture has a local file, for example when every picture already has a server URL.
        for (int i = 0; i < mListHlv.size(); i++) {
            if (!StringUtil.isEmpty(mListHlv.get(i).picUrlFile)) {
                getHttpImageListSeeUrl(i);
                return;
            }
        }
        // Sends the header ids and texts, the detail rows and the pictures with their URLs.
        // Success empties the three draft keys and closes the screen; failure only re-enables the
        // save button.
        expenseListAddPresenter.addExpenseAction(this, pag, mid, chainid, xpartsid, typeid, deptid, tv_department.getText().toString(), empid,tv_man.getText().toString(), et_remark.getText().toString(), mListDetail, mListHlv, new IExpenseListAddSucess() {
            @Override
            public void sucess() {
                sp.putString(PICSPSTR, "");
                sp.putString(DETAILSPSTR, "");
                sp.putString(DOCNOHEADSPSTR, "");
                isButtonClick = true;
                finish();
            }

            @Override
            public void failue() {
                isButtonClick = true;
            }
        });
    }

    /**
     * 底部显示
     **/

    public void scrollToBottom(final View scroll, final View inner) {
        // The scroll is posted to the main-thread handler, so it runs after the adapter update has
        // been laid out.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // The target is the content height minus the viewport height, with a minimum of 0.
                // For example, 1800 px of content in a 1200 px viewport scrolls to 600.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    /**
     * 监听返回
     **/
    @Override
    public void onBackPressed() {
        // Same dirty check as the back arrow in onClick.
        if (isClick) {
            showIsCleanMessageDialog();
        } else {
            finish();
            super.onBackPressed();
        }
    }


    /**
     * 退出提示框
     **/
    public void showIsCleanMessageDialog() {
        // The presenter shows the confirmation dialog. What happens next depends on the mode and
        // on which button the user picks.
        expenseListAddPresenter.showIsCleanMessageDialog(this, pag, new IExpenseListAddSucess() {
            @Override
            public void sucess() {
                // In new mode, confirming saves the pictures, the detail rows and a one-element
                // header list as JSON under the per-user keys, and then closes the screen. In edit
                // mode, confirming only closes the screen.
                switch (pag) {
                    case 1:
                        Gson gson = new Gson();//序列化
                        //保存图片
                        String jsonPicStr = gson.toJson(mListHlv);
                        sp.putString(PICSPSTR, jsonPicStr);
                        //明细
                        String jsonDetailStr = gson.toJson(mListDetail);
                        sp.putString(DETAILSPSTR, jsonDetailStr);
                        //主单
                        List<ExpenseListAddBean> mListAddBeans = new ArrayList<>();
                        ExpenseListAddBean expenseListAddBean = new ExpenseListAddBean();
                        expenseListAddBean.allMoney = tv_money.getText().toString();
                        expenseListAddBean.typeid = typeid;
                        expenseListAddBean.typeName = tv_type.getText().toString();
                        expenseListAddBean.deptid = deptid;
                        expenseListAddBean.deptname = tv_department.getText().toString();
                        expenseListAddBean.empid = empid;
                        expenseListAddBean.empname = tv_man.getText().toString();
                        expenseListAddBean.remark = et_remark.getText().toString();
                        mListAddBeans.add(expenseListAddBean);
                        String jsonDocnoHeadStr = gson.toJson(mListAddBeans);
                        sp.putString(DOCNOHEADSPSTR, jsonDocnoHeadStr);
                        finish();
                        break;
                    case 2:
                        finish();
                        break;
                }
            }

            @Override
            public void failue() {
                // Declining closes the screen in new mode without writing a draft, leaving any
                // earlier stored draft as it was. In edit mode the screen stays open.
                if (pag == 1) {
                    finish();
                }
            }
        });
    }

    public void getSPMeeage() {
        // Restores the new-mode draft from the three per-user keys. Empty keys are skipped.
        Gson gson = new Gson();
        // Pictures are appended to mListHlv, and restored entries keep whichever local path or URL
        // they had.
        if (!StringUtil.isEmpty(sp.getString(PICSPSTR))) {
            List<PicUrlHttpOrFileModle> mListHlvSP = gson.fromJson(sp.getString(PICSPSTR), new TypeToken<List<PicUrlHttpOrFileModle>>() {
            }.getType());
            if (mListHlvSP != null) {
                mListHlv.addAll(mListHlvSP);
            }
            expenseListAddHlvAdapter.notifyDataSetChanged();
        }
        // When no usable detail draft exists, one empty row dated today is added, so new mode
        // always starts with at least one row.
        if (!StringUtil.isEmpty(sp.getString(DETAILSPSTR))) {
            List<ExpenseListAddBean> mListDetailSP = gson.fromJson(sp.getString(DETAILSPSTR), new TypeToken<List<ExpenseListAddBean>>() {
            }.getType());
            if (mListDetailSP != null) {
                mListDetail.addAll(mListDetailSP);
            } else {
                ExpenseListAddBean expenseListAddBean = new ExpenseListAddBean();
                expenseListAddBean.occurrencedate = MyTimeUtils.getTime1();//发生日期默认今天
                mListDetail.add(expenseListAddBean);
            }
            expenseListAddDetailAdapter.notifyDataSetChanged();
        } else {
            ExpenseListAddBean expenseListAddBean = new ExpenseListAddBean();
            expenseListAddBean.occurrencedate = MyTimeUtils.getTime1();//发生日期默认今天
            mListDetail.add(expenseListAddBean);
            expenseListAddDetailAdapter.notifyDataSetChanged();
        }
        // The header is taken from element 0 of the stored list. An empty or null list leaves the
        // fields blank.
        if (!StringUtil.isEmpty(sp.getString(DOCNOHEADSPSTR))) {
            List<ExpenseListAddBean> mListDocnoSP = gson.fromJson(sp.getString(DOCNOHEADSPSTR), new TypeToken<List<ExpenseListAddBean>>() {
            }.getType());
            if (mListDocnoSP == null || mListDocnoSP.size() == 0) {

            } else {
                tv_money.setText(mListDocnoSP.get(0).allMoney);
                tv_type.setText(mListDocnoSP.get(0).typeName);
                typeid = mListDocnoSP.get(0).typeid;
                tv_department.setText(mListDocnoSP.get(0).deptname);
                deptid = mListDocnoSP.get(0).deptid;
                tv_man.setText(mListDocnoSP.get(0).empname);
                empid = mListDocnoSP.get(0).empid;
                et_remark.setText(mListDocnoSP.get(0).remark);
            }
        }
    }

    /**
     * 修改明细加载（主数据）
     **/

    public void setHeadData(List<ExpenseListInfoBean> mainss, List<ExpenseListInfoBean> bodyss) {
        // Fills the form for edit mode. The header comes from the first main record, and each body
        // record becomes a detail row with its server id, which delDetails needs in order to queue
        // deletions.
        if (mainss == null || mainss.size() == 0) {

        } else {
            tv_money.setText(mainss.get(0).tlamt);
            tv_type.setText(mainss.get(0).ftypename);
            tv_department.setText(mainss.get(0).deparmentname);
            tv_man.setText(mainss.get(0).empname);
            et_remark.setText(mainss.get(0).remarks);
            typeid = mainss.get(0).ftype;
            deptid = mainss.get(0).deparmentid;
            empid = mainss.get(0).empid;
            // The stored image URLs are comma-separated, and empty pieces are skipped. For
            // example, "a.jpg,,b.jpg" yields two pictures, each with only picUrlHttp set.
            String[] strings = mainss.get(0).imgurl.split(",");
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    if (!StringUtil.isEmpty(strings[i])) {
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                        picUrlHttpOrFileModle.picUrlHttp = strings[i];
                        mListHlv.add(picUrlHttpOrFileModle);
                    }
                }
            }
            expenseListAddHlvAdapter.notifyDataSetChanged();
        }
        if (bodyss == null || bodyss.size() == 0) {

        } else {
            // Each body record's fields are copied one by one into a new row; the record's remarks
            // becomes the row's remark.
            for (int i = 0; i < bodyss.size(); i++) {
                ExpenseListAddBean expenseListAddBean = new ExpenseListAddBean();
                expenseListAddBean.id = bodyss.get(i).id;
                expenseListAddBean.occurrencedate = bodyss.get(i).occurrencedate;
                expenseListAddBean.expensesid = bodyss.get(i).expensesid;
                expenseListAddBean.expensesname = bodyss.get(i).expensesname;
                expenseListAddBean.amt = bodyss.get(i).amt;
                expenseListAddBean.djqty = bodyss.get(i).djqty;
                expenseListAddBean.deparmentid = bodyss.get(i).deparmentid;
                expenseListAddBean.deparmentname = bodyss.get(i).deparmentname;
                expenseListAddBean.objectsid = bodyss.get(i).objectsid;
                expenseListAddBean.objects = bodyss.get(i).objects;
                expenseListAddBean.remark = bodyss.get(i).remarks;
                mListDetail.add(expenseListAddBean);
            }
            expenseListAddDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载主数据
     **/

    public void getSalDeliveryActionGetBatchPrincipals() {
        // Loads the claim identified by mid within the current chain and branch. Only the main and
        // body lists are used here.
        expenseListInfoPresenter.getSalDeliveryActionGetBatchPrincipals(ExpenseListAddActivity.this, chainid, xpartsid, mid, new IExpenseListInfoAllCallback.IExpenseListInfoCallback() {
            @Override
            public void getAccExpenseInfo(String state, List<ExpenseListInfoBean> mains, List<ExpenseListInfoBean> bodys, List<ExpenseListInfoBean> nodeTbs, List<ExpenseListInfoBean> nodeUserss, ExpenseListInfoBean initiateTb) {
                // The state parameter is overwritten with the first main record's state, or with
                // an empty string when there is no main record.
                if (mains == null || mains.size() == 0) {
                    state = "";
                } else {
                    state = mains.get(0).state;
                }
                // When the state is empty, a toast is shown and the form is left unfilled.
                if (StringUtil.isEmpty(state)) {
                    ToastUtil.showmToast(ExpenseListAddActivity.this, "接口给的单据状态有误--" + state);
                    return;
                }
                setHeadData(mains, bodys);
            }

            @Override
            public void failue() {

            }
        });
    }
}
