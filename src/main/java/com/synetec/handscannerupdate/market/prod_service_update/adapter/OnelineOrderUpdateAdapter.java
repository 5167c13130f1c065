/*
 * Binds order rows to a list, choosing what each row shows from a mode number held in tag.
 * getTagParamt sets that mode. getView then reuses or inflates a row, casts the item at the
 * position to OnelineOrderUpdateModle and fills the row's text views. The mode decides the amount
 * color, which amount field appears, how the customer line is built and which of the three
 * optional lines are visible.
 */
package com.synetec.handscannerupdate.market.prod_service_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.prod_service_update.modle.OnelineOrderUpdateModle;

import java.util.List;

public class OnelineOrderUpdateAdapter extends BaseAdapter {



    Context context;
    List<Object> mList;
    /**
     * Mode read by getView on every bind. It stays 0 until getTagParamt is called, and 0 takes the
     * default branches: autamt, name, and all three optional lines hidden.
     */
    int tag;
    public  OnelineOrderUpdateAdapter(Context context,List<Object> mList)
    {
        this.context=context;
        this.mList=mList;
    }

    /**
     * Only stores the mode. Rows already on screen keep their old layout until the list binds them
     * again.
     */
    public void getTagParamt(int tag)
    {
        this.tag=tag;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_onelineorder_update,
                    null);
            holder=new ViewHolder();
            holder.tv_docno=convertView.findViewById(R.id.tv_docno);
            holder.tv_money=convertView.findViewById(R.id.tv_money);
            holder.tv_cusName=convertView.findViewById(R.id.tv_cusName);
            holder.tv_time=convertView.findViewById(R.id.tv_time);
            holder.tv_tag=convertView.findViewById(R.id.tv_tag);
            holder.tv_sorce_doc=convertView.findViewById(R.id.tv_sorce_doc);
            holder.tv_staus=convertView.findViewById(R.id.tv_staus);
            holder.tv_origion_no=convertView.findViewById(R.id.tv_origion_no);
            // The holder is kept on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

     // Every entry of mList must be an OnelineOrderUpdateModle, otherwise this cast throws
     // ClassCastException.
     final   OnelineOrderUpdateModle modle= (OnelineOrderUpdateModle) mList.get(position);
     // Mode 9 greys the amount and every other mode sets the red color, which also resets a
     // recycled row.
     if(tag==9)
     {
         holder.tv_money.setTextColor(context.getResources().getColor(R.color.color_b2));
     }else{
         holder.tv_money.setTextColor(context.getResources().getColor(R.color.color_qianRedf6));
     }
        holder.tv_docno.setText("订单号："+modle.docno);
        // Amount source by mode: 6 and 9 read tlamt, 8 reads tloamt, and all others read autamt.
        // Because of string concatenation, a null field shows as ¥null.
        if(tag==6||tag==9)
        {
            holder.tv_money.setText("¥"+modle.tlamt);
        }else if(tag==8)
        {
            holder.tv_money.setText("¥"+modle.tloamt);
        }
        else{
            holder.tv_money.setText("¥"+modle.autamt);
        }

        // Modes 6 to 8 use customername with the customer prefix, and other modes show name as it
        // is. When the chosen field is empty, only mode 6 (first branch) or modes 1 to 3 (second
        // branch) show the unsigned text. For example, mode 7 with an empty customername leaves
        // the line blank.
        if(tag==6||tag==7||tag==8)
        {
            if(!StringUtil.isEmpty(modle.customername))
            {
                holder.tv_cusName.setText("客   户："+modle.customername);
            }else{
                if(tag==6)
                {
                    holder.tv_cusName.setText("客   户："+"未签约");
                }else{
                    holder.tv_cusName.setText("");
                }

            }
        }else{
            if(!StringUtil.isEmpty(modle.name))
            {
                holder.tv_cusName.setText(modle.name);
            }else
            {
                if(tag==1||tag==2||tag==3)
                    holder.tv_cusName.setText("客   户："+"未签约");
                else
                    holder.tv_cusName.setText("");
            }
        }

        holder.tv_time.setText(modle.dates);
        holder.tv_tag.setText(modle.statename);
      // Each branch sets the visibility of all three optional views, since a recycled row may
      // carry visibility left from another mode. Mode 7 shows only the source document, 6 shows
      // status and origin number, 8 shows only the origin number, and any other mode hides all
      // three.
      if(tag==7||tag==6||tag==8)
      {
          if(tag==7)
          {
              holder.tv_origion_no.setVisibility(View.GONE);
              holder.tv_staus.setVisibility(View.GONE);
              holder.tv_sorce_doc.setVisibility(View.VISIBLE);
              holder.tv_sorce_doc.setText("源单据："+modle.refbillcode);

          }else if(tag==6)
          {
              holder.tv_sorce_doc.setVisibility(View.GONE);
              holder.tv_staus.setVisibility(View.VISIBLE);
              holder.tv_staus.setText("状   态："+modle.buyersendedname);
              holder.tv_origion_no.setVisibility(View.VISIBLE);
              holder.tv_origion_no.setText("来源单号："+modle.refdocno);

          }else if(tag==8)
          {
              holder.tv_staus.setVisibility(View.GONE);
              holder.tv_sorce_doc.setVisibility(View.GONE);
              holder.tv_origion_no.setVisibility(View.VISIBLE);
              holder.tv_origion_no.setText("来源单号："+modle.refdocno);
          }

      }else{
          holder.tv_sorce_doc.setVisibility(View.GONE);
          holder.tv_staus.setVisibility(View.GONE);
          holder.tv_origion_no.setVisibility(View.GONE);

      }

        return convertView;
    }

    class ViewHolder {
        TextView tv_docno,tv_money,tv_cusName,tv_time,tv_tag,tv_sorce_doc,tv_staus,tv_origion_no;
    }
}
