/*
 * Serializable holder of three strings and an isSelect flag that starts false.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class MySearchPicModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pic;
    public boolean isSelect;
    public String id;
    public String imgurl;
}
