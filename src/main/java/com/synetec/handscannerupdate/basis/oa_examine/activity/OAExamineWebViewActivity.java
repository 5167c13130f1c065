/*
 * Shows the activity_oaexamine_web_view layout and sets up no data or listeners.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.os.Bundle;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;

public class OAExamineWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_oaexamine_web_view );
    }
}
