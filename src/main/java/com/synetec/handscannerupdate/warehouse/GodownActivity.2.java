package com.synetec.handscannerupdate.warehouse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Warehouse in/out screen. A left swipe on a row moves it between lists, after batch and shelf
 * checks. Which list the swiped position indexes depends on whether view1, view2 or neither is
 * visible.
 */
public class GodownActivity extends BaseActivity implements  View.OnClickListener,
		SlideCutListView.RemoveListener, View.OnTouchListener,
         AdapterView.OnItemClickListener {

	 SharedPreferencesHelper sp;



	/**
	 * "in" selects the inbound rules in removeItem. Any other value, including the empty default,
	 * takes the outbound branch.
	 */
	String isChuOrRu = "";


	GodownActivityPresenter godownActivityPresenter;



	String cangName = "";





	boolean isAdd;
	boolean isEdit;



	boolean isClick;
	/**
	 * Rows indexed by the swipe position while view2 is visible. Inbound shelf lookups also search
	 * it by id and warehouse id.
	 */
	List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
	/**
	 * Rows indexed by the swipe position when neither view1 nor view2 is visible. Here cangName
	 * holds the warehouse id and huoName the shelf, so matches compare cangName with whid.
	 */
	List<MyGoDownModle> myGoDownModles = new ArrayList<>();

	/**
	 * Rows indexed by the swipe position while view1 is visible. A confirmed shelf is copied onto
	 * every row here with the same id and warehouse.
	 */
	List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();





	String refiorder;






	int tag;

	LinearLayout lr_saoVisible;
	View view1;
	View view2;




	@Override

//判断是不是入库单 使用不同的list
	public void removeItem(SlideCutListView.RemoveDirection direction, final int position) {//向左滑
		switch (direction) {
			case LEFT:
				if(!getIntent().hasExtra("isAccomplish")) {


					//第一种情况
					if (view1.getVisibility() == 0) {

						//入库
						if (isChuOrRu.equals("in")) {
							//批次
							if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {

								// The batch rule needs the row flag "1", app-level
								// isBatchCodeControl "1" and bill-level billIsBatchCodeControl
								// "0". A missing app value counts as "" and fails it. Inbound rows
								// go to batch search and are not moved here.
								showbatchSearch( myAllGoDownModles.get(position), null,
										myAllGoDownModles.get(position).prodid,  myAllGoDownModles.get(position).refiorder,  myAllGoDownModles.get(position).refcode,  myAllGoDownModles.get(position).id,  myAllGoDownModles.get(position).prodcode,  myAllGoDownModles.get(position).whid,  myAllGoDownModles.get(position).qty);

								return;
							}



							// With shelf checking off ("0") and the bill in add or edit mode, a
							// row with no shelf must get one before it moves. That holds unless
							// isOverlookProdSkid lets it pass.
							if ((isEdit || isAdd) && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")) {


								// The view1 row has no shelf field checked directly, so its source
								// row is found by id plus warehouse id, first in ruOrChuModles and
								// then in myGoDownModles.
								for (int i = 0; i < ruOrChuModles.size(); i++) {
											if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position).whid)) {
												if (StringUtil.isEmpty(ruOrChuModles.get(i).stkid)) {
													//货架未维护
													if(isOverlookProdSkid(ruOrChuModles.get(i),  null)){

													}else{
														// The move is deferred to the dialog's success
														// callback. Returning right after stops the row
														// moving now.
														showNullSkidDialog(ruOrChuModles.get(i), null, new GodownActivityCallback.IisStkidSucess() {
															@Override
															public void sucess(String stkid) {

																handMove(position);
															}

															@Override
															public void failue(int tag) {
																// Only failure tag 1, a shelf mismatch, is announced
																// by voice. Other tags fail silently.
																if (tag == 1) {

																	setVoice("当前货架位与实际货架位不一致，验证失败。");
																}
															}
														});
														return;
													}
												}
											}
								}

								for (int i = 0; i < myGoDownModles.size(); i++) {

									if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position).whid)) {



											if (StringUtil.isEmpty(myGoDownModles.get(i).huoName)) {
												//货架未维护

												if(isOverlookProdSkid(null,  myGoDownModles.get(i))){

												}else{
													showNullSkidDialog(null, myGoDownModles.get(i), new GodownActivityCallback.IisStkidSucess() {
														@Override
														public void sucess(String stkid) {

															handMove(position);
														}

														@Override
														public void failue(int tag) {
															if (tag == 1) {

																setVoice("当前货架位与实际货架位不一致，验证失败。");
															}
														}
													});
													return;
												}

											}
									}

								}


							}



								// With shelf checking on ("1"), each row's shelf is confirmed once
								// per id. stkidDetailStr holds the confirmed row ids joined by
								// commas. For example, confirming 12 then 34 stores "12,34", and
								// those rows skip the dialog.
								if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {



								String[] stkids = sp.getString("stkidDetailStr").split(",");


								for (int i = 0; i < ruOrChuModles.size(); i++) {


									//已调取过货架的配件不再弹出货架确认
											if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position).whid)) {


												boolean isSkid = false;
												for (int i1 = 0; i1 < stkids.length; i1++) {
													if (StringUtil.isSame(stkids[i1], ruOrChuModles.get(i).id)) {//调取的货架
														isSkid = true;
														break;
													}
												}



												if (!isSkid) {
													// Anonymous callbacks can only capture effectively
													// final locals, so the loop index is copied.
													// position is final for the same reason.
													final int finalI = i;
													godownActivityPresenter.showIsStkidDialog(
															this,
															ruOrChuModles.get(i).id,
															ruOrChuModles.get(i).prodid,
															ruOrChuModles.get(i).whid,
															ruOrChuModles.get(i).prodcode,
															ruOrChuModles.get(i).vendorid,
															ruOrChuModles.get(i).stkid,
															ruOrChuModles.get(i).prodname,
															ruOrChuModles.get(i).drowingno,
															ruOrChuModles.get(i).spec,
															ruOrChuModles.get(i).featurecodes,
															ruOrChuModles.get(i).prodarea,
															ruOrChuModles.get(i).fitcar,
															ruOrChuModles.get(i).brandname,
															ruOrChuModles.get(finalI).fqty,
															ruOrChuModles.get(finalI).daiJianQty,
															new GodownActivityCallback.IisStkidSucess() {


																@Override
																public void sucess(String stkid) {
																	// Both confirm and edit record the shelf the same
																	// way. It is written to the source row and to every
																	// matching myAllGoDownModles row, and the id is
																	// appended to stkidDetailStr. The row is moved only
																	// after that.
																	ruOrChuModles.get(finalI).stkid = stkid;

																	for (int i = 0; i < myAllGoDownModles.size(); i++) {

																		if (StringUtil.isSame(ruOrChuModles.get(finalI).id,
																				myAllGoDownModles.get(i).id)
																				&&
																				StringUtil.isSame(ruOrChuModles.get(finalI).whid,
																						myAllGoDownModles.get(i).whid)) {
																			myAllGoDownModles.get(i).stkid = stkid;
																		}

																	}

																	// An empty list is started with the bare id so the
																	// stored string never begins with a comma.
																	if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																		sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(finalI).id);
																	}else{
																		sp.putString("stkidDetailStr",  ruOrChuModles.get(finalI).id);
																	}



																	handMove(position);
																}


																@Override
																public void failue(int tag) {
																	if (tag == 1) {

																		setVoice("当前货架位与实际货架位不一致，验证失败。");
																	}
																}
															},
															new GodownActivityCallback.IEditStkidSucess() {
																@Override
																public void sucess(String stkid) {
																	ruOrChuModles.get(finalI).stkid = stkid;

																	for (int i = 0; i < myAllGoDownModles.size(); i++) {

																		if (StringUtil.isSame(ruOrChuModles.get(finalI).id,
																				myAllGoDownModles.get(i).id)
																				&&
																				StringUtil.isSame(ruOrChuModles.get(finalI).whid,
																						myAllGoDownModles.get(i).whid)) {
																			myAllGoDownModles.get(i).stkid = stkid;
																		}

																	}


																	if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																		sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(finalI).id);
																	}else{
																		sp.putString("stkidDetailStr",  ruOrChuModles.get(finalI).id);
																	}


																	handMove(position);
																}

																@Override
																public void failue() {

																}
															});

													// The dialog owns the move from here. Returning
													// keeps the swipe from moving the row a second time.
													return;
												}
												// The first matching row is already confirmed, so
												// the scan stops. myGoDownModles is still checked
												// below.
												break;

											}
									}


								for (int i = 0; i < myGoDownModles.size(); i++) {

										// Same confirmation for myGoDownModles rows. The shelf is
										// written into huoName there, and into stkid on the view1
										// rows.
										if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position).whid)) {


											boolean isSkid = false;

											for (int i1 = 0; i1 < stkids.length; i1++) {
												if (StringUtil.isSame(stkids[i1], myGoDownModles.get(i).id)) {//调取的货架
													isSkid = true;
													break;
												}
											}

											if (!isSkid) {
												final int finalI = i;
												godownActivityPresenter.showIsStkidDialog(
														this,
														myGoDownModles.get(i).id,
														myGoDownModles.get(i).peiId,
														myGoDownModles.get(i).cangName,
														myGoDownModles.get(i).peiCode,
														myGoDownModles.get(i).vendorid,
														myGoDownModles.get(i).huoName,
														myGoDownModles.get(i).peiName,
														myGoDownModles.get(i).drawing,
														myGoDownModles.get(i).guiGe,
														myGoDownModles.get(i).featurecodes,
														myGoDownModles.get(i).adress,
														myGoDownModles.get(i).cheXing,
														myGoDownModles.get(i).brandname,
														 myGoDownModles.get(finalI).fqty,
														 myGoDownModles.get(finalI).daiJianNums,

														new GodownActivityCallback.IisStkidSucess() {
															@Override
															public void sucess(String stkid) {
																myGoDownModles.get(finalI).huoName = stkid;

																for (int i = 0; i < myAllGoDownModles.size(); i++) {

																	if (StringUtil.isSame(myGoDownModles.get(finalI).id,
																			myAllGoDownModles.get(i).id)
																			&&
																			StringUtil.isSame(myGoDownModles.get(finalI).cangName,
																					myAllGoDownModles.get(i).whid)) {
																		myAllGoDownModles.get(i).stkid = stkid;
																	}

																}

																if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																	sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(finalI).id);
																}else{
																	sp.putString("stkidDetailStr",  myGoDownModles.get(finalI).id);
																}




																handMove(position);
															}

															@Override
															public void failue(int tag) {
																if (tag == 1) {

																	setVoice("当前货架位与实际货架位不一致，验证失败。");
																}
															}
														}, new GodownActivityCallback.IEditStkidSucess() {
															@Override
															public void sucess(String stkid) {
																myGoDownModles.get(finalI).huoName = stkid;

																for (int i = 0; i < myAllGoDownModles.size(); i++) {

																	if (StringUtil.isSame(myGoDownModles.get(finalI).id,
																			myAllGoDownModles.get(i).id)
																			&&
																			StringUtil.isSame(myGoDownModles.get(finalI).cangName,
																					myAllGoDownModles.get(i).whid)) {
																		myAllGoDownModles.get(i).stkid = stkid;
																	}

																}


																if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																	sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(finalI).id);
																}else{
																	sp.putString("stkidDetailStr",  myGoDownModles.get(finalI).id);
																}


																handMove(position);
															}

															@Override
															public void failue() {

															}
														});

												return;
											}
											break;



									}
								}

							}


							//出库
						} else {
							// Outbound batch-controlled parts cannot be moved by swiping. They
							// must be picked by scanning the batch code.
							if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {
								ToastUtil.showmToast(this, "该配件启用批次,请扫批次码完成拣货");
								return;
							}

						}


						// Reached when no check above returned. It moves the view1 row
						// immediately.
						handMove(position);
						//第二种情况
					} else if (view2.getVisibility() == 0) {

						//入库
						if (isChuOrRu.equals("in")) {

							// From here the position indexes ruOrChuModles, so the row's own
							// fields are checked without a lookup.
							if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {

								showbatchSearch( ruOrChuModles.get(position), null,
										ruOrChuModles.get(position).prodid,  ruOrChuModles.get(position).refiorder,  ruOrChuModles.get(position).refcode,  ruOrChuModles.get(position).id,  ruOrChuModles.get(position).prodcode,  ruOrChuModles.get(position).whid,  ruOrChuModles.get(position).qty);

								return;
							}





							if ((isEdit || isAdd) && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")) {

								if (StringUtil.isEmpty(ruOrChuModles.get(position).stkid)) {
									//货架未维护

									if(    isOverlookProdSkid(ruOrChuModles.get(position),  null)){

									}else{
										showNullSkidDialog(ruOrChuModles.get(position), null, new GodownActivityCallback.IisStkidSucess() {
											@Override
											public void sucess(String stkid) {
												handMove(position);

											}

											@Override
											public void failue(int tag) {
												if (tag == 1) {

													setVoice("当前货架位与实际货架位不一致，验证失败。");
												}
											}
										});
										return;
									}
								}
							}


							if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {


								String[] stkids = sp.getString("stkidDetailStr").split(",");

								boolean isSkid = false;
								for (int i = 0; i < stkids.length; i++) {
									if (StringUtil.isSame(stkids[i],ruOrChuModles.get(position).id)) {//调取的货架
										isSkid = true;
										break;
									}
								}



								if (!isSkid) {
									godownActivityPresenter.showIsStkidDialog(
											this,
											ruOrChuModles.get(position).id,
											ruOrChuModles.get(position).prodid,
											ruOrChuModles.get(position).whid,
											ruOrChuModles.get(position).prodcode,
											ruOrChuModles.get(position).vendorid,
											ruOrChuModles.get(position).stkid,
											ruOrChuModles.get(position).prodname,
											ruOrChuModles.get(position).drowingno,
											ruOrChuModles.get(position).spec,
											ruOrChuModles.get(position).featurecodes,
											ruOrChuModles.get(position).prodarea,
											ruOrChuModles.get(position).fitcar,
											ruOrChuModles.get(position).brandname,
											ruOrChuModles.get(position).fqty,
											ruOrChuModles.get(position).daiJianQty,
											new GodownActivityCallback.IisStkidSucess() {


												@Override
												public void sucess(String stkid) {
													// In this branch the callbacks only record the shelf
													// and do not move the row. The swipe has already
													// returned, and a later swipe passes the check
													// because the id is now in stkidDetailStr.
													ruOrChuModles.get(position).stkid = stkid;

													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(ruOrChuModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(ruOrChuModles.get(position).whid,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}

													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  ruOrChuModles.get(position).id);
													}
												}


												@Override
												public void failue(int tag) {
													if (tag == 1) {

														setVoice("当前货架位与实际货架位不一致，验证失败。");
													}
												}
											},
											new GodownActivityCallback.IEditStkidSucess() {
												@Override
												public void sucess(String stkid) {
													ruOrChuModles.get(position).stkid = stkid;
													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(ruOrChuModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(ruOrChuModles.get(position).whid,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}


													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  ruOrChuModles.get(position).id);
													}

												}

												@Override
												public void failue() {

												}
											});

									return;
								}

							}



							//出库
						} else {
							if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {
								ToastUtil.showmToast(this, "该配件启用批次,请扫批次码完成拣货");
								return;
							}

						}


						//入库单(特定租户除外)直接处理,否则先输入数量
						if (isChuOrRu.equals("in") && !StringUtil.isSame(mUser.rentid, "50079")) {




							// The three-argument form runs without an entered quantity. The other
							// path passes the quantity typed into showEditNums.
							getDaiGoYiDatas(position, null, null);

						} else {

							showEditNums(ruOrChuModles.get(position), new GetEditNums() {
								@Override
								public void sucess(String num) {

									getDaiGoYiDatas(position, num);

								}
							});


						}


						//第三种情况
					} else {

						//入库
						if (isChuOrRu.equals("in")) {
							// From here the position indexes myGoDownModles, whose quantity field
							// is peiNums and product id is peiId.
							if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {

								showbatchSearch( null, myGoDownModles.get(position),
										myGoDownModles.get(position).peiId,  myGoDownModles.get(position).refiorder,   myGoDownModles.get(position).refcode,  myGoDownModles.get(position).id,  myGoDownModles.get(position).peiCode,  myGoDownModles.get(position).cangName,  myGoDownModles.get(position).peiNums);

								return;
							}



							if ((isEdit || isAdd) &&  StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")) {

								if (StringUtil.isEmpty(myGoDownModles.get(position).huoName)) {
									//货架未维护

									if(isOverlookProdSkid(null,  myGoDownModles.get(position))){

									}else{
										showNullSkidDialog(null, myGoDownModles.get(position), new GodownActivityCallback.IisStkidSucess() {

											@Override
											public void sucess(String stkid) {
												handMove(position);
											}

											@Override
											public void failue(int tag) {
												if (tag == 1) {

													setVoice("当前货架位与实际货架位不一致，验证失败。");
												}
											}
										});
										return;
									}
								}
							}



							if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
								String[] stkids = sp.getString("stkidDetailStr").split(",");

								boolean isSkid = false;
								for (int i = 0; i < stkids.length; i++) {
									if (StringUtil.isSame(stkids[i],myGoDownModles.get(position).id)) {//调取的货架
										isSkid = true;
										break;
									}
								}



								if (!isSkid) {
									godownActivityPresenter.showIsStkidDialog(
											this,
											myGoDownModles.get(position).id,
											myGoDownModles.get(position).peiId,
											myGoDownModles.get(position).cangName,
											myGoDownModles.get(position).peiCode,
											myGoDownModles.get(position).vendorid,
											myGoDownModles.get(position).huoName,
											myGoDownModles.get(position).peiName,
											myGoDownModles.get(position).drawing,
											myGoDownModles.get(position).guiGe,
											myGoDownModles.get(position).featurecodes,
											myGoDownModles.get(position).adress,
											myGoDownModles.get(position).cheXing,
											myGoDownModles.get(position).brandname,
											myGoDownModles.get(position).fqty,
											myGoDownModles.get(position).daiJianNums,

											new GodownActivityCallback.IisStkidSucess() {
												@Override
												public void sucess(String stkid) {
													// As in the view2 branch, the shelf is stored but
													// the row is not moved by these callbacks.
													myGoDownModles.get(position).huoName = stkid;

													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(myGoDownModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(myGoDownModles.get(position).cangName,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}


													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  myGoDownModles.get(position).id);
													}


												}

												@Override
												public void failue(int tag) {
													if (tag == 1) {

														setVoice("当前货架位与实际货架位不一致，验证失败。");
													}
												}
											}, new GodownActivityCallback.IEditStkidSucess() {
												@Override
												public void sucess(String stkid) {
													myGoDownModles.get(position).huoName = stkid;
													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(myGoDownModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(myGoDownModles.get(position).cangName,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}


													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  myGoDownModles.get(position).id);
													}


												}

												@Override
												public void failue() {

												}
											});

									return;
								}


							}



							//出库
						} else {
							if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {
								ToastUtil.showmToast(this, "该配件启用批次,请扫批次码完成拣货");
								return;
							}

						}


						// Moves the myGoDownModles row back the other way, with no quantity
						// prompt.
						getYiGoDaiDatas(position);
					}
					// These steps run only after an immediate move. Paths that open a dialog have
					// already returned.
					isClick = true;
					setEmpname();
					lr_saoVisible.setVisibility(View.GONE);
					saveSharedpreferences(1);

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Receives the quantity entered in showEditNums, as text, before the row is moved.
	 */
	public interface GetEditNums {
		void sucess(String num);
	}
}
