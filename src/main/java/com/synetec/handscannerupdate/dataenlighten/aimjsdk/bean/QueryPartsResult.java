/*
 * Holds a part query result: a context string and a list of PartBean, read only through the two
 * getters.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean;

import java.util.List;
import java.io.Serializable;

public class QueryPartsResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String context;
    private List<PartBean> partList;

    public String getContext() {
        return context;
    }

    public List<PartBean> getPartList() {
        return partList;
    }
}
