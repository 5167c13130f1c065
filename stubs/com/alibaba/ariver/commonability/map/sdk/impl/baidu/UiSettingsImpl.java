// Stand-in for the mini-program container's UiSettingsImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu): the map UI settings over the Baidu map.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import com.alibaba.ariver.commonability.map.sdk.api.IUiSettings;
import com.baidu.mapapi.map.UiSettings;

public class UiSettingsImpl extends BaiduMapSDKNode<UiSettings> implements IUiSettings {
	public UiSettingsImpl(UiSettings settings) {
		super(settings);
	}
}
