package com.synetec.handscannerupdate.market.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ViewLogisticsActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.XiaoShouInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows one quotation, fetched by id. onCreate reads the Intent extras, initView binds and
 * configures the views and then starts the request, and the GetXiaoInfo callback fills the header
 * views and the line list that MyAdapter draws.
 */
public class QuotationInfoActivity extends BaseActivity implements View.OnClickListener {
    ScrollView scrollView;
    RelativeLayout rl_back,rl_search;
    TextView title,tv_name,tv_isFaHuo,tv_time,tv_xianJin,tv_jieState,tv_songHuoState,tv_wuLiuName,tv_heJi,tv_shiShou,
            tv_zhangHu,tv_remark_salereturn;
    EditText  et_jianShou,et_shouHuoAdress,et_lianXiMan,et_phone,et_remark,et_wuLiuHao,et_lianXiState;
    /**
     * Both values are replaced by the Intent's "danId" and "danHao" extras in onCreate, and
     * getStringExtra gives null for a missing extra. danId is sent as the request "id" and passed
     * on to the logistics screen. danHao only decides whether the "ss" flag is added there.
     */
    String danId="",danHao="";
    ListView lsitView;
    View view1,view2;
    RelativeLayout rl_saoMa, rl_mianDan, rl_searchWuLiu;
    LinearLayout lr_xianJin,lr_jieState,lr_songHuoState,lr_tuiHuo,lr_lianMeng,lr_songHuoState1,
            lr_jianShou,lr_remark_salereturn,lr_jianShouText,lr_0,lr_1,lr_2;
    MyAdapter mAdapter;
    /**
     * This list is the adapter's only data source. The callback clears and refills this same
     * instance, so the adapter never needs a new reference, but each refill must be followed by
     * notifyDataSetChanged.
     */
    List<XiaoShouInfoModle> xiaoInfoModles=new ArrayList<>();
    TextView tv_tuiHuoState,tv_remark,tv_mengDanHao,tv_mengDate,tv_money,tv_money1,tv_danHao,tv_songHuoState1,tv_department;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initView, because every findViewById there looks up views in this
        // layout.
        setContentView(R.layout.activity_quotation_info);
        danId=getIntent().getStringExtra("danId");
        danHao=getIntent().getStringExtra("danHao");
        // initView ends by sending the network request, so loading starts as soon as the activity
        // is created.
        initView();
    }
    public void initView(){
        // The layout holds sections that this screen does not use. These two are hidden here, and
        // the rest are shown or hidden further down in initView.
        findViewById(R.id.rl_ceHua).setVisibility(View.GONE);
        findViewById(R.id.shoukuan).setVisibility(View.GONE);

        LinearLayout ly_logsitic = (LinearLayout) findViewById(R.id.ly_logsitic);
        findViewById(R.id.tv_logsitic).setOnClickListener(this);
        rl_back=(RelativeLayout) findViewById(R.id.rl_back);
        title=(TextView) findViewById(R.id.title);
        rl_search=(RelativeLayout) findViewById(R.id.rl_search);
        scrollView=(ScrollView) findViewById(R.id.scrollView);
        rl_search.setVisibility(View.GONE);
        tv_name=(TextView) findViewById(R.id.name);
        tv_isFaHuo=(TextView) findViewById(R.id.isFaHuo);
        tv_danHao=(TextView) findViewById(R.id.danHao);
        tv_time=(TextView) findViewById(R.id.time);
        tv_xianJin=(TextView) findViewById(R.id.xianJin);
        tv_zhangHu=(TextView) findViewById(R.id.tv_zhangHu);
        tv_remark_salereturn=(TextView) findViewById(R.id.tv_remark_salereturn);
        tv_tuiHuoState=(TextView) findViewById(R.id.tv_tuiHuoState);
        tv_jieState=(TextView) findViewById(R.id.jieState);
        tv_songHuoState=(TextView) findViewById(R.id.songHuoState);
        tv_songHuoState1=(TextView) findViewById(R.id.songHuoState1);
        tv_wuLiuName=(TextView) findViewById(R.id.wuLiuName);
        tv_department =(TextView) findViewById(R.id.tv_department);
        tv_remark=(TextView) findViewById(R.id.tv_remark);
        tv_mengDanHao=(TextView) findViewById(R.id.mengDanHao);
        tv_mengDate=(TextView) findViewById(R.id.mengDate);
        tv_heJi=(TextView) findViewById(R.id.heJi);
        tv_shiShou=(TextView) findViewById(R.id.shiShou);
        et_jianShou=(EditText) findViewById(R.id.jianShou);
        et_shouHuoAdress=(EditText) findViewById(R.id.shouHuoAdress);
        et_lianXiMan=(EditText) findViewById(R.id.lianXiMan);
        et_phone=(EditText) findViewById(R.id.phone);
        et_remark=(EditText) findViewById(R.id.remark);
        et_wuLiuHao=(EditText) findViewById(R.id.wuLiuHao);
        et_lianXiState=(EditText) findViewById(R.id.lianXiState);
        lr_xianJin=(LinearLayout) findViewById(R.id.lr_xianJin);
        lr_jieState=(LinearLayout) findViewById(R.id.lr_jieState);
        lr_songHuoState=(LinearLayout) findViewById(R.id.lr_songHuoState);
        lr_tuiHuo=(LinearLayout) findViewById(R.id.lr_tuiHuo);
        lr_jianShou=(LinearLayout) findViewById(R.id.lr_jianShou);
        lr_remark_salereturn=(LinearLayout) findViewById(R.id.lr_remark_salereturn);
        lr_jianShouText=(LinearLayout) findViewById(R.id.lr_jianShouText);
        lr_0=(LinearLayout) findViewById(R.id.lr_0);
        lr_1=(LinearLayout) findViewById(R.id.lr_1);
        lr_2=(LinearLayout) findViewById(R.id.lr_2);
        lr_lianMeng=(LinearLayout) findViewById(R.id.lr_lianMeng);
        lr_songHuoState1=(LinearLayout) findViewById(R.id.lr_songHuoState1);
        rl_saoMa=(RelativeLayout) findViewById(R.id.rl_saoMa);
        rl_mianDan=(RelativeLayout) findViewById(R.id.rl_mianDan);
        rl_searchWuLiu=(RelativeLayout) findViewById(R.id.rl_searchWuLiu);
        lsitView=(ListView) findViewById(R.id.lsitView);
        view1=findViewById(R.id.view1);
        view2=findViewById(R.id.view2);
        tv_money=(TextView) findViewById(R.id.tv_money);
        tv_money1=(TextView) findViewById(R.id.money);
        // These fixed labels overwrite the texts the shared layout provides for the amount, title
        // and remark fields.
        tv_money.setText("应收金额");
        title.setText("销售单");
        tv_remark.setText("备注");
        scrollView.smoothScrollTo(0, 20);
        ly_logsitic.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        lr_tuiHuo.setVisibility(View.GONE);
        lr_lianMeng.setVisibility(View.GONE);
        lr_songHuoState1.setVisibility(View.GONE);
        lr_jianShou.setVisibility(View.VISIBLE);
        lr_remark_salereturn.setVisibility(View.GONE);
        lr_0.setVisibility(View.VISIBLE);
        lr_1.setVisibility(View.VISIBLE);
        lr_2.setVisibility(View.VISIBLE);
        lr_jianShouText.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        // The adapter is created and attached before getXiaoInfo runs, so mAdapter is already set
        // when the callback calls notifyDataSetChanged.
        mAdapter=new MyAdapter();
        lsitView.setAdapter(mAdapter);
        getXiaoInfo();
    }
    @Override
    public void onClick(View view) {
        // Both cases break out of the switch rather than returning, so the tracking call below
        // also runs for them. It runs for any other id as well.
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_logsitic:
                Intent intent = new Intent(this, ViewLogisticsActivity.class);
                // The prefix test ignores case. For example, "SS001" lowercases to "ss001", so the
                // extra "ss" = 1 is added, while "QT001" gets no flag. The emptiness check comes
                // first, so toLowerCase is only reached for a non-empty number.
                if (!StringUtil.isEmpty(danHao) && danHao.toLowerCase().startsWith("ss"))
                    intent.putExtra("ss",1);
                intent.putExtra("id",danId);
                startActivity(intent);
                break;
        }
        // This runs for every click, including the back button after finish() has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Builds the request from the command name, the credential fields of the inherited mUser and
     * the record id, then sends it through ApiCaller2.
     */
    public void getXiaoInfo(){
        showLoadDialog();
        String cmd = "SalQuoteAction.GetSalQuoteById";
        Paramats paramats = new Paramats(cmd, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", danId);
        // Only page 1 is requested, with a page size of 999. No code here asks for later pages.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;
        // The result comes back through GetXiaoInfo. Both onResponseSuccess and onResponseFailed
        // close the dialog opened by showLoadDialog above.
        ApiCaller2 apiCaller = new ApiCaller2(new GetXiaoInfo(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * This is an inner class, so the callback writes directly into the activity's views and its
     * xiaoInfoModles list.
     */
    private class GetXiaoInfo extends DefaultHttpCallback{
        public GetXiaoInfo(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String data) {
            // The dialog is closed before parsing, so an exception later in this method cannot
            // leave it open.
            dismissLoadDialog();
            ReturnValue mReturn = MyGsonUtils.parseJSON(data, ReturnValue.class);
            // Only the first row of "headTable" is used. If the table is null or empty, the header
            // views keep whatever text they had, but the detail list below is still refreshed.
            List<Map<String, Object>> fields = mReturn.getDataTableFieldValue("headTable");
            if(fields!=null&&fields.size()!=0){
                tv_name.setText(StringUtil.ifNull(fields.get(0).get("customername")));
                tv_isFaHuo.setText(StringUtil.ifNull(fields.get(0).get("statename")));
                tv_danHao.setText(StringUtil.ifNull(fields.get(0).get("docno")));
                tv_time.setText(StringUtil.ifNull(fields.get(0).get("dates")));
                // String concatenation turns a null amount into the text "null" rather than
                // throwing. The StringUtil.ifNull lines show an empty string for a null value.
                tv_heJi.setText("销售金额："+fields.get(0).get("tlamt"));
                tv_shiShou.setText("减收金额："+fields.get(0).get("decamt"));
                tv_xianJin.setText(StringUtil.ifNull(fields.get(0).get("accname")));
                tv_jieState.setText(StringUtil.ifNull(fields.get(0).get("paymentname")));
                // The same "decamt" value is shown twice: with a label in tv_shiShou, and as plain
                // text in this editable field.
                et_jianShou.setText(StringUtil.ifNull(fields.get(0).get("decamt")));
                tv_songHuoState.setText(StringUtil.ifNull(fields.get(0).get("delivername")));
                et_shouHuoAdress.setText(StringUtil.ifNull(fields.get(0).get("deliveryaddr")));
                et_lianXiMan.setText(StringUtil.ifNull(fields.get(0).get("receiver")));
                et_phone.setText(StringUtil.ifNull(fields.get(0).get("receiverphone")));
                et_remark.setText(StringUtil.ifNull(fields.get(0).get("remarks")));
                et_wuLiuHao.setText(StringUtil.ifNull(fields.get(0).get("freightcode")));
                tv_wuLiuName.setText(StringUtil.ifNull(fields.get(0).get("logisticsname")));
                // Receiver and phone are joined with two spaces. For example, receiver "X" and
                // phone "555" give "X  555". A missing part becomes an empty string, leaving the
                // spaces at the edge.
                et_lianXiState.setText(StringUtil.ifNull(fields.get(0).get("receiver"))+"  "+StringUtil.ifNull(fields.get(0).get("receiverphone")));
                // The currency sign is prepended even when "autamt" is missing, which leaves the
                // sign alone.
                tv_money1.setText("￥"+StringUtil.ifNull(fields.get(0).get("autamt")));
                // When "departmentname" is absent, the label is set to an empty string.
                tv_department.setText(fields.get(0).get("departmentname")!=null?fields.get(0).get("departmentname").toString():"");
            }
            // The "detailTable" rows are parsed into item objects. Clearing before addAll means a
            // repeated load replaces the old rows instead of appending to them. A null result
            // leaves the list empty.
            List<XiaoShouInfoModle> logisticsStatusSheetModels = mReturn.getPersons("detailTable", XiaoShouInfoModle.class);
            xiaoInfoModles.clear();
            if(logisticsStatusSheetModels!=null){
                xiaoInfoModles.addAll(logisticsStatusSheetModels);
            }
            mAdapter.notifyDataSetChanged();
        }
        @Override
        public void onResponseFailed(String error) {
            // The error text is parsed as a ReturnValue. A toast appears only when parsing yields
            // an object, and the loading dialog is closed either way.
            ReturnValue returnValue = GsonUtil.getPerson(error, ReturnValue.class);
            dismissLoadDialog();
            if (returnValue != null) {
                ToastUtil.showToast(QuotationInfoActivity.this, returnValue.Message);
            }
        }
    }
    /**
     * getItem and getItemId return fixed values. getView therefore reads each row's data by
     * position straight from xiaoInfoModles.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return xiaoInfoModles.size();
        }
        @Override
        public Object getItem(int i) {
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(int i, View v1, ViewGroup parent) {
            ViewHolder holder=null;
            // A recycled row reuses the ViewHolder stored in its tag. Only a newly inflated row
            // pays for the findViewById lookups.
            if (v1 == null) {
                holder=new ViewHolder();
                v1 = LayoutInflater.from(QuotationInfoActivity.this).inflate(R.layout.item_quotation_info, null);
                holder.image=(ImageView) v1.findViewById(R.id.image);
                holder.name=(TextView) v1.findViewById(R.id.name);
                holder.nameInfo=(TextView) v1.findViewById(R.id.nameInfo);
                holder.nums=(TextView) v1.findViewById(R.id.nums);
                holder.jiaGe=(TextView) v1.findViewById(R.id.jiaGe);
                v1.setTag(holder);
            } else {
                holder=(ViewHolder) v1.getTag();
            }
            // The image loader is always called. When the item has no default image, a local
            // drawable is also set as the background, so the row still shows a picture.
            MyUILUtils.displayImage(xiaoInfoModles.get(i).getDefaultimage(), holder.image);
            if(StringUtil.isEmpty(xiaoInfoModles.get(i).getDefaultimage())){
                holder.image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.a11111111));
            }
            // String concatenation prints a null code or name as the text "null".
            holder.name.setText(xiaoInfoModles.get(i).getProdcode()+"  "+xiaoInfoModles.get(i).getProdname());
            // Five item fields are joined, each separated by two spaces, in this order: drawing
            // number, spec, area, fitting car and store name.
            holder.nameInfo.setText(xiaoInfoModles.get(i).getDrowingno()+"  "+xiaoInfoModles.get(i).getSpec()+"  "+
                    xiaoInfoModles.get(i).getProdarea()+"  "+xiaoInfoModles.get(i).getFitcar()+"  "+xiaoInfoModles.get(i).getStorename());
            holder.nums.setText("数量："+xiaoInfoModles.get(i).getQty());
            holder.jiaGe.setText("价格："+xiaoInfoModles.get(i).getPrice());
            return v1;
        }
    }
    /**
     * Caches the row's child views so they can be reused when the row view is recycled.
     */
    class ViewHolder{
        ImageView image;
        TextView name,nameInfo,nums,jiaGe;
    }
}
