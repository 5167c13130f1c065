/*
 * One operation record: the user name, the action's name and when it was created, all as public
 * strings.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class CaozuoHistoryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user_name;
    public String action_cnname;
    public String createtime;
}
