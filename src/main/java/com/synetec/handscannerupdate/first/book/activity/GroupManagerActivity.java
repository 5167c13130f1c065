/*
 * Group management screen for the group passed in the "groupInfo" extra. Its buttons open the
 * mute-all screen, open the member list as a new-owner picker, or dissolve the group. Dissolving
 * is a confirmation dialog followed by a destroy request, both run through
 * BookListMyGroupSetPresenter; on success it closes the group settings screen and then itself. The
 * static activity field lets the owner-transfer screen close this one after a transfer.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;

public class GroupManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate to the newest instance so another screen can pass it to FinishSelectActivity
     * and close it.
     */
    public static GroupManagerActivity activity;
    GroupInfo groupInfo;
    BookListMyGroupSetPresenter bookListMyGroupSetPresenter;
    /**
     * Read from the intent; only the exact value "transfer_notify" changes the layout, by hiding
     * the dissolve button.
     */
    String chatgroupfunctiontype ;//"transfer_notify"-关闭解散群按钮聊天群的转让群主



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        activity = this;
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        chatgroupfunctiontype = getIntent().getStringExtra("chatgroupfunctiontype");
        bookListMyGroupSetPresenter = new BookListMyGroupSetPresenter();
        initView();
    }

    public void initView() {
        ((TextView)findViewById(R.id.title)).setText("群管理");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_allbanned).setOnClickListener(this);
        findViewById(R.id.lr_transferGroupMan).setOnClickListener(this);
        findViewById(R.id.tv_dissolveGroup).setOnClickListener(this);
        if (StringUtil.isSame(chatgroupfunctiontype,"transfer_notify")) {
            findViewById(R.id.tv_dissolveGroup).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for back and dissolve, so only the two navigation cases reach startActivity
        // below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.lr_allbanned:
                intent = new Intent(this, AllbannedActivity.class);
                intent.putExtra("groupInfo", groupInfo);
                break;
            case R.id.lr_transferGroupMan:
                intent = new Intent(this, GroupManagerAllGroupManActivity.class);
                intent.putExtra("groupInfo", groupInfo);
                // Tag 2 makes GroupManagerAllGroupManActivity hide the current user and treat a
                // tap as choosing the new owner.
                intent.putExtra("tag", 2);
                break;
            case R.id.tv_dissolveGroup:
                // Two nested callbacks: the dialog's success starts the destroy request, and only
                // that request's success shows the toast, closes BookListMyGroupSetActivity and
                // finishes this screen.
                bookListMyGroupSetPresenter.showIsCleanMessageDialog(GroupManagerActivity.this, 3, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                    @Override
                    public void sucess() {
                        bookListMyGroupSetPresenter.getTenCloudMarketActionDestroyGroup(GroupManagerActivity.this, groupInfo.getId(), new BookListAddGroupUpdateCallback.IDissolveGroupCallback() {
                            @Override
                            public void sucess() {
                                ToastUtil.showmToast(GroupManagerActivity.this, "解散成功！");
                                FinishSelectActivity.getInstance().finishActivity(BookListMyGroupSetActivity.activity);
                                finish();
                            }

                            @Override
                            public void failue() {

                            }
                        });
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        // Runs for every click, including back and dissolve, after any navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
