// Stand-in for the BeeCloud payment SDK's BCCallback (cn.beecloud.async): receiver of a payment's answer.
package cn.beecloud.async;

public interface BCCallback {
	void done(BCResult result);
}
