/*
 * Draws the 17 VIN cells as grid squares from a string array that it shares with the host
 * activity. The highlighted cell comes from the selectPosition field of an IdentifyResultActivity
 * or CropActivity host, and any other context highlights cell 0. getView maps "I" to "l", and "Q"
 * and "O" to "0", by writing into the shared array itself, so the caller later copies and sends
 * the mapped characters.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscanner.util.StringUtil;

public class IdentifyResultAdapter extends BaseAdapter {
    Context context;
    String[] myList;
    IdentifyResultActivity identifyResultActivity;
    CropActivity cropActivity;

    /**
     * Keeps the host under its concrete type only to read its selectPosition in getView.
     */
    public IdentifyResultAdapter(Context context, String[] listGv) {
        this.context = context;
        this.myList = listGv;
        if (context instanceof IdentifyResultActivity) {
            this.identifyResultActivity = (IdentifyResultActivity) context;
        } else if (context instanceof CropActivity) {
            this.cropActivity = (CropActivity) context;
        }
    }


    @Override
    public int getCount() {
        return myList.length;
    }

    @Override
    public Object getItem(int position) {
        // The host uses only the position of a tapped cell, so these items carry no object and no
        // id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_identify, null);
            holder.tv_Message = (TextView) view.findViewById(R.id.tv_Message);
            view.setTag(holder);
            // Sizes a new cell to the grid width divided by the column count, with a height of 1.5
            // times that width. For example, a 340-pixel grid with 10 columns gives 34 by 51.
            // Recycled views keep the size they got when they were inflated.
            view.setLayoutParams(new GridView.LayoutParams(((GridView) parent).getWidth() / ((GridView) parent).getNumColumns(),
                    ((((GridView) parent).getWidth()) / ((GridView) parent).getNumColumns()) * 3 / 2));
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Defaults to cell 0 when the context is neither known host.
        int selectPosition = 0;
        if (identifyResultActivity != null) {
            selectPosition = identifyResultActivity.selectPosition;
        } else if (cropActivity != null) {
            selectPosition = cropActivity.selectPosition;
        }
        if (position == selectPosition) {
            holder.tv_Message.setBackgroundResource(R.drawable.textround_select_blue);
        } else {
            holder.tv_Message.setBackgroundResource(R.drawable.textround_select_hui);
        }
        if (myList != null) {
            // An empty entry shows as blank text. The blank " " cells the activity writes go
            // through the switch unchanged.
            if (!StringUtil.isEmpty(myList[position])) {
                //类型转换
                switch (myList[position]) {
                    case "I":
                        myList[position] = "l";//拍照结果显示识别成i,改成显示l
                        break;
                    case "Q":
                        myList[position] = "0";
                        break;
                    case "O":
                        myList[position] = "0";
                        break;
                    default:
                        break;
                }
                holder.tv_Message.setText(myList[position]);
            } else {
                holder.tv_Message.setText("");
            }

        }
        return view;
    }

    class ViewHolder {
        TextView tv_Message;
    }
}
