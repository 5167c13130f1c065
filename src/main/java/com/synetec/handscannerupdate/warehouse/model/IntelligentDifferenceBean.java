/*
 * Serializable row holder whose quantities fqty, lastfqty and difffqty are all Strings, while
 * isSelect starts false.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class IntelligentDifferenceBean implements Serializable {
    public boolean isSelect;
    public String stkid;
    public String prodcode;
    public String prodname;
    public String defaultimage;
    public String price;
    public String fqty;
    public String recordCount;

    public String lastfqty;
    public String difffqty;

    public String id;
}
