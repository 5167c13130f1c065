/*
 * Lists replacement parts with name, drawing number, quantity and an editable sale price, and
 * shows the header block only above the first row. Each getView call inflates a fresh row instead
 * of reusing the passed view. It attaches a MyTextWatch that writes every edit of the price field
 * back into that row's ZiYouPeiModle, so the models in the caller's list hold the typed prices.
 */
package com.synetec.handscannerupdate.market.quotation.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.util.LineEditText;

import java.util.List;

public class ReplaceProdAdapter extends BaseAdapter {
	Context context;
	List<ZiYouPeiModle>mList;
	public ReplaceProdAdapter(Context context,List<ZiYouPeiModle>mList){
		this.context=context;
		this.mList=mList;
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
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The convertView argument is overwritten on the next line, so every call builds a new row
		// and a new holder.
		ViewHolder viewHolder = new ViewHolder();
		view = LayoutInflater.from(context).inflate(R.layout.item_replaceprod,null);
		viewHolder.lr_title = (LinearLayout) view.findViewById(R.id.lr_title);
		viewHolder.tv_drawingno = (TextView) view.findViewById(R.id.tv_drawingno);
		// tv_name is looked up by an id from the com.mj_library resources rather than from this
		// app's R.
		viewHolder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
		viewHolder.tv_qpy = (TextView) view.findViewById(R.id.tv_qpy);
		viewHolder.et_price = (LineEditText) view.findViewById(R.id.et_price);
		// Stores the holder's current watcher reference on the price field; the check further down
		// removes a listener only when this tag is a TextWatcher.
		viewHolder.et_price.setTag(viewHolder.myTextWatch);
		view.setTag(viewHolder);

		ZiYouPeiModle ziYouPeiModle=mList.get(position);
		viewHolder.tv_name.setText(ziYouPeiModle.getName());
		viewHolder.tv_drawingno.setText(ziYouPeiModle.getDrawingno());
		viewHolder.tv_qpy.setText(ziYouPeiModle.getFqty());
		// The price text is set before the watcher is attached, so filling the field here does not
		// write back into the model.
		viewHolder.et_price.setText(ziYouPeiModle.getSaleprice());

		viewHolder.myTextWatch = new MyTextWatch(ziYouPeiModle, viewHolder.et_price);
		viewHolder.et_price.addTextChangedListener(viewHolder.myTextWatch);

		if(viewHolder.et_price.getTag() instanceof TextWatcher){
			viewHolder.et_price.removeTextChangedListener((TextWatcher) viewHolder.et_price.getTag());
		}
		// Only position 0 shows the title block, so the column header appears once, at the top of
		// the list.
		if(position==0){
			viewHolder.lr_title.setVisibility(View.VISIBLE);
		}else {
			viewHolder.lr_title.setVisibility(View.GONE);
		}
		return view;
	}
	class ViewHolder {
		TextView tv_drawingno,tv_qpy,tv_name;
		LineEditText et_price;
		LinearLayout lr_title;
		MyTextWatch myTextWatch;
	}

	/**
	 * Keeps the model it was created for, so edits in a row's price field land in that row's
	 * record.
	 */
	class MyTextWatch implements TextWatcher {
		ZiYouPeiModle ziYouPeiModle;
		LineEditText et_price;

		public MyTextWatch(ZiYouPeiModle ziYouPeiModle, LineEditText et_price) {
			this.ziYouPeiModle = ziYouPeiModle;
			this.et_price = et_price;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Stores the raw field text without parsing it, so clearing the field sets an empty
			// price string.
			ziYouPeiModle.setSaleprice(editable.toString());
		}
	}
}
