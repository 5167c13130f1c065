/*
 * Renders a chat message card for a product or a bill from a SendProdMessageBean.
 * layoutVariableViews finds the views of both cards in the layout that getVariableLayout supplies.
 * It shows the bill card when the bean has a non-empty billtype and the product card otherwise,
 * then fills both cards from the same bean. The "look info" row on each card gets a click handler.
 * The handler either starts an activity by action string, when the bean's xpartsid equals the
 * user's company id, or posts an OnWorkOrderEvent that asks for a web page at the bean's ecomUrl.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.DocnoMoreUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SendProdMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.MyTimeUtils;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

//产品、单据消息布局
public class SendProdMessageHolder extends MessageContentHolder {

    public final static String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public SendProdMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * The ids looked up in layoutVariableViews must exist in this layout, because findViewById
     * returns null for a missing id and the later setter calls on it would then throw.
     */
    @Override
    public int getVariableLayout() {
        // 设置需要显示的内容区域
        return R.layout.test_send_prod_message;
    }

    /**
     * Both cards are filled on every bind whichever one is visible, so visibility alone decides
     * what the user sees. A message that is not a SendProdMessageBean leaves every view as it was.
     */
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        //产品卡片
        final LinearLayout messageAll=itemView.findViewById(R.id.lr_messageAll);
        final ImageView image=itemView.findViewById(R.id.img_messageTitle);
        final TextView messageTitle=itemView.findViewById(R.id.tv_messageTitle);
        final TextView messageChain=itemView.findViewById(R.id.tv_messageChain);
        final TextView tvMessageAdress=itemView.findViewById(R.id.tv_messageAdress);
        final TextView tvMessageCode=itemView.findViewById(R.id.tv_messageCode);
        final TextView tvMessageMoney=itemView.findViewById(R.id.tv_messageMoney);
        final LinearLayout lrLookInfo=itemView.findViewById(R.id.lr_lookInfo);
        final View vLookInfo=itemView.findViewById(R.id.v_lookInfo);

        //单据卡片
        final LinearLayout lr_messageAllDocno=itemView.findViewById(R.id.lr_messageAllDocno);
        final LinearLayout lr_lookInfoDocno=itemView.findViewById(R.id.lr_lookInfoDocno);
        final TextView tv_docnoType=itemView.findViewById(R.id.tv_docnoType);
        final TextView tv_priceDocno=itemView.findViewById(R.id.tv_priceDocno);
        final TextView tv_docnoDocno=itemView.findViewById(R.id.tv_docnoDocno);
        final TextView tv_time=itemView.findViewById(R.id.tv_time);
        final ImageView img_messageTitleDocno=itemView.findViewById(R.id.img_messageTitleDocno);
        final TextView tv_messageProdDocno=itemView.findViewById(R.id.tv_messageProdDocno);
        final TextView tv_moneyDocno=itemView.findViewById(R.id.tv_moneyDocno);
        final TextView tv_messageQtyDocno=itemView.findViewById(R.id.tv_messageQtyDocno);
        final TextView tv_prodInfo=itemView.findViewById(R.id.tv_prodInfo);
        final View v_lookInfo_all_docno=itemView.findViewById(R.id.v_lookInfo_all_docno);

        if (msg instanceof SendProdMessageBean){
            SendProdMessageBean bean= (SendProdMessageBean) msg;

            String title=bean.title;
            String des=bean.description;
            String ecomUrl=bean.ecomUrl;

            //有单据类型时显示单据卡片
            String billType = "";
            // If reading billtype throws, billType stays the empty string, which selects the
            // product card below.
            try {
                billType = ((SendProdMessageBean) msg).billtype;
            }catch (Exception e){}

            if (!StringUtil.isEmpty(billType)){
                messageAll.setVisibility(View.GONE);
                lr_messageAllDocno.setVisibility(View.VISIBLE);

                // The bill card's look-info row and its divider show only when prodid is positive.
                // For example, prodid 0 hides both, so that row cannot be tapped.
                v_lookInfo_all_docno.setVisibility(bean.prodid>0? View.VISIBLE:View.GONE);
                lr_lookInfoDocno.setVisibility(bean.prodid>0? View.VISIBLE:View.GONE);
            }else {
                messageAll.setVisibility(View.VISIBLE);
                lr_messageAllDocno.setVisibility(View.GONE);
            }

            // Both cards and both dividers are styled together, so the sender colouring holds
            // whichever card is visible: blue background and the "myself" line colour for own
            // messages, white and the other line colour otherwise.
            if (msg.isSelf()){
                messageAll.setBackgroundResource(R.drawable.shape_bg_dbe9ff_corners_4dp);
                lr_messageAllDocno.setBackgroundResource(R.drawable.shape_bg_dbe9ff_corners_4dp);
                vLookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_myself));
                v_lookInfo_all_docno.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_myself));
            }else {
                messageAll.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
                lr_messageAllDocno.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
                vLookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_no_myself));
                v_lookInfo_all_docno.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_no_myself));
            }

            messageTitle.setText(bean.prodname);
            messageChain.setText(bean.chainname);
            tvMessageAdress.setText(bean.addressname);
            tvMessageCode.setText(bean.prodcode);
            // The price is shown as "￥" followed by the bean's price concatenated as text, with no
            // number formatting applied.
            tvMessageMoney.setText("￥"+bean.price);
            MyUILUtils.displayProdImage(bean.defaultimage,image);

            //单据详情
            tv_docnoType.setText(DocnoMoreUtils.getDocnoType(bean.billtype));
            tv_priceDocno.setText("￥"+bean.tlamt);
            tv_docnoDocno.setText(bean.billcode);
            // A dates value containing "/" is parsed as MM/dd/yyyy HH:mm:ss and any other value as
            // yyyy-MM-dd HH:mm:ss. Both are re-formatted as yyyy-MM-dd, so the time part is
            // dropped.
            try {
                if (!StringUtil.isEmpty(((SendProdMessageBean) msg).dates)
                        && StringUtil.isContain(((SendProdMessageBean) msg).dates,"/")){
                    tv_time.setText(MyTimeUtils.dateToString(MyTimeUtils.stringToDate(((SendProdMessageBean) msg).dates,"MM/dd/yyyy HH:mm:ss"),"yyyy-MM-dd"));
                }else {
                    tv_time.setText(MyTimeUtils.dateToString(MyTimeUtils.stringToDate(((SendProdMessageBean) msg).dates,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd"));
                }
            }catch (Exception e){
                tv_time.setText(bean.dates);
            }

            MyUILUtils.displayProdImage(bean.defaultimage,img_messageTitleDocno);
            tv_messageProdDocno.setText(bean.prodname);
            tv_moneyDocno.setText("￥"+bean.price);
            // Appending "" hands setText a String. If qty is an int, TextView.setText(int) would
            // instead treat it as a string resource id.
            tv_messageQtyDocno.setText(bean.qty+"");

            // The product detail line joins these six fields in fixed order with two spaces
            // between each.
            tv_prodInfo.setText(bean.prodcode+"  "+bean.drawingno+"  "+bean.spec+"  "+bean.addressname+"  "+bean.fitcarname+"  "+bean.brandname);

            // For the user's own company, the handler starts the activity registered for this
            // action with prodid as templateId, prodcode as creatername and tag 9.
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context, not an Activity. For other companies, it posts a "webpage" event carrying
            // ecomUrl as the chat name and the bean's title and description as draft text. The
            // item view's context is cast to Activity, so the row must be inflated with an
            // Activity context.
            lrLookInfo.setOnClickListener(v -> {
                if (TUIChatUtils.getUserCompanyId().equals(bean.xpartsid)){//本公司的产品
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    intent.putExtra("templateId", ""+((SendProdMessageBean) msg).prodid);
                    intent.putExtra("creatername", ""+((SendProdMessageBean) msg).prodcode);
                    intent.putExtra("tag", 9);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                }else {
                    ChatInfo info=new ChatInfo();
                    info.setId("web_page");
                    info.setChatName(ecomUrl);
                    DraftInfo draftInfo=new DraftInfo();
                    draftInfo.setDraftText(title);
                    draftInfo.setDraftDesc(des);
                    info.setDraft(draftInfo);
                    MyEventBusUtils.post(new OnWorkOrderEvent((Activity) itemView.getContext(),"webpage",info));
                }
                // The click is reported to Sensors Data after either branch has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // This matches the product card's handler, except that when another company's product
            // has an empty ecomUrl, a short "in development" toast is shown instead of posting the
            // web page event.
            lr_lookInfoDocno.setOnClickListener(v -> {
                if (TUIChatUtils.getUserCompanyId().equals(bean.xpartsid)){//本公司的产品
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    intent.putExtra("templateId", ""+((SendProdMessageBean) msg).prodid);
                    intent.putExtra("creatername", ""+((SendProdMessageBean) msg).prodcode);
                    intent.putExtra("tag", 9);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                }else {
                    if (TextUtils.isEmpty(ecomUrl)){
                        ToastUtil.toastShortMessage("正在开发中...");
                    }else {
                        ChatInfo info=new ChatInfo();
                        info.setId("web_page");
                        info.setChatName(ecomUrl);
                        DraftInfo draftInfo=new DraftInfo();
                        draftInfo.setDraftText(title);
                        draftInfo.setDraftDesc(des);
                        info.setDraft(draftInfo);
                        MyEventBusUtils.post(new OnWorkOrderEvent((Activity) itemView.getContext(),"webpage",info));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

    }


}
