package com.synetec.handscannerupdate.market.pack_update.activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装箱信息列表
 */
public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {
    public static PackListInfoActivity activity;

    List<PackListInfoModle> mList = new ArrayList<>();
    List<PackListInfoModle> mListTemp = new ArrayList<>();
    PackListInfoAdapter packListInfoAdapter;

    //勾选框
    CheckBox ck;
    //打印，列表有数据时显示
    TextView tv_print;

    /**
     * Replaces the list with the "dt" detail rows from the response. On failure the list is
     * emptied so rows from an earlier request are not left on screen.
     */
    private class GetPackageActionGetIndoPackBillDetails extends DefaultHttpCallback {

        public GetPackageActionGetIndoPackBillDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                List<PackListInfoModle> listBatchCodes = RV.getPersons("dt", PackListInfoModle.class);//单据明细列表

                mList.clear();
                if (listBatchCodes != null && listBatchCodes.size() != 0) {
                    for (int i = 0; i < listBatchCodes.size(); i++) {
                        // Rows are numbered in reverse as strings, so for 3 rows the positions are
                        // "3", "2", "1" and the first row shows the highest number.
                        listBatchCodes.get(i).position = (listBatchCodes.size() - i) + "";
                    }
                    mList.addAll(listBatchCodes);
                }
                packListInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                ToastUtil.showToast(PackListInfoActivity.this, RV.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }

            mList.clear();
            packListInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list of items still to pack. Batch rows are attached to their detail rows, rows
     * with no quantity are dropped, and rows for the same product are merged into one entry.
     */
    private class GetPackageActionGetUndoPackBillDetails extends DefaultHttpCallback {

        public GetPackageActionGetUndoPackBillDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                List<PackListInfoModle> listBatchCodes = RV.getPersons("dt", PackListInfoModle.class);//单据明细列表
                List<PackListInfoModle> dtBatchCode = RV.getPersons("dtBatchCode", PackListInfoModle.class);//批次明细

                mList.clear();
                if (listBatchCodes != null && listBatchCodes.size() != 0) {
                    for (int i = 0; i < listBatchCodes.size(); i++) {
                        // A batch row belongs to a detail row only when both prodid and whid
                        // match. It is attached before the quantity check, so skipped rows still
                        // collect batches.
                        for (int j = 0; j < dtBatchCode.size(); j++) {
                            if (StringUtil.isSame(listBatchCodes.get(i).prodid, dtBatchCode.get(j).prodid)
                                    && StringUtil.isSame(listBatchCodes.get(i).whid, dtBatchCode.get(j).whid)) {
                                listBatchCodes.get(i).listBatchCodes.add(dtBatchCode.get(j));
                            }
                        }

                        // A quantity of zero or less is skipped. If row 0 is skipped, the next
                        // kept row goes through the merge branch, which still adds it because
                        // mList is empty.
                        if (MyIntegerUtils.parseDouble(listBatchCodes.get(i).qtys) <= 0) {
                            continue;
                        }

                        //相同商品只保留一条，单据并入该条的单据列表
                        if (i != 0) {
                            boolean isSame = false;
                            for (int j = 0; j < mList.size(); j++) {
                                if (StringUtil.isSame(listBatchCodes.get(i).prodid, mList.get(j).prodid)) {
                                    PackListInfoModle modle = new PackListInfoModle();
                                    modle.docno = listBatchCodes.get(i).docno;
                                    modle.qtys = listBatchCodes.get(i).qtys;
                                    modle.yetQty = listBatchCodes.get(i).pre_confirmqty;
                                    modle.mid = listBatchCodes.get(i).mid;
                                    modle.detailid = listBatchCodes.get(i).detailid;
                                    mList.get(j).docnosList.add(modle);
                                    isSame = true;

                                    break;
                                }
                            }

                            if (!isSame) {
                                PackListInfoModle modle = new PackListInfoModle();
                                modle.docno = listBatchCodes.get(i).docno;
                                modle.qtys = listBatchCodes.get(i).qtys;
                                modle.yetQty = listBatchCodes.get(i).pre_confirmqty;
                                modle.mid = listBatchCodes.get(i).mid;
                                modle.detailid = listBatchCodes.get(i).detailid;
                                listBatchCodes.get(i).docnosList.add(modle);
                                mList.add(listBatchCodes.get(i));
                            }
                        } else {
                            // No duplicate check is needed here because mList was just cleared, so
                            // the first row is always added with itself as its first docnosList
                            // entry.
                            PackListInfoModle modle = new PackListInfoModle();
                            modle.docno = listBatchCodes.get(0).docno;
                            modle.qtys = listBatchCodes.get(0).qtys;
                            modle.yetQty = listBatchCodes.get(0).pre_confirmqty;
                            modle.mid = listBatchCodes.get(0).mid;
                            modle.detailid = listBatchCodes.get(0).detailid;
                            listBatchCodes.get(0).docnosList.add(modle);
                            mList.add(listBatchCodes.get(0));
                        }
                    }
                }

                // mListTemp holds a copy of the merged list as it stands before the follow-up
                // calls below, and the checkbox is reset to unchecked.
                mListTemp.clear();
                mListTemp.addAll(mList);
                setProdNums();
                setScanDatasMove(null);
                ck.setChecked(false);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                ToastUtil.showToast(PackListInfoActivity.this, RV.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }

            mList.clear();
            // Adding the just-cleared mList leaves mListTemp empty as well, so both lists agree
            // after a failure.
            mListTemp.clear();
            mListTemp.addAll(mList);
            packListInfoAdapter.notifyDataSetChanged();
            ck.setChecked(false);
        }
    }

    /**
     * With tag 1, the response replaces the current list and the print button is shown only when
     * rows exist. Any other tag hands the rows to showBatchPack, and a failed request passes null
     * instead.
     */
    private class GetPackageActionGetDonePackBillDetails extends DefaultHttpCallback {
        int tag;

        public GetPackageActionGetDonePackBillDetails(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                List<PackListInfoModle> listBatchCodes = RV.getPersons("dt", PackListInfoModle.class);//单据明细列表

                //tag为1时刷新当前列表
                if (tag == 1) {
                    mList.clear();
                    if (listBatchCodes != null && listBatchCodes.size() != 0) {
                        for (int i = 0; i < listBatchCodes.size(); i++) {
                            // Same reverse numbering as the other detail list: the first of n rows
                            // gets position n.
                            listBatchCodes.get(i).position = (listBatchCodes.size() - i) + "";
                        }
                        mList.addAll(listBatchCodes);
                    }
                    packListInfoAdapter.notifyDataSetChanged();
                    if (mList.size() != 0) {
                        tv_print.setVisibility(View.VISIBLE);
                    } else {
                        tv_print.setVisibility(View.GONE);
                    }
                }
                else {
                    showBatchPack(listBatchCodes);
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                ToastUtil.showToast(PackListInfoActivity.this, RV.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }

            if (tag == 1) {
                mList.clear();
                packListInfoAdapter.notifyDataSetChanged();
                tv_print.setVisibility(View.GONE);
            } else {
                showBatchPack(null);
            }
        }
    }
}
