/*
 * Serializable fee option with price, callTime and id Strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetTopupFees implements Serializable {
    public String price;
    public String callTime;
    public String id;
}
