/*
 * Shows accessory records as rows of item_twoaccessories in a RecyclerView, using one view type
 * and one holder that caches six text views. The adapter keeps the caller's list reference, so the
 * row count and the bound data follow whatever that list holds when the view refreshes.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.yc.modle.TwoAccessoriesModle;

import java.util.List;

public class TwoAccessoriesRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held as List<Object>, yet onBindViewHolder casts each element to TwoAccessoriesModle, so any
     * other element type throws ClassCastException when bound.
     */
    List<Object> mList;

    public TwoAccessoriesRVAdapter(Context context,List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row layout's params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_twoaccessories, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Fields go straight into the holder's text views, one field per view, without formatting.
        TwoAccessoriesModle modle = (TwoAccessoriesModle) mList.get(position);
        ((ViewHolder) holder).tv_type.setText(modle.typename);
        ((ViewHolder) holder).tv_dosage.setText(modle.unitnumber);
        ((ViewHolder) holder).tv_drawno.setText(modle.drawingno);
        ((ViewHolder) holder).tv_allDrawno.setText(modle.fit_drawingno);
        ((ViewHolder) holder).tv_name.setText(modle.name);
        ((ViewHolder) holder).tv_allName.setText(modle.fit_name);

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type,tv_dosage,tv_drawno,tv_allDrawno,tv_name,tv_allName;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_dosage = (TextView) itemView.findViewById(R.id.tv_dosage);
            tv_drawno = (TextView) itemView.findViewById(R.id.tv_drawno);
            tv_allDrawno = (TextView) itemView.findViewById(R.id.tv_allDrawno);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_allName = (TextView) itemView.findViewById(R.id.tv_allName);

        }

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size directly, so the owner must call a notify method after
        // changing that list for the rows to update.
        return mList.size();
    }
}
