/*
 * Shows the people who receive pushed messages in a three-column grid and lets the user replace
 * them. onCreate binds the views, builds the adapter around the shared mList and loads the
 * recipients through MessageMoreSetModel. The load callback refills mList and switches between the
 * grid and the empty-state layout. The edit icon hands the current recipients to
 * BookListAddGroupUpdateActivity under request code 102. onActivityResult turns the returned IM
 * account ids into user ids through ExamineModle, saves them through the model and reloads the
 * grid when the save succeeds.
 */
package com.synetec.handscannerupdate.basis.expense.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.expense.adapter.MessageMoreSetAdapter;
import com.synetec.handscannerupdate.basis.expense.bean.MessageMoreSetBean;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.synetec.handscannerupdate.basis.expense.mvp.MessageMoreSetModel;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 消息推送人员
 */
public class MessageMoreSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place, so
     * the adapter sees new contents once notifyDataSetChanged is called.
     */
    List<MessageMoreSetBean> mList = new ArrayList<>();
    MessageMoreSetAdapter messageMoreSetAdapter;
    /**
     * The same instance is given to the adapter and used here for both reading and saving
     * recipients, so it must exist before the adapter is built.
     */
    MessageMoreSetModel messageMoreSetModel;
    @BindView(R.id.lr_nullMessage)
    LinearLayout lrNullMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_more_set);

        // Must run before any bound field is used; until then tvTitle, rlBack, imgEdit, rv and
        // lrNullMessage are all null.
        ButterKnife.bind(this);
        messageMoreSetModel = new MessageMoreSetModel();
        tvTitle.setText("消息接受人员设置");

        rlBack.setOnClickListener(this);
        imgEdit.setOnClickListener(this);

        messageMoreSetAdapter = new MessageMoreSetAdapter(this, mList, messageMoreSetModel);
        // The three in this manager is the number of columns, and the grid scrolls vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);

        // Gaps between rows and between columns come from two DividerItemDecoration instances, one
        // per orientation, each drawing its own drawable.
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h10));
        rv.addItemDecoration(decoration);

        DividerItemDecoration decoration2 = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        decoration2.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_w10));
        rv.addItemDecoration(decoration);
        rv.addItemDecoration(decoration2);


        rv.setAdapter(messageMoreSetAdapter);

        // The first load starts only after the adapter is attached, so the callback's
        // notifyDataSetChanged reaches a RecyclerView that already has it.
        getGroupChatRobotActionGetGroupRecipient();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isColor, boolean isDark, View titleBarView) {
        // The arguments passed in are ignored; the parent is always called with true, true and
        // null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            // Only recipients with a non-empty imaccountid are copied into BookListUpdateBean
            // entries marked isRemove; for example, three recipients where one has an empty id
            // give a list of two.
            case R.id.img_edit:
                it = new Intent(this, BookListAddGroupUpdateActivity.class);
                List<BookListUpdateBean> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (!StringUtil.isEmpty(mList.get(i).imaccountid)) {
                        BookListUpdateBean bean = new BookListUpdateBean();
                        bean.isRemove = true;
                        bean.im_accountid = mList.get(i).imaccountid;
                        bean.name = mList.get(i).recipientname;
                        list.add(bean);
                    }
                }
                it.putExtra("pag", 4);
                // The preselected recipients travel through the static ListBookDetails holder
                // rather than the Intent, so they must be set before the activity starts; 102
                // links the result to the matching case in onActivityResult.
                ListBookDetails.setBean(list);
                startActivityForResult(it, 102);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        if (it != null && v.getId() != R.id.img_edit) {
            startActivity(it);
        }
        // Every click handled here, including back, is reported to the Sensors Data SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fetches the recipients from the model with "0" as its second argument; it runs once from
     * onCreate and again after each successful save, so the grid shows what was stored.
     */
    public void getGroupChatRobotActionGetGroupRecipient() {
        messageMoreSetModel.getGroupChatRobotActionGetGroupRecipient(this, "0", new IExpenseListInfoAllCallback.IMessageMoreSetCallback() {
            @Override
            public void messageMoreSetCallback(List<MessageMoreSetBean> datas) {
                // Clearing first means a null datas gives an empty list and the empty-state layout
                // rather than the previous entries.
                mList.clear();
                if (datas != null) {
                    mList.addAll(datas);
                }
                messageMoreSetAdapter.notifyDataSetChanged();
                if (mList.size() > 0) {
                    lrNullMessage.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                } else {
                    lrNullMessage.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            }

            @Override
            public void failue() {
                // A failed load also drops any entries shown earlier and switches to the
                // empty-state layout.
                mList.clear();
                messageMoreSetAdapter.notifyDataSetChanged();
                lrNullMessage.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The selected IM account ids are sent to ExamineModle, which answers with
                        // maps that carry the matching user ids.
                        String im = data.getStringExtra("im_accountids");
                        String im_name = data.getStringExtra("im_accountNames");
                        ExamineModle examineModle = new ExamineModle();
                        examineModle.getEmployeeActionGetUserByIMId(this, im, new ExamineCallback.IGetImIdIntoUserId() {
                            @Override
                            public void sucess(List<Map<String, Object>> userMaps) {
                                // Builds a comma-terminated id string; maps with userid 7 and 9
                                // give "7,9,", and a map without userid adds only the comma.
                                StringBuffer buffer = new StringBuffer();
                                if (userMaps != null && userMaps.size() != 0) {
                                    for (int i = 0; i < userMaps.size(); i++) {
                                        buffer.append(userMaps.get(i).get("userid") != null ? userMaps.get(i).get("userid").toString() : "");
                                        buffer.append(",");
                                    }
                                }
                                // The buffer is empty only when userMaps is null or empty, and in
                                // that case nothing is saved.
                                if (!StringUtil.isEmpty(buffer.toString())) {
                                    messageMoreSetModel.getGroupChatRobotActionSetGroupRecipient(MessageMoreSetActivity.this, "0", buffer.toString(), new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
                                        @Override
                                        public void sucess() {
                                            // Reloading after the save refreshes mList and the
                                            // empty-state switch from the stored data.
                                            getGroupChatRobotActionGetGroupRecipient();
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void failue() {

                            }
                        });


                    }
                }
                break;
        }
    }
}
