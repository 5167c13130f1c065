package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.view.View;
import android.widget.AdapterView;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateHlvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {

    GetStockOutAndInList getStockOutAndInList;

    /**
     * Shelf tabs. Every entry is cast to GoDownUpdateModle, and only stkid and isSelectStkid are
     * read.
     */
    List<Object> mListHlv = new ArrayList<>();
    GodownUpdateHlvAdapter godownUpdateHlvAdapter;

    /**
     * Filtered view of mListTemp for the current tab; rebuilt on every refresh.
     */
    List<GoDownUpdateModle> mList = new ArrayList<>();
    GodownUpdateLvAdapter godownUpdateLvAdapter;


    /**
     * Full detail list. Scans match and change rows here, never in mList.
     */
    List<GoDownUpdateModle> mListTemp = new ArrayList<>();

    int scanType = 1;
    int docnoScanType;
    int docnoScanTypeTemp;

    SlideCutListView slideCutListView;
    public List<BatchSearchModle> batchCodeOnlyForms = new ArrayList<>();
    SharedPreferencesHelper sp;

    GodownActivityPresenter godownActivityPresenter;

    int isScanCutCode;
    int tag;

    public void setScanDatas(String barcode, String pknums, String code, String barcodeOriginal, int qty) {


        if (StringUtil.isEmpty(barcode)) {
            ToastUtil.showToast("条形码不能为空");
        } else {

            String barcodeTemp = "";
            String barcodeOriginalTemp = "";
            if (isScanCutCode == 2) {
                barcodeTemp = Constant.getBarcode(barcode);
                barcodeOriginalTemp = Constant.confirmPick(barcode, GodownUpdateActivity.this, true);
            } else if (isScanCutCode == 1) {
                barcodeTemp = Constant.getBarcodePCD(barcodeOriginal);
                barcodeOriginalTemp = Constant.getBarcodePCD(barcodeOriginal);
                // This mode drops the last three characters of the decoded code, e.g. "ABC12345"
                // becomes "ABC12". Codes of three characters or fewer are kept whole.
                if (!StringUtil.isEmpty(barcodeTemp) && barcodeTemp.length() > 3) {

                    barcodeTemp = barcodeTemp.substring(0, barcodeTemp.length() - 3);
                }

                if (!StringUtil.isEmpty(barcodeOriginalTemp) && barcodeOriginalTemp.length() > 3) {

                    barcodeOriginalTemp = barcodeOriginalTemp.substring(0, barcodeOriginalTemp.length() - 3);
                }

            } else {
                barcodeTemp = Constant.getBarcodePCD(barcodeOriginal);
                barcodeOriginalTemp = Constant.getBarcodePCD(barcodeOriginal);
            }


            for (int y = 0; y < mListTemp.size(); y++) {
                GoDownUpdateModle goDownUpdateModle = mListTemp.get(y);
                List<BatchSearchModle> batchSearchModles = goDownUpdateModle.batchCodeOnlys;
                if (StringUtil.isSame(barcodeTemp, goDownUpdateModle.barcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(goDownUpdateModle.prodcode) : goDownUpdateModle.prodcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.prodid)) : goDownUpdateModle.prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.qr_barcode)) : goDownUpdateModle.qr_barcode))
                        || StringUtil.isSame(barcodeOriginalTemp, goDownUpdateModle.barcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(goDownUpdateModle.prodcode) : goDownUpdateModle.prodcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.prodid)) : goDownUpdateModle.prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.qr_barcode)) : goDownUpdateModle.qr_barcode))
                ) {

                    if (batchSearchModles.size() != 0) {
                        for (int i = 0; i < batchSearchModles.size(); i++) {
                            if (StringUtil.isSame(code, batchSearchModles.get(i).batchCode)) {
                                // One more scan must not push the batch past its stock. Going over
                                // aborts the whole scan, so the row's remaining quantity is left
                                // unchanged too.
                                if (MyIntegerUtils.parseDouble(batchSearchModles.get(i).scanQty) + 1 > MyIntegerUtils.parseDouble(batchSearchModles.get(i).qty)) {   //扫描数量如果大于批次库存
                                    VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
                                    setVoice("此批次配件超量");
                                    ToastUtil.showToast("此批次配件超量");
                                    return;
                                } else {
                                    if (MyIntegerUtils.parseDouble(goDownUpdateModle.picknullqty) - 1 >= 0) {
                                        batchSearchModles.get(i).scanQty = MyDoubleUtils.add(batchSearchModles.get(i).scanQty, "1");
                                    }
                                    break;
                                }
                            } else {
                                // Reached only when no batch on this row carries the scanned code.
                                // Every path below returns, so an unknown batch never reduces the
                                // row's remaining quantity.
                                if (i == batchSearchModles.size() - 1) {
                                    if (getStockOutAndInList.reftype == 0) {
                                        for (int u = 0; u < batchCodeOnlyForms.size(); u++) {
                                            if (StringUtil.isSame(batchCodeOnlyForms.get(u).batchCode, code)) {
                                                BatchSearchModle batchSearchModle = new BatchSearchModle();
                                                batchSearchModle.batchCode = code;
                                                batchSearchModle.scanQty = "1";
                                                batchSearchModle.isForms = true;
                                                // A batch taken from batchCodeOnlyForms is attached
                                                // with scanQty "1". The method then returns, so this
                                                // scan does not reduce picknullqty.
                                                goDownUpdateModle.batchCodeOnlys.add(batchSearchModle);
                                                return;
                                            } else {
                                                setVoice("未匹配到批次");
                                                ToastUtil.showToast("未匹配到批次");
                                            }
                                        }
                                    } else {
                                        VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
                                        setVoice("未匹配到批次");
                                        ToastUtil.showToast("未匹配到批次");
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // Only the first matching row gets batch handling. A row with no batches skips
                    // straight to the quantity step below.
                    break;
                }

            }


            boolean actionType = false;
            boolean allTag = false;
            GoDownUpdateModle goDownUpdateModleTemp = null;
            // Matching is wider here than in the batch loop: vendor code rule, manufacturer regex
            // and drawing number also count. A row that would go over quantity does not stop the
            // loop, so a later row with the same code can still take the scan. "超量" plays only
            // when no matching row can take it.
            for (int i = 0; i < mListTemp.size(); i++) {
                goDownUpdateModleTemp = mListTemp.get(i);
                if (StringUtil.isSame(barcodeTemp, mListTemp.get(i).barcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(mListTemp.get(i).prodcode) : mListTemp.get(i).prodcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).prodid)) : mListTemp.get(i).prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).qr_barcode)) : mListTemp.get(i).qr_barcode))
                        || StringUtil.isSame(barcodeOriginalTemp, mListTemp.get(i).barcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(mListTemp.get(i).prodcode) : mListTemp.get(i).prodcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).prodid)) : mListTemp.get(i).prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).qr_barcode)) : mListTemp.get(i).qr_barcode))
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).prodcode)
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).prodid)
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).qr_barcode)
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).barcode)
                        || StringUtil.getMatcherUpdateDatas(mListTemp.get(i).manufacturer_regex, barcodeOriginal)
                        || drowIsSame(barcodeOriginal, mListTemp.get(i))) {


                    // 货架位未确认过的明细，先弹框确认货架位
                    if (getStockOutAndInList.reftype == 1 && scanType == 1 && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                        // stkidDetailStr is a comma-joined list of detail ids whose shelf is
                        // already confirmed. A row not in it must pass the dialog before any
                        // quantity is counted.
                        String[] strings = sp.getString("stkidDetailStr").split(",");
                        boolean isAdd = false;
                        for (int j = 0; j < strings.length; j++) {
                            if (StringUtil.isSame(strings[j], goDownUpdateModleTemp.id)) {
                                isAdd = true;
                                break;
                            }
                        }

                        if (!isAdd) {
                            GoDownUpdateModle finalGoDownUpdateModle = goDownUpdateModleTemp;
                            godownActivityPresenter.showIsStkidDialog(this, goDownUpdateModleTemp.id, goDownUpdateModleTemp.prodid, goDownUpdateModleTemp.whid, goDownUpdateModleTemp.prodcode, goDownUpdateModleTemp.vendorid, goDownUpdateModleTemp.stkid,
                                    goDownUpdateModleTemp.prodname, goDownUpdateModleTemp.drowingno, goDownUpdateModleTemp.spec, goDownUpdateModleTemp.featurecodes, goDownUpdateModleTemp.prodarea,
                                    goDownUpdateModleTemp.fitcar, goDownUpdateModleTemp.brandname, goDownUpdateModleTemp.fqty, goDownUpdateModleTemp.picknullqty, new GodownActivityCallback.IisStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            if (finalGoDownUpdateModle != null) {
                                                finalGoDownUpdateModle.stkid = stkid;
                                            }
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                            } else {
                                                sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                            }
                                            // After confirmation the same scan is replayed. The id
                                            // is now in stkidDetailStr, so this call counts the
                                            // quantity instead of asking again.
                                            setScanDatas(barcode, pknums, code, barcodeOriginal, qty);
                                        }

                                        @Override
                                        public void failue(int tag) {
                                            if (tag == 1) {
                                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                                            }
                                        }
                                    }, new GodownActivityCallback.IEditStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {

                                            if (finalGoDownUpdateModle != null) {
                                                finalGoDownUpdateModle.stkid = stkid;
                                            }
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                            } else {
                                                sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                            }
                                            setScanDatas(barcode, pknums, code, barcodeOriginal, qty);
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                            // Return without counting; the dialog callbacks replay the scan once
                            // the shelf is settled.
                            return;
                        }
                    }


                    // Quantity per scan: scanType 7 takes the row's packnumber; otherwise pknums
                    // wins when given, else qty.
                    double qtyTemp = qty;
                    if (scanType == 7) {
                        qtyTemp = MyIntegerUtils.parseDouble(goDownUpdateModleTemp.packnumber);
                    } else {
                        if (!StringUtil.isEmpty(pknums)) {
                            qtyTemp = MyIntegerUtils.parseDouble(pknums);
                        }
                    }


                    // picknullqty is what is still left to take. For example, picknullqty 5 with
                    // qtyTemp 2 leaves 3 and announces "加2". A negative qtyTemp raises the
                    // remainder.
                    if (MyIntegerUtils.parseDouble(goDownUpdateModleTemp.picknullqty) - qtyTemp < 0) {
                        actionType = true;
                        allTag = true;
                    } else {
                        // Landing exactly on zero announces "完成" instead of the amount.
                        if ((MyIntegerUtils.parseDouble(goDownUpdateModleTemp.picknullqty) - qtyTemp) == 0) {
                            setVoice("完成");
                            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                            goDownUpdateModleTemp.picknullqty = MyDoubleUtils.sub(goDownUpdateModleTemp.picknullqty, qtyTemp + "");
                            goDownUpdateModleTemp.isScanOnly = true;
                            setScanDatasMove(goDownUpdateModleTemp);
                            return;
                        }

                        String value = "";
                        if (qtyTemp > 0) {
                            // Types 2 and 3 stay silent on the amount but still vibrate and
                            // update.
                            if (scanType == 2 || scanType == 3) {

                            } else {
                                value = "加" + StringUtil.subZeroAndDot(qtyTemp + "");
                            }
                        }

                        if (qtyTemp < 0) {
                            if (scanType == 2 || scanType == 3) {

                            } else {
                                value = "减" + StringUtil.subZeroAndDot(qtyTemp + "");
                            }
                        }
                        if (!StringUtil.isEmpty(value)) {
                            setVoice(value);
                        }
                        VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                        goDownUpdateModleTemp.picknullqty = MyDoubleUtils.sub(goDownUpdateModleTemp.picknullqty, qtyTemp + "");
                        goDownUpdateModleTemp.isScanOnly = true;
                        setScanDatasMove(goDownUpdateModleTemp);
                        return;
                    }
                }
            }
            if (actionType) {
                if (allTag) {
                    setVoice("超量");
                    VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                    setScanDatasMove(goDownUpdateModleTemp);
                }
            } else {
                setVoice("错误");
                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
            }
        }


    }

    boolean isClick;

    public void setScanDatasMove(GoDownUpdateModle goDownUpdateModle) {

        isClick = true;

        //当前数据移到第一条
        if (goDownUpdateModle != null) {
            // The scanned row is moved to index 0 so it shows first in the list.
            mListTemp.remove(goDownUpdateModle);
        }
        mListTemp.add(0, goDownUpdateModle);


        // Removes at most one shelf tab per call: the first one with no row still having quantity
        // left. The "全部" tab always hits continue, so it is never removed.
        loop:
        for (int i = 0; i < mListHlv.size(); i++) {

            GoDownUpdateModle goDownUpdateModleTemp = (GoDownUpdateModle) mListHlv.get(i);

            for (int j = 0; j < mListTemp.size(); j++) {

                if (!StringUtil.isSame(goDownUpdateModleTemp.stkid, "全部")) {
                    // A stkid is grouped by its part before the first "-", e.g. "A01-03" falls
                    // under tab "A01". A "-" at index 0 does not split. The "未指定" tab stands for
                    // rows with an empty stkid.
                    if (mListTemp.get(j).stkid.indexOf("-") > 0) {
                        String stkid = mListTemp.get(j).stkid.substring(0, mListTemp.get(j).stkid.indexOf("-"));
                        if (StringUtil.isSame(stkid, StringUtil.isSame(goDownUpdateModleTemp.stkid, "未指定") ? "" : goDownUpdateModleTemp.stkid) && MyIntegerUtils.parseDouble(mListTemp.get(j).picknullqty) > 0) {
                            continue loop;
                        }
                    } else {
                        if (StringUtil.isSame(mListTemp.get(j).stkid, StringUtil.isSame(goDownUpdateModleTemp.stkid, "未指定") ? "" : goDownUpdateModleTemp.stkid) && MyIntegerUtils.parseDouble(mListTemp.get(j).picknullqty) > 0) {
                            continue loop;
                        }
                    }
                } else {
                    continue loop;
                }
            }

            mListHlv.remove(i);

            // If the removed tab was the selected one, selection passes to the new first tab so
            // the list keeps a filter.
            if (mListHlv.size() != 0 && goDownUpdateModleTemp.isSelectStkid) {
                ((GoDownUpdateModle) mListHlv.get(0)).isSelectStkid = true;
            }


            break;
        }


        // Adds a tab for every shelf group that still has quantity left and has no tab yet. Rows
        // with an empty stkid go under "未指定".
        for (int i = 0; i < mListTemp.size(); i++) {

            if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) > 0) {
                if (!StringUtil.isEmpty(mListTemp.get(i).stkid)) {
                    if (mListTemp.get(i).stkid.indexOf("-") > 0) {
                        GoDownUpdateModle goDownUpdateModle1 = new GoDownUpdateModle();
                        goDownUpdateModle1.stkid = mListTemp.get(i).stkid.substring(0, mListTemp.get(i).stkid.indexOf("-"));
                        if (!isSameStkid(goDownUpdateModle1.stkid)) {
                            mListHlv.add(goDownUpdateModle1);
                        }
                    } else {
                        GoDownUpdateModle goDownUpdateModle1 = new GoDownUpdateModle();
                        goDownUpdateModle1.stkid = mListTemp.get(i).stkid;
                        if (!isSameStkid(goDownUpdateModle1.stkid)) {
                            mListHlv.add(goDownUpdateModle1);
                        }
                    }
                } else {
                    GoDownUpdateModle goDownUpdateModle1 = new GoDownUpdateModle();
                    goDownUpdateModle1.stkid = "未指定";
                    if (!isSameStkid(goDownUpdateModle1.stkid)) {
                        mListHlv.add(goDownUpdateModle1);
                    }
                }
            }

        }
        godownUpdateHlvAdapter.notifyDataSetChanged();
        setAllNumsIntoSelectPag(false);
    }


    /**
     * True when a tab with this stkid already exists, so tabs stay unique.
     */
    public boolean isSameStkid(String stkid) {
        for (int j = 0; j < mListHlv.size(); j++) {
            GoDownUpdateModle goDownUpdateModleTemp = (GoDownUpdateModle) mListHlv.get(j);
            if (StringUtil.isSame(stkid, goDownUpdateModleTemp.stkid)) {
                return true;
            }
        }
        return false;
    }


    public void setAllNumsIntoSelectPag(boolean isClickType) {

        //选中哪个仓库位
        String stkid = "";
        // If several tabs are flagged, the last flagged one decides the filter.
        for (int i = 0; i < mListHlv.size(); i++) {

            GoDownUpdateModle goDownUpdateModleTemp = (GoDownUpdateModle) mListHlv.get(i);
            if (goDownUpdateModleTemp.isSelectStkid) {
                stkid = goDownUpdateModleTemp.stkid;
            }

        }
        for (int i = 0; i < mListTemp.size(); i++) {
            // pickqtytemp is the amount already taken. For example, qty 10 with picknullqty 4
            // gives 6.
            mListTemp.get(i).pickqtytemp = MyDoubleUtils.sub(mListTemp.get(i).qty, mListTemp.get(i).picknullqty);
        }

        mList.clear();
        // With no tab selected, only finished rows (picknullqty <= 0) are shown.
        if (StringUtil.isEmpty(stkid)) {
            for (int i = 0; i < mListTemp.size(); i++) {
                if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) <= 0) {
                    mList.add(mListTemp.get(i));
                }
            }
        } else {
            if (StringUtil.isSame(stkid, "全部")) {
                mList.addAll(mListTemp);
            } else {
                if (StringUtil.isSame(stkid, "未指定")) {
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (StringUtil.isEmpty(mListTemp.get(i).stkid)) {
                            mList.add(mListTemp.get(i));
                        }
                    }
                } else {
                    // Same grouping as the tabs: compare the stkid part before the first "-", else
                    // the whole stkid.
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (mListTemp.get(i).stkid.indexOf("-") > 0) {
                            if (StringUtil.isSame(mListTemp.get(i).stkid.substring(0, mListTemp.get(i).stkid.indexOf("-")), stkid)) {
                                mList.add(mListTemp.get(i));
                            }
                        } else if (StringUtil.isSame(mListTemp.get(i).stkid, stkid)) {
                            mList.add(mListTemp.get(i));
                        }
                    }
                }
            }
        }

        godownUpdateLvAdapter.getTopParamt(docnoScanType, docnoScanTypeTemp, getStockOutAndInList);
        godownUpdateLvAdapter.notifyDataSetChanged();
        slideCutListView.setSelection(0);

        setBottomDatas();

        // Runs last, after the list and bottom totals reflect the new quantities.
        isAllStockOutInspection(isClickType);
    }

    public void isAllStockOutInspection(boolean isClickType) {
        boolean isAllFinish = true;
        for (int i = 0; i < mListTemp.size(); i++) {
            if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) > 0) {
                isAllFinish = false;
            }
        }
        // The done prompt needs every row finished, docnoScanType 1 and at least one row. An empty
        // list never triggers it.
        if (isAllFinish && docnoScanType == 1 && mListTemp.size() != 0) {
            // Refreshes caused by a click skip the prompt; only scan-driven refreshes show it.
            if (!isClickType) {
                showInOutOk();
            }
        }
    }


}
