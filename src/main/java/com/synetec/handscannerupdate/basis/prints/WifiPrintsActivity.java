/*
 * Shows a checklist of Produce records passed in the launching Intent and hands the checked ones
 * to the shared BillsAndWifiPrintConnUpdateUtils singleton for printing. onCreate can narrow the
 * list, setting each record's printNumber from "urgPrints" or "aogPrints" lists held in AppContext
 * by matching prodid and whid, then marks every record selected. The adapter reports selection
 * changes through selectedAll, which keeps the select-all box and counter in step. The singleton
 * is bound to this activity in onCreate, resumed in onResume, has its dialog handling released in
 * onDestroy, and gets printer and style choices from onActivityResult.
 */
package com.synetec.handscannerupdate.basis.prints;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class WifiPrintsActivity extends BaseActivity implements View.OnClickListener, PrintsPartsSelcectAdapter.SelectedCallback {
  public static final int PRINT_SETTING = 6;
  public static final int PRINT_STYLE = 7;

  public static final String DATA_KEY = "data";
  public static final String PRINT_DATA_KEY = "PRINT_DATA_KEY";
  public static final String ISPRODIN = "ISPRODIN";
  public static final String TYPE_PRINT ="TYPE_PRINT";


  private TextView tvDataOrigin;
  private ListView lvParts;
  private CheckBox ckAll;
  private TextView tvSelectNumber;

  private PrintsPartsSelcectAdapter mAdapter;
  /**
   * The adapter is built on this same list, so the in-place filtering in onCreate must finish
   * before the adapter is created.
   */
  private ArrayList<Produce> mData;


  /**
   * Reread from the adapter on every print action, just before it is passed to setPrintProd.
   */
  ArrayList<Produce> selectedData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wifi_prints);
    // Cast from a Serializable extra; the loops below dereference it, so the launcher has to
    // supply DATA_KEY.
    mData = (ArrayList<Produce>) getIntent().getSerializableExtra(DATA_KEY);
    // For each matching pair, printNumber comes from the urgent record's qty, and a record matched
    // by several entries is added once per match. mData is replaced by the matches only when at
    // least one is found; with none, the full list is kept.
    if (AppContext.getInstance().get("urgPrints") !=null){
      List<UrgentDisposeInfoModle> urgPrints = (List<UrgentDisposeInfoModle>) AppContext.getInstance().get("urgPrints");
      for (int i = 0;i < mData.size();i++){
        for (int j = 0;j<urgPrints.size();j++){
          if (StringUtil.isSame(mData.get(i).prodid,urgPrints.get(j).prodid) && StringUtil.isSame(mData.get(i).whid,urgPrints.get(j).whid)){
            mData.get(i).printNumber = MyIntegerUtils.parseInt(urgPrints.get(j).qty);
            produceTemps.add(mData.get(i));
          }
        }
      }
      if (produceTemps.size() != 0){
        mData.clear();
        mData.addAll(produceTemps);
      }
    }

    // Same matching as above, using confirmqty. produceTemps is the list filled by the urgent
    // pass, so when both keys are set its earlier matches stay in it and end up in mData too.
    if (AppContext.getInstance().get("aogPrints") !=null){
      List<MakeDocnoInfoBean> aogPrints = (List<MakeDocnoInfoBean>) AppContext.getInstance().get("aogPrints");
      for (int i = 0;i < mData.size();i++){
        for (int j = 0;j<aogPrints.size();j++){
          if (StringUtil.isSame(mData.get(i).prodid,aogPrints.get(j).prodid) && StringUtil.isSame(mData.get(i).whid,aogPrints.get(j).whid)){
            mData.get(i).printNumber = MyIntegerUtils.parseInt(aogPrints.get(j).confirmqty);
            produceTemps.add(mData.get(i));
          }
        }
      }
      if (produceTemps.size() != 0){
        mData.clear();
        mData.addAll(produceTemps);
      }

      // Only in the aogPrints branch does each record's 任务员 get the "barcodeUserName" value, or an
      // empty string when that key is absent.
      for (int i  = 0;i<mData.size();i++){
        if (AppContext.getInstance().get("barcodeUserName") !=null){
          mData.get(i).任务员 = AppContext.getInstance().get("barcodeUserName").toString();
        }else {
          mData.get(i).任务员="";
        }

      }
    }

    // Every record starts selected, so printing without touching the list covers all of it.
    for (int i = 0; i < mData.size(); i++) {
      mData.get(i).isSelected = true;
    }
    ListUtils.removeSameWhidOrProdid(mData);
    //传入打印
    BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
    // Views are looked up before the adapter is attached, so lvParts is non-null at setAdapter.
    initView();
    mAdapter = new PrintsPartsSelcectAdapter(this,mData);
    // ISPRODIN falls back to false when missing, while TYPE_PRINT can arrive as null.
    mAdapter.setParamt(getIntent().getBooleanExtra(ISPRODIN,false));
    mAdapter.getTopPramt(getIntent().getStringExtra(TYPE_PRINT));

    lvParts.setAdapter(mAdapter);
    mAdapter.setSelectedCallback(this);
  }

  private void initView() {
    tvDataOrigin = (TextView) findViewById(R.id.tv_data_origin);
    TextView tvTitle = findViewById(com.mj_library.R.id.tv_title);
    tvTitle.setText("配件条码打印");
    lvParts = (ListView) findViewById(R.id.lv_parts);
    ckAll = (CheckBox) findViewById(R.id.ck_all);
    tvSelectNumber = (TextView) findViewById(R.id.tv_select_number);
    findViewById(R.id.tv_print).setOnClickListener(this);
    findViewById(com.mj_library.R.id.img_more).setOnClickListener(this);
    findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
    findViewById(R.id.ck_all).setOnClickListener(this);
    findViewById(R.id.iv_more).setOnClickListener(this);
  }
  @Override
  protected void onResume() {
    super.onResume();
    BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case com.mj_library.R.id.rl_back:
        finish();
        break;
      case R.id.ck_all:
        // The checkbox has already toggled when onClick runs, so its new state is pushed to every
        // row.
        mAdapter.setSelect(ckAll.isChecked());
        break;
      case R.id.iv_more:
        // Selected rows are read only when the popup reports a choice, not when it opens; the int
        // it passes is not used here.
        BillsAndWifiPrintConnUpdateUtils.getInstence().showPop(view, 1, new BillsAndWifiPrintConnUpdateUtils.IPopSucess() {
          @Override
          public void select(int pram) {
            selectedData = mAdapter.getSelectData();
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintProd(selectedData,true);
          }
        });
        break;
      case com.mj_library.R.id.img_more:
        // img_more prints at once with flag true, while tv_print passes false; what the flag
        // changes is decided inside setPrintProd.
        selectedData = mAdapter.getSelectData();
        //打印
        BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintProd(selectedData,true);
        break;
      case R.id.tv_print:
        //选中的data
         selectedData = mAdapter.getSelectData();
        //打印
        BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintProd(selectedData,false);
        break;
    }
    // Runs for every click, including the back button after finish.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public void selectedAll(boolean isAll, int number) {
    ckAll.setChecked(isAll);
    // The count is formatted into the string resource and the result parsed as HTML.
    tvSelectNumber.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_wifi_prints_select_number), String.valueOf(number))));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * Initialized at construction, before onCreate runs, so the matching loops can add to it.
   */
  List<Produce> produceTemps = new ArrayList<>();
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 888 returns a mac with its id and remark; the printer is set only when the mac is
    // non-empty.
    if (requestCode == 888 && resultCode == RESULT_OK){
      if (data !=null) {
        String macString = data.getStringExtra("mac");
        String mac_xid = data.getStringExtra("mac_xid");
        String remark = data.getStringExtra("remark");
        if (!StringUtil.isEmpty(macString)){
          BillsAndWifiPrintConnUpdateUtils.getInstence().setPCMac(macString,mac_xid,remark);
        }
      }

    }else if (requestCode == 891 && resultCode == RESULT_OK){
      // Request 891 returns a style id and name, passed on without an emptiness check.
      if (data !=null) {
        String mac_xid = data.getStringExtra("rdlcid");
        String remark = data.getStringExtra("rdlcName");
        BillsAndWifiPrintConnUpdateUtils.getInstence().setPCStyleProd(mac_xid,remark);
      }
    }
  }
}
