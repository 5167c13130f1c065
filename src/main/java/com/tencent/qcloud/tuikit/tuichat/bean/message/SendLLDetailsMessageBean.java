/*
 * Holds a parts-detail card decoded from an IM custom message. onProcessMessage blanks each string
 * field, then parses the payload JSON into a temporary instance and copies its fields across,
 * including the nested list of ProdInfoConfigBean entries. The extra text and the display string
 * are both the app's generic custom-message resource string. The remaining methods are accessors,
 * and a few of the getters turn null into an empty string for callers.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.util.Log;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.List;

public class SendLLDetailsMessageBean extends TUIMessageBean{
    public String rentId;//当前租件明细ID
    public String chainId;//连锁ID
    public String xpartsId;//零件ID
    public String storeId;//门店ID
    public String vin;//车架号
    public String carmodel;//车型
    public String caruuid;//车辆ID
    public String mobile;//手机号
    public String statedate;//开始时间
    public String enddate;//结束时间
    public String buinessId;//1 查零件信息  【表达查info b 】统一【发卡片】
    public String prodCode;//零件编号
    public String prodName;//零件名称
    public String fitCar;//适合车型
    /**
     * Filled straight from the JSON array of the same name. It is not cleared at the start of
     * onProcessMessage, so if parsing fails it keeps whatever it held before.
     */
    public List<ProdInfoConfigBean> json;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Every string field starts empty so that a failed parse, which is only logged, leaves no
        // null in them; values copied from the parsed object can still be null when a key is
        // absent.
        rentId = ""; chainId = ""; xpartsId = ""; storeId = ""; vin = ""; carmodel = "";
        caruuid = ""; mobile = ""; statedate = ""; enddate = "";
        buinessId = "";
        prodCode = "";
        prodName = "";
        fitCar = "";
        // Decodes the payload bytes with the platform default charset.
        String jsonData = new String(v2TIMMessage.getCustomElem().getData());
        try {
            SendLLDetailsMessageBean sob = MyGsonUtils.parseJSON(jsonData, SendLLDetailsMessageBean.class);
            if (sob != null){
                rentId = sob.rentId;
                chainId = sob.chainId;
                xpartsId = sob.xpartsId;
                storeId = sob.storeId;
                vin = sob.vin;
                carmodel = sob.carmodel;
                caruuid = sob.caruuid;
                mobile = sob.mobile;
                statedate = sob.statedate;
                enddate = sob.enddate;

                buinessId = sob.buinessId;
                prodCode = sob.prodCode;
                prodName = sob.prodName;
                fitCar = sob.fitCar;
                json = sob.json;
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.e("qpyapp",e.toString());
        }
        // Runs whether or not parsing succeeded; the label is read through the app context held by
        // TUIChatService.
        setExtra(TUIChatService.getAppContext().getString(R.string.custom_msg));
    }

    @Override
    public String onGetDisplayString() {
        return TUIChatService.getAppContext().getString(R.string.custom_msg);
    }

    /**
     * Setters only assign; a later onProcessMessage call overwrites whatever they set, except json
     * when parsing fails.
     */
    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    /**
     * Null-safe getters such as this one return an empty string for a missing value, while getters
     * without the check, like getRentId, can return null after a parse.
     */
    public String getXpartsId() {
        return xpartsId == null ? "" : xpartsId;
    }

    public void setXpartsId(String xpartsId) {
        this.xpartsId = xpartsId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getVin() {
        return vin == null ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarmodel() {
        return carmodel == null ? "" : carmodel;
    }

    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
    }

    public String getCaruuid() {
        return caruuid;
    }

    public void setCaruuid(String caruuid) {
        this.caruuid = caruuid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatedate() {
        return statedate;
    }

    public void setStatedate(String statedate) {
        this.statedate = statedate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getBuinessId() {
        return buinessId;
    }

    public void setBuinessId(String buinessId) {
        this.buinessId = buinessId;
    }

    public String getProdCode() {
        return prodCode == null ? "" : prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdName() {
        return prodName == null ? "" : prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getFitCar() {
        return fitCar == null ? "" : fitCar;
    }

    public void setFitCar(String fitCar) {
        this.fitCar = fitCar;
    }

    public List<ProdInfoConfigBean> getJson() {
        return json;
    }

    public void setJson(List<ProdInfoConfigBean> json) {
        this.json = json;
    }
}
