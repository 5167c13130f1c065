/*
 * Serializable holder of five Strings and one int tag, which defaults to zero when unset.
 */
package com.synetec.handscannerupdate.first.make.bean;

import java.io.Serializable;

public class MakeDocnoParamtBean implements Serializable {
    public String vendornames;
    public String docnos;
    public String auditstate;
    public String taskid;
    public String mid;
    public int tag;
}
