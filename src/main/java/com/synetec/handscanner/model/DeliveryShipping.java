/*
 * Two capitalized String fields, State and Traces; the class does no parsing of either.
 */
package com.synetec.handscanner.model;

public class DeliveryShipping {
    public String State;
    public String Traces;
}
