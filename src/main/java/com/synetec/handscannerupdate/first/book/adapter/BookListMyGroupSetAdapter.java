/*
 * Shows group members like the uncapped member list, with name, avatar and owner tag, but renders
 * at most fifteen cells. With more than fifteen members, the add and remove controls are placed at
 * fixed positions 13 and 14. Which control appears depends on isOwner and on whether
 * IMEventHelper.isQpyAllGroupChat accepts the groupType and chatgroupfunctiontype set by
 * getTopParamt. Taps on the controls or the avatar go to the IAddAndRemove callback and are then
 * recorded by the Sensors Data click tracker.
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

public class BookListMyGroupSetAdapter extends BaseAdapter {

    Context context;
    List<YuangongGuanliModel> mList;

    public BookListMyGroupSetAdapter(Context context, List<YuangongGuanliModel> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // For example, 30 members produce 15 cells, and members 15 to 29 are never bound.
        return mList.size() > 15 ? 15 : mList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_booklistaddgroupupdate_sucess, null);
            // The casts are redundant for the typed holder fields, but each lookup still runs only
            // once per new view, because the holder is reused through setTag.
            holder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            holder.tv_ownerTag = (TextView) convertView.findViewById(R.id.tv_ownerTag);
            holder.lr_add = (LinearLayout) convertView.findViewById(R.id.lr_add);
            holder.lr_remove = (LinearLayout) convertView.findViewById(R.id.lr_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final YuangongGuanliModel yuangongGuanliModel = mList.get(position);
        holder.tv_name.setText(yuangongGuanliModel.name);
        MyUILUtils.displayChatImage(yuangongGuanliModel.facadeUrl, holder.img_title);
        if (yuangongGuanliModel.isOwner) {
            holder.tv_ownerTag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ownerTag.setVisibility(View.GONE);
        }

        // Hiding all three first guarantees that only the one block chosen below is visible, which
        // matters when views are recycled.
        holder.lr_remove.setVisibility(View.GONE);
        holder.lr_add.setVisibility(View.GONE);
        holder.lr_name.setVisibility(View.GONE);
        // For the group-chat type, owners get remove on the last cell and add on the one before
        // it; non-owners get add only, on the last cell.
        if (IMEventHelper.isQpyAllGroupChat(groupType,chatgroupfunctiontype)) {
            // With exactly 15 members, size minus 1 is 14, so this branch and the fixed-index
            // branch pick the same cells.
            if (mList.size() <= 15) {
                if (isOwner) {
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
                // Example with 20 members, owner, group-chat type: cells 0 to 12 show names, 13
                // shows add, 14 shows remove.
                if (isOwner) {
                    if (position == 14) {
                        holder.lr_remove.setVisibility(View.VISIBLE);
                    } else if (position == 13) {
                        holder.lr_add.setVisibility(View.VISIBLE);
                    } else {
                        holder.lr_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-owner of the group-chat type with 20 members sees names on cells 0 to
                    // 13 and add on 14.
                    if (position == 14) {
                        holder.lr_add.setVisibility(View.VISIBLE);
                    } else {
                        holder.lr_name.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // For other group types there is never an add control; only an owner gets remove, on
            // the last shown cell.
            if (mList.size() <= 15) {
                if (isOwner) {
                    if (position == mList.size() - 1) {
                        holder.lr_remove.setVisibility(View.VISIBLE);
                    } else {
                        holder.lr_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lr_name.setVisibility(View.VISIBLE);
                }
            } else {
                if (isOwner) {
                    if (position == 14) {
                        holder.lr_remove.setVisibility(View.VISIBLE);
                    } else {
                        holder.lr_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lr_name.setVisibility(View.VISIBLE);
                }
            }
        }


        // Listeners are reattached on each bind so the avatar handler captures the member shown at
        // this position.
        holder.lr_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddAndRemove != null) {
                    iAddAndRemove.add();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.lr_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddAndRemove != null) {
                    iAddAndRemove.remove();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddAndRemove != null) {
                    // Only im_accountid and name are copied into a new bean on each tap; no other
                    // member fields reach the callback.
                    BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                    bookListUpdateBean.im_accountid = yuangongGuanliModel.im_accountid;
                    bookListUpdateBean.name = yuangongGuanliModel.name;
                    iAddAndRemove.imgTitleClick(bookListUpdateBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView img_title;
        TextView tv_name,tv_ownerTag;
        LinearLayout lr_add, lr_remove, lr_name;
    }


    /**
     * May be null until setIAddAndRemove is called; each handler checks for null before calling
     * it.
     */
    BookListAddGroupUpdateCallback.IAddAndRemove iAddAndRemove;

    public void setIAddAndRemove(BookListAddGroupUpdateCallback.IAddAndRemove iAddAndRemove) {
        this.iAddAndRemove = iAddAndRemove;
    }

    /**
     * 普通聊天群跟创建者身份有关，满足条件才能加减人
     */
    boolean isOwner;
    String groupType;
    public String chatgroupfunctiontype;

    /**
     * Stores the values only. Rows read them during binding, so calling this after the first draw
     * needs an adapter refresh to change which controls appear.
     */
    public void getTopParamt(boolean isOwner, String groupType,String chatgroupfunctiontype) {
        this.isOwner = isOwner;
        this.groupType = groupType;
        this.chatgroupfunctiontype=chatgroupfunctiontype;
    }
}
