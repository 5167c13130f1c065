/*
 * Holds one PC printer entry from the MAC config list; isSelect marks the row chosen in
 * PCSelectAdapter.
 */
package com.synetec.handscannerupdate.market.blue_print_new.modle;

public class PCSelectBean {

    public String companyid;
    public String createtime;
    public String isprint;
    public String mac;
    public String remark;
    public String state;
    public boolean isSelect;//自定义的，标记是否选中
}
