/*
 * Holds one plate's specification as public strings: new and old drawing numbers, size and
 * thickness, materials, horsepower range and bolt-hole measures. Min and max horsepower are
 * separate text fields, so any range check must parse both first.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class YCPlatenDataInfoModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String new_drawingno;
    public String old_drawingno;
    public String spec;
    public String thickness;
    public String prodname;
    public String frictionmaterial;
    public String splineparam;
    public String idlename;
    public String remarks;
    public String style;
    public String position_holesize;
    public String min_horsepower;
    public String max_horsepower;
    public String position_mode;
    public String bolthole_diameter;
    public String bolthole_circlediameter;
}
