/*
 * Binds one approval-flow section of a form: a vertical list of flow steps (MyAdapter), each step
 * with a horizontal strip of its users (MyUserAdapter), plus a switch that shows or hides a
 * message box whose text is written back to the bean. The steps and users shown are the bean's own
 * lists, so deleting a user or typing a message changes the bean in place. Taps that pick users
 * first flag the chosen section in mList and the chosen step in its flows list through isSelect.
 * They then start an activity for result on the hosting BaseActivity with request code 102, 103 or
 * 104, so the context passed in must be a BaseActivity.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FlowAssignUserActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FlowUserActivity;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.FromAddPresenter;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowViewHolder extends RecyclerView.ViewHolder {
    Context context;
    RecyclerView rv_flow;
    LinearLayout lr_remark;
    EditText et_message;
    TextView tv_remark;
    SwitchButton switch01;
    /**
     * Whole section list from the outer adapter, replaced on every bind; the add-user click in
     * MyAdapter walks it to clear isSelect on every section except the one bound here.
     */
    List<FromAddBean> mList;
    /**
     * Created once per holder and used only to build the remark text from the bean's flows.
     */
    FromAddPresenter fromAddPresenter;

    public FlowViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        rv_flow = itemView.findViewById(R.id.rv_flow);
        lr_remark = itemView.findViewById(R.id.lr_remark);
        et_message = itemView.findViewById(R.id.et_message);
        tv_remark = itemView.findViewById(com.mj_library.R.id.tv_remark);
        switch01 = itemView.findViewById(R.id.switch01);

        // Nested scrolling is turned off so this inner list does not take part in the scrolling of
        // the list that contains it.
        rv_flow.setHasFixedSize(true);
        rv_flow.setNestedScrollingEnabled(false);
        fromAddPresenter = new FromAddPresenter();
    }

    public void onBindViewHolder(FromAddBean fromAddBean, int position, List<FromAddBean> mList) {
        this.mList = mList;
        // drop the watcher left from the previous binding
        if (et_message.getTag() != null && et_message.getTag() instanceof TextWatcher) {
            et_message.removeTextChangedListener((TextWatcher) et_message.getTag());
        }
        // The old watcher is already gone at this point, so this setText cannot write this bean's
        // message into the bean bound before; the new watcher is added only after the text is set.
        et_message.setText(fromAddBean.chatmessage);
        myTextWatcherMoney = new MyTextWatcherMessage(fromAddBean);
        et_message.addTextChangedListener(myTextWatcherMoney);
        // The tag holds the watcher so the next bind can find it and remove it.
        et_message.setTag(myTextWatcherMoney);


        tv_remark.setText(fromAddPresenter.getRemark(fromAddBean.flows));

        // A fresh layout manager and adapter are made on every bind, so the step rows always come
        // from the bean bound now and not from a recycled one.
        rv_flow.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        MyAdapter adapter = new MyAdapter(fromAddBean.flows);
        rv_flow.setAdapter(adapter);
        // setData runs right after setAdapter; rows are bound on the following layout pass, so
        // fromAddParentBean is already set when they bind.
        adapter.setData(fromAddBean);

        // ischat "1" turns the switch on and shows the remark area; any other value turns the
        // switch off and hides it.
        if (StringUtil.isSame(fromAddBean.ischat, "1")) {
            switch01.setChecked(true);
            lr_remark.setVisibility(View.VISIBLE);
        } else {
            switch01.setChecked(false);
            lr_remark.setVisibility(View.GONE);
        }
        switch01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads isChecked() at click time: true writes ischat "0" and hides the
                // remark area, false writes "1" and shows it; only the bean and the visibility are
                // changed here.
                if (switch01.isChecked()) {
                    fromAddBean.ischat = "0";
                    lr_remark.setVisibility(View.GONE);
                } else {
                    fromAddBean.ischat = "1";
                    lr_remark.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Current watcher; the et_message tag points to the same object and is what the next bind
     * reads.
     */
    MyTextWatcherMessage myTextWatcherMoney;

    /**
     * Copies every change of the message box into the bean's chatmessage; the other two callbacks
     * do nothing.
     */
    public class MyTextWatcherMessage implements TextWatcher {
        FromAddBean fromAddBean;

        public MyTextWatcherMessage(FromAddBean fromAddBean) {
            this.fromAddBean = fromAddBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            fromAddBean.chatmessage = s.toString();
        }
    }

    /**
     * Lists the steps of one section; data is the section's flows list, or an empty list when that
     * is null, and fromAddParentBean is the section itself.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<FromAddBean> data;
        FromAddBean fromAddParentBean;

        MyAdapter(List<FromAddBean> data) {
            this.data = data;
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
        }

        void setData(FromAddBean fromAddParentBean) {
            this.fromAddParentBean = fromAddParentBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_flow_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FromAddBean fromAddBean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_man.setText(fromAddBean.title);
            myViewHolder.tv_time.setVisibility(View.GONE);
            myViewHolder.tv_agreeMessage.setVisibility(View.GONE);
            // Connector lines: the first row hides its top line, the last row hides its bottom
            // line, middle rows show both. With a single row only the position 0 branch runs, so
            // its bottom line stays visible; with three rows, row 1 shows both lines.
            if (position == 0) {
                myViewHolder.v_lineTop.setVisibility(View.GONE);
                myViewHolder.v_lineBottom.setVisibility(View.VISIBLE);
            } else if (position == data.size() - 1) {
                myViewHolder.v_lineTop.setVisibility(View.VISIBLE);
                myViewHolder.v_lineBottom.setVisibility(View.GONE);
            } else {
                myViewHolder.v_lineTop.setVisibility(View.VISIBLE);
                myViewHolder.v_lineBottom.setVisibility(View.VISIBLE);
            }
            // The add button shows only when allowappend is "1".
            if (StringUtil.isSame(fromAddBean.allowappend, "1")) {
                myViewHolder.img_add.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.img_add.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the marker's space, so rows line up whether or not the step type is
            // "approvedby".
            if (StringUtil.isSame(fromAddBean.type, "approvedby")) {
                myViewHolder.img_mi.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.img_mi.setVisibility(View.INVISIBLE);
            }
            // A cc step with no approve method gets its summary here: the prompt when it has no
            // users, otherwise the count, e.g. 2 users give "抄送2人".
            if (fromAddBean.approvemethod == null && StringUtil.isSame(fromAddBean.type, "cc")) {
                if (fromAddBean.flowUsers.size() == 0) {
                    myViewHolder.tv_info.setText("请选择抄送人");
                } else {
                    myViewHolder.tv_info.setText("抄送" + fromAddBean.flowUsers.size() + "人");
                }
            }
            // A null method is mapped to "" because a switch on a null String throws
            // NullPointerException; "" matches no case, so this switch leaves tv_info as it was.
            // Each of "1", "2" and "3" shows the pick-approver prompt with no users, otherwise the
            // count with its mode, e.g. 3 users under "2" give "3人会签".
            switch (fromAddBean.approvemethod != null ? fromAddBean.approvemethod : "") {
                case "1"://依次审批
                    if (fromAddBean.flowUsers.size() == 0) {
                        myViewHolder.tv_info.setText("请选择审批人");
                    } else {
                        myViewHolder.tv_info.setText(fromAddBean.flowUsers.size() + "人依次审批");
                    }
                    break;
                case "2"://会签
                    if (fromAddBean.flowUsers.size() == 0) {
                        myViewHolder.tv_info.setText("请选择审批人");
                    } else {
                        myViewHolder.tv_info.setText(fromAddBean.flowUsers.size() + "人会签");
                    }
                    break;
                case "3"://或签
                    if (fromAddBean.flowUsers.size() == 0) {
                        myViewHolder.tv_info.setText("请选择审批人");
                    } else {
                        myViewHolder.tv_info.setText(fromAddBean.flowUsers.size() + "人或签");
                    }
                    break;
            }

            myViewHolder.rv_user.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false));
            // The user strip gets the step's own flowUsers list, so removals there change the
            // bean; the step list goes in as the parent so the all-users tap can flag this step.
            MyUserAdapter adapter = new MyUserAdapter(data, fromAddBean.flowUsers);
            myViewHolder.rv_user.setAdapter(adapter);
            // type, allowappend, approvemethod and range are copied in at bind time, and the inner
            // adapter reads these copies rather than the bean.
            adapter.setData(this, fromAddBean, fromAddBean.type, fromAddBean.allowappend, fromAddBean.approvemethod, fromAddBean.range, position);

            myViewHolder.img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks this section as the only selected one in mList, matched by identity,
                    // then this step as the only selected one in the flows list; the flags stay on
                    // the beans after the activity starts.
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j) == fromAddParentBean) {
                            mList.get(j).isSelect = true;
                        } else {
                            mList.get(j).isSelect = false;
                        }
                    }
                    for (int j = 0; j < data.size(); j++) {
                        if (position == j) {
                            data.get(j).isSelect = true;
                        } else {
                            data.get(j).isSelect = false;
                        }
                    }
                    // Range "2" picks from the step's candidate list flowTempUsers in
                    // FlowAssignUserActivity with request 104; any other range, including none,
                    // goes to BookListAddGroupUpdateActivity with request 102.
                    if (StringUtil.isSame(fromAddBean.range, "2")) {
                        Intent intent = new Intent(context, FlowAssignUserActivity.class);
                        // Each candidate is reset, then preselected only if some unlocked current
                        // user has the same im_accountid. Example: candidates A and B with current
                        // users A locked and B unlocked leave only B selected.
                        for (int j = 0; j < fromAddBean.flowTempUsers.size(); j++) {
                            fromAddBean.flowTempUsers.get(j).isSelect = false;
                            for (int k = 0; k < fromAddBean.flowUsers.size(); k++) {
                                if (StringUtil.isSame(fromAddBean.flowTempUsers.get(j).im_accountid, fromAddBean.flowUsers.get(k).im_accountid)) {
                                    if (!StringUtil.isSame(fromAddBean.flowUsers.get(k).locked, "1")) {
                                        fromAddBean.flowTempUsers.get(j).isSelect = true;
                                    }
                                }
                            }
                        }
                        intent.putExtra("flowUsers", (Serializable) fromAddBean.flowTempUsers);
                        intent.putExtra("manual", fromAddBean.manual);
                        ((BaseActivity) context).startActivityForResult(intent, 104);
                    } else {
                        Intent intent = new Intent(context, BookListAddGroupUpdateActivity.class);
                        // Current users go in as checked entries, skipping those with an empty
                        // im_accountid or locked "1"; fromAddBean is data.get(position), so both
                        // expressions read the same flowUsers list.
                        List<BookListUpdateBean> list = new ArrayList<>();
                        for (int j = 0; j < data.get(position).flowUsers.size(); j++) {
                            if (!StringUtil.isEmpty(data.get(position).flowUsers.get(j).im_accountid)) {
                                if (!StringUtil.isSame(fromAddBean.flowUsers.get(j).locked, "1")) {
                                    BookListUpdateBean bean = new BookListUpdateBean();
                                    bean.name = data.get(position).flowUsers.get(j).username;
                                    // id stays empty; only name and im_accountid identify the
                                    // entry.
                                    bean.id = "";
                                    bean.im_accountid = data.get(position).flowUsers.get(j).im_accountid;
                                    bean.isCheck = true;
                                    list.add(bean);
                                }
                            }
                        }
                        intent.putExtra("pag", 5);
                        intent.putExtra("manual", fromAddBean.manual);
                        // isCC is added only for cc steps, while "pag" 5 and manual are sent every
                        // time.
                        if (StringUtil.isSame(fromAddBean.type, "cc")) {
                            intent.putExtra("isCC", "true");
                        }
                        // The preselected list travels through ListBookIsGroupDetails.setBean
                        // rather than through the Intent.
                        ListBookIsGroupDetails.setBean(list);
                        ((BaseActivity) context).startActivityForResult(intent, 102);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_mi;
        View v_lineTop;
        View v_lineBottom;
        ImageView img_title;
        TextView tv_man;
        TextView tv_time;
        TextView tv_info;
        TextView tv_agreeMessage;
        RecyclerView rv_user;
        ImageView img_add;
        TextView tv_userName;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_mi = itemView.findViewById(R.id.img_mi);
            v_lineTop = itemView.findViewById(R.id.v_lineTop);
            v_lineBottom = itemView.findViewById(R.id.v_lineBottom);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_man = itemView.findViewById(R.id.tv_man);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_agreeMessage = itemView.findViewById(R.id.tv_agreeMessage);
            rv_user = itemView.findViewById(R.id.rv_user);
            rv_user.setHasFixedSize(true);
            rv_user.setNestedScrollingEnabled(false);
            img_add = itemView.findViewById(R.id.img_add);
            tv_userName = itemView.findViewById(R.id.tv_userName);
        }
    }

    /**
     * Shows the users of one step, capped at two rows when allowappend is "1" and three otherwise;
     * data is the full user list and dataParent is the section's step list.
     */
    class MyUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<FromAddBean> data;
        List<FromAddBean> dataParent;
        MyAdapter myAdapter;
        FromAddBean fromAddParentBean;
        String type, allowappend, approvemethod, range;
        int positionParent;

        MyUserAdapter(List<FromAddBean> dataParent, List<FromAddBean> data) {
            this.data = data;
            this.dataParent = dataParent;
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
        }

        /**
         * Must run before rows bind: approvemethod is assigned only here, and the switch in
         * onBindViewHolder reads it.
         */
        void setData(MyAdapter myAdapter, FromAddBean fromAddParentBean, String type, String allowappend, String approvemethod, String range, int position) {
            this.myAdapter = myAdapter;
            this.fromAddParentBean = fromAddParentBean;
            this.type = StringUtil.parseEmpty(type);
            this.allowappend = StringUtil.parseEmpty(allowappend);
            this.approvemethod = StringUtil.parseEmpty(approvemethod);
            this.range = StringUtil.parseEmpty(range);
            positionParent = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_flow_bottom_two, parent, false);
            return new FlowViewHolder.MyUserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FromAddBean fromAddBean = data.get(position);
            FlowViewHolder.MyUserViewHolder myViewHolder = (FlowViewHolder.MyUserViewHolder) holder;
            MyUILUtils.displayChatImage(fromAddBean.facadeUrl, myViewHolder.img_title);
            myViewHolder.tv_userName.setText(fromAddBean.username);
            if (StringUtil.isSame(fromAddBean.locked, "1")) {
                myViewHolder.img_del.setVisibility(View.GONE);
            } else {
                myViewHolder.img_del.setVisibility(View.VISIBLE);
            }

            // All three extras start hidden on each bind, so a recycled row carries nothing over
            // from its last position.
            myViewHolder.lr_all.setVisibility(View.GONE);
            myViewHolder.lr_title.setVisibility(View.GONE);
            myViewHolder.tv_quote.setVisibility(View.GONE);

            // With allowappend "1" (cap 2): more than 2 users shows the title and the all-users
            // entry on row 0 only, while 2 or fewer shows the title on every row; the joining mark
            // shows on every row either way.
            if (StringUtil.isSame(allowappend, "1")) {
                if (data.size() > 2) {
                    if (position == 0) {
                        myViewHolder.lr_title.setVisibility(View.VISIBLE);
                        myViewHolder.lr_all.setVisibility(View.VISIBLE);
                    }
                } else {
                    myViewHolder.lr_title.setVisibility(View.VISIBLE);
                }
                myViewHolder.tv_quote.setVisibility(View.VISIBLE);

            } else {
                // Otherwise (cap 3): with more than 3 users, row 0 gets the title, the all-users
                // entry and the mark, and row 1 gets the title only. With 3 or fewer, every row
                // gets the title and every row but the last gets the mark, e.g. 3 users give marks
                // on rows 0 and 1.
                if (data.size() > 3) {
                    if (position == 0) {
                        myViewHolder.lr_title.setVisibility(View.VISIBLE);
                        myViewHolder.lr_all.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        myViewHolder.lr_title.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        myViewHolder.tv_quote.setVisibility(View.VISIBLE);
                    }
                } else {
                    myViewHolder.lr_title.setVisibility(View.VISIBLE);
                    if (position != data.size() - 1) {
                        myViewHolder.tv_quote.setVisibility(View.VISIBLE);
                    }
                }

            }
            // The mark and the all-users mark get the same symbol: "+" for "2" and for any other
            // method, "/" for "3", and the cro image with no text for "1".
            switch (approvemethod) {
                case "2":
                    myViewHolder.tv_quote.setText("+");
                    myViewHolder.tv_quote.setBackground(null);
                    myViewHolder.tv_quoteAll.setText("+");
                    myViewHolder.tv_quoteAll.setBackground(null);
                    break;
                case "3":
                    myViewHolder.tv_quote.setText("/");
                    myViewHolder.tv_quote.setBackground(null);
                    myViewHolder.tv_quoteAll.setText("/");
                    myViewHolder.tv_quoteAll.setBackground(null);
                    break;
                case "1":
                    myViewHolder.tv_quote.setText("");
                    myViewHolder.tv_quote.setBackgroundResource(R.mipmap.cro);
                    myViewHolder.tv_quoteAll.setText("");
                    myViewHolder.tv_quoteAll.setBackgroundResource(R.mipmap.cro);
                    break;
                default:
                    myViewHolder.tv_quote.setText("+");
                    myViewHolder.tv_quote.setBackground(null);
                    myViewHolder.tv_quoteAll.setText("+");
                    myViewHolder.tv_quoteAll.setBackground(null);
                    break;
            }
            myViewHolder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the user from the step's own flowUsers, then refreshes both
                    // adapters, so the step summary recounts and each row's listener is rebuilt
                    // with its new position.
                    data.remove(position);
                    notifyDataSetChanged();
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            myViewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flags this step as the only selected one in the section's step list;
                    // FlowUserActivity (request 103) then gets the full user list, not just the
                    // capped rows shown.
                    for (int i = 0; i < dataParent.size(); i++) {
                        if (positionParent == i) {
                            dataParent.get(i).isSelect = true;
                        } else {
                            dataParent.get(i).isSelect = false;
                        }
                    }
                    Intent intent = new Intent(context, FlowUserActivity.class);
                    intent.putExtra("allowappend", allowappend);
                    intent.putExtra("approvemethod", approvemethod);
                    intent.putExtra("type", type);
                    intent.putExtra("range", range);
                    intent.putExtra("fromAddParentBean", fromAddParentBean);
                    intent.putExtra("datas", (Serializable) data);
                    ((BaseActivity) context).startActivityForResult(intent, 103);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Caps the rows shown, e.g. 5 users give 2 rows when allowappend is "1" and 3
            // otherwise, while 1 user gives 1 row either way.
            if (StringUtil.isSame(allowappend, "1")) {
                return data.size() <= 2 ? data.size() : 2;
            } else {
                return data.size() <= 3 ? data.size() : 3;
            }

        }
    }

    public class MyUserViewHolder extends RecyclerView.ViewHolder {
        TextView tv_all;
        TextView tv_quoteAll;
        TextView tv_quote;
        TextView tv_userName;
        ImageView img_title;
        ImageView img_del;
        LinearLayout lr_title;
        LinearLayout lr_all;

        public MyUserViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            tv_all = itemView.findViewById(R.id.tv_all);
            tv_quoteAll = itemView.findViewById(R.id.tv_quoteAll);
            tv_quote = itemView.findViewById(R.id.tv_quote);
            lr_title = itemView.findViewById(R.id.lr_title);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            img_del = itemView.findViewById(R.id.img_del);
        }
    }

}
