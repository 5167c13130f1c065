/*
 * Binds a form row that holds a list of contacts (linkmans). It shows a short summary of names and
 * sets the required, enabled and icon state. A tap on the text or the icon marks this row, and its
 * enclosing table row when one is given, as the selected bean in the shared lists. It then hands
 * the current contacts, minus the signed-in user, to the contact picker through ListBookDetails
 * and starts the picker for a result with request code 102. The clear icon empties the contacts,
 * reports the change through the optional callback and refreshes whichever adapters were supplied.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are replaced on each bind and capture that bind's bean, lists and adapters.
 */
public class ContactsViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    ImageView img_type;
    ImageView img_mi;
    TextView tv_mesage;
    ImageView img_x;
    /**
     * Optional. The clear action checks it for null before use.
     */
    ExamineCallback.IFormClickSucess iFormClickSucess;
    List<FromAddBean> mList;

    public ContactsViewHolder(Context context, View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = context;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_type = itemView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        img_x = itemView.findViewById(com.synetec.handscanner.R.id.img_x);
        this.iFormClickSucess = iFormClickSucess;
    }



    public void onBindViewHolder(final FromAddBean fromAddParentBean, int position, List<FromAddBean> mList, final FromAddAdapter fromAddAdapter,
                                 final FromInfoAdapter fromInfoAdapter, final List<FromAddBean> mTableParentList, final FromAddBean fromAddTableParentBean) {
        this.mList = mList;
        tv_title.setText(fromAddParentBean.title);
        StringBuffer stringBuffer = new StringBuffer();
        // Entries whose userid parses above zero add their username, joined by "、". Reaching index
        // 3 appends " 等N人", where N is the full list size, and stops the loop. Five valid contacts
        // A to E give "A、B、C 等5人", and two give "A、B".
        for (int i = 0; i < fromAddParentBean.linkmans.size(); i++) {
            if (MyIntegerUtils.parseDouble(fromAddParentBean.linkmans.get(i).userid) > 0) {
                if (i == 3) {
                    stringBuffer.append(" 等" + fromAddParentBean.linkmans.size() + "人");
                    break;
                } else {
                    stringBuffer.append(fromAddParentBean.linkmans.get(i).username);
                    if (i != fromAddParentBean.linkmans.size() - 1 && i != 2) {
                        stringBuffer.append("、");
                    }
                }
            }
        }
        tv_mesage.setText(stringBuffer.toString());
        tv_mesage.setHint(fromAddParentBean.placeholder);
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // Read-only disables the text, which then delivers no clicks, and hides both icons.
        // Otherwise editable makes no difference, and the clear icon shows only when there are
        // contacts to clear.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            tv_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
            img_x.setVisibility(View.GONE);
        } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
            if (fromAddParentBean.linkmans.size() != 0) {
                img_x.setVisibility(View.VISIBLE);
            } else {
                img_x.setVisibility(View.GONE);
            }
        } else {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
            if (fromAddParentBean.linkmans.size() != 0) {
                img_x.setVisibility(View.VISIBLE);
            } else {
                img_x.setVisibility(View.GONE);
            }
        }
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this bean as the only selected one in the row list. The match is by
                // identity, not equals.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // The table list may be null. When it is given, its entry for the enclosing table
                // row is marked the same way.
                for (int i = 0; mTableParentList != null && i < mTableParentList.size(); i++) {
                    if (fromAddTableParentBean == mTableParentList.get(i)) {
                        mTableParentList.get(i).isSelect = true;
                    } else {
                        mTableParentList.get(i).isSelect = false;
                    }
                }
                Intent intent = new Intent(context, BookListAddGroupUpdateActivity.class);
                List<BookListUpdateBean> list = new ArrayList<>();
                for (int j = 0; j < fromAddParentBean.linkmans.size(); j++) {
                    // The context must be a BaseActivity or the casts fail. Contacts with the
                    // signed-in user's im_accountid are left out of the list handed to the picker.
                    if (!StringUtil.isSame(fromAddParentBean.linkmans.get(j).im_accountid, ((BaseActivity) context).mUser.im_accountid)) {
                        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                        bookListUpdateBean.name = fromAddParentBean.linkmans.get(j).username;
                        bookListUpdateBean.id = "";
                        bookListUpdateBean.im_accountid = fromAddParentBean.linkmans.get(j).im_accountid;
                        bookListUpdateBean.isCheck = false;
                        list.add(bookListUpdateBean);
                    }
                }
                intent.putExtra("pag", 4);
                // Single selection is signalled as selectMoreSize 1 when format is "1", and 0
                // otherwise.
                intent.putExtra("selectMoreSize", StringUtil.isSame(fromAddParentBean.format, "1") ? 1 : 0);
                // The preselected contacts reach the picker through ListBookDetails rather than
                // the intent, and they are stored before the activity starts.
                ListBookDetails.setBean(list);
                ((BaseActivity) context).startActivityForResult(intent, 102);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection marking as the text tap, by identity and with the table list
                // optional.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                for (int i = 0; mTableParentList != null && i < mTableParentList.size(); i++) {
                    if (fromAddTableParentBean == mTableParentList.get(i)) {
                        mTableParentList.get(i).isSelect = true;
                    } else {
                        mTableParentList.get(i).isSelect = false;
                    }
                }
                Intent intent = new Intent(context, BookListAddGroupUpdateActivity.class);
                List<BookListUpdateBean> list = new ArrayList<>();
                for (int j = 0; j < fromAddParentBean.linkmans.size(); j++) {
                    if (!StringUtil.isSame(fromAddParentBean.linkmans.get(j).im_accountid, ((BaseActivity) context).mUser.im_accountid)) {
                        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                        bookListUpdateBean.name = fromAddParentBean.linkmans.get(j).username;
                        bookListUpdateBean.id = "";
                        bookListUpdateBean.im_accountid = fromAddParentBean.linkmans.get(j).im_accountid;
                        bookListUpdateBean.isCheck = false;
                        list.add(bookListUpdateBean);
                    }
                }
                intent.putExtra("pag", 4);
                // This path sends isSelectMore instead of selectMoreSize: it is true unless format
                // is "1". The rest of the launch matches the text tap.
                intent.putExtra("isSelectMore", !StringUtil.isSame(fromAddParentBean.format, "1"));
                ListBookDetails.setBean(list);
                ((BaseActivity) context).startActivityForResult(intent, 102);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //通讯录删除
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the bean's list in place, so every list holding this bean sees no
                // contacts. The callback is then told with "-999".
                fromAddParentBean.linkmans.clear();
                if (iFormClickSucess != null) {
                    iFormClickSucess.messageChange("-999");
                }
                // Only the adapters that were supplied are refreshed. The rebind shows an empty
                // summary and hides the clear icon.
                if (fromAddAdapter != null) {
                    fromAddAdapter.notifyDataSetChanged();
                }
                if (fromInfoAdapter != null) {
                    fromInfoAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
