/*
 * Binds a swipeable inventory list: each row shows a part's name, code, configurable detail text,
 * stock figures, warehouse and shelf, plus a nested list of its batches. Most swipe-menu buttons
 * first run BaseActivity.checkUpdataMobileRight. On success they open another screen, call back
 * into the hosting InventoryQueryListActivity (initDialog, initPriceDialog) or notify the
 * OnClickMove listener. On failure they toast the message parsed from the result. The adapter
 * reads the caller's mList by reference, and each row's isMoreBatch flag in that list decides how
 * many batch rows the nested MyAdapter reports.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.InventoryQueryTempModle;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.bean.InventoryQueryListBean;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListCallback;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the swipe library's RecyclerSwipeAdapter, which supplies mItemManger, getOpenItems and
 * closeItem; the row handlers below use these to close open swipe menus.
 */
public class InventoryQueryListRvAdapt extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, show toasts and start screens. Several handlers cast it to
     * BaseActivity, so those handlers need a BaseActivity here or the cast throws
     * ClassCastException.
     */
    Context context;
    InventoryQueryTempModle inventoryQueryTempModle;
    List<InventoryQueryTempModle> mListTemp;

    /**
     * Set only when the context passed in is an InventoryQueryListActivity and left null
     * otherwise. The handlers read mUser from it, start activities through it and call its dialog
     * methods.
     */
    InventoryQueryListActivity mInventoryQueryListActivity;
    /**
     * The caller's list, stored by reference. getItemCount and every click handler read it at the
     * moment they run, so changes the caller makes show up after a notify call.
     */
    List<InventoryQueryListBean> mList;

    /**
     * Keeps the context twice: once as a plain Context and, when the type matches, once as the
     * typed activity used by the handlers.
     */
    public InventoryQueryListRvAdapt(Context context, List<InventoryQueryListBean> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof InventoryQueryListActivity) {
            mInventoryQueryListActivity = (InventoryQueryListActivity) context;
        }
    }

    /**
     * There is only one view type. Every row inflates the same layout, unattached, so that the
     * RecyclerView can add it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_u_inventory_query_list_item_rv_up, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rebinds every listener on each bind. The anonymous classes capture the bound position and
     * look up mList.get(position) only when a click or permission callback actually runs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewholder = (ViewHolder) holder;
        // Move button: after the quick-move permission check passes, forwards the bound position
        // to onClickMove.moveWhid.
        viewholder.tv_moveWhid.setVisibility(View.VISIBLE);
        viewholder.tv_moveWhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission failure handling, repeated by several buttons below: the result is
                // parsed as a ReturnValue and its Message is toasted; when parsing yields null,
                // the generic server_error string is shown instead.
                BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser, ((BaseActivity) context).getResources().getString(R.string.ware_quickMoveStore_module_code), ((BaseActivity) context).getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        // The listener is optional and stays null until setOnClickMove is called,
                        // so the move is skipped silently without one.
                        if (onClickMove != null) {
                            onClickMove.moveWhid(position);
                        }
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        } else {
                            ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewholder.tv_print.setVisibility(View.VISIBLE);
        viewholder.tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print button passes the row's bean to setMapToList and has no permission
                // check.
                setMapToList(mList.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 拍照
        viewholder.tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array is used so the anonymous listener can increment it. The
                // camera screen opens only on the first onHasPermission call, even if the listener
                // fires more than once for one tap.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(mInventoryQueryListActivity, "", new String[]{Manifest.permission
                        .CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            Intent intent = new Intent(mInventoryQueryListActivity, PhotographActivity.class);
                            // The camera screen receives the product id as "peiId" and the part
                            // name as "biaoTi".
                            intent.putExtra("peiId", mList.get(position).prodid.toString());
                            intent.putExtra("biaoTi", mList.get(position).name.toString());
                            mInventoryQueryListActivity.startActivity(intent);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewholder.img_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty defaultimage string means the part has no picture: a toast is shown and
                // nothing is opened.
                if ("".equals(mList.get(position).defaultimage.toString())) {
                    ToastUtil.showToast(context, "暂无图片");
                } else {
                    // Opens the image viewer for this product with "selectPosition" "0" and
                    // "pagXianShi" "1".
                    Intent intent = new Intent(mInventoryQueryListActivity, ImageDisposeActivity.class);
                    intent.putExtra("selectPosition", "0");
                    intent.putExtra("peiId", mList.get(position).prodid.toString());
                    intent.putExtra("pagXianShi", "1");
                    mInventoryQueryListActivity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewholder.tv_update_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shelf update runs two permission checks in a chain, and the dialog opens in
                // every outcome with different flags. If the first check passes, initDialog gets
                // hasGuozhang=true and hasKaidan=true. If only getProductsActionGetUserRights
                // passes, it gets false and true. If both fail, it gets false and false.
                BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser, context.getResources().getString(R.string.basis_panOrHuo_module_code), context.getResources().getString(R.string.popedom_code_huo), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        // The size check covers rows that the list dropped between binding and the
                        // callback returning; without it, get(position) could go out of range.
                        if (mInventoryQueryListActivity != null && position < mList.size()) {
                            //whid,prodid,code,vendor,whname,stkid,hasGuozhang,hasKaidan,isBatchCodeControl
                            mInventoryQueryListActivity.initDialog(mList.get(position).whid.toString(), mList.get(position).prodid,
                                    mList.get(position).code, StringUtil.subZeroAndDot(mList.get(position).vendorid),
                                    mList.get(position).whname, mList.get(position).stkid, true, true, mList.get(position).isbatchcontrol);
                        }
                    }

                    @Override
                    public void failure(String reuslt) {
                        BaseActivity.getProductsActionGetUserRights(context, mInventoryQueryListActivity.mUser, new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (mInventoryQueryListActivity != null && position < mList.size()) {
                                    //whid,prodid,code,vendor,whname,stkid,hasGuozhang,hasKaidan,isBatchCodeControl
                                    mInventoryQueryListActivity.initDialog(mList.get(position).whid.toString(), mList.get(position).prodid,
                                            mList.get(position).code, mList.get(position).vendorid, mList.get(position).whname,
                                            mList.get(position).stkid, false, true, mList.get(position).isbatchcontrol);
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                if (mInventoryQueryListActivity != null && position < mList.size()) {
                                    //whid,prodid,code,vendor,whname,stkid,hasGuozhang,hasKaidan,isBatchCodeControl
                                    mInventoryQueryListActivity.initDialog(mList.get(position).whid.toString(), mList.get(position).prodid,
                                            mList.get(position).code, mList.get(position).vendorid, mList.get(position).whname,
                                            mList.get(position).stkid, false, false, mList.get(position).isbatchcontrol);
                                }
                            }
                        });
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //一键归位
        viewholder.tv_one_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //isstop不为0说明配件已停用，不允许盘点
                if (!StringUtil.isSame(mList.get(position).isstop != null ? mList.get(position).isstop.toString() : "", "0")) {
                    ToastUtil.showmToast(context, "无法盘点已停用配件，不允许盘点");
                } else {
                    // After the one-key consolidation permission passes, the row's quantity, price
                    // and batch fields are handed unchanged to the activity's initPriceDialog.
                    BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser, context.getResources().getString(R.string.basis_panOrHuo_module_code), context.getResources().getString(R.string.popedom_btnAkeyToConsolidation), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String result) {
                            if (mInventoryQueryListActivity != null && position < mList.size()) {
                                InventoryQueryListBean inventoryQueryListBean = mList.get(position);
                                mInventoryQueryListActivity.initPriceDialog(inventoryQueryListBean.whid, inventoryQueryListBean.prodid,
                                        inventoryQueryListBean.code, inventoryQueryListBean.stkid, inventoryQueryListBean.vendorid,
                                        inventoryQueryListBean.whname, inventoryQueryListBean.enablesell,
                                        inventoryQueryListBean.fqty, inventoryQueryListBean.fprice, inventoryQueryListBean.dis_fprice,
                                        inventoryQueryListBean.consultprice, inventoryQueryListBean.isbatchcontrol,
                                        inventoryQueryListBean.usedforsell);
                            }
                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (returnValue != null) {
                                ToastUtil.showToast(context, returnValue.Message);
                            } else {
                                ToastUtil.showToast(context, context.getString(R.string.server_error));
                            }
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //进销存-获取配件流水账
        viewholder.tv_markHis.setVisibility(View.VISIBLE);
        // The ledger button opens MarketCatLieBiaoSearchActivity for this product, passing empty
        // "keId" and "keName" values with the product id.
        viewholder.tv_markHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser, context.getString(R.string.ware_cha_module_code), context.getString(R.string.popedom_mark), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(context, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", "");
                        intent.putExtra("peiId", mList.get(position).prodid.toString());
                        intent.putExtra("keName", "");
                        context.startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.server_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //采购流水账
        viewholder.tv_purchaseHis.setVisibility(View.VISIBLE);
        // The purchase-ledger button opens MarketCatCaiSearchActivity with only the product id,
        // after a permission check under the same module code.
        viewholder.tv_purchaseHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser, context.getString(R.string.ware_cha_module_code), context.getString(R.string.popedom_purchase), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(context, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", mList.get(position).prodid.toString());
                        context.startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.server_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //查看配件详情
        viewholder.tv_prodInfo.setVisibility(View.VISIBLE);
        viewholder.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler uses the typed activity as the context for the permission check and
                // the toasts, unlike the earlier buttons, which use context.
                BaseActivity.checkUpdataMobileRight(mInventoryQueryListActivity, ((BaseActivity) mInventoryQueryListActivity).mUser, mInventoryQueryListActivity.getResources().getString(R.string.basis_pei_module_code), mInventoryQueryListActivity.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        // Part details receive both the product id and its code.
                        Intent intent = new Intent(context, PartsDetailsActivity.class);
                        intent.putExtra("id", mList.get(position).prodid.toString());
                        intent.putExtra("code", mList.get(position).code.toString());
                        context.startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(mInventoryQueryListActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mInventoryQueryListActivity, mInventoryQueryListActivity.getString(R.string.server_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //前端需要库存查询的编辑上下限
        viewholder.tv_edit_upperlimit.setVisibility(View.VISIBLE);
        viewholder.tv_edit_upperlimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing upper and lower limits is gated by the popedom_front_inventoryQuery
                // right in the ware_cha module.
                BaseActivity.checkUpdataMobileRight(mInventoryQueryListActivity, ((BaseActivity) mInventoryQueryListActivity).mUser, mInventoryQueryListActivity.getResources().getString(R.string.ware_cha_module_code), mInventoryQueryListActivity.getResources().getString(R.string.popedom_front_inventoryQuery), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        //显示上下限的dialog
                        new InventoryQueryListPresenter().showUpperlimitDialog(context, mList.get(position).prodid.toString(), mList.get(position).whid, mList.get(position).whname, new InventoryQueryListCallback.IGetAllDataCallback() {
                            @Override
                            public void sucess() {
                                closeItem(position);
                            }

                            @Override
                            public void failue() {
                                closeItem(position);
                            }
                        });
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(mInventoryQueryListActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mInventoryQueryListActivity, mInventoryQueryListActivity.getString(R.string.server_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Loads the image URL through the shared loader. For an empty URL, a placeholder
        // background from R.mipmap is set on the same view.
        MyUILUtils.displayImage(mList.get(position).defaultimage.toString(), viewholder.img_prod);
        if ("".equals(mList.get(position).defaultimage.toString())) {
            viewholder.img_prod.setBackgroundResource(R.mipmap.a11111111);
        }
        //drawingno图号 spec规格 featurecodes特征码
        viewholder.tv_name.setText(mList.get(position).name + "  " + mList.get(position).code);
        // Parts whose isreadystop is "1" get dark-red title text; any other value, including null,
        // gives black.
        if (StringUtil.isSame(mList.get(position).isreadystop != null ? mList.get(position).isreadystop.toString() : "", "1")) {
            viewholder.tv_name.setTextColor(context.getResources().getColor(R.color.color_shenRed));
        } else {
            viewholder.tv_name.setTextColor(context.getResources().getColor(com.mj_library.R.color.black));
        }
        // Stopped parts (isstop other than "0", or null) get a red-outlined background, matching
        // the rule the one-key button applies.
        if (StringUtil.isSame(mList.get(position).isstop != null ? mList.get(position).isstop.toString() : "", "0")) {
            viewholder.ly_click.setBackgroundResource(0);
        } else {
            viewholder.ly_click.setBackgroundResource(R.drawable.textround_linered_bgwhite);
        }
        // The detail line's field order comes from the comma-separated global setting
        // "stkbalanceSortStr". Each recognised token appends its field and a space; unknown tokens
        // add nothing, and a repeated token appends its field again. For "SPEC,ABC", spec and abc
        // are printed with a trailing space after each.
        StringBuffer buffer = new StringBuffer();
        if (AppContext.getInstance().get("stkbalanceSortStr") != null) {
            String str = AppContext.getInstance().get("stkbalanceSortStr").toString();
            if (!StringUtil.isEmpty(str)) {
                String[] order = str.split(",");
                for (int i = 0; order != null && i < order.length; i++) {
                    // switch on a String compares with equals, so tokens must match the upper-case
                    // names exactly and must not contain spaces around the commas.
                    switch (order[i]) {
                        case "DRAWINGNO":
                            buffer.append(mList.get(position).drawingno).append(" ");
                            break;
                        case "FEATURECODES":
                            buffer.append(mList.get(position).featurecodes).append(" ");
                            break;
                        case "SPEC":
                            buffer.append(mList.get(position).spec).append(" ");
                            break;
                        case "ABC":
                            buffer.append(mList.get(position).abc).append(" ");
                            break;
                        case "FITCARNAME":
                            buffer.append(mList.get(position).fitcarname).append(" ");
                            break;
                        case "BRANDNAME":
                            buffer.append(mList.get(position).brandname).append(" ");
                            break;
                        case "ADDRESSNAME":
                            buffer.append(mList.get(position).addressname).append(" ");
                            break;
                        case "WHIDNAME":
                            buffer.append(mList.get(position).whname).append(" ");
                            break;
                    }
                }
            } else {
                // With the setting present but empty, the fixed default order is used. It is the
                // same as when the setting is missing, and this branch leaves no trailing space.
                buffer.append(mList.get(position).drawingno).append(" ").append(mList.get(position).spec).append(" ")
                        .append(mList.get(position).featurecodes).append(" ").append(mList.get(position).addressname).append(" ")
                        .append(mList.get(position).fitcarname).append(" ").append(mList.get(position).whname).append(" ")
                        .append(mList.get(position).brandname).append(" ").append(mList.get(position).abc);
            }
        } else {
            buffer.append(mList.get(position).drawingno).append(" ").append(mList.get(position).spec).append(" ")
                    .append(mList.get(position).featurecodes).append(" ").append(mList.get(position).addressname).append(" ")
                    .append(mList.get(position).fitcarname).append(" ").append(mList.get(position).whname).append(" ")
                    .append(mList.get(position).brandname).append(" ").append(mList.get(position).abc);
        }

        viewholder.tv_detail.setText(buffer.toString());
        // The unit is shown in parentheses. The view is hidden when unitname is null or empty, so
        // a bare "()" is never visible.
        viewholder.tv_unit.setText("(" + (mList.get(position).unitname != null ? mList.get(position).unitname.toString() : "") + ")");
        if (!StringUtil.isEmpty(mList.get(position).unitname != null ? mList.get(position).unitname.toString() : "")) {
            viewholder.tv_unit.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_unit.setVisibility(View.GONE);
        }
        // Total stock and the sellable quantity are each formatted through
        // StringUtil.subZeroAndDot before display.
        viewholder.tv_kucun_num.setText(StringUtil.subZeroAndDot(mList.get(position).fqty.toString()));
        viewholder.tv_ke_chu_ku_shu.setText(StringUtil.subZeroAndDot(mList.get(position).enablesell.toString()));
        viewholder.tv_warehouse.setText(mList.get(position).whname.toString());
        viewholder.tv_shelf.setText(mList.get(position).stkid.toString());
        //如果两个都为1，说明启用了批次号
        if (StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
                AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1") &&
                StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
                        AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "1")
                && StringUtil.isSame(mList.get(position).isbatchcontrol.toString(), "1")) {
            viewholder.lr_batchNumInfo.setVisibility(View.VISIBLE);
            viewholder.lr_numInfo.setVisibility(View.GONE);
        } else {
            viewholder.lr_batchNumInfo.setVisibility(View.GONE);
            viewholder.lr_numInfo.setVisibility(View.VISIBLE);
        }
        // The toggle label is restored from the row's stored isMoreBatch flag, so a recycled view
        // shows the state belonging to its new row.
        if (mList.get(position).isMoreBatch) {
            viewholder.tv_moreBatch.setText("收起");
        } else {
            viewholder.tv_moreBatch.setText("查看更多");
        }
        // The toggle appears only when there are more than three batches. That matches the
        // three-row cap in MyAdapter.getItemCount, so with three or fewer batches every batch is
        // already listed.
        if (mList.get(position).batchList.size() > 3) {
            viewholder.tv_moreBatch.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_moreBatch.setVisibility(View.GONE);
        }
        viewholder.tv_moreBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text, not the flag, decides which way to toggle. The new state
                // is written back to the bean, and the nested adapter is notified so that its
                // getItemCount is evaluated again.
                if (StringUtil.isSame(viewholder.tv_moreBatch.getText().toString(), "收起")) {
                    viewholder.tv_moreBatch.setText("查看更多");
                    mList.get(position).isMoreBatch = false;
                } else {
                    viewholder.tv_moreBatch.setText("收起");
                    mList.get(position).isMoreBatch = true;
                }
                viewholder.mAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //批次需要加载子列表
        viewholder.rvBatch.setNestedScrollingEnabled(false);
        viewholder.rvBatch.setHasFixedSize(true);
        viewholder.rvBatch.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each bind creates a new batch adapter. The toggle listener above reaches the current one
        // through viewholder.mAdapter.
        viewholder.mAdapter = new MyAdapter();
        viewholder.rvBatch.setAdapter(viewholder.mAdapter);
        // 设置 data
        viewholder.mAdapter.setData(mList.get(position), mList.get(position).batchList);

        // The PullOut mode slides the menu out beside the row; on opening, a Tada animation is
        // played on lr_swipe after a 100 ms delay.
        viewholder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewholder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(0).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
//关闭已打开的item
        viewholder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row surface first closes every open swipe menu, so only one row's
                // actions are shown at a time.
                List<Integer> integerList = getOpenItems();
                for (int i = 0; i < integerList.size(); i++) {
                    closeItem(integerList.get(i));
                }
                // This reads the holder's current layout position at tap time instead of the
                // position captured at bind time.
                int layoutPosition = viewholder.getLayoutPosition();
                if (onClickMove != null) {
                    onClickMove.onItemClick(layoutPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Registers this row with the inherited swipe item manager, which getOpenItems and
        // closeItem rely on to track open rows by position.
        mItemManger.bindView(viewholder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // One row per bean in the caller's list.
        return mList.size();
    }


    /**
     * Sends one product to the shared print helper with mode 5 and the activity. A null prodid or
     * whid is passed as "".
     */
    public void setMapToList(InventoryQueryListBean inventoryQueryListBean) {
        BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(mInventoryQueryListActivity, null, 5
                , inventoryQueryListBean.prodid != null ? inventoryQueryListBean.prodid.toString() : "", "", inventoryQueryListBean. whid != null ? inventoryQueryListBean.whid.toString() : "");
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id. The ViewHolder constructor looks up the same id
        // for its swipeLayout.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Listener for surface taps and permitted moves; null until setOnClickMove is called, and each
     * use is guarded by a null check.
     */
    OnClickMove onClickMove;

    public void setOnClickMove(OnClickMove onClickMove) {
        this.onClickMove = onClickMove;
    }

    /**
     * Lets the host react to row taps (onItemClick) and to warehouse moves that passed their
     * permission check (moveWhid).
     */
    public interface OnClickMove {
        void onItemClick(int position);

        void moveWhid(int position);
    }

    /**
     * 主列表item
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root swipe container of the row; its surface view receives the plain row tap.
         */
        SwipeLayout swipeLayout;
        TextView tv_update_shelf, tv_one_key, tv_photo,tv_moveWhid,tv_print;
        TextView tv_markHis;//流水账
        TextView tv_purchaseHis;//采购流水账
        TextView tv_prodInfo;//配件详情
        TextView tv_edit_upperlimit;//编辑上下限
        TextView tv_unit;
        LinearLayout ly_click;
        MyRoundedImageView img_prod;
        LinearLayout lr_numInfo;
        TextView tv_kucun_num;
        TextView tv_ke_chu_ku_shu;
        TextView tv_shelf;

        LinearLayout lr_batchNumInfo;
        RecyclerView rvBatch;
        /**
         * Replaced on every bind; the batch toggle calls notifyDataSetChanged on this field.
         */
        MyAdapter mAdapter;

        TextView tv_warehouse;
        TextView tv_name, tv_detail, tv_moreBatch;

        /**
         * All child views are found once per holder. The title view comes from the library
         * module's R, the other views from the app's R.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            tv_update_shelf = (TextView) itemView.findViewById(R.id.tv_update_shelf);
            tv_one_key = (TextView) itemView.findViewById(R.id.tv_one_key);
            tv_photo = (TextView) itemView.findViewById(R.id.tv_photo);
            tv_moveWhid = (TextView) itemView.findViewById(R.id.tv_moveWhid);
            tv_print = (TextView) itemView.findViewById(R.id.tv_print);
            tv_markHis = (TextView) itemView.findViewById(R.id.tv_markHis);
            tv_purchaseHis = (TextView) itemView.findViewById(R.id.tv_purchaseHis);
            tv_prodInfo = (TextView) itemView.findViewById(R.id.tv_prodInfo);
            tv_edit_upperlimit = (TextView) itemView.findViewById(R.id.tv_edit_upperlimit);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            ly_click = (LinearLayout) itemView.findViewById(R.id.ly_click);
            img_prod = (MyRoundedImageView) itemView.findViewById(R.id.img_prod);
            lr_numInfo = (LinearLayout) itemView.findViewById(R.id.lr_numInfo);

            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_kucun_num = (TextView) itemView.findViewById(R.id.tv_kucun_num);
            tv_ke_chu_ku_shu = (TextView) itemView.findViewById(R.id.tv_ke_chu_ku_shu);
            tv_warehouse = (TextView) itemView.findViewById(R.id.tv_warehouse);
            tv_shelf = (TextView) itemView.findViewById(R.id.tv_shelf);

            lr_batchNumInfo = (LinearLayout) itemView.findViewById(R.id.lr_batchNumInfo);
            rvBatch = (RecyclerView) itemView.findViewById(R.id.rv_batch);
            tv_moreBatch = (TextView) itemView.findViewById(R.id.tv_moreBatch);
        }
    }

    /**
     * 子列表=批次
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ke_chu_ku_shu_bottom, tv_tv_kucun_num_bottom, tv_warehouse_bottom, tv_batch_bottom, tv_shelf_bottom;

        /**
         * Holds the five text fields of one batch row so they are looked up only once.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_tv_kucun_num_bottom = (TextView) itemView.findViewById(R.id.tv_tv_kucun_num_bottom);
            tv_ke_chu_ku_shu_bottom = (TextView) itemView.findViewById(R.id.tv_ke_chu_ku_shu_bottom);
            tv_warehouse_bottom = (TextView) itemView.findViewById(R.id.tv_warehouse_bottom);
            tv_batch_bottom = (TextView) itemView.findViewById(R.id.tv_batch_bottom);
            tv_shelf_bottom = (TextView) itemView.findViewById(R.id.tv_shelf_bottom);
        }
    }

    /**
     * 子rv=批次
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter's own copy of the batches. setData refills it, so later changes to the
         * bean's batchList are not seen until the next setData.
         */
        ArrayList<InventoryQueryListBean> data = new ArrayList<>();
        /** parent=本produt */
        InventoryQueryListBean inventoryQueryListParentBean;

        /**
         * Clears before copying so a rebound holder never keeps the previous row's batches. A null
         * list leaves the adapter empty.
         */
        void setData(InventoryQueryListBean parent, List<InventoryQueryListBean> dataIn) {
            inventoryQueryListParentBean = parent;
            data.clear();
            if (dataIn != null) {
                data.addAll(dataIn);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_u_inventory_query_list_item_up_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each batch row shows the batch quantity, actual batch quantity, store name, batch
            // code and shelf directly from the batch bean.
            InventoryQueryListBean inventoryQueryListBean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_tv_kucun_num_bottom.setText(inventoryQueryListBean.batchcodenum);
            myViewHolder.tv_ke_chu_ku_shu_bottom.setText(inventoryQueryListBean.actualbatchcodenum);
            myViewHolder.tv_warehouse_bottom.setText(inventoryQueryListBean.storename);
            myViewHolder.tv_batch_bottom.setText(inventoryQueryListBean.batch);
            myViewHolder.tv_shelf_bottom.setText(inventoryQueryListBean.stkid);
        }

        /**
         * Limits the batch list to three rows unless the parent row is expanded.
         */
        @Override
        public int getItemCount() {
            //默认最多显示3条
            int num = 3;
            if (data == null) {
                num = 0;
            } else if (inventoryQueryListParentBean != null && inventoryQueryListParentBean.isMoreBatch || data.size() < 3) {
                num = data.size();
            }
            return num;
        }
    }
}
