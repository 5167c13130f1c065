/*
 * Lists group members with no cap on the count, showing each member's name, avatar and an owner
 * tag when the member is the owner. Depending on isOwner and on whether
 * IMEventHelper.isQpyAllGroupChat accepts groupType and chatgroupfunctiontype, the last one or two
 * cells become add or remove controls in place of a name. getTopParamt supplies those three values
 * and should be called before the list draws. Taps go to the IAddAndRemove callback and are then
 * reported to the Sensors Data click tracker.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 通讯录-》群组-》成员管理（为了区分普通聊天群类型）
 */
public class BookListMyGroupMembersAdapter extends BaseAdapter {

    private Context context;
    private List<YuangongGuanliModel> mList;

    public BookListMyGroupMembersAdapter(Context context, List<YuangongGuanliModel> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but without attaching it gives the row layout parameters
            // from the list's own layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_booklistaddgroupupdate_sucess, parent, false);
            holder.lr_name = convertView.findViewById(R.id.lr_name);
            holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.img_title = convertView.findViewById(com.mj_library.R.id.img_title);
            holder.tv_ownerTag = convertView.findViewById(R.id.tv_ownerTag);
            holder.lr_add = convertView.findViewById(R.id.lr_add);
            holder.lr_remove = convertView.findViewById(R.id.lr_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YuangongGuanliModel model = mList.get(position);
        holder.tv_name.setText(model.name);
        MyUILUtils.displayChatImage(model.facadeUrl, holder.img_title);
        if (model.isOwner) {
            holder.tv_ownerTag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ownerTag.setVisibility(View.GONE);
        }

        // All three blocks are hidden first, so exactly one is made visible below, and a recycled
        // view drops the state of its earlier position.
        holder.lr_remove.setVisibility(View.GONE);
        holder.lr_add.setVisibility(View.GONE);
        holder.lr_name.setVisibility(View.GONE);
        // Four cases. Group-chat type and owner: remove on the last cell, add on the
        // second-to-last. Group-chat type and not owner: add on the last cell. Other type and
        // owner: remove on the last cell. Other type and not owner: names on every cell.
        if (IMEventHelper.isQpyAllGroupChat(groupType,chatgroupfunctiontype)) {
            if (isOwner) {
                // Example with 6 members in the owner case: positions 0 to 3 show names, 4 shows
                // add, 5 shows remove.
                if (position == mList.size() - 1) {
                    holder.lr_remove.setVisibility(View.VISIBLE);
                } else if (position == mList.size() - 2) {
                    holder.lr_add.setVisibility(View.VISIBLE);
                } else {
                    holder.lr_name.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == mList.size() - 1) {
                    holder.lr_add.setVisibility(View.VISIBLE);
                } else {
                    holder.lr_name.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isOwner) {
                if (position == mList.size() - 1) {
                    holder.lr_remove.setVisibility(View.VISIBLE);
                } else {
                    holder.lr_name.setVisibility(View.VISIBLE);
                }
            } else {
                holder.lr_name.setVisibility(View.VISIBLE);
            }
        }


        holder.lr_add.setOnClickListener((view) -> {
            if (iAddAndRemove != null) {
                iAddAndRemove.add();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.lr_remove.setOnClickListener((view) -> {
            if (iAddAndRemove != null) {
                iAddAndRemove.remove();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.img_title.setOnClickListener((view) -> {
            if (iAddAndRemove != null) {
                // A fresh bean is built on each tap, and only im_accountid and name are copied
                // from the member; the callback sees no other fields.
                BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                bookListUpdateBean.im_accountid = model.im_accountid;
                bookListUpdateBean.name = model.name;
                iAddAndRemove.imgTitleClick(bookListUpdateBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView img_title;
        TextView tv_name;
        TextView tv_ownerTag;
        LinearLayout lr_add, lr_remove, lr_name;
    }

    /**
     * 普通聊天群跟创建者身份有关，满足条件才能加减人
     */
    private boolean isOwner;
    /**
     * Together with isOwner and chatgroupfunctiontype, this holds the values set by getTopParamt.
     * Until that call runs, isOwner is false and both strings are null.
     */
    private String groupType;
    public String chatgroupfunctiontype;

    /**
     * Only stores the values. The rows pick them up on their next bind, so if this is called after
     * the list has drawn, the adapter must be refreshed.
     */
    public void getTopParamt(boolean isOwner, String groupType, String chatgroupfunctiontype) {
        this.isOwner = isOwner;
        this.groupType = groupType;
        this.chatgroupfunctiontype = chatgroupfunctiontype;
    }

    private BookListAddGroupUpdateCallback.IAddAndRemove iAddAndRemove;

    public void setIAddAndRemove(BookListAddGroupUpdateCallback.IAddAndRemove iAddAndRemove) {
        this.iAddAndRemove = iAddAndRemove;
    }
}
