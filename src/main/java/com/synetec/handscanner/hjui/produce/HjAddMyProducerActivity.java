/*
 * Searches suppliers by keyword and shows the matches in a list. A search button tap hides the
 * keyboard, reads the keyword and calls the GetCompaniesWhitEq service with the logged-in user's
 * ids and token. GetVentorRelationInfoListener then refills mlist, which the adapter shares, or
 * shows the no-data view on failure. onResume repeats the search once when the qpyshenherefresh
 * app value is set, then clears that value.
 */
package com.synetec.handscanner.hjui.produce;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSelectProducerAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HjAddMyProducerActivity extends BaseActivity implements View.OnClickListener {

    HjSelectProducerAdapt mHjSelectProducerAdapt;

    /**
     * The adapter holds this same list, so responses clear and refill it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<Map<String, Object>> mlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_producer);

        initView();
    }


    TextView mTvNoDate;
    EditText etKey;
    ListView mlVsupplier;
    TextView tvIndicate;
    private void initView() {
        mTvNoDate = (TextView) findViewById(R.id.tv_no_date);
        etKey = (EditText) findViewById(R.id.et_key);
        tvIndicate = (TextView) findViewById(R.id.tv_indicate);
        Button bnSearch = (Button) findViewById(R.id.bn_search);
        bnSearch.setOnClickListener(this);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("供应商添加");
        //供应商列表
        mlVsupplier = (ListView) findViewById(R.id.lv_supplier);
        mlist = new ArrayList<>();
        // Each touch on the list is passed to mDetector; returning false leaves scrolling and item
        // touches to the ListView itself.
        mlVsupplier.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
        mHjSelectProducerAdapt = new HjSelectProducerAdapt(this, mlist);
        mlVsupplier.setAdapter(mHjSelectProducerAdapt);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_search:
                // Hides the soft keyboard, then searches with the current text.
                CommonUtil.hiddenInput(
                        getApplicationContext(), v);
                search();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 搜索操作
     */
    private void search() {
        // Reads the field's current text, so a repeat search from onResume reuses the last typed
        // keyword.
        String companynameStr = etKey.getText().toString();
        getSupplierList(companynameStr);
    }

    /**
     * 获取供应商列表
     */

    private void getSupplierList(String companynameStr) {
        // An empty keyword stops here with a toast, and no request is sent.
        if (StringUtil.isEmpty(companynameStr)) {
            ToastUtil.showToast(getApplicationContext(), "请输入供应商名称");
            return;
        }
        // Without a logged-in user no request is sent, and any existing loading dialog is
        // dismissed unless the activity is finishing.
        if (mUser == null) {
            if (loadDialog == null || isFinishing()) {
            } else {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(),
                    getString(R.string.no_login));
            return;
        }
        String methodName = "GetCompaniesWhitEq";
        // The rentid goes both to the Paramats constructor and in as a named parameter.
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("key", companynameStr);
        // The callback gets this activity as its context, and its handlers update this screen's
        // list and views.
        ApiCaller2 caller = new ApiCaller2(new GetVentorRelationInfoListener(this));
        caller.entrace("https://service.example/appservice.asmx/", paramats,
                this, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A non-empty qpyshenherefresh value triggers one repeat search with the current
            // keyword.
            if (!StringUtil.isEmpty((String) AppContext
                    .getInstance().get("qpyshenherefresh"))) {
                search();
            }
            // The value is cleared afterwards, so the next resume searches only if something sets
            // it again.
            AppContext.getInstance().put("qpyshenherefresh","");
        } catch (Exception e) {
            // Any exception, such as a non-String stored value failing the cast, still clears the
            // value.
            AppContext.getInstance().put("qpyshenherefresh","");
        }
    }
    class GetVentorRelationInfoListener extends DefaultHttpCallback {

        public GetVentorRelationInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            mTvNoDate.setVisibility(View.GONE);
            // The response is parsed into a ReturnValue, and the rows are read from its table
            // field.
            ReturnValue rv = GsonUtil.getPerson(result,ReturnValue.class);
            List<Map<String, Object>> list = rv.getDataTableFieldValue("table");
            // Old rows are cleared first, so a null or empty table leaves an empty list while the
            // no-data view stays hidden.
            mlist.clear();
            if (list!=null&&list.size()>0){
                mlist.addAll(list);
            }
            mHjSelectProducerAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the no-data view is shown and the list is emptied.
            mTvNoDate.setVisibility(View.VISIBLE);
            mlist.clear();
            mHjSelectProducerAdapt.notifyDataSetChanged();
        }
    }
}
