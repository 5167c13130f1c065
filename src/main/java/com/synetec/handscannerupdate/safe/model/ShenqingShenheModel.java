/*
 * Holds one application: user name, mobile, apply date and address as strings, with state and
 * user_id as ints that default to 0.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class ShenqingShenheModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user_name;
    public String mobile;
    public String apply_date;
    public String address;
    public int state;
    public int user_id;
}
