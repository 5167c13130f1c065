package com.synetec.handscannerupdate.market.pack_update.modle;

import java.io.Serializable;

/**
 * Serializable, so every field added must also be serializable for the object to be passed whole.
 * Counts such as packs, items and qtys are strings and need parsing before arithmetic.
 */
public class PackListModle implements Serializable{
	
	/**
	 * Screen selection state, kept alongside the document data.
	 */
	public boolean isSelectType;//是否选择出库类型
	
	public String docid;//单据id
	public String deliverid;//配送商id
	public String logisticsid;//物流商id
	public String customerid;//客户id

	public String packagecodes;//装箱条码
	public String docno;//单号
	public String docnos;//选择出库类型，单号
	public String docnoTask; //我的拣货任务里的单号
	public String docs;//单号
	public String packs;//箱数
	public String items;//商品项数
	public String qtys;//包装后数量
	public String datesstring;//时间
	public String refcustomer;//客户
	public String customername;//客户
	public String customeraddr;//客户地址
	public String delivername;//配送商
	public String logisticsname;//物流商
	public String receiver;//收件人
	public String receiverphone;//收件人电话
	public String receive_id;//收件人id
	public String receive_name;//收件人名字
	public String receivemobile;//收件人电话
	public String deliver_typename;//出库类型
	public String deliver_typeid;//出库类型id
	public String remarks;//备注
	public String state;//状态



    //消息的里面使用
	public String messageType;
	public String message;
	public String deliveryareaname;
	public String billname;
	public boolean isSelectDocno;

    public boolean isClickMyTask;
}
