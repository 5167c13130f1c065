/*
 * In-place duplicate removal for plain and model lists, plus reversed copies and a first-ten copy.
 * Every remove method goes through removeSameBy with its own key: the value itself, one model
 * field, a composite string, or the text GsonUtil.converToJson produces. Two items count as equal
 * when their keys are equal. The first occurrence wins, later ones are removed from the caller's
 * list, and that same list is returned; a null list comes back as null.
 */
package com.synetec.handscanner.util;

import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscannerupdate.basis.expense.CustomMessageBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.CarModleMJ;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.market.LogisticsD_InfoModle;
import com.synetec.handscannerupdate.market.print.BluetoothBean;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.synetec.handscannerupdate.statistics.yc.modle.DealerInventoryInfoBean;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeInfoModle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * 列表工具：去重(保留先出现的一项，原列表上修改并返回)、倒序、截取
 */
public class ListUtils {

    /**
     * HashSet.add returns false for a key already seen, so removeIf drops that item. A null key
     * counts like any other, so all items with a null key collapse to the first. The list must
     * support removal.
     */
    private static <T> List<T> removeSameBy(List<T> list, Function<T, Object> key) {
        if (list != null) {
            Set<Object> seen = new HashSet<>();
            list.removeIf(item -> !seen.add(key.apply(item)));
        }
        return list;
    }

    private static <T> List<T> reversed(List<T> list) {
        // Copies first, so the input stays untouched; a null list throws here, unlike with the
        // remove methods.
        List<T> result = new ArrayList<>(list);
        Collections.reverse(result);
        return result;
    }

    public static List<String> removeSameStrs(List<String> list) {
        return removeSameBy(list, s -> s);
    }

    /**
     * Same as removeSameStrs but returns nothing; callers rely on the in-place change.
     */
    public static void removeDuplicate(List<String> list) {
        removeSameBy(list, s -> s);
    }

    public static List<Object> removeSameStr(List<Object> list) {
        // Items are compared by the text GsonUtil.converToJson produces for them, so equal text
        // means duplicate.
        return removeSameBy(list, GsonUtil::converToJson);
    }

    public static List<Integer> removeSameInteger(List<Integer> list) {
        return removeSameBy(list, i -> i);
    }

    /** 内容完全相同的项去重 */
    public static <T> List<T> removeSame(List<T> list) {
        return removeSameBy(list, GsonUtil::converToJson);
    }

    public static List<Object> removeSameLogistics(List<Object> list) {
        return removeSameBy(list, GsonUtil::converToJson);
    }

    public static List<DealerInventoryInfoBean> removeDealerInventoryInfoBeanSame(List<DealerInventoryInfoBean> list) {
        return removeSameBy(list, GsonUtil::converToJson);
    }

    public static List<UrgentDisposeInfoModle> removeSameBlueUrgent(List<UrgentDisposeInfoModle> list) {
        return removeSameBy(list, m -> m.id);
    }

    public static List<BookListUpdateBean> removeSameBottomImid(List<BookListUpdateBean> list) {
        return removeSameBy(list, b -> b.im_accountid);
    }

    public static List<CarModleMJ> removeSameEPCS(List<CarModleMJ> list) {
        return removeSameBy(list, CarModleMJ::getVinCode);
    }

    public static List<Produce> removeSameWhidOrProdid(List<Produce> list) {
        // The underscores keep the fields apart: whid 1 and id 23 give 1_23_..., which differs
        // from whid 12 and id 3 giving 12_3_....
        return removeSameBy(list, p -> p.whid + "_" + p.id + "_" + p.name);
    }

    public static List<FromAddBean> removeSameFlowUUID(List<FromAddBean> list) {
        return removeSameBy(list, b -> b.uuid);
    }

    public static List<FromAddBean> removeSameFlowUsers(List<FromAddBean> list) {
        // Keeps one entry per userid, whereas removeSameFlowUUID keys on uuid.
        return removeSameBy(list, b -> b.userid);
    }

    public static List<CustomMessageBean> cusMessageList(List<CustomMessageBean> list) {
        return removeSameBy(list, b -> b.id);
    }

    public static List<BluetoothBean> removeSameBlueDevice(List<BluetoothBean> list) {
        return removeSameBy(list, b -> b.address);
    }

    public static List<PackForwardingModle> removeSamePack(List<PackForwardingModle> list) {
        return removeSameBy(list, p -> p.packageid);
    }

    public static List<LogisticsD_InfoModle> removeSameDocno(List<LogisticsD_InfoModle> list) {
        return removeSameBy(list, l -> l.docno);
    }

    public static List<CarModel> removeSameUUID(List<CarModel> list) {
        return removeSameBy(list, c -> c.uuid);
    }

    public static List<CarModel> removeSameID(List<CarModel> list) {
        return removeSameBy(list, c -> c.id);
    }

    /** 倒序(新列表) */
    public static <T> List<T> daoXuModleList(List<T> list) {
        return reversed(list);
    }

    /**
     * Same reversed copy as daoXuModleList.
     */
    public static <T> List<T> daoXuModleListPack(List<T> list) {
        return reversed(list);
    }

    /**
     * Same reversed copy as daoXuModleList.
     */
    public static <T> List<T> daoXuModle_YCBarCodeList(List<T> list) {
        return reversed(list);
    }

    /** 最多保留前10项 */
    public static <T> List<T> saveListFrom10(List<T> list) {
        // A list of ten or fewer items is returned as is; a longer one gives a new list of the
        // first ten and leaves the original unchanged.
        return list.size() > 10 ? new ArrayList<>(list.subList(0, 10)) : list;
    }
}
