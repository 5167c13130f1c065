/*
 * Serializable record of one company's task progress, with every field, including the completion
 * rate, kept as a public String.
 */
package com.synetec.handscannerupdate.first.make.bean;

import java.io.Serializable;

public class LookProgressModle implements Serializable {
    public String companyname;
    public String companyid;
    public String tasksourcebillid;
    public String taskid;
    public String tasksourcebilldocno;
    public String completionsrate;
    public String tasksourcebilltype;
}
