/*
 * Serializable pair of public String fields, whid and whName, both null until set.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class IntelligentWarehouseBean implements Serializable {
    public String whid;
    public String whName;
}
