/*
 * Holds the full detail of one trade as three nested groups, transaction, pay and share, plus a
 * details string, all as public fields. The nested types are non-static inner classes, so each
 * instance is tied to an enclosing TradeFullInfoBean. One can only be created through such an
 * instance, and serializing a nested object alone also writes out its enclosing object.
 */
package com.synetec.handscannerupdate.market.cloudfinance.bean;

import java.io.Serializable;

/**云财务交易详情全局实体类
 */
public class TradeFullInfoBean implements Serializable{

    /**
     * transaction : {"createtime":"20170320 18:32","handlemoney":"0.15元","refdocno":"5458888","tradingno":"161510001000000000","opentradeno":"10000","tradingtype":"到期宝购买","tradingobject":"到期宝","trademoney":"1.00元"}
     * pay : {"payernick":"payer-支付人","paymentplatformno":"payplatformno12219871238","methodname":"手机网页支付","status":"支付成功","tradechannelname":"到期宝","createtime":"20170320 18:32","handlemoney":"0.15元","trademoney":"1.00元"}
     * share : {"sharetime":"","sharestatus":"未分账","sharemoney":"0.66元"}
     * details : 交易信息需要大写转成小写
     */

    public TransBean transaction;
    /**
     * Any of the three groups may be null if never assigned, since nothing here creates them, so
     * check before reading their fields.
     */
    public PayBean pay;
    public ShareBean share;
    public String details;

    public class TransBean implements Serializable {
        /**
         * createtime : 20170320 18:32
         * handlemoney : 0.15元
         * refdocno : 5458888
         * tradingno : 161510001000000000
         * opentradeno : 10000
         * tradingtype : 到期宝购买
         * tradingobject : 到期宝
         * trademoney : 1.00元
         */

        public String createtime;
        public String handlemoney;
        public String refdocno;
        public String tradingno;
        public String opentradeno;
        public String tradingtype;
        public String tradingobject;
        public String trademoney;
    }

    /**
     * Money fields here keep the unit text, as in "1.00元", so the number must be split from it
     * before any arithmetic.
     */
    public class PayBean implements Serializable {
        /**
         * payernick : payer-支付人
         * paymentplatformno : payplatformno12219871238
         * methodname : 手机网页支付
         * status : 支付成功
         * tradechannelname : 到期宝
         * createtime : 20170320 18:32
         * handlemoney : 0.15元
         * trademoney : 1.00元
         */

        public String payernick;
        public String paymentplatformno;
        public String handler;
        public String methodname;
        public String status;
        public String tradechannelname;
        public String createtime;
        public String handlemoney;
        public String trademoney;


    }

    public class ShareBean implements Serializable {
        /**
         * sharetime :
         * sharestatus : 未分账
         * sharemoney : 0.66元
         */

        public String sharetime;
        /**
         * sharetime may be an empty string, as in the sample entry, so it cannot be assumed to
         * hold a time.
         */
        public String sharestatus;
        public String sharemoney;
    }
}
