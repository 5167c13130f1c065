/*
 * Edits a list of condition rows, each a map holding "fullmoney" and "money" entries, through two
 * input fields per row. Typing in either field writes straight back into the row's map through an
 * InputWatcher attached once per inflated view, so the maps themselves hold the form's current
 * values. The type given at construction picks the hint text shown between the fields. Tapping a
 * row's delete area removes its map from the shared list and redraws.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class CondiationAdapt extends BaseAdapter
{
    Activity activity;
    List<Map<String,Object>> list;
    /**
     * Only 1 and 2 change the hint text; other values leave it as inflated.
     */
    int type;
    public CondiationAdapt(Activity activity, List<Map<String, Object>> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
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
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if(converView==null){
            viewholder=new Viewholder();
            converView= LayoutInflater.from(activity).inflate(R.layout.view_add_condition_item,null);
            viewholder.etFullMoney = (EditText) converView.findViewById(R.id.et_full_money);
            viewholder.etMoney = (EditText) converView.findViewById(R.id.et_money);
            viewholder.tvTishi = (TextView)converView.findViewById(R.id.tv_tishi);
            viewholder.lyDelete = (LinearLayout)converView.findViewById(R.id.ly_delete);
            // Watchers are added only when a view is inflated, not on each bind, so a recycled
            // view never gets a second watcher; they reach the current row through the holder's
            // map field.
            viewholder.etFullMoney.addTextChangedListener(new InputWatcher(viewholder, "fullmoney"));
            viewholder.etMoney.addTextChangedListener(new InputWatcher(viewholder, "money"));
            converView.setTag(viewholder);
        }else {
            viewholder=(Viewholder) converView.getTag();
        }
        final Map<String, Object> map = list.get(position);
        // The inputs show and keep this row's own entries, so a rebound view carries no other
        // row's text.
        viewholder.map = map;
        // setText fires the watchers, and since viewholder.map was switched first, they write the
        // shown text back into this row's map; a missing key therefore holds an empty string after
        // the first bind.
        viewholder.etFullMoney.setText(map.get("fullmoney") != null ? map.get("fullmoney").toString() : "");
        viewholder.etMoney.setText(map.get("money") != null ? map.get("money").toString() : "");
        if(type==2){
            viewholder.tvTishi.setText("以上,立减");
        }else if(type==1){
            viewholder.tvTishi.setText("数量以上,享受价格");
        }
        // The listener is replaced on each bind so position matches the current row; after
        // removal, notifyDataSetChanged rebinds the remaining rows with their shifted positions.
        viewholder.lyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return converView;
    }
    class Viewholder{
        EditText etFullMoney;
        EditText etMoney;
        TextView tvTishi;
        LinearLayout lyDelete;
        /**
         * Row map currently bound to this view; reassigned on every getView.
         */
        Map<String, Object> map;
    }
    /**
     * Ties one EditText to one key of whichever row the holder is showing at the moment of the
     * edit.
     */
    class InputWatcher implements TextWatcher{
        Viewholder viewholder;
        String key;
        InputWatcher(Viewholder viewholder, String key) {
            this.viewholder = viewholder;
            this.key = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the text as a String, so values read back from the map are strings even if
            // the map first held numbers.
            viewholder.map.put(key, s.toString());
        }
    }

}
