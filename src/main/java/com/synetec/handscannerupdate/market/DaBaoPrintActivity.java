/*
 * Shows a checkable list of packages (PrintInfoModle rows) and sends the checked ones to the
 * shared BillsAndWifiPrintConnUpdateUtils singleton for printing. Rows come from the launching
 * intent or from ListInfoDetails. A parallel list of User flags holds each row's check state by
 * index. Button clicks join the checked rows' package ids or codes with commas, post them to the
 * ERP endpoint through ApiCaller2, and the matching inner callback adds server data before handing
 * everything to the helper. The helper receives this activity on create, is resumed with it, and
 * has its dialog handle torn down on back, close and destroy; printer and template choices return
 * through onActivityResult.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.tsc_30.TSC_DaBaoPrintActivity;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 箱包打印
 */

public class DaBaoPrintActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Assigned in onCreate so that other screens can reach the running instance through a static
     * reference.
     */
    public static DaBaoPrintActivity activity;
    //返回、查询、扫描
    RelativeLayout rl_back, rl_search, rl_scan;
    //更多
    RelativeLayout rl_more;
    //标题
    TextView title;
    //输入查询条件
    EditText et_keywords;
    //全选按钮
    CheckBox ck_all;
    ListView listView;
    /**
     * Binds rows straight from infoModles and users by position, so both lists must stay
     * index-aligned.
     */
    MyAdapter mAdapter;
    Dialog dialogHandle;
    SharedPreferencesHelper sp;
    TextView tv_TSC;
    /**
     * Taken from the intent. The id is sent with the pack-info request, and the name is stamped
     * onto every package model built for product printing and passed on to the TSC screen.
     */
    String customerId;
    String customerName;
    /**
     * Rows shown and printed; never null after onCreate. The pack-info callback writes fetched
     * fields into these same objects in place.
     */
    ArrayList<PrintInfoModle> infoModles;
    /**
     * Read by the pack-info callback: the value 1 fills behalfamt from the allbehalfamt column,
     * and any other value fills it from the behalfamt column.
     */
    public int tagDSOrDocno;
    /**
     * When 1, leaving this screen also finishes DaBaoProceedUpdateActivity.activity through
     * FinishSelectActivity.
     */
    int tag;
    private final int maxSize = 3;
    /**
     * One check flag per row of infoModles, at the same index. The adapter and both request
     * builders index the two lists with one position, so their sizes must match.
     */
    List<User> users = new ArrayList<>();
    TextView tv_dan;
    Button tv_qian;
    /**
     * Reusable buffers for the comma-joined ids and codes. Each request clears its buffer first,
     * so earlier selections never carry into the next request.
     */
    StringBuffer strB = new StringBuffer();
    StringBuffer strBPack = new StringBuffer();
    /**
     * Pages handed to setPrintXBInfo for product printing. They are cleared at the start of every
     * GetPackageInfo response and then filled either directly or by setSLPackInfo.
     */
    List<PackageInfoDataModle> packageInfoDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the layout is set, so the static reference is valid for the whole
        // lifetime of this screen.
        activity = DaBaoPrintActivity.this;
        setContentView(R.layout.activity_u_print);
        sp = new SharedPreferencesHelper(this);
        // The intent list is preferred. When it is missing or empty, ListInfoDetails supplies the
        // rows, and a final fallback to an empty list means getCount and every loop below never
        // see null.
        infoModles = (ArrayList<PrintInfoModle>) getIntent().getSerializableExtra("printInfoModles");
        if (infoModles == null || infoModles.size() == 0) {
            infoModles = (ArrayList<PrintInfoModle>) ListInfoDetails.getPrintInfoModleListBean();
        }
        if (infoModles == null) {
            infoModles = new ArrayList<>();
        }
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        tag = getIntent().getIntExtra("tag", 0);
        tagDSOrDocno = getIntent().getIntExtra("tagDSOrDocno", 0);
        // Builds one checked flag per row, which matches ck_all being set checked in initView; for
        // example, three rows give three true flags.
        users.clear();
        for (int i = 0; i < infoModles.size(); i++) {
            User user = new User(true);
            users.add(user);
        }
        // The helper is given this activity before any view exists, so later popups and print
        // calls made through it are tied to this screen.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();

    }

    public void initView() {
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("打印");
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        // rl_more is hidden here, and onClick has no case for it.
        rl_more.setVisibility(View.GONE);
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        // The visible search slot shows the more icon, and tapping it opens the helper's popup.
        img_search.setImageResource(R.mipmap.gengduobai);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        listView = (ListView) findViewById(R.id.listView);
        ck_all = (CheckBox) findViewById(R.id.ck_all);
        // Starts checked so that it agrees with the all-true flags built in onCreate.
        ck_all.setChecked(true);
        tv_TSC = (TextView) findViewById(R.id.tv_TSC);
        tv_dan = (TextView) findViewById(R.id.tv_dan);
        tv_qian = (Button) findViewById(R.id.tv_qian);
        rl_back.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        tv_dan.setOnClickListener(this);
        tv_qian.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        ck_all.setOnClickListener(this);
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
        findViewById(R.id.tv_bills).setOnClickListener(this);
        tv_TSC.setOnClickListener(this);
        findViewById(R.id.tv_bills).setVisibility(View.VISIBLE);
        // img_moreDialog requests pack print info with the helper's dialog shown.
        findViewById(R.id.img_moreDialog).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards every return to the foreground to the helper.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                // A screen opened with tag 1 also closes the proceed screen on the way out.
                if(tag == 1){
                    FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);

                }
                // Same teardown as onBackPressed and onDestroy: the helper gets this context, then
                // its dialog handle is destroyed, and only then does the screen finish.
                BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                finish();
                break;
            case R.id.img_moreDialog:
                // Both img_moreDialog and tv_qian fetch pack print info for the checked rows; they
                // differ only in the isShowDialog flag they pass on, true here and false for
                // tv_qian.
                PackageActionGetPacksPrintInfo(true);
                break;
            case R.id.tv_qian://签收单
                PackageActionGetPacksPrintInfo(false);
                break;
            case R.id.rl_search:
                // The popup callback ignores the selected tag and always requests with the dialog
                // shown.
                BillsAndWifiPrintConnUpdateUtils.getInstence().showPop(v, 0, new BillsAndWifiPrintConnUpdateUtils.IPopSucess() {
                    @Override
                    public void select(int tag) {
                        PackageActionGetPacksPrintInfo(true);
                    }
                });
                break;
            case R.id.tv_bills:
                // The loop only looks for one checked row. Finding one starts the product request,
                // records the click and returns early, so the tracking call after the switch is
                // skipped for this path. With nothing checked, a toast asks the user to choose a
                // package.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).isCheck) {
                        getPackageInfo(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtil.showToast(this, "请选择箱包！");
                break;
            case R.id.ck_all:
                // Copies the master box state onto every row flag, then redraws so the row boxes
                // show the new state.
                for (int i=0;i<users.size();i++){
                    if(ck_all.isChecked()){
                        users.get(i).isCheck=true;
                    }else{
                        users.get(i).isCheck=false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_TSC:
                // Sends the whole list, checked or not, along with the customer id and name, to
                // the TSC print screen.
                Intent intent = new Intent(this, TSC_DaBaoPrintActivity.class);
                intent.putExtra("printInfoModles", infoModles);
                intent.putExtra("customerId", customerId);
                intent.putExtra("customerName", customerName);
                startActivity(intent);
                break;
        }
        // Every branch except the early return under tv_bills reaches this tracking call exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same cleanup as the on-screen back button, including closing the
        // proceed screen when tag is 1.
        super.onBackPressed();
        if(tag == 1){
            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);

        }
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        finish();
    }

    /**
     * A single mutable flag per row. The list of these flags also goes to the helper in setPrintXB
     * together with the rows.
     */
    public static class User {
        public boolean isCheck;

        public User(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * The row count is infoModles.size(). getItem and getItemId are not used for binding; getView
     * reads infoModles and users directly by position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return infoModles.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Standard holder pattern: the row layout is inflated once, its four views are cached
            // in the tag, and they are reused when the row is recycled.
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(DaBaoPrintActivity.this).inflate(R.layout.item_u_print, null);
                holder.ck_only = (CheckBox) view.findViewById(R.id.ck_only);
                holder.tv_xiangName = (TextView) view.findViewById(R.id.tv_xiangName);
                holder.tv_keName = (TextView) view.findViewById(R.id.tv_keName);
                holder.tv_haoNums = (TextView) view.findViewById(R.id.tv_haoNums);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The listener is set again on every bind because a recycled row's box now stands for
            // a different position. It flips only that row's flag and leaves ck_all unchanged.
            holder.ck_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (users.get(position).isCheck) {
                        users.get(position).isCheck = false;
                    } else {
                        users.get(position).isCheck = true;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.tv_xiangName.setText(infoModles.get(position).docno);
            // Shows the customer name and quantity separated by four spaces.
            holder.tv_keName.setText(infoModles.get(position).keName + "    " + infoModles.get(position).qty);
            holder.tv_haoNums.setText(infoModles.get(position).xiangHao);
            // setChecked does not fire the click listener, so binding the stored state never
            // toggles the flag.
            holder.ck_only.setChecked(users.get(position).isCheck);
            return view;
        }
    }

    class ViewHolder {
        CheckBox ck_only;
        TextView tv_xiangName;//箱包
        TextView tv_keName;//客户名
        TextView tv_haoNums;//号码

    }

    public void PackageActionGetPacksPrintInfo(boolean isShowDialog) {
        // Clears the shared id buffer left over from the previous request.
        strB.delete(0, strB.toString().length());
        showLoadDialog();
        // Calls PackageAction.GetPacksPrintInfo with tenant, chain, user, token and customer id.
        // The reply is handled by the inner callback of the same name, which receives
        // isShowDialog.
        Paramats paramats = new Paramats("PackageAction.GetPacksPrintInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", customerId);
        // Appends the packageid of each checked row followed by a comma; for example, checked rows
        // with ids 11 and 13 give "11,13,". No selection check is made here, so the request goes
        // out whatever is checked.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isCheck) {
                strB.append(infoModles.get(i).packageid + ",");
            }
        }
        paramats.setParameter("packAgeIds", strB.toString());
        ApiCaller2 apiCaller2 = new ApiCaller2(new PackageActionGetPacksPrintInfo(this, isShowDialog));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 根据箱包获取商品打印信息
     *
     */

    public void getPackageInfo(boolean isShowDialog) {
        // Clears the code buffer so that only the current selection is sent.
        strBPack.delete(0, strBPack.toString().length());
        showLoadDialog();
        // Fetches package and product rows for the selected packages; the response goes to
        // GetPackageInfo.
        Paramats paramats = new Paramats("PackageAction.GetProductDataByPacageCode", mUser.rentid);
        // Uses each checked row's docno rather than its packageid, joined with trailing commas,
        // for example "X1,X2,".
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isCheck) {
                strBPack.append(infoModles.get(i).docno + ",");
            }
        }
        paramats.setParameter("packAgeCodes", strBPack.toString());
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetPackageInfo(this, isShowDialog));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 根据箱包获取打印信息
     */

    private class GetPackageInfo extends DefaultHttpCallback {
        /**
         * Forwarded unchanged to setPrintXBInfo.
         */
        boolean isShowDialog;

        public GetPackageInfo(Context context, boolean isShowDialog) {
            super(context);
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The loader is dismissed before parsing, so it closes whatever the response contains.
            dismissLoadDialog();
            // Cleared first so a second print does not append pages to the ones built for the
            // previous print.
            packageInfoDatas.clear();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                // dtPackage rows describe packages; dtProd rows are products that carry the
                // packagecode of their package.
                List<PackageInfoDataModle> packageInfoDataModles = returnValue.getPersons("dtPackage", PackageInfoDataModle.class);
                List<PackageInfoDataModle> packageInfoDataModlesProd = returnValue.getPersons("dtProd", PackageInfoDataModle.class);

                //先获取商品信息
                if (StringUtil.isSame(mUser.rentid,"42309")){
                    // For the tenant id 42309, products are split into pages of six instead.
                    // setSLPackInfo writes its pages straight into packageInfoDatas.
                    setSLPackInfo(packageInfoDataModles,packageInfoDataModlesProd);
                }else {
                    // Attaches each product to every package with an equal packagecode, using a
                    // nested scan over both lists, and stamps the customer name on each package. A
                    // product whose code matches no package is not attached anywhere.
                    for (int i = 0; i < packageInfoDataModles.size(); i++) {
                        packageInfoDataModles.get(i).cusName = customerName;
                        for (int j = 0; j < packageInfoDataModlesProd.size(); j++) {
                            if (StringUtil.isSame(packageInfoDataModles.get(i).packagecode, packageInfoDataModlesProd.get(j).packagecode)) {
                                packageInfoDataModles.get(i).listProds.add(packageInfoDataModlesProd.get(j));
                            }
                        }

                    }
                    // qtyAll accumulates each attached product's qty through MyDoubleUtils.add,
                    // and detailsAll becomes the product count as text; for example, products with
                    // qty 2 and 3 add 5 to qtyAll and set detailsAll to "2".
                    for (int i = 0; i < packageInfoDataModles.size(); i++) {
                        for (int j = 0; j < packageInfoDataModles.get(i).listProds.size(); j++) {
                            packageInfoDataModles.get(i).qtyAll = MyDoubleUtils.add(packageInfoDataModles.get(i).qtyAll, packageInfoDataModles.get(i).listProds.get(j).qty);
                        }
                        packageInfoDataModles.get(i).detailsAll = packageInfoDataModles.get(i).listProds.size() + "";
                    }
                    // In this branch, the list returned by ListUtils.daoXuModleListPack is what
                    // gets printed.
                    List<PackageInfoDataModle> packageInfoDatas0 = ListUtils.daoXuModleListPack(packageInfoDataModles);
                    packageInfoDatas.addAll(packageInfoDatas0);
                }

                // Both branches meet here. With no pages built, a toast reports the error instead
                // of printing. A null parse result skips this step as well, leaving only the
                // dismissed loader.
                if (packageInfoDatas.size() != 0) {
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintXBInfo(packageInfoDatas,isShowDialog);
                } else {
                    ToastUtil.showToast(DaBaoPrintActivity.this, "得到箱包数据出错！");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server's Message when the failure body parses, and otherwise the generic
            // server_error string.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null)
                ToastUtil.showToast(rv.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
        }
    }

    /**
     * Builds pages of exactly six product rows in four passes: join and total, create empty pages,
     * fill them, then pad them. Pages are appended to packageInfoDatas, so the caller must clear
     * that list first, as GetPackageInfo does.
     */
    public void setSLPackInfo(List<PackageInfoDataModle> packageInfoDataModles,List<PackageInfoDataModle> packageInfoDataModlesProd){
        // Same join, customer stamp and totals as the other branch of GetPackageInfo.
        for (int i = 0; i < packageInfoDataModles.size(); i++) {
            packageInfoDataModles.get(i).cusName = customerName;
            for (int j = 0; j < packageInfoDataModlesProd.size(); j++) {
                if (StringUtil.isSame(packageInfoDataModles.get(i).packagecode, packageInfoDataModlesProd.get(j).packagecode)) {
                    packageInfoDataModles.get(i).listProds.add(packageInfoDataModlesProd.get(j));
                }
            }
        }
        for (int i = 0; i < packageInfoDataModles.size(); i++) {
            for (int j = 0; j < packageInfoDataModles.get(i).listProds.size(); j++) {
                packageInfoDataModles.get(i).qtyAll = MyDoubleUtils.add(packageInfoDataModles.get(i).qtyAll, packageInfoDataModles.get(i).listProds.get(j).qty);
            }
            packageInfoDataModles.get(i).detailsAll = packageInfoDataModles.get(i).listProds.size() + "";
        }

        // Creates one empty page for every six products, rounded up, each carrying the package
        // code, customer name and total quantity. For example, 14 products give 14 / 6 = 2.33,
        // which rounds up to 3 pages. A package with no products gets no page.
        for (int i=0;i<packageInfoDataModles.size();i++){
            if(packageInfoDataModles.get(i).listProds.size()!=0){
                // Both operands are parsed as doubles so the division keeps its fraction and ceil
                // can round it up.
                double d = MyIntegerUtils.parseDouble(packageInfoDataModles.get(i).listProds.size()+"") / MyIntegerUtils.parseDouble("6");
                int b = (int) Math.ceil(d);
                for (int np = 0; np <b; np++) {
                    PackageInfoDataModle dataModle = new PackageInfoDataModle();
                    dataModle.cusName = customerName;
                    dataModle.packagecode = packageInfoDataModles.get(i).packagecode;
                    dataModle.qtyAll = packageInfoDataModles.get(i).qtyAll;
                    packageInfoDatas.add(dataModle);
                }
            }
        }
        // valuepos is the page currently being filled. It is separate from i, which walks the
        // pages only to find the first page of each package.
        int valuepos = 0;
        for (int i=0;i<packageInfoDatas.size();i++){
            // Stops once the fill cursor has moved past the last page.
            if (valuepos + 1 > packageInfoDatas.size()) {
                break;
            }
            // A package's products are placed once, from its first page entry only.
            if (i > 0 && StringUtil.isSame(packageInfoDatas.get(i).packagecode, packageInfoDatas.get(i - 1).packagecode)) {
                continue;
            }
            // Before a new package starts, the cursor steps past the previous package's last page
            // if that page already holds products. A package with exactly six products has already
            // moved the cursor onto an empty page at k == 5, so no second step is taken there.
            if (i > 0) {
                if (packageInfoDatas.get(valuepos).listProds.size() != 0) {
                    valuepos++;
                }
            }
            // Scans every package's product list for products carrying this page's package code,
            // taking them in their joined order k.
            for (int j = 0; j < packageInfoDataModles.size(); j++) {
                for (int k = 0; k < packageInfoDataModles.get(j).listProds.size(); k++) {
                    if (StringUtil.isSame(packageInfoDatas.get(i).packagecode, packageInfoDataModles.get(j).listProds.get(k).packagecode)){
                        //第一个
                        if (k < 6){
                            // Each band of six indices, 0–5, 6–11 and so on up to 114–119, goes
                            // onto the current page, and the bounds check stops any add beyond the
                            // last page. Trace: package P with 14 products and Q with 3 give pages
                            // P, P, P, Q. Indices 0–5 fill page 0, 6–11 fill page 1 and 12–13 go
                            // to page 2. At Q's first page, page 2 is not empty, so the cursor
                            // moves to 3 and Q's three products land there.
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            // The last index of each band moves the cursor to the next page; later
                            // bands repeat this at 11, 17, and so on through 119.
                            if (k == 5){
                                valuepos++;
                            }
                        }

                        //第二个
                        else if (k >= 6 && k < 12){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 11){
                                valuepos++;
                            }
                        }

                        //第三个
                        else if (k >= 12 && k < 18){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 17){
                                valuepos++;
                            }
                        }

                        //第四个
                        else if (k >= 18 && k < 24){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 23){
                                valuepos++;
                            }
                        }

                        //第五个
                        else if (k >= 24 && k < 30){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 29){
                                valuepos++;
                            }
                        }

                        //第六个
                        else if (k >= 30 && k < 36){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 35){
                                valuepos++;
                            }
                        }
                        //第7个
                        else if (k >= 36 && k < 42){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 41){
                                valuepos++;
                            }
                        }
                        //第8个
                        else if (k >= 42 && k < 48){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 47){
                                valuepos++;
                            }
                        }
                        //第9个
                        else if (k >= 48 && k < 54){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 53){
                                valuepos++;
                            }
                        }
                        //第10个
                        else if (k >= 54 && k < 60){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 59){
                                valuepos++;
                            }
                        }
                        //第11个
                        else if (k >= 60 && k < 66){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 65){
                                valuepos++;
                            }
                        }
                        //第12个
                        else if (k >= 66 && k < 72){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 71){
                                valuepos++;
                            }
                        }
                        //第13个
                        else if (k >= 72 && k < 78){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 77){
                                valuepos++;
                            }
                        }
                        //第14个
                        else if (k >= 78 && k < 84){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 83){
                                valuepos++;
                            }
                        }
                        //第15个
                        else if (k >= 84 && k < 90){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 89){
                                valuepos++;
                            }
                        }
                        //第16个
                        else if (k >= 90 && k < 96){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 95){
                                valuepos++;
                            }
                        }
                        //第17个
                        else if (k >= 96 && k < 102){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 101){
                                valuepos++;
                            }
                        }
                        //第18个
                        else if (k >= 102 && k < 108){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 107){
                                valuepos++;
                            }
                        }
                        //第19个
                        else if (k >= 108 && k < 114){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 113){
                                valuepos++;
                            }
                        }
                        //第20个
                        else if (k >= 114 && k < 120){
                            if (valuepos < packageInfoDatas.size()) {
                                packageInfoDatas.get(valuepos).listProds.add(packageInfoDataModles.get(j).listProds.get(k));
                            }
                            if (k == 119){
                                valuepos++;
                            }
                        }
                    }
                }
            }
        }
        // Pads every page to six rows with blank models, so each printed page has the same number
        // of lines.
        for (int i=0;i<packageInfoDatas.size();i++){
            if (packageInfoDatas.get(i).listProds.size()!=0){
                // A page with n products (1 to 5) receives 6 − n blanks; for example, 2 products
                // get 4 blanks. A full page of six matches no case and is left as is.
                switch (packageInfoDatas.get(i).listProds.size()) {
                    case 1:
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        break;
                    case 2:
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        break;
                    case 3:
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        break;
                    case 4:
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        break;
                    case 5:
                        packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                        break;
                }
            }else{
                // A page that received no products is filled with six blanks.
                packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());
                packageInfoDatas.get(i).listProds.add(new PackageInfoDataModle());

            }
        }

    }

    /**
     * 打印获取箱包信息
     */
    private class PackageActionGetPacksPrintInfo extends DefaultHttpCallback {
        /**
         * Forwarded to setPrintXB on both success and failure.
         */
        boolean isShowDialog;

        public PackageActionGetPacksPrintInfo(Context context, boolean isShowDialog) {
            super(context);
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // dtPack holds one record per package, keyed by column name.
            List<Map<String, Object>> dtPack = returnValue.getDataTableFieldValue("dtPack");
            String conditionId = returnValue.getDataFieldValue("conditionId");
            // conditionId from the response is stored app-wide in AppContext under "conditionId"
            // for other code to read.
            AppContext.getInstance().put("conditionId",conditionId);
            // With no dtPack records, the rows go to the helper unchanged.
            if (dtPack != null && dtPack.size() != 0) {
                // Matches each row to the dtPack records by packageid compared as text, treating a
                // record without packageid as "". Matching records overwrite the row's fields in
                // place, and a missing column becomes "". When several records match one row, the
                // last one wins.
                for (int i = 0; i < infoModles.size(); i++) {
                    PrintInfoModle printInfoModle = infoModles.get(i);
                    for (int j = 0; j < dtPack.size(); j++) {
                        String packageId = "";
                        if (dtPack.get(j).get("packageid") != null) {
                            packageId = dtPack.get(j).get("packageid").toString();

                        }
                        if (StringUtil.isSame(packageId, infoModles.get(i).packageid)) {
                            // userName and mobile come from the logged-in user, not from the
                            // response.
                            printInfoModle.userName = mUser.username;
                            printInfoModle.mobile = mUser.mobile;
                            printInfoModle.adress = dtPack.get(j).get("customeraddr") != null ? dtPack.get(j).get("customeraddr").toString() : "";
                            printInfoModle.deliveryaddress = dtPack.get(j).get("deliveryaddress") != null ? dtPack.get(j).get("deliveryaddress").toString() : "";
                            printInfoModle.wuLiuName = dtPack.get(j).get("logisticsname") != null ? dtPack.get(j).get("logisticsname").toString() : "";
                            printInfoModle.wuLiuPhone = dtPack.get(j).get("logisticsphone") != null ? dtPack.get(j).get("logisticsphone").toString() : "";
                            printInfoModle.docRemarks = dtPack.get(j).get("docremarks") != null ? dtPack.get(j).get("docremarks").toString() : "";
                            printInfoModle.prod_details = dtPack.get(j).get("prod_details") != null ? dtPack.get(j).get("prod_details").toString() : "";
                            printInfoModle.mpaymentname = dtPack.get(j).get("mpaymentname") != null ? dtPack.get(j).get("mpaymentname").toString() : "";
                            printInfoModle.salemanname = dtPack.get(j).get("salemanname") != null ? dtPack.get(j).get("salemanname").toString() : "";
                            printInfoModle.salemobile = dtPack.get(j).get("salemobile") != null ? dtPack.get(j).get("salemobile").toString() : "";
                            printInfoModle.receiver = dtPack.get(j).get("receiver") != null ? dtPack.get(j).get("receiver").toString() : "";
                            printInfoModle.linkman = dtPack.get(j).get("linkman") != null ? dtPack.get(j).get("linkman").toString() : "";
                            printInfoModle.shortname = dtPack.get(j).get("shortname") != null ? dtPack.get(j).get("shortname").toString() : "";
                            printInfoModle.receivemobile = dtPack.get(j).get("receivemobile") != null ? dtPack.get(j).get("receivemobile").toString() : "";
                            printInfoModle.routename = dtPack.get(j).get("routename") != null ? dtPack.get(j).get("routename").toString() : "";
                            printInfoModle.refbillcodes = dtPack.get(j).get("refbillcodes") != null ? dtPack.get(j).get("refbillcodes").toString() : "";
                            printInfoModle.behalfcusdelgoods = dtPack.get(j).get("behalfcusdelgoods") != null ? dtPack.get(j).get("behalfcusdelgoods").toString() : "";
                            printInfoModle.customerpackagerownumber = dtPack.get(j).get("customerpackagerownumber") != null ? dtPack.get(j).get("customerpackagerownumber").toString() : "";
                            printInfoModle.refchaincompanyname = dtPack.get(j).get("refchaincompanyname") != null ? dtPack.get(j).get("refchaincompanyname").toString() : "";
                            printInfoModle.toprefbillcode = dtPack.get(j).get("toprefbillcode") != null ? dtPack.get(j).get("toprefbillcode").toString() : "";
                            printInfoModle.freightcompanyname = dtPack.get(j).get("freightcompanyname") != null ? dtPack.get(j).get("freightcompanyname").toString() : "";
                            printInfoModle.whname = dtPack.get(j).get("whname") != null ? dtPack.get(j).get("whname").toString() : "";
                            printInfoModle.packagetypename = dtPack.get(j).get("packagetypename") != null ? dtPack.get(j).get("packagetypename").toString() : "";
                            printInfoModle.logisticareaname = dtPack.get(j).get("logisticareaname") != null ? dtPack.get(j).get("logisticareaname").toString() : "";
                            printInfoModle.deliveryareaname = dtPack.get(j).get("deliveryareaname") != null ? dtPack.get(j).get("deliveryareaname").toString() : "";
                            printInfoModle.arrivalplace = dtPack.get(j).get("arrivalplace") != null ? dtPack.get(j).get("arrivalplace").toString() : "";
                            printInfoModle.regionname = dtPack.get(j).get("regionname") != null ? dtPack.get(j).get("regionname").toString() : "";
                            printInfoModle.logisticsAddr = dtPack.get(j).get("logisticsaddr") != null ? dtPack.get(j).get("logisticsaddr").toString() : "";
                            // keName and customername are replaced only when packcustname is
                            // present; otherwise they keep their earlier values. keName is also
                            // the customer text shown in the list row.
                            if (dtPack.get(j).get("packcustname") != null) {
                                printInfoModle.keName = dtPack.get(j).get("packcustname") != null ? dtPack.get(j).get("packcustname").toString() : "";
                                printInfoModle.customername = dtPack.get(j).get("packcustname") != null ? dtPack.get(j).get("packcustname").toString() : "";
                            }
                            // The remark is always reset to empty for rows with a matching record.
                            printInfoModle.remark = "";
                            // The screen-level flag chooses which amount column fills behalfamt.
                            if (tagDSOrDocno == 1) {
                                printInfoModle.behalfamt = dtPack.get(j).get("allbehalfamt") != null ? dtPack.get(j).get("allbehalfamt").toString() : "";
                            } else {
                                printInfoModle.behalfamt = dtPack.get(j).get("behalfamt") != null ? dtPack.get(j).get("behalfamt").toString() : "";

                            }
                            // The delivery type name is copied like the other text columns,
                            // falling back to "".
                            printInfoModle.deliver_typename = dtPack.get(j).get("deliver_typename") != null ? dtPack.get(j).get("deliver_typename").toString() : "";

                        }
                    }
                }
            }
            // The whole list and all check flags go to the helper, which has the users list to
            // tell checked rows from unchecked ones.
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintXB(infoModles, users, isShowDialog);

        }

        @Override
        public void onResponseFailed(String result) {
            // On failure, the error is shown and the loader closed, and the helper still receives
            // the rows with whatever data they already hold.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null)
                ToastUtil.showToast(rv.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
            dismissLoadDialog();
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintXB(infoModles, users,isShowDialog);
        }
    }

    @Override
    public void onDestroy() {
        // The helper's dialog handle is torn down with this context before the activity itself is
        // destroyed.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK and non-null data, and each routes its extras to a
        // different setter on the helper.
        if (requestCode == 888 && resultCode == RESULT_OK && data != null) {
            // The mac, mac_xid and remark extras are passed together to setPCMac.
            String mac = data.getStringExtra("mac");
            String iconXid = data.getStringExtra("mac_xid");
            String connType = data.getStringExtra("remark");
            // An empty mac leaves the helper's current connection settings untouched.
            if (!StringUtil.isEmpty(mac))
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPCMac(mac, iconXid, connType);
        } else if (requestCode == 889 && resultCode == RESULT_OK && data != null) {
            // The rdlcid and rdlcName extras go to setPCStyle.
            String id = data.getStringExtra("rdlcid");
            String rdlcName = data.getStringExtra("rdlcName");
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPCStyle(id, rdlcName);
        } else if (requestCode == 890 && resultCode == RESULT_OK && data != null) {
            // The same two extras go to setPCStyleDocno for request code 890.
            String id = data.getStringExtra("rdlcid");
            String rdlcName = data.getStringExtra("rdlcName");
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPCStyleDocno(id, rdlcName);
        }
    }
}
