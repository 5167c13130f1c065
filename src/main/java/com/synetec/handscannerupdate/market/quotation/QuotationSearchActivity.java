/*
 * Builds a parts search form and hands the chosen criteria to QuotationProdInfoActivity as a
 * ZiYouPeiSAG. The pag_in extra sets an entry mode that shapes both the form and what is forwarded
 * with the search. onCreate reads the mode extras, initView binds the views and chooses the
 * own-parts or alliance-member layout, and initData then reads the order data. Each criterion is
 * held twice, as visible text and as a name/id field pair. These are filled by fuzzy-search
 * dialogs, by picker screens returning through onActivityResult, or by the barcode scanner. The
 * text of lianMengPei tells every handler which mode is active, and both the search button and the
 * engine-code dialog copy the name/id fields when sending.
 */
package com.synetec.handscannerupdate.market.quotation;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.MarketCatLianMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatSearch01Activity;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.DtVendor;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.Map;

public class QuotationSearchActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Set to the newest instance in onCreate and not cleared anywhere in this class.
	 */
	public static QuotationSearchActivity activity;
	
	RelativeLayout rl_back;
	TextView tv_title;
	TextView lianMengPei;
	LinearLayout qingKong;
	RelativeLayout SearchMeng01;
	RelativeLayout Search03;
	RelativeLayout Search04;
	RelativeLayout Search06;
	RelativeLayout Search07;
	RelativeLayout Search08;
	ImageView imageCode;
	//自有配件独有
	LinearLayout ziYouLinear01;
	LinearLayout ziYouLinear07;
	LinearLayout ziYouLinear08;
	LinearLayout lr_ycSearch;
	//联盟商配件独有
	LinearLayout lianMengShang;
	LinearLayout bianMaMeng;
	EditText editMeng07;
	TextView editMeng01;
	//共有
	EditText edit01;
	EditText edit02;
	TextView edit03;
	TextView edit04;
	EditText edit05;
	TextView edit06;
	TextView edit07;
	TextView edit08;
	CheckBox check;
	TextView serch;
	
	/**
	 * The normal search starts from a new instance. The engine-code dialog reuses the current one
	 * and rewrites the shared fields on it before it is sent.
	 */
	ZiYouPeiSAG ziYouPeiSAG = new ZiYouPeiSAG();
	
	/**
	 * Entry mode from the intent. Mode 0 reads pag, danId and keId, modes 2 and 5 bring a map of
	 * saved rows, mode 3 adds the shelf field and mode 4 brings a sale-return record. Modes 1 to 5
	 * force the own-parts layout.
	 */
	int pag_in;
	/**
	 * Only filled in modes 2 and 5, when the "map" extra is present; it is forwarded unchanged
	 * with the search.
	 */
	Map<Integer,SaveSearchModel> map;
	/**
	 * Only read in mode 0. A value of "1" opens the own-parts layout, and any other value,
	 * including the empty default, opens the alliance layout.
	 */
	String pag = "";
	/**
	 * Starts from the "mid" extra and is replaced by "danId" only in mode 0. It is forwarded as
	 * "mid", and when it is empty in mode 4 the search also forwards dtSaleReturn.
	 */
	String danId = "";
	String keId = "";
	/**
	 * Name/id pairs behind the visible fields. A pick from a list sets both, while typed free text
	 * sets the name and leaves the id empty.
	 */
	String peiName = "";
	String peiId = "";
	String cheName = "";
	String cheId = "";
	String canDiName = "";
	String canDiId = "";
	String cangName = "";
	String cangId = "";
	String gongName = "";//供货商
	String gongId = "";//供货商
	String mengName = "";
	String mengId = "";
	String bianMa = "", tuHao = "", guiGe = "";
	/**
	 * Set to "1" or "0" from the check box at each search, just before it is copied into the
	 * criteria.
	 */
	String isGuoLv;
	DtSaleReturn dtSaleReturn;
	/**
	 * Only read in mode 5. initView casts it to DtVendor to lock the supplier.
	 */
	Serializable dtVendor;
	/**
	 * Only read in mode 2. A value of "1" makes initData take the supplier from the map row under
	 * key 0.
	 */
	String PurOrderLimitVendor="";
	EditText etHuojia;
	/**
	 * Starts at 1, but in mode 5 the extra replaces it with a default of 0. The supplier lock
	 * needs both mode 5 and a value of 1, so a mode-5 intent without the extra leaves the supplier
	 * editable.
	 */
	int returntype = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_quotation_search);
		// The mode extras are read before initView, because its layout choice uses pag and its
		// supplier lock uses returntype and dtVendor.
		pag_in =getIntent().getIntExtra("pag_in", 0);
		if(pag_in ==0){
			pag =getIntent().getStringExtra("pag");	
		}else if(pag_in ==5){
			returntype = getIntent().getIntExtra("returntype", 0);
			dtVendor =getIntent().getSerializableExtra("dtVendor");	
		}
		// initView must run before initData, because initData may write a supplier name into
		// edit08, which only exists once the views are bound.
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		pag_in = intent.getIntExtra("pag_in", 0);
		// Every mode starts from "mid"; mode 0 then overwrites it with "danId".
		danId = intent.getStringExtra("mid");
		if(pag_in == 0){
			pag =intent.getStringExtra("pag");	
			danId = intent.getStringExtra("danId");	
			keId = intent.getStringExtra("keId");
		}else if(pag_in == 2 || pag_in == 5){
			Serializable serializableExtra = intent.getSerializableExtra("map");
			if(serializableExtra!=null){
				map = (Map<Integer, SaveSearchModel>) serializableExtra;	
			}
			if(pag_in ==5){
				returntype = getIntent().getIntExtra("returntype", 0);
				dtVendor =getIntent().getSerializableExtra("dtVendor");	
			}
			if(pag_in ==2){
				
				//是否限制供货商
				PurOrderLimitVendor= getIntent().getStringExtra("PurOrderLimitVendor");	
				if(map!=null&&map.size()!=0){
					//等于1的时候，供货商取原单的供货商
					if (StringUtil.isSame(PurOrderLimitVendor,"1")) {
						// The row under key 0 gives the supplier id and name, so every search from
						// this screen sends that supplier. The field stays editable.
						SaveSearchModel save= map.get(0);
						gongId=save.keyStr;
						gongName=save.nameStr;
						edit08.setText(gongName);
					}
				}
			}
		}else if(pag_in == 4){
			Serializable serializableExtra = intent.getSerializableExtra("dtSaleReturn");
			if(serializableExtra!=null){
				dtSaleReturn = (DtSaleReturn) serializableExtra;	
			}
		} 
	}

	public void initView() {
		rl_back =(RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
		tv_title= (TextView) findViewById(com.mj_library.R.id.tv_title);
		RelativeLayout ly_lianmeng= (RelativeLayout) findViewById(R.id.rl_lianmeng);
		// The shelf row and its scan icon are only set up in mode 3, and etHuojia stays null
		// otherwise. That is why other uses of it check pag_in == 3 first, and why results for
		// request 101 can only come from that icon.
		if(pag_in == 3){
			LinearLayout ly_huojia= (LinearLayout) findViewById(R.id.ly_huojia);
			etHuojia= (EditText) findViewById(R.id.et_huoJia);
			ImageView iv_huojia= (ImageView) findViewById(R.id.iv_huojia);
			iv_huojia.setOnClickListener(this);
			ly_huojia.setVisibility(View.VISIBLE);
		}
		lianMengPei =(TextView) findViewById(R.id.lianmengPei);
		qingKong =(LinearLayout) findViewById(R.id.qingkong);
		check =(CheckBox) findViewById(R.id.check);
		lr_ycSearch=(LinearLayout)findViewById(R.id.lr_ycSearch);
		imageCode =(ImageView) findViewById(R.id.imageCode);
		Search03 =(RelativeLayout) findViewById(R.id.Search03);
		Search04 =(RelativeLayout) findViewById(R.id.Search04);
		Search06 =(RelativeLayout) findViewById(R.id.Search06);
		Search07 =(RelativeLayout) findViewById(R.id.Search07);
		Search08 =(RelativeLayout) findViewById(R.id.Search08);
		edit01 =(EditText) findViewById(R.id.edit01);
		edit02 =(EditText) findViewById(R.id.edit02);
		edit03 =(TextView) findViewById(R.id.edit03);
		edit04 =(TextView) findViewById(R.id.edit04);
		edit05 =(EditText) findViewById(R.id.edit05);
		edit06 =(TextView) findViewById(R.id.edit06);
		edit07 =(TextView) findViewById(R.id.edit07);
		edit08 =(TextView) findViewById(R.id.edit08);
		ziYouLinear01 =(LinearLayout) findViewById(R.id.ziyouLinear01);
		ziYouLinear07 =(LinearLayout) findViewById(R.id.ziyouLinear07);
		ziYouLinear08 =(LinearLayout) findViewById(R.id.ziyouLinear08);
		lianMengShang =(LinearLayout) findViewById(R.id.lianmengshang);
		bianMaMeng =(LinearLayout) findViewById(R.id.bianmameng);
		editMeng01 =(TextView) findViewById(R.id.editMeng01);
		editMeng07 =(EditText) findViewById(R.id.editMeng07);
		SearchMeng01 =(RelativeLayout) findViewById(R.id.SearchMeng01);
		serch =(TextView) findViewById(R.id.serch);
		rl_back.setOnClickListener(this);
		lianMengPei.setOnClickListener(this);
		imageCode.setOnClickListener(this);
		Search03.setOnClickListener(this);
		Search04.setOnClickListener(this);
		Search06.setOnClickListener(this);
		Search07.setOnClickListener(this);
		Search08.setOnClickListener(this);
		SearchMeng01.setOnClickListener(this);
		qingKong.setOnClickListener(this);
		check.setOnClickListener(this);
		serch.setOnClickListener(this);
		edit01.setOnClickListener(this);
		edit03.setOnClickListener(this);
		edit04.setOnClickListener(this);
		edit06.setOnClickListener(this);
		edit07.setOnClickListener(this);
		edit08.setOnClickListener(this);
		editMeng01.setOnClickListener(this);
		lr_ycSearch.setOnClickListener(this);
		
		// The label on lianMengPei names the mode one would switch to. "联盟商配件" means the own-parts
		// fields are showing, and "自有配件查询" means the alliance fields are; the handlers below test
		// this text.
		if (StringUtil.isSame(pag, "1")) {
			lianMengPei.setText("联盟商配件");
			tv_title.setText("自有配件查询");
			lianMengShang.setVisibility(View.GONE);
			bianMaMeng.setVisibility(View.GONE);
			ziYouLinear01.setVisibility(View.VISIBLE);
			ziYouLinear07.setVisibility(View.VISIBLE);
			ziYouLinear08.setVisibility(View.VISIBLE);
			
		}else {
			lianMengPei.setText("自有配件查询");
			tv_title.setText("联盟商配件");
			ziYouLinear01.setVisibility(View.GONE);
			ziYouLinear07.setVisibility(View.GONE);
			ziYouLinear08.setVisibility(View.GONE);
			lianMengShang.setVisibility(View.VISIBLE);
			bianMaMeng.setVisibility(View.VISIBLE);
		}
		if (pag_in == 1 || pag_in == 2
				|| pag_in == 3 || pag_in == 4
					|| pag_in == 5) {
			ly_lianmeng.setVisibility(View.GONE);
			// Because pag is only read in mode 0, it is empty here and the alliance layout was
			// chosen above. This programmatic click runs the toggle in onClick once and leaves the
			// own-parts layout showing. It works only because the listener was attached earlier in
			// this method.
			lianMengPei.performClick();
			tv_title.setText("配件查询");
			// In mode 5 with returntype 1 the supplier comes from dtVendor and both supplier views
			// are disabled. Disabled views do not dispatch clicks, so neither the picker nor the
			// fuzzy dialog can change it.
			if(returntype == 1 && pag_in == 5){
				edit08.setEnabled(false);
				Search08.setEnabled(false);
				if(dtVendor!=null){
					DtVendor dtVendor2 =(DtVendor) dtVendor;
					gongName = dtVendor2.name;
					gongId = dtVendor2.id;
					edit08.setText(dtVendor2.name);
				}
				
			}
		}else {
			lianMengPei.setVisibility(View.VISIBLE);
		}
		
		// Whichever branch ran, the toggle ends up hidden, so the mode chosen above cannot be
		// switched by the user. The engine-code search row is always shown.
		lianMengPei.setVisibility(View.GONE);
		lr_ycSearch.setVisibility(View.VISIBLE);
	}

	/**
	 * One dispatcher serves every view registered in initView plus the shelf icon. Cases that
	 * return early call the tracking helper themselves, because a return skips the call after the
	 * switch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		case R.id.lianmengPei:
			// Swaps the two field groups and both labels, so the text test used elsewhere flips
			// along with the visible mode.
			if (lianMengPei.getText().toString().equals("联盟商配件")) {
				lianMengPei.setText("自有配件查询");
				tv_title.setText("联盟商配件");
				lianMengShang.setVisibility(View.VISIBLE);
				bianMaMeng.setVisibility(View.VISIBLE);
				ziYouLinear01.setVisibility(View.GONE);
				ziYouLinear07.setVisibility(View.GONE);
				ziYouLinear08.setVisibility(View.GONE);
			}else {
				lianMengPei.setText("联盟商配件");
				tv_title.setText("自有配件查询");
				lianMengShang.setVisibility(View.GONE);
				bianMaMeng.setVisibility(View.GONE);
				ziYouLinear01.setVisibility(View.VISIBLE);
				ziYouLinear07.setVisibility(View.VISIBLE);
				ziYouLinear08.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.qingkong:
			// The button slots are swapped. The cancel slot is labelled "确定" and does the
			// clearing, while the confirm slot, labelled "取消", only dismisses. The visible text
			// and the stored names and ids are cleared; a locked supplier keeps its name and id.
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
			.setTitleText("确定清空所有条件?")
			.setCancelText("确定")
			.setConfirmText("取消")
			.showCancelButton(true)
			.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					if (lianMengPei.getText().toString().equals("联盟商配件")) {
						edit01.setText("");edit02.setText("");edit03.setText("");edit04.setText("");edit05.setText("");
						edit06.setText("");edit07.setText("");edit08.setText("");
						peiName = "";peiId = "";cheName = "";cheId = "";canDiName = "";canDiId = "";cangName = "";cangId = "";
						if(edit08.isEnabled()){gongName = "";gongId = "";}else{edit08.setText(gongName);}
						if(pag_in == 3){
							etHuojia.setText("");
						}
					}else {
						editMeng01.setText("");edit02.setText("");edit03.setText("");edit04.setText("");edit05.setText("");
						edit06.setText("");editMeng07.setText("");
						peiName = "";peiId = "";cheName = "";cheId = "";canDiName = "";canDiId = "";mengName = "";mengId = "";
					}
					sDialog.dismiss();
				}
			})
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(final SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			})
			.show();
			break;
		case R.id.SearchMeng01:/*联盟商名称*/
			// The result returns under request code 215 and fills the alliance name and id.
			Intent lianMengshang = new Intent(QuotationSearchActivity.this, MarketCatLianMengActivity.class);
			startActivityForResult(lianMengshang, 215);
			break;	
		case R.id.Search03:/*配件名称*/
			Intent search03 = new Intent(QuotationSearchActivity.this, MarketCatSearch01Activity.class);
			search03.putExtra("pag", "mingCheng");
			startActivityForResult(search03, 210);
			break;
		case R.id.Search04:/*车型*/
			Intent search04 = new Intent(QuotationSearchActivity.this, MarketCatSearch01Activity.class);
			search04.putExtra("pag", "cheXing");
			// supplyType is 1 in own-parts mode. In alliance mode a member must be picked first,
			// and supplyType is 2. mengId is sent in both modes.
			if(StringUtil.isSame(lianMengPei.getText().toString(), "联盟商配件")){
				search04.putExtra("supplyType", 1);
			}else{
				if(StringUtil.isEmpty(editMeng01.getText().toString())){
					ToastUtil.showToast("请先选择联盟商!");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else{
					search04.putExtra("supplyType", 2);
				}
			}
			search04.putExtra("supplyId", mengId);
			startActivityForResult(search04, 211);
			break;
		case R.id.Search06:/*产地*/
			Intent search06 = new Intent(QuotationSearchActivity.this, MarketCatSearch01Activity.class);
			search06.putExtra("pag", "chanDi");
			startActivityForResult(search06, 212);
			break;
		case R.id.Search07:/*仓库*/
			Intent search07 = new Intent(QuotationSearchActivity.this, MarketCatSearch01Activity.class);
			search07.putExtra("pag", "cangKu");
			startActivityForResult(search07, 213);
			break;
		case R.id.Search08:/*供应商*/
			Intent search08 = new Intent(QuotationSearchActivity.this, MarketCatSearch01Activity.class);
			search08.putExtra("pag", "gong");
			startActivityForResult(search08, 214);
			break;
		case R.id.editMeng01:/*联盟商*/
			// The current name is the dialog's starting text. The callbacks handle clearing,
			// picking a row from mListSearch, and typed text.
			showCustomDialog(0, mengName, 8, new HandleFullDialogItemClickEvent() {
				@Override
				public void noValueListenener() {
					mengName = "";mengId = "";
					editMeng01.setText("");
				}
				@Override
				public void itemclick(int posiontion) {
					// The dialog is closed before the row is read, and the isFinishing check
					// avoids dismissing it on an activity that is closing.
					if (mfuzzyQueryDialog != null && !QuotationSearchActivity.this.isFinishing())
						mfuzzyQueryDialog.dismiss();
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(hashMap.get("companyname"))){
						mengName = hashMap.get("companyname").toString();
						editMeng01.setText(mengName);
					}
					if(!StringUtil.isEmpty(hashMap.get("companyid"))){
						// The id is parsed as a double and cast to int, so a value parsed as 12.0
						// is stored as "12".
						mengId = (int) StringUtil.parseDouble(hashMap.get("companyid").toString())+"";
					}
				}
				@Override
				public void setValue(String carStr) {
					// Unlike the other fields, typed text is not kept here: both the id and the
					// visible text are cleared, so a member can only be set by picking a row.
					mengId = "";
					editMeng01.setText("");
				}
			});
			break;	
		case R.id.edit03:/*配件名称*/
			showCustomDialog(0, peiName, 2,
					new HandleFullDialogItemClickEvent() {
				@Override
				public void noValueListenener() {
					peiName = "";peiId = "";
					edit03.setText("");
				}
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !QuotationSearchActivity.this.isFinishing())
						mfuzzyQueryDialog.dismiss();
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(hashMap.get("prodname"))){
						peiName = hashMap.get("prodname").toString();
						edit03.setText(peiName);
					}
					if(!StringUtil.isEmpty(hashMap.get("wbcode"))){
						// The row's wbcode becomes the part id.
						peiId = hashMap.get("wbcode").toString();
					}
				}
				@Override
				public void setValue(String carStr) {
					// Typed text keeps the name but drops the id, so only the name is sent.
					peiName = carStr;peiId = "";
					edit03.setText(peiName);
				}
			});
			break;
		case R.id.edit04:/*车型*/
			// Own-parts and alliance mode use different dialogs, and alliance mode needs a member
			// picked first.
			if(lianMengPei.getText().toString().equals("联盟商配件")){
				showCustomDialog(0, cheName, 3,
						new HandleFullDialogItemClickEvent() {
					@Override
					public void noValueListenener() {
						cheId="";cheName = "";
						edit04.setText("");
					}
					@Override
					public void itemclick(int posiontion) {
						if (mfuzzyQueryDialog != null && !QuotationSearchActivity.this.isFinishing())
							mfuzzyQueryDialog.dismiss();
						Map<String, Object> hashMap = mListSearch.get(posiontion);
						if(!StringUtil.isEmpty(hashMap.get("prodname"))){
							// Rows may carry the name under prodname or under name, and prodname
							// wins when both are present.
							cheName = (String) hashMap.get("prodname");
							edit04.setText(cheName);
						}else if(!StringUtil.isEmpty(hashMap.get("name"))){
							cheName = (String) hashMap.get("name");
							edit04.setText(cheName);
						}
						if(!StringUtil.isEmpty(hashMap.get("id"))){
							// Same double-to-int conversion as the alliance id, so "7.0" becomes
							// "7".
							cheId = (int) StringUtil.parseDouble(hashMap.get("id").toString())+"";
						}
					}
					@Override
					public void setValue(String carStr) {
						cheName = carStr;cheId = "";
						edit04.setText(cheName);
					}
				});
			}else{
				if(StringUtil.isEmpty(editMeng01.getText().toString())){
					ToastUtil.showToast("请先选择联盟商!");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else{
					// The name and the alliance id travel in one string; for example, name "A" and
					// mengId "12" give "A,,,12".
					showCustomDialog(0, cheName+",,,"+mengId, 74,
							new HandleFullDialogItemClickEvent() {
								@Override
								public void noValueListenener() {
									cheId="";cheName = "";
									edit04.setText("");
								}
								@Override
								public void itemclick(int posiontion) {
									if (mfuzzyQueryDialog != null && !QuotationSearchActivity.this.isFinishing())
										mfuzzyQueryDialog.dismiss();
									Map<String, Object> hashMap = mListSearch.get(posiontion);
									if(!StringUtil.isEmpty(hashMap.get("name"))){
										cheName = (String) hashMap.get("name");
										edit04.setText(cheName);
									}
									// Rows from this list set only the name, and any earlier
									// vehicle id is dropped.
									cheId = "";
								}
								@Override
								public void setValue(String carStr) {
									cheName = carStr;cheId = "";
									edit04.setText(cheName);
								}
							});
				}
			}
			break;
		case R.id.edit06:/*产地*/
			showCustomDialog(0, canDiName, 7,
					new HandleFullDialogItemClickEvent() {
				@Override
				public void noValueListenener() {
					canDiName="";canDiId="";
					edit06.setText("");
				}
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !QuotationSearchActivity.this.isFinishing())
						mfuzzyQueryDialog.dismiss();
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					// Origin never keeps an id from this dialog, and only the name is sent.
					canDiId = "";
					if(!StringUtil.isEmpty(hashMap.get("prodname"))){
						canDiName = (String) hashMap.get("prodname");
						edit06.setText(canDiName);
					}else if(!StringUtil.isEmpty(hashMap.get("name"))){
						canDiName = (String) hashMap.get("name");
						edit06.setText(canDiName);
					}

				}
				@Override
				public void setValue(String carStr) {
					canDiName = carStr;canDiId = "";
					edit06.setText(canDiName);
				}
			});
			break;
		case R.id.edit07:/*仓库*/
			// Warehouse uses the public list dialog rather than the fuzzy one.
			showPublicDialog(1, 6, "1","", this, new HandleDialogItemClickEvent() {
				@Override
				public void itemclick(int posiontion) {
					if (mPublicDialog != null&&!QuotationSearchActivity.this.isFinishing())mPublicDialog.dismiss();
					Map<String, Object> m = mPublicList.get(posiontion);
					if(!StringUtil.isEmpty(m.get("id"))){
						// For example, an id parsed as 0 gives "0", which is cleared below.
						// Picking that row therefore sends an empty warehouse id while its name is
						// still shown.
						cangId = (int) StringUtil.parseDouble(m.get("id").toString()) + "";// 仓库编号
						//去掉默认
						if (StringUtil.isSame("0", cangId)) {
							cangId="";
						}
					}else {
						cangId="";
					}
					// If the row has no name, the old text stays visible even though cangId has
					// changed.
					if(!StringUtil.isEmpty(m.get("name"))){
						cangName = m.get("name").toString();//仓库名称
						edit07.setText(cangName);
					}
				}
			});
			break;
		case R.id.edit08:/*供应商*/
			showCustomDialog(0, gongName, 1,
					new HandleFullDialogItemClickEvent() {
				@Override
				public void noValueListenener() {
					gongId=""; gongName="";
					edit08.setText("");
				}
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !QuotationSearchActivity.this.isFinishing())
						mfuzzyQueryDialog.dismiss();
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					// The supplier name comes from myname and the id from customerid, converted
					// the same way as the other numeric ids.
					if(!StringUtil.isEmpty(hashMap.get("myname"))){
						gongName = hashMap.get("myname").toString();
						edit08.setText(gongName);
					}
					if(!StringUtil.isEmpty(hashMap.get("customerid"))){
						gongId = (int) StringUtil.parseDouble(hashMap.get("customerid").toString())+"";
					}

				}
				@Override
				public void setValue(String carStr) {
					gongId=""; gongName=carStr;
					edit08.setText(carStr);
				}

			});
			break;
		case R.id.serch:
			// Each search starts from a fresh instance, so values left by an earlier search or by
			// the engine-code dialog do not carry over.
			ziYouPeiSAG = new ZiYouPeiSAG();
			if(lianMengPei.getText().toString().equals("联盟商配件")){
				// The same flag and field copying appear again in the engine-code dialog, so
				// changes here usually need the same change there.
				if(check.isChecked()){
					isGuoLv = "1";
				}else {
					isGuoLv = "0";
				}
				ziYouPeiSAG.setPeiId(peiId);ziYouPeiSAG.setPeiName(peiName);ziYouPeiSAG.setCheId(cheId);
				ziYouPeiSAG.setCheName(cheName);guiGe = edit05.getText().toString();
				ziYouPeiSAG.setGuiGe(guiGe);ziYouPeiSAG.setCanDiId(canDiId);ziYouPeiSAG.setCanDiName(canDiName);
				ziYouPeiSAG.setCangId(cangId);ziYouPeiSAG.setCangName(cangName);ziYouPeiSAG.setGongId(gongId);
				ziYouPeiSAG.setGongName(gongName);ziYouPeiSAG.setMengName(mengName);ziYouPeiSAG.setIsGuoLv(isGuoLv);
				// In own-parts mode the part code comes from edit01, and mengId is not set.
				ziYouPeiSAG.setKeId(keId);bianMa = edit01.getText().toString();
				ziYouPeiSAG.setBianMa(bianMa);tuHao = edit02.getText().toString();
				ziYouPeiSAG.setTuHao(tuHao);
				if(pag_in == 3){
					ziYouPeiSAG.stkid = etHuojia.getText().toString();
				}
					
				// Modes 2 to 5 also forward the saved map, the mode and the order id, so the
				// result screen can continue that flow; other modes send only the criteria.
				if (pag_in == 2||pag_in == 3||pag_in ==4||pag_in ==5) {
					Intent qian = new Intent(QuotationSearchActivity.this, QuotationProdInfoActivity.class);
					qian.putExtra("ziYouPeiSAG", ziYouPeiSAG);
					if(map!=null){
						qian.putExtra("map", (Serializable)map);
					}
					// The sale-return record is forwarded only in mode 4 and only when no order id
					// is present.
					if(pag_in ==4 && StringUtil.isEmpty(danId)){
						qian.putExtra("dtSaleReturn", dtSaleReturn);
					}
					qian.putExtra("pag_in", pag_in);
					qian.putExtra("mid", danId);
					startActivity(qian);
				}  else{
					Intent qian = new Intent(QuotationSearchActivity.this, QuotationProdInfoActivity.class);
					qian.putExtra("ziYouPeiSAG", ziYouPeiSAG);
					startActivity(qian);
				}
			}else {
				// The alliance name is required. break leaves the switch, so the tracking call
				// after it still runs.
				if ("".equals(editMeng01.getText().toString())) {
					ToastUtil.showToast(QuotationSearchActivity.this, "联盟商名称不能为空！");break;
				}
				
				if(check.isChecked()){
					isGuoLv = "1";
				}else {
					isGuoLv = "0";
				}
				ziYouPeiSAG.setPeiId(peiId);ziYouPeiSAG.setPeiName(peiName);tuHao = edit02.getText().toString();ziYouPeiSAG.setTuHao(tuHao);
				ziYouPeiSAG.setCheId(cheId);ziYouPeiSAG.setCheName(cheName);guiGe = edit05.getText().toString();
				ziYouPeiSAG.setGuiGe(guiGe);ziYouPeiSAG.setCanDiId(canDiId);ziYouPeiSAG.setCanDiName(canDiName);
				ziYouPeiSAG.setCangId(cangId);ziYouPeiSAG.setCangName(cangName);ziYouPeiSAG.setGongId(gongId);ziYouPeiSAG.setGongName(gongName);
				ziYouPeiSAG.setMengName(mengName);ziYouPeiSAG.setIsGuoLv(isGuoLv);ziYouPeiSAG.setKeId(keId);
				// In alliance mode the part code comes from editMeng07 instead of edit01, and the
				// alliance id is included.
				ziYouPeiSAG.setMengId(mengId);ziYouPeiSAG.setBianMa(editMeng07.getText().toString());
				Intent qian = new Intent(QuotationSearchActivity.this, QuotationProdInfoActivity.class);
				qian.putExtra("ziYouPeiSAG", ziYouPeiSAG);
				startActivity(qian);
			}
			break;
		case R.id.imageCode:
				
			// The one-element array lets the anonymous listener count its calls, so only the first
			// permission callback opens the scanner and later calls on the same listener do
			// nothing. The result comes back under request 99.
			final int[] sucessTP = {0};
			  PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
				  @Override
				  public void onHasPermission(String permissionType) {
					  sucessTP[0]++;
					  if (sucessTP[0] == 1) {
						  Intent intent = new Intent(QuotationSearchActivity.this, MipcaActivityCapture.class);
						  intent.putExtra("ignorecomparenum", 1);
						  startActivityForResult(intent, 99);
					  }
				  }
			  });
			break;
		case R.id.iv_huojia:
			// Same single-launch counter as the code scan, but the result comes back under request
			// 101 for the shelf field.
			final int[] sucessTT = {0};
			PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
				@Override
				public void onHasPermission(String permissionType) {
					sucessTT[0]++;
					if (sucessTT[0] == 1) {
						Intent intent = new Intent(QuotationSearchActivity.this, MipcaActivityCapture.class);
						intent.putExtra("ignorecomparenum", 1);
						
						startActivityForResult(intent, 101);
					}
				}
			});
			break;

		case R.id.lr_ycSearch:
			// Opens the engine-code/material dialog, which sends its own search.
			setSearchYCDialog();
			break;
		default:
			break;
		}
		// Reached by every case that does not return early, including the break taken after the
		// empty alliance-name toast.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void onResume() {
		// The scanner broadcast is registered on every resume and unregistered in onPause, so
		// results only arrive while this screen is in front.
		super.onResume();
		/*扫码结果按焦点填入对应输入框*/
		Common.getInstance(QuotationSearchActivity.this).registerScandBroadCast(new ResultCallback2() {
			
			@Override
			public void sucess(String result, String barcodePIDStr, String barcodePCStr, String batchcode, String productdate) {
				// In mode 3 the scan goes to whichever of the code or shelf field has focus,
				// falling back to the code field. Every other mode always fills the code field.
				if (pag_in == 3) {
					if (edit01.hasFocus()) {
						edit01.setText("");
						edit01.setText(result);
					} else if (etHuojia.hasFocus()) {
						etHuojia.setText("");
						etHuojia.setText(result);
					} else {
						edit01.setText("");
						edit01.setText(result);
					}
				} else {
					edit01.setText("");
					edit01.setText(result);
				}

				// peekDecorView can return null, and the token can be missing, so the keyboard is
				// only hidden when both exist.
				View view = getWindow().peekDecorView();
				if (view != null && view.getWindowToken() != null) {
					InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
					
			}
		});
	}
	
	/***
	 * 按发动机编码和物料查询配件的对话框
	 */
	public void setSearchYCDialog(){
		// A new dialog is built on each tap. It is not cancelable, so only img_x closes it, and it
		// stays open behind the result screen after a search starts.
		final Dialog d=new Dialog(this, R.style.Theme_Transparent);
		View	v=LayoutInflater.from(QuotationSearchActivity.this).inflate(R.layout.dialog_u_search_yc, null);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(v);
		if (!d.isShowing()&!QuotationSearchActivity.this.isFinishing()) {
			d.show();
		}
		Display display=QuotationSearchActivity.this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams=d.getWindow().getAttributes();
		// Width is set after show to 90% of the display width; for example, 1080 px gives 972.
		layoutParams.width= (int) (display.getWidth()*0.9);
		d.getWindow().setAttributes(layoutParams);
		d.setCancelable(false);
		ImageView img_x= (ImageView) v.findViewById(R.id.img_x);
		final EditText et_engineNum= (EditText) v.findViewById(R.id.et_engineNum);
		final EditText et_matName= (EditText) v.findViewById(R.id.et_matName);
		final EditText et_matNum= (EditText) v.findViewById(R.id.et_matNum);
		TextView tv_search= (TextView) v.findViewById(R.id.tv_search);
		
		img_x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (d!=null&&d.isShowing()&&!QuotationSearchActivity.this.isFinishing()) {
					d.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The engine code is required, plus at least one of material name or material
				// number.
				if (StringUtil.isEmpty(et_engineNum.getText().toString())) {
					ToastUtil.showmToast(QuotationSearchActivity.this, "发动机编码不能为空！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				
				if (StringUtil.isEmpty(et_matName.getText().toString()) && StringUtil.isEmpty(et_matNum.getText().toString())) {
					ToastUtil.showmToast(QuotationSearchActivity.this, "物料名称，物料图号必须填一个！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				
				if(check.isChecked()){
					isGuoLv = "1";
				}else {
					isGuoLv = "0";
				}
				// These writes go into the current instance instead of a new one. stkid outside
				// mode 3, and any field not written here, keep what that instance already holds.
				ziYouPeiSAG.setPeiId(peiId);ziYouPeiSAG.setPeiName(peiName);ziYouPeiSAG.setCheId(cheId);
				ziYouPeiSAG.setCheName(cheName);guiGe = edit05.getText().toString();
				ziYouPeiSAG.setGuiGe(guiGe);ziYouPeiSAG.setCanDiId(canDiId);ziYouPeiSAG.setCanDiName(canDiName);
				ziYouPeiSAG.setCangId(cangId);ziYouPeiSAG.setCangName(cangName);ziYouPeiSAG.setGongId(gongId);
				ziYouPeiSAG.setGongName(gongName);ziYouPeiSAG.setMengName(mengName);ziYouPeiSAG.setIsGuoLv(isGuoLv);
				ziYouPeiSAG.setKeId(keId);bianMa = edit01.getText().toString();
				ziYouPeiSAG.setBianMa(bianMa);tuHao = edit02.getText().toString();
				ziYouPeiSAG.setTuHao(tuHao);
				// These three values are only set by this dialog; the main search button starts
				// from a fresh instance.
				ziYouPeiSAG.ycEngineNum = et_engineNum.getText().toString();
				ziYouPeiSAG.ycMatName = et_matName.getText().toString();
				ziYouPeiSAG.ycMatNum = et_matNum.getText().toString();
				if(pag_in == 3){
					ziYouPeiSAG.stkid = etHuojia.getText().toString();
				}
				
				if (pag_in == 2||pag_in == 3||pag_in ==4||pag_in ==5) {
					Intent qian = new Intent(QuotationSearchActivity.this, QuotationProdInfoActivity.class);
					qian.putExtra("ziYouPeiSAG", ziYouPeiSAG);
					if(map!=null){
						qian.putExtra("map", (Serializable)map);
					}
					if(pag_in ==4 && StringUtil.isEmpty(danId)){
						qian.putExtra("dtSaleReturn", dtSaleReturn);
					}
					qian.putExtra("pag_in", pag_in);
					qian.putExtra("mid", danId);
					startActivity(qian);
				}  else{
					Intent qian = new Intent(QuotationSearchActivity.this, QuotationProdInfoActivity.class);
					qian.putExtra("ziYouPeiSAG", ziYouPeiSAG);
					startActivity(qian);
				}
				
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering here pairs with the registration in onResume, so the broadcast is not
        // handled while the screen is paused.
        Common.getInstance(QuotationSearchActivity.this).unRegisterScanBroadCast2();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Request codes 210 to 215 come from the picker screens opened in onClick. Each copies the
    	// returned name into the visible field and the name/id pair; cancelled pickers change
    	// nothing.
    	if(requestCode == 210 && resultCode == RESULT_OK){
    		edit03.setText(data.getStringExtra("peiName"));
    		peiName = data.getStringExtra("peiName");
    		peiId = data.getStringExtra("peiId");
    	}else if(requestCode == 211 && resultCode == RESULT_OK){
    		edit04.setText(data.getStringExtra("cheName"));
    		cheName = data.getStringExtra("cheName");
    		cheId = data.getStringExtra("cheId");
    	}else if(requestCode == 212 && resultCode == RESULT_OK){
    		edit06.setText(data.getStringExtra("canDiName"));
    		canDiName = data.getStringExtra("canDiName");
    		canDiId = data.getStringExtra("canDiId");
    	}else if(requestCode == 213 && resultCode == RESULT_OK){
    		edit07.setText(data.getStringExtra("cangName"));
    		cangName = data.getStringExtra("cangName");
    		cangId = data.getStringExtra("cangId");
    	}else if(requestCode == 214 && resultCode == RESULT_OK){
    		edit08.setText(data.getStringExtra("gongName"));
    		gongName = data.getStringExtra("gongName");
    		gongId = data.getStringExtra("gongId");
    	}else if(requestCode == 215 && resultCode == RESULT_OK){
    		editMeng01.setText(data.getStringExtra("mengName"));
    		mengName = data.getStringExtra("mengName");
    		mengId = data.getStringExtra("mengId");
    	}else if (requestCode == 99 && resultCode == RESULT_OK) {
    			//编码
    			String barCode= data.getStringExtra("productId");

    			if (barCode!=null){
    				edit01.setText("");
    				edit01.setText(barCode);
    			}else  ToastUtil.showToast(QuotationSearchActivity.this,"未扫到任何信息！");

    	}else if (requestCode == 101 && resultCode == RESULT_OK) {
			//货架
			String barCode= data.getStringExtra("productId");

			if (barCode!=null){
				etHuojia.setText("");
				etHuojia.setText(barCode);
			}else  ToastUtil.showToast(QuotationSearchActivity.this,"未扫到任何信息！");

		}
    }
}
