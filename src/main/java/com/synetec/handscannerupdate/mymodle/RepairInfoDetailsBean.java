/*
 * Serializable node holding item strings and an optional list of child nodes of the same type.
 */
package com.synetec.handscannerupdate.mymodle;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class RepairInfoDetailsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type_;
    public String packagename;
    public String pname;
    public String qty;
    public String price;
    /**
     * Null until add is first called or the field is assigned directly.
     */
    public List<RepairInfoDetailsBean> data;
    public String pid;
    public String packageid;

    /**
     * Creates the list on first use, then appends; a null bean is appended as is.
     */
    public void add(RepairInfoDetailsBean bean) {
        if (data == null) data = new ArrayList<>();
        data.add(bean);
    }
}
