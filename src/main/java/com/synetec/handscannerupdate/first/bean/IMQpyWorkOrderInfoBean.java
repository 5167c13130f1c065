package com.synetec.handscannerupdate.first.bean;

/**
 * Counts per work-order state, each paired with a float percentage. Nothing here keeps the
 * percentages consistent with the counts.
 */
public class IMQpyWorkOrderInfoBean {

    public int deving;  // 处理中
    public float devingPercent;   // 百分比
    public int pending;  // 待处理
    public float pendingPercent;   // 百分比
    public int resolved;  // 已处理
    public float resolvedPercent;   // 百分比
    public int scheduling;  // 调度中
    public float schedulingPercent;   // 百分比

}
