/*
 * Request body for recommending parts from those already chosen, filled through setters and
 * serialized by Gson in MJSdkService, with field names as JSON keys.
 */
package com.mj.sdk.bean;

import java.util.List;

/**
 * 按已选配件推荐配件的请求参数
 */
public class RecommendPartsRequesParams {
    private boolean containOperation;
    private String context;
    /**
     * Written as an array of objects, each with a partName key.
     */
    private List<SelectionInfo> selectedPartNameList;
    private CarInfo carInfo;

    public void setContainOperation(boolean containOperation) {
        this.containOperation = containOperation;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setSelectedPartNameList(List<SelectionInfo> selectedPartNameList) {
        this.selectedPartNameList = selectedPartNameList;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
