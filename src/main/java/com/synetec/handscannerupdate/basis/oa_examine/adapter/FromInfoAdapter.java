/*
 * Shows a form as a vertical list of field rows, one per FromAddBean in mList, each row being an
 * input control, picker, attachment, table or flow section chosen by the bean's type string.
 * getItemViewType maps that string to an int; onCreateViewHolder maps the int to a layout and a
 * matching holder; onBindViewHolder then finds the holder's class and passes it the bean plus
 * whichever shared lists it needs. Every holder works on the same lists given to the constructor.
 * Many also get iFormClickSucess, which carries clicks back to the screen. getTopParamt must run
 * before any payment-apply row is created, because creatername is read only at creation time.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.holder.AccaccountViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.AccexpensesViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.AllcustomerViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.AttachmentViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.ClassificationViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.ContactsViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.DateViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.DepartmentViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.DtimeintervalViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.InputNumberViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.InputTextViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.InputTextareaViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.MoneyViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.PaymentApplyHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.PaymenttypeViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.PictureViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.PlaceViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.ProvinceAndCityViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.RadioViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.TableViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.TextDescriptionViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.holder.holder_info.FlowInfoViewHolder;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;

import java.util.List;

public class FromInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*
* 1 文本输入框1 input-text
2 多文本输入框 input-textarea
3 文本数字框 input-number
4 单选或多选 radio checkbox
5 日期 date
6 日期区间 timeInterval
7 文本描述 textDescription
8 图片 picture
9 金额虚框 input-money
10 分类 classification
11 联系人 contacts
12 部门 department
13 地点 place
14 省市区县 provinceAndCity
15 附件 attachment
16 明细表 table
17 会计科目 accaccount
18 费用科目 accexpenses
19 往来单位（客户供应商） allcustomer
20 节点流向 flow
* */
    final int TYPE_1 = 0;//文本输入框1 input-text
    /**
     * View type ids start at zero, so each TYPE_n holds n - 1; TYPE_4, for example, is 3. The ids
     * only have to be distinct and agree between getItemViewType and onCreateViewHolder.
     */
    final int TYPE_2 = 1;//多文本输入框 input-textarea
    final int TYPE_3 = 2;//文本数字框 input-number
    final int TYPE_4 = 3;//单选或多选 radio checkbox
    final int TYPE_5 = 4;//日期 date
    final int TYPE_6 = 5;//日期区间 timeInterval
    final int TYPE_7 = 6;//文本描述 textDescription
    final int TYPE_8 = 7;//图片 picture
    final int TYPE_9 = 8;//金额虚框 input-money
    final int TYPE_10 = 9;//分类 classification
    final int TYPE_11 = 10;//联系人 contacts
    final int TYPE_12 = 11;//部门 department
    final int TYPE_13 = 12;//地点 place
    final int TYPE_14 = 13;//省市区县 provinceAndCity
    final int TYPE_15 = 14;//附件 attachment
    final int TYPE_16 = 15;//明细表 table
    final int TYPE_17 = 16;//会计科目 accaccount
    final int TYPE_18 = 17;//费用科目 accexpenses
    final int TYPE_19 = 18;//往来单位（客户供应商） allcustomer
    final int TYPE_20 = 19;//节点流向 flow
    /**
     * TYPE_21 and TYPE_22 are missing from the numbered list above; they cover the "paymentApply"
     * and "paymentType" strings.
     */
    final int TYPE_21 = 20;//付款申请表
    final int TYPE_22 = 21;//付款方式
    /**
     * Stays null until getTopParamt is called. It is copied into each PaymentApplyHolder when that
     * holder is built, so a later change does not reach holders that already exist.
     */
    String creatername;


    /**
     * Used for every layout inflation and handed to most holders.
     */
    Context context;
    /**
     * Passed only to the flow holder, at creation.
     */
    public String formId;
    /**
     * Backing rows. The position indexes this list, and its size is the item count, so it must not
     * be null. The adapter keeps the caller's list object, so changes made through that reference
     * show up once the adapter is notified.
     */
    List<FromAddBean> mList;
    /**
     * Handed only to TableViewHolder, together with mList.
     */
    List<FromAddBean> mListTemp;
    /**
     * Forwarded with fromAddTableParentBean to the holders that take table context: text, picture,
     * contacts, place, attachment and payment-apply.
     */
    List<FromAddBean> mTableParentList;
    FromAddBean fromAddTableParentBean;
    /**
     * May be null. Only the radio wrapper below checks for that; the other holders receive it as
     * given.
     */
    ExamineCallback.IFormClickSucess iFormClickSucess;

    /**
     * Only stores references. Nothing is copied or checked, and the caller keeps ownership of all
     * three lists.
     */
    public FromInfoAdapter(Context context, String formId, List<FromAddBean> mList, List<FromAddBean> mListTemp, List<FromAddBean> mTableParentList, FromAddBean fromAddTableParentBean, ExamineCallback.IFormClickSucess iFormClickSucess) {
        this.context = context;
        this.formId = formId;
        this.mList = mList;
        this.mListTemp = mListTemp;
        this.mTableParentList = mTableParentList;
        this.fromAddTableParentBean = fromAddTableParentBean;
        this.iFormClickSucess = iFormClickSucess;
    }

    /**
     * Sets creatername for later use. Call it before the list first lays out, or before
     * payment-apply rows are created, or they get null.
     */
    public void getTopParamt(String creatername) {
        this.creatername = creatername;
    }


    /**
     * The first matching string wins in a linear chain of comparisons. A type matching none of the
     * 22 strings keeps the default 0 and is shown as a plain text input. Example: type "checkbox"
     * fails the first three tests, matches the fourth branch and returns TYPE_4, which is 3.
     */
    @Override
    public int getItemViewType(int position) {
        FromAddBean fromAddBean = mList.get(position);
        // This default of 0 is the same value as TYPE_1, so unknown types and "input-text" share
        // one holder pool.
        int viewType = 0;
        /*
           1 文本输入框 input-text
           2 多文本输入框 input-textarea
           3 文本数字框 input-number
           4 单选或多选 radio checkbox
           5 日期 date
           6 日期区间 timeInterval
           7 文本描述 textDescription
           8 图片 picture
           9 金额虚框 input-money
           10 分类 classification
           11 联系人 contacts
           12 部门 department
           13 地点 place
           14 省市区县 provinceAndCity
           15 附件 attachment
           16 明细表 table
           17 会计科目 accaccount
           18 费用科目 accexpenses
           19 往来单位（客户供应商） allcustomer
           20 节点流向 flow
           21 付款申请表 paymentApply
           22 付款方式 paymentType
       */
        if (StringUtil.isSame(fromAddBean.type, "input-text")) {// 文本输入框 input-text
            viewType = TYPE_1;
        } else if (StringUtil.isSame(fromAddBean.type, "input-textarea")) {//多文本输入框 input-textarea
            viewType = TYPE_2;
        } else if (StringUtil.isSame(fromAddBean.type, "input-number")) {//文本数字框 input-number
            viewType = TYPE_3;
        } else if (StringUtil.isSame(fromAddBean.type, "radio") || StringUtil.isSame(fromAddBean.type, "checkbox")) {//单选或多选 radio checkbox
            viewType = TYPE_4;
        } else if (StringUtil.isSame(fromAddBean.type, "date")) {//日期 date
            viewType = TYPE_5;
        } else if (StringUtil.isSame(fromAddBean.type, "timeInterval")) {//日期区间 timeInterval
            viewType = TYPE_6;
        } else if (StringUtil.isSame(fromAddBean.type, "textDescription")) {//文本描述 textDescription
            viewType = TYPE_7;
        } else if (StringUtil.isSame(fromAddBean.type, "picture")) {//图片 picture
            viewType = TYPE_8;
        } else if (StringUtil.isSame(fromAddBean.type, "input-money")) {//金额虚框 input-money
            viewType = TYPE_9;
        } else if (StringUtil.isSame(fromAddBean.type, "classification")) {//分类 classification
            viewType = TYPE_10;
        } else if (StringUtil.isSame(fromAddBean.type, "contacts")) {//联系人 contacts
            viewType = TYPE_11;
        } else if (StringUtil.isSame(fromAddBean.type, "department")) {//部门 department
            viewType = TYPE_12;
        } else if (StringUtil.isSame(fromAddBean.type, "place")) {//地点 place
            viewType = TYPE_13;
        } else if (StringUtil.isSame(fromAddBean.type, "provinceAndCity")) {//省市区县 provinceAndCity
            viewType = TYPE_14;
        } else if (StringUtil.isSame(fromAddBean.type, "attachment")) {//附件 attachment
            viewType = TYPE_15;
        } else if (StringUtil.isSame(fromAddBean.type, "table")) {//明细表 table
            viewType = TYPE_16;
        } else if (StringUtil.isSame(fromAddBean.type, "accaccount")) {//会计科目 accaccount
            viewType = TYPE_17;
        } else if (StringUtil.isSame(fromAddBean.type, "accexpenses")) {//费用科目 accexpenses
            viewType = TYPE_18;
        } else if (StringUtil.isSame(fromAddBean.type, "allcustomer")) {//往来单位（客户供应商） allcustomer
            viewType = TYPE_19;
        } else if (StringUtil.isSame(fromAddBean.type, "flow")) {//节点流向 flow
            viewType = TYPE_20;
        } else if (StringUtil.isSame(fromAddBean.type, "paymentApply")) {//付款申请表 paymentapply
            viewType = TYPE_21;
        } else if (StringUtil.isSame(fromAddBean.type, "paymentType")) {//付款方式 paymenttype
            viewType = TYPE_22;
        }
        return viewType;
    }

    /**
     * Each branch inflates with the parent but attachToRoot false, so the RecyclerView attaches
     * the row itself and the row still picks up the parent's layout params. Holder constructors
     * differ: some take only the view, some the context, some the click callback.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_input_text, parent, false);
            return new InputTextViewHolder(context, view);
        } else if (viewType == TYPE_2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_input_textarea, parent, false);
            return new InputTextareaViewHolder(view);
        } else if (viewType == TYPE_3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_input_number, parent, false);
            return new InputNumberViewHolder(view, iFormClickSucess);
        } else if (viewType == TYPE_4) {
            view = LayoutInflater.from(context).inflate(R.layout.item_radio, parent, false);
            // Adapts the holder's per-bean callback to the screen callback. The clicked bean is
            // dropped, and radioClick runs only when iFormClickSucess is non-null.
            return new RadioViewHolder(context, view, new ExamineCallback.IRadioSucess() {
                @Override
                public void onClick(FromAddBean fromAddBean) {
                    if (iFormClickSucess != null) {
                        iFormClickSucess.radioClick();
                    }
                }
            });
        } else if (viewType == TYPE_5) {
            view = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
            return new DateViewHolder(context, view);
        } else if (viewType == TYPE_6) {
            view = LayoutInflater.from(context).inflate(R.layout.item_timeinterval, parent, false);
            // A "timeInterval" row; its holder class name has a leading D, and it is the one bound
            // for TYPE_6.
            return new DtimeintervalViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_7) {
            view = LayoutInflater.from(context).inflate(R.layout.item_textdescription, parent, false);
            return new TextDescriptionViewHolder(context, view);
        } else if (viewType == TYPE_8) {
            view = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
            return new PictureViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_9) {
            view = LayoutInflater.from(context).inflate(R.layout.item_money, parent, false);
            return new MoneyViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_10) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false);
            return new ClassificationViewHolder(context, view);
        } else if (viewType == TYPE_11) {
            view = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
            return new ContactsViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_12) {
            view = LayoutInflater.from(context).inflate(R.layout.item_department, parent, false);
            return new DepartmentViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_13) {
            view = LayoutInflater.from(context).inflate(R.layout.item_place, parent, false);
            return new PlaceViewHolder(context, view);
        } else if (viewType == TYPE_14) {
            view = LayoutInflater.from(context).inflate(R.layout.item_provinceandcity, parent, false);
            return new ProvinceAndCityViewHolder(context, view);
        } else if (viewType == TYPE_15) {
            view = LayoutInflater.from(context).inflate(R.layout.item_attachment, parent, false);
            return new AttachmentViewHolder(context, view);
        } else if (viewType == TYPE_16) {
            view = LayoutInflater.from(context).inflate(R.layout.item_table, parent, false);
            // Only the table and payment-apply holders' bind calls also take this adapter and the
            // sibling list, so they can act on rows other than their own.
            return new TableViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_17) {
            view = LayoutInflater.from(context).inflate(R.layout.item_accaccount, parent, false);
            return new AccaccountViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_18) {
            view = LayoutInflater.from(context).inflate(R.layout.item_accexpenses, parent, false);
            return new AccexpensesViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_19) {
            view = LayoutInflater.from(context).inflate(R.layout.item_allcustomer, parent, false);
            return new AllcustomerViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_20) {
            view = LayoutInflater.from(context).inflate(R.layout.item_flow_info, parent, false);
            // Gets formId so the flow section knows which form it belongs to; this is the only
            // holder given that value.
            return new FlowInfoViewHolder(context, formId, view, iFormClickSucess);
        } else if (viewType == TYPE_21) {
            view = LayoutInflater.from(context).inflate(R.layout.item_payment_apply, parent, false);
            // Reads creatername at this moment, not at bind time. Rebinding a recycled
            // payment-apply row keeps the name captured when the holder was made.
            return new PaymentApplyHolder(context, creatername, view, iFormClickSucess);
        } else if (viewType == TYPE_22) {
            view = LayoutInflater.from(context).inflate(R.layout.item_paymenttype, parent, false);
            return new PaymenttypeViewHolder(context, view, iFormClickSucess);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_input_text, parent, false);
            return new InputTextViewHolder(context, view);
        }
    }

    /**
     * Chooses the bind call by the holder's runtime class, not by viewType, so a holder is always
     * bound with the method its class supports. A holder class missing from the chain gets no bind
     * and keeps its old content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The same bean at this position is what getItemViewType checked, so the holder class and
        // the bean's type agree unless mList changed without the adapter being notified.
        final FromAddBean fromAddBean = mList.get(position);
        // The argument lists differ per holder. Picker-style holders also receive mList, this
        // adapter and a literal null for a parameter this adapter never fills. Text, picture,
        // attachment, contacts, place and payment-apply rows also get mTableParentList and
        // fromAddTableParentBean.
        if (holder instanceof InputTextViewHolder) {
            ((InputTextViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, mTableParentList, fromAddTableParentBean);
        } else if (holder instanceof InputTextareaViewHolder) {
            ((InputTextareaViewHolder) holder).onBindViewHolder(fromAddBean);
        } else if (holder instanceof InputNumberViewHolder) {
            ((InputNumberViewHolder) holder).onBindViewHolder(fromAddBean);
        } else if (holder instanceof RadioViewHolder) {
            ((RadioViewHolder) holder).onBindViewHolder(fromAddBean, position);
        } else if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).onBindViewHolder(fromAddBean);
        } else if (holder instanceof DtimeintervalViewHolder) {
            ((DtimeintervalViewHolder) holder).onBindViewHolder(fromAddBean);
        } else if (holder instanceof TextDescriptionViewHolder) {
            ((TextDescriptionViewHolder) holder).onBindViewHolder(fromAddBean);
        } else if (holder instanceof PictureViewHolder) {
            ((PictureViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, mTableParentList, fromAddTableParentBean);
        } else if (holder instanceof MoneyViewHolder) {
            ((MoneyViewHolder) holder).onBindViewHolder(fromAddBean);
        } else if (holder instanceof ClassificationViewHolder) {
            ((ClassificationViewHolder) holder).onBindViewHolder(fromAddBean, position);
        } else if (holder instanceof ContactsViewHolder) {
            ((ContactsViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this, mTableParentList, fromAddTableParentBean);
        } else if (holder instanceof DepartmentViewHolder) {
            ((DepartmentViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this);
        } else if (holder instanceof PlaceViewHolder) {
            ((PlaceViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this, mTableParentList, fromAddTableParentBean);
        } else if (holder instanceof ProvinceAndCityViewHolder) {
            ((ProvinceAndCityViewHolder) holder).onBindViewHolder(fromAddBean, position, mList);
        } else if (holder instanceof TableViewHolder) {
            ((TableViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, mListTemp, null, this);
        } else if (holder instanceof AttachmentViewHolder) {
            ((AttachmentViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, mTableParentList, fromAddTableParentBean);
        } else if (holder instanceof FlowInfoViewHolder) {
            ((FlowInfoViewHolder) holder).onBindViewHolder(fromAddBean, position);
        } else if (holder instanceof AccaccountViewHolder) {
            ((AccaccountViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this);
        } else if (holder instanceof AccexpensesViewHolder) {
            ((AccexpensesViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this);
        } else if (holder instanceof AllcustomerViewHolder) {
            ((AllcustomerViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this);
        } else if (holder instanceof PaymentApplyHolder) {
            ((PaymentApplyHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this, mTableParentList, fromAddTableParentBean);
        } else if (holder instanceof PaymenttypeViewHolder) {
            ((PaymenttypeViewHolder) holder).onBindViewHolder(fromAddBean, position, mList, null, this);
        }
    }

    /**
     * Comes straight from mList, so rows added to or removed from the caller's list change the
     * count without a copy step.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Not a RecyclerView.Adapter override, so the RecyclerView never calls it. It returns the
     * fixed number 18, which is not derived from the TYPE constants or from mList.
     */
    public int getViewTypeCount() {
        return 18;
    }
}
