package com.synetec.handscannerupdate.market.pack_update.activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.synetec.handscannerupdate.mymodle.PackHandDetailsModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 打包中
 */
public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {
    ListView lv;

    TextView tv_selectNums;

    CheckBox ck;

    PackListInfoAdapter packListInfoAdapter;
    List<PackListInfoModle> mList = new ArrayList<>();
    List<PackListInfoModle> mListTemp = new ArrayList<>();
    List<PackListInfoModle> listTempNull = new ArrayList<>();

    List<PackListInfoModle> listSorts = new ArrayList<>();

    String allDatils = "", allQtys = "", yetDatils = "", yetQtys = "";

    PackListModle packListModle;

    boolean isClick;

    int isScanCutCode;

    /**
     * Applies one scan to the matching rows. A tag of 1 adds one unit. Any other tag treats qty as
     * the new absolute verified quantity for the row. A pack size greater than 1 turns a tag 1
     * scan into an absolute target. Limits are always qtys plus returnQty.
     */
    public void setScanDatas(String prodCode, String pkNums, String originalCode, String qty, int tag, boolean isScan) {
        // prodCode is checked even in the modes that match on originalCode only, so an empty
        // prodCode rejects every scan.
        if (StringUtil.isEmpty(prodCode)) {
            ToastUtil.showToast("条形码不能为空");
            return;
        }
        String barcodeList = "", barcodeListPcd = "";
        // Mode 2 strips hyphens from the barcode. Mode 1 drops the last three characters of the
        // PCD code when it is longer than three. Other modes use the PCD code as it is.
        if (isScanCutCode == 2) {
            barcodeList = Constant.getBarcode(prodCode).replaceAll("-", "");
            barcodeListPcd = Constant.confirmPick(prodCode, this, true);
        } else if (isScanCutCode == 1) {
            barcodeList = Constant.getBarcodePCD(originalCode);
            barcodeListPcd = Constant.getBarcodePCD(originalCode);
            if (!StringUtil.isEmpty(barcodeList) && barcodeList.length() > 3) {
                barcodeList = barcodeList.substring(0, barcodeList.length() - 3);
            }
            if (!StringUtil.isEmpty(barcodeListPcd) && barcodeListPcd.length() > 3) {
                barcodeListPcd = barcodeListPcd.substring(0, barcodeListPcd.length() - 3);
            }
        } else {
            barcodeList = Constant.getBarcodePCD(originalCode);
            barcodeListPcd = Constant.getBarcodePCD(originalCode);
        }

        String scanQty = qty;
        // Pack conversion runs only for a tag 1 scan when the IsPackNumber setting is "1" or an
        // explicit pack count was passed.
        if (tag == 1 && ((AppContext.getInstance().get("IsPackNumber") != null && StringUtil.isSame(AppContext.getInstance().get("IsPackNumber").toString(), "1"))
                || !StringUtil.isEmpty(pkNums))) {
            for (int i = 0; i < mList.size(); i++) {
                // A row matches on barcode, prodcode or prodid against either code form, or on its
                // regex, drowIsSame or drowIsBatchCode against the raw code. In mode 2 the row
                // values also go through replaceLine first.
                if (StringUtil.isSame(barcodeList, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.isSame(barcodeListPcd, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.getMatcherUpdateDatas(mList.get(i).manufacturerregex, originalCode) || drowIsSame(originalCode, mList.get(i)) || drowIsBatchCode(originalCode, mList.get(i))) {
                    if (!StringUtil.isEmpty(pkNums)) {
                        // An explicit pkNums takes precedence over the row's packnumber. A pack
                        // size of 1 or less leaves the scan as a single-unit tag 1 scan. Example:
                        // pkNums 6, yetQty 4, qtys 10 and returnQty 0 give 10 <= 10, so the target
                        // becomes 10. With yetQty 5 the sum is 11, so the scan is rejected as over
                        // quantity and nothing changes.
                        if (MyIntegerUtils.parseDouble(pkNums) > 1) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(pkNums, mList.get(i).yetQty)) <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                                scanQty = MyDoubleUtils.add(pkNums, mList.get(i).yetQty);
                                tag = 2;
                            } else {
                                setVoice("超量");
                                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                                setScanDatasMove(mList.get(i));
                                return;
                            }
                        }
                    } else {
                        if (MyIntegerUtils.parseDouble(mList.get(i).packnumber) > 1) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).packnumber, mList.get(i).yetQty)) <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                                scanQty = MyDoubleUtils.add(mList.get(i).packnumber, mList.get(i).yetQty);
                                tag = 2;
                            } else {
                                setVoice("超量");
                                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                                setScanDatasMove(mList.get(i));
                                return;
                            }
                        }
                    }
                    // Only the first matching row sets the pack target.
                    break;
                }
            }
        }

        if (tag == 1) {
            boolean isPd = false;
            PackListInfoModle packListInfoModle = null;
            for (int i = 0; i < mList.size(); i++) {
                if (StringUtil.isSame(barcodeList, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.isSame(barcodeListPcd, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.getMatcherUpdateDatas(mList.get(i).manufacturerregex, originalCode) || drowIsSame(originalCode, mList.get(i)) || drowIsBatchCode(originalCode, mList.get(i))) {
                    isPd = true;
                    packListInfoModle = mList.get(i);
                    // The row must have room for one more unit. The unit then goes to the first
                    // document line that still has room.
                    if (MyIntegerUtils.parseDouble(mList.get(i).yetQty) + 1 <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                        boolean isOne = false;
                        for (int j = 0; j < packListInfoModle.docnosList.size(); j++) {
                            if (MyIntegerUtils.parseDouble(packListInfoModle.docnosList.get(j).yetQty) + 1 <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.docnosList.get(j).qtys, packListInfoModle.docnosList.get(j).returnQty))) {
                                VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                                // The document line is changed first. setProdNums then rebuilds
                                // the row totals, and setCkProd reads those totals, so this order
                                // must hold.
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.add(packListInfoModle.docnosList.get(j).yetQty, "1");
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                // "Complete" compares against qtys alone, so extra room from
                                // returnQty still announces "plus one".
                                if (MyIntegerUtils.parseDouble(packListInfoModle.qtys) == MyIntegerUtils.parseDouble(packListInfoModle.yetQty)) {
                                    setVoice("完成");
                                } else {
                                    setVoice("加1");
                                }
                                isOne = true;
                                break;
                            }
                        }
                        // The row had room but no document line did. The scan is reported as over
                        // quantity and the row is still moved below.
                        if (!isOne) {
                            setVoice("超量");
                            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                        }
                    } else {
                        setVoice("超量");
                        VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                        setScanDatasMove(packListInfoModle);
                        return;
                    }
                }
            }
            // No row matched, so the error cue gets a longer vibration than the over-quantity cue.
            if (!isPd) {
                setVoice("错误");
                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
            }
            if (packListInfoModle != null) {
                setScanDatasMove(packListInfoModle);
            }
        } else {
            PackListInfoModle packListInfoModle = null;
            for (int i = 0; i < mList.size(); i++) {
                if (StringUtil.isSame(barcodeList, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.isSame(barcodeListPcd, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.getMatcherUpdateDatas(mList.get(i).manufacturerregex, originalCode) || drowIsSame(originalCode, mList.get(i)) || drowIsBatchCode(originalCode, mList.get(i))) {
                    packListInfoModle = mList.get(i);
                    // A target above qtys plus returnQty is rejected before any document line
                    // changes.
                    if (MyIntegerUtils.parseDouble(scanQty) > MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.qtys, packListInfoModle.returnQty))) {
                        setVoice("超量");
                        VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                        setScanDatasMove(packListInfoModle);
                        return;
                    }
                    // Lowering the total: the difference is taken from document lines in order,
                    // and each line is emptied before the next. Example: lines at 3 and 4 with a
                    // target of 2 remove 5. The first line drops to 0 with 2 left to remove, and
                    // the second drops to 2.
                    if (MyIntegerUtils.parseDouble(scanQty) < MyIntegerUtils.parseDouble(packListInfoModle.yetQty)) {
                        scanQty = MyDoubleUtils.sub(packListInfoModle.yetQty, scanQty);
                        for (int j = 0; j < packListInfoModle.docnosList.size(); j++) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.sub(packListInfoModle.docnosList.get(j).yetQty, scanQty)) < 0) {
                                String ss = packListInfoModle.docnosList.get(j).yetQty;
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.sub(packListInfoModle.docnosList.get(j).yetQty, ss);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                scanQty = MyDoubleUtils.sub(scanQty, ss);
                            } else {
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.sub(packListInfoModle.docnosList.get(j).yetQty, scanQty);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                break;
                            }
                        }

                    } else if (MyIntegerUtils.parseDouble(scanQty) == MyIntegerUtils.parseDouble(packListInfoModle.yetQty)) {
                        setCkProd(packListInfoModle, isScan);
                    } else {
                        // Raising the total: the increase fills each document line up to its qtys
                        // plus returnQty before moving on. Example: a target of 9 from 4 adds 5. A
                        // line at 2 with a cap of 3 takes 1, and the next line at 2 takes the
                        // remaining 4.
                        scanQty = MyDoubleUtils.sub(scanQty, packListInfoModle.yetQty);
                        for (int j = 0; j < packListInfoModle.docnosList.size(); j++) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(scanQty, packListInfoModle.docnosList.get(j).yetQty))
                                    > MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.docnosList.get(j).qtys, packListInfoModle.docnosList.get(j).returnQty))) {
                                // This string is built from a double, so it may carry a decimal
                                // part such as "1.0".
                                String strs = "" + (MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.docnosList.get(j).qtys, packListInfoModle.docnosList.get(j).returnQty))
                                        - MyIntegerUtils.parseDouble(packListInfoModle.docnosList.get(j).yetQty));
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.add(packListInfoModle.docnosList.get(j).yetQty, strs);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                scanQty = MyDoubleUtils.sub(scanQty, strs);
                            } else {
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.add(packListInfoModle.docnosList.get(j).yetQty, scanQty);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                break;
                            }
                        }

                        // The amount is spoken only for scanner input, not for manual entry.
                        if (isScan) {
                            setVoice("加" + scanQty);

                            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                        }
                    }
                }
            }

            if (packListInfoModle != null) {
                setScanDatasMove(packListInfoModle);
            }
        }
    }

    /**
     * 根据isSelect是否有未选的行项
     */
    public boolean getIsNullPackDatas() {
        // Returns true if any row with at least one document line still has an open quantity or is
        // unselected. Rows with an empty docnosList are never checked.
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).docnosList.size(); j++) {
                if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty)) - MyIntegerUtils.parseDouble(mList.get(i).yetQty) > 0) {
                    return true;
                }
                if (!mList.get(i).isSelect) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isSelect follows whether yetQty is above zero. isScanProd records whether the last change
     * came from a scan, which later sets PackType.
     */
    public void setCkProd(PackListInfoModle packListInfoModel, boolean isScan) {
        if (MyIntegerUtils.parseDouble(packListInfoModel.yetQty) > 0) {
            packListInfoModel.isSelect = true;
        } else {
            packListInfoModel.isSelect = false;
        }
        if (isScan) {
            packListInfoModel.isScanProd = true;
        } else {
            packListInfoModel.isScanProd = false;
        }
        // setBottomDatas runs after isSelect is updated, because it totals only the selected rows.
        setBottomDatas();
        boolean ck = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect) {
                ck = false;
            }
            if (mList.get(i).isSelect && MyIntegerUtils.parseDouble(mList.get(i).yetQty) < MyIntegerUtils.parseDouble(mList.get(i).qtys)) {
                ck = false;
            }
        }
        // The header box is checked only when every row is selected and fully verified against
        // qtys. Checking it also starts the completed-details request at once.
        if (ck) {
            this.ck.setChecked(true);
            getPackageActionGetDonePackBillDetails("0", 2);
        } else {
            this.ck.setChecked(false);
        }
    }

    /**
     * Moves the given row to the top, then sends every row verified up to qtys plus returnQty to
     * the bottom in its current order. A completed row therefore ends up at the bottom, not the
     * top.
     */
    public void setScanDatasMove(PackListInfoModle packListInfoModel) {
        isClick = true;
        if (packListInfoModel != null) {
            mList.remove(packListInfoModel);
            mList.add(0, packListInfoModel);
        }
        //排序
        listSorts.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (MyIntegerUtils.parseDouble(mList.get(i).yetQty) >= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                listSorts.add(mList.get(i));
            }
        }
        mList.removeAll(listSorts);
        mList.addAll(listSorts);
        packListInfoAdapter.notifyDataSetChanged();
        lv.setSelection(0);
        // listTempNull is kept as a copy of the display order after each reorder.
        listTempNull.clear();
        listTempNull.addAll(mList);
    }

    /**
     * 设置底部支总结
     */
    public void setBottomDatas() {
        // The totals are reset first so that repeated calls do not add onto the previous totals.
        allDatils = "";
        allQtys = "";
        yetDatils = "";
        yetQtys = "";
        boolean istrue = false;
        for (int i = 0; i < mList.size(); i++) {
            PackListInfoModle packListInfoModle = mList.get(i);
            if (packListInfoModle.isSelect) {
                istrue = true;
                // allDatils and yetDatils both count the selected rows, so they always show the
                // same number.
                allDatils = MyDoubleUtils.add(allDatils, "1");
                allQtys = MyDoubleUtils.add(allQtys, packListInfoModle.qtys);
                yetDatils = MyDoubleUtils.add(yetDatils, "1");
                yetQtys = MyDoubleUtils.add(yetQtys, packListInfoModle.yetQty);
            }
        }
        if (!istrue) {
            tv_selectNums.setText("");
        } else {
            tv_selectNums.setText("已选:" + allDatils + "项" + allQtys + "件（已验:" + yetDatils + "项" + yetQtys + "件）");
        }
    }

    public void setProdNums() {
        for (int i = 0; i < mList.size(); i++) {
            // Row totals are rebuilt from the document lines, which hold the only authoritative
            // quantities.
            mList.get(i).qtys = "";
            mList.get(i).yetQty = "";
            for (int k = 0; k < mList.get(i).docnosList.size(); k++) {
                mList.get(i).qtys = MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).docnosList.get(k).qtys);
                mList.get(i).yetQty = MyDoubleUtils.add(mList.get(i).yetQty, mList.get(i).docnosList.get(k).yetQty);
            }
        }

        // Copies each document line's yetQty into mListTemp, matching on prodid, docno and
        // detailid, so that list stays in step with mList.
        for (int i = 0; i < mListTemp.size(); i++) {
            for (int j = 0; j < mListTemp.get(i).docnosList.size(); j++) {
                for (int n = 0; n < mList.size(); n++) {
                    if (StringUtil.isSame(mListTemp.get(i).prodid, mList.get(n).prodid)) {
                        for (int k = 0; k < mList.get(n).docnosList.size(); k++) {
                            if (StringUtil.isSame(mListTemp.get(i).docnosList.get(j).docno, mList.get(n).docnosList.get(k).docno) &&
                                    StringUtil.isSame(mListTemp.get(i).docnosList.get(j).detailid, mList.get(n).docnosList.get(k).detailid)) {
                                mListTemp.get(i).docnosList.get(j).yetQty = mList.get(n).docnosList.get(k).yetQty;
                            }
                        }
                    }
                }
            }
        }


        packListInfoAdapter.notifyDataSetChanged();
        setBottomDatas();
        listTempNull.clear();
        listTempNull.addAll(mList);
    }

    protected void getPackageActionGetPackBillDetailCount() {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPackBillDetailCount", mUser.rentid);
        paramats.setParameter("docnos", packListModle.docnos);
        // isMine is "1" when the list was opened from the user's own tasks or when the current
        // user is the receiver.
        if (packListModle.isClickMyTask) {
            paramats.setParameter("isMine", "1");
        } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
            paramats.setParameter("isMine", "1");
        } else {
            paramats.setParameter("isMine", "0");
        }
        new ApiCaller2(new GetPackageActionGetPackBillDetailCount(this)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }

    protected void getPackageActionGetPackReturnProds(String packageId) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPackReturnProds", mUser.rentid);
        paramats.setParameter("packageId", packageId);
        new ApiCaller2(new GetPackageActionGetPackReturnProds(PackListInfoActivity.this, packageId)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }

    protected void getPackageActionCompletePackReturnProds(String packageId) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.CompletePackReturnProds", mUser.rentid);
        paramats.setParameter("packageId", packageId);
        new ApiCaller2(new GetPackageActionCompletePackReturnProds(PackListInfoActivity.this)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * 打包调用接口
     */
    protected void getPackageActionProdDetailsPackGroup(String packageIds, String newPackQty) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.ProdDetailsPackGroup", mUser.rentid);
        paramats.setParameter("docnos", packListModle.docnos);
        paramats.setParameter("customerId", packListModle.customerid);
        paramats.setParameter("packageIds", packageIds);
        paramats.setParameter("newPackQty", StringUtil.subZeroAndDot(newPackQty));
        List<PackHandDetailsModle> packDetails = new ArrayList<>();
        for (int j = 0; j < mList.size(); j++) {
            for (int i = 0; i < mList.get(j).docnosList.size(); i++) {
                //已选择且已验数量大于0
                if (mList.get(j).isSelect && MyIntegerUtils.parseDouble(mList.get(j).docnosList.get(i).yetQty) > 0) {
                    PackHandDetailsModle packHandDetailsModle = new PackHandDetailsModle();
                    packHandDetailsModle.Refbillcode = mList.get(j).docnosList.get(i).docno;
                    packHandDetailsModle.DocId = mList.get(j).docnosList.get(i).mid;
                    packHandDetailsModle.DetailId = mList.get(j).docnosList.get(i).detailid;
                    packHandDetailsModle.ProdId = mList.get(j).prodid;
                    packHandDetailsModle.Qty = mList.get(j).docnosList.get(i).yetQty;
                    // PackType reflects how the row was last changed, as recorded by setCkProd.
                    packHandDetailsModle.PackType = mList.get(j).isScanProd ? "codepacking" : "nocodepacking";//codepacking扫码包装nocodepacking手动包装
                    packDetails.add(packHandDetailsModle);
                }
            }
        }
        paramats.setParameter("packDetails", JSON.toJSONString(packDetails));
        new ApiCaller2(new GetPackageActionProdDetailsPackGroup(PackListInfoActivity.this, packageIds, newPackQty)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }
}
