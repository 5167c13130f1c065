/*
 * Serializable record of strings with no methods; callers read and write its public fields, such
 * as code, name and standbyprice1, directly.
 */
package com.synetec.handscannerupdate.statistics.yc;

import java.io.Serializable;

public class AirFilterModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String code;
    public String drawingno;
    public String name;
    public String standbyprice1;
    public String rentid;
    public String chainid;
}
