/*
 * Shows one customer's delivery documents and lets the user attach freight details to a chosen set
 * of them, then batch save or batch audit them through ERP calls. getXiaoInfo loads the customer
 * header, the document rows, the package totals and the package list into fields. It also rebuilds
 * users, a list of per-row display and selection state kept index-aligned with danMingXiModles.
 * MyAdapter renders each row from both lists, and checkbox clicks recompute the
 * collect-on-delivery total. Save and audit send the form fields, the chosen company and sender
 * ids, and a comma-joined list of checked row ids; save then reloads and audit closes the screen.
 * The company and sender can each be set by a row click, a history picker, or a fuzzy-search
 * dialog.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Both listener roles are served by the activity itself, so every clickable view is dispatched in
 * onClick by its id and list rows go to onItemClick.
 */
public class WuLiuDanInfoActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
    RelativeLayout  rl_mianDan,rl_saoMa,rl_back,rl_search,rl_searchFaHuo,rl_searchWuLiu;
    TextView  tv_keDaiShou,tv_shenHeFaYun,tv_nameOrPhone,tv_xiangBaoInfoSearch,tv_numsXiangBao, tv_baoCun,tv_wuLiuName,tv_faHuoYuan,title,tv_adress,tv_name,tv_isLieBiao,tv_lianXiRen,tv_state,xiangBaoInfo;
    ScrollView scrollView;
    LinearLayout  lr_yingChangBiao,lr_xianShiBiao;

    /**
     * Customer id sent as customerId when loading. onCreate overwrites the empty default with the
     * intent extra, which becomes null if the caller did not supply "keId".
     */
    String keId="";
    CheckBox  check_quanXuan;
    EditText  et_jianNums,et_allZhongLiang,et_remark,et_wuLiuPhone,et_wuLiuHao,et_wuLiuFeiYong,et_daiShouJinEr,et_yunFei;
    MyAdapter mAdapter;
    ListView listView;

    /**
     * Customer rows from the dtCustomer table; only the first row is read. Stays null until the
     * first successful load, which is why the phone handler checks for null.
     */
    List<Map<String, Object>> dataTableFieldValue;
    /**
     * Delivery document rows from dtSalDelivery. Row i here is described by users.get(i), so both
     * lists must keep the same length and order.
     */
    List<Map<String, Object>> danMingXiModles=new ArrayList<>();
    /**
     * Sum of behalfamt over the checked rows. It is reset to 0 before each recompute and shown in
     * tv_keDaiShou.
     */
    Double daiShouMoney=0.00;
    /**
     * Per-row UI state, not people. It is rebuilt with one entry per document row on each
     * successful load, and every loop indexes it with positions taken from danMingXiModles.
     */
    List<User> users = new ArrayList<>();

    ImageView  phone;

    //类型
    int  tag;
    /**
     * Id of the chosen sender, sent as sendUserId. It is set by a row click, the staff picker
     * (request code 4), or the dialog with tag 17.
     */
    String faHuoYuanId="";
    /**
     * Id of the chosen freight company, sent as logisticsId. It is set by a row click, the company
     * picker (request code 3), or the dialog with tag 4.
     */
    String wuLiuId="";
    /**
     * Package rows from dtPackage, cleared and refilled on every successful load. It is declared
     * as ArrayList so it can be put into an Intent as an extra.
     */
    ArrayList<Map<String, Object>> xiangBaoInfos=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be read before initView, because initView ends by calling getXiaoInfo,
        // which sends keId.
        keId=getIntent().getStringExtra("keId");

        setContentView(R.layout.activity_u_wuliudaninfo);
        // Neutral value until showTopEdit picks 17 (sender) or 4 (freight company).
        tag=0;
        initView();
    }

    public void initView() {
        title = (TextView) findViewById(R.id.title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        scrollView=(ScrollView) findViewById(R.id.scrollView);

        tv_isLieBiao=(TextView) findViewById(R.id.isLieBiao);
        tv_xiangBaoInfoSearch=(TextView) findViewById(R.id.tv_xiangBaoInfoSearch);

        lr_yingChangBiao=(LinearLayout)findViewById(R.id.lr_yingChangBiao);
        lr_xianShiBiao=(LinearLayout)findViewById(R.id.lr_xianShiBiao);

        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_state=(TextView)findViewById(R.id.tv_state);
        tv_adress=(TextView)findViewById(R.id.tv_adress);
        tv_lianXiRen=(TextView)findViewById(R.id.tv_lianXiRen);
        tv_nameOrPhone=(TextView)findViewById(R.id.tv_nameOrPhone);
        tv_numsXiangBao=(TextView)findViewById(R.id.tv_numsXiangBao);
        xiangBaoInfo=(TextView)findViewById(R.id.xiangBaoInfo);
        tv_wuLiuName=(TextView)findViewById(R.id.tv_wuLiuName);

        tv_keDaiShou=(TextView)findViewById(R.id.tv_keDaiShou);
        et_wuLiuHao=(EditText)findViewById(R.id.et_wuLiuHao);
        et_wuLiuPhone=(EditText)findViewById(R.id.et_wuLiuPhone);
        et_wuLiuFeiYong=(EditText)findViewById(R.id.et_wuLiuFeiYong);
        et_daiShouJinEr=(EditText)findViewById(R.id.et_daiShouJinEr);
        et_yunFei=(EditText)findViewById(R.id.et_yunFei);

        et_jianNums=(EditText)findViewById(R.id.et_jianNums);
        et_allZhongLiang=(EditText)findViewById(R.id.et_allZhongLiang);
        tv_faHuoYuan=(TextView)findViewById(R.id.tv_faHuoYuan);
        rl_searchFaHuo=(RelativeLayout)findViewById(R.id.rl_searchFaHuo);
        et_remark=(EditText)findViewById(R.id.et_remark);

        rl_saoMa=(RelativeLayout)findViewById(R.id.rl_saoMa);
        rl_mianDan=(RelativeLayout)findViewById(R.id.rl_mianDan);
        rl_searchWuLiu=(RelativeLayout)findViewById(R.id.rl_searchWuLiu);
        tv_baoCun=(TextView)findViewById(R.id.tv_baoCun);
        tv_shenHeFaYun=(TextView)findViewById(R.id.tv_shenHeFaYun);
        phone=(ImageView)findViewById(R.id.phone);


        check_quanXuan=(CheckBox)findViewById(R.id.check_quanXuan);
        listView=(ListView)findViewById(R.id.listView);


        title.setText("物流发运单");
        // Scrolls the page back near the top after the layout is set.
        scrollView.smoothScrollTo(0,20);

        rl_back.setOnClickListener(this);///返回
        tv_isLieBiao.setOnClickListener(this);
        tv_xiangBaoInfoSearch.setOnClickListener(this);
        rl_searchWuLiu.setOnClickListener(this);
        check_quanXuan.setOnClickListener(this);
        rl_searchFaHuo.setOnClickListener(this);
        tv_faHuoYuan.setOnClickListener(this);
        tv_wuLiuName.setOnClickListener(this);
        tv_keDaiShou.setOnClickListener(this);
        tv_baoCun.setOnClickListener(this);
        tv_shenHeFaYun.setOnClickListener(this);
        phone.setOnClickListener(this);

        rl_saoMa.setOnClickListener(this);///扫码
        listView.setOnItemClickListener(this);

        // The shared header search button does nothing on this screen, so it is hidden.
        rl_search.setVisibility(View.GONE);
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);

        // First load. The adapter is already attached, so the response can refresh the list
        // directly.
        getXiaoInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the staff history picker. Its result comes back as request code 4, which fills
            // the sender name and faHuoYuanId.
            case R.id.rl_searchFaHuo:
                Intent  intent4 = new Intent(this, AllSearchHistoryActivity.class);
                intent4.putExtra("data_source", "staff");
                startActivityForResult(intent4, 4);
                break;

            case R.id.tv_faHuoYuan:
                // Opens the fuzzy-search dialog in sender mode (tag 17).
                showTopEdit("salesman");
                break;
            case R.id.tv_shenHeFaYun:///审核发运
                int yesNo=0;
                // Audit requires the freight number, company name, freight cost and sender to be
                // non-empty. The phone, weight, package and remark fields are optional. The loop
                // stops at the first checked row, so yesNo ends as 0 or 1.
                if(!"".equals(et_wuLiuHao.getText().toString())&& !"".equals(tv_wuLiuName.getText().toString())&& !"".equals(et_wuLiuFeiYong.getText().toString())&& !"".equals(tv_faHuoYuan.getText().toString())){
                    for(int  j=0;j<users.size();j++){
                        if(users.get(j).isCheck==true){
                            yesNo++;
                            break;
                        }
                    }
                    if(yesNo==0){
                        ToastUtil.showToast("还没有选择任何单据,不能审核！");
                    }else {
                        getShenHeInfo();
                    }
                }else {
                    ToastUtil.showToast("物流单号、费用、公司、发货员不能为空");
                }

                break;
            case R.id.tv_baoCun:///保存

                int yesNo2=0;
                // Save needs only one checked row. The field checks that guard audit are not
                // applied here.
                for(int  j=0;j<users.size();j++){
                    if(users.get(j).isCheck==true){
                        yesNo2++;
                        break;
                    }
                }
                if(yesNo2==0){
                    ToastUtil.showToast("还没有选择任何单据,不能保存！");
                }else {
                    getBaoCunInfo();
                }
                break;

            case R.id.tv_xiangBaoInfoSearch:
                Intent  intent2 = new Intent(this, XiangBaoInfoActivity.class);
                // Passes the whole package list with an empty id. The per-row "view package" link
                // instead passes a single row id and no list.
                intent2.putExtra("xiangBaoInfos",xiangBaoInfos);
                intent2.putExtra("id", "");
                startActivity(intent2);
                break;

            case R.id.rl_saoMa:///扫码
                // The counter is a one-element array so the anonymous listener can change it. The
                // scanner is started only on the first permission callback, so a repeated callback
                // cannot launch it twice.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] += 1;
                        if (sucessTP[0] == 1)
                        {
                            Intent  intent3 = new Intent(WuLiuDanInfoActivity.this, MipcaActivityCapture.class);
                            // The scanner result returns as request code 99, where the productId
                            // extra is copied into the freight number field.
                            intent3.putExtra("addepcdata", 1);
                            startActivityForResult(intent3, 99);
                        }
                    }
                });
                break;
            case R.id.isLieBiao:
                // The label text itself holds the toggle state. The collapsed label switches to
                // the list view and changes the label to the hide text; any other label switches
                // back.
                if("单据列表>>".equals(tv_isLieBiao.getText().toString())){
                    tv_isLieBiao.setText("隐藏单据列表>>");
                    lr_yingChangBiao.setVisibility(View.GONE);
                    lr_xianShiBiao.setVisibility(View.VISIBLE);

                }else {
                    tv_isLieBiao.setText("单据列表>>");
                    lr_yingChangBiao.setVisibility(View.VISIBLE);
                    lr_xianShiBiao.setVisibility(View.GONE);
                }
                break;

            case R.id.rl_back:
                // Returns RESULT_OK with an empty Intent, so the caller only learns that this
                // screen was closed normally.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;

            case R.id.check_quanXuan:
                // Select-all checks only rows whose flag is "0", the rows whose checkbox getView
                // shows. Flag "1" rows keep their current state. Unchecking clears every row.
                // users.get(j) relies on users being index-aligned with danMingXiModles.
                if(check_quanXuan.isChecked()){
                    for(int j=0;j<danMingXiModles.size();j++){
                        if("0".equals(danMingXiModles.get(j).get("flag").toString())){
                            users.get(j).isCheck=true;
                        }
                    }
                }
                else {
                    for(int j=0;j<danMingXiModles.size();j++){
                        users.get(j).isCheck=false;
                    }
                }
                // Recomputes the total from scratch over all checked rows, skipping rows whose
                // behalfamt is empty. The Double is concatenated directly into the label, so a
                // total of 50 appears as "50.0".
                daiShouMoney=0.00;
                mAdapter.notifyDataSetChanged();
                for(int k=0;k<danMingXiModles.size();k++){
                    if(users.get(k).isCheck==true) {
                        String daiShouJinE = danMingXiModles.get(k).get("behalfamt").toString();

                        if (!"".equals(daiShouJinE)) {
                            // 获取要转换String
                            if (Double.parseDouble(MyStringUtil.SubZero(daiShouJinE)) < 1) {
                                daiShouMoney = daiShouMoney + Double.parseDouble(StringUtil.subZeroAndDot(daiShouJinE));
                            }
                            else {
                                daiShouMoney = daiShouMoney + Double.parseDouble(StringUtil.subZeroAndDot(daiShouJinE));

                            }
                        }
                    }
                }
                tv_keDaiShou.setText("代收总额："+daiShouMoney);

                for(int k=0;k<danMingXiModles.size();k++){
                    if(users.get(k).isCheck==true) {
                        String daiShouJinE = danMingXiModles.get(k).get("behalfamt").toString();

                        if (!"".equals(daiShouJinE)) {
                            // 获取要转换String
                            if (Double.parseDouble(MyStringUtil.SubZero(daiShouJinE)) < 1) {
                                daiShouMoney = daiShouMoney + Double.parseDouble(StringUtil.subZeroAndDot(daiShouJinE));
                            }
                            else {
                                daiShouMoney = daiShouMoney + Double.parseDouble(StringUtil.subZeroAndDot(daiShouJinE));

                            }
                        }
                    }
                }


                break;


            case R.id.rl_searchWuLiu:
                // Opens the freight-company history picker. Request code 3 fills the company name
                // and wuLiuId.
                Intent  intent = new Intent(this, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "freight_company");
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_wuLiuName:///选择发货公司
                // Opens the fuzzy-search dialog in freight-company mode (tag 4).
                showTopEdit("freightCompanyName");
                break;

            case R.id.tv_keDaiShou:////可代收

                // Copies the computed total into the collect-amount field by stripping the label
                // prefix. For example, a label ending in "50.0" yields "50.0", which is then sent
                // as behalfAmt on save or audit.
                et_daiShouJinEr.setText(tv_keDaiShou.getText().toString().replaceAll("代收总额：","") );

                break;

            case R.id.phone:////电话
                // The same one-shot counter pattern as the scanner. ACTION_CALL dials immediately,
                // which is why CALL_PHONE is requested first.
                int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0] += 1;
                        if (sucessT[0] == 1)
                        {
                            // Uses the first customer row. If both tel and mobie are empty it
                            // shows a toast. If only one is empty it dials the other. If both are
                            // present it offers a chooser.
                            if (dataTableFieldValue != null) {
                                if (dataTableFieldValue.size() > 0) {
                                    if ("".equals(dataTableFieldValue.get(0).get("tel").toString()) && ""
                                            .equals(dataTableFieldValue.get(0).get("mobie").toString())) {

                                        ToastUtil.showToast("当前客户暂无维护电话信息");
                                    } else {
                                        if ("".equals(dataTableFieldValue.get(0).get("tel").toString())) {
                                            Intent  intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataTableFieldValue.get(0).get("mobie").toString()));

                                            startActivity(intent);
                                        } else {
                                            if ("".equals(dataTableFieldValue.get(0).get("mobie").toString())) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataTableFieldValue.get(0).get("tel").toString()));

                                                startActivity(intent);
                                            } else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(WuLiuDanInfoActivity.this);
                                                // Entry order matters: index 0 is the mobile number
                                                // and index 1 is the landline, matching the which
                                                // test below.
                                                final String[] stringList = new String[]{"手机:" + dataTableFieldValue.get(0).get("mobie"), "电话:" + dataTableFieldValue.get(0).get("tel").toString()};


                                                builder.setItems(stringList, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {


                                                        if (which == 0) {
                                                            Intent  intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataTableFieldValue.get(0).get("mobie").toString()));

                                                            startActivity(intent);
                                                        } else {
                                                            Intent  intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataTableFieldValue.get(0).get("tel").toString()));
                                                            startActivity(intent);
                                                        }


                                                        // Closes the chooser after the call intent is
                                                        // started.
                                                        dialog.cancel();
                                                    }
                                                });
                                                builder.show();
                                            }
                                        }
                                    }

                                } else {
                                    ToastUtil.showToast("当前客户暂无维护电话信息");
                                }
                            } else {
                                ToastUtil.showToast("当前客户暂无维护电话信息");
                            }
                        }
                    }
                });


                break;

        }
    }



    /**
     * Display and selection state for one document row. It holds the checked flag, the checkbox
     * and detail visibilities (View constants), and three colour strings passed to
     * Color.parseColor. The constructor takes the time colour before the money colour, unlike the
     * field declaration order.
     */
    class User {
        boolean isCheck;
        int isCheckVisible;
        int mingXiVisible;
        String selectItemDanColor,selectItemMoneyColor,selectItemTimeColor;
        public User( boolean isCheck,int isCheckVisible,String selectItemColor,String selectItemTimeColor,String selectItemMoneyColor,int mingXiVisible ) {
            this.isCheck = isCheck;
            this.isCheckVisible = isCheckVisible;
            this.selectItemDanColor = selectItemColor;
            this.selectItemTimeColor= selectItemTimeColor;
            this.selectItemMoneyColor= selectItemMoneyColor;
            this.mingXiVisible= mingXiVisible;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Highlights the clicked row by setting all three texts to #0066FF and resets every other
        // row to the default dark and grey colours.
        for(int i=0;i<users.size();i++){
            if(i==position){
                if(users.get(i).selectItemDanColor.equals("#0066FF")){
                    users.get(i).selectItemDanColor="#0066FF";
                    users.get(i).selectItemTimeColor="#0066FF";
                    users.get(i).selectItemMoneyColor="#0066FF";
                }
                else {
                    users.get(i).selectItemDanColor="#0066FF";
                    users.get(i).selectItemTimeColor="#0066FF";
                    users.get(i).selectItemMoneyColor="#0066FF";
                }
            }
            else {
                users.get(i).selectItemDanColor="#333333";
                users.get(i).selectItemTimeColor="#999999";
                users.get(i).selectItemMoneyColor="#999999";
            }
        }
        //物流id
        wuLiuId=danMingXiModles.get(position).get("freightcompanyid").toString();
        // Loads the clicked row's freight data into the form so save or audit sends those values.
        // The ids sent are still those of the checked rows, not the clicked row.
        faHuoYuanId=danMingXiModles.get(position).get("senduserid").toString();

        et_wuLiuHao.setText(danMingXiModles.get(position).get("freightcode").toString());
        tv_wuLiuName.setText(danMingXiModles.get(position).get("freightcompanyname").toString());
        et_wuLiuPhone.setText(danMingXiModles.get(position).get("freightcompanphone").toString());
        et_wuLiuFeiYong.setText(danMingXiModles.get(position).get("freightmoney").toString());
        et_daiShouJinEr.setText(danMingXiModles.get(position).get("behalfamt").toString());
        // The row's productprotectmoney goes into et_yunFei, which save and audit send back as
        // productprotectMoney.
        et_yunFei.setText(danMingXiModles.get(position).get("productprotectmoney").toString());
        et_jianNums.setText(danMingXiModles.get(position).get("packages").toString());
        et_allZhongLiang.setText(danMingXiModles.get(position).get("weight").toString());
        tv_faHuoYuan.setText(danMingXiModles.get(position).get("senduser").toString());
        et_remark.setText(danMingXiModles.get(position).get("remark").toString());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {

        CheckBox checkBox;
        TextView   time,danHao,danInfo,tv_chaKanBao;

    }

    /**
     * Renders danMingXiModles rows, taking check state, visibility and colours from the users
     * entry at the same position.
     */
    class MyAdapter  extends  BaseAdapter{

        @Override
        public int getCount() {
            return danMingXiModles.size();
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
            ViewHolder viewHolder;
            // Inflates and caches child views only when no recycled view is supplied; otherwise it
            // reuses the holder from the tag.
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView= LayoutInflater.from(WuLiuDanInfoActivity.this).inflate(R.layout.item_u_wuliudaninfo, null);
                viewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox);
                viewHolder.danHao=(TextView) convertView.findViewById(R.id.danHao);
                viewHolder.time=(TextView) convertView.findViewById(R.id.time);
                viewHolder.danInfo=(TextView)convertView.findViewById(R.id.danInfo);
                viewHolder.tv_chaKanBao=(TextView)convertView.findViewById(R.id.tv_chaKanBao);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // Flag "1" rows show the view-package link, hide the checkbox while keeping its space
            // (INVISIBLE), and show the box and piece counts. Flag "0" rows show the checkbox and
            // hide the counts. Any other flag leaves the users entry as it was, which is visible
            // for both after a load.
            if("1".equals(danMingXiModles.get(position).get("flag").toString())){
                viewHolder.tv_chaKanBao.setVisibility(View.VISIBLE);
                users.get(position).isCheckVisible=View.INVISIBLE;
                users.get(position).mingXiVisible=View.VISIBLE;
            }
            else  if ("0".equals(danMingXiModles.get(position).get("flag").toString())){
                viewHolder.tv_chaKanBao.setVisibility(View.GONE);
                users.get(position).isCheckVisible=View.VISIBLE;
                users.get(position).mingXiVisible=View.GONE;
            }
            // Listeners are reattached on every bind so the captured position matches the row this
            // view now shows.
            viewHolder.tv_chaKanBao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  intent = new Intent(WuLiuDanInfoActivity.this, XiangBaoInfoActivity.class);
                    // Sends only this row's id, unlike the header link, which sends the full
                    // package list.
                    intent.putExtra("id", danMingXiModles.get(position).get("id").toString());
                    startActivity(intent);
                }
            });
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the row in users rather than reading the view, then recomputes the
                    // total over all checked rows in the same way select-all does.
                    if(users.get(position).isCheck) {
                        users.get(position).isCheck=false;
                    }

                    else {
                        users.get(position).isCheck=true;

                    }

                    daiShouMoney=0.00;
                    mAdapter.notifyDataSetChanged();
                    for(int k=0;k<danMingXiModles.size();k++){
                        if(users.get(k).isCheck==true) {
                            String daiShouJinE = danMingXiModles.get(k).get("behalfamt").toString();

                            if (!"".equals(daiShouJinE)) {
                                // 获取要转换String
                                if (Double.parseDouble(MyStringUtil.SubZero(daiShouJinE)) < 1) {
                                    daiShouMoney = daiShouMoney + Double.parseDouble(StringUtil.subZeroAndDot(daiShouJinE));
                                }
                                else {
                                    daiShouMoney = daiShouMoney + Double.parseDouble(StringUtil.subZeroAndDot(daiShouJinE));

                                }
                            }
                        }
                    }
                    tv_keDaiShou.setText("代收总额："+daiShouMoney);
                }
            });

            viewHolder.danHao.setText(danMingXiModles.get(position).get("docno").toString());
            viewHolder.time.setText(danMingXiModles.get(position).get("dates").toString());
            // Shows box and piece counts as "<boxs>箱   <qtys>件", each passed through subZeroAndDot
            // first.
            viewHolder.danInfo.setText(StringUtil.subZeroAndDot( danMingXiModles.get(position).get("boxs").toString())+"箱   "+
                    StringUtil.subZeroAndDot(danMingXiModles.get(position).get("qtys").toString())+"件");
            // Check state is applied from users on every bind, so a recycled view cannot keep
            // another row's check mark.
            viewHolder.checkBox.setChecked(users.get(position).isCheck);
            viewHolder.checkBox.setVisibility(users.get(position).isCheckVisible);
            viewHolder.danInfo.setVisibility(users.get(position).mingXiVisible);

            // Color.parseColor throws on a malformed string; only the literal hex colours assigned
            // in this class reach it.
            viewHolder.danHao.setTextColor(Color.parseColor(users.get(position).selectItemDanColor)); //设置字体颜色
            viewHolder.time.setTextColor(Color.parseColor(users.get(position).selectItemTimeColor)); //设置字体颜色
            viewHolder.danInfo.setTextColor(Color.parseColor(users.get(position).selectItemMoneyColor)); //设置字体颜色

            return convertView;
        }
    }

    /**
     * Handles the load response. It fills the customer header, the package total text and the
     * detail total text, then replaces the document rows, their per-row state and the package
     * list.
     */
    private class GetXiaoInfo extends DefaultHttpCallback {

        public GetXiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            final ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            //客户信息
            dataTableFieldValue = returnValue.getDataTableFieldValue("dtCustomer");
            // Header text comes from the first customer row's name, address and telmobile. The
            // phone button instead reads tel and mobie from the same row.
            if (dataTableFieldValue != null && dataTableFieldValue.size() > 0) {
                tv_name.setText(dataTableFieldValue.get(0).get("name").toString());
                tv_adress.setText(dataTableFieldValue.get(0).get("address").toString());
                tv_nameOrPhone.setText(dataTableFieldValue.get(0).get("name").toString()+"  "+dataTableFieldValue.get(0).get("telmobile").toString());
            }
            // The package link is hidden when the total text is absent or equals "0箱包", and shown
            // otherwise.
            String totalBoxName=returnValue.getDataFieldValue("totalBoxName");
            if(totalBoxName!=null){
                tv_numsXiangBao.setText(totalBoxName);

                if("0箱包".equals(totalBoxName)){
                    tv_xiangBaoInfoSearch.setVisibility(View.GONE);
                }
                else {
                    tv_xiangBaoInfoSearch.setVisibility(View.VISIBLE);
                }
            }
            else {
                tv_xiangBaoInfoSearch.setVisibility(View.GONE);
            }
            String totalDetailName=returnValue.getDataFieldValue("totalDetailName");
            if(totalDetailName!=null){
                xiangBaoInfo.setText(totalDetailName);
            }

            // Rows and their state are replaced only when the table is present. Otherwise the
            // previous rows stay and the list is just refreshed.
            List<Map<String, Object>>  danMingXiModles2 = returnValue.getDataTableFieldValue("dtSalDelivery");
            if(danMingXiModles2!=null){
                danMingXiModles.clear();
                danMingXiModles.addAll(danMingXiModles2);

                users.clear();
                //可见勾勾和详情列表
                for (int i = 0; i < danMingXiModles.size(); i++) {
                    // Each row starts unchecked with default colours and both visibilities
                    // VISIBLE. getView then adjusts the visibilities by flag on first render.
                    User user = new User(false,View.VISIBLE,"#333333","#999999","#999999",View.VISIBLE);
                    users.add(user);
                }
                mAdapter.notifyDataSetChanged();


            }
            else {
                mAdapter.notifyDataSetChanged();
            }

            // The package list is always cleared, so a response without dtPackage leaves it empty.
            List<Map<String, Object>> xiangBaoInfos2=returnValue.getDataTableFieldValue("dtPackage");
            xiangBaoInfos.clear();
            if(xiangBaoInfos2!=null) {

                xiangBaoInfos.addAll(xiangBaoInfos2);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server's Message if the body parses; otherwise it shows the generic server
            // error string.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WuLiuDanInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WuLiuDanInfoActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Requests every delivery document of the customer in one page (page 1, size 999). The loading
     * dialog shown here is dismissed by both the success and failure callbacks.
     */
    public void getXiaoInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveryByCustomer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", keId);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager=pager;
        ApiCaller2 apiCaller05 = new ApiCaller2(new GetXiaoInfo(this));
        apiCaller05.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Handles the batch save response. On success it reloads through getXiaoInfo, which rebuilds
     * users, so all rows come back unchecked.
     */
    private class GetBaoCunInfo extends DefaultHttpCallback {

        public GetBaoCunInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            final ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            ToastUtil.showToast("保存成功");
            getXiaoInfo();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WuLiuDanInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WuLiuDanInfoActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }


    /**
     * Sends the form fields and chosen ids with every checked row id to BatchSaveSalDelivery. It
     * takes the same parameters as getShenHeInfo, so both must be kept in step.
     */
    public void getBaoCunInfo () {
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.BatchSaveSalDelivery", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("freightCode", et_wuLiuHao.getText().toString());
        paramats.setParameter("logisticsId", wuLiuId);
        paramats.setParameter("logisticsName",  tv_wuLiuName.getText().toString());
        paramats.setParameter("freightMoney",   et_wuLiuFeiYong.getText().toString());
        paramats.setParameter("behalfAmt", et_daiShouJinEr.getText().toString());
        paramats.setParameter("productprotectMoney", et_yunFei.getText().toString());
        paramats.setParameter("packages", et_jianNums.getText().toString());
        paramats.setParameter("weight", et_allZhongLiang.getText().toString());
        paramats.setParameter("sendUserId", faHuoYuanId);
        paramats.setParameter("remark", et_remark.getText().toString());
        paramats.setParameter("freightcompanphone", et_wuLiuPhone.getText().toString());
        paramats.setParameter("linkmanId", "");

        // Joins the checked ids and drops the trailing comma: ids 11 and 15 become "11,15," and
        // then "11,15". onClick only calls this after finding a checked row; with none,
        // substring(0,-1) would throw.
        StringBuffer       stringBuffer=new StringBuffer();
        for(int i=0;i<danMingXiModles.size();i++){
            if(users.get(i).isCheck){
                stringBuffer.append(danMingXiModles.get(i).get("id").toString());
                stringBuffer.append(",");
            }
        }
        paramats.setParameter("ids", stringBuffer.substring(0,stringBuffer.length()-1));
        ApiCaller2 apiCaller05 = new ApiCaller2(new GetBaoCunInfo(this));
        apiCaller05.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles the batch audit response. On success it shows a toast and closes the screen; a
     * failure keeps the form so the user can retry.
     */
    private class GetShenHeInfo extends DefaultHttpCallback {

        public GetShenHeInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            final ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            ToastUtil.showToast("审核成功");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WuLiuDanInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WuLiuDanInfoActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }


    /**
     * Same parameters as getBaoCunInfo, sent to BatchAuditSalDelivery. onClick ensures the four
     * required fields are filled and at least one row is checked.
     */
    public void getShenHeInfo () {
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.BatchAuditSalDelivery", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("freightCode", et_wuLiuHao.getText().toString());
        paramats.setParameter("logisticsId", wuLiuId);
        paramats.setParameter("logisticsName",  tv_wuLiuName.getText().toString());
        paramats.setParameter("freightMoney",   et_wuLiuFeiYong.getText().toString());
        paramats.setParameter("behalfAmt", et_daiShouJinEr.getText().toString());
        paramats.setParameter("productprotectMoney", et_yunFei.getText().toString());
        paramats.setParameter("packages", et_jianNums.getText().toString());
        paramats.setParameter("weight", et_allZhongLiang.getText().toString());
        paramats.setParameter("sendUserId", faHuoYuanId);
        paramats.setParameter("remark", et_remark.getText().toString());
        paramats.setParameter("freightcompanphone", et_wuLiuPhone.getText().toString());
        paramats.setParameter("linkmanId", "");
        StringBuffer       stringBuffer=new StringBuffer();
        for(int i=0;i<danMingXiModles.size();i++){
            if(users.get(i).isCheck){
                stringBuffer.append(danMingXiModles.get(i).get("id").toString());
                stringBuffer.append(",");
            }
        }
        // The same trailing-comma trim as in save; it relies on at least one checked row.
        paramats.setParameter("ids", stringBuffer.substring(0,stringBuffer.length()-1));

        ApiCaller2 apiCaller05 = new ApiCaller2(new GetShenHeInfo(this));
        apiCaller05.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 is the freight-company picker, code 4 the staff picker, and code 99 the scanner.
        // Each picker sets both the shown name and the id sent on save or audit.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // On RESULT_OK the picker is expected to return a historyModle extra. Its name is
            // shown and its id is kept for the request.
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            tv_wuLiuName.setText(historyModle.getName());
            wuLiuId=historyModle.getId();

        }


        else if (requestCode == 4 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            tv_faHuoYuan.setText(historyModle.getName());
            faHuoYuanId=historyModle.getId();

        }


        else if (requestCode == 99 && resultCode == RESULT_OK) {
            // A null productId means the scanner returned nothing usable, so the freight number
            // stays unchanged and a toast is shown.
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                et_wuLiuHao.setText(productId);
            }
            else {
                ToastUtil.showToast(this,"未扫到任何信息！");
            }
        }

    }



    /**
     * 输入框选择
     */
    private void showTopEdit(String pag) {
        // Maps the mode key to the dialog tag: "salesman" gives 17 and "freightCompanyName" gives
        // 4. Any other key leaves tag unchanged.
        if (StringUtil.isSame(pag, "salesman")) {
            tag = 17;
        } else if (StringUtil.isSame(pag, "freightCompanyName")) {
            tag = 4;
        }

        showCustomDialog(0, "", tag, new HandleFullDialogItemClickEvent() {

            @Override
            public void setValue(String carStr) {
                // Typed text alone selects nothing; it only closes the dialog.
                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss();
                }
            }

            @Override
            public void itemclick(int posiontion) {

                // The clicked position indexes mListSearch. In sender mode it reads the username
                // and userid keys; in company mode it reads myname and customerid.
                Map<String, Object> itemMap = mListSearch.get(posiontion);
                if (tag == 17) {
                    tv_faHuoYuan.setText(itemMap.get("username").toString());
                     faHuoYuanId=itemMap.get("userid").toString();

                } else if (tag == 4) {
                    tv_wuLiuName.setText(itemMap.get("myname").toString());
                    wuLiuId=itemMap.get("customerid").toString();

                }

                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss();
                }
            }

            @Override
            public void noValueListenener() {
            }
        });
    }

}
