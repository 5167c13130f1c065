/*
 * Holds a detailId, reasonId, qty and mid as public strings; qty is text and needs parsing before
 * any arithmetic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class XiaoDetailsModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String detailId;
    public String reasonId;
    public String qty;
    public String mid;
}
