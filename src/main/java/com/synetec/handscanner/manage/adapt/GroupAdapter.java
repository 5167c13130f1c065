/*
 * Renders BookListUpdateBean entries as rows whose look depends on flags in each bean. Taps on a
 * row's remove button are reported to a listener registered through setIGroupClick. Beans with an
 * im_accountid show the title image and the bare name; the others hide it and append a count in
 * full-width brackets. isEnd and isRemove toggle the divider line and the remove button. The
 * listener can be set at any time, and a tap with no listener registered only reaches the
 * analytics tracker.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    Context context;
    List<BookListUpdateBean> listPupop;


    public GroupAdapter(Context context, List<BookListUpdateBean> listPupop) {
        this.context = context;
        this.listPupop = listPupop;
    }

    @Override
    public int getCount() {
        return listPupop.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView img_title;
        View v_line;
        TextView tv_remove;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // view starts as convertView, so the recycled branch returns it unchanged; only the null
        // branch replaces it with a fresh inflation.
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_group, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.img_title = (ImageView) view.findViewById(R.id.img_title);
            holder.v_line = view.findViewById(R.id.v_line);

            holder.tv_remove = (TextView) view.findViewById(R.id.tv_remove);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BookListUpdateBean bookListUpdateBean = listPupop.get(position);
        // With no im_accountid, num is passed through parseEmptyNumber and shown in full-width
        // brackets after the name.
        if (!StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
            holder.img_title.setVisibility(View.VISIBLE);
            holder.tv_name.setText(bookListUpdateBean.name);
        } else {
            holder.img_title.setVisibility(View.GONE);
            holder.tv_name.setText(bookListUpdateBean.name + "（" + StringUtil.parseEmptyNumber(bookListUpdateBean.num) + "）");
        }
        // Both flags set the visibility in each branch, so a recycled row never carries the
        // previous bean's divider or remove button.
        if(bookListUpdateBean.isEnd){
            holder.v_line.setVisibility(View.VISIBLE);
        }else{
            holder.v_line.setVisibility(View.GONE);
        }
        if (bookListUpdateBean.isRemove) {
            holder.tv_remove.setVisibility(View.VISIBLE);
        } else {
            holder.tv_remove.setVisibility(View.GONE);
        }

        // Re-attached on each bind so the listener captures this position's bean.
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the rows were drawn
                // still receives taps.
                if (iGroupClick != null) {
                    iGroupClick.remove(bookListUpdateBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Null until setIGroupClick is called.
     */
    IGroupClick iGroupClick;

    public void setIGroupClick(IGroupClick iGroupClick) {
        this.iGroupClick = iGroupClick;
    }

    /**
     * Callback for the remove button; it receives the bean of the tapped row.
     */
    public interface IGroupClick {
        void remove(BookListUpdateBean bookListUpdateBean);
    }
}
