/*
 * Holds four int flags for an account configuration. The fields are public, so they can be read or
 * written directly as well as through the accessors.
 */
package com.synetec.handscannerupdate.first.bean.company;

public class QpyEnterAccountConfigInfoBean {
    /**
     * All four flags default to 0 until set, and any int is accepted without a range check.
     */
    public int istop;
    public int isignore;
    public int istab;
    public int iswork;

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public int getIsignore() {
        return isignore;
    }

    public void setIsignore(int isignore) {
        this.isignore = isignore;
    }

    public int getIstab() {
        return istab;
    }

    public void setIstab(int istab) {
        this.istab = istab;
    }

    public int getIswork() {
        return iswork;
    }

    public void setIswork(int iswork) {
        this.iswork = iswork;
    }
}
