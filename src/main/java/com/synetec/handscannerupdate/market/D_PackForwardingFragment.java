/*
 * Shows the packs a sale delivery still needs, fetched from the ERP service for one customer and a
 * set of document numbers, and marks packs as checked when they are scanned or preselected. The
 * caller passes its inputs and callback through getBearDatas, which should happen before the view
 * is first created, because onCreateView leads through initView to getPackDatas, and that reads
 * those fields. On success the list is refilled in place and grouped by sddocno. The callback then
 * gets the pack count, and packs named by the batch or the single packageId are checked unless the
 * fragment is in audit mode. mList is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.DocnoForwardingInterface;
import com.synetec.handscannerupdate.market.adapt.D_PackForwardingAdapter;
import com.synetec.handscannerupdate.mymodle.BatchLogisticsModle;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class D_PackForwardingFragment extends BaseFragment implements View.OnClickListener{

    ListView lv;
    D_PackForwardingAdapter d_packForwardingAdapter;
    /**
     * Backing list handed to the adapter, holding PackForwardingModle items; it is cleared and
     * refilled, never replaced, so the adapter keeps seeing the current rows.
     */
    List<Object> mList = new ArrayList<>() ;
    List<Object> mListTempPack = new ArrayList<>() ;
    /**
     * Scratch list of the packs that have a non-empty sddocno; it is rebuilt on every tagging
     * pass.
     */
    List<PackForwardingModle> mListTemp = new ArrayList<>() ;
    View view;
    DocnoForwardingInterface docnoForwardingInterface;
    String customerId;
    BatchLogisticsModle batchLogisticsModle;
    String packageId;//单个物流扫码反馈的销售装箱Id
    String ssdocnos;
    boolean isAduit;
    /**
     * Kept from onAttach and used as the context of the HTTP callback.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent;
        // The inflated view is cached, and only the first inflation runs initView and the data
        // request; a reused view must first be detached from its old parent, since a view can have
        // only one parent.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_d_packforwarding, null);
            initView();
        } else if ((parent = (ViewGroup) view.getParent()) != null) {
            parent.removeView(view);
        }

        return view;
    }

    public void initView(){
        lv = view.findViewById(com.mj_library.R.id.lv);
        d_packForwardingAdapter = new D_PackForwardingAdapter(mactivity,mList);
        lv.setAdapter(d_packForwardingAdapter);
        getPackDatas();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Batch data takes priority over packageId when packs are preselected.
     */
    public void getBearDatas(String customerId, BatchLogisticsModle batchLogisticsModle,String packageId,String ssdocnos, DocnoForwardingInterface docnoForwardingInterface){
        this.docnoForwardingInterface = docnoForwardingInterface;
        this.customerId = customerId;
        this.packageId = packageId;
        this.ssdocnos = ssdocnos;
        this.batchLogisticsModle = batchLogisticsModle;
    }

    /**
     * When true, successful loads skip the preselection of packs.
     */
    public void getBearDatas(boolean isAduit){
        this.isAduit = isAduit;
    }

    public void getPackDatas(){
        // The loading dialog is dismissed in both the success and the failure callbacks.
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.GetSaleDeliveryNeedPacks", mUser.rentid);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("ssdocnos", ssdocnos);
        new ApiCaller2(new GetPackDatas(activity)).entrace(Constant.getErpUrl(getActivity()),paramats, getActivity(),false);
    }

    private class GetPackDatas extends DefaultHttpCallback {
        public GetPackDatas(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The packs are read from the "dt" array of the response.
            List<PackForwardingModle> packForwardingModles = GsonUtil.getPerson(result, ReturnValue.class).getPersons("dt",PackForwardingModle.class);
            mList.clear();
            mList.addAll(packForwardingModles);
            // Tags are assigned before the adapter is notified below, so rows first appear with
            // their group labels.
            getJTagDatas();
            docnoForwardingInterface.sucess(packForwardingModles.size()+"",null);
            // Preselection runs only when a batch or a single package id was supplied, and never
            // in audit mode.
            if ((batchLogisticsModle!=null || !StringUtil.isEmpty(packageId)) && !isAduit)
                setPackIsSelect();
            d_packForwardingAdapter.notifyDataSetChanged();
        }
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // On failure the list is emptied, so packs from an earlier load are no longer shown.
            mList.clear();
            d_packForwardingAdapter.notifyDataSetChanged();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null)
                ToastUtil.showToast(getActivity(),returnValue.Message);
            else
                ToastUtil.showToast(getActivity(),getString(R.string.server_error));
            docnoForwardingInterface.failue();
        }
    }

    /**
     * With isSub the dashes are stripped from both codes and their StringUtil.getNums results are
     * compared; otherwise the raw codes must match. This only ever sets isCheck to true, and every
     * matching pack is checked.
     */
    public void setIsSelect(boolean isSub,String barCode){
        for (int i = 0; i < mList.size(); i++) {
            PackForwardingModle packForwardingModle = (PackForwardingModle) mList.get(i);
            if (isSub) {
                String a = packForwardingModle.packagecode.replaceAll("-","");
                String packCode = "";
                if (!StringUtil.isEmpty(a))
                    packCode = StringUtil.getNums(packForwardingModle.packagecode.replaceAll("-",""));
                String barStr = "";
                if (!StringUtil.isEmpty(barCode))
                    barStr = StringUtil.getNums(barCode.replaceAll("-",""));
                if (StringUtil.isSame(packCode,barStr))
                    packForwardingModle.isCheck = true;
            }else {
                if (StringUtil.isSame(packForwardingModle.packagecode,barCode))
                    packForwardingModle.isCheck = true;
            }
        }
        d_packForwardingAdapter.notifyDataSetChanged();

    }
    /**
     * Numbers runs of consecutive packs that share an sddocno, in list order. For example, sddocno
     * values A, A, B, A give #1, #1, #2, #3, because a value is grouped only with the run just
     * before it. Packs with an empty sddocno get no tag.
     */
    public void getJTagDatas() {
        mListTemp.clear();
        for (int i = 0; i < mList.size(); i++) {
            PackForwardingModle packForwardingModle = (PackForwardingModle) mList.get(i);
            if (!StringUtil.isEmpty(packForwardingModle.sddocno))
                mListTemp.add(packForwardingModle);
        }
        int index = 0;
        for (int i = 0; i < mListTemp.size(); i++) {
            PackForwardingModle pfm=  mListTemp.get(i);
            if (i == 0) {
                index++;
                pfm.tagJ = "#"+index;
            }else {
                if (StringUtil.isSame(pfm.sddocno,mListTemp.get(i-1).sddocno))
                    pfm.tagJ = "#"+index;
                else {
                    index++;
                    pfm.tagJ = "#"+index;
                }
            }
        }
    }


    /**
     * For each pack, either every packageid in the batch list is checked against it or the single
     * packageId is; checks are only added, never cleared.
     */
    public void setPackIsSelect(){
        for (int i = 0; i < mList.size(); i++) {
            PackForwardingModle pfm = (PackForwardingModle) mList.get(i);
            if (batchLogisticsModle != null) {
                for (int j = 0; j < batchLogisticsModle.batchLogisticsSameModles.size(); j++) {
                    if (StringUtil.isSame(pfm.packageid,batchLogisticsModle.batchLogisticsSameModles.get(j).packageid))
                        pfm.isCheck = true;
                }
            }else if (!StringUtil.isEmpty(packageId)){
                if (StringUtil.isSame(pfm.packageid,packageId))
                    pfm.isCheck = true;
            }
        }
        d_packForwardingAdapter.setPackClick.sucessPackClick();//更新包选中的底部显示的数量
    }
}
