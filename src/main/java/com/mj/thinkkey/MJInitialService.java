/*
 * Filters candidate words to those containing the typed text, ignoring case, on a new background
 * thread per call. The callback runs on that thread with matches in input order. Any exception,
 * such as one from a null key, goes to onException instead.
 */
package com.mj.thinkkey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 输入联想：在候选词中找出包含输入内容的词，子线程回调
 */
public class MJInitialService {
    private static final MJInitialService instance = new MJInitialService();

    public static MJInitialService getInstance() {
        return instance;
    }

    public void queryThinkedKeys(String key, String[] actions, QueryThinKedKeysCallback callback) {
        new Thread(() -> {
            try {
                List<String> datas = new ArrayList<>();
                // Locale.ROOT keeps case folding independent of the device locale; an empty key
                // matches every non-null candidate.
                String lowerKey = key.toLowerCase(Locale.ROOT);
                for (String action : actions) {
                    if (action != null && action.toLowerCase(Locale.ROOT).contains(lowerKey)) datas.add(action);
                }
                callback.onCallback(datas);
            } catch (Exception e) {
                callback.onException(e);
            }
        }).start();
    }
}
