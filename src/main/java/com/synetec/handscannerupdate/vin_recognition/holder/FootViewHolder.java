/*
 * Holds the footer row of a RecyclerView list, looking up its loading image once when the holder
 * is built so binding code can reuse it.
 */
package com.synetec.handscannerupdate.vin_recognition.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;

public class FootViewHolder extends RecyclerView.ViewHolder {

    public ImageView loadingImg;

    public FootViewHolder(View convertView) {
        super(convertView);

        //加載更多
        loadingImg = (ImageView) convertView.findViewById(R.id.loading_img);

    }
}
