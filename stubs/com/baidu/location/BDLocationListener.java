// Stand-in for the Baidu SDK's BDLocationListener (com.baidu.location): receiver of location results.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
