/*
 * Checks a VIN with a single regular expression; null gives false.
 */
package com.synetec.handscanner.util;

/**
 * VIN码校验
 */
public class VINUtils {

    /** 17位，由数字和除I、O、Q外的大写字母组成 */
    public static boolean isValidVin(String vin) {
        return vin != null && vin.matches("[A-HJ-NPR-Z0-9]{17}");
    }
}
