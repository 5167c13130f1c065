package com.synetec.handscanner.model;

public class PickUploadData {
}
