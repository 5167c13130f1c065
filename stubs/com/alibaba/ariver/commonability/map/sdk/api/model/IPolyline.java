// Stand-in for the mini-program container's map model type IPolyline.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface IPolyline {
}
