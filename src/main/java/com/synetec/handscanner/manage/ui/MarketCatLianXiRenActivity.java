/*
 * Shows the contacts of one customer and returns the one the user taps. The caller passes the
 * customer id and name as "keId" and "keName". initView sends a single request for that customer's
 * contacts, and the callback fills keHuLianXiModles and attaches the adapter. Tapping a row puts
 * the contact's name, address and phone into the result and closes the screen.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CustomerContactModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MarketCatLianXiRenActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ImageView back;
    ListView listView;
    TextView dianName;
    MyAdapter mAdapter;

    /**
     * Both are overwritten in onCreate by getStringExtra, which yields null when the caller
     * omitted the extra.
     */
    String keId = "";
    String keName = "";
    List<CustomerContactModle> keHuLianXiModles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cat_lian_xi_ren);
        // The extras are read before initView, which shows keName and sends keId in the request.
        keId = getIntent().getStringExtra("keId");
        keName = getIntent().getStringExtra("keName");
        initView();
    }

    public void initView() {
        back = findViewById(R.id.back);
        listView = findViewById(R.id.listView);
        dianName = findViewById(R.id.dianName);
        dianName.setText(keName);

        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // The adapter is created before the request goes out, because the response callback
        // attaches it to the list.
        mAdapter = new MyAdapter();
        getKeLianXiRen();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; any other id just falls through to the click
        // tracking.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return keHuLianXiModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MarketCatLianXiRenActivity.this).inflate(R.layout.item_marketcatlianxiren, null);
                holder.name = convertView.findViewById(R.id.name);
                holder.diZhi = convertView.findViewById(R.id.dizhi);
                holder.dianHua = convertView.findViewById(R.id.dianhua);
                holder.moRen = convertView.findViewById(R.id.moren);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(keHuLianXiModles.get(position).getLinkname());
            holder.diZhi.setText(keHuLianXiModles.get(position).getAddress());
            holder.dianHua.setText(keHuLianXiModles.get(position).getTel());
            // A value of 0 hides the default-contact marker and any other value shows it; both
            // branches are needed because recycled rows keep their last visibility.
            if (keHuLianXiModles.get(position).ismaincontactman == 0) {
                holder.moRen.setVisibility(View.GONE);
            } else {
                holder.moRen.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView diZhi;
            TextView dianHua;
            TextView moRen;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's backing list directly, because getItem returns null.
        Intent intent = new Intent();
        intent.putExtra("shouHuoMan", keHuLianXiModles.get(position).getLinkname());
        intent.putExtra("adress", keHuLianXiModles.get(position).getAddress());
        intent.putExtra("lianXiPhone", keHuLianXiModles.get(position).getTel());
        // The caller must read name, address and phone under exactly "shouHuoMan", "adress" and
        // "lianXiPhone".
        setResult(RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void getKeLianXiRen() {
        // Requests the contacts of the customer in keId, using the signed-in user's ids and token
        // from BaseActivity.
        Paramats mParamats = new Paramats("CustomerAction.GetLinkmen", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("customerId", keId);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetKeLianXiRen(this));
        // Unlike the vendor search, the endpoint comes from Constant.getErpUrl for this context.
        mApiCaller.entrace(Constant.getErpUrl(this), mParamats, MarketCatLianXiRenActivity.this, false);
    }

    /*
  功能：客户联系人网络接口
   */
    private class GetKeLianXiRen extends DefaultHttpCallback {
        public GetKeLianXiRen(final Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The contact rows are read from the response table "dtLinkMen"; clearing first keeps
            // a repeated response from duplicating them.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            keHuLianXiModles.clear();
            keHuLianXiModles.addAll(mReturnValue.getPersons("dtLinkMen", CustomerContactModle.class));
            listView.setAdapter(mAdapter);
        }

        /**
         * On failure the list stays empty or keeps whatever was shown before.
         */
        @Override
        public void onResponseFailed(String result) {
        }
    }
}
