package com.synetec.handscanner.model;

public class AccountManager {
    public String id;
    public String facevalue;
}
