/*
 * Shares one static BookListUpdateBean list across callers: setBean replaces it with any list,
 * even null, and getBean returns it, first creating an empty list when it is null.
 */
package com.synetec.handscannerupdate.first.book.utils;

import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;

import java.util.ArrayList;
import java.util.List;

public class ListBookDetails {

    public static List<BookListUpdateBean> mList;

    public static List<BookListUpdateBean> getBean(){
        if (mList == null){
            mList = new ArrayList<>();
        }
        return mList;
    }

    public static void setBean(List<BookListUpdateBean> bean) {
        mList = bean;
    }
}
