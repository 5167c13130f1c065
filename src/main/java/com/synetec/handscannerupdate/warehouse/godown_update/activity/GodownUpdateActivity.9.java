package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.adapt.BatchSearchAdapter;
import com.synetec.handscannerupdate.warehouse.adapt.BathCodeDialogAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener,
        GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * This player is shared by every setVoice call and is recreated for each clip.
     */
    MediaPlayer mediaPlayer;
    EditText et_search;
    EditText et_search_batch;
    EditText et_search_security;
    BatchSearchAdapter batchSearchAdapter;
    /**
     * Items whose batch code quantities are submitted by
     * getStockOutActionStockOutUpdateBatchCodeNum.
     */
    List<GoDownUpdateModle> mListTemp = new ArrayList<>();
    GetStockOutAndInList getStockOutAndInList;
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Only the first back-key event, with repeat count 0, is consumed. Repeats and all
            // other keys fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };
     /**
      * Filled only by GetStockOutActionGetOutDetailUsableBatchCode, which replaces the whole
      * contents on every response.
      */
     public List<BatchSearchModle> batchCodeOnlyForms = new ArrayList<>();
    List<BatchSearchModle> batchSearchModles = new ArrayList<>();
    GodownActivityPresenter godownActivityPresenter;

    /**
     * @description 提交批次码数量修改（入库或出库）
     */
    public void getStockOutActionStockOutUpdateBatchCodeNum() {
        showLoadDialog();
        Paramats paramats;

        // A reftype of 1 posts to the stock-in action. Any other value posts to the stock-out
        // action. Both actions receive the same docno and table payload.
        if (getStockOutAndInList.reftype == 1) {
            paramats = new Paramats("StockInAction.StockInUpdateBatchCodeNum", mUser.rentid);
        } else {
            paramats = new Paramats("StockOutAction.StockOutUpdateBatchCodeNum", mUser.rentid);
        }
        paramats.setParameter("docno", getStockOutAndInList.docno);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Every batch code row of every item becomes one table row. For example, two items holding
        // 2 and 3 batch codes post 5 rows. An item with an empty batchCodeOnlys list adds nothing,
        // and an empty mListTemp posts an empty table. Each item's batchCodeOnlys must be
        // non-null, because it is read without a check.
        for (int i = 0; i < mListTemp.size(); i++) {
            for (int j = 0; j < mListTemp.get(i).batchCodeOnlys.size(); j++) {

                Map<String, Object> map = new HashMap<>();
                // Each row pairs the batch code row id as vid with its scanned quantity as opnum.
                map.put("vid", mListTemp.get(i).batchCodeOnlys.get(j).id);
                map.put("opnum", mListTemp.get(i).batchCodeOnlys.get(j).scanQty);
                list.add(map);
            }
        }
        paramats.setParameter("table", list);
        new ApiCaller2
                (new GetStockOutActionStockOutUpdateBatchCodeNum(this)).entrace(Constant.getErpUrl(this), paramats, this, false);


    }

    /**
     * 新增批次码回调
     */
    private class GetStockInActionAddBatchCodeData extends DefaultHttpCallback {
        public GetStockInActionAddBatchCodeData(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // The list is cleared only on success, so a failed add keeps the batch codes already
            // searched.
            batchSearchModles.clear();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * 批次码数量修改回调
     */
    private class GetStockOutActionStockOutUpdateBatchCodeNum extends DefaultHttpCallback {
        public GetStockOutActionStockOutUpdateBatchCodeNum(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }
    }

    /**
     * @description 获取批次码列表
     */
    private class GetStockInActionGetBasBatchCodeList extends DefaultHttpCallback {
        public GetStockInActionGetBasBatchCodeList(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            batchSearchModles.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> maps = returnValue.getDataTableFieldValue("table");
                if (maps != null && maps.size() != 0) {
                    for (int i = 0; i < maps.size(); i++) {
                        BatchSearchModle batchSearchModle = new BatchSearchModle();
                        // A missing field becomes an empty string, so batchCode, qty, time and
                        // state are never null.
                        batchSearchModle.batchCode = maps.get(i).get("batchcode") == null ? "" : maps.get(i).get("batchcode").toString();
                        batchSearchModle.qty = maps.get(i).get("pronum") == null ? "" : maps.get(i).get("pronum").toString();
                        batchSearchModle.time = maps.get(i).get("starttime") == null ? "" : maps.get(i).get("starttime").toString();
                        batchSearchModle.state = maps.get(i).get("state") == null ? "" : maps.get(i).get("state").toString();
                        batchSearchModles.add(batchSearchModle);
                    }
                }
                // The adapter is notified even when the table is empty, so the list shows no rows
                // rather than the previous ones.
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchSearchModles.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            batchSearchAdapter.notifyDataSetChanged();
            setBatchCodeNums();
        }
    }

    /**
     * @description: 批次码弹窗，可删除列表中的批次
     */
    public void showBathCodeDialog(List<BatchSearchModle> batchSearchModles) {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View v_Rvchild = LayoutInflater.from(this).inflate(R.layout.dialog_u_bathcode, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(v_Rvchild);
        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is shown only while the activity is alive.
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow()
                .getAttributes(); // 获取对话框当前的参值
        // The dialog takes 90% of the screen width, truncated to an int. For example, a 1080 px
        // wide screen gives 972 px. The width is applied after show().
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的 0.9
        dialogHandle.getWindow().setAttributes(p);
        //设置返回键无效
        dialogHandle.setOnKeyListener(keylistener);
        // Together with keylistener, this keeps the back key from closing the dialog, so only
        // img_x or tv_ok can close it.
        dialogHandle.setCancelable(false);
        TextView tv_ok = (TextView) v_Rvchild.findViewById(com.mj_library.R.id.tv_ok);
        ImageView img_x = (ImageView) v_Rvchild.findViewById(R.id.img_x);
        ListView listView = (ListView) v_Rvchild.findViewById(com.mj_library.R.id.lv);
        final BathCodeDialogAdapter bathCodeDialogAdapter = new BathCodeDialogAdapter(this, batchSearchModles);

        bathCodeDialogAdapter.setIBathCodeDialogClick(new BathCodeDialogAdapter.IBathCodeDialogClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {
                // Removal uses the adapter's own item object, so only that entry is dropped even
                // if another entry has the same batch code.
                batchSearchModles.remove(batchSearchModle);
                bathCodeDialogAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(bathCodeDialogAdapter);
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    // 出库明细可用批次码回调
    private class GetStockOutActionGetOutDetailUsableBatchCode extends DefaultHttpCallback {
        public GetStockOutActionGetOutDetailUsableBatchCode(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            batchCodeOnlyForms.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {

                List<Map<String, Object>> maps = returnValue.getDataTableFieldValue("table");
                // The loop condition also guards against a null table, which then leaves the list
                // empty.
                for (int i = 0; maps != null && i < maps.size(); i++) {
                    BatchSearchModle batchCodeOnlyForm = new BatchSearchModle();
                    batchCodeOnlyForm.batchCode = maps.get(i).get("batchcode") == null ? "" : maps.get(i).get("batchcode").toString();
                    batchCodeOnlyForm.prodid = maps.get(i).get("prodid") == null ? "" : maps.get(i).get("prodid").toString();
                    batchCodeOnlyForm.whid = maps.get(i).get("whid") == null ? "" : maps.get(i).get("whid").toString();
                    batchCodeOnlyForm.qty = maps.get(i).get("pronum") == null ? "" : maps.get(i).get("pronum").toString();
                    batchCodeOnlyForms.add(batchCodeOnlyForm);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchCodeOnlyForms.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    /**
     * 初始化语音播报
     */
    public void setBaiDuInstence() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    /**
     * @description: 语音播报
     */
    public void setVoice(String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这两个租户使用固定的语音文件
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {
                // Switching on a null String throws NullPointerException, so tag must not be null
                // on this branch.
                switch (tag) {
                    // "加一" and "加1" play the same clip, as do "减1" and "减一" below.
                    case "加一":
                    case "加1": {
                        // Only one player is held at a time. The previous one is released before a
                        // new clip is created, so a new tag cuts off the clip still playing.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();

                        break;
                    }
                    case "加一箱": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "减一箱": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "减1":
                    case "减一": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "完成": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "重复": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "正确": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "超量": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "错误": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    default:
                        SpeechUtils.getInstance().speakText(tag);
                        break;
                }
            } else {
                SpeechUtils.getInstance().speakText(tag);
            }
        } else {
            BaiduSpeakUtils.getInstence().speak(tag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RESULT_OK are read without a null check on data, so they must carry an
        // Intent. This branch fills et_search and passes the product id, package count, batch code
        // and original code on to scanTo.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            String productId = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            String pkNums = data.getStringExtra("pkNums");
            String batchcode = data.getStringExtra("batchcode");

            if (productId != null) {
                et_search.setText(productId);
                scanTo(productId, pkNums, batchcode, originalCode);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 399 && resultCode == Activity.RESULT_OK) {
            String productId = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            if (productId != null) {
                et_search_security.setText(productId);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 499 && resultCode == Activity.RESULT_OK) {
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(productId));
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 299 && resultCode == Activity.RESULT_OK) {
            String productId = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            String barcodePIDStr = data.getStringExtra("barcodePIDStr");
            String batchcode = data.getStringExtra("batchcode");
            if (productId != null) {
                et_search_batch.setText(originalCode);
            } else {
                Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
