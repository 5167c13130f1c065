package com.synetec.handscanner.util;

import android.widget.ImageView;

import com.synetec.android.common.utils.MyUILUtils;

public class ImgThumbnailUtil {
	
	public static final int TAG_CAR = 1;		//车辆
	public static final int TAG_PROD = 2;		//产品
	private static int quality;								//照片质量
	
	/**
	 * 设置图片
	 * @param tag			图片类型（车辆/产品）
	 * @param img    		原照片url
	 * @param num			目标尺寸大小	
	 * @param quality		目标照片质量
	 */
	public static void showImage(int tag, String img, ImageView iv, int num, int quality) {
		// quality is static and overwritten on every call. The show methods read it from here, so
		// it always holds the latest caller's value.
		ImgThumbnailUtil.quality = quality;
		// A tag other than TAG_CAR or TAG_PROD displays nothing.
		if(TAG_CAR == tag){
			showCarImage(img, iv, num);
		}else if (TAG_PROD == tag) {
			showProdImage(img, iv, num);
		} 
	}
	
	//车辆
	private static void showCarImage(String img, ImageView iv, int num) {
		if(!StringUtil.isEmpty(img) && img.contains("image.vendor-cloud.example")){
			//如果是自有图片服务器上的照片
			MyUILUtils.displayCarImage(new StringBuilder(img).append("@").append(num+"w_")
							.append(num+"h_"+quality+"Q_1x.jpg").toString(), iv);
			
		}else if(!StringUtil.isEmpty(img) && img.contains(".autoimg.cn")){
			//如果是autoimg服务器上的照片	
			if(img.contains("800x0_1_q87")){
				//小图
				MyUILUtils.displayCarImage(img.replace("800x0_1_q87", "t"), iv);	
			 
			}else if(img.contains("1200x1200_1_q100")){
				//大图
				MyUILUtils.displayCarImage(img.replace("1200x1200_1_q100", num+"x"+num+"_1_q"+quality), iv);
			}else{
				MyUILUtils.displayCarImage(img, iv);	
			}						
		}else{
			MyUILUtils.displayCarImage(img, iv);			
		}
	} 
	
	//产品
	private static void showProdImage(String img, ImageView iv, int num) {
		// Same URL rules as showCarImage, but the image is shown with displayProdImage.
		if(!StringUtil.isEmpty(img) && img.contains("image.vendor-cloud.example")){
			//如果是自有图片服务器上的照片
			MyUILUtils.displayProdImage(new StringBuilder(img).append("@").append(num+"w_")
							.append(num+"h_"+quality+"Q_1x.jpg").toString(), iv);
			
		}else if(!StringUtil.isEmpty(img) && img.contains(".autoimg.cn")){
			//如果是autoimg服务器上的照片	
			if(img.contains("800x0_1_q87")){
				//小图
				MyUILUtils.displayProdImage(img.replace("800x0_1_q87", "t"), iv);	
			 
			}else if(img.contains("1200x1200_1_q100")){
				//大图
				MyUILUtils.displayProdImage(img.replace("1200x1200_1_q100", num+"x"+num+"_1_q"+quality), iv);
			}else{
				MyUILUtils.displayProdImage(img, iv);	
			}						
		}else{
			MyUILUtils.displayProdImage(img, iv);			
		}
	}

}
