/*
 * Shows a fixed catalogue of bag label print styles in a list and a grid that share one adapter,
 * and saves the styles the user ticks for their pool as JSON in shared preferences under a
 * per-user key. On start, setListDatas builds the catalogue. It marks the style currently chosen
 * for printing and any styles saved earlier. The search box then reorders that same list so that
 * matches come first. Item clicks flip each style's isSelect flag, except that the current print
 * style can't be unticked. The title confirm button gathers every ticked style, stores them and
 * finishes with RESULT_OK, while preview dialogs show a style's image resource.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.adapt.PrintStylePondAdapter;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

// 标签打印样式箱包池
public class PrintStylePondActivity extends BaseActivity implements View.OnClickListener, PrintStylePondAdapter.PrintStylePondOnClick, AdapterView.OnItemClickListener {

    /**
     * The ListView and GridView show the same adapter over mList, and only one is visible at a
     * time, switched from the view-type popup.
     */
    ListView lv;
    GridView gv;
    /**
     * Label that shows which view mode was last picked in the popup.
     */
    TextView tv_zhangHu_type;
    /**
     * Master list: its order is what both views show and what onItemClick indexes by position, and
     * each entry's isSelect flag is the selection state that gets saved.
     */
    List<PrintStyleModle> mList = new ArrayList<>();//包的数据
    /**
     * Reused buffer of search matches, cleared on every text change.
     */
    List<PrintStyleModle> searchListTemps = new ArrayList<>();
    /**
     * Reused buffer of ticked styles built by the confirm button; it is a field so the empty-pool
     * dialog's save listener can still read it after onClick returns.
     */
    List<PrintStyleModle> lsitTemps = new ArrayList<>();
    EditText et_topSearch;
    PrintStylePondAdapter printStylePondAdapter;
    /**
     * Per-user preferences: every key read or written here has mUser.userid appended.
     */
    SharedPreferencesHelper sp;
    /**
     * Style preview dialog, built on the first preview call and reused afterwards;
     * showUsePreviewDialog uses its own local dialog instead.
     */
    Dialog dialogHandle;
    /**
     * Zoomable image inside the preview dialog, assigned together with dialogHandle.
     */
    PhotoView image;


    /**
     * The layout must be set before initView looks up its views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_style_pond);
        initView();
    }

    /**
     * Order matters here: setListDatas fills and marks mList before the adapter is built on it,
     * and setSearchData comes last because its watcher uses the adapter.
     */
    public void initView() {

        // sp must exist before setListDatas reads the saved keys.
        sp = new SharedPreferencesHelper(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("箱包池");
        et_topSearch = (EditText) findViewById(R.id.et_topSearch);
        tv_zhangHu_type = (TextView) findViewById(R.id.tv_zhangHu_type);
        et_topSearch.setHint("支持名称模糊查找");
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        gv = (GridView) findViewById(R.id.gv);
        setListDatas();

        // One adapter instance serves both views, so a change to mList followed by one
        // notifyDataSetChanged refreshes both.
        printStylePondAdapter = new PrintStylePondAdapter(this, mList);
        printStylePondAdapter.setPrintStylePondOnClick(this);
        // Hands the adapter an empty search text and the current print style name read from the
        // per-user "PRINTSTYLEMODLEBAGS" key.
        printStylePondAdapter.getTopParamt("", sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid));
        lv.setAdapter(printStylePondAdapter);
        gv.setAdapter(printStylePondAdapter);

        // Item clicks from either view go to onItemClick, which toggles selection.
        lv.setOnItemClickListener(this);
        gv.setOnItemClickListener(this);
        // Preview, back, confirm and view-type taps are all routed to onClick.
        findViewById(R.id.lr_usePreview).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.title_sure).setOnClickListener(this);

        findViewById(R.id.rl_pupop_type).setOnClickListener(this);

        setSearchData();


    }


    /**
     * Rebuilds the catalogue from scratch, each entry holding a name, a size description, an image
     * resource and an unselected flag; several entries share one image resource. Two marking
     * passes then set isSelect, and neither of them clears a flag.
     */
    public void setListDatas() {
        mList.clear();
        mList.add(new PrintStyleModle("6*4*1(动)", "大小6cm*4cm，单行1张。", R.mipmap.style69, false));
        mList.add(new PrintStyleModle("6*5*1(动)", "大小6cm*5cm，单行1张。", R.mipmap.style48, false));
        mList.add(new PrintStyleModle("WXKT6*5*1", "大小6cm*5cm，单行1张。", R.mipmap.style101, false));
        mList.add(new PrintStyleModle("WXKT6*5*1(简)", "大小6cm*5cm，单行1张。", R.mipmap.style102, false));
        mList.add(new PrintStyleModle("7*4*1(动)", "大小7cm*4cm，单行1张。", R.mipmap.style44, false));
        mList.add(new PrintStyleModle("7*5*1", "大小7cm*5cm，单行1张。", R.mipmap.style22, false));
        mList.add(new PrintStyleModle("7*5*1(新1动)", "大小7cm*5cm，单行1张。", R.mipmap.style25, false));
        mList.add(new PrintStyleModle("7*5*1(新2)(动)", "大小7cm*5cm，单行1张。", R.mipmap.style42, false));
        mList.add(new PrintStyleModle("HT7*5*1", "大小7cm*5cm，单行1张。", R.mipmap.style33, false));
        mList.add(new PrintStyleModle("HBBBD7*5*1(动)", "大小7cm*5cm，单行1张。", R.mipmap.style76, false));
        mList.add(new PrintStyleModle("JMS7*5*1", "大小7cm*5cm，单行1张。", R.mipmap.style45, false));
        mList.add(new PrintStyleModle("GZTY7*5*1", "大小7cm*5cm，单行1张。", R.mipmap.style88, false));
        mList.add(new PrintStyleModle("ZDTG7*5*1", "大小7cm*5cm，单行1张。", R.mipmap.style90, false));
        mList.add(new PrintStyleModle("HFSL7*10*1", "大小7cm*10cm，单行1张。", R.mipmap.style78, false));
        mList.add(new PrintStyleModle("7.5*5*1(动)", "大小7.5cm*5cm，单行1张。", R.mipmap.style32, false));
        mList.add(new PrintStyleModle("7.5*5*1新1(动)", "大小7.5cm*5cm，单行1张。", R.mipmap.style39, false));
        mList.add(new PrintStyleModle("HKBF7.5*6*1", "大小7.5cm*6cm，单行1张。", R.mipmap.style99, false));
        mList.add(new PrintStyleModle("XHLY7.5*6*1", "大小7.5cm*6cm，单行1张。", R.mipmap.style105, false));
        mList.add(new PrintStyleModle("BJCSSD7.5*9*1", "大小7.5cm*9cm，单行1张。", R.mipmap.style74, false));
        mList.add(new PrintStyleModle("HJ7.5*5", "大小7.5cm*5cm，单行1张。", R.mipmap.style47, false));
        mList.add(new PrintStyleModle("RT7.4*9.9*1", "大小7.4cm*9.9cm，单行1张。", R.mipmap.style_wuliudan_ruitong, false));
        mList.add(new PrintStyleModle("LS7*9*1", "大小7cm*9cm，单行1张。", R.mipmap.style31, false));
        mList.add(new PrintStyleModle("GZHB7*9*1", "大小7cm*9cm，单行1张。", R.mipmap.style56, false));
        mList.add(new PrintStyleModle("HZ7*6*1", "大小7cm*6cm，单行1张。", R.mipmap.style67, false));
        mList.add(new PrintStyleModle("8*5*1(动)", "二维码标签，大小8cm*5cm，单行1张。", R.mipmap.style2, false));
        mList.add(new PrintStyleModle("8*5*1(精简版)(动)", "大小8cm*5cm，单行1张。", R.mipmap.style3, false));
        mList.add(new PrintStyleModle("GZ8*5*1", "大小8cm*5cm，单行1张。", R.mipmap.style37, false));
        mList.add(new PrintStyleModle("8*5*1新1(动)", "大小8cm*5cm，单行1张。", R.mipmap.style38, false));
        mList.add(new PrintStyleModle("XG8*5*1", "大小8cm*5cm，单行1张。", R.mipmap.style36, false));
        mList.add(new PrintStyleModle("8*5*1(新1)(动)", "大小8cm*5cm，单行1张。", R.mipmap.style11, false));
        mList.add(new PrintStyleModle("ZJ8*5*1", "大小8cm*5cm，单行1张。", R.mipmap.style65, false));
        mList.add(new PrintStyleModle("ZJ8*5*1(动)", "大小8cm*5cm，单行1张。", R.mipmap.style72, false));
        mList.add(new PrintStyleModle("HF8*5*1(动)", "大小8cm*5cm，单行1张。", R.mipmap.style70, false));
        mList.add(new PrintStyleModle("TYT8*5*1(动)", "大小8cm*5cm，单行1张。", R.mipmap.style79, false));
        mList.add(new PrintStyleModle("SNJY8*5*1", "大小8cm*5cm，单行1张。", R.mipmap.style104, false));
        mList.add(new PrintStyleModle("8*6*1(动)", "二维码标签，大小8cm*6cm，单行1张。", R.mipmap.style1, false));
        mList.add(new PrintStyleModle("8*6*1(新1)", "大小8cm*6cm，单行1张。", R.mipmap.style6, false));
        mList.add(new PrintStyleModle("8*6*1(新2)(动)", "大小8cm*6cm，单行1张。", R.mipmap.style1, false));
        mList.add(new PrintStyleModle("8*6*1(新3)", "大小8cm*6cm，单行1张。", R.mipmap.style19, false));
        mList.add(new PrintStyleModle("8*6*1(新4)", "大小8cm*6cm，单行1张。", R.mipmap.style20, false));
        mList.add(new PrintStyleModle("RB8*6*1(新5)(动)", "大小8cm*6cm，单行1张。", R.mipmap.style28, false));
        mList.add(new PrintStyleModle("8*6*1(新6)(动)", "大小8cm*6cm，单行1张。", R.mipmap.style41, false));
        mList.add(new PrintStyleModle("8*6*1(新7)(动)", "大小8cm*6cm，单行1张。", R.mipmap.style58, false));
        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)", "大小8cm*6cm，单行1张。", R.mipmap.style75, false));
        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)(连锁)", "大小8cm*6cm，单行1张。", R.mipmap.style75, false));
        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)(1)", "大小8cm*6cm，单行1张。", R.mipmap.style75, false));
        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)(竖打)", "大小8cm*6cm，单行1张。", R.mipmap.style75, false));
        mList.add(new PrintStyleModle("BYD8*6*1(动)", "大小8cm*6cm，单行1张。", R.mipmap.style71, false));
        mList.add(new PrintStyleModle("SHXDT8*6*1(动)", "大小8cm*6cm，单行1张。", R.mipmap.style82, false));
        mList.add(new PrintStyleModle("XQD8*6*1", "大小8cm*6cm，单行1张。", R.mipmap.style86, false));
        mList.add(new PrintStyleModle("YFHC8*6*1", "大小8cm*6cm，单行1张。", R.mipmap.style106, false));
        mList.add(new PrintStyleModle("ZWZP8*12*1", "大小8cm*12cm，单行1张。", R.mipmap.style81, false));
        mList.add(new PrintStyleModle("ZWZP_XD8*12*1", "大小8cm*12cm，单行1张。", R.mipmap.style93, false));
        mList.add(new PrintStyleModle("ZWZP_XY8*12*1", "大小8cm*12cm，单行1张。", R.mipmap.style93, false));
        mList.add(new PrintStyleModle("CDJF8*10*1", "大小8cm*10cm，单行1张。", R.mipmap.style85, false));
        mList.add(new PrintStyleModle("9*5*1(动)", "大小9cm*5cm，单行1张。", R.mipmap.style9, false));
        mList.add(new PrintStyleModle("HX9*5.5*1直发/代发通用(备份)", "大小9cm*5.5cm，单行1张。", R.mipmap.style94, false));
        mList.add(new PrintStyleModle("HX9*5.5*1直发(装箱明细)", "大小9cm*5.5cm，单行1张。", R.mipmap.style95, false));
        mList.add(new PrintStyleModle("XHW-9*6*1", "大小9cm*6cm，单行1张。", R.mipmap.style29, false));
        mList.add(new PrintStyleModle("XHW-9*6*1(简1)(动)", "大小9cm*6cm，单行1张。", R.mipmap.style30, false));
        mList.add(new PrintStyleModle("XHW-9*6*1(简2)(动)", "大小9cm*6cm，单行1张。", R.mipmap.style30, false));
        mList.add(new PrintStyleModle("BJSY9*6*1(简)", "大小9cm*6cm，单行1张。", R.mipmap.style63, false));
        mList.add(new PrintStyleModle("BJSY9*6*1", "大小9cm*6cm，单行1张。", R.mipmap.style64, false));
        mList.add(new PrintStyleModle("10*5*1(简)(动)", "大小10cm*5cm，单行1张。", R.mipmap.style24, false));
        mList.add(new PrintStyleModle("10*5*1(新1)(动)", "大小10cm*5cm，单行1张。", R.mipmap.style25, false));
        mList.add(new PrintStyleModle("HD10*6*1", "大小10cm*6cm，单行1张。", R.mipmap.style54, false));
        mList.add(new PrintStyleModle("JXLJ10*6*1", "大小10cm*6cm，单行1张。", R.mipmap.style80, false));
        mList.add(new PrintStyleModle("WK10*6*1", "大小10cm*6cm，单行1张。", R.mipmap.style87, false));
        mList.add(new PrintStyleModle("10*8*1(完整)", "大小10cm*8cm，单行1张。", R.mipmap.style4, false));
        mList.add(new PrintStyleModle("SYRW10*8*1(完整)", "大小10cm*8cm，单行1张。", R.mipmap.style51, false));
        mList.add(new PrintStyleModle("10*8*1(简化)", "大小10cm*8cm，单行1张。", R.mipmap.style5, false));
        mList.add(new PrintStyleModle("10*8*1(新1)", "大小10cm*8cm，单行1张。", R.mipmap.style7, false));
        mList.add(new PrintStyleModle("10*8*1(新2)", "大小10cm*8cm，单行1张。", R.mipmap.style8, false));
        mList.add(new PrintStyleModle("10*8*1(新2)(JL)", "大小10cm*8cm，单行1张。", R.mipmap.style8, false));
        mList.add(new PrintStyleModle("10*8*1(新3)", "大小10cm*8cm，单行1张。", R.mipmap.style12, false));
        mList.add(new PrintStyleModle("10*8*1(新4)", "大小10cm*8cm，单行1张。", R.mipmap.style13, false));
        mList.add(new PrintStyleModle("10*8*1(新5)", "大小10cm*8cm，单行1张。", R.mipmap.style15, false));
        mList.add(new PrintStyleModle("10*8*1(新6)(动)", "大小10cm*8cm，单行1张。", R.mipmap.style18, false));
        mList.add(new PrintStyleModle("10*8*1(新7)", "大小10cm*8cm，单行1张。", R.mipmap.style19, false));
        mList.add(new PrintStyleModle("10*8*1(新8)(动)", "大小10cm*8cm，单行1张。", R.mipmap.style21, false));
        mList.add(new PrintStyleModle("10*8*1(新9)(动)", "大小10cm*8cm，单行1张。", R.mipmap.style23, false));
        mList.add(new PrintStyleModle("10*8*1(新10)", "大小10cm*8cm，单行1张。", R.mipmap.style8, false));
        mList.add(new PrintStyleModle("10*8*1(新11)(动)", "大小10cm*8cm，单行1张。", R.mipmap.style4, false));
        mList.add(new PrintStyleModle("10*8*1(新12)", "大小10cm*8cm，单行1张。", R.mipmap.style26, false));
        mList.add(new PrintStyleModle("YPT10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style50, false));
        mList.add(new PrintStyleModle("KMBG10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style52, false));
        mList.add(new PrintStyleModle("HFRS10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style59, false));
        mList.add(new PrintStyleModle("XBH10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style60, false));
        mList.add(new PrintStyleModle("XBH10*8*1(新)", "大小10cm*8cm，单行1张。", R.mipmap.style60, false));
        mList.add(new PrintStyleModle("CX10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style66, false));
        mList.add(new PrintStyleModle("NJSHZ10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style83, false));
        mList.add(new PrintStyleModle("WK10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style87, false));
        mList.add(new PrintStyleModle("HGC10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style89, false));
        mList.add(new PrintStyleModle("SWJ10*8*1", "大小10cm*8cm，单行1张。", R.mipmap.style16, false));
        mList.add(new PrintStyleModle("HZDN10*13*1", "大小10cm*13cm，单行1张。", R.mipmap.style84, false));
        mList.add(new PrintStyleModle("JNSS10*7*1", "大小10cm*7cm，单行1张。", R.mipmap.style62, false));
        mList.add(new PrintStyleModle("RMQP10*7*1", "大小10cm*7cm，单行1张。", R.mipmap.style92, false));
        mList.add(new PrintStyleModle("RZL_PK_10*7*1", "大小10cm*7cm，单行1张。", R.mipmap.style107, false));
        mList.add(new PrintStyleModle("RZL_FT_10*7*1", "大小10cm*7cm，单行1张。", R.mipmap.style108, false));
        mList.add(new PrintStyleModle("HL10*7*1", "大小10cm*7cm，单行1张。", R.mipmap.style14, false));
        mList.add(new PrintStyleModle("HL10*7*1(新)", "大小10cm*7cm，单行1张。", R.mipmap.style14, false));
        mList.add(new PrintStyleModle("HL10*7*1(精简)(动)", "大小10cm*7cm，单行1张。", R.mipmap.style16, false));
        mList.add(new PrintStyleModle("10*7*1(新1)", "大小10cm*7cm，单行1张。", R.mipmap.style17, false));
        mList.add(new PrintStyleModle("10*7*1(新2)", "大小10cm*7cm，单行1张。", R.mipmap.style34, false));
        mList.add(new PrintStyleModle("AY10*7*1", "大小10cm*7cm，单行1张。", R.mipmap.style46, false));
        mList.add(new PrintStyleModle("JDL10*7*1", "大小10cm*7cm，单行1张。", R.mipmap.style49, false));
        mList.add(new PrintStyleModle("WH10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style27, false));
        mList.add(new PrintStyleModle("MCPWH10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style98, false));
        mList.add(new PrintStyleModle("HBWH10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style61, false));
        mList.add(new PrintStyleModle("DC10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style35, false));
        mList.add(new PrintStyleModle("RM10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style40, false));
        mList.add(new PrintStyleModle("MG10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style68, false));
        mList.add(new PrintStyleModle("ZZQT10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style68, false));

        mList.add(new PrintStyleModle("RM_SJZ_10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style40, false));

        mList.add(new PrintStyleModle("YP10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style43, false));
        mList.add(new PrintStyleModle("HT10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style53, false));
        mList.add(new PrintStyleModle("XHLY10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style57, false));
        mList.add(new PrintStyleModle("KMCR10x10", "大小10cm*10cm，单行1张。", R.mipmap.style55, false));
        mList.add(new PrintStyleModle("BJSH10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style73, false));
        mList.add(new PrintStyleModle("BJSH10*10*1(大通)", "大小10cm*10cm，单行1张。", R.mipmap.style77, false));
        mList.add(new PrintStyleModle("HEBLD10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style91, false));
        mList.add(new PrintStyleModle("HEBLD10*10*1(新)", "大小10cm*10cm，单行1张。", R.mipmap.style91, false));
        mList.add(new PrintStyleModle("JHZC10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style96, false));
        mList.add(new PrintStyleModle("JHZC10*10*1(新)", "大小10cm*10cm，单行1张。", R.mipmap.style109, false));
        mList.add(new PrintStyleModle("XTS10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style97, false));

        mList.add(new PrintStyleModle("JMS10*10*1", "大小10cm*10cm，单行1张。", R.mipmap.style100, false));

        mList.add(new PrintStyleModle("15*10*1(新1_竖打)", "大小15cm*10cm，单行1张。", R.mipmap.style7, false));


        //对当前要打印的样式进行标记
        for (int i = 0; i < mList.size(); i++) {
            // The stored current style name is read on every pass, and each entry whose name
            // matches it by StringUtil.isSame is marked, so this style starts ticked even if it
            // was never saved in the pool.
            if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), mList.get(i).name)) {
                mList.get(i).isSelect = true;
            }

        }

        //对之前已选中的样式进行标记
        if (!"".equals(sp.getString("PRINTSTYLEMODLEBAGSLIST" + mUser.userid))) {
            // The saved pool is the JSON array of PrintStyleModle written by onClick; an empty
            // stored string means nothing was saved, so parsing is skipped.
            Gson gson = new Gson();
            List<PrintStyleModle> mListTemp = gson.fromJson(sp.getString("PRINTSTYLEMODLEBAGSLIST" + mUser.userid), new TypeToken<List<PrintStyleModle>>() {
            }.getType());
            // A null parse result or an empty array (what saving an empty pool produces) ends the
            // method here; since this is the last step, only the marking loop below is skipped.
            if (mListTemp == null || mListTemp.size() == 0)
                return;
            // Matching is by name only, so the saved objects' other fields are ignored. Saved
            // names that no longer appear in the catalogue mark nothing and disappear at the next
            // save, because saving collects from mList. Cost grows as catalogue size times saved
            // count.
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < mListTemp.size(); j++) {
                    if (StringUtil.isSame(mList.get(i).name, mListTemp.get(j).name)) {
                        mList.get(i).isSelect = true;
                    }
                }

            }

        }

    }

    /**
     * Registers a watcher that, after each edit, moves matching styles to the front of mList
     * rather than filtering them, so every style stays visible and tickable.
     */
    public void setSearchData() {
        et_topSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter gets the new text and the current style name again on every edit.
                printStylePondAdapter.getTopParamt(s.toString(), sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid));
                searchListTemps.clear();
                for (int i = 0; i < mList.size(); i++) {
                    // Matching is case-insensitive because both sides are lowercased, and matches
                    // are collected in their current mList order.
                    if (StringUtil.isContain(mList.get(i).name.toLowerCase(), s.toString().toLowerCase())) {
                        searchListTemps.add(mList.get(i));
                    }
                }
                // Removing and then reinserting at index 0 keeps both groups in their prior
                // relative order. Example: mList [A, B, C, D] with B and D matching becomes [B, D,
                // A, C]. Because mList itself is reordered, the next search starts from this new
                // order.
                mList.removeAll(searchListTemps);
                mList.addAll(0, searchListTemps);
                printStylePondAdapter.notifyDataSetChanged();
                // Only the ListView scrolls back to the top; the grid keeps its scroll position.
                lv.setSelection(0);

            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                // Leaving by back writes nothing, so ticks changed on this screen are not kept.
                this.finish();
                break;

            case R.id.title_sure:
                // Rebuilt on every press so repeated presses don't duplicate entries.
                lsitTemps.clear();

                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        lsitTemps.add(mList.get(i));
                    }

                }

                // With nothing ticked, the user is asked before an empty pool is saved.
                if (lsitTemps.size() == 0) {

                    // Here the dialog's cancel button carries the confirm label and its listener
                    // saves. The confirm button carries the cancel label and only closes the
                    // dialog, leaving the user on this screen.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("还未选择任何的箱包样式，确定保存？")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    // An empty list is stored as an empty JSON array, which
                                    // setListDatas later parses to an empty list and stops early.
                                    String jsonTemp = new Gson().toJson(lsitTemps);
                                    sp.putString("PRINTSTYLEMODLEBAGSLIST" + mUser.userid, jsonTemp);

                                    setResult(RESULT_OK);
                                    finish();

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                }
                            })
                            .show();
                } else {
                    // Stores the ticked styles as JSON under the per-user pool key that
                    // setListDatas reads back, then reports RESULT_OK to the caller before
                    // closing.
                    String jsonTemp = new Gson().toJson(lsitTemps);
                    sp.putString("PRINTSTYLEMODLEBAGSLIST" + mUser.userid, jsonTemp);

                    setResult(RESULT_OK);
                    finish();
                }
                break;


            case R.id.rl_pupop_type:
                // Popup option index 0 is the list view and index 1 is the grid view; sucess maps
                // these indexes directly.
                final List<String> listPupop = new ArrayList<>();
                listPupop.clear();
                listPupop.add("列表样式");
                listPupop.add("表格样式");
                SelectPicPopupWindow04 popupWindow = new SelectPicPopupWindow04(PrintStylePondActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {

                        // The label mirrors the chosen option's text.
                        tv_zhangHu_type.setText(listPupop.get(pupPosition).toString());
                        if (pupPosition == 0) {


                            // GONE rather than INVISIBLE, so the hidden view takes no layout
                            // space.
                            gv.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        } else if (pupPosition == 1) {

                            gv.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void failue() {
                    }

                });
                // Shows the popup at the bottom centre of the window that holds the tapped view.
                popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.lr_usePreview:
                showUsePreviewDialog();
                break;
        }
        // Runs after the switch for every click, including back, because calling finish does not
        // return from onClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds a new usage-preview dialog on each call. The local dialogHandle shadows the field, so
     * this dialog is never reused and the style preview dialog is left untouched.
     */
    public void showUsePreviewDialog() {
        final Dialog dialogHandle = new Dialog(this,
                R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_usepreview, null);
        // The no-title feature has to be requested before setContentView adds content, as Android
        // requires.
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // 获取当前Activity所在的窗体
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕控制宽高
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
        // Example: a display 1080 px wide gives a dialog 972 px wide; the height is left to the
        // dialog layout.
        lp.width = (int) (d.getWidth() * 0.90); // 宽度设置为屏幕宽度90%
        dialogHandle.getWindow().setAttributes(lp);
        dialogHandle.show();

        TextView tv = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses only a dialog that is still showing while the activity is not
                // finishing.
                if (dialogHandle != null && dialogHandle.isShowing()
                        && !PrintStylePondActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    // 预览
    @Override
    public void preview(PrintStyleModle mode) {

        // The dialog and its views are built only on the first call; later calls just swap the
        // image and show it again. For a 1080 by 1920 display it becomes 972 px wide and 1344 px
        // high.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_printstyle, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(view);
            // 获取当前Activity所在的窗体
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕控制宽高
            WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
            lp.height = (int) (d.getHeight() * 0.7);//高度设置为屏幕高度70%
            lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕宽度90%
            dialogHandle.getWindow().setAttributes(lp);
            // The image view is captured once with the dialog, and every later preview draws into
            // this same view.
            image = (PhotoView) view.findViewById(com.mj_library.R.id.image);
            image.enable();
            RelativeLayout rl_x = (RelativeLayout) view.findViewById(R.id.rl_x);
            rl_x.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialogHandle != null && dialogHandle.isShowing()
                            && !isFinishing()) {
                        dialogHandle.dismiss();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // mode.image is the drawable resource id stored in the catalogue entry.
        if (image != null) {
            // 加载本地图片
            image.setImageResource(mode.image);
        }
        // Shows the dialog only when it is not already showing and the activity is still alive, so
        // repeated taps don't show it twice.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes mList directly, which lines up because the adapter is built on mList
        // and the search reorders mList itself.
        PrintStyleModle temp = mList.get(position);

        // An unticked style is always ticked on tap.
        if (!temp.isSelect) {//没有选中的
            temp.isSelect = true;

        } else {

            // The current print style can't be unticked: the warning is shown and isSelect stays
            // true, so that style stays in the pool that gets saved.
            if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), temp.name)) {
                new SweetAlertDialog(PrintStylePondActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("此样式是打印样式里面本次要打印的，不能移出，如想移出请不要选此样式")
                        .setConfirmText("确定")
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();

            } else {

                // Any other ticked style is unticked.
                temp.isSelect = false;
            }

        }

        // Refreshes both views after every branch, including the warning branch where nothing
        // changed.
        printStylePondAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);

    }
}
