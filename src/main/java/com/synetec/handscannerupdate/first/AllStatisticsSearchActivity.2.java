package com.synetec.handscannerupdate.first;
import android.view.View;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**所有查询界面
 */
public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Read only by the "8_1" branch, so it must be set before initDatas runs for the layout to
	 * include the member level field.
	 */
	boolean isHaveCusVipManage;
	/**
	 * Number of form rows for the current pag. It stays 0 until a branch matches.
	 */
	int itemNums;
	TextView tv_title_name;
	/**
	 * Key that picks one layout in initDatas. It must be assigned before initDatas is called,
	 * since nothing here sets it.
	 */
	String pag="";
	/**
	 * Field titles. An empty string holds a slot with no title text, so later indices stay in
	 * place.
	 */
	List<String> title_list = new ArrayList<String>();
	/**
	 * Hints matching title_list by index. An empty string means the slot shows no hint.
	 */
	List<String> hint_list = new ArrayList<String>();
	/**
	 * Extra per-field state keyed by the list index it belongs to, e.g. key 8 is the ninth row of
	 * "11_1". Unlike the lists, initDatas never clears it, so an entry put by an earlier call
	 * stays when pag changes.
	 */
	Map<Integer, SaveSearchModel> map = new HashMap<Integer, SaveSearchModel>();

	/**
	 * Builds the search form for the screen chosen by pag: the title text, the field count in
	 * itemNums, and the parallel title_list and hint_list. Index i of title_list pairs with index
	 * i of hint_list, so each branch adds hints in the same order as titles. A pag value no branch
	 * matches, including the default "" and null, changes nothing: the title is not set, and the
	 * lists and itemNums keep what an earlier call left, or stay empty and 0 on the first call.
	 */
	public void initDatas() {
		// The literal is on the left so a null pag falls through every branch instead of throwing.
		if("1".equals(pag)){
			// tv_title_name must already be bound. Every matched branch writes to it first.
			tv_title_name.setText("查询");
			itemNums=2;
			// Both lists are reused across calls. Clearing them first keeps a second call from
			// appending a duplicate set of rows.
			title_list.clear();
			hint_list.clear();
			title_list.add("客户");
			hint_list.add("请输入或选择客户");
			
			// Blank second row. It keeps both lists at length 2, matching itemNums, without a
			// visible label.
			title_list.add("");
			hint_list.add("");
			
		}else if("2".equals(pag)){
			tv_title_name.setText("查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			title_list.add("供应商");
			hint_list.add("请输入或选择供应商");
			
			title_list.add("");
			hint_list.add("");
			
		}else if("3_1".equals(pag)){
			tv_title_name.setText("销售明细查询");
			itemNums=11;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择销售员");
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("3_2".equals(pag)){
			tv_title_name.setText("按单据汇总查询");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择销售员");
			
		}else if("3_3".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入或选择车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或选择仓库");
			
		}else if("3_4".equals(pag)){
			tv_title_name.setText("按明细查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("客户");
			
			hint_list.add("请输入选择客户");
		
		}else if("3_5".equals(pag)){
			tv_title_name.setText("按销售员汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("销售员");
			
			hint_list.add("请输入选择销售员");
			
		}else if("3_6".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("连锁门店");
			
			hint_list.add("请输入选择连锁门店");
			
		}else if("4_1".equals(pag)){
			tv_title_name.setText("采购明细查询");
			itemNums=10;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("供应商");
			title_list.add("采购员");
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("仓库");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或选择采购员");
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或者选择仓库");
			
		}else if("4_2".equals(pag)){
			tv_title_name.setText("按单据汇总查询");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("供应商");
			title_list.add("采购员");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或选择采购员");
			
		}else if("4_3".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("4_4".equals(pag)){
			tv_title_name.setText("按供应商汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("供应商");
			hint_list.add("请输入或选择供应商");
			
		}else if("4_5".equals(pag)){
			tv_title_name.setText("按供应商汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("采购员");
			hint_list.add("请输入或选择采购员");
			
		}else if("4_6".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("连锁门店");
			hint_list.add("请输入或选择连锁门店");
			
		}else if("5_1".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("5_2".equals(pag)){
			tv_title_name.setText("按仓库查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("仓库");
			hint_list.add("请输入或者选择仓库");
			
		}else if("5_3".equals(pag)){
			tv_title_name.setText("按供应商汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("供应商");
			hint_list.add("请输入或选择供应商");
			
		}else if("5_4".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("连锁门店");
			hint_list.add("请输入或选择连锁门店");
			
		}else if("6_1".equals(pag)){
			tv_title_name.setText("盘点明细查询");
			itemNums=11;
			title_list.clear();
			hint_list.clear();
			title_list.add("单号");
			title_list.add("盘点人");
			title_list.add("盈亏状态");
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入销售单号");
			hint_list.add("请输入或选择盘点人");
			// The hint lists the choices offered for profit/loss state: gain, loss or all.
			hint_list.add("请选择盈亏状态，盘盈 盘亏 全部");
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("6_2".equals(pag)){
			tv_title_name.setText("按商品汇总查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			title_list.add("商品编码");
			title_list.add("图号");
			title_list.add("配件名称");
			title_list.add("车型");
			title_list.add("分类");
			title_list.add("产地");
			title_list.add("供应商");
			title_list.add("仓库");
			
			hint_list.add("请输入商品编码或者条码");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入车型");
			hint_list.add("请输入或选择配件分类");
			hint_list.add("请输入或选择配件品牌或产地");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入或者选择仓库");
			
		}else if("6_3".equals(pag)){
			tv_title_name.setText("按仓库汇总查询");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			title_list.add("仓库");
			hint_list.add("请输入或者选择仓库");
			
		}else if("7_1".equals(pag)){
			tv_title_name.setText("按配送明细查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
		  title_list.add("单号");
		  title_list.add("客户");
		  title_list.add("物流公司");
		  title_list.add("是否代收");
		  
		  hint_list.add("请输入销售单号");
		  hint_list.add("请输入或者选择客户");
		  hint_list.add("请输入或选择物流公司");
		  // The hint text gives the two allowed answers for the collection-on-delivery row: yes or
		  // no.
		  hint_list.add("是，否");
		  
		}else if("7_2".equals(pag)){
			tv_title_name.setText("按客户汇总查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
		title_list.add("客户");
		title_list.add("是否代收");
		
		hint_list.add("请输入或者选择客户");
		hint_list.add("是，否");

		}else if("7_3".equals(pag)){
			tv_title_name.setText("按物流公司汇总查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("物流公司");
			title_list.add("是否代收");
		
			hint_list.add("请输入或者选择物流公司");
			hint_list.add("是，否");
		
		}else if("7_4".equals(pag)){
			tv_title_name.setText("按连锁门店汇总查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("连锁门店");
			title_list.add("是否代收");
		
			hint_list.add("请输入或者选择连锁门店");
			hint_list.add("是，否");

		}else if("8_1".equals(pag)){
			tv_title_name.setText("客户");
			itemNums=15;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("客户名称");
			title_list.add("联系电话");
			title_list.add("客户类型");
			// When enabled, the member level row goes in at index 3 in both lists. Every later
			// field, from the settlement method on, moves down one index (e.g. the visitor row
			// goes from 14 to 15). The hint side below must use the same condition to stay
			// aligned.
			if(isHaveCusVipManage){
				title_list.add("会员等级");
			}
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("合作方式");
			
			title_list.add("线路");
			title_list.add("业务员");
			
			title_list.add("创建人");
			title_list.add("区域");
			// Untitled slots at indices 10, 11 and 13 (without the member level row) still take a
			// position, so the titles after them keep their indices.
			title_list.add("");
			title_list.add("");
			title_list.add("发生过业务");
			title_list.add("");
			title_list.add("拜访人");
			
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入联系电话");
			hint_list.add("请选择客户类型");
			// Same condition as the title side. If only one list got the extra entry, every later
			// hint would sit under the wrong title.
			if(isHaveCusVipManage){
				hint_list.add("请选择会员等级");
			}
			hint_list.add("请选择客户默认的结算方式");
			hint_list.add("请选择客户默认的送货方式");
			hint_list.add("请选择客户合作方式  联盟 电商 普通");
			
			hint_list.add("请选择线路");
			hint_list.add("请选择业务员");
			
			hint_list.add("请选择创建人");
			hint_list.add("请输入区域");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("请选择发生过业务");
			hint_list.add("");
			hint_list.add("请选择拜访人");
			

		}else if("8_2".equals(pag)){
			tv_title_name.setText("供应商");
			itemNums=6;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商名称");
			title_list.add("联系电话");
			title_list.add("供应商类型");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("合作方式");
			
			hint_list.add("请输入或选择供应商");
			hint_list.add("请输入联系电话");
			hint_list.add("请选择供应商类型");
			hint_list.add("请选择供应商默认的结算方式");
			hint_list.add("请选择供应商默认的送货方式");
			hint_list.add("请选择供应商合作方式  联盟 普通");
			
		}else if("8_3".equals(pag)){
			tv_title_name.setText("查询仓库");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("仓库名称");
			title_list.add("仓库类型");
			title_list.add("启用状态");

			hint_list.add("请输入或者选择客户");
			hint_list.add("请选择客户类型");
			hint_list.add("请选择客户默认的结算方式");
			
		}else if("8_4".equals(pag)){
			tv_title_name.setText("货架查询");
			itemNums=2;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("货架号");
			title_list.add("仓库");
			
			hint_list.add("请输入货架号");
			hint_list.add("请输入或选择仓库");
			
		}else if("9_1".equals(pag)){
			tv_title_name.setText("采购入库搜索");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("");
			title_list.add("");
			title_list.add("单号");
			title_list.add("票据类型");
			title_list.add("审核人");
			title_list.add("部门");
			// Rows 1 and 2 have neither title nor hint. They only hold positions so that the order
			// number row stays at index 3.
			hint_list.add("供应商名称");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("采购入库单号");
			hint_list.add("全部");
			hint_list.add("");
			hint_list.add("");
			
		}else if("9_2".equals(pag)){
			tv_title_name.setText("联盟供应商订单搜索");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("联盟供应商");
			title_list.add("提取状态");
			// The untitled last row makes this layout 4 rows long, matching itemNums.
			title_list.add("");

			hint_list.add("请输入联盟供应商的销售单号");
			hint_list.add("请输入或选择供应商");
			hint_list.add("请选择提取状态(已提取，未提取)");
			hint_list.add("");

		}else if("9_3".equals(pag)){
			tv_title_name.setText("采购入库单");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("结算方式");
			title_list.add("运货方式");
			
			title_list.add("开票类型");
			title_list.add("税率");
			title_list.add("入库类型");

			title_list.add("运费类型");
			title_list.add("总运费");
			title_list.add("备注");
			
			
			hint_list.add("请选择供应商");
			hint_list.add("");
			hint_list.add("");
			
			hint_list.add("");
			hint_list.add("请输入税率百分比");
			hint_list.add("");

			hint_list.add("");
			hint_list.add("请输入总运费");
			hint_list.add("请输入备注信息");
			
		}else if("10_1".equals(pag)){
			tv_title_name.setText("采购退货搜索");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("");
			title_list.add("");
			title_list.add("单号");
			title_list.add("票据类型");
			title_list.add("审核人");
			title_list.add("部门");
			hint_list.add("供应商名称");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("采购退货单号");
			hint_list.add("");
			hint_list.add("");
			hint_list.add("");
			
			
		}else if("10_2".equals(pag)){
			tv_title_name.setText("采购退货");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商");
			title_list.add("结算方式");
			title_list.add("运货方式");
			
			title_list.add("开票类型");
			title_list.add("税率");
			title_list.add("运费类型");

			title_list.add("总运费");
			title_list.add("备注");
			title_list.add("单据来源");

			hint_list.add("请选择供应商");
			hint_list.add("");
			hint_list.add("");
			
			hint_list.add("");
			hint_list.add("请输入税率百分比");
			hint_list.add("");
			
			hint_list.add("请输入总运费");
			hint_list.add("请输入或选择备注信息");
			hint_list.add("");
			
			
		}else if("11_1".equals(pag)){
			tv_title_name.setText("销售单查询");
			itemNums=9;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("配送单号");
			title_list.add("物流单号");
			title_list.add("物流公司");
			
			
			title_list.add("");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");
			
			
			hint_list.add("请选择送货方式");
			hint_list.add("请输入配送单号");
			hint_list.add("请输入物流单号");
			hint_list.add("请输入或选择物流公司");
			hint_list.add("");
			
			//销售单查询
			SaveSearchModel model=new SaveSearchModel();
			// Default range for the sales-order search. The start comes from getNowMonthFirstDay()
			// and the end from getTime1().
			model.startimeStr=MyTimeUtils.getNowMonthFirstDay();
			model.endtimeStr=MyTimeUtils.getTime1();
			
			// Key 8 is the index of the untitled last row of this layout (titles 0 to 8), so the
			// preset range belongs to that slot. Adding or removing a field before it means
			// changing this key too.
			map.put(8,model);
			
		}else if("11_1_1".equals(pag)){
			tv_title_name.setText("销售手推车查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");

			title_list.add("物流公司");

			title_list.add("");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");

			hint_list.add("请选择送货方式");
			hint_list.add("请输入或选择物流公司");
			hint_list.add("");
			
			//销售手推车查询
			SaveSearchModel model=new SaveSearchModel();
			model.startimeStr=MyTimeUtils.getNowMonthFirstDay();
			model.endtimeStr=MyTimeUtils.getTime1();
			
			// Key 6 is the index of the untitled last row here (titles 0 to 6), the same pattern
			// as the sales-order layout with fewer fields.
			map.put(6,model);
			
		}else if("11_2".equals(pag)){
			tv_title_name.setText("销售退货查询");
			itemNums=6;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");

			title_list.add("退货类型");


			title_list.add("");
			hint_list.add("请输入单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");
			hint_list.add("请选择送货方式");
			hint_list.add("请选择退货类型");

			hint_list.add("");
			
			
		}else if("11_3".equals(pag)){
			tv_title_name.setText("销售单查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();

			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");

			// The untitled row here is index 4, in the middle of the list rather than at the end,
			// so the document and cashier status rows are 5 and 6.
			title_list.add("");
			title_list.add("单据");
			title_list.add("收银状态");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");

			hint_list.add("");
			hint_list.add("请选择单据类型");
			hint_list.add("请选择单据的收银状态，已收 未收");

		}else if("11_4".equals(pag)){
			tv_title_name.setText("销售单查询");
			itemNums=10;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("配送单号");
			title_list.add("物流单号");
			title_list.add("物流公司");
			
			
			// The untitled row is index 8, and the document status row after it is index 9, giving
			// 10 rows in all.
			title_list.add("");

			title_list.add("单据状态");

			hint_list.add("请选择销售单或来源单号");
			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择销售员或创建人");
			hint_list.add("请选择结算方式");
			
			
			hint_list.add("请选择送货方式");
			hint_list.add("请输入配送单号");
			hint_list.add("请输入物流单号");
			hint_list.add("请输入物流公司");
			hint_list.add("");

			hint_list.add("请输入单据状态");
			
		}else if("11_5".equals(pag)){
			tv_title_name.setText("客户");
			itemNums=6;
			title_list.clear();
			hint_list.clear();
			
			
			title_list.add("客户名称");
			title_list.add("联系人");
			title_list.add("联系电话");
			title_list.add("客户类型");
			title_list.add("结算方式");
			title_list.add("送货方式");

			hint_list.add("请输入或者选择客户");
			hint_list.add("请输入或选择联系人");
			hint_list.add("请输入或选择电话");
			hint_list.add("请选择客户类型");
			hint_list.add("请选择客户默认的结算方式");
			hint_list.add("请选择客户默认的默认方式");
		}else if("11_6".equals(pag)){
			tv_title_name.setText("打包查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("销售员");
			title_list.add("结算方式");
			title_list.add("送货方式");
			// The hint for this row lists the two outbound states, shipped and not shipped.
			title_list.add("出库状态");

			title_list.add("");

			hint_list.add("请输入或者选择单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择销售员");
			hint_list.add("请选择结算方式");
			hint_list.add("请选择送货方式");
			hint_list.add("请选择仓库出库方式（已出/未出）");

			hint_list.add("");
			
			
		}else if("11_7".equals(pag)){
			tv_title_name.setText("物流发运单查询");
			itemNums=8;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("发货员");
			title_list.add("物流单号");
			title_list.add("物流公司");
			title_list.add("发货批次");
			title_list.add("销售单号");

			title_list.add("");

			hint_list.add("请输入或者选择单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请输入或选择发货员");
			hint_list.add("请输入物流单号");
			hint_list.add("请选择或选择物流公司名称");
			hint_list.add("请输入发货批次");
			hint_list.add("请输入销售单号");
			hint_list.add("");
		}else if("12_1".equals(pag)){
			tv_title_name.setText("仓库作业查询");
			// A missing "entryAndexitWays" value becomes "", which is not "1", so the layout with
			// the warehouse field is used.
			boolean is=StringUtil.isSame(AppContext.getInstance().get("entryAndexitWays") != null ? AppContext.getInstance().get("entryAndexitWays").toString() :"","1");
			
			// With the setting at "1", no warehouse field is shown. The operator moves to index 2
			// and the untitled slot to index 4, against 3 and 5 in the other layout.
			if(is){
				itemNums=7;
				title_list.clear();
				hint_list.clear();
				
				title_list.add("单号");
				title_list.add("来源单位");
				title_list.add("操作人员");
				title_list.add("优先级别");

				title_list.add("");

				title_list.add("送货方式");
				title_list.add("结算方式");

			
				hint_list.add("请输入单号或来源单号");
				hint_list.add("请输入来源单位");
				hint_list.add("请输入或选择捡货人或提货人");
				hint_list.add("请选择优先级别");

				hint_list.add("");
			
				hint_list.add("请输入送货方式");
				hint_list.add("请输入结算方式");
			}else{
				// Eight rows: the warehouse field sits at index 2 and pushes the operator,
				// priority, blank slot, delivery and settlement rows one index later.
				itemNums=8;
				title_list.clear();
				hint_list.clear();
				
				title_list.add("单号");
				title_list.add("来源单位");
				title_list.add("仓库");
				title_list.add("操作人员");
				title_list.add("优先级别");

				title_list.add("");

				title_list.add("送货方式");
				title_list.add("结算方式");
				
				hint_list.add("请输入单号或来源单号");
				hint_list.add("请输入来源单位");
				hint_list.add("请输入或选择仓库");
				hint_list.add("请输入或选择捡货人或提货人");
				hint_list.add("请选择优先级别");

				hint_list.add("");

				hint_list.add("请输入送货方式");
				hint_list.add("请输入结算方式");
				
			}
			
			
		
		}else if("12_2".equals(pag)){
			tv_title_name.setText("盘点单查询");
			itemNums=5;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("盘点人");
			title_list.add("盈亏状态");
			title_list.add("仓库");
			title_list.add("");
			
			hint_list.add("请输入盘点单号");
			hint_list.add("请输入或选择盘点人");
			hint_list.add("请选择盈亏状态，盘盈 盘亏 全部");
			hint_list.add("请输入或选择仓库");
			hint_list.add("");
		}else if("12_3".equals(pag)){
			tv_title_name.setText("查询配件");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("图号");
			title_list.add("名称");
			title_list.add("车型");
			title_list.add("规格");
			title_list.add("产地");
			title_list.add("仓库");
			title_list.add("供应商");
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("配件名称或别名");
			hint_list.add("车型品牌 车系 名称");
			hint_list.add("规格 特征");
			hint_list.add("配件品牌 产地");
			hint_list.add("仓库名称");
			hint_list.add("供应商名称");
			
		}else if("12_4".equals(pag)){
			tv_title_name.setText("库存流水查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("编码");
			title_list.add("仓库");
			// Index 2 is untitled, so the supplier row is at index 3 rather than 2.
			title_list.add("");
			title_list.add("供应商");

			hint_list.add("配件编码");
			hint_list.add("仓库");
			hint_list.add("");
			hint_list.add("供应商名称");
			
		}else if("12_5".equals(pag)){
			tv_title_name.setText("库存预警搜索");
			itemNums=6;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("图号");
			title_list.add("名称");
			title_list.add("车型");
			title_list.add("规格");
			title_list.add("产地");
			title_list.add("供应商");
			
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("配件名称或别名");
			hint_list.add("车型品牌 车系 名称");
			hint_list.add("规格 特征");
			hint_list.add("配件品牌 产地");
			hint_list.add("供应商名称");
			
			
		}else if("12_6".equals(pag)){
			tv_title_name.setText("联盟供应商订单查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("联盟供应商");
			title_list.add("提取状态");
			title_list.add("");

			hint_list.add("情输入联盟商的销售单号");
			hint_list.add("请输入或者选择联盟商");
			hint_list.add("请选择提取状态（以提取 未提取）");
			hint_list.add("");
			

		}else if("12_7".equals(pag)){
			tv_title_name.setText("供应商");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商名称");
			title_list.add("联系人");
			title_list.add("联系电话");
			title_list.add("供应商类型");
			title_list.add("结算方式");
			title_list.add("送货方式");
			title_list.add("合作方式");

			hint_list.add("情输入或选则供应商");
			hint_list.add("请输入或者选择供应商联系人");
			hint_list.add("请输入联系电话");
			hint_list.add("请输入供应商类型");
			hint_list.add("请选择供应商或默认的结算方式");
			hint_list.add("请选择供应商或默认的送货方式");
			hint_list.add("与供应商的合作方式  连锁 联盟 电商 普通");
			

		}else if("13_1".equals(pag)){
			tv_title_name.setText("新建销售退货");
			itemNums=10;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("客户");
			title_list.add("结算方式");
			title_list.add("退货方式");
			title_list.add("部门");

			title_list.add("优先级别");
			title_list.add("开票类型");
			title_list.add("票据号");
			title_list.add("物流公司");
			// The title says reduced amount while the hint asks for a discount amount. Both sit at
			// index 8 and describe the same row.
			title_list.add("减收金额");
			title_list.add("备注");

			hint_list.add("请选择客户");
			hint_list.add("请选择结算方式");
			hint_list.add("请选择退货方式");
			hint_list.add("请选择部门");

			hint_list.add("请选择优先级别");
			hint_list.add("请选择开票类型");
			hint_list.add("请输入票据号");
			hint_list.add("请输入或选择物流公司");
			hint_list.add("请输入折扣金额");
			hint_list.add("请输入备注信息");
		
		}else if("13_2".equals(pag)){
			tv_title_name.setText("员工查询");
			itemNums=5;
			title_list.clear();
			hint_list.clear();
			// The creation time row gets an empty hint, unlike the other rows of this layout,
			// which all have hint text.
			title_list.add("创建时间");
			title_list.add("账号");
			title_list.add("姓名");
			title_list.add("手机号");
			title_list.add("是否启用");
			
			hint_list.add("");
			hint_list.add("请输入员工登录账号");
			hint_list.add("请输入员工姓名");
			hint_list.add("请输入员工手机号");
			hint_list.add("是否启用账号");
			
		
			
		}else if("14_1".equals(pag)){
			tv_title_name.setText("配件查询");
			itemNums=5;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("图号");
			title_list.add("名称");
			title_list.add("车型");
			title_list.add("规格");
			title_list.add("产地");
			
			hint_list.add("请输入配件图号或者OE号");
			hint_list.add("请输入或者选择配件名称");
			hint_list.add("请输入或者车型");
			hint_list.add("请输入规格或者特征");
			hint_list.add("请输入或者选择配件的产地");
			
		}else if("15_1".equals(pag)){
			tv_title_name.setText("查询供应商");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("供应商名称");
			hint_list.add("请输入或选择供应商");

		}else if("15_2".equals(pag)){
			tv_title_name.setText("查询客户");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("客户名称");
			hint_list.add("请输入或选择客户");
			
		}else if("15_3".equals(pag)){
			tv_title_name.setText("查询商品");
			itemNums=1;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("名称");
			hint_list.add("请输入或选择名称");
			
			

		}else if("16_1".equals(pag)){
			tv_title_name.setText("换包装任务查询");
			itemNums=3;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("来源单位");
			// Untitled third row. It brings the count to 3 to match itemNums.
			title_list.add("");

			hint_list.add("请输入单号或来源单号");
			hint_list.add("请输入来源单位");
			hint_list.add("");
			
			

		}else if("17_1".equals(pag)){
			tv_title_name.setText("查询");
			itemNums=4;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("单号");
			title_list.add("客户");
			title_list.add("结算方式");
			// Untitled fourth row, keeping both lists at 4 entries.
			title_list.add("");

			hint_list.add("请输入单号");
			hint_list.add("请输入或选择客户");
			hint_list.add("请选择结算方式");
			hint_list.add("");

		}else if("18_1".equals(pag)){
			tv_title_name.setText("车型匹配查询");
			itemNums=7;
			title_list.clear();
			hint_list.clear();
			
			title_list.add("发动机型号");
			title_list.add("适用车型");
			title_list.add("年份");
			title_list.add("功率/马力");
			title_list.add("压盘编码");
			title_list.add("从动盘编码");
			title_list.add("轴承编码");

			hint_list.add("请输入发动机型号");
			hint_list.add("请输入适用车型");
			hint_list.add("请输入年份");
			hint_list.add("请输入功率/马力");
			hint_list.add("请输入压盘编码");
			hint_list.add("请输入从动盘编码");
			hint_list.add("请输入轴承编码");
			

		}
		
		
	}

}
