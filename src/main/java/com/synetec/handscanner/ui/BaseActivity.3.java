package com.synetec.handscanner.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.broadcast.OnlineBroadCastReceiver;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.UrlEncryptionUtil;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {
    private int requestTokenTimes = 0;

	protected static String userToken;
    private SharedPreferencesHelper mSharedPreferencesHelper;
    private boolean isButtonClick = true;

	OnlineBroadCastReceiver onlineBroadCastReceiver;
	GetSearchListRequestResult getSearchListRequestResult;
	GetPayTypeListRequestResult geTypeListRequestResult;
	GetXiaoTuiListRequestResult getXiaoTuiListRequestResult;

	public User mUser;
	protected BroadcastReceiver receiver;
	int page = 1;
	public List<Map<String, Object>> mTypes;
	public List<Map<String, Object>> mFreightType;
    public List<Map<String,Object>> mTuiHuoRemark;
	int mDeliverType = 0;
	int mflag;
	int isPurDeliver = 0;

	

	@Override
	protected void onPause() {
		super.onPause();
		if (mSharedPreferencesHelper != null
			&& (mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY") || mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only"))) {
			JPushInterface.onPause(this);
			MobclickAgent.onPageEnd(getName());
			MobclickAgent.onPause(this);
			StatService.onPageEnd(this, getName());
			StatService.onPause(this);
		}
		getUserBean();
		if(onlineBroadCastReceiver != null){
			unregisterReceiver(onlineBroadCastReceiver);	
		}
	}

	
	public void getUserBean(){
		mUser = DataUtil.findCurrentUser(getApplicationContext());
		User currentUser2 = GsonUtil.getPerson(PreferencesUtils.getData(this, "USER_KEY", "USER_KEY"),User.class);
		mUser = currentUser2;
		if(mUser != null){
			userToken = mUser.userToken;
			new SharedPreferencesHelper(this).putString("expenseUserId",mUser.userid);
			new SharedPreferencesHelper(this).putString("expenseChainId",mUser.chainid);
		}
	}


	public void getUserTag() {
		if (mUser == null || !HomepageHelper.isOpenErp(mUser.getIsERP())) {
			isButtonClick = true;
			dismissLoadDialog();
			return;
		}
		 if (StringUtil.isEmpty(mUser.code)) {
	            dismissLoadDialog();
	            return;
			}
		if (isButtonClick) {
			isButtonClick = false;
			ApiCaller2 call = new ApiCaller2(new GetUserTagHttpListener(this));
			Map mToken = new HashMap<>();
			Paramats pt = new Paramats("GetUserTag", mUser.rentid);
			pt.setParameter("rentid", mUser.rentid);
			pt.setParameter("chainid", mUser.chainid);
			pt.setParameter("userid", mUser.userid);
			pt.setParameter("usertoken", mUser.userToken);
			pt.setParameter("code", mUser.code);
			mToken.put("deviceInfo", Build.SERIAL);
	    	UrlEncryptionUtil.encryption(pt);
			mToken.put("data", GsonUtil.converToJson(pt));
			String url = Constant.getErpUrl(this) + "Entrance";
			RequestEntity entity = new RequestEntity(url, 1, mToken);
			call.call(entity, this, false);
		} else {
			showLoadDialog();
		}

	}

	public void setAlias(String tag) {
		if (StringUtil.isEmpty(tag)) {
			JPushInterface.setAliasAndTags(getApplicationContext(), tag, null, mAliasCallback);
			return;
		}
		if (!StringUtil.isValidTagAndAlias(tag)) {
				LogFactory.createLog().e("别名设置出错了");
			} else {
				JPushInterface.setAliasAndTags(getApplicationContext(), tag, null, mAliasCallback);
			}

	}
	class GetUserTagHttpListener extends DefaultHttpCallback {

		public GetUserTagHttpListener(Context paramContext) {
			super(paramContext);
		}

		@Override
		public void onResponseSuccess(String content) {
			isButtonClick = true;
			dismissLoadDialog();
			LogFactory.createLog().i(content);
			ReturnValue mDatas = GsonUtil.getPerson(content, ReturnValue.class);
			String tag = mDatas.getDataFieldValue("tag");
			LogFactory.createLog().i("别名"+ tag);
            AppContext.getInstance().put("GetUserTag",tag);
            //设置别名
			setAlias(tag);
		}
		@Override
		public void onResponseFailed(String content) {
			isButtonClick = true;
			AppContext.getInstance().put("GetUserTag",null);
			dismissLoadDialog();
		}
	}
	protected void requestToken(final GetTokenRequestResult getresult) {
		try {
			if (!StringUtil.isEmpty(mUser.experiencePhone)
					&& System.currentTimeMillis() >= mUser.experienceEndTime) {
				if (getresult != null) {
					getresult.failue();
				}
				return;
			}
			if (requestTokenTimes > 2) {
				if (getresult != null) {
					getresult.failue();
				}
				return;
			}
			if (ConnectivityUtil.isOnline(this)) {
				ApiCaller2 call = new ApiCaller2(new OnHttpListener() {

					@Override
					public void onResponseSuccess(String json) {
						try {
							userToken = JsonUtil.getJsonValueByKey(json,
									"table");
							String expireTime = JsonUtil.getJsonValueByKey(
									json, "expireTime");
							String isErp = JsonUtil.getJsonValueByKey(json,
									"isErp");
							AppContext.getInstance().put("time",System.currentTimeMillis());
							if (!StringUtil.isEmpty(userToken)) {
								DataUtil.alterUserToken(getApplicationContext(), 
										mUser.userid, userToken);
								mUser = DataUtil.findCurrentUser(getApplicationContext());
							}
							if (!StringUtil.isEmpty(isErp)) {
								DataUtil.alterUserIsErp(getApplicationContext(),mUser.userid, isErp);
								}
							if (!StringUtil.isEmpty(expireTime)) {
								DataUtil.alterUserexpireTime(getApplicationContext(), mUser.userid, expireTime);
							}
							if (getresult != null) {
								getresult.sucess();
							}
						} catch (Exception e) {
						    if (getresult != null) {
				                getresult.failue();
				            }
						}
					}

					@Override
					public void onResponseFailed(String json) {
						ReturnValue mk = GsonUtil
								.getPerson(json, ReturnValue.class);
						if (mk != null && mk.State == -403) {
							ToastUtil.showToast(mk.Message);
							MobclickAgent
									.onEvent(
											BaseActivity.this,
											"sideslip_exit_sys",
											UmengparameterUtils
													.setParameter());
							StatService.onEvent(BaseActivity.this, "sideslip_exit_sys", "sideslip_exit_sys", 1,
									UmengparameterUtils.setParameter());
							Intent intent = new Intent(BaseActivity.this,
									QPYLoginActivity.class);
							if(CommonUtil.isMyCompanyScanIdate()){
								intent.putExtra("isMyCompanyScanIdate",true);
							}else{
								DataUtil.clearCurrentUser(BaseActivity.this);
							}
							startActivity(intent);
							AppContext.getInstance().clearActivity();

							BaseActivity.this.finish();
						} else if (mk != null
								&& mk != null && mk.State != -99) {
						    if (getresult != null) {
				                getresult.failue();
				            }
						} else {
						    if (getresult != null) {	
						    	getresult.error();
						    }
						}
					}

					@Override
					public void onRequestPrepared() {
					}
				});
				Map mToken = new HashMap<>();

				mToken.put("rentId", mUser.rentid);
				mToken.put("userName", mUser.code);
				mToken.put("password",mUser.password);

				if (!StringUtil.isEmpty(mUser.to_xpartsid)) {
					mToken.put("to_xpartsid", mUser.to_xpartsid);
				}
				String url = Constant.getErpUrl(this) + "GetUserToken";
				RequestEntity en = new RequestEntity(url, 1, mToken);
				UrlEncryptionUtil.encryption(en);
				call.call(en, BaseActivity.this, false);
			} else {
				ToastUtil.showmToast(getApplicationContext(),
						getResources().getString(R.string.isOnline), 1);
				if (receiver == null) {
					netWorkChange(getresult);
				}
			}
		} catch (Exception e) {
			if (getresult != null) {
                getresult.failue();
            }
		}
	}

	public static interface GetTokenRequestResult {
		public void sucess();

		public void failue();
		
		public void error();
	}

    public void newLogin(final String xpartscompanyid, final String code, final String pwd, ICheckTightLoginauth iCheckTightLoginauth) {
    	this.iCheckTightLoginauth = iCheckTightLoginauth;
    	if(StringUtil.isEmpty("https://login.service.example/appservice.asmx/")){
    		return;
    	}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String line="";
                try {
                    URL url=new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                    if(conn.getResponseCode()==200){
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                        StringBuilder sb=new StringBuilder();
                        while((line=reader.readLine())!=null){
                            sb.append(line+"\n");
                        }
                        inputStream.close();
                        // the response wraps a JSON object; keep only the part between the braces
                        String result = sb.substring(sb.indexOf("{"),sb.indexOf("}")+1);
                        if(result!=null){
                            try {
                                JSONObject jsonObg = new JSONObject(result);
                                line = jsonObg.optString("cip");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

				Message msg = new Message();
				msg.what = 0;
				Bundle data = new Bundle();
				data.putString("xpartscompanyid",xpartscompanyid);
				data.putString("code",code);
				data.putString("pwd",pwd);
				data.putString("line",line);
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	public void setNetIpParamt(final String xpartscompanyid, final String code, final String pwd, final String line) {
		if(!isFinishing()){
            showLoadDialog();
        }
		final Paramats params = new Paramats("AccountAction.Login");
		params.setParameter("code",code);
		params.setParameter("pwd",pwd);
		params.setParameter("loginToXpartId",xpartscompanyid);
		Context context = AppContext.getContext();
		if(CommonUtil.isWifi(context)){
			params.setParameter("client_ipAddr","外网ip："+line+"，内网ip："+CommonUtil.getIPAddress(context));
		}else{
			params.setParameter("client_ipAddr","流量数据："+CommonUtil.getLocalIpAddress());
		}
		ApiCaller2 call = new ApiCaller2(new NewLogin(context));
		call.entrace("https://login.service.example/appservice.asmx/", params,context,false);
	}

	protected void getCustomersList(int type, String serachKeyWord,GetSearchListRequestResult getSearchListRequestResult) {
		if (mUser == null) {
			return;
		}
		this.getSearchListRequestResult = getSearchListRequestResult;
		Paramats pt = new Paramats("GetCustomersList",
				mUser.rentid);
		pt.setParameter("rentid", mUser.rentid);
		pt.setParameter("chainid", mUser.chainid);
		pt.setParameter("userid", mUser.userid);
		pt.setParameter("usertoken", userToken);
		pt.setParameter("keyword", serachKeyWord);
		pt.setParameter("type", type);
		pt.setParameter("orderby", "");
		if(AppContext.getInstance().get("frontCashierToSearchCusBean") != null){
            pt.setParameter("includeLogistics", "1");
        }
		Pager mPager = new Pager();
		mPager.PageIndex = page;
		mPager.PageSize = 30;
		com.synetec.handscanner.model.Pager = mPager;
		ApiCaller2 call = new ApiCaller2(new GetCustomersListListener(this));
		call.entrace(Constant.getErpUrl(this), pt, this, false);
	}

	public void getPayTypeList(GetPayTypeListRequestResult geTypeListRequestResult,int flag) {
		if (isButtonClick) {
			isButtonClick = false;
			if (mUser == null) {
				ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
				isButtonClick = true;
				return;
			}
			this.geTypeListRequestResult = geTypeListRequestResult;
			mflag = flag;
			if (mTypes == null) {
				mTypes = new ArrayList<Map<String, Object>>();
			}
			if(AppContext.getInstance().get("isLogsticClickPsSearch") == null){
				try {
					Map<Integer, List<Map<String, Object>>> mPayTypes = (Map<Integer, List<Map<String, Object>>>) AppContext.getInstance().get("mPayTypes");
					List<Map<String, Object>> mPayList = mPayTypes.get(flag);
					if(mPayList != null && mPayList.size() >0){
						mTypes.clear();
						mTypes.addAll(mPayList);
						geTypeListRequestResult.sucess();
						isButtonClick = true;
						return;
					}
				} catch (Exception e) {
					isButtonClick = true;

				}
			}
			Paramats pt = new Paramats("GetPayTypeList",mUser.rentid);
			if(AppContext.getInstance().get("billtypeST") != null){
				pt.setParameter("billtype","ST");
			}
			pt.setParameter("rentid", mUser.rentid);
			pt.setParameter("chainid", mUser.chainid);
			pt.setParameter("userid", mUser.userid);
			pt.setParameter("usertoken", mUser.userToken);
			pt.setParameter("flag", flag);
			pt.setParameter("id", "");
			if(AppContext.getInstance().get("isLogsticClickPsSearch") != null){
				pt.setParameter("pay_type","2");
			}

			if(AppContext.getInstance().get("isMarkEditPayType") != null){
				pt.setParameter("module_code",getResources().getString(R.string.markmodule_code));
				pt.setParameter("is_query","0");
			}
			ApiCaller2 call = new ApiCaller2(new GetPayTypeListListener(this));
			call.entrace(Constant.getErpUrl(this), pt, this,false);
		} else {
			dismissLoadDialog();
			ToastUtil.showmToast(this,"请求太快啦，正在玩命请求数据哦！");
		}

	}

	public void getXiaoTuiList(GetXiaoTuiListRequestResult geXiaoTuiRequestResult) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		this.getXiaoTuiListRequestResult = geXiaoTuiRequestResult;
		mTuiHuoRemark = new ArrayList<Map<String, Object>>();
		Paramats pt = new Paramats("SalSaleAction.GetCancelReasons",mUser.rentid);
		pt.setParameter("rentid", mUser.rentid);
		pt.setParameter("chainid", mUser.chainid);
		pt.setParameter("userid", mUser.userid);
		pt.setParameter("usertoken", mUser.userToken);
		ApiCaller2 call = new ApiCaller2(new GetXiaoTuiListListener(this));
		call.entrace(Constant.getErpUrl(this), pt, this,false);
	}
	
	
	
	GetDeliverTypeListRequestResult getDeliverTypeListRequestResult;
	public void getDeliverTypeList(int isSaleOrPur,int type,GetDeliverTypeListRequestResult getDeliverTypeListRequestResult) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		this.getDeliverTypeListRequestResult = getDeliverTypeListRequestResult;
		mDeliverType = type;
		isPurDeliver = isSaleOrPur;
		if (mFreightType == null) {
			mFreightType = new ArrayList<Map<String, Object>>();
		}
		if(AppContext.getInstance().get("isLogsticClickPsSearch") == null){
			try {
				List<Map<String, Object>> mDeleier = null;
				if (mDeliverType == 10) {
					//区域下载
					mDeleier = (List<Map<String, Object>>) AppContext.getInstance().get("mAeraType");
				}else if(isSaleOrPur == 0){
					//销售
					mDeleier = (List<Map<String, Object>>) AppContext.getInstance().get("mSaleDeliverType");
			}else if(isSaleOrPur == 1){
					//采购
					mDeleier = (List<Map<String, Object>>) AppContext.getInstance().get("mPurDeliverType");
			}
				if(mDeleier != null && mDeleier.size() >0){
					mFreightType.clear();
					mFreightType.addAll(mDeleier);
					getDeliverTypeListRequestResult.sucess();
					return;
					}
			} catch (Exception e) {
					
			}
		}
	
		Paramats pt = new Paramats("GetDeliverTypeList",mUser.rentid);
		pt.setParameter("rentid", mUser.rentid);
		pt.setParameter("chainid", mUser.chainid);
		pt.setParameter("userid", mUser.userid);
		pt.setParameter("usertoken", mUser.userToken);
		pt.setParameter("typeid", type);
		if (isSaleOrPur == 1) {
			pt.setParameter("module", 2);
		} else if(isSaleOrPur == 0){
			pt.setParameter("module", 1);
		}else{
			pt.setParameter("module", 0);
		}
		if(AppContext.getInstance().get("isLogsticClickPsSearch") != null){
			pt.setParameter("isdeliverid", "1");
		}
		ApiCaller2 call = new ApiCaller2(new GetDeliverTypeListListener(this));
		call.entrace(Constant.getErpUrl(this), pt, this,false);
	}
	
	static ICheckTightLoginauth iCheckTightLoginauth;
	
	public static interface ICheckTightLoginauth{
		public void sucess(String usertoken, String salt, String mRentid, String phone);
		public void failure(String message);
	}
	public static interface GetSearchListRequestResult{
		public void sucess();
		public void failue();
	}

	public static interface GetPayTypeListRequestResult{
    	public void sucess();
		public void failue();
    }

    public static interface GetXiaoTuiListRequestResult{         
    	public void sucess(List<Map<String,Object>> mTypes);
		public void failue();
    }

    public static interface GetDeliverTypeListRequestResult{         
    	public void sucess();
    }
}
