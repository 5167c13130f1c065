/*
 * Serializable data holder with eight public string fields and no behaviour; any field left unset
 * stays null, so readers must check.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class DMSDataModle implements Serializable {
    public String app_page;
    public String chainid;
    public String companyid;
    public String description;
    public String icon;
    public String rentid;
    public String title;
    public String webservice2;
}
