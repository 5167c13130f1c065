/*
 * Saves ChangKuSearch rows stamped with the current time and reads back the ten most recently
 * saved ones.
 */
package com.synetec.handscanner.db;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

public class ChangKuSearchDao extends BaseDao<ChangKuSearch, String> {
    public ChangKuSearchDao(Context context) {
        super(context, ChangKuSearch.class);
    }

    @Override
    public void insertOrUpdate(ChangKuSearch model) {
        // The timestamp is refreshed on every save, so getAllList's newest-first order follows the
        // last save.
        model.setTime(System.currentTimeMillis());
        super.insertOrUpdate(model);
    }

    public List<ChangKuSearch> getAllList() {
        List<ChangKuSearch> list = null;
        try {
            //获取对象
            list = getDao().queryBuilder().orderBy("time", false).limit(10L).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The result is null when the query throws, not an empty list.
        return list;
    }
}
