/*
 * Mutable holder for one bluetooth settings option: its display name and a selected flag.
 */
package com.synetec.handscanner.util.blue_pda_ble.modle;

/**
 * 蓝牙设置设配器 选项
 */

public class BlueSetModle {
    public boolean isSelect;
    public String name;

    public BlueSetModle() {

    }
}
