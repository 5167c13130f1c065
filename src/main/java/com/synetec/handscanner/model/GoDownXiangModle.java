package com.synetec.handscanner.model;

public class GoDownXiangModle {

    public String barcode;//条码
    public String qty;//拣货数量
    public String security_code ;//安全码
    /**
     * Only this field defaults to an empty string. The other Strings start null.
     */
    public String security_code_tag="";//防伪 vcode
    public String code_type;//数据源

    public String in_detail_id;//入库明细id
    public String out_detail_id;//出货明细id

    public String prodmarkcode;//商品唯一码
    public String code_type_name;//码类型名称
    public String drawingno;//图号
    public String vendorthreecode;//三位厂商代码
    public String datasource;//数据源
    public String box_code;//盒唯一标识
    public String batchCode;//批次条码

    public boolean isbatchCode;//这是用来判断 是否是手工录入进来的 批次条码 --》原逻辑摘自safe_code

    /**
     * 这是用来区别， 是否是手动输入的安全码
     * 0 是安全码
     * 1 是输的批次
     */
    public int tag;//批次标识
}
