/*
 * Shows the detail lines of one delivery in a list, grouped either by document (or pack) or by
 * product, with a totals line above the list. The host must call getTopDatas before the view is
 * created, because initView reads pagOrDocno and goForwarding and sends the first request with
 * deliveryId. Each grouping change first sets the adapter's mode through its getTopDatas and then
 * calls getInfoDatas. That request's callback refills the shared mList and rewrites the totals
 * text. The add link opens DocnoOrPackActivity with request code 109, and an OK result there
 * resets the screen to document grouping and reloads.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.adapt.ForwardingInfoUpdateAdapter;
import com.synetec.handscannerupdate.mymodle.ForwardingInfoUpdateModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ForwardingInfoUpdateFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Inflated once and kept, so a recreated fragment view reuses the same hierarchy and widgets.
     */
    View view;
    SwitchButton switchButton;
    TextView tv_name,tv_nums,tv_add_docnoOrPack;
    ListView lv;
    Activity activity;
    ForwardingInfoUpdateAdapter forwardingInfoUpdateAdapter;
    String deliveryId,customerId,starttime,endtime,ssdocnos,sdId;
    /**
     * pagOrDocno 0 labels the default grouping "by document" and any other value "by pack";
     * goForwarding 1 is the only value that shows the add link.
     */
    int pagOrDocno,goForwarding;
    /**
     * Backing list handed to the adapter; the callbacks clear and refill this same instance, so
     * the adapter sees new rows after notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    /**
     * Only stores the values and loads nothing; later lifecycle calls read them, so values set
     * after onCreateView take effect only on the next load.
     */
    public void getTopDatas(String deliveryId, int pagOrDocno,String customerId,String starttime, String endtime, String ssdocnos, String sdId,int goForwarding){
        this.deliveryId=deliveryId;
        this.pagOrDocno=pagOrDocno;
        this.customerId=customerId;
        this.starttime=starttime;
        this.endtime=endtime;
        this.ssdocnos=ssdocnos;
        this.sdId=sdId;
        this.goForwarding=goForwarding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null){
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forwardinginfoupdate, null);
        }else {
            // Android refuses to add a view that still has a parent, so the cached view is
            // detached from its old container before being returned again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // Runs on every onCreateView, so each recreation builds a new adapter over mList and sends
        // a fresh by-document request.
        initView();
        return view;
    }

    public void initView(){
        switchButton = (SwitchButton) view.findViewById(R.id.switchButton);
        tv_name =  (TextView)view.findViewById(com.mj_library.R.id.tv_name);
        tv_nums = (TextView)view.findViewById(R.id.tv_nums);
        tv_add_docnoOrPack = (TextView)view.findViewById(R.id.tv_add_docnoOrPack);
        lv = (ListView)view.findViewById(com.mj_library.R.id.lv);

        switchButton.setOnClickListener(this);
        tv_add_docnoOrPack.setOnClickListener(this);

        forwardingInfoUpdateAdapter =new ForwardingInfoUpdateAdapter(activity,mList);
        lv.setAdapter(forwardingInfoUpdateAdapter);
        // Adapter mode 1 matches getInfoDatas tag 1 (byDoc) and mode 2 matches tag 2 (byProd); the
        // two must always be changed together.
        forwardingInfoUpdateAdapter.getTopDatas(1,pagOrDocno);//默认显示单据

        getInfoDatas(1);//默认显示单据
        if (pagOrDocno==0){
            tv_name.setText("按单据显示");
        }else {
            tv_name.setText("按箱包显示");
        }
        if (goForwarding==1){
            tv_add_docnoOrPack.setVisibility(View.VISIBLE);
        }else {
            tv_add_docnoOrPack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.switchButton:
                // The click toggles the check state by hand, so an unchecked switch means the list
                // currently shows the default grouping and is moved to product grouping.
                if (!switchButton.isChecked()){//单据
                    switchButton.setChecked(true);
                    tv_name.setText("按配件显示");
                    forwardingInfoUpdateAdapter.getTopDatas(2,pagOrDocno);//按配件
                    getInfoDatas(2);//按配件
                }else {//配件
                    switchButton.setChecked(false);
                    if (pagOrDocno==0){
                        tv_name.setText("按单据显示");
                    }else {
                        tv_name.setText("按箱包显示");
                    }
                    forwardingInfoUpdateAdapter.getTopDatas(1,pagOrDocno);//按单据
                    getInfoDatas(1);//按单据
                }
                break;
            case R.id.tv_add_docnoOrPack:
                intent =new Intent(activity,DocnoOrPackActivity.class);
                intent.putExtra("pagOrDocno",pagOrDocno);
                intent.putExtra("customerId",customerId);
                intent.putExtra("starttime",starttime);
                intent.putExtra("endtime",endtime);
                intent.putExtra("ssdocnos",ssdocnos);
                intent.putExtra("sdId",sdId);
                // Code 109 is the one checked in onActivityResult to reload after rows are added.
                startActivityForResult(intent,109);
                break;
        }

        if (intent!=null&&v.getId()!=R.id.tv_add_docnoOrPack){
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Totals come only from the first dtSum row; for example docs=3, prods=5, qtys=12 gives
     * "合计:3个单据,共5项,12件". Null or empty input leaves only the label.
     */
    public void setHeadTextMessage(List<ForwardingInfoUpdateModle> listHead){
        if (listHead==null||listHead.size()==0){
            tv_nums.setText("合计:");
            return;
        }
        tv_nums.setText("合计:"+listHead.get(0).docs+"个单据,共"+listHead.get(0).prods+"项,"+listHead.get(0).qtys+"件");
    }

    //取发运信息
    public void getInfoDatas(int tag){
        // The dialog shown here is dismissed in both GetPackDatas callbacks.
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.GetDeliveryDetailsByGroup",mUser.rentid);
        paramats.setParameter("deliveryId",deliveryId);
        // Tag 1 requests byDoc and any other tag requests byProd.
        if (tag==1){//tag=1单据
           paramats.setParameter("groupBy","byDoc");
        }else {
           paramats.setParameter("groupBy","byProd");
        }
        new ApiCaller2(new GetPackDatas(activity)).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(),false);
    }

    private class GetPackDatas extends DefaultHttpCallback {

        public GetPackDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<ForwardingInfoUpdateModle> dt=returnValue.getPersons("dt",ForwardingInfoUpdateModle.class);
            List<ForwardingInfoUpdateModle> dtSum=returnValue.getPersons("dtSum",ForwardingInfoUpdateModle.class);
            // The list is cleared and refilled in place instead of being reassigned, because the
            // adapter holds this exact reference.
            mList.clear();
            mList.addAll(dt);
            forwardingInfoUpdateAdapter.notifyDataSetChanged();
            setHeadTextMessage(dtSum);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Emptying the list on failure keeps rows from the previous grouping from staying on
            // screen under the new label.
            mList.clear();
            forwardingInfoUpdateAdapter.notifyDataSetChanged();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            setHeadTextMessage(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result resets the view; a cancelled add leaves the current grouping and rows
        // as they are.
        if (requestCode==109&&resultCode==Activity.RESULT_OK) {
            switchButton.setChecked(false);
            if (pagOrDocno==0){
                tv_name.setText("按单据显示");
            }else {
                tv_name.setText("按箱包显示");
            }
            forwardingInfoUpdateAdapter.getTopDatas(1,pagOrDocno);//按单据
            getInfoDatas(1);//按单据
        }
    }
}
