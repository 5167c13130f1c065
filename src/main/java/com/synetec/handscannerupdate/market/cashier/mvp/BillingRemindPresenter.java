/*
 * Drives the payment-reminder sharing flow from a bottom popup, where a choice either sends a
 * reminder link to WeChat through the Umeng share API or opens a one-to-one chat through the IM
 * library. The three dialog methods store the context, user, date, bean and reminder id in fields.
 * The share listener, setShareAction, shareWX and onActivityResult read those fields later, so a
 * dialog method has to run before any of them. Most paths first ask BillingRemindModel to create
 * the reminder on the server. They then use the returned link, amount and chain name to build the
 * share card and save a share record.
 */
package com.synetec.handscannerupdate.market.cashier.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow05;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillParamtBean;
import com.synetec.handscannerupdate.market.cashier.bean.UnreceivedAmtListBean;
import com.tencent.qcloud.tuicore.TUICore;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Date;

public class BillingRemindPresenter {
    /**
     * Share thumbnail, rebuilt on every getUmImage call, so it always reflects the currently
     * stored company logo URL.
     */
    private UMImage umImage = null;
    BillingRemindModel billingRemindModel = new BillingRemindModel();
    /**
     * Written by each dialog method; the share listener toasts and the BaseActivity cast in
     * setShareAction depend on it being set beforehand.
     */
    Context context;
    User user;
    /**
     * Date and bean are kept from the last list dialog so that onActivityResult can reuse them
     * after the contact picker returns.
     */
    String date;
    UnreceivedAmtListBean bean;

    /**
     * Id of the reminder that shareWX reports as shared; success callbacks overwrite it with the
     * server's id before calling shareWX.
     */
    String demandid;

    public UMImage getUmImage() {
        // Uses the stored company logo URL when one is present and falls back to the bundled app
        // icon bitmap otherwise.
        if (!StringUtil.isEmpty(MySPUtils.getUserCompanyLogoUrl())) {
            umImage = new UMImage(context, MySPUtils.getUserCompanyLogoUrl());
        } else {
            umImage = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.qpy));
        }
        return umImage;
    }

    /**
     * Each finished share shows a short toast naming the platform with its outcome (success,
     * failure or cancel); onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Builds a web card from the link, title and description with the logo thumbnail and shares it
     * to WeChat only; context must be a BaseActivity or the cast throws.
     */
    public void setShareAction(String url, String title, String content) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(getUmImage());
        new ShareAction((BaseActivity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Variant for a reminder that already exists: it uses the caller's demand id, link and amount
     * without a server request, and ignores every popup choice except type 1.
     */
    public void showBillingRemindSelectDialog(Context context, View v, User user, String demandid, String chainname, String tlamt, String time, String detail_url) {
        this.context = context;
        this.user = user;
        this.demandid = demandid;
        SelectPicPopupWindow05 dialog = new SelectPicPopupWindow05(context, 2, "", new BillingRemindCallback.IShareWXOrImCallback() {
            @Override
            public void shareType(int type, String userId, String username, String im_accountid) {
                String shareTime = time;
                if (type == 1) {
                    // shareWX runs before the card is opened and reads the demand id stored just
                    // above.
                    shareWX();
                    // Drops the seconds from the time, turning a yyyy-MM-dd HH:mm:ss string into
                    // yyyy-MM-dd HH:mm; if parsing fails the caller's string is shown unchanged.
                    try {
                        Date date = MyTimeUtils.stringToDate(shareTime, "yyyy-MM-dd HH:mm:ss");
                        shareTime = MyTimeUtils.dateToString(date, "yyyy-MM-dd HH:mm");
                    } catch (Exception e) {

                    }
                    setShareAction(detail_url, chainname + "正在向您收款", "催收时间" + shareTime + "\n金额" + tlamt);
                    ComMethodHelper.saveShareRecord(context, user, detail_url, "");
                }
            }
        });
        dialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /***
     * 展示分享选择弹出框
     */
    public void showBillingRemindSelectDialog(Context context, View v, User user, String date, String beginDate, String enddate, String salManId, String salManName, String customerName, String customerid, String demandtype, UnreceivedAmtListBean bean) {
        this.context = context;
        this.user = user;
        this.date = date;
        this.bean = bean;
        // Stays empty when no bean is given; the popup receives it as the customer id.
        String customerId = "";
        if (bean != null) {
            customerId = bean.getCustomerId();
        }
        BillingRemindCallback.IShareWXOrImCallback callback = new BillingRemindCallback.IShareWXOrImCallback() {
            @Override
            public void shareType(int type, String userId, String username, String im_accountid) {

                switch (type) {
                    case 1://微信
                        // WeChat path: the model is asked for a new reminder with channel
                        // "WeChat", user id "0", no discount or rebate, and the unreceived-amount
                        // bean in the first bean slot.
                        billingRemindModel.getSettlementActionReceivableOnDemand(context, user, date, "WeChat", "0", "", "", bean, null, beginDate, enddate, salManId, salManName, customerName, customerid, demandtype, new BillingRemindCallback.IShareSucessCallback() {
                            @Override
                            public void shareSucess(ReturnValue rv) {
                                if (rv != null) {
                                    String demandid = rv.getDataFieldValue("demandid");
                                    String chainname = rv.getDataFieldValue("chainname");
                                    String detail_url = rv.getDataFieldValue("detail_url");
                                    String time = rv.getDataFieldValue("createdate_f");
                                    try {
                                        Date date = MyTimeUtils.stringToDate(time, "yyyy-MM-dd HH:mm:ss");
                                        time = MyTimeUtils.dateToString(date, "yyyy-MM-dd HH:mm");
                                    } catch (Exception e) {

                                    }
                                    String tlamt = rv.getDataFieldValue("items_tlamt");
                                    // Without a link nothing is shared, and the stored demand id
                                    // and share record are left untouched.
                                    if (StringUtil.isEmpty(detail_url)) {
                                        ToastUtil.showmToast(context, "未获取到分享的链接，无法分享，请退出再进试试！");
                                        return;
                                    }
                                    // Must come before shareWX, which reads this field to report
                                    // which reminder was shared.
                                    BillingRemindPresenter.this.demandid = demandid;
                                    shareWX();
                                    setShareAction(detail_url, chainname + "正在向您收款", "催收时间" + time + "\n金额 ￥ " + tlamt);
                                    ComMethodHelper.saveShareRecord(context, user, detail_url, "");
                                }
                            }

                            @Override
                            public void shareFailue() {

                            }
                        });

                        break;
                    case 2://选择联系人
                        // Opens the contact picker for a single pick with request code 502; the
                        // host activity is expected to pass the chosen contact to onActivityResult
                        // below, which relies on the fields stored here.
                        Intent intent = new Intent(context, BookListAddGroupUpdateActivity.class);
                        ArrayList<BookListUpdateBean> listData = new ArrayList<>();
                        intent.putExtra("pag", 4);
                        intent.putExtra("selectMoreSize", 1);
                        ListBookDetails.setBean(listData);
                        ((BaseActivity) context).startActivityForResult(intent, 502);
                        break;
                    case 3://IM
                        // IM path: it creates the reminder with channel "IM" and the chosen user
                        // id, and does not read the returned value.
                        billingRemindModel.getSettlementActionReceivableOnDemand(context, user, date, "IM", userId, "", "", bean, null, beginDate, enddate, salManId, salManName, customerName, customerid, demandtype, new BillingRemindCallback.IShareSucessCallback() {
                            @Override
                            public void shareSucess(ReturnValue returnValue) {
                                // Logs in to IM first and only then opens the chat, using the
                                // contact's IM account id and name; a login failure is silently
                                // ignored.
                                ImLoginUtis.getInstence().login(context, new ImLoginUtis.ILoginSucess() {
                                    @Override
                                    public void sucess() {
                                        Bundle param = new Bundle();
                                        param.putInt("chatType", 1);
                                        param.putString("chatId", im_accountid);
                                        param.putString("chatName", username);
                                        TUICore.startActivity("TUIC2CChatActivity", param);
                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                            }

                            @Override
                            public void shareFailue() {

                            }
                        });
                        break;
                }
            }
        };

        SelectPicPopupWindow05 dialog = new SelectPicPopupWindow05(context, 1, customerId, callback);
        dialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /***
     * 微信分享给好友
     */
    public void showBillingRemindSelectWXDialog(Context context, View v, User user, String date, String discountsite, String rebateamt, String beginDate, String enddate, String salManId, String salManName, String customerName, String customerid, String demandtype, FrontCashierBillParamtBean bean) {
        // Unlike the list dialog, this one does not replace the bean field, so a later
        // onActivityResult still sees the bean from the last list dialog.
        this.context = context;
        this.user = user;
        this.date = date;
        String customerId = "";
        if (bean != null) {
            customerId = bean.customerid;
        }


        // Popup mode 2 with the customer id from the bill bean; only the WeChat choice (type 1) is
        // handled.
        SelectPicPopupWindow05 dialog = new SelectPicPopupWindow05(context, 2, customerId, (type, userId, username, im_accountid) -> {

            if (type == 1) {
                // The front-cashier bill bean fills the second bean slot, and the discount site
                // and rebate amount are sent along.
                billingRemindModel.getSettlementActionReceivableOnDemand(context, user, date, "WeChat", "0", discountsite, rebateamt, null, bean, beginDate, enddate, salManId, salManName, customerName, customerid, demandtype, new BillingRemindCallback.IShareSucessCallback() {
                    @Override
                    public void shareSucess(ReturnValue rv) {
                        if (rv != null) {
                            String demandid = rv.getDataFieldValue("demandid");
                            String chainname = rv.getDataFieldValue("chainname");
                            String detail_url = rv.getDataFieldValue("detail_url");
                            if (StringUtil.isEmpty(detail_url)) {
                                ToastUtil.showmToast(context, "未获取到分享的链接，无法分享，请退出再进试试！");
                                return;
                            }
                            BillingRemindPresenter.this.demandid = demandid;
                            shareWX();
                            // The card description is a fixed "tap for details" text rather than
                            // the time and amount.
                            setShareAction(detail_url, chainname + "正在向您收款", "点击查看详情");
                            ComMethodHelper.saveShareRecord(context, user, detail_url, "");
                        }

                    }

                    @Override
                    public void shareFailue() {

                    }
                });
            }
        });
        dialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /***
     * 选择联系人返回后发起IM会话
     */
    public void onActivityResult(Context context, String userId, String im_accountid, String username, String beginDate, String enddate, String salManId, String salManName, String customerName, String customerid, String demandtype) {
        // bean is only set by the list dialog, so that dialog has to have been shown first or this
        // returns with a toast.
        if (bean == null) {
            ToastUtil.showmToast(context, "未获取到相对应的客户对象，请退出重试！");
            return;
        }
        // Repeats the list dialog's IM path with the contact returned by the picker: create the
        // reminder, log in, then open the chat.
        billingRemindModel.getSettlementActionReceivableOnDemand(context, user, date, "IM", userId, "", "", bean, null, beginDate, enddate, salManId, salManName, customerName, customerid, demandtype, new BillingRemindCallback.IShareSucessCallback() {
            @Override
            public void shareSucess(ReturnValue returnValue) {
                ImLoginUtis.getInstence().login(context, new ImLoginUtis.ILoginSucess() {
                    @Override
                    public void sucess() {
                        Bundle param = new Bundle();
                        param.putInt("chatType", 1);
                        param.putString("chatId", im_accountid);
                        param.putString("chatName", username);
                        TUICore.startActivity("TUIC2CChatActivity", param);
                    }

                    @Override
                    public void failue() {

                    }
                });
            }

            @Override
            public void shareFailue() {

            }
        });
    }

    /**
     * 记录催收单已分享给客户
     */
    public void shareWX() {
        // Marks the reminder with the stored demand id as shared with the customer; the outcome is
        // ignored either way.
        billingRemindModel.getSettlementActionShareDemandWithCustomer(context, user, demandid, new BillingRemindCallback.IShareSucessCallback() {
            @Override
            public void shareSucess(ReturnValue rv) {
            }

            @Override
            public void shareFailue() {
            }
        });
    }


}
