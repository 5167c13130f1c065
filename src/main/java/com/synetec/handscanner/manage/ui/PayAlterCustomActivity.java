/*
 * Hosts a customer form whose mode comes from the "isaddoralter" extra: 1 creates a customer, 2
 * edits one, and 3 or 4 run a signing step over read-only details, with mode 4 first fetching
 * those details from the server. initData copies intent values into string fields, and initView
 * picks which layout sections show and fills them. The save button then routes to addCustom or
 * alterCustom, which post to the ERP service and finish with RESULT_OK on success. A business-card
 * photo, taken or picked, is shrunk, uploaded to record its URL, and sent to a card recognizer on
 * a background thread whose reply returns through mHandler to prefill the form. Picker screens for
 * shop status, area and customer type report back through onActivityResult under request codes 99,
 * 101 and 100.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.adapt.PpwCustomAreaAdapt;
import com.synetec.handscanner.model.BusinessCardRecognition;
import com.synetec.handscanner.model.BusinessCardRecognitionAddress;
import com.synetec.handscanner.model.BusinessCardRecognitionTel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.CardRecognizeRestAPI;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes mUser, userToken, loadDialog, mfuzzyQueryDialog and mListSearch without
 * declaring them; every request reassigns the one loadDialog field, so a new request replaces the
 * previous dialog reference.
 */
public class PayAlterCustomActivity extends BaseActivity implements View.OnClickListener {

	EditText etCustomname, etAddress, etContact, etMobile, etRemark,etCompanyTel;
	String nameStr;
	String mobileStr;
	String companyTelStr;
	/**
	 * Set from the passed row in mode 2 or from the area picker under request 101; both values are
	 * sent as areaid and areaname.
	 */
	String areaidStr, areanameStr;
	/**
	 * Filled from the passed row or from the type picker under request 100, and sent unchanged by
	 * both add and edit.
	 */
	String customertypeidStr;
	/**
	 * Shop status sent as ispass: "1" for a new customer, "1" or "0" from the row's ispass in mode
	 * 2, or whatever id the picker returns under request 99.
	 */
	String ispaStr;
	/**
	 * Stays empty unless mode 2 supplies it through an extra, and goes out as linkid on every edit
	 * call.
	 */
	String linkidStr = "", linkmanStr, addStr, remarkStr;
	TextView tvShopBiaoshi;
	LinearLayout lyAddNew;
	TextView tvCustomType, tvArea;
	/**
	 * Mode code from the intent; it is 0 when the extra is missing, which loads the row but shows
	 * no mode section and makes save do nothing.
	 */
	int isadd = 0;
	int pageIndex = 1;
	List<Map<String, Object>> mCustomerMerges;// 创建装数据集合
	PopupWindow mCustomPw;
	XListView ppwListView;
	PpwCustomAreaAdapt ppwCustomAreaAdapt;
	Map<String, Object> map;
	RelativeLayout rlChangeContent;
	/**
	 * Only read in mode 4, where it names the customer whose company details
	 * getCustomerCompanyInfo loads.
	 */
	String customerxpartsidStr;
	// 签约所需要的参数
	LinearLayout lyIsBuild;
	/**
	 * Signing flags sent by alterCustom; both start as "1" in modes 3 and 4, are then changed by
	 * the radio buttons, and stay empty in other modes.
	 */
	String rstate = "";
	String iscreate = "";

	TextView tvShowFile;
	/**
	 * Sent as customerid by alterCustom; taken from the passed row and replaced when a record is
	 * picked in the file dialog.
	 */
	String customidStr = "";// 建档选择某个客户的id

	ImageView ivZheng, ivFand;
	/**
	 * 0 after tapping the front card image, 1 after the back; read when the picture is displayed
	 * and again when the upload reply arrives.
	 */
	int zhengType;
	/**
	 * Path handed to the camera; read back when a result with request code 0 arrives.
	 */
	String takePhotoPathStr;

	/**
	 * These four lists are filled only by initdata from the recognizer's JSON and read only by
	 * setvalue.
	 */
	List<BusinessCardRecognition> nameArray;// 名字
	List<BusinessCardRecognition> organizationList;
	List<BusinessCardRecognitionAddress> addressArray;
	List<BusinessCardRecognitionTel> telArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_alter_custom);
		// initData must run before initView, because initView fills the widgets from the fields
		// and map that initData sets.
		initData();
		initView();
	}

	/**
	 * Mode 1 reads nothing here; mode 4 keeps only the customer system id and starts an empty map;
	 * every other mode unpacks the serialized row and copies each known key only when its value is
	 * non-empty.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			isadd = intent.getIntExtra("isaddoralter", 0);
			if (isadd == 4) {
				customerxpartsidStr = intent.getStringExtra("customerxpartsid");
				// The empty map lets later map lookups run safely before the server row replaces
				// it.
				map = new HashMap<String, Object>();
			} else if (isadd == 1) {// 新增
			} else {
				if (isadd == 2) {
					// Mode 2 takes the contact id, name and mobile from separate extras rather
					// than from the row.
					linkidStr = intent.getStringExtra("linkidStr");
					linkmanStr = intent.getStringExtra("linkman");
					mobileStr = intent.getStringExtra("mobileStr");
				}

				SerializableMap serializableMap = (SerializableMap) intent
						.getSerializableExtra("serializablemap");
				if (serializableMap != null) {
					map = serializableMap.getMap();
				}
				// Falls back to an empty map when no row was passed, so each later map.get has a
				// map to read.
				if (map == null) {
					map = new HashMap<String, Object>();
				}
				if (!StringUtil.isEmpty(map.get("customerid")))
					customidStr = map.get("customerid").toString();
				// In mode 3 the contact and mobile come from the row itself; mode 2 already took
				// them from extras above.
				if (isadd == 3) {
					if (!StringUtil.isEmpty(map.get("linkman")))
						linkmanStr = map.get("linkman").toString();
					if (!StringUtil.isEmpty(map.get("mobile")))
						mobileStr = map.get("mobile").toString();

				}
				if (!StringUtil.isEmpty(map.get("myname")))
					nameStr = map.get("myname").toString();
				if (!StringUtil.isEmpty(map.get("customertypeid")))
					customertypeidStr = map.get("customertypeid").toString();
				if (!StringUtil.isEmpty(map.get("address")))
					addStr = map.get("address").toString();
				// The row's mobile key also seeds the company phone, so in mode 3 mobile and
				// company phone start with the same value.
				if (!StringUtil.isEmpty(map.get("mobile")))
					companyTelStr = map.get("mobile").toString();
				if (!StringUtil.isEmpty(map.get("remark")))
					remarkStr = map.get("remark").toString();
			}
		}
	}

	/**
	 * Binds the widgets and shows one of two layouts: the editable form for modes 1 and 2, or the
	 * read-only signing panel for modes 3 and 4.
	 */
	private void initView() {

		lyAddNew = (LinearLayout) findViewById(R.id.ly_add_new);
		ivFand = (ImageView) findViewById(R.id.iv_fand);
		ivZheng = (ImageView) findViewById(R.id.iv_zheng);
		ivFand.setOnClickListener(this);
		ivZheng.setOnClickListener(this);

		rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
		// The title-bar action is reused as the save button; its clicks arrive in onClick as
		// rl_change_content.
		rlChangeContent.setVisibility(View.VISIBLE);
		rlChangeContent.setOnClickListener(this);
		TextView tvChange = (TextView) findViewById(R.id.tv_change_content);
		tvChange.setText("保存");

		TextView tvContentTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_back).setOnClickListener(this);// 返回

		// 动态显示
		LinearLayout lyDynamicShow = (LinearLayout) findViewById(R.id.ly_dynamic_show);
		tvShowFile = (TextView) findViewById(R.id.tv_show_file);
		tvShowFile.setOnClickListener(this);

		tvCustomType = (TextView) findViewById(R.id.tv_custom_type);
		tvCustomType.setOnClickListener(this);

		tvArea = (TextView) findViewById(R.id.tv_area);
		tvArea.setOnClickListener(this);

		tvShopBiaoshi = (TextView) findViewById(R.id.tv_shop_biaoshi);
		tvShopBiaoshi.setOnClickListener(this);
		// 签约display 隐藏
		LinearLayout lySignApply = (LinearLayout) findViewById(R.id.ly_sign_apply);
		LinearLayout lySignContent = (LinearLayout) findViewById(R.id.ly_sign_content);
		LinearLayout lyContent1 = (LinearLayout) findViewById(R.id.ly_content1);
		LinearLayout lyContent2 = (LinearLayout) findViewById(R.id.ly_content2);

		etCustomname = (EditText) findViewById(R.id.et_customname);
		etAddress = (EditText) findViewById(R.id.et_address);
		etContact = (EditText) findViewById(R.id.et_contact);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etRemark = (EditText) findViewById(R.id.et_remark);
		LinearLayout lyCompanyTel = (LinearLayout)findViewById(R.id.ly_company_tel);
		etCompanyTel = (EditText) findViewById(R.id.et_company_tel);
		// A new customer defaults to ispass "1" with the matching label, so saving without opening
		// the picker still sends a status.
		if (isadd == 1) {// 新增
			lyCompanyTel.setVisibility(View.VISIBLE);;
			lySignApply.setVisibility(View.GONE);
			lyContent1.setVisibility(View.VISIBLE);
			lyContent2.setVisibility(View.VISIBLE);
			tvContentTitle.setText("新增客户");
			ispaStr = "1";
			tvShopBiaoshi.setText("已开通");
			lyAddNew.setVisibility(View.VISIBLE);
		} else if (isadd == 2) {// 修改
			tvContentTitle.setText("修改客户");
			lyCompanyTel.setVisibility(View.VISIBLE);;
			lySignApply.setVisibility(View.GONE);
			lyContent1.setVisibility(View.VISIBLE);
			lyContent2.setVisibility(View.VISIBLE);

			etCustomname.setText(nameStr);

			if (!StringUtil.isEmpty(map.get("ctypename")))
				tvCustomType.setText(map.get("ctypename").toString());
			if (!StringUtil.isEmpty(map.get("areaid")))
				areaidStr = map.get("areaid").toString();
			if (!StringUtil.isEmpty(map.get("areaname"))) {
				areanameStr = map.get("areaname").toString();
				tvArea.setText(areanameStr);
			}
			etRemark.setText(remarkStr);
			etAddress.setText(addStr);
			etCompanyTel.setText(companyTelStr);
			etMobile.setText(mobileStr);
			etContact.setText(linkmanStr);

			// The value is compared numerically after parsing; anything other than 1 sets status
			// "0" and the not-opened label.
			if (!StringUtil.isEmpty(map.get("ispass"))) {
				if (StringUtil.parseDouble(map.get("ispass").toString()) == 1) {
					ispaStr = "1";
					tvShopBiaoshi.setText("已开通");
				} else {
					ispaStr = "0";
					tvShopBiaoshi.setText("未开通");
				}
			}
		} else if (isadd == 3 || isadd == 4) {// 签约
			// Signing hides the company phone and the editable sections, and shows the read-only
			// panel instead.
			lyCompanyTel.setVisibility(View.GONE);
			tvContentTitle.setText("签约处理");
			rstate = "1";
			iscreate = "1";
			// These panel views are looked up only in this branch, so setSignValue must only ever
			// run in modes 3 and 4.
			tvSignCustomType = (TextView) findViewById(R.id.tv_sign_custom_type);
			tvContact = (TextView) findViewById(R.id.tv_contact);
			tvMobile = (TextView) findViewById(R.id.tv_mobile);
			tvAddress = (TextView) findViewById(R.id.tv_address);
			tvCompareDesc = (TextView) findViewById(R.id.tv_compare_desc);
			tvApplyRemark = (TextView) findViewById(R.id.tv_apply_remark);
			ivBusiness = (ImageView) findViewById(R.id.iv_business);
			lySignContent.setVisibility(View.VISIBLE);
			lySignApply.setVisibility(View.VISIBLE);
			lyContent1.setVisibility(View.GONE);
			lyContent2.setVisibility(View.GONE);

			lyIsBuild = (LinearLayout) findViewById(R.id.ly_is_build);
			final RadioButton rbSin = (RadioButton) findViewById(R.id.rb_sin);
			final RadioButton rbNoBuildFiles = (RadioButton) findViewById(R.id.rb_no_build_files);
			final RadioButton rbuildFiles = (RadioButton) findViewById(R.id.rb_build_files);

			// Checking sign resets the archive choice to build, which fires the no-archive
			// listener with false and so puts iscreate back to "1" if it was "0"; unchecking sets
			// rstate "0" and hides the archive options but leaves iscreate unchanged.
			rbSin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						rstate = "1";
						lyIsBuild.setVisibility(View.VISIBLE);
						rbuildFiles.setChecked(true);
						rbNoBuildFiles.setChecked(false);
					} else {
						rstate = "0";
						lyIsBuild.setVisibility(View.GONE);
						lyDynamicShow.setVisibility(View.GONE);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);;
				}
			});

			rbNoBuildFiles
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Choosing no-archive sets iscreate "0" and reveals the record area;
							// leaving that option restores "1" and hides it.
							if (isChecked) {
								iscreate = "0";
								lyDynamicShow.setVisibility(View.VISIBLE);
							}else{
								iscreate = "1";
								lyDynamicShow.setVisibility(View.GONE);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);;

						}
					});

			// Mode 4 fills the panel only after the company-info reply arrives; mode 3 already
			// holds its row and fills it now.
			if (isadd == 4) {// 接口调取，根据客户系统标识获取客户信息
				getCustomerCompanyInfo();
			} else {
				setSignValue();
			}

		}

	}

	/**
	 * Shows the row's details read-only and records shortname and managelicence, which alterCustom
	 * later sends as organizationcode and managelicence.
	 */
	private void setSignValue() {
		if (!StringUtil.isEmpty(map.get("shortname")))
			organizationcodeStr = map.get("shortname").toString();
		if (!StringUtil.isEmpty(map.get("ctypename")))
			tvSignCustomType.setText(map.get("ctypename").toString());
		if (!StringUtil.isEmpty(map.get("areaname")))
			tvCompareDesc.setText(map.get("areaname").toString());

		etCustomname.setText(nameStr);
		etCustomname.setTextColor(getResources().getColor(R.color.black));
		// The name box is disabled yet keeps nameStr, and alterCustom sends nameStr rather than
		// the box text.
		etCustomname.setEnabled(false);
		tvContact.setText(linkmanStr);
		tvMobile.setText(mobileStr);
		tvAddress.setText(addStr);
		tvApplyRemark.setText(remarkStr);
		if (!StringUtil.isEmpty(map.get("managelicence"))) {
			managelicenceStr = map.get("managelicence").toString();
			if (!StringUtil.isEmpty(managelicenceStr)) {
				new ImageLoader(this).DisplayImage(managelicenceStr,
						ivBusiness, false);
				// Tapping the licence image opens the full-screen pager with a list holding that
				// one URL.
				ivBusiness.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PayAlterCustomActivity.this,
								ViewPagerActivity.class);
						List<String> mUrlsPreview = new ArrayList<String>();
						mUrlsPreview.add(managelicenceStr);
						intent.putExtra("mUrls", (Serializable) mUrlsPreview);
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);;
					}
				});
			}
		}

	}

	/**
	 * Set only by setSignValue, so it stays null in modes 1 and 2, while alterCustom sends it in
	 * every mode.
	 */
	String managelicenceStr;
	String organizationcodeStr;
	ImageView ivBusiness;
	TextView tvSignCustomType;
	TextView tvContact;
	TextView tvMobile;
	TextView tvAddress;
	TextView tvCompareDesc;
	TextView tvApplyRemark;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_show_file) {
			// Opens the search dialog for an existing record; picking a row shows its name and
			// replaces customidStr, while the no-value callback only empties the label and keeps
			// the previous id.
			showCustomDialog(0, tvShowFile.getText().toString(), 5,
					new HandleFullDialogItemClickEvent() {

						@Override
						public void setValue(String carid) {

						}

						@Override
						public void noValueListenener() {
							tvShowFile.setText("");
						}

						@Override
						public void itemclick(int posiontion) {
							// Skips dismissing when the activity is already finishing.
							if (null != mfuzzyQueryDialog && !isFinishing()) {
								mfuzzyQueryDialog.dismiss();
							}
							Map<String, Object> map = mListSearch
									.get(posiontion);
							if (!StringUtil.isEmpty(map.get("myname"))) {
								String name0 = map.get("myname").toString();
								tvShowFile.setText(name0);
							}
							if (!StringUtil.isEmpty(map.get("customerid")))
								customidStr = map.get("customerid").toString();

						}
					});
		} else if (id == R.id.tv_shop_biaoshi) {
			// Each picker opens CustomTypeAreaActivity with a type code and its own request code:
			// type 2 uses 99 (shop status), type 1 uses 101 (area), type 0 uses 100 (customer
			// type); onActivityResult picks the field to set by request code.
			Intent intent = new Intent(this, CustomTypeAreaActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 99);
		} else if (id == R.id.tv_area) {
			Intent intent = new Intent(this, CustomTypeAreaActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 101);
		} else if (id == R.id.tv_custom_type) {
			Intent intent = new Intent(this, CustomTypeAreaActivity.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent, 100);
		} else if (id == R.id.rl_back) {
			finish();

		} else if (id == R.id.rl_change_content) {
			// Disabled first so a second tap cannot send a duplicate request; branches that send
			// nothing re-enable it here, and the request paths re-enable it on no-login or
			// failure.
			rlChangeContent.setEnabled(false);
			if (isadd == 1) {// 新增
				if (validate()) {
					addCustom();
				} else {
					rlChangeContent.setEnabled(true);
				}
			} else if (isadd == 2) {
				if (validate()) {
					// alterCustom reads the fields, not the widgets, so mode 2 copies the edited
					// text into them before calling it.
					nameStr = etCustomname.getText().toString();
					addStr = etAddress.getText().toString();
					linkmanStr = etContact.getText().toString();
					remarkStr = etRemark.getText().toString();
					mobileStr = etMobile.getText().toString();
					companyTelStr =  etCompanyTel.getText().toString();
					alterCustom();
				} else {
					rlChangeContent.setEnabled(true);
				}
			} else if (isadd == 3 || isadd == 4) {// 建档签约
				// Sign modes skip validate, since the name is read-only and the company phone row
				// is hidden.
				alterCustom();
			}else{
				rlChangeContent.setEnabled(true);
			}
		} else if (id == R.id.iv_zheng || id == R.id.iv_fand) {// 调取图库或者照相
			// The tapped side is remembered before the chooser opens, because the image comes back
			// later through onActivityResult.
			if (v.getId() == R.id.iv_zheng) {
				zhengType = 0;
			} else {
				zhengType = 1;
			}

			MyDialog.ShowDialog(PayAlterCustomActivity.this, "请选择",
					new String[] { "拍照", "相册" },
					new MyDialog.DialogItemClickListener() {

						@Override
						public void confirm(String result) {
							if (result == "拍照") {

								// Counts permission callbacks so the camera starts only on the
								// first one even if the listener is called more than once.
								final int[] sucessT = { 0 };
								PermissionManger.checkPermission(
										PayAlterCustomActivity.this, "",
										new String[] { Manifest.permission.CAMERA },
										new PermissionManger.HasPermissionListener() {

											@Override
											public void onHasPermission(
													String permissionType) {

												sucessT[0] += 1;
												if (sucessT[0] == 1) {

													// The file name is img_ followed by the current time
													// in milliseconds and .jpg, giving each capture its
													// own name.
													String photoName = "img_"
															+ System
																	.currentTimeMillis()
															+ ".jpg";
													takePhotoPathStr = ImageUtil
															.takePhoto(
																	PayAlterCustomActivity.this,
																	photoName);
												}
											}
										});

							} else if (result == "相册") {
								ImageUtil.choosePhoto(PayAlterCustomActivity.this);
							}
						}
					});
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);;
	}

	/**
	 * Needs a non-empty customer name, then a non-empty company phone, toasting the first one
	 * missing; the locals shadow the fields, so nothing is stored.
	 */
	private boolean validate() {
		String nameStr = etCustomname.getText().toString();
		String companyTelStr = etCompanyTel.getText().toString();
		if (StringUtil.isEmpty(nameStr)) {
			ToastUtil.showToast(getApplicationContext(), "客户名不能为空");
			return false;
		}
		if (StringUtil.isEmpty(companyTelStr)) {
			ToastUtil.showToast(getApplicationContext(), "公司电话不能为空");
			return false;
		}

		return true;
	}

	/**
	 * Fills the form from the first organization, name and address found. The address is country +
	 * region + locality + street, with nulls turned into empty text. The company phone takes the
	 * last "work" number, since the loop has no break. The mobile takes the first "cellular"
	 * number.
	 */
	private void setvalue() {
		if (etCustomname != null) {
			if(organizationList != null && organizationList.size() > 0){
				BusinessCardRecognition organization = organizationList.get(0);
				// The organization item is itself JSON text, and its name key becomes the customer
				// name.
				Map<String,Object> organiMap = JsonUtil.toMap(organization.item);
				etCustomname.setText(StringUtil.getMapValue(organiMap, "name"));
			}
		}
		if (etContact != null) {
			if (nameArray != null && nameArray.size() > 0) {
				BusinessCardRecognition name = nameArray.get(0);
				etContact.setText(name.item);
			}
		}
		if (etAddress != null) {
			if (addressArray != null && addressArray.size() > 0) {
				BusinessCardRecognitionAddress addres = addressArray.get(0);
				// Example: country "A", region null, locality "B" and street "C" display as "ABC",
				// with no separators.
				etAddress.setText(StringUtil.ifNull(addres.item.country)
						+ StringUtil.ifNull(addres.item.region)
						+ StringUtil.ifNull(addres.item.locality)
						+ StringUtil.ifNull(addres.item.street));
			}
		}
		if (etCompanyTel != null) {
			if (telArray != null && telArray.size() > 0) {
				// Example: entries typed work 111, cellular 222 and work 333 leave the company
				// phone at 333 and the mobile at 222.
				for (BusinessCardRecognitionTel tel : telArray) {
					List<String> type = JsonUtil.toJsonStrList(tel.item.type);
					if(type.contains("work")){
						etCompanyTel.setText(tel.item.number);
					}
				}
			}
		}
		
		if (etMobile != null) {
			if (telArray != null && telArray.size() > 0) {
				for (BusinessCardRecognitionTel tel : telArray) {
					List<String> type = JsonUtil.toJsonStrList(tel.item.type);
					if(type.contains("cellular")){
						etMobile.setText(tel.item.number);
						break;
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is handled as the camera capture, using the path saved before launch; request
		// 1 as a gallery pick whose content URI is turned into a file path.
		if (resultCode == RESULT_OK && requestCode == 0) {
			if (!StringUtil.isEmpty(takePhotoPathStr)) {
				mingpianShibei(takePhotoPathStr);
			}
		} else if (resultCode == RESULT_OK && requestCode == 1) {
			if (data != null) {
				// 获取uri
				Uri uri = data.getData();
				if (!StringUtil.isEmpty(uri)) {
					String pathStr = ImageUtil.uriConverToPath(
							getApplicationContext(), uri);
					// A URI that cannot be mapped to a path is dropped without any message.
					if (StringUtil.isEmpty(pathStr)) {
						return;
					}
					mingpianShibei(pathStr);
				}
			}
		}
		// This block runs for any OK result carrying data, but only the picker request codes 99,
		// 100 and 101 use the returned map.
		if (resultCode == RESULT_OK && data != null) {
			SerializableMap sMap = (SerializableMap) data
					.getSerializableExtra("seramap");
			if (requestCode == 99) { // 客户定位
				Map<String, Object> mapadd = sMap.getMap();
				// For the shop-status picker the chosen id itself becomes the ispass value.
				ispaStr = mapadd.get("id").toString();
				tvShopBiaoshi.setText(mapadd.get("name").toString());
			} else if (requestCode == 100) { // 客户类型
				Map<String, Object> mapadd = sMap.getMap();
				customertypeidStr = mapadd.get("id").toString();
				tvCustomType.setText(mapadd.get("name").toString());
			} else if (requestCode == 101) { // 区域
				Map<String, Object> mapadd = sMap.getMap();
				areaidStr = mapadd.get("id").toString();
				areanameStr = mapadd.get("name").toString();
				tvArea.setText(areanameStr);
			}
		}
	}

	/**
	 * 名片识别
	 */
	private void mingpianShibei(String pathStr) {
		// The dialog opened here stays up across both upload and recognition; mHandler closes it
		// when recognition answers, and the upload failure callback also closes it.
		loadDialog = DialogUtil.createLoadingDialog(this, "正在识别");
		if (loadDialog != null) {
			loadDialog.show();
		}
		File file = null;
		Bitmap newBitmap = null;
		try {
			// Shrinks the image through Bimp and ImageUtil.zoomImage with 1024 and 768 as targets,
			// then saves it as a new file that both the upload and the recognizer use.
			newBitmap = Bimp.revitionImageSize(pathStr);
			newBitmap = ImageUtil.zoomImage(newBitmap, 1024d, 768d);
			file = FileHelper.saveBitmap(newBitmap);
		} catch (IOException e) {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
		}
		// With no file, from an IOException or an empty save, the flow ends here with the dialog
		// closed.
		if (file == null) {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			return;
		}
		// The preview and upload depend on zhengType, but recognition runs for either side, so the
		// back of a card can also prefill the form.
		if (zhengType == 0) {
			ivZheng.setImageBitmap(newBitmap);
			addUpload(file);
		} else if (zhengType == 1) {
			ivFand.setImageBitmap(newBitmap);
			addUpload(file);
		}
		addVCard(file);
	}

	/**
	 * Posts the image as multipart form data with the user's ids and token; nothing is sent
	 * without a logged-in user, and AddUserPhotoCallback handles the reply.
	 */
	private void addUpload(File file) {
		if (mUser != null) {
			ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(
					getApplicationContext()));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", mUser.userid);
			params.put("userToken", userToken);
			params.put("chainId", mUser.chainid);
			params.put("rentId", mUser.rentid);

			String url = Constant.getUploadUrl(this);
			MultipartFormEntity httpEntity = new MultipartFormEntity(url);
			httpEntity.setTextFields(params);
			httpEntity.setFileField(file);
			apiCaller.call(httpEntity, this);
		}
	}

	/**
	 * Runs recognition off the main thread and hands the outcome to mHandler as what 1 with the
	 * raw reply, or what 2 with a failure message.
	 */
	private void addVCard(final File file) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = CardRecognizeRestAPI.cardRecognize(file
						.getAbsolutePath());
				if (!StringUtil.isEmpty(result)) {
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					mHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 2;
					message.obj = "识别失败";
					mHandler.sendMessage(message);
				}
			}
		}).start();

	}

	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so messages are handled there and initdata may touch views.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				String result = "" + msg.obj;
				initdata(result);
				break;
			case 2:
				ToastUtil.showToast(getApplicationContext(), "" + msg.obj);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Parses the recognizer JSON into the lists under organization, formatted_name, telephone and
	 * address, then prefills the form; any parse error drops the result silently, with the dialog
	 * already closed.
	 */
	private void initdata(String result) {
		LogFactory.createLog().i(result);
		if (!StringUtil.isEmpty(result)) {
			try {
				com.alibaba.fastjson.JSONObject jsonObject = JSON
						.parseObject(result);
				organizationList = JSON.parseArray(
						jsonObject.getString("organization"),
						BusinessCardRecognition.class);
				nameArray = com.alibaba.fastjson.JSONObject.parseArray(
						jsonObject.getString("formatted_name"),
						BusinessCardRecognition.class);
				telArray = com.alibaba.fastjson.JSONObject.parseArray(
						jsonObject.getString("telephone"),
						BusinessCardRecognitionTel.class);
				addressArray = com.alibaba.fastjson.JSONObject.parseArray(
						jsonObject.getString("address"),
						BusinessCardRecognitionAddress.class);
				setvalue();
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * Stores the returned URL as front or back by the zhengType current at reply time; an empty
	 * reply stores nothing, and addCustom then sends that URL as null.
	 */
	class AddUserPhotoCallback extends DefaultHttpCallback {

		public AddUserPhotoCallback(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
		}

		@Override
		public void onResponseSuccess(String tag) {
			if (!StringUtil.isEmpty(tag)) {
				if (zhengType == 0) {
					cardFrontUrl = tag;
				} else if (zhengType == 1) {
					cardBackUrl = tag;
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// Closes the shared loading dialog even when recognition for the same image may still
			// be running.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), result);
		}
	}

	// 名片正面
	String cardFrontUrl;
	// 名片反面
	String cardBackUrl;

	/**
	 * One CustomerEdit call serves both editing and signing and is built from the fields rather
	 * than the widgets; each key is set with whatever its field holds in the current mode,
	 * possibly null.
	 */
	private void alterCustom() {
		if (mUser == null) {
			rlChangeContent.setEnabled(true);
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats paramats = new Paramats("CustomerAction.CustomerEdit",
				mUser.rentid);
		// cid is added only when the row has a customerid, while customerid below comes from
		// customidStr, which the file dialog can change.
		if (!StringUtil.isEmpty(map.get("customerid")))
			paramats.setParameter("cid", map.get("customerid").toString());
		// xpartsid 用到系统标识
		paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);// 查询的供应商ID
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("creater", mUser.userid);

		paramats.setParameter("name", nameStr);// 客户公司

		paramats.setParameter("customertypeid", customertypeidStr);// 客户类型

		paramats.setParameter("areaid", areaidStr);// 区域id
		paramats.setParameter("areaname", areanameStr);

		paramats.setParameter("ispass", ispaStr);

		paramats.setParameter("address", addStr);
		paramats.setParameter("linkman", linkmanStr);// 联系人
		paramats.setParameter("linkid", linkidStr);// 联系人id
		paramats.setParameter("remark", remarkStr);
		paramats.setParameter("mobie", mobileStr);// 手机号码
		paramats.setParameter("companymobile", companyTelStr);//公司电话

		// In mode 4 this key is present only because the company-info listener copies
		// customerxpartsid into it; StringUtil.exactValue is applied first.
		if (!StringUtil.isEmpty(map.get("xpartsid")))
			paramats.setParameter("xpartsid", StringUtil.exactValue(map
					.get("xpartsid").toString()));

		paramats.setParameter("managelicence", managelicenceStr);
		paramats.setParameter("organizationcode", organizationcodeStr);

		paramats.setParameter("rstate", rstate);
		paramats.setParameter("iscreate", iscreate);

		paramats.setParameter("customerid", customidStr);

		ApiCaller2 customerEditCaller = new ApiCaller2(new CustomerEditListener(
				this));
		customerEditCaller.entrace(Constant.getErpUrl(this), paramats, this,
				false);

	}

	/**
	 * 新增客户
	 */
	private void addCustom() {

		// Unlike alterCustom this reads the widgets directly, so mode 1 needs no copy step before
		// calling it.
		if (mUser == null) {
			rlChangeContent.setEnabled(true);
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats paramats = new Paramats("CustomerAction.CustomerAdd",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);

		paramats.setParameter("name", etCustomname.getText().toString());
		paramats.setParameter("customertypeid", customertypeidStr);

		paramats.setParameter("areaid", areaidStr);
		paramats.setParameter("areaname", areanameStr);

		paramats.setParameter("ispass", ispaStr);

		paramats.setParameter("address", etAddress.getText().toString());
		paramats.setParameter("linkman", etContact.getText().toString());

		paramats.setParameter("remark", etRemark.getText().toString());
		paramats.setParameter("creater", mUser.userid);
		paramats.setParameter("mobie", etMobile.getText().toString());// 手机号码
		paramats.setParameter("companymobile", etCompanyTel.getText().toString());//公司电话
		// Both card URLs are null unless the matching upload reply has already arrived.
		paramats.setParameter("cardFrontUrl", cardFrontUrl); // 名片
		paramats.setParameter("cardBackUrl", cardBackUrl); // 名片

		ApiCaller2 customerAddCaller = new ApiCaller2(new AddListener(this));
		customerAddCaller.entrace(Constant.getErpUrl(this), paramats, this,
				false);

	}

	/**
	 * Asks the company service for the customer named by customerxpartsidStr under the logged-in
	 * vendor, posting to a fixed service address rather than Constant.getErpUrl.
	 */
	private void getCustomerCompanyInfo() {

		loadDialog = DialogUtil.createLoadingDialog(this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats paramats = new Paramats("CompanyAction.GetCustomerCompanyInfo",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);// 登录用户的系统标识
		paramats.setParameter("customerxpartsid", customerxpartsidStr);// 客户的系统标识
		GetCustomerCompanyInfoListener customerAddCaller = new GetCustomerCompanyInfoListener(this);
		ApiCaller2 signCaller = new ApiCaller2(
				customerAddCaller);
		signCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);

	}

	private class CustomerEditListener extends DefaultHttpCallback {

		public CustomerEditListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			// RESULT_OK tells the caller the edit went through; the toast uses the application
			// context, which stays usable after finish.
			setResult(RESULT_OK);
			finish();

			ToastUtil.showToast(getApplicationContext(), returnValue.Message);
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// Re-enables save so the user can retry after a failed request.
			rlChangeContent.setEnabled(true);
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			// Shows the server's message when the reply parses, otherwise a generic server error.
			if (returnValue != null)
				ToastUtil.showToast(PayAlterCustomActivity.this,
						returnValue.Message);
			else {
				ToastUtil.showToast(PayAlterCustomActivity.this,
						getString(R.string.server_error));
			}
		}
	}

	/**
	 * Follows the same flow as CustomerEditListener, except the toast is shown before the activity
	 * finishes.
	 */
	private class AddListener extends DefaultHttpCallback {

		public AddListener(Context context) {
			super(context);
		}

		/** 新增客户 接口回调 */
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlChangeContent.setEnabled(true);
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			if (returnValue != null)
				ToastUtil.showToast(PayAlterCustomActivity.this,
						returnValue.Message);
			else {
				ToastUtil.showToast(PayAlterCustomActivity.this,
						getString(R.string.server_error));
			}
		}
	}

	private class GetCustomerCompanyInfoListener extends DefaultHttpCallback {
		public GetCustomerCompanyInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			// Only the first row of the table is used; an empty or missing table leaves the
			// signing panel blank.
			List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
			if (list != null && list.size() > 0) {
				// Replaces the placeholder map from initData, so alterCustom later reads
				// customerid and xpartsid from this row.
				map = list.get(0);
				if (!StringUtil.isEmpty(map.get("myname")))
					nameStr = map.get("myname").toString();
				if (!StringUtil.isEmpty(map.get("linkman")))
					linkmanStr = map.get("linkman").toString();
				if (!StringUtil.isEmpty(map.get("mobile")))
					mobileStr = map.get("mobile").toString();
				if (!StringUtil.isEmpty(map.get("shortname")))
					organizationcodeStr = map.get("shortname").toString();
				if (!StringUtil.isEmpty(map.get("remark")))
					remarkStr = map.get("remark").toString();
				if (!StringUtil.isEmpty(map.get("address")))
					addStr = map.get("address").toString();
				if (!StringUtil.isEmpty(map.get("mobile")))
					companyTelStr = map.get("mobile").toString();
				// Copies the customer system id under xpartsid, the key alterCustom looks for.
				map.put("xpartsid", map.get("customerxpartsid"));
				setSignValue();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure only the dialog closes; the panel stays empty and no message is shown.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
		}
	}

}
