package com.synetec.handscanner.mymodel;

public class SelectPeiInfoModle {
    private String selectPeiId;
    private String selectNums;
    private String selectCangName;
    private String selectCangId;
    private String id;
    private String peiMoney;
    private String selectName;

    public void setSelectPeiId(String selectPeiId) {
        this.selectPeiId = selectPeiId;
    }

    public void setSelectNums(String selectNums) {
        this.selectNums = selectNums;
    }

    public void setSelectCangName(String selectCangName) {
        this.selectCangName = selectCangName;
    }

    public void setSelectCangId(String selectCangId) {
        this.selectCangId = selectCangId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPeiMoney(String peiMoney) {
        this.peiMoney = peiMoney;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getSelectCangName() {
        return selectCangName;
    }

    public String getSelectPeiId() {
        return selectPeiId;
    }

    public String getSelectNums() {
        return selectNums;
    }

    public String getSelectCangId() {
        return selectCangId;
    }

    public String getPeiMoney() {
        return peiMoney;
    }

    public String getId() {
        return id;
    }
}
