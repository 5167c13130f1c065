/*
 * Describes a returnable product quantity and can nest further entries of the same type, forming a
 * tree.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DtNeedReturnModle implements Serializable {
    public String needreturn;
    public String needreturnAll;//可退总数量
    public String whid;
    public String prodcode;
    public String drowingno;
    public String prodname;
    public String refbillcode;
    public String packageid;
    public String prodarea;
    public String packagecode;
    public String spec;
    public String fitcar;
    public String prodid;
    public String qty;
    /**
     * Created empty for each instance, so it is non-null by default; Java serialization writes the
     * whole nested tree along with its parent.
     */
    public List<DtNeedReturnModle> list = new ArrayList<>();
}
