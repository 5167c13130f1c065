/*
 * Serializable key and value pair, with the capitalised public field names Key and Value.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class ListItems implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Value;
    public String Key;
}
