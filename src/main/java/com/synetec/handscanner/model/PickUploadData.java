package com.synetec.handscanner.model;

public class PickUploadData {
    private String intExtra;

    public String getIntExtra() {
        return intExtra;
    }
}
