package com.synetec.handscannerupdate.warehouse.godown_update.activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateHlvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;

import java.util.ArrayList;
import java.util.List;

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {
    int tag;
    GetStockOutAndInList getStockOutAndInList;


    GodownUpdateHlvAdapter godownUpdateHlvAdapter;
    /**
     * Holds GoDownUpdateModle items only. Index 0 is read with a cast to that type.
     */
    List<Object> mListHlv = new ArrayList<>();
    /**
     * These are the picking lines. Each codeInfos list collects the box and security codes
     * attached to that line.
     */
    List<GoDownUpdateModle> mListTemp = new ArrayList<>();
    /**
     * scanType 3 switches box scans from adding to removing. Any other value adds.
     */
    int scanType = 1;

    /**
     * 扫描箱码的回调
     */
    private class ScanPackcases extends DefaultHttpCallback {
        String box_code = "";

        public ScanPackcases(Context context, String box_code) {
            super(context);
            this.box_code = box_code;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            String pid = returnValue.getDataFieldValue("pid");
            String code = returnValue.getDataFieldValue("code");
            String qtys = returnValue.getDataFieldValue("qty");
            int qty = MyIntegerUtils.parseInt(qtys);
            //删除箱码
            if (scanType == 3) {
                //判断是否有次箱码存在
                for (int i = 0; i < mListTemp.size(); i++) {
                    for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
                        if (StringUtil.isSame(box_code, mListTemp.get(i).codeInfos.get(j).box_code)) {
                            mListTemp.get(i).codeInfos.remove(j);
                            VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);
                            setVoice("减一箱");
                            //上传减的数量
                            setScanDatas(code, "", "", "", -qty);
                            return;
                        }
                    }
                }
                ToastUtil.showToast("没有找到可删除的箱码！");
            } else {
                //判断是否有次箱码存在
                for (int i = 0; i < mListTemp.size(); i++) {
                    for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
                        if (StringUtil.isSame(box_code, mListTemp.get(i).codeInfos.get(j).box_code)) {
                            ToastUtil.showToast("箱码已经存在  不能重复添加！");
                            return;
                        }
                    }
                }
                for (int i = 0; i < mListTemp.size(); i++) {
                    // pid and code are compared against barcode, prodcode and prodid, with
                    // replaceLine applied on the stored side. Only the first line that matches
                    // takes the box, because of the return below.
                    if (StringUtil.isSame(pid, mListTemp.get(i).barcode) ||
                            StringUtil.isSame(pid, StringUtil.replaceLine(mListTemp.get(i).prodcode)) ||
                            StringUtil.isSame(pid, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).prodid))) ||
                            StringUtil.isSame(code, StringUtil.replaceLine(mListTemp.get(i).barcode)) ||
                            StringUtil.isSame(code, StringUtil.replaceLine(mListTemp.get(i).prodcode)) ||
                            StringUtil.isSame(code, StringUtil.replaceLine(mListTemp.get(i).prodid))) {
                        //判断有没有数量超量
                        double subNum = MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) - qty;
                        if (subNum < 0) {
                            VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);
                            setVoice("超量");
                            setScanDatasMove(mListTemp.get(i));
                        } else {
                            VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);
                            setVoice("加一箱");
                            GoDownUpdateModle childEntity = new GoDownUpdateModle();
                            childEntity.box_code = box_code;
                            childEntity.qty = qtys;
                            //添加到集合中
                            mListTemp.get(i).codeInfos.add(childEntity);
                            //记录增加的数量
                            setScanDatas(code, "", "", "", qty);
                        }
                        return;
                    }
                }
                ToastUtil.showToast("拣货列表无此配件信息");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * 获取箱码详情
     */

    private class GetPackInfo extends DefaultHttpCallback {
        public GetPackInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String seriesType = "";
            if (returnValue.getReturnItemValue("seriesType") != null) {
                seriesType = returnValue.getReturnItemValue("seriesType").toString();
            }
            seriesType = StringUtil.parseEmpty(seriesType);
            List<GoDownUpdateModle> codeInfos = returnValue.getPersons("data", GoDownUpdateModle.class);
            // This list stays null unless seriesType is "1".
            List<GoDownUpdateModle> yuChai = null;
            if (StringUtil.isSame(seriesType, "1")) {
                yuChai = returnValue.getPersons("yuChaiBarcodeDetail", GoDownUpdateModle.class);
            }
            if (codeInfos != null) {
                for (int i = 0; i < codeInfos.size(); i++) {
                    for (int j = 0; j < mListTemp.size(); j++) {
                        // Box records link to picking lines by detail id. When reftype is 0 the
                        // out_detail_id is used, otherwise the in_detail_id. A record that matches
                        // several lines is added to each of them.
                        if (StringUtil.isSame((getStockOutAndInList.reftype == 0 ? codeInfos.get(i).out_detail_id : codeInfos.get(i).in_detail_id), mListTemp.get(j).id)) {
                            // For code_type "0" the security code is blanked. For "1" the scanned
                            // value is moved from box_code into security_code, so the later
                            // box-code duplicate and delete checks never match it.
                            if (StringUtil.isSame(codeInfos.get(i).code_type, "0")) {
                                codeInfos.get(i).security_code = "";
                            } else if (StringUtil.isSame(codeInfos.get(i).code_type, "1")) {
                                codeInfos.get(i).security_code = codeInfos.get(i).box_code;
                                codeInfos.get(i).box_code = "";
                                codeInfos.get(i).tag = 0;
                            }
                            mListTemp.get(j).codeInfos.add(codeInfos.get(i));
                        }
                    }
                }
            }

            // This list is filled only when seriesType is "1". Its entries are matched by drawing
            // number, not by detail id, and are marked with tag 2.
            if (yuChai != null) {
                //按图号匹配条码信息
                for (int i = 0; i < yuChai.size(); i++) {
                    for (int j = 0; j < mListTemp.size(); j++) {
                        if (StringUtil.isSame(yuChai.get(i).drawingno, mListTemp.get(j).drowingno)) {
                            yuChai.get(i).security_code = yuChai.get(i).barcode;
                            yuChai.get(i).tag = 2;
                            mListTemp.get(j).codeInfos.add(yuChai.get(i));
                        }
                    }
                }
            }
            // The next request runs after success and after failure alike, so the pallet strip is
            // always loaded even when box info is missing.
            getStockOutActionGetStkOutDetailStks();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            getStockOutActionGetStkOutDetailStks();
        }
    }

    /***
     * 获取托盘号
     */
    private class GetStockOutActionGetStkOutDetailStks extends DefaultHttpCallback {

        public GetStockOutActionGetStkOutDetailStks(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            mListHlv.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                String stkids = returnValue.getDataFieldValue("stkids");
                GoDownUpdateModle goDownUpdateModle;
                if (!StringUtil.isEmpty(stkids)) {
                    String[] strings = stkids.split(";");
                    for (int i = 0; i < strings.length; i++) {
                        goDownUpdateModle = new GoDownUpdateModle();
                        goDownUpdateModle.stkid = strings[i];
                        // Each entry is cut at its first "-", so "A01-3" becomes "A01". The check
                        // is "> 0", so an entry that starts with "-" is kept whole.
                        if (strings[i].indexOf("-") > 0) {
                            goDownUpdateModle.stkid = strings[i].substring(0, strings[i].indexOf("-"));
                        }
                        mListHlv.add(goDownUpdateModle);
                    }
                    // "全部" is inserted at index 0 after the loop, so it is always the first item
                    // and is the one selected below. If stkids is empty it is the only item.
                    goDownUpdateModle = new GoDownUpdateModle();
                    goDownUpdateModle.stkid = "全部";
                    mListHlv.add(0, goDownUpdateModle);
                } else {
                    goDownUpdateModle = new GoDownUpdateModle();
                    goDownUpdateModle.stkid = "全部";
                    mListHlv.add(goDownUpdateModle);
                }
                ((GoDownUpdateModle) mListHlv.get(0)).isSelectStkid = true;
                godownUpdateHlvAdapter.notifyDataSetChanged();
                setAllNumsIntoSelectPag(false);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // On failure the strip is left empty, with no "全部" entry, and no item is selected.
            mListHlv.clear();
            godownUpdateHlvAdapter.notifyDataSetChanged();
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            setAllNumsIntoSelectPag(false);
        }
    }

    /**
     * 获取订单详情
     */
    private class GetStockOutActionGetStkOutInfo extends DefaultHttpCallback {

        public GetStockOutActionGetStkOutInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            List<GoDownUpdateModle> dtMain = null;
            List<GoDownUpdateModle> dtDetail = null;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                dtMain = returnValue.getPersons("dtMain", GoDownUpdateModle.class);
                dtDetail = returnValue.getPersons("dtDetail", GoDownUpdateModle.class);
            }
            // Both paths call setDocnoType and then load the goods. A failed request passes nulls,
            // so the goods list is still fetched.
            setDocnoType(dtMain, dtDetail);
            getGodownDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            setDocnoType(null, null);
            getGodownDatas();
        }
    }


    /**
     * 获取商品信息
     */
    private class GetGodownDatas extends DefaultHttpCallback {

        public GetGodownDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            //吧数量全部去绝对值
            List<GoDownUpdateModle> dt = returnValue.getPersons("dt", GoDownUpdateModle.class);
            // Quantities are made absolute first, so "-5" becomes "5". The remaining amount below
            // is computed from these positive values.
            for (int i = 0; dt != null && i < dt.size(); i++) {
                dt.get(i).qty = StringUtil.subZeroAndDot("" + Math.abs(StringUtil.parseDouble(dt.get(i).qty)));
                dt.get(i).pickqtytemp = StringUtil.subZeroAndDot("" + Math.abs(StringUtil.parseDouble(dt.get(i).pickqtytemp)));
                dt.get(i).pickqty = StringUtil.subZeroAndDot("" + Math.abs(StringUtil.parseDouble(dt.get(i).pickqty)));
            }
            for (int i = 0; dt != null && i < dt.size(); i++) {
                // This is the unpicked amount, e.g. qty 10 with pickqtytemp 4 gives picknullqty 6.
                // The box scan checks it for over-quantity.
                dt.get(i).picknullqty = MyDoubleUtils.sub(dt.get(i).qty, dt.get(i).pickqtytemp);
            }
            // The list is replaced before the three follow-up requests start, so the box and batch
            // data they attach goes onto the fresh lines. A failed load leaves the old list in
            // place and starts none of them.
            mListTemp.clear();
            //若有值
            if (dt != null && dt.size() != 0) mListTemp.addAll(dt);
            getPackInfo();
            getStockOutActionGetStockOutDetailBatchCodeInfoList();
            getStockOutActionGetOutDetailUsableBatchCode();
        }

        @Override
        public void onResponseFailed(String result) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    private class GetStockInActionStkInStartPicking extends DefaultHttpCallback {

        public GetStockInActionStkInStartPicking(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }
}
