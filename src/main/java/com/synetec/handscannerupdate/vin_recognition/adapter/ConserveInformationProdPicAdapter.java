/*
 * RecyclerView adapter that gives each string in the list its own row. When the row is bound, it
 * hands that string and the row's ImageView to MyUILUtils.displayProdImage.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;

import java.util.List;

/**
 * The detail pictures of a maintenance product, one under the other.
 */
public class ConserveInformationProdPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's list, used by reference for both the count and binding.
     */
    List<String> mList;

    public ConserveInformationProdPicAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row proper layout params and leaves attaching it
        // to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_conserve_information_prod_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
        MyUILUtils.displayProdImage(mList.get(position), ((ViewHolder) holder).img_prod);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_prod;

        public ViewHolder(View itemView) {
            super(itemView);
            img_prod = itemView.findViewById(R.id.img_prod);
        }
    }
}
