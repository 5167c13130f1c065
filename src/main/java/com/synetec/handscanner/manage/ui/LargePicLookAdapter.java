/*
 * Adapter for the horizontal strip of chosen pictures in LargePicLookActivity. It draws each
 * entry's pic as a thumbnail and outlines in red the row whose index equals the activity's
 * positionBottm.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.MySearchPicModle;

import java.util.List;

/*
 * 类的用途：查看大图界面底部已选图片列表的适配器
 */
public class LargePicLookAdapter extends BaseAdapter {
    Context context;
    /**
     * Same list instance as the activity's mList, so additions and removals there show after
     * notifyDataSetChanged.
     */
    List<Object> mList;
    LargePicLookActivity largePicLookActivity;

    public LargePicLookAdapter(Context context, List<Object> mList) {
        super();
        this.context = context;
        this.mList = mList;
        // Kept so getView can read positionBottm; the adapter expects that activity as its
        // context.
        if (this.context instanceof LargePicLookActivity) {
            largePicLookActivity = (LargePicLookActivity) this.context;
        }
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
        ViewHodlder hodlder;
        // Reuses the inflated row and its holder when the list passes one back.
        if (convertView == null) {
            hodlder = new ViewHodlder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_largepic_look, null);
            hodlder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            hodlder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            convertView.setTag(hodlder);
        } else {
            hodlder = (ViewHodlder) convertView.getTag();
        }
        String path = ((MySearchPicModle) mList.get(position)).pic;
        MyUILUtils.displayImage(path, hodlder.img_title);

        // Recycled rows keep their old background, so it is cleared when the row is not
        // highlighted; the activity's 10000 value matches no row.
        if (largePicLookActivity.positionBottm == position) {
            hodlder.rl_title.setBackgroundResource(R.drawable.bg_red);
        } else {
            hodlder.rl_title.setBackground(null);
        }
        return convertView;
    }

    class ViewHodlder {
        RelativeLayout rl_title;
        ImageView img_title;
    }

}
