/*
 * Serializable holder of name, id and proportion strings plus three flags, all false on creation.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PackCooperationModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String id;
    public String proportion;
    public boolean isDel;
    public boolean isSelectPackMan;
    public boolean isEidtext;
}
