/*
 * Lists BookListUpdateBean entries in a selection screen. Entries with an im_accountid show an
 * avatar and a plain name. Entries without one show the name followed by their num in full-width
 * brackets, plus the img_cro icon. Each bind sets every visibility, colour and checked state from
 * the bean, because rows are recycled and keep earlier values otherwise. Taps are routed to
 * ISetLvClick in ways that depend on im_accountid, isSelect and isCheck. The adapter never changes
 * those flags itself.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 选人界面
 */
public class BookListAddGroupUpdateLvAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference; getCount calls size on it, so it must not be null.
     */
    List<BookListUpdateBean> mList;
    /**
     * Null until setLvClick is called; until then taps only reach the analytics helper.
     */
    BookListAddGroupUpdateCallback.ISetLvClick iSetLvClick;

    public BookListAddGroupUpdateLvAdapter(Context context, List<BookListUpdateBean> mList) {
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
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and then read back from the tag when the row
        // is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_booklistaddgroupupdate_lv, null);
            viewHolder.lr_title = convertView.findViewById(R.id.lr_title);
            viewHolder.rl_select = convertView.findViewById(R.id.rl_select);
            viewHolder.ck_select = convertView.findViewById(R.id.ck_select);
            viewHolder.img_hui = convertView.findViewById(R.id.img_hui);
            viewHolder.img_title = convertView.findViewById(com.mj_library.R.id.img_title);
            viewHolder.tv_title = convertView.findViewById(com.mj_library.R.id.tv_title);
            viewHolder.img_cro = convertView.findViewById(R.id.img_cro);
            viewHolder.v_line = convertView.findViewById(com.mj_library.R.id.v_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BookListUpdateBean bookListUpdateBean = mList.get(position);
        // For example, name "A" with num "12" and no account id shows "A（12）" with img_cro
        // visible. With an account id, the row shows "A" and loads the avatar from facadeUrl.
        if (!StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
            viewHolder.img_cro.setVisibility(View.GONE);
            viewHolder.img_title.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(bookListUpdateBean.name);
            MyUILUtils.displayChatImage( bookListUpdateBean.facadeUrl, viewHolder.img_title);
        } else {
            viewHolder.img_cro.setVisibility(View.VISIBLE);
            viewHolder.img_title.setVisibility(View.GONE);
            viewHolder.tv_title.setText(bookListUpdateBean.name + "（" + StringUtil.parseEmptyNumber(bookListUpdateBean.num) + "）");
        }
        // isEnd shows the divider under a row; it is set to gone otherwise so a recycled row does
        // not keep it.
        if (bookListUpdateBean.isEnd) {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v_line.setVisibility(View.GONE);
        }
        viewHolder.ck_select.setChecked(bookListUpdateBean.isSelect);
        // A selected entry without an account id is greyed and loses its img_cro icon, overriding
        // the visibility set above. Every other entry is reset to black, with img_cro shown only
        // when there is no account id.
        if (bookListUpdateBean.isSelect && StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
            viewHolder.img_cro.setVisibility(View.GONE);
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_huise));
        } else {
            if (StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
                viewHolder.img_cro.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_cro.setVisibility(View.GONE);
            }
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        // When isCheck is false, the img_hui image replaces the checkbox, and the click handlers
        // below ignore checkClick for this entry.
        if (!bookListUpdateBean.isCheck) {
            viewHolder.img_hui.setVisibility(View.VISIBLE);
            viewHolder.ck_select.setVisibility(View.GONE);
        } else {
            viewHolder.img_hui.setVisibility(View.GONE);
            viewHolder.ck_select.setVisibility(View.VISIBLE);
        }
        // Row tap: an entry without an account id opens through clickDepartmentIdInto only while
        // not selected. An entry with one toggles through checkClick only while isCheck is true.
        viewHolder.lr_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
                    if (iSetLvClick != null && !bookListUpdateBean.isSelect) {
                        iSetLvClick.clickDepartmentIdInto(bookListUpdateBean);
                    }
                } else {
                    if (iSetLvClick != null && bookListUpdateBean.isCheck) {
                        iSetLvClick.checkClick(bookListUpdateBean);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The checkbox area calls checkClick for any entry whose isCheck is true, including
        // entries without an account id.
        viewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iSetLvClick != null && bookListUpdateBean.isCheck) {
                    iSetLvClick.checkClick(bookListUpdateBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Fires whenever a listener is set. Because img_title is gone for entries without an
        // account id, in practice only account entries can trigger it.
        viewHolder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSetLvClick != null) {
                    iSetLvClick.imgTitleClick(bookListUpdateBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_title;
        RelativeLayout rl_select;
        CheckBox ck_select;
        ImageView img_hui;
        ImageView img_title;
        TextView tv_title;
        ImageView img_cro;
        View v_line;
    }

    /**
     * Rows already on screen use the new listener at their next tap, since each handler reads the
     * field when clicked.
     */
    public void setLvClick(BookListAddGroupUpdateCallback.ISetLvClick iSetLvClick) {
        this.iSetLvClick = iSetLvClick;
    }

}
