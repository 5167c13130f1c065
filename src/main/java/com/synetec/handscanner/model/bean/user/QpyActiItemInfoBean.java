/*
 * selected is the only private field and the only one with a setter. It starts false and changes
 * only through setSelected, while the other fields are public and have getters only. state is an
 * int, and amount and the year counts are strings.
 */
package com.synetec.handscanner.model.bean.user;

public class QpyActiItemInfoBean {
    private boolean selected;
    public String enddate;
    public String id;
    public String amount;
    public String buyyears;
    public String giftyears;
    public int state;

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
