/*
 * Adapter for a multi-select list of document types or shipping areas. Each row shows the model's
 * name and a check mark that is visible when isCheck is true; the selection lives in those model
 * flags, not in the adapter.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.DocnoTypeModle;

import java.util.List;

/**
 * 单据类型/发货区域多选列表
 */
public class DocnoTypeAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so edits to the caller's list or its isCheck flags show up on the next
     * redraw.
     */
    List<DocnoTypeModle> list;

    public DocnoTypeAdapter(Context context, List<DocnoTypeModle> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout params of the row root are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_docno_type, null);
        }
        DocnoTypeModle modle = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(modle.name);
        ((ImageView) convertView.findViewById(R.id.iv_check)).setVisibility(modle.isCheck ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
