/*
 * Two public String fields, code and pwd, and no behavior.
 */
package com.synetec.handscanner.model;

public class ExperienceAccount {
    public String code;
    public String pwd;
}
