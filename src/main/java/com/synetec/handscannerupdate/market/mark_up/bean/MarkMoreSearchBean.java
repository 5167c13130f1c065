/*
 * Tree node for the more-search filters: a bean names a brand, an origin or a fitting car, and it
 * carries child lists of its own type for each. The child lists start empty rather than null.
 */
package com.synetec.handscannerupdate.market.mark_up.bean;

import java.util.ArrayList;
import java.util.List;

public class MarkMoreSearchBean {
    public String brandname;//-品牌名
    public String addressname;//-产地
    public String fitcarname;//-适合车型
    public List<MarkMoreSearchBean> moreTwoBrandList = new ArrayList<>();
    public List<MarkMoreSearchBean> moreTwoAddressList = new ArrayList<>();
    public List<MarkMoreSearchBean> moreTwoFitcarnameList = new ArrayList<>();

    public int classifiType;//-1-品牌，2-产地，3-适合车型
    public String classifiName;//-分类名称
    public boolean isSelect;//是否选中

}
