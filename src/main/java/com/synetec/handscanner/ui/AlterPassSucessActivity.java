package com.synetec.handscanner.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.ui.user.QPYLoginActivity;

/**
 * 密码修改成功：用新密码重新登录
 */
public class AlterPassSucessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tips = new TextView(this);
        tips.setText("密码修改成功，请使用新密码重新登录");
        root.addView(tips);
        Button login = new Button(this);
        login.setText("重新登录");
        login.setOnClickListener(v -> {
            DataUtil.clearCurrentUser(this);
            AppContext.getInstance().clearActivity();
            startActivity(new Intent(this, QPYLoginActivity.class));
            finish();
        });
        root.addView(login);
        setContentView(root);
    }
}
