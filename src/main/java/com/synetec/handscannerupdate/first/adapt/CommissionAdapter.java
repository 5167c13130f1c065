/*
 * Builds list rows from CommissionModle entries and picks a card per row from its typeid: a visit
 * card, a compact to-do card, or an approval card that holds a nested name/value list. getView
 * reuses a ViewHolder kept in the row's tag. It hides all three card sections, then shows and
 * fills exactly one. Every tap goes to one optional CommissionClick listener and is also reported
 * to SensorsDataAutoTrackHelper. The nested MyAdapter copies a row's messageList and keeps the
 * outer row position, so taps on nested items report the outer row.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.model.CommissionModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One row layout, item_commission, holds all three card sections, and only one section is made
 * visible for each bind.
 */
public class CommissionAdapter extends BaseAdapter{

	Context context;
	/**
	 * Held by reference and read on every getCount, so it must not be null. Changes the caller
	 * makes show only after notifyDataSetChanged.
	 */
	List<CommissionModle> mList;
	
	public CommissionAdapter(Context activity,List<CommissionModle> list) {
		context=activity;
		mList=list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Row data reaches callers through the model or position passed to the CommissionClick
		// callbacks, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied by the inflater.
			view = LayoutInflater.from(context).inflate(R.layout.item_commission, null);
			// Some ids come from com.mj_library.R, so item_commission must contain views with
			// those library ids.
			holder.tv_title= (TextView) view.findViewById(com.mj_library.R.id.tv_title);
			holder.lr_all= (LinearLayout) view.findViewById(R.id.lr_all);
			holder.tv_manReq= (TextView) view.findViewById(R.id.tv_manReq);
			holder.tv_time= (TextView) view.findViewById(R.id.tv_time);
			holder.v_line= view.findViewById(com.mj_library.R.id.v_line);
			holder.lr_agree= (LinearLayout) view.findViewById(R.id.lr_agree);
			holder.tv_add= (TextView) view.findViewById(R.id.tv_add);
			holder.tv_examination= (TextView) view.findViewById(R.id.tv_examination);
			holder.tv_pass= (TextView) view.findViewById(R.id.tv_pass);
			holder.tv_refuse= (TextView) view.findViewById(R.id.tv_refuse);
			holder.tv_cancle=  (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
			holder.tv_turn=  (TextView) view.findViewById(R.id.tv_turn);
			holder.tv_agree=  (TextView) view.findViewById(R.id.tv_agree);
			holder.lv= (ListView4ScrollView) view.findViewById(com.mj_library.R.id.lv);
			holder.lr_visitAll= (LinearLayout) view.findViewById(R.id.lr_visitAll);
			holder.tv_visitTitle= (TextView) view.findViewById(R.id.tv_visitTitle);

			holder.lr_visitCusName= (LinearLayout) view.findViewById(R.id.lr_visitCusName);
			holder.tv_visitCusName= (TextView) view.findViewById(R.id.tv_visitCusName);
			holder.lr_visitTime= (LinearLayout) view.findViewById(R.id.lr_visitTime);
			holder.tv_visitTime= (TextView) view.findViewById(R.id.tv_visitTime);
			holder.lr_visitMy= (LinearLayout) view.findViewById(R.id.lr_visitMy);
			holder.tv_visitMy= (TextView) view.findViewById(R.id.tv_visitMy);
			holder.lr_visitMan= (LinearLayout) view.findViewById(R.id.lr_visitMan);
			holder.tv_visitMan= (TextView) view.findViewById(R.id.tv_visitMan);
			// Each holder owns its own nested adapter. When the row is recycled, setData swaps its
			// contents instead of creating a new adapter.
			holder.mAdapter=new MyAdapter();

			holder.lr_persontodoAll= (LinearLayout) view.findViewById(R.id.lr_persontodoAll);
			holder.tv_persontodoTitle= (TextView) view.findViewById(R.id.tv_persontodoTitle);
			holder.tv_persontodoMessage= (TextView) view.findViewById(R.id.tv_persontodoMessage);

			holder.lv.setAdapter(holder.mAdapter);
			// Storing the holder in the tag lets recycled rows skip every findViewById lookup.
			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		final CommissionModle commissionModle=mList.get(position);
		// A recycled view may still show the section of the item it held before, so all sections
		// are hidden before one is chosen.
		holder.lr_all.setVisibility(View.GONE);
		holder.lr_visitAll.setVisibility(View.GONE);
		holder.lr_persontodoAll.setVisibility(View.GONE);
		if (StringUtil.isSame(commissionModle.typeid,"customervisit")){//客户回访
			holder.lr_visitAll.setVisibility(View.VISIBLE);
			holder.tv_visitTitle.setText(commissionModle.title);
			if (StringUtil.isSame(commissionModle.state,"1")){//已完成
				// setFlags replaces the whole paint flag set with strike-through alone. The else
				// branch clears only the strike bit, which a recycled row may still carry.
				holder.tv_visitTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}else {
				holder.tv_visitTitle.setPaintFlags(holder.tv_visitTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			};

			holder.tv_visitCusName.setText(commissionModle.customerName);
			holder.tv_visitTime.setText(commissionModle.requiredEndTime);
			holder.tv_visitMy.setText(commissionModle.reminddatestr);
			holder.tv_visitMan.setText(commissionModle.receivername);

			// Each label row is hidden when its TextView reads back empty. A null field, which
			// TextView shows as empty text, hides the row too.
			if (StringUtil.isEmpty(holder.tv_visitCusName.getText().toString())){
				holder.lr_visitCusName.setVisibility(View.GONE);
			}else {
				holder.lr_visitCusName.setVisibility(View.VISIBLE);
			}
			if (StringUtil.isEmpty(holder.tv_visitTime.getText().toString())){
				holder.lr_visitTime.setVisibility(View.GONE);
			}else {
				holder.lr_visitTime.setVisibility(View.VISIBLE);
			}
			if (StringUtil.isEmpty(holder.tv_visitMy.getText().toString())){
				holder.lr_visitMy.setVisibility(View.GONE);
			}else {
				holder.lr_visitMy.setVisibility(View.VISIBLE);
			}
			if (StringUtil.isEmpty(holder.tv_visitMan.getText().toString())){
				holder.lr_visitMan.setVisibility(View.GONE);
			}else {
				holder.lr_visitMan.setVisibility(View.VISIBLE);
			}
			// The listener is set again on every bind so it captures this position's model rather
			// than the one the recycled view last showed.
			holder.lr_visitAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (commissionClick!=null){
						commissionClick.visitLook(commissionModle);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else if (StringUtil.isSame(commissionModle.typeid,"persontodo")) {//待办
			// When persontodoInt is 0, the compact to-do card shows datajson as its title and
			// receivername as its message. Any other value reuses the visit card.
			if (commissionModle.persontodoInt == 0) {
				holder.lr_persontodoAll.setVisibility(View.VISIBLE);
				holder.tv_persontodoTitle.setText(commissionModle.datajson);
				if (StringUtil.isSame(commissionModle.state,"1")){//已完成
					holder.tv_persontodoTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}else {
					holder.tv_persontodoTitle.setPaintFlags(holder.tv_persontodoTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				}

				holder.tv_persontodoMessage.setText(commissionModle.receivername);

				holder.lr_persontodoAll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						if (commissionClick != null) {
							commissionClick.visitLook(commissionModle);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else {
				// Mirrors the customervisit branch above. A change to how the visit card is filled
				// must be made in both places to keep them the same.
				holder.lr_visitAll.setVisibility(View.VISIBLE);
				holder.tv_visitTitle.setText(commissionModle.title);
				if (StringUtil.isSame(commissionModle.state,"1")){//已完成
					holder.tv_visitTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}else {
					holder.tv_visitTitle.setPaintFlags(holder.tv_visitTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				};

				holder.tv_visitCusName.setText(commissionModle.customerName);
				holder.tv_visitTime.setText(commissionModle.requiredEndTime);
				holder.tv_visitMy.setText(commissionModle.reminddatestr);
				holder.tv_visitMan.setText(commissionModle.receivername);

				if (StringUtil.isEmpty(holder.tv_visitCusName.getText().toString())){
					holder.lr_visitCusName.setVisibility(View.GONE);
				}else {
					holder.lr_visitCusName.setVisibility(View.VISIBLE);
				}
				if (StringUtil.isEmpty(holder.tv_visitTime.getText().toString())){
					holder.lr_visitTime.setVisibility(View.GONE);
				}else {
					holder.lr_visitTime.setVisibility(View.VISIBLE);
				}
				if (StringUtil.isEmpty(holder.tv_visitMy.getText().toString())){
					holder.lr_visitMy.setVisibility(View.GONE);
				}else {
					holder.lr_visitMy.setVisibility(View.VISIBLE);
				}
				if (StringUtil.isEmpty(holder.tv_visitMan.getText().toString())){
					holder.lr_visitMan.setVisibility(View.GONE);
				}else {
					holder.lr_visitMan.setVisibility(View.VISIBLE);
				}
				holder.lr_visitAll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						if (commissionClick != null) {
							commissionClick.visitLook(commissionModle);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}else{
			// Any typeid other than customervisit or persontodo, including null, lands here on the
			// approval card. Both tv_title and tv_manReq show the title.
			holder.lr_all.setVisibility(View.VISIBLE);
			holder.tv_title.setText(commissionModle.title);
			holder.tv_manReq.setText(commissionModle.title);
			holder.tv_time.setText(commissionModle.createdate);

			// Passing position lets taps on nested rows report this outer row through
			// commissionnClick.
			holder.mAdapter.setData(commissionModle.messageList,position);

			// All status views start hidden because a recycled row may still show the previous
			// item's status.
			holder.tv_add.setVisibility(View.GONE);
			holder.tv_examination.setVisibility(View.GONE);
			holder.tv_pass.setVisibility(View.GONE);
			holder.tv_refuse.setVisibility(View.GONE);
			holder.tv_cancle.setVisibility(View.GONE);
			holder.lr_agree.setVisibility(View.GONE);
			holder.v_line.setVisibility(View.GONE);
			// Switching on a String throws NullPointerException when state is null. "0" shows the
			// agree/turn buttons. "1" and "3" show pass, and "2" and "-1" show refuse, each with
			// the divider. For example, state "3" makes tv_pass and v_line visible. Any other
			// value leaves every status view hidden.
			switch (commissionModle.state){
				case "0":
					holder.lr_agree.setVisibility(View.VISIBLE);
					break;
				case "1":
					holder.tv_pass.setVisibility(View.VISIBLE);
					holder.v_line.setVisibility(View.VISIBLE);
					break;
				case "2":
					holder.tv_refuse.setVisibility(View.VISIBLE);
					holder.v_line.setVisibility(View.VISIBLE);
					break;
				case "3":
					holder.tv_pass.setVisibility(View.VISIBLE);
					holder.v_line.setVisibility(View.VISIBLE);
					break;
				case "-1":
					holder.tv_refuse.setVisibility(View.VISIBLE);
					holder.v_line.setVisibility(View.VISIBLE);
					break;
			}
			// The turn button reports cancle and the agree button reports agree, each with the
			// model. A tap on the card body reports only the position.
			holder.tv_turn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (commissionClick!=null){
						commissionClick.cancle(commissionModle);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			holder.tv_agree.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (commissionClick!=null){
						commissionClick.agree(commissionModle);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			holder.lr_all.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (commissionClick!=null){
						commissionClick.commissionnClick(position);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		return view;
	}

	/**
	 * Holder for one nested name/value row from item_commission1.
	 */
	class ViewHolderMy{
		LinearLayout lr_all;
		TextView tv_title;
		TextView tv_message;
		View v_line;
	}
	/**
	 * Caches the views of all three card sections, since each row layout contains all of them.
	 */
	class ViewHolder{
		LinearLayout lr_all;
		TextView tv_title;
		TextView tv_manReq;
		TextView tv_time;
		LinearLayout lr_agree;
		TextView tv_add;
		TextView tv_examination;
		TextView tv_pass;
		TextView tv_refuse;
		TextView tv_cancle;
        TextView tv_turn;
		TextView tv_agree;
		ListView4ScrollView lv;
		MyAdapter mAdapter;
		View v_line;

		LinearLayout lr_visitAll;
		TextView tv_visitTitle;

		LinearLayout lr_visitCusName;
		TextView tv_visitCusName;

		LinearLayout lr_visitTime;
		TextView tv_visitTime;
		LinearLayout lr_visitMy;
		TextView tv_visitMy;
		LinearLayout lr_visitMan;
		TextView tv_visitMan;

		LinearLayout lr_persontodoAll;
		TextView tv_persontodoTitle;
		TextView tv_persontodoMessage;
	}
	/**
	 * Inner, non-static class, so it reads the outer context and commissionClick directly.
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * Holds its own copy of the element references, so later changes to a model's messageList
		 * show only after the next setData.
		 */
		ArrayList<CommissionModle> data=new ArrayList<>();
		int positionParent;

		/**
		 * Clearing first makes a null list produce an empty nested list. notifyDataSetChanged
		 * makes the nested ListView redraw with the new rows.
		 */
		void setData(List<CommissionModle> dataList,int position){
			data.clear();
			if (dataList!=null){
				data.addAll(dataList);
			}
			positionParent=position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data==null?0:data.size();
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
			View view = null;
			ViewHolderMy holder;
			if (convertView == null) {
				holder = new ViewHolderMy();
				view = LayoutInflater.from(context).inflate(R.layout.item_commission1, null);
				holder.lr_all= (LinearLayout) view.findViewById(R.id.lr_all);
				holder.tv_title= (TextView) view.findViewById(com.mj_library.R.id.tv_title);
				holder.tv_message= (TextView) view.findViewById(com.mj_library.R.id.tv_message);
				holder.v_line= view.findViewById(com.mj_library.R.id.v_line);
				view.setTag(holder);
			}else {
				holder = (ViewHolderMy) convertView.getTag();
				view = convertView;
			}
			final CommissionModle commissionModle=data.get(position);
			// Only the first nested row shows the divider. The else branch resets it on recycled
			// rows.
			if (position==0){
				holder.v_line.setVisibility(View.VISIBLE);
			}else {
				holder.v_line.setVisibility(View.GONE);
			}

			// Label text is the entry's name with a full-width colon appended.
			holder.tv_title.setText(commissionModle.name+"：");
			holder.tv_message.setText(commissionModle.value);
			// An empty color falls back to the color_black resource. Otherwise "#" is prefixed
			// before parsing, so "FF0000" becomes "#FF0000". A string Color.parseColor rejects
			// throws, and the catch falls back to black.
			if (StringUtil.isEmpty(commissionModle.color)){
				holder.tv_message.setTextColor(context.getResources().getColor(R.color.color_black));
			}else{
				try {
					holder.tv_message.setTextColor(Color.parseColor("#"+commissionModle.color));
				}catch (Exception e){
					holder.tv_message.setTextColor(context.getResources().getColor(R.color.color_black));
				}
			}
			// Reports positionParent instead of the nested index, so a tap anywhere in the nested
			// list acts like a tap on the outer approval card.
			holder.lr_all.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (commissionClick!=null){
						commissionClick.commissionnClick(positionParent);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			return view;
		}
	}
	/**
	 * Null until setCommissionClick is called. Every click handler checks for null, so taps before
	 * then are only tracked.
	 */
	CommissionClick commissionClick;

	public void setCommissionClick(CommissionClick commissionClick) {
		this.commissionClick = commissionClick;
	}

	/**
	 * Callbacks for row actions. commissionnClick gets the index into the outer list. visitLook
	 * serves both visit cards and compact to-do cards.
	 */
	public interface CommissionClick{

		void agree(CommissionModle commissionModle);
		void cancle(CommissionModle commissionModle);
		void commissionnClick(int position);
		void visitLook(CommissionModle commissionModle);
	}
}
