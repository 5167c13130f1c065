/*
 * Wraps a list of text/value pairs under data; both values are plain strings with no defaults.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import java.util.List;

public class ConserveInformationProdInfoBean {

    public List<ProdListInfoBean> data;

    public static class ProdListInfoBean {
        /**
         * text : 主标题
         * value :
         */

        public String text;
        public String value;
    }
}
