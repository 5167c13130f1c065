/*
 * Serializable holder of seven public strings; price and anchorseq are text, so any numeric
 * ordering or arithmetic needs parsing.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PartsListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String anchorseq;
    public String partimageurl;
    public String partdesc;
    public String partnumber;
    public String partuuid;
    public String price;
    public String refname;
}
