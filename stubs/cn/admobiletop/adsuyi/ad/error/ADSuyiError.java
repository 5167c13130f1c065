// Stand-in for the ad SDK's ADSuyiError (cn.admobiletop.adsuyi.ad.error): why no ad came.
package cn.admobiletop.adsuyi.ad.error;

public class ADSuyiError {
	private final int code;
	private final String error;

	public ADSuyiError(int code, String error) {
		this.code = code;
		this.error = error;
	}

	@Override
	public String toString() {
		return "ADSuyiError{code=" + code + ", error='" + error + "'}";
	}
}
