/*
 * Renders the contact rows of one customer or supplier from a list of Objects, casting each one to
 * LinkNameModle. Each bind picks an image avatar or a two-character text avatar, shows the WeChat
 * follow state, and gathers up to four tag labels in the shared scratch list mListTemp. The phone
 * icon checks CALL_PHONE through PermissionManger before dialing the contact's tel. getTopParmt
 * supplies the customer or supplier data. A click on a row's info area copies that data into the
 * model and opens LinkAddAndDetailActivity for a result with request code 66.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.customer_update.LinkAddAndDetailActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LinkNameAdapter extends BaseAdapter{

	Context context;
	/**
	 * Every element must be a LinkNameModle, because getView casts each one without checking.
	 */
	List<Object> mList;
	/**
	 * One scratch list is reused by every getView call and refilled for the row being bound.
	 */
	List<String> mListTemp;
	String cusId, cusName;//客户或供应商id
	CustomerOrSupplierModel customerOrSupplierModel;
	/**
	 * Holds the values that each row's info click copies into its model. Until this is called they
	 * are null.
	 */
	public void getTopParmt(String cusId, String cusName,CustomerOrSupplierModel customerOrSupplierModel) {
		this.cusId = cusId;
		this.cusName = cusName;
		this.customerOrSupplierModel = customerOrSupplierModel;
	}

	public LinkNameAdapter(Context context, List<Object>  mList) {
		this.context = context;
		this.mList = mList;
		mListTemp = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getView reads mList directly, so this adapter exposes no item or id through these two
		// methods.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder mViewHolder;
		if(convertView==null){
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_linkname, null);
			
			mViewHolder.img_minLinkType = (ImageView) convertView.findViewById(R.id.img_minLinkType);
			// These ids resolve from com.mj_library.R. The inflated item layout must hold views
			// with those ids, or findViewById returns null.
			mViewHolder.img_title       = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			mViewHolder.img_title1      = (ImageView) convertView.findViewById(R.id.img_title1);
			mViewHolder.tv_title        = (TextView)  convertView.findViewById(com.mj_library.R.id.tv_title);
			mViewHolder.img_wxType      = (ImageView) convertView.findViewById(R.id.img_wxType);
			mViewHolder.tv_isAttention  = (TextView) convertView.findViewById(R.id.tv_isAttention);

			mViewHolder.tv_name         = (TextView)  convertView.findViewById(com.mj_library.R.id.tv_name);
			mViewHolder.tv_qq           = (TextView)  convertView.findViewById(R.id.tv_qq);
			mViewHolder.tv_tel          = (TextView)  convertView.findViewById(R.id.tv_tel);
			mViewHolder.tv_birthday     = (TextView)  convertView.findViewById(R.id.tv_birthday);
			mViewHolder.tv_tag1         = (TextView)  convertView.findViewById(R.id.tv_tag1);
			mViewHolder.tv_tag2         = (TextView)  convertView.findViewById(R.id.tv_tag2);
			mViewHolder.tv_tag3         = (TextView)  convertView.findViewById(R.id.tv_tag3);
			mViewHolder.tv_tag4         = (TextView)  convertView.findViewById(R.id.tv_tag4);
			mViewHolder.tv_remark       = (TextView)  convertView.findViewById(com.mj_library.R.id.tv_remark);
			
			mViewHolder.img_tel         = (ImageView)  convertView.findViewById(R.id.img_tel);
			mViewHolder.lr_linkInfo     = (LinearLayout)  convertView.findViewById(R.id.lr_linkInfo);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder= (ViewHolder)convertView.getTag();
		}
		
		final LinkNameModle linkNameModle  = (LinkNameModle) mList.get(position);
		
		if(StringUtil.isSame(linkNameModle.ismaincontactman,"1")){//是否是主要联系人  0.否  1.是
			mViewHolder.img_minLinkType.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.img_minLinkType.setVisibility(View.GONE);
		}
		
		// Avatar priority is the first URL in the comma-separated liftimgs, then avatarurl, then a
		// text avatar in tv_title with img_title1 shown. For example, liftimgs "a.jpg,b.jpg"
		// displays a.jpg.
		if(!StringUtil.isEmpty(linkNameModle.liftimgs)){
			String liftimgsUrl =  linkNameModle.liftimgs.split(",")[0];
			MyUILUtils.displayImage(liftimgsUrl, mViewHolder.img_title);
			mViewHolder.tv_title.setVisibility(View.GONE);
			mViewHolder.img_title.setVisibility(View.VISIBLE);
			mViewHolder.img_title1.setVisibility(View.GONE);
		}else if(!StringUtil.isEmpty(linkNameModle.avatarurl)){
			MyUILUtils.displayImage(linkNameModle.avatarurl, mViewHolder.img_title);
			mViewHolder.tv_title.setVisibility(View.GONE);
			mViewHolder.img_title.setVisibility(View.VISIBLE);
			mViewHolder.img_title1.setVisibility(View.GONE);
		}else{
			mViewHolder.tv_title.setVisibility(View.VISIBLE);
			mViewHolder.img_title.setVisibility(View.GONE);
			mViewHolder.img_title1.setVisibility(View.VISIBLE);
		}
		
		// A one-character name is used whole, and for "ABCD" the text avatar reads "CD".
		String linkName = linkNameModle.linkname;		
		//截取最后两个字
		if(linkName.length()>=2){
			linkName =  linkNameModle.linkname.substring(linkNameModle.linkname.length()-2,linkNameModle.linkname.length());
		}
		
		mViewHolder.tv_title.setText(linkName);
		
		if(StringUtil.isSame(linkNameModle.is_followwx,"1")){//是否已关注微信公众号, 0.未关注 1.已关注
			mViewHolder.img_wxType.setBackgroundResource(R.mipmap.weixinhong);
			mViewHolder.tv_isAttention.setTextColor(context.getResources().getColor(R.color.color_qianRed));
			mViewHolder.tv_isAttention.setText("已关注");
		}else{
			mViewHolder.img_wxType.setBackgroundResource(R.mipmap.weixinhui);
			mViewHolder.tv_isAttention.setTextColor(context.getResources().getColor(R.color.color_huise));
			mViewHolder.tv_isAttention.setText("待关注");
		}
		
		// A non-empty duty is appended in parentheses, so linkname X with duty Y shows "X(Y)".
		if(!StringUtil.isEmpty(linkNameModle.duty)){
			mViewHolder.tv_name.setText(linkNameModle.linkname+"("+linkNameModle.duty+")");
		}else{
			mViewHolder.tv_name.setText(linkNameModle.linkname);
		}
		
		mViewHolder.tv_qq.setText("QQ: "+linkNameModle.qqnum);
		mViewHolder.tv_tel.setText("Tel: "+linkNameModle.tel);
		
		String islunar = "农历";//是否公历
		// Only the value "1" selects the 公历 label, and every other value falls to the 农历 label.
		if(StringUtil.isSame(linkNameModle.islunar,"1")){
			islunar = "公历";
		}else{
			islunar ="农历";
		}
		
		mViewHolder.tv_birthday.setText("生日: ["+islunar+"] "+linkNameModle.birthday);		
		// Clearing first keeps tags from the previously bound row from carrying over into this
		// one.
		mListTemp.clear();
		// Tags are collected in a fixed order: the importance text, then the guide, receiver and
		// settlement flags. Each flag counts only when it equals "1".
		if(!StringUtil.isEmpty(linkNameModle.imprtlvl)){
			mListTemp.add(linkNameModle.imprtlvl);//重要程度
		}
		
		if(!StringUtil.isEmpty(linkNameModle.isguide)&&StringUtil.isSame(linkNameModle.isguide,"1")){//是否导购员
			mListTemp.add("导购员");
		}
		
		if(!StringUtil.isEmpty(linkNameModle.ismainreceipt)&&StringUtil.isSame(linkNameModle.ismainreceipt,"1")){//是否主要收货人
			mListTemp.add("收货人");
		}
		
		if(!StringUtil.isEmpty(linkNameModle.ismansettlement)&&StringUtil.isSame(linkNameModle.ismansettlement,"1")){//是否结算人
			mListTemp.add("结算人");
		}		
		
		//动态 显示标签
		switch (mListTemp.size()) {
		// At most four tags can be added above, so the default branch is never reached from this
		// code. With one or three tags the next slot is INVISIBLE rather than GONE, so it keeps
		// its space in the row.
		case 0:
			mViewHolder.tv_tag1.setVisibility(View.GONE);
			mViewHolder.tv_tag2.setVisibility(View.GONE);
			mViewHolder.tv_tag3.setVisibility(View.GONE);
			mViewHolder.tv_tag4.setVisibility(View.GONE);
			break;
		case 1:
			mViewHolder.tv_tag1.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag1.setText(mListTemp.get(0));
			mViewHolder.tv_tag2.setVisibility(View.INVISIBLE);
			mViewHolder.tv_tag3.setVisibility(View.GONE);
			mViewHolder.tv_tag4.setVisibility(View.GONE);
			break;
		case 2:
			mViewHolder.tv_tag1.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag2.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag1.setText(mListTemp.get(0));
			mViewHolder.tv_tag2.setText(mListTemp.get(1));
			mViewHolder.tv_tag3.setVisibility(View.GONE);
			mViewHolder.tv_tag4.setVisibility(View.GONE);
			break;
		case 3:
			mViewHolder.tv_tag1.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag2.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag3.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag1.setText(mListTemp.get(0));
			mViewHolder.tv_tag2.setText(mListTemp.get(1));
			mViewHolder.tv_tag3.setText(mListTemp.get(2));
			mViewHolder.tv_tag4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mViewHolder.tv_tag1.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag2.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag3.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag4.setVisibility(View.VISIBLE);
			mViewHolder.tv_tag1.setText(mListTemp.get(0));
			mViewHolder.tv_tag2.setText(mListTemp.get(1));
			mViewHolder.tv_tag3.setText(mListTemp.get(2));
			mViewHolder.tv_tag4.setText(mListTemp.get(3));
			break;

		default:
			mViewHolder.tv_tag1.setVisibility(View.GONE);
			mViewHolder.tv_tag2.setVisibility(View.GONE);
			mViewHolder.tv_tag3.setVisibility(View.GONE);
			mViewHolder.tv_tag4.setVisibility(View.GONE);
			break;
		}	
		
		mViewHolder.tv_remark.setText("备注:"+linkNameModle.remarks);
		
		//拨打电话
		mViewHolder.img_tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // A one-element array gives the anonymous listener a mutable counter. The dial
				 // runs only on the first onHasPermission callback of a click, so repeat callbacks
				 // start no extra calls.
				 int[] sucessT = {0};
				 // The context is cast to Activity here and again for startActivityForResult, so
				 // the adapter must be built with an Activity.
				 PermissionManger.checkPermission((Activity) context,"" , new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						sucessT[0]++;
						if(sucessT[0] == 1) {
							if (!StringUtil.isEmpty(linkNameModle.tel)) {
								// ACTION_CALL places the call at once, which is why CALL_PHONE is
								// checked first. An empty tel shows a toast instead.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + linkNameModle.tel));
								context.startActivity(intent);
							} else {
								ToastUtil.showToast(context, "未查找到号码!");
							}
							
						}
					}
				});
				
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		
		//点击进入联系人界面
		mViewHolder.lr_linkInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, LinkAddAndDetailActivity.class);
				// The id and name set by getTopParmt are written into the row's model before it
				// goes into the intent, so the detail screen gets them with the contact. The
				// calling activity receives the result under request code 66.
				linkNameModle.cusId = cusId;
				linkNameModle.cusName = cusName;
				intent.putExtra("linkNameModle",linkNameModle);
				intent.putExtra("customerOrSupplierModel",customerOrSupplierModel);
				((Activity)context).startActivityForResult(intent, 66);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		return convertView;
	}

	/**
	 * Stored in the item view's tag, so a recycled row reuses these references instead of calling
	 * findViewById again.
	 */
	class ViewHolder{
		
		ImageView img_minLinkType, img_title, img_title1,img_wxType,img_tel;
		TextView tv_title, tv_isAttention, tv_name, tv_birthday, tv_qq, tv_tel, tv_tag1, tv_tag2, tv_tag3, tv_tag4,tv_remark;
		LinearLayout lr_linkInfo;
	}
}
