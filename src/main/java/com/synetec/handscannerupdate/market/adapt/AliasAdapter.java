/*
 * Shows an editable list of alias entries, each row labelled by its one-based index, and writes
 * typed text straight back into the AliasModel objects in the shared list. Each recycled row owns
 * one TextNumListener whose position is reset on every bind, so edits land on the model the row
 * currently shows. Deleting opens a confirmation dialog, removes the entry from the caller's list
 * and refreshes. The last remaining entry cannot be deleted. Entries flagged isRepeat are drawn in
 * red.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.AliasModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AliasAdapter extends BaseAdapter{
    Context context;
    /**
     * Shared with the caller and used as-is; every element must be an AliasModel because getView
     * and the text watcher cast without checking.
     */
    List<Object> mList;

    public AliasAdapter(Context context, List<Object> mList){
        this.context = context;
        this.mList = mList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alias, null);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.et = (EditText) convertView.findViewById(R.id.et);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            // The watcher is attached once per inflated view and then retargeted through
            // setPosition, so recycling a row never stacks another listener on the EditText.
            holder.textNumListener=new TextNumListener();
            holder.et.addTextChangedListener(holder.textNumListener);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        AliasModel aliasModel = (AliasModel) mList.get(position);
        // Must run before setText below. setText fires onTextChanged, and with the previous
        // position the old model would receive this row's text. With the new position the watcher
        // just writes the same string back.
        holder.textNumListener.setPosition(position);

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps at least one alias: with a list of size 1 only a toast is shown.
                if (mList.size()==1){
                    ToastUtil.showToast("只有一个不能删除");
                }else {
                    // The button wired as the cancel button performs the removal, while the
                    // confirm button only closes the dialog.
                    final SweetAlertDialog sweetAlertDialog  = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("确定删除?") .setCancelText("确定")
                            .setConfirmText( "取消").showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Uses the position captured at bind time. After removal,
                                    // notifyDataSetChanged rebinds the rows, so later rows are
                                    // renumbered and get fresh listeners.
                                    mList.remove(position);
                                    notifyDataSetChanged();
                                    sDialog.dismiss();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    sweetAlertDialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The label is one-based, e.g. position 0 shows 别名1.
        holder.tv_name.setText("别名"+(position+1));
        holder.et.setText(aliasModel.str_et);
        if (aliasModel.isRepeat){
            holder.et.setTextColor(context.getResources().getColor(R.color.color_shenRed));
        }else {
            holder.et.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        return convertView;
    }
    class ViewHolder {
        TextView tv_name;
        EditText et;
        ImageView img_delete;
        AliasAdapter.TextNumListener textNumListener;
    }
    /**
     * There is one instance per row view, and its position follows whichever row that view is
     * currently bound to.
     */
    class TextNumListener implements TextWatcher {
        int position;

        public void setPosition(int position) {
            this.position = position;

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every keystroke and on programmatic setText, storing the full current text in
         * the model at the tracked position.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((AliasModel)mList.get(position)).str_et = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
