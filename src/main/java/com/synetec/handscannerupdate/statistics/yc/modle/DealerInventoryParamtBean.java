package com.synetec.handscannerupdate.statistics.yc.modle;

import java.io.Serializable;

/**
 * 经销商库存查询参数
 */


public class DealerInventoryParamtBean implements Serializable {
    /**
     * All fields start null. Each Key field is paired with a Value field, matching the key and
     * value pair a selection callback returns.
     */
    public String companyNameKey, //客户编码
            companyNameValue,//客户名称
            channelTypeName,//渠道名称
            prodTypeKey,//产品类型标识
            prodTypeValue,//产品类型名称
            prodNameKey,//产品名称标识
            prodNameValue,//产品名称对应value
            drawingNoKey,//图号标识
            drawingNoValue,//图号对应value
            hasChidren,//是否含下级
            dmsstatename;//供应商属性标识
}
