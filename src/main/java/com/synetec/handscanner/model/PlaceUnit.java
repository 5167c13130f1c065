/*
 * Serializable holder of a name, an id and a pycode string.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class PlaceUnit implements Serializable {
    public String name;
    public String id;
    public String pycode;
}
