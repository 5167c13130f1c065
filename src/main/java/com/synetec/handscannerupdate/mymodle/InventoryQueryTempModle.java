/*
 * Serializable class with no fields or methods beyond its version id.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class InventoryQueryTempModle implements Serializable {
    private static final long serialVersionUID = 1L;

}
