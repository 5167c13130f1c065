/*
 * Serializable holder whose name and pinyin strings are private behind plain getters and setters,
 * while tel, id and isSelect are public fields.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PersonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing derives firstPinYin or pinYin from name, so callers must set all three, and each
     * setter leaves the others untouched.
     */
    private String firstPinYin;
    private String name;
    private String pinYin;
    public String tel;
    public String id;
    public boolean isSelect;

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
