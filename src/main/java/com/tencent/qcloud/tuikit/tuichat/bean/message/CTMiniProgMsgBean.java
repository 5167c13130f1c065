package com.tencent.qcloud.tuikit.tuichat.bean.message;

/**
 * 自定义外部小程序链接消息
 */
public class CTMiniProgMsgBean {
    /**
     * Plain holder for an external mini-program link card; it has no parsing logic of its own.
     */
    public  String businessID;      //业务标识
    public  String title;           //标题
    public  String description;     //消息体
    public  String minighusername;  //小程序原始id
    public  String pagetominiprog;  //小程序路径
    public  String miniproglogo;    //小程序logo
    public  String xpartsid;        //备件id
    public  String thumbUrl;        //图片链接
    public  String quoteTypeInfo;
    public  String robottiptitle;   //提示语
}
