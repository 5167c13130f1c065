/*
 * A full-screen popup listing three source options, attached to an AllSearchDynamicActivity.
 * Picking the first option checks camera and storage permissions, then starts PhotographActivity
 * for a result on that activity and closes the popup. Other positions only record the tracking
 * event. Tapping the back layout, or releasing a touch above the content panel, dismisses it.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AllXiaLaDynamicPopupWindow extends PopupWindow{

    public   View       mMenuView;
    private  RelativeLayout layoutBack;

    AllSearchDynamicActivity context;
    String dropdownListDataSource,name,peiId;
    private ListView listView;

    /**
     * Call order matters: initView creates mMenuView, and it must exist before setContentView and
     * the touch listener below use it.
     */
    public AllXiaLaDynamicPopupWindow(AllSearchDynamicActivity context,String dropdownListDataSource) {
        super(context);
        this.context=context;
        this.dropdownListDataSource=dropdownListDataSource;
        allSearchDynamic();
        initView();

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A translucent background lets the screen behind show through.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        //点击弹框内容区域以上时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge in mMenuView coordinates is the threshold: with a top of
                // 600, a release at y=400 dismisses and one at y=700 does not. Returning true
                // consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void initView() {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView   = inflater.inflate(R.layout.alert_dialog01, null);

        listView = (ListView)mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The order of these labels fixes the positions 0, 1 and 2 seen in the switch below.
        List<String>  list = new ArrayList<String>();
        list.add("相机拍照");
        list.add("扫条形码");
        list.add("从手机相册选择");
        //创建数据源
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // A one-element array is used because the anonymous listener can only
                        // capture effectively final locals; the counter lets only the first
                        // onHasPermission call from this click start the activity.
                        int[] sucessT = {0};
                        PermissionManger.checkPermission(context, "", new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0]++;
                                if (sucessT[0] == 1) {
                                    Intent intent = new Intent(context,PhotographActivity.class);
                                    intent.putExtra("peiId", peiId);
                                    intent.putExtra("biaoTi", name);
                                    // The result comes back to the owning activity under request
                                    // code 18.
                                    context.startActivityForResult(intent,18);
                                    dismiss();
                                }
                            }
                        });
                        break;
                    default:
                        break;

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public void allSearchDynamic () {

    }

}
