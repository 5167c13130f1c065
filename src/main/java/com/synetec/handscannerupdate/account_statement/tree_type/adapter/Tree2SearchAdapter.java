/*
 * Shows employee search results in a RecyclerView. Each row binds a name, an avatar and a
 * department/position line from a BookListUpdateBean, and tints the first case-insensitive match
 * of the search key inside the name. The key is set through getTopParamt and is read only during
 * binding, so rows pick it up only when they are bound again. Tapping a row casts the context to
 * Activity and opens CompanyUserAuthorityActivity with the user's id, IM account id and name.
 */
package com.synetec.handscannerupdate.account_statement.tree_type.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.account_statement.activity.CompanyUserAuthorityActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 员工搜索
 */
public class Tree2SearchAdapter extends RecyclerView.Adapter<Tree2SearchAdapter.ViewHolder> {

    Context context;
    List<BookListUpdateBean> nodeList;

    public Tree2SearchAdapter(Context context, List<BookListUpdateBean> nodeList) {
        this.context = context;
        this.nodeList = nodeList;
    }

    /**
     * Stores the search key used for highlighting; it does not refresh any rows itself.
     */
    public void getTopParamt(String keyStr) {
        this.keyStr = keyStr;
    }

    String keyStr;

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lr_all;
        ImageView img_title;
        TextView tv_name;//姓名
        TextView tv_chainName;

        ViewHolder(View itemView) {
            super(itemView);
            lr_all = (LinearLayout) itemView.findViewById(R.id.lr_all);
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_chainName = (TextView) itemView.findViewById(R.id.tv_chainName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree2_search, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BookListUpdateBean bookListUpdateBean = nodeList.get(position);
        holder.tv_name.setText(bookListUpdateBean.username);
        holder.tv_chainName.setVisibility(View.VISIBLE);
        MyUILUtils.displayChatImage(bookListUpdateBean.facadeUrl, holder.img_title);

        // Builds the subtitle from whichever of department and position are non-empty. For
        // example, "Sales" and "Manager" give "Sales/Manager", only "Sales" gives "Sales", and
        // neither sets empty text, so a recycled row shows nothing stale.
        if (!StringUtil.isEmpty(bookListUpdateBean.deptname) && !StringUtil.isEmpty(bookListUpdateBean.position)) {
            holder.tv_chainName.setText(bookListUpdateBean.deptname + "/" + bookListUpdateBean.position);
        } else if (!StringUtil.isEmpty(bookListUpdateBean.deptname)) {
            holder.tv_chainName.setText(bookListUpdateBean.deptname);
        } else if (!StringUtil.isEmpty(bookListUpdateBean.position)) {
            holder.tv_chainName.setText(bookListUpdateBean.position);
        } else {
            holder.tv_chainName.setText("");
        }

        // No highlighting is attempted when either the name or the key is empty.
        if (StringUtil.isEmpty(bookListUpdateBean.username) || StringUtil.isEmpty(keyStr)) {
            holder.tv_name.setText(bookListUpdateBean.username);
        } else {
            if (StringUtil.isContain(bookListUpdateBean.username.toLowerCase(), keyStr.toLowerCase())) {
                // The builder starts from the text set above, the plain username, so span offsets
                // computed on the lowercased username are applied to that text.
                SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_name.getText().toString());
                ForegroundColorSpan woColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
                ForegroundColorSpan highColor = new ForegroundColorSpan(context.getResources().getColor(R.color.head_color));
                // Only the first occurrence is tinted. For the name "Anna" and the key "an", start
                // is 0 and the highlight covers indices 0 to 2, after the whole name has first
                // received the black span.
                int start = bookListUpdateBean.username.toLowerCase().indexOf(keyStr.toLowerCase());
                builder.setSpan(woColor, 0, bookListUpdateBean.username.toLowerCase().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(highColor, start, start + keyStr.toLowerCase().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.tv_name.setText(builder);
            } else {
                holder.tv_name.setText(bookListUpdateBean.username);
            }
        }

        // The listener is replaced on each bind so that the captured bean matches the row's
        // current position.
        holder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("companyUser_userid", bookListUpdateBean.userid);
                intent.putExtra("im_account_id", bookListUpdateBean.im_accountid);
                intent.putExtra("companyUser_name", bookListUpdateBean.username);
                MyAppUtils.startActivityDataWithIntent((Activity) context, CompanyUserAuthorityActivity.class, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return nodeList.size();
    }

}
