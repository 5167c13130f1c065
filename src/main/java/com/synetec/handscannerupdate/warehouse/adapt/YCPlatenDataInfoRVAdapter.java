/*
 * Displays a list of part records in one of two row layouts chosen by a mode value, and passes
 * taps on each row's lookup views to a registered callback. The caller sets the mode with
 * getTopDatas and the callback with getSearchClick. onCreateViewHolder reads the mode to pick the
 * layout, and onBindViewHolder reads it again to choose which model fields to show and which
 * drawing number each tap sends. Every list element must be a YCPlatenDataInfoModle, because
 * binding casts it without a check. The list is kept by reference, so the caller's later changes
 * appear once the adapter is notified.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.YCPlatenDataInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class YCPlatenDataInfoRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<Object> mList;
    /**
     * Each tap listener invokes this directly, so getSearchClick has to be called before any row
     * can be tapped.
     */
    SetSearchClick setSearchClick;
    /**
     * Read on every create and bind, so set it before rows are first laid out; holders already
     * created keep the layout of the mode they were made under.
     */
    int tag;//0为无标识，1为压板资料查询，2为压簧资料查询

    public YCPlatenDataInfoRVAdapter(Context context, List<Object> mList){
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only stores the mode that creation and binding read; for example, getTopDatas(2) makes later
     * rows inflate item_ycplatendatain1 and bind the spring fields.
     */
    public void getTopDatas(int tag){
        this.tag = tag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if(tag == 1){
            view = LayoutInflater.from(context).inflate(R.layout.item_ycplatendatain, parent,false);
        }else if(tag == 2){
            view = LayoutInflater.from(context).inflate(R.layout.item_ycplatendatain1, parent,false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The row's model is taken from the position RecyclerView asks for, so binding and
        // counting both rely on mList.
        final YCPlatenDataInfoModle ycPlatenDataInfoModle = (YCPlatenDataInfoModle) mList.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        if(tag == 1){
            holder1.tv_newDrawingno.setText(ycPlatenDataInfoModle.new_drawingno);
            holder1.tv_drawingno.setText(ycPlatenDataInfoModle.old_drawingno);
            holder1.tv_spec.setText(ycPlatenDataInfoModle.spec);
            holder1.tv_ply.setText(ycPlatenDataInfoModle.thickness);
            holder1.tv_shopName.setText( ycPlatenDataInfoModle.prodname);
            holder1.tv_materials.setText(ycPlatenDataInfoModle.frictionmaterial);
            holder1.tv_splineData.setText(ycPlatenDataInfoModle.splineparam);
            holder1.tv_isSpeed.setText(ycPlatenDataInfoModle.idlename);
            holder1.tv_remark.setText(ycPlatenDataInfoModle.remarks);

            // Listeners are replaced on every bind, so a recycled holder reports the drawing
            // number of the row now shown there. The "Money" views send type 2 and the "LookPic"
            // views send type 1, each for either the new or the old drawing number.
            holder1.tv_newDrawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno,2);
                    // Each listener reports the tap to the analytics helper after the callback has
                    // run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder1.tv_drawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno,2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder1.tv_newLookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno,1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder1.tv_lookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno,1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if(tag == 2){
            // The spring layout fills the shared new and old drawing-number views, then its own
            // fields for style, hole size, horsepower range, positioning mode and bolt-hole sizes.
            holder1.tv_y_newDrawingno.setText(ycPlatenDataInfoModle.new_drawingno);
            holder1.tv_y_drawingno.setText(ycPlatenDataInfoModle.old_drawingno);
            holder1.tv_y_pattern.setText(ycPlatenDataInfoModle.style);
            holder1.tv_y_kSize.setText(ycPlatenDataInfoModle.position_holesize);
            holder1.tv_y_soupSizeStart.setText( ycPlatenDataInfoModle.min_horsepower);
            holder1.tv_y_soupSizeEnd.setText(ycPlatenDataInfoModle.max_horsepower);
            holder1.tv_y_gpState.setText(ycPlatenDataInfoModle.position_mode);
            holder1.tv_y_LSSize.setText(ycPlatenDataInfoModle.bolthole_diameter);
            holder1.tv_y_LSFSize.setText(ycPlatenDataInfoModle.bolthole_circlediameter);

            // Uses the same tap mapping as mode 1: the "Money" views send type 2, the "LookPic"
            // views send type 1.
            holder1.tv_y_newDrawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno,2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder1.tv_y_drawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno,2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder1.tv_y_newLookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno,1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder1.tv_y_lookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno,1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Looks up the views of both layouts in whichever one was inflated. findViewById yields null
     * for an id that layout lacks, so binding touches only the fields that belong to the current
     * tag.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_newDrawingno;
        TextView tv_newDrawingnoMoney;
        TextView tv_newLookPic;
        TextView tv_drawingno;
        TextView tv_drawingnoMoney;
        TextView tv_lookPic;
        TextView tv_spec;
        TextView tv_ply;
        TextView tv_shopName;
        TextView tv_materials;
        TextView tv_splineData;
        TextView tv_isSpeed;
        TextView tv_remark;

        //压簧viewHolder
        TextView tv_y_newDrawingno;
        TextView tv_y_newDrawingnoMoney;
        TextView tv_y_newLookPic;
        TextView tv_y_drawingno;
        TextView tv_y_drawingnoMoney;
        TextView tv_y_lookPic;
        TextView tv_y_pattern;
        TextView tv_y_kSize;
        TextView tv_y_soupSizeStart;
        TextView tv_y_soupSizeEnd;
        TextView tv_y_gpState;
        TextView tv_y_LSSize;
        TextView tv_y_LSFSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_newDrawingno = itemView.findViewById(R.id.tv_newDrawingno);
            tv_newDrawingnoMoney = itemView.findViewById(R.id.tv_newDrawingnoMoney);
            tv_newLookPic = itemView.findViewById(R.id.tv_newLookPic);
            tv_drawingno = itemView.findViewById(R.id.tv_drawingno);
            tv_drawingnoMoney = itemView.findViewById(R.id.tv_drawingnoMoney);
            tv_lookPic = itemView.findViewById(R.id.tv_lookPic);
            tv_spec = itemView.findViewById(R.id.tv_spec);
            tv_ply = itemView.findViewById(R.id.tv_ply);
            tv_shopName = itemView.findViewById(R.id.tv_shopName);
            tv_materials = itemView.findViewById(R.id.tv_materials);
            tv_splineData = itemView.findViewById(R.id.tv_splineData);
            tv_isSpeed = itemView.findViewById(R.id.tv_isSpeed);
            tv_remark = itemView.findViewById(com.mj_library.R.id.tv_remark);

            // These number and action fields use the same ids as the six fields above, so they
            // resolve to the same views as tv_newDrawingno and its siblings.
            tv_y_newDrawingno = itemView.findViewById(R.id.tv_newDrawingno);
            tv_y_newDrawingnoMoney = itemView.findViewById(R.id.tv_newDrawingnoMoney);
            tv_y_newLookPic = itemView.findViewById(R.id.tv_newLookPic);
            tv_y_drawingno = itemView.findViewById(R.id.tv_drawingno);
            tv_y_drawingnoMoney = itemView.findViewById(R.id.tv_drawingnoMoney);
            tv_y_lookPic = itemView.findViewById(R.id.tv_lookPic);
            tv_y_pattern = itemView.findViewById(R.id.tv_pattern);
            tv_y_kSize = itemView.findViewById(R.id.tv_kSize);
            tv_y_soupSizeStart= itemView.findViewById(R.id.tv_soupSizeStart);
            tv_y_soupSizeEnd = itemView.findViewById(R.id.tv_soupSizeEnd);
            tv_y_gpState = itemView.findViewById(R.id.tv_gpState);
            tv_y_LSSize = itemView.findViewById(R.id.tv_LSSize);
            tv_y_LSFSize = itemView.findViewById(R.id.tv_LSFSize);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return mList.size();
    }

    /**
     * The screen that owns the list implements this; both layouts call it with the same type
     * codes.
     */
    public interface SetSearchClick{
        //第二个参数，是编号。第三个参数，1是点击查看图片，2是点击查看资料
        void sucess(View view, String drawingno,int type);
    }

    /**
     * Registers the single callback, and a later call replaces it. Rows already bound use the new
     * one on their next tap, because the listeners read the field when they are tapped.
     */
    public void getSearchClick(SetSearchClick setSearchClick){
        this.setSearchClick = setSearchClick;
    }

}
