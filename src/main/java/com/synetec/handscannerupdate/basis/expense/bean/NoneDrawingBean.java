package com.synetec.handscannerupdate.basis.expense.bean;

//无效实体类
public class NoneDrawingBean {
}
