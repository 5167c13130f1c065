/*
 * Lists a group's members, without the current user, so some can be picked and removed from the
 * group. The presenter fills mList for the adapter. Row taps come back through checkClick, which
 * keeps mListBootm and the bottom bar in step. The confirm button first shows the presenter's
 * dialog. Only when that dialog reports success is IMEventHelper asked to delete the picked
 * members, and the screen closes once a result arrives.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.adapter.BookListAddGroupRemoveAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作菜单：移除成员
 */
public class BookListAddGroupRemoveActivity extends BaseActivity implements View.OnClickListener, BookListAddGroupUpdateCallback.IRemoveClick {

    BookListMyGroupSetPresenter bookListMyGroupSetPresenter;
    String groupid;
    TextView tv_select;
    LinearLayout lr_bootm;
    TextView tv_ok;
    TextView tv_name;
    GroupInfoProvider groupInfoProvider;

    /**
     * Backing list handed to both the adapter and the presenter. The presenter fills this same
     * instance, so it has to stay the one object for the life of the screen.
     */
    List<YuangongGuanliModel> mList = new ArrayList<>();
    /**
     * Members picked for removal, in the order they were picked. The entries are the same objects
     * as in mList, so their isSelect flags are shared with the list rows.
     */
    List<YuangongGuanliModel> mListBootm = new ArrayList<>();

    ListView lv;
    BookListAddGroupRemoveAdapter bookListAddGroupRemoveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_add_group_remove);
        // Group to work on, from the "groupid" intent extra. It is null if the caller did not
        // supply the extra.
        groupid = getIntent().getStringExtra("groupid");
        bookListMyGroupSetPresenter = new BookListMyGroupSetPresenter();
        groupInfoProvider = new GroupInfoProvider();
        // The presenter must exist before this call, because initView goes on to getGroupsInfo.
        initView();

    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("移除成员");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        lr_bootm = (LinearLayout) findViewById(R.id.lr_bootm);

        tv_ok.setOnClickListener(this);
        lr_bootm.setOnClickListener(this);

        lv = (ListView) findViewById(R.id.lv);
        bookListAddGroupRemoveAdapter = new BookListAddGroupRemoveAdapter(this, mList);
        // Registering this activity as the listener routes row taps to checkClick and avatar taps
        // to imgTitleClick.
        bookListAddGroupRemoveAdapter.setiRemoveClick(this);
        bookListAddGroupRemoveAdapter.setiRemoveClick(this);
        lv.setAdapter(bookListAddGroupRemoveAdapter);
        // Loading starts only after the adapter is attached, so the success callback has an
        // adapter to notify.
        getGroupsInfo();
    }

    public void getGroupsInfo() {
        // Clearing first stops a second load from adding the members again after the old ones.
        mList.clear();
        bookListMyGroupSetPresenter.getGroupAllUser(this, 0L, groupid, mList, new BookListAddGroupUpdateCallback.IGetGroupSetAllUserCallback() {
            @Override
            public void sucess() {
                // 列表中不显示当前用户自己
                for (int i = 0; i < mList.size(); i++) {
                    // Only the first entry with the user's own account id is dropped. The loop
                    // stops right after the removal, so the shifted indexes are never read.
                    if (StringUtil.isSame(mList.get(i).im_accountid, mUser.im_accountid)) {
                        mList.remove(i);
                        break;
                    }
                }

                bookListAddGroupRemoveAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Nothing happens on an empty selection. Otherwise each picked member is copied into a
            // BookListUpdateBean with isRemove false and shown in a bottom popup.
            case R.id.lr_bootm://弹出移除
                if (mListBootm.size() != 0) {
                    List<BookListUpdateBean> list = new ArrayList<>();
                    for (int i = 0; i < mListBootm.size(); i++) {
                        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                        bookListUpdateBean.im_accountid = mListBootm.get(i).im_accountid;
                        bookListUpdateBean.name = mListBootm.get(i).name;
                        bookListUpdateBean.isRemove = false;
                        list.add(bookListUpdateBean);
                    }
                    SelectPicPopupWindow04 selectPicPopupWindow04 = new SelectPicPopupWindow04(this, -999, list, new BookListAddGroupUpdateCallback.IGetBottomSelectData() {
                        @Override
                        public void sucess(List<BookListUpdateBean> listPupop) {
                        }

                        @Override
                        public void failue() {

                        }
                    });
                    selectPicPopupWindow04.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_ok:
                // Final because the confirm callback below reads it after onClick has returned.
                final List<String> members = new ArrayList<>();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < mListBootm.size(); i++) {
                    members.add(mListBootm.get(i).im_accountid);
                    // A separator goes before every name but the first, so picks A and B give
                    // "A、B".
                    if (!StringUtil.isEmpty(buffer)) {
                        buffer.append("、");
                    }
                    buffer.append(mListBootm.get(i).name);
                }
                // The joined names are shown in the confirmation dialog. Deletion runs only from
                // its sucess branch.
                bookListMyGroupSetPresenter.showRemoveGriopDialog(this, buffer.toString(), new BookListAddGroupUpdateCallback.IGetBookSucess() {
                    @Override
                    public void sucess() {
                        // The account ids are joined into one comma-separated string for the
                        // delete request.
                        String userid = MyStringUtils.getArrayToString(members, ",");
                        IMEventHelper.deleteGroupMember(BookListAddGroupRemoveActivity.this, groupid, userid, mUser.rentid, new OnResponseListener() {
                            @Override
                            public void onResult(String result) {
                                // Whatever result string comes back, the user sees the removed
                                // toast and the screen closes.
                                ToastUtil.toastShortMessage("已移除！");
                                finish();
                            }
                        });
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
        }
        // Runs after every branch, so each click is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void checkClick(YuangongGuanliModel yuangongGuanliModel) {
        // Toggles the selection. On deselect, the entry is matched by im_accountid rather than by
        // reference, and only the first match is removed.
        if (yuangongGuanliModel.isSelect) {//选中状态  --》删除
            yuangongGuanliModel.isSelect = false;
            for (int i = 0; i < mListBootm.size(); i++) {
                if (StringUtil.isSame(mListBootm.get(i).im_accountid, yuangongGuanliModel.im_accountid)) {
                    mListBootm.remove(i);
                    break;
                }
            }
        } else {//非选中状态  --》添加
            yuangongGuanliModel.isSelect = true;
            mListBootm.add(yuangongGuanliModel);
        }
        // The bottom bar is refreshed first, then the list, so the checkbox state and the counts
        // change together.
        setBottomData();
        bookListAddGroupRemoveAdapter.notifyDataSetChanged();
    }

    @Override
    public void imgTitleClick(YuangongGuanliModel yuangongGuanliModel) {
        // Opens the member's profile, passing on both the member's account id and the current
        // group.
        Intent intent = new Intent(this, BookListMyInfoActivity.class);
        intent.putExtra("im_accountid", yuangongGuanliModel.im_accountid);
        intent.putExtra("groupid", groupid);
        startActivity(intent);
    }


    public void setBottomData() {
        // Hidden first, so clearing the last selection leaves the bar hidden. With two picks it
        // shows "已选择：2人" and the button reads "移除（2）".
        lr_bootm.setVisibility(View.GONE);
        if (mListBootm.size() != 0) {
            lr_bootm.setVisibility(View.VISIBLE);
            tv_select.setText("已选择：" + mListBootm.size() + "人");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mListBootm.size(); i++) {
                if (!StringUtil.isEmpty(buffer.toString())) {
                    buffer.append("、");
                }
                buffer.append(mListBootm.get(i).name);
            }
            tv_name.setText(buffer.toString());
            tv_ok.setText("移除（" + mListBootm.size() + "）");
        }
    }
}
