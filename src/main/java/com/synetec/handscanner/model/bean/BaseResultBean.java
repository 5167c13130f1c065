/*
 * The fields are public, so the getters and direct reads return the same values.
 */
package com.synetec.handscanner.model.bean;

/**
 * 接口返回的基础字段：code(200成功)、msg
 */
public class BaseResultBean {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
