/*
 * Serializable holder of six strings: start and end drawing numbers and names, a relation and a
 * description.
 */
package com.synetec.handscannerupdate.statistics.yc.modle;

import java.io.Serializable;

public class TechnologyModle implements Serializable {
    public String end_drawingno,end_name,replace_relation,start_drawingno,start_name,description;


}
