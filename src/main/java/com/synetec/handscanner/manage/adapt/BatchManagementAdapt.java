/*
 * Shows products for batch handling, each row with a name, drawing number, price, stock, image and
 * a checkbox. Selection lives in selectPosition, keyed by row index with 1 meaning checked.
 * Missing or 0 means unchecked. allSelect and allCancle rewrite the entry for every current index
 * and redraw. A tap on a row's check area flips only that entry and its icon.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchManagementAdapt extends BaseAdapter {
    Activity activity;
    List<Produce> list;
    ImageLoader mImageLoader;//显示图片类

    public BatchManagementAdapt(Activity activity,List<Produce> list) {
        this.activity=activity;
        this.list=list;
        mImageLoader = new ImageLoader(activity);
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Public so callers can read which indices are marked. Because keys are indices, marks stay
     * with positions, not products, if the list is changed.
     */
    public Map<Integer, Integer> selectPosition=new HashMap<Integer, Integer>();

    public void allSelect(){
        // Covers indices 0 to size-1 of the list as it is now. Rows added later have no entry and
        // show unchecked.
        for (int i=0;i<list.size();i++){
            selectPosition.put(i,1);
        }
        notifyDataSetChanged();
    }
    public void allCancle(){
        // Writes an explicit 0 for each index rather than clearing the map, so every current index
        // ends up with an entry.
        for (int i=0;i<list.size();i++){
            selectPosition.put(i,0);
        }
        notifyDataSetChanged();
    }

    @Override public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder=null;
        if (converView==null) {
            viewholder = new Viewholder();
            converView=LayoutInflater.from(activity).inflate(R.layout.view_batch_management_item,null);
            //图片编号
            viewholder.tvNo = (TextView) converView.findViewById(R.id.tv_no);
            //名称
            viewholder.tvName = (TextView) converView.findViewById(R.id.tv_name);
            //库存
            viewholder.tvInventory = (TextView) converView.findViewById(R.id.tv_inventory);
            //零售价
            viewholder.tvPrice = (TextView) converView.findViewById(R.id.tv_price);
            //已上架
            viewholder.tvAlreadyUnderShelf = (TextView) converView.findViewById(R.id.tv_already_under_shelf);
            //选择框
            viewholder.ivCheck = (ImageView) converView.findViewById(R.id.iv_checkbox);
            //图片
            viewholder.ivProduct = (ImageView) converView.findViewById(R.id.iv_product);
            viewholder.rlCkeck=(RelativeLayout) converView.findViewById(R.id.rl_ckeck);

            converView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) converView.getTag();
        }

        Produce produce=list.get(position);
        //产品名称
        viewholder.tvName.setText(produce.name);
        //编号
        viewholder.tvNo.setText(produce.drawingno);
        //零售价
        if (StringUtil.isEmpty(produce.retailprice)){
            // An empty retail price is shown as ￥0 instead of a bare currency sign.
            viewholder.tvPrice.setText("￥0");
        }else {
            viewholder.tvPrice.setText("￥"+produce.retailprice);
        }
        //库存
        viewholder.tvInventory.setText("库存："+produce.stocknum);
        //默认图片
        if (!StringUtil.isEmpty(produce.defaultimage)){
            MyUILUtils.displayImage(produce.defaultimage,viewholder.ivProduct);
        }else {
            MyUILUtils.displayImage("drawable://"+R.mipmap.iv_goods_default, viewholder.ivProduct);
        }
        //选择
        int value=0;
        try {
            // An index with no entry returns null. Unboxing null into the int throws, the catch
            // swallows it, and value stays 0, so the row shows unchecked.
            value=selectPosition.get(position);
        }catch (Exception e){

        }
        if (value==1){
            viewholder.ivCheck.setImageResource(R.mipmap.iv_select_checkbox);
        }else {
            viewholder.ivCheck.setImageResource(R.mipmap.iv_default_checkbox);
        }

        final ImageView ivCheck=viewholder.ivCheck;
        // The toggle updates the map and this row's icon directly without notifyDataSetChanged.
        // The captured ivCheck belongs to the row as bound for this position.
        viewholder.rlCkeck.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                int selectvalue=0;
                try {
                    // Same null-to-0 fallback as in getView, so an index never touched is treated
                    // as unchecked and becomes 1 on its first tap.
                    selectvalue=selectPosition.get(position);
                }catch (Exception e){

                }
                if (selectvalue==1){
                    selectPosition.put(position,0);
                    ivCheck.setImageResource(R.mipmap.iv_default_checkbox);
                }else {
                    selectPosition.put(position,1);
                    ivCheck.setImageResource(R.mipmap.iv_select_checkbox);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return converView;
    }
    class Viewholder{
        //图片编号
        TextView tvNo;
        //名称
        TextView tvName;
        //库存
        TextView tvInventory;
        //零售价
        TextView tvPrice;
        //已上架
        TextView tvAlreadyUnderShelf;
        //选择框
        ImageView ivCheck;
        //图片
        ImageView ivProduct;
        RelativeLayout rlCkeck;
    }
}
