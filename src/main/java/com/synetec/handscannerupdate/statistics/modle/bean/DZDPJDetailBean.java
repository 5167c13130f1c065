/*
 * Pairs a name with a url as public strings, with getters that return the fields unchanged.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.io.Serializable;

public class DZDPJDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
