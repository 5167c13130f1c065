/*
 * Serializable record holding two public string fields, linkName and tel.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class DtMainLinkMan implements Serializable {
    private static final long serialVersionUID = 1L;

    public String linkName;
    public String tel;
}
