/*
 * Shows a list of product beans as swipeable rows for one of two host activities, with code and
 * name, a line of drawing number, spec, feature codes, location and fitted car, the supplier and a
 * picture. Swiping a row reveals two buttons: one opens AddShopProduceActivity with the row's
 * bean, and the other starts AllStatisticsSearchActivity for a result. Swipe callbacks keep
 * currentOpen in step with the row that is open. A touch on any row while one is open tells the
 * host and rebinds the list, which closes every row.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.ProdMoreSelectNewActivity;
import com.synetec.handscannerupdate.market.QpyProdSearchActivity;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/*扫描  选择配件*/
public class QpyProdSearchAdapter extends BaseAdapter {
    List<QpyProdBean> mList;
    Context context;
    /**
     * Position of the row whose swipe layout is open, or -1 when none is open; written by the
     * swipe callbacks and read by the row touch listener.
     */
    int currentOpen=-1;
    ProdMoreSelectNewActivity prodMoreSelectNewActivity;
    QpyProdSearchActivity qpyProdSearchActivity;
    /**
     * Keeps the context in whichever host field matches its type and leaves the other null. Every
     * handler below calls prodMoreSelectNewActivity when it is set, and qpyProdSearchActivity
     * otherwise.
     */
    public QpyProdSearchAdapter(Context context, List<QpyProdBean> mList) {
        super();
        this.context = context;
        this.mList = mList;
        if (context instanceof ProdMoreSelectNewActivity) {
            prodMoreSelectNewActivity=(ProdMoreSelectNewActivity)context;
        }else if(context instanceof  QpyProdSearchActivity){
            qpyProdSearchActivity=(QpyProdSearchActivity)context;
        }

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Neither method looks anything up; the listeners in getView read mList by the captured
     * position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Not assigned in this file; they are passed unchanged as the third and fourth
     * ProdMoreParmtModel arguments when the relation screen is opened.
     */
    public String bullet,bulletId;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: view lookups happen only when a row is first inflated, and
        // recycled rows reuse the holder stored in the tag.
        ViewHodler viewHolder;
        if (convertView==null)
        {
            viewHolder=new  ViewHodler();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_qpy_select_prod, null);
            viewHolder.ly_click= (LinearLayout) convertView.findViewById(R.id.ly_click);
            viewHolder.img_prodPic=(ImageView)convertView.findViewById(R.id.img_prodPic);
            viewHolder.tv_prodCode=(TextView)convertView.findViewById(R.id.tv_prodCode);
            viewHolder.tv_OE=(TextView)convertView.findViewById(R.id.tv_OE);

            viewHolder.tv_supplyName=(TextView)convertView.findViewById(R.id.tv_supplyName);
            viewHolder.swipeLayout=(SwipeLayout)convertView.findViewById(R.id.swipe_refresh_layout);
            viewHolder.tv_extract=(TextView)convertView.findViewById(R.id.tv_extract);
            viewHolder.tv_relevance=(TextView)convertView.findViewById(R.id.tv_relevance);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHodler)convertView.getTag();
        }

        final QpyProdBean bean=mList.get(position);


        final ViewHodler viewHodler=viewHolder;
        // A recycled row may still be swiped open from the position it showed before, so it is
        // closed before being bound to this position.
        viewHolder.swipeLayout.close();

        final SwipeLayout swipeLayout=viewHodler.swipeLayout;
        final TextView tv_relevance=viewHodler.tv_relevance;
        // The tag always holds the position the row currently shows. Swipe listeners from earlier
        // binds compare against it and ignore events that are not theirs.
        tv_relevance.setTag(position);
        // A new listener is added on every bind, so a recycled row carries listeners for several
        // positions; the tag check lets only the current one act.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onUpdate(SwipeLayout arg0, int arg1, int arg2) {

            }
            @Override
            public void onStartOpen(SwipeLayout arg0) {

            }
            @Override
            public void onStartClose(SwipeLayout arg0) {

            }
            @Override
            public void onOpen(SwipeLayout arg0) {
                //处于打开的状态
                if (arg0.isShown()){
                    // Example: a row bound first to position 2 and then reused for 7 has tag 7.
                    // The position-2 listener sees 7 != 2 and leaves currentOpen alone.
                    int position1=(Integer) tv_relevance.getTag();
                    if (position1==position){
                        currentOpen=position;
                    }

                }


            }
            @Override
            public void onHandRelease(SwipeLayout arg0, float arg1, float arg2) {

            }
            @Override
            public void onClose(SwipeLayout swipeLayout) {
                int position1=(Integer) tv_relevance.getTag();
                if (position1==position){
                    currentOpen=-1;
                }

            }
        });


        // Returns false so the touch still reaches the row's normal handling after the swipe state
        // is adjusted.
        viewHodler.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // When a row is open, notifyDataSetChanged makes getView run for the visible rows,
                // and each call closes its swipe layout. With no row recorded as open, only this
                // row is closed.
                if(currentOpen!=-1){
                    if (prodMoreSelectNewActivity!=null) {
                        prodMoreSelectNewActivity.setIsScollview();
                    }else {
                        qpyProdSearchActivity.setIsScollview();
                    }

                    notifyDataSetChanged();
                }
                else if (swipeLayout.isShown()){
                    if (prodMoreSelectNewActivity!=null) {
                        prodMoreSelectNewActivity.setIsScollview();
                    }else {
                        qpyProdSearchActivity.setIsScollview();
                    }

                    swipeLayout.close();
                }
                return false;
            }
        });



        viewHodler.tv_extract.setOnClickListener(new View.OnClickListener() {//加入购物车
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddShopProduceActivity.class);
                // The bean is put into the intent as an extra, so QpyProdBean must be Serializable
                // or Parcelable for this call to compile.
                intent.putExtra("Qpy_Prod", mList.get(position));
                if (prodMoreSelectNewActivity!=null) {
                    prodMoreSelectNewActivity.startActivity(intent);
                }else {
                    qpyProdSearchActivity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        viewHodler.tv_relevance.setOnClickListener(new View.OnClickListener() {//关联配件
            @Override
            public void onClick(View v) {

                viewHodler.swipeLayout.close();
                // Records the row whose relation button was pressed; this file does not read it.
                myPosition=position;
                // Both branches send the same extras and differ only in request code. A relationid
                // such as "15" gives 103, while a value that does not parse above zero gives 102.
                // The host tells the two results apart by that code.
                if (MyIntegerUtils.parseInt(bean.relationid)>0) {
                    Intent intent = new Intent(context, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "14_1");
                    intent.putExtra("PROD_DATA", new ProdMoreParmtModel(bean.drawingno, bean.name, bullet, bulletId));
                    if (prodMoreSelectNewActivity!=null) {
                        prodMoreSelectNewActivity.startActivityForResult(intent, 103);
                    }else {
                        qpyProdSearchActivity.startActivityForResult(intent, 103);
                    }
                }else {
                    Intent intent = new Intent(context, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "14_1");
                    intent.putExtra("PROD_DATA", new ProdMoreParmtModel(bean.drawingno, bean.name, bullet, bulletId));
                    if (prodMoreSelectNewActivity!=null) {
                        prodMoreSelectNewActivity.startActivityForResult(intent, 102);
                    }else {
                        qpyProdSearchActivity.startActivityForResult(intent, 102);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHodler.tv_prodCode.setText(StringUtil.parseEmpty(bean.code + " " + bean.name));
        viewHodler.tv_OE.setText(StringUtil.parseEmpty(bean.drawingno) + " " + StringUtil.parseEmpty(bean.spec) + " " + StringUtil.parseEmpty(bean.featurecodes) + " " + StringUtil.parseEmpty(bean.addressname) + " " + StringUtil.parseEmpty(bean.fitcarname));
        viewHodler.tv_supplyName.setText("供应商: " + StringUtil.parseEmpty(bean.suppliername));
        // An empty supplier replaces the text set just above with a no-data placeholder.
        if (StringUtil.isEmpty(bean.suppliername)){
            viewHodler.tv_supplyName.setText("供应商: 暂无数据");
        }
        MyUILUtils.displayProdImage(bean.defaultimage,viewHodler.img_prodPic);
        // Uses the same relationid test as the click handler, so the label matches the request
        // code that the button sends.
        if (MyIntegerUtils.parseInt(bean.relationid)>0) {//关联的扫描数据
            viewHodler.tv_relevance.setText("关联\n配件");
        }else {
            viewHodler.tv_relevance.setText("重新\n关联");
        }


        return convertView;
    }
    public int myPosition;

    class ViewHodler{

        LinearLayout ly_click;
        ImageView img_prodPic;
        TextView tv_prodCode;//	商品编号    商品名称
        TextView tv_OE;//图号  型号 备注 货位 车型
        TextView tv_supplyName;//供应商
        TextView tv_extract;
        TextView tv_relevance; //关联
        SwipeLayout swipeLayout;
    }
}
