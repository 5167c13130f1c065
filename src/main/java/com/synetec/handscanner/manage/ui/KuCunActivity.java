/*
 * Sets activity_ku_cun as the content view on creation and adds no behavior beyond what
 * BaseActivity provides.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;

/**
 * 查询库存
 */

public class KuCunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ku_cun);
    }
}
