/*
 * Same wrapper shape as the address type. The fields live on the nested Item, and type stays a
 * String for callers to parse.
 */
package com.synetec.handscanner.model;

/**
 * 名片识别的电话：号码与类型(json数组文本, 如["work","cell"])
 */
public class BusinessCardRecognitionTel {
    public Item item;

    public static class Item {
        public String number;
        public String type;
    }
}
