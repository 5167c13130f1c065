/*
 * Screen that only runs BaseActivity's onCreate; it sets no layout and adds no behavior.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;

import com.synetec.handscanner.ui.BaseActivity;

/**
 * 申请POS机
 */

public class PosApplyActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
