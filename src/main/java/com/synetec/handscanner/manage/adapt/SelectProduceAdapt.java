/*
 * Lists products, each row showing an image, code and name, with a detail link that opens
 * SelectProduceDetailActivity for that product. Rows are recycled through a Viewholder kept as the
 * view's tag, and each position doubles as the item id.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.SelectProduceDetailActivity;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectProduceAdapt extends BaseAdapter {
    Activity activity;
    List<ProduceInfo> list;
    ImageLoader mImageLoader;
    public SelectProduceAdapt(Activity activity, List<ProduceInfo> list){
        this.activity=activity;
        this.list=list;
        mImageLoader=new ImageLoader(activity);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Viewholder viewhilder;
        if(convertView==null){
            viewhilder=new Viewholder();
            convertView= LayoutInflater.from(activity).inflate(R.layout.view_select_produce_item,null);
            viewhilder.ivProduce= (ImageView) convertView.findViewById(R.id.iv_produce);
            viewhilder.tvNo= (TextView) convertView.findViewById(R.id.tv_no);
            viewhilder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            viewhilder.tvDetail= (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(viewhilder);
        }else{
            viewhilder= (Viewholder) convertView.getTag();
        }
         // Final so the detail listener can capture the product shown in this row.
         final ProduceInfo produceInfo=list.get(position);
        if (!StringUtil.isEmpty(produceInfo.defaultimage)) {
            MyUILUtils.displayImage(produceInfo.defaultimage, viewhilder.ivProduce);
        } else {
            MyUILUtils.displayImage("drawable://" + R.mipmap.default_material_image, viewhilder.ivProduce);

        }
        viewhilder.tvNo.setText(produceInfo.code);
        viewhilder.tvName.setText(produceInfo.name);

        // The listener is set on every bind, so a recycled row opens the product it now shows
        // rather than the one it was built for.
        viewhilder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SelectProduceDetailActivity.class);
               // putExtra takes the product only as a Serializable or Parcelable, so ProduceInfo
               // must be one of them for the detail screen to read it back under the produceInfo
               // key.
               intent.putExtra("produceInfo",produceInfo);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }
    class Viewholder{
        ImageView ivProduce;
        TextView tvNo,tvName,tvDetail;
    }
}
