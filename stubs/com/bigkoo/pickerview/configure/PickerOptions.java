// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView): the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public boolean[] type = {true, true, true, false, false, false};
    public int option1;
    public String textContentTitle = "", textContentConfirm = "确定", textContentCancel = "取消";
    /**
     * No picker view here reads textColorOut or lineSpacingMultiplier; the library's wheels use
     * both.
     */
    public int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, textSizeContent = 18;
    public int textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF, textColorTitle = 0xFF000000, bgColorTitle = 0xFFF5F5F5;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isDialog;
}
