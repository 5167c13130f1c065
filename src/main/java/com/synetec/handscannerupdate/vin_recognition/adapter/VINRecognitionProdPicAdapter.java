/*
 * Binds a list of picture models as a list of at most five tiles. The list's last entry acts as an
 * "add picture" tile, and every earlier entry shows a picture with a delete button. Taps never
 * edit mList here. The add tile calls getPicOrPhotoSucess and a delete tap calls getPicDelSucess
 * with the bound position, both on the callback given to the constructor. So the callback's owner
 * has to change the shared list and refresh the adapter.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class VINRecognitionProdPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PicUrlHttpOrFileModle> mList;

    VINRecognitionCallback.IGetPicOrPhotoCallback iGetPicOrPhotoCallback;
    public VINRecognitionProdPicAdapter(Context context, List<PicUrlHttpOrFileModle> mList,VINRecognitionCallback.IGetPicOrPhotoCallback callback){
        this.context=context;
        this.mList=mList;
        this.iGetPicOrPhotoCallback=callback;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vin_recognition_prod_pic,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final  int position) {
        final PicUrlHttpOrFileModle bean=mList.get(position);
        final ViewHolder viewHolder= (ViewHolder) holder;
        // Both containers are hidden first because recycled holders keep their previous item's
        // visibility; the position test then shows exactly one of them.
        viewHolder.rl_prod.setVisibility(View.GONE);
        viewHolder.img_add.setVisibility(View.GONE);
        // Only the list's last index gets the add tile: with three models, positions 0 and 1 show
        // pictures and position 2 shows the add button.
        if(position==mList.size()-1) {
            viewHolder.img_add.setVisibility(View.VISIBLE);
        }else{
            viewHolder.rl_prod.setVisibility(View.VISIBLE);
        }
        // The image is loaded from picUrlHttp for every position, including the add tile.
        MyUILUtils.displayProdImage(bean.picUrlHttp,viewHolder.img_prod);
        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iGetPicOrPhotoCallback!=null){
                    iGetPicOrPhotoCallback.getPicOrPhotoSucess();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iGetPicOrPhotoCallback!=null){
                    // position is captured at bind time, so it matches the list only until the
                    // list changes and the item is rebound.
                    iGetPicOrPhotoCallback.getPicDelSucess(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at five: a list of 7 models shows 5 tiles, while a list of 3 shows 3.
        return mList.size()<5?mList.size():5;
    }

    class ViewHolder extends  RecyclerView.ViewHolder{
        RelativeLayout rl_prod;
        ImageView img_prod;
        ImageView img_add;
        ImageView img_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_prod=itemView.findViewById(R.id.rl_prod);
            img_prod=itemView.findViewById(R.id.img_prod);
            img_add=itemView.findViewById(R.id.img_add);
            img_del=itemView.findViewById(R.id.img_del);
        }
    }
}
