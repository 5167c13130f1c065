/*
 * Renders a dynamic form in a RecyclerView, one row per FromAddBean, choosing the row widget from
 * the bean's type string. getItemViewType maps each known type to one of 22 constants, and unknown
 * types fall back to the plain text input. onCreateViewHolder inflates the matching layout and
 * builds the holder, giving iFormClickSucess to the holders that report edits back.
 * onBindViewHolder hands each holder its bean, plus the shared lists and this adapter where the
 * holder needs them. creatername is read only when a payment-apply holder is created, so
 * getTopParamt must run before such rows are first laid out.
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
import com.synetec.handscannerupdate.basis.oa_examine.holder.FlowViewHolder;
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
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;

import java.util.List;

public class FromAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constants are the consecutive ints 0 to 21; RecyclerView only needs them to be distinct
     * per layout kind. They link getItemViewType to onCreateViewHolder.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;
    final int TYPE_5 = 4;
    final int TYPE_6 = 5;
    final int TYPE_7 = 6;
    final int TYPE_8 = 7;
    final int TYPE_9 = 8;
    final int TYPE_10 = 9;
    final int TYPE_11 = 10;
    final int TYPE_12 = 11;
    final int TYPE_13 = 12;
    final int TYPE_14 = 13;
    final int TYPE_15 = 14;
    final int TYPE_16 = 15;
    final int TYPE_17 = 16;
    final int TYPE_18 = 17;
    final int TYPE_19 = 18;
    final int TYPE_20 = 19;
    final int TYPE_21 = 20;
    final int TYPE_22 = 21;
    Context context;
    /**
     * mList is the caller's list, not a copy; holders that receive it together with this adapter
     * can change rows in place, and getItemCount reads its size directly.
     */
    List<FromAddBean> mList;
    /**
     * Passed only to TableViewHolder at bind time.
     */
    List<FromAddBean> mListTemp;
    /**
     * mTableParentList and fromAddTableParentBean are forwarded unchanged to the input-text,
     * picture, contacts, place, attachment and payment-apply holders.
     */
    List<FromAddBean> mTableParentList;
    FromAddBean fromAddTableParentBean;
    String creatername;
    ExamineCallback.IFormClickSucess iFormClickSucess;
    public FromAddAdapter(Context context, List<FromAddBean> mList, List<FromAddBean> mListTemp, List<FromAddBean> mTableParentList, FromAddBean fromAddTableParentBean, ExamineCallback.IFormClickSucess iFormClickSucess) {
        this.context = context;
        this.mList = mList;
        this.mListTemp = mListTemp;
        this.mTableParentList = mTableParentList;
        this.fromAddTableParentBean = fromAddTableParentBean;
        this.iFormClickSucess = iFormClickSucess;
    }

    /**
     * Only records the creator name; it has no effect on holders that already exist, because
     * PaymentApplyHolder receives the value in its constructor.
     */
    public void getTopParamt(String creatername) {
        this.creatername = creatername;
    }
    @Override
    public int getItemViewType(int position) {
        // Tests the type in a fixed order and returns the first match. "radio" and "checkbox"
        // share TYPE_4 and therefore one layout and holder. Any other string, for example
        // "signature", falls through to TYPE_1 and is shown as a text input.
        FromAddBean bean = mList.get(position);
        if (StringUtil.isSame(bean.type, "input-text")) {
            return TYPE_1;
        } else if (StringUtil.isSame(bean.type, "input-textarea")) {
            return TYPE_2;
        } else if (StringUtil.isSame(bean.type, "input-number")) {
            return TYPE_3;
        } else if (StringUtil.isSame(bean.type, "radio") || StringUtil.isSame(bean.type, "checkbox")) {
            return TYPE_4;
        } else if (StringUtil.isSame(bean.type, "date")) {
            return TYPE_5;
        } else if (StringUtil.isSame(bean.type, "timeInterval")) {
            return TYPE_6;
        } else if (StringUtil.isSame(bean.type, "textDescription")) {
            return TYPE_7;
        } else if (StringUtil.isSame(bean.type, "picture")) {
            return TYPE_8;
        } else if (StringUtil.isSame(bean.type, "input-money")) {
            return TYPE_9;
        } else if (StringUtil.isSame(bean.type, "classification")) {
            return TYPE_10;
        } else if (StringUtil.isSame(bean.type, "contacts")) {
            return TYPE_11;
        } else if (StringUtil.isSame(bean.type, "department")) {
            return TYPE_12;
        } else if (StringUtil.isSame(bean.type, "place")) {
            return TYPE_13;
        } else if (StringUtil.isSame(bean.type, "provinceAndCity")) {
            return TYPE_14;
        } else if (StringUtil.isSame(bean.type, "attachment")) {
            return TYPE_15;
        } else if (StringUtil.isSame(bean.type, "table")) {
            return TYPE_16;
        } else if (StringUtil.isSame(bean.type, "accaccount")) {
            return TYPE_17;
        } else if (StringUtil.isSame(bean.type, "accexpenses")) {
            return TYPE_18;
        } else if (StringUtil.isSame(bean.type, "allcustomer")) {
            return TYPE_19;
        } else if (StringUtil.isSame(bean.type, "flow")) {
            return TYPE_20;
        } else if (StringUtil.isSame(bean.type, "paymentApply")) {
            return TYPE_21;
        } else if (StringUtil.isSame(bean.type, "paymentType")) {
            return TYPE_22;
        } else {
            return TYPE_1;
        }

    }

    public int getViewTypeCount() {
        return 18 ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders differ in their constructor arguments: some take context, and some also take
        // iFormClickSucess so that edits can be reported to the form's owner.
        if (viewType == TYPE_1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_input_text, parent, false);
            return new InputTextViewHolder(context, view);
        } else if (viewType == TYPE_2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_input_textarea, parent, false);
            return new InputTextareaViewHolder( view);
        } else if (viewType == TYPE_3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_input_number, parent, false);
            return new InputNumberViewHolder( view,iFormClickSucess);
        } else if (viewType == TYPE_4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_radio, parent, false);
            // Radio and checkbox rows get an inline callback. On each selection it calls
            // radioClick and then messageChange("-999") on the form callback, but only when that
            // callback is non-null.
            return new RadioViewHolder(context, view, new ExamineCallback.IRadioSucess() {
                @Override
                public void onClick(FromAddBean fromAddBean) {
                    if(iFormClickSucess!=null){
                        iFormClickSucess.radioClick();
                        iFormClickSucess.messageChange("-999");
                    }
                }
            });
        } else if (viewType == TYPE_5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
            return new DateViewHolder(context, view);
        } else if (viewType == TYPE_6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_timeinterval, parent, false);
            return new DtimeintervalViewHolder(context, view,iFormClickSucess);
        } else if (viewType == TYPE_7) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_textdescription, parent, false);
            return new TextDescriptionViewHolder( context, view);
        } else if (viewType == TYPE_8) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
            return new PictureViewHolder( context, view,iFormClickSucess);
        } else if (viewType == TYPE_9) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_money, parent, false);
            return new MoneyViewHolder( context, view,iFormClickSucess);
        } else if (viewType == TYPE_10) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false);
            return new ClassificationViewHolder(context, view);
        } else if (viewType == TYPE_11) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
            return new ContactsViewHolder(context, view,iFormClickSucess);
        } else if (viewType == TYPE_12) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_department, parent, false);
            return new DepartmentViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_13) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_place, parent, false);
            return new PlaceViewHolder(context, view);
        } else if (viewType == TYPE_14) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_provinceandcity, parent, false);
            return new ProvinceAndCityViewHolder( context, view);
        } else if (viewType == TYPE_15) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_attachment, parent, false);
            return new AttachmentViewHolder( context, view);
        } else if (viewType == TYPE_16) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_table, parent, false);
            return new TableViewHolder( context, view, iFormClickSucess);
        } else if (viewType == TYPE_17) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_accaccount, parent, false);
            return new AccaccountViewHolder( context, view, iFormClickSucess);
        } else if (viewType == TYPE_18) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_accexpenses, parent, false);
            return new AccexpensesViewHolder( context, view, iFormClickSucess);
        } else if (viewType == TYPE_19) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_allcustomer, parent, false);
            return new AllcustomerViewHolder(context, view, iFormClickSucess);
        } else if (viewType == TYPE_20) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_flow, parent, false);
            return new FlowViewHolder(context, view);
        } else if (viewType == TYPE_21) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_payment_apply, parent, false);
            // creatername is copied at creation time, so a recycled payment-apply holder keeps the
            // name that was set when it was first built.
            return new PaymentApplyHolder(context, creatername, view, iFormClickSucess);
        } else if (viewType == TYPE_22) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_paymenttype, parent, false);
            return new PaymenttypeViewHolder(context, view, iFormClickSucess);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_input_text, parent, false);
            return new InputTextViewHolder(context, view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's runtime class. Each of the 22 holder classes built in
        // onCreateViewHolder has its own branch, so every row is bound. Contacts, department,
        // place, table, accaccount, accexpenses, allcustomer, payment-apply and payment-type
        // holders also receive this adapter and null, letting them act on the adapter from their
        // own handlers.
        FromAddBean bean = mList.get(position);
        if (holder instanceof InputTextViewHolder) {
            ((InputTextViewHolder) holder).onBindViewHolder( bean, position, mList, mTableParentList, fromAddTableParentBean);
        } else if (holder instanceof InputTextareaViewHolder) {
            ((InputTextareaViewHolder) holder).onBindViewHolder( bean);
        } else if (holder instanceof InputNumberViewHolder) {
            ((InputNumberViewHolder) holder).onBindViewHolder( bean);
        } else if (holder instanceof RadioViewHolder) {
            ((RadioViewHolder) holder).onBindViewHolder( bean, position);
        } else if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).onBindViewHolder( bean);
        } else if (holder instanceof DtimeintervalViewHolder) {
            ((DtimeintervalViewHolder) holder).onBindViewHolder( bean);
        } else if (holder instanceof TextDescriptionViewHolder) {
            ((TextDescriptionViewHolder) holder).onBindViewHolder( bean );
        } else if (holder instanceof PictureViewHolder) {
            ((PictureViewHolder) holder).onBindViewHolder(  bean, position, mList, mTableParentList, fromAddTableParentBean );
        } else if (holder instanceof MoneyViewHolder) {
            ((MoneyViewHolder) holder).onBindViewHolder( bean );
        } else if (holder instanceof FlowViewHolder) {
            ((FlowViewHolder) holder).onBindViewHolder( bean, position,mList );
        } else if (holder instanceof ClassificationViewHolder) {
            ((ClassificationViewHolder) holder).onBindViewHolder( bean, position );
        } else if (holder instanceof ContactsViewHolder) {
            ((ContactsViewHolder) holder).onBindViewHolder(  bean, position, mList, this, null, mTableParentList,  fromAddTableParentBean );
        } else if (holder instanceof DepartmentViewHolder) {
            ((DepartmentViewHolder) holder).onBindViewHolder( bean, position,mList,this,null );
        } else if (holder instanceof PlaceViewHolder) {
            ((PlaceViewHolder) holder).onBindViewHolder( bean, position,mList,this,null, mTableParentList, fromAddTableParentBean );
        } else if (holder instanceof ProvinceAndCityViewHolder) {
            ((ProvinceAndCityViewHolder) holder).onBindViewHolder( bean, position,mList );
        } else if (holder instanceof TableViewHolder) {
            ((TableViewHolder) holder).onBindViewHolder( bean, position, mList, mListTemp, this, null );
        } else if (holder instanceof AttachmentViewHolder) {
            ((AttachmentViewHolder) holder).onBindViewHolder(bean, position, mList, mTableParentList, fromAddTableParentBean );
        } else if (holder instanceof AccaccountViewHolder) {
            ((AccaccountViewHolder) holder).onBindViewHolder( bean, position,mList,this,null );
        } else if (holder instanceof AccexpensesViewHolder) {
            ((AccexpensesViewHolder) holder).onBindViewHolder( bean, position,mList,this,null );
        } else if (holder instanceof AllcustomerViewHolder) {
            ((AllcustomerViewHolder) holder).onBindViewHolder( bean, position,mList,this,null );
        } else if (holder instanceof PaymentApplyHolder) {
            ((PaymentApplyHolder) holder).onBindViewHolder(bean, position, mList, this, null, mTableParentList, fromAddTableParentBean );
        } else if (holder instanceof PaymenttypeViewHolder) {
            ((PaymenttypeViewHolder) holder).onBindViewHolder( bean, position,mList,this,null );
        }
    }



    @Override
    public int getItemCount() {
        // The row count tracks mList directly, so changes a holder makes to the list show up after
        // the adapter is notified.
        return mList.size();
    }

}
