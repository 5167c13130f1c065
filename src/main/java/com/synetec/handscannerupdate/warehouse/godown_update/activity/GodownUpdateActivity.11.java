package com.synetec.handscannerupdate.warehouse.godown_update.activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:拣货
 */

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick,
        AdapterView.OnItemClickListener, View.OnTouchListener {
    GetStockOutAndInList getStockOutAndInList;
    GoDownUpdateModle goDownUpdateModlePack;
    String refiorder; // 保留点击按钮之前的refiorder 用来给 最后的批次码增加删除网络请求 refiorde赋值
    int tag;
    TextView tv_xiangma;
    MyAdapterdialog adapterdialog;
    List<GoDownUpdateModle> mListTemp = new ArrayList<>();
    /**
     * The value 5 switches security-code handling to removal; any other value adds.
     */
    int scanType = 1;
    public interface GetProductActionDrawingSucess {
        void sucess();

        void failue();
    }

    List<GoDownUpdateModle> goDownXiangModlesTemp = new ArrayList<>();

    /**
     * Rebuilds goDownXiangModlesTemp from table "dt" and updates the count label. On failure the
     * list is emptied so the dialog shows 0. If a success reply cannot be parsed, the list and
     * view are left unchanged.
     */
    private class GetbatchCode extends DefaultHttpCallback {

        public GetbatchCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                // Clearing first keeps repeated refreshes from duplicating rows.
                goDownXiangModlesTemp.clear();
                List<Map<String, Object>> datas = person.getDataTableFieldValue("dt");
                for (int i = 0; i < datas.size(); i++) {
                    String batchCode = datas.get(i).get("batchcode") != null ? ((Map<String, Object>)
                            datas.get(i)).get("batchcode").toString() : "";
                    // Rows with a blank batchcode are skipped, so the count shows only non-empty
                    // codes.
                    if (!StringUtil.isEmpty(batchCode)) {
                        GoDownUpdateModle goDownXiangModle = new GoDownUpdateModle();
                        goDownXiangModle.batchCode = datas.get(i).get("batchcode") != null ? ((Map<String, Object>)
                                datas.get(i)).get("batchcode").toString().trim() : "";
                        goDownXiangModle.datasource = datas.get(i).get("datasource") != null ? ((Map<String, Object>)
                                datas.get(i)).get("datasource").toString().trim() : "";
                        goDownXiangModle.isbatchCode = true;
                        goDownXiangModlesTemp.add(goDownXiangModle);
                    }
                }
                // adapterdialog is used without a null check, so it must exist before any
                // batch-code reply arrives. tv_xiangma may be null.
                adapterdialog.notifyDataSetChanged();
                if (tv_xiangma != null) {
                    tv_xiangma.setText("批次码:" + goDownXiangModlesTemp.size());
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            goDownXiangModlesTemp.clear();
            adapterdialog.notifyDataSetChanged();
            if (tv_xiangma != null) {
                tv_xiangma.setText("批次码:0");
            }

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast( person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

        }
    }


    /**
     * Keeps the refiorder of the request so a success reloads that order's batch codes. A failure
     * only shows the message and leaves the list as it was.
     */
    private class GetSalSaleActionDeleteBatchCode extends DefaultHttpCallback {
        String refiorder;

        public GetSalSaleActionDeleteBatchCode(Context context, String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                // Falls back to fixed text when the server sends no message.
                ToastUtil.showToast(!StringUtil.isEmpty(person.Message) ? person.Message : "删除成功！");
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }


    /**
     * Same pattern as delete: on success the batch codes of the kept refiorder are reloaded; on
     * failure they are not.
     */
    private class GetSalSaleActionAddBatchCode extends DefaultHttpCallback {

        String refiorder;

        public GetSalSaleActionAddBatchCode(Context context, String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast( person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    boolean isClick;

    class DialogHolder {
        TextView tv_xiangmaDan, tv_xiangma, tv_nums;
        ImageView img_delete;
    }

    class MyAdapterdialog extends BaseAdapter {
        List<GoDownUpdateModle> goDownXiangModles;

        /**
         * The adapter keeps the list it is given, so later changes to that list appear after
         * notifyDataSetChanged.
         */
        public MyAdapterdialog(List<GoDownUpdateModle> goDownXiangModles) {
            this.goDownXiangModles = goDownXiangModles;
        }

        @Override
        public int getCount() {
            return goDownXiangModles.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every row, so read rows from
            // goDownXiangModles directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DialogHolder dialogHolder;
            if (convertView == null) {
                dialogHolder = new DialogHolder();
                convertView = LayoutInflater.from(GodownUpdateActivity.this).inflate(R.layout.item_newdialog, null);
                dialogHolder.tv_xiangmaDan = (TextView) convertView.findViewById(R.id.tv_xiangmaDan);
                dialogHolder.tv_xiangma = (TextView) convertView.findViewById(R.id.tv_xiangma);
                dialogHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
                dialogHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
                convertView.setTag(dialogHolder);
            } else {
                dialogHolder = (DialogHolder) convertView.getTag();
            }
            // Batch codes show the code with a batch label. Other rows show the box code and its
            // quantity when security_code is empty, otherwise the security code with its label.
            if (goDownXiangModles.get(position).isbatchCode) {
                dialogHolder.tv_xiangmaDan.setText(goDownXiangModles.get(position).batchCode);
                dialogHolder.tv_nums.setText("批次码");
                dialogHolder.tv_nums.setTextColor(getResources().getColor(R.color.color_juse));
            } else {
                if (StringUtil.isEmpty(goDownXiangModles.get(position).security_code)) {
                    dialogHolder.tv_xiangmaDan.setText(goDownXiangModles.get(position).box_code);
                    dialogHolder.tv_nums.setText(goDownXiangModles.get(position).qty);//显示箱包数量
                    dialogHolder.tv_nums.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    dialogHolder.tv_xiangmaDan.setText(goDownXiangModles.get(position).security_code);
                    dialogHolder.tv_nums.setText("防伪码");
                    dialogHolder.tv_nums.setTextColor(getResources().getColor(R.color.color_juse));
                }
            }
            // The listener is reattached on every bind so the captured position matches the
            // recycled view's current row.
            dialogHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goDownXiangModles.get(position).isbatchCode) {
                        // Batch codes with datasource "1" cannot be deleted, even though their
                        // delete icon is shown.
                        if (StringUtil.isSame(goDownXiangModles.get(position).datasource, "1")) {
                            ToastUtil.showmToast(GodownUpdateActivity.this, "批次码管控配件增加的开单批次数据不能删除！");
                        } else {
                            // The buttons are swapped. The cancel button is labelled "确定" and its
                            // listener runs the delete, while the confirm button labelled "取消"
                            // only dismisses. Keep each label paired with its listener when
                            // changing this.
                            new SweetAlertDialog(GodownUpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此批次码吗?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            //执行删除操作
                                            getSalSaleActionDeleteBatchCode(refiorder, goDownXiangModles.get(position).batchCode);
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }

                                    }).show();
                        }
                    } else {
                        // Same swapped layout as the batch-code dialog: the button labelled "确定"
                        // is the cancel button, and its listener performs the removal.
                        new SweetAlertDialog(GodownUpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定删除此箱包或者防伪码吗?")
                                .setCancelText("确定")
                                .setConfirmText("取消").showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        //执行删除操作
                                        isClick = true;
                                        // The position comes from this dialog's list but the
                                        // removal is applied to goDownUpdateModlePack.codeInfos.
                                        // It hits the right record only while the dialog is
                                        // showing that same list. Both code and order views are
                                        // recomputed from the shortened list before the refresh.
                                        goDownUpdateModlePack.codeInfos.remove(position);
                                        setXiangOrSecurityCode(goDownUpdateModlePack.codeInfos);
                                        setXiangOrSecurityOrder(goDownUpdateModlePack.codeInfos);
                                        adapterdialog.notifyDataSetChanged();
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }

                                }).show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Batch codes always show the delete icon; other rows show it only when
            // security_code_tag is "1". INVISIBLE rather than GONE keeps the row layout fixed.
            if (goDownXiangModles.get(position).isbatchCode) {
                dialogHolder.img_delete.setVisibility(View.VISIBLE);
            } else {
                if (StringUtil.isSame(goDownXiangModles.get(position).security_code_tag, "1")) {
                    dialogHolder.img_delete.setVisibility(View.VISIBLE);
                } else {
                    dialogHolder.img_delete.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Resolves a factory code to prodcode and records it as one unit through setScanDatas.
     * sucess() is not called here. failue() runs when the reply cannot be parsed or the request
     * fails; the failure toast appears only when isToast is set.
     */
    private class GetProductActionDrawingNumberCode extends DefaultHttpCallback {
        GetProductActionDrawingSucess getProductActionDrawingSucess;
        boolean isToast;

        public GetProductActionDrawingNumberCode(Context context, boolean isToast, GetProductActionDrawingSucess getProductActionDrawingSucess) {
            super(context);
            this.isToast = isToast;
            this.getProductActionDrawingSucess = getProductActionDrawingSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                String prodCode = person.getDataFieldValue("prodcode");
                setScanDatas(prodCode, "", "", "", 1);
            } else {
                if (getProductActionDrawingSucess != null) {
                    getProductActionDrawingSucess.failue();
                }
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            if (isToast) {
                ToastUtil.showToast("厂家码查询失败");
            }
            if (getProductActionDrawingSucess != null) {
                getProductActionDrawingSucess.failue();
            }
            dismissLoadDialog();
        }
    }

    /**
     * 防伪码查询结果的处理
     */
    private class GetsecurityMethod extends DefaultHttpCallback {
        String securityCode;

        public GetsecurityMethod(Context context, String securityCode) {
            super(context);
            this.securityCode = securityCode;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // seriesType stays empty when the response lacks that item, which selects the
            // dynamic-code branch.
            String seriesType = "";
            if (person.getReturnItemValue("seriesType") != null) {
                seriesType = StringUtil.parseEmpty(person.getReturnItemValue("seriesType").toString());
            }
            List<Map<String, Object>> datas = person.getDataTableFieldValue("data");
            if (datas != null && datas.size() != 0) {
                int qty = 0;//扣减的号
                String prodMarkCode = "";
                String vendorThreeCode = "";
                String barcode = "";//更新的时候用
                String drawingNo = "";
                if (StringUtil.isSame(seriesType, "1")) {//条形码
                    // Only the first returned row is used. The barcode-type fields are read only
                    // when seriesType is "1"; otherwise only sn is taken and qty stays 0.
                    barcode = StringUtil.parseEmpty(datas.get(0).get("barcode").toString());
                    drawingNo = StringUtil.parseEmpty(datas.get(0).get("drawingno").toString());
                    prodMarkCode = StringUtil.parseEmpty(datas.get(0).get("prodmarkcode").toString());
                    vendorThreeCode = StringUtil.parseEmpty(datas.get(0).get("vendorthreecode").toString());
                    qty = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(datas.get(0).get("qty").toString())));
                } else {
                    barcode = datas.get(0).get("sn").toString();
                }

                // Removes a previously scanned security code instead of adding one. The first
                // record with that code in any part is the one taken.
                if (scanType == 5) {//防伪码回库（操作中种类的防伪码删除）
                    for (int i = 0; i < mListTemp.size(); i++) {//循环不同类型的配件
                        for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
                            if (StringUtil.isSame(securityCode, mListTemp.get(i).codeInfos.get(j).security_code)) {
                                // Removing inside the loop is only correct because the method
                                // returns right after. Continuing would skip the element shifted
                                // into index j.
                                mListTemp.get(i).codeInfos.remove(j);
                                setXiangOrSecurityOrder(mListTemp.get(i).codeInfos);
                                // A return is recorded as a negative quantity: the row's qty for
                                // barcode type, otherwise one per code. For example, qty 4 gives
                                // -4.
                                setScanDatas(barcode, "", "", "", StringUtil.isSame(seriesType, "1") ? -qty : -1);//进行数据再次刷新
                                return;
                            }
                        }
                        ToastUtil.showToast("此配件无此防伪码，无法删除!");
                    }
                } else {
                    if (getOrderSecurity(securityCode)) {//之前是否有相同的防伪码，true表示之前没有此防伪码，可以走接下来的操作
                        if (StringUtil.isSame(seriesType, "1")) {//条形码类型
                            for (int i = 0; i < mListTemp.size(); i++) {//循环不同类型的配件
                                if (StringUtil.isSame(drawingNo, mListTemp.get(i).drowingno)) {//图号相同，开始进行扫描操作
                                    // Rejects a scan that would take the remaining pick quantity
                                    // below zero. With picknullqty 3 and qty 5 the result is -2
                                    // and nothing is recorded; 3 and 3 gives 0 and is accepted.
                                    // Four vibration pulses mean rejected, two mean accepted.
                                    if ((MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) - qty) < 0) {
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);//数量不够搞一个提示方法
                                        setVoice("超量");
                                        setScanDatasMove(mListTemp.get(i));
                                        return;
                                    }

                                    //符合条件
                                    VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);//震动两下
                                    setScanDatas(barcode, "", "", "", qty);
                                    GoDownUpdateModle goDownUpdateModle = new GoDownUpdateModle();
                                    goDownUpdateModle.security_code = securityCode;
                                    goDownUpdateModle.drawingno = drawingNo;
                                    goDownUpdateModle.barcode = barcode;
                                    goDownUpdateModle.prodmarkcode = prodMarkCode;
                                    goDownUpdateModle.vendorthreecode = vendorThreeCode;
                                    // Records from barcode-type lookups get tag 2; dynamic-code
                                    // records get tag 0.
                                    goDownUpdateModle.tag = 2;
                                    // Only the first part with the matching drawing number
                                    // receives the code, even if several share it.
                                    mListTemp.get(i).codeInfos.add(goDownUpdateModle);
                                    return;
                                }
                            }
                        } else {//动态码类型
                            String qrbcode = Constant.getBarcode(barcode);//动态码类型
                            String pbarcode = Constant.confirmPick(barcode, GodownUpdateActivity.this, true);
                            // In dynamic mode only the first part in mListTemp is matched against.
                            // Both the Constant.getBarcode code and the Constant.confirmPick code
                            // are tried against barcode, prodcode and prodid. qr_barcode is
                            // compared only when reftype is 0.
                            if (mListTemp.size() > 0) {//以数组中的第一个为依据来判断
                                if (StringUtil.isSame(qrbcode, mListTemp.get(0).barcode)
                                        || StringUtil.isSame(qrbcode, StringUtil.replaceLine(mListTemp.get(0).prodcode))
                                        || StringUtil.isSame(qrbcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).prodid)))
                                        || (getStockOutAndInList.reftype == 0 ? StringUtil.isSame(qrbcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).qr_barcode))) : false)
                                        || StringUtil.isSame(pbarcode, mListTemp.get(0).barcode)
                                        || StringUtil.isSame(pbarcode, StringUtil.replaceLine(mListTemp.get(0).prodcode))
                                        || StringUtil.isSame(pbarcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).prodid)))
                                        || (getStockOutAndInList.reftype == 0 ? StringUtil.isSame(pbarcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).qr_barcode))) : false))
                                {
                                    // Each dynamic code counts as one unit, so a part with
                                    // picknullqty 0 rejects it.
                                    if ((MyIntegerUtils.parseDouble(mListTemp.get(0).picknullqty) - 1) < 0) {
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);//数量不够搞一个提示方法
                                        setVoice("超量");
                                        setScanDatasMove(mListTemp.get(0));
                                        return;
                                    }
                                    //符合条件
                                    VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);//震动两下
                                    setScanDatas(barcode, "", "", "", 1);
                                    GoDownUpdateModle goDownUpdateModle = new GoDownUpdateModle();
                                    goDownUpdateModle.security_code = securityCode;
                                    goDownUpdateModle.tag = 0;
                                    mListTemp.get(0).codeInfos.add(goDownUpdateModle);
                                    setXiangOrSecurityOrder(mListTemp.get(0).codeInfos);
                                    return;
                                }
                                // A dynamic code that matches no field of the first part ends here
                                // without any message.
                                return;
                            }
                        }
                        // Reached when no part has the scanned drawing number in barcode mode, or
                        // when mListTemp is empty in dynamic mode.
                        ToastUtil.showToast("未匹配到此防伪码信息!");
                    }
                }

            } else {
                // An empty or missing "data" table is treated as a failed lookup.
                ToastUtil.showToast("防伪码查询失败");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ToastUtil.showToast("防伪码查询失败");

        }
    }
}
