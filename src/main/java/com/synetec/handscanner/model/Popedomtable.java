/*
 * Wraps a single modulename string, with no logic.
 */
package com.synetec.handscanner.model;

public class Popedomtable {
    public String modulename;
}
