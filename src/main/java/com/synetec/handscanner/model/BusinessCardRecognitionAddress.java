/*
 * Business card address wrapped one level deep: the outer object only holds an Item that carries
 * the four String fields.
 */
package com.synetec.handscanner.model;

/**
 * 名片识别的地址
 */
public class BusinessCardRecognitionAddress {
    public Item item;

    public static class Item {
        public String country;
        public String region;
        public String locality;
        public String street;
    }
}
