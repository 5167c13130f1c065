/*
 * Runs one screen for three OA form actions chosen by the "pag" extra: adding a comment, approving
 * or rejecting. onCreate reads the form id, creator name, mode and approver list, then initView
 * builds the picture grid and sets the labels. Pictures come from the camera or the gallery
 * through addPicClick and arrive in onActivityResult, which adds them to picList after the empty
 * add entry at index 0. The confirm button first hands any local picture to ExamineModle. sure()
 * then sends the action and, on success, returns RESULT_OK and closes.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.AddCommentPicAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批表单统一处理逻辑
 * 添加评论
 * 确认同意
 * 确认拒绝
 */
public class AddCommentActivity extends BaseActivity implements View.OnClickListener, ExamineCallback.IAddCommentPicClick {
    EditText et_comment;
    TextView tv_length, tv_sure, tv_toMan;
    CheckBox checkBox;
    String formId, creatername;
    /**
     * Any value other than 1 or 2, including the default 0 when the extra is missing, selects
     * reject mode.
     */
    int pageMode;//1评论  2同意  其他拒绝

    RecyclerView recyclerView;
    AddCommentPicAdapter addCommentPicAdapter;
    /**
     * Each entry holds either a local path (picUrlFile) or a network URL (picUrlHttp). The confirm
     * handler checks picUrlFile to decide whether the upload step is needed first.
     */
    List<PicUrlHttpOrFileModle> picList = new ArrayList<>();
    /**
     * Holds the path returned by ImageUtil.takePhoto until the camera result arrives with request
     * code 0.
     */
    String fileTemp = "";

    ExamineModle examineModle;
    /**
     * Read once in onCreate and passed unchanged to the approve/reject call; the comment call does
     * not use it.
     */
    List<FromAddBean> mListFroms;//审批人员集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        formId = getIntent().getStringExtra("formId");
        creatername = getIntent().getStringExtra("creatername");
        pageMode = getIntent().getIntExtra("pag", 0);
        mListFroms = ListInfoDetails.getFromBean();

        initView();
    }

    public void initView() {
        examineModle = new ExamineModle();

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_ck).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_length = (TextView) findViewById(R.id.tv_length);

        checkBox = (CheckBox) findViewById(R.id.ck);
        tv_toMan = (TextView) findViewById(R.id.tv_toMan);

        tv_sure = (TextView) findViewById(com.mj_library.R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        //pic
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Shows four pictures per row. The two decorations add white spacing between rows and
        // between columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_white_h10));
        recyclerView.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_white_w10));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // This entry has no path or URL and is added before the adapter is built, so the first
        // grid cell is the add entry.
        picList.add(new PicUrlHttpOrFileModle());
        addCommentPicAdapter = new AddCommentPicAdapter(this, picList);
        addCommentPicAdapter.getTopParamt(gridLayoutManager, this);
        recyclerView.setAdapter(addCommentPicAdapter);
        setChangeEt();

        tv_toMan.setText(creatername);
        // The mode changes only the labels here; it also decides which request sure() sends.
        if (pageMode == 1) {
            ((TextView) findViewById(butterknife.R.id.title)).setText("添加评论");
            tv_sure.setText("发送");
            et_comment.setHint("请输入评论（必填）");
        } else if (pageMode == 2) {
            ((TextView) findViewById(butterknife.R.id.title)).setText("确认同意");
            tv_sure.setText("确认同意");
            et_comment.setHint("请输入审批意见");
        } else {
            ((TextView) findViewById(butterknife.R.id.title)).setText("确认拒绝");
            tv_sure.setText("确认拒绝");
            et_comment.setHint("请输入审批意见");
        }
    }

    public void setChangeEt() {
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, e.g. 37 characters gives "37/200". This
                // listener only updates the counter and does not cut the text.
                tv_length.setText(s.toString().length() + "/200");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_ck) {
            // The whole row toggles the checkbox, whose state is later sent as "1" or "0".
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } else if (id == com.mj_library.R.id.tv_sure) {
            //都要处理图片
            if (pageMode == 1 && StringUtil.isEmpty(et_comment.getText().toString())) {
                ToastUtil.showmToast(this, "还未填写任何的评论内容！");//提示
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Stops at the first entry with a local path and hands the whole list and that index
            // to ExamineModle. sure() then runs from its success callback, not here. With only the
            // add entry, or only network URLs, the loop finds nothing and sure() is called
            // directly.
            for (int i = 0; i < picList.size(); i++) {
                if (!StringUtil.isEmpty(picList.get(i).picUrlFile)) {
                    //去上传图片
                    examineModle.getHttpImageListSeeUrl(this, picList, i, new ExamineCallback.IFormPicSucess() {
                        @Override
                        public void sucess() {
                            //去执行最终的审批接口
                            sure();
                        }
                    });
                    // Each early return logs the click itself, because it skips the tracking call
                    // at the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            //去执行最终的审批接口
            sure();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void sure() {
        //评论、同意接口、拒绝接口
        if (pageMode == 1) {
            // The screen closes with RESULT_OK only from this success callback, so the caller
            // learns that the action went through.
            examineModle.getOAFormActionComment(this, formId, et_comment.getText().toString(), checkBox.isChecked() ? "1" : "0", picList, new ExamineCallback.IFormPicSucess() {
                @Override
                public void sucess() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // Passes pageMode so that one call serves approve (2) and reject (any other value),
            // together with the approver list.
            examineModle.getOAFormActionAllowedorDisallowed(this, pageMode, mListFroms, formId, et_comment.getText().toString(), checkBox.isChecked() ? "1" : "0", picList, new ExamineCallback.IFormPicSucess() {
                @Override
                public void sucess() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    //add pic     photo、photo  album
    @Override
    public void addPicClick(View v) {
        // Branches on the label text of the chosen item, so the two strings below must match what
        // SelectPicPopupWindow03 returns.
        SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(this, 69, null, new SelectPicPopupWindow03.ClickInemListener() {
            @Override
            public void result(Object object) {
                if (StringUtil.isSame(object.toString(), "拍照")) {
                    //拍照
                    photograph();
                } else if (StringUtil.isSame(object.toString(), "相册选择")) {
                    //相册选择
                    photoAlbumSelect();
                }
            }
        });
        //显示窗口
        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @Override
    public void delPicClick(PicUrlHttpOrFileModle picUrlHttpOrFileModle) {
        // Removes the entry passed back by the adapter and redraws the grid.
        picList.remove(picUrlHttpOrFileModle);
        addCommentPicAdapter.notifyDataSetChanged();
    }

    public void photograph() {
        //拍照完之后去显示
        final int[] sucessT = {0};
        PermissionManger.checkPermission(AddCommentActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessT[0]++;
                if (sucessT[0] == 1) {
                    String imageName = "img_" + System.currentTimeMillis() + ".jpg";
                    // The path is kept in fileTemp; the picture joins the list only when the
                    // camera later reports success.
                    fileTemp = ImageUtil.takePhoto(AddCommentActivity.this, imageName);
                }
            }
        });
    }

    public void photoAlbumSelect() {
        // Uses the same first-callback guard as photograph, here before the image selector opens.
        final int[] sucessTT = {0};
        PermissionManger.checkPermission(AddCommentActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessTT[0]++;
                if (sucessTT[0] == 1) {
                    ImageselectorUtils.getInstence().showImageSelector(AddCommentActivity.this, 3);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            //拍完之后显示
            if (picList.size() + 1 > 3) {
                ToastUtil.showmToast(AddCommentActivity.this, "最多只能选择三张！");
                return;
            }
            // If photograph kept no path, nothing is added.
            if (StringUtil.isEmpty(fileTemp)) {
                return;
            }
            PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
            picUrlHttpOrFileModle.picUrlFile = fileTemp;
            picList.add(picUrlHttpOrFileModle);
            addCommentPicAdapter.notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            // The count is checked before appending. Paths are added only while fewer than three
            // pictures follow the add entry at index 0.
            if (picList.size() + 1 > 3) {
                ToastUtil.showmToast(AddCommentActivity.this, "最多只能选择三张！");
                return;
            }
            List<String> list = data.getStringArrayListExtra("select_result");
            // For example, with one picture (size 2) and four returned paths, the loop adds two
            // and stops at size 4; the remaining paths are ignored.
            for (int i = 0; i < list.size() && picList.size() - 1 < 3; i++) {
                //把图片路径存入返回
                final PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = list.get(i);
                picList.add(picUrlHttpOrFileModle);
            }
            addCommentPicAdapter.notifyDataSetChanged();
        } else if (requestCode == 88 && resultCode == Activity.RESULT_OK && data != null) {
            //判断删除
            if (data != null) {
                // Rebuilds the list from the returned paths and restores the add entry at index 0.
                // A path whose lowercase form contains "http" becomes a network URL and the others
                // become local files, so only the local ones trigger the upload step on confirm.
                List<String> listN = (ArrayList<String>) data.getSerializableExtra("listEnd");
                picList.clear();
                picList.add(new PicUrlHttpOrFileModle());
                // A missing "listEnd" leaves only the add entry.
                if (listN != null) {
                    for (int i = 0; i < listN.size(); i++) {
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                        if (StringUtil.isContain(listN.get(i).toLowerCase(), "http")) {//含有http的是网络url图片
                            picUrlHttpOrFileModle.picUrlHttp = listN.get(i);
                        } else {
                            picUrlHttpOrFileModle.picUrlFile = listN.get(i);
                        }
                        picList.add(picUrlHttpOrFileModle);
                    }
                }
            }
            addCommentPicAdapter.notifyDataSetChanged();
        }

    }
}
