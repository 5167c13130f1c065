/*
 * Describes a stored printer device: its name, address, print method and printer id, plus an
 * isSelect flag for list display.
 */
package com.synetec.handscannerupdate.market.print;

public class BluetoothBean {
	
	public int tag;
	
	public String name; //设备名称
	public String address;//设备地址 
	
	
	public boolean isSelect;//UI用
	
	public int type;//打印方式
	public int printId; //打印id
	
	public BluetoothBean() {
	}
	public BluetoothBean(String name, String address,int type,int printId) {
		this.type = type;
		this.name = name;
		this.address = address;
		this.printId = printId;
	}


}
