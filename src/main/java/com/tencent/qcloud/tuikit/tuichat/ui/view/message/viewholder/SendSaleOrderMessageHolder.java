/*
 * Renders a chat message bubble for a sales-order style custom message and wires its click
 * actions. `layoutVariableViews` resets the card's rows to defaults. It then picks labels, row
 * values, a type name and a logo from the lower-cased order type, and chooses between a general
 * card header, a mini-program card and an H5 variant from the peer account id and the bean's
 * flags. Taps on the detail row or the detail button go through `itemOnClickEvent`. That method
 * either starts a native listing screen by intent when the order belongs to the user's company, or
 * posts a web-page event on the event bus. The quoted-parts button posts a similar web-page event
 * with the aside URL.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SendSaleOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

/**
 * Message content holder for `SendSaleOrderMessageBean`; the shared bubble handling lives in
 * `MessageContentHolder`, and this class only fills the variable content area.
 */
public class SendSaleOrderMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();
    //Order type of the mini program binding invitation
    public static final String ADD_MINI_ACCOUNT = "addminiaccount";

    public SendSaleOrderMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_sendsale_odermessage;
    }


    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        try {
            LinearLayout lrMessageAll = itemView.findViewById(R.id.lr_messageAll);
            TextView tvMessageTitle = itemView.findViewById(R.id.tv_messageTitle);
            TextView tvMessageDesc = itemView.findViewById(R.id.tv_messageDesc);
            TextView tvMessageDocnoTag = itemView.findViewById(R.id.tv_messageDocnoTag);
            TextView tvMessageDocno = itemView.findViewById(R.id.tv_messageDocno);
            LinearLayout lrMessageReconciliation = itemView.findViewById(R.id.lr_messageReconciliation);
            TextView tvMessageReconciliationTag = itemView.findViewById(R.id.tv_messageReconciliationTag);
            TextView tvMessageReconciliation = itemView.findViewById(R.id.tv_messageReconciliation);
            TextView tvMessageMoneyTag = itemView.findViewById(R.id.tv_messageMoneyTag);
            TextView tvMessageMoney = itemView.findViewById(R.id.tv_messageMoney);
            TextView tvMessageTimeTag = itemView.findViewById(R.id.tv_messageTimeTag);
            LinearLayout llMessageTime = itemView.findViewById(R.id.ll_messageTime);
            TextView tvMessageTime = itemView.findViewById(R.id.tv_messageTime);
            View vLookInfo = itemView.findViewById(R.id.v_lookInfo);
            LinearLayout lrLookInfo = itemView.findViewById(R.id.lr_lookInfo);
            ImageView ivArrowIcon = itemView.findViewById(R.id.iv_arrow_icon);
            ImageView ivH5Icon = itemView.findViewById(R.id.iv_h5_icon);
            LinearLayout llH5Layout = itemView.findViewById(R.id.ll_h5_layout);
            TextView tvMessageTitle_h5 = itemView.findViewById(R.id.tv_messageTitle_h5);
            TextView tvBillno_h5 = itemView.findViewById(R.id.tv_billno_h5);
            TextView tvTime_h5 = itemView.findViewById(R.id.tv_time_h5);
            TextView tvMoney_h5 = itemView.findViewById(R.id.tv_money_h5);
            //Mini program
            LinearLayout llMiniProgramLayout = itemView.findViewById(R.id.ll_mini_program_layout);
            TextView tvMessageTitle_mp = itemView.findViewById(R.id.tv_messageTitle_mp);
            ImageView ivDefMp = itemView.findViewById(R.id.iv_def_pic_mp);
            TextView tvTagMp = itemView.findViewById(R.id.tv_tag_mp);
            //When the order type is SO, SS, SQONLINE, SQ, ST, SM, PO, PT or PP
            LinearLayout llExpandBtnLayout = itemView.findViewById(R.id.ll_expand_btn_layout);
            TextView tvSeeDetailBtn = itemView.findViewById(R.id.tv_see_detail_btn);
            TextView tvReferPartsBtn = itemView.findViewById(R.id.tv_refer_parts_btn);


            // Own messages get the blue-tinted rounded background and a matching divider colour;
            // received messages get the white variant.
            if (msg.isSelf()) {
                lrMessageAll.setBackgroundResource(R.drawable.shape_bg_dbe9ff_corners_4dp);
                vLookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_myself));
            } else {
                lrMessageAll.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
                vLookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_no_myself));
            }
            // Resets optional rows and the three row labels to the plain order layout on every
            // bind. The switch below then only has to turn on or relabel what its type needs.
            tvMessageDesc.setVisibility(View.GONE);
            vLookInfo.setVisibility(View.GONE);
            lrLookInfo.setVisibility(View.GONE);
            lrMessageReconciliation.setVisibility(View.GONE);
            llMessageTime.setVisibility(View.VISIBLE);
            tvMessageDocnoTag.setText("订单编号：");
            tvMessageMoneyTag.setText("订单金额：");
            tvMessageTimeTag.setText("下单时间：");

            // Casts before the `instanceof` test below, so these three rows are filled from the
            // bean fields ahead of any type-specific overrides.
            tvMessageDocno.setText(((SendSaleOrderMessageBean) msg).docno);

            tvMessageMoney.setText("￥" + ((SendSaleOrderMessageBean) msg).tlamt);
            tvMessageTime.setText(((SendSaleOrderMessageBean) msg).dates);
            if (msg instanceof SendSaleOrderMessageBean) {
                SendSaleOrderMessageBean customOrderBean = ((SendSaleOrderMessageBean) msg);
                String title = customOrderBean.title;
                String description = customOrderBean.description;
                String docno = customOrderBean.docno;
                String orderType = customOrderBean.orderType;
                String ecomUrl = customOrderBean.ecomUrl;
                String appAsideUrl = customOrderBean.appAsideUrl;
                int issendminiprog = customOrderBean.issendminiprog; //0- Not Required 1-Required
                // Falls back to `doctype` when `orderType` is empty. If both are null,
                // `toLowerCase` below throws and the catch leaves the card as set so far.
                if (TextUtils.isEmpty(orderType)) {
                    orderType = customOrderBean.doctype;
                }
                String to_account_id;
                // `chatType` is 1 for a group and 0 for a one-to-one chat; it is later copied into
                // `ChatInfo` for the quoted-parts page.
                int chatType = 0;
                if (msg.isGroup()) {
                    to_account_id = msg.getGroupId();
                    chatType = 1;
                } else {
                    to_account_id = msg.getUserId() == null ? "" : msg.getUserId();
                    chatType = 0;
                }
                //Determine whether it is a mini account receipt: Determine the service account and mini program identification
                boolean isMiniAccount = to_account_id.contains("WeChatPlatform");
                int logoId = R.drawable.img_im_custom_xiaoshou;
                //Display name of the order type
                String typeName;

                // Matching on the lower-cased type makes "SQ" and "sq" take the same branch. Most
                // branches only set the display name and logo and show the detail row.
                switch (orderType.toLowerCase()) {
                    case "sq":
                        typeName = "报价订单";
                        logoId = R.drawable.img_im_custom_baojiadan;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "ss":
                        typeName = "销售单";
                        logoId = R.drawable.img_im_custom_xiaoshou;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "ar":
                        typeName = "应收账款";
                        logoId = R.drawable.img_def_load_fail_pic;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "ap":
                        typeName = "预收账款";
                        logoId = R.drawable.img_def_load_fail_pic;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "po":
                        typeName = "采购订单";
                        logoId = R.drawable.img_def_load_fail_pic;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "wx":
                        typeName = "维修单";
                        logoId = R.drawable.img_def_load_fail_pic;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "dn":
                        typeName = "对账单";
                        logoId = R.drawable.img_im_custom_duizhangdan;

                        // For statements the rows are repurposed: the money row holds the date and
                        // the time row holds the amount with the currency sign, so labels and
                        // values are swapped together.
                        tvMessageDocnoTag.setText("对账单号："); //对账单号
                        tvMessageReconciliationTag.setText("对账周期：");
                        tvMessageMoneyTag.setText("对账时间：");
                        tvMessageTimeTag.setText("应付金额：");

                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);

                        tvMessageDocno.setText(((SendSaleOrderMessageBean) msg).docno);
                        tvMessageReconciliation.setText(((SendSaleOrderMessageBean) msg).period);
                        tvMessageMoney.setText(((SendSaleOrderMessageBean) msg).dates);
                        tvMessageTime.setText("￥" + ((SendSaleOrderMessageBean) msg).tlamt);
                        // The reconciliation-period row is shown only when `period` has text, so a
                        // statement without a period keeps the two-row layout.
                        if (StringUtil.isEmpty(((SendSaleOrderMessageBean) msg).period)) {
                            lrMessageReconciliation.setVisibility(View.GONE);
                        } else {
                            lrMessageReconciliation.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "sm"://仓库移货单
                        typeName = "仓库移货单";
                        logoId = R.drawable.img_def_load_fail_pic;
                        //-- 移货单号 移出仓库 移入仓库 移货日期
                        tvMessageDocnoTag.setText("移货单号："); //移货单号
                        tvMessageReconciliationTag.setText("移出仓库：");
                        tvMessageMoneyTag.setText("移入仓库：");
                        tvMessageTimeTag.setText("移货日期：");


                        tvMessageDocno.setText(((SendSaleOrderMessageBean) msg).docno);
                        tvMessageReconciliation.setText(((SendSaleOrderMessageBean) msg).outwhnames);
                        tvMessageMoney.setText(((SendSaleOrderMessageBean) msg).inwhnames);
                        tvMessageTime.setText(((SendSaleOrderMessageBean) msg).dates);
                        lrMessageReconciliation.setVisibility(View.VISIBLE);
                        break;
                    case "sk"://盘点调整单
                        // Stock-adjustment cards keep the default order labels and values and do
                        // not show the detail row.
                        typeName = "盘点调整单";
                        logoId = R.drawable.img_def_load_fail_pic;
                        break;
                    case "vouchers":
                        logoId = R.drawable.img_def_load_fail_pic;
                        // Voucher cards reuse the number row for the issued quantity (`qty`) and
                        // keep the amount and date rows.
                        tvMessageDocnoTag.setText("派发张数：");
                        tvMessageMoneyTag.setText("劵面总额：");
                        tvMessageTimeTag.setText("派发时间：");

                        //-- 派发张数 劵面总额 派发时间
                        tvMessageDocno.setText(((SendSaleOrderMessageBean) msg).qty);

                        tvMessageMoney.setText("￥" + ((SendSaleOrderMessageBean) msg).tlamt);
                        tvMessageTime.setText(((SendSaleOrderMessageBean) msg).dates);

                        typeName = "派发优惠券";
                        break;
                    case "link":
                        logoId = R.drawable.img_def_load_fail_pic;
                        lrMessageReconciliation.setVisibility(View.GONE);
                        vLookInfo.setVisibility(View.GONE);
                        lrLookInfo.setVisibility(View.GONE);
                        lrMessageAll.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
                        // Link invitations swap roles: the bean's `desc` becomes the header title
                        // while its `title` goes into the description line, and the time row is
                        // hidden.
                        title = customOrderBean.desc;
                        tvMessageDesc.setVisibility(View.VISIBLE);
                        llMessageTime.setVisibility(View.GONE);
                        typeName = "邀请关注公众号";

                        //-- 订单内容 邀请门店 邀请人
                        tvMessageDesc.setText(customOrderBean.title);
                        tvMessageDocnoTag.setText("邀请门店：");
                        tvMessageDocno.setText(customOrderBean.companyname);
                        tvMessageMoneyTag.setText("邀请人：");
                        tvMessageMoney.setText(customOrderBean.username);

                        break;
                    case "addminiaccount":

                        typeName = "邀请您绑定小程序";
                        logoId = R.drawable.img_im_custom_bangding_xcx;
                        vLookInfo.setVisibility(View.GONE);
                        lrLookInfo.setVisibility(View.GONE);
                        lrMessageAll.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);

                        // With `issendminiprog` 0 the invitation is drawn as a plain card with
                        // store and inviter rows; with 1 the mini-program header is set up in the
                        // `else` branch below the expand check.
                        if (customOrderBean.issendminiprog == 0) {
                            //Using H5 form instead of mini program card form
                            title = customOrderBean.title;
                            tvMessageDesc.setVisibility(View.VISIBLE);
                            lrMessageReconciliation.setVisibility(View.GONE);
                            llMessageTime.setVisibility(View.GONE);

                            //-- 订单内容 邀请门店 邀请人
                            tvMessageDesc.setText(customOrderBean.desc);
                            tvMessageDocnoTag.setText("邀请门店：");
                            tvMessageDocno.setText(customOrderBean.companyname);
                            tvMessageMoneyTag.setText("邀请人：");
                            tvMessageMoney.setText(customOrderBean.username);
                        }
                        break;

                    case "so":
                        typeName = "销售手推车";
                        logoId = R.drawable.img_im_custom_shoutuiche;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "sqonline":
                        typeName = "网上订单";
                        logoId = R.drawable.img_im_custom_wangshang_dingdan;
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "pt":
                        logoId = R.drawable.img_def_load_fail_pic;
                        typeName = "采购退货单";
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "pp":
                        logoId = R.drawable.img_def_load_fail_pic;
                        typeName = "采购入库单";
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "ag":
                        logoId = R.drawable.img_def_load_fail_pic;
                        typeName = "收款单";
                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "st"://销售退货单
                        typeName = "销售退货单";
                        logoId = R.drawable.img_im_custom_xiaoshou_tuihuo;
                        tvMessageReconciliationTag.setText("退货方：");
                        tvMessageReconciliation.setText(customOrderBean.customerName);
                        MyViewHelper.visible(lrMessageReconciliation);

                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    case "sl":
                        logoId = R.drawable.img_def_load_fail_pic;
                        typeName = "调拨单";

                        vLookInfo.setVisibility(View.VISIBLE);
                        lrLookInfo.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Unknown types show "type" plus the raw lower-cased code, for example
                        // `"xyz"` gives the prefix followed by `xyz`, along with the bean's title
                        // and number.
                        typeName = "类型为：" + orderType.toLowerCase();
                        tvMessageTitle.setText(title);
                        tvMessageDocno.setText(docno);
                        break;
                }
                // Hands the resolved title, type name, logo and the two mini-program flags to the
                // shared helper, which fills both the general and the mini-program header views.
                TUIChatUtils.setTitleContent(tvMessageTitle, tvMessageTitle_mp, ivDefMp, title, typeName, isMiniAccount, issendminiprog, logoId);

                //Order types with expand buttons
                if ("SO,SS,SQONLINE,SQ,ST,SM,PO,PT,PP".contains(orderType) && customOrderBean.iswx == 0) {
                    MyViewHelper.visible(llExpandBtnLayout); //Expand the button
                    MyViewHelper.visible(tvReferPartsBtn); //Quoted parts button
                    MyViewHelper.gone(tvSeeDetailBtn);  //view details button
                    //Distinguish account types: WeChat and non WeChat
                    if (isMiniAccount) {
                        //Mini program card mode and message card mode
                        if (customOrderBean.issendminiprog == 1) {
                            MyViewHelper.gone(lrMessageAll); //General header
                            MyViewHelper.visible(llMiniProgramLayout); //Head of mini program
                            MyViewHelper.gone(ivH5Icon);
                        } else {
                            MyViewHelper.visible(lrMessageAll); //General header
                            MyViewHelper.gone(llMiniProgramLayout); //Head of mini program
                            MyViewHelper.visible(ivH5Icon);
                            MyViewHelper.gone(vLookInfo); //Set up dividing lines
                            MyViewHelper.gone(lrLookInfo); //Check details button
                        }
                        MyViewHelper.visible(tvSeeDetailBtn);
                        tvSeeDetailBtn.setOnClickListener((View v) -> {
                            itemOnClickEvent(customOrderBean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else {
                        MyViewHelper.visible(lrMessageAll);//Display the header of the message card
                        MyViewHelper.gone(ivH5Icon);
                        MyViewHelper.gone(llMiniProgramLayout); //Hidden mini programs
                        //H5 form: docid or actionType is present
                        if (!TextUtils.isEmpty(customOrderBean.docid) || !TextUtils.isEmpty(customOrderBean.actionType)) {
                            MyViewHelper.gone(llExpandBtnLayout); //Does not display expand buttons
                            lrMessageAll.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
                            tvMessageDesc.setVisibility(View.VISIBLE);
                            lrMessageReconciliation.setVisibility(View.VISIBLE);
                            llMessageTime.setVisibility(View.VISIBLE);
                            tvMessageTitle.setText(customOrderBean.title);
                            tvMessageDesc.setText(customOrderBean.description);

                            tvMessageDocnoTag.setText("订单编号：");
                            tvMessageDocno.setText(customOrderBean.docno);
                            tvMessageReconciliationTag.setText("客户名称：");
                            tvMessageReconciliation.setText(customOrderBean.customerName);
                            tvMessageMoneyTag.setText("订单金额：");
                            // The amount and date rows are overwritten only when `docamt` or
                            // `docdates` has text; otherwise they keep the `tlamt` and `dates`
                            // values set earlier.
                            if (!TextUtils.isEmpty(customOrderBean.docamt)) {
                                tvMessageMoney.setText("￥ " + customOrderBean.docamt);
                            }

                            tvMessageTimeTag.setText("下单时间：");
                            if (!TextUtils.isEmpty(customOrderBean.docdates)) {
                                tvMessageTime.setText(customOrderBean.docdates);
                            }
                        }
                    }
                    // Effectively-final copies so the click lambda can capture them.
                    int finalChatType = chatType;
                    SendSaleOrderMessageBean finalCustomOrderBean = customOrderBean;
                    tvReferPartsBtn.setOnClickListener((View v) -> {
                        // Ignores rapid repeated taps, but click tracking below still runs on
                        // every tap.
                        if (!MySystemUtils.isSmallFastClick()) {
                            ChatInfo chatInfo = new ChatInfo();
                            // The id `"web_page_new"` tells the event receiver to open a web page,
                            // with `appAsideUrl` carried in the chat-name field and the title,
                            // description and peer id carried in the draft.
                            chatInfo.setId("web_page_new");
                            chatInfo.setChatName(appAsideUrl);
                            chatInfo.setType(finalChatType);
                            DraftInfo draftInfo = new DraftInfo();
                            draftInfo.setDraftText(finalCustomOrderBean.title);
                            draftInfo.setDraftDesc(description);
                            draftInfo.setToAccountId(to_account_id);
                            chatInfo.setDraft(draftInfo);
                            // The item view's context is cast to `Activity`, so this requires the
                            // list to be hosted directly in an Activity context.
                            MyEventBusUtils.post(new OnWorkOrderEvent((Activity) itemView.getContext(), "webpage", chatInfo));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    //Single ticket header
                    MyViewHelper.visible(lrMessageAll);
                    MyViewHelper.gone(ivH5Icon);
                    MyViewHelper.gone(llMiniProgramLayout);
                    MyViewHelper.gone(llExpandBtnLayout);

                    // Outside the expand set, only mini-account invitations change the header.
                    // `issendminiprog` 1 replaces the general header with the mini-program card;
                    // otherwise the H5 icon is added.
                    if (orderType.equalsIgnoreCase(ADD_MINI_ACCOUNT)) {
                        if (customOrderBean.issendminiprog == 1) {
                            //Mini Program Card
                            MyViewHelper.gone(lrMessageAll);
                            MyViewHelper.visible(llMiniProgramLayout);
                            // The mini-program title is prefixed with the inviter's name when one
                            // is present, for example `username` "Li" and `title` " invites you"
                            // give "Li invites you".
                            if (TextUtils.isEmpty(customOrderBean.username)) {
                                tvMessageTitle_mp.setText(customOrderBean.title);
                            } else {
                                tvMessageTitle_mp.setText(customOrderBean.username + customOrderBean.title);
                            }
                            ivDefMp.setImageResource(logoId);
                        } else {
                            //H5 Cards
                            MyViewHelper.visible(lrMessageAll);
                            MyViewHelper.visible(ivH5Icon);
                        }
                    }
                }

                // Every bound card gets the detail-row listener, even when that row is hidden for
                // its type.
                SendSaleOrderMessageBean customOrderBean1 = customOrderBean;
                lrLookInfo.setOnClickListener((View v) -> {
                    itemOnClickEvent(customOrderBean1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        } catch (Exception e) {
            // Binding failures are only printed, so a malformed bean shows a partly populated card
            // instead of failing the list.
            e.printStackTrace();
        }

    }


    /**
     * Click event
     *
     * @param customOrderBean
     */
    private void itemOnClickEvent(SendSaleOrderMessageBean customOrderBean) {
        // Shows an error toast and returns when there is no bean to open.
        if (customOrderBean == null) {
            ToastUtil.toastShortMessage("单据数据异常，请稍后重试");
            return;
        }

        // Documents whose `xpartsid` equals the current user's company id open the native screen;
        // any other document opens its `ecomUrl` as a web page.
        if (TUIChatUtils.getUserCompanyId().equals(customOrderBean.xpartsid)) {
            String docType = customOrderBean.orderType;
            // Purchase orders and vouchers of the user's own company show a short "in development"
            // toast instead of opening a screen.
            boolean isOutPrice = "po".equalsIgnoreCase(docType) || "vouchers".equalsIgnoreCase(docType);
            if (!TextUtils.isEmpty(docType) && isOutPrice) {
                ToastUtil.toastShortMessage("正在开发中...");
            } else {
                //Expense listing page
                Intent intent = new Intent();
                // Starts the screen by an implicit action string, so the receiving activity must
                // declare a matching intent filter.
                intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                // Concatenating with `""` makes each of these extras a String whatever the field's
                // type.
                intent.putExtra("templateId", "" + customOrderBean.orderid);
                intent.putExtra("formId", "" + customOrderBean.customerid);
                intent.putExtra("creatername", customOrderBean.customerName);
                // Uses the same `orderType`-then-`doctype` fallback as the binding code.
                if (TextUtils.isEmpty(customOrderBean.orderType)) {
                    intent.putExtra("orderType", customOrderBean.doctype);
                } else {
                    intent.putExtra("orderType", customOrderBean.orderType);
                }
                intent.putExtra("mid", customOrderBean.docno);
                intent.putExtra("source", "" + customOrderBean.source);
                intent.putExtra("tag", 8);
                // `NEW_TASK` is needed because the intent is started from the application context
                // rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            }
        } else {
            // Without an `ecomUrl` there is nothing to open, so only a short "in development"
            // toast is shown.
            if (TextUtils.isEmpty(customOrderBean.ecomUrl)) {
                ToastUtil.toastShortMessage("正在开发中...");
            } else {
                ChatInfo chatInfo = new ChatInfo();
                // The id `"web_page"` carries the e-commerce URL in the chat-name field. The draft
                // holds the title and description but, unlike the quoted-parts event, no peer
                // account id or chat type.
                chatInfo.setId("web_page");
                chatInfo.setChatName(customOrderBean.ecomUrl);
                DraftInfo draftInfo = new DraftInfo();
                draftInfo.setDraftText(customOrderBean.title);
                draftInfo.setDraftDesc(customOrderBean.description);

                chatInfo.setDraft(draftInfo);
                MyEventBusUtils.post(new OnWorkOrderEvent((Activity) itemView.getContext(), "webpage", chatInfo));
            }

        }
    }


}
