/*
 * Fills a grid of category or group tiles, each forced to a square sized from the GridView's
 * width. A tile is drawn one of two ways. Grouping entries (isBOM) show the group name and image,
 * plus a 3D marker when a group SVG exists and the entry is an end node. Other entries choose
 * their label from the host JoinCarProdFragment's isJYEPCData flag and are greyed out when
 * standardTag is 1. Every list element must be a Workbench_prodModle.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ImgThumbnailUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.JoinCarProdFragment;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;

import java.util.List;

/**
 * 全车
 */
public class AllCarAdapter extends BaseAdapter{

    List<Object>mList;
    Context mContext;
    /**
     * Set only when the fragment passed in is a JoinCarProdFragment. Non-grouping tiles read
     * isJYEPCData from it, so those tiles need that fragment type.
     */
    JoinCarProdFragment joinCarProdFragment;
    public AllCarAdapter(Context context, Fragment carProdFragment, List<Object>mList){
        this.mList = mList;
        mContext = context;
        if(carProdFragment instanceof JoinCarProdFragment){
            joinCarProdFragment = (JoinCarProdFragment) carProdFragment;
        }
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_image_text,null);
            mHolder=new ViewHolder();
            mHolder.img_head=((ImageView)convertView.findViewById(R.id.img_head));
            mHolder.img_isBomTrichobotheria=((ImageView)convertView.findViewById(R.id.img_isBomTrichobotheria));
            mHolder.tv_name=((TextView) convertView.findViewById(com.mj_library.R.id.tv_name));
            mHolder.rl_head=((RelativeLayout) convertView.findViewById(R.id.rl_head));

            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The size is recomputed on every bind because a recycled view keeps the params from its
        // previous use.
        AbsListView.LayoutParams param = (AbsListView.LayoutParams)convertView.getLayoutParams();
        if (param == null) {
            //条目为正方形，边长为GridView宽度减去12dp后按列数均分
            param = new AbsListView.LayoutParams((parent.getWidth()- LayoutParamentUtils.dip2px(mContext,12))/((GridView) parent).getNumColumns(),
                    (parent.getWidth()- LayoutParamentUtils.dip2px(mContext,12))/((GridView) parent).getNumColumns());
        }else {
            // Example: a 720px grid, with 12dp at density 3 being 36px and 4 columns, gives
            // (720-36)/4 = 171px for both width and height. The parent must be a GridView for this
            // cast.
            param.width=(parent.getWidth()- LayoutParamentUtils.dip2px(mContext,12))/((GridView) parent).getNumColumns();
            param.height=(parent.getWidth()- LayoutParamentUtils.dip2px(mContext,12))/((GridView) parent).getNumColumns();
        }
        convertView.setLayoutParams(param);
        Workbench_prodModle objects=(Workbench_prodModle) mList.get(position);
        //是否点击分组
        if(objects.isBOM){
            mHolder.tv_name.setText(objects.groupname);
            // Every branch loads the image through ImgThumbnailUtil with the same size arguments;
            // only the URL source differs.
            ImgThumbnailUtil.showImage(2,objects.groupimageurl, mHolder.img_head,200,40);
            //是否有三维图
            if (!StringUtil.isEmpty(objects.groupsvgurl)&&"1".equals(objects.isend)){
                mHolder.img_isBomTrichobotheria.setVisibility(View.VISIBLE);
            }else {
                mHolder.img_isBomTrichobotheria.setVisibility(View.GONE);
            }
        }else {
            // When isJYEPCData equals "1", rows whose is_end is "11" use categoryname and the
            // others use name. Otherwise categoryname is always shown.
            if(joinCarProdFragment.isJYEPCData!=null&&StringUtil.isSame(joinCarProdFragment.isJYEPCData,"1")){
                ImgThumbnailUtil.showImage(2, StringUtil.parseEmpty(objects.default_icon), mHolder.img_head,200,40);
                //是否有配置车型后获取的标准件数据
                if(StringUtil.isSame(objects.is_end,"11")){
                    mHolder.tv_name.setText(objects.categoryname);
                }else {
                    mHolder.tv_name.setText(objects.name);
                }
            }else {
                ImgThumbnailUtil.showImage(2, StringUtil.parseEmpty(objects.default_icon), mHolder.img_head,200,40);
                mHolder.tv_name.setText(objects.categoryname);
            }
            // A standardTag of 1 greys the label and switches to the xline background. Both
            // branches set colour and background, so a recycled tile never keeps the previous
            // item's style.
            if (objects.standardTag==1){
                mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_huise));
                mHolder.rl_head.setBackground(mContext.getResources().getDrawable(R.drawable.textround_linehui_bgbai_xline));
            }else {
                mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_danBlack));
                mHolder.rl_head.setBackground(mContext.getResources().getDrawable(R.drawable.textround_linehui_bgbai));
            }
            // Non-grouping tiles never show the 3D marker. Hiding it here clears a marker left
            // visible by a recycled grouping tile.
            mHolder.img_isBomTrichobotheria.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        ImageView img_head, img_isBomTrichobotheria;
        TextView tv_name;
        RelativeLayout rl_head;
    }
}
