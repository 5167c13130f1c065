package com.synetec.handscannerupdate.digitalemployees;

/**
 * 数字员工
 */
public class A {
}
