/*
 * Shows a list of parts, each row with a thumbnail, description, anchor sequence and part number,
 * and highlights at most one row chosen by index or by matching anchor sequence. getView binds
 * rows through a recycled ViewHolder. The holder's single click listener serves both the thumbnail
 * and the jump icon, and the adapter writes the row position into it on every bind. A thumbnail
 * tap opens an enlarged image in a dialog built once per listener. A jump-icon tap passes the
 * position to the registered JumpListener. Callers move the highlight with setSelectText or
 * setSelectPosition, and both redraw the list.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.ImgThumbnailUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PartsListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SvgPartsListAdapter extends BaseListAdapter<PartsListBean>{

    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    int selectPosition = -1;

    public SvgPartsListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_svg_parts,parent,false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_part_title);
            holder.tvNumber = (TextView) convertView.findViewById(com.mj_library.R.id.tv_number);
            holder.llRoot =  convertView.findViewById(R.id.ll_root);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvName = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.ivJump = (ImageView) convertView.findViewById(R.id.iv_jump);
            // One listener per recycled row view, shared by both icons, which it tells apart by
            // view id.
            holder.pictureOnClickListener = new PictureOnClickListener();
            holder.ivImg.setOnClickListener(holder.pictureOnClickListener);
            holder.ivJump.setOnClickListener(holder.pictureOnClickListener);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Rewritten on every bind because a recycled view may now show a different row; without it
        // a tap would act on the row the view held before.
        holder.pictureOnClickListener.position = position;

        PartsListBean bean = dataList.get(position);

        // Both branches set a colour so a recycled view does not keep the highlight of its
        // previous row.
        if(selectPosition == position){
            holder.llRoot.setBackgroundColor(mContext.getResources().getColor(com.mj_library.R.color.color_A_2));
        }else{
            holder.llRoot.setBackgroundColor(mContext.getResources().getColor(com.mj_library.R.color.white));
        }

        ImgThumbnailUtil.showImage(2, bean.partimageurl, holder.ivImg,200,40);
        holder.tvName.setText(StringUtil.parseEmpty(bean.partdesc));
        holder.tvNumber.setText(StringUtil.parseEmpty(bean.anchorseq));
        holder.tvTitle.setText(StringUtil.parseEmpty(bean.partnumber));

        return convertView;
    }

    /**
     * Highlights the first row whose anchorseq equals text, or none if no row matches; for example
     * text "3" with rows "1","3","3" selects index 1. An empty text leaves the current selection
     * unchanged, yet the list is still redrawn.
     */
    public void setSelectText(String text){

        if(!StringUtil.isEmpty(text)){
            selectPosition = -1;
            for(int i=0;dataList != null && i<dataList.size();i++){
                if(text.equals(dataList.get(i).anchorseq)){
                    selectPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position){
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the highlighted index, not a bean, and -1 when nothing is selected.
     */
    public int getSelectBean(){
        return selectPosition;
    }

    class ViewHolder{
        TextView tvTitle;
        TextView tvNumber;
        TextView tvName;
        View llRoot;
        ImageView ivImg;
        ImageView ivJump;

        PictureOnClickListener pictureOnClickListener;
    }

    private class PictureOnClickListener implements View.OnClickListener{
        int position;
        /**
         * Built on the first thumbnail tap and kept for later taps through the same row view, so
         * one dialog is reused for whatever row that view currently shows.
         */
        Dialog dialogHandle;
        PhotoView image;

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_img) {
                PartsListBean bean = dataList.get(position);
                // With no image URL nothing opens; the tap is tracked here because the early
                // return skips the tracking call at the end.
                if(StringUtil.isEmpty(bean.partimageurl)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (dialogHandle == null) {
                    dialogHandle = new Dialog(mContext, R.style.custom_dialog);
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_u_printstyle, null);
                    dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
                    dialogHandle.setContentView(mView);
                    image = (PhotoView) mView.findViewById(com.mj_library.R.id.image);
                    image.enable();
                    RelativeLayout rl_x = (RelativeLayout) mView.findViewById(R.id.rl_x);
                    rl_x.setVisibility(View.GONE);

                    // Tapping either the dialog's root view or the image closes it; mContext must
                    // be an Activity, since it is cast to one to check that it is not finishing.
                    mView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) ( mContext)).isFinishing()) {
                                dialogHandle.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) ( mContext)).isFinishing()) {
                                dialogHandle.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }

                // Not shown again while already visible, or once the Activity is finishing.
                if (dialogHandle != null && !dialogHandle.isShowing() && !((Activity) (mContext)).isFinishing()) {
                    dialogHandle.show();
                }

                // Loaded on every tap after show, so a reused dialog displays the image of the row
                // tapped now.
                MyUILUtils.displayProdImage(bean.partimageurl,image);

            }else if(v.getId() == R.id.iv_jump){
                // With no listener registered, a jump tap is only tracked.
                if(jumpListener != null){
                    jumpListener.jump(position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    JumpListener jumpListener;

    public void setJumpListener(JumpListener jump){
        jumpListener = jump;
    }

    /**
     * Callback receiving the adapter position of the row whose jump icon was tapped.
     */
    public interface JumpListener{
        void jump(int position);
    }



}
