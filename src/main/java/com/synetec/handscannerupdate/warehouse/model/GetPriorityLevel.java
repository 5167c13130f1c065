/*
 * Serializable name and id pair for one priority level entry.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class GetPriorityLevel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String id;
}
