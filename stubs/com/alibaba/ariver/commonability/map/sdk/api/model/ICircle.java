// Stand-in for the mini-program container's map model type ICircle.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface ICircle {
}
