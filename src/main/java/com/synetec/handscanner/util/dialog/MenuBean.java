/*
 * A pair of a display name and a code, both set in the constructor and read only through getters.
 */
package com.synetec.handscanner.util.dialog;

/**
 * 菜单项：显示名与对应代码
 */
public class MenuBean {
    private String name;
    private String code;

    public MenuBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
