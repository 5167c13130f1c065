/*
 * Shows editable form rows, each with a label, an input prefilled from its model, a hint and a
 * required-field marker. Each edit is written straight back into the model's message, so the list
 * holds the current input. Each holder owns one MyTextWatch, and binding swaps it out so typing in
 * a recycled row updates only the model now shown there. Every list element must be a
 * YCPlatenDataModle.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.YCPlatenDataModle;

import java.util.List;

public class YCPlatenDataRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<Object> mList;

    public YCPlatenDataRecyViewAdapter(Context context, List<Object> mList){
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yc_plantn_data, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        YCPlatenDataModle ycPlatenDataModle = (YCPlatenDataModle) mList.get(position);
        ViewHolder mViewHodel = (ViewHolder) holder;
        // detach the watcher of a previous bind so it no longer writes into the old item
        if(mViewHodel.myTextWatch != null)mViewHodel.et_message.removeTextChangedListener(mViewHodel.myTextWatch);
        mViewHodel.tv_name.setText(ycPlatenDataModle.name);
        // This runs while no watcher is attached, so loading the model's text does not trigger a
        // write-back.
        mViewHodel.et_message.setText(ycPlatenDataModle.message);
        mViewHodel.et_message.setHint(ycPlatenDataModle.hint);

        // A fresh watcher is made for each bind and given its model right after being attached.
        // Until then its model is null, and afterTextChanged skips the write.
        mViewHodel.myTextWatch = new MyTextWatch();
        mViewHodel.et_message.addTextChangedListener(mViewHodel.myTextWatch);
        mViewHodel.myTextWatch.setDatas(ycPlatenDataModle);

        // INVISIBLE rather than GONE keeps the marker's space, so the row's layout does not shift
        // between required and optional rows.
        if(ycPlatenDataModle.isMustFill)mViewHodel.img_mi.setVisibility(View.VISIBLE);
        else mViewHodel.img_mi.setVisibility(View.INVISIBLE);

    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        EditText et_message;
        ImageView img_mi;
        /**
         * The watcher currently attached to et_message, kept so the next bind can remove it.
         */
        MyTextWatch myTextWatch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            et_message = itemView.findViewById(R.id.et_message);
            img_mi = itemView.findViewById(R.id.img_mi);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the field's full text into the bound model after each change; typing "12" into an
     * empty row sets message to "1" and then to "12".
     */
    class MyTextWatch implements TextWatcher {

        YCPlatenDataModle yCPlatenDataModle;
        void setDatas(YCPlatenDataModle yCPlatenDataModle){
            this.yCPlatenDataModle = yCPlatenDataModle;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(yCPlatenDataModle != null)yCPlatenDataModle.message = s.toString();
        }
    }

}
