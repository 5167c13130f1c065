/*
 * Shows named price entries in a ListView, with one editable price field per row. Whether a field
 * can be edited depends on a global "userRightsExist" value and on the type set through
 * getTopParamt. Entries keyed "lastpurprice", or whose key contains "fprice", are always
 * read-only. Typed prices are written back into the entry's value by a watcher that is attached
 * when the field gains focus and removed when it loses focus.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.util.ExtendedEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.OtherPrice;

import java.util.List;

public class OtherPriceAdapt extends BaseAdapter {
	Context context;
	List<OtherPrice> mList;
	ProduceInfo produceInfo;

	public OtherPriceAdapt(Context context,List<OtherPrice> list, ProduceInfo produceInfo) {
		this.context=context;
		this.mList=list;
		this.produceInfo=produceInfo;
	}

	/**
	 * At 0, fields stay editable even without the rights value; any other number locks them. It is
	 * read in getView, so set it before rows are drawn or redraw afterward.
	 */
	int type=0;
	public void getTopParamt(int type){
		this.type=type;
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
	
	class Viewholder{
		TextView tv_name;
		ExtendedEditText et_price;
	}
	
	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		// A new row layout is inflated on every call and convertView is not reused, so each row
		// starts with no earlier listeners or state.
		Viewholder viewholder = new Viewholder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_u_other_price_item, null);
		// The name view's id comes from com.mj_library.R, so the row layout must contain a view
		// with that id.
		viewholder.tv_name= (TextView)view.findViewById(com.mj_library.R.id.tv_name);
		viewholder.et_price= (ExtendedEditText)view.findViewById(R.id.et_price);
		final OtherPrice otherPrice=mList.get(position);
		viewholder.tv_name.setText(otherPrice.name);
		// When the stored rights value reads "1", the field is editable whatever the type;
		// otherwise the type decides.
		if(AppContext.getInstance().get("userRightsExist")!=null&&StringUtil.isSame(AppContext.getInstance().get("userRightsExist").toString(),"1")){
			viewholder.et_price.setEnabled(true);
			viewholder.et_price.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
		}else {
			if(type==0){
				viewholder.et_price.setEnabled(true);
				viewholder.et_price.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
			}else {
				viewholder.et_price.setEnabled(false);
				viewholder.et_price.setBackgroundResource(R.color.color_kuandivider);
			}
		}
		
		//默认参考计算，禁止更改
		if(StringUtil.isSame(otherPrice.key,"lastpurprice")){
			viewholder.et_price.setEnabled(false);
			viewholder.et_price.setBackgroundResource(R.color.color_kuandivider);
		}else if(StringUtil.isContain(otherPrice.key, "fprice")){
			viewholder.et_price.setEnabled(false);
			viewholder.et_price.setBackgroundResource(R.color.color_kuandivider);
		}
		
		// The text is filled in before any watcher exists, so showing the stored value never
		// writes back into the entry.
		viewholder.et_price.setText(otherPrice.value);
		viewholder.et_price.clearTextChangedListeners();
		final ExtendedEditText et_price=viewholder.et_price;
		
		viewholder.et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// A watcher is added on each focus gain and every watcher is cleared on focus
					// loss, so watchers do not pile up when the field is focused repeatedly.
					et_price.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
									// The entry's value is updated on every keystroke, not only
									// when editing ends.
									otherPrice.value=s.toString();
							}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
				}else{
					et_price.clearTextChangedListeners();
				}
			}
		});
		return view;
	}
}
