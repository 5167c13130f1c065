/*
 * Serializable holder with a single public name field, null until set.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class IntelligentStkidListBean implements Serializable {
    public String name;
}
