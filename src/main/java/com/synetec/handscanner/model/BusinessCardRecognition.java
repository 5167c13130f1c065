/*
 * Plain holder of one recognized business card field: item, position and content.
 */
package com.synetec.handscanner.model;

public class BusinessCardRecognition {

    /**
     * item : name
     * position : in_plain
     */

    public String item;
    public String position;
    public String content;
}
