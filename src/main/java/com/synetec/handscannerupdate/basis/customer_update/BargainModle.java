/*
 * One model serves both a contract row and a single file; a contract collects the files whose mid
 * equals its id, split into a non-picture list and a picture list.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同
 */

public class BargainModle {
    public List<BargainModle> bargainModles = new ArrayList<>();
    public List<BargainModle> bargainPicModles = new ArrayList<>();
    public String contracttype,//合同类型
            lnteentime,//签订日期
            deliverycontract,//到期日期
            task,//备注
            filename,//附件
            path,
            id,
            mid,
            docno;

}
