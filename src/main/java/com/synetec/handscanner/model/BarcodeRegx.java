/*
 * Holds a single regx String and nothing else, with no methods or validation.
 */
package com.synetec.handscanner.model;

public class BarcodeRegx {
    public String regx;
}
