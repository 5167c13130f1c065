/*
 * The constructor builds a titled dialog with an XListView of the entities' names, and showDialog
 * then sets the tap handler and shows it. Names are copied into an array once, so later changes to
 * the list do not reach the rows. Taps still look up the live list by index.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.util.XListView;

import java.util.List;

/**
 * A dialog listing entities by name; tapping one hands it to the caller and closes the dialog.
 */
public class CommonSelectedXListViewDialog {

    public interface IGetSeleted {
        void getSeleted(BaseEntity entity);
    }

    /**
     * Public so callers can set the title text before showing.
     */
    public TextView title;
    private final Dialog dialog;
    private final XListView listView;
    private final List<? extends BaseEntity> list;

    public CommonSelectedXListViewDialog(Context context, List<? extends BaseEntity> list) {
        this.list = list;
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setPadding(0, 30, 0, 30);
        layout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = new XListView(context);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).name;
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        layout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must run before setContentView, or Android throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
    }

    public void showDialog(final IGetSeleted iGetSeleted) {
        // Each call replaces the previous listener, so only the latest callback gets picks.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows of the list shift the positions, so the index is taken from the adapter.
            int index = position - listView.getHeaderViewsCount();
            // Rows outside the list, such as a footer, are ignored and keep the dialog open; with
            // one header, position 3 gives index 2.
            if (index < 0 || index >= list.size()) return;
            // Closed before the callback runs.
            dialog.dismiss();
            if (iGetSeleted != null) iGetSeleted.getSeleted(list.get(index));
        });
        dialog.show();
    }
}
