/*
 * Serializable record with id, name, state, begindate and enddate, all kept as Strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class FullReduceAndPromite implements Serializable {
    public String id;
    public String name;
    public String begindate;
    public String enddate;
    public String state;
}
