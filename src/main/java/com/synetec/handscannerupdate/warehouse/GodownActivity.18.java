package com.synetec.handscannerupdate.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GodownActivity extends BaseActivity implements
        View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {



    class DialogHolder {
        TextView tv_xiangmaDan, tv_xiangma, tv_nums;
        ImageView img_delete;
    }

    /**
     * Adapter for the code dialog. It shows whichever list it was built with, whether batch codes
     * or box and security codes.
     */
    class MyAdapterdialog extends BaseAdapter {

        List<GoDownXiangModle> goDownXiangModles;

        public MyAdapterdialog(List<GoDownXiangModle> goDownXiangModles) {
            this.goDownXiangModles = goDownXiangModles;
        }

        @Override
        public int getCount() {
            return goDownXiangModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DialogHolder holder = null;
            if (convertView == null) {
                holder = new DialogHolder();
                convertView = LayoutInflater.from(GodownActivity.this).inflate(R.layout.item_newdialog, null);
                holder.tv_xiangmaDan = (TextView) convertView.findViewById(R.id.tv_xiangmaDan);
                holder.tv_xiangma = (TextView) convertView.findViewById(R.id.tv_xiangma);
                holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
                holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
                convertView.setTag(holder);
            } else {
                holder = (DialogHolder) convertView.getTag();
            }
            if (goDownXiangModles.get(position).isbatchCode){
                holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).batchCode);
                holder.tv_nums.setText("批次码");
                holder.tv_nums.setTextColor(GodownActivity.this.getResources().getColor(R.color.color_juse));
            }else{
                // An empty security_code shows the box code with its quantity. Otherwise the
                // security code shows with a fixed label in place of the count.
                if (StringUtil.isEmpty(goDownXiangModles.get(position).security_code)) {

                    holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).box_code);
                    holder.tv_nums.setText(goDownXiangModles.get(position).qty);
                    holder.tv_nums.setTextColor(GodownActivity.this.getResources().getColor(R.color.color_black));
                }else{
                    holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).security_code);
                    holder.tv_nums.setText("防伪码");
                    holder.tv_nums.setTextColor(GodownActivity.this.getResources().getColor(R.color.color_juse));
                }
            }

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goDownXiangModles.get(position).isbatchCode){
                        // Batch codes with datasource "1" are refused here and never reach the
                        // delete request.
                        if (StringUtil.isSame(goDownXiangModles.get(position).datasource,"1")){
                            ToastUtil.showmToast(GodownActivity.this, "批次码管控配件增加的开单批次数据不能删除！");
                        }else {
                            // The labels are crossed here: the cancel slot shows "确定" and runs the
                            // delete, while the confirm slot shows "取消" and only closes the
                            // dialog. Keep each label paired with its listener when changing
                            // either.
                            new SweetAlertDialog(GodownActivity.this,SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此批次码吗?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The callback keeps this order number, so the reload
                                            // after deletion queries the same order.
                                            getSalSaleActionDeleteBatchCode(refiorder,goDownXiangModles.get(position).batchCode);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    }).show();
                        }
                    }else{
                        // Same crossed layout as the batch-code dialog: the cancel slot carries
                        // the confirm label and performs the removal.
                        new SweetAlertDialog(GodownActivity.this,SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定删除此箱包或者防伪码吗?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        isClick = true;
                                        setEmpname();
                                        // The source list follows the visible marker: view1 means
                                        // the combined list, view2 the in/out list, and otherwise
                                        // the my-warehouse list. position_info indexes that source
                                        // list, and getCount checks the markers in the same order.
                                        if (view1.getVisibility() == View.VISIBLE) {

                                            // Removal is by index in every mirrored codeInfos
                                            // list. Each matching row must hold this entry at the
                                            // same position, or a different code is removed from
                                            // the mirror.
                                            myAllGoDownModles.get(position_info).codeInfos.remove(position);
                                            setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                            setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                            for (int i = 0; i < ruOrChuModles.size(); i++){
                                                if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(position_info).id)&&
                                                        StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(position_info).whid)){
                                                    ruOrChuModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                            for (int i = 0; i < myGoDownModles.size(); i++){
                                                // My-warehouse rows match on cangName against the
                                                // combined row's whid, while the in/out list
                                                // compares whid with whid.
                                                if (StringUtil.isSame(myGoDownModles.get(i).id,myAllGoDownModles.get(position_info).id)&&
                                                        StringUtil.isSame(myGoDownModles.get(i).cangName,myAllGoDownModles.get(position_info).whid)){
                                                    myGoDownModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                        } else if (view2.getVisibility() == View.VISIBLE) {

                                            ruOrChuModles.get(position_info).codeInfos.remove(position);
                                            setXiangOrSecurityCode(ruOrChuModles.get(position_info).codeInfos);
                                            setXiangOrSecurityOrder(ruOrChuModles.get(position_info).codeInfos);
                                            for (int i = 0; i < myAllGoDownModles.size(); i++){
                                                if (StringUtil.isSame(ruOrChuModles.get(position_info).id,myAllGoDownModles.get(i).id)&&
                                                        StringUtil.isSame(ruOrChuModles.get(position_info).whid,myAllGoDownModles.get(i).whid)){
                                                    myAllGoDownModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                        } else {
                                            myGoDownModles.get(position_info).codeInfos.remove(position);
                                            setXiangOrSecurityCode(myGoDownModles.get(position_info).codeInfos);
                                            setXiangOrSecurityOrder(myGoDownModles.get(position_info).codeInfos);
                                            for (int i = 0; i < myAllGoDownModles.size(); i++){
                                                if (StringUtil.isSame(myGoDownModles.get(position_info).id, myAllGoDownModles.get(i).id)&&
                                                        StringUtil.isSame(myGoDownModles.get(position_info).cangName, myAllGoDownModles.get(i).whid)){
                                                    myAllGoDownModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                        }
                                        // Refreshes the dialog after the source list and its
                                        // mirrors have all been trimmed.
                                        adapterdialog.notifyDataSetChanged();
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }).show();
                    }

                }
            });
            if (goDownXiangModles.get(position).isbatchCode){
                holder.img_delete.setVisibility(View.VISIBLE);
            }else{
                // Non-batch entries get the delete icon only when security_code_tag is "1".
                // INVISIBLE keeps the icon's space so rows stay aligned. Batch codes always get
                // it.
                if (!StringUtil.isSame(goDownXiangModles.get(position).security_code_tag,"1")){
                    holder.img_delete.setVisibility(View.INVISIBLE);
                }else{
                    holder.img_delete.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

    }

    int tag;
    int position_info;
    TextView tv_xiangma;

    boolean isClick;

    /**
     * Loads box and security codes, attaches them to the rows of myAllGoDownModles, then builds
     * the first view.
     */
    private class GetXiangMa extends DefaultHttpCallback {

        public GetXiangMa(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String seriesType = StringUtil.parseEmpty(returnValue.getReturnItemValue("seriesType")==null?"":returnValue.getReturnItemValue("seriesType").toString());
            List<GoDownXiangModle> goDownXiangModles = returnValue.getPersons("data", GoDownXiangModle.class);
            List<GoDownXiangModle> goDownXiangModles2 = null;
            // The second list is read only when seriesType is "1". A missing seriesType becomes ""
            // and skips it.
            if (StringUtil.isSame(seriesType,"1")){
                goDownXiangModles2 = returnValue.getPersons("yuChaiBarcodeDetail",GoDownXiangModle.class);
            }

            for (int i=0;i<goDownXiangModles.size();i++){
                for (int j=0;j<myAllGoDownModles.size();j++){
                    // For "out" the code attaches through out_detail_id, otherwise through
                    // in_detail_id. The same object is added to every row whose id matches.
                    if (StringUtil.isSame(StringUtil.isSame(isChuOrRu,"out")?goDownXiangModles.get(i).out_detail_id:goDownXiangModles.get(i).in_detail_id,myAllGoDownModles.get(j).id)){
                        // code_type "0" clears security_code, so the dialog shows it as a box code
                        // with its qty. Code_type "1" moves the value from box_code into
                        // security_code, so it shows under the security-code label.
                        if (StringUtil.isSame(goDownXiangModles.get(i).code_type,"0")){
                            goDownXiangModles.get(i).security_code = "";
                        }else if (StringUtil.isSame(goDownXiangModles.get(i).code_type,"1")){
                            goDownXiangModles.get(i).security_code = goDownXiangModles.get(i).box_code;
                            goDownXiangModles.get(i).box_code = "";
                            goDownXiangModles.get(i).tag = 0;
                        }
                        myAllGoDownModles.get(j).codeInfos.add(goDownXiangModles.get(i));
                    }
                }
            }
            if (goDownXiangModles2!=null){

                for (int i=0;i<goDownXiangModles2.size();i++){
                    for (int j=0;j<myAllGoDownModles.size();j++){
                        // Secondary entries match on drawing number (drawingno against the row's
                        // drowingno). They show their barcode as a security code and carry tag 2.
                        if (StringUtil.isSame(goDownXiangModles2.get(i).drawingno,myAllGoDownModles.get(j).drowingno)){
                            goDownXiangModles2.get(i).security_code = goDownXiangModles2.get(i).barcode;
                            goDownXiangModles2.get(i).tag = 2;
                            myAllGoDownModles.get(j).codeInfos.add(goDownXiangModles2.get(i));
                        }
                    }
                }
            }
            // Runs only after both lists have been merged into myAllGoDownModles.
            getFirstDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * Loads the batch codes of an order into goDownXiangModlesTemp for the dialog.
     */
    private class GetbatchCode extends DefaultHttpCallback {

        public GetbatchCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){

                // The list is rebuilt from scratch on each response. Rows without a batchcode are
                // skipped, so the count shown equals the rows kept.
                goDownXiangModlesTemp.clear();
                List<Map<String, Object>> resultList = returnValue.getDataTableFieldValue("dt");
                for (int i=0;i<resultList.size();i++){
                    String batchCode = (resultList.get(i).get("batchcode") == null ? "" : resultList.get(i).get("batchcode").toString());
                    if (!StringUtil.isEmpty(batchCode)){
                        GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                        goDownXiangModle.batchCode = (resultList.get(i).get("batchcode") == null ? "" : resultList.get(i).get("batchcode").toString().trim());
                        goDownXiangModle.datasource = (resultList.get(i).get("datasource") == null ? "" : resultList.get(i).get("datasource").toString().trim());
                        goDownXiangModle.isbatchCode = true;
                        goDownXiangModlesTemp.add(goDownXiangModle);
                    }
                }
                adapterdialog.notifyDataSetChanged();
                // Guarded because tv_xiangma may still be null when the response arrives.
                if (tv_xiangma != null){
                    tv_xiangma.setText("批次码:"+goDownXiangModlesTemp.size());
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            // On failure the list is emptied and the count reset to 0, so no earlier codes stay on
            // screen.
            goDownXiangModlesTemp.clear();
            adapterdialog.notifyDataSetChanged();
            if (tv_xiangma != null){
                tv_xiangma.setText("批次码:0");
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * 删除批次码
     */
    private class GetSalSaleActionDeleteBatchCode extends DefaultHttpCallback {
        /**
         * Kept per request so the follow-up reload uses the order the delete was sent for.
         */
        String refiorder;
        public GetSalSaleActionDeleteBatchCode(Context context,String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Falls back to a fixed success text when the server sends no message.
                ToastUtil.showToast(StringUtil.isEmpty(returnValue.Message)?"删除成功！":returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Any successful reply reloads the batch list so the dialog follows the server state.
            // A failed delete does not reload.
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * 添加批次码
     */
    private class GetSalSaleActionAddBatchCode extends DefaultHttpCallback {

        String refiorder;

        public GetSalSaleActionAddBatchCode(Context context,String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Reloads the batch list after a successful add, even when the reply body cannot be
            // parsed.
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    String isChuOrRu = "";
    String cangName = "";

    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();
    List<GoDownXiangModle> goDownXiangModlesTemp = new ArrayList<>();//批次码列表


    class ViewHolder {
        TextView tv_peiName, tv_peiInfo, tv_huoJia, tv_wC, tv_no_qty, tv_nums, tv_isBatchCode;
        ImageView img_head, img_more,img_more_prodInfo;
        LinearLayout lr_daiNums;
        TextView tv_daiNums;
        TextView tv_unit;
        TextView tv_lian, tv_outWhid;
        LinearLayout lr_xiangnums;
        TextView tv_xiangnums;
        LinearLayout lr_skid;
    }


    MyAdapterdialog adapterdialog;


    String refiorder;

    View view1;
    View view2;
    /**
     * Main list adapter. Its row count follows the same visible-marker choice as the delete
     * handler.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (view1.getVisibility() == View.VISIBLE) {
                return myAllGoDownModles.size();
            } else if (view2.getVisibility() == View.VISIBLE) {
                return ruOrChuModles.size();
            }
            return myGoDownModles.size();
        }

    }

}
