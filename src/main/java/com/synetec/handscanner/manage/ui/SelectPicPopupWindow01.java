/*
 * Shows a full-screen popup with a text list of actions and routes the tapped entry either to a
 * method on the hosting activity or to a PopupSelectPositionResult callback. Each menu builder
 * inflates alert_dialog01, fills its list view from a fixed string list and wires the back area to
 * dismiss. Both constructors then apply the same window setup: full size, focusable, bottom
 * animation, dimmed background, and dismissal when the user lifts a finger above the panel. The
 * first constructor serves AddShopProduceActivity with a four-entry menu whose camera entry waits
 * on a permission check. The second picks one of eight menus by a type number.
 */
package com.synetec.handscanner.manage.ui;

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

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscannerupdate.basis.customer_update.CustomerDetailUpdateActivity;
import com.synetec.handscannerupdate.basis.customer_update.LinkAddAndDetailActivity;
import com.synetec.handscannerupdate.basis.customer_update.SeeInfoAddActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPopupWindow01 extends PopupWindow {

    /**
     * Host activity for the first constructor. initView uses it to inflate the layout, run the
     * permission check, start PhotographActivity and call scanCode, addImageView or searchPic. The
     * type-based constructor never assigns it, so it stays null on that path.
     */
    AddShopProduceActivity context;
    private ListView listView;
    /**
     * peiId and name are read only on the camera path of initView, where they travel to
     * PhotographActivity as the "peiId" and "biaoTi" extras.
     */
    String peiId;
    String name;
    private RelativeLayout layoutBack;
    /**
     * Root of the inflated layout, assigned by whichever init method runs. Both constructors call
     * setContentView on it and attach a touch listener to it, so it must be set before those
     * steps.
     */
    public View mMenuView;
    /**
     * Assigned only by the type-based constructor. Menus 3, 5, 6, 7 and 8 report the tapped index
     * through it and skip the call when it is null.
     */
    PopupSelectPositionResult popupSelectPositionResult;

    /**
     * peiId and name are stored before initView runs, because the camera entry's listener reads
     * them later when it builds the PhotographActivity intent.
     */
    public SelectPicPopupWindow01(AddShopProduceActivity context, String peiId, String name) {
        super(context);
        this.context = context;
        this.peiId = peiId;
        this.name = name;
        initView();
        // initView has to run first: it creates mMenuView, and both this call and the touch
        // listener below dereference it.
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // parseColor reads "#50000000" as ARGB: black at alpha 0x50 (80 of 255, about 31 percent
        // opacity). That dims the screen behind the popup.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        this.setBackgroundDrawable(dw);
        // Gives outside-tap dismissal, since the content fills the whole window. The decision
        // waits for ACTION_UP, so pressing above the panel and then lifting still closes the
        // popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The y of the touch is compared with the top offset of pop_layout. For example,
                // with a panel top of 1200 px, a lift at y = 800 dismisses the popup and a lift at
                // y = 1300 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event that reaches this listener, including the
                // ones that do not cause a dismiss.
                return true;
            }
        });
    }

    /**
     * Builds the AddShopProduceActivity menu. List order fixes the positions: camera 0, barcode
     * scan 1, album 2, image search 3.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        // The back area only closes the popup. The click is then passed to the analytics helper.
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("相机拍照");
        dataList.add("扫条形码");
        dataList.add("从手机相册选择");
        dataList.add("搜图");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // A one-element array gives the anonymous listener a counter it can change.
                    // Only the call that brings it to 1 launches the camera screen, so repeated
                    // callbacks never start PhotographActivity twice.
                    final int[] sucessT = {0};
                    // The popup stays open until permission is reported, because dismiss is called
                    // only inside the callback. If the callback never fires, the popup is left
                    // showing.
                    PermissionManger.checkPermission(context, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String type) {
                            sucessT[0]++;
                            if (sucessT[0] == 1) {
                                //申请权限成功
                                Intent photograph = new Intent(context, PhotographActivity.class);
                                photograph.putExtra("peiId", peiId);
                                photograph.putExtra("biaoTi", name);
                                // The photo result comes back to AddShopProduceActivity under
                                // request code 18, so that activity must handle that code.
                                context.startActivityForResult(photograph, 18);
                                dismiss();
                            }
                        }
                    });
                } else if (position == 1) {
                    // Positions 1 to 3 hand the work to the host activity and close the popup
                    // right away, with no permission check here.
                    context.scanCode();
                    dismiss();
                } else if (position == 2) {
                    context.addImageView();
                    dismiss();
                } else if (position == 3) {
                    context.searchPic();
                    dismiss();
                }
                // Reached for every position, including the camera entry while its permission
                // result is still pending.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    /**
     * type chooses which builder fills mMenuView: 1 to 8 map one-to-one to initView1 to initView8.
     * Menus 1, 2 and 4 need context to be a specific activity. The other menus only need the
     * callback.
     */
    public SelectPicPopupWindow01(Context context, int type, PopupSelectPositionResult popupSelectPositionResult) {
        super(context);
        this.popupSelectPositionResult = popupSelectPositionResult;
        if (type == 1) {
            initView1(context);
        } else if (type == 2) {
            initView2(context);
        } else if (type == 3) {
            initView3(context);
        } else if (type == 4) {
            initView4(context);
        } else if (type == 5) {
            initView5(context);
        } else if (type == 6) {
            initView6(context);
        } else if (type == 7) {
            initView7(context);
        } else if (type == 8) {
            initView8(context);
        }
        // Same window setup as the first constructor. It must come after the type branch, which is
        // what assigns mMenuView.
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The outside-tap rule matches the first constructor. A lift above pop_layout's
                // top dismisses the popup, and every event reaching the listener is consumed.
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

    /**
     * Requires context to be a CustomerDetailUpdateActivity. The cast happens only when an entry
     * is tapped, so a wrong host throws ClassCastException then, not at construction.
     */
    public void initView1(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("相机拍照");
        dataList.add("从手机相册选择");
        dataList.add("查看图片");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to camera (0), album (1) and view picture (2), each followed by a
                // dismiss.
                if (position == 0) {
                    ((CustomerDetailUpdateActivity) context).photograph();
                    dismiss();
                } else if (position == 1) {
                    ((CustomerDetailUpdateActivity) context).photoAlbumSelect();
                    dismiss();
                } else if (position == 2) {
                    ((CustomerDetailUpdateActivity) context).lookPic();
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Two-entry menu (camera, album) that needs a SeeInfoAddActivity host. A different host fails
     * with ClassCastException on the first tap.
     */
    public void initView2(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("相机拍照");
        dataList.add("从手机相册选择");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ((SeeInfoAddActivity) context).photograph();
                    dismiss();
                } else if (position == 1) {
                    ((SeeInfoAddActivity) context).photoAlbumSelect();
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Four contact-method entries. The host learns the choice only by index, so the order phone 0,
     * visit 1, other 2, WeChat 3 must match how the callback reads it.
     */
    public void initView3(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("电话");
        dataList.add("上门拜访");
        dataList.add("其他");
        dataList.add("微信");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the zero-based position as is. Tapping the third row ("其他") delivers 2,
                // and the popup closes even when no callback is set.
                if (popupSelectPositionResult != null) {
                    popupSelectPositionResult.sucess(position);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same camera and album entries as initView2, but routed to a LinkAddAndDetailActivity host,
     * which must implement photograph and photoAlbumSelect.
     */
    public void initView4(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("相机拍照");
        dataList.add("从手机相册选择");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ((LinkAddAndDetailActivity) context).photograph();
                    dismiss();
                } else if (position == 1) {
                    ((LinkAddAndDetailActivity) context).photoAlbumSelect();
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Three map-app entries reported by index 0, 1 or 2 through the callback. Reordering these
     * lines changes what each index means to the caller.
     */
    public void initView5(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("百度地图");
        dataList.add("高德地图");
        dataList.add("腾讯地图");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null) {
                    popupSelectPositionResult.sucess(position);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Camera and album entries reported as index 0 or 1 through the callback, leaving the action
     * to whoever created the popup.
     */
    public void initView6(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("相机拍照");
        dataList.add("从手机相册选择");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null) {
                    popupSelectPositionResult.sucess(position);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same entries and behaviour as initView6. The caller tells the menus apart only by the type
     * it passed in.
     */
    public void initView7(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("相机拍照");
        dataList.add("从手机相册选择");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null) {
                    popupSelectPositionResult.sucess(position);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Also identical to initView6. Tapping "从手机相册选择" sends 1 to the callback and then dismisses.
     */
    public void initView8(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<String> dataList = new ArrayList<>();
        dataList.add("相机拍照");
        dataList.add("从手机相册选择");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null) {
                    popupSelectPositionResult.sucess(position);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

}
