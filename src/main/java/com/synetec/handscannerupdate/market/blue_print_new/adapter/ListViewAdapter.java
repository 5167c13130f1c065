/*
 * Feeds a ListView of scanned Bluetooth devices from a list of string-keyed maps, one map per row,
 * read with the key constants declared here. getView inflates a row layout only when no recycled
 * view is offered, caches its four TextViews in a ListItemView stored as the view's tag, and
 * refills them on every bind. Tapping a row's connect text does not connect anything itself. It
 * posts MESSAGE_CONNECT with the row position to the Handler the owner supplied, and the owner
 * then looks the device up in the same list.
 */
package com.synetec.handscannerupdate.market.blue_print_new.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * 扫描到的蓝牙列表适配器.
 */
public class ListViewAdapter extends BaseAdapter {
    /**
     * Receives every connect tap and is used without a null check, so the constructor must be
     * given a Handler.
     */
    private Handler mHandler = null;
    /**
     * The caller's own list, kept by reference rather than copied, so the row positions sent to
     * the Handler index straight into it.
     */
    private List<Map<String, Object>> listItems;
    private LayoutInflater listContainer;
    private Context mContext;

    public final static String STATUS = "status";
    public final static String INFO = "info";
    public final static String TITEL = "titel";
    /**
     * Row key whose value decides whether the connect text is clickable; every row must hold it,
     * because equals is called on its value directly.
     */
    public final static String BT_ENABLE = "btenable";
    public final static String CONN_METHOD = "conn method";
    public final static String ENABLE = "enable";
    public final static String DISABLE = "disable";
    public final static String BLUENAME = "bluename";
    public final static String IMG = "img";

    /**
     * Message.what for a connect tap; arg1 carries the tapped row index.
     */
    public final static int MESSAGE_CONNECT = 1;

    public final static String DEBUG_TAG = "MyAdapter";

    /**
     * Holder for the row currently being bound; it is reassigned on every getView call, so it is
     * only meaningful inside that call.
     */
    ListItemView listItemView = null;

    public ListViewAdapter(Context context, List<Map<String, Object>> listItems,
                       Handler handler) {
        this.listContainer = LayoutInflater.from(context);
        this.mContext = context;
        this.listItems = listItems;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        return listItems.size();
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
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.item_main_screen_list,
                    null);

            listItemView.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            listItemView.tv_blueName = (TextView) convertView.findViewById(R.id.tv_blueName);
            listItemView.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
            listItemView.tv_connect = (TextView) convertView.findViewById(R.id.tv_connect);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // 设置文字
        listItemView.tv_name.setText((String) listItems.get(position).get(TITEL));
        listItemView.tv_adress.setText((String) listItems.get(position).get(INFO));
        listItemView.tv_blueName.setText((String) listItems.get(position).get(BLUENAME));

        listItemView.tv_connect.setText((String) listItems.get(position).get(STATUS));
        // The connect text is enabled only when the BT_ENABLE value equals ENABLE; any other
        // string disables it.
        if (((String) listItems.get(position).get(BT_ENABLE))
                .equals(ENABLE)) {
            listItemView.tv_connect.setEnabled(true);
        } else {
            listItemView.tv_connect.setEnabled(false);
        }
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        listItemView.tv_connect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(DEBUG_TAG, "arg1 " + position);
                // Example: tapping the third row sends what = 1 and arg1 = 2.
                Message msg = new Message();
                msg.what = MESSAGE_CONNECT;
                msg.arg1 = position;
                mHandler.sendMessage(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    public final class ListItemView { // 自定义控件集合
        public TextView tv_name, tv_blueName, tv_adress;
        public TextView tv_connect;

    }
}
