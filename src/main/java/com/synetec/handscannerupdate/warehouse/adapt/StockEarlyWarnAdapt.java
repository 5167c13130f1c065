/*
 * Renders stock-warning rows from untyped maps, one per item. Each row shows an image, code and
 * name, a details line, stock, available quantity, upper and lower limits, and an arrow indicator
 * for a quantity beyond a limit. getView reads every field by string key from the row map and
 * converts it with toString. It then decides the indicator in three passes whose order matters:
 * the upper check, the lower check, and a hide check that resets rows reused by the list.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 库存界面预警
 */
public class StockEarlyWarnAdapt extends BaseAdapter {
    Context context;
    /**
     * Each map must hold every key that getView reads with toString as a non-null value, because
     * toString is called on the lookup result directly.
     */
    List<Map<String, Object>> mList;

    public StockEarlyWarnAdapt(Context context, List<Map<String, Object>> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_stock_early_warn_item, null);
            viewholder.iv_img = (ImageView) converView.findViewById(R.id.iv_img);
            viewholder.tv_name = (TextView) converView.findViewById(com.mj_library.R.id.tv_name);
            viewholder.tv_details = (TextView) converView.findViewById(R.id.tv_details);
            viewholder.tv_invitory = (TextView) converView.findViewById(R.id.tv_invitory);
            viewholder.tv_can_user = (TextView) converView.findViewById(R.id.tv_can_user);
            viewholder.tv_shangxian = (TextView) converView.findViewById(R.id.tv_shangxian);
            viewholder.tv_xiaxian = (TextView) converView.findViewById(R.id.tv_xiaxian);
            viewholder.tv_shenzhi = (TextView) converView.findViewById(R.id.tv_shenzhi);
            viewholder.img_upOrDown = (ImageView) converView.findViewById(R.id.img_upOrDown);
            viewholder.tv_upOrDown = (TextView) converView.findViewById(R.id.tv_upOrDown);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        // The image is requested even for an empty URL; the next check then sets the a11111111
        // placeholder as the background behind it.
        MyUILUtils.displayImage(mList.get(position).get("defaultimage").toString(), viewholder.iv_img);
        if ("".equals(mList.get(position).get("defaultimage").toString())) {
            viewholder.iv_img.setBackgroundResource(R.mipmap.a11111111);
        }
        // Missing code or name values are concatenated as the text null rather than failing, since
        // no toString is called here.
        viewholder.tv_name.setText(mList.get(position).get("code") + "  " + mList.get(position).get("name"));
        // Five fields are joined with two spaces each; any of them may be absent and will appear
        // as null.
        viewholder.tv_details.setText(mList.get(position).get("drawingno") + "  " + mList.get(position).get("spec") + "  " + mList.get(position).get("featurecodes") + "  " + mList.get(position).get("addressname")+ "  " +
                mList.get(position).get("fitcarname"));
        viewholder.tv_invitory.setText("库存：" + StringUtil.subZeroAndDot(mList.get(position).get("fqty").toString()));
        viewholder.tv_can_user.setText("可用：" + StringUtil.subZeroAndDot(mList.get(position).get("enabelqty").toString()));
        viewholder.tv_shangxian.setText("上限：" + StringUtil.subZeroAndDot(mList.get(position).get("upperlimit").toString()));
        viewholder.tv_xiaxian.setText("下限：" + StringUtil.subZeroAndDot(mList.get(position).get("lowerlimit").toString()));
        // An upper quantity over 0 shows the up arrow with orange text; the value returned by
        // MyStringUtil.SubZero must parse as a double, or parseDouble throws
        // NumberFormatException.
        if (!StringUtil.isSame("", mList.get(position).get("upperlimitqty").toString()) && Double.parseDouble(MyStringUtil.SubZero(mList.get(position).get("upperlimitqty").toString())) > 0) {
            viewholder.tv_upOrDown.setText(StringUtil.subZeroAndDot(mList.get(position).get("upperlimitqty").toString()));
            viewholder.tv_upOrDown.setTextColor(Color.parseColor("#FF6600"));
            viewholder.img_upOrDown.setImageResource(R.mipmap.shang);
            viewholder.tv_upOrDown.setVisibility(View.VISIBLE);
            viewholder.img_upOrDown.setVisibility(View.VISIBLE);
        }
        // Runs after the upper check, so when both quantities exceed 0 the lower one wins: upper 3
        // and lower 2 leave the blue down arrow showing 2.
        if (!StringUtil.isSame("", mList.get(position).get("lowerlimitqty").toString()) && Double.parseDouble(MyStringUtil.SubZero(mList.get(position).get("lowerlimitqty").toString())) > 0) {
            viewholder.tv_upOrDown.setText(StringUtil.subZeroAndDot(mList.get(position).get("lowerlimitqty").toString()));
            viewholder.tv_upOrDown.setTextColor(Color.parseColor("#0066FF"));
            viewholder.img_upOrDown.setImageResource(R.mipmap.xia);
            viewholder.tv_upOrDown.setVisibility(View.VISIBLE);
            viewholder.img_upOrDown.setVisibility(View.VISIBLE);
        }
        // Hides the indicator when each quantity is empty or 0 or less. Example: upper
        // "0", lower "-1" hides it.
        if (StringUtil.isSame("", mList.get(position).get("lowerlimitqty").toString()) && StringUtil.isSame("", mList.get(position).get("upperlimitqty").toString())) {
            // Needed because the two checks above can only make the indicator visible; without
            // these resets a recycled row would keep the arrow of the item it showed before.
            viewholder.tv_upOrDown.setVisibility(View.GONE);
            viewholder.img_upOrDown.setVisibility(View.GONE);
        } else if ((StringUtil.isSame("", mList.get(position).get("lowerlimitqty").toString()) || Double.parseDouble(MyStringUtil.SubZero(mList.get(position).get("lowerlimitqty").toString())) <= 0)
                && (StringUtil.isSame("", mList.get(position).get("upperlimitqty").toString()) || Double.parseDouble(MyStringUtil.SubZero(mList.get(position).get("upperlimitqty").toString())) <= 0)) {
            // The first branch handles the case where both are empty; this one also covers mixed
            // cases such as upper empty and lower 0.
            viewholder.tv_upOrDown.setVisibility(View.GONE);
            viewholder.img_upOrDown.setVisibility(View.GONE);
        }
        return converView;
    }

    class Viewholder {
        ImageView iv_img, img_upOrDown;
        TextView tv_name, tv_details, tv_invitory, tv_can_user, tv_shangxian, tv_xiaxian, tv_shenzhi, tv_upOrDown;
    }
}
