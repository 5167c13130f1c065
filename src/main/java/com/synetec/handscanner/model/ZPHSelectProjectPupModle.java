/*
 * Holds one selectable project item: name, uuid, pycode, picurl, an int tag and a selected flag;
 * instances are Serializable.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class ZPHSelectProjectPupModle implements Serializable {
    //名称
    public String name;
    //项目uuid
    public String uuid;
    public String pycode;
    public String picurl;
    //标签
    public int tag;
    //选中状态
    public boolean isSelect;


}
