/*
 * Draws a red arrow (a filled triangle head at the left end plus a thin bar) as a view inside a
 * RelativeLayout, and lets the user reshape it by touch. On ACTION_DOWN the listener picks a zone
 * (head, middle or tail) and records the press point, the view's screen position and the computed
 * far end. ACTION_MOVE then moves the view, swings it around its tail or swings it around its
 * head, changing its width to match. ACTION_UP rebuilds the hit zones from the new width. The
 * press position, a type code and the touched view are also written into static fields of
 * ImageOverLaysActivity; other callers can move, rotate or restyle the arrow through the public
 * methods.
 */
package com.synetec.handscanner.imageover.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageOverLaysActivity;
import com.synetec.handscanner.util.CommonUtil;

public class Arrow extends View {

	int raw = 30;
	public int ontuchIsWho = -1; // 0 箭头 1移动 2箭头的尾巴
	PointF lineviewPoint = new PointF(); // 线头的位置记录
	PointF lineEndPoint = new PointF(); // 线尾的位置记录
	PointF statPress = new PointF(); // 移动的初始位置

	public View leftView;
	TextView tvView;
	/**
	 * Raw screen coordinates of the ACTION_DOWN; each move handler subtracts them from the current
	 * raw position to get the finger's displacement.
	 */
	int positionX, positionY;
	int trangleHeight, trangleWidth;
	private int rightPading;
	int lineWidth, lineHeight, lineSize, headHeight;
	/**
	 * Screen position of the parent layout, taken once at construction; only its y part is used,
	 * to turn screen y values into parent-relative translations.
	 */
	int[] location1;
	public Paint paint;
	Path path;// 路径
	Rect rect, arrowRect, lineRect, lineMiddleRect;// 线段矩形，箭头矩形；线尾矩形
	Matrix matrix = new Matrix();
	float lineRotation; // 线的旋转角度
	Context context;

	public Arrow(Context context, RelativeLayout activity) {
		super(context);
		this.context = context;
		trangleHeight = CommonUtil.dip2px(context, 15);
		trangleWidth = CommonUtil.dip2px(context, 20);
		rightPading = CommonUtil.dip2px(context, 20);
		lineSize = CommonUtil.dip2px(context, 1);
		location1 = new int[2];
		activity.getLocationOnScreen(location1);

		paint = new Paint();
		paint.setAntiAlias(true);// 抗锯齿
		paint.setColor(getResources().getColor(R.color.red_color));
		paint.setStyle(Paint.Style.FILL);// 实心填充
	}

	/**
	 * Must run before the view is drawn or touched, since path, rect and the hit zones are first
	 * created here. The start position uses one third of the screen width for both x and y.
	 */
	public void setlineParams(int headIcon, Arrow rlpay, Context context) {
		headHeight = headIcon;
		lineWidth = CommonUtil.dip2px(context, 200);
		lineHeight = CommonUtil.dip2px(context, 30);
		RelativeLayout.LayoutParams paramsppp = new RelativeLayout.LayoutParams(lineWidth, lineHeight);
		int centerX = CommonUtil.getScreenWidth(context) / 3;
		int centerY = CommonUtil.getScreenWidth(context) / 3;
		rlpay.setX(centerX);
		rlpay.setY(centerY);
		rlpay.setOnTouchListener(new LineOntuchListener());
		rlpay.setLayoutParams(paramsppp);

		// Triangle with its tip at the left edge's vertical middle and its base at x =
		// trangleWidth, trangleHeight tall, so the head points left.
		path = new Path();
		path.moveTo(0, lineHeight / 2);// 定义第一个点
		path.lineTo(trangleWidth, lineHeight / 2 - trangleHeight / 2);// 定义第二个点
		path.lineTo(trangleWidth, lineHeight / 2 + trangleHeight / 2);// 定义第三
																		// 个点
		path.close();// 闭合路径

		// The bar runs from the triangle base to rightPading short of the right edge; it is 2 *
		// lineSize thick because it spans lineSize above and below the middle.
		rect = new Rect(trangleWidth, lineHeight / 2 - lineSize, lineWidth - rightPading, lineHeight / 2 + lineSize);

		initTouchRect();

	}

	/**
	 * Splits the width into three touch zones. For lineWidth 400: head 0–80, middle 80–300, tail
	 * 300–380; the last 20 px belong to no zone, so a press there is not handled.
	 */
	private void initTouchRect() {
		arrowRect = new Rect(0, 0, (int) (lineWidth * 0.2), lineHeight);
		lineMiddleRect = new Rect((int) (lineWidth * 0.2), 0, lineWidth - (int) (lineWidth * 0.2) - 20, lineHeight);
		lineRect = new Rect(lineWidth - (int) (lineWidth * 0.2) - 20, 0, lineWidth - 20, lineHeight);
	}

	/**
	 * Re-reads lineWidth and lineHeight on every measure pass: AT_MOST falls back to 200dp by
	 * 23dp, any other mode takes the spec size. This keeps lineWidth in step with the width set
	 * through the layout params.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// 控件可以根据自己的需要，自行定义
		if (widthSpecMode == MeasureSpec.AT_MOST) {
			lineWidth = CommonUtil.dip2px(context, 200);
		} else {
			lineWidth = widthSpecSize;
		}

		if (heightSpecMode == MeasureSpec.AT_MOST) {
			lineHeight = CommonUtil.dip2px(context, 23);
		} else {
			lineHeight = heightSpecSize;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);// 绘制路径
		canvas.drawRect(rect, paint);
	}

	public class LineOntuchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// The first zone that contains the press sets ontuchIsWho; a press outside all
				// three returns false, leaving the gesture to other views.
				if (arrowRect.contains((int) event.getX(), (int) event.getY())) {
					ontuchIsWho = 0;
				} else if (lineRect.contains((int) event.getX(), (int) event.getY())) {
					ontuchIsWho = 2;
				} else if (lineMiddleRect.contains((int) event.getX(), (int) event.getY())) {
					ontuchIsWho = 1;
				} else {
					return false;
				}
				// While the keyboard flag is set, the press only hides the keyboard; ontuchIsWho
				// becomes -1, so later MOVE events match no case.
				if (ImageOverLaysActivity.isShowKeyInput == 1) {
					CommonUtil.hiddenInput(context, v);
					ontuchIsWho = -1;
					return true;
				}

				ImageOverLaysActivity.firstX = event.getRawX();
				ImageOverLaysActivity.firstY = event.getRawY();
				ImageOverLaysActivity.type = 2;
				ImageOverLaysActivity.currentView = v;

				positionX = (int) event.getRawX();
				positionY = (int) event.getRawY();

				// Screen position of the view's left edge at press time; the tail's end point
				// below is derived from it and from the current rotation.
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				lineviewPoint.set(location[0], location[1]);
				
				initLineEndPoint();

				break;
			case MotionEvent.ACTION_MOVE:
				// 在原有位置的平移处理
				switch (ontuchIsWho) {
				case 0:
					arrowTouch(event);
					return false;
				case 1:

					// Moving keeps the pivot at the left middle, so later rotations swing around
					// the head. The new translation is the finger displacement added to the
					// press-time position, with y made relative to the parent's top.
					setPivot(v, 0.0f, v.getHeight() / 2);
					setTranslationX(event.getRawX() - positionX + lineviewPoint.x);
					setTranslationY(event.getRawY() - positionY + (lineviewPoint.y - location1[1]));
					break;
				case 2:
					setPivot(v, 0.0f, v.getHeight() / 2);
					lineEndTouch(event);
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Width may have changed during the drag, so the zones are recomputed from the new
				// lineWidth.
				initTouchRect();
				return false;
			}
			return true;
		}
	}

	private void setPivot(View v, float piX, float piY) {
		v.setPivotX(piX);
		v.setPivotY(piY);
	}

	/**
	 * Converts the rotation to radians, walks lineWidth along that angle from the left edge, then
	 * shifts by half the height across the line. Example: rotation 0, lineWidth 400, lineHeight
	 * 60, left edge at (100, 200): the end is (500, 230).
	 */
	private void initLineEndPoint() {
		lineRotation = (float) (getRotation() * Math.PI / 180);

		Log.e("rotation", "Rotation=" + getRotation() + " Math.sin(lineRotation)=" + Math.sin(lineRotation)
				+ "  Math.cos(lineRotation)=" + Math.cos(lineRotation));
		float endX = lineviewPoint.x + (float) Math.cos(lineRotation) * lineWidth;
		float endY = lineviewPoint.y + (float) Math.sin(lineRotation) * lineWidth;
		float lineEndtX = 0.0f, lineEndtY = 0.0f;
		// The first three ranges use the same offset; only angles at or below -PI/2, or at PI and
		// above, reverse its sign.
		if (0 < lineRotation && lineRotation < Math.PI / 2) {
			lineEndtX = endX - (float) Math.sin(lineRotation) * lineHeight / 2;
			lineEndtY = endY + (float) Math.cos(lineRotation) * lineHeight / 2;
		} else if (0 >= lineRotation && lineRotation > -Math.PI / 2) {
			lineEndtX = endX - (float) Math.sin(lineRotation) * lineHeight / 2;
			lineEndtY = endY + (float) Math.cos(lineRotation) * lineHeight / 2;
		} else if (Math.PI > lineRotation && lineRotation >= Math.PI / 2) {
			lineEndtX = endX - (float) Math.sin(lineRotation) * lineHeight / 2;
			lineEndtY = endY + (float) Math.cos(lineRotation) * lineHeight / 2;
		} else {
			lineEndtX = endX + (float) Math.sin(lineRotation) * lineHeight / 2;
			lineEndtY = endY - (float) Math.cos(lineRotation) * lineHeight / 2;
		}

		lineEndPoint.set(lineEndtX, lineEndtY);
	}

	/**
	 * Dragging the head: the pivot is first placed at the right middle so the rotation swings
	 * around the tail.
	 */
	private void arrowTouch(MotionEvent event) {
		setPivotX(lineWidth);
		setPivotY(lineHeight / 2);
		float x1 = event.getRawX() - lineEndPoint.x;
		float y1 = event.getRawY() - lineEndPoint.y;

		// The vertical half-height correction changes sign once the line points more than 90
		// degrees away from its original direction.
		if (Math.abs(lineRotation) > Math.PI / 2) {
			y1 += getHeight() / 2;
		} else {
			y1 -= getHeight() / 2;
		}

		// 改变长度
		lineWidth = (int) Math.sqrt(x1 * x1 + y1 * y1);
		// Angle of the finger seen from the tail, in degrees, folded into a quadrant so the
		// left-pointing head faces the finger. Example: x1 = 100, y1 = -100 gives 45, then 180 -
		// 45 = 135; turning the left direction 135 degrees clockwise points it up and right.
		double angle1 = (Math.atan(Math.abs(y1) / Math.abs(x1))) * 180 / Math.PI;

		if (x1 >= 0 && y1 < 0) {
			angle1 = 180 - angle1;
		} else if (x1 > 0 && y1 > 0) {
			angle1 = -(180 - angle1);
		} else if (x1 < 0 && y1 >= 0) {
			angle1 = -angle1;
		}

		setRotation((float) angle1);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.width = lineWidth;
		setLayoutParams(layoutParams);

		float limitX = 0.0f, limitY = 0.0f;
		// After resizing, the pivot returns to the left middle and the translation is recomputed
		// from the finger displacement.
		setPivotX(0);
		setPivotY(lineHeight / 2);

		float x = 0f, y = 0f;
		x = event.getRawX() - positionX + lineviewPoint.x;
		y = event.getRawY() - positionY + (lineviewPoint.y - location1[1]);

		// Past 90 degrees the y position is moved up by a full height, and each range then shifts
		// it by a quarter of the height across the line.
		if (Math.abs(lineRotation) > Math.PI / 2) {
			y = y - lineHeight;
		}

		if (0 < lineRotation && lineRotation < Math.PI / 2) {
			limitX = x - (float) Math.sin(lineRotation) * lineHeight / 4;
			limitY = y + (float) Math.cos(lineRotation) * lineHeight / 4;
		} else if (0 >= lineRotation && lineRotation > -Math.PI / 2) {
			limitX = x - (float) Math.sin(lineRotation) * lineHeight / 4;
			limitY = y + (float) Math.cos(lineRotation) * lineHeight / 4;
		} else if (Math.PI > lineRotation && lineRotation >= Math.PI / 2) {
			limitX = x - (float) Math.sin(lineRotation) * lineHeight / 4;
			limitY = y + (float) Math.cos(lineRotation) * lineHeight / 4;
		} else {
			limitX = x + (float) Math.sin(lineRotation) * lineHeight / 4;
			limitY = y - (float) Math.cos(lineRotation) * lineHeight / 4;
		}

		setTranslationX(limitX);
		setTranslationY(limitY);

		// Unlike the other handlers, this bar reaches the full width, with no right padding.
		rect = new Rect(trangleWidth, lineHeight / 2 - lineSize, lineWidth, lineHeight / 2 + lineSize);
		invalidate();
	}

	/**
	 * Dragging the tail: the caller has put the pivot at the left middle, so the head stays in
	 * place while length and angle follow the finger.
	 */
	private void lineEndTouch(MotionEvent event) {
		float y1 = 0f, x1 = 0f;
		x1 = event.getRawX() - lineviewPoint.x;
		y1 = event.getRawY() - lineviewPoint.y - (getHeight() / 2);

		// 改变长度
		lineWidth = (int) Math.sqrt(x1 * x1 + y1 * y1);
		// The usual screen-coordinate angle of the vector from head to finger. Example: x1 = 300,
		// y1 = 300 gives a length of 424 and an angle of 45, so the line slants down to the right.
		double angle1 = (Math.atan(Math.abs(y1) / Math.abs(x1))) * 180 / Math.PI;

		if (x1 >= 0 && y1 < 0) {
			angle1 = -angle1;
		} else if (x1 < 0 && y1 <= 0) {
			angle1 = -(180 - angle1);
		} else if (x1 < 0 && y1 >= 0) {
			angle1 = 180 - angle1;
		}

		setRotation((float) angle1);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.width = lineWidth;
		setLayoutParams(layoutParams);

		rect = new Rect(trangleWidth, lineHeight / 2 - lineSize, lineWidth - rightPading, lineHeight / 2 + lineSize);

		invalidate();
	}

	/**
	 * Places lineView using the displacement of (x, y) from statPress plus the press-time
	 * position; y is made relative to the parent.
	 */
	public void setTranslation(Arrow lineView, RelativeLayout arrowLine, float x, float y, float positionXx) {

		float translationX = 0f, translationY = 0f;

		translationX = x - statPress.x + lineviewPoint.x;
		translationY = y - statPress.y + (lineviewPoint.y - location1[1]);
		lineView.setTranslationY(translationY);
		lineView.setTranslationX(translationX);
	}

	/**
	 * Same length and angle math as lineEndTouch, but driven by given screen coordinates and
	 * applied to lineView's rotation.
	 */
	public void setRightRotate(Arrow lineView, RelativeLayout arrowLine, float x1, float y1, int positionYy) {

		x1 = x1 - lineviewPoint.x;
		y1 = y1 - lineviewPoint.y - lineView.getHeight() / 2;
		// 改变长度
		lineWidth = (int) (float) Math.sqrt(x1 * x1 + y1 * y1);

		rect = new Rect(trangleWidth, lineHeight / 2 - lineSize, lineWidth - rightPading, lineHeight / 2 + lineSize);
		invalidate();

		double angle1 = (Math.atan(Math.abs(y1) / Math.abs(x1))) * 180 / Math.PI;

		if (x1 >= 0 && y1 < 0) {
			angle1 = -angle1;
		} else if (x1 < 0 && y1 <= 0) {
			angle1 = -(180 - angle1);
		} else if (x1 < 0 && y1 >= 0) {
			angle1 = 180 - angle1;
		}

		lineView.setRotation((float) angle1);
	}

	/**
	 * A zero argument keeps the current value. linesize is half the bar thickness, and the new bar
	 * spans the full width with no right padding.
	 */
	public void setArrowRect(int linesize, int linecolor) {
		if (linesize != 0) {
			lineSize = linesize;
			rect = new Rect(trangleWidth, lineHeight / 2 - linesize, lineWidth, lineHeight / 2 + linesize);
		}

		if (linecolor != 0) {
			paint.setColor(linecolor);
		}
		invalidate();
	}
}
