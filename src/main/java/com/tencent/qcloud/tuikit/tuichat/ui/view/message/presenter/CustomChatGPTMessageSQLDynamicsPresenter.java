/*
 * Renders one chat message whose JSON content carries a query result as a text list, a pie chart
 * or a grouped bar chart, along with a title line and a bottom line whose placeholders are filled
 * from a "param" object. setViewMessage parses the message, fills the text placeholders and hands
 * the "list" array to getJSONArrayTpye. That method classifies the array and, as a side effect,
 * fills the listPieChartValues and listBarChartValues fields and sets yetBarOrPieInt. The render
 * branch then reads those fields, so classification must run first on every call. Chart setup
 * stores the axes and legend in fields that showBarChart reuses, and the list branch feeds
 * MyAdapter with one single-entry map per label/value line.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.ChatGPTSQLBarChartBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.ChatGPTSQLPieChartBean;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds per-message state in instance fields (parsed rows, column layout, pie total, bar axes);
 * every setViewMessage call overwrites them, so a presenter instance serves one message render at
 * a time.
 */
public class CustomChatGPTMessageSQLDynamicsPresenter {


    /**
     * Binds the views inside viewmsg for one message: it hides all three result views, then shows
     * whichever one the "list" data classifies as, and wires the "more" row to open a separate
     * screen with the message's "sql" and "title" strings. messageuuid and broadcastunreadcount
     * are not read here.
     */
    public void setViewMessage(View viewmsg, String messageuuid, int broadcastunreadcount, TUIMessageBean messageobj) {

        CustomChatGPTMessageLikePresenter likeMessagePresenter = new CustomChatGPTMessageLikePresenter();

        TextView tv_time_title_sql_dynamics = (TextView) viewmsg.findViewById(R.id.tv_time_title_sql_dynamics);
        TextView tv_message_sql_dynamics = (TextView) viewmsg.findViewById(R.id.tv_message_sql_dynamics);
        LinearLayout lr_more_sql_dynamics = (LinearLayout) viewmsg.findViewById(R.id.lr_more_sql_dynamics);
        RecyclerView rv_sql_dynamics = (RecyclerView) viewmsg.findViewById(R.id.rv_sql_dynamics);
        ImageView iv_chatgpt_like_btn_sql_dynamics = (ImageView) viewmsg.findViewById(R.id.iv_chatgpt_like_btn_sql_dynamics);
        ImageView iv_chatgpt_no_like_btn_sql_dynamics = (ImageView) viewmsg.findViewById(R.id.iv_chatgpt_no_like_btn_sql_dynamics);
        LinearLayout lr_mPieChart_sql_dynamics = (LinearLayout) viewmsg.findViewById(R.id.lr_mPieChart_sql_dynamics);
        PieChart myPiechartOnly = (PieChart) viewmsg.findViewById(R.id.myPiechartOnly);
        BarChart myBarchartOnly =  (BarChart) viewmsg.findViewById(R.id.myBarchartOnly);

        // Nested scrolling is switched off so the inner list does not take scroll gestures from
        // the chat list that hosts this message view; the adapter is attached empty and filled
        // later only in the list branch.
        rv_sql_dynamics.setNestedScrollingEnabled(false);
        rv_sql_dynamics.setHasFixedSize(true);
        rv_sql_dynamics.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), LinearLayoutManager.VERTICAL, false));
        MyAdapter myAdapter = new MyAdapter();
        rv_sql_dynamics.setAdapter(myAdapter);

        // All three result views start hidden so a reused message view never shows a chart or list
        // left from the message it displayed before; only the branch chosen below makes one
        // visible again.
        rv_sql_dynamics.setVisibility(View.GONE);
        myPiechartOnly.setVisibility(View.GONE);
        myBarchartOnly.setVisibility(View.GONE);

        // Any exception thrown while parsing or rendering is swallowed, so the views stay as far
        // as they got: result views hidden unless a branch had already shown them, and text fields
        // unchanged.
        try {
            if (messageobj instanceof CustomChatGPTMsgBean){
                CustomChatGPTMsgBean message = (CustomChatGPTMsgBean)messageobj;
                if (!StringUtil.isEmpty(message.getMsgContent())) {
                    JSONObject msgJsonObject = MyGsonUtils.stringToJson(message.getMsgContent());
                    if (msgJsonObject!=null){

                        // The like and dislike buttons are bound only after the content parsed as
                        // a JSON object, so malformed content leaves them untouched.
                        likeMessagePresenter.setLikeData(message,iv_chatgpt_like_btn_sql_dynamics,iv_chatgpt_no_like_btn_sql_dynamics);

                        String sTitleDesc006_message = StringUtil.getJSONObjectValue(msgJsonObject,"titleDesc");
                        String sBottomDesc_message = StringUtil.getJSONObjectValue(msgJsonObject,"bottomDesc");

                        // The title uses square-bracket placeholders and the bottom text uses
                        // brace placeholders; each extracted name is looked up in the "param"
                        // object below and replaced in the text.
                        List<String> listtitleDesc_message = StringCommUtil.getBracketListValue(sTitleDesc006_message);
                        List<String> listsBottomDesc_message = StringCommUtil.getBraceListValue(sBottomDesc_message);

                        String sParam_message = StringUtil.getJSONObjectValue(msgJsonObject,"param");
                        String sTitle_message = StringUtil.getJSONObjectValue(msgJsonObject,"title");

                        String sMessage = StringUtil.getJSONObjectValue(msgJsonObject,"list");
                        String sqlDemo = StringUtil.getJSONObjectValue(msgJsonObject,"sql");

                        // Placeholders are replaced only when "param" is present and parses;
                        // otherwise the title and bottom text are shown with their bracket and
                        // brace markers intact. Example: title "Sales [city]" with param
                        // {"city":"X"} becomes "Sales X".
                        if (!StringCommUtil.isEmpty(sParam_message)){
                            JSONObject paramObject = MyGsonUtils.stringToJson(sParam_message);
                            if (paramObject!=null){
                                for (int i=0;i<listtitleDesc_message.size();i++){
                                    String sKeyValue = StringUtil.getJSONObjectValue(paramObject,listtitleDesc_message.get(i));
                                    sTitleDesc006_message = sTitleDesc006_message.replaceAll("\\["+listtitleDesc_message.get(i)+"\\]", sKeyValue);
                                }
                                for (int i=0;i<listsBottomDesc_message.size();i++){
                                    String sKeyValue = StringUtil.getJSONObjectValue(paramObject,listsBottomDesc_message.get(i));
                                    sBottomDesc_message = sBottomDesc_message.replaceAll("\\{"+listsBottomDesc_message.get(i)+"\\}", sKeyValue);
                                }
                            }
                        }

                        if (!StringCommUtil.isEmpty(sMessage)){
                            JSONArray messageArray = MyGsonUtils.stringToJSONArray(sMessage);
                            // Besides returning 0 (list), 1 (pie) or 2 (bar), this call refills
                            // listPieChartValues and listBarChartValues and sets yetBarOrPieInt,
                            // which the branches below depend on; a null array returns 0 and
                            // reaches the list branch with nothing to show.
                            int type = getJSONArrayTpye(messageArray);
                            if (type==0){//列表
                                rv_sql_dynamics.setVisibility(View.VISIBLE);
                                JSONObject titleJsonObject=null;
                                if (!StringCommUtil.isEmpty(sTitle_message)){
                                    titleJsonObject = MyGsonUtils.stringToJson(sTitle_message);
                                }
                                // Each result row expands into one single-entry map per key of the
                                // "title" object, mapping the display name to the row's value
                                // under that key in upper case. Two rows and three title keys
                                // therefore give six list items, in row order.
                                List<Map<String,String>> mapList = new ArrayList<>();
                                if (messageArray!=null) {
                                    for (int i = 0; i < messageArray.length(); i++) {
                                        if (titleJsonObject!=null){
                                            Iterator<String> sIterator = titleJsonObject.keys();
                                            while (sIterator.hasNext()) {
                                                Map<String,String> map = new HashMap<>();
                                                String keyStr = sIterator.next();
                                                String valueStr = "";
                                                if (titleJsonObject.get(keyStr)!=null){
                                                    valueStr = titleJsonObject.get(keyStr).toString();
                                                }
                                                // A title entry whose value is JSON null produces an
                                                // empty map, yet the map is still added so every row
                                                // contributes the same number of items.
                                                if (!valueStr.equals("null")){
                                                    map.put(valueStr,StringUtil.getJSONObjectValue(messageArray.getJSONObject(i),keyStr.toUpperCase()));
                                                }
                                                mapList.add(map);
                                            }
                                        }
                                    }
                                }
                                myAdapter.setData(titleJsonObject,mapList);
                            }else if (type==1){//饼图
                                // The total must be computed before any slice value, because
                                // getPieChartData divides each value by allPieChartValue;
                                // yetBarOrPieInt 1 means the number is in the second column and 2
                                // means it is in the first.
                                allPieChartValue = "0";
                                for (int i=0;i<listPieChartValues.size();i++){
                                    if (yetBarOrPieInt==1){
                                        allPieChartValue = MyDoubleUtils.add(allPieChartValue,listPieChartValues.get(i).messageValue2);
                                    }else if (yetBarOrPieInt==2){
                                        allPieChartValue = MyDoubleUtils.add(allPieChartValue,listPieChartValues.get(i).messageValue1);
                                    }
                                }

                                myPiechartOnly.setVisibility(View.VISIBLE);
                                initPieData(viewmsg.getContext(), myPiechartOnly);
                                //设置数据
                                ArrayList<PieEntry> entries = new ArrayList<>();
                                List<String> labels = new ArrayList<>();
                                // Each slice value is a percentage of the total and its label is
                                // "name：number". Example: rows ("A", "30") and ("B", "70") give a
                                // total of 100 and slices 30 and 70 labelled "A：30" and "B：70".
                                for(int i = 0; i < listPieChartValues.size(); i++){
                                    if (yetBarOrPieInt==1){
                                        labels.add(listPieChartValues.get(i).messageValue1+"："+listPieChartValues.get(i).messageValue2);
                                        entries.add(new PieEntry(getPieChartData(listPieChartValues.get(i).messageValue2), listPieChartValues.get(i).messageValue1+"："+listPieChartValues.get(i).messageValue2));
                                    }else if (yetBarOrPieInt==2){
                                        labels.add(listPieChartValues.get(i).messageValue2+"："+listPieChartValues.get(i).messageValue1);
                                        entries.add(new PieEntry(getPieChartData(listPieChartValues.get(i).messageValue1), listPieChartValues.get(i).messageValue2+"："+listPieChartValues.get(i).messageValue1));
                                    }

                                }
                                // With no rows there are no entries, and the chart is shown with
                                // only the setup from initPieData and no data.
                                if (entries.size() != 0){
                                    setPieData(viewmsg.getContext(), myPiechartOnly, entries,labels);
                                    myPiechartOnly.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                                }

                            }else if (type==2){//柱状图

                                myBarchartOnly.setVisibility(View.VISIBLE);
                                initBarChart(myBarchartOnly);

                                LinkedHashMap<String,List<Float>> sMapData = new LinkedHashMap();
                                List<String> xAxisValues = new ArrayList<>();
                                List<Float> valueList = new ArrayList<>();
                                List<Float> avgValueList = new ArrayList<>();
                                // Only two colours are given, one for each series that can appear:
                                // the value series and the second numeric series.
                                List<Integer> listcolors = Arrays.asList(Color.parseColor("#0074FD"),Color.parseColor("#17C295"));

                                ChatGPTSQLBarChartBean barChartBean = new ChatGPTSQLBarChartBean();
                                // yetBarOrPieInt names the non-numeric column, which supplies the
                                // x-axis labels; the other two columns, in their order, become the
                                // first (valueList) and second (avgValueList) series. For 3,
                                // column three is the label, column one the first series and
                                // column two the second.
                                if (yetBarOrPieInt==1){
                                    for (int i=0;i<listBarChartValues.size();i++){
                                        ChatGPTSQLBarChartBean dataBean = new ChatGPTSQLBarChartBean();
                                        dataBean.sYearMonth = listBarChartValues.get(i).messageValue1;
                                        dataBean.fValue = MyIntegerUtils.parseFloat(listBarChartValues.get(i).messageValue2);
                                        barChartBean.valueList.add(dataBean);
                                    }
                                    for (int i=0;i<listBarChartValues.size();i++){
                                        ChatGPTSQLBarChartBean dataBean = new ChatGPTSQLBarChartBean();
                                        dataBean.sYearMonth = listBarChartValues.get(i).messageValue1;
                                        dataBean.fValue = MyIntegerUtils.parseFloat(listBarChartValues.get(i).messageValue3);
                                        barChartBean.avgValueList.add(dataBean);
                                    }
                                }else if (yetBarOrPieInt==2){
                                    for (int i=0;i<listBarChartValues.size();i++){
                                        ChatGPTSQLBarChartBean dataBean = new ChatGPTSQLBarChartBean();
                                        dataBean.sYearMonth = listBarChartValues.get(i).messageValue2;
                                        dataBean.fValue = MyIntegerUtils.parseFloat(listBarChartValues.get(i).messageValue1);
                                        barChartBean.valueList.add(dataBean);
                                    }
                                    for (int i=0;i<listBarChartValues.size();i++){
                                        ChatGPTSQLBarChartBean dataBean = new ChatGPTSQLBarChartBean();
                                        dataBean.sYearMonth = listBarChartValues.get(i).messageValue2;
                                        dataBean.fValue = MyIntegerUtils.parseFloat(listBarChartValues.get(i).messageValue3);
                                        barChartBean.avgValueList.add(dataBean);
                                    }
                                }else if (yetBarOrPieInt==3){
                                    for (int i=0;i<listBarChartValues.size();i++){
                                        ChatGPTSQLBarChartBean dataBean = new ChatGPTSQLBarChartBean();
                                        dataBean.sYearMonth = listBarChartValues.get(i).messageValue3;
                                        dataBean.fValue = MyIntegerUtils.parseFloat(listBarChartValues.get(i).messageValue1);
                                        barChartBean.valueList.add(dataBean);
                                    }
                                    for (int i=0;i<listBarChartValues.size();i++){
                                        ChatGPTSQLBarChartBean dataBean = new ChatGPTSQLBarChartBean();
                                        dataBean.sYearMonth = listBarChartValues.get(i).messageValue3;
                                        dataBean.fValue = MyIntegerUtils.parseFloat(listBarChartValues.get(i).messageValue2);
                                        barChartBean.avgValueList.add(dataBean);
                                    }
                                }

                                // Both series keep one value per row, in row order, so they line
                                // up with xAxisValues; zero, negative and unparsable-to-positive
                                // values are drawn as 0.
                                for (ChatGPTSQLBarChartBean v001Bean:barChartBean.valueList){
                                    xAxisValues.add(v001Bean.sYearMonth);
                                    if (v001Bean.fValue>0){
                                        valueList.add(v001Bean.fValue);
                                    }else{
                                        valueList.add(0f);
                                    }
                                }
                                for (ChatGPTSQLBarChartBean v001Bean:barChartBean.avgValueList){
                                    if (v001Bean.fValue>0){
                                        avgValueList.add(v001Bean.fValue);
                                    }else{
                                        avgValueList.add(0f);
                                    }
                                }
                                // Legend names come from the "title" object: a title key matching
                                // a row's key for the first numeric column maps its display name
                                // to valueList, and one matching the second numeric column maps to
                                // avgValueList. LinkedHashMap keeps title order, which fixes
                                // dataset and colour order. Without a title, no series is added.
                                if (!StringCommUtil.isEmpty(sTitle_message)){
                                    JSONObject titleJsonObject = MyGsonUtils.stringToJson(sTitle_message);
                                    if (titleJsonObject!=null){
                                        Iterator<String> sIterator = titleJsonObject.keys();
                                        while (sIterator.hasNext()) {
                                            String keyStr = sIterator.next();
                                            String valueStr = "";
                                            if (titleJsonObject.get(keyStr)!=null){
                                                valueStr = titleJsonObject.get(keyStr).toString();
                                            }
                                            for (int i=0;i<listBarChartValues.size();i++) {
                                                if (yetBarOrPieInt==1){
                                                    if (StringUtil.isSame(keyStr,listBarChartValues.get(i).keyValue2)){
                                                        sMapData.put(valueStr,valueList);
                                                    }else if (StringUtil.isSame(keyStr,listBarChartValues.get(i).keyValue3)){
                                                        sMapData.put(valueStr,avgValueList);
                                                    }
                                                }else if (yetBarOrPieInt==2){
                                                    if (StringUtil.isSame(keyStr,listBarChartValues.get(i).keyValue1)){
                                                        sMapData.put(valueStr,valueList);
                                                    }else if (StringUtil.isSame(keyStr,listBarChartValues.get(i).keyValue3)){
                                                        sMapData.put(valueStr,avgValueList);
                                                    }
                                                }else if (yetBarOrPieInt==3){
                                                    if (StringUtil.isSame(keyStr,listBarChartValues.get(i).keyValue1)){
                                                        sMapData.put(valueStr,valueList);
                                                    }else if (StringUtil.isSame(keyStr,listBarChartValues.get(i).keyValue2)){
                                                        sMapData.put(valueStr,avgValueList);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // initBarChart above must already have run, because showBarChart
                                // writes to the axis fields it stores.
                                showBarChart(myBarchartOnly,xAxisValues, sMapData,listcolors);
                            }
                        }
                        tv_time_title_sql_dynamics.setText(sTitleDesc006_message);
                        tv_message_sql_dynamics.setText(sBottomDesc_message);

                        // Each text line is hidden when its placeholder-filled string is empty, so
                        // a message without "titleDesc" or "bottomDesc" shows no blank line.
                        tv_time_title_sql_dynamics.setVisibility(StringUtil.isEmpty(sTitleDesc006_message) ? View.GONE : View.VISIBLE);
                        tv_message_sql_dynamics.setVisibility(StringUtil.isEmpty(sBottomDesc_message) ? View.GONE : View.VISIBLE);


                        // Copied into a local so the click listener captures this message's SQL
                        // value rather than reading the field of a later message.
                        String sql = sqlDemo;

                        lr_more_sql_dynamics.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction("com.synetec.handscanner.BookDialogActivity");
                                intent.putExtra("pag", 59);
                                intent.putExtra("sqlStr",sql);
                                intent.putExtra("titleStr", sTitle_message);
                                // The activity is started from the application context, not an
                                // Activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK
                                // set.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIChatService.getAppContext().startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Column layout chosen by getJSONArrayTpye: for pie rows 1 means label then number and 2 means
     * number then label; for bar rows 1, 2 or 3 gives the position of the label column; 0 means no
     * layout was found.
     */
    int yetBarOrPieInt;
    /**
     * Rows of two values in key-iteration order, refilled by each getJSONArrayTpye call.
     */
    List<ChatGPTSQLPieChartBean> listPieChartValues = new ArrayList<>();
    /**
     * Rows of three values plus their keys in key-iteration order; the keys are matched later
     * against the "title" object to name series.
     */
    List<ChatGPTSQLBarChartBean> listBarChartValues = new ArrayList<>();
    /**
     * Classifies the rows: all two-key rows that have one all-numeric column and one text column
     * give 1 (pie), three-key rows with one text column and two numeric ones give 2 (bar), and
     * anything else gives 0 (list). Positions within a row follow the order of JSONObject.keys().
     */
    public int getJSONArrayTpye(JSONArray jsonArray){
        listPieChartValues.clear();
        listBarChartValues.clear();
        // Clearing first means a null array also leaves no rows from an earlier message.
        if (jsonArray==null){
            return 0;
        }
        try {
            int type = 0;
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A row with any key count other than 2 or 3 ends classification at once as a
                // list, even if earlier rows were chart-shaped.
                int size = jsonObject.length();
                if (size==2){//饼图
                    ChatGPTSQLPieChartBean pieChartBean = new ChatGPTSQLPieChartBean();
                    Iterator<String> sIterator = jsonObject.keys();
                    int pI = 0;
                    while (sIterator.hasNext()) {
                        pI +=1;
                        String keyStr = sIterator.next();
                        String valueStr = "";
                        if (jsonObject.get(keyStr)!=null){
                            valueStr = jsonObject.get(keyStr).toString();
                        }

                        if (pI==1){
                            pieChartBean.messageValue1 = valueStr;
                        }else{
                            pieChartBean.messageValue2 = valueStr;
                        }
                    }
                    listPieChartValues.add(pieChartBean);
                }else if (size==3){//柱状图
                    ChatGPTSQLBarChartBean barChartBean = new ChatGPTSQLBarChartBean();
                    Iterator<String> sIterator = jsonObject.keys();
                    int pI = 0;
                    while (sIterator.hasNext()) {
                        pI +=1;
                        String keyStr = sIterator.next();
                        String valueStr = "";
                        if (jsonObject.get(keyStr)!=null){
                            valueStr = jsonObject.get(keyStr).toString();
                        }

                        if (pI==1){
                            barChartBean.messageValue1 = valueStr;
                            barChartBean.keyValue1 = keyStr;
                        }else if (pI==2){
                            barChartBean.messageValue2 = valueStr;
                            barChartBean.keyValue2 = keyStr;
                        }else{
                            barChartBean.messageValue3 = valueStr;
                            barChartBean.keyValue3 = keyStr;
                        }
                    }
                    listBarChartValues.add(barChartBean);
                }else{
                    return 0;
                }
                // type ends as the key count of the last row; it is only returned when both row
                // lists are empty, which can only happen for an empty array, so an empty array
                // yields 0.
                type = jsonObject.length();
            }
            // If the array mixes two-key and three-key rows, this pie check runs and the three-key
            // rows are ignored.
            if (listPieChartValues.size()!=0) {
                int pieChart = 0;
                int pieChart2 = 0;
                for (int i=0;i<listPieChartValues.size();i++){
                    if (StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue1)){
                        pieChart +=1;
                    }
                    if (StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue2)){
                        pieChart2 +=1;
                    }
                }
                // Passes when at least one column is numeric on every row. Example:
                // [{"NAME":"A","CNT":"3"},{"NAME":"B","CNT":"5"}] passes because CNT is numeric on
                // both rows.
                if (pieChart==listPieChartValues.size() || pieChart2==listPieChartValues.size()){

                }else{
                    return 0;
                }
                // The layout comes from the first row that has one text (or empty) column and one
                // numeric column; the sample above sets yetBarOrPieInt 1 from its first row. If
                // both columns are numeric on every row, no row matches and the rows stay a list.
                boolean isPieChart = false;
                for (int i = 0; i <listPieChartValues.size() ; i++) {
                    if (!StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue2)){
                        isPieChart = true;
                        yetBarOrPieInt = 1;
                        break;
                    }else if (!StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue2) && StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue1)){
                        isPieChart = true;
                        yetBarOrPieInt = 2;
                        break;
                    }else if (StringCommUtil.isEmpty(listPieChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue2)){
                        isPieChart = true;
                        yetBarOrPieInt = 1;
                        break;
                    }else if (StringCommUtil.isEmpty(listPieChartValues.get(i).messageValue2) && StringCommUtil.isNumeric(listPieChartValues.get(i).messageValue1)){
                        isPieChart = true;
                        yetBarOrPieInt = 2;
                        break;
                    }
                }
                if (isPieChart){
                    return 1;
                }else{
                    return 0;
                }
            }else if (listBarChartValues.size()!=0) {
                // The three pairwise checks below together require that at most one of the three
                // columns has a non-numeric value on some row.
                int pieChart = 0;
                int pieChart2 = 0;
                int pieChart3 = 0;
                for (int i=0;i<listBarChartValues.size();i++){
                    if (StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue1)){
                        pieChart +=1;
                    }
                    if (StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue2)){
                        pieChart2 +=1;
                    }
                    if (StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue3)){
                        pieChart3 +=1;
                    }
                }
                if (pieChart==listBarChartValues.size() || pieChart2==listBarChartValues.size()){

                }else{
                    return 0;
                }
                if (pieChart==listBarChartValues.size() || pieChart3==listBarChartValues.size()){

                }else{
                    return 0;
                }
                if (pieChart2==listBarChartValues.size() || pieChart3==listBarChartValues.size()){

                }else{
                    return 0;
                }

                // Reset here because a pie classification from an earlier message may have left 1
                // or 2 in the field.
                yetBarOrPieInt = 0;
                for (int i = 0; i <listBarChartValues.size() ; i++) {
                    if (!StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue2) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue3)){
                        yetBarOrPieInt = 1;
                        break;
                    }else if (!StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue2) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue3)){
                        yetBarOrPieInt = 2;
                        break;
                    }else if (!StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue3) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue2)){
                        yetBarOrPieInt = 3;
                        break;
                    }else  if (StringCommUtil.isEmpty(listBarChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue2) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue3)){
                        yetBarOrPieInt = 1;
                        break;
                    }else if (StringCommUtil.isEmpty(listBarChartValues.get(i).messageValue2) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue3)){
                        yetBarOrPieInt = 2;
                        break;
                    }else if (StringCommUtil.isEmpty(listBarChartValues.get(i).messageValue3) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue1) && StringCommUtil.isNumeric(listBarChartValues.get(i).messageValue2)){
                        yetBarOrPieInt = 3;
                        break;
                    }
                }
                // Three numeric columns on every row leave no label column, so the rows fall back
                // to a list.
                if (yetBarOrPieInt==0){
                    return 0;
                }
                return 2;
            }else{
                return type;
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Pie chart setup: percent mode, no description or centre hole, touch rotation and tap
     * highlight, a vertical legend above the chart, and no slice labels, so names appear only in
     * the legend.
     */
    public void initPieData(Context context, PieChart mPieChart){
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setRotationAngle(0);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        //设置中心圆
    mPieChart.setDrawHoleEnabled(false);//关闭中心圆

        //设置中心圆背景颜色
        mPieChart.setHoleColor(Color.WHITE);
        //设置透明圆背景颜色
        mPieChart.setTransparentCircleColor(Color.WHITE);
        //设置透明圆比
        mPieChart.setTransparentCircleAlpha(110);
        //设置中心圆半径
        mPieChart.setHoleRadius(58f);
        //设置透明圆半径
        mPieChart.setTransparentCircleRadius(61f);


        // enable rotation of the chart by touch
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //被点击时触发
            }
            @Override
            public void onNothingSelected() {
                //未被点击时触发
            }
        });

        // This animation runs on a chart with no data yet; the caller animates again after
        // setPieData.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(1f);
        l.setYOffset(0f);

        //设置饼块标签文字
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(11f);
        mPieChart.setDrawSliceText(false);

        // Size is fixed at the window width minus 60dp by 180dp high, using LinearLayout
        // parameters.
        mPieChart.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(context)-LayoutParamentUtils.dip2px(context, 60), LayoutParamentUtils.dip2px(context, 180)));
    }
    /**
     *
     * @param mPieChart
     *            饼状图Chart
     *
     */
    public void setPieData(Context context, PieChart mPieChart, ArrayList<PieEntry> entries,List<String> labels) {
        //设置数据
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        //设置饼块之间的间隔
        pieDataSet.setSliceSpace(1f);
        //设置饼块选中时变大的长度
        pieDataSet.setSelectionShift(5f);
        //设置颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colours follow slice position: five fixed colours, then any sixth and later slice reuses
        // the first colour. labels has one item per entry, so the colour list matches the slice
        // count.
        colors.clear();
        for (int i = 0; i < labels.size(); i++) {
            switch (i){
                case 0:
                    colors.add(Color.parseColor("#0074FD"));
                    break;
                case 1:
                    colors.add(Color.parseColor("#17C295"));
                    break;
                case 2:
                    colors.add(Color.parseColor("#FE9B4F"));
                    break;
                case 3:
                    colors.add(Color.parseColor("#FF6666"));
                    break;
                case 4:
                    colors.add(Color.parseColor("#5A6585"));
                    break;
                default:
                    colors.add(Color.parseColor("#0074FD"));
                    break;
            }
        }
        pieDataSet.setColors(colors);
        //最终数据
        PieData pieData = new PieData(pieDataSet);
        //设置百分比格式
        pieData.setValueFormatter(new PercentFormatter());
        //设置数据文字大小
        pieData.setValueTextSize(10f);
        //设置数据文字颜色
        pieData.setValueTextColor(Color.WHITE);

        mPieChart.setData(pieData);
        // Passing null clears any slice selected on the data this chart showed before.
        mPieChart.highlightValues(null);

        // Values are drawn off after setData, so the percent formatter set above does not put
        // numbers on the slices.
        for (IDataSet iSet : mPieChart.getData().getDataSets()) {
            iSet.setDrawValues(false);//隐藏饼图数字
        }
        mPieChart.invalidate();
    }

    /**
     * Returns messageValue as a percentage of allPieChartValue, via string decimal arithmetic:
     * "30" over a total of "120" gives 0.25, times 100 gives 25f. If any of these utility calls
     * throws, the slice gets 0f.
     */
    public float getPieChartData(String messageValue){
        try {
            String sTemp = MyDoubleUtils.divDoubleToPlain(messageValue,allPieChartValue);
            String sTemp2 = MyDoubleUtils.multiplyDouble(sTemp,"100");
            return MyIntegerUtils.parseFloat(sTemp2);
        }catch (Exception e){
            return 0f;
        }
    }
    /**
     * Running total of the pie's numeric column as a decimal string, reset to "0" before each pie
     * is built.
     */
    String allPieChartValue = "0";

    /**
     * Set by initBarChart and reused by showBarChart, so showBarChart must not run on a presenter
     * whose initBarChart has not been called.
     */
    private YAxis rightAxis;
    private YAxis leftAxis;
    private XAxis xAxis;
    private Legend legend;
    private LimitLine limitLine;
    /**
     * Sets a static bar chart look: white background, no grid, borders, shadow or description, all
     * drag and zoom gestures off, axes stored into fields, and a horizontal legend at the top
     * right outside the plot.
     */
    private void initBarChart(final BarChart barChart) {
        /***图表设置***/
        //背景颜色
        barChart.setBackgroundColor(Color.WHITE);
        //网格
        barChart.setDrawGridBackground(false);

        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);

        //双击不放大
        barChart.setDoubleTapToZoomEnabled(false);
        //取消拖动
        barChart.setDragEnabled(false);
        //取消X轴缩放
        barChart.setScaleXEnabled(false);
        //取消Y轴缩放
        barChart.setScaleYEnabled(false);
        //取消两指缩放
        barChart.setScaleEnabled(false);

        // 不显示边界
        barChart.setDrawBorders(false);
        //关闭右下角的文字
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);

        // MPAndroidChart第三方的动画
        barChart.animateY(1000);
        // Both axes animate over one second when the chart first draws.
        barChart.animateX(1000);

        /***XY轴的设置***/
        //获取X轴
        xAxis = barChart.getXAxis();
        //x轴显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴
        xAxis.setGranularity(1f);
        //获取左边Y轴
        leftAxis = barChart.getAxisLeft();
        //获取右边Y轴
        rightAxis = barChart.getAxisRight();
        //不绘制右边Y轴
        rightAxis.setDrawAxisLine(false);
        //x轴不绘制网格线
        xAxis.setDrawGridLines(false);
        //左Y轴不绘制网格线
        leftAxis.setDrawGridLines(false);
        //右Y轴不绘制网格线
        rightAxis.setDrawGridLines(false);


        /***图例 标签 设置***/
        legend = barChart.getLegend();
        //图例图标的形状
        legend.setForm(Legend.LegendForm.SQUARE);
        //字体大小
        legend.setTextSize(11f);
        //图例标识的垂直定位
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //水平对齐靠右
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        //图例方向
        //横向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        //false表示在图表外部
        legend.setDrawInside(false);
    }

    /**
     * Applies one series colour and its legend swatch size, and labels bar tops through
     * EmptyValueFormatter.
     */
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);

        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        //隐藏柱子顶部数值
        barDataSet.setValueFormatter(new EmptyValueFormatter());
    }

    /**
     * 柱状图 (单柱状图表:只有一个柱形，多柱状图表：一个区域内有几个柱形)
     * @param barChart 柱状图Chart
     * @param xValueList x轴值
     * @param dataLists y轴值
     * @param colors 颜色
     */
    public void showBarChart(final BarChart barChart, final List<String> xValueList,
                             LinkedHashMap<String, List<Float>> dataLists, List<Integer> colors) {
        // Builds one BarDataSet per map entry, named by the entry key and coloured by its position
        // in colors, so colors needs at least as many items as dataLists has entries.
        List<IBarDataSet> barDataSetList = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, List<Float>> m : dataLists.entrySet()) {
            String key = m.getKey();
            List<Float> value = m.getValue();
            //y轴的数据
            List<BarEntry> entries = new ArrayList<>();
            // With more than one series, bars start at x = j and groupBars moves them. With a
            // single series they sit at j + 0.5, the centre of label slot j, where a group would
            // also be centred.
            for (int j = 0; j < value.size(); j++) {
                //单组时不分组，柱子放到x轴标签的中间（与分组后的位置相同）
                entries.add(new BarEntry(dataLists.size() > 1 ? j : j + 0.5f, value.get(j)));
            }
            BarDataSet barDataSet = new BarDataSet(entries, key);
            initBarDataSet(barDataSet, colors.get(i));
            barDataSetList.add(barDataSet);
            i++;
        }





        final List<String> xValues = xValueList;
        //显示的x坐标值
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are centred, so they fall at x = j + 0.5, which truncates to index j (2.5
                // gives label 2); the modulo keeps a value equal to the axis maximum inside the
                // list.
                return xValues.get((int) Math.abs(value) % xValues.size());
            }
            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        xAxis.setLabelRotationAngle(30);


        // Right-axis values are replaced by empty text so only the left axis shows numbers.
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });


        // create a data object with the datasets
        BarData data = new BarData(barDataSetList);
        //设置宽度
        data.setBarWidth( 0.7f / dataLists.size()   );
        //设置组宽
        float groupSpace = 0.3f;
        // Spacing makes each group exactly one x unit wide: with two series the bar width is 0.35,
        // and 0.3 + 2 × (0.35 + 0) = 1.0; a single series uses width 0.7, from j + 0.15 to j +
        // 0.85.
        float barSpace = 0.f;
        // groupBars is called only with two or more series; a single series keeps the half-unit
        // offset set on its entries.
        if (barDataSetList.size() > 1) {
            data.groupBars(0f, groupSpace, barSpace);
        }

        // set data
        barChart.setData(data);


        // The axis spans one unit per label, from 0 to the label count, matching the one-unit
        // groups laid out from 0.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(xValues.size());
        xAxis.setCenterAxisLabels(true);// 设置标签居中
    }
    class EmptyValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (value>0) {
                return StringUtil.subZeroAndDot(value+"");
            }else{
                return "";
            }
        }
    }




    /**
     * Shows each label/value pair as its own row of item_send_sql_dynamics, with dividers tied to
     * how many keys the title object has.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Map<String,String>> maps = new ArrayList<>();
        JSONObject titleJsonObject;
        /**
         * Copies the given maps into the adapter's own list, so later changes to the caller's list
         * do not reach it; a null list simply empties it.
         */
        void setData(JSONObject titleJsonObject,List<Map<String,String>> maps) {
            this.titleJsonObject = titleJsonObject;
            this.maps.clear();
            if (maps!=null){
                this.maps.addAll(maps);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_send_sql_dynamics, parent, false);
            return new MyViewHolder(view);
        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each map holds at most one entry, so the loop sets the tag and value once; an empty
            // map leaves both text views as they were.
            Map<String,String>map = maps.get(position);
            Set<String> sIterator = map.keySet();
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            for (String keyStr : sIterator){
                String valueStr = map.get(keyStr);
                myViewHolder.tv_docno_tag_sql_dynamics.setText(keyStr+"：");
                myViewHolder.tv_docno_sql_dynamics.setText(valueStr);
            }

            // Both dividers are hidden before the check so a recycled holder does not keep them
            // visible from another position.
            myViewHolder.v_line.setVisibility(View.GONE);
            myViewHolder.v_line_white.setVisibility(View.GONE);

            // Every record adds one item per title key, and dividers are shown when
            // MyIntegerUtils.isMultiple accepts the title key count and position + 1. Items only
            // exist when a title object was given, so titleJsonObject is non-null whenever this
            // runs.
            if (MyIntegerUtils.isMultiple(titleJsonObject.length(),position+1)){
                myViewHolder.v_line.setVisibility(View.VISIBLE);
                myViewHolder.v_line_white.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

    }
    /**
     * Caches the label text, value text and two divider views of one list row so binding does not
     * look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_docno_tag_sql_dynamics,tv_docno_sql_dynamics;
        View v_line;
        View v_line_white;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_docno_tag_sql_dynamics = (TextView) itemView.findViewById(R.id.tv_docno_tag_sql_dynamics);
            tv_docno_sql_dynamics = (TextView) itemView.findViewById(R.id.tv_docno_sql_dynamics);
            v_line = itemView.findViewById(R.id.v_line);
            v_line_white = itemView.findViewById(R.id.v_line_white);
        }
    }
}
