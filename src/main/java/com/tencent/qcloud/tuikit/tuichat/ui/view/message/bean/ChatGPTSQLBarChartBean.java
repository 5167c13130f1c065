/*
 * Plain data holder for one bar chart point: a label, a float value and three key/message pairs.
 * It also holds nested point lists for the main series and the average series.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean;

import java.util.ArrayList;
import java.util.List;

public class ChatGPTSQLBarChartBean {

    public String sYearMonth;
    public float fValue;
    public String keyValue1;
    public String messageValue1;
    public String keyValue2;
    public String messageValue2;
    public String keyValue3;
    public String messageValue3;

    /**
     * Both lists start empty rather than null, so callers can iterate or add without a null check.
     */
    public List<ChatGPTSQLBarChartBean> valueList = new ArrayList<>();
    public List<ChatGPTSQLBarChartBean> avgValueList = new ArrayList<>();//平均数据
}
