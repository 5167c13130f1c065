/*
 * Pairs a xiangId with a xiangCode, both public strings, and has no behavior of its own.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class XiangModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String xiangId;
    public String xiangCode;
}
