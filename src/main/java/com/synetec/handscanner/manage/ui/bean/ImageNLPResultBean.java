/*
 * Plain data holder for six string values, each kept in a public field and also exposed through a
 * matching getter and setter pair; no accessor checks or converts its value, so nulls pass
 * straight through.
 */
package com.synetec.handscanner.manage.ui.bean;

public class ImageNLPResultBean {

    /**
     * The fields start with a capital letter and are public, so callers may read and write them
     * directly without going through the accessors.
     */
    public String CarNames;
    public String EngineCode;
    public String ProdCodes;
    public String ProdNames;
    public String TypeNames;
    public String VinCode;

    public String getCarNames() {
        return CarNames;
    }

    public void setCarNames(String CarNames) {
        this.CarNames = CarNames;
    }

    public String getEngineCode() {
        return EngineCode;
    }

    public void setEngineCode(String EngineCode) {
        this.EngineCode = EngineCode;
    }

    public String getProdCodes() {
        return ProdCodes;
    }

    public void setProdCodes(String ProdCodes) {
        this.ProdCodes = ProdCodes;
    }

    public String getProdNames() {
        return ProdNames;
    }

    public void setProdNames(String ProdNames) {
        this.ProdNames = ProdNames;
    }

    public String getTypeNames() {
        return TypeNames;
    }

    public void setTypeNames(String TypeNames) {
        this.TypeNames = TypeNames;
    }

    public String getVinCode() {
        return VinCode;
    }

    public void setVinCode(String VinCode) {
        this.VinCode = VinCode;
    }
}
