/*
 * Wraps a single value string, with no logic.
 */
package com.synetec.handscanner.model;

public class XtParameter {
    public String value;
}
