package com.synetec.handscannerupdate.market.print;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.gprinter.aidl.GpService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillsAndWifiPrintConnUtils {

    Context context;

    private class PrintActionGetBarCodePrintDataSource extends DefaultHttpCallback {
        public PrintActionGetBarCodePrintDataSource(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();

            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);

            List<Produce> datas = rv.getPersons("table", Produce.class);

            List<Map<String, Object>> mapData= rv.getDataTableFieldValue("table");

            // Each Produce is paired by index with the raw field map of the same "table" row, so
            // mapData must hold at least as many rows as datas.
            for(int i = 0;datas!=null && i < datas.size(); i++) {
                datas.get(i).detailMaps=mapData.get(i);
            }

            // An ArrayList is built because putExtra needs a Serializable list; a null result
            // gives an empty list, so the print screen still opens.
            ArrayList<Produce> printList = new ArrayList<>();
            if(datas!=null) {
                printList.addAll(datas);
            }

            Intent printerIntent = new Intent(BillsAndWifiPrintConnUtils.this.context, WifiPrintsActivity.class);
            printerIntent.putExtra("data", printList);
            // The print screen reads the "TYPE_PRINT" extra alongside the "data" list.
            printerIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUtils.this.context.startActivity(printerIntent);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();

            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);
            // Falls back to the generic server error text when the reply has no message.
            if(rv!=null && !StringUtil.isEmpty(rv.Message))
            {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, rv.Message);
            }
            else {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, BillsAndWifiPrintConnUtils.this.context.getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles its response the same way as the bar-code callback: the "table" rows become the
     * product print list.
     */
    private class PrintStyleActionGetStyles extends DefaultHttpCallback {
        public PrintStyleActionGetStyles(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();

            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);

            List<Produce> datas = rv.getPersons("table", Produce.class);

            List<Map<String, Object>> mapData= rv.getDataTableFieldValue("table");

            for(int i = 0;datas!=null && i < datas.size(); i++) {
                datas.get(i).detailMaps=mapData.get(i);
            }

            ArrayList<Produce> printList = new ArrayList<>();
            if(datas!=null) {
                printList.addAll(datas);
            }

            Intent printerIntent = new Intent(BillsAndWifiPrintConnUtils.this.context, WifiPrintsActivity.class);
            printerIntent.putExtra("data", printList);
            printerIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUtils.this.context.startActivity(printerIntent);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();
            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);
            if(rv!=null && !StringUtil.isEmpty(rv.Message))
            {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, rv.Message);
            }
            else {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, BillsAndWifiPrintConnUtils.this.context.getString(R.string.server_error));
            }
        }
    }

    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so no calls go to a service that is no longer bound.
            mGpService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
            // The printer connection is started only once the service binder is available.
            connectBluetoothDevice();

        }
    }
	private GpService mGpService;

}
