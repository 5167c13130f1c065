/*
 * Holds search state: whether a search is running and its last query.
 */
package com.synetec.handscannerupdate.basis.oa_examine.bean;

public class MessageChangeBean {
    public Boolean isSearching = false;
    public String lastSearchContent;
}
