/*
 * Runs a question-and-answer chat screen: typed text is added as an outgoing row, sent to the
 * server as keywords, and any answers that come back are appended as incoming rows. All rows live
 * in mList, which YcServiceAdapter renders and which is only ever appended to. The adapter reports
 * a tapped answer through clickLINK, which opens a dialog showing that answer's question, answer
 * text and attached files. Choosing a file first asks the server for that file's path; when a
 * non-empty path comes back, a preview opens in WebViewActivity.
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
import com.synetec.handscannerupdate.first.adapt.YcServiceAdapter;
import com.synetec.handscannerupdate.first.model.YcServiceModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the close and send views and as the adapter's callback for
 * answer rows.
 */
public class YcServiceActivity extends BaseActivity implements View.OnClickListener,YcServiceAdapter.IYcServiceClick{
    TextView tv_send;
    EditText et_chat;
    ImageView img_x;
    ListView lv;
    YcServiceAdapter ycServiceAdapter;
    /**
     * Backing list shared with the adapter, so every add here must be followed by
     * notifyDataSetChanged for the list view to show it.
     */
    List<YcServiceModle> mList = new ArrayList<YcServiceModle>();
    /**
     * Working references that the greeting, the send handler and the answer callback each
     * overwrite while building a row; nothing reads them after the row is added.
     */
    YcServiceModle ycServiceModleMessage,ycServiceModleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_service);
        // Views and the greeting row must exist before any click or network callback can touch
        // them.
        initView();
    }


    public void initView(){
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_chat = (EditText) findViewById(R.id.et_chat);
        img_x = (ImageView) findViewById(R.id.img_x);
        lv = (ListView) findViewById(R.id.lv);

        ycServiceAdapter = new YcServiceAdapter(this,mList);
        ycServiceAdapter.setIYcServiceClick(this);
        lv.setAdapter(ycServiceAdapter);

        img_x.setOnClickListener(this);
        tv_send.setOnClickListener(this);


        // mList starts empty on every new instance, so the greeting is added once per creation of
        // the activity.
        if (mList.size() == 0){
            ycServiceModleMessage = new YcServiceModle();
            // The greeting text goes into a child entry in listLiftMessages rather than into this
            // row's own message field, the same shape used for answer groups below.
            ycServiceModleMessage.messageTag = 0;

            ycServiceModleList = new YcServiceModle();
            ycServiceModleList.message = "您好，很高兴为您服务";
            // The greeting's child gets an empty link, while each server answer is given the link
            // value "LINK".
            ycServiceModleList.link = "";
            ycServiceModleMessage.listLiftMessages.add(ycServiceModleList);
            mList.add(ycServiceModleMessage);
            ycServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_x:
                finish();
                break;

            case R.id.tv_send:

                // Blank input only shows a toast: no row is added and no request is sent.
                if (StringUtil.isEmpty(et_chat.getText().toString())){
                    ToastUtil.showmToast(this,"还未填写任何内容！");
                }else{
                    EditextUtils.hintInput(this,v);
                    EditextUtils.hintInputHand(this,v);
                    // The outgoing row is tagged 1 and added before the request, so the user's
                    // text stays in the list even if the call fails.
                    ycServiceModleMessage = new YcServiceModle();
                    ycServiceModleMessage.messageTag = 1;
                    ycServiceModleMessage.message = et_chat.getText().toString();
                    mList.add(ycServiceModleMessage);
                    ycServiceAdapter.notifyDataSetChanged();
                    // The request reads et_chat again, so the field must not be cleared before
                    // this call; both callbacks clear it once the response is handled.
                    getChatList();
                }

                break;
        }
        // The analytics SDK receives every click here, including clicks that match neither case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows the loading dialog, then posts the current input as keywords for the tenant in
     * mUser.rentid; GetChatList dismisses the dialog on success and on failure.
     */
    public void getChatList(){
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetYuChaiAnswerLexer", mUser.rentid);
        paramats.setParameter("keywords", et_chat.getText().toString());
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetChatList(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * The file name passed in is both the server parameter and, through the callback, part of the
     * preview URL.
     */
    public void getFiles(String file){
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetYuChaiAnswerFilePath", mUser.rentid);
        paramats.setParameter("fileName", file);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetFiles(this,file));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Keeps the requested name because the preview URL is built from it; the server's filePath is
     * only checked for being non-empty.
     */
    private class GetFiles extends DefaultHttpCallback{
        String file;
        public GetFiles(Context context,String file) {
            super(context);
            this.file = file;
        }

        @Override
        public void onResponseSuccess(String returnJson) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(returnJson, ReturnValue.class);

            if (returnValue != null) {
                if (!StringUtil.isEmpty(returnValue.getDataFieldValue("filePath"))){
                    Intent intent = new Intent(YcServiceActivity.this,WebViewActivity.class);
                    // Removes the service suffix from the ERP URL, then appends the files folder
                    // and the encoded name, keeping slashes. For example, a base ending in
                    // /hosting/appserver.asmx/ with the file a b/c.pdf gives
                    // base/ycfiles/a%20b/c.pdf.
                    String createsid = Constant.getErpUrl(YcServiceActivity.this).replaceAll("/hosting/appserver.asmx/","")+"/ycfiles/"+Uri.encode(file, "/");
                    // The whole file URL is encoded again so it travels as a single query value to
                    // the preview service.
                    intent.putExtra("http","http://view.xdocin.com/xdoc?_xdoc="+Uri.encode(createsid));
                    intent.putExtra("title","预览");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onResponseFailed(String returnJson) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(returnJson, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(YcServiceActivity.this, returnValue.Message);
            } else {
                // 服务器端出错时
                ToastUtil.showToast(YcServiceActivity.this,
                        getString(R.string.server_error));
            }
        }
    }

    /**
     * Turns one answer response into a header row plus one row holding every answer, or into a
     * toast when nothing usable comes back.
     */
    private class GetChatList extends DefaultHttpCallback{
        public GetChatList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnJson) {
            dismissLoadDialog();
            List<YcServiceModle> list;
            ReturnValue returnValue = GsonUtil.getPerson(returnJson, ReturnValue.class);

            if (returnValue != null) {
                try {
                    // Answers are nested three deep: the YuChaiAnswers field, then its Data JSON
                    // string, then the Answer JSON array string inside that.
                    YcServiceModle ycServiceModle = returnValue.getPerson("YuChaiAnswers", YcServiceModle.class);

                    // Status is compared in lower case. A missing YuChaiAnswers entry or a null
                    // Status throws, and the catch below shows the exception text as a toast.
                    if (StringUtil.isSame(ycServiceModle.Status.toLowerCase(),"ok")){
                        ycServiceModle = JSON.parseObject(ycServiceModle.Data, YcServiceModle.class);
                        list = JSON.parseArray(ycServiceModle.Answer, YcServiceModle.class);

                        // A non-empty result adds two rows: a tag-0 header saying results were
                        // found, then a new row, left at its default tag, whose children are the
                        // answers.
                        if (list != null && list.size() != 0){
                            ycServiceModleMessage = new YcServiceModle();
                            ycServiceModleMessage.messageTag = 0;

                            ycServiceModleList = new YcServiceModle();
                            ycServiceModleList.message = "为您找到以下内容：";
                            ycServiceModleList.link = "";
                            ycServiceModleMessage.listLiftMessages.add(ycServiceModleList);
                            mList.add(ycServiceModleMessage);
                            ycServiceModleMessage = new YcServiceModle();
                            for (int i = 0;i<list.size();i++){
                                // Each answer's Question is copied into message and its link is
                                // set to "LINK", unlike the greeting's empty link.
                                list.get(i).message = list.get(i).Question;
                                list.get(i).link = "LINK";

                                // Files is itself a JSON array string. Each element becomes its
                                // own model in listLiftFiles, and a null parse leaves that list
                                // unchanged.
                                JSONArray jsonArray = JSON.parseArray(list.get(i).Files);

                                if (jsonArray != null) {
                                    for (int j = 0; j < jsonArray.size(); j++) {

                                        YcServiceModle ycServiceModleFiles;
                                        ycServiceModleFiles = new YcServiceModle();
                                        ycServiceModleFiles.Files = jsonArray.get(j).toString();

                                        list.get(i).listLiftFiles.add(ycServiceModleFiles);
                                    }
                                }
                                ycServiceModleMessage.listLiftMessages.add(list.get(i));
                            }
                            mList.add(ycServiceModleMessage);
                            ycServiceAdapter.notifyDataSetChanged();
                            // Scrolls to the last row so the newly added answers are in view.
                            lv.smoothScrollToPosition(lv.getCount() - 1);
                        }else{
                            ToastUtil.showmToast(YcServiceActivity.this,"未找到任何数据！");
                        }
                    }else{
                        ToastUtil.showmToast(YcServiceActivity.this,ycServiceModle.Information);
                    }
                } catch (Exception e) {
                    ToastUtil.showmToast(YcServiceActivity.this,e.toString());
                }
            }
            // The input is cleared on every success-path outcome, including a null return value or
            // a caught exception.
            et_chat.setText("");
        }

        @Override
        public void onResponseFailed(String returnJson) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(returnJson, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(YcServiceActivity.this, returnValue.Message);
            } else {
                // 服务器端出错时
                ToastUtil.showToast(YcServiceActivity.this,
                        getString(R.string.server_error));
            }
            // The input is cleared on failure too, so a retry needs the question typed again.
            et_chat.setText("");
        }
    }


    /**
     * Builds a full-width-style dialog for one answer. The file list's item clicks feed getFiles,
     * which shares the loading dialog and preview flow with the rest of the screen.
     */
    public void showLinkDialog(final YcServiceModle ycServiceModle){
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater factory = LayoutInflater.from(this);
        View layout = factory.inflate(R.layout.dialog_u_link, null);
        // 解除标题栏
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(layout);
        // 如果当前Activity不在前台，则取消显示dialog
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        // 设置宽度为屏幕的宽度的90%
        int chart_view_width;
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();

        chart_view_width = display.getWidth();
        // The width is set after show() so it applies to the live window; a 1080-pixel-wide
        // display gives a dialog 972 pixels wide.
        lp.width = (int) (chart_view_width * 0.9); // 设置宽度
        dialogHandle.getWindow().setAttributes(lp);
        // The back key cannot dismiss this dialog; only the close image can.
        dialogHandle.setCancelable(false);

        TextView tv_issue = (TextView) layout.findViewById(R.id.tv_issue);
        TextView tv_answer = (TextView) layout.findViewById(R.id.tv_answer);
        ImageView img_close = (ImageView) layout.findViewById(R.id.img_x);
        ListView lv_send = (ListView) layout.findViewById(R.id.lv);

        tv_issue.setText(ycServiceModle.Question);
        tv_answer.setText(ycServiceModle.Answer);

        // The adapter is given the model's listLiftFiles, so a clicked position indexes the same
        // list that is read in the item click below.
        LinkFileAdapter linkAdapter = new LinkFileAdapter(this,ycServiceModle.listLiftFiles);

        lv_send.setAdapter(linkAdapter);

        lv_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty file entry shows a toast instead of sending a request.
                if (!StringUtil.isEmpty(ycServiceModle.listLiftFiles.get(position).Files)){
                    getFiles(ycServiceModle.listLiftFiles.get(position).Files);
                }else{
                    ToastUtil.showmToast(YcServiceActivity.this,"文件地址为空！");
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses only while the dialog is showing and the activity is not finishing.
                if (dialogHandle != null && dialogHandle.isShowing()
                        && !YcServiceActivity.this.isFinishing())
                {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void clickLINK(YcServiceModle ycServiceModle) {
        showLinkDialog(ycServiceModle);
    }
}
