/*
 * Holds a risk type, a title and direction text. getRiskType turns null into "" and getTitle turns
 * null into a fixed default title, while getDirection returns null unchanged.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class RiskDirectionBean {
    private String direction;
    private String title;
    private String riskType;

    public String getRiskType() {
        return riskType == null ? "" : riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getTitle() {
        return title == null ? "风险说明" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
