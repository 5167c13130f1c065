package com.synetec.handscanner.model.bean.user;

public class QpyActiItemInfoBean {
    private boolean selected;
    private String enddate;
    private String id;
    private String amount;
    private String buyyears;
    private String giftyears;
    private int state;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuyyears() {
        return buyyears;
    }

    public String getGiftyears() {
        return giftyears;
    }

    public int getState() {
        return state;
    }
}
