/*
 * Runs a question-and-answer chat screen against the ERP server. Typed text is added to the list
 * as a user entry and then sent as keywords to the answer lookup. The GetChatList callback turns
 * the reply into a header entry plus one entry that holds each matching question and its files.
 * Tapping a question opens a dialog with the answer and its file list, and tapping a file asks the
 * server about it and opens a web preview. All entries live in mList, which the RecyclerView
 * adapter draws, and each change is followed by notifyDataSetChanged. Every request shows the load
 * dialog, and its callbacks dismiss it first.
 */
package com.synetec.handscannerupdate.first;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.adapt.LinkFileAdapter;
import com.synetec.handscannerupdate.first.adapt.YcServiceRecyViewAdapter;
import com.synetec.handscannerupdate.first.model.YcServiceModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @describe 尤柴服务
 */

public class YcServiceRecyViewActivity extends BaseActivity implements View.OnClickListener, YcServiceRecyViewAdapter.IYcServiceClick {

    TextView tv_send;
    EditText et_chat;
    RecyclerView rv;
    ImageView img_x;
    /**
     * Chat entries in display order; this same list object is handed to the adapter, so entries
     * are added here and the view is refreshed with notifyDataSetChanged.
     */
    List<YcServiceModle> mList = new ArrayList<>();
    YcServiceRecyViewAdapter ycServiceRecyViewAdapter;
    /**
     * Scratch references for building new entries; each is replaced by a fresh object before use,
     * so entries already in mList are left as they are.
     */
    YcServiceModle ycServiceModleList;
    YcServiceModle ycServiceModleMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_service_recy_view);
        initView();
    }

    public void initView() {
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_chat = (EditText) findViewById(R.id.et_chat);
        img_x = (ImageView) findViewById(R.id.img_x);
        rv = (RecyclerView) findViewById(R.id.rv);
        ycServiceRecyViewAdapter = new YcServiceRecyViewAdapter(this, mList);
        // Registers this activity so taps on a question entry reach clickLINK.
        ycServiceRecyViewAdapter.setIYcServiceClick(this);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(ycServiceRecyViewAdapter);

        img_x.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        // A fresh list gets one tag-0 entry whose only inner message is the greeting with no link;
        // in this class tag 0 marks entries built on the service side and tag 1 the user's own
        // text.
        if (mList.size() == 0) {
            ycServiceModleMessage = new YcServiceModle();
            ycServiceModleMessage.messageTag = 0;
            ycServiceModleList = new YcServiceModle();
            ycServiceModleList.message = "您好，很高兴为您服务";
            ycServiceModleList.link = "";
            ycServiceModleMessage.listLiftMessages.add(ycServiceModleList);
            mList.add(ycServiceModleMessage);
            ycServiceRecyViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_x:
                finish();
                break;
            case R.id.tv_send:
                // Blank input only shows a toast; nothing is added to the list or sent.
                if (StringUtil.isEmpty(et_chat.getText().toString())) {
                    ToastUtil.showmToast(this, "还未填写任何内容！");
                } else {
                    // Hides the keyboard before the new entry is shown.
                    EditextUtils.hintInput(YcServiceRecyViewActivity.this, v);
                    EditextUtils.hintInputHand(YcServiceRecyViewActivity.this, v);
                    ycServiceModleMessage = new YcServiceModle();
                    ycServiceModleMessage.messageTag = 1;
                    // The input is not cleared here: getChatList reads et_chat again for its
                    // keywords, and the callbacks clear it only after the response arrives.
                    ycServiceModleMessage.message = et_chat.getText().toString();
                    mList.add(ycServiceModleMessage);
                    ycServiceRecyViewAdapter.notifyDataSetChanged();
                    getChatList();
                }
                break;
        }
        // Records the click for analytics on every path, including closing the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取尤柴服务
     */
    public void getChatList() {
        // Sends the current input as keywords to ProductAction.GetYuChaiAnswerLexer together with
        // mUser.rentid; GetChatList handles the reply.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetYuChaiAnswerLexer", mUser.rentid);
        paramats.setParameter("keywords", et_chat.getText().toString());
        new ApiCaller2(new GetChatList(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Asks ProductAction.GetYuChaiAnswerFilePath about one file name; GetFiles opens the preview
     * only when the server returns a non-empty filePath.
     */
    public void getFiles(String file) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetYuChaiAnswerFilePath", mUser.rentid);
        paramats.setParameter("fileName", file);
        new ApiCaller2(new GetFiles(this, file)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetFiles extends DefaultHttpCallback {
        /**
         * File name as requested; the preview URL is built from this name, while the returned
         * filePath is only checked for being non-empty.
         */
        String file;

        public GetFiles(Context context, String file) {
            super(context);
            this.file = file;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.getDataFieldValue("filePath"))) {
                Intent intent = new Intent(YcServiceRecyViewActivity.this, WebViewActivity.class);
                // Removes the service path from the ERP URL, then appends /ycfiles/ and the file
                // name; slashes in the name stay unencoded, so docs/a b.pdf becomes
                // docs/a%20b.pdf.
                String txt = Constant.getErpUrl(YcServiceRecyViewActivity.this).replaceAll("/hosting/appserver.asmx/", "");
                txt = txt + "/ycfiles/" + Uri.encode(file, "/");
                // The complete file URL is encoded a second time so that it travels as the single
                // _xdoc query value of the page that WebViewActivity opens.
                intent.putExtra("http", "http://view.xdocin.com/xdoc?_xdoc=" + Uri.encode(txt));
                intent.putExtra("title", "预览");
                startActivity(intent);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server's Message when the failure body parses, and the generic
            // server_error text when it does not.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(YcServiceRecyViewActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(YcServiceRecyViewActivity.this, getString(R.string.server_error));
            }
        }

    }

    private class GetChatList extends DefaultHttpCallback {
        public GetChatList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            final ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                try {
                    // The payload is nested: YuChaiAnswers holds Status and a Data JSON string,
                    // and the Answer field inside Data is itself a JSON array of question entries.
                    YcServiceModle ycServiceModle = returnValue.getPerson("YuChaiAnswers", YcServiceModle.class);
                    // Status is compared in lower case, so OK and ok both pass; any other value
                    // shows Information as a toast.
                    if (StringUtil.isSame(ycServiceModle.Status.toLowerCase(), "ok")) {
                        List<YcServiceModle> list = JSON.parseArray(JSON.parseObject(ycServiceModle.Data, YcServiceModle.class).Answer, YcServiceModle.class);
                        if (list != null && list.size() != 0) {
                            // A match adds two entries: a tag-0 header saying results were found,
                            // then one entry whose listLiftMessages holds every matched question.
                            ycServiceModleMessage = new YcServiceModle();
                            ycServiceModleMessage.messageTag = 0;
                            ycServiceModleList = new YcServiceModle();
                            ycServiceModleList.message = "为您找到以下内容：";
                            ycServiceModleList.link = "";
                            ycServiceModleMessage.listLiftMessages.add(ycServiceModleList);
                            mList.add(ycServiceModleMessage);
                            ycServiceModleMessage = new YcServiceModle();
                            for (int i = 0; i < list.size(); i++) {
                                // Each question becomes a tappable item: message shows the
                                // Question text, and the link value LINK marks it.
                                list.get(i).message = list.get(i).Question;
                                list.get(i).link = "LINK";
                                // Files is a JSON array string; each element becomes its own child
                                // whose Files holds that element's text, so ["a.pdf","b.doc"]
                                // yields two children and a null parse yields none.
                                JSONArray objects = JSON.parseArray(list.get(i).Files);
                                for (int j = 0; objects != null && j < objects.size(); j++) {
                                    YcServiceModle ycServiceModle1 = new YcServiceModle();
                                    ycServiceModle1.Files = objects.get(j).toString();
                                    list.get(i).listLiftFiles.add(ycServiceModle1);
                                }
                                ycServiceModleMessage.listLiftMessages.add(list.get(i));
                            }
                            mList.add(ycServiceModleMessage);
                        } else {
                            ToastUtil.showmToast(YcServiceRecyViewActivity.this, "未找到任何数据！");
                        }
                    } else {
                        ToastUtil.showmToast(YcServiceRecyViewActivity.this, ycServiceModle.Information);
                    }
                } catch (Exception e) {
                    ToastUtil.showmToast(YcServiceRecyViewActivity.this, e.toString());
                }
                // The refresh runs whichever branch was taken, because the user's entry was
                // already added before the request.
                ycServiceRecyViewAdapter.notifyDataSetChanged();
                // Scrolls only once the list holds more than the greeting; the target is the last
                // index, size minus one.
                if (mList.size() > 1) {
                    rv.smoothScrollToPosition(mList.size() - 1);
                }
            }

            // Clears the input after every successful response, even when the body did not parse.
            et_chat.setText("");
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(YcServiceRecyViewActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(YcServiceRecyViewActivity.this, getString(R.string.server_error));
            }
            // On failure the user's entry stays in the list without an answer; the input is
            // cleared and the list refreshed just as on success.
            et_chat.setText("");
            ycServiceRecyViewAdapter.notifyDataSetChanged();
            if (mList.size() > 1) {
                rv.smoothScrollToPosition(mList.size() - 1);
            }
        }

    }

    /**
     * Shows a dialog with one question, its answer and its file list; since it is made
     * non-cancelable, only the X button closes it.
     */
    public void showLinkDialog(YcServiceModle ycServiceModle) {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_link, null);
        // 去掉dialog的标题，需要在setContentView()之前
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // Shows the dialog only if it is not already up and the activity is not finishing.
        if (!dialogHandle.isShowing() && !this.isFinishing()) {
            dialogHandle.show();
        }

        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        // The result is truncated to int: a 1080-pixel display gives 972.
        params.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕的90%
        dialogHandle.getWindow().setAttributes(params);

        dialogHandle.setCancelable(false);
        TextView tv_issue = (TextView) view.findViewById(R.id.tv_issue);
        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        ListView lv = (ListView) view.findViewById(com.mj_library.R.id.lv);

        tv_issue.setText(ycServiceModle.Question);
        tv_answer.setText(ycServiceModle.Answer);

        LinkFileAdapter linkFileAdapter = new LinkFileAdapter(this, ycServiceModle.listLiftFiles);
        lv.setAdapter(linkFileAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty file name gets a toast and sends no request.
                if (!StringUtil.isEmpty(ycServiceModle.listLiftFiles.get(position).Files)) {
                    getFiles(ycServiceModle.listLiftFiles.get(position).Files);
                } else {
                    ToastUtil.showmToast(YcServiceRecyViewActivity.this, "文件地址为空！");
                }
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is showing and the activity is not finishing.
                if (dialogHandle != null && dialogHandle.isShowing() && !YcServiceRecyViewActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    /**
     * 跳转所需数据
     *
     * @param ycServiceModle
     */
    @Override
    public void clickLINK(YcServiceModle ycServiceModle) {
        // Adapter callback registered in initView; the model it passes carries the Question,
        // Answer and listLiftFiles that GetChatList filled in.
        showLinkDialog(ycServiceModle);
    }
}
