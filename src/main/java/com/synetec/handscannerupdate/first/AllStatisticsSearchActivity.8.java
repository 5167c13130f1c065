package com.synetec.handscannerupdate.first;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.mymodle.CommonKeyValue;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;
import com.synetec.handscannerupdate.warehouse.model.GetPriorityLevel;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.warehouse.model.VipManageActionBean;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	MyAdapter mAdapter;
	Map<Integer,SaveSearchModel> map=new HashMap<>();
	double flag=0;
	int isStartPag=-1;
	String documentsource;

	class MyAdapter extends BaseAdapter{

		List<IdNameModel> idNameModels;

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * 底部dialog弹框 也是跳转dialog
		 * @param position
		 * @param page
		 * @param intList
		 */
		private void showBottomDialog(final int position, final int page, final List<Object> intList) {
			new SelectPicPopupWindow03(AllStatisticsSearchActivity.this, page, intList, new SelectPicPopupWindow03.ClickInemListener() {
				@Override
				public void result(Object obj) {
					// The meaning of obj depends on page: some pages return the chosen index as a
					// decimal string, others return the selected model or a Map.
					if (page == 20) {
						int indexs=Integer.parseInt(obj.toString());
						// Index 0 stores an empty id, so that row carries no value. Any other
						// index is shifted down by one, so index 3 is stored as id "2".
						if (indexs==0) {
							saveMapModel(position, "", intList.get(indexs).toString(), "","", "typepurchasingnotes");
						}else {
							saveMapModel(position, ""+(indexs-1), intList.get(indexs).toString(), "","", "typepurchasingnotes");
						}
					}else if (page==39) {
						saveMapModel(position,position+"",intList.get(position).toString(),"","","typepurchasingnotes");
					}else if(page==19){
						DtProducts dtProducts=(DtProducts)obj;
						saveMapModel(position, dtProducts.id, dtProducts.name, "","", "purchasingdocumenttype");
					}
					else if (page==21) {
						Map map=(Map)obj;
						// Reset flag to 0 when the map has no flag, so a value from an earlier
						// selection does not linger.
						if (!StringUtil.isEmpty(map.get("flag"))) {
							flag=StringUtil.parseDouble(map.get("flag").toString());
						}else {
							flag=0;
						}
						saveMapModel(position,StringUtil.getMapValue(map, "id") , StringUtil.getMapValue(map, "name"), "","", "settlementmethod");
					}else if (page==22) {
						Map map=(Map)obj;
						saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "","", "deliverymode");
					}else if (page==23) {
						int indexs=Integer.parseInt(obj.toString());
						saveMapModel(position, indexs+"", intList.get(indexs)+"", "","", "freighttype");
					}else if (page==24) {
						int indexs=Integer.parseInt(obj.toString());
						if (indexs==0) {
							saveMapModel(position, "", intList.get(indexs).toString(), "","", "profitlosstatus");
						}else {
							saveMapModel(position, ""+(indexs-1), intList.get(indexs).toString(), "","", "profitlosstatus");

						}
					}else if(page==25){
						//仓库清单
						DtProducts dtProducts=(DtProducts)obj;
						saveMapModel(position, dtProducts.id, dtProducts.name, "","", "inventoryinventory");
					}else if (page==26) {
						GetPriorityLevel obj2=(GetPriorityLevel)obj;
						saveMapModel(position, obj2.id, obj2.name, "","", "prioritylist");
					}else if (page==26) {
						GetPriorityLevel obj2=(GetPriorityLevel)obj;
						saveMapModel(position, obj2.id, obj2.name, "","", "prioritylist");
					}else if (page==27) {
						CommonKeyValue commonKeyValue=(CommonKeyValue)obj;
						saveMapModel(position, commonKeyValue.id, commonKeyValue.value, "","", "salestatus");
					}else if (page==29) {
						//退货单状态
						CommonKeyValue commonKeyValue=(CommonKeyValue)obj;
						saveMapModel(position, commonKeyValue.id, commonKeyValue.value, "", "", "purchasereturnstatus");
					} else if (page==35) {
						Map map=(Map)obj;
						String str = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
						String name = StringUtil.getMapValue(map, "name");
						saveMapModel(position, str, name, "","", "billingtype");
						getReportsActionGetTaxrateByTaxtype(str, new IGetTaxrateByTaxrate() {
							@Override
							public void taxrate(String taxrate) {
								// The rate is multiplied by 100, so "0.13" is shown as 13.
								String x1 = MyDoubleUtils.multiplyDouble(taxrate, "100");
								// The next row, position+1, gets the rate unless its field 0 is
								// "-1" and its field 1 parses above zero. In that one case the
								// existing value is kept.
								if (!StringUtil.isSame(getMapModel(position+1,0),"-1")||(StringUtil.isSame(getMapModel(position+1,0),"-1")&&MyIntegerUtils.parseDouble(getMapModel(position+1,1))<=0)) {
									saveMapModel(position+1, "", x1, "","", "taxrate");
									mAdapter.notifyDataSetChanged();
								}
							}
						});
					}else if (page==30) {
						int indexs=Integer.parseInt(obj.toString());
						saveMapModel(position, indexs+"", intList.get(indexs)+"", "","", "heZuoState");
					}else if (page==31) {
						GetFreightTypes obj2=(GetFreightTypes)obj;
						saveMapModel(position,obj2.id,obj2.name,"","","keHuState");
					}else if (page==32) {
						GetFreightTypes obj2=(GetFreightTypes)obj;
						saveMapModel(position,obj2.id,obj2.name,"","","gongState");
					}else if (page==37) {
						GetFreightTypes obj2=(GetFreightTypes)obj;
						saveMapModel(position, obj2.id, obj2.name, "","", "freighttype");
					}else if (page==40) {
						int indexs=Integer.parseInt(obj.toString());
						saveMapModel(position, indexs+"", intList.get(indexs)+"", "","", "isQi");
					}else if (page == 41) {
						// Ids here start at 1 while the list starts at 0, so index 0 is stored as
						// id "1" with the label intList.get(0).
						int indexs = Integer.parseInt(obj.toString()) + 1;
						saveMapModel(position, "" + (indexs), intList.get(indexs - 1) + "", "","", "returnType");
					}else if (page == 42) {
						int indexs = Integer.parseInt(obj.toString()) + 1;
						saveMapModel(position, "" + (indexs), intList.get(indexs - 1) + "", "","", "inWhidType");
					}else if (page==43) {
						int indexs=Integer.parseInt(obj.toString());
						// idNameModels must line up index for index with intList, or the stored id
						// and label will belong to different entries.
						saveMapModel(position,idNameModels.get(indexs).id+"",intList.get(indexs)+"","","","routeId");
					}else if (page == 46) {
						int indexs = Integer.parseInt(obj.toString());
						// Only the labels 是 and 否 map to "1" and "0". Any other label stores an
						// empty id.
						saveMapModel(position, StringUtil.isSame(intList.get(indexs) + "", "是") ? "1" : StringUtil.isSame(intList.get(indexs) + "", "否") ? "0" : "", intList.get(indexs) + "", "", "", "businessstartdateid");
					}else if(page==47){
						VipManageActionBean vipManageActionBean=(VipManageActionBean)obj;
						saveMapModel(position, vipManageActionBean.viplevel,vipManageActionBean.viplevelname,"","","VipLevelOption");
					} else if (page == 44) {
						int indexs = Integer.parseInt(obj.toString());
						saveMapModel(position, idNameModels.get(indexs).id + "", intList.get(indexs) + "", "", "", "areaid");
					} else if (page == 67) {
						int indexs = Integer.parseInt(obj.toString());
						// Index 0 maps to "0" and every other index maps to "1". documentsource is
						// kept in step with the stored id.
						if (indexs == 0) {
							saveMapModel(position, "0", "" +intList.get(indexs), "","", "docnoType");
							documentsource="0";
						} else {
							saveMapModel(position, "1", "" + intList.get(indexs), "", "", "docnoType");
							documentsource="1";
						}
					}
					// The list is redrawn after every result, including pages that match no
					// branch.
					notifyDataSetInvalidated();
				}
			}).showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		/**
		 * isStart 0 sets the start date (field 2) and any other value sets the end date (field 3).
		 * The other end of the range is read back, so it is kept. isbilldate 0, 2 and 4 pick
		 * billing, inventory and business-start dates. Every other value falls through to the
		 * audit date.
		 */
		private void showTimeDialog(View view, final int position, final int isStart,final int isbilldate) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//弹出时间选择器
					DataPickerPopWindow dataPickerPopWindow = new DataPickerPopWindow(AllStatisticsSearchActivity.this, 0, 0, 0, 1900, "选择日期");
					dataPickerPopWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
						@Override
						public void SaveData(String date) {
							if (isStart == 0) {
								if (isbilldate == 0) {
									saveMapModel(position, "", "", date, getMapModel(position, 3), "billingdate");
								} else if (isbilldate == 2) {
									saveMapModel(position, "", "", date, getMapModel(position, 3), "inventorydate");
								}else if(isbilldate==4){
									saveMapModel(position, "", "", date, getMapModel(position, 3), "BUSINESSSTARTDATE");
								}
								else {
									saveMapModel(position, "", "", date, getMapModel(position, 3), "auditdate");
								}
								// isStartPag records which end of the range was set last: 1 for
								// the start, 2 for the end.
								isStartPag = 1;
							} else {
								if (isbilldate == 0) {
									saveMapModel(position, "", "", getMapModel(position, 2), date, "billingdate");
								} else if (isbilldate == 2) {
									saveMapModel(position, "", "", getMapModel(position, 2), date, "inventorydate");
								}else if(isbilldate==4){
									saveMapModel(position, "", "", getMapModel(position, 2), date, "BUSINESSSTARTDATE");
								}
								else {
									saveMapModel(position, "", "", getMapModel(position, 2), date, "auditdate");
								}
								isStartPag = 2;
							}
							notifyDataSetInvalidated();
						}
					});
					dataPickerPopWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			        SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

	}

	public interface IGetTaxrateByTaxrate {
		void taxrate(String taxrate);
	}

}
