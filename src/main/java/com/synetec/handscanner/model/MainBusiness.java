/*
 * Carries a name and a bid as public string fields, with no behaviour.
 */
package com.synetec.handscanner.model;

public class MainBusiness {
    public String name;
    public String bid;
}
