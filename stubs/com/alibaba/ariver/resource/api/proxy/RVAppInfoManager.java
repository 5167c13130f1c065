// Stand-in for the mini-program container's RVAppInfoManager (com.alibaba.ariver.resource.api.proxy): the store of mini program infos; none is installed here.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;

public interface RVAppInfoManager {
	AppInfoModel getAppInfoModel(AppInfoQuery query);
}
