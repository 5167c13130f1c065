/*
 * Shows the configuration details for the CarModel passed in the intent extra "carModel". On
 * create it sends one request for that model's uuid. The success callback keeps every returned row
 * in mListAll, builds a horizontal tab row holding the first row of each distinct type, and
 * selects the first tab. Tapping a tab stores its type in typeTemp and filters mListAll into mList
 * for the vertical list. Both lists are shared with their adapters, so each change to them is
 * followed by notifyDataSetChanged.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.ConfigurationModel;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    HorizontalListView hLv;
    ListView lv;
    ConfigurationHlvAdapter configurationHlvAdapter;
    ConfigurationAdapter configurationAdapter;
    /**
     * mLsitHlv backs the tab adapter with one row per distinct type, mList backs the vertical list
     * with the rows of the selected type, and mListAll keeps the full response for refiltering.
     */
    List<ConfigurationModel> mLsitHlv = new ArrayList<ConfigurationModel>();
    List<ConfigurationModel> mList = new ArrayList<ConfigurationModel>();
    List<ConfigurationModel> mListAll = new ArrayList<ConfigurationModel>();
    CarModel carModel;
    TextView title;
    /**
     * Type of the selected tab, which getListDatas matches against each row.
     */
    String typeTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        // This must be set before getMainKeyConfigs runs, because the request reads carModel.uuid.
        carModel = (CarModel) getIntent().getSerializableExtra("carModel");
        initView();
        getMainKeyConfigs();
    }

    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        title = findViewById(butterknife.R.id.title);
        title.setText("配置详情");
        hLv = findViewById(R.id.hLv);
        configurationHlvAdapter = new ConfigurationHlvAdapter(this, mLsitHlv);
        hLv.setAdapter(configurationHlvAdapter);
        hLv.setOnItemClickListener(this);
        lv = findViewById(com.mj_library.R.id.lv);
        configurationAdapter = new ConfigurationAdapter(this, mList);
        lv.setAdapter(configurationAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {//返回
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //获取车型配置
    public void getMainKeyConfigs() {
        showLoadDialog();
        // The action name and rentid select the server call, and epcAction with para ask for
        // vehicle parameters of this car's uuid, which is passed through StringUtil.parseEmpty.
        Paramats paramats = new Paramats("EPCSearchAction.GetEpcDatasByProcedure", mUser.rentid);
        paramats.setParameter("epcAction", "getVehiclePara");
        paramats.setParameter("para", "uuid=" + StringUtil.parseEmpty(carModel.uuid));
        // GetMainKeyConfigs receives the reply, and it dismisses the loading dialog shown above on
        // both success and failure.
        new ApiCaller2(new GetMainKeyConfigs(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, tapping position 2 sets typeTemp to that tab's type, then the loop marks
        // only index 2 as selected, and then the list is refiltered.
        typeTemp = mLsitHlv.get(position).type;
        for (int i = 0; i < mLsitHlv.size(); i++) {
            if (position == i) {
                mLsitHlv.get(i).isSelect = true;
            } else {
                mLsitHlv.get(i).isSelect = false;
            }
        }
        configurationHlvAdapter.notifyDataSetChanged();
        getListDatas();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Keeps the first row of each type in input order, checking every new row against the tabs
     * already kept, so types A, B, A, C give the tabs A, B, C. The tab objects are the same
     * objects as the rows in mListAll, so setting isSelect here also sets it on those rows.
     */
    public void getHlvDatas(List<ConfigurationModel> list) {
        mLsitHlv.clear();
        for (int i = 0; i < list.size(); i++) {
            boolean exist = false;
            for (int j = 0; j < mLsitHlv.size(); j++) {
                if (StringUtil.isSame(list.get(i).type, mLsitHlv.get(j).type)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                mLsitHlv.add(list.get(i));
            }
        }
        // Selects the first tab by default. When no tabs exist, typeTemp keeps its previous value.
        if (mLsitHlv.size() != 0) {
            typeTemp = mLsitHlv.get(0).type;
            mLsitHlv.get(0).isSelect = true;
        }
        configurationHlvAdapter.notifyDataSetChanged();
        // Refilters right away, so the vertical list shows the first tab's rows without a tap.
        getListDatas();
    }

    public void getListDatas() {
        // Rebuilds mList from mListAll, keeping the rows whose type matches typeTemp under
        // StringUtil.isSame.
        mList.clear();
        for (int i = 0; i < mListAll.size(); i++) {
            if (StringUtil.isSame(mListAll.get(i).type, typeTemp)) {
                mList.add(mListAll.get(i));
            }
        }
        configurationAdapter.notifyDataSetChanged();
    }

    class GetMainKeyConfigs extends DefaultHttpCallback {

        public GetMainKeyConfigs(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // The server message is shown on success too.
                ToastUtil.showToast(returnValue.Message);
                mListAll.clear();
                // The configuration rows come from the "table0" table of the reply.
                List<ConfigurationModel> list = returnValue.getPersons("table0", ConfigurationModel.class);
                if (list != null && list.size() != 0) {
                    mListAll.addAll(list);
                    getHlvDatas(list);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
            // A failure empties both visible lists but leaves mListAll unchanged.
            mList.clear();
            mLsitHlv.clear();
            configurationAdapter.notifyDataSetChanged();
            configurationHlvAdapter.notifyDataSetChanged();
        }
    }

}
