/*
 * Builds a quotation screen from three parts: a pull-to-refresh product list whose quantities
 * change through adapter callbacks, a right-hand drawer of filter groups, and a drop-down of sort
 * options. The adapters call back into this activity (addOfferProd, reduceOfferProd, more,
 * messageClick, clickMessage). Each callback changes a shared model, refreshes the matching
 * adapter and, for quantities, updates the count of quoted products. setClick coordinates the
 * drop-down and the drawer through oldTag. The preview button passes every product with a positive
 * quantity as JSON to EnquiryAddOfferInfoActivity.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.alliance_repertory.AllianceRepertoryAddSchemeModle;
import com.synetec.handscannerupdate.alliance_repertory.AllianceRepertorySortsAdapter;
import com.synetec.handscannerupdate.market.prod_service_update.adapter.EnquiryAddOfferAdapter;
import com.synetec.handscannerupdate.market.prod_service_update.adapter.EnquiryAddOfferLvAdapter;
import com.synetec.handscannerupdate.market.prod_service_update.modle.EnquiryAddOfferModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价的报价页面
 */
public class EnquiryAddOfferActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, EnquiryAddOfferAdapter.IEnquiryAddOfferClick,
        AllianceRepertorySortsAdapter.AllianceRepertorySortsClick, EnquiryAddOfferLvAdapter.IEnquiryAddOfferGvClick {

    LinearLayout lr_sortType;
    TextView tv_sortType;
    LinearLayout lr_sortPup;
    ListView lv_sortPup;
    LinearLayout lr_searchPup;
    DrawerLayout drawerLayout;
    ListView lv_search;
    EnquiryAddOfferLvAdapter enquiryAddOfferLvAdapter;
    EnquiryAddOfferAdapter enquiryAddOfferAdapter;
    XListView xLv;
    EditText et_search;
    TextView tv_screen;
    //报价的产品个数
    TextView tv_offerProdNums;
    //listSorts
    AllianceRepertorySortsAdapter allianceRepertorySortsAdapter;


    /**
     * Rows of the product list; each row's num holds its quoted quantity as a string that the util
     * classes add to, subtract from and parse.
     */
    List<EnquiryAddOfferModle> mList = new ArrayList<>();
    //产品查询列表
    List<EnquiryAddOfferModle> mListLv = new ArrayList<>();
    //列表——排序
    List<AllianceRepertoryAddSchemeModle> listSorts = new ArrayList<>();
    /**
     * Tag of the last control handled by setClick: 1 for the filter drawer, 2 for the sort
     * drop-down, 0 before any tap.
     */
    int oldTag;
    /**
     * Show animation for the sort drop-down, loaded on first use and reused afterwards.
     */
    AnimationSet animationSet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when
        // BaseActivity's onCreate runs.
        setContentView(R.layout.activity_enquiry_add_offer);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Page counter for the product list: starts at 1, reset to 1 on refresh and increased by one
     * on each load-more.
     */
    int page = 1;

    public void initView() {
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("报价");
        et_search = findViewById(R.id.et_search);
        tv_screen = findViewById(R.id.tv_screen);
        tv_offerProdNums = findViewById(R.id.tv_offerProdNums);
        lr_sortType = findViewById(R.id.lr_sortType);
        tv_sortType = findViewById(R.id.tv_sortType);
        lr_sortPup = findViewById(R.id.lr_sortPup);
        lv_sortPup = findViewById(R.id.lv_sortPup);
        lr_searchPup = findViewById(R.id.lr_searchPup);
        drawerLayout = findViewById(R.id.d1);
        lv_search = findViewById(R.id.lv_search);

        // Three filter groups (brand, origin, category), each given eight blank entries for its
        // grid in the drawer.
        EnquiryAddOfferModle program = new EnquiryAddOfferModle();
        program.messageType = "品牌";
        mListLv.add(program);
        EnquiryAddOfferModle program1 = new EnquiryAddOfferModle();
        program1.messageType = "产地";
        mListLv.add(program1);
        EnquiryAddOfferModle program2 = new EnquiryAddOfferModle();
        program2.messageType = "类别";
        mListLv.add(program2);
        for (int j = 0; j < mListLv.size(); j++) {
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
            mListLv.get(j).listSearchs.add(new EnquiryAddOfferModle());
        }
        enquiryAddOfferLvAdapter = new EnquiryAddOfferLvAdapter(this, mListLv);
        enquiryAddOfferLvAdapter.setIEnquiryAddOfferGvClick(this);
        lv_search.setAdapter(enquiryAddOfferLvAdapter);


        xLv = findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // Six blank product rows fill the list, each starting with no quantity.
        mList.add(new EnquiryAddOfferModle());
        mList.add(new EnquiryAddOfferModle());
        mList.add(new EnquiryAddOfferModle());
        mList.add(new EnquiryAddOfferModle());
        mList.add(new EnquiryAddOfferModle());
        mList.add(new EnquiryAddOfferModle());
        enquiryAddOfferAdapter = new EnquiryAddOfferAdapter(this, mList);
        enquiryAddOfferAdapter.getTopParamt(1);
        enquiryAddOfferAdapter.setIEnquiryAddOfferClick(this);
        xLv.setAdapter(enquiryAddOfferAdapter);
        et_search.setText("图号(OE)、D码、型号");


        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_screen).setOnClickListener(this);
        findViewById(R.id.lr_sortType).setOnClickListener(this);
        lr_searchPup.setOnClickListener(this);
        findViewById(R.id.tv_preview).setOnClickListener(this);
        findViewById(R.id.img_x).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(this);
        // Four sort options are built by index; the order of the cases is the order in which they
        // reach the adapter.
        for (int i = 0; i < 4; i++) {
            AllianceRepertoryAddSchemeModle scheme;
            switch (i) {
                case 0:
                    scheme = new AllianceRepertoryAddSchemeModle();
                    scheme.leftMessage = "品牌";
                    listSorts.add(scheme);
                    break;
                case 1:
                    scheme = new AllianceRepertoryAddSchemeModle();
                    scheme.leftMessage = "产地";
                    listSorts.add(scheme);
                    break;
                case 2:
                    scheme = new AllianceRepertoryAddSchemeModle();
                    scheme.leftMessage = "配件名称";
                    listSorts.add(scheme);
                    break;
                case 3:
                    scheme = new AllianceRepertoryAddSchemeModle();
                    scheme.leftMessage = "连锁名称";
                    listSorts.add(scheme);
                    break;
            }
        }
        allianceRepertorySortsAdapter = new AllianceRepertorySortsAdapter(this, listSorts);
        allianceRepertorySortsAdapter.setAllianceRepertorySortsClick(this);
        lv_sortPup.setAdapter(allianceRepertorySortsAdapter);

    }

    @Override
    public void onClick(View v) {
        // intent stays null except in the preview branch, so only preview starts an activity after
        // the switch.
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_screen:
                ToastUtil.showmToast(this, "暂不需要！");
                break;
            case R.id.tv_preview: {
                // Collects products whose quantity parses above zero, e.g. quantities 2, 0 and 1
                // send the first and third rows.
                List<EnquiryAddOfferModle> list = new ArrayList<>();
                intent = new Intent(this, EnquiryAddOfferInfoActivity.class);
                for (int i = 0; i < mList.size(); i++) {
                    if (MyIntegerUtils.parseDouble(mList.get(i).num) > 0) {
                        list.add(mList.get(i));
                    }
                }
                intent.putExtra("listJsonProds", new Gson().toJson(list));
            }
            break;
            case R.id.lr_sortType:
                setClick(2);
                break;
            case R.id.lr_searchPup:
                setClick(1);
                break;
            // Close, reset and confirm in the drawer all just close the drawer.
            case R.id.img_x:
                drawerLayout.closeDrawers();
                break;
            case R.id.tv_reset:
                drawerLayout.closeDrawers();
                break;
            case com.mj_library.R.id.tv_ok:
                drawerLayout.closeDrawers();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops the pull-to-refresh indicator of the product list.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
    }

    @Override
    public void onLoadMore() {
        page += 1;
    }


    /**
     * Tag 1 is the filter drawer and tag 2 the sort drop-down. The sort button's colours are set
     * first, then the action depends on whether the same control was tapped last time, as recorded
     * in oldTag.
     */
    public void setClick(int tag) {
        if (tag == 1) {
            lr_sortType.setBackgroundResource(R.drawable.textround_line_blue_new_bg_white_r4);
            tv_sortType.setTextColor(getResources().getColor(R.color.color_bule_0F8BFD));
        } else if (tag == 2) {
            lr_sortType.setBackgroundResource(R.drawable.textround_qianhui_bgwhite_r4);
            tv_sortType.setTextColor(getResources().getColor(R.color.color_qianhui_new));
        }
        // A repeated tap on the same control acts. For the drop-down it toggles visibility and
        // swaps the arrow icon on the sort label.
        if (oldTag == tag) {
            switch (tag) {
                case 1:
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    break;
                case 2:
                    if (lr_sortPup.getVisibility() == View.VISIBLE) {
                        //向下收回
                        lr_sortPup.setVisibility(View.GONE);
                        Drawable img_off = this.getResources().getDrawable(R.mipmap.xiala_hui1);
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        tv_sortType.setCompoundDrawables(null, null, img_off, null);
                    } else {
                        lr_sortPup.setVisibility(View.VISIBLE);
                        Drawable img_off = this.getResources().getDrawable(R.mipmap.shangla_hui1);
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        tv_sortType.setCompoundDrawables(null, null, img_off, null);

                        // Loaded once; the cast requires the animation resource to have a set as
                        // its root.
                        if (animationSet == null) {
                            animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
                                    R.anim.anim_popupwindow_show);
                        }
                        lr_sortPup.startAnimation(animationSet);
                    }
                    break;
            }
        } else {
            // A tap on a different control only records the tag. The drawer still opens for 1, but
            // for 2 nothing shows, so from oldTag 0 the sort drop-down opens on the second
            // consecutive tap.
            oldTag = tag;
            switch (tag) {
                case 1:
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    break;

                case 2:
                    break;
            }
        }
    }

    /**
     * Counts rows whose quantity parses above zero by adding 1 per such row, e.g. quantities 2, 0
     * and 1 add 1 twice. The footer shows the count followed by 个.
     */
    public void setBottomData() {
        String num = "";
        for (int i = 0; i < mList.size(); i++) {
            if (MyIntegerUtils.parseDouble(mList.get(i).num) > 0) {
                num = MyDoubleUtils.add(num, "1");
            }
            // The text is set inside the loop, so with an empty mList the label keeps its previous
            // value.
            tv_offerProdNums.setText((num) + "个");
        }
    }

    @Override
    public void addOfferProd(EnquiryAddOfferModle enquiryAddOfferModle) {
        // Adapter callback: raises this row's quantity by one with string arithmetic, redraws the
        // list and recounts the footer.
        enquiryAddOfferModle.num = MyDoubleUtils.add(enquiryAddOfferModle.num, "1");
        enquiryAddOfferAdapter.notifyDataSetChanged();
        setBottomData();
    }

    @Override
    public void reduceOfferProd(EnquiryAddOfferModle enquiryAddOfferModle) {
        // Lowers this row's quantity by one the same way, then redraws the list and recounts the
        // footer.
        enquiryAddOfferModle.num = MyDoubleUtils.sub(enquiryAddOfferModle.num, "1");
        enquiryAddOfferAdapter.notifyDataSetChanged();
        setBottomData();
    }

    @Override
    public void clickMessage(String leftMessage, String rightSelectMessage) {
        // A sort option was chosen: the label shows the option name followed by the chosen value.
        // The drop-down closes as on a repeated tap, and oldTag stays 2, so the next sort tap
        // reopens it at once.
        tv_sortType.setText(leftMessage + rightSelectMessage);


        lr_sortPup.setVisibility(View.GONE);
        Drawable img_off = this.getResources().getDrawable(R.mipmap.xiala_hui1);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tv_sortType.setCompoundDrawables(null, null, img_off, null);
    }

    @Override
    public void more(EnquiryAddOfferModle enquiryAddOfferModle) {
        // Toggles whether a filter group is expanded, then redraws the filter list.
        if (enquiryAddOfferModle.isMore) {
            enquiryAddOfferModle.isMore = false;
        } else {
            enquiryAddOfferModle.isMore = true;
        }
        enquiryAddOfferLvAdapter.notifyDataSetChanged();
    }

    @Override
    public void messageClick(EnquiryAddOfferModle enquiryAddOfferModle) {
        // Toggles selection of one filter entry and leaves the others as they are, so several
        // entries can be selected together.
        if (enquiryAddOfferModle.isSelect) {
            enquiryAddOfferModle.isSelect = false;
        } else {
            enquiryAddOfferModle.isSelect = true;
        }
        enquiryAddOfferLvAdapter.notifyDataSetChanged();


    }

    @Override
    public void editProd(EnquiryAddOfferModle enquiryAddOfferModle) {

    }

}
