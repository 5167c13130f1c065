// Stand-in for the mini-program container's map model type IPolygon.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface IPolygon {
}
