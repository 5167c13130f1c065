/*
 * Sorts PersonBean objects by pinyin. Entries whose first pinyin letter, uppercased, is A to Z
 * come before all others, such as ones starting with '#'. Within each group, full pinyin strings
 * are compared with String.compareTo.
 */
package com.synetec.handscanner.util;

import com.synetec.handscannerupdate.mymodle.PersonBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<PersonBean> {
    @Override
    public int compare(PersonBean personBean, PersonBean t1) {
        return sort(personBean,t1);
    }

    private int sort(PersonBean lhs, PersonBean rhs) {
        // getFirstPinYin must be non-null and non-empty, because charAt(0) runs outside the try
        // block.
        char c1 = lhs.getFirstPinYin().toUpperCase().charAt(0);
        char c3 = rhs.getFirstPinYin().toUpperCase().charAt(0);
        //过滤#号等非字母开头
        if (!(c1>=65 && c1<=90) ){
            // Example: "#" against "Z" returns 1, so the non-letter entry sorts after the letter
            // entry.
            if (c3>=65 && c3<=90){
                return 1;
            }
        }else {
            if (!(c3>=65 && c3<=90)){
                return  -1;
            }

        }
        // Reached when both entries start with a letter or both do not; an exception such as a
        // null getPinYin makes the pair compare as equal.
        try {
            String py1 = lhs.getPinYin();
            String py2 = rhs.getPinYin();
            int flag = py1.compareTo(py2);
            return flag;
        }catch (Exception e){
            return 0;
        }

    }
}
