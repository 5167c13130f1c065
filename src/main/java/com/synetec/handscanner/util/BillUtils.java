/*
 * Makes a 20-digit order number: 17 timestamp digits formatted in the China locale, then a random
 * value from 100 to 999.
 */
package com.synetec.handscanner.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付订单号
 */
public class BillUtils {

    /** 时间(到毫秒)加3位随机数 */
    public static String genBillNum() {
        // nextInt(900) gives 0 to 899, so adding 100 always yields exactly three digits. Two calls
        // in the same millisecond match with a chance of 1 in 900.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + (100 + new Random().nextInt(900));
    }
}
