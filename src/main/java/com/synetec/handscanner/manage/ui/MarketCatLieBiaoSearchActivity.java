/*
 * Shows a product's sales history rows (customer, date, price, quantity) and lets the user filter
 * them by customer name. onCreate reads a customer id, a product id and a customer name from the
 * launching intent, and initView wires the views and fires the first fetch. Every fetch goes
 * through getPeiXiao, which posts one request for the first 50 rows. Its GetPeiXiao callback
 * refills the shared peiXiaoShous list that MyAdapter reads, then re-attaches the adapter. The
 * search button, the fenLeiName label and the callback given to editSearchKey all end in
 * getPeiXiao, and the isButtonClick flag keeps only one request in flight.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PeiXiaoShouModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MarketCatLieBiaoSearchActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Sent as customerId. It starts from the intent and is reset to empty whenever the user clears
     * the filter, so later requests no longer narrow by customer.
     */
    String keId="";
    /**
     * Product id sent as prodId on every request; it is not changed after onCreate.
     */
    String peiId="";
    String keName="";
    /**
     * Rows shown by MyAdapter. GetPeiXiao clears and refills this list in place, so the adapter
     * keeps reading the same list object.
     */
    List<PeiXiaoShouModle> peiXiaoShous=new ArrayList<>();
    RelativeLayout rl_back,search;
    EditText searchEdit;
    TextView fenLeiName;
    MyAdapter mAdapter;
    ListView listView;
    Dialog loadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cat_lie_biao_search);
        keId=getIntent().getStringExtra("keId");
        peiId=getIntent().getStringExtra("peiId");
        keName=getIntent().getStringExtra("keName");
        initView();
    }
    public void initView() {
        rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
        searchEdit = (EditText) this.findViewById(R.id.searchEdit);
        search = (RelativeLayout) this.findViewById(R.id.search);
        fenLeiName = (TextView) this.findViewById(R.id.fenLeiName);
        listView = (ListView) this.findViewById(R.id.listView);
        rl_back.setOnClickListener(this);
        search.setOnClickListener(this);
        fenLeiName.setOnClickListener(this);
        mAdapter=new MyAdapter();
        searchEdit.addTextChangedListener(watcher);
        // The intent's name is only shown in the box here. The first fetch below passes an empty
        // name and relies on keId to narrow by customer.
        searchEdit.setText(keName);
        getPeiXiao("");
        setSearch();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.search://搜索
                try{
                    // An empty box means no filter at all, so keId is cleared too. Otherwise keId
                    // stays and the text is URL-decoded first, so "a+b" is sent as "a b". Text
                    // such as "50%" makes decode throw IllegalArgumentException, which is caught,
                    // and no request is sent.
                    if ("".equals(searchEdit.getText().toString())){
                        keId="";
                        getPeiXiao("");
                    }else {
                        getPeiXiao(URLDecoder.decode(searchEdit.getText().toString(),"utf-8"));//用户名
                    }
                }catch (UnsupportedEncodingException | IllegalArgumentException e){
                    e.printStackTrace();
                }
                break;
            case R.id.fenLeiName://不限
                try {
                    keId="";
                    // Decoding an empty string gives an empty name, so this fetches every
                    // customer's rows for the product before the box is cleared.
                    getPeiXiao(URLDecoder.decode("","utf-8"));//用户名
                    searchEdit.setText("");
                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs after the switch for every clicked view, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    public void setSearch(){
        editSearchKey(this, searchEdit, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object o) {
                // Same branching as the search case in onClick; keep the two in step when changing
                // either.
                try{
                    if ("".equals(searchEdit.getText().toString())){
                        keId="";
                        getPeiXiao("");
                    }else {
                        getPeiXiao(URLDecoder.decode(searchEdit.getText().toString(),"utf-8"));//用户名
                    }
                }catch (UnsupportedEncodingException | IllegalArgumentException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void failue() {

            }
        });
    }
    // 添加编辑框监听
    private TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };
    class ViewHolder {
        TextView kehuName,shijian,jiage,tv_nums;
    }
    class MyAdapter extends BaseAdapter {
        public int getCount() {
            return peiXiaoShous.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses the recycled row view and its ViewHolder, and inflates and looks up the four text
         * views only for a new row. The price is shown with a ¥ prefix.
         */
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MarketCatLieBiaoSearchActivity.this).inflate(R.layout.item_markcatsearch, null);
                holder.kehuName = (TextView) convertView.findViewById(R.id.kehuName);
                holder.shijian = (TextView) convertView.findViewById(R.id.shijian);
                holder.jiage = (TextView) convertView.findViewById(R.id.jiage);
                holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.kehuName.setText(peiXiaoShous.get(position).getCustomerName());
            holder.shijian.setText(peiXiaoShous.get(position).getDates());
            holder.jiage.setText("¥"+peiXiaoShous.get(position).getPrice());
            holder.tv_nums.setText(peiXiaoShous.get(position).getQty());
            return convertView;
        }
    }
    /**
     * True when no request is pending. getPeiXiao clears it, and either GetPeiXiao callback sets
     * it again.
     */
    private boolean isButtonClick = true;
    public void getPeiXiao(String name){
        // A call made while a request is pending sends nothing and only shows the loading dialog
        // again, so the newer filter is not applied.
        if(isButtonClick) {
            isButtonClick = false;
            showLoadDialog();

            Paramats pamars=new Paramats("SalesOrderAction.GetProductSaleHistory",mUser.rentid);
            pamars.setParameter("rentid", mUser.rentid);
            pamars.setParameter("chainid", mUser.chainid);
            pamars.setParameter("userid", mUser.userid);
            pamars.setParameter("usertoken", userToken);
            pamars.setParameter("prodId", peiId);
            pamars.setParameter("customerName", name);
            pamars.setParameter("customerId", keId);
            Pager pager=new Pager();
            // Only the first page of 50 rows is requested; later rows are not fetched here.
            pager.PageIndex=1;
            pager.PageSize=50;
            pamars.Pager=pager;
            new ApiCaller2(new GetPeiXiao(this)).entrace(Constant.getErpUrl(this), pamars, MarketCatLieBiaoSearchActivity.this,false);
        }else {
            showLoadDialog();
        }
    }
    private class GetPeiXiao extends DefaultHttpCallback {
        public GetPeiXiao(Context context) {
            super(context);
        }
        @Override
        public void onResponseFailed(String json) {
            // Shows the server's Message when the body parses as a ReturnValue, and otherwise the
            // generic server_error string.
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue returnValue=GsonUtil.getPerson(json,ReturnValue.class);
            if (returnValue!=null){
                ToastUtil.showToast(getApplicationContext(),returnValue.Message);
            }else {
                ToastUtil.showToast(getApplicationContext(),getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseSuccess(String response) {
            ReturnValue result = MyGsonUtils.parseJSON(response, ReturnValue.class);
            dismissLoadDialog();
            isButtonClick = true;
            try {
                // Rows are read from the dtSaleHistory table of the response. Setting the adapter
                // again makes the ListView redraw from the refilled list.
                peiXiaoShous.clear();
                peiXiaoShous.addAll(result.getPersons("dtSaleHistory", PeiXiaoShouModle.class));
                listView.setAdapter(mAdapter);

            } catch (Exception e) {
            }
        }
    }
}
