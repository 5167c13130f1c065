/*
 * Binds a list of pack rows where every row but the last is an existing pack with a selection
 * checkbox and a summary label. The last row is a new-pack entry with its own checkbox and a count
 * field, changed by minus and plus buttons or by typing. getView inflates one layout holding both
 * variants, hides the unused one, and reattaches listeners so they act on the row's current model.
 * Selection and count are written straight into the PackListInfoModle objects of the caller's
 * list, so the caller reads isSelectPack and packNums from that list afterwards; the adapter never
 * calls notifyDataSetChanged itself.
 */
package com.synetec.handscannerupdate.market.pack_update.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PackListBatchAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list reference is kept as is, so edits made here to its items show in the
     * caller's list; the last element is always treated as the new-pack row.
     */
    List<PackListInfoModle> mList;

    public PackListBatchAdapter(Context context, List<PackListInfoModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are reached through mList or through the models captured by the
        // listeners below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A freshly inflated layout gets its holder and one text watcher attached once, while a
        // recycled view takes both from its tag, so the watcher has to be rebound to the current
        // model on each call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_packlist_batch, null);
            viewHolder.lr_packNum = (LinearLayout) convertView.findViewById(R.id.lr_packNum);
            viewHolder.rl_ckSS = (RelativeLayout) convertView.findViewById(R.id.rl_ckSS);
            viewHolder.ckSS = (CheckBox) convertView.findViewById(R.id.ckSS);
            viewHolder.tv_packNum = (TextView) convertView.findViewById(R.id.tv_packNum);
            viewHolder.lr_newPack = (LinearLayout) convertView.findViewById(R.id.lr_newPack);
            viewHolder.rl_ck = (RelativeLayout) convertView.findViewById(R.id.rl_ck);
            viewHolder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            viewHolder.tv_newPack = (TextView) convertView.findViewById(R.id.tv_newPack);
            viewHolder.iv_number_reduce = (ImageView) convertView.findViewById(R.id.iv_number_reduce);
            viewHolder.iv_number_add = (ImageView) convertView.findViewById(R.id.iv_number_add);
            viewHolder.et_print_number = (EditText) convertView.findViewById(R.id.et_print_number);
            viewHolder.myTextWatch = new MyTextWatch();
            viewHolder.et_print_number.addTextChangedListener(viewHolder.myTextWatch);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        final PackListInfoModle packListInfoModle = mList.get(position);
        // The listeners need an effectively final copy because viewHolder is reassigned above.
        final ViewHolder finalViewHolder = viewHolder;
        // Only the last position is the new-pack row: with three models, positions 0 and 1 show
        // existing packs and position 2 the new pack; a one-element list shows only the new-pack
        // row.
        if (position == mList.size() - 1) {
            viewHolder.lr_packNum.setVisibility(View.GONE);
            viewHolder.lr_newPack.setVisibility(View.VISIBLE);
            // Rebinding must come before setText below, because setText fires afterTextChanged; if
            // the watcher still pointed at a model from an earlier binding of this recycled view,
            // that model's packNums would be overwritten with this row's count. Bound first, the
            // echo just writes the same value back.
            viewHolder.myTextWatch.getDatas(packListInfoModle);
            if (packListInfoModle.isSelectPack) {
                viewHolder.ck.setChecked(true);
                viewHolder.tv_newPack.setTextColor(context.getResources().getColor(R.color.color_black));
            } else {
                viewHolder.ck.setChecked(false);
                viewHolder.tv_newPack.setTextColor(context.getResources().getColor(R.color.color_danHuise));
            }
            viewHolder.tv_newPack.setText(packListInfoModle.packName);
            viewHolder.et_print_number.setText(packListInfoModle.packNums);
            // Tapping the label or the checkbox area both flip isSelectPack and update the
            // checkbox and text colour in place, black when selected and light grey when not,
            // without refreshing the list.
            viewHolder.tv_newPack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packListInfoModle.isSelectPack) {
                        packListInfoModle.isSelectPack = false;
                        finalViewHolder.ck.setChecked(false);
                        finalViewHolder.tv_newPack.setTextColor(context.getResources().getColor(R.color.color_danHuise));
                    } else {
                        packListInfoModle.isSelectPack = true;
                        finalViewHolder.ck.setChecked(true);
                        finalViewHolder.tv_newPack.setTextColor(context.getResources().getColor(R.color.color_black));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packListInfoModle.isSelectPack) {
                        packListInfoModle.isSelectPack = false;
                        finalViewHolder.ck.setChecked(false);
                        finalViewHolder.tv_newPack.setTextColor(context.getResources().getColor(R.color.color_danHuise));
                    } else {
                        packListInfoModle.isSelectPack = true;
                        finalViewHolder.ck.setChecked(true);
                        finalViewHolder.tv_newPack.setTextColor(context.getResources().getColor(R.color.color_black));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.iv_number_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A decrement is refused if the result would fall below 1: packNums "1" gives
                    // 0, shows a toast saying the added empty-box count cannot be 0 or less, and
                    // leaves the count unchanged, while "3" becomes "2".
                    int numInt = MyIntegerUtils.parseInt(packListInfoModle.packNums) - 1;
                    if (numInt < 1) {
                        ToastUtil.showToast("加的空箱不能为0或者小于0！");
                        // The click is still reported to the analytics tracker on this early
                        // return.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        packListInfoModle.packNums = numInt + "";
                        // Setting the field text also reaches afterTextChanged, which writes the
                        // same string back into packNums.
                        finalViewHolder.et_print_number.setText(packListInfoModle.packNums);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.iv_number_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper limit: "2" becomes "3" on each tap, with the same
                    // text-watcher echo as the decrement.
                    int numInt = MyIntegerUtils.parseInt(packListInfoModle.packNums) + 1;
                    packListInfoModle.packNums = numInt + "";
                    finalViewHolder.et_print_number.setText(packListInfoModle.packNums);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Existing pack rows show the pack variant and hide the new-pack controls; their
            // selection is shown on ckSS and tv_packNum.
            viewHolder.lr_packNum.setVisibility(View.VISIBLE);
            viewHolder.lr_newPack.setVisibility(View.GONE);
            if (packListInfoModle.isSelectPack) {
                viewHolder.ckSS.setChecked(true);
                viewHolder.tv_packNum.setTextColor(context.getResources().getColor(R.color.color_black));
            } else {
                viewHolder.ckSS.setChecked(false);
                viewHolder.tv_packNum.setTextColor(context.getResources().getColor(R.color.color_danHuise));
            }
            // For example, packName "A", packagecode "P01", prod_details "3" and qty "10" give
            // "A(P01,3项10件)".
            viewHolder.tv_packNum.setText(packListInfoModle.packName
                    + "(" + packListInfoModle.packagecode + "," + packListInfoModle.prod_details
                    + "项" + packListInfoModle.qty + "件" + ")");
            viewHolder.tv_packNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packListInfoModle.isSelectPack) {
                        packListInfoModle.isSelectPack = false;
                        finalViewHolder.ckSS.setChecked(false);
                        finalViewHolder.tv_packNum.setTextColor(context.getResources().getColor(R.color.color_danHuise));
                    } else {
                        packListInfoModle.isSelectPack = true;
                        finalViewHolder.ckSS.setChecked(true);
                        finalViewHolder.tv_packNum.setTextColor(context.getResources().getColor(R.color.color_black));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.rl_ckSS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packListInfoModle.isSelectPack) {
                        packListInfoModle.isSelectPack = false;
                        finalViewHolder.ckSS.setChecked(false);
                        finalViewHolder.tv_packNum.setTextColor(context.getResources().getColor(R.color.color_danHuise));
                    } else {
                        packListInfoModle.isSelectPack = true;
                        finalViewHolder.ckSS.setChecked(true);
                        finalViewHolder.tv_packNum.setTextColor(context.getResources().getColor(R.color.color_black));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the views of both row variants, so findViewById runs only when a layout is first
     * inflated.
     */
    class ViewHolder {
        LinearLayout lr_packNum, lr_newPack; //选择箱列表布局,新建
        RelativeLayout rl_ckSS, rl_ck;      //单选按钮布局
        CheckBox ckSS, ck;
        TextView tv_packNum, tv_newPack;

        ImageView iv_number_reduce, iv_number_add;  //数量加减
        EditText et_print_number;
        MyTextWatch myTextWatch;
    }

    //文本监听
    class MyTextWatch implements TextWatcher {

        /**
         * Target of typed text; while it is null, edits are ignored.
         */
        PackListInfoModle packListInfoModle;

        /**
         * Stores the model that later edits go to; getView calls it for the new-pack row on every
         * bind.
         */
        public void getDatas(PackListInfoModle packListInfoModle) {
            this.packListInfoModle = packListInfoModle;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change, including a setText from code, copies the raw text into packNums
            // without validation, so packNums may hold an empty or non-numeric string that the
            // buttons later pass to MyIntegerUtils.parseInt.
            if (packListInfoModle != null) {
                packListInfoModle.packNums = s.toString();
            }
        }
    }
}
