package com.synetec.handscannerupdate.warehouse.yc;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan screen for YC inbound and outbound picking. Each scan adds or removes a coded item on the
 * selected order line and updates its remaining and picked counts, which are kept as strings in
 * both ruOrChuModles and myAllGoDownModles.
 */
public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener {


    TextView tv_okOrErr, tv_yiBuOk, tv_daiJianHuoJia, tv_daJianNums, tv_peiName, tv_peiInfo, tv_isChuOrRu,
            tv_Cang, tv_danHao;


    LinearLayout lr_saoVisible;
    MyAdapter myAdapter;
    MyNullCodeAdapter myNullCodeAdapter;
    MediaPlayer mpJianYi, mpJIaYi;
    boolean isClick;
    TextView tv_addCases;

    /**
     * Index in myAllGoDownModles of the entry whose codes changed last.
     */
    public int position_info;
    int nowSelectPosition;

    /**
     * isChuOrRu is compared with "in" and "out"; anything other than "in" is labelled outbound.
     */
    String isChuOrRu = "", danHao = "", cangName = "";

    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>(); //所有物品
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>(); //所有物品


    List<RuOrChuGoDownModle> nullCodeList = new ArrayList<RuOrChuGoDownModle>();//空码的时候列表


    /**
     * Result of getIsProdMarkCode. The dialog here treats failue as "continue without a lookup
     * result", not as a cancel.
     */
    public interface IsProdMarkCode {
        void failue();

        void sucess(YCModel ycModel);
    }


    /**
     * Applies one scan of in_qty units to the item at position in ruOrChuModles, in the mode shown
     * on tv_addCases, then updates the counts, sound, vibration and header texts.
     */
    public void setYcCodeMethod(String barcode, int daiJianNums, int in_qty, int position, int yiJianNums, GoDownXiangModle goDownXiangModle) {
        if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
            // A false result ends the scan before any code or count changes.
            if (!getOrderBarcode(barcode))  return;
            // The code is only attached when the caller's remaining count covers in_qty. The
            // counts below are recomputed from the item's own daiJianQty, not from this parameter.
            if (daiJianNums - in_qty >= 0) {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_out_ycscan_barcode", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_out_ycscan_barcode", "warehouse_out_ycscan_barcode", 1, UmengparameterUtils.setParameter());
                for (int n = 0; n < myAllGoDownModles.size(); n++) {
                    // Every entry matching on both id and whid gets the code, and position_info
                    // ends on the last match.
                    if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                            StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {
                        position_info = n;
                        myAllGoDownModles.get(n).codeInfos.add(goDownXiangModle);
                    }
                }
                setFistSecurityYC();
            }

        } else {
            if (tv_addCases.getVisibility() == 0 && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                // With nothing picked, no code is searched for, but the count step below still
                // runs.
                if (yiJianNums > 0) {
                    for (int n = 0; n < myAllGoDownModles.size(); n++) {

                        if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                                StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {

                            boolean isHas = false;
                            for (int j = 0; j < myAllGoDownModles.get(n).codeInfos.size(); j++) {
                                if (StringUtil.isSame(barcode, myAllGoDownModles.get(n).codeInfos.get(j).barcode) || StringUtil.isSame(barcode, myAllGoDownModles.get(n).codeInfos.get(j).security_code)) {
                                    position_info = n;
                                    isHas = true;
                                    myAllGoDownModles.get(n).codeInfos.remove(j);
                                    setFistSecurityYC();
                                    break;
                                }
                            }

                            // No matching code means nothing was removed, so the counts are left
                            // unchanged as well.
                            if (!isHas) {
                                ToastUtil.showToast("此配件无此条码，无法删除!");
                                return;
                            }
                            // In delete mode only the first entry matching id and whid is
                            // searched.
                            break;
                        }
                    }

                }
            }
        }


        nowSelectPosition = position;
        tv_daiJianHuoJia.setText(ruOrChuModles.get(position).stkid);
        // For outbound orders of users whose series_type is "1", this button is hidden while the
        // add/delete toggle is visible in either mode.
        if (isChuOrRu.equals("out") && mUser != null && StringUtil.isSame(mUser.series_type, "1") && (tv_addCases.getVisibility() == 0 && (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") || StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")))) {
            tv_yiBuOk.setVisibility(View.GONE);
        } else {
            tv_yiBuOk.setVisibility(View.VISIBLE);
        }
        lr_saoVisible.setVisibility(View.VISIBLE);
        int daiJianQty = MyIntegerUtils.parseInt(ruOrChuModles.get(position).daiJianQty);
        int isPickQtyInt = MyIntegerUtils.parseInt(ruOrChuModles.get(position).pickqtytemp);
        int daijianNums1;
        int pickQtyTemp1;
        // Add mode takes in_qty off the remaining count and adds it to the picked count; delete
        // mode does the reverse. For example, remaining 5, picked 3 and in_qty 2 give 3 and 5 when
        // adding, or 7 and 1 when deleting. Any other button text counts as adding.
        if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
            daijianNums1 = daiJianQty + in_qty;
            pickQtyTemp1 = isPickQtyInt - in_qty;
        } else {
            daijianNums1 = daiJianQty - in_qty;
            pickQtyTemp1 = isPickQtyInt + in_qty;
        }

        // A positive remaining count with a non-negative picked count is a normal step. Exactly
        // zero remaining finishes the item. Anything else is over quantity and leaves the stored
        // counts untouched.
        if (daijianNums1 > 0 && pickQtyTemp1 >= 0) {
            isClick = true;
            tv_okOrErr.setText("正确");
            tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
            tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);

            if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                if (mpJianYi == null) {
                    mpJianYi = MediaPlayer.create(this, R.raw.jianyi);
                }
                mpJianYi.setLooping(false);
                mpJianYi.start();

            } else {
                if (mpJIaYi == null) {
                    mpJIaYi = MediaPlayer.create(this, R.raw.jiayi);
                }
                mpJIaYi.setLooping(false);
                mpJIaYi.start();
            }
            tv_daJianNums.setText("" + daijianNums1);
            setXiangNums("" + pickQtyTemp1, ruOrChuModles.get(position).codeInfos);
            ruOrChuModles.get(position).daiJianQty = "" + daijianNums1;
            ruOrChuModles.get(position).pickqtytemp = "" + pickQtyTemp1;

            // Counts are stored as strings on both lists. They are copied to every full-list entry
            // with the same id and whid so the two lists stay in step.
            for (int n = 0; n < myAllGoDownModles.size(); n++) {
                if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                        StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {
                    myAllGoDownModles.get(n).daiJianQty = "" + daijianNums1;
                    myAllGoDownModles.get(n).pickqtytemp = "" + pickQtyTemp1;
                }
            }
        } else if (daijianNums1 == 0 && pickQtyTemp1 >= 0) {
            isClick = true;
            tv_okOrErr.setText("完成");
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);


            MediaPlayer mpOK = MediaPlayer.create(this, R.raw.wancheng);
            mpOK.setLooping(false);
            mpOK.start();


            tv_yiBuOk.setVisibility(View.GONE);
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daJianNums.setText("" + daijianNums1);
            setXiangNums("" + pickQtyTemp1, ruOrChuModles.get(position).codeInfos);
            ruOrChuModles.get(position).daiJianQty = "" + daijianNums1;
            ruOrChuModles.get(position).pickqtytemp = "" + pickQtyTemp1;

            for (int n = 0; n < myAllGoDownModles.size(); n++) {
                if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                        StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {
                    myAllGoDownModles.get(n).daiJianQty = "" + daijianNums1;
                    myAllGoDownModles.get(n).pickqtytemp = "" + pickQtyTemp1;
                }
            }

            // Completion returns here, so the adapter refresh and the name, info, order and
            // warehouse texts set after the if-chain do not run on this path.
            getDaiGoYiDatas(position);
            return;
        } else {
            tv_okOrErr.setText("超量");
            tv_yiBuOk.setVisibility(View.GONE);
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            // Over quantity uses a longer vibration pattern and the beep instead of the count
            // sounds.
            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
            MediaPlayer mpErr = MediaPlayer.create(this, R.raw.beep);
            mpErr.setLooping(false);
            mpErr.start();


            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daJianNums.setText("" + ruOrChuModles.get(position).daiJianQty);
            setXiangNums(ruOrChuModles.get(position).pickqtytemp, ruOrChuModles.get(position).codeInfos);
        }
        myAdapter.notifyDataSetChanged();
        tv_peiName.setText(ruOrChuModles.get(position).prodname);
        tv_peiInfo.setText(ruOrChuModles.get(position).drowingno + "  " + ruOrChuModles.get(position).fitcar
                + "  " + ruOrChuModles.get(position).prodarea + "  " + ruOrChuModles.get(position).spec);
        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
        } else {
            tv_isChuOrRu.setText("出仓");
        }
        tv_danHao.setText(danHao);
        tv_Cang.setText(cangName);


    }

    /**
     * 空码时弹框选择对应的配件
     */
    public void setNullProdYcDialog(String barCode) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View main = inflater.inflate(R.layout.dialog_u_yc_nullcode, null);
        final Dialog dialogHandle = new Dialog(YCGodownActivity.this, R.style.Theme_Transparent);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(main);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();//获取对话框当前的参数值
        // For example, a 1080 px wide display gives a 972 px dialog.
        p.width = (int) (d.getWidth() * 0.9); //宽度
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        ListView lv_nullCode = (ListView) main.findViewById(R.id.lv_nullCode);

        // nullCodeList holds the same objects as ruOrChuModles. Clearing isSelect here therefore
        // clears it on the order items too, and a selection made in the dialog shows on them.
        nullCodeList.clear();
        for (int n = 0; n < ruOrChuModles.size(); n++) {
            ruOrChuModles.get(n).isSelect = false;
            nullCodeList.add(ruOrChuModles.get(n));
        }

        lv_nullCode.setAdapter(myNullCodeAdapter);
        TextView tv_select = (TextView) main.findViewById(R.id.tv_select);
        TextView tv_cancle = (TextView) main.findViewById(com.mj_library.R.id.tv_cancle);


        // With an empty list the dialog is not shown and only a toast appears; the listeners below
        // are still attached.
        if (!dialogHandle.isShowing() && !isFinishing() && nullCodeList.size() != 0) {
            dialogHandle.show();
        } else {
            if (nullCodeList.size() == 0) {
                ToastUtil.showToast(this, "暂无匹配列表");
            }
        }

        /**
         单选配件
         *
         */
        lv_nullCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: the tapped row is selected and every other row is cleared.
                for (int n = 0; n < nullCodeList.size(); n++) {
                    RuOrChuGoDownModle xiangModle = nullCodeList.get(n);
                    if (i == n) {
                        xiangModle.isSelect = true;
                    } else {
                        xiangModle.isSelect = false;
                    }
                }
                myNullCodeAdapter.notifyDataSetChanged();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int n = 0; n < nullCodeList.size(); n++) {
                    RuOrChuGoDownModle xiangModle = nullCodeList.get(n);
                    if (xiangModle.isSelect) {
                        // The scanned code serves as both barcode and security code until the
                        // lookup returns its own barcode.
                        GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                        goDownXiangModle.security_code = barCode;
                        goDownXiangModle.barcode = barCode;
                        goDownXiangModle.tag = 2;
                        int yiJianNums = 0;
                        int daiJianNums = 0;
                        // One-element arrays let the callback replace the quantity and barcode;
                        // the quantity defaults to 1.
                        final int[] in_qty = {1};
                        final String[] s_barCode = {barCode};
                        int nTemp = 0;
                        // Finds the order item matching the selection by id and whid. The last
                        // match wins, and nTemp stays 0 if nothing matches.
                        for (int i = 0; i < ruOrChuModles.size(); i++) {
                            for (int j = 0; j < nullCodeList.size(); j++) {
                                RuOrChuGoDownModle xiangModle1 = nullCodeList.get(j);
                                if (xiangModle1.isSelect && (StringUtil.isSame(ruOrChuModles.get(i).id, xiangModle1.id) && StringUtil.isSame(ruOrChuModles.get(i).whid, xiangModle1.whid))) {
                                    daiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                                    yiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                                    goDownXiangModle.drawingno = ruOrChuModles.get(i).drowingno;
                                    nTemp = i;

                                }

                            }
                        }

                        // Copies that the callback below can capture.
                        int finalDaiJianNums = daiJianNums;
                        int finalYiJianNums = yiJianNums;
                        int finalITemp = nTemp;
                        // The lookup dialog calls sucess even when the code lookup fails, passing
                        // a null model. In that case the scan is recorded with the scanned barcode
                        // and a quantity of 1. Only the cancel button reaches failue, which closes
                        // this dialog without recording anything.
                        setProdMarkCodeDialog(nTemp, goDownXiangModle, new YCCodeInterface() {
                            @Override
                            public void sucess(GoDownXiangModle goDownXiangModle, YCModel ycModel) {
                                if (ycModel != null) {
                                    // qty goes through subZeroAndDot before it is parsed to an
                                    // int.
                                    int in_qty1 = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(ycModel.qty));
                                    //数量
                                    in_qty[0] = in_qty1;
                                    s_barCode[0] = ycModel.barcode;
                                    goDownXiangModle.barcode = ycModel.barcode;
                                }
                                setYcCodeMethod(s_barCode[0], finalDaiJianNums, in_qty[0], finalITemp, finalYiJianNums, goDownXiangModle);
                                if (dialogHandle != null) {
                                    dialogHandle.dismiss();
                                }

                            }


                            @Override
                            public void failue() {
                                if (dialogHandle != null) {
                                    dialogHandle.dismiss();
                                }
                            }
                        });

                        return;
                    }
                }
                ToastUtil.showToast(YCGodownActivity.this, "还未指定任何的配件!");
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
            }
        });

    }

    /**
     * 弹框录入三位码和加工编号
     */
    public void setProdMarkCodeDialog(int position, GoDownXiangModle goDownXiangModle, YCCodeInterface ycCodeInterface) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View main = inflater.inflate(R.layout.dialog_u_yc_markcode, null);
        final Dialog dialogHandle = new Dialog(YCGodownActivity.this, R.style.Theme_Transparent);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(main);
        // The dialog is shown before its width is set to 90% of the display.
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();//获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度
        dialogHandle.getWindow().setAttributes(p);     //设置生效

        EditText et_vendorCode = (EditText) main.findViewById(R.id.et_vendorCode);
        EditText et_prodMarkCode = (EditText) main.findViewById(R.id.et_prodMarkCode);
        LinearLayout lr_vendorCode = (LinearLayout) main.findViewById(R.id.lr_vendorCode);
        LinearLayout lr_prodMarkCode = (LinearLayout) main.findViewById(R.id.lr_prodMarkCode);
        TextView tv_prodCode = (TextView) main.findViewById(R.id.tv_prodCode);
        TextView tv_ok = (TextView) main.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) main.findViewById(com.mj_library.R.id.tv_cancle);

        // Fields are prefilled from the model, so reopening the dialog for the same model shows
        // the last entered values.
        et_vendorCode.setText(StringUtil.parseEmpty(goDownXiangModle.vendorthreecode));
        et_prodMarkCode.setText(StringUtil.parseEmpty(goDownXiangModle.prodmarkcode));
        // The size check keeps position inside the list. When it is out of range, the product code
        // is blank and ycflag counts as not "1", so both fields are shown and required.
        tv_prodCode.setText(ruOrChuModles != null && ruOrChuModles.size() >= position + 1 ? ruOrChuModles.get(position).prodcode : "");
        if (StringUtil.isSame(ruOrChuModles != null && ruOrChuModles.size() >= position + 1 ? StringUtil.parseEmpty(
                ruOrChuModles.get(position).ycflag) : "", "1")) {//只显示三位码
            lr_vendorCode.setVisibility(View.VISIBLE);
            lr_prodMarkCode.setVisibility(View.GONE);

        } else {//显示三位码和加工编号
            lr_vendorCode.setVisibility(View.VISIBLE);
            lr_prodMarkCode.setVisibility(View.VISIBLE);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isSame(ruOrChuModles != null && ruOrChuModles.size() >= position + 1 ? StringUtil.parseEmpty(
                        ruOrChuModles.get(position).ycflag) : "", "1")) {//只校验三位码
                    if (StringUtil.isEmpty(et_vendorCode.getText().toString())) {
                        ToastUtil.showToast(YCGodownActivity.this, "三位码不能为空!");
                        return;
                    }
                } else {//校验三位码和加工编号
                    if (StringUtil.isEmpty(et_vendorCode.getText().toString())||
                            StringUtil.isEmpty(et_prodMarkCode.getText().toString())) {
                        ToastUtil.showToast(YCGodownActivity.this, "三位码或加工编号不能为空!");
                        return;
                    }
                }

                // Checked after the emptiness checks; the vendor three-code must pass
                // isMatchesOrLetter.
                if (!StringUtil.isMatchesOrLetter(StringUtil.parseEmpty(et_vendorCode.getText().toString()))){
                    ToastUtil.showToast(YCGodownActivity.this, "三位码只能输入字母加数字组合哦!");
                    return;
                }
                // Entered values are written to the model before the lookup. When ycflag is "1",
                // the hidden mark-code field still supplies its prefilled value.
                goDownXiangModle.vendorthreecode = et_vendorCode.getText().toString();
                goDownXiangModle.prodmarkcode = et_prodMarkCode.getText().toString();

                getIsProdMarkCode(goDownXiangModle, new IsProdMarkCode() {
                    @Override
                    public void sucess(YCModel ycModel) {
                        ycCodeInterface.sucess(goDownXiangModle, ycModel);
                        dialogHandle.dismiss();
                    }


                    @Override
                    public void failue() {
                        // A failed lookup still lets the scan go on, with a null model so the
                        // caller keeps its defaults; only cancel reports failue.
                        ycCodeInterface.sucess(goDownXiangModle, null);
                        dialogHandle.dismiss();
                    }
                });

            }
        });


        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ycCodeInterface.failue();
                dialogHandle.dismiss();
            }
        });


    }


}
