/*
 * Shows a paged list of related parts matched by the drawing number and customer id taken from the
 * starting intent, and lets the user check one row's stock and price or pick a row. initView
 * requests page 1 through getLianMengInfo. GetLianMengInfo then replaces or extends
 * guanMengModles, and MyAdpter draws those rows, reading per-row button state from users at the
 * same index. A stock check goes through getMengPeiInfoMoney and GetMengPeiInfoMoney, which write
 * the result into users and into that row's views. A pick goes through getMengPeiInfoMoneySearch,
 * then GetMengPeiInfoMoneySearch, which calls getTiQu; GetTiQu fills mengOtherModle, returns it as
 * the activity result and closes the screen.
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
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.GuanLianMengModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatLieBiaoMengActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    ImageView back;

    TextView tuHaoName;
    String tuHao = "";

    //客户ID
    String keId = "";

    XListView xListView;
    MyAdpter mAdapter;

    /**
     * Mode for the next list response: 1 replaces the list (first load or pull-to-refresh), 2
     * appends to it (load more). onRefresh and onLoadMore set it before each request, and the
     * starting value 1 makes the first load from initView a replace.
     */
    int isRefLodPag = 1;
    /**
     * Page index sent as Pager.PageIndex. onLoadMore raises it before the request, and
     * GetLianMengInfo.onResponseFailed lowers it again if that request fails.
     */
    int page = 1;

    /**
     * Rows shown by MyAdpter, in the order the server returned them; a row's index here is also
     * its index into users.
     */
    List<GuanLianMengModle> guanMengModles = new ArrayList<>();

    /**
     * These four are typed Object because they hold whatever getReturnItemValue returns and are
     * only ever printed or turned into strings. Both stock-and-price callbacks overwrite them, so
     * they always hold the most recent answer, whichever row it came from.
     */
    Object stkQty = "";//库存

    Object realStkQty = "";//可用库存

    Object salePrice = "";//销售价

    Object realSalePrice = "";//实际销售价

    /**
     * Per-row display state that outlives view recycling: the query button's label and the price
     * view's visibility. moneyVisible holds Android View visibility constants, 8 for GONE and 0
     * for VISIBLE, so it goes straight into setVisibility.
     */
    class User {
        String chaxunStr = "";
        int moneyVisible = 8;

        public User(int moneyVisible, String chaxunStr) {
            this.chaxunStr = chaxunStr;
            this.moneyVisible = moneyVisible;
        }
    }

    /**
     * Runs in parallel with guanMengModles; getView reads users.get(position) for each row, so
     * this list needs an entry for every row index.
     */
    List<User> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cat_lie_biao_meng);
        tuHao = getIntent().getStringExtra("tuHao");
        keId = getIntent().getStringExtra("keId");
        initView();
    }

    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        tuHaoName = (TextView) findViewById(R.id.tuHaoName);
        tuHaoName.setText("图号：" + tuHao);
        xListView = (XListView) findViewById(R.id.listView);
        back.setOnClickListener(this);

        // The adapter is attached to the list only when the first replace-mode response arrives,
        // so the list shows nothing until then.
        mAdapter = new MyAdpter();
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        // page is still 1 and isRefLodPag starts at 1, so this first request fetches page 1 and
        // its response replaces the list.
        getLianMengInfo(page);

    }

    //获取关联配件信息
    public void getLianMengInfo(int page) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.SearchRelateProductsByDrawingno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("drawingno", tuHao);

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;

        new ApiCaller2(new GetLianMengInfo(MarketCatLieBiaoMengActivity.this)).entrace(Constant.getErpUrl(this), paramats, MarketCatLieBiaoMengActivity.this, false);

    }

    //获取库存和价格（查询）
    public void getMengPeiInfoMoney(String mengPeiId, TextView chaxun, TextView money, int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetRelateProductInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("prodId", mengPeiId);
        new ApiCaller2(new GetMengPeiInfoMoney(MarketCatLieBiaoMengActivity.this, chaxun, money, position)).entrace(Constant.getErpUrl(this), paramats, MarketCatLieBiaoMengActivity.this, false);

    }

    //获取库存和价格（提取）
    public void getMengPeiInfoMoneySearch(String mengPeiId, String gongId, String gongName, String mengXunId, int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetRelateProductInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("prodId", mengPeiId);
        new ApiCaller2(new GetMengPeiInfoMoneySearch(MarketCatLieBiaoMengActivity.this, gongId, gongName, mengPeiId, mengXunId, position)).entrace(Constant.getErpUrl(this), paramats, MarketCatLieBiaoMengActivity.this, false);

    }

    //提取
    public void getTiQu(String gongId, String gongName, String mengPeiId, String mengXunId, int position, String mengJiaGe, String mengKuCun) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.PickRelateProduct", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("vendorXpartsId", mengXunId);
        paramats.setParameter("vendorProdid", mengPeiId);
        paramats.setParameter("vendorId", gongId);
        paramats.setParameter("vendorName", gongName);

        new ApiCaller2(new GetTiQu(MarketCatLieBiaoMengActivity.this, position, mengJiaGe, mengKuCun)).entrace(Constant.getErpUrl(this), paramats, MarketCatLieBiaoMengActivity.this, false);

    }

    //提取
    class GetTiQu extends DefaultHttpCallback {

        int position = 0;

        String mengJiaGe = "";
        String mengKuCun = "";

        public GetTiQu(Context context, int position, String mengJiaGe, String mengKuCun) {
            super(context);
            this.position = position;

            this.mengJiaGe = mengJiaGe;
            this.mengKuCun = mengKuCun;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            Intent intent = new Intent();
            // The Intent is registered before it is filled. The extra added below still reaches
            // the caller because Android delivers this same Intent object when finish runs.
            setResult(RESULT_OK, intent);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("Items");
                // An empty Items array or a missing key throws JSONException. In that case the
                // stack trace is printed, the screen stays open, and RESULT_OK has already been
                // set without the model extra.
                JSONObject jsonData = (JSONObject) jsonArray.get(0);
                String newPeiId = jsonData.getString("Value");

                mengOtherModle.setNewPeiId(newPeiId);
                mengOtherModle.setMengName(guanMengModles.get(position).getCompanyname());
                mengOtherModle.setMengJiaGe(mengJiaGe);
                mengOtherModle.setMengKuCun(mengKuCun);
                mengOtherModle.setCangId(guanMengModles.get(position).getDefaultwhid());
                mengOtherModle.setPeiBianMa(guanMengModles.get(position).getCode());
                mengOtherModle.setPeiName(guanMengModles.get(position).getName());
                mengOtherModle.setTuHao(guanMengModles.get(position).getDrawing());
                mengOtherModle.setGongId(guanMengModles.get(position).getMyprodid());
                // realSalePrice is the shared field that GetMengPeiInfoMoneySearch set just before
                // it started this pick request.
                mengOtherModle.setShiJiShouJia(realSalePrice.toString());
                mengOtherModle.setPinPai(guanMengModles.get(position).getBrandname());
                mengOtherModle.setDanWei(guanMengModles.get(position).getUnit());
                mengOtherModle.setCanDi(guanMengModles.get(position).getAddressname());
                mengOtherModle.setLianXunId(guanMengModles.get(position).getXpartsid().toString());

                intent.putExtra("mengOtherModle", mengOtherModle);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the server's Message when the body parses into a ReturnValue, otherwise the
         * generic server_error text. The other callbacks here handle failure the same way, and in
         * every case the loading dialog is dismissed.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    //获取库存和价格（提取）
    class GetMengPeiInfoMoneySearch extends DefaultHttpCallback {
        String gongId = "";
        String gongName = "";
        String mengPeiId = "";
        String mengXunId = "";
        int position = 0;

        public GetMengPeiInfoMoneySearch(Context context, String gongId, String gongName, String mengPeiId, String mengXunId, int position) {
            super(context);
            this.gongId = gongId;
            this.gongName = gongName;
            this.mengPeiId = mengPeiId;
            this.mengXunId = mengXunId;

            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Stores the four values in the shared fields and then starts the pick request right
            // away. getTiQu shows the loading dialog again, so it stays up across both calls.
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            stkQty = returnValue.getReturnItemValue("stkQty");//库存
            realStkQty = returnValue.getReturnItemValue("realStkQty");//可用库存
            salePrice = returnValue.getReturnItemValue("salePrice");//销售价
            realSalePrice = returnValue.getReturnItemValue("realSalePrice");//实际销售价
            getTiQu(gongId, gongName, mengPeiId, mengXunId, position, salePrice.toString(), stkQty.toString());
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }

        }
    }

    //提取成功后返回的实体类
    MengOtherModle mengOtherModle = new MengOtherModle();

    //获取库存和价格（查询）
    class GetMengPeiInfoMoney extends DefaultHttpCallback {

        TextView chaxun;
        TextView money;
        int position = 0;

        public GetMengPeiInfoMoney(Context context, TextView chaxun, TextView money, int position) {
            super(context);
            this.chaxun = chaxun;
            this.money = money;
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            stkQty = returnValue.getReturnItemValue("stkQty");//库存
            realStkQty = returnValue.getReturnItemValue("realStkQty");//可用库存
            salePrice = returnValue.getReturnItemValue("salePrice");//销售价
            realSalePrice = returnValue.getReturnItemValue("realSalePrice");//实际销售价
            // Saving the label and visibility in users lets getView restore them when this row is
            // scrolled away and drawn again.
            users.get(position).chaxunStr = "库存：" + stkQty;
            // 0 is View.VISIBLE. Disabling the button stops the row from being queried again, and
            // getView keeps it disabled because it enables the button only while moneyVisible !=
            // 0.
            users.get(position).moneyVisible = 0;
            chaxun.setText(users.get(position).chaxunStr);
            chaxun.setEnabled(false);
            money.setVisibility(users.get(position).moneyVisible);
            money.setText("￥ " + salePrice);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    //获取关联配件信息
    class GetLianMengInfo extends DefaultHttpCallback {
        public GetLianMengInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Replace mode clears the rows, sets the adapter again (which redraws the list), stops
            // both indicators and rebuilds users with one default entry per row: label "查询库存与价格"
            // and price hidden.
            if (isRefLodPag == 1) {
                guanMengModles.clear();
                guanMengModles.addAll(returnValue.getPersons("dtProduct", GuanLianMengModle.class));
                xListView.setAdapter(mAdapter);
                xListView.stopRefresh();
                // XListView.setResult receives the number of rows in this page; the append branch
                // passes -2 when a load-more page comes back empty.
                xListView.setResult(returnValue.getPersons("dtProduct", GuanLianMengModle.class).size());
                xListView.stopLoadMore();
                users.clear();
                for (int i = 0; i < guanMengModles.size(); i++) {
                    User user = new User(8, "查询库存与价格");
                    users.add(user);
                }
            } else {
                // An empty page in append mode leaves the rows unchanged and only ends the
                // load-more indicator. page stays at its raised value.
                if (returnValue.getPersons("dtProduct", AllTrolleyModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    guanMengModles.addAll(returnValue.getPersons("dtProduct", GuanLianMengModle.class));
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("dtProduct", GuanLianMengModle.class).size());
                    xListView.stopLoadMore();
                    for (int i = 0; i < guanMengModles.size(); i++) {
                        User user = new User(8, "查询库存与价格");
                        users.add(user);
                    }
                }
            }
        }


        @Override
        public void onResponseFailed(String result) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // Undoes the raise made by onLoadMore. For example, if loading page 3 fails, page goes
            // back to 2, so the next load-more asks for page 3 again.
            if (isRefLodPag == 2) {
                page--;
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    //适配器
    class MyAdpter extends BaseAdapter {

        /**
         * Row count follows guanMengModles. getItem and getItemId return placeholders, which is
         * enough because item clicks here are only tracked.
         */
        @Override
        public int getCount() {
            return guanMengModles.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a row layout is inflated and its child views looked up once,
            // then cached in the view's tag for reuse.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MarketCatLieBiaoMengActivity.this).inflate(R.layout.item_marketcatliebiaomeng, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.name1 = (TextView) convertView.findViewById(R.id.name1);
                viewHolder.nameInfo = (TextView) convertView.findViewById(R.id.nameInfo);
                viewHolder.money = (TextView) convertView.findViewById(R.id.money);
                viewHolder.tiqu = (TextView) convertView.findViewById(R.id.tiqu);
                viewHolder.chaxun = (TextView) convertView.findViewById(R.id.chaxun);
                viewHolder.phone = (ImageView) convertView.findViewById(R.id.phone);
                viewHolder.imageTitle = (ImageView) convertView.findViewById(R.id.imageTitle);
                viewHolder.guanlianok = (TextView) convertView.findViewById(R.id.guanlianok);
                viewHolder.imagegou = (ImageView) convertView.findViewById(R.id.imagegou);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(guanMengModles.get(position).getCompanyname());
            MyUILUtils.displayImage(guanMengModles.get(position).getDefaultimage(), viewHolder.imageTitle);
            viewHolder.name1.setText(guanMengModles.get(position).getName());
            viewHolder.nameInfo.setText(guanMengModles.get(position).getUnit());
            final ViewHolder finalViewHolder = viewHolder;
            // Listeners are set again on every bind, so a recycled row view always acts on the
            // position it currently shows.
            viewHolder.chaxun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMengPeiInfoMoney(guanMengModles.get(position).getProdid().toString(), finalViewHolder.chaxun, finalViewHolder.money, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.tiqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMengPeiInfoMoneySearch(guanMengModles.get(position).getProdid().toString(), guanMengModles.get(position).getMyprodvendorid().toString(), guanMengModles.get(position).getCompanyname(), guanMengModles.get(position).getXpartsid().toString(), position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The row counts as already related only when getIsrelate returns exactly "1"; a null
            // or any other value falls into the else branch. Related rows show the marker and hide
            // the pick button.
            if ("1".equals(guanMengModles.get(position).getIsrelate())) {
                viewHolder.guanlianok.setVisibility(View.VISIBLE);
                viewHolder.imagegou.setVisibility(View.VISIBLE);
                viewHolder.tiqu.setVisibility(View.GONE);
            } else {
                viewHolder.guanlianok.setVisibility(View.GONE);
                viewHolder.imagegou.setVisibility(View.GONE);
                viewHolder.tiqu.setVisibility(View.VISIBLE);
            }

            // Restores the saved per-row state so recycled views do not carry over another row's
            // label or price visibility.
            viewHolder.chaxun.setText(users.get(position).chaxunStr);
            viewHolder.money.setVisibility(users.get(position).moneyVisible);
            viewHolder.chaxun.setEnabled(users.get(position).moneyVisible != 0);
            return convertView;
        }
    }

    class ViewHolder {
        TextView name;
        TextView name1;
        TextView nameInfo;
        TextView money;
        TextView tiqu;
        TextView chaxun;
        ImageView phone;
        ImageView imageTitle;
        ImageView imagegou;//关联的配件是否勾选
        TextView guanlianok;//是否已关联，已关联就不显示提取
    }

    /**
     * Only the back button is handled; any other id is ignored, but the click is still reported to
     * the tracking helper.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //刷新
    @Override
    public void onRefresh() {
        isRefLodPag = 1;
        page = 1;
        getLianMengInfo(page);
    }

    //加载
    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        page++;
        getLianMengInfo(page);
    }

    /**
     * Row clicks do nothing except report the click to the tracking helper.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
