/*
 * Custom View that draws an adapter's numeric items as a vertical wheel and lets the user drag to
 * change the current item. It sizes itself from the adapter's text size, with each row 2.2 times
 * that size tall and five rows in the height. Drags build up a pixel offset, and each full row of
 * movement steps the current item through setCurrentItem. That call wraps around when cyclic,
 * stops at the ends otherwise, and notifies listeners on every change. On release, an offset past
 * half a row snaps one more step and the offset resets.
 */
package com.synetec.handscannerupdate.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synetec.handscannerupdate.wheelviewadap.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the items around the current one, dragging moves the current item.
 */
public class WheelView extends View {

  /**
   * Kept odd so the current item sits in the middle, with two rows above and two below.
   */
  private static final int VISIBLE_ITEMS = 5;

  private NumericWheelAdapter viewAdapter;
  private int currentItem;
  private boolean cyclic;
  /**
   * Copied before each notification round, so a listener may add or remove listeners from inside
   * onChanged.
   */
  private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float lastY;
  /**
   * Pixel shift of the drawn rows during a drag; after each move it is smaller than one row
   * height, and it is reset to zero on release.
   */
  private float scrollOffset;

  public WheelView(Context context) {
    super(context);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setViewAdapter(NumericWheelAdapter viewAdapter) {
    this.viewAdapter = viewAdapter;
    invalidate();
  }

  public NumericWheelAdapter getViewAdapter() {
    return viewAdapter;
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /**
   * An out-of-range index is ignored unless the wheel is cyclic, in which case it wraps: with 12
   * items, -1 becomes ((-1 % 12) + 12) % 12 = 11 and 13 becomes 1.
   */
  public void setCurrentItem(int index) {
    int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    if (count == 0) return;
    if (index < 0 || index >= count) {
      if (!cyclic) return;
      index = ((index % count) + count) % count;
    }
    // Listeners fire only on a real change, receiving the old and new index.
    if (index != currentItem) {
      int old = currentItem;
      currentItem = index;
      for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
        listener.onChanged(this, old, currentItem);
      }
      invalidate();
    }
  }

  public boolean isCyclic() {
    return cyclic;
  }

  public void setCyclic(boolean cyclic) {
    this.cyclic = cyclic;
    invalidate();
  }

  public void addChangingListener(OnWheelChangedListener listener) {
    changingListeners.add(listener);
  }

  public void removeChangingListener(OnWheelChangedListener listener) {
    changingListeners.remove(listener);
  }

  public void setWheelBackground(int resource) {
    setBackgroundResource(resource);
  }

  /**
   * Uses 40 pixels when there is no adapter; for 16sp text at scaled density 2, 32 px gives (int)
   * 70.4 = 70 px per row. The result is at least 1, so the drag loop in onTouchEvent always makes
   * progress.
   */
  private int getItemHeight() {
    float size = viewAdapter == null ? 40 : viewAdapter.getTextSizePx();
    return Math.max(1, (int) (size * 2.2f));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height requests five rows plus padding, and resolveSize lets an exact or at-most parent
    // spec override it; the width follows the parent's spec.
    int height = resolveSize(getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
    int count = viewAdapter.getItemsCount();
    int itemHeight = getItemHeight();
    // Adding scrollOffset moves every row with the finger while a drag is in progress.
    float centerY = getHeight() / 2f + scrollOffset;
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(viewAdapter.getTextSizePx());
    // Runs i from -3 to 3, since VISIBLE_ITEMS / 2 is 2 in integer division, drawing one extra row
    // on each side so a row sliding in during a drag is already painted.
    for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
      int index = currentItem + i;
      // Cyclic wheels wrap neighbours around the ends; otherwise rows past either end are skipped.
      if (cyclic) index = ((index % count) + count) % count;
      else if (index < 0 || index >= count) continue;
      paint.setColor(viewAdapter.getTextColor());
      // setColor also resets alpha, so alpha is set after it: the centre row is opaque and the
      // others are dimmed to 120.
      paint.setAlpha(i == 0 ? 255 : 120);
      // Subtracting half of descent plus ascent centres the text vertically on the row's position
      // instead of resting it on the baseline.
      float y = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
      canvas.drawText(viewAdapter.getItemText(index), getWidth() / 2f, y, paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || viewAdapter == null) return false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        // Stops a scrolling parent from taking over the gesture once a drag starts on the wheel.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
      case MotionEvent.ACTION_MOVE:
        // Dragging down gives a positive offset, which moves the wheel toward earlier items.
        scrollOffset += event.getY() - lastY;
        lastY = event.getY();
        int itemHeight = getItemHeight();
        // Each full row of drag is one step: with itemHeight 70 and offset 150, the index drops by
        // two and the offset ends at 10.
        while (Math.abs(scrollOffset) >= itemHeight) {
          int step = scrollOffset > 0 ? -1 : 1;
          int before = currentItem;
          setCurrentItem(currentItem + step);
          // If the item did not change, a non-cyclic wheel has hit an end, so the leftover offset
          // is dropped instead of looping forever.
          if (before == currentItem) {
            scrollOffset = 0;
            break;
          }
          scrollOffset += step * itemHeight;
        }
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // On release, more than half a row of offset counts as one more step; for example, 40 px
        // with itemHeight 70 moves one item, and then the wheel comes to rest.
        if (Math.abs(scrollOffset) > getItemHeight() / 2f) setCurrentItem(currentItem + (scrollOffset > 0 ? -1 : 1));
        scrollOffset = 0;
        invalidate();
        return true;
    }
    // Other actions fall back to View's default touch handling.
    return super.onTouchEvent(event);
  }
}
