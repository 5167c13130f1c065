// Stand-in for the mini-program container's map model type ICustomMapStyleOptions.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface ICustomMapStyleOptions {
}
