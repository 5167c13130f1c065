/*
 * Lists the fields of a query result in a RecyclerView, one label and value pair per row. Each
 * entry of maps fills one row: the key becomes the label, followed by a full-width colon, and the
 * value fills the second TextView. titleJsonObject is used only for its length, which sets how
 * many rows make up a group before a separator line is shown.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.tencent.qcloud.tuikit.tuichat.util.MyIntegerUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ExecuteSqlMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    JSONObject titleJsonObject;
    /**
     * Each map is bound to one row; if a map holds more than one entry, only the last pair in
     * iteration order stays visible, because every pair writes to the same two TextViews.
     */
    List<Map<String, String>> maps;

    public ExecuteSqlMoreAdapter(Context context, JSONObject titleJsonObject, List<Map<String, String>> maps) {
        this.context = context;
        this.titleJsonObject = titleJsonObject;
        this.maps = maps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false keeps the parent's layout params without
        // adding the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_sql_dynamics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Map<String, String> map = maps.get(position);
        Set<String> keys = map.keySet();
        ViewHolder holder1 = (ViewHolder) holder;
        for (String key : keys) {
            String value = map.get(key);
            holder1.tv_docno_tag_sql_dynamics.setText(key + "：");
            holder1.tv_docno_sql_dynamics.setText(value);
        }
        //当前行是否为title的倍数，如果是则显示分割行
        holder1.v_line.setVisibility(View.GONE);
        // With three title keys, rows at positions 2, 5 and 8 (numbers 3, 6 and 9) show the
        // separator; the line is hidden first so that recycled rows do not keep it.
        if (MyIntegerUtils.isMultiple(titleJsonObject.length(), position + 1)) {
            holder1.v_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return maps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_docno_tag_sql_dynamics, tv_docno_sql_dynamics;
        View v_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_docno_tag_sql_dynamics = (TextView) itemView.findViewById(R.id.tv_docno_tag_sql_dynamics);
            tv_docno_sql_dynamics = (TextView) itemView.findViewById(R.id.tv_docno_sql_dynamics);
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
        }
    }
}
