/*
 * Holds two message strings for a pie chart; both start null.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean;

public class ChatGPTSQLPieChartBean {
    public String messageValue1 = null;
    public String messageValue2 = null;
}
