/*
 * Shows the name and mobile number of one contact passed in the intent as a serialized
 * YuangongGuanliModel, and opens a one-to-one chat with that contact after IM login.
 */
package com.synetec.handscannerupdate.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;

public class BookListMyInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_mobile;
    TextView tv_adress;
    ImageView img_title;
    TextView tv_name;
    TextView tv_job;
    YuangongGuanliModel yuangongGuanliModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_my_info);
        // The extra must be present: initView and the chat callback read its fields directly.
        yuangongGuanliModel = (YuangongGuanliModel) getIntent().getSerializableExtra("yuangongGuanliModel");
        initView();
    }

    public void initView(){
        tv_adress = (TextView)findViewById(R.id.tv_adress);
        tv_mobile = (TextView)findViewById(R.id.tv_mobile);
        img_title = (ImageView)findViewById(R.id.img_title);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_job = (TextView)findViewById(R.id.tv_job);
        // This screen has no search, so the shared title bar's search button is hidden.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_sendMessage).setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("个人信息");
        tv_name.setText(yuangongGuanliModel.username);
        tv_mobile.setText(yuangongGuanliModel.mobile);
    }

    @Override
    public void onClick(View v) {
        Intent[] intent = {null};
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sendMessage:
                // The IM login must succeed first; then a one-to-one chat (chatType 1) opens with
                // the contact's IM account ID and name. A failed login does nothing.
                ImLoginUtis.getInstence().login(this, new ImLoginUtis.ILoginSucess() {
                    @Override
                    public void sucess() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 1);
                        bundle.putString("chatId", yuangongGuanliModel.im_accountid);
                        bundle.putString("chatName", yuangongGuanliModel.username);
                        TUICore.startActivity("TUIC2CChatActivity", bundle);
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
        }

        if(intent[0]!=null){
            startActivity(intent[0]);
        }
        // Every click on this screen is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
