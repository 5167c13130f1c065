/*
 * Collects warehouse search filters and returns them to the calling screen as Intent extras. The
 * filters are a name, a warehouse kind chosen from a server-loaded list, and an enabled yes/no
 * choice. Every click goes through onClick. The kind picker fetches the kind map through
 * CommonBase.getStoreKindList, shows it in a SelectPicPopupWindow03, and records the pick in
 * keymodel and type, which the search branch reads later. The reset branch clears the visible
 * fields and type. The result is sent with RESULT_CANCELED plus the extras, not RESULT_OK.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.adapt.CangkuSearchAdapt;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CangkuSearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_cangku_qiyong,tv_warehouse_type;
    private EditText et_cks_name;
    CangkuSearchAdapt cangkuSearchAdapt;
    /**
     * Holds the enabled-status popup; the kind popup further down uses a local variable of the
     * same name instead.
     */
    SelectPicPopupWindow03 stockEarlyWarnType;
    /**
     * The last kind picked in the popup; while it is null, the search sends an empty "type" extra.
     */
    private KeyModel keymodel;
    /**
     * Key of the chosen kind as a string, sent as "tv_warehouse_type"; it is "" before any pick
     * and after a reset.
     */
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_u_cangku_search);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView)findViewById(butterknife.R.id.title)).setText("查询仓库");
        findViewById(R.id.img_search).setVisibility(View.INVISIBLE);
        tv_warehouse_type = (TextView) findViewById(R.id.tv_warehouse_type);
        tv_warehouse_type.setOnClickListener(this);
        findViewById(R.id.tv_cks_search).setOnClickListener(this);
        tv_cangku_qiyong = (TextView) findViewById(R.id.tv_cangku_qiyong);
        tv_cangku_qiyong.setOnClickListener(this);
        et_cks_name = (EditText) findViewById(R.id.et_cks_name);
        findViewById(R.id.tv_chongzhi).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_cancel).setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(et_cks_name.getWindowToken(), 0);
    }
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		// Builds the result from four extras: "type" from keymodel.key, "name" from the text
		// field, "et_cangku_qiyong" from the yes/no label, and "tv_warehouse_type" from type.
		case R.id.tv_cks_search:{
			Intent intent = new Intent();
			if (keymodel!=null) {
				intent.putExtra("type",""+keymodel.key.toString());
			}else{
				intent.putExtra("type","");
			}
			if (et_cks_name.getText().toString().equals("")) {
				
			}
			intent.putExtra("name", et_cks_name.getText().toString());
			
			//是否启用
			String str = "";
			// Maps the displayed label to a flag: 是 gives "1" and 否 gives "0"; any other text,
			// such as the blank left by a reset, keeps "".
			if (StringUtil.isSame(tv_cangku_qiyong.getText().toString(),"是")) {
				str = "1";
			}else if(tv_cangku_qiyong.getText().toString().equals("否")){
				str = "0";
			}
			intent.putExtra("et_cangku_qiyong", str);
			 intent.putExtra("tv_warehouse_type", type);
			// The search returns RESULT_CANCELED; the filters travel only in the extras.
			setResult(RESULT_CANCELED, intent);
			finish();
		}
			break;
		case com.mj_library.R.id.tv_cancel:
			finish();
			break;
		// Reset clears the name, kind and status texts, puts the hints back and empties type, so
		// the next search sends "" for "tv_warehouse_type".
		case R.id.tv_chongzhi:
			et_cks_name.setText("");
			tv_warehouse_type.setText("");
			tv_cangku_qiyong.setText("");
			//提示
			tv_warehouse_type.setHint("请选择仓库类型");
			tv_cangku_qiyong.setHint("选择是否启用");
			type = "";
			break;
		case R.id.tv_warehouse_type:
			// Hides the keyboard before the kind list loads and the bottom popup appears.
			CommonUtil.hiddenInput(this, v);
			
			// The kind list arrives asynchronously as a Map of key to display name. Each entry
			// becomes a KeyModel in the map's iteration order. A null map shows no popup, and
			// failue does nothing, so a failed fetch leaves the field unchanged.
			CommonBase.getStoreKindList(mUser, this, new BaseResult() {
				
				@Override
				public void sucess(Object object) {
					List<Object> listBrand = new ArrayList<Object>();
					@SuppressWarnings("unchecked")
					Map<String, String> m = (Map<String, String>) object;
					if (m!=null) {
						for (Map.Entry<String,String> entry : m.entrySet()) {
							Object key = entry.getKey();  
							Object value = entry.getValue();  
							KeyModel kv=new KeyModel(key,value);
							listBrand.add(kv);
						}
						SelectPicPopupWindow03 stockEarlyWarnType = new SelectPicPopupWindow03(CangkuSearchActivity.this, 16, listBrand, new SelectPicPopupWindow03.ClickInemListener() {

							@Override
							public void result(Object t) {
								keymodel = (KeyModel) t;
								tv_warehouse_type.setText(""+keymodel.value);
								type = ""+(String) keymodel.key;
							}
						});
						stockEarlyWarnType.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
				
				@Override
				public void failue() {
				}
			});
			
			break;
		case R.id.tv_cangku_qiyong:
			// The status picker passes 15 and no list; the picked text is shown as-is and is
			// turned into "1"/"0" only when searching.
			stockEarlyWarnType = new SelectPicPopupWindow03(CangkuSearchActivity.this, 15, null, new SelectPicPopupWindow03.ClickInemListener() {

				@Override
				public void result(Object t) {
					tv_cangku_qiyong.setText(t.toString());
				}
			});
			stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_cangku_qiyong), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
        // Runs after the switch, so every click, back and cancel included, is reported to the
        // Sensors Data helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
