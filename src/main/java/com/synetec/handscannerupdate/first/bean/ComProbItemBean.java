/*
 * Plain holder of two string fields, id and questionContent, with no behaviour.
 */
package com.synetec.handscannerupdate.first.bean;

public class ComProbItemBean {

    public String id;
    public String questionContent;
}
