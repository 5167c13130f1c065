/*
 * Lists customers, each a map of server fields, and lets the user start an order on a customer's
 * behalf. Binding maps name, address, agent type name, trade count and an ispass status onto the
 * row, and ispass also switches between two row layouts. The order button calls requestdaike,
 * which remembers the row in curreMap and posts a GetReplaceOrderUrl request with the logged-in
 * user's ids. GetReplaceOrderUrlListener then opens the returned URL in HjWeiShopActivity and
 * writes the customer id sent back into that remembered row. Numeric fields may arrive as decimals
 * such as "12.0", so ids and counts are converted to whole numbers before use.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class CustomManageFragmentAdapt extends BaseAdapter
{
    Activity activity;
    List<Map<String,Object>> list;
    /**
     * Row of the most recent order request; each response writes into whichever row this holds
     * when the reply arrives.
     */
    Map<String,Object> curreMap;
    /**
     * May be null, in which case requestdaike only shows a not-logged-in toast and sends nothing.
     */
    User user;
    public CustomManageFragmentAdapt(Activity activity, List<Map<String, Object>> list, User user) {
        this.activity = activity;
        this.list = list;
        this.user = user;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if(converView==null){
            viewholder=new Viewholder();
            converView= LayoutInflater.from(activity).inflate(R.layout.view_pay_custom_manage_item,null);
            viewholder.tvName = (TextView) converView.findViewById(R.id.tv_name);
            viewholder.tvAddress =  (TextView) converView.findViewById(R.id.tv_address);
            viewholder.tvJiaoyi = (TextView)converView.findViewById(R.id.tv_jiaoyi);
            viewholder.tvDaili = (TextView)converView.findViewById(R.id.tv_daili);
            viewholder.tvIsopen = (TextView)converView.findViewById(R.id.tv_isopen);
            viewholder.tvDaixiadan = (TextView)converView.findViewById(R.id.tv_daixiadan);
            viewholder.lyDailiIsopen = (LinearLayout)converView.findViewById(R.id.ly_daili_isopen);
            viewholder.tvSignResult = (TextView)converView.findViewById(R.id.tv_sign_result);
            converView.setTag(viewholder);
        }else {
            viewholder=(Viewholder) converView.getTag();
        }
        final Map<String, Object> map = list.get(position);
        if(!StringUtil.isEmpty(map.get("myname")))
            viewholder.tvName.setText(map.get("myname").toString());
        else
            viewholder.tvName.setText("");
        if(!StringUtil.isEmpty(map.get("address")))
            viewholder.tvAddress.setText(map.get("address").toString());
        else
            viewholder.tvAddress.setText("");

        // ispass is parsed as a number, so "1" and "1.0" both take the first label. When the field
        // is empty neither block runs, and the view keeps the label, visibility and gravity of
        // whatever row it showed before.
        if(!StringUtil.isEmpty(map.get("ispass"))){
            if(StringUtil.parseDouble(map.get("ispass").toString())==1)
                viewholder.tvIsopen.setText("已开通") ;
            else
                viewholder.tvIsopen.setText("未开通");
            // The value -11 switches to the sign-result layout: trade count, order button and
            // agent/open block hidden, sign result shown, name centered vertically; any other
            // value restores the normal layout.
            if(StringUtil.parseDouble(map.get("ispass").toString())==-11){
                viewholder.tvJiaoyi.setVisibility(View.GONE);
                viewholder.tvDaixiadan.setVisibility(View.GONE);
                viewholder.tvSignResult.setVisibility(View.VISIBLE);
                viewholder.tvName.setGravity(Gravity.CENTER_VERTICAL);
                viewholder.lyDailiIsopen.setVisibility(View.GONE);
            }else{
                viewholder.lyDailiIsopen.setVisibility(View.VISIBLE);
                viewholder.tvName.setGravity(Gravity.TOP);
                viewholder.tvJiaoyi.setVisibility(View.VISIBLE);
                viewholder.tvDaixiadan.setVisibility(View.VISIBLE);
                viewholder.tvSignResult.setVisibility(View.GONE);
            }
        }

        if(!StringUtil.isEmpty(map.get("ctypename")))
            viewholder.tvDaili.setText(map.get("ctypename").toString());
        else
            viewholder.tvDaili.setText("");
        // Example: scount "5.0" parses to 5.0 and is cast to 5 in the trade count text; an empty
        // value shows 0.
        if(!StringUtil.isEmpty(map.get("scount")))
            viewholder.tvJiaoyi.setText("进行交易"+(int)StringUtil.parseDouble(map.get("scount").toString())+"笔");
        else
            viewholder.tvJiaoyi.setText("进行交易0笔");
        // Rebound each time so the captured map and position belong to this row.
        viewholder.tvDaixiadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Example: xpartsid "1024.0" becomes "1024"; a null or non-numeric value
                    // throws, and the catch passes the raw text instead, or an empty string for a
                    // null xpartsid.
                    String xpartsidStr = new BigDecimal(map.get("xpartsid").toString()).intValue()+"";
                    String customidStr = new BigDecimal(map.get("customerid").toString()).intValue()+"";
                    requestdaike(xpartsidStr,customidStr,position);
                }catch (Exception e){
                    requestdaike(map.get("xpartsid") == null ? "" : map.get("xpartsid").toString(),map.get("customerid").toString(),position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return converView;
    }


    class Viewholder{
        TextView tvName;
        TextView tvAddress;
        TextView tvJiaoyi;
        TextView tvDaili;
        TextView tvIsopen;
        TextView tvDaixiadan;
        LinearLayout lyDailiIsopen;
        TextView tvSignResult;
    }


    protected void requestdaike(String xpartsIdStr, String customidStr, int position) {
        if(user==null){
            ToastUtil.showToast(activity,"当前还没登录");
            return;
        }
        // Stored before the request is sent so the response handler can update this same row.
        curreMap = list.get(position);
        // The parameters identify the session (rent, chain, user id and token), the vendor company
        // and the chosen customer, plus a fixed registration-entrance tag.
        Paramats p = new Paramats("CompanyAction.GetReplaceOrderUrl",user.rentid);
        p.setParameter("rentid",user.rentid);
        p.setParameter("chainid",user.chainid);
        p.setParameter("userid",user.userid);
        p.setParameter("usertoken",user.userToken);
        p.setParameter("customerid",customidStr);
        p.setParameter("vendorxpartsid",user.xpartscompanyid);
        p.setParameter("customerxpartsid",xpartsIdStr);
        p.setParameter("registerentrance", "android_assistant_one_key_registration");
        // A new listener is made per request, but it reads the shared curreMap only when the reply
        // arrives.
        new ApiCaller2( new GetReplaceOrderUrlListener(activity)).entrace("https://api.service.example/appservice.asmx/",p,activity,true);
    }

    private class GetReplaceOrderUrlListener extends DefaultHttpCallback {


        public GetReplaceOrderUrlListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String responseBody) {
            LogFactory.createLog().i(responseBody);

            // The reply is read into a ReturnValue and two named data fields are taken from it.
            ReturnValue person = GsonUtil.getPerson(responseBody, ReturnValue.class);
            String url = person.getDataFieldValue("URL");
            String customerxpartsidStr = person.getDataFieldValue("customerxpartsid");
            // Only a non-empty URL opens the shop screen; the row update below runs whether or not
            // a URL came back.
            if(!StringUtil.isEmpty(url)){
                Intent intent = new Intent(activity,HjWeiShopActivity.class);
                intent.putExtra("weidianurl",url);
                activity.startActivity(intent);
            }
            // The returned customer id is normalized the same way as in the click handler, "77.0"
            // to "77", with the raw text as fallback; the redraw makes the next tap on this row
            // send the new id.
            if(curreMap!=null&&!StringUtil.isEmpty(customerxpartsidStr)){
                try{
                    String xpartsidStr = new BigDecimal(customerxpartsidStr).intValue()+"";
                    curreMap.put("xpartsid",xpartsidStr);
                }catch (Exception e){
                    curreMap.put("xpartsid",customerxpartsidStr);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String responseBody) {
            // Falls back to a generic server-error string when the body cannot be read into a
            // ReturnValue.
            ReturnValue person = GsonUtil.getPerson(responseBody, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(activity, person.Message);
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.server_error));
            }
        }
    }


}
