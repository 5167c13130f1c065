/*
 * Renders one custom chat message inside a reused list row. It does this by showing one of many
 * content containers, chosen by the bean's msgType, and passing the row view to the presenter
 * paired with that container. layoutVariableViews first hides every container, then switches on
 * msgType. It then may add a quoted-knowledge section and a recommended-questions section under
 * the chosen content. The quoted-knowledge section merges the bean's URL list and file list into
 * one adapter. It stores its expanded or collapsed flag on the bean, so rebinding the same message
 * restores that state. Presenters are fields created once per holder and reused for every message
 * the holder is bound to.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.widget.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CTChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.CustomMsgQaFileListAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessaGegiveCounselPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageCashCashierPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageCommodityLogisticsPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageCusLossPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageFindStockMessagePresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageGiveCounselDynamicsPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageHairCurlMessagePresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageMarketDocnoDynamicsPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageMarketDocnoPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageMimiProgDynamicsPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageModuleMessagePresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageMyTaskMessagePresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageNotActivatedMessagePresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessagePickingMessagePresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageQuotationMessagePresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageSQLDynamicsPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageSearchDocnoPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageSendSaleOderDynamicsPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageTxtPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageTxtUrlDynamicsPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageTxtUrlPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageUrgentDocnoPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.CustomChatGPTMessageVideoPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter.RecQuestionsPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.OnGetMessageReqFocusEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.List;

//自定义chatgpt消息类型渲染类
public class CustomChatGPTMessageHolder extends MessageContentHolder {
    /**
     * Passed as the second argument to every presenter's setViewMessage call made by this holder.
     */
    public static final String TAG = "CustomChatGPTMessageHolder";
    /**
     * Each presenter field below is paired with one container id in the row layout. The same
     * instance handles every message this holder is rebound to, rather than a fresh one per
     * message.
     */
    CustomChatGPTMessageTxtPresenter customChatGPTMessageTxtPresenter = new CustomChatGPTMessageTxtPresenter();//纯文本文本消息展示类
    CustomChatGPTMessageSearchDocnoPresenter customChatGPTMessageSearchDocnoPresenter = new CustomChatGPTMessageSearchDocnoPresenter();//查货消息展示类
    CustomChatGPTMessageMarketDocnoPresenter customChatGPTMessageMarketDocnoPresenter =new CustomChatGPTMessageMarketDocnoPresenter();//营销消息展示类
    CustomChatGPTMessageCusLossPresenter customChatGPTMessageCusLossPresenter =new CustomChatGPTMessageCusLossPresenter();//客情表消息展示类
    CustomChatGPTMessageUrgentDocnoPresenter customChatGPTMessageUrgentDocnoPresenter =new CustomChatGPTMessageUrgentDocnoPresenter();//紧急拜访消息展示类
    CustomChatGPTMessageCashCashierPresenter customChatGPTMessageCashCashierPresenter =new CustomChatGPTMessageCashCashierPresenter();//收银消息展示类
    CustomChatGPTMessageModuleMessagePresenter customChatGPTMessageModuleMessagePresenter =new CustomChatGPTMessageModuleMessagePresenter();//模块消息展示类
    CustomChatGPTMessageVideoPresenter chatGPTMessageVideoPresenter = new CustomChatGPTMessageVideoPresenter();//视频消息展示类
    CustomChatGPTMessageTxtUrlPresenter customChatGPTMessageTxtUrlPresenter = new CustomChatGPTMessageTxtUrlPresenter();//文本图片链接消息展示类
    CustomChatGPTMessaGegiveCounselPresenter customChatGPTMessaGegiveCounselPresenter =new CustomChatGPTMessaGegiveCounselPresenter();//扫一扫消息展示类
    CustomChatGPTMessageMyTaskMessagePresenter customChatGPTMessaGeMyMessagePresenter = new CustomChatGPTMessageMyTaskMessagePresenter();//我的任务消息展示类
    CustomChatGPTMessagePickingMessagePresenter customChatGPTMessagePickingMessagePresenter =new CustomChatGPTMessagePickingMessagePresenter();//拣货任务消息展示类
    CustomChatGPTMessageHairCurlMessagePresenter customChatGPTMessageHairCurlMessagePresenter =new CustomChatGPTMessageHairCurlMessagePresenter();//发券消息展示类
    CustomChatGPTMessageNotActivatedMessagePresenter customChatGPTMessageNotActivatedMessagePresenter =new CustomChatGPTMessageNotActivatedMessagePresenter();//未激活信息展示类
    CustomChatGPTMessageFindStockMessagePresenter customChatGPTMessageFindStockMessagePresenter =new CustomChatGPTMessageFindStockMessagePresenter();//查询库存展示类
    CustomChatGPTMessageQuotationMessagePresenter customChatGPTMessageQuotationMessagePresenter =new CustomChatGPTMessageQuotationMessagePresenter();//报价消息展示类

    //chatGPT动态消息
    CustomChatGPTMessageTxtUrlDynamicsPresenter customChatGPTMessageTxtUrlDynamicsPresenter =new CustomChatGPTMessageTxtUrlDynamicsPresenter();//文本图片型动态消息展示类
    CustomChatGPTMessageMimiProgDynamicsPresenter customChatGPTMessageMimiProgDynamicsPresenter =new CustomChatGPTMessageMimiProgDynamicsPresenter();//小程序动态消息展示类
    CustomChatGPTMessageSendSaleOderDynamicsPresenter customChatGPTMessageSendSaleOderDynamicsPresenter= new CustomChatGPTMessageSendSaleOderDynamicsPresenter();   //代客下单动态消息展示类
    CustomChatGPTMessageGiveCounselDynamicsPresenter customChatGPTMessageGiveCounselDynamicsPresenter=new CustomChatGPTMessageGiveCounselDynamicsPresenter();    //扫一扫动态消息展示类
    CustomChatGPTMessageMarketDocnoDynamicsPresenter customChatGPTMessageMarketDocnoDynamicsPresenter=new CustomChatGPTMessageMarketDocnoDynamicsPresenter();   //营销预设消息展示类
    CustomChatGPTMessageSQLDynamicsPresenter customChatGPTMessageSQLDynamicsPresenter=new CustomChatGPTMessageSQLDynamicsPresenter();     //SQL动态类
    CustomChatGPTMessageCommodityLogisticsPresenter customChatGPTMessageCommodityLogisticsPresenter=new CustomChatGPTMessageCommodityLogisticsPresenter();  //物流动态类
    /**
     * Unlike the other presenters, this one is called for every CustomChatGPTMsgBean, not only for
     * one msgType value.
     */
    RecQuestionsPresenter recQuestionsPresenter= new RecQuestionsPresenter();//推荐问题类型展示类


    public CustomChatGPTMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // This single layout must contain every container and child id looked up in this class.
        // The findViewById results are cast and used without null checks, so a missing id fails at
        // bind time.
        return R.layout.test_custom_message_chatgpt_all;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // All containers are looked up again on every bind rather than cached, so each call works
        // on the views of the row currently being bound.
        LinearLayout txtLr = (LinearLayout) itemView.findViewById(R.id.lr_txt);
        LinearLayout lrSearchDocno = (LinearLayout) itemView.findViewById(R.id.lr_search_docno);
        LinearLayout lrMarketDocno = (LinearLayout) itemView.findViewById(R.id.lr_market_docno);
        LinearLayout lrCusLossDocno = (LinearLayout) itemView.findViewById(R.id.lr_cus_loss);
        LinearLayout lrUrgentDocno = (LinearLayout) itemView.findViewById(R.id.lr_urgent_docno);
        LinearLayout lrCashCashier = (LinearLayout) itemView.findViewById(R.id.lr_cash_cashier);
        LinearLayout lrModuleMessage = (LinearLayout) itemView.findViewById(R.id.lr_module_message);
        LinearLayout lrVideo = (LinearLayout) itemView.findViewById(R.id.lr_video);
        LinearLayout lrTxtUrl = (LinearLayout) itemView.findViewById(R.id.lr_txtUrl);
        LinearLayout lrGiveCounsel = (LinearLayout) itemView.findViewById(R.id.lr_giveCounsel);
        LinearLayout lrMyMessage = (LinearLayout) itemView.findViewById(R.id.lr_task_message);
        LinearLayout lrPickingMessage = (LinearLayout) itemView.findViewById(R.id.lr_picking_message);
        LinearLayout lrHairCurlMessage = (LinearLayout) itemView.findViewById(R.id.lr_hairCurl_message);
        LinearLayout lrNotActivatedMessage = (LinearLayout) itemView.findViewById(R.id.lr_notActivated_message);
        LinearLayout lrFindStockMessage = (LinearLayout) itemView.findViewById(R.id.lr_find_stock_message);
        LinearLayout quotationMessage = (LinearLayout) itemView.findViewById(R.id.lr_quotation_message);
        LinearLayout lrTxtUrlDynamics   = (LinearLayout) itemView.findViewById(R.id.lr_txtUrl_dynamics);
        LinearLayout lrMimiProgDynamics  = (LinearLayout) itemView.findViewById(R.id.lr_mimiProg_dynamics);
        LinearLayout lrSendSaleOderDynamics  = (LinearLayout) itemView.findViewById(R.id.lr_send_sale_oder_dynamics);
        LinearLayout lrGiveCounselDynamics  = (LinearLayout) itemView.findViewById(R.id.lr_give_counsel_dynamics);
        LinearLayout lrMarketDocnoDynamics  = (LinearLayout) itemView.findViewById(R.id.lr_market_docno_dynamics);
        LinearLayout lrSQLDynamics  = (LinearLayout) itemView.findViewById(R.id.lr_sql_dynamics);
        LinearLayout lrCommodityLogistics=(LinearLayout) itemView.findViewById(R.id.lr_commodityLogistics);
        LinearLayout ll_quote_knowledge=(LinearLayout)itemView.findViewById(R.id.ll_quote_knowledge);
        LinearLayout ll_rec_questions=(LinearLayout)itemView.findViewById(R.id.ll_rec_questions);
        // Every container is reset to GONE before the switch because the row is reused. Without
        // this, a container shown for an earlier message of another type would stay visible next
        // to the new one.
        txtLr.setVisibility(View.GONE);
        lrSearchDocno.setVisibility(View.GONE);
        lrMarketDocno.setVisibility(View.GONE);
        lrCusLossDocno.setVisibility(View.GONE);
        lrUrgentDocno.setVisibility(View.GONE);
        lrCashCashier.setVisibility(View.GONE);
        lrModuleMessage.setVisibility(View.GONE);
        lrVideo.setVisibility(View.GONE);
        lrTxtUrl.setVisibility(View.GONE);
        lrGiveCounsel.setVisibility(View.GONE);
        lrMyMessage.setVisibility(View.GONE);
        lrPickingMessage.setVisibility(View.GONE);
        lrHairCurlMessage.setVisibility(View.GONE);
        lrNotActivatedMessage.setVisibility(View.GONE);
        lrFindStockMessage.setVisibility(View.GONE);
        quotationMessage.setVisibility(View.GONE);
        lrTxtUrlDynamics.setVisibility(View.GONE);
        lrMimiProgDynamics.setVisibility(View.GONE);
        lrSendSaleOderDynamics.setVisibility(View.GONE);
        lrGiveCounselDynamics.setVisibility(View.GONE);
        lrMarketDocnoDynamics.setVisibility(View.GONE);
        lrSQLDynamics.setVisibility(View.GONE);
        lrCommodityLogistics.setVisibility(View.GONE);
        ll_quote_knowledge.setVisibility(View.GONE);
        ll_rec_questions.setVisibility(View.GONE);

        // Any other bean type leaves every container hidden, but it still falls through to the
        // focus-event check at the end of the method.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean=(CustomChatGPTMsgBean)msg;
            // Maps msgType to one container and its presenter. Values with no case, such as 0, 1,
            // 6 and 15, fall to the default plain-text container. For example, msgType 7 shows
            // lr_search_docno and calls the search presenter, while msgType 6 shows lr_txt.
            switch (customChatGPTMsgBean.msgType) {
                // -1 is the only negative value with its own container. Any other negative number
                // goes to the default branch.
                case -1:
                    lrNotActivatedMessage.setVisibility(View.VISIBLE);
                    customChatGPTMessageNotActivatedMessagePresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 2:
                    lrMarketDocno.setVisibility(View.VISIBLE);
                    customChatGPTMessageMarketDocnoPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 3:
                    lrUrgentDocno.setVisibility(View.VISIBLE);
                    customChatGPTMessageUrgentDocnoPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 4:
                    lrVideo.setVisibility(View.VISIBLE);
                    chatGPTMessageVideoPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 5:
                    lrTxtUrl.setVisibility(View.VISIBLE);
                    customChatGPTMessageTxtUrlPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 7:
                    lrSearchDocno.setVisibility(View.VISIBLE);
                    customChatGPTMessageSearchDocnoPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 8:
                    lrCusLossDocno.setVisibility(View.VISIBLE);
                    customChatGPTMessageCusLossPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 9:
                    lrCashCashier.setVisibility(View.VISIBLE);
                    customChatGPTMessageCashCashierPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 10:
                    lrModuleMessage.setVisibility(View.VISIBLE);
                    customChatGPTMessageModuleMessagePresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 11:
                    lrGiveCounsel.setVisibility(View.VISIBLE);
                    customChatGPTMessaGegiveCounselPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 12:
                    lrMyMessage.setVisibility(View.VISIBLE);
                    customChatGPTMessaGeMyMessagePresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 13:
                    lrPickingMessage.setVisibility(View.VISIBLE);
                    customChatGPTMessagePickingMessagePresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 14:
                    lrHairCurlMessage.setVisibility(View.VISIBLE);
                    customChatGPTMessageHairCurlMessagePresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 16:
                    lrFindStockMessage.setVisibility(View.VISIBLE);
                    customChatGPTMessageFindStockMessagePresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 17:
                    quotationMessage.setVisibility(View.VISIBLE);
                    customChatGPTMessageQuotationMessagePresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 18:
                    lrSQLDynamics.setVisibility(View.VISIBLE);
                    customChatGPTMessageSQLDynamicsPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 19:
                    lrMarketDocnoDynamics.setVisibility(View.VISIBLE);
                    customChatGPTMessageMarketDocnoDynamicsPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 20:
                    lrSendSaleOderDynamics.setVisibility(View.VISIBLE);
                    customChatGPTMessageSendSaleOderDynamicsPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 21:
                    lrGiveCounselDynamics.setVisibility(View.VISIBLE);
                    customChatGPTMessageGiveCounselDynamicsPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 22:
                    lrMimiProgDynamics.setVisibility(View.VISIBLE);
                    customChatGPTMessageMimiProgDynamicsPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 23:
                    lrTxtUrlDynamics.setVisibility(View.VISIBLE);
                    customChatGPTMessageTxtUrlDynamicsPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                case 24:
                    lrCommodityLogistics.setVisibility(View.VISIBLE);
                    customChatGPTMessageCommodityLogisticsPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
                // The fallback for every unlisted msgType, so at least the text container becomes
                // visible for a CustomChatGPTMsgBean whatever its type value.
                default:
                    txtLr.setVisibility(View.VISIBLE);
                    customChatGPTMessageTxtPresenter.setViewMessage(itemView, TAG, position, msg);
                    break;
            }
            //消息类型为1且类型为知识库时，显示引用知识布局
            if(customChatGPTMsgBean.msgType==1&&customChatGPTMsgBean.getType()==2){
                // Reached only for msgType 1, which the switch sends to the default text
                // container. The quote section therefore appears under plain text and only when
                // getType also returns 2.
                ll_quote_knowledge.setVisibility(View.VISIBLE);
                showViewForQuoteKnowledge(itemView, position, customChatGPTMsgBean);
            }
            //如果有下一步提问内容回复，显示推荐问题内容
            if(customChatGPTMsgBean.getNextQuestionRespList()!=null&&customChatGPTMsgBean.getNextQuestionRespList().size()!=0){
                // Only a non-null, non-empty list turns the section on. Because it was reset to
                // GONE above, a null or empty list leaves it hidden.
                ll_rec_questions.setVisibility(View.VISIBLE);
            }
            // Called whether or not the section was made visible. The presenter receives the bean
            // every time and sees an empty or null list for messages without questions.
            recQuestionsPresenter.showViewForRecQuestions(itemView, position, customChatGPTMsgBean);
        }
        // A static flag on the chat activity, read on each bind. When it is 1, the event is posted
        // after every bound row, whatever the bean's type or msgType.
        if (TUIBaseChatActivity.typeOnly==1){
            MyEventBusUtils.post(new OnGetMessageReqFocusEvent());
        }
    }

    //展示引用知识库的文件和链接列表
    private void showViewForQuoteKnowledge(View itemView, int position, CustomChatGPTMsgBean customChatGPTMsgBean) {
        // Fills the quoted-knowledge list for one message and wires the expand/collapse toggle.
        // URLs and files are merged into one list of QaAllRespBean rows before being handed to a
        // new adapter.
        LinearLayout ll_see_detail_btn=itemView.findViewById(R.id.ll_see_detail_btn);
        ImageView iv_arrow_icon=itemView.findViewById(R.id.iv_arrow_icon);
        RecyclerView rv_file_urllist=itemView.findViewById(R.id.rv_file_list);
        //设置布局
        rv_file_urllist.setLayoutManager(new WrapContentLinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        rv_file_urllist.setItemAnimator(new DefaultItemAnimator());
        // URL entries are appended first and file entries after them. The list order is that
        // insertion order, not the sort value.
        List<CTChatGPTMsgBean.QaAllRespBean> qaAllRespBeanList=new ArrayList<>();
        //先处理urlResp
        List<CTChatGPTMsgBean.QaUrlRespBean> qaUrlRespList=customChatGPTMsgBean.getQaUrlResp();
        //再处理fileResp
        List<CTChatGPTMsgBean.QaFileRespBean> qaFileRespList=customChatGPTMsgBean.getQaFileResp();
        // With two URL entries and one file entry, the list ends with three rows. Rows 0 and 1
        // have qaType 2 with url set, and row 2 has qaType 1 with fileUrl set. Null or empty
        // source lists simply add nothing.
        if(qaUrlRespList!=null&&qaUrlRespList.size()>0){
            for (CTChatGPTMsgBean.QaUrlRespBean qaUrlRespBean : qaUrlRespList) {
                // A throwaway outer CTChatGPTMsgBean is created per entry only to call
                // createQaAllRespBean on it.
                CTChatGPTMsgBean.QaAllRespBean tempQaAllRespBean=new CTChatGPTMsgBean().createQaAllRespBean();
                // qaType 2 marks a link row. The title goes into fileName, so the adapter can read
                // the display text from one field for both kinds of row.
                tempQaAllRespBean.qaType = 2;
                tempQaAllRespBean.fileName = qaUrlRespBean.title;
                tempQaAllRespBean.url = qaUrlRespBean.url;
                // sort is copied onto the row but no sorting happens here, so any reordering by
                // sort is left to the adapter.
                tempQaAllRespBean.sort = qaUrlRespBean.sort;
                qaAllRespBeanList.add(tempQaAllRespBean);
            }
        }
        if(qaFileRespList!=null&&qaFileRespList.size()>0){
            for (CTChatGPTMsgBean.QaFileRespBean qaFileRespBean : qaFileRespList) {
                CTChatGPTMsgBean.QaAllRespBean tempQaAllRespBean=new CTChatGPTMsgBean().createQaAllRespBean();
                // qaType 1 marks a file row. Its address goes into fileUrl, while url stays unset,
                // the reverse of link rows.
                tempQaAllRespBean.qaType = 1;
                tempQaAllRespBean.fileName = qaFileRespBean.fileName;
                tempQaAllRespBean.fileUrl = qaFileRespBean.fileUrl;
                tempQaAllRespBean.sort = qaFileRespBean.sort;
                qaAllRespBeanList.add(tempQaAllRespBean);
            }
        }
        //链接Adapter
        CustomMsgQaFileListAdapter customMsgQaFileListAdapter=new CustomMsgQaFileListAdapter(qaAllRespBeanList);
        // A new adapter replaces the previous one on each bind. Row data is therefore never shared
        // between messages that reuse this view.
        rv_file_urllist.setAdapter(customMsgQaFileListAdapter);
        // The adapter's message key is built from the underlying IM message's seq, random and
        // timestamp through TUIChatUtils.getMsgKey. When the bean has no V2TIMMessage, setMsgKey
        // is not called on the new adapter.
        if(customChatGPTMsgBean.getV2TIMMessage()!=null){
            V2TIMMessage v2TIMMessage=customChatGPTMsgBean.getV2TIMMessage();
            String atMsgKey= TUIChatUtils.getMsgKey(v2TIMMessage.getSeq(),v2TIMMessage.getRandom(),v2TIMMessage.getTimestamp());
            customMsgQaFileListAdapter.setMsgKey(atMsgKey);
        }
        // The initial visibility and arrow icon come from the flag stored on the bean. A message
        // the user expanded earlier is shown expanded again when its row is rebound.
        MyViewHelper.setVisibilityByStatus(rv_file_urllist,customChatGPTMsgBean.isExpandedQaKnowledge());
        // An up arrow means the list is open and a down arrow means it is closed. The click
        // handler below repeats the same mapping after toggling.
        if(customChatGPTMsgBean.isExpandedQaKnowledge()){
            iv_arrow_icon.setImageResource(R.drawable.comm_ic_arrow_triangle_to_up);
        }else{
            iv_arrow_icon.setImageResource(R.drawable.comm_ic_arrow_triangle_to_down);
        }
        // A new listener replaces the previous one on each bind. It captures this message's bean,
        // list view and arrow icon, so a click always acts on the message currently bound.
        ll_see_detail_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The flag is flipped on the bean before the view is updated. Both the visibility
                // and the icon are then derived from the new value, which keeps view and bean in
                // step and lets later rebinds reproduce the state.
                customChatGPTMsgBean.setExpandedQaKnowledge(!customChatGPTMsgBean.isExpandedQaKnowledge());
                MyViewHelper.setVisibilityByStatus(rv_file_urllist,customChatGPTMsgBean.isExpandedQaKnowledge());
                if(customChatGPTMsgBean.isExpandedQaKnowledge()){
                    iv_arrow_icon.setImageResource(R.drawable.comm_ic_arrow_triangle_to_up);
                }else{
                    iv_arrow_icon.setImageResource(R.drawable.comm_ic_arrow_triangle_to_down);
                }
                // Reports the click to the analytics auto-track helper after the toggle has been
                // applied to the bean and the views.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
