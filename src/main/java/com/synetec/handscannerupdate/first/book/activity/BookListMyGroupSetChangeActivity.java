/*
 * Lets the user edit either a group's name or their own nickname in that group, with the mode
 * chosen by the "pag" intent extra. initData reads the group id, current name and name card from
 * the intent, sets the title and the single text field for the chosen mode, and attaches a guard
 * that limits the text by its encoded byte count. The title bar's save action runs saveChangeData,
 * which rejects empty input and sends the change through GroupInfoProvider. On success the page
 * shows a toast and closes; on error it shows a toast and stays open.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

/**
 * 修改群聊名称、个人群聊昵称页
 */
public class BookListMyGroupSetChangeActivity extends BaseActivity {
    /**
     * Filled from the intent in initData; groupName prefills the field in mode 1 and nameCard in
     * mode 2.
     */
    String groupid, groupName, nameCard;
    int pag;//1.群聊的名称，2.我在本群的昵称

    TextView tv_message;
    /**
     * Created in initData, so saveChangeData depends on onCreate having run initData first.
     */
    GroupInfoProvider provider;
    EditText et_content;
    TextView tvTitlebarTitle;


    @Override
    protected void isImmersionBarEnabled(boolean isKeyboard, boolean fullScreen, View titleView) {
        // Ignores the caller's two flags and always forwards true for both; only titleView is
        // passed through.
        super.isImmersionBarEnabled(true, true,titleView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData writes into them.
        setContentView(R.layout.activity_book_list_my_group_set_change);
        initView();
        initData();
    }

    public void initView() {
        tvTitlebarTitle = (TextView) findViewById(com.mj_library.R.id.tvTitlebarTitle);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_message = (TextView) findViewById(com.mj_library.R.id.tv_message);
        // The title text starts empty and is set per mode in initData; the right-hand "保存" action
        // saves.
        MyTitleBarUtils.setCommonTitle(mActivity, "", "保存", v -> {
            saveChangeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        groupid = getIntent().getStringExtra("groupid");
        groupName = getIntent().getStringExtra("groupName");
        nameCard = getIntent().getStringExtra("nameCard");
        // A missing extra gives 0, which matches neither case below.
        pag = getIntent().getIntExtra("pag", 0);

        provider = new GroupInfoProvider();

        // With any value other than 1 or 2, the field stays blank, no length guard is attached,
        // and saving does nothing because saveChangeData switches on the same value.
        switch (pag) {
            case 1:
                tvTitlebarTitle.setText("群聊名称");
                // parseEmpty is applied to groupName here, while mode 2 passes nameCard to setText
                // as it is.
                et_content.setText(StringUtil.parseEmpty(groupName));
                et_content.setHint("请输入群名称...");
                tv_message.setVisibility(View.GONE);
                // The watcher is attached after setText, so the prefilled text is not run through
                // the length check.
                initEditChange();
                break;
            case 2:
                tvTitlebarTitle.setText("我在本群的昵称");
                et_content.setHint("请输入你的群昵称");
                et_content.setText(nameCard);
                tv_message.setVisibility(View.VISIBLE);
                initEditChange();
                break;
        }
    }

    /**
     * 限制输入内容的长度
     */
    public void initEditChange() {
        // Counts the whole text in bytes after every edit and trims characters before the cursor
        // when the count exceeds the mode's limit.
        et_content.addTextChangedListener(new TextWatcher() {
            private int editstart;
            private int editend;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editstart = et_content.getSelectionStart();
                editend = et_content.getSelectionEnd();
                int i = 0;
                // Sums each character's encoded length in the default charset; under UTF-8, "群a"
                // counts 3 + 1 = 4.
                for (int index = 0; index < s.toString().length(); index++) {
                    i += s.toString().substring(index, index + 1).getBytes().length;
                }
                // The test is strictly greater, so text of exactly 30 or 50 bytes is kept.
                if (i > (pag == 1 ? 30 : 50)) {//群名称30，昵称限制50
                    toastBottomView("已达上限！");
                    // Removes as many characters just before the cursor as needed to get back
                    // within the limit, together with any selected text, then rewrites the field
                    // and moves the cursor to the end.
                    int delstart = editstart;
                    // Example in mode 1: the field holds 28 bytes and two Chinese characters are
                    // typed at the end, so i = 34. One step back gives 31, which is still over the
                    // limit, and a second step gives 28. delstart ends two characters before the
                    // cursor, and those two are deleted. The loop also stops at the start of the
                    // text.
                    while (delstart > 0 && i > (pag == 1 ? 30 : 50)) {
                        delstart--;
                        i -= s.toString().substring(delstart, delstart + 1).getBytes().length;
                    }
                    s.delete(delstart, editend);
                    et_content.setText(s);
                    // setText puts the cursor back at the start, so it is moved explicitly to the
                    // end.
                    et_content.setSelection(s.length());
                }
            }
        });
    }


    private void saveChangeData() {
        GroupInfo groupInfo = new GroupInfo();
        // Only the id is set on the bean; the new name or nickname is passed to the provider as a
        // separate argument.
        groupInfo.setId(groupid);

        String content = et_content.getText().toString();
        switch (pag) {
            case 1:
                if (StringUtil.isEmpty(content)) {
                    toastBottomView("还未输入群名称！");
                    return;
                }
                provider.modifyGroupInfo(groupInfo, content, 1, new IUIKitCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        toastBottomView("保存成功！");
                        // The page closes only on success, so after an error the user can edit the
                        // text and save again.
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // One server message is matched by its exact text to show a hint about
                        // emoji; any other error shows its code and message.
                        if(StringUtil.isSame(errMsg,"group name is too long")){
                            toastBottomView("群名称太长，请检查是否有表情字符号,有请删除在试！");
                        }else{
                            toastBottomView("修改失败："+errCode+" | "+errMsg);
                        }
                    }
                });
                break;
            case 2:
                if (StringUtil.isEmpty(content)) {
                    toastBottomView("还未输入昵称！");
                    return;
                }
                provider.modifyMyGroupNickname(groupInfo, content, new IUIKitCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        toastBottomView("修改成功！");
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Error code 10004 gets the too-long hint; every other code is shown
                        // together with its message.
                        if (errCode == 10004)
                            toastBottomView("昵称太长，请检查是否有表情字符号,有请删除在试！");
                        else
                            toastBottomView("修改失败，错误码：" + errCode + "。明细：" + errMsg);
                    }
                });
                break;
        }

    }


}
