/*
 * Sort choice whose defaults pair a display label with the codedesc order key.
 */
package com.synetec.handscannerupdate.market.mark_up.bean;

public class SearchSortBean {
    public String orderName = "编码";
    public String sortName;
    public String order = "codedesc";
}
