package com.synetec.handscannerupdate.market.pack_update.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.PackageRemoteStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PCSelectActivity;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import java.util.List;

public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {

    /**
     * 手动输入要验收的数量
     *
     * @param view
     * @param dialog           弹窗
     * @param packListInfoModle 实体对象
     */
    public void lisnerItemDialogNums(final View view, final Dialog dialog, final PackListInfoModle packListInfoModle) {
        ImageView img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);//产品缩略图
        TextView tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);//产品名称
        TextView tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);//图号等等
        TextView tv_man = (TextView) view.findViewById(R.id.tv_man);//扫描人
        TextView tv_allNums = (TextView) view.findViewById(R.id.tv_allNums);//总数量
        final EditText et_nums = (EditText) view.findViewById(R.id.et_nums);//验货数量
        LinearLayout lr_cancleNums = (LinearLayout) view.findViewById(R.id.lr_cancleNums);//取消
        LinearLayout lr_packing = (LinearLayout) view.findViewById(R.id.lr_packing);//打包
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);//确认
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);//取消

        //图片
        MyUILUtils.displayProdImage(packListInfoModle.defaultimage, img_title);
        //名称
        tv_name.setText(packListInfoModle.prodcode + " " + packListInfoModle.prodname);
        //详细信息
        tv_nameInfo.setText(packListInfoModle.drowingno + " " + packListInfoModle.fitcar + " " + packListInfoModle.prodarea + " " + packListInfoModle.spec + " " + packListInfoModle.featurecodes);//图号等等
        //扫描人
        tv_man.setText(mUser.username);

        //总数量
        tv_allNums.setText(packListInfoModle.qtys);
        //验货数量，默认为总数量加退货数
        et_nums.setText(MyDoubleUtils.add(packListInfoModle.qtys, packListInfoModle.returnQty));


        //确认按钮
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty count is rejected and the dialog stays open. A filled count is
                // submitted before the dialog closes.
                if (StringUtil.isEmpty(et_nums.getText().toString())) {
                    ToastUtil.showToast("验货数不能为空！");
                    return;
                } else {
                    setScanDatas(packListInfoModle.prodcode, "", packListInfoModle.prodcode, et_nums.getText().toString(), 2, false);
                    if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        //关闭
        lr_cancleNums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        //打包
        lr_packing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPackingDialog(packListInfoModle);
            }
        });


        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    Dialog dialogPacking;

    /**
     * 打包数的dialog
     */
    public void showPackingDialog(PackListInfoModle packListInfoModle) {
        dialogPacking = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_pack_edit_packing, null);
        dialogPacking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPacking.setContentView(view);
        dialogPacking.show();
        lisnerItemDialogPacking(view, dialogPacking, packListInfoModle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogPacking.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialogPacking.getWindow().setAttributes(lp);

    }

    TextView tv_packNum, tv_only;


    /**
     * Holds the print settings under keys such as PRINTPCANDAPP and PRINTPCMAC. It must be set
     * before the packing dialog opens.
     */
    SharedPreferencesHelper sp;

    TextView tv_pcPrintName,tv_printGuiGe_pc,tv_GuiGeSelect_pc;

    /**
     * 手动输入要打印的数量
     */
    public void lisnerItemDialogPacking(View view, final Dialog dialog, final PackListInfoModle packListInfoModle) {
        TextView tv_prodNums = (TextView) view.findViewById(R.id.tv_prodNums);
        tv_packNum = (TextView) view.findViewById(R.id.tv_packNum);
        TextView tv_packDefault = (TextView) view.findViewById(R.id.tv_packDefault);
        tv_only = (TextView) view.findViewById(R.id.tv_only);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        ImageView iv_number_reduce = (ImageView) view.findViewById(R.id.iv_number_reduce);
        ImageView iv_number_add = (ImageView) view.findViewById(R.id.iv_number_add);
        final EditText et_print_number = (EditText) view.findViewById(R.id.et_print_number);
        tv_prodNums.setText(packListInfoModle.qtys);
        rl_checkPrint= (RelativeLayout) view.findViewById(R.id.rl_checkPrint);//蓝牙打印选择
        ckCheckPrint= (CheckBox) view.findViewById(R.id.ckCheckPrint);
        tv_checkPrint= (TextView) view.findViewById(R.id.tv_checkPrint);
        lr_setPrint= (LinearLayout) view.findViewById(R.id.lr_setPrint);
        tv_checkSpec= (TextView) view.findViewById(R.id.tv_checkSpec);
        lr_setSpec= (LinearLayout) view.findViewById(R.id.lr_setSpec);
        LinearLayout lr_printType = (LinearLayout) view.findViewById(R.id.lr_printType);//打印方式选择
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_all);
        final RadioButton radioButton_pc = (RadioButton) view.findViewById(R.id.radioButton_pc);
        RadioButton radioButton_app = (RadioButton) view.findViewById(R.id.radioButton_app);
        final LinearLayout lr_pc= (LinearLayout) view.findViewById(R.id.lr_pc);
        tv_pcPrintName= (TextView) view.findViewById(R.id.tv_pcPrintName);//主机名称
        tv_printGuiGe_pc= (TextView) view.findViewById(R.id.tv_printGuiGe_pc);//打印格式
        tv_GuiGeSelect_pc= (TextView) view.findViewById(R.id.tv_GuiGeSelect_pc);//选择打印格式
        TextView tv_pcSelect= (TextView) view.findViewById(R.id.tv_pcSelect);//选择主机
        final LinearLayout lr_app= (LinearLayout) view.findViewById(R.id.lr_app);

        // The first use defaults the print mode to "APP" and persists it, so the later comparison
        // always finds a value.
        if (StringUtil.isEmpty(sp.getString("PRINTPCANDAPP")))
        {
            sp.putString("PRINTPCANDAPP","APP");
        }
        lr_printType.setVisibility(View.VISIBLE);
        if (StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")) {//选择手机打印
            radioButton_pc.setChecked(false);
            radioButton_app.setChecked(true);
        }else {//电脑
            radioButton_pc.setChecked(true);
            radioButton_app.setChecked(false);
            // Shows the host remark when one is stored, otherwise the host MAC.
            tv_pcPrintName.setText(null==sp.getString("PRINTPCMACREMARK")||StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
            tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
        }

        if (radioButton_pc.isChecked()) {//选择电脑打印
            lr_pc.setVisibility(View.VISIBLE);
            lr_app.setVisibility(View.GONE);
        } else if (radioButton_app.isChecked()) {//选择手机打印
            lr_pc.setVisibility(View.GONE);
            lr_app.setVisibility(View.VISIBLE);
        }


        // The choice is saved at once, so it stays in effect even if this dialog is cancelled.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioButton_pc.getId()) {
                    lr_pc.setVisibility(View.VISIBLE);
                    lr_app.setVisibility(View.GONE);
                    sp.putString("PRINTPCANDAPP","PC");
                    tv_pcPrintName.setText(null==sp.getString("PRINTPCMACREMARK")||StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
                    tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
                } else {
                    lr_pc.setVisibility(View.GONE);
                    lr_app.setVisibility(View.VISIBLE);
                    sp.putString("PRINTPCANDAPP","APP");
                }
            }
        });
        setPrintSetDatas();



        // Normalises the default pack size. Thousands separators are removed and any decimal is
        // truncated. Example: "1,200.7" becomes "1200".
        packListInfoModle.packnumber = packListInfoModle.packnumber.replaceAll(",", "");
        //防止出现包装数是有小数点的情况


        if (packListInfoModle.packnumber.contains(".")) {
            double v = MyIntegerUtils.parseDouble(packListInfoModle.packnumber);
            packListInfoModle.packnumber = (int) v + "";

        }


        // A non-positive default pack size falls back to 1 and hides the default label. A default
        // above the task quantity is capped to it. Example: packnumber 50 with qtys 30 gives 30.
        if (MyIntegerUtils.parseDouble(packListInfoModle.packnumber) <= 0) {
            tv_packDefault.setVisibility(View.GONE);
            packListInfoModle.packnumberValue = 1 + "";
        } else {
            tv_packDefault.setVisibility(View.VISIBLE);

            //默认包装数大于总数，改为总数
            if (MyIntegerUtils.parseDouble(packListInfoModle.packnumber) > MyIntegerUtils.parseDouble(packListInfoModle.qtys)) {
                packListInfoModle.packnumberValue = packListInfoModle.qtys;
            } else {
                packListInfoModle.packnumberValue = packListInfoModle.packnumber + "";
            }
        }
        tv_packDefault.setText("默认包装数：" + packListInfoModle.packnumber);
        et_print_number.setText(packListInfoModle.packnumberValue);

        setPackingDatas(packListInfoModle);

        iv_number_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pack size must stay at least 1, so a value of 1 cannot be decreased.
                if (MyIntegerUtils.parseDouble(packListInfoModle.packnumberValue) - 1 <= 0) {
                    ToastUtil.showToast("包装数不能小于等于0！");
                } else {
                    packListInfoModle.packnumberValue = MyDoubleUtils.sub(packListInfoModle.packnumberValue, "1");
                    // This setText also fires the text watcher, which stores the value again and
                    // recomputes the packing.
                    et_print_number.setText(packListInfoModle.packnumberValue);
                    setPackingDatas(packListInfoModle);
                }
            }
        });


        iv_number_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pack size may not exceed the task quantity.
                if (MyIntegerUtils.parseDouble(packListInfoModle.packnumberValue) + 1 > MyIntegerUtils.parseDouble(packListInfoModle.qtys)) {
                    ToastUtil.showToast("包装数不能大于任务数！");
                } else {
                    packListInfoModle.packnumberValue = MyDoubleUtils.add(packListInfoModle.packnumberValue, "1");
                    et_print_number.setText(packListInfoModle.packnumberValue);
                    setPackingDatas(packListInfoModle);
                }
            }
        });

        et_print_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Invalid input reverts to the last valid packnumberValue. The setText call fires
                // this watcher again, and it then passes with the restored value.
                if (MyIntegerUtils.parseDouble(s.toString()) <= 0) {
                    ToastUtil.showToast("包装数不能小于等于0！");
                    et_print_number.setText(packListInfoModle.packnumberValue);
                } else if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(packListInfoModle.qtys)) {//大于任务数
                    ToastUtil.showToast("包装数不能大于任务数！");
                    et_print_number.setText(packListInfoModle.packnumberValue);
                } else {
                    packListInfoModle.packnumberValue = s.toString();
                    setPackingDatas(packListInfoModle);
                }
            }
        });


        //关闭
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });


        //确认
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Print settings are checked only when printing is ticked. Each early return
                // leaves the dialog open so the user can fix the selection.
                if (ckCheckPrint.isChecked()){
                    if (StringUtil.isSame(sp.getString("PRINTPCANDAPP"),"PC")){
                        if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))){
                            ToastUtil.showmToast(PackListInfoActivity.this,"还未选择任何的主机！");
                            return;
                        }
                    }else {
                        // Blocks the print when the printer label is empty or holds only its "蓝牙:"
                        // or "wifi:" prefix with no device name after it.
                        if (StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("蓝牙:", ""))||StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("wifi:", ""))) {
                            ToastUtil.showToast("打印机还未选择");
                            return;
                        }
                        if (StringUtil.isEmpty(tv_checkSpec.getText().toString())) {
                            ToastUtil.showToast("打印规格还未选择");
                            return;
                        }
                    }
                }
                // The dialog is dismissed before the quantities are distributed, and only when it
                // is visible and the activity is not finishing.
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                // Quantity that fits in whole packs, which is the total minus the remainder from
                // setPackingDatas. Example: qtys "25.5" with only "5.5" gives 20.
                String qty = MyDoubleUtils.sub(packListInfoModle.qtys, only);

                // Spread the full-pack quantity over the source documents in list order. Each
                // document first gets its yetQty saved to yetQtyTemp and cleared, then takes up to
                // its qtys + returnQty. Whatever is left moves to the next document, and the loop
                // stops at the first document that absorbs the rest. Example: qty 20 with
                // capacities 12 and 10 gives 12 and 8. Documents after the break keep their old
                // yetQty and yetQtyTemp.
                for (int i = 0; i < packListInfoModle.docnosList.size(); i++) {
                    PackListInfoModle packListInfoModle2 = packListInfoModle.docnosList.get(i);
                    packListInfoModle2.yetQtyTemp = packListInfoModle2.yetQty;
                    packListInfoModle2.yetQty = "";


                    //如果待分配数+已验货数大于总数量+退货数
                    if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(qty, packListInfoModle2.yetQty)) > MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle2.qtys, packListInfoModle2.returnQty))) {


                        String qty2 = MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle2.qtys, packListInfoModle2.returnQty)) - MyIntegerUtils.parseDouble(packListInfoModle2.yetQty) + "";

                        packListInfoModle2.yetQty = MyDoubleUtils.add(packListInfoModle2.yetQty, qty2);
                        qty = MyDoubleUtils.sub(qty, qty2);
                    } else {
                        packListInfoModle2.yetQty = MyDoubleUtils.add(packListInfoModle2.yetQty, qty);

                        break;
                    }


                }


                getPackageActionProdDetailsPackGroupOnly("", packNum + "", packListInfoModle);


            }
        });



        //选择主机
        tv_pcSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PackListInfoActivity.this, PCSelectActivity.class);
                // The selected host comes back in onActivityResult with request code 888.
                startActivityForResult(intent, 888);
            }
        });

        //选择格式
        tv_GuiGeSelect_pc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PackListInfoActivity.this, PackageRemoteStyleActivity.class);
                intent.putExtra("tag",1);
                // The selected format comes back in onActivityResult with request code 889.
                startActivityForResult(intent, 889);
            }
        });

    }


    /**
     * Remainder left after whole packs, written by setPackingDatas. It may carry a decimal part.
     */
    String only;

    /**
     * Number of whole packs, written by setPackingDatas and sent with the pack request on confirm.
     */
    int packNum;

    /**
     * 包装逻辑
     */
    public void setPackingDatas(PackListInfoModle packListInfoModle) {

        packListInfoModle.qtys = packListInfoModle.qtys.replaceAll(",", "");
        String qty = "" + packListInfoModle.qtys;//整数部分
        String qty2 = "";//小数部分

        //防止出现数量是有小数点的情况
        if (packListInfoModle.qtys.contains(".")) {
            double v = MyIntegerUtils.parseDouble(packListInfoModle.qtys);
            //取出整数部分
            qty = (int) v + "";
            //取出小数部分
            qty2 = v + "";
            qty2 = qty2.substring(qty2.indexOf("."), qty2.length());
        } else {
            qty = MyIntegerUtils.parseInt(packListInfoModle.qtys) + "";
            qty2 = "";
        }


        int packnumberValue = MyIntegerUtils.parseInt(packListInfoModle.packnumberValue);

        // A pack size of 0 is divided as 1. packNum then equals the whole quantity, and only stays
        // the full quantity because packNum * 0 is 0.
        packNum = MyIntegerUtils.parseInt(qty) / (packnumberValue == 0 ? 1 : packnumberValue);

        only = MyIntegerUtils.parseInt(qty) - (packNum * packnumberValue) + "";


        //加上小数部分
        only = only + qty2;


        tv_only.setText("扣除装箱件数还剩余" + only + "个");
        if (MyIntegerUtils.parseDouble(only) > 0) {
            tv_only.setVisibility(View.VISIBLE);
        } else {
            tv_only.setVisibility(View.GONE);
        }

        tv_packNum.setText(packNum + "");

    }

    /**
     * Opens the batch-pack dialog for the given items at 90% of the display width.
     */
    public void showBatchPack(List<PackListInfoModle> arrayList) {

        Dialog dialogBatchPack = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_batch_pack, null);
        dialogBatchPack.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBatchPack.setContentView(view);
        dialogBatchPack.show();
        lisnerItemDialogBatchPack(view, dialogBatchPack, arrayList);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogBatchPack.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialogBatchPack.getWindow().setAttributes(lp);


    }
    /**
     * Assigned from the latest packing dialog view and read by its confirm button.
     */
    CheckBox ckCheckPrint;
    RelativeLayout rl_checkPrint;//蓝牙打印选择
    TextView tv_checkPrint;
    LinearLayout lr_setPrint;
    TextView tv_checkSpec;
    LinearLayout lr_setSpec;
}
