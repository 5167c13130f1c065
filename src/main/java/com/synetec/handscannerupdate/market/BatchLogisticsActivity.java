/*
 * Collects packages scanned one at a time for a batch shipment. It groups them by customer and
 * then by customer address, and keeps running totals. A code can arrive from the text field, a
 * hardware scan broadcast, a Bluetooth scanner or the camera scanner activity; each path stores it
 * in keySearch, echoes it into the field and calls getPackInfos, which asks the ERP service for
 * the package. getPacks receives the first row of the response and rejects repeats and invalid
 * packages with a sound; otherwise it adds the package to the mList tree and refreshes the
 * counters through getAllInfos. setBackGroundIsVisile then switches between the list and the
 * empty-state image.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.market.adapt.BatchLogisticsAdapter;
import com.synetec.handscannerupdate.mymodle.BatchLogisticsModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量发运的页面
 */
public class BatchLogisticsActivity extends BaseActivity implements View.OnClickListener{

	ListView lv;

	TextView tv_cusNums,tv_packNums,tv_docnoNums;

	ImageView img_nullPack;
	
	EditText et_editText;
	TextView title;
	ImageView img_saoMaTianJia;

	BatchLogisticsAdapter batchLogisticsAdapter;

	/**
	 * Top level of the displayed tree. It holds one entry per customerid, each with one entry per
	 * customeraddr in batchLogisticsModles, and each of those with the packages at that address in
	 * batchLogisticsSameModles. The adapter was built on this same list object, so changes are
	 * made to it in place and then notifyDataSetChanged is called.
	 */
	List<BatchLogisticsModle> mList = new ArrayList<BatchLogisticsModle>(); 
	
	/**
	 * Flat list of every accepted package; getPacks checks a new scan's packageid against it to
	 * reject a package scanned twice.
	 */
	List<BatchLogisticsModle> mListPackId = new ArrayList<BatchLogisticsModle>(); 
	
	/**
	 * Holds one entry per distinct freightid that is neither empty nor "0"; its size is the
	 * document count shown in tv_docnoNums.
	 */
	List<BatchLogisticsModle> mListDocnoId = new ArrayList<BatchLogisticsModle>(); 

	/**
	 * Shared by every sound in getPacks, which creates a new MediaPlayer each time, so each player
	 * is released once its clip ends.
	 */
	private final MediaPlayer.OnCompletionListener releaseOnDone = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			player.release();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_batch_logistics);
		initView();
	}
	public void initView(){

		title = (TextView) findViewById(R.id.title);
		
		img_nullPack=(ImageView) findViewById(R.id.img_nullPack);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Decodes the empty-state image only to read its pixel size into opt; the returned bitmap
		// is discarded.
		BitmapFactory.decodeResource(getResources(), R.mipmap.piliangfayun_n, opt);
		// Height-to-width ratio, used to keep the image's proportions at half the window width. A
		// 400-wide, 300-high image in a 1080-pixel window gives a view 540 wide and 405 high.
		double splitValue = (opt.outHeight*1.0/opt.outWidth*1.0);
		
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this)/2, (int) (LayoutParamentUtils.getWindowParamentWidth(this)/2*splitValue));
		
		img_nullPack.setLayoutParams(linearParams);
		
		et_editText=(EditText) findViewById(R.id.et_editText);
		et_editText.setHint("请输入或扫描箱包号码");
		img_saoMaTianJia=(ImageView) findViewById(R.id.img_saoMaTianJia);
		img_saoMaTianJia.setOnClickListener(this);

		title.setText("批量发运");
		((TextView)findViewById(R.id.title_listTitle)).setText("发运列表");
		findViewById(R.id.title_listTitle).setVisibility(View.VISIBLE);
		findViewById(R.id.title_listTitle).setOnClickListener(this);
		
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(R.id.rl_back).setOnClickListener(this);


		tv_cusNums=(TextView) findViewById(R.id.tv_cusNums);
		tv_packNums=(TextView) findViewById(R.id.tv_packNums);
		tv_docnoNums=(TextView) findViewById(R.id.tv_docnoNums);
		lv=(ListView) findViewById(R.id.lv);
		batchLogisticsAdapter=new BatchLogisticsAdapter(this, mList);
		lv.setAdapter(batchLogisticsAdapter);
		
		
		// Submitted field text follows the same steps as a hardware or camera scan: set keySearch,
		// echo it, then query.
		editSearchKey(this, et_editText, new BaseResult() {

			@Override
			public void sucess(Object object) {

				keySearch=object.toString();
				et_editText.setText(object+"");
				getPackInfos();
			}

			@Override
			public void failue() {

			}
		});

		setBackGroundIsVisile();
	}
	@Override
	public void onResume() {


		super.onResume();
		// Both scan listeners are attached here and detached in onPause, so this screen stops
		// receiving scans once it is paused.
		Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

			@Override
			public void sucess(String scancode, String partId,String pkNums,String partBatchCodeEngine,String originalCode) {

				keySearch=scancode;
				et_editText.setText(scancode);
				getPackInfos();

			}
		});

		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
			public void bleSucess() {}
			public void bleSucessBarcode(final String scancode,final String  partId,final  String pkNums,final String partBatchCodeEngine,final String originalCode) {
				keySearch=scancode;
				et_editText.setText(scancode);
				getPackInfos();
			}
			@Override
			public void failue() {}
		});
	}
	@Override
	public void onPause() {


		super.onPause();
		Common.getInstance(this).unRegisterScanBroadCast2_first();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_back:

				finish();

				break;
			case R.id.title_listTitle:

				startActivity(new Intent(this, WuLiuActivity.class));

				break;


			case R.id.img_saoMaTianJia:


				// only the first permission callback opens the scanner
				final int[] sucessTP = {0};

				// The counter sits in an array because the anonymous listener can only capture
				// effectively final locals; a fresh counter is made for each click.
				PermissionManger.checkPermission(mActivity, "", new String[]{ Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener(){
					@Override
					public void onHasPermission(String permissionType) {

						sucessTP[0]++;
						if(sucessTP[0] == 1){
							Intent in = new Intent(BatchLogisticsActivity.this, MipcaActivityCapture.class);
							in.putExtra("morevalue", 1);
							// Request code 99 is the one onActivityResult checks before reading
							// the scanned code.
							startActivityForResult(in,99);
						}

					}
				});

				break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Last submitted code; getPackInfos sends it as scanCode, so every caller sets it first.
	 */
	String keySearch;
	@SuppressWarnings("unchecked")
	public void getPackInfos() {

		showLoadDialog();
		Paramats paramats = new Paramats("PackageAction.ScanPackCode", mUser.rentid);
		paramats.setParameter("scanCode", keySearch);


		new ApiCaller2(new GetPackInfos(this)).entrace(Constant.getErpUrl(BatchLogisticsActivity.this), paramats, BatchLogisticsActivity.this, false);
	}

	private class GetPackInfos extends DefaultHttpCallback {

		public GetPackInfos(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {

			dismissLoadDialog();

			ReturnValue mReturnValue =MyGsonUtils.parseJSON(result, ReturnValue.class);
			// Only the first row of the dt table is used. An empty or missing table is passed on
			// as null and handled like an unknown package.
			List<BatchLogisticsModle> mLists =mReturnValue.getPersons("dt",BatchLogisticsModle.class);

			if(mLists!=null&&mLists.size()!=0){
				getPacks(mLists.get(0));
			}else {
				getPacks(null);
			}


		}

		@Override
		public void onResponseFailed(String result) {

			dismissLoadDialog();

			ReturnValue returnValues=GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValues != null){
				ToastUtil.showToast(returnValues.Message);
			}else{
				ToastUtil.showToast(getString(R.string.server_error));
			}
			// A failed request also goes to getPacks with null, so the error sound plays after the
			// toast.
			getPacks(null);

		}
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 99 && resultCode == RESULT_OK) {
			// The scanner activity returns the code in the productId extra; without it the user
			// sees a toast and no query is sent.
			String result = data.getStringExtra("productId");

			if (result != null) {
				keySearch=result;
				et_editText.setText(result);
				getPackInfos();
			} else {
				ToastUtil.showToast(this, "未扫到任何信息！");
			}
			return;
		}
	}

	@SuppressWarnings("unchecked")
	public void getPacks(BatchLogisticsModle batchLogisticsModle) {



		// Non-null means the server returned a package; null skips all bookkeeping and only plays
		// R.raw.cuowu.
		if(batchLogisticsModle!=null){
			// A packageid that was already accepted plays R.raw.congfu and returns at once,
			// leaving the lists, the counters and the freight check unchanged.
			for(int i=0;i<mListPackId.size();i++){
				if(StringUtil.isSame(batchLogisticsModle.packageid, mListPackId.get(i).packageid)){

					MediaPlayer mp = MediaPlayer.create(this, R.raw.congfu);
					mp.setOnCompletionListener(releaseOnDone);
					mp.setLooping(false);
					mp.start();


					return;
				}
			}



			boolean isListDocId=false;
			
			for(int i=0;i<mListDocnoId.size();i++){
				if(StringUtil.isSame(batchLogisticsModle.freightid, mListDocnoId.get(i).freightid)){
					isListDocId=true;
				}
			}

			// A packageid of "0" or empty is not grouped, but its freightid is still counted
			// further down.
			if(StringUtil.isSame(batchLogisticsModle.packageid, "0")||StringUtil.isEmpty(batchLogisticsModle.packageid)){
				MediaPlayer mp = MediaPlayer.create(this, R.raw.cuowu);
				mp.setOnCompletionListener(releaseOnDone);
				mp.setLooping(false);
				mp.start();
			}else {


				// The package is recorded before grouping. A package whose customerid parses to
				// zero or less and matches no existing customer is therefore marked as scanned,
				// though no row is added for it.
				mListPackId.add(batchLogisticsModle);

				MediaPlayer mp = MediaPlayer.create(this, R.raw.jiayi);
				mp.setOnCompletionListener(releaseOnDone);
				mp.setLooping(false);
				mp.start();

				boolean isOldCus=false;

				if(mList!=null&&mList.size()!=0){

					boolean isAddModle=false;

					for(int i=0;i<mList.size();i++){

						if(StringUtil.isSame(mList.get(i).customerid, batchLogisticsModle.customerid)){
							isOldCus=true;

							for(int j=0;j<mList.get(i).batchLogisticsModles.size();j++){

								if(StringUtil.isSame(mList.get(i).batchLogisticsModles.get(j).customeraddr, batchLogisticsModle.customeraddr)){
									isAddModle=true;

									mList.get(i).batchLogisticsModles.get(j).batchLogisticsSameModles.add(batchLogisticsModle);
								}
							}


							if(!isAddModle){
								// The new address entry is a JSON round-tripped copy of the scan,
								// so the address node and the package leaf added under it are
								// separate objects.
								String oJson=JSON.toJSONString(batchLogisticsModle);
								mList.get(i).batchLogisticsModles.add(GsonUtil.getPerson(oJson, BatchLogisticsModle.class));

								// Fills the new address's empty leaf list with a copy of this
								// package, giving it a count of one.
								for(int j=0;j<mList.get(i).batchLogisticsModles.size();j++){
									if(mList.get(i).batchLogisticsModles.get(j).batchLogisticsSameModles.size()==0){
										String json=JSON.toJSONString(batchLogisticsModle);
										mList.get(i).batchLogisticsModles.get(j).batchLogisticsSameModles.add(GsonUtil.getPerson(json, BatchLogisticsModle.class));
									}
								}

							}
						}

					}
				}


				// A new customer gets a copied node. The loops then give any node without
				// addresses one address copy, and any address without packages one package copy.
				// For example, a first scan for customer 5 at address A yields customer 5, then
				// address A, then a one-package list.
				if(!isOldCus&&MyIntegerUtils.parseDouble(batchLogisticsModle.customerid)>0){
					String oJsons=JSON.toJSONString(batchLogisticsModle);
					mList.add(GsonUtil.getPerson(oJsons, BatchLogisticsModle.class));

					for(int k=0;k<mList.size();k++){

						if(mList.get(k).batchLogisticsModles.size()==0){
							String json=JSON.toJSONString(batchLogisticsModle);
							mList.get(k).batchLogisticsModles.add(GsonUtil.getPerson(json, BatchLogisticsModle.class));

						}


						for(int l=0;l<mList.get(k).batchLogisticsModles.size();l++){

							if(mList.get(k).batchLogisticsModles.get(l).batchLogisticsSameModles.size()==0){
								String json=JSON.toJSONString(batchLogisticsModle);
								mList.get(k).batchLogisticsModles.get(l).batchLogisticsSameModles.add(GsonUtil.getPerson(json, BatchLogisticsModle.class));
							}
						}
					}
				}


				// Recounts from scratch: each address's packNums is its leaf count and each
				// customer's packNums is the sum over its addresses. For example, addresses
				// holding 3 and 2 packages give a customer total of 5.
				if(mList!=null&&mList.size()!=0){

					for(int k=0;k<mList.size();k++){
						mList.get(k).packNums=0;
						for(int h=0;h<mList.get(k).batchLogisticsModles.size();h++){


							mList.get(k).batchLogisticsModles.get(h).packNums=mList.get(k).batchLogisticsModles.get(h).batchLogisticsSameModles.size();

							mList.get(k).packNums+=mList.get(k).batchLogisticsModles.get(h).packNums;
						}

					}
				}
				
				getAllInfos();
				
				
				batchLogisticsAdapter.notifyDataSetChanged();
			}
			
			
			
			// Freight documents are counted even when the package itself was not grouped because
			// its packageid was empty or "0".
			if(!StringUtil.isSame(batchLogisticsModle.freightid, "0")&&!StringUtil.isEmpty(batchLogisticsModle.freightid)){
				if(!isListDocId){
					mListDocnoId.add(batchLogisticsModle);
					getAllInfos();
				}
			}
			
			
		}else {
			MediaPlayer mp = MediaPlayer.create(this, R.raw.cuowu);
			mp.setOnCompletionListener(releaseOnDone);
			mp.setLooping(false);
			mp.start();
		}

		
		
		setBackGroundIsVisile();
		
	}
	
	public void getAllInfos(){
		// Counts customers as top-level rows and packages as the sum of each customer's packNums,
		// so getPacks updates packNums before calling this.
		int cusnums=mList.size();
		
		int packnums=0;
		
		int docnums=mListDocnoId.size();
		
		for(int i=0;i<mList.size();i++){
			packnums+=mList.get(i).packNums;
		}
		
		tv_cusNums.setText(cusnums+"");
		tv_packNums.setText(packnums+"");
		tv_docnoNums.setText(docnums+"");
	}

	public void setBackGroundIsVisile(){
		if(mList.size()!=0){
			lv.setVisibility(View.VISIBLE);
			img_nullPack.setVisibility(View.GONE);
		}else {
			lv.setVisibility(View.GONE);
			img_nullPack.setVisibility(View.VISIBLE);
		}
	}

}
