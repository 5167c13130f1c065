/*
 * Serializable holder of two public strings, id and name, with no logic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class AddLianKhCangModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
}
