/*
 * Shows a searchable pick list for one of five lookup kinds, chosen by the "pag" extra: part
 * names, car types, origins, warehouses or suppliers. It hands the picked name and id back to the
 * caller through setResult. The text of the liShi label doubles as the mode switch. When it reads
 * "搜索历史", MyAdapter, initDatas and onItemClick use the history lists loaded from the local search
 * DAOs; any other text makes them use the result lists filled by the ERP search callbacks. Typing
 * or tapping search clears the current results and starts a request, and picking a row also writes
 * it into that kind's history table before the activity finishes. The part-name and supplier
 * searches, and the car-type search when supplyType is 1, share one in-flight gate, isButtonClick,
 * and pendingKeyword queues the newest keyword behind it.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.db.ChanDiSearch;
import com.synetec.handscanner.db.ChanDiSearchDao;
import com.synetec.handscanner.db.ChangKuSearch;
import com.synetec.handscanner.db.ChangKuSearchDao;
import com.synetec.handscanner.db.CheNameSearch;
import com.synetec.handscanner.db.CheNameSearchDao;
import com.synetec.handscanner.db.GongSearch;
import com.synetec.handscanner.db.GongSearchDao;
import com.synetec.handscanner.db.PeiNameSearch;
import com.synetec.handscanner.db.PeiNameSearchDao;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.mymodel.ChanDiModle;
import com.synetec.handscanner.mymodel.CheNameModle;
import com.synetec.handscanner.mymodel.GongModle;
import com.synetec.handscanner.mymodel.PeiNameModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back and search views and as the list's item-click
 * listener. Both handlers end by reporting the event to SensorsDataAutoTrackHelper.
 */
public class MarketCatSearch01Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	

	/**
	 * These views are bound in initView. The text of liShi is compared with "搜索历史" in initView's
	 * helpers, the adapter and onItemClick, so changing that wording means changing every one of
	 * those comparisons.
	 */
	RelativeLayout rl_back,changYongRelativeAll,search;
	TextView fenLeiName,changyongName,liShi,searchName;
	EditText searchEdit;
	/**
	 * pag is compared against five literals; any other value leaves the hint unset and makes
	 * MyAdapter report zero rows. onCreate overwrites the empty default of supplyId with the
	 * extra, which is null when the caller omits it.
	 */
	String supplyId = "",pag;
	ListView listView;
	GridView gridView;
	MyAdapter mAdapter;
	/**
	 * If supplyType is 1, the car-type search uses getCheNameSearch; any other value uses
	 * getCarTypeMengList. pag_in only affects the code parameter of the warehouse search.
	 */
	int supplyType,pag_in;
	/**
	 * There is one local history store per kind, and initView creates all five whatever pag is.
	 */
	PeiNameSearchDao peiNameDao;
	CheNameSearchDao cheNameDao;
	ChanDiSearchDao chanDiDao;
	ChangKuSearchDao changKuDao;
	GongSearchDao gongDao;
	/**
	 * These are the history rows shown in history mode. initDatas replaces the list for the active
	 * kind with the list the DAO returns, so the clear in the history dialog empties that returned
	 * list.
	 */
	List<PeiNameSearch> peiNameList = new ArrayList<PeiNameSearch>();
	List<CheNameSearch> cheNameList = new ArrayList<CheNameSearch>();
	List<ChanDiSearch> chanDiList = new ArrayList<ChanDiSearch>();
	List<ChangKuSearch> changKuList = new ArrayList<ChangKuSearch>();
	List<GongSearch> gongList = new ArrayList<GongSearch>();
	/**
	 * These are the search results shown in result mode. Each list is cleared before a new request
	 * and refilled whole by its callback, so only one page of results is held at a time.
	 */
	List<PeiNameModle> peiNameModles = new ArrayList<PeiNameModle>();
	List<CheNameModle> cheNameModles = new ArrayList<CheNameModle>();
	List<ChanDiModle> chanDiModles = new ArrayList<ChanDiModle>();
	List<CangModle> changKuModles = new ArrayList<CangModle>();
	List<GongModle> gongModles = new ArrayList<GongModle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_cat_search01);
		Intent intent = getIntent();
		pag = intent.getStringExtra("pag");
		// A missing supplyType falls back to 0, which selects getCarTypeMengList for car types. A
		// missing pag_in falls back to -1, which matches none of the codes in getCangSearch.
		supplyType = intent.getIntExtra("supplyType", 0);
		supplyId = intent.getStringExtra("supplyId");
		pag_in = intent.getIntExtra("pag_in", -1);
		// This has to run after pag is read, because initView sets up the hint, the labels and the
		// history load according to pag.
		initView();
	}
	
	public void initView(){
		peiNameDao = new PeiNameSearchDao(this);
		cheNameDao = new CheNameSearchDao(this);
		chanDiDao = new ChanDiSearchDao(this);
		changKuDao = new ChangKuSearchDao(this);
		gongDao = new GongSearchDao(this);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		changYongRelativeAll = (RelativeLayout) findViewById(R.id.changYongRelativeAll);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		search = (RelativeLayout) findViewById(R.id.search);
		searchName = (TextView) findViewById(R.id.searchName);
		changyongName = (TextView) findViewById(R.id.changyong);
		fenLeiName = (TextView) findViewById(R.id.fenLeiName);
		listView = (ListView) findViewById(R.id.listView);
		gridView = (GridView) findViewById(R.id.grid);
		liShi = (TextView) findViewById(R.id.lishi);
		search.setOnClickListener(this);
		// The adapter is created before the watcher is attached, because afterTextChanged calls
		// mAdapter.notifyDataSetChanged on the first edit.
		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
		rl_back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(watcher);
		// Per-kind setup. Only mingCheng and cheXing show fenLeiName, and only mingCheng and
		// chanDi show the changYongRelativeAll block.
		if ("mingCheng".equals(pag)) {
			searchEdit.setHint("配件名称搜索(名称、别名、笔画)");
			fenLeiName.setVisibility(View.VISIBLE);
			fenLeiName.setText("分类");
			changYongRelativeAll.setVisibility(View.VISIBLE);
			changyongName.setText("常用件");
		} else if ("cheXing".equals(pag)) {
			searchEdit.setHint("车型搜索、车型品牌、车系等关系");
			fenLeiName.setVisibility(View.VISIBLE);
			fenLeiName.setText("车型");
			changYongRelativeAll.setVisibility(View.GONE);
		} else if ("chanDi".equals(pag)) {
			searchEdit.setHint("产地搜索");
			fenLeiName.setVisibility(View.GONE);
			changYongRelativeAll.setVisibility(View.VISIBLE);
			changyongName.setText("常用产地(使用频率最高的)");
		} else if ("cangKu".equals(pag)) {
			searchEdit.setHint("仓库搜索");
			fenLeiName.setVisibility(View.GONE);
			changYongRelativeAll.setVisibility(View.GONE);
		}else if ("gong".equals(pag)) {
			searchEdit.setHint("供应商搜索");
			fenLeiName.setVisibility(View.GONE);
			changYongRelativeAll.setVisibility(View.GONE);
		}
		// History loads only if liShi already reads "搜索历史" at this point, and that text is not set
		// anywhere earlier in this code.
		initDatas();
	}
	/**
	 * Switches mode on every edit. An empty box goes back to history, and any text switches to
	 * results and fires the kind's search. Typing "ab" runs this twice, first with "a" and then
	 * with "ab".
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			if("".equals(s.toString())){
				liShi.setText("搜索历史");
				// The history lists are not reloaded here, so the adapter simply counts them again
				// in their current state.
				mAdapter.notifyDataSetChanged();
			}else{
				liShi.setText("搜索结果");
				// URLDecoder turns + into a space and %XX escapes into characters, so "a+b" is
				// searched as "a b". A malformed escape such as a lone % throws, lands in the
				// catch and sends no request.
				try {
					if ("mingCheng".equals(pag)) {
						// Clearing first empties the visible list at once, so rows from the
						// previous keyword are not shown while the request runs or after it fails.
						peiNameModles.clear();
						mAdapter.notifyDataSetChanged();
						getPeiNameSearch(URLDecoder.decode(s.toString(), "utf-8"));
					} else if ("cheXing".equals(pag)) {
						cheNameModles.clear();
						mAdapter.notifyDataSetChanged();
						if (supplyType == 1) {
							// This branch reads searchEdit rather than s; inside afterTextChanged
							// both hold the same text.
							getCheNameSearch(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
						} else {
							getCarTypeMengList(URLDecoder.decode(searchEdit.getText().toString(),"utf-8"),supplyId);
						}
					} else if ("chanDi".equals(pag)) {
						chanDiModles.clear();
						mAdapter.notifyDataSetChanged();
						getChanDiSearch(URLDecoder.decode(s.toString(), "utf-8"));
					} else if ("cangKu".equals(pag)) {
						changKuModles.clear();
						mAdapter.notifyDataSetChanged();
						getCangSearch(URLDecoder.decode(s.toString(), "utf-8"));
					} else if ("gong".equals(pag)) {
						gongModles.clear();
						mAdapter.notifyDataSetChanged();
						getGongSearch(URLDecoder.decode(s.toString(), "utf-8"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}
	};
	/**
	 * Reassigns only the active kind's history field to the DAO's list, then reattaches the
	 * adapter so the ListView counts its rows again.
	 */
	public void initDatas(){
		if (liShi.getText().toString().equals("搜索历史")) {
			if ("mingCheng".equals(pag)) {
				peiNameList = peiNameDao.getAllList();
			} else if ("cheXing".equals(pag)) {
				cheNameList = cheNameDao.getAllList();
			} else if ("chanDi".equals(pag)) {
				chanDiList = chanDiDao.getAllList();
			} else if ("cangKu".equals(pag)) {
				changKuList = changKuDao.getAllList();
			}else if ("gong".equals(pag)) {
				gongList = gongDao.getAllList();
			}
			listView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		// Uses the same dispatch as the watcher, except that an empty box shows a toast instead of
		// returning to history mode. The liShi label is not touched here, so the mode stays
		// whatever the last edit set.
		case R.id.search:
			try {
				if ("mingCheng".equals(pag)) {
					if ("".equals(searchEdit.getText().toString())) {
						ToastUtil.showToast(this, "没有输入任何搜索内容哦");
					} else {
						peiNameModles.clear();
						mAdapter.notifyDataSetChanged();
						getPeiNameSearch(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
					}
				} else if ("cheXing".equals(pag)) {
					if ("".equals(searchEdit.getText().toString())) {
						ToastUtil.showToast(this, "没有输入任何搜索内容哦");
					} else {
						cheNameModles.clear();
						mAdapter.notifyDataSetChanged();
						if (supplyType == 1) {
							getCheNameSearch(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
						} else {
							getCarTypeMengList(URLDecoder.decode(searchEdit.getText().toString(),"utf-8"),supplyId);
						}
					}
				} else if ("chanDi".equals(pag)) {
					if ("".equals(searchEdit.getText().toString())) {
						ToastUtil.showToast(this, "没有输入任何搜索内容哦");
					} else {
						chanDiModles.clear();
						mAdapter.notifyDataSetChanged();
						getChanDiSearch(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
					}
				} else if ("cangKu".equals(pag)) {
					if ("".equals(searchEdit.getText().toString())) {
						ToastUtil.showToast(this, "没有输入任何搜索内容哦");
					} else {
						changKuModles.clear();
						mAdapter.notifyDataSetChanged();
						getCangSearch(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
					}
				} else if ("gong".equals(pag)) {
					if ("".equals(searchEdit.getText().toString())) {
						ToastUtil.showToast(this, "没有输入任何搜索内容哦");
					} else {
						gongModles.clear();
						mAdapter.notifyDataSetChanged();
						getGongSearch(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * Both the row count and the row content depend on liShi and pag, so any change to either must
	 * be followed by notifyDataSetChanged. getItem and getItemId return fixed values; onItemClick
	 * reads the lists directly by position instead.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			if (liShi.getText().toString().equals("搜索历史")) {
				if ("mingCheng".equals(pag)) {
					return peiNameList.size();
				} else if ("cheXing".equals(pag)) {
					return cheNameList.size();
				} else if ("chanDi".equals(pag)) {
					return chanDiList.size();
				} else if ("cangKu".equals(pag)) {
					return changKuList.size();
				}else if ("gong".equals(pag)) {
					return gongList.size();
				}
			} else {
				if ("mingCheng".equals(pag)) {
					return peiNameModles.size();
				} else if ("cheXing".equals(pag)) {
					return cheNameModles.size();
				} else if ("chanDi".equals(pag)) {
					return chanDiModles.size();
				} else if ("cangKu".equals(pag)) {
					return changKuModles.size();
				}else if ("gong".equals(pag)) {
					return gongModles.size();
				}
			}
			// This is reached only for a pag outside the five kinds.
			return 0;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused, with their child views cached in a
			// ViewHolder stored in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MarketCatSearch01Activity.this).inflate(R.layout.item_marklist, null);
				holder.textView01 = (TextView) convertView.findViewById(R.id.changName);
				holder.textView02 = (TextView) convertView.findViewById(R.id.wuLiuName);
				holder.qingKong = (TextView) convertView.findViewById(R.id.qingkong);
				holder.linearAll = (LinearLayout) convertView.findViewById(R.id.linearall);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if (liShi.getText().toString().equals("搜索历史")) {
				if ("mingCheng".equals(pag)) {
					holder.textView01.setText(peiNameList.get(position).getPeiName());
					if (peiNameList.size() == 0) {
						holder.qingKong.setVisibility(View.GONE);
					}else{
						// The clear-history link appears only under the last history row. With
						// three entries it is visible at position 2 and hidden at 0 and 1. Setting
						// it on every branch matters, because recycled rows keep their old
						// visibility.
						if (position == peiNameList.size() - 1) {
							holder.qingKong.setVisibility(View.VISIBLE);
						}else{
							holder.qingKong.setVisibility(View.GONE);
						}
					}
				} else if ("cheXing".equals(pag)) {
					holder.textView01.setText(cheNameList.get(position).getCheName());
					if (cheNameList.size() == 0) {
						holder.qingKong.setVisibility(View.GONE);
					}else{
						if (position == cheNameList.size() - 1) {
							holder.qingKong.setVisibility(View.VISIBLE);
						}else{
							holder.qingKong.setVisibility(View.GONE);
						}
					}
				} else if ("chanDi".equals(pag)) {
					holder.textView01.setText(chanDiList.get(position).getChanDiName());
					if (chanDiList.size() == 0) {
						holder.qingKong.setVisibility(View.GONE);
					}else{
						if (position == chanDiList.size() - 1) {
							holder.qingKong.setVisibility(View.VISIBLE);
						}else{
							holder.qingKong.setVisibility(View.GONE);
						}
					}
				} else if ("cangKu".equals(pag)) {
					holder.textView01.setText(changKuList.get(position).getCangName());
					if (changKuList.size() == 0) {
						holder.qingKong.setVisibility(View.GONE);
					}else{
						if (position == changKuList.size() - 1) {
							holder.qingKong.setVisibility(View.VISIBLE);
						}else{
							holder.qingKong.setVisibility(View.GONE);
						}
					}
				}else if ("gong".equals(pag)) {
					holder.textView01.setText(gongList.get(position).getGongName());
					if (gongList.size() == 0) {
						holder.qingKong.setVisibility(View.GONE);
					}else{
						if (position == gongList.size() - 1) {
							holder.qingKong.setVisibility(View.VISIBLE);
						}else{
							holder.qingKong.setVisibility(View.GONE);
						}
					}
				}
				// History rows get no background and result rows get a white one; both branches
				// set it because views are recycled across mode changes.
				holder.linearAll.setBackground(null);
			} else {
				if ("mingCheng".equals(pag)) {
					holder.textView01.setText(peiNameModles.get(position).getProdname());
				} else if ("cheXing".equals(pag)) {
					holder.textView01.setText(cheNameModles.get(position).getName());
				} else if ("chanDi".equals(pag)) {
					holder.textView01.setText(chanDiModles.get(position).getName());
				} else if ("cangKu".equals(pag)) {
					holder.textView01.setText(changKuModles.get(position).getName());
				}else if ("gong".equals(pag)) {
					holder.textView01.setText(gongModles.get(position).getMyname());
				}
				holder.qingKong.setVisibility(View.GONE);
				holder.linearAll.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			// The second text view is hidden for every row on this screen.
			holder.textView02.setVisibility(View.GONE);
			// A fresh listener is attached on every bind. It acts on the whole history of the
			// current kind, not on the row it sits in.
			holder.qingKong.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button labels are crossed. The cancel slot shows "确定" and its listener
					// performs the clear, while the confirm slot shows "取消" and only dismisses the
					// dialog.
					new SweetAlertDialog(MarketCatSearch01Activity.this, SweetAlertDialog.WARNING_TYPE).
							setTitleText("确定清空历史记录?").
							setCancelText("确定").
							setConfirmText("取消").
							showCancelButton(true).
							setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				                        @Override
				                        public void onClick(SweetAlertDialog sDialog) {
				    						// Deletes the stored rows and also empties the
				    						// in-memory list, so getCount drops to zero at once
				    						// without reloading from the DAO.
				    						if ("mingCheng".equals(pag)) {
				    							peiNameDao.deleteAll();
				    							peiNameList.clear();
				    						} else if ("cheXing".equals(pag)) {
				    							cheNameDao.deleteAll();
				    							cheNameList.clear();
				    						} else if ("chanDi".equals(pag)) {
				    							chanDiDao.deleteAll();
				    							chanDiList.clear();
				    						} else if ("cangKu".equals(pag)) {
				    							changKuDao.deleteAll();
				    							changKuList.clear();
				    						}else if ("gong".equals(pag)) {
				    							gongDao.deleteAll();
				    							gongList.clear();
				    						}
				    						mAdapter.notifyDataSetChanged();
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
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			return convertView;
		}
	}
	/**
	 * Holds the row's child views, found once per inflated row and kept in the row's tag.
	 */
	class ViewHolder {
		TextView textView01,textView02,qingKong;
		LinearLayout linearAll;
	}
	
	/**
	 * Returns the tapped row's name and id under kind-specific keys: peiName/peiId, cheName/cheId,
	 * canDiName/canDiId, cangName/cangId and gongName/gongId. It records the choice in history
	 * with insertOrUpdate and then finishes. Both modes use the same keys, so the caller gets the
	 * same extras whether the pick came from history or from results.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (liShi.getText().toString().equals("搜索历史")) {
			if ("mingCheng".equals(pag)) {
				intent.putExtra("peiName", peiNameList.get(position).getPeiName());
				intent.putExtra("peiId", peiNameList.get(position).getPeiId().toString());
				PeiNameSearch search = new PeiNameSearch();
				search.setPeiName(peiNameList.get(position).getPeiName());
				search.setPeiId(peiNameList.get(position).getPeiId().toString());
				peiNameDao.insertOrUpdate(search);
			} else if ("cheXing".equals(pag)) {
				intent.putExtra("cheName", cheNameList.get(position).getCheName());
				intent.putExtra("cheId", cheNameList.get(position).getCheId());
				CheNameSearch search = new CheNameSearch();
				search.setCheName(cheNameList.get(position).getCheName());
				search.setCheId(cheNameList.get(position).getCheId());
				cheNameDao.insertOrUpdate(search);
			} else if ("chanDi".equals(pag)) {
				intent.putExtra("canDiName", chanDiList.get(position).getChanDiName());
				intent.putExtra("canDiId", chanDiList.get(position).getChanDiId());
				ChanDiSearch search = new ChanDiSearch();
				search.setChanDiName(chanDiList.get(position).getChanDiName());
				search.setChanDiId(chanDiList.get(position).getChanDiId());
				chanDiDao.insertOrUpdate(search);
			} else if ("cangKu".equals(pag)) {
				intent.putExtra("cangName", changKuList.get(position).getCangName());
				intent.putExtra("cangId", changKuList.get(position).getCangId());
				ChangKuSearch search = new ChangKuSearch();
				search.setCangName(changKuList.get(position).getCangName());
				search.setCangId(changKuList.get(position).getCangId());
				changKuDao.insertOrUpdate(search);
			}else if ("gong".equals(pag)) {
				intent.putExtra("gongName", gongList.get(position).getGongName());
				intent.putExtra("gongId", gongList.get(position).getGongId().toString());
				GongSearch search = new GongSearch();
				search.setGongName(gongList.get(position).getGongName());
				search.setGongId(gongList.get(position).getGongId().toString());
				gongDao.insertOrUpdate(search);
			}
		} else {
			if ("mingCheng".equals(pag)) {
				intent.putExtra("peiName", peiNameModles.get(position).getProdname());
				// Part-name results carry no id, so an empty peiId is both returned and stored in
				// history.
				intent.putExtra("peiId", "");
				PeiNameSearch search = new PeiNameSearch();
				search.setPeiName(peiNameModles.get(position).getProdname());
				search.setPeiId("");
				peiNameDao.insertOrUpdate(search);
			} else if ("cheXing".equals(pag)) {
				intent.putExtra("cheName", cheNameModles.get(position).getName());
				intent.putExtra("cheId", cheNameModles.get(position).getId().toString());
				CheNameSearch search = new CheNameSearch();
				search.setCheName(cheNameModles.get(position).getName());
				search.setCheId(cheNameModles.get(position).getId().toString());
				cheNameDao.insertOrUpdate(search);
			} else if ("chanDi".equals(pag)) {
				intent.putExtra("canDiName", chanDiModles.get(position).getName());
				// The origin id comes from the result's row number field.
				intent.putExtra("canDiId", chanDiModles.get(position).getRowno().toString());
				ChanDiSearch search = new ChanDiSearch();
				search.setChanDiName(chanDiModles.get(position).getName());
				search.setChanDiId(chanDiModles.get(position).getRowno().toString());
				chanDiDao.insertOrUpdate(search);
			} else if ("cangKu".equals(pag)) {
				intent.putExtra("cangName", changKuModles.get(position).getName());
				intent.putExtra("cangId", changKuModles.get(position).getId().toString());
				ChangKuSearch search = new ChangKuSearch();
				search.setCangName(changKuModles.get(position).getName());
				search.setCangId(changKuModles.get(position).getId().toString());
				changKuDao.insertOrUpdate(search);
			}else if ("gong".equals(pag)) {
				intent.putExtra("gongName", gongModles.get(position).getMyname());
				// The supplier id comes from the result's customerid field.
				intent.putExtra("gongId", gongModles.get(position).getCustomerid().toString());
				GongSearch search = new GongSearch();
				search.setGongName(gongModles.get(position).getMyname());
				search.setGongId(gongModles.get(position).getCustomerid().toString());
				gongDao.insertOrUpdate(search);
			}
		}
		// setResult must come before finish, so the caller receives RESULT_OK together with these
		// extras.
		setResult(RESULT_OK, intent);
		finish();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * 配件搜索名称接口
	 */
	public void getPeiNameSearch(String str){
		// Only one product-name request may be in flight. A call made while one is pending keeps
		// its keyword and shows the loading dialog; the latest kept keyword is sent when the
		// pending request returns. The callback reopens the gate on both success and failure.
		if (isButtonClick) {
			isButtonClick = false;
			// The request names the ERP action and tenant. Every search in this class sends the
			// same rentid, chainid, userid and usertoken set.
			Paramats paramats = new Paramats("GetProductNameList",mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("keyword", str);
			paramats.setParameter("orderby", "");
			Pager pager = new Pager();
			// Only the first page of 30 rows is requested, so a broad keyword shows at most 30
			// matches.
			pager.PageIndex = 1;
			pager.PageSize = 30;
			paramats.Pager = pager;
			new ApiCaller2(new GetPeiNameSearch(MarketCatSearch01Activity.this)).entrace(Constant.getErpUrl(MarketCatSearch01Activity.this), paramats, MarketCatSearch01Activity.this, false);
		}else{
			// Each queued call overwrites the last. Typing a, ab, abc during one request sends
			// only abc once that request returns.
			pendingKeyword = str;
			showLoadDialog();
		}
	}
	private class GetPeiNameSearch extends DefaultHttpCallback {
		public GetPeiNameSearch(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			// The gate must reopen before sendPendingSearch. With the gate still closed, the
			// queued keyword would just be stored again and the loading dialog shown with no
			// request running.
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			peiNameModles.clear();
			// Rows are read from the "table" array of the reply and replace the list whole.
			peiNameModles.addAll(person.getPersons("table", PeiNameModle.class));
			mAdapter.notifyDataSetChanged();
			sendPendingSearch();
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure the list stays as the caller cleared it, so the result view shows no
			// rows.
			isButtonClick = true;
			dismissLoadDialog();
			sendPendingSearch();
		}
	}
	/**
	 * 车型搜索名称接口
	 */
	public void getCheNameSearch(String str){
		// Uses the same gate and queue as the part-name search; only the ERP action differs.
		if (isButtonClick) {
			isButtonClick = false;
			Paramats paramats = new Paramats("GetCarTypeList",mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("keyword", str);
			paramats.setParameter("orderby", "");
			Pager pager = new Pager();
			pager.PageIndex = 1;
			pager.PageSize = 30;
			paramats.Pager = pager;
			new ApiCaller2(new GetCheNameSearch(MarketCatSearch01Activity.this)).entrace(Constant.getErpUrl(MarketCatSearch01Activity.this), paramats, MarketCatSearch01Activity.this, false);
		}else{
			pendingKeyword = str;
			showLoadDialog();
		}
	}
	private class GetCheNameSearch extends DefaultHttpCallback {
		public GetCheNameSearch(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			cheNameModles.clear();
			cheNameModles.addAll(person.getPersons("table", CheNameModle.class));
			mAdapter.notifyDataSetChanged();
			sendPendingSearch();
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			sendPendingSearch();
		}


	}
	//车型相关品牌车型接口
	protected void getCarTypeMengList(String serachKeyWord,String supplyId) {
		// Returns without a request when no user is loaded. Unlike the gated searches, it sends
		// every call and shows no loading dialog. Each reply overwrites cheNameModles, so the rows
		// shown come from whichever reply was handled last.
		if (mUser == null) {
			return;
		}
		Paramats paramats = new Paramats("CommonAction.GetRelationCarTypeList",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("keyword", serachKeyWord);
		// supplyId is sent as rVendorXpartsId; it is null when the starting intent had no supplyId
		// extra.
		paramats.setParameter("rVendorXpartsId", supplyId);
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 30;
		paramats.Pager = pager;
		new ApiCaller2(new GetCarTypeMengList(MarketCatSearch01Activity.this)).entrace(Constant.getErpUrl(MarketCatSearch01Activity.this), paramats, MarketCatSearch01Activity.this, false);
	}
	private class GetCarTypeMengList extends DefaultHttpCallback {
		public GetCarTypeMengList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// Fills the same cheNameModles list as GetCheNameSearch, so both car-type paths share
			// the result rows and the onItemClick mapping.
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			cheNameModles.clear();
			cheNameModles.addAll(person.getPersons("table", CheNameModle.class));
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {

		}


	}
	/**
	 * 产地搜索名称接口
	 */
	public void getChanDiSearch(String str){
		// This search is not gated and asks for a first page of 50 rows, not 30.
		Paramats paramats = new Paramats("CommonAction.GetAddressNameList",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("keyword", str);
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 50;
		paramats.Pager = pager;
		new ApiCaller2(new GetChanDiSearch(MarketCatSearch01Activity.this)).entrace(Constant.getErpUrl(MarketCatSearch01Activity.this), paramats, MarketCatSearch01Activity.this, false);
	}
	private class GetChanDiSearch extends DefaultHttpCallback {
		public GetChanDiSearch(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			chanDiModles.clear();
			// Origin rows are read from "dtAddressName", not from "table".
			chanDiModles.addAll(person.getPersons("dtAddressName", ChanDiModle.class));
			mAdapter.notifyDataSetChanged();	
		}

		@Override
		public void onResponseFailed(String result) {

		}


	}
	/**
	 * 仓库搜索名称接口
	 */
	public void getCangSearch(String str){
		// The warehouse search is not gated and sends no pager.
		Paramats paramats = new Paramats("GetStoresList",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("keyword", str);
		paramats.setParameter("kind", "");
		// cansell is fixed at "1", and kind and canpur are sent empty.
		paramats.setParameter("cansell", "1");
		paramats.setParameter("canpur", "");
		// pag_in picks the code: 0 gives salorder, 2 purchase, 4 salereture and 5 purchasereturn.
		// Any other value, including the -1 default, sends no code parameter.
		if (pag_in == 0) {
			paramats.setParameter("code", "salorder");
		}else if (pag_in == 2) {
			paramats.setParameter("code", "purchase");
		}else if (pag_in == 4) {
			paramats.setParameter("code", "salereture");
		}else if (pag_in == 5) {
			paramats.setParameter("code", "purchasereturn");
		}
		new ApiCaller2(new GetCangSearch(MarketCatSearch01Activity.this)).entrace(Constant.getErpUrl(MarketCatSearch01Activity.this), paramats, MarketCatSearch01Activity.this, false);
	}
	private class GetCangSearch extends DefaultHttpCallback {
		public GetCangSearch(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {

			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			changKuModles.clear();
			changKuModles.addAll(person.getPersons("table", CangModle.class));
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {

		}


	}
	/**
	 * 供应商搜索名称接口
	 */
	public void getGongSearch(String str){
		// Uses the same gate and queue as the part-name and car-type searches.
		if (isButtonClick) {
			isButtonClick = false;
			Paramats paramats = new Paramats("GetVendorsList",mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("keyword", str);
			// type is sent as the int 0, not as a string like the other parameters.
			paramats.setParameter("type", 0);
			paramats.setParameter("orderby", "");
			Pager pager = new Pager();
			pager.PageIndex = 1;
			pager.PageSize = 30;
			paramats.Pager = pager;
			new ApiCaller2(new GetGongSearch(MarketCatSearch01Activity.this)).entrace(Constant.getErpUrl(MarketCatSearch01Activity.this), paramats, MarketCatSearch01Activity.this, false);
		}else{
			pendingKeyword = str;
			showLoadDialog();
		}
	}
	private class GetGongSearch extends DefaultHttpCallback {
		public GetGongSearch(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			gongModles.clear();
			gongModles.addAll(person.getPersons("table", GongModle.class));
			// Here sendPendingSearch runs before notifyDataSetChanged. The list is already
			// refilled, so the refresh shows this reply's rows while any queued search is on its
			// way.
			sendPendingSearch();
			mAdapter.notifyDataSetChanged();	
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure the gate reopens and the queue drains, just as on success, so one failed
			// reply does not stall later searches.
			isButtonClick = true;
			dismissLoadDialog();
			sendPendingSearch();
		}
	}
	/**
	 * This gate is shared by getPeiNameSearch, getCheNameSearch and getGongSearch and is false
	 * while one of their requests is pending. It starts true so the first search goes out at once,
	 * and only their callbacks set it back.
	 */
	private boolean isButtonClick = true;
	/**
	 * Latest keyword asked for while a gated request was pending, or null.
	 */
	private String pendingKeyword;

	/**
	 * Sends the queued keyword for the current kind. The field is cleared before the call, so the
	 * gated method, now finding the gate open, sends the keyword instead of storing it again. Only
	 * the three gated kinds are dispatched, since only their methods ever set pendingKeyword.
	 */
	private void sendPendingSearch() {
		if (pendingKeyword == null) {
			return;
		}
		String str = pendingKeyword;
		pendingKeyword = null;
		if ("mingCheng".equals(pag)) {
			getPeiNameSearch(str);
		} else if ("cheXing".equals(pag)) {
			getCheNameSearch(str);
		} else if ("gong".equals(pag)) {
			getGongSearch(str);
		}
	}
}
