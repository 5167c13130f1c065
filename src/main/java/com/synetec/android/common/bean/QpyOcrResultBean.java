/*
 * OCR result as a list of plates, each with its recognized text in txt; getPlates may return null.
 */
package com.synetec.android.common.bean;

import java.util.List;

/**
 * OCR 识别结果：识别出的车牌/VIN 列表
 */
public class QpyOcrResultBean {
    private List<PlateBean> plates;

    public List<PlateBean> getPlates() {
        return plates;
    }

    public static class PlateBean {
        public String txt;
    }
}
