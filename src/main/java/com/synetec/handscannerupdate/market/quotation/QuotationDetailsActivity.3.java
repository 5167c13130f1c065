package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener {

    public static QuotationDetailsActivity activity;

    private int mLastFirstPostion;//记录上次第一个可见item的index
    private int mLastFirstTop;//记录上次第一个可见item的top位置
    RelativeLayout relative02;
    private int touchSlop;//最小滑动距离
    int xiaLaPag = 1;
    String shangShouJia = "";
    String danId = "";
    String keId = "";
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    AlertDialog dialog;
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();
    List<QuotationModel> allTrollerys = new ArrayList<>();
    int page = 1;
    int pageTui = 1;
    int isRefLodPag = 1;
    int isRefLodPagTui = 1;
    MarkCatPeisModle markCatPeisNowModle;
    MyAdapter1 mAdapter1;

    String cangMaId = "";
    List<Object> listValuesMomey = new ArrayList<>();
    String saoMaPeiId = "";
    String midDis;


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // xiaLaPag selects the mode. 1 shows the parts of one quote (markCatPeis), with delete as
        // the only action. Any other value shows the customer's quote list (allTrollerys), with
        // notify-delivery and delete.
        if (xiaLaPag == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //    指定下拉列表的显示数据
            final String[] cities = {"删除"};
            //    设置一个下拉的列表选择项
            builder.setItems(cities, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // A quote must keep at least one part. With one or zero parts left, the user
                    // is told to delete the whole quote instead.
                    if (markCatPeis.size() <= 1) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "最后一个配件不能删除哦\n" +
                                "可删除此报价单");
                    } else {
                        // The button texts are swapped: the cancel button reads "确定" (confirm), so
                        // the cancel listener is the one that deletes and the confirm listener
                        // only closes the dialog. Keep labels and listeners paired if either
                        // changes.
                        new SweetAlertDialog(QuotationDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定删除此配件?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The list index is position - 1, so row position 1 maps
                                        // to markCatPeis.get(0). The same index goes to the delete
                                        // callback so it can drop that entry.
                                        shanMarkCatPei(markCatPeis.get(position - 1).getId().toString(), position - 1);
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    // This is the click listener's own dialog parameter, which hides the field of
                    // the same name. It closes the item list, not the edit dialog held in the
                    // field.
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //    指定下拉列表的显示数据
            final String[] cities = {"通知配货", "删除"};
            //    设置一个下拉的列表选择项
            builder.setItems(cities, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cities.length == 2) {
                        if (which == 0) {
                            //通知配货
                            baoJiaInfo(1, allTrollerys.get(position - 1).id);
                        } else {
                            // Same swapped labels as the part-delete dialog: the cancel listener,
                            // shown as "确定", deletes the quote.
                            new SweetAlertDialog(QuotationDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此报价单?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Same shift as the part list: allTrollerys is indexed
                                            // by position - 1, and that index is passed on to the
                                            // delete callback.
                                            shanMarkCatTui(allTrollerys.get(position - 1).id, position - 1);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();

        }

        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getChildAt(0) != null) {
            int currentFirstVisibleItem = firstVisibleItem;//当前可见item的index
            int currentFirstViewTop = view.getChildAt(0).getTop();//当前可见item的top位置
            if (currentFirstVisibleItem != mLastFirstPostion) {//先对整个item的index进行判断，不是同一个item直接判断向上/向下
                if (currentFirstVisibleItem > mLastFirstPostion)
                    Log.e("cs", "--->down");
                else
                    Log.e("cs", "--->up");
                // When the first visible item changes, only the baseline top is reset. Comparing
                // tops of two different rows would give a meaningless distance.
                mLastFirstTop = currentFirstViewTop;
            } else {//同一item的判断top距离，更加平滑细腻
                // Within the same first item, the header row only toggles once the top edge has
                // moved more than touchSlop. mLastFirstTop is updated only past that threshold, so
                // small moves add up. Example: with touchSlop 8, a top of -20 then -10 gives
                // distance 10, which shows relative02.
                int distance = Math.abs(currentFirstViewTop - mLastFirstTop);
                if (distance > touchSlop) {
                    // A growing top means the content is moving down (scrolling back up), so the
                    // header row is shown. A shrinking top hides it.
                    if (currentFirstViewTop > mLastFirstTop) {
                        relative02.setVisibility(View.VISIBLE);
                    } else if (currentFirstViewTop < mLastFirstTop) {
                        relative02.setVisibility(View.GONE);
                    }
                    mLastFirstTop = currentFirstViewTop;
                }
            }

            mLastFirstPostion = currentFirstVisibleItem;
        }
    }


    @Override
    public void onRefresh() {
        // Each mode keeps its own page and refresh flag, so refreshing one list never resets the
        // paging of the other.
        if (xiaLaPag == 1) {
            page = 1;
            isRefLodPag = 1;
            getMarkCatPeis(1, danId);
        }
        else {
            pageTui = 1;
            isRefLodPagTui = 1;
            getMarkCatNums(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (xiaLaPag == 1) {
            // The page number is incremented before the request is sent. The flag value 2 marks
            // this as a load-more, and 1 marks a refresh.
            isRefLodPag = 2;
            getMarkCatPeis(++page, danId);
        }
        else {
            isRefLodPagTui = 2;
            getMarkCatNums(++pageTui);
        }
    }
    public void getMartCatTitle() {
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        new ApiCaller2(new GetMartCatTitle(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    public void getMarkCatPeis(int page, String danId) {
        try {
            showLoadDialog();
            Paramats paramats = new Paramats("SalQuoteAction.GetSalQuoteById", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("id", danId);
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            // Both lists are requested 10 rows per page, with PageIndex starting at 1.
            paramats.Pager = pager;
            new ApiCaller2(new GetMarkCatPeis(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

        } catch (Exception e) {
        }
    }
    public void getMarkCatNums(int page) {
        Paramats paramats = new Paramats("SalQuoteAction.GetSaleQuoteList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("orderby", "");
        paramats.setParameter("beginDate", "");
        paramats.setParameter("endDate", "");
        paramats.setParameter("docno", "");
        // The quote list asks for state "0" for this customer (keId), with the date, document
        // number and ordering filters left empty.
        paramats.setParameter("state", "0");
        paramats.setParameter("customerid", keId);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new MarkCatTui(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }
    public void shanMarkCatTui(String mid, int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.DeleteSalQuoteById", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", StringUtil.subZeroAndDot(mid));
        new ApiCaller2(new ShanMarkCatTui(this, position)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * The server needs both the detail row id and the id of the quote it belongs to (danId).
     */
    public void shanMarkCatPei(String id, int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.DeleteSalQuoteDetailByDetailId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", id);
        paramats.setParameter("mid", danId);
        new ApiCaller2(new ShanMarkCatPei(this, position)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * pagXiuOrTian 1 asks for price history of the part being edited (markCatPeisNowModle). Any
     * other value uses the scanned part saoMaPeiId and the warehouse cangMaId.
     */
    public void getHistoryMoney(View view1, final AlertDialog dialog, int pagXiuOrTian) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        if (pagXiuOrTian == 1) {
            paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
            paramats.setParameter("whid", markCatPeisNowModle.getWhid().toString());
        } else {
            paramats.setParameter("prodId", saoMaPeiId);
            paramats.setParameter("whid", cangMaId);

        }
        paramats.setParameter("customerId", keId);
        new ApiCaller2(new GtHistoryMoney(this, view1, dialog, pagXiuOrTian)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }
    public void getMengNums(View view, AlertDialog dialog) {
        Paramats paramats = new Paramats("SalesOrderAction.GetLeagueSaleOrderDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("salOrderDetailId", markCatPeisNowModle.getId().toString());
        paramats.setParameter("vendorXpartsId", markCatPeisNowModle.getVendorxpartsid());
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        new ApiCaller2(new GetMengNums(this, view, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * With null data, the open quote is audited: danId, plus the docno of the first title row if
     * one has loaded. Otherwise the given record's docno and id are used. The callback is told
     * which case applied.
     */
    public void shenHeInfo(AllTrolleyModle data) {
        // The id of the open quote is kept in midDis before the request is sent.
        midDis = danId;
        showLoadDialog("正在审核！");
        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("ifErp", mUser.isERP);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("billType", "SO");
        paramats.setParameter("state", "1");
        if (data == null) {
            if (markCatTitles != null && markCatTitles.size() > 0) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
            paramats.setParameter("id", danId);
        } else {
            paramats.setParameter("docno", data.getDocno());
            paramats.setParameter("id", data.getId());
        }
        new ApiCaller2(new ShenHeInfo(this, data == null)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * The parameter danId hides the field of the same name. Callers pass the id of the quote to
     * notify, which need not be the open one.
     */
    public void baoJiaInfo(int tag, String danId) {
        showLoadDialog("正在通知配货！");
        Paramats paramats = new Paramats("SalQuoteAction.CheckNoticeDeliver", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("auditId", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("auditName", mUser.username);
        paramats.setParameter("mid", danId);
        new ApiCaller2(new BaoJiaInfo(this, tag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    public void onClickListener1(View view1, final AlertDialog dialog) {
        // Keeps the soft keyboard up while the edit dialog is shown, so quantity and price can be
        // typed straight away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // This is the row inside the dialog view, not the activity's relative02 field.
        RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);
        TextView ok, cancle, oldMoney;
        ok = (TextView) view1.findViewById(R.id.ok);
        cancle = (TextView) view1.findViewById(R.id.cancle);
        oldMoney = (TextView) view1.findViewById(R.id.oldMoney);
        EditText numsEdit, xiaoshouEdit;
        numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        relative02.setOnClickListener(this);
        oldMoney.setText(shangShouJia);
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This replaces the listener set just above. Tapping the row copies the last selling price
        // shangShouJia into the price field.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first so it does not cover the price drop-down.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View view = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) view.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new QuotationDetailsActivity.MyAdapter1();
                menulist.setAdapter(mAdapter1);
                // The popup is as wide as the row and the price field together, and is anchored
                // under the price field.
                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable is required for outside touches to dismiss a PopupWindow
                // on older platform versions. A transparent one keeps the popup's own look.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true); // 设置popupwindow可点击
                popupW.setOutsideTouchable(true); // 设置popupwindow外部可点击
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        // Requires markCatTitles to hold at least one entry; the customer name
                        // comes from the first title row.
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Relies on listValuesMomey being in the same order as the rows MyAdapter1
                        // shows.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields must be non-empty before any number is checked.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        // Quantity is rejected only when its text is exactly "0", so "0.0" passes
                        // this check. Price is parsed as a double and must be above 0. Non-numeric
                        // price text falls into the catch and shows the format error.
                        if ("0".equals(numsEdit.getText().toString())||Double.parseDouble(xiaoshouEdit.getText().toString()) <=0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能修改为0！");
                        }else {
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");
                    }

                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
