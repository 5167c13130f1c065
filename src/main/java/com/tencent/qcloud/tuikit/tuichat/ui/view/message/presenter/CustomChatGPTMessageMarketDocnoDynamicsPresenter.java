/*
 * Renders a chat reply about document changes from the JSON string in the message content. Two
 * description strings (titleDesc and bottomDesc) carry [name] placeholders, and each is filled
 * from the "param" object, as an HTML link with the login token when the item has a usable url.
 * Each record in "list" is turned into label/value rows keyed by the "title" object and shown in a
 * nested RecyclerView. The "more" entry is shown only when the top-level url is present, and it
 * opens that url in another screen. Any exception during parsing is logged, and the remaining
 * views keep whatever state they had before the failure.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

//商品单据动态
public class CustomChatGPTMessageMarketDocnoDynamicsPresenter {

    /**
     * 设置数据
     */
    public void setViewMessage(final View itemView, final String TAG, final int position, final TUIMessageBean msg) {
        // A new like presenter is created on every bind; it receives the like and dislike buttons
        // only once the content has parsed into a JSON object.
        CustomChatGPTMessageLikePresenter likePresenter = new CustomChatGPTMessageLikePresenter();

        TextView tv_title_time = itemView.findViewById(R.id.tv_time_title_market_docno_dynamics);
        TextView tv_message = itemView.findViewById(R.id.tv_message_market_docno_dynamics);
        LinearLayout lr_more = itemView.findViewById(R.id.lr_more_market_docno_dynamics);
        RecyclerView recyclerView = itemView.findViewById(R.id.rv_market_docno_dynamics);
        ImageView iv_chatgpt_like = itemView.findViewById(R.id.iv_chatgpt_like_btn_market_docno_dynamics);
        ImageView iv_chatgpt_no_like = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_market_docno_dynamics);

        // Hidden first so that a view reused from an earlier message does not keep showing "more"
        // when this message has no url.
        lr_more.setVisibility(View.GONE);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // chat list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext(), RecyclerView.VERTICAL, false));
        // A fresh adapter is attached on each bind, so rows from a previous message never mix with
        // this message's rows.
        MyAdapter myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);

        // The JSON calls below that use get rather than opt throw on missing keys; the catch at
        // the end stops the rest of the bind.
        try{
            if (msg instanceof CustomChatGPTMsgBean) {
                CustomChatGPTMsgBean msgBean = (CustomChatGPTMsgBean) msg;
                if (!StringUtil.isEmpty(msgBean.getMsgContent())) {
                    // If the parse returns null, nothing below runs, and the title, message, list
                    // and buttons keep their previous content.
                    JSONObject jsonObject = MyGsonUtils.stringToJson(msgBean.getMsgContent());
                    if(jsonObject != null){
                        String url = StringUtil.getJSONObjectValue(jsonObject,"url");
                        if(!StringUtil.isEmpty(url)){
                            lr_more.setVisibility(View.VISIBLE);
                        }
                        //点赞功能
                        likePresenter.setLikeData(msgBean,iv_chatgpt_like,iv_chatgpt_no_like);

                        String titleDesc = StringUtil.getJSONObjectValue(jsonObject,"titleDesc");
                        String bottomDesc = StringUtil.getJSONObjectValue(jsonObject,"bottomDesc");
                        // The opt lookups return null when a key is absent; each use below checks
                        // for null before reading.
                        JSONObject jsonObjectParam =  jsonObject.optJSONObject("param");
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        JSONObject jsonObjectTitle =  jsonObject.optJSONObject("title");

                        // Returns the names written inside brackets in each description; each name
                        // is then looked up in param and its [name] text is replaced.
                        List<String> titleBetweenParentheses = StringCommUtil.getBracketListValue(titleDesc);
                        List<String> bottomBetweenParentheses = StringCommUtil.getBracketListValue(bottomDesc);
                        // When there is no param object, both descriptions are shown with their
                        // [name] placeholders left as written.
                        if(jsonObjectParam!=null){
                            for(int i=0;i<titleBetweenParentheses.size();i++){
                                // getJSONObject throws when a name has no entry in param, so a
                                // single unmatched placeholder ends the bind in the catch block.
                                JSONObject jsonObjectItems = jsonObjectParam.getJSONObject(titleBetweenParentheses.get(i));
                                if(jsonObjectItems!=null){
                                    String itemsUrl = StringUtil.getJSONObjectValue(jsonObjectItems,"url");
                                    String itemsValue = StringUtil.getJSONObjectValue(jsonObjectItems,"value");
                                    if(!StringCommUtil.isEmpty(itemsUrl)){
                                        // The token is added as query parameter t, joined with &
                                        // when the url already has a query and with ? otherwise;
                                        // for example, "p/q" becomes "p/q?t=TOKEN" and "p/q?a=1"
                                        // becomes "p/q?a=1&t=TOKEN".
                                        if(itemsUrl.contains("?")){
                                            itemsUrl = itemsUrl+"&t="+TUISpUtils.getUserLoginToken();
                                        }else{
                                            itemsUrl = itemsUrl+"?t="+TUISpUtils.getUserLoginToken();
                                        }
                                        // The value is wrapped in an anchor only when the url with
                                        // the token counts as a link; otherwise the plain value
                                        // replaces the placeholder.
                                        if(StringUtil.isLink(itemsUrl)){
                                            itemsValue = "<a href='"+itemsUrl+"'>"+itemsValue+"</a>";
                                        }
                                        // The name is placed into a regular expression and the
                                        // value is used as a replacement string, so characters
                                        // that are special in either are interpreted rather than
                                        // copied literally. For example, "Order [no]" with value
                                        // A1 becomes "Order A1".
                                        titleDesc = titleDesc.replaceAll("\\["+titleBetweenParentheses.get(i)+"\\]", itemsValue);
                                    }else{
                                        titleDesc = titleDesc.replaceAll("\\["+titleBetweenParentheses.get(i)+"\\]", itemsValue);
                                    }
                                }
                            }
                            // Uses the same substitution as the title loop, applied to bottomDesc
                            // with its own placeholder names.
                            for(int i=0;i<bottomBetweenParentheses.size();i++){
                                JSONObject jsonObjectItems = jsonObjectParam.getJSONObject(bottomBetweenParentheses.get(i));
                                if(jsonObjectItems!=null){
                                    String itemsUrl = StringUtil.getJSONObjectValue(jsonObjectItems,"url");
                                    String itemsValue = StringUtil.getJSONObjectValue(jsonObjectItems,"value");
                                    if(!StringCommUtil.isEmpty(itemsUrl)){
                                        if(itemsUrl.contains("?")){
                                            itemsUrl = itemsUrl+"&t="+TUISpUtils.getUserLoginToken();
                                        }else{
                                            itemsUrl = itemsUrl+"?t="+TUISpUtils.getUserLoginToken();
                                        }
                                        if(StringUtil.isLink(itemsUrl)){
                                            itemsValue = "<a href='"+itemsUrl+"'>"+itemsValue+"</a>";
                                        }
                                        bottomDesc = bottomDesc.replaceAll("\\["+bottomBetweenParentheses.get(i)+"\\]", itemsValue);
                                    }else{
                                        bottomDesc = bottomDesc.replaceAll("\\["+bottomBetweenParentheses.get(i)+"\\]", itemsValue);
                                    }
                                }
                            }
                        }

                        // LinkMovementMethod makes the anchors produced above clickable inside the
                        // TextView once Html.fromHtml has turned them into spans.
                        tv_title_time.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_title_time.setText(Html.fromHtml(titleDesc));
                        tv_title_time.setLinkTextColor(Color.parseColor("#0074FD"));
                        // Visibility is based on the filled string, so an empty or missing
                        // titleDesc hides the title line.
                        tv_title_time.setVisibility(StringUtil.isEmpty(titleDesc)?View.GONE:View.VISIBLE);
                        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_message.setText(Html.fromHtml(bottomDesc));
                        tv_message.setLinkTextColor(Color.parseColor("#0074FD"));
                        tv_message.setVisibility(StringUtil.isEmpty(bottomDesc)?View.GONE:View.VISIBLE);


                        // Builds one map per title key for each record, so the list holds records
                        // × title keys rows. For example, 2 records with 3 title keys give 6 rows,
                        // grouped by record in key order.
                        List<Map<String,String>> list = new ArrayList<>();
                        if(jsonArray!=null){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if(jsonObjectTitle!=null){
                                    Iterator<String> iterator=jsonObjectTitle.keys();
                                    while(iterator.hasNext()){
                                        Map<String,String> map = new HashMap<>();
                                        String key= iterator.next();
                                        // Each title value is the label for a row. A JSON null
                                        // value turns into the string "null", and the check below
                                        // then leaves that row's map empty.
                                        String stringKey= jsonObjectTitle.get(key)!=null?jsonObjectTitle.get(key).toString():"";
                                        // Each record must contain an object for every title key,
                                        // or getJSONObject throws and the catch ends the bind.
                                        JSONObject jsonObjectMap = jsonArray.getJSONObject(i).getJSONObject(key);
                                        if(!stringKey.equals("null")){
                                            map.put(stringKey,StringUtil.getJSONObjectValue(jsonObjectMap,"value"));
                                            // The url is stored under the fixed key "[urlMessage]"
                                            // next to the label, so the adapter can tell it apart
                                            // from the label entry.
                                            map.put("[urlMessage]",StringUtil.getJSONObjectValue(jsonObjectMap,"url"));
                                        }
                                        // The map is added even when it is empty, which keeps
                                        // every record at the same number of rows as there are
                                        // title keys.
                                        list.add(map);
                                    }

                                }
                            }
                        }
                        // When the title object is null, the list is empty, so the adapter never
                        // binds a row that would need its key count.
                        myAdapter.setData(jsonObjectTitle,list);


                        // The listener reads the top-level url without the token.
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity.
                        lr_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent();
                                it.setAction("com.synetec.handscanner.BookDialogActivity");
                                it.putExtra("pag", 58);
                                it.putExtra("downUrl", StringUtil.getJSONObjectValue(jsonObject,"url"));
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIChatService.getAppContext().startActivity(it);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            // Errors are only logged; the views stay as they were when the exception happened.
            Log.e("qpy:----",e.toString());
        }
    }

    /**
     * Shows one label/value row per map. It uses the number of title keys to decide where the
     * separator lines appear.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        JSONObject titleJsonObject;
        List<Map<String,String>> maps = new ArrayList<>();
        /**
         * The rows are copied into the adapter's own list, and a null list leaves it empty.
         * Because this does not call notifyDataSetChanged, it relies on running before the adapter
         * is first laid out.
         */
        void setData(JSONObject jsonObject,List<Map<String,String>> listMaps){
            this.titleJsonObject = jsonObject;
            this.maps.clear();
            if(listMaps!=null) {
                this.maps.addAll(listMaps);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.item_send_sql_dynamics,parent,false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Map<String ,String> map = maps.get(position);
            Set<String> keyset =  map.keySet();
            MyViewHolder myHolder = (MyViewHolder)holder;
            String urlMessage = "";
            // Each map holds at most one label entry and one "[urlMessage]" entry. The label entry
            // sets both texts with a full-width colon after the label, and the url entry is only
            // saved.
            for(String key:keyset){
                String  value= map.get(key);
                if(!StringUtil.isSame(key,"[urlMessage]")){
                    myHolder.tv_docno_tag_sql_dynamics.setText(key+"：");
                    myHolder.tv_docno_sql_dynamics.setText(value);
                }
                if(StringUtil.isSame(key,"[urlMessage]")){
                    urlMessage = value;
                }
            }
            // The value is drawn blue when the row's url counts as a link and dark otherwise; this
            // matches whether a click opens anything.
            if(!StringUtil.isLink(urlMessage)){
                myHolder.tv_docno_sql_dynamics.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.black_20242E));
            }else{
                myHolder.tv_docno_sql_dynamics.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.blue_0074FD));
            }
            // Both lines are hidden first because row holders are reused, and the check below may
            // then turn them back on.
            myHolder.v_line.setVisibility(View.GONE);
            myHolder.v_line_white.setVisibility(View.GONE);
            // The title key count and the 1-based row number go to isMultiple, and both lines show
            // when it returns true. Because each record takes title-key-count rows in a row, this
            // ties the lines to record groups; for example, with 3 keys the rows numbered 3 and 6
            // are checked against 3.
            if(MyIntegerUtils.isMultiple(titleJsonObject.length(),(position+1))){
                myHolder.v_line.setVisibility(View.VISIBLE);
                myHolder.v_line_white.setVisibility(View.VISIBLE);
            }
            // A final copy is needed because the anonymous listener captures the url.
            String finalUrlMessage = urlMessage;
            myHolder.tv_docno_sql_dynamics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a value with no link only records the tap for analytics.
                    if(StringUtil.isLink(finalUrlMessage)){
                        Intent it = new Intent();
                        it.setAction("com.synetec.handscanner.BookDialogActivity");
                        it.putExtra("pag", 58);
                        it.putExtra("downUrl", finalUrlMessage);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIChatService.getAppContext().startActivity(it);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }
    }

    /**
     * Holds the label and value texts and the two separator views of one row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_docno_tag_sql_dynamics;
        TextView tv_docno_sql_dynamics;
        View v_line;
        View v_line_white;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_docno_tag_sql_dynamics= itemView.findViewById(R.id.tv_docno_tag_sql_dynamics);
            tv_docno_sql_dynamics= itemView.findViewById(R.id.tv_docno_sql_dynamics);
            v_line= itemView.findViewById(R.id.v_line);
            v_line_white= itemView.findViewById(R.id.v_line_white);
        }
    }
}
