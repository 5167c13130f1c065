// Stand-in for the mini-program container's map type IUiSettings.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface IUiSettings {
}
