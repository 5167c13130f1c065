/*
 * Saves ChanDiSearch rows stamped with the current time and reads back the ten most recently saved
 * ones.
 */
package com.synetec.handscanner.db;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

public class ChanDiSearchDao extends BaseDao<ChanDiSearch, String> {
    public ChanDiSearchDao(Context context) {
        super(context, ChanDiSearch.class);
    }

    @Override
    public void insertOrUpdate(ChanDiSearch model) {
        // The timestamp is refreshed on every save, so getAllList's newest-first order follows the
        // last save.
        model.setTime(System.currentTimeMillis());
        super.insertOrUpdate(model);
    }

    public List<ChanDiSearch> getAllList() {
        List<ChanDiSearch> list = null;
        try {
            //获取对象
            list = getDao().queryBuilder().orderBy("time", false).limit(10L).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The result is null when the query throws.
        return list;
    }
}
