/*
 * Lists receivable bills, each showing recamt, "应收单" plus its billcode, and an IOU photo slot. The
 * slot is either an upload prompt when iou_img is empty or the loaded photo with a delete icon.
 * Each user action is handed to the PhotoSucess callback set through setPhotoSucess, together with
 * the row position. Tapping the prompt or long-pressing the photo opens SelectPicPopupWindow04,
 * and the chosen option is reported through sucessPhoto. Tapping the photo calls lookPic and the
 * delete icon calls delPic. The adapter never changes a model itself; the slot's state follows
 * iou_img on the next getView.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PlanListInfoCusDetailModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class LogsticPSInfoCusDetailYetIOUAdapter extends BaseAdapter {
	List<Object> mList;
	Context context;
	PhotoSucess photoSucess;

	public LogsticPSInfoCusDetailYetIOUAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_cusdetail_yet_iou, null);
			holder.tv_yet_IOU = convertView.findViewById(R.id.tv_yet_IOU);
			holder.tv_yet_IOUDocno = convertView.findViewById(R.id.tv_yet_IOUDocno);
			holder.tv_yet_IOUPut = convertView.findViewById(R.id.tv_yet_IOUPut);
			holder.rl_yet_IOUPut = convertView.findViewById(R.id.rl_yet_IOUPut);
			holder.img_yet_IOUPut = convertView.findViewById(R.id.img_yet_IOUPut);
			holder.img_del_yet_IOUPut = convertView.findViewById(R.id.img_del_yet_IOUPut);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PlanListInfoCusDetailModle model = (PlanListInfoCusDetailModle) mList.get(position);
		holder.tv_yet_IOUPut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup reports the picked option index as pupPosition, which is forwarded
				// with the row position. A cancelled choice (failue) does nothing.
				new SelectPicPopupWindow04(context,2,new PopupSelectPositionResult(){
					@Override
					public void sucess(int pupPosition) {
						if(photoSucess!=null) {
							photoSucess.sucessPhoto(pupPosition,position);
						}
					}
					@Override
					public void failue() {

					}
				}).showAtLocation(holder.img_yet_IOUPut, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		holder.img_yet_IOUPut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				photoSucess.lookPic(position);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// A long press reopens the picker so the photo can be replaced. Returning true consumes
		// the event, so the click listener on the same view (lookPic) does not also fire.
		holder.img_yet_IOUPut.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				new SelectPicPopupWindow04(context,2,new PopupSelectPositionResult(){
					@Override
					public void sucess(int pupPosition) {
						if(photoSucess!=null) {
							photoSucess.sucessPhoto(pupPosition,position);
						}
					}
					@Override
					public void failue() {

					}
				}).showAtLocation(holder.img_yet_IOUPut, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

				return true;
			}
		});
		holder.img_del_yet_IOUPut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				photoSucess.delPic(position);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		holder.tv_yet_IOU.setText(model.recamt);
		holder.tv_yet_IOUDocno.setText("应收单 "+model.billcode);
		// The image request is made before the visibility switch, even when iou_img is empty.
		MyUILUtils.displayImage(model.iou_img,holder.img_yet_IOUPut);
		// The prompt and the photo block are shown one at a time: an empty iou_img shows only the
		// prompt, and anything else shows only the photo with its delete icon.
		if(StringUtil.isEmpty(model.iou_img)){
			holder.tv_yet_IOUPut.setVisibility(View.VISIBLE);
			holder.rl_yet_IOUPut.setVisibility(View.GONE);
		}else{
			holder.tv_yet_IOUPut.setVisibility(View.GONE);
			holder.rl_yet_IOUPut.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setPhotoSucess(PhotoSucess onClick) {
		this.photoSucess = onClick;
	}

	public interface PhotoSucess {
		void sucessPhoto(int pupPosition, int position);//选择图片成功的回调

		void delPic(int position);//删除

		void lookPic(int position);//查看大图
	}

	class ViewHolder {
		TextView tv_yet_IOU;
		TextView tv_yet_IOUDocno;
		TextView tv_yet_IOUPut;
		RelativeLayout rl_yet_IOUPut;
		ImageView img_yet_IOUPut;
		ImageView img_del_yet_IOUPut;

	}

}
