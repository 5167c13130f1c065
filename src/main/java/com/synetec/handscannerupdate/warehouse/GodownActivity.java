package com.synetec.handscannerupdate.warehouse;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * mid is sent with the stock-out requests as the bill id; it starts as "".
     */
    String mid="";
    String isChuOrRu="";
    EditText et_editText;

    LinearLayout lr_saoVisible;
    TextView tv_daiJianHuo,tv_yiJianHuo,tv_all;
    View view1,view2,view3;
    private int lastX;
    private int lastY;
    private int firstX;
    private int firstY;
    TextView tv_print,tv_sendAdree,tv_addCases;//发货地址
    List<RuOrChuGoDownModle> ruOrChuModles=new ArrayList<RuOrChuGoDownModle>();
    List<MyGoDownModle> myGoDownModles=new ArrayList<MyGoDownModle>();
    List<RuOrChuGoDownModle> myAllGoDownModles=new ArrayList<RuOrChuGoDownModle>();
    List<RuOrChuGoDownModle> ruOrChuModlesDel=new ArrayList<RuOrChuGoDownModle>();
    List<MyGoDownModle> myGoDownModlesDel=new ArrayList<MyGoDownModle>();
    List<RuOrChuGoDownModle> myAllGoDownModlesDel=new ArrayList<RuOrChuGoDownModle>();

    boolean isClick;
    int nowSelectPosition;
    MyAdapter myAdapter;

    interface SecurityMethod{
        void  sucess(String code,String security_code);
    }


    SecurityMethod securityMethod;
    /**
     * The callback is kept in a field and replaced on each call. This request goes to the fixed
     * service URL, not the ERP URL from Constant.
     */
    public void getsecurityMethod(String param,SecurityMethod securityMethod) {
        this.securityMethod = securityMethod;
        loadDialog = DialogUtil.createLoadingDialog(GodownActivity.this, getString(R.string.wait));
        loadDialog.show();
        Paramats paramats=new Paramats("SecurityCodeAction.AppHomeScan", mUser.rentid);
        paramats.setParameter("security_code", param);
        paramats.setParameter("companyId", mUser.xpartscompanyid);
        new ApiCaller2(new GetsecurityMethod(GodownActivity.this,param)).entrace("https://service.example/appservice.asmx/",paramats,this,false);
    }


    public interface GetProductActionDrawingSucess {
        void sucess();
        void failue();
    }

    /**
     * isToast and the callback go to the response handler, which decides on toasts and on calling
     * sucess or failue.
     */
    public void getProductActionDrawingNumberCode(String code, boolean isToast, GetProductActionDrawingSucess loklSucess){
        showLoadDialog();
        Paramats paramats=new Paramats("ProductAction.DrawingNumberCode", mUser.rentid);
        paramats.setParameter("code", code);
        new ApiCaller2(new GetProductActionDrawingNumberCode(this,isToast,loklSucess)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hasExtra tests only whether isAccomplish is present, not its value. With it present, the
        // scan receivers and the BLE scanner data are left in place on pause.
        if(!getIntent().hasExtra("isAccomplish")){
            Common.getInstance(this).unRegisterScanBroadCast2();
            Common.getInstance(this).unRegisterScanBroadCast2_first();
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
        }
    }

    public void setYetCanNums(){
        // In accomplished mode the pending and picked tabs and their indicators are hidden,
        // leaving only the all tab.
        if(getIntent().hasExtra("isAccomplish")){
            tv_daiJianHuo.setVisibility(View.INVISIBLE);
            tv_yiJianHuo.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            view3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * position indexes the list of the tab whose indicator is visible, so the adapter must be
     * showing that same list.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view1.getVisibility()==View.VISIBLE){
            // The batch dialog opens only when the item is batch-controlled, both global flags are
            // "1" and the item already has a batch. A flag missing from AppContext compares as ""
            // and counts as off.
            if(StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null)?AppContext.getInstance().get("isBatchCodeControl").toString():"","1")&&StringUtil.isSame((AppContext.getInstance().get("billIsBatchCodeControl")!=null)?AppContext.getInstance().get("billIsBatchCodeControl").toString():"","1")){
                if (!StringUtil.isEmpty(myAllGoDownModles.get(position).batch)){
                    //是否修改批次
                    showBathCodeDialog(myAllGoDownModles.get(position),null,myAllGoDownModles.get(position).batchCodeOnlys);
                }
            }
        }else if (view2.getVisibility()==View.VISIBLE){
            if(StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null)?AppContext.getInstance().get("isBatchCodeControl").toString():"","1")&&StringUtil.isSame((AppContext.getInstance().get("billIsBatchCodeControl")!=null)?AppContext.getInstance().get("billIsBatchCodeControl").toString():"","1")){
                if (!StringUtil.isEmpty(ruOrChuModles.get(position).batch)){
                    //是否修改批次
                    showBathCodeDialog(ruOrChuModles.get(position),null,ruOrChuModles.get(position).batchCodeOnlys);
                }
            }
        }else{
            if(StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null)?AppContext.getInstance().get("isBatchCodeControl").toString():"","1")&&StringUtil.isSame((AppContext.getInstance().get("billIsBatchCodeControl")!=null)?AppContext.getInstance().get("billIsBatchCodeControl").toString():"","1")){
                if (!StringUtil.isEmpty(myGoDownModles.get(position).batch)){
                    //是否修改批次
                    showBathCodeDialog(null,myGoDownModles.get(position),myGoDownModles.get(position).batchCodeOnlys);

                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                back();
                break;
            case R.id.tv_search_top_include:
                if(StringUtil.isEmpty(et_editText.getText().toString())){
                    ToastUtil.showToast("还未输入任何查询条件");
                    break;
                }
                // view1/view2/view3 are the tab indicators. The one that is VISIBLE decides which
                // list is searched: view1 is all, view2 is to-be-picked, and otherwise it is
                // picked.
                ruOrChuModlesDel.clear();
                myGoDownModlesDel.clear();
                myAllGoDownModlesDel.clear();
                if(view1.getVisibility()==View.VISIBLE){
                    //全部
                    for (int i = 0; i < myAllGoDownModles.size(); i++) {
                        if(StringUtil.isContain(myAllGoDownModles.get(i).prodcode,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).prodname,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).drowingno,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).spec,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).featurecodes,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).prodarea,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).fitcar,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).brandname,et_editText.getText().toString())){
                            myAllGoDownModlesDel.add(myAllGoDownModles.get(i));
                        }
                    }
                }else if(view2.getVisibility()==View.VISIBLE){
                    //待拣货
                    for (int i = 0; i < ruOrChuModles.size(); i++) {
                        if(StringUtil.isContain(ruOrChuModles.get(i).prodcode,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).prodname,et_editText.getText().toString())||(StringUtil.isContain(ruOrChuModles.get(i).drowingno,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).spec,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).featurecodes,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).prodarea,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).fitcar,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).brandname,et_editText.getText().toString()))){
                            ruOrChuModlesDel.add(ruOrChuModles.get(i));
                        }
                    }
                }else{
                    //已拣货
                    for (int i = 0; i < myGoDownModles.size(); i++) {
                        if(StringUtil.isContain(myGoDownModles.get(i).peiCode,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).peiName,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).tuHao,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).guiGe,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).featurecodes,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).adress,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).cheXing,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).brandname,et_editText.getText().toString())){
                            myGoDownModlesDel.add(myGoDownModles.get(i));
                        }
                    }
                }
                // Only the visible tab's list was searched, so this is true exactly when that tab
                // had no match. In that case the lists are left untouched.
                if(ruOrChuModlesDel.size()==0&&myGoDownModlesDel.size()==0&&myAllGoDownModlesDel.size()==0){
                    ToastUtil.showToast("未搜索到任何配件！");
                    break;
                }
                // Matches are taken out and put back at index 0 in their original order, so the
                // list keeps every item and only the order changes. Just the visible tab's list is
                // filled, so the other removeAll/addAll calls are no-ops.
                ruOrChuModles.removeAll(ruOrChuModlesDel);
                myGoDownModles.removeAll(myGoDownModlesDel);
                myAllGoDownModles.removeAll(myAllGoDownModlesDel);
                ruOrChuModles.addAll(0,ruOrChuModlesDel);
                myGoDownModles.addAll(0,myGoDownModlesDel);
                myAllGoDownModles.addAll(0,myAllGoDownModlesDel);
                myAdapter.notifyDataSetChanged();
                ToastUtil.showToast("搜索成功，已把相关配件移动到最顶端！");
                break;

            case R.id.img_eidtSendAdree:
                getCommonActionGetDeliveryArea(tv_sendAdree,1);
                break;
            case R.id.img_saoMaTianJia:
                // Every branch starts the same scanner with morevalue 1 and request code 99. The
                // tv_addCases label does not change what is launched here.
                if(tv_addCases.getVisibility()==View.GONE){
                    Intent intent1=new Intent(this, MipcaActivityCapture.class);
                    intent1.putExtra("morevalue",1);
                    startActivityForResult(intent1,99);
                }else{
                    if(StringUtil.isSame(tv_addCases.getText().toString(),"添加箱包")||StringUtil.isSame(tv_addCases.getText().toString(),"删除箱包")){
                        Intent intent1=new Intent(this, MipcaActivityCapture.class);
                        intent1.putExtra("morevalue",1);
                        startActivityForResult(intent1,99);
                    }else{
                        Intent intent1=new Intent(this, MipcaActivityCapture.class);
                        intent1.putExtra("morevalue",1);
                        startActivityForResult(intent1,99);
                    }
                }

                break;
            case R.id.tv_daiJianHuo:
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_all.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_yiJianHuo:
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                tv_all.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_all:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_forbidReturn:
                getStockOutActionUpdateIsAllowReturn(2);
                break;
            case R.id.tv_return:
                getStockOutActionUpdateIsAllowReturn(1);
                break;
            case R.id.tv_yiBuOk:
                //执行
                isClick=true;
                setEmpname();
                getDaiGoYiDatas(nowSelectPosition,null,null);
                lr_saoVisible.setVisibility(View.GONE);
                break;
            case R.id.tv_print:
                // This click ends a drag of the print button. Clear the flag and do nothing, so
                // the next real tap prints.
                if(isMove){
                    isMove=false;
                }else{
                    getStockOutActionGetStockOutDetailInfoList();

                }

                break;
            case R.id.tv_mode:
                // Only "in" opens the inbound dialog. Any other value, including the empty
                // default, opens the outbound one.
                if(isChuOrRu.equals("in")){
                    initAddDialogIn();
                }else{
                    initAddDialog();
                }

                break;
            case R.id.tv_addCases:
                // The label text is the mode state: one pair toggles add/delete box and the other
                // toggles add/delete mode. After the first pair is toggled the text matches
                // neither mode label, so the second check cannot flip it back in the same click.
                if("添加箱包".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("删除箱包");
                    tv_addCases.setTextColor(getResources().getColor(R.color.color_danRed));
                }else if ("删除箱包".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("添加箱包");
                    tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
                }
                if("增加模式".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("删除模式");
                    tv_addCases.setTextColor(getResources().getColor(R.color.color_danRed));
                }else if ("删除模式".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("增加模式");
                    tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));

                }
                break;
        }
        // Every case ends with break, including the early toast exits, so the click is always
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int screenWidth=LayoutParamentUtils.getWindowParamentWidth(this);
        int screenHight=LayoutParamentUtils.getWindowParamentHigth(this);
        switch (view.getId()) {
            case R.id.tv_print:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        firstX = (int) event.getRawX();
                        firstY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // Moves the button by the raw-pointer delta since the last event. Left/top
                        // are clamped before right/bottom, so if the view is wider or taller than
                        // the screen, the right/bottom clamp wins.
                        int left = view.getLeft() + dx;
                        int top = view.getTop() + dy;
                        int right = view.getRight() + dx;
                        int bottom= view.getBottom() + dy;

                        // 限定在屏幕范围内
                        if (left < 0) {
                            left=0;
                            right = view.getWidth() + 0;
                        }
                        if (top < 0) {
                            top=0;
                            bottom = view.getHeight() + 0;
                        }
                        if (right > screenWidth) {
                            left=screenWidth - view.getWidth();
                            right = screenWidth;
                        }
                        if (bottom >screenHight) {
                            top=screenHight - view.getHeight();
                            bottom =screenHight;
                        }
                        // The position set through layout() is not kept in the layout params, so a
                        // later layout pass of the parent can put the button back.
                        view.layout(left,top,right,bottom);
                        // lastX/lastY follow every move for the next delta. firstX/firstY stay at
                        // the press point for the drag test on release.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        view.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        int lastx = (int) event.getRawX();
                        int lasty = (int) event.getRawY();
                        // A release more than 5 px from the press point in either axis counts as a
                        // drag. isMove then makes the click that follows skip printing once, so
                        // dragging the button does not also print.
                        if(Math.abs(lastx - firstX)>5||Math.abs(lasty-firstY)>5){
                            isMove=true;
                        }
                        tv_print.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so onClick still fires after ACTION_UP. The
        // isMove flag is what tells a drag from a tap.
        return false;
    }
    boolean isMove;
    public void setBaiDuInstence(){
        // API 21 (Lollipop) and above use SpeechUtils for text-to-speech; older devices use
        // BaiduSpeakUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }

    }


    public void getRuOrChuMa(String code){
        showLoadDialog();
        // code is used as the action name of the request, and it is also passed to the response
        // handler.
        Paramats paramats=new Paramats(code, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid",mid );
        Pager pager=new Pager();
        // One request of page 1 with up to 2000 rows. Rows beyond 2000 are not fetched.
        pager.PageIndex=1;
        pager.PageSize=2000;
        paramats.Pager=pager;
        new ApiCaller2(new getRuMa(this,code)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }


    public void getStockOutActionUpdateIsAllowReturn(int i) {
        showLoadDialog();
        Paramats paramats=new Paramats("StockOutAction.UpdateIsAllowReturn", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid",mid );
        // Only 2 sends isNotAllow=1 (forbid return, as from tv_forbidReturn). Any other value,
        // such as 1 from tv_return, leaves the parameter out.
        if(i==2) {
            paramats.setParameter("isNotAllow", "1");
        }
        new ApiCaller2(new GetStockOutActionUpdateIsAllowReturn(this)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }
}
