/*
 * Describes one selectable printer target; port is kept as a string.
 */
package com.synetec.handscannerupdate.mymodle;

public  class WifiPrintModle {
    public String name;
    public String ip;
    public String port;
    public String fontName; //打印类型 1,2 平板打印, 3 连接打印机
    public boolean isSelect;
}
