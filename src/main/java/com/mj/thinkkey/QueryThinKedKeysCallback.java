/*
 * Receives suggestion matches, or the exception that stopped the search.
 */
package com.mj.thinkkey;

import java.util.List;

/**
 * 联想词查询回调
 */
public interface QueryThinKedKeysCallback {

    void onCallback(List<String> datas);

    void onException(Exception e);
}
