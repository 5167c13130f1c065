/*
 * One access log row with user name, op_name and access_time as strings, and an int id that
 * defaults to 0.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class FangwenRizhiModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user_name;
    public String op_name;
    public String access_time;
    public int id;
}
