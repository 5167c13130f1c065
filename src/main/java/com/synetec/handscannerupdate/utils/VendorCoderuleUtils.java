/*
 * Cuts scanned vendor barcodes using a rule object stored in AppContext under the key
 * vendorCoderuleModle. Both methods read that shared rule on every call, so a newly stored rule
 * applies to the next scan. A type 1 rule trims a fixed count of characters from one end of the
 * code. A type 2 rule splits the code by a separator and picks fields by index into a
 * JHCoderuleModle.
 */
package com.synetec.handscannerupdate.utils;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.JHCoderuleModle;
import com.synetec.handscannerupdate.mymodle.VendorCoderuleModle;

import java.util.regex.Pattern;

public class VendorCoderuleUtils {
    /**
     * Shared instance that getInstence creates lazily on first call, without any locking.
     */
    public static VendorCoderuleUtils vendorCoderuleUtils;

    public static VendorCoderuleUtils getInstence() {
        if (vendorCoderuleUtils == null) {
            vendorCoderuleUtils = new VendorCoderuleUtils();
        }
        return vendorCoderuleUtils;
    }

    /**
     * 供应商条码截取
     *
     * @param barcode 原条码
     */
    public String getVendorCoderuleBarCode(String barcode) {
        // Empty input gives an empty string, not null.
        if (StringUtil.isEmpty(barcode)) {
            return "";
        }

        VendorCoderuleModle vendorCoderuleModle = (VendorCoderuleModle) AppContext.getInstance().get("vendorCoderuleModle");
        // With no rule stored, the barcode passes through unchanged.
        if (vendorCoderuleModle == null) {
            return barcode;
        }
        // Trimming applies only when typeid and flag are both 1; any other rule returns the
        // barcode as is.
        if (StringUtil.isSame(vendorCoderuleModle.typeid, "1")
                && StringUtil.isSame(vendorCoderuleModle.flag, "1")) {
            if (StringUtil.isSame(vendorCoderuleModle.direction, "L")) {
                // L drops position characters from the left: with position 3, ABCDEFG becomes
                // DEFG. A code no longer than position is returned whole.
                return barcode.length() > MyIntegerUtils.parseInt(vendorCoderuleModle.position)
                        ? barcode.substring(MyIntegerUtils.parseInt(vendorCoderuleModle.position))
                        : barcode;
            } else if (StringUtil.isSame(vendorCoderuleModle.direction, "R")
                    && barcode.length() > MyIntegerUtils.parseInt(vendorCoderuleModle.position)) {
                // R drops position characters from the right: with position 2, ABCDEFG becomes
                // ABCDE. The length check above keeps the end index above zero.
                return barcode.substring(0,
                        barcode.length() - MyIntegerUtils.parseInt(vendorCoderuleModle.position));
            }
        }
        return barcode;
    }

    /**
     * 获取JH条码
     *
     * @param barCode 原条码
     */
    public JHCoderuleModle getJHBarCode(String barCode) {
        // Every early return hands back this empty model, so callers always get a non-null object.
        JHCoderuleModle jhCoderuleModle = new JHCoderuleModle();

        if (StringUtil.isEmpty(barCode)) {
            return jhCoderuleModle;
        }

        VendorCoderuleModle vendorCoderuleModle = (VendorCoderuleModle) AppContext.getInstance().get("vendorCoderuleModle");
        if (vendorCoderuleModle == null) {
            return jhCoderuleModle;
        }
        // Only type 2 rules with a non-empty separator are parsed.
        if (StringUtil.isSame(vendorCoderuleModle.typeid, "2")
                && !StringUtil.isEmpty(vendorCoderuleModle.cutter)) {
            // Pattern.quote makes the separator match literally, so a cutter such as | or . is not
            // read as a regex.
            String[] strArr = barCode.split(Pattern.quote(vendorCoderuleModle.cutter));
            // Each field is set only when the split gave enough parts for its index; other fields
            // keep their defaults. Example: cutter , on A,5,T gives three parts, so position 0
            // sets drawing to A and numposition 1 sets qty to 5.
            if (strArr != null && strArr.length > MyIntegerUtils.parseInt(vendorCoderuleModle.position)) {
                jhCoderuleModle.drawing = strArr[MyIntegerUtils.parseInt(vendorCoderuleModle.position)];
            }
            if (strArr != null && strArr.length > MyIntegerUtils.parseInt(vendorCoderuleModle.numposition)) {
                jhCoderuleModle.qty = strArr[MyIntegerUtils.parseInt(vendorCoderuleModle.numposition)];
            }
            if (strArr != null && strArr.length > MyIntegerUtils.parseInt(vendorCoderuleModle.barcodetypeidposition)) {
                jhCoderuleModle.barCodeType = strArr[MyIntegerUtils.parseInt(vendorCoderuleModle.barcodetypeidposition)];
            }
            if (strArr != null && strArr.length > MyIntegerUtils.parseInt(vendorCoderuleModle.uniquecodeposition)) {
                String uniquecode = strArr[MyIntegerUtils.parseInt(vendorCoderuleModle.uniquecodeposition)];
                if (!StringUtil.isEmpty(uniquecode)) {
                    // The unique-code field is split again by its own separator, prefixed with a
                    // backslash. The part after the first separator becomes uniqueCode; with fewer
                    // than two parts, uniqueCode is left unset.
                    String[] strArry = uniquecode.split("\\" + vendorCoderuleModle.uniquecode_cutter);
                    if (strArry != null && strArry.length >= 2) {
                        jhCoderuleModle.uniqueCode = strArry[1];
                    }
                }
            }
        }

        return jhCoderuleModle;
    }
}
