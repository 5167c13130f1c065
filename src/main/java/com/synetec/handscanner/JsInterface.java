/*
 * Bridges calls from a web page's JavaScript into native screens. Each method exposed to
 * JavaScript takes a JSON string, turns it into a bean or map, and starts an activity from the
 * held context. `payment` opens the payment screen for a result with request code 1.
 * `platformEvents` dispatches on the "type" key. For "scan" it asks for camera permission and then
 * opens the capture screen for result 99. For "order" it loads the order by "id" and opens its
 * detail screen when the load succeeds.
 */
package com.synetec.handscanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.mymodel.PaymentBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.market.PaymentActivity;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkInfoCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkInfoModel;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.mymodle.XiaoShouModle;

import java.io.Serializable;
import java.util.Map;

public class JsInterface {
	/**
	 * Used to build intents and cast to an Activity or BaseActivity, so it must be an activity of
	 * the matching type.
	 */
	private Context context;
	public JsInterface(Context context) {
		this.context = context;
	}
	@android.webkit.JavascriptInterface
	public void payment(String json) {
		Intent intent = new Intent(context, PaymentActivity.class);
		// The JSON is parsed into a PaymentBean and passed to the payment screen under "DATA_KEY".
		intent.putExtra("DATA_KEY", (Serializable) GsonUtil.getPerson(json, PaymentBean.class));
		((Activity) context).startActivityForResult(intent, 1);
	}
	@android.webkit.JavascriptInterface
	public void platformEvents(String json) {
        // A one-element array lets the anonymous callbacks assign the intent, because captured
        // locals must be effectively final.
        final Intent[] intent = {null};
		// The top-level JSON is expected to be an object, which fastjson returns as a map.
		Map<String, Object> map = (Map<String, Object>)JSONObject.parse(json);
		if(map != null)
		{
            // Absent keys become an empty string before parseEmpty, so a missing "type" falls
            // through to the default case.
            String type = StringUtil.parseEmpty(map.get("type") != null ? map.get("type").toString():"");
            final String id = StringUtil.parseEmpty(map.get("id") != null ? map.get("id").toString():"");
			switch (type) {
                case "scan": // 扫码
                    // Counts permission callbacks so only the first grant opens the scanner, and
                    // later calls are ignored.
                    final int suceesTP[]={0};
                    PermissionManger.checkPermission((Activity) context, "", new String[]{ Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            suceesTP[0]=suceesTP[0]+1;
                            if (suceesTP[0] ==1) {
                                intent[0] = new Intent(context, MipcaActivityCapture.class);
                                intent[0].putExtra("morevalue", 1);
                                ((BaseActivity)context).startActivityForResult(intent[0], 99);
                            }
                        }
                    });
				break;
                case "order":

                    // The lookup reports back through a callback, and the detail screen opens only
                    // on success.
                    new MarkInfoModel(context).getXiaoInfo(id, new MarkInfoCallback.IGetMarkInfoCallback() {
                        @Override
                        public void getMarkInfoSucess(XiaoShouModle model) {
                            intent[0] = new Intent(context, MarkInfoActivity.class);
                            intent[0].putExtra("pag", "1");
                            intent[0].putExtra("docState", model.getState());
                            intent[0].putExtra("danId", id);
                            intent[0].putExtra("danHao", model.getDocno());
                            intent[0].putExtra("saleBean", new SaleBean(model));
                            ((Activity)context).startActivity(intent[0]);
                        }
                    });
                    break;
                default:

				break;
			}
		}else{
            // Runs when the JSON parses to null.
            ToastUtil.showToast("解析到的对象为空！");
        }
	}
}
