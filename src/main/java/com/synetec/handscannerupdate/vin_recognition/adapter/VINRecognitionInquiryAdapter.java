/*
 * Lists the parts chosen for an inquiry. Each row shows a picture, a title, the OE, an optional
 * remark, a horizontal strip of attached pictures and an editable quantity with plus and minus
 * buttons. Quantity lives in each bean's qty field: the buttons change qty and write it into the
 * EditText, and a per-row TextWatcher parses the EditText text back into qty. Because holders are
 * recycled, the current watcher is stored as the EditText's tag and removed before the next bean's
 * text is set. The "more" button opens the presenter's remark dialog, and the dialog's callback
 * rebinds the whole list.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速配件
 */
public class VINRecognitionInquiryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, by reference. Quantity edits are written straight into these beans.
     */
    List<QuickProdPartBean.DataBean.ProdDetailBean> mList;
    Context context;

    /**
     * Used only to open the remark dialog for a row.
     */
    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;


    public VINRecognitionInquiryAdapter(Context context, List<QuickProdPartBean.DataBean.ProdDetailBean> data, VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter) {
        this.context = context;
        this.mList = data;
        this.vinRecognitionSelectProdPresenter = vinRecognitionSelectProdPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_vin_recognition_inquiry_prod, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QuickProdPartBean.DataBean.ProdDetailBean bean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // The old watcher must go before setText, or it would fire and write this bean's quantity
        // into the previously bound bean. For example, if a holder showed bean A with qty 3 and is
        // rebound to bean B with qty 5, then setText("5") would set A.qty to 5.
        if (viewHolder.et_num.getTag() != null && viewHolder.et_num.getTag() instanceof TextWatcher) {
            viewHolder.et_num.removeTextChangedListener((TextWatcher) viewHolder.et_num.getTag());
        }
        // The text is set before the new watcher is attached, so showing the bean's own qty does
        // not cause a write back to it.
        viewHolder.et_num.setText(String.valueOf(bean.qty));
        viewHolder.myTextWatcherMessage = new MyTextWatcherMessage(bean);
        viewHolder.et_num.addTextChangedListener(viewHolder.myTextWatcherMessage);
        // The tag keeps the watcher so the next bind of this holder can find and remove it.
        viewHolder.et_num.setTag(viewHolder.myTextWatcherMessage);

        MyUILUtils.displayProdImage(bean.picUrl, viewHolder.img_prod);
        // For type 1 the title joins brandName and categoryName with a space; for any other type
        // it is oeName.
        viewHolder.tv_title.setText(bean.type == 1 ? bean.brandName + " " + bean.categoryName : bean.oeName);
        viewHolder.tv_oe.setText(bean.oe);
        viewHolder.tv_remark.setText(bean.inquiryRemark);
        // The remark line is shown only when inquiryRemark is not empty.
        viewHolder.tv_remark.setVisibility(!StringUtil.isEmpty(bean.inquiryRemark) ? View.VISIBLE : View.GONE);

        // picList is dereferenced directly here, so it must be non-null. An empty list hides the
        // strip.
        viewHolder.rv_pic.setVisibility(bean.picList.size() != 0 ? View.VISIBLE : View.GONE);

        // Reads the visibilities set just above, so the divider shows only when a remark or
        // pictures are shown below it.
        viewHolder.v_line.setVisibility(viewHolder.tv_remark.getVisibility() == View.VISIBLE || viewHolder.rv_pic.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);

        // The inner horizontal list does not take part in the parent's nested scrolling.
        viewHolder.rv_pic.setNestedScrollingEnabled(false);
        viewHolder.rv_pic.setHasFixedSize(true);
        viewHolder.rv_pic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ComMethodHelper.setRvAddItemDecoration(context, viewHolder.rv_pic, 0, context.getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_w10));
        // A new inner adapter is created on every bind and filled by setData from this bean's
        // picList.
        MyAdapter myAdapter = new MyAdapter();
        viewHolder.rv_pic.setAdapter(myAdapter);
        myAdapter.setData(bean, bean.picList);

        // Increments qty and then shows it. The watcher then parses the same value back into qty.
        viewHolder.img_add.setOnClickListener(v -> {
            bean.qty++;
            viewHolder.et_num.setText(String.valueOf(bean.qty));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewHolder.img_del.setOnClickListener(v -> {
            // Refuses to go below 1. At qty 1, 1 − 1 = 0 < 1, so only a toast is shown; at qty 2
            // it drops to 1.
            if (bean.qty - 1 < 1) {
                ToastUtil.showToast(context, "数量不能小于1！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            bean.qty--;
            viewHolder.et_num.setText(String.valueOf(bean.qty));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewHolder.tv_remark_more.setOnClickListener(v -> {
            // After the remark changes in the dialog, notifyDataSetChanged rebinds every row so
            // the remark text and the visibility of the remark, picture strip and divider are
            // recomputed.
            vinRecognitionSelectProdPresenter.showProdInquiryProdRemarkDialog(bean, () -> {
                notifyDataSetChanged();
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_prod;
        ImageView img_del, img_add;
        TextView tv_title;
        EditText et_num;
        TextView tv_oe;
        View v_line;
        TextView tv_remark;
        TextView tv_remark_more;
        RecyclerView rv_pic;

        MyTextWatcherMessage myTextWatcherMessage;

        public ViewHolder(View v) {
            super(v);

            img_prod = v.findViewById(R.id.img_prod);

            img_del = v.findViewById(R.id.img_del);
            img_add = v.findViewById(R.id.img_add);
            tv_title = v.findViewById(com.mj_library.R.id.tv_title);

            et_num = v.findViewById(R.id.et_num);

            tv_oe = v.findViewById(com.mj_library.R.id.tv_oe);
            tv_remark_more = v.findViewById(R.id.tv_remark_more);
            v_line = v.findViewById(com.mj_library.R.id.v_line);
            tv_remark = v.findViewById(com.mj_library.R.id.tv_remark);
            rv_pic = v.findViewById(R.id.rv_pic);
        }
    }

    /**
     * Bound to one bean per bind. It writes that bean's qty from the EditText's text.
     */
    public class MyTextWatcherMessage implements TextWatcher {
        QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean;

        public MyTextWatcherMessage(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean) {
            this.prodDetailBean = prodDetailBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // qty takes whatever MyIntegerUtils.parseInt returns for the typed text, so typed
            // values do not pass through the minus button's minimum check.
            prodDetailBean.qty = MyIntegerUtils.parseInt(s.toString());
        }
    }

    /**
     * A display-only picture strip for one part. It holds its own copy of the picture list.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<PicUrlHttpOrFileModle> data = new ArrayList<>();
        QuickProdPartBean.DataBean.ProdDetailBean prodDetailParentBean;

        /**
         * Clears the old contents and copies the given list. A null list leaves the strip empty.
         */
        void setData(QuickProdPartBean.DataBean.ProdDetailBean prodDetailParentBean, List<PicUrlHttpOrFileModle> data) {

            this.prodDetailParentBean = prodDetailParentBean;
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_vin_recognition_prod_pic, parent, false);
            return new MyViewHolder(v);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            PicUrlHttpOrFileModle picUrlHttpOrFileModle = data.get(position);

            MyViewHolder viewHolder = (MyViewHolder) holder;

            // Loads the picUrlHttp value of each picture entry.
            MyUILUtils.displayProdImage(picUrlHttpOrFileModle.picUrlHttp, viewHolder.img_prod);
            // The add and delete icons from the shared item layout are hidden because these
            // pictures can only be viewed here.
            viewHolder.img_add.setVisibility(View.GONE);
            viewHolder.img_del.setVisibility(View.GONE);
        }

        public int getItemCount() {
            return data.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_prod, img_del, img_add;

        public MyViewHolder(View v) {
            super(v);
            img_add = v.findViewById(R.id.img_add);
            img_prod = v.findViewById(R.id.img_prod);
            img_del = v.findViewById(R.id.img_del);
        }
    }
}
