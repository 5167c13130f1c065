/*
 * Lists Produce items in a ListView so the user can tick rows and set a print quantity for each
 * one, using a checkbox, minus and plus buttons and an editable number field. Each inflated row
 * owns one PrintTextWatcher and one PrintOnclickListener, and every bind re-points their position
 * and view fields at the current item. The watcher writes typed or programmatic text back to
 * Produce.printNumber and reports the selected count to SelectedCallback. isProdIn and type_print
 * should be set before rows are drawn, because they decide the default quantity on selection and
 * which views are hidden.
 */
package com.synetec.handscannerupdate.basis.prints;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PrintsPartsSelcectAdapter extends BaseListAdapter {

    /**
     * When true, selecting a row sets its quantity to the absolute value of its parsed cansale;
     * when false, to 1.
     */
    public boolean isProdIn;
    private SelectedCallback selectedCallback;
    /**
     * Matched in getView against "TYPE_PROD" and "TYPE_SKID". Any other value hides nothing.
     */
    String type_print;

    public void setParamt(boolean isIn){
        isProdIn = isIn;
    }

    public void getTopPramt(String printType){
        type_print = printType;
    }

    public PrintsPartsSelcectAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Listeners are created once per inflated row and stay with that row. Only their fields
        // change on each bind, so no extra watchers build up on the EditText.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_prints, parent, false);
            holder.sl = convertView.findViewById(R.id.sl);
            holder.ll_view = convertView.findViewById(R.id.ll_view);
            holder.et_print_number = convertView.findViewById(R.id.et_print_number);
            holder.cb_select = convertView.findViewById(R.id.cb_select);
            holder.iv_produce_img = convertView.findViewById(R.id.iv_produce_img);
            holder.tv_code = convertView.findViewById(R.id.tv_code);
            holder.tv_StoreName = convertView.findViewById(R.id.tv_StoreName);
            holder.tv_content = convertView.findViewById(com.mj_library.R.id.tv_content);
            holder.tv_number = convertView.findViewById(com.mj_library.R.id.tv_number);

            holder.printOnclickListener = new PrintOnclickListener();
            holder.printTextWatcher = new PrintTextWatcher();
            holder.et_print_number.addTextChangedListener(holder.printTextWatcher);
            convertView.findViewById(R.id.iv_number_reduce).setOnClickListener(holder.printOnclickListener);
            convertView.findViewById(R.id.iv_number_add).setOnClickListener(holder.printOnclickListener);
            convertView.findViewById(R.id.fl_select).setOnClickListener(holder.printOnclickListener);
            holder.cb_select.setOnClickListener(holder.printOnclickListener);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //按打印类型调整显示内容
        switch (type_print){
            case "TYPE_PROD":
                //商品打印时，隐藏仓库名称
                holder.tv_StoreName.setVisibility(View.GONE);
                break;
            case "TYPE_SKID":
                //储位打印时，隐藏商品图片和内容
                holder.iv_produce_img.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        //设置对应的位置
        holder.printTextWatcher.position = position;
        holder.printTextWatcher.textView = holder.tv_number;
        holder.printOnclickListener.position = position;
        holder.printOnclickListener.editText = holder.et_print_number;
        holder.printOnclickListener.textView = holder.tv_number;
        holder.printOnclickListener.checkBox = holder.cb_select;
        //设置数据
        Produce model = (Produce) dataList.get(position);
        holder.cb_select.setChecked(model.isSelected);

        setSwipeLayoutOntouch(holder.sl, holder.ll_view);
        //初次加载时打印数量TextView需要更新
        if (model.isSelected) {
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.et_print_number.setText(String.valueOf(model.printNumber));
        }else{
            holder.tv_number.setVisibility(View.INVISIBLE);
            holder.et_print_number.setText("0");
        }
        MyUILUtils.displayProdImage(model.defaultimage, holder.iv_produce_img);
        holder.tv_code.setText(StringUtil.parseEmpty(model.prodcode) + " " + StringUtil.parseEmpty(model.配件名称));
        holder.tv_StoreName.setText(StringUtil.parseEmpty(model.bname));
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isEmpty(model.whidname) || !StringUtil.isEmpty(model.bname) || !StringUtil.isEmpty(model.storename)) {
             // Shows the first non-empty value among whidname, bname and storename. For example,
             // an empty whidname with bname "A2" adds "A2  ".
             sb.append((StringUtil.isEmpty(model.whidname)?(StringUtil.isEmpty(model.bname)?StringUtil.parseEmpty(model.storename):StringUtil.parseEmpty(model.bname)): StringUtil.parseEmpty(model.whidname))+ "  ");
        }
        if (!StringUtil.isEmpty(model.drawingno)) {
            sb.append(StringUtil.parseEmpty(model.drawingno) + "  ");
        }
        if (!StringUtil.isEmpty(model.spec)) {
            sb.append(StringUtil.parseEmpty(model.spec) + "  ");
        }
        if (!StringUtil.isEmpty(model.featurecodes)) {
            sb.append(StringUtil.parseEmpty(model.featurecodes) + "  ");
        }
        if (!StringUtil.isEmpty(model.prodarea)) {
            sb.append(StringUtil.parseEmpty(model.addressname) + "  ");
        }
        if (!StringUtil.isEmpty(model.fitcar)) {
            sb.append(StringUtil.parseEmpty(model.fitcarname) + "  ");
        }
        holder.tv_content.setText(sb.toString());
        return convertView;
    }

    class ViewHolder {
        SwipeLayout sl;
        View ll_view;
        EditText et_print_number;
        TextView tv_number;
        CheckBox cb_select;
        ImageView iv_produce_img;
        TextView tv_code;
        TextView tv_StoreName;
        TextView tv_content;

        PrintTextWatcher printTextWatcher;
        PrintOnclickListener printOnclickListener;
    }

    /**
     * Keeps the model in step with the quantity field. position and textView are reassigned on
     * every bind of the row it belongs to.
     */
    class PrintTextWatcher implements TextWatcher {
        int position;
        TextView textView;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the text in tv_number and stores it as printNumber, hiding tv_number at 0.
            // For example, typing "5" sets printNumber to 5 and shows tv_number.
            textView.setText(s.toString());
            ((Produce)dataList.get(position)).printNumber = MyIntegerUtils.parseInt(s.toString());
            if (MyIntegerUtils.parseInt(s.toString())==0){
                textView.setVisibility(View.INVISIBLE);
            }else{
                textView.setVisibility(View.VISIBLE);
            }
            // Reports whether every item is selected and how many are. The count comes from
            // isSelected, not printNumber, so it reflects the state a click sets before calling
            // setText.
            if(selectedCallback != null){
                int number = getSelectNumber();
                selectedCallback.selectedAll(number == dataList.size(),number);
            }
        }
    }

    /**
     * Handles the select area, the checkbox and the minus and plus buttons for one row, changing
     * the model first and then the views.
     */
    class PrintOnclickListener implements View.OnClickListener {
        int position;
        EditText editText;
        TextView textView;
        CheckBox checkBox;

        @Override
        public void onClick(View v) {
            Produce model = (Produce) dataList.get(position);
            switch (v.getId()) {
                case R.id.fl_select:
                case R.id.cb_select:
                    model.isSelected = !model.isSelected;
                    if (model.isSelected) {
                        // A cansale that parses to -3 gives a print quantity of 3.
                        if(isProdIn){//选中时，打印数量设置为单据数量
                            model.printNumber = Math.abs(MyIntegerUtils.parseInt(model.cansale));
                        }else{
                            model.printNumber = 1;
                        }
                    } else {
                        model.printNumber = 0;
                    }
                    checkBox.setChecked(model.isSelected);
                    // setText sends the new number through the watcher, which also notifies
                    // selectedCallback.
                    editText.setText(String.valueOf(model.printNumber));
                    break;
                case R.id.iv_number_reduce:
                    // 未选中时不改变数量
                    if (model.isSelected) {
                        // The quantity cannot go below 0. For example, 2 becomes 1 and the row
                        // stays selected, while 1 becomes 0 and the row is deselected.
                        model.printNumber = Math.max(0, model.printNumber - 1);
                        // 减一后数量为0，则状态变为未选中
                        if (model.printNumber == 0) {
                            model.isSelected = false;
                        }
                    }
                    editText.setText(String.valueOf(model.printNumber));
                    break;
                case R.id.iv_number_add:
                    if (model.isSelected) {
                        // Only selected rows count upward from their current quantity. An
                        // unselected row jumps straight to 1.
                        model.printNumber++;
                    } else {
                        // 未选中时点击加一，状态变为选中，且打印数量为1
                        model.printNumber = 1;
                        model.isSelected = true;
                    }
                    editText.setText(String.valueOf(model.printNumber));
                    break;
                default:
                    break;
            }
            // Brings the checkbox back in line for the minus and plus cases, which can change
            // isSelected without touching the checkbox above.
            checkBox.setChecked(model.isSelected);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Counts items with isSelected set, and gives 0 for a null or empty list.
     */
    private int getSelectNumber() {
        int i = 0;
        for (int j = 0; dataList != null && j < dataList.size(); j++) {
            if (((Produce) dataList.get(j)).isSelected) {
                i++;
            }
        }
        return i;
    }

    /**
     * Changes only items whose state differs, so an already selected item keeps its quantity
     * during select-all. Deselected items keep their printNumber in the model until a rebind
     * writes "0" through the watcher for the rows that are drawn.
     */
    public void setSelect(boolean selected) {
        for (int j = 0; dataList != null && j < dataList.size(); j++) {
            Produce model = (Produce) dataList.get(j);
            if (model.isSelected != selected) {
                model.isSelected = selected;
                if (selected) {
                    if(isProdIn){//全选时，打印数量默认为单据数量
                        ((Produce) dataList.get(j)).printNumber = Math.abs(MyIntegerUtils.parseInt(((Produce) dataList.get(j)).cansale));
                    }else{
                        ((Produce) dataList.get(j)).printNumber = 1;
                    }
                }
            }

        }
        // Rebinds the rows so checkboxes and quantity fields match the models.
        notifyDataSetChanged();
    }

    public void setSelectedCallback(SelectedCallback callback){
        this.selectedCallback = callback;
    }

    /**
     * Returns the selected Produce objects themselves, in list order, inside a new list.
     */
    public ArrayList<Produce> getSelectData() {
        ArrayList<Produce> data = new ArrayList<>();
        for (int j = 0; dataList != null && j < dataList.size(); j++) {
            if (((Produce) dataList.get(j)).isSelected) {
                data.add((Produce) dataList.get(j));
            }
        }
        return data;
    }
    /**
     * Receives whether all items are selected and how many are, each time a quantity field's text
     * changes.
     */
    interface SelectedCallback{
        void selectedAll(boolean selectedAll,int number);
    }
}
