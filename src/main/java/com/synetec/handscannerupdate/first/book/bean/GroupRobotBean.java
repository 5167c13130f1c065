/*
 * Carries one group robot record as public string fields, and can nest records of its own type in
 * billtypeList to form a tree of entries.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public  class GroupRobotBean implements Serializable {
    public String id;
    public String xpartsid;
    public String groupid;
    public String robotaccount;
    public String rentid;
    public String chainid;
    public String title;
    public String description;
    public String robottype;
    public String chatgroupfunctiontype;
    public String billtype;
    public String billtypes;
    public String createrid;
    public String creatername;
    public String createdate;
    public String disable;
    public String nickname;
    public String faceurl;
    /**
     * New records start selected.
     */
    public boolean isSelect = true;
    /**
     * Each instance starts with its own empty list, not null.
     */
    public List<GroupRobotBean> billtypeList = new ArrayList<>();
}
