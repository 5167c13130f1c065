/*
 * Maps risk kinds between Chinese display names and numeric string codes. Two static lookups scan
 * all constants and fall back to the YQFX entry when nothing matches.
 */
package com.synetec.handscanner.helper.enumclass;

/**
 * Description: 风险类型
 */
public enum RiskType {

    YQFX("逾期风险", "1"),
    SXSK("授信失控", "2"),
    HZFX("坏账风险", "3"),
    YLFX("遗漏风险", "4"),
    DSPL("代收跑路", "7"),
    SWFX("税务风险", "9"),
    QZFX("欺诈风险", "5"),
    CZSW("操作失误", "6"),
    DGRZH("多个人账户", "8"),
    ;

    RiskType(String name, String code) {
        this.name = name;
        this.code = code;
    }

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /*没找到返回逾期风险*/
    public static String getNameByCode(String code) {
        // This is a linear search by exact code, and the codes are not in declaration order: "7"
        // returns the DSPL name, while an unknown or null code such as "10" returns the YQFX name.
        for (RiskType value : RiskType.values()) {
            if (value.getCode().equals(code)) {
                return value.getName();
            }
        }
        return YQFX.getName();
    }

    /*没找到返回逾期风险*/
    public static Integer getCodeByName(String name) {
        for (RiskType value : RiskType.values()) {
            if (value.getName().equals(name)) {
                // With the declared codes, all digit strings, Integer.valueOf parses cleanly; a
                // name of 税务风险 yields 9.
                return Integer.valueOf(value.getCode());
            }
        }
        return Integer.valueOf(YQFX.getCode());
    }
}
