package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.adapt.BatchSearchAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener ,GodownUpdateLvAdapter.GodownUpdateCLick ,AdapterView.OnItemClickListener ,View.OnTouchListener {
    MediaPlayer mediaPlayer;
    GetStockOutAndInList getStockOutAndInList;
    String batchAllQty;
    Dialog dialogEditNums;
    ListView lvBatchSearch;
    List<BatchSearchModle> batchSearchModles =new ArrayList<>() ;
    BatchSearchAdapter batchSearchAdapter;
    SharedPreferencesHelper sp ;

    TextView tv_nowBatchNums;
    EditText et_search_batch ;
    TextView tv_print;

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //Wifi蓝牙打印官方去语音
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        // The speech engine released depends on the API level: SpeechUtils on Lollipop and later,
        // BaiduSpeakUtils below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().onDestroy();
        }else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }

        // scan_local_serve is written back to 0 before the activity finishes.
        sp.putInt("scan_local_serve" ,0);
        super.onDestroy();
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int parentWidth = LayoutParamentUtils.getWindowParamentWidth(this);//父控件宽度
        int parentHigth = LayoutParamentUtils.getWindowParamentHigth(this);//父控件高度
        switch (view.getId()) {
            case R.id.tv_print:////获取手指位置在父容器中的坐标

                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        // lastX/lastY follow the previous move event to give per-step deltas.
                        // firstX/firstY keep the down point for the drag threshold on release.
                        lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        firstX = (int) event.getRawX();
                        firstY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        int dx =  (int) event.getRawX()-lastX;
                        int dy =  (int) event.getRawY()-lastY;
                        int l = view.getLeft()+dx;
                        int b = view.getBottom()+dy;
                        int r = view.getRight()+dx;
                        int t = view.getTop()+dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + view.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + view.getHeight();
                        }
                        if (r > parentWidth) {
                            r = parentWidth;
                            l = r - view.getWidth();

                        }
                        if (b > parentHigth) {
                            b = parentHigth;
                            t = b - view.getHeight();
                        }
                        view.layout(l, t, r, b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        view.postInvalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        //dxXL横向变化值（左右拖动），dyXL纵向变化值（上下拖动）
                        int dxXL = Math.abs(eventX - firstX);
                        int dyXL = Math.abs(eventY - firstY);
                        // Movement of more than 5 px on either axis from the down point counts as
                        // a drag. isMove is only ever set to true in this method, never cleared.
                        if (dxXL > 5 || dyXL > 5) {//有位移改变
                            isMove = true;
                        }
                        tv_print.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);

                        break;
                }

                break;


        }
        // Returning false leaves the event to the view's own handling, so a tap on tv_print still
        // reaches its other listeners.
        return false;//此处为false；
    }

    //拦截对话框的返回键
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };
    private int lastX ,lastY, firstX, firstY;
    private boolean isMove;
    public void getStockOutActionGetStockOutDetailInfoList() {
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetStockOutDetailInfoList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        Pager pager = new Pager();
        pager.PageIndex =  1;
        // Only page 1 with up to 2000 rows is requested, so rows past 2000 are not loaded.
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailInfoList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Mode "1" compares code with the single drowingno. Mode "2" compares it with each
     * comma-separated entry of drawingnumbers, which must then be non-null. For example, "A1,B2"
     * matches code "B2". A missing key or any other mode value returns false.
     */
    public boolean drowIsSame(String code, GoDownUpdateModle goDownUpdateModle ){
        if (AppContext.getInstance().get("isScanDrawingNumbers")!=null) {

            //扫描图号
            if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"1")){
                if (StringUtil.isSame(goDownUpdateModle.drowingno,code)){
                    return true;
                }
            }
            else if(StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"2")){
                String[] strings = goDownUpdateModle.drawingnumbers.split(",");
                if (strings!=null&&strings.length>0){
                    for (int i=0;i<strings.length;i++){
                        if (StringUtil.isSame(strings[i],code)){
                            return  true ;
                        }
                    }
                }
            }


        }
        return false;
    }



    /**
     * Unlike the detail list request, only mid and the pager are set here.
     */
    public void getStockOutActionGetStockOutDetailBatchCodeInfoList() {
        showLoadDialog();
        Paramats paramats =null;
        // reftype 1 selects the stock-in endpoint; any other value uses the stock-out one.
        if (getStockOutAndInList.reftype==1){// 入库单  // stockIn

            paramats = new Paramats("StockInAction.GetStockInDetailBatchCodeInfoList", mUser.rentid);
        }else {
            paramats = new Paramats("StockOutAction.GetStockOutDetailBatchCodeInfoList", mUser.rentid);
        }


        paramats.setParameter("mid", getStockOutAndInList.id);
        Pager pager = new Pager();
        pager.PageIndex =  1;
        // Same single page of up to 2000 rows as the detail list.
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailBatchCodeInfoList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    public void getStockOutActionGetOutDetailUsableBatchCode() {
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetOutDetailUsableBatchCode", mUser.rentid);

        paramats.setParameter("mid", getStockOutAndInList.id);
        new ApiCaller2(new GetStockOutActionGetOutDetailUsableBatchCode(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Sends one table row per entry in batchSearchModles. Every row shares the same product, bill
     * and stock fields; only BATCHCODE and PRONUM differ. BILLID "0", an empty STARTTIME and STATE
     * "0" are fixed. The OK handler blocks an empty list, so at least one row is always sent from
     * there.
     */
    public void getStockInActionAddBatchCodeData(String prodids, String delid, String billcode, String detailids ,String procode ,String whid) {
        showLoadDialog();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i=0;i<batchSearchModles.size();i++){
            Map<String, Object> map = new HashMap<>();
            map.put("PRODID",prodids);
            map.put("BILLID","0");
            map.put("BILLCODE",billcode);
            map.put("BILLDETAILID",delid);
            map.put("PRODCODE",procode);
            map.put("Whid",whid);
            map.put("STARTTIME","");
            map.put("BATCHCODE",batchSearchModles.get(i).batchCode);
            map.put("PRONUM",batchSearchModles.get(i).qty);
            map.put("STATE","0");
            map.put("STKID",getStockOutAndInList.id);
            map.put("STKDETAILID",detailids);
            map.put("STKBILLCODE",getStockOutAndInList.docno);
            list.add(map);
        }


        // The whole batch table travels as one "table" parameter in a single request.
        Paramats paramats = new Paramats("StockInAction.AddBatchCodeData", mUser.rentid);
        paramats.setParameter("table", list);
        new ApiCaller2(new GetStockInActionAddBatchCodeData(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }




    public void getStockInActionGetBasBatchCodeList(String detailid) {
        showLoadDialog();

        Paramats paramats = new Paramats("StockInAction.GetBasBatchCodeList", mUser.rentid);
        paramats.setParameter("detailid", detailid);
        new ApiCaller2(new GetStockInActionGetBasBatchCodeList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    public void showbatchSearch(GoDownUpdateModle goDownUpdateModle,String pridid ,String delid ,String billcode,String prodDetailid,String procode,String whid,String delqty ){
     // Kept in a field so setBatchCodeNums can show the target quantity for this dialog.
     batchAllQty = delqty ;
        dialogEditNums = new Dialog(this, R.style.Theme_Transparent);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_batch_search, null);
        dialogEditNums .requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 将布局设置给 Dialog
        dialogEditNums .setContentView(inflate);
        // The dialog is shown before its window width is set. The width is 0.9 of the display
        // width, so 1080 px gives 972.
        if (dialogEditNums != null && !dialogEditNums.isShowing()&&!isFinishing()){
            dialogEditNums.show();
        }
        Display d = this.getWindowManager ().getDefaultDisplay();
        WindowManager.LayoutParams p1 = dialogEditNums.getWindow ().getAttributes();
        p1 .width = (int) (d .getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogEditNums.getWindow ().setAttributes(p1);
        dialogEditNums .setOnKeyListener(keylistener);
        dialogEditNums .setCancelable(false);

        ImageView img_x = inflate .findViewById(R.id.img_x);
        lvBatchSearch = inflate.findViewById(com.mj_library.R.id.lv);
        lvBatchSearch.setOnScrollListener(new  AbsListView.OnScrollListener(){

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the soft keyboard only on a fling, not on slow scrolls.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    //屏蔽列表滚动时自动弹出键盘
                    EditextUtils.hintInput(GodownUpdateActivity.this, view);
                    EditextUtils.hintInputHand(GodownUpdateActivity.this, view);
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

        });
        TextView tv_cancle = inflate.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = inflate.findViewById(com.mj_library.R.id.tv_ok);
        // tv_nowBatchNums must be assigned before setBatchCodeNums runs, since that method writes
        // into it.
        tv_nowBatchNums = inflate.findViewById(R.id.tv_nowBatchNums);
        et_search_batch = inflate.findViewById(R.id.et_search_batch);
        RelativeLayout rl_scan_batch = inflate.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_add_batch = inflate.findViewById(R.id.rl_scan_add_batch);
        setBatchCodeNums();



        batchSearchAdapter = new BatchSearchAdapter(this,batchSearchModles);
        batchSearchAdapter.setBatchSearchOnClick(new BatchSearchAdapter.BatchSearchOnClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {
                batchSearchModles .remove(batchSearchModle);
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();

                //判断当前刚才删除的是否是曾经 扫出去的.
                if (goDownUpdateModle!=null){
                    for (int k =0;k<goDownUpdateModle.batchCodeOnlys.size();k++){
                        if (StringUtil.isSame(goDownUpdateModle.batchCodeOnlys.get(k).batchCode,batchSearchModle.batchCode)){
                            goDownUpdateModle.batchCodeOnlys .remove(k);
                            break;
                        }
                    }
                }

            }

            @Override
            public void editBatch(BatchSearchModle batchSearchModle) {
            }
            @Override
            public void editextChange(EditText editText) {
            }
        });

        // batchSearchModles is a field shared by every opening of this dialog. It is emptied here,
        // after the adapter is bound to it, and then the batch codes for delid are requested.
        batchSearchModles .clear();
        lvBatchSearch .setAdapter(batchSearchAdapter);

        getStockInActionGetBasBatchCodeList(delid);

        et_search_batch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Deletes characters in the range 0x4E00 to 0x9FFF from the batch code. Editing
                // the Editable inside afterTextChanged fires this watcher again on the changed
                // text.
                if (editable.length()>0){
                    //文字过滤
                    for(int i=0;i<editable.length();i++){
                        char c= editable.charAt(i);
                        if(c >=0x4E00 &&c <=0x9fff){//中文字符
                            editable.delete(i,i+1);
                        }
                    }
                }
            }
        });
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-slot array is used because the anonymous listener cannot reassign a local.
                // The counter makes only the first permission callback open the scanner, so
                // repeated callbacks start one scan, with request code 299.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{"android.permission.CAMERA"}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String type) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue" , 1);
                            startActivityForResult(intent, 299);
                        }
                    }
                });

            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( dialogEditNums!=null &&dialogEditNums.isShowing()&&!isFinishing()){
                    dialogEditNums.dismiss();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( dialogEditNums!=null &&dialogEditNums.isShowing()&&!isFinishing()){
                    dialogEditNums.dismiss();
                }
            }
        });
        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty batch code is refused before the duplicate check.
                if (StringUtil.isEmpty(et_search_batch.getText().toString())){
                    ToastUtil.showToast("批次码不能为空！");
                    return;
                }

                //已在列表中的批次码直接数量加1
                for(int i=0;i<batchSearchModles.size();i++){
                    if (StringUtil.isSame(batchSearchModles.get(i).batchCode,et_search_batch.getText().toString())){
                            batchSearchModles .get(i).qty = MyDoubleUtils.add( batchSearchModles.get(i).qty ,"1");
                            batchSearchAdapter.notifyDataSetChanged();
                            setBatchCodeNums();
                            ToastUtil.showToast("此批次码在列表，直接帮您加1！");
                            return ;
                    }
                }


                // A new code starts at quantity "1", and the list scrolls to the new last row.
                BatchSearchModle batchSearchModle = new BatchSearchModle();
                batchSearchModle.batchCode  =et_search_batch.getText().toString() ;
                batchSearchModle.qty = "1" ;
                batchSearchModles .add(batchSearchModle) ;
                batchSearchAdapter.notifyDataSetChanged();
                lvBatchSearch.setSelection(batchSearchModles.size()-1);
                setBatchCodeNums();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (batchSearchModles .size()==0){
                    ToastUtil.showToast("必须有一条批次数据提交！");
                    return;
                }

                String sunBatchNums="";
                for (int i =0;i<batchSearchModles.size();i++){
                    sunBatchNums = MyDoubleUtils.add(sunBatchNums , batchSearchModles.get(i).qty);

                }
                // The dialog closes and the batches are submitted only when the entered quantities
                // add up to delqty. For example, rows of 2 and 3 pass against delqty "5" but are
                // rejected against "4".
                if (MyIntegerUtils.parseDouble(sunBatchNums) != MyIntegerUtils.parseDouble(delqty)){
                    ToastUtil.showToast("批次码的数量总和跟配件总数不相等，请修改成一样在提交！");
                    return;
                }

                if ( dialogEditNums!=null &&dialogEditNums.isShowing()&&!isFinishing()){
                    dialogEditNums.dismiss();
                }
                getStockInActionAddBatchCodeData(pridid ,delid ,billcode,prodDetailid ,procode,whid);
            }
        });
    }

    /**
     * Sums all entered quantities, starting from an empty string, and shows them next to
     * batchAllQty.
     */
    public void setBatchCodeNums() {
        String sunBatchNums="";
        for (int i =0;i<batchSearchModles.size();i++){
            sunBatchNums = MyDoubleUtils.add(sunBatchNums , batchSearchModles.get(i).qty);

        }
        tv_nowBatchNums.setText("配件总数："+ StringUtil.subZeroAndDot( StringUtil.parseEmptyNumber(batchAllQty))+"    批次码已录数："+StringUtil.subZeroAndDot( StringUtil.parseEmptyNumber(sunBatchNums)));

    }

}
