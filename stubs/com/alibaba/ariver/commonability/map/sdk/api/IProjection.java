// Stand-in for the mini-program container's map type IProjection.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface IProjection {
}
