/*
 * Renders an approval flow as a vertical timeline inside one row of an outer list. The holder
 * receives a FromAddBean; its flows list feeds MyAdapter, which builds one step row per entry.
 * Each row picks its texts and visible sections from the step's type and status. It then fills a
 * nested five-column grid, either with users through MyUserAdapter or with pictures through
 * MyPicAdapter. All inner adapters share the holder's context, formId, presenter, model and
 * callback. A comment's withdraw path runs from the presenter's confirmation dialog to the model's
 * delete call, which reports back through iFormClickSucess.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder.holder_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDispose03Activity;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.FromAddPresenter;
import com.synetec.handscannerupdate.first.book.activity.BookListMyInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer holder whose item view contains rv_flow; every nested adapter and click handler below
 * reads its fields.
 */
public class FlowInfoViewHolder extends RecyclerView.ViewHolder{

    /**
     * Used to inflate rows, read resources and start activities; the picture tap casts it to
     * Activity, so that path needs an Activity context.
     */
    Context context;
    RecyclerView rv_flow;
    /**
     * Form identifier passed both to the revocation dialog and to the delete-comment request.
     */
    public String formId;
    /**
     * Handed to the model's delete-comment call so the owning screen can react once a comment is
     * removed.
     */
    ExamineCallback.IFormClickSucess iFormClickSucess;
    /**
     * Presenter and model are created once per holder and reused by every withdraw button bound
     * through it.
     */
    FromAddPresenter fromAddPresenter;
    ExamineModle examineModle;

    public FlowInfoViewHolder(Context context,String formId,View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = context;
        this.formId = formId;
        this.iFormClickSucess = iFormClickSucess;

        // The timeline sits inside a scrolling outer list, so its own size is declared fixed and
        // scroll gestures are left to the parent instead of being taken by this inner list.
        rv_flow = itemView.findViewById(R.id.rv_flow);
        rv_flow.setHasFixedSize(true);
        rv_flow.setNestedScrollingEnabled(false);
        fromAddPresenter = new FromAddPresenter();
        examineModle = new ExamineModle();
    }

    /**
     * Builds a fresh layout manager and adapter on every bind, so nothing from a previously bound
     * bean stays in rv_flow; a null flows list shows an empty timeline.
     */
    public void onBindViewHolder(FromAddBean fromAddBean, int position){
        rv_flow.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        MyAdapter myAdapter = new MyAdapter(fromAddBean.flows);
        rv_flow.setAdapter(myAdapter);
        myAdapter.setData();
    }

    /**
     * One timeline step per FromAddBean; the step's type decides which texts, buttons and nested
     * grid appear.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        List<FromAddBean> data;

        /**
         * A null list is swapped for an empty one so getItemCount returns 0 instead of failing.
         */
        MyAdapter(List<FromAddBean> data) {
            this.data = data;
            if(data == null){
                this.data = new ArrayList<>();
            }
        }

        void setData() {

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving attachment to the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_flow_info_bottom,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FromAddBean fromAddBean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Connector lines link the timeline dots. With 3 steps, position 0 hides only the top
            // line, position 2 hides both bottom lines, and position 1 shows all of them. A single
            // step matches the first branch, so its bottom lines stay visible.
            if(position == 0){
                myViewHolder.v_lineTop.setVisibility(View.INVISIBLE);
                myViewHolder.v_lineBottom1.setVisibility(View.VISIBLE);
                myViewHolder.v_lineBottom2.setVisibility(View.VISIBLE);
            }else if(position == data.size()-1){
                myViewHolder.v_lineTop.setVisibility(View.VISIBLE);
                myViewHolder.v_lineBottom1.setVisibility(View.INVISIBLE);
                myViewHolder.v_lineBottom2.setVisibility(View.INVISIBLE);
            }else{
                myViewHolder.v_lineTop.setVisibility(View.VISIBLE);
                myViewHolder.v_lineBottom1.setVisibility(View.VISIBLE);
                myViewHolder.v_lineBottom2.setVisibility(View.VISIBLE);
            }
            // Holders are recycled and the cases below only ever switch sections on. These
            // defaults therefore have to be set first, or a reused row would keep an earlier row's
            // message block, withdraw button or grid.
            myViewHolder.tv_info.setVisibility(View.VISIBLE);
            myViewHolder.tv_withdraw.setVisibility(View.GONE);
            myViewHolder.lr_agreeMessage.setVisibility(View.GONE);
            myViewHolder.rv_user.setVisibility(View.GONE);
            // The String switch needs a non-null type, and unknown types fall to default, which
            // leaves only the reset defaults plus time and arrow.
            switch (fromAddBean.type){
                case "created"://新建
                    myViewHolder.tv_man.setText(fromAddBean.title);
                    myViewHolder.tv_info.setText(fromAddBean.username+"（已发起）");
                    break;
                // Group step. The label is the flowUsers count, then a method word chosen by
                // approvemethod "1", "2" or "3" (or none), then a status suffix. For example, 3
                // users with approvemethod "2" and status "wait" give "3人会签（审批中）". flowUsers must
                // be non-null here.
                case "approvedby"://单审批人或者多审批人
                    myViewHolder.tv_man.setText(fromAddBean.title);
                    switch (fromAddBean.status){
                        case "allowed":
                            if(StringUtil.isSame(fromAddBean.approvemethod,"1")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人依次审批（审批通过）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"2")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人会签（审批通过）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"3")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人或签（审批通过）");
                            }else{
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人（审批通过）");
                            }
                            break;
                        case "wait":
                            if(StringUtil.isSame(fromAddBean.approvemethod,"1")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人依次审批（审批中）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"2")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人会签（审批中）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"3")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人或签（审批中）");
                            }else{
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人（审批中）");
                            }
                            break;
                        case "disallowed":
                            if(StringUtil.isSame(fromAddBean.approvemethod,"1")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人依次审批（审批拒绝）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"2")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人会签（审批拒绝）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"3")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人或签（审批拒绝）");
                            }else{
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人（审批拒绝）");
                            }
                            break;
                        case "cancel":
                            if(StringUtil.isSame(fromAddBean.approvemethod,"1")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人依次审批（审批撤销）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"2")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人会签（审批撤销）");
                            }else if(StringUtil.isSame(fromAddBean.approvemethod,"3")){
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人或签（审批撤销）");
                            }else{
                                myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人（审批撤销）");
                            }
                            break;
                        // An unrecognised status keeps only the user count, with no method word or
                        // suffix.
                        default:
                            myViewHolder.tv_info.setText(fromAddBean.flowUsers.size()+"人");
                            break;
                    }
                    // The user grid opens only when there is at least one user; otherwise it stays
                    // GONE from the reset above.
                    if(fromAddBean.flowUsers.size() != 0 ){
                        myViewHolder.rv_user.setVisibility(View.VISIBLE);
                    }
                    break;
                // Single-approver step: the approver's name carries the status suffix, and an
                // unknown status shows the bare name.
                case "approvedbyuser"://审批人
                    myViewHolder.tv_man.setText(fromAddBean.title);
                    switch (fromAddBean.status){
                        case "allowed":
                            myViewHolder.tv_info.setText(fromAddBean.username+"（审批通过）");
                            break;
                        case "wait":
                            myViewHolder.tv_info.setText(fromAddBean.username+"（审批中）");
                            break;
                        case "disallowed":
                            myViewHolder.tv_info.setText(fromAddBean.username+"（审批拒绝）");
                            break;
                        case "cancel":
                            myViewHolder.tv_info.setText(fromAddBean.username+"（审批撤销）");
                            break;
                        default:
                            myViewHolder.tv_info.setText(fromAddBean.username);
                            break;
                    }
                    myViewHolder.tv_agreeMessage.setText(fromAddBean.content);
                    // The message block appears when there is text or at least one picture, but
                    // the picture grid only when pictures exist; picUrls must be non-null for this
                    // check.
                    if(!StringUtil.isEmpty(fromAddBean.content) || fromAddBean.picUrls.size() != 0){
                        myViewHolder.lr_agreeMessage.setVisibility(View.VISIBLE);
                    }
                    if(fromAddBean.picUrls.size() != 0 ){
                        myViewHolder.rv_user.setVisibility(View.VISIBLE);
                    }
                    break;
                // Copy step: the count goes into tv_man and the title into tv_info, the reverse of
                // the other types.
                case "cc"://抄送
                    myViewHolder.tv_man.setText("抄送"+fromAddBean.flowUsers.size()+"人");
                    myViewHolder.tv_info.setText(fromAddBean.title);
                    if(fromAddBean.flowUsers.size() != 0 ){
                        myViewHolder.rv_user.setVisibility(View.VISIBLE);
                    }
                    break;
                case "comment"://添加了评论
                    // The name line is built from an HTML format string resource filled with the
                    // username and the action text, then parsed so its markup is shown as styling.
                    myViewHolder.tv_man.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.flow_user),
                            fromAddBean.username,"添加了评论")));
                    myViewHolder.tv_info.setVisibility(View.GONE);//评论
                    myViewHolder.tv_agreeMessage.setText(fromAddBean.content);
                    // The withdraw button shows only when the comment has text or pictures and
                    // allowdelete is exactly "1"; both conditions must hold.
                    if(!StringUtil.isEmpty(fromAddBean.content) || fromAddBean.picUrls.size() != 0){
                        if(StringUtil.isSame(fromAddBean.allowdelete,"1")){
                            myViewHolder.tv_withdraw.setVisibility(View.VISIBLE);
                        }
                        myViewHolder.lr_agreeMessage.setVisibility(View.VISIBLE);
                    }
                    if(fromAddBean.picUrls.size() != 0 ){
                        myViewHolder.rv_user.setVisibility(View.VISIBLE);
                    }

                    // Tapping the commenter's name opens BookListMyInfoActivity with the
                    // commenter's im_accountid; this listener is assigned only for comment steps.
                    myViewHolder.tv_man.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_chat = new Intent(context, BookListMyInfoActivity.class);
                            intent_chat.putExtra("im_accountid",fromAddBean.im_accountid);
                            context.startActivity(intent_chat);
                            // Reports the click to the Sensors Data analytics SDK, the same way
                            // every click handler in this file ends.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);


                        }
                    });

                    break;
                default:
                    break;
            }
            // Approver groups and copy steps get a user grid from flowUsers, while single
            // approvers and comments get a picture grid from picUrls. Both grids have 5 columns,
            // and created steps get neither.
            if(StringUtil.isSame(fromAddBean.type,"approvedby")
                    || StringUtil.isSame(fromAddBean.type,"cc")){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                myViewHolder.rv_user.setLayoutManager(gridLayoutManager);
                MyUserAdapter myUserAdapter = new MyUserAdapter(fromAddBean.flowUsers);
                myViewHolder.rv_user.setAdapter(myUserAdapter);
                myUserAdapter.setData(position);
                // User and picture grids use different divider drawables, set in place of the
                // default divider.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.rv_list_white_h0));
                myViewHolder.rv_user.addItemDecoration(dividerItemDecoration);
            }else if(StringUtil.isSame(fromAddBean.type,"approvedbyuser")
                || StringUtil.isSame(fromAddBean.type,"comment")){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                myViewHolder.rv_user.setLayoutManager(gridLayoutManager);
                MyPicAdapter myPicAdapter = new MyPicAdapter(gridLayoutManager,fromAddBean.picUrls);
                myViewHolder.rv_user.setAdapter(myPicAdapter);
                myPicAdapter.setData(position);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.rv_list_divider_h10));
                myViewHolder.rv_user.addItemDecoration(dividerItemDecoration);
            }

            // The timestamp is filled for every step type, after the type-specific texts.
            myViewHolder.tv_time.setText(fromAddBean.approvedatef);

            // The expand arrow depends on flowUsers, not picUrls. A comment with pictures but no
            // users therefore has a visible grid and no arrow. flowUsers must be non-null for
            // every type.
            if(fromAddBean.flowUsers.size() != 0 ){
                myViewHolder.img_more.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.img_more.setVisibility(View.GONE);
            }

            // This must run after the type logic has set rv_user's visibility: the arrow icon
            // mirrors whether the grid is currently open.
            if(myViewHolder.rv_user.getVisibility() == View.VISIBLE){
                myViewHolder.img_more.setImageResource(R.mipmap.shangla_hui1);
            }else{
                myViewHolder.img_more.setImageResource(R.mipmap.xiala_hui1);
            }

            // Expanded state lives only in rv_user's visibility. Tapping toggles the grid and icon
            // together, and any rebind resets them by the type rules above.
            myViewHolder.img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myViewHolder.rv_user.getVisibility() == View.VISIBLE){
                        myViewHolder.rv_user.setVisibility(View.GONE);
                        myViewHolder.img_more.setImageResource(R.mipmap.xiala_hui1);
                    }else{
                        myViewHolder.rv_user.setVisibility(View.VISIBLE);
                        myViewHolder.img_more.setImageResource(R.mipmap.shangla_hui1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            myViewHolder.tv_withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation through the presenter, passing 2, formId and an empty
                    // string as given. Only the confirm callback sends the delete request for this
                    // comment's id, which is captured from the bean bound at this time.
                    fromAddPresenter.showRevocationDialog(context, 2, formId, "", new ExamineCallback.IFormPicSucess() {
                        @Override
                        public void sucess() {
                            examineModle.getOAFormActionDeleteComment(context,formId,fromAddBean.id,iFormClickSucess);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The step count comes from the list, which is never null after the constructor.
            return data.size();
        }
    }

    /**
     * Fills the five-column user grid with one avatar and name per entry of a step's flowUsers.
     */
    class MyUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        List<FromAddBean> data;

        MyUserAdapter(List<FromAddBean> data) {
            this.data = data;
            if(data == null){
                this.data = new ArrayList<>();
            }
        }

        int positionParent;
        /**
         * Stores the outer step position the grid belongs to; the caller invokes it right after
         * setAdapter.
         */
        void setData(int position) {
            this.positionParent = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_flow_info_bottom_two,parent,false);
            return new MyUserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FromAddBean bean = data.get(position);
            MyUserViewHolder myUserViewHolder = (MyUserViewHolder) holder;
            // The avatar is loaded from facadeUrl through the shared image loader helper used for
            // chat avatars.
            MyUILUtils.displayChatImage(bean.facadeUrl, myUserViewHolder.img_title);
            myUserViewHolder.tv_name.setText(bean.username);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Fills the five-column picture grid with square thumbnails sized from the grid's measured
     * width; it is view-only.
     */
    class MyPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        List<PicUrlHttpOrFileModle> data;
        /**
         * Kept so each cell's height can be derived from the grid's current width and span count.
         */
        GridLayoutManager gridLayoutManager;

        MyPicAdapter(GridLayoutManager gridLayoutManager,List<PicUrlHttpOrFileModle> data) {
            this.gridLayoutManager = gridLayoutManager;
            this.data = data;
            if(data == null){
                this.data = new ArrayList<>();
            }
        }

        int positionParent;
        void setData(int position) {
            this.positionParent = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_picture_bottom,parent,false);
            return new MyPicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PicUrlHttpOrFileModle bean = data.get(position);
            MyPicViewHolder myPicViewHolder = (MyPicViewHolder) holder;
            // The delete badge in the shared picture layout is always hidden here because these
            // pictures cannot be removed from the timeline.
            myPicViewHolder.img_del.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = myPicViewHolder.rl_all.getLayoutParams();
            // Cell height is the column width minus the left padding twice minus the left margin
            // twice. For example, width 1000 with 5 spans, padding 8 and margin 5 gives 200 - 16 -
            // 10 = 174. The item's layout params must be MarginLayoutParams for the cast, and the
            // grid needs a measured width, since getWidth() is 0 before layout.
            int size = gridLayoutManager.getWidth() / gridLayoutManager.getSpanCount() -
                    myPicViewHolder.rl_all.getPaddingLeft() * 2 -
                    ViewGroup.MarginLayoutParams.class.cast(lp).leftMargin * 2;
            lp.height = size;
            if(!StringUtil.isEmpty(bean.picUrlHttp)){
                MyUILUtils.displayImage(bean.picUrlHttp,myPicViewHolder.img_title);
            }else{
                MyUILUtils.displayImage("file://"+bean.picUrlFile,myPicViewHolder.img_title);
            }

            /**
             * 查看大图
             */
            myPicViewHolder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent= new Intent(context, ImageDispose03Activity.class);
                    ArrayList<String> listUrls = new ArrayList<>();
                    for(int i=0;i<data.size();i++){
                        if(!StringUtil.isEmpty(data.get(i).picUrlHttp)){
                            listUrls.add(data.get(i).picUrlHttp);
                        }else{
                            listUrls.add(data.get(i).picUrlFile);
                        }
                    }
                    intent.putExtra("listUrls", listUrls);
                    intent.putExtra("lookPic", 0);
                    intent.putExtra("pag",position);
                    ((Activity)context).startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Caches the step row's views once per inflated row. img_title and img_more are resolved
     * through com.mj_library.R rather than the app's own R.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        View v_lineTop;
        View v_lineBottom1;
        View v_lineBottom2;
        ImageView img_title;
        TextView tv_man;
        ImageView img_more;
        TextView tv_time;
        TextView tv_info;
        RecyclerView rv_user;
        LinearLayout lr_agreeMessage;
        TextView tv_agreeMessage;
        TextView tv_withdraw;

        public MyViewHolder(View itemView) {
            super(itemView);
            v_lineTop = itemView.findViewById(R.id.v_lineTop);
            v_lineBottom1 = itemView.findViewById(R.id.v_lineBottom1);
            v_lineBottom2 = itemView.findViewById(R.id.v_lineBottom2);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_man = itemView.findViewById(R.id.tv_man);
            img_more = itemView.findViewById(com.mj_library.R.id.img_more);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
            lr_agreeMessage = itemView.findViewById(R.id.lr_agreeMessage);
            tv_agreeMessage = itemView.findViewById(R.id.tv_agreeMessage);
            tv_withdraw = itemView.findViewById(R.id.tv_withdraw);
            rv_user = itemView.findViewById(R.id.rv_user);
            // Same fixed-size and no-nested-scroll settings as rv_flow, so the grid lays out fully
            // inside the step row.
            rv_user.setHasFixedSize(true);
            rv_user.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Avatar and name cell for the user grid; both ids come from com.mj_library.R.
     */
    public class MyUserViewHolder extends RecyclerView.ViewHolder{
        ImageView img_title;
        TextView tv_name;

        public MyUserViewHolder(View itemView) {
            super(itemView);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
        }
    }

    /**
     * Picture cell: rl_all is resized and clicked, img_title shows the picture, img_del is the
     * badge hidden on bind.
     */
    public class MyPicViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_all;
        ImageView img_title;
        ImageView img_del;

        public MyPicViewHolder(View itemView) {
            super(itemView);
            rl_all = itemView.findViewById(R.id.rl_all);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            img_del = itemView.findViewById(R.id.img_del);
        }
    }
}
