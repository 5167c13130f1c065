package com.synetec.handscannerupdate.market.quotation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import java.util.ArrayList;
import java.util.List;

/**
 * Quotation details screen. The callbacks below fill the quote list, the current order's header
 * and lines, and the customer summary.
 */
public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

	//购物车  编辑
	ImageView gouWuChe, bianJi;
	//应发数量
	TextView numsRound;
	//货物总价
	TextView jiaGeDiBu;
	//客户名称  单号信息
	TextView keNameDiBu,danHaoinfo;
	Double allDiJiaGe;
	int allDiNums;
	//向下拉刷新页码
	int xiaLaPag=1;
	RelativeLayout rl_noJiLu;
	//往来单位  信用管制  应收账
	TextView name1,name2,name3;
	TextView xiaLaRound,dianName;
	int ds;
	String danId="",jieId="",adress="",remark="",wuId="",wuName="",shouHuoRen="",shouHuoPhone="";
	String zeRangMoney="",str_departmentId="",str_department="",songId="",keNewName="";

	MyAdapter mAdapter;
	XListView xListView;
	ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();
	List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
	List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
	List<MarkCatPeisModle> markCatPeis = new ArrayList<>();
	List<QuotationModel> allTrollerys = new ArrayList<>();
	/**
	 * 1 = refresh the first page, 2 = append a page. This applies to the cart lines;
	 * isRefLodPagTui does the same for the quote list.
	 */
	int isRefLodPag=1;
	int isRefLodPagTui=1;

	//首次加载时不刷新列表
	boolean boo=true;
	public static QuotationDetailsActivity activity = null;
	RelativeLayout newCat;

	/**
	 * Loads pages of quotations into allTrollerys.
	 */
	class MarkCatTui extends DefaultHttpCallback {
		public MarkCatTui(Context context) {
			super(context);

		}
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();

			ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			// Mode 1 reloads from the first page and replaces the data. Mode 2 appends the next
			// page.
			if(isRefLodPagTui==1){
				// The first page-1 response after start only updates the count badge. Later page-1
				// responses replace the whole list.
				if(!boo){
				allTrollerys.clear();
				allTrollerys.addAll(returnValue.getPersons("dt", QuotationModel.class));
				xListView.setAdapter(mAdapter);
				xListView.stopRefresh();
				xListView.setResult(returnValue.getPersons("dt", QuotationModel.class).size());
				xListView.stopLoadMore();
				}
				boo=false;

				//总条数
				Object recount = "";
				if (!(StringUtil.isEmpty(returnValue.getReturnItemValue("recount")))){
					recount = returnValue.getReturnItemValue("recount").toString();
				}
				// ds is the total record count from "recount". Above 0 it shows as a red badge; 0
				// or less hides the badge.
				ds = Integer.parseInt(StringUtil.subZeroAndDot(recount.toString()));
				if(ds>0){
					xiaLaRound.setVisibility(View.VISIBLE);
					xiaLaRound.setBackgroundColor(Color.RED);
					xiaLaRound.setText(""+ds);
				}else{
					xiaLaRound.setVisibility(View.GONE);
				}
			}else if(isRefLodPagTui==2){
				if(returnValue.getPersons("dt", QuotationModel.class).size()==0){
					// An empty page is reported with a -2 result instead of a row count.
					xListView.setResult(-2);
					xListView.stopLoadMore();
				}else{
					allTrollerys.addAll(returnValue.getPersons("dt", QuotationModel.class));
					mAdapter.notifyDataSetChanged();
					xListView.stopRefresh();
					xListView.setResult(returnValue.getPersons("dt", QuotationModel.class).size());
					xListView.stopLoadMore();
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue rv = GsonUtil.getPerson( result, ReturnValue.class);
			if (rv != null){
				dismissLoadDialog();
			}else{
				dismissLoadDialog();
			}
			// The list is redrawn even when the request fails.
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Loads the order header ("headTable") and its lines ("detailTable"). It also updates the
	 * bottom bar and its stored values.
	 */
	class GetMarkCatPeis extends DefaultHttpCallback{

		public GetMarkCatPeis(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue retVaue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			// The page counter goes back to 1 after every successful load, in both modes.
			xiaLaPag=1;

			if(isRefLodPag==1){
				markCatTitles.clear();
				List<MarkCatTitleModle> markCatTitles2 = retVaue.getPersons("headTable", MarkCatTitleModle.class);
				if (markCatTitles2 != null){
					markCatTitles.addAll(markCatTitles2);
				}
				if( markCatTitles.size() > 0){
					danHaoinfo.setText(markCatTitles.get(0).getDocno()+"  "+markCatTitles.get(0).getPaymentname()+"  "+markCatTitles.get(0).getDelivername());
				}else{
					danHaoinfo.setText("暂无单号,添加配件后自动生成");
				}
				// An empty danId means no order exists yet. The else branch stores zero totals and
				// keeps the last known customer name.
				if(!"".equals(danId)){
					markCatPeis.clear();
					List<MarkCatPeisModle> markCatPeis2 = retVaue.getPersons("detailTable", MarkCatPeisModle.class);
					if (markCatPeis2 != null){
						markCatPeis.addAll(markCatPeis2);
					}
					if(markCatPeis.size()>0){
						Object s = retVaue.getReturnItemValue("detaiCount");
						// A missing "detaiCount" is parsed from an empty string.
						allDiNums  = MyIntegerUtils.parseInt(StringUtil.isEmpty(s)?"":s.toString());
						numsRound.setText(allDiNums+"");
						numsRound.setVisibility(View.VISIBLE);
						numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
						//总金额
						if(!"".equals(markCatTitles.get(0).getAutamt())){
							allDiJiaGe = Double.parseDouble(markCatTitles.get(0).getAutamt());
						}else{
							allDiJiaGe = Double.parseDouble("0.0");
						}

						jiaGeDiBu.setText("￥" + allDiJiaGe);
						jiaGeDiBu.setVisibility(View.VISIBLE);
						keNameDiBu.setText(markCatTitles.get(0).getCustomername());

						//底部 的一些需要传递的内容
						SharedPreferencesHelper sph = new SharedPreferencesHelper(QuotationDetailsActivity.this);
						sph.putString("numsRound1", allDiNums+"");
						// The total is stored formatted, while the screen shows the raw double.
						sph.putString("jiaGeDiBu1", ""+MyDoubleUtils.formatDouble(allDiJiaGe));
						sph.putString("keNameDiBu1", markCatTitles.get(0).getCustomername());
						// Kept so the no-order branch can still show this customer.
						keNewName = markCatTitles.get(0).getCustomername();
						//修改购物车和 编辑 的背景
						gouWuChe.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouwuchebai));
						bianJi.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bianjibai));
						bianJi.setVisibility(View.VISIBLE);
						gouWuChe.setVisibility(View.VISIBLE);
					}else{
						numsRound.setVisibility(View.GONE);
						jiaGeDiBu.setVisibility(View.GONE);
						//底部 的一些需要传递的内容
						SharedPreferencesHelper sph = new SharedPreferencesHelper(QuotationDetailsActivity.this);
						sph.putString("numsRound1", 0+"");
						sph.putString("jiaGeDiBu1", 0+"");
						if(markCatTitles.size()==0){
							sph.putString("keNameDiBu1", "");
						}else{
							sph.putString("keNameDiBu1", markCatTitles.get(0).getCustomername());
							keNewName = markCatTitles.get(0).getCustomername();
						}

						bianJi.setVisibility(View.INVISIBLE);
						gouWuChe.setVisibility(View.INVISIBLE);
					}

					// Header fields are copied only when a header row came back. Otherwise they
					// keep their earlier values.
					if(markCatTitles!=null){
						if(markCatTitles.size()>0){
							jieId = markCatTitles.get(0).getPaymentid();
							zeRangMoney = markCatTitles.get(0).getDecamt();
							songId  = markCatTitles.get(0).getDeliverid();
							str_departmentId  = markCatTitles.get(0).departmentid;
							str_department = markCatTitles.get(0).departmentname;
							adress = markCatTitles.get(0).getDeliveryaddr();
							remark = markCatTitles.get(0).getRemarks();
							wuId = markCatTitles.get(0).getLogisticsid();
							wuName = markCatTitles.get(0).getLogisticsname();
							shouHuoRen = markCatTitles.get(0).getReceiver();
							shouHuoPhone = markCatTitles.get(0).getReceiverphone();
						}
					}
					selectPeiInfos.clear();
					// Rebuilt from every loaded line. An isexigence of "1" is marked urgent ("急");
					// any other value is marked "自".
					for(int i=0;i<markCatPeis.size();i++){
						SelectPeiInfoModle model = new SelectPeiInfoModle();
						model.setSelectPeiId(markCatPeis.get(i).getProdid());
						model.setSelectNums(markCatPeis.get(i).getQty());
						model.setSelectCangName(markCatPeis.get(i).getStorename());
						model.setSelectCangId(markCatPeis.get(i).getWhid());
						model.setId(markCatPeis.get(i).getId());
						model.setPeiMoney(markCatPeis.get(i).getPrice());

						if("1".equals(markCatPeis.get(i).getIsexigence())){
							model.setSelectName("急");
						}else{
							model.setSelectName("自");
						}
						selectPeiInfos.add(model);
					}
					xListView.setFocusable(false);
					xListView.setAdapter(mAdapter);
					xListView.stopRefresh();
					// "detailTable" may be missing, as the null check above allows. A failure here
					// is ignored so loading still stops.
					try {
						xListView.setResult(retVaue.getPersons("detailTable", MarkCatPeisModle.class).size());
					} catch (Exception e) {}
					xListView.stopLoadMore();
				}else{
					SharedPreferencesHelper sph = new SharedPreferencesHelper(QuotationDetailsActivity.this);
					sph.putString("numsRound1", 0+"");
					sph.putString("jiaGeDiBu1", "0.0");
					// keNewName holds the customer from the last response that had a header. It is
					// empty if none has arrived yet.
					sph.putString("keNameDiBu1", keNewName);
					keNameDiBu.setText(keNewName);
					allDiJiaGe = 0.0;
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);
				}


			}else if(isRefLodPag==2){
				// Further pages are only appended once an order exists.
				if(!"".equals(danId)){
					if(retVaue.getPersons("detailTable", MarkCatPeisModle.class).size()==0){
						xListView.setResult(-2);
						xListView.stopLoadMore();
					}else{
						markCatPeis.addAll(retVaue.getPersons("detailTable", MarkCatPeisModle.class));
						mAdapter.notifyDataSetChanged();
						xListView.stopRefresh();
						xListView.setResult(retVaue.getPersons("detailTable", MarkCatPeisModle.class).size());
						xListView.stopLoadMore();
					}
				}
			}

			// With an order but no lines, the "new cart" view replaces both the list and the
			// no-record view.
			if(!"".equals(danId)){
				if(markCatPeis.size()>0){
					newCat.setVisibility(View.GONE);
					xListView.setVisibility(View.VISIBLE);
				}else{
					newCat.setVisibility(View.VISIBLE);
					rl_noJiLu.setVisibility(View.GONE);
					xListView.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null){
				ToastUtil.showToast(getApplicationContext(),  rv.Message);
				dismissLoadDialog();
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));

				dismissLoadDialog();
			}
		}

	}

	String cusIDDis;

	/**
	 * Loads the customer summary from "dtCustomer".
	 */
	private class GetMartCatTitle extends DefaultHttpCallback {

		public GetMartCatTitle(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue retVaue = MyGsonUtils.parseJSON(result, ReturnValue.class);

			markCat2Titles.clear();
			markCat2Titles.addAll(retVaue.getPersons("dtCustomer",MarkCatTitle2Modle.class));
			if(markCat2Titles!=null){
				if(markCat2Titles.size()>0){

					cusIDDis = markCat2Titles.get(0).getId()+"";
					// Stored app-wide under "cusIDDis" so other screens can read the customer id.
					AppContext.getInstance().put("cusIDDis",cusIDDis);
					name1.setText(markCat2Titles.get(0).getAddress()+"  "+markCat2Titles.get(0).getName()+"  "+markCat2Titles.get(0).getTel());
					name2.setText("信用管制："+markCat2Titles.get(0).getCreditflagname());
					name3.setText("应收账:"+markCat2Titles.get(0).getBalanceamt());
					dianName.setText(markCat2Titles.get(0).getName());
				}else{
					name2.setText("信用管制：");
					name3.setText("应收账:");
				}
			}

		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null){
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}

	}
}
