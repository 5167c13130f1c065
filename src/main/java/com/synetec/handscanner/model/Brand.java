/*
 * Serializable brand record with name, imepycode and logo Strings; it has no behavior.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class Brand implements Serializable {
    public String name;
    public String imepycode;
    public String logo;
}
