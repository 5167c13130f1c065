/*
 * Serializable holder of a sort choice: the field, its display name, an ischeck string and the
 * sort direction.
 */
package com.synetec.handscannerupdate.first.bean;

import java.io.Serializable;

public class StkbalanceInfoSortBean implements Serializable {


    public String field ;
    public String fieldname; // 字段名称
    public String ischeck ;

    public String sort;   // asc 、  desc
}
