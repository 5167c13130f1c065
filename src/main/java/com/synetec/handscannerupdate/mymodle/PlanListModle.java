/*
 * Holds one order-list row as public Strings, covering header data such as document number,
 * salesperson and route, the amounts, and the driver and vehicle. state is a code from "0" to "4"
 * as noted beside it, and amt, realamt and tlamt are separate amount fields.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

//订货单数据
public class PlanListModle implements Serializable{

	public String dates;			//当前时间
	public String creatername;		//销售员
	public String createrdate;
	public String comlate_count;
	public String depname;
	public String docno;			//单号
	public String detials;
	public String empname;
	public String chainid;			//当前连锁ID
	public String rentid;			//租户ID
	public String id;				//订货单ID
	public String empid;			//销售人员ID
	public String recamt;			//已收金额
	public String recssamt;			//收款金额
	public String state;			//订单状态  0 暂保存1已审批2已备货(功能a)3完成发货4部分发货
	public String amt;				//金额
	public String realamt;			//金额
	public String tlamt;			//金额
	public String srealamt;
	public String mobile;
	public String driverid;
	public String drivername;
	public String carno;
	public String carid;
	public String creater;
	public String routename;
}
