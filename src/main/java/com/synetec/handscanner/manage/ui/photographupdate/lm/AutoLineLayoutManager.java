/*
 * Places items in two columns, even positions in the left half of the screen width and odd ones in
 * the right half, each pair forming a row. onLayoutChildren scraps the attached views.
 * calculateChildrenSite then stores every item's rectangle in content coordinates in allItemRects
 * and sums totalHeight. recycleAndFillView recycles views outside the visible window and lays out
 * those whose stored rectangle meets it. Scrolling clamps verticalScrollOffset to the content
 * height and repeats the fill.
 */
package com.synetec.handscanner.manage.ui.photographupdate.lm;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.handscanner.AppContext;

public class AutoLineLayoutManager extends RecyclerView.LayoutManager  {
    /*** 保存所有的Item的上下左右的偏移量信息
     */
    private SparseArray<Rect> allItemRects = new SparseArray<>();
    /*** 记录ItemView是否已经附加到窗口。
     */
    private SparseBooleanArray itemStates = new SparseBooleanArray();
    /**
     * Content height summed row by row in calculateChildrenSite; scrollVerticallyBy clamps against
     * it, so it holds a real value only after a layout pass.
     */
    public int totalHeight=0;

    public AutoLineLayoutManager() {
        super();
    }

    /**
     * 每次有新的Item进入屏幕中的时候，都会调用该方法。
     * 其作用是通过预布局的state（状态），去计算当前滑动位移的dy中，有无新的Item需要填充。
     * 如果有，就在原来实际布局的基础上去添加一个Item；
     * 同样，如果因为滑动位移，导致有的Item（View）离开了屏幕，也会进行回收View，复用。
     */

    private int verticalScrollOffset = 0;//竖向偏移量
    /**
     * Scraps every attached view, clamps dy so verticalScrollOffset stays between 0 and max(0,
     * totalHeight minus visible height), then refills from the stored rectangles. With totalHeight
     * 1000, visible height 600, offset 350 and dy 100 the limit is 400, so travel is 50; going up,
     * offset 30 with dy -50 gives travel -30.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //移除并回收全部View
        detachAndScrapAttachedViews(recycler);
        LogUtils.e("dy = " + dy);
        //实际要滑动的距离
        int travel = dy;
        //如果滑动到最顶部
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > totalHeight - getVerticalSpace()) {//如果滑动到最底部
            // Math.max keeps the limit at 0 when the content is shorter than the view, so travel
            // never pushes the offset below 0.
            travel = Math.max(0, totalHeight - getVerticalSpace()) - verticalScrollOffset;
        }

        //平移子View
        offsetChildrenVertical(-travel);
        //将竖直方向的偏移量+travel
        verticalScrollOffset += travel;
        // Must come after the offset update, since the fill places each item at its stored top
        // minus verticalScrollOffset.
        recycleAndFillView(recycler, state);
        // Returns the clamped distance rather than dy, so RecyclerView sees when an edge was
        // reached.
        return travel;

    }

    /**
     * 获取竖直方向空间
     */
    private int getVerticalSpace() {
        //RecyclerView 高度 - padding值
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }
    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }
    /**
     * 是否可以纵向滑动
     * @return
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        //wrap_content
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollHorizontallyBy(dx, recycler, state);

    }
    /**
     * 将摆放子View、排版混合在一起了
     * @param recycler
     * @param state
     */
    private void recycleAndFillView(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //没有Item或预布局时不处理
        if(getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }

        // Visible window in content coordinates: with offset 200 and visible height 600 it spans y
        // 200 to 800.
        Rect displayRect = new Rect(0, verticalScrollOffset, getHorizontalSpace(), verticalScrollOffset + getVerticalSpace());
        Rect childRect = new Rect();

        for (int i = 0;i < getItemCount();i++) {
            View child = recycler.getViewForPosition(i);
            //将ItemView的可见区域设为上下左右的偏移量
            childRect.left = getDecoratedLeft(child);
            childRect.top = getDecoratedTop(child);
            childRect.right = getDecoratedRight(child);
            childRect.bottom = getDecoratedBottom(child);
            //若Item的可见区域与RecyclerView的可见区域不相交，则判定该ItemView已经离开了窗口，应该回收掉。
            if (!Rect.intersects(displayRect, childRect)) {
                removeAndRecycleView(child, recycler);
                itemStates.put(i,false);
            }
        }

        //重新显示需要出现在屏幕的子View
        for (int i = 0;i < getItemCount(); i++) {
            // Needs a Rect for every position from calculateChildrenSite; a missing entry yields
            // null and Rect.intersects would throw.
            if (Rect.intersects(displayRect, allItemRects.get(i))) {
                View child = recycler.getViewForPosition(i);
                // Half the screen width is passed as width already used, so on a 1080-pixel screen
                // the child measures against the parent width less 540.
                measureChildWithMargins(child,MyScreenUtils.getScreenWidth(AppContext.getContext())/2,0);
                addView(child);
                Rect itemRect = allItemRects.get(i);
                // Converts the stored content rectangle to view coordinates: a top of 900 with
                // offset 400 is laid out at 500.
                layoutDecoratedWithMargins(child, itemRect.left, itemRect.top - verticalScrollOffset, itemRect.right, itemRect.bottom - verticalScrollOffset);
                itemStates.put(i,true);
            }
        }

        LogUtils.e("itemCount = " + getChildCount());
    }


    /**
     * onLayoutChildren这个是必须要实现的方法，这个方法主要负责在Recycler初始化或数据更新的时候，将Item子view填充到RecyclerView上。
     * <p>
     * 首先Detach所有的已经Attach的View，
     * 然后计算每个Item-View的位置（分左右两列摆放），
     * 再把需要显示的Item加入到RecyclerView中。
     *
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        //预处理
        if(getItemCount() <= 0 || state.isPreLayout()) {
            // Returns with totalHeight, allItemRects and verticalScrollOffset untouched; the
            // offset also survives full passes, so a relayout fills at the same scroll position.
            return;
        }
        super.onLayoutChildren(recycler, state);
        //将所有的子View先全部remove了，并没有进行回收View。

        detachAndScrapAttachedViews(recycler);
        //记录所有的子view的上下左右的偏移量信息。
        calculateChildrenSite(recycler);
        //自家的方法，用于填充View
        recycleAndFillView(recycler, state);

    }

    /**
     * 该方法感觉主要作用如下：
     * <p>
     * <p>
     * 通过for循环，摆放Item子view在“纸上”。只拿它当尺子量算，看看位置和边框(LayoutParams)属性
     * <p>
     * <p>
     * 将它们的上下边框信息 进行记录，记录到SparseArray<Rect> allItemRects 数组中。
     * <p>
     * <p>
     * 是为真正摆放精准。
     */

    private void calculateChildrenSite(RecyclerView.Recycler recycler) {
        //存储当前坐标
        totalHeight = 0;
        View childView = null;
        // Turns false once totalHeight passes the view height plus h; after that no view is
        // fetched or measured and every later position reuses the last h. With height 1000 and h
        // 200, measuring stops once totalHeight exceeds 1200.
        boolean isCalcute=true;
        int h=0;
          for(int i = 0; i < getItemCount(); i++) {
              if (isCalcute){
                  childView = recycler.getViewForPosition(i);
                  //测量子View
                  measureChildWithMargins(childView, 0, 0);
                  //记录ItemView的上下左右偏移量。
                  calculateItemDecorationsForChild(childView, new Rect());

                  addView(childView);
                  getDecoratedMeasuredWidth(childView);
                  h= getDecoratedMeasuredHeight(childView);//每一个条目View的高度
              }

              if (totalHeight>getHeight()+h){
                  isCalcute=false;
              }
              Rect itemRect = allItemRects.get(i);

              if (itemRect == null) {
                  itemRect = new Rect();
              }

            if (i % 2 == 0) {
                itemRect.set(0,totalHeight , MyScreenUtils.getScreenWidth(AppContext.getContext())/2, totalHeight + h);
                LogUtils.e("totalHeight: "+totalHeight);
                LogUtils.e("bottom: "+ (totalHeight+h));
                // With three items of heights 180, 220 and 150, the first row adds 220 and this
                // branch adds 150, giving a totalHeight of 370.
                if (i == getItemCount() - 1) {
                    totalHeight += h;
                }

            } else {
                /*奇数位置在右侧显示，一行摆满后再累加totalHeight*/
                itemRect.set(MyScreenUtils.getScreenWidth(AppContext.getContext())/2,totalHeight , MyScreenUtils.getScreenWidth(AppContext.getContext()), totalHeight + h);
                // Row height is the taller of the left and right items. An unpaired last item
                // adds its own height to totalHeight.
                totalHeight += Math.max(h, allItemRects.get(i - 1).height());
            }

            //内部告诉子view 她应该出现在什么地方
            allItemRects.put(i,itemRect);
            //初始化为未真正显现
            itemStates.put(i,false);
        }


    }



    /**
     * 获取水平方向空间
     * @return
     */
    public int getHorizontalSpace() {
        //RecyclerView 总宽度 - Padding
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

}
