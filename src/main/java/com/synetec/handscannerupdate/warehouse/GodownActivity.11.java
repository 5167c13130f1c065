package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.HjOutJianMaInfosActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.common.adapter.MenuAdapter;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GodownActivity extends BaseActivity implements OnClickListener,SlideCutListView.RemoveListener,
        OnTouchListener,AdapterView.OnItemClickListener{
    String mid="";
    String isChuOrRu="";

    String cangName="";//是仓库名字


    List<RuOrChuGoDownModle> ruOrChuModles=new ArrayList<>();
    List<MyGoDownModle> myGoDownModles=new ArrayList<>();


    List<RuOrChuGoDownModle> myAllGoDownModles=new ArrayList<>();
    List<GoDownXiangModle> goDownXiangModlesTemp=new ArrayList<>();

    MyAdapterdialog adapterdialog;
    EditText et_search_security;
    boolean isClick;
    int position_info;
    String refiorder;
    int tag;
    TextView tv_all;
    TextView tv_xiangma;
    TextView tv_yiJianNums;
    View view1;
    View view2;

    private TextView tv_mode;
    private Dialog mDialog;
    private MenuAdapter mAdapter;
    private ArrayList<String> modeStr;
    private ArrayList<String> modeInStr;


    public void lisnerItemDialogXiang(View view,final Dialog dialogHandle,final List<GoDownXiangModle> goDownXiangModles,final String refbilltypeid,final String refiorder){
        // The dialog adapter is bound to goDownXiangModlesTemp. Its contents are replaced in
        // place, and the adapter is notified, so the adapter keeps the same list object.
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(goDownXiangModles);
        this.refiorder=refiorder;

        TextView tv_security = view.findViewById(R.id.tv_security);
        TextView tv_batchCode = view.findViewById(R.id.tv_batchCode);
        View v_security =view.findViewById(R.id.v_security);
        View v_batchCode = view.findViewById(R.id.v_batchCode);
        // "SS" bills show both the security and the batch tabs, with security selected. Other
        // bills show only the security tab, disabled, so it cannot be switched.
        if(StringUtil.isSame(refbilltypeid,"SS")){
            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.VISIBLE);
            v_security.setVisibility(View.VISIBLE);
            v_batchCode.setVisibility(View.INVISIBLE);

            tv_security.setTextColor(getResources().getColor(R.color.color_juse));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_juse);
            v_batchCode.setBackgroundResource(R.color.color_juse);
            tv_security.setEnabled(true);
            tv_batchCode.setEnabled(true);
        }else{
            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.GONE);
            v_security.setVisibility(View.VISIBLE);
            v_batchCode.setVisibility(View.GONE);

            tv_security.setTextColor(getResources().getColor(R.color.color_black));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_divider);
            v_batchCode.setBackgroundResource(R.color.color_divider);
            tv_security.setEnabled(false);
            tv_batchCode.setEnabled(false);
        }

        tv_xiangma = (TextView) view.findViewById(R.id.tv_xiangma);
        et_search_security = (EditText) view.findViewById(R.id.et_search_security);
        RelativeLayout rl_scan_add = (RelativeLayout) view.findViewById(R.id.rl_scan_add);
        RelativeLayout rl_scan = (RelativeLayout) view.findViewById(R.id.rl_scan);
        TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        ListView lv_dialog=(ListView) view.findViewById(R.id.lv_dialog);
        adapterdialog=new MyAdapterdialog(goDownXiangModlesTemp);
        lv_dialog.setAdapter(adapterdialog);
        setXiangOrSecurityCode(goDownXiangModles);
        setXiangOrSecurityOrder(goDownXiangModles);
        // The dialog always opens on the per-order tab.
        tag = 0;
        view.findViewById(R.id.img_x).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogHandle!=null&&dialogHandle.isShowing()&&!isFinishing()){
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_scan_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The batch-code branch runs only for bill type "SS" while the batch tab is
                // selected. Any other state adds a security code instead.
                if(StringUtil.isSame(refbilltypeid,"SS")&&v_batchCode.getVisibility()==View.VISIBLE){
                    //批次管控配件
                    if(goDownXiangModlesTemp!=null&&goDownXiangModlesTemp.size()!=0&&StringUtil.isSame(goDownXiangModlesTemp.get(0).datasource,"1")){
                        ToastUtil.showToast("批次码管控配件增加的开单批次数据不能新增！");
                        // The click is tracked before every early return, so each path records it
                        // exactly once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if(StringUtil.isEmpty(et_search_security.getText().toString())){
                        ToastUtil.showToast("批次码不能为空！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The batch code is sent trimmed.
                    getSalSaleActionAddBatchCode(refiorder,et_search_security.getText().toString().trim());
                }else{
                    // tag 1 means the "all" tab, whose list is the merged copy of every group.
                    // Adding is allowed only on the per-order tab, tag 0.
                    if (tag == 1) {
                        ToastUtil.showToast("请在单个的页签下新增防伪码!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (StringUtil.isEmpty(et_search_security.getText().toString())) {
                        ToastUtil.showToast("防伪码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    isClick = true;
                    setEmpname();
                    GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                    goDownXiangModle.security_code = et_search_security.getText().toString();
                    goDownXiangModle.tag = 0;
                    // The duplicate check runs across all groups, not only the current one. On a
                    // match it toasts, plays the "重复" voice and adds nothing.
                    if(getOrderSecurity(et_search_security.getText().toString())){
                        // Which list position_info indexes depends on the visible view. With
                        // view1, it points straight into myAllGoDownModles. With view2, it points
                        // into ruOrChuModles and is matched by id and whid. Otherwise it points
                        // into myGoDownModles, and its cangName is compared against whid.
                        if(view1.getVisibility()==View.VISIBLE){
                            goDownXiangModle.security_code_tag = "1";
                            myAllGoDownModles.get(position_info).codeInfos.add(goDownXiangModle);
                            setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                            setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                        }else if(view2.getVisibility()==View.VISIBLE) {
                            for (int i=0;i<myAllGoDownModles.size();i++){
                                if (StringUtil.isSame(ruOrChuModles.get(position_info).id,myAllGoDownModles.get(i).id)&&
                                        StringUtil.isSame(ruOrChuModles.get(position_info).whid,myAllGoDownModles.get(i).whid)){
                                    goDownXiangModle.security_code_tag = "1";
                                    // The same GoDownXiangModle instance is added to every
                                    // matching group, so all groups share it.
                                    myAllGoDownModles.get(i).codeInfos.add(goDownXiangModle);
                                }
                            }
                        }else{
                            for (int i=0;i<myAllGoDownModles.size();i++){
                                if (StringUtil.isSame(myGoDownModles.get(position_info).id,myAllGoDownModles.get(i).id)&&
                                        StringUtil.isSame(myGoDownModles.get(position_info).cangName,myAllGoDownModles.get(i).whid)){
                                    goDownXiangModle.security_code_tag = "1";
                                    myAllGoDownModles.get(i).codeInfos.add(goDownXiangModle);
                                }
                            }
                        }
                        setFistSecurity(et_search_security.getText().toString(),"1");

                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_scan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the callback count how often permission was granted.
                // Only the first grant opens the scanner, so a repeated callback cannot start the
                // capture screen twice under request code 399.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1){
                            Intent intent = new Intent(GodownActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue",1);

                            startActivityForResult(intent, 399);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_order.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 0;
                tv_order.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_all.setBackground(null);
                tv_order.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_all.setTextColor(getResources().getColor(R.color.color_black));
                setXiangOrSecurityCode(goDownXiangModles);
                setXiangOrSecurityOrder(goDownXiangModles);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                tag = 1;
                tv_order.setBackground(null);
                tv_all.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_order.setTextColor(getResources().getColor(R.color.color_black));
                tv_all.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                setXiangOrSecurityCodeAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_security.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_juse));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
                v_security.setVisibility(View.VISIBLE);
                v_batchCode.setVisibility(View.INVISIBLE);
                tv_order.setVisibility(View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                // Switching back to the security tab clears the input and restores the current
                // order's own entries, not the merged list.
                et_search_security.setText("");
                et_search_security.setHint("请输入防伪码");
                goDownXiangModlesTemp.clear();
                goDownXiangModlesTemp.addAll(goDownXiangModles);
                adapterdialog.notifyDataSetChanged();
                setXiangOrSecurityCode(goDownXiangModlesTemp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_batchCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_black));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_juse));
                v_security.setVisibility(View.INVISIBLE);
                v_batchCode.setVisibility(View.VISIBLE);
                // The per-order and all tabs are hidden on the batch tab, so tag keeps whatever
                // value it last had.
                tv_order.setVisibility(View.GONE);
                tv_all.setVisibility(View.GONE);
                et_search_security.setText("");
                et_search_security.setHint("请输入批次码");
                getbatchCode(refiorder);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 设置X码数据
     */
    public void setXiangOrSecurityCode(List<GoDownXiangModle> goDownXiangModles){
        // An entry with an empty security_code counts as a box code; any other entry counts as a
        // security code. Three entries with one code give "箱码:2 防伪码:1". The label is only updated
        // if tv_xiangma has been bound.
        int tagNum = 0;
        int codeNum = 0;
        for (int i=0;i<goDownXiangModles.size();i++){
            if(StringUtil.isEmpty(goDownXiangModles.get(i).security_code)){
                tagNum++;
            }else{
                codeNum++;
            }
        }
        if(tv_xiangma!=null) {
            tv_xiangma.setText("箱码:" + tagNum + "     防伪码:" + codeNum);
        }

    }

    /**
     * 设置X码数据
     */
    public void setXiangOrSecurityCodeAll(){
        // This rebuilds the display copy as all groups' codeInfos in group order and counts them
        // the same way as the single-list version.
        goDownXiangModlesTemp.clear();
        int tagNum = 0;
        int codeNum = 0;
        for (int j=0;j<myAllGoDownModles.size();j++){
            for (int i=0;i<myAllGoDownModles.get(j).codeInfos.size();i++){
                if(StringUtil.isEmpty(myAllGoDownModles.get(j).codeInfos.get(i).security_code)){
                    tagNum++;
                }else{
                    codeNum++;
                }
            }
            goDownXiangModlesTemp.addAll(myAllGoDownModles.get(j).codeInfos);
        }

        if(tv_xiangma!=null) {
            tv_xiangma.setText("箱码:" + tagNum + "     防伪码:" + codeNum);
        }
        if(adapterdialog!=null){
            adapterdialog.notifyDataSetChanged();
        }

    }

    /**
     * 设置X码按照顺序排序
     */
    public void setXiangOrSecurityOrder(List<GoDownXiangModle> goDownXiangModles){
        List<GoDownXiangModle> goDownModlesOrder=new ArrayList<>();
        for(int i=0;i<goDownXiangModles.size();i++){
            if(!StringUtil.isEmpty(goDownXiangModles.get(i).security_code)){
                goDownModlesOrder.add(goDownXiangModles.get(i));
            }
        }
        // Entries with a security code are moved behind the entries without one, keeping the
        // relative order inside each group. The passed list itself is reordered, not only the
        // display copy. For example, [A(code), B(box), C(code)] becomes [B, A, C].
        goDownXiangModles.removeAll(goDownModlesOrder);
        goDownXiangModles.addAll(goDownModlesOrder);
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(goDownXiangModles);
        if(adapterdialog!=null){
            adapterdialog.notifyDataSetChanged();
        }
    }

    /**
     * 判断防伪码有没重复
     */
    public boolean getOrderSecurity(String securityCode){

        // The first match returns false. An empty codeInfos list, or no groups at all, gives true.
        for (int j=0;j<myAllGoDownModles.size();j++){
            for (int i=0 ;i<myAllGoDownModles.get(j).codeInfos.size();i++){
                if(StringUtil.isSame(securityCode,myAllGoDownModles.get(j).codeInfos.get(i).security_code)){
                    ToastUtil.showToast("该防伪码已存在,请勿重复添加!");
                    setVoice("重复");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 设置箱和
     */
    public void setXiangNums(String numsStrs,List<GoDownXiangModle> goDownXiangModles){
        // An entry counts as a box when its box_code is not "". A value of "5" with two boxed
        // entries gives "5含(2箱)". tv_yiJianNums must already be bound.
        int num=0;
        for (int i=0;i<goDownXiangModles.size();i++){
            if(!StringUtil.isSame(goDownXiangModles.get(i).box_code,"")){
                num++;
            }
        }
        tv_yiJianNums.setText(numsStrs+"含("+num+"箱)");
    }


    /**
     * This does the same count as setXiangNums, written to the given view, for use inside list
     * rows.
     */
    public void setXiangHolderNums(TextView textView,String numsStrs,List<GoDownXiangModle> goDownXiangModles){
        int num=0;
        for (int i=0;i<goDownXiangModles.size();i++){
            if(!StringUtil.isSame(goDownXiangModles.get(i).box_code,"")){
                num++;
            }
        }
        textView.setText(numsStrs+"含("+num+"箱)");
    }
    // 扫码模式选择菜单
    private void initAddDialog() {
        // mDialog is shared with initAddDialogIn. Whichever of the two builds it first decides the
        // list and listener it keeps; later calls only show it again.
        if (mDialog == null) {
            mDialog = MyDialog.getMenuDialog(this, mAdapter=new MenuAdapter(this, modeStr),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                                mDialog.dismiss();
                            }
                            // Picking the mode already shown only closes the menu.
                            if (!modeStr.get(position).equals(tv_mode.getText().toString())) {
                                tv_mode.setText(modeStr.get(position));

                                switch (modeStr.get(position)){
                                    // The plain barcode mode and the pack-count mode share one
                                    // handler.
                                    case "条码":
                                    case "包装数过码":
                                        barCode();
                                        break;
                                    case "防伪码":
                                        securityCode();
                                        break;
                                    case "厂家码":
                                        supperBarCode();
                                        break;
                                    case "箱包":
                                        bags();
                                        break;
                                    // Any label not matched above logs the analytics event and
                                    // leaves for the old entry screen.
                                    default:
                                        MobclickAgent.onEvent(GodownActivity.this,"warehouse_in_go_old",UmengparameterUtils.setParameter());
                                        StatService.onEvent(GodownActivity.this, "warehouse_in_go_old", "warehouse_in_go_old", 1, UmengparameterUtils.setParameter());
                                        gotoOld();
                                        break;
                                }

                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });

        }
        // Showing is skipped while the activity is finishing, so the dialog is not attached to a
        // window that is going away.
        if(!mDialog.isShowing()&&!this.isFinishing()){
            mDialog.show();
        }
    }

    // 入库扫码模式选择菜单
    private void initAddDialogIn() {
        if (mDialog == null) {
            mDialog = MyDialog.getMenuDialog(this, mAdapter=new MenuAdapter(this, modeInStr),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                                mDialog.dismiss();
                            }
                            if (!modeInStr.get(position).equals(tv_mode.getText().toString())) {
                                tv_mode.setText(modeInStr.get(position));

                                // This menu has no security-code case, so such a label would fall
                                // through to the old entry screen.
                                switch (modeInStr.get(position)){
                                    case "条码":
                                    case "包装数过码":
                                        barCode();
                                        break;
                                    case "厂家码":
                                        supperBarCode();
                                        break;
                                    case "箱包":
                                        bags();
                                        break;
                                    default:
                                        MobclickAgent.onEvent(GodownActivity.this,"warehouse_in_go_old",UmengparameterUtils.setParameter());
                                        StatService.onEvent(GodownActivity.this, "warehouse_in_go_old", "warehouse_in_go_old", 1, UmengparameterUtils.setParameter());
                                        gotoOld();
                                        break;
                                }
                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });

        }
        if(!mDialog.isShowing()&&!this.isFinishing()){
            mDialog.show();
        }
    }

    //老入口
    private void gotoOld(){
        Intent intent=new Intent(GodownActivity.this, HjOutJianMaInfosActivity.class);
        intent.putExtra("isnogetcodeStr","1");
        intent.putExtra("id",mid);
        // isChuOrRu starts as "", so equals cannot hit null here. Only "in" adds outOrEnter;
        // outbound leaves it unset.
        if(isChuOrRu.equals("in")){
            intent.putExtra("outOrEnter","enter");
        }
        startActivity(intent);
        // Local data is cleared after the old screen is started.
        cleanFinishData();
    }
}
