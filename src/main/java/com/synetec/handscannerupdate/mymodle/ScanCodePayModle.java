/*
 * Holds a scan-pay result: a status string and an error message.
 */
package com.synetec.handscannerupdate.mymodle;

public class ScanCodePayModle {
    public String is_success; //'0成功/否定失败',
   public String error_msg;//'错误内容',
}
