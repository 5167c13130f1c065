/*
 * Opens a screen that only shows the activity_dianshuproceed layout, without wiring listeners or
 * requesting any data.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;

public class DianShuProceedActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianshuproceed);
    }
}
