/*
 * Minimal holder of a String id and a String state.
 */
package com.synetec.handscanner.model;

public class ExigenceTable {
    public String id;
    public String state;
}
