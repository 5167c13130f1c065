/*
 * A serializable holder for one named field: its message, its hint text, whether it must be
 * filled, and a speech flag that starts as true.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class YCPlatenDataModle implements Serializable {
    public String name;
    public String message;
    public String hint;
    public boolean isMustFill;
    public boolean isSpeed = true;//是否需要语音提示默认是可以用语言提示得

}
