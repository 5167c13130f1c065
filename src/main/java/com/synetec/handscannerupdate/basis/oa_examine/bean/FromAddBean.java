/*
 * Describes one form control and its nested data as a plain mutable record with public fields and
 * no behaviour. Every list field starts as an empty ArrayList, so code can add to it or loop over
 * it without a null check unless something assigns null. Several lists hold FromAddBean itself, so
 * one instance can carry option lists, sub-tables, approval flows and their users as a tree of the
 * same type. Implementing Serializable lets the object be written whole, provided the objects in
 * its lists can be too.
 */
package com.synetec.handscannerupdate.basis.oa_examine.bean;

import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FromAddBean implements Serializable {
	public List<FromAddBean> radioValues = new ArrayList<>();
	public List<PicUrlHttpOrFileModle> picUrls = new ArrayList<>();
	public List<AttachmentUrlHttpOrFileModle> attachments = new ArrayList<>();
	public List<FromAddBean> classificationDatas = new ArrayList<>();
	public List<FromAddBean> linkmans = new ArrayList<>();
	public List<FromAddBean> departments = new ArrayList<>();
	public List<FromAddBean> accaccounts = new ArrayList<>();
	public List<FromAddBean> paymenttypes = new ArrayList<>();
	public List<FromAddBean> accexpenses = new ArrayList<>();
	public String id;
	/**
	 * Starts as an empty string rather than null, so string methods can be called on it before any
	 * id is assigned.
	 */
	public String ids = ""; //分类框转字段id(关联字段使用，判断主链各个字段为空时显示情况)
	public List<FromAddBean> allcustomers = new ArrayList<>();
	public String title;
	public String titleOne;
	public String titleTwo;
	public String type;
	public String dataOption;
	public String placeholder;
	public String explain;
	public String maxlength;
	public String value;
	public String defaultValue;
	public String defaultOneValue;
	public String defaultTwoValue;
	public String items;
	public String status;
	public String manual;
	public String url;
	public String facadeUrl;
	/**
	 * Held as text, so anything needing the number must parse it; the field is null until set.
	 */
	public String calculationDuration; //需要使用数字
	public String range;
	public String provinceId;
	public String provinceName;
	public String cityId;
	public String cityName;
	public String areaId;
	public String areaName;
	public String address;
	public String latitude;
	public String longitude;
	public String dateType;
	public String option;
	public String company;
	public String docno;
	public String coding;
	public String rangusers;
	public String approve;
	public String edit;
	public String cancel;
	public String chatmessage;
	public String allowappend; //是否允许修改,0可以新增；1不可以新增
	public String allowdelete; //是否允许删除
	/**
	 * There is no initializer, so the field is null, not "0", until something sets it.
	 */
	public String optional; //可不填项，默认0，必填；1，可不填
	public String conceal;
	public String approvemethod;
	public String approvedatef;
	public String name;
	public String children;
	public String controls;
	public String repost;
	public String tlamt; //本位币
	public String amt; //原币
	public String required;
	public String icon;
	public String decamt;//明细合计
	public String format;
	public String line;
	public String correlation;
	public String locked;
	public String supplyid;
	public String supplyname;
	public String editable;
	public String text;
	public String content;
	public String ctype;
	public String duration;
	public String form;
	public String images;
	public String readOnly;
	public String tile;
	public String username; //(人员控件得用户名)
	public String approveDisplay; //移动端用(审批显示)
	public String jumpLink; //跳转连接
	public String userid;
	public String users;
	public String scanCode;
	public String showUppercase;
	public String formcontrols;
	public String ischat;
	public String im_accountid;
	public String uuid; //审批卡片id
	public String classificationData;
	public String subOptions;
	public List<FromAddBean> tables = new ArrayList<>();
	public List<FromAddBean> flows = new ArrayList<>();
	/**
	 * Primitive flag, so it starts false rather than null.
	 */
	public boolean isSelect;
	/**
	 * Kept apart from flowTempUsers, and each list starts empty on its own.
	 */
	public List<FromAddBean> flowUsers = new ArrayList<>();
	public List<FromAddBean> flowTempUsers = new ArrayList<>();

}
