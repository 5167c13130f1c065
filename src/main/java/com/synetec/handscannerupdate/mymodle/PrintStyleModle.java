/*
 * Serializable holder of seven strings, an int image and an isSelect flag, built either empty or
 * with four chosen fields.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PrintStyleModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String stylename;
    public String id;
    public String name;
    public String xmlData;
    public boolean isSelect;
    public String remarks;
    public String groupname;
    public String style_contrent;
    public int image;

    public PrintStyleModle() {
    }

    /**
     * Sets only name, remarks, image and isSelect, leaving the seven strings other than name and
     * remarks null.
     */
    public PrintStyleModle(String name, String remarks, int image, boolean isSelect) {
        this.name = name;
        this.remarks = remarks;
        this.image = image;
        this.isSelect = isSelect;
    }
}
