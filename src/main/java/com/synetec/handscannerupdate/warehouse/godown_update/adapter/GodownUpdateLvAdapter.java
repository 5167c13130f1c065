/*
 * Renders each GoDownUpdateModle as one row of the picking list for a warehouse in/out document.
 * Labels, colours and which edit buttons appear are chosen from three inputs: the direction in
 * getStockOutAndInList.reftype (1 takes the inbound branch, 0 outbound), the scan-state ints
 * passed to getTopParamt, and flags read from AppContext. getTopParamt must run before the list is
 * drawn, because getView dereferences getStockOutAndInList for every row. Taps on row controls go
 * to a GodownUpdateCLick listener set by setGodownUpdateCLick and do nothing without one; the
 * image tap instead opens ImageDisposeActivity directly.
 */
package com.synetec.handscannerupdate.warehouse.godown_update.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;

import java.util.List;

public class GodownUpdateLvAdapter extends BaseAdapter {
    List<GoDownUpdateModle> mList;
    Context context;
    int docnoScanType;//扫描的单号类别（-99--为空，1--等于库出入库单的单号，2--已完成的出入库单单号）
    /**
     * Status text uses this value whenever it is not -99 and falls back to docnoScanType only when
     * it is -99.
     */
    int docnoScanTypeTemp;//最原始的docnoScanType
    /**
     * Only its reftype is read here; it is null until getTopParamt is called, and getView fails in
     * that state.
     */
    GetStockOutAndInList getStockOutAndInList;
    public GodownUpdateLvAdapter(Context context, List<GoDownUpdateModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only stores the values and does not call notifyDataSetChanged, so the caller must refresh
     * the list after changing them.
     */
    public void getTopParamt(int docnoScanType, int docnoScanTypeTemp, GetStockOutAndInList getStockOutAndInList) {
        this.docnoScanType = docnoScanType;
        this.docnoScanTypeTemp = docnoScanTypeTemp;
        this.getStockOutAndInList = getStockOutAndInList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and getItemId returns 0; the click listeners use the captured model instead
        // of these lookups.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_godown_u_lv, null);
            holder.tv_skid = (TextView) convertView.findViewById(R.id.tv_skid);//货架
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);//完成情况描述
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);//商品编码
            holder.tv_prodInfo = (TextView) convertView.findViewById(R.id.tv_prodInfo);//商品描述
            holder.tv_retrunQty = (TextView) convertView.findViewById(R.id.tv_retrunQty);
            holder.tv_allNums = (TextView) convertView.findViewById(R.id.tv_allNums);//总数量
            holder.lr_nullQty = (LinearLayout) convertView.findViewById(R.id.lr_nullQty);
            holder.tv_tv_nullQtyTag = (TextView) convertView.findViewById(R.id.tv_tv_nullQtyTag);
            holder.tv_nullQty = (TextView) convertView.findViewById(R.id.tv_nullQty);
            holder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.img_editStkid = (ImageView) convertView.findViewById(R.id.img_editStkid);
            holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            holder.img_more = (ImageView) convertView.findViewById(R.id.img_more);
            holder.img_more_tag = (ImageView) convertView.findViewById(R.id.img_more_tag);
            holder.tv_isBatchCode = (TextView) convertView.findViewById(R.id.tv_isBatchCode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoDownUpdateModle goDownUpdateModle = mList.get(position);
        // An empty stkid shows a grey placeholder whose wording depends on direction; in the
        // inbound, in-progress case, tapping it starts shelf assignment through the tv_skid
        // listener.
        if (StringUtil.isEmpty(goDownUpdateModle.stkid)) {
            if (getStockOutAndInList.reftype == 1) {
                holder.tv_skid.setText("指定货架");
            } else {
                holder.tv_skid.setText("未指定货架");
            }
            holder.tv_skid.setTextColor(context.getResources().getColor(R.color.color_huise));
        } else {
            holder.tv_skid.setText(goDownUpdateModle.stkid);
            holder.tv_skid.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        // Inbound rows label the remaining quantity as to-be-collected and always hide the
        // returned-quantity line.
        if (getStockOutAndInList.reftype == 1) {
            holder.tv_tv_nullQtyTag.setText("待提");
            holder.tv_retrunQty.setVisibility(View.GONE);
            // The multi-batch marker needs all three flags: the product's isbatchcontrol is "1",
            // the global isBatchCodeControl is "1" and the document's billIsBatchCodeControl is
            // "0". A missing AppContext entry becomes an empty string, which never matches.
            if (StringUtil.isSame(goDownUpdateModle.isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") == null ? "" : AppContext.getInstance().get("isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") == null ? "" : AppContext.getInstance().get("billIsBatchCodeControl").toString(), "0")) {
                //判断是否--多批次管理（入出库单有这个字段，0是多，1是单）
                holder.img_more_tag.setVisibility(View.VISIBLE);
            } else {
                holder.img_more_tag.setVisibility(View.GONE);
            }

            // The batch text needs billIsBatchCodeControl "1" and a non-empty batch, which
            // excludes the marker condition above, so a row shows at most one of the two.
            if (StringUtil.isSame(goDownUpdateModle.isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") == null ? "" : AppContext.getInstance().get("isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") == null ? "" : AppContext.getInstance().get("billIsBatchCodeControl").toString(), "1") && !StringUtil.isEmpty(goDownUpdateModle.batch)) {
                holder.tv_isBatchCode.setVisibility(View.VISIBLE);
                holder.tv_isBatchCode.setText(goDownUpdateModle.batch);
            } else {
                holder.tv_isBatchCode.setVisibility(View.GONE);
            }
        } else {
            // Outbound rows label the remaining quantity as to-be-picked and show the returned
            // line only when returnqty is non-empty.
            holder.tv_tv_nullQtyTag.setText("待拣");
            if (!StringUtil.isEmpty(goDownUpdateModle.returnqty)) {
                holder.tv_retrunQty.setVisibility(View.VISIBLE);
            } else {
                holder.tv_retrunQty.setVisibility(View.GONE);
            }
            //出库单都不会显示这个
            holder.img_more_tag.setVisibility(View.GONE);

            // Same batch-label test as in the inbound branch, applied to outbound rows.
            if (StringUtil.isSame(goDownUpdateModle.isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") == null ? "" : AppContext.getInstance().get("isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") == null ? "" : AppContext.getInstance().get("billIsBatchCodeControl").toString(), "1") && !StringUtil.isEmpty(goDownUpdateModle.batch)) {
                holder.tv_isBatchCode.setVisibility(View.VISIBLE);
                holder.tv_isBatchCode.setText(goDownUpdateModle.batch);
            } else {
                holder.tv_isBatchCode.setVisibility(View.GONE);
            }
        }
        //pickqtytemp 需要捡货的商品数量，也是每次扫码后增加和修改的数量
        //picknullqty 计算出来的等于待提/待拣
        if (MyIntegerUtils.parseDouble(goDownUpdateModle.picknullqty) == 0) {
            holder.tv_type.setText("完成 " + goDownUpdateModle.pickqtytemp + "含(" + getPackNums(goDownUpdateModle) + ")箱");
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_shenBlack));
        } else {
            if (MyIntegerUtils.parseDouble(goDownUpdateModle.pickqtytemp) > 0) {
                if (getStockOutAndInList.reftype == 1) {
                    holder.tv_type.setText("提货: " + goDownUpdateModle.pickqtytemp + "含(" + getPackNums(goDownUpdateModle) + ")箱");
                } else {
                    holder.tv_type.setText("拣货: " + goDownUpdateModle.pickqtytemp + "含(" + getPackNums(goDownUpdateModle) + ")箱");
                }
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_shenRed));
            } else {
                //1--等于库出入库单，2--已完成的出入库单
                if (getStockOutAndInList.reftype == 1) {
                    if (docnoScanTypeTemp == -99) {//空
                        if (docnoScanType == 2) {//已完成
                            holder.tv_type.setText("已完成");
                        } else {//进行中
                            holder.tv_type.setText("待提货");
                        }
                    } else {
                        if (docnoScanTypeTemp == 2) {//已完成
                            holder.tv_type.setText("已完成");
                        } else {//其他
                            holder.tv_type.setText("待提货");
                        }
                    }
                } else {
                    if (docnoScanTypeTemp == -99) {//空
                        if (docnoScanType == 2) {//已完成
                            holder.tv_type.setText("已完成");
                        } else {//进行中
                            holder.tv_type.setText("待拣货");
                        }
                    } else {
                        if (docnoScanTypeTemp == 2) {//已完成
                            holder.tv_type.setText("已完成");
                        } else {//其他
                            holder.tv_type.setText("待拣货");
                        }
                    }
                }
                // The orange colour applies to every waiting or completed text chosen in this
                // branch.
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_juse));
            }
        }
        // Values are joined with plain string concatenation, so a null field appears in the row as
        // the word null.
        holder.tv_code.setText(goDownUpdateModle.prodcode + " " + goDownUpdateModle.prodname);
        holder.tv_prodInfo.setText(goDownUpdateModle.drowingno + " " + goDownUpdateModle.spec + " " + goDownUpdateModle.featurecodes + " " + goDownUpdateModle.prodarea + " " + goDownUpdateModle.fitcar);
        holder.tv_retrunQty.setText("已退 " + goDownUpdateModle.returnqty);
        holder.tv_allNums.setText(goDownUpdateModle.qty);
        holder.tv_nullQty.setText(goDownUpdateModle.picknullqty);
        MyUILUtils.displayImage(goDownUpdateModle.defaultimage, holder.img_title);
        // A new listener is set on every bind, so a recycled row acts on its current item and
        // position, not on the one it showed before.
        holder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(goDownUpdateModle.defaultimage)) {
                    ToastUtil.showmToast(context, "暂无图片！");
                } else {
                    Intent mIntent = new Intent(context, ImageDisposeActivity.class);
                    mIntent.putExtra("peiId", goDownUpdateModle.prodid);
                    // The position is passed as a String extra, not an int.
                    mIntent.putExtra("selectPosition", position + "");
                    mIntent.putExtra("pagXianShi", "2");
                    context.startActivity(mIntent);
                }
            }
        });
        // Editing is offered only while the document is in progress (docnoScanType 1). The
        // img_edit visibility set in this block is recomputed further down, and that later value
        // is the one that counts.
        if (docnoScanType == 1) {//在进行中
            holder.img_edit.setVisibility(View.VISIBLE);
            if (getStockOutAndInList.reftype == 1) {//入库单
                holder.img_more.setVisibility(View.GONE);

                if (StringUtil.isEmpty(goDownUpdateModle.stkid)) {
                    //提货的--只有在进行中，以及没有指定货架的时候，才允许手动输入货架号
                    holder.img_editStkid.setVisibility(View.VISIBLE);
                } else {
                    holder.img_editStkid.setVisibility(View.GONE);
                }
            } else {//出库单
                // Outbound rows in progress get the more-info button instead of the shelf editor.
                holder.img_more.setVisibility(View.VISIBLE);
                holder.img_editStkid.setVisibility(View.GONE);
            }
            holder.lr_nullQty.setVisibility(View.VISIBLE);
        } else {//不在进行中
            holder.img_edit.setVisibility(View.GONE);
            // Outside progress, inbound rows drop the more button with GONE, while outbound rows
            // keep its space with INVISIBLE.
            if (getStockOutAndInList.reftype == 1) {//入库单
                holder.img_more.setVisibility(View.GONE);
            } else {
                holder.img_more.setVisibility(View.INVISIBLE);
            }
            // INVISIBLE keeps the quantity block's space in the layout while hiding it.
            holder.lr_nullQty.setVisibility(View.INVISIBLE);
            holder.img_editStkid.setVisibility(View.GONE);
        }
        // Listeners are attached even to hidden controls; views that are GONE or INVISIBLE receive
        // no taps, so visibility is what gates most actions.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (godownUpdateCLick != null) {
                    godownUpdateCLick.morePackInfo(goDownUpdateModle);
                }
            }
        });

        holder.img_editStkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the tv_skid tap below; here it only repeats the visibility rule
                // for this button.
                if (godownUpdateCLick != null && StringUtil.isEmpty(goDownUpdateModle.stkid) &&//货架号为空
                        getStockOutAndInList.reftype == 1 &&//入库单
                        docnoScanType == 1) {//在进行中
                    godownUpdateCLick.assignNullSkid(goDownUpdateModle);
                }
            }
        });
        holder.tv_skid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_skid is always visible, so this guard is what limits shelf assignment to
                // inbound rows that are in progress and have an empty stkid.
                if (godownUpdateCLick != null && StringUtil.isEmpty(goDownUpdateModle.stkid) &&//货架号为空
                        getStockOutAndInList.reftype == 1 &&//入库单
                        docnoScanType == 1) {//在进行中
                    godownUpdateCLick.assignNullSkid(goDownUpdateModle);
                }
            }
        });
        // Scan-picking is switched on per direction by the isOutPick and isInPick settings; a
        // missing setting counts as "0", which means off.
        boolean isScan;//是否开启拣货
        if (getStockOutAndInList.reftype == 0) {//出库
            isScan = StringUtil.isSame(AppContext.getInstance().get("isOutPick") != null ? AppContext.getInstance().get("isOutPick").toString() : "0", "1");
        } else {
            isScan = StringUtil.isSame(AppContext.getInstance().get("isInPick") != null ? AppContext.getInstance().get("isInPick").toString() : "0", "1");
        }
        if (isScan && StringUtil.isSame(goDownUpdateModle.isbarcode, "1") && StringUtil.isSame(goDownUpdateModle.isscan, "1")) {//开启拣货、商品启用条码且已扫描时不可编辑
            // INVISIBLE here replaces the visibility set earlier, so a barcode item that has
            // already been scanned offers no manual quantity edit.
            holder.img_edit.setImageResource(R.mipmap.bihui);
            holder.img_edit.setVisibility(View.INVISIBLE);
        } else {
            holder.img_edit.setImageResource(R.mipmap.bilan);
            // Restores the normal icon and the in-progress visibility, which undoes a locked state
            // left on a recycled row.
            holder.img_edit.setVisibility(docnoScanType == 1 ? View.VISIBLE : View.GONE);
        }
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (godownUpdateCLick != null) {
                    godownUpdateCLick.editProdNums(goDownUpdateModle);
                }
            }
        });

        holder.img_more_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (godownUpdateCLick != null) {
                    godownUpdateCLick.batchSearch(goDownUpdateModle);
                }
            }
        });
        return convertView;
    }

    /**
     * Counts the entries in codeInfos that have a non-empty box_code, adding one at a time through
     * MyDoubleUtils.add starting from "0". For example, box codes "A", "" and "B" give a count of
     * 2. codeInfos must be non-null.
     */
    public String getPackNums(GoDownUpdateModle goDownUpdateModle) {
        String packNum = "0";
        for (int i = 0; i < goDownUpdateModle.codeInfos.size(); i++) {
            if (!StringUtil.isEmpty(goDownUpdateModle.codeInfos.get(i).box_code)) {
                packNum = MyDoubleUtils.add(packNum, "1");
            }
        }
        return packNum;
    }

    class ViewHolder {
        TextView tv_skid;
        TextView tv_type;//完成情况描述
        TextView tv_code;//商品编码
        TextView tv_prodInfo;//商品描述
        TextView tv_retrunQty;//已退数量
        TextView tv_allNums;//总数量
        LinearLayout lr_nullQty;//待提数量布局
        TextView tv_tv_nullQtyTag;//待提数量字段
        TextView tv_nullQty;//待提数量
        TextView tv_isBatchCode;
        ImageView img_edit;
        ImageView img_editStkid;
        ImageView img_title;
        ImageView img_more;
        ImageView img_more_tag;
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    GodownUpdateCLick godownUpdateCLick;

    public void setGodownUpdateCLick(GodownUpdateCLick godownUpdateCLick) {
        this.godownUpdateCLick = godownUpdateCLick;
    }

    /**
     * Each callback receives the same model object held in mList, so changes the receiver makes to
     * it appear after the list is redrawn.
     */
    public interface GodownUpdateCLick {
        void editProdNums(GoDownUpdateModle goDownUpdateModle);//编辑待提/拣的数量

        void morePackInfo(GoDownUpdateModle goDownUpdateModle);//显示此货架上的商品数量

        void assignNullSkid(GoDownUpdateModle goDownUpdateModle);//给空的货架指定货架

        void batchSearch(GoDownUpdateModle goDownUpdateModle);//多批次管理
    }
}
