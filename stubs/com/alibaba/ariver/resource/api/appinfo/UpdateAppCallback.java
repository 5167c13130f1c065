// Stand-in for the mini-program container's UpdateAppCallback (com.alibaba.ariver.resource.api.appinfo): receiver of a mini program update's outcome.
package com.alibaba.ariver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

public interface UpdateAppCallback {
	void onSuccess(List<AppModel> updateApps);

	void onError(UpdateAppException e);
}
