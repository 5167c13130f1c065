/*
 * Builds full-screen selection popups whose content is chosen by the integer pag given to a
 * constructor. Each constructor calls one initViewN method, which inflates a layout into
 * mMenuView, fills a list and wires its clicks. The shared setup after it then makes mMenuView the
 * window content, sizes the window to fill its parent, dims the background and dismisses when a
 * touch is released above pop_layout. A choice leaves the popup in one of two ways: some lists
 * send a local broadcast carrying the chosen text, and the rest call ClickInemListener with a
 * string, a position, a model or the whole edited list. One variant instead fills an XListView
 * page by page from a dictionary request. The refresh and load-more callbacks and the HTTP
 * response handler share page, idNameModelRefs and dialogCommonRefAdapt.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.Adapter88;
import com.synetec.handscanner.model.CheckModle;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.synetec.handscannerupdate.warehouse.adapt.DialogCommonAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.DialogCommonMoreSelectAdapt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义的一个菜单PopupWindow
 */

public class SelectPicPopupWindow03 extends PopupWindow  implements XListView.IXListViewListener{

    /**
     * List view of the inflated layout. Every initViewN except initView59 looks it up under
     * R.id.listView and gives it an adapter and an item click listener.
     */
    private ListView listView;

    /**
     * Tappable area with id relative01; where it is looked up, a click on it dismisses the popup.
     * initView57, initView71 and initView88 use their own cancel and OK text views instead.
     */
    private RelativeLayout layoutBack;
    /**
     * Root of the inflated layout. Each initViewN assigns it, and the constructors need it
     * non-null by the time they call setContentView and setOnTouchListener. So pag must match a
     * branch of the constructor used, or that call throws a NullPointerException.
     */
    public View mMenuView;
    /**
     * Activity used to inflate layouts, build adapters and show toasts, and passed as the host to
     * the HTTP request and its callback.
     */
    Activity context;
    /**
     * Local broadcast manager for the app process. The lists built by initView1 to initView6 and
     * initView13 report their choice through it, so only receivers registered with this same
     * manager for the shared action see the result.
     */
    LocalBroadcastManager lbm;
    /**
     * Variant selector set by the caller. Besides picking the initViewN branch, it is handed to
     * DialogCommonAdapt and DialogCommonMoreSelectAdapt. The constructor that takes only a map
     * list and a listener never sets it, so there it stays 0.
     */
    int pag;
    /**
     * Stays null in the (context, pag), (context, pag, listener) and (context, pag, listMap)
     * constructors. initView88 reads the listener from its own parameter rather than from this
     * field.
     */
    ClickInemListener mClickInemListener;//选择条件dialog点击后回调
    /**
     * Assigned only by initView59. The response handler, onLoad, onRefresh and onLoadMore all use
     * it, so they only work for popups built by that variant.
     */
    XListView xLv;//需要刷新的列表 客户dialog
    /**
     * Rows of the paged list, filled with IdNameModel objects by the response handler. It is
     * cleared when page 1 arrives and appended to on later pages.
     */
    List<Object> idNameModelRefs;
    /**
     * Page index sent with the next or last dictionary request, starting at 1. onRefresh resets it
     * to 1, onLoadMore raises it by one, and a failed later page lowers it again.
     */
    int page = 1;
    /**
     * Adapter built over idNameModelRefs; every clear or add on that list is followed by
     * notifyDataSetChanged on this adapter.
     */
    DialogCommonAdapt dialogCommonRefAdapt;

    /**
     * result gets whatever the variant hands back: a String, an Integer position, a model object
     * or a whole list. A caller must therefore cast by the pag it opened the popup with.
     */
    public interface ClickInemListener {//选择条件dialog点击后回调
        void result(Object object);
    }
    /**
     * @param context
     * @param pag
     * @param idNameModels
     * @param mClickInemListener
     */
    public SelectPicPopupWindow03(Activity context, int pag, List<?> idNameModelList, ClickInemListener mClickInemListener){
        super(context);
        // Unchecked cast that only changes the static type. The same list object is passed on, so
        // the models the caller holds are the ones shown, and initView57 changes their isSelect
        // flags in place.
        List<Object> idNameModels = (List<Object>) idNameModelList;
        lbm=LocalBroadcastManager.getInstance(context);

        this.context=context;
        this.pag=pag;
        this.mClickInemListener=mClickInemListener;
        // Dispatch on pag, where each branch must assign mMenuView. The value 13 goes to
        // initView10 here, but the (context, pag, listMap) constructor sends 13 to initView13
        // instead. A value with no branch, for example 17, leaves mMenuView null and makes the
        // setup below throw.
        if(pag==1)
            initView1();
        else if(pag==2){
            // Any tag other than 0, here 99, selects the short sales list of six entries. The
            // (context, pag) constructor passes 0 for the full list of twelve.
            initView2(99);
        }else if(pag==3){
            initView3();
        }else if(pag==4){
            initView4();
        }else if(pag==5){
            initView5();
        }else if(pag==6){
            initView6();
        }else if(pag==8){
            initView8();
        }else if(pag==7){
            // initView7 shows the caller's items by their toString and reports the chosen item's
            // text, not the item.
            initView7(idNameModels);

        }else if(pag==9){
            initView9();
        }else if(pag==14){
            initView14();

        }else if(pag==53){
            initView53();//来源分类
        }else if(pag==52){
            initView52();//搜索来源
        }else if(pag==50){
            initView50();//附近列表

        }else if(pag==15){
            initView15();
        }else if(pag==20
                ||pag==23||pag==24||pag==30||pag==40
                ||pag==41||pag==42||pag==43||pag==44){
            // These values show the caller's items with a plain ArrayAdapter and report the
            // clicked position as an Integer, not the item.
            initView11(idNameModels);
        }else if (pag==10||pag==11||pag==12||pag==13||pag==19
            ||pag==21||pag==22
            ||pag==25||pag==26||pag==27
            ||pag==16||pag==51||pag==34||pag==29
                ||pag==35
                ||pag==31||pag==32
                ||pag==37||pag==38||pag==47
                ||pag==70) {
            // These values draw rows through DialogCommonAdapt, which also receives pag. The click
            // reports the clicked item itself.
            initView10(idNameModels);
        }else if(pag==33||pag==36||pag==39){
            // Same behaviour as initView11: the caller's items are shown and the clicked position
            // is reported.
            initView12(idNameModels);//修改排序方式
        }else if(pag==60){//任务列表过滤
            initView60();
        }else if(pag==69){
                initView69();//拍照相册选择dialog
        }else if(pag==54){
                initView54(idNameModels);
        }else if(pag==55){
                initView55(idNameModels);//联系人列表
        }else if(pag==56||pag==67||pag==46){
                initView56(idNameModels);
        }else if(pag==57){
                initView57(idNameModels);
        }else if(pag==58){
                initView58();//排序方式dialog
        }else if(pag==62){
                initView62();
        }
        // 设置菜单View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow视图内容的监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // The touch y is measured within mMenuView, which fills the window, while getTop gives
            // the top of pop_layout within its parent. Only a release above that top dismisses:
            // with the top at 600 px, lifting at y 250 closes the popup and lifting at y 700 does
            // not. Returning true consumes every touch that reaches this root, including presses
            // and moves that no child handled.
            public boolean onTouch(View v, MotionEvent event) {
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     *
     * @param context
     * @param pag         由于adapt中图层判断所依赖的参数必须传进来才能获取
     * @param list
     * @param isTag           这个没用
     * @param mClickInemListener
     */
    public SelectPicPopupWindow03(Activity context,int pag,List<CheckModle> list,boolean isTag, ClickInemListener mClickInemListener){
        super(context);
        lbm=LocalBroadcastManager.getInstance(context);

        this.context=context;
        this.pag=pag;
        this.mClickInemListener=mClickInemListener;
        // Only pag 71 builds content in this constructor. The caller's CheckModle list goes
        // straight to initView71, which changes its isSelect flags in place and hands the same
        // list back on OK.
        if(pag==71) {
            initView71(list,mClickInemListener);
        }
        // 设置菜单View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow视图内容的监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Same dismissal rule as the first constructor: a release above the top of
                // pop_layout closes the popup.
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }



    /**
     * 不需要传listIds的构造函数
     * @param context
     * @param pag
     */
    public SelectPicPopupWindow03(Activity context, int pag) {
        super(context);
        lbm=LocalBroadcastManager.getInstance(context);

        this.context=context;
        this.pag=pag;
        // Only the broadcast lists 1 to 6 are handled here, and no listener is stored. This fits
        // those lists, since they report through lbm and never read mClickInemListener.
        if(pag==1)
            initView1();
        else if(pag==2){
            // tag 0 selects the full sales list of twelve entries.
            initView2(0);
        }else if(pag==3){
            initView3();
        }else if(pag==4){
            initView4();
        }else if(pag==5){
            initView5();
        }else if(pag==6){
            initView6();
        }
        // 设置菜单View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));

        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow视图内容的监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Release above pop_layout dismisses, as in the other constructors.
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public SelectPicPopupWindow03(Activity context, int pag, ClickInemListener mClickInemListener) {
        super(context);
        lbm=LocalBroadcastManager.getInstance(context);

        this.context=context;
        this.pag=pag;
        // The listener goes to initView88 as a parameter and is captured by its OK handler.
        // this.mClickInemListener is left null.
        if(pag==88){
            initView88(mClickInemListener);
        }
        // 设置菜单View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow视图内容的监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public SelectPicPopupWindow03(Activity context, int pag, List<Map<String, Object>> listMap) {
        super(context);
        lbm=LocalBroadcastManager.getInstance(context);

        this.context=context;
        this.pag=pag;
        // For pag 13 this constructor shows map rows through initView13 and reports the choice by
        // broadcast with both name and id.
        if(pag==13){
            initView13(listMap);
        }
        // 设置菜单View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow视图内容的监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public SelectPicPopupWindow03(Activity context, List<Map<String, Object>> listMap, ClickInemListener mClickInemListener) {
        super(context);
        lbm=LocalBroadcastManager.getInstance(context);

        this.context=context;
        this.mClickInemListener=mClickInemListener;
        // pag is never assigned here and stays 0. initView61 does not read it and reports through
        // the listener stored just above.
        initView61(listMap);
        // 设置菜单View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow视图内容的监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    /**
     * Fixed two-entry account-type list. A click puts the row text in extra zhangName, sends it on
     * the shared local action through lbm and then dismisses; mClickInemListener is not used.
     */
    public void initView1() {
        // Inflating with a null parent means the root's layout_width and layout_height are not
        // applied. The window size comes from setWidth and setHeight in the constructor instead.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("现金账户");
        list.add("银行账户");
        // item_text must be a layout whose root is a TextView, because this ArrayAdapter
        // constructor gets no text view id; each row shows the element's toString.
        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Receivers tell the report types apart only by the text in zhangName, because pag
                // 1 to 6 all use the same action and key.
                Intent intent=new Intent("jason.broadcast.LS");
                intent.putExtra("zhangName", list.get(arg2).toString());
                lbm.sendBroadcast(intent);
                dismiss();


            }
        });
    }

    /**
     * Five fixed CheckModle rows in an Adapter88 built with false and no callback. OK returns the
     * whole list of five models, so the caller reads the models themselves to see what was chosen.
     */
    public void initView88(final ClickInemListener mClickInemListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog88, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        TextView tv_cancle=(TextView)mMenuView.findViewById(R.id.tv_cancle);
        TextView tv_ok=(TextView)mMenuView.findViewById(R.id.tv_ok);


        final List<CheckModle> list_model=new ArrayList<>();
        // The loop and switch add the five names in the order of cases 0 to 4. A sixth name needs
        // both a new case and a higher loop bound.
        for (int i = 0; i < 5; i++) {
            switch (i){
                case 0:
                    CheckModle checkModle1=new CheckModle();
                    checkModle1.name="总部";
                    list_model.add(checkModle1);
                    break;
                case 1:
                    CheckModle checkModle2=new CheckModle();
                    checkModle2.name="直营";
                    list_model.add(checkModle2);
                    break;
                case 2:
                    CheckModle checkModle3=new CheckModle();
                    checkModle3.name="加盟";
                    list_model.add(checkModle3);
                    break;
                case 3:
                    CheckModle checkModle4=new CheckModle();
                    checkModle4.name="合作";
                    list_model.add(checkModle4);
                    break;
                case 4:
                    CheckModle checkModle5=new CheckModle();
                    checkModle5.name="服务平台";
                    list_model.add(checkModle5);
                    break;
            }
        }
        Adapter88 ada=new Adapter88(context,list_model,false,null);
        listView.setAdapter(ada);

        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismiss runs before the callback here. Unlike initView71, OK does not check that
                // anything is chosen.
                dismiss();
                if (mClickInemListener != null) {
                    mClickInemListener.result(list_model);
                }
            }
        });

    }



    /**
     * Multi-select list over the caller's CheckModle models with a select-all box kept in step
     * with the rows. The models are edited in place, and the same list is handed back on OK.
     */
    public void initView71(final List<CheckModle> list_model,final ClickInemListener mClickInemListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog71, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        RelativeLayout rl_ck_all=(RelativeLayout) mMenuView.findViewById(R.id.rl_ck_all);
        final CheckBox ck_all=(CheckBox)mMenuView.findViewById(R.id.ck_all);
        TextView tv_cancle=(TextView)mMenuView.findViewById(R.id.tv_cancle);
        TextView tv_ok=(TextView)mMenuView.findViewById(R.id.tv_ok);



        // Adapter88 is built with true and this callback. The body re-reads every model's isSelect
        // and checks ck_all only when all are selected, so clearing one row unchecks the box.
        final Adapter88 ada=new Adapter88(context,list_model,true,new Adapter88.IClickSelectCallback() {
            @Override
            public void onClickSelect() {
                boolean isAllSelect=true;
                for (int i = 0; i < list_model.size(); i++) {
                    if (!list_model.get(i).isSelect) {
                        isAllSelect=false;
                    }
                }
                ck_all.setChecked(isAllSelect);
            }
        });


        // The box's starting state uses the same rule. An empty list leaves isAllSelect true, so
        // the box starts checked even with no rows.
        boolean isAllSelect=true;
        for (int i = 0; i < list_model.size(); i++) {
            if (!list_model.get(i).isSelect) {
                isAllSelect=false;
            }
        }
        ck_all.setChecked(isAllSelect);

        rl_ck_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the box first and then copies its new state to every model, so one tap
                // selects all or clears all. notifyDataSetChanged then redraws the rows with the
                // new flags.
                ck_all.setChecked(!ck_all.isChecked());
                for (int i = 0; i < list_model.size(); i++) {
                    list_model.get(i).isSelect=ck_all.isChecked();
                }
                ada.notifyDataSetChanged();
            }
        });
        // The adapter is attached after ck_all was set from the models, so the box is correct
        // before the first row is drawn.
        listView.setAdapter(ada);

        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK needs at least one selected model. With three models and none selected, the
                // toast shows and the popup stays open. With any one selected, the full list,
                // unselected models included, goes to the listener before the popup is dismissed.
                boolean havSelect=false;
                for (int i = 0; i < list_model.size(); i++) {
                    if (list_model.get(i).isSelect) {
                        havSelect=true;
                        break;
                    }
                }
                if (!havSelect) {
                    ToastUtil.showToast(context,"还未选择任何的门店哦！");
                    return;
                }

                if (mClickInemListener != null) {
                    mClickInemListener.result(list_model);
                }
                dismiss();
            }
        });



    }

    /**
     * Sales report type list. tag 0 gives twelve entries, including department, brand, category
     * and three person-based groupings; any other tag gives six, ending with the salesperson and
     * store groupings. The choice goes out by broadcast, as in initView1.
     */
    public void initView2(int tag) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(view -> {
            dismiss();
        });
        final List<Object> list=new ArrayList<>();
        // Rows appear in insertion order, so the tag checks decide each entry's position. In the
        // tag 0 list the string resource sits second.
        if (tag==0) {
            list.add("按客户所属部门汇总");
            list.add(AppContext.getContext().getString(R.string.sales_report_pup_type_depart_summary));
        }

        if (tag==0) {
            list.add("按品牌汇总");
        }
        list.add("销售明细");
        list.add("按单据汇总");
        list.add("按商品汇总");
        if (tag==0) {
            list.add("按商品品类汇总");
        }
        list.add("按客户汇总");
        if (tag==0) {
            list.add("按客户所属业务员汇总");
            list.add("按销售单业务员汇总");
            list.add("按制单人汇总");
        } else {
            list.add("按销售员汇总");
        }
        list.add("按门店汇总");

        // Both variants end with the store grouping, so it is always the last row.
        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The extra carries only the row text; receivers must match it against the same
                // literals and resource string.
                Intent intent=new Intent("jason.broadcast.LS");
                intent.putExtra("zhangName", list.get(arg2).toString());
                lbm.sendBroadcast(intent);
                dismiss();


            }
        });
    }

    /**
     * Fixed purchase report list of six entries, from detail to the store grouping, reported by
     * broadcast.
     */
    public void initView3() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("采购明细");
        list.add("按单据汇总");
        list.add("按商品汇总");
        list.add("按供应商汇总");
        list.add("按采购员汇总");
        list.add("按门店汇总");

        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Same action and key as the other report lists, so receivers compare the text to
                // know which list it came from.
                Intent intent=new Intent("jason.broadcast.LS");
                intent.putExtra("zhangName", list.get(arg2).toString());
                lbm.sendBroadcast(intent);
                dismiss();


            }
        });
    }

    /**
     * Three stock-count report entries (detail, by product, by warehouse), reported by broadcast.
     */
    public void initView4() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("盘点明细");
        list.add("按商品汇总");
        list.add("按仓库汇总");

        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent=new Intent("jason.broadcast.LS");
                intent.putExtra("zhangName", list.get(arg2).toString());
                lbm.sendBroadcast(intent);
                dismiss();


            }
        });
    }

    /**
     * Four delivery report entries, reported by broadcast.
     */
    public void initView5() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("配送明细");
        list.add("按客户汇总");
        list.add("按物流公司汇总");
        list.add("按门店汇总");

        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent=new Intent("jason.broadcast.LS");
                intent.putExtra("zhangName", list.get(arg2).toString());
                lbm.sendBroadcast(intent);
                dismiss();


            }
        });
    }

    /**
     * Four entries grouped by product, warehouse, supplier or store, reported by broadcast.
     */
    public void initView6() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("按商品汇总");
        list.add("按仓库汇总");
        list.add("按供应商汇总");
        list.add("按门店汇总");

        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent=new Intent("jason.broadcast.LS");
                intent.putExtra("zhangName", list.get(arg2).toString());
                lbm.sendBroadcast(intent);
                dismiss();


            }
        });
    }

    /**
     * Fixed three-choice operation filter: all, warehouse in, warehouse out. The row text goes to
     * mClickInemListener.
     */
    public void initView8() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list = new ArrayList<>();
        list.add("全部作业");
        list.add("入仓");
        list.add("出仓");

        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // With no listener a row click does nothing and the popup stays open. The same
                // holds for every listener-driven list below.
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }

    /**
     * Stock limit filter: all, below lower limit, above upper limit, reported as row text.
     */
    public void initView9() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list = new ArrayList<>();
        list.add("全部");
        list.add("低于下限");
        list.add("高于上限");

        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }


    /**
     * Seven distance choices from 200 metres to 50 kilometres. The listener gets the label text,
     * such as 1公里, not a number.
     */
    public void initView50() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list = new ArrayList<>();
        list.add("200米");
        list.add("500米");
        list.add("1公里");
        list.add("2公里");
        list.add("5公里");
        list.add("10公里");
        list.add("50公里");

        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }


    /**
     * Two source categories, supplier or both customer and supplier, reported as text.
     */
    public void initView53() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list = new ArrayList<>();
        list.add("供应商");
        list.add("既是客户又是供应商");

        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }

    /**
     * Two search sources, customer or both customer and supplier, reported as text.
     */
    public void initView52() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list = new ArrayList<>();
        list.add("客户");
        list.add("既是客户又是供应商");

        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }


    /**
     * Seven store types, the first meaning all, reported as row text.
     */
    public void initView14() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list = new ArrayList<>();
        list.clear();
        list.add("全部");
        list.add("直营");
        list.add("加盟");
        list.add("合作");
        list.add("总部");
        list.add("服务平台");
        list.add("财务");
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }

    /**
     * Yes or no choice, reported as the text 是 or 否.
     */
    public void initView15() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("是");
        list.add("否");

        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }

    //初始化的dialog
    public void initView7(final List<Object> list) {
        // Caller items are shown by toString, and the listener also gets toString of the clicked
        // item. Two items with equal text therefore report the same result.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if(mClickInemListener!=null){
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }


            }
        });
    }

    //初始化的dialog
    public void initView10(final List<Object> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // DialogCommonAdapt decides how each element is drawn from pag. The click hands back
        // list.get(position), the caller's own object, unlike initView7, which sends its text.
        DialogCommonAdapt adapt = new DialogCommonAdapt(context, list, pag);
        listView.setAdapter(adapt);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if(mClickInemListener!=null){
                    dismiss();
                    mClickInemListener.result(list.get(arg2));
                }
            }
        });
    }

    //初始化的dialog
    public void initView11(List<Object> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A plain ArrayAdapter shows toString of each element. The click returns the position, not
        // the element, so the caller must index the same list it passed in.
        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if(mClickInemListener!=null){
                    dismiss();
                    // arg2 is autoboxed to an Integer before it reaches result.
                    mClickInemListener.result(arg2);
                }
            }
        });
    }

    //初始化的dialog
    public void initView12(List<Object> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Same body as initView11; only the pag values that reach it differ.
        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if(mClickInemListener!=null){
                    dismiss();
                    mClickInemListener.result(arg2);
                }
            }
        });
    }


    //初始化的dialog
    public void initView13(final List<Map<String,Object>> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Names are copied into a separate display list, while the click reads the original maps,
        // so both lists share positions. Every map needs a non-null name entry, or toString throws
        // while the popup is being built.
        List<String> list_name=new ArrayList<>();
        list_name.clear();
        for(int i=0;i<list.size();i++){
            list_name.add(list.get(i).get("name").toString());
        }
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.item_text,list_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Sends both name and id as text under zhangName and zhangId. A map with a null id
                // throws here at click time, not at build time.
                Intent intent=new Intent("jason.broadcast.LS");
                intent.putExtra("zhangName", list.get(arg2).get("name").toString());
                intent.putExtra("zhangId",list.get(arg2).get("id").toString());
                lbm.sendBroadcast(intent);
                dismiss();


            }
        });
    }

    /**
     * Task filter: all tasks, unassigned tasks, my tasks, reported as row text.
     */
    public void initView60() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("全部任务");
        list.add("未分配任务");
        list.add("我的任务");

        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }
    /**
     * Photo source choice, camera or album, reported as row text.
     */
    public void initView69() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final List<Object> list=new ArrayList<>();
        list.add("拍照");
        list.add("相册选择");

        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list.get(arg2).toString());
                }
            }
        });
    }
    public void initView54(final List<Object> list1) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Same as initView7: the caller's list is shown by toString and the clicked element's
        // toString is reported.
        ArrayAdapter<Object> adapter=new ArrayAdapter<>(context, R.layout.item_text,list1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list1.get(arg2).toString());
                }
            }
        });
    }
    public void initView55(final List<Object> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        List<String> list_name=new ArrayList<>();
        list_name.clear();
        for(int i=0;i<list.size();i++){
            // Every element must be a LinkNameModle, or the cast throws while the popup is being
            // built. Rows show linkname, and the click returns only the position.
            list_name.add(((LinkNameModle)list.get(i)).linkname);
        }
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.item_text,list_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(arg2);
                }
            }
        });
    }
    public void initView56(final List<Object> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Display strings are toString of each element. The click returns the position into the
        // caller's list.
        List<String> list_name=new ArrayList<>();
        list_name.clear();
        for(int i=0;i<list.size();i++){
            list_name.add(list.get(i).toString());
        }
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.item_text,list_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(arg2);
                }
            }
        });
    }

    public void initView61(List<Map<String, Object>> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Each map must hold a non-null name entry. The click returns the position, so the caller
        // looks up the map, including any id, itself.
        List<String> list_name=new ArrayList<>();
        list_name.clear();
        for(int i=0;i<list.size();i++){
            list_name.add(list.get(i).get("name").toString());
        }
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.item_text,list_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(arg2);
                }
            }
        });
    }

    //初始化的dialog
    public void initView57(final List<Object> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Uses the multi-select layout with its own cancel and OK views instead of relative01, so
        // there is no tap-to-close strip inside the list area.
        mMenuView = inflater.inflate(R.layout.alert_dialog_more_select, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        TextView tv_cancel=(TextView)mMenuView.findViewById(R.id.tv_cancel);
        TextView tv_ok=(TextView)mMenuView.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the names of the selected warehouses. Every element must be a
                // CangkuModel, or the cast throws when OK is pressed.
                List<String> okList=new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    CangkuModel cangkuModel=(CangkuModel) list.get(i);
                    if (cangkuModel.isSelect) {
                        okList.add(cangkuModel.name);
                    }
                }
                // An empty selection shows a toast and keeps the popup open.
                if(okList.size() == 0) {
                    ToastUtil.showToast("未选择任何条件！");
                    return;
                }

                // The 不区分仓库 option must stand alone. Picking it plus one warehouse gives two names
                // and OK is rejected, while picking it alone, or only real warehouses, passes.
                for (int i = 0; i < okList.size(); i++) {
                    if(StringUtil.isSame(okList.get(i),"不区分仓库") && okList.size()>1){
                        ToastUtil.showToast("选了不区分仓库就不能多选其他仓库哦！");
                        return;
                    }
                }
                if(mClickInemListener!=null){
                    dismiss();
                    // The whole list goes back, not okList, so the caller reads isSelect on each
                    // model to know the choice.
                    mClickInemListener.result(list);
                }
            }
        });

            // The adapter gets pag for drawing. A row tap flips isSelect on the clicked model and
            // redraws, so the flags stay changed in the caller's list even if the user then
            // cancels.
            DialogCommonMoreSelectAdapt dialogCommonAdapt=new DialogCommonMoreSelectAdapt(context,list,pag);
            listView.setAdapter(dialogCommonAdapt);
            listView.setOnItemClickListener(new OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    CangkuModel cangkuModel=(CangkuModel) list.get(i);
                    if (cangkuModel.isSelect) {
                        cangkuModel.isSelect=false;
                    } else {
                        cangkuModel.isSelect=true;
                    }
                    dialogCommonAdapt.notifyDataSetChanged();
                }
            });


    }

    //初始化的dialog
    public void initView58(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Four sort choices: default, time, warehouse and source document number. The listener
        // gets the text, so callers compare against these same strings.
        final List<String> list_name=new ArrayList<>();
        list_name.add("默认");
        list_name.add("时间");
        list_name.add("仓库");
        list_name.add("来源单号");
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.item_text,list_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
            if (mClickInemListener != null) {
                dismiss();
                mClickInemListener.result(list_name.get(arg2));
            }
            }
        });
    }


    //初始化的dialog
    public void initView62(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView=(ListView) mMenuView.findViewById(R.id.listView);
        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Eight customer sort orders. The first two come from string resources and the rest are
        // literals. The listener gets the text, so callers must match it to know the order.
        final List<String> list_name=new ArrayList<>();
        list_name.add(AppContext.getContext().getString(R.string.basic_customer_visit_time_desc));
        list_name.add(AppContext.getContext().getString(R.string.basic_customer_visit_time_asc));
        list_name.add("创建时间降序");
        list_name.add("客户名称升序");
        list_name.add("应收欠款升序");
        list_name.add("应收欠款降序");
        list_name.add("销售笔数降序");
        list_name.add("退货笔数降序");
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.item_text,list_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                if (mClickInemListener != null) {
                    dismiss();
                    mClickInemListener.result(list_name.get(arg2).toString());
                }
            }
        });
    }

    /**
     *
     * @param context       上下文
     * @param pag           由于adapt中图层判断所依赖的参数必须传进来才能获取
     * @param isRefresh     这个没用
     * @param mClickInemListener
     */
    public SelectPicPopupWindow03(Activity context,int pag,boolean isRefresh, ClickInemListener mClickInemListener){
        super(context);
        lbm=LocalBroadcastManager.getInstance(context);

        this.context=context;
        this.pag=pag;
        this.mClickInemListener=mClickInemListener;
        // This constructor always builds the paged dictionary list, whatever pag is. pag still
        // reaches DialogCommonAdapt and decides how rows are drawn.
        initView59();
        // 设置菜单View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow视图内容的监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Release above pop_layout dismisses, as in the other constructors.
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    //需要刷新的dialog
    public void initView59() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog03, null);
        // XListView with both pull-to-refresh and load-more enabled. This popup is its listener,
        // so pulls call onRefresh and reaching the end calls onLoadMore.
        xLv = (XListView) mMenuView.findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // The response handler changes this list in place and then notifies dialogCommonRefAdapt,
        // which is built over it just below.
        idNameModelRefs = new ArrayList<>();

        layoutBack=(RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialogCommonRefAdapt = new DialogCommonAdapt(context, idNameModelRefs, pag);
        xLv.setAdapter(dialogCommonRefAdapt);
        xLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if(mClickInemListener!=null){
                    dismiss();
                    // The click position is one above the row's index in idNameModelRefs, so
                    // position 1 picks the first model. The IdNameModel itself goes to the
                    // listener.
                    mClickInemListener.result(idNameModelRefs.get(arg2-1));
                }
            }
        });
        // The first load runs during construction with page 1, before the popup is shown.
        getGetDictionaryByName();// 第一次进if刷新界面的时候调用
    }



    /**
     * Requests one page of the dictionary through ApiCaller2 with the current page and a page size
     * of 10. Rows arrive in getClassifyListListener, which also ends the refresh and load-more
     * indicators.
     */
    protected void getGetDictionaryByName() {// 供客户选择调用的服务列表
        // Without a user bean no request is sent, and neither callback of getClassifyListListener
        // runs.
        if (AppContext.getInstance().getUserBean() == null) {
            return;
        }
        // The request is scoped to the current user's rentid, with a fixed empty areaName and
        // typeid 10.
        Paramats paramats = new Paramats("CommonAction.GetDictionaryByName",
                AppContext.getInstance().getUserBean().rentid);
        paramats.setParameter("areaName", "");
        paramats.setParameter("typeid", "10");

        // page is read here when the request is built, so onRefresh and onLoadMore must set it
        // first. With page 3 the request asks for the third block of 10.
        Pager page1 = new Pager();
        page1.PageIndex = page;
        page1.PageSize = 10;
        paramats.Pager = page1;
        new ApiCaller2(new getClassifyListListener(context)).entrace(Constant.getErpUrl(context),
                paramats, context, false);

    }

    //回调
    private class getClassifyListListener extends DefaultHttpCallback {

        public getClassifyListListener(
                Context context) {
            super(context);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponseSuccess(String result) {
            // Parses the raw body into ReturnValue and takes the rows of the table named areatb.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String,Object>> data = returnValue.getDataTableFieldValue("areatb");

            // The pull-to-refresh indicator stops before any row is touched, on both the data and
            // the empty path.
            onLoad();
            if(data != null && data.size() > 0){
                // Only page 1 clears the old rows; later pages append. For example, a second page
                // of 10 rows takes a list of 10 to 20 models.
                if(page == 1){
                    idNameModelRefs.clear();
                }
                // setResult gets this page's row count. The empty cases below pass -1 and -2
                // instead.
                xLv.setResult(data.size());
                xLv.stopLoadMore();
                for (int i = 0; i < data.size(); i++) {
                    IdNameModel idNameModelRef = new IdNameModel();
                    // A missing name becomes an empty string. A missing id passes an empty string
                    // to MyIntegerUtils.parseInt.
                    idNameModelRef.name = data.get(i).get("name")==null?"":data.get(i).get("name").toString();
                    idNameModelRef.id =  MyIntegerUtils.parseInt(data.get(i).get("id")==null?"":data.get(i).get("id").toString());
                    idNameModelRefs.add(idNameModelRef);
                }
                dialogCommonRefAdapt.notifyDataSetChanged();
            }else{
                // An empty first page clears the list and calls setResult(-1). An empty later page
                // leaves the rows as they are, calls setResult(-2) and ends the load-more, and page
                // keeps its incremented value.
                if(page == 1){
                    idNameModelRefs.clear();
                    dialogCommonRefAdapt.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                }else{
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            // If the body cannot be parsed into ReturnValue, the generic server error text is
            // shown instead of the server message.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if(returnValue!=null){
                ToastUtil.showToast(context, returnValue.Message);
            }else{
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list. A failed later page keeps the rows already
            // loaded, and page is moved back so the next load-more asks for it again.
            if(page ==1){
                idNameModelRefs.clear();
                dialogCommonRefAdapt.notifyDataSetChanged();
                xLv.setResult(-1);
            }else{
                page--;
            }
            xLv.stopLoadMore();
        }

    }


    /**
     * Stops only the pull-to-refresh animation. Load-more is stopped separately in each branch of
     * the response handler.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // A pull goes back to the first page, and its response clears the old rows before adding
        // the new ones.
        page = 1;
        getGetDictionaryByName();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, because the request reads it while building Pager.
        page++;
        getGetDictionaryByName();
    }


}
