/*
 * Lets the user place dimension lines, arrows and text boxes over an image and saves the result as
 * a JPEG. Adding an item puts it into rlContent and makes it current through the static type and
 * currentView fields. The container's touch handler then drags the current item, and a tap without
 * movement asks for its value. Done draws rlContent into a bitmap, writes it under qpy_iamges on
 * external storage and returns the path with result code 4.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.imageover.util.Arrow;
import com.synetec.handscanner.imageover.util.Line;
import com.synetec.handscanner.imageover.util.MoveImageView;
import com.synetec.handscanner.imageover.util.MoveTextView;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片标注：在图片（"url"）上添加尺寸线、箭头和文字，拖动摆放，完成后保存为新图片，
 * 以 resultCode 4 返回路径（"imagePathStr"、"picPath"）
 */
public class ImageOverLaysActivity extends BaseActivity implements View.OnClickListener {
	/** 1：软键盘正在显示，标注控件第一次触摸只收起键盘 */
	public static int isShowKeyInput = 0;
	/** 当前选中控件的类型：0 线，1 文字，2 箭头，3 图片 */
	public static int type = -1;
	/** 当前选中的标注控件 */
	public static View currentView;
	/** 按下时的屏幕坐标 */
	public static float firstX, firstY;

	/**
	 * Container that holds the image and every overlay; saveImage draws this view.
	 */
	RelativeLayout rlContent;
	/**
	 * Screen y of rlContent's top, refreshed on every click and passed to Line, Arrow and
	 * MoveTextView when they are created or moved.
	 */
	int headHeight;
	/**
	 * Set once a drag goes past 10 px, so ACTION_UP can tell a tap from a drag.
	 */
	boolean moved;
	/**
	 * Previous raw position, used only for arrows, which move by deltas.
	 */
	float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_overlays);
		// The static fields outlive this activity, so they are reset here; otherwise a view from
		// an earlier screen could stay current.
		isShowKeyInput = 0;
		type = -1;
		currentView = null;
		((TextView) findViewById(R.id.tv_title)).setText("图片标注");
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_change_content).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_change_content).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_change_content)).setText("完成");
		findViewById(R.id.tv_add_line).setOnClickListener(this);
		findViewById(R.id.tv_add_arrow).setOnClickListener(this);
		findViewById(R.id.tv_add_text).setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
		rlContent = (RelativeLayout) findViewById(R.id.rl_content);
		String url = StringUtil.parseEmpty(getIntent().getStringExtra("url"));
		MyUILUtils.displayImage(url.startsWith("http") || url.contains("://") ? url : "file://" + url, (ImageView) findViewById(R.id.iv_image));
		rlContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onContentTouch(event);
			}
		});
	}

	/**
	 * 标注控件按下时只记录状态，之后的移动和抬起由容器处理
	 */
	private boolean onContentTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moved = false;
				// Raw screen coordinates are used throughout, so the drag math does not depend on
				// which view received the event.
				firstX = event.getRawX();
				firstY = event.getRawY();
				lastX = firstX;
				lastY = firstY;
				// 只有按在当前控件上（控件已先收到按下事件）才接手后续拖动
				Rect rect = new Rect();
				return currentView != null && currentView.getGlobalVisibleRect(rect) && rect.contains((int) firstX, (int) firstY);
			case MotionEvent.ACTION_MOVE:
				// The sum of the x and y distances above 10 px counts as a drag: for example, 6 px
				// right and 5 px down is 11.
				if (Math.abs(event.getRawX() - firstX) + Math.abs(event.getRawY() - firstY) > 10) {
					moved = true;
				}
				if (type == 0 && currentView instanceof Line) {
					Line line = (Line) currentView;
					// With ontuchIsWho 3 the line is rotated from its right end; any other value
					// moves the whole line.
					if (line.ontuchIsWho == 3) {
						line.setRightRotate(line, rlContent, event.getRawX(), event.getRawY(), headHeight);
					} else {
						line.setTranslation(line, rlContent, event.getRawX(), event.getRawY(), headHeight);
					}
				} else if (type == 1 && currentView instanceof MoveTextView) {
					((MoveTextView) currentView).setTranslation(event.getRawX(), event.getRawY());
				} else if (type == 2 && currentView instanceof Arrow) {
					// Arrows move by the change since the last event: for example, going from x
					// 100 to 112 adds 12 to translationX.
					currentView.setTranslationX(currentView.getTranslationX() + event.getRawX() - lastX);
					currentView.setTranslationY(currentView.getTranslationY() + event.getRawY() - lastY);
					lastX = event.getRawX();
					lastY = event.getRawY();
				} else if (type == 3 && currentView instanceof MoveImageView) {
					((MoveImageView) currentView).setTranslation(event.getRawX(), event.getRawY());
				}
				// Every move is consumed, so the rest of the gesture keeps arriving here.
				return true;
			case MotionEvent.ACTION_UP:
				if (type == 0 && currentView instanceof Line) {
					Line line = (Line) currentView;
					// A tap with ontuchIsWho 2 edits the value. Any release with another
					// ontuchIsWho re-creates the end dots and the label at the new position. A
					// drag with ontuchIsWho 2 does neither.
					if (line.ontuchIsWho == 2 && !moved) {
						editValue(line);
					} else if (line.ontuchIsWho != 2) {
						addLineParts(line);
					}
				} else if (type == 1 && currentView instanceof MoveTextView && !moved) {
					editValue(currentView);
				}
				return true;
		}
		return false;
	}

	/** 线移动后重新放上两端圆点和数值 */
	private void addLineParts(Line line) {
		// The old parts are removed first, so each move does not stack duplicate dots and labels.
		rlContent.removeView(line.leftView);
		rlContent.removeView(line.rightView);
		rlContent.removeView(line.tvView);
		line.addleftView(rlContent, this);
		line.addrightView(rlContent, this);
		line.addTextView(rlContent, this, "中", "红");
	}

	/** 输入线的数值或文字框内容 */
	private void editValue(final View view) {
		// The dialog writes to the view that was current when it opened, not to currentView at
		// confirm time.
		final EditText et = new EditText(this);
		new AlertDialog.Builder(this).setTitle("请输入数值").setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String value = et.getText().toString();
						if (view instanceof Line) {
							((Line) view).setvalue(rlContent, value, ImageOverLaysActivity.this);
						} else {
							((MoveTextView) view).setvlaudate(value);
						}
					}
				})
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(View v) {
		// headHeight is measured on click because layout has finished by then; read during
		// onCreate, it would still be 0.
		int[] location = new int[2];
		rlContent.getLocationOnScreen(location);
		headHeight = location[1];
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.tv_add_line:
				Line line = new Line(this, rlContent);
				line.setlineParams(headHeight, line, this);
				line.addline(this);
				rlContent.addView(line);
				addLineParts(line);
				type = 0;
				// A new item becomes current at once, so it can be dragged or deleted without
				// tapping it first.
				currentView = line;
				break;
			case R.id.tv_add_arrow:
				Arrow arrow = new Arrow(this, rlContent);
				arrow.setlineParams(headHeight, arrow, this);
				rlContent.addView(arrow);
				type = 2;
				currentView = arrow;
				break;
			case R.id.tv_add_text:
				MoveTextView textView = new MoveTextView(this, headHeight, rlContent);
				textView.setlineParams(textView, this, 0);
				rlContent.addView(textView);
				type = 1;
				currentView = textView;
				break;
			case R.id.tv_delete:
				if (currentView != null) {
					// A line's dots and label are separate children of rlContent and have to be
					// removed along with it.
					if (currentView instanceof Line) {
						rlContent.removeView(((Line) currentView).leftView);
						rlContent.removeView(((Line) currentView).rightView);
						rlContent.removeView(((Line) currentView).tvView);
					}
					rlContent.removeView(currentView);
					currentView = null;
					type = -1;
				}
				break;
			case R.id.rl_change_content:
				saveImage();
				break;
		}
	}

	/** 把图片和标注一起保存成 jpg */
	private void saveImage() {
		// Before layout the size is 0 and createBitmap would throw, so the tap is ignored.
		if (rlContent.getWidth() <= 0 || rlContent.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(rlContent.getWidth(), rlContent.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the container captures the image and every overlay at its current position.
		rlContent.draw(new Canvas(bitmap));
		File dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "qpy_iamges");
		dirFile.mkdirs();
		// The timestamped name makes each save a new file.
		File file = new File(dirFile, "overlay_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG quality 90 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			ToastUtil.showToast(getApplicationContext(), "保存图片失败");
			return;
		} finally {
			// Runs on both paths, so the bitmap is freed after a successful or a failed write.
			bitmap.recycle();
		}
		Intent intent = new Intent();
		intent.putExtra("imagePathStr", file.getAbsolutePath());
		intent.putExtra("picPath", file.getAbsolutePath());
		// The result code is 4, not RESULT_OK, so callers must check for 4; both extras carry the
		// same path.
		setResult(4, intent);
		finish();
	}
}
