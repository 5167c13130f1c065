/*
 * Serializable title and value pair of strings, each returned exactly as stored by its getter.
 */
package com.synetec.handscannerupdate.statistics.modle.bean.dz;

import java.io.Serializable;

public class DtReceObjectBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
