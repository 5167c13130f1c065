/*
 * Binds alliance stock rows in a ListView. Each entry of the Object list is cast to
 * AllianceRepertoryModle and shown as a chain name, sellable quantity, price with a ¥ sign,
 * product image, brand plus name, and a line of labelled attributes. Rows reuse their views
 * through a ViewHolder stored as the view's tag. getItem returns null and getItemId returns 0, so
 * row data is available only from the list itself.
 */
package com.synetec.handscannerupdate.alliance_repertory;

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
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class AllianceRepertoryAdapter extends BaseAdapter {

	Context context;
	List<Object> mList;

	public AllianceRepertoryAdapter(Context context, List<Object> mList) {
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_alliancerepertory, null);
			holder.tv_tag = convertView.findViewById(R.id.tv_tag);
			holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_num = convertView.findViewById(R.id.tv_num);
			holder.tv_money = convertView.findViewById(R.id.tv_money);
			holder.img_title = convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_code = convertView.findViewById(R.id.tv_code);
			holder.tv_prodName = convertView.findViewById(R.id.tv_prodName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every list element must be an AllianceRepertoryModle, or this cast throws
		// ClassCastException.
		AllianceRepertoryModle mode = (AllianceRepertoryModle) mList.get(position);

		// The tag colours are fixed and are reapplied on every bind.
		holder.tv_tag.setBackgroundColor(Color.parseColor("#ffebcc"));
		holder.tv_tag.setTextColor(context.getResources().getColor(R.color.chengse));
		holder.tv_name.setText(mode.chainname);
		holder.tv_num.setText(mode.cansellqty);
		holder.tv_money.setText( "¥" +StringUtil.parseEmptyNumber(mode.finalprice));
		MyUILUtils.displayProdImage(mode.defaultimage, holder.img_title);
		holder.tv_code.setText(mode.brandname+" "+mode.name);
		// Each of the six attributes gets its label only when it is non-empty, but the separating
		// spaces are always added. A row with only a code and a spec therefore reads "编码：X  规格：Y"
		// followed by trailing spaces.
		holder.tv_prodName.setText((StringUtil.isEmpty(mode.code) ? "" : "编码：" + mode.code) + " "
				+ (StringUtil.isEmpty(mode.drawingno) ? "" : "OE：" + mode.drawingno) + " "
				+ (StringUtil.isEmpty(mode.spec) ? "" : "规格：" + mode.spec) + " "
				+ (StringUtil.isEmpty(mode.featurecodes) ? "" : "特征：" + mode.featurecodes)+ " "
				+ (StringUtil.isEmpty(mode.addressname) ? "" : "产地：" + mode.addressname)+ " "
				+ (StringUtil.isEmpty(mode.fitcarname) ? "" : "车型：" + mode.fitcarname));
		return convertView;
	}

	class ViewHolder {
		ImageView img_title;//商品图片
		TextView tv_tag;//标签
		TextView tv_name;//名字
		TextView tv_num;//数量
		TextView tv_money;//价格
		TextView tv_code;//商品名称
		TextView tv_prodName;//商品编码
	}
}
