/*
 * Serializable bundle of search inputs: page, name and key text, a start and end time, and
 * startJianQu and endJianQu.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class SaveSearchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pag;
    public String nameStr;
    public String keyStr;
    public String startimeStr;
    public String endtimeStr;
    public String startJianQu;
    public String endJianQu;
}
