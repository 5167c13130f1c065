/*
 * Shows a full-screen, semi-transparent popup holding one list, and reports the row the user
 * picks. Each constructor chooses an initViewN method from pag, and that method inflates
 * mMenuView, fills the list and installs a click handler. Pay and delivery types are loaded
 * through the host BaseActivity into list1 or list2. Invoice types are a fixed list. Warehouses
 * are fetched over HTTP by getCang, and ActivityCutMainAddListener builds list and users from the
 * reply for MyAdapter. The choice goes out either as a local broadcast or through the
 * WhidInterfaceModle callback, and the popup then dismisses itself.
 */
package com.synetec.handscanner.manage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.mymodel.GetCang;
import com.synetec.handscanner.mymodel.GetCang1;
import com.synetec.handscanner.mymodel.GetCang2;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One popup class serves several pickers; the constructor signature and pag decide which list is
 * shown and how the result is delivered.
 */
public class SelectPicPopupWindow02 extends PopupWindow {

    private RelativeLayout layoutBack;
    private ListView listView;
    /**
     * Holds the pay-type maps copied from the host activity's mTypes; row position in the list
     * view indexes straight into it.
     */
    ArrayList<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
    /**
     * Holds the delivery-type maps copied from the host activity's mFreightType, indexed by row
     * position the same way list1 is.
     */
    ArrayList<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
    /**
     * Created by whichever initViewN runs; every constructor passes it to setContentView right
     * after, so it must be inflated by then.
     */
    public View mMenuView;
    LocalBroadcastManager lbm;
    Activity context;
    /**
     * pag picks the initViewN method. pag1 is compared with "isMarkCat" to choose which broadcast
     * action the result is sent on.
     */
    int pag;
    String pag1 = "";
    Dialog loadDialog;
    /**
     * Set by the warehouse reply; the click handlers in initView3, initView4 and initView5 read
     * warehouse ids, names and stkid from its first item group.
     */
    GetCang cangModle;
    MyAdapter myAdapter;
    /**
     * Name of the warehouse chosen earlier. An empty string means no row is highlighted or
     * scrolled to.
     */
    String selectNowCangName = "";
    /**
     * Per-row display state for MyAdapter, kept parallel to list: background color string and
     * check-mark visibility.
     */
    List<User> users = new ArrayList<User>();
    /**
     * Row labels for the warehouse list: one or two header rows followed by the warehouse names.
     */
    List list = new ArrayList<>();

    /**
     * Receives the chosen warehouse as a CangModle in the pag 1 and pag 4 paths of the first
     * constructor.
     */
    WhidInterfaceModle whidInterfaceModle;

    /**
     * Mutable per-row state. getView writes the highlight into it, so a row keeps its highlight
     * after the view is recycled.
     */
    class User {
        public User(String textColor, int selectVisible) {
            this.textColor = textColor;
            this.selectVisible = selectVisible;
        }

        String textColor;
        int selectVisible;
    }

    /**
     * Caches the row's text and check-mark views in the view tag, so findViewById runs only when a
     * row view is first inflated.
     */
    class ViewHolder {
        ImageView select;
        TextView textView;
    }

    /**
     * Adapter for the warehouse list; it draws rows from list and styles them from users at the
     * same position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when given. It sets the label, marks the row whose text equals
         * selectNowCangName by setting it to grey with a visible check, then applies whatever
         * state users holds for that position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_textviewselect,
                        null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
                viewHolder.select = (ImageView) convertView.findViewById(R.id.select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(list.get(position).toString());
            // The match compares the stored name with the label in list, so only the exact name of
            // an earlier selection gets highlighted.
            if (!"".equals(selectNowCangName) && selectNowCangName.equals(list.get(position))) {
                users.get(position).textColor = "#e2e2e2";
                users.get(position).selectVisible = View.VISIBLE;
            }
            // textColor is used as the background color. Color.parseColor needs a valid "#rrggbb"
            // style string, which both "#ffffff" and "#e2e2e2" are.
            viewHolder.textView.setBackgroundColor(Color.parseColor(users.get(position).textColor));
            viewHolder.select.setVisibility(users.get(position).selectVisible);
            return convertView;
        }
    }

    /**
     * Warehouse picker that reports through whidInterfaceModle. pag must be 1 or 4 so that
     * mMenuView is inflated before setContentView. prodid is passed on to getCang.
     */
    public SelectPicPopupWindow02(Activity context, int pag, Dialog loadDialog, String prodid, WhidInterfaceModle whidInterfaceModle) {
        super(context);
        lbm = LocalBroadcastManager.getInstance(context);
        this.context = context;
        this.pag = pag;
        this.loadDialog = loadDialog;
        this.whidInterfaceModle = whidInterfaceModle;
        // pag 1 shows a "不分仓" row ahead of the warehouses; pag 4 leaves it out, and the row
        // offsets in the click handlers differ to match.
        if (pag == 1) {
            initView4(prodid);
        } else if (pag == 4) {
            initView5(prodid);
        }

        // The popup takes the whole screen and draws a tinted backdrop; the visible panel is
        // pop_layout inside mMenuView.
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Applies the AnimBottom style from the app's resources to the popup's show and dismiss
        // animation.
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Compares the release point with the top of pop_layout. For example, with the panel
            // top at 600 px, a release at y=200 dismisses and a release at y=700 does not. It
            // returns true for every event, so the touch is consumed either way.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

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
     * Picker that answers by broadcast. pag 1 lists pay types, pag 2 delivery types and pag 3
     * invoice types. isMarkCat must not be null, because the click handlers call equals on it.
     */
    public SelectPicPopupWindow02(Activity context, int pag, String isMarkCat, Dialog loadDialog) {
        super(context);
        lbm = LocalBroadcastManager.getInstance(context);
        this.context = context;
        this.pag = pag;
        this.pag1 = isMarkCat;
        this.loadDialog = loadDialog;
        if (pag == 1) {
            initView1();
        } else if (pag == 2) {
            initView2();
        } else if (pag == 3) {
            initView6();
        }

        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Same dismiss-on-release-above-panel rule as in the first constructor.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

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
     * Warehouse picker that broadcasts its result. Only pag 3 inflates a view here, and
     * selectNowCangName is stored before initView3 so the reply handler can highlight and scroll
     * to that row.
     */
    public SelectPicPopupWindow02(Activity context, int pag, String isMarkCat, Dialog loadDialog, String selectNowCangName) {
        super(context);
        lbm = LocalBroadcastManager.getInstance(context);
        this.context = context;
        this.pag = pag;
        this.pag1 = isMarkCat;
        this.loadDialog = loadDialog;
        this.selectNowCangName = selectNowCangName;
        if (pag == 3) {
            initView3();
        }

        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Same dismiss-on-release-above-panel rule as in the other constructors.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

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
     * Pay-type picker. The list is empty until the host activity's request finishes and the
     * success callback sets the adapter.
     */
    public void initView1() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        // The back area closes the popup without sending anything.
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }

        });
        // The request starts before the item listener is attached. Clicks can only happen after
        // the adapter exists, and by then list1 is already filled.
        getPayTypeList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches send the same extras and differ only in the action,
                // "jason.broadcast.JS" versus "jason.broadcast.JS3", so only receivers registered
                // for the matching action get the result.
                if (pag1.equals("isMarkCat")) {
                    Intent intent = new Intent("jason.broadcast.JS");
                    // The "" + concatenation turns a missing map value into the text "null" rather
                    // than a null extra. isJie "1" tells receivers that this is a pay-type result.
                    intent.putExtra("jieId", "" + list1.get(position).get("id"));
                    intent.putExtra("jieName", "" + list1.get(position).get("name"));
                    intent.putExtra("isJie", "1");
                    intent.putExtra("flag", "" + list1.get(position).get("flag"));
                    lbm.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("jason.broadcast.JS3");
                    intent.putExtra("jieId", "" + list1.get(position).get("id"));
                    intent.putExtra("jieName", "" + list1.get(position).get("name"));
                    intent.putExtra("isJie", "1");
                    intent.putExtra("flag", "" + list1.get(position).get("flag"));
                    lbm.sendBroadcast(intent);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });

    }

    /**
     * Delivery-type picker. It follows the same pattern as initView1 but reads from list2 and
     * sends songId, songName and is_needlogistics.
     */
    public void initView2() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }

        });
        getDeliverTypeList();

        // isJie "2" marks a delivery-type result. The action is chosen from pag1 exactly as in
        // initView1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pag1.equals("isMarkCat")) {
                    Intent intent = new Intent("jason.broadcast.JS");
                    intent.putExtra("songId", "" + list2.get(position).get("id"));
                    intent.putExtra("songName", "" + list2.get(position).get("name"));
                    intent.putExtra("is_needlogistics", "" + list2.get(position).get("is_needlogistics"));// 是否需要物流
                    intent.putExtra("isJie", "2");
                    lbm.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("jason.broadcast.JS3");
                    intent.putExtra("songId", "" + list2.get(position).get("id"));
                    intent.putExtra("songName", "" + list2.get(position).get("name"));
                    intent.putExtra("is_needlogistics", "" + list2.get(position).get("is_needlogistics"));// 是否需要物流
                    intent.putExtra("isJie", "2");
                    lbm.sendBroadcast(intent);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });

    }

    /**
     * Warehouse picker that broadcasts its result. An empty prodid makes getCang call
     * "GetStoresList".
     */
    public void initView3() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }

        });
        getCang("");
        // Row 0 is the prompt, row 1 is "不分仓" with id "0", and rows from 2 on map to warehouse
        // position - 2. For example, row 3 sends warehouse item 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // 第一行是"请选择仓库"提示，不发送选择
                } else if (position == 1) {
                    Intent intent = new Intent("jason.broadcast.CJ");
                    intent.putExtra("cangId", "0");
                    intent.putExtra("cangName", "不分仓");
                    intent.putExtra("pag", "2");
                    lbm.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("jason.broadcast.CJ");
                    intent.putExtra("cangId", cangModle.getItems().get(0).getValue().get(position - 2).getId().toString());
                    intent.putExtra("cangName", cangModle.getItems().get(0).getValue().get(position - 2).getName());
                    intent.putExtra("pag", "2");
                    lbm.sendBroadcast(intent);
                }
                // The popup dismisses even when the prompt row is tapped, so a tap there closes it
                // with no result.
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });

    }

    /**
     * Warehouse picker that reports through whidInterfaceModle. When prodid is given, the store
     * list is fetched together with stock ids for that product.
     */
    public void initView4(String prodid) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }

        });
        getCang(prodid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // 第一行是"请选择仓库"提示，不发送选择
                } else if (position == 1) {
                    // The no-split choice is sent with id "0" and an empty stkid.
                    CangModle model = new CangModle();
                    model.setId("0");
                    model.setName("不分仓");
                    model.stkid = "";
                    whidInterfaceModle.sucess(model);
                } else {
                    // Warehouse rows use the same position - 2 offset as initView3 and also pass
                    // the item's stkid.
                    CangModle model = new CangModle();
                    model.setId(cangModle.getItems().get(0).getValue().get(position - 2).getId().toString());
                    model.setName(cangModle.getItems().get(0).getValue().get(position - 2).getName());
                    model.stkid = cangModle.getItems().get(0).getValue().get(position - 2).stkid;
                    whidInterfaceModle.sucess(model);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });

    }

    /**
     * Warehouse picker for pag 4. The reply handler adds no "不分仓" row, so only the prompt sits
     * above the warehouses.
     */
    public void initView5(String prodid) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        getCang(prodid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header row the offset is 1: row 1 maps to warehouse item 0, row 2 to
                // item 1, and so on.
                if (position == 0) {
                    // 第一行是"请选择仓库"提示，不发送选择
                } else {
                    CangModle model = new CangModle();
                    model.setId(cangModle.getItems().get(0).getValue().get(position - 1).getId().toString());
                    model.setName(cangModle.getItems().get(0).getValue().get(position - 1).getName());
                    model.stkid = cangModle.getItems().get(0).getValue().get(position - 1).stkid;
                    whidInterfaceModle.sucess(model);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });

    }

    /**
     * Invoice-type picker with three fixed options, so no request or loading dialog is needed.
     */
    public void initView6() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // This local list shadows the field list, which MyAdapter reads, so the warehouse data is
        // left untouched.
        List list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                list.add("收据");
            } else if (i == 1) {
                list.add("增值税发票");
            } else if (i == 2) {
                list.add("普通发票");
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        // The action is chosen from pag1 first; then the row position picks the taxtype code:
        // position 0 sends "-", 1 sends "*" and 2 sends "+".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                if (pag1.equals("isMarkCat")) {
                    intent = new Intent("jason.broadcast.JS");
                } else {
                    intent = new Intent("jason.broadcast.JS3");
                }
                if (position == 0) {
                    intent.putExtra("taxtype", "-");
                } else if (position == 1) {
                    intent.putExtra("taxtype", "*");
                } else if (position == 2) {
                    intent.putExtra("taxtype", "+");
                }
                // isJie "3" lets receivers tell an invoice-type result apart from pay ("1") and
                // delivery ("2") results.
                intent.putExtra("isJie", "3");
                lbm.sendBroadcast(intent);
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });


    }

    /**
     * 获取交款方式列表
     */
    private void getPayTypeList() {
        // The loading dialog is created lazily when the caller passed none; getDeliverTypeList and
        // getCang reuse it the same way.
        if (loadDialog == null) {
            loadDialog = DialogUtil.createLoadingDialog(context, "玩命加载中！");
        }
        // context must be a BaseActivity, because the cast is unchecked. The dialog is not shown
        // while the activity is finishing.
        if (loadDialog != null && !((BaseActivity) context).isFinishing())
            loadDialog.show();
        ((BaseActivity) context).getPayTypeList(new BaseActivity.GetPayTypeListRequestResult() {

            // The host activity has filled mTypes by the time sucess runs. Its maps are copied
            // into list1, and their "name" values are copied in the same order, so list row
            // positions line up with list1.
            @Override
            public void sucess() {
                if (loadDialog != null && !((BaseActivity) context).isFinishing())
                    loadDialog.dismiss();
                {
                    list1.clear();
                    list1.addAll(((BaseActivity) context).mTypes);
                    List list = new ArrayList<>();
                    for (int i = 0; i < list1.size(); i++) {
                        list.add((String) list1.get(i).get("name"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_text, list);
                    listView.setAdapter(adapter);

                }

            }

            // On failure the dialog is closed and the list stays empty.
            @Override
            public void failue() {
                if (loadDialog != null && !((BaseActivity) context).isFinishing())
                    loadDialog.dismiss();
            }
        }, 6);
    }

    /**
     * 获取所有快递列表
     */

    private void getDeliverTypeList() {
        // Asks the host activity for delivery types and passes 0 and 9 through unchanged. Only a
        // success callback is supplied here.
        if (loadDialog == null) {
            loadDialog = DialogUtil.createLoadingDialog(context, "玩命加载中！");
        }
        if (loadDialog != null && !((BaseActivity) context).isFinishing())
            loadDialog.show();
        ((BaseActivity) context).getDeliverTypeList(0, 9, new BaseActivity.GetDeliverTypeListRequestResult() {

            // Rebuilds list2 from mFreightType and shows each map's "name". Clearing first keeps a
            // repeated reply from doubling the rows.
            @Override
            public void sucess() {
                if (loadDialog != null && !((BaseActivity) context).isFinishing())
                    loadDialog.dismiss();
                list2.clear();
                list2.addAll(((BaseActivity) context).mFreightType);
                List list = new ArrayList<>();
                for (int i = 0; i < list2.size(); i++) {
                    list.add((String) list2.get(i).get("name"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_text, list);
                listView.setAdapter(adapter);
            }
        });

    }

    /**
     * 仓库信息
     */
    public void getCang(String prodid) {

        // Fetches warehouses and shows the loading dialog until ActivityCutMainAddListener gets a
        // reply.
        if (loadDialog == null) {
            loadDialog = DialogUtil.createLoadingDialog(context, "玩命加载中！");
        }
        if (loadDialog != null && !((BaseActivity) context).isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = null;
        // A non-empty prodid selects the "CommonAction.GetStoreAndStkIdList" action with a prodId
        // parameter. Otherwise "GetStoresList" is called. Both carry the same user parameters
        // below.
        if (!StringUtil.isEmpty(prodid)) {
            paramats = new Paramats("CommonAction.GetStoreAndStkIdList", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("prodId", prodid);
        } else {
            paramats = new Paramats("GetStoresList", ((BaseActivity) context).mUser.rentid);
        }
        // rentid, chainId, userid and usertoken come from the host activity's mUser, which must
        // already be set.
        paramats.setParameter("rentid", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("chainId", ((BaseActivity) context).mUser.chainid);
        paramats.setParameter("userid", ((BaseActivity) context).mUser.userid);
        paramats.setParameter("usertoken", ((BaseActivity) context).mUser.userToken);
        // The request goes to the ERP URL from Constant, and the answer arrives in
        // ActivityCutMainAddListener.
        ApiCaller2 addListener = new ApiCaller2(new ActivityCutMainAddListener(context));
        addListener.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Turns the warehouse reply into list, users and a new MyAdapter, or shows an error toast on
     * failure.
     */
    class ActivityCutMainAddListener extends DefaultHttpCallback {

        public ActivityCutMainAddListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // The dialog is dismissed before parsing, so it closes whatever the state field says.
            if (loadDialog != null && !((BaseActivity) context).isFinishing())
                loadDialog.dismiss();

            cangModle = MyGsonUtils.parseJSON(result, GetCang.class);

            // Rows are rebuilt only when state equals 1; any other state leaves the earlier list
            // on screen.
            if (cangModle.getState() == 1) {
                list.clear();
                users.clear();
                // The prompt row is always first; "不分仓" follows unless pag is 4, which matches the
                // offsets used by the click handlers.
                list.add("请选择仓库");
                if (pag != 4) {
                    list.add("不分仓");
                }
                // Two header User entries are added ahead of one entry per warehouse, so users is
                // never shorter than list when getView indexes it.
                User user0 = new User("#ffffff", View.GONE);
                users.add(user0);
                User user1 = new User("#ffffff", View.GONE);
                users.add(user1);
                // Only the first item group of the reply supplies warehouses; the click handlers
                // read from the same group.
                for (int i = 0; i < cangModle.getItems().get(0).getValue().size(); i++) {
                    list.add(cangModle.getItems().get(0).getValue().get(i).getName());
                    User user = new User("#ffffff", View.GONE);
                    users.add(user);
                }
                // A new adapter replaces the old one on each reply, so earlier row highlights are
                // dropped along with the old users entries.
                myAdapter = new MyAdapter();
                listView.setAdapter(myAdapter);

                // Scrolls to the row whose label equals the earlier selection; if several rows
                // match, the last one wins.
                for (int i = 0; i < list.size(); i++) {
                    if (!"".equals(selectNowCangName) && selectNowCangName.equals(list.get(i))) {
                        listView.setSelection(i);
                    }
                }


            }
        }


        /**
         * An error body that parses as ReturnValue shows its Message; otherwise the generic
         * server_error string is shown.
         */
        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !((BaseActivity) context).isFinishing())
                loadDialog.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (null != returnValue) {

                ToastUtil.showToast(context.getApplicationContext(),
                        returnValue.Message);
            } else {

                ToastUtil.showToast(context.getApplicationContext(),
                        context.getString(R.string.server_error));
            }
        }
    }


}
