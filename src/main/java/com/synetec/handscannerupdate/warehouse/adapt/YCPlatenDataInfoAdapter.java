/*
 * Lists plate data records in one of two layouts chosen by the int tag, binding a different set of
 * fields for each mode. getTopDatas sets that mode and getSearchClick registers the SetSearchClick
 * callback, and both have to happen before rows are created or clicked. Every row has four
 * clickable views that pass its new or old drawing number to the callback with type 1 or 2,
 * leaving the action itself to the caller.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.YCPlatenDataInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class YCPlatenDataInfoAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;
    /**
     * Receives every row click; it is invoked without a null check, so it must be registered
     * through getSearchClick before any row is clicked.
     */
    SetSearchClick setSearchClick;
    //1为通用库存  2为YC库存
    int tag;

    public YCPlatenDataInfoAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Despite its name this only stores the layout mode and triggers no refresh.
     */
    public void getTopDatas(int position) {
        this.tag = position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns null, and the id below is always 0; getView reads row data straight from mList
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is picked only when a row is first inflated, and only that layout's holder
        // fields are filled, so a recycled row keeps its original layout. With a tag other than 1
        // or 2 nothing is inflated and convertView is still null when setTag is called.
        if (convertView == null) {
            holder = new ViewHolder();
            if (tag == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ycplatendatain, null);
                holder.tv_newDrawingno = convertView.findViewById(R.id.tv_newDrawingno);
                holder.tv_newDrawingnoMoney = convertView.findViewById(R.id.tv_newDrawingnoMoney);
                holder.tv_newLookPic = convertView.findViewById(R.id.tv_newLookPic);
                holder.tv_drawingno = convertView.findViewById(R.id.tv_drawingno);
                holder.tv_drawingnoMoney = convertView.findViewById(R.id.tv_drawingnoMoney);
                holder.tv_lookPic = convertView.findViewById(R.id.tv_lookPic);
                holder.tv_spec = convertView.findViewById(R.id.tv_spec);
                holder.tv_ply = convertView.findViewById(R.id.tv_ply);
                holder.tv_shopName = convertView.findViewById(R.id.tv_shopName);
                holder.tv_materials = convertView.findViewById(R.id.tv_materials);
                holder.tv_splineData = convertView.findViewById(R.id.tv_splineData);
                holder.tv_isSpeed = convertView.findViewById(R.id.tv_isSpeed);
                holder.tv_remark = convertView.findViewById(R.id.tv_remark);
            } else if (tag == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ycplatendatain1, null);
                // Layout 2 uses the same view ids as layout 1 for the drawing-number and picture
                // views but stores them in the tv_y_ fields.
                holder.tv_y_newDrawingno = convertView.findViewById(R.id.tv_newDrawingno);
                holder.tv_y_newDrawingnoMoney = convertView.findViewById(R.id.tv_newDrawingnoMoney);
                holder.tv_y_newLookPic = convertView.findViewById(R.id.tv_newLookPic);
                holder.tv_y_drawingno = convertView.findViewById(R.id.tv_drawingno);
                holder.tv_y_drawingnoMoney = convertView.findViewById(R.id.tv_drawingnoMoney);
                holder.tv_y_lookPic = convertView.findViewById(R.id.tv_lookPic);
                holder.tv_y_pattern = convertView.findViewById(R.id.tv_pattern);
                holder.tv_y_kSize = convertView.findViewById(R.id.tv_kSize);
                holder.tv_y_soupSizeStart = convertView.findViewById(R.id.tv_soupSizeStart);
                holder.tv_y_soupSizeEnd = convertView.findViewById(R.id.tv_soupSizeEnd);
                holder.tv_y_gpState = convertView.findViewById(R.id.tv_gpState);
                holder.tv_y_LSSize = convertView.findViewById(R.id.tv_LSSize);
                holder.tv_y_LSFSize = convertView.findViewById(R.id.tv_LSFSize);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every element must be a YCPlatenDataInfoModle, or the cast throws ClassCastException.
        YCPlatenDataInfoModle ycPlatenDataInfoModle = (YCPlatenDataInfoModle) mList.get(position);
        // The branch again follows the current tag, which has to match the layout the row was
        // inflated with, because the other mode's holder fields are null.
        if (tag == 1) {

            holder.tv_newDrawingno.setText(ycPlatenDataInfoModle.new_drawingno);
            holder.tv_drawingno.setText(ycPlatenDataInfoModle.old_drawingno);
            holder.tv_spec.setText(ycPlatenDataInfoModle.spec);
            holder.tv_ply.setText(ycPlatenDataInfoModle.thickness);
            holder.tv_shopName.setText(ycPlatenDataInfoModle.prodname);
            holder.tv_materials.setText(ycPlatenDataInfoModle.frictionmaterial);
            holder.tv_splineData.setText(ycPlatenDataInfoModle.splineparam);
            holder.tv_isSpeed.setText(ycPlatenDataInfoModle.idlename);
            holder.tv_remark.setText(ycPlatenDataInfoModle.remarks);
            // Listeners are replaced on each bind so they capture the record now shown. The
            // money-named views send type 2 and the picture-named views send type 1, each with the
            // new or old drawing number.
            holder.tv_newDrawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_drawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_newLookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_lookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (tag == 2) {
            holder.tv_y_newDrawingno.setText(ycPlatenDataInfoModle.new_drawingno);
            holder.tv_y_drawingno.setText(ycPlatenDataInfoModle.old_drawingno);
            holder.tv_y_pattern.setText(ycPlatenDataInfoModle.style);
            holder.tv_y_kSize.setText(ycPlatenDataInfoModle.position_holesize);
            holder.tv_y_soupSizeStart.setText(ycPlatenDataInfoModle.min_horsepower);
            holder.tv_y_soupSizeEnd.setText(ycPlatenDataInfoModle.max_horsepower);
            holder.tv_y_gpState.setText(ycPlatenDataInfoModle.position_mode);
            holder.tv_y_LSSize.setText(ycPlatenDataInfoModle.bolthole_diameter);
            holder.tv_y_LSFSize.setText(ycPlatenDataInfoModle.bolthole_circlediameter);
            // Same four callbacks as in mode 1, with the same types and drawing numbers, set on
            // the tv_y_ views.
            holder.tv_y_newDrawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_y_drawingnoMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_y_newLookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.new_drawingno, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_y_lookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchClick.sucess(v, ycPlatenDataInfoModle.old_drawingno, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the views of both layouts; only the group matching the layout a row was inflated with
     * is non-null.
     */
    class ViewHolder {
        TextView tv_newDrawingno, tv_newDrawingnoMoney, tv_newLookPic,
                tv_drawingno, tv_drawingnoMoney, tv_lookPic,
                tv_spec, tv_ply, tv_shopName,
                tv_materials, tv_splineData, tv_isSpeed, tv_remark;//通用库存

        TextView tv_y_newDrawingno, tv_y_newDrawingnoMoney, tv_y_newLookPic,
                tv_y_drawingno, tv_y_drawingnoMoney, tv_y_lookPic,
                tv_y_pattern, tv_y_kSize, tv_y_soupSizeStart, tv_y_soupSizeEnd,
                tv_y_gpState, tv_y_LSSize, tv_y_LSFSize;//YC库存

    }

    /**
     * Despite its name this registers the click callback rather than returning it.
     */
    public void getSearchClick(SetSearchClick setSearchClick) {
        this.setSearchClick = setSearchClick;
    }

    /**
     * Called with the clicked view, the new or old drawing number of its row, and type 1 or 2
     * depending on which view was clicked.
     */
    public interface SetSearchClick {
        void sucess(View view, String searchNo, int type);
    }
}
