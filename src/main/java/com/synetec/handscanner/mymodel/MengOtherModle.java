package com.synetec.handscanner.mymodel;

import java.io.Serializable;

public class MengOtherModle implements Serializable {
    private String mengName;
    private String mengJiaGe;
    private String mengKuCun;
    private String newPeiId;
    private String cangId;
    private String peiBianMa;
    private String peiName;
    private String tuHao;
    private String gongId;
    private String pinPai;
    private String danWei;
    private String canDi;
    private String lianXunId;
    private String docno;
    private String id;
    private String shiJiShouJia;

    public String getMengName() {
        return mengName;
    }

    public String getMengJiaGe() {
        return mengJiaGe;
    }

    public String getMengKuCun() {
        return mengKuCun;
    }

    public String getNewPeiId() {
        return newPeiId;
    }

    public String getCangId() {
        return cangId;
    }

    public String getPeiBianMa() {
        return peiBianMa;
    }

    public String getPeiName() {
        return peiName;
    }

    public String getTuHao() {
        return tuHao;
    }

    public String getGongId() {
        return gongId;
    }

    public String getPinPai() {
        return pinPai;
    }

    public String getDanWei() {
        return danWei;
    }

    public String getCanDi() {
        return canDi;
    }

    public String getLianXunId() {
        return lianXunId;
    }

    public String getDocno() {
        return docno;
    }

    public String getId() {
        return id;
    }

    public void setNewPeiId(String newPeiId) {
        this.newPeiId = newPeiId;
    }

    public void setMengName(String mengName) {
        this.mengName = mengName;
    }

    public void setMengJiaGe(String mengJiaGe) {
        this.mengJiaGe = mengJiaGe;
    }

    public void setMengKuCun(String mengKuCun) {
        this.mengKuCun = mengKuCun;
    }

    public void setCangId(String cangId) {
        this.cangId = cangId;
    }

    public void setPeiBianMa(String peiBianMa) {
        this.peiBianMa = peiBianMa;
    }

    public void setPeiName(String peiName) {
        this.peiName = peiName;
    }

    public void setTuHao(String tuHao) {
        this.tuHao = tuHao;
    }

    public void setGongId(String gongId) {
        this.gongId = gongId;
    }

    public void setShiJiShouJia(String shiJiShouJia) {
        this.shiJiShouJia = shiJiShouJia;
    }

    public void setPinPai(String pinPai) {
        this.pinPai = pinPai;
    }

    public void setDanWei(String danWei) {
        this.danWei = danWei;
    }

    public void setCanDi(String canDi) {
        this.canDi = canDi;
    }

    public void setLianXunId(String lianXunId) {
        this.lianXunId = lianXunId;
    }
}
