/*
 * Serializable holder that pairs a title and a message with an int drawable value.
 */
package com.synetec.handscannerupdate.statistics.dms.modle;

import java.io.Serializable;

public class DMSTypeListModle implements Serializable {

    public String title;
    public String message;
    public int drawable;
}
