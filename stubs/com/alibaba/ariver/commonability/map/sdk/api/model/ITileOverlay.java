// Stand-in for the mini-program container's map model type ITileOverlay.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface ITileOverlay {
}
