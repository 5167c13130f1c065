package com.synetec.handscannerupdate.first;

import android.view.View;
import android.widget.BaseAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.mymodle.CommonKeyValue;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener {
	public static AllStatisticsSearchActivity activity;
	String pag = "";
	Map<Integer, SaveSearchModel> map = new HashMap<>();

	class MyAdapter extends BaseAdapter {
		List<IdNameModel> idNameModels;

		// Collects the options for the given search field type and shows them in the bottom dialog
		private void getbottomData(final int position, final int page) {
			// The list is final so the asynchronous callbacks below can fill it. Each call builds
			// a fresh list, so options from an earlier opening never carry over.
			final List<Object> list = new ArrayList<>();
			// For every branch that loads from the server, the loading dialog is closed on
			// completion. The bottom dialog opens only when data arrived, and a failure just
			// closes the loader.
			if (page == 19) {
				showLoadDialog();
				CommonWarehouse.getPurchaseStateList(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						List<Object> stateList = (List<Object>) result;
						list.addAll(stateList);
						showBottomDialog(position, page, list);
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			} else if (page == 20) {
				// The leading empty string makes index 0 a blank choice, so the three invoice
				// kinds sit at indices 1 to 3.
				list.add("");
				list.add("增值税发票");
				list.add("普通发票");
				list.add("收据和不开票");
				showBottomDialog(position, 20, list);
			} else if (page == 39) {
				Map<String, Object> map1 = new HashMap<>();
				map1.put("name", "增值税发票");
				map1.put("id", "*");
				list.add(map1);

				Map<String, Object> map2 = new HashMap<>();
				map2.put("name", "普通发票");
				map2.put("id", "+");
				list.add(map2);

				Map<String, Object> map3 = new HashMap<>();
				map3.put("name", "收据和不开票");
				map3.put("id", "-");
				list.add(map3);
				showBottomDialog(position, 35, list);
			} else if (page == 21) {
				showLoadDialog();
				getPayTypeList(new GetPayTypeListRequestResult() {
					@Override
					public void sucess() {
						dismissLoadDialog();
						if (mTypes != null && mTypes.size() > 0) {
							list.addAll(mTypes);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				}, 2);
			} else if (page == 22) {
				showLoadDialog();
				// The type is 1 only when pag is "9_3" or "10_2"; every other screen asks with 0.
				int type = 0;
				if (StringUtil.isSame(pag, "9_3") || StringUtil.isSame(pag, "10_2")) {
					type = 1;
				}
				getDeliverTypeList(type,9, new GetDeliverTypeListRequestResult() {
					@Override
					public void sucess() {
						dismissLoadDialog();
						if (mFreightType != null && mFreightType.size() > 0) {
							list.addAll(mFreightType);
							showBottomDialog(position, page, list);
						}
					}
				});
			} else if (page == 23) {
				String[] stateNames = getResources().getStringArray(R.array.ischeckvendor_type);
				for (String stateName : stateNames) {
					list.add(stateName);
				}
				showBottomDialog(position, page, list);
			} else if (page == 24) {
				list.add("全部");
				list.add("盘亏");
				list.add("盘盈");
				showBottomDialog(position, 24, list);
			} else if (page == 25) {
				showLoadDialog();
				CommonWarehouse.getAvailableStrores(1, AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result !=null){
							List<Object> bmStateList = (List<Object>) result;
							list.addAll(bmStateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			} else if (page == 26) {
				showLoadDialog();
				CommonWarehouse.getPriorityLevel(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			} else if (page == 27) {
				// An empty key/value pair comes first as the blank choice, so "0", "1" and "2"
				// follow at indices 1 to 3.
				list.add(new CommonKeyValue("", ""));
				list.add(new CommonKeyValue("0", "新增"));
				list.add(new CommonKeyValue("1", "审核"));
				list.add(new CommonKeyValue("2", "急件取消"));
				showBottomDialog(position, page, list);
			}else if (page == 28) {
				// These are the same three name/id maps as page 39 in a different order, with the
				// receipt first. They are also opened as dialog type 35.
				Map<String, Object> maps = new HashMap<>();
				maps.put("name", "收据");
				maps.put("id", "-");
				list.add(maps);

				Map<String, Object> map2 = new HashMap<>();
				map2.put("name", "增值税发票");
				map2.put("id", "*");
				list.add(map2);

				Map<String, Object> map3 = new HashMap<>();
				map3.put("name", "普通发票");
				map3.put("id", "+");
				list.add(map3);
				showBottomDialog(position, 35, list);
			}else if (page == 29) {
				list.add(new CommonKeyValue("0", "新增"));
				list.add(new CommonKeyValue("1", "审核"));
				showBottomDialog(position, page, list);
			}else if (page == 30) {
				// The choices depend on the calling screen. "8_2" gets two options, "8_1" three,
				// and any other pag all four.
				if ("8_2".equals(pag)){
					list.add("联盟");
					list.add("无");
				} else if ("8_1".equals(pag)){
					list.add("联盟");
					list.add("电商");
					list.add("无");
				}else {
					list.add("连锁");
					list.add("联盟");
					list.add("电商");
					list.add("无");
				}
				showBottomDialog(position, page, list);
			}else if (page == 31) {
				showLoadDialog();
				CommonWarehouse.getKeState(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
			else if (page == 32) {
				showLoadDialog();
				CommonWarehouse.getGongState(AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
			else if (page == 37) {
				showLoadDialog();
				CommonWarehouse.getFreightTypes(3, AllStatisticsSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
			else if (page == 40) {
				list.add("是");
				list.add("否");
				showBottomDialog(position, page, list);
			}else if (page == 41) {
				list.add("按销售退货");
				list.add("按库存退货");
				showBottomDialog(position, page, list);
			}else if (page == 42) {
				list.add("一般入库");
				list.add("自订入库");
				showBottomDialog(position, page, list);
			}else if (page == 67) {
				list.add("正常退货");
				list.add("调拨退货");
				showBottomDialog(position, 67, list);
			}else if (page == 43) {
				// The fetched models are stored in the adapter field in the same order as the
				// names passed to the dialog, so dialog index i matches idNameModels.get(i). No
				// loading dialog is shown, and an empty or null result opens nothing.
				getAddCustomerCircuit(new BaseResult() {
					@Override
					public void sucess(Object result) {
						idNameModels = (List<IdNameModel>) result;
						List<Object> distributionList = new ArrayList<>();
						if (idNameModels==null || idNameModels.size()==0){
							return;
						}
						for (int i = 0; i < idNameModels.size(); i++) {
							distributionList.add(idNameModels.get(i).name);
						}
						showBottomDialog(position, 43, distributionList);
					}

					@Override
					public void failue() {

					}
				});
			}
			else if (page == 44) {
				// This works the same way as page 43 with customer base info. A later fetch here
				// replaces idNameModels from the other branch.
				getCustomerBaseInfo(new BaseResult() {
					@Override
					public void sucess(Object result) {
						idNameModels = (List<IdNameModel>) result;
						List<Object> distributionList = new ArrayList<>();
						if (idNameModels==null || idNameModels.size()==0){
							return;
						}
						for (int i = 0; i < idNameModels.size(); i++) {
							distributionList.add(idNameModels.get(i).name);
						}
						showBottomDialog(position, 44, distributionList);
					}

					@Override
					public void failue() {

					}
				});
			}
			else if (page == 46) {
				// The blank first entry puts "是" at index 1 and "否" at index 2, unlike page 40,
				// which has no blank.
				list.add("");
				list.add("是");
				list.add("否");
				showBottomDialog(position, 46, list);
			}else if (page == 47) {
				showLoadDialog();
				CommonWarehouse.getVipManageActionGetVipLevelOption(AllStatisticsSearchActivity.this, new BaseResult() {
					@Override
					public void sucess(Object result) {
						dismissLoadDialog();
						if (result != null){
							List<Object> stateList = (List<Object>) result;
							list.addAll(stateList);
							showBottomDialog(position, page, list);
						}
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
			}
		}
	}
}
