/*
 * Renders product-category records for a ListView, with the part of each name that matches the
 * current search text shown in a different colour. A row shows the alias as its main line and the
 * category name as a second line, or only the category name when there is no alias. The
 * constructor picks which of two hosting activity types supplies that search text. getView reads
 * the text each time a row is bound, so highlighting follows the box as it is when the row is
 * drawn. Rows reuse inflated views through a ViewHolder kept in the view's tag.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;

import java.util.List;

public class ProdNameSearchAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the owning activity's list by reference, so rows refresh when the owner edits that
     * list in place and calls notifyDataSetChanged.
     */
    List<Object> mList;
    /**
     * The constructor sets at most one of these two, depending on the runtime type of the context;
     * getView reads et_topSearch from whichever is non-null.
     */
    ProdNameSearchNewActivity prodNameSearchNewActivity;
    ProdNameSearchActivity prodNameSearchActivity;

    public ProdNameSearchAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof ProdNameSearchNewActivity) {
            prodNameSearchNewActivity = (ProdNameSearchNewActivity) context;
        } else if (context instanceof ProdNameSearchActivity) {
            prodNameSearchActivity = (ProdNameSearchActivity) context;
        }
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so inflation and view lookups
        // happen only for new rows.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_prodname_search, null);
            viewHolder.tv_prodName = (TextView) view.findViewById(R.id.tv_prodName);
            viewHolder.tv_bM_tag = (TextView) view.findViewById(R.id.tv_bM_tag);
            viewHolder.tv_bMName = (TextView) view.findViewById(R.id.tv_bMName);
            viewHolder.lr_prodName = (LinearLayout) view.findViewById(R.id.lr_prodName);
            viewHolder.lr_bMName = (LinearLayout) view.findViewById(R.id.lr_bMName);
            // Caps the main line at two thirds of the window width less 32dp, minus 25dp more;
            // with a window width of 1080 and dip2px results of 96 and 75 this gives (984 * 2) / 3
            // - 75 = 581.
            viewHolder.tv_prodName.setMaxWidth(((LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 32.0f)) * 2) / 3 - LayoutParamentUtils.dip2px(context, 25.0f));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every element of the list must be a Workbench_prodModle, or this cast fails.
        Workbench_prodModle modle = (Workbench_prodModle) mList.get(position);
        String alias_name = StringUtil.parseEmpty(modle.alias_name);
        String categoryname = StringUtil.parseEmpty(modle.categoryname);

        // With no alias the second line and its tag are hidden, so a recycled row that showed an
        // alias does not keep it.
        if (StringUtil.isEmpty(alias_name)) {
            viewHolder.tv_bM_tag.setVisibility(View.GONE);
            viewHolder.lr_bMName.setVisibility(View.GONE);
            viewHolder.tv_prodName.setText(categoryname);
            if (StringUtil.isContain(categoryname, prodNameSearchNewActivity != null ? prodNameSearchNewActivity.et_topSearch.getText().toString() : prodNameSearchActivity.et_topSearch.getText().toString())) {
                String keyWords = prodNameSearchNewActivity != null ? prodNameSearchNewActivity.et_topSearch.getText().toString() : prodNameSearchActivity.et_topSearch.getText().toString();
                SpannableStringBuilder spanText = new SpannableStringBuilder(viewHolder.tv_prodName.getText().toString());
                ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                ForegroundColorSpan spanGrey = new ForegroundColorSpan(Color.parseColor("#4DA7DC"));
                // The whole name gets #666666, then the matched range gets #4DA7DC; for the name
                // "brake pad" and the keyword "pad", index is 6 and the highlight covers 6 to 9.
                int index = categoryname.indexOf(keyWords);
                spanText.setSpan(blueColorSpan, 0, categoryname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(spanGrey, index, index + keyWords.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.tv_prodName.setText(spanText);
            } else {
                viewHolder.tv_prodName.setText(categoryname);
            }
        } else {
            // Both second-line views are made visible again here because a recycled row may have
            // had them hidden by the other branch.
            viewHolder.tv_prodName.setText(alias_name);
            viewHolder.tv_bMName.setText(categoryname);
            viewHolder.tv_bM_tag.setVisibility(View.VISIBLE);
            viewHolder.lr_bMName.setVisibility(View.VISIBLE);

            // Same highlighting as above, but it matches against the alias instead of the category
            // name.
            if (StringUtil.isContain(alias_name, prodNameSearchNewActivity != null ? prodNameSearchNewActivity.et_topSearch.getText().toString() : prodNameSearchActivity.et_topSearch.getText().toString())) {
                String keyWords = prodNameSearchNewActivity != null ? prodNameSearchNewActivity.et_topSearch.getText().toString() : prodNameSearchActivity.et_topSearch.getText().toString();
                SpannableStringBuilder spanText = new SpannableStringBuilder(viewHolder.tv_prodName.getText().toString());
                ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                ForegroundColorSpan spanGrey = new ForegroundColorSpan(Color.parseColor("#4DA7DC"));
                int index = alias_name.indexOf(keyWords);
                spanText.setSpan(blueColorSpan, 0, alias_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(spanGrey, index, index + keyWords.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.tv_prodName.setText(spanText);
            } else {
                viewHolder.tv_prodName.setText(alias_name);
            }
        }
        return view;
    }

    class ViewHolder {
        TextView tv_prodName;
        TextView tv_bM_tag;
        TextView tv_bMName;
        LinearLayout lr_prodName;
        LinearLayout lr_bMName;
    }
}
