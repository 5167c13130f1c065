/*
 * Lists print styles for picking, with search-match highlighting, a check mark on selected
 * entries, a marker on the style in current use and a preview button. getTopParamt stores the
 * search key and the current style name, and every later getView reads them. The caller must
 * therefore set them and then redraw the list before the change shows. Preview taps go out through
 * the PrintStylePondOnClick callback registered with setPrintStylePondOnClick.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PrintStylePondAdapter extends BaseAdapter {
    List<PrintStyleModle> mList;
    Context context;
    private PrintStylePondOnClick printStylePondOnClick;
    /**
     * Search text to highlight; empty or null turns highlighting off.
     */
    String keyStr;
    /**
     * Name of the style in current use, compared with each row's name.
     */
    String name;

    public PrintStylePondAdapter(Context context, List<PrintStyleModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only stores the two values; rows pick them up on their next getView.
     */
    public void getTopParamt(String keyStr, String name) {
        this.keyStr = keyStr;
        this.name = name;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_printstyle_pond, null);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_preview = (TextView) convertView.findViewById(R.id.tv_preview);
            holder.tv_nowPrint = (TextView) convertView.findViewById(R.id.tv_nowPrint);
            holder.ck = (ImageView) convertView.findViewById(R.id.ck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PrintStyleModle printStyleModle = mList.get(position);
        holder.tv_name.setText(printStyleModle.name);
        // isSelect only toggles the check mark; the selection state lives in the model objects the
        // caller owns.
        if (printStyleModle.isSelect) {
            holder.ck.setVisibility(View.VISIBLE);
        } else {
            holder.ck.setVisibility(View.GONE);
        }

        if(!StringUtil.isEmpty(keyStr)){
            // Matching ignores case because both sides are lowercased before StringUtil.isContain
            // and indexOf.
            if(StringUtil.isContain(printStyleModle.name.toLowerCase(),keyStr.toLowerCase())){
                SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_name.getText().toString());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));

                // indexOf finds only the first match. For example, name "Receipt 80 mm" with key
                // "mm" gives keyId 11, so characters 11 to 13 are colored and any later occurrence
                // stays plain.
                int keyId=printStyleModle.name.toLowerCase().indexOf(keyStr.toLowerCase());
                // The whole name first gets color_black, then the matched range is overlaid with
                // color_A_1.
                builder.setSpan(redSpan, 0, printStyleModle.name.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(blueSpan,keyId, keyId+keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.tv_name.setText(builder);
            }else {
                // Setting plain text again clears spans left over from a recycled row.
                holder.tv_name.setText(printStyleModle.name);
            }
        }else {
            holder.tv_name.setText(printStyleModle.name);
        }

        // StringUtil.isSame decides whether this row is the style in current use.
        if (StringUtil.isSame(name, printStyleModle.name)) {
            holder.tv_nowPrint.setVisibility(View.VISIBLE);
        } else {
            holder.tv_nowPrint.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a recycled button reports the model of the row
        // it now shows. With no callback registered, the tap is only tracked.
        holder.tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printStylePondOnClick != null)
                    printStylePondOnClick.preview(printStyleModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_preview;
        TextView tv_nowPrint;
        ImageView ck;
    }

    public void setPrintStylePondOnClick(PrintStylePondOnClick printStylePondOnClick) {
        this.printStylePondOnClick = printStylePondOnClick;
    }

    /**
     * Implemented by the host to preview the tapped style.
     */
    public interface PrintStylePondOnClick {
        void preview(PrintStyleModle printStyleModle);
    }
}
