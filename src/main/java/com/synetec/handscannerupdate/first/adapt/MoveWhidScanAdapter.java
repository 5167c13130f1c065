/*
 * Binds each element, cast to QuickMoveStoreScanListModle, to a row showing warehouse name,
 * location, a selection checkbox and an editable move quantity. Each row control writes straight
 * into its model (isSelect, moveNums, editVisible) and then calls Onclick.calculate so the host
 * can recompute totals. calculate also runs on every getView, so setOnclick must be called before
 * the list first draws. The plus and minus buttons and the text watcher keep moveNums between 0
 * and cansale, and the "all" control copies cansale into moveNums. An editVisible of 0 shows the
 * lr_all group and hides lr_edit; any other value does the reverse.
 */
package com.synetec.handscannerupdate.first.adapt;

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
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreScanListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 *仓库移让
 */
public class MoveWhidScanAdapter extends BaseAdapter {


    /**
     * Called without a null check from getView, every click handler and the text watcher.
     */
    Onclick onclick;

    Context context;
    List<Object> mList;



    public MoveWhidScanAdapter(Context context, List<Object> mLsit) {
        this.context = context ;
        this.mList = mLsit;
    }




    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {


        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.item_movewhid_scan, null);

            holder.lr_leftCk = (LinearLayout) view.findViewById(R.id.lr_leftCk);
            holder.ck = (CheckBox) view.findViewById(R.id.ck);
            holder.tv_whidName = (TextView) view.findViewById(R.id.tv_whidName);
            holder.tv_skid = (TextView) view.findViewById(R.id.tv_skid);
            holder.lr_edit = (LinearLayout) view.findViewById(R.id.lr_edit);
            holder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            holder.img_edit = (ImageView) view.findViewById(R.id.img_edit);
            holder.lr_all = (LinearLayout) view.findViewById(R.id.lr_all);
            holder.tv_add = (TextView) view.findViewById(R.id.tv_add);
            holder.et_nums = (EditText) view.findViewById(R.id.et_nums);
            holder.tv_del = (TextView) view.findViewById(R.id.tv_del);
            holder.tv_all = (TextView) view.findViewById(R.id.tv_all);


            // One watcher is created per inflated view and kept in the holder. Rebinding retargets
            // it, so a recycled EditText never carries a second watcher.
            holder.printTextWatcher = new PrintTextWatcher();
            holder.et_nums.addTextChangedListener(holder.printTextWatcher);

            view.setTag(holder);
        }
        else{
            holder=(ViewHolder) view.getTag();
        }

        final QuickMoveStoreScanListModle model = (QuickMoveStoreScanListModle) mList.get(position);

        final ViewHolder viewHolder = holder;
        // Must be set before et_nums.setText below. That call fires afterTextChanged, which reads
        // mList.get(position); with a stale position it would write into the previous row's model.
        holder.printTextWatcher.position = position;
        holder.printTextWatcher.et_nums = holder.et_nums;

        // A recycled view can carry another row's check state, so it is always reset from the
        // model.
        if(model.isSelect){
            holder.ck.setChecked(true);
        }
        else{
            holder.ck.setChecked(false);
        }



        if(model.editVisible==0){

            holder.lr_edit.setVisibility(View.GONE);
            holder.lr_all.setVisibility(View.VISIBLE);
        }
        else{
            holder.lr_edit.setVisibility(View.VISIBLE);
            holder.lr_all.setVisibility(View.GONE);
        }


        holder.tv_whidName.setText(model.storename);
        holder.tv_skid.setText(model.stkid);
        holder.tv_nums.setText(model.moveNums);
        // This setText triggers the watcher. The watcher stores the same text back (or cansale if
        // the text is larger) and calls calculate.
        holder.et_nums.setText(model.moveNums);


        /**
         *产品的选定
         */
        holder.lr_leftCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model.isSelect){
                    model.isSelect=false;
                    viewHolder.ck.setChecked(false);
                }else{
                    model.isSelect=true;
                    viewHolder.ck.setChecked(true);
                }

                onclick.calculate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model.isSelect){
                    model.isSelect=false;
                    viewHolder.ck.setChecked(false);
                }else{
                    model.isSelect=true;
                    viewHolder.ck.setChecked(true);
                }

                onclick.calculate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches this row to the lr_all controls, then redraws every row so the new
                // editVisible takes effect through getView.
                model.editVisible = 0;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the quantity to the full cansale and switches back to the lr_edit view
                // directly, without a redraw. The et_nums.setText call fires the watcher, which
                // runs calculate before the explicit call below.
                model.moveNums = model.cansale;
                model.editVisible = 8;
                viewHolder.et_nums.setText(model.moveNums);
                viewHolder.tv_nums.setText(model.moveNums);
                onclick.calculate();

                viewHolder.lr_edit.setVisibility(View.VISIBLE);
                viewHolder.lr_all.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parses the current quantity and adds one. For example, with moveNums "4" and
                // cansale "5", a is 5.0, which is not greater, so it is stored through
                // subZeroAndDot. The next click gives 6.0 > 5, so a toast shows and the value
                // stays.
                double a = MyIntegerUtils.parseDouble(model.moveNums) + 1;
                if(a>MyIntegerUtils.parseDouble(model.cansale)){
                    ToastUtil.showToast("不能超过最大的移出量哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                model.moveNums = StringUtil.subZeroAndDot(a+"");
                // Updates only the EditText; its watcher stores the value again and calls
                // calculate, so calculate runs twice per click.
                viewHolder.et_nums.setText(model.moveNums);
                onclick.calculate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double a = MyIntegerUtils.parseDouble(model.moveNums) - 1;
                // Any result below zero is refused. From "0" or "0.5" the result is negative, so
                // the quantity stays unchanged.
                if(a<0){
                    ToastUtil.showToast("移出量不能小于0哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                model.moveNums = StringUtil.subZeroAndDot(a+"");
                viewHolder.et_nums.setText(model.moveNums);
                onclick.calculate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         *计算
         */
        onclick.calculate();

        return view;
    }

    public class ViewHolder {

        LinearLayout lr_leftCk;
        CheckBox ck;
        TextView tv_whidName;
        TextView tv_skid;
        LinearLayout lr_edit;
        TextView tv_nums;
        ImageView img_edit;
        LinearLayout lr_all;

        TextView tv_add;
        EditText et_nums;
        TextView tv_del;
        TextView tv_all;

        PrintTextWatcher printTextWatcher;

    }

    public void setOnclick(Onclick drawingNo_driver) {
        this.onclick = drawingNo_driver;
    }


    public interface Onclick{
        void calculate();
    }

    /**
     * 移出数量输入框监听
     *
     */
    class PrintTextWatcher implements TextWatcher {

        int position;
        EditText et_nums;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // position and et_nums are retargeted in getView before any programmatic setText, so
            // this reads the row now shown.
            QuickMoveStoreScanListModle model = (QuickMoveStoreScanListModle) mList.get(position);

            // Over the limit, the text is reset to cansale, which re-enters this method. For
            // example, with cansale "10", typing "12" resets to "10"; the re-entry finds 10 not
            // greater than 10 and stores "10".
            if(MyIntegerUtils.parseDouble(et_nums.getText().toString())>MyIntegerUtils.parseDouble(model.cansale)){
                ToastUtil.showToast("不能超过最大的移出量哦！");
                model.moveNums= model.cansale;
                et_nums.setText(model.moveNums);
                onclick.calculate();
                return;
            }
            // Values within the limit are stored exactly as typed, without parsing or normalising.
            model.moveNums= et_nums.getText().toString();
            onclick.calculate();
        }
    }


}
