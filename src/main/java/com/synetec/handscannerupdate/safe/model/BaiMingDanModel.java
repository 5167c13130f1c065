/*
 * Holds one listed user's username, name, mobile and creation time as strings, plus userid as an
 * int that defaults to 0.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class BaiMingDanModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String username;
    public String name;
    public String mobile;
    public String createtime;
    public int userid;
}
