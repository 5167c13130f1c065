/*
 * Holder of three ints, two file strings and an AnimationDrawable, declared Serializable.
 */
package com.synetec.handscannerupdate.mymodle;

import android.graphics.drawable.AnimationDrawable;
import java.io.Serializable;

public class RecorderModle implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * minSec, time and tag all start at 0 until assigned.
     */
    public int minSec;
    public int time;
    public int tag;
    public String httpFile;
    public AnimationDrawable anim;
    public String file;
}
