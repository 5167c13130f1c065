/*
 * Three public strings per entry; unlike most models here, their names start with capitals.
 */
package com.synetec.handscanner.model;

/**
 * 物流轨迹的一条：时间、描述
 */
public class RouteInfo {
    public String AcceptTime;
    public String AcceptStation;
    public String Remark;
}
