/*
 * Serializable holder; endfamt is a string, so any sum needs parsing first.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class StockAmout implements Serializable {
    public String whname;
    public String whid;
    public String endfamt;
}
