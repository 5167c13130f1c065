package com.synetec.handscanner.ui;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjPublicAdapt;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {
	protected static String userToken;
	
	public Dialog loadDialog;

	private int searchType;
	
	// 公共适配
	public List<Map<String , Object>>mPublicList;
	HjPublicAdapt mHjPublicAdapt = null;
	public Dialog mPublicDialog;
	private boolean isSearching = false;
	private String lastSearchContent = null;
	public List<Map<String , Object>>mTypes;
	public List<Map<String , Object>> mFreightType;//配送方式
	int pagType =-1;
	
	public User mUser;
	
	//声音
	SoundPool mBaseSpool;
	HashMap<Integer, Integer> mSpoolMap;
	

	
	protected void getCompanyInfoByKeyword(String content) {
		// 取客户列表
		if (mUser == null)
			return;
		Paramats paramats = new Paramats("CompanyAction.GetCompanyList", mUser.rentid);
		paramats.setParameter("keyword", content);
		paramats.setParameter("pageindex", 1);
		paramats.setParameter("pagesize", 20);
		new ApiCaller2(new CommHttpCallback() {

		@Override
		public void onResponseSuccess(String jsonResult) {
			ReturnValue res = GsonUtil.getPerson(jsonResult,
				ReturnValue.class);
			if (res != null ) {
				//解析数据
				List<Map<String , Object>>list = res.getDataTableFieldValue("table");
				if (list != null && list.size()>0) {
					mListSearch.clear();
					mListSearch.addAll(list);
					
					hjsearchAdapt.notifyDataSetChanged();
				}else{
					mListSearch.clear();
					hjsearchAdapt.notifyDataSetChanged();
				}
				if(lastSearchContent != null){
					lastSearchContent = null;
					searchData();
				}else{
					isSearching = false;
				}
			}
		}

		@Override
		public void onResponseFailed(String Reason) {
			mListSearch.clear();
			hjsearchAdapt.notifyDataSetChanged();
			if(lastSearchContent != null){
				lastSearchContent = null;
				searchData();
			}else{
				isSearching = false;
			}
		}

		}).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false);
	}
	
	
	protected void getReportActionGetYcFranchiserStockReportDataSource( String content) {
		if (mUser == null)
			return;
		Paramats paramats = new Paramats("ReportAction.GetYcFranchiserStockReportDataSource", mUser.rentid);
		paramats.setParameter("keyword", content);
		switch (searchType) {
		case 89:
			paramats.setParameter("type", "companyname");
			break;
		case 90:
			paramats.setParameter("type", "drawingno");
			break;
		case 91:
			paramats.setParameter("type", "prodname");
			break;

		default:
			break;
		}
		
		new ApiCaller2(new OnHttpListener() {
			
			@Override
			public void onResponseSuccess(String jsonResult) {
				ReturnValue res = GsonUtil.getPerson(jsonResult,
					ReturnValue.class);
				if (res != null ) {
					//解析数据
					List<Map<String , Object>>list = res.getDataTableFieldValue("table");
					if (list != null && list.size()>0) {
						mListSearch.clear();
						mListSearch.addAll(list);
						
						hjsearchAdapt.notifyDataSetChanged();
					}else{
						mListSearch.clear();
						hjsearchAdapt.notifyDataSetChanged();
					}
					if(lastSearchContent != null){
						lastSearchContent = null;
						searchData();
					}else{
						isSearching = false;
					}
				}
				
				
			}
			
			@Override
			public void onResponseFailed(String Reason) {
				mListSearch.clear();
				hjsearchAdapt.notifyDataSetChanged();
				if(lastSearchContent != null){
					lastSearchContent = null;
					searchData();
				}else{
					isSearching = false;
				}
			}
			@Override
			public void onRequestPrepared() {
			}
		}).entrace(Constant.getErpUrl(this), paramats,
			this, false);
	}

	 //保存退货单
	public void saveSalesReturnMaster(int customerIdStr,
			String pricetypeStr, String settleTypeIdStr,
			String resultTypeIdStr, String emptyStr, String remarkStr,
			String creater,String creatername,String accid, String acccustomerid,String reduceAmount,
			String taxtype,String ticketno,String returntype,String departmentid,String drpid,String drpcode,String mid,final SaveSalesReturnMasterResult baseResultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		mSalesReturnMasterResult = baseResultParm;
		loadDialog = DialogUtil.createLoadingDialog(this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats paramats = new Paramats("SaveSalesReturnMaster", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("customerid", customerIdStr);
		paramats.setParameter("priorityid", pricetypeStr);
		paramats.setParameter("deliverid", settleTypeIdStr);
		paramats.setParameter("paymentid", resultTypeIdStr);
		paramats.setParameter("empid", emptyStr);
		paramats.setParameter("remarks", remarkStr);
		paramats.setParameter("creater", mUser.userid);//创建人ID
		paramats.setParameter("creatername", mUser.username);//创建人名称

		paramats.setParameter("accid", accid);
		paramats.setParameter("acccustomerid", acccustomerid);
		paramats.setParameter("decamt", reduceAmount);
		paramats.setParameter("taxtype", taxtype);
		paramats.setParameter("ticketno", ticketno);
		paramats.setParameter("returntype", returntype);
		paramats.setParameter("departmentid", departmentid);
		paramats.setParameter("drpid", drpid);
		paramats.setParameter("drpcode", drpcode);
		paramats.setParameter("mid", mid);
		paramats.setParameter("editer", mUser.userid);//修改人ID
		paramats.setParameter("editname", mUser.username);//修改人名称
		new ApiCaller2(new SaveSalesReturnMasterListener(
				BaseActivity.this)).entrace(Constant.getErpUrl(this),
				paramats, this, false);
	}

	//退货删除产品
	public void deleteSalesReturnDetial(int indext,
			String salesReceiptIdStr, final BaseResult baseResultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		mBaseResult = baseResultParm;
		Paramats paramats = new Paramats("DeleteSalesReturnDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("id", indext);
		paramats.setParameter("mid", salesReceiptIdStr);//单据ID

		new ApiCaller2(new DeleteSalesReturnDetialListener(
				BaseActivity.this)).entrace(Constant.getErpUrl(this),
				paramats, this, false);
	}


	//更新退货产品信息
	public void editSalesReturnDetial( String productIdStr,
			String numberStr, String permintcetStr, int index,int resultTypeId,String midStr,String whidStr,String remarkStr,final BaseResult baseResultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}

		mBaseResult = baseResultParm;
		Paramats paramats = new Paramats("EditSalesReturnDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("id", productIdStr);
		paramats.setParameter("qty", numberStr);
		paramats.setParameter("price", permintcetStr);
		paramats.setParameter("reason", index);
		paramats.setParameter("type", resultTypeId);
		paramats.setParameter("mid", midStr);
		paramats.setParameter("whid", whidStr);
		paramats.setParameter("remark", remarkStr);
		paramats.setParameter("vocherprice","");//凭证价格
		new ApiCaller2(new EditSalesReturnDetialListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	public void auditDocno(int objar, String isPass,String id, String customId,String settlement,String settlementValue,final BaseAuditDocnoResult resultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}

		baseAuditDocnoResult = resultParm;
		Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("xpartsid",mUser.xpartscompanyid);
		
		if (objar == 0) {
			paramats.setParameter("billType", "SO");
			paramats.setParameter("isControlFirstAudit", "1");
		}else if (objar == 1) {
			paramats.setParameter("billType", "ST");
		}else if (objar == 2) {
			paramats.setParameter("billType", "PP");
		}else if (objar == 3) {
			paramats.setParameter("billType", "SP");
		}else if (objar == 4) {
			paramats.setParameter("billType", "SI");
		}else if (objar == 5) {
			paramats.setParameter("billType", "SQ");
		}
		paramats.setParameter("state", 1);
		paramats.setParameter("docno", isPass);
		paramats.setParameter("id", id);
		paramats.setParameter("username", mUser.username);

		//超出信用额度
		if (StringUtil.isSame(settlement, "1")) {
			paramats.setParameter("exceedcreditaudit",settlement);
			paramats.setParameter("creditRemark",settlementValue);
		}
		
		
		new ApiCaller2(new AuditDocnoListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	public void bindsReturnReasonItme(final SaleReturnResult listenter) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		saleReturnResult = listenter;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mReturnReason");
			if (mData != null && mData.size() > 0) {
				listenter.sucess(mData);
				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("BindsReturnReasonItme",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new BindsReturnReasonItmeListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}


	public void getUserInFo() {
		if (mUser == null)
			return;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mUserInFo");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("userid", "");
				m.put("username", "全部");
				mPublicList.add(m);
				mPublicList.addAll(mData);

				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("GetUserInFo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetUserInFoListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}



	protected void getPurchaseStateList() {
		if (mUser == null)
			return;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext.getInstance().get("mpurchasestate");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(mData);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Paramats paramats = new Paramats("GetPurchaseStateList",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetPurchaseStateListListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	
	/**
	 * 客户银行卡
	 */
	protected void getBarkCardList() {
		if (mUser == null)
			return;
		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mallbank");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(mData);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("AccountManageAction.GetBarkCardList", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetBarkCardListener(BaseActivity.this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);

	}


	public void getTopParamt(int parame){
		pagType = parame;
	}
	public interface HandleDialogItemClickEvent {
		void itemclick(int pos);
	}
	
	public void showPublicDialog(int type,int objar,String cansell,String canpur,Activity mContext,
			final HandleDialogItemClickEvent callback ) {
		mPublicDialog = new Dialog(this, R.style.alertView);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dlg_list, null);
		ListView mList = (ListView) layout.findViewById(R.id.lv_list);
		mPublicList = new ArrayList<Map<String , Object>>();
		mList.setAdapter(mHjPublicAdapt=new HjPublicAdapt(mContext, mPublicList, type));
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				callback.itemclick(position);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		if (type == 0) {
			//路线
			GetRouteInFoList();
			
		}else if (type == 1) {
			//仓库
			GetStoresList("", cansell, canpur, null);
			
		} else if (type == 2) {
				//支付方式
				 getPayTypeList(new GetPayTypeListRequestResult() {
					
					@Override
					public void sucess() {
						mPublicList.clear();
						Map<String, Object> m = new HashMap<String, Object>();
						m.put("id", "");
						m.put("name", "全部");
						mPublicList.add(m);
						mPublicList.addAll(mTypes);
						mHjPublicAdapt.notifyDataSetChanged();
					}
					@Override
					public void failue() {
					}
				} ,objar);
				
		}else if (type == 3) {
			//配送方式
			getDeliverTypeList(3, 10, new GetDeliverTypeListRequestResult() {
				@Override
				public void sucess() {
					mPublicList.clear();
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("id", "");
					m.put("name", "全部");
					mPublicList.add(m);
					mPublicList.addAll(mFreightType);
					mHjPublicAdapt.notifyDataSetChanged();
				}
			});
			
		}else if (type == 4) {
			//经办人
			getUserInFo();
		}else if (type == 5) {
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("id", "");
			m2.put("name", "全部");
			mPublicList.add(m2);
			
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("id", "0");
			m.put("name", "新增");
			mPublicList.add(m);
			
			mHjPublicAdapt.notifyDataSetChanged();
		}else if (type == 6) {
			//审核状态
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("id", "");
			m2.put("name", "全部");
			mPublicList.add(m2);
			
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("id", "1");
			m.put("name", "新增");
			mPublicList.add(m);
			
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("id", "3");
			m1.put("name", "审核");
			mPublicList.add(m1);
			
			mHjPublicAdapt.notifyDataSetChanged();
		}else if (type == 7) {
			//采购申请
			getPurchaseStateList();
		}else if (type == 8) {
			//银行卡
			getBarkCardList();
		}
		else if (type == 9) {
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("id", "");
			m2.put("name", "全部");
			mPublicList.add(m2);

			Map<String, Object> m = new HashMap<String, Object>();
			m.put("id", "0");
			m.put("name", "已新增");
			mPublicList.add(m);

			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("id", "1");
			m1.put("name", "已终审");
			mPublicList.add(m1);
			mHjPublicAdapt.notifyDataSetChanged();
		}else if (type == 10) {
			//可用仓库
			getAvailableStrores("", cansell, canpur, null);
		}

		

		Window diaWindow = mPublicDialog.getWindow();
		
		diaWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mPublicDialog.setContentView(layout);
		WindowManager.LayoutParams lp = diaWindow.getAttributes();
		
		lp.width = CommonUtil.getScreenWidth(getApplicationContext());
		
		diaWindow.setAttributes(lp);
		mPublicDialog.setCanceledOnTouchOutside(true);
		mPublicDialog.show();
	}

	
	protected void GetRouteInFoList() {
		// 取线路列表
		if (mUser == null)
			return;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mLineList");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("id", "");
				m.put("name", "全部");
				mPublicList.add(m);

				mPublicList.addAll(mData);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("GetRouteInFo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetTypeListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	
	

	 /**
	  * 
	  * 启用声音管理器
	  */
		public void InitSound()
		{
			mBaseSpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			mSpoolMap = new HashMap<Integer, Integer>();
			mSpoolMap.put(1, mBaseSpool.load(this, R.raw.error, 1));
			mSpoolMap.put(2, mBaseSpool.load(this, R.raw.right, 1));
		}
		
		// 公共回调
		public interface BaseResult
		{
			public void sucess(final Object obj);
			public void failue();
		}
		
		
		//退货原因
		SaleReturnResult saleReturnResult;
		public interface SaleReturnResult{
			public void sucess(List<Map<String , Object>>mData);
		    public void failue();
		}
		
		BaseResult mBaseResult;
		SaveSalesReturnMasterResult mSalesReturnMasterResult;

		public interface SaveSalesReturnMasterResult{
			public void sucess();
		}

		//审核
		BaseAuditDocnoResult baseAuditDocnoResult;

		public interface BaseAuditDocnoResult {
			public void sucess();

			public void failue(ReturnValue res);
		}

		//支付方式
		public interface GetPayTypeListRequestResult {
			public void sucess();
			public void failue();
		}
		//配送方式
		public interface GetDeliverTypeListRequestResult {
			public void sucess();
		}

		/************************************************************************************
		 * 
		 * 搜索通用适配器和处理
		 * 
         ***********************************************************************************/
		HjSearchAdapt hjsearchAdapt = null;

		public List<Map<String, Object>> mListSearch;
}
