package com.synetec.handscannerupdate.statistics.yc.modle;

public class TwoAccessoriesModle {
    /**
     * The values are shown as plain text, and the usage quantity stays a string.
     */
    public String drawingno;//锁件件图号
    public String fit_drawingno;//整锁件图号
    public String fit_name;//整锁件名称
    public String name;//锁件名称
    public String typename;//物料类型
    public String unitnumber;//锁件标准用量
}
