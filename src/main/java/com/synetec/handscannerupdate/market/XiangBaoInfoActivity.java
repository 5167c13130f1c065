/*
 * Shows a checklist of packages, each with its code and quantity, and ticks rows as matching codes
 * arrive. The rows come from one of two sources chosen by the id extra. When id differs from the
 * empty string they are fetched from the server into dataTableDanXiang; otherwise they are the
 * xiangBaoInfos list passed in the intent. users holds one check flag per row, index-aligned with
 * whichever source is active, and MyAdapter reads both to draw each row. A code from the search
 * box, the scanner broadcast or the camera capture screen ticks the first row whose packagecode
 * equals it, and tapping a row's checkbox toggles it.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*箱包信息界面*/
public class XiangBaoInfoActivity extends BaseActivity  implements View.OnClickListener{

    TextView title;
    RelativeLayout rl_back, rl_scan;
    EditText editext;
    ListView listView;
    MyAdapter mAdapter;
    /**
     * Check flags parallel to the active row source: entry i belongs to row i, so this list must
     * be rebuilt to the same length whenever the rows are replaced. It starts all false in both
     * branches of initView and in GetDanInfo.
     */
    List<User> users = new ArrayList<>();
    /**
     * Package rows handed in by the caller under the "xiangBaoInfos" extra, read through the
     * "packagecode" and "qty" keys and used only when id equals the empty string.
     */
    List<Map<String, Object>> xiangBaoInfos = new ArrayList<>();
    /**
     * Selects the row source throughout this class: any value other than the empty string means
     * server rows, and the empty string means intent rows.
     */
    String id = "";
    /**
     * Server rows from the "dtPackage" table, read through "packagecode" and "qtys"; empty until
     * GetDanInfo succeeds.
     */
    List<Map<String, Object>> dataTableDanXiang = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initView, because initView branches on id and sizes users
        // from xiangBaoInfos.
        id = getIntent().getStringExtra("id");
        xiangBaoInfos = (List<Map<String, Object>>) getIntent().getSerializableExtra("xiangBaoInfos");
        setContentView(R.layout.activity_u_xiangbaoinfo);
        initView();
    }

    public void initView() {
        title = findViewById(R.id.title);
        rl_back = findViewById(R.id.rl_back);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        rl_scan = findViewById(R.id.rl_scan);
        editext = findViewById(R.id.editext);
        listView = findViewById(R.id.listView);
        rl_back.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        title.setText("箱包列表");
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);


        // With server rows, users stays empty until GetDanInfo fills it. With intent rows it gets
        // one unchecked flag per entry right away, so three entries give three false flags.
        if (!"".equals(id)) {
            getDanInfo();
        } else {
            users.clear();
            for (int i = 0; i < xiangBaoInfos.size(); i++) {
                User user = new User(false);
                this.users.add(user);
            }
        }


        // Entered codes are matched the same way as scanner and camera codes. The text is compared
        // with each row's raw packagecode value through String.equals, so only a String value with
        // identical text matches, and the loop stops at the first hit.
        editSearchKey(XiangBaoInfoActivity.this, editext, new BaseResult() {
            @Override
            public void sucess(Object strBarcode) {
                Log.e("手机助手打印--", "bbbbbbbbbbbbb");
                // For example, with rows P001, P002 and P003, a code of P002 sets
                // users.get(1).isCheck and redraws the list; a code that matches no row changes
                // nothing.
                if (!"".equals(id)) {
                    for (int i = 0; i < users.size(); i++) {
                        if (strBarcode.toString().equals(dataTableDanXiang.get(i).get("packagecode"))) {
                            users.get(i).isCheck = true;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < users.size(); i++) {
                        if (strBarcode.toString().equals(xiangBaoInfos.get(i).get("packagecode"))) {
                            users.get(i).isCheck = true;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner broadcast is registered on every resume and removed in onPause, so hardware
        // scans reach this screen only while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                if (!"".equals(id)) {
                    for (int i = 0; i < users.size(); i++) {
                        if (barcode.equals(dataTableDanXiang.get(i).get("packagecode"))) {
                            users.get(i).isCheck = true;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < users.size(); i++) {
                        if (barcode.equals(xiangBaoInfos.get(i).get("packagecode"))) {
                            users.get(i).isCheck = true;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_scan:
                // A one-element array lets the anonymous listener count its calls. The capture
                // screen starts only on the first onHasPermission call, so repeated grants cannot
                // open it twice.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String premissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(XiangBaoInfoActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);
                            // Request code 99 is the value onActivityResult checks to pick up the
                            // captured code.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows the loading dialog and asks the server for the package rows of the document whose id
     * is sent as "mid", along with the current user's rentid, chainid, userid and token. The reply
     * arrives in GetDanInfo.
     */
    public void getDanInfo() {
        showLoadDialog();
        Paramats m = new Paramats("SalDeliveryAction.GetSalDeliveryPackageInfo", mUser.rentid);
        m.setParameter("rentid", mUser.rentid);
        m.setParameter("chainid", mUser.chainid);
        m.setParameter("userid", mUser.userid);
        m.setParameter("usertoken", mUser.userToken);
        m.setParameter("mid", id);
        new ApiCaller2(new GetDanInfo(this)).entrace(Constant.getErpUrl(this), m, this, false);
    }

    private class GetDanInfo extends DefaultHttpCallback {
        public GetDanInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // A response without a dtPackage table leaves the current rows and flags untouched.
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<Map<String, Object>> dtPackage = returnValue.getDataTableFieldValue("dtPackage");
            if (dtPackage != null) {
                dataTableDanXiang = dtPackage;
                mAdapter.notifyDataSetChanged();
                users.clear();
                // Flags are rebuilt as one per server row so that users and dataTableDanXiang stay
                // index-aligned.
                for (int i = 0; i < dataTableDanXiang.size(); i++) {
                    User user = new User(false);
                    users.add(user);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server's Message when the failure body parses, otherwise the generic
            // server_error string, and then closes the loading dialog.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(XiangBaoInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(XiangBaoInfoActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows the same id test as the rest of the class, so users must hold
            // at least this many entries before getView runs.
            if (!"".equals(id)) {
                return dataTableDanXiang.size();
            } else {
                return xiangBaoInfos.size();
            }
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
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(XiangBaoInfoActivity.this).inflate(R.layout.item_xiangbaoinfo, null);
                holder.box = convertView.findViewById(R.id.box);
                holder.danInfo = convertView.findViewById(R.id.danInfo);
                holder.danNums = convertView.findViewById(R.id.danNums);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is set on every bind because a recycled row keeps its old listener,
            // which would toggle the wrong position. A click listener is used rather than a
            // checked-change listener, so the setChecked call below, which only restores the
            // stored flag, toggles nothing.
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (users.get(position).isCheck) {
                        users.get(position).isCheck = false;
                    } else {
                        users.get(position).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (!"".equals(id)) {
                // The quantity is passed through MyStringUtil.SubZero and then suffixed with 件.
                // Server rows use the "qtys" key, while intent rows use "qty".
                holder.danInfo.setText(dataTableDanXiang.get(position).get("packagecode").toString());
                holder.danNums.setText(MyStringUtil.SubZero(dataTableDanXiang.get(position).get("qtys").toString()) + "件");
            } else {
                holder.danInfo.setText(xiangBaoInfos.get(position).get("packagecode").toString());
                holder.danNums.setText(MyStringUtil.SubZero(xiangBaoInfos.get(position).get("qty").toString()) + "件");
            }
            holder.box.setChecked(users.get(position).isCheck);
            return convertView;
        }

    }


    class ViewHolder {
        CheckBox box;
        TextView danInfo;
        TextView danNums;
    }

    class User {
        boolean isCheck;

        public User(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * Only a successful return from the capture screen (request 99) is handled. The code under
     * "productId" is written into the search box and matched against the rows by the same
     * first-match rule as scans; a null code shows a toast instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            if (stringExtra != null) {
                editext.setText(stringExtra);
                if (!"".equals(id)) {
                    for (int i = 0; i < users.size(); i++) {
                        if (editext.getText().toString().equals(dataTableDanXiang.get(i).get("packagecode"))) {
                            users.get(i).isCheck = true;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < users.size(); i++) {
                        if (editext.getText().toString().equals(xiangBaoInfos.get(i).get("packagecode"))) {
                            users.get(i).isCheck = true;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else {
                ToastUtil.showToast(XiangBaoInfoActivity.this, "未扫到任何信息！");
            }
        }
    }
}
