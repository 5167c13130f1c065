/*
 * Shows a report form where the user ticks one of six reason checkboxes, types a remark and
 * attaches pictures in a horizontal list. onCreate binds the views and then calls initData and
 * initRV in that order, so the adapter starts with one empty entry at index 0. The adapter shares
 * mListPics and calls back through delPic and lookPic. Tapping index 0 opens an image selector,
 * and onActivityResult appends the chosen paths to the list. Submitting requires a ticked reason,
 * shows a loading dialog and closes the screen two seconds later.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.adapt.ReportImgAdapter;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements ReportImgAdapter.OnClickDelAndLook {

    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ck_harmful)
    CheckBox ckHarmful;
    @BindView(R.id.ck_vulgar)
    CheckBox ckVulgar;
    @BindView(R.id.ck_discomfort)
    CheckBox ckDiscomfort;
    @BindView(R.id.ck_attack)
    CheckBox ckAttack;
    @BindView(R.id.ck_violation)
    CheckBox ckViolation;
    @BindView(R.id.ck_other_violation)
    CheckBox ckOtherViolation;
    @BindView(R.id.et_remark)
    LineEditText etRemark;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(com.mj_library.R.id.tv_sure)
    TextView tvSure;


    /**
     * Shared with reportImgAdapter: index 0 holds the empty entry from initData and chosen
     * pictures follow it, so the picture count is size() - 1.
     */
    List<PicUrlHttpOrFileModle> mListPics = new ArrayList<>();
    ReportImgAdapter reportImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        tvTitle.setText("举报反馈");
        tvSure.setText("提交");

        initData();
        initRV();
    }


    /**
     * Must run before initRV so the list already has the entry at index 0, which lookPic treats as
     * the add-picture slot.
     */
    public void initData() {
        PicUrlHttpOrFileModle picBean;

        picBean = new PicUrlHttpOrFileModle();
        mListPics.add(picBean);
    }

    /**
     * Ignores the arguments it receives and always forwards true, true and null to the base class.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isMask, boolean isDarkFont, View barColorResource) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * The adapter gets this activity twice, once as context and once as the delete and look
     * listener.
     */
    public void initRV() {
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        dividerItem.setDrawable(getDrawable(R.drawable.rv_list_white_w8));
        rv.addItemDecoration(dividerItem);

        ComMethodHelper.setRvLayoutHLManager(mActivity,rv);
        reportImgAdapter = new ReportImgAdapter(this, mListPics, this);
        rv.setAdapter(reportImgAdapter);
    }

    /**
     * One handler for all eight bound views: the six reason rows, back and submit; every click is
     * passed to the tracking helper at the end.
     */
    @OnClick({R.id.lr_harmful, R.id.lr_vulgar, R.id.lr_discomfort, R.id.lr_attack, R.id.lr_violation, R.id.lr_other_violation, com.mj_library.R.id.rl_back, com.mj_library.R.id.tv_sure})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        }else if(id == R.id.lr_harmful){
            // Tapping a row selects its reason through setCkDatas; the numbers 1 to 6 follow the
            // order of the checkbox fields.
            setCkDatas(1);
        }else if(id == R.id.lr_vulgar){
            setCkDatas(2);
        }else if(id == R.id.lr_discomfort){
            setCkDatas(3);
        }else if(id == R.id.lr_attack){
            setCkDatas(4);
        }else if(id == R.id.lr_violation){
            setCkDatas(5);
        }else if(id == R.id.lr_other_violation){
            setCkDatas(6);
        }
        else if(id == com.mj_library.R.id.tv_sure){
            // Because setCkDatas keeps at most one box ticked, this check passes with exactly one
            // reason; the remark and pictures are not read on this path.
            if(ckHarmful.isChecked() || ckVulgar.isChecked() || ckDiscomfort.isChecked() || ckAttack.isChecked() || ckViolation.isChecked() || ckOtherViolation.isChecked()){
                showLoadDialog("正在提交，请稍后！");
                // After 2000 ms on a Handler created on the click thread, the toast is shown, the
                // dialog dismissed and the activity finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("投诉成功，我们将派出专门的人员跟踪处理！");
                        dismissLoadDialog();
                        finish();
                    }
                }, 2000);
            }else{
                ToastUtil.showToast("请选择一项举报内容！");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Makes the six checkboxes act like a radio group: all are cleared first, then only the one
     * matching tag is set; a tag outside 1 to 6 leaves all cleared.
     */
    public void setCkDatas(int tag) {
        ckHarmful.setChecked(false);
        ckVulgar.setChecked(false);
        ckDiscomfort.setChecked(false);
        ckAttack.setChecked(false);
        ckViolation.setChecked(false);
        ckOtherViolation.setChecked(false);

        switch (tag){
            case 1:
                ckHarmful.setChecked(true);
                break;
            case 2:
                ckVulgar.setChecked(true);
                break;
            case 3:
                ckDiscomfort.setChecked(true);
                break;
            case 4:
                ckAttack.setChecked(true);
                break;
            case 5:
                ckViolation.setChecked(true);
                break;
            case 6:
                ckOtherViolation.setChecked(true);
                break;
        }

    }

    @Override
    public void delPic(int position) {
        mListPics.remove(position);
        reportImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void lookPic(View v, int position) {
        // Position 0 is the add slot; any other position opens that entry's stored file path in a
        // large-picture viewer.
        if (position == 0) {
            // only the first permission callback opens the selector
            final int[] sucessTT = {0};
            // The counter is a one-element array because the anonymous listener can only capture
            // effectively final locals but must still increment it.
            PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    ++sucessTT[0];
                    if (sucessTT[0] == 1) {
                        // The list holds the slot plus the pictures, so size 7 means six pictures
                        // are already attached; with size 3 (the slot plus two) the selector is
                        // offered 7 - 3 = 4 more.
                        if (mListPics.size() >= 7) {
                            ToastUtil.showToast("最多只允许上传6张图片！");
                            return;
                        }

                        ImageselectorUtils.getInstence().showImageSelector(ReportActivity.this, 7 - mListPics.size());
                    }
                }
            });
        } else {
            ImageUtil.loogBigPic(this, 2, mListPics.get(position).picUrlFile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 1002, RESULT_OK and a non-null intent are read; each
        // returned path becomes a new entry appended after the existing ones.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> returnPic = data.getStringArrayListExtra("select_result");
            PicUrlHttpOrFileModle picBean;
            for (int i = 0; i < returnPic.size(); ++i) {
                picBean = new PicUrlHttpOrFileModle();
                picBean.picUrlFile = returnPic.get(i);
                mListPics.add(picBean);
            }

            reportImgAdapter.notifyDataSetChanged();
        }
    }
}
