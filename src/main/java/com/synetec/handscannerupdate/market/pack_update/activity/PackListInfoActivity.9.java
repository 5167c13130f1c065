package com.synetec.handscannerupdate.market.pack_update.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.synetec.handscannerupdate.mymodle.PackCooperationModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 件数信息
 */

public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {

    EditText et_code;


    TextView tv_pcPrintName;//打印机名称
    TextView tv_printGuiGe_pc;//pc打印


    PackListInfoAdapter packListInfoAdapter;


    PackListModle packListModle;

    List<PackCooperationModle> listPackCooperations = new ArrayList<>();
    List<Object> listUsers = new ArrayList<>();
    SharedPreferencesHelper sp;
    Dialog dialogHandle;

    /**
     * 已打包否
     */
    public void setYetPackClick() {
        setOnClick(2);

        // A finished pack (state "3") shows the completed-detail view even for its own receiver;
        // the receiver check only applies when the pack is not yet finished.
        if (StringUtil.isSame(packListModle.state, "3")) {
            packListInfoAdapter.getTopParamt(5);
            getPackageActionGetDonePackBillDetails("0", 1);
        } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
            packListInfoAdapter.getTopParamt(3);
            getPackageActionGetDonePackBillDetails("0", 1);
        } else {
            packListInfoAdapter.getTopParamt(2);
            getPackageActionGetIndoPackBillDetails();
        }

    }

    /**
     * 条码是否是品号
     *
     * @param originalCode
     * @return
     */
    public boolean drowIsSame(String originalCode, PackListInfoModle packListInfoModle) {
        // When the "isScanDrawingNumbers" setting is unset, or is neither "1" nor "2", a scanned
        // code never counts as a drawing number.
        if (AppContext.getInstance().get("isScanDrawingNumbers") != null) {
            //图号是否等于品号
            if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1")) {
                if (StringUtil.isSame(packListInfoModle.drowingno, originalCode)) {
                    return true;
                }
            } else if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2")) {
                // In mode "2", drawingnumbers holds several numbers separated by commas. Each one
                // is compared exactly as stored, so spaces around a comma stop a match.
                String[] ss = packListInfoModle.drawingnumbers.split(",");
                for (int i = 0; ss != null && i < ss.length; i++) {
                    if (StringUtil.isSame(ss[i], originalCode)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * 条码是否是批次
     *
     * @param originalCode
     * @return
     */
    public boolean drowIsBatchCode(String originalCode, PackListInfoModle packListInfoModle) {
        // A linear scan over the item's batch list that returns on the first exact match. An empty
        // list gives false.
        for (int i = 0; i < packListInfoModle.listBatchCodes.size(); i++) {
            if (StringUtil.isSame(packListInfoModle.listBatchCodes.get(i).batchcode, originalCode)) {
                return true;
            }

        }
        return false;
    }

    MediaPlayer mediaPlayer;

    @Override
    protected void onDestroy() {

        // The player is set to null after release so that setVoice creates a fresh one instead of
        // reusing a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // This picks the speech engine by the same SDK check as setBaiDuInstence and setVoice, so
        // the engine that was initialised is the one released.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //语音释放
            SpeechUtils.getInstance().onDestroy();
        } else {
            //语音合成
            BaiduSpeakUtils.getInstence().onDestroy();
        }

        //蓝牙释放
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        // The print helper is a shared singleton, so it is pointed at this activity first and its
        // dialog is torn down here.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();


        // super.onDestroy runs last, after the player, speech and print resources are released.
        super.onDestroy();
    }

    /**
     * 初始化语音
     */
    public void setBaiDuInstence() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //科大讯飞（5.0以上）
            SpeechUtils.getInstance().initTTs(this);
            //百度合成（5.0以下）
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    public void setVoice(String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Only these two rentid values play the bundled sound clips for the four fixed
            // phrases. Every other tenant hears all text through the speech engine.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079") ||
                    StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {

                // The case labels must match the spoken text exactly. Any other string, such as a
                // count, goes to text-to-speech.
                switch (string) {
                    case "加一":
                    case "加1":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.jiayi);
                        } else {
                            // The previous clip is released before a new one is created, so at
                            // most one MediaPlayer is held at a time.
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "完成":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.wancheng);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "超量":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.beep);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.beep);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "错误":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    default:
                        //科大讯飞（5.0以上）
                        SpeechUtils.getInstance().speakText(string);
                        break;
                }
            } else {
                //科大讯飞（5.0以上）
                SpeechUtils.getInstance().speakText(string);
            }
        } else {
            //百度合成（5.0以下）
            BaiduSpeakUtils.getInstence().speak(string);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");

            String originalCode = data.getStringExtra("originalCode");
            String pkNums = data.getStringExtra("pkNums");

            // The scan result is passed on even when productId is null; the toast below only
            // reports that nothing was read.
            setScanDatas(productId, pkNums, originalCode, null, 1, true);
            if (productId != null) {
                et_code.setText(productId);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }


        } else if (requestCode == 100) {//蓝牙连接成功
            // Request 100 returns after a Bluetooth connection. The print helper resumes before
            // the print settings are reloaded.
            BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
            setPrintSetDatas();

        } else if (requestCode == 111) {//打印设置
            setPrintSetDatas();
        } else if (requestCode == 119) {//重构蓝牙连接
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);

        } else if (requestCode == 888 && resultCode == RESULT_OK && data != null) {//pc
            String mac = data.getStringExtra("mac");
            String mac_xid = data.getStringExtra("mac_xid");
            String remark = data.getStringExtra("remark");
            // The PC printer is saved only when a mac came back. The label shows the remark when
            // there is one, otherwise the mac.
            if (!StringUtil.isEmpty(mac)) {
                tv_pcPrintName.setText(StringUtil.isEmpty(remark) ? mac : remark);
                if (sp != null) {
                    sp.putString("PRINTPCMAC", mac);
                    sp.putString("PRINTPCMACXID", mac_xid);
                    sp.putString("PRINTPCMACREMARK", remark);
                }
            }
        } else if (requestCode == 889 && resultCode == RESULT_OK && data != null) {//pc
            String rdlcid = data.getStringExtra("rdlcid");//样式
            String rdlcName = data.getStringExtra("rdlcName");//样式
            tv_printGuiGe_pc.setText(rdlcName);
            if (sp != null) {
                // The chosen PC print style is stored under fixed keys so it survives a restart.
                sp.putString("PRINTPCSTYLEID", rdlcid);
                sp.putString("PRINTPCSTYLENAME", rdlcName);
            }
        }
    }


    /**
     * tag is kept only to be handed to setPrintXB, which uses it to choose what gets printed.
     */
    private class PackageActionGetPacksPrintInfo extends DefaultHttpCallback {
        int tag;

        public PackageActionGetPacksPrintInfo(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);

            if (value != null) {
                List<Map<String, Object>> dtPack = value.getDataTableFieldValue("dtPack");
                // An empty or missing dtPack table ends quietly, with no print and no message.
                if (dtPack != null && dtPack.size() != 0) {//包装单打印
                    setPrintXB(tag, dtPack);
                }

            } else {
                ToastUtil.showToast(getString(R.string.server_error));

            }
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();

        }
    }

    private class GetPackageActionGetPacksPrintInfo extends DefaultHttpCallback {

        public GetPackageActionGetPacksPrintInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                // A successful response closes the screen. A null parse result keeps the user here
                // and shows only an error.
                finish();
            } else {
                ToastUtil.showToast(getString(R.string.server_error));

            }
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();

        }
    }

    //设置合作人列表
    private class GetPackageActionSetPackUsers extends DefaultHttpCallback {
        int average;

        public GetPackageActionSetPackUsers(Context context, int average) {
            super(context);
            this.average = average;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value == null) {
                ToastUtil.showToast(getString(R.string.server_error));

            }

            // isFinishing is checked so the dialog is not dismissed while its window is being torn
            // down.
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }

            // The cooperator list is cached under the user id on both success and failure, so
            // local edits still win the next time it is loaded.
            String str = new Gson().toJson(listPackCooperations);
            sp.putString(mUser.userid + "listPackCooperations", str);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            String str = new Gson().toJson(listPackCooperations);
            sp.putString(mUser.userid + "listPackCooperations", str);
        }
    }

    //搜索员工
    private class GetUserActionGetUsers extends DefaultHttpCallback {
        PackCooperationModle packCooperationModle;
        TextView tv_name;

        public GetUserActionGetUsers(Context context, TextView tv_name, PackCooperationModle packCooperationModle) {
            super(context);
            this.tv_name = tv_name;
            this.packCooperationModle = packCooperationModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // listUsers is cleared first, so the popup lists only this search's results. Its
            // positions line up with dtUsers because both are filled in the same order.
            listUsers.clear();

            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                List<Map<String, Object>> dtUsers = value.getDataTableFieldValue("dtUser");
                if (dtUsers != null && dtUsers.size() != 0) {
                    for (int i = 0; i < dtUsers.size(); i++) {
                        listUsers.add(dtUsers.get(i).get("username") != null ? dtUsers.get(i).get("username").toString() : "");
                    }

                    SelectPicPopupWindow03 dialog = new SelectPicPopupWindow03(PackListInfoActivity.this, 56, listUsers, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object index) {
                            int pos = (int) index;
                            // Picking a user whose userid is already in the cooperator list is
                            // refused. The target row keeps its previous id and name.
                            for (int i = 0; i < listPackCooperations.size(); i++) {
                                String str = listPackCooperations.get(i).id;
                                String user = dtUsers.get(pos).get("userid") != null ? dtUsers.get(pos).get("userid").toString() : "";
                                if (StringUtil.isSame(str, user)) {
                                    ToastUtil.showToast("列表已经存在！");
                                    return;
                                }
                            }
                            // The chosen user is written into the row object passed in and into
                            // its label, so the dialog row updates in place.
                            packCooperationModle.id = dtUsers.get(pos).get("userid") != null ? dtUsers.get(pos).get("userid").toString() : "";
                            packCooperationModle.name = dtUsers.get(pos).get("username") != null ? dtUsers.get(pos).get("username").toString() : "";
                            tv_name.setText(packCooperationModle.name);
                        }
                    });
                    dialog.showAtLocation(tv_name, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtil.showToast(PackListInfoActivity.this, "没有查到员工数据！");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //获取合作人列表
    private class GetPackageActionGetPackUsers extends DefaultHttpCallback {

        public GetPackageActionGetPackUsers(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {

                listPackCooperations.clear();
                // A cached list for this user replaces the server's "dt" table completely. Server
                // data is read only when nothing is cached.
                if (!"".equals(sp.getString(mUser.userid + "listPackCooperations"))) {
                    // 优先使用本地缓存的合作人列表
                    List<PackCooperationModle> list = new Gson().fromJson(sp.getString(mUser.userid + "listPackCooperations"), new TypeToken<List<PackCooperationModle>>() {
                    }.getType());
                    listPackCooperations.addAll(list);

                } else {
                    if (value != null) {
                        List<Map<String, Object>> listDatas = value.getDataTableFieldValue("dt");
                        if (listDatas != null && listDatas.size() != 0) {

                            for (int i = 0; i < listDatas.size(); i++) {
                                PackCooperationModle packCooperationModle = new PackCooperationModle();
                                packCooperationModle.name = listDatas.get(i).get("username") != null ? listDatas.get(i).get("username").toString() : "";
                                packCooperationModle.id = listDatas.get(i).get("userid") != null ? listDatas.get(i).get("userid").toString() : "";
                                packCooperationModle.proportion = listDatas.get(i).get("percent") != null ? listDatas.get(i).get("percent").toString() : "";
                                // The first server row cannot be deleted, while every later row
                                // can.
                                if (i == 0) {
                                    packCooperationModle.isDel = false;
                                } else {
                                    packCooperationModle.isDel = true;

                                }
                                packCooperationModle.isSelectPackMan = true;
                                packCooperationModle.isEidtext = true;
                                listPackCooperations.add(packCooperationModle);
                            }
                        }
                    }
                }
                // When neither the cache nor the server returns anyone, the current user becomes
                // the only cooperator with a 100 share. This way the dialog never opens with an
                // empty list.
                if (listPackCooperations.size() == 0) {
                    PackCooperationModle packCooperationModle = new PackCooperationModle();
                    packCooperationModle.name = mUser.username;
                    packCooperationModle.id = mUser.userid;
                    packCooperationModle.isDel = false;
                    packCooperationModle.isSelectPackMan = true;
                    packCooperationModle.proportion = "100";
                    packCooperationModle.isEidtext = true;
                    listPackCooperations.add(packCooperationModle);
                }
                packCooperationDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // A failed response only closes the loading dialog; no message is shown and the
            // cooperator dialog is not opened.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

}
