/*
 * Screen for choosing the store's main business types and submitting them. Names chosen before
 * arrive as a comma-separated "businesConStr" extra and go into selectContent. getChainBusiness
 * fetches the available list, and its listener turns the names into keywords that refreshTags
 * shows as tappable tags with the earlier choices preselected. Tapping a tag toggles its name in
 * selectContent. Tapping "完成" maps the chosen names back to list entries, joins their bid codes
 * and posts them through addChainBusiness, whose success returns RESULT_OK and closes the screen.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.MainBusiness;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.KeywordsFlow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主营业务设置
 */
public class PayMainBusiness extends BaseActivity implements View.OnClickListener {

    private KeywordsFlow keywordsFlow;
    /**
     * Names in the order the server returned them; it stays null until a non-empty list arrives,
     * and feedKeywordsFlow then adds nothing.
     */
    private String[] keywords;
    List<MainBusiness> mainBusinesses;
    /**
     * Chosen tag texts, compared by string equality both when toggling and when matching against
     * mainBusinesses.
     */
    ArrayList<String> selectContent = new ArrayList<String>();
    /**
     * Entries matched to the chosen names on each submission; it is cleared first each time.
     */
    ArrayList<MainBusiness> selectMainBusinesses = new ArrayList<MainBusiness>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_business);

        // Five label colors passed to KeywordsFlow for the tags.
        int[] colors = {getResources().getColor(R.color.label1),
                getResources().getColor(R.color.label2),
                getResources().getColor(R.color.label3),
                getResources().getColor(R.color.label4),
                getResources().getColor(R.color.label5)};

        // initDate runs before the request so selectContent already holds the earlier choices when
        // the response reaches refreshTags.
        initDate();
        initView(colors);
        getChainBusiness();
    }


    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            String businesConStr = intent.getStringExtra("businesConStr");
            if (!StringUtil.isEmpty(businesConStr)) {
                // For example, "零售,餐饮" gives two entries; a repeated name is added twice.
                String[] businesConStrs = businesConStr.split(",");
                for (String content : businesConStrs) {
                    selectContent.add(content);
                }
            }
        }
    }

    //查询主营业务信息
    private void getChainBusiness() {
        // Without a logged-in user no request is sent.
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats params = new Paramats("ChainAction.ChainBusiness",
                mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        // type 0 is sent on the query; the add request sends a code instead.
        params.setParameter("type", 0);
        ApiCaller2 ac = new ApiCaller2(new ChainBusinessListener(this));
        ac.entrace(Constant.getErpUrl(this), params, this, false);
    }

    private class ChainBusinessListener extends DefaultHttpCallback {
        public ChainBusinessListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The business list is read from the response's "table" entry.
            mainBusinesses = returnValue.getPersons("table", MainBusiness.class);

            // A null or empty list leaves keywords unchanged, so no tags are fed.
            if (mainBusinesses != null && mainBusinesses.size() > 0) {
                keywords = new String[mainBusinesses.size()];
                for (int i = 0; i < mainBusinesses.size(); i++) {
                    keywords[i] = mainBusinesses.get(i).name;
                }
            }
            // Called even when the list is empty, so the click listener and default selection are
            // still set.
            refreshTags();
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server's Message when the failure text parses, otherwise the generic
            // server-error text.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PayMainBusiness.this,
                        returnValue.Message);
            } else {
                ToastUtil.showToast(PayMainBusiness.this,
                        getString(R.string.server_error));
            }
        }
    }


    //添加主营方式
    private void addChainBusiness(String code) {
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats params = new Paramats("ChainAction.ChainBusinessAdd",
                mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("code", code);
        ApiCaller2 ac = new ApiCaller2(new ChainBusinessAddListener(this));
        ac.entrace(Constant.getErpUrl(this), params, this, false);
    }


    private class ChainBusinessAddListener extends DefaultHttpCallback {
        public ChainBusinessAddListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // RESULT_OK tells the starting activity the choices were saved; the toast uses the
            // application context because the activity finishes right after.
            setResult(RESULT_OK);
            ToastUtil.showToast(getApplicationContext(),
                    returnValue.Message);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PayMainBusiness.this,
                        returnValue.Message);
            } else {
                ToastUtil.showToast(PayMainBusiness.this,
                        getString(R.string.server_error));
            }
        }
    }


    /**
     * The back button and the "完成" button both route to onClick.
     */
    private void initView(int[] colors) {

        ((TextView) (findViewById(R.id.tv_title))).setText("主营");

        RelativeLayout rlchange_content = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlchange_content.setVisibility(View.VISIBLE);
        rlchange_content.setOnClickListener(this);
        ((TextView) (findViewById(R.id.tv_change_content))).setText("完成");

        findViewById(R.id.rl_back).setOnClickListener(this);

        keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsflow);
        keywordsFlow.setArrayColors(colors);

    }

    /**
     * The click listener and default selection are set before the keywords are fed and shown.
     */
    private void refreshTags() {
        keywordsFlow.setDuration(800l);
        keywordsFlow.setOnItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = ((TextView) v).getText().toString();
                // A tap on a chosen tag turns its background white and drops the name; a tap on
                // any other tag adds the name and shows the selected background.
                if (selectContent.contains(text)) {
                    v.setBackgroundResource(R.color.white);
                    selectContent.remove(text);
                } else {
                    selectContent.add(text);
                    v.setBackgroundResource(R.drawable.text_background);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        keywordsFlow.setDefaultSelect(selectContent);
        feedKeywordsFlow(keywordsFlow, keywords);
        keywordsFlow.go2Show(1);
    }

    /**
     * Adds each name as one tag, in array order.
     */
    private static void feedKeywordsFlow(KeywordsFlow keywordsFlow,
                                         String[] arr) {
        // 没有查到主营业务时不添加标签
        if (arr == null) {
            return;
        }
        for (int i = 0; i < arr.length; i++) {
            keywordsFlow.feedKeyword(arr[i]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_content:
                // 每次提交都按当前选中的内容重新收集
                selectMainBusinesses.clear();
                // If the list never loaded, nothing matches and the empty-selection toast shows.
                if (mainBusinesses != null)
                for (String content : selectContent) {
                    for (MainBusiness mainBusiness : mainBusinesses) {
                        // Takes the first entry whose name equals the chosen text; chosen names
                        // not in the list are skipped.
                        if (StringUtil.isSame(content, mainBusiness.name)) {
                            selectMainBusinesses.add(mainBusiness);
                            break;
                        }
                    }
                }

                if (selectMainBusinesses.size() > 0) {
                    String codeStr = "";
                    for (MainBusiness mBusiness : selectMainBusinesses) {
                        // bid is parsed as a number and truncated, so bids "3.0" and "12" give
                        // "3,12,".
                        codeStr = codeStr + (int) StringUtil.parseDouble(mBusiness.bid)
                                + ",";
                    }
                    addChainBusiness(codeStr);
                } else {
                    // Shown when none of the chosen names matched an entry.
                    ToastUtil.showToast(getApplicationContext(), "请先选择主营方式");
                }
                break;
            default:
                break;
        }
        // Tracks every click, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
