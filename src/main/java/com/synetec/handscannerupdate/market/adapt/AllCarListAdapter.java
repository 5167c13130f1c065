/*
 * The list-row counterpart of the grid adapter: it uses the same isBOM and isJYEPCData branching
 * and greying, but each row also shows a code in tv_spec and has no size adjustment. That code
 * comes from groupcode for grouping entries, from code for the isJYEPCData "1" data set, and from
 * categorycode otherwise.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ImgThumbnailUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.JoinCarProdFragment;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;

import java.util.List;

public class AllCarListAdapter extends BaseAdapter{

    List<Object>mList;
    Context mContext;
    /**
     * Null unless the constructor received a JoinCarProdFragment; only non-grouping rows
     * dereference it.
     */
    JoinCarProdFragment joinCarProdFragment;
    public AllCarListAdapter(Context context, Fragment carProdFragment, List<Object>mList){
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
        if (convertView==null) {
            mHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_allcar_list,null);
            mHolder.img_title=((ImageView)convertView.findViewById(com.mj_library.R.id.img_title));
            mHolder.tv_name=((TextView) convertView.findViewById(com.mj_library.R.id.tv_name));
            mHolder.img_isBomTrichobotheria=((ImageView)convertView.findViewById(R.id.img_isBomTrichobotheria));
            mHolder.tv_spec=((TextView) convertView.findViewById(R.id.tv_spec));
            mHolder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Elements are cast without checking, so the list may only hold Workbench_prodModle items.
        Workbench_prodModle objects= (Workbench_prodModle) mList.get(position);
        //是否点击分组
        if(objects.isBOM){
            mHolder.tv_name.setText(objects.groupname);
            ImgThumbnailUtil.showImage(2,objects.groupimageurl, mHolder.img_title,200,40);
            // The 3D marker needs both a non-empty groupsvgurl and isend equal to "1". If either
            // is missing the marker is hidden, which also resets a recycled row.
            if (!StringUtil.isEmpty(objects.groupsvgurl)&&"1".equals(objects.isend)){
                mHolder.img_isBomTrichobotheria.setVisibility(View.VISIBLE);
            }else {
                mHolder.img_isBomTrichobotheria.setVisibility(View.GONE);
            }
            // tv_spec is set in every branch, so a recycled row never keeps another item's code.
            mHolder.tv_spec.setText(objects.groupcode);
        }else {
            // The flag is null-checked before StringUtil.isSame, so a missing flag falls to the
            // else branch that uses the category fields.
            if(joinCarProdFragment.isJYEPCData!=null&&StringUtil.isSame(joinCarProdFragment.isJYEPCData,"1")){
                ImgThumbnailUtil.showImage(2, StringUtil.parseEmpty(objects.default_icon), mHolder.img_title,200,40);
                //是否有配置车型后获取的标准件数据
                if(StringUtil.isSame(objects.is_end,"11")){
                    mHolder.tv_name.setText(objects.categoryname);
                }else {
                    mHolder.tv_name.setText(objects.name);
                }
                // In this data set the code always comes from code, even when the label came from
                // categoryname for an is_end "11" row.
                mHolder.tv_spec.setText(objects.code);
            }else {
                ImgThumbnailUtil.showImage(2, StringUtil.parseEmpty(objects.default_icon), mHolder.img_title,200,40);
                mHolder.tv_name.setText(objects.categoryname);
                mHolder.tv_spec.setText( objects.categorycode);
            }
            // The greyed label takes its colour from the shared library's resources, not from
            // color_huise as in the grid adapter.
            if (objects.standardTag==1){
                mHolder.tv_name.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.color_C_3));
                mHolder.rl_head.setBackground(mContext.getResources().getDrawable(R.drawable.textround_linehui_bgbai_xline));
            }else {
                mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_danBlack));
                mHolder.rl_head.setBackground(mContext.getResources().getDrawable(R.drawable.textround_linehui_bgbai));
            }
            mHolder.img_isBomTrichobotheria.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        ImageView img_title, img_isBomTrichobotheria;
        TextView tv_name,tv_spec;
        RelativeLayout rl_head;
    }
}
