/*
 * Maps a document number to a readable document-type label by its first two characters, and
 * separately extracts that two-character prefix. Both methods are static and stateless;
 * getDocnoType returns a Chinese label, while getDocnoTypeOther returns the raw prefix for callers
 * that match on codes themselves.
 */
package com.synetec.android.common.utils;

/**
 * 根据不同的单号返回相对应的字段内容。
 */
public class DocnoMoreUtils {
    public static String getDocnoType(String s) {
        // Empty input goes straight to the unrecognized-type label instead of reaching substring.
        if (!StringCommUtil.isEmpty(s)) {
            // Branches are tested top to bottom and the first matching prefix returns; the length
            // check guards substring against one-character input, so "S" falls through every
            // branch to the unrecognized label while "SL001" returns 调拨单.
            if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "SL")) {
                return "调拨单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "SS")) {
                return "销售单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "SO")) {
                return "销售手推车";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "SM")) {
                return "移仓单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "SQ")) {
                return "报价单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "PP")) {
                return "采购入库单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "PT")) {
                return "采购退货单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "PO")) {
                return "采购订单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "ST")) {
                return "销售退货单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "OO")) {
                return "其他出库单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "OI")) {
                return "其他入库单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "PD")) {
                return "套件拆装";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "PK")) {
                return "套件组装";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "AR")) {
                return "应收款单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "AI")) {
                return "其他收入单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "AP")) {
                return "预收款单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "DN")) {
                return "对账单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "SK")) {
                return "盘点调整单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "WX")) {
                return "维修单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "AG")) {
                return "收款单";
            } else if ((s.length() >= 2) && StringCommUtil.isSame(s.substring(0, 2), "SQ")) {
                return "网上订单";
            }
            // Reached when the input is non-empty but no listed prefix matches, such as "XY9".
            return "未识别到单据类型";
        } else {
            return "未识别到单据类型";
        }
    }

    public static String getDocnoTypeOther(String s) {
        // Returns an empty string rather than null for empty input, so callers can compare the
        // result without a null check.
        if (StringCommUtil.isEmpty(s)) {
            return "";
        }
        // For example "PO123" yields "PO", while "P" yields an empty string.
        if ((s.length() >= 2)) {
            return s.substring(0, 2);
        } else {
            return "";
        }
    }
}
