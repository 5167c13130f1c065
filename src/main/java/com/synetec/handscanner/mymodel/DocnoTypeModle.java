/*
 * Serializable holder of an id, name, check flag and int type.
 */
package com.synetec.handscanner.mymodel;

import java.io.Serializable;

public class DocnoTypeModle implements Serializable {
    public String id;
    public String name;
    public boolean isCheck;//判断是否选中
    public int type;
}
