/*
 * Backs a GridView of keyboard keys for entering a car plate, in the manner of the
 * CarKeyboardResult callbacks. Its key count and per-cell look depend on the flag field of the
 * CarkeyboardUtil singleton, which it reads again on every getCount and getView call. When flag
 * changes, the owner must refresh the grid so the count and the cells match the new key list. Each
 * of the three lists is indexed by grid position, so a list's order fixes where each key appears.
 */
package com.synetec.handscanner.util.carkeyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.ArrayList;

public class CarkeyboardAdapter extends BaseAdapter {

    /**
     * Keys shown when flag is 1; position 7 of this list is drawn as an image, not text.
     */
    ArrayList<String> ls_carKeyboar_char;
    /**
     * Keys shown when flag is 2; positions 7, 45, 46, 48 and 49 are hidden cells that still take
     * up grid slots.
     */
    ArrayList<String> ls_carKeyboar_letter;
    /**
     * Keys shared by flag values 4 through 8, laid out on the same position grid as the letter
     * list.
     */
    ArrayList<String> ls_carKeyboar_num;
    Context context;

    public CarkeyboardAdapter(Context context, ArrayList<String> ls_carKeyboar_char,
                              ArrayList<String> ls_carKeyboar_letter, ArrayList<String> ls_carKeyboar_num){
        this.context = context;
        this.ls_carKeyboar_char = ls_carKeyboar_char;
        this.ls_carKeyboar_letter = ls_carKeyboar_letter;
        this.ls_carKeyboar_num = ls_carKeyboar_num;
    }

    @Override
    public int getCount() {
        // The number of cells follows the active list: flag 1 gives the char list, flag 2 the
        // letter list, and 4 to 8 the number list. Any other flag value, such as 3, gives zero
        // cells and an empty grid.
        if (CarkeyboardUtil.getInstance().flag == 1){
            return ls_carKeyboar_char.size();
        }else if (CarkeyboardUtil.getInstance().flag == 2){
            return ls_carKeyboar_letter.size();
        }else if (CarkeyboardUtil.getInstance().flag == 4||CarkeyboardUtil.getInstance().flag == 5||
                CarkeyboardUtil.getInstance().flag==6||CarkeyboardUtil.getInstance().flag==7||
                CarkeyboardUtil.getInstance().flag==8){//数字
            return ls_carKeyboar_num.size();
        }
        return 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            // The inflated cell is sized once: width and height both equal the grid width divided
            // by its column count. For example, a 1000 px grid with 10 columns gives 100×100
            // cells, so the parent must be a GridView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carkeyboard, null);
            holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            holder.img_message = (ImageView) convertView.findViewById(R.id.img_message);
            holder.lr_all = (LinearLayout) convertView.findViewById(R.id.lr_all);
            // The default text colors and background are saved at inflation so that recycled cells
            // can be reset to them below.
            holder.textColors = holder.tv_message.getTextColors();
            holder.background = holder.lr_all.getBackground();
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth() / ((GridView) parent).getNumColumns(),
                    parent.getWidth() / ((GridView) parent).getNumColumns()));
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The reset is needed because convertView is reused. Without it, a cell that was hidden,
        // grayed or shown as an image at one position would keep that look at its next position.
        holder.lr_all.setVisibility(View.VISIBLE);
        holder.lr_all.setBackgroundDrawable(holder.background);
        holder.tv_message.setVisibility(View.VISIBLE);
        holder.tv_message.setTextColor(holder.textColors);
        holder.img_message.setVisibility(View.GONE);

        // In char mode, only position 7 changes: its text is hidden and the jp_gzt image is shown
        // instead.
        if(CarkeyboardUtil.getInstance().flag==1){
            holder.tv_message.setText(ls_carKeyboar_char.get(position));
            if (position==7){
                holder.tv_message.setVisibility(View.GONE);
                holder.img_message.setVisibility(View.VISIBLE);
                holder.img_message.setImageResource(R.mipmap.jp_gzt);
            }
        }else if(CarkeyboardUtil.getInstance().flag==2){
            holder.tv_message.setText(ls_carKeyboar_letter.get(position));
            // The positions hidden here are GONE but still counted, so the keys after them keep
            // their grid columns.
            if (position ==7 || position==45 || position==46 || position==48 || position==49){
                holder.lr_all.setVisibility(View.GONE);
            }
            // These letter positions get the textround_gray_f2 background. Position 8 shows the
            // jp_gzt image, 9 shows the jpdelect image, and the rest keep their text in a fixed
            // lighter color.
            if(position==8 ||position==9||position==17||position==18||position==19||position==27||position==28||
                    position==29||position==37||position==38||position==39||position==47){
                holder.lr_all.setBackgroundResource(R.drawable.textround_gray_f2);
                if (position==8){
                    holder.tv_message.setVisibility(View.GONE);
                    holder.img_message.setVisibility(View.VISIBLE);
                    holder.img_message.setImageResource(R.mipmap.jp_gzt);
                }else if(position==9){
                    holder.tv_message.setVisibility(View.GONE);
                    holder.img_message.setVisibility(View.VISIBLE);
                    holder.img_message.setImageResource(R.mipmap.jpdelect);
                }else {
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.img_message.setVisibility(View.GONE);
                    holder.tv_message.setTextColor(Color.parseColor("#D6CCCC"));
                }
            }
        }else if (CarkeyboardUtil.getInstance().flag==4||CarkeyboardUtil.getInstance().flag==5||
                CarkeyboardUtil.getInstance().flag==6||CarkeyboardUtil.getInstance().flag==7||
                CarkeyboardUtil.getInstance().flag==8){
            holder.tv_message.setText(ls_carKeyboar_num.get(position));
            // Number modes use the same hidden positions as letter mode, but they gray a different
            // set: positions 0 to 6, 8, 9, 21 and 30. Positions 8 and 9 again swap their text for
            // the two images.
            if (position ==7 || position==45 || position==46 || position==48 || position==49){
                holder.lr_all.setVisibility(View.GONE);
            }
            if (position ==0 || position==1 || position==2 || position==3 || position==4 || position==5||position==6||
                    position==8||position==9||position==21||position==30){
                holder.lr_all.setBackgroundResource(R.drawable.textround_gray_f2);
                if (position==8){
                    holder.tv_message.setVisibility(View.GONE);
                    holder.img_message.setVisibility(View.VISIBLE);
                    holder.img_message.setImageResource(R.mipmap.jp_gzt);
                }else if(position==9){
                    holder.tv_message.setVisibility(View.GONE);
                    holder.img_message.setVisibility(View.VISIBLE);
                    holder.img_message.setImageResource(R.mipmap.jpdelect);
                }else {
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.img_message.setVisibility(View.GONE);
                    holder.tv_message.setTextColor(Color.parseColor("#D6CCCC"));
                }
            }

        }

        return convertView;
    }

    /**
     * Caches a cell's views together with the text colors and background captured when it was
     * first inflated.
     */
    class ViewHolder{
        TextView tv_message;
        ImageView img_message;
        LinearLayout lr_all;
        ColorStateList textColors;
        Drawable background;
    }
}
