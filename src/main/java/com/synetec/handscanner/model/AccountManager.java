/*
 * Plain holder pairing an int id with a String facevalue; it has no behavior.
 */
package com.synetec.handscanner.model;

public class AccountManager {
    public int id;
    public String facevalue;
}
