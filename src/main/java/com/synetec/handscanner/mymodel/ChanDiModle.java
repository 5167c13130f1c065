/*
 * Public name and rowno strings, each with a getter.
 */
package com.synetec.handscanner.mymodel;

public class ChanDiModle {
    public String name;
    public String rowno;

    public String getName() {
        return name;
    }

    public String getRowno() {
        return rowno;
    }
}
