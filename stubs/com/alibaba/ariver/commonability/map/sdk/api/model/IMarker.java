// Stand-in for the mini-program container's map model type IMarker.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface IMarker {
	ILatLng getPosition();
}
