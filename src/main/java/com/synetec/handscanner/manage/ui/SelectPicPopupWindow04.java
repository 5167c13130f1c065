/*
 * Builds a full-screen popup that shows one of several pickers, chosen by a tag passed to one of
 * five constructors. Each constructor first calls an init method that inflates a layout into
 * mMenuView and wires its listeners. It then applies the same window setup: match-parent size,
 * focus, bottom animation, a background, and a touch handler that closes the window when a touch
 * ends above the view with id pop_layout. Single-choice lists report the tapped index through
 * PopupSelectPositionResult, the multi-select panels report chosen objects through
 * PopupSelectPositionAllResult, and the group panels return the edited member list through
 * IGetBottomSelectData. The delivery-area and brand panels fill shared lists through ApiCaller2
 * requests, whose callbacks mutate those lists and refresh the adapter that displays them.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.DocnoTypeAdapter;
import com.synetec.handscanner.manage.adapt.GroupAdapter;
import com.synetec.handscanner.manage.adapt.ZPHSelectProjectPupAdapter;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ZPHSelectProjectPupModle;
import com.synetec.handscanner.mymodel.DocnoTypeModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollApplyModle;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdatePresenter;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionAllResult;
import com.synetec.handscannerupdate.market.quotation.adapter.QuotationProdReplaceInfoAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every layout inflated here must contain a view with id pop_layout, because each constructor's
 * touch handler looks it up on every touch.
 */
public class SelectPicPopupWindow04 extends PopupWindow {

    /**
     * Assigned by the list-based init methods; the replacement-info panel and the brand grid use
     * local views instead and leave this unset.
     */
    private ListView listView;
    private RelativeLayout layoutBack;
    /**
     * Root view produced by whichever init method runs; it must be non-null before the constructor
     * reaches setContentView and setOnTouchListener.
     */
    public View mMenuView;
    /**
     * The network helpers cast this to BaseActivity to show and hide the loading dialog, so those
     * panels need a BaseActivity context.
     */
    Context context;
    /**
     * May be null; in that case most lists just dismiss on a tap, while initView7 and the
     * map-based lists stay open because they dismiss only inside the null check.
     */
    PopupSelectPositionResult popupSelectPositionResult;

    /**
     * Tag 1 shows the relevance filter, 2 the photo source, 3 the day range, 4 and 5 the code-type
     * lists, and 6 the outbound-status filter; a tag outside 1 to 6 leaves mMenuView null.
     */
    public SelectPicPopupWindow04(Context context, int tag, PopupSelectPositionResult popupSelectPositionResult) {
        super(context);
        this.context = context;
        this.popupSelectPositionResult = popupSelectPositionResult;
        if (tag == 1) {
            initView();
        } else if (tag == 2) {
            initView1();

        } else if (tag == 3) {
            initView2();

        } else if (tag == 4) {
            // Tags 4 and 5 share one builder, which receives the tag and picks the longer or
            // shorter code-type list.
            initView3(tag);
        } else if (tag == 5) {
            initView3(tag);
        } else if (tag == 6) {
            initView4();
        }
        // Must follow the init call, because the init method is what assigns mMenuView.
        setContentView(mMenuView);

        // 设置宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // Compares the release point, in root coordinates, with the top edge of pop_layout;
            // for example, with the top at 800 a release at y 500 closes the window and one at 900
            // does not. Returning true consumes every event that reaches the root.
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is measured in the parent's coordinates, so it matches event.getY only
                // while pop_layout is a direct child of the root view.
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
     * pag 4 lists the "code" value of each map and pag 5 the "username" value; the reported index
     * is the map's position in the caller's list.
     */
    public SelectPicPopupWindow04(Context context,int pagTo, int pag, List<Map<String, Object>> list, PopupSelectPositionResult popupSelectPositionResult) {
        super(context);
        this.context = context;
        this.popupSelectPositionResult = popupSelectPositionResult;
        if (pag == 4) {
            initView4(list);
        } else if (pag == 5) {
            initView5(list);
        }
        setContentView(mMenuView);

        // 设置宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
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
     * Tag 7 shows the items as given, -999 shows a read-only replacement-info list, and any other
     * tag shows each item's toString.
     */
    public SelectPicPopupWindow04(Context context, int tag, List<?> listItems, PopupSelectPositionResult popupSelectPositionResult) {
        super(context);
        // An unchecked cast of the same list object, so the init methods read the caller's own
        // list.
        List<Object> list = (List<Object>) listItems;
        this.context = context;
        this.popupSelectPositionResult = popupSelectPositionResult;
        if (tag == 7)
        {
            initView7(list);
        } else if (tag == -999)
        {
            initView999(list);
        } else {
            initView98(list);
        }
        setContentView(mMenuView);

        // 设置宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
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
     * Callback for the multi-select panels (tags 99 and 100); it receives the chosen objects
     * rather than an index.
     */
    PopupSelectPositionAllResult popupSelectPositionAllResult;
    /**
     * Tag 99 opens the document-type and delivery-area picker, and tag 100 opens the brand grid,
     * with otherTag choosing between its fixed and tabbed modes.
     */
    public SelectPicPopupWindow04(Context context,int tag, int otherTag, List<Object> listPupop,List<Object> yetlistPupops, PopupSelectPositionAllResult popupSelectPositionAllResult){
        super(context);
        this.context = context;
        this.popupSelectPositionAllResult = popupSelectPositionAllResult;
        if (tag == 99)
        {
            initView99(listPupop);
        }else if (tag == 100){//选择品牌
            initView100(listPupop,yetlistPupops,otherTag);
        }
        setContentView(mMenuView);

        // 设置宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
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
     * Shows the members of a group, where tag -888 allows removal with a confirmation on leaving
     * and tag -999 is read-only. The presenter built here is shared by the init method and the
     * touch handler below.
     */
    public SelectPicPopupWindow04(Context context,int tag,List<BookListUpdateBean> listPupop, BookListAddGroupUpdateCallback.IGetBottomSelectData iGetBottomSelectData) {
        super(context);
        this.context = context;
        // Starts false for each window, so the leave confirmation appears only after a removal in
        // this window.
        isClick888=false;
        BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter=new BookListAddGroupUpdatePresenter();
        if (tag == -888)
        {
            initView888(listPupop,bookListAddGroupUpdatePresenter,iGetBottomSelectData);
        }else if (tag == -999)
        {
            initView999(listPupop,bookListAddGroupUpdatePresenter,iGetBottomSelectData);
        }
        setContentView(mMenuView);

        // 设置宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw;
        // 实例化一个ColorDrawable颜色为半透明
        if(tag==-888){
            dw = new ColorDrawable(Color.parseColor("#50000000"));
        }else {
            dw = new ColorDrawable(Color.parseColor("#50000000"));
        }
        // 设置SelectPicPopupWindow弹出窗体的背景
        if(tag==-888){
            // The editable group panel gets no background drawable, so only the other tags show
            // the translucent backdrop.
            this.setBackgroundDrawable(null);
        }else {
            this.setBackgroundDrawable(dw);
        }

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        // After a removal, leaving asks for confirmation; only the failue callback
                        // closes the window, and sucess leaves it open.
                        if(isClick888){
                            bookListAddGroupUpdatePresenter.showIsReturnDialog(context, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                                @Override
                                public void failue() {
                                    dismiss();
                                }

                                @Override
                                public void sucess() {

                                }
                            });
                        }else {
                            dismiss();
                        }

                    }
                }
                return true;

            }
        });
    }

    /**
     * Set by the remove callback in initView888 and read by the touch handler to decide whether
     * leaving needs confirmation.
     */
    boolean isClick888;
    /**
     * Two fixed choices: index 0 is "related to me" and index 1 is "all"; the back row closes
     * without calling back.
     */
    public void initView() {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<String> list = new ArrayList<>();
        list.add("与我相关");
        list.add("全部");
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is delivered before the window closes, so the listener still runs
                // while the popup is showing.
                if (popupSelectPositionResult != null) {
                    popupSelectPositionResult.sucess(position);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

    }

    /**
     * Index 0 means take a photo with the camera and index 1 means pick from the phone album.
     */
    public void initView1() {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<String> list = new ArrayList<>();
        list.add("相机拍照");
        list.add("手机相册选择");
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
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
     * Used for any tag other than 7 and -999. Each element is shown by its toString, so positions
     * match the caller's list; a null element would throw when it is converted.
     */
    public void initView98(final List<Object> list) {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Conversion happens once, at build time, so later changes to the caller's list do not
            // reach this adapter.
            list1.add(list.get(i).toString());
        }
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, list1);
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
     * Moves members whose im_accountid is empty to the front of the caller's list, in place, and
     * marks the last of them with isEnd so the adapter can mark where that block ends. It then
     * shows the list with a running selection summary and per-row removal.
     */
    public void initView888(List<BookListUpdateBean> listPupop, BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter, BookListAddGroupUpdateCallback.IGetBottomSelectData iGetBottomSelectData) {

        List<BookListUpdateBean> list=new ArrayList<>();
        for (int i = 0; i < listPupop.size(); i++) {
            if(StringUtil.isEmpty(listPupop.get(i).im_accountid)){
                list.add(listPupop.get(i));
            }
        }
        // Only the last moved member gets isEnd true; when no member qualifies, no flag is
        // touched.
        for (int i = 0; i < list.size(); i++) {
            if(i==list.size()-1){
                list.get(i).isEnd=true;
            }else {
                list.get(i).isEnd=false;
            }
        }
        // removeAll followed by insertion at index 0 moves the members rather than duplicating
        // them. For example, [A with account, B without, C with, D without] becomes [B, D, A, C],
        // with D marked isEnd.
        listPupop.removeAll(list);
        listPupop.addAll(0,list);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog888, null);
        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        TextView tv_select= mMenuView.findViewById(R.id.tv_select);
        TextView tv_ok= mMenuView.findViewById(R.id.tv_ok);
        // The department clause is added only when the presenter's department count parses above
        // zero; otherwise the summary gives the person count alone.
        if(MyIntegerUtils.parseDouble(bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(listPupop))>0){
            tv_select.setText("已选择："+bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(listPupop)+"人，其中有"+bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(listPupop)+"个部门（含子部门）");
        }else {
            tv_select.setText("已选择："+bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(listPupop)+"人");
        }
        GroupAdapter ada=new GroupAdapter(context,listPupop);
        // Removal edits the caller's list directly, refreshes the adapter, flags the window as
        // changed, and recomputes the summary with the same rule as the initial text.
        ada.setIGroupClick(new GroupAdapter.IGroupClick() {
            @Override
            public void remove(BookListUpdateBean bookListUpdateBean) {
                listPupop.remove(bookListUpdateBean);
                ada.notifyDataSetChanged();
                isClick888=true;
                if(MyIntegerUtils.parseDouble(bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(listPupop))>0){
                    tv_select.setText("已选择："+bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(listPupop)+"人，其中有"+bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(listPupop)+"个部门（含子部门）");
                }else {
                    tv_select.setText("已选择："+bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(listPupop)+"人");
                }
            }
        });
        listView.setAdapter(ada);
        // Confirming hands back the same list object, including any removals, and closes the
        // window even if no callback was given.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iGetBottomSelectData!=null){
                    iGetBottomSelectData.sucess(listPupop);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * A read-only variant with no reordering and no remove listener; the summary shows the person
     * count only, and confirming returns the list unchanged.
     */
    public void initView999(List<BookListUpdateBean> listPupop, BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter, BookListAddGroupUpdateCallback.IGetBottomSelectData iGetBottomSelectData) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog888, null);
        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        TextView tv_select= mMenuView.findViewById(R.id.tv_select);
        TextView tv_ok= mMenuView.findViewById(R.id.tv_ok);

            tv_select.setText("已选择："+bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(listPupop)+"人");

        GroupAdapter ada=new GroupAdapter(context,listPupop);
        listView.setAdapter(ada);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iGetBottomSelectData!=null){
                    iGetBottomSelectData.sucess(listPupop);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Index 0 means today, 1 the last two days, 2 the last three days, and 3 the last seven days.
     */
    public void initView2() {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<String> list = new ArrayList<>();
        list.add("今天");
        list.add("近两天");
        list.add("近三天");
        list.add("近七天");
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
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
     * Index meanings differ between the variants: with tag 5, index 3 is the manufacturer code,
     * while with tag 4 it is the anti-counterfeit code (add), and index 6 is the packing-count
     * pass code.
     */
    public void initView3(int tag) {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<String> list = new ArrayList<>();
        list.clear();
        if (tag == 5) {
            list.add("条码");
            list.add("箱码(添加)");
            list.add("箱码(删除)");
            list.add("厂家码");
        } else {
            list.add("条码");
            list.add("箱码(添加)");
            list.add("箱码(删除)");
            list.add("防伪码(添加)");
            list.add("防伪码(删除)");
            list.add("厂家码");
            list.add("包装数过码");
        }

        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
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
     * Index 0 means all, 1 fully shipped out, 2 partly shipped out, and 3 not shipped out of the
     * warehouse.
     */
    public void initView4() {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<String> list = new ArrayList<>();
        list.clear();
        list.add("全部");
        list.add("完全出仓");
        list.add("部分出仓");
        list.add("未出仓");

        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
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
     * Two tabs share one adapter and one displayed list: document types built from listPupop, and
     * delivery areas loaded on first demand. type holds the active tab in a one-element array so
     * the listeners can change it.
     */
    public void initView99(List<Object> listPupop) {
       final int[] type={1};
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog99, null);

       final TextView tv_docnoType=(TextView) mMenuView.findViewById(R.id.tv_docnoType);
        final TextView tv_sendType=(TextView) mMenuView.findViewById(R.id.tv_sendType);
        TextView tv_cancle=(TextView) mMenuView.findViewById(R.id.tv_cancle);
        TextView tv_ok=(TextView) mMenuView.findViewById(R.id.tv_ok);
        listView = (ListView) mMenuView.findViewById(R.id.lv);

        final List<DocnoTypeModle> docnoTypeModles=new ArrayList<>();
        final List<DocnoTypeModle> sendTypeModles=new ArrayList<>();
        final  List<DocnoTypeModle> list=new ArrayList<>();
        list.clear();
        docnoTypeModles.clear();
        sendTypeModles.clear();
        // A null listPupop gives an empty document-type tab instead of throwing.
        for (int i=0;listPupop!=null&&i<listPupop.size();i++){
            DocnoTypeModle docnoType=new DocnoTypeModle();
            docnoType.name=listPupop.get(i).toString();
            // type 1 marks document types, and type 2 marks delivery areas in the network
            // callback, so the confirmed list can be told apart.
            docnoType.type=1;
            docnoType.isCheck=false;
            docnoTypeModles.add(docnoType);
        }


        list.addAll(docnoTypeModles);
        final   DocnoTypeAdapter docnoTypeAdapter = new DocnoTypeAdapter(context,list);
        listView.setAdapter(docnoTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(type[0]==1)//单据类型
                {
                    // The first document type acts as the select-all toggle, and toggling it sets
                    // every entry, itself included, to the new state.
                    if(position==0)
                    {//第0项切换全选

                        if(docnoTypeModles.get(0).isCheck)//全部不选中
                        {
                            docnoTypeModles.get(0).isCheck=false;
                            for (int i=0;i<docnoTypeModles.size();i++)
                            {
                                docnoTypeModles.get(i).isCheck=false;
                            }
                        }else//全选中
                        {
                            docnoTypeModles.get(0).isCheck=true;
                            for (int i=0;i<docnoTypeModles.size();i++)
                            {
                                docnoTypeModles.get(i).isCheck=true;
                            }
                        }
                    }else {//校验所有内容是否都选中
                        DocnoTypeModle docnoTypeModle=docnoTypeModles.get(position);
                         if(docnoTypeModle.isCheck)
                         {
                             docnoTypeModle.isCheck=false;
                         }else
                        {
                            docnoTypeModle.isCheck=true;
                        }
                        // isHave turns true when any entry after the first is unchecked, and the
                        // first entry mirrors the result. For example, with [all, X, Y] and X
                        // checked, tapping Y checks Y, and then all becomes checked too.
                        boolean isHave=false;
                        for (int i=0;i<docnoTypeModles.size();i++)
                        {
                            if(docnoTypeModles.get(i).isCheck==false)
                            {
                                if(i!=0)
                                {
                                    isHave=true;
                                }
                            }
                        }
                        if(isHave)
                        {
                            docnoTypeModles.get(0).isCheck=false;
                        }else
                        {
                            docnoTypeModles.get(0).isCheck=true;
                        }
                    }
                }else {//发货区域
                    // On this tab the displayed list holds exactly sendTypeModles, so the position
                    // indexes it directly.
                    DocnoTypeModle docnoTypeModle = sendTypeModles.get(position);
                    if (docnoTypeModle.isCheck) {
                        docnoTypeModle.isCheck = false;
                    } else {
                        docnoTypeModle.isCheck = true;
                    }
                }
                docnoTypeAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked document types are collected first and checked delivery areas after
                // them. With no callback set, nothing is returned and the window stays open.
                if(popupSelectPositionAllResult!=null)
                {
                    List<Object> listObject=new ArrayList<>();
                    for (int i=0;i<docnoTypeModles.size();i++){
                        if(docnoTypeModles.get(i).isCheck){
                            listObject.add(docnoTypeModles.get(i));
                        }
                    }
                    for (int i=0;i<sendTypeModles.size();i++){
                        if(sendTypeModles.get(i).isCheck){
                            listObject.add(sendTypeModles.get(i));
                        }
                    }
                    popupSelectPositionAllResult.sucess(listObject);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_docnoType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs refills the shared displayed list from that tab's backing list;
                // the check states survive because the same objects are reused.
                type[0] = 1;
                tv_docnoType.setBackgroundResource(R.color.color_head);
                tv_sendType.setBackgroundResource(R.color.color_white);
                tv_docnoType.setTextColor(context.getResources().getColor(R.color.white));
                tv_sendType.setTextColor(context.getResources().getColor(R.color.color_black));
                list.clear();
                list.addAll(docnoTypeModles);
                docnoTypeAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_sendType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type[0] = 2;
                tv_docnoType.setBackgroundResource(R.color.color_white);
                tv_sendType.setBackgroundResource(R.color.color_head);
                tv_docnoType.setTextColor(context.getResources().getColor(R.color.color_black));
                tv_sendType.setTextColor(context.getResources().getColor(R.color.white));
                list.clear();

                // Areas are requested only while the backing list is empty, so a failed or empty
                // response leads to a new request on the next tap of this tab.
                if(sendTypeModles.size()!=0)//有数据
                {
                    list.addAll(sendTypeModles);
                    docnoTypeAdapter.notifyDataSetChanged();
                }else {
                    getCommonActionGetDeliveryAreas(list,sendTypeModles,docnoTypeAdapter);//发货区域
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Read-only list of the given items through QuotationProdReplaceInfoAdapter; only the close
     * icon or an outside touch closes it, and no result is reported.
     */
    public void initView999(List<Object> list) {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog999, null);

        ImageView img_x=(ImageView) mMenuView.findViewById(R.id.img_x);
        ListView lv=(ListView) mMenuView.findViewById(R.id.lv);
        lv.setAdapter(new QuotationProdReplaceInfoAdapter(context,list));
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * The ArrayAdapter shows the given objects by their toString and keeps the caller's list as
     * its data.
     */
    public void initView7(final List<Object> list) {
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null) {
                    // The window is closed before the result is delivered, and only when a
                    // callback exists.
                    dismiss();
                    popupSelectPositionResult.sucess(position);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

    }

    /**
     * Shows the "code" entry of each map; a map without that key gives a null item.
     */
    public void initView4(List<Map<String, Object>> list) {

        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<Object> listTxt = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listTxt.add(list.get(i).get("code"));
        }
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, listTxt);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null) {
                    dismiss();
                    popupSelectPositionResult.sucess(position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });


    }

    /**
     * Shows the "username" entry of each map; the reported position indexes the caller's map list.
     */
    public void initView5(List<Map<String, Object>> list) {

        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);

        // listView
        listView = (ListView) mMenuView.findViewById(R.id.listView);

        // 返回按钮
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<Object> listTxt = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listTxt.add(list.get(i).get("username"));
        }
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item_text, listTxt);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null) {
                    dismiss();
                    popupSelectPositionResult.sucess(position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });


    }



    /**
     * 发货区域
     * @param list
     * @param sendTypeModles
     * @param docnoTypeAdapter
     */
    public void getCommonActionGetDeliveryAreas(List<DocnoTypeModle> list,List<DocnoTypeModle> sendTypeModles, DocnoTypeAdapter docnoTypeAdapter) {
        ((BaseActivity) context).showLoadDialog();
        // The action name and the current user's rentid identify the request; the loading dialog
        // shown above is dismissed by either callback.
        Paramats paramats = new Paramats("CommonAction.GetDeliveryAreas", AppContext.getInstance().getUserBean().rentid);
        // The callback holds the same displayed list, backing list and adapter as the picker, so
        // its results appear without any further wiring.
        ApiCaller2 apiCaller = new ApiCaller2(new GetCommonActionGetDeliveryAreas(context,list,sendTypeModles,docnoTypeAdapter));
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }



    /**
     * Turns the "dt" table of the response into delivery-area entries and appends them to the
     * picker's displayed list.
     */
    private class GetCommonActionGetDeliveryAreas extends DefaultHttpCallback {
        List<DocnoTypeModle> list;
        List<DocnoTypeModle> listSendTypes;//发货区域
        DocnoTypeAdapter docnoTypeAdapter;
        public GetCommonActionGetDeliveryAreas(Context context,List<DocnoTypeModle> list,List<DocnoTypeModle> listSendTypes, DocnoTypeAdapter docnoTypeAdapter) {
            super(context);
            this.list=list;
            this.listSendTypes=listSendTypes;
            this.docnoTypeAdapter=docnoTypeAdapter;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            // If the response does not parse, the lists stay unchanged and only the loading dialog
            // is removed.
            ReturnValue p = GsonUtil.getPerson(result, ReturnValue.class);
            if (p != null) {
                List receData = p.getDataTableFieldValue("dt");
                // An empty or missing table leaves sendTypeModles empty, which makes the next tab
                // tap request again.
                if(receData!=null&&receData.size()!=0)
                {
                    // Cleared before filling, so a repeated load does not keep entries from an
                    // earlier one.
                    listSendTypes.clear();
                    for (int i = 0; i < receData.size(); i++) {
                        DocnoTypeModle entity = new DocnoTypeModle();
                        // A missing name or id becomes an empty string instead of the text "null".
                        entity.name = ((Map) receData.get(i)).get("name")!=null?((Map) receData.get(i)).get("name").toString():"";
                        entity.id = ((Map) receData.get(i)).get("id")!=null?((Map) receData.get(i)).get("id").toString():"";
                        entity.isCheck = false;
                        entity.type=2;
                        listSendTypes.add(entity);
                    }
                    // Appends rather than replaces, relying on the tab click having cleared the
                    // displayed list just before the request.
                    list.addAll(listSendTypes);
                    docnoTypeAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Shows the server's Message when the body parses, and the generic server-error string
         * otherwise.
         */
        @Override
        public void onResponseFailed(String result) {

            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(context.getString(R.string.server_error));
            }

            docnoTypeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A brand grid with optional commercial and passenger tabs. selectType records the active tab
     * so that confirming can tag each chosen brand. otherTag 1 hides the tabs, and otherTag 2
     * shows them and starts on the commercial list.
     */
    public void initView100(final List<Object> listPupop, final List<Object> yetlistPupops, final int otherTag) {
        final int[] selectType={1};
        // 布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog100, null);

        final TextView tv_commercial=(TextView) mMenuView.findViewById(R.id.tv_commercial);
        final TextView tv_passenger=(TextView) mMenuView.findViewById(R.id.tv_passenger);
        TextView tv_cancle=(TextView) mMenuView.findViewById(R.id.tv_cancle);
        TextView tv_reset=(TextView) mMenuView.findViewById(R.id.tv_reset);
        TextView tv_ok=(TextView) mMenuView.findViewById(R.id.tv_ok);
        GridView gv=(GridView) mMenuView.findViewById(R.id.gv);
       final  ZPHSelectProjectPupAdapter zphSelectProjectPupAdapter=new ZPHSelectProjectPupAdapter(context,listPupop);
        gv.setAdapter(zphSelectProjectPupAdapter);
        if(otherTag==1){
            // 商用车
            tv_commercial.setVisibility(View.GONE);
            tv_passenger.setVisibility(View.GONE);
        }else {
            tv_commercial.setVisibility(View.VISIBLE);
            tv_passenger.setVisibility(View.VISIBLE);
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Every element of listPupop must be a ZPHSelectProjectPupModle, which the brand callback
        // guarantees after a load.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list=new ArrayList<>();
                if(popupSelectPositionAllResult!=null)
                {
                    for (int i=0;i<listPupop.size();i++){
                        ZPHSelectProjectPupModle zphSelectProjectPupModle= (ZPHSelectProjectPupModle) listPupop.get(i);
                        if(zphSelectProjectPupModle.isSelect){
                            // A fixed-mode pick gets tag 1, and a tabbed pick gets 2 on the
                            // commercial tab or 3 on the passenger tab. For example, with otherTag
                            // 2 and the passenger tab active, each selected brand is tagged 3.
                            if(otherTag==1){
                                zphSelectProjectPupModle.tag=1;
                            }else{
                                if(selectType[0]==1){
                                    zphSelectProjectPupModle.tag=2;
                                }else {
                                    zphSelectProjectPupModle.tag=3;
                                }
                            }
                            list.add(zphSelectProjectPupModle);
                        }
                    }
                    popupSelectPositionAllResult.sucess(list);
                   dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The button labelled "确定" is set as the cancel button, and its listener is the one that
        // clears the selections. The button labelled "取消" is the confirm button and only closes
        // the dialog.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定清空所有选择的内容?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Clears isSelect on every brand in the current list; brands in
                                // yetlistPupops are untouched, so they are marked again on the
                                // next load.
                                for (int i=0;i<listPupop.size();i++){
                                    ZPHSelectProjectPupModle zphSelectProjectPupModle= (ZPHSelectProjectPupModle) listPupop.get(i);
                                    zphSelectProjectPupModle.isSelect=false;
                                    zphSelectProjectPupAdapter.notifyDataSetChanged();
                                }
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                              sDialog.dismiss();
                            }
                        })
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The commercial tab requests type 2, and the passenger tab requests type 3.
        tv_commercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType[0] =1;
                tv_commercial.setBackgroundColor(context.getResources().getColor(R.color.color_head));
                tv_passenger.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                tv_commercial.setTextColor(context.getResources().getColor(R.color.white));
                tv_passenger.setTextColor(context.getResources().getColor(R.color.color_black));
                getBrandActionGetBrands(2, listPupop, yetlistPupops,zphSelectProjectPupAdapter);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType[0] =2;
                tv_commercial.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                tv_passenger.setBackgroundColor(context.getResources().getColor(R.color.color_head));
                tv_commercial.setTextColor(context.getResources().getColor(R.color.color_black));
                tv_passenger.setTextColor(context.getResources().getColor(R.color.color_white));
                // The passenger tab sets its text with R.color.color_white, while the commercial
                // tab uses R.color.white for the same role.
                getBrandActionGetBrands(3, listPupop, yetlistPupops,zphSelectProjectPupAdapter);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Any otherTag other than 1 or 2 leaves the tabs visible but starts with an empty grid
        // until a tab is tapped.
        if(otherTag==1){
            getBrandActionGetBrands(1, listPupop, yetlistPupops,zphSelectProjectPupAdapter);
        }else if(otherTag==2){
            getBrandActionGetBrands(2, listPupop, yetlistPupops,zphSelectProjectPupAdapter);
        }


    }

    /**
     * 品牌
     * @param type 1 传 brandType 4，2 传 1，3 传 0
     * @param listPupop
     * @param yetlistPupops //已经选择的项目
     * @param zphSelectProjectPupAdapter
     */
    public void getBrandActionGetBrands(int type,List<Object> listPupop,List<Object> yetlistPupops, ZPHSelectProjectPupAdapter zphSelectProjectPupAdapter) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("BrandAction.GetBrands", AppContext.getInstance().getUserBean().rentid);
        // Any type other than 1, 2 or 3 sends the request without a brandType parameter.
        if(type==1){
            paramats.setParameter("brandType", "4");
        }else if(type==2){
            paramats.setParameter("brandType", "1");
        }else if(type==3){
            paramats.setParameter("brandType", "0");
        }
        ApiCaller2 apiCaller = new ApiCaller2(new GetBrandActionGetBrands(context,listPupop,yetlistPupops,zphSelectProjectPupAdapter));
        // Brands come from a fixed endpoint, unlike delivery areas, which use Constant.getErpUrl.
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * Replaces the grid's backing list with the "table" rows of the response and re-marks brands
     * the caller had already chosen.
     */
    private class GetBrandActionGetBrands extends DefaultHttpCallback {

        List<Object> listPupop;
        List<Object> yetlistPupops;
       ZPHSelectProjectPupAdapter zphSelectProjectPupAdapter;

        public GetBrandActionGetBrands(Context context,List<Object> listPupop,List<Object> yetlistPupops, ZPHSelectProjectPupAdapter zphSelectProjectPupAdapter) {
            super(context);
            this.listPupop=listPupop;
            this.yetlistPupops=yetlistPupops;
            this.zphSelectProjectPupAdapter=zphSelectProjectPupAdapter;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue p = GsonUtil.getPerson(result, ReturnValue.class);
            if (p != null) {
                //品牌
                List <ZPHSelectProjectPupModle> receData = p.getPersons("table", ZPHSelectProjectPupModle.class);
                // The list is refilled in place because the adapter and the confirm handler hold
                // this same list object. Any selection made on the previous tab is therefore
                // dropped.
                listPupop.clear();
                listPupop.addAll(receData);
                // A brand is marked when its uuid equals the uid of a chosen entry. Every element
                // of yetlistPupops must be a DelayedCollApplyModle, or the cast throws.
                for (int i=0;yetlistPupops!=null&&i<yetlistPupops.size();i++){//已经选择的项目
                    DelayedCollApplyModle zp= (DelayedCollApplyModle) yetlistPupops.get(i);
                    for (int j=0;j<listPupop.size();j++){
                        if(StringUtil.isSame(zp.uid,((ZPHSelectProjectPupModle)listPupop.get(j)).uuid)){
                            ((ZPHSelectProjectPupModle)listPupop.get(j)).isSelect=true;
                        }
                    }

                }
                zphSelectProjectPupAdapter.notifyDataSetChanged();
            }
        }

        /**
         * On failure the grid is emptied, so a stale list from the other tab is not shown.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(context.getString(R.string.server_error));
            }
            // Emptying here also means confirming afterwards returns no brands until a later load
            // succeeds.
            listPupop.clear();
            zphSelectProjectPupAdapter.notifyDataSetChanged();
        }
    }


}
