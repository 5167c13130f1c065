/*
 * Serializable classification entry with String id, name and pycode; it has no behavior.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class ChildrenClassfic implements Serializable {
    public String id;
    public String name;
    public String pycode;
}
