/*
 * Keeps three lists in static fields so different screens share one copy of the data. Each getter
 * creates an empty list when its field is null, and each setter swaps the reference. Edits made
 * through a returned list are therefore seen by every later caller until a setter replaces it.
 */
package com.synetec.handscannerupdate.mymodle;

import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量
 * 
 *   调用 
 *     ListInfoDetails.getBean(); 取出值
 *     ListInfoDetails.setBean(list);  赋值
 */
public class ListInfoDetails {

	public static List<Object> mList;
	public static List<FromAddBean> mListFrom;
	public static List<PrintInfoModle> mListPrintInfoModleList;   //打印单的参数modle的全局变量 --方便其它页面修改值

	public static List<Object> getBean(){
		if (mList == null) {
			mList = new ArrayList<Object>();
		}
		return mList;
	}

	/**
	 * Passing null here makes the next getBean() call create a new empty list.
	 */
	public static void setBean(List<Object> list){
		mList = list;
	}

	public static List<FromAddBean> getFromBean(){
		if (mListFrom == null) {
			mListFrom = new ArrayList<FromAddBean>();
		}
		return mListFrom;
	}

	public static void setFromBean(List<FromAddBean> list){
		mListFrom = list;
	}
	

	/**
	 * 打印参数的modle
	 * */
	public static List<PrintInfoModle> getPrintInfoModleListBean(){
		if (mListPrintInfoModleList == null) {
			mListPrintInfoModleList = new ArrayList<PrintInfoModle>();
		}
		return mListPrintInfoModleList;
	}

	public static void setPrintInfoModleListBean(List<PrintInfoModle> list){
		mListPrintInfoModleList = list;
	}
	
	
}
