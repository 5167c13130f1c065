/*
 * Request body for a keyword part search, written only through setters and read by Gson when
 * MJSdkService serializes it, so each field name is a JSON key.
 */
package com.mj.sdk.bean;

/**
 * 关键字查配件的请求参数
 */
public class QueryPartsByKeyRequesParams {
    /**
     * Gson writes an enum by its constant name, for example "Manual_Input".
     */
    private QueryMode queryMode;
    private String input;
    /**
     * The boolean fields are primitives, so they are always sent, as false when never set.
     */
    private boolean secondQuery;
    private boolean parentChild;
    private boolean autoChooseOption;
    private boolean containOperation;
    private CarInfo carInfo;

    /**
     * 查询方式：初始加载、语音输入、手动输入
     */
    public enum QueryMode {
        Initial, Voice, Manual_Input
    }

    public void setQueryMode(QueryMode queryMode) {
        this.queryMode = queryMode;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setSecondQuery(boolean secondQuery) {
        this.secondQuery = secondQuery;
    }

    public void setParentChild(boolean parentChild) {
        this.parentChild = parentChild;
    }

    public void setAutoChooseOption(boolean autoChooseOption) {
        this.autoChooseOption = autoChooseOption;
    }

    public void setContainOperation(boolean containOperation) {
        this.containOperation = containOperation;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
