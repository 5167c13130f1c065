/*
 * Lets the user choose one print style and saves that choice under per-user keys in
 * SharedPreferencesHelper for later printing. onCreate fills the shared list mList according to
 * the billsType extra: 0 loads a locally stored label list, 1 loads a server template list for
 * module_flag, and 2 or 3 add one fixed entry (for 2, picked by printTag). A single MyAdapter
 * draws mList in both a ListView and a GridView. Each entry's isSelect flag is the only record of
 * the chosen row, so taps, search reordering, network callbacks and the confirm button all read
 * and write the same objects. Template XML fetched from the server is written into the tapped
 * entry itself, and that entry is what confirm serializes.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印样式设置
 *
 */
public class PrintStyleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TYPE_KEY = "TYPE_KEY";

    RelativeLayout rl_back;
    TextView title, title_sure,tv_zhangHu_type;
    RelativeLayout rl_pupop_type;
    TextView tv_packPond,tv_remoteStyle;
    EditText et_topSearch;
    ListView listView;
    GridView gv;
    MyAdapter mAdapter;
    SharedPreferencesHelper sp;
    /**
     * Single data source for both the list and the grid. Network callbacks, the search box and
     * onActivityResult all replace or reorder it in place, so every change must be followed by
     * mAdapter.notifyDataSetChanged() before the views match it.
     */
    List<PrintStyleModle> mList = new ArrayList<>();       // 数据
    /**
     * billsType decides how onCreate fills the list, which text columns rows show and what confirm
     * persists; printTag only matters when billsType is 2. Both read 0 when the intent carries no
     * such extra, so a missing billsType takes the local label path.
     */
    int billsType,printTag;
    /**
     * Read from the intent and appended to the preference key for billsType 1, so each module
     * keeps its own saved template; it is also sent as a request parameter by
     * printStyleActionGetStyles.
     */
    public String module_flag;
    /**
     * Preview dialog and its zoomable image view, built on the first preview tap and reused for
     * every later tap from any row.
     */
    Dialog dialogHandle;
    PhotoView image;

    /**
     * Reads the extras, then calls initView before anything else because sp and mAdapter are
     * created there and the switch below uses both. For billsType 0, 2 and 3 the list is filled
     * right here; for 1 it is filled later by a network callback, so the list starts out empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_printstyle);
        billsType = getIntent().getIntExtra("billsType",0);
        printTag  = getIntent().getIntExtra("printTag",0);
        module_flag = getIntent().getStringExtra("module_flag");
        initView();

        switch (billsType){
            case 0:
                // The stored list is parsed only when the preference holds something; a parse
                // result that is null or empty leaves mList empty, and the code below then falls
                // back to the built-in catalogue.
                if(!"".equals(sp.getString("PRINTSTYLEMODLEBAGSLIST"+mUser.userid))) {
                    // TypeToken gives Gson the generic List element type, so each element comes
                    // back as a PrintStyleModle rather than a map.
                    List<PrintStyleModle> listTemp = new Gson().fromJson(sp.getString("PRINTSTYLEMODLEBAGSLIST"+mUser.userid), new TypeToken<List<PrintStyleModle>>() {
                    }.getType());
                    if (listTemp != null && listTemp.size() != 0) {
                        mList.addAll(listTemp);
                    }
                }
                // Marks every entry whose name matches the saved style name as selected and clears
                // the flag on all others, so isSelect values stored in the JSON do not carry over.
                // isHave records whether any entry matched. Example: stored names [A, B] with
                // saved name B gives A=false, B=true, isHave=true.
                boolean isHave = false;
                for (int i =0;i<mList.size();i++){
                    if(StringUtil.isSame(mList.get(i).name,sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid)))
                    {
                        isHave = true;
                        mList.get(i).isSelect = true;
                    }
                    else {
                        mList.get(i).isSelect = false;
                    }
                }
                if(!isHave)
                {
                    // Fallback when the saved name is not in the stored list. The name is compared
                    // against a fixed catalogue of built-in styles; on a match, one entry with
                    // that name, a size description and a preview drawable is appended. Example:
                    // stored list [A] with saved name "7*5*1" ends as [A, 7*5*1]. A saved name
                    // outside the catalogue adds nothing, so no row is selected.
                    if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"6*4*1(动)"))
                    {
                        // The last argument true presets isSelect, because the matching loop above
                        // has already run and would not mark an entry appended after it.
                        mList.add(new PrintStyleModle("6*4*1(动)","大小6cm*4cm，单行1张。", R.mipmap.style69,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"6*5*1(动)"))
                    {
                        mList.add(new PrintStyleModle("6*5*1(动)","大小6cm*5cm，单行1张。", R.mipmap.style48,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"WXKT6*5*1"))
                    {
                        mList.add(new PrintStyleModle("WXKT6*5*1","大小6cm*5cm，单行1张。",R.mipmap.style101,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"WXKT6*5*1(简)"))
                    {
                        mList.add(new PrintStyleModle("WXKT6*5*1(简)","大小6cm*5cm，单行1张。",R.mipmap.style102,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"7*4*1(动)"))
                    {
                        mList.add(new PrintStyleModle("7*4*1(动)","大小7cm*4cm，单行1张。",R.mipmap.style44,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"7*5*1"))
                    {
                        mList.add(new PrintStyleModle("7*5*1","大小7cm*5cm，单行1张。",R.mipmap.style22,true));
                    } else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"7*5*1(新1动)"))
                    {
                        mList.add(new PrintStyleModle("7*5*1(新1动)","大小7cm*5cm，单行1张。",R.mipmap.style25,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"7*5*1(新2)(动)"))
                    {
                        mList.add(new PrintStyleModle("7*5*1(新2)(动)","大小7cm*5cm，单行1张。",R.mipmap.style42,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HT7*5*1"))
                    {
                        mList.add(new PrintStyleModle("HT7*5*1","大小7cm*5cm，单行1张。",R.mipmap.style33,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HBBBD7*5*1(动)"))
                    {
                        mList.add(new PrintStyleModle("HBBBD7*5*1(动)","大小7cm*5cm，单行1张。",R.mipmap.style76,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"JMS7*5*1"))
                    {
                        mList.add(new PrintStyleModle("JMS7*5*1","大小7cm*5cm，单行1张。",R.mipmap.style45,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"GZTY7*5*1"))
                    {
                        mList.add(new PrintStyleModle("GZTY7*5*1","大小7cm*5cm，单行1张。",R.mipmap.style88,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"ZDTG7*5*1"))
                    {
                        mList.add(new PrintStyleModle("ZDTG7*5*1","大小7cm*5cm，单行1张。",R.mipmap.style90,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HFSL7*10*1"))
                    {
                        mList.add(new PrintStyleModle("HFSL7*10*1","大小7cm*10cm，单行1张。",R.mipmap.style78,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"7.5*5*1(动)"))
                    {
                        mList.add(new PrintStyleModle("7.5*5*1(动)","大小7.5cm*5cm，单行1张。",R.mipmap.style32,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"7.5*5*1新1(动)"))
                    {
                        mList.add(new PrintStyleModle("7.5*5*1新1(动)","大小7.5cm*5cm，单行1张。",R.mipmap.style39,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HKBF7.5*6*1"))
                    {
                        mList.add(new PrintStyleModle("HKBF7.5*6*1","大小7.5cm*6cm，单行1张。",R.mipmap.style99,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XHLY7.5*6*1"))
                    {
                        mList.add(new PrintStyleModle("XHLY7.5*6*1","大小7.5cm*6cm，单行1张。",R.mipmap.style105,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"BJCSSD7.5*9*1"))
                    {
                        mList.add(new PrintStyleModle("BJCSSD7.5*9*1","大小7.5cm*9cm，单行1张。",R.mipmap.style74,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HJ7.5*5"))
                    {
                        mList.add(new PrintStyleModle("HJ7.5*5","大小7.5cm*5cm，单行1张。",R.mipmap.style47,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"RT7.4*9.9*1"))
                    {
                        mList.add(new PrintStyleModle("RT7.4*9.9*1","大小7.4cm*9.9cm，单行1张。",R.mipmap.style_wuliudan_ruitong,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"LS7*9*1"))
                    {
                        mList.add(new PrintStyleModle("LS7*9*1","大小7cm*9cm，单行1张。",R.mipmap.style31,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"GZHB7*9*1"))
                    {
                        mList.add(new PrintStyleModle("GZHB7*9*1","大小7cm*9cm，单行1张。",R.mipmap.style56,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HZ7*6*1"))
                    {
                        mList.add(new PrintStyleModle("HZ7*6*1","大小7cm*6cm，单行1张。",R.mipmap.style67,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*5*1(动)"))
                    {
                        // Only this entry and "8*6*1(动)" carry the extra QR-label wording in their
                        // descriptions; the other catalogue descriptions give just the size and
                        // the count per row.
                        mList.add(new PrintStyleModle("8*5*1(动)","二维码标签，大小8cm*5cm，单行1张。",R.mipmap.style2,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*5*1(精简版)(动)"))
                    {
                        mList.add(new PrintStyleModle("8*5*1(精简版)(动)","大小8cm*5cm，单行1张。",R.mipmap.style3,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"GZ8*5*1"))
                    {
                        mList.add(new PrintStyleModle("GZ8*5*1","大小8cm*5cm，单行1张。",R.mipmap.style37,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*5*1新1(动)"))
                    {
                        mList.add(new PrintStyleModle("8*5*1新1(动)","大小8cm*5cm，单行1张。",R.mipmap.style38,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XG8*5*1"))
                    {
                        mList.add(new PrintStyleModle("XG8*5*1","大小8cm*5cm，单行1张。",R.mipmap.style36,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*5*1(新1)(动)"))
                    {
                        mList.add(new PrintStyleModle("8*5*1(新1)(动)","大小8cm*5cm，单行1张。",R.mipmap.style11,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"ZJ8*5*1"))
                    {
                        mList.add(new PrintStyleModle("ZJ8*5*1","大小8cm*5cm，单行1张。",R.mipmap.style65,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"ZJ8*5*1(动)"))
                    {
                        mList.add(new PrintStyleModle("ZJ8*5*1(动)","大小8cm*5cm，单行1张。",R.mipmap.style72,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HF8*5*1(动)"))
                    {
                        mList.add(new PrintStyleModle("HF8*5*1(动)","大小8cm*5cm，单行1张。",R.mipmap.style70,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"TYT8*5*1(动)"))
                    {
                        mList.add(new PrintStyleModle("TYT8*5*1(动)","大小8cm*5cm，单行1张。",R.mipmap.style79,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"SNJY8*5*1"))
                    {
                        mList.add(new PrintStyleModle("SNJY8*5*1","大小8cm*5cm，单行1张。",R.mipmap.style104,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*6*1(动)"))
                    {
                        mList.add(new PrintStyleModle("8*6*1(动)","二维码标签，大小8cm*6cm，单行1张。",R.mipmap.style1,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*6*1(新1)"))
                    {
                        mList.add(new PrintStyleModle("8*6*1(新1)","大小8cm*6cm，单行1张。",R.mipmap.style6,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*6*1(新2)(动)"))
                    {
                        // Preview drawables are not unique per name: this entry reuses the image
                        // of "8*6*1(动)", so both previews show the same picture.
                        mList.add(new PrintStyleModle("8*6*1(新2)(动)","大小8cm*6cm，单行1张。",R.mipmap.style1,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*6*1(新3)"))
                    {
                        mList.add(new PrintStyleModle("8*6*1(新3)","大小8cm*6cm，单行1张。",R.mipmap.style19,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*6*1(新4)"))
                    {
                        mList.add(new PrintStyleModle("8*6*1(新4)","大小8cm*6cm，单行1张。",R.mipmap.style20,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"RB8*6*1(新5)(动)"))
                    {
                        mList.add(new PrintStyleModle("RB8*6*1(新5)(动)","大小8cm*6cm，单行1张。",R.mipmap.style28,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*6*1(新6)(动)"))
                    {
                        mList.add(new PrintStyleModle("8*6*1(新6)(动)","大小8cm*6cm，单行1张。",R.mipmap.style41,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"8*6*1(新7)(动)"))
                    {
                        mList.add(new PrintStyleModle("8*6*1(新7)(动)","大小8cm*6cm，单行1张。",R.mipmap.style58,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"LD8*6*1(新8)(动)"))
                    {
                        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)","大小8cm*6cm，单行1张。",R.mipmap.style75,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"LD8*6*1(新8)(动)(连锁)"))
                    {
                        // The LD variants share one preview image and differ only by name suffix;
                        // the name is what distinguishes them here and is the only value confirm
                        // stores for billsType 0.
                        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)(连锁)","大小8cm*6cm，单行1张。",R.mipmap.style75,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"LD8*6*1(新8)(动)(1)"))
                    {
                        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)(1)","大小8cm*6cm，单行1张。",R.mipmap.style75,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"LD8*6*1(新8)(动)(竖打)"))
                    {
                        mList.add(new PrintStyleModle("LD8*6*1(新8)(动)(竖打)","大小8cm*6cm，单行1张。",R.mipmap.style75,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"BYD8*6*1(动)"))
                    {
                        mList.add(new PrintStyleModle("BYD8*6*1(动)","大小8cm*6cm，单行1张。",R.mipmap.style71,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"SHXDT8*6*1(动)"))
                    {
                        mList.add(new PrintStyleModle("SHXDT8*6*1(动)","大小8cm*6cm，单行1张。",R.mipmap.style82,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XQD8*6*1"))
                    {
                        mList.add(new PrintStyleModle("XQD8*6*1","大小8cm*6cm，单行1张。",R.mipmap.style86,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"YFHC8*6*1"))
                    {
                        mList.add(new PrintStyleModle("YFHC8*6*1","大小8cm*6cm，单行1张。",R.mipmap.style106,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"ZWZP8*12*1"))
                    {
                        mList.add(new PrintStyleModle("ZWZP8*12*1","大小8cm*12cm，单行1张。",R.mipmap.style81,true));
                    } else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"ZWZP_XD8*12*1"))
                    {
                        mList.add(new PrintStyleModle("ZWZP_XD8*12*1","大小8cm*12cm，单行1张。",R.mipmap.style93,true));
                    } else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"ZWZP_XY8*12*1"))
                    {
                        mList.add(new PrintStyleModle("ZWZP_XY8*12*1","大小8cm*12cm，单行1张。",R.mipmap.style93,true));
                    }else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"CDJF8*10*1"))
                    {
                        mList.add(new PrintStyleModle("CDJF8*10*1","大小8cm*10cm，单行1张。",R.mipmap.style85,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"9*5*1(动)"))
                    {
                        mList.add(new PrintStyleModle("9*5*1(动)","大小9cm*5cm，单行1张。",R.mipmap.style9,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HX9*5.5*1直发/代发通用(备份)"))
                    {
                        mList.add(new PrintStyleModle("HX9*5.5*1直发/代发通用(备份)","大小9cm*5.5cm，单行1张。",R.mipmap.style94,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HX9*5.5*1直发(装箱明细)"))
                    {
                        mList.add(new PrintStyleModle("HX9*5.5*1直发(装箱明细)","大小9cm*5.5cm，单行1张。",R.mipmap.style95,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XHW-9*6*1"))
                    {
                        mList.add(new PrintStyleModle("XHW-9*6*1","大小9cm*6cm，单行1张。",R.mipmap.style29,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XHW-9*6*1(简1)(动)"))
                    {
                        mList.add(new PrintStyleModle("XHW-9*6*1(简1)(动)","大小9cm*6cm，单行1张。",R.mipmap.style30,true));
                    } else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XHW-9*6*1(简2)(动)"))
                    {
                        mList.add(new PrintStyleModle("XHW-9*6*1(简2)(动)","大小9cm*6cm，单行1张。",R.mipmap.style30,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"BJSY9*6*1(简)"))
                    {
                        mList.add(new PrintStyleModle("BJSY9*6*1(简)","大小9cm*6cm，单行1张。",R.mipmap.style63,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"BJSY9*6*1"))
                    {
                        mList.add(new PrintStyleModle("BJSY9*6*1","大小9cm*6cm，单行1张。",R.mipmap.style64,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*5*1(简)(动)"))
                    {
                        mList.add(new PrintStyleModle("10*5*1(简)(动)","大小10cm*5cm，单行1张。",R.mipmap.style24,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*5*1(新1)(动)"))
                    {
                        mList.add(new PrintStyleModle("10*5*1(新1)(动)","大小10cm*5cm，单行1张。",R.mipmap.style25,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HD10*6*1"))
                    {
                        mList.add(new PrintStyleModle("HD10*6*1","大小10cm*6cm，单行1张。",R.mipmap.style54,true));
                    } else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"JXLJ10*6*1"))
                    {
                        mList.add(new PrintStyleModle("JXLJ10*6*1","大小10cm*6cm，单行1张。",R.mipmap.style80,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"WK10*6*1"))
                    {
                        mList.add(new PrintStyleModle("WK10*6*1","大小10cm*6cm，单行1张。",R.mipmap.style87,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(完整)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(完整)","大小10cm*8cm，单行1张。",R.mipmap.style4,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"SYRW10*8*1(完整)"))
                    {
                        mList.add(new PrintStyleModle("SYRW10*8*1(完整)","大小10cm*8cm，单行1张。",R.mipmap.style51,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(简化)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(简化)","大小10cm*8cm，单行1张。",R.mipmap.style5,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新1)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新1)","大小10cm*8cm，单行1张。",R.mipmap.style7,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新2)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新2)","大小10cm*8cm，单行1张。",R.mipmap.style8,true));
                    }else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新2)(JL)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新2)(JL)","大小10cm*8cm，单行1张。",R.mipmap.style8,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新3)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新3)","大小10cm*8cm，单行1张。",R.mipmap.style12,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新4)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新4)","大小10cm*8cm，单行1张。",R.mipmap.style13,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新5)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新5)","大小10cm*8cm，单行1张。",R.mipmap.style15,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新6)(动)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新6)(动)","大小10cm*8cm，单行1张。",R.mipmap.style18,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新7)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新7)","大小10cm*8cm，单行1张。",R.mipmap.style19,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新8)(动)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新8)(动)","大小10cm*8cm，单行1张。",R.mipmap.style21,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新9)(动)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新9)(动)","大小10cm*8cm，单行1张。",R.mipmap.style23,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新10)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新10)","大小10cm*8cm，单行1张。",R.mipmap.style8,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新11)(动)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新11)(动)","大小10cm*8cm，单行1张。",R.mipmap.style4,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*8*1(新12)"))
                    {
                        mList.add(new PrintStyleModle("10*8*1(新12)","大小10cm*8cm，单行1张。",R.mipmap.style26,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"YPT10*8*1"))
                    {
                        mList.add(new PrintStyleModle("YPT10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style50,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"KMBG10*8*1"))
                    {
                        mList.add(new PrintStyleModle("KMBG10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style52,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HFRS10*8*1"))
                    {
                        mList.add(new PrintStyleModle("HFRS10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style59,true));
                    }else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XBH10*8*1"))
                    {
                        mList.add(new PrintStyleModle("XBH10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style60,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XBH10*8*1(新)"))
                    {
                        mList.add(new PrintStyleModle("XBH10*8*1(新)","大小10cm*8cm，单行1张。",R.mipmap.style60,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"CX10*8*1"))
                    {
                        mList.add(new PrintStyleModle("CX10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style60,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"NJSHZ10*8*1"))
                    {
                        mList.add(new PrintStyleModle("NJSHZ10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style83,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"WK10*8*1"))
                    {
                        mList.add(new PrintStyleModle("WK10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style87,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HGC10*8*1"))
                    {
                        mList.add(new PrintStyleModle("HGC10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style87,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"SWJ10*8*1"))
                    {
                        mList.add(new PrintStyleModle("SWJ10*8*1","大小10cm*8cm，单行1张。",R.mipmap.style16,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HZDN10*13*1"))
                    {
                        // As with every catalogue entry, the displayed size comes only from this
                        // description string; the saved name is matched exactly and never parsed.
                        mList.add(new PrintStyleModle("HZDN10*13*1","大小10cm*8cm，单行1张。",R.mipmap.style84,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"JNSS10*7*1"))
                    {
                        mList.add(new PrintStyleModle("JNSS10*7*1","大小10cm*7cm，单行1张。",R.mipmap.style62,true));
                    }else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"RMQP10*7*1"))
                    {
                        mList.add(new PrintStyleModle("RMQP10*7*1","大小10cm*7cm，单行1张。",R.mipmap.style92,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"RZL_PK_10*7*1"))
                    {
                        mList.add(new PrintStyleModle("RZL_PK_10*7*1","大小10cm*7cm，单行1张。",R.mipmap.style107,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"RZL_FT_10*7*1"))
                    {
                        mList.add(new PrintStyleModle("RZL_FT_10*7*1","大小10cm*7cm，单行1张。",R.mipmap.style108,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HL10*7*1"))
                    {
                        mList.add(new PrintStyleModle("HL10*7*1","大小10cm*7cm，单行1张。",R.mipmap.style14,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HL10*7*1(新)"))
                    {
                        mList.add(new PrintStyleModle("HL10*7*1(新)","大小10cm*7cm，单行1张。",R.mipmap.style14,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HL10*7*1(精简)(动)"))
                    {
                        mList.add(new PrintStyleModle("HL10*7*1(精简)(动)","大小10cm*7cm，单行1张。",R.mipmap.style16,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*7*1(新1)"))
                    {
                        mList.add(new PrintStyleModle("10*7*1(新1)","大小10cm*7cm，单行1张。",R.mipmap.style17,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"10*7*1(新2)"))
                    {
                        mList.add(new PrintStyleModle("10*7*1(新2)","大小10cm*7cm，单行1张。",R.mipmap.style34,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"AY10*7*1"))
                    {
                        mList.add(new PrintStyleModle("AY10*7*1","大小10cm*7cm，单行1张。",R.mipmap.style46,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"JDL10*7*1"))
                    {
                        mList.add(new PrintStyleModle("JDL10*7*1","大小10cm*7cm，单行1张。",R.mipmap.style49,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"WH10*10*1"))
                    {
                        mList.add(new PrintStyleModle("WH10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style27,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"MCPWH10*10*1"))
                    {
                        mList.add(new PrintStyleModle("MCPWH10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style98,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HBWH10*10*1"))
                    {
                        mList.add(new PrintStyleModle("HBWH10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style61,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"DC10*10*1"))
                    {
                        mList.add(new PrintStyleModle("DC10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style35,true));
                    } else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"RM10*10*1"))
                    {
                        mList.add(new PrintStyleModle("RM10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style40,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"MG10*10*1"))
                    {
                        mList.add(new PrintStyleModle("MG10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style68,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"ZZQT10*10*1"))
                    {
                        mList.add(new PrintStyleModle("ZZQT10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style68,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"RM_SJZ_10*10*1"))
                    {
                        mList.add(new PrintStyleModle("RM_SJZ_10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style40,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"YP10*10*1"))
                    {
                        mList.add(new PrintStyleModle("YP10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style43,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HT10*10*1"))
                    {
                        mList.add(new PrintStyleModle("HT10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style53,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XHLY10*10*1"))
                    {
                        mList.add(new PrintStyleModle("XHLY10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style57,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"KMCR10x10"))
                    {
                        mList.add(new PrintStyleModle("KMCR10x10","大小10cm*10cm，单行1张。",R.mipmap.style55,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"BJSH10*10*1"))
                    {
                        mList.add(new PrintStyleModle("BJSH10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style73,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"BJSH10*10*1(大通)"))
                    {
                        mList.add(new PrintStyleModle("BJSH10*10*1(大通)","大小10cm*10cm，单行1张。",R.mipmap.style77,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HEBLD10*10*1"))
                    {
                        mList.add(new PrintStyleModle("HEBLD10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style91,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"HEBLD10*10*1(新)"))
                    {
                        mList.add(new PrintStyleModle("HEBLD10*10*1(新)","大小10cm*10cm，单行1张。",R.mipmap.style91,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"JHZC10*10*1"))
                    {
                        mList.add(new PrintStyleModle("JHZC10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style96,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"JHZC10*10*1(新)"))
                    {
                        mList.add(new PrintStyleModle("JHZC10*10*1(新)","大小10cm*10cm，单行1张。",R.mipmap.style109,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"XTS10*10*1"))
                    {
                        mList.add(new PrintStyleModle("XTS10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style97,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"JMS10*10*1"))
                    {
                        mList.add(new PrintStyleModle("JMS10*10*1","大小10cm*10cm，单行1张。",R.mipmap.style100,true));
                    }
                    else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),"15*10*1(新1_竖打)"))
                    {
                        // Last catalogue case. A saved name that matches no branch leaves
                        // billsType 0 with no selected row, so confirm shows the "nothing
                        // selected" toast until the user taps a row.
                        mList.add(new PrintStyleModle("15*10*1(新1_竖打)","大小15cm*10cm，单行1张。",R.mipmap.style7,true));
                    }

                }
                break;
            case 1:
                // Restores the style confirmed earlier for this module and user. The parsed object
                // is only used by the list callback to reselect the matching server entry and to
                // carry over its saved XML; if nothing usable was saved it may be null, which the
                // callback checks before comparing ids.
                PrintStyleModle card99 = new Gson().fromJson(sp.getString("PRINTSTYLEMODLE"+module_flag+mUser.userid), new TypeToken<PrintStyleModle>() {
                }.getType());
                if(StringUtil.isSame(module_flag,"10")||StringUtil.isSame(module_flag,"11"))
                {
                    // The request is asynchronous; until its callback runs, mList stays empty and
                    // the adapter shows no rows.
                    platformConfigActionGetSystemPrintStringStyles(card99);
                }
                else {
                    platformConfigActionGetSystemPrintStringStyles(card99);
                }
                break;
            case 2:
                // Document printing offers exactly one entry, chosen by printTag. Its isSelect
                // starts false and is set by the check after the switch. Example: printTag 5 adds
                // a single 8 cm entry, which becomes index 0 and is then selected.
                if(printTag==3)
                {
                    mList.add(new PrintStyleModle("8", "单据打印，宽度8cm，高度根据内定内容扩展。", R.mipmap.style_danju_chucang, false));
                }
                else if(printTag==2)
                {
                    mList.add(new PrintStyleModle("8", "单据打印，宽度8cm，高度根据内定内容扩展。", R.mipmap.style_danju_shoutuiche, false));
                }
                else if(printTag==4){
                    // With printTag 4 the entry depends on the tenant id. A tenant matching none
                    // of the three ids adds nothing, so the list stays empty and confirm shows the
                    // toast.
                    if(StringUtil.isSame(mUser.rentid,"42136")){
                        mList.add(new PrintStyleModle("7.4*9.9", "单据打印，宽度7.4cm，高度9.9cm。", R.mipmap.style_wuliudan_ruitong, false));
                    }else if(StringUtil.isSame(mUser.rentid,"36208")){
                        mList.add(new PrintStyleModle("7.5*5", "单据打印，宽度7.5cm，高度5cm。", R.mipmap.style_wuliudan_feiyingda, false));
                    }else if(StringUtil.isSame(mUser.rentid,"42435")){
                        // This entry passes 0 instead of a drawable id as its preview image.
                        mList.add(new PrintStyleModle("8*6", "单据打印，宽度8cm，高度6cm。",0, false));
                    }
                }else if(printTag==5){
                    mList.add(new PrintStyleModle("8", "单据打印，宽度8cm，高度根据内定内容扩展。", R.mipmap.style_danju_shouhuodan, false));
                }else {
                    mList.add(new PrintStyleModle("8", "单据打印，宽度8cm，高度根据内定内容扩展。", R.mipmap.style_danju, false));
                }
                break;
            case 3:
                // billsType 3 likewise offers one fixed entry, 8 cm wide with height following
                // content.
                mList.add(new PrintStyleModle("8", "箱包配件明细打印，宽度8cm，高度根据内定内容扩展。", R.mipmap.style_danju1, false));
                break;
        }

        // Preselects the first entry for every type except 0 and 1, so a single fixed entry can be
        // confirmed without a tap. Type 0 set its flags above, and type 1 selects in its callback.
        // The size check covers the empty case, such as printTag 4 with an unmatched tenant.
        if (billsType != 1&&billsType != 0&&mList.size()>0) {   //出入库单据打印
            mList.get(0).isSelect = true;
        }
        // Needed because the adapter was attached in initView, before mList was filled.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Last text typed in the search box. The adapter also reads it to highlight the matching part
     * of each name. It stays null until the first edit.
     */
    String keyStr;

    /**
     * Binds views and listeners and creates sp and the shared adapter; onCreate must call it
     * before it reads preferences or notifies the adapter.
     */
    public void initView() {
        sp = new SharedPreferencesHelper(this);
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        title = (TextView) findViewById(R.id.title);
        title.setText("打印样式设置");
        title_sure = (TextView) findViewById(R.id.title_sure);
        rl_pupop_type = (RelativeLayout) findViewById(R.id.rl_pupop_type);
        tv_zhangHu_type = (TextView) findViewById(R.id.tv_zhangHu_type);
        tv_packPond = (TextView) findViewById(R.id.tv_packPond);
        tv_remoteStyle = (TextView) findViewById(R.id.tv_remoteStyle);
        et_topSearch = (EditText) findViewById(R.id.et_topSearch);
        listView = (ListView) findViewById(R.id.listView);
        et_topSearch.setHint("支持名称模糊查找");
        gv = (GridView) findViewById(R.id.gv);
        rl_back.setOnClickListener(this);
        title_sure.setOnClickListener(this);
        rl_pupop_type.setOnClickListener(this);
        tv_packPond.setOnClickListener(this);
        tv_remoteStyle.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        gv.setOnItemClickListener(this);
        // One adapter instance serves both views, so one notifyDataSetChanged refreshes whichever
        // is visible. Only one of them is shown at a time, switched through the layout popup.
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
        gv.setAdapter(mAdapter);
        // Search reorders rather than filters: matching rows move to the top and rows that do not
        // match stay in the list below them.
        et_topSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyStr = s.toString();
                // The buffer is a field reused across edits, so it is cleared first to drop the
                // previous key's matches.
                searchListTemps.clear();
                for (int i = 0; i < mList.size(); i++) {
                    // For server templates (billsType 1) the searched text is remarks, which the
                    // list callback fills from stylename; the other types search name. Both sides
                    // are lowercased, so typing "wk" finds "WK10*6*1".
                    String name = "";
                    if(billsType==1) name = mList.get(i).remarks;
                    else  name = mList.get(i).name;
                    //忽略大小写匹配
                    if (StringUtil.isContain(name.toLowerCase(), keyStr.toLowerCase())) {
                        searchListTemps.add(mList.get(i));
                    }
                }
                //都需要先删除掉然后添加
                mList.removeAll(searchListTemps);
                // Matches were removed and are reinserted at index 0 in their original relative
                // order; non-matches keep their order after them. Example: with [A, B, C] and only
                // C matching, the list becomes [C, A, B]. isSelect travels with each object, so
                // the chosen row stays chosen.
                mList.addAll(0, searchListTemps);
                mAdapter.notifyDataSetChanged();
                // Scrolls the list view back to its first row so the moved matches are visible.
                listView.setSelection(0);
            }
        });

        // Only billsType 0 gets the list/grid switch and the packaging-template button, and the
        // remote-style button is hidden for it. For other types only the switch row is hidden
        // here, so the two buttons keep the visibility set by the layout.
        if (billsType == 0) {
            rl_pupop_type.setVisibility(View.VISIBLE);
            tv_packPond.setVisibility(View.VISIBLE);   //包装模板
            tv_remoteStyle.setVisibility(View.GONE);
        }else {
            rl_pupop_type.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the title bar and button clicks. The click-tracking call at the end runs after
     * whichever branch was taken, including after finish().
     */
    @Override
    public void onClick(View v) {
        // Only the two branches that open another screen assign intent.
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                // Confirm persists the first entry with isSelect and then stops looking. More than
                // one flag can be set only when duplicate names match the saved name in onCreate
                // or onActivityResult, and then the earliest one wins.
                boolean select = false;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        select = true;
                        // For server templates the whole entry, including whatever xmlData it
                        // holds at this moment, is saved as JSON under the module-and-user key
                        // that onCreate reads back. Tapping a row starts the XML request that
                        // fills xmlData on this same object.
                        if (billsType == 1) {
                            if(StringUtil.isSame(module_flag,"10")||StringUtil.isSame(module_flag,"11"))
                            {
                                String cardInfo = new Gson().toJson(mList.get(i));
                                sp.putString("PRINTSTYLEMODLE" + module_flag + mUser.userid, cardInfo);
                                finish();
                            }
                            else {
                                String cardInfo = new Gson().toJson(mList.get(i));
                                sp.putString("PRINTSTYLEMODLE" + module_flag + mUser.userid, cardInfo);
                                finish();
                            }
                        } else if (billsType == 0) {
                            // Packaging labels store only the style name; onCreate and
                            // onActivityResult find the selected row again by comparing names with
                            // it.
                            sp.putString("PRINTSTYLEMODLEBAGS" + mUser.userid, mList.get(i).name);
                            finish();
                        }
                        else {
                            // Document and accessory types persist nothing here; confirming only
                            // closes the screen.
                            finish();
                        }
                        // finish() only schedules the close, so this line still runs for every
                        // type. It clears the package data that onActivityResult stores for
                        // request 102, so a confirmed style and a chosen remote package overwrite
                        // each other and the later action wins.
                        sp.putString("PRINTPACKDATA" + mUser.userid, "");
                        break;
                    }
                }
                // Reached when no entry is selected, for example when the list is empty after a
                // failed request or an unmatched saved name.
                if (!select) ToastUtil.showToast("还未选择任何的样式！");
                break;
            // Offers two layouts: position 0 shows the ListView and 1 shows the GridView. The
            // chosen label is copied into tv_zhangHu_type.
            case R.id.rl_pupop_type:
                final List<String> listPupop = new ArrayList<>();
                listPupop.clear();
                listPupop.add("列表样式");
                listPupop.add("表格样式");
                new SelectPicPopupWindow04(PrintStyleActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        tv_zhangHu_type.setText(listPupop.get(position).toString());
                        switch (position) {
                            case 0:
                                gv.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                gv.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void failue() {
                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Both screens are started for a result, handled by request codes 101 and 102 in
            // onActivityResult.
            case R.id.tv_packPond:
                intent  = new Intent(this, PrintStylePondActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_remoteStyle:
                intent  = new Intent(this, PackageRemoteStyleActivity.class);
                startActivityForResult(intent, 102);
                break;
        }
        // Leaves out the two intents already launched for a result above, so those screens are not
        // started a second time.
        if(intent!=null&&v.getId()!=R.id.tv_packPond&&v.getId()!=R.id.tv_remoteStyle)
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Keeps a single selection: the tapped position becomes the only selected entry. position
     * indexes mList directly, which works in both views because the same adapter and list back
     * them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(i).isSelect = true;
                // For server templates each tap fetches that template's XML into the tapped
                // object. The exception is position 0 for tenant "93290", where the list callback
                // places a locally built sample entry whose id was set locally.
                if(billsType==1&&(position!=0||(!StringUtil.isSame(mUser.rentid,"93290"))))
                getXmlPlatformConfigActiongetSystemPrintStyleByStyleId(mList.get(i));
            } else {
                mList.get(i).isSelect = false;
            }
        }
        // Redraws so the tick icon moves to the tapped row.
        mAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Reusable buffer for the search matches, filled and emptied in afterTextChanged.
     */
    List<PrintStyleModle> searchListTemps = new ArrayList<>();


    //远程获取打印模板列表
    private void printStyleActionGetStyles(PrintStyleModle printStyleModle) {
        // Shows the loading dialog; each of the callback's two outcomes dismisses it first.
        showLoadDialog();
        // The action name and tenant id go into Paramats, and module_flag limits the result to one
        // module's templates.
        Paramats paramats = new Paramats("PrintAction.GetStyles", mUser.rentid);
        paramats.setParameter("module_flag", module_flag); // 模板标示
        new ApiCaller2(new PrintStyleActionGetStyles(this, printStyleModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Callback for the template list request. It keeps the previously saved entry so that entry
     * can be reselected by id.
     */
    private class PrintStyleActionGetStyles extends DefaultHttpCallback {
        PrintStyleModle printStyleModle;

        public PrintStyleActionGetStyles(Context context, PrintStyleModle printStyleModle) {
            super(context);
            this.printStyleModle = printStyleModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The template array is read from the "data" field and replaces the whole list.
            List<PrintStyleModle> msgCardList = returnValue.getPersons("data", PrintStyleModle.class);
            mList.clear();
            mList.addAll(msgCardList);
            if (mList != null && mList.size() != 0) {
                for (int i = 0; i < mList.size(); i++) {
                    // Selects the entry with the saved id and returns early; if no id matches,
                    // control falls through and the first entry is selected. Example: saved id
                    // "12" with returned ids [5, 12] selects index 1, while saved id "40" selects
                    // index 0.
                    if (printStyleModle != null) {
                        if (StringUtil.isSame(printStyleModle.id, mList.get(i).id)) {
                            mList.get(i).isSelect = true;
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                mList.get(0).isSelect = true;
                mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Shows the server's message if there is one, otherwise the generic error text. It then
         * empties the list so entries from an earlier load cannot be confirmed.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(PrintStyleActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PrintStyleActivity.this, getString(R.string.server_error));
            }
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }


    //远程获取打印模板(明细)
    private void printStyleActionGetStyleDetail(PrintStyleModle printStyleModle) {
        // Requests the stored XML of one template, identified by its id.
        showLoadDialog();
        Paramats paramats = new Paramats("PrintAction.GetStyleDetail", mUser.rentid);
        paramats.setParameter("id", printStyleModle.id);
        new ApiCaller2(new PrintStyleActionGetStyleDetail(this, printStyleModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Callback for the detail request. It holds the entry whose XML is being fetched.
     */
    private class PrintStyleActionGetStyleDetail extends DefaultHttpCallback {
        PrintStyleModle printStyleModle;

        public PrintStyleActionGetStyleDetail(Context context, PrintStyleModle printStyleModle) {
            super(context);
            this.printStyleModle = printStyleModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The XML is read from the "data" field; an empty value counts as failure and the
            // activity stays open.
            String xmlData = returnValue.getDataFieldValue("data");
            // On success the XML is attached, the whole entry is saved under the same key confirm
            // uses, and the screen closes without a separate confirm.
            if (!StringUtil.isEmpty(xmlData)) {
                printStyleModle.xmlData = xmlData;
                String cardInfo = new Gson().toJson(printStyleModle);
                sp.putString("PRINTSTYLEMODLE" + module_flag + mUser.userid, cardInfo);
                finish();
            } else {
                ToastUtil.showToast(PrintStyleActivity.this, "模板保存失败,请重试！");
            }
        }

        /**
         * A failure only shows a toast; the list and the entry are left as they were.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(PrintStyleActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PrintStyleActivity.this, getString(R.string.server_error));
            }
        }
    }

    //远程获取打印模板名称列表
    private void platformConfigActionGetSystemPrintStringStyles(PrintStyleModle printStyleModle) {
        // Template names for billsType 1 come from the fixed app-service endpoint rather than the
        // ERP address, and only the tenant id is sent.
        showLoadDialog();
        Paramats paramats = new Paramats("PlatformConfigAction.getSystemPrintStyleName", mUser.rentid);
        new ApiCaller2(new PlatformConfigActionGetSystemPrintStringStyles(this, printStyleModle)).entrace("https://dc.appservice.example/appservice.asmx/", paramats, this, false);
    }


    /**
     * Callback that rebuilds mList from the returned "table" rows and then restores the selection.
     */
    private class PlatformConfigActionGetSystemPrintStringStyles extends DefaultHttpCallback {
        PrintStyleModle printStyleModle;

        public PlatformConfigActionGetSystemPrintStringStyles(Context context, PrintStyleModle printStyleModle) {
            super(context);
            this.printStyleModle = printStyleModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Each row carries groupname and stylename; further down they are copied into name and
            // remarks, the two fields the adapter shows.
            List<PrintStyleModle> msgCardList = returnValue.getPersons("table", PrintStyleModle.class);
           // For tenant "29984" only rows whose stylename contains "SJZHL" are kept. The filtered
           // rows are copied back into the same list object that is used below.
           if(StringUtil.isSame(mUser.rentid,"29984")){
               List<PrintStyleModle> listModle = new ArrayList<>();
               for(int i =0;i<msgCardList.size();i++){
                   if(StringUtil.isContain(msgCardList.get(i).stylename,"SJZHL")){
                       listModle.add(msgCardList.get(i));
                   }
               }
               msgCardList.clear();
               msgCardList.addAll(listModle);
           }
            // For tenant "93290" two locally built sample entries with negative ids are put in
            // front. Each is inserted at index 0, so siObj02 ends up first and siObj01 second.
            if(StringUtil.isSame(mUser.rentid,"93290")){
                PrintStyleModle siObj01 = new PrintStyleModle();
                siObj01.id = "-999999";
                siObj01.name = "配件";
                siObj01.remarks = "示例7*9(竖排)";
                msgCardList.add(0,siObj01);
                PrintStyleModle siObj02 = new PrintStyleModle();
                siObj02.id = "-888888";
                siObj02.name = "配件";
                siObj02.remarks = "示例7*9(横排)";
                msgCardList.add(0,siObj02);
            }
            // mList is replaced, not merged, so nothing from an earlier load remains.
            mList.clear();
            mList.addAll(msgCardList);
            if (mList != null && mList.size() != 0) {
                for (int i = 0; i < mList.size(); i++) {
                    // The two sample entries already have name and remarks, so for tenant "93290"
                    // the copy skips indices 0 and 1. Every other row takes its display text from
                    // groupname and stylename.
                    if(StringUtil.isSame(mUser.rentid,"93290")){
                        if(i == 0||i==1){

                        }else {
                            mList.get(i).name = mList.get(i).groupname;
                            mList.get(i).remarks = mList.get(i).stylename;
                        }
                    }else {
                        mList.get(i).name = mList.get(i).groupname;
                        mList.get(i).remarks = mList.get(i).stylename;
                    }

                }
            }
            // Reselects the previously confirmed style by id, carrying over its saved template,
            // and leaves the callback at the first match. Without a match the first entry is
            // selected and its template fetched as a tap would, so a non-empty list always offers
            // a choice to confirm.
            if (mList != null && mList.size() != 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if (printStyleModle != null) {
                        if (StringUtil.isSame(printStyleModle.id, mList.get(i).id)) {
                            mList.get(i).isSelect = true;
                            // Example: saved id "7" with returned ids [3, 7, 9] selects index 1.
                            // If that entry came back without xmlData, the XML saved earlier is
                            // reused, so confirming without a new tap keeps the template.
                            if (StringUtil.isEmpty(mList.get(i).xmlData)) mList.get(i).xmlData = printStyleModle.xmlData;
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                mList.get(0).isSelect = true;
                // For tenant "93290" index 0 is a local sample entry, so no XML is requested for
                // it.
                if (!StringUtil.isSame(mUser.rentid, "93290")) getXmlPlatformConfigActiongetSystemPrintStyleByStyleId(mList.get(0));
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(PrintStyleActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PrintStyleActivity.this, getString(R.string.server_error));
            }
            // As with the other list request, a failure leaves the list empty, so confirm shows
            // the "nothing selected" toast.
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    //远程获取打印模板xml
    private void getXmlPlatformConfigActiongetSystemPrintStyleByStyleId(PrintStyleModle printStyleModle) {
        // Requests the XML body of one template by id from the app-service endpoint.
        showLoadDialog();
        Paramats paramats = new Paramats("PlatformConfigAction.getSystemPrintStyleByStyleId", mUser.rentid);
        paramats.setParameter("id", printStyleModle.id);
        new ApiCaller2(new GetXmlPlatformConfigActiongetSystemPrintStyleByStyleId(this, printStyleModle)).entrace("https://dc.appservice.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Callback that writes the fetched XML into the very object passed in, which is the mList
     * entry that was tapped or preselected. Nothing is saved until confirm.
     */
    private class GetXmlPlatformConfigActiongetSystemPrintStyleByStyleId extends DefaultHttpCallback {
        PrintStyleModle printStyleModle;

        public GetXmlPlatformConfigActiongetSystemPrintStyleByStyleId(Context context, PrintStyleModle printStyleModle) {
            super(context);
            this.printStyleModle = printStyleModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Only the first row of "table" is used, and its style_contrent becomes xmlData. A
                // null response, an empty table or a null row leaves xmlData unchanged.
                List<PrintStyleModle> printStyleModles = returnValue.getPersons("table", PrintStyleModle.class);
                if (printStyleModles != null && printStyleModles.size() != 0) {
                    PrintStyleModle printStyleModleTemp = printStyleModles.get(0);
                    if (printStyleModleTemp != null) {
                        printStyleModle.xmlData = printStyleModleTemp.style_contrent;
                    }
                }
            }
        }

        /**
         * A failed fetch keeps the row selected with its previous xmlData and only shows a toast.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(PrintStyleActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PrintStyleActivity.this, getString(R.string.server_error));
            }
        }
    }



    /**
     * Adapter over mList, shared by the list and the grid. getCount follows the current size of
     * mList, so it must be notified after every change to the list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * Rows are read from mList by position inside this class, not through getItem.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or recycles a row and binds the entry at position. Because views are recycled,
         * text, visibilities and the preview listener are set on each call rather than only when
         * the view is created.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The ViewHolder is stored in the row's tag, so findViewById runs only once for each
            // created row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PrintStyleActivity.this).inflate(R.layout.item_u_printstyle, null);
                holder.image = (ImageView) convertView.findViewById(com.mj_library.R.id.image);
                holder.ck = (ImageView) convertView.findViewById(R.id.ck);
                holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
                holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
                holder.tv_yulan = (TextView) convertView.findViewById(R.id.tv_yulan);
                holder.v_line1 = convertView.findViewById(R.id.v_line1);
                holder.v_line2 = convertView.findViewById(R.id.v_line2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PrintStyleModle model = mList.get(position);
            holder.tv_name.setText(model.name);
            // Columns per type: packaging labels hide the description and show the preview link;
            // server templates show the description (stylename) and hide the preview; the fixed
            // document and accessory types show both.
            if (billsType == 0) {
                holder.tv_info.setVisibility(View.GONE);
                holder.tv_yulan.setVisibility(View.VISIBLE);
            } else {
                holder.tv_info.setVisibility(View.VISIBLE);
                if (billsType == 1) holder.tv_yulan.setVisibility(View.GONE);
                else holder.tv_yulan.setVisibility(View.VISIBLE);
            }
            holder.tv_info.setText(model.remarks);
            // The tick icon shows only on rows whose isSelect is set.
            if (model.isSelect) holder.ck.setVisibility(View.VISIBLE);
            else holder.ck.setVisibility(View.GONE);
            // Divider lines appear only in grid mode. The check reads gv's visibility when the row
            // is bound.
            if (gv.getVisibility() == View.VISIBLE){
                holder.v_line1.setVisibility(View.VISIBLE);
                holder.v_line2.setVisibility(View.VISIBLE);
            }
            else {
                holder.v_line1.setVisibility(View.GONE);
                holder.v_line2.setVisibility(View.GONE);
            }
            // Highlights the first match of the search key inside the name: the whole name is
            // colored black, then the match is colored color_A_1. Rows that do not match get plain
            // text, which removes any span left from a recycled view.
            if (!StringUtil.isEmpty(keyStr)) {
                if (StringUtil.isContain(model.name.toLowerCase(), keyStr.toLowerCase())) {
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.tv_name.getText().toString());
                    ForegroundColorSpan avOneColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_black));
                    ForegroundColorSpan avtColorSpan = new ForegroundColorSpan(getResources().getColor(com.mj_library.R.color.color_A_1));
                    // Example: name "HL10*7*1" with key "10*7" gives start 2, so characters 2 to 5
                    // take the highlight color.
                    int start = model.name.toLowerCase().indexOf(keyStr.toLowerCase());
                    style.setSpan(avOneColorSpan, 0, model.name.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(avtColorSpan, start, start + keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.tv_name.setText(style);
                } else {
                    holder.tv_name.setText(model.name);
                }
            }else {
                holder.tv_name.setText(model.name);
            }

            // The listener is set again on each bind so it uses this call's position, not the
            // position of the row the view was recycled from.
            holder.tv_yulan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获得样例图片
                    if (dialogHandle == null) {
                        // Built once and reused; later taps only change the image.
                        dialogHandle = new Dialog(PrintStyleActivity.this, R.style.Theme_Transparent); // 创建自定义样式dialog
                        View view = LayoutInflater.from(PrintStyleActivity.this).inflate(R.layout.dialog_u_printstyle, null);
                        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogHandle.setContentView(view);
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
                        // Sized from the display: 70% of its height and 90% of its width. Example:
                        // a 1080x1920 display gives a 972x1344 dialog.
                        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7
                        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
                        dialogHandle.getWindow().setAttributes(p);
                        image = view.findViewById(com.mj_library.R.id.image);
                        image.enable();
                        RelativeLayout rl_x = (RelativeLayout) view.findViewById(R.id.rl_x);
                        rl_x.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses only while the dialog is showing and the activity is
                                // not finishing.
                                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                                    dialogHandle.dismiss();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    // Loads the preview drawable of the row whose button was tapped. The dialog is
                    // shared, so this replaces the previous row's picture.
                    image.setImageResource(mList.get(position).image);
                    // Skips showing when the dialog is already visible or the activity is closing.
                    if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing())
                        dialogHandle.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    /**
     * Child views of one row, kept in the row's tag by getView.
     */
    class ViewHolder {
        ImageView image, ck;
        TextView tv_name, tv_info, tv_yulan;
        View v_line1,v_line2;
    }

    /**
     * Handles the packaging-template screen (101) and the remote-style screen (102). Other request
     * codes and results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the stored packaging list, since the other screen may have changed it, and
        // reselects by saved name the same way onCreate does. Unlike onCreate there is no built-in
        // catalogue fallback, so a saved name missing from the new list leaves no row selected.
        if(requestCode == 101&&resultCode == RESULT_OK) //刷新包装列表
        {
            // Cleared first so the reload replaces the list instead of appending to it.
            mList.clear();
            if(!"".equals(sp.getString("PRINTSTYLEMODLEBAGSLIST"+mUser.userid))) {
                List<PrintStyleModle> listTemp = new Gson().fromJson(sp.getString("PRINTSTYLEMODLEBAGSLIST"+mUser.userid), new TypeToken<List<PrintStyleModle>>() {
                }.getType());
                if (listTemp != null && listTemp.size() != 0) {
                    mList.addAll(listTemp);
                }
            }
            for (int i =0;i<mList.size();i++){
                if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+mUser.userid),mList.get(i).name))
                {
                    mList.get(i).isSelect = true;
                }
                else {
                    mList.get(i).isSelect = false;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        else if(requestCode == 102&&resultCode == RESULT_OK&&data!=null){
            // The chosen package arrives as a Serializable extra; if it is missing, the screen
            // stays open.
            Packuce mPackuce = (Packuce) data.getSerializableExtra("packuceData");
            if (mPackuce != null) {
                String sbObj = new Gson().toJson(mPackuce);
                // Stored as JSON under the same key that confirm clears, then the screen closes
                // without confirming a style. Whichever of the two actions happens last decides
                // what this key holds.
                sp.putString("PRINTPACKDATA" + mUser.userid, sbObj);
                finish();
            }
        }
    }
}
