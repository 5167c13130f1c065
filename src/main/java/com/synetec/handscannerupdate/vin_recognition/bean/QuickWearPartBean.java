/*
 * Category row with a list of name strings in data, a selection flag, and listProds, created
 * empty, holding further rows of the same type.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import java.util.ArrayList;
import java.util.List;

public class QuickWearPartBean {


    /**
     * categoryName : 车身附件
     * className : 容易耗损件
     * data : ["车门拉手","车门球形门锁","车门皮套","车门槽皮","车窗密封条","车门防撞条"]
     */

    public String categoryName;
    public String className;
    public List<String> data;
    public boolean isSelect;

    public List<QuickWearPartBean> listProds = new ArrayList<>();
}
