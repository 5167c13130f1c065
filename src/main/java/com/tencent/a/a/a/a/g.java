package com.tencent.a.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device Info management utils
 */
public final class g {
    private static g i = null;

    private Map<Integer, f> f = null;
    private int g = 0;
    private Context h_2 = null;

    private g(Context context) {
        h_2 = context.getApplicationContext();

        f = new HashMap<Integer, f>(3);
        f.put(Integer.valueOf(1), new e(context));
        f.put(Integer.valueOf(2), new b_2(context));
        f.put(Integer.valueOf(4), new d(context));
    }

    /**
     * Search the infos through levels to find a valid one
     * @param levels the storage levels, searched in list order
     * @return the first valid info, or an empty one
     */
    private c_2 a(List<Integer> levels) {
        boolean valid = false;

        // Null levels yield an empty info. Keys without a store are skipped.
        if (levels != null && levels.size() >= 0) {
            for(Integer level : levels) {
                f provider = f.get(level);

                if (provider != null) {
                    c_2 info = provider.e();

                    if (info != null) {
                        valid = h.e(info.c);

                        if (valid) {
                            return info;
                        }
                    }
                }
            }
        }

        // return an invalid info
        return new c_2();
    }

    /**
     * get the singleton object of this manager
     * @param context the context will be used to create the entry
     * @return the shared instance of this manager
     */
    public synchronized static g a(Context context) {
        if (i == null) {
            i = new g(context);
        }

        return i;
    }

    /**
     * save info into all different storages
     */
    public final void b(String id) {
        c_2 info = f();

        // 填充新数据
        info.c = id;

        if (h.d(info.a) == false) {
            info.a = h.b(h_2);
        }

        if (h.d(info.b) == false) {
            info.b = h.c(h_2);
        }

        info.d = System.currentTimeMillis();

        // save datas for all layers(levels)
        for(Map.Entry<Integer, f> e : f.entrySet()) {
            e.getValue().a(info);
        }
    }

    /**
     * get info from the storage levels 1, 2 and 4, in that order
     * @return the first valid info, or an empty one
     */
    public final c_2 f() {
        Integer[] array = {
            Integer.valueOf(1),
            Integer.valueOf(2),
            Integer.valueOf(4)
            };
        List<Integer> levels = new ArrayList<Integer>(Arrays.asList(array));

        return a(levels);
    }
}
