package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 *图片列表，第一项为空白占位
 */
public class ReportImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {




    Context context;
    /**
     * Counted in full by getItemCount, including the placeholder entry at index 0.
     */
    List<PicUrlHttpOrFileModle> mList;
    OnClickDelAndLook onClickDelAndLook;

    public ReportImgAdapter(Context context, List<PicUrlHttpOrFileModle> mList, OnClickDelAndLook onClickDelAndLook) {
        this.context = context ;
        this.mList = mList ;
        this.onClickDelAndLook = onClickDelAndLook;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item's layout params
        // without attaching it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reportimg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder  holder2 = (ViewHolder) holder;


            // Position 0 hides the picture content and shows only the placeholder; mList.get is
            // skipped for it.
            if(position==0){
                holder2.rl_title.setVisibility(View.GONE);
                holder2.rl_null.setVisibility(View.VISIBLE);
            }
            else{
                holder2.rl_title.setVisibility(View.VISIBLE);
                holder2.rl_null.setVisibility(View.GONE);
                final PicUrlHttpOrFileModle model = mList.get(position);

                // A remote URL takes priority; the file path is used only when picUrlHttp is
                // empty.
                if(!StringUtil.isEmpty(model.picUrlHttp)){
                    MyUILUtils.displayImage(model.picUrlHttp, holder2.img_title);
                }
                else{
                    MyUILUtils.displayImage("file://"+model.picUrlFile, holder2.img_title);
                }

            }


            // Listeners are set on every bind for all three views, whichever are visible. Each
            // captures the position from this bind, so the placeholder always reports 0.
            holder2.rl_null.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickDelAndLook!=null){
                        onClickDelAndLook.lookPic(v,position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder2.img_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickDelAndLook!=null){
                        onClickDelAndLook.lookPic(v,position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Deleting is left to the host, which receives the bound position; the adapter itself
            // changes neither mList nor the display here.
            holder2.img_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickDelAndLook!=null){
                        onClickDelAndLook.delPic(position );
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }





    @Override
    public int getItemCount() {
        // Includes the placeholder. For example, three pictures need a list of four, and positions
        // 1 to 3 show them.
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_title;
        RelativeLayout rl_null;
        ImageView img_title;
        ImageView img_x;

        /**
         * Looks the views up once per created holder, so each later bind only sets visibility,
         * images and listeners.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rl_title=(RelativeLayout)itemView.findViewById(R.id.rl_title);
            rl_null=(RelativeLayout)itemView.findViewById(R.id.rl_null);
            img_title=(ImageView)itemView.findViewById(com.mj_library.R.id.img_title);
            img_x=(ImageView)itemView.findViewById(R.id.img_x);
        }


    }


    /**
     * lookPic gets the tapped view and position (0 means the placeholder); delPic gets the
     * position of the picture whose delete icon was tapped.
     */
    public interface OnClickDelAndLook {
        void lookPic(View v, int position);
        void delPic(int position);

    }





}
